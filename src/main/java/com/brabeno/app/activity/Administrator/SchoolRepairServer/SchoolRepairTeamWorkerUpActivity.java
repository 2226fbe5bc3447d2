/*
 * Lets the user edit a batch of team workers and hands the edited batch back to the caller. The
 * workers arrive as the "data" extra and are edited in place through adapter callbacks, the labor
 * picker result and the swipe delete menu. On submit each worker is copied into a fresh
 * TeamWorker, and the copies are returned under "updata" with result code 1103. No request is sent
 * from here.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.adapter.TeamWorker2Adapter;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 批量修改维修工 <p>
 * Title:SchoolRepairTeamWorkerUpActivity{}
 *
 */
public class SchoolRepairTeamWorkerUpActivity extends NormalActivity implements
		View.OnClickListener {
	private Team item;
	private ImageButton right_button;
	private XSwipeMenuListView listView;
	private TeamWorker2Adapter adapter;

	/**
	 * Guards the one-time setup in onResume.
	 */
	private boolean isOnCreate;
	/**
	 * Workers being edited. Edits, deletions and labor choices all change this list directly.
	 */
	private List<TeamWorker> updata2;
	/**
	 * Output list, rebuilt from updata2 on each submit and returned to the caller.
	 */
	private List<TeamWorker> updata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_worker_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// Without a "data" entry updata2 stays null, and initViews then returns before
			// building the list.
			updata2 = (List<TeamWorker>) getIntent().getExtras().getSerializable("data");
			initTitle();
			initViews();
		}
	}

	/**
	 * The add button is hidden, so back and the submit text are the only title bar actions.
	 */
	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.title_left_img_btn);
		TextView title_center_txt = (TextView) findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		title_center_txt.setVisibility(View.VISIBLE);

		title_center_txt.setTextColor(getResources().getColor(R.color.white));
		title_center_txt.setTextSize(18);
		back.setOnClickListener(this);
		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.GONE);
		right_button.setBackgroundResource(R.drawable.add_friend_button);
		right_button.setOnClickListener(this);
		title_center_txt.setText("批量添加维修工");

		TextView tv_right = (TextView) findViewById(R.id.right_text);
		tv_right.setText("提交");
		tv_right.setTextColor(Color.WHITE);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
	}

	private void initViews() {
		// With no workers passed in, listView and adapter are left unset.
		if (updata2 == null) {
			return;
		}
		updata = new ArrayList<TeamWorker>();
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new TeamWorker2Adapter(this, updata2,
				new OnAdapterClickListener() {
					@Override
					public void onClick(Object item, final int position, int action) {
						// Action 0 edits the work type through a text dialog, and an empty entry
						// keeps the old value. Action 1 opens the price picker in mode 1 with the
						// row index, and that index comes back in onActivityResult.
						if (action == 0) {
							//修改工种
							SimpleInputDialog(context, "请输入工种", "", "",
									new NormalActivity.OnDialogClick() {
										@Override
										public void onClick(String value) {
											if (!TextUtils.isEmpty(value)) {
												updata2.get(position).setWorkType(value);
												adapter.notifyDataSetChanged();
											}
										}
									}, -1);
						} else if (action == 1) {
							//修改工价
							Intent intent = new Intent();
							intent.setClass(context, SchoolRepairPriceActivity.class);
							intent.putExtra("index", position);
							intent.putExtra("type", 1);
							intent.putExtra("title", "请选择维修工级别");
							startActivityForResult(intent, 1101);
						}
					}
				});
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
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
		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// The one swipe item deletes the row at that position from updata2, so the removed worker
		// is also left out of the submitted batch.
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				Logs.log("size="+updata2.size()+"  p="+position);
				updata2.remove(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_text:
		case R.id.title_left_img_btn:
			finish();
			break;
        // The right-hand text button submits the batch.
        case R.id.right_text:
			updateWorker();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned index picks the row that receives the chosen Labor. An index of -1, meaning
		// none came back, changes nothing.
		if (requestCode == 1101 && resultCode == 1102) {
			int index = data.getIntExtra("index", -1);
			Labor labor = (Labor) data.getExtras().getSerializable("item");
			if (index!=-1) {
				updata2.get(index).setLabor(labor);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 更新维修工
	 */
	private void updateWorker() {
		// A missing or empty list only shows a toast and keeps the activity open.
		if (updata2 == null || updata2.size() == 0) {
			showCustomToast("人员为空");
			return;
		}
		// Cleared first so that repeated submits do not append duplicates.
		updata.clear();
		for (TeamWorker workers : updata2) {
			TeamWorker workers2 = new TeamWorker();
			workers2.setUserId(workers.getUserId());
			workers2.setPhone(workers.getPhone());
			workers2.setLabor(workers.getLabor());
			workers2.setUser(workers.getUser());
			workers2.setWorkType(workers.getWorkType());
			// laborId is copied from the chosen Labor only when one is set; otherwise the new
			// object keeps its default.
			if (workers.getLabor()!=null) {
				workers2.setLaborId(workers.getLabor().getId());
			}
			updata.add(workers2);
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller reads this list back under "updata" when it handles result code 1103.
		bundle.putSerializable("updata", (Serializable)updata);	
		intent.putExtras(bundle);
		setResult(1103, intent);
		finish();
	}

	private void startNofication() {
		Intent intent = new Intent("updateWorker");
		sendBroadcast(intent);
	}

	private void getData() {
		
	}

}
