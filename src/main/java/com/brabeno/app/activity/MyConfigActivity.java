/*
 * Settings screen where each row opens another screen. One onClick switch handles the rows, the
 * ButterKnife-bound icons and the buttons of the cache-clearing dialog. onCreate binds the views,
 * shows the version and cache size, labels the login button from checkUserState and registers a
 * receiver that closes the screen on ACTION_LOGOUT_CLOSE; onDestroy unregisters it. onResume
 * refreshes the verification label from the global user each time the screen returns to the front,
 * so changes made on the verification screens show up.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.UserAuth.BasicAuthActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DataCleanManager;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.UIUtil;

public class MyConfigActivity extends NormalActivity implements View.OnClickListener{
	private RelativeLayout accountLay,quietLay,aboutLay,privateLay,versionLay,adviseLay,clearLay,identifyLay,cardLay,rlAddress,bindThirdLay;
	private Button logout_btn;
	private TextView tv_versionName;
	private ReceiveMessageBroadcastReciver mBroadcastReciver;
	/**
	 * Broadcasting this action closes the screen through the receiver below, which then sends the
	 * logout and verification-reset broadcasts.
	 */
	public final static String ACTION_LOGOUT_CLOSE = "action_logout_close";
	private TextView cacheSizeText;
	private TextView identifyStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_config);
		// ButterKnife.bind attaches debounced listeners to the six @OnClick IDs; the calls below
		// also set this activity as the listener on the row layouts.
		ButterKnife.bind(this);
		identifyLay = (RelativeLayout)findViewById(R.id.user_identfy_lay);
		cardLay = (RelativeLayout)findViewById(R.id.my_card_lay);
		bindThirdLay=(RelativeLayout)findViewById(R.id.bind_third_lay);
		accountLay = (RelativeLayout)findViewById(R.id.account_lay);
		quietLay = (RelativeLayout)findViewById(R.id.quiet_set_lay);
		aboutLay = (RelativeLayout)findViewById(R.id.about_set_lay);
		privateLay = (RelativeLayout)findViewById(R.id.privte_info_lay);
		versionLay = (RelativeLayout)findViewById(R.id.version_lay);
		adviseLay = (RelativeLayout)findViewById(R.id.advise_set_lay);
		clearLay = (RelativeLayout)findViewById(R.id.chache_clear_lay);
		rlAddress = (RelativeLayout)findViewById(R.id.rlAddress);
		logout_btn = (Button)findViewById(R.id.logout_btn);
		tv_versionName = (TextView) findViewById(R.id.tv_versionname);
		cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
		// The version label is "V" followed by the package versionName; for example, 2.1 shows as
		// "V2.1".
		tv_versionName.setText("V"+getPackageInfo(context).versionName);
		identifyStatus = (TextView)findViewById(R.id.tv_identify);

		// Errors while measuring the cache size are only logged, so the screen still opens and the
		// label keeps its layout text.
		try {
			cacheSizeText.setText(DataCleanManager.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}


		identifyStatus = (TextView)findViewById(R.id.tv_identify);
		identifyLay.setOnClickListener(this);
		cardLay.setOnClickListener(this);
		bindThirdLay.setOnClickListener(this);
		accountLay.setOnClickListener(this);
		quietLay.setOnClickListener(this);
		aboutLay.setOnClickListener(this);
		privateLay.setOnClickListener(this);
		versionLay.setOnClickListener(this);
		adviseLay.setOnClickListener(this);
		clearLay.setOnClickListener(this);
		logout_btn.setOnClickListener(this);
		rlAddress.setOnClickListener(this);
		// Both labels lead to LoginExitActivity; only the button text depends on checkUserState.
		if(!checkUserState()){
			logout_btn.setText("登录");
		}else{
			logout_btn.setText("退出登录");
		}
		//隐藏检查新版升级
		versionLay.setVisibility(View.GONE);
		
		
		//退出登录时关闭本页
		mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver();//广播注册

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Auth statuses 0 to 3 map to not verified, verifying, failed and verified. Any other
		// value clears the label, and null leaves it as it was.
		if(AppConstants.USERINFO.getAuthStatus()!=null){
			switch (AppConstants.USERINFO.getAuthStatus()) {
				case 0://未认证
					identifyStatus.setText("未认证");
					break;
				case 1://认证中
					identifyStatus.setText("认证中");
					break;
				case 2://认证失败
					identifyStatus.setText("认证失败");
					break;
				case 3://认证通过
					identifyStatus.setText("已认证");
					break;
				default:
					identifyStatus.setText("");
					break;
			}
		}

	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	@OnClick({R.id.btidentify,R.id.iv_my_card,R.id.account_lay,R.id.iv_my_address,R.id.iv_about,R.id.iv_advise})
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_my_card:
		case R.id.my_card_lay:
			Intent intent = new Intent(this,MyNameCardActivity.class);
			startActivity(intent);
			break;
		case R.id.btidentify:
		case R.id.user_identfy_lay:
			// A null or 0 status opens BasicAuthActivity; any other status opens AuthMgrActivity.
			if(AppConstants.USERINFO.getAuthStatus()!=null&&AppConstants.USERINFO.getAuthStatus()!=0){
				startActivity(new Intent(context,AuthMgrActivity.class));//认证页面
			}else{
				startActivity(new Intent(context,BasicAuthActivity.class));//认证页面
			}
			break;
		case R.id.account_lay:
			Intent intent2 = new Intent(this,AccountConfigActivity.class);
			startActivity(intent2);
			break;
		case R.id.quiet_set_lay:
			// This row only shows a toast.
			showCustomToast("Unable to comply,building in progress.");
			break;
		case R.id.about_set_lay:
		case R.id.iv_about:
			Intent intent4 = new Intent(this,AboutUsActivity.class);
			startActivity(intent4);
			break;
		case R.id.privte_info_lay:
			Intent intent5 = new Intent(this,PrivateInfoActivity.class);
			startActivity(intent5);
			break;
		case R.id.logout_btn:
			Intent intent9 = new Intent(this,LoginExitActivity.class);
			intent9.putExtra("from", "fromconfig");//区别是否从首页调入
			startActivity(intent9);
			break;
		case R.id.advise_set_lay:
		case R.id.iv_advise:
			//投诉建议
			startActivity(new Intent(context, ReportComplaintsActivity.class));
			break;
		case R.id.iv_my_address:
		case R.id.rlAddress:
			startActivity(new Intent(this, DeliveryAddressListActivity.class).putExtra("From", "MyConfigActivity"));
			break;
		case R.id.chache_clear_lay:
			// Returns without opening a dialog when UIUtil.isFastDoubleClick reports true.
			if (UIUtil.isFastDoubleClick()) {
				return;
			}
			CustomDialog(context, "提示", "是否清除缓存？", 0);
			// The dialog buttons get this listener, so their clicks come back into this switch and
			// are handled by the btn_yes and btn_no cases.
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			break;
		case R.id.btn_yes:
			// After clearing, the cache size is measured again so the label shows what is left.
			cleanAppCache();
			try {
				cacheSizeText.setText(DataCleanManager.getTotalCacheSize(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			showCustomToast("清理成功");
			dialog.dismiss();
			break;
		case R.id.btn_no:
			dialog.dismiss();
			break;
		case R.id.bind_third_lay:
			startActivity(new Intent(this,BindThirdPartyActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 清除缓存
	 */
	private void cleanAppCache() {
		// Clears application data through DataCleanManager, passing FileUtils.SDPATH along.
		DataCleanManager.cleanApplicationData(this, FileUtils.SDPATH);
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_LOGOUT_CLOSE);
		// Registered in onCreate and unregistered in onDestroy. Android throws if
		// unregisterReceiver gets a receiver that was never registered, so these two calls must
		// stay paired.
		registerReceiver(mBroadcastReciver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReciver);
	}

	/**
	 * 接收广播
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishes this screen, then broadcasts "login_out_success_action" and
			// "action_demo_verify" for other listeners.
			if (intent.getAction().equals(ACTION_LOGOUT_CLOSE)) {
				finish();
				sendBroadcast(new Intent("login_out_success_action"));
				//发广播重置验证弹框
				sendBroadcast(new Intent("action_demo_verify"));
			}
		}

	}

}
