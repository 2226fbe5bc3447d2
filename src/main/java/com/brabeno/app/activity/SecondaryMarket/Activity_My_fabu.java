/*
 * Shows the signed-in user's own flea-market posts in a pull-to-refresh list, and lets them
 * search, page, delete, close a trade, or open a post for editing. http() turns the search box
 * text into a type/title filter and sends a GET. Each page it gets back is appended to mlist, and
 * Adapter_my_fabu draws every row straight from mlist by index. Refresh, search and external
 * reload requests clear mlist before calling http(), while load-more leaves it and sets isLoadMore
 * so http() adds the last item's id as a paging cursor. isRefresh keeps a second refresh or
 * load-more from starting while one is in flight. requestSeq lets only the newest response touch
 * the list. Deleting or closing a post sends what=100 to SecondaryMarketActivity's handler, and
 * this screen reloads when its own static handler gets the same code.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_My_fabu extends NormalActivity implements XListView.IXListViewListener, PLA_AdapterView.OnItemClickListener {

	LayoutInflater inflater;

	XListView mlistview;
	
	Adapter_my_fabu adapter;

	/**
	 * Row index of the close button tapped last; close() uses it on success to mark that row's
	 * status as "1" locally.
	 */
	int selectedIndex;
	private ppwin menuWindow;// 底部弹出popupwindow
	private LinearLayout rootlayout;

	/**
	 * Every page loaded so far, in display order; adapter positions and button tags index directly
	 * into this list.
	 */
	List<FleaMarketBean> mlist = new ArrayList<FleaMarketBean>();
	/**
	 * Holds only the most recently parsed page; its size tells whether the last request returned
	 * nothing.
	 */
	List<FleaMarketBean> mlist_xinzeng = new ArrayList<FleaMarketBean>();
	/**
	 * True while a pull-refresh or load-more request is running; onRefresh and onLoadMore do
	 * nothing while it is set, and it is cleared on success, on failure, and when the login check
	 * sends the user away.
	 */
	private boolean isRefresh = false;
	/**
	 * One-shot flag read by http(): when set, the last item's id goes out as the paging cursor and
	 * the flag is reset at once.
	 */
	boolean isLoadMore = false;
	/**
	 * Raised on every send; each callback compares it with its captured copy, so if typing two
	 * characters sends requests 1 and 2 and request 1 answers last, that late answer is dropped.
	 */
	private int requestSeq = 0;

	TextView fabuText;
	Context context;

	EditText sousuo;
	ImageButton back;
	String title = "", type = "";  //如果当前类型选择的是出售,则传0,如果是求购传1,如果为全部传空.

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__my_fabu);

		// Stored in a static field so other screens can reach this instance through getHandler()
		// and ask it to reload.
		hand = new ErshoushichangHand();
		inflater = LayoutInflater.from(this);
		mlistview = (XListView) findViewById(R.id.list_myfubu);
		mlistview.setOnItemClickListener(this);
		fabuText = (TextView) findViewById(R.id.fabu);
		fabuText.setOnClickListener(this);
		sousuo = (EditText) findViewById(R.id.sousuo);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					finish();
			}
		});
		
		// One column, so the list shows a single vertical column of posts.
		mlistview.setmColumnNumber(1);
		mlistview.setPullLoadEnable(true);
		context = this;
		mlistview.setXListViewListener(this);
		rootlayout = (LinearLayout) findViewById(R.id.layout_fabu_root);
		adapter = new Adapter_my_fabu();
		mlistview.setAdapter(adapter);

		// First load has isRefresh and isLoadMore both false, so it fetches the first page without
		// a cursor.
		http(); //调用接口
		
		// Every keystroke clears the list and sends a new query; requestSeq keeps a slower earlier
		// query from appending its results after a later one.
		sousuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mlist.clear();
				http();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		}); 
	}
	
	/**
	 * Builds the query from the search box and the login state, sends it, and on code 200 appends
	 * the parsed page to mlist; callers decide beforehand whether mlist is cleared or a cursor is
	 * used.
	 */
	public void http(){
		//根据搜索框内容确定类型和标题
		if(sousuo.getText().toString().equals("出售")){
			type = "0";
			title = "";
		}else if(sousuo.getText().toString().equals("求购")){
			type = "1";
			title = "";
		}else if(sousuo.getText().toString().equals("搜索")){
			type = "";
			title = "";
		}else{
			title = sousuo.getText().toString();
			type = "";
		}
		
		System.out.println("==============type====================="+type);
		System.out.println("==============title====================="+title);
		
		// With no network only the progress indicator is stopped; the list and isRefresh are left
		// as they were.
		if (NetworkState.hasInternet(Activity_My_fabu.this)) {
			showProcess();

			RequestParams params = HttpTools.getRequestParams();
			String url = Config.Get_myfubu;
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("title", title);
			params.addQueryStringParameter("type", type);
			
			// The cursor is the id of the last loaded item, which needs a non-empty mlist;
			// onLoadMore only sets isLoadMore after checking that.
			if (isLoadMore) {
				params
						.addQueryStringParameter("id",
								mlist.get(mlist.size() - 1).getId());
				isLoadMore = false;
			} 
			//判断用 如果用户没登录则跳转到登录页面登录.
			boolean flag = this.checkUserState();
			if (!flag) {
				stopProcess();
				mlistview.stopRefresh();
				mlistview.stopLoadMore();
				isRefresh = false;
				startActivity(new Intent(context,LoginActivity.class));
				return;
			}

			//userId   
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			System.out.println("==============userId====================="+AppConstants.TOKENINFO.getUserId());
			
			// Captured before sending; the callbacks below compare it with the field.
			final int seq = ++requestSeq;
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onFailure(HttpException e, String s) {
							// A stale failure returns without touching the indicators, since they
							// belong to the newer request.
							if (seq != requestSeq) {
								return;
							}
							stopProcess();
							mlistview.stopRefresh();
							mlistview.stopLoadMore();
							isRefresh = false;
							ToastUtil.showL(Activity_My_fabu.this, "访问失败");
						}

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							if (seq != requestSeq) {
								return;
							}
							String result = responseInfo.result.toString();
							try {
								JSONObject res = new JSONObject(result);
								// Any other code only hides the progress indicator; mlist is left
								// unchanged.
								if (res.optInt("code") == 200) {
									stopProcess();
									String json = res.getString("body");

									mlist_xinzeng = JSONBuilder
											.getBuilder().jsonToObjects(json,
													FleaMarketBean.class);
									mlist.addAll(mlist_xinzeng);
									adapter.notifyDataSetChanged();
									stopProcess();
									// An empty page shows "没有数据", including when load-more has
									// reached the end.
									if (null != mlist_xinzeng) {
										if (mlist_xinzeng.size() == 0) {
											showCustomToast("没有数据");
										}
									}
								} else {
									stopProcess();
								}
								// The pull indicators are only stopped for refresh and load-more,
								// which set isRefresh; the initial load and search never set it.
								if (isRefresh) {
									mlistview.stopRefresh();
									mlistview.stopLoadMore();
									isRefresh = false;
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("campus-error", e.toString());
							}
						}
					});
		} else {
			this.stopProcess();
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Only the publish button is handled here; the back button and the row buttons have their
		// own listeners.
		int id = v.getId();
		
		if (id == R.id.fabu) {
			//判断当前用户是否已登录
			boolean flag = this.checkUserState();
			//当未登录时跳转到 登录页面 (注：登录不需要权限验证)
			if (!flag) {
				startActivity(new Intent(this,LoginActivity.class));
				return;
			}else{
				//已登录但没有权限时提示无权限
				PostAuthResult res  = CollegeParamsConfigActivity.checkModuleAuthByCid(14);
				if (res.getEnable() != null && res.getEnable() == 1) {
					 startActivity(new Intent(this,Activity_FleaMarket.class));
				} else {
					PublishMenuActivity.showAuthResultDialog(this,res);
			     }
			}
			
			
		}
	}
	
	/**
	 * The clicked position counts one row before the data, so post k is at mlist index position-1;
	 * the four extras tell the detail screen which post to load.
	 */
	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
		//点击任何一个列表跳转到详情界面进行查看
			Intent intent = new Intent(Activity_My_fabu.this, Activity_ershoushichang.class);
		    intent.putExtra("type", mlist.get(position-1).getType());
			intent.putExtra("id", mlist.get(position-1).getId());
			intent.putExtra("CollegeId", mlist.get(position-1).getCollegeId());
			intent.putExtra("categoryId", mlist.get(position-1).getCategoryId());
		    startActivity(intent);
	}
	
	 /**
	  * Sends a DELETE with the token, post id and user id. A code 200 with body "true" reloads
	  * this list and tells SecondaryMarketActivity to reload. Body "false" or any other code only
	  * shows a message.
	  */
	 private void doDelete(String id){
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.addQueryStringParameter("id", id);
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());

			httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FLEA_MARK, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							LogForYJP.i(TAG,"onSuccess: "+responseInfo.result);
							try {
								JSONObject res = new JSONObject(responseInfo.result);
								// The body is compared as the text "true" or "false", so a 200
								// with any other body falls through to the code-and-message toast.
								if (res.optInt("code") == 200 && res.optString("body").equals("true")) {
									showCustomToast("删除成功");
									// Reloads from the first page; if a refresh or load-more is
									// already running, onRefresh skips this.
									onRefresh();
									if(SecondaryMarketActivity.getHandler()!= null){
										Message msg = new Message();
										msg.what = 100;
										SecondaryMarketActivity.getHandler().sendMessage(msg);
									}
								} else if(res.optInt("code") == 200 && res.optString("body").equals("false")){
									showCustomToast("删除失败，请稍后重试");
								} else {
									showCustomToast(res.optInt("code")+" "+res.optString("message"));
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
	public void onRefresh() {
		// Without network the header is stopped right away so the pull spinner does not hang.
		if (!NetworkState.hasInternet(Activity_My_fabu.this)) {
			showCustomToast("当前无可用网络");
			mlistview.stopRefresh();
		} else if (!isRefresh) {
			
			// Cleared before the request because the response is appended, not swapped in.
			mlist.clear();
			isRefresh = true;
			mlistview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			http();
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(Activity_My_fabu.this)) {
			showCustomToast("当前无可用网络");
			mlistview.stopLoadMore();
		} else if (mlist.size() > 0) {
			if (!isRefresh) {
				isRefresh = true;
				isLoadMore = true;
				http(); //调用接口
			}
		} else {
			mlistview.stopLoadMore();
			showCustomToast("没有更多数据了");
		}
	}

	/**
	 * Draws each row from mlist and wires its delete, close and edit buttons to that row's post.
	 */
	class Adapter_my_fabu extends BaseAdapter {
		/**
		 * Uses the default picture while loading, for a missing URL and on failure; caches in
		 * memory and on disk, and decodes as RGB_565, which takes two bytes per pixel instead of
		 * four.
		 */
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_pic)
		.showImageForEmptyUri(R.drawable.default_pic)
		.showImageOnFail(R.drawable.default_pic).cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		@Override
		public int getCount() {

			if (mlist != null) {
				return mlist.size();
			}

			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (mlist != null) {
				return mlist.get(position);
			}

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Reuses a recycled row view when one is given; all fields and listeners are set again
			// below, so nothing from its old post remains except what a branch skips.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_myfubu_item,
						null);
			}

			TextView time = (TextView) convertView.findViewById(R.id.time);
			final TextView zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
			ImageView ershoushichang_img = (ImageView) convertView.findViewById(R.id.ershoushichang_img);
			ImageView ershoushichang_type_icon = (ImageView) convertView.findViewById(R.id.ershoushichang_type_icon);
			TextView ershoushichang_title = (TextView)convertView.findViewById(R.id.ershoushichang_title);
			TextView ershoushichang_desc = (TextView)convertView.findViewById(R.id.ershoushichang_desc);
			TextView ershoushichang_price = (TextView)convertView.findViewById(R.id.ershoushichang_price);
			final TextView ershoushichang_school = (TextView)convertView.findViewById(R.id.ershoushichang_school);
			ershoushichang_school.setVisibility(View.VISIBLE);
			final Button guanbi = (Button) convertView.findViewById(R.id.colose);
			// The row position is kept in the tag so the click handlers read the current position
			// of this recycled view when clicked.
			guanbi.setTag(position);
			final Button bianji = (Button) convertView.findViewById(R.id.bianji);
			final Button delete = (Button) convertView.findViewById(R.id.delete);
			delete.setTag(position);
			
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The id is read before the dialog opens, so the confirmation deletes the post
					// that was tapped.
					final String id = mlist.get(Integer.parseInt(delete.getTag().toString())).getId();
					AlertView alertView = new AlertView("系统提示", "是否确认要删除？", "取消", new String[]{"确定"}, null, Activity_My_fabu.this, AlertView.Style.Alert, new OnItemClickListener() {
						
						@Override
						public void onItemClick(Object o, int position) {
							// Only position 0, the single entry in the button array ("确定"),
							// deletes the post.
							if(position == 0)
								doDelete(id);
						}
					});
					alertView.show();
				}
			});

			guanbi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//显示关闭交易原因的选择框
					TextView tv = new TextView(Activity_My_fabu.this);
					// Saved now because close() runs later, after the reason dialog is submitted,
					// and marks this row closed on success.
					selectedIndex = Integer.parseInt(guanbi.getTag().toString());
					String classify = mlist.get(Integer.parseInt(guanbi.getTag().toString())).getType();
					String id = mlist.get(Integer.parseInt(guanbi.getTag().toString())).getId();
					// Type "1" (求购) loads close reasons from config model 22, any other type from
					// model 21. tv is a throwaway view that only carries the chosen reason text
					// into close().
					if(classify.equals("1"))//求购
						showMultipleSelectDialog(22, tv, id);
					else 
						showMultipleSelectDialog(21, tv, id);
				}		
			});
			
			bianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Opens the publish form prefilled with every field of this post; "panduan" =
					// "my_fabu" marks the launch as an edit from this list.
					Intent intent_fabu = new Intent(context,Activity_fabu.class);
				    intent_fabu.putExtra("flag",mlist.get(position).getType());
					intent_fabu.putExtra("xuexiao", SelectCollegeActivity.getCollegeNameById(context, mlist.get(position).getCollegeId()));
					intent_fabu.putExtra("id",mlist.get(position).getId());
					intent_fabu.putExtra("categoryName",mlist.get(position).getCategoryName());
					intent_fabu.putExtra("categoryId",mlist.get(position).getCategoryId());
					intent_fabu.putExtra("money",mlist.get(position).getMoney());
					intent_fabu.putExtra("address",mlist.get(position).getAddress());
					intent_fabu.putExtra("creator",mlist.get(position).getCreator());
					intent_fabu.putExtra("telephone",mlist.get(position).getTelephone());
					intent_fabu.putExtra("content",mlist.get(position).getContent());
					intent_fabu.putExtra("description",mlist.get(position).getDescription());
					intent_fabu.putExtra("title",mlist.get(position).getTitle());
					intent_fabu.putExtra("usename",mlist.get(position).getUser().getNickName());
					intent_fabu.putExtra("panduan","my_fabu");
					intent_fabu.putExtra("chengse", mlist.get(position).getNewRate());
					intent_fabu.putExtra("school_id",mlist.get(position).getCollegeId());
					System.out.println("=============================== leixingid========================================================"+mlist.get(position).getCategoryId());
					System.out.println("=============================== leixingid========================================================"+mlist.get(position).getCategoryName());
					startActivity(intent_fabu);
				}

			});
			
			
			
			time.setText(mlist.get(position).getLastModifierTime());
			// Status "1" means the trade is closed: the close and edit buttons are hidden and the
			// label is greyed; any other status shows "进行中" in green with both buttons visible.
			if(mlist.get(position).getStatus().equals("1")){
				zhuangtai.setText("关闭交易");
				guanbi.setVisibility(View.GONE);
				bianji.setVisibility(View.GONE);
				zhuangtai.setTextColor(getResources().getColor(R.color.btn_txt_normal_color));
			}else{
				zhuangtai.setText("进行中");
				guanbi.setVisibility(View.VISIBLE);
				bianji.setVisibility(View.VISIBLE);
				zhuangtai.setTextColor(Color.parseColor("#14c159"));
			}
			
			//显示图片
			if(mlist.get(position).getImage() != null && mlist.get(position).getImage().length>0){
				ershoushichang_img.setVisibility(View.VISIBLE);
				  ImageLoader.getInstance().displayImage(mlist.get(position).getImage()[0].getSmall().getUrl(),
						  ershoushichang_img, options);
			}else{
				ershoushichang_img.setVisibility(View.GONE);
			}
			
			//类型为0显示出售图标, 否则显示求购图标
			if(mlist.get(position).getType().equals("0")){
				ershoushichang_type_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.chushoutubiao));
			}else{
				ershoushichang_type_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.qiugoutubiao));
			}
			
			//显示学校信息的地方 如果用户没登录就显示 人名+校名
			
			if(! checkUserState()){
				ershoushichang_school.setText(mlist.get(position).getUser().getNickName()+"|"+
						  SelectCollegeActivity.getCollegeNameById(context, mlist.get(position).getCollegeId()));
			}else{
				int type = AppConstants.USERINFO.getUserType();
				if(type == 1){
					// Stays empty when any link from the member to the organization name is
					// missing, so the line ends up as "nickname|".
					String nickName = "";
						UserMember userMem = mlist.get(position).getUser().getUserMember();
						if(userMem != null){
							OrganStudentBean studentBean = userMem.getStudentBean();
							if(studentBean != null){
								Organization organ = studentBean.getOrganization();
								if(organ != null && organ.getName() != null){
									nickName = organ.getName();
								}
							}
						}
						ershoushichang_school.setText(mlist.get(position).getUser().getNickName() + "|" +nickName);
				}else if(AppConstants.USERINFO.getUserType().equals(2)){
					String nickName = "";
					UserMember userMem = mlist.get(position).getUser().getUserMember();
					if(userMem != null){
						OrganEmployeeBean employeeBean = userMem.getEmployeeBean();
						if(employeeBean != null){
							Organization organ = employeeBean.getOrganization();
							if(organ != null && organ.getName() != null){
								nickName = organ.getName();
							}
						}
					}
					ershoushichang_school.setText(mlist.get(position).getUser().getNickName() + "|" +nickName);
				}
			}
		
			ershoushichang_title.setText(mlist.get(position).getTitle());
			ershoushichang_price.setText(mlist.get(position).getMoney());
			ershoushichang_desc.setText(mlist.get(position).getContent());
			return convertView;
		}
	}
	
	
	/**
	 * 关闭交易
	 */
	public void close(final String id,final String result) {
		// Closes a trade with the reason text as closeReason. On code 200 it marks the row at
		// selectedIndex as closed locally instead of reloading, then asks SecondaryMarketActivity
		// to reload.
		if (NetworkState.hasInternet(Activity_My_fabu.this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();

			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", id);  
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("closeReason", result);
			System.out.println("==============id====================="+mlist.get(selectedIndex).getId());
			System.out.println("==============个人id====================="+AppConstants.TOKENINFO.getUserId());
		
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.Del_myfubu, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException e, String s) {
							System.out.println("==============id====================="+e);
							System.out.println("==============id====================="+s);
							stopProcess();
							ToastUtil.showL(Activity_My_fabu.this, "访问失败");
						}

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject res = new JSONObject(result);
								if (res.optInt("code") == 200) {
									stopProcess();
									// The local status change hides that row's close and edit
									// buttons on the next redraw, matching the closed state.
									mlist.get(selectedIndex).setStatus("1");
									adapter.notifyDataSetChanged();
									showCustomToast("交易已关闭");
									if(SecondaryMarketActivity.getHandler()!= null){
										Message msg = new Message();
										msg.what = 100;
										SecondaryMarketActivity.getHandler().sendMessage(msg);
									}
								} else {
									stopProcess();
								}
								// Only the refresh header is stopped here, and only if a refresh
								// was already running.
								if (isRefresh) {
									mlistview.stopRefresh();
									isRefresh = false;
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("campus-error", e.toString());
							}
						}
					});
		} else {
			this.stopProcess();
		}
	}

	// 创建一个全局的Handler对象
	static ErshoushichangHand hand;
	public static Handler getHandler() {
		return hand;
	}
	
	/**
	 * Message code 100 clears mlist and reloads the first page; any other code is ignored.
	 */
	class ErshoushichangHand extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int triggerFlag = msg.what;
			System.out.println("==============type====================="+triggerFlag);
			// 100 表示需要重新加载列表
			if (triggerFlag == 100) {
				mlist.clear();
				http(); //调用接口
			}
		}
	}
	

	
	/**多选对话框
	 * @param classifyCode 分类代码，对应数据字典表中的model
	 **/
	public void showMultipleSelectDialog(int classifyCode,final TextView tv_region, final String id){
		// With no config rows for the given model no dialog opens, so the trade cannot be closed
		// from this path.
		List<ConfigDetail> configDetails = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", classifyCode+"", "orderNum", false);
		if(null == configDetails || configDetails.size() == 0){
			return;
		}
		// Parallel arrays: strs[i] is the label shown and codeKeys[i] is the key for that same
		// row.
		String[] strs = new String[configDetails.size()];
		String[] codeKeys = new String[configDetails.size()];
		for (int i = 0; i < configDetails.size(); i++) {
			ConfigDetail cfg = configDetails.get(i);
			strs[i] = cfg.getValue();
			codeKeys[i] = cfg.getKey()+"";
		}
		
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < strs.length; i++) {
			list.add(strs[i]);
		}
		
		ArrayList<String> listCode = new ArrayList<String>();
		for (int i = 0; i < codeKeys.length; i++) {
			listCode.add(codeKeys[i]);
		}
		
	    @SuppressWarnings("unchecked")
		final ArrayList<String> listTemp = (ArrayList<String>)list.clone();
	    
	    @SuppressWarnings("unchecked")
		final ArrayList<String> listCodeTemp = (ArrayList<String>)listCode.clone();
	    
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.multiple_dropdown_list_view,null);
		final Dialog dialog = new Dialog(Activity_My_fabu.this, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(layout, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		dialog.show();

		ListView lv = (ListView) layout.findViewById(R.id.dropdown_list);
		// The current text of tv_region is passed in as the starting selection.
		final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(Activity_My_fabu.this, listTemp, listCodeTemp, tv_region.getText().toString());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder)view.getTag();
				// A non-negative position flips that row's checkbox and updates the shared
				// selection map and checkedNum together; a negative position clears the result and
				// closes the dialog without closing the trade.
				if (position >= 0) {
					if (!holder.cb.isChecked()) {
						MultipleSelectListAdapter.getIsSelected().put(position, true);
						adapter.checkedNum++;
					} else {
						MultipleSelectListAdapter.getIsSelected().put(position, false);
						adapter.checkedNum--;
					}
					holder.cb.toggle();
				} else {
					tv_region.setText("");
					tv_region.setTag("");
					dialog.dismiss();
				}
			}
		});
		final TextView btn_submit = (TextView)layout.findViewById(R.id.btn_submit);
		// Submit copies the chosen labels and codes onto tv_region, then calls close() with the
		// label text as the reason; the code tag is not passed on.
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_region.setText(adapter.getSelectedResult());
				tv_region.setTag(adapter.getSelectedCodeResult());
				dialog.dismiss(); 
				close(id, tv_region.getText().toString());
			}
		});
	}

}
