/*
 * Builds a screen for creating homework in a group, requiring a groupId extra and collecting a
 * title, content, chosen recipients and up to four photos. Submitting goes through validate, which
 * either publishes straight away or first uploads photos. The upload path builds a multipart body
 * on a worker thread and hands it to mHandler on the main thread. upLoadImage then posts it and
 * stores the returned image ids, and doPublishAssignment sends them with the text fields as JSON.
 * The photos live in the static list MediaGridAdapter.photos, shared by the grid, the picker
 * result handler and the upload.
 */
package com.brabeno.app.activity;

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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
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
import com.brabeno.app.R;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.Homework;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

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

public class CreateHomeworkActivity extends NormalActivity implements View.OnClickListener{

	/**
	 * Request code for the media picker, matched in onActivityResult against RESULT_OK.
	 */
	private static final int REQUEST_MEDIA = 100;
	
    /**
     * Request code for SelectMembersActivity, whose result is accepted only with the custom result
     * code 1001.
     */
    private final static int REQUEST_ASSIGN = 1000 ;
    private TextView tv_assigned;
    private EditText et_title;
    private EditText et_content;
    private TextView tv_wordCount;
    
    private GridView photoGridView;
	private MediaGridAdapter adapter;
    /**
     * Photo count taken on each grid tap, used to shrink the picker's limit so the total stays at
     * MAX_PHOTO_NUM.
     */
    private int currentNum = 0;
    /**
     * Comma-separated small and large image ids filled in by a successful upload; they stay empty
     * when no photos are sent.
     */
    private String smallImgs = "";
    private String largeImgs = "";
    private final static int MAX_PHOTO_NUM = 4;
    
    /**
     * Set from the launching intent; onCreate finishes the screen when it is null or empty.
     */
    private String groupId = null ;
    /**
     * Recipient ids from the member picker; validate refuses to publish while this is null or
     * empty.
     */
    private String assignedIds = null;
    
