/*
 * Shows a paged list of club notices for the current college, with pull-to-refresh, load-more, a
 * create button and tap-through to a notice's detail screen. getData always fetches page 1 and
 * replaces the shared noticeList, while getMoreData appends the page that onLoadMore has already
 * advanced pageNum to. Both read totalPage and totalCount from the response, and onLoadMore uses
 * totalPage to decide whether another page exists. The adapter holds the same list instance as the
 * activity, so changing noticeList and calling notifyDataSetChanged is all it takes to redraw.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarNotice;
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
 * 通知列表
 */
public class CarClubNoticeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private TextView tv_title,btn_add;
    private XSwipeMenuListView listView;
    /**
     * Shared by reference with the adapter; replace its contents rather than reassigning the
     * field, or the adapter keeps showing the old list.
     */
    private List<CarNotice> noticeList = new ArrayList<CarNotice>();
    private NoticeListAdapter adapter;
    /**
     * Page most recently requested; onLoadMore bumps it before getMoreData sends it as curPage.
     */
    private int pageNum = 1;
    /**
     * Starts at 1, so until the first response arrives, pageNum 1 < 1 fails and load-more only
     * reports that there is no more data.
     */
    private int totalPage = 1;
    private int totalCount = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_club_notice_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initViews() {
        tv_title = (TextView)findViewById(R.id.title_text);
        btn_add = (TextView) findViewById(R.id.create_btn);
        // The activity itself is the listener; onClick below matches this button by id.
        btn_add.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new NoticeListAdapter(context,noticeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The notice travels to the detail screen as an Intent extra under "notice", so
                // CarNotice must be a type putExtra accepts (Serializable or Parcelable).
                CarNotice notice = (CarNotice) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,CarClubNoticeDetailActivity.class);
                intent.putExtra("notice", notice);
                startActivity(intent);
            }
        });
    }
    private void getData() {
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // Always page 1: this method resets the list, and getMoreData handles later pages.
            params.addQueryStringParameter("curPage", "" + 1);
            http.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_ALL_CLUB_NOTICE_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String str = objectResponseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(str);
                        if (json.optInt("code") == 200) {
                            JSONObject pageInfo = json.getJSONObject("body");
                            // Totals are refreshed on every page-1 load, so a shrinking server
                            // list also lowers the load-more limit.
                            totalPage = pageInfo.optInt("totalPage");
                            totalCount = pageInfo.optInt("totalCount");
                            tv_title.setText("通知列表("+totalCount+")");
                            JSONArray jsonArray = pageInfo.getJSONArray("list");
                            List<CarNotice> clubNoticeList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), CarNotice.class);
                            // The spinner is stopped exactly once on every handled outcome: here,
                            // in the error branch, in the JSON catch and in onFailure.
                            stopProcess();
                            // Clearing before adding replaces the whole list; an empty or null
                            // page leaves the list empty instead of showing stale notices.
                            noticeList.clear();
                            pageNum = 1;
                            if (clubNoticeList != null && clubNoticeList.size() > 0) {
                                noticeList.addAll(clubNoticeList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }
    /**
     * Unlike getData it does no network check of its own, relying on onLoadMore having just done
     * one.
     */
    private void getMoreData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        // pageNum was already incremented by onLoadMore, e.g. from 1 to 2, so this requests page
        // 2.
        params.addQueryStringParameter("curPage", ""+pageNum);
        http.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_ALL_CLUB_NOTICE_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String str = objectResponseInfo.result.toString();
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.optInt("code") == 200) {
                        JSONObject pageInfo = json.getJSONObject("body");
                        totalPage = pageInfo.optInt("totalPage");
                        totalCount = pageInfo.optInt("totalCount");
                        tv_title.setText("通知列表("+totalCount+")");
                        JSONArray jsonArray = pageInfo.getJSONArray("list");
                        List<CarNotice> clubNoticeList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), CarNotice.class);
                        stopProcess();
                        // A successful but empty page adds nothing and only tells the user there
                        // is no more data; pageNum stays advanced.
                        if (clubNoticeList != null && clubNoticeList.size() > 0) {
                            noticeList.addAll(clubNoticeList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        stopProcess();
                        // Rolls back onLoadMore's increment so the next load-more asks for the
                        // same page again.
                        pageNum--;
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Same rollback on transport failure: with pageNum 2 failing, it returns to 1 and
                // the next pull retries page 2.
                pageNum--;
                showCustomToast("获取数据失败,稍后请重试");
            }
        });
    }
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // The refresh label is the local time the refresh was started, formatted as month-day
            // and hours:minutes:seconds.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Called right after the asynchronous request is sent, so the pull header closes before
        // the data arrives; the spinner from showProcess covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: totalPage 3. With pageNum 2 it becomes 3 and page 3 is fetched; with
            // pageNum 3 only the no-more-data toast appears.
            if(pageNum < totalPage){
                pageNum++;
                getMoreData();
            }else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs on every branch, including no network and last page, so the footer never stays in
        // its loading state.
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        // The superclass sees the click first, and only the create button is handled here.
        super.onClick(v);
        if(v.getId() == R.id.create_btn){
            Intent intent = new Intent(context,CarClubNoticeAddActivity.class);
            startActivity(intent);
        }
    }

    class NoticeListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private List<CarNotice> list;
        private Context context;
        public NoticeListAdapter(Context context,List<CarNotice> list){
            this.inflater = LayoutInflater.from(context);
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
            // Every row reports id 0, so item clicks must look up the notice by position, as the
            // click listener above does.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This fresh holder is only used when a new row is inflated; recycled rows swap it for
            // the one stored in their tag.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = inflater.inflate(R.layout.club_notice_list_item,parent,false);
                holder.title = (TextView)convertView.findViewById(R.id.notice_title);
                holder.time = (TextView)convertView.findViewById(R.id.notice_time);
                holder.likeCount = (TextView)convertView.findViewById(R.id.tvLikeCount);
                holder.commentCount = (TextView)convertView.findViewById(R.id.tvCommentCount);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            CarNotice notice = list.get(position);
            holder.title.setText(notice.getTitle());
            holder.time.setText(notice.getCreateTime());
            // Counts are concatenated into strings because setText(int) would treat the number as
            // a string resource id.
            holder.likeCount.setText(""+notice.getLikeCount());
            holder.commentCount.setText(""+notice.getCommentCount());
            return convertView;
        }
        /**
         * Caches the four text views of one row so recycled rows skip the findViewById lookups.
         */
        class ViewHolder{
            public TextView title;
            public TextView time;
            public TextView likeCount;
            public TextView commentCount;
        }
    }


}
