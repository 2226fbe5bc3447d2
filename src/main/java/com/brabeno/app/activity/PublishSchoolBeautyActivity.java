/*
 * Lets a user publish a school beauty entry by choosing up to nine photos, entering a name and a
 * description, and sending them together with the user's college. Tapping send runs sentBtn, which
 * validates the input and starts a worker thread. That thread runs getMultipartEntity, which
 * resizes each photo and passes the finished multipart body to mHandler. The handler calls
 * sendToPicture to upload the images. If the server returns code 200, the returned small and large
 * image ids are joined into comma lists and sendToServer posts the Beauty record as JSON. The
 * shared static list Bimp.photos holds the chosen photos for the grid, the picker result and the
 * upload, and it is cleared on leaving or after a successful publish.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Beauty;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 校草校花发表
 */

public class PublishSchoolBeautyActivity extends NormalActivity {
	private EditText et_name;
	private TextView tv_wordCount;
	private EditText et_describ;
	private TextView info_tv_college;
	private WarpGridView photo_gridview;
	private GridAdapter photoAdapter;
	private Context mContext;
	/**
	 * Comma-separated small image ids from the image upload response. It stays empty until
	 * sendToPicture succeeds and is read by sendToServer.
	 */
	private String smallImgs = "";
	private String largeImgs = "";
	/**
	 * Raw body of the image upload response, kept for parsing and logging.
	 */
	private String resultPic;
	/**
	 * 0 when the "sex" extra is exactly "0", otherwise 1. It is sent as the Beauty sex and passed
	 * on as a string extra after publishing.
	 */
	private int sexValue = 0;
	private String sex;
	private TextView title_tv;
	/**
	 * Adapter mode. Any other value makes GridAdapter read Bimp.videos instead of Bimp.photos.
	 */
	private static final int MEDIA_TYPE_PHOTO = 0;
	private static final int REQUEST_MEDIA = 100;
	/**
	 * Caps Bimp.photos in the picker options, in onActivityResult and in the grid, which hides the
	 * add cell once the cap is reached.
	 */
	private static final int MAX_PHOTO = 9;
	/**
	 * Read from the "fastpublish" extra, defaulting to false. When true, a successful publish
	 * always shows the follow-up dialog.
	 */
	private boolean fastPublish = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_school_beauty);
		// The launching intent must carry extras, because "sex" and "fastpublish" are read from
		// them.
		Bundle data = getIntent().getExtras();
		sex = data.getString("sex");
		fastPublish = data.getBoolean("fastpublish",false);
		mContext = this;
		photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
		// A transparent selector so tapped grid cells show no highlight.
		photo_gridview.setSelector(new ColorDrawable(0));
		photoAdapter = new GridAdapter(this);
		photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cell after the last photo is the add button. With 3 photos, positions 0 to 2
				// are photos and position 3 opens the picker, but only while fewer than MAX_PHOTO
				// are held.
				if (position == Bimp.photos.size()) {
					if (Bimp.photos.size() < MAX_PHOTO) {
						// The picker allows up to MAX_PHOTO picks however many photos are already
						// held. Any surplus is dropped in onActivityResult.
						MediaOptions mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO).build();
						if(mediaOptions != null) { 
							MediaPickerActivity.open(PublishSchoolBeautyActivity.this, REQUEST_MEDIA,
									mediaOptions);
						}
					}
				}

			}
		});
		et_name = (EditText) findViewById(R.id.tv_talk);
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		et_describ = (EditText) findViewById(R.id.school_beauty_et);
		et_describ.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// While a finger is on the description, the parent may not intercept the touch, so
				// the EditText can scroll its own text. Interception is allowed again on
				// ACTION_UP, and returning false leaves normal EditText handling in place.
				view.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					view.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				default:
					break;
				}
				return false;
			}
		});
		et_describ.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the length against 1000 and turns red past it, so 1005 characters shows
				// "(1005/1000)" in red. Typing is not blocked, because the limit is enforced in
				// sentBtn.
				int len = s.toString().length();
				if (len > 1000) {
					tv_wordCount.setTextColor(Color.RED);
				} else {
					tv_wordCount.setTextColor(Color.BLACK);
				}
				tv_wordCount.setText("(" + len + "/1000)");
			}
		});

		info_tv_college = (TextView) this.findViewById(R.id.info_tv_college);
		title_tv=(TextView)this.findViewById(R.id.title_tv);
		// A null value or any sex other than "0" selects sexValue 1 and the second title.
		if(null!=sex&&sex.equals("0")){
			sexValue=0;
			title_tv.setText("上传校草照片");
		}else{
			sexValue=1;
			title_tv.setText("上传校花照片");
		}
		// The college name is looked up from the user's college id. When the id is null the field
		// is left untouched, and sentBtn rejects an empty college text.
		if (AppConstants.USERINFO.getCollegeId() != null)
			info_tv_college.setText(SelectCollegeActivity.getCollegeNameById(
					PublishSchoolBeautyActivity.this,
					AppConstants.USERINFO.getCollegeId()));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and a confirmation dialog is shown instead. Its negative button
		// confirms leaving and clears Bimp.photos first, so the shared list does not carry over to
		// the next visit. The positive button only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// 这里重写返回键
			new AlertDialog.Builder(this)
	          .setTitle("确定退出编辑")
	          .setMessage("退出编辑后内容将被清空")
	          .setIcon(R.drawable.ic_launcher)
	          .setNegativeButton("确定", new DialogInterface.OnClickListener() {

	              public void onClick(DialogInterface dialog, int which) {
	            	  Bimp.photos.clear();
	            	  finish();
	              }
	          })
	          .setPositiveButton("取消", new DialogInterface.OnClickListener() {

	              public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	              }

	          })
	          .create()
	          .show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_MEDIA) {
			if (resultCode == android.app.Activity.RESULT_OK) {
				List<MediaItem> mMediaSelectedList = MediaPickerActivity
						.getMediaItemSelected(data);

				if (mMediaSelectedList != null) {
					// Only the first item's type is checked. Items are then added until the list
					// holds MAX_PHOTO, and each extra item shows a toast. For example, with 7 held
					// and 4 picked, 2 are added and 2 toasts appear.
					if (mMediaSelectedList.get(0).isPhoto()) {
						for (MediaItem item : mMediaSelectedList) {
							if(Bimp.photos.size()<MAX_PHOTO){
								Bimp.photos.add(item);
							}else{
								ToastUtil.showL(mContext, "图片最多选择"+MAX_PHOTO+"个");
							}

						}
						photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
						photoAdapter.notifyDataSetChanged();
					}
				} else {
					// A null result is only logged, and the grid stays as it was.
					Log.e("MediaChooseResult", "Error to get media, NULL");
				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Backs the photo grid. The count is the list size plus one for the trailing add cell, so 0
	 * photos gives a single add cell.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int mediaType = 0;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setMediaType(int mediaType) {
			this.mediaType = mediaType;
		}

		public int getMediaType() {
			return mediaType;
		}

		@Override
		public int getCount() {
			if (mediaType == MEDIA_TYPE_PHOTO) {
				Log.i("count", (Bimp.photos.size() + 1) + "");
				return (Bimp.photos.size() + 1);
			} else {
				Log.i("count", (Bimp.videos.size() + 1) + "");
				return (Bimp.videos.size() + 1);
			}

		}

		@Override
		public Object getItem(int position) {
			Log.i("getItem", position + "");
			// Returns the media item at the position from the list chosen by the current mode.
			if (mediaType == MEDIA_TYPE_PHOTO) {
				return Bimp.photos.get(position);
			} else {
				return Bimp.videos.get(position);
			}

		}

		@Override
		public long getItemId(int position) {
			Log.i("getItemId", position + "");
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is ignored, so each cell gets a
			// fresh holder and its own delete listener.
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			ViewHolder vh = new ViewHolder();
			vh.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			vh.videoPlayBtn = (ImageButton) convertView
					.findViewById(R.id.video_paly_btn);
			vh.deleteVideoBtn = (ImageButton) convertView
					.findViewById(R.id.video_item_delete_btn);
			vh.deletePhotoBtn = (ImageButton) convertView
					.findViewById(R.id.photo_item_delete_btn);

			vh.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the photo at the position captured when this cell was built.
					// notifyDataSetChanged then rebinds every cell, so the remaining positions
					// line up again.
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});

			convertView.setTag(vh);

			if (mediaType == MEDIA_TYPE_PHOTO) {
				// Builds the add cell with the add icon and no delete button. When position equals
				// MAX_PHOTO, nine photos are held and the image is hidden so no more can be added.
				if (position == Bimp.photos.size()  ) {
					vh.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					vh.deletePhotoBtn.setVisibility(View.GONE);
					if(position ==MAX_PHOTO){
						vh.image.setVisibility(View.GONE);
					}
				} else {
					// Loads the photo from its origin URI into the cell through ImageLoader, using
					// the app-wide display options.
					ImageViewAware imgViewAware = new ImageViewAware(
							vh.image, false);
					ImageLoader.getInstance().displayImage(
							Bimp.photos.get(position).getUriOrigin().toString(),
							imgViewAware,
							App.getImageLoaderDisplayOpition());
					vh.deletePhotoBtn.setVisibility(View.VISIBLE);
				}

			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn;
			public ImageButton deleteVideoBtn;
			public ImageButton deletePhotoBtn;
		}

	}
	/**
	 * Posts the multipart body to url and shows progress text while it sends. The response is
	 * parsed to collect image ids and start the second request.
	 */
	private void sendToPicture(String url, MultipartEntity multipartEntity){
		RequestParams params = HttpTools.getRequestParams();
		showProcess();

		params.setBodyEntity(multipartEntity);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				url, 
				params, 
				new RequestCallBack<String>() { 
					@Override  
					public void onStart() { 
						setProcessMsg("上传图片");
					} 

					@Override 
					public void onLoading(long total, long current, boolean isUploading) { 
						if(isUploading){  
							// Progress is computed in float and truncated, so 300 of 1200 bytes
							// shows 25%. Both branches produce the same text.
							setProcessMsg("进度: "+(int)(((float)current/(float)total)*100)+"%");
						}else{  
							setProcessMsg("进度: "+(int)(((float)current/(float)total)*100)+"%"); 
						}
					} 

					@Override 
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						resultPic=responseInfo.result;
						Log.d("resul", resultPic);

						try {
							JSONObject ob = new JSONObject(resultPic);
							int code = ob.optInt("code");
							// On code 200, "result" is an array of image containers. Each
							// container adds its small and large id plus a trailing comma.
							if (code == 200) {
								JSONArray jarr = ob.getJSONArray("result");

								Iterator<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(jarr.toString(), ImageContainer.class).iterator();
								ImageContainer temp = null;
								String smallImg = "";
								String largeImg = "";
								while(containers.hasNext()){
									temp = containers.next();
									smallImg += temp.getSmall().getId() + ",";
									largeImg += temp.getLarge().getId() + ",";
								}
								// Drops the trailing comma, turning "12,13," into "12,13".
								smallImgs = smallImg.substring(0, smallImg.length() - 1);
								largeImgs = largeImg.substring(0, largeImg.length() - 1);
								// The entry is posted only after both id lists are stored, because
								// sendToServer reads them.
								sendToServer(Config.SCHOOL_BEAUTY_CREATE);
							} else {
								// On any other code, "result" is itself a JSON string whose "msg"
								// field is shown.
								String result = ob.optString("result");
								JSONObject jsonResult = new JSONObject(result);
								showCustomToast(jsonResult.optString("msg"));
							}
						} catch (JSONException e) {
							// Parse errors are only printed. The progress display was already
							// stopped above.
							e.printStackTrace();
						}

					} 

					@Override 
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("上传失败");
					} 
				});
	}
	/**
	 * 上传校草校花
	 * @param view
	 */
	public void sentBtn(View view){

		/**
		 * 验证数据
		 */
		if("".equals(et_name.getText().toString().trim())){
			// Checks run in this order: the trimmed name, the trimmed college text, then the
			// untrimmed description. Only the first failure is shown.
			showCustomToast("请填写姓名");
		}else if("".equals(info_tv_college.getText().toString().trim())){
			showCustomToast("请填写高校名称");
		}else if("".equals(et_describ.getText().toString())){
			showCustomToast("描述不能为空");
		}else{
			// 判断是否超出字数限制
			String userName = et_name.getText().toString();
			// Lengths are checked on the untrimmed text. A 40-character name reports that it is
			// over by 5.
			if (!TextUtils.isEmpty(userName)
					&& userName.length() > 35) {
				showCustomToast("姓名长度最多35字哦^_^，您已超出"
						+ (userName.length() - 35) + "字~");
				return;
			}
			String description = et_describ.getText().toString();
			if (!TextUtils.isEmpty(description)
					&& description.length() > 1000) {
				showCustomToast("描述长度最多1000字哦^_^，您已超出"
						+ (description.length() - 1000) + "字~");
				return;
			}
			// At least one photo is required before anything is sent.
			if (Bimp.photos.size() <= 0) {
				showCustomToast("请选择图片");
			} else {
				// Progress is shown before the worker thread starts, so bitmap resizing and
				// encoding stay off the UI thread.
				showProcess();
				new Thread(){
					@Override
					public void run() {
						getMultipartEntity();
					}
				}.start();
			}

		}
	}
	/**
	 * Created as a field initializer, so it runs on the thread that constructs the activity. It
	 * receives what 100 with the finished entity, stops the progress shown by sentBtn, and starts
	 * the upload, which shows its own progress.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				stopProcess();
				MultipartEntity multipartEntity = (MultipartEntity) msg.obj;
				// 上传图片
				sendToPicture(Config.UPLOAD_IMAGE, multipartEntity);
			}
		}
		};
	/**
	 * Runs on the worker thread. Each photo is resized to half of dm's width and height and added
	 * as an "images" part. An IOException on one photo skips only that photo. If a string part
	 * throws, no message is posted and the upload never starts.
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity multipartEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				try {
					Bitmap bitmap =
							BitmapUtil.getResizedBitmap(mContext, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels / 2,
									dm.heightPixels / 2);
					String filepath = Bimp.photos.get(i).getPathOrigin(mContext);
					// Takes the last path segment as the part's filename, so "/x/y/photo.jpg"
					// becomes "photo.jpg".
					String filename =
							filepath.substring(filepath.lastIndexOf("/") + 1,
									filepath.length());
					multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// A null user id or token id is sent as "0".
			multipartEntity
					.addPart(
							"userId",
							new StringBody(
									AppConstants.TOKENINFO.getUserId() == null ? "0"
											: AppConstants.TOKENINFO
													.getUserId()));
			multipartEntity.addPart("tokenId",
					new StringBody(
							AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO
									.getTokenId() : "0"));
			// The entity is handed to mHandler so the upload and its UI calls start on the
			// handler's thread.
			Message msg = new Message();
			msg.obj = multipartEntity;
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 将数据上传到服务器
	 */
	private void sendToServer(String url){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId() == null ? "0":AppConstants.TOKENINFO.getTokenId());
		Beauty beauty = new Beauty();
		beauty.setSex(sexValue);
		beauty.setUserId(AppConstants.TOKENINFO.getUserId());
		beauty.setSmallImageUrl(smallImgs);
		beauty.setLargeImageUrl(largeImgs);
		beauty.setName(et_name.getText().toString().trim());
		beauty.setDescription(et_describ.getText().toString().trim());
		beauty.setCollegeId(AppConstants.USERINFO.getCollegeId()); 
		params.setHeader("Content-Type", "application/json");  
		try { 
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(beauty), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(beauty).toString());
		} catch (UnsupportedEncodingException e1) { 
			e1.printStackTrace();
		}

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {  
				stopProcess();
				Log.d("Info", "responseInfo.result"+responseInfo.result);
				try {
					JSONObject ob = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(ob.optInt("code")));
					// On success the shared photo list is cleared. The follow-up dialog appears
					// when fastPublish is set or when the index college differs from the user's
					// college. Otherwise a toast is shown and the screen closes.
					if (ob.optInt("code") == 200) {
						Bimp.photos.clear();
						if(fastPublish||!AppConstants.indexCollegeId.equals(AppConstants.USERINFO
								.getCollegeId())){
							CustomDialog(context,"确认","发布成功！是否前往列表查看？",0);
							okButton.setText("立即查看");
							okButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// If the colleges still differ, the user's college becomes the
									// index college and "action_demo_changecollege" is broadcast.
									// The list screen then opens with the sex and that college id.
									if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO
											.getCollegeId())){
										AppConstants.indexCollegeId=AppConstants.USERINFO
												.getCollegeId();
										Intent intent = new Intent();
										intent.setAction("action_demo_changecollege");
										sendBroadcast(intent);
									}
									Intent intent =new Intent(context,SchoolBeautyTopChangeActivity.class);
									intent.putExtra("sex", ""+sexValue);
									intent.putExtra("collegeId",  AppConstants.indexCollegeId);
									startActivity(intent);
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
						// Shows the server's code and its "message" field. The photos are kept so
						// the user can retry.
						showCustomToast("上传失败"+ob.optInt("code")+" : "+ob.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 

			@Override
			public void onFailure(HttpException error, String msg) { 
				stopProcess();
				showCustomToast("上传失败");
			}
		});
	}


	@Override
	public void back(View view){
		// Clears the shared photo list before closing so it does not carry over to the next visit.
		Bimp.photos.clear();
		finish();
	}
}
