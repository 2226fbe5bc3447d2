/*
 * Lets a user compose a news post from a title, a type and a body that mixes text paragraphs with
 * pictures, then publishes it. Pictures chosen through MediaPickerActivity are inserted into the
 * editor. Submitting validates the title and paragraphs, then a worker thread builds a multipart
 * body of resized pictures and reports to mHandler on the main thread. With pictures, they are
 * uploaded first and the returned ids are matched to picture entries in order; without them, only
 * text paragraphs become FangleImage entries. doAddNews then posts the Fangle as JSON.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.FangleImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.PictureAndTextEditorView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Serves as its own click listener for the buttons and as the location listener registered in
 * initLocation.
 */
public class SchoolNewsAddActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {
	private Button btn_submit;
	private EditText et_title;
	private TextView tv_type;
	private TextView tv_collegename;
	private PictureAndTextEditorView contentEditText;
	/**
	 * Rebuilt from scratch before each publish, with one entry per non-empty editor item in editor
	 * order.
	 */
	private List<FangleImage> fangleImages = new ArrayList<FangleImage>();
	/**
	 * Longitude and latitude stay 0.0 until getLocation receives a non-null location.
	 */
	private double longitude = 0.0;
	private double latitude = 0.0;

	/**
	 * Read from the "fastpublish" intent extra; when true, a successful publish offers to open the
	 * news list instead of just closing.
	 */
	private boolean fastPublish = false;
	
	/**
	 * Request code that onActivityResult matches to recognise the picker's result.
	 */
	private  final static int REQUEST_MEDIA_CONTENT = 101;

	private TextView btnAddpic;

	private TextView btnPreview;

