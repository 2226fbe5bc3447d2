/*
 * Lets the user compose a campus-scenery post: pick up to nine photos into the static list
 * Bimp.photos, enter a name and a description, choose a college, then publish. Publishing has two
 * stages. sentBtn validates the form and starts a worker thread that compresses every photo into a
 * multipart entity and passes it to mHandler. The main thread then uploads the images in
 * sendToPicture, joins the returned small and large image ids, and sendToServer posts a JSON
 * CampusView. GridAdapter draws Bimp.photos plus a trailing add tile, and Bimp.photos is cleared
 * on exit or after a successful publish.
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
import android.widget.LinearLayout;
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
import com.brabeno.app.model.CampusView;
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
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class PublishSchoolViewActivity extends NormalActivity implements View.OnClickListener  {
	private Context mContext;
		/**
		 * Photo mode for GridAdapter; any other media type makes the adapter count and fetch from
		 * Bimp.videos instead.
		 */
		private static final int MEDIA_TYPE_PHOTO = 0;
		private static final int COLLEGEREQUEST = 1000;
	    /**
	     * Photo cap, enforced both when the picker is opened and when its results are appended.
	     */
	    private static final int MAX_PHOTO = 9;
	    private static final int REQUEST_MEDIA = 100;
	    private GridAdapter photoAdapter;
    private EditText et_viewname,et_describ;
	private WarpGridView photo_gridview;
	private LinearLayout btn_college;
	private TextView info_tv_college,tv_wordCount;
	/**
	 * Comma-joined image ids filled by the upload callback in sendToPicture and read by
	 * sendToServer when building the CampusView.
	 */
	private String smallImgs="",largeImgs="";
	private String resultPic;
	/**
	 * Read from the "fastpublish" extra; when true, the success dialog is shown even if the index
	 * college already matches the user's college.
	 */
	private boolean fastPublish = false;	

	/**
	 * Created during construction on the main thread, so handleMessage runs there;
	 * getMultipartEntity posts the finished entity from its worker thread to this handler.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 100 is what getMultipartEntity sends; stopping the progress first lets
			// sendToPicture show its own.
			if (msg.what == 100) {
				stopProcess();
				sendToPicture(Config.UPLOAD_IMAGE, (MultipartEntity) msg.obj);
				
			}
			
		}	
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.publish_school_view);
	    mContext = this;
		fastPublish = getIntent().getBooleanExtra("fastpublish",false);
		photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
		// A transparent selector removes the default press highlight on grid cells.
		photo_gridview.setSelector(new ColorDrawable(0));
		photoAdapter = new GridAdapter(this);
		photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
					 // The add tile is the extra cell at index photos.size(), so only that cell
					 // opens the picker. For example, with 3 photos, tapping position 3 opens it
					 // and positions 0 to 2 do nothing.
					 if (position == Bimp.photos.size() && Bimp.photos.size() < MAX_PHOTO) {///一开始必须显示一个添加的加号
						
						
							MediaOptions mediaOption = new MediaOptions.Builder()
							.canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO)
							.build();
							if (mediaOption != null) {
								MediaPickerActivity.open(
										PublishSchoolViewActivity.this,
										REQUEST_MEDIA,
										mediaOption);
							}
					}
				}
			});
		
		
		et_viewname = (EditText) findViewById(R.id.et_viewname);
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		et_describ = (EditText) findViewById(R.id.school_describ_et);
		// While a finger is on the description box, the parent is asked not to intercept touches,
		// so the box can scroll its own text; ACTION_UP gives touches back to the parent.
		// Returning false leaves normal EditText handling intact.
		et_describ.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

					v.getParent().requestDisallowInterceptTouchEvent(true);
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
				return false;
			}						
		});
		et_describ.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
					// The counter turns red above 1000, e.g. "(1005/1000)". It counts untrimmed
					// text, while sentBtn checks the trimmed length against the same limit.
					final int count = 1000;		
					int wordCountNums = s.toString().length();
					if (wordCountNums > count) {
						tv_wordCount.setTextColor(Color.RED);			
					}else {
						tv_wordCount.setTextColor(Color.BLACK);			
					}
					tv_wordCount.setText("("+wordCountNums+"/"+count+")");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		  info_tv_college = (TextView) findViewById(R.id.info_tv_college);
		  btn_college = (LinearLayout) findViewById(R.id.ll_college);
		//默认使用用户所在高校
		  if (AppConstants.USERINFO.getCollegeId() != null
					&& !AppConstants.USERINFO.getCollegeId().equals("")) {
				info_tv_college.setText(SelectCollegeActivity.getCollegeNameById(PublishSchoolViewActivity.this, AppConstants.USERINFO.getCollegeId()));
				info_tv_college.setTag(AppConstants.USERINFO.getCollegeId());
			}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and a confirmation dialog is shown; only its "确定" button clears the
		// shared photo list and finishes, while "取消" just dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			new AlertDialog.Builder(PublishSchoolViewActivity.this)
			.setTitle("确定退出编辑")
			.setMessage("退出编辑后内容将被清空")
					.setIcon(R.drawable.ic_launcher)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Bimp.photos.clear();
									PublishSchoolViewActivity.this.finish();
								}

							})
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void back(View v){
		// Clears the static photo list so the next session starts empty, then closes.
		Bimp.photos.clear();
		PublishSchoolViewActivity.this.finish();
	}
	@Override
	public void onClick(View v) {
		// Opens the college picker with REQUESTFROM 700; its choice comes back in onActivityResult
		// under COLLEGEREQUEST.
		if (v.getId() == R.id.ll_college) {
			Intent intent = new Intent(context, SelectCollegeActivity.class);
			intent.putExtra("REQUESTFROM", 700);
			startActivityForResult(intent, COLLEGEREQUEST);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whether the result is photos is judged by the first item. Items are appended until the
		// cap, and each item beyond it gives a toast: with 7 photos held, picking 4 adds 2 and
		// shows the toast twice.
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
				            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
				            if (mMediaSelectedList != null) {		        		
				        		if (mMediaSelectedList.get(0).isPhoto()) {
				        			for(MediaItem item : mMediaSelectedList) {		        				
				        				if (Bimp.photos.size() < MAX_PHOTO) {
				        					Bimp.photos.add(item);
				        				} else {
				        					ToastUtil.showL(mContext, "图片最多选择"+MAX_PHOTO+"个");
				        				}
				        			}
				        			photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
				        			photoAdapter.notifyDataSetChanged();
				        		}
				            } else {
				                Log.e("MediaChooseResult", "Error to get media, NULL");
				            }
				            
				        } 
				else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {
					// The code is kept as the tag and the name as the text, matching how the
					// default college is stored in onCreate.
					String returncode = data.getExtras().get("KEY_COLLEGECODE").toString();
					String returnname = data.getExtras().get("KEY_COLLEGENAME").toString();
					info_tv_college.setText(returnname);
					info_tv_college.setTag(returncode);
	}

		// The superclass receives every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
}
	
	  /**
	   * Runs on the worker thread started by sentBtn. Each photo is decoded scaled toward half the
	   * screen size, converted to bytes, and added as an "images" part. An IOException on one
	   * photo skips only that photo. userId and tokenId fall back to "0" when null. If building
	   * the string parts throws, no message reaches mHandler.
	   */
	  private void getMultipartEntity(){
			try {
				MultipartEntity imagesMultipartEntity = new MultipartEntity();
				Bitmap resizedBitmap;
				for(int i=0; i< Bimp.photos.size(); i++){
					byte imgage[]; //压缩后图片的字节数组
					try {
						resizedBitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
						String aImagePath = Bimp.photos.get(i).getPathOrigin(context);
						// Takes the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
						// "a.jpg", as the part's file name.
						String imageName = aImagePath
								.substring(aImagePath.lastIndexOf("/") + 1, aImagePath.length());
						imgage =  FileUtils.getByteArrayFromBitmap(resizedBitmap);
						imagesMultipartEntity.addPart("images", new ByteArrayBody( imgage, imageName));
					} catch (IOException e) {
					    e.printStackTrace();
					}
				}
				imagesMultipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId()));
				imagesMultipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
				Message message = new Message();
				message.obj = imagesMultipartEntity;
				message.what = 100;
				mHandler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	/**
	 * POSTs the multipart entity. Code 200 yields a "result" array of ImageContainer whose small
	 * and large ids are joined and passed on to sendToServer. Any other code shows "code :
	 * message", and JSON parse errors are only logged.
	 */
	private void sendToPicture(String  url,MultipartEntity imagesMultipartEntity){
		RequestParams params = HttpTools.getRequestParams();
		showProcess();
		params.setBodyEntity(imagesMultipartEntity);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("图片上传失败，请稍后重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				resultPic = responseInfo.result;
				Log.d("resul", resultPic);
				try {
				    JSONObject jsonObj = new JSONObject(resultPic);
					if (jsonObj.optInt("code") == 200) {
						JSONArray bj = jsonObj.getJSONArray("result");
						List<ImageContainer> list = JSONBuilder.getBuilder().jsonToObjects(bj.toString(), ImageContainer.class);
						String small = "";
						String large = "";
						for (ImageContainer item : list) {
							small += item.getSmall().getId()+",";
							large += item.getLarge().getId()+",";
						}
						// Drops the trailing comma, e.g. "11,12," becomes "11,12".
						smallImgs = small.substring(0, small.length()-1);
						largeImgs = large.substring(0, large.length()-1);
						sendToServer(Config.CREAT_SCHOOL_VIEW);
					}else {
						showCustomToast(jsonObj.optInt("code")+" : "+jsonObj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onStart() {
				setProcessMsg("上传图片");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if(isUploading){
					// Percent shown is current/total truncated, e.g. 512 of 2048 bytes gives 25%;
					// both branches print the same text.
					setProcessMsg("进度: " + ((int)((float) current / total * 100.0F)) + "%");
				}else{
					setProcessMsg("进度: " + ((int)((float) current / total * 100.0F)) + "%");
				}
			}
		});
	}
	
	/**
	 * Checks run in order and stop at the first failure with a toast: at least one photo, a
	 * college, a name, a description, then length limits. A 35-character name, for example,
	 * reports 5 characters over the 30 allowed.
	 */
	public void sentBtn(View v){
		if(Bimp.photos.size() == 0){
			showCustomToast("请至少选择一张照片");
			return;
    	}
		if (info_tv_college.getText().toString().trim().equals("")) {
			showCustomToast("高校名称不能为空");
			return;
		}
		if (et_viewname.getText().toString().trim().isEmpty()) {
			showCustomToast("景点名称不能为空");
			return;
		}
		if (et_describ.getText().toString().trim().isEmpty()) {
			showCustomToast("校景介绍不能为空");
			return;
		}
		
		String goodsName= et_viewname.getText().toString().trim();	
		String description = et_describ.getText().toString().trim();
		if (!TextUtils.isEmpty(goodsName)) {
			if (goodsName.length() > 30) {
				showCustomToast("景点名称长度最多30字哦^_^，您已超出"+(goodsName.length()-30)+"字~");
				return;
			}
		}
		if (!TextUtils.isEmpty(description)) {
			if (description.length() > 1000) {
				showCustomToast("描述长度最多1000字哦^_^，您已超出"+(description.length()-1000)+"字~");
				
				return;
			}
		}
		if (Bimp.photos.size()<= 0) {
				showCustomToast("请选择图片");
				return;
			}else{
				// The progress shown here stays up while the worker builds the entity and is
				// stopped by mHandler before the upload starts.
				showProcess();
				// Bitmap decoding and compression run off the main thread; the result returns
				// through mHandler.
				new Thread(){
					@Override
					public void run() {
						getMultipartEntity();
					}
				}.start();
		}
	}
	
	/**
	 * Builds the CampusView from the current fields, the stored image ids and the college tag,
	 * then sends it as a UTF-8 JSON body with tokenId as a query parameter. On code 200 it clears
	 * the shared photo list, and the post-publish path depends on fastPublish and the index
	 * college.
	 */
	private void sendToServer(String url) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		CampusView item = new CampusView();
		item.setUserId(AppConstants.TOKENINFO.getUserId());
		item.setSmallImageUrl(smallImgs);
		item.setLargeImageUrl(largeImgs);
		item.setName(et_viewname.getText().toString().trim());
		item.setDescription(et_describ.getText().toString().trim());
		item.setCollege(info_tv_college.getTag().toString());
		// The JSON content type is set on the header, and the body entity below carries the
		// serialized item.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(item).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "responseInfo.result"+responseInfo.result);
						try {
							JSONObject jsonObj = new JSONObject(responseInfo.result);
							Log.d("Info", "code"+String.valueOf(jsonObj.optInt("code")));
							if (jsonObj.optInt("code") == 200) {
								Bimp.photos.clear();
								// The dialog path is taken when fastPublish is set or the list
								// currently shown is another college's; otherwise a toast is shown
								// and the screen closes.
								if (fastPublish || (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId()))) {
									CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
									okButton.setText("立即查看");
									okButton.setOnClickListener(new View.OnClickListener() {		
										@Override
										public void onClick(View v) {
											dialog.dismiss();		
											// Before opening the list, the index college is
											// switched to the user's and
											// "action_demo_changecollege" is broadcast, so
											// receivers see the college where the post was made.
											if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
												AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
												Intent broadCastIntent=new Intent();
												broadCastIntent.setAction("action_demo_changecollege");
												sendBroadcast(broadCastIntent);
											}
											Intent intent = new Intent(context, SchoolSceneCollegeMainActivity.class);
											startActivity(intent);
											PublishSchoolViewActivity.this.finish();
										}
									});
									cancelButton.setText("不用了");
									cancelButton.setOnClickListener(new View.OnClickListener() {		
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											PublishSchoolViewActivity.this.finish();
										}
									});
								}else {
									showCustomToast("发布成功！");
									PublishSchoolViewActivity.this.finish();
								}
							}else {
								showCustomToast(jsonObj.optInt("code")+" : "+jsonObj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("发布失败，请稍后重试");
					}
		});
	}
	
	/* 具体的图片  */
	public class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;  
		private int mediaType = MEDIA_TYPE_PHOTO;
	    public class ViewHolder {  
	        public ImageView image;
	        public ImageButton videoPlayBtn, deleteVideoBtn, deletePhotoBtn;
	    } 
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
			// Always one more than the list size, to hold the add tile: 3 photos give 4 cells.
			Log.i("count", (mediaType==MEDIA_TYPE_PHOTO?Bimp.photos.size()+1:Bimp.videos.size()+1)+"");
			return (mediaType==MEDIA_TYPE_PHOTO?Bimp.photos.size()+1:Bimp.videos.size()+1);
		}

		@Override
		public Object getItem(int position) {
			Log.i("getItem", position+"");
			return (mediaType==MEDIA_TYPE_PHOTO?Bimp.photos.get(position):Bimp.videos.get(position));
		}

		@Override
		public long getItemId(int position) {
			Log.i("getItemId", position+"");
			return position;
		}			

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {  
			// A new cell is inflated on every call and convertView is never reused, so each holder
			// belongs to one freshly built view.
			View cView = inflater.inflate(R.layout.item_published_grida,parent, false);
			final ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) cView.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) cView.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) cView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) cView.findViewById(R.id.photo_item_delete_btn);
			// Delete removes the position captured for this cell; because notifyDataSetChanged
			// rebuilds every cell, later positions are recaptured with their shifted values.
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			cView.setTag(holder);
			if (mediaType == MEDIA_TYPE_PHOTO) {
				// The cell at index size() is the add tile without a delete button. At position 9,
				// when the list holds MAX_PHOTO photos, its image is hidden so no more can be
				// added.
				if(position == Bimp.photos.size()){
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					
					if(position == 9){
						holder.image.setVisibility(View.GONE);
					}
				}else {			
					// Loads the photo's origin URI asynchronously through the shared ImageLoader
					// using the app's display options.
					ImageViewAware imageAware = new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			}	
			return cView;
		}
	}
}
