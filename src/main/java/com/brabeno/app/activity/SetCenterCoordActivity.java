/*
 * Shows a college's campus center coordinates in a list and lets the user add one on a picker
 * screen, preview one, or delete one after confirming. The list is loaded by a GET request keyed
 * by the collegeId extra. The shared centerCoordList field backs the adapter, and each network
 * callback replaces or edits that list and then notifies the adapter. Adding and deleting are
 * gated by permission flags set in onCreate. A broadcast with action UPDATE_CENTER_COORD, received
 * while the receiver is registered, reloads the list from the server.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CampusTourSchoolCenter;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * @Description: 校园游览中 校园中心点坐标设置
 */

public class SetCenterCoordActivity extends NormalActivity implements
		View.OnClickListener {

	private Context mContext;
	private ListView listView;
	private ImageButton addCoordButton;
	/**
	 * Starts empty so getCount returns 0 before the first response. The load callback swaps in a
	 * new list object, and the adapter reads this field on every call, so it sees the replacement.
	 */
	private List<CampusTourSchoolCenter> centerCoordList = new ArrayList<CampusTourSchoolCenter>();
	private CenterCoordAdapter adapter = new CenterCoordAdapter();
	private String collegeId;
	private String collegeName;
	private boolean isAddValidate;// 判断用户是否有添加中心点坐标权限
	private boolean isDeleteValidate;

	/**
	 * The only action the receiver below reacts to; a broadcast carrying it triggers
	 * getCenterCoordByCollegeId again.
	 */
	public static String UPDATE_CENTER_COORD = "com.ydt.update.centercoord";
	private BroadcastReceiver receiver = new SchoolGuideCenterCoordUpdateReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_guide_add_center_coord_layout);
		mContext = this;
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		initTitle();
		initViews();
		// The request is asynchronous, while the two permission flags below are set synchronously
		// in onCreate, so both are in place before any click can be handled.
		getCenterCoordByCollegeId();
		isAddValidate = judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_CREATE_CAMPUS);
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		ImageButton back = (ImageButton) this.findViewById(R.id.left_button);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("中心坐标设置");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22);
		ImageButton btn = (ImageButton) this.findViewById(R.id.right_button);
		btn.setVisibility(View.GONE);
		btn.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.my_coord_list);
		addCoordButton = (ImageButton) findViewById(R.id.add_school_guide_center_button);
		addCoordButton.setOnClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * 点击事件监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A click on either the add button or a view with the layout id takes the same path.
		case R.id.add_school_guide_center_button:
		case R.id.add_school_guide_center_layout:
			if (isAddValidate) {
				Intent intent = new Intent(SetCenterCoordActivity.this,
						PickerSchoolGuideCenterCoordActivity.class);
				intent.putExtra("collegeName", collegeName);
				intent.putExtra("collegeId", collegeId);
				// Hands the currently loaded centers to the picker screen along with the college's
				// id and name.
				intent.putExtra("centers",
						(Serializable) centerCoordList);
				startActivity(intent);
			} else {
				showCustomToast("您还没有添加中心点坐标的权限，如需要请联系您的管理员");
			}
			break;
		case R.id.left_button:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据校园ID查询是否有中心坐标
	 */
	private void getCenterCoordByCollegeId() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		// Setting the cache expiry to 0 stops this GET from being answered out of the HttpUtils
		// cache, so a reload after an update returns fresh data.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_GUIDE_CENTER_COORD_BY_COLLEGE_ID, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						JSONObject jObject;
						try {
							jObject = new JSONObject(result);
							// Only code 200 counts as success. Any other code is shown in a toast,
							// and a malformed body or missing code falls through to the catch.
							if (jObject.getInt("code") == 200) {
								if (jObject.has("body")) {
									centerCoordList = JSONBuilder.getBuilder().jsonToObjects(jObject.getString("body"), CampusTourSchoolCenter.class);
									// A null or empty parse result is replaced by a new empty list
									// so that getCount never dereferences null.
									if (centerCoordList != null && centerCoordList.size() > 0) {
										adapter.notifyDataSetChanged();
									} else {
										centerCoordList = new ArrayList<CampusTourSchoolCenter>();
										adapter.notifyDataSetChanged();
										ToastUtil.showS(mContext, "无中心点坐标");
									}
								} else {
									// Without a body the list keeps whatever it held before.
									ToastUtil.showS(mContext, "无中心点坐标");
								}
							} else {
								ToastUtil.showS(mContext, "访问出现错误：" + jObject.getInt("code"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext, "访问异常：" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(mContext, "查询该校中心坐标失败，请返回重试");
					}
				});

	}

	/**
	 * 删除中心点坐标
	 */
	private void deleteCenterCoord(final String centerCoordId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		// The center's id is sent under the parameter name campusNameId.
		params.addQueryStringParameter("campusNameId", centerCoordId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_CENTER_COORD,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						JSONObject jObject;
						try {
							jObject = new JSONObject(result);
							if (jObject.getInt("code") == 200) {
								ToastUtil.showS(mContext, "删除中心坐标成功");
								// On success the list is updated locally by removing the first
								// matching entry, and no reload is sent.
								for (int i = 0; i < centerCoordList.size(); i++) {
									if (centerCoordList.get(i).getId() == centerCoordId) {
										centerCoordList.remove(i);
										break;
									}
								}
								adapter.notifyDataSetChanged();
							} else {
								ToastUtil.showS(mContext, "删除中心坐标失败：" + jObject.getInt("code") + "");
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext, "删除中心坐标失败：" + e.getMessage());
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(mContext, "删除中心坐标失败：" + msg);
					}
				});
	}

	@Override
	protected void onResume() {
		// The receiver is registered each time the screen resumes.
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_CENTER_COORD);
		registerReceiver(receiver, filter);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Reads centerCoordList directly, so every change to that field has to be followed by
	 * notifyDataSetChanged; an item's id is simply its position.
	 */
	class CenterCoordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return centerCoordList.size();
		}

		@Override
		public Object getItem(int position) {
			return centerCoordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and rebinds all listeners, so each listener
			// captures the row's current position.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.my_school_guide_center_coord_item_layout, null);
			}
			ImageButton deleteBtn = (ImageButton) convertView.findViewById(R.id.delete_cenetr_coord_button);
			TextView nameView = (TextView) convertView.findViewById(R.id.center_coord_name);
			ImageButton detailView = (ImageButton) convertView.findViewById(R.id.center_coord_button);
			nameView.setText(centerCoordList.get(position).getCampusName());
			deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isDeleteValidate) {
						showCustomToast("您没有删除中心坐标的权限，如需要请联系您的管理员");
					} else {
						CustomDialog(SetCenterCoordActivity.this, "提示", "确认要删除该中心坐标吗？", 0);
						// Confirming closes the dialog and sends the delete for this row's center;
						// cancelling only closes it.
						okButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								// The id is looked up by position when OK is tapped, not when the
								// row was bound.
								deleteCenterCoord(centerCoordList.get(position).getId());
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
					}
				}
			});
			detailView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent viewIntent = new Intent(SetCenterCoordActivity.this, PreViewCenterCoord.class);
					viewIntent.putExtra("centercoord", (Serializable) centerCoordList.get(position));
					startActivity(viewIntent);
				}
			});
			return convertView;
		}
	}

	class SchoolGuideCenterCoordUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UPDATE_CENTER_COORD)) {
				getCenterCoordByCollegeId();
			}
		}

	}
}
