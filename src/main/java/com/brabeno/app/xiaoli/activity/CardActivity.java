/*
 * Shows the user's P2P tasks as a stack of swipeable cards and lets them accept one. onCreate
 * binds views, then init() builds the pop-up menu and requests the first page of tasks, and
 * setListener() wires the buttons, menu rows and card callbacks. fillTasks loads a fresh page into
 * the card panel, and addTasks appends the next page when few cards remain. acceptTask posts the
 * chosen task. On success it shows a banner, and after 2 seconds the Handler opens the task's
 * detail screen.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.P2PTask;
import com.brabeno.app.xiaoli.entity.P2PTaskListResponse;
import com.brabeno.app.xiaoli.utils.TokenHelper;
import com.brabeno.app.xiaoli.utils.VibratorUtil;
import com.brabeno.app.xiaoli.view.BubbleWindow;
import com.brabeno.app.xiaoli.view.CardSlidePanel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务界面，以卡片方式展示
 */
public class CardActivity extends NormalActivity {
	/**
	 * These annotated views are null until ButterKnife.bind runs in onCreate, so nothing may touch
	 * them before that call.
	 */
	@Bind(R.id.tv_title)
	TextView tvTitle;

	@Bind(R.id.bt_refresh)
	Button btRefresh;
	@Bind(R.id.btn_tag)
	Button btnTag;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(R.id.card_right_btn)
	Button cardRightBtn;
	@Bind(R.id.card_bottom_layout)
	LinearLayout cardBottomLayout;
	@Bind(R.id.image_slide_panel)
	CardSlidePanel imageSlidePanel;
	@Bind(R.id.tv_push)
	TextView tvPush;
	@Bind(R.id.tv_inivt)
	TextView tvInivt;
	@Bind(R.id.ll_empty)
	LinearLayout llEmpty;
	@Bind(R.id.p2p_guide_tv)
	TextView p2pGuideTv;
	@Bind(R.id.tv_p2p_capture_sucess)
	TextView tvP2pCaptureSucess;

	/**
	 * Rows of the pop-up menu, taken from the separately inflated p2p_menu layout rather than the
	 * activity layout.
	 */
	private LinearLayout ll_room;
	private LinearLayout ll_push;
	private LinearLayout ll_accept;
	private LinearLayout ll_add;
	/**
	 * Set to the card's button on each onButtmClick, so the accept callback can disable the button
	 * that started the request.
	 */
	private Button card_capture_button;
	private CardSlidePanel.CardSwitchListener cardSwitchListener;
	private BubbleWindow bubbleView;

