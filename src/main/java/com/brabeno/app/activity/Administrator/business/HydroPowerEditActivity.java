/*
 * Edits the water and electricity meter numbers of one business, plus the name, phone and ID
 * number fields, and posts them to the server. onCreate reads the screen mode, any existing meter
 * record and the business from the intent, then fills the form. onResume then fetches the current
 * record by business id and refills the form, except when returning from a scan. The two scan
 * labels open HydroPowerCaptureActivity, whose result writes a scanned number into the matching
 * meter box. The save button validates the form, copies it into a HydroPower and sends it as JSON;
 * a success reply closes the screen.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.Administrator.business.bean.HydroPower;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class HydroPowerEditActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.water_no_sao)
    TextView waterNoSao;
    @Bind(R.id.water_no)
    EditText waterNo;
    @Bind(R.id.water_factory)
    EditText waterFactory;
    @Bind(R.id.electric_no_sao)
    TextView electricNoSao;
    @Bind(R.id.electric_no)
    EditText electricNo;
    @Bind(R.id.electric_factory)
    EditText electricFactory;
    @Bind(R.id.user_name)
    EditText userName;
    @Bind(R.id.phone_factory)
    EditText phoneFactory;
    @Bind(R.id.identity_no)
    EditText identityNo;
    @Bind(R.id.device_layout)
    CardView deviceLayout;
    @Bind(R.id.user_layout)
    CardView userLayout;

    /**
     * Screen mode from the "type" extra. Mode 1 saves a fresh HydroPower built only from the form,
     * and mode 2 saves into the existing hydroPower. Any other value, including the default 0,
     * makes the save button do nothing.
     */
    private int type=0;
    /**
     * onActivityResult sets this when a scan produced a number, and the next onResume clears it.
     * That resume then skips the refetch that would otherwise overwrite the scanned value.
     */
    private boolean returnedFromScan=false;
    /**
     * Record shown in the form. It starts as the intent's copy and is replaced by each successful
     * fetch; in mode 2 it is the object that the save mutates and sends.
     */
    private HydroPower hydroPower;
    /**
     * The business being edited. Its id goes into every request, so both network methods read it.
     */
    private Business item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hydro_power_edit_layout);
        ButterKnife.bind(this);
        // getIntExtra falls back to 0 when the extra is absent, which leaves the save button
        // inert.
        type=getIntent().getIntExtra("type",0);
        hydroPower=(HydroPower) getIntent().getSerializableExtra("hydroPower");
        item=(Business) getIntent().getSerializableExtra("item");
        // The form is filled here from the intent's record. The first onResume, which follows
        // onCreate, then requests the server copy as well.
        initViews();
    }

    private void initViews(){
        addListener();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume except right after a scan was applied. When the reply arrives,
        // setData overwrites any field the server sends as non-empty.
        if(returnedFromScan){
            returnedFromScan=false;
        }else{
            getHydroPowerData();
        }
    }

    /**
     * Copies only non-empty values into the form, so a blank value never clears text already
     * there. Example: if the fetched record has an empty real name, the name already in the box
     * stays.
     */
    private void setData(){
        if(hydroPower!=null){
            if(!TextUtils.isEmpty(hydroPower.getWaterMeterNo())){
                waterNo.setText(hydroPower.getWaterMeterNo());
            }
            if(!TextUtils.isEmpty(hydroPower.getWaterCompany())){
                waterFactory.setText(hydroPower.getWaterCompany());
            }
            if(!TextUtils.isEmpty(hydroPower.getPowerMeterNo())){
                electricNo.setText(hydroPower.getPowerMeterNo());
            }
            if(!TextUtils.isEmpty(hydroPower.getPowerCompany())){
                electricFactory.setText(hydroPower.getPowerCompany());
            }
            if(!TextUtils.isEmpty(hydroPower.getRealName())){
                userName.setText(hydroPower.getRealName());
            }
            if(!TextUtils.isEmpty(hydroPower.getRealPhone())){
                phoneFactory.setText(hydroPower.getRealPhone());
            }
            if(!TextUtils.isEmpty(hydroPower.getRealIdNo())){
                identityNo.setText(hydroPower.getRealIdNo());
            }
        }
    }

    /**
     * All four clicks go to this activity's onClick, which tells them apart by comparing the view.
     */
    private void addListener() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        waterNoSao.setOnClickListener(this);
        electricNoSao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if(v==rightText){
            // In mode 1 a new object is passed, so only what the form holds is sent and nothing
            // else from the loaded record.
            if (type == 1) {
                hydroPower = new HydroPower();
                createHydroPower(hydroPower);
            } else if(type == 2){
                createHydroPower(hydroPower);
            }
        }else if(v==waterNoSao){
            // both scans use request code 1101; the "type" extra tells the meters apart
            startActivityForResult(new Intent(this, HydroPowerCaptureActivity.class).putExtra("type", 1), 1101);
        }else if(v==electricNoSao){
            startActivityForResult(new Intent(this, HydroPowerCaptureActivity.class).putExtra("type", 2), 1101);
        }
    }

    /**
     * Android delivers this result before onResume. That is why a flag set here is seen by the
     * resume that follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1102 is the result code returned by the scanner when decoding finished
        if(requestCode==1101 && resultCode==1102){
            // This local type is the meter kind that the scanner reports back, and it hides the
            // screen-mode field of the same name. A value of 0 means the scan failed.
            int type=data.getIntExtra("type",0);
            if(type==0){
                showCustomToast("扫描失败");
            }else{
                String result=data.getStringExtra("result");
                // An empty result changes nothing and leaves the flag unset, so the following
                // resume refetches as usual.
                if(!TextUtils.isEmpty(result)){
                    returnedFromScan=true;
                    if(type==1){
                        waterNo.setText(result);
                    }else if(type==2){
                        electricNo.setText(result);
                    }
                }
            }
        }
    }

    /**
     * The water meter number is checked first, then the electric meter number; an empty one shows
     * a toast and sends nothing. Optional fields are copied only when non-empty, so in mode 2 a
     * box the user cleared keeps its old value in t. Example: clearing the phone box while the
     * record holds a phone number still sends that number.
     */
    private void createHydroPower(HydroPower t){
        if(!TextUtils.isEmpty(waterNo.getText())){
            t.setWaterMeterNo(waterNo.getText().toString());
            if(!TextUtils.isEmpty(waterFactory.getText())){
                t.setWaterCompany(waterFactory.getText().toString());
            }
            if(!TextUtils.isEmpty(electricNo.getText())){
                t.setPowerMeterNo(electricNo.getText().toString());
                if(!TextUtils.isEmpty(electricFactory.getText())){
                    t.setPowerCompany(electricFactory.getText().toString());
                }
                if(!TextUtils.isEmpty(userName.getText())){
                    t.setRealName(userName.getText().toString());
                }
                if(!TextUtils.isEmpty(phoneFactory.getText())){
                    t.setRealPhone(phoneFactory.getText().toString());
                }
                if(!TextUtils.isEmpty(identityNo.getText())){
                    t.setRealIdNo(identityNo.getText().toString());
                }
                // The progress indicator shown here is stopped in both callbacks.
                showProcess();
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.addQueryStringParameter("businessId", item.getId());
                // The record travels as a UTF-8 JSON body, while the identifiers stay in the query
                // string.
                params.setHeader("Content-Type", "application/json");
                try {
                    params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(t), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.BIND_METER_NO, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try{
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Only code 200 in the reply counts as saved. Any other code, or a
                            // reply that fails to parse, shows the retry toast and keeps the
                            // screen open.
                            if (jsonObject.getInt("code") == 200) {
                                showCustomToast("创建成功");
                                finish();
                            } else {
                                showCustomToast("创建失败，请重试");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            showCustomToast("创建失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("创建失败，请重试");
                    }
                });
            }else{
                showCustomToast("电表号不能为空");
            }
        }else{
            showCustomToast("水表号不能为空");
        }
    }

    /**
     * Asks for the meter record of this business, adding each meter number from item only when it
     * is non-empty. On code 200 the body replaces hydroPower and setData refills the form. Any
     * other outcome shows a failure toast and leaves hydroPower and the form as they were.
     */
    private void getHydroPowerData(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", item.getId());
        if (!TextUtils.isEmpty(item.getWaterMeterNo())) {
            params.addQueryStringParameter("waterMeterNo", item.getWaterMeterNo());
        }
        if (!TextUtils.isEmpty(item.getPowerMeterNo())) {
            params.addQueryStringParameter("powerMeterNo", item.getPowerMeterNo());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_METER_NO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try{
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 200) {
                        hydroPower = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), HydroPower.class);
                        setData();
                    } else {
                        showCustomToast("获取失败");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    showCustomToast("获取失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取失败");
            }
        });
    }
}
