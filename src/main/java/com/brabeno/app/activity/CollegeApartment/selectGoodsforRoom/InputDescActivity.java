/*
 * Shows a description text box and returns its text to the calling screen. The box is prefilled
 * from the desc extra and stays editable unless the caller passes isEdit as false. Saving through
 * right_text rejects empty text with a toast; otherwise the text goes back as the desc extra with
 * result code 1102 and the screen closes. The back button finishes without setting a result.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class InputDescActivity extends NormalActivity {


    @Bind(R.id.left_button)
    ImageButton leftButton;

    @Bind(R.id.right_text)
    TextView rightText;

    @Bind(R.id.et_desc)
    EditText etDesc;

    private String desc;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_desc_layout);
        ButterKnife.bind(this);
        desc = getIntent().getStringExtra("desc");
        // When the isEdit extra is absent, the screen defaults to editable.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        if(!TextUtils.isEmpty(desc)) {
            etDesc.setText(desc);
        }
        if (isEdit) {//可编辑
            etDesc.requestFocus();
            etDesc.setFocusable(true);
            etDesc.setFocusableInTouchMode(true);
        } else {//不可编辑
            etDesc.setFocusable(false);
            etDesc.setFocusableInTouchMode(false);
        }
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // This local desc shadows the field, so the text returned is whatever is in the
                // box now, not the incoming extra.
                String desc = etDesc.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    showCustomToast("请输入描述信息");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("desc", desc);
                    // Callers recognize a saved description by result code 1102 and read the text
                    // from the desc extra.
                    setResult(1102, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