	/**
	 * Shows the empty-state layout when it receives any message. Callers post with a 300 ms delay.
	 */
	Handler showEmptyLayoutHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			llEmpty.setVisibility(View.VISIBLE);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);
		// Must come before init(), because init() writes to tvTitle and the listeners use the
		// bound views.
		ButterKnife.bind(this);
		init();
		setListener();
	}

	private void init() {

		tvTitle.setText("任务");
		View layout = LayoutInflater.from(this).inflate(R.layout.p2p_menu, null);
		ll_room = (LinearLayout) layout.findViewById(R.id.ll_room);
		ll_push = (LinearLayout) layout.findViewById(R.id.ll_push);
		ll_accept = (LinearLayout) layout.findViewById(R.id.ll_accept);
		ll_add = (LinearLayout) layout.findViewById(R.id.ll_add);
		// The popup holds the menu layout at its natural size and is shown next to btnTag on
		// click.
		bubbleView = new BubbleWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Loads the first page at startup without showing the progress indicator that the refresh
		// button shows.
		fillTasks();

	}

	private void setListener() {

		// 刷新
		btRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// fillTasks clears this indicator with stopProcess() in both its success and
				// failure callbacks.
				showProcess();
				// 重新加载
				fillTasks();
			}
		});
		p2pGuideTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				p2pGuideTv.setVisibility(View.GONE);
			}
		});

		// 弹出菜单
		btnTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bubbleView.show(v);
			}
		});
		// 任务大厅
		ll_room.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bubbleView.dismiss();
				Intent intent = new Intent(CardActivity.this, P2PTaskMyTaskActivity.class);
				intent.putExtra("isTaskRoom", true);
				startActivity(intent);
			}
		});
		// 我发布的
		ll_push.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bubbleView.dismiss();

				Intent intent = new Intent(CardActivity.this, P2PTaskMyTaskActivity.class);
				intent.putExtra("isMyPushTask", true);
				startActivity(intent);

			}
		});
		// 发布
		tvPush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CardActivity.this, P2PTaskAddActivity.class);
				// Same request code 103 as the menu's "publish new task" row, so both entry points
				// are treated alike.
				startActivityForResult(intent, 103);
			}
		});
		// 邀请
		tvInivt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// 发布新任务
		ll_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bubbleView.dismiss();
				Intent intent = new Intent(CardActivity.this, P2PTaskAddActivity.class);
				startActivityForResult(intent, 103);
			}
		});
		// 我接受的
		ll_accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bubbleView.dismiss();
				Intent intent = new Intent(CardActivity.this, P2PTaskMyTaskActivity.class);
				intent.putExtra("isMyPushTask", false);
				startActivity(intent);
			}
		});

		// 卡片监听
		cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
			@Override
			public void onShow(int index, List<P2PTask> data) {
				LogForYJP.d("CardFragment", "正在显示-" + index + "数组长度--> " + data.size());
				// A first card with data means there is something to show, so any empty-state view
				// left from an earlier load is hidden.
				if (index == 0 && data.size() > 0) {
					llEmpty.setVisibility(View.GONE);
				}
				// 剩余5张卡片时，从最后一条的时间起加载更多
				if (data.size() - index == 5) {
					// The last loaded task's creation time is the paging cursor sent as starttime.
					P2PTask entity = data.get(data.size() - 1);
					addTasks(entity.getCreationtime());
				}
			}

			@Override
			public void onCardVanish(int index, int total, List<P2PTask> data) {
				LogForYJP.d("CardFragment", "消失了--> " + index + "数组长度--> " + data.size());
				// Only the vanishing of the final card in the list brings up the empty state,
				// after the same 300 ms delay used for an empty first load.
				if (index == data.size() - 1) {
					showEmptyLayoutHandler.sendEmptyMessageDelayed(10, 300);
				}
			}

			@Override
			public void onItemClick(int index, List<P2PTask> data) {
				LogForYJP.d("CardFragment", "卡片点击- " + index + "  data--> " + data);

			}

			@Override
			public void onButtmClick(P2PTask entity, Button button) {
				// Stored before the request so the asynchronous callback can change this exact
				// button.
				card_capture_button = button;
				acceptTask(entity.getTask_id());
			}
		};
		imageSlidePanel.setCardSwitchListener(cardSwitchListener);
	}

	/**
	 * 填充数据
	 */
	public void fillTasks() {
		// First page: starttime 0 and reqnum 10. addTasks sends the same parameters but moves
		// starttime on.
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("schoolid", "10111323");
		requestParams.addQueryStringParameter("reqnum", "10");
		requestParams.addQueryStringParameter("starttime", "0");
		requestParams.addQueryStringParameter("type", "0");
		String token = "";
		try {
			token = TokenHelper.FetchToken(context, true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The fetched token is joined straight onto the path. If fetching throws, the exception is
		// printed and the request still goes out.
		String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/list" + token;
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "getP2pTaskList-->onSuccess: " + responseInfo.result);
				stopProcess();
				try {
					// The body is parsed into a JSONObject first, so malformed JSON raises
					// JSONException before it is mapped to the response class.
					JSONObject json = new JSONObject(responseInfo.result);
					P2PTaskListResponse response = JSONBuilder.getBuilder().jsonToObject(json.toString(),
							P2PTaskListResponse.class);
					// A result of "0" means success, and fillData replaces the panel's cards. Any
					// other result shows the server's reason as a toast.
					if ("0".equals(response.getResult())) {
						imageSlidePanel.fillData(response.getTask());
						// An empty first page has no card whose vanishing could bring up the empty
						// state, so the empty layout is scheduled here.
						if (response.getTask().size() == 0) {
							showEmptyLayoutHandler.sendEmptyMessageDelayed(10, 300);
						}
					} else {
						showCustomToast(response.getReason());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG, "getP2pTaskList-->onFailure: " + error + " " + msg);
				stopProcess();
				showCustomToast("网络请求出错");
			}
		});

	}

	/**
	 * Called with the creation time of the last loaded task as the cursor. Results are appended to
	 * the existing cards instead of replacing them.
	 */
	private void addTasks(String entity) {
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("schoolid", "10111323");
		requestParams.addQueryStringParameter("reqnum", "10");
		requestParams.addQueryStringParameter("starttime", entity);
		requestParams.addQueryStringParameter("type", "0");
		String token = "";
		try {
			token = TokenHelper.FetchToken(context, true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/list" + token;
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "getP2pTaskList-->onSuccess: " + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					P2PTaskListResponse response = JSONBuilder.getBuilder().jsonToObject(json.toString(),
							P2PTaskListResponse.class);
					if ("0".equals(response.getResult())) {
						// Nothing clears the progress indicator here, because this background load
						// never shows one.
						imageSlidePanel.appendData(response.getTask());
					} else {
						showCustomToast(response.getReason());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG, "getP2pTaskList-->onFailure: " + error + " " + msg);
				showCustomToast("网络请求出错");
			}
		});

	}

	/**
	 * 接受任务
	 *
	 * @param taskId
	 */
	private void acceptTask(final String taskId) {
		// Posts only the task id. The token is appended to the URL the same way as in the list
		// requests.
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("taskid", taskId);
		String token = "";
		try {
			token = TokenHelper.FetchToken(context, true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/accept" + token;
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "getP2pTaskList-->onSuccess: " + responseInfo.result);
				// Vibrates for 200 ms on any HTTP success, before the server's result code is
				// checked.
				VibratorUtil.Vibrate(CardActivity.this, 200);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					P2PTaskListResponse response = JSONBuilder.getBuilder().jsonToObject(json.toString(),
							P2PTaskListResponse.class);
					// The capture button is disabled and greyed whatever the result code, so a
					// task the server rejected cannot be retried from this card.
					if (card_capture_button != null) {
						card_capture_button.setClickable(false);
						card_capture_button.setBackgroundResource(R.drawable.capture_unclick);
					}
					// The response is read with the list-response class, and only its result and
					// reason fields are used.
					if ("0".equals(response.getResult())) {
						captureSucess(taskId);
					} else {
						showCustomToast(response.getReason());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG, "getP2pTaskList-->onFailure: " + error + " " + msg);
				showCustomToast("网络请求出错");
			}
		});

	}

	/**
	 * Shows the success banner and queues the task id. After 2000 ms the Handler below hides the
	 * banner and opens the detail screen.
	 */
	private void captureSucess(String taskId) {

		tvP2pCaptureSucess.setVisibility(View.VISIBLE);
		Message message = new Message();
		message.obj = taskId;
		handler.sendMessageDelayed(message, 2000);

	}

	/**
	 * Expects msg.obj to hold the task id String set in captureSucess. It hides the banner and
	 * then navigates.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String taskid = (String) msg.obj;
			tvP2pCaptureSucess.setVisibility(View.GONE);
			actionToDetail(taskid);

		}
	};

	/**
	 * 跳到任务详情页
	 * 
	 */
	private void actionToDetail(String taskId) {
		// Opens the detail screen for an accepted task, with both isPush and isTaskRoom set to
		// false.
		Intent intent = new Intent(this, P2PTaskDetailActivity.class);
		intent.putExtra("TaskId", taskId);
		intent.putExtra("isPush", false);
		intent.putExtra("isTaskRoom", false);
		startActivity(intent);
	}

}
