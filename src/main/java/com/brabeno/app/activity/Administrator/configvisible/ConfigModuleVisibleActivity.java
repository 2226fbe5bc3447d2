/*
 * Lets an administrator pick colleges and then open per-college module visibility settings for
 * them. The picks are held in two public static lists, filled through getResult, which this
 * activity receives as the PickResultListener it registers with ConfigVisibleSelectCollegeActivity
 * in onCreate. The college row opens that selection screen. The module row opens
 * VisibleCollegeSettingActivity for result, but only when at least one college is chosen. With
 * exactly one college, getSetCount asks the server for that college's configured count and shows
 * it, and the lists are emptied on entry and on every back exit.
 */
package com.brabeno.app.activity.Administrator.configvisible;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeDisplay;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 配置模块可见学校
 */
public class ConfigModuleVisibleActivity extends NormalActivity implements View.OnClickListener,PickResultListener{

    private LinearLayout college_cinfig_layout;
    private LinearLayout module_config_layout;

    /**
     * Static, so the contents outlive this instance; getResult replaces them, while onCreate, the
     * title back button and the back key empty them.
     */
    public static List<ProvinceCollegeVo> selectedProvinceList = new ArrayList<>();
    public static List<CollegeDisplay> selectedCollegeList = new ArrayList<>();

    private TextView college_config_count_tv;
    private TextView module_config_count_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visible_config_layout);
        initTitle();
        initViews();
        // 进入页面后 将上次的内存数据移除
        selectedProvinceList.clear();
        selectedCollegeList.clear();

        // 选择学校设置监听器
        ConfigVisibleSelectCollegeActivity.setResultListener(this);
    }

    private void initTitle() {
        ImageButton leftBtn = (ImageButton) findViewById(R.id.back_ImageButton);
        TextView backText = (TextView) findViewById(R.id.title_lefttext);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftBtn.setVisibility(View.VISIBLE);
        backText.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setText("可见学校定制");
        leftBtn.setOnClickListener(this);
        backText.setOnClickListener(this);
        // The title bar's right-hand text is labelled and styled as a submit button but stays
        // hidden, so its click never fires here.
        TextView submitText = (TextView) findViewById(R.id.Refresh_Button);
        submitText.setText("提交");
        submitText.setVisibility(View.GONE);
        submitText.setTextSize(18);
        submitText.setTextColor(Color.WHITE);
        submitText.setOnClickListener(this);
    }

    private void initViews() {
        college_cinfig_layout = (LinearLayout) findViewById(R.id.ll_college_config);
        module_config_layout = (LinearLayout) findViewById(R.id.ll_module_config);
        college_cinfig_layout.setOnClickListener(this);
        module_config_layout.setOnClickListener(this);

        college_config_count_tv = (TextView) findViewById(R.id.tvManageCount);
        module_config_count_tv = (TextView) findViewById(R.id.tvSuperAdminCount);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.back_ImageButton:
                // Back from the title bar drops the selection just as the hardware back key does
                // in onKeyDown.
                selectedProvinceList.clear();
                selectedCollegeList.clear();
                finish();
                break;
            case R.id.ll_college_config:
                Intent collegeSettingIntent = new Intent(this, ConfigVisibleSelectCollegeActivity.class);
                startActivity(collegeSettingIntent);
                break;
            case R.id.ll_module_config:
                Intent moduleSettingIntent = new Intent(this, VisibleCollegeSettingActivity.class);
                // With no college chosen, only a toast appears; request code 100 is the one
                // onActivityResult checks.
                if(selectedCollegeList == null || selectedCollegeList.size() == 0){
                    showCustomToast("请选择要配置的学校");
                    return;
                }
                startActivityForResult(moduleSettingIntent,100);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back empties both lists and finishes, and the event is still passed on to
        // super.onKeyDown.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            selectedProvinceList.clear();
            selectedCollegeList.clear();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getResult(List<ProvinceCollegeVo> pvoList,List<CollegeDisplay> svoList) {
        // Since size() is never negative, any non-null list, even an empty one, replaces the
        // stored province list; a null leaves it untouched.
        if(pvoList != null && pvoList.size() >= 0){
            this.selectedProvinceList.clear();
            this.selectedProvinceList.addAll(pvoList);
        }
        if(svoList != null && svoList.size() >= 0){
            this.selectedCollegeList.clear();
            this.selectedCollegeList.addAll(svoList);
            // The label follows the new list, e.g. three colleges give "已配置3所高校".
            college_config_count_tv.setText("已配置"+selectedCollegeList.size() + "所高校");
        }
        // Two or more colleges hide the count label, exactly one fetches and shows its count, and
        // zero leaves the label as it was.
        if(selectedCollegeList.size() > 1){
            module_config_count_tv.setVisibility(View.INVISIBLE);
        }else if(selectedCollegeList.size() == 1){
            getSetCount(selectedCollegeList.get(0).getCollegeId(), module_config_count_tv);
            module_config_count_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the settings screen returns RESULT_OK, the single selected college's count is
        // fetched again so the label shows the saved state.
        if(requestCode == 100 && resultCode == RESULT_OK){
            if(selectedCollegeList.size() == 1){
                getSetCount(selectedCollegeList.get(0).getCollegeId(), module_config_count_tv);
                module_config_count_tv.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 获取已配置的学校数量
     * @param cid
     */
    private void getSetCount(String cid,final TextView textView){
        // The query sends the token id and user id from AppConstants plus the college id;
        // showProcess here is matched by stopProcess in both callbacks.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",cid);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_VISIBLE_COLLEGE_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try{
                    JSONObject payload = new JSONObject(result);
                    // Only code 200 updates the label, e.g. {"code":200,"body":5} shows "已配置5个学校";
                    // any other code or a JSON error leaves the old text.
                    if(payload.getInt("code") == 200){
                        int count = payload.getInt("body");
                        textView.setText("已配置"+count + "个学校");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the spinner is hidden and the label keeps its previous text.
                stopProcess();
            }
        });
    }
}
