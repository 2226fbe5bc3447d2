/*
 * Shows one alumnus's record as four summary rows (basic info, extra info, taixue status, health
 * record count) and saves it back to the server. onResume reads the "AlumniInfo" extra: with none,
 * it shows default labels and a later save inserts; with one, it fetches the full record by id
 * into mRequestBody and a later save updates. Each row opens an editor activity, and the basic and
 * extra-info results are written into mRequestBody in onActivityResult. The title-bar action asks
 * for confirmation, then sends mRequestBody as JSON with POST or PUT and closes the screen when
 * the server answers code 200. mRequestBody, isUpdate and collegeId are shared by the fetch, the
 * editors and the save.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.HealthInfoListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniAdditional;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校友信息
 */
public class AlumniInforActivity extends NormalActivity{
	private String TAG = AlumniInforActivity.class.getSimpleName();
	private LinearLayout mLlBasicInfor;
	private LinearLayout mLlExtraInfor;
	private LinearLayout mLlTaiXueInfo;
	private TextView mTvBasicInfor;
	private TextView mTvExtraInfor;
	private TextView mTvTaiXueInfor;
	private TextView mTvSave;
	private ImageButton backBtn;
	
	/** 基本信息 */
	private AlumniInfo mRequestBody = new AlumniInfo();
	
