/*
 * Shows the in-progress body-check projects for one college, one project per page, with that
 * project's exam items in a list. onCreate requires a collegeId extra, binds views, fetches the
 * refresh interval, computes permission flags on a separate thread and may show a notice dialog;
 * every onResume refetches the abnormal count and the project list. The fetched projects fill
 * pList, and currentPos picks which one showDetailInfo copies into physicalExamList, the list the
 * adapter renders, while dealPageLay updates the page indicator. Page changes come from the arrow
 * buttons or horizontal flings, and the refresh button works only after the countdown started by
 * each list load has finished.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physical;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.ProjectExam;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyCheckMainActivity extends NormalActivity implements GestureDetector.OnGestureListener {
    @Bind(R.id.personal_btn)
    TextView personalBtn;
    @Bind(R.id.unread_count_text)
    TextView unreadCountTv;
    @Bind(R.id.btn_refresh)
    TextView refreshBtn;
    @Bind(R.id.exam_name)
    TextView examName;
    @Bind(R.id.exam_start_and_end_time)
    TextView examStartAndEndTime;
    @Bind(R.id.tv_student_count)
    TextView tvStudentCount;
    @Bind(R.id.check_items_list)
    ListView checkItemsListView;
    @Bind(R.id.rootlay)
    LinearLayout rootLay;
    @Bind(R.id.exam_content_lay)
    LinearLayout examContentLay;
    @Bind(R.id.data_empty_lay)
    LinearLayout dataEmptyLay;
    @Bind(R.id.left_btn)
    TextView leftBtn;
    @Bind(R.id.right_btn)
    TextView rightBtn;
    @Bind(R.id.pageText)
    TextView pageText;
    @Bind(R.id.page_btn_lay)
    LinearLayout pageBtnLay;

    /**
     * Recreated on every tap of the personal button; the menu item listeners dismiss whichever
     * popup is current.
     */
    private PopupWindow mPopupWindow;
    /**
     * Countdown that re-enables refreshing; initViews builds it with the default interval and
     * getRefreshInterval replaces it once the server answers with code 200.
     */
    private TimeCount time;

    /**
     * Static, so it is shared by every instance of this activity and reachable from other classes;
     * each request here sends it as the collegeId parameter.
     */
    public static String collegeId = "";
    /**
     * Projects from the last successful list load; cleared and refilled on each load.
     */
    private List<Physical> pList = new ArrayList<>();
    /**
     * Index into pList of the project on screen; the paging code and the clamp in getListData keep
     * it within 0..totalCount-1 while pList is non-empty.
     */
    private int currentPos = 0;
    /**
     * Size of pList after the last load, or 0 when it was empty; page bounds and the page
     * indicator are computed from it.
     */
    private int totalCount = 0;

    private BodyCheckItemGridAdapter itemAdapter;
    /**
     * The same list object is handed to the adapter, so showDetailInfo changes what the list view
     * shows by editing this list in place and then notifying the adapter.
     */
    private List<PhysicalExam> physicalExamList = new ArrayList<>();

    /**
     * Seconds between allowed manual refreshes; multiplied by 1000 for the countdown, e.g. 30
     * gives a 30000 ms timer.
     */
    private int refreshInterval = 30;
    /**
     * Server count shown as a badge on the title bar and in the popup menu; 0 or less hides both.
     */
    private int abnormalCount = 0;

    /**
     * Set true only when the countdown finishes and back to false at the start of each list load,
     * which throttles the refresh button.
     */
    private boolean canRefresh = false;
    /**
     * Filled on the thread started in onCreate; showTitleMenu opens the management menu when any
     * one of the three is true.
     */
    private boolean isTiJianSheZhi = false;
    private boolean isTiJianChaKan = false;
    private boolean isTiJianXiaoHao = false;
    private boolean isHavePayed = false;//是否已经缴费

    /**
     * Replaced by checkIfPay only when a non-200 reply carries a non-empty message.
     */
    private String payInfo = "查询缴费状态失败";

    /**
     * Minimum horizontal travel, in pixels, for a fling to change page; e.g. a fling from x=400 to
     * x=250 moves 150 and counts, one ending at x=300 moves 100 and does not.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private GestureDetector mGesture = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_main);
        collegeId = "";
        collegeId = getIntent().getStringExtra("collegeId");
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // and the empty string alike, so either case closes the screen with an error toast.
        if (!TextUtils.isEmpty(collegeId)) {
            // Views must be bound before the requests below, whose callbacks write into them.
            initViews();
            getRefreshInterval();
            // Permission checks run off the main thread; their flags are read later, when the user
            // taps the management item in the popup menu.
            new Thread() {
                @Override
                public void run() {
                    getPermissionsByUseridAndCollegeid();

                }
            }.start();
            // The notice dialog appears on each launch until the user taps the no-tip button
            // inside it.
            if(isShowNotice(context)){
                getNoticeContent();
            }
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again whenever the screen comes back to the front, e.g. after a
        // screen started from the item list closes, so the badge and project list are reloaded
        // each time.
        super.onResume();
        getAbNormalCount();
        getListData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Default countdown ticking once a second, so time is not null when a list load starts it
        // even if the interval request has not answered yet.
        time = new TimeCount(refreshInterval * 1000, 1000);
        mGesture = new GestureDetector(context, this);
        itemAdapter = new BodyCheckItemGridAdapter(context, physicalExamList);
        checkItemsListView.setAdapter(itemAdapter);
        checkItemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a second tap that arrives too soon after the previous one.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // getItemAtPosition returns the adapter's getItem, i.e. the PhysicalExam at that
                // index of physicalExamList.
                PhysicalExam pe = (PhysicalExam) parent.getItemAtPosition(position);
                // Booked items open the number-plate screen by item id; unbooked ones open the
                // booking screen with the whole item and its project id.
                if (pe.isBook()) {
                    startActivity(new Intent(context, MyNumberPlateActivity.class).putExtra("ItemId", pe.getId()));
                } else {
                    startActivity(new Intent(context, OrderBodyCheckActivity.class).putExtra("pe", pe)
                            .putExtra("physicalId",pe.getProjectId()));
                }
            }
        });
    }

    /**
     * 获取用户所拥有的权限信息
     */
    private void getPermissionsByUseridAndCollegeid() {
        // Each call checks one resource id; the three results matter only together in
        // showTitleMenu, where any true flag grants access.
        isTiJianSheZhi = judgePermission(ResourceId.PHYSICAL_SETTING_OPERATE);
        isTiJianChaKan = judgePermission(ResourceId.PHYSICAL_VIEW_OPERATE);
        isTiJianXiaoHao = judgePermission(ResourceId.PHYSICAL_ELIMINATION_OPERATE);
    }

    /**
     * 显示个人中心的菜单
     */
    private void showTitleMenu() {
        // The popup is anchored below the title bar and spans the full width.
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rl_title);
        View contentView = inflater.inflate(R.layout.body_check_main_menu_popwindow, null);
        final LinearLayout myCenterBtn = (LinearLayout) contentView.findViewById(R.id.my_center_btn);
        TextView abCountText = (TextView) contentView.findViewById(R.id.ab_count_text);
        LinearLayout noticeBtn = (LinearLayout) contentView.findViewById(R.id.notice_btn);
        LinearLayout mgrCenterBtn = (LinearLayout) contentView.findViewById(R.id.mgr_center_btn);
        // Uses the count from the last getAbNormalCount reply; the badge is hidden for 0.
        if (abnormalCount > 0) {
            abCountText.setText(abnormalCount + "");
            abCountText.setVisibility(View.VISIBLE);
        } else {
            abCountText.setVisibility(View.GONE);
        }
        // Passing true makes the popup focusable, so it receives key events such as back.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting a background drawable, here one with no bitmap so nothing is drawn, lets the
        // outside-touch setting take effect and close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(rootView);
        }

        myCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyBodyCheckOrderActivity.class));
                mPopupWindow.dismiss();
            }
        });

        noticeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNoticeContent();
                mPopupWindow.dismiss();
            }
        });

        mgrCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any one of the three permissions opens the management menu; the popup closes in
                // both branches.
                if (isTiJianSheZhi || isTiJianChaKan || isTiJianXiaoHao) {
                    startActivity(new Intent(context, BodyCheckMgrMenuActivity.class));
                } else {
                    showCustomToast("对不起，您没有管理权限");
                }
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Countdown between manual refreshes: the refresh text keeps a waiting colour while it runs,
     * and canRefresh turns true when it ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Switches the refresh text to its active colour and unlocks the refresh button.
            refreshBtn.setTextColor(Color.parseColor("#5599e5"));
            canRefresh = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Reapplied on each tick to keep the refresh text in its waiting colour while the
            // countdown runs.
            refreshBtn.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 获取自动刷新的时间间隔
     */
    private void getRefreshInterval() {
        // Asks the server for the refresh interval in seconds; a 200 reply replaces the countdown,
        // while any other reply or a failure keeps the current one.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_GET_REFRESH_NUM, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject obj = new JSONObject(json);
                            int code = obj.optInt("code");
                            if (code == 200) {
                                // optInt yields 0 when body is missing or not a number, and a 0
                                // interval gives a countdown that finishes at once; a reply of 60
                                // builds a 60000 ms timer.
                                refreshInterval = obj.optInt("body");
                                // Replaces the object only; a countdown already started keeps
                                // running on the old instance, and the new one is started by the
                                // next list load.
                                time = new TimeCount(refreshInterval * 1000, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * 获取体检异常信息
     */
    private void getAbNormalCount() {
        // Fetches the user's abnormal check count and updates the title badge; non-200 replies and
        // failures leave the badge as it was.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_GET_ABNORMAL_COUNT_BY_USER_ID, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject obj = new JSONObject(json);
                            int code = obj.optInt("code");
                            if (code == 200) {
                                // Also stored for showTitleMenu, which builds its own badge from
                                // this field.
                                abnormalCount = obj.optInt("body");
                                if (abnormalCount > 0) {
                                    unreadCountTv.setText(abnormalCount + "");
                                    unreadCountTv.setVisibility(View.VISIBLE);
                                } else {
                                    unreadCountTv.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * 获取体检公告
     */
    private void getNoticeContent() {
        // Requests the notice text and shows it in a full-screen dialog; called from onCreate when
        // the notice is enabled and from the popup menu regardless of that setting.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_GET_NOTICE, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject obj = new JSONObject(json);
                            int code = obj.optInt("code");
                            if (code == 200) {
                                // getJSONObject throws if body is missing or not an object, which
                                // the catch below swallows, so no dialog appears.
                                JSONObject body = obj.getJSONObject("body");
                                String content = body.optString("content");
                                // The reply can arrive after the activity has begun finishing, and
                                // a dialog would then be attached to a window that is going away.
                                if(!isFinishing()) {
                                    showNoticeDialog(BodyCheckMainActivity.this,content);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    //检查缴费情况
    private void checkIfPay() {
        // Builds its own HttpUtils instead of the shared one so it can turn off response caching
        // and set a 30 s timeout for this status query.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configTimeout(30*1000);

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.BODYCHECK_CHECK_STUDENT_CHECK_IF_PAY, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        //code:200  body:true表示已缴费  false表示未缴费
                        //code:其它   message表示提示信息
                        try {
                            JSONObject jo = new JSONObject(json);
                            int code = jo.optInt("code");
                            // On 200 the body boolean becomes the paid flag (false if absent); any
                            // other code clears the flag and keeps the server message in payInfo
                            // when one is given.
                            if (code == 200) {
                                isHavePayed = jo.optBoolean("body");
                            } else {
                                isHavePayed = false;
                                String msg = jo.optString("message");
                                if(!TextUtils.isEmpty(msg)){
                                    payInfo = msg;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("查询缴费状态失败,稍后请重试");
                    }
                });

    }

    /**
     * 获取体检列表
     */
    private void getListData() {
        // Locks the refresh button until the countdown started by this load finishes; with no
        // network no request is sent and the timer is not started here.
        canRefresh = false;
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", collegeId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_IN_PROGRESS_EXAM_TASKS, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String json = responseInfo.result.toString();
                            // The countdown starts on every reply, success or failure, so the
                            // refresh button unlocks refreshInterval seconds after the load ends.
                            time.start();//开始计时
                            try {
                                JSONObject obj = new JSONObject(json);
                                int code = obj.optInt("code");
                                if (code == 200) {
                                    JSONArray jArr = obj.getJSONArray("body");
                                    // Parses the body array into Physical objects; a null result
                                    // takes the empty-list branch below.
                                    List<Physical> list = JSONBuilder.getBuilder().jsonToObjects(jArr.toString(), Physical.class);
                                    stopProcess();
                                    pList.clear();
                                    // A null or empty list shows the empty-state layout and resets
                                    // the page index and page count to zero.
                                    if (list != null && list.size() > 0) {
                                        pList.addAll(list);
                                        totalCount = list.size();
                                        examContentLay.setVisibility(View.VISIBLE);
                                        dataEmptyLay.setVisibility(View.GONE);
                                        // Keeps the page index valid when the list shrank, e.g.
                                        // currentPos 4 with 3 projects becomes 2.
                                        if (currentPos >= totalCount) {
                                            currentPos = totalCount - 1;
                                        }
                                        showDetailInfo(pList.get(currentPos));
                                        dealPageLay();
                                    } else {
                                        // The page indicator is not updated in this branch because
                                        // the content layout holding it is hidden.
                                        totalCount = 0;
                                        currentPos = 0;
                                        examContentLay.setVisibility(View.GONE);
                                        dataEmptyLay.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    stopProcess();
                                    String msg = obj.optString("message");
                                    // Non-200 replies keep the previous list on screen and show
                                    // the code together with the server message.
                                    showCustomToast(code + " " + msg);
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            time.start();//开始计时
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 显示每个体检类型的信息
     */
    private void showDetailInfo(Physical p) {
        // Fills the header from one project and replaces the adapter's items with its exams; a
        // project with no exams leaves the list empty.
        examName.setText(p.getProjectName());
        examStartAndEndTime.setText(p.getStartDate() + " 至 " + p.getEndDate());
        tvStudentCount.setText(p.getAuthorityStudentCount() + "");
        List<PhysicalExam> exams = p.getPhysicalExams();
        physicalExamList.clear();
        if (exams != null && exams.size() > 0) {
            physicalExamList.addAll(exams);
        }
        // Needed because the adapter reads physicalExamList directly; without it the list view
        // would keep drawing the old rows.
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * 对页码的控制
     */
    private void dealPageLay() {
        // Shows a 1-based page number, e.g. currentPos 0 of 3 gives 1/3 with the left arrow hidden
        // and the right one shown; the last page hides the right arrow, and a single page hides
        // the whole arrow row. INVISIBLE keeps each arrow's space so the row does not shift.
        pageText.setText((currentPos + 1) + "/" + totalCount);
        if (totalCount == 1) {
            pageBtnLay.setVisibility(View.GONE);
        } else {
            pageBtnLay.setVisibility(View.VISIBLE);
            if (currentPos == 0) {
                leftBtn.setVisibility(View.INVISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
            } else if (currentPos == (totalCount - 1)) {
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.INVISIBLE);
            } else {
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 界面适配器
     */
    class BodyCheckItemGridAdapter extends BaseAdapter {
        /**
         * Renders the exam items of the current project; list is the activity's physicalExamList,
         * and getView also reads pList and currentPos for the quota figure.
         */
        private Context context;
        private LayoutInflater inflater = null;
        private List<PhysicalExam> list;

        public BodyCheckItemGridAdapter(Context context, List<PhysicalExam> list) {
            inflater = LayoutInflater.from(context);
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
            // Items carry no ids; the click handler looks up the item by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are looked up only for a newly inflated row; recycled rows reuse the holder
            // stored in their tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.body_check_item_list_grid_item, parent, false);
                holder.itemStatus = (TextView) convertView.findViewById(R.id.item_status);
                holder.itemIcon = ((ImageView) convertView.findViewById(R.id.item_icon));
                holder.itemName = ((TextView) convertView.findViewById(R.id.item_name));
                holder.numPlate = ((TextView) convertView.findViewById(R.id.num_plate));
                holder.orderDateTime = ((TextView) convertView.findViewById(R.id.order_date_time));
                holder.countBefore = ((TextView) convertView.findViewById(R.id.count_before));
                holder.averageCostTime = ((TextView) convertView.findViewById(R.id.average_cost_time));
                holder.predictTime = ((TextView) convertView.findViewById(R.id.predict_time));
                holder.checkPlace = ((TextView) convertView.findViewById(R.id.check_place));
                holder.checkPlace1 = ((TextView) convertView.findViewById(R.id.check_place1));
                holder.countShow = ((TextView) convertView.findViewById(R.id.count_show));
                holder.canNot = ((TextView) convertView.findViewById(R.id.can_not));
                holder.orderedLay = (LinearLayout) convertView.findViewById(R.id.have_ordered_lay);
                holder.notOrderedLay = (LinearLayout) convertView.findViewById(R.id.not_ordered_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PhysicalExam item = list.get(position);
            holder.itemName.setText(item.getExamName());

            // Both branches below set the visibility of both layouts each time because a recycled
            // row may have shown an item in the other booking state.
            holder.itemStatus.setTextColor(Color.parseColor("#ffffff"));
            boolean isBook = item.isBook();
            if (isBook) {
                holder.orderedLay.setVisibility(View.VISIBLE);
                holder.notOrderedLay.setVisibility(View.GONE);
                // Status 2 uses its own label and background and hides the queue, average-time and
                // predicted-time lines; any other status shows the booked label with those lines
                // visible.
                if (item.getMixStatus() == 2) {
                    holder.itemStatus.setText("已体检");
                    holder.itemStatus.setBackgroundColor(Color.parseColor("#CACACA"));
                    holder.averageCostTime.setVisibility(View.GONE);
                    holder.predictTime.setVisibility(View.GONE);
                    holder.countBefore.setVisibility(View.GONE);
                } else {
                    holder.itemStatus.setText("已预约");
                    holder.itemStatus.setBackgroundColor(Color.parseColor("#33d359"));
                    holder.countBefore.setVisibility(View.VISIBLE);
                    holder.averageCostTime.setVisibility(View.VISIBLE);
                    holder.predictTime.setVisibility(View.VISIBLE);
                    // Statuses 0, 1, 3 and 4 each set the queue line; 0 also hides the two time
                    // lines, and 1 shows how many people wait ahead of the user.
                    switch (item.getMixStatus()) {
                        case 0:
                            holder.countBefore.setText("未开始");
                            holder.countBefore.setBackgroundColor(Color.parseColor("#FC8C39"));
                            holder.averageCostTime.setVisibility(View.GONE);
                            holder.predictTime.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.countBefore.setText(Html.fromHtml("<font color=#666666 >您前面有:</font><font color=#ff0000 > " +
                                    item.getNumBeforeMine() + "</font><font color=#333333 > 位在等待</font>"));
                            holder.countBefore.setBackgroundColor(Color.parseColor("#00ffffff"));
                            break;
                        case 3:
                            holder.countBefore.setText("已结束");
                            holder.countBefore.setBackgroundColor(Color.parseColor("#B4B4B4"));
                            break;
                        case 4:
                            holder.countBefore.setText("已过号");
                            holder.countBefore.setBackgroundColor(Color.parseColor("#9F9F9F"));
                            break;
                    }
                    holder.averageCostTime.setText(Html.fromHtml("<font color=#666666 >人均用时:</font><font color=#333333 > " +
                            item.getAverageTime() + "分钟</font>"));
                    String arriveTime = "";
                    // Cuts the arrival time at its last colon, e.g. 09:30:00 becomes 09:30; a null
                    // or empty value hides the predicted-time line.
                    if(!TextUtils.isEmpty(item.getArrivedTime())){
                        arriveTime = item.getArrivedTime().substring(0,item.getArrivedTime().lastIndexOf(":"));
                    }else{
                        arriveTime = item.getArrivedTime();
                    }
                    if (!TextUtils.isEmpty(arriveTime)) {
                        holder.predictTime.setText(Html.fromHtml("<font color=#666666 >预计时间:</font><font color=#333333 > " +
                                arriveTime + "</font>"));
                    } else {
                        holder.predictTime.setVisibility(View.GONE);
                    }
                }
                holder.numPlate.setText(Html.fromHtml("<font color=#666666 >预约号:</font><font color=#36ad2d > " +
                        item.getNumPlate() + "</font>"));
                holder.orderDateTime.setText(Html.fromHtml("<font color=#666666 >预约时段:</font><font color=#333333 > " +
                        item.getMyOrderTime() + "</font>"));
                holder.checkPlace.setText(Html.fromHtml("<font color=#666666 >体检地点:</font><font color=#333333 > " +
                        item.getLocation() + "</font>"));
            } else {
                holder.itemStatus.setText("未预约");
                List<ProjectExam> pes = item.getProjectExams();
                // An unbooked item with project exams hides canNot; one with none shows canNot and
                // gets a different status background.
                if(pes!=null&&pes.size()>0) {
                    holder.itemStatus.setBackgroundColor(Color.parseColor("#ff0000"));
                    holder.canNot.setVisibility(View.GONE);
                }else{
                    holder.itemStatus.setBackgroundColor(Color.parseColor("#B4B4B4"));
                    holder.canNot.setVisibility(View.VISIBLE);
                }
                holder.orderedLay.setVisibility(View.GONE);
                holder.notOrderedLay.setVisibility(View.VISIBLE);
                // Quota shown as booked/total, where the total is the authorised student count of
                // the project on the current page, e.g. 12 booked of 80 reads (12 / 80).
                holder.countShow.setText(Html.fromHtml("<font color=#666666 >已预约/总名额:</font><font color=#333333 > (</font>" +
                        "<font color=#CF7827 >" + item.getAlreadyChoiceCount() + "</font>" +
                        "<font color=#333333 > / " + pList.get(currentPos).getAuthorityStudentCount() + ")</font>"));
                holder.checkPlace1.setText(Html.fromHtml("<font color=#666666 >体检地点:</font><font color=#333333 > " +
                        item.getLocation() + "</font>"));
            }
            // Icon numbers 0 to 3 pick a drawable; any other value falls back to the same one as
            // 1.
            int iconNum = item.getIconNum();
            switch (iconNum) {
                case 0:
                    holder.itemIcon.setBackgroundResource(R.drawable.add_group_member_button);
                    break;
                case 1:
                    holder.itemIcon.setBackgroundResource(R.drawable.common_check);
                    break;
                case 2:
                    holder.itemIcon.setBackgroundResource(R.drawable.check_blood);
                    break;
                case 3:
                    holder.itemIcon.setBackgroundResource(R.drawable.x_ray);
                    break;
                default:
                    holder.itemIcon.setBackgroundResource(R.drawable.common_check);
                    break;
            }
            return convertView;
        }

        /**
         * Holds one row's views so a recycled row skips the findViewById calls.
         */
        class ViewHolder {
            public TextView itemStatus;
            public TextView countShow;
            public TextView averageCostTime;
            public TextView predictTime;
            public TextView checkPlace;
            public TextView checkPlace1;
            public TextView itemName;
            public TextView countBefore;
            public TextView numPlate;
            public TextView orderDateTime;
            public TextView canNot;
            public ImageView itemIcon;
            public LinearLayout orderedLay;
            public LinearLayout notOrderedLay;
        }
    }

    /**
     * Shared click handler for the four buttons, reached through the binder's debouncing
     * listeners.
     */
    @OnClick({R.id.personal_btn, R.id.btn_refresh, R.id.left_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_btn:
                showTitleMenu();
                break;
            case R.id.btn_refresh:
                // Refresh works only after the countdown from the previous load has ended; earlier
                // taps just get a toast.
                if (canRefresh) {
                    getListData();//获取体检列表
                } else {
                    showCustomToast("您点的太快了，请稍后再试噢：）");
                }
                break;
            case R.id.left_btn:
                // The bound checks keep currentPos in 0..totalCount-1, so the arrows do nothing
                // past either end; onFling runs the same steps.
                if (currentPos > 0) {
                    currentPos--;
                    showDetailInfo(pList.get(currentPos));
                    dealPageLay();
                }
                break;
            case R.id.right_btn:
                if (currentPos < totalCount - 1) {
                    currentPos++;
                    showDetailInfo(pList.get(currentPos));
                    dealPageLay();
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Hands touches on the activity to the gesture detector so horizontal flings can change
        // page; touches consumed by child views, such as the list, do not arrive here.
        return mGesture.onTouchEvent(me);
    }

    /**
     * Returning true marks the event handled; only onFling changes state.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Only horizontal distance counts and velocity is ignored; a leftward fling shows the next
        // project and a rightward one the previous, each only inside the page bounds.
        float startX = e1.getX();
        float endX = e2.getX();
        if (startX > endX && ((startX - endX) > SWIPE_MIN_DISTANCE)) {//向左手势，显示下一个
            if (currentPos < (totalCount - 1)) {//最大页码
                currentPos++;
                showDetailInfo(pList.get(currentPos));
                dealPageLay();
            }
        } else if (startX < endX && ((endX - startX) > SWIPE_MIN_DISTANCE)) {///向右手势，显示上一个
            if (currentPos > 0) {//最小页码
                currentPos--;
                showDetailInfo(pList.get(currentPos));
                dealPageLay();
            }

        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }


    /**
     * Builds the notice dialog with scrollable text and three buttons: two just close it, and the
     * third also stores the no-more-notice setting. The window is resized to the display before
     * showing, and the caller here ignores the returned dialog.
     */
    public Dialog showNoticeDialog(Activity activity,String content) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.body_check_notice_layout, null);
        TextView contentTxt = (TextView)contentView.findViewById(R.id.notice_text);
        contentTxt.setText(content);
        contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        ImageButton exitBtn = (ImageButton) contentView.findViewById(R.id.notice_exit_btn);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.notice_know);
        TextView noTipBtn = (TextView) contentView.findViewById(R.id.notice_no_tip);

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        noTipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotShowNotice();
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A factor of 1.0 makes the dialog fill the display in both directions; a smaller factor
        // would shrink it proportionally.
        lp.height = (int) (display.getHeight() * 1.0); // 高度
        lp.width = (int) (display.getWidth() * 1.0); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * 获取体检公告的状态
     * 显示：true
     * 不显示：false
     */
    private boolean isShowNotice(Context context){
        // Only the stored string false, in any letter case, turns the notice off; a missing key
        // reads as enabled.
        boolean isShowNotice = false;
        SharedPreferences preferences = context.getSharedPreferences("bodyCheckNotice",Context.MODE_PRIVATE);
        isShowNotice = !(preferences.getString("isShowNotice","").equalsIgnoreCase("false"));
        return isShowNotice;
    }

    /**
     * 不再接收公告
     */
    private void setNotShowNotice(){
        // Stores the opt-out read by isShowNotice; commit writes it synchronously, so the next
        // launch sees it.
        SharedPreferences preferences = getSharedPreferences("bodyCheckNotice",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("isShowNotice","false");
        editor.commit();
    }
}
