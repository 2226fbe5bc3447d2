/*
 * Screen where a repair worker records a site visit: a description, optional photos, the current
 * location and a free or paid charge, all handed back to the calling screen as result extras.
 * onCreate reads the photo limit, title and mode from the launch intent, starts location, and asks
 * the server whether charging is enabled, which can reveal the charge section. Submitting needs a
 * non-empty description and a non-zero location. validate then checks the fee; with photos it
 * builds the multipart body on a worker thread and passes it through mHandler to upLoadImage,
 * which calls doAddNews only after the upload returns image ids. Selected photos live in the
 * shared static list MediaGridAdapter.photos, which the grid, the picker result and the upload all
 * read.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**学校报修签到界面*/
public class SchoolRepairCheckInActivity extends NormalActivity implements View.OnClickListener,App.YDTLocationListener {
	

	
    /**
     * Grid adapter over the shared static photo list; onCreate also gives it the photo tips
     * layouts.
     */
    private MediaGridAdapter adapter;
    private Button btn_submit;
    private TextView tv_collegename;
    private EditText et_title;
    private EditText et_content;
    private LinearLayout photoTipsBlock;
    private LinearLayout photoTipsLay;
    private GridView photoGridView;
    private View rl_action;
    private Context context;
    /**
     * These charge widgets are filled by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @Bind(R.id.rb1) RadioButton rb1;
    @Bind(R.id.rb2) RadioButton rb2;
    @Bind(R.id.charge_rg) RadioGroup chargeRg;
    @Bind(R.id.et_charge_fee) EditText etChargeFee;
    @Bind(R.id.et_charge_remark) EditText etChargeRemark;
    @Bind(R.id.ll_charge_way_layout) LinearLayout llChargeWayLayout;
    private SystemSetting systemSetting;

    private static final int REQUEST_MEDIA = 100;
    /**
     * Photo limit, replaced in onCreate by the intent extra "max" (default 10); the picker is
     * asked for at most this minus the photos already chosen.
     */
    private int MAX_PHOTO_NUM = 10;
    private int currentNum = 0;
    
    /**
     * Comma-joined image ids returned by the upload; they stay empty when no photos are sent, and
     * doAddNews passes them back as they are.
     */
    private String smallImgs = "";  // 上传的小图
    private String largeImgs = "";  // 上传的大图
    private String title;
    /**
     * Zero doubles as "no fix yet": submitting is refused while either coordinate is 0, and only
     * getLocation sets them.
     */
    private double longitude = 0, latitude = 0;
    private TextView tv_type;//报修类型
    /**
     * Screen mode read from the intent extra "type", default 0.
     */
    private int type=0;
    
