/*
 * Edits one premise type's name and sort code and hands the result back to the calling screen
 * instead of saving it. onCreate reads the optional item, position, name and type extras; an item
 * fills the inputs, and a name overrides any title chosen from type. On confirm the inputs are
 * checked, then either a new bean or the updated item is returned with result code 1102 and the
 * screen closes.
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

public class ManagePremiseTypeAddActivity extends NormalActivity {

    @Bind(io.rong.imkit.R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.rightText)
    TextView rightText;
    @Bind(R.id.premise_add_type_name)
    EditText premiseAddTypeName;
    @Bind(R.id.premise_add_type_sort)
    EditText premiseAddTypeSort;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    /**
     * Holds the type being edited, or null when adding; its position is sent back so the caller
     * can replace the matching element.
     */
    private PremiseTypeBean item;
    private int position = -1;
    private String name ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premise_type_add_layout);
        ButterKnife.bind(this);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);

        item = (PremiseTypeBean) getIntent().getSerializableExtra("item");
        position = getIntent().getIntExtra("position", -1);
        name = getIntent().getStringExtra("name");
        // type only picks a default title, and it is read nowhere else.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 1001) {
            titleTxt.setText("添加房间");
        } else if (type == 1002) {
            titleTxt.setText("添加管理员类型");
        }
        // A non-empty name extra takes precedence over the title chosen from type.
        if(!TextUtils.isEmpty(name)){
            titleTxt.setText(name);
        }
        setViews();
    }

    private void setViews() {
        // When editing, both inputs are prefilled; when adding, they stay empty.
        if (item != null) {
            premiseAddTypeName.setText(item.getValue());
            premiseAddTypeSort.setText(item.getSort() + "");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // A blank name or sort stops with a toast, and no result is set.
            if (TextUtils.isEmpty(premiseAddTypeName.getText())) {
                showCustomToast("类型名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(premiseAddTypeSort.getText())) {
                showCustomToast("排序码不能为空");
                return;
            }
            // The sort field must hold an integer within int range; anything else is refused.
            Integer sort;
            try {
                sort = Integer.valueOf(premiseAddTypeSort.getText().toString());
            } catch (NumberFormatException e) {
                showCustomToast("排序码必须为整数");
                return;
            }
            // A new bean is created only when neither an item nor a position was passed. Otherwise
            // the passed item is changed in place and sent back with the same position.
            if(item == null && position < 0) {
                PremiseTypeBean bean = new PremiseTypeBean();
                bean.setSort(sort);
                bean.setValue(premiseAddTypeName.getText().toString());
                // A new type carries the currently selected college id, since the list screen's
                // save request sends no college id of its own.
                bean.setCollegeId(AppConstants.indexCollegeId);
                Intent intent = new Intent();
                intent.putExtra("premiseTypeBean", bean);
                // Result code 1102 is the value the list screen checks for both additions and
                // edits.
                setResult(1102, intent);
                finish();
            }else{
                item.setSort(sort);
                item.setValue(premiseAddTypeName.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("premiseTypeBean", item);
                intent.putExtra("position", position);
                setResult(1102, intent);
                finish();
            }
        }
    }
}
