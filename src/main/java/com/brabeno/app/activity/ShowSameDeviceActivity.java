/*
 * Shows the users who checked in to one check-in event from the same device, reading the event id,
 * a validity filter and a device IMEI from the launching Intent. onCreate sets up the title bar
 * and the list, then sends one GET request whose JSON body is parsed into CheckInUser objects and
 * appended to userList. CheckInUserAdapter renders userList, so the list fills only after the
 * request succeeds and calls notifyDataSetChanged. Tapping a row's location icon opens
 * SignMapDetailActivity for that user.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowSameDeviceActivity extends NormalActivity{

	private XSwipeMenuListView listView;
	private CheckInUserAdapter adapter;
	private String checkinId;
	private Context mContext;

	/**
	 * Backing data for CheckInUserAdapter; only the request callback adds to it, and each addition
	 * is followed by notifyDataSetChanged.
	 */
	private List<CheckInUser> userList = new ArrayList<CheckInUser>();
	/**
	 * Sent as the valid query parameter; stays 1 when the Intent carries no "valid" extra.
	 */
	private int valid = 1;
	//签到设备IMEI号
	private String imei ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.same_device_list_layout);
		mContext = ShowSameDeviceActivity.this;

		// These extras must be read before getSameDeviceSignUsers runs, because the request sends
		// checkinId, valid and imei as its query parameters.
		checkinId = getIntent().getStringExtra("checkinId");
		valid = getIntent().getIntExtra("valid", 1);
		imei = getIntent().getStringExtra("imei");
		initTitle();
		initView();
		getSameDeviceSignUsers();

	}
	/**
	 * Shows the back button and a fixed title; the right button is hidden, so in practice only the
	 * left button reaches onClick.
	 */
	private void initTitle() {
		ImageButton mLeftButton = (ImageButton) findViewById(R.id.left_button);
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("相同设备签到");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22);

		ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.GONE);
		right_button.setOnClickListener(this);
	}

	//视图控件等初始化
	private void initView(){
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		// Both pull actions are off, so the list is filled only by the single request made in
		// onCreate.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new CheckInUserAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the left (back) button is handled here; it closes this screen.
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Reads userList directly, so getCount and getItem reflect whatever the request callback has
	 * appended.
	 */
	class CheckInUserAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return userList.size();
		}

		@Override
		public Object getItem(int position) {
			return userList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A recycled row already carries its ViewHolder as its tag, so child views are looked
			// up only when a new row is inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.same_device_list_item_layout, null);
				holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_signinbound_item_name);
				holder.ivSex = (ImageView) convertView.findViewById(R.id.iv_sex);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_signinbound_item_time);
				holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_signinbound_item_address);
				holder.ivLocation = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CheckInUser checkInUser = userList.get(position);

			String url = checkInUser.getSmallPortrait();
			// Users with no small portrait URL get the bundled default portrait drawable instead.
			if(!TextUtils.isEmpty(url)){
				ImageLoader.getInstance().displayImage(url, holder.ivImage,App.getPortraitImageLoaderDisplayOpition());
			}else {
				ImageLoader.getInstance().displayImage("drawable://"+R.drawable.default_person_portrait1, holder.ivImage);
			}
			String nickName = checkInUser.getNickName() == null?"":checkInUser.getNickName();
			holder.tvName.setText(nickName);
			// Owners get an icon left of the name; the else branch clears it because a recycled
			// row may still show the icon from a previous owner.
			if (checkInUser.isOwner()) {
				Drawable drawable = context.getResources().getDrawable(R.drawable.jizhu_icon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.tvName.setCompoundDrawables(drawable, null, null, null);
			}else {
				holder.tvName.setCompoundDrawables(null, null, null, null);
			}
			String temp = "";
			String address = checkInUser.getAddress() == null?"":checkInUser.getAddress();
			// A value of 2 inserts the distance to the centroid in red between the label and the
			// address; 1 and every other value show the plain "label:address" text.
			if (checkInUser.getIsValid() == 1) {
				//地址
				temp = "签到地点"+":"+address;
			}else if(checkInUser.getIsValid() == 2){
				temp = "<font color='#000000'>签到地点</font>(<font color='#ff0000'>距";
				temp += checkInUser.getDistanceToCentroid();
				temp +="</font>):<font color='#000000'>"+address+"</font>";
			}else {
				temp = "签到地点"+":"+address;
			}
			holder.tvAddress.setText(Html.fromHtml(temp));

			// The time string is split at index 10; for example, a 19-character value shows its
			// first 10 characters in bold gray and the remaining 9 in bold black. A null value or
			// one of 13 characters or fewer leaves the field empty.
			if (checkInUser.getCheckinTime() != null && checkInUser.getCheckinTime().length() > 13) {
				//日期和时间分别着色显示
				String temp2 = "<font color='#666666'><b>" + checkInUser.getCheckinTime().substring(0, 10) + "</b></font>"
						+ "<font color='#000000'><b>"+ checkInUser.getCheckinTime().substring(10, checkInUser.getCheckinTime().length()) +"</b></font>";
				holder.tvTime.setText(Html.fromHtml(temp2));
			}else {
				holder.tvTime.setText("");
			}
			if (checkInUser != null && checkInUser.getUser()!= null) {
				holder.ivSex.setVisibility(View.VISIBLE);
				// Sex 0 shows the male icon, any other non-null value the female icon, and null
				// hides the icon.
				if (checkInUser.getUser().getSex() != null && checkInUser.getUser().getSex().intValue() == 0) {
					holder.ivSex.setImageResource(R.drawable.sexmale);
				}else if (checkInUser.getUser().getSex() != null){
					holder.ivSex.setImageResource(R.drawable.sexfemale);
				}else {
					holder.ivSex.setVisibility(View.GONE);
				}
			}else {
				holder.ivSex.setVisibility(View.GONE);
			}
			// The listener captures this row's user, so a tap opens the map for the user the row
			// is currently bound to.
			holder.ivLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPostion(checkInUser);
				}
			});
			return convertView;
		}
	}
	//查看签到人位置
	private void showPostion(CheckInUser checkInUser) {
		Intent intent = new Intent(context, SignMapDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("checkInUser", checkInUser);
		intent.putExtras(bundle);
		intent.putExtra("type", 1);
		intent.putExtra("checkinId",checkInUser.getCheckinId());
		context.startActivity(intent);
	}
	/**
	 * Holds a row's child views so getView can rebind them without repeating findViewById calls.
	 */
	public class ViewHolder {
		CircleImageView ivImage;
		TextView tvName;
		ImageView ivSex;
		TextView tvTime;
		TextView tvAddress;
		ImageView ivLocation;
	}

	private void getSameDeviceSignUsers() {
		// Sends the current user id together with the event id, the validity filter and the device
		// IMEI as GET query parameters.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		params.addQueryStringParameter("valid", valid+"");
		params.addQueryStringParameter("phoneImei", imei);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SAME_USERS_WITH_SAME_DEVICE,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							// Only code 200 counts as success; any other code shows the server's
							// message, or an empty suffix when "message" is absent, because
							// optString returns "" then.
							if (json.getInt("code") == 200) {
								JSONArray json2 = json.getJSONArray("body");
								List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(json2.toString(), CheckInUser.class);
								LogForYJP.i("checkInUsers.size()",""+checkInUsers.size());
								// An empty result shows a "no data" toast and leaves the list
								// unchanged.
								if(null == checkInUsers || checkInUsers.size() == 0){
									showCustomToast("未找到数据");
								}else {
									// Results are appended rather than replacing the list; the
									// request runs once per onCreate, so the list starts empty.
									userList.addAll(checkInUsers);
									adapter.notifyDataSetChanged();
								}
							} else {
								showCustomToast("获取失败" + json.optString("message"));
							}
						} catch (Exception e) {
							// Parsing errors, such as a missing "code" or "body" field, end up
							// here and are reported with the exception message.
							e.printStackTrace();
							showCustomToast("获取失败："+e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network-level failures show the message supplied by the HTTP library.
						showCustomToast("获取失败："+msg);
					}
				});
	}
}
