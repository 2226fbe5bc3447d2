/*
 * Shows an editable profile form prefilled from the global `AppConstants.USERINFO`, then sends the
 * edited profile back to the server. Simple fields are edited in place or through dialogs, and the
 * chosen code is kept in each view's tag. Hobbies and the two places come back from sub-activities
 * through `onActivityResult` into string fields. The user's tag list is fetched over HTTP on start
 * and again after the tag screen returns. Submitting first validates four required fields, then
 * PUTs a JSON copy of the user. On success the server's user replaces the global one and the next
 * screen opens.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.TagListView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SetInfoForDIYFindingActivity extends NormalActivity {

	@Bind(R.id.info_tv_birthday)
	TextView infoTvBirthday;
	@Bind(R.id.info_tv_constellation)
	TextView infoTvConstellation;
	@Bind(R.id.info_tv_nation)
	TextView infoTvNation;
	@Bind(R.id.info_tv_blood)
	TextView infoTvBlood;
	@Bind(R.id.info_et_height)
	EditText infoEtHeight;
	@Bind(R.id.info_lay_hobby)
	LinearLayout infoLayHobby;
	@Bind(R.id.info_tv_emotion)
	TextView infoTvEmotion;
	@Bind(R.id.info_tv_place)
	TextView infoTvPlace;
	@Bind(R.id.info_tv_homeaddress)
	TextView infoTvHomeaddress;
	@Bind(R.id.nation_button)
	LinearLayout nationButton;
	@Bind(R.id.blood_button)
	LinearLayout bloodButton;
	@Bind(R.id.constellation_button)
	LinearLayout constellationButton;
	@Bind(R.id.hobby_button)
	LinearLayout hobbyButton;
	@Bind(R.id.emotion_button)
	LinearLayout emotionButton;
	@Bind(R.id.place_button)
	LinearLayout placeButton;
	@Bind(R.id.homeaddress_button)
	LinearLayout homeaddressButton;
	@Bind(R.id.birthday_button)
	LinearLayout birthdayButton;
	@Bind(R.id.turnback_btn)
	Button turnbackBtn;
	@Bind(R.id.submit_btn)
	Button submitBtn;
	/**
	 * Intent extra key under which the hobby screen returns its comma-separated result.
	 */
	public static final String HOBBYCODE = "KEY_HOBBYCODE";
	public static final int HOBBYREQUEST = 1;
	/**
	 * The same key is read for both the current-place and the home-address results, since both
	 * come from the area screen.
	 */
	public static final String PLACECODE = "KEY_PLACECODE";
	public static final int PLACEREQUEST = 3;
	public static final int HOMEADDRESSREQUEST = 4;

	public static final int TAGREQUEST = 5;
	/**
	 * These three strings are what gets submitted for interest, province and home address; the
	 * text views only mirror them. `hobbyValue` is comma-separated, and `validate` treats empty as
	 * unset.
	 */
	private String hobbyValue = "";
	private String placeValue = "";
	private String homeAddressValue = "";
	@Bind(R.id.tagview)
	TagListView taglistview;
	@Bind(R.id.tag_button)
	LinearLayout tagButton;
	/**
	 * Reused list handed to the tag view; each successful fetch clears and refills it rather than
	 * appending.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before `initViews`, because binding looks the ids up in it.
		setContentView(R.layout.activity_set_info_for_diyfinding);
		initViews();
	}

	private void initViews() {
		// Binding must precede `loadData`, which writes into the bound views.
		ButterKnife.bind(this);
		loadData();
		getMyTags();
	}

	/**
	 * 加载后台存过来的值。
	 */
	private void loadData() {

		// Without a loaded user, the fields stay blank and only the watcher and the hobby display
		// are set up.
		if (AppConstants.USERINFO != null) {

			infoTvBirthday.setText(AppConstants.USERINFO.getBirthday());
			infoEtHeight.setText(AppConstants.USERINFO.getHeight());
			infoTvPlace.setText(AppConstants.USERINFO.getProvince());
			infoTvHomeaddress.setText(AppConstants.USERINFO.getHomeAddress());

			hobbyValue = AppConstants.USERINFO.getInterest();
			placeValue = AppConstants.USERINFO.getProvince();
			homeAddressValue = AppConstants.USERINFO.getHomeAddress();

			// Blood type and constellation are resolved through matching item/code array pairs,
			// the same pairs `showSelectDialog` uses in `onClick`. Nation and emotion use the
			// numbered lists 2 and 3, also matching `onClick`. Appending "" turns the numeric code
			// into a string.
			transValue(R.array.blood_item, R.array.blood_code, infoTvBlood,
					AppConstants.USERINFO.getBloodType() + "");
			transValue(R.array.constellation_item, R.array.constellation_code,
					infoTvConstellation, AppConstants.USERINFO.getConstellation()
							+ "");
			transValue(2, infoTvNation, AppConstants.USERINFO.getNation() + "");
			transValue(3, infoTvEmotion, AppConstants.USERINFO
					.getRelationshipStatus() + "");
		}

		// The watcher is registered after the birthday text is prefilled, so the stored
		// constellation is not recomputed on load. Only a later birthday change, such as from the
		// date picker, overwrites it.
		infoTvBirthday.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any birthday edit recomputes the constellation text and code, replacing whatever
				// the user picked by hand before.
				getConstellation(s.toString());
			}
		});

		showHobbys();

	}

	/**
	 * 加载所有爱好
	 */
	private void showHobbys() {
		// Clearing first lets this run again after a new hobby result without leaving old buttons
		// behind.
		infoLayHobby.removeAllViews();
		String hobbys = hobbyValue;
		if (hobbys != null && !"".equals(hobbys)) {
			// `split` drops trailing empty entries, so "a,b," yields two buttons. An empty middle
			// entry, as in "a,,b", still yields a blank button.
			String[] hobbysList = hobbys.split(",");
			for (int i = 0; i < hobbysList.length; i++) {
				Button vv = new Button(this);

				vv.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				vv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				vv.setPadding(20, 5, 20, 3);

				vv.setText(hobbysList[i]);
				vv.setSingleLine(true);
				// The first and second hobbies get their own backgrounds, and every later one
				// shares the third style.
				if (i == 0) {
					vv.setBackgroundResource(R.drawable.hobby_1);
				} else if (i == 1) {
					vv.setBackgroundResource(R.drawable.hobby_2);
				} else {
					vv.setBackgroundResource(R.drawable.hobby_3);
				}

				infoLayHobby.addView(vv);
			}
		}
	}

	/**
	 * 根据定义的生日范围做星座提醒捷变
	 * 
	 * @param birthday
	 */
	public void getConstellation(String birthday) {
		// The three arrays are read by the same month index, so each must be ordered by month with
		// entries in matching positions.
		int[] edgeDays = getResources().getIntArray(
				R.array.constellation_edgeday);
		String[] constellation = getResources().getStringArray(
				R.array.constellation_item);
		String[] constellationCode = getResources().getStringArray(
				R.array.constellation_code);
		// The text must be exactly in year-month-day form. Any other text, including an empty one,
		// throws and is caught below, leaving the constellation as it was.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(birthday);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			// `Calendar.MONTH` is zero-based, so January is 0 and selects the first entry of each
			// array.
			int m = calendar.get(Calendar.MONTH);
			int d = calendar.get(Calendar.DAY_OF_MONTH);

			// Before that month's edge day the date falls in the previous entry. For example, if
			// `edgeDays[2]` were 21, then March 10 gives m = 2 and d = 10 < 21, so m becomes 1.
			if (d < edgeDays[m]) {
				m = m - 1;
			}
			// m is -1 for January before its edge day, which resolves to entry 11.
			if (m >= 0) {
				// The code goes into the view's tag because `submitUserInfo` parses the tag, not
				// the text, as an integer.
				infoTvConstellation.setText(constellation[m]);
				infoTvConstellation.setTag(constellationCode[m]);
			} else {
				infoTvConstellation.setText(constellation[11]);
				infoTvConstellation.setTag(constellationCode[11]);
			}
		} catch (ParseException e) {
			// On a parse failure the stack trace is only printed, and nothing is shown to the
			// user.
			e.printStackTrace();
		}

	}

	private void getMyTags() {
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes each call fetch fresh, so the refetch after the tag screen
		// sees new tags.
		http.configCurrentHttpCacheExpiry(0);
		// 获取参数
		RequestParams params = HttpTools.getRequestParams();
		// Reads `AppConstants.TOKENINFO` directly, so a logged-in token must exist before this
		// activity starts.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		http.send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_GET_ALL_TAG, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "myidinfo  get my tags : "
								+ responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							Log.d("info", "code" + json.optInt("code"));
							// A missing code reads as 0 here and goes to the error branch.
							if (json.optInt("code") == 200) {
								JSONObject jasonObject = json
										.getJSONObject("body");
								// `stopProcess` is called on every path, including parse errors
								// and failures, so any progress display is always dismissed.
								stopProcess();

								// 将body的json信息反射成对象
								UserTagVo vo = JSONBuilder.getBuilder()
										.jsonToObject(jasonObject.toString(),
												UserTagVo.class);
								// When the body lacks a tag list, the view keeps whatever tags it
								// already showed.
								if (vo != null && vo.getMyTagList() != null) {
									String[] tag = vo.getMyTagList();
									mTags.clear();
									for (int i = 0; i < tag.length; i++) {
										Tag t = new Tag();
										// Each tag's id is its position, and it is marked checked
										// because these are the user's own tags.
										t.setId(i);
										t.setChecked(true);
										t.setTitle(tag[i]);
										// `parseColor` returns a color value, not a resource id,
										// even though the setter's name says resource id.
										t.setTextColorResId(Color.parseColor("#666666"));
										t.setBackgroundResId(getRandomBackRes(i));
										mTags.add(t);
									}
									taglistview.setTags(mTags);
								}
							} else {
								// Non-200 replies are shown to the user as the code and the server
								// message.
								stopProcess();
								showCustomToast(json.optInt("code") + " "
										+ json.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the tag view is left unchanged and no message is
						// shown.
						stopProcess();
					}
				});
	}

	/**
	 * The choice is not random: it cycles through six backgrounds by position. For example, index
	 * 7 gives 7 % 6 = 1, which selects `tag_bg_2`.
	 */
	private int getRandomBackRes(int index){
		int res = R.drawable.tag_bg;
		// A negative index would give a negative remainder and keep the plain `tag_bg` default,
		// but callers here pass only indexes from 0 upward.
		switch (index % 6){
			case 0:
				res = R.drawable.tag_bg_1;
				break;
			case 1:
				res = R.drawable.tag_bg_2;
				break;
			case 2:
				res = R.drawable.tag_bg_3;
				break;
			case 3:
				res = R.drawable.tag_bg_4;
				break;
			case 4:
				res = R.drawable.tag_bg_5;
				break;
			case 5:
				res = R.drawable.tag_bg_6;
				break;
		}
		return res;
	}

	/**
	 * One handler serves all 11 ids; the binder routes every click here, and the switch picks the
	 * action by view id.
	 */
	@Override
	@OnClick({ R.id.birthday_button, R.id.blood_button,
			R.id.constellation_button, R.id.emotion_button,
			R.id.hobby_button, R.id.homeaddress_button, R.id.nation_button,
			R.id.place_button, R.id.turnback_btn, R.id.submit_btn, R.id.tag_button })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.birthday_button:

			// The picked date is written into the birthday text, which fires the watcher and
			// updates the constellation.
			showDateSelecterBeforeNow(infoTvBirthday);

			break;
		case R.id.blood_button:
			showSelectDialog(R.array.blood_item, R.array.blood_code,
					infoTvBlood);
			break;
		case R.id.constellation_button:
			showSelectDialog(R.array.constellation_item, R.array.constellation_code, infoTvConstellation);
			break;
		case R.id.emotion_button:
			showSelectDialog(3, infoTvEmotion);
			break;
		case R.id.hobby_button:
			// Each launch uses its own request code so `onActivityResult` can tell the result
			// apart.
			startActivityForResult(new Intent(context,
					SelectInterestActivity.class), HOBBYREQUEST);
			break;
		case R.id.homeaddress_button:
			startActivityForResult(new Intent(context,
					SelectAreaActivity.class), HOMEADDRESSREQUEST);
			break;
		case R.id.nation_button:
			showSelectDialog(2, infoTvNation);
			break;
		// This opens the same area screen as the home-address row; only the request code decides
		// which value the result updates.
		case R.id.place_button:
			startActivityForResult(new Intent(context,
					SelectAreaActivity.class), PLACEREQUEST);
			break;
		case R.id.turnback_btn:
			back(v);
			break;
		case R.id.submit_btn:
			validate(); // 提交验证。
			break;
		// The tag screen is opened in "mine" mode for the current user. Returning with an OK
		// result triggers a tag refetch.
		case R.id.tag_button:
			Intent intent = new Intent(context,TagsDetailActivity.class);
			intent.putExtra("isMine",true);
			intent.putExtra("userId",AppConstants.TOKENINFO.getUserId());
			intent.putExtra("from","idinfo");
			startActivityForResult(intent, TAGREQUEST);
			break;
		default:
			break;
		}
	}

	/**
	 * 发出请求之前的验证操作。
	 */

	private void validate() {

		// The checks run in a fixed order and stop at the first missing field, showing a dialog
		// that names it. Birthday, height, blood type, nation and constellation are optional.
		if (TextUtils.isEmpty(hobbyValue)) {
			SimpleDialog(context, "提示",
					"为了帮助我们更快地匹配信息，请先设置您的【兴趣爱好】", null);
		} else if (TextUtils.isEmpty(infoTvEmotion.getText().toString())) {
			SimpleDialog(context, "提示",
					"为了帮助我们更快地匹配信息，请先设置您的【情感状态】", null);
		} else if (TextUtils.isEmpty(infoTvPlace.getText().toString())) {
			SimpleDialog(context, "提示",
					"为了帮助我们更快地匹配信息，请先设置您的【现居住地】", null);
		} else if (TextUtils.isEmpty(infoTvHomeaddress.getText().toString())) {
			SimpleDialog(context, "提示",
					"为了帮助我们更快地匹配信息，请先设置您的【家乡所在地】", null);
		} else {
			submitUserInfo();
		}

	}

	/**
	 * 提交用户资料
	 */
	public void submitUserInfo() {
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		// 获取参数
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		// The copy starts from the current global user, so a field left untouched keeps its stored
		// value.
		User user = new User(AppConstants.USERINFO);
		if (!"".equals(infoTvBirthday.getText().toString())) {
			user.setBirthday(infoTvBirthday.getText().toString());
		}
		// A null tag means no code was ever chosen or loaded. A non-null tag must be numeric text,
		// or `parseInt` throws.
		if (infoTvConstellation.getTag() != null) {
			user.setConstellation(Integer.parseInt(infoTvConstellation.getTag()
					.toString()));
		}
		if (infoTvBlood.getTag() != null) {
			user.setBloodType(Integer.parseInt(infoTvBlood.getTag().toString()));
		}
		if (infoTvEmotion.getTag() != null) {
			user.setRelationshipStatus(Integer.parseInt(infoTvEmotion.getTag()
					.toString()));
		}
		if (infoTvNation.getTag() != null) {
			user.setNation(Integer.parseInt(infoTvNation.getTag().toString()));
		}
		if (!"".equals(infoEtHeight.getText().toString())) {
			user.setHeight(infoEtHeight.getText().toString().trim());
		}
		// These three always overwrite the copy, even with an empty place value, since only the
		// text views were validated.
		user.setInterest(hobbyValue);
		user.setProvince(placeValue);
		user.setHomeAddress(homeAddressValue);

		// The request body is the user as JSON, with "cid" entries removed when they are null or
		// empty and followed by a comma.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(user).replace("\"cid\":null,", "")
					.replace("\"cid\":\"\",", ""), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// The user's id is spliced into the path as the update URL followed by "/base".
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_USER_INFO
				+ AppConstants.TOKENINFO.getUserId() + "/base", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// `parseJson` may open the next screen and finish this one before
						// `stopProcess` runs.
						parseJson(responseInfo.result);

						Log.d("info",
								"****************************" + responseInfo.result);
						stopProcess();

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("修改信息失败，稍后请重试..");
						stopProcess();

					}

				});

	}

	/**
	 * 处理资料更新后后台返回的json数据
	 * 
	 * @param json
	 */
	public void parseJson(final String json) {
		try {

			JSONObject content = new JSONObject(json);

			// `getInt` throws when "code" is missing or not numeric; that case is caught below and
			// shows no message.
			if (content.getInt("code") == 200) {
				JSONObject jasonObject = content.getJSONObject("body");
				Log.i("info", "json->" + jasonObject);

				// On success the server's returned user replaces the global one, so other screens
				// read the updated profile.
				AppConstants.USERINFO = JSONBuilder.getBuilder().jsonToObject(
						jasonObject.toString(), User.class);

				showCustomToast("资料更新成功");

				// `finish` drops this form from the back stack once the next screen opens.
				startActivity(new Intent(context, FindingPeopleDIYActivity.class));
				finish();

			} else {
				showCustomToast("资料更新失败");
			}

		} catch (JSONException e) {
			stopProcess();
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each branch requires RESULT_OK, so a cancelled sub-screen leaves the stored values and
		// views unchanged.
		if (requestCode == HOBBYREQUEST && resultCode == RESULT_OK) {

			hobbyValue = data.getExtras().get(HOBBYCODE).toString();
			showHobbys();
		} else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {

			placeValue = data.getExtras().get(PLACECODE).toString();
			infoTvPlace.setText(placeValue);
		} else if (requestCode == HOMEADDRESSREQUEST && resultCode == RESULT_OK) {

			// The home-address result is read under `PLACECODE`, the same key as the current-place
			// result.
			homeAddressValue = data.getExtras().get(PLACECODE).toString();
			infoTvHomeaddress.setText(homeAddressValue);
		} else if (requestCode == TAGREQUEST && resultCode == RESULT_OK) {

			// Tags are not returned in the intent; they are fetched again from the server.
			getMyTags();
		}
	}

}
