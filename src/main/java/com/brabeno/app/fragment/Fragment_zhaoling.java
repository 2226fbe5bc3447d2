/*
 * Shows a searchable, paged list of lost-and-found posts loaded over HTTP. onCreateView inflates
 * the layout and binds the views, attaches the adapter, and loads page 1; typing in the search box
 * reloads page 1 with the new text. getDatas builds the GET query and parses the reply into
 * LostBean objects. A refresh replaces the rows in mlist, while a load-more appends to them. The
 * page counters and the isRefresh/isLoadMore flags are shared between the pull callbacks and the
 * response callbacks. A static Handler lets other code trigger a refresh by sending message 100.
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

import com.lidroid.xutils.HttpUtils;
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

/**
 * Registering as IXListViewListener makes the list's pull-down gesture call onRefresh and its
 * pull-up gesture call onLoadMore.
 */
public class Fragment_zhaoling extends BaseFragment implements XSwipeMenuListView.IXListViewListener{
    private static final String TAG = "Fragment_zhaoling";
	View view;
	/**
	 * Static so other code can reach it through getHandler without a fragment reference; it holds
	 * the handler of the most recently created view and is set to null in onDestroy.
	 */
	static ShiwuzhaolingHand hand;
	XSwipeMenuListView mlistview;
	EditText sousuo;
	ImageView shiwuzhaoling_xinzeng;
	/**
	 * The adapter reads this list directly, so each change to it is followed by
	 * notifyDataSetChanged.
	 */
	List<LostBean> mlist=new ArrayList<LostBean>();
	Adapter_swzl adapter;
	LayoutInflater inflater1;
		/**
		 * onLoadMore raises this value before the request is sent, and each failure path lowers it
		 * again; a successful reply overwrites it with the server's curPage.
		 */
		private int currentPage = 1;//当前要上拉 刷新或者加载的页码
		private boolean isRefresh = false;
		private boolean isLoadMore = false;
		/**
		 * Starts at 1 and is replaced by the body's totalPage on each successful reply; onLoadMore
		 * refuses to go past it.
		 */
		private int totalPage = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.listview,container,false);
		hand = new ShiwuzhaolingHand();
		init();
		adapter = new Adapter_swzl();
		inflater1 = LayoutInflater.from(getActivity());
		mlistview.setAdapter(adapter);
        sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts from page 1 as a refresh, so the reply replaces the list
                // instead of appending to it; an empty box searches with no keyword.
                currentPage = 1;
                isRefresh = true;
                if(s.length() > 0) {
                    getDatas(s.toString(), currentPage);
                }else {
                    getDatas("", currentPage);
                }
            }
        });
		// The first load runs with isRefresh false, so its reply is appended to the still-empty
		// list.
		getDatas("", currentPage);
		return view;
	}
	/**
	 * Must run after the layout is inflated, because every view is looked up inside it.
	 */
	public void init() {
		sousuo=(EditText)view.findViewById(R.id.sousuo);
		mlistview=(XSwipeMenuListView)view.findViewById(R.id.shiwuzhaolinglist);
		mlistview.setPullRefreshEnable(true);
		mlistview.setPullLoadEnable(true);
		mlistview.setXListViewListener(this);
		sousuo=(EditText)view.findViewById(R.id.sousuo);
		shiwuzhaoling_xinzeng=(ImageView)view.findViewById(R.id.shiwuzhaoling_xinzeng);
	}

	/**
	 * Builds the rows from mlist, reusing recycled row views when the list supplies them.
	 */
	class Adapter_swzl extends BaseAdapter{
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_pic)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_pic)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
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
			// Recycled rows keep the previous item's text and visibility, which is why every field
			// and visibility below is set on each call.
			if(convertView==null){
				convertView = inflater1.inflate(R.layout.avtivity_awzl_item, null);
			}
			TextView type=(TextView)convertView.findViewById(R.id.type);//类型
			TextView title=(TextView)convertView.findViewById(R.id.title);//物品名称
			TextView terminatedTv = (TextView) convertView.findViewById(R.id.close_reason_tv);
			TextView desc=(TextView)convertView.findViewById(R.id.desc);//描述内容
			TextView school=(TextView)convertView.findViewById(R.id.school);//学校
			TextView pinglun=(TextView)convertView.findViewById(R.id.pinglun);//评论数量
			TextView time=(TextView)convertView.findViewById(R.id.time);//时间
			ImageView img=(ImageView)convertView.findViewById(R.id.img);//图片
			// Type "0" shows the 报失 label in the juse color; any other value shows 招领 in
			// lightgreen.
			if(mlist.get(position).getType().equals("0")){
				type.setText("报失");
				type.setBackgroundColor(getResources().getColor(R.color.juse));
			}else{
				type.setText("招领");
				type.setBackgroundColor(getResources().getColor(R.color.lightgreen));
			}
			
			LostBean bean= mlist.get(position);
			title.setText(bean.getLostName() == null ? "" : bean.getLostName());
			String status = bean.getStatus();//状态为"1"时显示关闭标记
			// Only status "1" shows the closed marker; null, empty or any other value hides it.
			if (status != null && !"".equals(status)) {
			    if(status.equals("1")) {
			        terminatedTv.setVisibility(View.VISIBLE);
			    }else {
			        terminatedTv.setVisibility(View.GONE);
			    }
			}else {
			    terminatedTv.setVisibility(View.GONE);
			}
			desc.setText(bean.getContent() == null ? "" : bean.getContent());
			// With no index college selected, the row adds the poster's college name after the
			// nickname, for example "nick|collegeName".
			if (AppConstants.indexCollegeId==null 
					|| "".equals(AppConstants.indexCollegeId)) {
				school.setText(mlist.get(position).getNickName() + "|" +  mlist.get(position).getCollegeName());
			}else{
				school.setText(mlist.get(position).getNickName());
			}
			
			pinglun.setText(bean.getCommentCount()+"条评论");
			time.setText(TimeUtils.getBeforeTimeFromNow(bean.getCreateTime()));
			// Only the small variant of the first image is shown; rows without images hide the
			// ImageView.
			if(bean.getImage() != null && bean.getImage().size()>0){
                ImageDetail small  = bean.getImage().get(0).getSmall();
                String url = small != null ? small.getUrl() : null;
				System.out.println("=============="+"图片路径"+"===================="+url);
                img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(url,img, App.getImageLoaderDisplayOpition());
			}else {
                img.setVisibility(View.GONE);
            }
			// The listener is set again on every bind so that position refers to the item the row
			// now shows; the bean passed to putExtra must be Serializable or Parcelable.
			convertView.setOnClickListener(new View.OnClickListener() {
				/**
				 * 点击条目  跳转详情界面
				 */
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
	
	/**
	 * 获取接口数据
	 * @param keyword
	 * @param cp
	 */
	public void getDatas(String keyword, int cp){
		// When offline, no request is sent; the pull indicators are stopped and the load-more page
		// bump is undone.
		if(NetworkState.hasInternet(getActivity())){
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.Shiwuzhaoling_list;
			
			// userId is added only when checkUserState reports a user.
			if(checkUserState()){
				params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			}
			// collegeId comes from indexCollegeId when it is set, and from the logged-in user's
			// college otherwise.
			if (AppConstants.indexCollegeId == null 
					|| "".equals(AppConstants.indexCollegeId)) {
				params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			} else {
				params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			}
			if(keyword != null && !"".equals(keyword)){
				params.addQueryStringParameter("lostName", keyword);
			}
			params.addQueryStringParameter("type", "1");
			params.addQueryStringParameter("curPage", cp+"");
			
			LogForYJP.i(TAG, "getDatas: " + url);
			LogForYJP.log(params);
			HttpUtils http = HttpTools.getHttpUtils();
			// Snapshot of the refresh flag at send time; the success branch uses it to decide
			// whether to clear the list.
			final boolean refresh = isRefresh;
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
	            public void onSuccess(ResponseInfo<Object> responseInfo) {
					stopProcess();
					String json = responseInfo.result.toString();
					LogForYJP.i(TAG, "onSuccess: "+ json);
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(json);
						// A reply counts as success only with code 200 and a body; getInt throws
						// if curPage or totalPage is absent, which sends control to the catch
						// block.
						if(jsonObject.optInt("code") == 200 && jsonObject.has("body")){
							JSONObject bodyObj = jsonObject.getJSONObject("body");
							currentPage = bodyObj.getInt("curPage");
							totalPage = bodyObj.getInt("totalPage");
							List<LostBean> pcList = JSONBuilder.getBuilder().jsonToObjects(bodyObj.get("list").toString(), LostBean.class);
							// Clearing before the append makes the new first page replace the old
							// rows. For example, 20 old rows plus a refresh reply of 10 leave 10
							// rows.
							if(refresh){
								isRefresh = false;
								mlistview.stopRefresh();
								mlist.clear();
								adapter.notifyDataSetChanged();
							}
							if(isLoadMore){
								isLoadMore =false;
								mlistview.stopLoadMore();
							}
							// An empty page adds nothing; a refresh has already notified after clearing.
							if(pcList!=null && pcList.size() > 0){
								mlist.addAll(pcList);
								adapter.notifyDataSetChanged();
							}
						} else {
							if(isRefresh){
								isRefresh = false;
								mlistview.stopRefresh();
								mlist.clear();
								adapter.notifyDataSetChanged();
							}
							if(isLoadMore){
								isLoadMore =false;
								mlistview.stopLoadMore();
								currentPage--;
							}
							showCustomToast("获取数据失败,"+jsonObject.optInt("code")+":"+jsonObject.getString("message"));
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
							isLoadMore =false;
							mlistview.stopLoadMore();
							currentPage--;
						}
						showCustomToast("获取数据失败,"+e.getMessage());
					}
				}
	            
	            // On a network failure, a refresh only stops its indicator and keeps the existing
	            // rows.
	            @Override
	            public void onFailure(HttpException error, String msg) {
	            	stopProcess();
	                showCustomToast("获取数据失败,"+error.getMessage());
	                if(isRefresh){
						isRefresh = false;
						mlistview.stopRefresh();
					}
					if(isLoadMore){
						isLoadMore =false;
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
				isLoadMore =false;
				mlistview.stopLoadMore();
				currentPage--;
			}
		}
	}
	
	
	/**
	 * Returns null before the first onCreateView and after onDestroy.
	 */
	static public Handler getHandler() {
		return hand;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		hand = null;
	}
	/**
	 * Created in onCreateView, so it handles messages on the main thread; only what == 100 has an
	 * effect, and it reloads page 1.
	 */
	class ShiwuzhaolingHand extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 int type = msg.what;
			System.out.println("==============type====================="+type);
			if(type==100){
				onRefresh();
			}
		}
	}
	/**
	 * 上拉下拉回调
	 */
	@Override
	public void onRefresh() {
		// Reloads page 1 with the current search text, so the reply replaces the list.
		isRefresh = true;
		currentPage = 1;
		String kw = sousuo.getText().toString();
		getDatas(kw == null ? "" : kw, currentPage);
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// The page is raised first and then checked. For example, with totalPage 3 and currentPage
		// 3, it becomes 4, which is over the limit, so it goes back to 3, shows a toast, and stops
		// the footer without a request.
		currentPage ++;
		if(currentPage > totalPage){
			showCustomToast("没有更多数据了");
			currentPage --;
			isLoadMore = false;
			mlistview.stopLoadMore();
			return;
		}
		
		String kw = sousuo.getText().toString();
		getDatas(kw == null ? "" : kw, currentPage);
	}
}
