/*
 * A search form that collects optional filters and opens the return list with them. After
 * ButterKnife binds the views, the close button finishes the screen. The search button trims each
 * of the four inputs and puts only the non-blank ones into the intent as extras. The list screen
 * reads those extras under the same keys and sends each present one as a query filter. If every
 * input is blank, the list opens with no filters at all.
 */
package com.brabeno.app.activity.Umbrella;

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

public class UmbrellaReturnSearchActivity extends NormalActivity {
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.et_order_num)
    EditText etOrderNum;
    @Bind(R.id.et_umbrella_num)
    EditText etUmbrellaNum;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_nickName)
    EditText etNickName;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_return_search);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_do_search, R.id.close_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                // Finishes without returning any result.
                this.finish();
                break;
            case R.id.btn_do_search:
                Intent intent = new Intent(context, UmbrellaReturnListActivity.class);
                // The input is trimmed before the check, so whitespace-only input counts as blank
                // and that filter is left out.
                if (!TextUtils.isEmpty(etOrderNum.getText().toString().trim())) {
                    intent.putExtra("orderNum", etOrderNum.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(etUmbrellaNum.getText().toString().trim())) {
                    intent.putExtra("umbrellaNum", etUmbrellaNum.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    intent.putExtra("phone", etPhone.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(etNickName.getText().toString().trim())) {
                    intent.putExtra("nickName", etNickName.getText().toString().trim());
                }
                // This screen is not finished here, so pressing back from the list returns to the
                // form with its inputs kept.
                startActivity(intent);
                break;
        }
    }
}
