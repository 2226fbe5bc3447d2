/*
 * Shows a paged ranking of room evaluation scores for the current college, filtered by a date and
 * an optional premises, and opens a room's evaluation screen when a row is tapped. onCreate binds
 * the views, sets the date label to today and loads page 1. Pull-to-refresh, any change to the
 * date label (through its TextWatcher) and a returned premises choice all go through onRefresh,
 * which resets pageNum to 1 before calling getData. onLoadMore moves to the next page only while
 * pageNum is below totalPage. getData replaces recordList on page 1 and appends to it on later
 * pages, and RankAdapter renders recordList directly.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateInfo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间分数排行
 */
public class RoomEvaluateRankActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_premises)
    TextView tvPremises;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;

    private RankAdapter adapter;
    /**
     * pageNum is the page most recently requested, and totalPage is overwritten by every
     * successful response. Because totalPage starts at 1, a load-more before the first reply
     * reports that there is no more data.
     */
    private int pageNum = 1, totalPage =1;
    private List<EvaluateInfo> recordList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_room_evaluate_rank);
        initViews();
        getData();
    }

    private void initViews(){
        ButterKnife.bind(this);
        // The text is set before the TextWatcher is attached, so this first date does not start a
        // refresh; onCreate's getData performs the first load.
        tvDate.setText(TimeUtils.getDateString());

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new RankAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EvaluateInfo evaluateInfo = (EvaluateInfo)adapterView.getItemAtPosition(i);
                // The tapped row's room id and the date shown on screen are both passed along, so
                // the detail screen opens on the same day the ranking is filtered by.
                Intent intent = new Intent(context, RoomEvaluateActivity.class);
                intent.putExtra("roomId", evaluateInfo.getRoomId());
                intent.putExtra("date", tvDate.getText().toString());
                startActivity(intent);
            }
        });

        tvDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every change to tvDate's text, so each newly picked date reloads
                // from page 1.
                onRefresh();
            }
        });
    }


    private void getData(){
        // Without a connection no request is made, and the current list stays as it is.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("curPage", pageNum+"");
            // The premises filter is sent only when the label has visible text; its id is read
            // from the view's tag, which onActivityResult sets.
            if(!TextUtils.isEmpty(tvPremises.getText().toString().trim())) {
                params.addQueryStringParameter("premisesId", tvPremises.getTag().toString());
            }
            if(!TextUtils.isEmpty(tvDate.getText().toString().trim())) {
                params.addQueryStringParameter("date", tvDate.getText().toString());
            }
            http.send(HttpRequest.HttpMethod.GET, Config.EVALUATE_GET_EVALUATE_RANK, params, new RequestCallBack<Object>(){
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject root = new JSONObject(result);
                        // Only code 200 is treated as success. Any other code shows the code and
                        // message from the response and leaves the list unchanged.
                        if (root.optInt("code") == 200) {
                            JSONObject body = root.getJSONObject("body");
                            // Storing totalPage here is what lets onLoadMore decide whether
                            // another page exists.
                            totalPage = body.optInt("totalPage");
                            JSONArray list = body.getJSONArray("list");
                            List<EvaluateInfo> rankList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), EvaluateInfo.class);
                            stopProcess();
                            // Page 1 replaces the rows, and later pages append. For example, with
                            // pageNum 2 of totalPage 3, the second page's rows are added after the
                            // first page's. An empty or null parsed list changes nothing but still
                            // notifies the adapter.
                            if(pageNum == 1){
                                recordList.clear();
                            }
                            if(rankList != null && rankList.size() > 0){
                                recordList.addAll(rankList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast( "" + root.optInt("code") + " " + root.optString("message"));
                        }
                    }catch (JSONException e) {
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

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            pageNum = 1;
            // The refresh time label is stamped in month-day hour:minute:second form.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        // The pull header is closed at once, whether or not a request was sent, so the wait for
        // the response is shown only by showProcess.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            // For example, with totalPage 3, pageNum 2 becomes 3 and page 3 is fetched, while
            // pageNum 3 only shows the no-more-data toast.
            if(pageNum < totalPage) {
                pageNum++;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    @OnClick({R.id.tv_date, R.id.tv_premises})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // Any text the selector writes into tvDate triggers a reload through the
                // TextWatcher attached in initViews.
                showNotClearDateSelecterNormal(tvDate);
                break;
            case R.id.tv_premises:
                // The request code 1101 must match the check in onActivityResult.
                startActivityForResult(new Intent(context, EvaluatePremisesSelectActivity.class), 1101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only for request 1101 with RESULT_OK and non-null data. An empty name
        // or id leaves the earlier label or tag in place, and the list refreshes either way.
        if(requestCode == 1101 && resultCode == RESULT_OK){
            if(data != null){
                String name = data.getStringExtra("premisesName");
                String id = data.getStringExtra("premisesId");
                if(!TextUtils.isEmpty(name)){
                    tvPremises.setText(name);
                }
                if(!TextUtils.isEmpty(id)){
                    tvPremises.setTag(id);
                }
                onRefresh();
            }
        }
    }

    /**
     * Reads the activity's recordList with no copy of its own, so changes to that list appear only
     * after notifyDataSetChanged.
     */
    class RankAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int i) {
            return recordList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            RankAdapter.ViewHolder holder = null;
            // Views are inflated and looked up only when no recycled view is supplied; otherwise
            // the holder stored in the view's tag is reused.
            if (contentView == null) {
                holder = new RankAdapter.ViewHolder();
                LayoutInflater factory = LayoutInflater.from(context);
                contentView = factory.inflate(R.layout.room_evaluate_rank_list_item,null);
                holder.no = (TextView) contentView.findViewById(R.id.item_no);
                holder.rankNum = (TextView) contentView.findViewById(R.id.item_rank_num);
                holder.premises = (TextView) contentView.findViewById(R.id.item_premises);
                holder.roomNum = (TextView) contentView.findViewById(R.id.item_room_num);
                holder.averageScore = (TextView) contentView.findViewById(R.id.item_average_score);

                contentView.setTag(holder);
            }else{
                holder = (RankAdapter.ViewHolder) contentView.getTag();
            }

            EvaluateInfo info = recordList.get(position);
            // The first column is the 1-based display position, so position 0 shows "1". The
            // server's rankNum is shown separately.
            holder.no.setText((position+1)+"");
            holder.rankNum.setText(info.getRankNum()+"");
            // Empty names are written as "" so a recycled row does not keep text from an earlier
            // item.
            if(!TextUtils.isEmpty(info.getPremisesName())){
                holder.premises.setText(info.getPremisesName());
            }else{
                holder.premises.setText("");
            }
            if(!TextUtils.isEmpty(info.getRoomName())){
                holder.roomNum.setText(info.getRoomName());
            }else{
                holder.roomNum.setText("");
            }
            // The average score is shown with the points suffix 分.
            holder.averageScore.setText(info.getAverageScore() + "分");
            return contentView;
        }

        class ViewHolder{
            public TextView no;
            public TextView rankNum;
            public TextView premises;
            public TextView roomNum;
            public TextView averageScore;
        }
    }
}
