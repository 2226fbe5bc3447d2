/*
 * Shows a paged, pull-to-refresh list of students and their room-selection approval state for one
 * task, filtered by a faculty, send time or premises id taken from the launching intent. A
 * pull-down goes through onRefresh, which resets to page 1, and a pull-up goes through onLoadMore,
 * which moves to the next page. Both call getTask, and its callback reads the isRefresh and
 * isLoadMore flags to choose between replacing and appending approveListList and to decide which
 * list spinner to stop. MyAdapter draws that shared list through WorkViewHolder rows, and tapping
 * a row opens a detail screen chosen by the row's approval status.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.os.Bundle;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 学生详情列表
 */
public class StudentDetialListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * These views are filled by the generated binder when onCreate calls ButterKnife.bind, so they
     * are null before that call.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    /**
     * Only one filter id decides the request. getTask checks facultyId first, then sendTime, then
     * premisesId.
     */
    private String facultyId;
    private String premisesId;
    private String sendTime;
    private String taskId;
    /**
     * Paging state. currentPage is replaced by the server's curPage after each successful
     * response, and onLoadMore compares it against totalPage.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * At most one flag is set per request. It tells the shared callback whether to replace or
     * append the results and which spinner to stop, and the callback clears it again.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private MyAdapter adapter;
    /**
     * Backing list for MyAdapter. It is changed only in the getTask callback, each time followed
     * by notifyDataSetChanged.
     */
    private List<ApproveList> approveListList = new ArrayList<ApproveList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_detial_list_layout);
        ButterKnife.bind(this);
        // All four ids are optional extras, and a missing one comes back as null, which the
        // TextUtils.isEmpty checks treat the same as an empty string.
        facultyId = getIntent().getStringExtra("facultyId");
        premisesId = getIntent().getStringExtra("premisesId");
        sendTime = getIntent().getStringExtra("sendTime");
        taskId = getIntent().getStringExtra("taskId");
        initViews();
        // The first page loads automatically only when at least one filter id is present. Without
        // a filter the list stays empty until the user pulls to refresh, and getTask then shows
        // the empty-id toast.
        if (!TextUtils.isEmpty(facultyId) || !TextUtils.isEmpty(premisesId) || !TextUtils.isEmpty(sendTime)) {
            onRefresh();
        }
    }

    private void initViews() {
        // Back-button taps are routed to onClick below, which finishes the activity.
        leftButton.setOnClickListener(this);
        adapter = new MyAdapter();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
    }

    /**
     * Fetches one page for the chosen filter. With no filter id it shows a toast and returns
     * before any request is sent, after hiding the progress dialog and stopping a pending refresh.
     */
    private void getTask(int curPage) {
        showProcess();
        // taskId and the page number are sent on every request, whichever filter endpoint is
        // chosen below.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("taskId", taskId);
        params.addQueryStringParameter("curPage", curPage + "");
        String url = "";
        // The filter chooses both the extra query parameter and the endpoint. If faculty and send
        // time are both set, only the faculty filter is sent.
        if (!TextUtils.isEmpty(facultyId)) {
            params.addQueryStringParameter("facultyId", facultyId);
            url = Config.GET_CHOICE_ROOM_YUAN_XI_TJ_STUDENT_DETIAL;
        } else if (!TextUtils.isEmpty(sendTime)) {
            params.addQueryStringParameter("sendTime", sendTime);
            url = Config.GET_CHOICE_ROOM_TIME_TJ_STUDENT_DETIAL;
        } else if (!TextUtils.isEmpty(premisesId)) {
            url = Config.GET_CHOICE_ROOM_PREMISES_TJ_STUDENT_DETIAL;
            params.addQueryStringParameter("premisesId", premisesId);
        } else {
            stopProcess();
            if (isRefresh) {
                listView.stopRefresh();
                isRefresh = false;
            }
            showCustomToast("id为空");
            return;
        }
        // The callback runs after the request finishes and shares the activity's flags, so any
        // refresh or load-more started before then changes how this response is applied.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 with a body counts as data. Any other code shows the server's
                    // message and winds down the pending spinner.
                    if (object.getInt("code") == 200 && object.has("body")) {
                        JSONObject bodyObject = object.getJSONObject("body");
                        // The server's paging values overwrite the local ones, so later load-more
                        // checks use whatever the server reports as the current and total page.
                        pageSize = bodyObject.getInt("pageSize");
                        totalPage = bodyObject.getInt("totalPage");
                        currentPage = bodyObject.getInt("curPage");
                        List<ApproveList> list = JSONBuilder.getBuilder().jsonToObjects(bodyObject.optString("list"), ApproveList.class);
                        // A non-empty page is either swapped in for a refresh or appended for a
                        // load-more. For example, a refresh returning 10 rows leaves exactly those
                        // 10 in the list.
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                approveListList.clear();
                                approveListList.addAll(list);
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                approveListList.addAll(list);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty refresh clears the list, so stale rows from an earlier
                            // filter or page are not left on screen.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                                approveListList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // An empty load-more steps currentPage back by one, so the next pull
                            // asks for the same page again, and tells the user there is no more
                            // data.
                            if (isLoadMore) {
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // In the error paths below, a failed load-more always steps currentPage
                        // back by one, the same way as the empty case.
                        showCustomToast(object.optString("message"));
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Parse errors, such as a missing pageSize key, fall here. The pending spinner
                    // is stopped and the page rolled back as on a server error.
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures stop the progress dialog here, because onSuccess is never
                // called in that case.
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a network no request is sent and the flags stay as they were.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Setting the flag before the request tells the callback to replace the list rather
            // than append to it.
            isRefresh = true;
            currentPage = 1;
            getTask(currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            listView.stopLoadMore();
            isLoadMore = false;
        } else {
            isLoadMore = true;
            // The page is advanced before the response arrives. The callback undoes the step if
            // the page comes back empty or fails.
            currentPage++;
            getTask(currentPage);
        }
    }


    /**
     * Holds one row's views so getView does not look them up again when a row view is reused.
     */
    static class WorkViewHolder {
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

        /**
         * Binds the fields once, when the row view is first inflated.
         */
        WorkViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Renders approveListList. Positions map one to one onto the list, and each item id is simply
     * its position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return approveListList.size();
        }

        @Override
        public ApproveList getItem(int i) {
            return approveListList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            WorkViewHolder holder = null;
            // A new row is inflated and tagged with its holder only when there is no recycled
            // view. Either way the holder is then read back from the tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
                holder = new WorkViewHolder(view);
                view.setTag(holder);
            }
            holder = (WorkViewHolder) view.getTag();
            final ApproveList item = getItem(i);
            if (item != null) {
                // Approval codes 1, 2 and 3 map to pending, approved and rejected. Any other value
                // is shown as not applied.
                if (item.getApproveStatus() == 1) {
                    holder.userApproveState.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    holder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.userApproveState.setText("未通过");
                } else {
                    holder.userApproveState.setText("未申请");
                }
                // Non-empty address parts are joined in a fixed order. For example, area A,
                // premises B, floor 3, room 301 and bed 2 give "AB|3层301房间2".
                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address = address + item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address = address + item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address = address + item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address = address + item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address = address + item.getBedNum();
                }
                holder.userAddress.setText(address);
                // All student fields below are filled only when the row has a student bean. Each
                // text field is set to an empty string when its value is empty, so a reused row
                // does not keep the previous student's text.
                OrganStudentBean studentBean = item.getOrganStudentBean();
                if (studentBean != null) {
                    // The portrait is loaded only when a URL is present, using the app's shared
                    // portrait display options.
                    if (!TextUtils.isEmpty(studentBean.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    }
                    if (!TextUtils.isEmpty(studentBean.getName())) {
                        holder.userName.setText(studentBean.getName());
                    } else {
                        holder.userName.setText("");
                    }
                    // Sex code "0" is shown as 男 and "1" as 女.
                    if (!TextUtils.isEmpty(studentBean.getSex())) {
                        if (studentBean.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if (studentBean.getSex().equals("1")) {
                            holder.userSex.setText("女");
                        }
                    } else {
                        holder.userSex.setText("");
                    }
                    if (!TextUtils.isEmpty(studentBean.getBirthday())) {
                        // The age text is the helper's result followed by 岁.
                        holder.userAge.setText(getAgeByBirthday(studentBean.getBirthday()) + "岁");
                    } else {
                        holder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(studentBean.getStudentNo())) {
                        holder.userNum.setText(studentBean.getStudentNo());
                    } else {
                        holder.userNum.setText("");
                    }
                    if (!TextUtils.isEmpty(studentBean.getPeoples())) {
                        transValue(2, holder.userNation, studentBean.getPeoples());
                    } else {
                        holder.userNation.setText("");
                    }
                    if (!TextUtils.isEmpty(studentBean.getNativePlace())) {
                        holder.userPlace.setText(studentBean.getNativePlace());
                    } else {
                        holder.userPlace.setText("");
                    }
                    if (!TextUtils.isEmpty(studentBean.getSourcePlace())) {
                        holder.userPlaceCity.setText(studentBean.getSourcePlace());
                    } else {
                        holder.userPlaceCity.setText("");
                    }
                    // The major, grade and class line is built the same way as the address. For
                    // example, program X, grade G and class C give "X|G级C班".
                    String gradeMajor = "";
                    if (!TextUtils.isEmpty(studentBean.getProgram())) {
                        gradeMajor = gradeMajor + studentBean.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(studentBean.getGradeName())) {
                        gradeMajor = gradeMajor + studentBean.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(studentBean.getClassRealName())) {
                        gradeMajor = gradeMajor + studentBean.getClassRealName() + "班";
                    }
                    holder.userMajorGradeClass.setText(gradeMajor);
                }
            }
            // The click listener is replaced on every getView call, so a recycled row always opens
            // the item it is currently showing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows that have an application (status 1 to 3) open the approval detail by
                    // choiceRoomId.
                    if (item.getApproveStatus() == 1 || item.getApproveStatus() == 2 || item.getApproveStatus() == 3) {
                        startActivity(new Intent(StudentDetialListActivity.this, ApproveDetialActivity.class).putExtra("choiceRoomId", item.getChoiceRoomId()));
                    } else {
                        // Rows without an application have no choiceRoomId to pass. Instead an
                        // ApproveDetail holding only the student bean is built and passed to the
                        // student detail screen.
                        ApproveDetail detail = new ApproveDetail();
                        detail.setOrganStudentBean(item.getOrganStudentBean());
                        Intent intent = new Intent(StudentDetialListActivity.this, ApproveStudentDetialActivity.class);
                        intent.putExtra("approveDetail", detail);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }
    }
}
