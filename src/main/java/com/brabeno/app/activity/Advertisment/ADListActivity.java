/*
 * Shows the user's welcome ads in a swipeable list, with edit and delete actions on each row and
 * an add button that opens ADAddActivity. Each onResume calls getData, which requests every ad for
 * the stored user and token ids and refills adList in place. The adapter holds that same list
 * object, so notifyDataSetChanged is enough to redraw the rows. Delete first asks for
 * confirmation, then sends a DELETE request with the ad id and reloads through getData when the
 * server answers code 200.
 */
package com.brabeno.app.activity.Advertisment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.WelcomeAd;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADListActivity extends NormalActivity {
	private XSwipeMenuListView listView;

	private LinearLayout btnAdd;
	private WelcomeAdAdapter adAdapter;
	/**
	 * Shared with adAdapter and never reassigned here, so clearing and refilling it in getData is
	 * what changes the rows on screen.
	 */
	private List<WelcomeAd> adList = new ArrayList<WelcomeAd>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adlist);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes ads added or edited in ADAddActivity show up when the
		// user comes back.
		getData();
	}

	private void initViews() {
		btnAdd = (LinearLayout) findViewById(R.id.add_layout);
		btnAdd.setOnClickListener(this);

		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		// Pull gestures are off, so the list only reloads on resume or after a successful delete.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adAdapter = new WelcomeAdAdapter(context, adList);
		listView.setAdapter(adAdapter);

		// The order of addMenuItem calls sets the menu indices that the click listener switches
		// on.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				openItem.setWidth(dp2px(90));
				openItem.setTitle("编辑");
				openItem.setTitleSize(14);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);

				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		// listen for swipe menu item clicks: 0 = edit, 1 = delete
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The ad is captured as final so the dialog's ok button deletes the row picked at
				// swipe time, even if adList is reloaded before the user confirms.
				final WelcomeAd ad = adList.get(position);
				switch (index) {
					case 0:
						Intent intent = new Intent(context, ADAddActivity.class);
						// Passing the ad as an extra tells ADAddActivity to edit it; the add
						// button sends no extra. Putting it in an Intent needs WelcomeAd to be
						// Serializable or Parcelable.
						intent.putExtra("ad",ad);
						startActivity(intent);
						break;
					case 1:
						CustomDialog(context, "提示", "是否删除该条广告？", 0);
						// okButton, cancelButton and dialog are inherited fields used right after
						// CustomDialog is called. Setting the listener again replaces the previous
						// one, so each confirmation is bound to the ad just swiped.
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doDeleteAd(ad);
								dialog.dismiss();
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
	}

	private void getData() {
		// With no connection only a toast is shown and the current rows stay as they are.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A cache expiry of 0 keeps this GET from being answered from the HTTP cache, which
			// could bring back an ad that was just deleted.
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.AD_GET_ALL;
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			httpUtils.send(HttpRequest.HttpMethod.GET,
					url,
					params,new RequestCallBack<Object>(){
						@Override
						public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
							String json = objectResponseInfo.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(json);
								// optInt returns 0 when code is missing, so such a reply takes the
								// error branch and shows "0 " followed by the message.
								int code = jsonObject.optInt("code");
								if (code == 200) {
									// A missing or non-array body throws JSONException; the catch
									// below hides the spinner and leaves the list unchanged.
									JSONArray jsonArray = jsonObject.getJSONArray("body");
									List<WelcomeAd> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), WelcomeAd.class);
									stopProcess();
									// Clearing before adding means an empty or null result empties
									// the list. For example, after deleting the last ad the body
									// is [], adList ends with 0 items, and getCount returns 0.
									adList.clear();
									if (list != null && list.size() > 0) {
										adList.addAll(list);
									}
									adAdapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code") +" "+jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}


						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		}else{
			showCustomToast("网络未连接");
		}
	}


	/**
	 * Unlike getData, this makes no network check; a failed connection reaches onFailure instead.
	 */
	private void doDeleteAd(WelcomeAd ad) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", ad.getId());
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.AD_DELETE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The spinner is hidden before parsing so it also goes away if the reply is not
				// JSON. On a 200 reply, getData shows it again while it reloads.
				stopProcess();
				Log.d("Info", "welcomeAd do delete***" + responseInfo.result);
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						showCustomToast("已删除");
						getData();
					} else {
						showCustomToast(jsonObject.optInt("code") +" "+jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// super.onClick runs first, so click handling from NormalActivity still applies.
		if (view.getId() == R.id.add_layout) {
			Intent intent = new Intent(context, ADAddActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Binds each WelcomeAd to one row of welcomead_list_item.
	 */
	class WelcomeAdAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<WelcomeAd> list;
		private Context context;

		public WelcomeAdAdapter(Context mContext, List<WelcomeAd> mList) {
			this.inflater = LayoutInflater.from(mContext);
			this.context = mContext;
			this.list = mList;
		}

		public List<WelcomeAd> getList() {
			return list;
		}

		/**
		 * After this call the adapter no longer shares adList, so later in-place changes made by
		 * getData would not reach it.
		 */
		public void setList(List<WelcomeAd> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows rather than failing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int i) {
			return list == null ? null : list.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as the item id.
			return list == null ? 0 : i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder = new ViewHolder();
			// New rows are inflated and their views looked up once, then kept in the tag. Recycled
			// rows get their holder back from the tag.
			if (view == null) {
				view = this.inflater.inflate(R.layout.welcomead_list_item, viewGroup, false);
				holder.index = (TextView) view.findViewById(R.id.item_index);
				holder.pic = (ImageView) view.findViewById(R.id.pic);
				holder.starttime = (TextView) view.findViewById(R.id.start_date);
				holder.endtime = (TextView) view.findViewById(R.id.end_date);
				holder.duringtime = (TextView) view.findViewById(R.id.during_time);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			WelcomeAd ad = list.get(i);
			// The shown index is 1-based: position 0 displays "1". Concatenating with "" makes a
			// String, so setText(int) never treats the number as a resource id.
			holder.index.setText(""+(i+1));
			final String picurl = ad.getImageUrl();
			// A null or empty url sets the placeholder explicitly, which also replaces any image
			// left on a recycled row.
			if(!TextUtils.isEmpty(picurl)) {
				ImageLoader.getInstance().displayImage(picurl, holder.pic, App
						.getImageLoaderDisplayOpition());
			}else{
				holder.pic.setImageResource(R.drawable.ic_empty);
			}
			holder.starttime.setText(ad.getStartTime());
			holder.endtime.setText(ad.getEndTime());
			// The "" prefix makes a String so a numeric duration goes to setText(CharSequence) and
			// is not taken as a resource id.
			holder.duringtime.setText(""+ad.getDuration());

			return view;
		}

		class ViewHolder {
			public TextView index;
			public ImageView pic;
			public TextView starttime;
			public TextView endtime;
			public TextView duringtime;
		}
	}
}
