/*
 * Lists the organizations under one college, or the child organizations of one organization, and
 * lets the user open, add, rename, delete and drill into them. Intent extras set up the screen,
 * and each onResume reloads the rows with getData. The rows are the shared list field:
 * OrgListAdapter draws them, and in batch edit mode its text watchers write new names straight
 * into those same Organization objects. doUpdate then sends the whole list, and doDelete removes
 * one entry; each reloads the list when the server answers 200. With type 1 the screen becomes a
 * picker that returns the tapped organization to its caller, and a local "ADD_POPLE" broadcast
 * closes it.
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
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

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
 * Its own onClick serves the add and batch-edit buttons, and the pull-to-refresh and load-more
 * callbacks come from XSwipeMenuListView.
 */
public class ApartmentOrgMgrGradeActivity extends NormalActivity implements OnClickListener, IXListViewListener {
    private TextView tv_title ;
    private TextView tv_fromCollege;
    private TextView btn_addOrg;
    private TextView btn_multiple_modify;
    private XSwipeMenuListView listView;
    private OrgListAdapter adapter;
    /**
     * The one backing list for the screen. The adapter holds this same reference, so getData
     * changes it in place with clear and addAll rather than assigning a new list.
     */
    private List<Organization> list = new ArrayList<Organization>();
    private String collegeId = null;
    private String collegeName = "";
    private boolean isRefresh = false;
    /**
     * An empty or null orgId means the top level of the college; otherwise the screen shows that
     * organization's children and its title is orgName.
     */
    private String orgId = "";
    private String orgName = "";
    /**
     * Collects every EditText that getView has bound so that checkEditInput can scan them before a
     * batch update; it is cleared whenever getData replaces the rows.
     */
    private List<EditText> etList = new ArrayList<EditText>();

