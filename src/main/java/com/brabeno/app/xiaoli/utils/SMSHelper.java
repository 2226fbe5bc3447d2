/*
 * Opens the platform SMS composer addressed to every phone number in a SendSMSResp, with its
 * message text already filled in. The composer opens only after a check for a telephony service
 * passes.
 */
package com.brabeno.app.xiaoli.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.brabeno.app.xiaoli.entity.SendSMSResp;

public class SMSHelper {

	private Context context;
	private PostRecordResponseListener listener;
	
	public SMSHelper(Context context){
		this.context = context;
	}
	
	/**
	 * The listener is notified only on the unsupported-device path, with "1".
	 */
	public void SetFinash(PostRecordResponseListener listener){
		this.listener = listener;
	}
	
	//是否有发送短信功能
	private Boolean isSendMessage(){
		 // This only checks that the telephony service can be obtained; it does not check SIM
		 // state or SMS capability.
		 TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager == null){
			return false;
		}
		return true;
	}
	
	public void SendMsg(SendSMSResp sendSMSResp){
		if(!isSendMessage()){
			Toast.makeText(context, "设备不支持发送短信", Toast.LENGTH_LONG).show();
			if(listener != null){
				listener.onFinish("1");
			}
			return ;
		}
		if(sendSMSResp != null){
			StringBuffer phoneList = new StringBuffer();
			// Numbers are joined with ";" separators, for example "123" and "456" give
			// "smsto:123;456;".
			for (String phone : sendSMSResp.getPhone()) {
				phoneList.append(phone+";");
			}
			Uri uri = Uri.parse("smsto:"+phoneList.toString());
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body",sendSMSResp.getMsg());
			context.startActivity(it);
		}
	}
}
