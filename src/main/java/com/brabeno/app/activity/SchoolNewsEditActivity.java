/*
 * Edits an existing post: it fetches the post by id, fills the title, type, college and
 * picture-and-text editor, and on publish sends the edited post back to the server. Publishing
 * first checks the edit window, the title and the content, then builds an upload entity on a
 * worker thread and posts a message code to mHandler on the main thread. Code 100 uploads local
 * images first and then saves; 150 and 200 save straight away. Every save path rebuilds
 * fangleImages from the editor's content list in order before doModifyNews sends the post with a
 * PUT request.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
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
import com.brabeno.app.view.PictureAndTextEditorView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class SchoolNewsEditActivity extends NormalActivity
{
	private TextView tv_collegename;
	private EditText et_title;
	/**
	 * Shows the post type; the code behind it is chosen from the fangle_item and fangle_code array
	 * resources.
	 */
	private TextView tv_type;//类别
	private TextView btnAddpic,btnPreview;
	private PictureAndTextEditorView contentEditText;
	private Button btn_submit;
	private ScrollView scrollview;
	private Fangle fangle;
	private List<FangleImage> fangleImages = new ArrayList<FangleImage>();
	/**
	 * Maps each already-uploaded image's large URL to its small image id; filled in loadInfos so
	 * unchanged remote images can be sent back by id without uploading them again.
	 */
	private Map<String,String> smallIdMap = new HashMap<String,String>();
	/**最大可选图片数**/
	private static final int TOTAL_PHOTO_NUM = 9;
	/**
	 * Request code passed to the media picker and checked again in onActivityResult.
	 */
	private static final int REQUEST_MEDIA_CONTENT = 101;
	/**当前图片数量**/
	private static int current_photo_count = 0;
	/**
	 * Maps the same large URL keys to the large image id, kept alongside smallIdMap.
	 */
	private Map<String,String> largeIdMap = new HashMap<String,String>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_news_edit);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The post from the intent only supplies the id; findFangleById later replaces it with the
		// server's copy.
		fangle = (Fangle)getIntent().getSerializableExtra("fangle");
		if(fangle != null)
		{
			scrollview = (ScrollView) findViewById(R.id.scrollview);
			tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
			et_title = (EditText) findViewById(R.id.news_add_et_title);
			tv_type = (TextView) findViewById(R.id.news_add_tv_type);
			btnAddpic = (TextView) findViewById(R.id.btn_addpic);
			btnAddpic.setOnClickListener(this);
			btnPreview = (TextView) findViewById(R.id.btn_preview);
			btnPreview.setOnClickListener(this);
			contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
			btn_submit = (Button) findViewById(R.id.news_add_publish_btn);
			btn_submit.setOnClickListener(this);
			// The views are filled only once the detail request returns and loadInfos runs.
			findFangleById(fangle.getId());
		}
		else
		{
			showCustomToast("参数传递错误");
			// Without a post there is nothing to edit, so the screen closes right after the toast.
			finish();
		}
	}
	/**
	 * Loads the post's details with a GET request to FANGLE_READ_DELETE with the id appended, and
	 * shows a toast instead when there is no network.
	 */
	private void findFangleById(String fangleid)
	{
		if(NetworkState.hasInternet(this))
		{
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			HttpTools.getHttpUtils().send(HttpMethod.GET,Config.FANGLE_READ_DELETE+fangleid,params,
				     new RequestCallBack<String>(){    
				            @Override    
				            public void onSuccess(ResponseInfo<String> responseInfo){    
				            	Log.d("info","get fangle detail **************************"+responseInfo.result);
				            	stopProcess();
				            	try 
								{
									JSONObject jsonObject = new JSONObject(responseInfo.result);
									int code = jsonObject.getInt("code");
									if(code == 200)
					            	{
					            		JSONArray body = jsonObject.getJSONArray("body");
										// The body is an array; only its first element is used,
										// and nothing happens when it is empty.
										List list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Fangle.class);
										if(list!=null&&list.size()>0)
										{
											Fangle fangle = (Fangle) list.get(0);
											// Replaces the intent's post, so later edits, the
											// preview and the save all work on the server's
											// version.
											SchoolNewsEditActivity.this.fangle = fangle;
											loadInfos();
										}
					            	}
					            	else
					            	{
					            		showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
					            	}
				            	}
								catch (JSONException e) 
								{
									stopProcess();
									e.printStackTrace();
								}     	
				            }    
				            @Override    
				            public void onFailure(HttpException error,String msg)
				            {    
				            	showCustomToast("查看详情失败,稍后请重试");
				            	stopProcess();
				            }    
				            @Override    
				            public void onStart(){
				            }
				        }
			 );
		}
		else
		{
			showCustomToast("网络未连接");
		}
	}
	/**
	 * Copies the post into the views. Each image entry whose first image has a large URL becomes
	 * that URL with a ☆ on each side, and its ids are stored in both maps. Any other entry adds
	 * its remark text, and is dropped if the remark is empty. The editor gets these strings in the
	 * post's order.
	 */
	private void loadInfos()
	{
		if(fangle!=null)
		{
			String collegeName = SelectCollegeActivity.getCollegeNameById(context, fangle.getCollege());
			// An empty college name is shown as "所有大学".
			if("".equals(collegeName))
			{
				collegeName = "所有大学";
			}
			tv_collegename.setText(collegeName);
			et_title.setText(fangle.getTitle());
			transValue(R.array.fangle_item,R.array.fangle_code,tv_type,fangle.getType()+"");
			List<FangleImage> fangleImages = fangle.getFangleImages();
			if(fangleImages!=null&&fangleImages.size()>0)
			{
				List<String> contentList = new ArrayList<String>();
				for(FangleImage fangleImage:fangleImages)
				{
					if(fangleImage.getImage()!=null&&fangleImage.getImage().size()>0
							&&!TextUtils.isEmpty(fangleImage.getImage().get(0).getLarge().getUrl()))
					{
						String url = fangleImage.getImage().get(0).getLarge().getUrl();
						smallIdMap.put(url, fangleImage.getImage().get(0).getSmall().getId());
						largeIdMap.put(url, fangleImage.getImage().get(0).getLarge().getId());
						contentList.add("☆"+url+"☆");
					}
					else
					{
						if(!TextUtils.isEmpty(fangleImage.getRemark()))
						{
							contentList.add(fangleImage.getRemark());
						}
					}
				}
				try 
				{
					contentEditText.setmContentList(contentList);
				} 
				catch (Exception e)
				{
					Log.i("info","content loading exception...");
					e.printStackTrace();
				}
			}	
			// Posted so that the scroll to the top runs after the new content has been laid out,
			// not before.
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					scrollview.smoothScrollTo(0, 0);
				}
			});
		}
		else
		{
			showCustomToast("参数传递错误");
		}
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.news_type_button:
			case R.id.news_add_tv_type:
				showSelectDialog(R.array.fangle_item, R.array.fangle_code, tv_type);
				break;
			case R.id.news_add_publish_btn:
				validate();
				break;
			case R.id.btn_addpic:
				Log.i("info", contentEditText.getmContentList().toString());
				// The picker limit is what is left of TOTAL_PHOTO_NUM. For example, with 3
				// pictures already in the editor it allows 6 more.
				current_photo_count=contentEditText.getPictureCount();
				MediaOptions mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(true).
						setMaxCount(TOTAL_PHOTO_NUM - current_photo_count).build();
				if (null != mediaOptions)
				{
					MediaPickerActivity.open(this, REQUEST_MEDIA_CONTENT, mediaOptions);
				}
				break;
			case R.id.btn_preview:
				Intent intent =new Intent(context, SchoolNewsPreviewActivity.class);
				// The preview shows the current title field and editor text, but the post's
				// content list is left as loaded.
				fangle.setTitle(et_title.getText().toString().trim());
				intent.putExtra("fangle", fangle);
				intent.putExtra("content",contentEditText.getEditableText().toString());
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * Runs the checks in order. Once the post's edit minutes are used up, the screen closes
	 * without saving. After that, an empty title or one over 200 characters stops it, and then
	 * contentCheck. Only when all pass does it start the worker thread that builds the upload
	 * entity.
	 */
	private void validate()
	{
		if(fangle.getEditMinute()<=0)
		{
			showCustomToast("抱歉，该帖已经超过有效编辑时间"+ParamsConfigActivity.validModifyTimeValue+"分钟");
			finish();
		}
		else
		{
			if("".equals(et_title.getText().toString().trim()))
			{
				showCustomToast("请输入标题");
			}
			else if(!TextUtils.isEmpty(et_title.getText().toString().trim())&&et_title.getText().toString().trim().length()>200)
			{
 				// The toast gives the overflow. A 205-character title reports 5 characters too
 				// many.
 				showCustomToast("标题长度最多200字哦^_^，您已超出"+(et_title.getText().toString().trim().length()-200)+"字~");
			}
			else if(contentCheck())
			{
				showProcess();
				// Image resizing and byte conversion run off the main thread; the result comes
				// back through mHandler.
				new Thread()
				{
					public void run()
					{
						getMultipartEntity(contentEditText.getmContentList());
					}
				}.start();
			}
		}
	}
	/**
	 * Fails when the editor text or its content list is empty. It also fails when any non-empty
	 * paragraph is longer than 5000 characters, so one of 5001 is rejected. Empty entries are
	 * skipped.
	 */
	private boolean contentCheck()
	{
		if(!TextUtils.isEmpty(contentEditText.getText().toString())&&contentEditText.getmContentList().size()>0)
		{
			for(String content: contentEditText.getmContentList())
			{
				if(!TextUtils.isEmpty(content))
				{
					if(content.length()>5000)
					{
						showCustomToast("内容存在超长的段落(每段不超过5000字)");
						return false;
					}
				}
			}
			return true;
		}
		else
		{
			showCustomToast("内容不能为空");
			return false;
		}
		
	}
	
	/**
	 * Created on the main thread, so its messages from the worker thread are handled there, where
	 * views and network callbacks can be used. The what values are set in getMultipartEntity.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(msg.what == 100)
			{
				stopProcess();
				// The entity holds only the new local images plus the user and token parts. The
				// post itself is saved after the upload succeeds.
				upLoadImage((MultipartEntity)msg.obj);
			}
			else if(msg.what == 150)//有图片，但没有需要上传的本地图片
			{
				stopProcess();
				fangleImages.clear();
				for(String content:contentEditText.getmContentList())
				{
					if(!TextUtils.isEmpty(content))
					{
						FangleImage fangleImage = new FangleImage();
						// Entries starting with "http" get back their stored ids through the two
						// maps. An image entry that does not start with "http" is still added, but
						// with no ids set.
						if (FileTypeUtil.isImageFileType(content))
						{
							if(content.startsWith("http"))
							{
								fangleImage.setSmallImageUrl(smallIdMap.get(content));
								fangleImage.setLargeImageUrl(largeIdMap.get(content));//网络图片的服务器id
							}
						} 
						else 
						{
							fangleImage.setRemark(content);
						}
						fangleImages.add(fangleImage);
					}
				}
				doModifyNews();
			}
			else if(msg.what == 200)//全纯文字
			{
				stopProcess();
				fangleImages.clear();
				for(String content:contentEditText.getmContentList())
				{
					if(!TextUtils.isEmpty(content))
					{
						FangleImage fangleImage = new FangleImage();
						fangleImage.setRemark(content);
						fangleImages.add(fangleImage);
					}
				}
				// With no pictures left, the post's own image URLs are cleared so the saved post
				// has no cover image.
				fangle.setSmallImageUrl("");
				fangle.setLargeImageUrl("");
				doModifyNews();
			}
		}
	};
	/**
	 * Scans the content list for image entries. Local images are resized, turned into bytes and
	 * added as parts named "images" under their file name. A null user id or token id is sent as
	 * "0".
	 */
	private void getMultipartEntity(List<String> list)
	{
		try 
		{
			MultipartEntity multipartEntity = new MultipartEntity();
			boolean isHasPic = false;
			boolean hasLocalPic = false;
			for (int i = 0; i < list.size(); i++) 
			{
				String content = list.get(i);
				if (FileTypeUtil.isImageFileType(content))
				{
					isHasPic = true;
					// Remote images already on the server are not uploaded; they are only marked
					// as present.
					if(!content.startsWith("http"))
					{
						//上传本地图片
						try
						{
							Bitmap bitmap = BitmapUtil.getResizedBitmap(context,Uri.parse("file://"+content),dm.widthPixels/2,dm.heightPixels/2);
							String filename = content.substring(content.lastIndexOf("/")+1,content.length());
							ByteArrayBody byteArrayBody = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap),filename);
							multipartEntity.addPart("images", byteArrayBody);
							hasLocalPic = true;
						}catch(IOException e)
						{
							// An image that cannot be read is left out of the entity and the loop
							// goes on.
							e.printStackTrace();
						}
					}
				}
			}
			multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			Message msg = new Message();
			// 100 means at least one local image was added, 150 means only remote images, and 200
			// means no images at all.
			if(isHasPic)
			{
				if(hasLocalPic)
				{
					msg.obj = multipartEntity;
					msg.what = 100;
				}
				else
				{
					msg.what = 150;
				}
				
			}
			else
			{
				msg.what = 200;
			}
			mHandler.sendMessage(msg);
		} 
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}
	
	
	/**
	 * Posts the multipart entity to UPLOAD_IMAGE. On a 200 code it rebuilds fangleImages from the
	 * editor content and then saves the post.
	 */
	private void upLoadImage(MultipartEntity multipartEntity)
	{
		if(NetworkState.hasInternet(this))
		{
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(multipartEntity);
			HttpTools.getHttpUtils().send(HttpMethod.POST,Config.UPLOAD_IMAGE,params,
			     new RequestCallBack<String>() {    
			            @Override    
			            public void onSuccess(ResponseInfo<String> responseInfo) {    
			            	stopProcess();
			            	String result = responseInfo.result;
			            	Log.i("info", "result==="+result);
			            	try {
								JSONObject jobj = new JSONObject(result);
								if(jobj.optInt("code")==200){
									JSONArray jsonArr = jobj.getJSONArray("result");
									List imglist = JSONBuilder.getBuilder().jsonToObjects(jsonArr.toString(), ImageContainer.class);
									Log.i("info","imglist-"+imglist);
									fangleImages.clear();
									int count=0;
									// Pairs the n-th local image in the content list with the n-th
									// entry of the result array, following the order in which
									// getMultipartEntity added the parts. Remote images take their
									// stored ids instead and do not advance count.
									for(String content:contentEditText.getmContentList())
									{
										if(!TextUtils.isEmpty(content)){
											FangleImage fangleImage = new FangleImage();
											if (FileTypeUtil.isImageFileType(content)) {
												
												if(content.startsWith("http")){
													fangleImage.setSmallImageUrl(smallIdMap.get(content));
													fangleImage.setLargeImageUrl(largeIdMap.get(content));//网络图片的服务器id
												}else{
													fangleImage.setSmallImageUrl(((ImageContainer)imglist.get(count)).getSmall().getId());
													fangleImage.setLargeImageUrl(((ImageContainer)imglist.get(count)).getLarge().getId());
													count++;
												}
												
											} else {
												fangleImage.setRemark(content);
											}
											fangleImages.add(fangleImage);
										}
									}
									doModifyNews();
									
								}else{
									Log.i("info", jobj.toString());
									showCustomToast(jobj.optInt("code")+" : "+jobj.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
			            }    
			            @Override    
			            public void onLoading(long total, long current, boolean isUploading) { 
			            	if(isUploading){
			            		// The percentage is current over total times 100, cut to an int.
			            		// For example, 512 of 1024 bytes shows 50%.
			            		setProcessMsg("进度: "+(int)((float)current/total*100.0F)+"%");		
			            	}else {
			            		setProcessMsg("进度: "+(int)((float)current/total*100.0F)+"%");
			            	}
			            }    
			            @Override    
			            public void onStart(){
			            	setProcessMsg("上传图片");		
			            }    
			            @Override    
			            public void onFailure(HttpException error, String msg) {    
			            	// 上传失败
			            	stopProcess();
			            	showCustomToast("图片上传失败，稍后请重试");
			            }    
			        }
			);
		}
		else
		{
			showCustomToast("网络未连接");
		}
	}


	/**
	 * Saves the post with a JSON PUT to FANGLE_NEW_UPDATE, sending the user and token in the query
	 * string.
	 */
	private void doModifyNews()
	{
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		// The title is read again from the field here, because the field may have changed since
		// the post was loaded.
		fangle.setTitle(et_title.getText().toString().trim());
		// When no entries were built, the post keeps the list it was loaded with.
		if(fangleImages.size()>0)
		{
			fangle.setFangleImages(fangleImages);
		}
		params.setHeader("Content-Type", "application/json");
		// If encoding fails, the request is still sent, just without the JSON body.
		String json = "";
		try
		{
			json = JSONBuilder.getBuilder().toJson(fangle);
			params.setBodyEntity(new StringEntity(json,"utf-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		httpUtils.send(HttpMethod.PUT,Config.FANGLE_NEW_UPDATE,params,
				     new RequestCallBack<String>() 
				     {
					            @Override    
					            public void onSuccess(ResponseInfo<String> responseInfo) 
					            {
					            	Log.d("info","domodifyNews**************************"+responseInfo.result);
					            	stopProcess();
					            	try 
									{
										JSONObject jsonObject = new JSONObject(responseInfo.result);
										int code = jsonObject.getInt("code");
										if(code == 200)
						            	{
											// Tells the list screen to reload before this screen
											// closes.
											SchoolNewsActivity.isNeedRefresh = true;
											showCustomToast("修改成功！");
											finish();
						            	}
						            	else
						            	{
						            		showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
						            	}
									}
									catch (JSONException e) 
									{
										stopProcess();
										e.printStackTrace();
									}     	
					            }    
					            @Override    
					            public void onLoading(long total, long current, boolean isUploading)
					            {
					            	
					            }
					            @Override    
					            public void onStart()
					            {
					            }
					            @Override    
					            public void onFailure(HttpException error,String msg)
					            {    
					            	stopProcess();
					            	showCustomToast("修改失败..");
					            }    
					        }
					 );
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from this screen's picker request is handled; a cancel changes
		// nothing.
		if (requestCode == REQUEST_MEDIA_CONTENT && resultCode == RESULT_OK) {
			List<MediaItem> imageItems = MediaPickerActivity
					.getMediaItemSelected(data);
			if (null != imageItems) {
				// Keeps the picture count in step with the pictures just added; onClick reads the
				// count from the editor again before the next pick.
				current_photo_count += imageItems.size();
				for (MediaItem item : imageItems) {
					String path = item
							.getPathOrigin(context);
					// Each picked file's original path goes into the editor in the order the
					// picker returns them.
					contentEditText.insertBitmap(path);
				}
			}
		}
	}
}
