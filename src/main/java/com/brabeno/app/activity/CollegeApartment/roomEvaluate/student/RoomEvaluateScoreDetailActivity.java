/*
 * Shows one room's evaluation result for a single day: the total score, the rank, and for each
 * evaluation category its average plus one row per sub-item with photo thumbnail and score.
 * onCreate reads the roomId and date extras and leaves at once if roomId is missing. Otherwise
 * initViews binds the views and writes the date into tvCurrentDate, and getDetailData then sends
 * that text as the date query parameter, so the two must run in that order. The JSON reply is
 * mapped to a RoomEvaluateVo and handed to showData, which rebuilds the item list in code. Tapping
 * the history or date view opens HistoryScoreCalendarActivity, and an OK result from the date
 * request closes this screen.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.student;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.RoomEvaluateSetting;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.RoomEvaluateSub;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.RoomEvaluateVo;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage.HistoryScoreCalendarActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomEvaluateScoreDetailActivity extends NormalActivity {

    /**
     * These view fields are filled by ButterKnife.bind in initViews and stay null until then, so
     * nothing may touch them before initViews runs.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.history_score)
    TextView historyScore;
    @Bind(R.id.tv_current_date)
    TextView tvCurrentDate;
    @Bind(R.id.tv_main_score)
    TextView tvMainScore;
    @Bind(R.id.tv_today_rank)
    TextView tvTodayRank;
    @Bind(R.id.evaluate_items_layout)
    LinearLayout evaluateItemsLayout;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Optional date extra; when it is set, the screen shows that day and hides the history entry.
     */
    private String date;
    /**
     * Required room id, sent with the request and passed on to the calendar screen.
     */
    private String roomId;
    /**
     * Request code that onActivityResult matches to recognise the reply from the date picker.
     */
    private final int REQUEST_SELECT_DATE=0x29A;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_evaluate_score_detail);
        roomId=getIntent().getStringExtra("roomId");
        date=getIntent().getStringExtra("date");
        // Without a room id there is nothing to query, so the activity shows an error toast and
        // finishes without binding views or sending a request.
        if(!TextUtils.isEmpty(roomId)) {
            initViews();
            getDetailData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding has to come first, because the lines below write into tvCurrentDate and
        // historyScore.
        ButterKnife.bind(this);
        if(!TextUtils.isEmpty(date)){
            tvCurrentDate.setText(date);
            // A caller that passes an explicit date is already showing a chosen day, so the
            // history link is hidden.
            historyScore.setVisibility(View.GONE);
        }else{
            // With no date extra the screen falls back to today's date string from TimeUtils, and
            // that text becomes the request's date parameter.
            String currDate = TimeUtils.getDateString();
            tvCurrentDate.setText(currDate);
        }
    }

    private void getDetailData(){
        // Offline, no progress indicator is shown and only a toast appears. Online, the success,
        // error-code, parse-failure and transport-failure paths each call stopProcess to close the
        // indicator that showProcess opens here.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 keeps xUtils from answering this GET from its cache, so
            // reopening the screen fetches fresh scores.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("roomId", roomId);
            // The date is read back from the TextView, so it is exactly what initViews displayed:
            // the extra, or today's date.
            params.addQueryStringParameter("date", tvCurrentDate.getText().toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EVALUATE_GET_ROOM_EVALUATE_SCORE, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "get room evaluate score by id" + responseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                Log.d("info", "code" + jsonObject.optInt("code"));
                                // optInt yields 0 when "code" is missing, so a reply without a
                                // code is treated as an error and the toast reads "0 " followed by
                                // the message, which optString turns into "" when it is absent.
                                if (jsonObject.optInt("code") == 200) {
                                    // 成功
                                    JSONObject bodyObj = jsonObject.getJSONObject("body");
                                    // A missing "body" makes getJSONObject throw, which is caught
                                    // below; a body that JSONBuilder cannot map comes back as null
                                    // and gets a toast instead of a crash.
                                    RoomEvaluateVo roomEvaluateScoreById = JSONBuilder.getBuilder().jsonToObject(bodyObj.toString(), RoomEvaluateVo.class);
                                    if(roomEvaluateScoreById!=null){
                                        showData(roomEvaluateScoreById);
                                    }else{
                                        showCustomToast("无法查找到考评信息");
                                    }
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fills the header numbers, then rebuilds evaluateItemsLayout from scratch. Each category adds
     * a header row and a divider, and each of its sub-items adds a detail row and a divider.
     * removeAllViews first keeps rows from piling up if this runs more than once.
     */
    private void showData(RoomEvaluateVo roomEvaluateScoreById) {
        tvMainScore.setText(roomEvaluateScoreById.getScore()+"");
        tvTodayRank.setText(roomEvaluateScoreById.getRankNum()+"");
        List<RoomEvaluateSetting> roomEvaluateSettings = roomEvaluateScoreById.getRoomEvaluateSettings();
        evaluateItemsLayout.removeAllViews();
        // A null or empty category list leaves the item area empty, but the header numbers above
        // are still shown.
        if(roomEvaluateSettings!=null&&roomEvaluateSettings.size()>0){
            for (RoomEvaluateSetting roomEvaluateSetting : roomEvaluateSettings) {
                //设置父布局
                LinearLayout lParentLayout = new LinearLayout(context);
                LinearLayout.LayoutParams parLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                parLayoutParams.setMargins(0, 0, 0, dp2px(1));
                lParentLayout.setLayoutParams(parLayoutParams);
                lParentLayout.setPadding(0,dp2px(10),5,dp2px(10));
                lParentLayout.setGravity(Gravity.CENTER_VERTICAL);
                // The white row background against a 1dp bottom margin leaves a thin gap between
                // rows.
                lParentLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                TextView typeTxtView = new TextView(context);
                // The category type is wrapped in HTML markup and rendered bold in dark grey
                // through Html.fromHtml.
                typeTxtView.setText(Html.fromHtml("<font color=#333333 ><b>" + roomEvaluateSetting.getType() + "</b></font>"));
                typeTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                typeTxtView.setGravity(Gravity.LEFT);
                // Zero width with a weight lets the row split its width by weight. Type, label and
                // average use 4, 2 and 1, so type gets 4/7 of the width and the average 1/7.
                LinearLayout.LayoutParams typetxtLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4f);
                typetxtLayoutParams.setMargins(0, 0, dp2px(5), 0);
                typeTxtView.setLayoutParams(typetxtLayoutParams);

                TextView averageTitle = new TextView(context);
                averageTitle.setText("平均得分");
                averageTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                averageTitle.setTextColor(Color.parseColor("#666666"));
                averageTitle.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams averageTitleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
                typetxtLayoutParams.setMargins(0, 0, dp2px(5), 0);
                averageTitle.setLayoutParams(averageTitleParams);

                TextView averageScore = new TextView(context);
                averageScore.setText(roomEvaluateSetting.getAverageScore()+"");
                averageScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                averageScore.setTextColor(Color.parseColor("#5599e5"));
                averageScore.setGravity(Gravity.LEFT);
                LinearLayout.LayoutParams averageScoreParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                typetxtLayoutParams.setMargins(0, 0, dp2px(5), 0);
                averageScore.setLayoutParams(averageScoreParams);

                lParentLayout.addView(typeTxtView);
                lParentLayout.addView(averageTitle);
                lParentLayout.addView(averageScore);
                evaluateItemsLayout.addView(lParentLayout);

                View viewLine = new View(context);
                viewLine.setBackgroundColor(Color.parseColor("#eeeeee"));
                // The divider is 2 raw pixels tall, not dp, so it looks thinner on denser screens.
                LinearLayout.LayoutParams linesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                linesParams.setMargins(dp2px(5), dp2px(10), dp2px(5), dp2px(10));
                viewLine.setLayoutParams(linesParams);
                evaluateItemsLayout.addView(viewLine);
                List<RoomEvaluateSub> roomEvaluateSubs = roomEvaluateSetting.getRoomEvaluateSubs();

                // A category with no sub-items shows only its header row and divider.
                if(roomEvaluateSubs!=null&&roomEvaluateSubs.size()>0){
                    for (RoomEvaluateSub roomEvaluateSub : roomEvaluateSubs) {
                        //设置父布局
                        LinearLayout contentLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams contentlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        parLayoutParams.setMargins(0, 0, 0, dp2px(1));
                        contentlayoutParams.gravity=Gravity.CENTER_VERTICAL;
                        contentLayout.setLayoutParams(contentlayoutParams);
                        contentLayout.setPadding(0,dp2px(10),5,dp2px(10));
                        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                        contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                        TextView itemTitle = new TextView(context);
                        itemTitle.setText(roomEvaluateSub.getDescription());
                        itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        itemTitle.setTextColor(Color.parseColor("#666666"));
                        itemTitle.setGravity(Gravity.LEFT);
                        // Detail rows reuse the 4 : 2 : 1 weights of the header, so description,
                        // photo column and score line up under type, label and average.
                        LinearLayout.LayoutParams itemTitleLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4f);
                        itemTitleLayout.setMargins(0, 0, dp2px(5), 0);
                        itemTitle.setLayoutParams(itemTitleLayout);


                        // Vertical column holding the thumbnail above the image-count text.
                        LinearLayout photoLayout = new LinearLayout(context);
                        photoLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams photoLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
                        photoLayoutParams.gravity=Gravity.CENTER;
                        photoLayoutParams.setMargins(0, 0, dp2px(5), 0);
                        photoLayout.setLayoutParams(photoLayoutParams);

                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
                        imageViewParams.setMargins(0, dp2px(5), 0, 0);
                        imageViewParams.gravity=Gravity.CENTER;
                        imageView.setLayoutParams(imageViewParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Declared final so the click listener below can capture the list.
                        final List<ImageContainer> imageList = roomEvaluateSub.getImage();
                        if(imageList!=null&&imageList.size()>0){
                            String smallUrl ="";
                            // Any failure while reaching into the first image's small variant
                            // leaves smallUrl empty, so the placeholder branch runs instead of
                            // crashing.
                            try {
                                smallUrl = imageList.get(0).getSmall().getUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(!TextUtils.isEmpty(smallUrl)){
                                ImageLoader.getInstance().displayImage(smallUrl, imageView, App.getImageLoaderDisplayOpition());
                            }else{
                                imageView.setImageResource(R.drawable.ic_empty);
                            }
                            // Tapping the thumbnail opens the image viewer with the whole list,
                            // starting at position 0. The cast to Serializable fails at runtime if
                            // the list's class does not implement it.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(context, DynamicListImageActivity.class);
                                    intent.putExtra("ImageConstants",2);
                                    intent.putExtra("positionInner",0);
                                    intent.putExtra("images", (Serializable) imageList);
                                    startActivity(intent);

                                }
                            });
                        }else{
                            // With no images, the row shows the take-photo drawable and clears any
                            // click listener, so tapping does nothing.
                            imageView.setImageResource(R.drawable.evaluate_take_photo);
                            imageView.setOnClickListener(null);
                        }
                        TextView tvImagesNum = new TextView(context);
                        if(imageList!=null&&imageList.size()>0){
                            // The count reads "(n/3)"; for example two images show "(2/3)", and a
                            // null or empty list shows "(0/3)".
                            tvImagesNum.setText("("+imageList.size()+"/3)");
                        }else{
                            tvImagesNum.setText("(0/3)");
                        }
                        tvImagesNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        tvImagesNum.setTextColor(Color.parseColor("#666666"));
                        tvImagesNum.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams typeimageNumLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        typetxtLayoutParams.setMargins(0, dp2px(5), 0, dp2px(5));
                        tvImagesNum.setLayoutParams(typeimageNumLayoutParams);

                        photoLayout.addView(imageView);
                        photoLayout.addView(tvImagesNum);

                        TextView score = new TextView(context);
                        // A non-empty infoId marks the sub-item as scored, showing its score with
                        // the "分" suffix and the photo column. Otherwise it shows the grey
                        // unscored text and hides the column. LinearLayout skips GONE children
                        // when sharing weight, so in an unscored row the description takes 4/5 of
                        // the width and the score 1/5.
                        if(!TextUtils.isEmpty(roomEvaluateSub.getInfoId())){
                            score.setText(roomEvaluateSub.getScore()+"分");
                            score.setTextColor(Color.parseColor("#5599e5"));
                            photoLayout.setVisibility(View.VISIBLE);
                        }else{
                            score.setText("未评分");
                            score.setTextColor(Color.parseColor("#999999"));
                            photoLayout.setVisibility(View.GONE);
                        }
                        score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        // This padding is in raw pixels, unlike the dp-converted margins
                        // elsewhere.
                        score.setPadding(10,5,10,5);
                        score.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        typetxtLayoutParams.setMargins(0, 0, dp2px(5), 0);
                        score.setLayoutParams(scoreParams);

                        contentLayout.addView(itemTitle);
                        contentLayout.addView(photoLayout);
                        contentLayout.addView(score);
                        evaluateItemsLayout.addView(contentLayout);

                        View viewLine2 = new View(context);
                        viewLine2.setBackgroundColor(Color.parseColor("#eeeeee"));
                        LinearLayout.LayoutParams linesParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        linesParams.setMargins(dp2px(5), dp2px(10), dp2px(5), dp2px(15));
                        viewLine2.setLayoutParams(linesParams2);
                        evaluateItemsLayout.addView(viewLine2);

                    }
                }
            }
        }
        // After the rebuild the scroll position is reset to the top, so a refreshed list starts at
        // its first row.
        scrollview.smoothScrollTo(0,0);
    }


    /**
     * Both targets open the calendar for the same room with fromStudent set. Only the date view
     * waits for a result, so choosing a day can close this screen.
     */
    @OnClick({R.id.history_score, R.id.tv_current_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.history_score:  // 历史得分
                startActivity(new Intent(context,HistoryScoreCalendarActivity.class).putExtra("roomId",roomId).putExtra("fromStudent",true));
                break;
            case R.id.tv_current_date: // 查找指定日期
                startActivityForResult(new Intent(context, HistoryScoreCalendarActivity.class).putExtra("roomId", roomId).putExtra("fromStudent",true), REQUEST_SELECT_DATE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to the date request finishes this screen. The returned Intent is not
        // read, and any other result, such as a cancel, leaves the current day on screen.
        if (requestCode == REQUEST_SELECT_DATE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
