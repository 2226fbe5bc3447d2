/*
 * Shows one vote, picked by the voteId intent extra, and lets a logged-in user tick options and
 * submit them, with share, report and delete offered from a popup menu. onCreate binds the views,
 * then getData loads the vote with a GET and passes the first body element to showDetailInfo.
 * showDetailInfo fills the header and builds one row per option, each with a CheckBox kept in
 * cbList. The submit click joins the tags of the checked boxes into a comma list for doSubmitVote.
 * A non-empty "change" extra switches the page to a resubmit mode, which prechecks options voted
 * before and skips opening the detail page after submitting.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.model.VoteRecord;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 参与投票
 */
public class VoteActionActivity extends NormalActivity implements OnClickListener{
	
	/**
	 * onCreate replaces voteId with the intent extra, which can be null; change is non-empty only
	 * when re-editing a vote, and it drives the title, button text, prechecking and where the
	 * screen goes after submit.
	 */
	private String voteId="",change="";
	/**
	 * Null until getData succeeds; it then holds the first element of the response body.
	 */
	private Vote voteDetail;
	private ImageView iv_cover,iv_status;
	private TextView tv_title,authorComefrom,authorName,authorTime,tvAnonymous;
	private TextView tvType;
	private CircleImageView authorPortrait;
	/**
	 * Large cover image URL, set by showDetailInfo and opened in PhotoActivity when the cover is
	 * clicked.
	 */
	private Uri uri = null;
	/**
	 * Cover height in pixels, computed once in initViews.
	 */
	double coverH = 0;
	private LinearLayout voteItemsLayout;
	private Button btnSubmit;
	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView btnTopShare;
	/**
	 * Written directly by the generated binder during ButterKnife.bind, so it cannot be private.
	 */
	@Bind(R.id.iv_menu) ImageView ivMenu;
	/**
	 * showPopupWindow builds a new one on every menu click, so it stays null until the menu is
	 * first opened.
	 */
	private PopupWindow mPopupWindow;
	
