/*
 * Shows one college's academic calendar: it loads the school years with their terms, then the
 * calendar itself, and lists one month grid for each month the term and its vacations cover.
 * Control runs onCreate → initViews → getCollegeYearsAndTerms → getData → showData. Picking a year
 * or term changes a selector's text, and text watchers turn that into a term-list refresh or a
 * getTermData request, which ends in showData again. The textwatcherEnable flag silences those
 * watchers while code writes the selectors itself. Tapping a day fetches that date's festivals and
 * memorabilia and shows them in a dialog.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeCalendar.model.Festival;
import com.brabeno.app.activity.CollegeCalendar.model.FestivalAndMem;
import com.brabeno.app.activity.CollegeCalendar.model.Holiday;
import com.brabeno.app.activity.CollegeCalendar.model.NameAndTerm;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendar;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendarBean;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolTerm;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolVacation;
import com.brabeno.app.activity.CollegeCalendar.model.VacationSet;
import com.brabeno.app.activity.CollegeCalendar.view.CalendarView;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaDetailActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are filled by ButterKnife.bind in initViews and are only valid after it runs;
 * the static fields are public and hold the state of the term most recently shown.
 */
public class CollegeCalendarMainActivity extends NormalActivity {
    @Bind(R.id.sub_title)
    TextView subTitle;
    @Bind(R.id.mgr_btn)
    TextView mgrBtn;
    @Bind(R.id.sel_college_year)
    TextView selCollegeYear;
    @Bind(R.id.sel_term)
    TextView selTerm;
    @Bind(R.id.today_info)
    TextView todayInfo;
    @Bind(R.id.today_festival)
    TextView todayFestival;
    @Bind(R.id.today_festival_lay)
    LinearLayout todayFestivalLay;
    @Bind(R.id.future_festival)
    TextView futureFestival;
    @Bind(R.id.future_festival_lay)
    LinearLayout futureFestivalLay;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Rebuilt by every showData call rather than refreshed, and attached to recyclerView there.
     */
    private CollegeCalendarListAdapter adapter;
    /**
     * One DiaryCalendarItem per displayed month. The adapter holds this same list, so clearing it
     * and calling notifyDataSetChanged empties the screen.
     */
    private List<DiaryCalendarItem> data = new ArrayList<DiaryCalendarItem>();
    /**
     * Years returned by the server, each with its own term list; a year's index in this list is
     * what the year selector stores as its tag.
     */
    private List<NameAndTerm> collegeYearsAndTerms = new ArrayList<NameAndTerm>();
    /**
     * Parallel to collegeYearsCode for the year dialog: names here, index strings there. Both
     * start as one-element arrays until the years load.
     */
    private String[] collegeYears = new String[1];
    private String[] collegeYearsCode = new String[1];
    /**
     * Terms of the currently selected year; termNames and termCode are parallel arrays of their
     * names and ids for the term dialog.
     */
    private List<SchoolTerm> curSchoolTerms = new ArrayList<SchoolTerm>();
    private String[] termNames = new String[1];
    private String[] termCode = new String[1];
    private String collegeId = "";
    private List<SchoolCalendar> schoolCalendarList;
    private List<Festival> festivals;
    /**
     * Set to false while code writes selector text. Without it, showData setting the year text
     * would fire the year watcher, which would select the first term and start a second term
     * request.
     */
    private boolean textwatcherEnable = true;

    /**
     * Start date of the term last passed to showData, overwritten on each call together with
     * termWeekSpan.
     */
    public static String termStartDate = "";

    public static int termWeekSpan = 1;//开学到结束的周数

    /**
     * Replaced, not appended, on each showData call; each entry holds every date of one vacation.
     */
    public static List<VacationSet> vocationsList = new ArrayList<>(); //当前学期假期安排

    /**
     * Rebuilt by each successful getData from the college's festivals, using the abbreviation as
     * the name and the remarks as the repeat value.
     */
    public static List<Holiday> holidayList = new ArrayList<>();

    /**
     * Checked in onResume; when true, the year list and the calendar are loaded again from
     * scratch.
     */
    public static boolean isNeedRefresh = false;

