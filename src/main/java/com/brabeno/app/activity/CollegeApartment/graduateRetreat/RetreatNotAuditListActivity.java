/*
 * Shows a paged list of retreat records waiting to be processed, filtered by area, premises and
 * floor ids taken from the launching intent. onCreate binds views and requests page one;
 * pull-to-refresh resets to page one, and load-more asks for the next page until totalPage is
 * reached. getData sends the query and, on a code 200 reply, fills the shared mList, updates the
 * title count and notifies MyAdapter. Tapping a row opens the admin apply-log screen for that
 * record's retreatId.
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

public class RetreatNotAuditListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;

    private MyAdapter mAdapter;

    /**
     * pageNum is the 1-based page sent as curPage. totalPage comes from the last reply and caps
     * load-more.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * This same list instance is handed to MyAdapter, so clearing or adding here changes what the
     * list shows once notifyDataSetChanged runs.
     */
    private List<RetreatRecord> mList= new ArrayList<>();

    /**
     * The filters are overwritten from intent extras in onCreate and become null when an extra is
     * absent. getData copes with null.
     */
    private String areaId = "";
    private String premisesId = "";
    private String floorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_not_audit_list);
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        initViews();
        // initViews must run before getData, because the response callback uses titleName and
        // mAdapter.
        getData();
    }

    private void initViews(){
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Routes the pull gestures enabled above to onRefresh and onLoadMore.
        listView.setXListViewListener(this);
        mAdapter = new MyAdapter(mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Without a network connection it only shows a toast, and pageNum is left as it was.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            // Resetting to page one makes the success callback clear mList before adding, so a
            // refresh replaces the rows instead of appending.
            pageNum = 1;
            getData();
        }
        // The header is closed on both branches, right after the request is issued rather than in
        // the callback.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // For example, with pageNum 2 and totalPage 3, it requests curPage 3. The next pull
            // then finds 3 < 3 false and shows the no-more-data toast.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        listView.stopLoadMore();
    }
    @OnClick({R.id.left_button})
    public void onViewClicked(View view) {
        // Only the back button is registered, and it closes this screen.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * Builds a GET query from the logged-in user, token, current college, type "0", the current
     * page and the three filters. It shows the progress indicator until the callback hides it.
     */
    private void getData(){
        showProcess();
        String url= Config.GET_RETREAT_ROOM_APPLY_LIST_PAGE;
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("type","0");
        params.addQueryStringParameter("curPage",""+pageNum);
        // A null or empty filter is sent as an empty value, so every filter parameter is always
        // present in the query.
        if (!TextUtils.isEmpty(areaId)){
            params.addQueryStringParameter("areaId",areaId);
        }else {
            params.addQueryStringParameter("areaId","");
        }
        if (!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId",premisesId);
        }else {
            params.addQueryStringParameter("premisesId","");
        }
        if (!TextUtils.isEmpty(floorId)){
            params.addQueryStringParameter("floorId",floorId);
        }else {
            params.addQueryStringParameter("floorId","");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String response=responseInfo.result.toString();
                    JSONObject json=new JSONObject(response);
                    // Replies without code 200 are ignored apart from hiding the progress
                    // indicator, which leaves the list unchanged.
                    if (json.has("code")&&json.optInt("code")==200){
                        json=json.getJSONObject("body");
                        RetreatRecordPage page=JSONBuilder.getBuilder().jsonToObject(json.toString(),RetreatRecordPage.class);
                        if (page!=null){
                            // totalCount is read straight from the body JSON. If it is missing,
                            // getInt throws, and the catch below skips the list update.
                            int totalCount=json.getInt("totalCount");
                            titleName.setText("待办理人员("+totalCount+")");
                            // Page one replaces the rows, and later pages append to them.
                            if (pageNum==1){
                                mList.clear();
                            }
                            if (page.getList()!=null&&page.getList().size()>0){
                                mList.addAll(page.getList());
                            }
                            // totalPage is refreshed on every reply so onLoadMore checks against
                            // the latest count.
                            totalPage = page.getTotalPage();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, so the user sees no message.
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure hides the progress indicator and shows a failure toast without
                // touching the list.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Reads the list reference passed in, which is the activity's mList, and renders one row per
     * record.
     */
    class MyAdapter extends BaseAdapter {

        private List<RetreatRecord> recordList;

        public MyAdapter(List<RetreatRecord> recordList){
            this.recordList=recordList;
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
            // The position serves as the id, so ids aren't stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled on every call, and all five views are looked up again even
            // when convertView is reused.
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
                // The row number is the 1-based position, so position 0 shows "1".
                viewHolder.mNo.setText("" + (position + 1));
                viewHolder.mTime.setText(getNotNullString(item.getCreateTime()));
                viewHolder.mName.setText(getNotNullString(item.getName()));
                viewHolder.mCardNo.setText(getNotNullString(item.getCardNo()));
                // Room and bed are joined with a slash, so room 305 and bed 2 give "305/2".
                viewHolder.mRoomNumAndBed.setText(getNotNullString(item.getRoomNum()+"/"+item.getBedNum()));
                // Sex 0 puts the male icon right of the name and 1 the female icon. Other values
                // set no icon.
                if (item.getSex()==0){
                    viewHolder.mName.setCompoundDrawables(null, null,getResources().getDrawable(R.drawable.sexmale),null);
                }else if (item.getSex()==1){
                    viewHolder.mName.setCompoundDrawables(null, null,getResources().getDrawable(R.drawable.sexfemale),null);
                }
                // The record is captured as final so the click can pass its retreatId to the admin
                // apply-log screen.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,GraduateRetreatApplyLogForAdminActivity.class);
                        intent.putExtra("retreatId",item.getRetreatId());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Holds the row's views for one getView call only. It isn't stored as a tag on the row.
     */
    class ViewHolder{
        TextView mNo;
        TextView mTime;
        TextView mName;
        TextView mCardNo;
        TextView mRoomNumAndBed;
    }

}
