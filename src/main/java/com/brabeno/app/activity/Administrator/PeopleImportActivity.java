/*
 * Lets an administrator pick students (type 0) or employees (type 1) of one college and move them
 * into the organization passed as "orgId". One tab pages through people with no organization. The
 * other tab browses the organization tree and can show the members of any organization, and a
 * keyword search can replace both tabs with a third list. All three lists add to and remove from
 * the same selectedStus/selectedEmps lists, deduplicated by id, and each adapter rebuilds its
 * checkbox states from those lists. Submitting rewrites each selected bean's organization field
 * and sends the whole list as a JSON PUT body.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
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
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back label and the submit button, and as the pull listener
 * shared by listView1 and listView2. The tag field decides which of those two lists a refresh or
 * load-more gesture targets.
 */
public class PeopleImportActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
	
    /**
     * Shows how many people are selected, read from selectedStus or selectedEmps; addSelectObj and
     * removeSelectObj rewrite it after every change.
     */
    private TextView tv_selectedCount;
    private TextView tv_turnBack;
    private TextView tv_orgName;
    private TextView tv_subTitle;
    private TextView tv_countTitle;
    /**
     * cb1 selects all rows of the ungrouped list, cb2 all rows of the current organization's
     * member list, and searchCb all search results.
     */
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox searchCb;

    
    private TabHost tabHost;
    private Button tv_tab_1;
    private Button tv_tab_2;

    private XSwipeMenuListView listView1;
    private XSwipeMenuListView listView2;
    private LinearLayout search_layout;
    private LinearLayout searchListLayout;
    private EditText search_edit;
    private XSwipeMenuListView searchlistView;
    /**
     * Backs mAdapter1 and holds OrganStudentBean or OrganEmployeeBean items depending on
     * peopletype; the adapter keeps this same reference, so the list is cleared and refilled in
     * place, never reassigned.
     */
    private List<Object> memberlist1 = new ArrayList<Object>();
    private List<Object> memberlist2 = new ArrayList<Object>(); 
    private List<Object> searchlist = new ArrayList<Object>(); 
    /**
     * Shared by reference with orgAdapter; getOrgData refills it for the level of the tree that is
     * currently shown.
     */
    private List<Organization> orglist=new ArrayList<Organization>();
    private OrgPeopleAdapter mAdapter1 = null;
    private OrgPeopleAdapter mAdapter2 = null;
    private OrgPeopleAdapter searchAdapter = null;
    private OrgListAdapter orgAdapter=null;
    private ListView orgListview;
    /**
     * Reassigned to the student or employee endpoint before every people request, so its starting
     * value is never sent by those requests.
     */
    private String webApiUrl="";//url
    /**
     * 0 means students, 1 means employees; -1 means the "type" extra was missing, and onCreate
     * then closes the screen.
     */
    private int peopletype = -1;
	/**
	 * 1 while the ungrouped tab is active and 2 for the grouped tab; onRefresh and onLoadMore
	 * branch on it.
	 */
	private int tag = 0 ;
	/**
	 * Set to false only inside changeCb2Status, so cb2 can change state without the listener
	 * selecting or clearing every member.
	 */
	private boolean isCheckboxWorks = true;
	
	private String collegeId = "";
	private String collegeName = "";
	/**
	 * The organization id that the submit handler writes into every selected bean before doImport
	 * sends them.
	 */
	private String aimOrgId = "";
	/**
	 * Stack of visited organization ids joined by "/", starting at the root "/0". Drilling into
	 * org 12 and then 34 gives "/0/12/34"; turnback pops one segment at a time.
	 */
	private String pathStr="/0";//机构路径
	/**
	 * Names of the visited organizations, kept at the same depth as pathStr so both strings are
	 * popped together.
	 */
	private String pathOrgStr="/0";//机构名称路径
	/**
	 * The selection shared by all three lists; entries are compared by getId, so one person is
	 * held once even if seen in several lists.
	 */
	private List<OrganEmployeeBean> selectedEmps = new ArrayList<OrganEmployeeBean>();
	private List<OrganStudentBean> selectedStus = new ArrayList<OrganStudentBean>();
	
	/**
	 * Paging state for the ungrouped list; the server's curPage and totalPage overwrite these
	 * after each successful response.
	 */
	private int currentPage1=1;
	private int pageSize1=0;
	private int totalPage1=0;
	/**
	 * Exactly one of these flags is set before a request, so the response knows whether to replace
	 * memberlist1 or append to it.
	 */
	private boolean isRefresh1 = false;// 判断是不是重新刷新中
	private boolean isLoadMore1 = false;// 判断是不是加载更多中
	
	/**
	 * Paging state for the member list of the organization shown in listView2, handled the same
	 * way as the ungrouped list.
	 */
	private int currentPage2=1;
	private int pageSize2=0;
	private int totalPage2=0;
	/**
	 * Paging state for keyword search results, driven by the search list's own pull listener.
	 */
	private int searchPage = 1;
	private int searchTotalPage = 0;
	private boolean isRefresh2 = false;// 判断是不是重新刷新中
	private boolean isLoadMore2 = false;// 判断是不是加载更多中
	private boolean isSearchRefresh = false;//常规搜索
	private boolean isSearchLoadMore = false;//常规搜索加载更多
	/**
	 * Organization whose members listView2 shows; getOrgPeopleData stores it so pull refresh and
	 * load more query the same organization again.
	 */
	private String orgId2 = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: extras are validated first, then views and adapters are built, and
        // only then are requests sent, because every response callback dereferences those views.
        super.onCreate(savedInstanceState);
        setContentView((R.layout.activity_people_import));
        
        peopletype = getIntent().getIntExtra("type", -1);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        aimOrgId = getIntent().getStringExtra("orgId");
        
        // 参数检查，错误直接退出
        if(peopletype == -1 || collegeId == null || "".equals(collegeId)){
        	showCustomToast("参数传递错误");
        	finish();
        	return;
        }
        
        // 初始化页面
        initViews();
        // 初始化计数
        initCountData();
        //初次拉取待分组数据
        isRefresh1 = true;
        requestUngroundedDatas(currentPage1, "");//待分组的人
        //初始加载组织数据
        getOrgData("");
        
    }
    
    
	
    
   
    private void initViews() {
    	// Finds and wires the search box, both tabs, the three paged person lists, the
    	// organization list and the select-all boxes. Listeners created here may refer to fields
    	// assigned later in the method, because they only run after it returns.
    	searchListLayout = (LinearLayout) findViewById(R.id.search_list_lay);
    	search_layout = (LinearLayout) findViewById(R.id.search_layout);
    	search_edit = (EditText) findViewById(R.id.search_edit);
    	search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other editor
                // action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    //关键字搜索
                    String search = search_edit.getText().toString();
                    // With a keyword, the tab host is swapped for the search layout and page 1 is
                    // requested as a refresh. Unchecking searchCb fires its listener only if it
                    // was checked, and then removes the previous results from the selection.
                    if(!TextUtils.isEmpty(search)){
                    	//查询并且加载更新数据
                    	searchListLayout.setVisibility(View.VISIBLE);
                    	tabHost.setVisibility(View.GONE);
                    	if(NetworkState.hasInternet(PeopleImportActivity.this)){
                    		isSearchRefresh = true;
                    		searchPage = 1;
                    		requestSearchDatas(searchPage, search);
                    		searchlistView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    		searchCb.setChecked(false);
						}else{
                			showCustomToast("当前无可用网络");
                			searchlistView.stopRefresh();
                		}
                    }else{
                    	searchlist.clear();
                    	searchAdapter.notifyDataSetChanged();
                    	searchListLayout.setVisibility(View.GONE);
                    	tabHost.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });
    	
    	
    	// Each button just switches the tab host to its index; all styling happens in the tab
    	// change listener.
    	tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);  
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));  
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        
        // One drawable instance marks the active tab by moving between the two buttons; it starts
        // under the first button.
        final Drawable current = getResources().getDrawable(R.drawable.tab_base);  
        current.setBounds(0, 0, dm.widthPixels / 2,  
                current.getMinimumHeight());  
        tv_tab_1.setCompoundDrawables(null, null, null,  
                current); 
	 
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before addTab on a TabHost taken from a layout rather than hosted by a
        // TabActivity.
        tabHost.setup();
 
        tabHost.addTab(tabHost.newTabSpec("tab1")
                    .setIndicator("1")
                    .setContent(R.id.linear1));
 
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator("2")
                .setContent(R.id.linear2));
         
        // Besides recoloring and moving the underline, this sets tag, which is what routes later
        // pull gestures to listView1 or listView2.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
 
			@Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    
                    tv_tab_1.setCompoundDrawables(null, null, null,  
                            current); 
                    tv_tab_2.setCompoundDrawables(null, null, null,  
                            null); 
                    tag =1;
                    
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    
                    tv_tab_1.setCompoundDrawables(null, null, null,  
                            null); 
                    tv_tab_2.setCompoundDrawables(null, null, null,  
                            current); 
                    tag = 2;
                }
            }
	    }); 
        
    	// Both tab lists share this activity as their pull listener, and the tag field tells them
    	// apart.
    	listView1 = (XSwipeMenuListView) findViewById(R.id.peoplelistView1);
    	listView1.setPullRefreshEnable(true);
    	listView1.setPullLoadEnable(true);
    	listView1.setXListViewListener(this);
		// Every adapter is built with showCheck true, so every row shows a checkbox bound to the
		// shared selection.
		mAdapter1 = new OrgPeopleAdapter(context, memberlist1,true);
		listView1.setAdapter(mAdapter1);
		listView2 = (XSwipeMenuListView) findViewById(R.id.peoplelistView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new OrgPeopleAdapter(context,memberlist2,true);
		listView2.setAdapter(mAdapter2);
		orgListview=(ListView) findViewById(R.id.orglistView);
		orgAdapter=new OrgListAdapter(context, orglist);
		orgListview.setAdapter(orgAdapter);
		
		searchlistView = (XSwipeMenuListView) findViewById(R.id.search_peoplelistView);
		searchAdapter = new OrgPeopleAdapter(context,searchlist,true);
		searchlistView.setAdapter(searchAdapter);
		searchlistView.setPullRefreshEnable(true);
		searchlistView.setPullLoadEnable(true);
		// The search list has its own listener, so its paging never touches tag or the tab lists'
		// counters.
		searchlistView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				if(NetworkState.hasInternet(PeopleImportActivity.this)){
					String search = search_edit.getText().toString();
					isSearchRefresh = true;
					searchPage = 1;
					requestSearchDatas(searchPage, search);
            		searchlistView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            		searchCb.setChecked(false);
				}else{
        			showCustomToast("当前无可用网络");
        			searchlistView.stopRefresh();
        		}
				
			}
			
			@Override
			public void onLoadMore() {
				if(!NetworkState.hasInternet(PeopleImportActivity.this)){
        			showCustomToast("当前无可用网络");
        		}else{
        			String search = search_edit.getText().toString();
        			// A page count at or past the total stops here. With searchPage 3 and
        			// searchTotalPage 3 it shows "last page" and ends the spinner without a
        			// request.
        			if(searchPage>=searchTotalPage){
        				showCustomToast("已经是最后一页了");
    	            	searchlistView.stopLoadMore();
    	            	isSearchLoadMore = false;
            			return;
            		}
        			isSearchLoadMore = true;
        			// The page is advanced before the request; the response replaces it with the
        			// server's curPage, and an empty page or a failure decrements it back.
        			searchPage += 1;
        			requestSearchDatas(searchPage, search);
        		}
				
			}
		});
		
		
		tv_selectedCount = (TextView) findViewById(R.id.tv_selected_count);
		tv_turnBack = (TextView) findViewById(R.id.tv_turnback);
		tv_turnBack.setOnClickListener(this);
		
		tv_orgName = (TextView) findViewById(R.id.tv_orgname);
        tv_orgName.setText(collegeName);
        
        tv_subTitle = (TextView) findViewById(R.id.tv_subtitle);
        tv_countTitle = (TextView) findViewById(R.id.tv_counttitle);
        
    
        // tag is set directly here so the ungrouped list receives pull gestures from the start.
        tabHost.setCurrentTab(0);
        tag = 1;
        webApiUrl=Config.ACTIVITY_PROCESSING;
        
        cb1 = (CheckBox) findViewById(R.id.multiple_cb1);
        cb2 = (CheckBox) findViewById(R.id.multiple_cb2);
        searchCb = (CheckBox) findViewById(R.id.search_multiple_cb);
        // Checking adds every loaded row to the selection; unchecking removes every loaded row,
        // including rows ticked one by one.
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mAdapter1.selectAll();
					for(Object p:memberlist1){
			    		addSelectObj(p);
					}
				}else{
					mAdapter1.unSelectAll();
					for(Object p:memberlist1){
			    		removeSelectObj(p);
					}
				}
			}
		});
		
		// Skips all work while changeCb2Status is syncing the box, so showing the box as checked
		// does not reselect the whole list.
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isCheckboxWorks){
					if(isChecked){
						mAdapter2.selectAll();
						for(Object p:memberlist2){
				    		addSelectObj(p);
						}
					}else{
						mAdapter2.unSelectAll();
						for(Object p:memberlist2){
				    		removeSelectObj(p);
						}
					}
				}
			}
		});
		
		// Acts only on the rows currently loaded in searchlist, like the other two select-all
		// boxes.
		searchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					searchAdapter.selectAll();
					for(Object p:searchlist){
			    		addSelectObj(p);
					}
				}else{
					searchAdapter.unSelectAll();
					for(Object p:searchlist){
			    		removeSelectObj(p);
					}
				}
				
			}
		});
    }



	/**
	 * Sets cb2 without side effects: the listener sees isCheckboxWorks false and returns, and the
	 * flag is restored right after because setChecked calls the listener synchronously.
	 */
	private void changeCb2Status(boolean isChecked) {
		//防止引发事件
		isCheckboxWorks  = false;
		cb2.setChecked(isChecked);
		isCheckboxWorks = true;
	}



	private void initCountData() {
		// Asks for the grouped and ungrouped totals of the college with a 500 ms cache expiry and
		// puts them into the tab labels. The tokenId is only sent when checkUserState returns
		// true.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		
		params.addQueryStringParameter("collegeId", collegeId);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MEMBER_ORG_COUNT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "get member  org  count ***"+responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"+String.valueOf(json.optInt("code")));
                            if (json.optInt("code") == 200) {
                                JSONObject jsonStr = json.getJSONObject("body");
                                int organemployee = jsonStr.optInt("orgEmpCount");
                                int notorganemployee = jsonStr.optInt("notOrgEmpCount");
                                int studentcount = jsonStr.optInt("orgStudentCount");
                                int notorgstudentcount = jsonStr.optInt("notOrgStudentCount");
                                
                                // Student counts label the tabs when peopletype is 0 and employee
                                // counts when it is 1. A non-200 code or a failure only logs, so
                                // the labels keep their layout text.
                                if(peopletype==0){
                                	tv_tab_1.setText("未分组("+notorgstudentcount+")");
                            		tv_tab_2.setText("已分组("+studentcount+")");
                            	}else if(peopletype ==1){
                            		tv_tab_1.setText("未分组("+notorganemployee+")");
                            		tv_tab_2.setText("已分组("+organemployee+")");
                            	}
                                

                            } else {
                                Log.i("info", json.optInt("code")+" "+json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("info", "获取计数失败   " + msg);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    	
                    }
                });
	}




	/**
     * 未分组的（tag=1）
     */
    private void requestUngroundedDatas(final int startPage,String search) {
    	// Requests one page of people with orgId "-1" and containSub true for the college; the
    	// callers here always pass an empty keyword. The success, error and failure paths each
    	// clear whichever of isRefresh1 or isLoadMore1 is set.
    	showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("orgId", "-1");
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        //根据学校查询未分组人员
        params.addQueryStringParameter("containSub", "true");
    	if(!TextUtils.isEmpty(search)){//关键字
    		params.addQueryStringParameter("search", search);
    	}
		params.addQueryStringParameter("curPage", ""+startPage);
        if(peopletype == 0){
        	webApiUrl = Config.GET_STUDENT_BY_ORGID;
        }else if(peopletype == 1){
        	webApiUrl = Config.GET_EMPLOYEE_BY_ORGID;
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Both a 200 code and a body are needed; a 200 code without a body
                            // falls to the error branch and shows the server message.
                            if (json.getInt("code") == 200&&json.has("body")) {
                            	JSONObject body=json.getJSONObject("body");
                            	pageSize1=body.getInt("pageSize");
                            	totalPage1=body.getInt("totalPage");
                            	// The server's page number wins, so a load more that asked for
                            	// page 3 keeps whatever page the server says it returned.
                            	currentPage1=body.getInt("curPage");
                            	
                            	// Only the bean type that matches peopletype is parsed, so a list
                            	// of the other kind can never mix into memberlist1.
                            	List<Object> list = new ArrayList<Object>();
                            	if(peopletype == 0){
                            		List<OrganStudentBean> students = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), OrganStudentBean.class);
                            		if(students != null && students.size() > 0){
                            			list.addAll(students);
                            		}
                            	}else if(peopletype == 1){
                            		List<OrganEmployeeBean> employees = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), OrganEmployeeBean.class);
                            		if(employees != null && employees.size() > 0){
                            			list.addAll(employees);
                            		}
                            	}
                            	// A refresh replaces the rows and a load more appends them;
                            	// initData then recomputes every row's checked state from the
                            	// shared selection. With 20 rows loaded and 20 more appended,
                            	// positions 0 to 39 are filled again.
                            	if(list.size() > 0){
                            		if(isRefresh1){
                    					memberlist1.clear();
                    					memberlist1.addAll(list);
                    					mAdapter1.initData();
                    					listView1.stopRefresh();
                    					isRefresh1 = false;
                    				}
                    				
                    				if(isLoadMore1){
                    					memberlist1.addAll(list);
                    					//将新加载的数据的是否选中加进去
                    					mAdapter1.initData();
                    					listView1.stopLoadMore();
                    					isLoadMore1 = false;
                    				}
                            		mAdapter1.notifyDataSetChanged();
                            		
                            	}else{
                            		if(isRefresh1){
                            			listView1.stopRefresh();
                            			isRefresh1 = false;
                            			memberlist1.clear();
                            			mAdapter1.notifyDataSetChanged();
                            		}
                            		if(isLoadMore1){
                            			currentPage1--;
                            			listView1.stopLoadMore();
                            			isLoadMore1 = false;
                            			ToastUtil.showS(context, "没有数据了");
                            		}
                            	}
                            	
                            } else {
                         	   showCustomToast(json.optString("message"));
                         	   if(isRefresh1){
                    					listView1.stopRefresh();
                    					isRefresh1 = false;
                    				}
                    				if(isLoadMore1){
                    					currentPage1--;
                    					listView1.stopLoadMore();
                    					isLoadMore1 = false;
                    				}
                            }
                            
                        } catch (Exception e) {
                        	if(isRefresh1){
    							listView1.stopRefresh();
    							isRefresh1 = false;
    						}
    						if(isLoadMore1){
    							currentPage1--;
    							listView1.stopLoadMore();
    							isLoadMore1 = false;
    						}
    						e.printStackTrace();
    						showCustomToast("出现未知错误");
                        }
                    }

                    // Network failure unwinds the same flags and page step as the error branch,
                    // then closes the progress view.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    	if(isRefresh1){
    						listView1.stopRefresh();
    						isRefresh1 = false;
    					}
    					if(isLoadMore1){
    						currentPage1--;
    						listView1.stopLoadMore();
    						isLoadMore1 = false;
    					}
                    	stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }
    
	 
	 /**
	  * 按照关键字搜索学生或者老师成员
	  */
	 private void requestSearchDatas(final int startPage,String search) {
		 // Sends the same people query as the ungrouped list, but with orgId "0" and the keyword,
		 // and keeps its paging in searchPage and searchTotalPage.
		 showProcess();
	        RequestParams params = HttpTools.getRequestParams();
	        params.addQueryStringParameter("orgId", "0");
	        params.addQueryStringParameter("collegeId", collegeId);
	        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	        params.addQueryStringParameter("containSub", "true");
	    	if(!TextUtils.isEmpty(search)){//关键字
	    		params.addQueryStringParameter("search", search);
	    	}
			params.addQueryStringParameter("curPage", ""+startPage);
	        if(peopletype == 0){
	        	webApiUrl = Config.GET_STUDENT_BY_ORGID;
	        }else if(peopletype == 1){
	        	webApiUrl = Config.GET_EMPLOYEE_BY_ORGID;
	        }
	        HttpUtils httpUtils = HttpTools.getHttpUtils();
	        httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
	                new RequestCallBack<String>() {
	                    @Override
	                    public void onSuccess(ResponseInfo<String> responseInfo) {
	                        stopProcess();
	                        try {
	                            JSONObject json = new JSONObject(responseInfo.result);
	                            if (json.getInt("code") == 200&&json.has("body")) {
	                            	JSONObject body =json.getJSONObject("body");
	                            	// Only totalPage and curPage are read here; pageSize from the
	                            	// body is ignored for search.
	                            	searchTotalPage = body.getInt("totalPage");
	                            	searchPage = body.getInt("curPage");
	                            	
	                            	List<Object> list = new ArrayList<Object>();
	                            	if(peopletype == 0){
	                            		List<OrganStudentBean> students = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), OrganStudentBean.class);
	                            		if(students != null && students.size() > 0){
	                            			list.addAll(students);
	                            		}
	                            	}else if(peopletype == 1){
	                            		List<OrganEmployeeBean> employees = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), OrganEmployeeBean.class);
	                            		if(employees != null && employees.size() > 0){
	                            			list.addAll(employees);
	                            		}
	                            	}
	                            	// Replaces on refresh and appends on load more, then initData
	                            	// restores checked states, so people already selected in
	                            	// either tab show as checked in the results.
	                            	if(list.size() > 0){
	                            		if(isSearchRefresh){
	                    					searchlist.clear();
	                    					searchlist.addAll(list);
	                    					searchAdapter.initData();
	                    					searchlistView.stopRefresh();
	                    					isSearchRefresh = false;
	                    				}
	                    				
	                    				if(isSearchLoadMore){
	                    					searchlist.addAll(list);
	                    					//将新加载的数据的是否选中加进去
	                    					searchAdapter.initData();
	                    					searchlistView.stopLoadMore();
	                    					isSearchLoadMore = false;
	                    				}
	                            		searchAdapter.notifyDataSetChanged();
	                            		
	                            	}else{
	                            		if(isSearchRefresh){
	                            			searchlistView.stopRefresh();
	                            			isSearchRefresh = false;
	                            			searchlist.clear();
	                            			searchAdapter.notifyDataSetChanged();
	                            		}
	                            		if(isSearchLoadMore){
	                            			searchPage--;
	                            			searchlistView.stopLoadMore();
	                            			isSearchLoadMore = false;
	                            			ToastUtil.showS(context, "没有数据了");
	                            		}
	                            	}
	                            	
	                            } else {
	                         	   showCustomToast(json.optString("message"));
	                         	  if(isSearchRefresh){
			                      			searchlistView.stopRefresh();
			                      			isSearchRefresh = false;
	                         	  	}
	                         	  	if(isSearchLoadMore){
	                         	  		searchPage--;
	                         	  		searchlistView.stopLoadMore();
	                         	  		isSearchLoadMore = false;
	                         	  	}
	                            }
	                            
	                        } catch (Exception e) {
	                        	 if(isSearchRefresh){
			                      			searchlistView.stopRefresh();
			                      			isSearchRefresh = false;
			                      		}
			                      		if(isSearchLoadMore){
			                      			searchPage--;
			                      			searchlistView.stopLoadMore();
			                      			isSearchLoadMore = false;
	                            	}
	                            e.printStackTrace();
	                            showCustomToast("出现未知错误");
	                        }
	                    }

	                    @Override
	                    public void onFailure(HttpException error, String msg) {
	                    	if(isSearchRefresh){
		                      			searchlistView.stopRefresh();
		                      			isSearchRefresh = false;
	                      	  	}
	                      	  	if(isSearchLoadMore){
	                      	  		searchPage--;
	                      	  		searchlistView.stopLoadMore();
	                      	  		isSearchLoadMore = false;
	                      	  	}
	                    	stopProcess();
	                        showCustomToast("拉取失败，请重试");
	                    }
	                });
	    }
	
    
    @Override
	public void onClick(View v) {
    	// Submit changes each selected bean in place. A non-empty current organization (faculty
    	// for students, departmentId for employees) is saved as the old organization id, and then
    	// the field is set to aimOrgId. These beans are the same objects held in the member lists,
    	// so their rows change too.
    	switch (v.getId()) {
    	case R.id.btn_submit:
			if(peopletype == 0){
				if(selectedStus.size()>0){
					for(OrganStudentBean stu:selectedStus){
						if(stu.getFaculty() != null && !"".equals(stu.getFaculty())){
							stu.setOldOrganizationId(stu.getFaculty());
						}
						stu.setFaculty(aimOrgId);
					}
					doImport();
				}else{
					showCustomToast("您还未选择人员");
				}
			}else if(peopletype == 1){
				if(selectedEmps.size()>0){
					for(OrganEmployeeBean emp:selectedEmps){
						if(emp.getDepartmentId() != null && !"".equals(emp.getDepartmentId())){
							emp.setOldOrganizationId(emp.getDepartmentId());
						}
						emp.setDepartmentId(aimOrgId);
					}
					doImport();
				}else{
					showCustomToast("您还未选择人员");
				}
			}
			break;
    	// The back label leaves a member list and/or moves one level up the organization tree.
    	case R.id.tv_turnback:
    		turnback();
			break;
    	}
    	
	}

	


	@Override
	public void onRefresh() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
		}else if(this.tag == 1){
			isRefresh1 = true;
	        currentPage1 = 1;
	        requestUngroundedDatas(currentPage1, "");
	        listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
	        cb1.setChecked(false);
		}else if(this.tag == 2){
			// The grouped tab reloads the organization stored in orgId2, which getOrgPeopleData
			// set the last time it ran.
			isRefresh2 = true;
			currentPage2 = 1;
	        getOrgPeopleData(currentPage2,"",orgId2);
	        listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
	        cb2.setChecked(false);
		}
	}



	
	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
		}else if(this.tag == 1){
			// With currentPage1 2 and totalPage1 2 no request is made, and the spinner is stopped
			// with a "last page" toast.
			if(currentPage1 >= totalPage1){
            	showCustomToast("已经是最后一页了");
            	listView1.stopLoadMore();
            	isLoadMore1 = false;
    			return;
    		}
			isLoadMore1 = true;
            currentPage1 += 1;
            requestUngroundedDatas(currentPage1, "");
		}else if(this.tag ==2){
			if(currentPage2 >= totalPage2){
            	showCustomToast("已经是最后一页了");
            	listView2.stopLoadMore();
            	isLoadMore2 = false;
    			return;
    		}
			isLoadMore2 = true;
            currentPage2 += 1;
            getOrgPeopleData(currentPage2,"",orgId2);
		}
		
	}


	/**
	 * With an empty id it requests the college's top-level organizations; otherwise it requests
	 * the children of that organization. userType narrows the tree to the current person type, and
	 * a cache expiry of 0 makes every call fetch fresh data.
	 */
	private void getOrgData(final String orgId) {
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params= null;
            String api = "";
			params = HttpTools.getRequestParams();
			if(orgId == null || "".equals(orgId)){
				api=Config.GET_ORG_BY_COLLEGE;
			}else{
				params.addQueryStringParameter("organizationId", orgId);
				api=Config.GET_NEXT_ORG;
			}
			
			params.addQueryStringParameter("userType", ""+peopletype);//根据老师、学生查询机构
			params.addQueryStringParameter("collegeId", collegeId);
              
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, api, params,new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String resultStr=responseInfo.result.toString();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(resultStr);
                            if (json.optInt("code") == 200) {
                            
                                JSONArray jsonarray = json.getJSONArray("body");
                                Log.i("info", "list->" + jsonarray.toString());
                                // The body must be a JSON array of organizations; a non-array body
                                // throws JSONException and only closes the progress view.
                                List<Organization> orgList = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), Organization.class);
                                stopProcess();
                            	
                                // orglist is cleared only when the reply has entries, so an empty
                                // level leaves the previous level on screen.
                                if (orgList != null && orgList.size() != 0) {
                                	orglist.clear();
                                	// At the top level the entry with id "-1" is dropped; child
                                	// levels are shown as returned.
                                	if (orgId == null || "".equals(orgId)) {
										for (Organization org : orgList) {
											if(!org.getId().equals("-1")){
												orglist.add(org);
											}
										}
									}else{
										orglist.addAll(orgList);
									}
                                   orgAdapter.notifyDataSetChanged();

                                   // Below the root the back label is shown and the count headers
                                   // hidden. pathStr is pushed before this request is sent, so it
                                   // already reflects the level being loaded.
                                   if(!pathStr.equals("/0")){
                                   tv_turnBack.setVisibility(View.VISIBLE);
                                   tv_subTitle.setVisibility(View.INVISIBLE);
                                   tv_countTitle.setVisibility(View.GONE);
                                   }
                                }
								
                            } else {
                            	stopProcess();
                            	
                                showCustomToast( json.optInt("code")+" "+json.optString("message") );
                            }
                        } catch (JSONException e) {
                        	stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    	stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
        } else {
        	showCustomToast("网络未连接");
        }
    }
    
    

	 private void getOrgPeopleData(final int startPage,String search,String orgId) {
		 // Stores the organization id in orgId2 before sending, so later pull gestures on
		 // listView2 query the same organization. The success, error and failure paths mirror the
		 // ungrouped request, using the second set of paging fields.
		 showProcess();
			this.orgId2 = orgId;
			RequestParams params = HttpTools.getRequestParams();
	        params.addQueryStringParameter("orgId", orgId);
	        params.addQueryStringParameter("collegeId", collegeId);
	        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	        params.addQueryStringParameter("containSub", "true");
	    	if(!TextUtils.isEmpty(search)){
	    		params.addQueryStringParameter("search", search);
	    	}
			params.addQueryStringParameter("curPage", ""+startPage);
	        if(peopletype == 0){
	        	webApiUrl = Config.GET_STUDENT_BY_ORGID;
	        }else if(peopletype == 1){
	        	webApiUrl = Config.GET_EMPLOYEE_BY_ORGID;
	        }
	        HttpUtils httpUtils = HttpTools.getHttpUtils();
	        httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
	                new RequestCallBack<String>() {
	                    @Override
	                    public void onSuccess(ResponseInfo<String> responseInfo) {
	                        stopProcess();
	                        try {
	                            JSONObject json = new JSONObject(responseInfo.result);
	                            if (json.getInt("code") == 200&&json.has("body")) {
	                            	JSONObject body =json.getJSONObject("body");
	                            	// The server's page fields replace the local counters, so
	                            	// onLoadMore's last-page check uses the server's totalPage.
	                            	pageSize2=body.getInt("pageSize");
	                            	totalPage2=body.getInt("totalPage");
	                            	currentPage2=body.getInt("curPage");
	                            	
	                            	List<Object> list = new ArrayList<Object>();
	                            	if(peopletype == 0){
	                            		List<OrganStudentBean> students = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), OrganStudentBean.class);
	                            		if(students != null && students.size() > 0){
	                            			list.addAll(students);
	                            		}
	                            	}else if(peopletype == 1){
	                            		List<OrganEmployeeBean> employees = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), OrganEmployeeBean.class);
	                            		if(employees != null && employees.size() > 0){
	                            			list.addAll(employees);
	                            		}
	                            	}
	                            	// A refresh replaces the members and a load more appends them;
	                            	// initData then restores each row's checked state from the
	                            	// shared selection.
	                            	if(list.size() > 0){
	                            		if(isRefresh2){
		                    					memberlist2.clear();
		                    					memberlist2.addAll(list);
		                    					mAdapter2.initData();
		                    					listView2.stopRefresh();
		                    					isRefresh2 = false;
	                            		}
		                    				
	                            		if(isLoadMore2){
		                    					memberlist2.addAll(list);
		                    					//将新加载的数据的是否选中加进去
		                    					mAdapter2.initData();
		                    					listView2.stopLoadMore();
		                    					isLoadMore2 = false;
	                            		}
	                            		mAdapter2.notifyDataSetChanged();
	                            		
	                            		// cb2 is shown checked only if every loaded member is in
	                            		// the selection. With 10 rows and 10 selected it is
	                            		// checked; with 9 it is not. changeCb2Status makes this
	                            		// change without selecting or clearing rows.
	                            		if(memberlist2.size()!=0&&mAdapter2.getSelectedCount() == memberlist2.size()){
	                            			changeCb2Status(true);
			                        	}else{
			                        		changeCb2Status(false);
			                        	}
	                            		
	                            	}else{
	                            		// An empty refresh clears the old organization's members;
	                            		// an empty load more steps the page back and says there is
	                            		// no more data.
	                            		if(isRefresh2){
			                      			listView2.stopRefresh();
			                      			isRefresh2 = false;
		                      				memberlist2.clear();
		                      				mAdapter2.notifyDataSetChanged();
		                      			}
	                            		if(isLoadMore2){
	                            			currentPage2--;
	                            			listView2.stopLoadMore();
	                            			isLoadMore2 = false;
	                            			ToastUtil.showS(context, "没有数据了");
	                            		}
	                            	}
	                            	
	                            } else {
	                         	   showCustomToast(json.optString("message"));
		                           if(isRefresh2){
		                     			listView2.stopRefresh();
		                     			isRefresh2 = false;
		                     		}
		                     		if(isLoadMore2){
		                     			currentPage2--;
		                     			listView2.stopLoadMore();
		                     			isLoadMore2 = false;
		                     		}
	                            }
	                        } catch (Exception e) {
	                        	 if(isRefresh2){
			                      		listView2.stopRefresh();
			                      		isRefresh2 = false;
			                      	}
			                      	if(isLoadMore2){
			                      		currentPage2--;
			                      		listView2.stopLoadMore();
			                      		isLoadMore2 = false;
	                            	}
	                            e.printStackTrace();
	                            showCustomToast("出现未知错误");
	                        }
	                    }

	                    @Override
	                    public void onFailure(HttpException error, String msg) {
	                    	if(isRefresh2){
		                      		listView2.stopRefresh();
		                      		isRefresh2 = false;
		                      	}
		                      	if(isLoadMore2){
		                      		currentPage2--;
		                      		listView2.stopLoadMore();
		                      		isLoadMore2 = false;
		                      	}
	                    	stopProcess();
	                        showCustomToast("拉取失败，请重试");
	                    }
	                });
	    }
	
	 private void doImport() {
		 // Sends the selected beans, as changed by the submit handler, as a body of the form
		 // {"list": [...]} with a JSON content type. Students go to the student update endpoint
		 // and employees to the employee endpoint, both by PUT.
		 showProcess();
		 HttpUtils httpUtils = HttpTools.getHttpUtils();
		 RequestParams params = HttpTools.getRequestParams();
		 String url = "";
		 // tokenId is added only when checkUserState returns true; collegeId is always sent.
		 if(checkUserState()){
			 	params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		 }
		 params.addQueryStringParameter("collegeId", collegeId);
		 params.setHeader("Content-Type", "application/json");
	        	try {
					if(peopletype == 0){
						url = Config.UPDATE_STUDENTS;
						params.setBodyEntity(new StringEntity("{\"list\":"+JSONBuilder.getBuilder().toJson(selectedStus)+"}","utf-8"));
						Log.i("info", JSONBuilder.getBuilder().toJson(selectedStus).toString());
					}else if(peopletype == 1){
						url = Config.UPDATE_EMPLOYEES;
						params.setBodyEntity(new StringEntity("{\"list\":"+JSONBuilder.getBuilder().toJson(selectedEmps)+"}","utf-8"));
						Log.i("info", JSONBuilder.getBuilder().toJson(selectedEmps).toString());
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
	        httpUtils.send(HttpRequest.HttpMethod.PUT,url,params,new RequestCallBack<String>() {
	                    @Override
	                    public void onSuccess(ResponseInfo<String> responseInfo) {
	                    	stopProcess();
	                        Log.d("Info", "multiple  import  people  " + responseInfo.result);
	                        try {
	                            JSONObject responseObj = new JSONObject(responseInfo.result);
	                            Log.d("Info", "code" + String.valueOf(responseObj.optInt("code")));
	                            // Code 200 closes the screen. Any other code shows the code and
	                            // message, and the selection stays as it is with its rewritten
	                            // organization fields.
	                            if (responseObj.optInt("code") == 200) {
	                                showCustomToast("导入成功");
	                                finish();//关闭当前页面
	                            } else {
	                                showCustomToast(responseObj.optInt("code")+"  "+ responseObj.optString( "message"));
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

	                    @Override
	                    public void onStart() {
	                    }

	                    @Override
	                    public void onLoading(long total, long current, boolean isUploading) {
	                    }
	                });
	 }
	 
	 
	
    /**
     * Switches the tab host to the position given at construction, 0 or 1; the tab change listener
     * handles the styling and tag.
     */
    public class MyOnClickListener implements View.OnClickListener {  
        private int index = 0;  
        
        public MyOnClickListener(int i) {  
            index = i;  
        }  
 
    @Override  
        public void onClick(View v) {  
            tabHost.setCurrentTab(index);  
        }  
    }  
    
    
    public void turnback(){
    	
    	// If an organization's members are shown, the organization list comes back and memberlist2
    	// is emptied. The shared selection is kept, so those people stay chosen.
    	if(listView2.getVisibility()==View.VISIBLE){
    		listView2.setVisibility(View.GONE);
    		orgListview.setVisibility(View.VISIBLE);
    		cb2.setVisibility(View.GONE);
    		tv_orgName.setVisibility(View.VISIBLE);
    		memberlist2.clear();
    		mAdapter2.initData();
			mAdapter2.notifyDataSetChanged();
    	}
    	// "/0" has length 2, and one pushed level gives at least "/0/x" with length 4, so a length
    	// above 3 means there is a level to pop. Both steps can run in one call, so leaving a
    	// member list while inside a sub-organization also goes up one level.
    	if (pathStr.length()>3){
    		// Both path strings lose their last segment. "/0/12/34" with names "/0/A/B" becomes
    		// "/0/12" with "/0/A", so org 12's children are reloaded under the title "A".
    		pathStr =pathStr.substring(0,pathStr.lastIndexOf("/"));
    		pathOrgStr =pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
    		if(pathStr.equals("/0")){
    			getOrgData("");
    			tv_turnBack.setVisibility(View.GONE);
    			tv_subTitle.setVisibility(View.VISIBLE);
    			tv_countTitle.setVisibility(View.VISIBLE);
    			
    			tv_orgName.setText(collegeName);
    		}else{
    			String orgid=pathStr.substring(pathStr.lastIndexOf("/")+1);
    			getOrgData(orgid);
    			String orgName = pathOrgStr.substring(pathOrgStr.lastIndexOf("/")+1);
            	tv_orgName.setText(orgName);
    		}
    	}else{
    		tv_turnBack.setVisibility(View.GONE);
    		tv_subTitle.setVisibility(View.VISIBLE);
    		tv_countTitle.setVisibility(View.VISIBLE);
    		
    		tv_orgName.setText(collegeName);
    	}
    }
    
    /**
     * A person whose id is already selected is ignored, so select-all over rows that were already
     * ticked adds nothing twice. Items that are neither bean type are ignored too.
     */
    private void addSelectObj(Object p){
    	if(p instanceof OrganStudentBean){
    		OrganStudentBean stu = (OrganStudentBean) p;
    		for(OrganStudentBean student:selectedStus){
        		if(student.getId().equals(stu.getId())){
        			//此时有重复
        			return;
        		}
        	}
        	selectedStus.add(stu);
        	tv_selectedCount.setText("已选（"+selectedStus.size()+"）人");
    	}else if (p instanceof OrganEmployeeBean){
    		OrganEmployeeBean emp = (OrganEmployeeBean) p;
    		for(OrganEmployeeBean employee:selectedEmps){
        		if(employee.getId().equals(emp.getId())){
        			//此时有重复
        			return;
        		}
        	}
        	selectedEmps.add(emp);
        	tv_selectedCount.setText("已选（"+selectedEmps.size()+"）人");
    	}
    	
    }
    
    /**
     * Loops over a copy so entries can be removed from the selection inside the loop without
     * ConcurrentModificationException; every entry with a matching id is handled and the count
     * label is updated.
     */
    private void removeSelectObj(Object p){
    	if(p instanceof OrganStudentBean){
    		List<OrganStudentBean> tempStus = new ArrayList<OrganStudentBean>();
    		tempStus.addAll(selectedStus);
    		OrganStudentBean stu = (OrganStudentBean) p;
    		for(OrganStudentBean student:tempStus){
        		if(student.getId().equals(stu.getId())){
        			selectedStus.remove(student);
            		tv_selectedCount.setText("已选（"+selectedStus.size()+"）人");
        		}
        	}
    	}else if (p instanceof OrganEmployeeBean){
    		List<OrganEmployeeBean> tempEmps = new ArrayList<OrganEmployeeBean>();
    		tempEmps.addAll(selectedEmps);
    		OrganEmployeeBean emp = (OrganEmployeeBean) p;
    		for(OrganEmployeeBean employee:tempEmps){
        		if(employee.getId().equals(emp.getId())){
        			selectedEmps.remove(emp);
            		tv_selectedCount.setText("已选（"+selectedEmps.size()+"）人");
        		}
        	}
    	}
    	
    	
    }
    
    
    /**
     * Draws student or employee rows for the three person lists. It also keeps a
     * position-to-checked map that must match the shared selection.
     */
    class OrgPeopleAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private boolean showCheck =false;
        private List<Object> memberList;
        /**
         * Keyed by row position, not by person, so it is rebuilt by initData whenever the backing
         * list changes; only positions below getCount are read.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;

        public OrgPeopleAdapter(Context context, List<Object> memberList,boolean showCheck) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.memberList = memberList;
            this.showCheck = showCheck;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {  
            return isSelected;  
        }
        
        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
        }
        
        /**
         * Recomputes each position's checked state by searching the shared selection for the row's
         * id; with n rows and m selected that is n times m comparisons.
         */
        public void initData(){  
            for(int i = 0; i < memberList.size(); i++) {
            	Object p = memberList.get(i);
            	getIsSelected().put(i, getSelectStatus(p)); 
            }  
        }  
        
        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int position) {
            return memberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled only when a new row is inflated; recycled rows take the
            // holder stored in their tag instead.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_people_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin); 
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.persontype=(ImageView) convertView.findViewById(R.id.item_type);
                holder.sex=(TextView) convertView.findViewById(R.id.item_sex);
                holder.gap=(TextView) convertView.findViewById(R.id.item_gap);
                holder.age=(TextView) convertView.findViewById(R.id.item_age);
                holder.dep=(TextView) convertView.findViewById(R.id.item_dep);
                holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                holder.sfzh_tv =(TextView) convertView.findViewById(R.id.sfzh_tv);
                holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
  
            if(showCheck){
            	holder.cb.setVisibility(View.VISIBLE);
            }else{
            	holder.cb.setVisibility(View.GONE);
            }
  			
  			final Object ob = memberList.get(position);
            if (ob instanceof OrganStudentBean) {
            	OrganStudentBean student = (OrganStudentBean) ob;
            	holder.index.setText("" + (position + 1));
            	holder.idno.setText(student.getStudentNo());
            	holder.name.setText(student.getName());
            	holder.sfzh_tv.setText(student.getIdentityNo()!=null ? "身份证号:"+student.getIdentityNo():"身份证号:");
            	// A sex value of "1" shows the female label; null or any other value shows the
            	// male label.
            	holder.sex.setText(student.getSex() == null || !(student.getSex().equals("1")) ? "男" : "女");
            	holder.admin.setVisibility(View.GONE);
            	// The portrait icon only marks that an image URL exists; no image is loaded here.
            	if (student.getImageUrl() == null || "".equals(student.getImageUrl())) {
            		//没有头像
            		holder.portrait.setVisibility(View.GONE);
            	}else{
            		holder.portrait.setVisibility(View.VISIBLE);
            	}
            	if(!student.isOfficial()){
            		holder.notofficial.setVisibility(View.VISIBLE);
            	}else{
            		holder.notofficial.setVisibility(View.GONE);
            	}
            	
            	// The taixueuser icon appears only when the person has a non-empty userId.
            	if(student.getUserId() == null || "".equals(student.getUserId())){
            		holder.taixueuser.setVisibility(View.GONE);
            	}else{
            		holder.taixueuser.setVisibility(View.VISIBLE);
            	}
            	
            	holder.persontype.setBackgroundResource(R.drawable.ico_student);
            	
            	// Age is worked out from the birthday string by NormalActivity.getAgeByBirthday; a
            	// missing birthday shows "-".
            	if(student.getBirthday() != null && !"".equals(student.getBirthday())){
	            	int age = NormalActivity.getAgeByBirthday(student.getBirthday());
	            	holder.age.setText(""+age);
            	}else{
            		holder.age.setText("-");
            	}
            	// The department label uses the nested organization's name and is only set when
            	// that organization is present.
            	if(student.getOrganization()!=null){
            		holder.dep.setText(student.getOrganization().getName());
            	}
            	holder.gh_xh_tv.setText(student.getStudentNo() != null ? "学号:"+student.getStudentNo() : "学号:");
            	
            } else if(ob instanceof OrganEmployeeBean){
            	OrganEmployeeBean employee = (OrganEmployeeBean) ob;
            	holder.index.setText("" + (position + 1));
            	holder.idno.setText(employee.getEmployeeCode());
            	holder.name.setText(employee.getName());
            	holder.sfzh_tv.setText(employee.getIdentityNo()!=null ? "身份证号:"+employee.getIdentityNo():"身份证号:");
            	// Employee rows follow the student rules, but also show the admin icon and use the
            	// employee code as the number.
            	holder.sex.setText(employee.getSex() == null || !(employee.getSex().equals("1")) ? "男" : "女");
            	if(employee.isAdmin()){
            		holder.admin.setVisibility(View.VISIBLE);
            	}else{
            		holder.admin.setVisibility(View.GONE);
            	}
            	if (employee.getImageUrl() == null || "".equals(employee.getImageUrl())) {
            		//没有头像
            		holder.portrait.setVisibility(View.GONE);
            	}else{
            		holder.portrait.setVisibility(View.VISIBLE);
            	}
            	
            	if(!employee.isOfficial()){
            		holder.notofficial.setVisibility(View.VISIBLE);
            	}else{
            		holder.notofficial.setVisibility(View.GONE);
            	}
            	
            	if(employee.getUserId() == null || "".equals(employee.getUserId())){
            		holder.taixueuser.setVisibility(View.GONE);
            	}else{
            		holder.taixueuser.setVisibility(View.VISIBLE);
            	}
            	
            	holder.persontype.setBackgroundResource(R.drawable.ico_employee);
            	if(employee.getBirthday() != null && !"".equals(employee.getBirthday())){
	            	int age = NormalActivity.getAgeByBirthday(employee.getBirthday());
	            	holder.age.setText(""+age);
            	}else{
            		holder.age.setText("-");
            	}
            	if(employee.getOrganization()!=null){
            		holder.dep.setText(employee.getOrganization().getName());
            	}
            	holder.gh_xh_tv.setText(employee.getEmployeeCode() != null ? "工号:"+employee.getEmployeeCode() : "工号:");
            }
            
            if(showCheck){
            	// The listener is replaced before setChecked, so a recycled checkbox can no longer
            	// call the listener of the row it showed before. When setChecked fires this new
            	// listener it only repeats the map's state: add skips duplicates and remove finds
            	// nothing to drop.
            	holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      			@Override
      				public void onCheckedChanged(CompoundButton buttonView,
      					boolean isChecked) {
      				if(isChecked){

      					 getIsSelected().put(position, true); 
      					 //存储选中的对象   	
      					addSelectObj(ob);
      				}else{
      					getIsSelected().put(position, false);
      					//删除对象
      					removeSelectObj(ob);       					
      				}	
      			}
      				
      			});
            	// Unboxing needs a map entry for this position, so initData must have run after
            	// the latest change to memberList.
            	holder.cb.setChecked(getIsSelected().get(position)); 
      		}
            return convertView;
        }
        
        
        
        //返回是否选中该成员
        private boolean getSelectStatus(Object p){
        	if(p instanceof OrganStudentBean){
        		OrganStudentBean stu = (OrganStudentBean) p;
        		for(OrganStudentBean student:selectedStus){
	        		if(student.getId().equals(stu.getId())){
	        			return true;
	        		}
	        	}
        	}else if(p instanceof OrganEmployeeBean){
        		OrganEmployeeBean emp = (OrganEmployeeBean) p;
        		for(OrganEmployeeBean employee:selectedEmps){
	        		if(employee.getId().equals(emp.getId())){
	        			return true;
	        		}
	        	}
        	}
        	return false;
        }
        
        //统计列表中已选中的成员数
        public int getSelectedCount(){
        	int count =0;
        	for(int i = 0; i < memberList.size(); i++) {
        		if(getSelectStatus(memberList.get(i))){
        			count++;
        		}
        	}
        	return count;
        }
        
        /**
         * Only marks the rows in the map and redraws them; the caller adds each item to the shared
         * selection itself.
         */
        public void selectAll(){
        	for(int i = 0; i < memberList.size(); i++) {
        		getIsSelected().put(i, true); 
        	}
        	notifyDataSetChanged();
        }
        
        /**
         * Only clears the map and redraws; the caller removes the items from the shared selection.
         */
        public void unSelectAll(){
        	for(int i = 0; i < memberList.size(); i++) {
        		getIsSelected().put(i, false); 
        	}
        	notifyDataSetChanged();
        }

        public class ViewHolder {
            public TextView index;
            public TextView idno;
            public TextView name;
            public ImageView admin;//是否管理员
            public ImageView portrait; //头像
            public ImageView notofficial; //正式用户
            public ImageView taixueuser; //太学用户
            public ImageView persontype; //成员类型,员工、学生
            public TextView sex;//性别
            public TextView gap;
            public TextView age;//年龄
            public TextView dep;//归属部门
            public CheckBox cb;
            public TextView sfzh_tv;//身份证号
            public TextView gh_xh_tv;//工号、学号
        }

    }
    
    
    /**
     * Shows one row per organization, with its child count and member count as tappable links; the
     * list is the activity's orglist, shared by reference.
     */
    class OrgListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Organization> list;
        
        
			
        public OrgListAdapter(Context context, List<Organization> memberList) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = memberList;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_browse_list_item, parent, false);
                holder = new ViewHolder();

                holder.index = (TextView) convertView.findViewById(R.id.item_index);

                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.memberCount = (TextView) convertView.findViewById(R.id.item_member_count);
                
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.org.setTag(position);
            final Organization org = list.get(position);

            holder.index.setText(""+(position+1));

            holder.org.setText(org.getName());
            // The counts are underlined with HTML so they read as links; their click listeners are
            // set just below.
            holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount()+ "</u>"));
            holder.memberCount.setText(Html.fromHtml("<u>"+org.getMemberCount()+"</u>"));
            holder.subOrg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A child count of zero or less stops here with a toast; a null count is not
					// checked and drilling goes ahead.
					if(org.getChildOrgCount() != null){
						if(Integer.parseInt(org.getChildOrgCount())<=0){
							showCustomToast("无子机构");
							return;
						}
					}
					
					// Pushes the id and name onto the two paths, so getOrgData's reply sees a
					// non-root path and turnback can later pop back to this level.
					pathStr+="/"+org.getId();
					Log.i("info", "+ pathstr="+pathStr);
					getOrgData(org.getId());
					
					pathOrgStr +="/"+org.getName();
					Log.i("info", "+ pathOrgStr="+pathOrgStr);
				   tv_orgName.setText(org.getName());
				}

				
			});
            
           //查看机构人员
            holder.memberCount.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// With at least one member, the organization list is swapped for listView2 and
					// page 1 of this organization's members is requested as a refresh.
					if(org.getMemberCount()>0){
						//查看此机构下所有人员
						cb2.setVisibility(View.VISIBLE);
						tv_orgName.setVisibility(View.GONE);
						tv_subTitle.setVisibility(View.INVISIBLE);
						tv_countTitle.setVisibility(View.GONE);
						orgListview.setVisibility(View.GONE);
						
						listView2.setVisibility(View.VISIBLE);
						
						tv_turnBack.setVisibility(View.VISIBLE);
						isRefresh2 = true;
						currentPage2 = 1;
						getOrgPeopleData(currentPage2,"",org.getId());
					}else{
						showCustomToast("机构下无人员");
					}
					
				}
            });

            return convertView;
        }

        /**
         * Holds the row's text views so a recycled row can be refilled without looking them up
         * again.
         */
        class ViewHolder {
            public TextView index;

            public TextView org;
            public TextView subOrg;
            public TextView memberCount;
        }

    }
}
