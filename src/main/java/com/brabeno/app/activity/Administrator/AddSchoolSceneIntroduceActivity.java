/*
 * Edits a college's scenery page: it loads the current general text and scenery images, lets the
 * user add up to eight local photos with names and captions, and posts the result. On submit, the
 * photo list is first checked against the caption list. A worker thread then resizes each photo
 * that has no server image id and packs those photos into one multipart request. The main-thread
 * handler either uploads that request or goes straight to the final post. After an upload, the
 * returned ids are written onto the new images, which are placed after the stored ones and sent as
 * JSON together with the general text.
 */
package com.brabeno.app.activity.Administrator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.brabeno.app.adapter.MediaGridAdapterOfSchoolSceneAdd;
import com.brabeno.app.model.CollegeGeneralSituation;
import com.brabeno.app.model.CollegeScenery;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.SchoolIntroduce;
import com.brabeno.app.model.SchoolIntroduceImage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;

import io.rong.message.utils.BitmapUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 新增校园风景
 */
public class AddSchoolSceneIntroduceActivity extends NormalActivity implements View.OnClickListener{

	/**选择图片请求码*/
	private final static int REQUEST_MEDIA = 100;
	
	/**
	 * Target college from the launching intent. When it is null or empty, submit falls back to the
	 * logged-in user's college, while the initial load uses it as is.
	 */
	private String collegeId;
	
	/**上下文*/
	private Context mContext;
	/**配图GridView相关*/
	private MediaGridAdapterOfSchoolSceneAdd adapter;
	/**配图列表展示GridView*/
	private GridView photoGridView;
	/**
	 * Shows the general text; it is set from the initial load and from the editor's result.
	 */
	private TextView introduceText;
	/**当前配图数量*/
	private int currentNum = 0;
	/**配图最大数量*/
	private static final int MAX_PHOTO_NUM = 8;
	/**配图操作tip*/
	private LinearLayout photoTipsBlock;
	/**配图操作tip所在布局*/
	private LinearLayout photoTipsLay;
	/**
	 * Shown only during the image upload, with a percentage message; the worker phase and the
	 * final post use showProcess/stopProcess instead.
	 */
	private ProgressDialog progressDialog;
	/**
	 * The stored general text of the introduction, as loaded with the college's general situation
	 * or changed in the introduction editor; sent as the general text on submit.
	 */
	private String introduce = "";
	
