/*
 * Edits the cost settings of one food material and posts them to the server. onCreate binds the
 * views and reads the FoodMaterialCost passed as the "fc" extra. It fills the form, showing the
 * two rates as percentages. The per-kg, per-500 g and per-100 g price fields are kept in step by
 * three watchers, and each watcher is attached only while its own field has focus. Save validates
 * the rates and writes the form back into that same shared object. It then wraps the object in a
 * one-item list and hands it to addConfig. A reply with code 200 returns RESULT_OK to the caller
 * and closes the screen.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.FoodMaterialCost;
import com.brabeno.app.activity.CollegeHealthFood.bean.FoodMaterialCostListVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 编辑其他设置
 */
public class AddOtherConfigActivity extends NormalActivity{


    /**
     * These fields are assigned by ButterKnife.bind in onCreate, so no method may touch them
     * before that call.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_number)
    TextView et_number;
    @Bind(R.id.et_name)
    TextView et_name;
    @Bind(R.id.et_jcl)
    EditText et_jcl;
    @Bind(R.id.et_spyy)
    EditText et_spyy;
    @Bind(R.id.et_kg_prince)
    EditText et_kg_prince;
    @Bind(R.id.et_500g_prince)
    EditText et_500g_prince;
    @Bind(R.id.et_100g_prince)
    EditText et_100g_prince;


    /**
     * Null when the intent carried no "fc" extra. In that case the form stays blank and save only
     * shows a failure toast. Saving mutates this object in place before it is serialized.
     */
    private FoodMaterialCost foodMaterialCost;

