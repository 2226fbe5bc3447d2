/*
 * A form screen that records a student leaving an assigned dormitory bed and submits that record
 * to the server. onCreate reads the student id from the intent and starts two independent GET
 * requests: one fills the student profile views through refreshUI, the other builds the item
 * checklist adapter. The operator fills in amounts, the stay-or-leave choice, the time, the type,
 * the key status and the per-item condition marks. On submit, onClick builds a RetreatRoom, asks
 * for confirmation and passes it to doRetreatRoom, which POSTs it as JSON. State shared across
 * these steps is the loaded student detail, the adapter's item list, givebackKey and studentId.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatItem;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.SuperAlertView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view registered with setOnClickListener(this) is handled by the single onClick below.
 * Toasts, the progress indicator, pickers and dialogs all come from NormalActivity.
 */
public class HandRetreatRoom extends NormalActivity{
    @Bind(R.id.imaBtn_back_applyEquipmentjFragementdFragment)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.bottom_title)
    TextView mBottomTitle;
    // 用户信息
    @Bind(R.id.user_icon)
    CircleImageView mUserIcon;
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
    @Bind(R.id.user_type)
    TextView mUserType;
    @Bind(R.id.user_bed_fee)
    TextView mUserBedFee;

    @Bind(R.id.listView)
    NoScrollListView listView;
    /**
     * Stays null until getDetail receives a non-empty item list. The submit path checks for null
     * and sends the placeholder "无" as item info in that case.
     */
    DeviceAdapter deviceAdapter;

    /**
     * All three amounts are parsed as doubles on submit. An empty field counts as 0.0, and text
     * that does not parse stops the submit with a toast.
     */
    @Bind(R.id.deposit_fee)
    EditText mDepositFee;
    @Bind(R.id.deduct_fee)
    EditText mDeductFee;
    @Bind(R.id.retreat_fee)
    EditText mRetreatFee;

    /**
     * The two check boxes act as a pair. After either one is tapped, onClick leaves exactly one of
     * them checked, and submit turns that choice into goWhere 1 for staying or 2 for leaving
     * school.
     */
    @Bind(R.id.check_stay_room)
    CheckBox mCheckStayRoom;
    @Bind(R.id.check_leave_school)
    CheckBox mCheckLeaveSchool;
    /**
     * Filled by the base class date-time picker. Submit appends ":00" to its text to form goTime,
     * and uses it only when leaving school is chosen.
     */
    @Bind(R.id.leave_school_time)
    TextView mLeaveSchoolTime;
    /**
     * Submit checks this view's text only to confirm that a type was chosen, and parses the view's
     * tag as the integer type code. Whatever fills the text must therefore also set a numeric tag.
     */
    @Bind(R.id.retreat_type)
    TextView mRetreatType;
    @Bind(R.id.retreat_desc)
    EditText mRetreatDesc;

    @Bind(R.id.operator)
    TextView mOperator;
    @Bind(R.id.operator_phone)
    TextView mOperatorPhone;

    @Bind(R.id.commit_retreat)
    TextView mCommitRetreat;

    /**
     * The student detail from getSimpleDetial. It is null until that request succeeds, and both
     * refreshUI and the confirmation message handle null.
     */
    private HandChangeStudentDetial mHandChangeStudentDetial;
    /**
     * Read once from the intent in onCreate. It is sent both as the query parameter of the detail
     * request and as the studentId of the submitted record.
     */
    private String studentId;
    /**
     * Starts at 0 and is changed only by the radio group listener. It picks which confirmation
     * dialog appears and is sent as the givebackKey query parameter.
     */
    private int givebackKey = 0;//是否归还钥匙  0未归还  1归还

    @Bind(R.id.rb_NotReturn)
    RadioButton rbNotReturn;
    @Bind(R.id.rb_Returned)
    RadioButton rbReturned;
    @Bind(R.id.rg_if_return)
    RadioGroup rgIfReturn;

    @Bind(R.id.ll_retreat_type)
    LinearLayout llRetreatType;

    /**
     * The steps must run in this order: the layout before ButterKnife.bind, and bind before
     * initViews, because initViews attaches listeners to the bound fields. A missing or empty
     * studentId closes the screen after a toast, so no request is ever sent without an id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_retreat_room_layout);
        ButterKnife.bind(this);
        initViews();
        studentId = getIntent().getStringExtra("studentId");
        if (!TextUtils.isEmpty(studentId)) {
            // The two requests run asynchronously and may finish in either order. One fills the
            // profile views and the other fills the checklist, so neither depends on the other.
            getSimpleDetial(studentId);
            getDetail();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Makes the activity the click listener for the back button, the two check boxes, the time
     * field, the type field and the submit button. The key radio group gets its own change
     * listener.
     */
    private void initViews() {
        mLeftButton.setOnClickListener(this);
        mCheckStayRoom.setOnClickListener(this);
        mCheckLeaveSchool.setOnClickListener(this);
        mLeaveSchoolTime.setOnClickListener(this);
        mRetreatType.setOnClickListener(this);
        mCommitRetreat.setOnClickListener(this);
        rgIfReturn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the two known button ids change givebackKey. Any other id, such as -1 when
                // the group is cleared, keeps the last value.
                switch (i) {
                    case R.id.rb_not_return:
                        givebackKey = 0;
                        break;
                    case R.id.rb_returned:
                        givebackKey = 1;
                        break;
                }
            }
        });
    }

    /**
     * Copies the student detail into the profile views and the logged-in user into the operator
     * views. Each text field is written only when its value is non-empty, so a view keeps its
     * layout text when the server omits that field. The operator part runs even when no detail has
     * been loaded.
     */
    private void refreshUI() {
        if(mHandChangeStudentDetial != null) {
            if (!TextUtils.isEmpty(mHandChangeStudentDetial.getImageUrl())) {
                Glide.with(this)
                        .load(mHandChangeStudentDetial.getImageUrl())
                        .asBitmap()
                        .into(mUserIcon);
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getFloorNum())) {
                // The title shows the floor number with the 楼 suffix; for example, a floor value
                // of "3" becomes "3楼", while the floor row shows plain "3".
                mTitleTxt.setText(mHandChangeStudentDetial.getFloorNum() + "楼");
                mUserFloor.setText(mHandChangeStudentDetial.getFloorNum());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getName())) {
                mBottomTitle.setText(mHandChangeStudentDetial.getName());
                mUserName.setText(mHandChangeStudentDetial.getName());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getSex())) {
                // A sex code of "0" shows 男. Any other non-empty value, not only "1", shows 女.
                if (mHandChangeStudentDetial.getSex().equals("0"))
                    mUserSex.setText("男");
                else
                    mUserSex.setText("女");
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getStudentNo())) {
                mUserNo.setText(mHandChangeStudentDetial.getStudentNo());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getBirthday())) {
                mUserBirth.setText(mHandChangeStudentDetial.getBirthday());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getGradeName())) {
                mUserGrade.setText(mHandChangeStudentDetial.getGradeName());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getClassName())) {
                mUserClass.setText(mHandChangeStudentDetial.getClassName());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getNativePlace())) {
                mUserPlace.setText(mHandChangeStudentDetial.getNativePlace());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getTypeName())) {
                // Unlike the other fields, the type is not written directly. It is passed to the
                // base class transValue together with two resource arrays and the target view.
                transValue(R.array.student_type, R.array.student_type_code, mUserType, mHandChangeStudentDetial.getTypeName());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getFaculty())) {
                mUserUnit.setText(mHandChangeStudentDetial.getFaculty());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getMajor())) {
                mUserMajor.setText(mHandChangeStudentDetial.getMajor());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getPremisesName())) {
                mUserPremise.setText(mHandChangeStudentDetial.getPremisesName());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getRoomNum())) {
                mUserRoomNo.setText(mHandChangeStudentDetial.getRoomNum());
            }
            if(!TextUtils.isEmpty(mHandChangeStudentDetial.getBedNum())) {
                mUserBed.setText(mHandChangeStudentDetial.getBedNum());
            }

            // Whenever a detail exists, the fee is always written, with no emptiness check,
            // because it is turned into text by appending it to an empty string.
            mUserBedFee.setText(mHandChangeStudentDetial.getFeeScale()+"");
        }
        User user = AppConstants.USERINFO;
        if(user != null){
            if(!TextUtils.isEmpty(user.getNickName())) {
                mOperator.setText(user.getNickName());
            }
            if(!TextUtils.isEmpty(user.getPhone())) {
                mOperatorPhone.setText(user.getPhone());
            }
        }
    }

    /**
     * Runs the base class handler first and then dispatches on the view id. Only the submit case
     * sends anything, and only after the user confirms in a dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            // Tapping either check box sets the other to the opposite state. For example, checking
            // stay clears leave, and unchecking stay checks leave.
            case R.id.check_stay_room: {
                if (mCheckStayRoom.isChecked())
                    mCheckLeaveSchool.setChecked(false);
                else
                    mCheckLeaveSchool.setChecked(true);
            }
            break;
            case R.id.check_leave_school: {
                if (mCheckLeaveSchool.isChecked())
                    mCheckStayRoom.setChecked(false);
                else
                    mCheckStayRoom.setChecked(true);
            }
            break;
            case R.id.leave_school_time:
                // Opens the base class date-time picker for the time field; the format written
                // into the field is decided there.
                showNotClearDateTimeSelecterNormal(mLeaveSchoolTime);
                break;
            case R.id.tv_retreat_type:
                // The nine labels and nine codes are paired by index, so the label at position i
                // submits code i+1. For example, 退学 at index 3 sends code 4.
                showSelectDialog(new String[]{"访学","休学","参军","退学","实习","联培退宿","毕业退宿","转专业","其他"}, new String[]{"1","2","3","4","5","6","7","8","9"}, mRetreatType);
                break;
            case R.id.commit_retreat: {
                // A new record is built on each tap and captured by the dialog listener below, so
                // the values sent are those read at this tap.
                final RetreatRoom retreatRoom = new RetreatRoom();
                retreatRoom.setCollegeId(AppConstants.indexCollegeId);

                // Without a loaded checklist, item info is "无". Otherwise getDeviceInfoList
                // reduces the checklist to the names of the items marked broken.
                if (deviceAdapter != null && deviceAdapter.getList() != null) {
                    retreatRoom.setItemInfo(getDeviceInfoList(deviceAdapter.getList()));
                } else {
                    retreatRoom.setItemInfo("无");
                }

                // All three amounts are parsed inside one try block, and the first invalid one
                // stops the submit before any dialog opens. For example, "12.5" parses to 12.5,
                // but "12,5" shows the amount toast.
                try {
                if (!TextUtils.isEmpty(mDepositFee.getText())) {
                    retreatRoom.setDeposit(Double.valueOf(mDepositFee.getText().toString()));
                } else {
                    retreatRoom.setDeposit(0.0);
                }

                if (!TextUtils.isEmpty(mDeductFee.getText())) {
                    retreatRoom.setDeduct(Double.valueOf(mDeductFee.getText().toString()));
                } else {
                    retreatRoom.setDeduct(0.0);
                }

                if (!TextUtils.isEmpty(mRetreatFee.getText())) {
                    retreatRoom.setActualRefund(Double.valueOf(mRetreatFee.getText().toString()));
                } else {
                    retreatRoom.setActualRefund(0.0);
                }
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的金额");
                    return;
                }

                // Stay takes priority if both boxes are checked. If neither is checked, goWhere
                // and goTime are not set at all. Choosing leave with an empty time field also
                // leaves goTime unset.
                if (mCheckStayRoom.isChecked()) {
                    retreatRoom.setGoWhere(1);
                    retreatRoom.setGoTime("");
                } else if (mCheckLeaveSchool.isChecked()) {
                    retreatRoom.setGoWhere(2);
                    if (!TextUtils.isEmpty(mLeaveSchoolTime.getText())) {
                        retreatRoom.setGoTime(mLeaveSchoolTime.getText().toString() + ":00");
                    }
                }
                // A type is required: with no label chosen, the submit stops here with a toast.
                // The remark is set only on this path and defaults to "无" when the description is
                // empty.
                if (!TextUtils.isEmpty(mRetreatType.getText())) {
                    retreatRoom.setRetreatType(Integer.parseInt(mRetreatType.getTag().toString()));
                    if (!TextUtils.isEmpty(mRetreatDesc.getText())) {
                        retreatRoom.setRemark(mRetreatDesc.getText().toString());
                    } else {
                        retreatRoom.setRemark("无");
                    }
                } else {
                    showCustomToast("请选择退宿类型");
                    return;
                }
                // The creator id and name are copied from the logged-in user only when each is
                // present; otherwise those record fields stay unset.
                if (AppConstants.USERINFO != null) {
                    if (!TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
                        retreatRoom.setCreateUser(AppConstants.USERINFO.getId());
                    }
                    if (!TextUtils.isEmpty(AppConstants.USERINFO.getNickName())) {
                        retreatRoom.setCreateUserName(AppConstants.USERINFO.getNickName());
                    }
                }
                retreatRoom.setStudentId(studentId);
                // If the key was not returned, a stronger warning dialog is shown; otherwise a
                // plain confirmation. In both dialogs position 0 cancels and only position 1
                // submits. Both messages read the student's name from the loaded detail, and use
                // an empty name when that detail has not arrived.
                String studentName = mHandChangeStudentDetial != null ? mHandChangeStudentDetial.getName() : "";
                if (givebackKey == 0) {
                    new SuperAlertView("退宿确认", studentName + "未归还钥匙，是否确认未归还钥匙的退宿操作？", null, new String[]{"取消", "未归还钥匙退宿"}, null,
                            this, SuperAlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    break;
                                case 1: {
                                    doRetreatRoom(retreatRoom);
                                }
                                break;
                            }
                        }
                    }).show();
                    } else {
                    AlertView mAlertView = new AlertView("退宿确认", "是否确认对 " + studentName + " 进行退宿操作", null, new String[]{"取消", "确定"}, null,
                            this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    break;
                                case 1: {
                                    doRetreatRoom(retreatRoom);
                                }
                                break;
                            }
                        }
                    });
                    mAlertView.show();
                }
            }
            break;
        }
    }

    /**
     * 获取学生住宿详情
     *
     * @param studentId 学生id
     */

    private void getSimpleDetial(String studentId) {
        // GETs the detail using the token user id, token id and student id. On code 200 with a
        // body, apartmentStudentDetail, when present, replaces the cached detail. refreshUI runs
        // either way, so a body without that key redraws whatever detail was already held. For
        // other codes, the server's code and message are shown when both exist. The progress
        // indicator is stopped after handling, on a JSON parse error and on transport failure.
        showProcess();
        String url = Config.GET_HAND_ONLINE_CHANGE_ROOM_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId",studentId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(json);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONObject o = obj.getJSONObject("body");
                                    if (o.has("apartmentStudentDetail")) {
                                        mHandChangeStudentDetial = JSONBuilder.getBuilder().jsonToObject(o.getString("apartmentStudentDetail"), HandChangeStudentDetial.class);
                                    }
                                    refreshUI();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (obj.has("code") && obj.has("message")) {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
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
     * Requests a bed's detail by bed id but only reports problems. On code 200 the body is never
     * read, and a missing body shows the no-more-data toast.
     */
    private void getEmptyDetial(String bedId) {
        showProcess();
        String url = Config.GET_HAND_ONLINE_CHANGE_ROOM_BED_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId",bedId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(json);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if (!obj.has("body")) {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (obj.has("code") && obj.has("message")) {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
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
     * Loads the item checklist for the current college. This request shows no progress indicator
     * and shows nothing on failure, bad JSON or an empty list; in those cases deviceAdapter stays
     * null. A non-empty list replaces the adapter, so calling this again would discard any marks
     * already made.
     */
    private void getDetail() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_APPLY_EQUIP_ITEM_DATA, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String s = responseInfo.result;
                            JSONObject obj = new JSONObject(s);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                // getJSONArray throws when body is missing or is not an array,
                                // which ends this handler without any message.
                                JSONArray array=obj.getJSONArray("body");
                                List<RetreatItem> list=JSONBuilder.getBuilder().jsonToObjects(array.toString(),RetreatItem.class);
                                if (list!=null&&list.size()>0){
                                    deviceAdapter = new DeviceAdapter(list);
                                    listView.setAdapter(deviceAdapter);
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * POSTs the record as a UTF-8 JSON body, with the user id, token id and givebackKey as query
     * parameters. The user id here comes from the logged-in user, whereas the GET requests take it
     * from the token info.
     */
    private void doRetreatRoom(RetreatRoom bean) {
        showProcess();
        String url = Config.POST_SUBMIT_RETREAT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("givebackKey", givebackKey+"");
        params.setHeader("Content-Type", "application/json");
        try {
            // Every Java platform must support UTF-8, so this catch is not expected to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try{
                            stopProcess();
                            String s=responseInfo.result.toString();
                            JSONObject obj=new JSONObject(s);
                            // An exceptionInfo object in the reply takes priority over code. Its
                            // code and message are shown, and no success dialog appears.
                            if (obj.has("exceptionInfo")){
                                JSONObject exceptionInfo=obj.getJSONObject("exceptionInfo");
                                showCustomToast(exceptionInfo.optInt("code") + " " + exceptionInfo.optString("message"));
                            }else {
                                if (obj.has("code") && obj.optInt("code") == 200) {
                                    // The screen stays open until the button of this success
                                    // dialog is pressed, which finishes the activity.
                                    SimpleDialog(HandRetreatRoom.this.context,"提示","退宿成功!", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    });
                                } else {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                }
                            }
                        }catch (JSONException e){
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String s) {
                        stopProcess();
                        showCustomToast("退宿失败");
                    }
                });
    }

    /**
     * Joins the names of the items whose broken box is ticked (isGood 1), each followed by a
     * comma, and returns "无" when there are none. For example, items A (0), B (1) and C (1) give
     * "B,C,". Values other than 0 and 1 are skipped, just like 0.
     */
    private String getDeviceInfoList(List<RetreatItem> list) {
        StringBuffer sb = new StringBuffer();
        for (RetreatItem data : list) {
            if (data.getIsGood() == 0) {
                continue;
            }
            if (data.getIsGood() == 1) {
                sb.append(data.getName() + ",");
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return "无";
        }
        return sb.toString();
    }

    /**
     * Shows one row per checklist item, with its name and two check boxes, and edits the items in
     * place. The list passed in is stored as is, so getDeviceInfoList later reads the same objects
     * that now carry the user's marks.
     */
    class DeviceAdapter extends BaseAdapter {
        List<RetreatItem> items;

        public DeviceAdapter(List<RetreatItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        public List<RetreatItem> getList() {
            return items;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycles row views through a holder stored as the row's tag. Because a holder moves
         * between positions, each box's tag is reset to the current position on every bind, and
         * the click listeners read the tag back rather than capturing i.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHoler viewHoler = null;
            View v;
            if (view == null) {
                viewHoler = new ViewHoler();
                // Inflating with a null parent means the inflater does not apply the row root's
                // layout params.
                v = LayoutInflater.from(context).inflate(R.layout.retreat_item, null);
                viewHoler.sort_tv = (TextView) v.findViewById(R.id.sort_tv);
                viewHoler.goodBox = (CheckBox) v.findViewById(R.id.good_box);
                viewHoler.brokenBox = (CheckBox) v.findViewById(R.id.broken_box);
                v.setTag(viewHoler);
            } else {
                v = view;
                viewHoler = (ViewHoler) v.getTag();
            }
            RetreatItem data = items.get(i);
            viewHoler.sort_tv.setText(data.getName());
            // Both boxes mirror a single value: 0 ticks the good box, 1 ticks the broken box, and
            // any other value leaves both clear.
            viewHoler.goodBox.setChecked(data.getIsGood() == 0);
            viewHoler.brokenBox.setChecked(data.getIsGood() == 1);
            viewHoler.goodBox.setTag(i);
            viewHoler.brokenBox.setTag(i);
            final ViewHoler finalViewHoler = viewHoler;
            viewHoler.goodBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) finalViewHoler.goodBox.getTag();
                    RetreatItem data = items.get(position);
                    // Ticking good sets 0 and unticking it sets 1, so the redraw from
                    // notifyDataSetChanged always ticks the other box. For example, unticking good
                    // on an item at 0 moves it to 1, and the broken box then shows ticked.
                    if (finalViewHoler.goodBox.isChecked()) {
                        data.setIsGood(0);
                    } else {
                        data.setIsGood(1);
                    }
                    notifyDataSetChanged();
                }
            });
            viewHoler.brokenBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) finalViewHoler.brokenBox.getTag();
                    RetreatItem data = items.get(position);
                    // The mirror of the good box: ticking broken sets 1, and unticking it sets 0.
                    if (finalViewHoler.brokenBox.isChecked()) {
                        data.setIsGood(1);
                    } else {
                        data.setIsGood(0);
                    }
                    notifyDataSetChanged();
                }
            });
            return v;
        }

        /**
         * Caches the three child views of a row, so recycled rows skip the findViewById lookups.
         */
        class ViewHoler {
            public TextView sort_tv;
            public CheckBox goodBox;
            public CheckBox brokenBox;
        }
    }
}
