/*
 * Shows a paged list of room records from the apartment accounting endpoint, filtered by the type,
 * premisesId and floorId passed in the starting intent. onCreate checks type, binds views and
 * requests page 1. Pull-to-refresh resets pageNum to 1, and pull-up loading advances it while it
 * is below totalPage. getData sends the current pageNum and, on a 200 response, updates totalPage,
 * clears dataList only for page 1, appends the new records and notifies the adapter. The adapter
 * holds the same list instance as dataList, so those changes are what it renders.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomUtility;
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

public class RoomUtilityListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.left_text_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.item_listView)
    XSwipeMenuListView listView;
    /**
     * pageNum is the page last requested and is sent as curPage. totalPage is overwritten from
     * each successful response and gates onLoadMore.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * Shared by reference with the adapter, so changing this list and calling notifyDataSetChanged
     * is enough to redraw the rows.
     */
    private List<RoomUtility> dataList = new ArrayList<RoomUtility>();
    private RoomUtilityAdapter adapter;

    /**
     * -1 marks a missing "type" extra, and onCreate finishes the activity in that case. premisesId
     * and floorId become null when their extras are absent; getData treats null like empty and
     * omits them.
     */
    private int type = -1;
    private String premisesId = "";
    private String floorId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_utility_list);

        type = getIntent().getIntExtra("type",-1);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");

        // Views are bound and the first request is sent only when a type was supplied.
        if(type != -1){
            initViews();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        // Binding must come before any use of listView, which is null until then.
        ButterKnife.bind(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new RoomUtilityAdapter(dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        if(!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            // Resetting to 1 makes the success handler clear dataList before adding the fresh
            // first page, so refreshed rows are not duplicated.
            pageNum = 1;
            getData();
        }
        // This runs whether or not a request went out. Because getData is asynchronous, the
        // refresh header closes before the data arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Example: with totalPage 3, two pulls from page 1 request pages 2 and 3, and a third
            // pull only shows the no-more-data toast.
            if(pageNum < totalPage){
                pageNum = pageNum + 1;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }
        listView.stopLoadMore();
    }

    private void getData(){
        if (NetworkState.hasInternet(this)) {
            // Every callback path below calls stopProcess to close this indicator.
            showProcess();

            HttpUtils httpUtils = HttpTools.getHttpUtils();

            RequestParams params = HttpTools.getRequestParams();

            // AppConstants.TOKENINFO must already be populated when this runs.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("type",type+"");
            // The optional filters are added only when non-empty.
            if(!TextUtils.isEmpty(premisesId)){
                params.addQueryStringParameter("premisesId",premisesId);
            }
            if(!TextUtils.isEmpty(floorId)){
                params.addQueryStringParameter("floorId",floorId);
            }
            params.addQueryStringParameter("curPage", pageNum+"");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_ACCOUNTING_ROOM_TYPE_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // Only code 200 is treated as data. Any other code shows the code and
                        // message, and the list is left unchanged.
                        if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
                            JSONObject body = jsonObj.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            int totalCount = body.optInt("totalCount");
                            // getJSONArray throws JSONException if "list" is missing. The catch
                            // below then only hides the progress indicator.
                            JSONArray array = body.getJSONArray("list");
                            List<RoomUtility> recordList = JSONBuilder.getBuilder().jsonToObjects(array.toString(),RoomUtility.class);
                            if(pageNum == 1){
                                dataList.clear();
                            }
                            // A null or empty page adds nothing, but the adapter is still
                            // notified.
                            if(recordList != null && recordList.size()>0){
                                dataList.addAll(recordList);
                            }
                            adapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObj.optInt("code") + " " + jsonObj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure, dataList and pageNum are left as they were.
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Finishes the activity only when the clicked view's id is leftButton.
     */
    @OnClick({R.id.left_text_button})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.leftButton){
            finish();
        }
    }

    /**
     * Reads the list it was given on every call, so it always reflects the activity's current
     * dataList.
     */
    class RoomUtilityAdapter extends BaseAdapter{
        private List<RoomUtility> recordList;

        public RoomUtilityAdapter(List<RoomUtility> recordList){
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
            // A fresh holder is created and all four views are looked up on every call, whether
            // convertView is recycled or newly inflated.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.room_utility_list_item,null);
            }
            holder.index = (TextView)convertView.findViewById(R.id.item_index);
            holder.premises = (TextView)convertView.findViewById(R.id.item_premises);
            holder.utility = (TextView)convertView.findViewById(R.id.item_utility);
            holder.roomNo = (TextView)convertView.findViewById(R.id.item_room_no);
            RoomUtility utility = recordList.get(position);
            // Rows are numbered from 1: position 0 shows "1".
            holder.index.setText((position+1)+"");
            // Each empty field is set to "" explicitly, so a recycled row never keeps the previous
            // record's text.
            if(!TextUtils.isEmpty(utility.getPremisesName())){
                holder.premises.setText(utility.getPremisesName());
            }else{
                holder.premises.setText("");
            }
            if(!TextUtils.isEmpty(utility.getRoomTypeName())){
                holder.utility.setText(utility.getRoomTypeName());
            }else{
                holder.utility.setText("");
            }
            if(!TextUtils.isEmpty(utility.getRoomNo())){
                holder.roomNo.setText(utility.getRoomNo());
            }else{
                holder.roomNo.setText("");
            }
            return convertView;
        }

        class ViewHolder{
            TextView index,premises,utility,roomNo;
        }

    }
}
