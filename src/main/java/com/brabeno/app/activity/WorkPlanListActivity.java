/*
 * Shows a group's work arrangements in two tabs, received and sent, each backed by its own
 * swipe-menu list, adapter and ArrayList, and lets the user filter each tab by a date range,
 * delete received items, revoke sent ones, and open detail or create screens. Loading starts on
 * the first onResume after onCreate, once the groupId extra has been read. getReceivePlans and
 * getSendPlans each read their tab's date fields, send a GET through xUtils HttpUtils, and on a
 * 200 reply put the parsed rows into that tab's list and notify its adapter. Both tabs share the
 * progress indicator shown by showProcess, which the request callbacks hide again with
 * stopProcess. Results from the create and detail screens come back through onActivityResult,
 * which reloads the affected lists.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkPlanReceiveAdapter;
import com.brabeno.app.adapter.WorkPlanSendAdapter;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.model.WorkPlanSend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作安排列表
 */
public class WorkPlanListActivity extends NormalActivity implements View.OnClickListener {
    private static final String TAG = "PopupWindowActivity";

    /**
     * Indicator text of the received tab; onTabChanged switches its color between full white
     * (active) and half-transparent white (inactive).
     */
    private TextView tabButton1;

    /**
     * Indicator text of the sent tab, styled the same way as tabButton1 but starting in the
     * inactive colors.
     */
    private TextView tabButton2;

    /**
     * Title-bar button; in onClick it shows or hides the date filter bar of whichever tab is
     * current.
     */
    private ImageButton right_button;

    /**
     * listView1 holds received plans and listView2 holds sent plans; the same 0/1 pairing is used
     * by currentIndex and by the type argument of stopListViewLoadMore.
     */
    private XSwipeMenuListView listView1, listView2;
    /**
     * The adapters are built over these lists, so the fetch and delete callbacks change the lists
     * and then call notifyDataSetChanged on the matching adapter.
     */
    private ArrayList<WorkPlanReceive> data1;
    private ArrayList<WorkPlanSend> data2;
    private WorkPlanReceiveAdapter adapter1;
    private WorkPlanSendAdapter adapter2;

    /**
     * Date filter fields holding yyyy-MM-dd text or an empty string; the fetch methods read their
     * text directly as the startDate and endDate query values.
     */
    private TextView tv_start_time1, tv_end_time1, tv_start_time2, tv_end_time2;

    /**
     * Filter bars of the two tabs, hidden in initViews and toggled independently from the right
     * button.
     */
    private LinearLayout ll_time1, ll_time2;
    /**
     * Set in onCreate and cleared on the first onResume, so the initial load runs once per
     * creation and later resumes (for example after returning from another screen) do not refetch.
     */
    private boolean isOnCreate = false;

    /**
     * Kept in a field so the calendar callbacks can dismiss the dialog that opened them; pickDate
     * assigns it before show, so it is set by the time a callback runs.
     */
    private MyCalendarDialog dialog2;

    /**
     * Read from the intent in onResume, not onCreate; while it is empty, both fetch methods stop
     * with a toast instead of sending a request.
     */
    private String groupId;

    /**
     * Group type from the intent (0 when absent), forwarded unchanged to the detail and add
     * screens.
     */
    private int groupType;

