/*
 * Shows a searchable, paginated list of lost-item records fetched from the server, with
 * pull-to-refresh and load-more on a swipe list view. Search typing, pull-to-refresh, load-more
 * and message 100 on the static handler all go through getDatas, which builds a GET request whose
 * callback replaces or appends to mlist before the adapter redraws. The fields currentPage,
 * totalPage, isRefresh, isLoadMore and refreshSeq carry paging state between the request and its
 * callback. The static handler is set when the view is created and cleared on destroy.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.Lost.LostBean;
import com.brabeno.app.model.ImageDetail;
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

public class Fragment_shiwu extends BaseFragment implements XSwipeMenuListView.IXListViewListener{
	private final static String TAG = "Fragment_shiwu";
	View view;
	LayoutInflater inflater;
	/**
	 * Static, so other code can reach it through getHandler; it is replaced on each onCreateView
	 * and set to null in onDestroy.
	 */
	static ShiwuzhaolingHand hand;
	XSwipeMenuListView mlistview;
	Adapter_swzl adapter;
	List<LostBean> mlist = new ArrayList<LostBean>();
	List<LostBean> mlist_xinzeng = new ArrayList<LostBean>();
	ImageView shiwuzhaoling_xinzeng;
	EditText sousuo;
	/**
	 * Starts at 1, is overwritten by the server's curPage on success, and is stepped back by one
	 * when a load-more fails.
	 */
	private int currentPage = 1;
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Comes from the server's totalPage; until the first response arrives it stays 1, so load-more
	 * reports that there is no more data.
	 */
	private int totalPage = 1;
	/**
	 * Bumped once per refresh request; a callback whose captured seq no longer matches is dropped,
	 * so an older response cannot overwrite a newer list.
	 */
	private int refreshSeq = 0;

	public Fragment_shiwu(){}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.listview, container, false);
		hand = new ShiwuzhaolingHand();
		init();
		adapter = new Adapter_swzl();
		this.inflater = LayoutInflater.from(getActivity());
		mlistview.setAdapter(adapter);
		sousuo.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every text change sends a new request for page 1, flagged as a refresh so that
				// the result replaces the list instead of being appended.
				currentPage = 1;
				isRefresh = true;
				// Empty text sends an empty key, which getDatas turns into a request without the
				// lostName filter.
				if(s.length() >= 1){
					getDatas(s.toString(), currentPage);
				}else{
					getDatas("", currentPage);
				}
			
			}
		});
		// Initial load: isRefresh is false here, so seq equals the current refreshSeq (0) and the
		// results are appended to the empty list.
		getDatas("", currentPage);
		return view;
	}

	public void init(){
		sousuo = (EditText) view.findViewById(R.id.sousuo);
		mlistview = (XSwipeMenuListView) view.findViewById(R.id.shiwuzhaolinglist);
		mlistview.setPullRefreshEnable(true);
		mlistview.setPullLoadEnable(true);
		mlistview.setXListViewListener(this);
		sousuo = (EditText) view.findViewById(R.id.sousuo);
		shiwuzhaoling_xinzeng = (ImageView) view.findViewById(R.id.shiwuzhaoling_xinzeng);
	}
	/**
	 * Message 100 reloads page 1; any other what value is only printed.
	 */
	class ShiwuzhaolingHand extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int type = msg.what;
			System.out.println("==============type=====================" + type);
			if(type == 100){
				onRefresh();
			}
		}
		
	}
	class Adapter_swzl extends BaseAdapter{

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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when there is one, but looks up the child views again on
			// every call.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.avtivity_awzl_item, null);
			}
			TextView typetext = (TextView) convertView.findViewById(R.id.type);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView closeReason = (TextView) convertView.findViewById(R.id.close_reason_tv);
			TextView desc = (TextView) convertView.findViewById(R.id.desc);
			TextView school = (TextView) convertView.findViewById(R.id.school);
			TextView pinglun = (TextView) convertView.findViewById(R.id.pinglun);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			// Type "0" is labelled as a loss report; any other value is labelled as a found item.
			if(mlist.get(position).getType().equals("0")){
				typetext.setText("报失");
				typetext.setBackgroundColor(getResources().getColor(R.color.juse));
			}
			else{
				typetext.setText("招领");
				typetext.setBackgroundColor(getResources().getColor(R.color.lightgreen));
			}
			LostBean lostBean = mlist.get(position);
			title.setText(lostBean.getLostName()==null?"":lostBean.getLostName());
			String status = lostBean.getStatus();
			// The close-reason label shows only when status is exactly "1"; null, empty or other
			// values hide it.
			if(status!=null && !"".equals(status)){
				if(status.equals("1")){
					closeReason.setVisibility(View.VISIBLE);
				}else{
					closeReason.setVisibility(View.GONE);
				}
			}else{
				closeReason.setVisibility(View.GONE);
			}
			desc.setText(lostBean.getContent()==null?"":lostBean.getContent());
			// When a college is selected in indexCollegeId, only the nickname is shown; otherwise
			// the college name is appended, for example "nick|CollegeName".
			if(AppConstants.indexCollegeId != null && !"".equals(AppConstants.indexCollegeId)){
				school.setText(mlist.get(position).getNickName());
			}else{
				school.setText(mlist.get(position).getNickName()+"|"+mlist.get(position).getCollegeName());
			}
			pinglun.setText(lostBean.getCommentCount() + "条评论");
			time.setText(TimeUtils.getBeforeTimeFromNow(lostBean.getCreateTime()));
			// Only the first image's small variant is loaded; if it has no small variant, a null
			// URL is passed to the loader.
			if(lostBean.getImage()!=null && lostBean.getImage().size()>0){
				ImageDetail imageDetail = lostBean.getImage().get(0).getSmall();
				String imgUrl = null;
				if(imageDetail!=null){
					imgUrl = imageDetail.getUrl();
				}
				System.out.println("==============图片路径===================="+imgUrl);
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imgUrl, img,
						App.getImageLoaderDisplayOpition());
			}else{
				img.setVisibility(View.GONE);
			}
			// The click listener is set again on every bind and reads mlist at click time, so it
			// opens the detail screen for the row currently at this position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), Activity_swzl_xiangqing.class);
					intent.putExtra("type", mlist.get(position).getType());
					intent.putExtra("id", mlist.get(position).getId());
					intent.putExtra("CollegeId", mlist.get(position).getCollegeId());
					intent.putExtra("LostBean", mlist.get(position));
					startActivity(intent);
				}
			});
			
			return convertView;
		}
		
	}
	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		String searchKey = sousuo.getText().toString();
		getDatas(searchKey==null?"":searchKey, currentPage);
	}
	
	@Override
	public void onLoadMore() {
		isLoadMore = true;
		currentPage++;
		if(currentPage>totalPage){
			showCustomToast("没有更多数据了");
			currentPage--;
			isLoadMore = false;
			mlistview.stopLoadMore();
			return;
		}
		String searchKey = sousuo.getText().toString();
		getDatas(searchKey==null?"":searchKey, currentPage);
	}
	public void getDatas(String searchKey, int page){
		// When offline, no request is sent; the spinner and indicators stop and a pending
		// load-more gives back its page.
		if(NetworkState.hasInternet(getActivity())){
			showProcess();
			// Example: a load-more captures seq 1; a refresh then bumps refreshSeq to 2, so the
			// load-more's response is discarded when it arrives.
			final int seq = isRefresh ? ++refreshSeq : refreshSeq;
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.Shiwuzhaoling_list;
			// userId is sent only when checkUserState reports a valid user.
			if(checkUserState()){
				params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());//用户ID
			}
			// The selected college takes precedence over the logged-in user's own college.
			if(AppConstants.indexCollegeId != null && !"".equals(AppConstants.indexCollegeId)){
				params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//学校ID
			}else{
				params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());//学校ID
			}
			if(searchKey!=null && !"".equals(searchKey)){
				params.addQueryStringParameter("lostName", searchKey);// 搜索关键字
			}
			// Every request asks for type "0" regardless of the search.
			params.addQueryStringParameter("type", "0");// 类型 0 报失  1招领
			params.addQueryStringParameter("curPage", ""+page);//当前页数
			LogForYJP.i(TAG, "getDatas: "+url);
			LogForYJP.log(params);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
					url, params, new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							// stopProcess runs before the staleness check, so the spinner is
							// hidden even for a discarded response.
							if(seq != refreshSeq){
								return;
							}
							String result = responseInfo.result.toString();
							LogForYJP.i(TAG, "onSuccess: "+result);
							try {
								JSONObject obj = new JSONObject(result);
								if(obj.optInt("code")==200 && obj.has("body")){
									JSONObject body = obj.getJSONObject("body");
									// The page number and page count from the server replace the
									// locally tracked values.
									currentPage = body.getInt("curPage");
									totalPage = body.getInt("totalPage");
									String arr = body.get("list").toString();
									List<LostBean> list = JSONBuilder.getBuilder().jsonToObjects(arr,LostBean.class);
									// A refresh clears the old rows before the new page is added;
									// a load-more leaves them and appends.
									if(isRefresh){
										isRefresh = false;
										mlistview.stopRefresh();
										mlist.clear();
									}
									if(isLoadMore){
										isLoadMore = false;
										mlistview.stopLoadMore();
									}
									if(list!=null && list.size()>0){
										mlist.addAll(list);
									}
									adapter.notifyDataSetChanged();
								}else{
									// A non-200 code or a missing body empties the list on refresh
									// and steps the page back on load-more.
									if(isRefresh){
										isRefresh = false;
										mlistview.stopRefresh();
										mlist.clear();
										adapter.notifyDataSetChanged();
									}
									if(isLoadMore){
										isLoadMore = false;
										mlistview.stopLoadMore();
										currentPage--;
									}
									showCustomToast("获取数据失败,"+obj.optInt("code")+":"+obj.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								stopProcess();
								e.printStackTrace();
								if(isRefresh){
									isRefresh = false;
									mlistview.stopRefresh();
									mlist.clear();
									adapter.notifyDataSetChanged();
								}
								if(isLoadMore){
									isLoadMore = false;
									mlistview.stopLoadMore();
									currentPage--;
								}
								showCustomToast("获取数据失败,"+e.getMessage());
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							if(seq != refreshSeq){
								return;
							}
							showCustomToast("获取数据失败,"+error.getMessage());
							if(isRefresh){
								isRefresh = false;
								mlistview.stopRefresh();
							}
							if(isLoadMore){
								isLoadMore = false;
								mlistview.stopLoadMore();
								currentPage--;
							}
						}
					});
		}else{
			stopProcess();
			showCustomToast("网络未连接");
			if(isRefresh){
				isRefresh = false;
				mlistview.stopRefresh();
			}
			if(isLoadMore){
				isLoadMore = false;
				mlistview.stopLoadMore();
				currentPage--;
			}
		}
	}

	/**
	 * Returns null before any view is created and after onDestroy, so callers must check for null
	 * before sending.
	 */
	public static Handler getHandler(){
		return hand;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the static reference so later senders cannot reach this destroyed fragment's
		// handler.
		hand = null;
	}
	

}
