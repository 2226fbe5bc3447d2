/*
 * Shows the umbrella menu and routes each of its four entries. Three entries open list screens
 * directly, and return confirmation first opens the QR scanner for a result. onCreate inflates the
 * layout before ButterKnife.bind, because binding looks the views up in that layout. When the
 * scanner comes back successfully, onActivityResult reads the scanned id and forwards it to the
 * return confirmation screen.
 */
package com.brabeno.app.activity.Umbrella;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.NormalActivity;

public class UmbrellaMainActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.btn_return_confirm)
    LinearLayout btnReturnConfirm;
    @Bind(R.id.btn_audit)
    LinearLayout btnAudit;
    @Bind(R.id.btn_borrow_rec)
    LinearLayout btnBorrowRec;
    @Bind(R.id.btn_overtime_remind)
    LinearLayout btnOvertimeRemind;

    /**
     * Request code passed to the scanner and matched in onActivityResult; results carrying any
     * other request code are ignored here.
     */
    private final int REQUEST_SCAN_QRCODE = 666;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_main);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_return_confirm, R.id.btn_audit, R.id.btn_borrow_rec, R.id.btn_overtime_remind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return_confirm:
                Intent intent = new Intent(context, CaptureActivity.class);
                // The "from" extra tags the scan with the umbrella flow; only the umbrellaId and
                // recordId extras are read back from its result.
                intent.putExtra("from", "umbrella");
                startActivityForResult(intent, REQUEST_SCAN_QRCODE);
                break;
            case R.id.btn_audit:
                startActivity(new Intent(context, UmbrellaTodayBorrowListActivity.class));
                break;
            case R.id.btn_borrow_rec:
                startActivity(new Intent(context, UmbrellaRecordListActivity.class));
                break;
            case R.id.btn_overtime_remind:
                startActivity(new Intent(context, UmbrellaOverTimeListActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_SCAN_QRCODE) {
                String umbrellaId = data.getStringExtra("umbrellaId");
                String umbrellaRecordId = data.getStringExtra("recordId");
                // An umbrella id takes priority over a record id. For example, a result with an
                // empty umbrellaId and recordId "R1" opens the confirmation screen with only
                // recordId set, and a result with both empty shows an error toast.
                if (!TextUtils.isEmpty(umbrellaId)) {
                    startActivity(new Intent(context, UmbrellaReturnConfirmActivity.class).putExtra("umbrellaId", umbrellaId));
                } else if (!TextUtils.isEmpty(umbrellaRecordId)) {
                    startActivity(new Intent(context, UmbrellaReturnConfirmActivity.class).putExtra("recordId", umbrellaRecordId));
                } else {
                    showCustomToast("二维码检测有误");
                }
            }
        }
    }
}
