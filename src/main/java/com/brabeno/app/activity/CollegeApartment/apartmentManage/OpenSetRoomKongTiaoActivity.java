/*
 * Lets a user apply up to four settings to a batch of rooms in one premises: a fee, an ifAir flag,
 * a room type and a bed count. onCreate reads the room ids, floor ids and premisesId from the
 * intent, then wires the checkboxes, pickers and buttons to onClick. It also starts
 * getHouseUseType, which fills the two parallel lists behind the room-type menu. Each setting has
 * a CheckBox that enables its controls. On commit, onClick sends a separate POST for each enabled
 * setting that has a value, and every one of these requests carries the same JSON body of room
 * ids.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.PopListMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated view fields are filled by ButterKnife.bind in onCreate. They stay package-private
 * so the binder can assign them directly.
 */
public class OpenSetRoomKongTiaoActivity extends NormalActivity {

    @Bind(R.id.room_fee)
    EditText roomFee;
    @Bind(R.id.item_switch)
    ToggleButton itemSwitch;
    @Bind(R.id.room_commit)
    TextView roomCommit;
    @Bind(R.id.the_kauguan_fee)
    CheckBox theKauguanFee;
    @Bind(R.id.the_kauguan_kongtiao)
    CheckBox theKauguanKongtiao;
    @Bind(R.id.fee)
    TextView fee;
    @Bind(R.id.fee_danwei)
    TextView feeDanwei;
    @Bind(R.id.item_kongtiao)
    TextView itemKongtiao;
    @Bind(R.id.the_kaiguan_room_use)
    CheckBox itemKaiguanRoomUse;
    @Bind(R.id.item_kaiguan_room_use)
    TextView RoomUse;
    @Bind(R.id.item_room_type)
    TextView itemRoomType;
    @Bind(R.id.the_kaiguan_room_bed)
    CheckBox KaiGuanRoomBed;
    @Bind(R.id.item_room_bed)
    TextView itemRoomBed;
    @Bind(R.id.item_room_bed_count)
    TextView ItemRoomBedCount;
    @Bind(R.id.leftButton)
    ImageButton leftButton;

    /**
     * Holds the dropdown that is showing now. A new instance replaces it each time a picker opens,
     * and the item listeners call dismiss through this field.
     */
    private PopListMenu popListMenu;

    /**
     * Room ids read from the intent extra roomIds. They are serialized as the ids value in the
     * body of every commit request.
     */
    private ArrayList<String> roomIds;
    private ArrayList<String> floorIds;
    /**
     * Premises id from the intent. Every commit method checks it first: if it is null or empty,
     * the method shows a toast and sends nothing.
     */
    private String premisesId;

