/*
 * Lets an administrator pick one photo, crop it, and submit it as a cover image with an optional
 * redirect link. Tapping the image opens a single-photo media picker; the chosen photo's path goes
 * to a cropping activity, whose returned bytes are decoded into the shared bitmap field and shown.
 * Submitting runs validate, then uploadCoverPic posts the bitmap as a multipart file; on code 200
 * the returned image ids are joined into smallimgs and largeimgs, and uploadOther posts an Ad as
 * JSON that carries those ids. The two requests must run in that order because the second needs
 * the ids from the first.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityCoverCutActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class AddServicePageTopBgActivity extends NormalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Request codes that onActivityResult uses to tell the picker result from the crop result.
	 */
	private static final int REQUEST_MEDIA = 100;
	private static final int REQUEST_CUTPIC = 300;
	private Context mContext;
	private ImageView  iv_cover_pic;
	private ImageButton  btn_pic_del;
	private RadioButton noJumpButton;
    private RadioButton jumpButton;
    private LinearLayout addressEditLayout; 
    private EditText addressEdit;
    
	/**
	 * The image view's original layout params, captured on the first successful crop result before
	 * the view is resized; the delete button puts them back.
	 */
	private RelativeLayout.LayoutParams rlparams;
    private String jumpAddress;
    private String collegeId;
    /**
     * The cropped cover; null means no cover, which validate rejects, and the delete button
     * recycles it to release its pixels.
     */
    private Bitmap bitmap = null;
    private MediaItem mediaItem = null;
    /**
     * Comma-joined image ids filled in from the upload response and read by uploadOther when it
     * builds the Ad.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    /**
     * -1 marks a missing "module_code" extra, which makes onCreate finish at once.
     */
    private int moduleCode=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_app_top_bg_layout);
		 mContext=this;
		 
		 moduleCode=getIntent().getIntExtra("module_code", -1);
		 collegeId=getIntent().getStringExtra("collegeId");
		 // The return after finish keeps initTitle and initViews from running on a screen that is
		 // already closing.
		 if(moduleCode==-1){
			 ToastUtil.showS(mContext, "模块设置错误，请重试");
			 this.finish();
			 return;
		 }
		 	initTitle();
		    initViews();
	}
	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.backBtn);
		TextView leftText = (TextView) findViewById(R.id.title_lefttext);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.GONE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setTextSize(18);
		titleTxt.setTextColor(Color.WHITE);
		titleTxt.setText("添加封面");

		back.setOnClickListener(this);
		leftText.setOnClickListener(this);

		TextView righttText = (TextView) findViewById(R.id.title_righttext);
		righttText.setText("提交");
		righttText.setVisibility(View.VISIBLE);
		righttText.setTextSize(18);
		righttText.setTextColor(Color.WHITE);
		righttText.setOnClickListener(this);
	}
	private void initViews() {		
		iv_cover_pic = (ImageView) findViewById(R.id.activity_top_pic);
		btn_pic_del = (ImageButton) findViewById(R.id.activity_top_pic_del_btn);
		iv_cover_pic.setOnClickListener(this);
		btn_pic_del.setOnClickListener(this);
        noJumpButton = (RadioButton) findViewById(R.id.no_jump);
        // The no-jump button is checked before its listener is attached, so no callback fires here
        // and the address field keeps the visibility the layout gives it.
        noJumpButton.setChecked(true);
        noJumpButton.setOnCheckedChangeListener(this);
        jumpButton = (RadioButton) findViewById(R.id.jump);
        jumpButton.setOnCheckedChangeListener(this);
        jumpButton.setChecked(false);
        addressEditLayout = (LinearLayout) findViewById(R.id.jump_address_edit_layout);
        addressEdit = (EditText) findViewById(R.id.jump_address_edit);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.activity_top_pic:
			final MediaOptions mediaOptions = new MediaOptions.Builder()
			.canSelectMultiPhoto(false)
			.build();
			if (mediaOptions != null) {
				MediaPickerActivity.open(AddServicePageTopBgActivity.this, REQUEST_MEDIA, mediaOptions);
			}

			break;
		case R.id.activity_top_pic_del_btn:
			// Clears the selection, frees the bitmap, restores the saved params and placeholder
			// background, and hides the delete button, leaving the screen as it was before any
			// pick.
			mediaItem = null;
			if(bitmap != null){
				bitmap.recycle();
				bitmap = null;
			}
			
			iv_cover_pic.setLayoutParams(rlparams);
			iv_cover_pic.setImageBitmap(null);
			iv_cover_pic.setBackgroundResource(R.drawable.cover_pic);
			btn_pic_del.setVisibility(View.GONE);
			break;
		 case R.id.title_righttext://提交
			 validate();			
	            break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Check which request we're responding to
		if (requestCode == REQUEST_MEDIA) {
			if (resultCode == RESULT_OK) {
				// Get the Image from data
				List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
				// Only a photo is accepted; its original path is handed to the crop screen, and
				// the cover is set only when that screen returns.
				if (mSelected != null && mSelected.get(0).isPhoto()) {
					mediaItem = mSelected.get(0);
					String path=mediaItem.getPathOrigin(this);
						// Open the cropping screen for the chosen photo
						Intent intent=new Intent(context, ActivityCoverCutActivity.class);
						intent.putExtra("path", path);
						startActivityForResult(intent,REQUEST_CUTPIC);
				}
			}
		}else if (requestCode == REQUEST_CUTPIC) {
			if (resultCode == RESULT_OK) {
				// The crop screen sends the result back as encoded image bytes under "coverpic",
				// decoded here into the bitmap field.
				byte[] datas=data.getByteArrayExtra("coverpic");
				bitmap =BitmapFactory.decodeByteArray(datas, 0, datas.length);
				if (bitmap != null) {
					// Saved only once, so later crops do not overwrite the original params with
					// the resized ones set below.
					if (rlparams == null) {
							rlparams = (RelativeLayout.LayoutParams) iv_cover_pic.getLayoutParams();
					}
						iv_cover_pic.setImageBitmap(null);
						// Clearing the background resource stops the placeholder drawing behind
						// the new image.
						iv_cover_pic.setBackgroundResource(0);						
					    // 根据屏幕宽度计算图片长度  
	                   double i = dm.widthPixels / 2.2;
					   RelativeLayout.LayoutParams  lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) i); 
						iv_cover_pic.setLayoutParams(lParams);
						iv_cover_pic.setImageBitmap(bitmap);						
						btn_pic_del.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts: checking jump shows the address field and checking
		// no-jump hides it, so the unchecked event of the other button can be ignored.
		switch (buttonView.getId()) {
        case R.id.no_jump:
            if (isChecked) {
                addressEditLayout.setVisibility(View.GONE);
            }
            break;
            case R.id.jump:
                if (isChecked) {
                    addressEditLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

		
	}
	private void validate() {
	        
	        if(bitmap == null){
	        	showCustomToast("请添加一个封面图片");	            
	            return ;
	        }
	        if (jumpButton.isChecked()) {// 跳转
	            jumpAddress = addressEdit.getText().toString();
	            if (jumpAddress == null || "".equals(jumpAddress)) {
	                showCustomToast("请填写跳转地址");
	                return;
	            } else {
	                if (!(jumpAddress.startsWith("http://") || jumpAddress.startsWith("https://"))) {
	                    ToastUtil.showS(mContext,"跳转地址格式不正确");
	                    return;
	                }
	                uploadCoverPic();
	            }
	        } else {	            
	            uploadCoverPic();
	        }


	}
	private void uploadCoverPic() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
			return;
		}else{
			// The progress dialog is shown before the file is written, and the callbacks below
			// close it when the request ends.
			showProcess();
			RequestParams params = null;
			try {
			    params = HttpTools.getRequestParams();		       
				
				if (bitmap != null) {
					// The bitmap is written to a file first because the multipart body sends a
					// file part; a null file aborts with a message.
					File	file = PictureManageUtil.saveBitmap2file(bitmap);
					if (file == null) {
						stopProcess();
						showCustomToast("截取图片失败，请重试");
						return;
					}
					// Parts sent: the image file as "images", plus userId and tokenId taken from
					// AppConstants.TOKENINFO.
					MultipartEntity entity = new MultipartEntity(); 
					FileBody fileBody = new FileBody(file);
					entity.addPart("images", fileBody);					
					entity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
					entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()));
				    
					params.setBodyEntity(entity);
				} else {
					showCustomToast("请添加封面图片");
					return;
				}
			} catch (UnsupportedEncodingException e) {
			    e.printStackTrace();
			}
				HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				        Config.UPLOAD_IMAGE,
				        params,
				        new RequestCallBack<String>() {

				            @Override
				            public void onStart() {
				                setProcessMsg("上传图片");
				            }

				            @Override
				            public void onLoading(long total, long current,
				                    boolean isUploading) {
				                if (isUploading) {
				                    // Percent is current over total as a float, times 100,
				                    // truncated; for example 512 of 2048 bytes shows 25%.
				                    setProcessMsg("进度: "	+ (int)(((float)current/total) * 100)  + "%");
				                } else {
				                    setProcessMsg("进度: "	+ (int)(((float)current/total) * 100)  + "%");
				                }
				            }

				            @Override
				            public void onSuccess( ResponseInfo<String> responseInfo) {
				                stopProcess();
				                String result=responseInfo.result;
				                Log.i("info","result==="+result);
				                try {
									JSONObject json=new JSONObject(result);
									// Code 200 means the "result" array holds one ImageContainer
									// per stored image, each with a small and a large id.
									if(json.optInt("code")==200){
										JSONArray content=json.getJSONArray("result");
										 List<ImageContainer> resultList=JSONBuilder.getBuilder().jsonToObjects(content.toString(),ImageContainer.class);
										 Log.i("info", "imglist-"+resultList);
										 String simgs="";
										 String limgs="";
										 // Each id is appended with a trailing comma, and the
										 // substrings drop the last one; ids 7 and 9 give "7,9,"
										 // and then "7,9".
										 for(ImageContainer i:resultList){
											 simgs+=i.getSmall().getId()+",";
											 limgs+=i.getLarge().getId()+",";
										 } 
									  smallimgs=simgs.substring(0,simgs.length()-1);
									  largeimgs=limgs.substring(0,limgs.length()-1);								
									  // The Ad request is started only here, after both id strings
									  // are set.
									  uploadOther();									
									}else{
										Log.i("info", json.toString());
										showCustomToast(json.optInt("code")+" : "+json.optString("message"));										
									}
								} catch (JSONException e) {
									// The progress dialog was already stopped at the top of
									// onSuccess; this only covers a parse error.
									stopProcess();
									e.printStackTrace();
								}							                
				            }

				            @Override
				            public void onFailure(HttpException error, String msg) {
				                stopProcess();
				                showCustomToast("图片上传失败,稍后请重试");				               
				            }
				        });
		}
		
	}
	/**
	 * 创建封页图或其他等参数的POST 请求
	 */
	private void uploadOther() {
		// Here tokenId and userId go as query parameters, unlike the form fields of the image
		// upload.
		RequestParams params = HttpTools.getRequestParams();
	    params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
	    params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
	    Ad ad=new Ad();
	    // For module code 19 the college id comes from AppConstants.indexCollegeId, but a
	    // non-empty "collegeId" extra set below replaces it.
	    if(moduleCode==19){
	    	ad.setCollegeId(AppConstants.indexCollegeId);
	    }   
		// isActive is set to 0 and displayTime to 2 for every Ad created here.
		ad.setDisplayModuleCode(moduleCode); 
		ad.setIsActive(0);
		ad.setLargeImageUrl(largeimgs);
		ad.setSmallImageUrl(smallimgs);
		ad.setDisplayTime(2);
		if(collegeId!=null && !"".equals(collegeId)){
			ad.setCollegeId(collegeId);
		}
		// Redirect type 2 carries the URL checked in validate; type 0 sends no URL.
		if(jumpButton.isChecked()){
			ad.setRedirectType(2);
			ad.setRedirectUrl(jumpAddress);
		}else{
			ad.setRedirectType(0);
		}
			try {
				// The Ad is serialized to JSON and sent as a UTF-8 body with a JSON content type.
				String res=JSONBuilder.getBuilder().toJson(ad);				
				StringEntity entity;
					entity = new StringEntity(res, "utf-8");
				 params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);	
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 		
		
		showProcess();		
		HttpUtils httpUtils = HttpTools.getHttpUtils();	
		
		httpUtils.send(HttpRequest.HttpMethod.POST,
				Config.CREATE_AD_IMAGE,
				params,   
				new RequestCallBack<String>() {		
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String json = responseInfo.result;
						try {
							
							JSONObject jsonObject = new JSONObject(json);
							
							int code = jsonObject.getInt("code");
							// Code 200 closes this screen; any other code shows the code with the
							// server message.
							if (code == 200) {
								
								ToastUtil.showS(mContext,"创建封面图成功");
								AddServicePageTopBgActivity.this.finish();
							}else{
								ToastUtil.showS(mContext,"创建封面图失败："+jsonObject.getInt("code") + "=="+ jsonObject.getString("message"));
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext,"创建封面图失败："+e.getMessage());
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext,"创建封面图失败："+msg);
					}
				});
	}

}
