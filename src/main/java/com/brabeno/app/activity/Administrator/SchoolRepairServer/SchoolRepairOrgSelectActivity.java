/*
 * Shows the organizations of one college, or the children of one organization, and lets the user
 * pick, delete, bulk-edit or drill into them. Every onResume and every pull-to-refresh calls
 * getData. It picks its endpoint by whether orgId was passed in, then refills the list that
 * OrgListAdapter holds by reference. Picking a row hands the choice back to the caller through
 * setResult and finish. A pick made in a nested copy of this screen, opened with request 1101, is
 * handed back the same way, so a choice passes up one level at a time. Delete and bulk update each
 * send one request and reload the current level when the reply code is 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AddOrgActivity;
import com.brabeno.app.activity.Administrator.OrgPeopleAddListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.OnMenuItemClickListener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairOrgSelectActivity extends NormalActivity implements
		OnClickListener, IXListViewListener {

	private TextView tv_title;
	private TextView tv_fromCollege;
	private TextView btn_addOrg;
	private TextView btn_multiple_modify;
	private OrgListAdapter adapter;
	/**
	 * Shared by reference with OrgListAdapter. getData refills it in place with clear and addAll,
	 * so the adapter keeps seeing the same object and its rows.
	 */
	private List<Organization> list = new ArrayList<Organization>();
	private String collegeName = "";
	/**
	 * Required by every request. onCreate closes the screen when it is null or empty.
	 */
	private String collegeId = null;
	private XSwipeMenuListView listView;
	/**
	 * True while a pull-to-refresh request is in flight, so onRefresh ignores further pulls. Every
	 * getData outcome (success, JSON error, failure) resets it and stops the refresh header.
	 */
	private boolean isRefresh = false;
	/**
	 * Null or empty means the college's top level. Otherwise it is the organization whose children
	 * are listed and whose orgName becomes the title.
	 */
	private String orgId = "";
	private String orgName = "";
	private boolean isSelectOrg = false;
	private int type = 0;// 0 默认状态 , 1 进入下级选择

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_mgr);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");

		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");

		isSelectOrg = getIntent().getBooleanExtra("isSelectOrg", false);
		type = getIntent().getIntExtra("type", 0);

		// Without a collegeId no request could be built, so the screen shows a toast and closes
		// before any view is set up.
		if (collegeId == null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			this.finish();
		} else {
			initViews();

			if (orgId != null && !"".equals(orgId)) {
				tv_title.setText(orgName);
			} else {
				tv_title.setText("机构设置");
			}
			tv_fromCollege.setText(collegeName);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here as well as on first start lets organizations added in AddOrgActivity, or
		// changed in child screens, show up on return.
		getData(orgId);
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		btn_addOrg = (TextView) findViewById(R.id.btn_add_org);
		btn_addOrg.setOnClickListener(this);

		btn_multiple_modify = (TextView) findViewById(R.id.btn_multiple_modify);
		btn_multiple_modify.setOnClickListener(this);
		// Hidden until getData returns at least one row while in the default mode.
		btn_multiple_modify.setVisibility(View.GONE);

		listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new OrgListAdapter(context, list);
		listView.setAdapter(adapter);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);

			}
		};

		/**
		 * 对swipe列表进行删除的操作
		 */
		listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position is used here without shifting, unlike in the item click listener
				// below.
				final Organization item = list.get(position);
				switch (index) {
				case 0:

					// An id of "-1" marks a special row that this screen never deletes or returns
					// as a choice, and never opens as a sub-level.
					if (item.getId().equals("-1")) {
						showCustomToast("特殊机构不可删除");
					} else {
						// childOrgCount arrives as a string, and null or empty counts as zero. For
						// example, "" with memberCount 0 allows deletion, while "2" gives the
						// refusal toast.
						String count = item.getChildOrgCount();
						int childrenCount = 0;
						if (count != null && !"".equals(count)) {
							childrenCount = Integer.parseInt(count);
						}
						int employeeCount = item.getMemberCount();
						if (childrenCount == 0 && employeeCount == 0) {
							CustomDialog(context, "提示", "是否删除该机构？", 0);
							// The confirm and cancel listeners go on the okButton and cancelButton
							// fields right after CustomDialog. Each listener dismisses dialog, and
							// only confirm calls doDelete.
							okButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									doDelete(item.getId());
									dialog.dismiss();
								}
							});
							cancelButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						} else {
							showCustomToast("该机构下存在子机构或人员，无法删除");
						}
					}
					break;
				}
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Both branches return the same extras (orgName, orgId and the Organization
				// itself) and close; only the class named in the result intent differs.
				if (type == 1) {
					// The position is shifted down by one before indexing, so a click at position
					// 1 reads list.get(0).
					final Organization item = list.get(position - 1);
					if (!item.getId().equals("-1")) {
						Intent intent = new Intent(context,
								SchoolRepairOrgSelectActivity.class);
						intent.putExtra("orgName", item.getName());
						intent.putExtra("item", item);
						intent.putExtra("orgId", item.getId());
						setResult(RESULT_OK, intent);
						finish();
					} else {
						showCustomToast("不能选择未分配人员");
					}
				} else {
					final Organization item = list.get(position - 1);
					if (!item.getId().equals("-1")) {
						Intent intent = new Intent(context,
								AddOrgActivity.class);
						intent.putExtra("orgName", item.getName());
						intent.putExtra("item", item);
						intent.putExtra("orgId", item.getId());
						setResult(RESULT_OK, intent);
						finish();
					} else {
						showCustomToast("不能选择未分配人员");
					}
				}

			}
		});

	}

	/**
	 * A null or empty argument asks GET_ORG_BY_COLLEGE. Anything else adds organizationId and asks
	 * GET_NEXT_ORG instead. collegeId, tokenId and userId go with both. Without a connection it
	 * only shows a toast, and the rows stay as they were.
	 */
	private void getData(String orgId) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_ORG_BY_COLLEGE;
			if (orgId != null && !"".equals(orgId)) {
				params.addQueryStringParameter("organizationId", orgId);
				url = Config.GET_NEXT_ORG;
			}
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			httpUtils.send(HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> info) {
							String ret = info.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(ret);
								if (jsonObject.optInt("code") == 200) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("body");
									Log.i("info", "list->"
											+ jsonArray.toString());
									// This local list shadows the field and holds only the freshly
									// parsed rows.
									List<Organization> list = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonArray.toString(),
													Organization.class);

									stopProcess();

									// The edit button is shown only in the default mode and only
									// when rows came back. An empty result clears the current
									// rows.
									if (null != list && list.size() != 0) {
										// In selection mode (type 1) the edit button stays hidden
										// even when rows arrive.
										if (type == 1) {
											btn_multiple_modify
													.setVisibility(View.GONE);
										} else {
											btn_multiple_modify
													.setVisibility(View.VISIBLE);
										}
										// The field is cleared and refilled rather than
										// reassigned, because the adapter holds the original list
										// object.
										SchoolRepairOrgSelectActivity.this.list
												.clear();
										SchoolRepairOrgSelectActivity.this.list
												.addAll(list);
										adapter.notifyDataSetChanged();
									} else {
										btn_multiple_modify
												.setVisibility(View.GONE);
										SchoolRepairOrgSelectActivity.this.list
												.clear();
										adapter.notifyDataSetChanged();
									}

								} else {
									// A reply code other than 200 shows the code and message and
									// leaves the current rows untouched.
									stopProcess();
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
								// This runs after both branches, so the pull-to-refresh header
								// never keeps spinning once a reply has been parsed.
								if (isRefresh) {
									listView.stopRefresh();
									isRefresh = false;
								}
							} catch (JSONException e) {
								stopProcess();
								if (isRefresh) {
									listView.stopRefresh();
									isRefresh = false;
								}
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							// A transport failure also ends the progress display and any refresh
							// in flight, and keeps the old rows.
							stopProcess();
							if (isRefresh) {
								listView.stopRefresh();
								isRefresh = false;
							}
							showCustomToast("获取数据失败");
						}

					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_org:
			Intent intent = new Intent(context, AddOrgActivity.class);
			intent.putExtra("collegeId", collegeId);
			// At a nested level the new organization's parent is the current one: its shown title
			// and orgId. At the top level only the college name is sent, with no parentId.
			if (orgId != null && !"".equals(orgId)) {
				intent.putExtra("parentName", tv_title.getText().toString());
				intent.putExtra("parentId", orgId);
			} else {
				intent.putExtra("parentName", collegeName);
			}
			startActivity(intent);
			break;
		case R.id.btn_multiple_modify:
			// The button's text is the mode switch: "编辑" enters edit mode, and any other text
			// saves and leaves it.
			if (btn_multiple_modify.getText().toString().equals("编辑")) {
				btn_multiple_modify.setText("完成");// 编辑
				adapter.setIsEditMode(true);
				adapter.notifyDataSetChanged();
			} else {
				// Sends the whole in-memory list before leaving edit mode. The reload after a 200
				// reply then replaces the rows with server data.
				doUpdate();
				btn_multiple_modify.setText("编辑");
				adapter.setIsEditMode(false);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Sends one DELETE for the given organization, with the session and the college. The parameter
	 * shadows the field, so the reload on success uses this.orgId and refreshes the level being
	 * shown.
	 */
	private void doDelete(String orgId) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("organizationId", orgId);
		httpUtils.send(HttpMethod.DELETE, Config.DELETE_ORG,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						stopProcess();
						Log.d("Info", "organization do delete***" + info.result);
						try {
							JSONObject jsonObject = new JSONObject(info.result);
							Log.d("Info", "code"
									+ String.valueOf(jsonObject
											.optInt("code")));
							if (jsonObject.optInt("code") == 200) {// 删除成功
								showCustomToast("组织机构删除成功");
								getData(SchoolRepairOrgSelectActivity.this.orgId);
							} else {
								showCustomToast(jsonObject.optInt("code")
										+ " " + jsonObject.optString("message"));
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

	/**
	 * 批量修改
	 * 
	 * @return: void
	 */
	private void doUpdate() {
		// The body is {"list":[...]}, holding every row of list as serialized by JSONBuilder, sent
		// by PUT with a JSON content type. Only tokenId and collegeId go in the query; getData and
		// doDelete also send userId.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());

		params.addQueryStringParameter("collegeId", collegeId);

		params.setHeader("Content-Type", "application/json");
		StringEntity strEntity;
		try {
			strEntity = new StringEntity(
					"{\"list\":"
							+ JSONBuilder.getBuilder().toJson(list) + "}", "utf-8");
			params.setBodyEntity(strEntity);
			Log.i("info", JSONBuilder.getBuilder().toJson(list).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		httpUtils.send(HttpMethod.PUT, Config.UPDATE_ORGS,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Replaces the progress text once the request actually starts.
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info",
								"multiple update organizations **************************"
										+ responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// getInt, unlike the optInt used elsewhere, throws when "code" is
							// absent, so such a reply goes to the catch block.
							int code = jsonObject.getInt("code");
							stopProcess();
							if (code == 200) {
								showCustomToast("编辑机构成功");
								getData(SchoolRepairOrgSelectActivity.this.orgId);
							} else {
								showCustomToast(jsonObject.optInt("code")
										+ " : "
										+ jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("编辑失败，请稍后重试..");
					}
				});
	}

	/**
	 * Renders list rows from the activity's shared list. Its click handlers use the enclosing
	 * activity's college fields and startActivityForResult.
	 */
	class OrgListAdapter extends BaseAdapter {
		private Context context;
		private List<Organization> list;
		private LayoutInflater inflater = null;
		private boolean isEditMode = false;

		public OrgListAdapter(Context ctx, List<Organization> list) {
			this.inflater = LayoutInflater.from(ctx);
			this.context = ctx;
			this.list = list;
		}

		/**
		 * Also notifies the list, so the rows redraw without a separate call.
		 */
		public void setIsEditMode(boolean isEdit) {
			this.isEditMode = isEdit;
			notifyDataSetChanged();
		}

		class ViewHolder {
			public TextView org;
			public TextView duty;
			public TextView subOrg;
			public TextView item_emp_count;
			public TextView item_stu_count;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(
						R.layout.org_setting_list_item2, parent, false);
				holder.org = (TextView) convertView.findViewById(R.id.item_org);
				holder.duty = (TextView) convertView
						.findViewById(R.id.item_dutyman);
				holder.subOrg = (TextView) convertView
						.findViewById(R.id.item_sub_org);
				holder.item_emp_count = (TextView) convertView
						.findViewById(R.id.item_emp_count);
				holder.item_stu_count = (TextView) convertView
						.findViewById(R.id.item_stu_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// holder.org is tagged with the position it currently shows, because recycled views
			// move between positions.
			holder.org.setTag(position);
			final Organization org = list.get(position);

			boolean isEdit = false;
			if (isEditMode) {
				int index = Integer.parseInt(holder.org.getTag().toString());
				if ("-1".equals(list.get(index).getId())) {
					isEdit = false;
				} else {
					isEdit = true;
				}
			}

			holder.org.setText(org.getName());

			if (org.getAdminEmployee() != null) {
				holder.duty.setText(org.getAdminEmployee().getName());
			} else {
				holder.duty.setText("无");
			}
			// Special "-1" rows show "-" and have their listener cleared, so a recycled view does
			// not keep the click handler of the row it showed before.
			if (org.getId().equals("-1")) {
				holder.subOrg.setText("-");
				holder.subOrg.setOnClickListener(null);
			} else {
				holder.subOrg.setText(Html.fromHtml("<u>"
						+ org.getChildOrgCount() + "</u>"));
				// Opens this same screen one level down in selection mode (type 1) with request
				// 1101. Its result is handled in onActivityResult.
				holder.subOrg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								SchoolRepairOrgSelectActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("collegeName", collegeName);
						intent.putExtra("orgId", org.getId());
						intent.putExtra("orgName", org.getName());
						startActivityForResult(intent, 1101);
					}
				});
			}
			holder.item_emp_count.setText(Html.fromHtml("<u>"
					+ org.getEmpCount() + "</u>"));
			holder.item_stu_count.setText(Html.fromHtml("<u>"
					+ org.getStuCount() + "</u>"));

			// Opens the member list for this organization with memberType 1. It shares request
			// 1101, so its results also go through onActivityResult.
			holder.item_emp_count.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							OrgPeopleAddListActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("collegeName", collegeName);
					intent.putExtra("orgId", org.getId());
					intent.putExtra("orgName", org.getName());
					intent.putExtra("memberType", 1);
					startActivityForResult(intent, 1101);
				}
			});

			// Same as the employee count, but with memberType 2.
			holder.item_stu_count.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							OrgPeopleAddListActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("collegeName", collegeName);
					intent.putExtra("orgId", org.getId());
					intent.putExtra("orgName", org.getName());
					intent.putExtra("memberType", 2);
					startActivityForResult(intent, 1101);
				}
			});

			return convertView;

		}

	}

	@Override
	public void back(View v) {
		this.finish();
	}

	/**
	 * A pull while no network is reported stops the header at once, and no request is made.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			if (!isRefresh) {
				isRefresh = true;
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getData(orgId);
			}
		} else {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A choice from a child screen is re-wrapped with only orgName and orgId, and returned to
		// this screen's caller, which also closes this level.
		if (requestCode == 1101 && resultCode == RESULT_OK) {
			String orgId = data.getStringExtra("orgId");
			String orgName = data.getStringExtra("orgName");
			Intent intent = new Intent(context,
					SchoolRepairAddTeamActivity.class);
			intent.putExtra("orgName", orgName);
			intent.putExtra("orgId", orgId);
			setResult(RESULT_OK, intent);
			finish();
		} else if (requestCode == 1101 && resultCode == 1102) {
			setResult(1102, data);
			finish();
		} else {
			showCustomToast("不能选择未分配人员");
		}
	}

}
