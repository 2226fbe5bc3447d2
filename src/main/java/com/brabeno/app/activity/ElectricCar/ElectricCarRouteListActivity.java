/*
 * Lists the electric car routes for the current college and offers swipe-to-delete, route editing
 * and station management. With the isSelect extra set, it instead returns the tapped route to its
 * caller. onResume reloads the routes every time and, outside select mode, also reloads all
 * stations, opening the station setting screen when there are none. routeList and stationList are
 * shared by the adapter, the click handlers and the intents sent to the setting screens. Each
 * successful fetch clears and refills them in place, then notifies the adapter. A delete sends a
 * DELETE request and, on code 200, refreshes through onRefresh.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricCarRouteListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * The adapter holds routeList itself rather than a copy. Refilling routeList in place and
     * calling notifyDataSetChanged is enough to update the rows.
     */
    private RouteListAdapter adapter;
    private List<CarSchedule> routeList = new ArrayList<>();//列表数据
    /**
     * Stations are only fetched outside select mode. In select mode this list stays empty, and the
     * station and add buttons that use it are hidden.
     */
    private List<Station> stationList = new ArrayList<>(); //所有站点
    private boolean isSelect = false; //是否为选择模式

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_station_mgr)
    TextView btnStationMgr;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add_route)
    TextView btnAddRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_route_list);

        // This must be read before initViews, which decides between the delete menu and the
        // select-mode title and hidden buttons based on it.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs on every resume, so returning from the route or station setting screens
        // shows their changes.
        if(!isSelect){
            // 获取所有站点，判断如果为空则跳转到站点设置页面
            getStationsData();
        }
        getData(); //获取路线列表
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Pull to refresh calls onRefresh. Load-more is hidden, and onLoadMore only closes its
        // footer.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        if(!isSelect){
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // The delete item is 90 dp wide, converted to pixels for the current screen
                    // density.
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };
            listView.setMenuCreator(creator);

            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The route is taken from routeList by the menu position and captured as final
                    // so the dialog's OK listener deletes that same route.
                    final CarSchedule route = routeList.get(position);
                    switch (index) {
                        case 0:// delete
                            // CustomDialog comes from the parent activity. The inherited okButton,
                            // cancelButton and dialog are wired right after it, so nothing is
                            // deleted until OK is tapped.
                            CustomDialog(context, "提示", "是否删除该路线？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the route id is sent. The row stays in the list until
                                    // doDelete's success path refreshes the data.
                                    doDelete(route.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else { // 选择模式
            tvTitle.setText("选择行车路线");
            btnAddRoute.setVisibility(View.GONE);
            btnStationMgr.setVisibility(View.GONE);
        }

        adapter = new RouteListAdapter(context, routeList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The route comes from the parent's item lookup, which resolves through the
                // adapter, so the cast to CarSchedule depends on the adapter returning routeList
                // items.
                CarSchedule route = (CarSchedule) parent.getItemAtPosition(position);
                // 如果是选择模式，返回所选路线
                if(isSelect){
                    Intent toDATA = new Intent();
                    // Putting the route in an intent requires CarSchedule to be Serializable or
                    // Parcelable.
                    toDATA.putExtra("selected", route);
                    //  必须setResult 才能吧 data 放进 resule Bundle
                    ElectricCarRouteListActivity.this.setResult(RESULT_OK, toDATA); //通过上下文对象调用
                    finish();
                } else { //跳到路线设置页
                    Intent intent = new Intent(context, ElectricCarRouteSettingActivity.class);
                    intent.putExtra("route", route);
                    // Both lists are ArrayList instances and are cast to Serializable, so the
                    // setting screen receives their current contents as extras.
                    intent.putExtra("routes", (Serializable)routeList);
                    intent.putExtra("stations", (Serializable) stationList);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // The refresh header shows the time as month-day hours:minutes:seconds.
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");
            listView.setRefreshTime(df.format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // This runs right after getData starts its asynchronous request, so the pull header closes
        // at once. The progress indicator from getData covers the actual loading.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    //获取路线列表
    private void getData() {
        // Without a network only a toast is shown. routeList keeps its previous contents.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            //添加参数
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // The type parameter is fixed at 3 for this screen's schedule query.
            params.addQueryStringParameter("type", "3");

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_SCHEDULE, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    //获取响应信息
                    String result = responseInfo.result.toString();
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        //data数据项 查询成功
                        if (jsonObject.optInt("code") == 200) {
                            // A missing or non-array body throws JSONException. The catch below
                            // still stops the progress indicator.
                            JSONArray resultArray = jsonObject.getJSONArray("body");
                            List<CarSchedule> dataArray = JSONBuilder.getBuilder().jsonToObjects(resultArray.toString(), CarSchedule.class);

                            stopProcess();
                            // The list is cleared before adding, so a null or empty body leaves an
                            // empty list instead of stale rows.
                            routeList.clear();
                            if(dataArray != null && dataArray.size() > 0){
                                routeList.addAll(dataArray); //获取到路线列表
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Any code other than 200 shows the code and the server message, and
                            // leaves the list unchanged.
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

    //获取站点数据
    private void getStationsData() {
        // Unlike getData, this has no network check and no progress indicator of its own. It runs
        // in parallel with getData on each resume.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        //添加参数
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_ALL_STATION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                //获取响应信息
                String result = responseInfo.result.toString();
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    //data数据项 查询成功
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray resultArray = jsonObject.getJSONArray("body");
                        List<Station> dataArray = JSONBuilder.getBuilder().jsonToObjects(resultArray.toString(), Station.class);

                        stopProcess();
                        stationList.clear();
                        if(dataArray != null && dataArray.size() > 0){
                            stationList.addAll(dataArray); //获取到站点列表
                        } else{ //当站点为空时跳转到站点设置页面
                            Intent intent = new Intent(context, ElectricCarStationSettingActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // On a non-200 code, stationList keeps whatever the last successful fetch
                        // loaded.
                        showCustomToast("获取站点" + jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取站点数据失败,稍后请重试");
            }
        });
    }

    //删除
    private void doDelete(String id) {
        // The progress indicator is stopped in both onSuccess and onFailure, and it stops before
        // the body is parsed.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);

        // The callback is typed as String, so responseInfo.result is the raw response body passed
        // straight to JSONObject.
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_SCHEDULE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "ele car route do delete***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));

                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // onRefresh re-fetches the routes only when a network is available, so the
                        // deleted row disappears after that fetch.
                        onRefresh();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    class RouteListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<CarSchedule> list;
        private Context context;

        public RouteListAdapter(Context context, List<CarSchedule> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Both click handlers therefore identify routes by position,
            // not by this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on every call but is replaced by the stored tag when a
            // recycled view is reused.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ele_car_route_list_item, parent, false);
                holder.viaStations = (TextView) convertView.findViewById(R.id.via_station);
                holder.index = (TextView) convertView.findViewById(R.id.index);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarSchedule item = list.get(position);
            holder.viaStations.setText(item.getViaStation());
            holder.index.setText(item.getName() + ":");
            //获取路线中的站点
            List<CarWayStation> stations = item.getCarWayStations();
            if(stations != null && stations.size() > 0){
                // Station names are joined with arrows. For stations A, B, C the builder holds
                // "A→B→C→", and the trailing arrow is removed to give "A→B→C".
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<stations.size();i++){
                    sb.append(stations.get(i).getName()+"→");
                }
                if(sb.toString().endsWith("→")){
                    sb.deleteCharAt(sb.lastIndexOf("→"));
                }
                holder.viaStations.setText(sb.toString());
            } else{
                // Routes without stations get an empty text, so a recycled row never keeps another
                // route's stations.
                holder.viaStations.setText("");
            }

            return convertView;
        }


        class ViewHolder {
            public TextView viaStations;
            public TextView index;
        }

        /**
         * This appends to the same list object as routeList. The caller must call
         * notifyDataSetChanged for the rows to update.
         */
        public void addItemLast(List<CarSchedule> data) {
            this.list.addAll(data);
        }
    }

    /**
     * These ids match the listeners that the view binder attaches, and each of them calls this
     * method.
     */
    @OnClick({R.id.back, R.id.btn_add_route, R.id.btn_station_mgr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_station_mgr:
                // The station screen receives the currently loaded stations, which may be empty if
                // the last fetch failed or returned none.
                Intent intent = new Intent(ElectricCarRouteListActivity.this.context, ElectricCarStationSettingActivity.class);
                intent.putExtra("stations", (Serializable)stationList);
                startActivity(intent);
                break;
            case R.id.btn_add_route:
                // Adding a route requires at least one loaded station, since the route setting
                // screen builds routes from stationList.
                if(stationList != null && stationList.size() > 0){
                    Intent it = new Intent(ElectricCarRouteListActivity.this.context, ElectricCarRouteSettingActivity.class);
                    it.putExtra("routes", (Serializable)routeList);
                    it.putExtra("stations", (Serializable)stationList);
                    startActivity(it);
                } else{
                    showCustomToast("请先设置站点");
                }
                break;
        }
    }
}
