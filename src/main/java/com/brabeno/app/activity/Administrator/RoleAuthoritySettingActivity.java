/*
 * Shows a role's permissions as a two-level expandable list, lets the user tick individual
 * permission boxes or select all, and hands the edited ParentPermission list back as the activity
 * result. The list comes from the "ParentPermissions" intent extra, or, when that is absent or
 * empty, from a GET request whose flat response is grouped into top-level items and their
 * children. Each child's tick state lives in its ids list: an entry that is non-empty and not the
 * text "null" counts as granted, ticking writes "add" and unticking writes null. The activity and
 * the adapter share the list object and the canAllClick flag.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ParentPermission;
import com.brabeno.app.model.PermissionSelectVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 角色权限设置
 */
public class RoleAuthoritySettingActivity extends NormalActivity{

	/**
	 * Log tag used when the permission response cannot be parsed.
	 */
	private String TAG = RoleAuthoritySettingActivity.class.getSimpleName();
	private ExpandableListView listview;
	private TextView tvAll,tvCommit;
	private MyAdapter adapter;
	private List<PermissionSelectVo> permissionSelectVoList;
	/**
	 * Shared with MyAdapter by reference, so the server callback can refill it in place before new
	 * adapters are built on it.
	 */
	private ArrayList<ParentPermission> list = new ArrayList<>();
	/**
	 * These defaults are overwritten in initData by the intent extras, which may be null if the
	 * caller did not supply them.
	 */
	private String parentRoleId = "0";
	private String roleId = "0";
	private String collegeId;
	/**
	 * Set by the select-all button and cleared again by MyAdapter.setSelectAll; getChildView
	 * forces its boxes to the select-all state only while it is true.
	 */
	private boolean canAllClick = false ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_role_authority_setting);
		// initData runs first so that findView builds the adapter on the list taken from the
		// intent.
		initData();
		initView();
	}

	private void initData(){
		roleId = getIntent().getStringExtra("roleId");
		collegeId = getIntent().getStringExtra("collegeId");
		parentRoleId = getIntent().getStringExtra("parentRoleId");
		list = (ArrayList<ParentPermission>)getIntent().getSerializableExtra("ParentPermissions") ;
		if( list==null ){ list = new ArrayList<>(); }

		// Only starts the request; its callback uses listview, so it depends on initView having
		// run before the response is handled.
		if( list==null || list.size()<1 ){ getData(); }
	}

	private void initView(){
		findView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_select_all:
				canAllClick = true ;
				// The button's own label serves as the toggle state: "全选" means the next tap
				// selects everything, anything else means it clears.
				if(0 == tvAll.getText().toString().compareTo("全选")){
					tvAll.setText("取消全选");
					adapter.setSelectAll(true);
				}
				else{
					tvAll.setText("全选");
					adapter.setSelectAll(false);
				}
				break;
			case R.id.tv_commit:
				Intent intent = new Intent();
				// Returns the adapter's current list, including every "add" or null that the
				// checkboxes and select-all wrote into the children's ids.
				intent.putExtra("ParentPermissions", adapter.getList()) ;
				setResult(RESULT_OK,intent);
				break;
		}
	}

	private void findView(){
		tvAll = findViewById(R.id.tv_select_all);
		tvAll.setOnClickListener(this);
		tvCommit = findViewById(R.id.tv_commit);
		tvCommit.setOnClickListener(this);
		listview = (ExpandableListView) findViewById(R.id.elv_expand);
		// Removes the default expand arrow; groups are kept open by expandListView and
		// getGroupView instead.
		listview.setGroupIndicator(null);
		adapter = new MyAdapter(list, false);

		listview.setAdapter(adapter);
	}

	/**
	 * Expands every group of the given list, one expandGroup call per index, and does nothing for
	 * a null or empty list.
	 */
	private static void expandListView(List<ParentPermission> list ,ExpandableListView elv){
		//遍历所有group,将所有项设置成默认展开
		int groupCount = 0;
		if (list != null && list.size() > 0) {
			groupCount = list.size();
			for (int i = 0; i < groupCount; i++) {
				elv.expandGroup(i);
			}
		}
	}

	private void getData() {
		getAllPermission();
	}

	private void getAllPermission(){
		showProcess();
		RequestParams trams = HttpTools.getRequestParams();
		// Token and user come from the global login state, so these must be set before this screen
		// opens.
		trams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		trams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		trams.addQueryStringParameter("parentRoleId", parentRoleId);
		trams.addQueryStringParameter("roleId", roleId);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_PERMISSION_BY_ROLEID, trams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.optInt("code");
					if (code == 200) {
						JSONArray body = jsonObject.getJSONArray("body");
						// Keeps the whole flat response; the grouping below reads it twice, once
						// for parents and once per parent for children.
						permissionSelectVoList = JSONBuilder.getBuilder().jsonToObjects(body.toString(),PermissionSelectVo.class);
						if(permissionSelectVoList!=null && permissionSelectVoList.size()>0){
							list.clear();
							for (PermissionSelectVo vo:permissionSelectVoList) {
							// Top-level items are the entries with an empty or null parent id.
							// Example: A has no parent id and permissionId "5", B has
							// parentPermissionId "5", so B becomes A's child; an entry whose
							// parent id matches no top-level item appears in no group.
							if(TextUtils.isEmpty(vo.getParentPermissionId())){ //获取一级目录
								ParentPermission parentPermission = new ParentPermission();
								parentPermission.setParent(vo);
								List<PermissionSelectVo> childList = new ArrayList<>();
								for (PermissionSelectVo v : permissionSelectVoList) {
									if(v.getParentPermissionId()!=null) {
										if (v.getParentPermissionId().equals(vo.getPermissionId())) {
											childList.add(v);
										}
									}
								}
								parentPermission.setChild(childList);
								list.add(parentPermission);
							}
							}
							// A new adapter is set on the refilled list, so any earlier select-all
							// state held by the old adapter is dropped.
							adapter = new MyAdapter(list, false);
							listview.setAdapter(adapter);
							//默认展开所有列表项
							expandListView(list, listview);
						}
						else{
							list.clear();
							adapter = new MyAdapter(list, false);
							listview.setAdapter(adapter);
							showCustomToast("暂无数据");
						}
					} else {
						// Non-200 responses show code and message; a missing "message" throws
						// JSONException, which the catch below turns into the generic data-error
						// toast.
						showCustomToast(jsonObject.getInt("code") + " : " + jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG, e.toString());
				} finally {
					// Runs on every parse outcome so the progress indicator always closes once a
					// response arrives.
					stopProcess();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast(msg);
			}
		});
	}

	/**
	 * @description listview适配器
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		/**
		 * The same list object passed in by the activity, so edits made through the checkboxes
		 * reach the list that tv_commit returns.
		 */
		private ArrayList<ParentPermission> list;
		private boolean selectAll = false;

		public MyAdapter(ArrayList<ParentPermission> list, boolean selectAll) {
			super();
			this.list = list;
			this.selectAll = selectAll;
		}

		/**
		 * Writes the select-all choice straight into each child's ids rather than relying on view
		 * rebuilding. Only selectable positions change. Example: selectable [true,false], ids
		 * ["12",null] with false becomes [null,null]; ids ["",null] with true becomes
		 * ["add",null]. Children with null lists or more than three codes are skipped.
		 */
		public void setSelectAll(boolean selectAll){
			this.selectAll = selectAll;
			if (list != null) {
				for (ParentPermission parentPermission : list) {
					List childList = parentPermission.getChild();
					if (childList == null) continue;
					for (Object o : childList) {
						PermissionSelectVo item = (PermissionSelectVo) o;
						List<String> codes = item.getPermissionCodes();
						List<Boolean> selectable = item.getIsParentPermission();
						List ids = item.getIds();
						if (codes == null || codes.size() > 3 || selectable == null || ids == null) continue;
						// Stops at the shortest of the three parallel lists, so mismatched lengths
						// never index past an end.
						for (int i = 0; i < codes.size() && i < selectable.size() && i < ids.size(); i++) {
							if (!selectable.get(i)) continue;
							boolean granted = !TextUtils.isEmpty((CharSequence) ids.get(i)) && !ids.get(i).equals("null");
							if (selectAll && !granted) {
								ids.set(i, "add");
							} else if (!selectAll && granted) {
								ids.set(i, null);
							}
						}
					}
				}
			}
			// Cleared before the redraw so rebuilt child views show the ids just written instead
			// of forcing every box.
			canAllClick = false;
			this.notifyDataSetChanged();
		}

		public void setList(ArrayList<ParentPermission> list){
			this.list = list;
			this.notifyDataSetChanged();
		}

		public ArrayList<ParentPermission> getList(){
			return this.list;
		}

		@Override
		public int getGroupCount() {
			// An empty or null list yields zero groups, which also keeps the getters below from
			// indexing into it.
			return list != null && 1 <= list.size() ? list.size() : 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return list != null && 1 <= list.size() ? (list.get(groupPosition).getChild() == null ? 0 : list.get(groupPosition).getChild().size()) : 0;
		}

		@Override
		public ParentPermission getGroup(int groupPosition) {
			return list != null && 1 <= list.size() ? list.get(groupPosition) : null;
		}

		@Override
		public PermissionSelectVo getChild(int groupPosition, int childPosition) {
			return list != null && 1 <= list.size() ? (list.get(groupPosition) == null ? null : (list.get(groupPosition).getChild() == null ? null : list.get(groupPosition).getChild().get(childPosition))) : null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids come from parsing permissionId as a decimal long, so every permissionId must be
			// numeric or Long.valueOf throws NumberFormatException.
			return list != null && 1 <= list.size() ? (list.get(groupPosition) == null ? 0 : Long.valueOf(list.get(groupPosition).getParent().getPermissionId())) : 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return list != null && 1 <= list.size() ? (list.get(groupPosition) == null ? 0 : (list.get(groupPosition).getChild() == null ? 0 : Long.valueOf(list.get(groupPosition).getChild().get(childPosition).getPermissionId()))) : 0;
		}

		@Override
		public boolean hasStableIds() {
			// True because ids derive from each item's permission id rather than its position.
			return true;
		}

		/**
		 * 生成一级列表项
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView, so each row
			// starts from the layout's defaults.
			convertView = LayoutInflater.from(RoleAuthoritySettingActivity.this).inflate(R.layout.item_permission_parent_title, null);

			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tvPermission1 = (TextView) convertView.findViewById(R.id.tv_permission1);
			TextView tvPermission2 = (TextView) convertView.findViewById(R.id.tv_permission2);
			TextView tvPermission3 = (TextView) convertView.findViewById(R.id.tv_permission3);

			if (list != null && list.size() > 0) {
				ParentPermission parentPermission = list.get(groupPosition);

				tvName.setText(parentPermission.getParent().getPermissionName());

				// Code positions are drawn right to left: code 0 always goes in the third label,
				// code 1 in the second, code 2 in the first. Counts other than one to three leave
				// the labels as inflated.
				if (parentPermission.getParent().getPermissionCodes().size() == 1) {
					tvPermission1.setVisibility(View.INVISIBLE);
					tvPermission2.setVisibility(View.INVISIBLE);
					tvPermission3.setVisibility(View.VISIBLE);

					tvPermission3.setText(getPermissionNameByCode(parentPermission.getParent().getPermissionCodes().get(0)));
				} else if (parentPermission.getParent().getPermissionCodes().size() == 2) {
					tvPermission1.setVisibility(View.INVISIBLE);
					tvPermission2.setVisibility(View.VISIBLE);
					tvPermission2.setText(getPermissionNameByCode(parentPermission.getParent().getPermissionCodes().get(1)));
					tvPermission3.setVisibility(View.VISIBLE);
					tvPermission3.setText(getPermissionNameByCode(parentPermission.getParent().getPermissionCodes().get(0)));
				} else if (parentPermission.getParent().getPermissionCodes().size() == 3) {
					tvPermission1.setVisibility(View.VISIBLE);
					tvPermission1.setText(getPermissionNameByCode(parentPermission.getParent().getPermissionCodes().get(2)));
					tvPermission2.setVisibility(View.VISIBLE);
					tvPermission2.setText(getPermissionNameByCode(parentPermission.getParent().getPermissionCodes().get(1)));
					tvPermission3.setVisibility(View.VISIBLE);
					tvPermission3.setText(getPermissionNameByCode(parentPermission.getParent().getPermissionCodes().get(0)));
				}
			}

			((ExpandableListView) parent).expandGroup(groupPosition);
			return convertView;
		}

		/**
		 * 生成二级列表项
		 */
		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Because the view is freshly inflated, the checkboxes have no listeners yet, so the
			// setChecked calls below only show the stored state and do not write into ids.
			convertView = LayoutInflater.from(RoleAuthoritySettingActivity.this).inflate(R.layout.item_permission_child_title, null);

			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			CheckBox cb1 = (CheckBox) convertView.findViewById(R.id.cb1);
			CheckBox cb2 = (CheckBox) convertView.findViewById(R.id.cb2);
			CheckBox cb3 = (CheckBox) convertView.findViewById(R.id.cb3);

			// All boxes start hidden; only selectable positions become visible, non-selectable
			// ones stay hidden with the disabled background.
			cb1.setVisibility(View.INVISIBLE);
			cb2.setVisibility(View.INVISIBLE);
			cb3.setVisibility(View.INVISIBLE);

			if (list != null && list.size() > 0) {
				final ParentPermission parentPermission = list.get(groupPosition);
				final List childList = parentPermission.getChild();
				final PermissionSelectVo item = (PermissionSelectVo) childList.get(childPosition);
				final List<String> permissionCodes = item.getPermissionCodes();//权限代码,用于获取权限数
				final List<Boolean> isParentPermission = item.getIsParentPermission();//对应权限是否可选
				// isParentPermission and ids are indexed by the same positions as permissionCodes,
				// so both must hold at least as many entries; otherwise get throws.
				final List ids = item.getIds();//权限id

				tvName.setText(item.getPermissionName());

				if (permissionCodes != null && permissionCodes.size() > 0) {
					// Same right-to-left mapping as the group header: position 0 drives cb3,
					// position 1 cb2, position 2 cb1.
					if (permissionCodes.size() == 1) {
						if (isParentPermission.get(0)) {
							cb3.setClickable(true);
							cb3.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty((CharSequence) ids.get(0)) && !ids.get(0).equals("null")){
								cb3.setChecked(true);
							}
							else{
								cb3.setChecked(false);
							}
						} else {
							cb3.setClickable(false);
							cb3.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
					} else if (permissionCodes.size() == 2) {
						if (isParentPermission.get(0)) {
							cb3.setClickable(true);
							cb3.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty((CharSequence) ids.get(0)) && !ids.get(0).equals("null")){
								cb3.setChecked(true);
							}
							else{
								cb3.setChecked(false);
							}
						} else {
							cb3.setClickable(false);
							cb3.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
						if (isParentPermission.get(1)) {
							cb2.setClickable(true);
							cb2.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty((CharSequence) ids.get(1)) && !ids.get(1).equals("null")){
								cb2.setChecked(true);
							}
							else{
								cb2.setChecked(false);
							}
						} else {
							cb2.setClickable(false);
							cb2.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
					} else if (permissionCodes.size() == 3) {
						if (isParentPermission.get(0)) {
							cb3.setClickable(true);
							cb3.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty((CharSequence) ids.get(0)) && !ids.get(0).equals("null")){
								cb3.setChecked(true);
							}
							else{
								cb3.setChecked(false);
							}
						} else {
							cb3.setClickable(false);
							cb3.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
						if (isParentPermission.get(1)) {
							cb2.setClickable(true);
							cb2.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty((CharSequence) ids.get(1)) && !ids.get(1).equals("null")){
								cb2.setChecked(true);
							}
							else{
								cb2.setChecked(false);
							}
						} else {
							cb2.setClickable(false);
							cb2.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
						if (isParentPermission.get(2)) {
							cb1.setClickable(true);
							cb1.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty((CharSequence) ids.get(2)) && !ids.get(2).equals("null")){
								cb1.setChecked(true);
							}
							else{
								cb1.setChecked(false);
							}
						} else {
							cb1.setClickable(false);
							cb1.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
					}
				}

				// Each listener mutates the item's own ids list; the following set calls put the
				// same objects back at the same positions, so the shared list already holds the
				// change.
				cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (ids != null && ids.size() > 0) {
							if (isChecked) {
								ids.set(0, "add");
							} else {
								ids.set(0, null);
							}

							item.setIds(ids);
							childList.set(childPosition, item);
							parentPermission.setChild(childList);
							list.set(groupPosition, parentPermission);
						}
					}
				});
				cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						// The size guard skips writing when this child has no entry for the box's
						// position.
						if (ids != null && ids.size() > 1) {
							if (isChecked) {
								ids.set(1, "add");
							} else {
								ids.set(1, null);
							}

							item.setIds(ids);
							childList.set(childPosition, item);
							parentPermission.setChild(childList);
							list.set(groupPosition, parentPermission);
						}
					}
				});
				cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (ids != null && ids.size() > 2) {
							if (isChecked) {
								ids.set(2, "add");
							} else {
								ids.set(2, null);
							}

							item.setIds(ids);
							childList.set(childPosition, item);
							parentPermission.setChild(childList);
							list.set(groupPosition, parentPermission);
						}
					}
				});

				// This must follow the listener registration, because these setChecked calls go
				// through the listeners and record "add" or null in ids. setSelectAll writes the
				// selection into ids and clears canAllClick, so rebuilt child views restore their
				// saved ids state.
				if(canAllClick) {
					if (selectAll) {
						cb1.setChecked(true);
						cb2.setChecked(true);
						cb3.setChecked(true);
					} else {
						cb1.setChecked(false);
						cb2.setChecked(false);
						cb3.setChecked(false);
					}
				}
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		/**
		 * @param permissionCode :权限代码
		 * @desc 根据权限代码获取名字
		 */
		private String getPermissionNameByCode(String permissionCode) {

			// Maps the codes "1" to "8" to display labels; any other code returns null, which
			// leaves the label blank.
			if (0 == permissionCode.compareTo("1")) {
				return "操作权限";
			} else if (0 == permissionCode.compareTo("2")) {
				return "新增权限";
			} else if (0 == permissionCode.compareTo("3")) {
				return "编辑权限";
			} else if (0 == permissionCode.compareTo("4")) {
				return "删除权限";
			} else if (0 == permissionCode.compareTo("5")) {
				return "获取权限";
			} else if (0 == permissionCode.compareTo("6")) {
				return "锁定权限";
			} else if (0 == permissionCode.compareTo("7")) {
				return "警告权限";
			} else if (0 == permissionCode.compareTo("8")) {
				return "审核权限";
			}

			return null;
		}
	}

}
