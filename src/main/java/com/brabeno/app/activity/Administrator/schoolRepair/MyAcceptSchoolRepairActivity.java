/*
 * Shows the repair orders the user has accepted, split into status tabs. A strip of four tabs is
 * built at runtime, and each tab's count comes from a RepairListCountVo delivered by a broadcast.
 * Picking a tab swaps one of the preset fragments into the container. A filter panel, toggled by
 * the right title button, collects start and end dates and a premises; Confirm sends them as a
 * message (what 100) to the Handler given through setHandler. Views are set up on the first
 * onResume, and the static session objects in AppConstants are saved and restored with the
 * instance state.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment;
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment2;
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment3;
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment4;
import com.brabeno.app.fragment.MyAcceptSchoolRepairFragment5;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的受理
 */
public class MyAcceptSchoolRepairActivity extends BaseFragmentActivity implements View.OnClickListener {
	private FragmentManager mManager;
	/**
	 * Fragments indexed by tab position. Each instance is created once per activity and reused, so
	 * a fragment's arguments are set only before it is first added.
	 */
	private Fragment[] mFrags = {new MyAcceptSchoolRepairFragment(), new MyAcceptSchoolRepairFragment2(), new MyAcceptSchoolRepairFragment3(), new MyAcceptSchoolRepairFragment4(), new MyAcceptSchoolRepairFragment5()};
	/**
	 * Position of the fragment now shown. showFragment compares against it so that re-selecting
	 * the same tab does nothing.
	 */
	private int currentPosition = 0;
	private LinearLayout ll_notice_detail;
	PopupWindow mPopupWindow;
	private int index = 0;
	/**
	 * Title text. initTitle passes it through Html.fromHtml and resets the title view from it.
	 */
	String tit = "我的受理";
	private LinearLayout llTimeLayout, llStartTime, llEndTime;
	private TextView tv_start_time, tv_end_time;
	private CalendarUtils calendarUtils;
	/**
	 * Filter values copied from the panel on Confirm. They go into new fragments' arguments and
	 * into the message sent to mHandler.
	 */
	private String startTime = "", endTime = "";
	/**
	 * Action of the broadcast that carries fresh tab counts under the extra "obj".
	 */
	public static String UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT = "com.ydt.app.update.my.accept.schoolrepair.count";
	/**
	 * Count views of the current tab strip, cleared and refilled each time addTab rebuilds it.
	 */
	private List<TextView> countTextList = new ArrayList<>();
	/**
	 * Latest counts from UpdateCountReceiver. While it is null, or lacks a key, that tab shows
	 * only its label.
	 */
	RepairListCountVo data;
	private BroadcastReceiver receiver = new UpdateCountReceiver();
	private TextView tv_premises, tv_clear, tv_ok2;
	private LinearLayout llPremises;
	/**
	 * Id of the chosen premises, read from tv_premises' tag on Confirm.
	 */
	private String premisesId = "";

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the setup in onResume run only once per created activity, not on each return to
		// the foreground.
		isOnCreate = true;
		setContentView(R.layout.my_school_repair_accept_layout);
	}

	private boolean isOnCreate;

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			initTitle();
			initViews();
			setData();
			isOnCreate = false;
		}
		// The count receiver is registered on every resume and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton)findViewById(R.id.leftButton);
		// The title view id comes from the io.rong.imkit resource class, not from this app's R.
		TextView titName = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		titName.setVisibility(View.VISIBLE);
		titName.setText(Html.fromHtml(tit));
		titName.setTextColor(getResources().getColor(R.color.white));
		titName.setTextSize(18f);
		leftButton.setOnClickListener(this);
		// The same variable is reused for the right button, which opens and closes the filter
		// panel in onClick.
		leftButton = (ImageButton)findViewById(R.id.right_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
	}

	private void initViews() {
		ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
		addTab(0);
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.add).setVisibility(View.VISIBLE);
		llTimeLayout = (LinearLayout) findViewById(R.id.ll_search);
		// The filter panel starts hidden and is shown by the right title button.
		llTimeLayout.setVisibility(View.GONE);
		calendarUtils = new CalendarUtils();
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		llStartTime = (LinearLayout) findViewById(R.id.ll_start_time);
		llStartTime.setOnClickListener(this);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		llEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
		llEndTime.setOnClickListener(this);
		tv_premises = (TextView) findViewById(R.id.tv_premises);
		llPremises = (LinearLayout) findViewById(R.id.ll_premises);
		llPremises.setOnClickListener(this);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_clear.setOnClickListener(this);
		tv_ok2 = (TextView) findViewById(R.id.tv_ok2);
		tv_ok2.setOnClickListener(this);
		findViewById(R.id.search_layout).setVisibility(View.GONE);
	}

	private void setData() {
		mManager = getSupportFragmentManager();
		// The first tab's fragment is placed with replace, so later switches in showFragment add
		// or show on top of it.
		mManager.beginTransaction().replace(R.id.container, mFrags[0]).show(mFrags[0]).commit();
		currentPosition = 0;
	}

	/**
	 * Example: from tab 0 to tab 2, fragment 0 is removed if added, fragment 2 gets the current
	 * filter as arguments and is added, and currentPosition becomes 2. Going back to an added
	 * fragment only hides and shows.
	 */
	public void showFragment(int position) {
		if (currentPosition != position) {
			FragmentTransaction ft = mManager.beginTransaction();
			if (mFrags[currentPosition].isAdded()) {
				ft.remove(mFrags[currentPosition]).commit();
			}
			// Arguments are set only before the first add; later filter changes reach an added
			// fragment only through the Handler message.
			if (!mFrags[position].isAdded()) {
				Bundle b = new Bundle();	//传递数据
				b.putString("start", startTime);
				b.putString("end", endTime);
				b.putString("premisesId", premisesId);
				mFrags[position].setArguments(b);
				mManager.beginTransaction().hide(mFrags[currentPosition]).add(R.id.container, mFrags[position]).show(mFrags[position]).commit();
			} else {
				mManager.beginTransaction().hide(mFrags[currentPosition]).show(mFrags[position]).commit();
			}
			currentPosition = position;
		}
	}

	/**
	 * Rebuilds all tab views from scratch so that labels, counts and the highlight reflect data
	 * and position. The receiver calls it with currentPosition to refresh counts without moving
	 * the selection.
	 */
	private void addTab(int position) {
		countTextList.clear();
		ll_notice_detail.removeAllViews();
		// Screen width is split evenly into four tabs, e.g. 1080 px gives each tab 270 px.
		int realWith = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		for (int i = 0; i < 4; i++) {
			final RelativeLayout tabLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout2, null, true);
			tabLayout.setBackgroundColor(Color.parseColor("#f5f8fe"));
			final TextView tv_tab = (TextView) tabLayout.findViewById(R.id.tv_tab_1);
			tv_tab.setOnClickListener(this);
			// The tag carries the tab index that onClick reads back to pick the fragment.
			tv_tab.setTag(i);
			final TextView tv_count = (TextView) tabLayout.findViewById(R.id.tv_tab_1_count);
			tv_count.setVisibility(View.GONE);
			tv_count.setTag(i);
			countTextList.add(tv_count);
			final ImageView iv_tip = (ImageView) tabLayout.findViewById(R.id.tv_tab_top_tip);
			TextView tv_bottom = (TextView) tabLayout.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
				case 0:
					// Each tab reads its own key from the count map, here "all", and shows the
					// number in brackets on a second line.
					if(data != null && data.getCount() != null && data.getCount().containsKey("all")){
						tv_tab.setText("全部\n(" + data.getCount().get("all") + ")");
						if(data.getCount().get("all") > 0)
							iv_tip.setVisibility(View.GONE);
					}else{
						tv_tab.setText("全部\n");
						iv_tip.setVisibility(View.GONE);
					}
					break;
				case 1:
					if(data != null && data.getCount() != null && data.getCount().containsKey("officerResponse")){
						tv_tab.setText("待响应\n(" + data.getCount().get("officerResponse") + ")");
						if(data.getCount().get("officerResponse") > 0)
							iv_tip.setVisibility(View.VISIBLE);
					}else{
						tv_tab.setText("待响应\n");
						iv_tip.setVisibility(View.GONE);
					}
					break;
				case 2:
					if(data != null && data.getCount() != null && data.getCount().containsKey("unassigned")){
						tv_tab.setText("待抢单\n(" + data.getCount().get("unassigned") + ")");
						if(data.getCount().get("unassigned") > 0)
							iv_tip.setVisibility(View.VISIBLE);
					}else{
						tv_tab.setText("待抢单\n");
						iv_tip.setVisibility(View.GONE);
					}
					break;
				case 3:
					if(data != null && data.getCount() != null && data.getCount().containsKey("officerAudit")){
						tv_tab.setText("待派工\n(" + data.getCount().get("officerAudit") + ")");
						if(data.getCount().get("officerAudit") > 0)
							iv_tip.setVisibility(View.VISIBLE);
					}else{
						tv_tab.setText("待派工\n");
						iv_tip.setVisibility(View.GONE);
					}
					break;
				case 4:
					if(data != null && data.getCount() != null && data.getCount().containsKey("all")){
						tv_tab.setText("其他\n(" + data.getCount().get("all") + ")");
						if(data.getCount().get("all") > 0)
							iv_tip.setVisibility(View.GONE);
					}else{
						tv_tab.setText("其他\n");
						iv_tip.setVisibility(View.GONE);
					}
					break;
			}
			// The selected tab gets the blue text and underline; the rest get dark grey text and a
			// transparent underline.
			if (i == position) {
				tv_tab.setTextColor(Color.parseColor("#589be2"));
				tv_count.setTextColor(Color.parseColor("#589be2"));
				tv_bottom.setBackgroundColor(Color.parseColor("#589be2"));
			} else {
				tv_tab.setTextColor(Color.DKGRAY);
				tv_count.setTextColor(Color.DKGRAY);
				tv_bottom.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(realWith / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(tabLayout, lp);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftButton:
			case R.id.title_left_text:
				finish();
				break;
			case R.id.add:
				// For one college id, users not logged in by student number get a dialog instead
				// of the add screen.
				if(App.COLLEGEID.equals("2078") && !App.isLoginByStuNumber) {
					// CustomDialog comes from the base activity and sets the okButton,
					// cancelButton and dialog fields used next.
					CustomDialog(context,"提示","请使用学号账号登录报修！",0);
					okButton.setText("学号报修");
					okButton.setOnClickListener(new View.OnClickListener(
					) {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context,LoginActivity.class));
							dialog.dismiss();
						}
					});
					cancelButton.setText("取消报修");
					cancelButton.setOnClickListener(new View.OnClickListener(
					) {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}else {
					startActivity(new Intent(this, NewSchoolRepairAddActivity.class));
				}
				break;
			case R.id.tv_tab_1:
				// The index stored as the tab's tag in addTab.
				int position = (int) v.getTag();
				addTab(position);
				showFragment(position);
				// The soft keyboard is closed for every tab except the first.
				if(position != 0)
					closeSoftKeyboard();
				break;
			case R.id.order_by_repair:
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				break;
			case R.id.order_by_date:
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				break;
			case R.id.right_button:
				// Toggles the filter panel. Hiding it also resets the title text and redraws the
				// title.
				if(llTimeLayout.getVisibility() == View.GONE){
					llTimeLayout.setVisibility(View.VISIBLE);
				}else if(llTimeLayout.getVisibility() == View.VISIBLE){
					llTimeLayout.setVisibility(View.GONE);
					tit = "我的受理";
					initTitle();
				}
				break;
			case R.id.tv_ok2:
				startTime = tv_start_time.getText().toString();
				endTime = tv_end_time.getText().toString();
				// The premises id is taken from the tag only when a name is shown. Otherwise
				// premisesId keeps its previous value, which tv_clear empties.
				if(!TextUtils.isEmpty(tv_premises.getText().toString()))
					premisesId = tv_premises.getTag().toString();
				initTitle();
				Bundle b = new Bundle();	//传递数据
				b.putString("start", startTime);
				b.putString("end", endTime);
				b.putString("premisesId", premisesId);
				// The filter goes out as message what 100 with the values under "start", "end" and
				// "premisesId", to whichever Handler was last passed to setHandler.
				Message message = new Message();
				message.what = 100;
				message.setData(b);
				mHandler.sendMessage(message);
				break;
			case R.id.tv_clear:
				// Clear empties the fields and stored values but sends no message, so the list
				// keeps its filter until Confirm is pressed again.
				startTime = "";
				endTime = "";
				premisesId = "";
				tv_start_time.setText("");
				tv_end_time.setText("");
				tv_premises.setText("");
				tv_premises.setTag("");
				break;
			case R.id.ll_start_time:
				pickDate(tv_start_time.getId());
				break;
			case R.id.ll_end_time:
				pickDate(tv_end_time.getId());
				break;
			case R.id.ll_premises:
				// Request code 1101 is matched in onActivityResult, which accepts only result code
				// 1102.
				Intent areaChoose = new Intent(this, DoorLockAreaPremises.class);
				startActivityForResult(areaChoose, 1101);
				break;
			case R.id.search_layout:
				startActivity(new Intent(this, SchoolRepairListDetailActivity.class).putExtra("title", "搜索").putExtra("type", 5));
				break;
			case R.id.rl_tab:
				startActivity(new Intent(this, SchoolRepairListDetailActivity.class).putExtra("title", "搜索").putExtra("type", 5));
				closeSoftKeyboard();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1101) {
			if (resultCode == 1102) {
				// The chosen premises arrives as a Serializable "premises" extra. Its name is
				// shown and its id is stored as the tag that Confirm reads.
				Premises pre = (Premises) data.getSerializableExtra("premises");
				if (pre != null && !TextUtils.isEmpty(pre.getName())) {
					tv_premises.setText(pre.getName());
					tv_premises.setTag(pre.getId());
				}
			}
		}
	}

	private Handler mHandler;
	/**
	 * The only place mHandler is assigned. Confirm posts the filter message to it.
	 */
	public void setHandler(Handler handler){
		mHandler = handler;
	}


	/**
	 * Stores the counts carried by the update broadcast and redraws the tabs at the current
	 * position.
	 */
	class UpdateCountReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT)) {
				data = (RepairListCountVo)intent.getSerializableExtra("obj");
				MyAcceptSchoolRepairActivity.this.addTab(currentPosition);
			}
		}
	}

	//选择日期
	private void pickDate(int tvId) {
		// Resolves the target TextView by id, so the same dialog code fills either the start field
		// or the end field.
		final TextView textView = (TextView) findViewById(tvId);
		dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
			@Override
			public void onDaySelecte(int day, int month, int year, String monthStr) {
				Log.i("xpf", " dialog="+dialog);
				if (dialog != null) {
					dialog.dismiss();
				}
				// Month and day are zero-padded, so year Y, month 3, day 5 gives "Y-03-05".
				String monthString = month + "";
				if (month < 10) {
					monthString = "0" + month;
				} else {
					monthString = month + "";
				}
				String dayString = day + "";
				if (day < 10) {
					dayString = "0" + day;
				} else {
					dayString = day + "";
				}
				textView.setText(year + "-" + monthString + "-" + dayString);
			}
		});
		dialog.show();
	}

	private void closeSoftKeyboard() {
		// Hiding the keyboard needs a focused view's window token, so nothing happens when no view
		// has focus.
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The static session user and token are saved so they can be put back if the process is
		// recreated. tokenId and userId are also stored as separate strings.
		savedInstanceState.putSerializable("USER_INFO", AppConstants.USERINFO);
		savedInstanceState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
		savedInstanceState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
		savedInstanceState.putString("userId", AppConstants.TOKENINFO.getUserId());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		AppConstants.USERINFO = (User) savedInstanceState
				.getSerializable("USER_INFO");
		AppConstants.TOKENINFO = (Token) savedInstanceState
				.getSerializable("TOKEN_INFO");
		// The token object is restored first, then its tokenId and userId are set from the
		// separately saved strings.
		AppConstants.TOKENINFO.setTokenId(savedInstanceState
				.getString("tokenId"));
		AppConstants.TOKENINFO.setUserId(savedInstanceState
				.getString("userId"));
	}
}
