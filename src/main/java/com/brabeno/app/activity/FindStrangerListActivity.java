/*
 * Searches for users who match criteria passed in the launching intent and shows them in a paged
 * list with pull-to-refresh. onCreate turns the extras into a template of query parameters.
 * getData (first page) and getMore (next pages) copy that template into a fresh request and add a
 * lastId cursor taken from the last user received. The shared isRefresh flag marks a request in
 * flight so refresh and load-more do not overlap, and each callback path clears it. Tapping a row
 * fetches that user's full details and opens a profile screen, or sends the visitor to login
 * first.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own list listener, so a pull-down calls onRefresh and a pull-up calls
 * onLoadMore.
 */
public class FindStrangerListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    private XSwipeMenuListView listview;
	/**
	 * Rows the adapter reads; getData replaces the whole list and getMore appends to it.
	 */
	private List<User> findingList = new ArrayList<User>();
	 /**
	  * Holds only the latest page from getMore until it is appended to findingList.
	  */
	 private List<User> moreList = new ArrayList<User>();
   private FindingAdapter adapter = new FindingAdapter();
   
   /**
    * Set by both onRefresh and onLoadMore to mark a request in flight; the request callbacks clear
    * it and stop the refresh header.
    */
   private boolean isRefresh = false;
   /**
    * Paging cursor holding the id of the last user received; while it is empty, getMore sends
    * nothing.
    */
   private String lastId = "";
   /**
    * Holds the search criteria without lastId; each request copies them into its own
    * RequestParams, so the cursor is never added to this template.
    */
   private RequestParams params = HttpTools.getRequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_stranger_list);

        listview = (XSwipeMenuListView) findViewById(R.id.strangerList);
        
        listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        
        // Each string extra tested below with equals must be present in the intent, because equals
        // is called on the returned value.
        Bundle b = getIntent().getExtras();
        params.addQueryStringParameter("nickName", b.getString("nickName"));        
        // A sex of -1 means no filter and is sent as an empty value; any other number is sent as
        // text, so 1 becomes "1".
        if (-1 != b.getInt("sex")){
        	params.addQueryStringParameter("sex", ""+b.getInt("sex"));
        }else {
        	params.addQueryStringParameter("sex", "");
		}
        params.addQueryStringParameter("province", b.getString("province"));
        params.addQueryStringParameter("fromAge", b.getString("fromAge"));
        params.addQueryStringParameter("toAge", b.getString("toAge"));
        params.addQueryStringParameter("fromHeight", b.getString("fromHeight"));
        params.addQueryStringParameter("toHeight", b.getString("toHeight"));
        params.addQueryStringParameter("interest", b.getString("interest"));
        // For blood type, constellation and relationship status, a code of "0" means nothing was
        // picked and is sent as an empty parameter.
        if (!b.getString("bloodType").equals("0")){
        	 params.addQueryStringParameter("bloodType", b.getString("bloodType"));
        }else {
        	params.addQueryStringParameter("bloodType", "");
		}
        if (!b.getString("constellation").equals("0")){
       	 params.addQueryStringParameter("constellation", b.getString("constellation"));
       }else {
       	params.addQueryStringParameter("constellation", "");
		}
        if (!b.getString("relationshipStatus").equals("0")){
          	 params.addQueryStringParameter("relationshipStatus", b.getString("relationshipStatus"));
          }else {
          	params.addQueryStringParameter("relationshipStatus", "");
   		}
        if (!b.getString("collegeId").equals("")){
          	 params.addQueryStringParameter("collegeId", b.getString("collegeId"));
          }else {
          	params.addQueryStringParameter("collegeId", "");
    		}
        // The first page is requested as soon as the criteria are built.
        getData();
    }
    private void getData() {
    	if (NetworkState.hasInternet(this)) {
	         showProcess();
	         HttpUtils httpUtils = HttpTools.getHttpUtils();
	         RequestParams params = HttpTools.getRequestParams();
	         // Copies the criteria, and the empty lastId asks the server for the first page.
	         params.addQueryStringParameter(this.params.getQueryStringParams());
	         params.addQueryStringParameter("lastId", "");
	         httpUtils.send(HttpRequest.HttpMethod.GET, Config.FIND_USERBYCONDITION, params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject jo = new JSONObject(result);
							// Only code 200 counts as success; any other code shows the server's
							// message field.
							if (jo.optInt("code") == 200) {
								JSONArray ja = jo.getJSONArray("body");
								// The new page replaces the list instead of extending it, so a
								// refresh starts over from the first result.
								findingList = JSONBuilder.getBuilder().jsonToObjects(ja.toString(),User.class);
								adapter.notifyDataSetChanged();
								stopProcess();
								 if (findingList != null && findingList.size() == 0){
				                		
				    	        		showCustomToast("没有查找到符合条件的人噢（>_<）");
					                }else {
					                	// Stores the cursor for getMore; if 20 users come back,
					                	// lastId becomes the 20th user's id.
					                	lastId = findingList.get(findingList.size()-1).getId();
					                }
							}else {
								stopProcess();
								String message = jo.getString("message");
								showCustomToast(message);
							}
							// Success, server error and bad JSON all close the refresh header and
							// clear isRefresh, so later pulls are accepted again.
							if (isRefresh){
		                		listview.stopRefresh();
		                		isRefresh = false;
		                	}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							if (isRefresh){
		                		listview.stopRefresh();
		                		isRefresh = false;
		                	}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						if (isRefresh){
	                		listview.stopRefresh();
	                		isRefresh = false;
	                	}
						showCustomToast("获取数据失败");
					}
				});
        }else {
        	showCustomToast("网络未连接");            	
        }
    }
	
	@Override
	public void back(View v){
		this.finish();
	}
	
	/**
	 * Binds each User in findingList to one row and attaches a tap handler that opens that user's
	 * profile.
	 */
	private class FindingAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return findingList.size();
		}

		@Override
		public Object getItem(int position) {
			return findingList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are looked up again on every call, whether or not convertView is reused.
			ViewHolder vh = new ViewHolder();
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.finding_stranger_list_item_layout2, null);
			}
			
			vh.headpic = (CircleImageView) view.findViewById(R.id.finding_item_icon);
			vh.renzhengImg = (ImageView) view.findViewById(R.id.authentication_img);
			vh.name = (TextView) view.findViewById(R.id.de_ui_friend_name);
			vh.sex = (TextView) view.findViewById(R.id.tv_sex);
			vh.age = (TextView) view.findViewById(R.id.tv_age);
			vh.tv_type = (TextView) view.findViewById(R.id.tv_type);
			vh.constellaiton = (TextView) view.findViewById(R.id.tv_start);
			vh.schoolName = (TextView) view.findViewById(R.id.tv_college_name);
			vh.relationship = (TextView) view.findViewById(R.id.tv_ganqing);
			vh.tv_major = (TextView) view.findViewById(R.id.tv_major);
			vh.tv_grade = (TextView) view.findViewById(R.id.tv_grade);
			vh.tv_dgree = (TextView) view.findViewById(R.id.tv_dgree);
			
			
			
			if (findingList != null && findingList.size() > 0) {
				/*
				 * 设置数据
				 */
				final  User u  = findingList.get(position);
				String  portrait = u.getSmallPortrait();
				if (portrait != null) {
					/*
					 * 使用App配置的ImageLoader显示图片
					 */
					ImageLoader.getInstance().displayImage(portrait, vh.headpic,App.getPortraitImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,vh.headpic);
				}
				// A missing authStatus counts as 0, and only 3 shows the certified badge.
				int isCertification = u.getAuthStatus() == null?0:u.getAuthStatus();
				if (isCertification == 3){
					vh.renzhengImg.setImageDrawable(getResources().getDrawable(R.drawable.yirenzheng_new));
				}else {
					vh.renzhengImg.setImageDrawable(getResources().getDrawable(R.drawable.weirenzheng_new));
				}
				String nickname = u.getNickName();
				vh.name.setText(nickname == null ? "" : nickname);
				// A null sex leaves the label blank; 1 maps to one label and any other value maps
				// to the other.
				if (u.getSex() == null) {
					vh.sex.setText("");
				} else if (u.getSex() == 1) {
					vh.sex.setText("女");
				} else {
					vh.sex.setText("男");
				}
				String birthday = u.getBirthday();
				int age = 0;
				// Age is computed by getAgeByBirthday only when a birthday string exists;
				// otherwise the field is blank.
				if (birthday != null && !"".equals(birthday)){
					age = getAgeByBirthday(birthday);
					vh.age.setText(""+ age);
				}else {
					vh.age.setText("");
				}
				// Types 1, 2 and 3 each get their own label and colour, and null counts as 0,
				// which falls to default. Every branch clears major, grade and degree, because a
				// recycled row would otherwise keep a previous user's text.
				int userType = u.getUserType() == null ? 0 : u.getUserType();
				switch (userType) {
				case 1: //学生
					vh.tv_type.setText("学生");
					vh.tv_type.setTextColor(Color.parseColor("#c815ff"));
					vh.tv_major.setText("");
					vh.tv_grade.setText("");
					vh.tv_dgree.setText("");
					UserMember userMember = u.getUserMember();
					if (userMember != null) {
						if (userMember.getStudentBean() != null) {
							OrganStudentBean bean = userMember.getStudentBean();
							vh.tv_major.setText(bean.getMajorName() == null ? ""
									: bean.getMajorName());
							vh.tv_grade
									.setText(bean.getGradeName() == null ? ""
											: bean.getGradeName());
							String type = bean.getType();
							if (TextUtils.isEmpty(type)) {

							} else {
								// Degree codes "0" to "3" each map to a label; any other code
								// leaves the blank set above.
								if (type.equals("0")) {
									vh.tv_dgree.setText("专科");
								} else if (type.equals("1")) {
									vh.tv_dgree.setText("本科");
								} else if (type.equals("2")) {
									vh.tv_dgree.setText("硕士");
								} else if (type.equals("3")) {
									vh.tv_dgree.setText("博士");
								}
							}

						}
					}

					break;
				case 2: //教职员工
					vh.tv_type.setText("教工");
					vh.tv_type.setTextColor(Color.parseColor("#f68f92"));
					vh.tv_major.setText("");
					vh.tv_grade.setText("");
					vh.tv_dgree.setText("");
					break;
				case 3:  //校友
					vh.tv_type.setText("校友");
					vh.tv_type.setTextColor(Color.parseColor("#54d5da"));
					vh.tv_major.setText("");
					vh.tv_grade.setText("");
					vh.tv_dgree.setText("");
					break;

				default:
					vh.tv_type.setText("");
					vh.tv_major.setText("");
					vh.tv_grade.setText("");
					vh.tv_dgree.setText("");
					break;
				}
				String relationShipStatus = "";
				if (u.getRelationshipStatus() != null){
			    	 // The code is converted by transValue with selector 3. An empty result makes
			    	 // the label INVISIBLE, so it still takes up its space.
			    	 relationShipStatus = transValue(3, ""+u.getRelationshipStatus());
			    	 if (TextUtils.isEmpty(relationShipStatus)){
			    		 vh.relationship.setVisibility(View.INVISIBLE);
			    	 }else {
			    		 vh.relationship.setVisibility(View.VISIBLE);
			    		 vh.relationship.setText(relationShipStatus);
					}
					
			     }else {
			    	 vh.relationship.setVisibility(View.INVISIBLE);
				}
				
				if (u.getConstellation() != null){
					// A constellation of 0 means unset and hides the view with GONE, which also
					// frees its space.
					if(u.getConstellation() == 0){
						vh.constellaiton.setVisibility(View.GONE);
					}else {
						vh.constellaiton.setVisibility(View.VISIBLE);
						String constellation = transValue(R.array.constellation_item,
								R.array.constellation_code, ""+u.getConstellation());
						// The " | " separator is added only when relationship text is shown beside
						// it, so a lone constellation has no trailing bar.
						if (!TextUtils.isEmpty(relationShipStatus)){
							vh.constellaiton.setText(constellation + " | ");
						}else {
							vh.constellaiton.setText(constellation);
						}
					}
					
				}else {
					vh.constellaiton.setVisibility(View.GONE);
				}
				// Maps the user's collegeId to a display name through SelectCollegeActivity.
				String collegeName = SelectCollegeActivity.getCollegeNameById(context,u.getCollegeId());
				vh.schoolName.setText(collegeName);
				
				// The listener captures this row's final User. Login is checked at tap time, so a
				// logout after binding still leads to LoginActivity.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (checkUserState()) {
							String fid = u.getId();
							findFriendInfoByUserId(fid);
						} else {
							startActivity(new Intent(context, LoginActivity.class));
						}
					}
				});
			}
			return view;
		}
		
	}
	
	private class ViewHolder {
		CircleImageView headpic;
		ImageView renzhengImg;
		TextView name, sex,age,tv_type, constellaiton, schoolName,relationship,tv_major,tv_grade,tv_dgree;
	}
	
	@Override
	public void onRefresh() {
		// With no network, the header is stopped at once, because no request will come back to
		// stop it.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listview.stopRefresh();
		}else {
			// A pull is ignored while another request is in flight. Otherwise the list and cursor
			// are cleared before getData refills them.
			if (!isRefresh) {
				SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm:ss");
				listview.setRefreshTime(format2.format(new Date()));
				isRefresh = true;
				findingList.clear();
				adapter.notifyDataSetChanged();
				lastId="";
				getData();
			}
		}
}
	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listview.stopLoadMore();
		}else {
			// Reuses isRefresh as the in-flight guard, so a load-more cannot start during a
			// refresh, and a refresh cannot start during a load-more.
			if (!isRefresh) {
				isRefresh = true;
				getMore();
			}
			// stopLoadMore runs as soon as the request is started, not when it returns, so the
			// footer closes immediately.
			listview.stopLoadMore();
		}
	}
	
	// 加载更多
		private void getMore() {
			if (!NetworkState.hasInternet(this)){
				showCustomToast("网络未连接");
				
			}else{
				// An empty cursor means no page has loaded yet, so there is nothing to continue
				// from.
				if ("".equals(lastId)) {
					// no request is sent, so release the flag set by onLoadMore
					isRefresh = false;
					return;
				}
				showProcess();
				HttpUtils httpUtils = HttpTools.getHttpUtils();
				RequestParams params = HttpTools.getRequestParams();
				params.addQueryStringParameter(this.params.getQueryStringParams());
				// The stored cursor asks the server for the users after the last one shown.
				params.addQueryStringParameter("lastId", lastId);
				httpUtils.send(HttpRequest.HttpMethod.GET, Config.FIND_USERBYCONDITION, params,
							new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject jo = new JSONObject(result);
								if (jo.optInt("code") == 200) {
									JSONArray ja = jo.getJSONArray("body");
									moreList=JSONBuilder.getBuilder().jsonToObjects(ja.toString(), User.class);
									stopProcess();
									// An empty page leaves lastId unchanged, so the next pull-up
									// repeats the same request.
									if (moreList != null && moreList.size() == 0){
					                		
					    	        		showCustomToast("没有更多啦~");
						                }else {
						                	lastId = moreList.get(moreList.size()-1).getId();
						                	// New users are appended, so rows already shown keep
						                	// their positions.
						                	findingList.addAll(moreList);
						                	adapter.notifyDataSetChanged();
						                }
								}else {
									stopProcess();
									String message = jo.getString("message");
									showCustomToast(message);
								}
								// Load-more also ends with stopRefresh, because both paths share
								// isRefresh.
								if (isRefresh){
			                		listview.stopRefresh();
			                		isRefresh = false;
			                	}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
								if (isRefresh){
			                		listview.stopRefresh();
			                		isRefresh = false;
			                	}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							if (isRefresh){
		                		listview.stopRefresh();
		                		isRefresh = false;
		                	}
							showCustomToast("获取数据失败");
						}
					});
			}
		}
	
	/**
	 * Asks the server for the tapped user's details and opens UserInfoActivity with them as a
	 * serializable extra, marked with fromSearch.
	 */
	private void findFriendInfoByUserId(String userId) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// The token and user id come from AppConstants.TOKENINFO, which row clicks reach only
		// after checkUserState passes.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", userId);
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_FRIEND_DETAIL_BY_FID, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("查找失败，稍后请重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jo = new JSONObject(responseInfo.result);
					    	int code =jo.getInt("code");
					    	if (code == 200){
					    		if (jo.has("body")){
					    			Friend friend=JSONBuilder.getBuilder().jsonToObject(jo.getString("body"), Friend.class);
					    			if (friend != null){
					    				stopProcess();
					    				// Login state is checked again because it may have changed
					    				// while the request was pending.
					    				if (!checkUserState()) {
											startActivity(new Intent(context, LoginActivity.class));
										}else {
						    				Bundle data = new Bundle();
											data.putSerializable("friend", friend);
											data.putBoolean("fromSearch", true);
											startActivity(new Intent(context,UserInfoActivity.class).putExtras(data));
										}
					    				
					    			}else {
					    				stopProcess();
					    				showCustomToast("该用户不存在");
					    				// A null Friend shows a toast and also closes this whole
					    				// list screen.
					    				finish();
									}
					    			
					    		}
					    	}else {
					    		// A code other than 200 only hides the progress indicator and
					    		// shows no message.
					    		stopProcess();
							}
							
						} catch (Exception e) {
							// Catches any exception from parsing or starting the activity, and
							// hides the progress indicator.
							stopProcess();
							e.printStackTrace();
						}
					}
				});
	}

}
