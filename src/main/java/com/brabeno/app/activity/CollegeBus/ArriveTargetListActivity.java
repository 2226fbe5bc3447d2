/*
 * Fetches the signed-in user's driving records for the selected college and shows them in a
 * pull-to-refresh list; tapping a row opens ArriveTargetActivity for that record. onCreate builds
 * the list view and binds a PlanListAdapter to drList. onResume and a pull-to-refresh both call
 * getData. getData sends a GET with the user id, token id and college id, parses the "body" array
 * into DrivingRecord objects, refills drList in place and notifies the adapter. The adapter holds
 * the same list object, so drList must be mutated rather than reassigned, or the view would keep
 * showing the old list.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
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
 * 行程列表界面
 */
public class ArriveTargetListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * Shared with the adapter as the same instance; getData clears and refills it in place so the
     * adapter's reference stays valid.
     */
    private List<DrivingRecord> drList = new ArrayList<>();

    private XSwipeMenuListView listView;
    private PlanListAdapter adapter;


    private String nowDate = TimeUtils.getDateString();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive_target_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list each time the screen becomes visible,
        // including after returning from the detail screen opened by a row click.
        getData();
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.lv);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow(); // remove "pull up and load more" text from bottom
        listView.setXListViewListener(this);
        // The adapter receives drList itself, not a copy, so later clear/addAll calls on drList
        // are what the adapter renders after notifyDataSetChanged.
        adapter = new PlanListAdapter(context , drList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the parent adapter view, which maps the clicked position
                // to the adapter's item instead of indexing drList directly.
                DrivingRecord dr = (DrivingRecord) parent.getItemAtPosition(position);
                // The record travels to the detail screen as an intent extra, so DrivingRecord
                // must be Serializable or Parcelable for this putExtra overload to compile.
                startActivity(new Intent(context , ArriveTargetActivity.class).putExtra("dr" , dr));
            }
        });
    }


    private void getData() {
        // Without a connection only a toast is shown and the current list contents stay on screen.
        if (NetworkState.hasInternet(this)) {
            // Every callback branch below calls stopProcess: success, non-200 code, JSON parse
            // error and transport failure.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId" , AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId" , AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId" , CollegeBusIndexActivity.collegeId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_OUTWARD_RUNNING_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String Jo = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(Jo);
                        // optInt yields 0 when "code" is missing, so such a reply goes to the else
                        // branch. For example, {"code":401,"message":"x"} toasts "401 x".
                        if (jsonObject.optInt("code") == 200) {
                            // getJSONArray throws JSONException when "body" is absent or not an
                            // array; the catch below dismisses the progress indicator in that
                            // case.
                            JSONArray ja = jsonObject.getJSONArray("body");
                            // The array is turned back into a string so JSONBuilder can map each
                            // element to a DrivingRecord.
                            List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString() , DrivingRecord.class);
                            stopProcess();
                            // Clearing before the size check means a null or empty result leaves
                            // an empty list on screen rather than stale rows.
                            drList.clear();
                            if (list != null && list.size()>0) {
                                drList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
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
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Stamps the header with the refresh moment as month-day and hours:minutes:seconds
            // before the reload starts.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs in both branches, right after getData is started, so the pull header closes at
        // once; only the progress indicator from getData waits for the response.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Paging is not used: a load-more gesture is closed immediately without fetching anything.
        listView.stopLoadMore();
    }


    /**
     * Renders each DrivingRecord as a row of confirm_plan_list_item, reading from the list passed
     * in at construction.
     */
    class PlanListAdapter extends BaseAdapter {
        private List<DrivingRecord> list;
        private Context context;
        private LayoutInflater inflater = null;


        public PlanListAdapter(Context context, List<DrivingRecord> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }


        @Override
        public int getCount() {
            // The count follows the shared list, so it changes as soon as getData clears or
            // refills drList.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);

        }

        @Override
        public long getItemId(int position) {

            // Every row reports id 0; the click handler works from the position, not the id.
            return 0;
        }

        @Override
        public View getView( int position, View view, ViewGroup parent) {
            // A fresh holder is made on each call but is replaced by the cached one from the tag
            // when a recycled view is passed in.
            ViewHolder viewHolder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.confirm_plan_list_item, parent , false);
                viewHolder.order = (TextView) view.findViewById(R.id.tv_order);
                viewHolder.startStop = (TextView) view.findViewById(R.id.start_stop);
                viewHolder.startTime = (TextView) view.findViewById(R.id.start_time);
                viewHolder.duration = (TextView) view.findViewById(R.id.duration);
                viewHolder.endStop = (TextView) view.findViewById(R.id.end_stop);
                viewHolder.status = (TextView) view.findViewById(R.id.status);
                viewHolder.tvCar = (TextView) view.findViewById(R.id.tv_car);
                viewHolder.tvCarInfo = (TextView) view.findViewById(R.id.tv_car_info);
                view.setTag(viewHolder);
            } else {
               viewHolder = (ViewHolder) view.getTag();
            }
            DrivingRecord data = list.get(position);
            // The order column is 1-based: position 0 shows "1".
            viewHolder.order.setText("" + (position + 1));
            viewHolder.startTime.setText(data.getRealStartTime());
            // Minutes are appended as text, e.g. a cost time of 25 shows "25分钟".
            viewHolder.duration.setText(data.getCostTime() + "分钟");
            viewHolder.startStop.setText(data.getStartStation());
            viewHolder.endStop.setText(data.getEndStation());
            viewHolder.tvCar.setText(data.getCarNum());
            String brand = data.getCarBrand();
            String color = data.getCarColor();
            int seat = data.getSeatNum();
            // Brand and color each add two trailing spaces only when non-empty; brand "A", empty
            // color and 33 seats give "A  33座".
            viewHolder.tvCarInfo.setText((TextUtils.isEmpty(brand)? "" : brand + "  ") + (TextUtils.isEmpty(color)? "" : color + "  ") + seat + "座");
            // Visibility and row background are reset before the switch because views are
            // recycled; otherwise a row reused from a status-0 or status-1 record would keep the
            // hidden badge or gray background.
            viewHolder.status.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.white_rect_bg_shape);
            // Codes outside 0–5 leave the badge visible without setting its image here.
            switch (data.getStatus()){
                case 0://未确认
                    viewHolder.status.setVisibility(View.GONE);
                    break;
                case 1://待接驾/即将出发
                    viewHolder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
                    // Status 1 is the only case that also changes the whole row's background.
                    view.setBackgroundResource(R.drawable.gray_rect_bg_shape);
                    break;
                case 2://已确认
                    viewHolder.status.setBackgroundResource(R.drawable.car_confirmed_ico);

                    break;
                case 3://行程中
                    viewHolder.status.setBackgroundResource(R.drawable.car_tasking_ico);
                    break;
                case 4://已完成
                    viewHolder.status.setBackgroundResource(R.drawable.car_done_ico);
                    break;
                case 5://已取消
                    viewHolder.status.setBackgroundResource(R.drawable.car_canceled_ico);
                    break;
                default:
                    break;


            }

            return view;
        }


        /**
         * Caches the row's TextView lookups in the view tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView order;        //编号
            public TextView startStop;    //上车地点
            public TextView startTime;    // 开始时间
            public TextView duration;    //所需时间
            public TextView endStop;      //下车地点
            public TextView status;       //状态
            public TextView tvCar;
            public TextView tvCarInfo;

        }
    }
}
