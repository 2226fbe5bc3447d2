/*
 * Shows one employee's education history as a pull-to-refresh swipe list that is reloaded from the
 * server each time the screen resumes. onCreate reads the employee object and college id from the
 * intent, then onResume calls getData, which fetches records with a GET and refills the list the
 * inner adapter renders. Swiping a row offers a delete; once the dialog is confirmed, a DELETE is
 * sent and getData reloads the list on success. Tapping a row or the add button opens the edit
 * screen, and coming back here reloads through onResume.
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
import com.brabeno.app.model.OrganEmployeeBean;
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

public class TeacherEduExpeActivity extends NormalActivity implements
													View.OnClickListener,XSwipeMenuListView.IXListViewListener{

	private XSwipeMenuListView listView;
	private Button mBtnAdd;
	/**
	 * The adapter is built around this same list object and the field is never reassigned, so
	 * clearing and refilling it is all a reload needs.
	 */
	private List<MemberEducationExp> list = new ArrayList<MemberEducationExp>();
	private EducationExperienceAdapter adapter;
	
	/**
	 * Stays null if the extra is absent, and onResume then finishes the activity, so the click
	 * handlers that call getId rely on it being set.
	 */
	private OrganEmployeeBean mEployee = null;
	private String collegeId;
	
	/**
	 * True only while a pull-to-refresh load is in flight; onRefresh uses it to ignore repeated
	 * pulls, and the callbacks use it to close the refresh header once.
	 */
	private boolean isRefresh=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_education_experience);
		// findView must run before addListener, because addListener attaches handlers to the list
		// view and button that findView looks up.
		initView();
	}
	private void initView(){
		findView();
		addListener();
		
		mEployee = (OrganEmployeeBean) getIntent().getSerializableExtra("OrganEmployeeBean");
		collegeId = getIntent().getStringExtra("collegeId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading on every resume, not only in onCreate, is what shows records added, edited or
		// deleted on the edit screen when the user returns.
		if(mEployee != null){
			getData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	private void getData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// The short cache expiry keeps a reload after an add, edit or delete from reusing an
			// earlier response to this same GET.
			http.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("memberId",mEployee.getId());
			params.addQueryStringParameter("memberType","1");
			http.send(HttpRequest.HttpMethod.GET, Config.GET_EDU_EXP_LIST, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> res) {
					String json = res.result.toString();
					try {
						JSONObject jObject = new JSONObject(json);
						// The HTTP call can succeed while the body reports an error; only a body
						// code of 200 replaces the list, and any other code leaves the rows as
						// they were.
						if(jObject.optInt("code") == 200){
							JSONArray array = jObject.getJSONArray("body");
							// The list is cleared on every load and refilled when data is
							// non-empty, and the adapter holds this same list object, so
							// clear/addAll plus notifyDataSetChanged is enough to refresh the
							// rows.
							List<MemberEducationExp> data = JSONBuilder.getBuilder().jsonToObjects(array.toString(), MemberEducationExp.class);
							stopProcess();
							// An empty or missing body still clears the list, so a deleted last
							// record disappears instead of lingering.
							if(data == null || data.size() == 0){
								list.clear();
								adapter.notifyDataSetChanged();
							}else{
								list.clear();
								list.addAll(data);
								adapter.notifyDataSetChanged();
							}
						}else{
							stopProcess();
							showCustomToast(jObject.optInt("code") + " " + jObject.optString("message"));
						}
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
				public void onFailure(HttpException e, String error) {
					stopProcess();
					// Failure must also end the pull-to-refresh state, or the header keeps
					// spinning and further pulls are ignored.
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

	private void findView(){
		mBtnAdd = (Button) this.findViewById(R.id.btn_act_edu_expe_add);
		listView = (XSwipeMenuListView) this.findViewById(R.id.lv_act_edu_expe);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new EducationExperienceAdapter(this, list);
		listView.setAdapter(adapter);
	}

	private void addListener(){
		mBtnAdd.setOnClickListener(this);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(context);
				item.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				item.setWidth(dp2px(90));
				item.setTitle("删除");
				item.setTitleSize(14);
				item.setTitleColor(Color.WHITE);
				menu.addMenuItem(item);
			}
		};
		
		// set creator
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// The swipe callback's position indexes the list directly; the record is captured
				// as final so the dialog's OK handler deletes this row's id.
				final MemberEducationExp item = list.get(position);
				switch (index) {
				case 0:
					// This call comes first because okButton, cancelButton and dialog, used just
					// below, are the ones it sets up.
					CustomDialog(TeacherEduExpeActivity.this.context, "提示", "是否删除该条教育经历？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The row is not removed locally; it disappears only when getData
							// reloads after the server confirms the delete.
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list view's refresh header takes position 0
				MemberEducationExp mExp = list.get(position - 1);
				// Passing the chosen record as "eduexp" is what separates editing from adding,
				// whose intent omits it. For example, tapping the first data row gives position 1
				// and so list index 0.
				Intent intent = new Intent(TeacherEduExpeActivity.this, TeacherAddEduExpeActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("memberId", mEployee.getId());
				intent.putExtra("memberType", "1");
				intent.putExtra("eduexp", mExp);
				startActivity(intent);
			}
		});
	}
	
	private void doDelete(String id){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("id", id);
		params.setHeader("Content-Type","application/json");
		// The response is read as a String and parsed by hand, unlike the load, which reads an
		// Object result and calls toString on it.
		http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_EDU_EXP, params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onStart() {
				// Changes the progress message shown by showProcess, just before the request goes
				// out.
				setProcessMsg("正在删除");
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
				Log.d("info", "delete edu  exp **************************" + res.result);
				try {
					stopProcess();
					JSONObject obj = new JSONObject(res.result);
					// getInt throws if "code" is missing, which lands in the catch below, so no
					// toast is shown in that case.
					if(obj.getInt("code") == 200){
						showCustomToast("删除成功");
						// On success the whole list is fetched again, so the rows match the server
						// rather than a local edit.
						getData();
					}else{
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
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
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_act_edu_expe_add:
				// Same extras as the edit path but without "eduexp", so the opened screen starts
				// blank.
				Intent intent = new Intent(TeacherEduExpeActivity.this, TeacherAddEduExpeActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("memberId", mEployee.getId());
				intent.putExtra("memberType", "1");
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// A second pull during an active load is ignored, because isRefresh stays true until a
			// callback resets it.
			if(!isRefresh){
				isRefresh = true;
				// The header label uses month-day hour:minute:second, with no year.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData();
			}
		}else{
			showCustomToast("当前无可用网络");
			// Without a network no request is sent, so the header is closed here directly.
			listView.stopRefresh();
		}
	
	}
	@Override
	public void onLoadMore() {
		// The list endpoint returns every record at once, so load-more only closes the footer and
		// reports that there is nothing more.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
	
	/**
	 * A plain adapter reading the activity's list; row ids are just positions, so an id says
	 * nothing about the record.
	 */
	class EducationExperienceAdapter extends BaseAdapter {

		private Context mContext;
		private List<MemberEducationExp> mDatas;

		public EducationExperienceAdapter(Context mContext, List<MemberEducationExp> mDatas) {
			super();
			this.mContext = mContext;
			this.mDatas = mDatas;
		}

		/**
		 * Replaces the list reference, so after a call the adapter no longer follows the
		 * activity's list field.
		 */
		public void changeDatas(List<MemberEducationExp> datas) {
			mDatas = datas;
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list is treated as zero rows, and getItem returns null for it.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int index) {
			return mDatas == null ? null : mDatas.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view;
			// Inflates a row and caches its six text views in a tag only for new views; recycled
			// views reuse the holder and skip the lookups.
			if (convertView == null) {

				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_education_experience, null);

				viewHolder.tv_start = (TextView) view
						.findViewById(R.id.item_starttime);
				viewHolder.tv_end = (TextView) view
						.findViewById(R.id.item_endtime);
				viewHolder.tv_college = (TextView) view
						.findViewById(R.id.item_collegename);
				viewHolder.tv_faculty = (TextView) view
						.findViewById(R.id.item_faculty);
				viewHolder.tv_education = (TextView) view
						.findViewById(R.id.item_education);
				viewHolder.tv_major = (TextView) view
						.findViewById(R.id.item_major);

				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}

			// Keeps the first seven characters, so a "yyyy-MM-dd" start date shows as "yyyy-MM";
			// this needs a non-null start date of at least seven characters.
			viewHolder.tv_start.setText(mDatas.get(position).getStartDate().substring(0,7));
			// A null or empty end date means the record is ongoing, so the marker "今" is shown
			// instead of a month.
			if(!TextUtils.isEmpty(mDatas.get(position).getEndDate())){
				viewHolder.tv_end.setText(mDatas.get(position).getEndDate().substring(0,7));
			}else{
				viewHolder.tv_end.setText("今");
			}
			viewHolder.tv_college.setText(mDatas.get(position).getCollegeName());
			viewHolder.tv_faculty.setText(mDatas.get(position).getCampusName());
			transValue(6, viewHolder.tv_education, mDatas.get(position).getEducation());
			viewHolder.tv_major.setText(mDatas.get(position).getProgram());

			return view;
		}

		/**
		 * Holds the looked-up views for one row so that recycled rows only need setText calls.
		 */
		class ViewHolder {
			TextView tv_start;
			TextView tv_end;
			TextView tv_college;
			TextView tv_faculty;
			TextView tv_education;
			TextView tv_major;
		}
	}
	
	
	
	@Override
	public void back(View v) {
		// The back control closes this screen without returning a result.
		finish();
	}
}
