/*
 * Lets the user pick tags from a list read from the local database (ConfigDetail rows whose model
 * is "16", ordered by orderNum) and send the checked ones to the server. When isMine is true the
 * user can also type new tags, which join the same mTags list; otherwise the input row is hidden
 * and the request names otherUserId. Submitting joins the checked titles with commas into one
 * POST, and on success the screen finishes, setting RESULT_OK only when a from extra was given.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.TagListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择标签界面
 */
public class AddTagsActivity extends NormalActivity {

	private TagListView mTagListView;
	private LinearLayout ll_input;//输入框layout
	private EditText input_et;//输入标签名称输入框
	private Button add_btn;//添加标签按钮
	private TextView selected_btn;//确定选择的标签按钮
	private UserTagVo userTagVo = null;
	/**
	 * Holds every displayed tag, loaded and typed; the submit handler reads each Tag's checked
	 * flag from this list.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	private boolean isMine = false;
	/**
	 * getStringExtra returns null when the extra is absent, which replaces this empty default.
	 */
	private String userId = "";//他人id，添加他人标签时需要
	private String from = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_tags);
		// A missing isMine extra means false, which hides the input row and makes doAddTag send
		// otherUserId.
		isMine = getIntent().getBooleanExtra("isMine", false);
		userId = getIntent().getStringExtra("userId");
		from = getIntent().getStringExtra("from");
		mTagListView = (TagListView) findViewById(R.id.tagview);
		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		input_et = (EditText) findViewById(R.id.new_tag_input);
		if (!isMine) {
			ll_input.setVisibility(View.GONE);
		}
	    add_btn = (Button) findViewById(R.id.add_btn);//添加按钮
	    selected_btn = (TextView) findViewById(R.id.selected_btn);//确定选择的按钮
	    add_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = input_et.getText().toString().trim();
				// Input is trimmed first, so blank text is rejected; text with a getWordCount
				// above 12 gets an inline error on the field instead of a toast.
				if (TextUtils.isEmpty(input)) {
					showCustomToast("\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a");
				} else if (!TextUtils.isEmpty(input)
						&& getWordCount(input) > 12) {
					input_et.requestFocus();
					input_et.setError(Html.fromHtml("<font color=#ff0000>\u8f93\u5165\u8fc7\u957f</font>"));
					return;
				} else {
					// Duplicate titles are rejected by an exact, case-sensitive match against
					// every existing tag.
					for (final Tag t : mTags) {
						if (t.getTitle().equals(input)) {
							showCustomToast("\u6b64\u9879\u5df2\u7ecf\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
							return;
						}
					}
					final Tag t = new Tag();
					// The new id is the current list size, so ids continue after the loaded tags;
					// with 5 tags the typed one gets id 5 and tag_bg_6, because 5 % 6 is 5.
					t.setId(mTags.size());
					t.setChecked(false);
					t.setTitle(input);
					t.setTextColorResId(Color.parseColor("#666666"));
					t.setBackgroundResId(getRandomBackRes(mTags.size()));
					mTags.add(t);
					mTagListView.setTags(mTags, true);
					input_et.setText("");
					setSoftInputOff(v.getWindowToken());
				}
			}
	    });
	    
	    selected_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tags = "";
				for (Tag t : mTags) {
					if (t.isChecked()) {
						// Each checked title is followed by a comma, so checked tags "x" and "y"
						// give "x,y,", and the last comma is cut before sending to leave "x,y".
						tags += t.getTitle()+",";
					}
				}
				// An empty string here means no tag was checked, so nothing is sent.
				if (TextUtils.isEmpty(tags)) {
					showCustomToast("\u60a8\u8fd8\u6ca1\u6709\u9009\u62e9\u6807\u7b7e");
				} else {
					tags = tags.substring(0, tags.length() - 1);
					doAddTag(tags, userId);
				}
			}
		});
	    getData();
	}
	
	/**
	 * 获取数据
	 */
	private void getData(){
		showProcess();
		// The database query runs synchronously on this thread, so the progress display only
		// brackets this call.
		List<ConfigDetail> configDetails = DbHelper.getInstance(context).searchByConditionEqualsOrderby(ConfigDetail.class, "model", "16", "orderNum", false);
		// A null result leaves the tag view empty.
		if (configDetails != null) {
			showUserTags(configDetails);
		}
		stopProcess();
	}
	
	/**
	 * 显示选择标签
	 * @param configDetails
	 */
	private void showUserTags(List<ConfigDetail> configDetails) {
		// Clearing first means a reload replaces the tags instead of adding duplicates.
		mTags.clear();
		for(int i = 0; i < configDetails.size(); i++){
			ConfigDetail cd = configDetails.get(i);
			final Tag t = new Tag();
			t.setId(i);
			t.setChecked(false);
			t.setTitle(cd.getValue());
			t.setTextColorResId(Color.parseColor("#666666"));
			t.setBackgroundResId(getRandomBackRes(i));
			mTags.add(t);
		}
		mTagListView.setTags(mTags, true);
	}
	
	/**
	 * 用来随机图片背景
	 */
	private int getRandomBackRes(int i) {
		// For any non-negative i the remainder is 0 to 5, so the six backgrounds repeat in turn,
		// e.g. i = 7 gives 1 and tag_bg_2; the default is reached only for a negative i.
		switch (i % 6) {
		case 0:
			return R.drawable.tag_bg_1;
		case 1:
			return R.drawable.tag_bg_2;
		case 2:
			return R.drawable.tag_bg_3;
		case 3:
			return R.drawable.tag_bg_4;
		case 4:
			return R.drawable.tag_bg_5;
		case 5:
			return R.drawable.tag_bg_6;
		default:
			return R.drawable.tag_bg;
		}
	}
	
	/**
	 * Posts the comma-joined tag titles with the caller's token and user id, all as query-string
	 * parameters.
	 */
	private void doAddTag(String tags, String targetUserId) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.FIND_PERSON_ADD_TAG;
		
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// otherUserId is sent only when tagging another user; for the user's own tags it is left
		// out.
		if (!isMine) {
			params.addQueryStringParameter("otherUserId", targetUserId);
		}
		params.addQueryStringParameter("tags", tags);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "doAddTag**************************" + responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// getInt throws a JSONException when code is missing, which lands in the catch
					// below.
					if (object.getInt("code") == 200) {
						showCustomToast("\u6807\u7b7e\u6dfb\u52a0\u6210\u529f\uff01");
						// setResult is called only when a from extra was given, so a caller that
						// passed it can tell the tags were saved.
						if (!TextUtils.isEmpty(from)) {
							setResult(RESULT_OK);
						}
						finish();
					} else {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("\u6807\u7b7e\u6dfb\u52a0\u5931\u8d25\uff0c\u7a0d\u540e\u8bf7\u91cd\u8bd5");
				stopProcess();
			}
		});
	}
	
}
