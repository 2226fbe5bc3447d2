/*
 * Lets the user edit a group's work-report grade bands and send them to the server. Each band is a
 * name with an upper and a lower score. On first resume it builds four default bands, then asks
 * the server for the group's saved bands and swaps them in if any come back. A tap on a row stores
 * the row index and the action as tags on the edit bar and the send button, fills the text field
 * and opens the keyboard; pressing send makes setItemData read those tags back to check and apply
 * the edit. The title's right button checks band order and names, then posts the whole list as
 * JSON with the backfill flag.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkSetLevelAdapter;
import com.brabeno.app.model.GradeConfig;
import com.brabeno.app.model.GradeConfigs;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.KeyboardListenRelativeLayout;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSetLevelActivity extends NormalActivity implements View.OnClickListener{
	/**
	 * True between onCreate and the first onResume, so the intent is read and the views, defaults
	 * and server fetch are set up once per creation, not on every return to the screen.
	 */
	private boolean isOnCreate = false;

	private EditText et_content;
	private RelativeLayout rl_edit;
	private Button bt_send;

	/**
	 * Both are sent as query parameters on fetch and update; groupType is 0 when the intent extra
	 * is missing.
	 */
	private String groupId;
	private int groupType;
	/**
	 * Last list parsed from the server; its rows are copied into data, which is the list the
	 * adapter shows and the one edits change.
	 */
	private List<GradeConfig> gradeConfigs;
	private int isRecover=0;//0：不补录 1：补录
	/**
	 * Backing list shared with the adapter; each change here is followed by notifyDataSetChanged
	 * so the list redraws.
	 */
	private ArrayList<GradeConfig> data;
	private WorkSetLevelAdapter adapter;
	private LinearLayout layout2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_set_level_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			groupId=getIntent().getStringExtra("groupId");
			groupType=getIntent().getIntExtra("groupType", 0);
			initTitle();
			initViews();
			getAllConfigs();
		}
	}
	private void initTitle() {
		ImageButton leftImageBtn = (ImageButton) findViewById(R.id.title_leftimage);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		leftImageBtn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("工作汇报评级项设置");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		leftImageBtn.setOnClickListener(this);


		TextView ok = (TextView) findViewById(R.id.titleRightTxt);
		ok.setVisibility(View.VISIBLE);

		ok.setText("提交");
		ok.setTextColor(Color.WHITE);
		ok.setOnClickListener(this);
	}


	private XSwipeMenuListView listview;
	/**
	 * Must run before getAllConfigs, since the fetch callback writes into data and the adapter
	 * created here.
	 */
	private void initViews() {
		listview = (XSwipeMenuListView) findViewById(R.id.listview);

		// Footer row holding the add-item label and the backfill checkbox, added below the list.
		layout2 = (LinearLayout) LayoutInflater
				.from(WorkSetLevelActivity.this).inflate(
						R.layout.work_set_receiver_listview_footer, null, true);
		TextView tv_name = (TextView) layout2.findViewById(R.id.tv_name);
		CheckBox cBox = (CheckBox) layout2
				.findViewById(R.id.recover_diary_box);
		cBox.setVisibility(View.VISIBLE);
		// The checkbox state ends up in updateConfigs as the requireUpdate parameter.
		cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					isRecover=1;
				}else {
					isRecover=0;
				}
			}
		});
		tv_name.setText("添加评级项");
		listview.addFooterView(layout2);
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//添加一项
				if (data.size()==0) {
					// An empty list gets a first row from 100 down to 80 with no name.
					addData(data, "100", "80", "");
					adapter.notifyDataSetChanged();
				}else {
					// A new row starts at the last row's lower limit and runs down to 0; e.g.
					// after the last band's lower limit is edited from 0 to 40, a tap adds a row
					// 40–0. If the last row still ends at 0, as the default D band does, no row is
					// added and a toast asks for a positive minimum.
					if (data.get(data.size()-1).getLowerLimit()<=0) {
						showCustomToast("上一项的最小值不能小于0");
					}else if (data.get(data.size()-1).getLowerLimit()>0) {
						addData(data, data.get(data.size()-1).getLowerLimit()+"", 0+"", "");
						adapter.notifyDataSetChanged();
					}

				}
			}
		});
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		data = new ArrayList<GradeConfig>();

		// Four default bands, each upper limit equal to the lower limit of the row above: A
		// 100–89, B 89–79, C 79–59, D 59–0. These stay if the server returns none.
		addData(data, "100", "89", "A");
		addData(data, "89", "79", "B");
		addData(data, "79", "59", "C");
		addData(data, "59", "0", "D");
		// Stores the position on rl_edit and the action on bt_send as tags; setItemData reads them
		// back when send is pressed, so they must be set before that button is used.
		adapter = new WorkSetLevelAdapter(this, data, new WorkSetLevelAdapter.onPositionClickListener() {
			@Override
			public void onClick(int position, int action) {
				rl_edit.setVisibility(View.VISIBLE);
				rl_edit.setTag(position);
				bt_send.setTag(action);
				//1删除   2下限   3名称   4上限
				Log.i("xpf", "t=" + et_content.getInputType());
				if (action == 1) {
					// Delete takes effect at once, with no confirmation and no keyboard.
					data.remove(position);
					adapter.notifyDataSetChanged();
				} else if (action == 2) {
					et_content.setText(data.get(position).getLowerLimit() + "");
					et_content.setSelection((data.get(position).getLowerLimit() + "").length());
					// Both limit actions give the field the same numeric input type; the name
					// action sets a different one.
					et_content.setInputType(8194);
				} else if (action == 3) {
					et_content.setText(data.get(position).getName());
					et_content.setSelection(data.get(position).getName().length());
					et_content.setInputType(1);
				} else if (action == 4) {
					et_content.setText(data.get(position).getUpperLimit() + "");
					et_content.setSelection((data.get(position).getUpperLimit() + "").length());
					et_content.setInputType(8194);
				}

				// Every edit action focuses the field and opens the keyboard; the keyboard
				// listener below then keeps the edit bar shown.
				if (action != 1) {
					et_content.requestFocus();
					et_content.performClick();
					showOrHideKeyboard();
				}
			}
		});
		listview.setAdapter(adapter);
		// Taps on a row do nothing here; the footer check returns early and other positions fall
		// through, so edits go only through the adapter callback.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				if (position == data.size()) {
					return;
				}
			}
		});

		// These are looked up after the adapter is created, but the callback uses them only on a
		// later tap, by which time they are set.
		rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
		bt_send = (Button) findViewById(R.id.bt_send);
		et_content = (EditText) findViewById(R.id.et_content);
		rl_edit.setVisibility(View.GONE);
		bt_send.setOnClickListener(this);
		relativeLayout=(KeyboardListenRelativeLayout) findViewById(R.id.keyboardRelativeLayout);

		// Ties the edit bar to the keyboard: shown and focused while the keyboard is up, hidden
		// when it closes.
		relativeLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				switch (state) {
					// -3：键盘弹出
					case -3:
						rl_edit.setVisibility(View.VISIBLE);
						et_content.requestFocus();
						et_content.performClick();
						break;
					// -2：键盘收起
					case -2:
						rl_edit.setVisibility(View.GONE);
						break;
				}
			}
		});
	}


	/**
	 * Parses both limits with Double.parseDouble, so callers must pass numeric strings; a
	 * non-numeric one throws NumberFormatException.
	 */
	private void addData(ArrayList<GradeConfig> data,String upperLimit,String lowerLimit,String name){
		GradeConfig cfg=new GradeConfig();
		cfg.setUpperLimit(Double.parseDouble(upperLimit));
		cfg.setLowerLimit(Double.parseDouble(lowerLimit));
		cfg.setName(name);
		data.add(cfg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_send:
				setItemData();

				break;
			case R.id.title_leftimage:
				finish();

				break;
			case R.id.titleRightTxt:
				//提交评级项给后台
				updateConfigs();
				break;
			case R.id.title_lefttext:
				finish();

				break;

		}
	}
	/**
	 * Hides the keyboard first, then reads the position and action from the tags set by the
	 * adapter callback.
	 */
	private void setItemData() {
		showOrHideKeyboard();
		int position = (int) rl_edit.getTag();
		int action = (int) bt_send.getTag();
		//1删除   2下限   3名称   4上限
		String value = et_content.getText().toString().trim();
		//编辑名称的时候，不做数值校验
		if (action!=3) {
			// For limits, empty input, unparsable text or a value outside 0–100 shows a toast and
			// leaves the row unchanged; e.g. 120 is refused and 85.5 passes.
			if (TextUtils.isEmpty(value)) {
				ToastUtil.showS(context, "请设置数值");
				return;
			}else {
				try {
					Double d=Double.parseDouble(value);
					if (d<0||d>100) {
						ToastUtil.showS(context, "只能在0-100之间输入");
						return;
					}
				} catch (NumberFormatException e) {
					showCustomToast("请输入正确的数值");
					return;
				}

			}
		}
		// Catches empty names, which skip the numeric check above; a position outside the list is
		// also ignored.
		if (TextUtils.isEmpty(value)) {
			return;
		} else if ((position >= 0) && (position < data.size())) {
			GradeConfig config = data.get(position);
			if (config != null) {
				//取出存在的上下限数据
				double up = config.getUpperLimit();
				double low = config.getLowerLimit();
				// numberValue stays 0 unless the text matches the digits pattern; it is used only
				// by the two limit actions.
				double numberValue = 0;
				//判断是否属于数字
				if (!TextUtils.isEmpty(value) && value.matches("^[0-9]+(.[0-9]*)?$")) {
					numberValue = Double.parseDouble(value);
				}
				// A new lower limit is kept only if it does not exceed the row's upper limit: for
				// row B 89–79, 85 is stored and 95 shows a toast.
				if (action == 2) {
						if (up >= numberValue) {
							config.setLowerLimit(numberValue);
							// Removing and re-adding the same object at the same index keeps the
							// row order and refreshes the adapter's list.
							data.remove(position);
							data.add(position, config);
							adapter.notifyDataSetChanged();
						}else {
							showCustomToast("最小值不能大于最大值");
						}
				} else if (action == 3) {
					// The loop stops early on a matching name. i ends at data.size() only when
					// no row, the last one included, carries the name.
					int i = 0;
					for (; i < data.size(); i ++) {
						if (data.get(i).getName() != null && data.get(i).getName().equals(value)) {
							break;
						}
					}
					// A name already used by any row, the edited row included, is refused with a
					// toast.
					if (i == data.size()) {
						config.setName(value);
						data.remove(position);
						data.add(position, config);
						adapter.notifyDataSetChanged();
					} else {
						showCustomToast("已经有这个类型了");
					}
				} else if (action == 4) {
					// A new upper limit must not be below the row's lower limit: for row C 79–59,
					// 70 is stored and 50 is refused.
					if (low <= numberValue) {
						config.setUpperLimit(numberValue);
						data.remove(position);
						data.add(position, config);
						adapter.notifyDataSetChanged();
					}else {
						showCustomToast("最大值不能小于最小值");
					}
				}
			}
		}
	}
	/**
	 * Root layout that reports when the keyboard shows or hides; set in initViews.
	 */
	KeyboardListenRelativeLayout relativeLayout;
	private void showOrHideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles, so the same call opens a closed keyboard and closes an open one; callers rely
		// on the current state for the effect they want.
		imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch that starts above the visible edit bar toggles the keyboard and is consumed, so
		// it does not also reach the list below.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (rl_edit.getVisibility() == View.VISIBLE) {
				if (ev.getY() < rl_edit.getTop()) {
					showOrHideKeyboard();
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Sends a GET with user, token, group type and group id; the progress indicator is stopped on
	 * success, on a JSON error and on network failure alike.
	 */
	public void getAllConfigs() {
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.GET_GRADE_BY_GROUP_ID;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", groupType+"");
		params.addQueryStringParameter("groupId",groupId);

		Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
		Logs.log("doAddNotice************************** groupId: groupType  " + groupType);
		Logs.log("doAddNotice************************** groupId:   groupId " + groupId);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("获取群组内所有评分等级**************************" + result);
					JSONObject obj = new JSONObject(result);
					// The reply may wrap its code, message and body in an exceptionInfo object;
					// when present, that inner object is read instead.
					if(obj.has("exceptionInfo")) {
						obj = obj.getJSONObject("exceptionInfo");
					}
					if (obj.has("code") && obj.optInt("code") == 200 && obj.has("body")) {
						JSONArray array = obj.getJSONArray("body");
						gradeConfigs = JSONBuilder.getBuilder().jsonToObjects(array.toString(),GradeConfig.class);
						// A null or empty body keeps the rows already shown, such as the four
						// defaults; otherwise the server rows replace them entirely.
						if (gradeConfigs!=null&&gradeConfigs.size()!=0) {
							data.clear();
							data.addAll(gradeConfigs);
							adapter.notifyDataSetChanged();
						}
					} else {
						// A code other than 200, or a reply without a body, shows the server's
						// code and message.
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
	 * Checks the adapter's rows in order, then posts them as JSON; nothing is sent if a check
	 * fails.
	 */
	public void updateConfigs() {
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.POST_GRADE_EDIT;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", groupType+"");
		params.addQueryStringParameter("groupId",groupId);
		// requireUpdate carries the footer checkbox state, 1 when checked and 0 otherwise.
		params.addQueryStringParameter("requireUpdate",isRecover+"");
		// The grade list goes in the body as JSON, while identity and flags stay in the query
		// string.
		params.setHeader("Content-Type", "application/json");
		if (adapter!=null&&adapter.getData()!=null) {
			for (int i = 0; i < adapter.getData().size(); i++) {
				GradeConfig cfg=adapter.getData().get(i);
				GradeConfig next=null;
				// Each row is compared with the one below it: the next row's upper limit may equal
				// this row's lower limit but not exceed it. With A 100–89 and B 89–79 the check
				// passes; if B's upper limit were 90, the submit stops with a toast.
				if (i+1<adapter.getData().size()) {
				 next=adapter.getData().get(i+1);
				}
				if (next!=null&&(cfg!=null)) {
					if (next.getUpperLimit()>cfg.getLowerLimit()) {
						showCustomToast("不能大于上一级的最小值");
						return;
					}
				}
				// Every row, the last included, must have a non-empty name.
				if (TextUtils.isEmpty(cfg.getName())) {
					showCustomToast("评级项名称不能为空.");
					return;
				}
			}
		}else {
			showCustomToast("评级不能为空.");
			return;}

		// Wraps the list in a GradeConfigs object and serializes it with the app's JSON builder as
		// UTF-8.
		GradeConfigs grades = new GradeConfigs();
		grades.setConfigs(adapter.getData());

		try {
			StringEntity entity = new StringEntity(
					JSONBuilder.getBuilder().toJson(grades), "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
		Logs.log("doAddNotice************************** groupId: groupType  " + groupType);
		if (adapter!=null&&adapter.getData()!=null) {
			Logs.log("doAddNotice************************** JSONBuilder.getBuilder().toJson(gradeConfigs) "
					+ JSONBuilder.getBuilder().toJson(grades));
		}
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("更新评分等级**************************" + result);
					JSONObject obj = new JSONObject(result);
					if(obj.has("exceptionInfo")) {
						obj = obj.getJSONObject("exceptionInfo");
					}
					// Success needs only code 200; unlike the fetch, no body is read, and the
					// local rows are left as they are.
					if (obj.has("code") && obj.optInt("code") == 200) {
						showCustomToast("更新成功");
					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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

}
