/*
 * Shows one patrol point of a security task on a Baidu map. The task must arrive as the
 * serializable "task" extra; without it the screen shows an error toast and closes. If the task
 * has a patrol point, the point's name becomes the title, a circle of the point's range is drawn
 * around it, and a marker showing the point's location text is prepared. The marker is added and
 * the map centred through a message handled 1000 ms later. The buttons close the screen, request
 * the current location, or re-centre the map on the point.
 */
package com.brabeno.app.activity.SecurityGuard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SecurityGuard.model.SecurityPatrolPoint;
import com.brabeno.app.activity.SecurityGuard.model.SecurityTask;
import com.brabeno.app.util.MapUtil;

public class SecurityGuardMapPointActivity extends NormalActivity {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.map_activity_sign)
    MapView mMapView;
    @Bind(R.id.my_location_btn)
    Button myLocationBtn;
    @Bind(R.id.check_in_area_btn)
    Button checkInAreaBtn;
    private BaiduMap mBaiduMap;
    private SecurityTask mTask = null;
    /**
     * Starts as an empty point, so mPoint is never null in onViewClicked, even when the task
     * carries no point.
     */
    private SecurityPatrolPoint mPoint = new SecurityPatrolPoint();
    private MapUtil mapUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_guard_map_point);
        mTask = (SecurityTask) getIntent().getSerializableExtra("task");
        if (mTask != null) {
            // Views are bound only on this path; after the else branch no field is bound and the
            // activity just finishes.
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Without a patrol point, mBaiduMap and mapUtil stay unset and no marker message is
        // posted, so the handler never touches them.
        if (mTask.getSecurityPatrolPoint() != null) {
            mPoint = mTask.getSecurityPatrolPoint();
            tvTitle.setText(mPoint.getName());
            mBaiduMap = mMapView.getMap();
            mMapView.showZoomControls(true);
            mapUtil = new MapUtil(context, mMapView, 18, false);
            mapUtil.drawCircle(mPoint.getLatitude(), mPoint.getLongitude(), mPoint.getRange());
            View markerView = createPointInfoWindow(mPoint.getLocation());
            // Renders the inflated info layout into a bitmap, so the marker icon shows the
            // location text instead of a standard pin.
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromView(markerView);
            LatLng xy = new LatLng(mPoint.getLatitude(), mPoint.getLongitude());
            // The marker sits at the point's coordinates, is drawn at z-index 9 and cannot be
            // dragged.
            MarkerOptions options = new MarkerOptions().position(xy).icon(bitmap).zIndex(9).draggable(false);
            // The marker options travel in msg.obj, and the handler checks what == 1000 to
            // recognise this message.
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = options;
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    private View createPointInfoWindow(String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.security_guard_point_map_info_layout, null);
        TextView item_point_name = (TextView) view.findViewById(R.id.item_point_name);
        TextView item_status = (TextView) view.findViewById(R.id.item_status);
        // Only the name line is kept, so the marker shows just the location string passed in.
        item_status.setVisibility(View.GONE);
        item_point_name.setText(content);

        return view;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                MarkerOptions option = (MarkerOptions) msg.obj;
                mBaiduMap.addOverlay(option);
                LatLng xy = new LatLng(mPoint.getLatitude(), mPoint.getLongitude());
                // Centres on the same coordinates the marker was built from, because mPoint is not
                // replaced after initViews.
                mapUtil.moveToCenterAndAddMarker(xy);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes any pending marker message first, so the delayed handler cannot add an overlay
        // to a map view that has already been destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.my_location_btn, R.id.check_in_area_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.my_location_btn:
                App.getInstance().startGetCurrentLocation(context);

                break;
            case R.id.check_in_area_btn:
                // A coordinate of exactly 0 on either axis counts as unknown, and the map is not
                // moved; for example, the empty default point is skipped.
                if (mPoint.getLatitude() != 0 && mPoint.getLongitude() != 0) {
                    mapUtil.moveToCenter(new LatLng(mPoint.getLatitude(), mPoint.getLongitude()));
                }
                break;
        }
    }
}
