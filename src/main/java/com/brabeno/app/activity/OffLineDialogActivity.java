/*
 * Shows a dialog that cannot be cancelled, offering 重新登录 or 退出, with the title, message and
 * isKicked value taken from the launching Intent. Either button first calls resetData, which
 * dismisses the dialog and clears the stored login state. 重新登录 then opens LoginActivity with the
 * isKicked value. 退出 broadcasts a logout and returns to MainActivity. A receiver registered in
 * onCreate and removed in onDestroy finishes this activity on login_in_success_action.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;

public class OffLineDialogActivity extends NormalActivity implements View.OnClickListener{
	/**
	 * Kept so that resetData can dismiss it when either button is clicked.
	 */
	private Dialog KickLineDialog;
	private String title ,message; 
	
	private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();
	/**
	 * The raw isKicked extra, passed on unchanged to LoginActivity under the same key.
	 */
	private String userphone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		title = getIntent().getStringExtra("title");
		message = getIntent().getStringExtra("message");
		userphone = getIntent().getStringExtra("isKicked");
		KickLineDialog= OfflineDialog(context, title, message, 0);
		registerReceiver();
	}
	
	/**
	 * A resId of 0 selects R.layout.custom_dialog, and a null or empty msg hides the content view.
	 * The dialog is shown before it is returned. It ignores the back key and outside touches, so
	 * only its two buttons close it.
	 */
	public Dialog OfflineDialog(Context context, String title, String msg,
			int resId) {
		if (resId == 0)
			resId = R.layout.custom_dialog;
		View view = LayoutInflater.from(context).inflate(resId, null);
		((TextView) view.findViewById(R.id.view_titletext)).setText(title);
		TextView txtContent = (TextView) view
				.findViewById(R.id.view_content);
		dialog = new Dialog(context,
				R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		if (msg == null || "".equals(msg)) {
			txtContent.setVisibility(View.GONE);
		}
		else {
			txtContent.setVisibility(View.VISIBLE);
			txtContent.setText(msg);
		}
		okButton =(Button) view.findViewById(R.id.btn_yes);
		okButton.setText("重新登录");
		okButton.setOnClickListener(this);
		cancelButton =(Button) view.findViewById(R.id.btn_no);
		cancelButton.setText("退出");
		cancelButton.setOnClickListener(this);
		dialog.addContentView(view,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
		return dialog;
	}
	
	@Override
	public void onClick(View v) { 
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_yes:
			resetData();
			startActivity(new Intent(this,LoginActivity.class).putExtra("isKicked", userphone));
			break;
		case R.id.btn_no:
			resetData();
			Intent loginOut = new Intent();
			// 发送广播退出登录
			loginOut.setAction("login_out_success_action");
			sendBroadcast(loginOut);
			Intent i = new Intent();
			i.setClass(this, MainActivity.class);
			// CLEAR_TOP finishes any activities above an existing MainActivity in the task before
			// bringing it forward.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	private void resetData(){
		KickLineDialog.dismiss();
		// Clearing the userinfo preferences and swapping in new User and Token objects drops the
		// login both in storage and in memory.
		getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().clear().commit();
		AppConstants.USERINFO = new User();
		AppConstants.TOKENINFO = new Token();
		AppConstants.indexCollegeId = App.COLLEGEID; 
		// Removes this device's JPush alias and tags, both with sequence number 0.
		JPushInterface.deleteAlias(App.getInstance(), 0);
		JPushInterface.cleanTags(App.getInstance(), 0);
		Intent intent = new Intent();
		intent.setAction("action_demo_verify");
		sendBroadcast(intent);
		stopProcess();
	}
	
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
    	//接收到消息后处理
		@Override
		public void onReceive(Context mContext, Intent intent) {
			
			if (intent.getAction().equals("login_in_success_action")) {
				OffLineDialogActivity.this.finish();
			} 
			
		}
     }
	
	private void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("login_in_success_action");
		registerReceiver(mBroadcastReciver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		if(mBroadcastReciver != null){
			unregisterReceiver(mBroadcastReciver);
		}
	}
}
