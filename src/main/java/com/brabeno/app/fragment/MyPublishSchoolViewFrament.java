/*
 * Shows the user's own published campus-view posts in a pull-to-refresh list, filtered into one of
 * three tabs by the tag given to the constructor. onCreateView copies entries from the static
 * MyPublishSchoolSceneActivity.myPubllishDataList into this fragment's arrayList: all of them for
 * HAS_PUBLISH, isAuth 0 for APPROVING and isAuth 2 for NO_PASS. StaggeredAdapter then draws that
 * list. HAS_PUBLISH enables pull refresh and load more, while the other two tabs disable both. A
 * refresh sends a GET, and a non-empty response replaces both the shared list and this list before
 * the adapter is notified.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.MyPublishSchoolSceneActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the XListView callbacks onRefresh and onLoadMore, which are registered in onCreateView.
 */
public class MyPublishSchoolViewFrament extends BaseFragment implements
        XListView.IXListViewListener{
	private View view;
	private XListView customListView = null;
	private StaggeredAdapter mAdapter = null;
	/**
	 * StaggeredAdapter keeps this same list instance, so it must be cleared and refilled in place,
	 * never reassigned, for notifyDataSetChanged to show new data.
	 */
	private List<CampusView> arrayList=new ArrayList<CampusView>();
	/**
	 * These tab codes are matched against tagX in the switch in onCreateView.
	 */
	public static final int HAS_PUBLISH=0x010001;//已发布
	public static final int APPROVING=0x010002;//待审批
	public static final int NO_PASS=0x010003;//未通过
	/**
	 * Stays 0 when the no-argument constructor is used, so no switch case matches and no adapter
	 * is set.
	 */
	private int tagX;
	private TextView tv_nodata;
	public MyPublishSchoolViewFrament(){
		
	}
	/**
	 * Used only to start the detail activity when a row is tapped.
	 */
	Context context;
	@SuppressLint("ValidFragment")
	public MyPublishSchoolViewFrament(Context context,int tag){
		this.tagX=tag;
		this.context=context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.act_pull_to_refresh_list, container,
				false);
		customListView = (XListView) view.findViewById(R.id.list);
		customListView.setXListViewListener(MyPublishSchoolViewFrament.this);
		tv_nodata = (TextView) view.findViewById(R.id.tv_no_data);
		switch (tagX) {
		case HAS_PUBLISH://已发布
			customListView.setPullRefreshEnable(true);
			customListView.setPullLoadEnable(true);
			customListView.setXListViewListener(MyPublishSchoolViewFrament.this);
			// Clearing first keeps entries from doubling when onCreateView runs again for the same
			// fragment instance.
			arrayList.clear();
			if(MyPublishSchoolSceneActivity.myPubllishDataList.size()>0){
				arrayList.addAll(MyPublishSchoolSceneActivity.myPubllishDataList);
				mAdapter = new StaggeredAdapter(getActivity(), arrayList);
				customListView.setOnItemClickListener(itemClickListener);
				customListView.setAdapter(mAdapter);
				customListView.setVisibility(View.VISIBLE);
				tv_nodata.setVisibility(View.GONE);
			}else{
				customListView.setVisibility(View.GONE);
				tv_nodata.setVisibility(View.VISIBLE);
			}
			break;
		case APPROVING://待审批
			customListView.setPullRefreshEnable(false);
			customListView.setPullLoadEnable(false);
			arrayList.clear();
			if(MyPublishSchoolSceneActivity.myPubllishDataList.size()>0){
				for(CampusView cv:MyPublishSchoolSceneActivity.myPubllishDataList){
					// Only entries with isAuth 0 are kept; from entries with isAuth 0, 1 and 2,
					// just the first is shown here.
					if(cv.getIsAuth()==0){
						arrayList.add(cv);
					}
				}
				// The shared list can be non-empty while the filter leaves nothing; that case also
				// shows the no-data text.
				if(arrayList.size()>0){
					mAdapter = new StaggeredAdapter(getActivity(), arrayList);
					customListView.setOnItemClickListener(itemClickListener);
					customListView.setAdapter(mAdapter);
					customListView.setVisibility(View.VISIBLE);
					tv_nodata.setVisibility(View.GONE);
				}else{
					customListView.setVisibility(View.GONE);
					tv_nodata.setVisibility(View.VISIBLE);
				}
			}else{
				customListView.setVisibility(View.GONE);
				tv_nodata.setVisibility(View.VISIBLE);
			}
			break;
		case NO_PASS:
			customListView.setPullRefreshEnable(false);
			customListView.setPullLoadEnable(false);
			arrayList.clear();
			if(MyPublishSchoolSceneActivity.myPubllishDataList.size()>0){
				for(CampusView cv:MyPublishSchoolSceneActivity.myPubllishDataList){
					// Only entries with isAuth 2 are kept for this tab.
					if(cv.getIsAuth()==2){
						arrayList.add(cv);
					}
				}
				if(arrayList.size()>0){
					mAdapter = new StaggeredAdapter(getActivity(), arrayList);
					customListView.setOnItemClickListener(itemClickListener);
					customListView.setAdapter(mAdapter);
					customListView.setVisibility(View.VISIBLE);
					tv_nodata.setVisibility(View.GONE);
				}else{
					customListView.setVisibility(View.GONE);
					tv_nodata.setVisibility(View.VISIBLE);
				}
			}else{
				customListView.setVisibility(View.GONE);
				tv_nodata.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Opens the detail screen for the tapped entry, passing it as the "campusView" extra along
	 * with ImageConstants 4 and from "my".
	 */
	private PLA_AdapterView.OnItemClickListener itemClickListener = new PLA_AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(PLA_AdapterView<?> parent, View view,
				int position, long id) {
			CampusView campusView = (CampusView) parent.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(),
					CustomImageShowDetailActivity.class);
			intent.putExtra("campusView", campusView);
			intent.putExtra("ImageConstants", 4);
			intent.putExtra("from", "my");
			context.startActivity(intent);
		}
	};
	 class StaggeredAdapter extends BaseAdapter {

			private LayoutInflater inflater;
			/**
			 * This is the fragment's arrayList, passed in by reference, so changes made in
			 * requestDatas appear after notifyDataSetChanged.
			 */
			List<CampusView> arrayList;
			
			
			public StaggeredAdapter(Context context,
					List<CampusView> arrayList) {
				inflater = LayoutInflater.from(context);
				this.arrayList = arrayList;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CampusView campusView = arrayList.get(position);
				// Child views are looked up only when a row is first inflated, then cached in the
				// tag and reused on recycled rows.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.infos_list, null);
					ViewHolder newsViewHolder = new ViewHolder();
					newsViewHolder.imageView = (ImageView) convertView
							.findViewById(R.id.news_pic);
					newsViewHolder.contentView = (TextView) convertView
							.findViewById(R.id.news_title);
					newsViewHolder.from_school = (TextView) convertView
							.findViewById(R.id.from_school);
					newsViewHolder.zan_num = (TextView) convertView
							.findViewById(R.id.zan_num);
					newsViewHolder.cai_num = (TextView) convertView
							.findViewById(R.id.cai_num);
					newsViewHolder.pinglun_num = (TextView) convertView
							.findViewById(R.id.pinglun_num);
					convertView.setTag(newsViewHolder);
				}
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				viewHolder.contentView.setText(campusView.getName());
				viewHolder.zan_num.setText(String.valueOf(campusView.getLikeCount()));
				viewHolder.cai_num.setText(String.valueOf(campusView.getStepCount()));
				viewHolder.pinglun_num.setText(String.valueOf(campusView.getCommentCount()));
				// Only the first image's small URL is shown. With no image, the pending load is
				// cancelled and the drawable cleared, so a recycled row does not keep the previous
				// entry's picture.
				if (campusView.getImage() != null
						&& campusView.getImage().length > 0) {
					ImageLoader.getInstance().displayImage(
							campusView.getImage()[0].getSmall().getUrl(), viewHolder.imageView,
									App.getImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageView);
					viewHolder.imageView.setImageDrawable(null);
				}
				// The college id is turned into a display name on every bind.
				String collegeName=SelectCollegeActivity.getCollegeNameById(getActivity(), campusView.getCollege());
				viewHolder.from_school.setText("来自【"+collegeName+"】");
				return convertView;
			}

			@Override
			public int getCount() {
				return arrayList.size();
			}

			@Override
			public Object getItem(int position) {
				return arrayList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The row position serves as the item id.
				return position;
			}

			 class ViewHolder {
				ImageView imageView;
				TextView contentView;
				TextView from_school;
				TextView zan_num;
				TextView cai_num;
				TextView pinglun_num;
			}

	}
	/**
	 * Shows the progress indicator and sends an asynchronous GET to url with tokenId and userId as
	 * query parameters. Both onFailure and onSuccess stop the progress indicator.
	 */
	private void requestDatas(String url) {
		showProcess();
        final HttpUtils httpUtils = HttpTools.getHttpUtils();
		final RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		requestParams.setHeader("Content-Type", "application/json");
		httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,
							String errorMsg) {
						stopProcess();
						showCustomToast("获取数据失败，请稍后重试");
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "responseInfo.result"
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + obj.optInt("code"));
							// Only code 200 is handled as success. Any other code is shown as a
							// toast made of the code and the message.
							if (obj.optInt("code") == 200) {
								// A missing or non-array body throws JSONException. It is caught
								// below and only printed, so the user sees no toast.
								JSONArray object = obj.getJSONArray("body");
								JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
								// The parsed entries replace the contents of this list and of the
								// shared list only when the result is non-empty. An empty or null
								// body leaves the earlier entries in both lists.
								List<CampusView> result = jsonBuilder.jsonToObjects(object.toString(),
										CampusView.class);
								if (result != null && result.size() > 0) {
									MyPublishSchoolSceneActivity.myPubllishDataList.clear();
									MyPublishSchoolSceneActivity.myPubllishDataList.addAll(result);
									arrayList.clear();
									arrayList.addAll(result);
									// mAdapter is null when onCreateView found no entries. In that
									// case both lists are still updated but no adapter is
									// notified.
									if (mAdapter != null) {
										mAdapter.notifyDataSetChanged();
									}
								}
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
				});
	
	} 
	@Override
	public void onRefresh() {
		// The refresh time is stamped when the request is sent. stopRefresh runs right after,
		// because requestDatas returns before the response arrives.
		if(NetworkState.hasInternet(getActivity())){
			requestDatas(Config.SCHOOL_VIEw_MY_PUBLISH);
			customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
		}else{
			showCustomToast("请连接网络");
		}
		customListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// No request is made here; with a connection, the user is only told there is no more data.
		if(NetworkState.hasInternet(getActivity())){
			showCustomToast("没有更多数据了");
		}else{
			showCustomToast("请连接网络");
		}
		// Runs whether or not there is a connection, so the load-more footer always resets.
		customListView.stopLoadMore();
	}
}
