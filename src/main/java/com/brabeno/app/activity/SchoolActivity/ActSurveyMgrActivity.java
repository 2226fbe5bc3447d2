/*
 * Shows one activity's survey results: four per-option counts drawn as horizontal bars, an overall
 * count, and a paged list of individual responses. onCreate needs a non-empty "actId" extra, then
 * builds the views and calls getData. getData and getMoreData send the same GET query (tokenId,
 * activityId, hasComment, pageNum) and parse the same response body. getData replaces the list
 * contents, while getMoreData appends the next page. The fields pageNum and totalPage are shared
 * by the pull-to-refresh, load-more and checkbox handlers, and the adapter reads the same list
 * object that both request methods fill.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.brabeno.app.model.ActivitySurvey;
import com.brabeno.app.model.ActivitySurveyStatisticsMap;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActSurveyMgrActivity extends NormalActivity {
    /**
     * tvCount shows the body's "count" value; tvCount1 to tvCount4 show the counts for option
     * codes 1 to 4 in that order.
     */
    private TextView tvCount, tvCount1, tvCount2, tvCount3, tvCount4;
    /**
     * Each bar's width is recomputed after every successful response so that it is proportional to
     * its option's share of all counted answers.
     */
    private View bar1, bar2, bar3, bar4;
    /**
     * Its checked state is sent as hasComment "1" or "0" in both requests, so toggling it changes
     * which responses the server returns.
     */
    private CheckBox cbHasReply;
    private XSwipeMenuListView listView;

    /**
     * The adapter is built with this exact list object, so any clear or addAll here, followed by
     * notifyDataSetChanged, is what changes the rows on screen.
     */
    private List<ActivitySurvey> surveylist = new ArrayList<>();
    private SurveyListAdapter mAdapter;
    /**
     * Comes from the "actId" intent extra and is sent as activityId in every request.
     */
    private String actId = "";
    /**
     * 1-based page number sent with each request; reset to 1 by refresh and by the checkbox, and
     * advanced only by load more.
     */
    private int pageNum = 1;
    /**
     * Overwritten from "totalPage" in every successful response; load more stops asking once
     * pageNum reaches it.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_survey_mgr);
        actId = getIntent().getStringExtra("actId");
        // TextUtils.isEmpty is true for both null and "", and in either case the screen shows an
        // error toast and closes without creating views or sending a request.
        if (!TextUtils.isEmpty(actId)) {
            // initViews must run before getData, because getData reads cbHasReply and listView,
            // which are only assigned there.
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvCount1 = (TextView) findViewById(R.id.opt1_count);
        tvCount2 = (TextView) findViewById(R.id.opt2_count);
        tvCount3 = (TextView) findViewById(R.id.opt3_count);
        tvCount4 = (TextView) findViewById(R.id.opt4_count);

        bar1 = findViewById(R.id.opt1);
        bar2 = findViewById(R.id.opt2);
        bar3 = findViewById(R.id.opt3);
        bar4 = findViewById(R.id.opt4);

        cbHasReply = (CheckBox) findViewById(R.id.cb_hasReply);
        cbHasReply.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Starting again at page 1 matters because getData replaces the whole list, and
                // the filtered results begin from their first page.
                pageNum = 1;
                getData();
            }
        });

        listView = (XSwipeMenuListView) findViewById(R.id.survey_listView);
        mAdapter = new SurveyListAdapter(context, surveylist);
        listView.setAdapter(mAdapter);
        // Both pull directions are enabled: pulling down calls onRefresh and pulling up calls
        // onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // The header is stopped in both branches so it does not stay in its refreshing
                // state when there is no network; getData's callbacks also stop it once the
                // request returns.
                if (NetworkState.hasInternet(ActSurveyMgrActivity.this)) {
                    pageNum = 1;
                    // The label shows the local time of this refresh, formatted as month-day and
                    // hours:minutes:seconds.
                    listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    getData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                if (NetworkState.hasInternet(ActSurveyMgrActivity.this)) {
                    // With totalPage 3, pages 2 and 3 are fetched on two pulls; a third pull finds
                    // pageNum 3 not below 3 and only shows the no-more-data toast. pageNum is
                    // incremented before the request, so the server receives the new value.
                    if (pageNum < totalPage) {
                        pageNum++;
                        getMoreData();
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                } else {
                    showCustomToast("当前无可用网络");
                }
                // The footer is stopped right away, whether or not a request was started.
                listView.stopLoadMore();
            }
        });
    }

    /**
     * Fetches page pageNum with the current filter, redraws the statistics, and replaces the list
     * contents; used for the first load, refresh and filter changes.
     */
    private void getData() {
        // The progress indicator is dismissed on every path: success, non-200 code, JSON error and
        // network failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.ACTIVITY_SURVEY_STATISTICS;
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("activityId", actId);
        // Sends "1" when only responses with a comment are wanted and "0" otherwise.
        params.addQueryStringParameter("hasComment", cbHasReply.isChecked() ? "1" : "0");
        params.addQueryStringParameter("pageNum", "" + pageNum);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String json = responseInfo.result.toString();
                listView.stopRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 is parsed; any other code shows the response's code and
                    // message together in a toast.
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject jobj = jsonObject.getJSONObject("body");
                        JSONArray json_sub_array = jobj.getJSONArray("activitySurveyStatisticsMaps");
                        JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                        // The list is raw, so each element is cast to ActivitySurveyStatisticsMap
                        // inside the loop.
                        List maps = jsonBuilder.jsonToObjects(json_sub_array.toString(), ActivitySurveyStatisticsMap.class);
                        int[] counts = new int[4];
                        int allCount = 0;
                        int code;
                        for (Object o : maps) {
                            ActivitySurveyStatisticsMap obj = (ActivitySurveyStatisticsMap) o;
                            // allCount sums the count of every returned entry, including entries
                            // whose code is not 1 to 4.
                            allCount += obj.getCodeCount();
                            code = obj.getCode();
                            // Codes 1 to 4 map to counts[code - 1] and to its label; other codes
                            // add to allCount but draw no bar, so the four bars then cover less
                            // than the full span.
                            switch (code) {
                                case 1:
                                    // 非常满意
                                    counts[0] = obj.getCodeCount();
                                    tvCount1.setText("" + obj.getCodeCount());
                                    break;
                                case 2:
                                    // 还不错
                                    counts[1] = obj.getCodeCount();
                                    tvCount2.setText("" + obj.getCodeCount());
                                    break;
                                case 3:
                                    // 一般
                                    counts[2] = obj.getCodeCount();
                                    tvCount3.setText("" + obj.getCodeCount());
                                    break;
                                case 4:
                                    // 没意思，失望
                                    counts[3] = obj.getCodeCount();
                                    tvCount4.setText("" + obj.getCodeCount());
                                    break;
                            }
                        }
                        // Replacing 0 with 1 prevents division by zero; with every count at zero,
                        // each bar gets only the dp2px(1) minimum width.
                        if (allCount == 0) {
                            allCount = 1;
                        }
                        int width = dm.widthPixels;
                        // The bar span is three-fifths of dm.widthPixels minus dp2px(20). For
                        // example, with widthPixels 1080, dp2px(20) equal to 60 and dp2px(1) equal
                        // to 3, the span is 648 - 60 = 588; counts[0] 3 out of allCount 10 gives
                        // 588 * 3 / 10 = 176 by integer division, plus 3, for a width of 179.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                (width * 3 / 5 - dp2px(20)) * counts[0] / allCount + dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT);
                        bar1.setLayoutParams(params);
                        params = new LinearLayout.LayoutParams(
                                (width * 3 / 5 - dp2px(20)) * counts[1] / allCount + dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT);
                        bar2.setLayoutParams(params);
                        params = new LinearLayout.LayoutParams(
                                (width * 3 / 5 - dp2px(20)) * counts[2] / allCount + dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT);
                        bar3.setLayoutParams(params);
                        params = new LinearLayout.LayoutParams(
                                (width * 3 / 5 - dp2px(20)) * counts[3] / allCount + dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT);
                        bar4.setLayoutParams(params);

                        // optInt gives 0 when "count" is absent, so the label then shows 0 and no
                        // exception is thrown.
                        int count = jobj.optInt("count");
                        tvCount.setText("" + count);

                        JSONObject jsonObject1 = jobj.getJSONObject("activitySurveyPage");
                        // optInt gives 0 when "totalPage" is absent, which makes every later
                        // load-more pull end in the no-more-data toast.
                        totalPage = jsonObject1.optInt("totalPage");
                        JSONArray json_array = jsonObject1.getJSONArray("list");
                        List<ActivitySurvey> surveys = jsonBuilder.jsonToObjects(json_array.toString(), ActivitySurvey.class);
                        stopProcess();
                        // The old rows are cleared even when the new page is empty, so an empty
                        // result shows an empty list.
                        surveylist.clear();
                        if (surveys != null && surveys.size() > 0) {
                            surveylist.addAll(surveys);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                listView.stopRefresh();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Requests page pageNum, which onLoadMore has already incremented, with the same parameters as
     * getData. It redraws the statistics and appends the returned rows instead of replacing them.
     */
    private void getMoreData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.ACTIVITY_SURVEY_STATISTICS;
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("activityId", actId);
        params.addQueryStringParameter("hasComment", cbHasReply.isChecked() ? "1" : "0");
        params.addQueryStringParameter("pageNum", "" + pageNum);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String json = responseInfo.result.toString();
                // The footer is stopped as soon as the response arrives, before parsing.
                listView.stopLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject jobj = jsonObject.getJSONObject("body");
                        JSONArray json_sub_array = jobj.getJSONArray("activitySurveyStatisticsMaps");
                        JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                        List maps = jsonBuilder.jsonToObjects(json_sub_array.toString(), ActivitySurveyStatisticsMap.class);
                        int[] counts = new int[4];
                        int allCount = 0;
                        int code;
                        for (Object o : maps) {
                            ActivitySurveyStatisticsMap obj = (ActivitySurveyStatisticsMap) o;
                            allCount += obj.getCodeCount();
                            code = obj.getCode();
                            switch (code) {
                                case 1:
                                    // 非常满意
                                    counts[0] = obj.getCodeCount();
                                    tvCount1.setText("" + obj.getCodeCount());
                                    break;
                                case 2:
                                    // 还不错
                                    counts[1] = obj.getCodeCount();
                                    tvCount2.setText("" + obj.getCodeCount());
                                    break;
                                case 3:
                                    // 一般
                                    counts[2] = obj.getCodeCount();
                                    tvCount3.setText("" + obj.getCodeCount());
                                    break;
                                case 4:
                                    // 没意思，失望
                                    counts[3] = obj.getCodeCount();
                                    tvCount4.setText("" + obj.getCodeCount());
                                    break;
                            }
                        }
                        // The same guard against division by zero as in getData applies here.
                        if (allCount == 0) {
                            allCount = 1;
                        }
                        int width = dm.widthPixels;
                        // The span here is two-thirds of widthPixels minus dp2px(25) minus that
                        // option's count label width. getWidth returns 0 for a view that has not
                        // been laid out yet, so on that path nothing is subtracted for the label.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                (width * 2 / 3 - dp2px(25)
                                        - tvCount1.getWidth()) * counts[0] / allCount + dp2px(1),
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        bar1.setLayoutParams(params);
                        params = new LinearLayout.LayoutParams(
                                (width * 2 / 3 - dp2px(25)
                                        - tvCount2.getWidth()) * counts[1] / allCount + dp2px(1),
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        bar2.setLayoutParams(params);
                        params = new LinearLayout.LayoutParams(
                                (width * 2 / 3 - dp2px(25)
                                        - tvCount3.getWidth()) * counts[2] / allCount + dp2px(1),
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        bar3.setLayoutParams(params);
                        params = new LinearLayout.LayoutParams(
                                (width * 2 / 3 - dp2px(25)
                                        - tvCount4.getWidth()) * counts[3] / allCount + dp2px(1),
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        bar4.setLayoutParams(params);

                        int count = jobj.optInt("count");
                        tvCount.setText("" + count);

                        JSONObject jsonObject1 = jobj.getJSONObject("activitySurveyPage");
                        // totalPage is refreshed from each later page as well, so load more
                        // follows the server's latest page total.
                        totalPage = jsonObject1.optInt("totalPage");
                        JSONArray json_array = jsonObject1.getJSONArray("list");
                        List<ActivitySurvey> surveys = jsonBuilder.jsonToObjects(json_array.toString(), ActivitySurvey.class);
                        stopProcess();
                        // An empty page leaves the list unchanged and shows the no-more-data
                        // toast; pageNum stays at the value that was already incremented.
                        if (surveys != null && surveys.size() > 0) {
                            surveylist.addAll(surveys);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    listView.stopLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                listView.stopLoadMore();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Binds each ActivitySurvey to an act_survey_list_item row, showing the respondent, time,
     * chosen option and comment.
     */
    class SurveyListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater = null;
        private List<ActivitySurvey> dataList;

        /**
         * dataList is the caller's list object itself, not a copy, so the row count tracks every
         * change the activity makes to surveylist.
         */
        public SurveyListAdapter(Context context, List<ActivitySurvey> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            dataList = list;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids shift whenever rows are inserted ahead of a
            // given row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A row is inflated only when there is no view to reuse; its looked-up child views are
            // stored as the tag so a recycled row skips findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.act_survey_list_item, null);
                holder.pic = (CircleImageView) convertView.findViewById(R.id.item_portrait);
                holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
                holder.iv_sex = (ImageView) convertView.findViewById(R.id.item_sex);
                holder.tv_time = (TextView) convertView.findViewById(R.id.item_time);
                holder.tv_opt = (TextView) convertView.findViewById(R.id.item_opt);
                holder.tv_comment = (TextView) convertView.findViewById(R.id.item_comment);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ActivitySurvey survey = dataList.get(position);
            User user = survey.getUser();
            holder.tv_time.setText(survey.getCreateTime());
            // ifAnonymous 1 hides the sex icon and replaces the name and portrait with an
            // anonymous label and the default portrait, even when a user is attached.
            if (survey.getIfAnonymous() == 1) {
                holder.iv_sex.setVisibility(View.GONE);
                holder.tv_name.setText("匿名");
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.pic);
            } else {
                holder.iv_sex.setVisibility(View.VISIBLE);
                // With a null user, none of the name, sex icon or portrait views are set on this
                // path.
                if (user != null) {
                    if (user.getNickName() != null) {
                        holder.tv_name.setText(user.getNickName());
                    } else {
                        holder.tv_name.setText("");
                    }
                    // Sex 1 selects the female icon; null or any other value selects the male
                    // icon.
                    if (user.getSex() != null && user.getSex() == 1) {
                        holder.iv_sex.setBackgroundResource(R.drawable.sexfemale);
                    } else {
                        holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
                    }
                    if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
                        ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.pic, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.pic);
                    }
                }
            }
            // Codes 1 to 4 match the four statistics options; the row sets no option text for any
            // other code.
            if (survey.getCode() == 1)
                holder.tv_opt.setText("非常满意");
            else if (survey.getCode() == 2)
                holder.tv_opt.setText("还不错");
            else if (survey.getCode() == 3)
                holder.tv_opt.setText("一般，凑合");
            else if (survey.getCode() == 4)
                holder.tv_opt.setText("没意思，失望");
            // An empty or null comment is shown with a "none" placeholder after the comment
            // prefix.
            if (TextUtils.isEmpty(survey.getComment()))
                holder.tv_comment.setText("留言：无");
            else
                holder.tv_comment.setText("留言：" + survey.getComment());

            return convertView;
        }

        /**
         * Appends to the shared list, which is the same object as surveylist; the caller must
         * still call notifyDataSetChanged for the rows to update.
         */
        public void addItemLast(List<ActivitySurvey> datas) {
            dataList.addAll(datas);
        }

        /**
         * Holds the child views found once per inflated row and stored as that row's tag.
         */
        public class ViewHolder {
            public CircleImageView pic;
            public ImageView iv_sex;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_opt;
            public TextView tv_comment;
            public TextView tv_order;
        }

    }
}
