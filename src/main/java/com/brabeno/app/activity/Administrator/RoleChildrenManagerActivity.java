/*
 * Shows one level of a role tree for a college: it loads the roles under the parent id from the
 * intent, lists them, and lets the user open a role's children, edit a role, or create a role
 * under the current parent. onCreate copies the intent extras into fields, builds the title bar
 * and swipe list, then calls getRolebyParentId, whose callback replaces the shared roles list and
 * redraws RoleAdapter. Create and edit screens both start with CREATE_ROLE_CODE, and
 * onActivityResult reloads the list when they return isRefresh. Tapping a role name opens another
 * instance of this activity with that role as parent, so each tree level is its own screen on the
 * back stack.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeSelectBean;
import com.brabeno.app.model.CountrySelectBean;
import com.brabeno.app.model.PermissionCollegeVo;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleChildrenManagerActivity extends NormalActivity {

	private String TAG = RoleChildrenManagerActivity.class.getSimpleName();

	private XSwipeMenuListView listView;
	private Context mContext;
	private RoleAdapter adapter;
	/**
	 * Sent as the parentId query value; "0" is used for the root level when the intent carries no
	 * parentId.
	 */
	private String parentId = "0";
	private String parentName = "";
	/**
	 * One request code for both create and edit launches, so onActivityResult handles their
	 * results the same way.
	 */
	public static int CREATE_ROLE_CODE = 386;

	private String collegeId;
	private String collegeName;
	private String defaultCountryName;
	private String defaultProvinceName;
	private PermissionCollegeVo collegeVo;

	/**
	 * Backing list read by RoleAdapter on every call; getRolebyParentId replaces it with a new
	 * list and deleteRole removes entries from it in place.
	 */
	private List<Role> roles = new ArrayList<Role>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_children_manage_layout);
		mContext = this;
		// Missing parentId or parentName fall back to "0" and the default title, so a screen
		// opened without extras shows the top level.
		parentId = getIntent().getStringExtra("parentId") == null ? "0" : getIntent().getStringExtra("parentId");
		parentName = getIntent().getStringExtra("parentName") == null ? "角色管理" : getIntent().getStringExtra("parentName");
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		defaultCountryName = getIntent().getStringExtra("defaultCountryName");
		defaultProvinceName = getIntent().getStringExtra("defaultProvinceName");
		// collegeVo is not read here; it is only handed on to child and edit screens.
		collegeVo = (PermissionCollegeVo)getIntent().getSerializableExtra("PermissionCollegeVo");
		initTitle();
		initViews();
		// Runs after initViews so that adapter already exists when the response callback calls
		// notifyDataSetChanged.
		getRolebyParentId(parentId);
	}

	private void initTitle() {
		ImageButton backButton = (ImageButton) findViewById(R.id.left_btn);
		TextView leftText = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		backButton.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText(parentName);
		backButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
		// The right_btn view is the create-role action; onClick tells it apart from the back
		// button by id.
		leftText = (TextView) findViewById(R.id.right_btn);
		leftText.setText("创建角色");
		leftText.setVisibility(View.VISIBLE);
		leftText.setTextSize(18);
		leftText.setTextColor(Color.WHITE);
		leftText.setOnClickListener(this);
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.listView2);
		// Pull-to-refresh and load-more are off, so the list changes only through
		// getRolebyParentId, deleteRole or a reload from onActivityResult.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new RoleAdapter();
		listView.setAdapter(adapter);
		// Gives every row one red swipe item, 90 dp wide, titled with the delete label.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				openItem.setWidth(dp2px(90));
				openItem.setTitle("删除");
				openItem.setTitleSize(14);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			}
		});
	}

	/**
	 * Relies on CustomDialog to set up the okButton, cancelButton and dialog fields, which are
	 * wired here; OK deletes the given role and then closes the dialog.
	 */
	private void showDialog(String message, final Role role){
		CustomDialog(this, "提示", message, 0);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteRole(role);
				dialog.cancel();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Sends token, user id and role id as query parameters with HTTP DELETE; the local list
	 * changes only when the response code is 200.
	 */
	private void deleteRole(final Role role){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());// 用户ID
		params.addQueryStringParameter("roleId", role.getId());// 角色ID
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
			Config.DELETE_ROLE, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						LogForYJP.i(TAG, result);
						try {
							JSONObject jsonObj = new JSONObject(result);
							if (200==jsonObj.optInt("code")) {
								showCustomToast("角色已删除");
								// List.remove matches with Role.equals, and the row disappears
								// without a second request to the server.
								roles.remove(role);
								adapter.notifyDataSetChanged();
							}else{
								// Any other code is shown with the server message, so code 500
								// appears as "500:" followed by the message text.
								showCustomToast(jsonObj.optInt("code") + ":"
										+ jsonObj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.e(TAG, e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						// On a network failure the list is left as it was.
						showCustomToast(error + ":" + msg);
						LogForYJP.i(TAG, error + " " + msg);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks must pass: a child screen that returns without RESULT_OK, or a result for
		// another request code, triggers no reload.
		if (resultCode == RESULT_OK && requestCode== CREATE_ROLE_CODE){
			boolean isRefresh = data.getBooleanExtra("isRefresh",false);
			if(isRefresh){
				// Reload the list when a create or edit screen returns with isRefresh set.
				getRolebyParentId(parentId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// Closes only this level; the parent level's screen stays underneath.
		if (id == R.id.left_btn) {
			finish();
		}
		else if (id == R.id.right_btn) {
			// A new role is created under this screen's parentId, and the college and location
			// defaults prefill its form.
			Intent intent = new Intent(this,CreateRoleActivity.class);
			intent.putExtra("parentId", parentId);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("defaultCountryName", defaultCountryName);
			intent.putExtra("defaultProvinceName", defaultProvinceName);
			intent.putExtra("defaultCollegeName", collegeName);
			startActivityForResult(intent, CREATE_ROLE_CODE);
		}
	}

	class RoleAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list counts as empty, so the list shows no rows instead of failing.
			return roles == null ? 0 : roles.size();
		}

		@Override
		public Object getItem(int position) {
			return roles.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across reloads or deletions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled, and both listeners are set again on every call so they
			// capture the role at the current position.
			if(convertView == null){
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(R.layout.role_manag_item_layout, null);
			}
			TextView nameText = (TextView)convertView.findViewById(R.id.role_name_text);
			TextView permissionText = (TextView)convertView.findViewById(R.id.role_permission_text);
			final Role role = roles.get(position);
			nameText.setText(role.getName());
			// The user count is placed inside a fixed label, e.g. a userCount of 3 shows the digit
			// 3 between the brackets.
			permissionText.setText("授权（"+role.getUserCount()+"人）");
			// Drilling down opens this same activity with the tapped role as the new parent and
			// forwards the college extras unchanged.
			nameText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RoleChildrenManagerActivity.this,
							RoleChildrenManagerActivity.class);
					intent.putExtra("parentId", role.getId());
					intent.putExtra("parentName", role.getName());
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("PermissionCollegeVo", collegeVo);
					intent.putExtra("collegeName", collegeName);
					intent.putExtra("defaultCountryName", defaultCountryName);
					intent.putExtra("defaultProvinceName", defaultProvinceName);
					startActivity(intent);
				}
			});
			// Opens CreateRoleActivity in edit mode with the Role as an extra; the shared request
			// code makes a saved edit reload this list.
			permissionText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RoleChildrenManagerActivity.this,
							CreateRoleActivity.class);
					intent.putExtra("title","编辑角色");
					intent.putExtra("Role",role);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("PermissionCollegeVo", collegeVo);
					intent.putExtra("defaultCountryName", defaultCountryName);
					intent.putExtra("defaultProvinceName", defaultProvinceName);
					intent.putExtra("defaultCollegeName", collegeName);
					startActivityForResult(intent,CREATE_ROLE_CODE);
				}
			});
			return convertView;
		}
	}

	/**
	 * permArt is sent as the parentId query value. Every branch of both callbacks calls
	 * stopProcess, so the progress indicator always closes.
	 */
	private void getRolebyParentId(String permArt){

		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",collegeId);
		params.addQueryStringParameter("parentId",permArt);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_ROLE_BY_PARENT_ID, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogForYJP.i(TAG,"getRolebyParentId-->onSuccess-->"+result);
						try {
							JSONObject object = new JSONObject(result);
							// getInt throws if code is missing, which lands in the catch below and
							// shows the exception message.
							if (object.getInt("code") == 200) {
								if(object.has("body")){
									// The adapter reads the roles field on each call, so assigning
									// a new list here is enough for notifyDataSetChanged to show
									// it.
									roles = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), Role.class);
									stopProcess();
									// An empty result still calls notifyDataSetChanged, which
									// clears the rows of any earlier load.
									if(roles==null||roles.size()==0){
										showCustomToast("暂无角色");
									}
									adapter.notifyDataSetChanged();
								}else{
									stopProcess();
									ToastUtil.showL(mContext, "获取角色失败：" + "no value for body");
								}
							}else{
								stopProcess();
								ToastUtil.showL(mContext, "获取角色失败：" + object.getInt("code") + "==" + object.getString("message"));
							}
						}catch (Exception e){
							stopProcess();
							ToastUtil.showL(mContext, "获取角色失败：" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showL(mContext,"获取角色失败："+s);
						LogForYJP.i(TAG,e+" "+s);
					}
				});
	}

	/**
	 * ArrayAdapter for rows showing a name and a red configured marker for CountrySelectBean or
	 * CollegeSelectBean items. getView reads from its own items field, while getCount still comes
	 * from the list given to the constructor; setItems swaps only the field and then redraws.
	 */
	class DataAdapter extends ArrayAdapter {
		private int resourceId;
		private List<?> items;
		
		public DataAdapter(Context context, int textViewResourceId,
				List<?> items) {
			super(context, textViewResourceId, items);
			resourceId = textViewResourceId;
			this.items = items;
		}
		
		public void setItems(List<?> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With no items the row view is null.
			if (items == null) {
				return null;
			}
			Object obj = items.get(position);
			
			// A new LinearLayout is built on every call and convertView is ignored; the row layout
			// is inflated into it with attachToRoot set to true.
			LinearLayout layout = new LinearLayout(getContext());
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(resourceId, layout, true);
			TextView textView = (TextView) layout.findViewById(R.id.text1);
			TextView text2 = (TextView) layout.findViewById(R.id.text2);
			
			String value = "";
			String statue = "";
			// Name and state are taken by item type; any other type leaves both as empty strings.
			if (obj instanceof CountrySelectBean) {
				CountrySelectBean countrySelectBean = (CountrySelectBean) obj;
				value = countrySelectBean.getName();
				statue = countrySelectBean.getState();
			} else if (obj instanceof CountrySelectBean) {
				CountrySelectBean provinceSelectBean = (CountrySelectBean) obj;
				value = provinceSelectBean.getName();
				statue = provinceSelectBean.getState();
			} else if (obj instanceof CollegeSelectBean) {
				CollegeSelectBean collegeSelectBean = (CollegeSelectBean) obj;
				// For colleges the name comes from the nested college's getXxmc.
				value = collegeSelectBean.getCollege().getXxmc();
				statue = collegeSelectBean.getState();
			}
			// Only a state of "1" shows the red marker text; any other state, including the empty
			// default, leaves text2 blank.
			text2.setText(statue.equals("1") ? "已配置" : "");
			text2.setTextColor(Color.RED);
			text2.setTextSize(12);
			textView.setText(value);
			
			return layout;
		}
	}
}
