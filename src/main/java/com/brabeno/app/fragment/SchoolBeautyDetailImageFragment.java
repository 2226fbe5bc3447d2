/*
 * Shows one posted Beauty entry: the hosting activity's intent supplies the entry, its id, a sex
 * flag and an admin marker, and a GET request then fills the title, college, description, like
 * count and a horizontal strip of image thumbnails. Delete permissions are read once in onCreate,
 * and the title-bar popup uses them with the owner check and sex to choose which of share, report
 * and delete to show. In shield mode the popup also offers cancel-shield, and delete goes through
 * ComplainMgrActivity instead. Like toggling and deletion are further HTTP calls whose callbacks
 * update the shared views and fields.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Beauty;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CustomHorizontalListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片列表
 */
public class SchoolBeautyDetailImageFragment extends BaseFragment implements
		OnClickListener {
    public static final int INDEX = 501;
    private static final String TAG = "SchoolBeautyDetailImageFragment";
    private RelativeLayout llTitleBar;// 标题栏
    protected CustomHorizontalListView listView;
    private TextView college_name, tv_description, title_name,title_username,tvShield;
    private LinearLayout dianzan_layout;
    private TextView dianzan_tv;
    private boolean isLike;
    private Beauty beauty;
    private PopupWindow mPopupWindow;
    /**
     * Start as true but are replaced in onCreate, which runs before the popup can be opened.
     */
    private boolean isDeleteXiaoHuaValidate=true;
    private boolean isDeleteXiaoCaoValidate=true;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Each permission is checked once per fragment instance; showPopupWindow reads these
    	// cached values and does not ask again.
    	isDeleteXiaoHuaValidate = judgePermission(ResourceId.PUBLISH_BEAUTY_GIRL_DELETE);
    	isDeleteXiaoCaoValidate = judgePermission(ResourceId.PUBLISH_BEAUTY_BOY_DELETE);
	}
	View rootView;
	/**
	 * Shared by the detail and like requests; doDelete builds its own instance instead.
	 */
	HttpUtils http = HttpTools.getHttpUtils();
	
	private String sex;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.school_beauty_detail_image,
				container, false);
		// Extras come from the activity's intent, not fragment arguments, and the bundle is used
		// without a null check, so the launching intent must carry extras.
		Bundle bundle = getActivity().getIntent().getExtras();
		beauty = (Beauty) bundle.getSerializable("beauty");
		id=bundle.getString("id");
		// A missing sex falls back to "0"; the detail response overwrites it later, and
		// showPopupWindow uses it to pick which delete permission applies.
		sex=bundle.getString("sex")==null?"0":bundle.getString("sex");
		LogForYJP.i(TAG, "onCreateView: "+sex);
		fromAdmin = bundle.getString("admin");
		// Without a passed Beauty, a placeholder holding only the id is made so ByIdDynamicMessage
		// can still send postId.
		if(beauty==null){
			beauty=new Beauty();
			beauty.setId(id);
		}
		// initView must run first, because dianzan_layout is only assigned there and the detail
		// callback writes into the views it finds.
		initView(rootView);
		dianzan_layout.setOnClickListener(this);
		ByIdDynamicMessage();
		return rootView;
	}

	/**
	 * Declared here but already assigned from the bundle in onCreateView; the intent value, which
	 * may be null, replaces the "" default.
	 */
	private String id="";
	private String fromAdmin="";
	private void initView(View rootView) {
		llTitleBar = (RelativeLayout) rootView.findViewById(R.id.titlebar);
		llTitleBar.findViewById(R.id.iv_menu).setOnClickListener(this);
		llTitleBar.findViewById(R.id.btn_back).setOnClickListener(this);
		listView = (CustomHorizontalListView) rootView
				.findViewById(R.id.horizontallistview);
		title_name=(TextView) rootView.findViewById(R.id.tv_titlebar_title);
		title_username=(TextView) rootView.findViewById(R.id.title_username);
		college_name = (TextView) rootView.findViewById(R.id.college_name);
		tv_description = (TextView) rootView.findViewById(R.id.tv_beauty_describ);
		dianzan_layout = (LinearLayout) rootView.findViewById(R.id.dianzan_layout);// 点赞
		dianzan_tv = (TextView) rootView.findViewById(R.id.dianzan_tv);// 点赞
		tvShield=(TextView) rootView.findViewById(R.id.tv_shield);
		// The "shield" admin marker makes the shield notice visible; showPopupWindow checks the
		// same marker to switch to admin actions.
		if(fromAdmin!=null&&fromAdmin.equals("shield")){
			tvShield.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			back(null);
			break;
		case R.id.iv_menu:
			showPopupWindow();
			break;
		// Reporting needs a logged-in user; otherwise the login screen opens. The popup is
		// dismissed first in either case.
		case R.id.news_top_report_btn:
			mPopupWindow.dismiss();
			if (checkUserState()) {
				Intent intent = new Intent(getActivity(), ComplainActivity.class);
				intent.putExtra("reporttype", 2);
				intent.putExtra("reportid", beauty.getId());
				intent.putExtra("module", 27);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.news_top_delete_btn:
			mPopupWindow.dismiss();
			// okButton, cancelButton and dialog are read right after CustomDialog, so that call
			// must leave them set before the listeners are attached.
			CustomDialog(getActivity(), "提示", "是否执行删除？", 0);
			okButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					doDelete(beauty.getId());
					dialog.dismiss();
				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.news_top_share_btn:
			// The share payload is built before the login check, and the popup is dismissed after
			// either branch.
			ShareContentBean share = new ShareContentBean(27, beauty.getId(),beauty.getName());
			if (!checkUserState()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				new QShare(getActivity()).showShare(share, new QShareListener(){
	                
                    @Override
                    public void onShareSucess() {
                        ToastUtil.showS(getActivity(), "分享成功");
                    }
                    
                    @Override
                    public void onShareError() {
                        ToastUtil.showS(getActivity(), "分享失败");
                    }
                    
                    @Override
                    public void onShareCancle() {
                        ToastUtil.showS(getActivity(), "分享取消");
                    }});
			}
			mPopupWindow.dismiss();
			break;
		case R.id.dianzan_layout:
			if (!checkUserState()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}else{
				// isLike holds the last state the server confirmed, taken from the detail response
				// or a successful like call, so each tap asks for the opposite.
				if (!isLike) {
					assistLike(true);
				} else {
					assistLike(false);
				}
			}
			break;
		}
	}

	private void showPopupWindow() {
		// A new popup and new buttons are inflated on every menu tap; share, report and the normal
		// delete route back to this fragment's onClick.
		View ov = LayoutInflater.from(getActivity()).inflate(R.layout.school_news_detail_title_popwindow, null);
		TextView share_btn = (TextView) ov.findViewById(R.id.news_top_share_btn);
		TextView report_btn = (TextView) ov.findViewById(R.id.news_top_report_btn);
		TextView modify_btn = (TextView) ov.findViewById(R.id.news_modify_btn);
		TextView delete_btn = (TextView) ov.findViewById(R.id.news_top_delete_btn);
		TextView cancelShield_btn = (TextView) ov.findViewById(R.id.news_top_cancel_shield_btn);
		share_btn.setVisibility(View.VISIBLE);
		modify_btn.setVisibility(View.GONE);
		mPopupWindow = new PopupWindow(ov, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Giving the window a background drawable lets outside touches dismiss it, together with
		// setOutsideTouchable.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(llTitleBar);
		}
		report_btn.setOnClickListener(this);
		delete_btn.setOnClickListener(this);
		share_btn.setOnClickListener(this);
		// The author sees delete instead of report. Any other user sees report, and delete depends
		// on sex and the cached permission flags.
		if(beauty.getUserId()!=null&&beauty.getUserId().equals(AppConstants.USERINFO.getId())){
			delete_btn.setVisibility(View.VISIBLE);
			report_btn.setVisibility(View.GONE);
		}else{
			report_btn.setVisibility(View.VISIBLE);
			// Sex "0" uses the PUBLISH_BEAUTY_BOY_DELETE result and any other value the GIRL one.
			// For example, sex "1" without that permission shows report but hides delete.
			if(sex.equals("0")){
				if(isDeleteXiaoCaoValidate){
					delete_btn.setVisibility(View.VISIBLE);
				}else {
					delete_btn.setVisibility(View.GONE);
				}
			}else{
				if(isDeleteXiaoHuaValidate){
					delete_btn.setVisibility(View.VISIBLE);
				}else {
					delete_btn.setVisibility(View.GONE);
				}
			}
		}
		
		// Shield mode runs last, so it overrides the choices above: report is hidden and delete
		// always shows.
		if(fromAdmin!=null&&fromAdmin.equals("shield")){
			report_btn.setVisibility(View.GONE);
			delete_btn.setVisibility(View.VISIBLE);
			cancelShield_btn.setVisibility(View.VISIBLE);
			cancelShield_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog(getActivity(), "提示", "是否撤销屏蔽？", 0);
					okButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Uses the id taken from the intent, not beauty.getId(); the boolean
							// result is handled in place, and success closes the activity.
							boolean b = ComplainMgrActivity.doCancelShieldContent(27, id,null);
							if(b){
								showCustomToast("撤销屏蔽成功");
								getActivity().finish();
							}else{
								showCustomToast("撤销屏蔽失败");
							}
						}
					});
					mPopupWindow.dismiss();
				}
			});
			// This replaces the listener set on delete_btn above, so in shield mode delete goes
			// through ComplainMgrActivity rather than doDelete.
			delete_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog(getActivity(), "提示", "是否删除此帖？", 0);
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							boolean b = ComplainMgrActivity.doDeleteShieldContent(27, id,null);
							if(b){
								showCustomToast("删除成功");
								getActivity().finish();
							}else{
								showCustomToast("删除失败");
							}
						}
					});
					mPopupWindow.dismiss();
				}
			});
		}
	}
	
	/**
	 * 点赞
	 */
	private void assistLike(final boolean islike) {
		// Liking sends POST to SCHOOL_BEAUTY_LIKE and unliking sends DELETE to
		// SCHOOL_BEAUTY_UNLIKE, both with token, user and postId query parameters. A 200 code
		// updates the count on screen instead of reloading.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", String.valueOf(beauty.getId()));
		params.setHeader("Content-Type","application/json");
		// These defaults match the like branch; the if below always sets both values again.
		HttpRequest.HttpMethod method = HttpMethod.POST;
		String url = Config.SCHOOL_BEAUTY_LIKE;
		if (islike) {
			method = HttpMethod.POST;
			url = Config.SCHOOL_BEAUTY_LIKE;
		}else{
			method = HttpMethod.DELETE;
			url = Config.SCHOOL_BEAUTY_UNLIKE;
		}
		
		http.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do like***" + islike+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info",
							"code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						if (islike) {
							// When the loaded count is 0 the label shows the "点赞" text, not a
							// number, so the new count comes from the model: 0+1 gives "1".
							// Otherwise the label is parsed and incremented, e.g. "5" becomes "6".
							if(beauty.getLikeCount()==0){
								dianzan_tv.setText(beauty.getLikeCount()+1+"");
							}else{
								dianzan_tv.setText(Integer.parseInt(dianzan_tv.getText().toString())+1+"");
							}
							isLike = true;
						} else {
							// Unliking parses the label and subtracts one, e.g. "6" becomes "5";
							// this needs the label to hold a number, as it does after a like.
							dianzan_tv.setText(Integer.parseInt(dianzan_tv.getText().toString())-1+"");
							isLike = false;
						}
						// The icon is updated only after the server accepts the change, so it
						// always matches isLike.
						setLikeIcon(dianzan_tv, isLike);
					} else {
						showCustomToast(obj.optInt("code") + " "
								+ obj.optString("message"));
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
	 * Bounds are set by hand because setCompoundDrawables does not size drawables itself; without
	 * them the icon would not appear.
	 */
	private void setLikeIcon(TextView textView, boolean isLike) {
		Drawable liked = getResources().getDrawable(R.drawable.zan_select);
		liked.setBounds(0, 0, liked.getMinimumWidth(), liked.getMinimumHeight());
		Drawable unliked = getResources().getDrawable(R.drawable.zan_selector);
		unliked.setBounds(0, 0, unliked.getMinimumWidth(), unliked.getMinimumHeight());
		
		if(isLike){
			textView.setCompoundDrawables(liked, null, null, null);
		}else{
			textView.setCompoundDrawables(unliked, null, null, null);
		}
	}

	/**
	 * 加载详情
	 */
	private void ByIdDynamicMessage() {
		RequestParams params = HttpTools.getRequestParams();
		// Token and user parameters go only with a logged-in user; anonymous requests send just
		// postId.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", beauty.getId());
		params.setHeader("Content-Type", "application/json");
		// Cached GET responses on the shared HttpUtils expire after 500 ms.
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpMethod.GET, Config.SCHOOL_BEAUTY_BY_INFO_ID, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "responseInfo.result" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info",
							"code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						// A missing body throws JSONException, which is caught here, leaving the
						// views at their layout defaults.
						JSONObject result = obj.getJSONObject("body");
						// The intent's Beauty is replaced by the server copy, and sex is updated
						// from it, so later popup permission checks use the server's value.
						beauty = JSONBuilder.getBuilder().jsonToObject(
								result.toString(), Beauty.class);
						sex=beauty.getSex()+"";
						// Set again further down, where a zero count is replaced by the "点赞"
						// label.
						dianzan_tv.setText(String.valueOf(beauty.getLikeCount()));
						// A collegeId of "0" means no college, so the label is cleared; a null
						// collegeId would throw here, since it is compared without a check.
						if(!beauty.getCollegeId().equals("0")){
							college_name.setText("来自["+SelectCollegeActivity.getCollegeNameById(getActivity(),beauty.getCollegeId())+"]");
						}else{
							college_name.setText("");
						}
						String nameStr = beauty.getName();
						// A null name clears the username line, but title_name keeps its previous
						// text.
						if(nameStr!=null){
							title_username.setText(nameStr);
							title_name.setText(nameStr);
						}else{
							title_username.setText("");
						}
						tv_description.setText(beauty.getDescription());
						// The adapter is only attached when there is at least one image; otherwise
						// the strip stays empty.
						if (beauty.getImage() != null&&beauty.getImage().length>0) {
							listView.setAdapter(new ImageAdapter(beauty.getImage()));
						}
						listView.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
									// The viewer gets every image as a list and opens at the
									// tapped position, read from beauty when the tap happens.
									Intent intent = new Intent(getActivity(),DynamicListImageActivity.class);
									intent.putExtra("ImageConstants",2);
									intent.putExtra("positionInner",position);
									intent.putExtra("images", (Serializable)Arrays.asList(beauty.getImage()));
									getActivity().startActivity(intent);
							}
						});
						// Only isLiked == 1 counts as liked; any other value, including 0, shows
						// the unliked icon.
						if(beauty.getIsLiked()==1){
							isLike = true;
						}else{
							isLike = false;
						}
						setLikeIcon(dianzan_tv, isLike);
						if(beauty.getLikeCount()!=0){
							dianzan_tv.setText(beauty.getLikeCount()+"");
						}else{
							dianzan_tv.setText("点赞");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}
	
	/**
	 * 删除
	 */
	private void doDelete(String id) {
		// The progress indicator is hidden in both callbacks, so it never stays on after the
		// request ends.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", id);
		http.send(HttpRequest.HttpMethod.DELETE, Config.SCHOOL_BEAUTY_DELETE, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "beauty do delete***" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info","code" + String.valueOf(obj.optInt("code")));
							// On success the activity closes and the string
							// "ResultOKAndNeedRefresh" is posted on the default EventBus for any
							// subscriber watching for it.
							if (obj.optInt("code") == 200) {
								showCustomToast("删除成功");
								getActivity().finish();
								EventBus.getDefault().post("ResultOKAndNeedRefresh");
							} else {
								// Server errors are shown as the code and message together, e.g.
								// "403 " followed by the message text.
								showCustomToast(obj.optInt("code") + " "+ obj.optString("message"));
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
	 * 返回
	 */
	public void back(View v) {
		getActivity().finish();
	}

	/**
	 * Wraps the image array directly, so getCount equals its length and each item's id is just its
	 * position.
	 */
	public class ImageAdapter extends BaseAdapter {
		private ImageContainer[] image;
		private LayoutInflater inflater = LayoutInflater.from(getActivity());

		ImageAdapter(ImageContainer[] image) {
			this.image = image;
		}

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			return image[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A recycled row reuses its ViewHolder from the view's tag, so findViewById runs only
			// once per inflated row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_beauty_grid_image,
						parent, false);
				holder = new ViewHolder();
				holder.imageView = ((ImageView) convertView
						.findViewById(R.id.image));
				holder.progressBar = ((ProgressBar) convertView
						.findViewById(R.id.progress));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Loads each image's small URL. The listeners capture this row's holder and show its
			// progress bar while loading, hiding it on completion or failure.
			ImageLoader.getInstance().displayImage(image[position].getSmall().getUrl(),
					holder.imageView, App.getImageLoaderDisplayOpition(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.progressBar.setProgress(0);
							holder.progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							holder.progressBar.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {
							// Converts bytes to a percentage: current 30 of total 120 gives
							// round(25.0) = 25. A total of 0 yields NaN or Infinity, which
							// Math.round turns into 0 or Integer.MAX_VALUE.
							holder.progressBar.setProgress(Math
									.round(100.0f * current / total));
						}
					});
			return convertView;
		}
	}

	/**
	 * Holds one row's views so getView can skip findViewById on recycled rows.
	 */
	static class ViewHolder {
		ImageView imageView;
		ProgressBar progressBar;
	}
}
