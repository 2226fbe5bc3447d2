/*
 * Shows the signed-in user's accepted service-supervision entries in a pull-to-refresh list,
 * filtered by a search keyword and by a reply flag picked from a drop-down menu. Refresh and
 * load-more both go through getNotices, which sends a GET using the last loaded id as a paging
 * cursor. The isRefresh and isLoadMore flags tell the shared response callback whether to clear
 * data before appending, and which list animation to stop. Tapping a row opens a detail screen
 * with that row's bean and its nested feedback.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FWJDMyReceiveListAdapter;
import com.brabeno.app.model.FeedbackAcceptBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务监督
 * 
 */
public class FWJDMyReceiveActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{

	private ListView menulist;

	private static final String TAG = "PopupWindowActivity";
	/**
	 * Set to 1 when the menu opens and to 0 when the right button closes it. Dismissing by an
	 * outside touch or by picking a menu row leaves it at 1, so showPopWindow also checks
	 * pop.isShowing().
	 */
	private int state; // 0表示未弹出，1表示弹出状态
	private PopupWindow pop = null;
	private ImageButton right_button ;
	private View layout;

	private XSwipeMenuListView listView;
	private FWJDMyReceiveListAdapter adapter;
	/**
	 * Shared with the adapter. It is cleared by refresh results and appended to by every
	 * successful page, and the id of its last element is the load-more cursor.
	 */
	private List<FeedbackAcceptBean> data = new ArrayList<FeedbackAcceptBean>();
	private String keyWord;
	/**
	 * Sent as the "reply" query parameter. It starts at "0" and is switched between "0" and "1" by
	 * the drop-down menu.
	 */
	private String reply = "0";
	/**
	 * Set by onRefresh or onLoadMore before the request is sent. The response callback reads these
	 * flags on every branch to pick what to clear and which animation to stop, then resets them to
	 * false.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fwjd_my_receive_layout);
		initTitle();
		initViews();
		// The first load goes through the same path as a pull-down refresh, so the first page
		// fills the empty list.
		onRefresh();
	}

	private void initTitle() {
		ImageButton title_lefttext = (ImageButton) findViewById(R.id.leftButton);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		title_lefttext.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("我的服务受理");
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(18);

		title_lefttext.setOnClickListener(this);

		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);

	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.listView);

		adapter = new FWJDMyReceiveListAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id)
			{
				Logs.log("p="+pos);
				// The list counts one leading row ahead of the data, so a tap at pos 1 maps to
				// data[0]. A tap at pos 0 gives -1, which the bounds check ignores.
				int position = pos-1;
				if(position >= 0 && position<data.size() && data.get(position) != null)
				{
					// Passes the whole bean, cast to Serializable, and its nested feedback
					// separately under two extra keys.
					startActivity(new Intent(FWJDMyReceiveActivity.this, FWJDMineDetailActivity.class).
							putExtra("feedbackAcceptBean", (Serializable)data.get(position)).
									putExtra("FeedbackBean", data.get(position).getFeedback()));
				}
			}
		});
		
		
		final EditText edittext = (EditText) findViewById(R.id.search_tv);
		edittext.setText("");
		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 点击搜索按钮后要做的事
					Logs.log(v.getText().toString());
					// The keyword stays in effect for later refreshes and load-more pages until
					// another search replaces it. Searching with an empty box removes the filter,
					// because getNotices skips an empty keyword.
					keyWord = v.getText().toString();
					onRefresh();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.leftButton:
				finish();
				break;
			case R.id.title_lefttext:
				finish();
				break;
			case R.id.right_button:
				showPopWindow();
				break;
			default:
				break;
		}
	}

	/**
	 * id is the cursor: empty for a first page, otherwise the id of the last loaded item, sent as
	 * lastId. Every request also carries the user, token, college and current reply filter.
	 */
	private void getNotices(String id) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.GET_RECEIVE_DATA;
		if (!TextUtils.isEmpty(id))
			params.addQueryStringParameter("lastId", id);
		if (!TextUtils.isEmpty(keyWord))
			params.addQueryStringParameter("searchContent", keyWord);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("reply", reply);
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String responseStr = responseInfo.result.toString();
							JSONObject json = new JSONObject(responseStr);
							// Only code 200 with a body array counts as a result. Any other code,
							// a missing body or unparseable JSON shows a toast and stops the
							// animations, leaving data unchanged.
							if (json.has("code") && json.optInt("code") == 200) {
								if (json.has("body")) {
									JSONArray jsonArray = json.getJSONArray("body");
									List<FeedbackAcceptBean> ncs = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackAcceptBean.class);
									// Both branches clear and then append in the same way. An
									// empty page on a refresh therefore empties the list, while on
									// a load-more it leaves the list as it was.
									if(ncs!=null && ncs.size() !=0){
										stopProcess();
										if (isRefresh) {
											isRefresh = false;
											listView.stopRefresh();
											data.clear();
										}
										if (isLoadMore) {
											isLoadMore = false;
											listView.stopLoadMore();
										}
										data.addAll(ncs);
										adapter.notifyDataSetChanged();
									} else {
										stopProcess();
										if (isRefresh) {
											isRefresh = false;
											listView.stopRefresh();
											data.clear();
										}
										if (isLoadMore) {
											isLoadMore = false;
											listView.stopLoadMore();
										}
										if (ncs != null) {
											data.addAll(ncs);
										}
										adapter.notifyDataSetChanged();
									}
								} else {
									stopProcess();
									showCustomToast("查询失败，请稍后再试");
									if (isRefresh) {
										isRefresh = false;
										listView.stopRefresh();
									}
									if (isLoadMore) {
										isLoadMore = false;
										listView.stopLoadMore();
									}
								}
							} else {
								stopProcess();
								showCustomToast("查询失败，请稍后再试");
								if (isRefresh) {
									isRefresh = false;
									listView.stopRefresh();
								}
								if (isLoadMore) {
									isLoadMore = false;
									listView.stopLoadMore();
								}
							}
						} catch (JSONException e) {
							stopProcess();
							showCustomToast(e.getMessage());
							if (isRefresh) {
								isRefresh = false;
								listView.stopRefresh();
							}
							if (isLoadMore) {
								isLoadMore = false;
								listView.stopLoadMore();
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("查询失败，请稍后再试");
						if (isRefresh) {
							isRefresh = false;
							listView.stopRefresh();
						}
						if (isLoadMore) {
							isLoadMore = false;
							listView.stopLoadMore();
						}
					}
				});
	}
	/**
	 * Rows of the drop-down menu, rebuilt each time it opens. Each map has the single key
	 * menuItemName, which is bound to R.id.menuitem.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	private void showPopWindow() {
		// state is tested first, so pop, which is still null before the first open, is not touched
		// then. When the menu is open, a second tap on the right button closes it.
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			list.clear();
			Map<String, String> menu1 = new HashMap<String, String>();
			menu1.put("menuItemName", "未反馈");
			list.add(menu1);
			Map<String, String> menu2 = new HashMap<String, String>();
			menu2.put("menuItemName", "已反馈");
			list.add(menu2);

			layout = getLayoutInflater().inflate(R.layout.work_popwindow_layout, null, true); // 跟布局文件对应！！
			menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
			SimpleAdapter adapter = new SimpleAdapter(FWJDMyReceiveActivity.this, list,
					R.layout.work_popwindow_list_item, new String[]{"menuItemName"},
					new int[]{R.id.menuitem});
			menulist.setAdapter(adapter);

			pop = new PopupWindow(FWJDMyReceiveActivity.this);
			pop.setContentView(layout);
			pop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			pop.setBackgroundDrawable(new BitmapDrawable()); // 很关键
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			pop.showAsDropDown(right_button);
			state = 1;

			// 点击弹窗外部时关闭弹窗
			pop.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});

			menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Row 0 selects entries without feedback (reply "0") and row 1 entries with
					// feedback (reply "1"). Either choice closes the menu and reloads from the
					// first page with the new filter.
					switch (position) {
						case 0:
							reply = "0";
							pop.dismiss();
							onRefresh();
							break;
						case 1:
							reply = "1";
							pop.dismiss();
							onRefresh();
							break;
						default:
							break;
					}
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		// Must be set before getNotices, because the callback reads it to decide whether to clear
		// data. stopRefresh is then called at once, so the pull header closes without waiting for
		// the response.
		isRefresh = true;
		getNotices("");
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// With nothing loaded there is no last id to page from, so a toast is shown instead of
		// sending a request.
		if (data.size() > 0) {
			String id = data.get(data.size() - 1).getId();
			isLoadMore = true;
			getNotices(id);
		} else {
			showCustomToast("没有数据了");
		}
		listView.stopLoadMore();
	}
}
