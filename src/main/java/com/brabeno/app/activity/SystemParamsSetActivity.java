/*
 * Lets a user view and change four on/off settings and a keyword list for the current college's
 * feedback configuration. On the first resume after creation, it builds the title bar and a fixed
 * four-row list from strs with every row off, then fetches the saved configuration by collegeId
 * and copies its flags into the rows by index. Tapping a row flips its state, and tapping the
 * footer opens the keyword screen, whose result replaces keys and the footer text. Submit turns
 * the rows and keys into a FeedbackSystemBean and sends it as JSON, by POST when nothing was
 * loaded and by PUT otherwise, and closes the screen on code 200.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SystemParamsSetAdapter;
import com.brabeno.app.model.FeedbackSystemBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务监督--->系统参数配置
 */
public class SystemParamsSetActivity extends NormalActivity implements
		OnClickListener {
	private XSwipeMenuListView listView;
	/**
	 * Matches the keyword screen's result in onActivityResult to the request made from the footer.
	 */
	public final int REQUEST_CODE=1113;
	/**
	 * listView的数据源adapater
	 */
	private SystemParamsSetAdapter adapter;
	/**
	 * One map per row in strs order, with "name" holding the label and "state" holding "0" for off
	 * or "1" for on; replaceData and updateConfigs rely on that order and those values.
	 */
	private List<Map<String, String>> data;
	/**
	 * Null until the GET returns a body; while it is null, the footer ignores taps and submit
	 * inserts instead of updating.
	 */
	private FeedbackSystemBean feedbackSystemBean;
	private TextView tv_accept_phone;
	/**
	 * Set in onCreate and cleared on the first onResume, so setup and the fetch run once per
	 * creation; later resumes, such as returning from the keyword screen, keep the user's unsaved
	 * toggles.
	 */
	private boolean isOnCreate=false;
	/**
	 * Row labels; their order fixes each row's index for replaceData and decides which bean flag
	 * updateConfigs sets from each row.
	 */
	private String[] strs={"是否跟贴","官方回复定义","启用消息推送","发帖审核"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_params_set_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			initTitle();
			initViews();
			getConfigsById();
		}
	}

	/**
	 * The image button and the hidden left text both close the screen through onClick, and the
	 * text button labelled as submit calls updateConfigs.
	 */
	private void initTitle() {

		ImageButton backBtn = (ImageButton) findViewById(R.id.right_btn);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("系统参数");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		backBtn.setOnClickListener(this);
		TextView rightBtn = (TextView) findViewById(R.id.right_btn2);
		rightBtn.setText("提交");
		rightBtn.setTextColor(0xffffffff);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		TextView backTxt = (TextView) findViewById(R.id.title_lefttext);
		backTxt.setText("返回");
		backTxt.setTextSize(16);
		backTxt.setTextColor(0xffffffff);
		backTxt.setVisibility(View.GONE);
		backTxt.setOnClickListener(this);
	}

	private void initViews() {
		findViewById(R.id.rl2).setVisibility(View.GONE);
		listView = (XSwipeMenuListView) findViewById(R.id.listView1);
		// The list is fixed at four rows plus a footer, so pull-to-refresh and load-more are
		// turned off.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		
		data=new ArrayList<>();
		for (int i = 0; i < strs.length; i++) {
			Map<String, String> data1 = new HashMap<String, String>();
			data1.put("name", strs[i]);
			data1.put("state", "0");//未选中
			data.add(data1);
		}
		
		adapter = new SystemParamsSetAdapter(SystemParamsSetActivity.this,
				data, new SystemParamsSetAdapter.OnClickListner() {
					@Override
					public void onClicked(int position, int type, View v) {
						// Only type 1 toggles: "0" becomes "1", while "1", null or any other value
						// becomes "0". The same map goes back at the same index, so the rows keep
						// the strs order.
						if(type == 1){
							Map<String,String> map = data.get(position);
							data.remove(position);
							String state = map.get("state");
							if(state!=null&&state.equals("0")){
								map.put("state", "1");
							}else{
								map.put("state", "0");
							}
							data.add(position, map);
							adapter.notifyDataSetChanged();
						}
					}
				});

		listView.setAdapter(adapter);
		
		
		// The footer shows the joined keywords and opens the keyword screen with the bean id and
		// the current keyword list; until the fetch has loaded a bean, a tap does nothing.
		View view=getLayoutInflater().inflate(R.layout.system_params_list_footer, null);
		tv_accept_phone = (TextView) view.findViewById(R.id.tv_accept_phone);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (feedbackSystemBean != null) {
					startActivityForResult(new Intent(SystemParamsSetActivity.this,
							SystemKeyWordsSetActivity.class).putExtra("id", feedbackSystemBean.getId()).
							putStringArrayListExtra("keys", (ArrayList<String>) feedbackSystemBean.getKeywordList()), REQUEST_CODE);
				}
			}
		});
		listView.addFooterView(view);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			finish();
			break;
		case R.id.right_btn2:
			updateConfigs();
			break;
		case R.id.title_lefttext:
			finish();
			break;
		}
	}

	private List<String> keys=new ArrayList<>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			keys = data.getStringArrayListExtra("keys");
			// Joins keys with "-": for ["a","b"] the loop gives "-a-b", and the leading dash is
			// cut to leave "a-b"; an empty list leaves "", and the length check skips charAt.
			String keyStr="";
			for (String key : keys) {
				keyStr+="-"+key;
			}
			if (keyStr.length()>0 && keyStr.charAt(0) == '-') {
				keyStr=keyStr.substring(1, keyStr.length());
			}
			tv_accept_phone.setText(keyStr);
			// Both the joined string and the list are stored on the bean, and updateConfigs later
			// sends keys again.
			feedbackSystemBean.setKeyword(keyStr);
			feedbackSystemBean.setKeywordList(keys);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	public void updateConfigs() {

		// Caller identity travels as query parameters while the bean goes as a JSON body, hence
		// the explicit Content-Type header.
		RequestParams param = HttpTools.getRequestParams();
		param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		param.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		param.setHeader("Content-Type", "application/json");
		String urlPath;
		HttpMethod method=null;
		if (feedbackSystemBean == null) {
			feedbackSystemBean=new FeedbackSystemBean();
			feedbackSystemBean.setCollegeId(AppConstants.USERINFO.getCollegeId());
			urlPath = Config.POST_SYSTEM_INSERT;
			method = HttpMethod.POST;
		}else {
			urlPath = Config.PUT_UPDATA_SYSTEM_INSERT;
			method = HttpMethod.PUT;
		}
		// A row's flag is true for any state other than "0"; rows whose name matches no label in
		// strs are ignored.
		if (data!=null) {
			for (Map<String,String> map : data) {
				String name = map.get("name");
				if (name!=null) {
					String state = map.get("state");
					if (name.equals(strs[0])) {
						feedbackSystemBean.setWhetherFollowUp(!(state.equals("0")));
					}else if (name.equals(strs[1])) {
						feedbackSystemBean.setOfficialReply(!(state.equals("0")));
					}else if (name.equals(strs[2])) {
						feedbackSystemBean.setEnablePush(!(state.equals("0")));
					}else if (name.equals(strs[3])) {
						feedbackSystemBean.setNeedCheck(!(state.equals("0")));
					}
				}
			}
			// keys overwrites the bean's list, so the list sent is whatever the fetch or the
			// keyword screen last set.
			feedbackSystemBean.setKeywordList(keys);
			try {
				param.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(feedbackSystemBean), "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}			
			// A new bean lives only for this request, so a failed insert is sent as an insert again.
			if (method == HttpMethod.POST) {
				feedbackSystemBean = null;
			}
		}else {
			showCustomToast("评级不能为空.");
			return;
		}
		Logs.log(param);
		showProcess();
		HttpTools.getHttpUtils().send(method,
				urlPath, param,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String str = responseInfo.result.toString();
							Logs.log("修改服务监督系统参数配置**************************"
									+ str);
							JSONObject jb = new JSONObject(str);
							// A status wrapped in "exceptionInfo" is read from that nested object.
							// With no "code", optInt and optString give 0 and an empty string, so
							// the toast reads "0 ".
							if (jb.has("exceptionInfo")) {
								jb = jb.getJSONObject("exceptionInfo");
							}
							if (jb.has("code")) {
								int code = jb.optInt("code");
								if (code == 200) {
									showCustomToast("更新成功");
									finish();
								} else {
									showCustomToast(jb.optInt("code") + " "
											+ jb.optString("message"));
								}
							} else {
								showCustomToast(jb.optInt("code") + " "
										+ jb.optString("message"));
							}
							stopProcess();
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
	 * Loads the college's saved configuration with a GET and applies it to the rows, the footer
	 * text and keys.
	 */
	public void getConfigsById() {
		RequestParams param = HttpTools.getRequestParams();
		String urlPath = Config.GET_SYSTEM_INSERT;
		param.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		Logs.log(param);
		HttpTools.getHttpUtils().send(HttpMethod.GET,
				urlPath, param,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String str = responseInfo.result.toString();
							Logs.log("根据学校id获取服务监督系统参数配置**************************"
									+ str);
							JSONObject jb = new JSONObject(str);
							if (jb.has("exceptionInfo")) {
								jb = jb.getJSONObject("exceptionInfo");
							}
							if (jb.has("code")) {
								int code = jb.optInt("code");
								if (code == 200) {
									if (jb.has("body")) {
										FeedbackSystemBean feedbackSystemBean1 = JSONBuilder.getBuilder().jsonToObject(jb.getJSONObject("body").toString(),FeedbackSystemBean.class);
										if (feedbackSystemBean1 != null) {
											feedbackSystemBean=feedbackSystemBean1;
											// Indexes 0 to 3 follow strs, so each server flag
											// lands on the row with the matching label; the
											// adapter is refreshed once after all four are set.
											replaceData(0, feedbackSystemBean1.isWhetherFollowUp());
											replaceData(1, feedbackSystemBean1.isOfficialReply());
											replaceData(2, feedbackSystemBean1.isEnablePush());
											replaceData(3, feedbackSystemBean1.isNeedCheck());
											adapter.notifyDataSetChanged();
											tv_accept_phone.setText(feedbackSystemBean1.getKeyword());
											// keys takes the bean's keyword list, so a submit
											// without a visit to the keyword screen resends the
											// loaded keywords.
											keys = feedbackSystemBean.getKeywordList();
										}else {
											showCustomToast("没有数据");
										}
									}else {
										showCustomToast("没有数据");
									}
								} else {
									showCustomToast(jb.optInt("code") + " "
											+ jb.optString("message"));
								}
							} else {
								showCustomToast(jb.optInt("code") + " "
										+ jb.optString("message"));
							}
							stopProcess();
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
	 * Sets the row at position to "1" or "0" without notifying the adapter, so the caller
	 * refreshes once afterwards. position must be below the row count, which is four here.
	 */
	private void replaceData(int position,boolean isChecked){
		Map<String, String> map = data.get(position);
		data.remove(position);
		map.put("state", isChecked?"1":"0");
		data.add(position, map);
	}
	
	/**
	 * Forwards a popup's dismissal to the close listener passed to its constructor.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		ReceiveUnitSetActivity3.OncloseListner oncloseListner;

		public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;
		}

		@Override
		public void onDismiss() {
			oncloseListner.onClosed();
		}
	}

	/**
	 * Adds the dim-behind flag, then sets the whole window's alpha; 1.0 is fully opaque and
	 * smaller values fade the window.
	 */
	public void backgroundAlpha(float bgAlpha) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	/**
	 * Measures each of the first itemCount rows with an unspecified size, adds one divider height
	 * per row, and returns the list height left over. For a list 800 pixels high and four rows of
	 * 100 with 1-pixel dividers, it returns 800 - 404 = 396; the result is negative when the rows
	 * are taller than the list.
	 */
	private int getListItemHeight(int itemCount){
		int totalHeight = 0;
		for (int i = 0; i < itemCount; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight()
					+ listView.getDividerHeight();
		}
		Logs.log("totalHeight="+totalHeight);
		return listView.getHeight()-totalHeight;
	}
	
}
