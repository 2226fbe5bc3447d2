/*
 * Lets the user pick a feedback service from a two-level list and returns it to the caller as
 * serviceId and serviceName with RESULT_OK. Top-level services for the user's college are fetched
 * into the left list. The first one is preselected and its children are fetched into the right
 * list. Tapping a different left row selects it and reloads the right list, while tapping the
 * already selected left row or any right row returns that entry and finishes. A dialog shown on
 * start explains the tap-again rule.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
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
 * 选择反馈项目名称作用
 */
public class FWJDReleaseSelectProjectActivity extends NormalActivity{
	
	private String TAG = FWJDReleaseSelectProjectActivity.class.getSimpleName();
	
	private String title;
	private ListView lvLeft,lvRight;
	
	private LeftAdapter leftAdapter;
	
	private List<String> mListStringLeft;
	private List<FeedbackServiceBean>  mListLeft,mListRight;
	private List<String> mListStringRight;
	
	/**
	 * Index of the selected left row; it starts at 0 to match LeftAdapter's default highlight, so
	 * tapping the first row before choosing another returns it at once.
	 */
	private int currentItem = 0;
	/**
	 * Id of the selected left service, sent as the id parameter by getRightData.
	 */
	private String defaultLeftID;
	
	private boolean isLeftCanBeChecked = false;//标记左边列表是否能被选中
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwjd_release_select_project);
		initData();
		initView();
		addListener();
		getLeftData();
		
		//弹出提示用户正确选择反馈项目
		CustomDialog(FWJDReleaseSelectProjectActivity.this, "温馨提示", "左边的大类选中的情况下再次点击可将其作为服务监督的对象哦", 0);
		// Closes the hint dialog opened just above.
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	//初始化数据
	private void initData() {
		title = getIntent().getStringExtra("title");
		setTitle(title);
		
	}
	//初始化界面
	private void initView() {
		lvLeft = (ListView) findViewById(R.id.lv_left);
		lvRight = (ListView) findViewById(R.id.lv_right);
		leftAdapter = new LeftAdapter();
		lvLeft.setAdapter(leftAdapter);
	}
	//添加监听
	private void addListener() {
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// A second tap on the highlighted row returns the top-level service itself;
				// mListLeft and mListStringLeft are built in the same order, so position indexes
				// both.
				if(currentItem == position){
					setResult(RESULT_OK, new Intent()
					.putExtra("serviceId", mListLeft.get(position).getId())
					.putExtra("serviceName", mListStringLeft.get(position)));
					finish();
				}else{
					// The selection is updated before fetching so that the request carries the id
					// of the newly tapped row.
					currentItem = position;
					defaultLeftID = mListLeft.get(position).getId();
					leftAdapter.setSelectedItem(position);
					leftAdapter.notifyDataSetChanged();
					
					lvLeft.setSelection(position);
					lvLeft.setSelected(true);
					
					getRightData();
				}
			}
		});
		//直接选择结果并返回
		lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// mListRight and mListStringRight are filled from the same response in the same
				// order, so position picks a matching id and name.
				setResult(RESULT_OK, new Intent()
				.putExtra("serviceId", mListRight.get(position).getId())
				.putExtra("serviceName", mListStringRight.get(position)));
				finish();
			}
		});
	}
	
	/**
	 * Loads top-level services for the user's college. On code 200 with a non-empty body, the
	 * first service becomes the default and its children are requested; otherwise the names are
	 * set to null so the left list shows no rows.
	 */
	private void getLeftData(){
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,Config.GET_FEEDBACK_SERVICES,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int code = json.getInt("code");
					if(200 == code){
						JSONArray jsonArray = json.getJSONArray("body");
						mListLeft = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackServiceBean.class);
						if(mListLeft != null && mListLeft.size() > 0){
							defaultLeftID = mListLeft.get(0).getId();
							getRightData();
							//保存左边名称list
							mListStringLeft = new ArrayList<String>();
							for(FeedbackServiceBean service : mListLeft){
								mListStringLeft.add(service.getName());
							}
						}else{
							mListStringLeft = null;
							showCustomToast("暂无数据");
						}
						// Runs for both the filled and the empty case so the left list always
						// reflects mListStringLeft.
						leftAdapter.notifyDataSetChanged();
					}else{
						showCustomToast(json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					stopProcess();
					showCustomToast("数据异常");
				}finally{
					stopProcess();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast(s);
			}
		});
	}
	/**
	 * Loads the child services of defaultLeftID and replaces the right list's adapter with their
	 * names.
	 */
	private void getRightData(){
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("id", defaultLeftID);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET,Config.GET_FEEDBACK_SERVICE_CHILDS,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int code = json.getInt("code");
					if(200 == code){
						JSONArray jsonArray = json.getJSONArray("body");
						mListRight = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackServiceBean.class);
						if(mListRight != null && mListRight.size() > 0){
							//保存右边名称list
							mListStringRight = new ArrayList<String>();
							for(FeedbackServiceBean service : mListRight){
								mListStringRight.add(service.getName());
							}
						}else if(mListStringRight != null && mListStringRight.size() > 0){
							mListStringRight.clear();
						}
						// A new adapter is set on every successful response; mListStringRight is
						// still null if no children were ever found, so an empty list is passed
						// instead.
						lvRight.setAdapter(new ArrayAdapter(FWJDReleaseSelectProjectActivity.this, R.layout.custom_simple_item_text_layout, 
								mListStringRight == null ? new ArrayList<String>() : mListStringRight));
					}else{
						showCustomToast(json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.i(TAG, e.toString());
				}
				
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast(s);
			}
		});
	}
	
	/**
	 * Renders mListStringLeft, giving the row at selectedItem a white background and the others
	 * hint_color; selectedItem defaults to 0.
	 */
	class LeftAdapter extends BaseAdapter{
		private int selectedItem;

		@Override
		public int getCount() {
			// Zero rows while the names are null, either before the first response or after an
			// empty one.
			return mListStringLeft == null ? 0 : mListStringLeft.size();
		}
		@Override
		public Object getItem(int position) {
			return mListStringLeft == null ? null : mListStringLeft.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// Recycled rows are reused; a row is inflated only when convertView is null.
				convertView = LayoutInflater.from(FWJDReleaseSelectProjectActivity.this).inflate(android.R.layout.simple_list_item_1, null);
			}
			TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
			textView.setText(mListStringLeft.get(position));
			textView.setTextSize(14);
			if(selectedItem == position){
				textView.setBackgroundResource(R.color.white);
			}else{
				textView.setBackgroundResource(R.color.hint_color);
			}
			return convertView;
		}
		public void setSelectedItem(int selectedItem) {
			this.selectedItem = selectedItem;
		}
	}
	
}
