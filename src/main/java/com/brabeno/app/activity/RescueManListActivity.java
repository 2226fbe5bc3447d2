/*
 * Shows the helpers attached to one alarm in a pull-to-refresh list. The alarm id comes from the
 * starting Intent, and getRescueMan fetches that alarm's helpers behind a progress dialog,
 * appending parsed AlarmHelper items to mDatas, which RescueAdapter renders. Pull-to-refresh
 * clears mDatas and fetches again, guarded by isRefresh; load-more only waits and then ends the
 * footer with a toast. Each row shows avatar, name, status and relative time, and its call text
 * dials the helper's phone.
 */
package com.brabeno.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.AlarmHelper;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AlarmHelperUtil;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RescueManListActivity extends NormalActivity  implements View.OnClickListener,
		XListView.IXListViewListener {
	Context mContext;
	List<AlarmHelper>mDatas = new ArrayList<AlarmHelper>();
	LayoutInflater mInflater;
	XListView mListView;
	RescueAdapter adapter;
	double longitude,latitude;
	String alarmId;
	ProgressDialog dialog;
	/**
	 * True only while a pull-to-refresh request is in flight; both callbacks then stop the refresh
	 * header and reset it, and the first load runs with false, so it leaves the header alone.
	 */
	boolean isRefresh =false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rescue_manlist);
		mContext = this;
		mInflater = LayoutInflater.from(mContext);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		latitude = getIntent().getDoubleExtra("latitude", 0);
		alarmId = getIntent().getStringExtra("alarmId");
		initTitle();
		mListView = (XListView) findViewById(R.id.rescueMan_list_men);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setmColumnNumber(1);
		adapter = new RescueAdapter();
		mListView.setAdapter(adapter);
		// One ProgressDialog is reused for every request.
		dialog = new ProgressDialog(mContext);
		getRescueMan(Config.GET_ALARM_HELPER_LIST);
	}
	private void initTitle() {
		ImageButton backBtn = (ImageButton) findViewById(R.id.imgBtn_back);
		TextView right = (TextView)findViewById(R.id.title_lefttext);
		TextView content = (TextView) findViewById(R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		right.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
		content.setTextSize(18);
		content.setTextColor(Color.WHITE);
		content.setText("救助人列表");
		backBtn.setOnClickListener(this);
		right.setOnClickListener(this);
	}
	
	private void getRescueMan(String url){
		// Without a network the method returns before the dialog is shown, so no callback runs.
		if (!NetworkState.hasInternet(RescueManListActivity.this)) {
			ToastUtil.showS(mContext, "当前无可用网络");
			return;
		}
		dialog.setMessage("正在搜索");
		dialog.show();
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("alarmId", alarmId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, rp,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> resp) {
						dialog.dismiss();
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
						}
						String response = resp.result.toString();
						try {
							JSONObject json = new JSONObject(response);
							// Code 200 with a non-empty body list appends to mDatas; code 200 with
							// no body or an empty list shows a no-helpers toast; any other code
							// toasts the server message. A JSONException is only printed, after
							// the dialog and header have already been stopped.
							if (json.optInt("code") == 200) {
								if (json.has("body")) {
									List<AlarmHelper> list = JSONBuilder
											.getBuilder().jsonToObjects(
													json.getString("body"),
													AlarmHelper.class);
									if (list.size() > 0) {
										// Items are appended; onRefresh empties mDatas first, so a
										// refresh does not duplicate rows.
										mDatas.addAll(list);
										adapter.notifyDataSetChanged();
									}else{
										ToastUtil.showL(mContext, "暂时还没有参加的救助人");
									}
								}else{
									ToastUtil.showL(mContext, "暂时还没有参加的救助人");
								}

							} else {
								ToastUtil.showL(mContext, json.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
						}
						ToastUtil.showL(mContext, "查找失败");
					}
				});
	}
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(RescueManListActivity.this)) {
			ToastUtil.showS(mContext, "当前无可用网络");
			mListView.stopRefresh();
			return;
		}
		// A second pull while one is running is ignored; clearing mDatas and notifying before the
		// request makes the old rows disappear at once.
		if (!isRefresh) {
			isRefresh = true;
			mDatas.clear();
			adapter.notifyDataSetChanged();
			getRescueMan(Config.GET_ALARM_HELPER_LIST);
		}
	}
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(RescueManListActivity.this)) {
			ToastUtil.showS(mContext, "当前无可用网络");
			mListView.stopLoadMore();
			return;
		}
		// 列表不分页，延时后提示没有更多数据
		new Thread() {
			// The wait runs off the main thread and hands back through mHandler because the toast
			// and stopLoadMore touch views.
			public void run() {
				try {
					sleep(500);
					mHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			};
		}.start();
	}



	/**
	 * Created with the activity on the main thread; message 0 from onLoadMore shows the no-more
	 * toast and stops the footer.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				ToastUtil.showL(mContext, "没有数据了");
				mListView.stopLoadMore();

			}
		}

	};

	class RescueAdapter extends BaseAdapter {

		/**
		 * Caches a row's views so recycled rows skip findViewById; stored as the row view's tag.
		 */
		class ViewHolder {
			public ImageView headImg;
			public TextView nickName,hlper_state,helper_time,callTxt;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int mPosition, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means a new row to inflate and cache; otherwise the cached holder
			// is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.listitem_rescue_man, null);
				holder.headImg = (ImageView) convertView
						.findViewById(R.id.rescureMainList_img_headImg);
				holder.nickName = (TextView) convertView
						.findViewById(R.id.rescureMainList_txt_nickName);
				holder.hlper_state = (TextView) convertView
						.findViewById(R.id.alarm_helper_state);
				holder.helper_time = (TextView)convertView
						.findViewById(R.id.alarm_helper_time);
				holder.callTxt = (TextView)convertView.findViewById(R.id.rescureMainList_txt_call);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			User u = mDatas.get(mPosition).getUser();
			// 显示头像
			if (u != null&&mDatas.get(mPosition).getUser().getSmallPortrait()!=null&&!"".equals(mDatas.get(mPosition).getUser().getSmallPortrait())) {
				ImageLoader.getInstance().displayImage(
						mDatas.get(mPosition).getUser().getSmallPortrait(),
						holder.headImg, App.getImageLoaderDisplayOpition());
			}
			holder.nickName.setText(mDatas.get(mPosition).getNickName()!=null?mDatas.get(mPosition).getNickName():"");
			AlarmHelperUtil.showAlarmHelperStateByState(mDatas.get(mPosition).getStatus(),holder.hlper_state);
			// Uses updateTime when present, else createTime, and shows it relative to now.
			String time = mDatas.get(mPosition).getUpdateTime() == null ? mDatas.get(mPosition).getCreateTime() : mDatas.get(mPosition).getUpdateTime();
			holder.helper_time.setText(TimeUtils.getBeforeTimeFromNow(time));
			// A new listener is set on every bind, so a recycled row dials the helper at its
			// current position; a missing user or blank phone shows a toast instead.
			holder.callTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					User helperUser = mDatas.get(mPosition).getUser();
					String phone = helperUser != null ? helperUser.getPhone() : null;
					if (phone == null || phone.trim().length() == 0) {
						ToastUtil.showS(mContext, "电话号码有误");
						return;
					}
					dialTelephone(phone);
				}
			});
			return convertView;
		}

	}

	/**
	 * Only the back image is handled; title_lefttext also routes here but matches no case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_back:
			finish();
			break;
		}
	}
}
