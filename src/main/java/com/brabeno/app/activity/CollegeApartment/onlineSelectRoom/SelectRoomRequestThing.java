/*
 * Shows the room and bed the user picked and lets them confirm it, with payment of the room's air
 * fee first when the room has ifAir 1. onCreate reads the selection, ids and a mode flag from the
 * launching Intent, and initViews renders them. onClick then routes each tap by view id. For an
 * air room, the confirm button pays through PayTool and, on success, saveSelcetAirBed closes the
 * screen. For other rooms, saveSelcetBed posts the choice as JSON and closes on a 200 reply.
 * Results: 1103 for back or reselect, 1102 after success, 1201 after a 20418 reply.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomRequestThing extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;

    @Bind(R.id.area_premise)
    TextView areaPremise;
    @Bind(R.id.air_img)
    ImageView airImg;
    @Bind(R.id.floor_num)
    TextView floorNum;
    @Bind(R.id.room_num)
    TextView roomNum;
    @Bind(R.id.bed_num)
    TextView bedNum;
    @Bind(R.id.current_bed_num)
    TextView currentBedNum;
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
    private BedList oldSelectBed;
    private Room oldSelectRoom;
    /**
     * canChoiceFloor supplies both the floor number shown on screen and the floor id sent with the
     * choice. When it is null, confirming builds and saves nothing.
     */
    private CanChoiceFloorAndBedCount canChoiceFloor;
    private String areaPremisesName;
    private String orderId;
    private String collegeId;
    private String premisesId;
    /**
     * selectBed supplies the bed id and room id sent with the choice. selectRoom supplies the air
     * flag and the air fee. Both arrive as Serializable extras.
     */
    private BedList selectBed;
    private Room selectRoom;
    /**
     * Chooses how success ends: 0 offers the bedding purchase dialog and 1 closes at once. The -1
     * fallback used when the extra is absent matches neither branch. In that case confirming a
     * plain room sends nothing, and a successful payment only shows its toast.
     */
    private int ifOpenReserveGoods;
    /**
     * onCreate overwrites the empty default with getStringExtra, which returns null when the
     * caller sent no taskId.
     */
    private String taskId ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_request_thing_layout);
        // Binding must follow setContentView, because the binder looks the views up in the content
        // that was just set.
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        premisesId = getIntent().getStringExtra("premisesId");
        areaPremisesName = getIntent().getStringExtra("areaPremisesName");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods",-1);

        selectRoom = (Room) getIntent().getSerializableExtra("selectRoom");
        oldSelectRoom = (Room) getIntent().getSerializableExtra("oldSelectRoom");

        selectBed = (BedList) getIntent().getSerializableExtra("selectBed");
        oldSelectBed = (BedList) getIntent().getSerializableExtra("oldSelectBed");

        canChoiceFloor = (CanChoiceFloorAndBedCount) getIntent().getSerializableExtra("canChoiceFloor");

        orderId = getIntent().getStringExtra("orderId");

        taskId = getIntent().getStringExtra("taskId");
        // initViews runs last because it reads every field filled above.
        initViews();
    }

    /**
     * Fills the labels from the selection and builds two strings. premiseRoomBedNum joins
     * premises, floor, room and bed with '-' and goes into currentBedNum. currentBedNumString
     * holds the bed number plus its bunk and position words and goes into bedNum. Example:
     * premises A, floor 3, room 301, bed 2 with upAndDown 1 and position 2 gives A-3-301-2 and
     * 2-上铺 靠窗.
     */
    private void initViews() {
        String premiseRoomBedNum = "";
        if(!TextUtils.isEmpty(areaPremisesName)){
            areaPremise.setText(areaPremisesName);
            premiseRoomBedNum = areaPremisesName;
        }else{
            areaPremise.setText("");
        }

        // A missing premises name does not stop later parts from being appended, so the joined
        // text then starts with '-', for example -3-301-2.
        if(canChoiceFloor!=null&&!TextUtils.isEmpty(canChoiceFloor.getFloorNum())){
            String floor = canChoiceFloor.getFloorNum();
            floorNum.setText(floor);
            premiseRoomBedNum += "-"+floor;
        }else{
            floorNum.setText("");
        }

        if(selectRoom!=null&&!TextUtils.isEmpty(selectRoom.getRoomNum())){
            String floor = selectRoom.getRoomNum();
            roomNum.setText(floor);
            premiseRoomBedNum += "-"+floor;
            // airImg is only touched when a room number is present. Otherwise it keeps the
            // visibility the layout gives it.
            if (selectRoom.getIfAir() == 1) {
                airImg.setVisibility(View.VISIBLE);
            } else {
                airImg.setVisibility(View.GONE);
            }
        }else{
            roomNum.setText("");
        }

        String currentBedNumString = "";
        if(selectBed!=null&&!TextUtils.isEmpty(selectBed.getBedNum())){
            String bedNumc = selectBed.getBedNum();
            currentBedNumString = bedNumc;
            premiseRoomBedNum += "-"+bedNumc;
        }

        // The bunk and position words are added whenever selectBed exists, even without a bed
        // number, so a bed with no number and upAndDown 2 shows -下铺. upAndDown 1 to 4 add upper
        // bunk, lower bunk, single bed and combined bed. position 2 and 3 add by the window and by
        // the door. position 1 and any other value add nothing.
        if(selectBed!=null){
            if(selectBed.getUpAndDown()==1){
                currentBedNumString+="-上铺";
            }else if(selectBed.getUpAndDown()==2){
                currentBedNumString+="-下铺";
            }else if(selectBed.getUpAndDown()==3){
                currentBedNumString+="-单床";
            }else if(selectBed.getUpAndDown()==4){
                currentBedNumString+="-组合床";
            }
            if(selectBed.getPosition()==1){
                currentBedNumString+="";
            }else if(selectBed.getPosition()==2){
                currentBedNumString+=" 靠窗";
            }else if(selectBed.getPosition()==3){
                currentBedNumString+=" 靠门";
            }
        }

        if(!TextUtils.isEmpty(currentBedNumString)){
            bedNum.setText(currentBedNumString);
        }else{
            bedNum.setText("");
        }

        if(!TextUtils.isEmpty(premiseRoomBedNum)){
            currentBedNum.setText(premiseRoomBedNum);
        }else{
            currentBedNum.setText("");
        }

        // The pay section and the button label follow the air flag. An air room shows getAirFee()
        // as text in both chongFee and payFee and labels the button 确认并支付. A plain room hides the
        // section and uses 确认选择. With no selectRoom, both keep their layout defaults.
        if(selectRoom!=null&&selectRoom.getIfAir()==1){
            airPayLayout.setVisibility(View.VISIBLE);
            requestPay.setText("确认并支付");
            chongFee.setText(selectRoom.getAirFee()+"");
            payFee.setText(selectRoom.getAirFee()+"");
        }else {
            if (selectRoom != null) {
                airPayLayout.setVisibility(View.GONE);
                requestPay.setText("确认选择");
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 监控/拦截/屏蔽返回键
                return isCosumenBackKey();
        }
        return false;
    }

    /**
     * Returns true so that the back key-up counts as consumed once the result is set and finish
     * has been called.
     */
    private boolean isCosumenBackKey() {
        setResult(1103);
        finish();
        return true;
    }

    @Override
    @OnClick({R.id.left_button, R.id.reselect_room, R.id.request_pay, R.id.chongzhi_weixin_state_layout, R.id.chongzhi_zhifubao_state_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button and reselect_room end the screen the same way, returning 1103 to the
            // caller.
            case R.id.left_button:
                setResult(1103);
                finish();
                break;
            case R.id.chongzhi_zhifubao_state_layout:
                chongzhiZhifubaoState.setVisibility(View.VISIBLE);
                chongzhiWeixinState.setVisibility(View.GONE);
                break;
            case R.id.chongzhi_weixin_state_layout:
                chongzhiZhifubaoState.setVisibility(View.GONE);
                chongzhiWeixinState.setVisibility(View.VISIBLE);
                break;
            case R.id.reselect_room:
                setResult(1103);
                finish();
                break;
            case R.id.request_pay:
                // An air room must be paid for before the choice is finished. Only the fee from
                // selectRoom.getAirFee() is put into PayInfoBean.
                if (selectRoom != null && selectRoom.getIfAir() == 1) {
                    // No method counts as chosen while both markers are GONE. A missing orderId
                    // also stops the flow here, because the order id is passed to PayTool.
                    if(chongzhiWeixinState.getVisibility()==View.GONE&&chongzhiZhifubaoState.getVisibility()==View.GONE){
                        showCustomToast("请选择支付方式");
                        return;
                    }
                    if(TextUtils.isEmpty(orderId)){
                        showCustomToast("订单id为空");
                        return;
                    }
                    PayInfoBean payInfoBean = new PayInfoBean();
                    payInfoBean.totalFee = selectRoom.getAirFee();
                    // The weixin row pays through channel 0 and the zhifubao row below through
                    // channel 1. Both calls use the fixed argument 15 and the current orderId. The
                    // two checks are independent ifs, one for each visible marker.
                    if(chongzhiWeixinState.getVisibility()==View.VISIBLE){//微信
                        PayTool.getPayUtil(context,orderId,15).pay(0, payInfoBean, new PayInterface() {
                            @Override
                            public void onSucess(String title) {
                                showCustomToast(title);
                                if(ifOpenReserveGoods==0){
                                    ChoiceRoom choiceRoom = new ChoiceRoom();
                                    if(canChoiceFloor!=null){
                                        choiceRoom.setBedId(selectBed.getId());
                                        choiceRoom.setRoomId(selectBed.getRoomId());
                                        choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                        choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                        choiceRoom.setPremisesId(premisesId);
                                        choiceRoom.setCollegeId(collegeId);
                                        choiceRoom.setTaskId(taskId);
                                        saveSelcetAirBed(choiceRoom,true);
                                    }
                                }else if(ifOpenReserveGoods==1){
                                    ChoiceRoom choiceRoom = new ChoiceRoom();
                                    if(canChoiceFloor!=null){
                                        choiceRoom.setBedId(selectBed.getId());
                                        choiceRoom.setRoomId(selectBed.getRoomId());
                                        choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                        choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                        choiceRoom.setPremisesId(premisesId);
                                        choiceRoom.setCollegeId(collegeId);
                                        choiceRoom.setTaskId(taskId);
                                        saveSelcetAirBed(choiceRoom,false);
                                    }
                                }
                            }

                            @Override
                            public void onFaile(String title) {
                                showCustomToast(title);
                            }
                        });
                    }
                    if(chongzhiZhifubaoState.getVisibility()==View.VISIBLE){//支付宝
                        PayTool.getPayUtil(context,orderId,15).pay(1, payInfoBean, new PayInterface() {
                            @Override
                            public void onSucess(String title) {
                                showCustomToast(title);
                                if(ifOpenReserveGoods==0){
                                    ChoiceRoom choiceRoom = new ChoiceRoom();
                                    if(canChoiceFloor!=null){
                                        choiceRoom.setBedId(selectBed.getId());
                                        choiceRoom.setRoomId(selectBed.getRoomId());
                                        choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                        choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                        choiceRoom.setPremisesId(premisesId);
                                        choiceRoom.setCollegeId(collegeId);
                                        choiceRoom.setTaskId(taskId);
                                        saveSelcetAirBed(choiceRoom,true);
                                    }
                                }else if(ifOpenReserveGoods==1){
                                    ChoiceRoom choiceRoom = new ChoiceRoom();
                                    if(canChoiceFloor!=null){
                                        choiceRoom.setBedId(selectBed.getId());
                                        choiceRoom.setRoomId(selectBed.getRoomId());
                                        choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                        choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                        choiceRoom.setPremisesId(premisesId);
                                        choiceRoom.setCollegeId(collegeId);
                                        choiceRoom.setTaskId(taskId);
                                        saveSelcetAirBed(choiceRoom,false);
                                    }
                                }
                            }
                            @Override
                            public void onFaile(String title) {
                                showCustomToast(title);
                            }
                        });
                    }
                } else {
                    // A room without air is saved straight away through saveSelcetBed. With
                    // ifOpenReserveGoods 0 the bedding dialog follows a successful save; with 1
                    // the screen closes at once.
                    if (selectRoom != null) {
                        if(ifOpenReserveGoods==0){
                            ChoiceRoom choiceRoom = new ChoiceRoom();
                            if(canChoiceFloor!=null){
                                // The bed id and room id both come from selectBed rather than
                                // selectRoom. The user id comes from AppConstants.USERINFO.
                                choiceRoom.setBedId(selectBed.getId());
                                choiceRoom.setRoomId(selectBed.getRoomId());
                                choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                choiceRoom.setPremisesId(premisesId);
                                choiceRoom.setCollegeId(collegeId);
                                choiceRoom.setTaskId(taskId);
                                saveSelcetBed(choiceRoom,true);
                            }
                        }else if(ifOpenReserveGoods==1){
                            ChoiceRoom choiceRoom = new ChoiceRoom();
                            if(canChoiceFloor!=null){
                                choiceRoom.setBedId(selectBed.getId());
                                choiceRoom.setRoomId(selectBed.getRoomId());
                                choiceRoom.setUserId(AppConstants.USERINFO.getId());
                                choiceRoom.setFloorId(canChoiceFloor.getFloorId());
                                choiceRoom.setPremisesId(premisesId);
                                choiceRoom.setCollegeId(collegeId);
                                choiceRoom.setTaskId(taskId);
                                saveSelcetBed(choiceRoom,false);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Ends an air-room selection after payment without contacting the server. With isselect true
     * it asks whether to go on to buy bedding. Otherwise it shows 操作成功 and closes with 1102.
     */
    private void saveSelcetAirBed(ChoiceRoom choiceRoom, final boolean isselect) {
        if(isselect){
            CustomDialog(context,"提示","是否前往卧具用品购买?",0);
            // The key listener reacts only to the back key's ACTION_UP, so one press closes the
            // screen once. Returning false leaves the event to the dialog's own handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP){
                        dialog.dismiss();
                        showCustomToast("操作成功");
                        setResult(1102);
                        finish();
                    }
                    return false;
                }
            });
            // Listeners are attached to the inherited dialog, okButton and cancelButton after
            // CustomDialog returns. OK opens SelectRoomGoodsActivity with type 1 and the taskId,
            // then closes this screen with 1102. UIUtil.isFastDoubleClick makes a quick second tap
            // do nothing.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    startActivity(new Intent(SelectRoomRequestThing.this, SelectRoomGoodsActivity.class).putExtra("type",1).putExtra("taskId",taskId));
                    dialog.dismiss();
                    setResult(1102);
                    finish();
                }
            });
            // Cancel ends the same way as back in the dialog: a success toast and result 1102.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showCustomToast("操作成功");
                    setResult(1102);
                    finish();
                }
            });
        }else{
            showCustomToast("操作成功");
            setResult(1102);
            finish();
        }
    }

    /**
     * Posts the chosen bed as JSON to Config.SAVE_CHOICE_ROOM. On reply code 200 it ends the
     * screen the same way saveSelcetAirBed does. The showProcess call here is matched by
     * stopProcess on every reply branch, on the JSON error and on network failure.
     */
    private void saveSelcetBed(ChoiceRoom choiceRoom, final boolean isselect) {
        showProcess();
        String url = Config.SAVE_CHOICE_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the session user and token from TOKENINFO and
        // AppConstants.indexCollegeId. That college id is separate from the collegeId taken from
        // the Intent, which goes into the JSON body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("taskId", taskId);
        params.setHeader("Content-Type", "application/json");
        // If UTF-8 is reported as unsupported, the stack trace is printed and the request is still
        // sent without this body.
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoom), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Reply codes are checked in order. 200 succeeds. 20418 shows the server's
                    // message in a dialog whose button returns 1201. Any other code that comes
                    // with a message shows that message as a toast. Anything else gets a generic
                    // failure toast.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if(isselect){
                            CustomDialog(context,"提示","是否前往卧具用品购买?",0);
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP){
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
                                    if (UIUtil.isFastDoubleClick()) {
                                        return;
                                    }
                                    startActivity(new Intent(SelectRoomRequestThing.this, SelectRoomGoodsActivity.class).putExtra("type",1).putExtra("taskId",taskId));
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
                        }else{
                            showCustomToast("操作成功");
                            setResult(1102);
                            finish();
                        }
                    } else if(object.has("code") && object.optInt("code") == 20418){
                        SimpleDialog(context, "提示", object.optString("message"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(1201);
                                finish();
                            }
                        });
                    } else if (object.has("code") && object.has("message")){
                        showCustomToast(object.optString("message"));
                    }else{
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

}
