/*
 * Shows the not-yet-started screen for online room selection. On create it sends two independent
 * GET requests: one for the selection tasks and one for a notice. The task reply fills
 * choiceRoomTaskList, and initViewData then either starts a countdown to the first task's start
 * time or hides the countdown row. The notice reply is stored in noStartBody and shown in a dialog
 * when rightText is tapped, while leftButton closes the screen. Each request calls showProcess and
 * each callback path calls stopProcess, and the two replies may arrive in either order.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.NoStartBody;
import com.brabeno.app.activity.CollegeApartment.util.SpUtil;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.TimeTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尚未开始
 */
public class SelectRoomOnlineNoStartActivity extends NormalActivity {
    @Bind(R.id.middle_text)
    TextView middleText;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.leftButton)
    ImageButton leftButton;

    @Bind(R.id.title_bottom)
    TextView title_bottom;
    @Bind(R.id.select_time)
    TimeTextView selectTime;//倒计时
    @Bind(R.id.select_time_layout)
    LinearLayout selectTimeLayout;
    /**
     * Stays null until the notice request succeeds with a body, so a tap on rightText before then
     * does nothing.
     */
    private NoStartBody noStartBody;

    public SelectRoomOnlineNoStartActivity() {
    }

    /**
     * Refilled only from a non-empty server list, and only its first element drives the countdown.
     */
    private List<ChoiceRoomTask> choiceRoomTaskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_no_start_layout);
        // Binding must follow setContentView because the lookups search that layout, and it must
        // precede the requests because their callbacks write to the bound views.
        ButterKnife.bind(this);
        getTask();
        getTaskNotice();
    }

    /**
     * Shows the countdown row, then hides it again if the list is empty, the first task is null,
     * or its start time is not in the future. For example, with a start of 10:00 and a current
     * time of 09:58, 120000 ms are handed to the countdown; at 10:00 or later the row is hidden.
     */
    private void initViewData() {
        if (choiceRoomTaskList.size() > 0) {
            selectTimeLayout.setVisibility(View.VISIBLE);
            ChoiceRoomTask choiceRoomTask = choiceRoomTaskList.get(0);
            if (choiceRoomTask != null) {
                title_bottom.setText(choiceRoomTask.getTitle());
                // The converted start time is compared directly with System.currentTimeMillis, so
                // it has to be in epoch milliseconds.
                long start_time = TimeUtils.getMillSecondsByStringDate(choiceRoomTask.getStartTime());
                long currentTime = System.currentTimeMillis();
                if (start_time > currentTime) {
                    // The countdown receives the remaining duration, not the absolute start time.
                    startTextVeiwTime(start_time - currentTime, selectTime);
                } else {
                    selectTimeLayout.setVisibility(View.GONE);
                }
            } else {
                selectTimeLayout.setVisibility(View.GONE);
            }
        } else {
            selectTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.leftButton, R.id.rightText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText:  //通知内容
                // The notice dialog is skipped while the notice has not loaded or its content is
                // empty.
                if (noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent())) {
                    DialogUtil.showManagerDialogWithContext(SelectRoomOnlineNoStartActivity.this, noStartBody.getContent(), new DialogUtil.DialogViewClickListener() {
                        @Override
                        public void onClick(int btnPosition, View view) {
                            // Only button position 2 stores false under the "notice" key; any
                            // other button leaves the stored value as it was.
                            if (btnPosition == 2){
                                SpUtil.getInstance(SelectRoomOnlineNoStartActivity.this).putBoolean("notice",false);
                            }
                        }
                    });
                }

                break;
        }
    }

    private void getTask() {
        showProcess();
        String url = Config.GET_ONLINE_SELECT_ROOM_TASK_IF_START;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The task request alone carries type "1"; otherwise both requests send the same user,
        // college and token parameters.
        params.addQueryStringParameter("type", "1");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String content = objectResponseInfo.result.toString();
                            JSONObject obj = new JSONObject(content);
                            // A code of 200 counts as success; any other code that comes with a
                            // message is shown as "code : message", and anything else gets a
                            // generic toast.
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    // If body is not a JSON array, getJSONArray throws and the
                                    // catch below stops the loader, leaving the list unchanged.
                                    JSONArray jsonArray = obj.getJSONArray("body");
                                    List<ChoiceRoomTask> tempList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ChoiceRoomTask.class);
                                    // An empty or null parse keeps the old list, but initViewData
                                    // still runs, so when nothing was loaded before, the countdown
                                    // row is hidden.
                                    if (tempList != null && tempList.size() > 0) {
                                        choiceRoomTaskList.clear();
                                        choiceRoomTaskList.addAll(tempList);
                                    }
                                    initViewData();
                                } else {
                                    showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                                }
                            } else if (obj.has("code") && obj.has("message")) {
                                showCustomToast(obj.optInt("code") + " : "
                                        + obj.optString("message"));
                            } else {
                                showCustomToast("\u53d1\u9001\u5931\u8d25\uff0c\u7a0d\u540e\u8bf7\u91cd\u8bd5");
                            }
                            // The loader is stopped on every handled branch; a JSONException stops
                            // it in the catch instead.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            // A malformed reply is only logged, and the user sees no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure the loader is stopped, and the task list keeps
                        // whatever it held before.
                        stopProcess();
                        showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                    }
                });
    }

    /**
     * Runs at the same time as getTask; whichever reply arrives first stops the shared loader.
     */
    private void getTaskNotice() {
        showProcess();
        String url = Config.GET_ONLINE_SELECT_ROOM_NOTICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String content = objectResponseInfo.result.toString();
                            JSONObject obj = new JSONObject(content);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    // The notice body is parsed as a single object, unlike the
                                    // task array; a body that is not an object throws and is
                                    // caught below.
                                    noStartBody = JSONBuilder.getBuilder().jsonToObject(obj.getJSONObject("body").toString(), NoStartBody.class);

                                } else {
                                    showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                                }
                            } else if (obj.has("code") && obj.has("message")) {
                                showCustomToast(obj.optInt("code") + " : "
                                        + obj.optString("message"));
                            } else {
                                showCustomToast("\u53d1\u9001\u5931\u8d25\uff0c\u7a0d\u540e\u8bf7\u91cd\u8bd5");
                            }
                            // This mirrors getTask, so the loader is stopped on each handled
                            // branch here too.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed notice request leaves noStartBody as it was, so the rightText
                        // dialog stays unavailable if it never loaded.
                        stopProcess();
                        showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                    }
                });

    }
}