    /**
     * Room-type beans from getHouseUseType. Index i here matches index i in stringList, and that
     * alignment is what lets a menu position map back to a bean key.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<PremiseTypeBean>();
    private List<String> stringList = new ArrayList<>();
    /**
     * Key of the chosen room type. The value -1 means nothing has been chosen, and
     * commitRoomsPurpose is skipped while it stays -1.
     */
    private int roomType = -1;
    /**
     * Bed count picked from the menu, stored as the 1-based position in
     * ApartmentConst.MoRen_Room_Beds. The value -1 means nothing has been picked, and the
     * bed-count request is skipped.
     */
    private int bedCount = -1;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_set_room_kongtiao_layout);
        ButterKnife.bind(this);
        // Missing extras come back as null. Of these values, only premisesId is checked before
        // each request.
        floorIds = getIntent().getStringArrayListExtra("floorIds");
        roomIds = getIntent().getStringArrayListExtra("roomIds");
        premisesId = getIntent().getStringExtra("premisesId");
        initViews();
        getHouseUseType();
    }

    /**
     * Registers the activity as click listener on eight controls. It then greys out each section
     * whose CheckBox starts unchecked, so the look of each section matches its checkbox's starting
     * state from the layout.
     */
    private void initViews(){
        leftButton.setOnClickListener(OpenSetRoomKongTiaoActivity.this);
        roomCommit.setOnClickListener(OpenSetRoomKongTiaoActivity.this);
        theKauguanFee.setOnClickListener(OpenSetRoomKongTiaoActivity.this);
        theKauguanKongtiao.setOnClickListener(OpenSetRoomKongTiaoActivity.this);
        itemKaiguanRoomUse.setOnClickListener(OpenSetRoomKongTiaoActivity.this);
        KaiGuanRoomBed.setOnClickListener(OpenSetRoomKongTiaoActivity.this);
        itemRoomType.setOnClickListener(OpenSetRoomKongTiaoActivity.this);
        ItemRoomBedCount.setOnClickListener(OpenSetRoomKongTiaoActivity.this);

        if(!theKauguanFee.isChecked()){//收费
            // While fee is disabled the EditText cannot take focus, which keeps the user from
            // editing it. onClick restores both focus flags when the box is checked.
            roomFee.setFocusable(false);
            roomFee.setFocusableInTouchMode(false);

            fee.setTextColor(Color.GRAY);
            feeDanwei.setTextColor(Color.GRAY);
        }
        if(!theKauguanKongtiao.isChecked()){//空调
            // Only clickability is removed; the toggle keeps its checked state. That state is read
            // at commit time only while the section is enabled.
            itemSwitch.setClickable(false);
            itemKongtiao.setTextColor(Color.GRAY);
        }
        if(!itemKaiguanRoomUse.isChecked()){//用途
            RoomUse.setTextColor(Color.GRAY);
            itemRoomType.setTextColor(Color.GRAY);
        }
        if(!KaiGuanRoomBed.isChecked()){//床位
            itemRoomBed.setTextColor(Color.GRAY);
            ItemRoomBedCount.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each enabled section sends its own request, in the order ifAir, fee, room type, bed
        // count. With two sections enabled, two requests are in flight at once, and the first one
        // that succeeds finishes the activity.
        if (v == roomCommit){//确定
            String enterRoomFee = roomFee.getText().toString();
            boolean isChecked = itemSwitch.isChecked();
            // ifAir is sent whenever its section is enabled, even if the toggle was never touched.
            // An unchecked toggle sends "0" and a checked one sends "1".
            if (theKauguanKongtiao.isChecked()){
                if(isChecked){
                    commitRoomsIfAir("1");
                }else {
                    commitRoomsIfAir("0");
                }
            }
            // Fee is sent only when its section is enabled and the text is non-empty. The raw text
            // is passed without parsing, so "12.5" goes out unchanged as the fee parameter.
            if (theKauguanFee.isChecked() && !TextUtils.isEmpty(enterRoomFee)){
                commitRooms(enterRoomFee);
            }

            // Both checks are needed. The section can be enabled before any type is picked, and
            // roomType stays -1 until the menu's item listener sets it.
            if(itemKaiguanRoomUse.isChecked() && roomType != -1){
                commitRoomsPurpose(roomType);
            }

            if(KaiGuanRoomBed.isChecked() && bedCount != -1){
                commitRoomsBedCount(bedCount);
            }

        }else if (v == theKauguanKongtiao){//开关空调
            // Each toggle branch mirrors initViews: checked gives black text and enabled input,
            // unchecked gives grey text and disabled input. Values already stored in roomType,
            // bedCount or the fee field are not cleared.
            if (theKauguanKongtiao.isChecked()){
                itemSwitch.setClickable(true);
                itemKongtiao.setTextColor(Color.BLACK);
            }else {
                itemSwitch.setClickable(false);
                itemKongtiao.setTextColor(Color.GRAY);
            }
        }else if (v == theKauguanFee){//开关收费
            if(theKauguanFee.isChecked()){
                roomFee.setFocusable(true);
                roomFee.setFocusableInTouchMode(true);
                fee.setTextColor(Color.BLACK);
                feeDanwei.setTextColor(Color.BLACK);
            }else {
                roomFee.setFocusable(false);
                roomFee.setFocusableInTouchMode(false);
                fee.setTextColor(Color.GRAY);
                feeDanwei.setTextColor(Color.GRAY);
            }
        }else if (v == itemKaiguanRoomUse){//开关用途
            if (itemKaiguanRoomUse.isChecked()){
                RoomUse.setTextColor(Color.BLACK);
                itemRoomType.setTextColor(Color.BLACK);
            }else {
                RoomUse.setTextColor(Color.GRAY);
                itemRoomType.setTextColor(Color.GRAY);
            }
        }else if (v == KaiGuanRoomBed){//开关床位
            if (KaiGuanRoomBed.isChecked()){
                itemRoomBed.setTextColor(Color.BLACK);
                ItemRoomBedCount.setTextColor(Color.BLACK);
            }else {
                itemRoomBed.setTextColor(Color.GRAY);
                ItemRoomBedCount.setTextColor(Color.GRAY);
            }
        }else if (v == itemRoomType){//房间类型
            // The menu opens only while the room-use section is enabled; otherwise a toast is
            // shown instead.
            if (itemKaiguanRoomUse.isChecked()) {
                // A new PopListMenu is built on each open, with a dismiss listener that does
                // nothing. Its items come from stringList, which is empty until getHouseUseType
                // succeeds.
                popListMenu = new PopListMenu(OpenSetRoomKongTiaoActivity.this,
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                popListMenu
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String itemName = (String) parent.getAdapter().getItem(position);
                                // An empty label is ignored, and the menu stays open.
                                if (!TextUtils.isEmpty(itemName)) {
                                    itemRoomType.setText(itemName);
                                    // The position indexes premiseTypeBeanList directly. This
                                    // holds because stringList was filled from that list in the
                                    // same order, so picking the second name stores the key of the
                                    // second bean.
                                    PremiseTypeBean typeBean = premiseTypeBeanList.get(position);
                                    roomType = typeBean.getKey();
                                    popListMenu.dismiss();
                                }
                            }
                        });
                popListMenu.addItems(stringList);
                popListMenu.showAsDropDown(itemRoomType);
            }else {
                showCustomToast("请先打开开关");
            }
        }else if (v == ItemRoomBedCount){//床位数
            if (KaiGuanRoomBed.isChecked()){
                popListMenu = new PopListMenu(OpenSetRoomKongTiaoActivity.this,
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                popListMenu
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String itemName = (String) parent.getAdapter().getItem(position);
                                if (!TextUtils.isEmpty(itemName)) {
                                    ItemRoomBedCount.setText(itemName);
                                    // Scans MoRen_Room_Beds for the chosen label. A match at index
                                    // i gives bedCount i+1, so the third entry gives 3. If labels
                                    // repeat, the last match wins; if none matches, bedCount keeps
                                    // its previous value.
                                    for (int i=0;i<ApartmentConst.MoRen_Room_Beds.length;i++){
                                        if (ApartmentConst.MoRen_Room_Beds[i].equals(itemName)){
                                            bedCount = i+1;
                                        }
                                    }
                                    popListMenu.dismiss();
                                }
                            }
                        });
                // The bed menu lists MoRen_Room_Beds itself, so every non-empty pick is also found
                // by the scan above.
                popListMenu.addItems(ApartmentConst.MoRen_Room_Beds);
                popListMenu.showAsDropDown(ItemRoomBedCount);
            }else {
                showCustomToast("请先打开开关");
            }
        }else if (v == leftButton){
            finish();
        }
    }

    /**
     * Posts the fee for every room in roomIds. userId, tokenId, premisesId and fee go as query
     * parameters, and the room ids go in the JSON body under ids.
     */
    private void commitRooms(String fee){
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        // showProcess is paired with stopProcess on each callback path: success, JSON parse
        // failure and HTTP failure.
        showProcess();
        String url = Config.UPDATE_ROOM_FEE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId",premisesId);
        params.addQueryStringParameter("fee",fee);
        params.setHeader("Content-Type", "application/json");
        try {
            // Builds the body by string concatenation, wrapping the serialized roomIds as the
            // value of ids. UTF-8 is a charset every Java platform must support, so the catch
            // below is not expected to run.
            StringEntity entity = new StringEntity("{\"ids\":"+ JSONBuilder.getBuilder().toJson(roomIds)+"}", "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            Logs.log("INIT_BED**************************"+result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success: a toast, RESULT_OK for the caller,
                            // then finish. A response with both code and message shows the
                            // server's message, and anything else shows a generic failure toast.
                            if(object.has("code") && object.optInt("code") == 200){
                                showCustomToast("编辑成功");
                                setResult(RESULT_OK);
                                finish();
                            }else if(object.has("code") && object.has("message")){
                                showCustomToast(object.optString("message"));
                            }else {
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
                        // Network or HTTP-level failure: the progress indicator stops and a toast
                        // is shown. The activity stays open, so the user can commit again.
                        stopProcess();
                        showCustomToast("修改失败");
                    }
                });
    }

    /**
     * Same request shape as commitRooms, sent to UPDATE_ROOM_IF_AIR with ifAir "1" or "0" in place
     * of fee. Response handling is identical, including finishing on code 200.
     */
    private void commitRoomsIfAir(String ifAir){
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String url = Config.UPDATE_ROOM_IF_AIR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId",premisesId);
        params.addQueryStringParameter("ifAir",ifAir);
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity("{\"ids\":"+ JSONBuilder.getBuilder().toJson(roomIds)+"}", "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            Logs.log("INIT_BED**************************"+result);
                            JSONObject object = new JSONObject(result);
                            if(object.has("code") && object.optInt("code") == 200){
                                showCustomToast("编辑成功");
                                setResult(RESULT_OK);
                                finish();
                            }else if(object.has("code") && object.has("message")){
                                showCustomToast(object.optString("message"));
                            }else {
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
                        showCustomToast("修改失败");
                    }
                });
    }

    /**
     * Sends fee and ifAir together in one request to UPDATE_ROOM_IFAIR_FEE. Unlike the other
     * commit methods, code 200 here only shows a toast; it neither sets a result nor finishes the
     * activity.
     */
    private void commitRoomsAndIfAir(String fee, String ifAir){
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String url = Config.UPDATE_ROOM_IFAIR_FEE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId",premisesId);
        params.addQueryStringParameter("ifAir",ifAir);
        params.addQueryStringParameter("fee",fee);
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity("{\"ids\":"+JSONBuilder.getBuilder().toJson(roomIds)+"}", "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            Logs.log("INIT_BED**************************"+result);
                            JSONObject object = new JSONObject(result);
                            if(object.has("code") && object.optInt("code") == 200){
                                showCustomToast("编辑成功");
                            }else if(object.has("code") && object.has("message")){
                                showCustomToast(object.optString("message"));
                            }else {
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
                        showCustomToast("修改失败");
                    }
                });
    }

    /***************************************************************获取房间类型***********************************************************************/

    private void getHouseUseType() {
        // Fetches room-use types for the college in AppConstants.indexCollegeId with a GET and no
        // body. The result fills premiseTypeBeanList and stringList for the room-type menu.
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;
        RequestParams parms = HttpTools.getRequestParams();
        parms.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        parms.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        parms.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url,
                parms,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // On code 200 the body array is mapped to PremiseTypeBean objects. A
                            // missing body or an empty list shows a toast and leaves both lists as
                            // they were.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray jsonArrayOrgan = object
                                            .getJSONArray("body");
                                    List<PremiseTypeBean> typeBeanList = JSONBuilder
                                            .getBuilder().jsonToObjects(jsonArrayOrgan.toString(),
                                                    PremiseTypeBean.class);
                                    // If the mapper returns null, nothing is shown and both lists
                                    // keep their earlier contents.
                                    if (typeBeanList != null) {
                                        if (typeBeanList.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // Both lists are cleared and rebuilt together so their
                                            // indexes stay aligned. stringList gets each bean's
                                            // value, which is the label shown in the menu.
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(typeBeanList);

                                            stringList.clear();
                                            for(PremiseTypeBean typeBean:premiseTypeBeanList){
                                                stringList.add(typeBean.getValue());
                                            }
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optString("message"));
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
     * Posts the bed count for every room in roomIds, built the same way as commitRooms. onClick
     * calls it only when bedCount is not -1.
     */
    private void commitRoomsBedCount(int bedCount){
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String url = Config.UPDATE_BED_COUNT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId",premisesId);
        // The count goes out as text, so 4 becomes "4".
        params.addQueryStringParameter("bedCount",bedCount+"");
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity("{\"ids\":"+ JSONBuilder.getBuilder().toJson(roomIds)+"}", "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            Logs.log("INIT_BED**************************"+result);
                            JSONObject object = new JSONObject(result);
                            if(object.has("code") && object.optInt("code") == 200){
                                showCustomToast("编辑成功");
                                setResult(RESULT_OK);
                                finish();
                            }else if(object.has("code") && object.has("message")){
                                showCustomToast(object.optString("message"));
                            }else {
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
                        showCustomToast("修改失败");
                    }
                });
    }

    /**
     * Posts the chosen room-type key for every room in roomIds. It sends the key from
     * premiseTypeBeanList, not the label shown in itemRoomType.
     */
    private void commitRoomsPurpose(int roomType){
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String url = Config.UPDATE_ROOM_PURPOSE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId",premisesId);
        // roomType+"" turns the key into text, so a key of 2 is sent as "2".
        params.addQueryStringParameter("roomType",roomType+"");
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity("{\"ids\":"+JSONBuilder.getBuilder().toJson(roomIds)+"}", "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            Logs.log("INIT_BED**************************"+result);
                            JSONObject object = new JSONObject(result);
                            if(object.has("code") && object.optInt("code") == 200){
                                showCustomToast("编辑成功");
                                setResult(RESULT_OK);
                                finish();
                            }else if(object.has("code") && object.has("message")){
                                showCustomToast(object.optString("message"));
                            }else {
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
                        showCustomToast("修改失败");
                    }
                });
    }
}
