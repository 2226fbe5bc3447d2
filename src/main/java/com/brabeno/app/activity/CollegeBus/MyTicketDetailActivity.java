/*
 * Shows one college bus ticket: it takes a DrivingRecord, fetches the ticket detail from the
 * server, fills the bound views, draws a QR code and runs a departure countdown. onCreate binds
 * the views and calls getData. The HTTP callback parses the response into mt and calls showData.
 * showData starts a TimeCount, whose ticks format the remaining time with calRemainTime. dr and mt
 * are shared across these steps, and onDestroy cancels the running timer.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.MineTicket;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.DigitalTextView;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class MyTicketDetailActivity extends NormalActivity
{
    
	@Bind(R.id.tv_bill_num)
    TextView tvBillNum;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.start_stop)
    TextView startStop;
    @Bind(R.id.end_stop)
    TextView endStop;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_running_num)
    TextView tvRunningNum;
    @Bind(R.id.tv_seat_num)
    TextView tvSeatNum;
    
    @Bind(R.id.tv_reverse)
    TextView tvReverse;
    @Bind(R.id.tv_digital_time)
    DigitalTextView tvDigitalTime;
    @Bind(R.id.iv_has_gone)
    ImageView ivHasGone;
    
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.sex)
    ImageView sex;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_org_title)
    TextView tvOrgTitle;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_start_date_time)
    TextView tvStartDateTime;
    @Bind(R.id.user_head)
    ImageView userHead;
    @Bind(R.id.qr_code)
    ImageView qrCode;
    /**
     * Set once in onCreate from the "dr" intent extra. Its id is sent as recordId and is also part
     * of the QR payload.
     */
    private DrivingRecord dr = null;
    private MineTicket mt = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket_detail);
        dr = (DrivingRecord)getIntent().getSerializableExtra("dr");
        // Views are bound and data is requested only when a record arrived. Without one, the
        // activity shows an error toast and closes before any view field is touched.
        if(dr != null){
        	ButterKnife.bind(this);
        	getData();
        }else{
        	showCustomToast("参数传递错误");
        	finish();
        }
    }
    
    private void getData(){
    	// Without a connection, no request is sent and no progress indicator appears, so the empty
    	// layout stays on screen.
    	if(NetworkState.hasInternet(this)){
    		showProcess();
    		String url = Config.CAR_GET_MY_TICKET_DETAIL;
    		RequestParams params = HttpTools.getRequestParams();
    		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
    		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
    		// collegeId is read from a static field of CollegeBusIndexActivity, so the request
    		// sends whatever that field holds at this moment.
    		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
    		params.addQueryStringParameter("recordId", dr.getId());
    		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,params, new RequestCallBack<Object>() {
    			
    			@Override
    			public void onSuccess(ResponseInfo<Object> responseInfo) {
    				try {
    				     String jsonObject = responseInfo.result.toString();
    					 JSONObject json = new JSONObject(jsonObject);
    					 // Only code 200 counts as success. Otherwise the server's message is
    					 // shown when present, or else a generic failure toast. Every branch
    					 // reaches stopProcess, and a JSONException also stops the indicator
    					 // before its stack trace is printed.
    					 if(json.has("code")&& json.optInt("code")==200)
    					 {
    						 if(json.has("body")){
    							JSONObject bodyObject = json.getJSONObject("body");
    							mt  = JSONBuilder.getBuilder().jsonToObject(bodyObject.toString(), MineTicket.class);
    							// If jsonToObject yields null, the views stay empty and no toast
    							// appears.
    							if(mt != null){
    								showData();
    							}
    						 }else{
    							 showCustomToast("没有更多数据了");
    						 }
         				} else{
         					 if(json.has("message"))	  
         						 showCustomToast(json.optString("message"));
         					 else 
         						showCustomToast("获取数据失败，稍后请重试");
         				}
    				    stopProcess();
    				} catch (JSONException e) {
    					stopProcess();
    					e.printStackTrace();
    				}
    			}
    			
    			@Override
    			public void onFailure(HttpException error, String msg) {
    				stopProcess();
    				showCustomToast("获取数据失败");
    			}
    		});
    	}else{
    		showCustomToast("网络未连接");
    	}
    }
    
    /**
     * Fills the bound views from mt, chooses one of three countdown states and draws the QR code.
     * It runs inside the success callback, before stopProcess.
     */
    private void showData(){
    	tvName.setText(mt.getName());
    	String imgPath = mt.getSmallImageUrl();
    	// With no small image URL, the default drawable is shown. The full-size viewer is wired up
    	// only when both the small and the large URL are present.
    	if (!TextUtils.isEmpty(imgPath)){
    		ImageLoader.getInstance().displayImage(imgPath, userHead, App.getPortraitImageLoaderDisplayOpition());
    		final String largeUrl = mt.getLargeImageUrl();
    		if (!TextUtils.isEmpty(largeUrl))
    		{
    			userHead.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					Uri photo = Uri.parse(largeUrl);
    					Intent photoIntent = new Intent(context, PhotoActivity.class);
    					photoIntent.putExtra("photo", photo);
    					startActivity(photoIntent);
    				}
    			});
    		}
    	}else
    		userHead.setImageResource(R.drawable.home_button_info_normal);
    	// A getSex() of 1 selects sexfemale; every other value, including 0, gets sexmale.
    	if (mt.getSex()==1){
    		sex.setBackgroundResource(R.drawable.sexfemale);// 女
    	}else{
    		sex.setBackgroundResource(R.drawable.sexmale);// 男
    	}
    	// Type 1 also changes the organisation title label. Other types set only the type label
    	// and keep the layout's title text.
    	if (mt.getPassengerType() == 1){
    		tvOrgTitle.setText("部　门:");
       		tvType.setText("教工");
    	}else{
    		tvType.setText("学生");
    	}
    	tvOrgName.setText(mt.getOrgName());
    	tvBillNum.setText(!TextUtils.isEmpty(mt.getOrderNum()) ? mt.getOrderNum() :"免费");
    	tvStartDateTime.setText(mt.getDate()+" "+mt.getStartTime());
    	startStop.setText(mt.getStartStation());
    	endStop.setText(mt.getEndStation());
    	// The fee must be numeric text. DecimalFormat "#.00" drops the leading zero below one, so
    	// 0.5 becomes ".50" and is patched to "0.50", while 3.5 becomes "3.50" unchanged.
    	if(!TextUtils.isEmpty(mt.getFee())){
    		double d = Double.parseDouble(mt.getFee());
    		DecimalFormat df = new DecimalFormat("#.00");  
    		String fee = df.format(d);
    		if(fee.startsWith("."))
    			fee = "0" +fee;
    		tvFee.setText("¥"+fee+"元");
    	}else
    		tvFee.setText("");
    	tvCarNum.setText(mt.getCarNum());
    	tvRunningNum.setText(mt.getRunningNum());
    	tvSeatNum.setText(mt.getSeatNum());
    	// A status above 2, or zero seconds left, shows the departed image and hides the
    	// countdown. Otherwise a TimeCount runs for seconds*1000 milliseconds in one-second ticks,
    	// and its onFinish later switches to that same departed state.
    	if(mt.getStatus() > 2){
    		tvDigitalTime.setText("");
    		tvDigitalTime.setVisibility(View.GONE);
    		tvReverse.setVisibility(View.GONE);
    		ivHasGone.setVisibility(View.VISIBLE);
    	}else{
    		tvDigitalTime.setVisibility(View.VISIBLE);
    		long seconds = mt.getSeconds();
    		if(seconds == 0){
    			tvDigitalTime.setText("");
    			tvDigitalTime.setVisibility(View.GONE);
    			tvReverse.setVisibility(View.GONE);
    			ivHasGone.setVisibility(View.VISIBLE);
    		}else{
    			timeCount = new TimeCount(seconds * 1000, 1000);// 构造CountDownTimer对象
    			timeCount.start();
    			tvReverse.setVisibility(View.VISIBLE);
    			ivHasGone.setVisibility(View.GONE);
    		}
    	}
    	
    	// The QR view is forced square at two thirds of dm.widthPixels: a width of 720 gives 480
    	// by 480, whatever the size of the bitmap drawn into it.
    	qrCode.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels*2/3, dm.widthPixels*2/3));
    	// 二维码
    	createQRCode("TICKET" + MD5.decode(AppConstants.TOKENINFO.getUserId())+","+MD5.decode(dr.getId()));
    }
    
    @Override
    protected void onDestroy()
    {
        // Cancelling stops later onTick and onFinish calls, which would otherwise write to the
        // views of a destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }
    
    /**
     * 生成二维码
     */
    private void createQRCode(String path){
    	// generateQRCode returns null when encoding fails, and setImageBitmap(null) then simply
    	// leaves the view without an image.
    	Bitmap bitmap = generateQRCode(path);
    	qrCode.setImageBitmap(bitmap);
    }
    
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix){
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        
        // Pixels are stored row by row, so module (i, j) goes to index i + j*w, matching setPixels
        // with stride w. Set modules are dark grey and all others white.
        int[] rawData = new int[w*h];
        
        for(int i=0;i<w;i++){
            for(int j = 0; j<h; j++){
                int color = Color.WHITE;
                if(matrix.get(i, j)){
                   color = Color.DKGRAY;
                }
                rawData[i+(j*w)] = color;
            }
        }
        
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }
    
    private Bitmap generateQRCode(String path){
        try{
        	QRCodeWriter writer = new QRCodeWriter();
            // QRCodeWriter scales the code to at least the requested 500 by 500, so the bitmap is
            // at least 500 pixels on each side.
            BitMatrix matrix = writer.encode(path, BarcodeFormat.QR_CODE, 500, 500);
            Bitmap bitmap = bitMatrix2Bitmap(matrix);
            return bitmap;
        }catch(WriterException e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * The argument is treated as milliseconds, which is what onTick passes. Each unit subtracts
     * the larger units already taken. For example, 3725000 gives "01:02:05", and 90061000 gives 1
     * day, 1 hour, 1 minute and 1 second, so the day prefix is added to "01:01:01".
     */
    private String calRemainTime(long seconds) {   
    	String remainTime = "";   
    	long day = seconds / (24 * 60 * 60 * 1000);   
    	long hour = (seconds / (60 * 60 * 1000) - day * 24);   
    	long min = ((seconds / (60 * 1000)) - day * 24 * 60 - hour * 60);   
    	long s = (seconds / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);   
    	String dayStr = "";
    	String hourStr = "";
    	String minStr = "";
    	String sStr = "";
		dayStr = (day < 10 ) ? ("0" + day) : ("" + day);
		hourStr = (hour < 10 ) ? ("0" + hour) : ("" + hour);
		minStr = (min < 10 ) ? ("0" + min) : ("" + min);
		sStr = (s < 10 ) ? ("0" + s) : ("" + s);
    	remainTime = hourStr + ":" + minStr +":"+sStr;
    	if (day > 0 ) {  
    		remainTime = dayStr + "天 " + remainTime;   
    	} return remainTime;  
    }
    
    private TimeCount timeCount; 
    /**
     * A non-static inner class, so its callbacks can reach the activity's views. showData creates
     * it and onDestroy cancels it.
     */
    class TimeCount  extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
          super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }
        @Override
        public void onFinish() {//计时完毕时触发
            tvDigitalTime.setText("00:00:00");
            tvDigitalTime.setVisibility(View.GONE);
            tvReverse.setVisibility(View.GONE);
            ivHasGone.setVisibility(View.VISIBLE);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
        	tvDigitalTime.setText(calRemainTime(millisUntilFinished));   
        }
    }
    
}
