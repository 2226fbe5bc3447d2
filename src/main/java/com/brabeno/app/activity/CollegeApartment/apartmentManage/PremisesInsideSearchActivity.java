/*
 * Shows a paged, searchable list of the people inside one apartment building. onCreate reads the
 * Entrance extra and, when it carries a premises id, fetches page 1. The search key,
 * pull-to-refresh and load-more listeners all call getStudentData, which sends a GET with token,
 * user, college, building, page and an optional keyword. On success, refreshView updates the title
 * count and either replaces or extends checkInPersonList depending on ifLoadMore, and MyAdapter
 * renders that list. pageNum, totalPage and ifLoadMore are shared: resets set page 1 and clear
 * ifLoadMore, load-more raises the page and sets it, and a failure undoes the raise.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import butterknife.OnClick;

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
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterStudentSimpleDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthPerson;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.PageAuthPerson;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看公寓内搜索的人
 */

public class PremisesInsideSearchActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    @Bind(R.id.student_list)
    SwipeMenuRecyclerView studentList;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    private String name;
    private MyAdapter adapter;
    private String premisesId;
    /**
     * The Entrance passed in as the "item" extra; only its premises id is used.
     */
    private Entrance item;
    /**
     * Last parsed page reply; refreshView reads its list, so it must be set before refreshView
     * runs.
     */
    private PageAuthPerson pageAuthPerson;
    /**
     * Backing list for MyAdapter; it is cleared on a new search or refresh and appended to on
     * load-more.
     */
    private List<AuthPerson> checkInPersonList = new ArrayList<>();
    /**
     * One-based page sent as curPage; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int pageNum = 1;//当前页
    /**
     * Starts at 1, so until a reply arrives pageNum < totalPage is false and load-more reports
     * that there is no more data.
     */
    private int totalPage = 1;//总页数
    private int totalCount = 1;//总条数
    /**
     * Tells refreshView whether the new page replaces the list or extends it; it stays true after
     * a load-more until a search or refresh resets it.
     */
    private boolean ifLoadMore = false;//是否加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_inside_search);
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        name = getIntent().getStringExtra("name");
        item = (Entrance) getIntent().getSerializableExtra("item");
        initViews();
        // Without a premises id no request is made here, so the list stays empty until the user
        // searches or refreshes, and those requests then omit premisesId.
        if (item!=null&&!TextUtils.isEmpty(item.getPremisesId())){
            premisesId=item.getPremisesId();
            getStudentData("");
        }
    }

    private void initViews() {
        // Binding must come before the listener setup below, which uses the bound fields.
        ButterKnife.bind(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Fires on the keyboard's search action or on an Enter key event; keyEvent can be
                // null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH  ||
                        ((keyEvent != null)&&
                                (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // A new search starts again from page 1 and replaces the list rather than
                    // appending to it.
                    pageNum=1;
                    ifLoadMore=false;
                    String keyWord = searchEdit.getText().toString();
                    // Both branches do the same thing: an empty keyword is passed as "", which
                    // getStudentData sends without a search parameter.
                    if (!TextUtils.isEmpty(keyWord)){
                        getStudentData(keyWord);
                    }else {
                        getStudentData("");
                    }
                }
                // Returning false lets the editor still apply its default handling of the action.
                return false;
            }
        });
        adapter = new MyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        studentList.setLayoutManager(linearLayoutManager);// 布局管理器。
        // Enables the library's built-in footer, so scrolling to the end triggers onLoadMore.
        studentList.useDefaultLoadMore();
        studentList.setAdapter(adapter);
        // 设置下拉刷新监听。
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum=1;
                ifLoadMore=false;
                String keyWord = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(keyWord)){
                    getStudentData(keyWord);
                }else {
                    getStudentData("");
                }
            }
        });
        // 设置加载更多监听。
        studentList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageNum 2 and totalPage 3, page 3 is requested; at pageNum 3 the
                // else branch ends loading and shows a no-more-data toast.
                if (pageNum < totalPage) {
                    pageNum++;
                    ifLoadMore = true;
                    String keyWord =searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(keyWord)){
                        getStudentData(keyWord);
                    }else {
                        getStudentData("");
                    }
                    // Marks loading as finished right after the request is sent, before its reply
                    // arrives; refreshView calls it again once data comes back.
                    studentList.loadMoreFinish(false, true);
                }else {
                    studentList.loadMoreFinish(false,false);
                    showCustomToast("没有更多数据了");
                }

            }
        });
    }

    private void refreshView() {
        // Both branches show the count, e.g. a totalCount of 37 gives the title 楼内人员(37).
        if (totalCount != 0) {
            titleName.setText("楼内人员" + "(" + totalCount + ")");
        } else {
            titleName.setText("楼内人员" + "(" + 0 + ")");
        }
        List<AuthPerson> list = pageAuthPerson.getList();
        // On a fresh load the old rows are dropped so page 1 replaces them; on load-more the new
        // page is appended after them.
        if (!ifLoadMore) {
            checkInPersonList.clear();
        }
        // A null or empty page list leaves the rows as they are after any clear above.
        if (list != null && list.size() > 0) {
            checkInPersonList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        studentList.loadMoreFinish(false, true);
    }

    private void getStudentData(String search) {
        // showProcess here is paired with stopProcess in both the success and the failure
        // callback.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The building filter is sent only when a premises id exists; otherwise only tokenId,
        // userId, collegeId, curPage and any keyword are sent.
        if (!TextUtils.isEmpty(premisesId)) {
            requestParams.addQueryStringParameter("premisesId", premisesId);//公寓楼栋id
        }
        // curPage is the one-based pageNum turned into a string.
        requestParams.addQueryStringParameter("curPage", "" + pageNum);
        if (!TextUtils.isEmpty(search)){
            requestParams.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ENTRANCE_INSIDE_LIST
                , requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress dialog and refresh spinner are stopped before parsing, so
                        // they close even if parsing throws.
                        stopProcess();
                        swipeRefreshLayout.setRefreshing(false);
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // Only code 200 with a body is treated as data; totalPage and
                            // totalCount are stored before refreshView, so both the title and the
                            // next load-more check use the new values.
                            if (code == 200) {
                                if (jsonObject.has("body")) {
                                    pageAuthPerson = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), PageAuthPerson.class);
                                    if (pageAuthPerson!=null) {
                                        totalPage = pageAuthPerson.getTotalPage();
                                        totalCount = pageAuthPerson.getTotalCount();
                                        refreshView();

                                    }else {
                                        showCustomToast("没有数据");
                                    }
                                } else {
                                    ToastUtil.showS(context, "数据格式错误");
                                }
                            } else {
                                // Any other code shows the server's message; a failed load-more
                                // lowers pageNum so the same page is requested next time.
                                ToastUtil.showS(context, jsonObject.optString("message"));
                                if (ifLoadMore) {
                                    pageNum--;
                                }
                            }
                        } catch (Exception e) {
                            // A parse error, including a missing code field, lands here and its
                            // message is shown as a toast.
                            e.printStackTrace();
                            ToastUtil.showS(context, e.getMessage());
                        }

                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.showS(context, s);
                        // Undoes the raise from onLoadMore, e.g. a failed request for page 3
                        // returns pageNum to 2.
                        if (ifLoadMore) {
                            pageNum--;
                        }

                    }
                }

        );
    }

    @OnClick({R.id.left_button, R.id.title_name})
    public void onViewClicked(View view) {
        // Only the id R.id.leftButton closes the activity; a click on the title, or on any other
        // id, matches no case and does nothing.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    /**
     * Renders checkInPersonList directly, so any change to that list needs notifyDataSetChanged,
     * as refreshView calls.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = getLayoutInflater().inflate(R.layout.auth_sudent_look_item_layout, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // item is final so the click listener below opens the person bound at this position.
            final AuthPerson item = checkInPersonList.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getImageUrl()))
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon, App.getPortraitImageLoaderDisplayOpition());
                else
                    holder.itemIcon.setImageResource(R.drawable.default_head);
                // Shows a one-based row number, e.g. position 0 displays 1.
                holder.itemPosition.setText((position + 1) + "");
                if (!TextUtils.isEmpty(item.getName()))
                    holder.itemName.setText(item.getName());
                else
                    holder.itemName.setText("");
                // Sex values 0 and 1 each pick a background; any other value leaves the background
                // the holder already had.
                if (item.getSex() == 0)
                    holder.itemSex.setBackgroundResource(R.drawable.sexmale);
                else if (item.getSex() == 1)
                    holder.itemSex.setBackgroundResource(R.drawable.sexfemale);
                if (!TextUtils.isEmpty(item.getStudentNo()))
                    holder.itemStudentNum.setText(item.getStudentNo());
                else
                    holder.itemStudentNum.setText("");
                if (!TextUtils.isEmpty(item.getRoomNo()))
                    holder.itemRoomNum.setText(item.getRoomNo());
                else
                    holder.itemRoomNum.setText("");
                if (!TextUtils.isEmpty(item.getRoomInfo()))
                    holder.areaPremise.setText(item.getRoomInfo());
                else
                    holder.areaPremise.setText("");
                if (!TextUtils.isEmpty(item.getFacultyName()))
                    holder.itemStudentYuanxi.setText(item.getFacultyName());
                else
                    holder.itemStudentYuanxi.setText("");
                // Grade name followed directly by class name with no separator; the text is empty
                // when both are missing.
                String text = "";
                if (!TextUtils.isEmpty(item.getGradeName()))
                    text += item.getGradeName();
                if (!TextUtils.isEmpty(item.getClassName()))
                    text += item.getClassName();
                holder.gradeClass.setText(text);
                if (!TextUtils.isEmpty(item.getMajorName()))
                    holder.itemStudentZhuanye.setText(item.getMajorName());
                else
                    holder.itemStudentZhuanye.setText("");
                if (!TextUtils.isEmpty(item.getNativePlace()))
                    holder.itemStudentJiguan.setText(item.getNativePlace());
                else
                    holder.itemStudentJiguan.setText("");
                // transValue fills the text from the raw value with mode 2; the colour depends
                // only on whether the raw value is "1".
                if (!TextUtils.isEmpty(item.getPeoples())) {
                    transValue(2, holder.itemStudentMinzu, item.getPeoples());
                    if (item.getPeoples().equals("1"))
                        holder.itemStudentMinzu.setTextColor(Color.parseColor("#5599e5"));
                    else
                        holder.itemStudentMinzu.setTextColor(Color.parseColor("#CF7827"));
                } else
                    holder.itemStudentMinzu.setText("");
                // Tapping a row opens AccessWaterStudentSimpleDetial with the person's id as the
                // "studentId" extra.
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        Intent studentIntent = new Intent(context, AccessWaterStudentSimpleDetial.class);
                        studentIntent.putExtra("studentId", item.getStudentId());
                        context.startActivity(studentIntent);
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
     * Holds each row's child views, looked up once when the row is inflated so that binding needs
     * no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public field with the same name as the inherited itemView, set to the same root view.
         */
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
