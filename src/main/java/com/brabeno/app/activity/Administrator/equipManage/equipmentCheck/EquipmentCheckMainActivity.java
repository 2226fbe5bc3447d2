/*
 * Drives the equipment inspection home screen, routing taps on its buttons to the scanner, the
 * record and maintenance lists, or a drop-down management menu. Each resume sends two GET
 * requests: one for the count of pending maintenance tasks, which reveals the reminder row when
 * above zero, and one for the user's granted resources. The permission response sets seven boolean
 * flags that showTitleMenu reads when it builds the menu, so the entries shown depend on whether
 * that response has already arrived. If none is granted, the menu button is hidden. A separate
 * POST request checks inspection-group membership and either opens the scanner or explains the
 * refusal.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentCheckTaskMgrActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentDataAnalysisActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentMaintainMgrListActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentMgrListActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentScrapMgrListActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.MaintainPlanMgrActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.MyMaintainPlanListActivity;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.UIUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备巡检主界面
 */
public class EquipmentCheckMainActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_mgr_menu)
    TextView btnMgrMenu;
    //维修代办
    @Bind(R.id.remind_lay)
    LinearLayout remindLay;

    //扫一扫巡检任务
    @Bind(R.id.btn_scan_equip_check)
    LinearLayout btnScanEquipCheck;
    //巡检记录
    @Bind(R.id.btn_equip_check_record)
    LinearLayout btnEquipCheckRecord;
    //扫一扫设备
    @Bind(R.id.btn_scan_for_equip)
    LinearLayout btnScanForEquip;
    //我的保养计划
    @Bind(R.id.btn_my_maintain_plan)
    LinearLayout btnMyMaintainPlan;

    /**
     * Created on the first showTitleMenu call and kept for the activity's lifetime; later calls
     * only replace its content view, so its show/dismiss state carries over between menu taps.
     */
    PopupWindow mPopupWindow;

    /**
     * 权限相关
     */
    private boolean isSheshiShebei = false;             //是否有设施设备权限：从权限中拿到

    private boolean isTongjiFenxi = false;              //是否有统计分析权限：从权限中拿到

    private boolean isBaoyangJihua = false;             //是否有保养计划权限：从权限中拿到

    private boolean isBaoyangWeihu = false;             //是否有保养维护权限：从权限中拿到

    private boolean isShebeiBaofei = false;             //是否有设备报废权限：从权限中拿到

    private boolean isShebeiRenwu = false;              //是否有设备任务权限：从权限中拿到

    private boolean isShebeiBaoxiu = false;             //是否有设备报修权限：从权限中拿到

    /**
     * Written only by the checkIfGroupUser response; unlike the permission flags it is not cleared
     * in onResume.
     */
    private boolean isGroupUser = false;                //当前用户是否为巡检班组成员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because binding looks the annotated ids up
        // in the layout that was just set.
        setContentView(R.layout.activity_equipment_check_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume so the reminder row reflects tasks created while another
        // screen was in front.
        getMyTaskCount();

        //权限相关的初始化
        isSheshiShebei = false;
        // The flags are cleared on every resume because the permission callback only ever sets
        // them to true; without this, a grant removed since the last visit would keep its menu
        // entry. Until the new response arrives, an opened menu shows no entries.
        isTongjiFenxi = false;
        isBaoyangJihua = false;
        isBaoyangWeihu = false;
        isShebeiBaofei = false;
        isShebeiRenwu = false;
        isShebeiBaoxiu = false;

        getUserPermission();
    }

    /**
     * 界面点击方法统一监听事件
     * @param view
     */
    @OnClick({R.id.remind_lay, R.id.btn_scan_equip_check, R.id.btn_equip_check_record,
            R.id.btn_scan_for_equip, R.id.btn_my_maintain_plan, R.id.btn_mgr_menu})
    public void onViewClicked(View view) {
        // Clicks from ids not handled below fall through and do nothing.
        switch (view.getId()){
            case R.id.btn_scan_equip_check:                                 //扫一扫巡检任务
                // Only this entry adds its own fast-double-click check on top of the listener's
                // debounce.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                    // The "from" extra is how CaptureActivity learns which entry opened it; the
                    // scan-equipment button below passes "equipment" instead of "equipmentCheck".
                    startActivity(new Intent(context, CaptureActivity.class)
                            .putExtra("from","equipmentCheck"));                  //跳到扫一扫界面
                break;
            case R.id.btn_scan_for_equip:                                   //扫一扫设备
                startActivity(new Intent(context, CaptureActivity.class)
                        .putExtra("from", "equipment"));
                break;
            case R.id.btn_my_maintain_plan:                                 //我的保养计划
            // Both the maintenance-plan button and the reminder row fall through to the same list
            // screen.
            case R.id.remind_lay:                                           //维保代办列表
                startActivity(new Intent(context, MyMaintainPlanListActivity.class));
                break;
            case R.id.btn_equip_check_record:                               //巡检记录
                startActivity(new Intent(context, EquipmentCheckSignRecordListActivity.class));
                break;
            case R.id.btn_mgr_menu:                                         //设备管理中的菜单
                showTitleMenu();
                break;
        }
    }

    /**
     * 显示标题导航的菜单
     */
    private void showTitleMenu() {
        // The popup is anchored below the title bar rather than below the button that was tapped.
        View popParent = findViewById(R.id.title_layout);
        // A fresh menu view is inflated on every call, so item visibility and listeners always
        // come from the flags as they are at that moment.
        View valueView = LayoutInflater.from(context).inflate(R.layout.equipment_right_top_menu_layout, null);
        TextView menu_equip = (TextView) valueView.findViewById(R.id.menu_equip);
        RelativeLayout analysis_layout = (RelativeLayout) valueView.findViewById(R.id.analysis_layout);
        RelativeLayout maintain_plan_layout = (RelativeLayout) valueView.findViewById(R.id.maintain_plan_layout);
        TextView menu_maintain_record = (TextView) valueView.findViewById(R.id.menu_maintain_record);
        TextView menu_equip_scrap = (TextView) valueView.findViewById(R.id.menu_equip_scrap);
        TextView menu_check_task = (TextView) valueView.findViewById(R.id.menu_check_task);
        TextView menu_equip_repair = (TextView) valueView.findViewById(R.id.menu_equip_repair);

        // Each of the seven flags maps to one menu item: granted shows it, otherwise it is removed
        // from the layout with GONE so that no empty gap is left.
        if(isSheshiShebei){             //设施设备菜单：是否有权限
            menu_equip.setVisibility(View.VISIBLE);
        } else {
            menu_equip.setVisibility(View.GONE);
        }
        if(isTongjiFenxi){              //统计分析菜单：是否有权限
            analysis_layout.setVisibility(View.VISIBLE);
        } else {
            analysis_layout.setVisibility(View.GONE);
        }
        if(isBaoyangJihua){             //保养计划菜单：是否有权限
            maintain_plan_layout.setVisibility(View.VISIBLE);
        } else {
            maintain_plan_layout.setVisibility(View.GONE);
        }
        if(isBaoyangWeihu){             //保养维护菜单：是否有权限
            menu_maintain_record.setVisibility(View.VISIBLE);
        } else {
            menu_maintain_record.setVisibility(View.GONE);
        }
        if(isShebeiBaofei){             //设备报费菜单：是否有权限
            menu_equip_scrap.setVisibility(View.VISIBLE);
        } else {
            menu_equip_scrap.setVisibility(View.GONE);
        }
        if(isShebeiRenwu){              //设备任务菜单：是否有权限
            menu_check_task.setVisibility(View.VISIBLE);
        } else {
            menu_check_task.setVisibility(View.GONE);
        }
        if(isShebeiBaoxiu){             //设备报修菜单：是否有权限
            menu_equip_repair.setVisibility(View.VISIBLE);
        } else {
            menu_equip_repair.setVisibility(View.GONE);
        }

        menu_equip.setOnClickListener(new View.OnClickListener() {              //设备列表管理
            @Override
            public void onClick(View v) {
                // The popup is closed before navigating so it is not still open when the user
                // returns; the null check covers a click arriving before the field was assigned.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(context, EquipmentMgrListActivity.class));
            }
        });

        analysis_layout.setOnClickListener(new View.OnClickListener() {         //设备统计分析
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(context, EquipmentDataAnalysisActivity.class));
            }
        });

        maintain_plan_layout.setOnClickListener(new View.OnClickListener() {     //设备保养计划
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(context, MaintainPlanMgrActivity.class));
            }
        });

        menu_maintain_record.setOnClickListener(new View.OnClickListener() {    //设备保养记录
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(context, EquipmentMaintainMgrListActivity.class));
            }
        });

        menu_equip_scrap.setOnClickListener(new View.OnClickListener() {        //设备报废
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(context, EquipmentScrapMgrListActivity.class));
            }
        });

        menu_check_task.setOnClickListener(new View.OnClickListener() {         //设备巡检任务
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(context, EquipmentCheckTaskMgrActivity.class));
            }
        });

        menu_equip_repair.setOnClickListener(new View.OnClickListener() {       //设备报修
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(context, EquipmentReportRepairRecordListActivity.class));
            }
        });

        //初始化POPPUPWIND
        if (mPopupWindow == null) {
            // Built with the view inflated on the first call. Later calls swap in the newly
            // inflated content view. The last argument makes the popup focusable, so it receives back-key
            // and outside touches while shown.
            mPopupWindow = new PopupWindow(valueView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
        } else {
            mPopupWindow.setContentView(valueView);
        }
        mPopupWindow.setTouchable(true);               //设置PopupWindow可触摸
        mPopupWindow.setOutsideTouchable(true);       //设置非PopupWindow区域可触摸
        // A non-null background is what lets an outside touch dismiss the popup on older platform
        // versions; an empty bitmap keeps it visually transparent.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // This makes the method a toggle, so a second call while the menu is open closes it
        // instead of showing it again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(popParent);
        }
    }

    /**
     * 获取用户的权限
     */
    private void getUserPermission() {
        showProcess(false);
        RequestParams params = HttpTools.getRequestParams();
        // User id and college id come from the stored user info, while the token comes from the
        // stored token info.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());                        //用户id
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());                 //标识
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());              //学校id
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_PERMISSION, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        LogForYJP.i(TAG,"getUserPermission-->onSuccess: "+response.result);
                        String result = response.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // Any other code leaves every flag false and the menu button as it
                            // was.
                            if (code == 200){
                                JSONArray jArray = jsonObject.getJSONArray("body");
                                // The body array is mapped to Resource objects. Example: a body
                                // with the statistics and scrap ids sets only isTongjiFenxi and
                                // isShebeiBaofei, so the menu shows just those two items.
                                List<Resource> resoureList = JSONBuilder.getBuilder().jsonToObjects(jArray
                                        .toString(), Resource.class);
                                if (resoureList!= null && resoureList.size()>0){
                                    for (Resource resource : resoureList){
                                        // A resource whose id is null throws here; the catch below
                                        // then leaves any flags not yet reached as false.
                                        if (resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_FACILITY_OPERATE.getId())){//设施设备:是否有权限
                                           isSheshiShebei = true;
                                        }
                                        if (resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_STATISTICS_OPERATE.getId())){//统计分析
                                            isTongjiFenxi = true;
                                        }
                                        if (resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_MAINTENANCE_PLAN_OPERATE.getId())){//保养计划
                                            isBaoyangJihua = true;
                                        }
                                        if (resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_MAINTENANCE_OPERATE.getId())){//保养维护
                                            isBaoyangWeihu = true;
                                        }
                                        if (resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_SCRAP_OPERATE.getId())){//设备报废
                                            isShebeiBaofei = true;
                                        }
                                        if (resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_TASK_OPERATE.getId())){//设备任务
                                            isShebeiRenwu = true;
                                        }
                                        if (resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_REPAIRS_OPERATE.getId())){//报修管理
                                            isShebeiBaoxiu = true;
                                        }
                                    }
                                    // The button is hidden only when the list was non-empty and
                                    // matched none of the seven ids; a null or empty list leaves
                                    // the button's visibility unchanged.
                                    if (!(isSheshiShebei || isTongjiFenxi || isBaoyangJihua || isBaoyangWeihu ||
                                            isShebeiBaofei || isShebeiRenwu || isShebeiBaoxiu)){
                                        btnMgrMenu.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // stopProcess is also called after the catch, so on a parse error it
                            // runs twice.
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the flags stay false, so the menu opens with no items.
                        stopProcess();
                        LogForYJP.i(TAG,"getUserPermission-->onFailure: "+s);
                    }
                });
    }

    /**
     * 获取维修待办数量
     */
    private void getMyTaskCount() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Setting the cache expiry to zero stops xUtils from answering this GET from its response
        // cache, so each resume reads a fresh count from the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());                         //标识
        // Unlike getUserPermission, the user id is taken from the token info here.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());                          //用户id
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_MY_EQUIPMENT_MAINTAIN_TASK_COUNT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "get my equip check task count ***" + responseInfo.result);
                        JSONObject json = null;
                        try {
                            json = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(json.optInt("code")));
                            // optInt returns 0 when "code" is missing, so a response without a
                            // code is treated as a failure.
                            if (json.optInt("code") == 200) {
                                // A missing or non-numeric body also yields 0. Example: a body of
                                // 3 shows the reminder row, while 0 leaves it as it was.
                                int num = json.optInt("body");
                                if (num > 0) {
                                    remindLay.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i("info", "获取计数失败   " + s);
                    }
                });
    }

    /**
     * 此方法是因为在巡检时，只有当前用户在巡检班组里才可以进行扫码巡检操作
     */
    private void checkIfGroupUser() {
        //请求接口获取当前用户是否为巡检班组成员的返回值：body为true时为是班组成员
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());          //标识
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());           //用户id
        // The college id here comes from AppConstants.indexCollegeId, not from the user info as in
        // getUserPermission.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);               //学校id
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.EQUIP_CHECK_USER_IF_IN_GROUP, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(result);
                            // getInt throws when "code" is missing; the catch below then swallows
                            // it and nothing is shown to the user.
                            if (json.getInt("code") == 200) {
                                if (json.has("body")) {
                                    // optBoolean accepts a JSON true or the string "true"; any
                                    // other body value counts as not a member.
                                    isGroupUser = json.optBoolean("body");
                                    if (isGroupUser) {
                                        startActivity(new Intent(context, CaptureActivity.class)
                                                .putExtra("from", "equipmentCheck"));
                                    } else {
                                        // The dialog is shown only when the server answered 200
                                        // but denied membership; other codes produce no message.
                                        SimpleDialog(context, "提示", "抱歉，您不是巡检班组成员哦~", null);
                                    }
                                } else {
                                    SimpleDialog(context, "提示", "抱歉，查询不到您的身份信息", null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Only a transport failure reaches this toast; a bad server answer ends in
                        // the success callback instead.
                        showCustomToast("检查身份失败，稍后请重试");
                    }
                });
    }
}
