/*
 * Shows a paged, searchable list of checked-in people and lets the user open one, or in pick mode
 * return one to the caller. onCreate binds the views and wires the search box, pull-to-refresh,
 * load-more and the switch group, then requests page 1. Each trigger sets pageNum and
 * isPullRefresh and calls getStudentData, which POSTs the filters and the page number. On success
 * the parsed page goes through refreshView, which replaces or extends checkInPersonList, the list
 * that MyAdapter renders. Tapping a row either hands the person back through setResult or asks the
 * server whether the current user may manage that person before opening the detail screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

/**
 * Registers itself with mSwitchGroup as its item handler, and onClick treats any clicked
 * SwitchItemView as a first-character filter.
 */
public class HouseThingSearchActivity extends NormalActivity implements SwitchGroup.ItemHander{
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
    @Bind(R.id.switch_group)
    SwitchGroup mSwitchGroup;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.student_list)
    SwipeMenuRecyclerView studentList;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    /**
     * Class filter taken from the intent extra "list"; when it is null or empty, no request body
     * is sent.
     */
    private ArrayList<FacultyMajorGradeClass> list;
    /**
     * Backing list for MyAdapter; it is changed only by refreshView and onClick, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<CheckInPerson> checkInPersonList = new ArrayList<>();
    /**
     * Page index sent with the next request, starting at 1. Load-more raises it before sending,
     * and a failed request resets it to loadedPage.
     */
    private int pageNum = 1;
    private MyAdapter adapter;
    /**
     * When true, the next successful page replaces the list instead of being appended to it;
     * refreshView and onFailure both reset it to false.
     */
    private boolean isPullRefresh = false;
    /**
     * Last page parsed from a successful response; while it is still null, load-more does not
     * request another page.
     */
    private PageCheckInPerson pageCheckInPerson;
    /**
     * Total page count from the last parsed page; load-more stops once pageNum reaches it.
     */
    private int totalPage = 1;
    /**
     * Set from the intent extra "pick"; it decides what tapping a row does.
     */
    private boolean pick = false;
    /**
     * Page index of the last response shown. A failed request falls back to it.
     */
    private int loadedPage = 1;
    /**
     * First-character and class filters of the latest request, repeated by load-more.
     */
    private String lastFirstChar = "";
    /**
     * Becomes null once a search, a refresh or a switch item issues a request, because those
     * callers pass null.
     */
    private List<FacultyMajorGradeClass> lastClassList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_search_layout);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Binding has to happen before initViews, which registers listeners on the bound fields.
        ButterKnife.bind(this);
        initViews();
        list = (ArrayList<FacultyMajorGradeClass>) getIntent().getSerializableExtra("list");
        pick = getIntent().getBooleanExtra("pick",false); //是否是点击返回值
        // First load of page 1, appended to the empty list. Only this call passes the caller's
        // filter, which load-more then repeats; search, refresh and switch requests pass null.
        getStudentData("", "", list);
    }

    private void initViews() {
        // Only the keyboard's search action starts a query. It hides the keyboard, resets to page
        // 1 and sets isPullRefresh so that the results replace the current list.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    pageNum = 1;
                    isPullRefresh = true;
                    String searchContent = searchEdit.getText().toString();
                    // An empty box yields the same request as the other branch, since
                    // getStudentData leaves out an empty searchContent; both branches also drop
                    // any first-character filter chosen earlier.
                    if (!TextUtils.isEmpty(searchContent)) {
                        getStudentData(searchContent, "", null);
                    } else {
                        getStudentData("", "", null);
                    }
                }
                // Returning false lets the EditText keep its default handling of the action.
                return false;
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The right button is hidden, and onClick does nothing for it.
        rightButton.setVisibility(View.GONE);
        adapter = new MyAdapter();

        final CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        studentList.setLayoutManager(manager);
        studentList.useDefaultLoadMore();
        studentList.setAdapter(adapter);
        // Asks for the next page only when a page has already loaded and pageNum is below
        // totalPage. Example: with totalPage 3, pageNum 2 becomes 3 and page 3 is requested; at
        // pageNum 3 the footer reports no more data and a toast is shown. The search text is read
        // again, while the first-character and class filters come from the previous request.
        studentList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageCheckInPerson != null) {
                    if (pageNum < totalPage) {
                        pageNum = pageNum + 1;
                        String searchContent = searchEdit.getText().toString();
                        if (!TextUtils.isEmpty(searchContent)) {
                            getStudentData(searchContent, lastFirstChar, lastClassList);
                        } else {
                            getStudentData("", lastFirstChar, lastClassList);
                        }
                        // Marks the footer as having more data right away, before the response
                        // arrives; refreshView marks it again once items arrive.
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
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light
                , android.R.color.holo_green_light, android.R.color.holo_green_light);
        // A pull resets to page 1 and clears the first-character and class filters, keeping only
        // the typed text.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                isPullRefresh = true;
                String searchContent = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(searchContent)) {
                    getStudentData(searchContent, "", null);
                } else {
                    getStudentData("", "", null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Uses the switch item's text as the first-character filter. The list is emptied at once,
        // the search text is cleared, and page 1 is requested with that character alone.
        if (v instanceof SwitchItemView) {
            CharSequence tag = ((SwitchItemView) v).getText();
            checkInPersonList.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            isPullRefresh = true;
            searchEdit.setText("");
            getStudentData("", (String) tag, null);
        } else if(v == leftButton){
            finish();
        } else if(v == rightButton) {

        }
    }

    /**
     * Runs only after a successful, non-null page. It records pageNum as loadedPage, then replaces
     * checkInPersonList when isPullRefresh is set and appends to it otherwise. Example: with 10
     * rows shown, a page 2 with 10 more grows the list to 20; with isPullRefresh set, the list
     * would hold just those 10. An empty or null page clears the list on refresh and leaves it
     * unchanged on append, and in both cases the load-more footer is left as it was.
     */
    private void refreshView(){
        loadedPage = pageNum;
        List<CheckInPerson> list = pageCheckInPerson.getList();
        if (isPullRefresh) {
            isPullRefresh = false;
            checkInPersonList.clear();
            if (list != null && list.size() > 0) {
                checkInPersonList.addAll(list);
                studentList.loadMoreFinish(false, true);
            }
            adapter.notifyDataSetChanged();
        } else {
            int prevSize = checkInPersonList.size();
            if (list != null && list.size() > 0) {
                checkInPersonList.addAll(list);
                studentList.loadMoreFinish(false, true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取学生分页列表
     **/
    private void getStudentData(String searchContent, String firstChar, List<FacultyMajorGradeClass> list) {
        // Stored before sending, so load-more repeats these filters even if this request fails.
        lastFirstChar = firstChar;
        lastClassList = list;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("pageNum", pageNum + "");
        // An empty search text or first character is left out of the query rather than sent blank.
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("searchContent", searchContent);
        }
        if (!TextUtils.isEmpty(firstChar)) {
            params.addQueryStringParameter("firstChar", firstChar);
        }
        // A non-empty class filter goes as a JSON body of the form {"facultyMajorGradeClassList":
        // [...]} with a JSON content type; otherwise the POST carries only query parameters. If
        // building the UTF-8 entity throws, the stack trace is printed and the request goes out
        // without a body.
        if (list != null && list.size() > 0) {
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity("{\"facultyMajorGradeClassList\":"
                        + JSONBuilder.getBuilder().toJson(list) + "}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets a socket read timeout of 35000 ms on the HttpUtils returned by HttpTools.
        httpUtils.configSoTimeout(35000);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GET_CHECK_IN_PERSON_PAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both outcomes stop the progress indicator and the refresh spinner before
                // handling the result.
                stopProcess();
                swipeRefreshLayout.setRefreshing(false);
                String result = responseInfo.result;
                try {
                    JSONObject jobj = new JSONObject(result);
                    int code = jobj.getInt("code");
                    // Only code 200 with a body field is parsed into a page. Another code shows
                    // the server's message, a missing body or a null parse result shows a toast,
                    // and any exception while parsing shows its message. Only the refreshView path
                    // updates loadedPage.
                    if (code == 200) {
                        if (jobj.has("body")) {
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            pageCheckInPerson = builder.jsonToObject(jobj.getString("body"), PageCheckInPerson.class);
                            if (pageCheckInPerson != null) {
                                totalPage = pageCheckInPerson.getTotalPage();
                                refreshView();
                            } else {
                                showCustomToast("没有数据");
                            }
                        } else {
                            ToastUtil.showS(context, "数据格式错误");
                        }
                    } else {
                        String showText = jobj.optString("message");
                        ToastUtil.showS(context, showText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(context, e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                stopProcess();
                swipeRefreshLayout.setRefreshing(false);
                // Rolls pageNum back to the last page shown. Example: loadedPage 2 and a failed
                // request for page 3 leave pageNum at 2, so the next load-more asks for page 3
                // again. Any pending replace is also dropped.
                pageNum = loadedPage;
                isPullRefresh = false;
                String exceptionMessage = message;
                ToastUtil.showS(context, exceptionMessage);
            }
        });
    }

    /**
     * 验证当前用户是否有权限管理此学生
     **/
    private void checkAllowManageStudent(final String stuId) {
        // Asks the server whether the current user may manage the person with stuId. A 200 reply
        // whose body is true opens FloorRoomSimpleDetialActivity with the id as the "studentId"
        // extra. A false or missing body shows a refusal toast, another code shows the code and
        // the message, a network failure shows a retry toast, and a parse error is only printed.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", stuId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CHECK_AUTH_MANAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jobj = new JSONObject(responseInfo.result);
                    int code = jobj.getInt("code");
                    if (code == 200) {
                        boolean canManage = jobj.optBoolean("body", false);
                        if (canManage) {
                            Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                            intent.putExtra("studentId", stuId);
                            context.startActivity(intent);
                        } else {
                            showCustomToast("抱歉，您暂时无权查看该人员信息");
                        }
                    } else {
                        showCustomToast(jobj.optInt("code") + " " + jobj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                showCustomToast("数据加载失败，请稍后重试");
            }
        });
    }

    /**
     * Renders checkInPersonList, one row per entry. getItemCount reads the list directly, so every
     * change to the list must be followed by a notify call.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.house_thing_search_item_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int pos) {
            // A null entry leaves the recycled row showing whatever it was bound to before.
            final CheckInPerson item = checkInPersonList.get(pos);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon,
                            App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.itemIcon.setImageResource(R.drawable.default_head);
                }
                // The position is shown 1-based, so the first row reads 1.
                holder.itemPosition.setText((pos + 1) + "");
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                } else {
                    holder.itemName.setText("");
                }
                // Sex values "0" and "1" each select a drawable; any other value leaves the
                // background as an earlier binding set it.
                if("0".equals(item.getSex())) {
                    holder.itemSex.setBackgroundResource(R.drawable.sexmale);
                } else if("1".equals(item.getSex())) {
                    holder.itemSex.setBackgroundResource(R.drawable.sexfemale);
                }
                if (!TextUtils.isEmpty(item.getStudentNo())) {
                    holder.itemStudentNum.setText(item.getStudentNo());
                } else {
                    holder.itemStudentNum.setText("");
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.itemRoomNum.setText(item.getRoomNum());
                } else {
                    holder.itemRoomNum.setText("");
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    holder.areaPremise.setText(item.getPremisesName());
                } else {
                    holder.areaPremise.setText("");
                }
                if (!TextUtils.isEmpty(item.getFacultyName())) {
                    holder.itemStudentYuanxi.setText(item.getFacultyName());
                } else {
                    holder.itemStudentYuanxi.setText("");
                }
                if(!TextUtils.isEmpty(item.getGrade())) {
                    holder.gradeClass.setText(item.getGrade());
                } else {
                    holder.gradeClass.setText("");
                }
                if (!TextUtils.isEmpty(item.getProgram())) {
                    holder.itemStudentZhuanye.setText(item.getProgram());
                } else {
                    holder.itemStudentZhuanye.setText("");
                }
                if (!TextUtils.isEmpty(item.getNativePlace())) {
                    holder.itemStudentJiguan.setText(item.getNativePlace());
                } else {
                    holder.itemStudentJiguan.setText("");
                }
                // This row is always made visible. A non-empty value is passed to transValue with
                // 2 and coloured one way for "1" and another way for any other value.
                holder.itemMinzuLayout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.getPeoples())) {
                    transValue(2,holder.itemStudentMinzu,item.getPeoples());
                    if(item.getPeoples().equals("1")) {
                        holder.itemStudentMinzu.setTextColor(Color.parseColor("#5599e5"));
                    } else {
                        holder.itemStudentMinzu.setTextColor(Color.parseColor("#CF7827"));
                    }
                } else {
                    holder.itemStudentMinzu.setText("");
                }
                // In pick mode the tap returns this item to the caller under the "item" extra with
                // RESULT_OK and closes the screen; otherwise it starts the permission check for
                // item.getId().
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if(pick) {
                            setResult(RESULT_OK,new Intent().putExtra("item",item));
                            finish();
                        } else {
                            checkAllowManageStudent(item.getId());
                        }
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
     * Holds a row's subviews, looked up once per created row. Its own itemView field hides the one
     * inherited from RecyclerView.ViewHolder, and both refer to the same row view.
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
        public LinearLayout itemMinzuLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemIcon = (CircleImageView)itemView.findViewById(R.id.item_icon);
            itemPosition = (TextView)itemView.findViewById(R.id.item_position);
            itemName = (TextView)itemView.findViewById(R.id.item_name);
            itemSex = (TextView)itemView.findViewById(R.id.item_sex);
            itemStudentNum = (TextView)itemView.findViewById(R.id.item_student_num);
            itemRoomNum = (TextView)itemView.findViewById(R.id.item_room_num);
            areaPremise = (TextView)itemView.findViewById(R.id.area_premise);
            itemStudentYuanxi = (TextView)itemView.findViewById(R.id.item_student_yuanxi);
            gradeClass = (TextView)itemView.findViewById(R.id.grade_class);
            itemStudentZhuanye = (TextView)itemView.findViewById(R.id.item_student_zhuanye);
            itemStudentJiguan = (TextView)itemView.findViewById(R.id.item_student_jiguan);
            itemStudentMinzu = (TextView)itemView.findViewById(R.id.item_student_peoples);
            itemMinzuLayout = (LinearLayout)itemView.findViewById(R.id.minzu_layout);
        }
    }

    class CustomLinearLayoutManager extends LinearLayoutManager {
        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Any IndexOutOfBoundsException thrown during layout is caught and printed, so that layout
         * pass ends without the exception reaching the RecyclerView.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
