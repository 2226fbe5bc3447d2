/*
 * Lets the user pick people from an organization, either to hand one person back to the calling
 * screen or to submit several as accept records. The first onResume reads the intent extras and
 * builds the title bar and list. It then fetches the employees or students of getOrganization into
 * the shared data list that backs adapter1. In "manager" mode, an item callback with position 0
 * returns that person's id, name and tel with result 1104. Submit turns the adapter's selection
 * into OrganizationAccept records and posts them as JSON; a 200 reply sets result 1102 and
 * finishes.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ReceiveSelectMeberAdapter;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.OrganizationAccept;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择受理人
 */
public class ReceiveSelectMemberActivity extends NormalActivity implements
		View.OnClickListener {

	public static final int ADD = 102;
	public static final int ADD_BACK = 103;
	public static final int READ_RECEIVE = 101;

	/**
	 * Set in onCreate and cleared after the first setup in onResume, so a later resume of the same
	 * instance does not re-read extras, rebuild the views or refetch the list.
	 */
	private boolean isOnCreate = false;

	/**
	 * Its id is written into every record that doUpdate submits.
	 */
	private Organization setOrganization; // 设置受理人
	/**
	 * Its id is the orgId of both list queries; if it is null or has an empty id, no request is
	 * sent.
	 */
	private Organization getOrganization; // 获取受理人列表

	private ImageButton right_button;
	private TextView first_unit;
	private ImageView first_unit_arrow;
	private TextView second_unit;
	private ImageView second_unit_arrow;

	private XSwipeMenuListView listView1;
	private ReceiveSelectMeberAdapter adapter1;

	/**
	 * Shared by adapter1 and both fetch callbacks; each non-empty result replaces its whole
	 * contents.
	 */
	private ArrayList<Object> data;

	/**
	 * Only the exact value "manager" makes an item callback return a result; null or any other
	 * value does nothing.
	 */
	private String type;

	/**
	 * Chooses the endpoint, the bean class, the number column header and whether submit is
	 * allowed; a value other than 1 or 2 fetches nothing.
	 */
	private int memberType = 1; //1员工，2学生

	/**
	 * Only inflates the layout; everything that needs the intent extras is deferred to onResume.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recei_selet_member_layout);
		isOnCreate = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			setOrganization = (Organization) getIntent().getSerializableExtra(
					"setItem");
			getOrganization = (Organization) getIntent().getSerializableExtra(
					"getItem");
			type = getIntent().getStringExtra("type");
			String title = getIntent().getStringExtra("title");
			// Falls back to 1, employees, when the extra is absent.
			memberType = getIntent().getIntExtra("memberType",1);
			initTitle(title);
			initViews();
			getData();
			isOnCreate = false;

		}
	}


	/**
	 * Shows the progress dialog before dispatching; the request callbacks are what close it.
	 */
	private void getData(){
		showProcess();
		if (memberType == 1) {
			getEmpByOrgId();
		}else if(memberType == 2){
			getStudentsByOrgId();
		}
	}


	/**
	 * A null or empty title falls back to the default caption. The right text acts as the submit
	 * button, and the left text is hidden but still routed to finish.
	 */
	private void initTitle(String title) {
		ImageButton back = (ImageButton) findViewById(R.id.title_left);
		TextView titleTxtv = (TextView) findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		titleTxtv.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(title)) {
			titleTxtv.setText("添加受理人");
		} else {
			titleTxtv.setText(title);
		}

		titleTxtv.setTextColor(getResources().getColor(R.color.white));
		titleTxtv.setTextSize(18);
		back.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.title_righttext);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}

	private void initViews() {
		TextView num = (TextView) findViewById(R.id.num);// 选择
		TextView name = (TextView) findViewById(R.id.name);// 工号/学号
		TextView manager = (TextView) findViewById(R.id.manager);// 姓名
		TextView userCount = (TextView) findViewById(R.id.user_count);// 性别、年龄

		// Header texts for the list columns; the number column reads 工号 for employees and 学号 for
		// students.
		num.setText("选择");
		if (memberType == 1) {
			name.setText("工号");
		} else if (memberType == 2) {
			name.setText("学号");
		}

		manager.setText("姓名");

		userCount.setText("性别\n年龄");
		// 单位管理
		first_unit = (TextView) findViewById(R.id.first_unit);
		first_unit.setOnClickListener(this);
		first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
		first_unit_arrow.setOnClickListener(this);

		second_unit = (TextView) findViewById(R.id.second_unit);
		second_unit.setOnClickListener(this);
		second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
		second_unit_arrow.setOnClickListener(this);

		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		// Only pull-to-refresh is offered; a refresh reloads the whole list in one request with no
		// paging.
		listView1.setPullLoadEnable(false);
		listView1.setPullRefreshEnable(true);//需要下拉刷新

		data = new ArrayList<Object>();
		adapter1 = new ReceiveSelectMeberAdapter(this, data,
				new ReceiveSelectMeberAdapter.OnClickLisener() {
					@Override
					public void onClick(Object o, int position) {
						// Only callbacks reporting position 0 act; every other position is ignored
						// here.
						if (position == 0) {
							if (o instanceof OrganEmployeeBean) {
								//员工
								OrganEmployeeBean organization = (OrganEmployeeBean) o;
								if (type != null
										&& type.equals("manager")) {
									// 受理人
									Intent result = new Intent();
									result.putExtra("id",
											organization.getId());
									result.putExtra("name",
											organization.getName());
									result.putExtra("tel",
											organization.getTelephone());
									// Returns id, name and tel under result code 1104 and closes
									// the screen.
									setResult(1104, result);
									finish();
								}
							} else if (o instanceof OrganStudentBean){
								//学生
								OrganStudentBean organization = (OrganStudentBean) o;
								if (type != null
										&& type.equals("manager")) {
									// 受理人
									Intent result = new Intent();
									result.putExtra("id",
											organization.getId());
									result.putExtra("name",
											organization.getName());
									result.putExtra("tel",
											organization.getTelephone());
									// Same extras and result code as the employee branch, so the
									// caller reads both kinds alike.
									setResult(1104, result);
									finish();
								}
							}
						}
					}
				});

		listView1.setAdapter(adapter1);
		// Refresh and load-more both rerun the full fetch for the current memberType; load-more is
		// also switched off again after every successful load.
		listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				showProcess();
				if (memberType == 1) {
					getEmpByOrgId();
				}else if(memberType == 2){
					getStudentsByOrgId();
				}
			}

			@Override
			public void onLoadMore() {
				showProcess();
				if (memberType == 1) {
					getEmpByOrgId();
				}else if(memberType == 2){
					getStudentsByOrgId();
				}
			}
		});

		// Hides the unit row, so the unit views wired above are not shown; if they were clicked,
		// they would reach the default branch in onClick and do nothing.
		findViewById(R.id.ll_unit_title).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_righttext://提交
				// Only employee selections can be submitted, because doUpdate casts every selected
				// item to OrganEmployeeBean.
				if (memberType == 1) {
					doUpdate();
				}else if(memberType == 2){
					showCustomToast("接口暂不支持");
				}
				break;
			case R.id.title_lefttext:
				finish();
				break;
			case R.id.title_left:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取机构下的员工列表
	 *
	 */
	private void getEmpByOrgId() {
		// Sends collegeId, tokenId, orgId and containSub=true as query parameters.
		if (getOrganization != null
				&& !TextUtils.isEmpty(getOrganization.getId())) {
			// 请求url
			String url = Config.GET_ALL_MEMBER;
			// 上传参数
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO
					.getCollegeId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("orgId", getOrganization.getId());
			params.addQueryStringParameter("containSub", "true");
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			Logs.log(params);
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> obj) {
							try {
								String json = obj.result.toString();
								Logs.log("获取服务监督机构设置信息 列表**************************"
										+ json);
								JSONObject jsonObject = new JSONObject(json);
								// Only a code of 200 counts as success; any other code is shown as
								// "code message" in a toast.
								if (jsonObject.has("code")
										&& jsonObject.optInt("code") == 200) {
									if (jsonObject.has("body")) {
										JSONArray array = jsonObject
												.getJSONArray("body");
										// Maps the body array to OrganEmployeeBean instances; a
										// reply without a body changes nothing and shows no toast.
										List list = JSONBuilder
												.getBuilder().jsonToObjects(
														array.toString(),
														OrganEmployeeBean.class);
										// An empty result keeps the previous rows and shows a
										// toast. Otherwise the rows are replaced and the adapter
										// size is set to the count, e.g. 12 employees give a size
										// of 12.
										if (list != null && list.size() != 0) {
											data.clear();
											data.addAll(list);
											adapter1.setSize(list.size());
											adapter1.notifyDataSetChanged();
											listView1.setPullLoadEnable(false);
										} else {
											showCustomToast("没有数据");
										}
									}
								} else {
									showCustomToast(jsonObject.optInt("code")
											+ " " + jsonObject.optString("message"));
								}
								// The progress dialog and the list indicators are stopped on every
								// path: success, non-200 code, JSON error and HTTP failure.
								stopProcess();
								stopListViewLoadMore();
							} catch (JSONException e) {
								stopProcess();
								stopListViewLoadMore();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e,
											  String msg) {
							stopProcess();
							stopListViewLoadMore();
							showCustomToast("获取数据失败");
						}
					});
		}
	}

	/**
	 * 获取机构下的学生列表
	 *
	 */
	private void getStudentsByOrgId() {
		// Mirrors getEmpByOrgId with the student endpoint and OrganStudentBean, with the same
		// guard, parameters and handling of empty results and errors.
		if (getOrganization != null
				&& !TextUtils.isEmpty(getOrganization.getId())) {
			// 请求url
			String url = Config.GET_ALL_STUDENT_BY_ORGID;
			// 上传参数
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO
					.getCollegeId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("orgId", getOrganization.getId());
			params.addQueryStringParameter("containSub", "true");
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			Logs.log(params);
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> obj) {
							try {
								String json = obj.result.toString();
								Logs.log("获取服务监督机构设置信息 列表**************************"
										+ json);
								JSONObject jsonObject = new JSONObject(json);
								if (jsonObject.has("code")
										&& jsonObject.optInt("code") == 200) {
									if (jsonObject.has("body")) {
										JSONArray array = jsonObject
												.getJSONArray("body");
										List list = JSONBuilder
												.getBuilder().jsonToObjects(
														array.toString(),
														OrganStudentBean.class);
										if (list != null && list.size() != 0) {
											data.clear();
											data.addAll(list);
											adapter1.setSize(list.size());
											adapter1.notifyDataSetChanged();
											listView1.setPullLoadEnable(false);
										} else {
											showCustomToast("没有数据");
										}
									}
								} else {
									showCustomToast(jsonObject.optInt("code")
											+ " " + jsonObject.optString("message"));
								}
								stopProcess();
								stopListViewLoadMore();
							} catch (JSONException e) {
								stopProcess();
								stopListViewLoadMore();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e,
											  String msg) {
							stopProcess();
							stopListViewLoadMore();
							showCustomToast("获取数据失败");
						}
					});
		}
	}

	/**
	 * Builds one OrganizationAccept per selected employee and posts them all in one request. With
	 * no selection, nothing is sent and no dialog is shown.
	 */
	private void doUpdate() {
		List<OrganizationAccept> list = new ArrayList<OrganizationAccept>();

		if (adapter1 !=null && adapter1.getSelect().size() > 0) {
			for (int i = 0; i < adapter1.getSelect().size(); i++) {
				OrganizationAccept organizationAccept = new OrganizationAccept();
				OrganEmployeeBean employeeBean = (OrganEmployeeBean) adapter1.getSelect().get(i);
				organizationAccept.setCollegeId(AppConstants.USERINFO
						.getCollegeId());
				organizationAccept.setEmployeeName(employeeBean.getName());
				organizationAccept.setEmployeeId(employeeBean.getId());
				organizationAccept.setEmployeePhone(employeeBean.getTelephone());
				// Organization id and name come from the employee's own organization, with "" when
				// it or its field is missing.
				if (employeeBean != null
						&& employeeBean.getOrganization() != null
						&& !TextUtils.isEmpty(employeeBean.getOrganization()
						.getId())) {
					organizationAccept.setOrganizationId(employeeBean
							.getOrganization().getId());
				} else {
					organizationAccept.setOrganizationId("");
				}

				if (employeeBean != null
						&& employeeBean.getOrganization() != null
						&& !TextUtils.isEmpty(employeeBean.getOrganization()
						.getName())) {
					organizationAccept.setOrganizationName(employeeBean
							.getOrganization().getName());
				} else {
					organizationAccept.setOrganizationName("");
				}

				// After this line, each record's organization id is always setOrganization's id,
				// replacing the value set above.
				organizationAccept.setOrganizationId(setOrganization.getId());
				list.add(organizationAccept);
			}
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId",
					AppConstants.USERINFO.getCollegeId());
			// The body is a JSON object wrapping the records under "list". For two selected
			// employees it is {"list":[{...},{...}]}, and tokenId and collegeId travel in the
			// query string.
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity("{\"list\":" + JSONBuilder.getBuilder().toJson(list) + "}", "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.POST_INSERT_ACCEPT, params,
					new RequestCallBack<String>() {
						@Override
						public void onLoading(long total, long current,
											  boolean isUploading) {

						}

						@Override
						public void onStart() {
							// Updates the text of the dialog that showProcess opened before the
							// send.
							setProcessMsg("提交信息");
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {

							Logs.log(" 批量更新受理人信息 **************************"
									+ response.result);

							try {
								JSONObject jsonObject = new JSONObject(response.result);
								// getInt throws when "code" is missing; the catch then closes the
								// dialog without a toast.
								int code = jsonObject.getInt("code");
								stopProcess();
								if (code == 200) {
									showCustomToast("提交成功");
									// A result code with no data; the caller only learns that the
									// submit succeeded.
									setResult(1102);
									finish();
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
						public void onFailure(HttpException e, String msg) {
							stopProcess();
							showCustomToast("编辑失败，请稍后重试..");
						}
					});
		}
	}

	/** 停止listview 刷新加载 **/
	private void stopListViewLoadMore() {
		listView1.stopLoadMore();
		listView1.stopRefresh();
	}

}