	/**
	 * Static, so the count is shared by every instance of this screen. It is reset when this
	 * screen is created and from the editor's picture count on each text change.
	 */
	private static int current_photo_count = 0;
	/**
	 * Cap on pictures per post; the picker is opened with this minus current_photo_count, so with
	 * 3 pictures already in the editor up to 6 more can be chosen.
	 */
	private final static int TOTAL_PHOTO_NUM = 9;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_news_add);
		// Reset here because the static count would otherwise carry over from a previous instance
		// of this screen.
		current_photo_count = 0;
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initLocation();
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
		tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
		et_title = (EditText) findViewById(R.id.news_add_et_title);
		tv_type = (TextView) findViewById(R.id.news_add_tv_type);

		btnAddpic = (TextView) findViewById(R.id.btn_addpic);
		btnAddpic.setOnClickListener(this);
		
		btnPreview = (TextView) findViewById(R.id.btn_preview);
		btnPreview.setOnClickListener(this);
		contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
		// Recounts pictures after every edit, so deleting a picture from the editor frees a slot
		// for the next picker launch.
		contentEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i("info", contentEditText.getmContentList().toString());
				current_photo_count = contentEditText.getPictureCount();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		btn_submit = (Button) findViewById(R.id.news_add_publish_btn);
		// Shows the college name looked up from the logged-in user's college id.
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(this, AppConstants.USERINFO.getCollegeId()));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA_CONTENT) {
			if (resultCode == RESULT_OK) {
				// Returns the chosen media items, or null, in which case nothing is inserted.
				List<MediaItem> listImgSelected = MediaPickerActivity.getMediaItemSelected(data);
				if(listImgSelected!=null){
					int size = listImgSelected.size();
					// Raised by the number picked before insertion; the text watcher may then
					// replace it with the editor's own count as each picture lands.
					current_photo_count += size;
					for (MediaItem mediaItem : listImgSelected) {
						String path = mediaItem.getPathOrigin(context);
						//自己实现插入图片到指定位置
						contentEditText.insertBitmap(path);
					}
				}
			}
		}
	}
	
	public void back(View view) {
		finish();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_addpic:
			// Builds multi-select picker options whose limit is the remaining slots; once 9
			// pictures are present the limit is 0.
			MediaOptions options = new MediaOptions.Builder()
			.canSelectMultiPhoto(true)
			.setMaxCount(TOTAL_PHOTO_NUM - current_photo_count)
			.build();
			
        	if(options!=null){
        		MediaPickerActivity.open(this, REQUEST_MEDIA_CONTENT, options);
        	}
			break;
		case R.id.btn_preview:
			// Builds a Fangle from the current fields for preview only, sending nothing; tv_type's
			// tag must hold an integer code string, otherwise parseInt throws.
			Fangle fangle = new Fangle();
            fangle.setTitle(et_title.getText().toString().trim());
            fangle.setNickName(AppConstants.USERINFO.getNickName());
            fangle.setType((Integer.parseInt(tv_type.getTag().toString())));
            fangle.setCollege(AppConstants.USERINFO.getCollegeId());
            fangle.setCreateTime(TimeUtils.getTimeString());
            Intent intent = new Intent(context,SchoolNewsPreviewActivity.class);
            intent.putExtra("fangle", fangle);
            intent.putExtra("content", contentEditText.getEditableText().toString());
            startActivity(intent);
			break;
		// Both the type button and the type label open the same selection dialog, fed by the
		// item-name and code arrays, targeting tv_type.
		case R.id.news_type_button:
		case R.id.news_add_tv_type:
			showSelectDialog(R.array.fangle_item,R.array.fangle_code, tv_type);
			break;
		case R.id.news_add_publish_btn:
			validate();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order: empty title, title over 200 characters (230 characters reports 30
	 * over), then contentCheck; only when all pass are the progress indicator and worker thread
	 * started.
	 */
	private void validate() {
		if("".equals(et_title.getText().toString().trim())){
			showCustomToast("请输入标题");
			return;
		}
		if (!TextUtils.isEmpty(et_title.getText().toString().trim())
				&& et_title.getText().toString().trim().length() > 200){
			showCustomToast("标题长度最多200字哦^_^，您已超出" + (et_title.getText().toString().trim().length() - 200) + "字~");
			return;
		}
		if(contentCheck()){
			//执行发布新闻操作
			showProcess();
			// Picture resizing and encoding run off the main thread; results come back only
			// through mHandler messages.
			new Thread(){
				public void run() {
					getMultipartEntity(contentEditText.getmContentList());
				};
			}.start();
		}
	}
	
	/**
	 * Requires non-empty editor text and at least one content item, and rejects any single item
	 * over 5000 characters, e.g. a 5001-character paragraph; picture paths are items too and pass
	 * the same check.
	 */
	private boolean contentCheck(){
		if(!TextUtils.isEmpty(contentEditText.getText().toString())
				&& contentEditText.getmContentList().size() > 0){
			for (String sub : contentEditText.getmContentList()) {
				if (!TextUtils.isEmpty(sub) && sub.length() > 5000){
					showCustomToast("内容存在超长的段落(每段不超过5000字)");
					return false;
				}
			}
			return true;
		}else{
			showCustomToast("内容不能为空");
			return false;
		}
	}
	
	/**
	 * Walks the editor items, adding each image path as an "images" part resized to half the
	 * screen size, then adds credentials and sends message 100 with the entity, 200 when no image
	 * was found, or 300 if a picture fails.
	 */
	private void getMultipartEntity(List<String> path){
		try {
			//获取参数
			MultipartEntity entityParam = new MultipartEntity();
			boolean hasImg = false;
			for (int i = 0; i < path.size(); i++) {
				if(FileTypeUtil.isImageFileType(path.get(i))){
					try {
						hasImg = true;
						Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
								Uri.parse("file://" + path.get(i)), dm.widthPixels/2, dm.heightPixels/2);
						// Uses the text after the last '/' as the part's file name, e.g.
						// "/sdcard/a.jpg" gives "a.jpg".
						String name = path.get(i).substring(path.get(i).lastIndexOf("/")+1, path.get(i).length());
						entityParam.addPart("images",new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
					} catch (IOException e) {
						e.printStackTrace();
						// Stops at the first picture that cannot be processed, so no partial
						// upload is attempted.
						mHandler.sendEmptyMessage(300);
						return;
					}
				}
			}
			// Missing user or token ids are sent as "0" rather than omitted.
			entityParam.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			entityParam.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			Message msg = new Message();
			if(hasImg){
				msg.obj = entityParam;
				msg.what = 100;
			}else{
				msg.what = 200;
			}
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created during activity construction on the main thread, so its messages are handled there,
	 * where views and dialogs may be touched.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 100 uploads the pictures first, 200 publishes text only, and 300 reports a
			// picture-processing failure.
			if(msg.what==100){
				stopProcess();
				MultipartEntity entity = (MultipartEntity)msg.obj;
				upLoadImage(entity);
			}else if(msg.what==200){
				stopProcess();
				// Cleared first so a retried publish does not duplicate entries.
				fangleImages.clear();
				for (String sub : contentEditText.getmContentList()) {
					if (TextUtils.isEmpty(sub)){
						continue;
					}
					FangleImage fangleImage = new FangleImage();
					fangleImage.setRemark(sub);
					fangleImages.add(fangleImage);
				}
				//执行发布新闻操作
				doAddNews();
			}else if(msg.what==300){
				stopProcess();
				showCustomToast("图片处理失败，请重试");
			}
		}
	};
	
	/**
	 * 上传图片
	 */
	private void upLoadImage(MultipartEntity entity){
		// Checks connectivity before posting the multipart entity to the image upload endpoint;
		// without a connection only a toast is shown.
		if(NetworkState.hasInternet(this)){
			showProcess();
			RequestParams rp = HttpTools.getRequestParams();
			rp.setBodyEntity(entity);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, rp, new RequestCallBack<String>() {
				
				@Override
				public void onStart() {
					setProcessMsg("上传图片");
				}
				
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if(isUploading){
						// Shows a whole-number percentage, e.g. 512 of 2048 bytes gives 25%; both
						// branches show the same text.
						setProcessMsg("进度: " + (int)(((float)current/(float)total)*100) + "%");
					}else{
						setProcessMsg("进度: " + (int)(((float)current/(float)total)*100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String json = responseInfo.result;
					Log.i("info", "result===" + json);
					try {
						JSONObject jobj = new JSONObject(json);
						// Code 200 means success; "result" is read as one ImageContainer per
						// uploaded picture.
						if (jobj.optInt("code")==200) {
							JSONArray ary = jobj.getJSONArray("result");
							List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(ary.toString(), ImageContainer.class);
							Log.i("info", "imglist-"+imglist);
							fangleImages.clear();
							// index pairs the nth picture item with the nth returned container,
							// relying on the server keeping upload order and returning one
							// container per picture.
							int index = 0;
							for (String sub : contentEditText.getmContentList()) {
								if (TextUtils.isEmpty(sub)){
									continue;
								}
								FangleImage fangleImage = new FangleImage();
								// Uses the same image test as getMultipartEntity, so the picture
								// items here are the ones that were uploaded.
								if (FileTypeUtil.isImageFileType(sub)) {
									fangleImage.setSmallImageUrl(imglist.get(index).getSmall().getId());
									fangleImage.setLargeImageUrl(imglist.get(index).getLarge().getId());
									index++;
								}
								else{
									fangleImage.setRemark(sub);
								}
								fangleImages.add(fangleImage);
							}
							//执行发布新闻操作
							doAddNews();
						} else {
							Log.i("info", jobj.toString());
							// Server-side failures show the returned code and message; no publish
							// follows.
							showCustomToast(jobj.optInt("code")+" : "+ jobj.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					SchoolNewsAddActivity.this.showCustomToast("图片上传失败，稍后请重试");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Sends userId and tokenId as query parameters and the Fangle as a UTF-8 JSON body;
	 * fangleImages is attached only when it has entries, and the post is marked with top 0.
	 */
	private void doAddNews() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		Fangle fangle = new Fangle();
		fangle.setTitle(et_title.getText().toString().trim());
		fangle.setType((Integer.parseInt(tv_type.getTag().toString())));
		fangle.setCollege(AppConstants.USERINFO.getCollegeId());
		fangle.setUserId(AppConstants.TOKENINFO.getUserId());
		fangle.setTop(0);
		if(fangleImages.size()>0){
			fangle.setFangleImages(fangleImages);
		}
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(
					JSONBuilder.getBuilder().toJson(fangle), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.send(HttpRequest.HttpMethod.POST, Config.FANGLE_NEW_UPDATE, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info",
								"doAddNews**************************"
										+ responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							// On success, SchoolNewsActivity.isNeedRefresh is set so the list
							// reloads the next time it is shown.
							if (obj.getInt("code") == 200) {
								SchoolNewsActivity.isNeedRefresh = true;
								// Offers the list dialog when fastPublish is set or when the
								// college being browsed differs from the user's own; otherwise a
								// toast is shown and the screen closes.
								if (fastPublish
										|| !AppConstants.indexCollegeId
												.equals(AppConstants.USERINFO
														.getCollegeId())) {
									CustomDialog(context, "确认","发布成功！是否前往列表查看？",0);
									okButton.setText("立即查看");
									okButton.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// When switching, indexCollegeId is updated and the
											// "action_demo_changecollege" broadcast is sent before
											// the list opens for that college.
											if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
												AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
												Intent intent = new Intent();
										        intent.setAction("action_demo_changecollege");
										        sendBroadcast(intent);
											}
											startActivity(new Intent(context,SchoolNewsActivity.class).putExtra("collegeId", AppConstants.indexCollegeId));
											finish();
										}
									});
									cancelButton.setText("不用了");
									cancelButton.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											finish();
										}
									});
								}else{
									showCustomToast("发布成功！");
									finish();
								}
							} else {
								showCustomToast(obj.optInt("code") + " : "+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						// Runs after both the success and the error branch; after a JSON error
						// stopProcess has already been called once.
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("发布失败，稍后请重试");
						stopProcess();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onStart() {
					}
				});
	}
	
	/**
	 * Registers this screen as the listener before starting the location request, so the callback
	 * has a receiver.
	 */
	private void initLocation() {
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}
	
	@Override
	public void getLocation(BDLocation location) {
		// A null location is ignored, leaving the previous coordinates in place.
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
	}
}
