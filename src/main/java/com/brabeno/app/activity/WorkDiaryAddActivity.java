/*
 * Shows a form for writing or editing one work diary entry (a summary and a plan) for a chosen
 * date within a group, and sends it to the server. On the first onResume after creation it reads
 * the intent extras and builds the views. If an entry was passed in, it goes straight to
 * getDiarySendDetail; otherwise getDiarySend scans the user's diary list for an entry dated date2
 * and, on a match, hands over to getDiarySendDetail, which then chains getDiaryYestoday.
 * setDataToView turns the loaded diarySendDetail (or its absence) into the form and sets type,
 * which the Send button reads to choose addDiary, upDataDiary or a refusal. The arrows and the
 * calendar screen change date2, clear item and diarySendDetail, and run the same lookup again.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DiarySendDetailAdapter;
import com.brabeno.app.model.DiarySend;
import com.brabeno.app.model.DiarySendDetail;
import com.brabeno.app.model.DiarySendReport;
import com.brabeno.app.model.DiarySimple;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves every view registered in initTitle and initViews and dispatches on the
 * view id.
 */
public class WorkDiaryAddActivity extends NormalActivity implements View.OnClickListener
{
    private TextView title;
    private TextView tv_today_time;
    /**
     * Read from the intent and passed on to the member picker, the plan list, and the add, list
     * and previous-day-plan requests; addDiary refuses to send while it is empty.
     */
    private String groupId;
    private ImageView iv_arrow_left;
    private ImageView iv_arrow_right;
    private TextView tv_select_receiver;
    private TextView tv_wordCount1;
    private EditText et_content;
    private EditText et_content2;
    private TextView tv_content0;
    private TextView tv_title0;
    private TextView tv_wordCount2;
    /**
     * The diary summary currently in play: taken from the intent, overwritten by getDiarySend
     * while it scans the list, and set to null whenever the date changes. Its id and groupId drive
     * the detail fetch and the update request.
     */
    private DiarySend item;
    /**
     * Full entry for date2 as loaded from the server. Null makes setDataToView show a blank
     * new-entry form; upDataDiary writes the edited text into this object and sends it as the
     * request body.
     */
    private DiarySendDetail diarySendDetail;
    private TextView tv_no_comments;
    private WrapScrollViewListView listView;
    private DiarySendDetailAdapter adapter;
    /**
     * Backing list shared with the adapter; setDataToView refills it with only those reports that
     * have comment text.
     */
    private ArrayList<DiarySendReport> data = new ArrayList<DiarySendReport>();
    /**
     * Defaults to 0 when the extra is absent; only addDiary sends this value, while the other
     * requests send the literal "0".
     */
    private int groupType;
    /**
     * Request code for the member picker; the result is accepted only together with result code
     * 1001.
     */
    private static final int REQUEST_INVITE = 100;
    /**
     * Request code for the calendar screen; the result is accepted only when the result code is
     * CHECK_DATE2.
     */
    private static final int CHECK_DATE = 101;
    private CalendarUtils calendarUtils;
    /**
     * Result code that onActivityResult expects back from the calendar screen; being public, it
     * can be referenced from other classes.
     */
    public static final int CHECK_DATE2 = 102;
    private RelativeLayout rl4;
    /**
     * 0 means no entry exists for the date (Send creates one), 1 means an ungraded entry (Send
     * updates it), 2 means a graded entry (Send is refused). Only setDataToView sets it.
     */
    private int type = 0;
    /**
     * Makes the setup in onResume run once per creation, so coming back from the picker or
     * calendar screens does not re-read the extras, rebuild the views or reload the entry.
     */
    private boolean isOnCreate = false;
    private TextView tv_lastModifyTime;
    /**
     * Selected diary date as a year-month-day string. It is compared with the first ten characters
     * of server diary dates, converted to milliseconds for day stepping, and sent as the date
     * parameter.
     */
    private String date2;
    /**
     * Only inflates the layout and raises the flag; reading the extras and binding the views are
     * deferred to the first onResume.
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_diary_add_layout);
    };
    protected void onResume()
    {
        super.onResume();
        if (isOnCreate)
        {
            isOnCreate = false;
            groupId = getIntent().getStringExtra("groupId");
            groupType = getIntent().getIntExtra("groupType", 0);
            // Optional; when present, the title starts empty and the detail is fetched by id
            // instead of searching the list.
            item = (DiarySend)getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
            // getDiarySendDetail shows its own progress, while getDiarySend relies on the caller
            // to do it.
            if (item != null)
            {
                getDiarySendDetail();
            }
            else
            {
                showProcess();
                getDiarySend();
            }
        }
    };
    
    /**
     * Wires the back button and the Send text to onClick. The title stays blank for a passed-in
     * entry because setDataToView replaces it once the detail arrives.
     */
    private void initTitle()
    {
        ImageButton backbtn = (ImageButton)findViewById(R.id.title_left);
        // The title view is found through an id from the io.rong.imkit resource class, not the
        // app's own R.
        title = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
        backbtn.setVisibility(View.VISIBLE);
        
        title.setVisibility(View.VISIBLE);
        if (item != null)
        {
            title.setText("");
        }
        else
        {
            title.setText("新增工作日记");
        }
        
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        backbtn.setOnClickListener(this);
        
        TextView button = (TextView)findViewById(R.id.right_text);
        button.setText("发送");
        button.setTextColor(Color.WHITE);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
    }

