/*
 * Shows the child service items of the FeedbackServiceBean this screen was opened with, loaded
 * from the server. Each item can be opened for single configuration, or the screen can switch into
 * a multi-select mode for batch configuration. The current mode is held only by the visibility of
 * mTvMultiSelect: GONE means normal rows, VISIBLE means selectable rows. Every successful load
 * rebuilds the adapter in normal mode and hides that view. The list reloads through getData after
 * a "ResultOKAndNeedRefresh" EventBus event, or after an OK result from the single-item screen.
 * The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.AcceptedUnitConfigActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FeedBackServiceChildAdapter;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务项目的下级列表
 */

public class FeedBackServiceChildActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private String         TAG            = FeedBackServiceChildActivity.class.getSimpleName();
	private List<FeedbackServiceBean> mList = new ArrayList<>();
	private XSwipeMenuListView mListView;
	private FeedBackServiceChildAdapter mAdapter;
	private LinearLayout mLlSearch;
	private EditText mEtSearch;
	/**
	 * This default instance is replaced in initData by the intent extra, which may be null;
	 * getData checks for that before sending.
	 */
	private FeedbackServiceBean mBean = new FeedbackServiceBean();
	private TextView mTvMultiSetting,mTvMultiSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback_service_child);
		// Registering here lets onEventMainThread receive string events on the main thread until
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		initView();
		addListener();
		initData();
		getData();
	}

	public void onEventMainThread(String event){
		// Only this exact string triggers a reload; any other String event posted on the bus is
		// ignored.
		if(event.equals("ResultOKAndNeedRefresh")){
			getData();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initView() {
		mLlSearch = (LinearLayout) findViewById(R.id.search_layout);
		mEtSearch = (EditText) findViewById(R.id.edt_search);
		mListView = (XSwipeMenuListView) findViewById(R.id.listview);
		mTvMultiSetting = (TextView) findViewById(R.id.tv_titlebar_right);
		mTvMultiSelect = (TextView) findViewById(R.id.tv_multi_select);
		mTvMultiSelect.setVisibility(View.GONE);
	}

	private void addListener(){
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Tapping the swipe button only writes the position, menu and index to the log.
				LogForYJP.e("OnMenuItemClick","position-->"+position+" ;menu -->"+menu+" ;index -->"+index);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is shifted down by one to index mList, so list position 3
				// reads mList.get(2) and position 1 reads the first item.
				FeedbackServiceBean feedbackServiceBean = mList.get(position - 1);
				Intent intent = new Intent(FeedBackServiceChildActivity.this,AcceptedUnitConfigActivity.class);
				intent.putExtra("FeedbackServiceBean",feedbackServiceBean);
				intent.putExtra("name",feedbackServiceBean.getName());
				// 111 marks single-item setting, and request code 100 brings the result back to
				// onActivityResult.
				intent.putExtra("from",111);
				startActivityForResult(intent,100);
			}});

		mTvMultiSetting.setOnClickListener(this);
		// Both pull gestures are switched off here, although onRefresh would reload through
		// getData if refresh were triggered.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
	}

	private void initData() {
		mBean = (FeedbackServiceBean) getIntent().getSerializableExtra("FeedbackServiceBean");
		// The title is replaced only when the parent bean has a non-empty name. It is then kept to
		// one line of at most 10 ems and cut off with an ellipsis at the end.
		if(mBean!=null&&!TextUtils.isEmpty(mBean.getName())){
			TextView textView = (TextView) findViewById(R.id.tv_titlebar_title);
			textView.setSingleLine();
			textView.setMaxEms(10);
			textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			textView.setText(mBean.getName());
		}
		setRightTitle("批量设置");

		// The adapter starts in normal mode with an empty list until the first load arrives.
		mAdapter = new FeedBackServiceChildAdapter(this,mList,false);
		mListView.setAdapter(mAdapter);
	}

	private void getData(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		// Without a parent id no request is sent: the user sees "参数错误" and the list stays as it
		// was.
		if (mBean!=null&&!TextUtils.isEmpty(mBean.getId())) {
			params.addQueryStringParameter("id", mBean.getId());
		}else{
			showCustomToast("参数错误");
			return;
		}
			showProcess();
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FEEDBACK_SERVICE_CHILDS, params,
				new RequestCallBack<String>(){
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try{
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (200 == jsonObject.getInt("code")){
								JSONArray array = jsonObject.getJSONArray("body");
								mList = JSONBuilder.getBuilder().jsonToObjects(array.toString(),FeedbackServiceBean.class);
								LogForYJP.i(TAG,mList.toString());
								// Hiding the multi-select view and building a fresh non-selectable
								// adapter means a reload during multi-select drops every selection
								// and returns to normal mode.
								mTvMultiSelect.setVisibility(View.GONE);
								mAdapter = new FeedBackServiceChildAdapter(FeedBackServiceChildActivity.this,mList,false);
								mListView.setAdapter(mAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						}finally {
							stopProcess();
						}

					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						stopProcess();
						LogForYJP.i(TAG,"onFailure:"+msg);
						showCustomToast("请求失败："+msg);
					}
				});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The title button works in two steps: the first tap switches to selectable rows and
		// relabels the button "设置". The next tap sends the selected beans on for batch setting, or
		// shows a toast if none are ticked.
		if (v.getId() == R.id.tv_titlebar_right){
			//批量设置
			if (View.GONE == mTvMultiSelect.getVisibility()){
				setRightTitle("设置");
				mTvMultiSelect.setVisibility(View.VISIBLE);
				mAdapter = new FeedBackServiceChildAdapter(this,mList,true);
				mListView.setAdapter(mAdapter);
			}else{
				if (mAdapter.isAnyOneSelect()){
					ArrayList<FeedbackServiceBean> beans = mAdapter.getSelectedBeans();
					Intent intent = new Intent(FeedBackServiceChildActivity.this,AcceptedUnitConfigActivity.class);
					intent.putExtra("from",999);//批量
					intent.putExtra("FeedbackServiceBeans",beans);
					// This batch screen is started without a result, so onActivityResult never
					// runs for it; a later reload here can only come from the EventBus event.
					startActivity(intent);
				}else {
					showCustomToast("请先选择服务项目");
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads only when the result is RESULT_OK and the "result" extra is
		// "OKAndNeedRefresh"; any other result leaves it unchanged.
		if (resultCode == RESULT_OK&&"OKAndNeedRefresh".equals(data.getStringExtra("result"))){
			//刷新页面数据
			getData();
		}
	}
}
