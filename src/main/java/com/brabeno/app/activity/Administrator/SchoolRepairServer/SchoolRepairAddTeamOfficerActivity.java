/*
 * Lets the user review a list of team officers passed in through the launching intent under the
 * extra key "updata", remove entries by swiping, and send the remaining list back to the caller.
 * The list is read once, on the first onResume after onCreate, which then builds the title bar and
 * the swipe list over that same list. Tapping the submit text copies every remaining officer into
 * a new list, sets it as the result with code 1102 and closes the screen. Other methods post
 * officer or worker lists for a team to the server, reload a team's members or workers, and delete
 * one entry by id. The post and delete methods show a progress indicator, and server codes,
 * messages and failures are reported through toasts.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.adapter.TeamMemberAdapter;
import com.brabeno.app.adapter.TeamWorkerAdapter;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairAddTeamOfficerActivity extends NormalActivity implements View.OnClickListener{
	private int type=0;//官员的tpye是0  yu工人的tpye是1
	private TeamMemberAdapter adapter;
	private TeamWorkerAdapter adapter2;
    /**
     * Holds officers fetched by getMembers. Each non-empty server list replaces its contents, and
     * deleteById removes from it by position when type is 0; initViews creates it empty.
     */
    private ArrayList<TeamOfficer> data;
    /**
     * Worker counterpart of data: getWorkers replaces its contents and deleteById removes from it
     * by position when type is 1.
     */
    private ArrayList<TeamWorker> data2;
	/**
	 * Team whose id getData, getMembers and getWorkers send as teamId.
	 */
	private Team item;
	/**
	 * Working list read from the intent extra "updata". The adapter wraps this list, swipe-delete
	 * removes rows from it, and submit copies from it. The initial empty list is replaced in
	 * onResume, and stays null if the extra is absent.
	 */
	private List<TeamOfficer> updata2=new ArrayList<>();
	/**
	 * Output list built by updateOfficer() from copies of updata2. It is cleared before each fill,
	 * so a second submit does not duplicate rows.
	 */
	private List<TeamOfficer> updata=new ArrayList<>();
	private XSwipeMenuListView listView;
	private ImageButton right_button;
	private View rl_accept_phone;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		isOnCreate = true;
        setContentView(R.layout.sr_team_add_officer_layout);
    }
	/**
	 * Set in onCreate and cleared on the first onResume, so intent data is read and views are
	 * built once per creation, not each time the activity returns to the foreground.
	 */
	private boolean isOnCreate;
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			// Must come before initViews, which builds the adapter over updata2. The cast assumes
			// the extra was stored as a serializable list of TeamOfficer.
			updata2=(List<TeamOfficer>) getIntent().getExtras().getSerializable("updata");
			initTitle();
			initViews();
		}
	}
	
	
	
	/**
	 * Reloads the worker list from the server whenever an "updateWorker" broadcast arrives. It
	 * only receives that broadcast after registerReceiver() has registered it with that action.
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("updateWorker".equals(intent.getAction())) {
				getWorkers();
			}
		}
	};

    /**
     * 初始化标题
     */
    private  void initTitle(){
    	ImageButton title_left_button=(ImageButton) findViewById(R.id.title_left_button);
    	TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
    	title_left_button.setVisibility(View.VISIBLE);
    	titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		title_left_button.setOnClickListener(this);
		
   	    // The add button gets a listener but is hidden. onClick has no case for its id, so a click
   	    // on it would fall through to default and do nothing.
   	    right_button = (ImageButton) findViewById(R.id.right_button);
   	    right_button.setVisibility(View.GONE);
   	    right_button.setBackgroundResource(R.drawable.add_friend_button);
   	    right_button.setOnClickListener(this);
	     
    	titleTxt.setText("批量添加受理人");
        // The submit text is the only control that leads to updateOfficer(), which returns the
        // edited list to the caller.
        TextView submit_text=(TextView) findViewById(R.id.right_text);
        submit_text.setText("提交");
        submit_text.setTextColor(Color.WHITE);
        submit_text.setVisibility(View.VISIBLE);
        submit_text.setOnClickListener(this);
    }
    
    private View ll0;
    
    private void initViews(){
    	// With no list in the intent, none of the setup below runs, so listView and adapter keep
    	// their defaults.
    	if(updata2==null) return;
    	data=new ArrayList<>();
    	listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // The adapter wraps updata2 itself, so removing from updata2 and calling
        // notifyDataSetChanged is enough to update the rows. Its click callback is left empty.
        adapter = new TeamMemberAdapter(this, updata2, new OnAdapterClickListener() {
			
			@Override
			public void onClick(Object o, int position, int type) {
			}
		},true);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);//不需要上拉刷新
        listView.setPullRefreshEnable(false);
        // Refresh and load-more both go to getData, which resends the intent's list for the
        // current type.
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getData();
			}
			
			@Override
			public void onLoadMore() {
				getData();
			}
		});
        
        /**
         * 创建菜单
         */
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
        /**
         * 单击事件
         */
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				Logs.log("size="+updata2.size()+"  p="+position);
				// Only the local list changes and no delete request is sent. The removal reaches
				// the caller only when the user submits.
				updata2.remove(position);
				adapter.notifyDataSetChanged();
			}
		});
        
        ll0=findViewById(R.id.ll0);
        rl_accept_phone=findViewById(R.id.rl_accept_phone);
        // The accept-phone row is hidden on this screen.
        rl_accept_phone.setVisibility(View.GONE);
    }
    
    /**
     * Resends the intent's "updata" list for item's team: officers when type is 0, workers when
     * type is 1. An absent or empty list sends nothing, and any other type does nothing.
     */
    private void getData(){
    	if (type==0) {
			List<TeamOfficer> data=(List<TeamOfficer>) getIntent().getSerializableExtra("updata");
			if (data!=null&&data.size()>0) {
				updateOfficer(item.getId(), data);
			}
		}else if (type==1) {
			List<TeamWorker> data=(List<TeamWorker>) getIntent().getSerializableExtra("updata");
			if (data!=null&&data.size()>0) {
				updateWorker(item.getId(), data);
			}
			
		}
    }
    
    @Override
    public void onClick(View v) {
        // Both the back button and the left title text close the screen without setting a result.
        // Only right_text returns data.
        switch (v.getId()) {
            case R.id.title_left_button:
                finish();
                break;
            case R.id.right_text:
            	updateOfficer();
            	break;
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }
	
	/**
	 * Copies each officer into a new TeamOfficer, field by field: user id, phone, team, user, team
	 * id, status, project count, create time and sort number. The result therefore holds new
	 * objects rather than the adapter's own. Example: with three officers and one swiped away,
	 * updata holds two copies, which the caller receives under "updata" with result code 1102.
	 */
	private void updateOfficer(){
		if (updata2!=null&&updata2.size()!=0) {
			updata.clear();
			for(TeamOfficer item:updata2){
				TeamOfficer temp =new TeamOfficer();
				temp.setUserId(item.getUserId());
				temp.setPhone(item.getPhone());
				temp.setTeam(item.getTeam());
				temp.setUser(item.getUser());
				temp.setTeamId(item.getTeamId());
				temp.setStatus(item.getStatus());
				temp.setProjectCount(item.getProjectCount());
				temp.setCreateTime(item.getCreateTime());
				temp.setSortNo(item.getSortNo());
				updata.add(temp);				
			}
			Intent data = new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("updata", (Serializable)updata);
			data.putExtras(bundle);
			this.setResult(1102, data);
            this.finish();
		}else {
			showCustomToast("人员为空");
		}
	}
	
	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
		 super.onActivityResult(requestCode, resultCode, data);
		 
		 // Only the 1101/1103 pair triggers a redraw, and it redraws from updata2 as it stands,
		 // without reloading.
		 if (requestCode==1101&&resultCode==1103) {
				 adapter.notifyDataSetChanged();
			}
	}
	 
	     /**
		 * 正在更新...
		 */
	private void updateOfficer(String id,final List<TeamOfficer> data1){
		// A null or blank team id skips the request and shows a toast. Otherwise the user, college
		// and token ids and the team id go in the query string. Each officer gets the team id set
		// before serialising, and the body is the JSON object {"officerList": [...]}.
		if (id!=null&&!id.trim().equals("")) {
			showProcess();
			String url=Config.POST_CREAT_MEMBER;
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("teamId", id);
			for(TeamOfficer post:data1){
				post.setTeamId(id);
			}
			params.setHeader("Content-Type", "application/json");
			try {
				// The body is built by wrapping JSONBuilder's array output in string
				// concatenation, then sent as UTF-8 with the JSON content type set above.
				String str="{\"officerList\": "+JSONBuilder.getBuilder().toJson(data1)+"} ";
				StringEntity entity=new StringEntity(str,"utf-8");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logs.log(params);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result=responseInfo.result.toString();
						Logs.log("根据条件获取承修组**************************"+result);
						JSONObject object=new JSONObject(result);
						// Code 200 counts as success. The toast gives the number of officers sent
						// (3 for a three-item list), and getMembers then reloads the team. Any
						// other code with a message is shown as "code : message".
						if (object.has("code")&&object.optInt("code")==200) {							
							showCustomToast("修改成功,添加了"+data1.size()+"人");
							getMembers();
						}else if (object.has("code")&&object.has("message")) {
							showCustomToast(object.optInt("code")+" : "+object.optString("message"));
						}else {
							showCustomToast("发送失败，稍后请重试");
						}
						// The progress indicator is stopped after every response that parses, and
						// in the catch block when parsing fails.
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
				}
			});
		}else {
			showCustomToast("id为空");
		}
	}
	
	 /**
	  * Same flow as the officer upload, but for workers. The request goes to
	  * Config.POST_CREAT_WORKERS, the body key is "workerList", and success reloads through
	  * getWorkers. Each worker gets the team id set before the progress indicator appears.
	  */
	 private void updateWorker(String id,final List<TeamWorker> data1){
			if (id!=null&&!id.trim().equals("")) {
				for(TeamWorker team:data1){
					team.setTeamId(id);
				}
				showProcess();
				String url=Config.POST_CREAT_WORKERS;
				RequestParams params = HttpTools.getRequestParams();
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
				params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("teamId", id);
				params.setHeader("Content-Type", "application/json");
				try {
					String str="{\"workerList\": "+JSONBuilder.getBuilder().toJson(data1)+"} ";
					StringEntity entity=new StringEntity(str,"utf-8");
					params.setBodyEntity(entity);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Logs.log(params);
				HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// stopProcess runs here before parsing, so the call in the success branch
						// below repeats it.
						stopProcess();
						try {
							String result=responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************"+result);
							JSONObject object=new JSONObject(result);
							if (object.has("code")&&object.optInt("code")==200) {							
								showCustomToast("修改成功,添加了"+data1.size()+"人");
								stopProcess();
								getWorkers();
							}else if (object.has("code")&&object.has("message")) {
								showCustomToast(object.optInt("code")+" : "+object.optString("message"));
							}else {
								showCustomToast("发送失败，稍后请重试");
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
			}else {
				showCustomToast("id为空");
			}
		}
	 
	
	 /**
	  * Fetches the team's officers with a GET. Unlike the uploads, it sends no token id and does
	  * not start a progress indicator; it stops the one started by updateOfficer.
	  */
	 private void getMembers(){
			String url=Config.GET_MEMBERS;
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("teamId", item.getId());
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result=responseInfo.result.toString();
						Logs.log("根据条件获取承修组**************************"+result);
						JSONObject object=new JSONObject(result);
						if (object.has("code")&&object.optInt("code")==200) {							
							if (object.has("body")) {
								JSONArray array=object.getJSONArray("body");
								List<TeamOfficer> object_team=JSONBuilder.getBuilder().jsonToObjects(array.toString(), TeamOfficer.class);
								if (object_team!=null) {
									// An empty array and a missing body both show the "no more
									// data" toast and leave data unchanged. Only a non-empty array
									// replaces data's contents.
									if (object_team.size()<=0) {
										showCustomToast("没有更多数据了");				
									}else {
										data.clear();
										data.addAll(object_team);
										adapter.notifyDataSetChanged();
									}
								}
							}else {
								showCustomToast("没有更多数据了");				
							}
							
						}else if (object.has("code")&&object.has("message")) {
							showCustomToast(object.optInt("code")+" : "+object.optString("message"));
						}else {
							showCustomToast("发送失败，稍后请重试");
						}
						// The list's load-more and refresh states are reset after every response
						// that parses and in the catch block, but not in onFailure.
						stopProcess();
                        listView.stopLoadMore();
                        listView.stopRefresh();
					} catch (JSONException e) {
						stopProcess();
                        listView.stopLoadMore();
                        listView.stopRefresh();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}
	
	 /**
	  * Worker counterpart of getMembers. It reads from Config.GET_WORKERS, replaces data2 and
	  * notifies adapter2, and it is also what the "updateWorker" broadcast triggers.
	  */
	 private void getWorkers(){
			String url=Config.GET_WORKERS;
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("teamId", item.getId());
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result=responseInfo.result.toString();
						Logs.log("根据条件获取承修组**************************"+result);
						JSONObject object=new JSONObject(result);
						if (object.has("code")&&object.optInt("code")==200) {							
							if (object.has("body")) {
								JSONArray array=object.getJSONArray("body");
								List<TeamWorker> object_team=JSONBuilder.getBuilder().jsonToObjects(array.toString(), TeamWorker.class);
								if (object_team!=null) {
									if (object_team.size()<=0) {
										showCustomToast("没有更多数据了");				
									}else {
										data2.clear();
										data2.addAll(object_team);
										adapter2.notifyDataSetChanged();
									}
								}
							}else {
								showCustomToast("没有更多数据了");				
							}
							
						}else if (object.has("code")&&object.has("message")) {
							showCustomToast(object.optInt("code")+" : "+object.optString("message"));
						}else {
							showCustomToast("发送失败，稍后请重试");
						}
						stopProcess();
                        listView.stopLoadMore();
                        listView.stopRefresh();
					} catch (JSONException e) {
						stopProcess();
                        listView.stopLoadMore();
                        listView.stopRefresh();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}
	 
	 	/**
		 * 删除受理人或工人
		 */
		private void deleteById(String id,final int position,final int type){
			if(!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(id)){
				showProcess();
				String url=null;
				RequestParams params = HttpTools.getRequestParams();
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
				if (type==0) {
					url=Config.DELETE_OFFICER;
					params.addQueryStringParameter("officerId", id);
				}else if (type==1) {
					url=Config.DELETE_WORKER;					
					params.addQueryStringParameter("workerId", id);
				}
				HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,url, params, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result=responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************"+result);
							JSONObject object=new JSONObject(result);
							// A response with no code shows nothing and only stops the progress
							// indicator. A non-200 code is shown as "code message".
							if (object.has("code")) {
								if (object.optInt("code")==200) {
									if (type==0) {
										data.remove(position);
										adapter.notifyDataSetChanged();
									}else if (type==1) {
										data2.remove(position);
										adapter2.notifyDataSetChanged();
									}
									showCustomToast("删除成功");
								}else {
									showCustomToast(object.optInt("code")+" "+object.optString("message"));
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
			}else {
				showCustomToast("id不能为空");
			}
		}
		
		/**
		 * Registers receiver for the "updateWorker" action, after which that broadcast triggers
		 * getWorkers.
		 */
		private void registerReceiver() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("updateWorker");
			registerReceiver(receiver, filter);
		}
		
		
		@Override
	    protected void onDestroy() {
	        super.onDestroy();
	    }
	
}