    // 标志是否显示时间筛选栏
    private boolean isShowTime = false, isShowTime2 = false;
    /**
     * Small unread marker on the sent tab, shown when a sent plan has unread replies and hidden
     * when the user switches to that tab.
     */
    private TextView mySendNewTv;
    /**
     * Confirm buttons of the two filter bars; each clears its list and refetches with the current
     * dates.
     */
    private TextView tv_ok1, tv_ok2;
    /**
     * 0 while the received tab is selected, 1 for the sent tab; it picks the filter bar to toggle
     * and suppresses the "no more data" toast for the tab that is not visible.
     */
    private int currentIndex = 0;
    /**
     * Optional single-day filter from the intent; when the received tab's range is incomplete it
     * is sent as both startDate and endDate.
     */
    private String date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_plan_list_layout);
        isOnCreate = true;
        date = getIntent().getStringExtra("date");
        groupType = getIntent().getIntExtra("groupType",0);
        initTitle();
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // groupId is read here and the first load starts here, so the views built in onCreate
        // exist before any callback touches them.
        if (isOnCreate){
            groupId = getIntent().getStringExtra("groupId");
            if(!TextUtils.isEmpty(groupId)){
                getData();
            }
            isOnCreate = false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Starts both fetches at once behind one showProcess call; each request's callback calls
     * stopProcess on its own.
     */
    private void getData() {
        showProcess();
        getReceivePlans();
        getSendPlans();
    }

    /**
     * Shows the back and right buttons and the fixed title, hides the left text while still wiring
     * its click to finish, and puts the optional "title" extra into a second title view, using
     * empty text when the extra is missing.
     */
    private void initTitle(){
        ImageButton backButton = (ImageButton) findViewById(R.id.id_back_btn);
        right_button = (ImageButton) findViewById(R.id.right_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        backButton.setVisibility(View.VISIBLE);
        right_button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("工作安排");
        title.setTextColor(getResources().getColor(R.color.white));
        TextView tv_lefttext = (TextView) findViewById(com.brabeno.app.R.id.title_lefttext);
        tv_lefttext.setText("返回");
        tv_lefttext.setTextSize(16);
        tv_lefttext.setTextColor(Color.WHITE);
        tv_lefttext.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        tv_lefttext.setOnClickListener(this);
        right_button.setOnClickListener(this);

        String circleTitle = getIntent().getStringExtra("title");
        TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(circleTitle==null?"":circleTitle);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // Today's date in yyyy-MM-dd becomes the default end date of both tabs, and the start
        // dates stay empty, so the first load sends an empty startDate with today's endDate unless
        // the date extra applies.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String str = df.format(new Date());

        // Each tab indicator is inflated separately from the same layout, so lookups such as
        // tv_tab_1 are made on that instance (add or add2) and not on the activity.
        RelativeLayout add = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) add.findViewById(R.id.tv_tab_1);
        final TextView bottomText1 = (TextView) add.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("我的收件");

        RelativeLayout add2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) add2.findViewById(R.id.tv_tab_1);
        final TextView bottomText2 = (TextView) add2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我的发件");


        mySendNewTv = (TextView) add2.findViewById(R.id.quanzi_noread_text);
        // The unread marker is a 10dp square placed to the right of the sent tab's text, 8dp below
        // the top; dp2px converts the density-independent sizes to pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(10), dp2px(10));
        int left = 0;
        int top = dp2px(8);
        int right = 0;
        int bottom = 0;
        params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_tab_1);
        params.setMargins(left, top, right, bottom);
        mySendNewTv.setLayoutParams(params);
        // Draws the sent tab as inactive at start (transparent underline, half-transparent white
        // text), because the first added tab is the one selected.
        bottomText2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));


        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        tv_start_time1.setText("");
        tv_end_time1.setText(str);
        tv_start_time2 = (TextView) findViewById(R.id.tv_start_time2);
        tv_start_time2.setOnClickListener(this);
        tv_end_time2 = (TextView) findViewById(R.id.tv_end_time2);
        tv_end_time2.setOnClickListener(this);
        tv_start_time2.setText("");
        tv_end_time2.setText(str);

        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok2 = (TextView) findViewById(R.id.tv_ok2);
        tv_ok1.setOnClickListener(this);
        tv_ok2.setOnClickListener(this);

        ((ImageView) findViewById(R.id.send_btn)).setOnClickListener(this);

        TabHost tabhost = (TabHost) findViewById(R.id.tabhost);
        // setup() has to come before addTab when the TabHost is looked up by id rather than hosted
        // by a TabActivity.
        tabhost.setup();


        tabhost.addTab(tabhost
		        .newTabSpec("tab1")
		        .setIndicator(add)
		        .setContent(R.id.linear1));
        tabhost.addTab(tabhost
		        .newTabSpec("tab2")
		        .setIndicator(add2)
		        .setContent(R.id.linear2));
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	        @Override
	        public void onTabChanged(String tabId) {
		        // Any tab id other than "tab1" counts as the sent tab. Switching to it hides the
		        // unread marker, which stays hidden until a later sent fetch finds unread replies
		        // again.
		        if (tabId.equals("tab1")) {
			        currentIndex = 0;
			        tabButton1.setTextColor(Color.parseColor("#ffffffff"));
			        bottomText1.setBackgroundColor(Color.parseColor("#fada77"));
			        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
			        bottomText2.setBackgroundColor(Color.parseColor("#00000000"));
		        } else {
			        currentIndex = 1;
			        tabButton1.setTextColor(Color.parseColor("#80ffffff"));
			        bottomText1.setBackgroundColor(Color.parseColor("#00000000"));
			        tabButton2.setTextColor(Color.parseColor("#ffffffff"));
			        bottomText2.setBackgroundColor(Color.parseColor("#fada77"));
			        mySendNewTv.setVisibility(View.GONE);
		        }

	        }
        });

        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time2 = (LinearLayout) findViewById(R.id.ll_time2);
        ll_time1.setVisibility(View.GONE);
        ll_time2.setVisibility(View.GONE);

        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);

        // Only pull-to-refresh is enabled; load-more stays off here and in the fetch success
        // handlers.
        listView1.setPullLoadEnable(false);
        listView2.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);

        data1 = new ArrayList<WorkPlanReceive>();
        data2 = new ArrayList<WorkPlanSend>();

        adapter1 = new WorkPlanReceiveAdapter(this, data1);
        listView1.setAdapter(adapter1);

        adapter2 = new WorkPlanSendAdapter(this, data2);
        listView2.setAdapter(adapter2);

        // Refresh and load-more both reload the whole received list for the current date filter,
        // not a further page.
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                showProcess();
                getReceivePlans();
            }

            @Override
            public void onLoadMore() {
                showProcess();
                getReceivePlans();
            }
        });

        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                showProcess();
                getSendPlans();
            }

            @Override
            public void onLoadMore() {
                showProcess();
                getSendPlans();
            }
        });

        // Swipe menu for received rows with one red, 90dp-wide delete item, so the listener below
        // handles only index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };

        listView1.setMenuCreator(creator);
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The item is captured before the dialog opens, so the OK handler deletes the row
                // that was swiped by its own id and group id. The position is kept for removing
                // the row locally.
                final WorkPlanReceive item = data1.get(position);
                switch (index) {
                    case 0:
                        // CustomDialog is called first because the okButton, cancelButton and
                        // dialog references wired right after it belong to that dialog.
                        CustomDialog(context, "提示", "确认删除该工作安排？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteReceiveById(item.getWorkArrange().getId(), item.getWorkArrange().getGroupId(), position);
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        // Only the revoke item is added to this menu, so index 0 in listView2's menu listener
        // means revoke.
        SwipeMenuCreator creator2 = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);

                SwipeMenuItem cancellItem = new SwipeMenuItem(getApplicationContext());
                cancellItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                cancellItem.setWidth(dp2px(90));
                cancellItem.setTitle("撤销");
                cancellItem.setTitleSize(18);
                cancellItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(cancellItem);
            }
        };

        listView2.setMenuCreator(creator2);
        listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Revoking passes the sent plan's own id and group id plus the row position, which
                // disableSendById uses to drop the row once the server returns 200.
                final WorkPlanSend item = data2.get(position);
                switch (index) {
                    case 0:
                        // Same dialog pattern as the received list: the confirmation is built
                        // first, then its OK and cancel buttons are wired.
                        CustomDialog(context, "提示", "确认撤销该工作安排？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                                disableSendById(item.getId(), item.getGroupId(), position);
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }

            }
        });

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the received-plan detail for a result. A return with result code 206 makes
                // onActivityResult reload the received list.
                WorkPlanReceive temp = (WorkPlanReceive) parent.getItemAtPosition(position);
                Intent intent = new Intent(WorkPlanListActivity.this, WorkReceiveDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", temp);
                bundle.putInt("groupType",groupType);
                intent.putExtras(bundle);
                startActivityForResult(intent, READ_RECEIVE);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sent-plan detail is started without a result, so coming back from it does
                // not refresh the sent list.
                WorkPlanSend temp = (WorkPlanSend) parent.getItemAtPosition(position);
                Intent intent = new Intent(WorkPlanListActivity.this, WorkSendDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", temp);
                bundle.putInt("groupType",groupType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Single click handler for the title buttons, the date fields, the filter confirm buttons
        // and the add button, dispatched by view id.
        switch (v.getId()) {
            case R.id.id_back_btn:
                finish();
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.right_button:
                // 切换当前页签的时间筛选栏
                if (currentIndex == 0) {
                    if (isShowTime) {
                        ll_time1.setVisibility(View.GONE);
                    } else {
                        ll_time1.setVisibility(View.VISIBLE);
                    }
                    isShowTime = !isShowTime;
                } else if (currentIndex == 1) {
                    if (isShowTime2) {
                        ll_time2.setVisibility(View.GONE);
                    } else {
                        ll_time2.setVisibility(View.VISIBLE);
                    }
                    isShowTime2 = !isShowTime2;
                }
                break;
            case R.id.tv_start_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_ok1:
                // Clears the rows and redraws the list before fetching, so old rows are not shown
                // while the filtered request runs. If the dates fail validation, the list stays
                // empty.
                data1.clear();
                adapter1.notifyDataSetChanged();
                showProcess();
                getReceivePlans();
                break;
            case R.id.tv_ok2:
                data2.clear();
                adapter2.notifyDataSetChanged();
                showProcess();
                getSendPlans();
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId());
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId());
                break;
            // Opens the create screen for a result. Coming back with ADD_BACK reloads both tabs.
            case R.id.send_btn:
                Intent intent = new Intent(this, WorkPlanAddActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupType",groupType);
                startActivityForResult(intent, ADD);
                break;
        }
    }

	/**
	 * Opens a calendar dialog that writes the chosen date into the TextView with the given id. The
	 * reset button clears it, which the fetch methods treat as an open bound.
	 */
	private void pickDate(final int id) {
		final TextView textView = (TextView) findViewById(id);
		dialog2 = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {

			@Override
			public void onDaySelecte(int day, int month, int year, String dayOfWeek) {
                Log.i("xpf", " dialog="+dialog2);
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				// Month and day are zero-padded to two digits: month 3 and day 7 become "03" and
				// "07", while 12 stays "12". This keeps the text in the yyyy-MM-dd form that the
				// string comparison in the fetch methods relies on.
				String mm = month < 10 ? "0" + month : "" + month;
				String dd = day < 10 ? "0" + day : "" + day;
				textView.setText(year + "-" + mm + "-" + dd);
			}
		}, new MyCalendarDialog.OnResetListener() {

			@Override
			public void onClick(View v) {
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				textView.setText("");
			}
		});
		dialog2.show();
	}

    /**
     * Fetches the sent plans for groupId and the sent tab's date range. An empty groupId or a
     * reversed range ends the request early with a toast and resets the list's refresh state.
     */
    private void getSendPlans() {
        if (TextUtils.isEmpty(groupId)) {
            showCustomToast("圈子id为空");
            stopProcess();
            stopListViewLoadMore(1);
            return;
        }
        String url = Config.GET_MY_SEND_PLAN;
        RequestParams params = HttpTools.getRequestParams();
        String start = tv_start_time2.getText().toString().trim();
        String end = tv_end_time2.getText().toString().trim();
        // With one or both bounds empty, each bound is sent as typed, or as an empty string when
        // blank. For example, an empty start and an end of today give startDate "" and endDate
        // today.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            if(!TextUtils.isEmpty(start)){
                params.addQueryStringParameter("startDate", start);
            }else{
                params.addQueryStringParameter("startDate", "");
            }
            if(!TextUtils.isEmpty(end)){
                params.addQueryStringParameter("endDate", end);
            }else{
                params.addQueryStringParameter("endDate", "");
            }
        } else {
            // Zero-padded yyyy-MM-dd strings sort in the same order as the dates they hold. For
            // example, "-09-30" against "-10-01" is decided at the month's tens digit, '0' < '1'.
            // Equal dates pass, so a one-day range is allowed.
            if (end.compareTo(start) < 0) {
                showCustomToast("结束日期要大于开始日期哦.");
                stopProcess();
                stopListViewLoadMore(1);
                return;
            }
            params.addQueryStringParameter("startDate", start);
            params.addQueryStringParameter("endDate", end);
        }
        // Each request carries the user id and token from AppConstants.TOKENINFO along with the
        // group id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取发送的安排列表**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Rows are only read when the reply has code 200 and a body array. JSONBuilder
                    // turns the array into WorkPlanSend objects.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray jsonArray = object.getJSONArray("body");
                            List<WorkPlanSend> plans = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), WorkPlanSend.class);
                            // When the reply has no rows, the rows already shown stay in place;
                            // the toast appears only if the sent tab is the one on screen.
                            if (plans == null || plans.size() == 0) {
                                if (currentIndex == 1) {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // A non-empty reply replaces the whole list. The unread marker is
                                // then set from the new rows before the adapter redraws.
                                data2.clear();
                                data2.addAll(plans);
                                if(isNewReplayUnRead()){
                                    mySendNewTv.setVisibility(View.VISIBLE);
                                } else {
                                    mySendNewTv.setVisibility(View.GONE);
                                }
                                adapter2.notifyDataSetChanged();
                                listView2.setPullLoadEnable(false);
                            }

                        }
                    } else {
                        // For a reply without a code field, optInt returns 0, so the toast reads
                        // "0 " followed by the message.
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();
                    stopListViewLoadMore(1);
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                stopListViewLoadMore(1);
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Returns true as soon as one sent plan has a reply unread count above zero. For an empty or
     * null list it returns false.
     */
    private boolean isNewReplayUnRead() {
        if(data2 != null && data2.size()>0){
            for(WorkPlanSend item : data2){
                if(item.getReplyUnreadCount() > 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches the received plans for groupId and the received tab's range, with the same
     * validation and early exits as getSendPlans. Here the date extra can replace an incomplete
     * range.
     */
    private void getReceivePlans() {
        if (TextUtils.isEmpty(groupId)) {
            showCustomToast("圈子id为空");
            stopProcess();
            stopListViewLoadMore(0);
            return;
        }
        String url = Config.GET_MY_RECEIVED_PLAN_LIST;
        RequestParams params = HttpTools.getRequestParams();
        String start = tv_start_time1.getText().toString().trim();
        String end = tv_end_time1.getText().toString().trim();
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            // If either field is empty and the date extra is set, both bounds become that date and
            // whatever bound was typed is ignored. For example, a blank start and today's end with
            // the extra set to some day query that one day.
            if(!TextUtils.isEmpty(date)){
                params.addQueryStringParameter("startDate", date);
                params.addQueryStringParameter("endDate", date);
            } else {
                if(!TextUtils.isEmpty(start)){
                    params.addQueryStringParameter("startDate", start);
                }else{
                    params.addQueryStringParameter("startDate", "");
                }
                if(!TextUtils.isEmpty(end)){
                    params.addQueryStringParameter("endDate", end);
                }else{
                    params.addQueryStringParameter("endDate", "");
                }
            }

        } else {
            if (end.compareTo(start) < 0) {
                showCustomToast("结束日期要大于开始日期哦.");
                stopProcess();
                stopListViewLoadMore(0);
                return;
            }
            params.addQueryStringParameter("startDate", start);
            params.addQueryStringParameter("endDate", end);
        }
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取接收的安排列表**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray jsonArray = object.getJSONArray("body");
                            List<WorkPlanReceive> plans = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), WorkPlanReceive.class);
                            // The list is cleared before the row check, so unlike the sent tab, an
                            // empty reply leaves the received list empty.
                            data1.clear();
                            if (plans == null || plans.size() == 0) {
                                if (currentIndex == 0) {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                data1.addAll(plans);
                                listView1.setPullLoadEnable(false);
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    } else {
                        // Same error toast as the sent fetch: the server code and message, with 0
                        // when the code is missing.
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();
                    stopListViewLoadMore(0);
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore(0);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                stopListViewLoadMore(0);
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 删除发送安排
     */
    private void deleteSendById(String id, String groupId, final int position) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_MY_SEND_PLAN + id;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log("dogetMySendNotes************************** userid " + AppConstants.TOKENINFO.getUserId()
                + " url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        data2.remove(position);
                        adapter2.notifyDataSetChanged();
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
                showCustomToast("删除，请稍后重试.");
            }
        });
    }

    /**
     * 撤销发送安排
     */
    private void disableSendById(String id, String groupId, final int position) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        // Unlike the delete calls, the plan id is not appended to this URL.
        String url = Config.DISABLE_MY_SEND_PLAN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("id", id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log("dogetMySendNotes************************** userid " + AppConstants.TOKENINFO.getUserId()
                + " url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // The row is removed by the position captured when the menu was opened, so the
                    // list must not have been reloaded in between for the right row to go.
                    if (object.has("code") && object.optInt("code") == 200) {
                        data2.remove(position);
                        adapter2.notifyDataSetChanged();
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
                showCustomToast("删除，请稍后重试.");
            }
        });
    }

    /***
     * 删除接收安排
     *
     * @param id
     * @param groupId
     * @param position
     */
    private void deleteReceiveById(String id, String groupId, final int position) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_MYRECEIVED_PLAN + id;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                String result;
                try {
                    result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // A reply without a code field removes nothing and shows no message; only the
                    // progress indicator is hidden.
                    if (object.has("code")) {
                        if (object.optInt("code") == 200) {
                            data1.remove(position);
                            adapter1.notifyDataSetChanged();
                        } else {
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
                // Network failure leaves the row in place and only reports the error.
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more state of one list. Type 0 selects the received list,
     * and any other value selects the sent list.
     */
    private void stopListViewLoadMore(int type) {
        if (type == 0) {
            listView1.stopLoadMore();
            listView1.stopRefresh();
        } else {
            listView2.stopLoadMore();
            listView2.stopRefresh();
        }
    }

    private View layout;

    private ListView menulist;

    private PopupWindow pop;

    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    private int state;

    /**
     * Request code ADD starts the create screen; the result code ADD_BACK from it triggers a full
     * reload in onActivityResult.
     */
    public static final int ADD = 102, ADD_BACK = 103;

    /**
     * Request code for the received-plan detail screen, paired with result code 206 in
     * onActivityResult.
     */
    public static final int READ_RECEIVE = 101;

    private void showPopWindow() {
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss(); // 关闭
        } else {
            list.clear();
            HashMap<String, String> map = new HashMap<String, String>();
            if (isShowTime) {
                map.put("menuItemName", "隐藏筛选");
            } else {
                map.put("menuItemName", "筛选");
            }
            list.add(map);
            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "发送工作安排");
            list.add(map2);

            layout = getLayoutInflater().inflate(R.layout.work_popwindow_layout, null, true);
            menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.work_popwindow_list_item, new String[]{"menuItemName"},
                    new int[]{R.id.menuitem});
            menulist.setAdapter(adapter);
            // 建立一个popupwindow的对象pop

            pop = new PopupWindow(this);
            // 将view装载到我们建立的对象中
            pop.setContentView(layout);
            // 设定宽度
            pop.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 设定高度
            pop.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            // 设置允许在外点击消失
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.showAsDropDown(right_button);
            state = 1;
            pop.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    switch (position) {
                        case 0:
                            if (isShowTime) {
                                ll_time1.setVisibility(View.GONE);
                                ll_time2.setVisibility(View.GONE);
                            } else {
                                ll_time1.setVisibility(View.VISIBLE);
                                ll_time2.setVisibility(View.VISIBLE);
                            }
                            isShowTime = !isShowTime;
                            // 切换
                            pop.dismiss();
                            break;
                        case 1:
                            pop.dismiss();
                            Intent intent = new Intent(WorkPlanListActivity.this, WorkPlanAddActivity.class);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("groupType",groupType);
                            startActivityForResult(intent, ADD);

                            break;
                        default:
                            break;
                    }

                }

            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact pair of READ_RECEIVE and result 206 refetches the received list; other
        // results from the detail screen leave it as is.
        if (requestCode == READ_RECEIVE && resultCode == 206) {
            showProcess();
            getReceivePlans();
        }
        if (requestCode == ADD && resultCode == ADD_BACK) {
            // getData shows the progress indicator and refetches both tabs with their current date
            // filters.
            getData();
        }
    }

}
