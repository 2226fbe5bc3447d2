/*
 * Shows a user's points on two tabs: where points came from (first list) and what they were spent
 * on (second list). Each tab is a paged list with pull-to-refresh and load-more, filled by a GET
 * request. onRefresh and onLoadMore are the entry points, reached from onCreate, list gestures,
 * the search key and tab switches. They set isRefresh or isLoadMore and currentPage, then call the
 * fetch for the tab that tab selects. Its callback reads those flags to replace or append rows,
 * then clears the flag and stops that list's spinner. Both tabs share the page counters, and each
 * refresh also reloads the four summary totals.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.mybill.UserPayRecord;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemRecordInfo;
import com.brabeno.app.model.UserScoreDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的积分
 */
public class ScoreRescoureListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Adapter for the first list; it reads scoreDetailList directly.
     */
    private ModuleActionAdapter adapter;
    /**
     * Adapter for the second list; it reads scoreUsedlList directly.
     */
    private UseRecordAdapter adapter2;
    @Bind(R.id.tv_history_score)
    TextView tv_history_score;
    @Bind(R.id.tv_surplus_score)
    TextView tv_surplus_score;
    @Bind(R.id.tv_use_time)
    TextView tv_use_time;
    @Bind(R.id.tv_used_score)
    TextView tv_used_score;
    @Bind(R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.title_bottom_layout)
    LinearLayout title_bottom_layout;
    @Bind(R.id.score_from_list1)
    XSwipeMenuListView score_module_list1;
    @Bind(R.id.score_from_list2)
    XSwipeMenuListView score_module_list2;

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.mIvSearch)
    EditText mIvSearch;
    /**
     * Rows of the first tab. The fetch callbacks change this list in place and then notify
     * adapter.
     */
    private List<UserScoreDetail> scoreDetailList = new ArrayList<>();
    /**
     * Rows of the second tab, changed in place by getUseRecordList and shown by adapter2.
     */
    private List<UserPayRecord> scoreUsedlList = new ArrayList<>();

    /**
     * Set to 1 by onRefresh and raised by one in onLoadMore before the request is sent. A
     * successful response overwrites it with the server's curPage. Failure paths step it back by
     * one.
     */
    private int currentPage = 1;//当前页，默认1
    private int pageSize = 0;//每页条数
    /**
     * Stays 0 until the first list response arrives. Until then onLoadMore sees 1 >= 0 and refuses
     * to load more.
     */
    private int totalPage = 0;//总页数
    /**
     * True while a refresh request is in flight. The callback then clears the rows before adding
     * new ones and stops the refresh spinner.
     */
    private boolean isRefresh = false;
    /**
     * True while a load-more request is in flight. The callback then appends rows and stops the
     * load-more spinner.
     */
    private boolean isLoadMore = false;
    private int tab = 0; // 0 积分来源  1 积分使用记录

    /**
     * setContentView must come before ButterKnife.bind, which looks up views in that content.
     * initView must run before onRefresh, because onRefresh reads mIvSearch and the callbacks need
     * the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_form_list_layout);
        ButterKnife.bind(this);

        initTitle();
        initView();
        onRefresh();
    }

    /**
     * The activity is the click listener for both title buttons, and onClick tells them apart.
     * right_text is wired up even though it starts hidden.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的积分");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("积分规则");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    /**
     * Both lists report to this activity. Which request a pull sends depends on tab, not on which
     * list was pulled.
     */
    private void initView() {

        adapter = new ModuleActionAdapter();
        score_module_list1.setAdapter(adapter);
        score_module_list1.setPullRefreshEnable(true);//启用下拉刷新
        score_module_list1.setPullLoadEnable(true);//启用上拉加载
        score_module_list1.setXListViewListener(ScoreRescoureListActivity.this);//设置上拉、下拉监听


        adapter2 = new UseRecordAdapter();
        score_module_list2.setAdapter(adapter2);
        score_module_list2.setPullRefreshEnable(true);//启用下拉刷新
        score_module_list2.setPullLoadEnable(true);//启用上拉加载
        score_module_list2.setXListViewListener(ScoreRescoureListActivity.this);//设置上拉、下拉监听
        //搜索监听
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the reload so the list is not covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A search reloads the shown tab from page 1 with the typed word, as a pull
                    // to refresh does.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        // Switching tabs changes tab, the colours and which list is visible, then reloads from
        // page 1. Since the page counters are shared, a switch restarts paging.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only a change the user made by pressing a button goes on. A check set from code,
                // where the button is not pressed, returns here without switching tabs or
                // fetching.
                if (!findViewById(checkedId).isPressed()) {
                    return;
                }
                switch (checkedId) {
                    case R.id.tv_tab_1:
                        tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_2.setTextColor(Color.parseColor("#333333"));
                        tv_tab_1.setChecked(true);
                        tv_tab_2.setChecked(false);
                        tab = 0;
                        // title_bottom_layout is shown only on the second tab.
                        title_bottom_layout.setVisibility(View.GONE);
                        score_module_list1.setVisibility(View.VISIBLE);
                        score_module_list2.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    case R.id.tv_tab_2:
                        tv_tab_1.setTextColor(Color.parseColor("#333333"));
                        tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_1.setChecked(false);
                        tv_tab_2.setChecked(true);
                        tab = 1;
                        title_bottom_layout.setVisibility(View.VISIBLE);
                        score_module_list1.setVisibility(View.GONE);
                        score_module_list2.setVisibility(View.VISIBLE);
                        onRefresh();
                        break;
                }


            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == right_text) {
            Intent intent = new Intent(this, ScoreRuleActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Fetches the four totals shown in the summary views. It shows no progress dialog and ignores
     * failures. On code 200 the values are filled in, or zeros if the body parses to null. A
     * non-200 code or a parse error leaves the texts as they were. onRefresh calls it on every
     * refresh, whatever the tab.
     */
    private void getScoreUsedRecordInfo(int currentPage, String search) {
        com.lidroid.xutils.http.RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // An empty search box sends no search parameter, so the server gets no filter.
        if (!TextUtils.isEmpty(search)) {
            requestParams.addQueryStringParameter("search", search);
        }
        // The page number is sent as text; concatenating it with an empty string turns 1 into "1".
        requestParams.addQueryStringParameter("curPage", "" + currentPage);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_USE_SCORE_INFO, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        UserScoreRedeemRecordInfo userRedeemScoreVo = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), UserScoreRedeemRecordInfo.class);
                        if (userRedeemScoreVo != null) {
                            // Html.fromHtml turns the font tags into spans, so only the labels are
                            // tinted #5599e5 and the number keeps the view's colour. For example,
                            // a surplus of 120 shows the label, then 120 in the plain colour, then
                            // the tinted unit.
                            String historyText = "<font color=#5599e5>历史积分:</font>" + userRedeemScoreVo.getUserHistoryTotalScore() + "<font color=#5599e5>积分</font>";
                            String surplusText = "<font color=#5599e5>剩余积分:</font>" + userRedeemScoreVo.getUserSurplusScore() + "<font color=#5599e5>积分</font>";
                            String useTimeText = "<font color=#5599e5>抵扣次数:</font>" + userRedeemScoreVo.getUserRedeemCount() + "<font color=#5599e5>次</font>";
                            String useScoreText = "<font color=#5599e5>使用合计:</font>" + userRedeemScoreVo.getUserRedeemAmount() + "<font color=#5599e5>分</font>";
                            tv_history_score.setText(Html.fromHtml(historyText));
                            tv_surplus_score.setText(Html.fromHtml(surplusText));
                            tv_use_time.setText(Html.fromHtml(useTimeText));
                            tv_used_score.setText(Html.fromHtml(useScoreText));
                        } else {
                            tv_history_score.setText(Html.fromHtml("<font color=#5599e5>历史积分:</font>" + 0 + "<font color=#5599e5>积分</font>"));
                            tv_surplus_score.setText(Html.fromHtml("<font color=#5599e5>剩余积分:</font>" + 0 + "<font color=#5599e5>积分</font>"));
                            tv_use_time.setText(Html.fromHtml("<font color=#5599e5>抵扣次数:</font>" + 0 + "<font color=#5599e5>次</font>"));
                            tv_used_score.setText(Html.fromHtml("<font color=#5599e5>使用合计:</font>" + 0 + "<font color=#5599e5>分</font>"));
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }


        });
    }

    /**
     * Loads a page of the first tab's rows by userId and curPage. It shows the progress dialog for
     * as long as the request runs. The callback sorts the result into the refresh or load-more
     * case using the flags set by onRefresh or onLoadMore.
     */
    private void getMyScoreList(int currentPage, String search) {
        showProcess();
        com.lidroid.xutils.http.RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("curPage", "" + currentPage);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCORE_COME_FROM, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is stopped first, so every branch below, including the catch, leaves
                // it closed.
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    // A response counts as good only with code 200 and a body. Anything else shows
                    // the server's message and undoes the pending request state below.
                    if (code == 200 && jsonObject.has("body")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        // Page state is taken from the server's reply, so the next onLoadMore
                        // compares against the server's count. For example, curPage 2 and
                        // totalPage 3 allow one more load.
                        ScoreRescoureListActivity.this.pageSize = body.getInt("pageSize");
                        ScoreRescoureListActivity.this.totalPage = body.getInt("totalPage");
                        ScoreRescoureListActivity.this.currentPage = body.getInt("curPage");
                        List<UserScoreDetail> list = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), UserScoreDetail.class);
                        // A refresh with rows replaces the list, and a load-more appends to it.
                        // For example, 10 rows after a refresh plus a second page of 10 leaves 20
                        // rows.
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                scoreDetailList.clear();
                                scoreDetailList.addAll(list);
                                score_module_list1.stopRefresh();
                                ScoreRescoureListActivity.this.isRefresh = false;
                            }
                            if (isLoadMore) {
                                scoreDetailList.addAll(list);
                                score_module_list1.stopLoadMore();
                                ScoreRescoureListActivity.this.isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty refresh still clears the list, so rows from before a new
                            // search or tab switch do not stay on screen.
                            if (isRefresh) {
                                score_module_list1.stopRefresh();
                                ScoreRescoureListActivity.this.isRefresh = false;
                                scoreDetailList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // An empty load-more steps back from the curPage just stored, so
                                // the next attempt asks for the same page again.
                                ScoreRescoureListActivity.this.currentPage--;
                                score_module_list1.stopLoadMore();
                                ScoreRescoureListActivity.this.isLoadMore = false;
                                ToastUtil.showS(ScoreRescoureListActivity.this.context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(jsonObject.optString("message"));
                        if (ScoreRescoureListActivity.this.isRefresh) {
                            score_module_list1.stopRefresh();
                            ScoreRescoureListActivity.this.isRefresh = false;
                        }
                        if (ScoreRescoureListActivity.this.isLoadMore) {
                            ScoreRescoureListActivity.this.currentPage--;
                            score_module_list1.stopLoadMore();
                            ScoreRescoureListActivity.this.isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // A parse error ends whichever request was pending in the same way as a bad
                    // code, and then shows a generic message.
                    if (ScoreRescoureListActivity.this.isRefresh) {
                        score_module_list1.stopRefresh();
                        ScoreRescoureListActivity.this.isRefresh = false;
                    }
                    if (ScoreRescoureListActivity.this.isLoadMore) {
                        ScoreRescoureListActivity.this.currentPage--;
                        score_module_list1.stopLoadMore();
                        ScoreRescoureListActivity.this.isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (ScoreRescoureListActivity.this.isRefresh) {
                    score_module_list1.stopRefresh();
                    ScoreRescoureListActivity.this.isRefresh = false;
                }
                if (ScoreRescoureListActivity.this.isLoadMore) {
                    ScoreRescoureListActivity.this.currentPage--;
                    score_module_list1.stopLoadMore();
                    ScoreRescoureListActivity.this.isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }


        });
    }

    /* 积分使用记录列表 */
    private void getUseRecordList(int currentPage, String search) {
        showProcess();
        com.lidroid.xutils.http.RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(search)) {
            requestParams.addQueryStringParameter("search", search);
        }
        requestParams.addQueryStringParameter("curPage", "" + currentPage);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_USE_SCORE_RECORD, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Code 200 with no body makes getJSONObject throw, so that case ends up in
                        // the catch block below.
                        JSONObject body = jsonObject.getJSONObject("body");
                        ScoreRescoureListActivity.this.pageSize = body.getInt("pageSize");
                        ScoreRescoureListActivity.this.totalPage = body.getInt("totalPage");
                        ScoreRescoureListActivity.this.currentPage = body.getInt("curPage");
                        // A missing list is handled like an empty one: a refresh clears the rows
                        // and a load-more says there is no more data.
                        if (body.has("list")) {
                            List<UserPayRecord> list = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), UserPayRecord.class);
                            if (list != null && list.size() > 0) {
                                if (isRefresh) {
                                    scoreUsedlList.clear();
                                    scoreUsedlList.addAll(list);
                                    score_module_list2.stopRefresh();
                                    ScoreRescoureListActivity.this.isRefresh = false;
                                }
                                if (isLoadMore) {
                                    scoreUsedlList.addAll(list);
                                    score_module_list2.stopLoadMore();
                                    ScoreRescoureListActivity.this.isLoadMore = false;
                                }
                                adapter2.notifyDataSetChanged();
                            } else {
                                if (isRefresh) {
                                    score_module_list2.stopRefresh();
                                    ScoreRescoureListActivity.this.isRefresh = false;
                                    scoreUsedlList.clear();
                                    adapter2.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    score_module_list2.stopLoadMore();
                                    ScoreRescoureListActivity.this.isLoadMore = false;
                                    ToastUtil.showS(ScoreRescoureListActivity.this.context, "没有数据了");
                                }
                            }
                        } else {
                            if (isRefresh) {
                                score_module_list2.stopRefresh();
                                ScoreRescoureListActivity.this.isRefresh = false;
                                scoreUsedlList.clear();
                                adapter2.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                score_module_list2.stopLoadMore();
                                ScoreRescoureListActivity.this.isLoadMore = false;
                                ToastUtil.showS(ScoreRescoureListActivity.this.context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(jsonObject.optString("message"));
                        if (ScoreRescoureListActivity.this.isRefresh) {
                            score_module_list2.stopRefresh();
                            ScoreRescoureListActivity.this.isRefresh = false;
                        }
                        if (ScoreRescoureListActivity.this.isLoadMore) {
                            ScoreRescoureListActivity.this.currentPage--;
                            score_module_list2.stopLoadMore();
                            ScoreRescoureListActivity.this.isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    if (ScoreRescoureListActivity.this.isRefresh) {
                        score_module_list2.stopRefresh();
                        ScoreRescoureListActivity.this.isRefresh = false;
                    }
                    if (ScoreRescoureListActivity.this.isLoadMore) {
                        ScoreRescoureListActivity.this.currentPage--;
                        score_module_list2.stopLoadMore();
                        ScoreRescoureListActivity.this.isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (ScoreRescoureListActivity.this.isRefresh) {
                    score_module_list2.stopRefresh();
                    ScoreRescoureListActivity.this.isRefresh = false;
                }
                if (ScoreRescoureListActivity.this.isLoadMore) {
                    ScoreRescoureListActivity.this.currentPage--;
                    score_module_list2.stopLoadMore();
                    ScoreRescoureListActivity.this.isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }


        });
    }


    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {//判断网络
            showCustomToast("当前无可用网络");
            return;
        }
        isRefresh = true;
        currentPage = 1;
        String search = mIvSearch.getText().toString();
        getScoreUsedRecordInfo(currentPage, search);
        if (tab == 0) {
            getMyScoreList(currentPage, search);
        } else if (tab == 1) {
            getUseRecordList(currentPage, search);
        }


    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {//判断网络
            showCustomToast("当前无可用网络");
            return;
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            score_module_list1.stopLoadMore();
            score_module_list2.stopLoadMore();
            isLoadMore = false;
            return;
        }
        isLoadMore = true;
        currentPage = currentPage + 1;
        String search = mIvSearch.getText().toString();
        if (tab == 0) {
            getMyScoreList(currentPage, search);
        } else if (tab == 1) {
            getUseRecordList(currentPage, search);
        }
    }


    /**
     * Adapter for the first list. It reads scoreDetailList on every call, so changes show after
     * notifyDataSetChanged.
     */
    class ModuleActionAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return scoreDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return scoreDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row ID, so IDs are not stable when rows change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused. A new one is inflated without a parent, and its child
            // views are looked up again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(ScoreRescoureListActivity.this).inflate(R.layout.score_list_litem_layout, null);
            }
            TextView timev = (TextView) convertView.findViewById(R.id.time_tv);
            TextView actionv = (TextView) convertView.findViewById(R.id.operation_tv);
            TextView scorev = (TextView) convertView.findViewById(R.id.score_tv);
            UserScoreDetail userScoreDetail = scoreDetailList.get(position);
            timev.setText(userScoreDetail.getCreateTime());
            // The module name and the action are shown on two lines in one text view.
            actionv.setText(userScoreDetail.getModuleName() + "\n" + userScoreDetail.getAction());
            scorev.setText(userScoreDetail.getScore() + "分");


            return convertView;
        }

    }

    /**
     * Adapter for the second list. It reads scoreUsedlList the same way as the first adapter and
     * fills six text views per row.
     */
    class UseRecordAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return scoreUsedlList.size();
        }

        @Override
        public Object getItem(int position) {
            return scoreUsedlList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(ScoreRescoureListActivity.this).inflate(R.layout.score_use_record_list_litem_layout, null);
            }
            TextView sortNo = (TextView) convertView.findViewById(R.id.sort_no_tv);
            TextView timev = (TextView) convertView.findViewById(R.id.pay_time_tv);
            TextView actionv = (TextView) convertView.findViewById(R.id.tv_source);
            TextView odernumv = (TextView) convertView.findViewById(R.id.tv_oder_num);
            TextView scorev = (TextView) convertView.findViewById(R.id.tv_score);
            TextView moneyv = (TextView) convertView.findViewById(R.id.tv_money);
            UserPayRecord userScoreDetail = scoreUsedlList.get(position);
            // The row number is 1-based. position + 1 is added as integers before the empty string
            // is appended, so position 0 shows "1", not "01".
            sortNo.setText(position + 1 + "");
            timev.setText(userScoreDetail.getPayTime());
            // The source code picks the label for the row; the listed values each map to one
            // label.
            switch (userScoreDetail.getSource()) {
                case 11:
                    actionv.setText("文献共享订单");
                    break;
                case 12:
                    actionv.setText("餐饮订单");
                    break;
                case 13:
                    actionv.setText("顺车订单");
                    break;
                case 14:
                    actionv.setText("卧具订单");
                    break;
                case 16:
                    actionv.setText("能耗充值");
                    break;
                case 17:
                    actionv.setText("通勤车订单");
                    break;
                case 20:
                    actionv.setText("配送费收入");
                    break;
            }
            // The redeemed points and the amount are turned into text by appending them to an
            // empty string.
            scorev.setText(userScoreDetail.getScoreRedeem() + "");
            odernumv.setText(userScoreDetail.getOrderNo());
            moneyv.setText(userScoreDetail.getAmount() + "");


            return convertView;
        }

    }
}
