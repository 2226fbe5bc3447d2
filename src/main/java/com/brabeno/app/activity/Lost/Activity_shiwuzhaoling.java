/*
 * Shows two animated images and a back button; tapping either image opens Activity_swzl_fabu and
 * closes this screen. The tapped image decides the flag extra, "0" for baoshi and "1" for
 * zhaoling. The yanzheng extra is always sent empty, and fastpublish is passed on from the intent
 * that started this screen, defaulting to false.
 */
package com.brabeno.app.activity.Lost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class Activity_shiwuzhaoling extends NormalActivity implements View.OnClickListener{
	ImageView baoshi;
	ImageView zhaoling;
	Button back;
	AlphaAnimation mAlpha;
    TranslateAnimation mTrans;
    
    /**
     * Holds the flag of the last tapped image; onClick sets it just before sending it, so its
     * start value is never sent.
     */
    String flag="0";
	private boolean fastPublish=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiwuzhaoling);
		init();
		// Reading this after init is fine because the value is only used when an image is tapped.
		fastPublish=getIntent().getBooleanExtra("fastpublish", false);
	}
	
	public void init(){
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		baoshi = (ImageView) findViewById(R.id.baoshi);
		zhaoling = (ImageView) findViewById(R.id.zhaoling);
		baoshi.setOnClickListener(this);
		zhaoling.setOnClickListener(this);
        // Y moves from -200 to 0 pixels, so baoshi drops in from 200 pixels above its place over
        // 4000 ms.
        mTrans = new TranslateAnimation(0, 0, -200, 0);//设置位移动画
        mTrans.setDuration(4000); //播放的时长
        
        baoshi.setAnimation(mTrans);    //报失图片播放位移动画
        // Set after setAnimation, but on the same object that baoshi holds, so the bounce still
        // applies.
        mTrans.setInterpolator(new BounceInterpolator()); //设置播放的弹跳效果

        
        // Alpha goes from 0 to 1, so zhaoling fades in over the same 4000 ms.
        mAlpha = new AlphaAnimation(0, 1); // 创建渐变类，指定动画效果
        mAlpha.setDuration(4000); // 动画播放时长
        zhaoling.setAnimation(mAlpha); //招领图片播放渐变动画
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			
		case R.id.baoshi:
			flag="0";
			Intent intent=new Intent(Activity_shiwuzhaoling.this,Activity_swzl_fabu.class);
			intent.putExtra("flag", flag);
			intent.putExtra("yanzheng", "");
			intent.putExtra("fastpublish", fastPublish);
			startActivity(intent);
			// Finishing here means pressing back on the next screen skips this chooser.
			finish();
			break;
			
		case R.id.zhaoling:
			flag="1";
			Intent intent2=new Intent(Activity_shiwuzhaoling.this,Activity_swzl_fabu.class);
			intent2.putExtra("flag", flag);
			intent2.putExtra("yanzheng", "");
			intent2.putExtra("fastpublish", fastPublish);
			startActivity(intent2);
			finish();
			break;
		default:
			break;
		}
		
	}

	
	
	
}
