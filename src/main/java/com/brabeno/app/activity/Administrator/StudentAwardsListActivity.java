/*
 * Shows one student's award records in a pull-to-refresh swipe list, where a swipe offers deletion
 * and a tap or the add button opens StudentAddAwardActivity. The student and the school id arrive
 * as Intent extras in initView. onResume closes the screen without the student, and otherwise
 * fetches the full list from the server on every resume. getData refills the list that the adapter
 * holds by reference, so notifyDataSetChanged redraws the new rows. A delete calls the delete
 * endpoint and, on a 200 code, fetches the list again.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.brabeno.app.model.MemberAward;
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

/**
 * 学生获奖记录Activity
 */
public class StudentAwardsListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

	private Button mBtnAdd;//添加
	private XSwipeMenuListView listView;
	/**
	 * Backing rows for the list view; the same instance is handed to the adapter, so it must be
	 * cleared and refilled in place, never reassigned.
	 */
	private List<MemberAward> list = new ArrayList<MemberAward>();
	private AwardRecordAdapter adapter;
	/**
	 * Read from the "OrganStudentBean" extra; when absent, onResume finishes the activity before
	 * any request uses its id.
	 */
	private OrganStudentBean mStudent = null; // 被查成员
	/**
	 * Sent with every list, delete and navigation request; getStringExtra leaves it null when the
	 * extra is missing.
	 */
	private String collegeId;//学校id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_awards);
		initView();

	}

	/**
	* 初始化view
	*/
	private void initView() {
		findView();
		addListener();
		mStudent = (OrganStudentBean) getIntent().getSerializableExtra("OrganStudentBean");
		collegeId = getIntent().getStringExtra("collegeId");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to this screen, including back from the add/edit screen, so changes
		// made there show up without a manual refresh.
		if(mStudent!=null){
			getData();
		}else{
			showCustomToast("参数传递错误");
			StudentAwardsListActivity.this.finish();
		}
	}

	/**
	* 初始化控件
	*/
	private void findView() {
		mBtnAdd = (Button) findViewById(R.id.btn_award_add);
		listView = (XSwipeMenuListView) findViewById(R.id.lv_award_record);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new AwardRecordAdapter(context, list);
		listView.setAdapter(adapter);
	}

	/**
	* 添加按钮监听器等
	*/
	private void addListener() {
		mBtnAdd.setOnClickListener(this);
		// The creator adds a single delete item to each row's menu, so index 0 is the only case
		// onMenuItemClick needs to handle.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "删除" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The record is captured before the dialog opens, so the confirm handler deletes
				// the row that was swiped even if the list is reloaded meanwhile.
				final MemberAward item = list.get(position);

				switch (index) {
				case 0:
					// The next lines wire okButton, cancelButton and dialog right after this call,
					// relying on it to have built them.
					CustomDialog(context, "提示", "是否删除该条获奖记录？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The dialog closes without waiting; the row disappears only after the
							// server confirms and the list is fetched again.
							doDelete(item.getId());
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 包含列表头部，需减一
				MemberAward mData = list.get(position - 1);
				Intent intent = new Intent(context, StudentAddAwardActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("memberId", mStudent.getId());
				intent.putExtra("awardrecord", mData);
				startActivity(intent);
			}
		});
	}
	
	//获取数据
	private void getData(){
		if(NetworkState.hasInternet(StudentAwardsListActivity.this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// Limits how long xUtils may reuse a cached result for this GET.
			http.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId",collegeId);
			params.addQueryStringParameter("memberId",mStudent.getId());		
			http.send(HttpRequest.HttpMethod.GET, Config.GET_AWARD_LIST, params,new RequestCallBack<Object>() {


				@Override
				public void onSuccess(ResponseInfo<Object> res) {
					String resultData = res.result.toString();//获取数据
					try {
						JSONObject json = new JSONObject(resultData);
						// optInt gives 0 when "code" is missing, so such a reply takes the else
						// branch and shows "0 " followed by the message, or nothing if there is
						// none.
						if (json.optInt("code")== 200) {
							JSONArray array = json.getJSONArray("body");
							// getJSONArray throws when "body" is missing, which lands in the catch
							// below and leaves the shown rows unchanged.
							List<MemberAward> bean = JSONBuilder.getBuilder()
									.jsonToObjects(array.toString(), MemberAward.class);							
							stopProcess();
							// Every successful response replaces the rows shown; an empty body
							// leaves the list empty.
							list.clear();
							if(bean!=null){
							list.addAll(bean);	
							}
							adapter.notifyDataSetChanged();
						}else {
							stopProcess();
							showCustomToast(""+json.optInt("code")+" "+json.optString("message"));
						}
						// isRefresh is true only when a pull started this request, so fetches from
						// onResume or after a delete leave the refresh header alone.
						if (isRefresh) {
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
					stopProcess();
					if (isRefresh) {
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
	 * 删除数据
	 */
	private void doDelete(String id) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("id", id);
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_AWARD, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				setProcessMsg("正在删除");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "delete award **************************" + responseInfo.result);
				try {
					stopProcess();
					JSONObject json = new JSONObject(responseInfo.result);
					// getInt throws when "code" is absent, unlike optInt in getData, so such a
					// reply goes to the catch and shows no toast.
					if (json.getInt("code") == 200) {
						showCustomToast("删除成功");
						// Reloads the whole list rather than removing the row locally, so the
						// screen matches what the server now holds.
						getData();
					} else {
						showCustomToast("" + json.optInt("code") + " : " + json.optString("message"));
					}

				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("删除失败，请稍后重试..");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
		});

	}

	/**
	* 点击事件
	*/
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_award_add:
			// Unlike a row tap, no "awardrecord" extra is sent, so the next screen receives only
			// the school and member ids.
			Intent intent=new Intent(context,StudentAddAwardActivity.class);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("memberId",mStudent.getId());
			startActivity(intent);
			break;
		}
	}

	/**
	* 刷新
	*/

	private boolean isRefresh = false;

	/**
	 * isRefresh stops a second pull from starting another fetch while one is pending; both getData
	 * callbacks clear it when the request ends.
	 */
	@Override
	public void onRefresh() {
		
		if (NetworkState.hasInternet(StudentAwardsListActivity.this)) {
			if (!isRefresh) {
				isRefresh = true;
				// Stamps the header with month-day and 24-hour time of this pull.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData();
			}
		} else {
			showCustomToast("当前无可用网络");
			// Stopped here because getData, whose callbacks normally end the refresh, is not
			// called.
			listView.stopRefresh();
		}
	}

	/**
	* 加载更多
	*/
	@Override
	public void onLoadMore() {
		// One request returns every record, so load-more only closes its footer and reports that
		// nothing is left.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}

	/**
	* 返回
	*/
	@Override
	public void back(View v) {
		finish();
	}


	/**
	 * Keeps a reference to the list it is given rather than a copy, so it shows whatever the
	 * activity puts into that list once notified.
	 */
	class AwardRecordAdapter extends BaseAdapter {
		private List<MemberAward> mDatas;
		private Context mContext;

		public AwardRecordAdapter(Context mContext, List<MemberAward> mDatas) {
			super();
			this.mContext = mContext;
			this.mDatas = mDatas;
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
			// Ids are positions, so an id does not stay with a record when the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row brings its tagged holder, so findViewById runs only when a new row is
			// inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.award_record_list_item, null);
				holder = new ViewHolder();
				holder.tv_awardtime = (TextView) convertView.findViewById(R.id.item_awardtime);
				holder.tv_awardname = (TextView) convertView.findViewById(R.id.item_awardname);
				holder.tv_awardprice = (TextView) convertView.findViewById(R.id.item_awardprice);
				holder.tv_remark = (TextView) convertView.findViewById(R.id.item_remark);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_awardtime.setText(mDatas.get(position).getAwardTime());
			holder.tv_awardname.setText(mDatas.get(position).getAward());
			// The empty-string prefix turns the amount into text, keeping a numeric value away
			// from setText(int), which expects a string resource id.
			holder.tv_awardprice.setText("" + mDatas.get(position).getMoney());
			holder.tv_remark.setText(mDatas.get(position).getRemark());
			return convertView;
		}

		class ViewHolder {
			TextView tv_awardtime;// 时间
			TextView tv_awardname;// 奖励
			TextView tv_awardprice;// 金额
			TextView tv_remark;// 备注说明
		}
	}
}
