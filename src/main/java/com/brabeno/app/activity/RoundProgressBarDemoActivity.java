/*
 * Demonstrates RoundProgressBar by filling it from 0 to 100 one step per second. onCreate sets the
 * colours and a max of 100, shows 0 and posts message 0 after 1000 ms; each message raises
 * progress by one and posts the next, so after 100 ticks progress is 100 and the loop ends.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brabeno.app.R;
import com.brabeno.app.view.RoundProgressBar;

public class RoundProgressBarDemoActivity extends NormalActivity {
	private RoundProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roundprogress_demo_layout);
		progressBar = (RoundProgressBar)findViewById(R.id.roundProgressBar2);
		progressBar.setCricleColor(Color.parseColor("#333333"));
		progressBar.setCricleProgressColor(Color.parseColor("#ffffff"));
		progressBar.setTextColor(Color.parseColor("#ffffff"));
		progressBar.setMax(100);
		refreshSteps(0);
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}
	private int progress = 0;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				// At 99 one more tick sets 100 and posts again; that last message finds progress
				// no longer below 100 and posts nothing.
				if(progress<100){
					progress +=1;
					refreshSteps(progress);
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
	};
	
	private void refreshSteps(int progress){
		progressBar.setProgress(progress);
	}
}
