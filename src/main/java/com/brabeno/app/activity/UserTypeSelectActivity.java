/*
 * Lets the user pick student, staff or alumni by tapping one of three images. The choice goes back
 * to the caller under KEY_USERTYPECODE with RESULT_OK, and the screen then closes.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabeno.app.R;

public class UserTypeSelectActivity extends Activity implements View.OnClickListener {
	private ImageView iv_student;
	private ImageView iv_alumni;
	private ImageView iv_staff;
	/**
	 * -1 is only the initial value. Each of the three images registered in onCreate sets a code
	 * before the result is sent. This numbering differs from the 1/2/3 memberType used on the
	 * profile screen.
	 */
	private int usertype_result=-1;//用户类型,0-学生，1-员工，2-校友

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_type_select);
		// 初始化视图控件
		iv_student = (ImageView) findViewById(R.id.studentlay);
		iv_alumni = (ImageView) findViewById(R.id.alumnilay);
		iv_staff = (ImageView) findViewById(R.id.stafflay);
		iv_student.setOnClickListener(this);
		iv_alumni.setOnClickListener(this);
		iv_staff.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.studentlay) {// 学生
			usertype_result = 0;
		}else if (v.getId() == R.id.stafflay) {// 员工
			usertype_result = 1;
		}else if (v.getId() == R.id.alumnilay) {// 校友
			usertype_result = 2;
		}
		Intent intent = new Intent();
		intent.putExtra("KEY_USERTYPECODE", usertype_result);
		// The result is set before finish so the calling activity receives it.
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

}
