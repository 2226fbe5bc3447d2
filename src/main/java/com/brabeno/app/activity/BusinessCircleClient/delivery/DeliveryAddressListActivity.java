/*
 * Shows the user's delivery addresses as a paged swipe-menu list with pull-to-refresh, and lets
 * the user add, edit, delete or pick one. onCreate binds views, reads the extras, configures the
 * list and menus in init, attaches row taps, then loads page 1; getData appends each fetched page
 * to mAddressList and passes that list to the adapter. The "From" extra selects the mode for the
 * title, swipe menu, row buttons and taps. A non-empty businessId filters the request and enables
 * the delivery-range check on picking. The add and edit screens come back through
 * onActivityResult, which reloads from page 1.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.express.ReleaseExpressActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.PageDeliveryAddress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 外卖收货地址列表
 * 
 */

public class DeliveryAddressListActivity extends NormalActivity
		implements XSwipeMenuListView.IXListViewListener {

	/**
	 * Request codes tell onActivityResult which screen returned; both codes lead to the same
	 * reload from page 1.
	 */
	private static final int REQUESTCODE_ADD_ADDRESS = 100;

	private static final int REQUESTCODE_UPDATE_ADDRESS = 101;

	private static final String TAG = "DeliveryAddressListActivity";

	@Bind(R.id.xsmlv)
	XSwipeMenuListView xsmlv;

	@Bind(R.id.tvNoData)
	TextView tvNoData;

	private String businessId;

	/**
	 * Accumulates every fetched page. It starts null and is created on the first successful load
	 * or refresh. The adapter holds a reference to it, so the rows follow whatever list was last
	 * passed to setList.
	 */
	private List<DeliveryAddress> mAddressList;

	/**
	 * One-based page index sent to the server. onRefresh and onActivityResult reset it to 1, and
	 * onLoadMore increments it.
	 */
	private int pageNum = 1;

	/**
	 * Value of the "From" extra. It is compared against "ExpressMainActivity" and
	 * "MyConfigActivity" to choose the screen's mode; any other value, or null, means picker mode.
	 */
	private String from;


	private DeliveryAddressAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_and_list);
		// Binding has to come before init, which uses xsmlv at once; the generated ViewBinder
		// fills xsmlv and tvNoData and wires the title bar button.
		ButterKnife.bind(this);
		businessId = getIntent().getStringExtra("businessId");
		init();
		addListener();
		getData();
	}

	/**
	 * Fetches page pageNum and appends it to mAddressList, so callers decide beforehand whether to
	 * reset (pageNum 1 and an empty list) or to continue (pageNum incremented). Every path,
	 * including no network, stops the list's refresh and load-more indicators so the pull gesture
	 * does not keep spinning.
	 */
	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils hu = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("pageNum", pageNum + "");
			// businessId is sent only when present, which narrows the request for the takeout
			// case.
			if (!TextUtils.isEmpty(businessId)) {
				params.addQueryStringParameter("businessId", businessId + "");
			}

			hu.send(HttpRequest.HttpMethod.GET, Config.GET_ADDRESS_PAGE, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							xsmlv.stopRefresh();
							xsmlv.stopLoadMore();
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								int code = json.getInt("code");
								if (code == 200) {
									PageDeliveryAddress page = JSONBuilder
											.getBuilder()
											.jsonToObject(
													json.optString("body"),
													PageDeliveryAddress.class);
									// A body that does not parse to a page leaves the list and the
									// empty-state label untouched.
									if (null != page) {
										// Load-more is offered only while pages remain. With
										// totalPage 3, pageNum 2 leaves it on and pageNum 3 turns
										// it off; a totalPage of 0 also turns it off.
										if (0 == page.getTotalPage()
												|| page.getTotalPage() == pageNum) {
											xsmlv.setPullLoadEnable(false);
										} else {
											xsmlv.setPullLoadEnable(true);
										}
										if (mAddressList == null)
											mAddressList = new ArrayList<DeliveryAddress>();
										// Appending instead of replacing is what makes load-more
										// work. A caller that resets has to clear or replace the
										// list first, or page 1 would appear twice.
										mAddressList.addAll(page.getList());
										mAdapter.setList(mAddressList);
										// The empty-state label shows only when, after appending,
										// there are no addresses at all.
										if (mAddressList == null
												|| mAddressList.size() == 0) {
											tvNoData.setVisibility(View.VISIBLE);
										} else {
											tvNoData.setVisibility(View.GONE);
										}
									}
									stopProcess();
								} else {
									stopProcess();
									showCustomToast("获取地址失败，错误码：" + code + "，错误信息"
											+ json.getString("message"));
								}
							} catch (Exception e) {
								// Parse failures, such as a missing code field, end up here and
								// are reported as a toast.
								e.printStackTrace();
								stopProcess();
								showCustomToast("获取地址失败：" + e.getMessage());
							} finally {
								stopProcess();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							xsmlv.stopRefresh();
							xsmlv.stopLoadMore();
							stopProcess();
							showCustomToast("获取地址失败：" + s);
						}
					});
		} else {
			xsmlv.stopRefresh();
			xsmlv.stopLoadMore();
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Sets up everything that depends on the launch mode: the title, adapter, pull settings, and
	 * the swipe menus with their click handling. Pull-to-refresh is on from the start; load-more
	 * stays off until getData finds a further page.
	 */
	private void init() {
		from = getIntent().getStringExtra("From");

		if (!TextUtils.isEmpty(from) && from.equals("ExpressMainActivity")) {
			setTitle("地址簿");
		} else {
			setTitle("我的收货地址");
		}
		setRightTitle("新增");
		// mAddressList is still null here, so the adapter starts empty (getCount returns 0) until
		// getData calls setList.
		mAdapter = new DeliveryAddressAdapter(this, mAddressList);
		xsmlv.setAdapter(mAdapter);

		xsmlv.setPullRefreshEnable(true);
		xsmlv.setPullLoadEnable(false);
		// Registering this activity routes pull-down to onRefresh and pull-up to onLoadMore.
		xsmlv.setXListViewListener(this);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Menu items are added only for view type 0. In express mode a row gets a single
				// delete item; otherwise it gets edit followed by delete. onMenuItemClick relies
				// on exactly this order to map an index to an action.
				if (menu.getViewType() == 0) {
					if (!TextUtils.isEmpty(from)
							&& from.equals("ExpressMainActivity")) {
						SwipeMenuItem deleteItem = new SwipeMenuItem(
								getApplicationContext());
						// set item width
						deleteItem.setWidth(dp2px(90));
						deleteItem.setTitleSize(18);
						deleteItem.setTitleColor(getResources().getColor(
								R.color.white));
						deleteItem.setTitle("删除");
						deleteItem.setBackground(new ColorDrawable(Color
								.parseColor("#F84F46")));
						// add to menu
						menu.addMenuItem(deleteItem);
					} else {
						SwipeMenuItem openItem = new SwipeMenuItem(
								getApplicationContext());
						// set item width
						openItem.setWidth(dp2px(90));
						// set item title
						openItem.setTitleSize(18);
						openItem.setTitleColor(getResources().getColor(
								R.color.white));
						openItem.setTitle("编辑");
						openItem.setBackground(new ColorDrawable(Color
								.parseColor("#33d359")));
						// add to menu
						menu.addMenuItem(openItem);

						// create "delete" item
						SwipeMenuItem deleteItem = new SwipeMenuItem(
								getApplicationContext());
						// set item width
						deleteItem.setWidth(dp2px(90));
						deleteItem.setTitleSize(18);
						deleteItem.setTitleColor(getResources().getColor(
								R.color.white));
						deleteItem.setTitle("删除");
						deleteItem.setBackground(new ColorDrawable(Color
								.parseColor("#F84F46")));
						// add to menu
						menu.addMenuItem(deleteItem);
					}
				}
			}
		};
		// set creator
		xsmlv.setMenuCreator(creator);

		// listener item click event
		xsmlv.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position,
					SwipeMenu menu, int index) {
				if (!TextUtils.isEmpty(from)
						&& from.equals("ExpressMainActivity")) {
					// Index 0 means delete here because the express menu holds only that item.
					switch (index) {
					case 0:
						// delete
						if (!TextUtils.isEmpty(mAddressList.get(position).getId())) {
							CustomDialog(
									DeliveryAddressListActivity.this,
									"提示",
									"确定要删除这条收货地址吗？",
									0);
							// The delete request goes out only when the user confirms. position is
							// captured, so the OK handler looks up the id at the moment it is
							// pressed.
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									delete(mAddressList.get(position).getId());
								}
							});
						}
						break;
					}
				} else {
					switch (index) {
					// Editing passes the whole address as a Serializable extra and waits for
					// REQUESTCODE_UPDATE_ADDRESS, so a saved edit reloads the list.
					case 0:
						// edit
						startActivityForResult(new Intent(
								DeliveryAddressListActivity.this,
								DeliveryAddOrUpdateAddressActivity.class)
								.putExtra("DeliveryAddress",
										(Serializable) mAddressList
												.get(position)),
								REQUESTCODE_UPDATE_ADDRESS);
						break;
					case 1:
						// delete
						if (!TextUtils.isEmpty(mAddressList.get(position).getId())) {
							CustomDialog(
									DeliveryAddressListActivity.this,
									"提示",
									"确定要删除这条收货地址吗？",
									0);
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									delete(mAddressList.get(position).getId());
								}
							});
						}
						break;
					}
				}
			}
		});
	}

	/**
	 * Deletes one address on the server by its id. On a 200 code it calls onRefresh, so the list
	 * is reloaded from page 1 instead of being patched locally. The user id here comes from
	 * TOKENINFO, whereas getData sends USERINFO's id.
	 */
	private void delete(String id) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils hu = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("deliveryAddressId", id);
			hu.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ADDRESS, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogForYJP.i(TAG, "delete--onSuccess: "+responseInfo.result);
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								int code = json.getInt("code");
								if (code == 200) {
									stopProcess();
									showCustomToast("删除地址成功");
									onRefresh();
								} else {
									stopProcess();
									showCustomToast("删除地址失败，错误码：" + code + "，错误信息"
											+ json.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								stopProcess();
								showCustomToast("删除地址失败：" + e.getMessage());
							} finally {
								stopProcess();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("删除地址失败：" + s);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * What a row tap does depends on the mode. In express or MyConfigActivity mode it opens the
	 * address for editing; otherwise it picks the address and returns it to the caller.
	 */
	private void addListener() {
		xsmlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				if (!TextUtils.isEmpty(from) && from.equals("MyConfigActivity")
						|| (!TextUtils.isEmpty(from) && from
								.equals("ExpressMainActivity"))) {
					// mAddressList is indexed with position-1, while the adapter and swipe
					// handlers use the raw position; for example, tapping list position 1 opens
					// mAddressList element 0.
					startActivityForResult(new Intent(
							DeliveryAddressListActivity.this,
							DeliveryAddOrUpdateAddressActivity.class)
							.putExtra("DeliveryAddress",
									(Serializable) mAddressList.get(position-1)),
							REQUESTCODE_UPDATE_ADDRESS);
				} else {
					// The range check reads the address through the list view at the raw position,
					// while the returned extra comes from mAddressList at position-1.
					DeliveryAddress info = (DeliveryAddress) parent
							.getItemAtPosition(position);
					// Starts as in range, so without a businessId every address can be picked.
					// With a businessId, a missing inRange value counts as 0 and rejects the pick.
					int inRange = 1;
					if (!TextUtils.isEmpty(businessId)) { // 外卖
						inRange = info.getTakeoutSet().getInRange() == null ? 0
								: info.getTakeoutSet().getInRange(); // 外卖收货地址在配送范围内
					}
					if (inRange == 0) {
						showCustomToast("不在配送范围内，请重新选择！");
					} else {
						Intent itn = new Intent();
						itn.putExtra("DeliveryAddress",
								(Serializable) mAddressList.get(position-1));
						// The caller receives the selection as RESULT_OK with the address in the
						// "DeliveryAddress" extra; finish then closes the picker.
						setResult(Activity.RESULT_OK, itn);
						finish();
					}
				}
			}
		});
	}

	/**
	 * The generated ViewBinder binds this to the title bar's right button, which init labels for
	 * adding. A saved new address comes back with REQUESTCODE_ADD_ADDRESS.
	 */
	@OnClick(R.id.tv_titlebar_right)
	public void onClick() {
		startActivityForResult(new Intent(this,
				DeliveryAddOrUpdateAddressActivity.class),
				REQUESTCODE_ADD_ADDRESS);
	}

	/**
	 * Only RESULT_OK from the add or edit screen reloads; cancelling leaves the list as it is. A
	 * fresh list is assigned instead of clearing the old one, so the adapter keeps showing the
	 * previous rows until getData's success hands it the new list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE_ADD_ADDRESS
				&& resultCode == Activity.RESULT_OK) {
			pageNum = 1;
			mAddressList = new ArrayList<DeliveryAddress>();
			getData();
		} else if (requestCode == REQUESTCODE_UPDATE_ADDRESS
				&& resultCode == Activity.RESULT_OK) {
			pageNum = 1;
			mAddressList = new ArrayList<DeliveryAddress>();
			getData();
		}
	}

	/**
	 * Restarts paging at page 1. It is called on pull-down and also after a successful delete.
	 */
	@Override
	public void onRefresh() {
		pageNum = 1;
		if (mAddressList == null)
			mAddressList = new ArrayList<DeliveryAddress>();
		// Cleared and handed to the adapter, which is notified, so it shows no stale rows while
		// reloading.
		mAddressList.clear();
		mAdapter.setList(mAddressList);
		getData();
	}

	/**
	 * Requests the next page. getData appends its rows and turns load-more off once pageNum
	 * reaches totalPage.
	 */
	@Override
	public void onLoadMore() {
		pageNum = pageNum + 1;
		getData();
	}

	/**
	 * Adapter over a list shared by reference with the activity. setList swaps the reference and
	 * notifies the list view, and a null list behaves as empty.
	 */
	public class DeliveryAddressAdapter extends BaseAdapter {

		private Context mContext;

		private List<DeliveryAddress> mList;

		public DeliveryAddressAdapter(Context context, List<DeliveryAddress> list) {
			this.mContext = context;
			this.mList = list;
		}

		public void setList(List<DeliveryAddress> list) {
			this.mList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled row views reuse the ViewHolder stored as their tag, so binding happens once per
		 * inflated row. Visibilities are set in both branches because a recycled row may still
		 * carry another address's state.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_delivery_address, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mList != null) {
				final DeliveryAddress item = mList.get(position);
				if (item != null) {
					// The default badge shows only when defaultAddress equals 1.
					if (item.getDefaultAddress()==1) {
						holder.default_address.setVisibility(View.VISIBLE);
					} else {
						holder.default_address.setVisibility(View.GONE);
					}
					String houseNumber = item.getHouseNumber();
					// The house number is appended with no separator: address "X Road" and house
					// number "5" display as "X Road5".
					if (!TextUtils.isEmpty(houseNumber)) {
						holder.tvAddress.setText(item.getAddress() + houseNumber);
					} else {
						holder.tvAddress.setText(item.getAddress());
					}
					holder.tvName.setText(item.getName());
					holder.tvTel.setText(item.getPhone());
					// ivUpdate opens the editor for this row in every mode. item is final, so each
					// listener keeps its own row's address.
					holder.ivUpdate.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivityForResult(new Intent(
									DeliveryAddressListActivity.this,
									DeliveryAddOrUpdateAddressActivity.class)
									.putExtra("DeliveryAddress", (item)),
									REQUESTCODE_UPDATE_ADDRESS);
						}
					});
					// In express mode the bottom bar is shown with two actions. The send action
					// passes this address as "SendToAddress" to ReleaseExpressActivity, and the
					// edit action behaves like ivUpdate.
					if (!TextUtils.isEmpty(from)
							&& from.equals("ExpressMainActivity")) {
						holder.bottom_layout.setVisibility(View.VISIBLE);
						holder.to_express
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										startActivity(new Intent(
												DeliveryAddressListActivity.this,
												ReleaseExpressActivity.class)
												.putExtra("from",
														"DeliveryAddressListActivity")
												.putExtra(
														"SendToAddress",
														(Serializable) mAddressList.get(position)));
									}
								});
						holder.edit_tv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								startActivityForResult(
										new Intent(
												DeliveryAddressListActivity.this,
												DeliveryAddOrUpdateAddressActivity.class)
												.putExtra(
														"DeliveryAddress",
														(item)),
										REQUESTCODE_UPDATE_ADDRESS);
							}
						});
					} else {
						holder.bottom_layout.setVisibility(View.GONE);
					}
				}
			}
			return convertView;
		}

		/**
		 * Holds one row's views. ButterKnife fills them through the row's generated ViewBinder
		 * when the holder is constructed.
		 */
		class ViewHolder {
			@Bind(R.id.edit_tv)
			TextView edit_tv;
			@Bind(R.id.to_express)
			TextView to_express;
			@Bind(R.id.bottom_layout)
			RelativeLayout bottom_layout;
			@Bind(R.id.default_address)
			TextView default_address;
			@Bind(R.id.tvAddress)
			TextView tvAddress;
			@Bind(R.id.tvName)
			TextView tvName;
			@Bind(R.id.tvTel)
			TextView tvTel;
			@Bind(R.id.ivUpdate)
			ImageView ivUpdate;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}
}
