/*
 * Displays a student's room-change status and lets the student apply, edit or cancel a change
 * request. On creation it fetches a notice and may show it in a dialog. On every resume it reloads
 * the student's change-room record and redraws the screen from it through setViews, which chooses
 * panels by approve status and fills in the current and requested room details. The network
 * callbacks store their results in the fields choiceRoomStudent and noStartBody, which the click
 * handlers later read. Apply, edit and select open ChangeRoomOnlineFirst, while cancel sends a
 * request and then reloads the record.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoom;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.CurrentRoomInfo;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.NoStartBody;
import com.brabeno.app.activity.CollegeApartment.util.SpUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are package-private so the binder can assign them. They are valid only
 * between ButterKnife.bind in onCreate and unbind.
 */
public class ChangeRoomOnline extends NormalActivity {


    @Bind(R.id.left_button)
    ImageButton leftButton;


    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.area)
    TextView area;
    @Bind(R.id.promise)
    TextView promise;
    @Bind(R.id.floor)
    TextView floor;
    @Bind(R.id.room_num)
    TextView roomNum;
    @Bind(R.id.bed_num)
    TextView bedNum;
    @Bind(R.id.bed_up_down)
    TextView bedUpDown;
    @Bind(R.id.normal_news_layout)
    LinearLayout normalNewsLayout;
    @Bind(R.id.apply_change_room)
    TextView applyChangeRoom;
    @Bind(R.id.change_state)
    TextView changeState;
    @Bind(R.id.refuse_reason)
    TextView refuseReason;
    @Bind(R.id.refuse_select_layout)
    LinearLayout refuseSelectLayout;
    @Bind(R.id.change_area)
    TextView changeArea;
    @Bind(R.id.change_promise)
    TextView changePromise;
    @Bind(R.id.change_floor)
    TextView changeFloor;
    @Bind(R.id.change_room_num)
    TextView changeRoomNum;
    @Bind(R.id.change_bed_num)
    TextView changeBedNum;
    @Bind(R.id.change_bed_up_down)
    TextView changeBedUpDown;
    @Bind(R.id.air_fee)
    TextView airFee;
    @Bind(R.id.air_state)
    TextView airState;
    @Bind(R.id.if_air_layout)
    LinearLayout ifAirLayout;
    @Bind(R.id.change_reason)
    TextView changeReason;
    @Bind(R.id.quxiao_my_huansu)
    TextView quxiaoMyHuansu;
    @Bind(R.id.change_my_change)
    TextView changeMyChange;
    @Bind(R.id.select_over_state_layout)
    LinearLayout selectOverStateLayout;
    @Bind(R.id.change_room_state_layout)
    LinearLayout changeRoomStateLayout;
    @Bind(R.id.agree_reason)
    TextView agreeReason;
    @Bind(R.id.change_my_select)
    TextView changeMySelect;
    @Bind(R.id.change_room_agree_state_layout)
    LinearLayout changeRoomAgreeStateLayout;
    @Bind(R.id.select_over_layout)
    RelativeLayout selectOverLayout;

    /**
     * Holds the latest record parsed in getChoiceRoomStudent. It stays null until the first
     * successful load and is replaced on every resume. The cancel and edit handlers read whatever
     * is stored when they run.
     */
    private ChangeRoomStudent choiceRoomStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks views up in the
        // layout and fails on any missing id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_online_layout);
        ButterKnife.bind(this);
        // The notice is fetched once per creation, while the record is reloaded in onResume.
        getTaskNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume is what refreshes the screen after returning from
        // ChangeRoomOnlineFirst, because onActivityResult does nothing itself.
        getChoiceRoomStudent();
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text, R.id.user_icon, R.id.user_name, R.id.apply_change_room, R.id.quxiao_my_huansu, R.id.change_my_change, R.id.change_my_select})
    public void onClick(View view) {
        // intent stays null for the close, notice and cancel cases, which do not start an
        // activity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // This only reacts once getTaskNotice has stored a notice with non-empty content.
                // Before that, or when the content is empty, the tap has no effect.
                if (noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent())) {

                    DialogUtil.showManagerDialogWithContext(ChangeRoomOnline.this, noStartBody.getContent(), new DialogUtil.DialogViewClickListener() {
                        @Override
                        public void onClick(int which, View view) {
                            // Choice 2 stores changeNotice as false, which stops getTaskNotice
                            // from showing its dialog automatically. This manual dialog does not
                            // check that flag, so it can still be opened from here.
                            if (which == 2) {
                                SpUtil.getInstance(ChangeRoomOnline.this).putBoolean("changeNotice", false);
                            }
                        }
                    });
                }

                break;
            case R.id.apply_change_room:
                // A new application starts without the choiceRoomStudent extra, unlike the edit
                // and select cases.
                intent = new Intent(ChangeRoomOnline.this, ChangeRoomOnlineFirst.class);
                // Request code 1101 is shared by all three launches. No result is read from it, so
                // the refresh comes from onResume.
                startActivityForResult(intent, 1101);
                break;
            case R.id.quxiao_my_huansu:
                // The button array makes index 0 the cancel button and index 1 the confirm button,
                // which the switch below matches on position.
                new AlertView("撤销换宿", "是否确认撤销换宿?", null, new String[]{"取消", "确定"},
                        null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:

                                break;

                            case 1:
                                // The record is read when the user confirms, not when the dialog
                                // opened, so a reload that finishes in between decides which id is
                                // cancelled.
                                ChangeRoom changeRoom = choiceRoomStudent.getChangeRoom();
                                // The request is sent only when the pending change has a non-empty
                                // id. Otherwise confirming closes the dialog and nothing else
                                // happens.
                                if (changeRoom != null && !TextUtils.isEmpty(changeRoom.getId())) {
                                    cancelApply(changeRoom.getId());
                                }
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.change_my_change:
                intent = new Intent(ChangeRoomOnline.this, ChangeRoomOnlineFirst.class);
                // Passing the loaded record lets the next screen start from the existing request
                // instead of a blank one.
                intent.putExtra("choiceRoomStudent", choiceRoomStudent);
                startActivityForResult(intent, 1101);
                break;

            case R.id.change_my_select:
                intent = new Intent(ChangeRoomOnline.this, ChangeRoomOnlineFirst.class);
                // This case is identical to change_my_change: the same target, the same extra and
                // the same request code.
                intent.putExtra("choiceRoomStudent", choiceRoomStudent);
                startActivityForResult(intent, 1101);
                break;
        }
    }

    /**
     * Filled by getTaskNotice. The right_text handler reads it, so that tap does nothing until the
     * notice request has succeeded.
     */
    private NoStartBody noStartBody;


    /**
     * Does nothing when no record is loaded. It fills the profile header and the current room
     * first, then picks panels by approve status: 1 waiting, 2 approved, 3 refused, and anything
     * else showing only the apply button.
     */
    private void setViews() {
        if (choiceRoomStudent != null) {
            CurrentRoomInfo currentRoomInfo = choiceRoomStudent.getCurrentRoomInfo();
            ChangeRoom changeRoom = choiceRoomStudent.getChangeRoom();
            OrganStudentBean organStudentBean = choiceRoomStudent.getOrganStudentBean();
            if (organStudentBean != null) {
                // The portrait is loaded only for a non-empty URL. Otherwise the view keeps
                // whatever it already showed.
                if (!TextUtils.isEmpty(organStudentBean.getImageUrl()))
                    ImageLoader.getInstance()
                            .displayImage(organStudentBean.getImageUrl(), userIcon,
                                    App.getPortraitImageLoaderDisplayOpition());
                if (!TextUtils.isEmpty(organStudentBean.getName())) {
                    userName.setText(organStudentBean.getName());
                }

            }

            if (currentRoomInfo != null) {
                setText(area, currentRoomInfo.getAreaName());
                setText(promise, currentRoomInfo.getPremisesName());
                setText(floor, currentRoomInfo.getFloorNum());
                setText(roomNum, currentRoomInfo.getRoomNum());
                // The bed number gets a suffix character, so a bed number of 3 is shown as "3床".
                setText(bedNum, currentRoomInfo.getBedNum() + "床");
                // Codes "1" to "4" each map to a bed-type label. An empty or unknown code leaves
                // the previous text in place.
                if (!TextUtils.isEmpty(currentRoomInfo.getUpAndDown())) {
                    if (currentRoomInfo.getUpAndDown().equals("1"))
                        setText(bedUpDown, "上铺");
                    else if (currentRoomInfo.getUpAndDown().equals("2"))
                        setText(bedUpDown, "下铺");
                    else if (currentRoomInfo.getUpAndDown().equals("3"))
                        setText(bedUpDown, "单床");
                    else if (currentRoomInfo.getUpAndDown().equals("4"))
                        setText(bedUpDown, "组合床");
                }
            }

            // Status 1 (waiting) shows the requested-room panel and the cancel button, and hides
            // the apply button, the agree panel and the refusal row.
            if (choiceRoomStudent.getApproveStatus() == 1) {
                changeState.setText("等待审批");
                // Colours are ARGB ints with alpha 0xFF, which makes them fully opaque.
                changeState.setTextColor(0xFFF3BE61);
                selectOverLayout.setVisibility(View.VISIBLE);
                changeRoomStateLayout.setVisibility(View.VISIBLE);
                applyChangeRoom.setVisibility(View.GONE);
                changeRoomAgreeStateLayout.setVisibility(View.GONE);
                refuseSelectLayout.setVisibility(View.GONE);
                quxiaoMyHuansu.setVisibility(View.VISIBLE);

                // Only 1 shows and 0 hides the edit button. Any other value leaves its visibility
                // as it was.
                if (choiceRoomStudent.getIfShowAgainSend() == 1) {
                    changeMyChange.setVisibility(View.VISIBLE);
                } else if (choiceRoomStudent.getIfShowAgainSend() == 0) {
                    changeMyChange.setVisibility(View.GONE);
                }
                // The requested room comes from changeRoom, which uses the same bed-type codes as
                // the current room.
                if (changeRoom != null) {
                    setText(changeArea, changeRoom.getAreaName());
                    setText(changePromise, changeRoom.getPremisesName());
                    setText(changeFloor, changeRoom.getFloorNum());
                    setText(changeRoomNum, changeRoom.getRoomNum());
                    setText(changeBedNum, changeRoom.getBedNum() + "床");
                    if (!TextUtils.isEmpty(changeRoom.getUpAndDown())) {
                        if (changeRoom.getUpAndDown().equals("1"))
                            setText(changeBedUpDown, "上铺");
                        else if (changeRoom.getUpAndDown().equals("2"))
                            setText(changeBedUpDown, "下铺");
                        else if (changeRoom.getUpAndDown().equals("3"))
                            setText(changeBedUpDown, "单床");
                        else if (changeRoom.getUpAndDown().equals("4"))
                            setText(changeBedUpDown, "组合床");
                    }
                    setText(changeReason, changeRoom.getReason());
                }


            } else if (choiceRoomStudent.getApproveStatus() == 2) {
                // Status 2 (approved) swaps the request panel for the agree panel. Views not
                // touched here keep the visibility from the layout or an earlier call.
                changeState.setText("审批已通过");
                changeState.setTextColor(0xFF73D260);
                selectOverLayout.setVisibility(View.VISIBLE);
                applyChangeRoom.setVisibility(View.GONE);
                changeRoomStateLayout.setVisibility(View.GONE);
                changeRoomAgreeStateLayout.setVisibility(View.VISIBLE);
            } else if (choiceRoomStudent.getApproveStatus() == 3) {
                // Status 3 (refused) shows the request panel together with the refusal row.
                changeState.setText("审批未通过");
                // The refusal text is replaced only when a reason is present, so an empty reason
                // keeps the earlier text.
                if (!TextUtils.isEmpty(choiceRoomStudent.getNotPassReason()))
                    refuseReason.setText(choiceRoomStudent.getNotPassReason());
                changeState.setTextColor(0xFFE96558);
                selectOverLayout.setVisibility(View.VISIBLE);
                changeRoomStateLayout.setVisibility(View.VISIBLE);
                changeRoomAgreeStateLayout.setVisibility(View.GONE);
                refuseSelectLayout.setVisibility(View.VISIBLE);
                // The cancel button is hidden because a refused request has nothing left to
                // withdraw.
                quxiaoMyHuansu.setVisibility(View.GONE);
                if (changeRoom != null) {
                    setText(changeArea, changeRoom.getAreaName());
                    setText(changePromise, changeRoom.getPremisesName());
                    setText(changeRoomNum, changeRoom.getRoomNum());
                    setText(changeBedNum, changeRoom.getBedNum() + "床");
                    if (!TextUtils.isEmpty(changeRoom.getUpAndDown())) {
                        if (changeRoom.getUpAndDown().equals("1"))
                            setText(changeBedUpDown, "上铺");
                        else if (changeRoom.getUpAndDown().equals("2"))
                            setText(changeBedUpDown, "下铺");
                        else if (changeRoom.getUpAndDown().equals("3"))
                            setText(changeBedUpDown, "单床");
                        else if (changeRoom.getUpAndDown().equals("4"))
                            setText(changeBedUpDown, "组合床");
                    }
                    setText(changeReason, changeRoom.getReason());
                }
            } else {
                // Every other status, including 0, hides the whole result area and offers the
                // apply button.
                selectOverLayout.setVisibility(View.GONE);
                applyChangeRoom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a GET with userId, collegeId and tokenId, and stores the body as noStartBody. The
     * dialog opens automatically only while the stored changeNotice flag reads true.
     */
    private void getTaskNotice() {
        final String url = Config.GET_CHANGE_ROOM_NOTICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(str);
                    // A response is treated as success only when code is 200. A code with a
                    // message is shown as "code : message", and anything else gets a generic retry
                    // toast.
                    if ((jsonObject.has("code")) && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // getJSONObject throws when body is not a JSON object, and that error
                            // ends in the catch below.
                            noStartBody = JSONBuilder.getBuilder().jsonToObject(jsonObject.getJSONObject("body").toString(), NoStartBody.class);
                            if (noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent())) {
                                if( SpUtil.getInstance(ChangeRoomOnline.this).getBoolean("changeNotice")) {

                                    DialogUtil.showChangeRoomDialogWithContext(ChangeRoomOnline.this, noStartBody.getContent(), new DialogUtil.DialogViewClickListener() {
                                        @Override
                                        public void onClick(int which, View view) {
                                            if (which == 2) {
                                                SpUtil.getInstance(ChangeRoomOnline.this).putBoolean("changeNotice", false);
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // This toast covers a 200 response that has no body field.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    // A malformed response only hides the progress indicator and prints the stack
                    // trace. noStartBody keeps its earlier value.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            // A network failure here shows nothing, and the screen works without the notice.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Posts the change request id with the user's credentials. On a 200 response it shows a toast
     * and reloads the record, so setViews redraws the screen with the new status.
     */
    private void cancelApply(String rommId) {
        final String url = Config.GET_CHANGE_CANCEL_APPLY;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("changeRoomId", rommId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(str);
                    if ((jsonObject.has("code")) && jsonObject.optInt("code") == 200) {
                        showCustomToast("撤销成功");
                        // The reload replaces choiceRoomStudent, and that is how the cancel button
                        // and the request panel update.
                        getChoiceRoomStudent();

                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        // Unlike the other requests, this one shows only the message, without the
                        // code.
                        showCustomToast(jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure gets a fixed toast, and the screen keeps its current state.
                showCustomToast("撤销失败");
            }
        });
    }

    /**
     * Shows the progress indicator first. Every outcome afterwards, whether one of the success
     * branches, a JSON error or a network failure, calls stopProcess to hide it again.
     */
    private void getChoiceRoomStudent() {
        showProcess();
        final String url = Config.GET_CHANGE_ROOM_STUDENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(str);
                    if ((jsonObject.has("code")) && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // The record is replaced before setViews runs, because setViews reads
                            // only this field.
                            choiceRoomStudent = JSONBuilder.getBuilder().jsonToObject(jsonObject.getJSONObject("body").toString(), ChangeRoomStudent.class);
                            setViews();


                        } else {

                            // This toast covers a 200 response that has no body. The previous
                            // record and views stay as they were.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // This runs after any of the three branches above, so the indicator is hidden
                    // whichever one applied.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The indicator is hidden before the toast, and the previous record stays shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });


    }

    /**
     * Only forwards to the superclass. Results from ChangeRoomOnlineFirst are not read, and the
     * screen refreshes through onResume instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
