/*
 * Shows a paged list of retreat records filtered by whichever of area, premises or floor id
 * arrived in the intent, plus a goWhere mode that must be present. getData requests page pageNum,
 * sets the title count, stores totalPage and appends the page's records to mList, which MyAdapter
 * reads directly; page 1 replaces the list instead. Pull to refresh resets pageNum to 1, and pull
 * to load more advances it until totalPage is reached. Tapping a row opens RetreatRoomDetial for
 * that record's retreatId.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecord;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecordPage;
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

public class RetreatRoomRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    
    private MyAdapter mAdapter;
    /**
     * pageNum is the page to request next and starts at 1; totalPage is replaced by each response
     * and bounds onLoadMore.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private List<RetreatRecord> mList = new ArrayList<>();
    /**
     * -1 means no goWhere extra was passed, and onCreate closes the screen in that case.
     */
    private int goWhere=-1;
    /**
     * Optional filters. Each is sent only when non-empty, and getStringExtra leaves them null when
     * the extra is missing.
     */
    private String areaId = "";
    private String premisesId = "";
    private String floorId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_room_record_list);
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        goWhere=getIntent().getIntExtra("goWhere",-1);
        // goWhere is the only required extra, so a call that passes just floorId and goWhere, as
        // the by-floor screen does, is enough.
        if (goWhere != -1) {
            initViews();
            getData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }


    @OnClick(R.id.left_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton: finish();
                break;
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Both pull gestures are enabled and routed to onRefresh and onLoadMore on this activity.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mAdapter=new MyAdapter(mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Refresh stamps the current time in month-day hour:minute:second form and restarts at
            // page 1, so the response clears mList before adding.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            pageNum = 1;
            getData();
        }
        // The refresh header is closed at once, whether or not a request was sent, rather than
        // when the response arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // For example, with pageNum 2 and totalPage 3 the next page 3 is fetched and appended;
            // a later pull at page 3 of 3 only shows a toast.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        listView.stopLoadMore();

    }

    private void getData() {
        showProcess();
        String url= Config.GET_RETREAT_PAGE;
        RequestParams params= HttpTools.getRequestParams();
        // The session user id, token id and current college id are always sent, together with the
        // page number and goWhere as strings.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("pageNum",""+pageNum);
        params.addQueryStringParameter("goWhere",""+goWhere);
        if (!TextUtils.isEmpty(areaId)) {
            params.addQueryStringParameter("areaId", areaId);
        }
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if (!TextUtils.isEmpty(floorId)) {
            params.addQueryStringParameter("floorId", floorId);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The progress indicator is hidden before parsing, whatever the parse outcome.
                stopProcess();
                try {
                    String resultStr = responseInfo.result.toString();
                    JSONObject json = new JSONObject(resultStr);
                    // Only a code of 200 updates the screen; any other response leaves the title
                    // and list as they were.
                    if (json.has("code") && json.optInt("code") == 200) {
                        JSONObject body = json.getJSONObject("body");
                        if (body.has("graduateCount")) {
                            int graduateCount = body.getInt("graduateCount");
                            // The title shows the body's graduateCount; for example, 12 gives a
                            // title ending in "(12)".
                            titleName.setText("退宿记录(" + graduateCount + ")");
                        }
                        if (body.has("retreatRecordPage")) {
                            RetreatRecordPage recordPage = JSONBuilder.getBuilder().jsonToObject(body.getString("retreatRecordPage"), RetreatRecordPage.class);
                            // totalPage is read from each page, so onLoadMore stops at the
                            // server's current page count.
                            totalPage = recordPage.getTotalPage();
                            // Page 1 means a fresh load or refresh, so old rows are dropped; later
                            // pages are appended.
                            if (pageNum == 1) {
                                mList.clear();
                            }
                            if (recordPage.getList() != null && recordPage.getList().size() > 0) {
                                mList.addAll(recordPage.getList());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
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

    class MyAdapter extends BaseAdapter {
        private List<RetreatRecord> recordList;

        public MyAdapter(List<RetreatRecord> recordList) {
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
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on every call, and all five views are looked up again
            // whether or not convertView was recycled.
            ViewHolder holder = new ViewHolder();
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.retreat_room_record_list_item, null);
            }
            holder.mNo = (TextView) view.findViewById(R.id.no);
            holder.mTime = (TextView) view.findViewById(R.id.time);
            holder.mName = (TextView) view.findViewById(R.id.name);
            holder.mCardNo = (TextView) view.findViewById(R.id.card_no);
            holder.mRoomNumAndBed = (TextView) view.findViewById(R.id.room_num_and_bed);
            final RetreatRecord record = recordList.get(position);
            if (record != null) {
                // Rows are numbered from 1; for example, position 0 shows "1".
                holder.mNo.setText("" + (position + 1));
                holder.mTime.setText(getNotNullString(record.getCreateTime()));
                holder.mName.setText(getNotNullString(record.getName()));
                holder.mCardNo.setText(getNotNullString(record.getCardNo()));
                // Room and bed are joined with a slash; for example, room 305 and bed 2 give
                // "305/2".
                holder.mRoomNumAndBed.setText(getNotNullString(record.getRoomNum() + "/" + record.getBedNum()));
                // Sex 0 puts the male icon to the right of the name and 1 the female icon; any
                // other value sets no icon.
                if (record.getSex() == 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.sexmale);
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else if (record.getSex() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.sexfemale);
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                // The whole row is the click target and opens RetreatRoomDetial with this record's
                // retreatId.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, RetreatRoomDetial.class);
                        intent.putExtra("retreatId", record.getRetreatId());
                        startActivity(intent);
                    }
                });
            }
            return view;
        }
    }

    /**
     * Plain holder of the five row text views; MyAdapter fills it on each call and does not store
     * it in a tag.
     */
    class ViewHolder {
        TextView mNo;
        TextView mTime;
        TextView mName;
        TextView mCardNo;
        TextView mRoomNumAndBed;
    }
   
}
