/*
 * Shows the hostel manager screen. onCreate inflates hostel_manager_layout and has ButterKnife
 * fill the six annotated view fields. onResume calls initViews each time the activity comes back
 * to the foreground. Clicks on the annotated ids arrive at onClick, which reads the clicked view's
 * id.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class HostelManagerActivity extends NormalActivity{
    @Bind(R.id.hostel_listview)
    ListView hostelListview;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    /**
     * This id comes from io.rong.imkit.R, while the other fields use the app's own R.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.hostel_search)
    ImageButton hostelSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hostel_manager_layout);
        // bind must follow setContentView because the required views are looked up in the inflated
        // layout. If any of them is absent, bind fails.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    private void initViews() {

    }

    @OnClick({R.id.leftBtn, R.id.hostel_search})
    @Override
    public void onClick(View view) {
        view.getId();
    }
}
