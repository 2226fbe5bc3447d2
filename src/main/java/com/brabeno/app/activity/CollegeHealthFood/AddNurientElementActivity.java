/*
 * Lets the user create a nutrient element, or edit one passed in, and hands the result back to the
 * calling screen. onCreate reads an optional "ele" extra, binds the views, starts an asynchronous
 * GET for the unit list and fills the form. The network callback builds the unit spinner on
 * success and on failure, preselecting the unit whose id matches unitId, and spinner selections
 * then overwrite unitId. Tapping save validates the form, writes the values into the element (or
 * into a new one) and returns it with RESULT_OK under the same "ele" key.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.model.Unit;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNurientElementActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.unit_spinner)
    Spinner unit_spinner;
    @Bind(R.id.et_sort)
    EditText et_sort;
    @Bind(R.id.et_function)
    EditText et_function;

    /**
     * Spinner positions index straight into this list, because the adapter's string array is built
     * from it in the same order.
     */
    List<Unit> unitList = new ArrayList<>();
    /**
     * Null means the screen is creating a new element; non-null means editing the element received
     * from the caller.
     */
    private NutrientElement nutrientElement;
    /**
     * Shared by the network callback, the spinner listener and onClick; it starts as the edited
     * element's unit id and save refuses to proceed while it is null or empty.
     */
    private String unitId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_nurient_element_layout);
        nutrientElement = (NutrientElement) getIntent().getSerializableExtra("ele");
        if(nutrientElement!=null){
            unitId = nutrientElement.getUnitId();
        }
        // Must run before initTitle, initView and the network callback, all of which use the bound
        // fields.
        ButterKnife.bind(this);
        // An empty search adds no search parameter, so the full unit list is requested.
        getUnits("");
        initTitle();
        initView();
    }
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("营养元素设置");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14f);
    }

    private void initView(){
        if(nutrientElement!=null){
            et_name.setText(nutrientElement.getName());
            // String concatenation turns the sort number into text for the EditText.
            et_sort.setText(nutrientElement.getSortNo()+"");
            // A null function shows as an empty field instead of the text "null".
            et_function.setText(nutrientElement.getFunction()!=null?nutrientElement.getFunction():"");
        }
    }

    //获取单位列表
    private void getUnits(String search){
        RequestParams params = HttpTools.getRequestParams();
        // Reads the user and token from AppConstants.TOKENINFO, so that object must be set before
        // this screen opens.
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId()) ;
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId()) ;
        if(!TextUtils.isEmpty(search))
        {
            params.addQueryStringParameter("search",search) ;
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_NUTRIENT_UNIT,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try{
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only a response whose code is 200 is accepted; any other code falls
                            // through to the placeholder unit.
                            if(object.has("code") && object.optInt("code") == 200){
                                if(object.has("body")){
                                    JSONArray array = object.getJSONArray("body");
                                    List list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Unit.class);
                                    // A non-empty result replaces the list wholesale; an empty one
                                    // leaves the list as it is and adds the placeholder.
                                    if(list != null && list.size() != 0) {
                                        unitList.clear();
                                        unitList.addAll(list);
                                    }else{
                                        // The placeholder has an empty id, so selecting it leaves
                                        // unitId empty and the save check rejects the form.
                                        Unit model = new Unit();
                                        model.setId("");
                                        model.setUnit("无可用单位");
                                        unitList.add(0,model);
                                    }
                                }else{
                                    Unit model = new Unit();
                                    model.setId("");
                                    model.setUnit("无可用单位");
                                    unitList.add(0,model);
                                }
                            }else{
                                Unit model = new Unit();
                                model.setId("");
                                model.setUnit("无可用单位");
                                unitList.add(0,model);
                            }
                        }catch(JSONException e) {
                            Unit model = new Unit();
                            model.setId("");
                            model.setUnit("无可用单位");
                            unitList.add(0,model);
                            e.printStackTrace();
                        }finally {
                            String[] str = new String[unitList.size()];
                            // Defaults to the first entry; for units with ids a, b, c and unitId
                            // "b" the loop picks index 1, and with no match it stays 0.
                            int selectedIndex = 0;
                            for (int i = 0;i<unitList.size();i++) {
                                str[i] = unitList.get(i).getUnit();
                                if(unitId!=null&&unitId.equals(unitList.get(i).getId())){
                                    selectedIndex = i;
                                }
                            }
                            ArrayAdapter adapter = new ArrayAdapter<>(AddNurientElementActivity.this, R.layout.custom_simple_item_text_layout, str);
                            unit_spinner.setAdapter(adapter);
                            unit_spinner.setSelection(selectedIndex);
                            unit_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // i is the adapter position, which equals the unitList index,
                                    // so the chosen unit's id replaces unitId.
                                    unitId = unitList.get(i).getId();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        // A failed request also shows the placeholder, then builds the spinner the
                        // same way as the success path.
                        Unit model = new Unit();
                        model.setId("");
                        model.setUnit("无可用单位");
                        unitList.add(0,model);

                        String[] str = new String[unitList.size()];
                        int selectedIndex = 0;
                        for (int i = 0;i<unitList.size();i++) {
                            str[i] = unitList.get(i).getUnit();
                            if(unitId!=null&&unitId.equals(unitList.get(i).getId())){
                                selectedIndex = i;
                            }
                        }
                        ArrayAdapter adapter = new ArrayAdapter<>(AddNurientElementActivity.this, R.layout.custom_simple_item_text_layout, str);
                        unit_spinner.setAdapter(adapter);
                        unit_spinner.setSelection(selectedIndex);
                        unit_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                unitId = unitList.get(i).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }
                });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Finishing without setResult returns RESULT_CANCELED to the caller, so nothing is saved.
        if(v == leftButton){
            finish();
        }else if(v == right_text){
            String name = et_name.getText().toString();
            String sort = et_sort.getText().toString();
            String function = et_function.getText().toString();
            // Checks run in order (name, unit, sort present, sort numeric) and the first failure
            // shows a toast and returns, leaving the element unchanged.
            if(TextUtils.isEmpty(name)){
                showCustomToast("元素名称不能为空");
                return;
            }
            if(TextUtils.isEmpty(unitId)){
                showCustomToast("元素单位不能为空");
                return;
            }
            if(TextUtils.isEmpty(sort)){
                showCustomToast("排序码不能为空");
                return;
            }
            int sortNo;
            try {
                // Rejects non-integers such as "1.5" or "abc" and values outside int range such as
                // "3000000000".
                sortNo = Integer.parseInt(sort);
            } catch (NumberFormatException e) {
                showCustomToast("排序码必须为整数");
                return;
            }
            // When creating, a new element is made here, so the values below fill a fresh object
            // instead of an edited one.
            if(nutrientElement==null){
                nutrientElement = new NutrientElement();
            }
            nutrientElement.setName(name);
            nutrientElement.setUnitId(unitId);
            // The sort field was parsed above and holds an integer that fits in an int.
            nutrientElement.setSortNo(sortNo);
            nutrientElement.setFunction(function);
            Intent i = new Intent();
            // Uses the same "ele" key that onCreate reads, and the element travels as a
            // Serializable extra.
            i.putExtra("ele",nutrientElement);
            setResult(RESULT_OK,i);
            finish();
        }
    }
}
