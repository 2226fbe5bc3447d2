/*
 * Lets an administrator view and submit which modules are visible for a group of selected
 * colleges. On creation it takes the shared selection from ModuleConfig.selectedCollegeList, shows
 * the college names, and joins their IDs into a comma-separated string. It POSTs that string to
 * fetch the module configuration, keeps the parsed result in collegeModule, and fills four drag
 * grids from its four lists. Pressing the submit button posts that same object back with the IDs
 * set on it. After a successful submit it sends a broadcast and closes.
 */
package com.brabeno.app.activity.Administrator.modulecofig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.CollegeId;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.CollegeModuleSetReturn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.draggridview.AppBodyDragAdapter;
import com.brabeno.app.widget.draggridview.AppDragAdapter;
import com.brabeno.app.widget.draggridview.DragGridView;
import com.brabeno.app.widget.draggridview.HomeBodyDragAdapter;
import com.brabeno.app.widget.draggridview.HomeDragAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ModuleVisibleConfigActivity extends NormalActivity{
	
	DragGridView homeMenuGrid;//常用功能
	DragGridView homebodyGrid;//社交圈功能
	DragGridView app_menu_gridview;//我的空间--应用
	DragGridView app_body_gridview;//我的空间--其他
	TextView school_names_tv;//学校名称
	private Context mContext;
	/**
	 * Stays null until a fetch succeeds and parses to a non-null object. Until then updateAll
	 * returns at once, so a submit pressed early does nothing.
	 */
	private CollegeModuleSetReturn collegeModule;
	/**
	 * Starts as an empty list, so with no selection initViews leaves the names view untouched and
	 * getCollegeIds returns an empty string.
	 */
	private List<CollegeCount> collegeCountList=new ArrayList<CollegeCount>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_visible_config_layout);
		mContext=this;
		// The shared list is used only when it is non-empty. The field then refers to that same
		// list object.
		if(ModuleConfig.selectedCollegeList!=null&&ModuleConfig.selectedCollegeList.size()>0){
			collegeCountList=ModuleConfig.selectedCollegeList;
		}
		// Order matters here. initViews reads collegeCountList and looks up the grid fields, and
		// refreshUI later needs those grids once the fetch returns.
		initTitle();
		initViews();
		getModulesByCollegeIds(getCollegeIds());
	}
	
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.title_lefttextbtn);
		TextView leftText = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18.0F);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("模块可见配置");
		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
		
		TextView right_btn = (TextView) findViewById(R.id.right_txtBtn);
		right_btn.setText("提交");
		right_btn.setTextColor(this.getResources().getColor(R.color.white));
		right_btn.setTextSize(14.0F);
		right_btn.setVisibility(View.VISIBLE);
		// A click on the submit text goes to onClick, which calls updateAll with the fetched
		// configuration.
		right_btn.setOnClickListener(this);
	}
	
	private void initViews(){
		school_names_tv=(TextView) findViewById(R.id.school_names_tv);
		if(collegeCountList!=null&&collegeCountList.size()>0){
			StringBuffer collegeNames=new StringBuffer("");
			for(int i=0;i<collegeCountList.size();i++){
				// Every name gets a trailing comma, so the comma stays in the text before the
				// count. For example, two schools A and B show "A,B,2所学校".
				collegeNames.append(collegeCountList.get(i).getCollege().getXxmc()+",");
			}
			// With more than three schools, "等" is put before the count. For example, four schools
			// show "A,B,C,D,等4所学校".
			if(collegeCountList.size()>3){
				school_names_tv.setText(collegeNames.toString()+"等"+collegeCountList.size()+"所学校");
			}else{
				school_names_tv.setText(collegeNames.toString()+collegeCountList.size()+"所学校");
			}
		}
		
		homeMenuGrid=(DragGridView) findViewById(R.id.home_menu_grid);
		homebodyGrid=(DragGridView) findViewById(R.id.home_body_grid);
		app_menu_gridview=(DragGridView) findViewById(R.id.app_menu_gridview);
		app_body_gridview=(DragGridView) findViewById(R.id.app_body_gridview);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.title_lefttextbtn:
			finish();
			break;
		case R.id.right_txtBtn:
			updateAll(collegeModule, getCollegeIds());
			break;
		}
	}
	
	/**
	 * 通过学校ID获取模块信息
	 */
	private void getModulesByCollegeIds(String collegeIds){
		// The token and user ID travel as query parameters and the college IDs as a JSON body. If
		// building the body throws, the error is only printed and the request is still sent.
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		try {
			CollegeId college=new CollegeId();
			college.setCollegeIds(collegeIds);
			String jStr = JSONBuilder.getBuilder().toJson(college);
			params.setHeader("Content-Type", "application/json");
			StringEntity ent = new StringEntity(jStr, "utf-8");
			params.setBodyEntity(ent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils(); 
		// The progress indicator shown here is closed by stopProcess in both the success and the
		// failure callback.
		showProcess();
		http.send(HttpRequest.HttpMethod.POST,Config.GET_SCHOOL_MODULES,
				params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseinfo) {
						stopProcess();
						String jsonstr = responseinfo.result;
						try {
							JSONObject jo = new JSONObject(jsonstr);
							// Only code 200 counts as success. The "body" field holds the
							// configuration JSON. Any other code shows the code and server
							// message, and a parse error shows the exception message.
							if (jo.getInt("code") == 200) {
								String homeData = jo.getString("body");
								Log.i("homeData=====", homeData);
								collegeModule = JSONBuilder.getBuilder()
										.jsonToObject(homeData,
												CollegeModuleSetReturn.class);
								if(collegeModule!=null){
									refreshUI(collegeModule);
								}
							}else {
								showCustomToast("获取模块失败:"+jo.getInt("code") +"--" +jo.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("获取模块失败:"+e.getMessage());
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取模块失败:"+msg);
					}
		});
	}
	
	
	/**
	 * 刷新界面
	 * @param cmsr
	 */
	private void refreshUI(CollegeModuleSetReturn cmsr){
		// Each list feeds one grid: socialHead to homeMenuGrid, socialBody to homebodyGrid,
		// appHead to app_menu_gridview, appBody to app_body_gridview.
		List<CollegeModuleSet> cms1 = cmsr.getSocialHead();
		List<CollegeModuleSet> cms2 = cmsr.getSocialBody();
		List<CollegeModuleSet> cms3 = cmsr.getAppHead();
		List<CollegeModuleSet> cms4 = cmsr.getAppBody();
		// A null or empty list leaves its grid's adapter unchanged rather than clearing it.
		if(cms1!=null&&cms1.size()>0){
			HomeDragAdapter homeAdapter = new HomeDragAdapter(
					mContext, cms1);
			homeMenuGrid.setAdapter(homeAdapter);
		}
		if(cms2!=null&&cms2.size()>0){
			HomeBodyDragAdapter homeBodyAdapter = new HomeBodyDragAdapter(
					mContext, cms2);
			homebodyGrid.setAdapter(homeBodyAdapter);
		}
		if(cms3!=null&&cms3.size()>0){
			AppDragAdapter appDraAdapter = new AppDragAdapter(
					mContext, cms3);
			app_menu_gridview.setAdapter(appDraAdapter);
		}
		if(cms4!=null&&cms4.size()>0){
			AppBodyDragAdapter appbodyAdapter = new AppBodyDragAdapter(
					mContext, cms4);
			app_body_gridview.setAdapter(appbodyAdapter);
		}
	}
	
	/**
	 * Builds the comma-joined ID string used both for the fetch and for the submit. For example,
	 * IDs 5 and 9 give "5,9".
	 */
	private String getCollegeIds(){
		StringBuffer collegeIds=new StringBuffer("");
		if(collegeCountList!=null&&collegeCountList.size()>0){
			for(CollegeCount cc:collegeCountList){
				collegeIds.append(cc.getCollegeId()+",");
			}
		}
		// The last character is dropped only when at least one ID was appended, so an empty list
		// returns "" and never calls substring with a negative end.
		if(collegeCountList!=null&&collegeCountList.size()>0){
			return collegeIds.substring(0, collegeIds.length()-1);
		}
		return collegeIds.toString();
	}
	
	/**
	 * 修改模块可见配置
	 * @param collegeIds
	 */
	private void updateAll(CollegeModuleSetReturn cmsr,String collegeIds) {
		//模块信息尚未加载成功时不提交
		if(cmsr==null){
			return;
		}
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The IDs are written into the fetched object itself. The submitted body is therefore the
		// full configuration returned by the server plus the current college IDs.
		cmsr.setCollegeIds(collegeIds);
		StringEntity ent = null;
		try {
			String jStr = JSONBuilder.getBuilder().toJson(cmsr);
			ent = new StringEntity(jStr, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(ent);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0); //不缓存
		http.configSoTimeout(2*60*1000);//设置响应超时时间，2分钟
		showProcess();
		http.send(HttpRequest.HttpMethod.POST,Config.UPDATE_MODULE_CONFIG,
				params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						stopProcess();
						String json = responseInfo.result;
						int code = 0;
						try {
							JSONObject jo = new JSONObject(json);
							code = jo.getInt("code");
							// Only code 200 is treated as success. Other codes show a toast with
							// the code and keep the screen open, so the user can press submit
							// again.
							if (code == 200) {
								ToastUtil.showS(mContext, "配置更新成功");
								//发送广播，刷新列表界面
								Intent intent=new Intent();
								// Receivers must filter on exactly this action string to refresh
								// their lists after the update.
								intent.setAction("action_update_college_module_is_visible");
								sendBroadcast(intent);
								// The activity closes only after a successful update. Failures and
								// exceptions leave it open.
								finish();
							} else {
								ToastUtil.showS(mContext, "配置更新失败："+code);
							}
						} catch (Exception ex) {
							ToastUtil.showS(mContext, "配置更新失败："+ex.getMessage());
							ex.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error,String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "配置更新失败："+msg);
					}
			    });
	}
	
}
