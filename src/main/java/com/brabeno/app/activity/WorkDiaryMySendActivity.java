/*
 * Shows one work diary the user sent: its work summary, work plan, date, grade, creation time and
 * the comments it received. On the first onResume it takes the diary from the Intent, or builds
 * one from the diaryId and groupId extras, then requests its details over HTTP. A successful reply
 * is parsed into diarySendDetail, and setDataToView copies it into the views and the comment list.
 * A progress indicator is shown before the request and stopped on every outcome.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DiarySendDetailAdapter;
import com.brabeno.app.model.DiarySend;
import com.brabeno.app.model.DiarySendDetail;
import com.brabeno.app.model.DiarySendReport;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发送的工作日记交流--详情
 *
 */
public class WorkDiaryMySendActivity extends NormalActivity implements View.OnClickListener {
	
	private boolean isOnCreate;
	private CalendarUtils calendar;
	private DiarySend item;
	private String diaryId;
	private DiarySendDetail diarySendDetail;
	private TextView tv_content,tv_content2,tv_date ,tv_lastModifyTime;
	private TextView tv_no_comments;
	private WrapScrollViewListView listView;
	/**
	 * Backing list shared with the adapter; setDataToView clears and refills it and then notifies
	 * the adapter.
	 */
	private ArrayList<DiarySendReport> data=new ArrayList<DiarySendReport>();
	private DiarySendDetailAdapter adapter;
	private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate=true;
        setContentView(R.layout.work_diary_my_send_detail_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate=false;
            item=(DiarySend) getIntent().getSerializableExtra("item");
            diaryId = getIntent().getStringExtra("diaryId");
            groupId = getIntent().getStringExtra("groupId");
            initTitle();
            initViews();
            // Without an item extra, a minimal diary is built with diaryType 0; if diaryId is also
            // missing, getDiarySendDetail stops with a toast instead of sending a request.
            if(item == null){
                item = new DiarySend();
                item.setId(diaryId);
                item.setGroupId(groupId);
                item.setDiaryType(0);
            }
            setData();
        }
    }
    
    private void initTitle(){
        ImageButton gobackTxt=(ImageButton) findViewById(R.id.title_left_imgBtn);
        TextView titleTxt=(TextView) findViewById(R.id.titleTxt);
        gobackTxt.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的日记");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        gobackTxt.setOnClickListener(this);
    }
    
    private void initViews(){
         calendar = new CalendarUtils();
         tv_content=(TextView) findViewById(R.id.tv_content);
         tv_content2=(TextView) findViewById(R.id.tv_content2);
         tv_date=(TextView) findViewById(R.id.tv_date);
         listView=(WrapScrollViewListView) findViewById(R.id.listview);
         tv_no_comments  =(TextView) findViewById(R.id.no_comments);
         adapter =new DiarySendDetailAdapter(this,data);
         listView.setAdapter(adapter);
         tv_lastModifyTime = (TextView) findViewById(R.id.tv_last_modify_time);
    }
    
    private void setData(){
        getDiarySendDetail();
    }
    
    private void setDataToView(){
        // Cleared first so that a repeated load never keeps comments from an earlier reply.
        data.clear();
        if(diarySendDetail!=null){
            // Each field is set only when non-null, so a missing value leaves the view's previous
            // text in place.
            if(diarySendDetail.getWorkSummary()!=null){
                tv_content.setText(diarySendDetail.getWorkSummary());
            }
            if(diarySendDetail.getWorkPlan()!=null){
                tv_content2.setText(diarySendDetail.getWorkPlan());
            }
            if(diarySendDetail.getDiaryDate()!=null){
                 CalendarUtils calendar=new CalendarUtils();
                 // The diary date is passed through CalendarUtils and shown as its getCurrentTime
                 // text.
                 calendar.setCurrentDate(diarySendDetail.getDiaryDate());
                 tv_date.setText(calendar.getCurrentTime());
            }
            List<DiarySendReport> list2=diarySendDetail.getReports();
            if(list2!=null && list2.size()>0){
                for (DiarySendReport diarySendReport : list2) {
                    // Only reports with a non-empty comment are listed; the list is shown when at
                    // least one remains, otherwise the no-comments text is shown instead.
                    if(!TextUtils.isEmpty(diarySendReport.getComment())){
                        data.add(diarySendReport);
                    }
                }                
            }
            if(data.size()>0){
                listView.setVisibility(View.VISIBLE);
                tv_no_comments.setVisibility(View.GONE);
            }else{
                listView.setVisibility(View.GONE);
                tv_no_comments.setVisibility(View.VISIBLE);
            }
            TextView tv_grade=(TextView) findViewById(R.id.my_tv_grade);
            tv_grade.getPaint().setFakeBoldText(true);
            if(diarySendDetail.getGrade()!=null){
                tv_grade.setText(diarySendDetail.getGrade());
            }
            
            tv_lastModifyTime.setVisibility(View.VISIBLE);
            String lastModifyTime = "";
            // Only a creation time longer than 16 characters is shown, cut to its first 16; a
            // shorter value, or one exactly 16 characters long, leaves the label empty.
            if(!TextUtils.isEmpty(diarySendDetail.getCreateTime()) && diarySendDetail.getCreateTime().length() > 16){
                lastModifyTime = "创建时间: "+diarySendDetail.getCreateTime().substring(0, 16);
            }
            tv_lastModifyTime.setText(lastModifyTime);
        }else{
            // A null detail, for example when the body could not be mapped, blanks the three text
            // views; grade and creation time stay as they were.
            tv_content.setText("");
            tv_content2.setText("");
            tv_date.setText("");
        }
        adapter.notifyDataSetChanged();
        final ScrollView scrollView=(ScrollView) findViewById(R.id.scroll_view);
        // Posted with a 100 ms delay instead of run at once, so the scroll back to the top happens
        // after the content changes above have been applied.
        scrollView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		}, 100);
        
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_imgBtn:
            finish();
            break;
            
        case R.id.title_left_text:
            finish();
            break;
            
        default:
            break;
        }
    }
    
    /**
	 * 获取日记详情
	 */
	public void getDiarySendDetail() {
	    // A diary id is required; without one the request is skipped and the progress indicator is
	    // stopped.
	    if(item == null || item.getId() == null){
	        showCustomToast("id为空");
             stopProcess();
             return;
	    }
		RequestParams params = HttpTools.getRequestParams();
		String url =Config.GET_MY_SEND_DIARY_DETAIL_BY_ID_AND_TYPE;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The group type is always sent as 0 here, and diaryType is sent as its decimal string.
		params.addQueryStringParameter("groupType", "0");
		params.addQueryStringParameter("groupId", item.getGroupId());
		params.addQueryStringParameter("diaryId", item.getId());
		params.addQueryStringParameter("diaryType", item.getDiaryType() +"");
		Logs.log("doAddNotice************************** userID: "
				+ AppConstants.TOKENINFO.getUserId());
		Logs.log("doAddNotice************************** : id  "
		        + item.getId());
		Logs.log("doAddNotice************************** : diaryType  "
		        + item.getDiaryType());
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************"	+ result);
							JSONObject jsonObject = new JSONObject(result);
							// When an exceptionInfo object is present it replaces the top-level
							// object, so code and body are then read from inside it.
							if (jsonObject.has("exceptionInfo")) {
								jsonObject = jsonObject.getJSONObject("exceptionInfo");
							}
							// Only code 200 together with a body counts as success; any other
							// reply shows its code and message together in a toast.
							if (jsonObject.has("code")	&& jsonObject.optInt("code") == 200 && jsonObject.has("body")) {
								JSONObject json2 = jsonObject.getJSONObject("body");
								diarySendDetail = JSONBuilder.getBuilder().jsonToObject(json2.toString(),
										DiarySendDetail.class);
								// A body that maps to null shows a toast but still goes through
								// setDataToView, which then blanks the text views.
								if (diarySendDetail == null) {
									showCustomToast("没有更多数据了");
								}
                                setDataToView();
							} else {
								showCustomToast(jsonObject.optInt("code")+ " "+ jsonObject.optString("message"));
							}
	                        stopProcess();
						} catch (JSONException e) {
						    stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
					    // A network or HTTP failure stops the progress indicator and shows a
					    // generic failure toast.
					    stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
}
