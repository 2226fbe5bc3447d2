/*
 * Shows one premises (a building) passed in the launching intent, first from that serialized
 * object and then from the server each time the screen resumes. onCreate reads the "item" and
 * "areaName" extras, binds the views, wires the clicks and fills the text fields; onResume calls
 * getPremiseDetial, whose network callback stores the returned bean, header titles and row arrays
 * and posts message 1000 to the handler, which runs prepareData to refill the fields and rebuild
 * the grid of floor rows. Tapping a row with a non-empty tag opens ManageFloorRoomActivity for
 * that floor, and the right title text opens an edit screen whose 1102 result triggers a reload.
 * item keeps the intent's object, while premises is replaced by each response.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SetSignBoundActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the click listener of four views and routes their taps through onClick;
 * showCustomToast, showProcess, stopProcess and transValue are called unqualified and come from
 * the superclass chain.
 */
public class ManagePremiseDetialActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.house_manage_right_text)
    TextView houseManageRightText;
    @Bind(R.id.premise_num)
    TextView premiseNum;
    @Bind(R.id.premise_type)
    TextView premiseType;
    @Bind(R.id.premise_build_time)
    TextView premiseBuildTime;
    @Bind(R.id.premise_build_area)
    TextView premiseBuildArea;
    @Bind(R.id.premise_floor_count)
    TextView premiseFloorCount;
    @Bind(R.id.premise_floor_room_count)
    TextView premiseFloorRoomCount;
    @Bind(R.id.premise_room_area)
    TextView premiseRoomArea;
    @Bind(R.id.premise_all_room_count)
    TextView premiseAllRoomCount;
    @Bind(R.id.premise_address)
    TextView premiseAddress;
    @Bind(R.id.premise_location_icon)
    ImageButton premiseLocationIcon;
    @Bind(R.id.premise_coordinate)
    TextView premiseCoordinate;
    @Bind(R.id.premise_desc)
    TextView premiseDesc;
    @Bind(R.id.premise_list_layout)
    LinearLayout premiseListLayout;
    @Bind(R.id.premise_address_detial)
    TextView premiseAddressDetial;
    @Bind(R.id.premise_address_location_layout)
    RelativeLayout premise_address_location_layout;
    @Bind(R.id.premise_door_direction)
    TextView premiseDoorDirection;
    @Bind(R.id.premise_floor_direction)
    TextView premiseFloorDirection;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;

    /**
     * The object from the "item" extra; it is never reassigned, so the title and the floor-row
     * navigation always use the object as launched, not the refreshed one.
     */
    private Premises item;

    /**
     * Starts as item and is replaced by each successful server response; setData and the location
     * click read this field.
     */
    private Premises premises;
    private String[] titleList;
    /**
     * Each array is one floor row: element 0 is the floor id used as the row's tag and the rest
     * are the cell texts.
     */
    private List<String[]> contentList;
    private String areaName;
    /**
     * Null until the first successful response, so tapping the right text before then passes a
     * null extra to the edit screen.
     */
    private PremiseDetialBean premiseDetialBean;
    /**
     * Stays null when no item was passed, in which case getPremiseDetial stops with a toast and no
     * request is sent.
     */
    private String premisesId;

    @Bind(R.id.premises_entrance)
    TextView premisesEntrance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_premise_detial_layout);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is absent, so the assignments below are
        // guarded.
        item = (Premises) getIntent().getSerializableExtra("item");
        areaName = getIntent().getStringExtra("areaName");
        if (item != null) {
            premisesId = item.getId();
            premises = item;
        }
        // These run after bind so every view field is set; setData shows the intent's values at
        // once, before the network result arrives.
        initTitle();
        initViews();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the first fetch happens on first display and repeats on
        // every return to this screen, such as coming back from SetSignBoundActivity.
        getPremiseDetial();
    }

    private void initTitle() {
        if (item != null) {
            titleTxt.setText(item.getName());
        }
    }

    private void initViews() {
        closeButton.setOnClickListener(this);
        houseManageRightText.setOnClickListener(this);
        premise_address_location_layout.setOnClickListener(this);
        premisesEntrance.setOnClickListener(this);
    }

    private void setData() {
        if (premises != null) {
            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            // Appending "" makes a String whatever the getter returns, so setText always receives
            // text; a bare int would be taken as a resource id.
            premiseBuildArea.setText(premises.getBuiltArea() + "");
            premiseFloorCount.setText(premises.getFloorCount() + "");
            premiseFloorRoomCount.setText(premises.getOneFloorRoomCount() + "");
            premiseRoomArea.setText(premises.getRoomArea() + "");
            premiseAllRoomCount.setText(premises.getRoomAllCount() + "");
            premiseAddress.setText(premises.getAddress());
            premiseAddressDetial.setText("(经度:"+premises.getLongitude()+"纬度:"+premises.getLatitude()+")");
            // Shows one status text only when the coordinate list is non-null with at least one
            // entry, and the other status for null or empty.
            if(premises.getCoordinates() != null && premises.getCoordinates().size() > 0){
                premiseCoordinate.setText("已设置");
            }else {
                premiseCoordinate.setText("未设置");
            }
            premiseDesc.setText(premises.getDescription());
            // The type is shown through transValue with a fixed first argument of 32; the type
            // value is passed as a String.
            premiseType.setText(transValue(32, premises.getType() + ""));
            // Empty values leave the view's current text, so after a refresh an emptied door or
            // floor position still shows the earlier value.
            if(!TextUtils.isEmpty(premises.getDoorPosition())){
                premiseDoorDirection.setText(premises.getDoorPosition());
            }
            if(!TextUtils.isEmpty(premises.getFloorPosition())){
                premiseFloorDirection.setText(premises.getFloorPosition());
            }
            // The change section appears only when an update time exists; the phone is set only if
            // it is also present, otherwise the previous phone text stays.
            if(!TextUtils.isEmpty(premises.getUpdateTime())){
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(premises.getUpdateTime());
                if(!TextUtils.isEmpty(premises.getUpdateUserPhone())){
                    layoutChangePhone.setText(premises.getUpdateUserPhone());
                }
            }else {
                changeTimeLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The superclass handler runs first, then the tapped view is matched by identity against
        // the bound fields.
        super.onClick(v);
        if (v == closeButton) {
            finish();
        } else if (v == houseManageRightText) {
            // Request code 1101 is the one onActivityResult checks, together with result code
            // 1102.
            startActivityForResult(new Intent(this, ManageSchoolHourseUpdateActivity.class)
                    .putExtra("premiseDetialBean", premiseDetialBean)
                    .putExtra("areaName", areaName), 1101);
        } else if (v == premise_address_location_layout) {
            Intent intent = new Intent(this, SetSignBoundActivity.class);
            // The extra is added only for a non-empty list; the cast selects the Serializable
            // overload of putExtra.
            if(premises.getCoordinates() != null && premises.getCoordinates().size() > 0){
                intent.putExtra("coordinates",(Serializable) premises.getCoordinates());
            }
            startActivity(intent);
        } else if (v == premisesEntrance) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, including a cancelled edit.
        if (requestCode == 1101 && resultCode == 1102) {
            // A returned area name replaces the stored one only when it is non-empty.
            String stringExtra = data.getStringExtra("areaName");
            if (!TextUtils.isEmpty(stringExtra)) {
                areaName = stringExtra;
            }
            // Reloads the detail, marks the area list screen through its static isNeedRefresh
            // flag, and passes 1102 on to whichever screen started this one.
            getPremiseDetial();
            ManageSchoolAreaActivity.isNeedRefresh = true;
            setResult(1102);
        }
    }

    /**
     * Sends a GET with user id, college id and premises id; on a code 200 body it stores the
     * parsed bean's fields and hands the grid rebuild to the handler, otherwise it shows a toast.
     * The callback may run after the screen has changed, so results go through the shared fields.
     */
    private void getPremiseDetial() {
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        // The progress indicator is closed by stopProcess on the normal success path, on a
        // JSONException and in onFailure.
        showProcess();
        String url = Config.GET_PREMISE_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // 40 * 1000 milliseconds gives a 40-second socket timeout.
        httpUtils.configSoTimeout(40 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    JSONObject json = new JSONObject(jsonStr);
                    // Example: {"code":200,"body":{...}} is parsed, while
                    // {"code":500,"message":"x"} shows "500 : x"; a reply lacking code or message
                    // shows the generic retry text.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONObject body = json.getJSONObject("body");
                            // This local shadows the field of the same name, so the assignment
                            // below qualifies the field with the outer class.
                            PremiseDetialBean premiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremiseDetialBean.class);
                            if (premiseDetialBean != null) {
                                ManagePremiseDetialActivity.this.premiseDetialBean = premiseDetialBean;
                                titleList = premiseDetialBean.getTitleList();
                                premises = premiseDetialBean.getPremises();
                                contentList = premiseDetialBean.getContentList();
                                // The row rebuild is posted as message 1000 rather than run here,
                                // and the handler runs it on the thread that owns it.
                                handler.sendEmptyMessage(1000);
                            }else {
                                ManagePremiseDetialActivity.this.showCustomToast("没有更多数据了");
                            }
                        } else {
                            ManagePremiseDetialActivity.this.showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (json.has("code") && json.has("message")) {
                            ManagePremiseDetialActivity.this.showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        } else {
                            ManagePremiseDetialActivity.this.showCustomToast("发送失败，稍后请重试");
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
                ManagePremiseDetialActivity.this.showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Refreshes the text fields from premises, then builds one header row from titleList and one
     * row per entry of contentList. The grid is replaced only when at least one row was built;
     * with both lists empty the old rows stay on screen.
     */
    private void prepareData() {
        setData();
        List<LinearLayout> floorList = new ArrayList<LinearLayout>();
        if (titleList != null && titleList.length > 0) {
            LinearLayout titleLayout = getLinearLayout();
            // An empty tag makes the click listener ignore the header row.
            titleLayout.setTag("");
            TextView textView;
            for (String titleName : titleList) {
                textView = setTitleTextVeiw();
                textView.setText(titleName);
                titleLayout.addView(textView);
            }
            floorList.add(titleLayout);
        }
        if (contentList != null && contentList.size() > 0) {
            for (String[] content : contentList) {
                LinearLayout floorLayout = getLinearLayout();
                TextView textView;
                // Element 0 only becomes the tag and gets no cell; for {"f1","1F","10"} the row is
                // tagged "f1" and shows the cells "1F" and "10". A view is still created for index
                // 0 but is never added.
                for (int i = 0; i < content.length; i++) {
                    textView = setTextVeiw();
                    if (i == 0) {
                        floorLayout.setTag(content[0]);
                    }
                    if (i > 0) {
                        textView.setText(content[i]);
                        floorLayout.addView(textView);
                    }
                }
                floorList.add(floorLayout);
            }
        }
        if (floorList.size() > 0) {
            // The old rows are cleared just before adding, so a refresh does not stack duplicates.
            premiseListLayout.removeAllViews();
            for (int i = 0; i < floorList.size(); i++) {
                premiseListLayout.addView(floorList.get(i), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    /**
     * Each row is a horizontal layout whose listener reads the tag at click time, so a tag set
     * after creation, as prepareData does, is what counts.
     */
    private LinearLayout getLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout ll = (LinearLayout) v;
                // The tag must be a String, as prepareData always sets; the floor id goes to
                // ManageFloorRoomActivity with the name and id of the intent's item.
                if (!TextUtils.isEmpty((String) ll.getTag())) {
                    String floorId = (String) ll.getTag();
                    String premisesId = item.getId();
                    ManagePremiseDetialActivity.this.startActivity(new Intent(ManagePremiseDetialActivity.this, ManageFloorRoomActivity.class)
                            .putExtra("bottomName",item.getName())
                            .putExtra("premisesId", premisesId)
                            .putExtra("floorId", floorId)
                            .putExtra("item",item));
                }
            }
        });
        return linearLayout;
    }

    private TextView setTextVeiw() {
        TextView textView = new TextView(this);
        // Each cell has a fixed width of 200 pixels, so cells line up as columns across the header
        // and the floor rows.
        LinearLayout.LayoutParams textParmer = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParmer);
        textView.setTextSize(16.0f);
        // Only content cells get the bordered background; the header cells built below have none
        // and otherwise match.
        textView.setBackgroundResource(R.drawable.manage_premise_detial_shape);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 4, 0, 4);
        return textView;
    }

    private TextView setTitleTextVeiw() {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams textParmer = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParmer);
        textView.setTextSize(16.0f);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 4, 0, 4);
        return textView;
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * tied to the main thread's looper and prepareData runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                prepareData();
            }
            super.handleMessage(msg);
        }
    };

}
