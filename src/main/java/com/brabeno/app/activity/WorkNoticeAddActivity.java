/*
 * A form for publishing a notice to chosen members of a group. onCreate only sets the layout; the
 * title bar and fields are wired on the first onResume, after the group id has been read from the
 * intent. Tapping the receiver line opens SelectMembersActivity with the current ids and the group
 * id, and its reply fills ids and the "selected N" label. Tapping the publish text in the title
 * bar runs addNotice. addNotice checks the title, content, group id and receivers, then POSTs a
 * JSON NoticeSimple body, with the user, token, group and receiver ids as query parameters. On
 * code 200 it sets result 1001 and finishes.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.NoticeSimple;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkNoticeAddActivity extends NormalActivity implements
		View.OnClickListener {
	/**
	 * Request code for SelectMembersActivity; onActivityResult accepts only a reply with this
	 * request code and result code 1001.
	 */
	private static final int REQUEST_INVITE = 200;
	private boolean isOnCreate = false;

	private TextView tv_select_receiver;

	private EditText et_title;
	private EditText et_content;
	private String groupId;
	/**
	 * The receiver ids string returned by the selection screen. It is passed back to
	 * SelectMembersActivity when that screen is reopened and sent as the "ids" query parameter,
	 * and addNotice refuses to send while it is empty.
	 */
	private String ids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_notice_add_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views are bound here rather than in onCreate, so initTitle and initViews run once, after
		// groupId is known.
		if (isOnCreate) {
			isOnCreate = false;
			groupId =getIntent().getStringExtra("groupId");
			initTitle();
			initViews();
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.title_left_icon);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("发布通知");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);

		// 右边发布按钮
		TextView right = (TextView) findViewById(R.id.title_right_text);
		right.setText("发布");
		right.setTextColor(Color.WHITE);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.title_lefttext);
		textView.setText("返回");
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		// This back text is set to GONE, so in practice only title_left_icon can be tapped to go
		// back, even though both reach the same finish branch.
		textView.setVisibility(View.GONE);
		textView.setOnClickListener(this);

	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		tv_select_receiver = (TextView) findViewById(R.id.tv_select_receiver);
		tv_select_receiver.setText("已选择0个圈友");
		tv_select_receiver.setOnClickListener(this);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 标题栏返回按钮
		case R.id.title_left_icon:
		case R.id.title_lefttext:
			finish();
			break;
		// 标题栏发布按钮
		case R.id.title_right_text:
			addNotice();
			break;
		// This case has no break and falls into default, which only breaks.
		case R.id.tv_select_receiver:
			Intent intent = new Intent(context, SelectMembersActivity.class);
			// Previous ids are passed only once some receivers have been chosen.
			if(!TextUtils.isEmpty(ids)){
				intent.putExtra("ids", ids);
			}
			intent.putExtra("groupId", groupId);
			startActivityForResult(intent, REQUEST_INVITE);
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reply with result 1001 replaces ids with the friendIds extra and shows the count
		// extra, which defaults to 0.
		if (requestCode == REQUEST_INVITE && resultCode == 1001) {
			ids = data.getStringExtra("friendIds");
			int count=data.getIntExtra("count", 0);
			tv_select_receiver.setText("已选择"+count+"个圈友");
		}
	}

	private void addNotice() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		final RequestParams params = HttpTools.getRequestParams();
		String url = Config.POST_SEND_NOTICE;

		String title = et_title.getText().toString();
		// The checks run in order: title, content, group id, receivers. The first one that fails
		// shows its toast and returns before the progress indicator or the request starts.
		if (TextUtils.isEmpty(title)) {
			showCustomToast("标题不能为空");
			return;
		}
		String content = et_content.getText().toString();
		if (TextUtils.isEmpty(content)) {
			showCustomToast("内容不能为空");
			return;
		}
		if (TextUtils.isEmpty(groupId)) {
			showCustomToast("圈子id不能为空");
			return;
		}
		if(TextUtils.isEmpty(ids)){
			showCustomToast("没有选择接收人");
			return;
		}

		showProcess();
		NoticeSimple noticeSend = new NoticeSimple();
		noticeSend.setTitle(title);
		noticeSend.setContent(content);
		noticeSend.setGroupId(groupId);
		noticeSend.setUserId(AppConstants.TOKENINFO.getUserId());
		// The user, token, group and receiver ids go in the query string, while the notice itself
		// goes in the JSON body.
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("ids", ids);
		params.setHeader("Content-Type", "application/json");
		try {
			StringEntity stringEntity = new StringEntity(JSONBuilder
					.getBuilder().toJson(noticeSend), "utf-8");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				Log.i("xpf", "doAddNotice**************************"
								+ objectResponseInfo.result);
				try {

					JSONObject jsonObject = new JSONObject(
							objectResponseInfo.result);
					String s = null;
					// The code is compared as a string. A missing code leaves s null, so
					// "200".equals(s) is false and the error branch runs.
					if (jsonObject.has("code")) {
						s = jsonObject.getInt("code") + "";
					}
					if ("200".equals(s)) {
						showCustomToast("发送成功.");
						// 1001 matches ADD_BACK in WorkMySendNoticesActivity, which reloads its
						// list when it receives this result.
						setResult(1001);
						finish();
					} else {
						if (jsonObject.has("code")
								&& jsonObject.has("message")) {
							showCustomToast(jsonObject.optInt("code")
									+ " : "
									+ jsonObject.optString("message"));
						} else {
							showCustomToast("发送失败，稍后请重试");
						}
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

				// Runs after both the success and the error branches; on a JSON error stopProcess
				// is called twice.
				stopProcess();

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
		});
	}

}