	private TextView alumn_Name_tv,collegeName_tv;
	private LinearLayout healthInfoLayout;
	private TextView healthInfoTv;
	/**
	 * College id taken from the launching intent; it is sent with the fetch and the save, and
	 * passed on to the basic-info and taixue screens.
	 */
	private String collegeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolfellow_information);
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the screen, including after onActivityResult. With a
		// non-null extra, the record is fetched again each time and the response replaces
		// mRequestBody.
		AlumniInfo alumniInfo = (AlumniInfo) getIntent().getSerializableExtra("AlumniInfo");
		// Falls back to the generic title when there is no extra or the extra has no name.
		alumn_Name_tv.setText(alumniInfo == null || alumniInfo.getName()==null?"校友信息":alumniInfo.getName());
		if (alumniInfo != null) {
			collegeName_tv.setText(SelectCollegeActivity.getCollegeNameById(context, alumniInfo.getCollegeId()));
		}
		setValues(alumniInfo);
	}
	
	/**
	 *  初始化VIew控件
	 */
    private void initView(){
    	findView();
    	addListener();
    }
    
    private void initData(){
    	// May be null if the caller gave no "collegeId". It is copied onto the fresh mRequestBody
    	// so that a new record carries the college.
    	collegeId = getIntent().getStringExtra("collegeId");
    	mRequestBody.setCollegeId(collegeId);
    	
    	
    }
	
	/**
	 * Chooses insert (POST to INSERT_ALUMNI) or update (PUT to UPDATE_ALUMNI) in
	 * requestInsertOrUpdateAlumniPort, and picks the toast wording. Only setValues sets it.
	 */
	private boolean isUpdate = false;
	/**
	 * Request codes matched in onActivityResult to tell which editor returned.
	 */
	private final int REQUEST_CODE_SET_BASIC_INFOR = 300;
	private final int REQUEST_CODE_SET_EDU_EXPE = 301;
	private final int REQUEST_CODE_SET_WORK_EXPE = 302;
	/**
	 * setValues
	 * 传入校友为空时显示默认状态；否则从服务端加载该校友信息，保存提交时按修改处理。
	 * @param alumniInfo  当前用户、校园下的校友
	 */
	private void setValues(AlumniInfo alumniInfo){
		// No alumnus passed, so the screen is in create mode and shows the default labels.
		if(alumniInfo == null){
			isUpdate = false;
			mTvBasicInfor.setText("未设置");
			mTvExtraInfor.setText("无记录");
			mTvTaiXueInfor.setText("未开通");
		}else{
			// The health row only makes sense for an alumnus linked to a user account. An empty
			// userId hides it; otherwise the count is loaded for that user.
			if (TextUtils.isEmpty(alumniInfo.getUserId())) {
				healthInfoLayout.setVisibility(View.GONE);
			} else {
				healthInfoLayout.setVisibility(View.VISIBLE);
				getHealthInfoCount(alumniInfo.getUserId());
			}
			getAlumniData(alumniInfo);
			// Set right away, before the asynchronous fetch finishes, so a save counts as an
			// update even if the fetch fails.
			isUpdate = true;
		}
	}

	/**
     * 获取用户的健康信息条数
     */
    private void getHealthInfoCount(String userId) {
        HttpUtils http = HttpTools.getHttpUtils();
        // xUtils takes this expiry in milliseconds, so an identical GET within 500 ms may be
        // answered from cache.
        http.configCurrentHttpCacheExpiry(500);// 设置缓存
        RequestParams params = HttpTools.getRequestParams();
        // The token is added only when checkUserState passes. userId (the viewer) and lookUserId
        // (the alumnus) are always sent.
        if(checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }	
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());  // 当前登录人的用户id
        params.addQueryStringParameter("lookUserId",userId);
        // 使用utils框架请求数据
        // GET:请求的方式 getUrl:请求的地址   params:请求的参数     callbake:请求回来数据后的回调函数
        http.send(HttpRequest.HttpMethod.GET, Config.GET_USER_HEALTH_INFO_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                Log.d("Info","get user health info  count ***"+result.result);
                stopProcess();
                try {
                    JSONObject object = new JSONObject(result.result);
                    Log.d("Info","code"+String.valueOf(object.optInt("code")));
                    // Only code 200 updates the label; any other code leaves it unchanged.
                    // Example: body 0 shows the "no record" text, and body 3 shows "3条记录".
                    if(object.optInt("code")== 200){
                        int body = object.optInt("body");
                        healthInfoTv.setText(body == 0?"无记录":body+"条记录");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
				Log.i("info", "获取计数失败   "+msg);
            }
        });
    }

	/**
	 * getAlumniData
	 * 从服务端获取校友信息
	 * @param alumniInfo
	 */
	private void getAlumniData(AlumniInfo alumniInfo) {
		// Every path in the callbacks below calls stopProcess, so the progress indicator is always
		// dismissed.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);// 设置缓存
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);  // 学校ID
		params.addQueryStringParameter("alumniId", alumniInfo.getId());
		http.send(HttpRequest.HttpMethod.GET, Config.GET_ALUMNI_INFO_BY_ID, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
						
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
            public void onSuccess(ResponseInfo<String> result) {
                Log.d("info", "get alumni info"+result.result);
				try {
                    JSONObject object = new JSONObject(result.result);
                    Log.d("info","code"+String.valueOf(object.optInt("code")));
                    if(object.optInt("code")==200){
                    	JSONObject bodyJson = object.getJSONObject("body");
                    	// Replaces the whole local record with the server copy, so later edits and
                    	// the save start from server data. If parsing yields null, no label is
                    	// touched.
                    	mRequestBody = JSONBuilder.getBuilder().jsonToObject(bodyJson.toString(), AlumniInfo.class);
                    	if (mRequestBody!=null) {
                        	// An empty name leaves the basic-info label as it was, rather than
                        	// resetting it.
                        	if (!TextUtils.isEmpty(mRequestBody.getName())) {
                        		mTvBasicInfor.setText("已设置");
                        	}
                        	if (mRequestBody.getAdditional() != null) {
                            	mTvExtraInfor.setText("已添加");
                        	}else{
                        		mTvExtraInfor.setText("未添加");
                        	}
                        	if(mRequestBody.isTaixueUser()){
    							mTvTaiXueInfor.setText("已开通");
    						}else{
    							mTvTaiXueInfor.setText("未开通");
    						}
						}
                    	stopProcess();
                    }else{
                    	stopProcess();
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                } catch (JSONException e) {
                	stopProcess();
					e.printStackTrace();
                }
			}

			@Override
            public void onFailure(HttpException error, String msg) {
				stopProcess();
                showCustomToast("获取数据失败");
				
			}
		});
	}
	
	
	/**
	 *  查找各控件id
	 */
    private void findView(){
    	alumn_Name_tv = (TextView) findViewById(R.id.alumn_Name_tv);
    	collegeName_tv = (TextView) findViewById(R.id.collegeName_tv);
  
    	mLlBasicInfor = (LinearLayout) findViewById(R.id.llBasicInfor);
    	healthInfoLayout= (LinearLayout) findViewById(R.id.health_infor_layout);
        mLlExtraInfor = (LinearLayout) findViewById(R.id.llExtraInfor);
        mLlTaiXueInfo = (LinearLayout) findViewById(R.id.llTaixueInfor);
        mTvBasicInfor = (TextView) findViewById(R.id.tvBasicInfor);
        healthInfoTv = (TextView) findViewById(R.id.tv_health_infor);
        mTvExtraInfor = (TextView) findViewById(R.id.tvExtraInfor);
        mTvTaiXueInfor = (TextView) findViewById(R.id.tvTaixueInfor);
        mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
    }
    
    /**
     * 监听事件
     */
    private void addListener() {
		mLlBasicInfor.setOnClickListener(this);
		healthInfoLayout.setOnClickListener(this);
		mLlExtraInfor.setOnClickListener(this);
		mLlTaiXueInfo.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
        backBtn.setOnClickListener(this);
	}

    @Override
    public void onClick(View view) {
    	super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.health_infor_layout:
                Intent intent = new Intent(context, HealthInfoListActivity.class);
                // Opens the health list for the alumnus's user id from the loaded record, not for
                // the logged-in user.
                intent.putExtra("userId",mRequestBody.getUserId());
                startActivity(intent);
                break;
            case R.id.llBasicInfor:
            	// The editor gets the current record and college. It returns an edited record
            	// under "AlumniInfo", which replaces mRequestBody.
            	startActivityForResult(new Intent(this,AlumniBasicInforActivity.class).putExtra("AlumniInfo",mRequestBody).putExtra("collegeId", collegeId), REQUEST_CODE_SET_BASIC_INFOR);
            	break;
            case R.id.llExtraInfor:
            	// Sends only the additional part to be edited, plus the whole record for context.
            	// Only the additional part comes back and is merged in.
            	startActivityForResult(new Intent(this,AlumniExtraInforActivity.class).putExtra("AlumniAdditional",mRequestBody.getAdditional()).putExtra("AlumniInfo",mRequestBody), REQUEST_CODE_SET_EDU_EXPE);
            	break;
            case R.id.llTaixueInfor:
            	// Started without a result code, so nothing here changes after the taixue screen
            	// closes.
            	startActivity(new Intent(this,TaiXueInforActivity.class).putExtra("userId",mRequestBody.getUserId()).putExtra("collegeId", collegeId));
            	break;
            case R.id.tv_titlebar_right:
            	//提交
            	CustomDialog(this, "提示", "确定要提交吗？", 0);
            	// The listeners are attached after CustomDialog returns, so each tap on save binds
            	// them to the newly built dialog.
            	okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					    dialog.cancel();
					    // A record without a name is never sent. The user gets a toast and the
					    // dialog is already closed.
					    if (TextUtils.isEmpty(mRequestBody.getName())) {
							showCustomToast("没有校友信息");
							return;
						}
					    requestInsertOrUpdateAlumniPort();
					}
				});
            	cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
			break;
        }
    }
    
    /**
	 * requestInsertOrUpdateAlumniPort
	 * 添加或修改校友信息
	 */
	private void requestInsertOrUpdateAlumniPort() {
		// Example: when isUpdate is true, the request becomes a PUT to UPDATE_ALUMNI; otherwise it
		// stays a POST to INSERT_ALUMNI.
		String address = Config.INSERT_ALUMNI;
		HttpRequest.HttpMethod hm = HttpRequest.HttpMethod.POST;
		if (isUpdate) {
			address = Config.UPDATE_ALUMNI;
			hm = HttpRequest.HttpMethod.PUT;
		}
		
		RequestParams params = HttpTools.getRequestParams();
		// The token goes in the query string, and the record goes in the JSON body set below.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", collegeId);
		// Declares the body as JSON to match the serialized record.
		params.setHeader("Content-Type", "application/json");
		
		//请求参数实体转换
		try {
			// The record is serialized as UTF-8 JSON. If the encoding is rejected, the error is
			// only printed and the request is still sent, without this body.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRequestBody),"utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		//请求
		http.send(hm, address, params , new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "添加或修改校友请求成功:"+responseInfo.result);
				stopProcess();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// 请求成功时code = 200
					if (200 == object.getInt("code")) {
						if (isUpdate) {
							showCustomToast("修改校友成功");
						}else{
							showCustomToast("添加校友成功");
						}
						// The screen closes only on success. On failure it stays open with the
						// edits intact so the user can submit again.
						finish();
					}else{
						if (isUpdate) {
							showCustomToast("修改校友失败："+object.getString("message"));
						}else{
							showCustomToast("添加校友失败："+object.getString("message"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG, "添加校友请求失败:"+error+msg);
				stopProcess();
				if (isUpdate) {
					showCustomToast("修改校友失败："+msg);
				}else{
					showCustomToast("添加校友失败："+msg);
				}
			}
		});
	
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled editors return a code other than RESULT_OK and leave the record and labels
		// untouched.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_CODE_SET_BASIC_INFOR: 
				// The whole record is replaced by the editor's copy, including any fields the
				// editor passed through unchanged.
				mRequestBody = (AlumniInfo) data.getSerializableExtra("AlumniInfo");
				mTvBasicInfor.setText("已设置");
				break;
			case REQUEST_CODE_SET_EDU_EXPE: 
				AlumniAdditional alumniExtra = (AlumniAdditional) data.getSerializableExtra("AlumniAdditional");
				LogForYJP.i(TAG, alumniExtra.toString());
				// Only the additional part is replaced; the rest of mRequestBody is kept.
				mRequestBody.setAdditional(alumniExtra);
				LogForYJP.i(TAG, mRequestBody.toString());
				mTvExtraInfor.setText("已添加");
				break;
			case REQUEST_CODE_SET_WORK_EXPE: 
				
				mTvTaiXueInfor.setText("已添加");
				break;
			}
		}
		
	}
}
