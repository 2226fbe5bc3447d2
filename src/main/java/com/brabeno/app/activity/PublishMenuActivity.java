/*
 * Shows a grid of publish shortcuts, one per college module, and sends the user to the screen for
 * the chosen module. The module list comes from App.moduleSetList, or from a GET request when that
 * list is empty. In both cases, handler message 100 fills the grid through MenuAdapter with an
 * entry layout animation. Each cell's click listener first checks the module's PostAuthResult. If
 * posting is allowed, it plays the exit animation, fades the root view, starts the target activity
 * and finishes. Otherwise it shows showAuthResultDialog. Tapping the background or a grid item
 * only plays the exit and finishes.
 */
package com.brabeno.app.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.NewSchoolRepairAddActivity;
import com.brabeno.app.activity.Feedback.FWJDReleaseActivity;
import com.brabeno.app.activity.FileShare.AddFileActivity;
import com.brabeno.app.activity.Lost.Activity_shiwuzhaoling;
import com.brabeno.app.activity.SchoolActivity.CreateActActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_FleaMarket;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.bulletin.PublishBulletinActivity;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublishMenuActivity extends NormalActivity implements
		View.OnClickListener {
	private static final String TAG = PublishMenuActivity.class.getSimpleName();
	/**
	 * Holds one cell per visible module. Its adapter is replaced rather than updated, because
	 * assigning a fresh adapter is what makes the layout animation set just before it play again.
	 */
	private GridView menuGrid;
	/**
	 * Root layout of the screen. A tap on it dismisses the menu, and every dismissal animates its
	 * alpha from 1 to 0.
	 */
	private LinearLayout rootView;
	/**
	 * Message 100 is the only one handled. The entry layout animation is set before the adapter so
	 * that it runs as the new adapter's cells are laid out.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 100){
				menuGrid.setLayoutAnimation(getAnimationController());
				MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
				menuGrid.setAdapter(adapter);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_menu);
		menuGrid = (GridView) findViewById(R.id.menu_grid);
		rootView = (LinearLayout) findViewById(R.id.root_view);
		// With a cached module list, the grid is filled 200 ms later through message 100. With an
		// empty list, a progress indicator is shown and the list is fetched; the fetch posts the
		// same message on success.
		if(App.moduleSetList.size()>0){
			handler.sendEmptyMessageDelayed(100, 200);
		} else {
			showProcess();
			getHomeDataByCollegeId();
		}
		
		// Picking a grid item does not open anything. It only plays the exit animation and closes
		// this screen, like a tap on the background.
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menuGrid.setLayoutAnimation(getExitAnimationController());
				MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
				menuGrid.setAdapter(adapter);
				// The fade lasts 500 ms. The thread below finishes the activity after 400 ms, so
				// the screen closes just before the fade fully ends.
				ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
						.setDuration(500).start();
				// The delay runs on a separate thread so that the UI thread stays free to run the
				// exit and fade animations meanwhile.
				Thread thread = new Thread() {
					public void run() {
						try {
							sleep(400);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				};
				thread.start();
			}
		});
		// Same dismissal sequence as the grid item click: exit layout animation, 500 ms fade,
		// finish after 400 ms.
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuGrid.setLayoutAnimation(getExitAnimationController());
				MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
				menuGrid.setAdapter(adapter);
				ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
						.setDuration(500).start();
				Thread thread = new Thread() {
					public void run() {
						try {
							sleep(400);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				};
				thread.start();
			}
		});
	}
	
	/**
	 * Requests the college's module data with the current user's id and college id as query
	 * parameters. On a 200 code, it passes the JSON body to App.getMenuList and then posts message
	 * 100 to fill the grid.
	 */
	private void getHomeDataByCollegeId() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps xUtils from answering this GET from its HTTP cache, so each
		// request goes to the server.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_HOME_DATA_BY_COLLEGE_ID, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// For any code other than 200, message 100 is not posted and the grid
							// stays empty. Only the progress indicator is stopped.
							if (jsonObject.getInt("code") == 200) {
								App.getMenuList(jsonObject.getString("body"));
								stopProcess();
								handler.sendEmptyMessageDelayed(100, 200);								
							}
							stopProcess();
						} catch (Exception e) {
							e.printStackTrace();
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
					}
				});
	}

	/**
	 * Builds the entry animation for the grid cells: each cell slides in from the lower right
	 * while shrinking from 1.5x to normal size.
	 */
	private LayoutAnimationController getAnimationController() {
		// false lets each child animation keep its own interpolator, so only the slide overshoots.
		AnimationSet set = new AnimationSet(false);

		// The start offset is 0.8 of the parent's width and height and the end offset is 0 of the
		// cell's own size. A cell therefore starts far down and right and settles in its normal
		// place.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new OvershootInterpolator());
		set.addAnimation(animation);

		// Scales from 1.5x to 1.0x about the cell's centre (pivot 0.5, 0.5 of its own size), over
		// the same 500 ms as the slide.
		animation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(500);
		animation.setRepeatMode(Animation.REVERSE);
		set.addAnimation(animation);

		// The delay is a fraction of the set's 500 ms duration, so each cell starts 50 ms after
		// the previous one. With six cells, the last one starts at 250 ms and ends at 750 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.1f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * Builds the exit animation, the reverse of the entry: each cell fades to transparent, drops
	 * 0.8 of the parent's size toward the lower right with a bounce, and shrinks to nothing about
	 * its centre.
	 */
	private LayoutAnimationController getExitAnimationController() {
		AnimationSet set = new AnimationSet(false);

		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.8f);
		animation.setDuration(500);
		animation.setInterpolator(new BounceInterpolator());
		set.addAnimation(animation);

		animation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(500);
		animation.setRepeatMode(Animation.REVERSE);
		set.addAnimation(animation);
		// fillAfter keeps the cells in their faded, shrunken end state. Without it, they would
		// reappear at full size before the activity finishes.
		set.setFillAfter(true);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.1f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * Adapter over a fixed list of modules. Every instance in this class is built from
	 * getVisibleMenu, so every item has a non-null getEnable() result.
	 */
	class MenuAdapter extends BaseAdapter {
		private List<CollegeModuleSet> moduleSetList;

		public MenuAdapter(List<CollegeModuleSet> moduleSetList) {
			this.moduleSetList = moduleSetList;
		}

		@Override
		public int getCount() {
			return moduleSetList.size();
		}

		@Override
		public Object getItem(int position) {
			return moduleSetList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list position doubles as the item id. The ids are only stable while this
			// adapter's list is unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled cells are reused as they are. Each switch case below resets the label, icon
			// and click listener, so a reused cell shows the new module.
			if(view == null){
				view = LayoutInflater.from(PublishMenuActivity.this).inflate(R.layout.publish_menu_item_layout, null);
			}
			TextView btn = (TextView) view.findViewById(R.id.xiaohua_btn);
			final CollegeModuleSet collegeModuleSet = moduleSetList.get(position);
			// The module code picks the icon, label and target screen. Codes not listed here reach
			// the default branch and leave the cell as it was inflated or recycled.
			switch (collegeModuleSet.getModuleCode()) {
			case -1://校草
				view.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(
						R.drawable.xiaocao);
				// setCompoundDrawables draws a drawable within its own bounds. Without these
				// bounds set to the minimum size, the top icon would be drawn with zero size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("校草");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getEnable() is never null here because getVisibleMenu drops modules
						// whose enable result is null.
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						// Posting is allowed only when the inner enable value is exactly 1. A null
						// value or any other number shows the reason dialog instead.
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										// After a 100 ms pause, the target screen is started and
										// this menu is finished, both from the background thread.
										// The next screen opens while the 500 ms fade is still
										// running.
										sleep(100);
										// Module code -1 and code 27 open the same publishing
										// screen. They differ only in the "sex" extra, "0" here
										// and "1" for code 27. Both also set "fastpublish".
										startActivity(new Intent(context, PublishSchoolBeautyActivity.class)
										.putExtra("sex", "0").putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 37:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.xiaoyuangonggao_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("通知公告");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							// This entry does not animate or finish at once. It first asks, in an
							// action sheet, whether to post an external link or enter content
							// directly.
							showAddNoticeMenuDialog();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 2:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.dongtai);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("热门话题");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										sleep(100);
										startActivity(new Intent(PublishMenuActivity.this, PublishDynamicMainActivity.class)
										.putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 21:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.fuwujiandu_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("服务监督");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										sleep(100);
										startActivity(new Intent(PublishMenuActivity.this, FWJDReleaseActivity.class).putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 3:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.campus_view_ico);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("校景");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										sleep(100);
										startActivity(new Intent(PublishMenuActivity.this, PublishSchoolViewActivity.class).putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 5:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.xinxianshi);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("新鲜事");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							// Like the notice entry, this one opens an action sheet first. The
							// exit and finish happen only after an option is chosen.
							showAddFangleMenuDialog();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 10:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.biaobai);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("表白墙");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										sleep(100);
										startActivity(new Intent(PublishMenuActivity.this, SendExpressionActivity.class)
										.putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 24:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.xiaoyuanbaoxiu_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("在线报修");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										sleep(100);
										startActivity(new Intent(PublishMenuActivity.this, NewSchoolRepairAddActivity.class).putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 27:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.xiaohua);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("校花");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										sleep(100);
										// Same target as code -1, with "sex" set to "1".
										startActivity(new Intent(context, PublishSchoolBeautyActivity.class).putExtra("sex", "1").putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 52:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.file_share_menu);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("文献共享");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										sleep(100);
										// This is the only entry whose intent carries no
										// "fastpublish" extra.
										startActivity(new Intent(PublishMenuActivity.this, AddFileActivity.class));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 14:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.ershoushichang_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("二手市场");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										Intent intent = new Intent(PublishMenuActivity.this, Activity_FleaMarket.class);
										sleep(100);
										startActivity(intent.putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 15:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.shiwuzhaoling_publish);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("失物招领");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										Intent intent = new Intent(PublishMenuActivity.this, Activity_shiwuzhaoling.class);
										sleep(100);
										startActivity(intent.putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 12:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.huodong);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("校园活动");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										sleep(100);
										startActivity(new Intent(PublishMenuActivity.this, CreateActActivity.class).putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			case 13:
				view.setVisibility(View.VISIBLE);
				drawable = getResources().getDrawable(
						R.drawable.toupiao);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn.setCompoundDrawables(null, drawable, null, null);
				btn.setText("投票");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PostAuthResult alertResult = collegeModuleSet.getEnable();
						if(alertResult.getEnable() != null && alertResult.getEnable() == 1){
							menuGrid.setLayoutAnimation(getExitAnimationController());
							MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
							menuGrid.setAdapter(adapter);
							ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
									.setDuration(500).start();
							Thread thread = new Thread() {
								public void run() {
									try {
										sleep(100);
										startActivity(new Intent(PublishMenuActivity.this, CreateVoteActivity.class).putExtra("fastpublish", true));
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						} else {
							showAuthResultDialog(context, alertResult);
						}
					}
				});
				break;
			// Unknown module codes get no label, icon or click handling of their own.
			default:
				break;
			}
			return view;
		}
	}

	/**
	 * 新鲜事菜单
	 */
	private void showAddFangleMenuDialog() {
		// Shows an action sheet with two options: an external link (position 0) or direct entry of
		// text and images (position 1). Either choice plays the exit animation and closes this
		// menu.
		AlertView alertView = new AlertView("选择操作", null, "取消", null,
				new String[] { "引用外部链接", "直接录入图文" }, this, AlertView.Style.ActionSheet,
				new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// The exit animation and the delayed finish run before the switch, so they
						// happen for whatever position is delivered. Only positions 0 and 1 open a
						// screen.
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(adapter);
						ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
								.setDuration(500).start();
						Thread thread = new Thread() {
							public void run() {
								try {
									sleep(100);
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							};
						};
						thread.start();
						// The chosen screen starts right away on the click thread, while the
						// thread above finishes this menu 100 ms later.
						switch (position) {
						case 0:
							Intent intent = new Intent(context,
									SchoolNewsWebLinkActivity.class);
							startActivity(intent);
							break;
						case 1:
							startActivity(new Intent(context,
									SchoolNewsAddActivity.class)
									.putExtra("fastpublish", true));
							break;
						default:
							break;
						}
					}
				});
		alertView.show();
	}
	
	/**
	 * 校园公告菜单
	 */
	private void showAddNoticeMenuDialog() {
		// Same two-option flow as showAddFangleMenuDialog, but position 0 opens the bulletin link
		// screen and position 1 opens PublishBulletinActivity with "fastpublish".
		AlertView alertView = new AlertView("选择操作", null, "取消", null,
				new String[] { "引用外部链接", "直接录入图文" }, this, AlertView.Style.ActionSheet,
				new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						menuGrid.setLayoutAnimation(getExitAnimationController());
						MenuAdapter adapter = new MenuAdapter(getVisibleMenu());
						menuGrid.setAdapter(adapter);
						ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f)
								.setDuration(500).start();
						Thread thread = new Thread() {
							public void run() {
								try {
									sleep(100);
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							};
						};
						thread.start();
						switch (position) {
						case 0:
							Intent intent = new Intent(context,
									BulletinWebLinkActivity.class);
							startActivity(intent);
							break;
						case 1:
							startActivity(new Intent(context,
									PublishBulletinActivity.class)
									.putExtra("fastpublish", true));
							break;
						default:
							break;
						}
					}
				});
		alertView.show();
	}
	
	/**
	 * Keeps, in their original order, only the modules with display equal to 1 and a non-null
	 * enable result. For example, from [display 1 with enable set, display 0, display 1 with
	 * enable null], only the first module is kept.
	 */
	private List<CollegeModuleSet> getVisibleMenu(){
		List<CollegeModuleSet> list = new ArrayList<CollegeModuleSet>();
		for (CollegeModuleSet c : App.moduleSetList) {
			if(c.getDisplay() == 1 && c.getEnable() != null){
				list.add(c);
			}
		}
		return list;
	}
	
	/**
	 * Shows why posting is blocked, using the reason text from the PostAuthResult. The method is
	 * static and takes its Context explicitly, so it needs nothing from this activity's state.
	 */
	public static void showAuthResultDialog(final Context context, final PostAuthResult alertResult){
		String cancel = null;
		String[] others = null;
		// Auth type 1 adds a single extra button that leads to authentication, next to a cancel
		// button. Type 2 shows only a dismiss button with its own label. Any other type shows a
		// plain confirm button.
		if(alertResult.getAuthType() == 1){
			others = new String[] { "去认证" };
			cancel="取消";
		} else if(alertResult.getAuthType() == 2){
			cancel="朕已阅";
		} else {
			cancel="确定";
		}
		AlertView alertView = new AlertView("小的来报", alertResult.getReason(), cancel, null,
				others, context, AlertView.Style.Alert,
				new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						switch (position) {
						case 0:
							// Position 0 leads to AuthMgrActivity only for auth type 1, the only
							// case in which the extra button exists.
							if(alertResult.getAuthType() == 1){
								Intent inAuth = new Intent(context, AuthMgrActivity.class);
								context.startActivity(inAuth);
							}
							break;
						default:
							break;
						}
					}
				});
		alertView.show();
	}
}
