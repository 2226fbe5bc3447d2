/*
 * Lets the user edit a message template by tapping placeholders such as "{...}" into an edit
 * field, prefilled from the "template" extra. Confirm returns the text to the caller with result
 * code 1102 under "str". sendNote builds a PUT request from the field text and the "remindSmsId"
 * extra.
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

public class SystemMessageAddTemplateActivity extends NormalActivity implements View.OnClickListener {
	/**
	 * One map per entry of name, holding the label wrapped in braces under "name", which
	 * SimpleAdapter binds to R.id.name.
	 */
	private List<Map<String,Object>> listems =new ArrayList<>();
	/**
	 * Placeholder labels, shown in this order.
	 */
	private String[] name={"受理人","负责人","维修工","申报人","上报时间","报修ID","报修项目","受时时限-分钟","承修单位","关闭理由"};
	private ListView listView;
	private EditText send_content_editText;
	private boolean isOnCreate;
	public String remindSmsId;
	/**
	 * Set from the "template" extra, which can be null; initViews handles both null and the
	 * literal text "null".
	 */
	private String template="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_template_layout);
		// Extras are read before initViews because it uses template for the prefill.
		this.remindSmsId = getIntent().getStringExtra("remindSmsId");
		this.template = getIntent().getStringExtra("template");
		initTitle();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
		}
	}
	
	private void initTitle(){
		ImageButton topImg=(ImageButton)findViewById(R.id.add);
		TextView titleTxt=(TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		topImg.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("消息模板");
		titleTxt.setTextColor(SystemMessageAddTemplateActivity.this.getResources().getColor(R.color.white));
		titleTxt.setTextSize(18f);

		topImg.setOnClickListener(this);
		TextView comftimBtn=(TextView)findViewById(R.id.confirm);
		comftimBtn.setText("提交");
		comftimBtn.setTextColor(Color.WHITE);
		comftimBtn.setVisibility(View.VISIBLE);
		comftimBtn.setOnClickListener(this);

		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}
	
	private void initViews(){
		send_content_editText = (EditText)findViewById(R.id.send_content_editText);
		listView = (ListView)findViewById(R.id.listview);
		for(int i =0;i<this.name.length;i++){
			Map<String,Object> mapData = new HashMap<>();
			// A label X is stored and shown as "{X}", the exact text inserted on tap.
			mapData.put("name", "{"+name[i]+"}");
			listems.add(mapData);
		}
		SimpleAdapter mSimpleAdapter=new SimpleAdapter(this, listems, R.layout.system_template_list_item, new String[]{"name"}, new int[]{R.id.name});
		listView.setAdapter(mSimpleAdapter);
		// TextUtils.isEmpty also covers null; the string "null" in any case is treated as no
		// template.
		if(!TextUtils.isEmpty(this.template)&&!"null".equalsIgnoreCase(this.template)){
			send_content_editText.setText(""+this.template);
		}
		// insert the tapped placeholder at the cursor position
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is the map from listems, so "name" already holds the braced token.
				Map<String,Object> dataMap =(Map<String, Object>) parent.getItemAtPosition(position);
				int index = send_content_editText.getSelectionStart();
				Editable editor = send_content_editText.getText();
				// Inserts at the selection start; any selected text stays in place after the token
				// rather than being replaced.
				editor.insert(index,dataMap.get("name")+"");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add:
				this.finish();
				break;
			case R.id.confirm:
				// Uses the custom result code 1102 instead of RESULT_OK, so the caller must check
				// for 1102; the text goes back untrimmed and may be empty.
				setResult(1102,new Intent().putExtra("str",send_content_editText.getText().toString()));
				finish();
				break;
			case R.id.title_lefttext:
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * An empty template shows a toast but does not stop the request; only an empty remindSmsId
	 * returns early.
	 */
	private	void sendNote() {
		String content = send_content_editText.getText().toString();
		if (TextUtils.isEmpty(content)) {
			showCustomToast("模板为空");
		}

		if(TextUtils.isEmpty(remindSmsId)){
			showCustomToast("id为空");
			return;
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url=Config.PUT_UPDATA_SMS_TEMP;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("remindSmsId", remindSmsId);
		// The template text is sent under the "templateId" parameter.
		params.addQueryStringParameter("templateId", content);
		httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("服务监督提醒消息设置消息模板**************************" + responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// getInt throws JSONException when "code" is missing, which the catch
							// below handles.
							if(object.getInt("code") == 200){
								showCustomToast("发送成功！");
							}else {
								showCustomToast(object.optInt("code")+" : "+ object.optString("message"));
							}
						} catch (JSONException e) {
							// stopProcess runs here and again after the try, so a parse failure
							// calls it twice.
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Network or HTTP failure shows a retry toast.
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}

					// No-op overrides; no progress display is started here.
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
				}
		);
	}

}
