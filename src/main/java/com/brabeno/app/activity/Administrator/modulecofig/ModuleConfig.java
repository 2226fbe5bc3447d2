/*
 * Runs the module configuration home screen. One row opens ModuleConfigSelectCollegeActivity to
 * pick colleges, and the other opens ModuleVisibleConfigActivity once at least one college is
 * picked. The picked provinces and colleges are kept in two public static lists, which onCreate,
 * the title back button and the back key all clear, so each visit starts empty. The picker reports
 * back through getResult, because onCreate registers this activity as its listener. getResult
 * copies the picks into the static lists, shows the college count and, for exactly one college,
 * asks the server how many modules that college has configured.
 */
package com.brabeno.app.activity.Administrator.modulecofig;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.CollegeId;
import com.brabeno.app.model.CollegeModuleSetReturn;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 *
 * 模块动态配置主页面
 * 1、看模块配置配置的校区个数
 * 2、模块动态配置校区列表    ModuleConfigSelectCollegeActivity
 * 3、点击下一步跳转到模块配置页面ModuleVisibleConfigActivity
 */
public class ModuleConfig extends NormalActivity implements OnClickListener,ResultListener {

	/**
	 * This is shared static state, public so other screens can reach the current selection;
	 * getResult replaces its contents as a whole rather than merging into them.
	 */
	public static List<ProvinceCollegeBiz> selectedProvinceList = new ArrayList<ProvinceCollegeBiz>();
	public static List<CollegeCount> selectedCollegeList = new ArrayList<CollegeCount>();
	private LinearLayout college_cinfig_layout;//选择模块配置的校区
	private LinearLayout module_config_layout;
	private TextView college_config_count_tv;
	private TextView module_config_count_tv;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_config_home_layout);
		initTitle();
		initViews();
		// Cleared on every creation, because the lists are static and would otherwise still hold
		// the picks from the previous visit.
		selectedProvinceList.clear();
		selectedCollegeList.clear();
		// Must come after initViews, because getResult writes to the count TextViews that
		// initViews looks up.
		ModuleConfigSelectCollegeActivity.setResultListener(this);
	}
	
	private void initTitle() {
		ImageButton imgbtnBack = (ImageButton)findViewById(R.id.title_backimgbtn);
		TextView tvLeft = (TextView)findViewById(R.id.title_lefttext);
		TextView tvTitle = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		imgbtnBack.setVisibility(View.VISIBLE);
		tvLeft.setVisibility(View.GONE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setText("模块动态配置");
		imgbtnBack.setOnClickListener(this);
		tvLeft.setOnClickListener(this);
		TextView btnConfirm = (TextView) findViewById(R.id.btnConfirm);
		btnConfirm.setText("提交");
		// The submit button gets a listener and styling but stays hidden, so this screen only
		// navigates.
		btnConfirm.setVisibility(View.GONE);
		btnConfirm.setTextSize(18);
		btnConfirm.setTextColor(Color.WHITE);
		btnConfirm.setOnClickListener(this);
		
	}
	
	private void initViews() {
		college_cinfig_layout = (LinearLayout)findViewById(R.id.ll_college_config);
		module_config_layout = (LinearLayout)findViewById(R.id.ll_module_config);
		college_cinfig_layout.setOnClickListener(this);
		module_config_layout.setOnClickListener(this);
		college_config_count_tv = (TextView) findViewById(R.id.tvManageCount);
		module_config_count_tv = (TextView) findViewById(R.id.tvSuperAdminCount);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch(v.getId()) {
		case R.id.title_backimgbtn:
			selectedProvinceList.clear();
			selectedCollegeList.clear();
			finish();
			break;
		case R.id.ll_college_config:
			intent = new Intent(this,ModuleConfigSelectCollegeActivity.class);
			this.startActivity(intent);
			break;
		case R.id.ll_module_config:
			intent = new Intent(this,ModuleVisibleConfigActivity.class);
			// If no college is picked, this shows a toast and returns without starting the module
			// screen, even though the intent was already built.
			if(selectedCollegeList == null || selectedCollegeList.size() == 0 ){
				showCustomToast("请选择要配置的学校");
				return;
			}
			this.startActivity(intent);
			break;
			
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the shared selection and finishes the activity, then still passes
		// the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			selectedProvinceList.clear();
			selectedCollegeList.clear();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	   //请求学校模块数量
    private void getModulesByCollegeIds(String collegeId, final TextView textview) {
        // The token and user id go as query parameters, while the college id goes as a JSON body;
        // if building the body throws, the error is only printed and the POST is still sent.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());// 添加用户数据
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());// 添加用户数据
        try {
        	
        	CollegeId collegeIds = new CollegeId();
        	collegeIds.setCollegeIds(collegeId);
            String data = JSONBuilder.getBuilder().toJson(
            		collegeIds);
           
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(data, "utf-8")); // 以JSON格式提交
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, Config.GET_SCHOOL_MODULES, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // Only code 200 updates the label: for example, a setCount of 5 shows
                            // "已配置5个模块". Any other code or a parse error leaves the text as it
                            // was.
                            if (code == 200) {
                                String bodyStr = jsonObject.getString("body");
                                CollegeModuleSetReturn cmsr = JSONBuilder.getBuilder()
                                        .jsonToObject(bodyStr, CollegeModuleSetReturn.class);
                                if (cmsr != null) {
                                    textview.setText("已配置" + cmsr.getSetCount() + "个模块");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed request only hides the progress indicator, and the label keeps
                        // its previous text.
                        stopProcess();
                    }
                });
    }

	@Override
	public void getResult(List<ProvinceCollegeBiz> cityList, List<CollegeCount> collegeList) {
		// A null or empty list leaves the earlier selection in place, so the counts below reflect
		// the last non-empty pick.
		if(cityList != null && cityList.size() >0){
			selectedProvinceList.clear();
			selectedProvinceList.addAll(cityList);
		}
		if(collegeList != null && collegeList.size() > 0){
			selectedCollegeList.clear();
			selectedCollegeList.addAll(collegeList);
			college_config_count_tv.setText("已配置"+selectedCollegeList.size()+"所高校");
		}
		// The module count only makes sense for one college. With two or more colleges the label
		// is hidden; with exactly one, the count is fetched for that college and shown; with none,
		// nothing changes. For example, picking 3 colleges shows "已配置3所高校" and hides the module
		// label.
		if(selectedCollegeList.size() > 1) {
			module_config_count_tv.setVisibility(View.INVISIBLE);
		} else if(selectedCollegeList.size() == 1) {
            getModulesByCollegeIds(selectedCollegeList.get(0).getCollegeId(), module_config_count_tv);
			module_config_count_tv.setVisibility(View.VISIBLE);
		}
	}

}
