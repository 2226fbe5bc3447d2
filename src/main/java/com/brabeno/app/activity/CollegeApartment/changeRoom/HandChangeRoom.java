/*
 * Shows one student's apartment details, lets the user pick another bed (occupied or empty), and
 * submits a room change. onCreate reads the student id from the intent and fetches that student's
 * detail and change count into the top card. The select button starts FastChangeRoomActivity with
 * request code 10000. onActivityResult keeps the returned BedList and loads either the occupant's
 * detail or the empty bed's detail into its own card. The run button posts a ChangeRoom built from
 * the student id, chosen bed id, current user id and remark, and the activity closes when the
 * server replies with code 200.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.BedDetail;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoom;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HandChangeRoom extends NormalActivity {

    /**
     * Fields bound by ButterKnife cannot be private, because the generated binder assigns them
     * directly. They hold views only after ButterKnife.bind in onCreate.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.bottom_title)
    TextView mBottomTitle;
    @Bind(R.id.right_text)
    TextView mRightText;
    /**
     * The user_* views show the student being moved. Only refreshUI fills them, from
     * mHandChangeStudentDetial.
     */
    @Bind(R.id.user_icon)
    ImageView mUserIcon;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_sex)
    TextView mUserSex;
    @Bind(R.id.user_no)
    TextView mUserNo;
    @Bind(R.id.user_birth)
    TextView mUserBirth;
    @Bind(R.id.user_grade)
    TextView mUserGrade;
    @Bind(R.id.user_class)
    TextView mUserClass;
    @Bind(R.id.user_unit)
    TextView mUserUnit;
    @Bind(R.id.user_major)
    TextView mUserMajor;
    @Bind(R.id.user_premise)
    TextView mUserPremise;
    @Bind(R.id.user_floor)
    TextView mUserFloor;
    @Bind(R.id.user_room_no)
    TextView mUserRoomNo;
    @Bind(R.id.user_bed)
    TextView mUserBed;
    @Bind(R.id.user_place)
    TextView mUserPlace;
    @Bind(R.id.user_bed_fee)
    TextView mUserBedFee;
    /**
     * The change_* views show the occupant of the chosen bed. Only refreshSelectUI fills them.
     */
    @Bind(R.id.change_icon)
    ImageView mChangeIcon;
    @Bind(R.id.change_name)
    TextView mChangeName;
    @Bind(R.id.change_sex)
    TextView mChangeSex;
    @Bind(R.id.change_no)
    TextView mChangeNo;
    @Bind(R.id.change_birth)
    TextView mChangeBirth;
    @Bind(R.id.change_grade)
    TextView mChangeGrade;
    @Bind(R.id.change_class)
    TextView mChangeClass;
    @Bind(R.id.change_unit)
    TextView mChangeUnit;
    @Bind(R.id.change_major)
    TextView mChangeMajor;
    @Bind(R.id.change_premise)
    TextView mChangePremise;
    @Bind(R.id.change_floor)
    TextView mChangeFloor;
    @Bind(R.id.change_room_no)
    TextView mChangeRoomNo;
    @Bind(R.id.change_bed)
    TextView mChangeBed;
    @Bind(R.id.change_place)
    TextView mChangePlace;
    @Bind(R.id.change_bed_fee)
    TextView mChangeBedFee;
    @Bind(R.id.change_thing_layout)
    CardView mChangeThingLayout;
    /**
     * The empty_* views show a chosen bed that has no occupant. Only refreshSelectEmptyUI fills
     * them.
     */
    @Bind(R.id.empty_premise)
    TextView mEmptyPremise;
    @Bind(R.id.empty_floor)
    TextView mEmptyFloor;
    @Bind(R.id.empty_room_no)
    TextView mEmptyRoomNo;
    @Bind(R.id.empty_bed)
    TextView mEmptyBed;
    @Bind(R.id.empty_bed_fee)
    TextView mEmptyBedFee;
    @Bind(R.id.change_thing_empty_layout)
    CardView mChangeThingEmptyLayout;
    /**
     * Tapping this opens the bed chooser, whose result arrives in onActivityResult.
     */
    @Bind(R.id.select_object)
    TextView mSelectObject;
    @Bind(R.id.accept_name)
    TextView mAcceptName;
    /**
     * When not empty, its text becomes the remark of the submitted change.
     */
    @Bind(R.id.desc_et)
    EditText mDescEt;
    @Bind(R.id.run_change)
    TextView mRunChange;
    /**
     * Made visible once either kind of target has loaded. No code in this class hides it again.
     */
    @Bind(R.id.accept_layout)
    CardView mAcceptLayout;

    /**
     * Id of the student being moved, read from the "studentId" intent extra. It is sent with the
     * first fetch and the change submission, and passed on to the record screen.
     */
    private String studentId;
    /**
     * Number of earlier changes reported by the server. It stays 0 until a type 0 fetch returns
     * it, and while it is 0 the record screen cannot be opened.
     */
    private int changeCount = 0;

    /**
     * Detail of the student being moved, set by a type 0 fetch.
     */
    private HandChangeStudentDetial mHandChangeStudentDetial;
    /**
     * Detail of the chosen bed's occupant, set by a type 1 fetch. Choosing an empty bed later does
     * not clear it.
     */
    private HandChangeStudentDetial mSelectHandChangeStudentDetial;
    /**
     * Detail of a chosen bed with no occupant, set by getEmptyDetial.
     */
    private BedDetail mBedDetail;
    /**
     * Last non-null bed returned by the chooser. Its id becomes the afterBedId of the submitted
     * change.
     */
    private BedList mBedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_change_room_layout);
        ButterKnife.bind(this);
        initViews();
        studentId = getIntent().getStringExtra("studentId");
        // Without a student id nothing is fetched: the cards keep their layout content and
        // changeCount stays 0.
        if (!TextUtils.isEmpty(studentId)) getSimpleDetial(0, studentId);
    }

    /**
     * Routes the four clickable views to this activity's onClick, which tells them apart by object
     * identity.
     */
    private void initViews() {
        mLeftButton.setOnClickListener(this);
        mSelectObject.setOnClickListener(this);
        mRunChange.setOnClickListener(this);
        mRightText.setOnClickListener(this);
    }

    /**
     * Copies mHandChangeStudentDetial into the title, bottom title and user_* views. Each text is
     * written only when non-empty, so a missing value leaves the earlier text in place.
     */
    private void refreshUI() {
        // With a count of 3 the label reads the record text followed by "(3)". With 0 the count is
        // left off.
        if (changeCount != 0) {
            mRightText.setText("调换记录(" + changeCount + ")");
        } else {
            mRightText.setText("调换记录");
        }
        if (mHandChangeStudentDetial != null) {
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getImageUrl())) {
                Glide.with(this).load(mHandChangeStudentDetial.getImageUrl()).asBitmap().into(mUserIcon);
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getFloorNum())) {
                // The title shows the floor number with a suffix appended, while the floor field
                // shows the bare number.
                mTitleTxt.setText(mHandChangeStudentDetial.getFloorNum() + "楼");
                mUserFloor.setText(mHandChangeStudentDetial.getFloorNum());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getName())) {
                mBottomTitle.setText(mHandChangeStudentDetial.getName());
                mUserName.setText(mHandChangeStudentDetial.getName());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getSex())) {
                // A sex of "0" selects the male label. Any other non-empty value selects the
                // female label.
                if (mHandChangeStudentDetial.getSex().equals("0")) mUserSex.setText("男");
                else mUserSex.setText("女");
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getStudentNo())) {
                mUserNo.setText(mHandChangeStudentDetial.getStudentNo());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getBirthday())) {
                mUserBirth.setText(mHandChangeStudentDetial.getBirthday());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getGradeName())) {
                mUserGrade.setText(mHandChangeStudentDetial.getGradeName());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getClassName())) {
                mUserClass.setText(mHandChangeStudentDetial.getClassName());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getNativePlace())) {
                mUserPlace.setText(mHandChangeStudentDetial.getNativePlace());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getFaculty())) {
                mUserUnit.setText(mHandChangeStudentDetial.getFaculty());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getMajor())) {
                mUserMajor.setText(mHandChangeStudentDetial.getMajor());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getPremisesName())) {
                mUserPremise.setText(mHandChangeStudentDetial.getPremisesName());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getRoomNum())) {
                mUserRoomNo.setText(mHandChangeStudentDetial.getRoomNum());
            }
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getBedNum())) {
                mUserBed.setText(mHandChangeStudentDetial.getBedNum());
            }
            // The fee is written without an emptiness check, turned into text by string
            // concatenation.
            mUserBedFee.setText("" + mHandChangeStudentDetial.getFeeScale());
        }
        // The accepting person's name comes from the logged-in user's nickname, not from the
        // fetched detail. It is written even when no detail has loaded.
        User user = AppConstants.USERINFO;
        if (user != null && !TextUtils.isEmpty(user.getNickName())) {
            mAcceptName.setText(user.getNickName());
        }
    }

    /**
     * Called after a type 1 fetch. It shows the occupied-bed and accept cards, hides the empty-bed
     * card, and fills the change_* views with the same non-empty checks and sex rule as refreshUI.
     */
    private void refreshSelectUI() {
        if (mSelectHandChangeStudentDetial != null) {
            mChangeThingLayout.setVisibility(View.VISIBLE);
            mAcceptLayout.setVisibility(View.VISIBLE);
            mChangeThingEmptyLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getImageUrl())) {
                Glide.with(this).load(mSelectHandChangeStudentDetial.getImageUrl()).asBitmap().into(mChangeIcon);
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getFloorNum())) {
                mChangeFloor.setText(mSelectHandChangeStudentDetial.getFloorNum());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getName())) {
                mChangeName.setText(mSelectHandChangeStudentDetial.getName());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getSex())) {
                if (mSelectHandChangeStudentDetial.getSex().equals("0")) mChangeSex.setText("男");
                else mChangeSex.setText("女");
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getStudentNo())) {
                mChangeNo.setText(mSelectHandChangeStudentDetial.getStudentNo());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getBirthday())) {
                mChangeBirth.setText(mSelectHandChangeStudentDetial.getBirthday());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getGradeName())) {
                mChangeGrade.setText(mSelectHandChangeStudentDetial.getGradeName());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getClassName())) {
                mChangeClass.setText(mSelectHandChangeStudentDetial.getClassName());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getNativePlace())) {
                mChangePlace.setText(mSelectHandChangeStudentDetial.getNativePlace());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getFaculty())) {
                mChangeUnit.setText(mSelectHandChangeStudentDetial.getFaculty());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getMajor())) {
                mChangeMajor.setText(mSelectHandChangeStudentDetial.getMajor());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getPremisesName())) {
                mChangePremise.setText(mSelectHandChangeStudentDetial.getPremisesName());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getRoomNum())) {
                mChangeRoomNo.setText(mSelectHandChangeStudentDetial.getRoomNum());
            }
            if (!TextUtils.isEmpty(mSelectHandChangeStudentDetial.getBedNum())) {
                mChangeBed.setText(mSelectHandChangeStudentDetial.getBedNum());
            }
            mChangeBedFee.setText("" + mSelectHandChangeStudentDetial.getFeeScale());
        } else {
            // With no occupant detail, only the occupied-bed card is hidden. The empty-bed and
            // accept cards keep their current visibility.
            mChangeThingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of refreshSelectUI for a bed with no occupant. It shows the accept and empty-bed
     * cards, hides the occupied-bed card, and fills the five empty_* views.
     */
    private void refreshSelectEmptyUI() {
        if (mBedDetail != null) {
            mAcceptLayout.setVisibility(View.VISIBLE);
            mChangeThingEmptyLayout.setVisibility(View.VISIBLE);
            mChangeThingLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mBedDetail.getPremisesName())) {
                mEmptyPremise.setText(mBedDetail.getPremisesName());
            }
            if (!TextUtils.isEmpty(mBedDetail.getFloorNum())) {
                mEmptyFloor.setText(mBedDetail.getFloorNum());
            }
            if (!TextUtils.isEmpty(mBedDetail.getRoomNum())) {
                mEmptyRoomNo.setText(mBedDetail.getRoomNum());
            }
            if (!TextUtils.isEmpty(mBedDetail.getBedNum())) {
                mEmptyBed.setText(mBedDetail.getBedNum());
            }
            mEmptyBedFee.setText("" + mBedDetail.getFeeScale());
        } else {
            // With no bed detail, only the empty-bed card is hidden.
            mChangeThingEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. The branches below then compare the clicked view
        // against the four registered views.
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        } else if (v == mSelectObject) {
            // Request code 10000 must match the check in onActivityResult, or the chosen bed is
            // ignored.
            startActivityForResult(new Intent(context, FastChangeRoomActivity.class), 10000);
        } else if (v == mRunChange) {
            ChangeRoom changeRoom = new ChangeRoom();
            // If no bed has been chosen, afterBedId is left unset and the request is still sent.
            if (mBedList != null && !TextUtils.isEmpty(mBedList.getId()))
                changeRoom.setAfterBedId(mBedList.getId());
            changeRoom.setStudentId(studentId);
            // The creator is the logged-in user's id from AppConstants.USERINFO.
            changeRoom.setCreateUser(AppConstants.USERINFO.getId());
            // A blank description is left out of the request rather than sent as an empty remark.
            if (!TextUtils.isEmpty(mDescEt.getText())) {
                changeRoom.setRemark(mDescEt.getText().toString());
            }
            saveChangeRoom(changeRoom);
        } else if (v == mRightText) {
            // The record screen opens only when the reported count is non-zero. Otherwise a toast
            // says there are no records.
            if (changeCount == 0) {
                showCustomToast("暂无调换记录");
            } else {
                Intent intent = new Intent(this, ChangeRoomRecord.class);
                intent.putExtra("studentId", studentId);
                // The student's name is passed only when the bottom title has text.
                if (!TextUtils.isEmpty(mBottomTitle.getText())) {
                    intent.putExtra("name", mBottomTitle.getText().toString());
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Fetches a student's detail with a GET that carries the session's user and token ids. Type 0
     * stores the change count and the student being moved, then calls refreshUI. Type 1 stores the
     * chosen bed's occupant, then calls refreshSelectUI. Any other type parses the reply but
     * stores nothing.
     */
    private void getSimpleDetial(final int type, String studentId) {
        showProcess();
        String URL = Config.GET_HAND_ONLINE_CHANGE_ROOM_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, URL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String responseStr = responseInfo.result.toString();
                    JSONObject json = new JSONObject(responseStr);
                    // Only code 200 counts as success. A success reply without "body" shows a
                    // no-more-data toast instead of refreshing.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            if (type == 0) {
                                JSONObject body = json.getJSONObject("body");
                                // changeCount is overwritten only when the key is present. A reply
                                // without it keeps the earlier count.
                                if (body.has("changeCount")) {
                                    changeCount = body.getInt("changeCount");
                                }
                                // The detail follows the same rule: without the key the previous
                                // object stays, and the refresh shows it again.
                                if (body.has("apartmentStudentDetail")) {
                                    mHandChangeStudentDetial = JSONBuilder.getBuilder().jsonToObject(body.getString("apartmentStudentDetail"), HandChangeStudentDetial.class);
                                }
                                refreshUI();
                            } else if (type == 1) {
                                JSONObject body = json.getJSONObject("body");
                                if (body.has("apartmentStudentDetail")) {
                                    mSelectHandChangeStudentDetial = JSONBuilder.getBuilder().jsonToObject(body.getString("apartmentStudentDetail"), HandChangeStudentDetial.class);
                                }
                                refreshSelectUI();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress indicator is stopped after every handled reply. The catch below
                    // stops it for malformed JSON too.
                    stopProcess();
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
    }

    /**
     * Fetches the detail of a bed with no occupant, by bed id. It stores the reply body as
     * mBedDetail and then calls refreshSelectEmptyUI. Reply handling mirrors getSimpleDetial.
     */
    private void getEmptyDetial(String bedId) {
        showProcess();
        String URL = Config.GET_HAND_ONLINE_CHANGE_ROOM_BED_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", bedId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, URL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String responseStr = responseInfo.result.toString();
                    JSONObject json = new JSONObject(responseStr);
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            // Unlike the student fetch, the whole body is the bean rather than a
                            // nested key.
                            mBedDetail = JSONBuilder.getBuilder().jsonToObject(json.getString("body"), BedDetail.class);
                            refreshSelectEmptyUI();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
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
    }

    /**
     * Sends the change as a JSON POST body. The session ids and the current college id go in the
     * query string.
     */
    private void saveChangeRoom(ChangeRoom changeRoom) {
        showProcess();
        String URL = Config.POST_SAVE_CHANGE_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The JSON content type tells the server how to read the body set below.
        params.setHeader("Content-Type", "application/json");

        try {
            // UTF-8 is supported on every Java platform, so the catch only satisfies the checked
            // exception declared by the StringEntity constructor.
            String json = JSONBuilder.getBuilder().toJson(changeRoom);
            params.setBodyEntity(new StringEntity(json, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String responseStr = responseInfo.result.toString();
                    JSONObject json = new JSONObject(responseStr);
                    // On code 200 the activity closes right after the success toast. stopProcess
                    // below still runs.
                    if (json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("操作成功");
                        finish();
                    } else if (json.has("message")) {
                        showCustomToast(json.optString("message"));
                    } else {
                        showCustomToast("操作失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });
    }

    /**
     * Acts only on the chooser's reply: request code 10000 with RESULT_OK. A cancelled chooser
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            // The chosen bed arrives as a Serializable BedList under the "bed" extra.
            BedList bedList = (BedList) data.getSerializableExtra("bed");
            // A null bed keeps the previous choice, so a later submit still uses the earlier bed
            // id.
            if (bedList != null)
                mBedList = bedList;
            // A bed with a student loads that student's detail as type 1. A bed without one loads
            // the bed detail by its own id.
            if (bedList != null && bedList.getBedStudent() != null) {
                getSimpleDetial(1, bedList.getBedStudent().getStudentId());
            } else if (bedList != null) {
                getEmptyDetial(bedList.getId());
            }
        }
    }
}
