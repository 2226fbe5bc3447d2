/*
 * Screen for entering or editing one set of health-check results. It receives a list of
 * HealthParameter under the "list" extra and a user id under "userId". FoodHPNAdapter shows one
 * row per parameter, and each row's TextWatcher writes the typed value back into parameterList. On
 * save, every parameter becomes a HealthParameterResult with the shared date from time_tv. The
 * list is wrapped in HealthParameterResultListVo and POSTed as JSON. A response code of 200
 * returns RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameterResult;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 新增/修改健康信息页
 */
public class AddHealthInfoActivity extends NormalActivity {
	@Bind(R.id.add_or_edit_left)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.add_or_edit_right)
	TextView right_text;

	@Bind(R.id.time_layout)
	LinearLayout time_layout;
	@Bind(R.id.time_tv)
	TextView time_tv;

	@Bind(R.id.health_info_list)
	XSwipeMenuListView_WrapScrollView listView_wrapScrollView;

	/**
	 * This list is shared state. The adapter reads it, the row text watchers overwrite each item's
	 * result, and the save handler reads it again. onCreate assigns it before initTitle runs.
	 */
	List<HealthParameter> parameterList;
	FoodHPNAdapter adapter;
	/**
	 * Every submitted record's userId comes from this field. It is separate from the session
	 * userId that addHealthIndo sends as a query parameter.
	 */
	private String lookUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_or_edit_health_info_layout);
		ButterKnife.bind(this);

		// initTitle and initView call get(0), so the caller must supply a non-empty list.
		parameterList = (List<HealthParameter>) getIntent().getSerializableExtra("list");
		lookUserId = getIntent().getStringExtra("userId");
		initTitle();
		initView();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		// Only the first item decides the mode. A null or empty resultId gives the add title, and
		// any other value gives the modify title.
		String resultId = parameterList.get(0).getResultId();
		if (TextUtils.isEmpty(resultId)) {
			titleTxt.setText("添加健康状况");
		} else {
			titleTxt.setText("修改健康状况");
		}
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}

	private void initView() {
		time_layout.setOnClickListener(this);
		// The first item's examination date seeds the date field. Whatever the field holds at save
		// time becomes the date of every record.
		time_tv.setText(parameterList.get(0).getExaminationDate());
		listView_wrapScrollView.setPullRefreshEnable(false);
		listView_wrapScrollView.setPullLoadEnable(false);
		// The adapter reads parameterList directly, so it must already be set here.
		adapter = new FoodHPNAdapter();
		listView_wrapScrollView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.add_or_edit_left:
				finish();
				break;
			case R.id.add_or_edit_right:
				// One date string is read from the visible text and applied to every parameter in
				// the loop below.
				String time = time_tv.getText().toString();
				if (parameterList!=null && parameterList.size()>0) {
					List<HealthParameterResult> list = new ArrayList<>();
					for (HealthParameter hp : parameterList) {
						HealthParameterResult hpnr = new HealthParameterResult();
						// The existing result id is copied through unchanged. initTitle treats an
						// empty value as a new entry.
						hpnr.setId(hp.getResultId());
						hpnr.setUserId(lookUserId);
						hpnr.setParameterId(hp.getId());
						// Holds the latest value written by the row TextWatcher, or the value
						// passed in if the row was never edited.
						hpnr.setResult(hp.getResule());
						hpnr.setExaminationDate(time);
						list.add(hpnr);
					}
					HealthParameterResultListVo resultListVo = new HealthParameterResultListVo();
					resultListVo.setList(list);
					addHealthIndo(resultListVo);
				}
				break;
			case R.id.time_layout:
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
				Calendar c = Calendar.getInstance();
				// The dialog starts one minute after now. For example, a tap at 09:30 gives a
				// start string ending in "09:31".
				c.setTimeInMillis(c.getTimeInMillis()+60*1000);
				String dateBegin = dateFormat.format(c.getTime());
				DateTimePickerDialog dateTimeDialog = new DateTimePickerDialog(this, dateBegin);
				dateTimeDialog.setShowTimePicker(false);
				dateTimeDialog.dateTimePicKDialog(time_tv, null, true, false);
				break;
		}
	}

	//提交多个参数对应记录
	private void addHealthIndo(HealthParameterResultListVo resultListVo) {
		// The progress indicator opened here is closed by stopProcess in both onSuccess and
		// onFailure.
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		// The logged-in session's token and user id go in the query string, and the result list
		// goes in the JSON body.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		try {
			String json = JSONBuilder.getBuilder().toJson(resultListVo);
			StringEntity stringEntity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_USER_HEALTH_INFO,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							int code = object.getInt("code");
							// Success is judged by the "code" field in the response body, not by
							// the HTTP status.
							if (code == 200) {
								showCustomToast("提交成功！");
								Intent it = new Intent();
								setResult(RESULT_OK, it);
								finish();
							} else {
								showCustomToast("提交失败！");
							}
						} catch (Exception e) {
							ToastUtil.showS(context, "提交失败！");
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(context, "提交失败" );
					}
				});
	}

	/**
	 * Wrapping the results means JSONBuilder serialises one object that holds the list.
	 */
	class HealthParameterResultListVo{
		private List<HealthParameterResult> list;

		public List<HealthParameterResult> getList() {
			return list;
		}

		public void setList(List<HealthParameterResult> list) {
			this.list = list;
		}
	}

	class FoodHPNAdapter extends BaseAdapter {

		/**
		 * Holds the row whose input was last touched, or -1 before any touch. getView uses it to
		 * decide which recycled row gets focus back.
		 */
		private int mTouchItemPosition = -1;

		@Override
		public int getCount() {
			return parameterList.size();
		}

		@Override
		public Object getItem(int position) {
			return parameterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			// A recycled row view keeps its old children. Every widget below is therefore refilled
			// on each call.
			if (v == null) {
				v = LayoutInflater.from(AddHealthInfoActivity.this).inflate(R.layout.health_info_add_item_layout, null);
			}
			TextView sort_tv = (TextView) v.findViewById(R.id.sort_tv);
			TextView name_tv = (TextView) v.findViewById(R.id.name_tv);
			final EditText result_tv = (EditText) v.findViewById(R.id.result_tv);
			// Filters are set again on every bind. The length filter caps input at 10 characters.
			result_tv.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(10)});
			// The position is stored as the tag so the touch and text listeners read the row a
			// recycled EditText currently shows.
			result_tv.setTag(position);
			TextView unit_tv = (TextView) v.findViewById(R.id.unit_tv);
			TextView low_text = (TextView) v.findViewById(R.id.low_text);
			TextView high_tv = (TextView) v.findViewById(R.id.high_tv);

			HealthParameter hp = parameterList.get(position);

			sort_tv.setText(hp.getNumber() == null ? "":hp.getNumber());
			name_tv.setText(hp.getName());
			// A result of 0.0 is shown as an empty field, so a real zero and "not entered" look
			// the same.
			result_tv.setText(hp.getResule() == 0.0 ? "":hp.getResule()+"");
			unit_tv.setText(hp.getUnit());
			// The limits use the same rule: 0.0 shows as blank.
			low_text.setText(hp.getLowerLimit() == 0.0 ? "":hp.getLowerLimit()+"");
			high_tv.setText(hp.getUpperLimit() == 0.0 ? "":hp.getUpperLimit()+"");

			// remember which row's input was touched so focus survives view recycling
			result_tv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mTouchItemPosition = (Integer) v.getTag();
					// Returning false lets the EditText still handle the touch itself, for focus
					// and the cursor.
					return false;
				}
			});
			if (mTouchItemPosition == position) {
				result_tv.requestFocus();
				result_tv.setSelection(result_tv.getText().length());
				result_tv.setCursorVisible(true);
			} else {
				result_tv.clearFocus();
			}

			result_tv.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
				@Override
				public void afterTextChanged(Editable s) {
					// The text is normalised before parsing. An empty field becomes "0" and stores
					// 0.0, and ".5" becomes "0.5" and stores 0.5.
					String value = result_tv.getText().toString().trim();
					if(TextUtils.isEmpty(value)){
						value = "0";
					}
					if(!TextUtils.isEmpty(value) && value.startsWith(".")){
						value = "0" + value;
					}
					// The target row is taken from the tag at edit time, not from the position
					// captured when the watcher was added.
					int pos = Integer.parseInt(result_tv.getTag().toString());
					parameterList.get(pos).setResule(Double.parseDouble(value));
				}
			});

			return v;
		}
	}
}
