/*
 * Shows the sender of a received diary, taken from the hosting WorkDiaryMyReceivedActivity, as a
 * header with portrait and name, above a list of thirteen month calendars that mark days by diary
 * status. onCreateView reads the diary, index and group type from the activity, builds the views,
 * fills the header and requests the statuses. onHiddenChanged does the same again when the
 * activity's index has changed. The request callback rebuilds the data list shared with the
 * adapter. Every activity access casts to WorkDiaryMyReceivedActivity, so the fragment must be
 * hosted there.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.adapter.WorkCalendarAdapter;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.DiaryStatus;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.callendar.CalendarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryCalendarFragment extends BaseFragment{
	private TextView tv_name;
	private CircleImageView iv_photo;
	private CalendarUtils calendarUtils;
	private WorkCalendarAdapter adapter;
	private List<DiaryCalendarItem> data;
	private ListView listView;
	/**
	 * Index last read from the activity; onHiddenChanged compares against it to decide whether to
	 * reload.
	 */
	private int index;
	/**
	 * Read only in onCreateView, so a later index change keeps the first group type.
	 */
	private int groupType;
	private DiaryReceive diaryReceive;
	/**
	 * Parses each status date in the callback; a date not in year-month-day form throws
	 * ParseException and only that status is skipped.
	 */
	private SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.diary_calendar_layout,container,false);
		// The activity fields must be read before setDataToView, which renders diaryReceive.
		diaryReceive=((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
		index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
		groupType = ((WorkDiaryMyReceivedActivity) getActivity()).getGroupType();
		initView(view);
		setDataToView();
		// One wide fixed range, so a single request covers all thirteen months built in the
		// callback.
		getDiarySendState("2016-01-01", "2099-01-01");
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only on an index change; showing or hiding with the same index does nothing.
		if(index!=((WorkDiaryMyReceivedActivity) getActivity()).getIndex()){
			index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
			diaryReceive=((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
			setDataToView();
			getDiarySendState("2016-01-01", "2099-01-01");
		}
	}
	private void initView(View view) {
		calendarUtils=new CalendarUtils();
		tv_name =(TextView)view.findViewById(R.id.tv_name);
		iv_photo =(CircleImageView)view.findViewById(R.id.iv_photo);
		tv_name.setText("");
		// This same list instance is handed to the adapter and later cleared and refilled in
		// place, so it must not be replaced by a new list.
		data=new ArrayList<>();
		listView =(ListView)view.findViewById(R.id.lv_workCalendar);
		adapter =new WorkCalendarAdapter(getActivity(), data, new WorkCalendarAdapter.onPositionClickListener() {
			@Override
			public void onClick(int day, int month, int year,String weeks) {
				String date=year+"-"+month+"-"+day+" "+weeks;
				// date2 zero-pads month and day, for example 2016, 3, 5 gives 2016-03-05, while
				// date keeps them unpadded as 2016-3-5 followed by weeks.
				String date2=""+year;
				if(month<10){
					date2+="-0"+month;
				}else{
					date2+="-"+month;
				}
				if(day<10){
					date2+="-0"+day;
				}else{
					date2+="-"+day;
				}
				Intent data=new Intent();
				data.putExtra("date",date);
				data.putExtra("date2",date2);
			}
		});

		listView.setAdapter(adapter);
	}

	public void setDataToView() {
		// If any link of the chain is null, the header falls back to the default portrait and an
		// empty name.
		if (diaryReceive!=null&&diaryReceive.getDiary()!=null&&diaryReceive.getDiary()
				.getGroupUser() != null&&diaryReceive.getDiary()
				.getGroupUser().getUser() != null) {
			ImageLoader.getInstance().displayImage(
					diaryReceive.getDiary().getGroupUser()
							.getUser().getSmallPortrait(),
					iv_photo, App.getPortraitImageLoaderDisplayOpition());
			// Name precedence is the group alias, then the user's nickname, then an empty string.
			String name = diaryReceive.getDiary()
					.getGroupUser().getAlias() == null ? (diaryReceive
					.getDiary().getGroupUser()
					.getUser().getNickName() == null ? ""
					: diaryReceive.getDiary()
					.getGroupUser()
					.getUser().getNickName())
					: diaryReceive.getDiary()
					.getGroupUser()
					.getAlias();
			tv_name.setText(name);
		} else {
			tv_name.setText("");
			ImageLoader
					.getInstance()
					.displayImage(
							"drawable://" + R.drawable.icon_touxian_default,
							iv_photo);
		}
	}

	private void getDiarySendState(String startTime,String endTime){
		// Reads the diary from the activity again rather than trusting the field; when it is null,
		// no request is sent and a toast is shown.
		if(((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive()!=null) {
			diaryReceive=((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_DIARY_RECEIVE_STATE;
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.addQueryStringParameter("groupType", groupType + "");
			params.addQueryStringParameter("groupId", diaryReceive.getGroupId());
			params.addQueryStringParameter("sentUserId",
					diaryReceive.getDiary().getGroupUser().getUser().getId());
			// Null or empty bounds are left out of the query.
			if (!TextUtils.isEmpty(startTime)) {
				params.addQueryStringParameter("startDate", startTime);
			}
			if (!TextUtils.isEmpty(endTime)) {
				params.addQueryStringParameter("endDate", endTime);
			}
			Log.i("xpf", "doAddNotice************************** userID: "
					+ AppConstants.TOKENINFO.getUserId());
			Log.i("xpf", "doAddNotice************************** groupId: startTime  "
					+ startTime);
			Log.i("xpf", "doAddNotice************************** groupId:   endTime "
					+ endTime);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// The progress indicator shown here is stopped in both the success and the failure
			// callbacks.
			showProcess();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {

							try {
								String result = responseInfo.result.toString();
								Log.i("xpf", "取有工作日记的天数**************************" + result);
								JSONObject jsonObject = new JSONObject(result);
								// A response wrapped in exceptionInfo is unwrapped first; only
								// code 200 with a body goes on to parse statuses.
								if (jsonObject.has("exceptionInfo")) {
									jsonObject = jsonObject
											.getJSONObject("exceptionInfo");
								}
								if (jsonObject.has("code")
										&& jsonObject.optInt("code") == 200
										&& jsonObject.has("body")) {
									jsonObject = jsonObject.getJSONObject("body");
									// A body without diaryStatus leaves the list unchanged and
									// shows no toast.
									if (jsonObject.has("diaryStatus")) {
										List<DiaryStatus> diaryStatuses = JSONBuilder
												.getBuilder().jsonToObjects(
														jsonObject.getJSONArray("diaryStatus").toString(),
														DiaryStatus.class);
										if (diaryStatuses != null && diaryStatuses.size() != 0) {
											Calendar calendar = Calendar.getInstance();
											// The list is cleared here once a non-empty status
											// list has arrived. An empty list also clears the
											// previous months and shows a toast.
											data.clear();
											// one item per month, starting from the previous month
											for(int i=0;i<13;i++){
												// Each month gets a fresh CalendarUtils, moved back
												// one month and then forward i times, so i runs from
												// the previous month to eleven months ahead; month
												// comes from getCurrentMonth at i=0 and from
												// getNextMonth after the last step otherwise.
												CalendarUtils calendarUtil=new CalendarUtils();
												calendarUtil.preMonth();
												int month = calendarUtil.getCurrentMonth();
												for(int j=0;j<i;j++){
													calendarUtil.nextMonth();
													month = calendarUtil.getNextMonth();
												}
												int year = calendarUtil.getCurrentYear();
												int date=calendarUtil.getCurrentDate();
												int firstDayWeek=calendarUtil.getCurrentFirstWeekdayOfMoth();
												int maxDay=calendarUtil.getCurrentMaxNumOfMonth();
												DiaryCalendarItem item=new DiaryCalendarItem();
												// Only the item at i=1, moved back and then forward
												// once, gets the day from getCurrentDate.
												if(i==1){
													item.setTday(date);
												}
												item.setTyear(year);
												item.setTdayOfWeek(firstDayWeek);
												item.setTmaxDayNum(maxDay);
												item.setTmonth(month);
												// Each array starts empty and grows by one element
												// per new day found.
												int[] unfinisheds=new int[0];
												int[] finisheds=new int[0];
												int[] exCeptions=new int[0];
												// Every status is parsed again for each of the
												// thirteen months.
												for (DiaryStatus ds:diaryStatuses){
													try {
														calendar.setTime(sdf.parse(ds.getDiaryDate()));
														int y = calendar.get(Calendar.YEAR);
														int m = calendar.get(Calendar.MONTH);
														// Calendar.MONTH is zero-based, hence the +1; for
														// 2016-03-05 MONTH is 2, which matches month 3.
														if(calendar.get(Calendar.MONTH)+1==month&&calendar.get(Calendar.YEAR)==year){
															// Status 0 goes to finisheds, 1 to unfinisheds, 2 to
															// exCeptions; any other value is ignored.
															if(ds.getStatus()==0){
																// The days are copied into an array one longer; if
																// the day is already there, the break leaves temps
																// unused, so duplicates are stored once. For
																// example, with finisheds {5}, another day 5 leaves
																// it unchanged and day 9 gives {5, 9}.
																int[] temps=new int[finisheds.length+1];
																boolean isAdd=false;
																for(int k=0;k<finisheds.length;k++){
																	temps[k]=finisheds[k];
																	if(calendar.get(Calendar.DAY_OF_MONTH)==finisheds[k]){
																		isAdd=true;
																		break;
																	}
																}
																if(!isAdd){
																	temps[finisheds.length]=calendar.get(Calendar.DAY_OF_MONTH);
																	finisheds=temps;
																}
															}else if(ds.getStatus()==1){
																// Same copy-and-skip-duplicates step as for finished
																// days.
																int[] temps=new int[unfinisheds.length+1];
																boolean isAdd=false;
																for(int k=0;k<unfinisheds.length;k++){
																	temps[k]=unfinisheds[k];
																	if(calendar.get(Calendar.DAY_OF_MONTH)==unfinisheds[k]){
																		isAdd=true;
																		break;
																	}
																}
																if(!isAdd){
																	temps[unfinisheds.length]=calendar.get(Calendar.DAY_OF_MONTH);
																	unfinisheds=temps;
																}
															}else if(ds.getStatus()==2){
																// Same copy-and-skip-duplicates step as for finished
																// days.
																int[] temps=new int[exCeptions.length+1];
																boolean isAdd=false;
																for(int k=0;k<exCeptions.length;k++){
																	temps[k]=exCeptions[k];
																	if(calendar.get(Calendar.DAY_OF_MONTH)==exCeptions[k]){
																		isAdd=true;
																		break;
																	}
																}
																if(!isAdd){
																	temps[exCeptions.length]=calendar.get(Calendar.DAY_OF_MONTH);
																	exCeptions=temps;
																}
															}
														}
													} catch (ParseException e) {
														e.printStackTrace();
													}
												}
												item.setUnFinished(unfinisheds);
												item.setFinished(finisheds);
												item.setExCeption(exCeptions);
												data.add(item);
											}
											// The adapter is notified once, after all thirteen
											// items are added.
											adapter.notifyDataSetChanged();
										} else {
											data.clear();
											adapter.notifyDataSetChanged();
											showCustomToast("没有日记");
										}
									}
								} else {
									// A missing code reads as 0 through optInt, so the toast then
									// shows 0 and the message.
									showCustomToast(jsonObject.optInt("code") + " "
											+ jsonObject.optString("message"));
								}
								stopProcess();
							} catch (JSONException e) {
								// Malformed JSON only stops the progress indicator; the list keeps
								// its previous months and no toast appears.
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							// A failed request leaves the current list unchanged.
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		}else{
			showCustomToast("id为空哦");
		}
	}
}
