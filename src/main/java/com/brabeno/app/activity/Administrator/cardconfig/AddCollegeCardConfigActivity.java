/*
 * A screen creates or edits a record that names a dining hall for a college together with its
 * window numbers, all held in one CollegeMessHallName. onCreate takes the bean from the intent, or
 * starts a new one with the given college id. Whether the bean has an id decides edit mode, which
 * sets the title, the prefilled texts and whether the college row can be tapped. Picking a college
 * (request 1001) or windows (request 1002) updates both the shown text and the bean. Submit checks
 * the name and college, then POSTs a new bean or PUTs an existing one as JSON, and finishes with
 * RESULT_OK when the server replies with code 200.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.cardconfig.bean.CollegeMessHallName;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AddCollegeCardConfigActivity extends NormalActivity {

	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.et_name)
	EditText et_name;  //餐厅名称
	@Bind(R.id.ll_college)
	LinearLayout ll_college;
	@Bind(R.id.et_college)
	TextView et_college;   
	@Bind(R.id.ll_window)
	LinearLayout ll_window;
	@Bind(R.id.et_windows)
	TextView et_windows;
	
	/**
	 * Holds all edits until submit; a non-empty id means an existing record being edited.
	 */
	CollegeMessHallName  messhall;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_college_card_config_layout);
		ButterKnife.bind(this);
		messhall = (CollegeMessHallName)getIntent().getSerializableExtra("messhall");
        String  selectCode = getIntent().getStringExtra("collegeId");
        // With no bean in the intent, a new one is seeded with the "collegeId" extra, so the
        // college may already be set.
        if(messhall==null){
        	messhall = new CollegeMessHallName();
        	messhall.setCollegeId(selectCode);
        }
		initTitle();
		initView();
	}
	
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(messhall.getId())) {
			titleTxt.setText("编辑餐厅窗口号");
		} else {
			titleTxt.setText("配置餐厅窗口号");
		}
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("提交");
		right_text.setTextSize(14);
		right_text.setTextColor(Color.parseColor("#ffffff"));
		right_text.setOnClickListener(this);
	}
	
	private void initView(){
		// In edit mode only the window row listens for taps, which keeps the college fixed; a new
		// record allows both.
		if(!TextUtils.isEmpty(messhall.getId())){
			et_name.setText(messhall.getName());
			et_college.setText(SelectCollegeActivity.getCollegeNameById(this, messhall.getCollegeId()));
			et_windows.setText(messhall.getWindowNo());
			ll_window.setOnClickListener(this);
		}else{
			et_name.setText("");
			et_college.setText(SelectCollegeActivity.getCollegeNameById(this, messhall.getCollegeId()));
			et_windows.setText("");
			ll_college.setOnClickListener(this);
			ll_window.setOnClickListener(this);
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.ll_college:
			//选择学校
    		intent = new Intent(AddCollegeCardConfigActivity.this, SelectCollegeActivity.class);
    		intent.putExtra("REQUESTFROM", 300);
    		startActivityForResult(intent, 1001);
			break;
		case R.id.ll_window:
			//选择餐厅窗口
			String config  = messhall.getWindowNo();
			intent = new Intent(this, SelectECardsActivity.class);
			String [] ids ;
			// windowNo is a comma-separated list, so "3,5" becomes {"3","5"} and "3" becomes
			// {"3"}; when it is empty, no "ids" extra is sent.
			if(!TextUtils.isEmpty(config)){
				if(config.contains(",")){
				    ids = config.split(",");
				}else{
				    ids = new String[]{config};
				}
				intent.putExtra("ids", ids);
			}
			if(!TextUtils.isEmpty(messhall.getId())){
				// configId is passed only when editing, as a new record has no id yet.
				intent.putExtra("configId", messhall.getId());
			}
			intent.putExtra("collegeId", messhall.getCollegeId());
			startActivityForResult(intent, 1002);
			break;
		case R.id.right_text://提交
			String name  = et_name.getText().toString();
			// The name is not trimmed, so only an empty field is rejected; window numbers are not
			// checked before submit.
			if(TextUtils.isEmpty(name)){
				showCustomToast("请填写餐厅名称");
				return;
			}
			if(TextUtils.isEmpty(messhall.getCollegeId())){
				showCustomToast("请选择学校");
				return;
			}
			messhall.setName(name);
			// The user id comes from USERINFO, while the request query uses the TOKENINFO ids.
			messhall.setUserId(AppConstants.USERINFO.getId());
			if (!TextUtils.isEmpty(messhall.getId())) {
				updateCardConfig();
			} else {
				addCardConfig();
			}
			break;
		default:
				break;
		}
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			// The chosen code is resolved to a display name the same way initView does, then
			// stored on the bean.
			String  collegeCode =  data.getExtras().get("KEY_COLLEGECODE").toString();
			String  collegeName = SelectCollegeActivity.getCollegeNameById(this, collegeCode);
			et_college.setText(collegeName);
			messhall.setCollegeId(collegeCode);
		}else if(requestCode == 1002 && resultCode == Activity.RESULT_OK){
			// The returned string becomes windowNo as-is, and it is split on commas the next time
			// the window row is tapped.
			String friendIds = data.getStringExtra("friendIds");
			et_windows.setText(friendIds);
			messhall.setWindowNo(friendIds);
		}
	}
	
    /**
     * 新增配置信息
     */
	private  void addCardConfig(){

			// The progress shown here is stopped in both the success and the failure callback.
			showProcess();
			RequestParams reqParams = HttpTools.getRequestParams();
			reqParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			reqParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());

	    	try {
	    		// The whole bean is serialized to JSON and sent as the request body.
	    		String json =JSONBuilder.getBuilder().toJson(messhall);
				StringEntity entity=  new StringEntity(json,"utf-8");
				reqParams.setHeader("Content-Type","application/json");
				reqParams.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	    	HttpTools.getHttpUtils().send(
					HttpRequest.HttpMethod.POST,
					Config.SAVE_CARD_CONFIG,
					reqParams, 
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							try {
								// Success requires a JSON reply whose "code" is 200; a non-JSON
								// reply or a missing code ends in the catch with the same failure
								// toast.
								JSONObject obj = new JSONObject(responseInfo.result);
								int code = obj.getInt("code");
								if (code == 200) {
									showCustomToast("提交成功！");
									Intent intent = new Intent();
									// RESULT_OK with an empty intent tells the caller the save
									// went through; the screen then closes.
									setResult(Activity.RESULT_OK,intent);
									finish();
								}else{
									showCustomToast("提交失败！");
								}
							} catch (Exception e) {
								ToastUtil.showS(context, "提交失败！");
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							ToastUtil.showS(context, "提交失败");
						}
					});
	}
	
    /**
     * 修改配置信息
     */
	private  void updateCardConfig(){
		// Mirrors addCardConfig but sends a PUT to the edit endpoint, chosen because the bean
		// already has an id.
		showProcess();
		RequestParams reqParams = HttpTools.getRequestParams();
		reqParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		reqParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());

    	try {
    		String json =JSONBuilder.getBuilder().toJson(messhall);
			StringEntity entity=  new StringEntity(json,"utf-8");
			reqParams.setHeader("Content-Type","application/json");
			reqParams.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	HttpTools.getHttpUtils().send(
				HttpRequest.HttpMethod.PUT,
				Config.EDIT_CARD_CONFIG,
				reqParams, 
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int code = obj.getInt("code");
							// As with adding, only code 200 closes the screen; any other reply
							// leaves it open for another try.
							if (code == 200) {
								showCustomToast("提交成功！");
								Intent intent = new Intent();
								setResult(Activity.RESULT_OK,intent);
								finish();
							}else{
								showCustomToast("提交失败！");
							}
						} catch (Exception e) {
							ToastUtil.showS(context, "提交失败！");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(context, "提交失败");
					}
				});
}


}
