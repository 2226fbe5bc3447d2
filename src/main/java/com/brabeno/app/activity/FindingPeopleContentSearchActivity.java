/*
 * Searches for people by free-text content and shows the matches in a pull-to-refresh, load-more
 * list. The query comes from the search box or, when the activity is opened from the expression
 * wall, from the "content" extra. dosearch replaces the list with the first page, and dosearchMore
 * appends the page after lastId. Both share findingList with the adapter and add coordinates only
 * once getLocation has stored them. In expression-wall mode, tapping a row (or a result coming
 * back from the advanced search) returns the chosen user to the caller instead of opening a
 * profile.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
 * 找人：按内容查询联系人的activity
 */
public class FindingPeopleContentSearchActivity extends NormalActivity implements App.YDTLocationListener,
		XSwipeMenuListView.IXListViewListener {

	private EditText searchEdit;
	private TextView btnAdvancedSearch;
	private XSwipeMenuListView findingListView;
	/**
	 * Backing list shared by reference with the adapter; the two search callbacks change it and
	 * then call notifyDataSetChanged.
	 */
	private List<UserLookVo> findingList = new ArrayList<UserLookVo>();
	/**
	 * Field initializers run in textual order, so findingList already exists here; if the two
	 * declarations were swapped, the adapter would hold null.
	 */
	private FindingPeopleAdapter adapter = new FindingPeopleAdapter(findingList);

	/**
	 * Both stay 0.0 until getLocation stores a fix; the searches treat a zero in either coordinate
	 * as no location.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	/**
	 * Paging cursor: empty on refresh, and the userId of the last listed person before a load-more
	 * request.
	 */
	private String lastId = "";

	/**
	 * Set from the "fromexpression" extra; it switches the advanced-search button and row taps to
	 * pick-and-return behaviour and is sent as fromLovewall.
	 */
	public boolean isFromExpressionWall = false;
	public String content = "";

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people_content_search);

		isFromExpressionWall = getIntent().getBooleanExtra("fromexpression", false);
		// A missing extra becomes "", so dosearch never gets a null content.
		content = getIntent().getStringExtra("content") == null ? "" : getIntent().getStringExtra("content");

		// The listener is registered before the request starts, so fixes reported for this request
		// reach getLocation.
		App.getInstance().setYDTLocationListener(FindingPeopleContentSearchActivity.this);
		App.getInstance().startGetCurrentLocation(FindingPeopleContentSearchActivity.this);

		initViews();
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.et_finding_search);
		btnAdvancedSearch = (TextView) findViewById(R.id.advanced_search_btn);
		btnAdvancedSearch.setOnClickListener(this);

		findingListView = (XSwipeMenuListView) findViewById(R.id.search_listView);
		// 允许下拉刷新
		findingListView.setPullRefreshEnable(true);
		// 允许加载更多
		findingListView.setPullLoadEnable(true);
		// 设置监听器
		findingListView.setXListViewListener(this);
		findingListView.setAdapter(adapter);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed (returns true); other actions
				// return false so default handling still runs.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					//搜索
					dosearch(searchEdit.getText().toString().trim());
					return true;
				}
				return false;
			}
		});

		// Runs the initial search with the passed content, then puts it in the box so later
		// refresh and load-more read the same query from the box.
		if(isFromExpressionWall) {
			dosearch(content);
			searchEdit.setText(content);
		}
	}

	@Override public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.advanced_search_btn) {
			// In expression-wall mode the advanced search is started for a result, which
			// onActivityResult forwards to this activity's caller.
			if(isFromExpressionWall){
				startActivityForResult(new Intent(context, FindingPeopleAdvancedActivity.class).putExtra("fromexpression",
						isFromExpressionWall),
						SendExpressionActivity.PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL);
			}else{
				startActivity(new Intent(context, FindingPeopleAdvancedActivity.class));
			}
		}
	}

	/**
	 * Shows the progress indicator and requests the first page. On code 200 with a non-empty body
	 * it replaces the whole list; an empty body leaves the old rows and shows a toast. Errors
	 * parsing the response are printed and only hide the progress.
	 */
	private void dosearch(String param) {
		showProcess();
		RequestParams p = HttpTools.getRequestParams();
		p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		p.addQueryStringParameter("content", param);
		// The flag is sent as "1" or "0".
		p.addQueryStringParameter("fromLovewall", (isFromExpressionWall ? 1 : 0) + "");
		// Coordinates are sent only when both are non-zero: latitude 0.0 with longitude 116.4
		// sends neither.
		if(latitude != 0d && longitude != 0d) {
			p.addQueryStringParameter("longitude", longitude + "");
			p.addQueryStringParameter("latitude", latitude + "");
		}
		// The first page always gets an empty lastId, whatever the field holds.
		p.addQueryStringParameter("lastId", "");
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_BY_CONTENT, p,
				new RequestCallBack<String>() {
					@Override public void onSuccess(ResponseInfo<String> responseInfo) {
						findingListView.stopRefresh();
						try {
							String json = responseInfo.result;
							JSONObject jo = new JSONObject(json);
							if(jo.getInt("code") == 200) {
								if(jo.has("body")) {
									JSONArray body = jo.getJSONArray("body");
									List<UserLookVo> tlist = JSONBuilder.getBuilder().jsonToObjects(
											body.toString(), UserLookVo.class);
									// A null or empty result keeps the current rows instead of
									// clearing them.
									if(tlist != null && tlist.size() > 0) {
										findingList.clear();
										findingList.addAll(tlist);
										adapter.notifyDataSetChanged();
										stopProcess();
									} else {
										stopProcess();
										showCustomToast("没有查询到相关信息");
									}
								}
							}
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}
					// Network failure also ends the pull-to-refresh animation, so the header does
					// not stay spinning.
					@Override public void onFailure(HttpException e, String s) {
						findingListView.stopRefresh();
						stopProcess();
						showCustomToast("查询失败，稍后请重试");
					}
				});
	}

	/**
	 * Same request as dosearch, but with the current lastId, and the results are appended. The
	 * param argument is not read; the query is taken from the search box again.
	 */
	private void dosearchMore(String param) {
		showProcess();
		RequestParams p = HttpTools.getRequestParams();
		p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		p.addQueryStringParameter("content", searchEdit.getText().toString().trim());
		p.addQueryStringParameter("fromLovewall", (isFromExpressionWall ? 1 : 0) + "");
		if(latitude != 0d && longitude != 0d) {
			p.addQueryStringParameter("longitude", longitude + "");
			p.addQueryStringParameter("latitude", latitude + "");
		}
		p.addQueryStringParameter("lastId", lastId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_BY_CONTENT, p,
				new RequestCallBack<String>() {
					@Override public void onSuccess(ResponseInfo<String> responseInfo) {
						findingListView.stopLoadMore();
						try {
							String json = responseInfo.result;
							JSONObject jo = new JSONObject(json);
							if(jo.getInt("code") == 200) {
								if(jo.has("body")) {
									JSONArray body = jo.getJSONArray("body");
									List<UserLookVo> tlist = JSONBuilder.getBuilder().jsonToObjects(
											body.toString(), UserLookVo.class);
									if(tlist != null && tlist.size() > 0) {
										// Appends without clearing; an empty page only shows the
										// "no more data" toast.
										findingList.addAll(tlist);
										adapter.notifyDataSetChanged();
										stopProcess();
									} else {
										stopProcess();
										showCustomToast("没有更多数据了");
									}
								}
							}
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}
					@Override public void onFailure(HttpException e, String s) {
						findingListView.stopLoadMore();
						stopProcess();
						showCustomToast("查询失败，稍后请重试");
					}
				});
	}

	/**
	 * Pull-to-refresh stamps the header with the current time, for example "03-05 14:20:07" in
	 * MM-dd HH:mm:ss, resets lastId and reloads the first page from the box text.
	 */
	@Override public void onRefresh() {
		if(NetworkState.hasInternet(FindingPeopleContentSearchActivity.this)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
			findingListView.setRefreshTime(dateFormat.format(new Date()));
			lastId = "";
			dosearch(searchEdit.getText().toString().trim());
		} else {
			showCustomToast("当前无可用网络");
			// With no network, the refresh header is closed here, because no request callback will
			// do it.
			findingListView.stopRefresh();
		}
	}

	@Override public void onLoadMore() {
		if(NetworkState.hasInternet(FindingPeopleContentSearchActivity.this)) {
			// With an empty list there is no cursor and no request, and stopLoadMore is not called
			// in this branch.
			if(findingList != null && findingList.size() > 0) {
				// The cursor is the userId of the last row: with 20 rows it is item 19's userId.
				lastId = findingList.get(findingList.size() - 1).getUserId();
				dosearchMore(searchEdit.getText().toString().trim());
			}
		} else {
			showCustomToast("当前无可用网络");
			findingListView.stopLoadMore();
		}
	}

	/**
	 * Stores the coordinates for later searches; a null location keeps the previous values, 0.0 at
	 * first.
	 */
	@Override public void getLocation(BDLocation location) {
		if(location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.i("latitude", location.getLatitude() + "");
			Log.i("longitude", location.getLongitude() + "");
		} else {
			Log.i("location", "not get location");
		}
	}

	//适配器
	class FindingPeopleAdapter extends BaseAdapter {
		/**
		 * The same list instance the activity fills, so the count and rows always reflect
		 * findingList.
		 */
		private List<UserLookVo> fList;

		public FindingPeopleAdapter(List<UserLookVo> findingList) {
			this.fList = findingList;
		}

		@Override public int getCount() {
			return fList.size();
		}

		@Override public Object getItem(int position) {
			return fList.get(position);
		}

		/**
		 * Row ids are simply positions, not user ids.
		 */
		@Override public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			CircleImageView headpic;
			TextView name;
			TextView infos;
			TextView schoolinfos;
			TextView distance;
			TextView sendBtn;
			ImageView sex;
			ImageView friend;
			ImageView quanquan;
			ImageView membertype;
		}

		/**
		 * Binds one person row. The view is inflated only when there is no recycled view, but
		 * every child is looked up again each time. All listeners are reassigned so a recycled row
		 * never keeps the previous person's actions.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = new ViewHolder();
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.finding_people_list_item_layout, null);
			}
			mViewHolder.headpic = (CircleImageView) convertView.findViewById(R.id.finding_item_icon);
			mViewHolder.name = (TextView) convertView.findViewById(R.id.finding_item_name);
			mViewHolder.infos = (TextView) convertView.findViewById(R.id.finding_item_infos);
			mViewHolder.schoolinfos = (TextView) convertView.findViewById(R.id.finding_item_school_infos);
			mViewHolder.distance = (TextView) convertView.findViewById(R.id.finding_item_distance);
			mViewHolder.sendBtn = (TextView) convertView.findViewById(R.id.finding_item_send_paper);
			mViewHolder.sex = (ImageView) convertView.findViewById(R.id.finding_item_sex);
			mViewHolder.membertype = (ImageView) convertView.findViewById(R.id.finding_item_membertype);
			mViewHolder.friend = (ImageView) convertView.findViewById(R.id.finding_item_friend);
			mViewHolder.quanquan = (ImageView) convertView.findViewById(R.id.finding_item_quanquan);

			// Final so the click listeners below capture this row's user.
			final UserLookVo ulv = fList.get(position);

			String imgUrl = ulv.getImageUrl();
			ImageLoader.getInstance().displayImage(imgUrl, mViewHolder.headpic,
					App.getPortraitImageLoaderDisplayOpition());// 设置用户图像

			String name = ulv.getName();
			mViewHolder.name.setText(name == null ? "" : name);// 设置用户名称

			// Parts are added only when set: age 20, height 175, constellation 0 gives
			// "20岁|175cm|".
			String infos = "";
			// 年龄
			int age = ulv.getAge();
			if(age > 0) {
				infos += age + "岁|";
			}
			// 身高
			int height = ulv.getHeight();
			if(height > 0) {
				infos += height + "cm|";
			}
			// 星座
			if(ulv.getConstellation() != 0) {
				// The constellation code is mapped through the paired item/code arrays to a
				// display name.
				infos += transValue(R.array.constellation_item, R.array.constellation_code, "" + ulv.getConstellation()) + " ";
			}

			mViewHolder.infos.setText(infos);

			String schoolinfos = "";
			// The college name always appears, followed by a space, even when the member-type
			// branch adds nothing.
			schoolinfos += SelectCollegeActivity.getCollegeNameById(context, ulv.getCollegeId()) + " ";

			// A null member type hides the badge and also skips feature1 and feature2; types other
			// than 1, 2 or 3 show the badge without setting a background.
			if(ulv.getUserMemberType() == null) {
				mViewHolder.membertype.setVisibility(View.GONE);
			} else {
				mViewHolder.membertype.setVisibility(View.VISIBLE);
				int type = ulv.getUserMemberType();
				if(type == 1) {
					mViewHolder.membertype.setBackgroundResource(R.drawable.user_student);
				} else if(type == 2) {
					mViewHolder.membertype.setBackgroundResource(R.drawable.user_employee);
				} else if(type == 3) {
					mViewHolder.membertype.setBackgroundResource(R.drawable.user_alumni);
				}

				// Each feature is appended only when non-empty; feature1 gets a trailing separator
				// space.
				schoolinfos += (TextUtils.isEmpty(ulv.getFeature1()) ? "" : ulv.getFeature1() + " ");
				schoolinfos += (TextUtils.isEmpty(ulv.getFeature2()) ? "" : ulv.getFeature2());
			}

			mViewHolder.schoolinfos.setText(schoolinfos);

			if(ulv.getSex() == null) {
				mViewHolder.sex.setVisibility(View.GONE);
			} else {
				mViewHolder.sex.setVisibility(View.VISIBLE);
				// Sex arrives as a string; "1" selects the female icon and any other number the
				// male icon.
				int sex = Integer.parseInt(ulv.getSex());
				if(sex == 1) {
					mViewHolder.sex.setBackgroundResource(R.drawable.sexfemale);
				} else {
					mViewHolder.sex.setBackgroundResource(R.drawable.sexmale);
				}
			}

			// Friends get a message button that opens a conversation of type 1; others get a
			// paper-note button that opens PaperSendActivity with the friend id and nickname.
			if(ulv.getIsFriend() == 1) {
				mViewHolder.friend.setVisibility(View.VISIBLE);
				mViewHolder.sendBtn.setText("发消息");
				mViewHolder.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				mViewHolder.sendBtn.setEnabled(true);
				mViewHolder.sendBtn.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						startActivity(new Intent(context, ConversationActivity.class).putExtra(
								"targetId", ulv.getUserId()).putExtra("type", 1).putExtra("title",
								ulv.getName()));
					}
				});
			} else {
				mViewHolder.friend.setVisibility(View.GONE);
				mViewHolder.sendBtn.setText("发纸条");
				mViewHolder.sendBtn.setOnClickListener(new View.OnClickListener() {

					@Override public void onClick(View v) {
						Intent intent = new Intent(context, PaperSendActivity.class);
						intent.putExtra("friendId", ulv.getUserId());
						intent.putExtra("nickName", ulv.getName());
						startActivity(intent);
					}
				});
			}

			// 按用户类型设置发送按钮与圈圈标识
			if(ulv.getUserType() == 0) {
				// This runs after the friend branch, so the user type finally decides the button's
				// background and enabled state: type 0 enables it and shows the quanquan mark, any
				// other type greys it out and disables it.
				mViewHolder.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
				mViewHolder.sendBtn.setEnabled(true);

				mViewHolder.quanquan.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.sendBtn.setBackgroundColor(Color.parseColor("#eeeeee"));
				mViewHolder.sendBtn.setEnabled(false);

				mViewHolder.quanquan.setVisibility(View.GONE);
			}

			// The distance text is shown exactly as the server formats it.
			String distance = ulv.getDistancePresentation();
			mViewHolder.distance.setText(distance);

			// Row tap: normally opens a profile; in expression-wall mode it picks the user.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					// When checkUserState() is false, a tap opens the login screen instead of a
					// profile.
					if(isFromExpressionWall == false) {
						if(checkUserState()) {
							if(ulv.getUserType() == 0) {
								startActivity(new Intent(context, UserInfoFindActivity.class).putExtra("userId",
										ulv.getUserId()));
							} else {
								startActivity(new Intent(context, UserInfoNotQuanquanActivity.class).putExtra(
										"userId", ulv.getUserId()).putExtra("type", "" + ulv.getUserMemberType()));
							}
						} else {
							startActivity(new Intent(context, LoginActivity.class));
						}
					} else {
						//判断对方是否开启了表白墙屏蔽
						if(ulv.getNotAllowLove() == 1) {
							// A user with notAllowLove set to 1 cannot be picked; a dialog
							// explains this and the activity stays open.
							SimpleDialog(
									context,
									"无权操作",
									"抱歉【" + ulv.getName() + "】" + "开启了表白墙屏蔽，您暂时无权对Ta发起表白通知~",
									null);
						} else {
							// Returns the whole UserLookVo under "user" with RESULT_OK and closes,
							// ending the pick.
							Intent intent = new Intent();
							intent.putExtra("user", ulv);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}

				}
			});

			return convertView;
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful pick from the advanced search is passed back unchanged with RESULT_OK, and
		// this screen closes too. A cancelled pick leaves it open.
		if(requestCode == SendExpressionActivity.PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL) {
			if(resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}
}
