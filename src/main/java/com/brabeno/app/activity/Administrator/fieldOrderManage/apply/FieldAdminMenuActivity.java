/*
 * Shows the field administrator's menu: a back button and three rows, each opening its own screen.
 * onCreate sets the layout and then binds the views, and onViewClicked chooses the action from the
 * clicked view's id.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class FieldAdminMenuActivity extends NormalActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.ll_order_manage)
    LinearLayout llOrderManage;
    @Bind(R.id.ll_field_annonce)
    LinearLayout llFieldAnnonce;
    @Bind(R.id.ll_data_accounting)
    LinearLayout llDataAccounting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_admin_menu);
        // Must follow setContentView, because binding looks the views up in the layout just
        // inflated and fails if they are missing.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.ll_order_manage, R.id.ll_field_annonce, R.id.ll_data_accounting})
    public void onViewClicked(View view) {
        // An id outside these four cases does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_order_manage:
                startActivity(new Intent(context,FieldOrderMgrListActivity.class));
                break;
            case R.id.ll_field_annonce:
                // Only this entry adds an extra, sending isAdmin as true to the announcement list.
                startActivity(new Intent(context,FieldAnnoncementListActivity.class).putExtra("isAdmin",true));
                break;
            case R.id.ll_data_accounting:
                startActivity(new Intent(context,FieldDataAnalysisActivity.class));
                break;
        }
    }
}
