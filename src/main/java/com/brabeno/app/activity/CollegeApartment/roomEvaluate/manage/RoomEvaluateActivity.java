/*
 * Shows one room's evaluation for a day and lets the user start scoring its items. onCreate reads
 * roomId and an optional date from the intent, binds the views and calls getDetailData, which GETs
 * the room's score and hands the parsed RoomEvaluateVo to showData. showData clears and rebuilds
 * evaluateItemsLayout as a header row per evaluation setting followed by one row per sub-item,
 * with photo, count and score controls. An empty date means today: only then do the photo and
 * score controls open ChooseScoreActivity. onResume reloads the data once whenever the static
 * isNeedRefresh flag is set.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class RoomEvaluateActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.history_score)
    TextView historyScore;
    @Bind(R.id.tv_room_info)
    TextView tvRoomInfo;
    @Bind(R.id.tv_main_score)
    TextView tvMainScore;
    @Bind(R.id.tv_today_rank)
    TextView tvTodayRank;
    @Bind(R.id.evaluate_rank)
    TextView evaluateRank;
    @Bind(R.id.evaluate_items_layout)
    LinearLayout evaluateItemsLayout;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Required intent extra; sent as a query parameter and forwarded to every screen opened from
     * here.
     */
    private String roomId;
    /**
     * roomNum, premisesName and premisesId are only filled from the last successful response and
     * are passed on to ChooseScoreActivity, so they stay null until the first load finishes.
     */
    private String roomNum;
    /**
     * Optional intent extra; empty means today's live view, non-empty means a read-only view of
     * that day.
     */
    private String date;
    private String roomInfo;
    private String premisesName;
    private String premisesId;
    /**
     * Static, so it outlives this instance; nothing in this class sets it true, it is only read
     * and cleared in onResume.
     */
    public static boolean isNeedRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_evaluate);
        roomId = getIntent().getStringExtra("roomId");
        date = getIntent().getStringExtra("date");

        // Without a roomId there is nothing to query, so the screen shows an error toast and
        // closes before any view is bound.
        if (!TextUtils.isEmpty(roomId)) {
            initViews();
            getDetailData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //若评分完成，则重新调用接口获取数据刷新
        if (isNeedRefresh) {
            // Cleared before the reload so one completed scoring triggers exactly one refresh even
            // if onResume runs again.
            isNeedRefresh = false;
            getDetailData();
        }
    }

    private void initViews() {
        // Must run before getDetailData, because the request callback and showData write to the
        // bound fields.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(date)) {
            // The history button only makes sense on the live view, so a past-day view hides it.
            historyScore.setVisibility(View.GONE);
        }

    }


    /**
     * Issues an asynchronous GET for the room's evaluation score, with user, token, college, room
     * and date parameters, and updates the views from the callback. With no network it only shows
     * a toast and leaves the current content in place.
     */
    private void getDetailData() {
        if (NetworkState.hasInternet(this)) {
            // The progress indicator shown here is closed by stopProcess on each callback outcome:
            // success, non-200 code, JSON error and failure.
            showProcess();

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 keeps repeated calls, such as the onResume refresh after
            // scoring, from being answered by xUtils' cached earlier response.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("roomId", roomId);
            if (!TextUtils.isEmpty(date)) {
                params.addQueryStringParameter("date", date);
            } else {
                // When no date was passed, today's date string is sent, so the server always gets
                // an explicit date.
                params.addQueryStringParameter("date", TimeUtils.getDateString());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EVALUATE_GET_ROOM_EVALUATE_SCORE, params, new RequestCallBack<String>() {
                        /**
                         * 请求开始
                         * */
                        @Override
                        public void onStart() {

                        }

                        /**
                         * 请求完成
                         * */
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "get room evaluate score by id" + responseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                                // Only code 200 is treated as success; any other code is shown to
                                // the user as the code followed by the server's message, e.g. "500
                                // error".
                                if (jsonObject.optInt("code") == 200) {
                                    JSONObject array = jsonObject.getJSONObject("body");
                                    // getJSONObject throws when body is missing, which lands in
                                    // the JSONException branch below; a null result from the
                                    // builder instead shows the not-found toast.
                                    RoomEvaluateVo roomEvaluateVo = JSONBuilder.getBuilder().jsonToObject(array.toString(), RoomEvaluateVo.class);
                                    if (roomEvaluateVo != null) {
                                        // Kept in fields so the click listeners built in showData
                                        // can forward them to ChooseScoreActivity.
                                        premisesId = roomEvaluateVo.getPremisesId();
                                        roomNum = roomEvaluateVo.getRoomNum();
                                        premisesName = roomEvaluateVo.getPremisesName();
                                        roomInfo = roomEvaluateVo.getRoomInfo();
                                        // An empty roomInfo leaves whatever text the view already
                                        // holds instead of blanking it.
                                        if (!TextUtils.isEmpty(roomInfo)) {
                                            tvRoomInfo.setText(roomInfo);
                                        }
                                        showData(roomEvaluateVo);
                                    }else{
                                        showCustomToast("无法查找到考评信息");
                                    }

                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }


                            } catch (JSONException e) {
                                // A malformed response only closes the progress indicator and logs
                                // the stack trace; the user sees no message.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }

                        /**
                         * 请求下载进度,可以用作进度条
                         * @param total
                         * @param current
                         * @param isUploading
                         */
                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }


                    }
            );


        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * Fills the main score and today's rank, then rebuilds the item list from scratch: for each
     * setting one header row and a divider, then for each of its sub-items one row and a divider.
     * If the response has no settings, a dialog asks the user to set up evaluation items first.
     * Finally scrolls back to the top.
     */
    private void showData(RoomEvaluateVo roomEvaluateVo) {
        // Appending "" turns the score and rank into strings, so setText takes them as text rather
        // than as resource ids.
        tvMainScore.setText(roomEvaluateVo.getScore() + "");
        tvTodayRank.setText(roomEvaluateVo.getRankNum() + "");
        List<RoomEvaluateSetting> roomEvaluateSettings = roomEvaluateVo.getRoomEvaluateSettings();
        // Cleared first because this runs again on every refresh; without it the rows would be
        // appended a second time.
        evaluateItemsLayout.removeAllViews();
        if (roomEvaluateSettings != null && roomEvaluateSettings.size() > 0) {
            for (final RoomEvaluateSetting evaluateSetting : roomEvaluateSettings) {
                //-------------------------标题-------------------------------------
                LinearLayout itemLayout = new LinearLayout(context);
                // Header row: its three children use weights 4, 2 and 1 with zero widths, so on a
                // 700 px wide row the title gets about 400 px, the label 200 px and the average
                // 100 px, before margins.
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemLayoutParams.setMargins(0, 0, 0, dp2px(1));
                itemLayout.setLayoutParams(itemLayoutParams);
                itemLayout.setPadding(0, dp2px(10), 5, dp2px(10));
                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                TextView group_title = new TextView(context);
                // The type name is wrapped in HTML so Html.fromHtml renders it bold and coloured
                // in one TextView.
                group_title.setText(Html.fromHtml("<font color=#333333 ><b>" + evaluateSetting.getType() + "</b></font>"));
                group_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                group_title.setGravity(Gravity.LEFT);
                LinearLayout.LayoutParams group_titleParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        4f);
                group_titleParams.setMargins(0, 0, dp2px(5), 0);
                group_title.setLayoutParams(group_titleParams);

                TextView group_average_score_hint = new TextView(context);
                group_average_score_hint.setText("平均得分");
                group_average_score_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                group_average_score_hint.setTextColor(Color.parseColor("#666666"));
                group_average_score_hint.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams group_average_score_hintParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        2f);
                group_titleParams.setMargins(0, 0, dp2px(5), 0);
                group_average_score_hint.setLayoutParams(group_average_score_hintParams);


                TextView group_average_score = new TextView(context);
               
                group_average_score.setText(evaluateSetting.getAverageScore() + "");
                group_average_score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                group_average_score.setTextColor(Color.parseColor("#5599e5"));
                group_average_score.setGravity(Gravity.LEFT);
                LinearLayout.LayoutParams group_average_scoreParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f);
                group_titleParams.setMargins(0, 0, dp2px(5), 0);
                group_average_score.setLayoutParams(group_average_scoreParams);

                itemLayout.addView(group_title);
                itemLayout.addView(group_average_score_hint);
                itemLayout.addView(group_average_score);

                evaluateItemsLayout.addView(itemLayout);


                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#eeeeee"));
                // The divider's height is 2 raw pixels, not converted with dp2px like the margins.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                lineParams.setMargins(dp2px(5), dp2px(10), dp2px(5), dp2px(10));
                line.setLayoutParams(lineParams);
                evaluateItemsLayout.addView(line);

                // A setting with a null or empty sub-item list still gets its header and divider,
                // just no rows under it.
                List<RoomEvaluateSub> roomEvaluateSubs = evaluateSetting.getRoomEvaluateSubs();
                if (roomEvaluateSubs != null && roomEvaluateSubs.size() > 0) {
                    for (final RoomEvaluateSub subItem : roomEvaluateSubs) {
                        // Sub-item row: description, photo column and score, again weighted 4, 2
                        // and 1.
                        LinearLayout iitemLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams iitemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemLayoutParams.setMargins(0, 0, 0, dp2px(1));
                        iitemLayoutParams.gravity= Gravity.CENTER_VERTICAL;
                        iitemLayout.setLayoutParams(iitemLayoutParams);
                        iitemLayout.setPadding(0, dp2px(10), 5, dp2px(10));
                        iitemLayout.setGravity(Gravity.CENTER_VERTICAL);
                        iitemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        //--------------描述---------------------
                        TextView tvTitle = new TextView(context);
                        tvTitle.setText(subItem.getDescription());
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        tvTitle.setTextColor(Color.parseColor("#666666"));
                        tvTitle.setGravity(Gravity.LEFT);
                        LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                4f);
                        tvTitleParams.setMargins(0, 0, dp2px(5), 0);
                        tvTitle.setLayoutParams(tvTitleParams);

                        //----------------图片图标，已选数量---------------------
                        LinearLayout llImage = new LinearLayout(context);
                        llImage.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                2f);
                        llParams.gravity = Gravity.CENTER;
                        llParams.setMargins(0, 0, dp2px(5), 0);
                        llImage.setLayoutParams(llParams);

                        ImageView takePhoto = new ImageView(context);
                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
                        imgParams.setMargins(0, dp2px(5), 0, 0);
                        imgParams.gravity = Gravity.CENTER;
                        takePhoto.setLayoutParams(imgParams);
                        takePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        final List<ImageContainer> imageList = subItem.getImage();
                        // A non-empty image list means photos were already taken for this
                        // sub-item, so the thumbnail only opens a viewer and no longer starts
                        // scoring.
                        if (imageList != null && imageList.size() > 0) {
                            //代表已经拍照，已经录入过分数，不能再拍了，只能查看已经拍摄的照片
                            String url = "";
                            // The nested getters can fail on missing data; any exception leaves
                            // url empty, which falls through to the placeholder image.
                            try {
                                url = imageList.get(0).getSmall().getUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(url)) {
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                imageLoader.displayImage(url, takePhoto, App.getImageLoaderDisplayOpition());
                            }else{
                                takePhoto.setImageResource(R.drawable.ic_empty);
                            }
                            takePhoto.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转到图片查看界面
                                    Intent intent = new Intent(context,DynamicListImageActivity.class);
                                    // The viewer receives the whole image list and starts at index
                                    // 0; the cast requires the list returned by getImage to be
                                    // Serializable.
                                    intent.putExtra("ImageConstants", 2);
                                    intent.putExtra("positionInner", 0);
                                    intent.putExtra("images", (Serializable) imageList);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            //代表还未拍照，需要拍照进行评分
                            takePhoto.setImageResource(R.drawable.evaluate_take_photo);
                            // Photo capture is offered only on today's view; for a past date the
                            // listener is set to null so the icon is inert.
                            if (TextUtils.isEmpty(date)) {
                                //只有日期为空，才代表是当天，才能进行评分
                                takePhoto.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转到拍照和对应分数选择界面
                                        Intent item = new Intent(context, ChooseScoreActivity.class);
                                        item.putExtra("evaluateSetting", evaluateSetting);
                                        item.putExtra("evaluateSub", subItem);
                                        item.putExtra("roomId",roomId);
                                        item.putExtra("roomName",roomNum);
                                        item.putExtra("premisesId",premisesId);
                                        item.putExtra("premisesName",premisesName);
                                        startActivity(item);
                                    }
                                });
                            } else {
                                takePhoto.setOnClickListener(null);
                            }

                        }

                        TextView tvCount = new TextView(context);
                        // The count is the number of images over a fixed 3, e.g. two images show
                        // "(2/3)" and none shows "(0/3)".
                        if (imageList != null && imageList.size() > 0) {
                            tvCount.setText("(" + imageList.size() + "/3)");
                        } else {
                            tvCount.setText("(0/3)");
                        }
                        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        tvCount.setTextColor(Color.parseColor("#666666"));
                        tvCount.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams tvCountParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        group_titleParams.setMargins(0, dp2px(5), 0, dp2px(5));
                        tvCount.setLayoutParams(tvCountParams);

                        llImage.addView(takePhoto);
                        llImage.addView(tvCount);


                        //-----------------可评多少分或已评多少分--------------------
                        TextView tvScore = new TextView(context);
                        // A non-empty infoId marks the sub-item as already scored, showing e.g.
                        // "5分"; otherwise the "评分" prompt is shown, with a background chosen by
                        // whether this is today's view.
                        if (!TextUtils.isEmpty(subItem.getInfoId())) {
                            tvScore.setText(subItem.getScore() + "分");
                        } else {
                            tvScore.setText("评分");
                            if (TextUtils.isEmpty(date)) {
                                tvScore.setBackgroundColor(Color.parseColor("#E9F7FF"));
                            }else{
                                tvScore.setBackgroundColor(Color.parseColor("#eeeeee"));
                            }

                        }
                        tvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        tvScore.setTextColor(Color.parseColor("#5599e5"));
                        tvScore.setPadding(10, 5, 10, 5);
                        tvScore.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams tvScoreParams = new LinearLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1f);
                        group_titleParams.setMargins(0, 0, dp2px(5), 0);
                        tvScore.setLayoutParams(tvScoreParams);

                        // Registered on every row, including already scored ones, but the date
                        // check inside makes it do nothing on past days. The extras it sends match
                        // the photo listener's, so both must change together.
                        tvScore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(date)) {
                                    //代表是当前日期，才能评分
                                    //跳转到拍照和对应分数选择界面
                                    Intent item = new Intent(context, ChooseScoreActivity.class);
                                    item.putExtra("evaluateSetting", evaluateSetting);
                                    item.putExtra("evaluateSub", subItem);
                                    item.putExtra("roomId",roomId);
                                    item.putExtra("roomName",roomNum);
                                    item.putExtra("premisesId",premisesId);
                                    item.putExtra("premisesName",premisesName);
                                    startActivity(item);
                                }
                            }
                        });


                        // Children are added in weight order, so the description sits at the left
                        // and the score at the right.
                        iitemLayout.addView(tvTitle);
                        iitemLayout.addView(llImage);
                        iitemLayout.addView(tvScore);
                        evaluateItemsLayout.addView(iitemLayout);



                        View line2 = new View(context);
                        line2.setBackgroundColor(Color.parseColor("#eeeeee"));
                        LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        lineParams.setMargins(dp2px(5), dp2px(10), dp2px(5), dp2px(15));
                        line2.setLayoutParams(line2Params);
                        evaluateItemsLayout.addView(line2);
                    }

                }
            }

        } else {
            // Reached when the response has no settings; the list was already cleared, so only the
            // dialog and the top scores remain.
            SimpleDialog(context, "提示", "请先前往设置考评项目", null);
        }

        // Runs after every rebuild, so a refresh also returns the user to the top of the list.
        scrollview.smoothScrollTo(0, 0);

    }

    /**
     * Switches on the clicked view's id: the rank view opens the ranking screen without extras,
     * while the history view opens the calendar with this roomId.
     */
    @OnClick({R.id.evaluate_rank, R.id.history_score})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.evaluate_rank:
                startActivity(new Intent(context, RoomEvaluateRankActivity.class));
                break;
            case R.id.history_score:
                startActivity(new Intent(context, HistoryScoreCalendarActivity.class).putExtra("roomId", roomId));
                break;
        }
    }
}
