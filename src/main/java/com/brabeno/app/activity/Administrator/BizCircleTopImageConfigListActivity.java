/*
 * Lets an administrator manage the cover images (Ad records) for one display module, optionally
 * scoped to one college. The module code and college come from the launching Intent, and the
 * college can be changed through a picker that returns a result. Every onResume refetches the
 * maximum-count setting and the ad list into the shared ads field. AdAdapter renders that list:
 * row checkboxes write isActive into each Ad and keep checkAds in step, and sort-number edits
 * write sortNo. Submit validates the selection count and play interval, then PUTs the whole list;
 * swipe actions delete one ad or edit its redirect URL. Every delete or update ends by reloading
 * from the server.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BizCircleTopImageSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SorttEditText;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class BizCircleTopImageConfigListActivity extends NormalActivity implements View.OnClickListener{
	private XSwipeMenuListView listView;
	private AdAdapter adapter;
	private Context mContext;
	private String collegeId;
	private String collegeName;
	/**
	 * Held as text: it is shown verbatim in the label and toasts and parsed with Integer.parseInt
	 * only at submit. getADCountConfig overwrites it with the server's value.
	 */
	private String MAX_AD_COUNT="4";
	private TextView maxCountAdText;
	private RelativeLayout pickCollege;
	private TextView college_name_tv;
	private EditText timeEdit;
	private List<Ad> ads = new ArrayList<Ad>();
	/**
	 * Default interval until a load or a submit sets it.
	 */
	private int playTime = 3;
	/**
	 * -1 marks a missing module_code extra; onCreate closes the screen before any view setup in
	 * that case.
	 */
	private int moduleCode=-1;
	private List<Ad> checkAds = new ArrayList<Ad>();//被选中的Ad
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biz_circle_top_bg_config_list_layout);
		mContext=this;
		// These extras must be read before the check and before initViews, which shows collegeName
		// and later uses collegeId to filter and type rows.
		moduleCode=getIntent().getIntExtra("module_code",-1);
		collegeId=getIntent().getStringExtra("KEY_COLLEGECODE");
		collegeName=getIntent().getStringExtra("KEY_COLLEGENAME");
		if(moduleCode==-1){
			ToastUtil.showS(mContext,"模块设置错误，请重试");
			finish();
			return;
		}
		initTitle();
		initViews();
	}
	
	private void initTitle() {
		ImageButton backBtn = (ImageButton) this.findViewById(R.id.title_left);
		TextView leftTextTxt = (TextView) this.findViewById(R.id.title_lefttext);
		TextView titleTxt = (TextView) this.findViewById(R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		leftTextTxt.setVisibility(View.GONE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setTextSize(18f);
		titleTxt.setTextColor(Color.WHITE);
		// Only codes 19, 20, 29 and 30 set a title; any other code keeps whatever text the layout
		// gives titleTxt.
		if(moduleCode==19){
			titleTxt.setText("服务页封面设置");
		}else if(moduleCode==20){
			titleTxt.setText("应用首页封面设置");
		}else if(moduleCode==29){
			titleTxt.setText("商圈-用户端封面设置");
		}else if(moduleCode==30){
			titleTxt.setText("商圈-商户端封面设置");
		}
		backBtn.setOnClickListener(this);
		leftTextTxt.setOnClickListener(this);

		TextView rightTxt = (TextView) this.findViewById(R.id.titleRightTxt);
		rightTxt.setText("提交");
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setTextSize(18f);
		rightTxt.setTextColor(Color.WHITE);
		rightTxt.setOnClickListener(this);
	}
	
	private void initViews() {
		listView=(XSwipeMenuListView)findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		adapter=new AdAdapter();
		listView.setAdapter(adapter);
		
		// step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
            	// View types 0 and 1 get the same pair, delete first and edit second, so menu
            	// index 0 is delete and 1 is edit, which onMenuItemClick relies on. Any other
            	// type, such as the -1 that getItemViewType returns for mismatched rows, gets no
            	// items from this creator.
            	switch (menu.getViewType()) {
				case 0:
				{
					// create "delete" item
	                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
	                // set item background
	                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
	                deleteItem.setWidth(dp2px(90));
	                deleteItem.setTitle("删除");
	                deleteItem.setTitleSize(14);
	                deleteItem.setTitleColor(Color.WHITE);
	                menu.addMenuItem(deleteItem);
	
	                // create "edit" item
					SwipeMenuItem editItem = new SwipeMenuItem(context);
	                // set item background
					editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
					editItem.setWidth(dp2px(90));
					editItem.setTitle("编辑");
					editItem.setTitleSize(14);
					editItem.setTitleColor(Color.WHITE);
	                menu.addMenuItem(editItem);
				}
					break;
				case 1:
				{
					SwipeMenuItem deleteItem = new SwipeMenuItem(context);
	                // set item background
	                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
	                // set item width
	                deleteItem.setWidth(dp2px(90));
	                // set item title
	                deleteItem.setTitle("删除");
	                // set item title fontsize
	                deleteItem.setTitleSize(14);
	                // set item title font color
	                deleteItem.setTitleColor(Color.WHITE);
	                // add to menu
	                menu.addMenuItem(deleteItem);
	
	                // create "edit" item
	                SwipeMenuItem editItem = new SwipeMenuItem(context);
	                // set item background
	                editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
	                // set item width
	                editItem.setWidth(dp2px(90));
	                // set item title
	                editItem.setTitle("编辑");
	                editItem.setTitleSize(14);
	                editItem.setTitleColor(Color.WHITE);
	                // add to menu
	                menu.addMenuItem(editItem);

				}
					break;
				}
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            	// position indexes the ads field directly, so the item acted on is the one
            	// currently loaded at that row.
            	switch (index) {
				case 0://删除
					deleteAd(ads.get(position));
					break;
				case 1://编辑
					Ad ad=ads.get(position);
					showEditDialog(ad);
					
					break;
				}
            }
        });
        
        maxCountAdText=(TextView)findViewById(R.id.max_ad_count);
        timeEdit=(EditText)findViewById(R.id.time_edit);
        pickCollege=(RelativeLayout)findViewById(R.id.llUpdate);
        pickCollege.setOnClickListener(this);
        college_name_tv=(TextView)findViewById(R.id.college_name_tv);
        // collegeName is null when the launcher passed no college; the label then keeps its layout
        // text.
        if(collegeName!=null){
        	college_name_tv.setText(collegeName);
        }
        
	}

	@Override
	protected void onResume() {
		// Both requests run on every resume, so returning from the add page or the college picker
		// reloads the list with the current collegeId. onActivityResult runs before onResume, so a
		// newly picked college is already in place.
		getADCountConfig();
		getAdsImages();
		super.onResume();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.title_left:
			finish();
			break;
		case R.id.titleRightTxt:{
			// With MAX_AD_COUNT "4" and five rows checked, 5 > 4 shows the limit toast and nothing
			// is sent; four checked passes.
			if(checkAds.size()>Integer.parseInt(MAX_AD_COUNT)){
				ToastUtil.showS(mContext,"最多只能显示"+MAX_AD_COUNT+"个图片");
				return;
			}
			String playTimeStr=timeEdit.getText().toString();
			if(playTimeStr==null||"".equals(playTimeStr)){
				ToastUtil.showS(mContext,"请设置播放时间间隔");
				return;
			}
			// playTime must be set here because updateAds reads the field for displayTime.
			playTime=Integer.parseInt(playTimeStr);
			AdList adList=new AdList();
			// The full list is sent, not only checked rows; each Ad carries the isActive and
			// sortNo values the adapter's listeners wrote into it.
			adList.setAdList(ads);
			updateAds(adList);
		}
			break;
		case R.id.llUpdate:{
			Intent intent=new Intent(mContext,BizCircleTopImageSelectCollegeActivity.class);
			intent.putExtra("module_code", moduleCode);
			// The same request code is matched in onActivityResult to read back the picked
			// college.
			intent.putExtra("setResult", true);
	        startActivityForResult(intent, 0x29a);
		}
			break;
		case R.id.add_layout:
		case R.id.add_top_bg_button:{
            // An empty string stands in for a null collegeId in the extra; the new ad shows up
            // through the onResume reload.
            Intent intent=new Intent(this,AddServicePageTopBgActivity.class);
            intent.putExtra("module_code", moduleCode);
            intent.putExtra("collegeId", collegeId!=null?collegeId:"");
            startActivity(intent);
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fetches the maximum number of displayed covers for this module. On code 200 it takes
	 * body.value, or falls back to "4" when there is no body, and refreshes the hint label. Other
	 * codes, parse errors and network failures only show a toast and leave MAX_AD_COUNT unchanged.
	 */
	private void getADCountConfig(){
		 RequestParams params = HttpTools.getRequestParams();
	     params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	     params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	     params.addQueryStringParameter("key", "1");
	     params.addQueryStringParameter("moduleCode", moduleCode+"");
	     HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, 
	        		Config.GET_AD_COUNT_CONFIG, 
	        		params,
	        		new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String str = responseInfo.result;
					try {
						JSONObject object = new JSONObject(str);
						if (object.getInt("code") == 200) {
							if(object.has("body")){
								JSONObject body=object.getJSONObject("body");
								MAX_AD_COUNT=body.getString("value");
							}
							else{
								MAX_AD_COUNT="4";
							}
							maxCountAdText.setText("点击添加封面（最多只能显示"+MAX_AD_COUNT+"张）");;
						} else {
							ToastUtil.showS(mContext,"获取配置失败："+object.getInt("code")+"=="+object.getString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showS(mContext,"获取配置失败："+e.getMessage());;
					}
				}

				
				@Override
				public void onFailure(HttpException error, String msg) {
					ToastUtil.showS(mContext,"获取配置失败："+msg);
				}

			});
	}
	
	/**
	 * Loads the ads for this module, with collegeId only when non-empty, and replaces the ads
	 * field with the parsed list. checkAds is rebuilt from rows whose isActive is 1, and the
	 * progress indicator is stopped in both callbacks.
	 */
	private void getAdsImages() {
		// Cleared before the request so that repeated reloads do not pile up duplicate entries in
		// checkAds.
		checkAds.clear();
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("displayModuleCode", moduleCode+"");
		if(collegeId!=null&&!"".equals(collegeId)){
			params.addQueryStringParameter("collegeId", collegeId);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, 
						Config.GET_AD_LIST, 
						params,
						new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String str = responseInfo.result;
						try {
							JSONObject object = new JSONObject(str);
							if (object.getInt("code") == 200) {
								if(object.has("body")){
									String body=object.getString("body");
									// The adapter reads the ads field on every call, so swapping
									// the reference here plus notifyDataSetChanged is enough to
									// redraw.
									ads=JSONBuilder.getBuilder().jsonToObjects(body, Ad.class);
									for (Ad ad : ads) {
										if(ad.getIsActive()==1){
											checkAds.add(ad);
										}
									} 
									// The interval is taken from the first ad only; with an empty
									// list, playTime and the edit box keep their previous values.
									if(ads!=null&&ads.size()>0){
										int dis=ads.get(0).getDisplayTime();
										playTime=dis;
										timeEdit.setText(dis+"");
									}
									adapter.notifyDataSetChanged();
								}else{
									ToastUtil.showS(mContext,"获取封面失败：no value for body");
								}
							} else {
								ToastUtil.showS(mContext,"获取封面失败："+object.getInt("code")+"=="+object.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext,"获取封面失败："+e.getMessage());;
						}
					}

					
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext,"获取封面失败："+msg);
					}

				});
	}
	
	/**
	 * Renders the ads field as rows and writes user edits back into the Ad objects. Positions are
	 * stored in view tags so listeners resolve the row a recycled view currently shows.
	 */
	class AdAdapter extends BaseAdapter{

		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			String cId=ads.get(position).getCollegeId();
			if(collegeId!=null&&!"".equals(collegeId)){
				if(cId==null||"".equals(cId)){
					return -1;
				}else{
					return 0;
				}
			}
			if(cId==null||cId.equals("")){
				return 1;
			}else{
				return -1;
			}
		}
		
		@Override
		public int getCount() {
			return ads.size();
		}

		@Override
		public Object getItem(int position) {
			return ads.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Views are reused when Android supplies one; every child is rebound below, so nothing
			// from the previous row should survive.
			if(convertView==null){
				convertView=LayoutInflater.from(mContext).inflate(R.layout.ad_cover_config_list_item_layout, null);
			}
			final SorttEditText sortNoEdit=(SorttEditText)convertView.findViewById(R.id.sort_no_edit);
			// The position is stored on the view so the listeners below look up the row by tag
			// rather than by the captured position.
			sortNoEdit.setTag(position);
			ImageView coverImg=(ImageView)convertView.findViewById(R.id.cover_img_view);
			ImageView applyIcon=(ImageView)convertView.findViewById(R.id.comment_icon);
			TextView jumpAddressText=(TextView)convertView.findViewById(R.id.jump_address_text);
			final CheckBox checkBox=(CheckBox)convertView.findViewById(R.id.isShowBox);
			checkBox.setTag(position);
			Ad ad=ads.get(position);
			sortNoEdit.setText(ad.getSortNo()+"");
			List<ImageContainer> images=ad.getImage();
			String imageUrl="";
			// If the ad has no image or the small-image lookup throws, imageUrl stays the empty
			// string it was initialised to.
			if(images!=null&&images.size()>0){
				try{
					imageUrl=images.get(0).getSmall().getUrl();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			ImageLoader.getInstance().displayImage(imageUrl, coverImg, App.getImageLoaderDisplayOpition());
			jumpAddressText.setText(ad.getRedirectUrl());
			String cId=ads.get(position).getCollegeId();
			// The icon shows only for ads whose collegeId is null or empty.
			if(cId!=null&&!"".equals(cId)){
				applyIcon.setVisibility(View.GONE);
			}
			else{
				applyIcon.setVisibility(View.VISIBLE);
			}
			
			if(ad.getIsActive()==1){
				checkBox.setChecked(true);
			}else{
				checkBox.setChecked(false);
			}
			// When a college is selected, ads without a college id get a disabled checkbox with a
			// distinct drawable, and ads with one are enabled. No branch runs when no college is
			// selected.
			if(collegeId!=null&&!collegeId.equals("")){
				//只有组织来设置
				if(cId==null||"".equals(cId)){
					//不能操作
					checkBox.setEnabled(false);
					checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
				}else{
					checkBox.setEnabled(true);
				}
			}
			sortNoEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Empty text is ignored, so clearing the field leaves the previous sortNo in
					// the Ad until a number is typed.
					if(!s.toString().isEmpty()){
						int index=Integer.parseInt(sortNoEdit.getTag().toString());
						ads.get(index).setSortNo(Integer.parseInt(sortNoEdit.getText().toString().trim()));
					}
					
				}
			});
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Each toggle updates both the Ad's isActive and checkAds. The contains checks
					// keep checkAds free of duplicates, and its size is what submit compares with
					// MAX_AD_COUNT.
					int index=Integer.parseInt(checkBox.getTag().toString());
					Ad slectAd=ads.get(index);
					if(isChecked){
						slectAd.setIsActive(1);
						if(!checkAds.contains(slectAd)){
							checkAds.add(slectAd);
						}
						Log.i("checked", checkAds.toString());
					}else{
						slectAd.setIsActive(0);
						if(checkAds.contains(slectAd)){
							checkAds.remove(slectAd);
							Log.i("checked", checkAds.toString());
						}
					}
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Deletes one ad by id on the server. On success the list is reloaded rather than edited
	 * locally; on failure only a toast is shown.
	 */
	private void deleteAd(Ad ad){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("adId", ad.getId());
	    showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, 
						Config.DELETE_AD_BY_ID, 
						params,
						new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String str = responseInfo.result;
						try {
							JSONObject object = new JSONObject(str);
							if (object.getInt("code") == 200) {
								ToastUtil.showS(mContext,"删除封面成功");
								getAdsImages();
							} else {
								ToastUtil.showS(mContext,"删除封面失败："+object.getInt("code")+"=="+object.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext,"删除封面失败："+e.getMessage());;
						}
					}

					
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext,"删除封面失败："+msg);
					}

				});
	}
	
	/**
	 * PUTs the given list to the server as a JSON body. tokenId, userId, the current playTime as
	 * displayTime and collegeId go as query parameters. If building the body throws
	 * UnsupportedEncodingException, the stack trace is printed and the request is still sent.
	 */
	private void updateAds(AdList adList){
	    RequestParams params = HttpTools.getRequestParams();
	    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	    params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
	    params.addQueryStringParameter("displayTime", playTime+"");
	    // collegeId is null when no college was passed or picked.
	    params.addQueryStringParameter("collegeId", collegeId);
	    try {
			String json=JSONBuilder.getBuilder().toJson(adList);
			StringEntity entity = new StringEntity(json,"utf-8");
	        params.setHeader("Content-Type", "application/json");
	        params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	   showProcess();
	   HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, 
					Config.UPDATE_AD_LIST, 
					params,
					new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String str = responseInfo.result;
					try {
						JSONObject object = new JSONObject(str);
						if (object.getInt("code") == 200) {
							ToastUtil.showS(mContext,"修改封面成功");
							// The list is reloaded on success, on an error code, on a parse
							// exception and on network failure, so the screen always returns to
							// server state. Unsaved checkbox and sort edits are lost after a
							// failed update.
							getAdsImages();
						} else {
							ToastUtil.showS(mContext,"修改封面失败："+object.getInt("code")+"=="+object.getString("message"));
							getAdsImages();
						}
					} catch (Exception e) {
						getAdsImages();
						e.printStackTrace();
						ToastUtil.showS(mContext,"修改封面封面失败："+e.getMessage());;
					}
				}

				
				@Override
				public void onFailure(HttpException error, String msg) {
					getAdsImages();
					stopProcess();
					ToastUtil.showS(mContext,"修改封面失败："+msg);
				}

			});
	}
	
	/**
	 * Shows a modal dialog that edits one ad's redirect URL and sends only that ad through
	 * updateAds. The dialog stays open until the input passes validation or cancel is pressed.
	 */
	private void showEditDialog(final Ad ad){
		View view=LayoutInflater.from(mContext).inflate(R.layout.add_or_edit_service_project_dialog, null);
		TextView title=(TextView)view.findViewById(R.id.edit_title_text);
		title.setText("请输入跳转地址");
		final EditText editName=(EditText)view.findViewById(R.id.edit_name_edit);
		editName.setHint("请输入超链接地址");
		final EditText editDes=(EditText)view.findViewById(R.id.edit_des_edit);
		editDes.setVisibility(View.GONE);
		TextView cancelTxt=(TextView)view.findViewById(R.id.cancel_button);
		TextView okTxt=(TextView)view.findViewById(R.id.ok_button);
		if(ad.getRedirectUrl()!=null&&!"".equals(ad.getRedirectUrl())){
			title.setText("请修改跳转地址");
			editName.setText(ad.getRedirectUrl());
		}
		final Dialog dialog=new Dialog(mContext, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		cancelTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name=editName.getText().toString();
				if(!"".equals(name)&&name!=null){
					if(name.startsWith("http://")||name.startsWith("https://")){
						if(ad.getRedirectUrl()!=null&&name.equals(ad.getRedirectUrl().trim())){
							ToastUtil.showS(mContext, "请修改跳转地址");
							return;
						}
					}
					else{
						ToastUtil.showS(mContext, "跳转地址格式不正确");
						return;
					}
				}
				else{
					ToastUtil.showS(mContext, "请输入跳转地址");
					return;
				}
				dialog.dismiss();
				if(ad!=null){
					ad.setRedirectUrl(name);
					// Only the edited ad is sent. The displayTime sent is the playTime field: 3
					// until a load or a submit in this session has set it.
					AdList adList=new AdList();
					List<Ad> asList=new ArrayList<Ad>();
					asList.add(ad);
					adList.setAdList(asList);
					updateAds(adList);
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The college is only replaced for the picker's request code with RESULT_OK. getAdsImages
		// then uses the new collegeId in onResume.
		if(requestCode == 0x29a&& resultCode == RESULT_OK ){
			collegeId=data.getExtras().get("KEY_COLLEGECODE").toString();
			collegeName=data.getExtras().get("KEY_COLLEGENAME").toString();
			college_name_tv.setText(collegeName);
		}
	}
	
	/**
	 * Wrapper whose serialized form is the body updateAds sends. Submit fills it with the whole
	 * ads list, while the edit dialog fills it with a one-element list.
	 */
	class AdList implements Serializable{
		private List<Ad> adList;

		public List<Ad> getAdList() {
			return adList;
		}

		public void setAdList(List<Ad> adList) {
			this.adList = adList;
		}
		
	}
}
