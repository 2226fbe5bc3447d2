/*
 * Lets the user transfer one feedback item by picking a team in the left list, which loads that
 * team's people into the right list, then picking one person and confirming. On the first onResume
 * the activity reads acceptId and feedbackId from the intent, builds the title bar and both lists,
 * and fetches the team list. Tapping a left row checks it and calls getRightData for that team.
 * Tapping a right row sets transFormChildBean. The right title text opens a confirmation dialog
 * whose OK button calls upLoadFwjd. Each adapter reads its list field and selection map on every
 * call, so replacing a field and calling notifyDataSetChanged is enough to redraw.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.TransFormBean;
import com.brabeno.app.model.TransFormChildBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FWJDAreaSelectActivity extends NormalActivity implements
		View.OnClickListener {

	private ListView mainlistview, childlistview;
	private TransFormBean transFormBean;
	private TransFormChildBean transFormChildBean;
	private MyAdapter adapter;
	private MyAdapter2 adapter2;
	/**
	 * Left list rows, replaced as a whole by getAllTeam; MyAdapter reads this field directly, so
	 * it may also become null when parsing yields no list.
	 */
	private List<TransFormBean> mainData = new ArrayList<TransFormBean>();
	private List<TransFormChildBean> ChildData = new ArrayList<TransFormChildBean>();
	/**
	 * Maps a left-list position to 1 when checked and 0 otherwise; getView reads it so checkmarks
	 * survive view recycling, and after a tap at most one entry is 1.
	 */
	private HashMap<Integer, Integer> mainMap = new HashMap<Integer, Integer>();
	/**
	 * Same scheme as mainMap for the right list, keyed by position in ChildData.
	 */
	private HashMap<Integer, Integer> childMap = new HashMap<Integer, Integer>();
	private String acceptId;
	private String feedbackId;
	private ImageButton right_button;//右侧Button
	/**
	 * Set in onCreate and cleared on the first onResume, so setup and the team fetch run once per
	 * instance rather than on every return to this screen.
	 */
	private boolean isOnCreate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_select_fwjd_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes skip this block and keep the loaded lists and the current selection.
		if (isOnCreate){
			acceptId = getIntent().getStringExtra("acceptId");
			feedbackId = getIntent().getStringExtra("feedbackId");
			isOnCreate = false;
			initTitle();
			initViews();
			// Must follow initViews, because the response callback calls
			// adapter.notifyDataSetChanged and adapter is only created there.
			getAllTeam();
		}
	}

	private void initTitle(){
		//隐藏公共顶部布局
		LinearLayout topLayout = (LinearLayout)findViewById(R.id.ll_title);
		topLayout.setVisibility(View.GONE);
		ImageButton left_btn = (ImageButton)findViewById(R.id.title_left_button);
		TextView title_text = (TextView) findViewById(R.id.titleTxt);
		left_btn.setVisibility(View.VISIBLE);
		title_text.setVisibility(View.VISIBLE);
		title_text.setText("转单");
		title_text.setTextColor(getResources().getColor(R.color.white));
		title_text.setTextSize(18);
		left_btn.setOnClickListener(this);
		TextView right_text = (TextView)findViewById(R.id.title_right_text);
		right_text.setText("确定");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}

	private void initViews(){
		mainlistview = (ListView)findViewById(R.id.listView1);
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);
		childlistview = (ListView)findViewById(R.id.listView2);
		adapter2 = new MyAdapter2();
		childlistview.setAdapter(adapter2);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.title_left_button:
				finish();
				break;
			case R.id.title_left_text:
				finish();
				break;
			case R.id.title_right_text:
				showManagerDialog();
				break;
			default:
				break;
		}
	}

	private void showManagerDialog() {
		// The listeners below use okButton, cancelButton and dialog, so CustomDialog must run
		// first to set them up.
		CustomDialog(this, "提示", "是否确认？", 0);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				upLoadFwjd();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}

		});
	}

	private void upLoadFwjd(){
		// 未选择接收人时不提交
		if (transFormChildBean == null) {
			return;
		}
		// Every exit path of both callbacks below calls stopProcess to close this indicator.
		showProcess();
		String url = Config.GET_FWJD_TRANSFORM;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("acceptId", acceptId);
		params.addQueryStringParameter("feedbackId", feedbackId);
		// Destination department, user id and user name all come from the single person chosen in
		// the right list.
		params.addQueryStringParameter("toDeptId", transFormChildBean.getOrganizationId());
		params.addQueryStringParameter("toAcceptUserId", transFormChildBean.getEmployeeId());
		params.addQueryStringParameter("toAcceptUserName",transFormChildBean.getEmployeeName());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String response = responseInfo.result.toString();
							JSONObject json = new JSONObject(response);
							// Only code 200 shows the success toast and closes the screen; any
							// other code just stops the progress indicator without a message, and
							// a parse error only prints its stack trace.
							if (json.has("code") && json.optInt("code") == 200) {
								showCustomToast("转单成功");
								finish();
							}
							// Runs on the success path too, after finish has been requested.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("转单失败");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据条件获取承修组数据
	 * @param id
	 */
	private void getRightData(String id){
		// A null or empty team id shows a toast and sends no request.
		if (TextUtils.isEmpty(id)){
			showCustomToast("id为空");
			return;
		}
		showProcess();
		String url = Config.GET_FWJD_DANWEI_LIST;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("orgId", id);
		params.addQueryStringParameter("containSub","true");
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String response = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************"
									+ response);
							JSONObject json = new JSONObject(response);
							if (json.has("code") && json.optInt("code") == 200) {
								if (json.has("body")) {
									JSONArray data = json.getJSONArray("body");
									List<TransFormChildBean> list = JSONBuilder
											.getBuilder().jsonToObjects(
													data.toString(),
													TransFormChildBean.class);
									// The previous right-hand rows are dropped and the chosen
									// person is reset to null, so a person from the previously
									// shown team cannot be submitted with the new list.
									ChildData.clear();
									ChildData = list;
									transFormChildBean = null;
									// Marks every new position unchecked; when list is null the
									// condition fails at once and nothing is added.
									for (int i = 0; list != null
											&& list.size() > 0
											&& i < list.size(); i++) {
										childMap.put(i, 0);
									}
									adapter2.notifyDataSetChanged();
								}

							} else {
								// A non-200 reply shows its code and message when both are
								// present, and a generic retry message otherwise.
								if (json.has("code") && json.has("message")) {
									showCustomToast(json.optInt("code") + " : "
											+ json.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * 获取全部承修团队
	 */
	private void getAllTeam(){
		showProcess();
		String url = Config.GET_FWJD_TRANSFORM_LIST;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("hasParent", "true");
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String response = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************"
									+ response);
							JSONObject json = new JSONObject(response);
							if (json.has("code") && json.optInt("code") == 200) {
								if (json.has("body")) {
									JSONArray data = json.getJSONArray("body");
									List<TransFormBean> list = JSONBuilder
											.getBuilder().jsonToObjects(
													data.toString(),
													TransFormBean.class);
									// The old team rows are replaced by the parsed list, and the
									// loop below marks each new position unchecked.
									mainData.clear();
									mainData = list;
									for (int i = 0; list != null
											&& list.size() > 0
											&& i < list.size(); i++) {
										mainMap.put(i, 0);
									}
									adapter.notifyDataSetChanged();
								}

							} else {
								if (json.has("code") && json.has("message")) {
									showCustomToast(json.optInt("code") + " : "
											+ json.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * 右边的listview
	 */
	class MyAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			// Covers both a null list and an empty one by reporting no rows.
			if (ChildData != null && ChildData.size() > 0) {
				return ChildData.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int i) {
			if (ChildData != null && ChildData.size() > 0) {
				return ChildData.get(i);
			}
			return null;
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as the item id.
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {

			// New views get a ViewHolder whose constructor stores itself as the view's tag, so
			// getTag below works for both fresh and recycled views.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.sr_select_list_item1,
						viewGroup, false);
				new ViewHolder(view);
			}
			final ViewHolder viewHolder = (ViewHolder) view.getTag();
			// Positions the map does not cover yet are drawn unchecked.
			if (i < childMap.size()) {
				if (childMap.get(i) == 1) {
					viewHolder.user_count.setVisibility(View.VISIBLE);
				} else {
					viewHolder.user_count.setVisibility(View.GONE);
				}
			} else {
				viewHolder.user_count.setVisibility(View.GONE);
			}

			if (ChildData != null && ChildData.size() > 0
					&& ChildData.get(i) != null) {
				viewHolder.num.setText(ChildData.get(i).getEmployeeName());
			}
			// A new listener is bound on every getView so it captures this row's position i and
			// its holder.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The icon's visibility serves as the checked state. Choosing a row first sets
					// every position to 0, then marks this one, giving single selection: with rows
					// 0 to 2 and row 0 checked, tapping row 2 leaves {0:0, 1:0, 2:1}.
					if (viewHolder.user_count.getVisibility() == View.GONE) {
						for (int k = 0; ChildData != null
								&& ChildData.size()>0 && k<ChildData.size(); k++){
							childMap.put(k, 0);
						}
						childMap.put(i, 1);
						transFormChildBean = ChildData.get(i);
						viewHolder.user_count.setVisibility(View.VISIBLE);
						viewHolder.user_count
								.setImageResource(R.drawable.check_box_checked);
					} else if (viewHolder.user_count.getVisibility() == View.VISIBLE) {
						// Tapping the checked row unchecks it and clears transFormChildBean, so
						// confirming afterwards sends nothing.
						childMap.put(i, 0);
						transFormChildBean = null;
						viewHolder.user_count.setVisibility(View.GONE);
					}
					// Redraws all rows so any previously checked row is repainted from childMap.
					adapter2.notifyDataSetChanged();
				}
			});

			return view;
		}

		class ViewHolder {
			/**
			 * user_count is the check icon, shown only for the selected row.
			 */
			ImageView user_count;
			TextView num;

			public ViewHolder(View layout) {
				num = (TextView) layout.findViewById(R.id.num);
				user_count = (ImageView) layout.findViewById(R.id.user_count);
				layout.setTag(this);
			}
		}
	}

	/**
	 * 左边的listview
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Same null and empty guard as the right list's adapter.
			if (mainData != null && mainData.size() > 0) {
				return mainData.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int i) {
			if (mainData != null && mainData.size() > 0) {
				return mainData.get(i);
			}
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {

			// Same holder scheme as the right list: the holder stores itself as the view's tag on
			// creation.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.sr_select_list_item1,
						viewGroup, false);
				new ViewHolder(view);
			}
			final ViewHolder viewHolder = (ViewHolder) view.getTag();
			// Positions beyond mainMap's size are drawn unchecked, as on the right.
			if (i < mainMap.size()) {
				if (mainMap.get(i) == 1) {
					viewHolder.user_count.setVisibility(View.VISIBLE);
				} else {
					viewHolder.user_count.setVisibility(View.GONE);
				}
			} else {
				viewHolder.user_count.setVisibility(View.GONE);
			}

			if (mainData != null && mainData.size() > 0
					&& mainData.get(i) != null) {
				viewHolder.num.setText(mainData.get(i).getName());
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Choosing a team applies the same single-selection reset and also calls
					// getRightData, which replaces the right list with that team's people and
					// clears the chosen person.
					if (viewHolder.user_count.getVisibility() == View.GONE) {
						for (int k = 0; mainData != null
								&& mainData.size()>0 && k<mainData.size(); k++){
							mainMap.put(k, 0);
						}
						mainMap.put(i, 1);
						transFormBean = mainData.get(i);
						viewHolder.user_count.setVisibility(View.VISIBLE);
						viewHolder.user_count
								.setImageResource(R.drawable.check_box_checked);
						getRightData(mainData.get(i).getId());
					} else if (viewHolder.user_count.getVisibility() == View.VISIBLE) {
						// Unchecking only removes the mark; transFormBean and the right list keep
						// what they held.
						mainMap.put(i, 0);
						viewHolder.user_count.setVisibility(View.GONE);
					}
					// Redraws every row so the checkmarks match mainMap.
					adapter.notifyDataSetChanged();
				}
			});

			return view;
		}

		class ViewHolder {
			ImageView user_count;
			TextView num;

			public ViewHolder(View layout) {
				num = (TextView) layout.findViewById(R.id.num);
				user_count = (ImageView) layout.findViewById(R.id.user_count);
				layout.setTag(this);
			}
		}
	}
}
