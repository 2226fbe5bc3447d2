/*
 * Shows the user's online room-selection tasks for the college in AppConstants.indexCollegeId on
 * two tabs, one for the running task and one for finished tasks. From here the user can pause,
 * resume, close, edit, create and delete tasks. A tab change runs updateTab, which restyles both
 * labels and calls getTask with "1" or "2". getTask refills workingTaskList or overTaskList, and
 * initViewData switches panels and refreshes WorkAdapter and OverAdapter, which read those lists
 * directly. Changes go to the server through upData or deleteTask, after which the running list is
 * reloaded or the finished list is trimmed. onResume fetches processCount, which gates creating a
 * task.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveCellListActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.TimeTextView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own tab listener, so tab switches reach onTabChanged, which reloads the
 * chosen list.
 */
public class SelectRoomOnlineWork extends NormalActivity implements TabHost.OnTabChangeListener {
    @Bind(R.id.working_list)
    XSwipeMenuListView workingList;
    @Bind(R.id.working_close)
    TextView workingClose;
    @Bind(R.id.working_edit)
    TextView workingEdit;
    @Bind(R.id.working_data_layout)
    RelativeLayout workingDataLayout;
    @Bind(R.id.over_list)
    XSwipeMenuListView overList;
    @Bind(R.id.working_stop)
    TextView workingStop;
    @Bind(R.id.tabHost)
    TabHost tabHost;
    @Bind(R.id.select_room_create_task_text)
    TextView selectRoomCreateTaskText;
    @Bind(R.id.select_room_create_task_layout)
    RelativeLayout selectRoomCreateTaskLayout;
    /**
     * onClick handles the same id by finishing the activity.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    /**
     * onClick handles the same id by opening SelectRoomApprovalProcessSetting.
     */
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.three_state_layout)
    LinearLayout threeStateLayout;
    @Bind(R.id.working_start)
    TextView workingStart;
    @Bind(R.id.start_lauout)
    LinearLayout startLauout;
    /**
     * workText and overText are kept as fields so updateTab can relabel and recolour the tab
     * titles without searching the indicator views again.
     */
    private WorkAdapter workAdapter;
    private OverAdapter overAdapter;
    private TextView workText;
    private TextView overText;
    private View workView;
    private View overView;
    /**
     * workCount and overCount feed the tab labels in updateTab, and a label gains its count only
     * when the value is above zero. getTask sets workCount to 1 when the running tab returns
     * tasks, and sets overCount from the body's endCount.
     */
    int workCount = 0;
    int overCount = 0;
    /**
     * Filled by getProcessCount on each resume. Until that response arrives it stays 0, and the
     * create button only shows a toast.
     */
    private int processCount = 0;
    private boolean isrun = false;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;

    /**
     * Both lists belong to the activity and are read by the adapters on every getCount and getView
     * call. Any change must therefore be followed by notifyDataSetChanged before the list views
     * redraw.
     */
    private List<ChoiceRoomTask> workingTaskList = new ArrayList<>();
    private List<ChoiceRoomTask> overTaskList = new ArrayList<>();

    /**
     * Order matters here. setContentView must come before ButterKnife.bind so the required views
     * exist, and bind must come before initViews, which uses tabHost and both list fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_work_layout);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Refreshes processCount every time the screen returns to the foreground, for example when
     * coming back from the screen opened by right_text. The task lists themselves are not reloaded
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getProcessCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 设置界面数据列表
     */
    private void initViewData() {

        if (workingTaskList.size() > 0) {
            // Only the first running task drives the panels, and every action button in onClick
            // also acts on index 0. Types 1 and 2 show threeStateLayout and hide startLauout, type
            // 4 does the reverse, and type 3 leaves both as they were.
            ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
            //如果有任务就展示 任务状态
            if (choiceRoomTask.getType() == 1) {// '1': '未开始',
                threeStateLayout.setVisibility(View.VISIBLE);
                startLauout.setVisibility(View.GONE);
            } else if (choiceRoomTask.getType() == 2) {// '2': '进行中',
                threeStateLayout.setVisibility(View.VISIBLE);
                startLauout.setVisibility(View.GONE);
            } else if (choiceRoomTask.getType() == 3) {// '3': '已结束',

            } else if (choiceRoomTask.getType() == 4) {// '4': '已暂停',
                threeStateLayout.setVisibility(View.GONE);
                startLauout.setVisibility(View.VISIBLE);
            }
            workingDataLayout.setVisibility(View.VISIBLE);
            selectRoomCreateTaskLayout.setVisibility(View.GONE);

            // The change line appears only when updateTime is non-empty. The phone is set only
            // when present, so an empty phone keeps whatever text the view held before.
            if (!TextUtils.isEmpty(choiceRoomTask.getUpdateTime())) {
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(choiceRoomTask.getUpdateTime());
                if (!TextUtils.isEmpty(choiceRoomTask.getUpdateUserPhone())) {
                    layoutChangePhone.setText(choiceRoomTask.getUpdateUserPhone());
                }
            } else {
                changeTimeLayout.setVisibility(View.GONE);
            }
        } else {
            // With no running task, the create panel replaces the data panel and the change line
            // is hidden.
            workingDataLayout.setVisibility(View.GONE);
            selectRoomCreateTaskLayout.setVisibility(View.VISIBLE);
            changeTimeLayout.setVisibility(View.GONE);

        }
        // Both adapters are notified whichever tab was fetched, because getTask empties both lists
        // before filling one.
        workAdapter.notifyDataSetChanged();

        overAdapter.notifyDataSetChanged();
    }

    /**
     * Parallel arrays from resources: locaNames[i] is the label shown for the choice-object code
     * locaCodes[i]. The adapters index both arrays with the same i, so they need the same length
     * and order.
     */
    private String[] locaNames, locaCodes;

    private void initViews() {


        locaNames = getResources().getStringArray(R.array.select_student_type);
        locaCodes = getResources().getStringArray(R.array.select_student_type_code);

        findViewById(R.id.over_search_layout).setVisibility(View.GONE);
        // A TabHost used outside a TabActivity needs setup() before addTab, or adding a tab fails.
        tabHost.setup();
        // Both indicators inflate tab_layout with no parent. updateTab later finds each tab's
        // R.id.line inside the indicator view that the tab widget holds as its child.
        workView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        workText = (TextView) workView.findViewById(R.id.tab_title);
        workText.setText("进行中");
        workText.setTextSize(16);// 默认大小
        overView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(R.id.tab_title);
        overText.setText("已结束");
        overText.setTextSize(16);// 默认大小
        TabHost.TabSpec tab1 = tabHost.newTabSpec("working").setIndicator(workView).setContent(R.id.linearLayout_working);
        tabHost.addTab(tab1);
        TabHost.TabSpec tab2 = tabHost.newTabSpec("over").setIndicator(overView).setContent(R.id.linearLayout_over);
        tabHost.addTab(tab2);
        tabHost.setCurrentTab(0);
        // The first tab is made current before updateTab, so this first pass highlights the
        // running tab and calls getTask("1"). The listener is attached only afterwards, so this
        // initial load does not also go through onTabChanged.
        updateTab(tabHost, workCount, overCount);
        tabHost.setOnTabChangedListener(this);
        // The data panel stays hidden until initViewData finds a running task.
        workingDataLayout.setVisibility(View.GONE);
        // Pull-to-refresh and load-more are off on both lists. Reloads come only from tab changes,
        // from a successful upData, and from the 1101 activity result.
        workingList.setPullLoadEnable(false);
        workingList.setPullRefreshEnable(false);
        workAdapter = new WorkAdapter();
        workingList.setAdapter(workAdapter);

        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);
    }

    /**
     * Walks the tab widget's children, where index 0 is the running tab and 1 the finished tab, in
     * the order addTab was called. Each pass resets size and typeface and appends the count when
     * it is positive; a count of 0 leaves the earlier label text unchanged. The current tab shows
     * its underline, gets a distinct text colour and fetches its list; the other tab hides its
     * underline and turns black. For example, with workint 1 and the finished tab current, the
     * first label gets "(1)" appended and getTask("2") runs.
     */
    private void updateTab(final TabHost tabHost, int workint, int overint) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View tabView = tabHost.getTabWidget().getChildAt(i);
            if (i == 0) {
                TextView line = (TextView) tabView.findViewById(R.id.line);
                workText.setTextSize(16);
                workText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (workint > 0)
                    workText.setText("进行中" + "(" + workint + ")");
                if (tabHost.getCurrentTab() == i) {
                    line.setVisibility(View.VISIBLE);
                    workText.setTextColor(0xFF5599E5);
                    // The fetch sits inside the restyling loop, so every call to updateTab sends
                    // one request, for the tab that is current.
                    getTask("1");
                } else {
                    line.setVisibility(View.GONE);
                    workText.setTextColor(0xFF000000);
                }
            } else if (i == 1) {
                TextView line = (TextView) tabView.findViewById(R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (overint > 0)
                    overText.setText("已结束" + "(" + overint + ")");
                if (tabHost.getCurrentTab() == i) {
                    line.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xFF5599E5);
                    getTask("2");
                } else {
                    line.setVisibility(View.GONE);
                    overText.setTextColor(0xFF000000);
                }
            }
        }
    }

    @Override
    @OnClick({R.id.leftButton, R.id.right_text, R.id.select_room_create_task_text, R.id.working_stop, R.id.working_close, R.id.working_edit,R.id.working_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(SelectRoomOnlineWork.this, SelectRoomApprovalProcessSetting.class));
                break;
            case R.id.working_stop:
                new AlertView("操作确认", "是否确认暂停该选房任务？暂停后，可以再次开启。", "取消",
                        new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The dialog's others array holds one entry, so position 0 is that confirm
                        // button. No other position triggers the request.
                        if (position == 0) {
                            // The size check guards the read of index 0 in case a reload emptied
                            // the list while the dialog was open.
                            if (workingTaskList.size() > 0) {
                                ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
                                choiceRoomTask.setCloseStatus(1);
                                upData(choiceRoomTask);
                            }
                        }
                    }
                }).show();
                break;
            case R.id.working_close:
                new AlertView("操作确认", "是否确认关闭该选房任务？关闭后，将无法再次开启！", "取消",
                        new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            if (workingTaskList.size() > 0) {
                                ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
                                choiceRoomTask.setCloseStatus(2);
                                upData(choiceRoomTask);
                            }
                        }
                    }
                }).show();
                break;
            case R.id.select_room_create_task_text:
                // Creating a task needs at least one approval process on the server. processCount
                // stays 0 until getProcessCount succeeds.
                if (processCount > 0) {
                    // type 0 opens AddSelectRoomOnlineWork for a new task, while working_edit
                    // passes type 1 with the current task. Both use request code 1101 so that
                    // onActivityResult can reload the running tab.
                    startActivityForResult(new Intent(SelectRoomOnlineWork.this, AddSelectRoomOnlineWork.class)
                            .putExtra("type", 0), 1101);
                } else {
                    showCustomToast("请先创建审批流程");
                }
                break;
            case R.id.working_edit:
                if (workingTaskList.size() > 0) {
                    ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
                    startActivityForResult(new Intent(SelectRoomOnlineWork.this, AddSelectRoomOnlineWork.class)
                            .putExtra("type", 1).putExtra("choiceRoomTask", choiceRoomTask), 1101);
                }
                break;
            case R.id.working_start:
                // Resuming sends the update at once, without the confirmation dialog that pause
                // and close show.
                if (workingTaskList.size() > 0) {
                    ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
                    choiceRoomTask.setCloseStatus(0);
                    upData(choiceRoomTask);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // tabId is already current when this fires, so setCurrentTabByTag keeps it selected. The
        // real work is in updateTab, which restyles the labels and loads the chosen tab's list.
        tabHost.setCurrentTabByTag(tabId);
        updateTab(tabHost, workCount, overCount);
    }

    /**
     * Lists workingTaskList. Besides filling each row, getView sets the activity's
     * threeStateLayout and startLauout from the row's type, so the last row drawn decides those
     * panels.
     */
    class WorkAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return workingTaskList.size();
        }

        @Override
        public ChoiceRoomTask getItem(int position) {
            return workingTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row stores its WorkViewHolder as its tag, and a reused row
            // returns that holder. Each field is rewritten on every call, except the tag text and
            // the two state texts, which keep the previous item's value when the type or flag
            // falls outside the handled cases.
            WorkViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_working_item, parent, false);
                holder = new WorkViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (WorkViewHolder) convertView.getTag();
            }
            final ChoiceRoomTask item = getItem(position);
            if (item != null) {
                holder.titleTxt.setText(item.getTitle());

                // getMillSecondsByStringDate turns startTime into epoch milliseconds. A start
                // still in the future shows titleBottom with the time left; for example, a start
                // 60000 ms ahead passes 60000 to startTextVeiwTime. A start already past hides the
                // view.
                long timeStrap = TimeUtils.getMillSecondsByStringDate(item
                        .getStartTime());
                long currentTime = System.currentTimeMillis();
                holder.changeTime.setText(item.getUpdateBedValidTime()+"小时");
                if (timeStrap > currentTime) {
                    holder.titleBottom.setVisibility(View.VISIBLE);
                    startTextVeiwTime(timeStrap - currentTime, holder.titleBottom);
                } else {
                    holder.titleBottom.setVisibility(View.GONE);
                }
                // The period is shown as the raw startTime and endTime strings joined by "--".
                holder.workingItemSelectTime.setText(item.getStartTime() + "--" + item.getEndTime());

                if (item.getType() == 1) {// '1': '未开始',
                    holder.workingItemTag.setText("未开始");
                    threeStateLayout.setVisibility(View.VISIBLE);
                    startLauout.setVisibility(View.GONE);
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else if (item.getType() == 2) {// '2': '进行中',
                    holder.workingItemTag.setText("进行中");
                    threeStateLayout.setVisibility(View.VISIBLE);
                    startLauout.setVisibility(View.GONE);
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                } else if (item.getType() == 3) {// '3': '已结束',
                    holder.workingItemTag.setText("已结束");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else if (item.getType() == 4) {// '4': '已暂停',
                    threeStateLayout.setVisibility(View.GONE);
                    startLauout.setVisibility(View.VISIBLE);
                    holder.workingItemTag.setText("已暂停");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                }

                // choiceObject is "0", a single code, or comma-separated codes. A single code must
                // equal a locaCodes entry. For a list, every code that the whole string contains
                // sets the text, so the last match wins, followed by 等 and the number of parts;
                // for example, "2,3" shows the later match's label plus 等2个. When nothing matches,
                // the recycled row's text stays.
                if (!TextUtils.isEmpty(item.getChoiceObject()) && locaNames != null && locaCodes != null) {
                    String selectObject = item.getChoiceObject();
                    if (selectObject.equals("0")) {
                        holder.selectRoomObj.setText("不限");
                    } else if (selectObject.contains(",")) {
                        String[] objs = selectObject.split(",");
                        for (int i = 0; i < locaCodes.length; i++) {
                            if (selectObject.contains(locaCodes[i])) {
                                holder.selectRoomObj.setText(locaNames[i] + "等" + objs.length + "个");
                            }
                        }
                    } else {
                        for (int i = 0; i < locaCodes.length; i++) {
                            if (selectObject.equals(locaCodes[i])) {
                                holder.selectRoomObj.setText(locaNames[i]);
                            }
                        }
                    }
                } else {
                    holder.selectRoomObj.setText("");
                }

                // Grade "0" shows 不限, any other non-empty value is shown as it is, and an empty
                // grade clears the field.
                if (!TextUtils.isEmpty(item.getGrade())) {
                    String grade = item.getGrade();
                    if (grade.equals("0")) {
                        holder.itemAuthGrade.setText("不限");
                    } else {
                        holder.itemAuthGrade.setText(grade);
                    }
                } else {
                    holder.itemAuthGrade.setText("");
                }

                // Click listeners are rebound on every getView with the current item captured, so
                // a recycled row never opens the previous item's screen. The student list opens
                // only when the authorized count is above 0.
                holder.workingItemAuthStudentCount.setText(item.getAuthorityStudentCount() + "人");
                holder.workingItemAuthStudentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAuthorityStudentCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineWork.this, AuthStudentListActivity.class).putExtra("item",item));
                        }
                    }
                });
                // Shows the chosen and not-chosen counts. The detail screen, keyed by task id,
                // opens when either count is positive.
                holder.workingItemSelectCount.setText(item.getAlreadyChoiceCount() + "人/" + item.getNotChoiceCount() + "人");
                holder.workingItemSelectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAlreadyChoiceCount()>0 || item.getNotChoiceCount()>0){
                            startActivity(new Intent(SelectRoomOnlineWork.this, AuthStudentSelectRoomActivity.class).putExtra("taskId",item.getId()));
                        }
                    }
                });

                holder.cellTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineWork.this, ApproveCellListActivity.class).putExtra("taskId",item.getId()));
                    }
                });
                holder.selectTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineWork.this, SelectRoomTongJiActivity.class)
                                .putExtra("taskId",item.getId()));
                    }
                });

                //0 开启 1 未开启
                if (item.getIfOpenReserveGoods() == 0) {
                    holder.workingItemWojuState.setText("(已开启)");
                } else if (item.getIfOpenReserveGoods() == 1) {
                    holder.workingItemWojuState.setText("(未开启)");
                }
                // Auto-approve uses the same 0-on, 1-off encoding as the reserve-goods flag above.
                // Any other value leaves the recycled row's text.
                if (item.getIfOpenAutoApprove() == 0) {
                    holder.workingItemShenpiState.setText("(已开启)");
                } else if (item.getIfOpenAutoApprove() == 1) {
                    holder.workingItemShenpiState.setText("(未开启)");
                }

            }
            return convertView;
        }

        class WorkViewHolder {
            @Bind(io.rong.imkit.R.id.titleTxt)
            TextView titleTxt;
            @Bind(R.id.title_bottom)
            TimeTextView titleBottom;
            @Bind(R.id.working_item_select_time)
            TextView workingItemSelectTime;
            @Bind(R.id.working_item_tag)
            TextView workingItemTag;
            @Bind(R.id.working_item_auth_student_count)
            TextView workingItemAuthStudentCount;
            @Bind(R.id.working_item_select_count)
            TextView workingItemSelectCount;
            @Bind(R.id.working_item_woju_state)
            TextView workingItemWojuState;
            @Bind(R.id.cell_tongji)
            TextView cellTongji;
            @Bind(R.id.working_item_shenpi_state)
            TextView workingItemShenpiState;
            @Bind(R.id.select_tongji)
            TextView selectTongji;
            @Bind(R.id.change_time)
            TextView changeTime;
            @Bind(R.id.working_item_select_room_obj)
            TextView selectRoomObj;
            @Bind(R.id.working_item_auth_grade)
            TextView itemAuthGrade;

            WorkViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists overTaskList with the same row filling as WorkAdapter, minus the countdown and the two
     * on/off flags. Unlike WorkAdapter it never touches the activity's panels, and it adds
     * long-press deletion.
     */
    class OverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return overTaskList.size();
        }

        @Override
        public ChoiceRoomTask getItem(int position) {
            return overTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OverViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_over_item, parent, false);
                holder = new OverViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (OverViewHolder) convertView.getTag();
            }
            final ChoiceRoomTask item = getItem(position);
            if (item != null) {
                holder.workingItemTitle.setText(item.getTitle());
                holder.workingItemSelectTime.setText(item.getStartTime() + "--" + item.getEndTime());

                holder.changeTime.setText(item.getUpdateBedValidTime()+"小时");
                // Type 1 here gets the same background as type 2, while WorkAdapter gives type 1
                // the finished-tag background.
                if (item.getType() == 1) {// '1': '未开始',
                    holder.workingItemTag.setText("未开始");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                } else if (item.getType() == 2) {// '2': '进行中',
                    holder.workingItemTag.setText("进行中");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                } else if (item.getType() == 3) {// '3': '已结束',
                    holder.workingItemTag.setText("已结束");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else if (item.getType() == 4) {// '4': '已暂停',
                    holder.workingItemTag.setText("已暂停");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                }
                if (!TextUtils.isEmpty(item.getChoiceObject()) && locaNames != null && locaCodes != null) {
                    String selectObject = item.getChoiceObject();
                    if (selectObject.equals("0")) {
                        holder.selectRoomObj.setText("不限");
                    } else if (selectObject.contains(",")) {
                        String[] objs = selectObject.split(",");
                        for (int i = 0; i < locaCodes.length; i++) {
                            if (selectObject.contains(locaCodes[i])) {
                                holder.selectRoomObj.setText(locaNames[i] + "等" + objs.length + "个");
                            }
                        }
                    } else {
                        for (int i = 0; i < locaCodes.length; i++) {
                            if (selectObject.equals(locaCodes[i])) {
                                holder.selectRoomObj.setText(locaNames[i]);
                            }
                        }
                    }
                } else {
                    holder.selectRoomObj.setText("");
                }
                if (!TextUtils.isEmpty(item.getGrade())) {
                    String grade = item.getGrade();
                    if (grade.equals("0")) {
                        holder.itemAuthGrade.setText("不限");
                    } else {
                        holder.itemAuthGrade.setText(grade);
                    }
                } else {
                    holder.itemAuthGrade.setText("");
                }

                holder.workingItemAuthStudentCount.setText(item.getAuthorityStudentCount() + "人");
                holder.workingItemAuthStudentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAuthorityStudentCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineWork.this, AuthStudentListActivity.class).putExtra("item",item));
                        }
                    }
                });
                holder.workingItemSelectCount.setText(item.getAlreadyChoiceCount() + "人/" + item.getNotChoiceCount() + "人");
                holder.workingItemSelectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAlreadyChoiceCount()>0 || item.getNotChoiceCount()>0){
                            startActivity(new Intent(SelectRoomOnlineWork.this, AuthStudentSelectRoomActivity.class).putExtra("taskId",item.getId()));
                        }
                    }
                });

                holder.cellTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineWork.this, ApproveCellListActivity.class).putExtra("taskId",item.getId()));
                    }
                });
                holder.selectTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineWork.this, SelectRoomTongJiActivity.class).putExtra("taskId",item.getId()));
                    }
                });
                // A long press asks for confirmation and then deletes by task id. position is
                // captured when the row was bound. Returning true consumes the press, so no click
                // follows it.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SimpleSureDialog(SelectRoomOnlineWork.this, "删除", "是否确认删除?", new OnDialogClick() {
                            @Override
                            public void onClick(String s) {
                                // A task without an id is not sent, and nothing is removed from
                                // the list.
                                if (!TextUtils.isEmpty(item.getId())) {
                                    deleteTask(1, item.getId(), position);
                                }
                            }
                        });
                        return true;
                    }
                });
            }
            return convertView;
        }

        class OverViewHolder {
            @Bind(R.id.working_item_title)
            TextView workingItemTitle;
            @Bind(R.id.working_item_tag)
            TextView workingItemTag;
            @Bind(R.id.working_item_auth_student_count)
            TextView workingItemAuthStudentCount;
            @Bind(R.id.working_item_select_count)
            TextView workingItemSelectCount;
            @Bind(R.id.working_item_select_time)
            TextView workingItemSelectTime;
            @Bind(R.id.cell_tongji)
            TextView cellTongji;
            @Bind(R.id.select_tongji)
            TextView selectTongji;
            @Bind(R.id.change_time)
            TextView changeTime;
            @Bind(R.id.working_item_select_room_obj)
            TextView selectRoomObj;
            @Bind(R.id.working_item_auth_grade)
            TextView itemAuthGrade;

            OverViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 获取进行中的数据
     *
     * @param type 1 进行中  2 结束
     */
    private void getTask(final String type) {
        showProcess();
        String url = Config.GET_ONLINE_SELECT_ROOM_TASK;
        RequestParams content = HttpTools.getRequestParams();
        // Every request is scoped by user, college and token taken from AppConstants, so TOKENINFO
        // must be non-null before this screen loads data.
        content.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        content.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        content.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        content.addQueryStringParameter("type", type);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, content, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String response = responseInfo.result.toString();
                    JSONObject jb = new JSONObject(response);
                    // Success requires code 200. A response with both code and message shows them
                    // in a toast; anything else shows a generic failure toast. A JSONException
                    // from a malformed body only hides the progress indicator.
                    if (jb.has("code") && jb.optInt("code") == 200) {
                        if (jb.has("body")) {
                            JSONObject body = jb.getJSONObject("body");
                            // endCount is read on every fetch, whichever tab asked, so the
                            // finished-tab count can update from either request. getInt throws if
                            // the key is missing, which skips the list update below.
                            overCount = body.getInt("endCount");
                            JSONArray array = body.getJSONArray("choiceRoomTasks");
                            List<ChoiceRoomTask> choiceRoomTasks = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ChoiceRoomTask.class);
                            // Both lists are cleared but only the one matching type is refilled.
                            // After a "1" fetch, the finished list is empty until that tab loads
                            // again, and the reverse holds for a "2" fetch.
                            workingTaskList.clear();
                            overTaskList.clear();

                            if (choiceRoomTasks != null && choiceRoomTasks.size() > 0) {
                                if (type.equals("1")) {
                                    workingTaskList.addAll(choiceRoomTasks);
                                    // workCount becomes 1 whenever the running tab returns tasks.
                                    // It is not set to the number of tasks returned, and it is not
                                    // lowered when none come back.
                                    workCount = 1;
                                } else if (type.equals("2")) {
                                    overTaskList.addAll(choiceRoomTasks);
                                }
                            }
                            // Runs even for an empty result. After a "2" fetch workingTaskList is
                            // always empty here, so the create panel is shown.
                            initViewData();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jb.has("code") && jb.has("message")) {
                        showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Each parsed path ends in stopProcess, pairing it with the showProcess at the
                    // start.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Fetches the approval-process count into processCount. A non-200 answer or a failure keeps
     * the previous value, so an earlier positive count still allows creating a task.
     */
    private void getProcessCount() {
        showProcess();
        String url = Config.PUT_GET_PROCESS_COUNT;
        RequestParams content = HttpTools.getRequestParams();
        content.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        content.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        content.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, content, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String response = responseInfo.result.toString();
                    JSONObject jb = new JSONObject(response);
                    if (jb.has("code") && jb.optInt("code") == 200) {
                        if (jb.has("body")) {
                            // Here body is a plain integer, unlike the object body that getTask
                            // reads.
                            processCount = jb.getInt("body");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Sends the whole task as a JSON body with PUT, with userId and tokenId in the query. Success
     * reloads the running tab through getTask("1"), which shows and hides its own progress
     * indicator.
     */
    private void upData(ChoiceRoomTask task) {
        showProcess();
        String url = Config.UPDATE_ONLINE_SELECT_ROOM_TASK;
        RequestParams content = HttpTools.getRequestParams();
        content.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        content.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        content.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 is a charset every Java runtime supports, so this catch does not run in
            // practice, but the checked exception must still be handled.
            content.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(task), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(content);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, content, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String response = responseInfo.result.toString();
                    JSONObject jb = new JSONObject(response);
                    if (jb.has("code") && jb.optInt("code") == 200) {
                        showCustomToast("修改成功");
                        getTask("1");
                    } else if (jb.has("code") && jb.has("message")) {
                        showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1101 with result 1102 reloads the running tab. A cancelled or any other
        // result leaves the lists as they were.
        if (requestCode == 1101 && resultCode == 1102) {
            // 当前页面数据刷新
            getTask("1");
        }

    }

    /**
     * 删除任务
     *
     * @param type     1 已结束
     * @param taskID   任务id
     * @param position 列表中的位置
     */
    private void deleteTask(final int type, final String taskID, final int position) {
        showProcess();
        String url = Config.DELETE_ONLINE_SELECT_ROOM_TASK;
        RequestParams content = HttpTools.getRequestParams();
        content.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        content.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        content.addQueryStringParameter("taskId", taskID);
        // The delete is sent as a PUT with the task id in the query string and no body.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, content, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String response = responseInfo.result.toString();
                    JSONObject jb = new JSONObject(response);
                    if (jb.has("code") && jb.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // Only type 1 changes local state: the row at position is removed from
                        // overTaskList and the list is redrawn, without a reload. This relies on
                        // position still indexing the deleted task in overTaskList.
                        if (type == 1) {
                            overTaskList.remove(position);
                            overAdapter.notifyDataSetChanged();
                        }
                    } else if (jb.has("code") && jb.has("message")) {
                        showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
