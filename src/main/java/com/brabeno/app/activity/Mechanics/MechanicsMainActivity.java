/*
 * Shows two paged lists of mechanics task records, one per tab, fetched from the server and
 * optionally filtered by a start and end date. The tab buttons switch the TabHost, whose change
 * listener restyles the buttons, sets tab to 1 or 2 and reloads that tab from page one.
 * Pull-to-refresh, load-more and the search button all lead to getData, which builds the request
 * from tab, curPage and the date fields and, on success, replaces or extends dataList1 or
 * dataList2 before notifying the matching adapter. curPage and totalPage hold per-tab paging state
 * at index tab - 1, and a failed request rolls the page back so the next load-more asks for it
 * again.
 */
package com.brabeno.app.activity.Mechanics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.brabeno.app.activity.Mechanics.model.MechanicsTaskRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for both swipe lists, so onRefresh and onLoadMore read tab to know
 * which list they act on.
 */
public class MechanicsMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
  @Bind(R.id.close_button)
  ImageButton closeButton;
  @Bind(io.rong.imkit.R.id.titleTxt)
  TextView titleTxt;
  @Bind(R.id.txt_title_layout)
  LinearLayout txtTitleLayout;
  @Bind(R.id.title_lay)
  RelativeLayout titleLay;
  @Bind(R.id.tv_start_time)
  TextView tvStartTime;
  @Bind(R.id.tv_end_time)
  TextView tvEndTime;
  @Bind(R.id.btn_do_search)
  TextView btnDoSearch;
  @Bind(R.id.search_layout)
  LinearLayout searchLayout;
  @Bind(R.id.tv_tab_1)
  Button tvTab1;
  @Bind(R.id.tv_tab_2)
  Button tvTab2;
  @Bind(R.id.linearLayout1)
  LinearLayout linearLayout1;
  @Bind(android.R.id.tabs)
  TabWidget tabs;
  @Bind(R.id.listView1)
  XSwipeMenuListView listView1;
  @Bind(R.id.listView2)
  XSwipeMenuListView listView2;
  @Bind(android.R.id.tabcontent)
  FrameLayout tabcontent;
  @Bind(R.id.tabhost)
  TabHost tabHost;


  /**
   * tab also indexes curPage and totalPage as tab - 1, so it must stay 1 or 2; any other value
   * would index out of range in onLoadMore and getData.
   */
  private int tab = 1; //1代表第一个时间类型标签，2代表第二个时间类型标签
  /**
   * Both entries start at 1 in initViews; a refresh resets the current tab's entry to 1 and
   * load-more raises it by one while it is below totalPage.
   */
  private int[] curPage = new int[2]; //0代表第一个时间类型的当前页；
  private int[] totalPage = new int[2]; // 0代表第一个时间类型的总页数
  /**
   * Each adapter wraps its list by reference, so the success callback edits dataList1 or dataList2
   * in place and then calls notifyDataSetChanged.
   */
  private TaskAdapter adapter1;
  private TaskAdapter adapter2;
  private List<MechanicsTaskRecord> dataList1 = new ArrayList<>();
  private List<MechanicsTaskRecord> dataList2 = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mechanics_main);

    // initViews must run first so the fields are bound and both pages are 1 before getData reads
    // them; this first fetch is for tab 1.
    this.initViews();
    this.getData();
  }

  private void initViews() {
    ButterKnife.bind(this);

    for (int i = 0; i < curPage.length; i++) {
      curPage[i] = 1;
      totalPage[i] = 1;
    }

    tvTab1.setOnClickListener(new MyOnClickListener(0));
    tvTab2.setOnClickListener(new MyOnClickListener(1));

    // One drawable is shared and moved between the two buttons in onTabChanged, so it keeps the
    // bounds set here: half of dm.widthPixels wide and its minimum height tall.
    final Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);
    // / 这一步必须要做,否则不会显示.
    drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
    // / 设置底部图标
    tvTab1.setCompoundDrawables(null, null, null, drawable);

    // setup must come before addTab, since it finds the tabs and tabcontent children; each tab's
    // content is one of the two list views, so switching tabs shows the other list.
    tabHost.setup();
    tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
    tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));

    tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

      @Override
      public void onTabChanged(String tabId) {
        // The active tab gets blue text and the underline, the other grey text and none; tab is
        // set before onRefresh so the reload targets the newly shown list from page one.
        if (tabId.equals("tab1")) {
          tvTab1.setTextColor(Color.parseColor("#5599e5"));
          tvTab2.setTextColor(Color.parseColor("#666666"));
          tvTab1.setCompoundDrawables(null, null, null, drawable);
          tvTab2.setCompoundDrawables(null, null, null, null);
          tab = 1;
        } else if (tabId.equals("tab2")) {
          tvTab1.setTextColor(Color.parseColor("#666666"));
          tvTab2.setTextColor(Color.parseColor("#5599e5"));
          tvTab1.setCompoundDrawables(null, null, null, null);
          tvTab2.setCompoundDrawables(null, null, null, drawable);
          tab = 2;
        }
        onRefresh();
      }
    });

    adapter1 = new TaskAdapter(context, dataList1);
    adapter2 = new TaskAdapter(context, dataList2);
    listView1.setAdapter(adapter1);
    listView2.setAdapter(adapter2);

    listView1.setPullRefreshEnable(true);
    listView1.setPullLoadEnable(true);
    listView1.setXListViewListener(this);

    listView2.setPullRefreshEnable(true);
    listView2.setPullLoadEnable(true);
    listView2.setXListViewListener(this);

    // TabHost does not notify the listener when the requested tab is already current, so tab is
    // set by hand to keep it in step with the visible list.
    tabHost.setCurrentTab(0);
    tab = 1;

  }

  @Override
  public void onRefresh() {
    // Only the current tab's page is reset to 1, so getData replaces that list instead of
    // appending, while the other tab keeps its page; both lists stop their refresh indicator right
    // away, without waiting for the asynchronous response.
    if(NetworkState.hasInternet(this)) {
      if (tab == 1) {
        curPage[0] = 1;
        listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
      } else if (tab == 2) {
        curPage[1] = 1;
        listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
      }
      getData();
    }else{
      showCustomToast("当前无可用网络");
    }
    listView1.stopRefresh();
    listView2.stopRefresh();
  }

  @Override
  public void onLoadMore() {
    if(NetworkState.hasInternet(this)) {
      // Example: with curPage 2 and totalPage 3 the page becomes 3 and is fetched; with 3 and 3,
      // or with totalPage 0 because the body lacked it and optInt defaulted, nothing is requested
      // and the no-more-data toast shows.
      if (curPage[tab - 1] < totalPage[tab - 1]) {
        curPage[tab - 1]++;
      } else {
        showCustomToast("没有更多数据了");
        // Both footers are stopped here as well because the return skips the calls at the end of
        // the method.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        return;
      }
      getData();
    }else{
      showCustomToast("当前无可用网络");
    }
    listView1.stopLoadMore();
    listView2.stopLoadMore();
  }

  /**
   * 获取数据
   */
  private void getData() {
    if (NetworkState.hasInternet(this)) {
      showProcess();
      HttpUtils httpUtils = HttpTools.getHttpUtils();
      // A cache expiry of 0 keeps xUtils from answering this GET from its response cache, so each
      // refresh or page load goes to the server.
      httpUtils.configCurrentHttpCacheExpiry(0);
      RequestParams params = HttpTools.getRequestParams();
      // userId, tokenId and collegeId are read from static app-wide state and sent with every page
      // request.
      params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
      params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
      params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
      String url = Config.MECHANICS_MY_TASK_LIST;
      // Captured before sending so the callbacks can roll back exactly the page this request asked
      // for, even if curPage changes while it is in flight.
      final int reqIdx = tab - 1;
      final int reqPage = curPage[reqIdx];
      // Tab 1 asks for runningStatus 0 and tab 2 for runningStatus 1, each with its own page
      // number.
      if (tab == 1) {
        params.addQueryStringParameter("curPage", "" + curPage[0]);
        params.addQueryStringParameter("runningStatus", "0");
      } else if (tab == 2) {
        params.addQueryStringParameter("curPage", "" + curPage[1]);
        params.addQueryStringParameter("runningStatus", "1");
      }
      // A date is sent only when its field holds non-blank text after trimming; an empty field
      // leaves that side of the range open.
      if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
        params.addQueryStringParameter("startDate", tvStartTime.getText().toString().trim());
      }
      if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
        params.addQueryStringParameter("endDate", tvEndTime.getText().toString().trim());
      }
      httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
          Log.d("info", "get mechanic task list:" + tab + " " + responseInfo.result);

          try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
            // Only code 200 counts as success; a missing body or list throws JSONException, which
            // goes to the rollback path below.
            if (jsonObject.optInt("code") == 200) {
              JSONObject dataJson = jsonObject.getJSONObject("body");
              if (tab == 1) {
                totalPage[0] = dataJson.optInt("totalPage");
                JSONArray recordJsonArr = dataJson.getJSONArray("list");
                List<MechanicsTaskRecord> records = JSONBuilder.getBuilder().jsonToObjects(recordJsonArr.toString(), MechanicsTaskRecord.class);
                // totalPage is stored for onLoadMore's bound check. Page 1 clears the list before
                // adding, so a refresh replaces the content while later pages append; a null or
                // empty result on page 1 leaves the list empty.
                if (curPage[0] == 1) {
                  dataList1.clear();
                }
                if (records != null && records.size() > 0) {
                  dataList1.addAll(records);
                }
                adapter1.notifyDataSetChanged();
              } else if (tab == 2) {
                totalPage[1] = dataJson.optInt("totalPage");
                JSONArray recordJsonArr = dataJson.getJSONArray("list");
                List<MechanicsTaskRecord> records = JSONBuilder.getBuilder().jsonToObjects(recordJsonArr.toString(), MechanicsTaskRecord.class);
                if (curPage[1] == 1) {
                  dataList2.clear();
                }
                if (records != null && records.size() > 0) {
                  dataList2.addAll(records);
                }
                adapter2.notifyDataSetChanged();
              }
              stopProcess();
            } else {
              stopProcess();
              // Any other code shows the code and server message, then undoes the page increase
              // made by load-more.
              showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
              rollbackPage(reqIdx, reqPage);
            }
          } catch (JSONException e) {
            stopProcess();
            rollbackPage(reqIdx, reqPage);
            e.printStackTrace();
          }
        }

        // Transport failures also undo the page increase, so the next load-more asks for the same
        // page again.
        @Override
        public void onFailure(HttpException e, String s) {
          stopProcess();
          rollbackPage(reqIdx, reqPage);
          showCustomToast("获取数据失败");
        }
      });
    } else {
      showCustomToast("网络未连接");
    }
  }

  /**
   * Steps back only when the page was above 1 and still equals the requested one. Example:
   * load-more moved curPage[0] from 2 to 3 and the request fails, so it returns to 2; a page-1
   * request never rolls back, and if a refresh reset the entry to 1 meanwhile, 1 differs from 3
   * and nothing changes.
   */
  private void rollbackPage(int idx, int page) {
    if (page > 1 && curPage[idx] == page) {
      curPage[idx]--;
    }
  }

  /**
   * One handler for four ids: close finishes the activity, the date fields are passed to
   * showDateSelecterNormal, and search reloads the current tab from page one, with getData reading
   * those fields as startDate and endDate.
   */
  @OnClick({R.id.close_button, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_do_search})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.close_button:
        finish();
        break;
      case R.id.tv_start_time:
        showDateSelecterNormal(this.tvStartTime);
        break;
      case R.id.tv_end_time:
        showDateSelecterNormal(this.tvEndTime);
        break;
      case R.id.btn_do_search:
        onRefresh();
        break;
    }
  }

  /**
   * getCount treats a null list as empty, and getItemId is simply the position.
   */
  class TaskAdapter extends BaseAdapter {
    class ViewHolder {
      public TextView taskName;
      public TextView date;
      public TextView remark;
      public TextView workZone;
      public TextView exeEquip;
      public TextView exeStatus;
    }

    private LayoutInflater inflater = null;
    private List<MechanicsTaskRecord> list;
    private Context context;

    public TaskAdapter(Context context, List<MechanicsTaskRecord> taskList) {
      this.inflater = LayoutInflater.from(context);
      this.context = context;
      this.list = taskList;
    }

    @Override
    public int getCount() {
      return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
      return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
      return list == null ? 0 : i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      // A recycled row replaces this holder with the one stored in its tag; a new row is inflated
      // without attaching to the parent, because the ListView adds it itself.
      ViewHolder holder = new ViewHolder();
      if(view == null){
        view = inflater.inflate(R.layout.mechanics_task_list_item, viewGroup, false);
        holder.date = (TextView) view.findViewById(R.id.item_date);
        holder.taskName = (TextView) view.findViewById(R.id.item_task_name);
        holder.remark = (TextView) view.findViewById(R.id.item_remark);
        holder.exeEquip = (TextView) view.findViewById(R.id.item_exe_equip);
        holder.workZone = (TextView) view.findViewById(R.id.item_work_zone);
        holder.exeStatus = (TextView) view.findViewById(R.id.item_exe_status);
        view.setTag(holder);
      }else{
        holder = (ViewHolder) view.getTag();
      }
      final MechanicsTaskRecord rec = list.get(i);
      holder.taskName.setText(!TextUtils.isEmpty(rec.getTaskName()) ? rec.getTaskName() : "");
      // Only the first ten characters of the check-in date are shown, so any non-empty value must
      // be at least that long or substring throws.
      holder.date.setText(!TextUtils.isEmpty(rec.getShouldCheckInDate()) ? rec.getShouldCheckInDate().substring(0, 10) : "");
      // Example: name X with number 12 gives "X(12)"; without a number only the name shows, and
      // without a name only "(12)".
      String equip = (!TextUtils.isEmpty(rec.getMechanicsName()) ? rec.getMechanicsName() : "")
              + (!TextUtils.isEmpty(rec.getMechanicsNum()) ? "(" + rec.getMechanicsNum() + ")" : "");
      holder.exeEquip.setText(equip);
      // The listener is replaced on every bind so a reused row opens the detail screen for the
      // record now at this position, passed as the item extra.
      holder.workZone.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          startActivity(new Intent(context, MechanicsTaskDetailActivity.class).putExtra("item", rec));
        }
      });
      // Only runningStatus "1" counts as executed; null, empty or any other value gets the grey
      // label, and the listener is cleared because a reused row could still carry the trace link
      // from an executed record.
      if (TextUtils.isEmpty(rec.getRunningStatus()) || !rec.getRunningStatus().equals("1")) {
        holder.exeStatus.setTextColor(Color.parseColor("#666666"));
        holder.exeStatus.setText("未执行");
        holder.exeStatus.setOnClickListener(null);
      } else{
        holder.exeStatus.setTextColor(Color.parseColor("#0000ff"));
        holder.exeStatus.setText("执行轨迹");
        holder.exeStatus.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Opens the same detail screen as the work-zone click, plus a boolean trace extra set
            // to true.
            startActivity(new Intent(context, MechanicsTaskDetailActivity.class).putExtra("item", rec).putExtra("trace", true));
          }
        });
      }
      return view;
    }
  }

  /**
   * Maps a tab button to TabHost index 0 or 1; the tab-change listener then restyles the buttons
   * and reloads the list.
   */
  class MyOnClickListener implements View.OnClickListener {

    private int index = 0;

    public MyOnClickListener(int i) {
      index = i;
    }

    @Override
    public void onClick(View v) {
      tabHost.setCurrentTab(index);
    }
  }
}
