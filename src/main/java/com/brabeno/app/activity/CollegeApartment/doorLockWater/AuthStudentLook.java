/*
 * Shows a paged, searchable list of students authorized for one entrance, loaded with GET requests
 * that name the entrance's premises. Search, pull-to-refresh and load-more each set pageNum and
 * ifLoadMore before calling getStudentData. That method records both values at send time and sends
 * the request. On success, refreshView either replaces or extends checkInPersonList, which
 * MyAdapter renders row by row. On any error, rollBackPage undoes a load-more page increment. The
 * first request is sent only when the launching intent carries an Entrance with a premises id.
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
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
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
 * 查看授权学生
 */
public class AuthStudentLook extends NormalActivity implements SwitchGroup.ItemHander{
    private String name;
    @Bind(R.id.student_list)
    SwipeMenuRecyclerView studentList;
    private MyAdapter adapter;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.switch_group)
    SwitchGroup mSwitchGroup;
    /**
     * Backing list for MyAdapter; cleared for a fresh first page and extended for load-more pages.
     */
    private List<AuthPerson> checkInPersonList = new ArrayList<>();
    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    /**
     * The one-based page sent as curPage. Search and refresh reset it to 1, and load-more advances
     * it.
     */
    private int pageNum = 1;
    /**
     * Upper bound for load-more, taken from the last parsed response.
     */
    private int totalPage = 1;
    /**
     * Total shown in the title; a value of zero drops the count.
     */
    private int totalCount = 1;
    private PageAuthPerson pageAuthPerson;
    /**
     * True when the next response should be appended rather than replace the list.
     */
    private boolean ifLoadMore = false;
    private String premisesId;
    private Entrance item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_search_layout);
        ButterKnife.bind(this);
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        name = getIntent().getStringExtra("name");
        item = (Entrance) getIntent().getSerializableExtra("item");
        initViews();

        // Without a premises id no request is sent, so the list stays empty until a search or
        // refresh.
        if (item != null && !TextUtils.isEmpty(item.getPremisesId())){
            premisesId = item.getPremisesId();
            getStudentData("");
        }
    }

    private void initViews() {
        rightButton.setVisibility(View.GONE);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // IME actions may arrive with a null event, so the key code is checked only when
                // an event exists. Returning false lets default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A new search always starts from page 1 in replace mode, so its results
                    // replace the old list instead of being appended.
                    pageNum = 1;
                    ifLoadMore = false;
                    String s = searchEdit.getText().toString();
                    // Empty text requests the unfiltered list; getStudentData leaves out the
                    // search parameter in that case.
                    if (!TextUtils.isEmpty(s)){
                        getStudentData(s);
                    } else {
                        getStudentData("");
                    }                }
                return false;
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        adapter = new MyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        studentList.setLayoutManager(linearLayoutManager);
        studentList.useDefaultLoadMore();
        studentList.setAdapter(adapter);
        mSwitchGroup.setItemHander(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                ifLoadMore = false;
                String s = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(s)){
                    getStudentData(s);
                } else {
                    getStudentData("");
                }
            }
        });
        studentList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageNum 2 and totalPage 3, page 3 is requested and appended; at
                // pageNum 3 nothing is sent and a toast says there is no more data.
                if (pageNum < totalPage){
                    pageNum ++;
                    ifLoadMore = true;
                    String s = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(s)){
                        getStudentData(s);
                    } else {
                        getStudentData("");
                    }
                    // This call runs as soon as the request is sent, before any response arrives;
                    // refreshView makes the same call again after the data lands.
                    studentList.loadMoreFinish(false,true);
                } else {
                    studentList.loadMoreFinish(false,false);
                    showCustomToast("没有更多数据了");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the left button acts; the right button is hidden in initViews.
        if (v == leftButton){
            finish();
        }
    }

    private void refreshView(){
        if (totalCount != 0){
            titleName.setText("授权学生" + "("+totalCount+")");
        }else{
            titleName.setText("授权学生");
        }
        // Depends on pageAuthPerson already holding the parsed page; onSuccess calls this only
        // after a non-null check.
        List<AuthPerson> preList = pageAuthPerson.getList();
        // Replace mode clears the list first. A null or empty page then leaves the list empty,
        // whereas in append mode it leaves the list unchanged.
        if (!ifLoadMore){
            checkInPersonList.clear();
        }
        if (preList != null && preList.size() > 0){
            checkInPersonList.addAll(preList);
        }
        adapter.notifyDataSetChanged();
        studentList.loadMoreFinish(false,true);
    }

    /**
     * Undoes the increment made in onLoadMore so a failed page can be requested again. It applies
     * only to a load-more request, and only while pageNum still equals the page that was sent, so
     * a later refresh or search is not overwritten. Example: onLoadMore moves pageNum from 2 to 3,
     * the request fails, and pageNum returns to 2; the next scroll asks for page 3 again.
     */
    private void rollBackPage(boolean loadMore, int requestedPage) {
        if (loadMore && pageNum == requestedPage) {
            pageNum = requestedPage - 1;
        }
    }

    /**
     * 查询授权学生
     * @param search
     */
    private void getStudentData(String search) {
        showProcess();
        // Snapshots taken at send time, because later triggers may change ifLoadMore and pageNum
        // before this request's callback runs.
        final boolean loadMore = ifLoadMore;
        final int requestedPage = pageNum;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        params.addQueryStringParameter("curPage", ""+pageNum);
        if (!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpUtils httpUtils=HttpTools.getHttpUtils();
        // Allows the server up to 60 seconds of socket silence before the request fails.
        httpUtils.configSoTimeout(60000);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ENTRANCE_STUDENT_LIST,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        swipeRefreshLayout.setRefreshing(false);
                        String result = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(result);
                            // Only code 200 with a body is parsed. A 200 without a body, a non-200
                            // code and any exception all roll back the page and show a toast. A
                            // body that parses to null shows a no-data toast without rolling back.
                            if (json.getInt("code") == 200) {
                                if (json.has("body")) {
                                    pageAuthPerson = JSONBuilder.getBuilder().jsonToObject(
                                            json.getString("body"),
                                            PageAuthPerson.class);
                                    if (pageAuthPerson != null) {
                                        totalPage = pageAuthPerson.getTotalPage();
                                        totalCount = pageAuthPerson.getTotalCount();
                                        refreshView();
                                    } else
                                        showCustomToast("没有数据");
                                }else {
                                    rollBackPage(loadMore, requestedPage);
                                    ToastUtil.showS(context,"数据格式错误");
                                }
                            }else {
                                rollBackPage(loadMore, requestedPage);
                                ToastUtil.showS(context,json.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rollBackPage(loadMore, requestedPage);
                            ToastUtil.showS(context,e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Clears both the progress indicator and the refresh spinner, since a
                        // failed request may have come from either path.
                        stopProcess();
                        swipeRefreshLayout.setRefreshing(false);
                        rollBackPage(loadMore, requestedPage);
                        ToastUtil.showS(context,msg);
                    }
                });

    }

    /**
     * Renders checkInPersonList one row per element; callers call notifyDataSetChanged after
     * changing the list.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.auth_sudent_look_item_layout, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // A null element is skipped, so none of its views are set.
            final AuthPerson item = checkInPersonList.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(item.getImageUrl(),
                            holder.itemIcon, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.itemIcon.setImageResource(R.drawable.default_head);
                }
                // Shows the one-based row position rather than any server value.
                holder.itemPosition.setText("" + (position + 1));
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                } else {
                    holder.itemName.setText("");
                }
                // Only sex values 0 and 1 pick a drawable; any other value leaves the background
                // unchanged.
                if (item.getSex() == 0) {
                    holder.itemSex.setBackgroundResource(R.drawable.sexmale);
                } else if (item.getSex() == 1) {
                    holder.itemSex.setBackgroundResource(R.drawable.sexfemale);
                }
                if (!TextUtils.isEmpty(item.getStudentNo())) {
                    holder.itemStudentNum.setText(item.getStudentNo());
                } else {
                    holder.itemStudentNum.setText("");
                }
                if (!TextUtils.isEmpty(item.getRoomNo())) {
                    holder.itemRoomNum.setText(item.getRoomNo());
                } else {
                    holder.itemRoomNum.setText("");
                }
                if (!TextUtils.isEmpty(item.getRoomInfo())) {
                    holder.areaPremise.setText(item.getRoomInfo());
                } else {
                    holder.areaPremise.setText("");
                }
                if (!TextUtils.isEmpty(item.getFacultyName())) {
                    holder.itemStudentYuanxi.setText(item.getFacultyName());
                } else {
                    holder.itemStudentYuanxi.setText("");
                }
                // Grade and class names are joined with no separator, so grade "A" and class "B"
                // display as "AB", and either part may be missing.
                String gradeClass = "";
                if (!TextUtils.isEmpty(item.getGradeName())) {
                    gradeClass = item.getGradeName();
                }
                if (!TextUtils.isEmpty(item.getClassName())) {
                    gradeClass += item.getClassName();
                }
                holder.gradeClass.setText(gradeClass);
                if (!TextUtils.isEmpty(item.getMajorName())) {
                    holder.itemStudentZhuanye.setText(item.getMajorName());
                } else {
                    holder.itemStudentZhuanye.setText("");
                }
                if (!TextUtils.isEmpty(item.getNativePlace())) {
                    holder.itemStudentJiguan.setText(item.getNativePlace());
                } else {
                    holder.itemStudentJiguan.setText("");
                }
                // The text color depends only on whether the raw value equals "1"; an empty value
                // just clears the text.
                if (!TextUtils.isEmpty(item.getPeoples())) {
                    transValue(2,holder.itemStudentMinzu, item.getPeoples());
                    if (item.getPeoples().equals("1")){
                        holder.itemStudentMinzu.setTextColor(Color.parseColor("#5599e5"));
                    }else{
                        holder.itemStudentMinzu.setTextColor(Color.parseColor("#CF7827"));
                    }
                } else {
                    holder.itemStudentMinzu.setText("");
                }
                // Opens the detail screen for this row, passing its studentId; the listener
                // captures the item bound at this position.
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        Intent intent=new Intent(AuthStudentLook.this,AccessWaterStudentSimpleDetial.class);
                        intent.putExtra("studentId", item.getStudentId());
                        context.startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return checkInPersonList.size();
        }
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binding does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public CircleImageView itemIcon;

        public TextView itemPosition;

        public TextView itemName;

        public TextView itemSex;

        public TextView itemStudentNum;

        public TextView itemRoomNum;

        public TextView areaPremise;

        public TextView itemStudentYuanxi;

        public TextView gradeClass;

        public TextView itemStudentZhuanye;

        public TextView itemStudentJiguan;

        public TextView itemStudentMinzu;

        public ViewHolder(View itemView) {
            super(itemView);
            // This field refers to the same view as the inherited itemView; the adapter attaches
            // its click listener to it.
            this.itemView = itemView;
            this.itemIcon = (CircleImageView) itemView.findViewById(R.id.item_icon);
            this.itemPosition = (TextView) itemView.findViewById(R.id.item_position);
            this.itemName = (TextView) itemView.findViewById(R.id.item_name);
            this.itemSex = (TextView) itemView.findViewById(R.id.item_sex);
            this.itemStudentNum = (TextView) itemView.findViewById(R.id.item_student_num);
            this.itemRoomNum = (TextView) itemView.findViewById(R.id.item_room_num);
            this.areaPremise = (TextView) itemView.findViewById(R.id.area_premise);
            this.itemStudentYuanxi = (TextView) itemView.findViewById(R.id.item_student_yuanxi);
            this.gradeClass = (TextView) itemView.findViewById(R.id.grade_class);
            this.itemStudentZhuanye = (TextView) itemView.findViewById(R.id.item_student_zhuanye);
            this.itemStudentJiguan = (TextView) itemView.findViewById(R.id.item_student_jiguan);
            this.itemStudentMinzu = (TextView) itemView.findViewById(R.id.item_student_peoples);
        }
    }
}
