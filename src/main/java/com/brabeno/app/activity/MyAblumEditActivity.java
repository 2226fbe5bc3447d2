/*
 * Changes the description of an existing album photo by uploading its image again with the new
 * text. The first image's large URL is loaded with ImageLoader and saved to local storage. The
 * saved file and the description are posted to the image upload URL, and the new ids come back in
 * the response. addPhoto then sends a PUT that replaces the old small and large ids with the new
 * ones. On success the activity returns result 1102 and finishes.
 */
package com.brabeno.app.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brabeno.app.R;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Photo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAblumEditActivity extends NormalActivity implements View.OnClickListener{


	private TextView  send_to_textView;
	
	private EditText send_content_editText;

	/**
	 * Set in onCreate and cleared on the first onResume; nothing else in this class reads it.
	 */
	private boolean isOnCreate = true;
	private Photo item;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.my_album_edit_layout);
		// The photo being edited; later steps read its first image's small and large ids and its
		// large URL.
		item = (Photo)getIntent().getSerializableExtra("item");
		initTitle();
		initViews();
		Logs.log("启动Activity "+getClass().getName());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
		}
	}
	
	private void initTitle(){
		ImageButton title_left_img = (ImageButton) findViewById(R.id.title_left_img);
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		title_left_img.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("编辑图片说明");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		title_left_img.setOnClickListener(this);
		TextView title_sumbit_txt = (TextView)findViewById(R.id.title_sumbit_txt);
		title_sumbit_txt.setText("提交");
		title_sumbit_txt.setTextColor(Color.WHITE);
		title_sumbit_txt.setVisibility(View.VISIBLE);
		title_sumbit_txt.setOnClickListener(this);
		TextView title_lefttext = (TextView)findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}
	
	private void initViews(){
		send_to_textView = (TextView)findViewById(R.id.send_to_textView);
		send_to_textView.setVisibility(View.GONE);
		send_content_editText = (EditText)findViewById(R.id.send_content_editText);
		// Each step is null-checked so a photo without images or description opens with an empty
		// text box.
		if(item!=null && item.getImage()!=null && item.getImage().size()>0 && item.getImage().get(0)!=null && item.getImage().get(0).getSmall()!=null && item.getImage().get(0).getSmall().getDescription()!=null){
			send_content_editText.setText(item.getImage().get(0).getSmall().getDescription());
		}else{
			send_content_editText.setText("");
		}
		progressDialog = new ProgressDialog(this);
		// Not cancelable, so the user cannot dismiss it during the upload.
		progressDialog.setCancelable(false);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_left_img:
				finish();
				break;
			case R.id.title_sumbit_txt:
				doUpdata();
				break;
			case R.id.title_lefttext:
				finish();
				break;
		}
	}
	
	
	/**
	 * Sends the old ids from item's first image next to the new ids from the upload, plus the
	 * photo id, so the server can swap them.
	 */
	private void addPhoto(String small,String large) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		String url = Config.PUT_PHOTO_BY_ID;
		requestParams.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("beforeSmallImageId", item.getImage().get(0).getSmall().getId());
		requestParams.addQueryStringParameter("afterSmallImageId", small);
		requestParams.addQueryStringParameter("beforeLargeImageId", item.getImage().get(0).getLarge().getId());
		requestParams.addQueryStringParameter("afterLargeImageId", large);
		requestParams.addQueryStringParameter("id", item.getId());
		Logs.log(requestParams);

		httpUtils.send(HttpRequest.HttpMethod.PUT, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.i("xpf", "发photo**************************"
								+ responseInfo.result);
						try {
							JSONObject o = new JSONObject(responseInfo.result);
							// A reply with no code counts as 0 and falls through to the failure
							// toasts.
							int code = o.has("code") ? o.getInt("code") : 0;
							if (code == 200) {
								showCustomToast("上传成功.");
								// Result 1102 tells the caller the photo changed.
								setResult(1102);
								finish();
							} else if (o.has("code") && o.has("message")) {
								showCustomToast(o.optInt("code") + " : " + o.optString("message"));
							} else {
								showCustomToast("\u53d1\u9001\u5931\u8d25\uff0c\u7a0d                                                                                                     \u540e\u8bf7\u91cd\u8bd5");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}
				});
	}
	
	private void doUpdata(){
		showProcess();
		
		// The indicator started above stays on until a callback in this chain stops it.
		ImageLoader.getInstance().loadImage(item.getImage().get(0).getLarge().getUrl(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				stopProcess();
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// Any earlier "image" file is deleted first; upLoadImage then reads
				// FileUtils.SDPATH + "image.JPEG".
				FileUtils.delFile("image");
				FileUtils.saveBitmap(bitmap,"image");
				String imageUrl = FileUtils.SDPATH + "image.JPEG";
				upLoadImage(imageUrl);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				stopProcess();
			}
		});
		 
	}
	
	private void upLoadImage(String imageUrl) {
		// Final so the upload callback can append the returned ids.
		final StringBuffer smallStr = new StringBuffer("");
		final StringBuffer largeStr = new StringBuffer("");
		MultipartEntity m = new MultipartEntity();

		RequestParams params = HttpTools.getRequestParams();

		try {
			m.addPart("images", new FileBody(new File(imageUrl)));
			// An empty description is left out of the body entirely.
			if (!TextUtils.isEmpty(send_content_editText.getText().toString())) {
				m.addPart("descriptions", new StringBody(send_content_editText.getText().toString()));
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Logs.log("imageUrl=" + imageUrl);
		try {
			// The user id here comes from USERINFO, and unlike the token id it has no "0"
			// fallback.
			m.addPart("userId", new StringBody(
					AppConstants.USERINFO.getId()));
			m.addPart("tokenId", new StringBody(
					AppConstants.TOKENINFO.getTokenId() == null ? "0"
							: AppConstants.TOKENINFO.getTokenId()));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params.setBodyEntity(m);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// This dialog is separate from the showProcess indicator, which stays on
						// as well.
						progressDialog.setMessage("上传图片");
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							progressDialog
									.setMessage("图片上传进度: "
											+ (int) (current / (float) total * 100)
											+ "%");
						} else {
							progressDialog
									.setMessage("图片上传进度: "
											+ (int) (current / (float) total * 100)
											+ "%");
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						String result = responseInfo.result;
						try {
							JSONObject jsonObj = new JSONObject(result);
							int code = jsonObj.optInt("code");
							if (code == 200) {
								for (ImageContainer i : JSONBuilder
										.getBuilder().jsonToObjects(
												jsonObj.getString("result"),
												ImageContainer.class)) {
									// Ids are appended with no separator; a single uploaded image
									// gives exactly its own id.
									smallStr.append(i.getSmall().getId());
									largeStr.append(i.getLarge().getId());
								}

								// The local copy is deleted once the server has accepted it,
								// before the PUT is sent.
								FileUtils.delFile("image");

								addPhoto(smallStr.toString(),largeStr.toString());

							} else {
								showCustomToast("图片上传失败,请重试"
										+ jsonObj.optString("message"));
								stopProcess();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Both the dialog and the indicator are closed on failure.
						progressDialog.dismiss();
						stopProcess();
						showCustomToast("图片上传失败");
					}
				});

	}
}
