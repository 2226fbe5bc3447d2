/*
 * Shows a pull-to-refresh list of organizations in one college, loaded from the server, with each
 * row showing its child-organization and member counts. onCreate reads the college and
 * organization extras from the intent and closes the screen if collegeId is missing. Otherwise it
 * calls getData, which picks one of two endpoints depending on whether an organization id was
 * passed. The response replaces the contents of the shared list, which the adapter reads directly.
 * Tapping a nonzero child count opens this same activity one level deeper, and tapping a nonzero
 * member count opens SuperAdminPeopleListStuActivity.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminOrganListStuActivity extends NormalActivity implements OnClickListener, IXListViewListener {

	/**
	 * The adapter holds this same instance by reference, so getData clears and refills it rather
	 * than replacing it, and notifyDataSetChanged is enough to redraw.
	 */
	private List<Organization> list = new ArrayList<Organization>();
	private XSwipeMenuListView listView;
	private OrgPeopleAdapter adapter;
	/**
	 * Set only while a pull-to-refresh request is in flight. onRefresh ignores further pulls until
	 * a callback resets it, and the callbacks stop the refresh header only when it is set.
	 */
	private boolean isRefresh = false;
	/**
	 * A null or empty orgId means the college's top level; a non-empty one makes the screen list
	 * that organization's children.
	 */
	private String collegeId = null, collegeName = "", orgId = "", orgName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_admin_organ_list_student);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		// No request can be built without collegeId, so the screen closes; the return keeps
		// getData from running after finish.
		if (collegeId == null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			this.finish();
			return;
		} else {
			initViews();
			setTitle("学生");
			// The title stays on the fixed text at the top level and switches to the
			// organization's name one level down.
			if (orgId != null && !"".equals(orgId)) {
				setTitle(orgName);
			}
			setBottomTitle(collegeName);
		}
		getData(orgId);
	}

	private void initViews() {
		listView = (XSwipeMenuListView) this.findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new OrgPeopleAdapter(context, list);
		listView.setAdapter(adapter);
	}

	private void getData(String orgId) {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
			return;
		}
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		String url = null;
		// Without an organization the top-level organizations of the college are loaded
		if (orgId == null || "".equals(orgId)) {
			url = Config.GET_ORG_BY_COLLEGE;
		} else {
			requestParams.addQueryStringParameter("organizationId", orgId);
			url = Config.GET_NEXT_ORG;
		}

		// These four parameters are sent on both endpoints; the token and user are read from
		// AppConstants.TOKENINFO at request time.
		requestParams.addQueryStringParameter("userType", "0");

		requestParams.addQueryStringParameter("collegeId", collegeId);
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		httpUtils.send(HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					// Only code 200 counts as success; any other code is shown as the code
					// followed by the server's message. If the parsed list is null or empty, the
					// previous rows stay on screen.
					if (object.optInt("code") == 200) {
						JSONArray jsonArray = object.getJSONArray("body");
						Log.i("info", "list->" + jsonArray.toString());
						List<Organization> orgs = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
								Organization.class);
						stopProcess();
						if (orgs != null && orgs.size() != 0) {
							list.clear();
							list.addAll(orgs);
							adapter.notifyDataSetChanged();
						}
					} else {
						stopProcess();
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
					// This runs after both the success and the error-code branches, so the pull
					// header does not keep spinning in either case.
					if (isRefresh) {
						listView.stopRefresh();
						isRefresh = false;
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure does the same cleanup as success: it hides the progress indicator and
				// ends any pull refresh before showing the toast.
				stopProcess();
				if (isRefresh) {
					listView.stopRefresh();
					isRefresh = false;
				}
				showCustomToast("获取数据失败");
			}
		});
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// A second pull while a request is running is dropped, so there are never two
			// overlapping refreshes from this gesture.
			if (!isRefresh) {
				isRefresh = true;
				// The header time uses month-day hour:minute:second, with no year.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				this.getData(orgId);
			}
		} else {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// A whole level arrives in one response, so load-more stops at once and shows a toast
		// instead of requesting anything.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}

	/**
	 * Reads the activity's list, and its click handlers use the activity's collegeId and
	 * collegeName through the inner-class reference.
	 */
	class OrgPeopleAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private List<Organization> list;
		private Context context;

		public OrgPeopleAdapter(Context context, List<Organization> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Organization getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on every call, but it is replaced by the cached one whenever
			// a recycled view is passed in.
			ViewHolder vh = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_setting_list_item, parent, false);
				vh.index = (TextView) convertView.findViewById(R.id.item_index);
				vh.org = (TextView) convertView.findViewById(R.id.item_org);
				vh.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
				vh.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			final Organization co = list.get(position);
			vh.index.setText((position + 1) + "");
			vh.org.setText(co.getName());
			// childOrgCount is a string, so empty, a literal "null" and "0" (in any case) all mean
			// no children. For example, "3" becomes an underlined blue link that opens this
			// activity for that organization.
			if (!TextUtils.isEmpty(co.getChildOrgCount()) && !co.getChildOrgCount().equalsIgnoreCase("null")
					&& !co.getChildOrgCount().equalsIgnoreCase("0")) {
				vh.subOrg.setText(Html.fromHtml("<u><font color=#5599E5 >" + co.getChildOrgCount() + "</font></u>"));
				vh.subOrg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, SuperAdminOrganListStuActivity.class);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("collegeName", collegeName);
						intent.putExtra("orgId", co.getId());
						intent.putExtra("orgName", co.getName());
						intent.putExtra("type", "0");
						startActivity(intent);
					}
				});
			} else {
				// Rows are recycled, so the listener is cleared explicitly; otherwise a childless
				// row could keep a previous row's click handler.
				vh.subOrg.setText("0");
				vh.subOrg.setOnClickListener(null);
			}
			// memberCount is numeric: zero shows plain text with no listener, and any other value
			// becomes a link to the member list.
			if (co.getMemberCount() == 0) {
				vh.sumCount.setText("0");
				vh.sumCount.setOnClickListener(null);
			} else {
				vh.sumCount
						.setText(Html.fromHtml("<u><font color=#5599E5 >" + co.getMemberCount() + "</font></u>"));
				vh.sumCount.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, SuperAdminPeopleListStuActivity.class);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("collegeName", collegeName);
						intent.putExtra("orgId", co.getId());
						intent.putExtra("orgName", co.getName());
						startActivity(intent);
					}
				});
			}
			return convertView;
		}

		/**
		 * Holds the four row views so that findViewById runs only when a row is inflated, not each
		 * time it is rebound.
		 */
		class ViewHolder {
			public TextView index, org, subOrg, sumCount;
		}
	}
}
