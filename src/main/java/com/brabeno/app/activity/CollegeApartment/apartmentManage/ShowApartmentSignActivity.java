/*
 * Shows a premises outline on a map. onCreate binds the views, reads the Premises passed under
 * "premises" and sets up the back button. Each onResume builds a new MapUtil over the map view
 * with the argument 16 and draws the premises' coordinates as a polygon when any exist.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.MapUtil;

public class ShowApartmentSignActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    Premises premises;
    @Bind(R.id.mv_mapview)
    MapView mvMapview;
    MapUtil mapUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_apartment_sign_layout);
        ButterKnife.bind(this);
        premises = (Premises) getIntent().getSerializableExtra("premises");
        initViews();
    }

    private void initViews() {
        // The activity itself is the listener, so taps reach onClick, which hands them to the
        // superclass before checking for the back button.
        leftButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSign();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
    }

    private void setSign() {
        mapUtil = new MapUtil(this, mvMapview, 16);
        // A missing premises, null coordinates or an empty list leaves the map without a polygon.
        if (premises != null && premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
            mapUtil.drawPolygon(premises.getCoordinates());
        }
    }
}
