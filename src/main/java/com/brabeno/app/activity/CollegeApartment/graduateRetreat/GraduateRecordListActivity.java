/*
 * Shows a paged list of graduate retreat records for the current college, with pull-to-refresh,
 * load-more and an optional filter picked on a search screen. Every fetch goes through getData,
 * which builds a GET query from the stored user, token and college, the current pageNum, goWhere=2
 * and any non-empty fields of mRetreatSearch. The reply updates the title count, totalPage and the
 * shared mList that the adapter reads directly. pageNum decides whether a reply replaces the list
 * (page 1) or is appended. Refresh, resume and filter changes reset it to 1 before fetching, while
 * load-more raises it only while it is below totalPage.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordSearch;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecord;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecordPage;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatSearch;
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

import org.json.JSONException;
import org.json.JSONObject;

public class GraduateRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * 1-based page to request next; reset to 1 on refresh or resume and raised by one on
     * load-more.
     */
    private int pageNum = 1;
    /**
     * Page count reported by the last reply; load-more stops once pageNum reaches it, and starting
     * at 1 means load-more fetches nothing before the first reply.
     */
    private int totalPage = 1;
    /**
     * Rows shown by the list; the adapter holds this same list object, so it is changed in place
     * with clear and addAll rather than reassigned.
     */
    private List<RetreatRecord> mList = new ArrayList<RetreatRecord>();
    private MyAdapter mAdapter;
    /**
     * Filter returned by the search screen; while it is null, no filter parameters are sent.
     */
    private RetreatSearch mRetreatSearch;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_graduate_record_list);
		initViews();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns, including after the search screen closes, starting
        // again from page 1 with the current filter.
        pageNum = 1;
        getData();
    }

    private void initViews() {
        // Binding must happen before the listView calls below, since the fields are null until
        // then.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter receives mList itself, so later changes to mList followed by
        // notifyDataSetChanged show in the list.
        mAdapter = new MyAdapter(mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else{
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            pageNum = 1;
            getData();
        }
        // stopRefresh runs whether or not a request was sent and does not wait for the reply,
        // which arrives later in getData's callback.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else{
            // Example: with totalPage 3, two pulls from page 1 fetch pages 2 and 3; a third pull
            // finds pageNum equal to totalPage and shows the no-more-data toast.
            if(pageNum < totalPage){
                pageNum ++;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }
        listView.stopLoadMore();
    }

    @OnClick({R.id.left_button, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // Filtering is offered only once at least one record is loaded; the search screen
                // is started for a result with request code 1101.
                if(mList.size()>0){
                    Intent intent = new Intent(context, RetreatRoomRecordSearch.class);
                    startActivityForResult(intent,1101);
                }else{
                    showCustomToast("暂无数据，无法筛选");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1102 for request 1101 carries a filter; any other result keeps the
        // previous filter.
        if (requestCode==1101&&resultCode==1102){
            // The returned filter replaces the previous one as a whole.
            mRetreatSearch = (RetreatSearch) data.getSerializableExtra("retreatSearch");
            // onRefresh resets to page 1 so the filtered results replace the old rows.
            onRefresh();
        }
    }

    /**
     * Sends one GET for page pageNum and merges the reply into mList, replacing the rows on page 1
     * and appending on later pages. The progress indicator stays up until the success or failure
     * callback runs.
     */
    private void getData() {
        showProcess();
        String url = Config.GET_RETREAT_PAGE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("pageNum", pageNum + "");
        // The constant goWhere=2 is sent on every request, with or without a filter.
        params.addQueryStringParameter("goWhere", "2");
        // Only non-empty filter fields are sent, so a cleared field widens the search instead of
        // matching an empty value.
        if (mRetreatSearch!=null){
            if (!TextUtils.isEmpty(mRetreatSearch.getStartTime()))
                params.addQueryStringParameter("startTime",mRetreatSearch.getStartTime());
            if (!TextUtils.isEmpty(mRetreatSearch.getEndTime()))
                params.addQueryStringParameter("endTime",mRetreatSearch.getEndTime());
            if (!TextUtils.isEmpty(mRetreatSearch.getName()))
                params.addQueryStringParameter("name",mRetreatSearch.getName());
            if (!TextUtils.isEmpty(mRetreatSearch.getCardNo()))
                params.addQueryStringParameter("cardNo",mRetreatSearch.getCardNo());
            if (!TextUtils.isEmpty(mRetreatSearch.getIdentityNo()))
                params.addQueryStringParameter("identityNo",mRetreatSearch.getIdentityNo());
            if (!TextUtils.isEmpty(mRetreatSearch.getRoomNum()))
                params.addQueryStringParameter("roomNum",mRetreatSearch.getRoomNum());
            if (!TextUtils.isEmpty(mRetreatSearch.getPremisesId()))
                params.addQueryStringParameter("premisesId",mRetreatSearch.getPremisesId());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 is handled; any other code leaves the list and title
                            // unchanged and shows no message.
                            if (jsonObject.has("code") && 200 == jsonObject.optInt("code")) {
                                JSONObject body = jsonObject.getJSONObject("body");
                                if (body.has("graduateCount")) {
                                    int graduateCount = body.getInt("graduateCount");
                                    // The title shows the server's graduateCount, e.g. 办理记录(12),
                                    // independent of how many rows are loaded so far.
                                    titleName.setText("办理记录("+graduateCount+")");
                                }
                                if (body.has("retreatRecordPage")) {
                                    RetreatRecordPage ret = JSONBuilder.getBuilder().jsonToObject(body.getString("retreatRecordPage"), RetreatRecordPage.class);
                                    // totalPage is taken from every page, so the load-more bound
                                    // follows the latest reply.
                                    totalPage = ret.getTotalPage();
                                    // Page 1 replaces the old rows (refresh or new filter); later
                                    // pages append to them.
                                    if(pageNum == 1){
                                        mList.clear();
                                    }
                                    // An empty or missing page list still reaches
                                    // notifyDataSetChanged, so an empty page-1 result shows an
                                    // empty list.
                                    if(ret.getList()!= null && ret.getList().size()>0){
                                        mList.addAll(ret.getList());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            // Parse failures are only logged; the list stays as it was.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * Adapter over the list passed in (mList), one row per record, numbered from 1 by position.
     */
    class MyAdapter extends BaseAdapter {
        private List<RetreatRecord> recordList;

        public MyAdapter(List<RetreatRecord> recordList) {
            super();
            this.recordList = recordList;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled on every call and never stored as a tag, so a recycled row
            // is reused but its child views are found again each time.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.retreat_room_record_list_item, null);
            }
            viewHolder.mNo = (TextView) convertView.findViewById(R.id.no);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.mCardNo = (TextView) convertView.findViewById(R.id.card_no);
            viewHolder.mRoomNumAndBed = (TextView) convertView.findViewById(R.id.room_num_and_bed);

            final RetreatRecord item = recordList.get(position);
            if (item != null) {
                // The row number is position + 1, so the first record shows 1.
                viewHolder.mNo.setText((position+1)+"");
                viewHolder.mTime.setText(getNotNullString(item.getCreateTime()));
                viewHolder.mName.setText(getNotNullString(item.getName()));
                viewHolder.mCardNo.setText(getNotNullString(item.getCardNo()));
                // Room and bed are joined as room/bed, e.g. room 305 and bed 2 give 305/2.
                viewHolder.mRoomNumAndBed.setText(getNotNullString(item.getRoomNum()+"/"+item.getBedNum()));
                // Sex 0 puts the male icon and 1 the female icon at the right end of the name;
                // other values set no icon here.
                if (item.getSex() == 0) {
                    viewHolder.mName
                            .setCompoundDrawables(null, null, getResources()
                                    .getDrawable(R.drawable.sexmale), null);
                } else if (item.getSex() == 1) {
                    viewHolder.mName
                            .setCompoundDrawables(null, null, getResources()
                                    .getDrawable(R.drawable.sexfemale), null);
                }
                // Tapping a row opens the detail screen for that record's retreatId. The listener
                // is set again on each bind, so a recycled row opens its current record.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GraduateRecordListActivity.this.context,
                                RetreatRoomDetial.class);
                        intent.putExtra("retreatId", item.getRetreatId());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

    }

    /**
     * Holds the five text views of one row for the duration of a single getView call.
     */
    class ViewHolder {
        TextView mNo;
        TextView mTime;
        TextView mName;
        TextView mCardNo;
        TextView mRoomNumAndBed;
    }
}
