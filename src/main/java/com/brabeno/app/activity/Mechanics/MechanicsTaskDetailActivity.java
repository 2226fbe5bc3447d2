/*
 * Shows one mechanics task on a Baidu map, either as its work-zone polygon alone or as a GPS route
 * followed by that zone, chosen by the boolean "trace" intent extra. onCreate reads the serialized
 * task, binds views and map listeners through initViews, and then starts one network request. In
 * trace mode getTraceData draws the route and its end markers and then chains into getZoneData.
 * getZoneData draws the fence polygon but only reframes the camera when not tracing, so the route
 * keeps the view. Both requests open a progress indicator and close it in their success, error and
 * failure branches.
 */
package com.brabeno.app.activity.Mechanics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CarPatrol.model.VehicleRecord;
import com.brabeno.app.activity.Mechanics.model.MechanicsTaskRecord;
import com.brabeno.app.activity.Mechanics.model.VehicleZone;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MechanicsTaskDetailActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.mv_mapview)
    MapView mMapView;
    @Bind(R.id.map_layout)
    RelativeLayout mapLayout;

    /**
     * Set in initViews from mMapView. The route, the markers and the camera moves all go through
     * this map.
     */
    private BaiduMap mBaiduMap;

    private MapUtil mapUtil;

    /**
     * Task passed in by the caller. Its zone id keys the zone request and its GPS number keys the
     * trace request.
     */
    private MechanicsTaskRecord item;

    private boolean isTrace = false;//是否显示轨迹(不是区域)


    /**
     * Starts empty and is filled only by the trace callback. The first and last entries give the
     * two marker positions.
     */
    private List<VehicleRecord> gpsRecList = new ArrayList<VehicleRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanics_task_detail);
        // A missing extra yields null, which sends the activity to the toast-and-finish branch
        // below.
        item = (MechanicsTaskRecord) getIntent().getSerializableExtra("item");
        // Defaults to false, so without this extra only the work zone is requested.
        isTrace = getIntent().getBooleanExtra("trace", false);
        if(item != null){
            // Must run before either request, because the callbacks draw through mapUtil and
            // mBaiduMap.
            initViews();
            if(isTrace){
                tvTitle.setText("执行轨迹");
                getTraceData();
            }else{
                tvTitle.setText("工作区域");
                getZoneData();
            }


        }else{
            showCustomToast("参数传递错误");
            // Closes the screen without binding views or sending any request.
            finish();
        }

    }

    private void initViews() {
        // Binding comes first so that mMapView is non-null before getMap and the MapUtil
        // constructor use it.
        ButterKnife.bind(this);

        // getZoneData draws its fence polygon through this helper.
        mapUtil = new MapUtil(context, mMapView, 18, true, true, false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
    }


    /**
     * Sends a GET for the task's work zone. On code 200 it parses the body into a VehicleZone,
     * decodes that zone's fence JSON into coordinates and draws them as a polygon. Any other code
     * shows the code and message in a toast.
     */
    private void getZoneData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        // The token and user id come from the shared AppConstants.TOKENINFO, so it must already be
        // set when this screen opens.
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("id", item.getZoneId());
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.MECHANICS_GET_VEHICLE_WORK_ZONE_BY_ID,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.d("info", "get mechanics vehicle work zone" + info.result);
                        String json = info.result.toString();

                        try {
                            JSONObject jObject = new JSONObject(json);
                            // optInt gives 0 when "code" is absent, so such a reply falls into the
                            // else branch and toasts "0 " plus the message.
                            int code = jObject.optInt("code");
                            if (code == 200) {
                                JSONObject bodyObject = jObject.getJSONObject("body");
                                // This local item shadows the task field; from here to the end of
                                // the block it refers to the zone.
                                VehicleZone item = JSONBuilder.getBuilder().jsonToObject(bodyObject.toString(), VehicleZone.class);

                                stopProcess();
                                // A null zone closes the progress indicator but shows nothing
                                // else.
                                if (item != null) {
                                    String fenceJson = item.getFence();
                                    if(!TextUtils.isEmpty(fenceJson)){

                                        List<Coordinate> list = JSONBuilder.getBuilder().jsonToObjects(fenceJson, Coordinate.class);
                                        // A fence that parses to an empty list draws nothing and
                                        // gives no toast either.
                                        if(list != null && list.size() > 0){
                                            mapUtil.drawPolygon(list);
                                            // Skipped in trace mode so the camera keeps the route
                                            // framing set earlier by drawRoute.
                                            if(!isTrace){
                                                LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
                                                for (Coordinate coord : list) {
                                                    latLngBuilder = latLngBuilder.include(new LatLng(coord.getLatitude(), coord.getLongitude()));
                                                }
                                                // Fits the bounds to the map view's current pixel
                                                // size. For a four-corner fence the builder yields
                                                // the smallest box holding all four corners.
                                                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBuilder.build(), mMapView.getWidth(), mMapView.getHeight());
                                                mBaiduMap.animateMapStatus(mapStatusUpdate);
                                            }
                                        }
                                    }else{
                                        showCustomToast("没有工作区域数据");
                                    }
                                }
                            } else {
                                stopProcess();
                                showCustomToast(jObject.optInt("code") + " " + jObject.optString("message"));

                            }
                        } catch (JSONException e) {
                            // A malformed reply only closes the progress indicator and logs the
                            // exception; the user gets no message.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取工作区域数据失败");
                    }
                });
    }


    /**
     * POSTs for the GPS records of the task's device. It draws them as a route with markers at the
     * first and last records, then loads the work zone on top.
     */
    private void getTraceData(){

        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        // The license and distinct values are fixed; only imei varies, taken from the task's GPS
        // number.
        requestParams.addQueryStringParameter("license","UCONNECTION_GPS");
        requestParams.addQueryStringParameter("imei",item.getGpsNum());
        requestParams.addQueryStringParameter("distinct","1");
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_PATROL_GET_PATROL_GPS_DETAIL,
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.d("info", "get car patrol gps Detail" + info.result);

                        try {
                            JSONObject jObject = new JSONObject(info.result);
                            int code = jObject.optInt("code");
                            Log.d("info", "code" + String.valueOf(code));
                            if (code == 200) {
                                JSONArray array = jObject
                                        .getJSONArray("body");
                                List<VehicleRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), VehicleRecord.class);
                                if(list != null && list.size() > 0){

                                    // gpsRecList starts empty and getTraceData is called only from
                                    // onCreate, so after this line the list holds just this
                                    // response's records. That is why list.size() below can stand
                                    // in for gpsRecList.size().
                                    gpsRecList.addAll(list);
                                    List<LatLng> points = new ArrayList<LatLng>();
                                    for(VehicleRecord entry : gpsRecList){
                                        points.add(new LatLng(entry.getLat(), entry.getLng()));
                                    }
                                    drawRoute(points);  //根据所给点，画出路径
                                    // With 5 records, markers go on index 0 and index 4. With a
                                    // single record the size check skips the second call, so no
                                    // duplicate marker is stacked on the same point.
                                    addCarOverlay(gpsRecList.get(0)); //添加车辆图层
                                    if(list.size() > 1)
                                        addCarOverlay(gpsRecList.get(gpsRecList.size() - 1));

                                }else{
                                    showCustomToast("没有位置数据");
                                }
                                stopProcess();
                                // The zone is fetched after both a 200 reply and a server error
                                // code, but not after a parse exception or a network failure.
                                getZoneData();

                            } else {
                                stopProcess();
                                showCustomToast(jObject.optInt("code") + " " + jObject.optString("message"));
                                getZoneData();
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Puts a non-draggable marker at the record's position. The marker's icon is a bitmap of the
     * info view that shows the record's optime.
     */
    private void addCarOverlay(VehicleRecord item) {
        BitmapDescriptor cartag = BitmapDescriptorFactory.fromView(createCarInfoWindow(item));
        LatLng ll = new LatLng(item.getLat(), item.getLng());
        OverlayOptions option = new MarkerOptions().position(ll)
                .icon(cartag).zIndex(9).draggable(false);
        mBaiduMap.addOverlay(option);

    }

    /**
     * Inflated with no parent, because the view is only turned into a bitmap by
     * BitmapDescriptorFactory.fromView and is never attached to the screen.
     */
    private View createCarInfoWindow(VehicleRecord item) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.car_patrol_trace_info_layout, null);

        TextView tvTraceInfo = (TextView) view
                .findViewById(R.id.tv_trace_info);
        tvTraceInfo.setText(item.getOptime());

		return view;
	}

    /**
     * Adds the polyline first, then moves the camera so that every point fits the map view. The
     * size check guards only the bounds step, since building bounds from no points has nothing to
     * include.
     */
    protected void drawRoute(List<LatLng> list) {
        OverlayOptions ooPolyline = new PolylineOptions().color(0x80559AE5).width(10).points(list);
        mBaiduMap.addOverlay(ooPolyline);
        if (list.size() > 0) {
            LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
            for (LatLng coord : list) {
                latLngBuilder = latLngBuilder.include(coord);
            }
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBuilder.build(), mMapView.getWidth(), mMapView.getHeight());
            mBaiduMap.animateMapStatus(mapStatusUpdate);

        }

    }

    /**
     * Map load and map taps trigger no action on this screen.
     */
    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Marker taps trigger no action here, and false is returned to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
