/*
 * Android screen that lists either the officers or the workers of one repair team and, in dispatch
 * mode, returns the workers picked in the list along with urgency and importance levels. The
 * "type" and "teamId" intent extras set the mode, the title, which panels show and which adapter
 * backs the list. Setup and the first fetch run once, from the first onResume after onCreate. Each
 * fetch replaces the contents of the matching list. Submit reads the workers whose status is 1 and
 * returns their ids to the caller.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.adapter.TeamMemberAdapter;
import com.brabeno.app.adapter.TeamWorkerSelectAdapter;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairWorkerSelectActivity extends NormalActivity implements View.OnClickListener {

	private XSwipeMenuListView listView;
	/**
	 * Officer entries, filled only by getMembers and shown through adapter when type is 0.
	 */
	private ArrayList<TeamOfficer> data; // 会员
	/**
	 * Worker entries, filled by getWorkers and shown through adapter2; submit scans this list for
	 * entries whose status is 1, so it reads only workers and never officers.
	 */
	private ArrayList<TeamWorker> data2; // 维修工
	private TeamMemberAdapter adapter; // 会员列表适配器
	private TeamWorkerSelectAdapter adapter2; // 维修工列表适配器
	private String teamId = "";
	private ImageButton right_button;
	/**
	 * Set in onCreate and cleared on the first onResume, so reading extras, building views and the
	 * first fetch happen once per instance rather than each time the screen returns to the
	 * foreground.
	 */
	private boolean isOnCreate;
	/**
	 * 0-承修组受理人管理
	 * 1-派工
	 * 2-承修组人员列表
	 */
	private int type = 0;
	/**
	 * Written only by the radio listeners and sent back with the result; it stays 0 if the user
	 * never touches the group.
	 */
	private int important = 0;// 重要0-1-2-3
	private int degree = 0;//紧急0-1-2
	private RadioGroup rgDegree;
	private RadioGroup rgImportant;
	private LinearLayout degreeLay;
	private LinearLayout importantLay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_worker_select_layout);
	}

	/**
	 * The intent extras are read here rather than in onCreate, so initTitle and initViews already
	 * see the right type when they choose the title and the layout.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			teamId = getIntent().getStringExtra("teamId");
			type = getIntent().getIntExtra("type", 0);
			initTitle();
			initViews();
			getData();
		}
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.title_left_btn);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		back.setOnClickListener(this);
		right_button = (ImageButton) findViewById(R.id.right_button);
		// The image button is hidden and the "提交" text view acts as the submit control, so both
		// route to onClick.
		right_button.setVisibility(View.GONE);
		right_button.setBackgroundResource(R.drawable.add_friend_button);
		right_button.setOnClickListener(this);
		if(type == 0) {
			title.setText("承修组受理人管理");
		} else if(type == 1) {
			title.setText("派工");
		} else if(type == 2) {
			title.setText("承修组人员列表");
		}
		TextView rightTxt = (TextView) findViewById(R.id.right_text);
		rightTxt.setText("提交");
		rightTxt.setTextSize(18);
		rightTxt.setTextColor(Color.WHITE);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setOnClickListener(this);
		degreeLay = (LinearLayout) findViewById(R.id.llDegree);
		rgDegree = (RadioGroup) findViewById(R.id.degree_rg);
		rgDegree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the three urgency radio ids to 0, 1 and 2; a checked id that matches none
				// of them leaves degree unchanged.
				if(checkedId == R.id.degree_rb1) {
					degree = 0;
				} else if(checkedId == R.id.degree_rb2) {
					degree = 1;
				} else if(checkedId == R.id.degree_rb3) {
					degree = 2;
				}
			}
		});
		importantLay = (LinearLayout) findViewById(R.id.llImportant);
		rgImportant = (RadioGroup) findViewById(R.id.important_rg);
		rgImportant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the four importance radio ids to 0 through 3 in the same way.
				if(checkedId == R.id.important_rb1) {
					important = 0;
				} else if(checkedId == R.id.important_rb2) {
					important = 1;
				} else if(checkedId == R.id.important_rb3) {
					important = 2;
				} else if(checkedId == R.id.important_rb4) {
					important = 3;
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initViews() {
		// Both lists and both adapters are always created, whatever the type, so onClick can read
		// data2 even when the officer list is on screen.
		data = new ArrayList<TeamOfficer>();
		data2 = new ArrayList<TeamWorker>();
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new TeamMemberAdapter(this, data, new OnAdapterClickListener() {
			@Override
			public void onClick(Object item, int position, int flag) {
				
			}
		});
		adapter2 = new TeamWorkerSelectAdapter(this, data2, new OnAdapterClickListener() {
			@Override
			public void onClick(Object item, int position, int flag) {
				
			}
		});
		// Type 0 shows the ll0 panel with the officer adapter; type 1 shows ll1, the worker
		// adapter and both radio panels; any other type shows ll1 and the worker adapter without
		// the radios.
		if(type == 0) {
			findViewById(R.id.ll1).setVisibility(View.GONE);
			findViewById(R.id.ll0).setVisibility(View.VISIBLE);
			degreeLay.setVisibility(View.GONE);
			importantLay.setVisibility(View.GONE);
			listView.setAdapter(adapter);
		} else if(type == 1) {
			findViewById(R.id.ll1).setVisibility(View.VISIBLE);
			findViewById(R.id.ll0).setVisibility(View.GONE);
			degreeLay.setVisibility(View.VISIBLE);
			importantLay.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter2);
		} else { //查看列表
			findViewById(R.id.ll1).setVisibility(View.VISIBLE);
			findViewById(R.id.ll0).setVisibility(View.GONE);
			degreeLay.setVisibility(View.GONE);
			importantLay.setVisibility(View.GONE);
			listView.setAdapter(adapter2);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(type == 0) {
				} else if(type == 1) {
				} else {
				}
			}
		});
		// Pull to refresh and load more both call getData, which clears and refills the whole
		// list, so "load more" reloads the same content rather than appending a page.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getData();
			}
			@Override
			public void onLoadMore() {
				getData();
			}
		});
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
	}
	
	/**
	 * Only types 0 and 1 send a request; for any other type the call does nothing and ends neither
	 * the spinner nor the pull indicators.
	 */
	private void getData() {
		if(type == 0) {
			getMembers();
		} else if(type == 1){
			getWorkers();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			if (UIUtil.isFastDoubleClick())
				return;

			// Joins the user ids of every checked worker, then drops the final comma. For example,
			// if the workers with user ids 5 and 9 have status 1, the loop builds "5,9," and the
			// trim gives "5,9". The empty check runs first, so substring never runs on an empty
			// string, where length minus one would be -1 and throw.
			String ids = "";
			for (int i = 0; i < data2.size(); i++) {
				if (data2.get(i).getStatus() == 1) {
					ids += data2.get(i).getUser().getId() + ",";
				}
			}
			if(TextUtils.isEmpty(ids)) {
				showCustomToast("没选中任何人");
				return;
			}
			ids = ids.substring(0, ids.length()-1);
			
			Intent it = new Intent();
			it.putExtra("ids", ids);
			it.putExtra("degree", degree);
			it.putExtra("important", important);
			// Returns result code 1202 with "ids", "degree" and "important"; the caller must check
			// for 1202, because RESULT_OK is never set here.
			setResult(1202, it);
			finish();
			break;
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the screen opened with request code 1101 returns RESULT_OK, the officer list is
		// fetched again.
		if(requestCode == 1101 && resultCode == RESULT_OK) {
			getMembers();
		}
	}
	
	/**
	 * 获取会员列表
	 */
	private void getMembers() {
		// Sends a GET with the user, college and team ids. Code 200 with a non-empty body replaces
		// data. An empty or missing body shows a toast and keeps the old rows. Any other code that
		// comes with a message is shown as "code : message".
		showProcess();
		String url = Config.GET_MEMBERS;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", teamId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String jsonObject = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + jsonObject);
					JSONObject json = new JSONObject(jsonObject);
					if (json.has("code") && json.optInt("code") == 200) {
						if (json.has("body")) {
							JSONArray jarr = json.getJSONArray("body");
							List<TeamOfficer> list = JSONBuilder.getBuilder().jsonToObjects(jarr.toString(), TeamOfficer.class);
							if(list != null) {
								if(list.size()<=0) {
									showCustomToast("没有更多数据了");
								} else {
									// Clearing and refilling the same list object the adapter
									// holds lets notifyDataSetChanged redraw without swapping the
									// adapter.
									data.clear();
									data.addAll(list);
									adapter.notifyDataSetChanged();
								}
							}
						} else {
							showCustomToast("没有更多数据了");
						}
					} else if (json.has("code") && json.has("message")) {
						String message = json.optInt("code") + " : " + json.optString("message");
						showCustomToast(message);
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					// Every success path and the JSONException path end the progress dialog and
					// both pull indicators; otherwise the list would stay stuck in its loading
					// state.
					stopProcess();
					listView.stopLoadMore();
					listView.stopRefresh();
				} catch (JSONException e) {
					stopProcess();
					listView.stopLoadMore();
					listView.stopRefresh();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listView.stopLoadMore();
				listView.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	/**
	 * 获取维修工列表
	 */
	private void getWorkers() {
		// Same request and response handling as getMembers, but against the worker endpoint. It
		// parses TeamWorker items into data2 and redraws adapter2, and the status of each item is
		// what submit later reads.
		showProcess();
		String url = Config.GET_WORKERS;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", teamId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String jsonObject = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + jsonObject);
					JSONObject json = new JSONObject(jsonObject);
					if (json.has("code") && json.optInt("code") == 200) {
						if (json.has("body")) {
							JSONArray jarr = json.getJSONArray("body");
							List<TeamWorker> list = JSONBuilder.getBuilder().jsonToObjects(jarr.toString(), TeamWorker.class);
							if(list != null) {
								if(list.size()<=0) {
									showCustomToast("没有更多数据了");
								} else {
									data2.clear();
									data2.addAll(list);
									adapter2.notifyDataSetChanged();
								}
							}
						} else {
							showCustomToast("没有更多数据了");
						}
					} else if (json.has("code") && json.has("message")) {
						String message = json.optInt("code") + " : " + json.optString("message");
						showCustomToast(message);
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
					listView.stopLoadMore();
					listView.stopRefresh();
				} catch (JSONException e) {
					stopProcess();
					listView.stopLoadMore();
					listView.stopRefresh();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listView.stopLoadMore();
				listView.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	
	/**
	 * 根据id删除成员或维修工
	 */
	private void deleteById(String id, final int position, final int type) {
		// The type parameter shadows the field: 0 sends officerId to the officer delete endpoint
		// and 1 sends workerId to the worker endpoint. An empty id shows a toast and sends
		// nothing.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String url = null;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		if(type == 0) {
			url = Config.DELETE_OFFICER;
			params.addQueryStringParameter("officerId", id);
		} else if(type == 1) {
			url = Config.DELETE_WORKER;
			params.addQueryStringParameter("workerId", id);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String jsonObject = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + jsonObject);
					JSONObject json = new JSONObject(jsonObject);
					// On code 200 the row at position is removed locally, so position must still
					// index the same entry in data or data2 when the response arrives. A response
					// with no code only stops the progress dialog and shows no message.
					if (json.has("code")) {
						if (json.optInt("code") == 200) {
							if(type == 0) {
								data.remove(position);
								adapter.notifyDataSetChanged();
							} else if(type == 1) {
								data2.remove(position);
								adapter2.notifyDataSetChanged();
							}
							showCustomToast("删除成功");
						} else {
							showCustomToast(json.optInt("code") + " " + json.optString("message"));
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure leaves both lists unchanged and only shows a retry message.
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}
		});
	}

}