    @Override
    public void onCreate(Bundle saveInstanceState) {
    	
    	// context is set before super.onCreate and is used later on the worker thread to load
    	// photos.
    	context = this;
        super.onCreate(saveInstanceState);
        setContentView(R.layout.sr_checkin_layout);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must follow setContentView, since it binds the charge widgets from the inflated layout;
        // rb1 and rb2 are used at the end of this method.
        ButterKnife.bind(this);
        MAX_PHOTO_NUM = getIntent().getIntExtra("max", 10);
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type",0);
        if (!TextUtils.isEmpty(title)) {
            setTextMsg(R.id.news_page_title, title);
        }
        // 开始定位
        initLocation();
        
        tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
        et_title = (EditText) findViewById(R.id.news_add_et_title);
        tv_type = (TextView) findViewById(R.id.news_add_tv_type);
        et_content = (EditText) findViewById(R.id.news_add_et_content);
        // While a finger is down, the parent is told not to intercept, so the text box can scroll
        // its own content inside the enclosing scrolling view. ACTION_UP releases the parent
        // again, and returning false still lets the EditText handle the event itself.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside
            // ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of
                // child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        btn_submit = (Button) findViewById(R.id.news_add_publish_btn);
        btn_submit.setOnClickListener(this);
      //照片布局
        photoTipsBlock = (LinearLayout) findViewById(R.id.news_add_phototips_block);
        photoTipsLay = (LinearLayout) findViewById(R.id.news_add_phototips_lay);
        photoGridView = (GridView) findViewById(R.id.news_add_photo_gridview);
        rl_action = findViewById(R.id.rl_action);
        rl_action.setOnClickListener(this);
        adapter = MediaGridAdapter.getMediaApaterByType(0,
                MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
        adapter.setTipsLayout(photoTipsBlock, photoTipsLay, dm);
        photoGridView.setAdapter(adapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,
    				long id) {
    			// A position equal to the photo count is the cell after the last photo, and only
    			// that one opens the picker, asking for at most the remaining slots; e.g. with a
    			// limit of 10 and 3 chosen, the picker allows 7.
    			currentNum = MediaGridAdapter.photos.size();// 已选数量
    			if (position == MediaGridAdapter.photos.size()) {
    				MediaOptions options = new MediaOptions.Builder()
    						.canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM-currentNum).build();
    				if(options!=null){
    	    			MediaPickerActivity.open(SchoolRepairCheckInActivity.this, REQUEST_MEDIA, options);
    				}
    			}
    		}
    	});
        ((TextView)findViewById(R.id.news_add_tv_college)).setText(
                SelectCollegeActivity.getCollegeNameById(this, AppConstants.indexCollegeId));
        // Mode 2 relabels the submit button, hides rl_action and swaps the content hint; other
        // modes pre-fill the description, so it can be submitted without typing.
        if(type==2){
        	((Button)findViewById(R.id.news_add_publish_btn)).setText("提交");
        	rl_action.setVisibility(View.GONE);
        	((EditText)findViewById(R.id.news_add_et_content)).setHint("返修说明");
        }else{
        	setEtText(R.id.news_add_et_content, "已到达维修地点。");
        }
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        // Asks the server whether charging is enabled; only its response can make the charge
        // section visible.
        getSystemSetting();
    }
    
    /**
	 * 获取系统设置---确认是否收费
	 */
	private void getSystemSetting(){
		// Sends a GET with the token, user and current college. A code 200 body is parsed into
		// systemSetting and, when it reports charging, llChargeWayLayout is shown; a 200 without
		// charging leaves the section as the layout defines it, and any other code is shown as
		// "code:message".
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpUtils util = HttpTools.getHttpUtils();
		showProcess();
		util.send(HttpRequest.HttpMethod.GET, Config.GET_SYSTEM_SETTING, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG,"getSystemSetting:"+responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if (object.optInt("code") == 200) {
						systemSetting = JSONBuilder.getBuilder().jsonToObject(object.optString("body"),
								SystemSetting.class);
						if(systemSetting!=null){
							if(systemSetting.isCharge()){
								llChargeWayLayout.setVisibility(View.VISIBLE);
							}
						}
						stopProcess();
					} else {
						stopProcess();
						showCustomToast(object.optInt("code") + ":" + object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG, e.toString());
				} finally {
					// The finally block hides the progress on every path, including a JSON parse
					// error, so the calls inside the branches repeat it.
					stopProcess();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure hides the progress and shows the error with its message,
				// leaving the charge section as laid out.
				stopProcess();
				showCustomToast(error + " " + msg);
			}

		});
	}
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adds picked items only while the shared list is under the limit; the first item past it
        // shows a toast and stops the loop, e.g. limit 10 with 9 held and 3 picked adds one. The
        // grid is refreshed even when nothing was picked.
        if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK ) {
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                for(MediaItem item:mSelected){
                	if (MediaGridAdapter.photos.size() < MAX_PHOTO_NUM) {
                    	MediaGridAdapter.photos.add(item);
                    }else{
                    	showCustomToast("图片最多选择"+MAX_PHOTO_NUM+"个");
                    	break;
                    }
                }
            } else {
            	Log.e("info", "未选择");
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands teardown of the picked media to the adapter, since the photo list it shows is a
        // static field shared beyond this activity instance.
        adapter.cleanMediaItems();
    }

    @Override
    public void onClick(View v) {
        // The type-selector cases open a choice dialog that fills tv_type. rb1 clears and disables
        // the fee box, and rb2 re-enables it. The submit button and rl_action run the same
        // description and location checks before validate.
        switch (v.getId()) {
        case R.id.news_add_tv_type:
        case R.id.news_type_button:
            showSelectDialog(R.array.fangle_item,R.array.fangle_code,
                    tv_type);
            break;
        case R.id.news_add_publish_btn:
        	if(TextUtils.isEmpty(getEtText(R.id.news_add_et_content))){
        		SimpleDialog(this, "提示", "请输入描述", null);
        		return;
        	}
        	// Coordinates stay 0 until getLocation receives a GPS or network fix, so this blocks
        	// submitting until then.
        	if(latitude==0||longitude==0){
        		showCustomToast("等待定位成功");
        		return;
        	}
        	validate();
            break;
         case R.id.rb1:
         	etChargeFee.setText("");
         	etChargeFee.setEnabled(false);
         	break;
         case R.id.rb2:
         	etChargeFee.setEnabled(true);
         	break;
       case R.id.rl_action:
    	   if(TextUtils.isEmpty(getEtText(R.id.news_add_et_content))){
          		SimpleDialog(this, "提示", "请输入描述", null);
          		return;
          	}
        if(latitude==0||longitude==0){
	    		showCustomToast("等待定位成功");
	    		return;
	    	}
	    	validate();
	         break;
        }

    }
    
    /**发布数据前的数据检验*/
    private void validate(){
    	// Only the manual-fee choice is checked: the fee must be non-empty, parse as a double and
    	// not equal 0, so "abc" and "0" are both rejected with a toast. The free choice skips
    	// these checks.
    	if (rb2.isChecked()) { // 手动输入
			if(TextUtils.isEmpty(getEtText(R.id.et_charge_fee))){
				showCustomToast("请输入金额");
				return;
			}
			if (!TextUtils.isEmpty(getEtText(R.id.et_charge_fee))) {
				double temp =0;
				try {
					temp = Double.parseDouble(getEtText(R.id.et_charge_fee));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					showCustomToast("请输入正确的金额");
					return;
				}
				if(temp==0){
					showCustomToast("请输入大于0的金额");
					return;
				}
			}
		}
    	// With photos, the progress is shown here and the body is built on a new thread, because
    	// each photo is decoded and compressed. Without photos the result is returned at once,
    	// with the image id strings still empty.
    	if(MediaGridAdapter.photos.size()>0){//先上传图片
    		showProcess();
    		new Thread(){
    			public void run() {
    				getMultipartEntity();// 准备图片文件参数
    			};
    		}.start();
    	}else{//直接执行添加操作
    		doAddNews();
    	}
    }
    
    
    
    /**
     * Created during activity construction on the main thread and bound to its looper, so
     * handleMessage runs there. REQUEST_MEDIA is reused as the tag meaning the multipart body is
     * ready, and upLoadImage then starts on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == REQUEST_MEDIA) {// 成功获取文件列表
                stopProcess();
                MultipartEntity mp = (MultipartEntity) msg.obj;
                upLoadImage(mp);
            }
        }
    };
    
    /*** 获得图片等公共参数的MultipartEntity **/
    private void getMultipartEntity() {

        try {
            // Runs on the worker thread started in validate. Each photo is resized to half the
            // screen's width and height, turned into bytes, and added as an "images" part named
            // after the text following the last slash of its origin path, e.g. /sdcard/DCIM/a.jpg
            // becomes a.jpg.
            MultipartEntity mp = new MultipartEntity();
            for (int i = 0; i < MediaGridAdapter.photos.size(); i++) {
                Bitmap photoBitmap = BitmapUtil.getResizedBitmap(context,
                        MediaGridAdapter.photos.get(i).getUriOrigin(), dm.widthPixels / 2,
                        dm.heightPixels / 2);
                String filePath = MediaGridAdapter.photos.get(i).getPathOrigin(context);
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1,
                        filePath.length());
                ByteArrayBody byteArrayBody = new ByteArrayBody(
                        FileUtils.getByteArrayFromBitmap(photoBitmap), fileName);// 得到文件的二进制数据，以二进制封装得到数据，具有通用性
                mp.addPart("images", byteArrayBody);//images为后台接收图片的字段
            }
            
            // A null user or token id is sent as "0" rather than failing the request.
            StringBody userId_ = new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0"
                    : AppConstants.TOKENINFO.getUserId());
            mp.addPart("userId", userId_);
            StringBody tokenId_ = new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
                    : AppConstants.TOKENINFO.getTokenId());
            mp.addPart("tokenId", tokenId_);
            // The finished body goes back to the main thread through mHandler; on IOException
            // nothing is posted, so no upload starts.
            Message message =  new Message();
            message.obj = mp;
            message.what = REQUEST_MEDIA;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**上传图片**/
    private void upLoadImage(MultipartEntity mp){
        // Without a connection, only a toast is shown and nothing is sent.
        if(NetworkState.hasInternet(this)){
        	showProcess();
	        RequestParams params = HttpTools.getRequestParams();
	        params.setBodyEntity(mp);
	        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
	                Config.UPLOAD_IMAGE, params,
	                new RequestCallBack<String>() {
	                    @Override
	                    public void onStart() {
	                        setProcessMsg("上传图片");
	                    }
	                    
	                    @Override
	                    public void onSuccess(ResponseInfo<String> responseInfo) {
	                    	stopProcess();
	                        String result = responseInfo.result;
	                        Log.i("info","result==="+result);
	                        //如果能够正常上传图片，那么就继续返回签到数据
	                        try {
	                            // On code 200 the "result" array is read as image containers, and
	                            // their small and large ids are comma-joined: ids 5 and 7 give
	                            // "5,7," and the trailing comma is cut to leave "5,7". An empty
	                            // list leaves both strings empty. Only then is doAddNews called,
	                            // so the screen stays open after a failed upload.
	                            JSONObject obj = new JSONObject(result);
	                            if(obj.optInt("code") == 200){
	                                JSONArray array = obj.getJSONArray("result");
	                                List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
	                                Log.i("info", "imglist-"+imgList);
	                                String ds = "";
	                                String dsLarge = "";
	                                for (ImageContainer imgc:imgList) {
	                                    ds += (imgc.getSmall().getId()+",");
	                                    dsLarge += (imgc.getLarge().getId()+",");
	                                }
	                                smallImgs = ds.isEmpty() ? "" : ds.substring(0,ds.length()-1);
	                                largeImgs = dsLarge.isEmpty() ? "" : dsLarge.substring(0,dsLarge.length()-1);
	                                doAddNews();
	                            }else{
	                            	Log.i("info", obj.toString());
	                            	// Error details may be nested under "exceptionInfo"; when
	                            	// present, its code and message are shown instead of the
	                            	// top-level ones.
	                            	if(obj.has("exceptionInfo")){
	                            		obj = obj.getJSONObject("exceptionInfo");
	                            	}
	                            	showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
	                            }
	                               
	                        } catch (JSONException e) {
	                            e.printStackTrace();
	                        }
	                    }

	                    @Override
	                    public void onLoading(long total, long currentLength,
	                            boolean isUploading) {
	                        // Both branches show the same percentage, e.g. 512 of 2048 bytes gives
	                        // 25%.
	                        if (isUploading) {
	                            setProcessMsg("进度: " + (int) (currentLength / (float) total * 100) + "%");
	                        }else{
	                            setProcessMsg("进度: " + (int) (currentLength / (float) total * 100) + "%");
	                        }
	                    }

	                    @Override
	                    public void onFailure(HttpException e,
	                            String message) {
	                        stopProcess();
	                        showCustomToast("图片上传失败，稍后请重试");
	                    }
	                });
        }else{
        	showCustomToast("网络未连接");
        }
    }
    
	private void doAddNews(){ //返回签到数据
	   	// Packs the check-in into the result intent: image ids, coordinates, description and
	   	// charge remark are always added. chargeType is 0 when rb1 is checked and 1 otherwise, and
	   	// fee is added only when the fee box is not empty. The caller receives result code 1202,
	   	// and this screen then closes.
	   	Intent intent = new Intent();
	   	intent.putExtra("smallImgs", smallImgs);
	   	intent.putExtra("largeImgs", largeImgs);
	   	intent.putExtra("longitude", longitude);
	   	intent.putExtra("latitude", latitude);
	    intent.putExtra("des", getEtText(R.id.news_add_et_content));//描述
	    if (rb1.isChecked()) { // 免费
			intent.putExtra("chargeType", 0);
		} else {// 有偿
			intent.putExtra("chargeType", 1);
			if (!TextUtils.isEmpty(getEtText(R.id.et_charge_fee))) {// 金额
				intent.putExtra("fee", Double.parseDouble(getEtText(R.id.et_charge_fee)));
			}
		}
		intent.putExtra("chargeRemark", getEtText(R.id.et_charge_remark));
	   	setResult(1202, intent);
		finish();
   }
	
	/**开始定位*/
	private void initLocation() {
		// The listener is registered before location starts, so the first callback reaches
		// getLocation.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}
	
	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			// Only GPS and network fixes update the coordinates; a null location and other result
			// types are ignored, leaving the earlier values or 0.
			if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
			}
		}
	}

}
