/*
 * Property-management home screen that shows two grids of menu tiles. onCreate binds the views,
 * attaches adapters that share the two menu lists, and requests the user's permissions for
 * AppConstants.indexCollegeId. The request callback sets permission flags from the returned
 * resource ids and then posts message 1000, whether the request succeeded, failed or the parsing
 * threw. The handler then runs getData, which fills the first list with four fixed tiles and the
 * second with only the tiles whose flag is set. A tile's click is dispatched on its position code,
 * not on its grid index.
 */
package com.brabeno.app.activity.CollegeProperty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.Administrator.schoolRepair.NewSchoolRepairAddActivity;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerMainActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物业管理首页
 */

public class CollegePropertyIndexActivity extends NormalActivity {
    /**
     * These fields are assigned by ButterKnife.bind in initViews and are only valid after that
     * call.
     */
    @Bind(R.id.mgr_btn)
    TextView mgrBtn;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.my_house_list_view)
    WrapScrollViewGridView myHouseListView;
    @Bind(R.id.my_house_lay)
    LinearLayout myHouseLay;
    @Bind(R.id.property_mgr_list_view)
    WrapScrollViewGridView propertyMgrListView;
    @Bind(R.id.property_mgr_lay)
    LinearLayout propertyMgrLay;
    /**
     * Each adapter keeps a reference to one of the lists below, so getData must change those lists
     * in place and then notify. Assigning new lists would leave the grids showing the old ones.
     */
    private AppAdapter myHouseMenuAdapter;
    private AppAdapter propertyMgrMenuAdapter;
    private List<GeneralMenuModule> myHouseMenuList = new ArrayList<GeneralMenuModule>();
    private List<GeneralMenuModule> propertyMgrMenuList = new ArrayList<GeneralMenuModule>();
    /**
     * The flags start false and are only ever set to true in the permission callback, so a tile
     * whose resource id is not returned stays hidden.
     */
    boolean ownerPermissition,cleanPermissition,energyChargeMgrPermissition,
            propertyChargeMgrPermissition,repairPermissition,safetyPermissition,greenPermissition,
            viewPermissition,equipPermissition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks the views up in
        // it.
        setContentView(R.layout.activity_college_property_index);
        initViews();
        // The request starts only after initViews has created the adapters, since its completion
        // path calls notifyDataSetChanged on them.
        getUserPermission(AppConstants.indexCollegeId);
    }

    /** 初始化界面 */
    private void initViews() {
        ButterKnife.bind(this);
        myHouseMenuAdapter = new AppAdapter(myHouseMenuList);
        myHouseListView.setAdapter(myHouseMenuAdapter);
        propertyMgrMenuAdapter = new AppAdapter(propertyMgrMenuList);
        propertyMgrListView.setAdapter(propertyMgrMenuAdapter);
        // mgrBtn keeps the visibility given by the layout unless this check passes.
        if (judgePermission(ResourceId.REAL_ESTATE_MANAGE)) {
            mgrBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A Handler made without a Looper is tied to the thread that builds the activity, so getData
     * runs there. Only message 1000 is handled.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1000){
                getData();
            }
        }
    };

    /**
     * 获得数据
     */
    private void getData() {
        // The first grid ignores the permission flags: it always gets these four tiles, added in
        // the order 4, 1, 2, 3, so the repair tile comes first.
        GeneralMenuModule menu1 = new GeneralMenuModule();
        menu1.setName("我的房间");
        menu1.setIcon(R.drawable.property_my_house);
        // The position is the code that the click switch in AppAdapter dispatches on, not the
        // tile's index in the grid.
        menu1.setPosition(1);
        GeneralMenuModule menu2 = new GeneralMenuModule();
        menu2.setName("水电缴费");
        menu2.setIcon(R.drawable.property_energey_charge);
        menu2.setPosition(2);
        GeneralMenuModule menu3 = new GeneralMenuModule();
        menu3.setName("物业缴费");
        menu3.setIcon(R.drawable.property_charge);
        menu3.setPosition(3);
        GeneralMenuModule menu4 = new GeneralMenuModule();
        menu4.setName("我要报修");
        menu4.setIcon(R.drawable.property_report);
        menu4.setPosition(4);
        // Clearing first means that running getData again rebuilds the list instead of adding
        // duplicate tiles.
        myHouseMenuList.clear();
        myHouseMenuList.add(menu4);
        myHouseMenuList.add(menu1);
        myHouseMenuList.add(menu2);
        myHouseMenuList.add(menu3);
        myHouseMenuAdapter.notifyDataSetChanged();

        GeneralMenuModule menu11 = new GeneralMenuModule();
        menu11.setName("楼宇业主");
        menu11.setIcon(R.drawable.property_owner);
        menu11.setPosition(11);
        GeneralMenuModule menu12 = new GeneralMenuModule();
        menu12.setName("环卫管理");
        menu12.setIcon(R.drawable.property_clean);
        menu12.setPosition(12);
        GeneralMenuModule menu13 = new GeneralMenuModule();
        menu13.setName("能耗收费");
        menu13.setIcon(R.drawable.property_energey_charge_mgr);
        menu13.setPosition(13);
        GeneralMenuModule menu14 = new GeneralMenuModule();
        menu14.setName("物业收费");
        menu14.setIcon(R.drawable.property_charge_mgr);
        menu14.setPosition(14);
        GeneralMenuModule menu15 = new GeneralMenuModule();
        menu15.setName("小区维修");
        menu15.setIcon(R.drawable.property_repair);
        menu15.setPosition(15);
        GeneralMenuModule menu16 = new GeneralMenuModule();
        menu16.setName("小区安全");
        menu16.setIcon(R.drawable.property_safety);
        menu16.setPosition(16);
        GeneralMenuModule menu17 = new GeneralMenuModule();
        menu17.setName("小区绿化");
        menu17.setIcon(R.drawable.property_green);
        menu17.setPosition(17);
        GeneralMenuModule menu18 = new GeneralMenuModule();
        menu18.setName("小区景观");
        menu18.setIcon(R.drawable.property_view);
        menu18.setPosition(18);
        GeneralMenuModule menu19 = new GeneralMenuModule();
        menu19.setName("设施设备");
        menu19.setIcon(R.drawable.property_energey_charge_mgr);
        menu19.setPosition(19);
        // The order of these checks fixes the tile order in the second grid. If no flag is set,
        // the list stays empty and the grid shows no tiles.
        propertyMgrMenuList.clear();
        if (ownerPermissition){
            propertyMgrMenuList.add(menu11);
        }
        if (cleanPermissition){
            propertyMgrMenuList.add(menu12);
        }
        if (energyChargeMgrPermissition){
            propertyMgrMenuList.add(menu13);
        }
        if(propertyChargeMgrPermissition){
            propertyMgrMenuList.add(menu14);
        }
        if(repairPermissition){
            propertyMgrMenuList.add(menu15);
        }
        if(safetyPermissition){
            propertyMgrMenuList.add(menu16);
        }
        if(greenPermissition){
            propertyMgrMenuList.add(menu17);
        }
        if(viewPermissition){
            propertyMgrMenuList.add(menu18);
        }
        if(equipPermissition){
            propertyMgrMenuList.add(menu19);
        }
        propertyMgrMenuAdapter.notifyDataSetChanged();
    }

    /**
     *获取用户的权限id
     */
    private void getUserPermission(String collegeId) {
        // showProcess is matched by stopProcess in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // USERINFO and TOKENINFO are dereferenced directly, so both must already be set when this
        // screen opens.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_USER_PERMISSION, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"getUserPermission-->onSuccess: " + responseInfo.result);
                String jsonString = responseInfo.result;
                try {
                    // The response must be a JSON object with an int "code" and, when the code is
                    // 200, a "body" array. Any other code leaves every flag false.
                    JSONObject obj = new JSONObject(jsonString);
                    int code = obj.getInt("code");
                    if(code == 200){
                        JSONArray array = obj.getJSONArray("body");
                        // The body array is turned back into a string so that JSONBuilder can map
                        // each element to a Resource.
                        List<Resource> mList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Resource.class);
                        if (mList != null && mList.size() > 0) {
                            // Each resource id is compared against all nine ids. For example, a
                            // body with the owner and repair operate ids sets ownerPermissition
                            // and repairPermissition, and the second grid then shows tiles 11 and
                            // 15.
                            for (Resource  resource: mList) {
                                // A resource with a null id throws here. The exception is caught
                                // below, keeping any flags set so far, and the message is still
                                // sent.
                                if (resource.getId().equals(ResourceId.REAL_ESTATE_OWNER_OPERATE.getId())) {
                                    ownerPermissition = true;
                                }
                                if (resource.getId().equals(ResourceId.REAL_ESTATE_SANITATION_OPERATE.getId())) {
                                    cleanPermissition = true;
                                }
                                if (resource.getId().equals(ResourceId.REAL_ESTATE_ENERGY_OPERATE.getId())) {
                                    energyChargeMgrPermissition = true;
                                }
                                if (resource.getId().equals(ResourceId.REAL_ESTATE_CHARGE_OPERATE.getId())) {
                                    propertyChargeMgrPermissition = true;
                                }
                                if (resource.getId().equals(ResourceId.REAL_ESTATE_REPAIR_OPERATE.getId())) {
                                    repairPermissition = true;
                                }
                                if (resource.getId().equals(ResourceId.REAL_ESTATE_SAFETY_OPERATE.getId())) {
                                    safetyPermissition = true;
                                }
                                if (resource.getId().equals(ResourceId.REAL_ESTATE_AFFOREST_OPERATE.getId())) {
                                    greenPermissition = true;
                                }
                                if (resource.getId().equals(ResourceId.REAL_ESTATE_LANDSCAPE_OPERATE.getId())) {
                                    viewPermissition = true;
                                }
                                if (resource.getId().equals(ResourceId.REAL_ESTATE_FACILITY_OPERATE.getId())) {
                                    equipPermissition = true;
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
                // getData is reached through the handler rather than called directly, so it runs
                // on the handler's thread.
                handler.sendEmptyMessage(1000);
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure every flag stays false, so only the fixed first grid gets tiles.
                stopProcess();
                handler.sendEmptyMessage(1000);
                LogForYJP.i(TAG,"getUserPermission-->onFailure: " + msg);
            }
        });
    }

    /**
     * Both ids are routed here by the binder: back closes this screen and mgr_btn opens the
     * configuration activity.
     */
    @OnClick({R.id.back, R.id.mgr_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mgr_btn:
                startActivity(new Intent(context, CollegePropertyConfigActivity.class));
                break;
        }
    }

    /**
     * Grid adapter over a caller-supplied list. It reads the list reference it was given on every
     * call, and each item id is simply its position.
     */
    class AppAdapter extends BaseAdapter {
        private List<GeneralMenuModule> appList;

        public AppAdapter(List<GeneralMenuModule> appList) {
            this.appList = appList;
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated only when no recycled view is passed in. The lines below
            // rebind the icon, text and listener every time, so a recycled row always shows the
            // item at this position.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.college_bus_main_menu_item_layout, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.app_icon);
            TextView textView = (TextView) view.findViewById(R.id.app_name);
            TextView countText = (TextView) view.findViewById(R.id.feedback_count);
            // The count view is tagged with this row's position.
            countText.setTag(position);
            // Declared final so that the click listener captures the item for this row.
            final GeneralMenuModule moduleSet = appList.get(position);
            imageView.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
            textView.setText(moduleSet.getName());
            // A new listener replaces the old one on each call, so a recycled row dispatches for
            // its current item and not for the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The switch is on the item's position code, not on the adapter position. For
                    // example, index 0 in the first grid holds code 4, which opens the repair form
                    // with "fastpublish" set to true. Code 11 opens the premises-owner screen, the
                    // other listed codes show a toast, and unknown codes do nothing.
                    switch (moduleSet.getPosition()) {
                        case 1:

                            showCustomToast("building");
                            break;

                        case 2:
                            showCustomToast("building");
                            break;

                        case 3:
                            showCustomToast("building");
                            break;

                        case 4:
                            startActivity(new Intent(context, NewSchoolRepairAddActivity.class).putExtra("fastpublish", true));
                            break;

                        case 11:
                            startActivity(new Intent(context, PremisesOwnerMainActivity.class));
                            break;
                        case 12:
                            showCustomToast("building");
                            break;
                        case 13:
                            showCustomToast("building");
                            break;
                        case 14:
                            showCustomToast("building");
                            break;
                        case 15:
                            showCustomToast("building");
                            break;
                        case 16:
                            showCustomToast("building");
                            break;
                        case 17:
                            showCustomToast("building");
                            break;
                        case 18:
                            showCustomToast("building");
                            break;
                        case 19:
                            showCustomToast("building");
                            break;
                        default:
                            break;
                    }
                }
            });
            return view;
        }
    }
}
