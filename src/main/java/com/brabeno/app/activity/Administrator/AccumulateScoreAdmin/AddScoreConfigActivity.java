/*
 * Lets an administrator give one score to a set of actions within a module. On creation the module
 * list is fetched and shown in a spinner. Picking a module clears the ticked actions and loads
 * that module's actions into a checkbox list, whose adapter adds and removes entries in
 * moduleActionCheckedList. The save button checks the score text, writes the parsed score into
 * every ticked action and posts them as one JSON body. After a successful post the user may finish
 * or reload the modules to set more. Every request sends userId and tokenId from
 * AppConstants.TOKENINFO, so that must be set before this screen opens.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.ModuleAction;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.ModuleActionListVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddScoreConfigActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.module_spinner)
    Spinner module_spinner;
    @Bind(R.id.module_list)
    NoScrollListView module_list;
    @Bind(R.id.et_score)
    EditText et_score;

    /**
     * Backs the spinner entries, index for index, and is also read when an entry is picked to find
     * its URL.
     */
    private List<Module> moduleList = new ArrayList<>();
    private List<ModuleAction> moduleActionList = new ArrayList<>();
    /**
     * Shared by the row checkboxes, which fill it, the save handler, which reads it, and module
     * selection, which empties it.
     */
    private List<ModuleAction> moduleActionCheckedList = new ArrayList<>();
    /**
     * URL of the last picked module, null until a pick; a reload uses it to put the spinner back
     * on the same module.
     */
    private String moduleUrl;
    private ActionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_score_setting_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        // An empty search string means no search parameter is sent, so all modules are requested.
        getScoreModules("");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("积分设置");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView() {
        adapter = new ActionAdapter();
        module_list.setAdapter(adapter);
        // LengthFilter caps the score text at 10 characters; the decimal filter is applied first.
        et_score.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),
                new InputFilter.LengthFilter(10)});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // Saving needs at least one ticked action and a score, checked in that order, and
                // each failed check shows a toast and stops the save.
                if (moduleActionCheckedList.size() == 0) {
                    showCustomToast("请选择设置模块");
                    break;
                }

                String score = et_score.getText().toString();
                if(TextUtils.isEmpty(score)){
                    showCustomToast("请设置积分");
                    break;
                }
                // Rejects text with a leading or trailing point, such as ".", ".5" or "5.", before
                // Double.parseDouble is called.
                if(score.startsWith(".") || score.equals(".") || score.endsWith(".")){
                    showCustomToast("请正确输入");
                    break;
                }

                // Every ticked action gets the same value, so "12.5" sets 12.5 on each one before
                // they are wrapped for the post.
                for (ModuleAction ma : moduleActionCheckedList) {
                    ma.setScore(Double.parseDouble(score));
                    Log.i("actionName", ma.getName());
                    Log.i("actionScore", ma.getScore() + "");
                }
                ModuleActionListVo moduleActionListVo = new ModuleActionListVo();
                moduleActionListVo.setList(moduleActionCheckedList);
                addScoreConfig(moduleActionListVo);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the module list and always rebuilds the spinner afterwards, on success in the
     * finally block and on failure in onFailure, so the spinner is refreshed for each outcome the
     * callback reports.
     */
    private void getScoreModules(String search){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCORE_MODULE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 with a non-empty body array replaces the list; every other
                    // outcome, including malformed JSON, keeps the current list.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<Module> mLists = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Module.class);
                            if (null != mLists && mLists.size() != 0) {
                                moduleList.clear();
                                moduleList.addAll(mLists);
                            } else {
                                // The fallback module has an empty URL and is inserted at the
                                // front, ahead of any modules kept from an earlier load.
                                Module mModel = new Module();
                                mModel.setModuleUrl("");
                                mModel.setModuleName("无可用类型");
                                moduleList.add(0, mModel);
                            }
                        } else {
                            Module mModel = new Module();
                            mModel.setModuleUrl("");
                            mModel.setModuleName("无可用类型");
                            moduleList.add(0, mModel);
                        }
                    } else {
                        Module mModel = new Module();
                        mModel.setModuleUrl("");
                        mModel.setModuleName("无可用类型");
                        moduleList.add(0, mModel);
                    }
                } catch (JSONException e) {
                    Module mModel = new Module();
                    mModel.setModuleUrl("");
                    mModel.setModuleName("无可用类型");
                    moduleList.add(0, mModel);
                    e.printStackTrace();
                }finally {
                    // The spinner is rebuilt whatever the outcome of the request
                    String[] moduleStrings = new String[moduleList.size()];
                    // Starts at 0 and moves to the entry whose URL matches moduleUrl, e.g.
                    // moduleUrl "b" in a list with URLs a, b and c selects index 1; with moduleUrl
                    // null the first entry stays selected.
                    int selectionPosition = 0;
                    for (int i = 0; i < moduleList.size(); i++) {
                        moduleStrings[i] = moduleList.get(i).getModuleName();
                        if(moduleUrl!=null&&moduleUrl.equals(moduleList.get(i).getModuleUrl())){
                            selectionPosition = i;
                        }
                    }

                    // This local adapter holds only the display names and does not replace the
                    // activity's action adapter field.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AddScoreConfigActivity.this, R.layout.custom_simple_item_text_layout, moduleStrings);
                    module_spinner.setAdapter(adapter);
                    module_spinner.setSelection(selectionPosition);
                    // The spinner reports its current selection to this listener once laid out,
                    // and that call triggers the first action load for the shown module.
                    module_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            moduleActionCheckedList.clear();
                            // position indexes moduleList directly, which holds because
                            // moduleStrings was built from it in the same order.
                            moduleUrl = moduleList.get(position).getModuleUrl();
                            getModuleActionList(moduleUrl);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Repeats the fallback and spinner rebuild from the success path, since a failed
                // request never reaches that finally block.
                Module mModel = new Module();
                mModel.setModuleUrl("");
                mModel.setModuleName("无可用类型");
                moduleList.add(0, mModel);
                String[] moduleStrings = new String[moduleList.size()];
                int selectionPosition = 0;
                for (int i = 0; i < moduleList.size(); i++) {
                    moduleStrings[i] = moduleList.get(i).getModuleName();
                    if(moduleUrl!=null&&moduleUrl.equals(moduleList.get(i).getModuleUrl())){
                        selectionPosition = i;
                    }
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddScoreConfigActivity.this, R.layout.custom_simple_item_text_layout, moduleStrings);
                module_spinner.setAdapter(adapter);
                module_spinner.setSelection(selectionPosition);
                module_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        moduleActionCheckedList.clear();
                        moduleUrl = moduleList.get(position).getModuleUrl();
                        getModuleActionList(moduleUrl);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * Loads the actions of the module whose URL is given, sent as parentUrl, and shows a progress
     * indicator until a callback arrives.
     */
    private void getModuleActionList(String url){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("parentUrl", url);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ACTION_LIST_BY_MODULE_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                JSONObject object;
                try {
                    object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    // A missing code key makes getInt throw, which lands in the catch below and
                    // shows the generic error toast.
                    if (code == 200 && object.has("body")) {
                        List<ModuleAction> moduleActions = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ModuleAction.class);
                        if (moduleActions != null && moduleActions.size() > 0) {
                            moduleActionList.clear();
                            moduleActionList.addAll(moduleActions);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty body clears the action list so the rows of the previous
                            // module disappear.
                            showCustomToast("没有可用的操作模块");
                            moduleActionList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 code only shows a toast, leaving the previous module's actions
                        // on screen.
                        showCustomToast("没有可用的操作模块");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("没有可用的操作模块");
            }
        });
    }

    /**
     * Posts the wrapped ticked actions as a JSON body, with the token and user id as query
     * parameters.
     */
    private void addScoreConfig(ModuleActionListVo vo) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ADD_SCORE_CONFIG, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        // The alert offers finishing or continuing; both choices set RESULT_OK so
                        // the caller sees that a configuration was saved.
                        new AlertView("提交成功", "是否继续设置？", "不了", new String[]{"继续"}, null, AddScoreConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Cancel returns the result and closes the screen.
                                if (position == AlertView.CANCELPOSITION) {
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else if (position == 0) {
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    getScoreModules("");
                                }

                            }
                        }).show();
                    } else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }

    /**
     * Renders moduleActionList as checkbox rows and keeps moduleActionCheckedList in step with
     * each tick; membership checks rely on ModuleAction equality.
     */
    class ActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return moduleActionList.size();
        }

        @Override
        public Object getItem(int position) {
            return moduleActionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when there is no recycled view to reuse.
                convertView = LayoutInflater.from(context).inflate(R.layout.module_action_list_item_for_score__layout, null);
            }
            CheckBox check_box = (CheckBox) convertView.findViewById(R.id.check_box);
            TextView actionName_text = (TextView) convertView.findViewById(R.id.actionName_text);
            final ModuleAction moduleAction = moduleActionList.get(position);
            actionName_text.setText(moduleAction.getName());

            // Rows are reused, so the previous row's listener is detached first.
            // Each bound row shows whether its action is ticked.
            check_box.setOnCheckedChangeListener(null);
            check_box.setChecked(moduleActionCheckedList.contains(moduleAction));
            // The contains checks keep the checked list free of duplicates and make removal of an
            // absent action a no-op.
            check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!moduleActionCheckedList.contains(moduleAction)) {
                            moduleActionCheckedList.add(moduleAction);
                        }
                    } else {
                        if (moduleActionCheckedList.contains(moduleAction)) {
                            moduleActionCheckedList.remove(moduleAction);
                        }
                    }
                }
            });
            return convertView;
        }
    }
}
