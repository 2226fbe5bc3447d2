/*
 * Shows the teacher categories of one college in a pull-to-refresh swipe list and lets the user
 * add, rename, delete and batch-edit them over HTTP. onCreate reads collegeId from the launching
 * intent and calls getData, which fetches categories and appends them to the shared list field
 * that the adapter, the swipe menu, the edit-mode text watchers and the batch update all read. The
 * three write methods send tokenId and userId from AppConstants.TOKENINFO and, when the server
 * returns code 200, call onRefresh. onRefresh sets isRefresh, so the next successful fetch
 * replaces the list instead of appending to it. A broadcast carrying UPDATE_LIST_ACTION, or a
 * RESULT_OK return from the per-category screen, triggers the same refresh.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeTeacherCategory;
import com.brabeno.app.model.CollegeTeacherCategoryListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for its buttons and as the pull-to-refresh and load-more listener of the
 * swipe list.
 */
public class TeachsActivity extends NormalActivity implements View.OnClickListener,
		XSwipeMenuListView.IXListViewListener {

	/**
	 * Action name the inner receiver filters on; sending a broadcast with it makes this screen
	 * reload its categories.
	 */
	public static String UPDATE_LIST_ACTION = "com.ydt.app.update.category.list.action";
	private Context mContext;
	private XSwipeMenuListView listView;
	private TextView addTeacherText;
	private CatogryAdapter adapter;
	/**
	 * Rows shown by the adapter, in server order; getData fills it, and edit-mode watchers rename
	 * its entries in place before doUpdate sends the whole list.
	 */
	private List<CollegeTeacherCategory> list = new ArrayList<CollegeTeacherCategory>();
	/**
	 * Set by onRefresh and cleared after the next successful fetch has emptied the list; a failed
	 * fetch leaves it set, so the following success still clears first.
	 */
	private boolean isRefresh = false;
	private TextView btn_multiple_modify;
	private UpdateCategoryBroadcast receiver;
	/**
	 * College whose categories are listed; it is sent as a query parameter on the fetch,
	 * insert/update and batch requests.
	 */
	private String collegeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachers_layout);
		mContext = this;
		// Read before the first getData call at the end of onCreate, because that request sends it
		// as collegeId.
		this.collegeId = this.getIntent().getStringExtra("collegeId");
		listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
		btn_multiple_modify=(TextView) findViewById(R.id.btn_multiple_modify);
		addTeacherText = (TextView) findViewById(R.id.btn_add_org);
		addTeacherText.setOnClickListener(this);
		// Pull-to-refresh is on and load-more is off, so the list is normally reloaded whole
		// through onRefresh.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new CatogryAdapter();
		listView.setAdapter(adapter);
		// Builds one red delete item, 90dp wide with a white title, for each swiped row; it
		// becomes menu index 0, which the click listener below acts on.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};

		// listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index is the position of the item within the swipe menu; the creator above adds
				// only one item, so index 0 is the delete action.
				switch (index) {
				case 0:
					// delete
					CollegeTeacherCategory category = list.get(position);
					// Deletes on the server by id; the row stays in the list until the refresh
					// that follows a successful delete.
					deleteTeacherCategory(category.getId());
					break;
				case 1:
					break;
				}
			}
		});
		// Empty lastId means the request carries no lastId parameter, so the first page is loaded.
		getData("");
	}
	/**
	 * Reuses one receiver instance and registers it for UPDATE_LIST_ACTION only; it is called from
	 * onResume.
	 */
	private void registerReceiver() {
		if (receiver == null) {
			receiver = new UpdateCategoryBroadcast();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_LIST_ACTION);
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * Only unregisters if a receiver was created; it is called from onDestroy.
	 */
	private void unRegisterReceiver() {
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
		}
	}

	void back() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_org:
			showConfigItemDialog(null);
			break;
		case R.id.btn_multiple_modify:
			// The button label holds the mode: while it reads the edit label, a click enters edit
			// mode; otherwise the click leaves edit mode and first sends the edited list.
			if(btn_multiple_modify.getText().toString().equals("编辑")){
				btn_multiple_modify.setText("完成");
				adapter.setIsEditMode(true);
				adapter.notifyDataSetChanged();
			}else {
				// Sends every entry of list, including names changed by the row text watchers, in
				// one batch request.
				doUpdate(list);
				btn_multiple_modify.setText("编辑");
				adapter.setIsEditMode(false);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Must be set before getData so the success callback clears the old rows before adding the
		// fetched ones.
		isRefresh = true;
		getData("");
	}

	@Override
	public void onLoadMore() {
		// Pages by the id of the last loaded row; with rows A, B and C it sends C's id, and with
		// an empty list it sends no lastId, so the first page is loaded.
		String lastId = "";
		if (list.size() > 0) {
			lastId = list.get(list.size() - 1).getId();
		}
		getData(lastId);
	}

	/**
	 * Checks connectivity first and shows a toast when offline; otherwise it issues the GET, and
	 * its callback stops the progress display and both list animations on success and on failure.
	 */
	private void getData(String lastId) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils hu = HttpTools.getHttpUtils();
			RequestParams rp = HttpTools.getRequestParams();
			rp.addQueryStringParameter("collegeId",collegeId);
			// Null or empty lastId omits the parameter; any other value asks the server for rows
			// after that id.
			if (lastId != null && !"".equals(lastId)) {
				rp.addQueryStringParameter("lastId", lastId);
			}
			hu.send(HttpRequest.HttpMethod.GET, Config.GET_TEACHERS_BY_COLLEGE_ID, rp,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							stopProcess();
							listView.stopRefresh();
							listView.stopLoadMore();
							// Clearing here, inside the callback, keeps the old rows visible until
							// the new data arrives.
							if (isRefresh) {
								list.clear();
								adapter.notifyDataSetChanged();
								isRefresh = false;
							}
							try {

								String data = responseInfo.result.toString();
								JSONObject jb = new JSONObject(data);
								// Only code 200 is treated as data; any other code is shown to the
								// user together with the message field, and the list is left
								// unchanged.
								if (jb.optInt("code") == 200) {
									JSONArray jar = jb.getJSONArray("body");
									Log.i("info", "list->" + jar.toString());
									List<CollegeTeacherCategory> list1 = JSONBuilder
											.getBuilder().jsonToObjects(
													jar.toString(),
													CollegeTeacherCategory.class);
									// An empty or missing page shows the no-more-data toast and
									// keeps the current rows; after a refresh that means the list
									// stays empty.
									if (list1 == null || list1.size() == 0){
										showCustomToast("没有更多数据了");
									} else {
										list.addAll(list1);
										adapter.notifyDataSetChanged();
									}
									if (list.size() > 0) {
										btn_multiple_modify.setVisibility(View.GONE);
									} else {
										btn_multiple_modify
												.setVisibility(View.GONE);
									}
								} else {
									showCustomToast(jb.optInt("code") + " "
											+ jb.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							listView.stopRefresh();
							listView.stopLoadMore();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 显示编辑对话框
	 *
	 * @param e
	 *            为null时表示新增，反之为编辑
	 */
	private void showConfigItemDialog(final CollegeTeacherCategory e) {
		// A null e means the dialog adds a new category; a non-null e pre-fills both fields, and
		// saving writes the new values into that same object.
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.add_teacher_category_layout, null);
		TextView tv_title = (TextView) dialogView
				.findViewById(R.id.edit_title_text);
		final EditText itemSort = (EditText) dialogView
				.findViewById(R.id.item_sort);
		final EditText itemName = (EditText) dialogView
				.findViewById(R.id.item_name);
		if (e == null) {
			tv_title.setText("新增选项");
		} else {
			tv_title.setText("修改选项");
			itemSort.setText(e.getSortNum() + "");
			itemName.setText(e.getName() + "");
		}
		TextView cancelBtn = (TextView) dialogView
				.findViewById(R.id.cancel_button);
		TextView okBtn = (TextView) dialogView.findViewById(R.id.ok_button);
		// Touches outside the dialog do not close it, so it closes only through cancel or a save
		// that passes validation.
		final Dialog reviewDialog = new Dialog(context,
				R.style.Theme_UMDialog);
		reviewDialog.setContentView(dialogView);
		reviewDialog.setCanceledOnTouchOutside(false);
		reviewDialog.show();
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reviewDialog.dismiss();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sort = itemSort.getText().toString().trim();
				String name = itemName.getText().toString().trim();
				// Both fields are trimmed and must be non-empty; on failure a toast is shown and
				// the dialog stays open.
				if (TextUtils.isEmpty(sort)) {
					showCustomToast("排序码不能为空");
					return;
				}
				if (TextUtils.isEmpty(name)) {
					showCustomToast("名称不能为空");
					return;
				}
				if (e == null) {
					CollegeTeacherCategory item = new CollegeTeacherCategory();
					item.setSortNum(Integer.parseInt(sort));
					item.setName(name);
					insertOrUpdateCategory(item);
				} else {
					// Mutates the list entry that was passed in, so the row shows the new values
					// even before the refresh.
					e.setSortNum(Integer.parseInt(sort));
					e.setName(name);
					insertOrUpdateCategory(e);
				}
				reviewDialog.dismiss();
			}
		});
	}

	/**
	 * Wraps the single category in a one-element list inside the list value object and posts it as
	 * JSON to the same endpoint doUpdate uses; the server gets tokenId, userId and collegeId as
	 * query parameters.
	 */
	private void insertOrUpdateCategory(CollegeTeacherCategory e) {
		if (NetworkState.hasInternet(this)) {
			HttpUtils hu = HttpTools.getHttpUtils();
			RequestParams rp = HttpTools.getRequestParams();
			rp.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			rp.addQueryStringParameter("collegeId", collegeId);
			// This local list shadows the field of the same name, so the field's rows are not sent
			// here.
			List<CollegeTeacherCategory> list =new ArrayList<CollegeTeacherCategory>();
			list.add(e);
			CollegeTeacherCategoryListVo collegeTeacherCategoryListVo=new CollegeTeacherCategoryListVo();
			collegeTeacherCategoryListVo.setTeacherCategorys(list);
				try {
					String object = JSONBuilder.getBuilder().toJson(
							collegeTeacherCategoryListVo);
					StringEntity entity = null;
					entity = new StringEntity(object, "utf-8");
					// The JSON body and its content type are attached only if the UTF-8 entity was
					// built; the request below is sent in either case.
					rp.setHeader("Content-Type", "application/json");
					rp.setBodyEntity(entity);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				showProcess();
				hu.send(HttpRequest.HttpMethod.POST,
						Config.INSERT_OR_UPDATE_TEACHER_CATEGORY, rp,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								stopProcess();
								String result = responseInfo.result;
								try {
									JSONObject obj = new JSONObject(result);
									if (obj.getInt("code") == 200) {
										showCustomToast("添加分类成功");
										// Reloads the whole list from the first page so the new or
										// changed category appears as the server stores it.
										onRefresh();
									} else {
										showCustomToast("添加分类失败："
												+ obj.getInt("code") + "====="
												+ obj.getString("message"));
									}
								} catch (Exception e) {
									showCustomToast("添加分类失败：" + e.getMessage());
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								stopProcess();
								showCustomToast("添加分类失败：" + msg);
							}
						});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Sends an HTTP DELETE with the category id as a query parameter, along with tokenId and
	 * userId; on code 200 the list is reloaded.
	 */
	private void deleteTeacherCategory(String categoryId) {
		if (NetworkState.hasInternet(this)) {
			HttpUtils hu = HttpTools.getHttpUtils();
			RequestParams rp = HttpTools.getRequestParams();
			rp.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			rp.addQueryStringParameter("categoryId", categoryId);
			showProcess();
			hu.send(HttpRequest.HttpMethod.DELETE,
					Config.DELETE_TEACHER_CATEGORY_BY_CID, rp,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								// getInt and getString throw if the fields are missing; the catch
								// below turns that into a failure toast.
								if (obj.getInt("code") == 200) {
									showCustomToast("删除分类成功");
									onRefresh();
								} else {
									showCustomToast("删除分类失败："
											+ obj.getInt("code") + "====="
											+ obj.getString("message"));
								}
							} catch (Exception e) {
								showCustomToast("删除分类失败：" + e.getMessage());
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("删除分类失败：" + msg);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * 批量修改学校教师分类
	 */
	private void doUpdate(List<CollegeTeacherCategory> list){
		// Posts the whole list in one JSON body to the insert-or-update endpoint, so every
		// category is sent, whether or not it was changed.
		if (NetworkState.hasInternet(this)) {
			HttpUtils hu = HttpTools.getHttpUtils();
			RequestParams rp = HttpTools.getRequestParams();
			rp.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			rp.addQueryStringParameter("collegeId", collegeId);
			CollegeTeacherCategoryListVo collegeTeacherCategoryListVo=new CollegeTeacherCategoryListVo();
			collegeTeacherCategoryListVo.setTeacherCategorys(list);
			try {
				String object = JSONBuilder.getBuilder().toJson(
						collegeTeacherCategoryListVo);
				StringEntity entity = null;
				entity = new StringEntity(object, "utf-8");
				rp.setHeader("Content-Type", "application/json");
				rp.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			showProcess();
			hu.send(HttpRequest.HttpMethod.POST,
					Config.INSERT_OR_UPDATE_TEACHER_CATEGORY, rp,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								if (obj.getInt("code") == 200) {
									showCustomToast("批量编辑分类成功");
									// Reloads so the rows and their order match what the server
									// saved.
									onRefresh();
								} else {
									showCustomToast("批量编辑分类失败："
											+ obj.getInt("code") + "====="
											+ obj.getString("message"));
								}
							} catch (Exception e) {
								showCustomToast("批量编辑分类失败：" + e.getMessage());
							}
						}

						@Override
						public void onFailure(HttpException error,
											   String msg) {
							stopProcess();
							showCustomToast("批量编辑分类失败：" + msg);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the request code used when a row opens AddSchoolSceneTeachersActivity; only a
		// RESULT_OK return reloads the list.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	/**
	 * Renders the activity's list field directly, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	class CatogryAdapter extends BaseAdapter {
		/**
		 * When true, rows show an editable text field instead of a plain label.
		 */
		private boolean isEditMode=false;
		/**
		 * Also notifies the list view, so rows are redrawn in the new mode.
		 */
		public void setIsEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * Row position doubles as the item id; category ids are not used here.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycles row views; only a view that is not recycled is inflated.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(
						R.layout.teachers_catogry_item_layout, null);
			}
			TextView sortText = (TextView) convertView
					.findViewById(R.id.sort_no_text);
			final EditText catogryEdit=(EditText)convertView.findViewById(R.id.catogry_edit);
			final TextView catogryText = (TextView) convertView
					.findViewById(R.id.catogry_text);
			TextView numText = (TextView) convertView
					.findViewById(R.id.teacher_count_text);
			// The position is stored on the views so the text watcher reads the index the recycled
			// view currently shows, not one captured earlier.
			catogryText.setTag(position);
			catogryEdit.setTag(position);
			final CollegeTeacherCategory category = list.get(position);
			// Edit mode applies to every row except a category whose id is "-1"; that row keeps
			// its read-only label.
			if(isEditMode&&!("-1").equals(list.get(Integer.parseInt(catogryText.getTag().toString())).getId())){
				catogryEdit.setVisibility(View.VISIBLE);
				catogryText.setVisibility(View.GONE);
				catogryEdit.setBackgroundResource(android.R.drawable.edit_text);
				// Each edit is written back into list at the row's tagged position, so doUpdate
				// later sends the new name.
				catogryEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s){
						// An emptied field only shows a toast; the stored name is kept, so an
						// empty name is never written into the list.
						if(TextUtils.isEmpty(s)){
							showCustomToast("分类名称不能为空");
						} else if(!s.toString().equals(list.get(Integer.parseInt(catogryEdit.getTag().toString())).getName())){
							// Only a changed name is written, so setting the field to the current
							// name causes no update.
							CollegeTeacherCategory item = list.get(Integer.parseInt(catogryEdit.getTag().toString()));
							item.setName(s.toString());
							list.set(Integer.parseInt(catogryEdit.getTag().toString()),item);
						}
					}

				});
			}else {
				catogryEdit.setVisibility(View.GONE);
				catogryText.setVisibility(View.VISIBLE);
				catogryEdit.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			}
			// Sort column shows a 1-based position, so the first row shows 1 whatever its stored
			// sortNum is.
			sortText.setText(position + 1 + "");
			catogryText.setText(category.getName() + "");
			// Also fills the edit field, so entering edit mode starts from the current name.
			catogryEdit.setText(category.getName()+"");
			numText.setText(category.getNumberCount() + "");
			// Tapping a row opens the teacher screen for that category with request code 1001,
			// which onActivityResult checks.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TeachsActivity.this,
							AddSchoolSceneTeachersActivity.class);
					intent.putExtra("category", (Serializable) list.get(position));
					startActivityForResult(intent, 1001);
				}
			});
			return convertView;
		}

	}
	/**
	 * Reloads the list when a broadcast with UPDATE_LIST_ACTION arrives.
	 */
	class UpdateCategoryBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UPDATE_LIST_ACTION)) {
				onRefresh();
			}
		}

	}

	@Override
	protected void onResume() {
		// Registration happens on each resume, while unregistration happens only in onDestroy.
		registerReceiver();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unRegisterReceiver();
		super.onDestroy();
	}
}
