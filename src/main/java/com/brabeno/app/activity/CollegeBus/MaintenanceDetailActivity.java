/*
 * Shows one vehicle maintenance record passed in the launching intent. onCreate sets the layout
 * and reads the record. Only when a record is present does it bind the views and fill them through
 * showData. With no record it shows an error toast and closes.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarMaintenance;
import com.brabeno.app.activity.NormalActivity;

/**
 * @Description:保养详情
 */
public class MaintenanceDetailActivity extends NormalActivity {
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_last_read)
    TextView tvLastRead;
    @Bind(R.id.tv_last_date)
    TextView tvLastDate;
    @Bind(R.id.tv_maintain_km)
    TextView tvMaintainKm;
    @Bind(R.id.tv_next_date)
    TextView tvNextDate;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_reading)
    TextView tvReading;
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.last_reading_lay)
    LinearLayout llLastReading;
    @Bind(R.id.last_date_lay)
    LinearLayout llLastDate;

    private CarMaintenance carMaintenance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_detail);
        // The record must arrive as a serializable extra under the key "item", and a missing extra
        // leaves it null.
        carMaintenance = (CarMaintenance) getIntent().getSerializableExtra("item");
        if (carMaintenance != null) {
            // Binding happens only on this branch, so showData can rely on every view field being
            // set.
            ButterKnife.bind(this);
            showData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void showData() {
        tvCarNum.setText(carMaintenance.getCarNum());
        tvDriver.setText(carMaintenance.getDriverName());
        // With no previous maintenance date, both the last-date and last-reading rows are hidden
        // and their text is left unset.
        if (TextUtils.isEmpty(carMaintenance.getDate())) {
            llLastDate.setVisibility(View.GONE);
            llLastReading.setVisibility(View.GONE);
        } else {
            // Appending an empty string turns the value into text, so setText never treats a
            // number as a string resource id.
            tvLastRead.setText(carMaintenance.getLastReading() + "");
            tvLastDate.setText(carMaintenance.getDate());
        }
        tvMaintainKm.setText(carMaintenance.getMainKm() + "");
        tvNextDate.setText(carMaintenance.getNextDate());
        tvFee.setText(carMaintenance.getFee() + "");
        tvReading.setText(carMaintenance.getThisReading() + "");
        tvDes.setText(carMaintenance.getRemarks());

    }

}
