/*
 * Shows, page by page, the students of one organisation for a room selection task, with each row's
 * approval state, room and profile details. onCreate reads orgId, taskId and type from the Intent,
 * sets up the RecyclerView and then calls getTask. getTask sends a GET for the current pageNum and
 * appends the returned rows to approveListList. The recycler adapter renders that shared list, and
 * the scroll listener raises pageNum and calls getTask again while pages remain. Tapping a row
 * opens the approval detail when its approval status is 1 to 3, and the student detail otherwise.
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

public class AuthStudentSelectRoomApplyListActivity extends NormalActivity {

    /**
     * Bound by ButterKnife.bind in onCreate. onClick compares the clicked view with this field to
     * decide when to finish.
     */
    @Bind(R.id.ivLeft)
    ImageButton leftButton;//返回
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;//标题
    @Bind(R.id.title_bottom)
    TextView titleBottom;//底部标题
    @Bind(R.id.list_view)
    XSwipeMenuListView_WrapScrollView listView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created in initViews and notified by getTask's success callback, so initViews has to run
     * before the first request.
     */
    private MyRecycleAdapter myRecycleAdapter;

    private MyAdapter adapter;//数据适配
    private String taskId;
    private String orgId;

    /**
     * Shared by both adapters and appended to by getTask. Rows are never removed, so each loaded
     * page adds to the end.
     */
    private List<ApproveList> approveListList = new ArrayList<>();//数据源
    /**
     * Set only from a non-empty response. While it is 0 the scroll listener requests no further
     * page.
     */
    private int totalPage = 0;//总页数
    /**
     * Sent as the pageNum query parameter. It starts at 1 for the first request, and the scroll
     * listener overwrites it before each later request.
     */
    private int pageNum = 1;//页码
    /**
     * Read from the Intent extra type, defaulting to 0, and passed to the server unchanged as the
     * type parameter.
     */
    private int type = 0;//操作类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_student_apply_list_layout);
        ButterKnife.bind(this);

        Intent mIntent = getIntent();
        orgId = mIntent.getStringExtra("orgId");
        taskId = mIntent.getStringExtra("taskId");
        type = mIntent.getIntExtra("type", 0);

        initViews();
        // Without both ids no request is sent and the list stays empty. The views are still set up
        // first, so the screen renders either way.
        if (!TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(taskId)) {
            getTask();
        }
    }

    private void initViews() {
        // The activity itself is the listener, and its onClick below handles the back button.
        leftButton.setOnClickListener(this);
        myRecycleAdapter = new MyRecycleAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);//使recyclerview保持固定的大小
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myRecycleAdapter);
        // The listener calls onLoadMore with a page number, and this override decides whether to
        // fetch that page.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, 1) {
            @Override
            public void onLoadMore(int current_page) {
                // Only pages up to the server's total are requested. For example, with totalPage 3
                // a call for page 4 does nothing. Before the first response totalPage is 0, so no
                // page loads from scrolling.
                if (current_page <= totalPage) {
                    pageNum = current_page;
                    getTask();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Delegates to the base class first, then closes the screen only for the back button.
        super.onClick(view);
        if (view == leftButton) {
            finish();
        }
    }

    /**
     * @Description 按组织获取该任务下已选和待审核的学生（分页）
     */
    private void getTask() {
        // The progress indicator shown here is hidden by stopProcess on every handled outcome:
        // success, error code, JSON failure and network failure.
        showProcess();
        String url = Config.GET_SELECT_AND_WAIT_AUTH_STUDENT_BY_ORGID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("orgId", orgId);
        params.addQueryStringParameter("taskId", taskId);
        // containSub is always sent as true. collegeId and tokenId come from AppConstants, and the
        // rest come from the Intent and the paging fields.
        params.addQueryStringParameter("containSub", "true");
        params.addQueryStringParameter("pageNum", pageNum + "");
        params.addQueryStringParameter("type", type + "");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    // result is the raw response text. Its top-level code, body and message decide
                    // which branch runs.
                    String result = objectResponseInfo.result.toString();
                    JSONObject jsonObject0 = new JSONObject(result);
                    // Only code 200 counts as success. A response with no code falls through to
                    // the generic failure toast.
                    if (jsonObject0.has("code") && jsonObject0.optInt("code") == 200) {
                        if (jsonObject0.has("body")) {
                            JSONObject jsonObject1 = jsonObject0.getJSONObject("body");
                            // The body is re-serialised and parsed into PageApproveList, which
                            // carries the page's rows together with totalPage and totalCount.
                            PageApproveList list = JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(), PageApproveList.class);
                            // An empty page leaves totalPage, the title count and the list
                            // unchanged, and shows no message.
                            if (list != null && list.getList().size() > 0) {
                                totalPage = list.getTotalPage();
                                // The header shows the overall count rather than the rows loaded
                                // so far, so totalCount 25 displays (25人).
                                titleBottom.setText("(" + list.getTotalCount() + "人)");
                                // Rows are appended, so requesting the same pageNum twice adds its
                                // rows twice.
                                approveListList.addAll(list.getList());
                                myRecycleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A 200 response without a body changes nothing but shows this toast,
                            // and totalPage keeps its earlier value.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject0.has("code") && jsonObject0.has("message")) {
                        // A non-200 response that carries a message shows it after its code, so
                        // code 403 with message X gives "403 : X".
                        showCustomToast(jsonObject0.optInt("code") + " : " + jsonObject0.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Malformed JSON only hides the progress indicator and logs the trace. No
                    // toast is shown.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures leave the list, pageNum and totalPage as they were.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * RecyclerView adapter over approveListList. It is the adapter attached in initViews, and
     * getTask notifies it after each appended page.
     */
    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so the RecyclerView can add the row itself.
            View view = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
            return new MyRecycleHolder(view);
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder myRecycleHolder, int position) {
            // position indexes the shared list directly, and getItemCount keeps it within the
            // list's size.
            final ApproveList item = approveListList.get(position);
            if (item != null) {
                // The click listener is replaced on every bind, so a recycled row opens the item
                // it currently shows. item is final so the listener can capture it.
                myRecycleHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Statuses 1, 2 and 3 mean an application exists, so the approval detail
                        // opens by choiceRoomId. Any other status opens the student detail with an
                        // ApproveDetail holding only the student bean.
                        if (item.getApproveStatus() == 1 || item.getApproveStatus() == 2 || item.getApproveStatus() == 3) {   //已申请
                            startActivity(new Intent(AuthStudentSelectRoomApplyListActivity.this, ApproveDetialActivity.class).putExtra("choiceRoomId", item.getChoiceRoomId()));
                        } else {    //未申請
                            ApproveDetail detail = new ApproveDetail();
                            detail.setOrganStudentBean(item.getOrganStudentBean());
                            Intent intent = new Intent(AuthStudentSelectRoomApplyListActivity.this, ApproveStudentDetialActivity.class);
                            intent.putExtra("approveDetail", detail);
                            startActivity(intent);
                        }
                    }
                });
                /**
                 *         审批状态:1->待审批; 2->审批通过; 3->审批不通过
                 */
                if (item.getApproveStatus() == 1) {
                    myRecycleHolder.userApproveState.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    myRecycleHolder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    myRecycleHolder.userApproveState.setText("未通过");
                } else {
                    myRecycleHolder.userApproveState.setText("未申请");
                }

                // Parts are joined without spaces, and empty parts are skipped. Area A, premises
                // B, floor 3, room 301 and bed 2 give AB|3层301房间2. The bar follows the premises
                // name, so it is absent when that name is empty.
                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address += item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address += item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address += item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address += item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address += item.getBedNum();
                }

                myRecycleHolder.userAddress.setText(address);
                OrganStudentBean item2 = item.getOrganStudentBean();
                if (item2 != null) {
                    // Every field below is set on both branches because holders are reused and
                    // would otherwise keep the previous row's values.
                    if (!TextUtils.isEmpty(item2.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(item2.getImageUrl(), myRecycleHolder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        // A null URI still goes through the loader, so a picture left from a
                        // recycled row is replaced according to the portrait display options.
                        ImageLoader.getInstance().displayImage(null, myRecycleHolder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    }
                    if (!TextUtils.isEmpty(item2.getName())) {
                        myRecycleHolder.userName.setText(item2.getName());
                    } else {
                        myRecycleHolder.userName.setText("");
                    }
                    // Cleared before the check so a recycled holder does not keep the previous
                    // student's value.
                    myRecycleHolder.userSex.setText("");
                    if (!TextUtils.isEmpty(item2.getSex())) {
                        // Sex code "0" shows 男 and "1" shows 女. Any other value leaves the text
                        // empty.
                        if (item2.getSex().equals("0")) {
                            myRecycleHolder.userSex.setText("男");
                        } else if (item2.getSex().equals("1")) {
                            myRecycleHolder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(item2.getBirthday())) {
                        // The computed age gets the 岁 suffix, so 20 shows as 20岁.
                        myRecycleHolder.userAge.setText(getAgeByBirthday(item2.getBirthday()) + "岁");
                    } else {
                        myRecycleHolder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(item2.getStudentNo())) {
                        myRecycleHolder.userNum.setText(item2.getStudentNo());
                    } else {
                        myRecycleHolder.userNum.setText("");
                    }
                    if (!TextUtils.isEmpty(item2.getPeoples())) {
                        // The TextView is handed to transValue together with the raw value. Unlike
                        // the other fields, no setText follows here.
                        transValue(2, myRecycleHolder.userNation, item2.getPeoples());
                    } else {
                        myRecycleHolder.userNation.setText("");
                    }
                    if (!TextUtils.isEmpty(item2.getNativePlace())) {
                        myRecycleHolder.userPlace.setText(item2.getNativePlace());
                    } else {
                        myRecycleHolder.userPlace.setText("");
                    }
                    if (!TextUtils.isEmpty(item2.getSourcePlace())) {
                        myRecycleHolder.userPlaceCity.setText(item2.getSourcePlace());
                    } else {
                        myRecycleHolder.userPlaceCity.setText("");
                    }

                    // Program, grade and class are joined like the address. 数学, 2016 and 1 give
                    // 数学|2016级1班, and an empty part is skipped together with its suffix.
                    String grade = "";
                    if (!TextUtils.isEmpty(item2.getProgram())) {//专业
                        grade += item2.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(item2.getGradeName())) {//年级
                        grade += item2.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(item2.getClassRealName())) {//班级
                        grade += item2.getClassRealName() + "班";
                    }
                    myRecycleHolder.userMajorGradeClass.setText(grade);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The list starts empty, so nothing renders until the first page arrives.
            return approveListList.size();
        }
    }

    /**
     * Static, so it holds no reference to the activity. It looks up the row's views once in the
     * constructor, for the same ids as WorkViewHolder, so binding a row needs no further
     * findViewById.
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

        MyRecycleHolder(View view) {
            super(view);
            // view keeps the row root so onBindViewHolder can attach the click listener to the
            // whole row.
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
     * ListView adapter over the same shared list, using the ButterKnife-bound WorkViewHolder
     * instead of manual lookups.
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
            // The position doubles as the id, since rows carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A row is inflated and its holder created only when the ListView offers no view to
            // recycle. The holder travels with the row as its tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, viewGroup, false);
                view.setTag(new WorkViewHolder(view));
            }
            WorkViewHolder workViewHolder = (WorkViewHolder) view.getTag();
            final ApproveList item = getItem(i);
            if (item != null) {
                /**
                 *         审批状态:1->待审批; 2->审批通过; 3->审批不通过
                 */
                if (item.getApproveStatus() == 1) {
                    workViewHolder.userApproveState.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    workViewHolder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    workViewHolder.userApproveState.setText("未通过");
                } else {
                    workViewHolder.userApproveState.setText("未申请");
                }

                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address += item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address += item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address += item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address += item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address += item.getBedNum();
                }

                workViewHolder.userAddress.setText(address);
                OrganStudentBean item2 = item.getOrganStudentBean();
                if (item2 != null) {
                    if (!TextUtils.isEmpty(item2.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(item2.getImageUrl(), workViewHolder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, workViewHolder.userIcon);
                    }
                    if (!TextUtils.isEmpty(item2.getName())) {
                        workViewHolder.userName.setText(item2.getName());
                    } else {
                        workViewHolder.userName.setText("");
                    }
                    if (!TextUtils.isEmpty(item2.getSex())) {
                        if (item2.getSex().equals("0")) {
                            workViewHolder.userSex.setText("男");
                        } else if (item2.getSex().equals("1")) {
                            workViewHolder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(item2.getBirthday())) {
                        workViewHolder.userAge.setText(getAgeByBirthday(item2.getBirthday()) + "岁");
                    } else {
                        workViewHolder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(item2.getStudentNo())) {
                        workViewHolder.userNum.setText(item2.getStudentNo());
                    } else {
                        workViewHolder.userNum.setText("");
                    }
                    if (!TextUtils.isEmpty(item2.getPeoples())) {
                        transValue(2, workViewHolder.userNation, item2.getPeoples());
                    } else {
                        workViewHolder.userNation.setText("");
                    }
                    if (!TextUtils.isEmpty(item2.getNativePlace())) {
                        workViewHolder.userPlace.setText(item2.getNativePlace());
                    } else {
                        workViewHolder.userPlace.setText("");
                    }
                    if (!TextUtils.isEmpty(item2.getSourcePlace())) {
                        workViewHolder.userPlaceCity.setText(item2.getSourcePlace());
                    } else {
                        workViewHolder.userPlaceCity.setText("");
                    }

                    String grade = "";
                    if (!TextUtils.isEmpty(item2.getProgram())) {//专业
                        grade += item2.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(item2.getGradeName())) {//年级
                        grade += item2.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(item2.getClassRealName())) {//班级
                        grade += item2.getClassRealName() + "班";
                    }
                    workViewHolder.userMajorGradeClass.setText(grade);
                }
            }
            // Set on every call, replacing the listener of a recycled row so it opens the item now
            // shown.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getApproveStatus() == 1 || item.getApproveStatus() == 2 || item.getApproveStatus() == 3) {   //已申请
                        startActivity(new Intent(AuthStudentSelectRoomApplyListActivity.this, ApproveDetialActivity.class).putExtra("choiceRoomId", item.getChoiceRoomId()));
                    } else {    //未申請
                        ApproveDetail detail = new ApproveDetail();
                        detail.setOrganStudentBean(item.getOrganStudentBean());
                        Intent intent = new Intent(AuthStudentSelectRoomApplyListActivity.this, ApproveStudentDetialActivity.class);
                        intent.putExtra("approveDetail", detail);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        /**
         * Fields are filled by the generated binder when ButterKnife.bind(this, view) runs in the
         * constructor.
         */
        class WorkViewHolder {
            @Bind(R.id.user_icon)
            CircleImageView userIcon;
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

            WorkViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
