/*
 * Shows one user's photos in a pull-to-refresh list, fetched from the server, and lets the viewer
 * like or unlike each photo. init sends a GET request and installs an empty adapter; a 200
 * response is parsed into Photo objects that replace the shared data list and the adapter. Tapping
 * a like count sends DELETE or POST depending on the photo's current like flag, and on success
 * flips the flag and adjusts the count in place. Tapping a row opens the image detail screen with
 * the whole list, and a return with result 1102 for request 1101 reloads.
 */
package com.brabeno.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.Photo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener {

	private View view;
	private XSwipeMenuListView customListView = null;
	private StaggeredAdapter mAdapter = null;
	/**
	 * Shared by the adapter, the row click listener and changeState; each successful load replaces
	 * it with a new list.
	 */
	private List<Photo> data;
	/**
	 * Set by onRefresh and cleared by either request callback once the refresh animation is
	 * stopped, so a second pull while a load is running is ignored.
	 */
	private boolean isRefresh = false;
	private String name;
	/**
	 * Kept so refreshes, reloads and the detail screen use the same user as the first load.
	 */
	private String otherId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.photo_album_list, container, false);
		customListView = (XSwipeMenuListView) view.findViewById(R.id.list);
		// Pull and footer gestures on the list call back into onRefresh and onLoadMore.
		customListView.setXListViewListener(this);

		return view;
	}

	/**
	 * Must run after onCreateView, since it uses customListView, and before any refresh, since
	 * onRefresh uses data and mAdapter. The request is sent before data and mAdapter are set here;
	 * the response callback replaces both later.
	 */
	public void init(String otherId, String name) {
		// Load-more is switched off; onLoadMore only closes the footer.
		customListView.setPullLoadEnable(false);
		requestDatas(otherId);
		this.otherId = otherId;

		data = new ArrayList<Photo>();
		mAdapter = new StaggeredAdapter(getActivity(), data);
		customListView.setOnItemClickListener(itemClickListener);
		customListView.setAdapter(mAdapter);

		this.name = name;
		Logs.log("initView");

	}

	private void requestDatas(final String otherId) {
		String url = Config.GET_ALL_PHOTO;

		showProcess();
		HttpUtils mHttpUtils = HttpTools.getHttpUtils();

		RequestParams mRequestParams = HttpTools.getRequestParams();

		// userId is always sent; otherUserId is added only when otherId is non-null and non-empty,
		// so without it the request carries only userId.
		mRequestParams.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		if (!TextUtils.isEmpty(otherId)) {

			mRequestParams.addQueryStringParameter("otherUserId", otherId);
		}

		mHttpUtils.send(HttpRequest.HttpMethod.GET, url,
				mRequestParams, new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Logs.log("获取照片列表" + responseInfo.result);
						Log.d("info", "campusview get " + responseInfo.result);
						// The refresh animation is stopped before parsing, so it ends even when
						// the body is not valid JSON.
						if (isRefresh) {
							customListView.stopRefresh();
							isRefresh = false;
						}
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							Log.d("Info",
									"code"
											+ String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								// If the fragment is no longer attached, the list is left as it
								// was, since the new adapter needs a context.
								if (getActivity() == null) {
									return;
								}
								JSONArray jsonArray = obj
										.getJSONArray("body");

								// A new list replaces the old one rather than filling it, which is
								// why a new adapter is built and set, and the click listener is
								// attached again.
								data = JSONBuilder.getBuilder().jsonToObjects(
										jsonArray.toString(), Photo.class);

								mAdapter = new StaggeredAdapter(getActivity(),
										data);

								customListView
										.setOnItemClickListener(itemClickListener);
								customListView.setAdapter(mAdapter);
							} else {
								// A non-200 code is shown with its message, for example "500 "
								// followed by the server text.
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							// A parse error is only printed; the list keeps what it showed before.
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						if (isRefresh) {
							customListView.stopRefresh();
							isRefresh = false;
						}
						// Network or HTTP failure shows a toast and leaves the current list
						// unchanged.
						showCustomToast("获取校景失败");
					}
				});

	}

	/**
	 * 照片列表适配器
	 */
	class StaggeredAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		List<Photo> arrayList;

		/**
		 * Holds the given list itself, so changes made to it appear after notifyDataSetChanged.
		 */
		public StaggeredAdapter(Context context, List<Photo> arrayList) {
			inflater = LayoutInflater.from(context);
			this.arrayList = arrayList;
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Photo campusView = arrayList.get(position);
			// Child views are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.infos_list, null);
				ViewHolder holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.news_pic);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.news_title);
				holder.from_school = (TextView) convertView
						.findViewById(R.id.from_school);
				holder.zan_num = (TextView) convertView
						.findViewById(R.id.zan_num);
				holder.cai_num = (TextView) convertView
						.findViewById(R.id.cai_num);
				holder.pinglun_num = (TextView) convertView
						.findViewById(R.id.pinglun_num);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			// True only when the image list is non-null and non-empty and its first entry has a
			// small image; the text shows that image's description, or the creation time when
			// there is no small image or no description.
			boolean hasSmallImage = campusView.getImage() != null
					&& campusView.getImage().size() > 0
					&& campusView.getImage().get(0).getSmall() != null;
			// 没有图片描述时显示创建时间
			holder.contentView
					.setText((!hasSmallImage || campusView.getImage().get(0).getSmall()
							.getDescription() == null) ? campusView
							.getCreateTime() : campusView.getImage().get(0)
							.getSmall().getDescription());

			holder.zan_num.setText(String.valueOf(campusView.getLikeCount()));
			holder.cai_num.setText("2");
			holder.pinglun_num.setText("3");
			holder.pinglun_num.setVisibility(View.GONE);

			if (campusView.getImage() != null
					&& campusView.getImage().size() > 0
					&& campusView.getImage().get(0).getSmall() != null) {
				ImageLoader.getInstance().displayImage(
						campusView.getImage().get(0).getSmall().getUrl(),
						holder.imageView, App.getImageLoaderDisplayOpition());
			} else {
				// Cancelling the pending load and clearing the drawable keeps a recycled row from
				// showing the previous photo.
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
				holder.imageView.setImageDrawable(null);
			}

			holder.from_school.setVisibility(View.GONE);
			// Only a flag of 1 counts as liked; any other value shows the unselected icon.
			if(campusView.getIsLiked() == 1){
				setLikeIcon(holder.zan_num, true,campusView.getLikeCount());
				
			}else{
				setLikeIcon(holder.zan_num, false,campusView.getLikeCount());
			}
			
			holder.cai_num.setVisibility(View.GONE);
			
			// A new listener is attached on each bind so it captures this row's photo id and
			// position.
			holder.zan_num.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeState(campusView.getId(),position);
				}
			});
			return convertView;
		}

		/**
		 * Caches a row's child views so getView does not search the layout on each bind.
		 */
		class ViewHolder {
			ImageView imageView;
			TextView contentView;
			TextView from_school;
			TextView zan_num;
			TextView cai_num;
			TextView pinglun_num;
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {

			Intent intent = new Intent(getActivity(),
					DynamicListImageActivity.class);

			intent.putExtra("ImageConstants", 3);
			// Positions of 1 or more are shifted down by one and position 0 stays 0; tapping
			// position 3 sends 2.
			intent.putExtra("positionInner",
					((position - 1) >= 0) ? position - 1 : position);
			intent.putExtra("otherId", otherId);
			intent.putExtra("name", name);
			// The whole current list is passed along with the user id and name.
			intent.putExtra("Photo", (Serializable) data);

			// Request code 1101 is the one onActivityResult checks.
			getActivity().startActivityForResult(intent, 1101);
		}
	};

	@Override
	public void onRefresh() {
		// Without a connection the refresh is cancelled with a toast instead of clearing the list.
		if (NetworkState.hasInternet(getActivity())) {
			if (!isRefresh) {
				isRefresh = true;
				// The list is emptied and shown empty before the new request is sent.
				data.clear();
				mAdapter.notifyDataSetChanged();
				requestDatas(otherId);
				// The label shows when the refresh request was sent, in month-day
				// hour:minute:second form.
				customListView.setRefreshTime(new SimpleDateFormat(
						"MM-dd HH:mm:ss").format(new Date()));
			}
		} else {
			showCustomToast("请连接网络");
			customListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		customListView.stopLoadMore();
	}

	/**
	 * 设置赞的图标和数量
	 * 
	 * @param view
	 * @param isZan
	 * @param zan_num
	 */
	private void setLikeIcon(TextView view, boolean isZan, int zan_num) {
		// Both icons are loaded on each call and the one matching isZan is placed left of the
		// text.
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.zan_select);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		Drawable nodrawable = getActivity().getResources().getDrawable(
				R.drawable.zan_unselect);
		nodrawable.setBounds(0, 0, nodrawable.getMinimumWidth(),
				nodrawable.getMinimumHeight());

		if (isZan) {
			view.setCompoundDrawables(drawable, null, null, null);
		} else {
			view.setCompoundDrawables(nodrawable, null, null, null);
		}

		// The count is shown as plain text, so 5 shows "5".
		view.setText(zan_num + "");

	}

	/**
	 * 设置踩的图标
	 * 
	 * @param view
	 * @param isZan
	 */
	private void setHateIcon(TextView view, boolean isZan) {
		Drawable drawable = getResources().getDrawable(R.drawable.cai_select);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		Drawable nodrawable = getResources().getDrawable(R.drawable.cai_unselect);
		nodrawable.setBounds(0, 0, nodrawable.getMinimumWidth(),
				nodrawable.getMinimumHeight());

		if (isZan) {
			view.setCompoundDrawables(drawable, null, null, null);
		} else {
			view.setCompoundDrawables(nodrawable, null, null, null);
		}

	}
	
	/**
	 * Toggles the like on one photo: the current flag chooses the request, and the reply updates
	 * the flag and count at postion.
	 */
	private void changeState(String campusviewId,final int postion) {

		HttpUtils mHttpUtils = HttpTools.getHttpUtils();
		RequestParams mRequestParams = HttpTools.getRequestParams();
		boolean isLike = true;

		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		String httpUrl;
		// If postion is outside the list, the photo is treated as not liked and a POST is sent.
		if (data.size() > postion && data.get(postion).getIsLiked() == 1) {
			isLike = true;
			httpUrl = Config.DELETE_ZAN;
			method = HttpRequest.HttpMethod.DELETE;
		}else{
			isLike = false;
			httpUrl = Config.POST_CREATE_LIKE;
			method = HttpRequest.HttpMethod.POST;
		}

		// A null id ends here, before any request is sent.
		if (campusviewId == null) {
			this.showCustomToast("id不能为空");
			return;
		}

		mRequestParams.addQueryStringParameter("userId",
				AppConstants.USERINFO.getId());
		mRequestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		mRequestParams.addQueryStringParameter("id", campusviewId);
		// A final copy is needed so the callback can read which request was made.
		final boolean isLike2 = isLike;
		mHttpUtils.send(method, httpUrl, mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyInfoFragment.this.showCustomToast("发送失败，稍后请重试");
						MyInfoFragment.this.stopProcess();
					}

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						Log.i("MyInfoFragment", "zan**************************"
								+ responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							// An error reply may nest its code and message under exceptionInfo;
							// the code is then read from that inner object.
							if (json.has("exceptionInfo")) {
								json = json.getJSONObject("exceptionInfo");
							}
							if (json != null && json.has("code")) {
								if (json.getInt("code") == 200) {
									if (data.size() > postion) {
										// For a liked photo with 5 likes, the DELETE succeeds, the
										// flag becomes 0 and the count becomes 4; a POST on an
										// unliked photo with 5 gives flag 1 and count 6.
										data.get(postion).setIsLiked(isLike2 ? 0 : 1);
										data.get(postion).setLikeCount(data.get(postion).getLikeCount()+(isLike2?-1:1));

										mAdapter.notifyDataSetChanged();

									}

								
								} else if (json.has("message")) {
									MyInfoFragment.this.showCustomToast(json
											.optInt("code")
											+ " : "
											+ json.optString("message"));
								} else {
									MyInfoFragment.this.showCustomToast("发送失败，稍后请重试");
								}
							} else {
								MyInfoFragment.this.showCustomToast("读取失败，稍后请重试");
							}

						} catch (JSONException e) {
							// A parse error only prints the trace; stopProcess runs again below,
							// whichever path was taken.
							MyInfoFragment.this.stopProcess();
							e.printStackTrace();
						}
						MyInfoFragment.this.stopProcess();

					}
				});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1101 with result code 1102 reloads the list for the same user.
		if(requestCode == 1101&& resultCode == 1102){

			// 从图片详情返回后重新加载照片列表
			requestDatas(this.otherId);
		}
	}
}
