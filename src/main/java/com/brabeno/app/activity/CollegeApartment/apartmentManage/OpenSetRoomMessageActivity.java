/*
 * Edits the settings of selected rooms or floors in one premises and posts them to the server.
 * onCreate reads floor ids, room ids and the premises id from the intent, binds the views and
 * starts a GET for room-use types, which fills two aligned lists. Each selector click builds a
 * PopListMenu and writes the picked value into the shared setRoomMsgBean. The commit button adds
 * the fee and ids to that bean, and commitRooms posts it as a JSON body, closing the screen when
 * the reply code is 200. The use selector offers items only after the use-type request has filled
 * stringList.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.SetRoomMsgBean;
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

public class OpenSetRoomMessageActivity extends NormalActivity {

    @Bind(R.id.room_type)
    TextView roomType;
    @Bind(R.id.room_fee)
    EditText roomFee;
    @Bind(R.id.room_use)
    TextView roomUse;
    @Bind(R.id.room_commit)
    TextView roomCommit;
    @Bind(R.id.left_button)
    ImageButton leftButton;

    /**
     * One request body shared by both selectors and the commit step. Only values the user picked
     * or typed, and ids passed in, are set before it is serialized.
     */
    private SetRoomMsgBean setRoomMsgBean;
    /**
     * Replaced on every selector click, so each item listener dismisses the menu that is current
     * at that moment.
     */
    private PopListMenu popListMenu;
    /**
     * Read from intent extras and possibly null; a null or empty list is simply not copied into
     * the bean.
     */
    private ArrayList<String> floorIds;
    private ArrayList<String> roomIds;
    private String premisesId;
    /**
     * Kept aligned with stringList: stringList[i] is the display value of premiseTypeBeanList[i],
     * so a clicked menu position maps back to its key.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_set_room_msg_layout);
        // Binding must come before initViews, which registers listeners on the bound fields.
        ButterKnife.bind(this);
        floorIds = getIntent().getStringArrayListExtra("floorIds");
        roomIds = getIntent().getStringArrayListExtra("roomIds");
        premisesId = getIntent().getStringExtra("premisesId");
        initViews();
    }

    private void initViews() {
        // The bean is created before any listener is registered, so a click can never write to a
        // null bean.
        setRoomMsgBean = new SetRoomMsgBean();
        // The activity itself is passed as the listener, so every click reaches onClick below,
        // which dispatches on the view.
        roomType.setOnClickListener(this);
        roomUse.setOnClickListener(this);
        roomCommit.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        getHouseUseType();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == roomType){
            popListMenu = new PopListMenu(
                    OpenSetRoomMessageActivity.this,
                    new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
            popListMenu
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(
                                AdapterView<?> parent,
                                View view,
                                int position, long id) {
                            String name = (String) parent
                                    .getAdapter().getItem(position);
                            if (!TextUtils.isEmpty(name)) {
                                roomType.setText(name);
                                // The bed count is the 1-based index of the matching entry.
                                // Picking the entry at index 2 of MoRen_Room_Beds stores 3. If
                                // nothing matches, the count keeps its earlier value.
                                for (int i = 0;i < ApartmentConst.MoRen_Room_Beds.length;i++){
                                    if (ApartmentConst.MoRen_Room_Beds[i].equals(name)){
                                        setRoomMsgBean.setOneRoomBedCount(i + 1);
                                    }
                                }
                                // The menu is dismissed only for a non-empty name; an empty item
                                // leaves it open.
                                popListMenu.dismiss();
                            }
                        }
                    });
            popListMenu.addItems(ApartmentConst.MoRen_Room_Beds);
            popListMenu.showAsDropDown(roomType);
        }else if (v == roomUse){
            popListMenu = new PopListMenu(
                    OpenSetRoomMessageActivity.this,
                    new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
            popListMenu
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(
                                AdapterView<?> parent,
                                View view,
                                int position, long id) {
                            String name = (String) parent
                                    .getAdapter().getItem(position);
                            if (!TextUtils.isEmpty(name)) {
                                roomUse.setText(name);
                                // position indexes premiseTypeBeanList directly because the menu
                                // items in stringList were built from it in the same order.
                                PremiseTypeBean premiseTypeBean = premiseTypeBeanList.get(position);
                                setRoomMsgBean.setRoomType(premiseTypeBean.getKey());
                                popListMenu.dismiss();
                            }
                        }
                    });
            // If the use-type request has not finished or returned no types, this list is empty
            // and the menu has no items.
            popListMenu.addItems(stringList);
            popListMenu.showAsDropDown(roomUse);
        }else if (v == roomCommit){
            String roomT = roomType.getText().toString();
            String roomF = roomFee.getText().toString();
            String roomU = roomUse.getText().toString();
            // An empty fee is skipped and feeScale stays unset. A non-integer entry such as "12.5"
            // throws NumberFormatException, so the commit stops with a toast before anything is
            // sent.
            if (!TextUtils.isEmpty(roomF)){
                try {
                    setRoomMsgBean.setFeeScale(Integer.valueOf(roomF));
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的费用");
                    return;
                }
            }
            if (floorIds != null && floorIds.size()>0){
                setRoomMsgBean.setFloorIds(floorIds);
            }
            if (roomIds != null && roomIds.size()>0){
                setRoomMsgBean.setRoomIds(roomIds);
            }
            // The commit is refused only when all three fields are empty, so a single chosen value
            // is enough to send. The fee check above runs first, so an invalid fee is reported
            // even if the other fields are empty.
            if (TextUtils.isEmpty(roomT)&&TextUtils.isEmpty(roomF)&&TextUtils.isEmpty(roomU)){
                showCustomToast("请修改相应数据");
                return;
            }
            commitRooms();
        }else if (v == leftButton){
            finish();
        }
    }
    /*
    * 开始编辑宿舍
    *
    * */
    private void commitRooms() {
        // Without a premises id no request is made and no progress indicator is started.
        if (TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        // Every callback path below calls stopProcess to end this progress indicator.
        showProcess();
        String url = Config.INIT_BED;

        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId come from the shared AppConstants.TOKENINFO, so a session must exist
        // before this screen sends anything.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("premisesId" ,premisesId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The bean goes in the body as UTF-8 JSON; this header tells the server to read the body
        // as JSON rather than form fields.
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder()
                    .toJson(setRoomMsgBean), "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("INIT_BED**************************" + json);
                    JSONObject object = new JSONObject(json);
                    // Success is judged by code 200 inside the JSON, not by the HTTP status.
                    // Otherwise the server's code and message are shown when both are present, and
                    // a generic retry message when they are not.
                    if (object.has("code") && object.optInt("code") == 200 ){
                        showCustomToast("编辑成功");
                        finish();
                    }else if(object.has("code") && object.has("message")){
                        showCustomToast(object.optInt("code")+" : " +object.optString("message"));
                    }else{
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
                // A transport-level failure also ends the progress indicator, then shows a failure
                // toast.
                stopProcess();
                showCustomToast("修改失败");
            }
        });

    }
    /**
     * 根据楼宇类型
     *
     * */
    private void getHouseUseType() {

        // This request starts from initViews, so the progress indicator appears as soon as the
        // screen opens.
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Use types are requested per college, using AppConstants.indexCollegeId, not per
        // premises.
        params.addQueryStringParameter("collegeId" ,AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,url,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + json);
                    JSONObject object = new JSONObject(json);
                    if (object.has("code") && object.optInt("code") == 200 ){
                        if (object.has("body")){
                            JSONArray jsonArray = object.getJSONArray("body");
                            // body is converted into PremiseTypeBean objects. A null result leaves
                            // both lists unchanged with no message, and an empty one shows a
                            // no-data toast.
                            List<PremiseTypeBean> bean = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                            if (null != bean) {
                                if (bean.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else{
                                    // Both lists are cleared and refilled together so their
                                    // positions stay aligned for the use selector.
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(bean);
                                    stringList.clear();
                                     for (PremiseTypeBean premiseType: premiseTypeBeanList) {
                                         stringList.add(premiseType.getValue());
                                     }
                             }
                             }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }else if(object.has("code") && object.has("message")){
                        showCustomToast(object.optInt("code")+" : " +object.optString("message"));
                    }else{
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The indicator is stopped after every non-exception branch, including the
                    // empty and error cases.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the lists keep whatever they held, which is empty on the first load.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }

}
