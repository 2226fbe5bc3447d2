/*
 * Shows a list of people fetched from the server for the logged-in user, refreshed in batches.
 * onCreate registers the activity as the location listener and starts a location request. Each
 * non-null fix stores the coordinates and calls searchByUserId, which GETs a batch using the
 * token, user id, optional coordinates and the lastId cursor, then refills findingList in place
 * for the adapter. The change-data button advances the cursor to the last shown user, and a
 * confirmed preference change resets it. Four category buttons first check the user's profile
 * fields before opening a typed search.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.UserLookVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人脉发现
 */
public class FindingPeopleActivity extends NormalActivity implements App.YDTLocationListener {
	/**
	 * Shared by reference with the adapter; searchByUserId clears and refills this same instance
	 * so notifyDataSetChanged picks up the new rows.
	 */
	private List<UserLookVo> findingList = new ArrayList<UserLookVo>();

	private ListView findingListView;
	private EditText searchEdit;
	private TextView btnAdvancedSearch;
	private TextView btnChangeData;
	private TextView btnPreferSetting;

	/**
	 * Relies on findingList being declared and initialized above; field initializers run in
	 * declaration order, so moving this line earlier would hand the adapter a null list.
	 */
	private FindingPeopleAdapter adapter = new FindingPeopleAdapter(findingList);
	/**
	 * Read from the "fromexpression" extra; it changes what a row tap does and is forwarded to the
	 * content search screen.
	 */
	private boolean isFromExpressionWall = false;

	private Button btnXinyideta;
	private Button btnZhiquxiangtou;
	private Button btnZhiluliangshi;
	private Button btnJiaxiangyouren;

	/**
	 * Zero means no fix yet; searchByUserId only sends coordinates when both latitude and
	 * longitude are nonzero.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Paging cursor holding the user id of the last row shown; an empty string asks the server for
	 * the first batch.
	 */
	private String lastId = "";

