/*
 * Shows one equipment maintenance plan together with its sign-in record. onCreate reads the plan
 * passed in the intent, initViews fills the plan fields straight from it, and getDetailData
 * fetches the record by the plan id and fills the maintainer, status, remark and media grid from
 * its success callback. Both steps write to the same bound views, so binding in initViews must
 * happen before the request is sent. Tapping either phone label goes through onViewClicked to
 * dialTelephone, and tapping a grid item opens a video, GIF or photo viewer.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlan;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlanSignRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 设备维护计划签收记录详情
 */
public class MaintainPlanDetailActivity extends NormalActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_plan_name)
    TextView tvPlanName;
    @Bind(R.id.tv_plan_man)
    TextView tvPlanMan;
    @Bind(R.id.tv_plan_man_phone)
    TextView tvPlanManPhone;
    @Bind(R.id.tv_plan_maintain_time)
    TextView tvPlanMaintainTime;
    @Bind(R.id.tv_plan_dep)
    TextView tvPlanDep;
    @Bind(R.id.tv_maintain_dep)
    TextView tvMaintainDep;
    @Bind(R.id.tv_maintain_man)
    TextView tvMaintainMan;
    @Bind(R.id.tv_maintain_man_phone)
    TextView tvMaintainManPhone;
    @Bind(R.id.tv_done_time)
    TextView tvDoneTime;
    @Bind(R.id.tv_equip_status)
    TextView tvEquipStatus;
    @Bind(R.id.tv_maintain_remark)
    TextView tvMaintainRemark;
    @Bind(R.id.equip_photo_gridview)
    WarpGridView equipPhotoGridview;
    @Bind(R.id.photo_layout)
    RelativeLayout photoLayout;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Set once in onCreate; whenever the views and the request run it is non-null, because the
     * activity finishes early otherwise.
     */
    private EquipmentMaintenancePlan planItem;

    //每周
    private String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
    //每周的状态值
    private String[] weekCodes = {"1", "2", "3", "4", "5", "6", "7"};
    //每月
    private String[] monthNames = {"1号", "2号", "3号", "4号", "5号", "6号", "7号", "8号", "9号", "10号", "11号", "12号", "13号", "14号", "15号", "16号", "17号", "18号", "19号", "20号", "21号", "22号", "23号", "24号", "25号", "26号", "27号", "28号", "29号", "30号", "31号"};
    //每月的状态值
    private String[] monthCodes = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

    /**
     * The plan arrives as the Serializable extra "item". When it is null, the activity shows a
     * toast and finishes without binding views or sending a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_plan_detail);

        // The cast throws ClassCastException if the "item" extra holds some other Serializable
        // type.
        planItem = (EquipmentMaintenancePlan) getIntent().getSerializableExtra("item");
        if (planItem != null) {
            initViews();
            getDetailData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }


    private void initViews() {
        // Must come first: every field used below and in the request callback is null until this
        // bind.
        ButterKnife.bind(this);
        tvPlanName.setText(!TextUtils.isEmpty(planItem.getName())?planItem.getName():"");
        tvPlanMan.setText(!TextUtils.isEmpty(planItem.getPlanedUserName())?planItem.getPlanedUserName():"");

        // The plan phone label is hidden when there is no number, so the plan-phone branch of
        // onViewClicked only runs when a number is present.
        if(!TextUtils.isEmpty(planItem.getPlanedUserPhone())){
            tvPlanManPhone.setText(planItem.getPlanedUserPhone());
            tvPlanManPhone.setVisibility(View.VISIBLE);
        }else{
            tvPlanManPhone.setText("");
            tvPlanManPhone.setVisibility(View.GONE);
        }


        // These stay empty when the type is none of 0, 1 or 2.
        String timeName = "";
        String timeCode = "";
        String typeName = "";
        //类型：0周  1月  2年
        if(planItem.getType() == 0){
            timeName = "每周";
            // The week name and code arrays are parallel by index, so code "1" pairs with "日" and
            // "7" with "六"; transValue receives both arrays and the raw content.
            timeCode = transValue(weekNames, weekCodes, planItem.getContent());
        }else if(planItem.getType() == 1){
            timeName = "每月";
            // The month arrays pair "1" to "31" with "1号" to "31号" at the same index.
            timeCode = transValue(monthNames, monthCodes, planItem.getContent());
        }else if(planItem.getType() == 2){
            timeName = "每年";
            // Yearly content is shown exactly as stored, with no lookup.
            timeCode = planItem.getContent();
        }
        // Only the raw content is checked, not the converted part. For example, type 0 with
        // content shows "每周" followed by transValue's result, while an unknown type with content
        // shows an empty string because both parts stay "".
        if(!TextUtils.isEmpty(planItem.getContent())){
            typeName = timeName+timeCode;
            tvPlanMaintainTime.setText(typeName);
        }else{
            tvPlanMaintainTime.setText("");
        }


        tvPlanDep.setText(!TextUtils.isEmpty(planItem.getPlanDepartmentName())?planItem.getPlanDepartmentName():"");

        if(!TextUtils.isEmpty(planItem.getDepartmentName())){
            tvMaintainDep.setText(planItem.getDepartmentName());
        }else{
            tvMaintainDep.setText("");
        }

        if(!TextUtils.isEmpty(planItem.getDoneTime())){
            tvDoneTime.setText(planItem.getDoneTime());
        }else{
            tvDoneTime.setText("");
        }

    }

    //查询设备维护计划签收记录详情
    private void getDetailData() {

        // Without a connection it only shows a toast; no progress is shown, so there is nothing to
        // stop.
        if (NetworkState.hasInternet(this)) {
            // Every path in the callbacks below calls stopProcess to close this indicator.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Limits how long a cached response for this GET may be reused to 500 ms, so reopening
            // the screen fetches almost fresh data.
            httpUtils.configCurrentHttpCacheExpiry(500L);
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // The record is looked up by the plan's id, which the server uses as the key for its
            // sign-in record.
            requestParams.addQueryStringParameter("id", planItem.getId());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_MAINTAINANCE_RECORD_DETAIL_BY_PLAN_ID, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get equip maintain detail by id" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                        // Only code 200 counts as success. Any other code stops progress and
                        // toasts the code together with the server message.
                        if (jsonObject.optInt("code") == 200) {
                            // getJSONObject throws JSONException when "body" is missing. The catch
                            // below then stops progress without showing a toast.
                            jsonObject = jsonObject.getJSONObject("body");
                            EquipmentMaintenancePlanSignRecord signRecord = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), EquipmentMaintenancePlanSignRecord.class);

                            if(signRecord != null){

                                // The maintainer name is shown only when a user id is present; the
                                // id is kept as the label's tag, and both tag and text are cleared
                                // otherwise.
                                if(!TextUtils.isEmpty(signRecord.getUserId())){
                                    tvMaintainMan.setTag(signRecord.getUserId());
                                    tvMaintainMan.setText(signRecord.getUserName());
                                }else{
                                    tvMaintainMan.setTag("");
                                    tvMaintainMan.setText("");
                                }

                                // With no phone number the label is only hidden, and it is never
                                // made visible again here.
                                if(!TextUtils.isEmpty(signRecord.getPhone())){
                                    tvMaintainManPhone.setText(signRecord.getPhone());
                                }else{
                                    tvMaintainManPhone.setVisibility(View.GONE);
                                }

                                if(!TextUtils.isEmpty(signRecord.getRunningStatusName())){
                                    tvEquipStatus.setText(signRecord.getRunningStatusName());
                                }else{
                                    tvEquipStatus.setText("");
                                }

                                if(!TextUtils.isEmpty(signRecord.getRemarks())){
                                    tvMaintainRemark.setText(signRecord.getRemarks());
                                }else{
                                    tvMaintainRemark.setText("");
                                }


                                // Videos go first and images after them. Grid positions index into
                                // this list, so the click handler relies on this order.
                                List<ImageContainer> images = new ArrayList<ImageContainer>();
                                if(signRecord.getVideo()!=null && signRecord.getVideo().size()>0){
                                    for(int i=0;i<signRecord.getVideo().size();i++){
                                        ImageDetail small = new ImageDetail();
                                        small.setUrl(signRecord.getVideo().get(i).getSmall().getUrl());
                                        // Both thumbnail and full item take the video's type; the
                                        // click handler checks the thumbnail's type to decide
                                        // whether to play a video.
                                        small.setType(signRecord.getVideo().get(i).getVideo().getType());

                                        ImageDetail large = new ImageDetail();
                                        large.setUrl(signRecord.getVideo().get(i).getVideo().getUrl());
                                        large.setType(signRecord.getVideo().get(i).getVideo().getType());

                                        ImageContainer imageContainer = new ImageContainer();
                                        imageContainer.setSmall(small);
                                        imageContainer.setLarge(large);
                                        images.add(imageContainer);
                                    }
                                }
                                if(signRecord.getImage()!=null && signRecord.getImage().size()>0){
                                    // Image containers from the record are added as they are,
                                    // keeping whatever small and large types the server sent.
                                    images.addAll(signRecord.getImage());
                                }
                                if(images.size()>0){
                                    equipPhotoGridview.setVisibility(View.VISIBLE);
                                    GridAdapter adapter = new GridAdapter(context,images);
                                    equipPhotoGridview.setAdapter(adapter);
                                    equipPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            // A thumbnail of type 1 opens the video player with
                                            // the large URL. Any other type opens a photo viewer.
                                            if (images.get(position).getSmall().getType() == 1) {
                                                Intent intent = new Intent(context, PlayVideoActivty.class);
                                                intent.putExtra("videoUrl", images.get(position).getLarge().getUrl());
                                                startActivity(intent);
                                            } else {
                                                String finPath = images.get(position).getLarge().getUrl();
                                                Intent intent;
                                                // The suffix check is case-sensitive, so "a.gif"
                                                // opens GifPhotoActivity while "a.GIF" opens
                                                // PhotoActivity.
                                                if (finPath.endsWith("gif")) {
                                                    intent = new Intent(context,
                                                            GifPhotoActivity.class);
                                                } else {
                                                    intent = new Intent(context,
                                                            PhotoActivity.class);
                                                }
                                                // The viewer receives the large URL as a parsed Uri
                                                // under "photo", not as a plain string.
                                                intent.putExtra("photo", Uri.parse(finPath));
                                                startActivity(intent);
                                            }

                                    }
                                    });
                                }else{
                                    equipPhotoGridview.setVisibility(View.GONE);
                                }

                                // Returns to the top after the content has changed size, so the
                                // screen opens at the plan header.
                                scrollview.smoothScrollTo(0, 0);
                            }else{
                                showCustomToast("无法查找到此设备信息");
                            }
                            // Progress stops whether or not a record was parsed.
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));

                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network or HTTP errors stop progress and show a general failure toast; the
                    // error details are not shown.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Reached through the binder's debounced listeners for both phone labels; the view id picks
     * which number is dialled.
     */
    @OnClick({R.id.tv_maintain_man_phone, R.id.tv_plan_man_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case  R.id.tv_maintain_man_phone:
                // Reads the number back from the label text, which holds the record's phone once
                // loaded, and does nothing when the label is empty.
                String managerPhone1 = tvMaintainManPhone.getText().toString();
                if(!TextUtils.isEmpty(managerPhone1)){
                    dialTelephone(managerPhone1);
                }
                break;
            case R.id.tv_plan_man_phone:
                // Passed without an empty check, since the label is only visible and clickable
                // when the plan has a number.
                dialTelephone(planItem.getPlanedUserPhone());
                break;
        }
    }
}
