/*
 * Posts appId and token as form parameters to addressHead + "/mobile/logout" on a new asynchronous
 * client per call. It passes the response text to the listener when done. Success and failure both
 * call the same logOutAction, so the listener cannot tell them apart by which method ran.
 */
package com.solrifen.idsauthsdk;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class IdsLogOutUtil {
	public void sendLogOut(String addressHead, String appId,String token,
			final OnLogOutListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("appId", appId);
		params.put("token", token);

		client.post(addressHead + "/mobile/logout", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (mListener != null) {
							mListener.logOutAction(responseString);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Status code and throwable are dropped; only the response text reaches
						// the listener.
						if (mListener != null) {
							mListener.logOutAction(responseString);
						}
					}
				});
	}

	public interface OnLogOutListener {
		public void logOutAction(String logOutResult);
	}
}
