/*
 * Form screen for a room's number, space type, ratio, area, meter readings and door and window
 * facing, which it sends to the server. It sends a new room by POST, or by PUT an edit of the Room
 * passed in the intent. onCreate reads the intent extras and fills the form from that Room. Each
 * onResume refetches the space-type list into the shared list and rebuilds the popup that picks
 * from it. A pick stores the chosen key in spaceTypes, which both save paths put into the request
 * body. Tapping the right-hand text checks the inputs, sends the JSON, and closes the screen only
 * on a reply with code 200.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.PopObjListMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageRoomAddActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.room_num)
    EditText roomNum;
    @Bind(R.id.room_space_type)
    TextView roomSpaceType;
    /**
     * Holds the value saved as the room's ratio; on save it must be no greater than 10.
     */
    @Bind(R.id.room_longth)
    EditText roomLongth;
    @Bind(R.id.room_width)
    EditText roomWidth;
    /**
     * Area text; on save it must parse below 100000000 and have at most 11 characters.
     */
    @Bind(R.id.room_area)
    EditText roomArea;
    /**
     * Meter readings are sent as typed text with no numeric check.
     */
    @Bind(R.id.room_elec_num)
    EditText roomElecNum;
    @Bind(R.id.room_water_num)
    EditText roomWaterNum;
    @Bind(R.id.room_elec_saomiao)
    TextView roomElecSaomiao;
    @Bind(R.id.room_water_saomiao)
    TextView roomWaterSaomiao;
    @Bind(R.id.door_direction_name_value)
    TextView doorDirectionNameValue;
    @Bind(R.id.window_direction_name_value)
    TextView windowDirectionNameValue;



    /**
     * ButterKnife.bind must run before initViews, which sets listeners on the bound fields.
     * direction falls back to -1 when the extra is absent. A non-null roomBasic switches the
     * screen into edit mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_room_add_layout);
        ButterKnife.bind(this);
        direction = getIntent().getIntExtra("direction", -1);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        roomBasic = (Room) getIntent().getSerializableExtra("roomBasic");
        initViews();
    }
    /**
     * Rebuilt on every resume; onClick also builds it if it is still null.
     */
    private PopObjListMenu popListMenu;
    /**
     * Comes from the intent and is sent only when creating, as the room's position.
     */
    private int direction = -1;
    /**
     * Starts at -1 and changes when a space type is picked or copied from roomBasic. Create sends
     * it as is; update writes it back only when it is above 0.
     */
    private int spaceTypes = -1;
    private String premisesId;
    private String floorId;
    /**
     * The room being edited, or null when adding. upDateRoom writes the form into this same object
     * before sending it.
     */
    private Room roomBasic;
    /**
     * Runs on every resume, including the return from the scanner screen. The fields are filled
     * once in onCreate, the space-type list is fetched again, and a new popup menu
     * replaces the old one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        // The list fills in asynchronously, so the popup built next may open before it arrives. It
        // is handed to the popup again on every open.
        getSpaceType();
        initPop();
    }
    /**
     * A tapped item, cast to PremiseTypeBean, sets the label only when its value is non-empty. Its
     * key always goes into spaceTypes, and the popup then closes.
     */
    private void initPop(){
        popListMenu = new PopObjListMenu(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if(item!=null){
                    PremiseTypeBean bean = (PremiseTypeBean) item;
                    if(!TextUtils.isEmpty(bean.getValue())){
                        roomSpaceType.setText(bean.getValue());
                    }
                    spaceTypes = bean.getKey();
                    popListMenu.dismiss();
                }

            }
        });
    }
    /**
     * Text that is not a number becomes Double.MAX_VALUE, which exceeds both limits the save paths
     * check. Unparsable area or ratio is then rejected with a toast instead of throwing. Example:
     * "abc" gives MAX_VALUE, which is above 10, so a ratio fails; "2.5" gives 2.5 and passes.
     */
    private static double parseInput(String text){
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
    /**
     * Picks the "edit room" or "add room" title by whether a Room came in the intent.
     */
    private void initTitle() {
        if(roomBasic != null){
            titleTxt.setText("编辑房间");
        }else{
            titleTxt.setText("添加房间");
        }



    }
    /**
     * The activity is the click listener for all seven views, and onClick tells them apart by
     * identity.
     */
    private void initViews(){
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        roomSpaceType.setOnClickListener(this);
        roomElecSaomiao.setOnClickListener(this);
        roomWaterSaomiao.setOnClickListener(this);
        doorDirectionNameValue.setOnClickListener(this);
        windowDirectionNameValue.setOnClickListener(this);
        if(roomBasic!=null){
            if(!TextUtils.isEmpty(roomBasic.getRoomNum())){
                roomNum.setText(roomBasic.getRoomNum());
            }
            // The space type name is shown only when its id is positive and the name is non-empty.
            if(roomBasic.getSpaceType()>0&&!TextUtils.isEmpty(roomBasic.getSpaceTypeName())){
                roomSpaceType.setText(roomBasic.getSpaceTypeName());
            }
            // Ratio and area are written without an emptiness check, as the string form of
            // whatever their getters return.
            roomLongth.setText(roomBasic.getRatio()+"");
            roomArea.setText(roomBasic.getArea()+"");
            if(!TextUtils.isEmpty(roomBasic.getElectricity())){
                roomElecNum.setText(roomBasic.getElectricity());
            }
            if(!TextUtils.isEmpty(roomBasic.getWater())){
                roomWaterNum.setText(roomBasic.getWater());
            }
            if(!TextUtils.isEmpty(roomBasic.getDoorPosition())){
                doorDirectionNameValue.setText(roomBasic.getDoorPosition());
            }
            if(!TextUtils.isEmpty(roomBasic.getWindowPosition())){
                windowDirectionNameValue.setText(roomBasic.getWindowPosition());
            }

            // Copying the id means saving without a new pick keeps the room's current type.
            spaceTypes = roomBasic.getSpaceType();
        }
    }

    /**
     * super.onClick runs first for every click. The right-hand text chooses update or create by
     * whether roomBasic is set.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == leftButton){
            finish();
        }else if(v == rightText){
            if(roomBasic != null){
                upDateRoom();
            }else{
                createRoom();
            }
        }else if(v == roomSpaceType){
            // Tapping the label toggles the popup. list is passed in each time it opens, so it
            // carries the latest fetched items.
            if(popListMenu!=null){
                if(popListMenu.isShowing()){
                    popListMenu.dismiss();
                }else{
                    popListMenu.addListItems(list);
                    popListMenu.showAsDropDown(roomSpaceType);
                }
            }else{
                initPop();
                popListMenu.addListItems(list);
                popListMenu.showAsDropDown(roomSpaceType);
            }
        }else if(v==roomElecSaomiao){
            // Both scan labels start CaptureActivity with startActivity.
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivity(intent);
        }else if(v==roomWaterSaomiao){
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivity(intent);
        }else if(v==doorDirectionNameValue){
            // Door and window both offer east, south, west and north with codes 1 to 4, and the
            // target label is passed along.
            showSelectDialog( new String[]{"东","南","西","北"},new String[]{"1","2","3","4"}, doorDirectionNameValue);
        }else if(v==windowDirectionNameValue){
            showSelectDialog( new String[]{"东","南","西","北"},new String[]{"1","2","3","4"}, windowDirectionNameValue);
        }
    }

    /**
     * Checks run in order: premises id, space type label, area limit, area dot placement, then
     * ratio. The first failure shows a toast and returns before any Room is built or request sent.
     */
    private void createRoom() {
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        if(TextUtils.isEmpty(roomSpaceType.getText().toString())){
            showCustomToast("空间类别不能为空");
            return;
        }
        if(!TextUtils.isEmpty(roomArea.getText())){
            String area = roomArea.getText().toString();
            // Example: "123456789" parses to 123456789, which is at least 100000000, so it is
            // rejected. "12345678.901" has 12 characters and fails on length. "99.5" passes.
            if(parseInput(area)>=100000000||area.length()>11){
                showCustomToast("面积输入有误");
                return;
            }
        }
        // Rejects area text such as ".5" or "5.", which the check above lets through because
        // Double parses both.
        if((!TextUtils.isEmpty(roomArea.getText().toString())&&roomArea.getText().toString().startsWith("."))
                ||(!TextUtils.isEmpty(roomArea.getText().toString())&&roomArea.getText().toString().endsWith("."))){
            showCustomToast("面积输入有误");
            return;
        }
        if(!TextUtils.isEmpty(roomLongth.getText())){
            // Example: "10" passes, "10.1" fails, and empty text skips the check.
            if(parseInput(roomLongth.getText().toString())>10){
                showCustomToast("比例输入有误");
                return;
            }
        }
        // Empty inputs leave the matching fields of the new Room at whatever Room starts with.
        Room room = new Room();
        if(!TextUtils.isEmpty(roomNum.getText().toString()))
            room.setRoomNum(roomNum.getText().toString());
        if(!TextUtils.isEmpty(roomLongth.getText().toString()))
            room.setRatio(Double.valueOf(roomLongth.getText().toString()));
        if(!TextUtils.isEmpty(roomArea.getText().toString()))
            room.setArea(Double.valueOf(roomArea.getText().toString()));
        if(!TextUtils.isEmpty(roomElecNum.getText().toString()))
            room.setElectricity(roomElecNum.getText().toString());
        if(!TextUtils.isEmpty(roomWaterNum.getText().toString()))
            room.setWater(roomWaterNum.getText().toString());
        if(!TextUtils.isEmpty(doorDirectionNameValue.getText().toString()))
            room.setDoorPosition(doorDirectionNameValue.getText().toString());
        if(!TextUtils.isEmpty(windowDirectionNameValue.getText().toString()))
            room.setWindowPosition(windowDirectionNameValue.getText().toString());

        // These four values come from the intent or the popup, not from the form's text.
        room.setFloor(floorId);
        room.setPremisesId(premisesId);
        room.setSpaceType(spaceTypes);
        room.setPosition(direction);
        showProcess();
        String url = Config.CREATE_ITEM_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        // Credentials and the premises id go in the query string; the room itself goes in the JSON
        // body.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId",premisesId);
        params.setHeader("Content-Type","application/json");
        try {
            // The body has the form {"roomBasic": <room as JSON>} in UTF-8. If the encoding
            // throws, the request is still sent without this body.
            params.setBodyEntity(new StringEntity("{\"roomBasic\":"+JSONBuilder.getBuilder().toJson(room)+"}","utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 shows the success toast and closes the screen. Any other code
                    // leaves the form open with no message.
                    if(jsonObject.has("code")){
                        int code = jsonObject.optInt("code");
                        if(code==200){
                            showCustomToast("添加成功");
                            finish();
                        }
                    }


                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("创建失败");
            }
        });

    }
    /**
     * Checks the premises id from roomBasic, the space type label, and the area and ratio limits
     * before changing anything. It then copies the form into roomBasic itself and sends it by PUT.
     */
    private void upDateRoom() {
        if(TextUtils.isEmpty(roomBasic.getPremisesId())){
            showCustomToast("楼宇id为空");
            return;
        }
        if(TextUtils.isEmpty(roomSpaceType.getText().toString())){
            showCustomToast("空间类别不能为空");
            return;
        }
        if(!TextUtils.isEmpty(roomArea.getText())){
            String area = roomArea.getText().toString();
            if(parseInput(area)>=100000000||area.length()>11){
                showCustomToast("面积输入有误");
                return;
            }
        }
        if(!TextUtils.isEmpty(roomLongth.getText())){
            if(parseInput(roomLongth.getText().toString())>10){
                showCustomToast("比例输入有误");
                return;
            }
        }


        // An empty room number clears the stored one. Other empty inputs keep roomBasic's previous
        // values.
        if(!TextUtils.isEmpty(roomNum.getText().toString()))
            roomBasic.setRoomNum(roomNum.getText().toString());
        else
            roomBasic.setRoomNum("");
        if(!TextUtils.isEmpty(roomLongth.getText().toString()))
            roomBasic.setRatio(Double.valueOf(roomLongth.getText().toString()));
        if(!TextUtils.isEmpty(roomArea.getText().toString()))
            roomBasic.setArea(Double.valueOf(roomArea.getText().toString()));
        if(!TextUtils.isEmpty(roomElecNum.getText().toString()))
            roomBasic.setElectricity(roomElecNum.getText().toString());
        if(!TextUtils.isEmpty(roomWaterNum.getText().toString()))
            roomBasic.setWater(roomWaterNum.getText().toString());
        if(!TextUtils.isEmpty(doorDirectionNameValue.getText().toString()))
            roomBasic.setDoorPosition(doorDirectionNameValue.getText().toString());
        if(!TextUtils.isEmpty(windowDirectionNameValue.getText().toString()))
            roomBasic.setWindowPosition(windowDirectionNameValue.getText().toString());
        // spaceTypes usually holds roomBasic's own id from initViews; only a positive value
        // overwrites it.
        if(spaceTypes>0)
            roomBasic.setSpaceType(spaceTypes);

        showProcess();
        String url = Config.UPDATE_ITEM_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId",roomBasic.getPremisesId());
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"roomBasic\":"+JSONBuilder.getBuilder().toJson(roomBasic)+"}","utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // Success closes the screen. Otherwise the server's message, when present, is
                    // shown and the form stays open.
                    if(jsonObject.has("code") && jsonObject.optInt("code")==200){
                        showCustomToast("更新成功");
                        finish();
                    }else if(jsonObject.has("message")){
                        showCustomToast(jsonObject.optString("message"));
                    }


                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("更新失败");
            }
        });

    }
    /**
     * Shared by the space-type fetch, which replaces its contents, and the popup, which receives
     * it on each open.
     */
    private List<PremiseTypeBean> list = new ArrayList<>();
    /**
     * GETs the space types for the current college. Only a 200 reply with a non-empty body array
     * replaces list, so an empty or failed fetch keeps the earlier items.
     */
    private void getSpaceType() {
        showProcess();
        String url = Config.GET_SPACE_LIST_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + json);
                    JSONObject jsonObject = new JSONObject(json);

                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {//查询成功
                        // A 200 reply without a body shows a "no more data" toast.
                        if ( jsonObject.has("body")) {
                            JSONArray arraysJson = jsonObject.getJSONArray("body");
                            List<PremiseTypeBean> result = JSONBuilder.getBuilder().jsonToObjects(arraysJson.toString(), PremiseTypeBean.class);
                            if(result!=null&& result.size()>0){
                                list.clear();
                                list.addAll(result);
                            }


                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")){
                        // Non-200 replies carrying both fields show the code and message joined by
                        // " : ".
                        showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                    }else{
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The parsed paths and the catch each call stopProcess, so the indicator from
                    // showProcess is dismissed for each reply.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows a "failed to get data" toast and leaves list
                // unchanged.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
