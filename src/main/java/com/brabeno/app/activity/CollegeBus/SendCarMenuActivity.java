/*
 * Shows a menu whose three buttons all route through onClick, after the base class's own onClick
 * has run. One button opens the car work status list and the other two open the scheduled or
 * temporary departure pages. initViews sets entrance animations on the two departure buttons: one
 * drops from 200 pixels above with a bounce and the other fades in, each lasting four seconds.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/**
 * 发车计划菜单页面
 */
public class SendCarMenuActivity extends NormalActivity {
	private TextView btnWorkStatus;//车辆工作状态
	private TextView btnScheduleSendCar;//计划发车
	private TextView btnTmpSendCar;//临时发车
	
	private TranslateAnimation mTrans;
	private AlphaAnimation mAlpha;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_car_menu);
		initViews();
	}
	
	/**初始化*/
	private void initViews() {
		btnWorkStatus = (TextView)findViewById(R.id.btn_work_status);
		btnWorkStatus.setOnClickListener(this);
		
		btnScheduleSendCar = (TextView)findViewById(R.id.schedule_send_car);
		btnScheduleSendCar.setOnClickListener(this);
		
		btnTmpSendCar = (TextView)findViewById(R.id.tmp_send_car);
		btnTmpSendCar.setOnClickListener(this);
		
		//计划发车动画效果
		mTrans = new TranslateAnimation(0, 0, -200, 0);
		mTrans.setDuration(4000);
		// The animation is only attached here, so setting the bounce interpolator on the next
		// lines still affects it.
		btnScheduleSendCar.setAnimation(mTrans);
		//弹跳插值
		mTrans.setInterpolator(new BounceInterpolator());
		//临时发车渐现效果
		mAlpha = new AlphaAnimation(0, 1);
		mAlpha.setDuration(4000);
		btnTmpSendCar.setAnimation(mAlpha);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_work_status:
			//进入车辆工作状态列表
			startActivity(new Intent(context, CarWorkStatusListActivity.class));
			break;
		case R.id.schedule_send_car:
			//进入计划发车页面
			startActivity(new Intent(context, ScheduleSendCarPlanActivity.class));
			// Both departure pages replace this menu by calling finish(), so Back from them skips
			// it; the work status list keeps the menu underneath.
			finish();
			break;
		case R.id.tmp_send_car:
			//进入临时发车页面
			startActivity(new Intent(context, TempSendCarPlanActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

}
