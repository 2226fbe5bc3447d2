/*
 * Shows a paged, searchable list of the students authorized on one controller, whose serial number
 * comes in the intent extra "controllerSn". onCreate checks the serial, sets up the views, and
 * requests the first page. Searching, pull-to-refresh and load-more each set pageNum and
 * ifLoadMore, then call getStudentData with the current search text. The HTTP callback stores the
 * parsed page and totals in fields, and refreshView either replaces or extends checkInPersonList,
 * the list MyAdapter reads from. Tapping a row opens a detail screen for that student's id.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthPerson;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.PageAuthPerson;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 控制器查看门卡授权学生
 */

public class AuthStudentLookByController extends NormalActivity implements SwitchGroup.ItemHander{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    @Bind(R.id.student_list)
    SwipeMenuRecyclerView studentList;
    @Bind(R.id.switch_group)
    SwitchGroup mSwitchGroup;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Reads checkInPersonList directly, so it must be notified after every change to that list.
     */
    private MyAdapter adapter;
    /**
     * Backing list for the adapter. It is cleared on a fresh load and appended to on load-more.
     */
    private List<AuthPerson> checkInPersonList = new ArrayList<>();
    /**
     * The 1-based page sent as curPage. Search and refresh reset it to 1, and load-more increases
     * it by one.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response. Load-more asks for the next page only while pageNum is
     * below this value.
     */
    private int totalPage = 1;
    /**
     * Total number of students from the last response, shown in the title. A value of 0 shows the
     * title without a count.
     */
    private int totalCount = 1;
    private String name = "";
    private String controllerSn = "";
    /**
     * Tells refreshView whether to append the new page (true) or replace the list (false).
     */
    private boolean ifLoadMore = false;
    /**
     * The last parsed page. refreshView reads its list, so it must be set before refreshView runs.
     */
    private PageAuthPerson pageAuthPerson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_search_layout);
        ButterKnife.bind(this);
        // Keeps the soft keyboard closed when the screen opens, and resizes the window when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        controllerSn = getIntent().getStringExtra("controllerSn");
        // If the serial is null or empty, the screen shows a toast and closes without building
        // views or sending a request.
        if(!TextUtils.isEmpty(controllerSn)){
            initViews();
            // First load, with no search term.
            getStudentData("");
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        rightButton.setVisibility(View.GONE);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or the Enter key. event can be null for
                // editor actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A new search starts again at page 1 and replaces the current list.
                    pageNum = 1;
                    ifLoadMore = false;
                    String search = searchEdit.getText().toString();
                    if(!TextUtils.isEmpty(search)){
                        getStudentData(search);
                    }else{
                        getStudentData("");
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        // Both clicks go to onClick below. rightButton is hidden just above, so only leftButton is
        // visible.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        adapter = new MyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        studentList.setLayoutManager(linearLayoutManager);
        studentList.useDefaultLoadMore();
        studentList.setAdapter(adapter);
        mSwitchGroup.setItemHander(this);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 with the current search text and replaces the
                // list.
                pageNum = 1;
                ifLoadMore = false;
                String search = searchEdit.getText().toString();
                if(!TextUtils.isEmpty(search)){
                    getStudentData(search);
                }else{
                    getStudentData("");
                }
            }
        });

        studentList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: pageNum 2 with totalPage 3 requests page 3 and appends it. At pageNum 3
                // the else branch reports that there is no more data.
                if (pageNum < totalPage) {
                    pageNum++;
                    ifLoadMore = true;

                    String search = searchEdit.getText().toString();
                    if(!TextUtils.isEmpty(search)){
                        getStudentData(search);
                    }else{
                        getStudentData("");
                    }
                    // 数据完更多数据后，一定要调用这个方法。
                    // 第一个参数：表示此次数据是否为空。
                    // 第二个参数：表示是否还有更多数据。
                    studentList.loadMoreFinish(false, true);

                } else {
                    // 第一个参数：表示此次数据是否为空。
                    // 第二个参数：表示是否还有更多数据。
                    studentList.loadMoreFinish(false, false);
                    showCustomToast("没有更多数据了");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is handled here, and it closes the screen.
        if (v == leftButton) {
            this.finish();
        }
    }

    /***
     * 刷新视图
     */
    private void refreshView() {
        // Example: a totalCount of 12 gives the title text followed by "(12)".
        if(totalCount!=0){
            titleName.setText("授权学生("+ totalCount +")");
        }else{
            titleName.setText("授权学生");
        }
        // pageAuthPerson is non-null here because the only caller checks it first.
        List<AuthPerson> data = pageAuthPerson.getList();
        if(!ifLoadMore){//不是加载更多，集合需要清空
            checkInPersonList.clear();
        }
        // A null or empty page adds nothing. On a fresh load, that leaves the list empty after the
        // clear.
        if(data!=null && data.size()>0){
            checkInPersonList.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // Always reports that more data may follow. The load-more listener checks totalPage before
        // it actually requests another page.
        studentList.loadMoreFinish(false, true);
    }

    /**
     * 获取控制器授权学生列表
     * @param search 搜索关键字
     */
    private void getStudentData(String search) {
        // The progress indicator is shown here and hidden in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Identity comes from the shared token info, and the college from
        // AppConstants.indexCollegeId.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if(!TextUtils.isEmpty(controllerSn))
            params.addQueryStringParameter("controllerSn", controllerSn);
        // The page comes from the pageNum field, so callers must set pageNum before calling this
        // method.
        params.addQueryStringParameter("curPage", ""+pageNum);
        // An empty term sends no search parameter, which asks for the unfiltered list.
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpUtils utils = HttpTools.getHttpUtils();
        // Sets the socket read timeout for this request to 25 seconds.
        utils.configSoTimeout(25000);
        utils.send(HttpRequest.HttpMethod.GET, Config.GET_ENTRANCE_STUDENT_LIST_BY_CONTROLLER, params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The indicators are cleared before parsing, so they stop on every
                        // outcome, including parse errors.
                        stopProcess();
                        swipeRefreshLayout.setRefreshing(false);
                        String strResult = responseInfo.result;
                        try {
                            JSONObject objResult = new JSONObject(strResult);
                            // Only code 200 counts as success. Any other code shows the response's
                            // message field.
                            if (objResult.getInt("code") == 200) {
                                if (objResult.has("body")) {
                                    // The body string is parsed into a PageAuthPerson. If parsing
                                    // yields null, the screen shows a "no data" toast and leaves
                                    // the list unchanged.
                                    pageAuthPerson = JSONBuilder.getBuilder().jsonToObject(objResult.getString("body"), PageAuthPerson.class);
                                    if (pageAuthPerson != null) {
                                        // The totals are updated before refreshView, so the title
                                        // and load-more limit use the new values.
                                        totalPage = pageAuthPerson.getTotalPage();
                                        totalCount = pageAuthPerson.getTotalCount();
                                        refreshView();
                                    } else {
                                        showCustomToast("没有数据");
                                    }
                                } else {
                                    ToastUtil.showS(context, "数据格式错误");
                                }
                            } else {
                                ToastUtil.showS(context, objResult.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(context, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.showS(context, msg);
                    }
                });
    }

    /**
     * Holds the subviews of one list row, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView item_icon;
        TextView item_position;
        TextView item_name;
        TextView item_sex;
        TextView item_student_num;
        TextView item_room_num;
        TextView area_premise;
        TextView item_student_yuanxi;
        TextView grade_class;
        TextView item_student_zhuanye;
        TextView item_student_jiguan;
        TextView item_student_peoples;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            item_icon = (CircleImageView) itemView.findViewById(R.id.item_icon);
            item_position = (TextView) itemView.findViewById(R.id.item_position);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_sex = (TextView) itemView.findViewById(R.id.item_sex);
            item_student_num = (TextView) itemView.findViewById(R.id.item_student_num);
            item_room_num = (TextView) itemView.findViewById(R.id.item_room_num);
            area_premise = (TextView) itemView.findViewById(R.id.area_premise);
            item_student_yuanxi = (TextView) itemView.findViewById(R.id.item_student_yuanxi);
            grade_class = (TextView) itemView.findViewById(R.id.grade_class);
            item_student_zhuanye = (TextView) itemView.findViewById(R.id.item_student_zhuanye);
            item_student_jiguan = (TextView) itemView.findViewById(R.id.item_student_jiguan);
            item_student_peoples = (TextView) itemView.findViewById(R.id.item_student_peoples);
        }
    }

    /**
     * Binds entries of checkInPersonList to rows by position.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The row is inflated against parent for layout parameters but not attached, because
            // RecyclerView attaches it itself.
            View v = getLayoutInflater().inflate(R.layout.auth_sudent_look_item_layout, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position is an index into the shared list, which getItemCount also measures.
            final AuthPerson item = checkInPersonList.get(position);
            if (item == null)
                return;
            // An empty image URL shows the default head drawable instead of loading an image.
            if(!TextUtils.isEmpty(item.getImageUrl())){
                ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.item_icon, App.getPortraitImageLoaderDisplayOpition());
            }else{
                holder.item_icon.setImageResource(R.drawable.default_head);
            }
            // The displayed number is 1-based, so position 0 shows "1".
            holder.item_position.setText((position+1)+"");
            if(!TextUtils.isEmpty(item.getName())){
                holder.item_name.setText(item.getName());
            }else{
                holder.item_name.setText("");
            }
            // Sex 0 and 1 each choose a background drawable. Other values set no background.
            if(item.getSex() == 0){
                holder.item_sex.setBackgroundResource(R.drawable.sexmale);
            }else if(item.getSex() == 1){
                holder.item_sex.setBackgroundResource(R.drawable.sexfemale);
            }

            if(!TextUtils.isEmpty(item.getStudentNo())){
                holder.item_student_num.setText(item.getStudentNo());
            }else{
                holder.item_student_num.setText("");
            }
            if(!TextUtils.isEmpty(item.getRoomNo())){
                holder.item_room_num.setText(item.getRoomNo());
            }else{
                holder.item_room_num.setText("");
            }
            if(!TextUtils.isEmpty(item.getRoomInfo())){
                holder.area_premise.setText(item.getRoomInfo());
            }else{
                holder.area_premise.setText("");
            }
            if(!TextUtils.isEmpty(item.getFacultyName())){
                holder.item_student_yuanxi.setText(item.getFacultyName());
            }else{
                holder.item_student_yuanxi.setText("");
            }
            // Grade and class are joined with no separator. Either one may be missing, and if both
            // are missing the text is empty.
            String grade_class = "";
            if(!TextUtils.isEmpty(item.getGradeName())){
                grade_class = item.getGradeName();
            }
            if(!TextUtils.isEmpty(item.getClassName())){
                grade_class += item.getClassName();
            }
            holder.grade_class.setText(grade_class);

            if(!TextUtils.isEmpty(item.getMajorName())){
                holder.item_student_zhuanye.setText(item.getMajorName());
            }else{
                holder.item_student_zhuanye.setText("");
            }
            if(!TextUtils.isEmpty(item.getNativePlace())){
                holder.item_student_jiguan.setText(item.getNativePlace());
            }else{
                holder.item_student_jiguan.setText("");
            }
            if(!TextUtils.isEmpty(item.getPeoples())){
                transValue(2,holder.item_student_peoples,item.getPeoples());
                // A peoples value of "1" gets one text colour, and any other non-empty value gets
                // another.
                if(item.getPeoples().equals("1")){
                    holder.item_student_peoples.setTextColor(Color.parseColor("#5599e5"));
                }else{
                    holder.item_student_peoples.setTextColor(Color.parseColor("#CF7827"));
                }
            }else{
                holder.item_student_peoples.setText("");
            }

            //点击跳转详情
            holder.itemView.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    // Opens the detail screen and passes the student's id under the extra
                    // "studentId".
                    Intent intent = new Intent(context, AccessWaterStudentSimpleDetial.class);
                    intent.putExtra("studentId", item.getStudentId());
                    context.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so any change to it must be followed by a
            // notify call.
            return checkInPersonList.size();
        }
    }
}
