/*
 * Runs the screen for creating or editing a lost-or-found post: it fills the form from intent
 * extras, lets the user pick up to three photos and a college, checks the fields, then sends
 * everything to the server. On submit, panduan validates the fields and starts a worker thread
 * running getMultipartEntity, which splits imageList into images that already have server ids and
 * new local files. That method posts its result to mHandler2 on the main thread, which either
 * calls upLoadImage for the new files first or goes straight to http or http_bianji. imageList,
 * smallimgs and largeimgs are shared state along this chain, and the final JSON request sends the
 * id lists. yanzheng equal to "panduan" selects edit (PUT with the existing id) over create
 * (POST), and flag "0" selects the loss-report labels and rules over the found-item ones.
 */
package com.brabeno.app.activity.Lost;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.fragment.Fragment_quanbu;
import com.brabeno.app.fragment.Fragment_shiwu;
import com.brabeno.app.fragment.Fragment_zhaoling;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Handles the school picker, submit, back and date row clicks itself through onClick; the photo
 * grid has its own item listener set in init.
 */
public class Activity_swzl_fabu extends NormalActivity implements View.OnClickListener{
	
	/**
	 * Request code for the media picker, matched in onActivityResult together with RESULT_OK.
	 */
	private static final int REQUEST_MEDIA = 100;
    /**
     * GridAdapter's mediaType is fixed to this value, so getView always takes the photo branch.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;

	EditText address;
	Button back;
	TextView shangchuan,mingcheng,biaoti,diushididian,diushishijian,school_dianji,school;
	LinearLayout mlay;
	GridView zhaopian;
	private LinearLayout shiwumiaoshu_layout;
	EditText name_shiwu,name_lianxiren,tel,wupinmiaoshu,gengduoshuoming;
	TextView fabu,time;
	/**
	 * Request code for SelectCollegeActivity (0xb is 11), matched in onActivityResult.
	 */
	public static final int COLLEGEREQUEST = 0xb;
	/**
	 * Both are read from the starting intent and compared with equals in init, mHandler2 and the
	 * request methods, so the caller must always supply them.
	 */
	String yanzheng,flag;
	/**
	 * Caps the picker's selection count, the images kept in onActivityResult, and the grid's add
	 * tile.
	 */
	private static final int MAX_PHOTO_NUM = 3;// 最大上传照片数
	private GridAdapter photoAdapter;// 照片Adaper类
	/**
	 * Stay empty until a college is picked; while xuexiaoid is empty, http and http_bianji send
	 * the user's own college id instead.
	 */
	String xuexiao="",xuexiaoid="";
	private TextView tv_wordCount1,tv_wordCount2;//字数统计
	private LinearLayout ll_lost_time_lay;
	/**
	 * Read only to seed imageList with existing images; http and http_bianji each build their own
	 * local bean for the request.
	 */
	LostBean lostBean;
	/**
	 * Set only in edit mode and sent by http_bianji; http always sends an empty id.
	 */
	String id;
	/**
	 * When true, a successful create always offers the go-to-list dialog instead of only toasting
	 * and finishing.
	 */
	private boolean fastPublish = false;;
	private ProgressDialog progressDialog;
	/**
	 * -1 means submit was never accepted; otherwise it holds the time of the last accepted tap for
	 * the 600 ms debounce in onClick.
	 */
	private long fabuTime = -1L;
	