    /**
     * Only the value 1 is tested. It hides the add and batch-edit buttons, makes a row tap return
     * that row as the result, and turns off the count links in each row.
     */
    private int type = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_mgr_apartment_grade);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // collegeId is the one required extra. The orgId, orgName and collegeName extras may be
        // absent, and null orgId is treated the same as empty throughout.
        type = getIntent().getIntExtra("type", -1);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        // With no college the views are never initialised and the activity finishes, but execution
        // continues to registerReceiver below.
        if(collegeId==null||"".equals(collegeId)){
            showCustomToast("参数传递错误");
            finish();
        }else{
            initViews();
            if(type == 1){
                btn_addOrg.setVisibility(View.GONE);
                btn_multiple_modify.setVisibility(View.GONE);
            }

            // Title rule: the top level gets a fixed caption; a drilled-in level shows the parent
            // organization's name, which the add and edit intents later reuse as parentName.
            if(orgId==null||"".equals(orgId)){
                tv_title.setText("机构设置");
            }else{
                tv_title.setText(orgName);
            }
            tv_fromCollege.setText(collegeName);
        }

        // The receiver is registered on both branches, so the unregisterReceiver in onDestroy
        // always has a matching registration.
        registerReceiver();
    }
	@Override
    protected void onResume() {
    	super.onResume();
    	// The list is loaded here rather than in onCreate, so returning from the add or edit
    	// screen shows fresh data.
    	getData(orgId);
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
        btn_addOrg = (TextView) findViewById(R.id.btn_add_org);
        btn_addOrg.setOnClickListener(this);
        btn_multiple_modify = (TextView) findViewById(R.id.btn_multiple_modify);
        btn_multiple_modify.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
        // Load-more is enabled only so onLoadMore can dismiss the footer; the server list is not
        // paged.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrgListAdapter(context,list);
        listView.setAdapter(adapter);
        // Every row gets the same two swipe buttons. Their order fixes the index values used
        // below: 0 is edit and 1 is delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        context);
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("编辑");
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        // The id "-1" marks a special organization. Both swipe actions check for it, and getView
        // also drops its edit box and sub-organization link.
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes the backing list directly, so it must match the adapter's rows.
                final Organization item = list.get(position);
                switch (index) {
                    case 0:
                    	//ID为-1的是特殊机构,不能编辑操作
                        if(!item.getId().equals("-1")){
                            Intent toAdd = new Intent(context, ApartmentOrgAddMajor.class);
                            toAdd.putExtra("addType", 1);
                            toAdd.putExtra("parentName",collegeName);
                            toAdd.putExtra("organization", item);
                            toAdd.putExtra("collegeId", collegeId);
                            // putExtra replaces an existing key, so this later parentName wins
                            // over the one set above. At the top level it is the college name;
                            // when drilled in it is the current title, and parentId is added.
                            if(orgId == null || "".equals(orgId)){
                                toAdd.putExtra("parentName", collegeName);
                            }else{
                                toAdd.putExtra("parentName", tv_title.getText().toString());
                                toAdd.putExtra("parentId", orgId);
                            }
                            startActivity(toAdd);
                        }
                        break;
                    case 1:
                    	//ID为-1的是特殊机构,不能删除操作
                    	if(item.getId().equals("-1")){
                    		showCustomToast("特殊机构不可删除");
                    	}else{
                    		// The child count arrives as a string and an empty or null value
                    		// counts as 0. For example, "3" parses to 3 and blocks the delete even
                    		// when memberCount is 0.
                    		String orgCountStr = item.getChildOrgCount();
                        	int orgCount = 0 ;
                        	if(orgCountStr == null || "".equals(orgCountStr))
                        		orgCount = 0;
                        	else
                        		orgCount = Integer.parseInt(orgCountStr);
                            int memberSize = item.getMemberCount();

                            // Deletion is offered only when both counts are zero; otherwise the
                            // break leaves the switch before any dialog buttons are wired.
                            if(orgCount == 0&&memberSize == 0)
                                CustomDialog(context, "提示", "是否删除该机构？", 0);
                            else{
                                showCustomToast("该机构下存在子机构或人员，无法删除");
                                break;
                            }

                            // okButton, cancelButton and dialog are not declared in this class.
                            // They are wired here, after CustomDialog has been called, and the
                            // delete request is sent only from the OK press.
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
                    	}
                        break;
                }
            }
        });

        // A row tap does one of two things: in picker mode it returns the organization to the
        // caller, otherwise it opens the same edit screen as the swipe edit button.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Organization org = (Organization) adapterView.getItemAtPosition(i);
                // Picker mode hands the Organization back as the "item" extra with RESULT_OK. This
                // includes the "-1" entry, which the edit branch below skips.
                if(type == 1){
                    if(org!=null){
                        Intent intent = new Intent();
                        intent.putExtra("item",org);
                        setResult(RESULT_OK,intent);
                        ApartmentOrgMgrGradeActivity.this.finish();
                    }
                }else{
                    //ID为-1的是特殊机构,不能编辑操作
                    if(org!=null&&!org.getId().equals("-1")){
                        Intent intent = new Intent(context,ApartmentOrgAddMajor.class);
                        intent.putExtra("addType",1);
                        intent.putExtra("parentName",collegeName);
                        intent.putExtra("organization",org);
                        intent.putExtra("collegeId",collegeId);
                        // Same parentName and parentId rule as the swipe edit: the later putExtra
                        // overrides the collegeName value set just above.
                        if(orgId==null||"".equals(orgId)){
                            intent.putExtra("parentName",collegeName);
                        }else{
                            intent.putExtra("parentName",tv_title.getText().toString());
                            intent.putExtra("parentId",orgId);
                        }
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Chooses the endpoint from orgId, sends the GET, and on a 200 reply replaces the rows. A
     * non-200 code toasts the code and message, and a failure toasts a generic error. Without
     * network it toasts and sends nothing.
     */
    private void getData(String orgId){
		if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url;
            // A non-empty orgId fetches that organization's children through GET_NEXT_ORG with
            // organizationId; otherwise GET_ORG_BY_COLLEGE returns the college's top-level
            // organizations.
            if (orgId != null && !"".equals(orgId)) {
                params.addQueryStringParameter("organizationId", orgId);
                url = Config.GET_NEXT_ORG;
            } else {
                url = Config.GET_ORG_BY_COLLEGE;
            }
            // collegeId and the token pair go on every request, whichever endpoint is chosen.
            params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {

                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // Only code 200 touches the list. With any other code the old rows stay on
                        // screen and the message is toasted.
                        if(code==200){
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            Log.i("info","list->"+jsonArray.toString());
                            List infos = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
                            stopProcess();
                            // An empty body clears the shown rows. INVISIBLE still
                            // keeps the button's space in the layout.
                            if(infos!=null&&infos.size()!=0){
                                btn_multiple_modify.setVisibility(View.VISIBLE);
                                list.clear();
                                list.addAll(infos);
                                etList.clear();
                                adapter.notifyDataSetChanged();
                            }else{
                                btn_multiple_modify.setVisibility(View.INVISIBLE);
                                list.clear();
                                etList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            stopProcess();
                            showCustomToast( jsonObject.optInt("code")+" "+ jsonObject.optString("message"));
                        }

                        // Clears the pull-to-refresh header started by onRefresh and resets the
                        // flag so a later pull can start a new request.
                        if(isRefresh){
                            listView.stopRefresh();
                            isRefresh=false;
                        }

                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                // On transport failure the rows are left unchanged. The progress view and refresh
                // header are still cleared so the screen does not stay busy.
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if(isRefresh){
                        listView.stopRefresh();
                        isRefresh=false;
                    }
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
	}

    @Override
    public void onClick(View v) {
        // Handles the two header buttons registered in initViews: add organization and the
        // batch-edit toggle.
        switch (v.getId()){
            case R.id.btn_add_org:
                // Opens the same add screen as the edit paths, but sends no "organization" extra.
                // parentName and parentId follow the same top-level or drilled-in rule.
                Intent intent = new Intent(context,ApartmentOrgAddMajor.class);
                intent.putExtra("addType", 1);
                intent.putExtra("collegeId", collegeId);
                if(orgId==null||"".equals(orgId)){
                    intent.putExtra("parentName", collegeName);
                }else{
                    intent.putExtra("parentName", tv_title.getText().toString());
                    intent.putExtra("parentId",orgId);
                }
                startActivity(intent);
                break;
            case R.id.btn_multiple_modify:
                // The button's current label records the state. The first press switches the
                // adapter into edit mode and relabels the button; the next press validates the
                // input and submits.
                if(btn_multiple_modify.getText().toString().equals("编辑")){
                    btn_multiple_modify.setText("完成");
                    adapter.setIsEditMode(true);
                    adapter.notifyDataSetChanged();
                }else{
                    // If any tracked name box is blank the button keeps its label and the adapter
                    // stays in edit mode, so the user can fix the name and press again.
                    if(checkEditInput()){
                        doUpdate();
                        btn_multiple_modify.setText("编辑");
                        adapter.setIsEditMode(false);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
    /**
     * Returns false and toasts at the first EditText whose trimmed text is empty; only visible,
     * bound rows are in etList.
     */
    private boolean checkEditInput(){
         for(EditText item:etList){
            if(TextUtils.isEmpty(item.getText().toString().trim())){
                showCustomToast("机构名称不能为空");
                return false;
            }
        }
        return true;
    }
    /**
     * Sends one DELETE for the given organization id under the current college. On a 200 reply it
     * reloads the current level, so the removed row disappears.
     */
    private void doDelete(String id) {
    	showProcess();
		HttpUtils util = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("organizationId", id);
        // The response is typed as String here, so responseInfo.result can be parsed directly
        // without toString.
        util.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ORG, params, new RequestCallBack<String>() {
        	
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "organization do delete***"+ responseInfo.result);
				try {
					JSONObject jbo = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(jbo.optInt("code")));
					// The list is refreshed only on success. Any other code toasts the server's
					// code and message and leaves the row in place.
					if(jbo.optInt("code") == 200) {
						showCustomToast("组织机构删除成功");
						getData(orgId);
					}else{
						showCustomToast( jbo.optInt("code")+" "+ jbo.optString("message"));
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
	 * Sends the whole current list, including names already changed in place by the adapter's
	 * watchers, as one PUT. A 200 reply reloads the list, so the server's saved values replace the
	 * local edits.
	 */
	private void doUpdate(){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        // The body is sent as raw JSON rather than form fields, so the header has to say so.
        params.setHeader("Content-Type", "application/json");
        try {
            // Wraps the serialized list in an object under the key "list"; for two rows the body
            // has the shape {"list":[{...},{...}]}.
            params.setBodyEntity(new StringEntity("{\"list\":"+ JSONBuilder.getBuilder().toJson(list)+"}","utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(list).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_ORGS, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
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
                            JSONObject jbo = new JSONObject(responseInfo.result);
                            // getInt, unlike optInt elsewhere, throws JSONException when "code" is
                            // missing, which leads to the catch branch below.
                            int responseCode = jbo.getInt("code");
                            stopProcess();
                            if (responseCode == 200) {
                                showCustomToast("编辑机构成功");
                                getData(orgId);
                            }else{
                                showCustomToast( jbo.optInt("code")+" : "+ jbo.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("编辑失败，请稍后重试..");
                    }
                });
	 }
	
	/**
	 * An inner class, so it reads the activity's type, collegeId, collegeName and etList and calls
	 * its toast and startActivity. Its own list field is the same list object as the activity's.
	 */
	class OrgListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<Organization> list;
		private boolean isEditMode = false;
		/**
		 * The list is kept by reference, so the activity's clear and addAll calls show up here
		 * after notifyDataSetChanged.
		 */
		public OrgListAdapter(Context mContext,
				List<Organization> mList) {
			inflater = LayoutInflater.from(mContext);
			context = mContext;
			list = mList;
		}

		/**
		 * Triggers a redraw at once, so every visible row rebuilds in the new mode and edit boxes
		 * get or lose their watchers.
		 */
		public void setIsEditMode(boolean flag) {
			this.isEditMode = flag;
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
			return 0;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder in the view tag; every per-row value and
			// listener below is reset on each call because a recycled view still holds the last
			// row's state.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.org_setting_list_item,
                        parent, false);
				holder.orgTv = (TextView) convertView.findViewById(R.id.item_org_tv);
				holder.org = (EditText) convertView
						.findViewById(R.id.item_org);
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
			// The tag holds the row's current position. Watchers read it when text changes, so a
			// recycled EditText always edits the row it is now showing.
			holder.org.setId(position);
			holder.org.setTag(position);
			final Organization org = list.get(position);
			// The old watcher must come off before setText. Otherwise, filling in this row's name
			// would run the previous row's watcher and write this name into the wrong
			// organization.
			if(holder.watcher!=null){
				holder.org.removeTextChangedListener(holder.watcher);
				holder.watcher = null;
			}
			holder.org.setText(org.getName());
			// A recycled EditText is already in the list, so contains prevents duplicate entries.
			if(!etList.contains(holder.org)){
                etList.add(holder.org);
            }
			holder.orgTv.setText(org.getName());
			// Edit mode shows the EditText only for ordinary rows; the "-1" row keeps its plain
			// TextView even in edit mode.
			if(this.isEditMode ==true&&!"-1".equals(list.get(Integer.parseInt(holder.org.getTag().toString())).getId())){
				holder.orgTv.setVisibility(View.GONE);
				holder.org.setVisibility(View.VISIBLE);
				// Captures this holder so the callbacks act on the row's own views after getView
				// has returned.
				holder.watcher = new TextWatcher() {
					private final ViewHolder editHolder = holder;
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
						// A cleared box is refilled from the read-only TextView, which still holds
						// the name from the last bind, and all of it is selected so typing
						// replaces it.
						if(TextUtils.isEmpty(s)){
							showCustomToast("机构名称不能为空");
							editHolder.org.setText(editHolder.orgTv.getText().toString());
							editHolder.org.selectAll();
						}else{
							// Writes the name into the Organization object only when it differs,
							// so the setText during binding leaves the object as it is.
							if(!s.toString().equals(list.get(Integer.parseInt(editHolder.org.getTag().toString())).getName())){
								Organization current = list.get(Integer.parseInt(editHolder.org.getTag().toString()));
								current.setName(s.toString());
							}
						}
						
					}
				};
				holder.org.addTextChangedListener(holder.watcher);
			}else{
				holder.orgTv.setVisibility(View.VISIBLE);
				holder.org.setVisibility(View.GONE);
			}
			// A null adminEmployee shows a placeholder string in place of a name.
			if(org.getAdminEmployee()!=null)
				holder.duty.setText(org.getAdminEmployee().getName());
			else
				holder.duty.setText("无");

            // The "-1" row shows a dash and gets a null listener, which clears any drill-down
            // handler left on a recycled view.
            if(org.getId().equals("-1")){
                holder.subOrg.setText("-");
                holder.subOrg.setOnClickListener(null);
            }else{
                holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
                holder.subOrg.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In picker mode the count links do nothing; otherwise this opens the next
                        // level for the tapped organization.
                        if(type == 1)
                            return;
                        Intent intent = new Intent(context, ApartmentOrgMgrClassActivity.class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("collegeName", collegeName);
                        intent.putExtra("orgId", org.getId());
                        intent.putExtra("orgName", org.getName());
                        startActivity(intent);
                    }
                });
            }
			holder.item_emp_count.setText(Html.fromHtml("<u>" + org.getEmpCount()+ "</u>"));
			holder.item_stu_count.setText(Html.fromHtml("<u>" + org.getStuCount()+ "</u>"));
			// The staff and student counts open the same people list, told apart only by
			// memberType 1 or 2.
			holder.item_emp_count.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

                    if(type == 1)
                        return;
					Intent intent = new Intent(context, OrgPeopleListActivity.class);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("collegeName", collegeName);
					intent.putExtra("orgId", org.getId());
					intent.putExtra("orgName", org.getName());
					intent.putExtra("memberType", 1);
                    startActivity(intent);
				}
			});
			holder.item_stu_count.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

                    if(type == 1)
                        return;

                    Intent intent = new Intent(context, OrgPeopleListActivity.class);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("collegeName", collegeName);
					intent.putExtra("orgId", org.getId());
					intent.putExtra("orgName", org.getName());
					intent.putExtra("memberType", 2);
                    startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			public TextView orgTv;
			public EditText org;
			public TextWatcher watcher;
			public TextView duty;
			public TextView subOrg;
			public TextView item_emp_count;
			public TextView item_stu_count;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

    /**
     * A pull with no network stops the header at once. With network, the isRefresh flag stops a
     * second pull from sending another request before the first one answers.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            if(!isRefresh){
                isRefresh=true;
                // The timestamp pattern gives month-day and a 24-hour clock time, with no year.
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData(orgId);
            }
        }else{
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    /**
     * The list is loaded whole, so load-more only dismisses the footer and says there is nothing
     * more.
     */
    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }

    /**
     * Closes this screen when the "ADD_POPLE" action arrives; other actions are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context mContext, Intent intent) {
            if ("ADD_POPLE".equals(intent.getAction())) {
                finish();
            }
 
        }
    };

    /**
     * Pairs with registerReceiver, which onCreate always calls, so the receiver is registered
     * whenever this runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ADD_POPLE");
        // The overload that takes flags and the RECEIVER_NOT_EXPORTED constant exist from API
        // level 33. With that flag, broadcasts from other apps do not reach this receiver, and
        // older releases use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
