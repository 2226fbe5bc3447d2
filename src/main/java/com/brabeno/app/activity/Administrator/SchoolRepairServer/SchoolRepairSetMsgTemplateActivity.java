/*
 * Shows the message template screen: onCreate loads its layout and sets the title and a right-hand
 * save label. commit first runs NormalActivity's commit, then only writes a log entry.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.os.Bundle;
import android.view.View;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.LogForYJP;

public class SchoolRepairSetMsgTemplateActivity extends NormalActivity{
	private String TAG = SchoolRepairSetMsgTemplateActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_school_repair_set_msg_template);
		initTitleBar();
		initView();
	}
	
	private void initTitleBar(){
		 setTitle("消息模板");
		 setRightTitle("保存");
	}
	
	@Override
	public void commit(View v) {
		super.commit(v);
		LogForYJP.i(TAG, "save");
	}
	
	private void initView(){
		
	}
}
