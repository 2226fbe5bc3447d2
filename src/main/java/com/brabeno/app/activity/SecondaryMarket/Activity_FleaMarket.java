/*
 * Shows a screen with two animated images that lead to the same publishing screen, Activity_fabu,
 * with one tap. The sell image slides into place with a bounce and the buy image fades in. Tapping
 * one of them sends flag "0" or "1", together with "panduan" = "fabu" and the "fastpublish" value
 * this screen received in its own intent. It then finishes, so back navigation skips this chooser.
 */
package com.brabeno.app.activity.SecondaryMarket;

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

public class Activity_FleaMarket extends NormalActivity implements View.OnClickListener {
	String flag = "0";
	Button back;
	ImageView sell;
	ImageView buy;
    TranslateAnimation mTrans;
    AlphaAnimation mAlpha; 
    private boolean fastPublish = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swzl);
        init();
        // This is read after init() has wired the listeners, but clicks can only arrive after
        // onCreate returns, so onClick always sees the value taken from the intent; a missing
        // extra gives false.
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
    }
    public void init(){
        back= (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
       sell=(ImageView) findViewById(R.id.baoshi);
       buy=(ImageView) findViewById(R.id.zhaoling);
       sell.setOnClickListener(this);
       buy.setOnClickListener(this);
       // Moves the view on the Y axis from 200 px above its place down to its place (for example,
       // it starts at -200 and ends at 0) over 4000 ms.
       mTrans = new TranslateAnimation(0.0f, 0.0f, -200.0f,0.0f);
       mTrans.setDuration(4000);
       sell.setAnimation(mTrans);
       // The interpolator is set on the same object already attached to sell, so the bounce still
       // applies to that image.
       mTrans.setInterpolator(new BounceInterpolator());
       // Fades buy from fully transparent (0) to opaque (1) over the same 4000 ms.
       mAlpha= new AlphaAnimation(0, 1);  
       mAlpha.setDuration(4000);
       buy.setAnimation(mAlpha);
       
    }  
    
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.baoshi://售卖
			// flag is a field, so it keeps the last choice, but each branch sets it just before
			// putting it into the intent.
			flag = "0";
			intent=new Intent(this, Activity_fabu.class);
			 intent.putExtra("flag", flag);
	         intent.putExtra("panduan", "fabu");
	         intent.putExtra("fastpublish", fastPublish);
	         startActivity(intent);
	         finish();
			break;
		case R.id.zhaoling://求购
			flag = "1";
				intent=new Intent(this, Activity_fabu.class);
				 intent.putExtra("flag", flag);
		         intent.putExtra("panduan", "fabu");
		         intent.putExtra("fastpublish", fastPublish);
		         startActivity(intent);
		         finish();
			break;

		default:
			break;
		}
		
	}




}
