/*
 * Shows a paged list of announcements fetched from the server, with pull-to-refresh and load-more,
 * and lets admins open a menu for adding new ones. pageNum and totalPage are shared by getData,
 * onRefresh, onLoadMore and the failure callback. Callers set pageNum before calling getData, and
 * a failed later page moves pageNum back by one. The adapter reads annonceList directly, so
 * getData changes the list and then notifies the adapter. isNeedRefresh makes onResume reload page
 * 1, and isAdmin from the intent controls the send button and the hasDelete extra passed to the
 * detail screen.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldAnnoncementListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener  {
	@Bind(R.id.new_title_layout)
	RelativeLayout newTitleLayout;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
	@Bind(R.id.send_btn)
	Button sendBtn;
	/**
	 * Starts at 1, so the request made from onCreate fetches the first page.
	 */
	private int pageNum = 1;
    /**
     * Replaced by each successful response. Until the first response arrives it stays 1, so
     * load-more shows the no-more-data toast.
     */
    private int totalPage = 1;
    private List<Fangle> annonceList = new ArrayList<Fangle>();
	/**
	 * Because it is public and static, it can be set without a reference to this activity.
	 * onResume clears it and reloads from page 1.
	 */
	public static boolean isNeedRefresh = false;
	private AnnoncementAdapter adapter;
	private boolean isAdmin = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_annoncement_list);
		// Defaults to false when the extra is missing.
		isAdmin = getIntent().getBooleanExtra("isAdmin", false);
		initViews();
		getData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (isNeedRefresh){
			isNeedRefresh = false;
			pageNum = 1;
			getData();
		}
	}
	private void initViews() {
		ButterKnife.bind(this);
		// Only admins get the button made visible. Otherwise it keeps the visibility set in the
		// layout.
		if (isAdmin){
			sendBtn.setVisibility(View.VISIBLE);
		}
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new AnnoncementAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// getItemAtPosition returns the matching annonceList entry through the adapter's
				// getItem.
				Fangle item = (Fangle) (parent.getItemAtPosition(position));
				if (isAdmin) {
					// Only admins get hasDelete set to true.
					startActivity(new Intent(context, FieldAnnoncementDetailActivity.class).putExtra("item", item).putExtra("hasDelete", true));
				} else {
					startActivity(new Intent(context, FieldAnnoncementDetailActivity.class).putExtra("item", item));
				}
			}
		});
	}
	/**
	 * Fetches the page in pageNum. Page 1 replaces the whole list and later pages are appended.
	 */
	private void getData() {
		showProcess();
		String url = Config.VENUE_GET_ANNONCEMENT_LIST;
		RequestParams params = HttpTools.getRequestParams();
		// The query sends the fixed type, the college id from AppConstants and the current pageNum
		// as a string.
		params.addQueryStringParameter("type", "5");
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("pageNum", "" + pageNum);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							Logs.log("get venue annoncement list**************************"+json);
							JSONObject jsonobj = new JSONObject(json);
							// Only a code of 200 counts as success. For example, a response with
							// code 500 and a message shows "500 : message" instead.
							if (jsonobj.has("code") && jsonobj.optInt("code") == 200) {
								JSONObject body;
								if (jsonobj.has("body")) {
									body = jsonobj.getJSONObject("body");
									// optInt gives 0 when totalPage is missing. In that case
									// pageNum < totalPage never holds, so load-more stops
									// advancing.
									totalPage = body.optInt("totalPage");
									// getJSONArray throws if "list" is missing. The catch below
									// then only stops the progress indicator and shows no toast.
									JSONArray array = body.getJSONArray("list");
									List<Fangle> list = JSONBuilder.getBuilder().jsonToObjects(
											array.toString(), Fangle.class);
									// Cleared for the first page even when it is empty, so an empty
									// first page shows an empty list.
									if (pageNum == 1) {
										annonceList.clear();
									}
									if (list != null && list.size() > 0) {
										annonceList.addAll(list);
									}
									// The adapter is notified even when the page adds nothing, so
									// a cleared first page redraws as empty.
									adapter.notifyDataSetChanged();
								}else{
									showCustomToast("没有更多数据了");
								}
							} else if (jsonobj.has("code")&& jsonobj.has("message")) {
								showCustomToast(jsonobj.optInt("code") + " : "
										+ jsonobj.optString("message"));
							} else {
								showCustomToast("获取数据失败");
							}
							// The progress indicator is stopped on every path that throws no
							// exception.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						// Stepping back keeps pageNum on the last loaded page. For example, if
						// page 3 fails, pageNum becomes 2 and the next load-more asks for page 3
						// again. Page 1 is never decremented.
						if (pageNum > 1) {
							pageNum--;
						}
						showCustomToast("获取数据失败，稍后请重试");
					}
				});
	}
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			pageNum = 1;
			// The label shows the time the refresh was started.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// stopRefresh runs as soon as the request is sent, without waiting for the response.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// For example, with pageNum 2 and totalPage 3, page 3 is fetched. Once pageNum reaches
			// 3, the toast is shown instead.
			if (pageNum < totalPage) {
                pageNum+=1;
				getData();
			}else{
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}

	@OnClick({ R.id.send_btn })
	public void onViewClicked(View view) {
			switch (view.getId()) {
			case R.id.send_btn:
				// Repeated quick taps are ignored, so only one menu opens.
				if(UIUtil.isFastDoubleClick()){
					return;
				}
				showAddMenuDialog();
				break;
			}
	}
	private void showAddMenuDialog(){
		// The action sheet offers two choices. Position 0 opens the web-link editor and position 1
		// opens the text-and-image editor.
		new AlertView("选择操作", null, "取消", null, new String[]{"引用外部链接","直接录入图文"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				switch (position){
					case 0:
						Intent intent = new Intent(context,FieldAnnoncementWebLinkAddActivity.class);
						startActivity(intent);
						break;
					case 1:
						startActivity(new Intent(context, FieldAnnoncementAddActivity.class));
						break;
				}

			}
		}).show();

	}
	/**
	 * 通告适配器
	 * */
	public class AnnoncementAdapter extends BaseAdapter {
		/**
		 * Created once in the constructor and reused for every row inflation.
		 */
		private LayoutInflater inflater = null;
		public AnnoncementAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// The count follows annonceList, so any change to the list needs notifyDataSetChanged
			// before the list view sees it.
			return annonceList.size();
		}
		@Override
		public Object getItem(int position) {
			return annonceList.get(position);
		}
		/**
		 * Appends to the shared list without notifying the adapter.
		 */
		public void addItemLast(List<Fangle> datas) {
			annonceList.addAll(datas);
		}
		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the position is the only way to identify a row.
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final Fangle fangle = annonceList.get(position);
			fangle.getUser();
			// New rows are inflated once and their child views are cached in a ViewHolder stored
			// as the tag. Recycled rows read that holder back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.field_annoncement_list_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_imageview);
				holder.imgLay = (LinearLayout) convertView.findViewById(R.id.img_lay);
				holder.tit = (TextView) convertView.findViewById(R.id.tv_name);
				holder.abs = (TextView) convertView.findViewById(R.id.tv_des);
				holder.from = (TextView) convertView
						.findViewById(R.id.tv_schname);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.commentCountTv = (TextView) convertView.findViewById(R.id.comment_count_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tit.setText(fangle.getTitle());
			String abs = fangle.getContent();
			if (!TextUtils.isEmpty(abs)) {
				// Tab characters are shown as four spaces each.
				if (abs.contains("\t")) {
					holder.abs.setText(abs.replaceAll("\t", "    "));
				} else {
					holder.abs.setText(abs);
				}

			}else{
				// Empty or null content shows this fixed label instead.
				holder.abs.setText("【来自网页分享】");
			}
			if (!TextUtils.isEmpty(fangle.getPurposeName())) {
				holder.from.setText(fangle.getPurposeName());
			} else {
				holder.from.setText("");
			}
			holder.time.setText(TimeUtils.getTimeStringFromNow(fangle
					.getCreateTime()));
			// Only the small version of the first image is shown. If that small version is null,
			// displayImage receives a null URL.
			if (fangle.getImage()!=null&&fangle.getImage().length > 0) {
				ImageDetail small = fangle.getImage()[0].getSmall();
				String imgUrl=null;
				 if(small!=null){
					 imgUrl=small.getUrl();
				 }
				ImageLoader.getInstance().displayImage(imgUrl, holder.icon, App.getImageLoaderDisplayOpition());
				holder.imgLay.setVisibility(LinearLayout.VISIBLE);
			} else {
				// Rows without images hide the image area, because a recycled row may still have
				// it visible.
				holder.imgLay.setVisibility(LinearLayout.GONE);
			}
			int commentCount = fangle.getCommentCount();
			holder.commentCountTv.setText(commentCount +"评");
			// Each bind replaces the row's click listener with one that captures this position's
			// item. It passes the item as "fangle" and sets "from" to "list".
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isAdmin) {
						startActivity(new Intent(context, FieldAnnoncementDetailActivity.class).putExtra("fangle", fangle).putExtra("from", "list").putExtra("hasDelete", true));
					} else {
						startActivity(new Intent(context, FieldAnnoncementDetailActivity.class).putExtra("from", "list").putExtra("fangle", fangle));

					}
				}
			});

			return convertView;
		}

		/**
		 * Holds the row's child views so that recycled rows skip findViewById.
		 */
		private class ViewHolder {
			public TextView tit;
			public TextView abs;
			public ImageView icon;
			public LinearLayout imgLay;
			public TextView from;
			public TextView time ;
			public TextView commentCountTv ;

		}
	}
	
}
