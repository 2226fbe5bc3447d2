/*
 * Shows a paged, searchable list of checked-in people and opens a detail screen for one of them
 * after a permission check. onCreate reads a type and a class list from the Intent and requests
 * page 1. Search, pull-to-refresh and letter taps reset to page 1 and set isPullRefresh, so
 * refreshView replaces the list. Load-more raises pageNum and reuses lastOrder and lastList, so
 * refreshView appends instead. getStudentData's callback stores pageCheckInPerson and totalPage
 * before calling refreshView, and onFailure rolls pageNum back to loadedPage. Tapping a row calls
 * checkAllowManageStudent, which starts FloorRoomSimpleDetialActivity only when the server answers
 * true.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.CheckInPerson;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.FacultyMajorGradeClass;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PageCheckInPerson;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ChangeRoomHouseThingSearchActivity extends NormalActivity implements SwitchGroup.ItemHander{

    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.left_button)
    ImageButton leftButton;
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
     * Backing list of MyAdapter; only refreshView adds to it or clears it.
     */
    private List<CheckInPerson> checkInPersonList = new ArrayList<>();
    /**
     * Last parsed page. It stays null until the first successful response, and load-more treats
     * null as having nothing more to load.
     */
    private PageCheckInPerson pageCheckInPerson;
    /**
     * pageNum is the page being requested and totalPage comes from the last response. type is read
     * from the Intent and forwarded to the detail screen.
     */
    private int pageNum = 1, totalPage = 1,type = 1;
    // Page of the last response shown. A failed request falls back to it.
    private int loadedPage = 1;

    private MyAdapter adapter;
    /**
     * Set to true by search, refresh and letter taps. refreshView reads it to replace the list
     * instead of appending, then resets it, and a failed request also resets it.
     */
    private boolean isPullRefresh = false;
    /**
     * Class list from the Intent; only the first request in onCreate sends it.
     */
    private ArrayList<FacultyMajorGradeClass> list;
    // Letter and class list of the last request, reused when the next page is loaded.
    private String lastOrder = "";
    private List<FacultyMajorGradeClass> lastList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_search_layout);
        // Keeps the keyboard hidden when the screen opens, even though the search field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        initViews();
        // Falls back to 1 when the Intent carries no type.
        type = getIntent().getIntExtra("type",1);
        // May be null when the extra is absent, in which case getStudentData sends no request
        // body.
        list = (ArrayList<FacultyMajorGradeClass>) getIntent().getSerializableExtra("list");
        // Only this first request and the pages loaded after it carry the class list; searches,
        // letters and refreshes pass null.
        // isPullRefresh is still false here, so the first page is appended to the empty list.
        getStudentData("","",list);
    }

    private void initViews(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions are ignored. Returning false leaves the default editor
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    // A search starts again at page 1 in replace mode and drops any letter filter
                    // and class list.
                    pageNum = 1;
                    isPullRefresh = true;
                    String searchStr = searchEdit.getText().toString();
                    // getStudentData only sends searchContent when the text is non-empty, so both
                    // branches produce the same request when the field is empty.
                    if (!TextUtils.isEmpty(searchStr)) {
                        getStudentData(searchStr,"",null);
                    } else {//清空了搜索内容，调接口查询全部学生
                        getStudentData("","",null);
                    }
                }
                return false;
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.GONE);
        adapter = new MyAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        studentList.setLayoutManager(layoutManager);
        studentList.useDefaultLoadMore();//启用默认加载更多
        studentList.setAdapter(adapter);
        studentList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before any successful response there is no page to continue from, so load-more
                // stops at once.
                if (pageCheckInPerson != null) {
                    // Example: with pageNum 2 and totalPage 3, page 3 is requested; with pageNum
                    // 3, the toast is shown instead.
                    if (pageNum < totalPage) {
                        pageNum++;
                        String searchStr = searchEdit.getText().toString();
                        if (!TextUtils.isEmpty(searchStr)) {
                            // Passing the last letter and class list keeps the next page under the
                            // same filter as the page already shown.
                            getStudentData(searchStr,lastOrder,lastList);
                        } else {//清空了搜索内容，调接口查询全部学生
                            getStudentData("",lastOrder,lastList);
                        }
                        // The second argument tells the list that more pages may follow; the else
                        // branches pass false to stop further load-more calls.
                        studentList.loadMoreFinish(false, true);
                    } else {
                        studentList.loadMoreFinish(false, false);
                        showCustomToast("没有更多数据了");
                    }
                } else {
                    studentList.loadMoreFinish(false, false);
                    showCustomToast("没有更多数据了");
                }
            }
        });
        mSwitchGroup.setItemHander(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        // A refresh keeps the typed search text but drops the letter filter and the class list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                isPullRefresh = true;
                String searchStr = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    getStudentData(searchStr,"",null);
                } else {//清空了搜索内容，调接口查询全部学生
                    getStudentData("","",null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Lets NormalActivity handle the click first; only letter items and the two title buttons
        // are handled here.
        super.onClick(v);
        if(v instanceof SwitchItemView){
            // The item's text is lowercased and sent as firstChar, so "A" becomes "a". The search
            // field is cleared so the letter is not combined with old search text.
            CharSequence order = ((SwitchItemView) v).getText();
            pageNum = 1;
            isPullRefresh = true;
            searchEdit.setText("");
            getStudentData("",((String) order).toLowerCase(),null);
        }else if(v == leftButton){
            finish();
        }else if(v == rightButton){

        }

    }

    /**
     * A linear layout manager whose layout pass catches IndexOutOfBoundsException. When that
     * exception is thrown, it logs the stack trace instead of ending the app. Only the Context
     * constructor is used in this class.
     */
    class CustomLinearLayoutManager extends LinearLayoutManager
    {

        public CustomLinearLayoutManager(Context context)
        {
            super(context);
        }

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
        {
            super(context, orientation, reverseLayout);
        }

        public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
        {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State
                state)
        {
            try {
                super.onLayoutChildren(recycler, state);
            }catch (IndexOutOfBoundsException ex){
                ex.printStackTrace();
            }

        }
    }

    /**
     * Runs only after a successful response has set a non-null pageCheckInPerson. Recording
     * loadedPage here lets onFailure return to the page actually shown.
     */
    private void refreshView(){
        loadedPage = pageNum;
        List<CheckInPerson> refreshCheckInPersonList = pageCheckInPerson.getList();
        // Replace mode clears the list even when the new page is empty, so a search with no hits
        // shows an empty list.
        if (isPullRefresh) {
            isPullRefresh = false;
            checkInPersonList.clear();
            if (refreshCheckInPersonList != null && refreshCheckInPersonList.size() > 0) {
                checkInPersonList.addAll(refreshCheckInPersonList);
                studentList.loadMoreFinish(false, true);
            }

            adapter.notifyDataSetChanged();
        } else {//加载更多
            int lastSize = checkInPersonList.size();
            if (refreshCheckInPersonList != null && refreshCheckInPersonList.size() > 0) {
                checkInPersonList.addAll(refreshCheckInPersonList);
                studentList.loadMoreFinish(false, true);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores order and temp as lastOrder and lastList before sending, so load-more repeats the
     * filter of the most recent request. Every request carries the token, user, college and
     * pageNum as query parameters.
     */
    private void getStudentData(String searchStr,String order, List<FacultyMajorGradeClass> temp) {
        lastOrder = order;
        lastList = temp;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        params.addQueryStringParameter("pageNum",  pageNum+"");
        if (!TextUtils.isEmpty(searchStr)) {
            params.addQueryStringParameter("searchContent",  searchStr);
        }
        if (!TextUtils.isEmpty(order)){
            // The letter filter is sent only when non-empty; callers pass "" to mean no letter.
            params.addQueryStringParameter("firstChar",  order);
        }
        // The class list is sent as a JSON body wrapped in an object. For two classes the body is
        // {"facultyMajorGradeClassList":[{…},{…}]}, with each element's fields taken from
        // JSONBuilder's serialization.
        if (temp != null && temp.size() > 0){
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity("{\"facultyMajorGradeClassList\":"+JSONBuilder.getBuilder().toJson(temp)+"}" , "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GET_CHECK_IN_PERSON_PAGE, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        stopProcess();
                        // The refresh spinner is stopped first, so it ends whatever the response
                        // holds.
                        swipeRefreshLayout.setRefreshing(false);
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // A code other than 200 shows the server's message, and the current
                            // list is kept.
                            if (code == 200) {
                                if (jsonObject.has("body")) {
                                    String bodyStr = jsonObject
                                            .getString("body");
                                    pageCheckInPerson = JSONBuilder.getBuilder()
                                            .jsonToObject(bodyStr, PageCheckInPerson.class);
                                    // A body that parses to null shows a no-data toast and leaves
                                    // the list and totalPage unchanged.
                                    if (pageCheckInPerson != null) {
                                        // totalPage is updated before refreshView so that the next
                                        // load-more compares against the new count.
                                        totalPage = pageCheckInPerson.getTotalPage();
                                        refreshView();
                                    } else {
                                        showCustomToast("没有数据");
                                    }
                                } else {
                                    ToastUtil.showS(context, "数据格式错误");
                                }
                            } else {
                                String message = jsonObject.optString("message");
                                ToastUtil.showS(context, message);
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
                        // Restores the page that was last shown. Example: with loadedPage 2, a
                        // failed request for page 3 sets pageNum back to 2, so the next load-more
                        // asks for page 3 again.
                        pageNum = loadedPage;
                        isPullRefresh = false;
                        ToastUtil.showS(context, msg);
                    }
                });
    }

    /**
     * Reads checkInPersonList directly, so changes to the list only show after
     * notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.house_thing_search_item_layout, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final CheckInPerson item = checkInPersonList
                    .get(i);
            if (item != null) {
                if(!TextUtils.isEmpty(item.getImageUrl())){
                    ImageLoader.getInstance().displayImage(
                            item.getImageUrl(),
                            viewHolder.itemIcon,
                            App.getPortraitImageLoaderDisplayOpition());
                }else{
                    viewHolder.itemIcon.setImageResource(R.drawable.default_head);
                }
                // Positions are shown starting at 1.
                viewHolder.itemPosition.setText(""+(i+1));
                if(!TextUtils.isEmpty(item.getName())){
                    viewHolder.itemName.setText(item.getName());
                }else{
                    viewHolder.itemName.setText("");
                }
                // Any sex value other than "0" or "1" leaves the background unchanged.
                if ("0".equals(item.getSex())) { // 0 男 1 女
                    viewHolder.itemSex.setBackgroundResource(R.drawable.sexmale);
                } else if ("1".equals(item.getSex())) { // 0 男 1 女
                    viewHolder.itemSex.setBackgroundResource(R.drawable.sexfemale);
                }

                if(!TextUtils.isEmpty(item.getStudentNo())){
                    viewHolder.itemStudentNum.setText(item.getStudentNo());
                }else{
                    viewHolder.itemStudentNum.setText("");
                }

                if(!TextUtils.isEmpty(item.getRoomNum())){
                    viewHolder.itemRoomNum.setText(item.getRoomNum());
                }else{
                    viewHolder.itemRoomNum.setText("");
                }

                if(!TextUtils.isEmpty(item.getPremisesName())){
                    viewHolder.areaPremise.setText(item.getPremisesName());
                }else{
                    viewHolder.areaPremise.setText("");
                }

                if(!TextUtils.isEmpty(item.getFacultyName())){
                    viewHolder.itemStudentYuanxi.setText(item.getFacultyName());
                }else{
                    viewHolder.itemStudentYuanxi.setText("");
                }

                if(!TextUtils.isEmpty(item.getGrade())){
                    viewHolder.gradeClass.setText(item.getGrade());
                }else{
                    viewHolder.gradeClass.setText("");
                }

                if (!TextUtils.isEmpty(item.getProgram())) {
                    viewHolder.itemStudentZhuanye.setText(item.getProgram());
                } else {
                    viewHolder.itemStudentZhuanye.setText("");
                }

                if (!TextUtils.isEmpty(item.getNativePlace())) {
                    viewHolder.itemStudentJiguan.setText(item.getNativePlace());
                } else {
                    viewHolder.itemStudentJiguan.setText("");
                }

                // The row's id is captured through the final item, so a tap checks permission for
                // the person bound at that moment.
                viewHolder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        checkAllowManageStudent(item.getId());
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
     * Finds each subview once when the holder is created, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        // 头像
        public CircleImageView itemIcon;
        public TextView itemPosition;
        // 姓名
        public TextView itemName;
        // 性別
        public TextView itemSex;
        // 学号
        public TextView itemStudentNum;
        // 寝室号
        public TextView itemRoomNum;
        //园区
        public TextView areaPremise;
        // 学生的院系
        public TextView itemStudentYuanxi;
        //年级
        public TextView gradeClass;
        // 学生的专业
        public TextView itemStudentZhuanye;
        // 学生的籍贯
        public TextView itemStudentJiguan;

        public ViewHolder(View view) {
            super(view);
            this.itemView = view;
            itemIcon = (CircleImageView) view.findViewById(R.id.item_icon);
            itemPosition = (TextView) view.findViewById(R.id.item_position);
            itemName = (TextView) view.findViewById(R.id.item_name);
            itemSex = (TextView) view.findViewById(R.id.item_sex);
            itemStudentNum = (TextView) view.findViewById(R.id.item_student_num);
            itemRoomNum = (TextView) view.findViewById(R.id.item_room_num);
            areaPremise = (TextView) view.findViewById(R.id.area_premise);
            itemStudentYuanxi = (TextView) view.findViewById(R.id.item_student_yuanxi);
            gradeClass = (TextView) view.findViewById(R.id.grade_class);
            itemStudentZhuanye = (TextView) view.findViewById(R.id.item_student_zhuanye);
            itemStudentJiguan = (TextView) view.findViewById(R.id.item_student_jiguan);
        }
    }

    /**
     * Asks the server whether the current user may manage the person with this id. The detail
     * screen opens only on code 200 with a body of true, and a missing or non-boolean body counts
     * as denied. Parse errors are only logged, with no toast, and type from the Intent is passed
     * on to the detail screen.
     */
    private void checkAllowManageStudent(final String id){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("id",id);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CHECK_AUTH_MANAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try{
                    String result = responseInfo.result;
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if(code == 200){
                        boolean isManager = object.optBoolean("body",false);
                        if(isManager){
                            Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                            intent.putExtra("studentId",id);
                            intent.putExtra("type",type);
                            startActivity(intent);
                        }else{
                            showCustomToast("抱歉，您暂时无权查看该人员信息");
                        }
                    }else{
                        // Shows the code together with the server message so that a refusal can be
                        // told apart from other errors.
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures show a generic retry toast instead of the library's message.
                showCustomToast("数据加载失败，请稍后重试");
            }
        });
    }

}