	/**
	 * New photos (those with no large image id), in the order their parts were added to the
	 * multipart request; upload ids are written back to them by that index.
	 */
	private List<SchoolIntroduceImage> pickImage = new ArrayList<SchoolIntroduceImage>();
	/**
	 * Photos that already carry a large image id and so need no upload.
	 */
	private List<SchoolIntroduceImage> havedImage = new ArrayList<SchoolIntroduceImage>();
	/**
	 * The list passed to submit: stored images first, then newly uploaded ones.
	 */
	private List<SchoolIntroduceImage> allImage = new ArrayList<SchoolIntroduceImage>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_scene_introduce_layout);
		mContext = this;
		progressDialog = new ProgressDialog(mContext);
		// Keeps the back key from closing the upload dialog; it is dismissed only in the upload
		// callbacks.
		progressDialog.setCancelable(false);
		
		collegeId = getIntent().getStringExtra("collegeId");
		
		initTitle();
		initViews();
		// The load runs after initViews because its callback writes to introduceText and the
		// adapter.
		getCollegeGeneralSituation();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle(){
		ImageButton backBtn = (ImageButton)findViewById(R.id.leftImageBtn);
		TextView titleTxt = (TextView)findViewById(R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("校园风景图");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		TextView titleRight = (TextView) this.findViewById(R.id.right_txt);
		titleRight.setText("提交");
		titleRight.setTextColor(getResources().getColor(R.color.white));
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setOnClickListener(this);
	}
	
	/**
	 * 初始化页面
	 */
	void initViews(){
		introduceText = (TextView) findViewById(R.id.college_introduce_text);
		photoTipsBlock = (LinearLayout) this.findViewById(R.id.news_add_phototips_block);
		photoTipsLay = (LinearLayout) this.findViewById(R.id.news_add_phototips_lay);
		photoGridView = (GridView) this.findViewById(R.id.news_add_photo_gridview);
		adapter = MediaGridAdapterOfSchoolSceneAdd.getMediaApaterByType(0, MAX_PHOTO_NUM,MediaGridAdapterOfSchoolSceneAdd.photos,this);
		adapter.setTipsLayout(photoTipsBlock,photoTipsLay);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid shows one extra cell after the photos. Clicking it opens the picker,
				// limited to the free slots; for example, 3 photos leave a maximum of 5.
				currentNum = adapter.photos.size();
				if(position == adapter.photos.size()){
					MediaOptions option = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - currentNum).build();
					if (option != null) {
						MediaPickerActivity.open(AddSchoolSceneIntroduceActivity.this, REQUEST_MEDIA, option);
					}
				}
			}
		});
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImageBtn:
			finish();
			break;
		case R.id.college_introduce_layout:
			Intent intent = new Intent(this, SetSceneIntroduceActivity.class);
			intent.putExtra("introduce", introduce == null ? "" : introduce);;
			startActivityForResult(intent, 200);
			break;
		case R.id.right_txt:
			//校验并提交
			validateAndSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> imagePath = MediaPickerActivity.getMediaItemSelected(data);
			if(imagePath != null){
				for(MediaItem path : imagePath){
					// Both sizes point at the local file and no image id is set, which marks the
					// photo for upload at submit time.
					SchoolIntroduceImage pickImage = new SchoolIntroduceImage();
					ImageDetail imgDetail = new ImageDetail();
					imgDetail.setUrl(path.getPathOrigin(mContext));
					ImageDetail image = new ImageDetail();
					image.setUrl(path.getPathOrigin(mContext));
					ImageContainer img = new ImageContainer();
					img.setLarge(image);
					img.setSmall(imgDetail);
					pickImage.setImage(img);
					// Adding stops at the first item past eight; the rest of the selection is
					// dropped with a toast.
					if(adapter.photos.size() < MAX_PHOTO_NUM){
						adapter.photos.add(pickImage);
					}else{
						showCustomToast("图片最多选择8个");
						break;
					}
				}
			} else {
				Log.e("info","未选择");
			}
			adapter.notifyDataSetChanged();
		}else if (requestCode == 200 && resultCode == RESULT_OK){
			// The stored text takes whatever came back, even when empty; the label is updated only
			// when it is non-empty.
			introduce = data.getStringExtra("introduce");
			if(introduce == null || "".equals(introduce)){
				showCustomToast("请填写校园概况说明");
			}else {
				introduceText.setText(introduce);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.cleanMediaItems();
	}
	
	/**
	 * 校验并发送
	 */
	void validateAndSubmit(){
		// Checks apply only when there are photos: each photo needs a caption entry, and every
		// caption needs a name. Caption content is not checked.
		if(adapter.photos.size() > 0){
			if(adapter.photos.size() != adapter.getTips().size()){
				showCustomToast("配图与说明数量不一致");
				return;
			}else{
				if(isEmptyTip()){
					showCustomToast("配图说明不能为空，请补全");
					return;
				}
			}
		}
		showProcess();
		// Bitmap decoding and compression run off the main thread; the result comes back through
		// handler.
		new Thread(){
			public void run() {
				getMultipartEntity();
			};
		}.start();
	}
			
	/**
	 * 获取配图上传实体
	 */
	private void getMultipartEntity(){
		try{
			MultipartEntity mpEntity = null;
			// The lists are cleared so that a second submit does not carry images from the first.
			pickImage.clear();
			havedImage.clear();
			allImage.clear();
			if(adapter.photos.size() > 0){
				for(int i = 0; i < adapter.photos.size(); i++){
					SchoolIntroduceImage img = adapter.photos.get(i);
					if(img.getLargeImageId()== null || "".equals(img.getLargeImageId())){
						// Decoded at half the screen's width and height before being turned into
						// bytes, to keep the upload small.
						Bitmap photos = BitmapUtil.getResizedBitmap(this.mContext,Uri.parse("file://"+adapter.photos.get(i).getImage().getLarge().getUrl()),dm.widthPixels/2,dm.heightPixels/2);
						String path = adapter.photos.get(i).getImage().getLarge().getUrl();
						// The file name is the last path segment; for example,
						// "/sdcard/DCIM/a.jpg" gives "a.jpg".
						String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
						if(mpEntity == null){
							mpEntity = new MultipartEntity();
						}
						mpEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(photos),fileName));
						pickImage.add(img);
					}else {
						havedImage.add(img);
					}
				}
				// With no new photos mpEntity is still null, so this return must come before the
				// addPart calls below; submit then sends only the stored images.
				if(pickImage.size() == 0){
					allImage.addAll(havedImage);
					handler.sendEmptyMessage(1009);
					return ;
				}
				// Missing user and token ids are sent as "0".
				mpEntity.addPart("userId",new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
				mpEntity.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
				Message msg = new Message();
				msg.obj = mpEntity;
				msg.what = 1008;
				handler.sendMessage(msg);
			}else{
				// No photos at all: submit runs with an empty allImage.
				handler.sendEmptyMessage(1009);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * 检验是否有空数据
	 * @return
	 */
	private boolean isEmptyTip(){
		boolean f = false;
		for(int i = 0; i < adapter.getTips().size(); i++){
			// Only the "name" key is checked; an empty "content" passes.
			if(adapter.getTips().get(i).get("name") == null || "".equals(adapter.getTips().get(i).get("name")) ){
				f = true;
				break;
			}
		}
		return f;
	}
	
	/**
	 * Created on the main thread with the default constructor, so handleMessage runs on the main
	 * looper. 1008 carries the multipart entity to upload, and 1009 means submit without
	 * uploading. Both cases first close the worker-phase progress.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProcess();
			switch(msg.what){
			case 1008://上传配图
				MultipartEntity mpEntity = (MultipartEntity)msg.obj;
				upLoadImage(mpEntity);
				break;
			case 1009:
				submit(allImage);
			 	break;
			}
		}
	};
	
	/**
	 * 上传图片
	 * @param mpEntity
	 */
	private void upLoadImage(MultipartEntity mpEntity){
		RequestParams params = HttpTools.getRequestParams();
		params.setBodyEntity(mpEntity);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params,  
			    new RequestCallBack<String>(){

					@Override
					public void onStart() {
						progressDialog.setMessage("上传图片");
						progressDialog.show();
					}
					@Override
		            public void onLoading(long total, long current, boolean isUploading) {
		                if (isUploading) {
		                    // The percentage is current over total; for example, 512 of 2048 bytes
		                    // gives 25.
		                    progressDialog.setMessage("图片上传进度: " + (int)((float) current / total * 100) + "%");
		                } else {
		                    progressDialog.setMessage("图片上传进度: " + (int)((float) current / total * 100) + "%");
		                }
		            }
					
					@Override
				    public void onSuccess(ResponseInfo<String> responseInfo){
				    	progressDialog.dismiss();
				    	String str = responseInfo.result;
				    	try {
							JSONObject json = new JSONObject(str);
							int code = json.optInt("code");
				    		if(code == 200){
				    			JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
				    		  List<ImageContainer> imgs = jsonBuilder.jsonToObjects(json.getString("result"), ImageContainer.class);
				    		  // The i-th returned container is matched to the i-th entry of
				    		  // pickImage, which is the order in which the "images" parts were
				    		  // added.
				    		  for(int i = 0; i< imgs.size();i++){
				    			  ImageContainer img = imgs.get(i);
				    			  SchoolIntroduceImage pImg = pickImage.get(i);
				    			  pImg.setLargeImageId(img.getLarge().getId());
				    			  pImg.setSmallImageId(img.getSmall().getId());
				    		  }
								// Stored images go first and newly uploaded ones after.
								allImage.addAll(havedImage);
								allImage.addAll(pickImage);
								submit(allImage);
				    		}else {
				    			ToastUtil.showL(mContext, json.optString("message"));
				    		}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				    }

					@Override
				    public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
				    	ToastUtil.showS(mContext, "图片上传失败");
				    }
			});
	}
	
	void submit(List<SchoolIntroduceImage> photos){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Falls back to the logged-in user's college when the screen was opened without a
		// collegeId.
		if(collegeId == null || "".equals(collegeId)){
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		}else {
			params.addQueryStringParameter("collegeId", collegeId);
		}


		SchoolIntroduce schoolIntroduce = new SchoolIntroduce();
		schoolIntroduce.setGeneral(introduce);
		
		List<SchoolIntroduceImage> scheoolIntroduceImages = new ArrayList<SchoolIntroduceImage>();
		// Captions are paired with photos by index. The loop runs over the caption count, which
		// validateAndSubmit checked equals the photo count whenever photos exist.
		List<Map<String, String>> imageTips = adapter.getTips();
		for(int i = 0; i < imageTips.size(); i++){
			SchoolIntroduceImage image = photos.get(i);
			image.setName(imageTips.get(i).get("name"));
			image.setDesc(imageTips.get(i).get("content"));
			scheoolIntroduceImages.add(image);
		}
		schoolIntroduce.setSceneries(scheoolIntroduceImages);
		
        StringEntity strBody = null;
        try {
            // tokenId, userId and collegeId travel as query parameters, while the general text and
            // sceneries form the UTF-8 JSON body.
            String bodyJson = JSONBuilder.getBuilder().toJson(schoolIntroduce);
            strBody = new StringEntity(bodyJson, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(strBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ADD_SCHOOL_INTRODUCE, params,  
			    new RequestCallBack<String>(){
	
					@Override
				    public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						JSONObject res;
						try {
							res = new JSONObject(result);
							// A code other than 200 shows the code and message; a parse error
							// shows the exception message.
							if(res.getInt("code") == 200){
								showCustomToast("发布校园风景成功");
							}else {
								showCustomToast("发布校园风景失败："+res.getInt("code")+"==="+res.getString("message"));
							}
						} catch (Exception e) {
							showCustomToast("发布校园风景失败："+e.getMessage());
						}
				    }
	
				    @Override
				    public void onFailure(HttpException error, String msg) {
				    	stopProcess();
				    	showCustomToast("发布校园风景失败："+msg);
				    }
			});
	}
	
	/**
	 * 获取校园概况
	 */
	private void getCollegeGeneralSituation() {
		RequestParams params = HttpTools.getRequestParams();
        // Uses the intent's collegeId as is, with no fallback.
        params.addQueryStringParameter("collegeId", collegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,  
                Config.GET_COLLEGE_GENERAL_SITUATION,
                params,
                new RequestCallBack<String>(){

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                    	LogForYJP.i(TAG, "getCollegeGeneralSituation（获取校情--学校概况）-->onSuccess: " + responseInfo.result);
                    	try {
							org.json.JSONObject jsoData = new org.json.JSONObject(responseInfo.result);
							int code = jsoData.optInt("code");
							if(code == 200){
								// The scenery data sits under "body"; its general text replaces
								// introduce.
								String body = jsoData.optString("body");
								CollegeGeneralSituation collegeGeneralSituation = JSONBuilder.getBuilder().jsonToObject(body, CollegeGeneralSituation.class);
								if(collegeGeneralSituation != null){
									introduce = collegeGeneralSituation.getGeneral();
									introduceText.setText(introduce);
									List<CollegeScenery> list = collegeGeneralSituation.getSceneries();
									if(list != null && list.size() > 0){
										for(CollegeScenery cs : list){
											// Each image is copied along with its large image id,
											// so at submit it counts as already uploaded and goes
											// into havedImage.
											SchoolIntroduceImage image = new SchoolIntroduceImage();
											image.setImage(cs.getImage());
											image.setDesc(cs.getDesc());
											image.setLargeImageId(cs.getLargeImageId());
											image.setSmallImageId(cs.getSmallImageId());
											image.setName(cs.getName());
											adapter.photos.add(image);
										}
										adapter.notifyDataSetChanged();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                    }
                    
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    	LogForYJP.i(TAG, "getCollegeGeneralSituation（获取校情--学校概况）-->onFailure: " + error+" "+msg);
                    }
        });
	}
}
