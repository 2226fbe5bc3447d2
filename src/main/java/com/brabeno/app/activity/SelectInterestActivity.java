/*
 * Lets the user pick up to three interests from a list and add their own entries to it. The list
 * starts with the locally stored ConfigDetail rows whose model is "0", ordered by orderNum. Item
 * clicks keep three things in step: the adapter's selection map, its checkedNum counter and the
 * row's checkbox. The confirm button returns adapter.getSelectedResult() under "KEY_HOBBYCODE"
 * with RESULT_OK and closes the screen. findData can also fetch interests from the server and hand
 * the response to parseJson, which appends them to the same adapter.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GroupAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Interest;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectInterestActivity extends NormalActivity {

	private EditText input_et;
	private Button add_btn;
	private TextView selected_btn;
	private ListView listView;
	private GroupAdapter adapter;
	private ArrayList<String> groups;
	private AdapterView.OnItemClickListener listItemClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_interest);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		input_et = (EditText) findViewById(R.id.interest_input);
		add_btn = (Button) findViewById(R.id.add_btn);
		selected_btn = (TextView) findViewById(R.id.selected_btn);
		listView = (ListView) findViewById(R.id.interest_list);
		groups = new ArrayList<String>();
		adapter = new GroupAdapter(this, groups);
		listView.setAdapter(adapter);
		// at most three interests can be checked at a time
		listItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GroupAdapter.ViewHolder holder = (GroupAdapter.ViewHolder) view.getTag();
				// Below the limit a click flips the row. The map entry is written before toggle()
				// because the checkbox still shows the old state here. For example, with
				// checkedNum 2, clicking an unchecked row stores true at that position and raises
				// checkedNum to 3.
				if (adapter.checkedNum < 3) {
					if (!holder.cb.isChecked()) {
						GroupAdapter.getIsSelected().put(position, true);
						adapter.checkedNum++;
					} else {
						GroupAdapter.getIsSelected().put(position, false);
						adapter.checkedNum--;
					}
					holder.cb.toggle();
				} else {
					// At the limit, an unchecked row is refused with a toast. A checked row can
					// still be cleared, which drops checkedNum back to 2 and lets the next pick
					// through.
					if (!holder.cb.isChecked()) {
						showCustomToast("只能选择三项");
					} else {
						GroupAdapter.getIsSelected().put(position, false);
						adapter.checkedNum--;
						holder.cb.toggle();
					}
				}
			}
		};
		listView.setOnItemClickListener(listItemClickListener);
		add_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String input = input_et.getText().toString().trim();
				if("".equals(input)){
					showCustomToast("输入不能为空");
					return;
				}
				// Accepted input must have a getWordCount between 2 and 8 inclusive. A failure
				// sets an error on the field and moves focus to it instead of showing a toast, so
				// a count of 9 is rejected as too long and 1 as too short.
				if(!"".equals(input) && getWordCount(input)>8){
					input_et.requestFocus();
					input_et.setError((Html.fromHtml("<font color=#ff0000>输入过长</font>")));
					return;
				}
				if(!"".equals(input) && getWordCount(input)<2){
					input_et.requestFocus();
					input_et.setError((Html.fromHtml("<font color=#ff0000>输入过短</font>")));
					return;
				}
				// Duplicates are found by exact, case-sensitive equals against groups, the list
				// handed to the adapter when it was created.
				for (String string : groups) {
					if (string.equals(input)) {
						showCustomToast("此项已经存在，请重新输入");
						return;
					}
				}
				adapter.addItem(input);
				adapter.notifyDataSetChanged();
				input_et.setText("");
				setSoftInputOff(v.getWindowToken());
			}

		});

		selected_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				// Only the adapter's selection result is returned. Entries typed in here are not
				// part of the result unless they were also checked.
				intent.putExtra("KEY_HOBBYCODE", adapter.getSelectedResult());
				setResult(RESULT_OK, intent);
				finish();
			}

		});
		getData();
	}
	
	/**
	 * The database query runs on the calling thread, between showProcess and stopProcess, before
	 * the user can interact with the list.
	 */
	private void getData(){
		showProcess();
		List<ConfigDetail> configDetails = DbHelper.getInstance(context).searchByConditionEqualsOrderby(ConfigDetail.class, "model", "0", "orderNum", false);
		for (ConfigDetail config : configDetails) {
			adapter.addItem(config.getValue());
		}
		adapter.notifyDataSetChanged();
		stopProcess();
	}

	/**
	 * The request is sent only when NetworkState reports a connection. The progress indicator is
	 * stopped on both success and failure.
	 */
	private void findData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.USER_INTEREST, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					parseJson(responseInfo.result);
					Log.d("info", "userinterest**********************" + responseInfo.result);
					stopProcess();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Expects a JSON object with a "body" array whose elements map to Interest. Each value is
	 * appended after the entries already shown. On a JSONException the stack trace is printed and
	 * the adapter is not refreshed.
	 */
	public void parseJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("body");
			List<Interest> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Interest.class);
			for (Interest interest : list) {
				adapter.addItem(interest.getValue());
			}
			adapter.notifyDataSetChanged();
			stopProcess();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void back(View view) {
		finish();
	}
}
