/*
 * Lets the user pick equipment belonging to the current college and returns the chosen ids and
 * names to the calling activity. onCreate binds the views, then fetches the full equipment list
 * over HTTP. On success, each named item becomes a tappable chip in the upper layout.
 * selectedEquipIds is the one record of the selection: each tap toggles an id there, and
 * showSeletedList then rebuilds the lower layout from it. Select-all and clear rewrite that list
 * and restyle every chip, while save maps the ids back to names and finishes with RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentNames;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExecuteEquipmentSelectActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.btn_select_all)
    TextView btnSelectAll;

    @Bind(R.id.all_equip_lay)
    FlowLayout allEquipLay;

    @Bind(R.id.btn_clear)
    TextView btnClear;
    @Bind(R.id.selected_equip_lay)
    FlowLayout selectedEquipLay;

    /**
     * Keeps server order; showSeletedList walks this list, so the lower layout follows it.
     */
    private List<EquipmentNames> allEquipList = new ArrayList<EquipmentNames>();
    /**
     * One chip per item with a non-empty name, each tagged with its id so an id can be traced back
     * to its chip.
     */
    private ArrayList<TextView> tvAllEquips = new ArrayList<TextView>();
    /**
     * Ids in the order they were chosen; save emits ids and names in this order.
     */
    private List<String> selectedEquipIds = new ArrayList<String>();
    /**
     * Filled only when save is pressed.
     */
    private List<String> selectedEquipNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_equipment_select);
        initViews();

    }

    private void initViews() {
        // Binding must come before getData, because showEquipList draws into the bound layouts.
        ButterKnife.bind(this);
        getData();

    }

    private void getData() {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils= HttpTools.getHttpUtils();
            // A zero expiry makes each call reach the server instead of returning a cached
            // response.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params= HttpTools.getRequestParams();
            // The user, token and college ids are read from the global AppConstants, so these must
            // already be set when this screen opens.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
            String uri= Config.EQUIP_GET_ALL_EQUIPMENT_BY_COLLEGEID;
            httpUtils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {}

                @Override
                public void onLoading(long total, long current, boolean isUploading) {}

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info","get equipment list: "+responseInfo.result);
                    try {
                        JSONObject paraObject = new JSONObject(responseInfo.result);
                        Log.d("info","code" + String.valueOf(paraObject.optInt("code")));
                        // Only code 200 counts as success. If body is not an array, getJSONArray
                        // throws and the spinner stops without any toast.
                        if(paraObject.optInt("code") == 200){
                            JSONArray array = paraObject.getJSONArray("body");
                            List<EquipmentNames> datas = JSONBuilder.getBuilder().jsonToObjects(array.toString(), EquipmentNames.class);
                            // An empty or null body leaves the list empty and draws nothing.
                            allEquipList.clear();
                            if (datas != null && datas.size() > 0) {
                                allEquipList.addAll(datas);
                                showEquipList();
                            }
                            stopProcess();
                        }else{
                            stopProcess();
                            ExecuteEquipmentSelectActivity.this.showCustomToast(paraObject.optInt("code")+" "+paraObject.optString("message"));
                        }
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
        }else{
            // With no network, no request is made and the list stays empty, so save can only show
            // the nothing-selected toast.
            showCustomToast("网络未连接");
        }
    }

    private void showEquipList() {
        for (EquipmentNames equipment: allEquipList) {
            // Items with an empty name get no chip but remain in allEquipList.
            if(!TextUtils.isEmpty(equipment.getNames())){
                String equipmentId = equipment.getId();
                TextView tvEquip = new TextView(context);
                // The id travels in the tag so the click listener can find the item without
                // holding a reference to it.
                tvEquip.setTag(equipmentId);
                tvEquip.setText(equipment.getNames());
                tvEquip.setTextColor(Color.parseColor("#666666"));
                tvEquip.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                tvEquip.setTextSize(15);
                tvEquip.setGravity(Gravity.CENTER);
                tvEquip.setPadding(15, 5, 15, 5);
                tvEquip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tvEquip = (TextView) view;
                        String equipmentId = tvEquip.getTag().toString();
                        // Toggle: tapping an unselected item with id "7" adds "7" and turns its
                        // chip blue; tapping it again removes "7" and turns the chip gray.
                        if(selectedEquipIds.contains(equipmentId)){
                            tvEquip.setTextColor(Color.parseColor("#666666"));
                            tvEquip.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                            selectedEquipIds.remove(equipmentId);
                        }else {
                            tvEquip.setTextColor(Color.parseColor("#ffffff"));
                            tvEquip.setBackgroundResource(R.drawable.blue_text_bg_all);
                            selectedEquipIds.add(equipmentId);
                        }
                        // The lower layout is redrawn after every toggle to mirror
                        // selectedEquipIds.
                        showSeletedList();
                    }
                });
                tvAllEquips.add(tvEquip);
            }
        }
        // Cleared first so the chips are not added twice to the layout.
        allEquipLay.removeAllViews();
        if(tvAllEquips.size() > 0){
            ViewGroup.LayoutParams dLy = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (TextView textView: tvAllEquips) {
                allEquipLay.addView(textView, dLy);
            }
            // On first load nothing is selected, so this only empties the lower layout.
            showSeletedList();
        }
    }

    private void showSeletedList() {
        // The lower chips are recreated on each call, not reused.
        selectedEquipLay.removeAllViews();
        if(selectedEquipIds.size() > 0){
            ViewGroup.LayoutParams dLy = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Walking allEquipList rather than selectedEquipIds orders the lower chips by list
            // position. For example, if ids 9 then 3 were chosen and the list holds 3 before 9,
            // chip 3 is shown first.
            for (EquipmentNames equipment: allEquipList) {
                String equipmentId = equipment.getId();
                if(selectedEquipIds.contains(equipmentId)){
                    TextView tvEquip = new TextView(context);
                    tvEquip.setTag(equipmentId);
                    tvEquip.setText(equipment.getNames());
                    tvEquip.setTextColor(Color.parseColor("#ffffff"));
                    tvEquip.setBackgroundResource(R.drawable.blue_text_bg_all);
                    tvEquip.setTextSize(15);
                    tvEquip.setGravity(Gravity.CENTER);
                    tvEquip.setPadding(15, 5, 15, 5);
                    tvEquip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TextView tvSelected = (TextView)view;
                            String eId = tvSelected.getTag().toString();
                            // Tapping a lower chip deselects that item. It resets the matching
                            // upper chip's style, removes the id, and the redraw then drops this
                            // chip.
                            if (selectedEquipIds.contains(eId)){
                                // Finds the upper chip by its tag and stops at the first chip
                                // carrying that id.
                                for (TextView tvEquip: tvAllEquips) {
                                    String tId = tvEquip.getTag().toString();
                                    if(tId.equals(eId)){
                                        tvEquip.setTextColor(Color.parseColor("#666666"));
                                        tvEquip.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                                        break;
                                    }
                                }
                                selectedEquipIds.remove(eId);
                            }
                            showSeletedList();
                        }
                    });
                    selectedEquipLay.addView(tvEquip,dLy);
                }
            }
        }
    }


    @OnClick({R.id.btn_save, R.id.btn_select_all, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // An empty selection blocks saving and keeps the screen open.
                if(selectedEquipIds.size() > 0){
                    selectedEquipNames.clear();
                    // Names are gathered in selectedEquipIds order, so each name lines up with
                    // its id.
                    for (String equipmentId: selectedEquipIds) {
                        for (EquipmentNames equipment: allEquipList) {
                            if(TextUtils.equals(equipmentId, equipment.getId())){
                                selectedEquipNames.add(equipment.getNames());
                                break;
                            }
                        }
                    }
                    Intent intent=new Intent();
                    // The casts satisfy putExtra's Serializable overload; both lists are created
                    // as ArrayList, which is Serializable.
                    intent.putExtra("equipIds", (Serializable) selectedEquipIds);
                    intent.putExtra("equipNames", (Serializable) selectedEquipNames);
                    // The caller reads the results from its onActivityResult under the keys
                    // "equipIds" and "equipNames".
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    showCustomToast("您还没有选择设备哦~");
                }
                break;
            case R.id.btn_select_all:
                // Every listed id is added, including ids of unnamed items that have no chip.
                selectedEquipIds.clear();
                for (EquipmentNames equipment: allEquipList) {
                    selectedEquipIds.add(equipment.getId());
                }
                // Chips are restyled directly here, not through their click toggle, so their style
                // matches the new selection.
                for (TextView tvEquipment: tvAllEquips) {
                    tvEquipment.setTextColor(Color.parseColor("#ffffff"));
                    tvEquipment.setBackgroundResource(R.drawable.blue_text_bg_all);
                }
                showSeletedList();
                break;
            case R.id.btn_clear:
                selectedEquipIds.clear();
                // Resets every chip to the gray unselected style so it matches the emptied list.
                for (TextView tvEquipment: tvAllEquips) {
                    tvEquipment.setTextColor(Color.parseColor("#666666"));
                    tvEquipment.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                }
                showSeletedList();
                break;
        }
    }
}
