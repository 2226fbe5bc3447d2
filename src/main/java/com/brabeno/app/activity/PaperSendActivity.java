/*
 * Lets the user write a note to one recipient and POSTs it as JSON to the server. onCreate reads
 * the recipient and optional context from the Intent extras. initViews then fills the editor,
 * first with a birthday greeting and then with a saved draft for this recipient. The send button
 * in the title bar checks the input and calls sendNote, whose callback clears the draft on
 * success. onDestroy saves unsent text as a single "friendId,content" draft under the
 * "paper"/"note" key, which initViews reads back the next time the screen opens.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.brabeno.app.model.Note;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToolHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发纸条界面
 */
public class PaperSendActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Intent extra keys for the recipient's id and display name; callers also pass the extras
	 * "note", "sendBirthday" and "birthday", which onCreate reads with literal keys.
	 */
	public static final String FRIEND_ID = "friendId";
	public static final String NICK_NAME = "nickName";

	private boolean isOnCreate;

	private String nickName;
	private String friendId;

	private TextView send_to_textView;
	private EditText send_content_editText;
	
	/**
	 * Note taken from the "note" extra; when it is present, its id is sent as replyId in the
	 * request body.
	 */
	private Note note;
	
	/**
	 * When the "sendBirthday" extra is true, initViews prefills the editor with a greeting that
	 * includes birthday.
	 */
	private boolean isSendBirthday = false;

	private String birthday = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.paper_send_layout);

		nickName = getIntent().getStringExtra(NICK_NAME);
		// 收信人的id
		friendId = getIntent().getStringExtra(FRIEND_ID);
		
		note = (Note) getIntent().getSerializableExtra("note");
		isSendBirthday = getIntent().getBooleanExtra("sendBirthday", false);
		birthday = getIntent().getStringExtra("birthday");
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

	private void initTitle() {
		ImageButton btn = (ImageButton) findViewById(R.id.title_leftImageBtn);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		btn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("发纸条");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		btn.setOnClickListener(this);

		TextView send = (TextView) findViewById(R.id.rightTxt);
		send.setText("发送");
		send.setTextColor(Color.WHITE);
		send.setVisibility(View.VISIBLE);
		send.setOnClickListener(this);

		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}

	

	private void initViews() {
		send_to_textView = (TextView) findViewById(R.id.send_to_textView);
		send_content_editText = (EditText) findViewById(R.id.send_content_editText);
		
		// A missing name extra is shown as a placeholder rather than as "null" in the HTML label.
		nickName = nickName != null ? nickName : "未设置";
		String html = "<font color=\"#333333\">To   </font> <font color=\"#00bbaa\">"+nickName+"</font>";
		send_to_textView.setText(Html.fromHtml(html));
		
		if (isSendBirthday) {
			send_content_editText.setText("亲爱的同学，" + birthday + " 是你的生日，宿管阿姨祝你生日快乐，天天开心喔~");
		}
		
		// A saved draft has the form "friendId,content", so a draft "42,hello" restores "hello"
		// when friendId is "42". This runs after the birthday greeting, so a matching draft
		// replaces that greeting.
		String tempStr = ToolHelper.getData(this, "paper", "note");
		if (!TextUtils.isEmpty(tempStr) && friendId != null && tempStr.contains(friendId)) {
			send_content_editText.setText(tempStr.replace(friendId+",", ""));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftImageBtn:
			finish();
			break;

		case R.id.title_lefttext:
			finish();
			break;

		case R.id.rightTxt:
			String context = send_content_editText.getText().toString();
			// Empty text or a missing recipient id stops the send before the progress indicator is
			// shown.
			if (TextUtils.isEmpty(context)) {
				showCustomToast("纸条内容不能为空");
				return;
			}
			if (friendId == null) {
				showCustomToast("接收人id不能为空");
				return;
			}
			try {
				showProcess();
				// 发送纸条
				if (note != null && note.getModuleCode()==10) {
					sendNote(context, false);
				}else {
					sendNote(context, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showCustomToast("出现了一点小问题");
				stopProcess();
			}
			break;
		}
	}

	/**
	 * 发送纸条，isReplyPaper 为 true 时按回复纸条提交
	 */
	private void sendNote(String context, boolean isReplyPaper) {

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		
		// The JSON body carries the text and both user ids; replyId is added further down only
		// when a note extra was given.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("note", context);
		map.put("sentUserId", AppConstants.USERINFO.getId());
		map.put("receivedUserId", friendId);
		
		String url = Config.CREATE_NOTE;
		Note mNote = new Note();
		// The reply path needs a non-null note, because it reads note.getModuleId().
		if (isReplyPaper) {
			url = Config.POST_REPLY_NOTE;
			mNote.setModuleId(note.getModuleId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		} else {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		mNote.setNote(context);
		mNote.setSentUserId(AppConstants.USERINFO.getId());
		mNote.setReceivedUserId(friendId);
		if (note != null) {
			map.put("replyId", note.getId());
			mNote.setReplyId(note.getId());
		}
		// The map is serialized to JSON and sent as a UTF-8 body with a JSON content type; the
		// token values travel as query parameters instead.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(map), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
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
				Log.d("info", "doAddNote**************************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only code 200 counts as success; any other code is shown to the user with
					// the server message.
					if (obj.getInt("code") == 200) {
						// 纸条发送成功后清除暂存数据
						ToolHelper.saveData(PaperSendActivity.this, "paper", "note", "");
						
						// The editor is emptied so that onDestroy, which saves only non-empty
						// text, does not write the sent note back as a draft.
						send_content_editText.setText("");
						PaperSendActivity.this.SimpleDialog(PaperSendActivity.this.context, "发送成功",
								"发送成功！您可前往\"消息\" 查看记录~", new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// Closing the dialog also finishes the screen, which
										// triggers onDestroy with an empty editor.
										PaperSendActivity.this.finish();
										dialog.dismiss();
									}
								});
					} else {
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

				// The progress indicator is stopped after every outcome of the parse; after a
				// JSONException stopProcess has already run once.
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network or HTTP errors give only a generic retry message and do not touch the
				// draft.
				showCustomToast("发送失败，稍后请重试");
				stopProcess();

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Only one draft slot exists, so leaving the screen with text for one recipient overwrites
		// any draft kept for another recipient.
		String context = send_content_editText.getText().toString();
		if (!TextUtils.isEmpty(context) && friendId != null) {
			ToolHelper.saveData(this, "paper", "note", friendId+","+context);
		}
		
		super.onDestroy();
	}
}
