/*
 * Shows a business's goods shelves in a left list and the selected shelf's products in a right
 * list, loading the shelves over HTTP for the business id passed in the launching intent. Both
 * adapters read the activity's categoryList and productList. Loading, tapping a shelf and adding a
 * shelf all select a shelf, clear productList and refill it from that shelf's products. The
 * category edit toggle flips isEditMode and mirrors it into Category1Adapter, which then shows
 * editable names and delete buttons. ProductAdapter reads the activity flag directly to show its
 * own delete buttons.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Category1;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives item clicks from both list views, and clicks from the header buttons and text buttons
 * registered with this activity.
 */
public class MyGoodsListActivity extends NormalActivity  implements AdapterView.OnItemClickListener{
	private  TextView title;
	private Context mContex;
	private InfoWindow infoWindow;
	
	private ListView categoryListView;
	private ListView productListView;
	private TextView addProductButton;
	private TextView addCategory1Button;
	private TextView allProductsButton;
	private TextView categoryNameText;
	private TextView categoryEditButton;
	private Category1Adapter categoryAdapter;
	private ProductAdapter productAdapter;
	/**
	 * Backing lists for the two adapters; productList holds the products of whichever shelf is
	 * currently selected.
	 */
	private List<Category1> categoryList=new ArrayList<Category1>();
	private List<Product> productList=new ArrayList<Product>();
	/**
	 * Read directly by ProductAdapter and copied into Category1Adapter, whose own field of the
	 * same name shadows it.
	 */
	private boolean isEditMode=false; 
	private Dialog dialog;
	private static final String TAG="MyGoodsListActivity";
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_goods_list);
		mContex = this;
		initTitle();
		initViews();
		// The extra "id" becomes the businessId of the shelf request and of shelves added through
		// the input dialog.
		Intent intent=getIntent();
		id=intent.getStringExtra("id");
		getGoodsCategory1(id);
		
		
	}

	private void initTitle(){
		ImageButton left = (ImageButton)findViewById(R.id.header_left_btn);
		title = (TextView)findViewById(R.id.main_tab_name);
		left.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("商家商品");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		left.setOnClickListener(this);
		
		// The right header text is blanked; its clicks reach onClick but match no case, so they
		// fall to default.
		final TextView right=(TextView)findViewById(R.id.header_right_txt);
		right.setVisibility(View.VISIBLE);
		right.setText("");
		right.setTextColor(Color.WHITE);
		right.setOnClickListener(this);
		
		
	}
	private void initViews(){
		categoryEditButton=(TextView)findViewById(R.id.category_tv);
		categoryEditButton.setOnClickListener(this);
		
		categoryNameText=(TextView)findViewById(R.id.product_tv);
		
		categoryListView=(ListView)findViewById(R.id.goods_shelf_list);
		categoryAdapter=new Category1Adapter();
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(this);
		
		productListView=(ListView)findViewById(R.id.goods_list);
		productAdapter=new ProductAdapter();
		productListView.setAdapter(productAdapter);
		productListView.setOnItemClickListener(this);
		
		addCategory1Button=(TextView)findViewById(R.id.add_goods_shelf_tv);
		
		addProductButton=(TextView)findViewById(R.id.add_goods_tv);
		addProductButton.setOnClickListener(this);
		
		allProductsButton=(TextView)findViewById(R.id.all_goods_tv);
		allProductsButton.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_goods_shelf_tv:
			SimpleInputDialog();
			break;
			// Toggles the flag either way and refreshes both adapters, so delete buttons appear or
			// vanish in both lists at once.
			case R.id.category_tv:
				if (!isEditMode) {
					isEditMode=true;
					categoryAdapter.setIsEditMode(isEditMode);
					categoryAdapter.notifyDataSetChanged();
				}else {
					isEditMode=false;
					categoryAdapter.setIsEditMode(isEditMode);
					categoryAdapter.notifyDataSetChanged();
				}
				productAdapter.notifyDataSetChanged();
			break;
		case R.id.header_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	class Category1Adapter extends BaseAdapter{
		/**
		 * Never changed here, so the selected-row highlight is always applied.
		 */
		private boolean background=true;
		/**
		 * Defaults to 0, so the first row is highlighted until a selection is set.
		 */
		private int selectPosition;
		private boolean isEditMode=false;
		public void setIsEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
		}
		/**
		 * Refreshes through the activity's categoryAdapter, which is this instance, so callers
		 * need not notify again.
		 */
		public void setSelectPosition(int selectPosition) {
			this.selectPosition=selectPosition;
			categoryAdapter.notifyDataSetChanged();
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
	  /**
	   * Rows are reused through the ViewHoder kept in the view tag. Each bind sets position tags,
	   * detaches the old watcher, applies highlight and mode, then sets the texts.
	   */
	  @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	final ViewHoder hoder;
    	if(convertView==null){	
    		hoder=new ViewHoder();
    		convertView=LayoutInflater.from(mContex).inflate(R.layout.item_simple_text1, null);
    		hoder.edit=(EditText)convertView.findViewById(R.id.edit);
    		hoder.nameText=(TextView)convertView.findViewById(R.id.tv);
    		hoder.countText=(TextView)convertView.findViewById(R.id.count);
    		hoder.delBtn=(TextView)convertView.findViewById(R.id.delete_category);
    		// Delete buttons are hidden when a row is first inflated. Each bind then shows them only
    		// in edit mode.
    		hoder.delBtn.setVisibility(View.GONE);
    		hoder.ll=(LinearLayout)convertView.findViewById(R.id.ll);
    	    	convertView.setTag(hoder);	
    	}
    	else{
    		hoder=(ViewHoder)convertView.getTag();
    	}
    	// the tags carry the row position for the listeners below
    	hoder.nameText.setTag(position);
    	hoder.edit.setTag(position);
    	hoder.delBtn.setTag(position);
    	// A recycled row still holds the watcher attached for its previous position. Removing it
    	// stops the setText calls below from writing that text into a category again. A new
    	// watcher is attached only in edit mode.
    	if (hoder.watcher!=null) {
    		hoder.edit.removeTextChangedListener(hoder.watcher);
    	}
    	final Category1 category=categoryList.get(position);
    	  // Example: with selectPosition 2, row 2 is painted white and every other row gets
    	  // R.color.bg.
    	  if (background) {
	        	if (position == selectPosition) {
					     hoder.ll.setBackgroundColor(mContex.getResources().getColor(android.R.color.white));
					} else {
						 hoder.ll.setBackgroundColor(mContex.getResources().getColor(R.color.bg));
					}
		}
    	  // Edit mode applies only to shelves whose id is not "-1"; such a row keeps the plain
    	  // name text and no delete button. The lookup goes through the name tag, which was just
    	  // set to this position.
    	  if (isEditMode && !"-1".equals(categoryList.get(Integer.parseInt(hoder.nameText.getTag().toString())).getId())) {
					   hoder.edit.setVisibility(View.VISIBLE);
				       hoder.nameText.setVisibility(View.GONE);
				       hoder.delBtn.setVisibility(View.VISIBLE);
				       hoder.edit.setBackgroundResource(android.R.drawable.edit_text);
				       // The watcher reads the edit tag when the text changes, so it writes to the
				       // position the row is bound to at that moment.
				       final ViewHoder hoder2=hoder;
					  hoder.watcher=new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
					
						@Override
						public void afterTextChanged(Editable s) {
							// Clearing the text only shows a toast; the stored name stays as it
							// was.
							if (TextUtils.isEmpty(s)) {
								showCustomToast("货架名称不能为空");
							}else {
								// The name is written only when it differs. When setText below
								// fires this new watcher with the stored name, the comparison
								// matches and nothing is written.
								if (!s.toString().equals(categoryList.get(Integer.parseInt(hoder2.edit.getTag().toString())).getName())) {
								// c is the same object as category, so setName already changes the
								// list entry; set stores it back at the tagged index.
								Category1 c=category;
								c.setName(s.toString());
								categoryList.set(Integer.parseInt(hoder2.edit.getTag().toString()), c);
								}
							}
						}
					};
					  hoder.edit.addTextChangedListener(hoder.watcher);
				  }else {
				    hoder.delBtn.setVisibility(View.GONE);
					hoder.edit.setBackgroundColor(getResources().getColor(android.R.color.transparent));   
    			    hoder.edit.setVisibility(View.GONE);
					hoder.nameText.setVisibility(View.VISIBLE);
				}
    	
    	  // A new listener is set on every bind, replacing the one from the row's previous
    	  // position.
    	  hoder.delBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read at click time, so a row recycled from position 7 to position 2 deletes
				// index 2.
				final int index=Integer.parseInt(hoder.delBtn.getTag().toString());
				CustomDialog(context, "提示", "删除该货架后货架上的商品将一并被删除，请确认",-1);
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Later shelves shift down by one index; selectPosition is left unchanged.
						categoryList.remove(index);
						categoryAdapter.notifyDataSetChanged();
						productAdapter.notifyDataSetChanged();
					}
				});
				
				
			}
		});
    	hoder.nameText.setText(category.getName());
		hoder.edit.setText(category.getName());
		
		// A count of 4 is shown as "(4)".
		hoder.countText.setText("("+category.getProductCount()+")");
	return convertView;
	}
	    class ViewHoder{
	    	TextView nameText,countText,delBtn;
	    	EditText edit;
	    	LinearLayout ll;
	    	TextWatcher watcher;
	    }
    }
	/**
	 * Unlike Category1Adapter it has no edit flag of its own and reads the activity's isEditMode.
	 */
	class ProductAdapter extends BaseAdapter{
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
	public View getView(int position, View convertView, ViewGroup parent) {
    	final ViewHoder1 hoder;
    	if(convertView==null){	
    		hoder=new ViewHoder1();
    		convertView=LayoutInflater.from(mContex).inflate(R.layout.product_list_item1, parent,false);
    		hoder.portrait = (ImageView)convertView.findViewById(R.id.prod_portrait);
			hoder.nameText = (TextView)convertView.findViewById(R.id.prod_name);
			hoder.desText = (TextView)convertView.findViewById(R.id.prod_des);
			hoder.soldText = (TextView)convertView.findViewById(R.id.prod_sold);
			hoder.likeText = (TextView)convertView.findViewById(R.id.prod_like);
			hoder.priceText = (TextView)convertView.findViewById(R.id.prod_price);
			hoder.delBtn= (TextView)convertView.findViewById(R.id.delete_product);
			hoder.delBtn.setVisibility(View.GONE);
			convertView.setTag(hoder);	
    	}
    	else{
    		hoder=(ViewHoder1)convertView.getTag();
    	}
    	final Product product = productList.get(position);
    	// The thumbnail uses the first image's small variant. With no images, or no small variant,
    	// an empty string is passed to the loader.
    	List<ImageContainer> imgList = product.getImage();
		String urlString="";
		if (imgList!=null&&imgList.size()>0) {
			if (imgList.get(0).getSmall()!= null) {
				urlString=imgList.get(0).getSmall().getUrl();
			}
		}
		ImageLoader.getInstance().displayImage(urlString,
				hoder.portrait, App.getImageLoaderDisplayOpition());
		hoder.nameText.setText(product.getName());
		hoder.desText.setText(product.getDescription());
		hoder.soldText.setText("售"+product.getSold());
		hoder.likeText.setText("赞"+product.getFeedbackCount());
		// The price is shown as a double, so 10 appears as "10.0" and 12.5 as "12.5".
		hoder.priceText.setText(""+product.getPrice().doubleValue());
		hoder.delBtn.setTag(position);
		// Because this reads the activity flag, onClick must notify productAdapter for the toggle
		// to take effect here.
		hoder.delBtn.setVisibility(isEditMode?View.VISIBLE:View.GONE);
		hoder.delBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same position-tag scheme as the shelf delete button; the item is removed only
				// when the confirm button is pressed.
				final int index=Integer.parseInt(hoder.delBtn.getTag().toString());
				CustomDialog(context, "提示", "确认删除该商品", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						productList.remove(index);
						productAdapter.notifyDataSetChanged();
					}
				});
				
			}
		});
	return convertView;
	}
	    class ViewHoder1{
	    	ImageView portrait;
			TextView nameText , desText , soldText , likeText , priceText,delBtn ;
	    }
    }
	 /**
	  * Needs a non-empty business id; otherwise a toast is shown and both lists stay empty. The
	  * request also sends the logged-in user's id and token.
	  */
	 private void getGoodsCategory1(String id) { // 获取商品货架分类信息
			if (TextUtils.isEmpty(id)) {
				showCustomToast("id为空");
				return;
			}
	        RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId",
					AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("businessId",""+id);
			HttpTools.request(context, Config.GET_GOODS_CATEGORY, params,
					HttpRequest.HttpMethod.GET, Category1.class, null, true,
					new CallBack<Category1>() {
		
						@Override
						public void onBack(Category1 model, List<Category1> result,
								int totalPage) {
							if (result != null&&result.size()>0) {
								// Results are appended to categoryList. setSelectPosition(0)
								// selects and highlights the first shelf and refreshes the shelf
								// list.
								categoryList.addAll(result);
								categoryAdapter.setSelectPosition(0);
								categoryAdapter.notifyDataSetChanged();
								categoryNameText.setText(result.get(0).getName());
								// Clearing and notifying before the refill leaves the product list
								// empty when the first shelf has no products.
								productList.clear();
								productAdapter.notifyDataSetChanged();
								List<Product> products=result.get(0).getProducts();
								if (products!=null&&products.size()>0) {
									productList.addAll(products);
									productAdapter.notifyDataSetChanged();
								}
							}else {
								showCustomToast("无商品货架信息");
							}
							
						}

						@Override
						public void onFail(String result) {
								
							
						}
			});
		 
       }
	  
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		// Only shelf taps act here; taps on the product list fall through to default.
		case R.id.goods_shelf_list:
			categoryAdapter.setSelectPosition(position);
			Category1 category1=categoryList.get(position);
			categoryNameText.setText(category1.getName());
			productList.clear();
			productAdapter.notifyDataSetChanged();
			List<Product> products=category1.getProducts();
			if (products!=null&&products.size()>0) {
				productList.addAll(products);
				productAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * The dialog is stored in the dialog field so the OK and cancel listeners can dismiss it, and
	 * it is also returned.
	 */
	public Dialog SimpleInputDialog(){
		final View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
		TextView titleChild = (TextView)view.findViewById(R.id.dialog_title);
		titleChild.setText("请输入货架名称");
		final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
		editText.setText("");
		Button cancelButton = (Button)view.findViewById(R.id.cancel_button);
		Button okButton = (Button)view.findViewById(R.id.ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content=editText.getText().toString();
				// Only exactly empty input is refused, with a toast, and the dialog stays open. A
				// name of spaces is accepted.
				if (content==null||"".equals(content)) {
					showCustomToast("请输入货架名称");
				}else {
					dialog.dismiss();
					// The new shelf gets this activity's business id, a count of 0 and an empty
					// product list, so the product panel ends up empty after it is selected.
					Category1 category1=new Category1();
					category1.setName(content);
					category1.setBusinessId(id);
					category1.setProductCount(0);
					category1.setProducts(new ArrayList<Product>());
					categoryList.add(category1);
					// Example: with three shelves already listed, the new one lands at index 3 and
					// is selected and highlighted.
					categoryAdapter.setSelectPosition(categoryList.size()-1);
					categoryAdapter.notifyDataSetChanged();
					categoryNameText.setText(category1.getName());
					productList.clear();
					productAdapter.notifyDataSetChanged();
					List<Product> products=category1.getProducts();
					if (products!=null&&products.size()>0) {
						productList.addAll(products);
						productAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
         
		dialog = new Dialog(context,R.style.dialog_style);
		ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Tapping outside closes the dialog the same way as cancel, without adding a shelf.
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(view, layout);
		dialog.show();
		return dialog;
		
	}

		 
	
		
	}
