/*
 * Lets the signed-in user view and edit their profile, and add photos to their album. On launch it
 * fills the form from AppConstants.USERINFO and fetches the album list and the user's tags.
 * Choices come back from picker dialogs and child screens through onActivityResult. Submitting
 * validates the form, then calls uploadPortraitPic, which uploads a new portrait if there is one
 * and then calls submitUserInfo; parseJson handles the reply. Photos waiting in the static
 * Bimp.photos list are encoded on a worker thread at the same time, handed back through mHandler,
 * uploaded by upLoadImage and registered by addPhoto.
 */
package com.brabeno.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.UserAuth.BasicAuthActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.TagListView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 个人信息
 */
public class MyIDInfoActivity extends NormalActivity implements View.OnClickListener {
	
	private CircleImageView iv_portrait;
	private EditText et_nickname, et_email, et_mobile, et_height, et_weight, et_description;
	private TextView tv_college, tv_place, tv_hometown, tv_birthday, tv_bloodtype, tv_constellation, tv_zodiac, tv_nation,tv_relationsta, tv_photo_num;
	private TextView btn_top_sumbit;
	private ImageView iv_sex;
	private LinearLayout hobby_lay;

	/**
	 * The decoded crop and its saved file. A non-null portraitFile means a new portrait waiting to
	 * be uploaded; it is deleted and set to null once the upload succeeds.
	 */
	private Bitmap bitmap = null;
	private File portraitFile = null;
	/**
	 * Portrait URLs. They start from USERINFO, are replaced by the upload result, and are written
	 * into the submitted profile only when non-empty, so an empty value keeps the copied URL.
	 */
	private String smallPotraitValue = "";
	private String largePotraitValue = "";
	/**
	 * Shared by the three submit methods, and each one replaces it with a fresh instance before
	 * filling it.
	 */
	private RequestParams params = HttpTools.getRequestParams();
	
	/**
	 * Set by loadData and by the sex screen's result. Also passed as the "sex" extra when opening
	 * BasicAuthActivity.
	 */
	private int sexValue = 0;// 0:男生 1:女生 
	/**
	 * Mirrors isshow_btn. submitUserInfo sends displayInfoForPost as true only when this is 1.
	 */
	private int toggleValue = 0;//是否需要显示
	/**
	 * Comma-separated interests, which showHobbys turns into one chip each.
	 */
	private String hobbyValue = "";
	private String placeValue = "";
	private String hometownValue = "";
	private String collegeValue = "";
	/**
	 * collegeCode is the current choice and oldCollegeCode the one loaded at start. parseJson
	 * compares them to decide whether to broadcast a college change, and validate refuses an empty
	 * collegeCode.
	 */
	private String collegeCode = "";
	private String oldCollegeCode = "";
	
	private LinearLayout expandLay;
	private LinearLayout moreLay;
	private TextView showmore;
	private ScrollView scrollview;
	private LinearLayout scrollchild;
	private String phoneNum = "";

