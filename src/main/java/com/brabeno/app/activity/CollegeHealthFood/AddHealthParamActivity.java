/*
 * Form for creating or editing one HealthParameter. The parameter arrives as the optional "hp"
 * extra and is returned through the same extra with RESULT_OK. Tapping the element field opens
 * HPNEForPickActivity with request code 1000, and onActivityResult stores the chosen element id
 * and name. Save validates the name and both limits before writing into the object. The screen
 * makes no network call.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.DecimalLengthInputFilter;

/**
 * 身体参数设置/编辑
 */
public class AddHealthParamActivity extends NormalActivity {
	@Bind(R.id.add_or_edit_left)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.add_or_edit_right)
	TextView right_text;

	@Bind(R.id.et_name)
	EditText et_name;
	@Bind(R.id.et_unit)
	EditText et_unit;
	@Bind(R.id.et_low)
	EditText et_low;
	@Bind(R.id.et_high)
	EditText et_high;
	@Bind(R.id.et_element)
	TextView et_element;
	@Bind(R.id.et_element_right)
	ImageView et_element_right;
	@Bind(R.id.et_function)
	EditText et_function;

	/**
	 * Null means a new parameter is being created. The save handler allocates one in that case.
	 */
	private HealthParameter healthParameter;
	/**
	 * Set only by onActivityResult after an element is picked. Save uses it to decide whether the
	 * element is overwritten.
	 */
	private String eleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_health_param_layout);
		 // The extra is read before initTitle and initView, which both branch on it.
		 // ButterKnife.bind must also run before them, because they use the bound views.
		 healthParameter = (HealthParameter)getIntent().getSerializableExtra("hp");
		ButterKnife.bind(this);
		initTitle();
		initView();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		if(healthParameter != null){
			titleTxt.setText("身体参数编辑");
		}else {
			titleTxt.setText("身体参数设置");
		}
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}

	private void initView() {
		//输入处理
		et_low.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(10)});
		et_high.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(10)});
		if(healthParameter != null){
			et_name.setText(healthParameter.getName());
			et_unit.setText(healthParameter.getUnit() == null ? "":healthParameter.getUnit());
			// Limits are always shown as numbers, so a stored 0 appears as "0.0".
			et_low.setText(healthParameter.getLowerLimit()+"");
			et_high.setText(healthParameter.getUpperLimit()+"");
			et_function.setText(healthParameter.getDesc() == null ? "":healthParameter.getDesc());
			et_element.setText(healthParameter.getElement() != null ? healthParameter.getElement():"");
		}

		et_element.setOnClickListener(this);
		et_element_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks are routed by comparing the view with the bound fields, not by id.
		if(v == leftButton){
			finish();
		}else if(v == et_element || v == et_element_right){
			// The request code 1000 must match the check in onActivityResult.
			startActivityForResult(new Intent(this, HPNEForPickActivity.class), 1000);
		}else if(v == right_text){
			String name = et_name.getText().toString();
			String unit = et_unit.getText().toString();
			String low = et_low.getText().toString();
			String high = et_high.getText().toString();
			String function = et_function.getText().toString();
			// Checks run in order, and the first failure shows its toast and returns without
			// saving.
			if(TextUtils.isEmpty(name)){
				showCustomToast("参数名称不能为空");
				return;
			}
			if(TextUtils.isEmpty(low)){
				showCustomToast("请设置低限值");
				return;
			}
			// A value with a leading or trailing dot is rejected. For example, ".5" and "5." both
			// fail here.
			if( low.startsWith(".") || low.equals(".") || low.endsWith(".")){
				showCustomToast("请正确输入低限值");
				return;
			}
			if(TextUtils.isEmpty(high)){
				showCustomToast("请设置高限值");
				return;
			}
			if( high.startsWith(".") || high.equals(".") || high.endsWith(".")){
				showCustomToast("请正确输入高限值");
				return;
			}

			double lowDouble = Double.parseDouble(low);
			double highDouble = Double.parseDouble(high);

			// Equal limits pass. For example, low 5 and high 5 are accepted, while low 6 and high
			// 5 are refused.
			if(highDouble < lowDouble){
				showCustomToast("高限值必须大于等于低限值");
				return;
			}

			if(healthParameter == null){
				healthParameter = new HealthParameter();
			}

			healthParameter.setName(name);
			healthParameter.setUnit(unit);
			healthParameter.setLowerLimit(lowDouble);
			healthParameter.setUpperLimit(highDouble);
			healthParameter.setDesc(function);
			// Without a new pick this session, the element id and name already on the object stay
			// unchanged.
			if(!TextUtils.isEmpty(eleId)){
				healthParameter.setElementId(eleId);
				healthParameter.setElement(et_element.getText().toString());
			}

			Intent it = new Intent();
			// The whole object goes back to the caller, including fields this form does not edit.
			it.putExtra("hp", healthParameter);
			setResult(RESULT_OK, it);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//返回选择的营养元素
		if(requestCode == 1000 && resultCode == RESULT_OK){
			// Assumes data is non-null whenever the result is RESULT_OK.
			eleId = data.getStringExtra("eleId");
			String eleName = data.getStringExtra("eleName");
			et_element.setText(eleName);
		}
	}
}
