/*
 * Screen where a user writes a complaint tied to the orderId intent extra, attaches up to four
 * photos if they wish, and posts it. Saving with photos runs getMultipartEntity on a background
 * thread to resize each image and build a multipart body. That body is handed back through
 * mHandler to the main thread, where upLoadImage posts it. The small and large image ids the
 * server returns are stored in smallimgs and largeimgs before doSubmit sends the complaint as
 * JSON. Without photos, doSubmit runs directly. The adapter's photos list is filled from the media
 * picker.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ClientComplain;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class BusinessComplainActivity extends NormalActivity {

	@Bind(R.id.left_button) ImageButton leftButton;
	@Bind(R.id.titleTxt)TextView titleTxt;
	@Bind(R.id.right_text)TextView right_text;
	@Bind(R.id.et_function) EditText et_function;
	@Bind(R.id.news_add_photo_gridview)WarpGridView photoGridView;
	
	/**
	 * onActivityResult matches this request code to recognize picker results.
	 */
	private static final int REQUEST_MEDIA = 100;
	private MediaGridAdapter adapter;
	/**
	 * Caps attached photos, both in the picker's max count and when picker results are added.
	 */
	private static final int MAX_PHOTO_NUM = 4;
	/**
	 * Photo count at the last grid tap, used only to work out how many more the picker may return.
	 */
	private int currentNum = 0;
	
	/**
	 * Comma-joined image ids from the upload response; they stay empty when no photos are
	 * uploaded, and doSubmit sends them as the complaint's image fields.
	 */
	private String smallimgs="";
	private String largeimgs="";
	/**
	 * Sent as the dishId query parameter; null if the launching intent had no orderId extra.
	 */
	private String orderId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_complain_layout);
		ButterKnife.bind(this);
		
		orderId = getIntent().getStringExtra("orderId");
		progressDialog = new ProgressDialog(context);
		// Non-cancelable, so the user cannot dismiss the dialog while a request is running.
		progressDialog.setCancelable(false);
		initTitle();
		initViews();
	}

	private ProgressDialog progressDialog;

	

	/**
	 * 标题栏设置
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);// 显示标题栏
		titleTxt.setText("我要投诉");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		
		
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		
	}

	/**
	 * 绑定组件
	 */
	private void initViews() {
		et_function.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Past 500 characters the text only turns red; doSubmit is what refuses to send
				// longer text.
				if (s.toString().length() > 500) {
					
					et_function.setTextColor(Color.RED);
				} else {
				
					et_function.setTextColor(Color.BLACK);
				}
			}
		});		
		
		adapter = MediaGridAdapter.getMediaApaterByType(0,
				MAX_PHOTO_NUM, MediaGridAdapter.photos, BusinessComplainActivity.this);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentNum = adapter.photos.size();
				// A tap at the position equal to the photo count is the cell after the last photo
				// and opens the picker; taps on photos do nothing here. Example: with 3 photos,
				// tapping position 3 lets the picker select at most 4 - 3 = 1 more.
				if (position == adapter.photos.size()) {
					MediaOptions mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO_NUM - currentNum).build();
					if (mediaOptions != null) {
						MediaPickerActivity.open(BusinessComplainActivity.this, REQUEST_MEDIA, mediaOptions);
					}
				}
			}
		});
	}

	/**
	 * 标题栏点击事件
	 */
	@Override
	public void onClick(View v) {
		// After the base class's handling, only the back button and the save text are acted on
		// here.
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.right_text:
			// Empty or whitespace-only text is rejected before any network work starts.
			if(TextUtils.isEmpty(et_function.getText().toString().trim())){
				showCustomToast("投诉是要有原因的哦");
			}else{
				// With photos, bitmap decoding and resizing run on a separate thread so they do
				// not block the UI; the result returns through mHandler.
				if(adapter.photos.size()>0){
					showProcess();
					//			上传压缩图
					new Thread(){
						@Override
						public void run() {
							getMultipartEntity();
						}
					}.start();
				}else{
					// No photos, so the complaint is sent at once with whatever smallimgs and
					// largeimgs hold, which is empty unless an earlier upload set them.
					doSubmit();
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are appended only until MAX_PHOTO_NUM is reached; the first item over the limit
		// shows a toast and the rest are dropped. The grid is refreshed even when the picker
		// returned nothing.
		if (resultCode == RESULT_OK && requestCode == REQUEST_MEDIA) {
			List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
			if (mediaItems != null) {
				for (MediaItem mi : mediaItems) {
					if (adapter.photos.size()< MAX_PHOTO_NUM) {
						adapter.photos.add(mi);
					} else {
						showCustomToast("图片最多选择"+MAX_PHOTO_NUM+"个");
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	private  void getMultipartEntity(){
		try {
			MultipartEntity entity= new MultipartEntity();
			for(int i=0;i<adapter.photos.size();i++){
				try {
					// An IOException on one photo skips only that photo, so the body may hold
					// fewer image parts than there are photos.
					Bitmap mBitmap = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels/2,dm.heightPixels/2);
					String path = adapter.photos.get(i).getPathOrigin(context);
					// The file name is the text after the last slash: for /sdcard/DCIM/a.jpg it is
					// a.jpg.
					String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
					entity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(mBitmap), fileName));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A missing user id or token is sent as "0" rather than leaving the part out.
			entity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null?"0":AppConstants.TOKENINFO.getUserId()));
	    	entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
			// This runs on the worker thread, so the entity is passed to mHandler. The handler was
			// created with the activity on the main thread, so handleMessage runs there and can
			// touch the UI.
			Message mes = new Message();
			mes.obj = entity;
			mes.what = 100;
			mHandler.sendMessage(mes);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 100){
				// The compression dialog is closed here, and upLoadImage opens it again for the
				// upload itself.
				stopProcess();
				final  MultipartEntity entity =(MultipartEntity) msg.obj;
				upLoadImage(entity);
			}
		}
	};
	
	/**
	 * 上传图片
	 *
	 */
	private void upLoadImage(final MultipartEntity entity) {
		// When offline, a toast is shown and nothing is sent.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			final RequestParams params=HttpTools.getRequestParams();
			params.setBodyEntity(entity);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								// The percentage comes from bytes transferred: current 512 of
								// total 2048 gives 25.
								setProcessMsg("进度: " + ((int)((float)current/total*100.0F)) + "%");
							} else {
								setProcessMsg("进度: " + ((int)((float)current/total*100.0F)) + "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							Log.i("info", "result==="+result);
							try {
								JSONObject json = new JSONObject(result);
								// Success is a JSON code of 200; any other code is shown to the
								// user with the server message, and the complaint is not
								// submitted.
								if (json.optInt("code") == 200) {// 请求成功
									JSONArray ja=json.getJSONArray("result");
									JSONBuilder jsonBuilder=JSONBuilder.getBuilder();
									List<ImageContainer> imglist=jsonBuilder.jsonToObjects(ja.toString(),ImageContainer.class);
									Log.i("info", "imglist-"+imglist);
									String sl="";
									String ll="";
									// Ids are joined with commas and the trailing comma is cut
									// off, so small ids 7 and 9 give "7,9".
									for(ImageContainer str:imglist){
										sl +=str.getSmall().getId()+",";
										ll +=str.getLarge().getId()+",";
									}
									smallimgs = sl.substring(0, sl.length()-1);
									largeimgs = ll.substring(0, ll.length()-1);
									
									// The complaint is sent only after a successful upload, so its
									// image fields carry the ids just returned.
									doSubmit();
								} else {
									showCustomToast( json.optInt("code")+" "+json.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("图片上传失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	
	/**
	 * 提交数据
	 */
	private void doSubmit() {
		String content = et_function.getText().toString();
		// Over 500 characters, the excess is reported and nothing is sent: 520 characters reports
		// 20 over.
		if (!TextUtils.isEmpty(content) && content.length() > 500) {
			showCustomToast("投诉内容长度最多500字哦^_^，您已超出" + (content.length() - 500) + "字~");
		} else {
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
	        // Identity and the order id travel as query parameters, while the complaint itself is
	        // the request body.
	        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("dishId", orderId); 
			
			ClientComplain complain = new ClientComplain();
			complain.setCause(content);
			complain.setLargeImageUrl(largeimgs);
			complain.setSmallImageUrl(smallimgs);
			// The header marks the body as JSON built from the ClientComplain fields.
			params.setHeader("Content-Type","application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(complain),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.BUSINESS_COMPLAIN,params,new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String content = responseInfo.result;
					Log.d("info", "doComplain**************************"+content);
					try {
						JSONObject json = new JSONObject(content);
						int code = json.getInt("code");
						// The dialog is closed once the reply parses; a reply without an integer
						// code goes to the catch, which closes it too.
						stopProcess();
						if(code==200)
						{	
							// Success shows a dialog whose button finishes the activity.
							SimpleDialog(context, "提示", "投诉成功，商家会在第一时间处理，感谢您对优圈的支持！\n", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									finish();
								}
							});
						}else{
								showCustomToast( json.optInt("code")+" "+json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					// A network or HTTP failure shows a retry toast and closes the progress
					// dialog.
					showCustomToast("投诉失败，请稍后重试..");
					stopProcess();
				}
			});
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cleanMediaItems is called on the adapter, which was built over MediaGridAdapter.photos,
		// a list reached through the class rather than owned by this activity.
		adapter.cleanMediaItems();
	}
}
