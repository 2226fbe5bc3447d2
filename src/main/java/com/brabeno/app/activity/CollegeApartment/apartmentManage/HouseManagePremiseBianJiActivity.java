/*
 * Lets a user edit one building's extended record and send it back to the server. onCreate reads a
 * detail bean and a list item from the launching intent, fills the form from the detail's
 * extension part and builds a bed-count popup. Taps go through onClick to the pickers, the
 * coordinate screen or the save. Saving copies the form back into the same extension object,
 * parses the numeric fields as integers, serialises the object to JSON and sends it with a PUT.
 * The screen closes only when the reply's code is 200. The fields roomType, roomPositon, longitude
 * and latitude carry picked values from the listeners to the save.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManagePremiseBianJiActivity extends NormalActivity{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;

    @Bind(R.id.house_manage_bianji_res_no)
    TextView houseManageBianjiResNo;
    @Bind(R.id.house_manage_bianji_room_type)
    TextView houseManageBianjiRoomType;
    @Bind(R.id.house_manage_bianji_build_time)
    TextView houseManageBianjiBuildTime;
    @Bind(R.id.house_manage_bianji_build_area)
    EditText houseManageBianjiBuildArea;
    @Bind(R.id.house_manage_bianji_floor_room_no)
    EditText houseManageBianjiFloorRoomNo;
    @Bind(R.id.house_manage_bianji_room_bed_no)
    TextView houseManageBianjiRoomBedNo;
    @Bind(R.id.house_manage_bianji_build_room_area)
    EditText houseManageBianjiBuildRoomArea;
    @Bind(R.id.house_manage_bianji_room_fee)
    EditText houseManageBianjiRoomFee;
    @Bind(R.id.house_manage_bianji_location)
    TextView houseManageBianjiLocation;

    /**
     * Built once in initPop and toggled from the bed-count field. While it is null, a tap on that
     * field does nothing.
     */
    private PopupWindow popupWindow;

    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    private HouseManageChildBean item;
    /**
     * The extension part of the loaded detail. The save writes into this same object, or into a
     * new one when nothing was loaded.
     */
    private HouseManagePremiseDetialBean.PremisesExtendBean premisesExtendBean;

    /**
     * Offered to the coordinate picker and sent on save. They start from the loaded record and
     * fall back to the list item when both are zero. The picker's result replaces them.
     */
    private double longitude;
    private double latitude;
    /**
     * Kept in step with the tag on the room type field by the text watcher. It stays 0 until that
     * tag holds a number.
     */
    private int roomType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premise_bianji_layout);
        // Binding must come before initTitle and the other setup calls, because they all use the
        // bound views.
        ButterKnife.bind(this);
        houseManagePremiseDetialBean = (HouseManagePremiseDetialBean) getIntent().getSerializableExtra("houseManagePremiseDetialBean");
        item = (HouseManageChildBean)getIntent().getSerializableExtra("item");
        initTitle();
        // The listeners, including the room type watcher, are attached before reFreshUI fills the
        // form. This lets the watcher see the loaded type and set roomType from it.
        initVeiws();
        reFreshUI();
        initPop(ApartmentConst.MoRen_Room_Beds);
    }

    private void initVeiws() {
        houseManageBianjiRoomType.setOnClickListener(this);
        houseManageBianjiBuildTime.setOnClickListener(this);
        houseManageBianjiRoomBedNo.setOnClickListener(this);
        houseManageBianjiLocation.setOnClickListener(this);
        houseManageBianjiRoomType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the tag rather than the shown text, because the text is a display label
                // and the tag holds the numeric code. For a tag of "2", roomType becomes 2. An
                // empty or null tag leaves roomType unchanged, and a non-numeric tag makes
                // parseInt throw.
                String tag = (String) houseManageBianjiRoomType.getTag();
                if(!TextUtils.isEmpty(tag)){
                    roomType = Integer.parseInt(tag);
                }
            }
        });
    }

    private void reFreshUI() {
        if(houseManagePremiseDetialBean!=null){
            premisesExtendBean = houseManagePremiseDetialBean.getPremisesExtend();
            if(premisesExtendBean!=null){
                if(!TextUtils.isEmpty(premisesExtendBean.getNumber())){
                    houseManageBianjiResNo.setText(premisesExtendBean.getNumber());
                }
                if(!TextUtils.isEmpty(premisesExtendBean.getType())){
                    // The tag is set before the text so that the watcher, which fires on setText,
                    // already finds the new code.
                    houseManageBianjiRoomType.setTag(premisesExtendBean.getType());
                    houseManageBianjiRoomType.setText(transValue(32,premisesExtendBean.getType()));
                }
                if(!TextUtils.isEmpty(premisesExtendBean.getBuiltDay())){
                houseManageBianjiBuildTime.setText(premisesExtendBean.getBuiltDay());
                }
                // Numbers are written with +"" so they always appear, even as 0. The string fields
                // above are skipped when empty.
                houseManageBianjiBuildArea.setText(premisesExtendBean.getBuiltArea()+"");
                houseManageBianjiFloorRoomNo.setText(premisesExtendBean.getOneFloorRoomCount()+"");
                // The loaded bed count serves both as the value to save and as an index into the
                // label array. A count of 2 shows element 2. A count at or past the array's length
                // shows the fixed four-person label instead.
                roomPositon = premisesExtendBean.getOneRoomBedCount();
                if(premisesExtendBean.getOneRoomBedCount()<ApartmentConst.MoRen_Room_Bed.length){
                    houseManageBianjiRoomBedNo.setText(ApartmentConst.MoRen_Room_Bed[premisesExtendBean.getOneRoomBedCount()]);
                }else{
                    houseManageBianjiRoomBedNo.setText("四人间");
                }
                houseManageBianjiBuildRoomArea.setText(premisesExtendBean.getRoomArea()+"");
                houseManageBianjiRoomFee.setText(premisesExtendBean.getFeeScale()+"");
                if(!TextUtils.isEmpty(premisesExtendBean.getAddress())){
                    houseManageBianjiLocation.setText(premisesExtendBean.getAddress());
                }
                longitude = premisesExtendBean.getLongitude();
                latitude = premisesExtendBean.getLatitude();
                // When both coordinates are exactly zero, the record is treated as having no
                // stored location, and the list item's coordinates are used.
                if(latitude==0&&longitude==0){
                    latitude = item.getLatitude();
                    longitude = item.getLongitude();
                }

            }
        }

    }

    private void initTitle() {

        if(item!= null&&!TextUtils.isEmpty(item.getName())){
            titleTxt.setText(item.getName());
        }else{
            // A fixed edit title is used when the list item has no name.
            titleTxt.setText("楼宇编辑");
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);

        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        User userInfo = AppConstants.USERINFO;
        // The school name appears only when the logged-in user, their college and the college name
        // are all present.
        if(userInfo != null && userInfo.getCollege()!= null && !TextUtils.isEmpty(userInfo.getCollege().getXxmc())){
            tvTitle2.setText(userInfo.getCollege().getXxmc());
        }

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields. A tap on any other view does
        // nothing here beyond the parent's handler.
        super.onClick(v);
        if(v==leftButton){
            finish();
        }else if(v == rightText){
            upManagers();
        }else if(v == houseManageBianjiLocation){
            Intent intent = new Intent(context, PickerSchoolCoordActivity.class);
            intent.putExtra("longitude",longitude);
            intent.putExtra("latitude", latitude);
            // onActivityResult checks for request code 1101 to recognise the coordinate picker's
            // reply.
            startActivityForResult(intent, 1101);
        }else if(v == houseManageBianjiRoomBedNo){
            // Toggles the dropdown: an open one is closed, and a closed one is shown below the
            // bed-count field.
            if(popupWindow!= null){
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else{
                    popupWindow.showAsDropDown(houseManageBianjiRoomBedNo);
                }
            }
        }else if(v == houseManageBianjiBuildTime){
            showYearMonthSelecterBeforeThisYear(houseManageBianjiBuildTime);
        }else if(v == houseManageBianjiRoomType){
            showNoReSelectDialog(32,houseManageBianjiRoomType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1101 is used. Any other result leaves the location and
        // coordinates as they were. The 0l default is a long literal widened to double, so it
        // equals the latitude default of 0.
        if (requestCode == 1101
                && resultCode == Activity.RESULT_OK) {
            String address = data.getStringExtra("address");
            longitude = data.getDoubleExtra("longitude", 0l);
            latitude = data.getDoubleExtra("latitude", 0);
            houseManageBianjiLocation.setText(address);
        }
    }
    /**
     * Holds the bed count that the save sends: the loaded one, or the row picked in the popup.
     */
    private int roomPositon;
    private void initPop(String[] sr) {
        final View view = getLayoutInflater().inflate(R.layout.sr_dialog_layout3,null,true);
        ListView listView = (ListView) view.findViewById(R.id.id_listview);
        // Rows come from MoRen_Room_Beds, which is a different array from the MoRen_Room_Bed array
        // that reFreshUI uses for the initial label.
        listView.setAdapter(new ArrayAdapter(this,android.R.layout.simple_list_item_1,sr));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Row positions start at 0 while the saved bed count starts at 1. Tapping the
                // first row saves 1, and tapping the third saves 3.
                roomPositon = position+1;
                String o = (String) parent.getAdapter().getItem(position);
                houseManageBianjiRoomBedNo.setText(o);
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Combined with the outside-touchable and focusable settings, the background lets a touch
        // outside the dropdown dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }


    private void upManagers() {
        // The progress indicator goes up first, so every exit below stops it: the parse failure,
        // the reply and the network failure.
        showProcess();

        String url = Config.UPDATA_HOUSE_MANAGER_PREMISESEXTEND;
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token go in the query string, while the record itself goes in the JSON
        // body.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        if(premisesExtendBean==null){
            // When no extension was loaded, a fresh object is filled so that the save still sends
            // a record.
            premisesExtendBean = new HouseManagePremiseDetialBean.PremisesExtendBean();
        }
        premisesExtendBean.setNumber(houseManageBianjiResNo.getText().toString());
        // The type is sent as text, so a type that was never set is sent as "0".
        premisesExtendBean.setType(""+roomType);
        // All the integer parses share one catch. A field that is empty or not a whole number,
        // such as a fee of "12.5", stops the save with a prompt to enter integers, and nothing is
        // sent. Values set on the object before the failing parse stay changed.
        try {
            premisesExtendBean.setFeeScale(Integer.parseInt(houseManageBianjiRoomFee.getText().toString()));
            premisesExtendBean.setRoomArea(Integer.parseInt(houseManageBianjiBuildRoomArea.getText().toString()));
            premisesExtendBean.setOneRoomBedCount(roomPositon);
            premisesExtendBean.setOneFloorRoomCount(Integer.parseInt(houseManageBianjiFloorRoomNo.getText().toString()));
            premisesExtendBean.setBuiltDay(houseManageBianjiBuildTime.getText().toString());
            premisesExtendBean.setBuiltArea(Integer.parseInt(houseManageBianjiBuildArea.getText().toString()));
        } catch (NumberFormatException e) {
            stopProcess();
            showCustomToast("请输入整数");
            return;
        }
        premisesExtendBean.setAddress(houseManageBianjiLocation.getText().toString());
        // The casts drop the fractional part, so a latitude of 39.91 is sent as 39.
        premisesExtendBean.setLatitude((int)latitude);
        premisesExtendBean.setLongitude((int) longitude);

        try {
            // The whole object is serialised with the app's JSON builder and sent as a UTF-8 body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(premisesExtendBean), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String jsonStr = responseInfo.result.toString();
                    JSONObject jObj = new JSONObject(jsonStr);
                    // Only a reply whose code field is 200 confirms the update and closes the
                    // screen. Any other code leaves the screen open with no message.
                    if(jObj!= null && jObj.has("code") && jObj.optInt("code")== 200){
                        showCustomToast("更新成功");
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the screen stays open.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // After a network or HTTP failure the form keeps what was typed, so the user can
                // save again.
                stopProcess();
                showCustomToast("更新失败");
            }
        });
    }
}
