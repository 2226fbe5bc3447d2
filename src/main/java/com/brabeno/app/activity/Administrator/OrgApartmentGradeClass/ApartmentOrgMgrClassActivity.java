/*
 * Shows one level of a college's organization tree as a swipeable list where the user can add,
 * edit, delete and bulk-rename organizations, or, in selection mode, pick one and return it.
 * onCreate reads the college and an optional parent organization from the launching intent.
 * onResume then calls getData, which loads either the college's top level or the children of orgId
 * into the shared list that OrgListAdapter renders. The add button, row taps and the swipe edit
 * action open ApartmentOrgAddMajor, while a row's sub-organization count opens another instance of
 * this activity one level down. Edit mode swaps each row's name for an EditText whose changes are
 * written back into list, doUpdate sends that whole list in one PUT, and doDelete and doUpdate
 * reload the current level on success.
 */
package com.brabeno.app.activity.Administrator.OrgApartmentGradeClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgPeopleListActivity;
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

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校内机构设置
 */
public class ApartmentOrgMgrClassActivity extends NormalActivity implements OnClickListener,XSwipeMenuListView.IXListViewListener{

	private OrgListAdapter adapter;
	/**
	 * Shared by reference with OrgListAdapter: getData clears and refills it in place so the
	 * adapter sees new rows, and edit-mode renames are stored into it before doUpdate serializes
	 * it.
	 */
	private List<Organization> list=new ArrayList<Organization>();
	private TextView tv_title;
	private XSwipeMenuListView listView;
	private TextView btn_addOrg;
	private TextView btn_multiple_modify;
	private TextView tv_fromCollege;
	/**
	 * Required; onCreate shows an error toast and finishes when the intent lacks it or it is
	 * empty.
	 */
	private String collegeId=null;
	private String collegeName="";
	/**
	 * True while a pull-to-refresh load is pending; getData's callbacks stop the refresh header
	 * and reset it, and onRefresh ignores further pulls until then.
	 */
	private boolean isRefresh = false;
	/**
	 * Null or empty means this screen lists the college's top-level organizations; otherwise it
	 * lists this organization's children and is sent as parentId when adding or editing.
	 */
	private String orgId="";
	private String orgName="";
	/**
	 * Name fields of the rows bound by the adapter, collected in getView so checkEditInput can
	 * check each one; cleared whenever getData replaces the list.
	 */
	private List<EditText> etList = new ArrayList<EditText>();
	/**
	 * 1 is selection mode: the add and bulk-edit buttons are hidden, a row tap returns the
	 * organization to the caller, and count links do not navigate; the default -1 is normal
	 * management.
	 */
	private int type = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_org_mgr_apartment_class);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		type = getIntent().getIntExtra("type", -1);
		collegeId=getIntent().getStringExtra("collegeId");
		collegeName=getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		if(collegeId==null||"".equals(collegeId)){
			this.showCustomToast("参数传递错误");
			this.finish();
		}else{
			initViews();
			if(type == 1) {//选择模式
				btn_addOrg.setVisibility(View.GONE);
				btn_multiple_modify.setVisibility(View.GONE);
			}
			// When drilled down, the title is the parent organization's name, and later screens
			// reuse it as parentName.
			if(orgId==null||"".equals(orgId))
				tv_title.setText("机构设置");
			else{
				tv_title.setText(orgName);
			}
			tv_fromCollege.setText(collegeName);
		}

		// Runs even when onCreate finishes early, keeping it paired with the unregister in
		// onDestroy.
		registerReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up organizations added or edited in ApartmentOrgAddMajor
		// once the user comes back.
		getData(orgId);
	}
	
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		btn_addOrg=(TextView) findViewById(R.id.btn_add_org);
		btn_addOrg.setOnClickListener(this);
		
		btn_multiple_modify=(TextView)findViewById(R.id.btn_multiple_modify);
		btn_multiple_modify.setOnClickListener(this);
		
		listView=(XSwipeMenuListView) findViewById(R.id.org_listView);
		listView.setPullRefreshEnable(true);
		// Pull-load is enabled, but onLoadMore only reports that there is no more data, since
		// getData fetches a whole level at once.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter=new OrgListAdapter(context,list);
		listView.setAdapter(adapter);
		// Every row gets the same two actions, and their order fixes the index handled in
		// onMenuItemClick: 0 is edit, 1 is delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "edit" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("编辑");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				final Organization item = list.get(position);
				switch (index) {
				case 0:

					// Id "-1" marks a special organization that cannot be edited, deleted or
					// renamed in edit mode.
					if(item.getId().equals("-1")){
						return;
					}else{
						// parentName is first set to collegeName and then overwritten below, so
						// the final value is the current title when drilled down, or the college
						// name at the top level.
						Intent intent=new Intent(context,ApartmentOrgAddMajor.class);
						intent.putExtra("addType", 2);
						intent.putExtra("parentName", collegeName);
						intent.putExtra("organization", item);
						intent.putExtra("collegeId", collegeId);
						if(orgId!=null&&!"".equals(orgId)){
							intent.putExtra("parentName", tv_title.getText().toString());
							intent.putExtra("parentId", orgId);
						}else{
							intent.putExtra("parentName", collegeName);
						}
						startActivity(intent);
					}
					break;
				case 1:

					if(item.getId().equals("-1")){
						showCustomToast("特殊机构不可删除");
						return;
					}
					// Deletion is offered only when there are no child organizations and no
					// members. childOrgCount is a string, so null or empty counts as 0; for
					// example, "2" gives num 2 and the refusal toast below.
					int num=0;
					String childOnrg=item.getChildOrgCount();
					if(childOnrg!=null&&!"".equals(childOnrg))
						num=Integer.parseInt(childOnrg);
					int count=item.getMemberCount();
					if(num==0&&count==0){
						// The confirm and cancel listeners are attached after CustomDialog is
						// shown, so doDelete runs only when the user confirms.
						CustomDialog(context, "提示", "是否删除该机构？", 0);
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
					}else{
						showCustomToast("该机构下存在子机构或人员，无法删除");
					}
					break;
				default:break;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Organization item = (Organization) parent.getItemAtPosition(position);
				// In selection mode the tapped organization goes back to the caller under "item"
				// with RESULT_OK, and this screen closes.
				if(type==1){
					if(null!=item){
						Intent intent= new Intent();
						intent.putExtra("item", item);
						setResult(RESULT_OK, intent);
						finish();
					}
				}else{
					if(!item.getId().equals("-1")){
						Intent intent=new Intent(context,ApartmentOrgAddMajor.class);
						intent.putExtra("addType", 2);
						intent.putExtra("parentName", collegeName);
						intent.putExtra("organization", item);
						intent.putExtra("collegeId", collegeId);
						if(orgId!=null&&!"".equals(orgId)){
							intent.putExtra("parentName", tv_title.getText().toString());
							intent.putExtra("parentId", orgId);
						}else{
							intent.putExtra("parentName", collegeName);
						}
						startActivity(intent);
					}
				}
			}
		});
	}
	/**
	 * 获取二级机构
	 * @param id
	 */
	private void getData(String id){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = "";
			// A non-empty id asks GET_NEXT_ORG for that organization's children, and an empty id
			// asks GET_ORG_BY_COLLEGE for the top level; collegeId and the token go with both
			// requests.
			if(id!=null&&!"".equals(id)){
				params.addQueryStringParameter("organizationId", id);
				url = Config.GET_NEXT_ORG;
			}else{
				url = Config.GET_ORG_BY_COLLEGE;
			}
			params.addQueryStringParameter("collegeId", collegeId);
			// AppConstants.TOKENINFO must already be set before this screen loads data.
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String jsonStr=responseInfo.result.toString();
					try {
						JSONObject json=new JSONObject(jsonStr);
						// Only code 200 counts as success; any other code shows the code and
						// message and leaves the current list untouched.
						if(json.optInt("code")==200){
							JSONArray jsonArray=json.getJSONArray("body");
							Log.i("info", "list->"+jsonArray.toString());
							List<Organization> tempList=JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
							stopProcess();
							// An empty result hides the bulk edit button and empties the list
							// and adapter.
							if(tempList==null||tempList.size()==0){
								btn_multiple_modify.setVisibility(View.INVISIBLE);
								list.clear();
								etList.clear();
								adapter.notifyDataSetChanged();
							}else{
								// etList is cleared with the list, so name fields from the old
								// rows are not validated; getView fills it again as rows are
								// bound.
								btn_multiple_modify.setVisibility(View.VISIBLE);
								list.clear();
								list.addAll(tempList);
								etList.clear();
								adapter.notifyDataSetChanged();
							}
						}else{
							stopProcess();
							showCustomToast(json.optInt("code")+" "+json.optString("message"));
						}
						// Handled for both a success and a non-200 reply, so the refresh header
						// closes either way.
						if(isRefresh){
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
					// A transport failure also closes the progress dialog and any pending refresh
					// before the toast.
					stopProcess();
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	
	/**
	 * Renders each Organization with a read-only name TextView and a name EditText, showing one or
	 * the other according to isEditMode; row holders are reused, and their text watcher is
	 * replaced on each bind.
	 */
	class OrgListAdapter extends BaseAdapter{
		private List<Organization> list;
		private LayoutInflater inflater = null;
		private Context context;
		private boolean isEditMode=false;
		
		public OrgListAdapter(Context context,List<Organization> list){
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list=list;
		}
		
		/**
		 * Switching modes rebinds every row, which is where each EditText's watcher is added or
		 * dropped.
		 */
		public void setIsEditMode(boolean bool){
			isEditMode=bool;
			this.notifyDataSetChanged();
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
			// Every id is 0; rows are identified only by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder =new ViewHolder();
				convertView = inflater.inflate(R.layout.org_setting_list_item, parent, false);
				holder.orgTv= (TextView) convertView.findViewById(R.id.item_org_tv);
				holder.org= (EditText) convertView.findViewById(R.id.item_org);
				holder.duty= (TextView) convertView.findViewById(R.id.item_dutyman);
				holder.subOrg=(TextView)convertView.findViewById(R.id.item_sub_org);
				holder.item_emp_count = (TextView) convertView.findViewById(R.id.item_emp_count);
				holder.item_stu_count = (TextView) convertView.findViewById(R.id.item_stu_count);
				convertView.setTag(holder);
			}else{
				holder= (ViewHolder) convertView.getTag();
			}
			// The EditText's tag holds the row position, so the watcher, which outlives this bind,
			// reads the position of the row this view currently shows.
			holder.org.setId(position);
			holder.org.setTag(position);
			final Organization org=list.get(position);
			// The old watcher must go before setText, otherwise filling a recycled view with the
			// new row's name would fire it and rename the previous row's organization in list.
			if(holder.watcher!=null){
				holder.org.removeTextChangedListener(holder.watcher);
				holder.watcher=null;
			}
			holder.org.setText(org.getName());
			// Recycled views are already in etList, so contains keeps each EditText listed once.
			if(!etList.contains(holder.org)){
				etList.add(holder.org);
			}
			holder.orgTv.setText(org.getName());
			// In edit mode the EditText appears only for rows whose id is not "-1"; the "-1" row
			// keeps its read-only name.
			if(isEditMode&&!"-1".equals(list.get(Integer.parseInt(holder.org.getTag().toString())).getId())){
				holder.orgTv.setVisibility(View.GONE);
				holder.org.setVisibility(View.VISIBLE);
				final ViewHolder itemHolder = holder;
				holder.watcher = new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// An emptied field is refilled from the read-only TextView, which
							// still holds the name from bind time, and selected so typing replaces
							// it.
							if(TextUtils.isEmpty(s)){
								showCustomToast("机构名称不能为空");
								itemHolder.org.setText(itemHolder.orgTv.getText().toString());
								itemHolder.org.selectAll();
							}else{	
								// A changed name is set on the Organization and stored back at the
								// row's position so doUpdate sends it. For example, typing "B"
								// over "A" stores "B", while text equal to the stored name writes
								// nothing.
								if(!s.toString().equals(list.get(Integer.parseInt(itemHolder.org.getTag().toString())).getName())){								
									org.setName(s.toString());
									list.set(Integer.parseInt(itemHolder.org.getTag().toString()), org);
								}
							}
						}
				};
				holder.org.addTextChangedListener(holder.watcher);
			}else{
				holder.orgTv.setVisibility(View.VISIBLE);
				holder.org.setVisibility(View.GONE);
			}
			// Rows without an admin employee show "无".
			if(org.getAdminEmployee()!=null)
				holder.duty.setText(org.getAdminEmployee().getName()); 
			else
				holder.duty.setText("无");
			// The "-1" row shows "-" and clears its click listener, since a recycled view may
			// still carry one from another row.
			if(org.getId().equals("-1")){
				holder.subOrg.setText("-");
				holder.subOrg.setOnClickListener(null);
			}else{
				// The underlined child count drills down by opening this same activity for that
				// organization, except in selection mode.
				holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount()+ "</u>"));
				holder.subOrg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(type!=1){
							Intent intent = new Intent(context,ApartmentOrgMgrClassActivity.class);
							intent.putExtra("collegeId",collegeId);
							intent.putExtra("collegeName",collegeName);
							intent.putExtra("orgId",org.getId());
							intent.putExtra("orgName",org.getName());
							startActivity(intent);
						}
					}
				});			
			}
			holder.item_emp_count.setText(Html.fromHtml("<u>" +org.getEmpCount() + "</u>"));
			holder.item_stu_count.setText(Html.fromHtml("<u>" +org.getStuCount() + "</u>"));
			// The staff and student counts open OrgPeopleListActivity for this organization, with
			// memberType 1 from the staff link and 2 from the student link.
			holder.item_emp_count.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(type!=1){
						Intent intent = new Intent(context,OrgPeopleListActivity.class);
						intent.putExtra("collegeId",collegeId);
						intent.putExtra("collegeName",collegeName);
						intent.putExtra("orgId",org.getId());
						intent.putExtra("orgName",org.getName());
						intent.putExtra("memberType",1);
						startActivity(intent);
					}
				}
			});
			holder.item_stu_count.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(type!=1){
						Intent intent = new Intent(context,OrgPeopleListActivity.class);
						intent.putExtra("collegeId",collegeId);
						intent.putExtra("collegeName",collegeName);
						intent.putExtra("orgId",org.getId());
						intent.putExtra("orgName",org.getName());
						intent.putExtra("memberType",2);
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			public TextView orgTv;
			public EditText org;
			public TextView duty;
			public TextView subOrg;
			public TextView item_emp_count;//教职工人数
			public TextView item_stu_count;//学生人数
			public TextWatcher watcher;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_org:
			Intent intent=new Intent(context,ApartmentOrgAddMajor.class);
			intent.putExtra("addType", 2);
			intent.putExtra("collegeId", collegeId);
			if(orgId!=null&&!"".equals(orgId)){
				intent.putExtra("parentName", tv_title.getText().toString());
				intent.putExtra("parentId", orgId);
			}else{
				intent.putExtra("parentName", collegeName);
			}
			startActivity(intent);
			break;
		case R.id.btn_multiple_modify:
			// The button's own text holds the mode: "编辑" enters edit mode, and "完成" validates and
			// submits.
			if(btn_multiple_modify.getText().toString().equals("编辑")){
				btn_multiple_modify.setText("完成");
				adapter.setIsEditMode(true);
				adapter.notifyDataSetChanged();
			}else{
				// Edit mode ends only when every collected name field is non-blank, and doUpdate
				// then sends the whole list, changed or not.
				if(this.checkEditInput()){
					this.doUpdate();
					btn_multiple_modify.setText("编辑");
					adapter.setIsEditMode(false);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
	
	/**
	 * Names are trimmed before the check, so a whitespace-only name fails; the loop stops at the
	 * first empty field with a single toast.
	 */
	private boolean checkEditInput(){
		for (EditText et : etList) {
			if(TextUtils.isEmpty(et.getText().toString().trim())){
				showCustomToast("机构名称不能为空");
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 删除
	 * @param orgId
	 */
	private void doDelete(String orgId){
		// The parameter shadows the orgId field, so onSuccess qualifies the field explicitly when
		// reloading.
		this.showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",collegeId);
		params.addQueryStringParameter("organizationId",orgId);
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ORG, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "organization do delete***"+responseInfo.result);
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);
					Log.d("Info","code"+String.valueOf(json.optInt("code")));
					if( json.optInt("code") == 200 ){
						showCustomToast("组织机构删除成功");
						// reload the current level, not the deleted organization
						getData(ApartmentOrgMgrClassActivity.this.orgId);
					}else{
						showCustomToast(json.optInt("code")+" "+json.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
        });
	}
	
	/**
	 * 批量更新
	 */
	private void doUpdate() {
		showProcess();
		HttpUtils httpUtils= HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		// Only tokenId and collegeId go in the query; the body is JSON of the form {"list":[...]}
		// holding every organization in list.
		params.addQueryStringParameter("collegeId",collegeId);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity("{\"list\":"+ JSONBuilder.getBuilder().toJson(list)+"}","utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(list).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_ORGS, params,new RequestCallBack<String>() {
		
			@Override
			public void onStart() {
				// The progress dialog's message changes once the request actually starts.
				setProcessMsg("提交信息");
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "multiple update organizations **************************"+responseInfo.result);
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);
					// getInt, unlike optInt elsewhere, throws when "code" is missing, which lands
					// in the catch below.
					int res=json.getInt("code");
					stopProcess();
					if(res==200){
						showCustomToast("编辑机构成功");
						getData(orgId);
					}else{
						showCustomToast(""+json.optInt("code") + " : "+ json.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				// The progress dialog is closed again after every outcome of the parse.
				stopProcess();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("编辑失败，请稍后重试..");
			}
        });
	}

	@Override
	public void back(View v) {
		this.finish();
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// The isRefresh guard drops new pulls while a load is still running.
			if(!isRefresh){
				isRefresh = true;
				// The refresh header is stamped with the current month, day and time.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData(orgId);
			}
		}else{
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Every load-more pull stops at once, because a level is always loaded in full.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
	
	/**
	 * Each open instance of this screen registers its own receiver, so one "ADD_POPLE" broadcast
	 * closes every open level.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("ADD_POPLE".equals(intent.getAction())){
				ApartmentOrgMgrClassActivity.this.finish();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the registration in onCreate, which runs on every path.
		unregisterReceiver(receiver);
	}
	
	private void registerReceiver(){
		IntentFilter intentFilter= new IntentFilter();
		intentFilter.addAction("ADD_POPLE");
		// On API 33 and above, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
		// within this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}
}
