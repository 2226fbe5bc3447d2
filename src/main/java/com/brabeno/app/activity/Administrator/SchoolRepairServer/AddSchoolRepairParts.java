/*
 * Screen for adding a new repair material, or for editing one passed in through the "parts" intent
 * extra. onCreate reads that extra before initTitle and initViews, because both branch on whether
 * it is null. In edit mode the fields and chosen repair categories are prefilled, and the category
 * ids go into idList. Picking categories opens a selection screen, and its result refills idList
 * and the category label. Submit validates the five inputs, copies them into a Parts wrapped in a
 * RepairListVo, and sends it with createParts or editParts depending on whether the part has an
 * id; the screen closes once the server answers code 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 新增维修材料
 */
public class AddSchoolRepairParts extends NormalActivity {
    private Context mContext;
    private EditText partNameEdit,partStandard,partUnitEdit,partPriceEdit,partFactoryEdit;
    /**
     * Categories returned by the selection screen; replaced on every result and then stored back
     * onto parts.
     */
    private List<ProjectCategory> checkedProject = new ArrayList<>();
    /**
     * Category ids sent as idList in the request body; both createParts and editParts refuse to
     * send while it is empty. It is filled from the existing part in initViews and from each
     * selection result.
     */
    private List<String> idList= new ArrayList<>();
    /**
     * Material being edited, or null when adding. onActivityResult may create an empty one to hold
     * the chosen categories; that object still has no id, so submitting creates rather than edits.
     */
    private Parts parts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_school_repair_parts_layout);
        mContext = this;
        // Must run before initTitle and initViews, which read parts to choose the title and to
        // prefill the fields.
        parts = (Parts)getIntent().getSerializableExtra("parts");
        initTitle();
        initViews();
    }

    private void initTitle() {
        ImageButton btn_left = (ImageButton) findViewById(R.id.btn_title_left);
        TextView titleLeftText = (TextView) findViewById(R.id.title_lefttext);
        TextView tv_title = (TextView) findViewById(R.id.titleTxt);

        TextView sendButton = (TextView) findViewById(R.id.title_rightText);
        sendButton.setText("提交");
        sendButton.setTextColor(Color.WHITE);

        btn_left.setVisibility(View.VISIBLE);
        titleLeftText.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setTextSize(18);
        tv_title.setTextColor(Color.WHITE);
        if(parts!=null) {
            tv_title.setText("编辑维修材料");
        }else {
            tv_title.setText("添加维修材料");
        }
        sendButton.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    private void initViews(){
        partNameEdit = (EditText)findViewById(R.id.part_name);
        partStandard = (EditText)findViewById(R.id.part_standard);
        partUnitEdit = (EditText)findViewById(R.id.part_unit);
        partPriceEdit = (EditText)findViewById(R.id.part_price);
        partFactoryEdit = (EditText)findViewById(R.id.part_factory);

        if(null!=parts){
            partNameEdit.setText(parts.getName());
            partStandard.setText(parts.getStandard());
            partUnitEdit.setText(parts.getUnit());
            // The price is numeric, so appending "" turns it into text; for example 12.5 shows as
            // "12.5".
            partPriceEdit.setText(parts.getPrice()+"");
            partFactoryEdit.setText(parts.getManufacturer());
            setEtText(R.id.et_info,parts.getDescription());

            // Names are joined with commas and the last comma is cut off, so categories A and B
            // show as "A,B". Null entries are skipped for both the label and idList.
            if(parts.getCategorys()!=null&&parts.getCategorys().size()>0){
                StringBuilder builder = new StringBuilder();
                for(ProjectCategory category:parts.getCategorys()){
                    if (category!=null){
                        idList.add(category.getId());
                        builder.append(category.getName());
                        builder.append(",");
                    }
                }
                setTextMsg(R.id.tv_time,builder.substring(0,builder.length()-1));
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_time:
                // Passes the current categories as "selected" so the selection screen can mark
                // them. idList is then cleared because the result handler appends the ids of the
                // new selection rather than replacing them.
                Intent intent = new Intent(context,SchoolRepairMaterialSelectActivity.class);
                if(parts!=null&&parts.getCategorys()!=null&&parts.getCategorys().size()>0) {
                    intent.putExtra("selected", (Serializable) parts.getCategorys());
                }
                startActivityForResult(intent,1101);
                idList.clear();
                break;

            case R.id.title_rightText:
                // Checks run in the order name, standard, unit, price, manufacturer; the first one
                // that fails shows its prompt and stops the submit.
                String name = partNameEdit.getText().toString();
                if(TextUtils.isEmpty(name)){

                    ToastUtil.showL(mContext,"请输入材料名称");
                    return;
                }
                String standard = partStandard.getText().toString();
                if(TextUtils.isEmpty(standard)){

                    ToastUtil.showL(mContext,"请输入材料规格");
                    return;
                }
                String unit = partUnitEdit.getText().toString();
                if(TextUtils.isEmpty(unit)){

                    ToastUtil.showL(mContext,"请输入材料单位");
                    return;
                }
                String price = partPriceEdit.getText().toString();
                if(TextUtils.isEmpty(price)){

                    ToastUtil.showL(mContext,"请输入材料单价");
                    return;
                }
                // A price that is present but not a number, such as "12,5", gets the same prompt
                // as an empty one. "12.5" passes and is parsed again when the Parts is filled.
                try {
                    Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    ToastUtil.showL(mContext,"请输入材料单价");
                    return;
                }
                String factory = partFactoryEdit.getText().toString();
                if(TextUtils.isEmpty(factory)){

                    ToastUtil.showL(mContext,"请输入材料厂家");
                    return;
                }

                RepairListVo param = new RepairListVo();
                Parts part;
                List<Parts> partsList = new ArrayList<>();
                // In edit mode the existing object is updated in place, which keeps its id, sortNo
                // and categories; otherwise a fresh Parts is filled with the same five values.
                if(parts!=null){
                    part = parts;
                    part.setName(name);
                    part.setStandard(standard);
                    part.setUnit(unit);
                    part.setPrice(Double.parseDouble(price));
                    part.setManufacturer(factory);
                }else {
                    part = new Parts();
                    part.setName(name);
                    part.setStandard(standard);
                    part.setUnit(unit);
                    part.setPrice(Double.parseDouble(price));
                    part.setManufacturer(factory);
                }
                partsList.add(part);
                param.setPartsList(partsList);
                // An id marks a material already known to the server, so it is updated. A Parts
                // without an id, including one created only to hold categories, is created.
                if(!TextUtils.isEmpty(part.getId())){
                    editParts(param);
                }else {
                    createParts(param);
                }
                closeSoftKeyboard();
                break;
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * 创建维修材料
     */
    private void createParts(RepairListVo variable){
        // No request is sent until at least one repair category has been chosen; the toast asks
        // the user to pick one.
        if(idList.size()==0){
            showCustomToast("请选择维修项目");
            return;
        }
        // collegeId, userId and tokenId go in the query string, read from the shared AppConstants
        // state of the logged-in user.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();

        StringEntity entity = null;
        try {
            List<Map<String, String>> teMapList = new ArrayList<>();

            // Each part becomes a map of strings. The description is read from the et_info field
            // at send time, since it is not copied into the Parts here.
            for(int i=0;i<variable.getPartsList().size();i++){
                Parts param = variable.getPartsList().get(i);
                Map<String, String> teMap = new HashMap<>();
                teMap.put("name", param.getName());
                teMap.put("description", getEtText(R.id.et_info));
                teMap.put("standard", param.getStandard());
                teMap.put("unit", param.getUnit());
                teMap.put("price", param.getPrice()+"");
                teMap.put("manufacturer", param.getManufacturer());
                teMapList.add(teMap);
            }

            // The body is assembled by hand as {"partsList":[...],"idList":[...]} around the two
            // JSON arrays produced by JSONBuilder.
            String jsonStr ="{\"partsList\":"
                    + JSONBuilder.getBuilder().toJson(teMapList)
                    + ",\"idList\":"
                    +JSONBuilder.getBuilder().toJson(idList)
                    +"}";

            entity = new StringEntity(jsonStr ,"utf-8");
            // The JSON content type is set with the body so the server reads the UTF-8 string as
            // JSON.
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        }catch ( UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The progress indicator shown here is stopped in both the success and the failure
        // callback.
        showProcess();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_PARTS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                Logs.log(result);
                try {
                    JSONObject resultObject = new JSONObject(result);
                    // Only a JSON code of 200 counts as success and closes the screen. Any other
                    // code shows the code and the server's message, and a reply that cannot be
                    // read this way shows the exception message.
                    int code = resultObject.getInt("code");
                    if (code == 200) {
                        ToastUtil.showL(mContext,"创建成功");
                        finish();
                    }else {
                        ToastUtil.showL(mContext, "创建失败：" + resultObject.getInt("code")+"=="+resultObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(mContext, "创建失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                ToastUtil.showL(mContext,"创建失败："+msg);
            }
        });
    }

    /**
     * 编辑维修材料
     */
    private void editParts(RepairListVo variable){
        // Same category check and query parameters as createParts, but each map also carries id
        // and sortNo, and the request is a PUT to the update address.
        if(idList.size()==0){
            showCustomToast("请选择维修项目");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();

        StringEntity entity = null;
        try {
            List<Map<String, String>> teMapList = new ArrayList<>();

            for(int i=0;i<variable.getPartsList().size();i++){
                Parts param = variable.getPartsList().get(i);
                Map<String, String> teMap = new HashMap<>();
                // The id tells the server which material to change; sortNo is sent back as held on
                // the loaded part.
                teMap.put("id", param.getId());
                teMap.put("name", param.getName());
                teMap.put("description", getEtText(R.id.et_info));
                teMap.put("standard", param.getStandard());
                teMap.put("unit", param.getUnit());
                teMap.put("price", param.getPrice()+"");
                teMap.put("sortNo", param.getSortNo()+"");
                teMap.put("manufacturer", param.getManufacturer());
                teMapList.add(teMap);
            }

            String jsonStr ="{\"partsList\":"
                    + JSONBuilder.getBuilder().toJson(teMapList)
                    + ",\"idList\":"
                    +JSONBuilder.getBuilder().toJson(idList)
                    +"}";

            entity = new StringEntity(jsonStr ,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        }catch ( UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        showProcess();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_PROJECT_PARTS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                Logs.log(result);
                try {
                    JSONObject resultObject = new JSONObject(result);
                    int code = resultObject.getInt("code");
                    // On code 200 the screen closes with a success toast; other replies are
                    // reported as in createParts.
                    if (code == 200) {
                        ToastUtil.showL(mContext,"修改成功");
                        finish();
                    }else {
                        ToastUtil.showL(mContext, "修改失败：" + resultObject.getInt("code")+"=="+resultObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(mContext, "创建失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                ToastUtil.showL(mContext,"修改失败："+msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1101 with result 1102 is handled; any other result changes nothing here.
        switch (requestCode){
            case 1101:
                switch (resultCode){
                    case 1102:
                        if(data!=null){
                            // The "item" extra replaces checkedProject. Its names build the label
                            // as in initViews, and its ids are appended to idList, which onClick
                            // cleared before launching.
                            checkedProject =  (List<ProjectCategory>)data.getSerializableExtra("item");
                            String timeSlot = "";
                            if(null!=checkedProject&&checkedProject.size()>0){
                                for(int i=0;i<checkedProject.size();i++){
                                    ProjectCategory project = checkedProject.get(i);
                                    if(project!=null){
                                        timeSlot += project.getName()+",";
                                        idList.add(project.getId());
                                    }
                                }
                            }else {
                                checkedProject = new ArrayList<>();
                            }
                            // When adding, an empty Parts is created so the chosen categories are
                            // kept and passed as "selected" on the next launch.
                            if(parts==null){
                                parts = new Parts();
                            }
                            parts.setCategorys(checkedProject);
                            // An empty selection clears the label instead of cutting a trailing
                            // comma from nothing.
                            if(!TextUtils.isEmpty(timeSlot)){
                                setTextMsg(R.id.tv_time,timeSlot.substring(0,timeSlot.length()-1));
                            }else {
                                setTextMsg(R.id.tv_time,"");
                            }
                        }
                        break;
                }
                break;
        }
    }
}
