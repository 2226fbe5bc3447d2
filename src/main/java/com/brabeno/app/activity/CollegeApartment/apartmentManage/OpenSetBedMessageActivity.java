/*
 * Collects bed-initialisation settings for a building and posts them to the server. On creation it
 * reads the floor ids and the building id from the launching intent, makes its three clickable
 * views report to onClick, and starts a GET that loads the room-use options. Two popup lists let
 * the user pick a bed count and a room use, and each pick writes straight into the shared
 * SetRoomMsgBean. The commit click parses the fee into the same bean, then commitRooms sends the
 * bean as the JSON body of a POST and closes the screen on a 200 code. The room-use popup reads
 * the lists filled by getHouseUseType, so it offers entries only after that request has succeeded.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

public class OpenSetBedMessageActivity extends NormalActivity {

    @Bind(R.id.room_type)
    TextView roomType;//床位数量
    @Bind(R.id.room_fee)
    EditText roomFee;//住宿费
    @Bind(R.id.room_use)
    TextView roomUse;//房屋用途
    @Bind(R.id.room_commit)
    TextView roomCommit;//提交

    /**
     * Created once in initViews and filled piecemeal by the two popups and the commit click;
     * commitRooms sends whatever it holds at that moment, so earlier picks persist across repeated
     * commits.
     */
    private SetRoomMsgBean setRoomMsgBean;//上传实体

    private PopListMenu popListMenu;
    /**
     * Kept parallel with stringList: entry i here is the option shown at position i in the
     * room-use popup, which is how its item click maps a position back to a key.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();//房屋类型（房屋用途）
    /**
     * Display values (getValue) of premiseTypeBeanList in the same order; empty until
     * getHouseUseType succeeds.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Read from the premisesId intent extra; commitRooms refuses to send when it is null or empty.
     */
    private String premisesId;
    /**
     * From the floorIds intent extra and may be null, in which case the bean's floor ids are never
     * set.
     */
    private ArrayList<String> floorIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_set_room_msg_layout);
        // Must run after setContentView so the bound fields find their views, since initViews
        // dereferences them right away.
        ButterKnife.bind(this);
        floorIds = getIntent().getStringArrayListExtra("floorIds");
        premisesId = getIntent().getStringExtra("premisesId");
        initViews();

    }

    private void initViews() {
        setRoomMsgBean = new SetRoomMsgBean();
        roomType.setOnClickListener(this);
        roomUse.setOnClickListener(this);
        roomCommit.setOnClickListener(this);

        //房屋类型
        getHouseUseType();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are routed by identity against the bound fields; each popup branch builds a fresh
        // PopListMenu, replacing the previous one held in popListMenu.
        if (v == roomType) {//床位数量
            popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String str = (String) parent.getAdapter().getItem(position);
                    if (!TextUtils.isEmpty(str)) {
                        roomType.setText(str);
                        // The bed count is the 1-based position of the picked text in
                        // ApartmentConst.MoRen_Room_Beds, so picking the third entry (index 2)
                        // sets a count of 3; if no entry equals the text the count is left
                        // unchanged.
                        for (int i = 0; i < ApartmentConst.MoRen_Room_Beds.length; i++) {
                            if (str.equals(ApartmentConst.MoRen_Room_Beds[i])) {
                                setRoomMsgBean.setOneRoomBedCount(i + 1);
                            }
                        }
                        popListMenu.dismiss();
                    }
                }
            });
            popListMenu.addItems(ApartmentConst.MoRen_Room_Beds);
            popListMenu.showAsDropDown(roomType);
        } else if (v == roomUse) {//房屋用途
            popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String str = (String) parent.getAdapter().getItem(position);
                    if (!TextUtils.isEmpty(str)) {
                        roomUse.setText(str);
                        // The position indexes premiseTypeBeanList directly, relying on it having
                        // the same order as stringList, and the bean stores the option's key
                        // rather than its displayed value.
                        PremiseTypeBean premiseTypeBean = premiseTypeBeanList.get(position);
                        setRoomMsgBean.setRoomType(premiseTypeBean.getKey());
                        popListMenu.dismiss();
                    }
                }
            });
            popListMenu.addItems(stringList);
            popListMenu.showAsDropDown(roomCommit);
        } else if (v == roomCommit) {//提交修改
            String typeStr = roomType.getText().toString();
            String feeStr = roomFee.getText().toString();
            String useStr = roomUse.getText().toString();
            // Only a non-empty fee is parsed, and Integer.valueOf accepts whole numbers only: 1200
            // sets a fee scale of 1200, while 12.5 or text throws NumberFormatException, shows a
            // toast and aborts before anything is sent.
            if (!TextUtils.isEmpty(feeStr)) {
                try {
                    setRoomMsgBean.setFeeScale(Integer.valueOf(feeStr));
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的住宿费");
                    return;
                }
            }
            // Floor ids are copied into the bean only when the intent supplied at least one.
            if (floorIds != null && floorIds.size() > 0) {
                setRoomMsgBean.setFloorIds(floorIds);
            }

            // Rejects only the case where nothing was picked or typed at all; any single filled
            // field is enough to proceed.
            if (TextUtils.isEmpty(typeStr) && TextUtils.isEmpty(feeStr) && TextUtils.isEmpty(useStr)) {
                showCustomToast("请修改相应数据");
                return;
            }

            commitRooms();
        }
    }

    /**
     * 提交房间初始化信息
     */

    private void commitRooms() {
        // Checked before showProcess, so this early return leaves no progress indicator to stop.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String url = Config.INIT_BED;
        RequestParams params = HttpTools.getRequestParams();
        // User id, building id and token go in the query string, while the bean travels as the
        // UTF-8 JSON body declared by the Content-Type header.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("premisesId", premisesId);//楼宇id
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String json = JSONBuilder.getBuilder().toJson(setRoomMsgBean);
        try {
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String jsonResult = objectResponseInfo.result.toString();
                    Logs.log("INIT_BED**************************" + jsonResult);
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    // Code 200 closes the screen. Any other code that comes with a message is
                    // shown as "code : message", and a reply lacking either field gets the generic
                    // retry toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        finish();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // stopProcess runs on every reply path, including after finish and in the
                    // JSONException branch for a body that is not a JSON object.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On transport failure the indicator is stopped and the screen stays open, so the
                // user can commit again.
                stopProcess();
                showCustomToast("修改失败");

            }
        });

    }

    /*
    * 获取房屋类型
    * */
    private void getHouseUseType() {
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The room-use options are requested for the college id held in
        // AppConstants.indexCollegeId.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String jsonResult = objectResponseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + jsonResult);
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    // Only a 200 reply with a non-empty body array replaces the options. An absent
                    // body, an empty array or an error code leaves both lists as they were and
                    // shows a toast instead.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {//获取楼宇类型数据成功
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<PremiseTypeBean> listPremiseTypeBean = JSONBuilder.getBuilder()
                                    .jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                            // If jsonToObjects yields null, nothing changes and no toast appears.
                            if (listPremiseTypeBean != null) {
                                if (listPremiseTypeBean.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // Both lists are cleared and refilled together, so index i in
                                    // each refers to the same option, which the room-use popup
                                    // depends on.
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(listPremiseTypeBean);
                                    stringList.clear();
                                    for (PremiseTypeBean p : premiseTypeBeanList) {
                                        stringList.add(p.getValue());
                                    }
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
}
