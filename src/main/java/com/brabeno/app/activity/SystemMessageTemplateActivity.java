/*
 * Lets the user edit a message template, offering a list of placeholder tokens that are inserted
 * at the cursor. The id and the starting text arrive as intent extras. Submit returns the edited
 * text under "str" with result code 1102 and closes the screen. sendNote instead PUTs the text
 * together with the remindSmsId.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageTemplateActivity extends NormalActivity implements View.OnClickListener {
	public String remindSmsId;
	private boolean isOnCreate = false;
	private EditText send_content_editText;
	private ListView listView;
	private List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
	/**
	 * Each label is wrapped in braces to form a token, for example "{受理人}", and shown in this
	 * order.
	 */
	private String[] name = { "受理人" , "受理人昵称" , "发贴人昵称" , "发贴时间","发贴类型" ,"贴子ID" ,"帖子标题", "受时时限-分钟" ,"发贴时时间" , "发贴时间-时", "发贴时间-分"};
	private String template;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_template_layout);
		remindSmsId = getIntent().getStringExtra("remindSmsId");
		template = getIntent().getStringExtra("template");
		initTitle();
		initViews();
	}

	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
		}
	};
	/**
	 * 初始化头部
	 */
	private void initTitle(){
		ImageButton back_btn = (ImageButton) findViewById(R.id.title_back_btn);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		back_btn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("消息模板");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		back_btn.setOnClickListener(this);

		TextView submit = (TextView) findViewById(R.id.title_ok);
		submit.setText("提交");
		submit.setTextColor(Color.WHITE);
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);//点击事件
		TextView  back_text = (TextView) findViewById(R.id.title_lefttext);
		back_text.setText("返回");
		back_text.setTextSize(16);
		back_text.setTextColor(Color.WHITE);
		back_text.setVisibility(View.GONE);
		back_text.setOnClickListener(this);//点击事件
	}
	
	private void initViews(){
		send_content_editText = (EditText) findViewById(R.id.send_content_editText);
		listView = (ListView) findViewById(R.id.list);
		
		for ( int i = 0; i < name.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", "{" + name[i] + "}");
			listems.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, listems,
				R.layout.system_template_list_item, new String[] { "name" },
				new int[] { R.id.name });
		listView.setAdapter(adapter);
		// The concatenation turns a missing template extra into the literal text "null" in the
		// field.
		send_content_editText.setText(template + "");
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
				  // The token goes in at the cursor start. For example, with text "Hi " and the
				  // cursor at 3, tapping a row gives "Hi {受理人}".
				  int index = send_content_editText.getSelectionStart();
					// 获取Edittext内容  
					Editable editable = send_content_editText.getText();  
					// 光标所在位置插入文字  
					editable.insert(index, map.get("name") + "");  
			}
		});
		
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
			case R.id.title_lefttext:
				finish();
				break;
			case R.id.title_ok:
				Intent intent = new Intent();
				intent.putExtra("str", send_content_editText.getText().toString());
				// The caller receives the text under "str" only on submit. Leaving by the back
				// button finishes without setting a result.
				setResult(1102 , intent);
				finish();
				break;
		}
	}
	
	/**
	 * Sends the edited text as templateId for remindSmsId in a PUT. A missing remindSmsId shows a
	 * toast and aborts, while an empty template only shows a toast and is still sent.
	 */
	private void sendNote() {
		String templateId = send_content_editText.getText().toString();
		if(TextUtils.isEmpty(templateId)){
			showCustomToast("模板为空");
		}
		if(TextUtils.isEmpty(remindSmsId)){
			showCustomToast("id为空");
			return;
		}
		HttpUtils utils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		final String url =Config.PUT_UPDATA_SMS_TEMP ;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("remindSmsId",remindSmsId ) ;
		params.addQueryStringParameter("templateId",templateId ) ;
	  Logs.log(params);
		utils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("服务监督提醒消息设置消息模板**************************" + responseInfo.result);
				try {
					final JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws when code is absent, and that case is handled by the catch
					// below instead of showing an error toast.
					if(obj.getInt("code")==200){
					  	showCustomToast("发送成功！");
					}else{
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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
}
