/*
 * Builds and sends a report (complaint) about an item in one of the app's modules. The report
 * type, module code and item id arrive as intent extras, and the user picks a reason, writes a
 * description of up to 1000 characters and attaches up to four photos. With no photos, doSubmit
 * posts the report as JSON right away. With photos, a background thread resizes them into a
 * multipart entity and hands it to mHandler on the main thread. upLoadImage then posts the photos,
 * gathers the returned image ids into smallimgs and largeimgs, and calls doSubmit, so the report
 * always goes out after its images.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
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
import com.brabeno.app.R;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Report;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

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

public class ComplainActivity extends NormalActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the report type; its value, one of the TYPE_ constants below, is sent
	 * unchanged as reportType, and 0 is used when the extra is absent.
	 */
	public static final String KEY_TYPE = "reporttype";
	public static final int TYPE_USER = 0;
	public static final int TYPE_PIC = 1;
	public static final int TYPE_CONTENT = 2;

	/**
	 * Intent extra key for the module code; the MODULE_ constants below are its values and are
	 * sent unchanged as moduleCode. Some constants share a number, for example 48, 49 and 50.
	 */
	public static final String KEY_MODULE = "module";
	public static final int MODULE_USER = 1;
	public static final int MODULE_MOMENT = 2;
	public static final int MODULE_SCENE = 3;
	public static final int MODULE_GUIDE = 4;
	public static final int MODULE_FANGLE = 5;
	public static final int MODULE_CIRCLE = 6;
	public static final int MODULE_HOMEWORK = 7;
	public static final int MODULE_DICT = 8;
	public static final int MODULE_EXPRESSION = 10;
	public static final int MODULE_ACTIVITY = 12;
	public static final int MODULE_VOTE = 13;
	public static final int MODULE_FLEA = 14;
	public static final int MODULE_LOSTS = 15;
	public static final int MODULE_WORK_ARRANGE = 16;
	public static final int MODULE_FEEDBACK = 21;
	public static final int MODULE_ALARM = 22;
	public static final int MODULE_CHECK_IN = 23;
	public static final int MODULE_REPAIR = 24;
	public static final int MODULE_BEAUTY = 27;
	public static final int MODULE_FIND = 28;
	public static final int MODULE_COLLEGE_BUSINESS_CIRCLE = 29;

	/** 企业名片 **/
	public static final int MODULE_BUSINESS_CARD = 32;

	/** 企业优惠 **/
	public static final int MODULE_BUSINESS_COUPON = 33;

	public static final int MODULE_BUSINESS_FEEDBACK = 35;

	/** 企业公告 **/
	public static final int MODULE_BUSINESS_ANNOUNCEMENT = 36;

	public static final int MODULE_NOTICE = 37;
	public static final int MODULE_CONDITION = 38;
	public static final int MODULE_OFFICE = 39;
	public static final int MODULE_DELIVERY = 40;
	public static final int LOOK_COLLEGE = 41;
	public static final int MODULE_USER_APPEAL = 42;
	public static final int MODULE_USER_APPEAL_ADMIN = 43;
	public static final int MODULE_HISTORY_RECORD = 45;
	public static final int MODULE_COLLEGE_MAP = 46;
	public static final int MODULE_COLLEGE_APARTMENT = 47;
	public static final int MODULE_COLLEGE_FOOD = 48;
	public static final int MODULE_MY_DINNER_CARD = 48;
	public static final int MODULE_COLLEGE_BUS = 49;
	public static final int MODULE_SCHOOL_BUS = 49;
	public static final int MODULE_CET_SCORE = 57;
	public static final int MODULE_EXPRESS_QUERY = 58;
	public static final int MODULE_ENTRANCE_RECORD = 59;
	public static final int MODULE_DINNER_FOOD = 60;
	public static final int MODULE_GO_TOGETHER = 61;
	public static final int MODULE_REAL_ESTATE = 64;
	public static final int MODULE_WORK_FLOW = 65;
	public static final int MODULE_ELECTRIC_CAR = 66;
	/** 住校请假 **/
	public static final int MODULE_LEAVE_OVERTIME = 68;
	/** 照片识别 **/
	public static final int MODULE_PHOTO_RECOGNIZE = 70;
	/** 设备检测 **/
	public static final int MODULE_EQUIPMENT_CHECK = 72;

	public static final int MODULE_VENUE_BOOKING = 73;
	/** 巡场系统 **/
	public static final int MODULE_PATROL_SYSTEM = 74;

	/** 实习生管理 **/
	public static final int MODULE_TRAINEE_MANAGE = 75;
	/** 绿色点赞 **/
	public static final int MODULE_MAKING_GREEN = 76;
	/** 车辆巡查 **/
	public static final int MODULE_CAR_PATROL = 77;

	// 机修
	public static final int MODULE_MECHANICS = 78;

	// 招待所
	public static final int MODULE_GUEST_HOUSE = 79;

	// 保安站
	public static final int MODULE_SECURITY_GUARD = 81;
	//租雨伞
	public static final int MODULE_UMBRELLA = 82;
	public static final int MODULE_ENERGY_MONITOR = 50;
	public static final int MODULE_APARTMENT_ENERGY = 50;
	public static final int MODULE_COLLEGE_PHONE = 54;
	public static final int MODULE_COLLEGE_CALENDAR = 53;
	public static final int MODULE_SHARE_FILE = 52;
	public static final int MODULE_SELECT_ROOM = 51;

	// 宾客管理
	public static final int MODULE_GUEST_MANAGE = 80;
	
	public static final int MODULE_HEALTH_CHECK = 55;
	
	/**
	 * Cap on attached photos; it limits both the picker's selection count and how many picked
	 * items onActivityResult keeps.
	 */
	private static final int MAX_PHOTO_NUM = 4;
	/**
	 * Request code that links MediaPickerActivity.open to the matching branch in onActivityResult.
	 */
	private static final int REQUEST_MEDIA = 100;
	
	public static final String KEY_ID = "reportid";

	public static final int MODULE_ANTI_VIRUS = 999;
	
	private MediaGridAdapter adapter;
	private GridView photoGridView;
	private TextView tv_wordCount;
	private EditText et_content;
	private LinearLayout reason_lay;
	private TextView tv_reason;
	/**
	 * Number of photos already attached when the picker opens; the picker may add MAX_PHOTO_NUM
	 * minus this many.
	 */
	private int currentNum = 0;
	
	/**
	 * Comma-joined image ids returned by the upload, sent in the report; they stay empty when no
	 * photos are attached.
	 */
	private String smallimgs = "";
	private String largeimgs = "";
	
	private int reportType = 0;
	private int reportModule = 0;
	private String reportId = "";
	
	 /**
	  * A Handler created with no argument binds to the Looper of the thread that constructs this
	  * activity, which is the main thread. That lets the upload thread pass its finished entity
	  * back here so the UI calls run on the right thread.
	  */
	 private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
	            case 100:
	            	// Dismisses the progress shown during entity building; upLoadImage shows it
	            	// again if the network is up.
	            	stopProcess();
	            	upLoadImage((MultipartEntity) msg.obj);
	            	break;
	        }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		// reportId becomes null, not "", when the intent lacks KEY_ID, because getStringExtra
		// returns null for a missing key.
		reportType = getIntent().getIntExtra(KEY_TYPE, 0);
		reportModule = getIntent().getIntExtra(KEY_MODULE, 0);
		reportId = getIntent().getStringExtra(KEY_ID);
		
		reason_lay = (LinearLayout)findViewById(R.id.reason_lay);
		reason_lay.setOnClickListener(this);
		tv_reason = (TextView)findViewById(R.id.reason_tv);
		tv_wordCount = (TextView)findViewById(R.id.wordcount);
		photoGridView = (GridView)findViewById(R.id.report_photo_gridview);
		et_content = (EditText)findViewById(R.id.report_et_content);
		et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars, the same measure doSubmit uses; for example 1001 chars
                // turns the counter red and shows "(1001/1000)".
                int len = s.toString().length();
                if (len > 1000) {
                    tv_wordCount.setTextColor(Color.RED);
                } else {
                    tv_wordCount.setTextColor(Color.BLACK);
                }

                String sLen = "(" + len + "/1000)";
                tv_wordCount.setText(sLen);
            }
        });
		// The adapter and this screen share the static MediaGridAdapter.photos list, so photos
		// added here are the ones the adapter displays and the ones that get uploaded.
		adapter = MediaGridAdapter.getMediaApaterByType(0,MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentNum = MediaGridAdapter.photos.size();
                // Only a tap on the cell just past the last photo (position == photos.size())
                // opens the picker; taps on existing photos do nothing here.
                if(position == MediaGridAdapter.photos.size()){
                	MediaOptions mediaOptions = null;
                	// Example: with 1 photo attached the picker allows 3 more, so the total cannot
                	// exceed MAX_PHOTO_NUM.
                	mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    if (mediaOptions != null) {
                        MediaPickerActivity.open(ComplainActivity.this, REQUEST_MEDIA, mediaOptions);
                    }
                }
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            // Get a list picked images
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);

            if (mediaItems != null) {
            	// Adds picked items in order until the list holds MAX_PHOTO_NUM, then shows a
            	// toast once and drops the rest.
            	for (MediaItem mediaItem : mediaItems) {
            		if(adapter.photos.size() < MAX_PHOTO_NUM){
            			adapter.photos.add(mediaItem);
            		} else {
            			showCustomToast("图片最多选择"+MAX_PHOTO_NUM+"个");
            			break;
            		}
                }
            }
            // Runs even when nothing was picked, so the grid always redraws from the shared list
            // after a successful pick.
            adapter.notifyDataSetChanged();
        } 
	}

	@Override
	public void back(View view) {
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reason_lay:
			showSelectDialog(12, tv_reason);
			break;
		case R.id.report_submit_btn:
		case R.id.report_top_submit_btn:
			// Both submit buttons share this path. It checks in this order that a reason is chosen
			// and that the description is not blank after trimming, showing a toast for the first
			// one missing.
			if("".equals(tv_reason.getText().toString().trim())){
				showCustomToast("举报原因不能为空");
			} else if("".equals(et_content.getText().toString().trim())){
				showCustomToast("描述不能为空");
			} else {
				if(MediaGridAdapter.photos.size() > 0){
					//有图片上传
					showProcess();
					// Decoding and resizing bitmaps is kept off the main thread; the result comes
					// back through mHandler message 100.
					new Thread(){
						public void run() {
							getMultipartEntity();
						}
					}.start();
					
				} else {
					//上传信息
					doSubmit();
				}
			}
			break;
		}
	}

	/**
	 * Runs on the background thread. It resizes each attached photo to at most half the screen
	 * width and height, takes the text after the last "/" of its path as the part name, and adds
	 * it under the repeated "images" key. A photo that throws IOException is left out while the
	 * rest continue. userId and tokenId fall back to "0" when null. The finished entity is posted
	 * to mHandler with what=100.
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity mulEntity = new MultipartEntity();
			for (int i = 0; i < adapter.photos.size(); i++) {
				try {
					Bitmap bitmap = null;
					bitmap = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
					String imagePath = adapter.photos.get(i).getPathOrigin(context);
					String name = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
					mulEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mulEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			mulEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
			Message m = new Message();
			m.obj = mulEntity;
			m.what = 100;
			mHandler.sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the multipart entity to Config.UPLOAD_IMAGE. On code 200 it turns the result array
	 * into ImageContainer objects and joins their small and large ids with commas, then calls
	 * doSubmit. Any other code shows the server's code and message, and the report is not sent.
	 */
	private void upLoadImage(MultipartEntity entity){
		if(NetworkState.hasInternet(this)){
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(entity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onLoading(long total, long current,boolean isUploading) {
							if (isUploading) {
								// Integer percentage of bytes sent, for example current 512 of
								// total 2048 gives "25%"; the float cast keeps the division from
								// truncating to 0.
								setProcessMsg("进度: "+(int)(((float)current/total)*100) + "%");
							} else {
								setProcessMsg("进度: "+(int)(((float)current/total)*100) + "%");
							}
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							Log.i("info", "result===" + result);

							try {
								JSONObject obj = new JSONObject(result);
								if (obj.optInt("code") == 200) {
									JSONArray array = obj.getJSONArray("result");

									List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
									Log.i("info", "imglist-" + imglist);
									String smalls = "";
									String larges = "";
									for(Iterator iterator = imglist.iterator(); iterator.hasNext();) {
										ImageContainer image = (ImageContainer) iterator.next();
										// Each id is followed by a comma, and the substring below
										// removes the last one; ids 7 and 9 become "7,9".
										smalls += image.getSmall().getId()+",";
										larges += image.getLarge().getId()+",";
									}
									smallimgs = smalls.substring(0, smalls.length()-1);
									largeimgs = larges.substring(0, larges.length()-1);
									//上传图片完成修改相关数据
									doSubmit();
								} else {
									showCustomToast(obj.optInt("code") + " "
											+ obj.optString("message"));
								}
							} catch (JSONException e) {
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
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Sends the report as a JSON body with tokenId, userId and collegeId as query parameters.
	 * Description, image ids, module code, item id, reason and type are packed into a Report. On
	 * code 200 a dialog appears, and its button closes the activity.
	 */
	private void doSubmit(){
		String content = et_content.getText().toString();
	    // Rejects content over 1000 chars before any request and reports the excess; 1005 chars
	    // gives 5 over.
	    if(!TextUtils.isEmpty(content) && content.length() > 1000) {
            showCustomToast("举报内容长度最多1000字哦^_^，"
                    + "您已超出" + (content.length() - 1000) + "字~");
            return;
        }
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		
		Report re = new Report();
		re.setUserId(AppConstants.TOKENINFO.getUserId());
		re.setDescription(content);
		re.setSmallImageUrl(smallimgs);
		re.setLargeImageUrl(largeimgs);
		re.setModuleCode(reportModule);
		re.setModuleId(reportId);
		// The reason code is read from tv_reason's tag, so the tag must hold an integer string by
		// the time submit is pressed; otherwise parseInt or toString throws.
		re.setReportCause(Integer.parseInt(tv_reason.getTag().toString()));
		re.setReportType(reportType);
		
		// The body is JSON, so the Content-Type header is set to match the StringEntity encoded as
		// UTF-8 below.
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(re),"utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(re).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.COMPLAIN, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("提交举报");
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.d("info", "doComplain**************************" + result);
						try {
							JSONObject obj = new JSONObject(result);
							int code = obj.getInt("code");
							// The progress is dismissed before the code is checked, so it closes
							// on both outcomes; a JSON parse error closes it in the catch instead.
							stopProcess();
							if (code == 200) {
								SimpleDialog(context, "提示", "举报成功，我们会在第一时间处理，感谢您对优圈的支持！\n", new View.OnClickListener(){
									@Override
									public void onClick (View view){
										finish();
									}
								});
							}else{
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("举报失败，请稍后重试..");
						stopProcess();
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The photo list is static on MediaGridAdapter and outlives this activity, so
		// cleanMediaItems is called when the screen is destroyed.
		adapter.cleanMediaItems();
	}
}