    /**
     * One watcher instance per price field is kept in a field, so the exact instance added on
     * focus gain can be removed on focus loss.
     */
    KgPriceTextWather kgPriceTextWather=new KgPriceTextWather();
    JinPriceTextWather jinPriceTextWather=new JinPriceTextWather();
    PriceTextWather priceTextWather=new PriceTextWather();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_other_config_layout);
        ButterKnife.bind(this);
        foodMaterialCost= (FoodMaterialCost) getIntent().getSerializableExtra("fc");
        initTitle();
        initView();

    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("编辑项目");
        titleTxt.setTextColor(0xFFFFFFFF);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(0xFFFFFFFF);
        right_text.setTextSize(14);

    }

    private void initView() {
        if (foodMaterialCost!=null){
            et_number.setText(foodMaterialCost.getFoodMaterial().getNumber());
            et_name.setText(foodMaterialCost.getFoodMaterial().getName());
            // Rates are stored as fractions and shown multiplied by 100; for example 0.85 is
            // displayed as "85.0" through double-to-string concatenation.
            et_jcl.setText(foodMaterialCost.getRateofNet()*100+"");
            et_spyy.setText(foodMaterialCost.getRateofNutrientLoss()*100+"");
            et_kg_prince.setText(foodMaterialCost.getKgPrice()+"");
            et_500g_prince.setText(foodMaterialCost.getJinPrice()+"");
            et_100g_prince.setText(foodMaterialCost.getPrice()+"");

        }
        // The length filter caps each price field at eight characters.
        et_kg_prince.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(8)});
        et_500g_prince.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(8)});
        et_100g_prince.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(8)});


        // Only the focused field drives the others. Its watcher writes into the two unfocused
        // fields, whose own watchers are detached at that moment, so one edit does not bounce
        // between watchers.
        et_kg_prince.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_kg_prince.addTextChangedListener(kgPriceTextWather);
                } else {
                    et_kg_prince.removeTextChangedListener(kgPriceTextWather);
                }
            }
        });
        et_500g_prince.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_500g_prince.addTextChangedListener(jinPriceTextWather);
                } else {
                    et_500g_prince.removeTextChangedListener(jinPriceTextWather);
                }
            }
        });
        et_100g_prince.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_100g_prince.addTextChangedListener(priceTextWather);
                } else {
                    et_100g_prince.removeTextChangedListener(priceTextWather);
                }
            }
        });
    }

    /**
     * Handles both title-bar buttons. A tap that UIUtil reports as a fast repeat is ignored before
     * either branch runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (UIUtil.isFastDoubleClick()){
            return;
        }
        if (v==leftButton){
            finish();
        }else  if (v==right_text){
            if (foodMaterialCost==null){
                showCustomToast("提交失败！");
                return;
            }

            String jcl=et_jcl.getText().toString();
            String spyy=et_spyy.getText().toString();
            String et100gPrince=et_100g_prince.getText().toString();
            String et500gPrince=et_500g_prince.getText().toString();
            String etKgPrince=et_kg_prince.getText().toString();

            // An empty rate field leaves the stored rate unchanged. A non-numeric value or one
            // outside 0–100 stops the save with a toast before anything is sent. If the second
            // rate fails its check, the first rate has already been written into foodMaterialCost.
            if (!TextUtils.isEmpty(jcl)){
                double ajcl;
                try {
                    ajcl=Double.parseDouble(jcl);
                } catch (NumberFormatException e) {
                    showCustomToast("净菜率必须在0-100之间");
                    return;
                }
                if (ajcl>100||ajcl<0){
                    showCustomToast("净菜率必须在0-100之间");
                    return;
                }
                // Converts the percentage back to a fraction; for example "85" becomes 0.85.
                foodMaterialCost.setRateofNet(ajcl/100);
            }

            if (!TextUtils.isEmpty(spyy)){
                double aspyy;
                try {
                    aspyy=Double.parseDouble(spyy);
                } catch (NumberFormatException e) {
                    showCustomToast("熟品营养保全必须在0-100之间");
                    return;
                }
                if (aspyy>100||aspyy<0){
                    showCustomToast("熟品营养保全必须在0-100之间");
                    return;
                }
                foodMaterialCost.setRateofNutrientLoss(aspyy/100);
            }
            // An empty price becomes "0", and a leading dot gets a zero prefix; for example ".5"
            // becomes "0.5" before it is parsed.
            if (TextUtils.isEmpty(et100gPrince)){
                et100gPrince="0";
            }
            if (!TextUtils.isEmpty(et100gPrince)&&et100gPrince.startsWith(".")){
                et100gPrince="0"+et100gPrince;
            }
            if (TextUtils.isEmpty(et500gPrince)){
                et500gPrince="0";
            }
            if (!TextUtils.isEmpty(et500gPrince)&&et500gPrince.startsWith(".")){
                et500gPrince="0"+et500gPrince;
            }
            if (TextUtils.isEmpty(etKgPrince)){
                etKgPrince="0";
            }
            if (!TextUtils.isEmpty(etKgPrince)&&etKgPrince.startsWith(".")){
                etKgPrince="0"+etKgPrince;
            }
            foodMaterialCost.setPrice(Double.parseDouble(et100gPrince));
            foodMaterialCost.setJinPrice(Double.parseDouble(et500gPrince));
            foodMaterialCost.setKgPrice(Double.parseDouble(etKgPrince));
            // Copies the nested food material's id into the flat foodMaterialId field, which
            // requires getFoodMaterial() to be non-null.
            foodMaterialCost.setFoodMaterialId(foodMaterialCost.getFoodMaterial().getId());
            // The request body is always a list wrapper, even though it carries only this one
            // record.
            FoodMaterialCostListVo foodMaterialCostListVo=new FoodMaterialCostListVo();
            List<FoodMaterialCost> foodMaterialCostList=new ArrayList<>();
            foodMaterialCostList.add(foodMaterialCost);
            foodMaterialCostListVo.setList(foodMaterialCostList);

            addConfig(foodMaterialCostListVo);
        }

    }

    /**
     * Sends the list as a JSON POST body with the user's token and id as query parameters. A
     * progress indicator stays up until either callback runs. If building the UTF-8 entity throws,
     * the body is left unset and the request is still sent.
     */
    private void addConfig(FoodMaterialCostListVo foodMaterialCostListVo) {
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already hold the login token when this runs.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json= JSONBuilder.getBuilder().toJson(foodMaterialCostListVo);
            StringEntity bodyEntity=new StringEntity(json, "utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(bodyEntity);

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        HttpTools.getHttpUtils()
                .send(HttpRequest.HttpMethod.POST,
                        Config.ADD_OR_UPDATE_OTHER_CONFIG,
                        params,new RequestCallBack<String>(){
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                stopProcess();
                                try {
                                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                                    // Success is decided only by the "code" field in the response
                                    // JSON, not by the HTTP status. The empty result intent just
                                    // carries RESULT_OK back to the screen that started this one.
                                    if(jsonObject.getInt("code")==200){
                                        showCustomToast("提交成功！");
                                        Intent intent=new Intent();
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }else{
                                        showCustomToast("提交失败！");
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showS(context,"提交失败！");
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                stopProcess();
                                ToastUtil.showS(context,"提交失败");


                            }
                        });
    }

    /**
     * Recomputes the other two prices from the per-kg price: 500 g is half of it and 100 g is a
     * tenth. For example, typing 12 sets "6.0" and "1.2". Clearing the field is treated as 0,
     * which sets both others to "0.0".
     */
    class KgPriceTextWather implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself rather than the Editable parameter, so the result is the same
            // whichever way the change arrived.
            String prince=et_kg_prince.getText().toString().trim();
            if (TextUtils.isEmpty(prince)){
                prince="0";
            }
            if (!TextUtils.isEmpty(prince)&&prince.startsWith(".")){
                prince="0"+prince;
            }
            double aprince=Double.parseDouble(prince);
            et_500g_prince.setText((aprince/2)+"");
            et_100g_prince.setText((aprince/10)+"");
        }
    }


    /**
     * Recomputes the other two prices from the per-500 g price: doubling it gives the kg price and
     * dividing by 5 gives the 100 g price. For example, 6 sets "12.0" and "1.2".
     */
    class JinPriceTextWather implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String prince=et_500g_prince.getText().toString().trim();
            if (TextUtils.isEmpty(prince)){
                prince="0";
            }
            if (!TextUtils.isEmpty(prince)&&prince.startsWith(".")){
                prince="0"+prince;
            }
            double aprince=Double.parseDouble(prince);
            et_kg_prince.setText((aprince*2)+"");
            et_100g_prince.setText((aprince/5)+"");
        }
    }


    /**
     * Recomputes the other two prices from the per-100 g price: times 10 for a kg and times 5 for
     * 500 g. For example, 1.5 sets "15.0" and "7.5". An empty field is treated as 0.
     */
    class PriceTextWather implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String prince=et_100g_prince.getText().toString().trim();
            if (TextUtils.isEmpty(prince)){
                prince="0";
            }
            if (!TextUtils.isEmpty(prince)&&prince.startsWith(".")){
                prince="0"+prince;
            }
            double aprince=Double.parseDouble(prince);
            et_kg_prince.setText((aprince*10)+"");
            et_500g_prince.setText((aprince*5)+"");

        }
    }

}