    /**
     * Must run before any request callback, because setDataToView and the callbacks use the views
     * and calendarUtils bound here.
     */
    private void initViews()
    {
        calendarUtils = new CalendarUtils();
        iv_arrow_left = (ImageView)findViewById(R.id.iv_arrow_left);
        iv_arrow_right = (ImageView)findViewById(R.id.iv_arrow_right);
        iv_arrow_left.setOnClickListener(this);
        iv_arrow_right.setOnClickListener(this);
        tv_select_receiver = (TextView)findViewById(R.id.tv_select_receiver);
        tv_select_receiver.setText("已选择0人");
        tv_select_receiver.setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.iv_keyboard).setOnClickListener(this);
        tv_today_time = (TextView)findViewById(R.id.tv_today_time);
        // Hides the next-day arrow while the shown date is today, so the arrows cannot step past
        // today. It is registered before the setText calls below so that the initial date also
        // sets the arrow.
        tv_today_time.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // hide the "next day" arrow when today is shown
                if (!TextUtils.isEmpty(s.toString()))
                {
                    // Only the leading ten characters (the date before the space and weekday) are
                    // compared, so the text must be at least ten characters long.
                    if (s.toString().substring(0, 10).equals(TimeUtils.getDateString()))
                    {
                        iv_arrow_right.setVisibility(View.GONE);
                    }
                    else
                    {
                        iv_arrow_right.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    iv_arrow_right.setVisibility(View.VISIBLE);
                }
            }
        });
        // A new entry starts on today from calendarUtils; a passed-in entry uses its own diary
        // date plus a weekday computed from that date.
        if (item == null)
        {
            date2 = calendarUtils.getCurrentDate2();
            tv_today_time.setText(calendarUtils.getCurrentTime());
        }
        else
        {
            date2 = item.getDiaryDate();
            String week = TimeUtils.getWeekOfDate(TimeUtils.getMillSecondsByYMDStringDate(date2));
            tv_today_time.setText(date2 + " " + week);
        }
        
        tv_wordCount1 = (TextView)findViewById(R.id.wordcount1);
        tv_wordCount2 = (TextView)findViewById(R.id.wordcount2);
        
        et_content = (EditText)findViewById(R.id.tv_content);
        // While a finger is down, the parent is asked not to intercept touches so the text box can
        // scroll its own content; on ACTION_UP the parent gets them back. Returning false lets the
        // EditText still handle the event normally.
        et_content.setOnTouchListener(new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits, so multi-touch action values compare
                // correctly.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        et_content.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // The limit matches addDiary's 2500 check, but going over only turns the counter
                // red and does not cut the text; for example, 2600 characters shows "(2600/2500)"
                // in red. The counter counts untrimmed text, while addDiary checks the trimmed
                // length.
                int mMaxNums = 2500;
                int nowNums = s.toString().length();
                if (nowNums > mMaxNums)
                {
                    tv_wordCount1.setTextColor(Color.RED);
                }
                else
                {
                    tv_wordCount1.setTextColor(Color.BLACK);
                }
                tv_wordCount1.setText("(" + nowNums + "/" + mMaxNums + ")");
            }
        });
        
        et_content2 = (EditText)findViewById(R.id.tv_content2);
        et_content2.setOnTouchListener(new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        et_content2.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // Same counter for the plan box, with the 2000 limit that addDiary applies to the
                // plan.
                int mMaxNums = 2000;
                int nowNums = s.toString().length();
                if (nowNums > mMaxNums)
                {
                    tv_wordCount2.setTextColor(Color.RED);
                }
                else
                {
                    tv_wordCount2.setTextColor(Color.BLACK);
                }
                tv_wordCount2.setText("(" + nowNums + "/" + mMaxNums + ")");
            }
        });
        tv_content0 = (TextView)findViewById(R.id.tv_content0);
        tv_title0 = (TextView)findViewById(R.id.tv_title0);
        rl4 = (RelativeLayout)findViewById(R.id.rl4);
        findViewById(R.id.tv_look_plan).setOnClickListener(this);
        listView = (WrapScrollViewListView)findViewById(R.id.listView);
        tv_no_comments = (TextView)findViewById(R.id.no_comments);
        // The adapter holds the same list object as data, so clearing or refilling data and then
        // calling notifyDataSetChanged updates the comment list.
        adapter = new DiarySendDetailAdapter(this, data);
        listView.setAdapter(adapter);
        tv_lastModifyTime = (TextView)findViewById(R.id.tv_last_modify_time);
    }
    
    /**
     * Renders diarySendDetail, or a blank new-entry form when it is null, and sets type. data is
     * cleared first so comments from a previously shown date never carry over.
     */
    private void setDataToView()
    {
        data.clear();
        if (diarySendDetail != null)
        {
            title.setText("编辑工作日记");
            // A grade marks the entry as final: both boxes are disabled and the grade is shown in
            // fake bold.
            if (diarySendDetail.getGrade() != null)
            {
                type = 2;
                et_content.setEnabled(false);
                et_content2.setEnabled(false);
                ((TextView)findViewById(R.id.my_tv_grade)).setText(diarySendDetail.getGrade());
                ((TextView)findViewById(R.id.my_tv_grade)).getPaint().setFakeBoldText(true);
            }
            else
            {
                type = 1;
                et_content.setEnabled(true);
                et_content2.setEnabled(true);
            }
            // The comments area rl4 is made visible only when reports exist; reports without
            // comment text are dropped, and if none remain the "no comments" label shows instead
            // of the list.
            if (diarySendDetail.getReports() != null && diarySendDetail.getReports().size() > 0)
            {
                rl4.setVisibility(View.VISIBLE);
                List<DiarySendReport> reports = diarySendDetail.getReports();
                if (reports != null && reports.size() > 0)
                {
                    for (DiarySendReport diarySendReport : reports)
                    {
                        if (!TextUtils.isEmpty(diarySendReport.getComment()))
                        {
                            data.add(diarySendReport);
                        }
                    }
                }
                if (data.size() > 0)
                {
                    listView.setVisibility(View.VISIBLE);
                    tv_no_comments.setVisibility(View.GONE);
                }
                else
                {
                    listView.setVisibility(View.GONE);
                    tv_no_comments.setVisibility(View.VISIBLE);
                }
                final ScrollView scroll_view = (ScrollView)findViewById(R.id.scroll_view);
                // Scrolls back to the top 100 ms later, after the comment list has been shown,
                // instead of at once.
                scroll_view.postDelayed(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        scroll_view.scrollTo(0, 0);
                    }
                }, 100);
            }
            // A null summary or plan leaves the box as it is; date changes call this method with
            // null first, which has already blanked both boxes.
            if (diarySendDetail.getWorkSummary() != null)
            {
                et_content.setText(diarySendDetail.getWorkSummary());
            }
            if (diarySendDetail.getWorkPlan() != null)
            {
                et_content2.setText(diarySendDetail.getWorkPlan());
            }
            tv_lastModifyTime.setVisibility(View.VISIBLE);
            // Shows the first 16 characters of the creation time only when the value is longer
            // than 16 characters; for example, a 19-character timestamp loses its last three
            // characters, and a value of 16 characters or fewer shows nothing.
            tv_lastModifyTime.setText(TextUtils.isEmpty(diarySendDetail.getCreateTime())||diarySendDetail.getCreateTime().length()<=16 ? "":("创建时间: "+diarySendDetail.getCreateTime().substring(0, 16)));
        }
        else
        { // 新增
            // New-entry form: type 0, boxes enabled and empty, grade blank, comments hidden, and
            // the previous-day plan panel reset to its bare heading.
            title.setText("新增工作日记");
            type = 0;
            et_content.setEnabled(true);
            et_content2.setEnabled(true);
            ((TextView)findViewById(R.id.my_tv_grade)).setText("");
            ((TextView)findViewById(R.id.my_tv_grade)).getPaint().setFakeBoldText(true);
            rl4.setVisibility(View.GONE);
            et_content.setText("");
            et_content2.setText("");
            ((TextView)findViewById(R.id.tv_content0)).setText("");
            ((TextView)findViewById(R.id.tv_title0)).setText("当日工作计划");
        }
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_left:
            case R.id.title_lefttext:
                finish();
                break;
            
            case R.id.iv_arrow_left: // 向左
                // Subtracts one day (86,400,000 ms, which fits in an int) from date2's millisecond
                // value and formats it back. The same sequence follows for every date change:
                // clear the entry, reset the form, show progress, then search for an entry on the
                // new date.
                long timeStampYesteday = TimeUtils.getMillSecondsByYMDStringDate(date2) - 1000 * 60 * 60 * 24;
                String week = TimeUtils.getWeekOfDate(timeStampYesteday);
                date2 = TimeUtils.getTimeStringYMDByMillSeconds(timeStampYesteday);
                tv_today_time.setText(date2 + " " + week);
                // item is cleared as well, so a later update cannot use the previous date's id.
                diarySendDetail = null;
                item = null;
                setDataToView();
                showProcess();
                getDiarySend();
                break;
            
            case R.id.iv_arrow_right: // 向右
                // Same as the left arrow, one day forward; the arrow is hidden once today is
                // shown.
                long timeStampTomorrow = TimeUtils.getMillSecondsByYMDStringDate(date2) + 1000 * 60 * 60 * 24;
                String week1 = TimeUtils.getWeekOfDate(timeStampTomorrow);
                date2 = TimeUtils.getTimeStringYMDByMillSeconds(timeStampTomorrow);
                tv_today_time.setText(date2 + " " + week1);
                diarySendDetail = null;
                item = null;
                setDataToView();
                showProcess();
                getDiarySend();
                break;
            
            // The picked date comes back in onActivityResult under CHECK_DATE and CHECK_DATE2.
            case R.id.iv_keyboard: // 手动输入日期，跳到日历界面
                Intent intent0 = new Intent(WorkDiaryAddActivity.this, WorkCalendarActivity.class);
                startActivityForResult(intent0, CHECK_DATE);
                break;
            
            // The picker returns result code 1001 with a count extra, which only updates the
            // label.
            case R.id.tv_select_receiver:// 选择群成员
                Intent intent = new Intent(context, SelectMembersActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("isShowCheck", true);
                startActivityForResult(intent, REQUEST_INVITE);
                break;
            
            case R.id.tv_look_plan: // 查看计划记录
                Intent intent2 = new Intent(this, WorkPlanListActivity.class);
                intent2.putExtra("groupId", groupId);
                // Forwards the selected date and this screen's own title extra to the plan list.
                intent2.putExtra("date",date2);
                intent2.putExtra("title", getIntent().getStringExtra("title"));
                startActivity(intent2);
                break;
            
            // Any other type value does nothing.
            case R.id.right_text:
                if (type == 0)
                {
                    addDiary();
                }
                else if (type == 1)
                {
                    upDataDiary();
                }
                else if (type == 2)
                {
                    showCustomToast("已评分,不能再提交。");
                }
                break;
            
        }
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The count extra defaults to 0 when it is absent.
        if (requestCode == REQUEST_INVITE && resultCode == 1001
            && tv_select_receiver != null)
        {
            int count = data.getIntExtra("count", 0);
            tv_select_receiver.setText("已选择" + count + "人");
        }
        else if (requestCode == CHECK_DATE && resultCode == CHECK_DATE2)
        {
            // Needs both the date extra (the display text) and the date2 extra (the date value);
            // if either is missing, nothing changes.
            if (data != null && data.hasExtra("date") && tv_today_time != null)
            {
                String dateStr = data.getStringExtra("date");
                if (data.hasExtra("date2"))
                {
                    String pickedDate2 = data.getStringExtra("date2");
                    // A negative comparison of the picked date against today stops here with a
                    // toast saying only today or earlier can be posted, leaving date2 and the form
                    // untouched.
                    if (DateTimePicker.compareDateByString(pickedDate2, TimeUtils.getDateString()) < 0)
                    {
                        showCustomToast("只能发布今天以及今天以前的日记哦");
                        return;
                    }
                    // Same reset-and-search sequence as the arrow buttons.
                    date2 = pickedDate2;
                    tv_today_time.setText(dateStr);
                    diarySendDetail = null;
                    item = null;
                    setDataToView();
                    showProcess();
                    getDiarySend();
                }
            }
        }
    }
    
    /**
     * Result code set just before finish after a successful add or update, for the screen that
     * launched this one.
     */
    private static final int REQUEST_SUCC = 205; // 发送成功
    /**
     * Validates the two texts and groupId, builds a DiarySimple as the JSON body, and POSTs it;
     * server code 200 finishes the screen with REQUEST_SUCC.
     */
    private void addDiary()
    {
        
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.POST_SEND_DIARY_DAY;
        String summary = et_content.getText().toString();
        // The empty check uses the raw text, the length check the trimmed text. For example, 2510
        // non-space characters gives a message saying 10 characters too many; text made only of
        // spaces passes the empty check and skips the length check.
        if (TextUtils.isEmpty(summary))
        {
            showCustomToast("总结不能为空");
            return;
        }
        if (!TextUtils.isEmpty(summary.trim()) && summary.trim().length() > 2500)
        {
            showCustomToast("总结长度最多2500字哦^_^，您已超出" + (summary.trim().length() - 2500) + "字~");
            return;
        }
        String plan = et_content2.getText().toString();
        if (TextUtils.isEmpty(plan))
        {
            showCustomToast("计划不能为空");
            return;
        }
        if (!TextUtils.isEmpty(plan.trim()) && plan.trim().length() > 2000)
        {
            showCustomToast("计划长度最多2000字哦^_^，您已超出" + (plan.trim().length() - 2000) + "字~");
            return;
        }
        if (TextUtils.isEmpty(groupId))
        {
            showCustomToast("圈子id不能为空");
            return;
        }
        
        // Progress starts only after every validation has passed, so the early returns above need
        // not stop it.
        showProcess();
        // This local variable hides the field of the same name; the field item is not touched
        // here.
        DiarySimple item = new DiarySimple();
        item.setGroupId(groupId);
        item.setUserId(AppConstants.TOKENINFO.getUserId());
        item.setDiaryDate(date2);
        item.setWorkSummary(summary);
        item.setWorkPlan(plan);
        // Credentials, group type and group go in the query string, while the entry itself goes in
        // the JSON body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", groupId);
        params.setHeader("Content-Type", "application/json");
        try
        {
            // The JSON is encoded as UTF-8 to match the Content-Type header set above.
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8");
            params.setBodyEntity(entity);
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
        
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
        {
            
            @Override
            public void onStart()
            {
            }
            
            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.i("diary", "doAddNotice**************************" + responseInfo.result);
                try
                {
                    // A missing code leaves code at 0, which falls through to the last branch and,
                    // without both keys, shows the generic failure toast.
                    JSONObject json1 = new JSONObject(responseInfo.result);
                    int code = 0;
                    if (json1.has("code"))
                    {
                        code = json1.getInt("code");
                    }
                    if (code == 200)
                    {
                        showCustomToast("发送成功.");
                        setResult(REQUEST_SUCC);
                        finish();
                    }
                    else if (code == 11812)
                    {
                        showCustomToast(json1.optString("message"));
                    }
                    else
                    {
                        if (json1.has("code") && json1.has("message"))
                        {
                            int error_code = json1.optInt("code");
                            String error_message = json1.optString("message");
                            showCustomToast(error_code + " : " + error_message);
                        }
                        else
                        {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    
                }
                catch (JSONException e1)
                {
                    stopProcess();
                    e1.printStackTrace();
                }
                // stopProcess also runs after finish on success, hiding the progress on the way
                // out.
                stopProcess();
            }
            
            @Override
            public void onFailure(HttpException error, String msg)
            {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }
        });
        
    }
    
    /**
     * 根据id获得日记详情
     */
    public void getDiarySendDetail()
    {
        showProcess();
        if (item == null || item.getId() == null)
        {
            showCustomToast("id为空");
            stopProcess();
            return;
        }
        
        
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.GET_MY_SEND_DIARY_DETAIL_BY_ID_AND_TYPE;
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", "0");
        params.addQueryStringParameter("groupId", item.getGroupId());
        params.addQueryStringParameter("diaryId", item.getId());
        params.addQueryStringParameter("diaryType", item.getDiaryType() + "");
        Logs.log("doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        Logs.log("doAddNotice**************************" + " : id  " + item.getId());
        Logs.log("doAddNotice**************************" + " : diaryType  " + item.getDiaryType());
        
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>()
        {
            
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo)
            {
                    try
                    {
                        String json = responseInfo.result.toString();
                        Logs.log("根所id，得到工作日记详情**************************" + json);
                        JSONObject json1 = new JSONObject(json);
                        // The server can wrap code, message and body inside exceptionInfo;
                        // unwrapping it lets the same key checks below work for both shapes.
                        if (json1.has("exceptionInfo"))
                        {
                            json1 = json1.getJSONObject("exceptionInfo");
                        }
                        // Any of a missing code, a code other than 200, or a missing body shows
                        // the code and message; optInt gives 0 when the code is absent.
                        if (!json1.has("code") || json1.optInt("code") != 200 || !json1.has("body"))
                        {
                            int error_code = json1.optInt("code");
                            String error_message = json1.optString("message");
                            showCustomToast(error_code + " " + error_message);
                        }
                        else if (json1.has("body"))
                        {
                            JSONObject notesObject = json1.getJSONObject("body");

                             // If parsing yields null, a toast appears and setDataToView then
                             // falls back to the blank new-entry form with type 0.
                             diarySendDetail = JSONBuilder.getBuilder().jsonToObject(notesObject.toString(), DiarySendDetail.class);
                            if(diarySendDetail==null)
                            {
                                showCustomToast("没有更多数据了");
                            }
                            setDataToView();
                        }
                        stopProcess();
                        // Runs after both branches, including the error branch, but not after a
                        // JSONException or a network failure.
                        getDiaryYestoday();
                    }
                    catch (JSONException e1)
                    {
                        stopProcess();
                        e1.printStackTrace();
                    }
                    
                
            }
            
            @Override
            public void onFailure(HttpException error, String msg)
            {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    
    /**
     * 获得昨日日记工作计划
     */
    public void getDiaryYestoday()
    {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.GET_YESTODAY_DIARY_BY_ID;
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", "0");
        params.addQueryStringParameter("groupId", groupId);
        // The date sent is date2, the selected date, not the date of the entry.
        params.addQueryStringParameter("date", date2);
        
        Logs.log("doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>()
        {
            
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo)
            {
                
                try
                {
                    String json = responseInfo.result.toString();
                    Logs.log("根据用户id和输入日期获取昨天的日报信息**************************" + json);
                    JSONObject json1 = new JSONObject(json);
                    if (json1.has("exceptionInfo"))
                    {
                        json1 = json1.getJSONObject("exceptionInfo");
                    }
                    if (!json1.has("code") || json1.optInt("code") != 200)
                    {
                        int error_code = json1.optInt("code");
                        String error_message = json1.optString("message");
                        showCustomToast(error_code + " " + error_message);
                    }
                    else if (json1.has("body"))
                    {
                        JSONObject notesObject = json1.getJSONObject("body");
                        
                        // A local variable that hides the field; the field diarySendDetail keeps
                        // the current date's entry for setDataToView.
                        DiarySendDetail diarySendDetail = JSONBuilder.getBuilder().jsonToObject(notesObject.toString(),
                            DiarySendDetail.class);
                        if (diarySendDetail != null && diarySendDetail.getWorkPlan() != null)
                        {
                            ((TextView)findViewById(R.id.tv_content0)).setText(diarySendDetail.getWorkPlan());
                            
                        }
                        // The plan time must be longer than 17 characters; its first 16 characters
                        // are added to the heading in parentheses.
                        if (diarySendDetail != null && diarySendDetail.getPlanTime() != null && diarySendDetail.getPlanTime().length() > 17)
                        {
                            ((TextView)findViewById(R.id.tv_title0)).setText("当日工作计划  ("
                                + diarySendDetail.getPlanTime().substring(0, 16) + ")");

                        }
                        // With a non-null field diarySendDetail, this re-render does not touch the
                        // panel views; with a null one, its new-entry branch resets them.
                        setDataToView();
                    }
                    else
                    {
                        ((TextView)findViewById(R.id.tv_content0)).setText("");
                        ((TextView)findViewById(R.id.tv_title0)).setText("当日工作计划");
                    }
                    stopProcess();
                }
                catch (JSONException e1)
                {
                    stopProcess();
                    e1.printStackTrace();
                }
                
            }
            
            @Override
            public void onFailure(HttpException error, String msg)
            {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    
    /**
     * 获取所有工作日记
     */
    public void getDiarySend()
    {
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.GET_MY_SEND_DIARY_LIST;
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", "0");
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("diaryType", "0");
        Log.i("diary", "doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>()
        {
            
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo)
            {
                
                try
                {
                    String json = responseInfo.result.toString();
                    Log.d("info", "我发送的工作日记SendNotes**************************" + json);
                    JSONObject json1 = new JSONObject(json);
                    if (json1.has("exceptionInfo"))
                    {
                        json1 = json1.getJSONObject("exceptionInfo");
                    }
                    if (!json1.has("code") || json1.optInt("code") != 200 || !json1.has("body"))
                    {
                        stopProcess();
                        int error_code = json1.optInt("code");
                        String error_message = json1.optString("message");
                        showCustomToast(error_code + " " + error_message);
                        return;
                    }
                    boolean isShow = false;
                    // getJSONArray throws JSONException if body is not an array, which ends in the
                    // catch block below.
                    JSONArray notesArray = json1.getJSONArray("body");
                    List<DiarySend> sendNotes = JSONBuilder.getBuilder().jsonToObjects(notesArray.toString(), DiarySend.class);
                    if (sendNotes != null && sendNotes.size() != 0)
                    {
                        for (int i = 0; i < sendNotes.size(); i++)
                        {
                            // The field item takes each scanned element in turn, so without a
                            // match it is left holding the last element checked.
                            item = sendNotes.get(i);
                            // Dates with ten characters or fewer are skipped, so the substring
                            // below always has ten characters to take.
                            if (item == null || item.getDiaryDate() == null || item.getDiaryDate().length() <= 9)
                            {
                                continue;
                            }
                            if (date2.equals(item.getDiaryDate().substring(0, 10)))
                            {
                                // Stops this call's progress before getDiarySendDetail starts its
                                // own.
                                stopProcess();
                                getDiarySendDetail();
                                isShow = true;
                                break;
                            }
                        }
                        
                    }
                    if (!isShow)
                    {
                        stopProcess();
                    }
                }
                catch (JSONException e1)
                {
                    stopProcess();
                    e1.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(HttpException error, String msg)
            {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    
    /**
     * Requires item with an id. It copies the edited texts into the loaded diarySendDetail and
     * PUTs the whole object as JSON. It is only reached with type 1, which setDataToView sets only
     * when diarySendDetail is non-null.
     */
    public void upDataDiary()
    {
        if (item == null || item.getId() == null)
        {
            showCustomToast("id为空");
            stopProcess();
            return;
        }
        String summary = et_content.getText().toString();
        if (TextUtils.isEmpty(summary))
        {
            showCustomToast("总结不能为空");
            return;
        }
        String plan = et_content2.getText().toString();
        if (TextUtils.isEmpty(plan))
        {
            showCustomToast("计划不能为空");
            return;
        }
        // Changes the shared entry object itself, so the edited texts stay in it even if the
        // request fails.
        diarySendDetail.setWorkPlan(plan);
        diarySendDetail.setWorkSummary(summary);
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.PUT_UPDATA_DIARY;
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", "0");
        params.addQueryStringParameter("groupId", item.getGroupId());
        // The date parameter is today's date from calendarUtils.
        params.addQueryStringParameter("date", calendarUtils.getCurrentDate2());
        params.setHeader("Content-Type", "application/json");
        try
        {
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(diarySendDetail), "utf-8");
            params.setBodyEntity(entity);
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
        Logs.log("doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        Logs.log("doAddNotice**************************" + " : id  " + item.getId());
        Logs.log("doAddNotice**************************" + " : diaryType  " + item.getDiaryType());
        Logs.log("doAddNotice**************************" + " : body  " + JSONBuilder.getBuilder().toJson(diarySendDetail));
        // Progress starts only after validation and just before sending, so the early returns
        // above leave no progress to stop.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>()
        {
            
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo)
            {
                try
                {
                    String json = responseInfo.result.toString();
                    Logs.log("编辑工作日报**************************" + json);
                    JSONObject json1 = new JSONObject(json);
                    if (json1.has("exceptionInfo"))
                    {
                        json1 = json1.getJSONObject("exceptionInfo");
                    }
                    // A missing code leaves 0, which leads to the generic failure toast unless
                    // both code and message are present.
                    int code = 0;
                    if (json1 != null && json1.has("code"))
                    {
                        code = json1.getInt("code");
                    }
                    
                    if (code == 200)
                    {
                        showCustomToast("发送成功.");
                        setResult(REQUEST_SUCC);
                        finish();
                    }
                    else
                    {
                        if (json1 != null && json1.has("code") && json1.has("message"))
                        {
                            int error_code = json1.optInt("code");
                            String error_message = json1.optString("message");
                            showCustomToast(error_code + " : " + error_message);
                        }
                        else
                        {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                }
                catch (JSONException e1)
                {
                    stopProcess();
                    e1.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(HttpException error, String msg)
            {
                stopProcess();
                showCustomToast("更新日记失败");
            }
        });
    }
    
   
}
