/*
 * Shows an organization passed in the launching intent as form fields and lists its service
 * acceptors. The user can swipe a row to delete an acceptor, tap a row to make it the default, add
 * acceptors through a picker screen, pick a new person in charge, and submit the edited
 * organization. The first onResume after onCreate reads the intent, builds the title bar and
 * views, then fetches the acceptors. The shared list data backs the adapter, and each network
 * callback changes it and then notifies the adapter. Picker results arrive in onActivityResult,
 * which shows the chosen name and stores the chosen id in a view tag for doUpdate to read.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ReceiveManageSetAdapter;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.OrganizationAccept;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveManagerSetActivity extends NormalActivity implements View.OnClickListener{

	/**
	 * Set in onCreate and cleared on the first onResume. onResume runs again after each picker
	 * screen returns, and this flag keeps the intent reading, view binding and first fetch from
	 * repeating.
	 */
	private boolean isOnCreate = false;
	/**
	 * The organization from the "item" extra. Its id selects whose acceptors are loaded, doUpdate
	 * edits it in place and sends it as the request body, and it is passed on to both picker
	 * screens.
	 */
	private Organization item;
	/**
	 * Request codes matched in onActivityResult together with RESULT_OK. Each branch reads a
	 * "selected" extra holding either an employee bean or a student bean.
	 */
	public static final int SELECTORG_REQUEST = 101;
	public static final int SELECTDUTY_REQUEST = 102;

	private EditText tv_name;//机构名字
	private EditText tv_manager_phone;//负责人电话
	private EditText tv_unit_code;//机构代码
	private TextView tv_dept;//负责人
	private EditText tv_manager;//上级机构
	private EditText tv_accept_phone;//服务受理人电话
	private TextView tv_accept;//服务受理人
	
	private XSwipeMenuListView_WrapScrollView listView;
	private ReceiveManageSetAdapter adapter;
	/**
	 * Backing list for the adapter. Row positions from the adapter callback and the swipe menu
	 * index straight into it, so each removal or flag change goes through this list and then
	 * notifyDataSetChanged.
	 */
	private List<OrganizationAccept> data = new ArrayList<OrganizationAccept>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.receive_manager_set_layout);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;

			// The extras are read here rather than in onCreate, so they are read only once, inside
			// the isOnCreate guard. initViews fills the fields with empty text when item is null.
			item = (Organization) getIntent().getSerializableExtra("item");
			String title=getIntent().getStringExtra("title");
			initTitle(title);
			initViews();
			// 读取已经设置过的服务受理人员
			getReceivePlans();
		}
	}

	private void initTitle(String title) {
		ImageButton imgBack = (ImageButton) findViewById(R.id.title_leftImgBtn);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		imgBack.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		// A missing or empty "title" extra falls back to the built-in default title.
		if (TextUtils.isEmpty(title)) {
			titleTxt.setText("设置受理人");
		} else {
			titleTxt.setText(title);
		}
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		imgBack.setOnClickListener(this);

		TextView rightText = (TextView) findViewById(R.id.title_rightText);
		rightText.setText("提交");
		rightText.setTextColor(Color.WHITE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);

		TextView title_lefttext=(TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		// The text back button is hidden but still has a listener, and onClick treats it the same
		// as the image button.
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}

	private void initViews() {
		listView = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.listView);


		adapter = new ReceiveManageSetAdapter(this, data, new ReceiveManageSetAdapter.OnClickLisener() {

			@Override
			public void onClick(final OrganizationAccept item, final int position, int whichType) {
				// A request is sent only when the tapped row is not already the default. The
				// whichType argument is ignored.
				if(!item.isDefaultAccept()){
					setDefaultAccept(item.getId(), position);
				}
			}
		});
		listView.setAdapter(adapter);

		// 底部添加布局继续添加
		View view = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
		TextView tv_footer_name = (TextView) view.findViewById(R.id.tv_name);
		tv_footer_name.setText("继续添加");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1101. When the picker returns with result 1102, onActivityResult
				// reloads the acceptor list.
				startActivityForResult(new Intent(ReceiveManagerSetActivity.this, ReceiveManagerSelectOrgMgrActivity.class)
								.putExtra("item",item)
								.putExtra("title","选择人员")
								.putExtra("collegeId", AppConstants.USERINFO.getCollegeId()),
						1101);
			}
		});
		listView.addFooterView(view);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// Pull-to-refresh and load-more are both off, so the list changes only through
		// getReceivePlans and the delete and default callbacks.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// 删除
				if (index==0){
					// Index 0 is the only menu item the creator adds, which is delete. The swipe
					// position picks the row from data, and the same position is later removed in
					// the callback.
					final OrganizationAccept organizationAccept = data.get(position);
					deleteReceiveById(organizationAccept.getId(), position);
				}


			}
		});

		tv_name = (EditText) findViewById(R.id.tv_name);

		// *手机号（默认为负责人账号）
		tv_manager_phone = (EditText) findViewById(R.id.tv_manager_phone);
		//修改过后的负责人手机号
		tv_manager_phone.setEnabled(true);

		tv_dept = (TextView) findViewById(R.id.tv_dept);
		tv_manager = (EditText) findViewById(R.id.tv_manager);
		// The parent organization and unit code are read-only. doUpdate still copies the unit code
		// back into item unchanged.
		tv_manager.setEnabled(false);
		tv_unit_code = (EditText) findViewById(R.id.tv_unit_code);
		tv_unit_code.setEnabled(false);
		
		tv_accept = (TextView) findViewById(R.id.tv_accept);
		tv_accept_phone = (EditText) findViewById(R.id.tv_accept_phone);
		tv_accept_phone.setEnabled(true);

		findViewById(R.id.rl_dept).setOnClickListener(this);
		// rl_accept is registered here, but onClick has no case for its id, so a tap falls through
		// to default and does nothing.
		findViewById(R.id.rl_accept).setOnClickListener(this);
		
		// Each field below falls back to an empty string when item or the nested value is null, so
		// the form never shows stale text from the layout.
		if(item!=null && item.getName()!=null){
			tv_name.setText(item.getName());
		}else{
			tv_name.setText("");
		}
		if(item!=null && item.getAdminEmployee()!= null && item.getAdminEmployee().getTelephone()!= null){
			tv_manager_phone.setText(item.getAdminEmployee().getTelephone());
		}else{
			tv_manager_phone.setText("");
		}
		if(item!=null && item.getAdminEmployee()!=null && item.getAdminEmployee().getName()!=null){
			tv_dept.setText(item.getAdminEmployee().getName());
		}else{
			tv_dept.setText("");
		}

		if(item!= null && item.getParentNameAll()!=null){
			tv_manager.setText(item.getParentNameAll());
		}else{
			tv_manager.setText("");
		}
		//机构代码
		if(item!=null && item.getCode()!=null){
			tv_unit_code.setText(item.getCode());
		}else{
			tv_unit_code.setText("");
		}
	}

	/**
	 * 删除服务受理人
	 *
	 * @param id
	 * @param position
	 */
	private void deleteReceiveById(String id, final int position) {
		// An empty or null id is rejected with a toast before any progress is shown or any request
		// is sent.
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess(); // 显示进度
		String url = Config.DELETE_ORG_OFFICER;
		RequestParams params = HttpTools.getRequestParams();
		// Unlike the other requests in this screen, the college id here comes from
		// AppConstants.indexCollegeId rather than from USERINFO.
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", id);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {

					String result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + result);

					JSONObject object = new JSONObject(result);
					// A response with no "code" key skips both branches and only stops the
					// progress. For example, {"code":200} after deleting row 2 of 4 removes index
					// 2, and the old row 3 moves up to index 2.
					if (object.has("code")) {
						if (object.optInt("code") == 200) { // 成功
							data.remove(position);
							adapter.notifyDataSetChanged();
							stopProcess();
						} else {
							// A non-200 code leaves the row in place and shows the code followed
							// by the server message.
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
							stopProcess();
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}

		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftImgBtn://返回
			finish();
			break;
		case R.id.title_lefttext://返回
			finish();
			break;
		case R.id.title_rightText://提交
			doUpdate();
			break;
		case R.id.rl_dept://添加职责人

			// Opens the person-in-charge picker with request code 1103 and passes the organization
			// under "getItem". A result of 1104 is handled in onActivityResult.
			Intent intent = new Intent(context, ReceiveSelectMemberActivity.class);
			intent.putExtra("type", "manager");
			intent.putExtra("title", "添加负责人");
			Bundle bundle=new Bundle();
			bundle.putSerializable("getItem", item);
			intent.putExtras(bundle);
			startActivityForResult(intent,1103);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// After acceptors are added, the list is fetched again and result 1102 is set for this
		// screen's caller, so the caller also sees the change when this screen finishes.
		if (requestCode == 1101 && resultCode == 1102) {
			getReceivePlans();

			setResult(1102);

		} else if (requestCode == 1103 && resultCode == 1104) {
            // The phone field is overwritten only when "tel" is present. The name and id are
            // written even when null, and a null tag makes doUpdate keep the organization's
            // existing person in charge.
            String mobile = data.getStringExtra("tel");
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");

            if (mobile != null) {
                tv_manager_phone.setText(mobile);
            }

            tv_dept.setText(name);
            // The tag holds the picked person's id. doUpdate reads it to decide whether to send a
            // new admin id.
            tv_dept.setTag(id);
		}

		// This is a separate if chain, so it is tested even after one of the branches above has
		// run.
		if(requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK){

			Serializable result = data.getSerializableExtra("selected");
			String id="";
			String name="";
			// Any other result type leaves id and name empty. That clears tv_dept and sets its tag
			// to "", which doUpdate treats as no pick.
			if(result instanceof OrganEmployeeBean){
				OrganEmployeeBean bean = (OrganEmployeeBean) result;
				id=bean.getId();
				name=bean.getName();
				if(bean.getTelephone()!=null){
					tv_manager_phone.setText(bean.getTelephone());
				}

			} else if(result instanceof OrganStudentBean){
				OrganStudentBean bean = (OrganStudentBean) result;
				id= bean.getId();
				name = bean.getName();
				if(bean.getTelephone()!=null){
					tv_manager_phone.setText(bean.getTelephone());
				}

			}
			tv_dept.setText(name);
			tv_dept.setTag(id);
		} else if(requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK){

			Serializable result = data.getSerializableExtra("selected");
			String id="";
			String name="";
			if(result instanceof OrganEmployeeBean){
				OrganEmployeeBean bean = (OrganEmployeeBean) result;
				id=bean.getId();
				name=bean.getName();
				if(bean.getTelephone()!=null){
					tv_accept_phone.setText(bean.getTelephone());
				}

			} else if(result instanceof OrganStudentBean){
				OrganStudentBean bean = (OrganStudentBean) result;
				id= bean.getId();
				name = bean.getName();
				if(bean.getTelephone()!=null){
					tv_accept_phone.setText(bean.getTelephone());
				}

			}
			// The acceptor name and id are stored the same way as for the person in charge.
			// doUpdate does not read tv_accept's tag.
			tv_accept.setText(name);
			tv_accept.setTag(id);
		}
	}

	private void doUpdate() { // 编辑 网络请求


		// Only the person-in-charge phone is checked, and it must be non-empty after trimming. The
		// name field may be submitted empty.
		if (TextUtils.isEmpty(tv_manager_phone.getText().toString().trim())) {
			showCustomToast("负责人电话不能为空");
			return;
		}

		showProcess(); // 显示进度

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

		// The shared organization object is changed before the request. If the request fails, item
		// keeps these edits.
		item.setName(tv_name.getText().toString().trim());
		item.setCode(tv_unit_code.getText().toString().trim());// 机构代码不变
		item.setCollegeId(AppConstants.USERINFO.getCollegeId());

		// The admin id and phone are copied only when a person was picked on this screen. A phone
		// typed without picking a person is not written into item.
		if(tv_dept.getTag()!=null && !"".equals(tv_dept.getTag().toString())){
			item.setAdminEmployeeId(tv_dept.getTag().toString());
			// 非基础数据录入界面的组织机构编辑 参数取值：修改过后的负责人手机号
			item.setEmployeeTelephone(tv_manager_phone.getText().toString().trim());

		}
		params.setHeader("Content-Type", "application/json");

		try {
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// expected to run. The same JSON is built a second time only for the log line.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
			Log.i("xpf", JSONBuilder.getBuilder().toJson(item).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);

		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_ORG, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				setProcessMsg("提交信息");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "update organization **************************" + responseInfo.result);

				try {

					JSONObject object = new JSONObject(responseInfo.result);
					// getInt throws when "code" is missing, which sends control to the catch
					// block. optInt would return 0 instead.
					int code = object.getInt("code");
					stopProcess();

					if (code == 200) { // 成功
						showCustomToast("设置成功");
						// Result 103 tells the caller the organization was saved, and this screen
						// closes right after.
						setResult(103);
						finish();

					} else {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
				// 没响应，请求超时等其他网络异常
				showCustomToast("编辑失败，请稍后重试..");
			}

		});
	}

	private void getReceivePlans() {

		String url = Config.GET_ACCEPT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The organization id is read directly from item. containSub is sent as false.
		params.addQueryStringParameter("orgId", item.getId());
		params.addQueryStringParameter("containSub", "false");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		Logs.log(params);

		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("获取某机构下面服务受理人员数据(支持子机构级联/检索) 列表**************************" + result);

					JSONObject object = new JSONObject(result);
					if (object.has("code") && object.optInt("code") == 200) { // 成功

						if (object.has("body")) {
							JSONArray jsonArray = object.getJSONArray("body");

							List<OrganizationAccept> OrganizationAccepts = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), OrganizationAccept.class);
							// A null or empty list leaves the rows already shown in place rather
							// than clearing them.
							if (OrganizationAccepts != null && OrganizationAccepts.size() > 0) {
								data.clear();
								data.addAll(OrganizationAccepts);
								adapter.notifyDataSetChanged();
							}
						}

					} else {
						// A non-200 code shows the code and message, and data keeps its previous
						// rows.
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			};

		});
	}
	
	private void setDefaultAccept(String Id, final int position) { // 设置受理人为默认

		showProcess(); // 显示进度
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		// Only the acceptor id is sent. The server decides which acceptor was the default before.
		params.addQueryStringParameter("id", Id);

		Logs.log(params);

		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.PUT_SETDEFAULT_ACCEPT, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log(" set defalut accept **************************" + responseInfo.result);

				try {
					JSONObject object = new JSONObject(responseInfo.result);
					int code = object.getInt("code");
					stopProcess();

					if (code == 200) { // 成功
						// On success, exactly one local row is marked as default. For example,
						// with 3 rows and position 1 the flags become false, true, false, so the
						// old default is cleared without a reload. The adapter is notified once
						// for each row.
						for (int i = 0; i < data.size(); i++) {
							if(i==position){
								data.get(i).setDefaultAccept(true);
							}else{
								data.get(i).setDefaultAccept(false);
							}
							adapter.notifyDataSetChanged();
						}
					} else {
						// A non-200 code shows the code and message and leaves every flag
						// unchanged.
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					}

				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure leaves the flags unchanged and only hides the progress and
				// shows a toast.
				stopProcess();
				// 没响应，请求超时等其他网络异常
				showCustomToast("编辑失败，请稍后重试..");
			}
		});
	}
	

}
