/*
 * Shows the bed the student picked for a room change and submits the change request with a written
 * reason. onCreate reads the chosen area, floor, room and bed from the launching intent, and
 * initViews fills the labels and builds a premises-floor-room-bed path from them. onClick does one
 * of three things: it closes the screen with result 1103 (back arrow, reselect), it toggles which
 * payment indicator is visible, or, once a reason has been typed, it posts a ChangeRoomChoice to
 * the server through saveSelcetBed. A reply with code 200 sets result 1102 and finishes the
 * screen; any other reply only shows a toast and leaves the screen open.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomChoice;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomGoodsActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends NormalActivity, whose showProcess, stopProcess, showCustomToast, CustomDialog, context,
 * dialog, okButton and cancelButton are used below without being declared here.
 */
public class ChangeRoomRequestThing extends NormalActivity{

    /**
     * Fields are package-private rather than private so the binder in this package can assign
     * them.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.area_premise)
    TextView areaPremise;
    @Bind(R.id.air_img)
    TextView airImg;
    @Bind(R.id.floor_num)
    TextView floorNum;
    @Bind(R.id.room_num)
    TextView roomNum;
    @Bind(R.id.bed_num)
    TextView bedNum;
    @Bind(R.id.current_bed_num)
    TextView currentBedNum;
    @Bind(R.id.bed_has_person)
    TextView bedHasPerson;
    @Bind(R.id.fee_danwei)
    TextView feeDanwei;
    @Bind(R.id.chong_fee)
    TextView chongFee;
    @Bind(R.id.pay_fee)
    TextView payFee;
    @Bind(R.id.weixin_icon)
    ImageView weixinIcon;
    @Bind(R.id.chongzhi_weixin_state)
    TextView chongzhiWeixinState;
    @Bind(R.id.zhifubao_icon)
    ImageView zhifubaoIcon;
    @Bind(R.id.chongzhi_zhifubao_state)
    TextView chongzhiZhifubaoState;
    @Bind(R.id.reselect_room)
    TextView reselectRoom;
    @Bind(R.id.request_pay)
    TextView requestPay;
    @Bind(R.id.chongzhi_weixin_state_layout)
    RelativeLayout chongzhiWeixinStateLayout;
    @Bind(R.id.chongzhi_zhifubao_state_layout)
    RelativeLayout chongzhiZhifubaoStateLayout;
    @Bind(R.id.select_room_layout)
    LinearLayout selectRoomLayout;
    @Bind(R.id.air_pay_layout)
    LinearLayout airPayLayout;
    @Bind(R.id.change_room_reason)
    EditText changeRoomReason;
    /**
     * The fields below are filled once in onCreate from intent extras and are not reassigned
     * afterwards.
     */
    private String collegeId;
    private String premisesId;
    /**
     * -1 when the launching intent has no such extra.
     */
    private int ifOpenReserveGoods;
    private Room oldSelectRoom;
    private Room selectRoom;
    private BedList oldSelectBed;
    private BedList selectBed;
    private String orderId;
    /**
     * Only its floor number is read, for the floor label and the path.
     */
    private CanChoiceFloorAndBedCount canChoiceFloor;
    private String areaPremisesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_request_thing_layout);
        // Binding must come after setContentView because the lookups search the layout that was
        // just inflated.
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        premisesId = getIntent().getStringExtra("premisesId");
        areaPremisesName = getIntent().getStringExtra("areaPremisesName");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods",-1);
        // Serializable extras are cast straight to their types; a missing extra gives null, and
        // initViews handles null for each of them.
        selectRoom = (Room) getIntent().getSerializableExtra("selectRoom");
        oldSelectRoom = (Room) getIntent().getSerializableExtra("oldSelectRoom");
        selectBed = (BedList) getIntent().getSerializableExtra("selectBed");
        oldSelectBed = (BedList) getIntent().getSerializableExtra("oldSelectBed");
        canChoiceFloor = (CanChoiceFloorAndBedCount) getIntent().getSerializableExtra("canChoiceFloor");
        orderId = getIntent().getStringExtra("orderId");
        // Runs after every extra has been read, since all the labels depend on those values.
        initViews();
    }

    /**
     * Each present part is appended after a dash, so area "A", floor "3", room "301" and bed "2"
     * give "A-3-301-2". A missing area makes the path start with a dash, as in "-3-301-2", and an
     * empty builder clears the label.
     */
    private void initViews() {
        // Full bed path shown as premises-floor-room-bed
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(areaPremisesName)) {
            areaPremise.setText(areaPremisesName);
            builder.append(areaPremisesName);
        }else {
            areaPremise.setText("");
        }
        if (canChoiceFloor != null && !TextUtils.isEmpty(canChoiceFloor.getFloorNum())) {
            String floorNumStr = canChoiceFloor.getFloorNum();
            floorNum.setText(floorNumStr);
            builder.append("-").append(floorNumStr);
        }else {
            floorNum.setText("");
        }
        if (selectRoom != null && !TextUtils.isEmpty(selectRoom.getRoomNum())) {
            String selectRoomNum = selectRoom.getRoomNum();
            roomNum.setText(selectRoomNum);
            builder.append("-").append(selectRoomNum);
            // getIfAir 1 shows the air marker and any other value hides it; with no room number
            // the marker keeps its layout visibility.
            if (selectRoom.getIfAir() == 1){
                airImg.setVisibility(View.VISIBLE);
            }else {
                airImg.setVisibility(View.GONE);
            }
        }else {
            roomNum.setText("");
        }
        String selectBedNum = "";
        if (selectBed != null && !TextUtils.isEmpty(selectBed.getBedNum())) {
            selectBedNum = selectBed.getBedNum();
            builder.append("-").append(selectBedNum);
        }
        // The bunk-type suffix goes only on the bed label, not on the path, and only codes 1 to 4
        // add one. Bed "2" with code 1 shows "2-上铺", while an empty bed number with code 1 shows
        // "-上铺".
        if (selectBed != null) {
            if (selectBed.getUpAndDown() == 1) {
                selectBedNum = selectBedNum+"-上铺";
            }else if (selectBed.getUpAndDown() == 2) {
                selectBedNum = selectBedNum+"-下铺";
            }else if (selectBed.getUpAndDown() == 3) {
                selectBedNum = selectBedNum+"-单床";
            }else if (selectBed.getUpAndDown() == 4) {
                selectBedNum = selectBedNum+"-组合床";
            }
        }
        // An occupied bed (getIfAlreadyUse 1) shows its student's name, and the label keeps its
        // layout text if the student or name is missing. A null bed or any other value shows "无".
        if (selectBed != null && selectBed.getIfAlreadyUse() == 1) {
            if (selectBed.getBedStudent() != null) {
                OrganStudentBean organStudentBean = selectBed.getBedStudent().getOrganStudentBean();
                if (organStudentBean != null && !TextUtils.isEmpty(organStudentBean.getName())) {
                    bedHasPerson.setText(organStudentBean.getName());
                }
            }
        }else {
            bedHasPerson.setText("无");
        }
        if (!TextUtils.isEmpty(selectBedNum)) {
            bedNum.setText(selectBedNum);
        }else {
            bedNum.setText("");
        }
        if (!TextUtils.isEmpty(builder)) {
            currentBedNum.setText(builder.toString());
        }else {
            currentBedNum.setText("");
        }
        // The payment section stays hidden and the action button reads as a confirm; request_pay
        // submits the choice without any payment step.
        airPayLayout.setVisibility(View.GONE);
        requestPay.setText("确认选择");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up and consumed, while other keys return false without calling
        // super.onKeyUp.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return isCosumenBackKey();
        }
        return false;
    }

    private boolean isCosumenBackKey() {
        // 1103 is the result set on every exit that does not submit: this back key, the back arrow
        // and reselect.
        setResult(1103);
        finish();
        return true;
    }

    @Override
    @OnClick({R.id.left_button, R.id.chongzhi_weixin_state_layout, R.id.chongzhi_zhifubao_state_layout, R.id.reselect_room, R.id.request_pay})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                setResult(1103);
                finish();
                break;
            // The two payment rows exclude each other: tapping one shows its state marker and
            // hides the other's.
            case R.id.chongzhi_weixin_state_layout:
                chongzhiZhifubaoState.setVisibility(View.GONE);
                chongzhiWeixinState.setVisibility(View.VISIBLE);
                break;
            case R.id.chongzhi_zhifubao_state_layout:
                chongzhiZhifubaoState.setVisibility(View.VISIBLE);
                chongzhiWeixinState.setVisibility(View.GONE);
                break;
            case R.id.reselect_room:
                setResult(1103);
                finish();
                break;
            case R.id.request_pay:
                // An empty reason stops here with a toast, before any request is made or progress
                // is shown.
                if (TextUtils.isEmpty(changeRoomReason.getText())) {
                    showCustomToast("请输入换宿原因");
                    return;
                }
                ChangeRoomChoice changeRoomChoice = new ChangeRoomChoice();
                // afterBedId stays unset when no bed or bed id was passed, and the request is
                // still sent.
                if (selectBed != null && !TextUtils.isEmpty(selectBed.getId())) {
                    changeRoomChoice.setAfterBedId(selectBed.getId());
                }
                changeRoomChoice.setReason(changeRoomReason.getText().toString());
                saveSelcetBed(changeRoomChoice);
                break;
        }
    }

    /**
     * Every path ends with result 1102 and finish. With isShowBuyEquipment set, handlers go onto
     * dialog, okButton and cancelButton right after CustomDialog, so that call must have set those
     * fields. OK also opens SelectRoomGoodsActivity with type 1 before finishing.
     */
    private void saveSelcetAirBed(ChoiceRoom choiceRoom, boolean isShowBuyEquipment) {
        if (isShowBuyEquipment) {
            CustomDialog(context,"提示", "是否前往寝具用品购买?", 0);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Checking ACTION_UP makes the back key act once per press, not on both
                    // key-down and key-up.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                        dialog.dismiss();
                        showCustomToast("操作成功");
                        setResult(1102);
                        finish();
                    }
                    return false;
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChangeRoomRequestThing.this,SelectRoomGoodsActivity.class).putExtra("type",1));
                    dialog.dismiss();
                    setResult(1102);
                    finish();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showCustomToast("操作成功");
                    setResult(1102);
                    finish();
                }
            });
        }else {
            showCustomToast("操作成功");
            setResult(1102);
            finish();
        }
    }

    /**
     * Shows progress and sends the choice as a JSON POST, with the user's id and token as query
     * parameters. Every callback branch then hides the progress again.
     */
    private void saveSelcetBed(ChangeRoomChoice changeRoomChoice) {
        showProcess();
        String url = Config.SEND_APPLY_CHOICE_ROOM_CHANGE_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Uses AppConstants.indexCollegeId, not the collegeId extra read in onCreate.
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            // On UnsupportedEncodingException only the stack trace is printed, and execution
            // continues to the send.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(changeRoomChoice),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // result is parsed as a JSON object; a reply that is not JSON goes to the
                    // catch, which hides progress but shows no toast.
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success. optInt returns 0 for a non-numeric code, so
                    // such a reply falls to the message or generic branch.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("操作成功");
                        setResult(1102);
                        finish();
                    }else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optString("message"));
                    }else {
                        showCustomToast("操作失败，稍后请重试");
                    }
                    // Still runs after finish, because finish only schedules the activity's end.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure leaves the screen open, so the user can submit again.
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });
    }
}