	/**
	 * Each container holds a large and a small ImageDetail; images loaded from a post have a
	 * non-empty large id, while picked ones carry only a local path in both url fields.
	 */
	private List<ImageContainer> imageList = new ArrayList<ImageContainer>();//当前有的图片
	/**
	 * Comma-terminated id lists such as "6,9,", cleared at the start of every getMultipartEntity
	 * and filled by it and by the upload callback.
	 */
	private StringBuffer smallimgs=new StringBuffer("");
	private StringBuffer largeimgs=new StringBuffer("");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_swzl_fabu);
		
		// Not cancelable, so the user cannot dismiss it while upLoadImage's callbacks update and
		// close it.
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setCancelable(false);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		yanzheng =this.getIntent().getStringExtra("yanzheng");
		flag =this.getIntent().getStringExtra("flag");
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
		
		// Existing images must be in imageList before init builds the adapter, so the first grid
		// count already includes them.
		lostBean = (LostBean)this.getIntent().getSerializableExtra("bean");
		if(lostBean != null && lostBean.getImage() != null){
			getHasMediaItem(lostBean);
		}
		init();
	}
	
	/**
	 * Appends the bean's images to imageList; a null bean, null list or empty list leaves it
	 * unchanged.
	 */
	private void getHasMediaItem(LostBean lostBean){
		if(lostBean != null){
			List<ImageContainer> images = lostBean.getImage();
			if(images != null && images.size() > 0){
				imageList.addAll(images);
			}
		}
	}
	
	/**
	 * Binds the views, attaches the word counters and the photo picker, then sets labels by flag
	 * and, in edit mode, fills the fields from extras.
	 */
	public void init(){
		diushididian = (TextView)this.findViewById(R.id.diushididian);
		diushishijian = (TextView)this.findViewById(R.id.diushishijian);
		mingcheng = (TextView)this.findViewById(R.id.mingcheng);
		school_dianji  =(TextView)this.findViewById(R.id.dianji_xuexiao);
		school_dianji.setOnClickListener(this);
		shangchuan = (TextView)this.findViewById(R.id.shangchuan);
		mlay = (LinearLayout)this.findViewById(R.id.yincangtupian);
		fabu = (TextView)this.findViewById(R.id.fabu);
		fabu.setOnClickListener(this);
		back = (Button)this.findViewById(R.id.back_shiwufubu);
		back.setOnClickListener(this);
		school = (TextView)this.findViewById(R.id.school_fubu);
		// The default school label is the name for the user's own college id; xuexiaoid is left
		// empty, so the requests fall back to that same id.
		school.setText(SelectCollegeActivity.getCollegeNameById(this, AppConstants.USERINFO.getCollegeId()));
		address = (EditText)this.findViewById(R.id.adrss_shiwu);
		time = (TextView)this.findViewById(R.id.time_shiwu);
		ll_lost_time_lay = (LinearLayout)this.findViewById(R.id.ll_lost_time);
		ll_lost_time_lay.setOnClickListener(this);
		name_shiwu = (EditText)this.findViewById(R.id.name_shiwu);
		tv_wordCount1 = (TextView)findViewById(R.id.wordcount_1);
		tv_wordCount2 = (TextView)findViewById(R.id.wordcount_2);
		name_lianxiren = (EditText)this.findViewById(R.id.shiwu_lianxiren);
		name_lianxiren.setText(AppConstants.USERINFO.getNickName());
		tel = (EditText)this.findViewById(R.id.shiwu_tel);
		tel.setText(AppConstants.USERINFO.getPhone());
		wupinmiaoshu = (EditText)this.findViewById(R.id.wupinmiaoshu);
		shiwumiaoshu_layout = (LinearLayout)this.findViewById(R.id.shiwumiaoshu_layout);
		wupinmiaoshu.addTextChangedListener(new TextWatcher() {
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
				// Counts the raw, untrimmed text and turns the counter red above 2000, e.g. 2001
				// characters shows "(2001/2000)" in red; panduan checks the trimmed length
				// instead.
				int count = s.toString().length();
				if(count>2000){
					tv_wordCount1.setTextColor(Color.RED);
				}else{
					tv_wordCount1.setTextColor(Color.BLACK);
				}
				tv_wordCount1.setText("("+count+"/2000)");
			}
		});
		
		gengduoshuoming = (EditText)this.findViewById(R.id.gengduoshuoming);
		gengduoshuoming.addTextChangedListener(new TextWatcher() {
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
				// Same counter as above for the extra notes, with a limit of 5000.
				int count = s.toString().length();
				if(count>5000){
					tv_wordCount2.setTextColor(Color.RED);
				}else{
					tv_wordCount2.setTextColor(Color.BLACK);
				}
				
				tv_wordCount2.setText("("+count+"/5000)");
			}
		});
		zhaopian = (GridView)this.findViewById(R.id.iden_photo_gridview);
		biaoti  = (TextView)this.findViewById(R.id.woyao);
		photoAdapter = new GridAdapter(this);
		photoAdapter.notifyDataSetChanged();
		zhaopian.setAdapter(photoAdapter);
		zhaopian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override//GridView点击事件
		    public void onItemClick(AdapterView<?> parent, View view, int position,long itemId) {
		    	// Only the trailing add tile, at position equal to the image count, opens the
		    	// picker; taps on photos do nothing here.
		    	int size = imageList.size();
		    	if(position == imageList.size() && size < MAX_PHOTO_NUM){
		    		// The picker may only return the free slots, e.g. with one image held it
		    		// allows at most 2 more.
		    		MediaOptions mediaPickerOption = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO_NUM - size)
                            .build();
		    		if(mediaPickerOption != null){
		                MediaPickerActivity.open(Activity_swzl_fabu.this, REQUEST_MEDIA, mediaPickerOption);
		    		}
		    	}
		    }

		});
		// flag "0" shows the loss-report labels; any other value shows found-item labels and hides
		// the description block, which panduan only requires for flag "0".
		if(flag.equals("0")){
			biaoti.setText("我要报失");
			mingcheng.setText("报失标题");
			name_shiwu.setHint("请输入报失标题");
			diushididian .setText("丢失地点");
			diushishijian .setText("丢失日期");
			address.setHint("请输入丢失地点");
		}else{
			biaoti.setText("我要招领");
			mingcheng.setText("招领标题");
			name_shiwu.setHint("请输入捡拾物品的名称");
			diushididian .setText("捡拾地点");
			diushishijian .setText("捡拾日期");
			address.setHint("请输入捡拾地点");
			shiwumiaoshu_layout.setVisibility(View.GONE);
		}
		// Edit mode copies each field from its intent extra and turns the submit label into save.
		if(yanzheng.equals("panduan")){//编辑
			String name = this.getIntent().getStringExtra("lostname");
			name_shiwu.setText(name);
			String context = this.getIntent().getStringExtra("context");
			wupinmiaoshu.setText(context);
			String address1 = this.getIntent().getStringExtra("address");
			address.setText(address1);
			String losttime = this.getIntent().getStringExtra("losttime");
			// A lost time longer than 10 characters keeps only its first 10; shorter or empty
			// values are shown as they are.
			if(!TextUtils.isEmpty(losttime) && losttime.length() > 10){
				time.setText(losttime.substring(0, 10));
			}else{
				time.setText(losttime);
			}
			String telephoneOwner = this.getIntent().getStringExtra("telephoneOwner");
			name_lianxiren.setText(telephoneOwner);
			String telephone = this.getIntent().getStringExtra("telephone");
			tel.setText(telephone);
			String description = this.getIntent().getStringExtra("description");
			gengduoshuoming.setText(description);
			id = this.getIntent().getStringExtra("id");
			// The photo area stays visible in both modes; only the shangchuan label is hidden when
			// editing.
			mlay.setVisibility(View.VISIBLE);
			shangchuan.setVisibility(View.GONE);
			fabu.setText("保存");
		}else{
			mlay.setVisibility(View.VISIBLE);
			shangchuan.setVisibility(View.VISIBLE);
			fabu.setText("发布");
		}
	}
	
	/**
	 * Checks the fields in a fixed order and shows the toast for the first failure only; when all
	 * checks pass it shows progress and builds the upload off the main thread, since that step
	 * decodes bitmaps.
	 */
	public void panduan(){
		if(TextUtils.isEmpty(school.getText().toString().trim())){//学校不能为空
			showCustomToast("学校名称不能为空");
		}else if(hasSpecialChar(school.getText().toString().trim())){//特殊字符
			showCustomToast("学校名称不能为空");
		}else if(TextUtils.isEmpty(name_shiwu.getText().toString().trim())){//标题不能为空
			showCustomToast("标题不能为空");
		}else if(!TextUtils.isEmpty(name_shiwu.getText().toString().trim()) && name_shiwu.getText().toString().length()>20 ){//标题不能超过20
			showCustomToast("标题长度最多20字哦^_^，您已超出"+(name_shiwu.getText().toString().length()-20)+"字~");
		}else if(flag.equals("0") && TextUtils.isEmpty(wupinmiaoshu.getText().toString().trim())){//如果是报失，物品描述不能为空
			showCustomToast("失物描述不能为空");
		}else if(!TextUtils.isEmpty(wupinmiaoshu.getText().toString().trim()) && wupinmiaoshu.getText().toString().trim().length()>2000){//物品描述不能超过2000
			showCustomToast("失物描述长度最多2000字哦^_^，您已超出"+(wupinmiaoshu.getText().toString().trim().length()-2000)+"字~");
		}else if(!TextUtils.isEmpty(gengduoshuoming.getText().toString().trim()) && gengduoshuoming.getText().toString().trim().length()>5000){//更多说明不能超过5000
			showCustomToast("更多说明长度最多5000字哦^_^，您已超出"+(gengduoshuoming.getText().toString().trim().length()-5000)+"字~");
		}else if(TextUtils.isEmpty(address.getText().toString().trim())){
			showCustomToast("地址不能为空");
		}else if(TextUtils.isEmpty(time.getText().toString().trim())){
			showCustomToast("时间不能为空");
		}else if(TextUtils.isEmpty(tel.getText().toString().trim())){
			showCustomToast("联系电话不能为空");
		}else{
			showProcess();
			// getMultipartEntity reports back through mHandler2, which moves the rest of the flow
			// onto the main thread.
			new Thread(){
				public void run() {
					getMultipartEntity();
				};
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bimp.photos is a static list, so it is emptied here.
		if(Bimp.photos.size()>0){
			Bimp.photos.clear();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dianji_xuexiao:
			Intent intent = new Intent(this, SelectCollegeActivity.class); 
			// Passes REQUESTFROM 3000 to the picker; the result comes back under COLLEGEREQUEST.
			intent.putExtra("REQUESTFROM", 3000);
			startActivityForResult(intent, COLLEGEREQUEST);
			break;
		case R.id.fabu:
			// Debounce: a tap 400 ms after the last accepted one only shows a toast, while one 700
			// ms later runs panduan and resets fabuTime.
			if(fabuTime < 0 || System.currentTimeMillis() - fabuTime > 600){
				fabuTime = System.currentTimeMillis();
				panduan();				
			}else{
				showCustomToast("请不要连续点击,请稍后重试");
			}
			
			break;
		case R.id.back_shiwufubu:
			finish();
			break;
		case R.id.ll_lost_time:
			 // The date picker writes its choice into the time view, which panduan requires and
			 // the requests send.
			 showDateSelecterBeforeNow(time);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		System.out.println("=================================回来了=======================================================");
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			// Return a list of MediaItem object.
		List<MediaItem> mSelectedForResults = MediaPickerActivity.getMediaItemSelected(data);
		if (mSelectedForResults != null) {
			// The whole batch is treated as photos only when its first item is a photo.
			if (mSelectedForResults.get(0).isPhoto()) {
				//图片类型
				for (MediaItem item : mSelectedForResults) {
					// Items beyond the free slots are dropped, each with a toast.
					if(imageList.size() < MAX_PHOTO_NUM){
						ImageDetail image = new ImageDetail();
						// Large and small both point at the original file and carry no id, so
						// getMultipartEntity treats the image as new and uploads it.
						String path = item.getPathOrigin(context);
						image.setUrl(path);
						
						ImageDetail image1 = new ImageDetail();
						String path1 = item.getPathOrigin(context);
						image1.setUrl(path1);
						
						
						ImageContainer container = new ImageContainer();
						container.setLarge(image);
						container.setSmall(image1);
						imageList.add(container);
					}else{
						ToastUtil.showL(this.context, "图片最多选择"+MAX_PHOTO_NUM+"个");
					}
				}
				photoAdapter.notifyDataSetChanged();
			}
		} else {
			Log.e("MediaChooseResult", "Error to get media, NULL");
		}
		}
		
		if(requestCode == COLLEGEREQUEST && resultCode == RESULT_OK){
			// The college name and code come from the result extras and are used by the later
			// request in place of the user's default college.
			xuexiao = data.getExtras().get("KEY_COLLEGENAME").toString();
			xuexiaoid  = data.getExtras().get("KEY_COLLEGECODE").toString();
			school.setText(xuexiao);
		}
	}

	/**
	 * 获取照片相关的Entity
	 */
	private void getMultipartEntity() {
		MultipartEntity entity = null;
		// Clearing both buffers stops a repeated submit from sending the same ids twice.
		largeimgs.setLength(0);
		smallimgs.setLength(0);
		try {
			for(int i = 0; i< imageList.size(); i ++){
				try {
					// 压缩后再上传
					ImageContainer imageContainer = imageList.get(i);
					// Images with a server id only add their ids, e.g. large "5" and small "6"
					// give largeimgs "5," and smallimgs "6,"; any other image is compressed and
					// added as a file part.
					if(imageContainer.getLarge().getId() != null && !"".equals(imageContainer.getLarge().getId())){
						ImageDetail large = imageContainer.getLarge();
						ImageDetail small = imageContainer.getSmall();
						largeimgs.append(large.getId() + ",");
						smallimgs.append(small.getId() + ",");
					}else{
						// The bitmap is scaled to half the screen size, e.g. a 1080x1920 screen
						// gives a 540x960 bound.
						Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
								Uri.parse("file://" + imageContainer.getLarge().getUrl()), dm.widthPixels/2, dm.heightPixels/2);
						String picPath = imageContainer.getLarge().getUrl();
						// The file name is the text after the last slash, e.g.
						// "/sdcard/DCIM/a.jpg" gives "a.jpg".
						String fileName = picPath.substring(picPath.lastIndexOf("/") + 1, picPath.length());
						// Created lazily, so the entity stays null when every image already has an
						// id.
						if(entity == null){
							entity = new MultipartEntity();
						}
						entity.addPart("images", new ByteArrayBody(FileUtils
								.getByteArrayFromBitmap(bitmap), fileName));
					}
				} catch (IOException e) {
					// A failed image is skipped and the loop continues with the next one.
					e.printStackTrace();
				}
			}
			
			if(entity != null){
				// The user and token ids go into the form as parts, with "0" sent for either one
				// that is null.
				entity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null? "0":AppConstants.TOKENINFO.getUserId()));
				entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null? "0":AppConstants.TOKENINFO.getTokenId()));
				
				Message message = new Message();
				message.obj = entity;
		        message.what = 100;
		        mHandler2.sendMessage(message);
				
			}else{
				Message message = new Message();
				message.obj = entity;
		        message.what = 200;
		        mHandler2.sendMessage(message);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Posts the new images as a multipart form, appends the returned ids to the buffers, then runs
	 * the create or edit request; a null entity skips the upload and goes straight to the request.
	 */
	private void upLoadImage(MultipartEntity multipartEntity){
		RequestParams params = HttpTools.getRequestParams();
		if(multipartEntity != null){
			params.setBodyEntity(multipartEntity);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params,
					new RequestCallBack<String>() {
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							if (isUploading) {
								// Progress is the float ratio times 100, truncated, e.g. 512 of
								// 2048 bytes shows 25%.
								progressDialog.setMessage("图片上传进度: " +(int)(((float)current / total) * 100) + "%");
							} else {
								progressDialog.setMessage("图片上传进度: " +(int)(((float)current / total) * 100) + "%");
							}
						}
						
						@Override
						public void onStart() {
							progressDialog.setMessage("上传图片");
							progressDialog.show();						
						}
						
						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss(); 
							ToastUtil.showS(context, "图片上传失败");
						}
						@Override
						public void onSuccess(ResponseInfo<String> resultInfo) {
							progressDialog.dismiss(); 
							String result = resultInfo.result;
							try {
								JSONObject json = new JSONObject(result);
								// Only code 200 leads on to the post request; any other code shows
								// the server message and stops the flow.
								if (json.optInt("code") == 200) {
									List<ImageContainer> jsonList = JSONBuilder.getBuilder().jsonToObjects(json.getString("result"), ImageContainer.class);
									for (ImageContainer container : jsonList) {
										// New ids are appended after the ids of already-uploaded
										// images, so the lists keep existing images first.
										smallimgs.append(container.getSmall().getId() + ",");
										largeimgs.append(container.getLarge().getId() + ",");
									}
									if(yanzheng.equals("panduan")){
										http_bianji();
									}else{
										http();
									}
								} else{
									ToastUtil.showL(context, json.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
							
					});
		}else{
			if(yanzheng.equals("panduan")){
				http_bianji();
			}else{
				http();
			}
		}
	}
	
	/**
	 * Creates a post: it builds a bean from the form fields and the id buffers and POSTs it as
	 * UTF-8 JSON, with tokenId, the small image ids and userId as query parameters.
	 */
	public void http(){//数据上传服务器
		showProcess();
		HttpUtils httpUtils  = HttpTools.getHttpUtils();
	    RequestParams params = HttpTools.getRequestParams();
	    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	    params.addQueryStringParameter("imageIds", smallimgs.toString());	    
	    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	    
	    System.out.println("============tupian======================="+smallimgs.toString());
	    LostBean lostBean=new LostBean();
	    lostBean.setContent(wupinmiaoshu.getText().toString().trim());
	    lostBean.setType(flag);
	    lostBean.setId("");
	    // An empty xuexiaoid means no college was picked, so the user's own college is used.
	    if(TextUtils.isEmpty(xuexiaoid)){
	    	lostBean.setCollegeId(AppConstants.USERINFO.getCollegeId());
		}else{
			lostBean.setCollegeId(xuexiaoid);
		}
		lostBean.setLostName(name_shiwu.getText().toString());
		lostBean.setAddress(address.getText().toString());
		lostBean.setLostTime(time.getText().toString());
		lostBean.setTelephoneOwner(name_lianxiren.getText().toString());
		// The phone is set only when non-empty; panduan has already required it after trimming.
		if(!tel.getText().toString().isEmpty()){
			lostBean.setTelephone(tel.getText().toString());
		}
		
		lostBean.setDescription(gengduoshuoming.getText().toString());

		lostBean.setUserId(AppConstants.TOKENINFO.getUserId());
		lostBean.setSmallImageUrl(smallimgs.toString());
		lostBean.setLargeImageUrl(largeimgs.toString());
		
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(lostBean), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(lostBean).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.LOSTS_ADD_UPDATE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "swzl create**************************"+responseInfo.result);
				JSONObject jsonObject;
				try {
				jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.optInt("code");
					stopProcess();
					if(code == 200){
						// On success each list screen whose handler is non-null gets a message
						// with what 100; flag picks which of the two type lists also gets one.
						if(Fragment_quanbu.getHandler() != null){
							Message msg = new Message();
							msg.what = 100;
							Fragment_quanbu.getHandler().sendMessage(msg);
						}
						if(Activity_lost_my_fabu.getHandler() != null){
							Message msg = new Message();
							msg.what = 100;
							Activity_lost_my_fabu.getHandler().sendMessage(msg);
						}
						if(flag.equals("0")){
							if(Fragment_shiwu.getHandler() != null){
								Message msg = new Message();
								msg.what = 100;
								Fragment_shiwu.getHandler().sendMessage(msg);
								System.out.println("==============fabu=====================");
							}
						}else{
							if(Fragment_zhaoling.getHandler() != null){
								Message msg = new Message();
								msg.what = 100;
								Fragment_zhaoling.getHandler().sendMessage(msg);
								System.out.println("==============fabu=====================");
							}
						}
						// A non-empty body is shown in an alert first; its OK button then takes
						// the same path as the branch without a body.
						if(jsonObject.has("body") && !TextUtils.isEmpty(jsonObject.optString("body"))){
							new AlertView("系统提示", jsonObject.optString("body"), null, new String[]{"确定"}, 
				                    null, Activity_swzl_fabu.this, AlertView.Style.Alert, new OnItemClickListener() {
								
				                public void onItemClick(Object o,int position ) {
				                	if(position == 0){
				                		// The go-to-list dialog appears when fastPublish is set or
				                		// the college being browsed differs from the user's
				                		// college; otherwise it only toasts and finishes.
				                		if(fastPublish ||!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
				                    		CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
				    		        		okButton.setText("立即查看");
				    		        		okButton.setOnClickListener(new View.OnClickListener() {
				    							@Override
				    							public void onClick(View v) {
				    								dialog.dismiss();
				    								// When the colleges differ, the browsed college is
				    								// switched to the user's and a change broadcast is
				    								// sent before the list screen opens with that
				    								// college's name.
				    								if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
				    									AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
				    									Intent intent = new Intent();
				    									intent.setAction("action_demo_changecollege");
				    									sendBroadcast(intent); 
				    								}
				    								Intent intent = new Intent(context, MainActivity_swzl.class);
				    								intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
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
				                	}
				                }}
				              ).show();
						}else{
							if(fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
		            		CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
		            		okButton.setText("立即查看");
		            		okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
			    						AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
			    						Intent intent = new Intent();
			    						intent.setAction("action_demo_changecollege");
			    						sendBroadcast(intent); 
			    					}
									Intent intent = new Intent(context, MainActivity_swzl.class);
									intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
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
						}
					}else{
						// A non-200 code shows the code and server message and keeps the screen
						// open for another try.
						showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				} 
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("发布失败..");
				stopProcess();
			}
		});
	}
	
	/**
	 * Saves an edit: it builds the same bean as http but with the stored id and sends it with PUT;
	 * on success it notifies the same handlers and finishes without offering the list dialog.
	 */
	public void http_bianji(){//编辑后上传服务器
		showProcess();
		HttpUtils httpUtils  = HttpTools.getHttpUtils();
	    RequestParams params = HttpTools.getRequestParams();
	    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	    params.addQueryStringParameter("imageIds", smallimgs.toString());
	    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	    
	    System.out.println("============tupian======================="+smallimgs.toString());
	    LostBean lostBean=new LostBean();
	    lostBean.setContent(wupinmiaoshu.getText().toString().trim());
	    lostBean.setId(id);
	    lostBean.setType(flag);
	    // xuexiaoid starts as "" and is only set from toString, so this equals check acts like the
	    // isEmpty check in http.
	    if(xuexiaoid.equals("")){
	    	lostBean.setCollegeId(AppConstants.USERINFO.getCollegeId());
		}else{
			lostBean.setCollegeId(xuexiaoid);
		}
		lostBean.setLostName(name_shiwu.getText().toString());
		lostBean.setAddress(address.getText().toString());
		lostBean.setLostTime(time.getText().toString());
		lostBean.setTelephoneOwner(name_lianxiren.getText().toString());
		if(!tel.getText().toString().isEmpty()){
			lostBean.setTelephone(tel.getText().toString());
		}
		
		lostBean.setDescription(gengduoshuoming.getText().toString());

		lostBean.setUserId(AppConstants.TOKENINFO.getUserId());
		lostBean.setSmallImageUrl(smallimgs.toString());
		lostBean.setLargeImageUrl(largeimgs.toString());
		
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(lostBean), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(lostBean).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.LOSTS_ADD_UPDATE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "swzl edit**************************"+responseInfo.result);
				JSONObject jsonObject;
				try {
				jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.optInt("code");
					stopProcess();
					if(code == 200){
						showCustomToast("编辑成功！");
						if(Fragment_quanbu.getHandler() != null){
							Message msg = new Message();
							msg.what = 100;
							Fragment_quanbu.getHandler().sendMessage(msg);
						}
						if(Activity_lost_my_fabu.getHandler() != null){
							Message msg = new Message();
							msg.what = 100;
							Activity_lost_my_fabu.getHandler().sendMessage(msg);
						}
						if(flag.equals("0")){
							if(Fragment_shiwu.getHandler() != null){
								Message msg = new Message();
								msg.what = 100;
								Fragment_shiwu.getHandler().sendMessage(msg);
								System.out.println("==============fabu=====================");
							}
						}else{
							if(Fragment_zhaoling.getHandler() != null){
								Message msg = new Message();
								msg.what = 100;
								Fragment_zhaoling.getHandler().sendMessage(msg);
								System.out.println("==============fabu=====================");
							}
						}
						finish();
					}else{
						showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				} 
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("编辑失败..");
				stopProcess();
			}
		});
	}
	
	/**
	 * Shows one tile per image plus a trailing add tile, so the grid has imageList.size() + 1
	 * items.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int mediaType = MEDIA_TYPE_PHOTO;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return imageList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Valid only for positions below the image count; the add tile has no item.
			Log.i("getItem", "" + position);
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			Log.i("getItemId", "" + position);
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// 每次重新创建条目，删除按钮绑定当前位置
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing by position shifts later images down, and the notify rebuilds every
					// tile with new positions.
					imageList.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			convertView.setTag(holder);

			if (mediaType == MEDIA_TYPE_PHOTO) {
				if (position == imageList.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					// With three images the add tile sits at position 3 and is hidden, so no more
					// can be picked.
					if (position == MAX_PHOTO_NUM) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageViewAware imageAware = new ImageViewAware(holder.image,false);
					// Images with a server id load the small url as given; picked ones are local
					// paths and need the file scheme added.
					if(imageList.get(position).getLarge().getId() != null && !"".equals(imageList.get(position).getLarge().getId())){
						ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(),
								imageAware, App.getImageLoaderDisplayOpition());						
					}else{
						ImageLoader.getInstance().displayImage("file://"+imageList.get(position).getSmall().getUrl(),
								imageAware, App.getImageLoaderDisplayOpition());
					}
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			} 
			return convertView;
		}

		/**
		 * Holds the tile's views and is stored as the view's tag.
		 */
		public class ViewHolder {
			public ImageView image;
			public ImageButton deletePhotoBtn;
			public ImageButton videoPlayBtn;
			public ImageButton deleteVideoBtn;
		}
	}
	
	/**
	 * Created as a field, so it runs on the main thread; what 100 uploads the entity first, while
	 * what 200 goes straight to the edit or create request chosen by yanzheng.
	 */
	private Handler mHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 100){
				stopProcess();
				upLoadImage((MultipartEntity)msg.obj);
			}else if(msg.what == 200){
				stopProcess();
				if(yanzheng.equals("panduan")){
					http_bianji();
				}else{
					http();
				}
			}
		}
	};
}
