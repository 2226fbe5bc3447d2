/*
 * Shows a paged ranking of colleges by monthly active users, filtered by a start and end date, an
 * OS type and optional search text. Pull gestures, the search key, the OS action sheet and the
 * date picker all end in onRefresh or onLoadMore, which read the filters from the views and call
 * getCollegeVisit. That method sends a GET and, in its callback, replaces or appends to
 * categoryList, which FoodHPNAdapter renders. The isRefresh and isLoadMore flags tell the callback
 * which mode started the request, and currentPage and totalPage drive paging. Tapping a row or one
 * of its counts opens a detail screen with the college id and the current filters.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 月活院校排行
 */
public class UqLifeCollegeRankListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.mIvSearch)
    EditText mIvSearch;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    /**
     * Backing list for FoodHPNAdapter; a refresh replaces its contents and a load-more appends to
     * it.
     */
    private List<CollegeVisitVo> categoryList = new ArrayList<>();
    private FoodHPNAdapter adapter;

    /**
     * Set to 1 by onRefresh, raised by onLoadMore, and overwritten by the server's curPage on each
     * successful response.
     */
    private int currentPage = 1;//分页获取 默认第1页
    private int pageSize = 0;//返回数据的条数
    /**
     * Stays 0 until the first successful response, so onLoadMore refuses to page before then (1 >=
     * 0).
     */
    private int totalPage = 0;//总页数
    /**
     * isRefresh and isLoadMore are set before a request and cleared in its callback; the
     * callback's branches depend on which one is true.
     */
    private boolean isRefresh = false;//是否是刷新
    private boolean isLoadMore = false;//是否是刷新更多

    /**
     * Sent to the server as "os" and passed on to detail screens; changed only by the action sheet
     * in onClick.
     */
    private int osType = 0; //0=不限，1=android，2=ios
    private CalendarUtils calendarUtils;
    private MyCalendarDialog canlendarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the views exist, and it must precede
        // initTitle and initView, which use the bound fields.
        setContentView(R.layout.uq_life_college_rank_list_layout);
        ButterKnife.bind(this);
        calendarUtils = new CalendarUtils();
        initTitle();
        initView();
        // Runs after initView because onRefresh reads the date views and search box that initView
        // has just filled.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("月活用户学校排行");
        titleTxt.setTextColor(Color.WHITE);
        // The activity itself is the click listener; onClick tells the views apart by identity.
        leftButton.setOnClickListener(this);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(16);
        rightText.setText("系统类型");
        rightText.setOnClickListener(this);
    }

    private void initView() {
        // The default range goes from the first day of a month to the current date, both produced
        // by CalendarUtils; these texts are sent as-is as startTime and endTime.
        String start = calendarUtils.getStartMonthFirstDay();
        String end = calendarUtils.getCurrentDate2();
        tv_start_time2.setText(start);
        tv_end_time2.setText(end);
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dates are read at tap time, so the detail screen gets whatever range is
                // currently shown, not the range of the last completed request.
                String startDate = tv_start_time2.getText().toString();
                String endDate = tv_end_time2.getText().toString();
                // The row comes from the list view's own adapter, so the position is mapped by
                // that adapter rather than used as a direct index into categoryList.
                CollegeVisitVo itemAtPosition = (CollegeVisitVo) parent.getItemAtPosition(position);
                startActivity(new Intent(UqLifeCollegeRankListActivity.this, LifeManagerListActivity.class).putExtra("collegeId", itemAtPosition.getCollegeId())
                        .putExtra("collegeName", itemAtPosition.getCollegeName())
                        .putExtra("isShowCountry", false)
                        .putExtra("osType", osType)
                        .putExtra("startTime", startDate)
                        .putExtra("endTime", endDate));
            }
        });
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it, while
                // any other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE));
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A search always restarts from page 1 with the current dates and OS filter.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            this.finish();
        } else if (v == rightText) {
            // Positions 0, 1 and 2 of the sheet map to osType 0, 1 and 2.
            AlertView view = new AlertView("选择操作系统", null, "取消", null, new String[]{"不限", "Android", "IOS"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Any other position leaves osType and the label unchanged, but the list is
                    // still refreshed below.
                    switch (position) {
                        case 0:
                            osType = 0;
                            rightText.setText("不限");
                            break;
                        case 1:
                            osType = 1;
                            rightText.setText("Android");
                            break;
                        case 2:
                            osType = 2;
                            rightText.setText("IOS");
                            break;
                    }
                    onRefresh();
                }
            });
            view.show();
        } else if (v == tv_start_time2) {
            pickDate(tv_start_time2);
        } else if (v == tv_end_time2) {
            pickDate(tv_end_time2);
        }
    }

    /**
     * The caller sets isRefresh or isLoadMore and currentPage before calling; this method only
     * builds the request, and the callback decides how the result is merged.
     */
    private void getCollegeVisit(String startTime, String endTime, int curPage, String search) {
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage + "");
        params.addQueryStringParameter("os", osType + "");
        // Empty dates and empty search text are left out of the query entirely rather than sent as
        // empty parameters.
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_VISIT_RANK, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // The progress indicator is stopped before parsing, so it also goes away when
                // parsing throws.
                stopProcess();
                try {
                    JSONObject json = new JSONObject(response.result);
                    if (json.getInt("code") == 200 && json.has("body")) {
                        JSONObject body = json.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // Paging state follows the server; in particular, currentPage becomes the
                        // page the server says it returned.
                        currentPage = body.getInt("curPage");
                        List<CollegeVisitVo> collegeVisitVoList = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), CollegeVisitVo.class);
                        if (collegeVisitVoList != null && collegeVisitVoList.size() > 0) {
                            // Only one flag is normally true: a refresh replaces the list and a
                            // load-more appends to it. Each flag is cleared once its spinner is
                            // stopped.
                            if (isRefresh) {//刷新
                                categoryList.clear();
                                categoryList.addAll(collegeVisitVoList);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {//加载更多
                                categoryList.addAll(collegeVisitVoList);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears the list, so old rows from earlier
                            // filters are not left on screen.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // The rollback applies to the server-reported curPage set above.
                                // Example: a load-more asks for page 3, the server echoes curPage
                                // 3 with an empty list, and currentPage becomes 2, so the next
                                // load-more asks for page 3 again.
                                currentPage--;//失败了将加1的条数复原
                                category_list.stopLoadMore();//停止刷新
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // When code is not 200 or there is no body, currentPage was not
                        // overwritten, so the decrement undoes onLoadMore's increment.
                        showCustomToast(json.optString("message"));
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;//失败了将加1的条数复原
                            category_list.stopLoadMore();//停止刷新
                            isLoadMore = false;
                        }
                    }

                } catch (Exception e) {
                    // Parsing can fail after currentPage was already replaced with the server
                    // value, in which case the decrement applies to that value.
                    if (isRefresh) {
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;//失败了将加1的条数复原
                        category_list.stopLoadMore();//停止刷新
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Each error path stops the matching spinner and clears the flag; otherwise the
                // list would keep showing its loading header or footer.
                if (isRefresh) {
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;//失败了将加1的条数复原
                    category_list.stopLoadMore();//停止刷新
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        // The flag and page are set before the network check; with no network only the flag is
        // undone, and currentPage stays at 1.
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            isRefresh = false;
            return;
        } else {
            getCollegeVisit(startTime, endTime, currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        // This no-network path stops the footer without touching isLoadMore or currentPage,
        // because neither has been changed yet.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
            return;
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            category_list.stopLoadMore();
            isLoadMore = false;
            return;
        }
        isLoadMore = true;
        // The increment happens before the request, which is why every failure path in the
        // callback decrements it.
        currentPage++;
        getCollegeVisit(startTime, endTime, currentPage, search);
    }

    /**
     * 选择日期
     */
    private void pickDate(final TextView tv) {
        // The field is assigned before show(), so the callback can read it to dismiss the dialog.
        // Each pick creates a new dialog and replaces the field.
        canlendarDialog = new MyCalendarDialog(this, "选择日期", (day, month, year, holiday) -> {
            Log.i("info", " dialog=" + canlendarDialog);
            if (canlendarDialog != null) {
                canlendarDialog.dismiss();
            }
            // Month and day below 10 get a leading zero, so month 3 and day 7 give "03" and "07";
            // the year is written as passed.
            String monthStr = month < 10 ? "0" + month : month + "";
            String dayStr = day < 10 ? "0" + day : day + "";
            tv.setText(year + "-" + monthStr + "-" + dayStr);
            // Changing either date reloads from page 1 with the new range.
            onRefresh();
        });
        canlendarDialog.show();
    }

    /**
     * Renders categoryList. getItemId returns the position, so ids are not stable across
     * refreshes.
     */
    class FoodHPNAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only new rows are inflated, while recycled rows are reused; the children are
                // still looked up on every call.
                convertView = View.inflate(UqLifeCollegeRankListActivity.this, R.layout.uq_life_college_rank_list_item_layout, null);
            }
            CircleImageView image = (CircleImageView) convertView.findViewById(R.id.avatar_img);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView college_name_tv = (TextView) convertView.findViewById(R.id.college_name_tv);
            TextView reg_count_tv = (TextView) convertView.findViewById(R.id.reg_count_tv);
            TextView auth_count_tv = (TextView) convertView.findViewById(R.id.auth_count_tv);
            TextView huoyao_count_tv = (TextView) convertView.findViewById(R.id.huoyao_count_tv);
            final CollegeVisitVo collegeVisitVo = categoryList.get(position);
            String logoUrl = collegeVisitVo.getBadge();
            logoUrl = TextUtils.isEmpty(logoUrl) ? "drawable://" + R.drawable.logo_default : logoUrl;
            ImageLoader.getInstance().displayImage(logoUrl, image, App.getImageLoaderDisplayOpition());
            // The rank is the 1-based position in the list, so it relies on the server returning
            // colleges already sorted across pages.
            sort_tv.setText((position + 1) + "");
            college_name_tv.setText(collegeVisitVo.getCollegeName());
            // Each count is wrapped in a font tag so that Html.fromHtml shows the number in blue
            // after its label.
            String str1 = "注册:<font color=#5599e5>" + collegeVisitVo.getRegisterUserCount() + "</font>";
            String str2 = "认证:<font color=#5599e5>" + collegeVisitVo.getAuthUserCount() + "</font>";
            String str3 = "活跃:<font color=#5599e5>" + collegeVisitVo.getVisitUserCount() + "</font>";
            reg_count_tv.setText(Html.fromHtml(str1));
            auth_count_tv.setText(Html.fromHtml(str2));
            huoyao_count_tv.setText(Html.fromHtml(str3));
            // Listeners are set again on every call because rows are recycled; each one captures
            // this row's collegeVisitVo.
            reg_count_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UqLifeCollegeRankListActivity.this, MonthUserLifeListActivity.class);
                    // The registered count passes authStatus 0 and the college id only, with no OS
                    // filter or date range.
                    intent.putExtra("authStatus", 0);
                    intent.putExtra("collegeId", collegeVisitVo.getCollegeId());

                    startActivity(intent);
                }
            });
            auth_count_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UqLifeCollegeRankListActivity.this, MonthUserLifeListActivity.class);
                    // The authenticated count uses the same screen with authStatus 3 and likewise
                    // passes no filters.
                    intent.putExtra("authStatus", 3);
                    intent.putExtra("collegeId", collegeVisitVo.getCollegeId());

                    startActivity(intent);
                }
            });
            huoyao_count_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the active count passes the current OS filter and date range, and it
                    // sends no authStatus.
                    String startTime = tv_start_time2.getText().toString();
                    String endTime = tv_end_time2.getText().toString();
                    Intent intent = new Intent(UqLifeCollegeRankListActivity.this, MonthUserLifeListActivity.class);
                    intent.putExtra("collegeId", collegeVisitVo.getCollegeId());
                    intent.putExtra("osType", osType);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
