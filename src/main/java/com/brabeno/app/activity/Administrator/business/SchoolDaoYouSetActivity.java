/*
 * Manages a two-level list of campus tour spot categories: the left list holds big categories
 * (BodyBean) and the right list holds the small categories (SubListBean) of the selected one.
 * getDatas fetches the whole tree as a SchoolViewBean, keeps it in schoolViewBean and refills both
 * lists, using currentLeftPostion to choose which big category fills the right list. Adding,
 * editing and deleting go through SchoolDaoYouDialog or a confirm dialog. Dialog results come back
 * in onActivityResult, which calls create or upData, and each successful create, update or delete
 * reloads through getDatas. The tv_right button toggles editAble, which decides whether a row
 * click selects a category or opens it for editing.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.SchoolDyCreateBean;
import com.brabeno.app.model.SchoolViewBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 *
 * 校园导游景点设置页
 */
public class SchoolDaoYouSetActivity extends NormalActivity {

	@Bind(R.id.lvLeft)
	XSwipeMenuListView lvLeft;
	@Bind(R.id.lvRight)
	XSwipeMenuListView lvRight;
	@Bind(R.id.tv_right)
	TextView tv_right;
	@Bind(R.id.tv_right2)
	TextView tv_right2;
	private SimpleDaoYouTextAdapter mAdapterLeft;
	private SimpleDaoYouTextSmallAdapter mAdapterRight;
	/**
	 * Backing list of the left adapter; getDatas clears and refills it in place, and then hands it
	 * to the adapter again through setDatas.
	 */
	private List<SchoolViewBean.BodyBean> mDatasLeft = new ArrayList<SchoolViewBean.BodyBean>();
	/**
	 * Small categories of the big category at currentLeftPostion; refilled on each left click
	 * outside edit mode and on each reload.
	 */
	private List<SchoolViewBean.BodyBean.SubListBean> mDatasRight = new ArrayList<SchoolViewBean.BodyBean.SubListBean>();
	private View view;
	private View view1;
	private String urlIcon;
	/**
	 * Index into mDatasLeft of the selected big category, not a list-view row position; set from
	 * clicks and dialog results, reset to 0 after a delete, and read by getDatas to fill the right
	 * list.
	 */
	private int currentLeftPostion = 0;
	/**
	 * Last tree received from the server or returned by the dialog; it is passed to every dialog
	 * launch, and edit clicks do nothing while it is null.
	 */
	private SchoolViewBean schoolViewBean;
	/**
	 * Payload for create(), filled only from a 2001/2002 dialog result.
	 */
	private SchoolDyCreateBean schoolDyCreateBean;
	private boolean editAble=false; //当前的点击后的操作是不是编辑操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_type);
		ButterKnife.bind(this);
		setTitle("校园导游景点分类");
		// init must run before getDatas, because the response callback notifies the adapters that
		// init creates.
		init();
		addListener();
		getDatas();
	}

	private void init() {
		tv_right.setText("编辑");
		tv_right2.setText("编辑");
		tv_right2.setVisibility(View.GONE);
		// Both adapters wrap the field lists, so clearing and refilling those lists and then
		// calling notifyDataSetChanged updates the views.
		mAdapterLeft = new SimpleDaoYouTextAdapter(this, mDatasLeft,true);
		lvLeft.setAdapter(mAdapterLeft);


		mAdapterRight = new SimpleDaoYouTextSmallAdapter(context, mDatasRight,false);
		lvRight.setAdapter(mAdapterRight);
		// Footer row of the left list ('+添加大类'); its click opens the dialog with type 0 under
		// request code 2001, the same code the small-category footer uses, so onActivityResult
		// handles both as a create.
		view = getLayoutInflater().inflate(R.layout.item_simple_text, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setText("+添加大类");
		tv.setTextColor(getResources().getColor(R.color.font_blue));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转并且添加
				Intent intent = new Intent(SchoolDaoYouSetActivity.this, SchoolDaoYouDialog.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("schoolViewBean", schoolViewBean);
				intent.putExtra("type", 0);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2001);
			}
		});
		lvLeft.addFooterView(view);

		// Footer row of the right list; it also passes currentLeftPostion as 'position', along
		// with type 1.
		view1 = getLayoutInflater().inflate(R.layout.item_simple_text, null);
		TextView tv1 = (TextView) view1.findViewById(R.id.tv);
		tv1.setText("+添加小类");
		tv1.setTextColor(getResources().getColor(R.color.font_blue));
		view1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SchoolDaoYouSetActivity.this, SchoolDaoYouDialog.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("schoolViewBean", schoolViewBean);
				intent.putExtra("position", currentLeftPostion);
				intent.putExtra("type", 1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2001);
			}
		});
		lvRight.addFooterView(view1);
		// getDatas loads all categories in one request, so pull-to-load and pull-to-refresh are
		// turned off on both lists.
		lvLeft.setPullLoadEnable(false);
		lvLeft.setPullRefreshEnable(false);
		lvRight.setPullLoadEnable(false);
		lvRight.setPullRefreshEnable(false);

		// One creator is shared by both lists and adds a single red '删除' item, so index 0 in the
		// click listeners below means delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		lvLeft.setMenuCreator(creator);
		lvRight.setMenuCreator(creator);


		lvLeft.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Here position is used directly as an index into mDatasLeft, unlike the row click
				// listeners, which subtract one.
				final SchoolViewBean.BodyBean item = mDatasLeft.get(position);
				switch (index) {
					case 0:
						// After CustomDialog sets up the confirm dialog, the inherited okButton
						// and cancelButton are given listeners for this item: OK dismisses the
						// dialog and deletes, Cancel only dismisses it.
						CustomDialog(context, "提示",
								"确认删除该大类？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// Big categories are deleted through the same delete() as small
								// ones; only the id passed differs.
								delete(item.getId());
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						break;
				}
			}
		});

		lvRight.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {

				final SchoolViewBean.BodyBean.SubListBean item = mDatasRight.get(position);
				switch (index) {
					case 0:
						CustomDialog(context, "提示",
								"确认删除该小类？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// delete() resets currentLeftPostion to 0 on success, so deleting
								// a small category also moves the selection back to the first big
								// category.
								delete(item.getId());
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						break;
				}
			}
		});

	}

	/**
	 * Sends a DELETE with the id as 'industryId' to Config.DELET_INDUSTRY_BIG and reloads the tree
	 * on result 200; a null id stops with a toast before any request is made.
	 */
	private void deleteRight(String id) {
		if (id == null) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("industryId", ""+id);
		HttpTools.request(context, Config.DELET_INDUSTRY_BIG, params, HttpRequest.HttpMethod.DELETE,
				BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
					@Override
					public void onBack(BusinessReponse data, List<BusinessReponse> list, int result) {
						if (result == 200) {
							showCustomToast("删除成功成功");
							getDatas();
						}
					}

					@Override
					public void onFail(String errorMsg) {

					}
				});
	}

	private void addListener() {
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// In edit mode a click opens the dialog on the clicked big category with type 2
				// under request code 2003.
				if (editAble) {
					if(schoolViewBean==null){
						return;
					}
					Intent intent = new Intent(SchoolDaoYouSetActivity.this, SchoolDaoYouDialog.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("schoolViewBean", schoolViewBean);
					//编辑模式 bigEdit
					intent.putExtra("type", 2);
					// Row positions are one past the data index, so row 1 maps to mDatasLeft index
					// 0; the same offset is used for the selection below.
					intent.putExtra("position", position-1);
					intent.putExtras(bundle);
					startActivityForResult(intent, 2003);
				} else {
					// Outside edit mode the click selects a category: the right list is emptied
					// first and then refilled from that category's subList, so a category with a
					// null subList shows an empty right list.
					mDatasRight.clear();
					currentLeftPostion = position - 1;
					if (mDatasLeft.get(position - 1) != null) {
						SchoolViewBean.BodyBean bodyBean = mDatasLeft.get(position - 1);
						if (bodyBean != null && bodyBean.getSubList() != null) {
							mDatasRight.addAll(bodyBean.getSubList());
						}
					}
					mAdapterRight.notifyDataSetChanged();
					mAdapterLeft.setSelectPosition(position - 1);
				}
			}
		});
		lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Right row clicks act only in edit mode; they send the selected big category's
				// index and the clicked small category's index (position - 1) with type 3 under
				// request code 2004.
				if (editAble) {
					if(schoolViewBean==null){
						return;
					}
					Intent intent = new Intent(SchoolDaoYouSetActivity.this, SchoolDaoYouDialog.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("schoolViewBean", schoolViewBean);
					//编辑模式
					intent.putExtra("position", currentLeftPostion);
					intent.putExtra("rightPosition", position-1);
					intent.putExtra("type", 3);
					intent.putExtras(bundle);
					startActivityForResult(intent, 2004);
				}
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the flag and the label change; nothing is reloaded, and the next row click
				// reads editAble.
				editAble=!editAble;
				if (editAble) {
					tv_right.setText("取消编辑");
				}else{
					tv_right.setText("编辑");
				}
			}
		});
	}
	private void getDatas() {
		RequestParams params = HttpTools.getRequestParams();
		// The query carries the current user's tokenId, userId and collegeId from AppConstants.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.SCHOOL_VIEw_GET_ALL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Logs.log(responseInfo.result);
							if (!TextUtils.isEmpty(responseInfo.result)) {
								SchoolViewBean reponse = JSONBuilder.getBuilder().jsonToObject(responseInfo.result, SchoolViewBean.class);
								// Only a non-null response with code 200 replaces the lists; any
								// other response keeps the old lists and shows a failure toast,
								// and an empty result string changes nothing.
								if (reponse != null && 200 == reponse.getCode()) {
									mDatasLeft.clear();
									mDatasRight.clear();

									if (reponse.getBody() != null && reponse.getBody().size() > 0) {
										// schoolViewBean is replaced only when the body holds at
										// least one category; with an empty body the previous tree
										// stays available to the dialogs.
										schoolViewBean = reponse;
										//初始化左侧数据
										mDatasLeft.addAll(reponse.getBody());
										mAdapterLeft.notifyDataSetChanged();


										//初始化右侧数据
										try {
											// currentLeftPostion can exceed the new body size, for
											// example index 3 after the body shrinks to 2 entries;
											// get then throws, the catch below swallows it, and
											// the right list stays empty.
											if (reponse.getBody().get(currentLeftPostion) != null &&
													reponse.getBody().get(currentLeftPostion).getSubList() != null &&
													reponse.getBody().get(currentLeftPostion).getSubList().size() > 0) {

												mDatasRight.addAll(reponse.getBody().get(currentLeftPostion).getSubList());
												mAdapterRight.notifyDataSetChanged();
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

										// The same field lists are handed back to the adapters,
										// and setSelectPosition marks currentLeftPostion as the
										// selected row on the left.
										mAdapterRight.setDatas(mDatasRight);
										mAdapterLeft.setDatas(mDatasLeft);
										mAdapterLeft.setSelectPosition(currentLeftPostion);
									} else {
										// With no categories, both adapters are given the
										// just-cleared, empty lists.
										mAdapterLeft.setDatas(mDatasLeft);
										mAdapterRight.setDatas(mDatasRight);
										showCustomToast("没有更多数据了");
									}
								} else {
									showCustomToast("获取数据失败");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * 新建
	 */
	private void create() {
		// Posts schoolDyCreateBean as a UTF-8 JSON body. The UnsupportedEncodingException catch
		// only satisfies the checked exception, since every Java platform supports UTF-8.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.setHeader("Content-Type", "application/json");
		try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(schoolDyCreateBean), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.request(context, Config.SCHOOL_VIEw_NEW_CREATE, params, HttpRequest.HttpMethod.POST,
                SchoolViewBean.BodyBean.class, "添加失败", true, new CallBack<SchoolViewBean.BodyBean>() {
                    @Override
                    public void onBack(SchoolViewBean.BodyBean data, List<SchoolViewBean.BodyBean> list, int result) {
                        // A 200 result reloads the tree so the new category appears; other results
                        // show no toast here.
                        if (result == 200) {
                            showCustomToast("编辑成功");
                            getDatas();
                        }
                    }

					@Override
					public void onFail(String errorMsg) {
						showCustomToast("编辑失败");
					}
				});
	}

	/**
	 * 删除
	 */
	private void delete(String id) {
		// A null or empty id stops here with a toast before any request is made.
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("id", id);
		HttpTools.request(context, Config.SCHOOL_VIEw_DELETE, params, HttpRequest.HttpMethod.DELETE,
			SchoolViewBean.BodyBean.class, "删除失败", true, new CallBack<SchoolViewBean.BodyBean>() {
				@Override
				public void onBack(SchoolViewBean.BodyBean data, List<SchoolViewBean.BodyBean> list, int result) {
					if (result == 200) {
						showCustomToast("删除成功");
						// The deleted entry may have been the selected one, so the selection
						// returns to the first big category before the reload.
						currentLeftPostion = 0;
						getDatas();
					}
				}

				@Override
				public void onFail(String errorMsg) {
					showCustomToast("删除失败");
				}
			});
	}

	/**
	 * 更新
	 */
	private void upData(SchoolViewBean.BodyBean.SubListBean subListBean) {
		// PUTs one category as a JSON body; big-category edits also come through here, repacked as
		// a SubListBean by onActivityResult.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.setHeader("Content-Type", "application/json");
		// A null bean shows the failure toast and sends nothing.
		if(subListBean!=null){
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(subListBean), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			showCustomToast("编辑失败");
			return;
		}

		HttpTools.request(context, Config.SCHOOL_VIEw_NEW_UPDATE, params, HttpRequest.HttpMethod.PUT,
				SchoolViewBean.BodyBean.class, "更新失败", true, new CallBack<SchoolViewBean.BodyBean>() {
					@Override
					public void onBack(SchoolViewBean.BodyBean data, List<SchoolViewBean.BodyBean> list, int result) {
						if (result == 200) {
							showCustomToast("编辑成功");
							getDatas();
						}
					}

					@Override
					public void onFail(String errorMsg) {
						showCustomToast("编辑失败");
					}
				});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both add footers use request 2001, and the dialog answers with 2002; the returned create
		// bean and tree replace the fields before create() sends the bean.
		if (requestCode == 2001 && resultCode == 2002) {
			schoolDyCreateBean= (SchoolDyCreateBean) data.getExtras().getSerializable("schoolDyCreateBean");
			schoolViewBean= (SchoolViewBean) data.getExtras().getSerializable("schoolViewBean");
			int position=data.getIntExtra("position", -1);
			// Nothing is sent unless the dialog returned a create bean and a position of at least
			// 0; -1 means no position came back. The tree is absent before the first category.
			if(schoolDyCreateBean!=null&&position>-1){
				if(schoolViewBean!=null){
					mDatasLeft= schoolViewBean.getBody();
				}
				// The returned position becomes the selection, so the reload fills the right list
				// from that big category.
				currentLeftPostion=position;
				create();
			}
		} else if (requestCode == 2003 && resultCode == 2003) {
			// Big-category edit: the entry at the returned position is copied into a SubListBean
			// (id, icon, name) and sent through upData.
			schoolViewBean= (SchoolViewBean) data.getExtras().getSerializable("schoolViewBean");
			int position=data.getIntExtra("position", -1);
			if(schoolViewBean!=null&&position>-1){
				currentLeftPostion=position;
				// The dialog must return a position inside the body list; this check only rules
				// out a missing or empty body.
				if(schoolViewBean.getBody()!=null&&schoolViewBean.getBody().size()>0&&schoolViewBean.getBody().get(position)!=null){
					SchoolViewBean.BodyBean upBean = schoolViewBean.getBody().get(position);

					SchoolViewBean.BodyBean.SubListBean subListBean=new SchoolViewBean.BodyBean.SubListBean();
					subListBean.setId(upBean.getId());
					subListBean.setIcon(upBean.getIcon());
					subListBean.setName(upBean.getName());
					upData(subListBean);
				}

			}
		} else if (requestCode == 2004 && resultCode == 2004) {
			// Small-category edit: the small category at rightPosition under the big category at
			// position is sent unchanged through upData; both indexes must be 0 or more.
			schoolViewBean= (SchoolViewBean) data.getExtras().getSerializable("schoolViewBean");
			int position=data.getIntExtra("position", -1);
			int rightPosition=data.getIntExtra("rightPosition", -1);
			if(schoolViewBean!=null&&position>-1&&rightPosition>-1){
				currentLeftPostion=position;
				if(schoolViewBean.getBody()!=null&&schoolViewBean.getBody().size()>0&&schoolViewBean.getBody().get(position)!=null){
					SchoolViewBean.BodyBean bodyBean = schoolViewBean.getBody().get(position);
					if(bodyBean!=null&&bodyBean.getSubList()!=null&&bodyBean.getSubList().size()>0){
						upData(bodyBean.getSubList().get(rightPosition));
					}
				}
			}
		}

	}

}