    /**
     * Created on the main thread with the activity, so message 100 from the worker thread in
     * getMultipartEntity runs the upload on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 100:
            	// Ends the progress shown by validate before upLoadImage shows its own.
            	stopProcess();
            	upLoadImage((MultipartEntity) msg.obj);
            	break;
            default:
                break;
            }
        }
    };
    
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_homework);
    	groupId =   getIntent().getStringExtra("groupId");
    	// On a missing groupId, initViews never runs, so the views and the adapter stay null.
    	if(groupId == null || "".equals(groupId)){
    		showCustomToast("参数传递错误");
    		finish();
    	}else{
    		initViews();
    	}
    	
    }
    
	private void initViews(){
    	tv_assigned = (TextView) findViewById(R.id.homework_tv_assigned);
    	et_title = (EditText) findViewById(R.id.homework_et_title);
    	tv_wordCount = (TextView)findViewById(R.id.wordcount);
    	et_content = (EditText)findViewById(R.id.homework_et_content);
    	et_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
	                // Stops the scrolling parent from stealing the gesture so the content box can
	                // scroll itself; returning false still lets the EditText handle the touch.
	                v.getParent().requestDisallowInterceptTouchEvent(true);
	                switch (event.getAction() & MotionEvent.ACTION_MASK) {
	                case MotionEvent.ACTION_UP:
	                    v.getParent().requestDisallowInterceptTouchEvent(false);
	                    break;
	                }
	                return false;
	            }
		});
    	et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Counts characters, not words. For example, 8001 characters turns the counter red
				// and shows "(8001/8000)".
				int currentCount = s.toString().length();
				if(currentCount > 8000){
					tv_wordCount.setTextColor(Color.RED);
				}else{
					tv_wordCount.setTextColor(Color.BLACK);
				}
				tv_wordCount.setText("(" + currentCount + "/8000)");
			}
		});
    	
    	photoGridView = (GridView) findViewById(R.id.homework_add_photo_gridview);
		adapter=MediaGridAdapter.getMediaApaterByType(0, 
				MAX_PHOTO_NUM, MediaGridAdapter.photos,context);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With one photo already chosen, the picker opens with a limit of 4 - 1 = 3.
				currentNum = MediaGridAdapter.photos.size();
				// the cell after the last photo is the "add" cell
				if (position == MediaGridAdapter.photos.size()) {
					MediaOptions mOption = new MediaOptions.Builder().canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO_NUM-currentNum).build();
					if (mOption != null) {
						MediaPickerActivity.open(
							CreateHomeworkActivity.this,
							REQUEST_MEDIA, mOption);
					}
				}
			}
		});
    }

	@Override
	public void back(View view) {
		finish();
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Publishing is triggered by the top button; both the label and the assign button open
		// member selection for the current group.
		if (id == R.id.homework_create_top_btn) {
			validate();
		} else if (id == R.id.homework_tv_assigned || id == R.id.assigned_button) {//go to assigned page
			Intent intent = new Intent(context, SelectMembersActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("isShowCheck", true);
			startActivityForResult(intent, REQUEST_ASSIGN);
		}
		
	}
	
	/**
	 * Checks run in order, and the first failure shows its toast and stops. A 35-character trimmed
	 * title reports 35 - 30 = 5 characters over. Content is limited to 8000 trimmed characters in
	 * the same way.
	 */
	private void validate(){
		if(et_title.getText().toString().trim().equals("")){
			showCustomToast("标题不能为空");
		}else if(!TextUtils.isEmpty(et_title.getText().toString().trim()) &&
    			et_title.getText().toString().trim().length()>30){//输入超过30字
			showCustomToast("标题长度最多30字哦^_^，您已超出"
						+  (et_title.getText().toString().trim().length()-30) + "字~");
    	}else if(assignedIds == null||assignedIds.equals("")){
    		showCustomToast("请选择对象");
    	}else if(et_content.getText().toString().trim().equals("")){
    		showCustomToast("内容不能为空");
    	}else if(!TextUtils.isEmpty(et_content.getText().toString().trim()) &&
    			et_content.getText().toString().trim().length()>8000){//输入超过8000字
			showCustomToast("内容长度最多8000字哦^_^，您已超出" + (et_content.getText().toString().trim().length()-8000) + "字~");
    	}else{
    		// With photos, the bitmaps are decoded and compressed on a worker thread rather than
    		// the UI thread.
    		if(MediaGridAdapter.photos.size() > 0){
    			showProcess();
    	    	new Thread(){
    	    		public void run() {
    	    			getMultipartEntity();
    	    		}
    	    	}.start();
    		}else{
    			doPublishAssignment();
    		}
    		
    		
    	}
	}
	
