/*
 * Shows a paged list of the students in the organization whose id arrives as the "orgId" extra.
 * onCreate binds the views and reads the extras, then initViews wires a RecyclerView to an adapter
 * and an endless-scroll listener. Page 1 is fetched only when orgId is non-empty. getTask sends a
 * GET with the session token, user, college, curPage and orgId, and stores the reply's totalPage.
 * It merges the parsed OrganStudentBean rows into organStudentBeanList, which the adapter reads
 * directly. Scrolling to the end calls onLoadMore, which advances pageNum and calls getTask while
 * pages remain; totalPage and pageNum are shared by the callback and the listener.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.util.EndlessRecyclerOnScrollListener;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 组织下的学生名单列表
 */
public class AddAuthStudentApplyListActivity extends NormalActivity {
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.list_view)
    XSwipeMenuListView_WrapScrollView listView;
    /**
     * This is the list that shows the rows; the adapter and the scroll listener are both attached
     * to it in initViews.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The adapter holds no copy of the data; it reads organStudentBeanList on every bind and
     * count, so each change to that list must be followed by a notify call.
     */
    private MyRecycleAdapter myRecycleAdapter;
    private String taskId;
    private String orgId;
    /**
     * This list is the adapter's only data source. It grows by one page per successful response
     * and is reset when page 1 arrives.
     */
    private List<OrganStudentBean> organStudentBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_student_apply_list_layout);
        // The bind must come after setContentView, because it looks the ids up in the inflated
        // layout. It must also come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        this.orgId = getIntent().getStringExtra("orgId");
        this.taskId = getIntent().getStringExtra("taskId");
        initViews();
        // With no orgId no request is made. The scroll listener cannot fetch either, because
        // totalPage stays 0 and any currentPage of 1 or more fails the check in onLoadMore.
        if (!TextUtils.isEmpty(orgId)) {
            getTask();
        }
    }

    private void initViews() {
        // The activity is its own click listener; onClick closes the screen when the back button
        // is the source.
        leftButton.setOnClickListener(this);
        myRecycleAdapter = new MyRecycleAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myRecycleAdapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, 1) {
            @Override
            public void onLoadMore(int currentPage) {
                // Worked example: the server reports totalPage 3. A currentPage of 2 or 3 sets
                // pageNum and fetches that page, and a currentPage of 4 is ignored. pageNum is set
                // before getTask so that the request sends the new page number.
                if (currentPage <= totalPage) {
                    pageNum = currentPage;
                    getTask();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
    }

    /**
     * Filled from each successful response's body.totalPage. It is 0 until the first reply, and
     * also when the server omits the field, which blocks further loading.
     */
    private int totalPage = 0;
    /**
     * Starts at 1, so the first request asks for page 1, and its reply clears the list before
     * adding rows.
     */
    private int pageNum = 1;

    private void getTask() {
        // The progress indicator is closed in the 200 branch, the error-code branch, the
        // JSONException catch and onFailure.
        showProcess();
        String url = Config.GET_STUDENT_BY_ORGID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("containSub", "true");
        // pageNum is sent as decimal text; for example, page 2 goes out as curPage=2.
        params.addQueryStringParameter("curPage", pageNum + "");
        params.addQueryStringParameter("orgId", orgId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String res = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(res);
                    // optInt yields 0 when "code" is missing. Such a reply takes the else branch,
                    // whose toast text is empty if "message" is also missing.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        totalPage = body.optInt("totalPage");
                        // getJSONArray throws JSONException when "list" is missing or not an
                        // array. The catch below then closes the progress indicator and leaves the
                        // shown rows unchanged.
                        JSONArray jsonArray = body.getJSONArray("list");
                        // The result may be null or empty; the check below handles both without
                        // adding rows.
                        List<OrganStudentBean> organizationBeans = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), OrganStudentBean.class);
                        stopProcess();
                        // The list is cleared only for the first page, so later pages append to the
                        // rows shown. A null or empty first page leaves the view empty.
                        if (pageNum == 1) {
                            organStudentBeanList.clear();
                        }
                        if (organizationBeans != null && organizationBeans.size() != 0) {
                            organStudentBeanList.addAll(organizationBeans);
                        }
                        // The whole data set is redrawn because the list may have been cleared as
                        // well as extended.
                        myRecycleAdapter.notifyDataSetChanged();
                    } else {
                        stopProcess();
                        showCustomToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the list and pageNum as they were, so pageNum may
                // already hold a page that never loaded.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Row count and content come straight from organStudentBeanList, so this adapter needs no
     * setter.
     */
    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleHolder> {
        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent for layout params but not attached, because
            // RecyclerView adds the view itself.
            View view = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
            MyRecycleHolder myRecycleHolder = new MyRecycleHolder(view);
            return myRecycleHolder;
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder holder, int position) {
            // position is always below getItemCount, which is the list size, so get does not go
            // out of range.
            OrganStudentBean organStudentBean = organStudentBeanList.get(position);
            if (organStudentBean != null) {
                //用户签约状态
                holder.userApproveState.setText("");
                // Approval state and address are blanked on every bind; no bean field fills them
                // here.
                holder.userAddress.setText("");
                if (organStudentBean != null) {
                    //用户头像
                    if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.userIcon);
                    }
                    //用户姓名
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.userName.setText(organStudentBean.getName());
                    } else {
                        holder.userName.setText("");
                    }
                    //用户性别
                    if (!TextUtils.isEmpty(organStudentBean.getSex())) {
                        // "0" shows 男 and "1" shows 女. Any other value, or an empty one, leaves
                        // the view's text untouched.
                        if (organStudentBean.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if (organStudentBean.getSex().equals("1")) {
                            holder.userSex.setText("女");
                        }
                    }
                    //用户年龄
                    if (!TextUtils.isEmpty(organStudentBean.getBirthday())) {
                        // The age is worked out from the birthday text by
                        // NormalActivity.getAgeByBirthday and suffixed with 岁.
                        holder.userAge.setText(NormalActivity.getAgeByBirthday(organStudentBean.getBirthday()) + "岁");
                    } else {
                        holder.userAge.setText("");
                    }
                    //用户学号
                    if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                        holder.userNum.setText(organStudentBean.getStudentNo());
                    } else {
                        holder.userNum.setText("");
                    }
                    //用户民族
                    if (!TextUtils.isEmpty(organStudentBean.getPeoples())) {
                        transValue(2, holder.userNation, organStudentBean.getPeoples());
                    } else {
                        holder.userNation.setText("");
                    }
                    //用户籍贯
                    if (!TextUtils.isEmpty(organStudentBean.getNativePlace())) {
                        holder.userPlace.setText(organStudentBean.getNativePlace());
                    } else {
                        holder.userPlace.setText("");
                    }
                    //用户生源地
                    if (!TextUtils.isEmpty(organStudentBean.getSourcePlace())) {
                        holder.userPlaceCity.setText(organStudentBean.getSourcePlace());
                    } else {
                        holder.userPlaceCity.setText("");
                    }
                    //用户专业年级班级
                    String userMajorGradeClass = "";
                    if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                        userMajorGradeClass = organStudentBean.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getGradeName())) {
                        userMajorGradeClass += organStudentBean.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getClassRealName())) {
                        userMajorGradeClass += organStudentBean.getClassRealName() + "班";
                    }
                    holder.userMajorGradeClass.setText(userMajorGradeClass);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count is read from the list each time, so it follows clears and appends once
            // notifyDataSetChanged is called.
            return organStudentBeanList.size();
        }
    }

    /**
     * The holder is static, so it keeps no reference to the activity. It caches every lookup once
     * per inflated row so that binds avoid findViewById.
     */
    static class MyRecycleHolder extends RecyclerView.ViewHolder {
        public View view;
        public CircleImageView userIcon;
        public TextView userApproveState;
        public TextView userName;
        public TextView userSex;
        public TextView userAge;
        public TextView userNum;
        public TextView userNation;
        public TextView userPlace;
        public TextView userPlaceCity;
        public TextView userMajorGradeClass;
        public TextView userAddress;

        /**
         * Each id must exist in approve_select_room_wait_item, because onBindViewHolder calls
         * setText on each of these fields except userIcon.
         */
        MyRecycleHolder(View view) {
            super(view);
            this.view = view;
            userIcon = (CircleImageView) view.findViewById(R.id.user_icon);
            userApproveState = (TextView) view.findViewById(R.id.user_approve_state);
            userName = (TextView) view.findViewById(R.id.user_name);
            userSex = (TextView) view.findViewById(R.id.user_sex);
            userAge = (TextView) view.findViewById(R.id.user_age);
            userNum = (TextView) view.findViewById(R.id.user_num);
            userNation = (TextView) view.findViewById(R.id.user_nation);
            userPlace = (TextView) view.findViewById(R.id.user_place);
            userPlaceCity = (TextView) view.findViewById(R.id.user_place_city);
            userMajorGradeClass = (TextView) view.findViewById(R.id.user_major_grade_class);
            userAddress = (TextView) view.findViewById(R.id.user_address);
        }
    }

}
