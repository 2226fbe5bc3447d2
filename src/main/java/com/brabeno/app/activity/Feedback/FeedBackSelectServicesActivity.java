/*
 * Fetches the list of service items for the current college from the server, lets the user tick
 * some of them, and returns the ticked ids and names to the screen that started it. onCreate runs
 * initView, then addListener, then getData. initView reads the launch mode and builds the adapter.
 * getData's success callback swaps the parsed list into that adapter. The title-bar save button
 * opens a confirm dialog, and only its OK button reaches save(), which ends the activity with the
 * result.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FeedBackSelectServicesAdapter;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【反馈】选择服务项目
 */
public class FeedBackSelectServicesActivity extends NormalActivity{
	private String TAG = FeedBackSelectServicesActivity.class.getSimpleName();
	private FeedBackSelectServicesAdapter mAdapter;
	private ListView mListView;
	private int from;
	private List<FeedbackServiceBean> mList;
	private TextView mTvSave;
	private ArrayList<FeedbackServiceBean> mBeans;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back_select_services);
		initView();
		addListener();
		getData();
	}

	private void initView() {
		setTitle("选择服务项目");
		setRightTitle("保存");
		// If the "from" extra is missing this is -1, so neither branch below runs and id stays
		// null.
		from = getIntent().getIntExtra("from", -1);
		if (999 == from){//批量设置
			mBeans = (ArrayList<FeedbackServiceBean>) getIntent().getSerializableExtra("FeedbackServiceBeans");
			if(mBeans!=null&&mBeans.size()>0){

			}
		}else if(111 == from){//单个设置
			id = getIntent().getStringExtra("id");
		}
		mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
		mListView = (ListView) findViewById(R.id.listview);
		// mList is still null at this point; the adapter only gets real rows when getData succeeds
		// and calls setList.
		mAdapter = new FeedBackSelectServicesAdapter(this, mList);
		mListView.setAdapter(mAdapter);
	}

	private void addListener() {
		mTvSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_titlebar_right){
			//保存
			CustomDialog(this, "提示", "确定要保存吗？", 0);
			// okButton, cancelButton and dialog are inherited from NormalActivity. Both buttons
			// close the dialog, but only OK goes on to save().
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					save();
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
		}
	}

	private void save() {
		// The result carries the checked ids as a string list and the names as one string from the
		// adapter. RESULT_OK plus finish() hands them to the caller's onActivityResult.
		ArrayList<String> checkedIds = mAdapter.getCheckedIds();
		String checkedNames = mAdapter.getCheckedNames();
		Intent intent = new Intent();
		intent.putStringArrayListExtra("checkedIds",checkedIds);
		intent.putExtra("checkedNames",checkedNames);
		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * Query parameters are the logged-in user's collegeId and id, and id is only set in the 111
	 * single-setting mode.
	 */
	public void getData(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("id", id);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FEEDBACK_SERVICE_CHILDS, params,
			new RequestCallBack<String>(){
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogForYJP.i(TAG,"onSuccess:"+responseInfo.result);
					try{
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						// Any code other than 200 leaves the current list untouched and shows no
						// message; finally still hides the progress indicator.
						if (200 == jsonObject.getInt("code")){
							JSONArray array = jsonObject.getJSONArray("body");
							mList = JSONBuilder.getBuilder().jsonToObjects(array.toString(),FeedbackServiceBean.class);
							//设置数据
							mAdapter.setList(mList);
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
}
