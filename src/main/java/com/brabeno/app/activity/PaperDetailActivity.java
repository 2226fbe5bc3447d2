/*
 * Shows one note at a time from a list handed over in the launching intent, and lets the user step
 * to the previous or next note, reply, or open the screen the note links to. onCreate reads the
 * list and registers a receiver, and the first onResume picks the starting position, binds the
 * views and calls setData. The arrow clicks move index and note together and call setData again,
 * so index and note must always point at the same list entry. For a note that is not a sent one
 * and is not yet read, setData sends a PUT that marks it read and, on success, broadcasts so other
 * screens can refresh. A "love_wall_add_black" broadcast closes the screen.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.AnnouncementDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.CardListDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.FAQListActivity;
import com.brabeno.app.activity.BusinessCircleClient.UnObatainCardInfoActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterNew;
import com.brabeno.app.activity.Feedback.FWJDDetailActivity;
import com.brabeno.app.activity.newSign.WhoNewSignLeaveOverTimeActivity;
import com.brabeno.app.model.Note;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纸条详情
 */
public class PaperDetailActivity extends NormalActivity implements
		View.OnClickListener {

	private TextView tv_to;
	private TextView tv_from;
	private TextView tv_content;
	private TextView tv_time;
	private TextView tv_reply;
	private CircleImageView iv_photo;
	private ImageView iv_flower;
	private RelativeLayout rl_content;

	/**
	 * Built only for system messages, with the same placeholder drawable for loading, empty URI
	 * and failure.
	 */
	private DisplayImageOptions options;
	/**
	 * Notes from the intent extra "note"; setData and the arrow handlers read its size, so it must
	 * be non-null and non-empty once the views are bound.
	 */
	private ArrayList<Note> data;

	/**
	 * Set in onCreate and cleared on the first onResume, so the one-time setup does not reset the
	 * position when the screen is resumed again, for example after returning from the reply
	 * screen.
	 */
	private boolean isOnCreate;
	private int index = 0; //当前所在索引,即对当前数据的查看
	private Note note; //当前显示的数据

	private ImageView paper_next; //下一条纸条
	private ImageView paper_last; //上一条纸条
	/**
	 * Intent extra "type": "send" shows the recipient and hides reply; any other value shows the
	 * sender, and replying works only when it is "receive".
	 */
	private String type;
	private TextView to_loveWall_detail;
	/**
	 * Created with the activity, so it is never null when unregistered in onDestroy.
	 */
	private UpdateExpressionBroadcast receiver = new UpdateExpressionBroadcast();

	class UpdateExpressionBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 拉黑啦->删除啦
			if (intent.getAction().equals("love_wall_add_black")) {
				// Closes the screen whatever note is shown; it does not check which note the
				// broadcast concerns.
				finish();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_detail_layout);

		isOnCreate = true;
		// Views are not bound here; that waits for onResume so it happens once the position extra
		// is read.
		data = (ArrayList<Note>) getIntent().getSerializableExtra("note");
		registerReceiver();
	}

	/**
	 * 拉黑啦，得把该界面删啦
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("love_wall_add_black");
		// Paired with the unregister call in onDestroy; the receiver stays registered for the
		// whole life of the activity, not only while visible.
		registerReceiver(receiver, filter);
	}

	private void unRegisterReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 只在创建后第一次显示时初始化
		if (isOnCreate) {
			isOnCreate = false;
			// With a null or empty list nothing is bound and no click listeners are set, so the
			// screen stays blank.
			if (data != null && data.size() > 0) {
				index = getIntent().getIntExtra("position", 0);
				// Clamps the requested position into the list, e.g. position 7 in a 3-note list
				// becomes 2, and -1 becomes 0.
				if (index > data.size() - 1) {
					index = data.size() - 1;
				} else if (index < 0) {
					index = 0;
				}
				note = data.get(index);

				type = getIntent().getStringExtra("type");

				initViews();

				setData();
			}
		}
	}

	/**
	 * Fills every view from the current note and updates the arrow icons; called once at start and
	 * again on each arrow click, so it must only run after initViews.
	 */
	private void setData() {
		if (note == null) {
			return;
		}

		/**
		 * 已发送的纸条
		 */
		if (type != null && type.equals("send")) {
			tv_reply.setVisibility(View.GONE);

			if (note != null && note.getReceivedUser() != null) {
				ImageLoader.getInstance().displayImage(
						note.getReceivedUser().getSmallPortrait(), iv_photo,
						App.getPortraitImageLoaderDisplayOpition());
			} else {
				// Loading a null URI makes the loader show the placeholder from the portrait
				// options, clearing any portrait left over from the previous note.
				ImageLoader.getInstance().displayImage(null, iv_photo,
						App.getPortraitImageLoaderDisplayOpition());
			}

			// If the note has no recipient, tv_to keeps whatever text it had before.
			if (note.getReceivedUser() != null) {
				String name = note.getReceivedUser().getNickName();
				if (name == null) {
					name = "未知";
				}

				String content = "<font color=\"#333333\">To   </font> <font color=\"#00bbaa\">"
						+ name + "</font>";
				tv_to.setText(Html.fromHtml(content));
			}

			if (AppConstants.USERINFO.getNickName() != null) {
				tv_from.setText(AppConstants.USERINFO.getNickName());
			} else if (AppConstants.USERINFO.getPhone() != null) {
				tv_from.setText(AppConstants.USERINFO.getPhone());
			} else {
				tv_from.setText("");
			}
		} else {
			if (note.getIsAdminSent() == 1) {//系统消息
				options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.paper_system)
						.showImageForEmptyUri(R.drawable.paper_system)
						.showImageOnFail(R.drawable.paper_system)
						.resetViewBeforeLoading(false)
						.delayBeforeLoading(200).cacheInMemory(true)
						.cacheOnDisk(true)
						.extraForDownloader(true)
						.considerExifParams(false)
						.bitmapConfig(Bitmap.Config.ARGB_8888)
						.build();

				// Passing null makes the loader use the empty-URI image, which is the system
				// drawable set above.
				ImageLoader.getInstance().displayImage(null, iv_photo, options);
				tv_reply.setVisibility(View.GONE);
				iv_flower.setVisibility(View.VISIBLE);
				tv_from.setText("系统消息");
				rl_content.setBackgroundColor(Color.parseColor("#feeffa"));

				tv_to.setText(Html
						.fromHtml("<font color=\"#333333\">To   </font> <font color=\"#00bbaa\">自己</font>"));

			} else {

				// A portrait is loaded only when the sender exists and the note is not anonymous
				// (isAnon 0); otherwise the placeholder shows.
				if (note != null && note.getSentUser() != null && note.getIsAnon() == 0) {
					ImageLoader.getInstance().displayImage(
							note.getSentUser().getSmallPortrait(), iv_photo,
							App.getPortraitImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().displayImage(null, iv_photo,
							App.getPortraitImageLoaderDisplayOpition());
				}

				tv_reply.setVisibility(View.VISIBLE);

				if (note.getSentUser() != null
						&& note.getSentUser().getNickName() != null) {
					tv_from.setText(note.getSentUser().getNickName());
				} else if (note.getSentUser() != null
						&& note.getSentUser().getPhone() != null) {
					tv_from.setText(note.getSentUser().getPhone());
				} else {
					tv_from.setText("");
				}
				// Applied after the sender name so anonymity overrides any nickname or phone
				// already set.
				if(note.getIsAnon() == 1){
					tv_from.setText("匿名用户");
				}
				tv_to.setText(Html
						.fromHtml("<font color=\"#333333\">To   </font> <font color=\"#00bbaa\">自己</font>"));
			}
			
			// Only non-sent notes are marked read, and only when readStatus is not 1.
			if (note.getReadStatus() != 1) {
				updateForRead(note.getId());
			}
		}

		// The "_pressed" drawable appears on the side that can still move. With 3 notes: index 0
		// gives plain last and pressed next, index 1 gives both pressed, index 2 gives pressed
		// last and plain next.
		if (data.size() == 1) {
			paper_last.setImageResource(R.drawable.paper_last);
			paper_next.setImageResource(R.drawable.paper_next);
		} else if (data.size() > 1) {
			if (index == 0) {
				paper_last.setImageResource(R.drawable.paper_last);
				paper_next.setImageResource(R.drawable.paper_next_pressed);
			} else if (index > 0 && index < data.size() - 1) {
				paper_last.setImageResource(R.drawable.paper_last_pressed);
				paper_next.setImageResource(R.drawable.paper_next_pressed);
			} else if (index == data.size() - 1) {
				paper_last.setImageResource(R.drawable.paper_last_pressed);
				paper_next.setImageResource(R.drawable.paper_next);
			}
		}

		String content = note.getNote();
		if (content == null) {
			content = "";
		}
		//首行缩进处理
		tv_content.setText("　　" + content);
		// Shows a relative time for recent notes and a trimmed timestamp for older ones.
		tv_time.setText(formatTime(note.getCreateTime()));
		//公告、活动、作业、问答-显示
		if (note.getModuleCode() == 10 ||
				note.getModuleCode() == 12 ||
				note.getModuleCode() == 16 ||
				note.getModuleCode() == 7 ||
				note.getModuleCode() == 35 ||
				note.getModuleCode() == 33 ||
				note.getModuleCode() == 32 ||
				note.getModuleCode() == 36 ||
				note.getModuleCode() == 21 ||
				note.getModuleCode() == 68 ||
				note.getModuleCode() == 59 ||
				note.getModuleCode() == 24) {
			// This list of module codes matches the branches handled in onClick for
			// to_lovewall_detail, so the link shows only for notes it can open.
			to_loveWall_detail.setVisibility(View.VISIBLE);
		} else {
			to_loveWall_detail.setVisibility(View.GONE);
		}
	}

	/**
	 * Called once, from the first onResume; every view setData touches is bound here.
	 */
	private void initViews() {
		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		TextView title_left_text = (TextView) findViewById(R.id.title_left_text);
		title_left_text.setVisibility(View.GONE);

		tv_to = (TextView) findViewById(R.id.tv_to);
		tv_from = (TextView) findViewById(R.id.tv_from);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		iv_photo = (CircleImageView) findViewById(R.id.iv_photo);
		paper_next = (ImageView) findViewById(R.id.paper_next);
		paper_last = (ImageView) findViewById(R.id.paper_last);
		iv_flower = (ImageView) findViewById(R.id.iv_flower);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		to_loveWall_detail = (TextView) findViewById(R.id.to_lovewall_detail);

		btn_back.setOnClickListener(this);
		title_left_text.setOnClickListener(this);
		paper_next.setOnClickListener(this);
		paper_last.setOnClickListener(this);
		tv_reply.setOnClickListener(this);
		to_loveWall_detail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
			case R.id.title_left_text:
				finish();
				break;

			// Replies go back to the original sender with the note attached and type "send"; for
			// any other type, or with no sender, the click does nothing.
			case R.id.tv_reply: //回复
				if (note != null && type != null && type.equals("receive")
						&& note.getSentUser() != null) {
					Intent intent = new Intent(PaperDetailActivity.this,
							PaperSendActivity.class);
					intent.putExtra("friendId", note.getSentUser().getId());
					intent.putExtra("nickName", note.getSentUser().getNickName());
					Bundle bundle1 = new Bundle();
					bundle1.putSerializable("note", note);
					intent.putExtras(bundle1);
					intent.putExtra("type", "send");
					startActivity(intent);
				}
				break;

			case R.id.paper_next: // 下一条纸条
				// Bounds checks keep index inside the list, so clicks at either end are ignored.
				if (index < data.size() - 1) {
					note = data.get(++index);
					setData(); // 更新数据
				}
				break;

			case R.id.paper_last: // 上一条纸条
				if (index > 0) {
					note = data.get(--index);
					setData(); // 更新数据
				}
				break;
			// Each module code opens its own detail screen, passing note.getModuleId() under the
			// key that screen reads.
			case R.id.to_lovewall_detail:
				if (note.getModuleCode() == 10) {//表情墙
					Intent intent1 = new Intent(PaperDetailActivity.this, ExpressionWallDetailActivity.class);
					intent1.putExtra("id",//表情墙的模块ID
							note.getModuleId());
					startActivity(intent1);
				} else if (note.getModuleCode() == 12) {//活动
					Intent intent1 = new Intent(PaperDetailActivity.this, ActivityDetailActivity.class);
					intent1.putExtra("actId",//活动模块ID
							note.getModuleId());
					startActivity(intent1);
				} else if (note.getModuleCode() == 16) {//教务中心
					Intent intent1 = new Intent(PaperDetailActivity.this, WorkReceiveDetailActivity.class);
					intent1.putExtra("id",//教务模块ID
							note.getModuleId());
					startActivity(intent1);
				} else if (note.getModuleCode() == 7) {//作业
					Intent intent = new Intent(PaperDetailActivity.this,
							com.brabeno.app.activity.MyHomeworkDetailActivity.class);
					intent.putExtra("homeworkId", note.getModuleId());
					startActivity(intent);
				} else if (note.getModuleCode() == 35) {//圈子(圈子的问答)
					Intent intent = new Intent(PaperDetailActivity.this, FAQListActivity.class);
					intent.putExtra("busId", note.getModuleId());
					intent.putExtra("busName", "");
					startActivity(intent);
				} else if (note.getModuleCode() == 33) {//圈子(可领取优惠券)
					Intent intent = new Intent(PaperDetailActivity.this, CardListDetailActivity.class);
					intent.putExtra("couponId", note.getModuleId());
					startActivity(intent);
				} else if (note.getModuleCode() == 32) {//圈子(可领取现金券)
					Intent intent = new Intent(PaperDetailActivity.this, UnObatainCardInfoActivity.class);
					intent.putExtra("cardId", note.getModuleId());
					startActivity(intent);
				} else if (note.getModuleCode() == 36) {//圈子(公告)
					Intent intent = new Intent(PaperDetailActivity.this, AnnouncementDetailActivity.class);
					intent.putExtra("announcementId", note.getModuleId());
					startActivity(intent);
				} else if (note.getModuleCode() == 21) {
					Intent intent2 = new Intent(PaperDetailActivity.this, FWJDDetailActivity.class);
					intent2.putExtra("id", note.getModuleId());
					startActivity(intent2);
				} else if (note.getModuleCode() == 68) {
					Intent intent = new Intent(PaperDetailActivity.this, WhoNewSignLeaveOverTimeActivity.class);
					intent.putExtra("id", note.getModuleId());
					startActivity(intent);
				} else if (note.getModuleCode() == 24) {
					/*校园报修*/
					Intent intent = new Intent(PaperDetailActivity.this, SchoolRepairDetailActivity.class);
					intent.putExtra("id", note.getModuleId());
					startActivity(intent);
				} else if (note.getModuleCode() == 59) {
					//门禁用水
					Map<String, String> maps = note.getParams();
					Entrance entrance = new Entrance();
					entrance.setCollegeId(maps.get("collegeId"));
					entrance.setPremisesId(maps.get("premisesId"));
					entrance.setId(maps.get("entranceId"));
					entrance.setName(maps.get("entranceName"));
					entrance.setAreaName(maps.get("areaName"));
					entrance.setPremisesName(maps.get("premisesName"));
					Intent waterIntent = new Intent(PaperDetailActivity.this, AccessWaterNew.class);
					waterIntent.putExtra("item", entrance);
					waterIntent.putExtra("fromPush", true);
					startActivity(waterIntent);
				}
				break;
		}
	}

	/**
	 * 时间格式转换yyyy-MM-dd hh:mm:ss
	 *
	 * @param time yyyy-MM-dd hh:mm:ss
	 * @return 刚刚、N分钟前，或截取到分钟的时间
	 */
	private String formatTime(String time) {
		// Traced cases: an empty time gives ""; 30 minutes ago gives 1800000 / 60 / 1000 =
		// "30分钟前"; under 5 minutes, and also any future time since the difference is negative,
		// gives "刚刚".
		try {
			if (TextUtils.isEmpty(time)) {
				return "";
			} else {
				String inputFormat = "yyyy-MM-dd HH:mm:ss";
				SimpleDateFormat format = new SimpleDateFormat(inputFormat);
				Date oldDate = format.parse(time);
				Date currentDate = new Date();

				if (currentDate.getTime() - oldDate.getTime() < 5 * 60 * 1000) {
					return "刚刚";
				} else if (currentDate.getTime() - oldDate.getTime() < 60 * 60 * 1000) {
					String substring = (currentDate.getTime() - oldDate.getTime())
							/ 60 / 1000 + "分钟前";
					return substring;
				} else {
					// Older times are cut to their first 16 characters (through the minutes) only
					// when the string is longer than 19 characters; a 19-character string is
					// returned unchanged.
					if (time.length() > 19) {
						return time.substring(0, 16);
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached on parse failure and for older times of at most 19 characters, returning the
		// input unchanged.
		return time;
	}

	/**
	 * 查看即已读，更新
	 */
	private void updateForRead(final String id) {
		// The progress dialog is stopped on every path: success, JSON error and network failure.
		showProcess();
		String url = Config.UPDATE_FOR_READ_NOTE;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", id);

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>(){

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String response = responseInfo.result.toString();
					Log.d("info", "dogetMySendNotes**************************" + response);
					JSONObject object = new JSONObject(response);
					// Only code 200 triggers the broadcasts; any other code is shown to the user
					// as code and message.
					if (object.optInt("code") == 200) {
						startNofication();
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "data", but onRestoreInstanceState reloads the list from the intent's "note"
		// extra instead of this bundle.
		outState.putSerializable("data", data);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		data = (ArrayList<Note>) getIntent().getSerializableExtra("note");
	}

	/**
	 * 推送广播
	 */
	private void startNofication() {
		// Two broadcasts: "readNote" and "paper_no_read_action", for whatever receivers track read
		// state and unread counts.
		Intent intent = new Intent("readNote");
		this.sendBroadcast(intent);

		Intent intent1 = new Intent("paper_no_read_action");
		this.sendBroadcast(intent1);
	}
}
