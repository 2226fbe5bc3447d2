/*
 * Shows an administrator one business loaded by id and lets them set its recommendation rate and
 * headline text, or open its utility-binding and goods screens. On the first onResume the title
 * and views are wired, then getDetail fetches the Business into item and setDateToView renders it.
 * The two dialogs change item in place and call upDate, which sends a JSON PUT and then re-fetches
 * through getDetail with a type code that picks the confirmation dialog. item stays null until a
 * fetch succeeds, and onClick ignores every view except the back controls while it is null.
 * RecyclerViewAdapter taps set currentType and open the media picker, and onActivityResult adds
 * the picked items to the matching photo list.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class BusinessDetailActivity extends NormalActivity implements View.OnClickListener {
    private View           view;
    private TextView       title;
    private MyAdapter      adapter;
    private XSwipeMenuListView listView;
    private List<Business> data;
    private RecyclerView         mRecyclerView;
    private RecyclerViewAdapter  imageAdapter;
    private RecyclerView         mRecyclerView1;
    private RecyclerViewAdapter  imageAdapter1;
    private RecyclerView         mRecyclerView2;
    private RecyclerViewAdapter  imageAdapter2;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first fetch run once and
     * not on every return to this screen.
     */
    private boolean                isOnCreate = false;
    /**
     * Business currently shown; null until getDetail gets a non-null response, and replaced by
     * each later fetch.
     */
    private Business item;
    private String id;
    private RelativeLayout water_elc_layout;
    private TextView water_elc_state;
    /**
     * Three independent photo lists, one per RecyclerViewAdapter type 0, 1 and 2; each adapter
     * holds the same list reference, so onActivityResult changes the list and then notifies that
     * adapter.
     */
    private List<MediaItem> photoData=new ArrayList<MediaItem>();
    private List<MediaItem> photoData1=new ArrayList<MediaItem>();
    private List<MediaItem> photoData2=new ArrayList<MediaItem>();
    /**
     * Cap on each photo list's size and the picker's selection count.
     */
    private int MAX_PHOTO=9;
    /**
     * Which photo list (0, 1 or 2) receives the next picker result; written by the adapter when
     * its add tile is tapped.
     */
    private int currentType=0;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.business_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from HydroPowerActivity or the other opened screens,
        // but this guard means the detail is not reloaded then.
        if (isOnCreate) {
            isOnCreate = false;
            // initTitle must run before initViews, because initViews calls setDateToView, which
            // writes to title.
            initTitle();
            id = getIntent().getStringExtra("id");
            initViews();
            if(id!=null){
            	showProcess();
                // Type -1 tells getDetail's callback to show no confirmation dialog after the
                // first load.
                getDetail(id,-1);
            }
        }
    }

    private void initTitle() {
        ImageButton home = (ImageButton) findViewById(R.id.go_back_img);
        title = (TextView) findViewById(R.id.titleTxt);
        home.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("认证信息");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        home.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title_other_tv);
        tv.setVisibility(View.GONE);
        tv.setText("");
        tv.setTextColor(Color.WHITE);
        tv.setOnClickListener(this);
    }

    private void initViews() {
    	findViewById(R.id.tv121).setOnClickListener(this);
    	findViewById(R.id.tv122).setOnClickListener(this);
    	findViewById(R.id.rl13).setOnClickListener(this);
       
        // item is still null here, so only the blank branch of setDateToView runs, and it does not
        // touch water_elc_state, which is assigned below.
        setDateToView();
        findViewById(R.id.tv11).setOnClickListener(this);    
        ((TextView) findViewById(R.id.tv11)).setCompoundDrawables(null, null, null, null);//取消文字左边的图片
        water_elc_layout=((RelativeLayout)findViewById(R.id.water_elc_layout));
      water_elc_state=((TextView)findViewById(R.id.water_elc_state));
      water_elc_layout.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Until item is loaded, only go_back_img and title_left_text do anything; every other tap
        // is dropped, since each case below reads item.
        if(item==null && v.getId()!=R.id.go_back_img && v.getId()!=R.id.title_left_text){
            return;
        }
        switch (v.getId()) {
        case R.id.go_back_img:
        case R.id.title_left_text:
        	this.finish();
            break;          
        case R.id.tv121://优圈推荐确认
        	final Dialog myDialog3=DialogUtil.showManagerDialog(this, R.layout.business_dialog);
        	View view3=myDialog3.getWindow().getDecorView();
        	TextView title3=(TextView)view3.findViewById(R.id.title);
        	TextView title4=(TextView)view3.findViewById(R.id.title2);
        	title3.setText("优圈推荐确认");
        	title4.setText("是否确认将【"+(item.getName()!=null ? item.getName() : "")+"】加入优圈推荐，加入后，该商家信息将展示在优圈推荐栏目。");
        	Button cancel2=(Button)view3.findViewById(R.id.cancel_bt);
        	Button ok2=(Button)view3.findViewById(R.id.ok_bt);
        	final EditText edit_text2=(EditText)view3.findViewById(R.id.edit_text);
        	ok2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					myDialog3.dismiss();
					// Non-numeric input parses to -1 and is rejected like an out-of-range value:
					// "150" or "abc" shows the range toast, while "40" stores 40 and sends
					// upDate(0). Empty input just closes the dialog with no change.
					String rate=edit_text2.getText().toString();
		        	if(!TextUtils.isEmpty(rate)){
		        		int r;
		        		try{
		        			r=Integer.parseInt(rate);
		        		}catch(NumberFormatException e){
		        			r=-1;
		        		}
		        		if(r<0||r>100){
		        			showCustomToast("热度为0~100之间");
		        		}else{
		        			item.setRecommendRate(r);
			        		upDate(0);
		        		}
		        	}
				}
			});
        	// Cancel here is not a plain dismiss: it clears the recommendation by sending rate 0,
        	// and getDetail's type-0 branch then shows the cancelled message because the fetched
        	// rate is 0.
        	cancel2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					myDialog3.dismiss();
					item.setRecommendRate(0);
	        		upDate(0);
				}
			});
        	
        	break;
        case R.id.tv122://优圈头条信息
        	final Dialog myDialog4=DialogUtil.showManagerDialog(this, R.layout.business_dialog);
        	View view4=myDialog4.getWindow().getDecorView();
        	TextView title5=(TextView)view4.findViewById(R.id.title);
        	TextView title6=(TextView)view4.findViewById(R.id.title2);
        	title5.setText("优圈头条信息");
        	title6.setText("设置【"+(item.getName()!=null ? item.getName() : "")+"】信息推荐在优圈头条栏展示：");
        	Button cancel3=(Button)view4.findViewById(R.id.cancel_bt);
        	Button ok3=(Button)view4.findViewById(R.id.ok_bt);
        	// Reuses the recommendation dialog layout, hiding the ll block and showing a text
        	// field prefilled with the current headline.
        	view4.findViewById(R.id.ll).setVisibility(View.GONE);
        	view4.findViewById(R.id.edit_text2).setVisibility(View.VISIBLE);
        	final EditText edit_text3=(EditText)view4.findViewById(R.id.edit_text2);
        	edit_text3.setInputType(InputType.TYPE_CLASS_TEXT);
        	edit_text3.setText(item.getTopDescription()!=null ? item.getTopDescription() : "");
        	cancel3.setText("取消");
        	ok3.setText("确定");
        	ok3.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					myDialog4.dismiss();
					String rate=edit_text3.getText().toString();
		        	// Empty text sends nothing, so a headline cannot be cleared from this dialog.
		        	if(!TextUtils.isEmpty(rate)){
		        			item.setTopDescription(rate);
			        		upDate(1);
		        	}
				}
			});
        	// Unlike the recommendation dialog, cancel here only closes the dialog.
        	cancel3.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					myDialog4.dismiss();				
				}
			});
        	
        	break;
        case R.id.water_elc_layout://水电煤
        
        	// A binding value of 1 opens the view screen and 0 opens the edit screen with type 1;
        	// any other value does nothing.
        	if(item.getBindingEnergy()==1)
        	startActivity(new Intent(context, HydroPowerActivity.class).putExtra("item", item));
        	else if(item.getBindingEnergy()==0){
        		startActivity(new Intent(context, HydroPowerEditActivity.class).putExtra("type", 1).putExtra("item", item));
        		
        	}
        		
        	
        	break;
        case R.id.rl13://我的商品
        	startActivity(new Intent(context, MyGoodsListActivity.class).putExtra("id", item.getId()));
        	break;
        default:
            break;
        }        
    }

    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }   

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches MediaPickerActivity.open in RecyclerViewAdapter; currentType,
        // set at that tap, picks the list.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> imageSelects = MediaPickerActivity.getMediaItemSelected(data);
            if(imageSelects!=null){
            	for (MediaItem mediaItem : imageSelects) {
            		
            		if(currentType==0){
            			if(photoData.size()<MAX_PHOTO){
            				// Each pick is checked against the limit one at a time: with 7 items
            				// in the list and 4 picked, two are added and the other two each show
            				// the limit toast. Inserting at index 0 keeps the existing items after
            				// the new ones.
            				photoData.add(0,mediaItem);
                			imageAdapter.notifyDataSetChanged();
            			}else{
            				showCustomToast("图片最多选择"+MAX_PHOTO+"个");
            			}
            			
            		}else if(currentType==1){
            			if(photoData1.size()<MAX_PHOTO){
            				photoData1.add(0,mediaItem);
                			imageAdapter1.notifyDataSetChanged();
            			}else{
            				showCustomToast("图片最多选择"+MAX_PHOTO+"个");
            			}
            			
            		}else if(currentType==2){
            			if(photoData2.size()<MAX_PHOTO){
            				photoData2.add(0,mediaItem);
                			imageAdapter2.notifyDataSetChanged();
            			}else{
            				showCustomToast("图片最多选择"+MAX_PHOTO+"个");
            			}
            		}
                }
            }else{
            	Log.e("info","未选择");
            }

        }
    }
    //行业详情
    private void getDetail(String id,final int type) {
    	// onResume only checks for null, so this also stops an empty id from being sent.
    	if(TextUtils.isEmpty(id)){
    		showCustomToast("id不能为空");
            return;
    	}

        RequestParams param = HttpTools.getRequestParams();
        // User id and token come from the global AppConstants login state and go in the query
        // string.
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("businessId", id);


        HttpTools.request(context, Config.GET_INDUSTRY_DETAIL, param, HttpRequest.HttpMethod.GET, Business.class, null, false, new CallBack<Business>() {
            @Override
            public void onBack(final Business obj, List<Business> data, int state) {
            	 // A null response leaves item and the screen as they were, but the progress
            	 // indicator is still stopped below.
            	 if (obj != null) {
            		 	item=obj;
            		 	setDateToView();
            		 	// Type 0 follows a recommendation update and chooses its message by
            		 	// whether the stored rate is now 0; type 1 follows a headline update; -1
            		 	// shows nothing.
            		 	if(type==0){
            		 		if(obj.getRecommendRate()==0)
            		 			SimpleDialog(context,"取消优圈推荐成功","取消优圈推荐成功！您可前往首页对应学校查看！",null);
            		 		else
            		 			SimpleDialog(context,"加入优圈推荐成功","优圈推荐成功！您可前往首页对应学校查看！",null);
            		 	}else if(type==1){
            		 		SimpleDialog(context,"发送头条成功"," 头条设置成功！您可前往首页对应学校查看优圈头条！",null);
            		 		
            		 	}
        	        }
                stopProcess();
            }

            @Override
            public void onFail(String error) {
            	stopProcess();
            } 
        });
    }

    /**
     * Renders item into the layout, or blanks the text fields when item is null. In the blank
     * branch, tv11, the two action buttons and water_elc_state keep whatever they showed before.
     */
    private void setDateToView(){
    	if(item!=null){
    		title.setText(item.getName()!=null ? item.getName() : "商品详情");
    		CircleImageView image=(CircleImageView)findViewById(R.id.iv_icon);
    		// Uses the small version of the first image only when the list is non-empty and that
    		// entry has one; otherwise the loader is given an empty string, so the view does not
    		// keep a previous picture.
    		if(item.getImage()!=null && item.getImage().size()>0 
    				&& item.getImage().get(0).getSmall()!=null){
    			ImageLoader.getInstance().displayImage(item.getImage().get(0).getSmall().getUrl(), image, App.getPortraitImageLoaderDisplayOpition());
    		}else{
    			ImageLoader.getInstance().displayImage("", image, App.getPortraitImageLoaderDisplayOpition());
    		}
    		setTextMsg(R.id.tv1, "地址:"+item.getAddress());
    		setTextMsg(R.id.tv12, "电话:"+item.getMobile());
    		setTextMsg(R.id.tv21, item.getBusinessType());
    		setTextMsg(R.id.tv31, item.getIndustryName());//隶属的行业
    		if(item.getHours()!=null && item.getHours().size()>0)
    			setTextMsg(R.id.tv41, item.getHours().get(0).getDescription());//营业时间
    		else
    			setTextMsg(R.id.tv41, "");//营业时间
    		setTextMsg(R.id.tv51, item.getDescription());//营业简介
    		setTextMsg(R.id.tv61, item.getService());//服务简介
    		setTextMsg(R.id.tv71, item.getAnnouncement());//公告
    		setTextMsg(R.id.tv81, "");
    		setTextMsg(R.id.tv91, item.getAnnouncement());
    		
    		// Status values outside 0 to 3 show an empty label.
    		int auditStatus=item.getAuditStatus();
	        switch (auditStatus) {
	            case 0: //0未申请审核 1审核中 2通过审核 3未通过审核
	            	setTextMsg(R.id.tv101, "未申请审核");
	                break;
	            case 1:
	            	setTextMsg(R.id.tv101, "待审核");
	                break;
	            case 2:
	            	setTextMsg(R.id.tv101, "通过审核");
	                break;
	            case 3:
	            	setTextMsg(R.id.tv101, "未通过");
	                break;
	            default:
	            	setTextMsg(R.id.tv101, "");
	                break;
	        }
	        TextView tv121=(TextView)findViewById(R.id.tv121);
	        TextView tv122=(TextView)findViewById(R.id.tv122);
	        // Counts as recommended only for rates 1 to 100; 0 or out-of-range values show the
	        // join style. The button stays clickable either way, reopening the rate dialog.
	        if(item.getRecommendRate()>0 && item.getRecommendRate()<=100){
	        	tv121.setText("已加入优圈推荐");
				tv121.setBackgroundColor(Color.parseColor("#e5e5e5"));
	        }else{
	        	tv121.setBackgroundResource(R.drawable.blue_text_bg_all2);
	        	tv121.setText("加入优圈推荐");
	        }
	        // Headline state is derived only from whether topDescription is non-empty.
	        if(!TextUtils.isEmpty(item.getTopDescription())){
	        	tv122.setText("已加入优圈头条");
				tv122.setBackgroundColor(Color.parseColor("#e5e5e5"));
	        }else{
				tv122.setBackgroundResource(R.drawable.blue_text_bg_all2);
	        	tv122.setText("加入优圈头条");
	        }
	        
	        
	        // tv11 mirrors the audit label, but status 3 or any other value leaves its previous
	        // text in place.
	        if(item.getAuditStatus()==0){
	        	setTextMsg(R.id.tv11, "未申请审核");
	        }else if(item.getAuditStatus()==1){
	        	setTextMsg(R.id.tv11, "待审核");
	        }else if(item.getAuditStatus()==2){
	        	setTextMsg(R.id.tv11, "通过审核");
	        }else if(item.getAuditStatus()==3){
	        	
	        }
	        //开通情况
	        if(item.getBindingEnergy()==1){
	        	water_elc_state.setText("已开通");
	        }else if(item.getBindingEnergy()==0){
	        	water_elc_state.setText("未开通");

	        }
    	}else{
    		title.setText("商品详情");
    		setTextMsg(R.id.tv1, "");
    		setTextMsg(R.id.tv12, "");
    		setTextMsg(R.id.tv21, "");
    		setTextMsg(R.id.tv31, "");
    		setTextMsg(R.id.tv41, "");
    		setTextMsg(R.id.tv51, "");
    		setTextMsg(R.id.tv61, "");
    		setTextMsg(R.id.tv71, "");
    		setTextMsg(R.id.tv81, "");
    		setTextMsg(R.id.tv91, "");
    		setTextMsg(R.id.tv101, "");
    		
    	}
    }
    
    /**
     * Sends item's current recommendRate, topDescription and id together, so changing one field
     * also resends the other's current value. With rate 40 the body is
     * {"recommendRate":"40","topDescription":...,"id":...}; the rate is sent as a string.
     */
    private void upDate(final int type){
    	if(item==null){
    		return;
    	}
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("recommendRate",""+item.getRecommendRate());
        body.put("topDescription",item.getTopDescription());
        body.put("id", item.getId());
        // The body is raw JSON text, not form fields, so the content type is set explicitly.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(body), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
       
        // The indicator stays up through the chained getDetail, whose callbacks stop it; the
        // branches below stop it only when no fetch follows.
        showProcess();
      HttpTools.request(context, Config.PUT_BUSINESS_UPDATE, params, HttpRequest.HttpMethod.PUT, Business.class, null, false, new CallBack<Business>() {
            @Override
            public void onBack(final Business obj, List<Business> data, int state) {
               // The response object is ignored; on status 200 the screen is redrawn from the
               // locally changed item, then refreshed from the server, which also shows the
               // confirmation for type.
               if(state==200){
            	   setDateToView();
            	   if(id!=null){
            		   getDetail(id,type);
            	   }else{
            		   stopProcess();
            	   }
            	   
               }else{
            	   stopProcess();
               }
            }

            @Override
            public void onFail(String error) {
            	stopProcess();
            }
        });
    }

   
   
    /**
     * List adapter over the activity's data field, showing name and address per row; getCount
     * reads data directly, so data must be set before the adapter is attached.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder that its constructor stored as the view's tag.
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.business_detail_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
             // A null entry clears both texts so a recycled row shows no stale values.
             Business Business = (Business) getItem(position);      
            if(Business!=null){
            	  viewHolder.tv.setText(Business.getName());
                  viewHolder.tv1.setText(Business.getAddress());
            } else {
            	 viewHolder.tv.setText("");
                 viewHolder.tv1.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv;
            TextView tv1;
            public ViewHolder(View contentView) {
                tv = (TextView) contentView.findViewById(R.id.tv);
                tv1 = (TextView) contentView.findViewById(R.id.tv1);
                contentView.setTag(ViewHolder.this);
            }
        }
    }
    
    
    
    
	/**
	 * Shows one photo list as tiles. type is the list's index (0, 1 or 2), copied into currentType
	 * when the add tile is tapped so the picker result returns to this list. Item type codes
	 * handled here: 1 image, 2 video, 3 and 4 placeholder tiles with upload drawables.
	 */
	public class RecyclerViewAdapter extends
			RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
		private List<MediaItem> photos;
		private Context context;
		private int type;

		public RecyclerViewAdapter(Context context, List<MediaItem> photos,int type) {
			this.photos = photos;
			this.context = context;
			this.type=type;
		}

		@Override
		public int getItemCount() {
			return this.photos.size();
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			// The play overlay marks video items (type 2) only; every other type hides it.
			if(photos.get(position).getType()==2){
				holder.iv_play.setVisibility(View.VISIBLE);
			}else{
				holder.iv_play.setVisibility(View.GONE);
			}
			if(photos.get(position).getType()==1){
				ImageLoader.getInstance().displayImage(
						photos.get(position).getUriOrigin().toString(),
						holder.iv_image, App.getImageLoaderDisplayOpition());
				holder.iv_delete.setVisibility(View.GONE);
			}else if(photos.get(position).getType()==2){
				ImageLoader.getInstance().displayImage(
						photos.get(position).getUriOrigin().toString(),
						holder.iv_image, App.getImageLoaderDisplayOpition());
				holder.iv_delete.setVisibility(View.VISIBLE);
			}else if(photos.get(position).getType()==3){
				holder.iv_image.setImageResource(R.drawable.upload_image);
				holder.iv_delete.setVisibility(View.GONE);
			}else if(photos.get(position).getType()==4){
				holder.iv_image.setImageResource(R.drawable.upload_video);
				holder.iv_delete.setVisibility(View.GONE);
			}
			
			holder.iv_image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					 // A tile whose URI string is "addPhoto" acts as the add button: it opens the
					 // multi-select picker capped at MAX_PHOTO under request code 100 and records
					 // this adapter's type. The result arrives later in onActivityResult, so
					 // setting currentType after the open call still takes effect. Any other tile
					 // opens PhotoActivity with its URI.
					 if(photos.get(position).getUriOrigin().toString().equals("addPhoto")){
						
						
						 MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO).build();
						 if (options != null) {
					            MediaPickerActivity.open(BusinessDetailActivity.this, 100, options);
					     }
					    
					 		currentType=type;
					 

					 }else{
						 Intent intent=new Intent(context, PhotoActivity.class);
							intent.putExtra("photo", photos.get(position).getUriOrigin());
							Logs.log("url="+photos.get(position).getUriOrigin());
							startActivity(intent);
					 }
				}
			});
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
				}
			});

		}

		@Override
		public RecyclerViewAdapter.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			View contentView = View.inflate(parent.getContext(),
					R.layout.work_reply_imageview_item, null);
			return new ViewHolder(contentView);
		}

		
		/**
		 * Caches the image, play-overlay and delete views for each tile.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ImageView iv_image;
			public ImageView iv_play;
			public ImageView iv_delete;

			public ViewHolder(View view) {
				super(view);
				iv_image = (ImageView) view.findViewById(R.id.iv_image);
				iv_play = (ImageView) view.findViewById(R.id.iv_play);
				iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			}
		}
	}
}