	/**
	 * One CheckBox per option, rebuilt on every showDetailInfo; the tag of each box is the option
	 * id that the submit click reads.
	 */
	private List<CheckBox> cbList;
	/**
	 * View id (the option seq) of the box that is checked in a single-choice vote, or -1 when no
	 * box is checked.
	 */
	private int temp = -1;  
	/**
	 * Set from judgePermission after each load; lets a user who is not the author see the delete
	 * entry.
	 */
	private boolean isDeleteValidate = false;
	/**
	 * True when the loaded vote is open (getIsStarted() != 1); while it is true, pull-to-refresh
	 * only stops the spinner and does not reload.
	 */
	private boolean isStarted = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_action);
		// Must run before initTitle, which registers a listener on ivMenu.
		ButterKnife.bind(this);
		voteId = getIntent().getStringExtra("voteId");
		change = getIntent().getStringExtra("change");
		initTitle();
		initViews();
		// Without an id no request is made, so the page stays empty and voteDetail stays null.
		if(voteId!=null&&!"".equals(voteId)){
			getData();
		}else{
			showCustomToast("参数传递错误");
		}
	}
	
	private void initTitle(){
		setTitle("参与投票");
		ivMenu.setOnClickListener(this);
	}

	private void initViews(){
		iv_cover = (ImageView) findViewById(R.id.cover_top);
		tv_title = (TextView) findViewById(R.id.vote_tv_title);
		iv_status = (ImageView) findViewById(R.id.vote_iv_status);
		authorPortrait = (CircleImageView) findViewById(R.id.vote_iv_portrait);
		authorName = (TextView) findViewById(R.id.vote_author_nickname);
		authorComefrom = (TextView) findViewById(R.id.vote_tv_from);
		authorTime = (TextView) findViewById(R.id.vote_tv_time);
		tvAnonymous = (TextView) findViewById(R.id.vote_tv_anonymous);
		tvType = (TextView) findViewById(R.id.vote_tv_type);
		voteItemsLayout = (LinearLayout) findViewById(R.id.vote_items_layout);
		btnSubmit = (Button) findViewById(R.id.vote_submit_btn);
		btnSubmit.setOnClickListener(this);
		btnTopShare = (TextView) findViewById(R.id.top_share);
		btnTopShare.setOnClickListener(this);
		// The cover keeps a 2.2:1 ratio inside a 10dp margin on each side; e.g. if widthPixels is
		// 1080 and dp2px(10) returns 30, (1080 - 60) / 2.2 gives about 463.6, which is later cast
		// to 463.
		coverH = (dm.widthPixels - dp2px(10)*2)/2.2;//封面设置比例
		if(!TextUtils.isEmpty(change)){
			setTitle("我的投票");
			btnSubmit.setText("重新提交投票");
		}
		//刷新
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.vote_swipe);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
				android.R.color.holo_green_light,android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (isStarted) {
					swipeRefreshLayout.setRefreshing(false);
				} else {
					getData();
				}
			}
		});
	}
	
	/**
	 * 获取数据
	 */
	private void getData(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// Cached responses expire after 500 ms, so a pull-to-refresh more than half a second after
		// a load gets a fresh response.
		http.configCurrentHttpCacheExpiry(500);//半秒内有效
		RequestParams params = HttpTools.getRequestParams();
		// Credentials are attached only when logged in; anonymous viewers still load the vote.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		http.send(HttpMethod.GET,Config.VOTE_GET_OR_DELETE+voteId,params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// Stops the pull-to-refresh spinner whatever code the server returns.
				swipeRefreshLayout.setRefreshing(false);
				Log.d("info", "get voteDetail"+response.result);
				try {
					JSONObject json = new JSONObject(response.result);
					Log.d("info", "code"+json.optInt("code"));
					if(json.optInt("code")==200){
						// getJSONArray throws JSONException when body is missing or is not an
						// array, and the catch below then only stops the progress indicator.
						JSONArray jsonArr = json.getJSONArray("body");
						List<Vote> dataArray1 = JSONBuilder.getBuilder().jsonToObjects(jsonArr.toString(), Vote.class);
						stopProcess();
						if(dataArray1.isEmpty()){
							showCustomToast("获取数据失败");
							return;
						}
						// Only the first element is shown, even if the array holds more.
						voteDetail = dataArray1.get(0);
						// Checked against the vote's college; the result decides whether the
						// delete entry appears the next time the menu opens.
						isDeleteValidate = judgePermission(ResourceId.PUBLISH_VOTE_DELETE, voteDetail.getCollegeId());
						showDetailInfo(voteDetail);
					}else{
						stopProcess();
						showCustomToast(json.optInt("code") + " "+json.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取数据失败");
			}	
		});
	}
	
	/**
	 * 显示详细信息
	 */
	private void showDetailInfo(Vote vote){
		// Replacing the list drops the boxes of a previous load, so submit reads only the current
		// rows.
		cbList = new ArrayList<CheckBox>();
		if(vote.getIsAnon()==0){
			tvAnonymous.setVisibility(View.GONE);
		}else{
			tvAnonymous.setVisibility(View.VISIBLE);
		}
		// getIsStarted() == 1 marks a vote that has not begun: the button is disabled and reads
		// "vote not started".
		if(vote.getIsStarted()==1){
			isStarted = false;
			btnSubmit.setText("投票未开始");
			btnSubmit.setEnabled(false);
		}else{
			isStarted = true;
			btnSubmit.setEnabled(true);
			if(!TextUtils.isEmpty(change)){
				btnSubmit.setText("重新提交投票");
			}else{
				btnSubmit.setText("投票");
			}
		}
		int type = vote.getType();//0单选，1多选
		if(type==0){
			tvType.setText("单选");
		}else{
			tvType.setText("多选");
		}
		if(vote.getTitle()!=null){
			tv_title.setText(vote.getTitle());
		}else{
			tv_title.setText("");
		}
		// Uses the bundled default portrait when the URL is null or empty.
		if(vote.getSmallPortrait()!=null&&!"".equals(vote.getSmallPortrait())){
			ImageLoader.getInstance().displayImage(vote.getSmallPortrait(), authorPortrait, App.getPortraitImageLoaderDisplayOpition());
		}else{
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, authorPortrait);
		}
		if(!TextUtils.isEmpty(vote.getNickName())){
			String nickname = vote.getNickName();
			authorName.setText(nickname);
		}else{
			authorName.setText("");
		}
		// The portrait click and the college line are set only when the vote carries a User;
		// otherwise they keep what the layout or an earlier load left.
		final User user = vote.getUser();
		if (user!=null) {
			authorPortrait.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!checkUserState()) {
						startActivity(new Intent(context, LoginActivity.class));
					}else{
						Intent intent = new Intent(context,UserInfoActivity.class);
						intent.putExtra("userId", user.getId());
						context.startActivity(intent);
					}
				}
			});
			// An empty college name blanks the "from" line.
			if(user.getCollegeId()!=null&&!SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")){
				authorComefrom.setText("来自【"+SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId())+"】");
			}else{
				authorComefrom.setText("");
			}
		}
		if(vote.getCreateTime()!=null){
			authorTime.setText(TimeUtils.getBeforeTimeFromNow(vote.getCreateTime()));
		}
		// When the image array exists but is empty, neither branch runs, so the cover keeps its
		// earlier state.
		if(vote.getImage()!=null){
			ImageContainer[] images = vote.getImage();
			if(images.length>0){
				ImageContainer image = images[0];
				// The small URL is shown in the header, and the large one is kept in uri for the
				// full-screen viewer.
				String cover = image.getSmall().getUrl();
				uri = Uri.parse(image.getLarge().getUrl());
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, (int)coverH);
				layout.setMargins(dp2px(10), dp2px(10), dp2px(10), 0);
				iv_cover.setLayoutParams(layout);
				ImageLoader.getInstance().displayImage(cover, iv_cover, App.getImageLoaderDisplayOpition());
				// The click goes to the cover_top case of onClick, which opens PhotoActivity with
				// uri.
				iv_cover.setOnClickListener(this);
			}
		}else{
			// Clearing uri together with hiding the view keeps a large-image link from an earlier
			// load out of the cover click.
			uri = null;
			iv_cover.setVisibility(View.GONE);
		}
		//投票选项
		VoteItem[] voteItems = vote.getVoteItems();
		if(voteItems!=null&&voteItems.length>0){
			// Arrays.asList wraps the vote's own array, so the sort also reorders voteDetail's
			// voteItems in place.
			List<VoteItem> itemList = Arrays.asList(voteItems);
			sortBySeq(itemList);//按seq字段显示
			// Old rows are cleared only when there are options to show.
			voteItemsLayout.removeAllViews();
			for (int i = 0; i < itemList.size(); i++) {
				VoteItem item = itemList.get(i);
				final String itemId = item.getId();
				String itemName = item.getName();
				int itemSeq = item.getSeq();
				// An option gets a thumbnail only when its first image has both a small and a
				// large URL.
				String itemCoverS=null,itemCoverL=null;
				if(item.getImage()!=null){
					ImageContainer[] itemImages = item.getImage();
					if(itemImages.length>0){
						ImageContainer itemImage = itemImages[0];
						itemCoverS = itemImage.getSmall().getUrl();
						itemCoverL = itemImage.getLarge().getUrl();
					}
				}
				LinearLayout container = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, dp2px(1));
				container.setLayoutParams(params);
				container.setPadding(0, dp2px(10), 5, dp2px(10));
				container.setGravity(Gravity.CENTER_VERTICAL);
				container.setBackgroundColor(Color.parseColor("#ffffff"));
				if (itemCoverS!=null&&itemCoverL!=null) {
					final ImageView img = new ImageView(context);
					LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(dp2px(68),dp2px(68));
					paramsImg.setMargins(0, 0, dp2px(20), 0);
					img.setLayoutParams(paramsImg);
					img.setScaleType(ScaleType.CENTER_CROP);
					// The tag carries the large URL, so one listener shape can open the right
					// image for each row.
					img.setTag(itemCoverL);
					ImageLoader.getInstance().displayImage(itemCoverS, img, App.getImageLoaderDisplayOpition());
					img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse(v.getTag().toString());
							Intent intent = new Intent(context,PhotoActivity.class);
							intent.putExtra("photo", uri);
							startActivity(intent);
						}
					});
					container.addView(img);
				}
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setText(itemName);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tv.setTextColor(Color.parseColor("#666666"));
				tv.setSingleLine(false);
				// Caps the shown name at 200 characters; the weight of 1 below lets the text fill
				// the space between the thumbnail and the checkbox.
				InputFilter[] filters = {new InputFilter.LengthFilter(200)};//字数限制
				tv.setFilters(filters);
				tv.setEllipsize(TruncateAt.END);
				params = new  LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
				params.gravity = Gravity.CENTER_VERTICAL;
				tv.setLayoutParams(params);
				container.addView(tv);
				
				final CheckBox cbItem = new CheckBox(context);
				cbItem.setChecked(false);
				// The seq becomes the view id so the single-choice listener can find the box
				// checked before with findViewById; with options of seq 2 and 5, checking 5 after
				// 2 looks up id 2.
				cbItem.setId(itemSeq);
				// The tag holds the option id that the submit click joins into the request.
				cbItem.setTag(itemId);
				cbItem.setButtonDrawable(R.drawable.checkbox_style);
				// Only single-choice votes get this listener; in multi-choice votes the boxes
				// toggle on their own.
				if(type==0){//0单选，1多选
					cbItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							
							if(isChecked){//选中
								if(temp!=-1){//如果temp不等于-1说明前面已有选中项了
									// Unchecking the old box fires this same listener with
									// isChecked false, which sets temp to -1 before the next line
									// stores the new id; with box 2 checked, checking box 5 takes
									// temp from 2 to -1 to 5.
									CheckBox cbLast = (CheckBox) findViewById(temp);
								    if(cbLast!=null){
								    	cbLast.setChecked(false);
								    }
								}
								temp = buttonView.getId();
							}else{
								temp = -1;
							}
						}
					});
				}
				// In resubmit mode the options chosen before start checked; the listener is
				// already attached, so a single-choice precheck also records temp.
				if(!TextUtils.isEmpty(change)){
					if(item.getIsVoted()==1){
						cbItem.setChecked(true);
					}
				}
				cbList.add(cbItem);
				container.addView(cbItem);
				voteItemsLayout.addView(container);
			}
		}
	}
	
	/**
	 * 按seq排序
	 * @param voteItemList
	 */
	private static void sortBySeq(List<VoteItem> voteItemList) {
		// Collections.sort is stable, so items with equal seq keep the order the server sent.
		Collections.sort(voteItemList, new CompareOrderSeq());
	}

	/**
	 * 按seq大小排序
	 */
	private static class CompareOrderSeq implements Comparator<Object> {
		@Override
		public int compare(Object collegeBlog1, Object collegeBlog2) {
			// The casts accept only VoteItem elements; a negative result puts the lower seq first,
			// giving ascending order.
			VoteItem college1 = (VoteItem) collegeBlog1;
			VoteItem college2 = (VoteItem) collegeBlog2;
			// 升序
			return college1.getSeq() - college2.getSeq();
		}
	}
	
	/**
	 * 提交投票
	 */
	private void doSubmitVote(String itemIds){
		// Unlike getData, this always reads the token, so the caller must check the login first,
		// as the submit click does.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The body is this VoteRecord as UTF-8 JSON: user id, vote id, the user's sex and the
		// comma-joined ids of the chosen options.
		VoteRecord voteRecord = new VoteRecord();
		voteRecord.setUserId(AppConstants.TOKENINFO.getUserId());
		voteRecord.setVoteId(voteId);
		voteRecord.setSex(AppConstants.USERINFO.getSex());
		voteRecord.setChoseItemIds(itemIds);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(voteRecord), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(voteRecord).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpMethod.POST, Config.VOTE_RECORD, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				Log.d("Info", "vote do submit***"+response.result);
				try {
					JSONObject jsonobj = new JSONObject(response.result);
					Log.d("Info", "code"+jsonobj.optInt("code"));
					// The exceptionInfo object is checked before the top-level code, and its own
					// code picks either a dialog or a toast.
					if(jsonobj.has("exceptionInfo")){
						JSONObject excep = jsonobj.getJSONObject("exceptionInfo");
						if(excep.optInt("code")==10906){
							SimpleDialog(context,"提示", excep.optString("message"), null);
						}else{
							showCustomToast(excep.optInt("code") + " "+ excep.optString("message"));
						}
					}else if(jsonobj.optInt("code")==200){
						showCustomToast("投票成功");
						//更新首页
						Intent intent = new Intent();
						intent.setAction("action_update_college_homepage_data");
						sendBroadcast(intent);
						VoteListActivity.isRefresh = true;
						if(TextUtils.isEmpty(change)){
							startActivity(new Intent(context,VoteDetailActivity.class).putExtra("voteId", voteId).putExtra("from", "submit"));
						}
						finish();
					}else if(jsonobj.optInt("code") == 11001 ){
						// This code shows a dialog that reads "Sorry, your" followed by the server
						// message.
						SimpleDialog(context,"提示","对不起，您的"+jsonobj.optString("message"), null);
					}else {
						showCustomToast(jsonobj.optInt("code") + " "+ jsonobj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
	
	@Override
	public void back(View v) {
		finish();
	}
	
	/**
	 * Builds a new PopupWindow on every call, anchored under ivMenu, with the share, report and
	 * delete entries routed to onClick; the edit entry is always hidden.
	 */
	private void showPopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.school_news_detail_title_popwindow, null);
		TextView shareBtn = (TextView) contentView.findViewById(R.id.news_top_share_btn);
		TextView reportBtn = (TextView) contentView.findViewById(R.id.news_top_report_btn);
		TextView editBtn = (TextView) contentView.findViewById(R.id.news_modify_btn);
		TextView deleteBtn = (TextView) contentView.findViewById(R.id.news_top_delete_btn);
		editBtn.setVisibility(View.GONE);
		mPopupWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// 设置PopupWindow的背景
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable, even an empty one, is needed for touches outside the window to
		// dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}else{
			mPopupWindow.showAsDropDown(ivMenu);
		}
		reportBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		//自己发布的投票可删除，不能举报
		if(voteDetail!=null&&voteDetail.getUserId().equals(AppConstants.USERINFO.getId())){
			// Authors can delete their own vote but not report it; in the else branch other users
			// always see report, and they see delete only when isDeleteValidate is set.
			deleteBtn.setVisibility(View.VISIBLE);
			reportBtn.setVisibility(View.GONE);
		}else{
			reportBtn.setVisibility(View.VISIBLE);
			if(isDeleteValidate){
				deleteBtn.setVisibility(View.VISIBLE);
			}else{
				deleteBtn.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btn_no and btn_yes handle the confirmation dialog; yes runs doDelete before the dialog
		// closes.
		case R.id.btn_no:
			dialog.dismiss();
			break;
		case R.id.btn_yes:
			doDelete();
			dialog.dismiss();
			break;
		// Reached only after showDetailInfo has set a cover listener, so uri holds that vote's
		// large image URL.
		case R.id.cover_top:
			Intent intent = new Intent(context,PhotoActivity.class);
			intent.putExtra("photo", uri);
			startActivity(intent);
			break;
		case R.id.iv_menu:
			showPopupWindow();
			break;
		// The share entry in the popup and the top share button take the same path.
		case R.id.news_top_share_btn:
		case R.id.top_share:
			// Before the first load there is nothing to share, so the popup is closed and the
			// click ends.
			if (voteDetail == null) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				break;
			}
			ShareContentBean content = new ShareContentBean(13,voteDetail.getId(),voteDetail.getTitle());
			// Sharing needs a login; without one the login screen opens and nothing is shared.
			if (!checkUserState()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				QShare share = new QShare(this);
				share.showShare(content, new QShareListener() {
					
					@Override
					public void onShareSucess() {
						ToastUtil.showS(VoteActionActivity.this, "分享成功");
						// Only a successful share is reported to the server, through doShare.
						doShare();
					}
					
					@Override
					public void onShareError() {
						ToastUtil.showS(VoteActionActivity.this, "分享失败");
					}
					
					@Override
					public void onShareCancle() {
						ToastUtil.showS(VoteActionActivity.this, "分享取消");
					}
				});
			}
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			break;
		case R.id.news_top_delete_btn:
			// The dialog's buttons are pointed at this handler so that their clicks reach the
			// btn_no and btn_yes cases.
			CustomDialog(context,"提示","是否执行删除？", 0);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			mPopupWindow.dismiss();
			break;
		case R.id.news_top_report_btn:
			// Sends the vote id, together with fixed type and module values, to ComplainActivity.
			if (checkUserState()) {
				Intent intent1 = new Intent(context,ComplainActivity.class);
				intent1.putExtra("reporttype", 2);
				intent1.putExtra("reportid", voteId);
				intent1.putExtra("module", 13);
				startActivity(intent1);
			}else{
				startActivity(new Intent(context, LoginActivity.class));
			}
			mPopupWindow.dismiss();
			break;
		case R.id.vote_submit_btn:
			if (checkUserState()) {
				// Each checked box adds "," plus its tag, and substring(1) drops the leading
				// comma: checking options tagged a and c gives ",a,c" and then "a,c". An empty
				// string means no box was checked.
				String itemIds = "";
				for (CheckBox cb : cbList) {
					if(cb.isChecked()){
						itemIds = itemIds+","+cb.getTag();
					}
				}
				if(!itemIds.equals("")){
					doSubmitVote(itemIds.substring(1));
				}else{
					showCustomToast("您还未选择");
				}
			} else{
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 删除
	 */
	private void doDelete(){
		// Uses the same URL as getData but the DELETE method; on code 200 the vote list is flagged
		// to reload and the screen closes.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		http.send(HttpMethod.DELETE, Config.VOTE_GET_OR_DELETE+voteId, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				Log.d("Info", "vote do delete***"+response.result);
				try {
					JSONObject jsonobj = new JSONObject(response.result);
					Log.d("Info", "code"+jsonobj.optInt("code"));
					if(jsonobj.optInt("code")==200){
						showCustomToast("投票删除成功");
						VoteListActivity.isRefresh = true;
						finish();
					}else{
						showCustomToast(jsonobj.optInt("code") + " "+ jsonobj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	
	/**
	 * Reports a completed share of voteDetail's id; it is called only from the share success
	 * callback, which is reached only after voteDetail was checked to be non-null.
	 */
	private void doShare(){
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", voteDetail.getId());

		params.setHeader("Content-Type", "application/json");
		String url= Config.VOTE_SHARE;
		http.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				Log.d("info", "vote do share***"+response.result);
				try{
					JSONObject json = new JSONObject(response.result);
					Log.d("info", "code"+json.optInt("code"));
					// A successful report is only logged; any other code shows the server's code
					// and message.
					if(json.optInt("code")==200){
						Log.i("info","vote share success!");
					}else {
						showCustomToast(json.optInt("code") + " "+ json.optString("message"));
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes each activity result on to QShare.onResult after the default handling.
		QShare.onResult(this, requestCode, resultCode, data);
	}
	
}
