/*
 * Shows, for one physical exam, how many members of each organization under a college have booked
 * or not booked. The user can drill down through the organization tree and then page through the
 * people of one organization. onCreate reads the exam id and the counts from the Intent, and
 * initViews wires up the tabs and both lists. getOrgData and getOrgPeopleData then refill the
 * shared orglist and studentlist, which the two adapters render. The tag field selects booked or
 * unbooked for every request, pathStr and pathOrgStr hold the drill-down stack that turnback pops,
 * and tapping a person fetches their profile into a dialog.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.PhysicalApplyList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * orgListView and peopleListView are shown one at a time. onViewClicked and turnback branch on
 * whether peopleListView is visible to decide which data to reload.
 */
public class OrderSituationActivity extends NormalActivity{
    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.tv_tab_1)
    Button tvTab1;//已预约按钮
    @Bind(R.id.tv_tab_2)
    Button tvTab2;//未预约按钮
    @Bind(R.id.tv_orgname)
    TextView tvOrgName;//机构名
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;//副标题（子机构名）
    @Bind(R.id.tv_counttitle)
    TextView tvCounttitle;//人数
    @Bind(R.id.tv_turnback)
    TextView tvTurnback;//返回按钮
    @Bind(R.id.orglistView)
    ListView orgListView;//机构列表
    @Bind(R.id.peoplelistView)
    XSwipeMenuListView peopleListView;//人员列表
    @Bind(R.id.content_lay)
    LinearLayout contentLay;//内容主体布局


    /**
     * Both counts are read once from the Intent extras and written into the tab labels in
     * initViews. Later requests do not change them.
     */
    private int alreadyChoiceCnt = 0;//已选人数，从前LIST带过来
    private int notChoiceCnt = 0;//未选人数，从前LIST带过来
    /**
     * Sent as the type query parameter of both list requests. onViewClicked switches it and every
     * reload reuses it, so changing tabs keeps the current drill-down level.
     */
    private int tag = 1;//1是已选2是未选，根据tab1和tab2进行查询
    /**
     * The page that getOrgPeopleData asks for next. It is reset to 1 whenever a new organization,
     * a refresh or a tab switch starts a fresh list. totalPage comes from the last successful
     * people response.
     */
    private int pageNum = 1;//当前页
    private int totalPage = 1;//总页数

    private String physicalExamId = "";//体检ID
    private List<PhysicalApplyList> studentlist = new ArrayList<PhysicalApplyList>();//学生列表
    private List<Organization> orglist = new ArrayList<Organization>();//组织机构列表
    private StudentAdapter mAdapter = null;//学生列表适配器
    private OrgListAdapter orgAdapter = null;//机构列表适配器
    private String collegeId = "";//学校ＩＤ
    private String collegeName = "";//学校名称
    /**
     * A stack of organization ids joined by '/', rooted at '/0' for the college level; drilling
     * into org 12 and then org 34 gives '/0/12/34'. pathOrgStr holds the names at the same
     * positions, so turnback can pop both stacks in step.
     */
    private String pathStr = "/0";//记录组织机构层级关系，用于返回操作
    private String pathOrgStr = "/0";//记录组织机构层级名称对应关系，用于返回操作
    /**
     * Set only after a successful getOrgData call, so a tab switch reloads the last level that
     * actually loaded. An empty value means the college level.
     */
    private String currentOrgId = "";//当前层级ID，用于刷新
    private String currentPeopleOrgId = "";//当前人员所在机构ID，用于刷新
    /**
     * Selects which bean onItemClick and getPersonInfo read. A value of 1 also changes the title
     * in initViews.
     */
    private int userType = 0;//0 学生，1教工，2校友，体检只用学生或教工

    /**
     * One drawable instance is shared by both tabs, and only the selected tab carries it.
     */
    private Drawable drawable;//在已约或未约状态时设置线条（标签时被选中显示）

    /**
     * collegeId is read from a static field of BodyCheckMainActivity, so that screen must have set
     * it first. Without a physicalExamId the views are never bound, and the activity shows a toast
     * and finishes. Otherwise the first load is the college-level organization list for the booked
     * tab, because tag starts at 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_situation);
        collegeId = BodyCheckMainActivity.collegeId;
        collegeName = SelectCollegeActivity.getCollegeNameById(context, collegeId);
        physicalExamId = getIntent().getStringExtra("physicalExamId");
        alreadyChoiceCnt = getIntent().getIntExtra("acnt",0);
        notChoiceCnt = getIntent().getIntExtra("ncnt",0);
        userType = getIntent().getIntExtra("userType",0);
        if(!TextUtils.isEmpty(physicalExamId)) {
            initViews();
            getOrgData("", tag);
        }else{
            showCustomToast("参数传递错误");
            finish();
        }

    }

    /**
     * Binds the annotated fields first, since every later line and every request callback uses
     * them.
     */
    private void initViews(){
        ButterKnife.bind(this);
        if(userType == 1){
            tvTitle.setText("授权教职工");
        }
        //选中相应的按钮后画下划线，和布局一起做了
        drawable = getResources().getDrawable(R.drawable.tab_base);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here: half
        // of dm.widthPixels wide and the drawable's minimum height tall. onViewClicked later moves
        // this same drawable between the two tabs.
        drawable.setBounds(0, 0, dm.widthPixels/2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null,null,null,drawable);

        // The first four characters, the three-character label plus the opening parenthesis, get
        // 16dp and the rest get 13dp. For alreadyChoiceCnt 12 the text is 7 characters long, so
        // the second span covers indices 4 to 7: the digits and the closing parenthesis.
        String text = "已预约(" + this.alreadyChoiceCnt + ")";
        Spannable span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTab1.setText(span);
        String text2 = "未预约(" + this.notChoiceCnt + ")";
        Spannable span2 = new SpannableString(text2);
        span2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, text2.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTab2.setText(span2);
        tvOrgName.setText(collegeName);//设置学校名称
        // Both adapters hold the activity's own list objects. The requests refill studentlist and
        // orglist in place and then only need notifyDataSetChanged.
        mAdapter = new StudentAdapter(context, studentlist);//初始化adapter
        peopleListView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both enabled, and the listener below routes both to
        // getOrgPeopleData.
        peopleListView.setPullRefreshEnable(true);
        peopleListView.setPullLoadEnable(true);
        peopleListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            // Pull-to-refresh restarts at page 1 of the current people organization, so the
            // response clears studentlist before adding rows. stopRefresh runs right after the
            // request is sent, not when the response arrives.
            @Override
            public void onRefresh() {
                pageNum = 1;
                peopleListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
                getOrgPeopleData(currentPeopleOrgId,tag);
                peopleListView.stopRefresh();
            }

            // Requests the next page only while pageNum is below totalPage; with totalPage 3 and
            // pageNum 3 it shows the no-more-data toast instead. pageNum is raised before the
            // request, so the response appends rows rather than clearing the list.
            @Override
            public void onLoadMore() {
                if(pageNum<totalPage){
                    pageNum += 1;
                    getOrgPeopleData(currentPeopleOrgId,tag);
                }else{
                    showCustomToast("没有更多数据了");
                }
                peopleListView.stopLoadMore();
            }
        });
        peopleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // userType 0 reads the student bean and userType 1 reads the employee bean; any other
            // value does nothing. An empty user id shows a toast instead of sending a request.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhysicalApplyList person = (PhysicalApplyList) parent.getItemAtPosition(position);
                OrganStudentBean organStudentBean = person.getOrganStudentBean();
                OrganEmployeeBean organEmployeeBean = person.getOrganEmployeeBean();
                if(userType == 0){
                    String userId = organStudentBean.getUserId();
                    if(!TextUtils.isEmpty(userId)){
                        getPersonInfo(userId);
                    }else{
                        showCustomToast("用户不存在");
                    }
                }else if(userType == 1){
                    String userId = organEmployeeBean.getUserId();
                    if(!TextUtils.isEmpty(userId)){
                        getPersonInfo(userId);
                    }else{
                        showCustomToast("用户不存在");
                    }
                }

            }
        });
        orgAdapter = new OrgListAdapter(context, orglist);//初始化机构adapter
        orgListView.setAdapter(orgAdapter);
    }

    /**
     * 获取机构数据
     * @param orgId 机构ID
     * @param type 1-已预约，2-未预约
     */
    private void getOrgData(final String orgId,int type){

        // Without a connection only a toast is shown, and no state changes.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 stops xUtils from answering this GET from its cache, so the
            // counts come from the server each time.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url;
            // A non-empty orgId asks for the children of that organization and also sends
            // organizationId and userType. An empty or null orgId asks for the organizations
            // directly under the college.
            if(orgId != null && !"".equals(orgId)){
                url = Config.BODYCHECK_CHECK_GET_PHYSICAL_NEXT_ALREADY_AND_WAIT_CHOICE;//获取子机构待预约人与已预约人数
                params.addQueryStringParameter("organizationId", orgId);
                params.addQueryStringParameter("userType", userType +"");//0 学生，1 老师。2 校友
            }else{
                url = Config.BODYCHECK_CHECK_GET_PHYSICAL_ALREADY_AND_WAIT_CHOICE;//获取学校以下的机构已预约与未预约人数
            }
            params.addQueryStringParameter("physicalExamId", physicalExamId);
            params.addQueryStringParameter("type", type +"");
            params.addQueryStringParameter("collegeId", collegeId);
            // Every request in this class sends the token from AppConstants.TOKENINFO, so that
            // object must be set before this screen opens.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Any code other than 200 shows the code and message and leaves orglist as
                        // it was.
                        if(jsonObject.optInt("code") == 200){
                            JSONArray jsonarray = jsonObject.getJSONArray("body");
                            Log.i("info","list->"+jsonarray.toString());
                            // The null and size checks below treat a null result the same as an
                            // empty one.
                            List<Organization> list = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), Organization.class);
                            // The list is cleared even when the body is empty, so an organization
                            // without children shows an empty list.
                            orglist.clear();
                            if(list != null && list.size()>0) {
                                orglist.addAll(list);
                                //排除id为-1的对象
                                for(Organization org:list){
                                    if(org.getId().equals("-1")){
                                        orglist.remove(org);
                                    }
                                }
                            }
                            orgAdapter.notifyDataSetChanged();
                            stopProcess();
                            // The sub-organization click pushes onto pathStr before sending the
                            // request, so a non-root path here means a drilled-down level. The
                            // return-to-root branch in turnback restores these three views itself.
                            if(!pathStr.equals("/0")){//不在顶层，需要显示返回按钮
                                tvTurnback.setVisibility(View.VISIBLE);
                                tvSubtitle.setVisibility(View.INVISIBLE);
                                tvCounttitle.setVisibility(View.GONE);
                            }
                            currentOrgId = orgId;//记录当前层级
                        }else{
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " "+ jsonObject.optString("message"));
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
        }else{
            showCustomToast( "网络未连接");
        }
    }

    /**
     * 获取人员列表
     * @param orgId 机构id 学校ID或者机构ID
     * @param type 1-已预约，2-未预约
     */
    private void getOrgPeopleData(final String orgId,int type) {
        // Relies on the caller to set pageNum first: 1 for a fresh list, or a higher value to
        // append.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.BODYCHECK_CHECK_GET_ALREADY_AND_WAIT_STUDENT_BY_ORGID;//获取机构下已预约与未预约人员

            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("physicalExamId", physicalExamId);
            // containSub is sent as true on every call, next to the organization or college id
            // passed in.
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("type", type +"");
            params.addQueryStringParameter("pageNum", pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject resultBody = jsonObject.getJSONObject("body");
                            // totalPage is read before the rows so that onLoadMore has a current
                            // bound. optInt gives 0 when the key is missing, and then every
                            // load-more shows the no-more-data toast.
                            totalPage = resultBody.optInt("totalPage");
                            JSONArray jsonarray = resultBody.getJSONArray("list");
                            stopProcess();
                            // Page 1 replaces the list and later pages append to it. The clear
                            // happens only once the response arrives, so the old rows stay visible
                            // while loading.
                            if (pageNum == 1) {
                                studentlist.clear();
                            }
                            List<PhysicalApplyList> list = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), PhysicalApplyList.class);
                            if (list != null && list.size() > 0) {
                                studentlist.addAll(list);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Stored so that refresh, load-more and tab switches ask for the same
                            // organization.
                            currentPeopleOrgId = orgId;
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
     * 返回按钮操作
     */
    public void turnback(){
        // Leaving the people list restores the organization view and empties studentlist. The path
        // handling below still runs in the same call.
        if(peopleListView.getVisibility() == View.VISIBLE){
            peopleListView.setVisibility(View.GONE);
            orgListView.setVisibility(View.VISIBLE);
            tvOrgName.setVisibility(View.VISIBLE);
            studentlist.clear();
            mAdapter.notifyDataSetChanged();
        }
        // A path longer than three characters holds at least one id after '/0'. For example,
        // '/0/12/34' becomes '/0/12', so getOrgData reloads org 12 and the header shows the last
        // name left in pathOrgStr. '/0/12' becomes '/0', which reloads the college level and
        // restores the root header.
        if(pathStr.length()>3){
            pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
            pathOrgStr = pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
            if(pathStr.equals("/0")){
                getOrgData("", tag);
                tvTurnback.setVisibility(View.GONE);
                tvSubtitle.setVisibility(View.VISIBLE);
                tvCounttitle.setVisibility(View.VISIBLE);
                tvOrgName.setText(collegeName);
            }else{
                getOrgData(pathStr.substring(pathStr.lastIndexOf("/") + 1), tag);
                String orgname = pathOrgStr.substring(pathOrgStr.lastIndexOf("/") + 1);
                tvOrgName.setText(orgname);
            }
        }else{
            // Already at the root: the header views are reset and the college level is reloaded.
            tvTurnback.setVisibility(View.GONE);
            tvSubtitle.setVisibility(View.VISIBLE);
            tvCounttitle.setVisibility(View.VISIBLE);
            tvOrgName.setText(collegeName);
            getOrgData("", tag);
        }
    }

    /**
     * Renders orglist rows and handles the drill-down clicks: the child count pushes a level, and
     * the member count opens the people list. The listeners capture each row's Organization and
     * are set again on every getView, so recycled rows act on their new item.
     */
    class OrgListAdapter extends BaseAdapter{
        class ViewHolder{
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView memberCount;
        }

        private LayoutInflater inflater = null;
        private List<Organization> list;
        private Context context;

        public OrgListAdapter(Context context, List<Organization> list){
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are not used, and every row reports 0.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates the row and looks up its four child views once per row view. Recycled views
            // reuse the holder stored in their tag.
            if(view==null){
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.org_browse_list_item, viewGroup, false);
                holder.index = (TextView)view.findViewById(R.id.item_index);
                holder.org = (TextView)view.findViewById(R.id.item_org);
                holder.subOrg = (TextView)view.findViewById(R.id.item_sub_org);
                holder.memberCount = (TextView)view.findViewById(R.id.item_member_count);
                view.setTag(holder);//绑定ViewHolder对象
            }else{
                holder = (ViewHolder)view.getTag();//取出ViewHolder对象
            }
            holder.org.setTag(i);
            final Organization org = list.get(i);
            holder.index.setText(i + 1+"");
            holder.org.setText(org.getName());
            //子机构数和成员数加下划线，增加可识别性
            holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
            holder.memberCount.setText(Html.fromHtml("<u>" + org.getMemberCount() + "</u>"));

            holder.subOrg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The path is extended before getOrgData, so its success callback sees a
                    // non-root path and shows the back button; pathOrgStr gets the name at the
                    // same depth. For example, tapping org 12 from '/0' gives '/0/12'. A null or
                    // zero child count only shows a toast.
                    if (org.getChildOrgCount() != null && Integer.parseInt((org.getChildOrgCount())) > 0) {
                        pathStr += "/" + org.getId();
                        Log.i("info", "+ pathstr=" + pathStr);
                        getOrgData(org.getId(), tag);
                        pathOrgStr += "/" + org.getName();
                        Log.i("info","+ pathOrgStr=" + pathOrgStr);
                        tvOrgName.setText(org.getName());
                    }else {
                        showCustomToast("无子机构");
                    }
                }
            });

            holder.memberCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the people view and loads page 1 of this organization's members
                    // for the current tab. A count of 0 or less only shows a toast. The
                    // organization list and the path are left unchanged, so turnback can return to
                    // them.
                    if(org.getMemberCount() > 0){
                        tvOrgName.setVisibility(View.GONE);
                        tvSubtitle.setVisibility(View.INVISIBLE);
                        tvCounttitle.setVisibility(View.GONE);
                        orgListView.setVisibility(View.GONE);
                        peopleListView.setVisibility(View.VISIBLE);
                        tvTurnback.setVisibility(View.VISIBLE);
                        pageNum = 1;
                        getOrgPeopleData(org.getId(), tag);
                    }else{
                        showCustomToast("机构下无人员");
                    }
                }
            });
            return view;
        }
    }

    /**
     * 学生列表适配
     */
    class StudentAdapter extends BaseAdapter {


        /**
         * Holds the activity's studentlist itself, so appended pages appear after
         * notifyDataSetChanged.
         */
        private LayoutInflater inflater = null;
        private List<PhysicalApplyList> list;
        private Context context;

        public StudentAdapter(Context context, List<PhysicalApplyList> list) {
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

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new holder is built on every call but is only filled when a row is inflated. A
            // recycled view replaces it with the holder from its tag.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.order_situation_stu_list_item, parent,
                        false);
                holder.portrait = (CircleImageView) view.findViewById(R.id.head_pic);
                holder.plateNum = (TextView) view.findViewById(R.id.pnum);//体检号牌
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.sex = (ImageView) view.findViewById(R.id.sex);
                holder.stuNum = (TextView) view.findViewById(R.id.stu_num);
                holder.faculty = (TextView) view.findViewById(R.id.faculty);
                holder.status = (TextView) view.findViewById(R.id.status);
                holder.dateTime = (TextView)view.findViewById(R.id.date_time);
                holder.operator = (TextView)view.findViewById(R.id.operator);//已完成时为操作人


                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            PhysicalApplyList obj = list.get(position);
            OrganStudentBean organStudentBean = obj.getOrganStudentBean();
            OrganEmployeeBean organEmployeeBean = obj.getOrganEmployeeBean();
            // Rows are recycled, so each branch below resets every view it changes. plateNum
            // visibility is restored here, and operator is hidden again for pending rows.
            holder.plateNum.setVisibility(View.VISIBLE);
            //已完成和未完成提示不同
            if(obj.getStatus() == 0){//待处理
                if(!TextUtils.isEmpty(obj.getPhysicalProjectId())){//预约了的用户
                    holder.status.setText("未体检");
                    holder.status.setTextColor(Color.parseColor("#FEBA48"));
                    holder.plateNum.setText(obj.getNumPlate()+"#");
                    // Times longer than five characters are cut to their first five, so 08:30:00
                    // becomes 08:30. The date keeps its first 11 characters.
                    String startTime = obj.getStartTime().length()>5?obj.getStartTime().substring(0,5):obj.getStartTime();
                    String endTime = obj.getEndTime().length()>5?obj.getEndTime().substring(0,5):obj.getEndTime();
                    holder.dateTime.setText("预约时间:"+ obj.getDate().substring(0,11) +" "+startTime + " - " + endTime);
                } else{
                    holder.status.setText("未预约");
                    holder.status.setTextColor(Color.parseColor("#FF0000"));
                    holder.plateNum.setVisibility(View.GONE);
                    holder.plateNum.setText("");
                    holder.dateTime.setText("");
                }
                holder.operator.setText("");
                holder.operator.setVisibility(View.GONE);
            } else{//已完成
                holder.status.setText("已体检");
                holder.status.setTextColor(Color.parseColor("#72FF6D"));
                holder.plateNum.setText(obj.getNumPlate()+"#");
                holder.dateTime.setText("体检时间: "+ obj.getExamedTime());
                holder.operator.setText("操作人: "+obj.getOperatorName());
                holder.operator.setVisibility(View.VISIBLE);
            }


            // A student bean is used when present, and the employee bean only when there is no
            // student bean.
            if (organStudentBean != null) {
                holder.stuNum.setText(TextUtils.isEmpty(organStudentBean.getStudentNo())? "":organStudentBean.getStudentNo());
                holder.name.setText(organStudentBean.getName());
                holder.faculty.setText((TextUtils.isEmpty(organStudentBean.getProgram())? "":organStudentBean.getProgram()) + " "
                        + (TextUtils.isEmpty(organStudentBean.getGradeName())? "":organStudentBean.getGradeName())+" "
                        + (TextUtils.isEmpty(organStudentBean.getClassRealName())? "":organStudentBean.getClassRealName()));
                // An empty image URL falls back to the default head image. Sex '1' selects the
                // female icon, and any other value selects the male one.
                if (organStudentBean.getImageUrl() != null
                        && !"".equals(organStudentBean.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),
                            holder.portrait, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.portrait.setImageResource(R.drawable.default_head);
                }
                if (organStudentBean.getSex().equals("1")) {
                    holder.sex.setBackgroundResource(R.drawable.sexfemale);
                } else {
                    holder.sex.setBackgroundResource(R.drawable.sexmale);
                }
            }else if(organEmployeeBean != null){
                holder.stuNum.setText(TextUtils.isEmpty(organEmployeeBean.getEmployeeCode())? "":organEmployeeBean.getEmployeeCode());
                holder.name.setText(organEmployeeBean.getName());
                // For staff, the faculty line shows their organization's name, or empty text when
                // there is none.
                holder.faculty.setText(organEmployeeBean.getOrganization()!=null && !TextUtils.isEmpty(organEmployeeBean.getOrganization().getName())?organEmployeeBean.getOrganization().getName():"");
                if (organEmployeeBean.getImageUrl() != null
                        && !"".equals(organEmployeeBean.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(organEmployeeBean.getImageUrl(),
                            holder.portrait, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.portrait.setImageResource(R.drawable.default_head);
                }
                if (organEmployeeBean.getSex().equals("1")) {
                    holder.sex.setBackgroundResource(R.drawable.sexfemale);
                } else {
                    holder.sex.setBackgroundResource(R.drawable.sexmale);
                }
            }
            return view;
        }

        class ViewHolder {
            public CircleImageView portrait;
            public TextView plateNum;
            public TextView name;
            public ImageView sex;
            public TextView stuNum;
            public TextView faculty;
            public TextView status;//状态
            public TextView dateTime;//预约或体检时间
            public TextView operator;//操作人

        }

    }

    private void getPersonInfo(String userId) {
        // Fetches the member record for a user id and opens the info dialog with the part that
        // matches userType. Unlike the list requests, it sets no cache expiry and catches every
        // Exception. A failure in parsing or in building the dialog therefore only hides the
        // progress indicator.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",userId);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                            String result = stringResponseInfo.result;
                            try{
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getInt("code") == 200) {
                                    if (jsonObject.has("body")) {
                                        UserMember userMember = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), UserMember.class);
                                        stopProcess();
                                        // Case 2 passes an AlumniInfo, which matches neither
                                        // branch of initPopupWindow, so the no-info toast is
                                        // shown. Any other userType shows nothing.
                                        switch (userType){
                                            case 0:
                                                OrganStudentBean organStudentBean = userMember.getStudentBean();
                                                initPopupWindow(organStudentBean);//弹框展示
                                                break;
                                            case 1:
                                                OrganEmployeeBean organEmployeeBean = userMember.getEmployeeBean();
                                                initPopupWindow(organEmployeeBean);//弹框展示
                                                break;
                                            case 2:
                                                AlumniInfo alumniInfo = userMember.getAlumniInfo();
                                                initPopupWindow(alumniInfo);//弹框展示
                                                break;
                                        }
                                    } else {
                                        stopProcess();
                                        showCustomToast("获取人员信息失败");
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            }catch (Exception e){
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取成员信息失败，稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds the dialog from one layout that holds a staff section and two student sections,
     * showing only those that match the runtime type of data. Any other type, including null,
     * shows a toast and returns before a dialog is created.
     */
    private void initPopupWindow(Object data){
        LayoutInflater inflater = LayoutInflater.from(this);
        View infoDialogView = inflater.inflate(R.layout.car_seat_booker_info, null);
        LinearLayout teacherLay = (LinearLayout) infoDialogView.findViewById(R.id.teacher_lay);
        LinearLayout stuLay1 = (LinearLayout) infoDialogView.findViewById(R.id.student_lay1);
        LinearLayout stuLay2 = (LinearLayout) infoDialogView.findViewById(R.id.student_lay2);

        ImageView portrait = (ImageView) infoDialogView.findViewById(R.id.user_head);
        // This local TextView hides the userType field for the rest of this method.
        TextView userType = (TextView)infoDialogView.findViewById(R.id.user_type);
        if(data instanceof OrganStudentBean){
            teacherLay.setVisibility(View.GONE);
            stuLay1.setVisibility(View.VISIBLE);
            stuLay2.setVisibility(View.VISIBLE);
            OrganStudentBean organStudentBean = (OrganStudentBean)data;
            TextView studentName = (TextView) infoDialogView.findViewById(R.id.student_name);
            TextView sex = (TextView) infoDialogView.findViewById(R.id.student_sex);
            TextView studentNo = (TextView) infoDialogView.findViewById(R.id.student_college_no);
            TextView birthday = (TextView) infoDialogView.findViewById(R.id.student_birth);
            TextView naPlace = (TextView) infoDialogView.findViewById(R.id.student_native);
            TextView phone = (TextView) infoDialogView.findViewById(R.id.student_phone);
            LinearLayout callPhone = (LinearLayout)infoDialogView.findViewById(R.id.student_call_phone);
            TextView gradeClass = (TextView) infoDialogView.findViewById(R.id.student_grade_class);
            TextView source = (TextView) infoDialogView.findViewById(R.id.student_source);
            TextView major = (TextView) infoDialogView.findViewById(R.id.student_major);
            TextView unit = (TextView) infoDialogView.findViewById(R.id.student_unit);
            if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),
                        portrait, App.getPortraitImageLoaderDisplayOpition());
            } else {
                portrait.setImageResource(R.drawable.default_head);
            }
            userType.setText("学生");
            studentName.setText(organStudentBean.getName());
            // The sex string is parsed as an integer: 0 shows the male label, and any other number
            // shows the female one.
            int _sex = Integer.valueOf(organStudentBean.getSex());
            if(_sex ==0){
                sex.setText("男");
            }else{
                sex.setText("女");
            }
            studentNo.setText(organStudentBean.getStudentNo());
            birthday.setText(organStudentBean.getBirthday());
            naPlace.setText(organStudentBean.getNativePlace());
            final String tel = organStudentBean.getTelephone();
            phone.setText(tel);
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // isFastDoubleClick keeps a quick second tap from opening it twice.
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UIUtil.isFastDoubleClick()){
                        return;//快速双击时不执行
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            // Grade and class names are joined without a separator, and each is skipped when
            // empty.
            String gradeClassStr = "";
            if(!TextUtils.isEmpty(organStudentBean.getGradeName())){
                gradeClassStr = organStudentBean.getGradeName();
            }
            if(!TextUtils.isEmpty(organStudentBean.getClassRealName())){
                gradeClassStr += organStudentBean.getClassRealName();
            }
            gradeClass.setText(gradeClassStr);
            String sourceStr = "";
            if(!TextUtils.isEmpty(organStudentBean.getSourcePlace())){
                sourceStr = organStudentBean.getSourcePlace();
            }
            source.setText(sourceStr);

            String majorStr = "";
            if(!TextUtils.isEmpty(organStudentBean.getMajorName())){
                majorStr = organStudentBean.getMajorName();
            }
            major.setText(majorStr);
            // The unit line shows the organization's name, or empty text when the organization or
            // its name is missing.
            if(organStudentBean.getOrganization() != null
                    && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())){
                unit.setText(organStudentBean.getOrganization().getName());
            }else{
                unit.setText("");
            }
        }else if(data instanceof OrganEmployeeBean){
            teacherLay.setVisibility(View.VISIBLE);
            stuLay1.setVisibility(View.GONE);
            stuLay2.setVisibility(View.GONE);
            OrganEmployeeBean organEmployeeBean = (OrganEmployeeBean)data;
            TextView teacherName = (TextView) infoDialogView.findViewById(R.id.teacher_name);
            TextView sex = (TextView) infoDialogView.findViewById(R.id.teacher_sex);
            TextView driverBirth = (TextView) infoDialogView.findViewById(R.id.teacher_birth);
            TextView phone = (TextView) infoDialogView.findViewById(R.id.teacher_phone);
            TextView unit = (TextView) infoDialogView.findViewById(R.id.teacher_unit);
            LinearLayout callPhone = (LinearLayout)infoDialogView.findViewById(R.id.teacher_call_phone);

            if (!TextUtils.isEmpty(organEmployeeBean.getImageUrl())) {
                ImageLoader.getInstance().displayImage(organEmployeeBean.getImageUrl(),
                        portrait, App.getPortraitImageLoaderDisplayOpition());
            } else {
                portrait.setImageResource(R.drawable.default_head);
            }
            userType.setText("教工");
            teacherName.setText(organEmployeeBean.getName());
            int _sex = Integer.valueOf(organEmployeeBean.getSex());
            if(_sex ==0){
                sex.setText("男");
            }else{
                sex.setText("女");
            }
            driverBirth.setText(organEmployeeBean.getBirthday());
            final String tel = organEmployeeBean.getTelephone();
            phone.setText(tel);
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UIUtil.isFastDoubleClick()){
                        return;//快速双击时不执行
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            if(organEmployeeBean.getOrganization() != null
                    && !TextUtils.isEmpty(organEmployeeBean.getOrganization().getName())){
                unit.setText(organEmployeeBean.getOrganization().getName());
            }else{
                unit.setText("");
            }
        }else{
            showCustomToast("没有获取到人员信息");
            return;
        }

        // dialog is not declared in this class, so it comes from the superclass. Touching outside
        // does not close it; the dismiss text does.
        dialog = new Dialog(context,R.style.dialog_style);
        // Both dimensions wrap the content, so the dialog takes the size of the inflated layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        TextView dismissText = (TextView) infoDialogView.findViewById(R.id.simple_dialog_btn);
        dismissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.addContentView(infoDialogView, params);
        dialog.show();
    }

    /**
     * The two tab cases mirror each other. The chosen tab gets opaque white text and the underline
     * drawable, and the other gets white at alpha 0x80 and no drawable. Then tag is set and
     * whichever list is visible is reloaded for the new tab: the people list from page 1, or the
     * organization list at currentOrgId.
     */
    @OnClick({R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_turnback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_1:
                tvTab1.setTextColor(Color.parseColor("#FFFFFFFF"));
                tvTab2.setTextColor(Color.parseColor("#80FFFFFF"));
                tvTab1.setCompoundDrawables(null,null,null,drawable);
                tvTab2.setCompoundDrawables(null,null,null,null);
                tag = 1;
                if (peopleListView.getVisibility() == View.VISIBLE) {
                    pageNum = 1;
                    getOrgPeopleData(currentPeopleOrgId, tag);
                } else {
                    getOrgData(currentOrgId, tag);
                }
                break;
            case R.id.tv_tab_2:
                tvTab1.setTextColor(Color.parseColor("#80FFFFFF"));
                tvTab2.setTextColor(Color.parseColor("#FFFFFFFF"));
                tvTab1.setCompoundDrawables(null,null,null,null);
                tvTab2.setCompoundDrawables(null,null,null,drawable);
                tag = 2;
                if (peopleListView.getVisibility() == View.VISIBLE) {
                    pageNum = 1;
                    getOrgPeopleData(currentPeopleOrgId, tag);
                } else {
                    getOrgData(currentOrgId, tag);
                }
                break;
            case R.id.tv_turnback:
                turnback();
                break;
        }
    }
}
