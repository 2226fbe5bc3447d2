/*
 * Collects the details of a new activity on a form, checks them, uploads a cover picture and then
 * posts the activity to the server as JSON. A location listener fills in the current coordinates
 * and address at start. The picker, crop, place and friend screens hand their results back through
 * onActivityResult into fields that doCreateActivity reads later. Publishing runs validate, then
 * uploadCoverPic, whose success callback stores the returned image ids in smallimgs and largeimgs
 * before calling doCreateActivity, so the second request depends on the first. Text watchers keep
 * the word count, the chained default times and the two-decimal cost in step as the user types.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class CreateActivityActivity extends NormalActivity implements
		View.OnClickListener, App.YDTLocationListener{
	
    /**
     * Cover image view; its layout params are saved in rlparams on the first successful crop so
     * that deleting the picture can put the original size back.
     */
    private ImageView iv_cover_pic;
	private ImageButton btn_pic_del;
	private TextView tv_act_type,tv_act_place,tv_act_city_text,tv_act_invited_friend;
	private EditText et_act_name,et_act_personsum,et_act_cost,et_act_phone;
	private TextView tv_act_enrollend,tv_act_start,tv_act_end;
	private EditText et_act_content;
	private TextView tv_wordCount;
    private ToggleButton tb_comment,tb_needcheck,tb_share;
    private LinearLayout lay_share;
    private RadioGroup rg_act_enrollrange,rg_act_share;
    private RadioButton rb_circle,rb_friend,rb_school,rb_national;
    private RadioButton rb_share_all,rb_share_school,rb_share_friend,rb_share_me;
    /**
     * Coordinates of the chosen place; the place picker overwrites them and also receives them
     * back as its starting point.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    /**
     * Coordinates of the device, set only by the location callback; these, not the picked place,
     * are sent as the activity's longitude and latitude.
     */
    private double localLongitude = 0.0;
    private double localLatitude = 0.0;
    /**
     * Address parts come from the location fix or the place picker; city and district are joined
     * for the city label, and province is only forwarded to the place picker.
     */
    private String city;
    private String province;
    private String district;
    private String street;
    
    /**
     * Cropped cover picture decoded from the crop screen's bytes; validate refuses to publish
     * while it is null, and the delete button recycles it.
     */
    private Bitmap bitmap = null;
    
    /**
     * Stays null until the first crop result arrives; it is captured before the view is resized so
     * the delete button can restore it.
     */
    private RelativeLayout.LayoutParams rlparams;
    /**
     * Request codes that onActivityResult uses to tell apart the screens returning a result.
     */
    private static final int REQUEST_MEDIA = 100;
    private static final int REQUEST_PLACE = 1000;
    private static final int REQUEST_CUTPIC = 300;
    private static final int REQUEST_INVITE = 200;
    private MediaItem mediaItem = null;
    /**
     * Comma-joined image ids; for example, two images with ids 11 and 12 give "11,12".
     */
    private String smallimgs = "";  //上传图片返回的小图集合
    private String largeimgs = "";  //上传图片返回的大图集合
    
    /**
     * The range and visibility listeners only change these values when the checked button changes,
     * so until then the defaults 3 and 0 are what get sent.
     */
    private int rgRangeValue=3;
    private int rgShareValue=0;
    
    /**
     * Friend id string returned by the friend picker; while null or empty, an empty invitedId is
     * sent.
     */
    private String inviteIds = null;
    
    /**
     * When true, a successful publish always shows the dialog that offers to open the list instead
     * of just closing.
     */
    private boolean fastPublish = false;
    
	/**
	 * The location request starts before the views are bound; its callback writes into
	 * tv_act_city_text and tv_act_place, which initView binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_activity);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initLocation();
		initView();
        // Read from the launching intent and defaulting to false when the extra is absent.
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
	}

	private void initView() {
		iv_cover_pic = (ImageView) findViewById(R.id.activity_top_pic);
        btn_pic_del = (ImageButton) findViewById(R.id.activity_top_pic_del_btn);
		et_act_name = (EditText) findViewById(R.id.activity_et_actname);
		tv_act_type = (TextView) findViewById(R.id.activity_tv_acttype);
		tv_act_enrollend = (TextView) findViewById(R.id.activity_tv_enrollend);
		tv_act_start = (TextView) findViewById(R.id.activity_tv_actstart);
		tv_act_end = (TextView) findViewById(R.id.activity_tv_actend);
		tv_act_city_text = (TextView) findViewById(R.id.activity_tv_city_text);
		tv_act_place = (TextView) findViewById(R.id.activity_tv_actplace);
		tv_act_invited_friend = (TextView) findViewById(R.id.activity_tv_invitefriend);
		rg_act_enrollrange = (RadioGroup) findViewById(R.id.act_enrollrange_rg);
		rb_circle = (RadioButton) findViewById(R.id.act_enrollrange_rb1);
		rb_friend = (RadioButton) findViewById(R.id.act_enrollrange_rb2);
		rb_school = (RadioButton) findViewById(R.id.act_enrollrange_rb3);
		rb_national = (RadioButton) findViewById(R.id.act_enrollrange_rb4);
		et_act_personsum = (EditText) findViewById(R.id.activity_et_personsum);
		et_act_cost = (EditText) findViewById(R.id.activity_et_cost);
		et_act_phone = (EditText) findViewById(R.id.activity_et_phone);
		// The contact phone is prefilled from the stored user info and can still be edited.
		et_act_phone.setText(AppConstants.USERINFO.getPhone());
		tv_wordCount = (TextView) findViewById(R.id.wordcount);
		et_act_content = (EditText) findViewById(R.id.activity_et_content);
		et_act_content
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Disallow the touch request for parent scroll on touch
						// of child view
						v.getParent().requestDisallowInterceptTouchEvent(true);
						// Masking strips the pointer index bits so ACTION_UP matches on any
						// pointer; lifting the finger hands scrolling back to the parent.
						if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
							v.getParent().requestDisallowInterceptTouchEvent(false);
						}
						// Returning false lets the EditText still process the touch itself, for
						// cursor placement and its own scrolling.
						return false;
					}
				});
		et_act_content.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}
					@Override
					public void afterTextChanged(Editable s) {
						// The length is untrimmed, so 5003 characters shows "(5003/5000)" in red;
						// validate enforces the limit separately on the trimmed text.
						int len = s.toString().length();
						if (len > 5000) {
							tv_wordCount.setTextColor(Color.RED);
						} else {
							tv_wordCount.setTextColor(Color.BLACK);
						}
						tv_wordCount.setText( "(" + len + "/"+"5000)");
					}
				});
		tb_comment = (ToggleButton) findViewById(R.id.act_toggle_comment);
		tb_needcheck = (ToggleButton) findViewById(R.id.act_toggle_needcheck);
		tb_share = (ToggleButton) findViewById(R.id.act_toggle_share);
		lay_share = (LinearLayout) findViewById(R.id.act_share_option);
		rg_act_share = (RadioGroup) findViewById(R.id.act_share_rg);
		rb_share_all = (RadioButton) findViewById(R.id.act_rb_all);
		rb_share_school = (RadioButton) findViewById(R.id.act_rb_school);
		rb_share_friend = (RadioButton) findViewById(R.id.act_rb_friend);
		rb_share_me = (RadioButton) findViewById(R.id.act_rb_me);
		
       
		iv_cover_pic.setOnClickListener(this);
		btn_pic_del.setOnClickListener(this);
		tv_act_type.setOnClickListener(this);
		tv_act_enrollend.setOnClickListener(this);
		tv_act_start.setOnClickListener(this);
		tv_act_end.setOnClickListener(this);
		tv_act_place.setOnClickListener(this);
		
		// A new enrollment deadline presets the start time one day later
		tv_act_enrollend.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Because setting the start fires the start watcher below, picking a deadline of
				// Monday 10:00 fills start with Tuesday 10:00 and end with Tuesday 14:00.
				if(!TextUtils.isEmpty(s.toString())){
					setPlusDateTime(tv_act_start, s.toString(), 0, 0, 1, 0, 0, 0);			
				}
				
			}
		});
		// A new start time presets the end time four hours later
		tv_act_start.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s.toString())){
					setPlusDateTime(tv_act_end, s.toString(), 0, 0, 0, 4, 0, 0);			
				}				
			}
		});
		// The toggle only shows or hides the options; rgShareValue is sent whatever the toggle
		// state, alongside the isShare flag.
		tb_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					lay_share.setVisibility(View.VISIBLE);
				}else{
					lay_share.setVisibility(View.GONE);
				}
			}
		});
		// Maps the four range buttons to 0 through 3 in rgRangeValue.
		rg_act_enrollrange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.act_enrollrange_rb1){
					//圈子
					rgRangeValue = 0;
				}else if(checkedId == R.id.act_enrollrange_rb2){
					//好友
					rgRangeValue = 1;
				}else if(checkedId == R.id.act_enrollrange_rb3){
					//校内
					rgRangeValue = 2;
				}else if(checkedId == R.id.act_enrollrange_rb4){
					//全国
					rgRangeValue = 3;
				}
			}
		});
		rg_act_share.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.act_rb_all){
					//所有人可见
					rgShareValue = 0;
				}else if(checkedId == R.id.act_rb_school){
					//校友可见
					rgShareValue = 1;
				}else if(checkedId == R.id.act_rb_friend){
					//朋友可见
					rgShareValue = 2;
				}else if(checkedId == R.id.act_rb_me){
					//仅自己可见
					rgShareValue = 3;
				}
			}
		});
		// Keeps the cost at no more than two decimal places
		et_act_cost.addTextChangedListener(new TextWatcher() {
			// Index of the decimal point and of the last character, recomputed on each edit.
			private int start,end;
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				String editStr = s.toString();
				if(editStr.contains("."))
				{
					// A leading dot gets a zero in front, so ".5" becomes "0.5"; the setText
					// re-enters this watcher, which sees the corrected text.
					if(editStr.indexOf(".") == 0){
						et_act_cost.setText("0" + s.toString());
						et_act_cost.setSelection(et_act_cost.getText().toString().length());
					}
					// The checks read the field again rather than s, because the text may have
					// just been replaced above.
					end = et_act_cost.getText().toString().length() - 1;
					start = et_act_cost.getText().toString().indexOf(".");
					// More than two digits after the point are cut off; for "12.345", end is 5 and
					// start is 2, so the text becomes "12.34".
					if((end-start) > 2){
						et_act_cost.setText(et_act_cost.getText().toString().substring(0, start+3));
						et_act_cost.setSelection(et_act_cost.getText().toString().length());						
					}
					
				}
				
			}
			
		});
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Both publish ids lead to validate; each other case pairs a button id with its text view
		// id so that either one opens the same screen.
		switch (v.getId()) {
		case  R.id.activity_create_top_btn:
		case R.id.activity_publish_btn:
			validate();
			break;
		case R.id.activity_top_pic:
			// Only one photo can be picked; the choice returns under REQUEST_MEDIA and is then
			// sent on to cropping.
			MediaOptions options = new MediaOptions.Builder()
            .canSelectMultiPhoto(false)
            .build();
			if (options != null) {
            	MediaPickerActivity.open(this, REQUEST_MEDIA, options);
            }
			break;
		case R.id.activity_top_pic_del_btn:
			// Recycling frees the bitmap's pixel memory; the view then gets its saved layout
			// params and placeholder background back, and the delete button is hidden.
			mediaItem = null;
			if(bitmap != null){
				bitmap.recycle();
				bitmap = null;
			}
			iv_cover_pic.setLayoutParams(rlparams);
			iv_cover_pic.setImageBitmap(null);
			iv_cover_pic.setBackgroundResource(R.drawable.cover_pic);
			btn_pic_del.setVisibility(View.GONE);
			break;
		case R.id.actplace_button:
		case R.id.activity_tv_actplace:	
			// The place picker starts from the current coordinates, city and province, and returns
			// under REQUEST_PLACE.
			Intent i = new Intent(this,ActivityAddressPickerActivity.class);
			i.putExtra("longitude", longitude);
			i.putExtra("latitude", latitude);
			i.putExtra("city", city);
			i.putExtra("province", province);
			startActivityForResult(i, REQUEST_PLACE);
			break;
		case R.id.actstart_button:
		case R.id.activity_tv_actstart:
			showDateTimeSelecterAfterNow(tv_act_start);
			break;
		case R.id.actend_button:
		case R.id.activity_tv_actend:
			showDateTimeSelecterAfterNow(tv_act_end);
			break;
		case R.id.actinvite_button:
		case R.id.activity_tv_invitefriend:
			Intent inti = new Intent(context, SelectFriendsActivity.class);
			startActivityForResult(inti, REQUEST_INVITE);
			break;
		case R.id.acttype_button:
			case R.id.activity_tv_acttype:
			// The chosen type must end up in the text view's tag, which validate checks and
			// doCreateActivity parses as an integer.
			showSelectDialog(27, tv_act_type);
			break;
		case R.id.enrollend_button:
		case R.id.activity_tv_enrollend:
			showDateTimeSelecterAfterNow(tv_act_enrollend);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order; the first failure shows a toast and returns, so only a fully
	 * valid form reaches uploadCoverPic.
	 */
	private void validate() {
		if (bitmap == null) {
			showCustomToast("请添加一个封面图片");
			return;
		}
        if( "".equals( et_act_name.getText().toString().trim() )){
        	showCustomToast("活动名称不能为空");
        	return;
        }
        if(!"".equals( et_act_name.getText().toString() )){
        	// The length is measured after trimming; a 103-character name is refused with an
        	// overrun of 3.
        	int len = et_act_name.getText().toString().trim().length();
	        if(len > 100){
	        	showCustomToast("活动名称长度最多100字哦^_^，您已超出"+ (len-100)+"字~");
	        	return;
	        }
        }
        
		if (tv_act_type.getTag() == null) {
			showCustomToast("请选择活动类型");
			return;
		}
		if ("".equals(tv_act_enrollend.getText().toString())) {
			showCustomToast("请设置报名截止时间");
			return;
		}
		if ("".equals(tv_act_start.getText().toString())) {
			showCustomToast("请设置活动开始时间");
			return;
		}
		if ("".equals(tv_act_end.getText().toString())) {
			showCustomToast("请设置活动结束时间");
			return;
		}
		// A comparison result of zero or less rejects the deadline and start pair; the same rule
		// is then applied to start and end.
		if (DateTimePicker.compareDateTimeByString(tv_act_enrollend.getText()
				.toString(), tv_act_start.getText().toString()) <= 0) {
			showCustomToast("活动开始时间应晚于报名截止时间");
			return;
		}
		if (DateTimePicker.compareDateTimeByString(tv_act_start.getText()
				.toString(), tv_act_end.getText().toString()) <= 0) {
			showCustomToast("活动结束时间应晚于开始时间");
			return;
		}
		if ("".equals(tv_act_place.getText().toString())) {
			showCustomToast("活动地点不能为空");
			return;
		}
		// Blank descriptions pass, and the 5000 limit counts the trimmed text.
		if(!TextUtils.isEmpty(et_act_content.getText().toString().trim())){
			int len = et_act_content.getText().toString().trim().length();
			if(len > 5000){
				showCustomToast("活动详情长度最多5000字哦^_^，您已超出"+ (len-5000)+"字~");
				return;
			}
		}
		
		uploadCoverPic();
	}
	/**
	 * Without a network only a toast is shown; otherwise the progress display opened here is
	 * closed by whichever callback finishes the chain.
	 */
	private void uploadCoverPic() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			RequestParams p = null;
			try {
				p = HttpTools.getRequestParams();
				if(bitmap != null){
					// The bitmap is written to a file and sent as the multipart part "images",
					// together with the user and token ids as string parts.
					File file = PictureManageUtil.saveBitmap2file(bitmap);
					if(file != null){
						MultipartEntity body = new MultipartEntity();
						FileBody fb = new FileBody(file);
						body.addPart("images",fb);
						body.addPart("userId", new StringBody( AppConstants.TOKENINFO.getUserId() ));
						body.addPart("tokenId", new StringBody( AppConstants.TOKENINFO.getTokenId() ));
						p.setBodyEntity(body);
					}else{
						stopProcess();
						showCustomToast("截取图片失败");
						return;
					}
				}else{
					doCreateActivity();
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpTools.getHttpUtils()
			.send(HttpRequest.HttpMethod.POST,Config.UPLOAD_IMAGE
					, p, new RequestCallBack<String>() {
						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								// Progress is current over total as a float, times 100, then
								// truncated; 512 of 2048 bytes shows 25.
								setProcessMsg("进度: "
										+ (int) ((float) current / total * 100)
										+ "%");
							} else {
								setProcessMsg("进度: "
										+ (int) ((float) current / total * 100)
										+ "%");
							}
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String temp = responseInfo.result;
							Log.i("info", "result===" + temp);
							try {
								JSONObject result = new JSONObject(temp);
								int resultCode = result.optInt("code");
								// On code 200 the result array is turned into ImageContainer
								// objects, and the small and large ids are each joined with
								// commas, the trailing comma dropped by substring.
								if (resultCode == 200) {
									JSONArray ar = result.getJSONArray("result");
									List<ImageContainer> imglist = JSONBuilder.getBuilder()
											.jsonToObjects(ar.toString(), ImageContainer.class);
									Log.i("info", "imglist-" + imglist);
									String small = "",large="";
									for (ImageContainer imgcon : imglist) {
										small+=imgcon.getSmall().getId()+",";
										large+=imgcon.getLarge().getId()+",";
									}
									smallimgs = small.substring(0, small.length()-1);
									largeimgs = large.substring(0, large.length()-1);
									// The activity request starts only after the image ids are
									// stored, since it sends them as its image fields.
									doCreateActivity();
								} else {
									// Any other code leaves the form as it is and shows the
									// server's code and message.
									Log.i("info", result.toString());
									showCustomToast(result.optInt("code") + " : "
											+ result.optString("message"));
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
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * tokenId and invitedId travel as query parameters, while the activity itself goes as a UTF-8
	 * JSON body with a JSON content type header.
	 */
	private void doCreateActivity(){
		HttpUtils hu = HttpTools.getHttpUtils();
		RequestParams p = HttpTools.getRequestParams();
		p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if(inviteIds != null && !inviteIds.equals("")){
			p.addQueryStringParameter("invitedId", inviteIds);
			
		}else{
			p.addQueryStringParameter("invitedId", "");
		}
		Activity act = new Activity();
		act.setUserId(AppConstants.TOKENINFO.getUserId());
		act.setLongitude(localLongitude);
		act.setLatitude(localLatitude);
		act.setCollegeId(AppConstants.USERINFO.getCollegeId());
		act.setSmallImageUrl(smallimgs);
		act.setLargeImageUrl(largeimgs);
		act.setTitle(et_act_name.getText().toString().trim());
		// The type comes from the tag set by the type dialog, which validate already required to
		// be non-null.
		act.setType(Integer.parseInt(tv_act_type.getTag().toString()));
		act.setDeadline(tv_act_enrollend.getText().toString());
		act.setStartTime(tv_act_start.getText().toString());
		act.setEndTime(tv_act_end.getText().toString());
        // The address is the city label followed by the place label, as shown on screen.
        act.setAddress(tv_act_city_text.getText().toString()+tv_act_place.getText().toString());
		act.setActionRange(rgRangeValue);
		// An empty member limit leaves that field unset, while an empty cost is sent as 0.0.
		if(!"".equals(et_act_personsum.getText().toString().trim())){
			act.setMemberLimit(Integer.parseInt(et_act_personsum.getText().toString().trim())); 
		}
		if(!"".equals(et_act_cost.getText().toString().trim())){
			act.setCost(Double.parseDouble(et_act_cost.getText().toString().trim()));
		}else{
			act.setCost(0.0);
		}
		act.setPhone(et_act_phone.getText().toString().trim());
		act.setDescription(et_act_content.getText().toString().trim());
		act.setComment(tb_comment.isChecked());
		act.setAudit(tb_needcheck.isChecked());
		// The share toggle is sent as 1 when checked and 0 otherwise.
		act.setIsShare(tb_share.isChecked()?1:0);
		act.setMomentVisible(rgShareValue);
		
		p.setHeader("Content-Type", "application/json");
		StringEntity entity;
		try {
			entity = new StringEntity(JSONBuilder.getBuilder().toJson(act), "utf-8");
			p.setBodyEntity(entity);
			Log.i("info", JSONBuilder.getBuilder().toJson(act).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		hu.send(HttpRequest.HttpMethod.POST, Config.CREATE_ACTIVITY,p, 
				new RequestCallBack<String>() {
				@Override
				public void onStart() {
					setProcessMsg("提交活动");
				}
				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "doCreateAct**************************"+ responseInfo.result);
					try {
						JSONObject result = new JSONObject(responseInfo.result);
						int resultCode = result.getInt("code");
						stopProcess();
						// When the publish is not fast and the browsed college is the user's own,
						// a toast is shown and the screen closes; otherwise a dialog asks whether
						// to open the list.
						if(resultCode == 200){
							if (!fastPublish && AppConstants.indexCollegeId.equals(AppConstants.USERINFO
									.getCollegeId())) {
								showCustomToast("发布成功！");
							    finish();
							}else{
								CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
						        okButton.setText("立即查看");
						        okButton.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// If another college was being browsed, the index switches
										// to the user's college, and the broadcast lets receivers
										// registered for that action react before the list opens.
										if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO
												.getCollegeId())){
											AppConstants.indexCollegeId = AppConstants.USERINFO
												.getCollegeId();
											Intent i = new Intent();
											i.setAction("action_demo_changecollege");
											sendBroadcast(i);
										}
										Intent i = new Intent(context,ActivityListMainActivity.class);
										i.putExtra("collegeId", AppConstants.indexCollegeId);
										startActivity(i);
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
							}
						}else{
							showCustomToast(result.optInt("code")+" : "+ result.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					// Called on every path of onSuccess, so the progress display is closed even
					// when the code is not 200.
					stopProcess();
				}
				
				@Override
				public void onFailure(HttpException e, String s) {
					showCustomToast("发布失败，请稍后重试..");
					stopProcess();
				}
			}	
		);
	}
	
	/**
	 * The listener is registered before the lookup starts so that the fix is delivered to
	 * getLocation.
	 */
	private void initLocation(){
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}
	
	@Override
	public void getLocation(BDLocation location) {
		// A null fix changes nothing. Otherwise both coordinate pairs are set, and the labels show
		// city plus district and street plus street number.
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			localLongitude = location.getLongitude();
			localLatitude = location.getLatitude();
			city = location.getCity();
			province = location.getProvince();
			district = location.getDistrict();
			street = location.getStreet();
			tv_act_city_text.setText(city+district);
			tv_act_place.setText(street+location.getStreetNumber());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first selected item is used, and only when it is a photo; its original path is
		// passed to the crop screen.
		if( requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> select = MediaPickerActivity.getMediaItemSelected(data);
            if (select != null && select.get(0).isPhoto()) {
                mediaItem = select.get(0);
                String path = mediaItem.getPathOrigin(this);
                Intent intent = new Intent(context,ActivityCoverCutActivity.class);
                intent.putExtra("path", path);
                startActivityForResult(intent, REQUEST_CUTPIC);
            }
        } else if(requestCode == REQUEST_CUTPIC && resultCode == RESULT_OK){
        	// The crop screen returns the picture as bytes under "coverpic", which are decoded
        	// back into a bitmap here.
        	byte[] bis = data.getByteArrayExtra("coverpic");
        	bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
			if (bitmap != null) {
				if(rlparams == null){
					rlparams = (RelativeLayout.LayoutParams) iv_cover_pic
							.getLayoutParams();
				}
				iv_cover_pic.setImageBitmap(null);
				iv_cover_pic.setBackgroundResource(0);
				// The height is dm.widthPixels divided by 2.2 and truncated, so a width of 1080
				// gives 490.
				iv_cover_pic.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							(int)(dm.widthPixels / 2.2)));
				iv_cover_pic.setImageBitmap(bitmap);
				btn_pic_del.setVisibility(View.VISIBLE);
			}
        }else if( requestCode == REQUEST_PLACE && resultCode == RESULT_OK){
        	// Only the picked coordinates change here, not localLongitude and localLatitude, and
        	// the place label gets the street without a number.
        	longitude = data.getDoubleExtra("longitude", 0); 
            latitude = data.getDoubleExtra("latitude", 0);
			city = data.getStringExtra("city");
	        district = data.getStringExtra("district");
	        street = data.getStringExtra("street");
	        tv_act_city_text.setText(city+district);
	        tv_act_place.setText(street);
		}else if(requestCode == REQUEST_INVITE && resultCode == RESULT_OK){
			// The returned ids are kept for doCreateActivity, and the count, defaulting to 0, is
			// shown in the label.
			inviteIds = data.getStringExtra("friendIds");
			int inCount = data.getIntExtra("count", 0);
			tv_act_invited_friend.setText("已选择"+inCount+"个好友");
		}
	}
	
}
