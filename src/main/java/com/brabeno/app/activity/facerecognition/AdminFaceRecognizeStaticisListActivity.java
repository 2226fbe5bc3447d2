/*
 * Shows face-collection counts for one college, one row per member group, and opens a per-group
 * user list when a row is tapped. onCreate binds the views and titles the screen from the
 * collegeId intent extra. It then builds the adapter and fills list2 with four fixed FUser groups,
 * which OrgPeopleAdapter renders. Pull-to-refresh and load-more only adjust paging state and stop
 * the list's indicators. getFileShareList fetches FaceMachine records over HTTP into list, and
 * uses currentPage, isRefresh and isLoadMore to decide whether results replace or extend the list
 * and how to roll back.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMachine;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdminFaceRecognizeStaticisListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	
	@Bind(R.id.titleTxt) TextView titleTxt;
	@Bind(com.brabeno.app.R.id.tv_title2) TextView tv_title2;
	@Bind(com.brabeno.app.R.id.right_text) TextView right_text;
	@Bind(com.brabeno.app.R.id.leftButton) ImageButton leftButton; 
	
	@Bind(com.brabeno.app.R.id.listView) XSwipeMenuListView listView;
	
	/**
	 * FaceMachine records filled by getFileShareList; the adapter below reads list2, not this
	 * list.
	 */
	private List<FaceMachine> list = new ArrayList<FaceMachine>();
	/**
	 * Rows shown by OrgPeopleAdapter in insertion order, filled by getFUsers.
	 */
	private List<FUser> list2 = new ArrayList<FUser>();
	private OrgPeopleAdapter adapter;
	
	/**
	 * currentPage starts at 1 and is reset by onRefresh and raised by onLoadMore. It is lowered
	 * again when a load-more reply is empty or fails.
	 */
	private int currentPage = 1, pageSize = 0, totalPage = 0;
	/**
	 * Mark which pull gesture a pending reply answers; each is cleared once its indicator is
	 * stopped.
	 */
	private boolean isRefresh = false, isLoadMore = false;
	private String collegeId;

	/**
	 * Views must be bound before initTitle touches them, and initViews must create the adapter
	 * before getFUsers adds rows, so the notify call afterwards makes the list draw the four
	 * groups.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.admin_face_recognition_staticis_list);
		ButterKnife.bind(this);
		// Null if the caller passed no extra; it is only used to look up the college name for the
		// second title line.
		collegeId = getIntent().getStringExtra("collegeId");
		initTitle();
		initViews();
		getFUsers();
		adapter.notifyDataSetChanged();
	}

	/**
	 * right_text gets a click listener but stays GONE, so it takes no taps unless it is made
	 * visible.
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("人脸采集");
		// 0xffffffff is opaque white in ARGB.
		titleTxt.setTextColor(0xffffffff);
		leftButton.setOnClickListener(this);
		
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("测试");
		right_text.setTextColor(0xffffffff);
		right_text.setTextSize(14);
		
		tv_title2.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));
	}
	
	/**
	 * Enables pull-to-refresh but not load-more, and routes both gestures to this activity's
	 * onRefresh and onLoadMore.
	 */
	private void initViews() {
        listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		adapter = new OrgPeopleAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			@Override
			public void onItemClick(AdapterView<?> parentView, View view, int position,
									long id) {
				// getItemAtPosition goes through the adapter's getItem, which returns the FUser
				// held in list2.
				FUser fUser = (FUser) parentView.getItemAtPosition(position);

				// Passes the group's type code and its unfaced count to the per-type user list as
				// int extras.
				startActivity(new Intent(AdminFaceRecognizeStaticisListActivity.this, AdminFaceRecognizeUserListWithTypeActivity.class)
                        .putExtra("memberType", fUser.getType())
                        .putExtra("unfaced", fUser.getUnfaced())
				);

			}
		});
	}

	/**
	 * Appends four groups with type codes 1, 0, 3 and 4, in that order. Each has a total of 1000,
	 * split into 500 faced and 500 unfaced. A second call would append four more rows.
	 */
	private void getFUsers() {
		FUser f1 = new FUser();
		f1.setName("教职工");
		f1.setAllCount(1000);
		f1.setFaced(500);
		f1.setUnfaced(500);
		f1.setType(1);

		FUser f2 = new FUser();
		f2.setName("学生");
		f2.setAllCount(1000);
		f2.setFaced(500);
		f2.setUnfaced(500);
		f2.setType(0);

		FUser f3 = new FUser();
		f3.setName("校友");
		f3.setAllCount(1000);
		f3.setFaced(500);
		f3.setUnfaced(500);
		f3.setType(3);

		FUser f4 = new FUser();
		f4.setName("家属");
		f4.setAllCount(1000);
		f4.setFaced(500);
		f4.setUnfaced(500);
		f4.setType(4);

		list2.add(f1);
		list2.add(f2);
		list2.add(f3);
		list2.add(f4);
	}
	
	/**
	 * super.onClick runs first so NormalActivity's own handling is kept; the back button closes
	 * this screen and right_text opens TestActivity.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.brabeno.app.R.id.leftButton:
			finish();
			break;
		case com.brabeno.app.R.id.right_text:
			startActivity(new Intent(this, TestActivity.class));
			break;
		default:
			break;
		}
	}
	

	/**
	 * Shows a progress indicator, then sends a GET with the signed-in user's userId, tokenId and
	 * collegeId from AppConstants; both callbacks hide the indicator again.
	 */
	private void getFileShareList(int page, String fileShareAuthority) {
		
		showProcess();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FACE_MACHINE_LIST,
                requestParams, new RequestCallBack<String>() {

					@Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jobj = new JSONObject(responseInfo.result);
                            int code = jobj.getInt("code");
                            // Only a 200 code with a body is parsed; any other code falls to the
                            // rollback branch below.
                            if (code == 200 && jobj.has("body")) {
                                List<FaceMachine> temps = JSONBuilder.getBuilder().jsonToObjects(jobj.optString("body"), FaceMachine.class);
                                // With rows, a refresh replaces list and a load-more appends to
                                // it; each clears its flag after stopping its indicator.
                                if (temps != null && temps.size() > 0) {
                                    // 刷新
                                    if (isRefresh) {
                                        list.clear();
                                        list.addAll(temps);
                                        listView.stopRefresh();
                                        isRefresh = false;

                                    }
                                    // 加载更多
                                    if (isLoadMore) {
                                        list.addAll(temps);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // 刷新
                                    if (isRefresh) {
                                        listView.stopRefresh();
                                        isRefresh = false;
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    // 加载更多
                                    if (isLoadMore) {
                                        // onLoadMore raised currentPage before the request, so
                                        // stepping it back makes the next load-more ask for the
                                        // same page again. Example: page 2 comes back empty and
                                        // currentPage returns to 1.
                                        currentPage--;
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                // 刷新
                                if (isRefresh) {
                                    listView.stopRefresh();
                                    isRefresh = false;
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // 加载更多
                                if (isLoadMore) {
                                    currentPage--;
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }

                            }
                        } catch (Exception e) {
                            // 刷新
                            if (isRefresh) {
                                // A parse error is handled like an empty reply: a refresh clears
                                // the list, and a load-more rolls its page back.
                                listView.stopRefresh();
                                isRefresh = false;
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // 加载更多
                            if (isLoadMore) {
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                        }
                    }


                    // A network failure gets the same rollback as a bad response; here stopProcess
                    // runs last rather than first.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 刷新
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // 加载更多
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                    }
                });
	}

	/**
	 * Draws list2. getItemId returns 0 for every position, so item ids do not tell rows apart.
	 */
	class OrgPeopleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list2.size();		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// When a row view is recycled, this fresh holder is replaced by the tagged one, so
			// findViewById runs only for newly inflated rows.
			ViewHolder holder = new ViewHolder();
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.face_user_statics_item, parent, false);
				holder.sort_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_tv);
				holder.name_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.name_tv);
				holder.ip_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.ip_tv);
				holder.count_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.count_tv);

				convertView.setTag(holder);
			}

			FUser f = list2.get(position);
			holder.sort_tv.setText(f.getName());
			// Counts are joined with an empty string because TextView.setText(int) would treat the
			// number as a string resource id. sort_tv shows the group name, name_tv the total,
			// ip_tv the faced count and count_tv the unfaced count.
			holder.name_tv.setText(f.getAllCount() + "");
			holder.ip_tv.setText(f.getFaced() + "");
			holder.count_tv.setText(f.getUnfaced() + "");

			return convertView;
		}

		class ViewHolder {
			public TextView sort_tv, name_tv, ip_tv, count_tv;
		}
	}

	/**
	 * Without network it only shows a toast; either way the header stops spinning at once.
	 */
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(AdminFaceRecognizeStaticisListActivity.this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Resets the page only while online.
			currentPage = 1;
		}
		// The rows are the fixed groups of list2 and nothing is fetched, so the header is stopped
		// here.
		listView.stopRefresh();
	}

	/**
	 * Online, once currentPage has reached totalPage it stops the footer and shows a last-page
	 * toast. Otherwise it sets isLoadMore and advances currentPage, which an empty or failed
	 * getFileShareList reply would undo.
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(AdminFaceRecognizeStaticisListActivity.this)) {
			showCustomToast("当前无可用网络");
		} else {
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listView.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				currentPage++;
			}
		}
		
	}



	/**
	 * One member group row: a display name, the total, faced and unfaced counts, and the type code
	 * passed on when the row is tapped.
	 */
	class FUser {
		String name;
		int allCount;
		int faced;
		int unfaced;
		int type;


		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAllCount() {
			return allCount;
		}

		public void setAllCount(int allCount) {
			this.allCount = allCount;
		}

		public int getFaced() {
			return faced;
		}

		public void setFaced(int faced) {
			this.faced = faced;
		}

		public int getUnfaced() {
			return unfaced;
		}

		public void setUnfaced(int unfaced) {
			this.unfaced = unfaced;
		}
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

	}
}