	//全局动态tag
	private ToggleButton isshow_btn;
	private TagListView taglistview;
	/**
	 * Refilled by getMyTags on every fetch and then handed to taglistview.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	
	/**
	 * Request codes that onActivityResult uses to route results. The album screen uses the literal
	 * 1101 instead, and the media picker uses REQUEST_MEDIA.
	 */
	public static final int HOBBYREQUEST = 1;
	public static final int SEXREQUEST = 0;
	public static final int HEADREQUEST = 2;
	public static final int PLACEREQUEST = 3;
	public static final int COLLEGEREQUEST = 4;
	public static final int TAGREQUEST = 5;
	public static final int HOMEADDRESSREQUEST = 6;
	/**
	 * Keys for the extras read from child results. PLACECODE is read for both the place result and
	 * the hometown result.
	 */
	public static final String HOBBYCODE = "KEY_HOBBYCODE";
	public static final String PLACECODE = "KEY_PLACECODE";
	public static final String SEXCODE = "KEY_SEXCODE";
	public static final String HEADCODE = "KEY_HEADCODE";
	private RelativeLayout rlAlbum;
	private RecyclerView mRecyclerView;//相册
	private MyIDinfoAdapter adapter;
	/**
	 * Items shown in the album strip, both server photos and newly picked ones. The adapter holds
	 * this same list, so every change must be followed by notifyDataSetChanged.
	 */
	private List<MediaItem> data;
	private ProgressDialog progressDialog;
	/**
	 * College coordinates as strings, "0" until a college is picked. parseJson turns empty values
	 * back into "0".
	 */
	private String collegeLat ="0";
	private String collegeLon ="0";
	private LinearLayout mLlCollege;
	public static final int REQUEST_MEDIA = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_idinfo);
		// Keeps the soft keyboard closed when the screen opens, even though edit fields are
		// present.
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initViews();
		loadData();
		getPhoto();
		getMyTags();
	}

	private void initViews() {

		expandLay = (LinearLayout) findViewById(R.id.expand_info_layout);
		moreLay = (LinearLayout) findViewById(R.id.morelay);
		showmore = (TextView) findViewById(R.id.show_more);
		showmore.setVisibility(View.GONE);
		// The "show more" link is hidden at start. When tapped, it swaps the collapsed row for the
		// expanded section and scrolls to the bottom.
		showmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLay.setVisibility(View.GONE);
				expandLay.setVisibility(View.VISIBLE);
				// Posted so the scroll runs after the next layout pass; before that, scrollchild's
				// measured height does not include the newly shown section.
				scrollview.post(new Runnable() {
					@Override
					public void run() {
						scrollview.smoothScrollTo(0, scrollchild.getMeasuredHeight());
					}
				});

			}
		});
		iv_portrait = (CircleImageView) findViewById(R.id.id_iv_portrait);
		et_nickname = (EditText) findViewById(R.id.id_et_nickname);
		iv_sex = (ImageView) findViewById(R.id.id_iv_sex);
		tv_bloodtype = (TextView) findViewById(R.id.info_tv_blood);
		tv_constellation = (TextView) findViewById(R.id.info_tv_onstellation);
		tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
		tv_nation = (TextView) findViewById(R.id.info_tv_nation);
		tv_relationsta = (TextView) findViewById(R.id.info_tv_emotion);
		tv_college = (TextView) findViewById(R.id.info_tv_college);
		tv_place = (TextView) findViewById(R.id.info_tv_place);
		tv_hometown = (TextView) findViewById(R.id.info_tv_homeaddress);
		et_email = (EditText) findViewById(R.id.id_et_email);
		et_mobile = (EditText) findViewById(R.id.id_et_mobile);
		et_description = (EditText) findViewById(R.id.id_et_signature);
		et_height = (EditText) findViewById(R.id.info_et_height);
		et_weight = (EditText) findViewById(R.id.info_et_weight);
		tv_birthday = (TextView) findViewById(R.id.info_tv_birthday);
		btn_top_sumbit = (TextView) findViewById(R.id.id_top_submit_btn);
		hobby_lay = (LinearLayout) findViewById(R.id.info_lay_hobby);
		
		taglistview = (TagListView) findViewById(R.id.tagview);
		
		isshow_btn = (ToggleButton) findViewById(R.id.isshow_button);
		// The toggle is hidden, but its listener still keeps toggleValue in step. Because loadData
		// calls setChecked, the loaded flag reaches toggleValue through this listener.
		isshow_btn.setVisibility(View.GONE);
		isshow_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					toggleValue = 1;
				} else {
					toggleValue = 0;
				}
			}
		});

		TextView jumpbtn = (TextView) findViewById(R.id.id_jump_btn);
		Button btn_submit = (Button) findViewById(R.id.submit_btn);

		Bundle bundle = getIntent().getExtras();//获取传递数据
		boolean b=bundle!=null;
		// Registration flow, chosen by the "from" extra being "register". It fetches the college
		// auth setting, hides the top submit button, shows a skip button, and relabels the bottom
		// button "下一步". parseJson and onKeyDown later read that label to recognise this flow.
		if (b && "register".equals(bundle.get("from"))) {
			getRegSetting();
			btn_top_sumbit.setVisibility(View.GONE);
			jumpbtn.setVisibility(View.VISIBLE);
			jumpbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ignores a second tap that comes too quickly after the first.
					if (UIUtil.isFastDoubleClick()) {
						return;
					}
					// Skipping still points the index screen at the user's own college and
					// broadcasts the college change before leaving.
					AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
					Intent intentBroadCast = new Intent();
					intentBroadCast.setAction("action_demo_changecollege");
					sendBroadcast(intentBroadCast);
					// The auth prompt appears only when getRegSetting has already set isAuthRemind
					// and the auth status is not 3. The okButton, cancelButton and dialog used
					// here are inherited fields. In this dialog ok means "later" and cancel opens
					// BasicAuthActivity, the reverse of the dialog in parseJson.
					if (isAuthRemind && !(AppConstants.USERINFO.getAuthStatus() == 3)) {
						CustomDialog(context, "温馨提示", "恭喜您注册成功！如需身份认证,可点击\"立即认证\",也可后期在\"我的资料\"进行认证。", 0);
						okButton.setText("下次再说");
						okButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								finish();
							}
						});
						cancelButton.setText("前往认证");
						cancelButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Intent intent = new Intent(context, BasicAuthActivity.class);
								intent.putExtra("register", "register");
								intent.putExtra("sex", sexValue);
								startActivity(intent);
								finish();
							}
						});
					}else {
						finish();
					}
				}
			});
			btn_submit.setText("下一步");
		} else {
			btn_top_sumbit.setVisibility(View.VISIBLE);
			jumpbtn.setVisibility(View.GONE);
		}

		scrollview = (ScrollView) findViewById(R.id.id_scrollview);
		scrollchild = (LinearLayout) findViewById(R.id.id_scrollchild);

		rlAlbum = (RelativeLayout) findViewById(R.id.rl_album);
		rlAlbum.setOnClickListener(this);
		//相册
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// The album is a horizontal strip.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		data = new ArrayList<>();
		// The adapter shares the data list itself, so adding to or clearing data is what changes
		// the strip.
		adapter = new MyIDinfoAdapter(this, data,"","");


		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setVisibility(View.VISIBLE);
		tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
		// Used only by the album upload in upLoadImage. It cannot be dismissed by the user, so it
		// closes only from the upload callbacks.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		//更改学校的权限控制
		mLlCollege = (LinearLayout) findViewById(R.id.llCollege);
		// The college row is tappable only when AppConstants.isAdmin is 1 or 2, and even then not
		// when App.COLLEGEID is one of the three listed ids. In every other case the row has no
		// listener and the text is disabled.
		if(AppConstants.isAdmin!=1&&AppConstants.isAdmin!=2) {
			mLlCollege.setOnClickListener(null);
			tv_college.setEnabled(false);

		}else {
			mLlCollege.setOnClickListener(this);
			tv_college.setEnabled(true);
			if(App.COLLEGEID .equals("25")||App.COLLEGEID .equals("2512")||App.COLLEGEID .equals("2078")){//这些学校不允许更改学校
				mLlCollege.setOnClickListener(null);
				tv_college.setEnabled(false);
			}
		}

	}
	
	/**
	 * 注册设置从学校后台获取
	 */
	private boolean isAuthRemind = false;
	/**
	 * Asks the college settings endpoint whether the user's college wants newly registered users
	 * prompted to authenticate. The reply only sets isAuthRemind.
	 */
	private void getRegSetting() {
		String url = Config.COLLEGE_CONFIG_AUTH_SETTING;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String str = responseInfo.result.toString();
					Logs.log("get reg setting **************************" + str);
					JSONObject json = new JSONObject(str);
					if (json.has("code")) {
						if (json.optInt("code") == 200) {
							if (json.has("body")) {
								// optInt returns -1 when body is missing or not a number, so only
								// a body of exactly 1 turns the prompt on.
								int status = json.optInt("body", -1);
								if (status == 1) {//需要认证
									isAuthRemind = true;
								}
							} 
						}
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				
			}
		});
	}
	
	/**
	 * 提交动作
	 */
	private void submitInfos() {
		params = HttpTools.getRequestParams();
		params.addBodyParameter("userId", AppConstants.USERINFO.getId());
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
		// Without a connection nothing is sent; only a toast is shown.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			// Starts the portrait-then-profile chain. The album upload below runs alongside it,
			// not after it.
			uploadPortraitPic();//上传头像
			//头像上传完之后 触发个人信息一起提交
			//同时 如果有相册则传到相册
			if (Bimp.photos.size()>0) {
				// Encoding the picked photos can be slow, so it runs on a worker thread; the
				// finished entity comes back to the main thread through mHandler.
				showProcess();
				new Thread(){
					@Override
					public void run() {
						getMultipartEntity();
					}
				}.start();
			}
		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * 上传个人信息
	 */
	public void submitUserInfo(){
		// The tokenId goes in the query string because the body is replaced with JSON below.
		params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		// Starts from a copy of the global user, so fields the form does not edit keep their
		// current values.
		User userinfo = new User(AppConstants.USERINFO);
		userinfo.setNickName(et_nickname.getText().toString().trim());
		userinfo.setSex(sexValue);
		userinfo.setEmail(et_email.getText().toString().trim());
		userinfo.setDescription(et_description.getText().toString().trim());
		userinfo.setBirthday(tv_birthday.getText().toString());
		// The tags on these selector views hold the chosen codes, set by transValue,
		// showSelectDialog or getConstellation. A selector with no tag sends 0, or an empty
		// zodiac.
		if(tv_constellation.getTag()!=null) {
			userinfo.setConstellation(Integer.parseInt(tv_constellation.getTag().toString()));
		}else {
			userinfo.setConstellation(0);
		}
		if(tv_zodiac.getTag()!=null) {
			userinfo.setZodiac(tv_zodiac.getTag().toString());
		}else {
			userinfo.setZodiac("");
		}
		if(tv_bloodtype.getTag()!=null) {
			userinfo.setBloodType(Integer.parseInt(tv_bloodtype.getTag().toString()));
		}else {
			userinfo.setBloodType(0);
		}
		if(tv_relationsta.getTag()!=null) {
			userinfo.setRelationshipStatus(Integer.parseInt(tv_relationsta.getTag().toString()));
		}else {
			userinfo.setRelationshipStatus(0);
		}
		if(tv_nation.getTag()!=null) {
			userinfo.setNation(Integer.parseInt(tv_nation.getTag().toString()));
		}else {
			userinfo.setNation(0);
		}
		userinfo.setHeight(et_height.getText().toString());
		userinfo.setWeight(et_weight.getText().toString());
		
		userinfo.setInterest(hobbyValue);
		userinfo.setProvince(placeValue);
		userinfo.setHomeAddress(hometownValue);
		userinfo.setCollegeId(collegeCode);
		userinfo.setCity("");
		userinfo.setDisplayInfoForPost((toggleValue==1?true:false));

        // Portrait URLs are set only when non-empty, so a failed or skipped upload leaves the
        // copied URLs in place.
        if(!TextUtils.isEmpty(smallPotraitValue)){
        	userinfo.setSmallPortrait(smallPotraitValue);

        }
        if(!TextUtils.isEmpty(largePotraitValue)){
            userinfo.setLargePortrait(largePotraitValue);

        }
        params.setHeader("Content-Type", "application/json");
		try {
			// Removes a "cid" member whose value is null or an empty string, together with its
			// trailing comma. For example, {"a":1,"cid":null,"b":2} becomes {"a":1,"b":2}.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(userinfo).replace( "\"cid\":null,","").replace( "\"cid\":\"\",",""),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// PUT to UPDATE_USER_INFO + userId + "/base". The reply goes to parseJson, which may
		// finish the screen before the progress is stopped.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_USER_INFO + AppConstants.TOKENINFO.getUserId()+"/base", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parseJson(responseInfo.result);
						Log.d("info", "****************************" + responseInfo.result);

						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
					}
				});
		
	}

	/**
	 * On code 200 it adopts the server's user object, broadcasts a college change if needed, then
	 * either shows the registration auth prompt or finishes. Any other code only shows a toast. A
	 * missing "code" makes getInt throw, and the catch block closes the progress.
	 */
	public void parseJson(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			if (jo.getInt("code") == 200) {
				JSONObject jbody = jo.getJSONObject("body");
				Log.i("info", "json->" + jbody);
				User info = JSONBuilder.getBuilder().jsonToObject(jbody.toString(), User.class);

				// 触发学校更改
				if (!collegeCode.equals(oldCollegeCode)) {
					AppConstants.indexCollegeId = collegeCode;
					AppConstants.indexCollegeWD =  TextUtils.isEmpty(collegeLat)?"0":collegeLat  ;
					AppConstants.indexCollegeJD =  TextUtils.isEmpty(collegeLon)?"0":collegeLon  ;
					
					Intent intentBroadCast = new Intent();
					intentBroadCast.setAction("action_demo_changecollege");
					sendBroadcast(intentBroadCast);
				}

				// Replaced after the college check, so the auth-status check below reads the
				// server's updated record.
				AppConstants.USERINFO = info;

				showCustomToast("资料更新成功");
				// A label of "下一步" means the screen was opened in the registration flow, as set up
				// in initViews.
				if(((Button) findViewById(R.id.submit_btn)).getText().toString().equals("下一步")) {
					if (isAuthRemind && !(AppConstants.USERINFO.getAuthStatus() == 3)) {
						CustomDialog(context, "温馨提示", "恭喜您注册成功！是否立即前往进行身份认证？", 0);
						okButton.setText("前往认证");
						okButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Intent intent = new Intent(context, BasicAuthActivity.class);
								intent.putExtra("register", "register");
								intent.putExtra("sex", sexValue);
								startActivity(intent);
								finish();
							}
						});
						cancelButton.setText("暂不认证");
						cancelButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								finish();
							}
						});
					}else {
						finish();
					}
				}else {
					finish();
				}
			} else {
				showCustomToast("资料更新失败");
			}
		} catch (JSONException e) {
			stopProcess();
			e.printStackTrace();
		}
	}

	/**
	 * 上传头像
	 */
	public void uploadPortraitPic() {
		params=HttpTools.getRequestParams();
		
		params.addBodyParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		if (portraitFile != null) {
			params.addBodyParameter("images", portraitFile);// 需要上传的图片文件
			params.addBodyParameter("descriptions", AppConstants.USERINFO.getId()+"的头像");
			Log.i("info", "===" + portraitFile.getAbsolutePath());
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					Config.UPLOAD_IMAGE,
					params,
					new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current,boolean isUploading) {

						}

						@Override
						public void onStart() {
							setProcessMsg("上传头像");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							JSONObject jo;
							try {
								jo = new JSONObject(result);
								Log.i("info", "upload portrait->" + jo.toString());
								if (jo.optInt("code") == 200) {
									JSONArray jarray = jo.getJSONArray("result");
									List<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(jarray.toString(),
											ImageContainer.class);

									smallPotraitValue = containers.get(0).getSmall().getUrl();
									largePotraitValue = containers.get(0).getLarge().getUrl();

									bitmap = null;

									// Deleting the file and clearing the field stops a later
									// submit from uploading it again, and makes a portrait tap
									// preview largePotraitValue.
									portraitFile.delete();
									portraitFile = null;
									// 修改头像后 需要再把个人信息提交一次
									submitUserInfo();
									
								} else {
									showCustomToast(jo.optInt("code")+" : "+ jo.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								showCustomToast("头像上传失败");
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("头像上传失败");

						}
					});
		} else {
			// 直接提交个人信息
			submitUserInfo();
		}
	}

	private void loadData() {
		// The small portrait is both displayed and kept as the value to resubmit. The large
		// portrait is only kept, for previews and resubmission.
		if (AppConstants.USERINFO.getSmallPortrait() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getSmallPortrait())) {
			smallPotraitValue = AppConstants.USERINFO.getSmallPortrait();
			ImageLoader.getInstance().displayImage(smallPotraitValue, iv_portrait, App.getPortraitImageLoaderDisplayOpition());
		}

		if (AppConstants.USERINFO.getLargePortrait() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getLargePortrait())) {
			largePotraitValue = AppConstants.USERINFO.getLargePortrait();
		}

		// A sex of null or anything other than 1 shows the male icon and sets sexValue to 0.
		if (AppConstants.USERINFO.getSex()!=null && AppConstants.USERINFO.getSex() == 1) {
			iv_sex.setBackgroundResource(R.drawable.sexfemale);
			sexValue = 1;
		} else {
			iv_sex.setBackgroundResource(R.drawable.sexmale);
			sexValue = 0;
		}

		if (AppConstants.USERINFO != null) {
			et_nickname.setText(AppConstants.USERINFO.getNickName());
			et_email.setText(AppConstants.USERINFO.getEmail());
			phoneNum = AppConstants.USERINFO.getPhone();
			// The field shows only the masked number from hideRealNum; phoneNum keeps the full
			// number.
			if(AppConstants.USERINFO.getPhone() != null) {
				et_mobile.setText(hideRealNum(phoneNum));
			}
			if(AppConstants.USERINFO.isDisplayInfoForPost()) {
				isshow_btn.setChecked(true);
			}else {
				isshow_btn.setChecked(false);
			}
			et_description.setText(AppConstants.USERINFO.getDescription());
			et_height.setText(AppConstants.USERINFO.getHeight());
			et_weight.setText(AppConstants.USERINFO.getWeight());
			tv_place.setText(AppConstants.USERINFO.getProvince());
			placeValue = AppConstants.USERINFO.getProvince();
			tv_hometown.setText(AppConstants.USERINFO.getHomeAddress());
			hometownValue = AppConstants.USERINFO.getHomeAddress();
			tv_birthday.setText(AppConstants.USERINFO.getBirthday());
			hobbyValue = AppConstants.USERINFO.getInterest();
		}

		// The college name is looked up from its id. oldCollegeCode and collegeCode start out
		// equal, so parseJson broadcasts only if the user picks another college.
		if (!TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())) {
			oldCollegeCode = AppConstants.USERINFO.getCollegeId();
			collegeValue = SelectCollegeActivity.getCollegeNameById(this, AppConstants.USERINFO.getCollegeId());
			tv_college.setText(collegeValue);
			collegeCode = AppConstants.USERINFO.getCollegeId();
		}

		// Stored codes are turned into display labels, with the code kept as the view's tag, so
		// submitUserInfo can read the tag back.
		transValue(R.array.blood_item, R.array.blood_code, tv_bloodtype,""+AppConstants.USERINFO.getBloodType());
		transValue(R.array.constellation_item, R.array.constellation_code, tv_constellation,""+AppConstants.USERINFO.getConstellation());
		transValue(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac, AppConstants.USERINFO.getZodiac());
		transValue(2, tv_nation, ""+AppConstants.USERINFO.getNation());
		transValue(3, tv_relationsta, ""+AppConstants.USERINFO.getRelationshipStatus());

		// Added after the birthday text is set, so the loaded birthday does not recompute the
		// constellation; only later date picks do.
		tv_birthday.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				getConstellation(s.toString());
			}
		});

		showHobbys();

	}


	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Receives clicks from every view whose listener is this activity; initViews registers
		// rl_album and llCollege.
		switch (v.getId()) {
		case R.id.right_imageview:
		case R.id.tv_zodiac:
			showSelectDialog(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac);
			break;
		case R.id.tagview:
		case R.id.tag_button:
			Intent intent_tag = new Intent(context,TagsDetailActivity.class);
			intent_tag.putExtra("isMine", true);
			intent_tag.putExtra("userId", AppConstants.TOKENINFO.getUserId());
			intent_tag.putExtra("from", "idinfo");
			startActivityForResult(intent_tag, TAGREQUEST);
			break;
		case R.id.head_button:
			// A single-photo picker; its result comes back under REQUEST_MEDIA and goes on to the
			// crop screen.
			MediaOptions options = new MediaOptions.Builder()
					.canSelectMultiPhoto(false)
					.build();

			if (options != null) {
				MediaPickerActivity.open(this, REQUEST_MEDIA, options);
			}
			break;
		case R.id.id_iv_portrait:
			// Tapping the portrait previews the pending local file if there is one, otherwise the
			// large portrait URL. With neither, the tap opens the picker instead.
			String url = "";
			if (portraitFile != null) {
				url = "file://" + portraitFile.getAbsolutePath();
			} else {
				url = largePotraitValue;
			}
			if (!TextUtils.isEmpty(url)) {
				Uri uriBigPicture = Uri.parse(url);
				Intent pintent = new Intent(MyIDInfoActivity.this.context, PhotoActivity.class);
				pintent.putExtra("photo", uriBigPicture);
				startActivity(pintent);
			} else {
				MediaOptions options1 = new MediaOptions.Builder()
						.canSelectMultiPhoto(false)
						.build();

				if (options1 != null) {
					MediaPickerActivity.open(this, REQUEST_MEDIA, options1);
				}
			}

			break;
		case R.id.id_iv_sex:
		case R.id.sex_button:
			Intent sexintent = new Intent(this, SexSelectActivity.class);
			sexintent.putExtra("REQUESTFROM", 100);
			startActivityForResult(sexintent, SEXREQUEST);
			break;
		case R.id.hobby_button:
			Intent intent = new Intent(this, SelectInterestActivity.class);
			startActivityForResult(intent, HOBBYREQUEST);
			break;
		case R.id.emotion_button:
		case R.id.info_tv_emotion:
			showSelectDialog(3, tv_relationsta);
			break;
		case R.id.nation_button:
			showSelectDialog(2, tv_nation);
			break;
		case R.id.constellation_button:
		case R.id.info_tv_onstellation:
			showSelectDialog(R.array.constellation_item, R.array.constellation_code, tv_constellation);
			break;
		case R.id.birthday_button:
		case R.id.info_tv_birthday:
			showDateSelecterBeforeNow(tv_birthday);
			break;
		case R.id.place_button:
		case R.id.info_tv_place:
			Intent placeintent = new Intent(this, SelectAreaActivity.class);
			startActivityForResult(placeintent, PLACEREQUEST);
			break;
		case R.id.homeaddress_button:
		case R.id.info_tv_homeaddress:
			// The same area screen serves both place and hometown; only the request code tells the
			// two results apart.
			Intent homeplaceintent = new Intent(this, SelectAreaActivity.class);
			startActivityForResult(homeplaceintent, HOMEADDRESSREQUEST);
			break;
		case R.id.llCollege:
			Intent collegeintent = new Intent(this, MyIDInfoSelectCollegeActivity.class);
			collegeintent.putExtra("REQUESTFROM", 100);
			startActivityForResult(collegeintent, COLLEGEREQUEST);
			break;
		case R.id.blood_button:
		case R.id.info_tv_blood:
			showSelectDialog(R.array.blood_item, R.array.blood_code, tv_bloodtype);
			break;
		case R.id.id_top_submit_btn:
		case R.id.submit_btn:
			validate();
			break;
		case R.id.rl_album:
			Intent intentAlbum = new Intent(this, MyInfoAblumActivity.class);
			// Allows 10 minus the current strip size, so with 3 photos shown, 7 more may be
			// picked. The result returns under 1101.
			intentAlbum.putExtra("max", 10-data.size());
			intentAlbum.putExtra("type", "");
			intentAlbum.putExtra("name", "");
			startActivityForResult(intentAlbum,1101);

			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, which focuses that field and shows an
	 * inline error; submitInfos runs only if every check passes.
	 */
	private void validate() {
		String nickStr = et_nickname.getText().toString().trim(); //昵称
		String emailStr = et_email.getText().toString().trim();
		String heightStr = et_height.getText().toString().trim();
		String weightStr = et_weight.getText().toString().trim();
		String sigStr = et_description.getText().toString().trim();
		Log.i("info","deslen-"+sigStr.getBytes().length+"  l="+sigStr.length());

		if (TextUtils.isEmpty(nickStr)) {
			et_nickname.requestFocus();
			et_nickname.setError(Html.fromHtml("<font color=#ff0000>昵称不能为空</font>"));
			return;
		}
		// Nickname length is measured by the inherited getWordCount and must be between 2 and 30
		// inclusive.
		if (!TextUtils.isEmpty(nickStr) && getWordCount(nickStr) < 2) {
			et_nickname.requestFocus();
			et_nickname.setError(Html.fromHtml("<font color=#ff0000>昵称过短(不能少于1个汉字或2个字符)</font>"));
			return;
		}
		if (!TextUtils.isEmpty(nickStr) && getWordCount(nickStr) > 30) {
			et_nickname.requestFocus();
			et_nickname.setError(Html.fromHtml("<font color=#ff0000>昵称过长(不能多于15个汉字或30个字符)</font>"));
			return;
		}
		if(TextUtils.isEmpty(collegeCode)) {
			tv_college.requestFocus();
			tv_college.setError(Html.fromHtml("<font color=#ff0000>请设置学校</font>"));
			return;
		}
		if (!TextUtils.isEmpty(emailStr) && !CheckInput.checkEmail(emailStr)) {
			et_email.requestFocus();
			et_email.setError(Html.fromHtml("<font color=#ff0000>邮箱地址格式不正确</font>"));
			return;
		}
		
		// A non-empty height must be between 100 and 230 inclusive. A non-empty weight only has
		// the upper limit of 500.
		if (!TextUtils.isEmpty(heightStr) && (Integer.parseInt(heightStr) < 100 || Integer.parseInt(heightStr) > 230)) {
			et_height.requestFocus();
			et_height.setError(Html.fromHtml("<font color=#ff0000>请输入合适的身高</font>"));
			return;
		}
		if (!TextUtils.isEmpty(weightStr) && Integer.parseInt(weightStr) > 500) {
			et_weight.requestFocus();
			et_weight.setError(Html.fromHtml("<font color=#ff0000>太重了吧</font>"));
			return;
		}
		// A signature over 48 by getWordCount shows a toast rather than an inline error.
		if (!TextUtils.isEmpty(sigStr) && getWordCount(sigStr) > 48) {
			showCustomToast("签名过长(不能多于24个汉字或48个字符)");
			return;
		}
		// 去提交资料 
		submitInfos();
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch acts only on RESULT_OK, except that the album screen may also return 1102.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
			// Sex code 0 shows the male icon; any other code shows the female icon.
			int code = Integer.parseInt(data.getExtras().get(SEXCODE).toString());
			if (code == 0) {
				iv_sex.setBackgroundResource(R.drawable.sexmale);
			} else {
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
			}
			sexValue = code;

			Log.i("info", "sex--->" + sexValue);
		} else if (requestCode == HOBBYREQUEST && resultCode == RESULT_OK) {
			String result = data.getExtras().get(HOBBYCODE).toString();
			hobbyValue = result;
			showHobbys();
		} else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {
			String result = data.getExtras().get(PLACECODE).toString();
			placeValue = result;
			tv_place.setText(placeValue);
		} else if (requestCode == HOMEADDRESSREQUEST && resultCode == RESULT_OK) {
			String result = data.getExtras().get(PLACECODE).toString();
			hometownValue = result;
			tv_hometown.setText(hometownValue);
		} else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {
			// The college screen returns code, name and coordinates. All four extras are read, and
			// the code is also stored as the text view's tag.
			collegeCode = data.getExtras().get("KEY_COLLEGECODE").toString();
			collegeValue = data.getExtras().get("KEY_COLLEGENAME").toString();
			collegeLat = data.getExtras().get("KEY_LATITUDE").toString();
			collegeLon = data.getExtras().get("KEY_LONGITUDE").toString();
			tv_college.setText(collegeValue);
			tv_college.setTag(collegeCode);
		} else if (requestCode == HEADREQUEST && resultCode == RESULT_OK) {
			// The crop screen returns image bytes. They are decoded, saved to a file that becomes
			// the pending portrait, and shown right away. Nothing is uploaded until submit.
			byte[] bis = data.getByteArrayExtra(HEADCODE);
			bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);

			if (bitmap != null) {
				portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
				iv_portrait.setImageBitmap(bitmap);
			}
		}

        else if(requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            // Only the first picked item is used. If it is a photo, its path is sent to
            // PortraitActivity for cropping, whose result returns under HEADREQUEST.
            List<MediaItem> selectList = MediaPickerActivity.getMediaItemSelected(data);
            if (selectList != null) {
                if(selectList.get(0).isPhoto()) {
                    String path = selectList.get(0).getPathOrigin(this);
                    Intent intent1 = new Intent(this, PortraitActivity.class);
                    intent1.putExtra("path", path);
                    startActivityForResult(intent1, HEADREQUEST);
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }else if(requestCode == TAGREQUEST && resultCode == RESULT_OK) {
        	getMyTags();
        }
		// This check is a separate if, not part of the chain above, so album results are handled
		// here whatever happened earlier.
		if(requestCode == 1101 && resultCode== RESULT_OK) {
			List<MediaItem> selectList = MediaPickerActivity.getMediaItemSelected(data);
			if (selectList != null) {
				if(selectList.get(0).isPhoto()) {
					for(MediaItem m:selectList) {
						// The size is checked before each add. For example, with 9 shown and 3
						// picked, two are added (size 10, then 11) and the third stops the loop
						// with a toast.
						if (this.data.size()>=11){
							ToastUtil.showL(this,"图片最多选择10个");
							break;
						}
							// Bimp.photos is the queue that submitInfos encodes and uploads. data
							// shows the same picks at the front of the strip.
							Bimp.photos.add(m);
						this.data.add(0, m);


					}

					adapter.notifyDataSetChanged();
					tv_photo_num.setText("("+this.data.size()+"张)");

					return;

				}

			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}

		}else  if(requestCode == 1101 && resultCode ==1102){
			getPhoto();
		}
	}

	/**
	 * 显示爱好
	 */
	private void showHobbys() {
		// Cleared first, so an empty or null hobby value leaves no old chips behind.
		hobby_lay.removeAllViews();
		if (hobbyValue == null || TextUtils.isEmpty(hobbyValue))
			return;

		String[] hobbys = hobbyValue.split(",");
		for (int i = 0; i < hobbys.length; i++) {
			TextView hobbyTv = new TextView(this);
			hobbyTv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			hobbyTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			hobbyTv.setPadding(15, 5, 15, 3);
			hobbyTv.setText(hobbys[i]);
			hobbyTv.setTextSize(14);
			hobbyTv.setSingleLine(true);
			// For example, "a,b,c,d" gives backgrounds hobby_1, hobby_2, hobby_3 and hobby_3;
			// every chip from the third on shares the last background.
			if (i == 0)
				hobbyTv.setBackgroundResource(R.drawable.hobby_1);
			else if (i == 1)
				hobbyTv.setBackgroundResource(R.drawable.hobby_2);
			else
				hobbyTv.setBackgroundResource(R.drawable.hobby_3);

			hobby_lay.addView(hobbyTv);
		}
	}

	/**
	 * 替换中间4位隐藏
	 * 
	 * @param phoneNum
	 * @return
	 */
	public static String hideRealNum(String phoneNum) {
		// For example, "13812345678" becomes "138****5678". A number of 7 characters or fewer is
		// returned unchanged.
		if(phoneNum.length() > 7) {
			phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
		}
		return phoneNum;
	}

	
	/**
	 * 根据字符串, 确定自己的星座
	 * @param value 传入“1996-03-29”类型的字符串
	 */
	public void getConstellation(String value){
		
		// The three arrays are indexed by zero-based month and must each have at least 12 entries.
		// edgeday[m] is the day in month m from which that month's sign applies.
		int[] edgeday = getResources().getIntArray(R.array.constellation_edgeday);
		String[] constellations = getResources().getStringArray(R.array.constellation_item);
		String[] values = getResources().getStringArray(R.array.constellation_code);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int month;   
		
		try {
			Date d = sdf.parse(value);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
		    month = c.get(Calendar.MONTH);  
			int day = c.get(Calendar.DATE);
			// A date before the edge day belongs to the previous month's sign. A January date
			// before edgeday[0] gives -1, which wraps to index 11.
			if(day < edgeday[month]){   
			    month = month - 1;   
			}
			
			if(month>=0){
				tv_constellation.setText(constellations[month]);
				tv_constellation.setTag(values[month]);
			}else{
				tv_constellation.setText(constellations[11]);
				tv_constellation.setTag(values[11]);
			}
			
		} catch (ParseException e) {
			// A date that cannot be parsed leaves the constellation as it was.
			e.printStackTrace();
		}  
	}
	/**
	 * Runs on the worker thread started by submitInfos. It builds one multipart body with each
	 * photo as an "images" part plus userId and tokenId, then posts it to mHandler.
	 */
	private void getMultipartEntity(){
		try {

			MultipartEntity multiPartEntity= new MultipartEntity();
			// A copy, because the saved profile may finish the screen, whose onDestroy clears
			// Bimp.photos, while the pictures are still being encoded here.
			List<MediaItem> photos = new ArrayList<MediaItem>(Bimp.photos);

			for (int i = 0; i < photos.size(); i++) {
				try {

					// Each photo is resized to fit half the screen, taken from the inherited dm; a
					// 1080x1920 screen gives a 540x960 bound.
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context,photos.get(i).getUriOrigin(), dm.widthPixels/2, dm.heightPixels/2);
					String urlStr = photos.get(i).getPathOrigin(context);
					// The part's filename is the text after the last slash; for example,
					// "/sdcard/DCIM/a.jpg" gives "a.jpg".
					String filename = urlStr.substring(urlStr.lastIndexOf("/") + 1,urlStr.length());
					multiPartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename));

				} catch (IOException e) {
					// A photo that fails to load is left out, and the rest are still sent.
					e.printStackTrace();
				}
			}

			// A null userId or tokenId is sent as "0".
			multiPartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			multiPartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
			Message m = new Message();
			m.obj = multiPartEntity;
			// 100 is the value mHandler checks before it starts the upload.
			m.what = 100;
			mHandler.sendMessage(m);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * POSTs the prepared body to UPLOAD_IMAGE with progress shown in progressDialog. It gathers
	 * the returned small and large image ids, each followed by a comma (ids 7 and 9 give "7,9,"),
	 * and passes them to addPhoto.
	 */
	private void upLoadImage(MultipartEntity me) {
		final StringBuffer smallImageId = new StringBuffer("");
		final StringBuffer largeImageId = new StringBuffer("");

		RequestParams rParams = HttpTools.getRequestParams();
		rParams.setBodyEntity(me);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, rParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				progressDialog.setMessage("上传图片");
				// Not shown when the screen is already finishing, since parseJson may have closed
				// it while the photos were encoding.
				if(!isFinishing()) progressDialog.show();

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if(isUploading){
					// The percentage is current over total times 100; for example, 512 of 2048
					// shows 25%.
					progressDialog.setMessage("图片上传进度: " + (int)(current/(float)total*100)+"%");
				}else{
					progressDialog.setMessage("图片上传进度: " + (int)(current/(float)total*100)+"%");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				//解析返回的数据
				progressDialog.dismiss();

				String jsonData = responseInfo.result;
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonData);
					if(jsonObject.optInt("code")== 200){
						List<ImageContainer> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("result"), ImageContainer.class);
						for(ImageContainer ic : list){
							smallImageId.append(ic.getSmall().getId() + ",");
							largeImageId.append(ic.getLarge().getId() + ",");
						}
						//保存到相册表中
						addPhoto(smallImageId.toString(), largeImageId.toString());
					}else{
						ToastUtil.showL(MyIDInfoActivity.this, jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				ToastUtil.showS(MyIDInfoActivity.this,"图片上传失败");            }
		});
	}
	/**
	 * Registers the uploaded images in the user's album through POST_CREATE_PHOTO, sending the
	 * joined id lists as the largeImageUrl and smallImageUrl query parameters. Either outcome
	 * shows a toast and stops the progress.
	 */
	private void addPhoto(String smallImageUrls, String largeImageUrls) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.POST_CREATE_PHOTO;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("largeImageUrl",largeImageUrls);
		params.addQueryStringParameter("smallImageUrl",smallImageUrls);
		Logs.log(params);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("xpf","发photo**************************" + responseInfo.result);
				try {
					JSONObject jsonobj = new JSONObject(responseInfo.result);
					// A reply without "code" counts as 0 and takes the failure branch.
					int code = jsonobj.has("code") ? jsonobj.getInt("code") : 0;
					if (code == 200) {
						showCustomToast("发送成功.");
					}else {
						if(jsonobj.has("code") && jsonobj.has("message"))
							showCustomToast(jsonobj.optInt("code")+" : "+jsonobj.optString("message"));
						else
							showCustomToast("发送失败，稍后请重试");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}
		});
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views and start requests.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(msg.what == 100){
				// This closes the progress opened in submitInfos. upLoadImage then shows its own
				// progressDialog, unless the saved profile has already finished the screen.
				stopProcess();
				MultipartEntity mEntity = (MultipartEntity) msg.obj;
				//做上传动作
				upLoadImage(mEntity);
			}
		}
	};
	/**
	 * Fetches the user's album list and rebuilds data from the first small image of each photo,
	 * skipping entries without one. This also drops unsent picks from the strip, though they stay
	 * in Bimp.photos.
	 */
	private void getPhoto() {
		String url = Config.GET_ALL_PHOTO;// 列表
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		http.send(HttpRequest.HttpMethod.GET, url,params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean IsUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Logs.log("获取照片列表" + responseInfo.result);
						Log.d("info","campusview get " + responseInfo.result);

						try {
							JSONObject jo = new JSONObject(responseInfo.result);
							Log.d("Info","code" + String.valueOf(jo.optInt("code")));
							if (jo.optInt("code") == 200) {
								if(jo.has("body")) {
									JSONArray tempArray = jo.getJSONArray("body");
									List<Photo> photos = JSONBuilder.getBuilder().jsonToObjects(tempArray.toString(), Photo.class);
									data.clear();
									if (photos != null && photos.size() > 0) {
										for (Photo image : photos) {
											if (image != null) {
												if (image.getImage() != null && image.getImage().size() > 0
														&& image.getImage().get(0).getSmall() != null) {
													// Server photos are wrapped as MediaItem so they
													// share the adapter with newly picked items.
													MediaItem item = new MediaItem(1, Uri.parse(image.getImage().get(0).getSmall().getUrl()));
													data.add(item);
												}
											}
										}
										// The count and the redraw happen only when at least one
										// photo is returned.
										tv_photo_num.setText("("+data.size()+"张)");
										adapter.notifyDataSetChanged();
									}
								}
							}else{
								showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取相册失败");

					}
				});
	}
	/**
	 * 获取全部Tag
	 */
	private void getMyTags(){
		HttpUtils http = HttpTools.getHttpUtils();
		//不用缓存
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		http.send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_GET_ALL_TAG,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean IsUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info","myidinfo  get my tags : " + responseInfo.result);
						JSONObject jo;
						try {
							jo = new JSONObject(responseInfo.result);
							Log.d("info","code" + String.valueOf(jo.optInt("code")));
							if (jo.optInt("code") == 200) {
								JSONObject body = jo.getJSONObject("body");
								stopProcess();
								UserTagVo rss = JSONBuilder.getBuilder().jsonToObject(body.toString(), UserTagVo.class);
								if(rss != null && rss.getMyTagList() != null) {
									String[] tagString = rss.getMyTagList();
									mTags.clear();
									for (int i = 0; i < tagString.length; i++) {
										Tag tag = new Tag();
										// Each tag's id is its position in the returned array, and
										// every tag starts checked with gray text.
										tag.setId(i);
										tag.setChecked(true);
										tag.setTitle(tagString[i]);
										tag.setTextColorResId(Color.parseColor("#666666"));
										tag.setBackgroundResId(getRandomBackRes(i));
										mTags.add(tag);
									}
									taglistview.setTags(mTags);
								}
							}else{
								stopProcess();
								showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();

					}
				});
	}
	/**
	 * 按序号获取背景
	 * @param i
	 * @return
	 */
	private int getRandomBackRes(int i) {
		int res = R.drawable.tag_bg;
		int j = i % 6;
		switch (j) {
			case 0:
				res = R.drawable.tag_bg_1;
				break;
			case 1:
				res = R.drawable.tag_bg_2;
				break;
			case 2:
				res = R.drawable.tag_bg_3;
				break;
			case 3:
				res = R.drawable.tag_bg_4;
				break;
			case 4:
				res = R.drawable.tag_bg_5;
				break;
			case 5:
				res = R.drawable.tag_bg_6;
				break;
		}
		return res;
	}
	/**
	 * 销毁时清空待上传的相册图片
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(Bimp.photos!=null) {
			Bimp.photos.clear();
		}
	}
	

	/**
	 * 在完善资料时拦截返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In the registration flow, back shows the same auth prompt as a successful save, or just
		// finishes, and the key event is consumed. Outside that flow, back finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (((Button) findViewById(R.id.submit_btn)).getText().toString().equals("下一步")) {
				if (isAuthRemind && !(AppConstants.USERINFO.getAuthStatus() == 3)) {
					CustomDialog(context, "温馨提示", "恭喜您注册成功！是否立即前往进行身份认证？", 0);
					okButton.setText("前往认证");
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent(context, BasicAuthActivity.class);
							intent.putExtra("register", "register");
							intent.putExtra("sex", sexValue);
							startActivity(intent);
							finish();
						}
					});
					cancelButton.setText("暂不认证");
					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
				}else {
					finish();
				}
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
