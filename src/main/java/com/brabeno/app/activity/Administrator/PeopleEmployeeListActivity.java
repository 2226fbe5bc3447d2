/*
 * Shows a searchable, paged list of the employees of one organization within a college, loaded
 * from the server, with swipe-to-delete, a detail screen on tap, and buttons that open import and
 * add screens. onRefresh and onLoadMore set a page number and an isRefresh or isLoadMore flag,
 * then call getData. getData's callback reads those flags to decide whether to replace or append
 * rows, and it clears them again. The adapter holds the same list instance that getData mutates,
 * so notifyDataSetChanged is all it takes to redraw. A successful delete triggers onRefresh, which
 * reloads from page one.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleEmployeeListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

	private TextView tv_title;
	private TextView tv_fromCollege;
	
	private TextView btn_import;
	private TextView btn_add;
	
	private XSwipeMenuListView listView;
	private EmployeeAdapter adapter;
	private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
	
	private EditText et_search;
	
	/**
	 * Stays null unless the launching intent supplies it; onCreate refuses to run without a
	 * non-empty value.
	 */
	private String collegeId = null;
	private String collegeName = "";
	private String orgId = "";
	private String orgName = "";
	/**
	 * These three are overwritten from the body of each successful response; currentPage is also
	 * stepped by onLoadMore and stepped back when a load-more fails.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	private int totalPage = 0;
    /**
     * Each flag is set just before a request and cleared in every callback path, so the response
     * knows which pull indicator to stop and whether to clear or append.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_employee_list);
		// Keeps the search field from opening the keyboard when the screen first appears.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		
		// Views are only initialized on this branch; otherwise the activity shows a toast and
		// finishes before any view field is set.
		if(collegeId != null && !"".equals(collegeId)){
			initViews();
            if(orgId != null && !"".equals(orgId)){
            	tv_title.setText(orgName);
            	// An orgId of "-1" hides both the import and add buttons; listing and deleting
            	// stay available.
            	if(orgId.equals("-1")){
            		btn_import.setVisibility(View.GONE);
            		btn_add.setVisibility(View.GONE);
            	}
            }
            
            tv_fromCollege.setText(collegeName);
            // Issues the first page request right away, using the still-empty search text.
            onRefresh();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_fromCollege = (TextView)findViewById(R.id.tv_from_college);
		
		listView = (XSwipeMenuListView)findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter keeps a reference to this same list object, which getData mutates in place.
		adapter = new EmployeeAdapter(context, list);
		listView.setAdapter(adapter);
	
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // The 90 is in dp and is converted to pixels so the delete button has the same
                // physical width on every screen density.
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
				// The item is captured as final, so the OK handler deletes the row that was
				// swiped, not whatever sits at that position later.
				final OrganEmployeeBean item = list.get(position);
                switch (index) {
                    case 0:
                    	CustomDialog(context, "提示", "是否删除该教工？", 0);
                    	okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doDelete(item.getId());
								dialog.dismiss();
							}
						});
                    	cancelButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
                        break;
                }
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The listener's position is offset by one from the list index, for example
				// position 1 reads list.get(0).
				OrganEmployeeBean item = list.get(position-1);
				
				Intent intent = new Intent(context, TeacherInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				// TeacherInforActivity receives organization names and ids as arrays, so the
				// single current organization is wrapped in one-element arrays.
				String[] orgNames = new String[1];
				orgNames[0] = orgName;
				intent.putExtra("orgNames", orgNames);
				String[] orgIds = new String[1];
				orgIds[0] = orgId;
				intent.putExtra("orgIds", orgIds);
				intent.putExtra("OrganEmployeeBean", item);
				startActivity(intent);
			}
		});
		
		btn_import = (TextView)findViewById(R.id.btn_import_people);
		btn_add = (TextView)findViewById(R.id.btn_add_people);
		btn_import.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		
		et_search = (EditText)findViewById(R.id.search_field);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a reload; returning false for other
				// actions leaves their default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager)v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					
					// Searching always restarts from page one with the current field text.
					onRefresh();
					
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Sends a GET with org, college, token, user, containSub=true and the page number; the search
	 * parameter is added only when the text is non-empty. The page and flags are already set by
	 * the caller, and the callback uses them to decide how to merge the results.
	 */
	private void getData(int page,String searchName){
        showProcess();
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("orgId", orgId);
        param.addQueryStringParameter("collegeId", collegeId);
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("containSub","true");
        if(! TextUtils.isEmpty(searchName)){
            param.addQueryStringParameter("search", searchName);
        }
        param.addQueryStringParameter("curPage", page+"");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_EMPLOYEE_BY_ORGID,param,new RequestCallBack<String>() {
 
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Success needs both code 200 and a body; anything else falls through to the
                    // branch that shows the server message and unwinds the pending flag.
                    if(jsonObject.getInt("code") == 200 && jsonObject.has("body")){
                    	JSONObject result = jsonObject.getJSONObject("body");
                    	pageSize = result.getInt("pageSize");
                    	totalPage = result.getInt("totalPage");
                    	// The page reported by the server replaces the local counter, so later
                    	// load-more requests continue from it.
                    	currentPage = result.getInt("curPage");
                    	List<OrganEmployeeBean> mlist = JSONBuilder.getBuilder().jsonToObjects(result.optString("list"),OrganEmployeeBean.class);
                    	// With rows returned, a refresh replaces the whole list and a load-more
                    	// appends the rows after the existing ones.
                    	if(mlist != null && mlist.size() > 0){
                    		// 刷新
	                    	if(isRefresh){
	                            list.clear();
	                            list.addAll(mlist);
	        					listView.stopRefresh();
	        					isRefresh = false;
	                        }
	                        
	                        // 加载
	                        if(isLoadMore){
	                        	list.addAll(mlist);
	                            listView.stopLoadMore();
	                            isLoadMore = false;
	                        }
	                        
	                        adapter.notifyDataSetChanged();
                    	}else{
                    		// 没有数据
        	                if(isRefresh){
        	                	listView.stopRefresh();
        	                	isRefresh = false;
        	                	list.clear();
        	                	adapter.notifyDataSetChanged();
        	                }
        	                
        	                // 加载，已到最后一页
        	                if(isLoadMore) {
        	                	// Rolls the page back after an empty load-more: if page 3 was
        	                	// requested and came back empty, currentPage drops to 2, so the
        	                	// next pull asks for page 3 again.
        	                	currentPage = currentPage -1;
        	                	listView.stopLoadMore();
        	                    isLoadMore = false;
        	                    ToastUtil.showS(context,"没有数据了");
        	                }
                    	}
                    } else {
                    	// Rows already shown are left untouched when the server reports an error.
                    	showCustomToast(jsonObject.optString("message"));
                    	// 刷新失败
	                    if(isRefresh){
	                        listView.stopRefresh();
	                        isRefresh = false;
	                    }
	                    // 加载失败
	                    if(isLoadMore){
	                    	currentPage = currentPage -1;
	                        listView.stopLoadMore();
	                        isLoadMore = false;
	                    }
                    }
                } catch (Exception e){
                    // 刷新失败
                    if(isRefresh){
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    // 加载失败
                    if(isLoadMore){
                    	currentPage = currentPage -1;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }
 
            @Override
            public void onFailure(HttpException e, String s) {
                // 刷新失败
                if(isRefresh){
                    listView.stopRefresh();
                    isRefresh = false;
                }
                // 加载失败
                if(isLoadMore){
                	currentPage = currentPage -1;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }
	
	/**
	 * Sends a DELETE for one employee in this college, using query parameters. On code 200 the
	 * whole list is reloaded from page one instead of removing the row locally, which also drops
	 * any extra pages loaded so far.
	 */
	private void doDelete(String employeeId){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("collegeId", collegeId);
        param.addQueryStringParameter("employeeId", employeeId);
        param.setHeader("Content-Type","application/json");
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_EMPLOYEE_INFO, param, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
                // Changes the progress text when the request begins; the dialog itself was shown
                // by showProcess above.
                setProcessMsg("正在删除");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "delete employee **************************" + responseInfo.result);
                try{
                    stopProcess();
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if(obj.getInt("code") == 200){
                    	showCustomToast("删除成功");
                		onRefresh();
                    } else {
                    	// Shows the server's code next to its message so a refusal can be told
                    	// apart from other errors.
                    	showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("删除失败，请稍后重试..");
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_import_people:{
			Intent intent = new Intent(context, PeopleImportActivity.class);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("collegeName", collegeName);
			// The import screen is told type 1 along with the college and organization it should
			// import into.
			intent.putExtra("type", 1);
			intent.putExtra("orgId", orgId);
			startActivity(intent);
		}break;
		case R.id.btn_add_people:{
			Intent intent = new Intent(context, TeacherBasicInforActivity.class);
			intent.putExtra("collegeId", collegeId);
			// The add screen receives the current organization under the keys inorg and inorgName,
			// so the new employee starts in this organization.
			intent.putExtra("inorg", orgId);
			intent.putExtra("inorgName", orgName);
			startActivity(intent);
		}break;
		}
	}

	@Override
	public void back(View v) {
		  this.finish();
	}

	@Override
	public void onRefresh() {
		// Without a network the request is skipped and the flags and page stay as they were.
		if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
	        isRefresh = true;
	        currentPage = 1;
	        String searchName = et_search.getText().toString();
			getData(currentPage, searchName);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
        	// Before any response totalPage is 0, so load-more stops at once; with totalPage 3 and
        	// currentPage 3 it also stops with the last-page message.
        	if (currentPage >= totalPage) {
        		showCustomToast("已经是最后一页了");
	        	listView.stopLoadMore();
	            isLoadMore = false;
	        } else {
		        isLoadMore = true;
		        // The page is advanced before the request; the callbacks step it back if the load
		        // fails or comes back empty.
		        currentPage++;
		        String searchName = et_search.getText().toString();
				getData(currentPage, searchName);
	        }
		}
	}
	
	/**
	 * Binds OrganEmployeeBean rows from the list it was constructed with, which is the activity's
	 * shared list.
	 */
	class EmployeeAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganEmployeeBean> list;
		
		public EmployeeAdapter(Context context,List<OrganEmployeeBean> list){
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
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
			// A fresh holder is allocated on every call but is replaced by the cached one from the
			// tag when a recycled view is passed in.
			ViewHolder holder = new ViewHolder();
			
			if(convertView == null){
				// Child views are looked up once per inflated row and kept in the holder for later
				// rebinds.
				convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);
				
				holder.index = (TextView)convertView.findViewById(R.id.item_index);
				holder.idno = (TextView)convertView.findViewById(R.id.item_idno);
				holder.name = (TextView)convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView)convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView)convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView)convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView)convertView.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView)convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView)convertView.findViewById(R.id.item_gap);
				holder.age = (TextView)convertView.findViewById(R.id.item_age);
				holder.dep = (TextView)convertView.findViewById(R.id.item_dep);
				holder.job = (TextView)convertView.findViewById(R.id.item_job);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			OrganEmployeeBean item = list.get(position);
			
			// The shown index is 1-based: position 0 displays "1".
			holder.index.setText((""+(position+1)));
			holder.idno.setText(item.getEmployeeCode());
			holder.name.setText(item.getName());
			
			if(item.isAdmin()){
				holder.admin.setVisibility(View.VISIBLE);
			} else {
				holder.admin.setVisibility(View.GONE);
			}
			
			// Each flag icon is set both to VISIBLE and to GONE, because a recycled row may still
			// carry the state of a different employee.
			if(item.getImageUrl() != null && !"".equals(item.getImageUrl())){
				holder.portrait.setVisibility(View.VISIBLE);
			} else {
				holder.portrait.setVisibility(View.GONE);
			}
			
			if(!item.isOfficial()){
				holder.notofficial.setVisibility(View.VISIBLE);
			} else {
				holder.notofficial.setVisibility(View.GONE);
			}
			
			if(item.getUserId() != null && !"".equals(item.getUserId())){
				holder.taixueuser.setVisibility(View.VISIBLE);
			} else {
				holder.taixueuser.setVisibility(View.GONE);
			}
			
			// Only the value "1" selects the first label; null and any other value show the
			// second.
			if(item.getSex() != null && "1".equals(item.getSex())){
				holder.sex.setText("女");
			}else{
				holder.sex.setText("男");
			}
			
			if(item.getBirthday() != null && !"".equals(item.getBirthday())){
				// Age is computed from the birthday string by the inherited getAgeByBirthday; a
				// missing birthday shows "-".
				holder.age.setText(getAgeByBirthday(item.getBirthday())+"");
			} else {
				holder.age.setText("-");
			}
			
			// Rows without an organization get an empty department text instead of keeping a
			// recycled row's value.
			if(item.getOrganization() != null){
				holder.dep.setText(item.getOrganization().getName());
			} else{
				holder.dep.setText("");
			}
			
			holder.job.setText(item.getJobTitle());
			
			return convertView;
		}

		/**
		 * Caches each row's child views so rebinding skips repeated findViewById lookups.
		 */
		class ViewHolder {
		    public TextView index;
		    public TextView idno;
		    public TextView name;
		    public ImageView admin;
		    public ImageView portrait;
		    public ImageView notofficial;
		    public ImageView taixueuser;
		    public TextView sex;
		    public TextView gap;
		    public TextView age;
		    public TextView dep;
		    public TextView job;
		}
	} 
}
