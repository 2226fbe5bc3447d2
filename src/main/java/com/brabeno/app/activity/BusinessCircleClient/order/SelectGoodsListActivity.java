/*
 * Lets a user choose products and quantities from one business's categorized catalogue and then
 * hands the chosen products to order submission. Categories come either from the "pick" Intent
 * extra or from a GET request. Tapping a category in the left list fills the right list with that
 * category's products. Pick counts live on the Product objects inside categoryList, so every
 * change walks all categories, sets the count on every product with the same id, and then calls
 * showBottonLayout to recompute the totals bar. The first add of a product that has a recipe first
 * goes through a server check, which may ask the user to confirm in a dialog.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.brabeno.app.activity.BusinessCircleClient.GoodsCommentListActivity;
import com.brabeno.app.activity.BusinessCircleClient.ProductInfosActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGoodsListActivity extends NormalActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private final static String TAG = "MyGoodsListActivity";
	private TextView categoryNameText;
	private ListView categoryListView;
	/**
	 * Master store of categories; the Product arrays inside them are the only place pick counts
	 * are kept, and productList holds references to the same Product objects.
	 */
	private List<ProductCategory> categoryList = new ArrayList<ProductCategory>();
	private CategoryAdapter categoryAdapter;
	private ListView productListView;
	private ProductAdapter productAdapter;
	/**
	 * Products of the selected category only; it is refilled with references taken from that
	 * category's array on every category switch.
	 */
	private List<Product> productList = new ArrayList<Product>();
	private TextView addCategoryButton;
	private TextView addProductButton;
	private TextView allProductsButton;
	private TextView categoryEditButton;
	private boolean isEditMode = false;
	private Context mContex;
	private String busId;
	private String busName;
	private RelativeLayout bottom_layout;
	private TextView cart_count_tv;
	private TextView all_price_tv;
	private TextView submit_tv;
	/**
	 * Rebuilt from scratch on each submit click, holding one entry per product id whose pick count
	 * is positive.
	 */
	private List<Product> pickProducts = new ArrayList<Product>();
	/**
	 * Product whose pick count is forced to 1 once categories are available, in every category
	 * that contains its id.
	 */
	private Product mProduct;
	/**
	 * Categories handed in by the caller, carrying any pick counts already set there.
	 */
	private List<ProductCategory> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_goods_list);
		mContex = this;
		busId = getIntent().getStringExtra("busId");
		busName = getIntent().getStringExtra("busName");
		mProduct = (Product)getIntent().getSerializableExtra("product");
		list = (List<ProductCategory>)getIntent().getSerializableExtra("pick");
		initTitle();
		initViews();
		// A non-empty passed list is shown directly with its counts and no request is made;
		// otherwise categories are fetched and the one at index 0 is selected.
		if(list != null && list.size() != 0){
			categoryList.addAll(list);
			if(mProduct != null){
				for(ProductCategory cate : categoryList){
					Product[] ps = cate.getProducts();
					if(ps != null && ps.length > 0){
						for(Product p : ps){
							// Ids are compared across all categories because the same product can
							// appear under more than one of them, and each copy must carry the
							// same count.
							if(p.getId().equals(mProduct.getId())){
								p.setPickCount(1);
							}
						}
					}
				}
			}
			// setSelectPosition already notifies the adapter; the first category is shown by
			// default.
			categoryAdapter.setSelectPosition(0);
			categoryAdapter.notifyDataSetChanged();
			categoryNameText.setText(categoryList.get(0).getName());
			// The list is cleared and notified before refilling, so a category without products
			// shows an empty list instead of the previous one.
			productList.clear();
			productAdapter.notifyDataSetChanged();
			Product[] ps = categoryList.get(0).getProducts();
			if (ps != null && ps.length > 0) {
				productList.addAll(Arrays.asList(ps));
				productAdapter.notifyDataSetChanged();
			}
			// Counts carried in with the list or set by the preselected product must appear in the
			// totals bar at once.
			showBottonLayout();
		}else{
			getGoodsCategory(0);
		}
	}
	private void initTitle(){
		ImageButton back = (ImageButton)findViewById(R.id.back_imageBtn);
		TextView title = (TextView)findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("请选择商品");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		back.setOnClickListener(this);
		// The save view starts hidden; its click returns the whole categoryList, counts included,
		// as the "pick" result.
		TextView save = (TextView)findViewById(R.id.save_tv);
		save.setVisibility(View.GONE);
		save.setText("提交");
		save.setTextColor(Color.WHITE);
		save.setOnClickListener(this);
	}
	private void initViews() {
		// goods category view
		categoryEditButton = (TextView) findViewById(R.id.category_tv);
		categoryEditButton.setOnClickListener(this);
		categoryNameText = (TextView) findViewById(R.id.product_tv);
		categoryListView = (ListView) findViewById(R.id.goods_shelf_list);
		categoryAdapter = new CategoryAdapter();
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(this);

		// goods view
		productListView = (ListView) findViewById(R.id.goods_list);
		productAdapter = new ProductAdapter();
		productListView.setAdapter(productAdapter);

		addCategoryButton = (TextView) findViewById(R.id.add_goods_shelf_tv);
		addCategoryButton.setOnClickListener(this);
		addProductButton = (TextView) findViewById(R.id.add_goods_tv);
		addProductButton.setOnClickListener(this);

		allProductsButton = (TextView) findViewById(R.id.all_goods_tv);
		allProductsButton.setOnClickListener(this);
		
		bottom_layout = (RelativeLayout)findViewById(R.id.bottom_layout);
		cart_count_tv = (TextView)findViewById(R.id.cart_count_tv);
		all_price_tv = (TextView)findViewById(R.id.all_price_tv);
		submit_tv = (TextView)findViewById(R.id.submit_tv);
		submit_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imageBtn:
			finish();
			break;
		case R.id.save_tv:
			Intent intent2 = new Intent();
			// Hands back every category, not only the picked products, so the caller can reopen
			// this screen with the same state.
			intent2.putExtra("pick", (Serializable)categoryList);
			setResult(RESULT_OK, intent2);
			finish();
			break;
		// Collects each product with a positive count once by id; a product id present in two
		// categories, both copies with count 2, yields one entry with count 2.
		case R.id.submit_tv:
			if(categoryList != null && categoryList.size() > 0){
				pickProducts.clear();
				for(int i=0;i<categoryList.size();i++){
					Product[] ps = categoryList.get(i).getProducts();
					if(ps != null && ps.length > 0){
						for(int j=0;j<ps.length;j++){
							if(ps[j].getPickCount()>0){
								if(!isContain(ps[j])){
									pickProducts.add(ps[j]);
								}
							}
						}
					}
				}
			}
			// The order screen starts even when nothing is picked, and then receives an empty
			// list.
			Intent intent = new Intent(mContex, SubmitOrderActivity.class);
			intent.putExtra("pick", (Serializable)pickProducts);
			intent.putExtra("busId", busId);
			intent.putExtra("busName", busName);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Linear scan of pickProducts comparing ids with equals, so it needs non-null ids on the
	 * listed products.
	 */
	private boolean isContain(Product p){
		if(pickProducts.size() > 0){
			for(int i=0;i<pickProducts.size();i++){
				if(pickProducts.get(i).getId().equals(p.getId())){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * typeId is the index of the category to select after loading, not a request parameter; the
	 * request sends only the user id, token id and business id.
	 */
	private void getGoodsCategory(int typeId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("businessId", busId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_GOODS_CATEGORY, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The old categories are replaced only when new ones arrive. An error
							// reply keeps those shown, with their picks, as a failed request does.
							JSONObject json = new JSONObject(responseInfo.result);
							// Any code other than 200 only shows a toast with the code and
							// message, leaving the current lists untouched.
							if (200 == json.optInt("code")) {
								if (json.has("body")) {
									List<ProductCategory> tempList = JSONBuilder
											.getBuilder().jsonToObjects(
													json.optString("body"),
													ProductCategory.class);
									if (tempList != null && tempList.size() > 0) {
										categoryList.clear();
										categoryList.addAll(tempList);
										// The totals bar is refreshed in this branch only when a
										// product is preselected.
										if(mProduct != null){
											for(ProductCategory cate : categoryList){
												Product[] ps = cate.getProducts();
												if(ps != null && ps.length > 0){
													for(Product p : ps){
														if(p.getId().equals(mProduct.getId())){
															p.setPickCount(1);
														}
													}
												}
											}
											showBottonLayout();
										}
										categoryAdapter.setSelectPosition(typeId);
										categoryAdapter.notifyDataSetChanged();
										// typeId must be less than the number of returned
										// categories; the callers shown pass 0, and the size check
										// above guarantees at least one.
										categoryNameText.setText(tempList.get(typeId).getName());
										productList.clear();
										productAdapter.notifyDataSetChanged();
										Product[] ps = tempList.get(typeId)
												.getProducts();
										if (ps != null && ps.length > 0) {
											productList.addAll(Arrays.asList(ps));
											productAdapter.notifyDataSetChanged();
										}
									} else {
										showCustomToast("无商品货架信息");
									}
								} else {
									showCustomToast("获取商品货架失败，no value for body");
								}
							} else {
								showCustomToast("获取商品货架失败，错误码："
										+ json.optInt("code") + "，错误信息："
										+ json.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// The failure text from the HTTP library is appended after the error-code
						// label.
						showCustomToast("获取商品货架失败，错误码：" + s);
					}
				});
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.goods_shelf_list:
			// Moves the highlight and replaces the product list with the tapped category's
			// products, which keep their own pick counts.
			categoryAdapter.setSelectPosition(position);
			ProductCategory category = categoryList.get(position);
			categoryNameText.setText(category.getName());
			productList.clear();
			productAdapter.notifyDataSetChanged();
			Product[] ps = category.getProducts();
			if (ps != null && ps.length > 0) {
				productList.addAll(Arrays.asList(ps));
				productAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Renders category rows, painting the selected row white and the others with R.color.bg.
	 */
	class CategoryAdapter extends BaseAdapter {
		private int selectPosition;
		private boolean background = true;
		private boolean isEditMode = false;

		public void setIsEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
		}

		public void setSelectPosition(int position) {
			selectPosition = position;
			// Notifies through the outer categoryAdapter field, so it only redraws the instance
			// stored there.
			categoryAdapter.notifyDataSetChanged();
		}

		public int getSelectPositon() {
			return selectPosition;
		}

		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so the background and texts below are set on every bind;
			// otherwise a reused row would keep an old highlight.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContex).inflate(
						R.layout.item_simple_text, null);
			}
			TextView name = (TextView)convertView.findViewById(R.id.tv);
			TextView counttv = (TextView)convertView.findViewById(R.id.tv1);
			LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.ll);
			name.setTag(position);
			ProductCategory category = categoryList.get(position);
			if (background) {
				if (position == selectPosition) {
					ll.setBackgroundColor(mContex.getResources().getColor(android.R.color.white));
				} else {
					ll.setBackgroundColor(mContex.getResources()
							.getColor(R.color.bg));
				}
			}
			name.setText(category.getName());
			// The bracketed number comes from the category's getProductCount, not from the length
			// of its product array.
			counttv.setText("(" + category.getProductCount() + ")");
			return convertView;
		}
	}

	/**
	 * Renders one product row with image, rating, sales, comments, price, optional weight, and
	 * plus/minus controls that change pick counts.
	 */
	class ProductAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return productList.size();
		}

		@Override
		public Object getItem(int position) {
			return productList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(mContex).inflate(
						R.layout.product_list_item3, parent,
						false);
			}
			ImageView portrait = (ImageView) v.findViewById(R.id.prod_portrait);
			TextView foodName = (TextView) v.findViewById(R.id.prod_name);
			RatingBar ratingBar = (RatingBar)v.findViewById(R.id.prod_des);
			TextView sold = (TextView) v.findViewById(R.id.prod_sold);
			TextView cc_tv = (TextView) v.findViewById(R.id.comment_count_tv);
			TextView price = (TextView) v.findViewById(R.id.prod_price);
			TextView weight_tv = (TextView) v.findViewById(R.id.weight_tv);
			TextView sellOut = (TextView) v.findViewById(R.id.sell_out_tv);
			LinearLayout starlayout = (LinearLayout)v.findViewById(R.id.star_layout);
			LinearLayout addview = (LinearLayout)v.findViewById(R.id.right_layout);
			final TextView adbtn = (TextView)v.findViewById(R.id.jia_product);
			final TextView count_tv = (TextView)v.findViewById(R.id.count_product);
			final TextView dbtn = (TextView)v.findViewById(R.id.jian_product);
			// The position tags let the click handlers look up the product in productList when the
			// click happens.
			dbtn.setTag(position);
			adbtn.setTag(position);
			UIUtil.setRatingBarHeight(context, ratingBar, R.drawable.star_light);
			final Product product = productList.get(position);
			// A product with zero inventory shows the sold-out label, and its plus/minus controls
			// become INVISIBLE, so they keep their space but cannot be tapped.
			if(product.getInventory() == 0){
				sellOut.setVisibility(View.VISIBLE);
				addview.setVisibility(View.INVISIBLE);
			}else{
				sellOut.setVisibility(View.GONE);
				addview.setVisibility(View.VISIBLE);
			}
			// The image URL stays empty unless the first image has a small variant.
			String url = "";
			List<ImageContainer> images = product.getImage();
			if(images != null && images.size() > 0){
				if(images.get(0).getSmall() != null){
					url = images.get(0).getSmall().getUrl();
				}
			}
			ImageLoader.getInstance().displayImage(url, portrait, App.getImageLoaderDisplayOpition());
			foodName.setText(product.getName());
			// getScore must be non-null here, because star count and comment count are both read
			// from it.
			ratingBar.setRating(product.getScore().getStarCount());
			sold.setText("售" + product.getSold());
			cc_tv.setText("评" + product.getScore().getCommentCount());
			price.setText(""+product.getPrice().doubleValue());
			if(product.getRecipe() != null){
				weight_tv.setVisibility(View.VISIBLE);
				weight_tv.setText(product.getRecipe().getContent()+"g");
			}else{
				weight_tv.setVisibility(View.GONE);
			}
			// The plus and minus handlers parse this text back into the current count, so it must
			// stay a plain integer.
			count_tv.setText(""+product.getPickCount());
			
			// Opens product details with request code 1000, whose OK result is handled in
			// onActivityResult.
			portrait.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Product product = productList.get(position);
					Intent intent = null;
					intent = new Intent(context, ProductInfosActivity.class);
					intent.putExtra("productId", product.getId());
					intent.putExtra("from", 1);
					startActivityForResult(intent, 1000);
				}
			});
			starlayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsCommentListActivity.class);
					intent.putExtra("product", product);
					context.startActivity(intent);
				}
			});
			cc_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsCommentListActivity.class);
					intent.putExtra("product", product);
					context.startActivity(intent);
				}
			});
			// A first add, from count 0, of a product with a recipe waits for getFoodCanEat; every
			// other add goes up by one at once. For example, count 2 becomes 3 on every product
			// with that id, the rows are rebound, and the totals are recomputed.
			adbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int countNum = Integer
							.parseInt(count_tv
									.getText()
									.toString());
					if(countNum == 0){
						Product p = productList.get(Integer.parseInt(adbtn.getTag().toString()));
						if(p.getRecipe() != null){
							//检查用户能否食用
							getFoodCanEat(count_tv,countNum,p);
						}else{
							count_tv.setText(""+(++countNum));
							for(ProductCategory cate : categoryList){
								Product[] ps = cate.getProducts();
								if(ps != null && ps.length > 0){
									for(Product p1 : ps){
										if(p1.getId().equals(p.getId())){
											p1.setPickCount(countNum);
										}
									}
								}
							}
							productAdapter.notifyDataSetChanged();
							showBottonLayout();
						}
					}else{
						count_tv.setText(""+(++countNum));
						Product p = productList.get(Integer.parseInt(adbtn.getTag().toString()));
						for(ProductCategory cate : categoryList){
							Product[] ps = cate.getProducts();
							if(ps != null && ps.length > 0){
								for(Product p1 : ps){
									if(p1.getId().equals(p.getId())){
										p1.setPickCount(countNum);
									}
								}
							}
						}
						productAdapter.notifyDataSetChanged();
						showBottonLayout();
					}
				}
			});
			// The count never drops below 0; at 0 a tap still writes 0 back and recomputes the
			// totals.
			dbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int countNum = Integer
							.parseInt(count_tv
									.getText()
									.toString());
					if(countNum > 0){
						countNum--;
					}
					count_tv.setText(""+countNum);
					Product p = productList.get(Integer.parseInt(dbtn.getTag().toString()));
					for(ProductCategory cate : categoryList){
						Product[] ps = cate.getProducts();
						if(ps != null && ps.length > 0){
							for(Product p1 : ps){
								if(p1.getId().equals(p.getId())){
									p1.setPickCount(countNum);
								}
							}
						}
					}
					productAdapter.notifyDataSetChanged();
					showBottonLayout();
				}
			});
			return v;
		}
	}
	/**
	 * countNum is the count before the add, and it is 0 from the one shown caller. A progress
	 * indicator stays up until any reply arrives. A code-200 reply with a body shows that body in
	 * a dialog and adds only if the user picks the first option. Every other outcome adds without
	 * asking: another code, a missing body, an exception while handling the reply, or a network
	 * failure. The user id here is read from TOKENINFO, not from USERINFO as in getGoodsCategory.
	 */
	private void getFoodCanEat(final TextView count_tv, final int countNum,final Product p){
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", p.getId());
			params.addQueryStringParameter("name", p.getName());
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					Config.GET_USER_CAN_EAT, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								// getInt and getString throw when their keys are absent or of the
								// wrong type, and such a throw falls into the catch below, which
								// still adds the product.
								if(json.getInt("code") == 200 && json.has("body")){
									String body = json.getString("body");
									AlertView alertView = new AlertView("系统提示", body, "放弃", new String[]{
						                    "继续"
						            }, null, SelectGoodsListActivity.this, AlertView.Style.Alert, new OnItemClickListener(){
						                @Override
						                public void onItemClick(Object o,int position){
						                	// Position 0 is the first entry of the others array,
						                	// the only confirm option given.
						                	if(position == 0){
						                		count_tv.setText(""+(countNum + 1));
						                		
						                		for(ProductCategory cate : categoryList){
						    						Product[] ps1 = cate.getProducts();
						    						if(ps1 != null && ps1.length > 0){
						    							for(Product p1 : ps1){
						    								if(p1.getId().equals(p.getId())){
						    									p1.setPickCount(countNum+1);
						    								}
						    							}
						    						}
						    					}
						                		productAdapter.notifyDataSetChanged();
						                		showBottonLayout();
						                	}
						                }
						            });
									alertView.show();
								}else{
									count_tv.setText(""+(countNum + 1));
									for(ProductCategory cate : categoryList){
				    						Product[] ps1 = cate.getProducts();
				    						if(ps1 != null && ps1.length > 0){
				    							for(Product pp : ps1){
				    								if(pp.getId().equals(p.getId())){
				    									pp.setPickCount(countNum+1);
				    								}
				    							}
				    						}
				    					}
				                		productAdapter.notifyDataSetChanged();
				                		showBottonLayout();
								}
							} catch (Exception e) {
								e.printStackTrace();
								count_tv.setText(""+(countNum + 1));
								for(ProductCategory cate : categoryList){
			    						Product[] ps1 = cate.getProducts();
			    						if(ps1 != null && ps1.length > 0){
			    							for(Product pp : ps1){
			    								if(pp.getId().equals(p.getId())){
			    									pp.setPickCount(countNum+1);
			    								}
			    							}
			    						}
			    					}
			                		productAdapter.notifyDataSetChanged();
			                		showBottonLayout();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							count_tv.setText(""+(countNum + 1));
							for(ProductCategory cate : categoryList){
		    						Product[] ps1 = cate.getProducts();
		    						if(ps1 != null && ps1.length > 0){
		    							for(Product pp : ps1){
		    								if(pp.getId().equals(p.getId())){
		    									pp.setPickCount(countNum+1);
		    								}
		    							}
		    						}
		    					}
		                		productAdapter.notifyDataSetChanged();
		                		showBottonLayout();
						}
					});
	}
	/**
	 * Sums quantities and price times quantity over the picked products, one per id. For example,
	 * A with count 2 at 3.5 and B with count 1 at 10 give a count of 3 and "17.00". The bar is
	 * hidden when nothing is picked.
	 */
	private void showBottonLayout(){
		// A local list keeps this recount from touching pickProducts, which only submit rebuilds.
		List<Product> ordersList = new ArrayList<Product>();
		if(categoryList != null && categoryList.size() > 0){
			ordersList.clear();
			for(int i=0;i<categoryList.size();i++){
				Product[] ps = categoryList.get(i).getProducts();
				if(ps != null && ps.length > 0){
					for(int j=0;j<ps.length;j++){
						if(ps[j].getPickCount()>0){
							if(!isContain(ordersList,ps[j])){
								ordersList.add(ps[j]);
							}
						}
					}
				}
			}
		}
		if(ordersList.size() > 0){
			bottom_layout.setVisibility(View.VISIBLE);
			double all = 0.0;
			int countAll = 0;
			for(int i=0;i<ordersList.size();i++){
				Product p = ordersList.get(i);
				countAll += p.getPickCount();
				double price01 = p.getPickCount()*p.getPrice();
				all += price01;
			}
			// The "#.00" pattern formats 0.5 as ".50", so the check below adds a leading 0, giving
			// "共￥ 0.50" with a space that other totals do not get.
			DecimalFormat df = new DecimalFormat("#.00");
			String allStr = df.format(all);
			cart_count_tv.setText(""+countAll);
			all_price_tv.setText(allStr.startsWith(".")?"共￥ 0"+allStr:"共￥"+allStr);
		}else{
			bottom_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * Same id test as the single-argument isContain, but run against the list passed in.
	 */
	private boolean isContain(List<Product> ordersList,Product p){
		if(ordersList.size() > 0){
			for(int i=0;i<ordersList.size();i++){
				if(ordersList.get(i).getId().equals(p.getId())){
					return true;
				}
			}
		}
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 1000 is handled, so data is read without a null
		// check; it replaces the business id, name and preselected product from the detail screen.
		if(requestCode == 1000 && resultCode == RESULT_OK){
			busId = data.getStringExtra("busId");
			busName = data.getStringExtra("busName");
			mProduct = (Product)data.getSerializableExtra("product");
			list = (List<ProductCategory>)data.getSerializableExtra("pick");
			if(list != null && list.size() != 0){
				// Returned categories are appended to the current categoryList, not swapped in for
				// it, and index 0 is then selected.
				categoryList.addAll(list);
				if(mProduct != null){
					for(ProductCategory cate : categoryList){
						Product[] ps = cate.getProducts();
						if(ps != null && ps.length > 0){
							for(Product p : ps){
								if(p.getId().equals(mProduct.getId())){
									p.setPickCount(1);
								}
							}
						}
					}
				}
				categoryAdapter.setSelectPosition(0);
				categoryAdapter.notifyDataSetChanged();
				categoryNameText.setText(categoryList.get(0).getName());
				productList.clear();
				productAdapter.notifyDataSetChanged();
				Product[] ps = categoryList.get(0).getProducts();
				if (ps != null && ps.length > 0) {
					productList.addAll(Arrays.asList(ps));
					productAdapter.notifyDataSetChanged();
				}
				showBottonLayout();
			}else{
				// An empty or missing returned list falls back to fetching with index 0;
				// getGoodsCategory replaces categoryList only if the server returns at least one
				// category.
				getGoodsCategory(0);
			}
		}
	}
}
