/*
 * Lets the user pick the organization that will accept feedback by browsing an organization tree
 * one level at a time. getServiceOrganization loads a level into mOrgList: with no id it loads the
 * college's top level, otherwise the children of that id, and MyAdapter redraws from that list.
 * Tapping a row's child count pushes that id onto mParentOrgIds and loads its children. The back
 * key and the back button pop the stack and reload the level beneath it, and close the screen once
 * the stack is empty. Ticking a row's checkbox returns that Organization under the extra "item"
 * with RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.feedbackService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackServiceSetAcceptOrgActivity extends NormalActivity implements View.OnClickListener{
	private static final String TAG = "FeedbackServiceSetAccep";
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
	private MyAdapter mAdapter;
	private List<Organization> mOrgList;
	private String mOrgId;
	private List<String> mParentOrgIds;   //获取过的所有父机构列表用于返回上一级

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_service_set_accept_org);
		ButterKnife.bind(this);
		init();
		// mOrgId is still null here, so the first load asks for the college's top level.
		getServiceOrganization(mOrgId);
		addListener();
	}
	private void init() {
		setTitle("选择受理单位");
		mAdapter = new MyAdapter();
		listView.setAdapter(mAdapter);
		mParentOrgIds = new ArrayList<String>();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(mParentOrgIds.size() == 0){
				finish();
			}else{
				// Example: after tapping A and then B the stack is [A, B]; back removes B and
				// reloads A's children; back again empties the stack and reloads the top level; a
				// third back finishes.
				mParentOrgIds.remove(mParentOrgIds.size()-1);
				if(mParentOrgIds.size() > 0){
					getServiceOrganization(mParentOrgIds.get(mParentOrgIds.size()-1));
				}else{
					getServiceOrganization(null);
				}
			}
			return true;
		}
		return false;
	}
	@Override
	public void back(View v) {
		if(mParentOrgIds.size() == 0){
			super.back(v);
		}else{
			mParentOrgIds.remove(mParentOrgIds.size()-1);
			if(mParentOrgIds.size() > 0){
				getServiceOrganization(mParentOrgIds.get(mParentOrgIds.size()-1));
			}else{
				getServiceOrganization(null);
			}
		}
	}
	private void addListener() {
		// A level arrives in one request with no paging parameters, so only pull-to-refresh is
		// enabled and onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				getServiceOrganization(mOrgId);
			}
			
			@Override
			public void onLoadMore() {
			}
		});
	}
	/**
	 * 获取下级机构列表
	 * @param orgId
	 */
	private void getServiceOrganization(final String orgId){
		mOrgId = orgId; // the level on screen, which pull-to-refresh reloads, also after going back
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url;
			// TextUtils.isEmpty treats null and "" alike, so both select the college-level
			// endpoint without an organizationId.
			if(!TextUtils.isEmpty(orgId)){
				params.addQueryStringParameter("organizationId", orgId);
				url = Config.GET_NEXT_ORG;
			}else{
				url = Config.GET_ORG_BY_COLLEGE;
			}
			// Both endpoints receive the college, token and user ids, so USERINFO and TOKENINFO
			// must already be set when this screen opens.
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			http.send(HttpRequest.HttpMethod.GET, url, params ,new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					LogForYJP.i(TAG, "getServiceOrganization-->onSuccess:" + responseInfo.result);
					// The pull header is stopped on every response, whether or not a refresh
					// started the load.
					listView.stopRefresh();
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						// optInt returns 0 when code is missing, which takes the error branch. A
						// JSONException, for example from a missing body, is only printed, and the
						// previous level stays on screen.
						if(json.optInt("code") == 200){
							JSONArray jsonArray = json.getJSONArray("body");
							// The list is replaced whole, so adapter positions refer only to the
							// newly loaded level.
							mOrgList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),Organization.class);
							mAdapter.notifyDataSetChanged();
						}else{
							stopProcess();
							showCustomToast("获取数据失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					LogForYJP.i(TAG, "getServiceOrganization-->onFailure:"+error + "  "+msg);
					listView.stopRefresh();
					stopProcess();
					showCustomToast("获取数据失败");
				}

			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	class MyAdapter extends BaseAdapter{

		
		@Override
		public int getCount() {
			// Before the first successful load mOrgList is null, and the list shows no rows.
			return mOrgList ==null?0:mOrgList.size();
		}

		@Override
		public Organization getItem(int position) {
			return mOrgList == null?null:mOrgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(FeedbackServiceSetAcceptOrgActivity.this).inflate(R.layout.item_feedback_service_set_accept_org, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// item is captured final so that the click listeners, which are set again on every
			// getView, act on this position's organization even when the row view is recycled.
			final Organization item = getItem(position);
			if(item != null){
				holder.tvDepartment.setText(item.getName());
				if(item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())){
					holder.tvDuty.setText(item.getAdminEmployee().getName()+"\n"+item.getAdminEmployee().getTelephone());
				}else{
					holder.tvDuty.setText("暂无");
				}
				// The child count is a string. An empty value is shown as an underlined 0, and the
				// underline marks the text as tappable.
				if(!TextUtils.isEmpty(item.getChildOrgCount())){
					holder.tvChildCount.setText(Html.fromHtml("<u>"+item.getChildOrgCount()+"</u>"));
				}else{
					holder.tvChildCount.setText(Html.fromHtml("<u>0</u>"));
				}
			}
			// putExtra stores item as Serializable or Parcelable, so Organization must be one of
			// these for the caller to read it back.
			holder.cb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("item", item);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});
			holder.tvChildCount.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A count that is empty or exactly "0" shows a toast and keeps the current
					// level; any other count descends into the children.
					if(TextUtils.isEmpty(item.getChildOrgCount()) || item.getChildOrgCount().equals("0")){
						showCustomToast("该机构下暂无子机构");
					}else{
						// getServiceOrganization also assigns mOrgId, so refresh reloads this
						// child level.
						mOrgId = item.getId();
						mParentOrgIds.add(item.getId());
						getServiceOrganization(item.getId());
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			@Bind(R.id.cb)
			CheckBox cb;
			@Bind(R.id.tv_department)
			TextView tvDepartment;
			@Bind(R.id.tv_duty)
			TextView tvDuty;
			@Bind(R.id.tvChildCount)
			TextView tvChildCount;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
		
	}
	
}
