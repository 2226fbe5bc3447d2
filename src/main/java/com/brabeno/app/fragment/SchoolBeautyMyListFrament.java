/*
 * Shows the signed-in user's own posted Beauty entries in a pull-to-refresh list that can load
 * more entries on demand. onCreateView reads the "sex" extra, wires up the list and fetches the
 * first page. onRefresh runs that fetch again, and onLoadMore asks for entries after the last
 * loaded id. Both request methods change the shared arrayList in place. The adapter holds that
 * same list, so calling notifyDataSetChanged is enough to redraw it. Tapping a row opens a detail
 * screen for that entry.
 */
package com.brabeno.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Beauty;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolBeautyMyListFrament extends BaseFragment implements XSwipeMenuListView.IXListViewListener{
	private View view;
	private XSwipeMenuListView customListView = null;
	private StaggeredAdapter mAdapter = null;
	/**
	 * This same list object is handed to StaggeredAdapter. The requests clear and append to it in
	 * place, so assigning a new list here would cut the adapter off from later data.
	 */
	private List<Beauty> arrayList = new ArrayList<Beauty>();
	public static final int INDEX = 10901;
	private String sex;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_school_beauty_info, container,false);
		// The host activity's intent must carry extras, because getExtras() returns null when
		// there are none. The "sex" value read here is sent with every request.
		sex = getActivity().getIntent().getExtras().getString("sex");
		Button back = (Button)view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		customListView = (XSwipeMenuListView) view.findViewById(R.id.list);
		// Turning on pull-to-load is what lets the list call onLoadMore when the user pulls past
		// the last row.
		customListView.setPullLoadEnable(true);
		customListView.setXListViewListener(this);
		mAdapter = new StaggeredAdapter(getActivity(), arrayList);
		customListView.setOnItemClickListener(itemClickListener);
		customListView.setAdapter(mAdapter);
		requestDatas(Config.SCHOOL_BEAUTY_BY_USER_ID);
		return view;
	}

	/**
	 * 获取我的发布信息
	 * @param url
	 */
	private void requestDatas(String url){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// When the user is not logged in, the login screen is opened, but the request below is
		// still sent, only without the userId, tokenId and sex parameters.
		if (checkUserState()) {
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("sex", sex);
		} else {
			// 登录 TOKENINFO
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
		params.setHeader("Content-Type", "application/json");
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress indicator is stopped first, so it ends on every response,
						// including a non-200 code or unparsable JSON.
						stopProcess();
						Log.d("Info", "responseInfo.result"+ responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + jsonObject.optInt("code"));
							if (jsonObject.optInt("code") == 200) {
								// getJSONArray throws when "body" is missing or is not an array.
								// The catch below then leaves the list as it was.
								JSONArray series_out = jsonObject.getJSONArray("body");
									List<Beauty>  objs = JSONBuilder.getBuilder().jsonToObjects(series_out.toString(), Beauty.class);
									// Clearing before adding makes a refresh replace the list
									// instead of appending to it. An empty or null body therefore
									// leaves the list empty.
									arrayList.clear();
									if (objs!=null && objs.size()>0) {
										arrayList.addAll(objs);
									}
								// The adapter is notified even when nothing was added, so a
								// refresh that returns no entries visibly empties the list.
								mAdapter.notifyDataSetChanged();
							} else {
								showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取我的发布失败");
					}
				});
	}
	
	
	/**
	 * 获取更多我的发布信息
	 * @param lastId
	 */
	private void getMoreData(String lastId){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("sex", sex);
			// lastId is the id of the last entry currently in the list. It tells the same endpoint
			// where the next page starts.
			params.addQueryStringParameter("lastId", lastId);
		} else {
			// 登录 TOKENINFO
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
		params.setHeader("Content-Type", "application/json");
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.SCHOOL_BEAUTY_BY_USER_ID, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "responseInfo.result"+ responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + jsonObject.optInt("code"));
							if (jsonObject.optInt("code") == 200) {
								JSONArray series_out = jsonObject.getJSONArray("body");
									List<Beauty>  objs = JSONBuilder.getBuilder().jsonToObjects(series_out.toString(), Beauty.class);
									// Unlike requestDatas, this method appends without clearing.
									// An empty page leaves the list untouched and only shows the
									// "no more data" toast.
									if (objs!=null && objs.size()>0) {
										arrayList.addAll(objs);
										mAdapter.notifyDataSetChanged();
									}else {
										showCustomToast("没有更多数据了");
									}
							} else {
								showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取我的发布失败");
					}
				});
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item comes through the parent view rather than from arrayList, so the click
			// position is resolved by the list view itself.
			Beauty beauty = (Beauty) parent.getItemAtPosition(position);
			Intent showIntent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
			showIntent.putExtra("beauty", beauty);
			// The entry is passed whole as the "beauty" extra, which requires Beauty to be
			// Serializable or Parcelable. The fixed value 501 is passed under "ImageConstants".
			showIntent.putExtra("ImageConstants", 501);
			getActivity().startActivity(showIntent);
		}
	};
	
	/**
	 * Reads directly from the list it was given, so getCount and getView always reflect the
	 * fragment's current contents.
	 */
	class StaggeredAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		List<Beauty> arrayList;
		public StaggeredAdapter(Context context,List<Beauty> arrayList) {
			inflater = LayoutInflater.from(context);
			this.arrayList = arrayList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			Beauty beauty = arrayList.get(position);
			// A row layout is inflated and its child views looked up only when no recycled view is
			// supplied. The holder kept in the tag lets recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.school_beauty_item, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.news_pic);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.news_title);
				viewHolder.from_school = (TextView) convertView.findViewById(R.id.from_school);
				viewHolder.zan_num = (TextView) convertView.findViewById(R.id.zan_num);
				convertView.setTag(viewHolder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.contentView.setText(beauty.getName());
			holder.zan_num.setText(String.valueOf(beauty.getLikeCount()));
			// Only the small version of the first image is shown. When there is no image, any
			// pending load is cancelled and the picture cleared, so a recycled row does not keep
			// showing the previous entry's image.
			if (beauty.getImage()!=null && beauty.getImage().length>0) {
				ImageLoader.getInstance().displayImage(beauty.getImage()[0].getSmall().getUrl(),holder.imageView, App.getImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
				holder.imageView.setImageDrawable(null);
			}
			// A college id of "0" leaves the school line blank. Any other id is looked up and
			// shown as 来自[name]. The else branch is needed because recycled rows would otherwise
			// keep the old text.
			if (!beauty.getCollegeId().equals("0")) {
				holder.from_school.setText("来自[" + SelectCollegeActivity.getCollegeNameById(getActivity(), beauty.getCollegeId()) + "]");
			} else {
				holder.from_school.setText("");
			}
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
			// Ids are list positions, so they are not stable across a refresh or an append.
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

	@Override
	public void onRefresh() {
		// The refresh time is stamped when the request is sent, not when its response arrives.
		if (NetworkState.hasInternet(getActivity())) {
			requestDatas(Config.SCHOOL_BEAUTY_BY_USER_ID);
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
			String currentTime = format.format(new Date());
			customListView.setRefreshTime(currentTime);
		} else {
			showCustomToast("请连接网络");
		}
		// stopRefresh runs straight away, even though the request is asynchronous, so the pull
		// header closes before the new data arrives.
		customListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(getActivity())) {
			// With an empty list there is no last id to page from, so no request is made.
			if (arrayList!=null && arrayList.size() > 0) {
				getMoreData(arrayList.get(arrayList.size()-1).getId());
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("请连接网络");
		}
		// As with refresh, the footer is reset at once, whether a request was sent or not.
		customListView.stopLoadMore();
	}
}
