/*
 * Acts as a small pop-up menu that receives `sex` from the launching Intent and offers two
 * entries. "My" entry opens `CustomImageShowDetailActivity` with `sex` and a numeric code when
 * logged in, otherwise the login screen. The publish entry applies the same login and
 * module-permission check as `SchoolBeautyTopChangeActivity`. Any touch that no child view
 * consumes closes the menu.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.PostAuthResult;

public class SchoolBeautyTopRightDialog extends NormalActivity implements
		 View.OnClickListener {
	// 右上角的菜单
	private LinearLayout publish_school_layout, my_school_layout,
			renzheng_layout;
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_beauty_top_right_dialog);
		sex = getIntent().getExtras().getString("sex");
		publish_school_layout = (LinearLayout) findViewById(R.id.publish_school_layout);
		my_school_layout = (LinearLayout) findViewById(R.id.my_school_layout);
		publish_school_layout.setOnClickListener(this);
		my_school_layout.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return true;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.my_school_layout:
			if (checkUserState()) {
				Intent intent = new Intent(this,
						CustomImageShowDetailActivity.class);
				intent.putExtra("sex", sex);
				intent.putExtra("ImageConstants",
						10901);
				this.startActivity(intent);
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
			// The menu closes after this entry whether the detail or login screen was opened.
			this.finish();
			break;
		case R.id.publish_school_layout:
			if (checkUserState()) {
				PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(27);
				if(result != null && result.getEnable()!=null && result.getEnable() == 1){
					startActivity(new Intent(context,PublishSchoolBeautyActivity.class).putExtra("sex", sex));
					// The menu stays open after a denied permission check or a redirect to login;
					// only a successful publish start closes it.
					finish();
				}else{
					PublishMenuActivity.showAuthResultDialog(context, result);
				}
				
				
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		
		default:
			break;
		}

	}

}
