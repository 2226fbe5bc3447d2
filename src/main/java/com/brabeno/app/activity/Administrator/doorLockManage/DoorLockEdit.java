/*
 * Shows one form for a door lock and either submits it to the server or turns it into a search
 * filter, depending on the integer "type" extra. In add mode (1) and edit mode (-1), the form is
 * checked field by field, wrapped with the chosen building ids in an EntranceVo, and posted by
 * addOrUpdateDoorLock. On a reply code of 200 the screen closes. In modes 0, 2 and 3, whatever
 * fields are filled become a DoorLock filter, which is handed to a list screen before this one
 * finishes. Building choices come back through onActivityResult. Filter modes use a single pick,
 * while add and edit use a multi-pick stored in premisesList and premisesIds.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.EntranceVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterDoorLockDetial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockEdit extends NormalActivity {
    /**
     * Selects the screen's mode. -1 is also the value when the extra is absent, and it edits
     * mEntrance. 1 adds a new lock. 0, 2 and 3 collect search filters for different list screens.
     */
    private int type = -1;
    /**
     * Lock being edited, taken from the "childBean" extra. It is only read in mode -1, where
     * submit writes the form values back into this same object before sending it.
     */
    private Entrance mEntrance;
    /**
     * These widget fields are assigned by DoorLockEdit$$ViewBinder. They stay null until
     * ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.pop_close_button)
    ImageButton mPopCloseButton;
    @Bind(R.id.pop_title_name)
    TextView mPopTitleName;
    @Bind(R.id.pop_door_lock_name)
    EditText mPopDoorLockName;
    @Bind(R.id.pop_door_lock_serial_no)
    EditText mPopDoorLockSerialNo;
    @Bind(R.id.pop_door_lock_controller_ip)
    EditText mPopDoorLockControllerIp;
    @Bind(R.id.pop_door_lock_gateway)
    EditText mPopDoorLockGateway;
    @Bind(R.id.pop_door_lock_sub_net)
    EditText mPopDoorLockSubNet;
    @Bind(R.id.pop_door_lock_install_location)
    TextView mPopDoorLockInstallLocation;
    @Bind(R.id.pop_door_lock_bu_xian)
    CheckBox mPopDoorLockBuXian;
    @Bind(R.id.pop_door_lock_bu_xian_layout)
    LinearLayout mPopDoorLockBuXianLayout;
    @Bind(R.id.pop_door_lock_open)
    CheckBox mPopDoorLockOpen;
    @Bind(R.id.pop_door_lock_stop)
    CheckBox mPopDoorLockStop;
    @Bind(R.id.pop_door_lock_open_layout)
    LinearLayout mPopDoorLockOpenLayout;
    @Bind(R.id.pop_door_lock_search)
    TextView mPopDoorLockSearch;
    /**
     * Single building chosen through the request-1101 picker in filter modes. Its area id and
     * building id are copied into the DoorLock filter on submit.
     */
    private Premises premises;
    /**
     * Multi-building selection from the request-2101 picker. It is also sent back to that picker
     * as "select", so the picker can show the current choice.
     */
    private List<Premises> premisesList = new ArrayList<>();
    /**
     * Ids rebuilt from premisesList in onActivityResult. Add mode refuses to submit while this
     * list is empty; edit mode sends the ids only when there are some.
     */
    private List<String> premisesIds=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_set_search_pop_layout);
        // Binding must follow setContentView, because the binder looks the ids up in the inflated
        // layout. initViews then relies on every bound field being set.
        ButterKnife.bind(this);
        // Both extras are read before initViews, because initViews chooses the title, button text
        // and prefilled values from type and mEntrance.
        mEntrance= (Entrance) getIntent().getSerializableExtra("childBean");
        type=getIntent().getIntExtra("type",-1);
        initViews();
    }

    private void initViews() {
        // Every listener is this activity, so all clicks arrive in onClick and are told apart
        // there by view id.
        mPopCloseButton.setOnClickListener(this);
        mPopDoorLockSearch.setOnClickListener(this);
        mPopDoorLockBuXian.setOnClickListener(this);
        mPopDoorLockStop.setOnClickListener(this);
        mPopDoorLockOpen.setOnClickListener(this);
        mPopDoorLockInstallLocation.setOnClickListener(this);
        // Modes 0, 2 and 3 have no case here. They keep the layout's own title and button text,
        // and the unlimited-status option stays visible, because only their DoorLock filters read
        // it.
        switch (type){
            case -1:
                // With a null entrance, edit mode leaves the form exactly as the layout defines
                // it.
                if (mEntrance!=null){
                    mPopTitleName.setText("编辑门锁");
                    mPopDoorLockSearch.setText("提交");
                    // The unlimited option is hidden because an Entrance carries only an enabled
                    // flag, which has no third state.
                    mPopDoorLockBuXianLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mEntrance.getName()))
                        mPopDoorLockName.setText(mEntrance.getName());
                    // Concatenating with an empty string turns the numeric serial into text.
                    // Unlike the other fields, this one is filled without an emptiness check.
                    mPopDoorLockSerialNo.setText(mEntrance.getControllerSn()+"");
                    if (!TextUtils.isEmpty(mEntrance.getControllerIp()))
                        mPopDoorLockControllerIp.setText(mEntrance.getControllerIp());
                    if (!TextUtils.isEmpty(mEntrance.getGateway()))
                        mPopDoorLockGateway.setText(mEntrance.getGateway());
                    if (!TextUtils.isEmpty(mEntrance.getSubnetMask()))
                        mPopDoorLockSubNet.setText(mEntrance.getSubnetMask());
                    // The location label is built from the area name, followed by "-" and the
                    // building name when a building exists. Area "North" with building "B1" gives
                    // "North-B1". Area "North" with no building gives "North". No area with
                    // building "B1" gives "-B1".
                    String area="";
                    if (!TextUtils.isEmpty(mEntrance.getAreaName()))
                    area=mEntrance.getAreaName();
                    String premises=area;
                    if (!TextUtils.isEmpty(mEntrance.getPremisesName()))
                        premises=area+"-"+mEntrance.getPremisesName();
                    mPopDoorLockInstallLocation.setText(premises);
                    // Exactly one of the open and stop boxes ends up checked, matching the stored
                    // flag, so an unchanged form passes the status check on submit.
                    if (mEntrance.isEnabled()) {
                        mPopDoorLockOpen.setChecked(true);
                        mPopDoorLockStop.setChecked(false);
                    }else {
                        mPopDoorLockOpen.setChecked(false);
                        mPopDoorLockStop.setChecked(true);
                    }
                }
                break;
            case 1:
                mPopTitleName.setText("添加门锁");
                mPopDoorLockSearch.setText("提交");
                mPopDoorLockBuXianLayout.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // The status boxes are handled before submit is built. The install-location field opens a
        // picker. The submit button's behaviour depends entirely on type.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pop_close_button:
                finish();
                break;
            // The three status boxes behave like a radio group that also allows no choice.
            // Checking one clears the other two, and unchecking one leaves all three clear.
            case R.id.pop_door_lock_bu_xian:
                if (mPopDoorLockBuXian.isChecked()){
                    mPopDoorLockOpen.setChecked(false);
                    mPopDoorLockStop.setChecked(false);
                }else {
                    mPopDoorLockBuXian.setChecked(false);
                }
                break;
            case R.id.pop_door_lock_stop:
                if (mPopDoorLockStop.isChecked()){
                    mPopDoorLockBuXian.setChecked(false);
                    mPopDoorLockOpen.setChecked(false);
                }else {
                    mPopDoorLockStop.setChecked(false);
                }
                break;
            case R.id.pop_door_lock_open:
                if (mPopDoorLockOpen.isChecked()){
                    mPopDoorLockBuXian.setChecked(false);
                    mPopDoorLockStop.setChecked(false);
                }else {
                    mPopDoorLockOpen.setChecked(false);
                }
                break;
            case R.id.pop_door_lock_install_location:
                // Filter modes pick one building under request 1101. Add and edit pick several
                // under request 2101, seeding that picker with the current premisesList. Both
                // results come back through onActivityResult.
                if (type==0||type==2||type==3){
                    startActivityForResult(new Intent(this,DoorLockAreaPremises.class),1101);
                }else {
                    startActivityForResult(new Intent(this,DoorLockAreaPremisesSelectActivity.class).putExtra("select", (Serializable) premisesList), 2101);
                }
                break;
            case R.id.pop_door_lock_search:
                // All filter fields are optional, and only non-empty ones are copied. The serial
                // stays as text here rather than being parsed to a number as in add and edit.
                if (type==0){//门锁搜索
                    DoorLock doorLock=new DoorLock();
                    if (!TextUtils.isEmpty(mPopDoorLockName.getText())) {
                        doorLock.setName(mPopDoorLockName.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())) {
                        doorLock.setSn(mPopDoorLockSerialNo.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())) {
                        doorLock.setIp(mPopDoorLockControllerIp.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockGateway.getText())) {
                        doorLock.setGateway(mPopDoorLockGateway.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockSubNet.getText())) {
                        doorLock.setSubnetMask(mPopDoorLockSubNet.getText().toString());
                    }
                    // Status is chosen in the order unlimited, stop, open. With only stop checked,
                    // the filter gets 2. With nothing checked, it gets -1.
                    if (mPopDoorLockBuXian.isChecked()){//不限
                        doorLock.setStatus(0);
                    }else if (mPopDoorLockStop.isChecked()){//停用
                        doorLock.setStatus(2);
                    }else if (mPopDoorLockOpen.isChecked()){//启用
                        doorLock.setStatus(1);
                    }else {//所有
                        doorLock.setStatus(-1);
                    }
                    // Every new search starts at page 1.
                    doorLock.setCurPage(1);
                    // premises is set only by the 1101 picker, so area and building ids are sent
                    // only after a building was actually picked.
                    if (premises!=null){
                        if (!TextUtils.isEmpty(premises.getAreaId())){
                            doorLock.setAreaId(premises.getAreaId());
                        }
                        if (!TextUtils.isEmpty(premises.getId())){
                            doorLock.setPremisesId(premises.getId());
                        }
                    }
                    // The label text is passed as the building name as well. In this mode it is
                    // either the picked building's name or the layout's initial text.
                    if (!TextUtils.isEmpty(mPopDoorLockInstallLocation.getText())) {
                        doorLock.setPremisesName(mPopDoorLockInstallLocation.getText().toString());
                    }
                    // The filter goes to the list screen with "search" set to true. This form then
                    // finishes, so going back from the results skips it.
                    Intent lockIntent = new Intent(this, AccessWaterDoorLockDetial.class);
                    lockIntent.putExtra("doorLock",doorLock);
                    lockIntent.putExtra("search",true);
                    startActivity(lockIntent);
                    finish();
                }else if (type==1){//门锁添加
                    // Checks run in this order: name, serial, IP, gateway, subnet mask, status,
                    // location. The first missing value shows a toast and returns, so nothing is
                    // sent and later fields are not checked.
                    Entrance  entrance=new Entrance();
                    if (!TextUtils.isEmpty(mPopDoorLockName.getText())) {
                        entrance.setName(mPopDoorLockName.getText().toString());
                    }else {
                        showCustomToast("请输入门锁名称");
                        return;
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())) {
                        // Integer.valueOf needs decimal digits within the int range. Any other
                        // text is rejected with a toast.
                        try {
                            entrance.setControllerSn(Integer.valueOf(mPopDoorLockSerialNo.getText().toString()));
                        } catch (NumberFormatException e) {
                            showCustomToast("请输入正确的序列号");
                            return;
                        }
                    }else {
                        showCustomToast("请输入序列号");
                        return;
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())) {
                        entrance.setControllerIp(mPopDoorLockControllerIp.getText().toString());
                    }else {
                        showCustomToast("请输入控制器ip");
                        return;
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockGateway.getText())) {
                        entrance.setGateway(mPopDoorLockGateway.getText().toString());
                    }else {
                        showCustomToast("请输入网关");
                        return;
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockSubNet.getText())) {
                        entrance.setSubnetMask(mPopDoorLockSubNet.getText().toString());
                    }else {
                        showCustomToast("请输入子网掩码");
                        return;
                    }
                    // Stop is tested first, so it decides if both boxes were somehow checked. With
                    // neither box checked, the submit is refused.
                    if (mPopDoorLockStop.isChecked()){
                        entrance.setEnabled(false);
                    }else {
                        if (mPopDoorLockOpen.isChecked()){
                            entrance.setEnabled(true);
                        }else {
                            showCustomToast("请选择是否开启");
                            return;
                        }
                    }
                    // Add needs at least one building from the 2101 picker. The entrance and the
                    // ids are wrapped in an EntranceVo, which is the body that addOrUpdateDoorLock
                    // posts.
                    if (premisesIds!=null&&premisesIds.size()>0){
                        EntranceVo entranceVo=new EntranceVo();
                        entranceVo.setEntrance(entrance);
                        entranceVo.setPremisesIds(premisesIds);
                        addOrUpdateDoorLock(entranceVo);
                    }else {
                        showCustomToast("请选择安装位置");
                        return;
                    }
                }else if (type==-1){//门锁编辑
                // Same checks as add, but each value is written straight into mEntrance. A later
                // failure therefore leaves the earlier fields already changed on that object,
                // although nothing is sent.
                if (!TextUtils.isEmpty(mPopDoorLockName.getText())) {
                    mEntrance.setName(mPopDoorLockName.getText().toString());
                }else {
                    showCustomToast("请输入门锁名称");
                    return;
                }
                if (!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())) {
                    try {
                        mEntrance.setControllerSn(Integer.valueOf(mPopDoorLockSerialNo.getText().toString()));
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的序列号");
                        return;
                    }
                }else {
                    showCustomToast("请输入序列号");
                    return;
                }
                if (!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())) {
                    mEntrance.setControllerIp(mPopDoorLockControllerIp.getText().toString());
                }else {
                    showCustomToast("请输入控制器ip");
                    return;
                }
                if (!TextUtils.isEmpty(mPopDoorLockGateway.getText())) {
                    mEntrance.setGateway(mPopDoorLockGateway.getText().toString());
                }else {
                    showCustomToast("请输入网关");
                    return;
                }
                if (!TextUtils.isEmpty(mPopDoorLockSubNet.getText())) {
                    mEntrance.setSubnetMask(mPopDoorLockSubNet.getText().toString());
                }else {
                    showCustomToast("请输入子网掩码");
                    return;
                }
                if (mPopDoorLockStop.isChecked()){
                    mEntrance.setEnabled(false);
                }else {
                    if (mPopDoorLockOpen.isChecked()){
                        mEntrance.setEnabled(true);
                    }else {
                        showCustomToast("请选择是否开启");
                        return;
                    }
                }
                    // Unlike add, a location is optional here. Without a 2101 selection, the
                    // EntranceVo carries the entrance alone, with no building ids.
                    EntranceVo entranceVo=new EntranceVo();
                    entranceVo.setEntrance(mEntrance);
                    if (premisesIds!=null&&premisesIds.size()>0)
                        entranceVo.setPremisesIds(premisesIds);
                    addOrUpdateDoorLock(entranceVo);
                }else if (type==2){//门锁设置
                    // Builds the same optional filter as mode 0, but opens DoorLockSetDetial and
                    // passes no "search" extra.
                    DoorLock doorLock=new DoorLock();
                    if (!TextUtils.isEmpty(mPopDoorLockName.getText())) {
                        doorLock.setName(mPopDoorLockName.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())) {
                        doorLock.setSn(mPopDoorLockSerialNo.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())) {
                        doorLock.setIp(mPopDoorLockControllerIp.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockGateway.getText())) {
                        doorLock.setGateway(mPopDoorLockGateway.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockSubNet.getText())) {
                        doorLock.setSubnetMask(mPopDoorLockSubNet.getText().toString());
                    }
                    if (mPopDoorLockBuXian.isChecked()){//不限
                        doorLock.setStatus(0);
                    }else if (mPopDoorLockStop.isChecked()){//停用
                        doorLock.setStatus(2);
                    }else if (mPopDoorLockOpen.isChecked()){//启用
                        doorLock.setStatus(1);
                    }else {//所有
                        doorLock.setStatus(-1);
                    }
                    doorLock.setCurPage(1);
                    if (premises!=null){
                        if (!TextUtils.isEmpty(premises.getAreaId())){
                            doorLock.setAreaId(premises.getAreaId());
                        }
                        if (!TextUtils.isEmpty(premises.getId())){
                            doorLock.setPremisesId(premises.getId());
                        }
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockInstallLocation.getText())) {
                        doorLock.setPremisesName(mPopDoorLockInstallLocation.getText().toString());
                    }
                    Intent lockSetIntent = new Intent(this, DoorLockSetDetial.class);
                    lockSetIntent.putExtra("doorLock",doorLock);
                    startActivity(lockSetIntent);
                    finish();
                }else if (type==3){//门锁授权
                    // Same filter again, sent to DoorLockAuthDetial before this form finishes.
                    DoorLock doorLock=new DoorLock();
                    if (!TextUtils.isEmpty(mPopDoorLockName.getText())) {
                        doorLock.setName(mPopDoorLockName.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())) {
                        doorLock.setSn(mPopDoorLockSerialNo.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())) {
                        doorLock.setIp(mPopDoorLockControllerIp.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockGateway.getText())) {
                        doorLock.setGateway(mPopDoorLockGateway.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockSubNet.getText())) {
                        doorLock.setSubnetMask(mPopDoorLockSubNet.getText().toString());
                    }
                    if (mPopDoorLockBuXian.isChecked()){//不限
                        doorLock.setStatus(0);
                    }else if (mPopDoorLockStop.isChecked()){//停用
                        doorLock.setStatus(2);
                    }else if (mPopDoorLockOpen.isChecked()){//启用
                        doorLock.setStatus(1);
                    }else {//所有
                        doorLock.setStatus(-1);
                    }
                    doorLock.setCurPage(1);
                    if (premises!=null){
                        if (!TextUtils.isEmpty(premises.getAreaId())){
                            doorLock.setAreaId(premises.getAreaId());
                        }
                        if (!TextUtils.isEmpty(premises.getId())){
                            doorLock.setPremisesId(premises.getId());
                        }
                    }
                    if (!TextUtils.isEmpty(mPopDoorLockInstallLocation.getText())) {
                        doorLock.setPremisesName(mPopDoorLockInstallLocation.getText().toString());
                    }
                    Intent lockAuthIntent = new Intent(this, DoorLockAuthDetial.class);
                    lockAuthIntent.putExtra("doorLock",doorLock);
                    startActivity(lockAuthIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * 添加门锁
     * @param entrance
     */
    private void addDoorLock(Entrance entrance) {
        showProcess();
        HttpUtils httpUtils=HttpTools.getHttpUtils();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(entrance),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GET_ENTRANCE_DOOR_LOCK_INSERT,
                params,new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject object = new JSONObject(info.result);
                            int code = object.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("添加门锁成功");
                                finish();
                            }else {
                                showCustomToast(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("添加失败，请稍后重试..");
                    }

                });
    }

    /**
     * 更新门锁
     * @param entrance
     */
    private void updateEntrance(Entrance entrance) {
        showProcess();
        HttpUtils httpUtils=HttpTools.getHttpUtils();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(entrance),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.GET_ENTRANCE_DOOR_LOCK_UPDATE,
                params,new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject object = new JSONObject(info.result);
                            int code = object.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("编辑门锁成功");
                                finish();
                            }else {
                                showCustomToast(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("添加失败，请稍后重试..");
                    }

                });

    }

    /**
     * 设置门锁
     * @param entrance
     */
    private void addOrUpdateDoorLock(EntranceVo entrance) {
        // Posts the EntranceVo for both add and edit. The progress indicator shown here is hidden
        // again in every callback path.
        showProcess();
        HttpUtils httpUtils=HttpTools.getHttpUtils();
        RequestParams params= HttpTools.getRequestParams();
        // The query parameters come from global AppConstants state, so TOKENINFO and USERINFO must
        // already be set when submit is pressed.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // JSONBuilder serialises the whole EntranceVo into the body. UTF-8 is a charset every
            // Java platform must support, so this catch does not fire in practice.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(entrance),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The callback runs after the request completes. Within a reply that arrives, it is the
        // JSON "code" field, not the HTTP outcome, that decides success.
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GET_ENTRANCE_DOOR_LOCK_INSERT_BY_SN,
                params,new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject object = new JSONObject(info.result);
                            int code = object.getInt("code");
                            // Code 200 shows a success toast and closes the form. Any other code
                            // shows the server's "message" and keeps the form open for correction.
                            // A body that is not JSON, or has no "code", only hides the progress.
                            // stopProcess can run more than once per reply; the call after the try
                            // covers every path.
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("设置门锁成功");
                                finish();
                            }else {
                                showCustomToast(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a transport failure the form stays open with its values, so the user
                        // can submit again.
                        stopProcess();
                        showCustomToast("发送数据失败，请稍后重试..");
                    }

                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1102 is acted on, so a picker closed any other way leaves the previous
        // selection in place.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2101 && resultCode == 1102) {
            // premisesList is overwritten even when the returned list is null or empty. In that
            // case premisesIds keeps its old ids, since they are cleared only for a non-empty
            // list.
            premisesList = (List<Premises>) data.getSerializableExtra("premises");
            if (premisesList != null && premisesList.size() > 0) {
                premisesIds.clear();
                for (Premises premises : premisesList) {
                    premisesIds.add(premises.getId());
                }
                // The label shows one name, or the first name followed by the count. Three
                // buildings starting with "A" give "A等3个楼宇".
                if (premisesList.size() == 1) {
                    mPopDoorLockInstallLocation.setText(premisesList.get(0).getName());
                } else {
                    mPopDoorLockInstallLocation.setText(premisesList.get(0).getName() + "等" + premisesList.size() + "个楼宇");
                }
            }
        }else if (requestCode == 1101 && resultCode == 1102) {
            // Single pick for the filter modes. The id is also stored as the label's tag, and the
            // label keeps its old text when the picked name is empty.
            premises = (Premises) data.getSerializableExtra("premises");
            if (premises!=null){
                if (!TextUtils.isEmpty(premises.getName()))
                    mPopDoorLockInstallLocation.setText(premises.getName());
                mPopDoorLockInstallLocation.setTag(premises.getId());
            }
        }
    }
}
