/*
 * Screen where a user asks for a refund on one ordered dish: it reads the dish from the launching
 * intent and lets the user pick a reason, adjust the amount, add a remark, a phone and up to three
 * photos, then submits. Without photos ApplyRefund posts the JSON request at once. With photos, a
 * worker thread builds a multipart entity and hands it to mHandler, and upLoadImage posts it. Its
 * returned image IDs fill smallId and largeId before ApplyRefund runs. imageList is shared by the
 * picker result, the grid adapter and the upload.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 申请退款页面
 */
public class ApplyRefundActivity extends NormalActivity implements View.OnClickListener {
	@Bind(R.id.left_btn)ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)TextView title;
	@Bind(R.id.right_text)TextView right_text;
	
	@Bind(R.id.ll_apply_refund_reason)RelativeLayout ll_apply_refund_reason;
	@Bind(R.id.apply_refund_reason_tv)TextView apply_refund_reason_tv;
	@Bind(R.id.refund_fee_et)EditText refund_fee_et;
	@Bind(R.id.refund_tip_tv)TextView refund_tip_tv;
	@Bind(R.id.remark)EditText remark;
	@Bind(R.id.upload_photo_gridview)GridView upload_photo_gridview;
	@Bind(R.id.user_phone)TextView userPhone;
	@Bind(R.id.commit_apply)TextView commitApply;
	
	/**
	 * The dish being refunded. onCreate closes the screen when it is missing, so the other methods
	 * can assume it is non-null.
	 */
	private Dishes dishes;
	
	/**
	 * Filled once by getReasons. onClick turns it into parallel arrays of texts and IDs for the
	 * choice dialog.
	 */
	private List<Reason> reasons=new ArrayList<Reason>();
	
	private GridAdapter photoAdapter;
	private static final int REQUEST_MEDIA = 100;
	private static final int MEDIA_TYPE_PHOTO = 0;
	/**
	 * Photo limit. The picker count and the add-cell click check use it, while onActivityResult
	 * and the adapter's hidden add cell use the literal 3.
	 */
	private static final int MAX_PHOTO = 3;
	/**
	 * One container per chosen photo. The grid shows one cell per entry plus an add cell, and the
	 * upload sends each entry's large path.
	 */
	private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
	 /**
	  * Comma-joined image IDs from a successful upload. They stay empty when no photos are
	  * attached, and ApplyRefund sends them as the image fields.
	  */
	 private String smallId = "";
     private String largeId = "";
     private ProgressDialog progressDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_refund);
		// The dish must arrive as the "dishes" Serializable extra. Views are bound and filled only
		// when it is present; otherwise a toast shows and the activity closes before any view
		// field is touched.
		dishes=(Dishes) getIntent().getSerializableExtra("dishes");
		if(dishes!=null){
		ButterKnife.bind(this);
		getReasons();
		initTitle();
		initViews();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	private void getReasons(){
		Reason reason1=new Reason("1","不想要了");
		Reason reason2=new Reason("2","订单信息有误,重新拍");
		Reason reason3=new Reason("3","商家缺货");
		Reason reason4=new Reason("4","和商家协商一致");
		Reason reason5=new Reason("5","未按时出货");
		reasons.add(reason1);
		reasons.add(reason2);
		reasons.add(reason3);
		reasons.add(reason4);
		reasons.add(reason5);
	}
	
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("申请退款");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
	}
	
	private void initViews(){
		ll_apply_refund_reason.setOnClickListener(this);
		commitApply.setOnClickListener(this);
		// The amount field starts at the full total price, and the tip text shows that same total
		// as the maximum.
		refund_fee_et.setText(dishes.getTotalPrice().toString());
		refund_tip_tv.setText("(本单最多申请可退"+dishes.getTotalPrice()+"元,可修改金额)");
		
        refund_fee_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Normalises the text before parsing: empty becomes "0" and a leading dot gets a
				// zero, so ".5" parses as 0.5.
				String str=refund_fee_et.getText().toString().trim();
				if(TextUtils.isEmpty(str)){
					str="0";
				}
				 if (!TextUtils.isEmpty(str)  
		                    && str.startsWith(".")) {  
		                str = "0" + str;  
		            }   
				double money=Double.parseDouble(str);
				// cap the refund at the order's total price
				if(money>dishes.getTotalPrice()){
					double d=dishes.getTotalPrice();
					// Writing the total back fires this watcher again. The second pass sees a
					// value equal to the total and stops, so with a total of 25.0, typing 30
					// leaves "25.0".
					refund_fee_et.setText(String.valueOf(d));
				}
			}
		});
        // A transparent selector removes the press highlight on grid cells.
        upload_photo_gridview.setSelector(new ColorDrawable(0));
        photoAdapter = new GridAdapter(this);
        photoAdapter.notifyDataSetChanged();
        upload_photo_gridview.setAdapter(photoAdapter);
        upload_photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               int selectedCount = imageList.size();
                // Only the add cell opens the picker, and only while fewer than MAX_PHOTO photos
                // are chosen. The picker limit is the remaining room, so with one photo chosen it
                // allows two more.
                if (position == imageList.size() && selectedCount < MAX_PHOTO) {
                	MediaOptions options = new MediaOptions.Builder()
					.canSelectMultiPhoto(true).setMaxCount(3-selectedCount).build();  
                	if (options != null) {
						MediaPickerActivity.open(ApplyRefundActivity.this,REQUEST_MEDIA, options);
					} 
                }
            }
        });
        // The contact phone defaults to the logged-in user's phone. Tapping it opens an input
        // dialog in onClick.
        userPhone.setText(AppConstants.USERINFO.getPhone());
        userPhone.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a REQUEST_MEDIA result with RESULT_OK is handled here; anything else goes straight
		// to the superclass.
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mSelectedMedia = MediaPickerActivity.getMediaItemSelected(data);
			if (mSelectedMedia!=null) {
				// The whole batch is taken or skipped depending on whether the first item is a
				// photo.
				if(mSelectedMedia.get(0).isPhoto()){
					for (MediaItem item : mSelectedMedia) {
							// Items beyond three are dropped with one toast each. With two photos
							// already chosen, picking two adds one and shows one toast.
							if(imageList.size() < 3){
								ImageDetail smallDetail = new ImageDetail();
					            smallDetail.setUrl(item.getPathOrigin(context));
					            ImageDetail largeDetail = new ImageDetail();
					            largeDetail.setUrl(item.getPathOrigin(context));
					            ImageContainer container = new ImageContainer();
					            container.setLarge(largeDetail);
					            container.setSmall(smallDetail);
					            imageList.add(container);
							}else{
								ToastUtil.showL(context,"图片最多选择3个");
							}
						}
						photoAdapter.notifyDataSetChanged();
				}
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//上传图片
		private void getMultipartEntity() {
	        // Runs on the worker thread started from onClick. Each photo is loaded from its local
	        // path, resized to half the screen size, and added as an "images" part named after the
	        // last path segment. A photo that throws IOException is skipped. User and token IDs
	        // fall back to "0" when absent.
	        MultipartEntity entity;
	        try {
	            entity = new MultipartEntity();
	            for (int i = 0; i < imageList.size(); i ++) {
	                try {
	                    Bitmap upLoadBitmap = BitmapUtil.getResizedBitmap(context,
	                            Uri.parse("file://" + imageList.get(i).getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
	                    String path = imageList.get(i).getLarge().getUrl();
	                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
	                    ByteArrayBody body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(upLoadBitmap),
	                            name);
	                    entity.addPart("images", body);
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	            entity.addPart("userId", new StringBody((AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId())));
	            entity.addPart("tokenId", new StringBody((AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0")));
	            // Message 100 carries the entity to mHandler. That handler was created with the
	            // activity, so the upload and its dialog updates run on the main thread.
	            Message msg = new Message();
	            msg.obj = entity;
	            msg.what = 100;
	            mHandler.sendMessage(msg);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
		
		/**
		 * Takes the entity built off the main thread. It closes the dialog opened in onClick
		 * before upLoadImage opens its own.
		 */
		private Handler mHandler = new Handler() {
	        public void handleMessage(android.os.Message msg) {
	            super.handleMessage(msg);
	            if (msg.what == 100) {
	            	stopProcess();
	            	upLoadImage((MultipartEntity)msg.obj);
				}
	        };
	    };
	    
	    /**
	     * Posts the multipart entity to the upload endpoint behind a progress dialog. Without a
	     * connection it only shows a toast, and the refund is not submitted.
	     */
	    private void upLoadImage(MultipartEntity entity) {
	        if(NetworkState.hasInternet(this)){
	        	showProcess();
	        	RequestParams params = HttpTools.getRequestParams();
	            params.setBodyEntity(entity);
	            HttpUtils httpUtils = HttpTools.getHttpUtils();
	            httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>(){

	            	@Override
	                public void onStart() {
	            		setProcessMsg("上传图片");
	                    
	                }

	                @Override
	                public void onLoading(long total, long current, boolean isUploading) {
	                    if (isUploading) {
	                    	// Shows whole-percent progress in either direction: 512 of 2048 bytes
	                    	// gives 25%.
	                    	setProcessMsg("进度: "+(int)((float)current/(float)total*100)+"%");
	                    } else {
	                    	setProcessMsg("进度: "+(int)((float)current/(float)total*100)+"%");
	                    }
	                }

	                @Override
	                public void onSuccess(ResponseInfo<String> responseInfo) {
	                	stopProcess();
	                		String result = responseInfo.result;
	                        Log.i("info", "result===" + result);
	                        try {
	                            JSONObject json = new JSONObject(result);
	                            // Code 200 means the upload worked. The result array is parsed
	                            // into containers, and their small and large IDs are joined with
	                            // commas with the trailing comma cut, so IDs 11 and 12 give
	                            // "11,12". Only then is the refund sent.
	                            if (json.optInt("code") == 200) {
	                               	JSONArray jsonArray = json.getJSONArray("result");
	                            	List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
	                            	Log.i("info", "imglist-" + imgList);
	                            	String ids = "";
	                    			String largeIds = "";
	                            	for (ImageContainer container : imgList) {
	                    					ids+=container.getSmall().getId()+",";
	                    					largeIds+=container.getLarge().getId()+",";
	                    				}
	                            	smallId = ids.substring(0,ids.length()-1);
	                    			largeId = largeIds.substring(0,largeIds.length()-1);
	                            	ApplyRefund();
	            				
	                            } else {
	                            	// Any other code shows the code and message, and the refund is
	                            	// not submitted.
	                            	showCustomToast(json.optInt("code") + " " + json.optString("message"));
	                            }
	                        } catch (JSONException e) {
	                            stopProcess();
	                            e.printStackTrace();
	                        }
	                	
	                }

	                @Override
	                public void onFailure(HttpException error, String msg) {
	                    stopProcess();
	                    showCustomToast("图片上传失败,稍后请重试");
	                }
	            });
	        }else{
	        	showCustomToast("网络未连接");
	        }
	    }
	
	/**
	 * Sends the refund. tokenId, userId and dishId go in the query string, and an ApplyRefund
	 * object built from the form, the user and smallId/largeId goes as a UTF-8 JSON body.
	 */
	private void ApplyRefund(){
		String reason=apply_refund_reason_tv.getText().toString();
		String moneyStr=refund_fee_et.getText().toString();
		String remarkStr=remark.getText().toString();
		String phone=userPhone.getText().toString();
		 RequestParams params = HttpTools.getRequestParams();
		 params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		 params.addQueryStringParameter("dishId", dishes.getId());
		 ApplyRefund refund =new ApplyRefund();
		 refund.setDishesId(dishes.getId());
		 refund.setReason(reason);
		 // Applies the same leading-dot rule as the amount watcher, so ".5" is sent as 0.5.
		 refund.setMoney(Double.parseDouble(moneyStr.startsWith(".")?"0"+moneyStr:moneyStr));
		 refund.setRemark(remarkStr);
		 // An empty phone field falls back to the stored user phone, so clearing the number in the
		 // dialog still sends one.
		 refund.setPhone(TextUtils.isEmpty(phone)?AppConstants.USERINFO.getPhone():(phone));
		 refund.setClientUserId(AppConstants.USERINFO.getId());
		 refund.setSmallImageUrl(smallId);
		 refund.setLargeImageUrl(largeId);
			    try {
			        String temp = JSONBuilder.getBuilder().toJson(refund);
			        StringEntity entity = new StringEntity(temp,"utf-8");
			        params.setHeader("Content-Type", "application/json");
			        params.setBodyEntity(entity);
			    } catch (UnsupportedEncodingException e1) {
			        e1.printStackTrace();
			    }
		 HttpUtils httpUtils =HttpTools.getHttpUtils();
			showProcess();
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.APPLY_REFUND_NEW, params, 
					new RequestCallBack<String>(){
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result=responseInfo.result;
					try {
						JSONObject object =new JSONObject(result);
						// On code 200 a dialog confirms the request, and its button closes the
						// screen. Other codes show the server message.
						if(object.getInt("code")==200){
							SimpleDialog(ApplyRefundActivity.this, "提示", "申请成功,等待卖家处理!", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									finish();
								}
							});
						}else{
							showCustomToast("申请失败："+object.getInt("code")+"="+object.getString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("申请失败："+msg);
				}
			});
	}
	
	
	
	/**
	 * Handles the back button, reason picker, submit button and phone field registered in
	 * initTitle and initViews.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftButton://返回
			finish();
			break;
		case com.brabeno.app.R.id.ll_apply_refund_reason://退款原因
			// Parallel arrays keep the text and ID of reasons entry i at index i. They go to the
			// selection dialog together with the reason text view.
			String reasonArray[]=new String[reasons.size()];
			String reasonIds[]=new String[reasons.size()];
			for (int i = 0; i < reasons.size(); i++) {
				reasonArray[i]=reasons.get(i).reason;
				reasonIds[i]=reasons.get(i).id;
			}
			showSelectDialog(reasonArray, reasonIds, apply_refund_reason_tv);
			break;
		case com.brabeno.app.R.id.commit_apply://提交申请
			String reason=apply_refund_reason_tv.getText().toString();
			String moneyStr=refund_fee_et.getText().toString();
			String remarkStr=remark.getText().toString();
			String phone=userPhone.getText().toString();
			// Checks run in the order reason, amount, phone. The phone may be empty or must pass
			// CheckInput.isMobileNO, and the first failing check shows its toast.
			if(!TextUtils.isEmpty(reason)){
				if(!TextUtils.isEmpty(moneyStr)){
					if(TextUtils.isEmpty(phone)||CheckInput.isMobileNO(phone)){
				// With photos, the dialog opens here and getMultipartEntity runs on a new thread,
				// where bitmap resizing happens. Without photos the refund goes out directly with
				// empty image IDs.
				if(imageList.size()>0){
					showProcess();
					new Thread() {
				        	
				        	public void run() {
				             getMultipartEntity();
				            }
				        }.start();	
				}else{
					ApplyRefund();
				}
				}else{
					showCustomToast("请输入正确的手机号");
				}
			}else{
				showCustomToast("请填写退款金额");
			}
			}else{
				showCustomToast("请选择退款理由");
			}
			break;
		case com.brabeno.app.R.id.user_phone://联系电话
			// Edits the contact phone in a number-only dialog capped at 11 characters and
			// prefilled with the stored phone. An empty entry clears the field.
			SimpleInputDialog(
					context,
					"联系电话",
					"",
					AppConstants.USERINFO.getPhone(),
					new OnDialogClick() {

						@Override
						public void onClick(String string) {
							if (!TextUtils.isEmpty(string)) {
								userPhone.setText(string);
							} else {
								userPhone.setText("");
							}
						}
					}, InputType.TYPE_CLASS_NUMBER, 11);
			break;
		}
		
	}
	
	

	/**
	 * Pairs a reason ID with its displayed text; the five entries come from getReasons.
	 */
	class Reason{
		String id;
		String reason;
		public Reason(String id,String reason){
			this.id=id;
			this.reason=reason;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getReason() {
			return reason;
		}
		public void setReason(String reason) {
			this.reason = reason;
		}
		
	}
	
	/**
	 * Request body for the refund, filled in ApplyRefund and turned into JSON by JSONBuilder.
	 */
	class ApplyRefund{
		String dishesId;
		String reason;
		String remark;
		String phone;
		String clientUserId;
		String smallImageUrl;
		String largeImageUrl;
		double money;
		public String getDishesId() {
			return dishesId;
		}
		public void setDishesId(String dishesId) {
			this.dishesId = dishesId;
		}
		public String getReason() {
			return reason;
		}
		public void setReason(String reason) {
			this.reason = reason;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getClientUserId() {
			return clientUserId;
		}
		public void setClientUserId(String clientUserId) {
			this.clientUserId = clientUserId;
		}
		public String getSmallImageUrl() {
			return smallImageUrl;
		}
		public void setSmallImageUrl(String smallImageUrl) {
			this.smallImageUrl = smallImageUrl;
		}
		public String getLargeImageUrl() {
			return largeImageUrl;
		}
		public void setLargeImageUrl(String largeImageUrl) {
			this.largeImageUrl = largeImageUrl;
		}
		public double getMoney() {
			return money;
		}
		public void setMoney(double money) {
			this.money = money;
		}
		
	}
	/**
	 * Grid of chosen photos followed by one add cell. It reads imageList directly, so each change
	 * to the list is followed by notifyDataSetChanged.
	 */
	public class GridAdapter extends BaseAdapter {

	        private LayoutInflater inflater;
	        private int mediaType = MEDIA_TYPE_PHOTO;

	        public GridAdapter(Context context) {
	            inflater = LayoutInflater.from(context);
	        }

	        /**
	         * One extra cell for adding photos, so an empty list still shows the add cell.
	         */
	        @Override
	        public int getCount() {
	        	int mediaSize;
				mediaSize = imageList.size();
	            return mediaSize + 1;
	        }

	        @Override
	        public Object getItem(int position) {
	            Log.i("getItem", "" + position);
				return imageList.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            Log.i("getItemId", "" + position);
	            return position;
	        }

	        @Override
	        public View getView(final int position, View convertView, ViewGroup parent) {
	            // A new cell is inflated on every call instead of reusing convertView, so each
	            // delete listener captures that cell's current position.
	            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
	            ViewHolder holder = new ViewHolder();
	            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
	            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
	            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
	            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
	            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    // Removes the photo at this cell's position and redraws the grid, which
	                    // brings back the add cell if the list was full.
	                    imageList.remove(position);
	                    photoAdapter.notifyDataSetChanged();
	                }
	            });
	            convertView.setTag(holder);
	            if (mediaType == MEDIA_TYPE_PHOTO) {
	            	// The cell after the last photo is the add cell. At position 3 the list
	            	// already holds three photos, so its image is hidden.
	            	if (position == imageList.size()) {
	            		holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
		            	holder.deletePhotoBtn.setVisibility(View.GONE);
		            	if (position == 3) {
		            		holder.image.setVisibility(View.GONE);
		            	}
	            	} else {
	            		ImageViewAware imageViewAware = new ImageViewAware(holder.image ,false); 
	                    if (imageList.get(position).getLarge().getId() != null && !"".equals(imageList.get(position).getLarge().getId())) {
	                		ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware,App.getImageLoaderDisplayOpition());
	                    } else {
	                    	 ImageLoader.getInstance().displayImage("file://"+imageList.get(position).getSmall().getUrl(), imageViewAware,App.getImageLoaderDisplayOpition());
	                    }
		            	holder.deletePhotoBtn.setVisibility(View.VISIBLE);
	            	}
	            }
	            return convertView;
	        }

	        public class ViewHolder {
	            public ImageView image;
	            public ImageButton deletePhotoBtn;
	            public ImageButton videoPlayBtn;
	            public ImageButton deleteVideoBtn;
	        }
	    }
	

}
