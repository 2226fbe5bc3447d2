/*
 * Shows the college's internship posts in a pull-to-refresh list and lets the user add, open,
 * delete or pick one. onCreate reads the "isSelect" extra, sets up the views, then calls getData,
 * whose server array replaces dataList for DataAdapter to render. In normal mode a swipe menu
 * deletes a post through deleteById and a tap opens TraineePostAddActivity; in select mode a tap
 * returns the post to the caller. The static isNeedRefresh flag makes the next onResume reload.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.TraineeManage.model.TraineePostSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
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
 * 实习管理 实习岗位
 */
public class TraineePostActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	/**
	 * Backing list for DataAdapter: getData replaces its contents, deleteById removes one entry,
	 * and rows index into it by position.
	 */
	private List<TraineePostSetting> dataList = new ArrayList<TraineePostSetting>();
	@Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.rightText)
    TextView rightText;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    TextView btnAdd;
	private DataAdapter adapter;
	/**
	 * True when the caller asked for a post to be chosen. It is set once in onCreate and read by
	 * the view setup, the request and the tap handler.
	 */
	private boolean isSelect=false;
	/**
	 * Static and public, so it outlives this instance. onResume clears it and reloads once, so
	 * setting it from elsewhere schedules a single refresh.
	 */
	public static boolean isNeedRefresh=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainee_post);
		// This is read before initViews and getData because both branch on it.
		isSelect = getIntent().getBooleanExtra("isSelect", false);
		initViews();
		getData();
	}


	@Override
	protected void onResume() {
		super.onResume();
		if(isNeedRefresh){
			isNeedRefresh=false;
			getData();
		}
	}

	private void initViews() {
        ButterKnife.bind(this);
		leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("实习岗位");
		// The second title line shows the college name, looked up by the logged-in user's college
		// id.
		String college = SelectCollegeActivity.getCollegeNameById(context,AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(college);
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is used; onLoadMore just resets the footer.
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		adapter = new DataAdapter();
		listView.setAdapter(adapter);
		// The swipe-to-delete menu is installed only when not selecting.
		if(!isSelect) {
			// 创建菜单（纯水平滑动）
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
			listView.setMenuCreator(creator);

			// 点击右滑菜单
			listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(final int position, SwipeMenu menu,
											int index) {
					final TraineePostSetting item = dataList.get(position);
					// Index 0 is the single delete item added by the creator above; any other
					// index does nothing.
					switch (index) {
						case 0:
							CustomDialog(context, "提示", "是否删除该数据？", 0);
							// The confirm and cancel buttons get their listeners after
							// CustomDialog is called. Only confirm sends the delete, and both
							// buttons close the dialog.
							okButton
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											deleteById(item.getId(), position);
											dialog.dismiss();
										}
									});
							cancelButton
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
							break;
						default:
							break;
					}
				}


			});
		}else {
			// Prefixes the title, so "实习岗位" becomes "选择实习岗位".
			titleTxt.setText("选择"+titleTxt.getText().toString());
			btnAdd.setVisibility(View.GONE);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TraineePostSetting ts= (TraineePostSetting) parent.getItemAtPosition(position);
				// In select mode the post goes back to the caller under "selected" with RESULT_OK
				// and this screen closes. Otherwise it opens in TraineePostAddActivity with the
				// post under "item" and the current row count under "num".
				if(isSelect){
					Intent intent=new Intent();
					intent.putExtra("selected",ts);
					setResult(RESULT_OK,intent);
					finish();
				}else {
					startActivity(new Intent(context,TraineePostAddActivity.class).
							putExtra("item",ts).putExtra("num",dataList.size()));
				}
			}
		});
	}

	/**
	 * Fetches the college's posts with a GET carrying the user id, token id and college id, plus
	 * use=1 in select mode. The spinner shown here is stopped on every path of both callbacks.
	 */
	private void getData() {
		showProcess();
		String url = Config.TRAINEE_POST_GET_LIST;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		if (isSelect){
			params.addQueryStringParameter("use", "1");
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String responses = responseInfo.result.toString();
							Logs.log("trainee post list**************************" + responses);
							JSONObject json = new JSONObject(responses);
							// Success needs a code of 200. For example, {"code":200,"body":[]}
							// empties the list, while a 200 with no body leaves the list unchanged
							// and shows a "no more data" toast.
							if (json.has("code") && 200 == json.optInt("code")) {
								if (json.has("body")) {
									JSONArray jsonArray = json.getJSONArray("body");
									List<TraineePostSetting> list = JSONBuilder.getBuilder().jsonToObjects(
											jsonArray.toString(), TraineePostSetting.class);
									dataList.clear();
									if(list != null && list.size() > 0){
										dataList.addAll(list);
									}
									adapter.notifyDataSetChanged();
								} else {
									showCustomToast("没有更多数据了");
								}
							} else {
								// A failing reply shows its code and message, e.g. "500 : error".
								// If either key is absent, a generic failure toast is shown
								// instead.
								if (json.has("code") && json.has("message")) {
									showCustomToast(json.optInt("code") + " : "
											+ json.optString("message"));
								} else {
									showCustomToast("获取数据失败");
								}
							}
							stopProcess();
						} catch (JSONException e) {
							// A reply that is not valid JSON only stops the spinner, and the list
							// keeps its old rows.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败，稍后请重试");
					}
				});
	}

	/**
	 * Deletes one post on the server by id with a DELETE request, then removes the row at position
	 * from dataList. An empty id stops here with a toast and sends nothing.
	 */
	private void deleteById(String id, final int position) {
		if(TextUtils.isEmpty(id)){
			showCustomToast("id不能为空");
			return;
		}
		if(TextUtils.isEmpty(id)){
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String url = Config.TRAINEE_POST_DELETE;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("id", id);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url,
				params, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String responses = responseInfo.result.toString();
							Logs.log("delete trainee post**************************"+responses);
							JSONObject json = new JSONObject(responses);
							// A reply without a code changes nothing and shows no toast. A code
							// other than 200 shows the code and message.
							if (json.has("code")) {
								if (200 == json.optInt("code")) {
									// The row is removed locally instead of reloading, so the rows
									// below shift up by one without another request.
									dataList.remove(position);
									adapter.notifyDataSetChanged();
									showCustomToast("删除成功");
								} else {
									showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
	}

	@Override
	public void onRefresh() {
		// Without a network the list is left as it is and a toast is shown.
		if (NetworkState.hasInternet(this)) {
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// This runs right after getData is sent, not when the reply returns, so the header closes
		// before the new rows arrive.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	class DataAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A new row is inflated only when no recycled view is given. The four text views
				// are then looked up again on every call.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.trainee_post_stage_list_item_layout, null);
			}
			TextView tvNumber = (TextView) convertView.findViewById(R.id.number);
			TextView tvName = (TextView) convertView.findViewById(R.id.name);
			TextView tvSort = (TextView) convertView.findViewById(R.id.sort);
			TextView tvHours = (TextView) convertView.findViewById(R.id.hours);

			TraineePostSetting item =  dataList.get(position);

			// The number column is 1-based, so position 0 shows "1". Hours get the "小时" suffix, so
			// 8 shows "8小时".
			tvNumber.setText(""+(position+1));
			tvName.setText(item.getName());
			tvSort.setText(""+item.getSort());
			tvHours.setText(item.getHours() +"小时");
			return convertView;
		}

	}

	/**
	 * Shared handler for the back and add buttons. The add button opens TraineePostAddActivity
	 * with no extras, unlike a tapped row.
	 */
	@OnClick({R.id.leftButton, R.id.btn_add})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.leftButton:
				finish();
				break;
			case R.id.btn_add:
				startActivity(new Intent(context,TraineePostAddActivity.class));
				break;
		}
	}
}
