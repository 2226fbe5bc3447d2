/*
 * Shows the users found by an advanced people search and lets the user page through them, message
 * them or open their profiles. onCreate reads the search criteria and options from the launching
 * Intent, then runs the first search. searchByAdvanced replaces the contents of the shared
 * findingList, and searchByAdvancedMore appends to it, sending the last row's userId as a cursor.
 * FindingPeopleAdapter renders that same list instance, so notifyDataSetChanged is enough to show
 * either change. Location callbacks keep updating latitude and longitude, which are sent only when
 * the criteria include a range. A row tap either returns the chosen user as the activity result or
 * opens a profile screen, depending on isFromExpressionWall.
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
import android.widget.ImageView;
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
import com.brabeno.app.model.UserLookPreference;
import com.brabeno.app.model.UserLookVo;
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
import org.json.JSONObject;

/**
 * 按条件搜索：-> 搜索结果列表
 * 
 */
public class FindingPeopleAdvancedSearchActivity extends NormalActivity
		implements App.YDTLocationListener,
		XSwipeMenuListView.IXListViewListener {

	/**
	 * onClick finishes the screen when this is pressed, returning to the screen that launched the
	 * search.
	 */
	private TextView btnReSearch;
	private XSwipeMenuListView findingListView;
	/**
	 * The adapter keeps this exact reference, so the list must be changed in place with clear and
	 * addAll; assigning a new list would leave the list view showing stale rows.
	 */
	private List<UserLookVo> findingList = new ArrayList<UserLookVo>();
	// 适配器
	private FindingPeopleAdapter adapter = new FindingPeopleAdapter(findingList);

	/**
	 * A coordinate of 0.0 means unknown. Both must be nonzero for them to be sent. They start from
	 * the "lat"/"lon" extras and are overwritten by each getLocation callback.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	/**
	 * Paging cursor: the userId of the last row shown. onRefresh resets it to "", and it is reread
	 * from the list before each load-more request.
	 */
	private String lastId = "";

	/**
	 * Criteria from the "prefs" extra. Each non-null getter becomes one query parameter. If this
	 * is null, onCreate shows a toast and finishes without searching.
	 */
	private UserLookPreference searchPreference = null;
	private String nickNameValue = "";

	/**
	 * Set from the "fromexpression" extra. When true, tapping a row returns that user to the
	 * caller instead of opening a profile.
	 */
	public boolean isFromExpressionWall = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Location lookup starts before the extras are read, and any later getLocation callback
		// replaces the "lat"/"lon" values.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people_advanced_search);
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this); // 定位当前位置
		initViews();
		nickNameValue = getIntent().getStringExtra("nickname");
		searchPreference = (UserLookPreference) getIntent()
				.getSerializableExtra("prefs");
		isFromExpressionWall = getIntent().getBooleanExtra("fromexpression",
				false);
		// Defaults to 1 when the extra is absent. getView uses it to choose which extra field each
		// row shows.
		diyType = getIntent().getIntExtra("diyType", 1);
		longitude = getIntent().getDoubleExtra("lon", 0.0);
		latitude = getIntent().getDoubleExtra("lat", 0.0);
		if (searchPreference == null) {
			showCustomToast("参数传递错误");
			finish();
		} else {
			searchByAdvanced(); // 开始搜索
		}
	}

	/**
	 * Both pull directions report to this activity through IXListViewListener. The adapter is
	 * attached only once; later changes reach the view through notifyDataSetChanged.
	 */
	private void initViews() {
		btnReSearch = (TextView) findViewById(R.id.btn_repeat_search);
		btnReSearch.setOnClickListener(this);
		findingListView = (XSwipeMenuListView) findViewById(R.id.search_listView);
		findingListView.setPullRefreshEnable(true);
		findingListView.setPullLoadEnable(true);
		findingListView.setXListViewListener(this);
		findingListView.setAdapter(adapter);
	}

	/**
	 * Requests the first page, with no lastId sent. The token and user id come from
	 * AppConstants.TOKENINFO, and the progress indicator is shown before the request is sent.
	 */
	private void searchByAdvanced() {
		showProcess();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());

		// Coordinates are sent only together with range. With range set but latitude 31.2 and
		// longitude 0.0, only "range" is added.
		if (searchPreference.getRange() != null) {
			requestParams.addQueryStringParameter("range",
					searchPreference.getRange().toString());
			if (latitude != 0 && longitude != 0) {
				requestParams.addQueryStringParameter("longitude", "" + longitude);
				requestParams.addQueryStringParameter("latitude", "" + latitude);
			}
		}

		// A null or empty nickname extra is left out of the query entirely.
		if (!TextUtils.isEmpty(nickNameValue)) {
			requestParams.addQueryStringParameter("nickName", nickNameValue);
		}
		if (searchPreference.getSex() != null) {
			requestParams.addQueryStringParameter("sex", searchPreference
					.getSex().toString());
		}
		if (searchPreference.getCity() != null) {
			requestParams.addQueryStringParameter("city",
					searchPreference.getCity());
		}
		if (searchPreference.getAge() != null) {
			requestParams.addQueryStringParameter("age",
					searchPreference.getAge());
		}
		if (searchPreference.getBloodType() != null) {
			requestParams.addQueryStringParameter("bloodType",
					searchPreference.getBloodType());
		}
		if (searchPreference.getConstellation() != null) {
			requestParams.addQueryStringParameter("constellation",
					searchPreference.getConstellation());
		}
		if (searchPreference.getHeight() != null) {
			requestParams.addQueryStringParameter("height",
					searchPreference.getHeight());
		}
		if (searchPreference.getInterest() != null) {
			requestParams.addQueryStringParameter("interest",
					searchPreference.getInterest());
		}
		if (searchPreference.getEmotionStatus() != null) {
			requestParams.addQueryStringParameter("emotionStatus",
					searchPreference.getEmotionStatus());
		}
		if (searchPreference.getCollegeId() != null) {
			requestParams.addQueryStringParameter("collegeId",
					searchPreference.getCollegeId());
		}
		if (searchPreference.getProgram() != null) {
			requestParams.addQueryStringParameter("program",
					searchPreference.getProgram());
		}
		if (searchPreference.getNation() != null) {
			requestParams.addQueryStringParameter("nation",
					searchPreference.getNation());
		}
		if (searchPreference.getHomeAddress() != null) {
			requestParams.addQueryStringParameter("homeAddress",
					searchPreference.getHomeAddress());
		}
		if (searchPreference.getProfessionalEmphasis() != null) {
			requestParams.addQueryStringParameter("professionalEmphasis",
					searchPreference.getProfessionalEmphasis());
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.FIND_PERSON_BY_ADVANCED, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// The refresh header is stopped before parsing, so it resets even when
						// this search started in onCreate rather than from a pull.
						findingListView.stopRefresh();
						try {
							String result = info.result;
							JSONObject object = new JSONObject(result);
							// Only code 200 is handled. For other codes the list and the progress
							// state are left as they are.
							if (object.getInt("code") == 200) {
								if (object.has("body")) {
									JSONArray jsonArray = object
											.getJSONArray("body");
									List<UserLookVo> list = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonArray.toString(),
													UserLookVo.class);
									// A non-empty page replaces every row. An empty or null result
									// keeps the old rows and shows a "nothing found" toast.
									if (list != null && list.size() > 0) {
										findingList.clear();
										findingList.addAll(list);
										adapter.notifyDataSetChanged();
										stopProcess();
									} else {
										stopProcess();
										showCustomToast("没有查询到相关信息");
									}
								}
								stopProcess();
							}
						} catch (Exception e) {
							// A JSON error, such as a missing "code" or a non-array "body", lands
							// here. The progress indicator is dismissed and the list is unchanged.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Both header and progress are reset so the user can pull again.
						findingListView.stopRefresh();
						stopProcess();
						showCustomToast("查询失败，稍后请重试");
					}
				});
	}

	/**
	 * Sends the same criteria as searchByAdvanced plus lastId. It runs only when at least one row
	 * exists; otherwise it just closes the load-more footer.
	 */
	private void searchByAdvancedMore() {
		if (findingList != null && findingList.size() > 0) {
			// With 20 rows, lastId becomes the userId of the row at index 19, the last one
			// displayed.
			lastId = findingList.get(findingList.size() - 1).getUserId();
			showProcess();
			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			if (searchPreference.getRange() != null) {
				requestParams.addQueryStringParameter("range",
						searchPreference.getRange().toString());
				if (latitude != 0 && longitude != 0) {
					requestParams.addQueryStringParameter("longitude", "" + longitude);
					requestParams.addQueryStringParameter("latitude", "" + latitude);
				}
			}
			// The server is given the cursor so it can return the rows after the last one already
			// shown.
			requestParams.addQueryStringParameter("lastId", lastId);
			if (!TextUtils.isEmpty(nickNameValue)) {
				requestParams.addQueryStringParameter("nickName", nickNameValue);
			}
			if (searchPreference.getSex() != null) {
				requestParams.addQueryStringParameter("sex", searchPreference
						.getSex().toString());
			}
			if (searchPreference.getCity() != null) {
				requestParams.addQueryStringParameter("city",
						searchPreference.getCity());
			}
			if (searchPreference.getAge() != null) {
				requestParams.addQueryStringParameter("age",
						searchPreference.getAge());
			}
			if (searchPreference.getBloodType() != null) {
				requestParams.addQueryStringParameter("bloodType",
						searchPreference.getBloodType());
			}
			if (searchPreference.getConstellation() != null) {
				requestParams.addQueryStringParameter("constellation",
						searchPreference.getConstellation());
			}
			if (searchPreference.getHeight() != null) {
				requestParams.addQueryStringParameter("height",
						searchPreference.getHeight());
			}
			if (searchPreference.getInterest() != null) {
				requestParams.addQueryStringParameter("interest",
						searchPreference.getInterest());
			}
			if (searchPreference.getEmotionStatus() != null) {
				requestParams.addQueryStringParameter("emotionStatus",
						searchPreference.getEmotionStatus());
			}
			if (searchPreference.getCollegeId() != null) {
				requestParams.addQueryStringParameter("collegeId",
						searchPreference.getCollegeId());
			}
			if (searchPreference.getProgram() != null) {
				requestParams.addQueryStringParameter("program",
						searchPreference.getProgram());
			}
			if (searchPreference.getNation() != null) {
				requestParams.addQueryStringParameter("nation",
						searchPreference.getNation());
			}
			if (searchPreference.getHomeAddress() != null) {
				requestParams.addQueryStringParameter("homeAddress",
						searchPreference.getHomeAddress());
			}
			if (searchPreference.getProfessionalEmphasis() != null) {
				requestParams.addQueryStringParameter("professionalEmphasis",
						searchPreference.getProfessionalEmphasis());
			}
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
					Config.FIND_PERSON_BY_ADVANCED, requestParams,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> info) {
							findingListView.stopLoadMore();
							try {
								String result = info.result;
								JSONObject object = new JSONObject(result);
								if (object.getInt("code") == 200) {
									if (object.has("body")) {
										JSONArray jsonArray = object
												.getJSONArray("body");
										List<UserLookVo> list = JSONBuilder
												.getBuilder().jsonToObjects(
														jsonArray.toString(),
														UserLookVo.class);
										// A non-empty page is appended after the existing rows. An
										// empty page shows a "no more data" toast and keeps the
										// list as it is.
										if (list != null && list.size() > 0) {
											findingList.addAll(list);
											adapter.notifyDataSetChanged();
											stopProcess();
										} else {
											stopProcess();
											showCustomToast("没有更多数据了");
										}
									}
									stopProcess();
								}
							} catch (Exception e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// The load-more footer must be stopped here too, or it stays in its
							// loading state after a failed request.
							findingListView.stopLoadMore();
							stopProcess();
							showCustomToast("查询失败，稍后请重试");
						}
					});
		} else {
			findingListView.stopLoadMore();
			showCustomToast("没有更多数据了");
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base activity can handle its own views before this
		// switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_repeat_search:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Refresh runs only with a network connection. It stamps the header with the current time
		// in the pattern MM-dd HH:mm:ss, clears the cursor and reloads the first page.
		if (NetworkState.hasInternet(this)) {
			findingListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			lastId = "";
			searchByAdvanced();
		} else {
			showCustomToast("当前无可用网络");
			findingListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// The empty-list check here mirrors the guard inside searchByAdvancedMore. Both read
		// lastId from the last row.
		if (NetworkState.hasInternet(this)) {
			if (findingList != null && findingList.size() > 0) {
				lastId = findingList.get(findingList.size() - 1).getUserId();
				searchByAdvancedMore();
			} else {
				findingListView.stopLoadMore();
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
			findingListView.stopLoadMore();
		}
	}

	@Override
	public void getLocation(BDLocation location) {
		// A non-null location updates the coordinates used by the next request; requests already
		// sent are not affected. A null location restarts the lookup, and this repeats until one
		// arrives.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.i("latitude", location.getLatitude() + "");
			Log.i("longitude", location.getLongitude() + "");
		} else {
			Log.i("location", "not get location");
			App.getInstance().startGetCurrentLocation(this);
		}
	}

	/**
	 * Initialized when the activity is constructed, so it holds 1 before onCreate reads the
	 * "diyType" extra.
	 */
	private int diyType = 1;

	/**
	 * 适配器
	 * 
	 */
	class FindingPeopleAdapter extends BaseAdapter {

		/**
		 * This is the activity's findingList itself, so the row count tracks every clear and
		 * addAll.
		 */
		private List<UserLookVo> fList;

		public FindingPeopleAdapter(List<UserLookVo> fList) {
			this.fList = fList;
		}

		@Override
		public int getCount() {
			return fList.size();
		}

		@Override
		public Object getItem(int position) {
			return fList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, so they change whenever the list is replaced.
			return position;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup parent) {
			// A new holder is made on each call, and all views are looked up again whether
			// convertView was recycled or freshly inflated.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.finding_people_list_item_layout, null);
			}
			holder.headpic = (CircleImageView) convertView
					.findViewById(R.id.finding_item_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.finding_item_name);
			holder.infos = (TextView) convertView
					.findViewById(R.id.finding_item_infos);
			holder.schoolinfos = (TextView) convertView
					.findViewById(R.id.finding_item_school_infos);
			holder.distance = (TextView) convertView
					.findViewById(R.id.finding_item_distance);
			holder.sendBtn = (TextView) convertView
					.findViewById(R.id.finding_item_send_paper);
			holder.sex = (ImageView) convertView
					.findViewById(R.id.finding_item_sex);
			holder.membertype = (ImageView) convertView
					.findViewById(R.id.finding_item_membertype);
			holder.friend = (ImageView) convertView
					.findViewById(R.id.finding_item_friend);
			holder.quanquan = (ImageView) convertView
					.findViewById(R.id.finding_item_quanquan);
			holder.diy_type_value_tv = (TextView) convertView
					.findViewById(R.id.diy_type_value_tv);
			// Declared final so the click listeners created below can capture this row's user.
			final UserLookVo ulv = fList.get(i);
			String icon = ulv.getImageUrl();
			ImageLoader.getInstance().displayImage(icon,
					holder.headpic, App.getPortraitImageLoaderDisplayOpition());
			String nickNameStr = ulv.getName();
			holder.name.setText(null == nickNameStr ? "" : nickNameStr);

			// Builds a line such as "20岁|170cm|" followed by the constellation text and a space,
			// from age 20 and height 170. Age and height are skipped when 0 or less, and
			// constellation is skipped when 0.
			String infosUrl = "";
			int age = ulv.getAge();
			if (age > 0) {
				infosUrl = infosUrl + age + "岁|";
			}
			int height = ulv.getHeight();
			if (height > 0) {
				infosUrl = infosUrl + height + "cm|";
			}
			// Despite the variable name, this holds the constellation code. transValue is given
			// the constellation item and code arrays to turn it into text.
			int emotion = ulv.getConstellation();
			if (emotion != 0) {
				String emotionStr = "" + emotion;
				emotionStr = transValue(R.array.constellation_item,
						R.array.constellation_code, emotionStr);
				infosUrl = infosUrl + emotionStr + " ";
			}
			holder.infos.setText(infosUrl);

			// The college name is looked up by id through SelectCollegeActivity. feature1 and
			// feature2 are appended only when a member type is present.
			String collegeId = ulv.getCollegeId();
			String collegeName = SelectCollegeActivity.getCollegeNameById(
					context, collegeId);
			String school_infos = collegeName + " ";
			if (ulv.getUserMemberType() == null) {
				holder.membertype.setVisibility(View.GONE);
			} else {
				holder.membertype.setVisibility(View.VISIBLE);
				int mtype = ulv.getUserMemberType();
				// Member types 1, 2 and 3 choose a badge drawable. Any other value sets no
				// drawable, while the badge stays visible.
				if (mtype == 1) {
					holder.membertype.setBackgroundResource(R.drawable.user_student);
				} else if (mtype == 2) {
					holder.membertype
							.setBackgroundResource(R.drawable.user_employee);
				} else if (mtype == 3) {
					holder.membertype.setBackgroundResource(R.drawable.user_alumni);
				}
				school_infos = school_infos
						+ (TextUtils.isEmpty(ulv.getFeature1()) ? ""
								: ulv.getFeature1() + " ")
						+ (TextUtils.isEmpty(ulv.getFeature2()) ? "" : ulv
								.getFeature2());
			}
			holder.schoolinfos.setText(school_infos);

			// 性别
			String sex = ulv.getSex();
			if (sex == null) {
				holder.sex.setVisibility(View.GONE);
			} else {
				holder.sex.setVisibility(View.VISIBLE);
				// The sex string is parsed as an integer, so a non-numeric value throws
				// NumberFormatException. A value of 1 shows the female icon; any other number
				// shows the male icon.
				if (Integer.parseInt(sex) == 1) {
					holder.sex.setBackgroundResource(R.drawable.sexfemale);
				} else {
					holder.sex.setBackgroundResource(R.drawable.sexmale);
				}
			}

			// 更新好友标志及按钮背景颜色
			if (ulv.getIsFriend() == 1) {// 好友
				// Friends get a button that opens a conversation with type 1 and the user's name
				// as title. Non-friends get a button that opens PaperSendActivity.
				holder.friend.setVisibility(View.VISIBLE);
				holder.sendBtn.setText("发消息");
				holder.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				holder.sendBtn.setEnabled(true);
				holder.sendBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								ConversationActivity.class)
								.putExtra("targetId", ulv.getUserId())
								.putExtra("type", 1)
								.putExtra("title", ulv.getName()));
					}
				});
			} else { // 不是好友
				holder.friend.setVisibility(View.GONE);
				holder.sendBtn.setText("发纸条");
				holder.sendBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								PaperSendActivity.class);
						intent.putExtra("friendId", ulv.getUserId());
						intent.putExtra("nickName", ulv.getName());
						startActivity(intent);
					}
				});
			}
			// 权权或非权权
			if (ulv.getUserType() == 0) {
				// This block runs after the friend block, so it decides the button's final colour
				// and enabled state. A userType of 0 keeps the button enabled and blue; any other
				// type greys it out and disables it, even for friends.
				holder.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				holder.sendBtn.setEnabled(true);
				holder.quanquan.setVisibility(View.VISIBLE);
			} else {
				holder.sendBtn.setBackgroundColor(Color.parseColor("#eeeeee"));
				holder.sendBtn.setEnabled(false);
				holder.quanquan.setVisibility(View.GONE);
			}
			// 设置距离信息
			holder.distance.setText(ulv.getDistancePresentation());
			// diyType chooses the extra field to show. In case 1, a relationship status of 0
			// leaves the text unset. Values outside 1 to 4 set nothing.
			switch (diyType) {
			case 1:
				if (ulv.getRelationshipStatus() != 0) {
					String relationship = transValue(3, ulv.getRelationshipStatus() + "");
					holder.diy_type_value_tv.setText(relationship);
				}
				break;
			case 2:
				holder.diy_type_value_tv.setText(ulv.getInterest());
				break;
			case 3:
				holder.diy_type_value_tv.setText(ulv.getProfessionalEmphasis());
				break;
			case 4:
				holder.diy_type_value_tv.setText(ulv.getHomeAddress());
				break;
			}
			// 条目点击事件
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If checkUserState fails, the user is sent to the login screen. In
					// expression-wall mode, notAllowLove of 1 shows a dialog; otherwise the user
					// is returned through setResult and the screen finishes. Outside that mode,
					// userType 0 opens UserInfoActivity with fromSearch; other types open
					// UserInfoNotQuanquanActivity with the member type as a string, which is
					// "null" when the type is absent.
					if (checkUserState()) {
						if (isFromExpressionWall) {
							if (ulv.getNotAllowLove() == 1) {
								SimpleDialog(context, "无权操作", "抱歉【"
										+ ulv.getName() + "】开启了表白墙屏蔽，您暂时无权对Ta发起表白通知~", null);
								return;
							} else {
								Intent intent = new Intent();
								intent.putExtra("user", ulv);
								setResult(RESULT_OK, intent);
								finish();
							}
						} else {
							if (ulv.getUserType() == 0) {
								startActivity(new Intent(context,
										UserInfoActivity.class).putExtra(
										"userId", ulv.getUserId()).putExtra(
										"fromSearch", true));
							} else {
								startActivity(new Intent(context,
										UserInfoNotQuanquanActivity.class)
										.putExtra("userId", ulv.getUserId())
										.putExtra(
												"type",
												ulv.getUserMemberType() + ""));
							}
						}
					} else {
						startActivity(new Intent(context, LoginActivity.class));
					}
				}
			});

			// The row listener is replaced on every call, so a recycled view never keeps another
			// user's tap action.
			return convertView;
		}

		/**
		 * Holds only the view references for one row. getView fills the fields anew on every call.
		 */
		class ViewHolder {
			CircleImageView headpic;
			TextView name;
			TextView infos;
			TextView distance;
			ImageView membertype;
			ImageView sex;
			TextView sendBtn;
			ImageView friend;
			ImageView quanquan;
			TextView schoolinfos;
			TextView diy_type_value_tv;
		}
	}
}
