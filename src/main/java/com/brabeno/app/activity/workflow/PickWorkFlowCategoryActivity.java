/*
 * Shows a paged list of archive catalogs fetched from the server in a swipe-menu list, and lets
 * the user add, rename or delete catalogs through dialogs that each send a POST and reload the
 * first page on success. Tapping a row either returns the chosen catalog to the caller or, when
 * the "move" extra is true, posts a move of the passed UcWorkflow into that catalog and finishes
 * on success. catalogList backs the adapter. isRefresh and isLoadMore tell the list callback
 * whether to replace or append rows and which list indicator to stop. currentPage is advanced
 * before a load-more request and stepped back when that page comes back empty or fails.
 */
package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowCatalog;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PickWorkFlowCategoryActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.leftButton)
	ImageButton leftButton;//顶部返回按钮
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;//标题
	@Bind(R.id.right_text)
	TextView right_text;//顶部右侧保存按钮
	@Bind(R.id.gridview)
	XSwipeMenuListView listview1;//展示列表
	@Bind(R.id.add_btn)
    Button add_btn;//新增按钮
	/**
	 * Reads catalogList directly, so any change to the list needs notifyDataSetChanged on this
	 * adapter.
	 */
	CategoryAdapter adapter1;
	/**
	 * Replaced on refresh and appended to on load more; swipe-menu positions index straight into
	 * it.
	 */
	private List<UcWorkflowCatalog> catalogList = new ArrayList<UcWorkflowCatalog>();
	/**
	 * A 1-based page number. For example, if loading page 3 fails it returns to 2, so the next
	 * load more asks for page 3 again.
	 */
	private int currentPage=1;
	private int pageSize=0;
	/**
	 * Only a value above zero turns on the last-page check in onLoadMore.
	 */
	private int totalPage=0;
	/**
	 * Set by onRefresh and cleared by the list callback once it has replaced the rows and stopped
	 * the refresh header.
	 */
	private boolean isRefresh = false;
	/**
	 * Set by onLoadMore and cleared by the list callback once it has appended the rows or rolled
	 * back currentPage.
	 */
	private boolean isLoadMore = false;
	/**
	 * Read from the "move" intent extra, false when absent; it picks between moving ucWorkflow and
	 * returning the tapped catalog.
	 */
	private boolean move;
	/**
	 * May be null when the extra is absent; it is only dereferenced when move is true.
	 */
	private UcWorkflow ucWorkflow;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the annotated views, and
        // initTitle and initView need those fields bound.
        this.setContentView(R.layout.work_flow_archive_category_layout);
        //生成注解关联的对象
        ButterKnife.bind(this);
        move = getIntent().getBooleanExtra("move", false);
		ucWorkflow = (UcWorkflow) getIntent().getSerializableExtra("ucWorkflow");
        initTitle();
        initView();
		// Starts the first page load, or shows the no-network toast.
		onRefresh();
    }

    private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("归档目录选择");
		titleTxt.setTextColor(Color.WHITE);
		// Clicks on leftButton and right_text go to this activity's onClick.
		leftButton.setOnClickListener(this);

		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);

	}

	private void initView() {
		adapter1 = new CategoryAdapter();
		listview1.setAdapter(adapter1);
		// Pull-down calls onRefresh and pull-up calls onLoadMore, through the listener registered
		// below.
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Adds two 120dp items to every row: edit at index 0, then delete at index 1.
			// onMenuItemClick switches on that order.
			@Override
			public void create(SwipeMenu menu) {
				// create "edit" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor(
						"#33d359")));
				// set item width
				openItem.setWidth(dp2px(120));
				// set item title
				openItem.setTitle("编辑");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(getResources().getColor(R.color.white));
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor(
						"#f84f46")));
				// set item width
				deleteItem.setWidth(dp2px(120));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(getResources().getColor(R.color.white));
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		listview1.setMenuCreator(creator);

		listview1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index follows the order in which the menu creator added the items.
				switch (index) {
					case 0:
						final UcWorkflowCatalog ucWorkflowCatalog = catalogList.get(position);

						// The dialog is prefilled with the current name. Empty input only shows a
						// toast; otherwise editCategory sends the new name and reloads on success.
						SimpleInputDialog(context, "编辑类目", null, ucWorkflowCatalog.getCatalog(), new OnDialogClick() {
							@Override
							public void onClick(String str) {
								if (TextUtils.isEmpty(str)) {
									showCustomToast("类目名称不能为空");
								} else {
									editCategory(ucWorkflowCatalog.getId(), str);
								}
							}
						}, -1, 15);
						break;
					case 1:
						final UcWorkflowCatalog ucWorkflowCatalogDelete = catalogList.get(position);
						String[] others = {"确定"};
						// Holds a cancel button and one other button. In the callback, position 0
						// is the first of the others, the confirm button, and it shadows the outer
						// row position.
						AlertView mAlertView = new AlertView("删除类目", "确定要删除类目?", "取消", others, null, PickWorkFlowCategoryActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								if (position == 0) {
									deleteCategory(ucWorkflowCatalogDelete.getId());
								}
							}
						});
						mAlertView.show();
						break;
				}
			}
		});

		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In move mode this sends the workflow's id, its current catalog and the tapped
				// catalog. Otherwise the tapped catalog goes back to the caller as the "category"
				// extra with RESULT_OK.
				UcWorkflowCatalog item = (UcWorkflowCatalog) parent.getItemAtPosition(position);
				if (move) {
					moveCategory(ucWorkflow.getId(), ucWorkflow.getCatalogId(), item.getId());
				} else {
					Intent intent = new Intent();
					intent.putExtra("category", item);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		add_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the ids below are matched.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.add_btn:
				// The add dialog starts empty with a hint, and an empty name is rejected before
				// any request.
				SimpleInputDialog(context, "添加类目", "请输入类目名称", "", new OnDialogClick() {
					@Override
					public void onClick(String str) {
						if (TextUtils.isEmpty(str)) {
							showCustomToast("类目名称不能为空");
						} else {
							addCategory(str);
						}
					}
				}, -1, 15);
				break;
			case R.id.leftButton:
			// Finishes without setResult, so the caller gets the default cancelled result.
			finish();
			break;

		}
	}

	//展示归档目录列表
	private void getArchivedCategoryList(String startTime, String endTime, int curPage, String catalog) {
		// A non-empty startTime or endTime is sent with "-01" appended, and empty ones are left
		// out, as is an empty catalog. Every caller here passes empty strings for all three.
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		// userId here comes from TOKENINFO, while the add, edit, delete and move requests take it
		// from USERINFO.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage",curPage+"");
		params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
		if (!TextUtils.isEmpty(startTime)) params.addQueryStringParameter("startTime", startTime+"-01");
		if (!TextUtils.isEmpty(endTime)) params.addQueryStringParameter("endTime", endTime+"-01");
		if (!TextUtils.isEmpty(catalog)) params.addQueryStringParameter("search", catalog);

		HttpUtils hu = HttpTools.getHttpUtils();
		hu.send(HttpRequest.HttpMethod.GET, Config.GET_ARCHIVE_CATEGORY_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// Rows are read only when code is 200 and a body key is present; any other
					// code falls to the error branch.
					if (object.getInt("code") == 200 && object.has("body")) {

						JSONBuilder jb = JSONBuilder.getBuilder();

						List<UcWorkflowCatalog> ucWorkflowCatalogs = jb.jsonToObjects(object.optString("body"), UcWorkflowCatalog.class);
						if(ucWorkflowCatalogs != null && ucWorkflowCatalogs.size() > 0){
							// The two flags are checked on their own: refresh replaces the rows,
							// and load more appends them.
							if (isRefresh) {
								catalogList.clear(); //清空列表数据
								catalogList.addAll(ucWorkflowCatalogs); //添加新数据
								listview1.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore) {
								catalogList.addAll(ucWorkflowCatalogs);
								listview1.stopLoadMore();
								isLoadMore = false;
							}
							adapter1.notifyDataSetChanged();
						}else{
							// An empty page clears the list on refresh. On load more it steps
							// currentPage back, so the same page is asked for next time.
							if (isRefresh) {
								catalogList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore) {
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}
							adapter1.notifyDataSetChanged();
						}
					} else {
						// The server's message is shown, then the same cleanup as for an empty
						// page runs.
						showCustomToast(object.optString("message"));//显示错误提示
						if (isRefresh) {
							catalogList.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore) {
							currentPage--;
							listview1.stopLoadMore();
							isLoadMore = false;
						}
						adapter1.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// A parse error, or a missing code key (getInt throws), gets the same cleanup
					// as a failed request.
					e.printStackTrace();
					showCustomToast("出现未知错误");
					if (isRefresh) {
						catalogList.clear();
						listview1.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore) {
						currentPage--;
						listview1.stopLoadMore();
						isLoadMore = false;
					}
					adapter1.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure resets the indicators and flags the same way as the other
				// failure paths.
				stopProcess();
				showCustomToast("查询失败，请重试");//提示查询失败
				if (isRefresh) {
					catalogList.clear();
					listview1.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore) {
					currentPage--;
					listview1.stopLoadMore();
					isLoadMore = false;
				}
				adapter1.notifyDataSetChanged();
			}
		});
	}

	//添加归档目录
	private void addCategory(String categoryName) {
		// Sends the name as a query parameter. On code 200 it calls onRefresh, which reloads from
		// page 1 and drops any later pages already loaded.
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		rp.addQueryStringParameter("catalog", categoryName);

		HttpUtils hu = HttpTools.getHttpUtils();
		showProcess();
		hu.send(HttpRequest.HttpMethod.POST, Config.CREATE_ARCHIVE_CATEGORY, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String json = responseInfo.result;
				JSONObject jo = null;
				try {
					jo = new JSONObject(json);
					if (jo.getInt("code") == 200) {
						showCustomToast("操作成功");
						onRefresh();
					} else {
						// Shows the server's code and message. A reply that cannot be parsed is
						// only logged, with no toast.
						showCustomToast("操作失败：" + jo.getInt("code") + "=" + jo.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败：" + s);
			}
		});
	}

	//编辑归档目录
	private void editCategory(String catalogId, String categoryName) {
		// Sends the catalog id and its new name, then handles the reply the same way addCategory
		// does.
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		rp.addQueryStringParameter("catalogId", catalogId);
		rp.addQueryStringParameter("newCatalog", categoryName);

		HttpUtils hu = HttpTools.getHttpUtils();
		showProcess();
		hu.send(HttpRequest.HttpMethod.POST, Config.EDIT_ARCHIVE_CATEGORY, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String json = responseInfo.result;
				JSONObject jo = null;
				try {
					jo = new JSONObject(json);
					if (jo.getInt("code") == 200) {
						showCustomToast("操作成功");
						onRefresh();
					} else {
						showCustomToast("操作失败：" + jo.getInt("code") + "=" + jo.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败：" + s);
			}
		});
	}

	//删除归档目录
	private void deleteCategory(String catalogId) {
		// Sends only the catalog id; on code 200 the list reloads from page 1.
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		rp.addQueryStringParameter("catalogId", catalogId);

		HttpUtils hu = HttpTools.getHttpUtils();
		showProcess();
		hu.send(HttpRequest.HttpMethod.POST, Config.DELETE_ARCHIVE_CATEGORY, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String json = responseInfo.result;
				JSONObject jo = null;
				try {
					jo = new JSONObject(json);
					if (jo.getInt("code") == 200) {
						showCustomToast("操作成功");
						onRefresh();
					} else {
						showCustomToast("操作失败：" + jo.getInt("code") + "=" + jo.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败：" + s);
			}
		});
	}

	//将归档项移动到目标目录
	private void moveCategory(String id, String fromCatalogId, String toCatalogId) {
		// Sends the workflow id with its source and target catalog ids.
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		rp.addQueryStringParameter("id", id);
		rp.addQueryStringParameter("fromCatalogId", fromCatalogId);
		rp.addQueryStringParameter("toCatalogId", toCatalogId);

		HttpUtils hu = HttpTools.getHttpUtils();
		showProcess();
		hu.send(HttpRequest.HttpMethod.POST, Config.MOVE_ARCHIVED, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String json = responseInfo.result;
				JSONObject jo = null;
				try {
					jo = new JSONObject(json);
					if (jo.getInt("code") == 200) {
						showCustomToast("操作成功");
						// On success the activity finishes instead of refreshing, with no result
						// set.
						finish();
					} else {
						showCustomToast("操作失败：" + jo.getInt("code") + "=" + jo.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败：" + s);
			}
		});
	}

	/**
	 * Backed by catalogList, and getItemId returns the row position.
	 */
	class CategoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return catalogList.size();
		}

		@Override
		public Object getItem(int position) {
			return catalogList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled convertView is reused, and the TextView is looked up again on each
				// call.
				convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_category_item_layout, null);
			}
			TextView categoryView = (TextView) convertView.findViewById(R.id.category_tv);
			UcWorkflowCatalog catalog = catalogList.get(position);
			String categoryName = catalog.getCatalog();
			catalog.getWorkflowCount();
			categoryView.setText(categoryName);
			return convertView;
		}
		
	}
	
	@Override
	public void onRefresh() {
		isRefresh = true;
		// The page is reset to 1 before the network check, so it is 1 even when no request is
		// made.
		currentPage = 1;
		
		// With no network the toast is shown, no request is made and the refresh header is stopped.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
			isRefresh = false;
		} else {
			getArchivedCategoryList("","", currentPage, "");
		}
	}

	@Override
	public void onLoadMore() {
		// With no network only a toast is shown, and currentPage stays as it is.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// No request is made once currentPage reaches a known totalPage, and the indicator is
			// stopped right away.
			if(totalPage > 0 && currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				isLoadMore = false;
			} else {
				// The flag and the page step are set before the request, so the callback appends
				// the rows or rolls currentPage back.
				isLoadMore = true;
				currentPage++;
				getArchivedCategoryList("","", currentPage, "");
			}
		}
	}
	
}