    /**
     * Without a collegeId extra the activity shows an error toast and finishes before binding any
     * views, so no field below is used in that case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_calendar_main);
        collegeId = this.getIntent().getStringExtra("collegeId");
        if (!TextUtils.isEmpty(collegeId)) {
            initViews();
            getCollegeYearsAndTerms();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload starts, so a later resume does not repeat it
        // unless the flag is set again.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getCollegeYearsAndTerms();
        }
    }

    /**
     * Binds the views, sets the college name as the title and fills today's line with its weekday
     * and lunar date. It then installs the two selector watchers that drive term loading.
     */
    private void initViews() {
        ButterKnife.bind(this);
        subTitle.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));
        // The manage button is only made visible with CALENDAR_MANAGE_OPERATE permission;
        // otherwise it keeps the visibility set in the layout.
        if (judgePermission(ResourceId.CALENDAR_MANAGE_OPERATE)) {
            mgrBtn.setVisibility(View.VISIBLE);
        }
        String date = TimeUtils.getDateString();
        // This CalendarView only supplies today's lunar text and is never added to the layout.
        CalendarView calendarView = new CalendarView(context);
        String lunar = calendarView.getLunarAllString();
        todayInfo.setText("今天是  " + date + TimeUtils.getWeekOfDate(date) + "    农历 " + lunar);
        selCollegeYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag is parsed as an index into collegeYearsAndTerms; showData stores it as i
                // + "", and collegeYearsCode holds the same index strings for the dialog.
                if (textwatcherEnable && selCollegeYear.getTag() != null) {
                    int position = Integer.parseInt(selCollegeYear.getTag().toString());
                    curSchoolTerms = collegeYearsAndTerms.get(position).getSchoolTermList();
                    if (curSchoolTerms != null && curSchoolTerms.size() > 0) {
                        termNames = new String[curSchoolTerms.size()];
                        termCode = new String[curSchoolTerms.size()];
                        for (int i = 0; i < curSchoolTerms.size(); i++) {
                            termNames[i] = curSchoolTerms.get(i).getTermName();
                            termCode[i] = curSchoolTerms.get(i).getId();
                        }
                    }
                    // The tag is set before the text on purpose: setting the text fires the term
                    // watcher, which reads the tag and so requests the calendar of the year's
                    // first term.
                    if (curSchoolTerms != null && curSchoolTerms.size() > 0) {
                        SchoolTerm term = curSchoolTerms.get(0);
                        selTerm.setTag(term.getId());
                        selTerm.setText(term.getTermName());
                    } else {
                        // When the year has no terms, the term text is cleared with the watchers
                        // off, so no request is made, and the month list is emptied.
                        textwatcherEnable = false;
                        selTerm.setText("");
                        textwatcherEnable = true;
                        data.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        selTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every term text change made while the watchers are on, whether it
                // comes from the dialog or from the year watcher. It requests the calendar of the
                // term id held in the tag, skipping an empty id.
                if (textwatcherEnable && selTerm.getTag() != null) {
                    String id = selTerm.getTag().toString();
                    if (!TextUtils.isEmpty(id)) {
                        getTermData(id);
                    }
                }
            }
        });

    }

    /**
     * Fetches the college's calendar bundle: calendars, festivals and today's festival flag. It
     * shows the first calendar through showData. It is only called after the year list has loaded,
     * because showData matches the year text against collegeYearsAndTerms.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The user and token parameters are added only when checkUserState passes; otherwise
            // the request carries just collegeId.
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            }
            params.addQueryStringParameter("collegeId", collegeId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CALENDAR_GET_BY_COLLEGEID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Any code other than 200 shows the code and message in a toast and leaves
                        // the screen as it was.
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            SchoolCalendarBean temp = JSONBuilder.getBuilder().jsonToObject(body.toString(), SchoolCalendarBean.class);
                            if (temp != null) {
                                schoolCalendarList = temp.getSchoolCalendarList();
                                festivals = temp.getFestivals();
                                // A fresh list is built on each load, so reloading replaces the
                                // holidays instead of adding duplicates.
                                holidayList = new ArrayList<>();
                                if (festivals != null && festivals.size() > 0) {
                                    for (Festival festival : festivals) {
                                        Holiday holiday = new Holiday();
                                        holiday.setName(festival.getAbbreviation());
                                        holiday.setDate(festival.getDate());
                                        holiday.setRepeat(festival.getRemarks());
                                        holidayList.add(holiday);
                                    }
                                }
                                if (schoolCalendarList != null && schoolCalendarList.size() > 0) {
                                    showData(schoolCalendarList.get(0));
                                } else {
                                    // With no calendar at all, both selectors are blanked with the
                                    // watchers off, so neither watcher starts a request, and the
                                    // month list is cleared.
                                    textwatcherEnable = false;
                                    selCollegeYear.setText("");
                                    selTerm.setText("");
                                    textwatcherEnable = true;
                                    data.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // The today-festival row is shown only when ifFestival equals 1;
                                // any other value hides it.
                                if (temp.getIfFestival() == 1) {
                                    todayFestivalLay.setVisibility(View.VISIBLE);
                                    todayFestival.setText(temp.getTodayFestival());
                                } else {
                                    todayFestivalLay.setVisibility(View.GONE);
                                }

                            }
                            // stopProcess runs on every outcome of the response, including the
                            // JSON error and failure paths, to close the progress shown before the
                            // request.
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads the years with their term lists and, on success, chains into getData. Unlike the other
     * loaders it shows no progress indicator and does nothing when offline.
     */
    private void getCollegeYearsAndTerms() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            }
            params.addQueryStringParameter("collegeId", collegeId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CALENDAR_GET_TERM_AND_NAME_BY_COLLEGEID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray body = object.getJSONArray("body");
                            List<NameAndTerm> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), NameAndTerm.class);
                            // The list is cleared before it is filled. If the server returns no
                            // years, getData is not called and the selector arrays keep their
                            // earlier contents.
                            collegeYearsAndTerms.clear();
                            if (list != null && list.size() > 0) {
                                collegeYearsAndTerms.addAll(list);
                                collegeYears = new String[collegeYearsAndTerms.size()];
                                collegeYearsCode = new String[collegeYearsAndTerms.size()];
                                for (int i = 0; i < collegeYearsAndTerms.size(); i++) {
                                    collegeYears[i] = collegeYearsAndTerms.get(i).getName();
                                    // Codes are plain indices: three years give "0", "1" and "2",
                                    // which the year watcher parses back into a list position.
                                    collegeYearsCode[i] = "" + i;
                                }
                                getData();
                            }
                        } else {
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("获取学年学期数据失败,稍后请重试");
                }
            });
        }
    }

    /**
     * Fetches one term's calendar by term id and hands it to showData, which rebuilds the month
     * list for that term.
     */
    private void getTermData(String id) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            }
            params.addQueryStringParameter("id", id);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CALENDAR_GET_DETAIL_BY_TERM_ID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            SchoolCalendar temp = JSONBuilder.getBuilder().jsonToObject(body.toString(), SchoolCalendar.class);
                            if (temp != null) {
                                showData(temp);
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Writes both selectors with the watchers off, then works out their tags by matching the shown
     * text against the loaded years and terms. It then sets the shared term state, rebuilds the
     * vacation sets and the month items, and replaces the adapter.
     */
    private void showData(SchoolCalendar calendar) {
        textwatcherEnable = false;
        selCollegeYear.setText(calendar.getName() + "学年");
        selTerm.setText(calendar.getSchoolTerm());
        textwatcherEnable = true;
        //初始化学年选项
        if (!TextUtils.isEmpty(selCollegeYear.getText().toString())
                && !TextUtils.isEmpty(selTerm.getText().toString())) {
            // The year is found by exact text equality with each item's name; on a match the index
            // becomes the tag and that year's term arrays are rebuilt.
            for (int i = 0; i < collegeYearsAndTerms.size(); i++) {
                NameAndTerm item = collegeYearsAndTerms.get(i);
                if (selCollegeYear.getText().toString().equals(item.getName())) {
                    selCollegeYear.setTag(i + "");
                    curSchoolTerms = item.getSchoolTermList();
                    if (curSchoolTerms != null && curSchoolTerms.size() > 0) {
                        termNames = new String[curSchoolTerms.size()];
                        termCode = new String[curSchoolTerms.size()];
                        for (int j = 0; j < curSchoolTerms.size(); j++) {
                            termNames[j] = curSchoolTerms.get(j).getTermName();
                            termCode[j] = curSchoolTerms.get(j).getId();
                        }
                    }
                    break;
                }
            }

            // This loop does not break, so if two terms share a name the last one's id ends up in
            // the tag.
            for (SchoolTerm term : curSchoolTerms) {
                if (selTerm.getText().toString().equals(term.getTermName())) {
                    selTerm.setTag(term.getId());
                }
            }
        }

        termWeekSpan = calendar.getTimeSpan();
        String startTime = calendar.getStartDate();
        termStartDate = calendar.getStartDate();
        String endTime = calendar.getEndDate();
        // Only the first and last vacations are consulted to widen or keep the start and end
        // bounds, so their order in the list matters.
        if (calendar.getSchoolVacations() != null && calendar.getSchoolVacations().size() > 0) {
            if (DateTimePicker.compareDateByString(startTime, calendar.getSchoolVacations().get(0).getStartDate()) < 0) {
                startTime = calendar.getSchoolVacations().get(0).getStartDate();
            }
            if (DateTimePicker.compareDateByString(endTime, calendar.getSchoolVacations().get(calendar.getSchoolVacations().size() - 1).getEndDate()) > 0) {
                endTime = calendar.getSchoolVacations().get(calendar.getSchoolVacations().size() - 1).getEndDate();
            }

            vocationsList = new ArrayList<>();
            for (SchoolVacation vocation : calendar.getSchoolVacations()) {
                VacationSet set = new VacationSet();
                set.setName(vocation.getName());
                // Each vacation is expanded into every date from its start to its end, both
                // formatted as yyyy-MM-dd.
                set.setDateList(CalendarUtils.getAllDateBetweenDateStr(DateUtils.getDateString(vocation.getStartDate(), "yyyy-MM-dd"),
                        DateUtils.getDateString(vocation.getEndDate(), "yyyy-MM-dd")));

                vocationsList.add(set);
            }

        } else {
            vocationsList = new ArrayList<>();
        }

        // The loop adds span + 1 items, one per month beginning with startTime's month; a span of
        // 4 yields five month grids.
        int span = CalendarUtils.getMonthSpan(startTime, endTime);
        data.clear();
        CalendarUtils calendarUtils = new CalendarUtils();
        calendarUtils.setCurrentDate(startTime);
        for (int i = 0; i < span + 1; i++) {
            int year = calendarUtils.getCurrentYear();
            int month = calendarUtils.getCurrentMonth();
            int weekday = calendarUtils.getCurrentFirstWeekdayOfMoth();
            int maxNum = calendarUtils.getCurrentMaxNumOfMonth();
            DiaryCalendarItem item = new DiaryCalendarItem();
            // Day 1 means each item stands for the first day of its month, which bindHolder turns
            // into the date string for the grid.
            item.setTday(1);
            item.setTyear(year);
            item.setTdayOfWeek(weekday);
            item.setTmaxDayNum(maxNum);
            item.setTmonth(month);
            data.add(item);
            calendarUtils.nextMonth();
        }

        // A new adapter is created for every calendar shown. A day tap is ignored while
        // isFastDoubleClick reports a repeat; otherwise it starts getDateData for that day.
        adapter = new CollegeCalendarListAdapter(context, data, new onPositionClickListener() {
            @Override
            public void onClick(CalendarView view, Date date) {
                //获取指定日期的数据
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                getDateData(view, date);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Only the first upcoming festival is shown inline; tapping the row opens a list dialog
        // with all of them.
        final List<String> futureFestivals = calendar.getFutureFestival();
        if (futureFestivals != null && futureFestivals.size() > 0) {
            futureFestivalLay.setVisibility(View.VISIBLE);
            futureFestival.setText(futureFestivals.get(0));
            futureFestivalLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    String[] items = futureFestivals.toArray(new String[]{});
                    showNoneClickListDialog(items);
                }
            });
        } else {
            futureFestivalLay.setVisibility(View.GONE);
        }


    }

    @OnClick({R.id.mgr_btn, R.id.sel_college_year, R.id.sel_term})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mgr_btn:
                startActivity(new Intent(context, CollegeCalendarSettingActivity.class).putExtra("collegeId", collegeId));
                break;
            case R.id.sel_college_year:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showSelectCollegeYears(selCollegeYear);
                break;
            case R.id.sel_term:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showSelectTerms(selTerm);
                break;
        }
    }

    /**
     * The year dialog opens only once at least one year has loaded; resetBtn is hidden after the
     * dialog opens.
     */
    private void showSelectCollegeYears(final TextView textView) {
        if (collegeYearsAndTerms != null && collegeYearsAndTerms.size() > 0) {
            showSelectDialog(collegeYears, collegeYearsCode, textView);
            resetBtn.setVisibility(View.GONE);
        } else {
            showCustomToast("不存在可选的学年");
        }
    }

    private void showSelectTerms(final TextView textView) {
        // Needs the current year to have at least one term, so that termNames and termCode
        // describe it.
        if (curSchoolTerms != null && curSchoolTerms.size() > 0 && termNames != null && termCode != null) {
            showSelectDialog(termNames, termCode, textView);
            resetBtn.setVisibility(View.GONE);
        } else {
            showCustomToast("不存在可选的学期");
        }
    }

    /**
     * 获取某一天的数据
     */
    private void getDateData(final CalendarView calendarView, final Date date) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            }
            params.addQueryStringParameter("collegeId", collegeId);
            final String dateString = DateUtils.getSimpleDateString(date);
            params.addQueryStringParameter("date", dateString);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CALENDAR_GET_DATE_DETAIL, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            FestivalAndMem temp = JSONBuilder.getBuilder().jsonToObject(body.toString(), FestivalAndMem.class);
                            stopProcess();
                            if (temp != null) {
                                showDateDetailDialog(context, calendarView, date, dateString, temp);
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds a cancelable dialog titled with the date and its lunar text. It lists the day's
     * festivals and memorabilia, hiding any section that has no entries. Each row opens its detail
     * screen.
     */
    public void showDateDetailDialog(final Context context, CalendarView calendarView, Date date, String date_str, FestivalAndMem festivalAndMem) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(
                R.layout.college_calendar_date_detail_dialog_layout, null);

        TextView date_title = (TextView) layout.findViewById(R.id.date_title);
        date_title.setText(date_str);
        TextView sub_title = (TextView) layout.findViewById(R.id.sub_title);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The lunar text for the tapped date comes from the CalendarView that reported the tap.
        sub_title.setText("农历 " + calendarView.getLunarAllString(cal));

        LinearLayout festivals_layout = (LinearLayout) layout.findViewById(R.id.festivals_layout);
        WrapScrollViewListView festival_list = (WrapScrollViewListView) layout.findViewById(R.id.festival_list);
        LinearLayout memorabilas_layout = (LinearLayout) layout.findViewById(R.id.memorabilas_layout);
        WrapScrollViewListView memorabilia_list = (WrapScrollViewListView) layout.findViewById(R.id.memorabilia_list);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        if (festivalAndMem.getFestivals() != null && festivalAndMem.getFestivals().size() > 0) {
            final List<Festival> festivals = festivalAndMem.getFestivals();
            String[] items = new String[festivalAndMem.getFestivals().size()];
            for (int i = 0; i < festivalAndMem.getFestivals().size(); i++) {
                Festival item = festivalAndMem.getFestivals().get(i);
                // Rows read "name(abbreviation)" and are built in list order, so a row's position
                // maps straight back to the festival in the captured list.
                items[i] = item.getFestivalName() + "(" + item.getAbbreviation() + ")";
            }
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dropdown_list_item_wrap, items);
            festival_list.setAdapter(adapter);
            festival_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String item = festivals.get(position).getId();
                    startActivity(new Intent(context, FestivalDetailActivity.class).putExtra("id", item));
                }
            });
        } else {
            festivals_layout.setVisibility(View.GONE);
        }

        if (festivalAndMem.getMemorabilias() != null && festivalAndMem.getMemorabilias().size() > 0) {
            // The memorabilia adapter wraps the response list directly; getItemAtPosition below
            // returns its getItem, a Memorabilia.
            MemorabiliaListAdapter adapter = new MemorabiliaListAdapter(context, festivalAndMem.getMemorabilias());
            memorabilia_list.setAdapter(adapter);
            memorabilia_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Memorabilia item = (Memorabilia) parent.getItemAtPosition(position);
                    // The extra "tag" is set to 1 together with the item id when opening the
                    // detail screen.
                    startActivity(new Intent(context, MemorabiliaDetailActivity.class).putExtra("id", item.getId()).putExtra("tag", 1));
                }
            });

        } else {
            memorabilas_layout.setVisibility(View.GONE);
        }

        ImageView close_btn = (ImageView) layout.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The content view uses WRAP_CONTENT in both directions inside the dialog_style theme.
        dialog.addContentView(layout, params);
        dialog.show();
    }

    /**
     * Draws one CalendarView per month item. It keeps a reference to the activity's data list
     * rather than a copy, and forwards day taps to the listener it was given.
     */
    class CollegeCalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private List<DiaryCalendarItem> stateList = new ArrayList<DiaryCalendarItem>();
        private Context context;
        private onPositionClickListener listener;

        public CollegeCalendarListAdapter(Context con, List<DiaryCalendarItem> list, onPositionClickListener listener) {
            this.inflater = LayoutInflater.from(con);
            context = con;
            this.stateList = list;
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder vh = new ViewHolder(inflater.inflate(R.layout.college_calendar_listview_item, parent, false));
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder = ((ViewHolder) viewHolder);
            holder.bindHolder(stateList.get(position));
        }

        @Override
        public int getItemCount() {
            return stateList.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            private CalendarView calView;
            private TextView monthTxt;

            public ViewHolder(View view) {
                super(view);
                calView = (CalendarView) view.findViewById(R.id.id_calendar);
                monthTxt = (TextView) view.findViewById(R.id.month_txt);
            }

            public void bindHolder(DiaryCalendarItem item) {
                // The month and day are zero-padded: year 2018, month 3, day 1 gives "2018-03-01".
                String dateStr = item.getTyear() + "-" + (item.getTmonth() < 10 ? "0" + item.getTmonth() : item.getTmonth()) + "-" + (item.getTday() < 10 ? "0" + item.getTday() : item.getTday());
                Calendar calendar = CalendarUtils.getCalendarByString(dateStr);
                calView.initCalendar(calendar);
                calView.setBackgroundColor(Color.parseColor("#ffffff"));
                // Calendar.MONTH is zero-based, so 1 is added; March is stored as 2 and labelled
                // "3".
                monthTxt.setText((calendar.get(Calendar.MONTH) + 1) + "");
                // The listener is set again on every bind because holders are reused for other
                // months.
                calView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
                    @Override
                    public void onCalendarItemClick(CalendarView calendarView, Date date) {
                        listener.onClick(calendarView, date);
                    }
                });
            }
        }

    }

    /**
     * Lets the month grids report which day was tapped, together with the view that drew it.
     */
    public interface onPositionClickListener {
        void onClick(CalendarView calendarView, Date date);
    }

    /**
     * List adapter for one day's memorabilia rows, showing each item's date and title; addItemLast
     * appends to the same wrapped list without notifying the view.
     */
    class MemorabiliaListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Memorabilia> dataList;

        public MemorabiliaListAdapter(Context context, List<Memorabilia> dataList) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Memorabilia getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as it is; a new one is inflated without a parent.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.memorabilia_list_item1,
                        null);
            }
            TextView item_date = (TextView) convertView.findViewById(R.id.item_date);
            TextView item_event = (TextView) convertView.findViewById(R.id.item_event);
            Memorabilia memorabilia = dataList.get(position);
            item_date.setText(memorabilia.getDate());
            item_event.setText(memorabilia.getTitle());
            return convertView;
        }

        public void addItemLast(List<Memorabilia> datas) {
            dataList.addAll(datas);
        }
    }


}
