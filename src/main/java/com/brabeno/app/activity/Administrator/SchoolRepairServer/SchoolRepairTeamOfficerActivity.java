/*
 * Manages who belongs to one repair team, using the "type" extra: 0 lists and edits the team's
 * officers, 1 lists and edits its workers, and 2 hides the add button and uses the worker adapter.
 * The first onResume reads the extras, builds the title and list, fetches the list for the team's
 * id and registers a broadcast receiver. Adding goes through a picker started for request 1101,
 * whose returned list is POSTed with the team id and then reloaded. A swipe delete sends a DELETE
 * request and, once the server confirms, removes the row locally. The lists data and data2 back
 * the two adapters and are refilled in place by every load.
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
import android.widget.AdapterView;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 维修组人员管理
 */
public class SchoolRepairTeamOfficerActivity extends NormalActivity implements View.OnClickListener{

	private ImageButton right_button;
	private Team item;
	/**
	 * Mode switch: 0 for officers, 1 for workers, 2 for the list with adding hidden; it chooses
	 * the title, adapter, fetch and delete endpoints and the back result.
	 */
	private int type = 0;
	/**
	 * Read only when type is 1, where a row tap then returns the tapped worker with result code
	 * 1402 instead of opening the editor.
	 */
	private int type2=0; //为1时选择维修工并返回

	private XSwipeMenuListView listView;
	/**
	 * Backing list of the officer adapter; loads clear and refill this same instance so the
	 * adapter keeps a valid reference.
	 */
	private ArrayList<TeamOfficer> data;
	private TeamMemberAdapter adapter;
	
