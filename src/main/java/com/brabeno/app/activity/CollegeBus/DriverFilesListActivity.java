/*
 * Shows a paged, pull-to-refresh list of drivers for the college held in
 * CollegeBusIndexActivity.collegeId. When started with the isSelect extra, it hands the tapped
 * driver back to the caller as the result; otherwise it opens the driver for viewing or editing.
 * getData loads page 1 and refills the shared driverInfoList, and getMoreData appends the page
 * named by pageNum. Both store totalPage and totalCount, which onLoadMore checks before asking for
 * another page. DriverInfoListAdapter renders driverInfoList directly, and doDelete reloads from
 * page 1 after a successful delete.
 */
package com.brabeno.app.activity.CollegeBus;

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
import android.widget.AdapterView;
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
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverFilesListActivity extends NormalActivity implements XSwipeMenuListView
		.IXListViewListener {
	private XSwipeMenuListView listView;
	private DriverInfoListAdapter adapter;
	/**
	 * Backing list, shared by reference with the adapter; it is cleared and refilled in place
	 * rather than replaced, so the adapter keeps reading the same object.
	 */
	private List<Driver> driverInfoList = new ArrayList<Driver>();
	/**
	 * Last page requested: reset to 1 by a full reload, raised by onLoadMore before getMoreData
	 * runs, and lowered again when that request fails.
	 */
	private int pageNum = 1;
	private TextView tv_title;
	/**
	 * Page count reported by the server. Starting at 1 means onLoadMore sends no request before
	 * the first response has arrived.
	 */
	private int totalPage = 1;
	private int totalCount = 1;
	private TextView btn_add, btn_clear;
	/**
	 * In select mode the swipe menu and add button give way to a clear button, and a tap returns
	 * the driver instead of opening its detail page.
	 */
	private boolean isSelect = false;
	//司机类型（-1为不筛选）
	private int selectType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_files_list);
		// Both extras are read before initViews so the mode is known while views and menus are set
		// up.
		isSelect = getIntent().getBooleanExtra("isSelect", false);
		selectType = getIntent().getIntExtra("selectType", -1);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate means drivers added or edited in
		// DriverFilesAddActivity appear once the user comes back.
		getData();
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.title_text);
		btn_add = (TextView) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		btn_clear = (TextView) findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(this);

		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new DriverInfoListAdapter(context, driverInfoList);
		listView.setAdapter(adapter);

		// Swipe menus exist only outside select mode; in select mode rows can only be tapped.
		if (!isSelect) {
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					SwipeMenuItem editItem = new SwipeMenuItem(context);
					editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
					editItem.setWidth(dp2px(90));
					editItem.setTitle("编辑");
					editItem.setTitleSize(14);
					editItem.setTitleColor(Color.WHITE);
					// Items are added in this order, so edit is menu index 0 and delete is index 1
					// in onMenuItemClick.
					menu.addMenuItem(editItem);

					SwipeMenuItem deletItem = new SwipeMenuItem(context);
					deletItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
					deletItem.setWidth(dp2px(90));
					deletItem.setTitle("删除");
					deletItem.setTitleSize(14);
					deletItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deletItem);
				}
			};
			listView.setMenuCreator(creator);
			listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
					// Final so the confirm button's listener can still read this driver after
					// onMenuItemClick has returned.
					final Driver dri = driverInfoList.get(position);
					switch (index) {
						case 0: //编辑
							startActivity(new Intent(context, DriverFilesAddActivity.class).putExtra("id", dri.getId()));
							break;
						case 1: // 删除
							// Confirming starts the delete and closes the dialog; cancelling only
							// closes it.
							CustomDialog(context, "提示", "是否删除该驾驶员？", 0);
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									doDelete(dri.getId());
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
		} else {
			btn_add.setVisibility(View.GONE);
			btn_clear.setVisibility(View.VISIBLE);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Driver driver = (Driver) parent.getItemAtPosition(position);
				if (isSelect) {
					Intent intent = new Intent();
					// The chosen Driver travels back in the result intent under the key selected,
					// which requires Driver to be storable as an intent extra.
					intent.putExtra("selected", driver);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Intent intent = new Intent(context, DriverFilesDetailActivity.class);
					intent.putExtra("id", driver.getId());
					startActivity(intent);
				}
			}
		});
	}

	private void getData() {
		// Without a connection no request is sent and the list keeps its current rows.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			// The type filter is sent only when the caller asked for one; -1 means all driver
			// types.
			if (selectType != -1) {
				params.addQueryStringParameter("type", selectType + "");
			}
			// Always asks for the first page, whatever pageNum holds.
			params.addQueryStringParameter("curPage", "1");
			httpUtils.send(HttpRequest.HttpMethod.GET,
					Config.GET_ALL_DRIVERS_PAGE,
					params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(result);
								int code = jsonObject.optInt("code");
								if (code == 200) {
									JSONObject bodyObj = jsonObject.getJSONObject("body");
									// optInt yields 0 when totalPage is missing; then pageNum 1 <
									// 0 is false and onLoadMore stops asking for pages.
									totalPage = bodyObj.optInt("totalPage");
									totalCount = bodyObj.optInt("totalCount");
									tv_title.setText("驾驶员档案(" + totalCount + ")");
									JSONArray array = bodyObj.getJSONArray("list");
									List<Driver> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
											Driver.class);
									stopProcess();
									// Old rows are dropped only after a successful parse, so an
									// error code or bad JSON leaves the previous list on screen.
									driverInfoList.clear();
									// Reset here as well so the next load-more asks for page 2.
									pageNum = 1;
									if (list != null && list.size() > 0) {
										driverInfoList.addAll(list);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Fetches the page pageNum already points to, because onLoadMore raises it first; the network
	 * check has also been done there.
	 */
	private void getMoreData() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		if (selectType != -1) {
			params.addQueryStringParameter("type", selectType + "");
		}
		params.addQueryStringParameter("curPage", pageNum + "");
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_ALL_DRIVERS_PAGE,
				params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						String result = response.result.toString();
						try {
							JSONObject jsonObject = new JSONObject(result);
							int code = jsonObject.optInt("code");
							if (code == 200) {
								JSONObject bodyObj = jsonObject.getJSONObject("body");
								totalPage = bodyObj.optInt("totalPage");
								totalCount = bodyObj.optInt("totalCount");
								tv_title.setText("驾驶员档案(" + totalCount + ")");
								JSONArray array = bodyObj.getJSONArray("list");
								List<Driver> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
										Driver.class);
								stopProcess();
								// An empty page leaves the list unchanged and only tells the user
								// there is no more data.
								if (list != null && list.size() > 0) {
									driverInfoList.addAll(list);
									adapter.notifyDataSetChanged();
								} else {
									showCustomToast("没有更多数据了");
								}
							} else {
								// Rolling back lets the next pull retry the same page instead of
								// skipping it: onLoadMore moves pageNum from 1 to 2, the server
								// answers with an error, pageNum returns to 1, and the next pull
								// asks for page 2 again.
								pageNum--;
								stopProcess();
								showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Same rollback as for an error code, so a failed network call does not
						// skip a page.
						pageNum--;
						stopProcess();
						showCustomToast("获取数据失败,稍后请重试");
					}
				});
	}

	/**
	 * 删除
	 */
	private void doDelete(String id) {
		// Sends a DELETE carrying the token id, the user id and the driver id. The text reply is
		// parsed as JSON, and code 200 means the driver was deleted.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", id);
		httpUtils.send(HttpRequest.HttpMethod.DELETE,
				Config.DRIVER_DELETE,
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "driver do delete***" + responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(object.optInt("code")));
							if (object.optInt("code") == 200) {
								showCustomToast("删除成功");
								// The list reloads through onRefresh, which resets paging and
								// fetches page 1, so the deleted row disappears.
								onRefresh();
							} else {
								showCustomToast(object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						// Network failures get a generic message; server-side refusals show the
						// server's own message instead.
						showCustomToast("" + "操作失败，请稍后重试");
					}

				});
	}

	@Override
	public void onRefresh() {
		// Called by the list on a pull-down and by doDelete after a successful delete.
		if (NetworkState.hasInternet(this)) {
			pageNum = 1;
			// The refresh time is shown in the pattern month-day hour:minute:second.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Runs at once, not when the request returns, so the pull header closes while getData's
		// request is still in flight.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Example: with totalPage 3, two pulls raise pageNum to 2 and then to 3; at 3 the
			// check fails and the user is told there is no more data.
			if (pageNum < totalPage) {
				pageNum++;
				getMoreData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// Like stopRefresh, this runs before the request returns.
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first; only the add and clear buttons are handled here.
		super.onClick(v);
		if (v.getId() == R.id.btn_add) {
			startActivity(new Intent(context, DriverFilesAddActivity.class));
		} else if (v.getId() == R.id.btn_clear) {
			// Clear returns RESULT_OK with an intent that has no selected extra, letting the
			// caller tell a cleared choice from a chosen driver.
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	/**
	 * Reads rows straight from the list it is given, which is the activity's driverInfoList, so it
	 * shows changes once notifyDataSetChanged is called.
	 */
	class DriverInfoListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<Driver> list;

		public DriverInfoListAdapter(Context context, List<Driver> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			// A new row looks up its child views once and keeps them in its tag; a recycled row
			// takes the holder back from the tag instead.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.driver_info_list_item, parent, false);
				viewHolder.portrait = (ImageView) convertView.findViewById(R.id.head_pic);
				viewHolder.isBusDriver = (ImageView) convertView.findViewById(R.id.isBusDriver);
				viewHolder.isPrivateDriver = (ImageView) convertView.findViewById(R.id.isPrivateDriver);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.contact = (TextView) convertView.findViewById(R.id.contact);
				viewHolder.driveLicense = (TextView) convertView.findViewById(R.id.drive_license);
				viewHolder.driveModel = (TextView) convertView.findViewById(R.id.drive_model);
				viewHolder.remindLay = (LinearLayout) convertView.findViewById(R.id.remind_lay);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Driver dri = list.get(position);
			String headUrl = dri.getSmallUrl();
			// A row without a small image URL falls back to a bundled drawable loaded through the
			// same image loader, so a reused row never keeps the previous driver's picture.
			if (!TextUtils.isEmpty(headUrl)) {
				ImageLoader.getInstance().displayImage(headUrl, viewHolder.portrait,
						App.getPortraitImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, viewHolder.portrait);
			}

			viewHolder.name.setText(dri.getName());
			viewHolder.driveLicense.setText("驾驶证号:" + dri.getDriverLicense());

			//有电话时才显示手机号
			if (!TextUtils.isEmpty(dri.getPhone())) {
				viewHolder.contact.setText("手机号:" + dri.getPhone());
			} else {
				// Clearing is needed because a reused row still holds the previous driver's
				// number.
				viewHolder.contact.setText("");
			}

			viewHolder.driveModel.setText(dri.getdModels());
			// tDriver and sDriver act as flags: 1 shows the badge and any other value hides it.
			// Both visibilities are set on every call because row views are reused.
			if (dri.gettDriver() == 1) {
				viewHolder.isBusDriver.setVisibility(View.VISIBLE);
			} else {
				viewHolder.isBusDriver.setVisibility(View.GONE);
			}
			if (dri.getsDriver() == 1) {
				viewHolder.isPrivateDriver.setVisibility(View.VISIBLE);
			} else {
				viewHolder.isPrivateDriver.setVisibility(View.GONE);
			}
			// The reminder area appears only for drivers whose license needs audit, and is hidden
			// again on reused rows.
			if (dri.isLicenseNeedAudit()) {
				viewHolder.remindLay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.remindLay.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds one row's child views so getView does not search the layout each time the row is
		 * bound.
		 */
		class ViewHolder {
			public ImageView portrait;
			public ImageView isBusDriver;
			public ImageView isPrivateDriver;
			public TextView name;
			public TextView contact;
			public TextView driveLicense;
			public TextView driveModel;
			public LinearLayout remindLay;
		}
	}
}
