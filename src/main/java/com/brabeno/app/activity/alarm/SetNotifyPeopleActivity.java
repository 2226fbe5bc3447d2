/*
 * Shows and edits the list of people who receive emergency alarm notifications, optionally scoped
 * to a college passed in the launching intent. onCreate registers a broadcast receiver, builds the
 * title bar and swipe list, then fetches the list. Later reloads (pull-down, a successful add or
 * delete, or the UPDATE_NOTIFIER_LIST_ACTION broadcast) go through onRefresh, which resets the
 * page and calls getMyNotifier again. Without a college, adding goes through a friend picker whose
 * result is filtered against mList in onActivityResult and posted by AddNotifier. The isRefresh
 * and isLoadMore flags tell the shared fetch callback whether to replace or append results and
 * which list indicator to stop.
 */
package com.brabeno.app.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributePeopleMgrMenuActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectFriendsActivity;
import com.brabeno.app.model.AlarmNotifier;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 报警设置通知人页面
 *
 */
public class SetNotifyPeopleActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,View.OnClickListener {

	/* 上下文 */
	private Context mContext;
	/* 列表控件 */
	private XSwipeMenuListView mListView;
	/* 列表适配器 */
	private NotifyPeopleAdapter mAdapter;
	/* 报警人实体 */
	private List<AlarmNotifier> mList = new ArrayList<AlarmNotifier>();
	/* 刷新 */
	private boolean isRefresh = false;
	/**
	 * Set before a fetch and cleared in each branch of getMyNotifier's callbacks; when set,
	 * results are appended to mList instead of replacing it.
	 */
	private boolean isLoadMore = false;
	/**
	 * Reset to 1 by onRefresh and decremented when a load-more fetch fails; getMyNotifier does not
	 * send it with the request.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	private int totalPage = 0;
	/* 广播接收类 */
	private RefreshBroadcastReciver mBroadcastReciver = new RefreshBroadcastReciver();
	/* 广播刷新报警通知人动作 */
	public static final String UPDATE_NOTIFIER_LIST_ACTION = "com.brabeno.refresh.alarmnotifier";
	//学校id，不为空时按学校设置报急人
	private String collegeId;
	/**
	 * Only read when the add button forwards it to the distribution screen.
	 */
	private String collegeName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notify_people_layout);
		// Registered once per created activity and unregistered in onDestroy.
		registerReceiver();
		mContext = this;
		// Both extras may be absent; a null or empty collegeId makes requests omit the collegeId
		// parameter and makes the add button open the friend picker.
		collegeId=getIntent().getStringExtra("collegeId");
		collegeName=getIntent().getStringExtra("collegeName");
		initTitle();
		initView();
		// Set so the first response replaces mList; this first load skips the network check that
		// onRefresh makes.
		isRefresh = true;
		getMyNotifier();
	}
	
	/* 注册广播接收器 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_NOTIFIER_LIST_ACTION);
		registerReceiver(mBroadcastReciver, filter);
	}
	
	private void initTitle() {
		ImageButton rightBackImageButton = (ImageButton) findViewById(R.id.ImageButtonLeft);
		rightBackImageButton.setVisibility(View.VISIBLE);
		
		// The title view id comes from the Rong IM kit's resource class, not the app's own.
		TextView mTextViewTitle = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		mTextViewTitle.setVisibility(View.VISIBLE);
		mTextViewTitle.setTextSize(18);
		mTextViewTitle.setTextColor(0xffffffff);
		mTextViewTitle.setText("报急人设置");
		
		// The right-hand title slot is used as a text "add" button; its clicks, like the back
		// button's, reach this activity's onClick.
		TextView mTextViewAdd = (TextView) findViewById(R.id.ImageButtonRight);
		mTextViewAdd.setVisibility(View.VISIBLE);
		mTextViewAdd.setText("添加");
		mTextViewAdd.setTextSize(14);
		mTextViewAdd.setTextColor(0xffffffff);
		
		rightBackImageButton.setOnClickListener(this);
		mTextViewAdd.setOnClickListener(this);
	}

	private void initView() {
		mListView = (XSwipeMenuListView) findViewById(R.id.listview);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
		// Pull-up loading is off, so from this screen fetches are started through the isRefresh
		// path.
		mListView.setPullLoadEnable(false);
		SwipeMenuCreator mCreator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu mSwipeMenu) {
				// Rows of view type 0 get a single red delete item 90dp wide; any other view type
				// gets an empty menu.
				switch (mSwipeMenu.getViewType()) {
				case 0:
					SwipeMenuItem mDeleteItem = new SwipeMenuItem(
							getApplicationContext());
					mDeleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
							0x3F, 0x25)));
					mDeleteItem.setWidth(dp2px(90));
					mDeleteItem.setTitle("删除");
					mDeleteItem.setTitleSize(18);
					mDeleteItem.setTitleColor(Color.WHITE);
					mSwipeMenu.addMenuItem(mDeleteItem);
					break;
				}
			}
		};
		mListView.setMenuCreator(mCreator);
		mListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The row is captured now, so the confirm handler deletes this notifier by its
				// record id (getId), not its user id.
				final AlarmNotifier item = mList.get(position);
				switch (index) {
				case 0:
					// okButton, cancelButton and dialog are not declared in this class; their
					// listeners are attached right after CustomDialog, each time a delete is
					// chosen.
					CustomDialog(context, "提示", "确认删除该报急接收人？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							DelNotifier(item.getId());
						}
					});

					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});

		mAdapter = new NotifyPeopleAdapter();
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		// The parent's click handling runs before this switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ImageButtonLeft:
			finish();
			break;
		case R.id.ImageButtonRight:
			// Without a college, the picker receives the user ids of the current notifiers; for
			// example, two notifiers with user ids a and b give {"a","b"}. Request code 300 is
			// matched in onActivityResult.
			if(TextUtils.isEmpty(collegeId)){
				String []ids=new String[mList.size()];
				for (int i = 0; i < mList.size(); i++) {
					ids[i]=mList.get(i).getUserId();
				}
				Intent intent1=new Intent(this, SelectFriendsActivity.class);
				intent1.putExtra("ids", ids);
				startActivityForResult(intent1, 300);
			}else{
				//有学校时跳到人员分配管理界面
				startActivity(new Intent(this, DistributePeopleMgrMenuActivity.class).putExtra("collegeId", collegeId).putExtra("collegeName", collegeName).putExtra("fromNotifierSet", true));
			}
			
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only picker results with RESULT_OK are handled.
		if (requestCode == 300&&resultCode==RESULT_OK) {
			String friendIds=data.getStringExtra("friendIds");
			if(friendIds!=null&&!"".equals(friendIds)){
				List<String>idsList=new ArrayList<String>();
				String []ids= friendIds.split(",");
				// ids2 is a fixed-size view of the split array. It drives the loop while idsList
				// shrinks, so removals never shift the indices being walked.
				List<String> ids2 = Arrays.asList(ids);
				for (int i = 0; i < ids.length; i++) {
					idsList.add(ids[i]);
				}
				// 去掉已经是报急通知人的用户
				for (int i = 0; i < ids2.size(); i++) {	
					String id=ids2.get(i);
					// Example: friendIds "a,b,c" with a notifier whose user id is b leaves idsList
					// as [a, c]; remove(Object) drops only the first match.
					for (int j = 0; j < mList.size(); j++) {
						if(id.equals(mList.get(j).getUserId())){
							idsList.remove(id);
							Log.i("remove", id);
							Log.i("ids", ids2.toString());
						}
					}
				}
				// If every picked user is already a notifier, no request is sent.
				if(idsList.size()>0){
					StringBuffer sb=new StringBuffer();
					for(String id:idsList){
						// Builds a string with a trailing comma, such as "a,c,"; AddNotifier's
						// split drops the trailing empty string, giving [a, c].
						sb.append(id+",");
					}
					Log.i("ids", sb.toString());
					AddNotifier(sb.toString());
				}
			}
		}
	}
	
	/**
	 * Posts the picked user ids as a JSON body built from IdsVo. Token and user id go as query
	 * parameters, and collegeId is added only when set.
	 */
	private void AddNotifier(String ids){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		if(!TextUtils.isEmpty(collegeId)){
			params.addQueryStringParameter("collegeId", collegeId);
		}
		try {
			if(!TextUtils.isEmpty(ids)){
				IdsVo idsVo=new IdsVo();
				// An id string without a comma is wrapped in a one-element list; "a" gives [a] and
				// "a,c," gives [a, c].
				if(ids.contains(",")){
					idsVo.setIds(Arrays.asList(ids.split(",")));
				}else{
					idsVo.setIds(Arrays.asList(new String[]{ids}));
				}
				String idsValue=JSONBuilder.getBuilder().toJson(idsVo);
				// If the encoding fails, the trace is only printed and the request is still sent
				// without a body.
				StringEntity se=new StringEntity(idsValue, "utf-8");
				params.setHeader("Content-Type","application/json");
				
				params.setBodyEntity(se);
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpUtils mHttpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps a cached response from being reused for this call.
		mHttpUtils.configDefaultHttpCacheExpiry(0);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_NOTIFIER_TO_ALARM,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Progress is stopped first in both callbacks, so the spinner from
						// showProcess closes whatever the outcome.
						stopProcess();
						String responseText = responseInfo.result;
						try {
							JSONObject json = new JSONObject(responseText);
							if (json.getInt("code") == 200) {
								ToastUtil.showS(mContext, "增加报急通知人成功");
								// A success reloads the list through onRefresh, which also checks
								// the network.
								onRefresh();
							}else if (json.getInt("code") == 10509) {
								ToastUtil.showS(mContext, "用户已经是报急通知人");
							} else {
								ToastUtil.showS(mContext, "增加报急通知人失败");
							}
						} catch (Exception e) {
							ToastUtil.showS(mContext, "增加报急通知人失败:"+e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "增加报急通知人失败："+s);
					}
				});
	}
	
	/* 删除报急通知人 */
	private void DelNotifier(String id) {
		// Sends the notifier's record id as a query parameter with DELETE; a 200 code reloads the
		// list and anything else only shows a toast.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("id", id);
		HttpUtils mHttpUtils = HttpTools.getHttpUtils();
		mHttpUtils.configDefaultHttpCacheExpiry(0);
		mHttpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_NOTIFIER_TO_ALARM,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String responseText = responseInfo.result;
						try {
							JSONObject json = new JSONObject(responseText);
							if (json.getInt("code") == 200) {
								ToastUtil.showS(context, "删除报急通知人成功");
								onRefresh();
							} else {
								ToastUtil.showS(context, "删除报急通知人失败");
							}
						} catch (Exception e) {
							ToastUtil.showS(context, "删除报急通知人失败:"+e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(context, "删除报急通知人失败："+s);
					}
				});
	}

	/* 获取报急通知人 */
	private void getMyNotifier() {
		// Unlike add and delete, this call takes the user id from TOKENINFO rather than USERINFO.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if(!TextUtils.isEmpty(collegeId)){
			params.addQueryStringParameter("collegeId", collegeId);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_NOTIFIER_TO_ALARM, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("code") == 200) {
						List<AlarmNotifier> list = JSONBuilder.getBuilder().jsonToObjects(
								json.getString("body"), AlarmNotifier.class);
						// A non-empty body replaces mList on refresh or extends it on load-more,
						// then redraws once.
						if (list != null && list.size() > 0) {
							if (isRefresh) {
								mList.clear();
								mList.addAll(list);
								mListView.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								mList.addAll(list);
								mListView.stopLoadMore();
								isLoadMore = false;
							}
							mAdapter.notifyDataSetChanged();
						} else {
							if (isRefresh) {
								mListView.stopRefresh();
								isRefresh = false;
								mList.clear();
			                    mAdapter.notifyDataSetChanged();
							}
							if (isLoadMore) {
								mListView.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					} else {
						// A non-200 code shows the server message and stops the indicators; mList
						// keeps its previous rows.
						showCustomToast(json.optString("message"));
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							mListView.stopLoadMore();
							isLoadMore = false;
						}
					}
				} catch (Exception e) {
					// Parse or mapping errors take the same path as a non-200 code, with a generic
					// message.
					if (isRefresh) {
						mListView.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						currentPage--;
						mListView.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Both flags are reset so that the next refresh starts clean.
				if (isRefresh) {
					mListView.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					currentPage--;
					mListView.stopLoadMore();
					isLoadMore = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}

	/* 下拉刷新 */
	@Override
	public void onRefresh() {
		// Without a network, no request is made and the flags are left unchanged.
		if (!NetworkState.hasInternet(this)) {
			this.showCustomToast("当前无可用网络");
			return;
		} else {
			isRefresh = true;
			// The page counter restarts at 1 on every reload.
			currentPage = 1;
			getMyNotifier();
		}
	}

	/* 上拉加载更多 */
	@Override
	public void onLoadMore() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is set at declaration, so this check always passes and unregistering pairs
		// with registerReceiver in onCreate.
		if (mBroadcastReciver != null)
			unregisterReceiver(mBroadcastReciver);
	}

	/* 列表适配器 */
	class NotifyPeopleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads mList directly, so calling notifyDataSetChanged after changing mList is enough
			// to redraw.
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their views; only a new row is inflated, with no parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.my_notifier_item_layout, null);
			}
			// The colour is set on every bind because recycled rows carry the old one; position 0
			// is grey and position 1 is white.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}

			TextView mTextViewIndex = (TextView) convertView.findViewById(R.id.sort_text);
			CircleImageView mImageViewPortrait = (CircleImageView) convertView
					.findViewById(R.id.photo_img);
			TextView mTextViewName = (TextView) convertView.findViewById(R.id.name_text);
			TextView mTextViewGender = (TextView) convertView.findViewById(R.id.sex_text);
			TextView mTextViewPhone = (TextView) convertView.findViewById(R.id.phone_text);
			AlarmNotifier notifier = mList.get(position);
			// Shows a 1-based index: position 0 displays "1".
			mTextViewIndex.setText(position + 1 + "");
			if (notifier.getSmallPortrait() != null) {
				ImageLoader.getInstance().displayImage(
						notifier.getSmallPortrait(), mImageViewPortrait, App
								.getPortraitImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,
						mImageViewPortrait);
			}
			mTextViewName.setText(notifier.getName());
			// A sex of "0" shows female (女); any other value shows male (男).
			mTextViewGender.setText(notifier.getSex().equals("0") ? "女" : "男");
			mTextViewPhone.setText(notifier.getPhone());
			return convertView;
		}

	}
	
	/**
	 * Holds the id list that AddNotifier turns into the JSON request body.
	 */
	class IdsVo implements Serializable{
		private List<String> ids;

		public List<String> getIds() {
			return ids;
		}

		public void setIds(List<String> ids) {
			this.ids = ids;
		}
	}
	
	/* 广播接收器 */
	private class RefreshBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads through onRefresh, so the network check applies here too.
			if (intent.getAction().equals(UPDATE_NOTIFIER_LIST_ACTION)) {
				onRefresh();
			}
		}

	}

}