	/**
	 * Backing list of the worker adapter, refilled in place by getWorkers just as data is by
	 * getMembers.
	 */
	private ArrayList<TeamWorker> data2;
	private TeamWorkerAdapter adapter2;
	private View ll0;
	private View rl_accept_phone;//接修电话
	/**
	 * Set only in onCreate and cleared on the first onResume, so setup, the first fetch and
	 * receiver registration run once per instance and later resumes (returning from the picker or
	 * editor) do not repeat them.
	 */
	private boolean isOnCreate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_team_officer_layout);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			// The team passed by the caller; its id becomes the teamId of every fetch and of the
			// add uploads.
			item = (Team) getIntent().getSerializableExtra("item");
			type = getIntent().getIntExtra("type", 0);
			type2 = getIntent().getIntExtra("type2", 0);
			initTitle();
			initViews();
			// The progress indicator shown here is hidden by the fetch callbacks on success, parse
			// error and failure.
			showProcess();
			getData();
			// Registered once here and unregistered in onDestroy.
			registerReceiver();
		}
	}
	private void initTitle() {
		ImageButton left_btn = (ImageButton) findViewById(R.id.title_back);
		TextView title_txt = (TextView) findViewById(R.id.titleTxt);
		left_btn.setVisibility(View.VISIBLE);
		title_txt.setVisibility(View.VISIBLE);
		title_txt.setTextColor(getResources().getColor(R.color.white));
		title_txt.setTextSize(18);

		left_btn.setOnClickListener(this);

		right_button = (ImageButton)findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setBackgroundResource(R.drawable.add_friend_button);
		right_button.setOnClickListener(this);
		if(type == 0){
			title_txt.setText("承修组受理人管理");
		}else if(type == 1){
			// With a custom title the column labels stay as laid out; only without it are the
			// header labels switched to worker wording.
			if(getIntent().getStringExtra("title")!=null){
			title_txt.setText(getIntent().getStringExtra("title"));
			}else{
			title_txt.setText("承修组维修工管理");
			setTextMsg(R.id.user_count2, "维修工");
			setTextMsg(R.id.user_count5, "工种");
			setTextMsg(R.id.user_count6, "级别");
			}
			// Applied for type 1 whether or not a title was passed.
			setTextMsg(R.id.tv_accept_phone_lable, "维修工");
		}else if(type == 2){
		    title_txt.setText("承修组人员列表");
			// Type 2 hides the add button; getData loads nothing for this type.
			right_button.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		data = new ArrayList<TeamOfficer>();
		data2 = new ArrayList<TeamWorker>();

		listView = (XSwipeMenuListView) findViewById(R.id.mListView);
		adapter = new TeamMemberAdapter(this, data, new OnAdapterClickListener(){

			@Override
			public void onClick(Object item, int position, int what) {
				// The adapter reports action code 6 to open the accept screen for that officer;
				// every other code is ignored.
				if(what==6){
					Intent intent = new Intent(SchoolRepairTeamOfficerActivity.this,SchoolRepairOfficerAcceptActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", (TeamOfficer)item);
					intent.putExtras(bundle);
					startActivity(intent);
				}			
			}

			
		});
		adapter2 = new TeamWorkerAdapter(this, data2, new OnAdapterClickListener(){

			@Override
			public void onClick(Object item, int position, int what) {
				
			}
		});
		// Only type 0 uses the officer adapter; types 1 and 2 both show the worker adapter.
		if(type == 0){
			listView.setAdapter(adapter);
		}else{
			listView.setAdapter(adapter2);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Row taps do something only in type 1; officer rows react only through the
				// adapter callback.
				if(type == 1){
					if(type2==1){
						TeamWorker item = (TeamWorker) parent.getItemAtPosition(position);
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("item", item);
						intent.putExtras(bundle);
						// Result code 1402 carries the chosen worker back under "item" to the
						// screen that started this one in picking mode.
						setResult(1402,intent);
						finish();
					}else{
						TeamWorker item = (TeamWorker) parent.getItemAtPosition(position);
						Intent intent = new Intent(SchoolRepairTeamOfficerActivity.this,SchoolRepairWorkerEditActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("item", item);
						intent.putExtras(bundle);
						// Uses request 1101 like the picker, so an editor result of 103 triggers a
						// reload in onActivityResult.
						startActivityForResult(intent, 1101);
					}
					
				}
				
			}
		});

		// Both gestures call getData, which fetches the whole list again rather than a further
		// page, so each response replaces the shown rows.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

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
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// id starts empty and teamId null, so in type 2 deleteById rejects the request
				// before any network call.
				String id="";
				String teamId=null;
				if(type == 0){
					TeamOfficer item = data.get(position);
					id = item.getId();
					teamId=item.getTeamId();
				}else if(type == 1){
					TeamWorker item = data2.get(position);
					id = item.getId();
					teamId=item.getTeamId();
				}
				// Index 0 is the single delete item built by the menu creator above.
				switch (index) {
				case 0:
					deleteById(id,position,type,teamId);
					break;
				}
			}
		});

		//设置接修电话View
		ll0=findViewById(R.id.ll0);
		rl_accept_phone=findViewById(R.id.rl_accept_phone);
		// The pickup-phone row starts hidden; nothing else in this class shows it again.
		rl_accept_phone.setVisibility(View.GONE);
	}

	private void getData() {
		if(type == 0){
			getMembers();
		}else if(type == 1){
			getWorkers();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// Back returns result code 1104 with the current row count under "size", e.g. 3
			// workers give size 3; type 2 closes with no result.
			if(type == 0){
				Intent intent = new Intent();
				intent.putExtra("size", data.size());
				setResult(1104, intent);
				finish();
			}else if(type == 1){
				Intent intent = new Intent();
				intent.putExtra("size", data2.size());
				setResult(1104, intent);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.right_button:
			Intent intent; 
			intent = new Intent(SchoolRepairTeamOfficerActivity.this,PickMemberByOrganizationActivity.class);	
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", item);
			intent.putExtras(bundle);

			// Collects the user ids already on the team and passes them to the picker as "ids",
			// together with the mode and userType 2.
			ArrayList<String> ids = new ArrayList<String>();
			if(type == 0){
				for (int i = 0; i < data.size(); i++) {
					ids.add(data.get(i).getUserId());
				}
			}else{
				for (int i = 0; i < data2.size(); i++) {
					ids.add(data2.get(i).getUserId());
				}
			}
			intent.putStringArrayListExtra("ids", ids);
			intent.putExtra("type", type);
			intent.putExtra("userType", 2);
			// Request 1101 is shared with the worker editor; onActivityResult tells them apart by
			// result code.
			startActivityForResult(intent, 1101);
			break;
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 103 means the list changed elsewhere and is reloaded; 1102 carries officers to
		// add and 1103 workers to add.
		if(requestCode==1101 && resultCode==103){
			getData();
		}
		if(requestCode==1101 && resultCode==1102){
			@SuppressWarnings("unchecked")
			List<TeamOfficer> updata = (List<TeamOfficer>) data.getSerializableExtra("updata");
			// A null or empty selection sends nothing.
			if(updata!=null && updata.size()>0){
				updateOfficer(item.getId(),updata);
			}
		}
		if(requestCode==1101 && resultCode==1103){
			@SuppressWarnings("unchecked")
			List<TeamWorker> updata = (List<TeamWorker>) data.getSerializableExtra("updata");
			if(updata!=null && updata.size()>0){
				updateWorker(item.getId(),updata);
			}
		}
	}

	private void updateOfficer(String id,final List<TeamOfficer> updata){
		// A blank team id stops here with a toast before the progress indicator is shown.
		if(id==null||id.trim().equals("")){
			showCustomToast("id为空");
			return;
		}
		showProcess();
		String url = Config.POST_CREAT_MEMBER;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("teamId", id);
		// Each officer is stamped with the team id before serialisation so the JSON body carries
		// it as well as the query.
		for(TeamOfficer o:updata){
			o.setTeamId(id);
		}
		params.setHeader("Content-Type", "application/json");
		try {
			// The body wraps the serialised list as an object, e.g. two officers give
			// {"officerList": [{...},{...}]} followed by a space.
			params.setBodyEntity(new StringEntity( "{"+"\"officerList\": "+ JSONBuilder.getBuilder().toJson(updata)+"} ","utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String jsonString = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+jsonString);
					JSONObject jsonObject = new JSONObject(jsonString);
					
					// On code 200 the toast reports how many were sent and the members are
					// refetched; a reply with code and message shows both.
					if(jsonObject.has("code") && jsonObject.optInt("code")==200){
						showCustomToast("修改成功,添加了"+updata.size()+"人");
						getMembers();
					}else if(jsonObject.has("code") && jsonObject.has("message")){
						showCustomToast(jsonObject.optInt("code")+" : " + jsonObject.optString("message"));
					}else{
						showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	private void updateWorker(String id,final List<TeamWorker> updata){
		if(id==null||id.trim().equals("")){
			showCustomToast("id为空");
			return;
		}
		// Workers are stamped with the team id before the progress indicator is shown, unlike
		// updateOfficer.
		for(TeamWorker o:updata){
			o.setTeamId(id);
		}
		showProcess();
		String url = Config.POST_CREAT_WORKERS;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("teamId", id);
		params.setHeader("Content-Type", "application/json");
		try {
			// Same wrapping as for officers but under the key workerList.
			params.setBodyEntity(new StringEntity( "{"+"\"workerList\": "+ JSONBuilder.getBuilder().toJson(updata) +"} ","utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				// Progress is hidden as soon as a reply arrives, before it is parsed.
				stopProcess();
				try {
					String jsonString = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+jsonString);
					JSONObject jsonObject = new JSONObject(jsonString);
					
					// Success reloads the worker list through getWorkers.
					if(jsonObject.has("code") && jsonObject.optInt("code")==200){
						showCustomToast("修改成功,添加了"+updata.size()+"人");
						stopProcess();
						getWorkers();
					}else if(jsonObject.has("code") && jsonObject.has("message")){
						showCustomToast(jsonObject.optInt("code")+" : " + jsonObject.optString("message"));
					}else{
						showCustomToast("发送失败，稍后请重试");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	private void getMembers() {
		String url = Config.GET_MEMBERS;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", item.getId());

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String jsonString = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+jsonString);
					JSONObject jsonObject = new JSONObject(jsonString);
					// Expects {"code":200,"body":[...]}; a body is parsed into TeamOfficer
					// objects.
					if(jsonObject.has("code") && jsonObject.optInt("code")==200){
						if(jsonObject.has("body")){
							JSONArray arr = jsonObject.getJSONArray("body");
							List<TeamOfficer> result = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), TeamOfficer.class);
							if(result!=null){
								// An empty array keeps the rows already shown and only shows a
								// toast.
								if(result.size()<=0)
									showCustomToast("没有更多数据了");
								else{
									// Clearing and refilling the same list, then notifying, keeps
									// the adapter bound to data.
									data.clear();
									data.addAll(result);
									adapter.notifyDataSetChanged();
								}
							}
						}else{
							showCustomToast("没有更多数据了");
						}
					}else if(jsonObject.has("code") && jsonObject.has("message")){
						showCustomToast(jsonObject.optInt("code")+" : " + jsonObject.optString("message"));
					}else{
						showCustomToast("发送失败，稍后请重试");
					}
					// Progress, load-more and refresh indicators are stopped on every path so the
					// pull gestures can be used again.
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
			public void onFailure(HttpException e, String s) {
				stopProcess();
				listView.stopLoadMore();
				listView.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}
	private void getWorkers() {
		String url = Config.GET_WORKERS;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", item.getId());

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String jsonString = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+jsonString);
					JSONObject jsonObject = new JSONObject(jsonString);
					// Same reply handling as getMembers, parsing the body into TeamWorker objects
					// for data2.
					if(jsonObject.has("code") && jsonObject.optInt("code")==200){
						if(jsonObject.has("body")){
							JSONArray arr = jsonObject.getJSONArray("body");
							List<TeamWorker> result = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), TeamWorker.class);
							if(result!=null){
								if(result.size()<=0)
									showCustomToast("没有更多数据了");
								else{
									data2.clear();
									data2.addAll(result);
									adapter2.notifyDataSetChanged();
								}
							}
						}else{
							showCustomToast("没有更多数据了");
						}
					}else if(jsonObject.has("code") && jsonObject.has("message")){
						showCustomToast(jsonObject.optInt("code")+" : " + jsonObject.optString("message"));
					}else{
						showCustomToast("发送失败，稍后请重试");
					}
					// All three indicators are released here, in the parse-error path and in
					// onFailure.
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
			public void onFailure(HttpException e, String s) {
				stopProcess();
				listView.stopLoadMore();
				listView.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}
	//删除承修组受理人或维修工
	private void deleteById (final String id ,final int position, final int type, String teamId){
		// Both the member id and its team id are required; an empty one stops the request with a
		// toast.
		if (TextUtils.isEmpty(id)||TextUtils.isEmpty(teamId)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String url = null;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId",teamId);
		// The endpoint and the id parameter name follow the mode: officerId for officers, workerId
		// for workers.
		if(type == 0){
			url = Config.DELETE_OFFICER;
			params.addQueryStringParameter("officerId", id);
		}else if(type == 1){
			url = Config.DELETE_WORKER;
			params.addQueryStringParameter("workerId", id);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String str = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************"+str);
					JSONObject jsonObject = new JSONObject(str);
					// A reply with no code field changes nothing and only hides the progress
					// indicator.
					if(jsonObject.has("code")){
						if(jsonObject.optInt("code")==200){
							if(type == 0){
								// Removes the row at the position captured when the swipe
								// happened, only after the server confirms with code 200.
								data.remove(position);
								adapter.notifyDataSetChanged();
							}else if(type == 1){
								data2.remove(position);
								adapter2.notifyDataSetChanged();
							}
							showCustomToast("删除成功");
						}else{
							showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}
		});
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// An "updateWorker" broadcast refetches the worker list whatever the current mode.
			if("updateWorker".equals(action)){
				getWorkers();
			}
		}
	};


	private void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("updateWorker");
		registerReceiver(receiver, intentFilter);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made on the first onResume.
		unregisterReceiver(receiver);
	}
	
}
