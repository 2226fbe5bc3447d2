/*
 * Shows one green zone's outline on a full-screen map, with the zone name as the title. onCreate
 * reads the zone from the "item" extra and closes the screen if it is missing; otherwise initViews
 * binds the views and draws the outline. The three lifecycle overrides pass resume, pause and
 * destroy on to the MapView so the map keeps step with the activity.
 */
package com.brabeno.app.activity.MakingGreen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.R;
import com.brabeno.app.activity.MakingGreen.model.GreenZone;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

public class GreenZoneMapShowActivity extends NormalActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.mv_mapview)
    MapView mvMapView;
    @Bind(R.id.map_layout)
    RelativeLayout mapLayout;
    /**
     * Zone from the intent; it is non-null whenever initViews and showZoneDistrict run.
     */
    private GreenZone item;
    private MapUtil mapUtil;
    private List<Coordinate> coordinates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_zone_map_show);
        item = (GreenZone) getIntent().getSerializableExtra("item");
        if (item != null) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mvMapView stays null when onCreate closed the screen before binding, so each lifecycle
        // forward checks it first.
        if (mvMapView != null) {
            mvMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused, and later destroyed, before the activity's own step, the reverse of
        // the order used for resume.
        if (mvMapView != null) {
            mvMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mvMapView != null) {
            mvMapView.onDestroy();
        }
        super.onDestroy();
    }

    private void initViews() {
        ButterKnife.bind(this);
        tvTitle.setText(item.getName());
        List<Coordinate> coords = item.getCoordinates();
        // The map helper is built only when the zone has outline points; a zone without them shows
        // just its title.
        if (coords != null && coords.size() > 0) {
            coordinates.addAll(coords);
            showZoneDistrict();
        }
    }

    private void showZoneDistrict() {
        mapUtil = new MapUtil(context, mvMapView,
                18, true, true, false);
        if (coordinates != null && coordinates.size() > 0) {
            mapUtil.drawPolygon(coordinates);
        }
        double latitude = item.getLatitude();
        double longitude = item.getLongitude();
        // A zero latitude or longitude is treated as "no position", so no marker is placed and the
        // map is not centred.
        if (latitude != 0 && longitude != 0) {
            LatLng ll = new LatLng(latitude, longitude);
            mapUtil.moveToCenterAndAddMarker(ll);
        }
    }


    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back button is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
