/*
 * Lists one student's education entries for an administrator and lets them open, add or delete an
 * entry. The student bean and college id come from the launching intent. onResume refetches the
 * whole list from the server each time the screen shows, so returning from the add screen or
 * finishing a delete both end in a fresh load. Rows live in one list shared with the inner
 * adapter, so a fetch clears and refills it in place and then notifies the adapter.
 * Pull-to-refresh reuses the same fetch, guarded by isRefresh, and a swipe menu offers delete
 * behind a confirm dialog.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MemberEducationExp;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentEduExpeListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

	private Button mBtnAdd;
	
	private String collegeId;
	
	/**
	 * Shared by reference with the adapter built in findView; it must be changed in place, not
	 * reassigned, for the list view to see new rows.
	 */
	private List<MemberEducationExp> list = new ArrayList<>();
	
	private OrganStudentBean mStudent = null;
	private XSwipeMenuListView listView;
	/**
	 * True while a pull-to-refresh fetch is pending; it blocks a second refresh and tells the
	 * fetch callbacks to close the refresh header.
	 */
	private boolean isRefresh = false;
	private EducationExperienceAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_edu_expe_list);
		initView();
	}
	
	private void initView() {
		findView();
		addListener();
		
		// The listeners wired just above read mStudent and collegeId only when clicked, so reading
		// the extras after wiring still sets them in time.
		mStudent = (OrganStudentBean) this.getIntent().getSerializableExtra("OrganStudentBean");
		collegeId = getIntent().getStringExtra("collegeId");
				
	}
	@Override
		protected void onResume() {
		super.onResume();
		if(null!=mStudent){
			getData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	/**
	 * Fetches all entries for the student in one GET with no paging. A reply with code 200 must
	 * carry a JSON array in body, which JSONBuilder maps to MemberEducationExp objects; any other
	 * code is shown to the user as code and message. Without a connection, only a toast is shown
	 * and no request is made.
	 */
	private void getData() {
				if(NetworkState.hasInternet(StudentEduExpeListActivity.this)){
					showProcess();
					HttpUtils httpUtils=HttpTools.getHttpUtils();
					// Limits reuse of a cached GET reply to 500 ms, so a reload right after a
					// delete reaches the server instead of showing the old rows.
					httpUtils.configCurrentHttpCacheExpiry(500);
					RequestParams params=HttpTools.getRequestParams();
					params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
					params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
					params.addQueryStringParameter("collegeId",collegeId);
					params.addQueryStringParameter("memberId",mStudent.getId());
					// The add screen receives this same memberType value, so both screens query
					// the same kind of member.
					params.addQueryStringParameter("memberType","0");
					httpUtils.send(HttpRequest.HttpMethod.GET,Config.GET_EDU_EXP_LIST, params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String  responseStr=responseInfo.result.toString();
							try {
								JSONObject obj=new JSONObject(responseStr);
								if(obj.optInt("code")==200){
									JSONArray data=obj.getJSONArray("body");
									JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
									List<MemberEducationExp> datalist = jsonBuilder.jsonToObjects(data.toString(), MemberEducationExp.class);
								
									stopProcess();
									// Every successful response replaces the rows shown; a null
									// or empty body leaves the list empty.
									list.clear();
									if(null!=datalist){
										list.addAll(datalist);
									}
									adapter.notifyDataSetChanged();
								}else{
									stopProcess();
									showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
								}
								// Runs after both success and error codes, so the pull-to-refresh
								// header closes once the server has answered.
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
						public void onFailure(HttpException e, String s) {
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

	private void findView() {
		mBtnAdd = (Button) findViewById(R.id.btn_act_edu_expe_add);
		listView = (XSwipeMenuListView) findViewById(R.id.lv_act_edu_expe);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter holds the activity's own list instance, so getData's clear and addAll show
		// up once notifyDataSetChanged is called.
		adapter = new EducationExperienceAdapter(context, list);
		listView.setAdapter(adapter);
		
	}
	
	 /**
	  * Caches a row's six text views in the row's tag, so recycled rows skip the findViewById
	  * lookups.
	  */
	 class ViewHolder{
		 TextView  tv_start,tv_end;
		 TextView tv_college,tv_faculty,tv_education,tv_major;
		 
	}


    
	/**
	 * 
	 * @desc 教育经历列表显示 
	 *
	 */
	class EducationExperienceAdapter extends BaseAdapter {
		private Context mContext;
		private List<MemberEducationExp> mDatas;

		public EducationExperienceAdapter(Context mContext, List<MemberEducationExp> mDatas) {
			this.mContext = mContext;
			this.mDatas = mDatas;
		}
		
		/**
		 * Swaps in a new list reference; after this call the adapter no longer follows the
		 * activity's list field.
		 */
		public void changeDatas(List<MemberEducationExp> mDatas) {
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			
			return mDatas == null ? 0 : mDatas.size(); 
		}

		@Override
		public Object getItem(int position) {
			return mDatas == null ? null : mDatas.get(position);  
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they do not identify an entry across reloads.
			return position;   
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null; 
			// A recycled row already carries its ViewHolder in its tag; only new rows inflate the
			// layout and look up views.
			if(convertView==null){
				mViewHolder = new ViewHolder();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.item_education_experience, null);
				mViewHolder.tv_start  = (TextView) convertView.findViewById(R.id.item_starttime);
				mViewHolder.tv_end=(TextView) convertView.findViewById(R.id.item_endtime);
				mViewHolder.tv_college=(TextView) convertView.findViewById(R.id.item_collegename);
				mViewHolder.tv_faculty = (TextView) convertView.findViewById(R.id.item_faculty);
				mViewHolder.tv_education = (TextView) convertView.findViewById(R.id.item_education);
				mViewHolder.tv_major = (TextView) convertView.findViewById(R.id.item_major);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder=(ViewHolder) convertView.getTag();
			}
			// Shows the first seven characters of the start date, so a value stored as 2015-09-01
			// appears as 2015-09.
			mViewHolder.tv_start.setText(mDatas.get(position).getStartDate().substring(0, 7));
			// An empty or null end date marks the entry as ongoing, and the row shows 今 (now) in
			// place of a month.
			if(!TextUtils.isEmpty(mDatas.get(position).getEndDate())){
			mViewHolder.tv_end.setText(mDatas.get(position).getEndDate().substring(0, 7));
			}else{
				mViewHolder.tv_end.setText("今");
			}
			mViewHolder.tv_college.setText(mDatas.get(position).getCollegeName());
			mViewHolder.tv_faculty.setText(mDatas.get(position).getCampusName());
			// The education value is written through the inherited transValue with type 6, not set
			// directly like the other fields.
			transValue(6, mViewHolder.tv_education,mDatas.get(position).getEducation());
			mViewHolder.tv_major.setText(mDatas.get(position).getProgram());
			
			return convertView;
		}

	}


	private void addListener() {
		mBtnAdd.setOnClickListener(this);
		// Every row gets one red delete button 90 dp wide; as the only item, it has menu index 0,
		// which the click listener below matches.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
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
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener(){
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// The entry is captured before the dialog opens, so confirming deletes the row
				// that was swiped even if the list reloads meanwhile.
				final MemberEducationExp item = list.get(position);
				switch(index){
				case 0:
					CustomDialog(context, "提示", "是否删除该条教育经历？", 0);
					// okButton, cancelButton and dialog are inherited fields, used right after
					// CustomDialog is called; each button closes the dialog, and only OK also
					// deletes.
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item listener's position is reduced by one before indexing the list, so
				// position 1 opens entry 0; the swipe menu listener above uses its position
				// unchanged.
				MemberEducationExp item = list.get(position-1);
				Intent intent = new Intent(context,StudentAddEduExpeActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("memberId", mStudent.getId());
				intent.putExtra("memberType", "0");
				// The extra eduexp carries the tapped entry to the add screen; the add button
				// sends the same extras without it.
				intent.putExtra("eduexp", item);
				startActivity(intent);
			}
		});
	}

	/**
	 * Deletes one entry by id with an HTTP DELETE whose parameters travel in the query string. A
	 * reply with code 200 shows a success toast and calls getData, so the list is rebuilt from the
	 * server rather than by removing the row locally. Other codes show the code and message.
	 */
	private void doDelete(String id){
		showProcess();
		HttpUtils httpUtils=HttpTools.getHttpUtils();
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("id", id);
		params.setHeader("Content-Type", "application/json"); 
		
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_EDU_EXP,params ,new RequestCallBack<String>() {
            @Override
            public void onStart() {
         	   setProcessMsg("正在删除");
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
         	   Log.d("info", "delete edu  exp **************************"+responseInfo.result);
         	   try {
					stopProcess();
					JSONObject json = new JSONObject(responseInfo.result);
					// getInt throws when code is missing, which lands in the catch and only prints
					// the stack trace.
					if(json.getInt("code") == 200){
						showCustomToast("删除成功");
						getData();
					}else{
						showCustomToast(json.optInt("code")+" : "+json.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

            }

            @Override
            public void onFailure(HttpException error, String msg) {
         	   stopProcess();
         	   showCustomToast ( "删除失败，请稍后重试..");
            }
        });
	
	}


	@Override  
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_act_edu_expe_add:
			 Intent intent =new Intent(context,StudentAddEduExpeActivity.class);
			 intent.putExtra("collegeId",collegeId);
			 intent.putExtra("memberId",mStudent.getId());
			 intent.putExtra("memberType","0");
			 startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(StudentEduExpeListActivity.this)){
			if(!isRefresh){
				isRefresh = true;
				// The header shows when this refresh started, as month-day hour:minute:second.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData();
			}
		}else{
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// All entries arrive in one response, so load-more has nothing to fetch; it closes the
		// footer and tells the user so.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
    
    
	
    @Override
    public void back(View v) {
    	// The layout's back control just closes this screen.
    	this.finish();
    }
    
}
