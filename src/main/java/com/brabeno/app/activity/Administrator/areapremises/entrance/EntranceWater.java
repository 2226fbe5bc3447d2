/*
 * Shows the entrance record screen, which PremisesEntranceManage opens when a list row reports
 * click type 2; once the views are bound in onCreate, a tap on the left button closes the
 * activity.
 */
package com.brabeno.app.activity.Administrator.areapremises.entrance;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/**
 *
 * 门禁流水
 *
 */
public class EntranceWater extends NormalActivity {


    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrance_water_layout);
        // Has to follow setContentView, because binding searches the layout just set; initViews
        // then uses leftButton, which would otherwise be null.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){

        leftButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == leftButton){
            finish();
        }

    }
}
