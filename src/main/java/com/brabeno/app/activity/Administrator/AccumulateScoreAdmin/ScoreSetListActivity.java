/*
 * Shows an administrator a paged list of scored module actions, filtered by module and by search
 * text, with swipe buttons to edit or delete each action's score. Pages are loaded by
 * getModuleActionList. It merges each response into moduleActionList according to the isRefresh
 * and isLoadMore flags, which onRefresh, onLoadMore, the search box and onCreate set just before
 * calling it. getScoreModules fills the module spinner. Choosing an entry stores its URL in
 * parentUrl and calls onRefresh, so every later page request carries that filter. Edits and
 * deletes are sent to the server and update the shared list and adapter on success.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.ModuleAction;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.ModuleActionListVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the list's pull listener, so the pull-to-refresh and pull-to-load gestures arrive
 * in onRefresh and onLoadMore below.
 */
public class ScoreSetListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * ButterKnife.bind fills these fields in onCreate through ScoreSetListActivity$$ViewBinder, so
     * none of these views may be used before that call.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.score_module_list)
    XSwipeMenuListView score_module_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.iv_search)
    EditText mIvSearch;
    @Bind(R.id.module_spinner)
    Spinner module_spinner;

    /**
     * Reads moduleActionList on every getView, so each change to that list must be followed by
     * notifyDataSetChanged.
     */
    private ModuleActionAdapter adapter;
    /**
     * Backing data for the list. A refresh replaces it and a load-more appends to it, and the
     * swipe menu's row position is used as an index into it directly.
     */
    private List<ModuleAction> moduleActionList = new ArrayList<>();
    /**
     * 1-based page last requested, or last confirmed by the server. onLoadMore increments it
     * before requesting, and the load-more failure paths decrement it back.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Total pages from the last successful page response. It stays 0 until then, so with
     * currentPage at 1 the check 1 >= 0 in onLoadMore stops paging at once.
     */
    private int totalPage = 0;
    /**
     * URL of the module picked in the spinner. It is sent as a filter only when non-empty, so both
     * null and the empty URL of the first spinner entry mean no module filter.
     */
    private String parentUrl;

    /**
     * One of these flags is set just before a page request. The response handler reads them to
     * choose between replacing and appending, then clears them.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Spinner entries, in the same order as the names shown, so a spinner position indexes
     * straight into this list.
     */
    private List<com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module> moduleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_set_list_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        // Set before the first fetch so that its response replaces the empty list and stops the
        // refresh indicator.
        isRefresh = true;
        // Both requests start together. The spinner is built when the module response arrives,
        // separately from the first page.
        getScoreModules("");
        getModuleActionList(currentPage, "");
    }

    /**
     * Shows the back button and the right-hand text action. Both send their clicks to onClick in
     * this activity.
     */
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("积分标准设置");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("添加");
        right_text.setTextColor(0xffffffff);
        right_text.setTextSize(14);
    }

    /**
     * Must run after ButterKnife.bind, because every view it configures comes from that binding.
     */
    private void initView(){
        adapter = new ModuleActionAdapter();
        score_module_list.setPullRefreshEnable(true);
        score_module_list.setPullLoadEnable(true);
        score_module_list.setXListViewListener(this);
        score_module_list.setMenuCreator(creator);
        // index is the position of the tapped button in the order that creator adds them: 0 for
        // edit, 1 for delete.
        score_module_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:// 编辑积分
                        // position indexes moduleActionList directly, matching the adapter's
                        // getItem.
                        final ModuleAction moduleAction = moduleActionList.get(position);
                        SimpleInputDialog(context, "修改积分", "请输入积分", moduleAction.getScore() + "", new OnDialogClick() {
                            @Override
                            public void onClick(String remark) {
                                if (TextUtils.isEmpty(remark)) {
                                    showCustomToast("请设置积分");
                                    return;
                                }
                                // Rejecting a leading or trailing dot keeps a second part after
                                // the split below. For "12." the split would drop the empty tail,
                                // and a[1] would not exist.
                                if(remark.startsWith(".") || remark.equals(".") || remark.endsWith(".")){
                                    showCustomToast("请正确输入");
                                    return;
                                }
                                // Worked cases: "12.345" fails with three decimals, "12345678.5"
                                // fails with eight integer digits, "12345678901" without a dot
                                // fails at eleven characters, and "99.5" passes.
                                if(remark.contains(".")) {
                                    String[] a = remark.split("\\.");
                                    if (a[1].length() > 2) {
                                        showCustomToast("小数点后保留两位");
                                        return;
                                    }
                                    if (a[0].length() > 7) {
                                        showCustomToast("小数点前最多7位");
                                        return;
                                    }
                                } else {
                                    if (remark.length() > 10) {
                                        showCustomToast("长度必须小于10位");
                                        return;
                                    }
                                }
                                // Changes the item held by moduleActionList in place before the
                                // request is sent, so the row shows the new score as soon as the
                                // adapter is notified.
                                moduleAction.setScore(Double.parseDouble(remark));
                                ModuleActionListVo moduleActionListVo = new ModuleActionListVo();
                                // This local list shadows the field, so the request carries only
                                // the one edited action.
                                List<ModuleAction> moduleActionList = new ArrayList<>();
                                moduleActionList.add(moduleAction);
                                moduleActionListVo.setList(moduleActionList);
                                addScoreConfig(moduleActionListVo);
                            }
                        }, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                    case 1:// 删除
                        final ModuleAction moduleAction1 = moduleActionList.get(position);
                        String[] item = {"删除"};
                        AlertView.Style style = AlertView.Style.Alert;
                        OnItemClickListener itemClickListener = new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        deleteModuleAction(moduleAction1);
                                        break;
                                }
                            }
                        };
                        AlertView dialog = new AlertView("确认删除", null, "取消", item, null, ScoreSetListActivity.this, style, itemClickListener);
                        dialog.show();
                        break;
                }
            }
        });
        score_module_list.setAdapter(adapter);

        add_btn.setOnClickListener(this);
        // A search resets to page 1 in refresh mode so that the results replace the list.
        // onRefresh and onLoadMore read the same box, so the search term stays applied while
        // paging.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard only while the input method is active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    isRefresh = true;
                    currentPage = 1;
                    String title = mIvSearch.getText().toString();
                    getModuleActionList(currentPage, title);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == leftButton){
            finish();
        }else if(v == right_text){
            // Request code 1000 is matched in onActivityResult, which reloads the list when the
            // add screen returns.
            Intent addScoreConfigIntent = new Intent(this, AddScoreConfigActivity.class);
            this.startActivityForResult(addScoreConfigIntent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled add screen leaves the
        // list unchanged.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }

    /**
     * Builds the two swipe buttons. Their add order fixes the index values handled in
     * onMenuItemClick, so reordering them here changes which action each button runs.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem editItem = new SwipeMenuItem(
                    getApplicationContext());
            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            editItem.setWidth(dp2px(120));
            editItem.setTitle("编辑");
            editItem.setTitleSize(18);
            editItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(editItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Rows are drawn directly from moduleActionList with no copy, so getCount and getView reflect
     * the list's current contents.
     */
    class ModuleActionAdapter extends BaseAdapter {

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
            // Ids are row positions, so they do not stay the same across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. The child views are looked up again each
            // time, and every field is reset from the current item.
            if(convertView == null){
                convertView = LayoutInflater.from(ScoreSetListActivity.this).inflate(R.layout.module_action_list_item_layout, null);
            }
            TextView module_name_tv = (TextView) convertView.findViewById(R.id.module_name_tv);
            TextView action_name_tv = (TextView) convertView.findViewById(R.id.module_action_name_tv);
            TextView socre_tv = (TextView) convertView.findViewById(R.id.score_tv);

            ModuleAction moduleAction = moduleActionList.get(position);
            // A null parent name is shown as empty text.
            module_name_tv.setText(moduleAction.getParentName() == null ? "" : moduleAction.getParentName());
            action_name_tv.setText(moduleAction.getName());
            socre_tv.setText(moduleAction.getScore() + "");

            return convertView;
        }
    }

    /**
     * 设置积分标准
     */
    private void addScoreConfig(ModuleActionListVo moduleActionListVo){
        // Sends the wrapped actions, serialized by JSONBuilder, as a UTF-8 JSON POST body. The
        // token and user id go in the query string.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        try {
            String content = JSONBuilder.getBuilder().toJson(moduleActionListVo);
            StringEntity se = new StringEntity(content, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(se);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An error while parsing the reply is reported as a failed edit, the same as a transport
        // failure.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ADD_SCORE_CONFIG, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success. The notify call then redraws the row with
                    // the score already written into the item.
                    if(object.getInt("code") == 200){
                        showCustomToast("修改成功！");
                        adapter.notifyDataSetChanged();
                    }else{
                        showCustomToast("修改失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "修改失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "修改失败");
            }
        });
    }

    /**
     * 获取积分动作列表
     */
    private void getModuleActionList(int curPage, String search){
        // curPage is always sent, while parentUrl and search are sent only when non-empty.
        // Choosing the "全部模块" entry, whose URL is empty, therefore requests all modules.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage + "");
        if(!TextUtils.isEmpty(parentUrl)){
            params.addQueryStringParameter("parentUrl", parentUrl);
        }
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_CONFIGED_SCORE_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A page counts only when code is 200 and a body exists. The body supplies
                    // pageSize, totalPage, curPage, and the list as a JSON string.
                    if(object.getInt("code") == 200 && object.has("body")){
                        JSONObject body = object.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // The server's curPage overwrites the local counter, so the next
                        // onLoadMore continues from the page actually returned.
                        currentPage = body.getInt("curPage");
                        List<ModuleAction> tempActionList = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), ModuleAction.class);
                        // A non-empty page is merged by mode: refresh replaces the list and
                        // load-more appends to it. Each flag is cleared after its indicator stops.
                        if(tempActionList != null && tempActionList.size() > 0){
                            if (isRefresh) {
                                moduleActionList.clear();
                                moduleActionList.addAll(tempActionList);
                                score_module_list.stopRefresh();
                                isRefresh = false;
                            }
                            // The two checks are separate ifs, so a response that arrives with
                            // neither flag set still redraws without changing the list.
                            if (isLoadMore) {
                                moduleActionList.addAll(tempActionList);
                                score_module_list.stopLoadMore();
                                isLoadMore = false;

                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty page on refresh clears the list, so a search with no hits
                            // shows no rows.
                            if (isRefresh) {
                                score_module_list.stopRefresh();
                                isRefresh = false;
                                moduleActionList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // Undoes onLoadMore's increment. For example, currentPage 2
                                // becomes 3 for the request, an empty page brings it back to 2,
                                // and the next pull asks for page 3 again.
                                currentPage--;
                                score_module_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    }else{
                        // On a non-200 code or a missing body, shows the server message and resets
                        // whichever pull mode is active. For load-more it also rolls back the page
                        // number.
                        showCustomToast(object.optString("message"));
                        if (isRefresh) {
                            score_module_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            score_module_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Parse errors get the same rollback as a rejected response, so the active
                    // indicator stops and the page number is restored.
                    if (isRefresh) {
                        score_module_list.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        score_module_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isRefresh) {
                    score_module_list.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    score_module_list.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * 获取积分业务模块
     */
    private void getScoreModules(String search){
        // Fetches the module list for the spinner. all=1 is always sent, and search only when
        // non-empty; onCreate passes an empty string.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("all", "1");
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCORE_MODULE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String resultStr = responseInfo.result.toString();
                    JSONObject resultObj = new JSONObject(resultStr);
                    // Uses has and optInt, so a missing code falls into the fallback branch
                    // instead of throwing.
                    if (resultObj.has("code") && resultObj.optInt("code") == 200) {
                        if (resultObj.has("body")) {
                            JSONArray datasArray = resultObj.getJSONArray("body");
                            List<com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module> temList = JSONBuilder.getBuilder().jsonToObjects(datasArray.toString(), com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module.class);
                            // On a non-empty result the list is rebuilt with a "全部模块" entry at
                            // index 0, followed by the server's modules in order. Because that
                            // entry's URL is empty, choosing it clears the filter.
                            if (temList != null && temList.size() != 0) {
                                moduleList.clear();
                                com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module allModule = new com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module();
                                allModule.setModuleUrl("");
                                allModule.setModuleName("全部模块");
                                moduleList.add(0, allModule);
                                moduleList.addAll(temList);
                            } else {
                                // Empty, body-less or rejected responses fall back to a "无可用类型"
                                // entry with an empty URL, so choosing it also means no filter.
                                com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module defaultModule = new com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module();
                                defaultModule.setModuleUrl("");
                                defaultModule.setModuleName("无可用类型");
                                moduleList.add(0, defaultModule);
                            }
                        } else {
                            com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module defaultModule = new com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module();
                            defaultModule.setModuleUrl("");
                            defaultModule.setModuleName("无可用类型");
                            moduleList.add(0, defaultModule);
                        }
                    } else {
                        com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module defaultModule = new com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module();
                        defaultModule.setModuleUrl("");
                        defaultModule.setModuleName("无可用类型");
                        moduleList.add(0, defaultModule);
                    }
                } catch (JSONException e) {
                    com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module defaultModule = new com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module();
                    defaultModule.setModuleUrl("");
                    defaultModule.setModuleName("无可用类型");
                    moduleList.add(0, defaultModule);
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeded or not. It builds the names in moduleList
                    // order and preselects the entry whose URL equals parentUrl, falling back to
                    // index 0. At startup parentUrl is still null, so index 0 is chosen.
                    String[] type_names = new String[moduleList.size()];
                    int selectedIndex = 0;
                    for (int i = 0; i < moduleList.size(); i++) {
                        type_names[i] = moduleList.get(i).getModuleName();
                        if(parentUrl != null && parentUrl.equals(moduleList.get(i).getModuleUrl())){
                            selectedIndex = i;
                        }
                    }
                    // This local adapter shadows the list's adapter field and only feeds the
                    // spinner.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ScoreSetListActivity.this, R.layout.custom_simple_item_text_layout, type_names);
                    module_spinner.setAdapter(adapter);
                    module_spinner.setSelection(selectedIndex);
                    module_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Stores the chosen module's URL and reloads from page 1 through
                            // onRefresh, keeping the current search text.
                            parentUrl = moduleList.get(position).getModuleUrl();
                            onRefresh();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure repeats the fallback entry and the spinner setup from the
                // finally block above, so the spinner gets an adapter and listener in this case
                // too.
                com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module defaultModule = new com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule.Module();
                defaultModule.setModuleUrl("");
                defaultModule.setModuleName("无可用类型");
                moduleList.add(0, defaultModule);
                String[] type_names = new String[moduleList.size()];
                int selectedIndex = 0;
                for (int i = 0; i < moduleList.size(); i++) {
                    type_names[i] = moduleList.get(i).getModuleName();
                    if(parentUrl != null && parentUrl.equals(moduleList.get(i).getModuleUrl())){
                        selectedIndex = i;
                    }
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ScoreSetListActivity.this, R.layout.custom_simple_item_text_layout, type_names);
                module_spinner.setAdapter(adapter);
                module_spinner.setSelection(selectedIndex);
                module_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        parentUrl = moduleList.get(position).getModuleUrl();
                        onRefresh();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * 删除积分动作
     * @param moduleAction
     */
    private void deleteModuleAction(final ModuleAction moduleAction){
        // The progress dialog opened here is closed by both the success and the failure callback.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The server identifies the action to delete by its URL.
        params.addQueryStringParameter("actionUrl", moduleAction.getUrl());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_CONFIGED_SCORE_MODULE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if(object.getInt("code") == 200){
                        showCustomToast("删除成功！");
                        // Removes the object captured when the menu was opened. It uses the list's
                        // remove(Object), so the match depends on ModuleAction's equality.
                        moduleActionList.remove(moduleAction);
                        adapter.notifyDataSetChanged();
                    }else{
                        showCustomToast("删除失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "删除失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "删除失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a network, only a toast is shown; no request is made and no flag changes.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Restarts at page 1 in refresh mode with the current search text, so the response
            // replaces the list.
            isRefresh = true;
            currentPage = 1;
            String title = mIvSearch.getText().toString();
            getModuleActionList(currentPage, title);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Example: with totalPage 3 and currentPage 3, paging stops here without a request. At
            // currentPage 2 the counter moves to 3 before page 3 is requested.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                score_module_list.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            currentPage++;
            String title = mIvSearch.getText().toString();
            getModuleActionList(currentPage, title);
        }
    }
}
