/*
 * Shows a ranking of diary records for the group selected in the host WorkDiaryMyReceivedActivity,
 * either as a bar chart drawn by a JavaScript page in a WebView or as a list. Two GET requests run
 * side by side: one fetches the ranked records into data2, the other fetches the grade
 * configurations. Each success sets its own flag, and whichever callback finds the other flag
 * already set builds the list adapter and pushes the chart data. setAdapter then clears both
 * flags, so the next pair of requests must both finish again. A button switches between chart and
 * list, and later loads keep the chosen view.
 */
package com.brabeno.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.adapter.DiaryRankAdapter;
import com.brabeno.app.model.DiaryRank;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.GradeConfig;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaryRankFragment extends BaseFragment implements View.OnClickListener{
	private View view;
	private ListView listView;
	private TextView tv_ok1,tv_start_time1,tv_end_time1,tv_name;
	private MyCalendarDialog dialog;
	private WebView chartshow_wb;
	
	/**
	 * Placeholder scores and names; setDataToView replaces these arrays with one entry per fetched
	 * record before any chart call reads them.
	 */
	private String[] data = {"88","2","44","66","88","99","22","35"};
	private String[] names = {"张三","B","c","D1","张小四","啊啊2","啊啊3","啊啊4"};
	private List<GradeConfig> gradeConfigs;
	private DiaryRankAdapter adapter;
	/**
	 * Once loaded, holds an empty DiaryRank at position 0 followed by the fetched records, so
	 * chart code reads it from index 1 onward.
	 */
	private List<DiaryRank> data2;
	/**
	 * colors is rebuilt on each chart update, while colors2 stays fixed and is the palette those
	 * entries are taken from.
	 */
	private String[] colors = {"#6bdb9d","#f6eca5","#6bdb9d","#f6eca5","#6bdb9d","#f6eca5","#6bdb9d","#f5c5c4"};
	private String[] colors2 = {"#6bdb9d","#f6eca5","#6bdb9d","#f6eca5","#6bdb9d","#f6eca5","#6bdb9d","#f5c5c4"};
	/**
	 * These hold the last JavaScript array literals sent to the chart page; each is rebuilt from
	 * scratch on every chart update.
	 */
	private String dataStr = "";
	private String nameStr = "";
	private String colorStr = "";
	private DiaryReceive diaryReceive;
	private int groupType;
	private int index;
	private boolean isWebViewVisable = true;//是否显示echart
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The host must be WorkDiaryMyReceivedActivity or these casts throw ClassCastException; it
		// supplies the selected index, the selected record and the group type.
		view= inflater.inflate(R.layout.diary_rank_layout,container,false);
		index=((WorkDiaryMyReceivedActivity)getActivity()).getIndex();
		diaryReceive=((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive();
		groupType=((WorkDiaryMyReceivedActivity)getActivity()).getGroupType();
		initView(view);
		// The first load uses a fixed wide date range rather than the empty date fields, so
		// records across that whole span are fetched.
		getDiarySendState("2016-01-01","2099-01-01");
		getAllConfigs();
		return view;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refetches only when the host's selected index differs from the one this fragment last
		// loaded; groupType is not reread here, so it keeps the value read in onCreateView.
		if(isVisible()){
			if(index!=((WorkDiaryMyReceivedActivity)getActivity()).getIndex()){
				index=((WorkDiaryMyReceivedActivity)getActivity()).getIndex();
				diaryReceive=((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive();
				getDiarySendState("2016-01-01","2099-01-01");
				getAllConfigs();
			}
		}
	}

	/**
	 * Both flags are cleared in setAdapter, so after a build each turns true again only when its
	 * next response arrives.
	 */
	private boolean isDown1 = false;//是不是获取了登记列表
	private boolean isDown2 = false;//是不是获取了评级列表

	private void initView(View view){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String time = dateFormat.format(new Date());
		data2 = new ArrayList<DiaryRank>();

		tv_start_time1 = (TextView) view.findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) view.findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// Empty date fields make getDiarySendState leave out startDate and endDate when the user
		// confirms without picking dates.
		tv_start_time1.setText("");
        tv_end_time1.setText("");

		tv_ok1=(TextView) view.findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);

		tv_name=(TextView) view.findViewById(R.id.tv_name);
		tv_name.setText("查看评级数");
		tv_name.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.listView);
		// The list starts hidden; setDataToView or the toggle in onClick shows it.
		listView.setVisibility(View.GONE);

		chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb);
		if(isWebViewVisable){
			chartshow_wb.setVisibility(View.VISIBLE);
		}else{
			chartshow_wb.setVisibility(View.GONE);
		}

		// JavaScript must be on because setDataToView draws by loading a javascript: URL that
		// calls createChart2 in this asset page.
		chartshow_wb.getSettings().setAllowFileAccess(true);
		chartshow_wb.getSettings().setJavaScriptEnabled(true);
		chartshow_wb.loadUrl("file:///android_asset/echart/myechart.html");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_end_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_start_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_ok1:
			// Both requests are sent again with whatever the date fields now hold; each callback
			// calls stopProcess on every path, so the progress indicator ends whatever the
			// outcome.
			showProcess();
			getDiarySendState(tv_start_time1.getText().toString().trim(), tv_end_time1.getText().toString().trim());
			getAllConfigs();
			break;
		case R.id.tv_name:
			// The toggle does nothing until records have loaded; isWebViewVisable records the
			// chosen view so later loads show the same one.
			if(data2 != null && data2.size()>0){
				if(listView.getVisibility() == View.GONE){
					listView.setVisibility(View.VISIBLE);
					chartshow_wb.setVisibility(View.GONE);
					tv_name.setText("查看总分数");
					isWebViewVisable = false;
				}else{
					listView.setVisibility(View.GONE);
					chartshow_wb.setVisibility(View.VISIBLE);
					tv_name.setText("查看评级数");
					isWebViewVisable = true;
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * route is the id of the tapped date TextView, and the picked date is written back into that
	 * same view.
	 */
	private void pickDate(final int route) {
        TextView tv = (TextView) getView().findViewById(route);
        // The callback reads the dialog field, which is assigned here before the dialog is shown,
        // so it can dismiss itself once a day is picked.
        dialog = new MyCalendarDialog(getActivity(), "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String currentDate) {
                Log.i("xpf", " dialog=" + dialog);
				if (dialog != null)
					dialog.dismiss();
                String m = "";
                String d = "";

                // Single-digit values get a leading zero, e.g. month 3 and day 7 become "03" and
                // "07", so the text matches the yyyy-MM-dd form sent as startDate or endDate.
                if (month < 10) {
                    m = "0" + month;
                } else {
                    m = "" + month;
                }
                if (day < 10) {
                    d = "0" + day;
                } else {
                    d = "" + day;
                }
                tv.setText(year + "-" + m + "-" + d);
            }
        });
        dialog.show();
    }

	/**
	 * Clearing both flags here limits a build to once per pair of responses; the adapter gets the
	 * full data2, including the empty first row.
	 */
	private void setAdapter(){
		isDown1 = false;
		isDown2 = false;
		adapter = new DiaryRankAdapter(getActivity(),gradeConfigs,data2);
		listView.setAdapter(adapter);
	}

	private void setDataToView(List<DiaryRank> listObj) {
		// With null or an empty list the WebView is hidden and no script is run.
		if(listObj != null && listObj.size()>0){
			if(isWebViewVisable) {
				chartshow_wb.setVisibility(View.VISIBLE);
			}else{
				listView.setVisibility(View.VISIBLE);
			}
			data = new String[listObj.size()];
			names = new String[listObj.size()];
			colors = new String[listObj.size()];
			for(int i=0;i<listObj.size();i++){
				// Scores are sent as strings; names fall back from the alias to the user's
				// nickname and then to an empty string.
				data[i] = ""+listObj.get(i).getTotalScore();
				names[i] = listObj.get(i).getGroupUser().getAlias()==null?(listObj.get(i).getGroupUser().getUser().getNickName()==null?"":listObj.get(i).getGroupUser().getUser().getNickName()):listObj.get(i).getGroupUser().getAlias();
				colors[i] = colors2[listObj.size()%3];
			}

			dataStr = "";
			for (String item:data) {
				// Each score is single-quoted and comma-joined, and the substring drops the final
				// comma, which always exists because the list is non-empty here. Scores 88 and 2
				// yield ['88','2'].
				dataStr = dataStr + "'"+item+"',";
			}
			dataStr = dataStr.substring(0,dataStr.length()-1);
			dataStr = "["+dataStr+"]";

			nameStr = "";
			for (String item:names) {
				// Names are user text, so they go through toJsString to be escaped before being
				// placed inside the script.
				nameStr = nameStr + toJsString(item)+",";
			}
			nameStr = nameStr.substring(0,nameStr.length()-1);
			nameStr = "["+nameStr+"]";

			colorStr = "";
			for (String item:colors) {
				// Colors are wrapped in double quotes without escaping, as they come from the
				// fixed palette.
				colorStr = colorStr + "\""+item+"\",";
			}
			colorStr = colorStr.substring(0,colorStr.length()-1);
			colorStr = "["+colorStr+"]";

			Logs.log(" add");
			// Calls createChart2 in the page loaded by initView with the chart type followed by
			// the score, name and color arrays.
			chartshow_wb.loadUrl("javascript:createChart2('bar',"+dataStr+","+nameStr+","+colorStr+");");
		}else{
			chartshow_wb.setVisibility(View.GONE);
		}
	}

	private static String toJsString(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025");
	}

	public void getDiarySendState(String startTime, String endTime) {
		// Without a selected record from the host nothing is requested; a toast is shown and
		// progress stops. Otherwise the record is reread from the host on each call.
		if(((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive()!=null){
			diaryReceive=((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive();
			String url = "";
			RequestParams params = HttpTools.getRequestParams();
			url = Config.GET_DIARY_RECORD;
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			// The query combines the session token and user id with the group and the diary type
			// of the selected record; date bounds are added only when non-empty.
			params.addQueryStringParameter("groupType", "" + groupType);
			params.addQueryStringParameter("groupId", diaryReceive.getGroupId());
			params.addQueryStringParameter("leaderId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("diaryType",""+diaryReceive.getDiary().getDiaryType());
			if(!TextUtils.isEmpty(startTime)){
				params.addQueryStringParameter("startDate",startTime);
			}
			if(!TextUtils.isEmpty(endTime)){
				params.addQueryStringParameter("endDate",endTime);
			}
			Log.i("xpf",
					"doAddNotice************************** userID: "
							+ AppConstants.TOKENINFO.getUserId());
			Log.i("xpf",
					"doAddNotice************************** groupId: startTime  "
							+ startTime);
			Log.i("xpf",
					"doAddNotice************************** groupId:   endTime "
							+  endTime);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
					url,
					params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							try {
								String result = responseInfo.result.toString();
								Log.d("info",
										"工作汇报统计dogetMySendNotes**************************"
												+ result);

								JSONObject jsonObject = new JSONObject(result);
								// Some responses wrap code, message and body inside exceptionInfo;
								// the inner object is then used in place of the outer one.
								if (jsonObject.has("exceptionInfo")) {
									jsonObject = jsonObject
											.getJSONObject("exceptionInfo");
								}
								if (jsonObject.has("code")
										&& jsonObject.optInt("code") == 200) {
									if (jsonObject.has("body")) {
										JSONArray infoListJSONArray = jsonObject
												.getJSONArray("body");
										List<DiaryRank> listObj = JSONBuilder
												.getBuilder().jsonToObjects(
														infoListJSONArray.toString(),
														DiaryRank.class);
										// An empty result clears the earlier rows and hides both
										// views, so an old ranking is not left on screen.
										if (listObj == null
												|| listObj.size() == 0) {
											data2.clear(); // 清空数据
											setDataToView(null);
											chartshow_wb
													.setVisibility(View.GONE);
											listView.setVisibility(View.GONE);
											showCustomToast("没有记录");
										} else {
											if(isWebViewVisable) {
												chartshow_wb
														.setVisibility(View.VISIBLE);
											}else{
												listView.setVisibility(View.VISIBLE);
											}
											data2.clear();
											// The empty DiaryRank stays first in data2;
											// getAllConfigs skips it with subList(1, ...) when
											// drawing the chart.
											data2.add(new DiaryRank());
											data2.addAll(listObj); // 添加请求下来的数据
											isDown1 = true; //表示得到了数据
											// When the grade configs arrived first, the list and
											// the chart are built here.
											if(gradeConfigs != null && isDown2){//如果isDown2为true，表示得到了gradeConfigs。
												setAdapter();
												setDataToView(listObj);
											}
										}
									}else{
										showCustomToast("没有更多数据了");
									}
								}else{
									// Any code other than 200 is shown to the user as the code
									// followed by the message.
									showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
								}
								stopProcess();
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		}else
		{
			showCustomToast("id为空哦");
			stopProcess();
		}
	}




	/**
	 *  获取所有的等级方案
	 */
	public void getAllConfigs(){
		if(((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive()!=null){
			diaryReceive=((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive();
			String url = "";
			RequestParams params = HttpTools.getRequestParams();
			url = Config.GET_GRADE_BY_GROUP_ID;
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("groupType", "" + groupType);
			params.addQueryStringParameter("groupId",diaryReceive.getGroupId());
			Logs.log("doAddNotice************************** userID: "
					+ AppConstants.TOKENINFO.getUserId());
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
					url,
					params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							try {
								String result = responseInfo.result.toString();
								Logs.log("获取群组内所有评分等级**************************"
												+ result);

								JSONObject jsonObject = new JSONObject(result);
								if (jsonObject.has("exceptionInfo")) {
									jsonObject = jsonObject
											.getJSONObject("exceptionInfo");
								}
								if (jsonObject.has("code")
										&& jsonObject.optInt("code") == 200
										&& jsonObject.has("body")) {
									JSONArray infoListJSONArray = jsonObject
											.getJSONArray("body");
									// gradeConfigs is replaced on every successful response, even
									// by an empty or null list.
									gradeConfigs = JSONBuilder
											.getBuilder().jsonToObjects(
													infoListJSONArray.toString(),
													GradeConfig.class);

									// An empty config list leaves isDown2 false, so neither the
									// list nor the chart is built from this response.
									if (gradeConfigs != null
											&& gradeConfigs.size() != 0) {
										isDown2 = true;//表示获取到了gradeConfigs等级列表
										// When configs arrive second, the list adapter and the
										// chart are built here.
										if(data2 != null && isDown1){ //如果data2有数据，且isDown1==true则表示得到了listView的数据
											setAdapter();
											// subList(1, size) leaves out the placeholder row, so
											// the chart gets only the fetched records while the
											// adapter still gets the full data2.
											setDataToView(data2.subList(1, data2.size()));
										}
									}
								}else{
									// Shown when the code is not 200 or the body is absent, as
									// code followed by message.
									showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
								}
								stopProcess();
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		}else
		{
			showCustomToast("id为空哦");
			stopProcess();
		}
	}
}
