/*
 * Shows a paged, searchable list of lost-and-found posts loaded over HTTP, with pull-to-refresh
 * and pull-up load-more. Typing in the search box, pulling the list, or a message with what 100
 * sent to the static handler all lead to getDatas. getDatas builds the query, sends a GET request,
 * and in its callback updates the paging state, the shared mlist and the adapter. The isRefresh
 * and isLoadMore flags record which gesture is waiting, so each result path stops the right
 * indicator and, for load-more, moves the page back when the request fails.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.Lost.LostBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_quanbu extends BaseFragment implements
		XSwipeMenuListView.IXListViewListener {
	private static final String TAG = "Fragment_quanbu";
	View view;
	XSwipeMenuListView mlistview;
	EditText sousuo;

	/**
	 * Backing list read directly by the adapter and its click listeners. Pages are appended in the
	 * order they arrive, and it is cleared only by a page-1 reply or by a failed refresh.
	 */
	List<LostBean> mlist = new ArrayList<LostBean>();

	Adapter_swzl adapter;
	LayoutInflater inflater1;
	/**
	 * 1-based page sent as curPage. onLoadMore increments it before requesting, every failure path
	 * decrements it again, and a successful reply overwrites it with the server's curPage.
	 */
	private int currentPage = 1;
	private boolean isRefresh = false;// 是否刷新
	private boolean isLoadMore = false;// 是否加载更多
	ImageView shiwuzhaoling_xinzeng;
	/**
	 * Starts at 1, so a load-more before the first reply is refused locally by the check in
	 * onLoadMore.
	 */
	private int totalPage = 1;
	/**
	 * Static so other code can reach the live instance through getHandler. It is replaced on every
	 * onCreateView and nulled in onDestroy, so callers can get null.
	 */
	static ShiwuzhaolingHand hand;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.listview, container, false);
		hand=new  ShiwuzhaolingHand();
		init();
		adapter = new Adapter_swzl();
		inflater1 = LayoutInflater.from(getActivity());
		mlistview.setAdapter(adapter);

		sousuo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit restarts at page 1 and counts as a refresh, so the reply replaces the
				// list; one request goes out per change.
				currentPage = 1;
				isRefresh = true;
				if (s.length() > 0) {
					getDatas(s.toString(), currentPage);
				} else {
					getDatas("", currentPage);
				}
			}
		});
		// Initial unfiltered load; isRefresh is false here, but the page-1 reply still clears
		// mlist before filling it.
		getDatas("", currentPage);
		return view;
	}


	public void init() {
		mlistview = (XSwipeMenuListView) view.findViewById(R.id.shiwuzhaolinglist);
		sousuo = (EditText) view.findViewById(R.id.sousuo);
		mlistview.setPullRefreshEnable(true);
		mlistview.setPullLoadEnable(true);
		mlistview.setXListViewListener(this);
		sousuo = (EditText) view.findViewById(R.id.sousuo);
		shiwuzhaoling_xinzeng = (ImageView) view
				.findViewById(R.id.shiwuzhaoling_xinzeng);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		String text = sousuo.getText().toString();
		getDatas(text == null ? "" : text, currentPage);
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// Example: with totalPage 3 and currentPage 3, the page becomes 4, which is greater than
		// 3, so it is reset to 3 and the indicator stops without any request.
		currentPage++;
		if (currentPage > totalPage) {
			showCustomToast("没有更多数据了");
			currentPage--;
			isLoadMore = false;
			mlistview.stopLoadMore();

		} else {
			String text = sousuo.getText().toString();
			getDatas(text == null ? "" : text, currentPage);
		}
	}

	/**
	 * The parameter shadows the field. Inside the callback, currentPage means the page that was
	 * requested, while Fragment_quanbu.this.currentPage is the field.
	 */
	public void getDatas(String nameStr, final int currentPage) {
		if (NetworkState.hasInternet(getActivity())) {
			showProcess();// 加载网络数据
			String url = "";
			RequestParams params = HttpTools.getRequestParams();
			url = Config.Shiwuzhaoling_list;
			// userId is sent only when checkUserState passes; collegeId is always sent.
			if(checkUserState()){
				params.addQueryStringParameter("userId",
						AppConstants.USERINFO.getId());
			}
			// A selected index college takes priority; otherwise the logged-in user's college is
			// used.
			if (AppConstants.indexCollegeId != null
					&& !AppConstants.indexCollegeId.equals("")) {
				params.addQueryStringParameter("collegeId",
						AppConstants.indexCollegeId);
			} else {
				params.addQueryStringParameter("collegeId",
						AppConstants.USERINFO.getCollegeId());
			}

			if (nameStr != null && !"".equals(nameStr)) {
				params.addQueryStringParameter("lostName", nameStr);
			}
			params.addQueryStringParameter("type", "");
			params.addQueryStringParameter("curPage", currentPage + "");
			LogForYJP.i(TAG, "getDatas: "+url);
			LogForYJP.log(params);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							String strResult = responseInfo.result.toString();
							LogForYJP.i(TAG, "onSuccess: "+strResult);
							try {
								JSONObject jsonObject = new JSONObject(
										strResult);
								if (jsonObject.optInt("code") == 200
										&& jsonObject.has("body")) {
									JSONObject body = jsonObject
											.getJSONObject("body");
									// Server values replace the local paging state, so totalPage
									// limits the next onLoadMore.
									Fragment_quanbu.this.currentPage = body
											.getInt("curPage");
									Fragment_quanbu.this.totalPage = body
											.getInt("totalPage");
									List<LostBean> list = JSONBuilder
											.getBuilder().jsonToObjects(
													body.get("list")
															.toString(),
													LostBean.class);
									// A reply for page 1 replaces the list, while a load-more
									// appends to it. The refresh flag only stops the pull
									// indicator.
									if (currentPage == 1) {
										mlist.clear();
									}
									if (isRefresh) {
										isRefresh = false;
										mlistview.stopRefresh();
									}
									if (isLoadMore) {
										isLoadMore = false;
										mlistview.stopLoadMore();
									}
									// A null or empty page leaves mlist unchanged but still
									// notifies. After a page-1 reply this shows an empty list,
									// because mlist was already cleared.
									if (list != null && list.size() > 0) {
										mlist.addAll(list);
									}
									adapter.notifyDataSetChanged();
								} else {
									// A non-200 code or a missing body clears the list on refresh
									// and moves the page back on load-more. If "message" is
									// absent, getString throws and the catch block shows its own
									// toast, with the flags already reset.
									if (isRefresh) {
										isRefresh = false;
										mlistview.stopRefresh();
										mlist.clear();
										adapter.notifyDataSetChanged();
									}
									if (isLoadMore) {
										isLoadMore = false;
										mlistview.stopLoadMore();
										Fragment_quanbu.this.currentPage--;
									}
									showCustomToast("获取数据失败,"
											+ jsonObject
													.optInt("code")
											+ ":"
											+ jsonObject.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								stopProcess();
								e.printStackTrace();
								// A parse failure, such as a missing curPage or list, gets the
								// same handling as a bad response code.
								if (isRefresh) {
									isRefresh = false;
									mlistview.stopRefresh();
									mlist.clear();
									adapter.notifyDataSetChanged();
								}
								if (isLoadMore) {
									isLoadMore = false;
									mlistview.stopLoadMore();
									Fragment_quanbu.this.currentPage--;
								}
								showCustomToast("获取数据失败," + e.getMessage());
							}
						}

						// A transport failure keeps the rows already shown, unlike the error paths
						// above that clear them on refresh.
						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败," + error.getMessage());
							if (isRefresh) {
								isRefresh = false;
								mlistview.stopRefresh();
							}
							if (isLoadMore) {
								isLoadMore = false;
								mlistview.stopLoadMore();
								Fragment_quanbu.this.currentPage--;
							}
						}
					});
		} else {
			// Offline: no request is sent, and the pending gesture is undone just as in onFailure.
			stopProcess();
			showCustomToast("网络未连接");
			if (isRefresh) {
				isRefresh = false;
				mlistview.stopRefresh();
			}
			if (isLoadMore) {
				isLoadMore = false;
				mlistview.stopLoadMore();
				Fragment_quanbu.this.currentPage--;
			}
		}
	}

	/**
	 * Renders mlist rows; its positions map directly to list indices.
	 */
	class Adapter_swzl extends BaseAdapter {

		public Adapter_swzl() {

		}

		@Override
		public int getCount() {
			if(mlist!=null){
				return mlist.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(mlist!=null){
				return mlist.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)
				.showImageForEmptyUri(R.drawable.default_pic)
				.showImageOnFail(R.drawable.default_pic).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused without a holder, so every view is looked up again on each
			// bind.
			if (convertView == null) {
				convertView = inflater1.inflate(R.layout.avtivity_awzl_item,
						null);
			}
			TextView type = (TextView) convertView.findViewById(R.id.type);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView desc = (TextView) convertView.findViewById(R.id.desc);
			TextView school = (TextView) convertView.findViewById(R.id.school);
			TextView pinglun = (TextView) convertView.findViewById(R.id.pinglun);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			//这个已经结束文本
			TextView closeReasonTextView = (TextView) convertView
					.findViewById(R.id.close_reason_tv);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.img);
		
			// Type "0" is shown as 报失 and any other value as 招领, each with its own background
			// colour.
			if (mlist.get(position).getType().equals("0")) {
				type.setText("报失");
				type.setBackgroundColor(getResources().getColor(R.color.juse));
			} else {
				type.setText("招领");
				type.setBackgroundColor(getResources().getColor(R.color.lightgreen));
			}
			LostBean lost = mlist.get(position);

			title.setText(lost.getLostName()==null?"":lost.getLostName());
			// The closed label is visible only when status is exactly "1"; a null or empty status
			// hides it.
			if(null != lost.getStatus() && !"".equals(lost.getStatus())){
				if (lost.getStatus().equals("1") ) {
					closeReasonTextView.setVisibility(View.VISIBLE);
				} else {
					closeReasonTextView.setVisibility(View.GONE);
				}
			} else{
				closeReasonTextView.setVisibility(View.GONE);
			}
			desc.setText(lost.getContent()==null?"":lost.getContent());
			// When no index college is selected, the row shows "nickname|collegeName"; otherwise
			// it shows only the nickname.
			if(AppConstants.indexCollegeId==null ||"".equals(AppConstants.indexCollegeId)){
				school.setText(mlist.get(position).getNickName()+"|"+mlist.get(position).getCollegeName());
			}else{
				school.setText(mlist.get(position).getNickName());
			}
			
			pinglun.setText(lost.getCommentCount()+"条评论");
			time.setText(TimeUtils.getBeforeTimeFromNow(lost.getCreateTime()));
			String url = null;
			// The image view is shown whenever an image list exists. If the first image has no
			// small variant, url stays null and that null is passed to ImageLoader.
			if(lost.getImage()!=null&&lost.getImage().size()>0){
				if(lost
						.getImage().get(0).getSmall()!=null){
					System.out.println("=============="+
							"图片路径====================" + lost
							.getImage().get(0).getSmall().getUrl());
					url=
							lost
							.getImage().get(0).getSmall().getUrl();
				}
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(url,
						imageView,
						App.getImageLoaderDisplayOpition());
			}else{
				imageView.setVisibility(View.GONE);
			}
			// A new listener is set on every bind, capturing this position and reading mlist when
			// clicked, so a changed list changes which item opens.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Activity_swzl_xiangqing.class);

					intent.putExtra("type", mlist.get(position).getType());
					intent.putExtra("id", mlist.get(position).getId());
					intent.putExtra("CollegeId", mlist.get(position)
							.getCollegeId());
					// The whole bean goes along with its type, id and college id. This compiles
					// only because LostBean is Serializable or Parcelable.
					intent.putExtra("LostBean", mlist.get(position));
					startActivity(intent);
				}

			});
			return convertView;
		}
	}



	public static Handler getHandler() {
		return hand;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference makes getHandler return null after destruction.
		hand=null;
	}

	class ShiwuzhaolingHand extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int type = msg.what;
			System.out.println("==============type=====================" + type);
			LogForYJP.i(TAG, "handleMessage:"+type);
			// what 100 triggers a page-1 refresh using the current search text; other values are
			// only logged.
			if (type == 100) {
				onRefresh();
			}
		}

	}

}
