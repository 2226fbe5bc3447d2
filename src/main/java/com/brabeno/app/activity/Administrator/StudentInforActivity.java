/*
 * Shows a hub for one student: the name, the college, and rows that lead to basic info, awards,
 * education entries, health records and the TaiXue account. The student bean and college id are
 * read from the intent once, in onCreate. The awards and education counts are refetched in every
 * onResume, so they reflect changes made on the screens opened from here, while the health count
 * loads only once. A student without a userId gets the health row hidden and the TaiXue row made
 * unclickable, since both of those screens are keyed by that userId.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentInforActivity extends NormalActivity {

	private OrganStudentBean ostudent=null;
	private String collegeId;
	
	private  TextView  stu_Name_tv,collegeName_tv;
	//学生信息
	private LinearLayout mLlBasicInformation;
	private LinearLayout mLlAwards;
	private LinearLayout mLlEduExperience;
	private LinearLayout mLlTaiXueInformation;
	private LinearLayout healthInfoLayout;// 健康信息
	
	//显示详情
	private TextView healthInfoTv;// 健康信息
	private TextView mTvAwards;
	private TextView mTvBasicInformation;
	private TextView mTvEduExperience;
	private TextView mTvTaiXueInformation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_information);
		init();
	}
	
	private void init() {
		findView();
		addListener();
		// addListener must run first: setOnClickListener makes a view clickable, so initData's
		// setClickable(false) on the TaiXue row only holds if it comes afterwards.
		initData();
	}
	
	private void initData(){
		collegeId = getIntent().getStringExtra("collegeId");
		ostudent=(OrganStudentBean) this.getIntent().getSerializableExtra("OrganStudentBean");
				
		if(null!=ostudent){
			// A null name falls back to the generic 学生信息 title.
			stu_Name_tv.setText(ostudent.getName()==null?"学生信息":ostudent.getName());
			// The college name is looked up from the student's own college id, not from the
			// collegeId extra.
			collegeName_tv.setText(SelectCollegeActivity.getCollegeNameById(context, ostudent.getCollegeId()));
			mTvBasicInformation.setText("已设置");   
			// Health records are looked up by userId, so a student without one has the row hidden
			// and no request is sent.
			if(TextUtils.isEmpty(ostudent.getUserId())){
			   healthInfoLayout.setVisibility(View.GONE);   
			}else{
				//获取健康信息
				healthInfoLayout.setVisibility(View.VISIBLE); 
				getHealthInfoCount(ostudent.getUserId());
			}
			// Uses the same empty-or-null test as above; it decides whether the TaiXue row can be
			// tapped.
			if(ostudent.getUserId()!=null&&!"".equals(ostudent.getUserId())){
				mTvTaiXueInformation.setText("已开通");  
				mLlTaiXueInformation.setClickable(true);
			}else{
				mTvTaiXueInformation.setText("未开通");   
				mLlTaiXueInformation.setClickable(false);
			    }
		}else{
			// After finish, ostudent stays null, and onResume checks for that before fetching.
			showCustomToast("参数传递错误");
			finish();
		}
	}

	/**
	 * Fetches how many health records the student has. The body holds a plain integer, shown as
	 * 无记录 for zero or, for example, as 3条记录 for three. A non-200 code or a failure leaves the text
	 * unchanged and only logs.
	 */
	private void getHealthInfoCount(String userId) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		// Without braces, this check guards only the tokenId line; the other parameters are always
		// sent.
		if(this.checkUserState())
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//登陆者的userid
		// userId is the logged-in user, and lookUserId is the student being viewed.
		params.addQueryStringParameter("lookUserId", userId);//被查看学生的userid
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_USER_HEALTH_INFO_COUNT,  params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	Log.d("Info","get user health info  count ***" + responseInfo.result);
            	stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					Log.d("Info","code" + String.valueOf(json.optInt("code")));
					if(json.optInt("code") == 200){
						int count = json.optInt("body");
						healthInfoTv.setText(count==0?"无记录":count+"条记录");   
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            	stopProcess();
         	   Log.i("info",  "获取计数失败   " + msg);
            }
        });
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(null!=ostudent){
			getExpandInfoCount();
		}
	}
	
	/**
	 * Gets the awards and education counts in one GET. The body is an object whose missing counts
	 * read as 0 through optInt. Zero shows 无记录, and any other number shows that number followed by
	 * 条记录.
	 */
	private void getExpandInfoCount() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		if(this.checkUserState())
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("memberId", ostudent.getId());
		params.addQueryStringParameter("memberType", "0");
		
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MEMBER_EXPAND_COUNT,  params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
         	   Log.i("info",  "获取计数失败   " + s);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info","get member  expand  count ***" + responseInfo.result);
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					Log.d("Info","code" + String.valueOf(json.optInt("code")));
					if(json.optInt("code") == 200){
						// getJSONObject throws if body is missing or not an object, and the catch
						// only prints the stack trace.
						JSONObject data = json.getJSONObject("body");
						int educationCount = data.optInt("educationCount");
						int workCount = data.optInt("workCount");
						int awardCount = data.optInt("awardCount");
						mTvAwards.setText(awardCount == 0?"无记录":(awardCount+"条记录"));
						mTvEduExperience.setText(educationCount==0?"无记录":(educationCount+"条记录"));
					}else{
						Log.i("info",  json.optInt("code")+" "+json.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	private void findView() {
		stu_Name_tv=(TextView) findViewById(R.id.stu_Name_tv);
		collegeName_tv=(TextView) findViewById(R.id.collegeName_tv);
		mLlBasicInformation = (LinearLayout) findViewById(R.id.ll_activity_stu_information_basic_infor);
		mLlAwards = (LinearLayout) findViewById(R.id.ll_activity_stu_information_awards);
		healthInfoLayout = (LinearLayout) findViewById(R.id.health_infor_layout);
		mLlEduExperience =(LinearLayout) findViewById(R.id.ll_activity_stu_information_edu_experience);
		mLlTaiXueInformation =(LinearLayout) findViewById(R.id.ll_activity_stu_information_taixue_information);
		mTvBasicInformation = (TextView) findViewById(R.id.tv_activity_stu_information_basic_infor);
		healthInfoTv = (TextView) findViewById(R.id.tv_health_infor);
		mTvAwards = (TextView) findViewById(R.id.tv_activity_stu_information_awards);
		mTvEduExperience = (TextView) findViewById(R.id.tv_activity_stu_information_edu_experience);
		mTvTaiXueInformation = (TextView) findViewById(R.id.tv_activity_stu_information_taixue_information);
		
	}
	
	private void addListener() {
		// The activity handles every row click itself, through onClick below.
		mLlBasicInformation.setOnClickListener(this);
		healthInfoLayout.setOnClickListener(this);
		mLlAwards.setOnClickListener(this);
		mLlEduExperience.setOnClickListener(this);
		mLlTaiXueInformation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_activity_stu_information_basic_infor:
			intent = new Intent(context,StudentBasicInforActivity.class);
			intent.putExtra("collegeId",collegeId);
			intent.putExtra("OrganStudentBean",ostudent);
			startActivity(intent);
			break;
		case R.id.ll_activity_stu_information_awards:
			intent = new Intent(context, StudentAwardsListActivity.class);
			intent.putExtra("collegeId",collegeId);
			intent.putExtra("OrganStudentBean",ostudent);
			startActivity(intent);
			break;
		case R.id.ll_activity_stu_information_edu_experience:
			intent = new Intent(context,StudentEduExpeListActivity.class);
			intent.putExtra("collegeId",collegeId);
			intent.putExtra("OrganStudentBean",ostudent);
			startActivity(intent);
			
			break;
		case R.id.ll_activity_stu_information_taixue_information:
			// Reachable only when initData made the row clickable, that is, when the student has a
			// userId.
			startActivity(new Intent(StudentInforActivity.this,TaiXueInforActivity.class).putExtra("userId", ostudent.getUserId()).putExtra("collegeId", collegeId));

			break;
		case R.id.health_infor_layout:
			intent = new Intent(context,HealthInfoListActivity.class);
			// The health row is hidden when userId is empty, so a tap here always passes a
			// non-empty userId.
			intent.putExtra("userId",ostudent.getUserId());
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
