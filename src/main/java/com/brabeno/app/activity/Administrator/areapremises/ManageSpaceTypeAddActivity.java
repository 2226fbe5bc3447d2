/*
 * Collects a name and a sort code for a new space type and hands the result back to the caller.
 * onCreate binds the views and wires the back and confirm buttons. Confirm validates both fields
 * and builds a PremiseTypeBean tagged with the current college id. It then finishes with result
 * code 1102 and puts the bean under "premiseTypeBean"; ManageSpaceTypeActivity appends that bean
 * to its local list. Nothing is sent to the server from this screen.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;

public class ManageSpaceTypeAddActivity extends NormalActivity {

    @Bind({R.id.leftButton})
    ImageButton leftButton;
    @Bind({R.id.rightText})
    TextView rightText;
    @Bind(R.id.premise_add_type_name)
    EditText premiseAddTypeName;
    @Bind({R.id.titleTxt})
    TextView titleTxt;
    @Bind(R.id.premise_add_type_sort)
    EditText premiseAddTypeSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premise_type_add_layout);
        ButterKnife.bind(this);
        titleTxt.setText("空间类别");
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // The name is checked before the sort code, so only the first empty field is reported
            // and no bean is built.
            if (TextUtils.isEmpty(premiseAddTypeName.getText())) {
                showCustomToast("类型名称不能为空");
            } else if (TextUtils.isEmpty(premiseAddTypeSort.getText())) {
                showCustomToast("排序码不能为空");
            } else {
                PremiseTypeBean premiseTypeBean = new PremiseTypeBean();
                // The sort text must parse as an int. Anything else, such as "1.5", is refused
                // with a message.
                try {
                    // Integer.valueOf accepts a signed whole number such as "-2". It rejects text
                    // outside the int range, such as "3000000000", and text with surrounding
                    // spaces, such as " 3".
                    premiseTypeBean.setSort(Integer.valueOf(premiseAddTypeSort.getText().toString()));
                } catch (NumberFormatException e) {
                    showCustomToast("排序码必须为整数");
                    return;
                }
                // The name is stored as typed. TextUtils.isEmpty only rejects empty text, so a
                // name made only of spaces passes.
                premiseTypeBean.setValue(premiseAddTypeName.getText().toString());
                premiseTypeBean.setCollegeId(AppConstants.indexCollegeId);
                Intent intent = new Intent();
                intent.putExtra("premiseTypeBean", premiseTypeBean);
                // The caller accepts this result only with its request code 1101. The back button
                // finishes without setting a result, so nothing is added to the caller's list.
                setResult(1102, intent);
                finish();
            }
        }
    }
}
