/*
 * Shows a paged, searchable list of recipes loaded from a server, with swipe actions to edit or
 * delete a row and up to six nutrient column headers taken from the first recipe returned.
 * onCreate binds the views, then sets up the title and the list, then asks for page 1.
 * Pull-to-refresh, a search submit and any screen opened with request code 1000 that returns
 * RESULT_OK all start again from page 1, while load-more asks for the next page. The isRefresh and
 * isLoadMore flags tell the single response handler in getRecipes whether to replace or extend
 * recipeList and which list indicator to stop, and currentPage steps back when a load-more brings
 * nothing. FoodHPNAdapter draws the rows straight from recipeList.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterialDisplayElement;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 菜谱列表
 */
public class RecipeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.ele1_tv)
	TextView ele1_tv;
	@Bind(R.id.ele2_tv)
	TextView ele2_tv;
	@Bind(R.id.ele3_tv)
	TextView ele3_tv;
	@Bind(R.id.ele4_tv)
	TextView ele4_tv;
	@Bind(R.id.ele5_tv)
	TextView ele5_tv;
	@Bind(R.id.ele6_tv)
	TextView ele6_tv;
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;
	@Bind(R.id.add_btn)
	Button add_btn;
	@Bind(R.id.et_search)
	EditText mIvSearch;
	@Bind(R.id.foodtype_spinner)
	Spinner foodtype_spinner;
	/**
	 * Shared by the adapter, the swipe menu handlers and deleteRecipe. A refresh replaces its
	 * contents and a load-more appends to them.
	 */
	private List<Recipe> recipeList = new ArrayList<>();
	private FoodHPNAdapter adapter;
	/**
	 * Counts from 1. It goes up before a load-more request, takes the server's curPage on a good
	 * response, and goes down again when a load-more fails or comes back empty.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first good response arrives, so a load-more attempted before then takes
	 * the last-page branch in onLoadMore.
	 */
	private int totalPage = 0;
	/**
	 * At most one of these two flags is normally set. Each response path clears whichever is set
	 * after stopping the matching list indicator.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private List<FoodType> foodTypeList = new ArrayList<>();
	private String foodTypeId;

	/**
	 * ButterKnife.bind must come before initTitle and initView because both use the bound fields.
	 * isRefresh is set so the first response replaces the list and fills the column headers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_list_layout);
		ButterKnife.bind(this);
		initTitle();
		initView();
		isRefresh = true;
		getRecipes(currentPage, "");
	}

	/**
	 * Both header controls send their clicks to this activity's onClick, which tells them apart by
	 * comparing view references.
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("标准菜品");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("创建菜品");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);

	}


	/**
	 * Builds the two swipe buttons for each row. The order in which they are added gives edit
	 * index 0 and delete index 1, and onMenuItemClick depends on those indexes.
	 */
	SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			// create "edit" item
			SwipeMenuItem openItem = new SwipeMenuItem(
					getApplicationContext());
			// set item background
			openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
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
			    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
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

	/**
	 * Adds the swipe menu, the row click and the search box behaviour to the list, and makes this
	 * activity the list's refresh and load-more listener.
	 */
	private void initView() {
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		category_list.setPullLoadEnable(true);
		category_list.setXListViewListener(this);
		category_list.setMenuCreator(creator);
		category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index follows the order set in creator: 0 opens the editor and 1 asks to confirm
				// a delete.
				switch (index) {
					case 0://编辑
						Recipe recipe = recipeList.get(position);
						Intent intent = new Intent(RecipeListActivity.this, CreateRecipeActivity.class);
						intent.putExtra("id", recipe.getId());
						// Request code 1000 is shared with the detail and create screens, so
						// onActivityResult reloads the list after any of them finishes with
						// RESULT_OK.
						startActivityForResult(intent, 1000);
						break;
					case 1:
						// The chosen recipe is captured before the dialog opens, so the later
						// delete acts on that object even though the choice arrives
						// asynchronously.
						final Recipe recipe1 = recipeList.get(position);
						new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, RecipeListActivity.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								// Only position 0, the single "删除" option, starts the delete. Any
								// other position closes the dialog without a request.
								switch (position) {
									case 0:
										deleteRecipe(recipe1);
										break;
									default:
										break;
								}
							}
						}).show();
						break;
				}
			}
		});
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is taken through the adapter view's own item lookup, not by indexing
				// recipeList, and its id and name are passed on to the detail screen.
				Recipe recipe = (Recipe) parent.getItemAtPosition(position);
				startActivityForResult(new Intent(RecipeListActivity.this, RecipeDetailActivity.class).putExtra("id", recipe.getId()).putExtra("name", recipe.getName()), 1000);
			}
		});
		add_btn.setOnClickListener(this);

		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles only the keyboard's search action. Returning false for any other action
				// leaves it to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
					//判断是否处于活动状态
					if (imm.isActive()) {
						//隐藏软件盘
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// A search restarts at page 1 in refresh mode, so the results replace the
					// current list and an empty box loads the unfiltered list.
					isRefresh = true;
					currentPage = 1;
					String keyWords = mIvSearch.getText().toString();
					getRecipes(currentPage, keyWords);
					return true;
				}
				return false;
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Back closes the screen. The right header text opens the create screen with the shared
		// request code 1000, so a successful create triggers a reload.
		if (v == leftButton) {
			this.finish();
		}else if(v==right_text){
			startActivityForResult(new Intent(RecipeListActivity.this, CreateRecipeActivity.class), 1000);

		}
	}

	/**
	 * Only a result for request 1000 with RESULT_OK reloads the list. Cancelled or other results
	 * change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1000:
				if (resultCode == Activity.RESULT_OK) {
					onRefresh();
					break;
				}
				break;
		}
	}

	/**
	 * 获取菜谱
	 *
	 * @param curPage
	 * @param search
	 */
	private void getRecipes(int curPage, String search) {
		// The progress display shown here is hidden again on both the success path and the failure
		// path.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", curPage + "");
		// An empty or null keyword leaves out the search parameter, so the server returns the
		// unfiltered list.
		if (!TextUtils.isEmpty(search)) {
			params.addQueryStringParameter("search", search);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_RECIPE_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject jo = new JSONObject(responseInfo.result);
							// Only code 200 with a body counts as data. Anything else shows the
							// server's message and just ends the pending refresh or load-more.
							if (jo.getInt("code") == 200 && jo.has("body")) {
								JSONObject body = jo.getJSONObject("body");
								pageSize = body.getInt("pageSize");
								totalPage = body.getInt("totalPage");
								// Taking curPage from the server keeps later load-more requests in
								// step with the page the server actually returned.
								currentPage = body.getInt("curPage");
								String list = body.getString("list");
								List<Recipe> recipes = JSONBuilder.getBuilder().jsonToObjects(list, Recipe.class);
								if (recipes != null && recipes.size() > 0) {
									if (isRefresh) {
										recipeList.clear();
										recipeList.addAll(recipes);
										category_list.stopRefresh();
										isRefresh = false;
										// Column headers come only from the first recipe's display
										// elements, and only on a refresh, so load-more pages
										// never change them.
										List<FoodMaterialDisplayElement> displayElementList = recipeList.get(0).getDisplayElementTotalList();
										if (displayElementList != null && displayElementList.size() > 0) {
											if (displayElementList.get(0) != null) {
												String ele = displayElementList.get(0).getElement();
												String unit = displayElementList.get(0).getUnit();
												// Only the text before the first slash is kept: a
												// unit of "kcal/100g" becomes "kcal", and the header
												// reads the element name, a line break, then
												// "(kcal)".
												if(unit.contains("/")){
												   unit = unit.split("/")[0];
												}
												ele1_tv.setText(ele + "\n(" + unit + ")");
											}
											// Each later header is guarded by the list size, so a
											// first recipe with fewer than six elements leaves the
											// remaining headers as they were.
											if (displayElementList.size() > 1 && displayElementList.get(1) != null) {
												String ele = displayElementList.get(1).getElement();
												String unit = displayElementList.get(1).getUnit();
												if(unit.contains("/")){
													unit = unit.split("/")[0];
												}
												ele2_tv.setText(ele + "\n(" + unit + ")");
											}
											if (displayElementList.size() > 2 && displayElementList.get(2) != null) {
												String ele = displayElementList.get(2).getElement();
												String unit = displayElementList.get(2).getUnit();
												if(unit.contains("/")){
													unit = unit.split("/")[0];
												}
												ele3_tv.setText(ele + "\n(" + unit + ")");
											}
											if (displayElementList.size() > 3 && displayElementList.get(3) != null) {
												String ele = displayElementList.get(3).getElement();
												String unit = displayElementList.get(3).getUnit();
												if(unit.contains("/")){
													unit = unit.split("/")[0];
												}
												ele4_tv.setText(ele + "\n(" + unit + ")");
											}
											if (displayElementList.size() > 4 && displayElementList.get(4) != null) {
												String ele = displayElementList.get(4).getElement();
												String unit = displayElementList.get(4).getUnit();
												if(unit.contains("/")){
													unit = unit.split("/")[0];
												}
												ele5_tv.setText(ele + "\n(" + unit + ")");
											}
											if (displayElementList.size() > 5 && displayElementList.get(5) != null) {
												String ele = displayElementList.get(5).getElement();
												String unit = displayElementList.get(5).getUnit();
												if(unit.contains("/")){
													unit = unit.split("/")[0];
												}
												ele6_tv.setText(ele + "\n(" + unit + ")");
											}
										}
									}
									// A load-more page is appended to the rows already shown.
									if (isLoadMore) {
										recipeList.addAll(recipes);
										category_list.stopLoadMore();
										isLoadMore = false;
									}
									adapter.notifyDataSetChanged();

								} else {
									// An empty page on refresh clears the list. On load-more it
									// steps currentPage back: a request for page 3 that comes back
									// empty leaves currentPage at 2, so the next load-more asks
									// for page 3 again.
									if (isRefresh) {
										category_list.stopRefresh();
										isRefresh = false;
										recipeList.clear();
										adapter.notifyDataSetChanged();
									}
									if (isLoadMore) {
										currentPage--;
										category_list.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								showCustomToast(jo.optString("message"));
								if (isRefresh) {
									category_list.stopRefresh();
									isRefresh = false;

								}
								if (isLoadMore) {
									currentPage--;
									category_list.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							// Any parse problem, such as bad JSON or a missing key, ends the
							// pending indicator the same way the error branches do, including
							// stepping the page back.
							if (isRefresh) {
								category_list.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								category_list.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure undoes the pending state in the same way, so the next
						// pull retries the same page.
						if (isRefresh) {
							category_list.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							category_list.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	/**
	 * Sends a DELETE for the recipe's id. The row is removed locally only when the server answers
	 * code 200, and it is removed as that object, so it does not matter whether its position has
	 * changed since the swipe.
	 */
	private void deleteRecipe(final Recipe recipe) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", recipe.getId());

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_RECIPE_BY_ID, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject jo = new JSONObject(responseInfo.result);
							int code = jo.getInt("code");
							if (code == 200) {
								showCustomToast("删除成功！");
								recipeList.remove(recipe);
								adapter.notifyDataSetChanged();
							} else {
								showCustomToast("删除失败！");
							}
						} catch (Exception e) {
							ToastUtil.showS(context, "删除失败！");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(context, "删除失败");
					}
				});
	}


	@Override
	public void onRefresh() {
		// With no network connection it shows a message and sends no request.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			isRefresh = true;
			currentPage = 1;
			String keyWords = mIvSearch.getText().toString();
			getRecipes(currentPage, keyWords);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// For example, at currentPage 2 of totalPage 3 it asks for page 3. At 3 of 3 it shows
			// the last-page message and stops the load-more indicator at once.
			if (currentPage < totalPage) {
				isLoadMore = true;
				currentPage++;
				String keyWords = mIvSearch.getText().toString();
				getRecipes(currentPage, keyWords);
			} else {
				showCustomToast("已经是最后一页了");
				category_list.stopLoadMore();
				isLoadMore = false;
			}
		}
	}


	/**
	 * Rows come straight from recipeList, and getItemId returns the position itself, not a recipe
	 * id.
	 */
	class FoodHPNAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recipeList.size();
		}

		@Override
		public Object getItem(int i) {
			return recipeList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new row layout is inflated only when there is no recycled view to reuse. The child
			// views are looked up again on every call.
			if (view == null) {
				view = LayoutInflater.from(RecipeListActivity.this).inflate(R.layout.food_material_list_item_layout, null);
			}
			ImageView image_iv = (ImageView) view.findViewById(R.id.image_iv);
			TextView number_tv = (TextView) view.findViewById(R.id.number_tv);
			TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
			TextView ka_tv = (TextView) view.findViewById(R.id.ka_tv);
			TextView dbz_text = (TextView) view.findViewById(R.id.dbz_text);
			TextView zhifang_tv = (TextView) view.findViewById(R.id.zhifang_tv);
			TextView wss_tv = (TextView) view.findViewById(R.id.wss_tv);
			TextView tshhw_tv = (TextView) view.findViewById(R.id.tshhw_tv);
			TextView kwz_tv = (TextView) view.findViewById(R.id.kwz_tv);

			Recipe recipe = recipeList.get(i);
			List<ImageContainer> ics = recipe.getImage();
			if (ics != null && ics.size() > 0) {
				ImageDetail imageDetail = ics.get(0).getSmall();
				if (imageDetail != null) {
					ImageLoader.getInstance().displayImage(imageDetail.getUrl(), image_iv, App.getImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, image_iv, App.getImageLoaderDisplayOpition());
				}
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, image_iv, App.getImageLoaderDisplayOpition());
			}
			// A null number is shown as an empty string.
			number_tv.setText(recipe.getNumber() == null ? "" : recipe.getNumber());
			name_tv.setText(recipe.getName());
			List<FoodMaterialDisplayElement> displayElementList = recipe.getDisplayElementTotalList();
			if (displayElementList != null && displayElementList.size() > 0) {
				// A content of 0, or an index past the end of the list, is shown as "--". Indexes
				// 3 and 4 go to tshhw_tv and wss_tv, in that order.
				ka_tv.setText(displayElementList.get(0).getContent() == 0 ? "--" : displayElementList.get(0).getContent() + "");
				dbz_text.setText(displayElementList.size() <= 1 || displayElementList.get(1).getContent() == 0 ? "--" : displayElementList.get(1).getContent() + "");
				zhifang_tv.setText(displayElementList.size() <= 2 || displayElementList.get(2).getContent() == 0 ? "--" : displayElementList.get(2).getContent() + "");
				tshhw_tv.setText(displayElementList.size() <= 3 || displayElementList.get(3).getContent() == 0 ? "--" : displayElementList.get(3).getContent() + "");
				wss_tv.setText(displayElementList.size() <= 4 || displayElementList.get(4).getContent() == 0 ? "--" : displayElementList.get(4).getContent() + "");
				kwz_tv.setText(displayElementList.size() <= 5 || displayElementList.get(5).getContent() == 0 ? "--" : displayElementList.get(5).getContent() + "");
			}
			return view;
		}
	}


}