	/**
	 * Runs on the worker thread. Each photo is decoded scaled to about half the screen size and
	 * added as an "images" part named after the last segment of its file path. A photo that throws
	 * IOException is left out while the rest still go. A null userId or tokenId is sent as "0".
	 */
	private void getMultipartEntity() {
        MultipartEntity entity = null;
        try {
			entity = new MultipartEntity();
			for (int i = 0; i <MediaGridAdapter.photos.size(); i++) {
				Bitmap bmp = null;
				try {
					bmp = BitmapUtil.getResizedBitmap(context, MediaGridAdapter.photos.get(i).getUriOrigin(), dm.widthPixels/2, dm.heightPixels/2);
					String path = MediaGridAdapter.photos.get(i).getPathOrigin(context);
					String picName = path.substring(path.lastIndexOf("/")+1,
							path.length());
					byte[] imageDataBuf = FileUtils.getByteArrayFromBitmap(bmp);
					entity.addPart("images", new ByteArrayBody(imageDataBuf, picName));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			entity.addPart("userId",new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" :AppConstants.TOKENINFO.getUserId()));
			entity.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" :AppConstants.TOKENINFO.getTokenId()));
			// The entity goes back to the main thread as message 100, which mHandler handles.
			Message msg = new Message();
			msg.obj = entity;
        	msg.what = 100;
        	mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    private void upLoadImage(MultipartEntity entity){
		// Without a connection this returns after a toast, and the progress was already stopped by
		// the handler.
		if (!NetworkState.hasInternet(CreateHomeworkActivity.this)) {
			showCustomToast("网络未连接");
			return;
		}
    	 RequestParams params = HttpTools.getRequestParams();
		 params.setBodyEntity(entity);
		 showProcess();
		 HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("上传图片");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							// Percent is current / total × 100 truncated. For example, 512 of 2048
							// bytes shows 25%.
							setProcessMsg("进度: "+((int)((float)current/(float)total*100))+"%");
						} else {
							setProcessMsg("进度: "+((int)((float)current/(float)total*100))+"%");
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						Log.i("info", "result==="+result);
						try {
							JSONObject jb = new JSONObject(result);
							// Only code 200 continues to publishing; any other code shows the
							// server's code and message.
							if (jb.optInt("code") == 200) {
								JSONArray ja = jb.getJSONArray("result");
								List<ImageContainer> imgList = JSONBuilder
										.getBuilder().jsonToObjects(
												ja.toString(),
												ImageContainer.class);
								Log.i("info", "imglist-"+imgList);
								// Ids are joined with a trailing comma that is then cut off. For
								// example, small ids 11 and 12 give "11,12,", which becomes
								// "11,12".
								String small = "", large = "";
								for (ImageContainer img : imgList) {
									small += img.getSmall().getId() + ",";
									large += img.getLarge().getId() + ",";
								}
								smallImgs = small.length() > 0 ? small.substring(0, small.length() - 1) : "";
								largeImgs = large.length() > 0 ? large.substring(0, large.length() - 1) : "";
								doPublishAssignment();
							}else{
								showCustomToast(jb.optInt("code") + " "+jb.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						stopProcess();
						showCustomToast("图片上传失败");
					}
				});

    }

	/**
	 * Sends tokenId and userId as query parameters and the Homework object as a JSON body. It is
	 * used both directly by validate and after a successful image upload.
	 */
	private void doPublishAssignment(){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		Homework info = new Homework();
		info.setUserId(AppConstants.TOKENINFO.getUserId());
		info.setGroupId(groupId);
		info.setTitle(et_title.getText().toString().trim());
		info.setContent(et_content.getText().toString().trim());
		// Filled by upLoadImage when photos were sent; otherwise these keep their empty initial
		// values.
		info.setSmallImageUrl(smallImgs);
		info.setLargeImageUrl(largeImgs);
		info.setReceivedIds(assignedIds);
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(info),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(info).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.HOMEWORK_CREATE,params, 
			new RequestCallBack<String>() {

				@Override
				public void onStart() {
					setProcessMsg("发布作业");
					
				}

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "doPublishAssignment**************************"+responseInfo.result);
					try {
						JSONObject jo = new JSONObject(responseInfo.result);
						// getInt throws when "code" is missing, which leads into the catch below.
						int code = jo.getInt("code");
						stopProcess();
						if (code == 200) {
							showCustomToast("发布作业成功");
							// Finishing on success runs onDestroy, which calls cleanMediaItems on
							// the adapter.
							finish();
						}else{
							showCustomToast(jo.optInt("code") + " : "+jo.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					stopProcess();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("发布失败，请稍后重试..");
				}

			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The member picker returns the selected ids and a count, and the label shows how many
		// people were chosen.
		if(requestCode==REQUEST_ASSIGN&&resultCode==1001){//已选对象
			assignedIds = data.getStringExtra("friendIds");
			int count = data.getIntExtra("count", 0);
			tv_assigned.setText("已选择"+count+"人");
		}else if (requestCode == REQUEST_MEDIA
				&& resultCode == RESULT_OK) {
			List<MediaItem> selectList = MediaPickerActivity
					.getMediaItemSelected(data);
			if (selectList != null) {
				for (MediaItem item : selectList) {
					// Items are appended until the shared list holds MAX_PHOTO_NUM. The first item
					// past the cap triggers a toast and the rest of the selection is dropped.
					if (MediaGridAdapter.photos.size() < MAX_PHOTO_NUM) {
						MediaGridAdapter.photos.add(item);
					} else {
						showCustomToast("图片最多选择"+MAX_PHOTO_NUM+"个");
						break;
					}
				}
			}
			// Refreshes the grid after any picker result with RESULT_OK, even when the selection
			// list is null.
			adapter.notifyDataSetChanged();
		
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is not created when the activity finishes early for a missing groupId
		if (adapter != null) {
			adapter.cleanMediaItems();
		}
	}
	

}
