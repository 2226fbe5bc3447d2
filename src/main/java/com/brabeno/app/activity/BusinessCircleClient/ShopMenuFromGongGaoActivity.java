/*
 * Shows one business's storefront, taken from the serializable "business" Intent extra: a header
 * with the shop's details, a left list of product categories and a right list of the products in
 * the chosen category. onCreate binds the views, then initViews attaches adapters to the shared
 * lists productInfos and products, and getData fetches the categories. getData puts a made-up "全部"
 * category that gathers every product in front of them, and showAllMenu selects it. Clicks are
 * dispatched by view id in onClick. Some actions check a flag on the business and the login state
 * first, and the takeout path asks the server about business hours before it opens delivery
 * ordering.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliverySelectGoodsActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.SelectGoodsListActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ProductListAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMenuFromGongGaoActivity extends NormalActivity{
	@Bind(R.id.shop_title)
	TextView shopTitle;
	@Bind(R.id.search_btn)
	ImageButton searchBtn;
	@Bind(R.id.my_order_tv)
	TextView my_order_tv;
	@Bind(R.id.title_layout)
	RelativeLayout titleLayout;
	@Bind(R.id.titleline)
	View titleline;
	@Bind(R.id.info_pic)
	CircleImageView infoPic;
	@Bind(R.id.info_addresss)
	TextView infoAddresss;
	@Bind(R.id.info_contact)
	TextView infoContact;
	@Bind(R.id.ll_shopinfo)
	LinearLayout llShopinfo;
	@Bind(R.id.lvLeft)
	ListView lvLeft;
	@Bind(R.id.lvRight)
	ListView lvRight;
	@Bind(R.id.i_want_order)
	TextView iWantOrder;
	@Bind(R.id.i_want_takeout)
	TextView iWantTakeout;
	@Bind(R.id.i_want_reserve)
	TextView iWantReserve;
	@Bind(R.id.i_want_ask)
	TextView iWantAsk;
	@Bind(R.id.shopmenu_swipe)
	SwipeRefreshLayout shopmenuSwipe;
	@Bind(R.id.view_count_tv)
	TextView view_count_tv;
	
	/**
	 * Copied from businessInfo in onCreate and sent as the business id in every request and every
	 * Intent this screen starts.
	 */
	private String busiId,busiName;
	private Business businessInfo = null;
	private ProductCategoryListAdapter categoryAdapter;
	private ProductListAdapter productListAdapter;
	
	/**
	 * The activity owns both lists, and the adapters hold the same instances. They are cleared and
	 * refilled in place rather than replaced, so the adapters keep seeing the current data once
	 * notified.
	 */
	private List<ProductCategory> productInfos = new ArrayList<ProductCategory>();
	private List<Product> products = new ArrayList<Product>();
	
	/**
	 * Starts at 1 and is overwritten by the "body" of a business-hour reply. Only the value 0
	 * blocks delivery ordering.
	 */
	private int inBusinessHour = 1;//1在营业时间内  0不在营业时间内
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_menu_gonggao);// 加载xml布局文件
		// Must follow setContentView, because the generated binder looks up the views in the
		// content that was just set.
		ButterKnife.bind(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		businessInfo = (Business) getIntent().getSerializableExtra("business");
		// initViews and getData both read businessInfo, so without the extra the screen shows an
		// error toast and closes instead.
		if(businessInfo != null){
			busiId = businessInfo.getId();
			busiName = businessInfo.getName();
			initViews();
			getData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}	
	}
	private void initViews() {
		shopTitle.setText(busiName);
		List<ImageContainer> icList = this.businessInfo.getImage();
		String imageUrl = "";
		if(icList != null && icList.size() > 0){
			// An exception from the nested image getters is caught and only logged, so a malformed
			// image entry does not stop the rest of the header from filling in.
			try{
				imageUrl = icList.get(0).getSmall().getUrl();
			}catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		ImageLoader.getInstance().displayImage(imageUrl, infoPic, App.getImageLoaderDisplayOpition());
		infoAddresss.setText("地址："+businessInfo.getAddress());
		// A null phone or mobile becomes "未设置". For example, phone null and mobile "123" give
		// "电话：未设置/123".
		String phone = businessInfo.getPhone() == null?"未设置":businessInfo.getPhone();
		String mobile = businessInfo.getMobile()==null?"未设置":businessInfo.getMobile();
		infoContact.setText("电话："+phone+"/"+mobile);
		view_count_tv.setText("有"+businessInfo.getViewCount()+"人次光临过本店");
		// The adapters wrap the activity's own lists, which are still empty here, and fill only
		// when getData changes those lists and notifies them.
		categoryAdapter = new ProductCategoryListAdapter(context, productInfos, true);
		productListAdapter = new ProductListAdapter(context, products);
		lvLeft.setAdapter(categoryAdapter);
		lvRight.setAdapter(productListAdapter);
		// 点击商品分类属性
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clears the right list and refills it from the clicked category. A category whose
				// product array is null leaves the list empty.
				products.clear();
				ProductCategory categoryInfo = (ProductCategory) parent.getItemAtPosition(position);
				Product[] infos = categoryInfo.getProducts();
				if(infos != null){
					products.addAll(Arrays.asList(infos));
				}
				productListAdapter.notifyDataSetChanged();
				// setSelectPosition also notifies the category adapter, so the highlight moves to
				// the clicked row.
				categoryAdapter.setSelectPosition(position);
			}
		});
		//点击商品属性
		lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Product dishInfo = (Product) parent.getItemAtPosition(position);
				Intent intent = new Intent(context,ProductInfosActivity.class);
				intent.putExtra("productId", dishInfo.getId());
				startActivity(intent);
			}
		});
	}
	

	/**
	 * With no network the method only shows a toast: no request is sent and both lists keep their
	 * current contents.
	 */
	private void getData() {
		//METHOD FOR LOAD LIST DATA
		if (NetworkState.hasInternet(ShopMenuFromGongGaoActivity.this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("businessId", this.busiId);
			
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_CATEGORY_AND_PRODUCTS, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String responseStr = responseInfo.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(responseStr);
								// Only code 200 counts as success. Any other code is shown to the
								// user together with the server's message.
								if (jsonObject.optInt("code") == 200) {
									// 获取列表集合
									JSONArray jsonArray = jsonObject.getJSONArray("body");
									List<ProductCategory> jsonObjects = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ProductCategory.class);
									// stopProcess is called on every outcome (success, other code,
									// parse error, request failure), so the progress indicator
									// always closes.
									stopProcess();
									// Clearing before refilling stops a reload from adding the
									// categories twice.
									productInfos.clear();// 清空
									if (jsonObjects != null && jsonObjects.size() > 0) {
										List<Product> infoList = new ArrayList<Product>();
										// Gathers every category's products into one list and
										// skips categories whose array is null. For example, A
										// with 2 products, B with 3 and C with null give 5, shown
										// as "全部 (5)".
										for (ProductCategory productCategory : jsonObjects) {
											if (productCategory.getProducts() != null) {
												infoList.addAll(Arrays.asList(productCategory.getProducts()));
											}
										}
										Product[] infos = new Product[infoList.size()];
										for(int i = 0;i<infoList.size();i++){
											infos[i] = infoList.get(i);
										}
										// The made-up category borrows the first real category's
										// businessId and gets the id "".
										ProductCategory shopDishClassInfo = new ProductCategory();
										shopDishClassInfo.setBusinessId(jsonObjects.get(0).getBusinessId());
										shopDishClassInfo.setId("");
										shopDishClassInfo.setName("全部");
										shopDishClassInfo.setProducts(infos);
										shopDishClassInfo.setProductCount(infos.length);
										// It is inserted at index 0 because showAllMenu always
										// reads index 0.
										productInfos.add(0,shopDishClassInfo);
										productInfos.addAll(jsonObjects);
										categoryAdapter.notifyDataSetChanged();
										showAllMenu();
									} else {
										// An empty reply leaves the category list cleared and
										// notifies the adapter so the list empties on screen.
										showCustomToast("商家暂无上架商品噢~");
										categoryAdapter.notifyDataSetChanged();
									}
									
								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								// If parsing fails before the clear, the earlier categories stay
								// on screen. The error is only logged.
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取商品数据失败,稍后请重试");
						}
					});
			
		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * 方法描述：查询商家是否在营业时间
	 */
	private void getInBusinessHour() {
		// Delivery ordering opens unless the server answers code 200 with body 0. Any other code,
		// a parse error or a request failure all go ahead to DeliverySelectGoodsActivity.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("businessId", this.busiId);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.IN_BUSINESS_HOUR, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String responseStr = responseInfo.result.toString();
						try {
							JSONObject jsonObject = new JSONObject(responseStr);
							if (jsonObject.optInt("code") == 200) {
								stopProcess();
								// optInt returns 0 when "body" is missing or not a number, so such
								// a reply is treated as outside business hours.
								inBusinessHour = jsonObject.optInt("body");
								if(inBusinessHour == 0){
									showCustomToast("不在营业时间内");
								}else{
									Intent intent = new Intent(context,DeliverySelectGoodsActivity.class);
									intent.putExtra("busId", ShopMenuFromGongGaoActivity.this.busiId);
									intent.putExtra("busName", businessInfo.getName());
									intent.putExtra("Business", businessInfo);
									startActivity(intent);
								}
							} else {
								stopProcess();
								Intent intent = new Intent(context,DeliverySelectGoodsActivity.class);
								intent.putExtra("busId", ShopMenuFromGongGaoActivity.this.busiId);
								intent.putExtra("busName", businessInfo.getName());
								intent.putExtra("Business", businessInfo);
								startActivity(intent);
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							Intent intent = new Intent(context,DeliverySelectGoodsActivity.class);
							intent.putExtra("busId", ShopMenuFromGongGaoActivity.this.busiId);
							intent.putExtra("busName", businessInfo.getName());
							intent.putExtra("Business", businessInfo);
							startActivity(intent);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						Intent intent = new Intent(context,DeliverySelectGoodsActivity.class);
						intent.putExtra("busId", ShopMenuFromGongGaoActivity.this.busiId);
						intent.putExtra("busName", businessInfo.getName());
						intent.putExtra("Business", businessInfo);
						startActivity(intent);
					}
				});
	}

	/**
	 * 方法描述：选中全部菜单
	 */
	private void showAllMenu() {
		
		// Needs productInfos to be non-empty. It is only called right after the "全部" entry has
		// been inserted at index 0.
		ProductCategory classInfo = productInfos.get(0);
		Product[] infos = classInfo.getProducts();
		products.clear();
		if(infos != null){
			products.addAll(Arrays.asList(infos));
		}
		productListAdapter.notifyDataSetChanged();
		// Highlights row 0 to match the products that were just loaded into the right list.
		categoryAdapter.setSelectPosition(0);
	}

	
	
	@Override
	@OnClick({R.id.i_want_takeout,R.id.i_want_order,R.id.i_want_ask,R.id.i_want_reserve,R.id.search_btn,R.id.ll_shopinfo
		,R.id.my_order_tv
		})
	public void onClick(View v){
		// The ordering actions check the business's flag first and then checkUserState. When
		// checkUserState returns false, the user is sent to LoginActivity instead.
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.ll_shopinfo:
			Intent  intent = new Intent(context,ShopInfosActivity.class);
			intent.putExtra("busiId", busiId);
			startActivity(intent);
			break;
		case R.id.i_want_takeout:
			
			//外带 送货
			if(businessInfo != null && businessInfo.getDelivery() == 1){
				if(checkUserState()){
					getInBusinessHour();
				}else{
					startActivity(new Intent(this,LoginActivity.class));
				}
			}else{
				showCustomToast("该商家不支持送货噢");
			}
			break;
		case R.id.my_order_tv:
			startActivity(new Intent(context,AllPayListActivity.class).putExtra("businessId", busiId).putExtra("businessName", busiName));
			break;
			
			
		case R.id.i_want_order:
			//点单
			if(businessInfo != null && businessInfo.getDishes() == 1){
				if(checkUserState()){
					
					// Button position 0 is takeout, and it checks the delivery flag again because
					// permission to order does not imply delivery. Position 1 is in-store pickup
					// through SelectGoodsListActivity. Login was already checked before the dialog
					// opened.
					new AlertView("温馨提示", "该下单操作需到店自取，如需送货上门，请前往外卖下单~", null
							, new String[]{"外卖下单","到店自提"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
								
								@Override
								public void onItemClick(Object o, int position) {
									
									switch (position) {
									case 0:
										// 外卖下单 送货
										if(businessInfo != null && businessInfo.getDelivery() == 1){
											getInBusinessHour();
										}else{
											showCustomToast("该商家不支持送货噢");
										}
										break;
									case 1:
										Intent intent3 = new Intent(context,SelectGoodsListActivity.class);
										intent3.putExtra("busId", busiId);
										intent3.putExtra("busName", businessInfo.getName());
										startActivity(intent3);
										break;
									default:
										break;
									}
									
								}
							}).show();
					
				}else{
					startActivity(new Intent(this,LoginActivity.class));
				}
			}else{
				showCustomToast("该商家不支持下单噢");
			}
			break;
		case R.id.i_want_reserve:
			//预定
			if(businessInfo != null && businessInfo.isReservation()){
				if(checkUserState()){
					Intent intent2 = new Intent(this,ResevationActivity.class);
					intent2.putExtra("busId", busiId);
					intent2.putExtra("name", businessInfo.getName());
					startActivity(intent2);
				}else{
					startActivity(new Intent(this,LoginActivity.class));
				}
			}else{
				showCustomToast("该商家不支持预约噢");
			}
			break;
		case R.id.i_want_ask:
			// The FAQ list opens without a login check.
			Intent intent4 = new Intent(context,FAQListActivity.class);
			intent4.putExtra("busId", busiId);
			intent4.putExtra("busName", businessInfo.getName());
			startActivity(intent4);
			break;	
		case R.id.search_btn:
			// Opens search with searchfrom set to 2 and this business's id.
			startActivity(new Intent(context,SearchActivity.class).putExtra("searchfrom", 2).putExtra("businessId", busiId));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adapter for the left category column. When background is true, the row at selectPosition is
	 * painted white and every other row uses R.color.bg. The activity passes true.
	 */
	class ProductCategoryListAdapter extends BaseAdapter{
		
		/** 数据集合 */
		private List<ProductCategory> mDatas;
		/** 上下文对象 */
		private Context mContext;
		/** 是否显示背景颜色 */
		private boolean background = false;
		/** 选择位置 */
		private int selectPosition;
		
		public ProductCategoryListAdapter(Context context,List<ProductCategory> mDatas,boolean background) {
			this.mDatas= mDatas;
			this.mContext = context;
			this.background = background;
		}
		
		/**
		 * Replaces the list reference. After that, changes made to the previous list, such as the
		 * activity's productInfos, no longer show.
		 */
		public void setDatas(List<ProductCategory> mDatas){
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}
		/** 设置选择位置 */
		public void setSelectPosition(int position){
			this.selectPosition = position;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// Returns 0 for a null list, so the ListView draws nothing instead of failing.
			return mDatas == null ? 0:mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas == null ? null:mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated and gets a holder only when convertView is
			// null. Otherwise the holder stored in the tag is reused.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder =  (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(mDatas.get(position).getName());
			// Shows the product count in brackets, for example "(5)" for the "全部" entry built from
			// 5 products.
			holder.tv1.setText("("+mDatas.get(position).getProductCount()+")");
			// Stores the category's id on the name view, which is "" for the made-up "全部" entry.
			holder.tv.setTag(mDatas.get(position).getId());
			if(background){
				// Both branches set a colour because a recycled row keeps the colour from its
				// earlier position.
				if(position == selectPosition){
					holder.ll.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
				}else{
					holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
				}
			}
			return convertView;
		}

		 class ViewHolder {
			@Bind(R.id.tv)
			TextView tv;
			@Bind(R.id.tv1)
			TextView tv1;
			@Bind(R.id.ll)
			LinearLayout ll;
			ViewHolder(View view){
				// Fills the holder's fields from the row view through the generated ViewHolder
				// binder.
				ButterKnife.bind(this, view);
			}
		}
		
	}
	
}
