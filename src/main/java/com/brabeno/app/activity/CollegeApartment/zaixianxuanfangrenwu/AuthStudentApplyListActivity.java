/*
 * Lists an organization's students together with their room-application status and loads the data
 * page by page from the server. onCreate reads orgId and taskId from the intent, then sets up a
 * RecyclerView with an endless-scroll listener, then calls getTask if orgId is not empty. getTask
 * chooses one of two endpoints depending on whether taskId is set. It turns the response body into
 * a PageApproveList, appends its items to approveListList and refreshes MyRecycleAdapter.
 * approveListList is shared state read by MyRecycleAdapter and MyAdapter, whose row code matches.
 * Tapping a row opens ApproveDetialActivity for statuses 1 to 3 and ApproveStudentDetialActivity
 * for any other status.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveList;
import com.brabeno.app.activity.CollegeApartment.util.EndlessRecyclerOnScrollListener;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.PageApproveList;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AuthStudentApplyListActivity extends NormalActivity {
    /**
     * Looked up with an id from io.rong.imkit.R. The other fields use the app's own R.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.list_view)
    XSwipeMenuListView_WrapScrollView listView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    /**
     * Built here over approveListList, but no shown code creates it or attaches it to listView.
     */
    private MyAdapter adapter;
    private MyRecycleAdapter myRecycleAdapter;
    /**
     * Each page from getTask is appended to this list, and the shown code never clears it. Both
     * adapters index into it by position, so it must stay in step with the adapter notifications.
     */
    private List<ApproveList> approveListList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private String orgId;
    /**
     * Stays 0 until the first non-empty response arrives. While it is 0, the scroll listener's
     * current_page <= totalPage check fails for any page from 1 up, so no page is requested by
     * scrolling.
     */
    private int totalPage = 0;
    /**
     * Sent as pageNum only on the taskId endpoint. It starts at 1, so the first call from onCreate
     * asks for page 1.
     */
    private int pageNum = 1;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_student_apply_list_layout);
        // Must run after setContentView, so the bound views exist. It must also run before
        // initViews, which uses leftButton and recyclerView.
        ButterKnife.bind(this);
        // Either extra can be absent. A null or empty orgId means no request is made and the list
        // stays empty, while a missing taskId switches getTask to the student-by-organization
        // endpoint.
        orgId = getIntent().getStringExtra("orgId");
        taskId = getIntent().getStringExtra("taskId");
        initViews();
        if (!TextUtils.isEmpty(orgId)) {
            getTask();
        }
    }

    private void initViews() {
        // The activity is the listener, and onClick below tells leftButton apart from the other
        // views that reach super.onClick.
        leftButton.setOnClickListener(this);
        myRecycleAdapter = new MyRecycleAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myRecycleAdapter);
        // The listener reports a page number as the user scrolls toward the end. The loading
        // itself happens in onLoadMore.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, 1) {
            @Override
            public void onLoadMore(int current_page) {
                // A page is fetched only while it is within the server's page count and a taskId
                // is present. For example, with totalPage 3, current_page 4 is ignored. With no
                // taskId, no further page is ever requested.
                if (current_page <= totalPage && !TextUtils.isEmpty(taskId)) {
                    // Set before getTask, because getTask reads pageNum when it builds the query.
                    pageNum = current_page;
                    getTask();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Base-class handling runs first. Only the back button ends the activity.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
    }

    /**
     * 获取任务信息
     */
    private void getTask() {
        // Shows a progress indicator. It is closed by stopProcess on each path below: the success
        // path, a JSON parse error and a network failure.
        showProcess();
        String url = Config.GET_AUTH_STUDENT_BY_ORGID;
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        // These values come from global AppConstants. TOKENINFO must already be set before this
        // runs, because its getters are called directly.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("orgId", orgId);
        // With a taskId, the task endpoint is queried for one page. Without one, the URL is
        // replaced by the student-by-organization endpoint, and no page number is sent.
        if (!TextUtils.isEmpty(taskId)) {
            params.addQueryStringParameter("taskId", taskId);
            params.addQueryStringParameter("pageNum", pageNum + "");
        } else { //没有taskId时改查学生组织接口
            url = Config.GET_STUDENT_BY_ORGID;
        }
        // Added on both endpoints.
        params.addQueryStringParameter("containSub", "true");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            // The result is handled as text and parsed again as JSON. Malformed
                            // text goes to the JSONException branch, which hides the progress
                            // indicator and shows no toast.
                            JSONObject jo = new JSONObject(responseInfo.result.toString());
                            // Only a code of exactly 200 counts as success. A response without a
                            // code field falls through to the generic failure toast.
                            if (jo.has("code") && jo.optInt("code") == 200) {
                                if (jo.has("body")) {
                                    JSONObject jsonObject = jo.getJSONObject("body");
                                    // The body object is serialized back to a string, because
                                    // JSONBuilder maps a string onto PageApproveList.
                                    PageApproveList pageApproveList = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), PageApproveList.class);
                                    // A page with no items leaves the list, the count label and
                                    // totalPage as they were. No toast is shown in that case.
                                    if (pageApproveList != null && pageApproveList.getList().size() > 0) {
                                        // Refreshed from every non-empty page, so a change in the
                                        // server's page count takes effect for the next scroll
                                        // check.
                                        totalPage = pageApproveList.getTotalPage();
                                        // Shows the server's total, not the number of rows loaded.
                                        // For example, totalCount 42 gives "(42人)" even when only
                                        // the first page is in the list.
                                        titleBottom.setText("(" + pageApproveList.getTotalCount() + "人)");
                                        // Appends instead of replacing, so rows build up in the
                                        // order pages arrive. A page fetched twice would appear
                                        // twice.
                                        approveListList.addAll(pageApproveList.getList());
                                        myRecycleAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Only a code-200 response that has no body field reaches this
                                    // toast.
                                    showCustomToast("没有更多数据了");
                                }

                            } else if (jo.has("code") && jo.has("message")) {
                                // Shows the server's own error. For example, code 500 with message
                                // "x" produces "500 : x".
                                showCustomToast(jo.optInt("code") + " : " + jo.optString("message"));
                            } else {
                                // Used when the response has no code, or has a non-200 code
                                // without a message.
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Runs on network or HTTP errors. Nothing in the list changes, and pageNum
                        // keeps the value of the page that failed.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * Renders approveListList as rows of approve_select_room_wait_item. Its item count follows the
     * list size, so notifyDataSetChanged after an append shows the new rows.
     */
    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the view, because RecyclerView adds the view itself.
            View view = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
            MyRecycleHolder holder = new MyRecycleHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder holder, final int position) {
            // The item is captured as final so that the click listener below opens the record
            // shown at bind time.
            final ApproveList item = approveListList.get(position);
            if (item != null) {
                // A new listener replaces the one left over from the row's previous use. This
                // keeps recycled rows from opening a stale item.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Statuses 1, 2 and 3 mean an application exists, so it is opened by its
                        // choiceRoomId. Any other status builds an ApproveDetail that carries only
                        // the student bean and passes it to the student detail screen.
                        if (item.getApproveStatus() == 1 || item.getApproveStatus() == 2 || item.getApproveStatus() == 3) {
                            startActivity(new Intent(AuthStudentApplyListActivity.this, ApproveDetialActivity.class).putExtra("choiceRoomId", item.getChoiceRoomId()));
                        } else {
                            ApproveDetail approveDetail = new ApproveDetail();
                            approveDetail.setOrganStudentBean(item.getOrganStudentBean());
                            Intent intent = new Intent(AuthStudentApplyListActivity.this, ApproveStudentDetialActivity.class);
                            intent.putExtra("approveDetail", approveDetail);
                            startActivity(intent);
                        }
                    }
                });
                //申请状态 1审批中 2已通过 3未通过
                if (item.getApproveStatus() == 1) {
                    holder.userApproveState.setText("待审批"); //审批中
                } else if (item.getApproveStatus() == 2) {
                    holder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.userApproveState.setText("未通过");
                } else {
                    //其余为未申请
                    holder.userApproveState.setText("未申请");
                }

                // Joins the room location from the parts present, and each missing part drops its
                // suffix too. For example, area "A", premises "B", floor "3", room "301" and bed
                // "2" give "AB|3层301房间2". With only room "301", it is "301房间".
                String addressStr = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    addressStr += item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    addressStr = addressStr + item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    addressStr += item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    addressStr += item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    addressStr += item.getBedNum();
                }
                // Always set, even to "", so a recycled row never shows the previous item's
                // address.
                holder.userAddress.setText(addressStr);

                OrganStudentBean organStudentBean = item.getOrganStudentBean();
                // When the student bean is null, none of the fields below are written. A recycled
                // row then keeps the values from its previous item.
                if (organStudentBean != null) {
                    if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                        // A non-empty image URL is loaded with the app's portrait display options.
                        ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.userIcon);
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.userName.setText(organStudentBean.getName());
                    } else {
                        holder.userName.setText("");
                    }
                    // "0" maps to 男 and "1" maps to 女. Any other value, or an empty one, leaves
                    // the text unchanged, not cleared.
                    if (!TextUtils.isEmpty(organStudentBean.getSex())) {
                        if (organStudentBean.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if (organStudentBean.getSex().equals("1")) {
                            holder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getBirthday())) {
                        // Shows the age from getAgeByBirthday, which computes it from the birthday
                        // string, with 岁 appended.
                        holder.userAge.setText(getAgeByBirthday((organStudentBean.getBirthday())) + "岁");
                    } else {
                        holder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                        holder.userNum.setText(organStudentBean.getStudentNo());
                    } else {
                        holder.userNum.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getPeoples())) {
                        // The raw value and the target view go to transValue, which sets the
                        // view's text.
                        transValue(2, holder.userNation, organStudentBean.getPeoples());
                    } else {
                        holder.userNation.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getNativePlace())) {
                        holder.userPlace.setText(organStudentBean.getNativePlace());
                    } else {
                        holder.userPlace.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getSourcePlace())) {
                        holder.userPlaceCity.setText(organStudentBean.getSourcePlace());
                    } else {
                        holder.userPlaceCity.setText("");
                    }

                    // The variable is reused for the major, grade and class line. For example,
                    // program "P", grade "G" and class "C" give "P|G级C班". A missing part drops its
                    // suffix.
                    addressStr = "";
                    if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                        addressStr = addressStr + organStudentBean.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getGradeName())) {
                        addressStr += organStudentBean.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getClassRealName())) {
                        addressStr += organStudentBean.getClassRealName() + "班";
                    }

                    holder.userMajorGradeClass.setText(addressStr);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Tracks the shared list directly, so appends in getTask show up once they are
            // notified.
            return approveListList.size();
        }
    }

    /**
     * Finds every row view once with findViewById when the holder is created, so binding a
     * recycled row does no lookups.
     */
    static class MyRecycleHolder extends RecyclerView.ViewHolder {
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
        public CircleImageView userIcon;
        public View view;

        MyRecycleHolder(View view) {
            super(view);
            // The root view is kept so that onBindViewHolder can attach the row click listener to
            // it.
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


    /**
     * A row holder bound by ButterKnife for the ListView adapter. The ids match the views
     * MyRecycleHolder finds by hand in the same layout.
     */
    static class WorkViewHolder {
        @Bind(R.id.user_approve_state)
        TextView userApproveState;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_sex)
        TextView userSex;
        @Bind(R.id.user_age)
        TextView userAge;
        @Bind(R.id.user_num)
        TextView userNum;
        @Bind(R.id.user_nation)
        TextView userNation;
        @Bind(R.id.user_place)
        TextView userPlace;
        @Bind(R.id.user_place_city)
        TextView userPlaceCity;
        @Bind(R.id.user_major_grade_class)
        TextView userMajorGradeClass;
        @Bind(R.id.user_address)
        TextView userAddress;
        @Bind(R.id.user_icon)
        CircleImageView userIcon;

        WorkViewHolder(View view) {
            // Fills the annotated fields from the given row view. Each id must exist in the row
            // layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A ListView adapter over the same approveListList. It produces the same row content and click
     * behaviour as MyRecycleAdapter.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return approveListList.size();
        }

        @Override
        public ApproveList getItem(int position) {
            return approveListList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are only stable while the list is appended to
            // and not reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WorkViewHolder holder;
            // A new row is inflated and its holder stored in the tag. A recycled row gets its
            // holder back from the tag, which avoids lookups on every getView.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
                holder = new WorkViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (WorkViewHolder) convertView.getTag();
            }
            // May be null if the list holds a null entry. In that case the row's fields keep
            // whatever they showed before.
            final ApproveList item = getItem(position);
            if (item != null) {
                //申请状态 1审批中 2已通过 3未通过
                if (item.getApproveStatus() == 1) {
                    holder.userApproveState.setText("待审批"); //审批中
                } else if (item.getApproveStatus() == 2) {
                    holder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.userApproveState.setText("未通过");
                } else {
                    //其余为未申请
                    holder.userApproveState.setText("未申请");
                }
                String addressStr = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    addressStr += item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    addressStr = addressStr + item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    addressStr += item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    addressStr += item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    addressStr += item.getBedNum();
                }
                holder.userAddress.setText(addressStr);
                OrganStudentBean organStudentBean = item.getOrganStudentBean();
                if (organStudentBean != null) {
                    if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.userIcon);
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.userName.setText(organStudentBean.getName());
                    } else {
                        holder.userName.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getSex())) {
                        if (organStudentBean.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if (organStudentBean.getSex().equals("1")) {
                            holder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getBirthday())) {
                        holder.userAge.setText(getAgeByBirthday((organStudentBean.getBirthday())) + "岁");
                    } else {
                        holder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                        holder.userNum.setText(organStudentBean.getStudentNo());
                    } else {
                        holder.userNum.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getPeoples())) {
                        transValue(2, holder.userNation, organStudentBean.getPeoples());
                    } else {
                        holder.userNation.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getNativePlace())) {
                        holder.userPlace.setText(organStudentBean.getNativePlace());
                    } else {
                        holder.userPlace.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getSourcePlace())) {
                        holder.userPlaceCity.setText(organStudentBean.getSourcePlace());
                    } else {
                        holder.userPlaceCity.setText("");
                    }

                    addressStr = "";
                    if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                        addressStr = addressStr + organStudentBean.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getGradeName())) {
                        addressStr += organStudentBean.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getClassRealName())) {
                        addressStr += organStudentBean.getClassRealName() + "班";
                    }

                    holder.userMajorGradeClass.setText(addressStr);
                }
            }
            // Set on every call, replacing the old listener, so a recycled convertView opens the
            // item at its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same status split as MyRecycleAdapter. Statuses 1 to 3 open the
                    // application by choiceRoomId, and any other status opens the student detail
                    // screen.
                    if (item.getApproveStatus() == 1 || item.getApproveStatus() == 2 || item.getApproveStatus() == 3) {
                        startActivity(new Intent(AuthStudentApplyListActivity.this, ApproveDetialActivity.class).putExtra("choiceRoomId", item.getChoiceRoomId()));
                    } else {
                        ApproveDetail approveDetail = new ApproveDetail();
                        approveDetail.setOrganStudentBean(item.getOrganStudentBean());
                        Intent intent = new Intent(AuthStudentApplyListActivity.this, ApproveStudentDetialActivity.class);
                        intent.putExtra("approveDetail", approveDetail);
                        startActivity(intent);
                    }
                }
            });

            // The same view is returned, either new or reused, with its holder already stored in
            // the tag.
            return convertView;
        }
    }
}