	private static final int REQUEST_SET_PREFERENCE = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people);

		// The listener is set before the request starts so that the fix is delivered to
		// getLocation, which is what triggers the first search.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);

		isFromExpressionWall = getIntent().getBooleanExtra("fromexpression", false);

		findingListView = (ListView) findViewById(R.id.finding_people_list);
		searchEdit = (EditText) findViewById(R.id.et_finding_search);
		btnAdvancedSearch = (TextView) findViewById(R.id.advanced_search_btn);
		btnChangeData = (TextView) findViewById(R.id.btn_change_data);
		btnPreferSetting = (TextView) findViewById(R.id.btn_prefer_setting);
		btnXinyideta = (Button) findViewById(R.id.btn_xinyideta);
		btnZhiquxiangtou = (Button) findViewById(R.id.btn_zhiquxiangtou);
		btnZhiluliangshi = (Button) findViewById(R.id.btn_zhiluliangshi);
		btnJiaxiangyouren = (Button) findViewById(R.id.btn_jiaxiangyouren);

		btnAdvancedSearch.setOnClickListener(this);
		btnChangeData.setOnClickListener(this);
		btnPreferSetting.setOnClickListener(this);

		findingListView.setAdapter(adapter);
		searchEdit.setOnClickListener(this);
		btnXinyideta.setOnClickListener(this);
		btnZhiquxiangtou.setOnClickListener(this);
		btnZhiluliangshi.setOnClickListener(this);
		btnJiaxiangyouren.setOnClickListener(this);
	}

	/**
	 * Every branch, success, empty, error or failure, calls stopProcess to pair with showProcess
	 * here. Only a 200 code with a non-empty body array changes the list.
	 */
	private void searchByUserId() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// A coordinate of exactly 0 on either axis drops both from the request, the same as having
		// no fix.
		if (latitude != 0 && longitude != 0) {
			params.addQueryStringParameter("longitude", "" + longitude);
			params.addQueryStringParameter("latitude", "" + latitude);
		}
		// Sent even when empty, which the first-batch request depends on.
		params.addQueryStringParameter("lastId", lastId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_BY_USERID, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String jsonStr = responseInfo.result;
							JSONObject obj = new JSONObject(jsonStr);
							// Non-200 codes and a missing body only hide the progress indicator
							// and leave the current rows unchanged.
							if (obj.getInt("code") == 200) {
								if (obj.has("body")) {
									JSONArray extensionJson = obj.getJSONArray("body");
									List<UserLookVo> userList = JSONBuilder.getBuilder().jsonToObjects(
											extensionJson.toString(), UserLookVo.class);
									// An empty or null batch keeps the previous rows on screen and
									// only shows a toast, so paging past the end does not blank
									// the list.
									if (userList!=null&&userList.size()>0) {
										findingList.clear();
										findingList.addAll(userList);
										adapter.notifyDataSetChanged();
										stopProcess();
									} else {
										stopProcess();
										showCustomToast("没有查询到相关信息");
									}

								} else {
									stopProcess();
								}
							} else {
								stopProcess();
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("查询失败，稍后请重试");

					}
				});
	}

	@Override
	public void onClick(View v) {
		// The superclass gets the click first; the switch below only handles this screen's views.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.et_finding_search:
				startActivity(new Intent(context,FindingPeopleContentSearchActivity.class) .putExtra("fromexpression",
						isFromExpressionWall));
				break;
			case R.id.btn_change_data:
				// Example: with 10 rows shown, lastId becomes the 10th user's id and the server is
				// asked for the batch after it. An empty list has no cursor to advance from.
				if (null != findingList && findingList.size() > 0) {
					this.lastId = findingList.get(findingList.size() - 1).getUserId();
					searchByUserId();
				} else {
					showCustomToast("没有查询到相关信息");
				}

				break;
			case R.id.btn_prefer_setting:
				// The result comes back through onActivityResult with REQUEST_SET_PREFERENCE.
				startActivityForResult(new Intent(context, FindingPeoplePreferSettingActivity.class),
						REQUEST_SET_PREFERENCE);
				break;
			case R.id.btn_xinyideta:
				// The four category buttons pass 1 to 4 as the "type" extra, via checkMyInfo.
				checkMyInfo(1);
				break;
			case R.id.btn_zhiquxiangtou:
				checkMyInfo(2);
				break;
			case R.id.btn_zhiluliangshi:
				checkMyInfo(3);
				break;
			case R.id.btn_jiaxiangyouren:
				checkMyInfo(4);
				break;

			case R.id.advanced_search_btn:
				startActivity(new Intent(context, FindingPeopleAdvancedActivity.class));
				break;

		}
	}

	/**
	 * Checks the profile in a fixed order: interest, relationship status, province, then home
	 * address. The first missing one shows a dialog whose OK button opens
	 * SetInfoForDIYFindingActivity. Only when all four are present does it open
	 * FindingPeopleDIYActivity with target as "type". Relationship status is tested only for null,
	 * so an empty string passes that check.
	 */
	private void checkMyInfo(int target) {
		if (TextUtils.isEmpty(AppConstants.USERINFO.getInterest())) {
			CustomDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【兴趣爱好】", 0);
			// okButton and dialog are inherited fields filled in by CustomDialog, so the listener
			// must be attached after that call.
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startActivity(new Intent(context, SetInfoForDIYFindingActivity.class));
				}
			});
		} else if (null == AppConstants.USERINFO.getRelationshipStatus()) {
			CustomDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【情感状态】", 0);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startActivity(new Intent(context, SetInfoForDIYFindingActivity.class));
				}
			});
		} else if (TextUtils.isEmpty(AppConstants.USERINFO.getProvince())) {
			CustomDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【现居住地】", 0);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startActivity(new Intent(context, SetInfoForDIYFindingActivity.class));
				}
			});
		} else if (TextUtils.isEmpty(AppConstants.USERINFO.getHomeAddress())) {
			CustomDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【家乡所在地】", 0);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startActivity(new Intent(context, SetInfoForDIYFindingActivity.class));
				}
			});
		} else {
			startActivity(new Intent(context, FindingPeopleDIYActivity.class).putExtra("type", target));
		}

	}

	/**
	 * Inner class so its rows can start activities, read isFromExpressionWall and finish this
	 * activity.
	 */
	class FindingPeopleAdapter extends BaseAdapter {
		private List<UserLookVo> items;

		public FindingPeopleAdapter(List<UserLookVo> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// Counts the shared list directly, so it always matches the last refill.
			return items.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built for each call and never stored as a tag. A recycled
			// convertView is reused, but its child views are looked up again every time.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.finding_people_list_item_layout, null);
			}

			holder.headpic = (CircleImageView) convertView.findViewById(R.id.finding_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.finding_item_name);
			holder.infos = (TextView) convertView.findViewById(R.id.finding_item_infos);
			holder.schoolinfos = (TextView) convertView.findViewById(R.id.finding_item_school_infos);
			holder.distance = (TextView) convertView.findViewById(R.id.finding_item_distance);
			holder.sendBtn = (TextView) convertView.findViewById(R.id.finding_item_send_paper);
			holder.sex = (ImageView) convertView.findViewById(R.id.finding_item_sex);
			holder.membertype = (ImageView) convertView.findViewById(R.id.finding_item_membertype);
			holder.friend = (ImageView) convertView.findViewById(R.id.finding_item_friend);
			holder.quanquan = (ImageView) convertView.findViewById(R.id.finding_item_quanquan);

			// Final so the click listeners below capture the row's user.
			final UserLookVo ulv = items.get(position);
			String imgurl = ulv.getImageUrl();
			ImageLoader.getInstance().displayImage(imgurl, holder.headpic,
					App.getPortraitImageLoaderDisplayOpition());
			String nameStr = ulv.getName();
			holder.name.setText(null == nameStr ? "" : nameStr);
			// Example: age 20 and height 175 give "20岁|175cm|". A nonzero constellation code
			// appends its text from transValue plus a space, and zero or negative age or height
			// are skipped.
			String sexStr = "";
			int age = ulv.getAge();
			if (age > 0) {
				sexStr += age + "岁|";
			}
			int tall = ulv.getHeight();
			if (tall > 0) {
				sexStr += tall + "cm|";
			}
			int cSign = ulv.getConstellation();
			if (cSign != 0) {
				sexStr += transValue(R.array.constellation_item, R.array.constellation_code, cSign + "") + " ";
			}
			holder.infos.setText(sexStr);
			// The college name is always included. The two feature texts are appended only for
			// users with a non-null member type.
			String schoolStr = SelectCollegeActivity.getCollegeNameById(context, ulv.getCollegeId()) + " ";
			if (ulv.getUserMemberType() == null) {
				holder.membertype.setVisibility(View.GONE);
			} else {
				holder.membertype.setVisibility(View.VISIBLE);
				int memberType = ulv.getUserMemberType();
				// Only codes 1, 2 and 3 set a badge drawable; any other non-null code shows the
				// badge view without setting one.
				if (memberType == 1) {
					holder.membertype.setBackgroundResource(R.drawable.user_student);
				} else if (memberType == 2) {
					holder.membertype.setBackgroundResource(R.drawable.user_employee);
				} else if (memberType == 3) {
					holder.membertype.setBackgroundResource(R.drawable.user_alumni);
				}
				schoolStr += (TextUtils.isEmpty(ulv.getFeature1()) ? "" : ulv.getFeature1() + " ");
				schoolStr += (TextUtils.isEmpty(ulv.getFeature2()) ? "" : ulv.getFeature2());
			}
			holder.schoolinfos.setText(schoolStr);
			if (ulv.getSex() == null) {
				holder.sex.setVisibility(View.GONE);
			} else {
				holder.sex.setVisibility(View.VISIBLE);
				// The sex string is parsed as an integer: "1" shows the female icon and any other
				// number shows the male one.
				int sexCode = Integer.parseInt(ulv.getSex());
				if (sexCode == 1) {
					holder.sex.setBackgroundResource(R.drawable.sexfemale);
				} else {
					holder.sex.setBackgroundResource(R.drawable.sexmale);
				}
			}
			// Friends get a blue, enabled "message" button that opens a conversation with type 1.
			// Others get a "paper" button that opens PaperSendActivity.
			if (ulv.getIsFriend() == 1) {
				holder.friend.setVisibility(View.VISIBLE);
				holder.sendBtn.setText("发消息");
				holder.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				holder.sendBtn.setEnabled(true);
				holder.sendBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						startActivity(new Intent(context, ConversationActivity.class).putExtra("targetId",
								ulv.getUserId()).putExtra("type", 1).putExtra("title", ulv.getName()));
					}
				});
			} else {
				holder.friend.setVisibility(View.GONE);
				holder.sendBtn.setText("发纸条");
				holder.sendBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PaperSendActivity.class);
						intent.putExtra("friendId", ulv.getUserId());
						intent.putExtra("nickName", ulv.getName());
						startActivity(intent);

					}
				});
			}
			// Runs after the friend branch and overrides its colour and enabled state. Any nonzero
			// userType greys out and disables the button even for a friend, and hides the extra
			// badge.
			if (ulv.getUserType() == 0) {
				holder.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				holder.sendBtn.setEnabled(true);
				holder.quanquan.setVisibility(View.VISIBLE);
			} else {
				holder.sendBtn.setBackgroundColor(Color.parseColor("#eeeeee"));
				holder.sendBtn.setEnabled(false);
				holder.quanquan.setVisibility(View.GONE);
			}
			holder.distance.setText(ulv.getDistancePresentation());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opened from the expression wall, a tap returns the tapped user as the "user"
					// extra with RESULT_OK and closes this screen. Otherwise it opens the profile,
					// or the login screen when checkUserState fails.
					if (isFromExpressionWall) {
						Intent intent = new Intent();
						intent.putExtra("user", ulv);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						if (checkUserState()) {
							startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId",
									ulv.getUserId()).putExtra("fromSearch", true));
						} else {
							startActivity(new Intent(context, LoginActivity.class));
						}
					}
				}
			});
			return convertView;
		}
	}

	private class ViewHolder {

		CircleImageView headpic;
		TextView name;
		TextView infos;
		TextView distance;
		TextView sendBtn;
		TextView schoolinfos;
		ImageView sex;
		ImageView membertype;
		ImageView friend;
		ImageView quanquan;
	}

	@Override
	public void getLocation(BDLocation bdll) {
		if (null != bdll) {
			this.latitude = bdll.getLatitude();
			this.longitude = bdll.getLongitude();
			Log.i("latitude", bdll.getLatitude() + "");
			Log.i("longitude", bdll.getLongitude() + "");
			searchByUserId();
		} else {
			Log.i("location", "not get location");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A confirmed preference change clears the cursor so the search restarts from the first
		// batch under the new settings.
		if (requestCode == REQUEST_SET_PREFERENCE && RESULT_OK == resultCode) {
			this.lastId = "";
			searchByUserId();
		}
	}

}
