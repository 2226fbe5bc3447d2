/*
 * Shows the school's official service groups in a swipe-menu list and lets the user open a screen
 * that adds a new group. The list is loaded by a GET request keyed on the current user's college
 * id once the activity first resumes, and again whenever the add screen returns result code 103. A
 * successful response replaces the list's backing data and notifies the adapter. Each handled
 * response, success or not, also stops the progress indicator.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FeedBackGoverListAdapter;
import com.brabeno.app.model.FeedbackDutyBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务官方组列表
 */
public class FeedBackGovermentListActivity extends NormalActivity implements View.OnClickListener
{
	/**
	 * Set in onCreate and cleared on the first onResume, so the extras, views and first load are
	 * set up once rather than on every resume.
	 */
	private boolean isOnCreate = false;
	private XSwipeMenuListView listView;
	private List<FeedbackDutyBean> data;
	private FeedBackGoverListAdapter adapter;
	private EditText et_content;
	private EditText et_title;
	private TextView tv_select_receiver;
	private String groupId;
	private String ids;

	/**
	 * Read from the "checkAble" intent extra, defaulting to false when the extra is absent.
	 */
	private boolean checkAble = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.feedback_gov_list);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(isOnCreate)
		{
			isOnCreate = false;
			// Intent extras are read here rather than in onCreate, and only on the first resume
			// because of the flag check above.
			groupId = getIntent().getStringExtra("groupId");
			ids = getIntent().getStringExtra("ids");
			checkAble = getIntent().getBooleanExtra("checkAble", false);
			initTitle();
			initViews();
			getReceivePlans();
		}
	}
	
	
	private void initTitle()
	{
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("官方组列表");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		leftButton.setOnClickListener(this);
		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

	}
	
	
	private void initViews()
	{
		findViewById(R.id.btn_add_plans).setOnClickListener(this);
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		// The adapter keeps this same list instance, so later loads must change it in place
		// instead of assigning a new list.
		data = new ArrayList<FeedbackDutyBean>();
		adapter = new FeedBackGoverListAdapter(this, data);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.left_button://返回
				this.finish();
				break;
			case R.id.tv_done:
				
				break;
			case R.id.btn_add_plans:
				// Opens the add screen; onActivityResult matches its result against REQUEST_INVITE
				// to decide whether to reload.
				Intent intent = new Intent(context, FeedBackAddGovermentActivity.class);
				startActivityForResult(intent, REQUEST_INVITE);
				break;
			default:
				break;
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A reload happens only for this request code (200) combined with result code 103; any
		// other result leaves the list unchanged.
		if (requestCode == REQUEST_INVITE && resultCode == 103)
		{
			getReceivePlans();
		}
	}

	/**
	 * 	获取本校全部服务官方组并刷新列表
	 */
	private void getReceivePlans()
	{
		String url = Config.GET_ALL_FEEDBACK_DUTYS;
		RequestParams params = HttpTools.getRequestParams();
		// Scopes the query to the logged-in user's college, so AppConstants.USERINFO must already
		// be set.
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>()
		{
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo)
			{
				try
				{
					String resultStr = responseInfo.result.toString();
					Logs.log("服务官方组：获取全部服务官方组**************************" + resultStr);
					JSONObject jsonObject = new JSONObject(resultStr);
					// A missing code field makes optInt return 0, so the response takes the error
					// branch and the toast shows "0" plus the message.
					if (jsonObject.has("code") && jsonObject.optInt("code") == 200)
					{
						if (jsonObject.has("body"))
						{
							JSONArray jsonArray = jsonObject.getJSONArray("body");
							List<FeedbackDutyBean> objects = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackDutyBean.class);
							// An empty or null result keeps the previously shown rows and only
							// shows a toast.
							if(objects == null || objects.size() == 0)
							{
								showCustomToast("没有更多数据了");
							}
							else
							{
								// Clear then addAll on the shared list, followed by
								// notifyDataSetChanged, so the adapter redraws with the new rows.
								data.clear();
								data.addAll(objects);
								adapter.notifyDataSetChanged();
							}
						}
					}
					else
					{
						showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
					}
					// Runs for both the 200 and error branches, so the progress and list loading
					// states end either way.
					stopProcess();
					stopListViewLoadMore(0);
					
				}
				catch (JSONException e)
				{
					stopProcess();
					stopListViewLoadMore(0);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String message)
			{
				// A network failure shows a toast and ends the progress indicator but leaves the
				// list's own loading state untouched.
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	private void stopListViewLoadMore(int dataSize)
	{
		// Ends both the load-more and pull-to-refresh states of the list.
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	/**
	 * Request code shared by startActivityForResult and the check in onActivityResult.
	 */
	private static final int REQUEST_INVITE = 200;
	private static final int REQUEST_INVITE_BACK = 201;
}
