/*
 * Lists the cars available for a dispatch slot and returns the car the user taps to the calling
 * activity. onCreate reads date, startTime and costMin from the launching intent and sets up the
 * views only when all three are non-empty; otherwise it shows a toast and finishes. onResume,
 * pull-to-refresh and the search button all call getData. getData sends those values, the session
 * token, the user id, the college id and any search text as a GET request, then refills
 * carInfoList, which the adapter reads. A row tap puts that Car into the result intent under
 * "selected" with RESULT_OK and closes the screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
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
 * 选择车辆用于派车
 */
public class SelectCarForSendCar extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    private XSwipeMenuListView listView;
    private CarInfoListAdapter adapter;
    /**
     * The adapter holds this same list object, so getData clears and refills it in place and then
     * calls notifyDataSetChanged; assigning a new list here would leave the adapter showing stale
     * rows.
     */
    private List<Car> carInfoList = new ArrayList<>();
    /**
     * Filled by ButterKnife.bind in initViews, and null until that call runs.
     */
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.et_search_car_num)
    EditText etSearchCarNum;
    @Bind(R.id.btn_search_clear)
    TextView btnSearchClear;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;


    /**
     * Copied from the intent in onCreate and sent unchanged as query parameters on every request.
     */
    private String date = "";

    private String startTime = "";

    private String costMin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_for_send_car_list);
        // getStringExtra returns null for a missing key, and TextUtils.isEmpty treats null and an
        // empty string alike, so either one fails the check below.
        date = getIntent().getStringExtra("date");
        startTime = getIntent().getStringExtra("startTime");
        costMin = getIntent().getStringExtra("costMin");
        // If any extra is missing, initViews is skipped, so listView, adapter and the bound fields
        // stay null.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(date) && !TextUtils.isEmpty(costMin)){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initViews() {
        // Must run first, because getData reads etSearchCarNum and onViewClicked uses searchLay.
        ButterKnife.bind(this);
        listView = (XSwipeMenuListView) findViewById(R.id.list);
        // Pull-down refresh is enabled and the load-more footer is hidden, so onRefresh is the
        // active path.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        // The adapter is given carInfoList itself, not a copy, which is what lets in-place updates
        // show up.
        adapter = new CarInfoListAdapter(context, carInfoList);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is resolved through the list view's own adapter, which
                // returns the Car from getItem.
                Car car = (Car) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // This overload of putExtra accepts only Serializable or Parcelable values, so Car
                // must be one of these.
                intent.putExtra("selected", car);
                //设置返回数据
                SelectCarForSendCar.this.setResult(RESULT_OK, intent);
                //关闭Activity
                SelectCarForSendCar.this.finish();
            }
        });
    }

    /**
     * Renders each Car from the shared list as one row; getItem hands back the Car itself, which
     * the click handler casts.
     */
    class CarInfoListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;
        private List<Car> list;

        public CarInfoListAdapter(Context context, List<Car> list) {
            inflater = LayoutInflater.from(context);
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
            // Every row reports id 0, so rows can only be told apart by position or by getItem.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The new holder is filled only for freshly inflated rows; a recycled row replaces it
            // with the holder stored in its tag, which skips the child lookups.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bus_info_list_item, parent, false);
                viewHolder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
                viewHolder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                viewHolder.model = (TextView) convertView.findViewById(R.id.bus_model);
                viewHolder.tank = (TextView) convertView.findViewById(R.id.bus_tank);
                viewHolder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
                viewHolder.brand = (TextView) convertView.findViewById(R.id.bus_brand);
                viewHolder.seatCnt = (TextView) convertView.findViewById(R.id.bus_seat);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Car item = list.get(position);

            // Starts empty so that a car with no image array, an empty array, or a lookup that
            // throws along the getSmall().getUrl() chain falls through to the default picture.
            String portraitUrl = "";
            if(item.getImage() != null && item.getImage().length>0){
                try {
                    portraitUrl = item.getImage()[0].getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both branches set the image, so a recycled row never keeps a picture set by the
            // default branch for an earlier car.
            if(!TextUtils.isEmpty(portraitUrl)){
                ImageLoader.getInstance().displayImage(portraitUrl,viewHolder.portrait, App.getImageLoaderDisplayOpition());
            }else{
                viewHolder.portrait.setImageResource(R.drawable.default_pic);
            }

            viewHolder.plate.setText(item.getCarNum());
            viewHolder.model.setText("类  别: "+ item.getCarCategory());
            viewHolder.tank.setText("油  箱: "+ item.getEmission()+"L");
            viewHolder.driver.setText("驾驶员: "+ item.getDriverName());
            viewHolder.brand.setText("品  牌: "+ item.getBrand());
            viewHolder.seatCnt.setText("座  位: "+ item.getSeatNum());

            return convertView;
        }

        /**
         * ViewHolder优化，提高效率
         */
        class ViewHolder {
            public TextView plate;
            public TextView model;
            public TextView tank;
            public TextView driver;
            public TextView brand;
            public ImageView portrait;
            public TextView seatCnt;
        }
    }


    /**
     * When offline, only a toast is shown and no request is sent. Otherwise a progress indicator
     * is shown and then stopped on each outcome: success, non-200 code, JSON parse error and HTTP
     * failure.
     */
    private void getData() {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // TOKENINFO is dereferenced here, so it must be set before this screen opens.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);//学院Id
            params.addQueryStringParameter("date", date);//日期
            params.addQueryStringParameter("startTime", startTime);//用车时间
            params.addQueryStringParameter("costMin", costMin);//耗时（分钟）
            // searchContent is added only when the trimmed text is non-empty, so a box holding
            // only spaces sends no filter parameter.
            if(!TextUtils.isEmpty(etSearchCarNum.getText().toString().trim()))
                params.addQueryStringParameter("searchContent", etSearchCarNum.getText().toString().trim());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_DISPATCH_GET_CAR_LIST , params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String s = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optInt returns 0 when code is absent or not numeric, which sends the
                        // response to the error branch and its toast.
                        int code = jsonObject.optInt("code");
                        if(code == 200){
                            // getJSONArray throws if body is missing or is not an array, and the
                            // catch then stops the progress without touching the list.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<Car> infoList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Car.class);
                            stopProcess();
                            // The list is cleared even when parsing gives null or an empty list,
                            // so a search with no matches shows no rows instead of earlier
                            // results.
                            carInfoList.clear();
                            if(infoList != null && infoList.size() > 0)
                                carInfoList.addAll(infoList);
                            adapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            showCustomToast(code+" "+jsonObject.optString("message"));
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

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            //填写刷新时间
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }


    @OnClick({R.id.btn_search, R.id.btn_search_clear, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Any visibility other than GONE, including INVISIBLE, counts as shown, so this
                // tap hides the bar.
                if(searchLay.getVisibility() == View.GONE){
                    searchLay.setVisibility(View.VISIBLE);
                }else{
                    searchLay.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_search_clear:
                etSearchCarNum.setText("");
                break;
            case R.id.btn_do_search:
                getData();
                break;
        }
    }
}
