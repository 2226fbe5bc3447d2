/*
 * Shows a group's receiver (leader) configurations and lets the user add, remove and re-weight
 * them against a server. Setup waits until the first onResume, which reads the group from the
 * launching intent, builds the title and list, fetches the configurations and registers a
 * broadcast receiver. The data list is one shared list: the adapter displays it, and the fetch,
 * delete and weight paths change it in place and then notify the adapter. Adding a leader or
 * member goes through child screens for a result, and a matching result code or a
 * "DIARY_MEMBER_CHANGE" broadcast triggers a fresh fetch.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkSetReceiverAdapter;
import com.brabeno.app.model.GradeConfigs;
import com.brabeno.app.model.GroupMemberConfig;
import com.brabeno.app.model.GroupUserConfigs;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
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
 * Handles its own title-bar and send-button clicks through onClick, and routes list row actions
 * through the adapter callback built in initViews.
 */
public class WorkSetReceiverActivity extends NormalActivity implements View.OnClickListener{

    private TextView emptyView;
    private XSwipeMenuListView listView;

    /**
     * Footer row appended under the list; tapping it opens the leader picker through checkLeader.
     */
    private LinearLayout layout2;

    /**
     * Set in onCreate and cleared in the first onResume, so the setup there runs only once even
     * though onResume runs again on each return to this screen.
     */
    private boolean isOnCreate = false;

    /**
     * groupId and groupType come from the launching intent and are sent with every fetch and
     * update, so they must be set before getAllLeaders runs.
     */
    private String groupId;
    private int groupType;
    /**
     * Overwritten with the "from" extra, which can be null; initTitle compares it with
     * "oa".equals, so null selects the default title.
     */
    private String from = "";

    private WorkSetReceiverAdapter adapter;
    /**
     * The adapter holds this same list object, so fetches clear it and refill it rather than
     * replacing it, and every change is followed by notifyDataSetChanged.
     */
    private List<GroupMemberConfig> data;

    /**
     * Request codes passed to startActivityForResult are paired with result codes that the child
     * screens must return for onActivityResult to refetch.
     */
    public static final int ADD_LEADER = 201;
    public static final int ADD_LEADER_BACK = 202;
    public static final int ADD_MEMBER = 203;
    public static final int ADD_MEMBER_BACK = 204;
    /**
     * Flipped by the right title button; while false, the weight action on a row does nothing.
     */
    private boolean canChangeWeight = false;
    /**
     * Inline edit bar; initViews hides it, and setItemData reads the target row from its tag.
     */
    private RelativeLayout rl_edit;
    private EditText et_content;
    private Button bt_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_set_receiver_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this guard, each resume would add another list footer, register the receiver
        // again and refetch.
        if(isOnCreate) {
            isOnCreate = false;
            groupId = getIntent().getStringExtra("groupId");
            groupType = getIntent().getIntExtra("groupType",0);
            from = getIntent().getStringExtra("from");
            initTitle();
            initViews();
            getAllLeaders();
            registerReceiver();
        }
    }
    
    private void initTitle() {
        ImageButton backButton = (ImageButton) findViewById(R.id.title_leftbtn);
        TextView titleTextView = (TextView) findViewById(R.id.titleTxt);
        backButton.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);

        // The screen title depends on whether the caller passed "oa" as the "from" extra.
        if("oa".equals(from)){
            titleTextView.setText("管理人设置");
        }else{
            titleTextView.setText("工作汇报接收人设置");
        }

        titleTextView.setTextColor(getResources().getColor(R.color.white));
        titleTextView.setTextSize(18);
        // The back button and the right text button both go to this activity's onClick, which
        // dispatches on the view id.
        backButton.setOnClickListener(this);
        TextView rightTextView = (TextView) findViewById(R.id.title_rightbtn_tv);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("编辑权重");
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setOnClickListener(this);
    }

    private void initViews(){
        emptyView = (TextView) findViewById(R.id.empty_layout);
        listView = (XSwipeMenuListView) findViewById(R.id.listView);

        // Inflated with no parent, so the attach flag has no effect and the footer layout itself
        // is returned.
        layout2 = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.work_set_receiver_listview_footer, null, true);
        TextView add = (TextView) layout2.findViewById(R.id.add_notice);
        add.setVisibility(View.VISIBLE);

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLeader();
            }
        });
        listView.addFooterView(layout2);

        data=new ArrayList<>();

        // The adapter reports a row position and an action type: 2 opens the weight dialog, but
        // only in edit mode; 1 opens the member screen for that configuration; 3 opens the member
        // picker.
        adapter = new WorkSetReceiverAdapter(this, data, new WorkSetReceiverAdapter.onPositionClickListener() {
            @Override
            public void onClick(int position, int type) {
                if(type == 2){//设置权重
                    if(canChangeWeight){
                        showWeightDialog(position);
                    }
                }else if(type == 1){
                    // Guards against a stale position, since data can be cleared and refilled by a
                    // refresh.
                    if(data != null && position >= 0 && position < data.size()){
                        GroupMemberConfig config = data.get(position);
                        Intent intent = new Intent(WorkSetReceiverActivity.this,WorkSetReceiveMemberActivity.class);
                        intent.putExtra("groupType",groupType);
                        intent.putExtra("groupId",groupId);
                        intent.putExtra("configId",config.getId());
                        startActivity(intent);
                    }
                }else if(type == 3){//添加接收人
                    checkMember(position);
                }
            }
        });
        listView.setAdapter(adapter);
        // Only pull-to-refresh is enabled; a refresh fetches the whole list again through
        // getAllLeaders.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getAllLeaders();
            }

            @Override
            public void onLoadMore() {
            }
        });

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 创建一个滑动侧滑菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                // Each row gets one swipe action, the delete item, which is why the click handler
                // below only handles index 0.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);

                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu,
                                        int index) {
                // The row is looked up by its position at swipe time, and that same position is
                // passed to deleteLeadersById, which removes it only after the server confirms.
                GroupMemberConfig item = data.get(position);
                switch (index) {
                    case 0:
                        // delete
                        deleteLeadersById(item.getId(),position);
                        break;
                }
            }
        });

        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        bt_send = (Button) findViewById(R.id.bt_send);
        et_content = (EditText) findViewById(R.id.et_content);

        // Hidden from the start; weights are normally edited through showWeightDialog instead.
        rl_edit.setVisibility(View.GONE);
        bt_send.setOnClickListener(this);

    }

    /**
     * Builds a comma-separated list of the current leaders' user ids, skipping null rows, empty
     * ids and repeats. For example, rows with users a, b, a give "a,b," and then "a,b" after the
     * trailing comma is cut. With no data the string stays empty.
     */
    private void checkLeader(){
        String ids = "";
        if(null != data && data.size() > 0){
            List<String> stringList = new ArrayList<>();
            for(int i=0,len=data.size(); i<len; i++){
                GroupMemberConfig config = data.get(i);
                if(null != config && !TextUtils.isEmpty(config.getUserId())
                        && !stringList.contains(config.getUserId())){
                    stringList.add(config.getUserId());
                    ids = ids + config.getUserId() + ",";
                }
            }
            if(ids.length() > 0){
                ids = ids.substring(0,ids.length() - 1);
            }
        }
        // The picker gets the group, the mode string, the caller's "from" value and the existing
        // ids, and its result comes back to onActivityResult under ADD_LEADER.
        Intent intent1 = new Intent(this, SelectMembersActivity.class);
        intent1.putExtra("groupId", groupId);
        intent1.putExtra("type", "workSetAddLeader");
        intent1.putExtra("groupType", groupType);
        intent1.putExtra("from", from);
        intent1.putExtra("ids", ids);
        startActivityForResult(intent1, ADD_LEADER);
    }

    /**
     * Collects the user ids already attached to the configuration at this row, in order and
     * without removing repeats, and opens the receiver list screen for that configuration. The row
     * index is also passed so the child screen can refer back to it.
     */
    private void checkMember(int position){
        String ids = "";
        // The loop condition checks for a null user list on every pass, so a configuration with no
        // users gives an empty id string.
        for(int i=0;data.get(position).getUserConfigs() != null && i < data.get(position).getUserConfigs().size(); i++){
           GroupUserConfigs groupUser = data.get(position).getUserConfigs().get(i);
            ids = ids + groupUser.getUserId() + ",";
        }
        if(ids.length() > 0){
            ids = ids.substring(0,ids.length() - 1);
        }
        Intent intent1 = new Intent(this, WorkSetReceiverListActivity.class);
        intent1.putExtra("groupId", groupId);
        intent1.putExtra("type", "workSetAddMember");
        intent1.putExtra("ids", ids);
        intent1.putExtra("position",position);
        // configId is added only when the row has an id, so the child screen may receive no
        // configId.
        if(data.get(position)!=null && data.get(position).getId()!=null) {
            intent1.putExtra("configId", data.get(position).getId());
        }
        startActivityForResult(intent1, ADD_MEMBER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the paired back codes cause a refetch; any other result, including a cancelled
        // child screen, leaves the list as it is.
        if (requestCode == ADD_LEADER && resultCode == ADD_LEADER_BACK) {
            getAllLeaders();
        }else if(requestCode == ADD_MEMBER && resultCode == ADD_MEMBER_BACK){
            getAllLeaders();
        }
    }

    /**
     * Applies the text in the inline edit bar as the weight of the row stored in the edit bar's
     * tag. It changes only the local list and the view; nothing is sent to the server here.
     */
    private void setItemData() {
        showOrHideKeyboard();
        int position = (int) rl_edit.getTag();
        ((Integer) bt_send.getTag()).intValue();
        String content = et_content.getText().toString().trim();

        // Empty text and positions outside the list are ignored. The pattern accepts digits,
        // optionally followed by one more character and more digits, so "2.5" passes and "abc"
        // returns early.
        if (!TextUtils.isEmpty(content) && position >= 0 && position < data.size()) {
            //调整工作汇报接收人权重
            String regex = "^[0-9]+(.[0-9]*)?$";
            if (!content.matches(regex)) {
                return;
            }


            GroupMemberConfig entity = data.get(position);

            // Compares the new text with the current weight turned into text, and replaces the row
            // only when they differ. The entity is removed and re-inserted at the same index
            // before the adapter is notified.
            if (null != entity&& !content.equals(entity.getWeight()+"")) {
                data.remove(position);
                entity.setWeight(Double.parseDouble(content));
                data.add(position, entity);
                adapter.notifyDataSetChanged();
            }
        }
    }

    // 显示或者隐藏输入法
    private void showOrHideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so this shows the keyboard when it is hidden
        // and hides it when it is shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the edit bar is visible, a press above its top edge toggles the keyboard and is
        // consumed, so the views underneath never receive that touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && rl_edit.getVisibility() == View.VISIBLE) {
            // 编辑框弹起隐藏的时候，关闭输入法
            if (ev.getY() < rl_edit.getTop()) {
                showOrHideKeyboard();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both back controls close the screen.
            case R.id.title_leftbtn:
                finish();
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.bt_send:
                setItemData();
                break;
            case R.id.title_rightbtn_tv:
                // Only flips edit mode and the button label; no weights are saved by this toggle.
                canChangeWeight = !canChangeWeight;
                if(canChangeWeight){
                    ((TextView)findViewById(R.id.title_rightbtn_tv)).setText("取消编辑");
                }else{
                    ((TextView)findViewById(R.id.title_rightbtn_tv)).setText("编辑权重");
                }
                break;
        }
    }

    /**
     * 根据群组获取所有领导配置
     *  data  当否有数据给出提示
     *
     *  groupType    不为空
     * goupId  不为空
     */
    public void getAllLeaders() {
        // Fetches all configurations for the group with the current user's id and token. The
        // shared list is replaced only when the server reports code 200 with a non-empty body
        // array.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", groupId);
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, Config.GET_LEADER_CONFIG, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据群组获取所有领导配置**************************" + result);
                            JSONObject jsonObject = new JSONObject(result);

                            // The server may wrap the status in an "exceptionInfo" object, so the
                            // code and message are read from that object when it is present.
                            if (jsonObject.has("exceptionInfo")) {
                                jsonObject = jsonObject.getJSONObject("exceptionInfo");
                            }

                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200
                                    && jsonObject.has("body")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                List<GroupMemberConfig> entityList = JSONBuilder.getBuilder().
                                        jsonToObjects(jsonArray.toString(),
                                                GroupMemberConfig.class);

                                // An empty or missing list shows the empty view and leaves data
                                // and the adapter untouched.
                                if (entityList!= null && entityList.size() != 0) {
                                    emptyView.setVisibility(View.GONE);
                                    data.clear();
                                    data.addAll(entityList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any other response shows the returned code and message.
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
                            }
                            // Both the loading indicator and the pull-refresh animation are
                            // stopped on every outcome, including parse errors and network
                            // failure, so a refresh never stays stuck.
                            stopProcess();
                            listView.stopRefresh();

                        } catch (JSONException e) {
                            stopProcess();
                            listView.stopRefresh();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        listView.stopRefresh();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * 更新领导配置的权重
     */
    public void updateWeight() {
        // Sends the whole current list as one JSON body in a PUT, so showWeightDialog sets the new
        // weight on the row first and then calls this.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", groupId);

        // The body is JSON, while the user, token and group still go as query parameters.
        params.setHeader("Content-Type", "application/json");//设置消息头
        if (null != data) {
            GradeConfigs entity = new GradeConfigs();
            entity.setConfigs(data);
            try {
                // Null "weight" and "sortLetter" fields are removed by plain text replacement,
                // which matches only when a comma follows; for example {"weight":null,"id":"x"}
                // becomes {"id":"x"}.
                String js = JSONBuilder.getBuilder().toJson(entity)
                        .replace("\"weight\":null,", "").replace("\"sortLetter\":null,", "");
                StringEntity stringEntity = new StringEntity(js, "utf-8");
                params.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.PUT, Config.PUT_LEADER_UPDATE, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                JSONObject jsonObject = new JSONObject(result);

                                if (jsonObject.has("exceptionInfo")) {
                                    jsonObject = jsonObject.getJSONObject("exceptionInfo");
                                }
                                // On success the list is only redrawn, because the new weight was
                                // already stored locally before the request.
                                if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("更新成功");
                                } else {
                                    showCustomToast(jsonObject.optInt("code") + " "
                                            + jsonObject.optString("message"));
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });

        } else {
            // Reached only when data is null, in which case no request is sent.
            showCustomToast("评级不能为空.");
        }
    }


    /**
     * 根据id删除领导配置，成功后从列表中移除
     */
    public void deleteLeadersById(String id,final int index) {
        // Deletes one configuration by id with a DELETE request, sending the user's id and token
        // as query parameters.
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.DELET_LEADER_DELETE;
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.addQueryStringParameter("id", id);

        Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
        Logs.log("doAddNotice************************** id:   " + id);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("删除领导配置**************************" + result);
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.has("exceptionInfo")) {
                                jsonObject = jsonObject.getJSONObject("exceptionInfo");
                            }

                            // The row at the captured index is removed only after the server
                            // returns code 200; any other code leaves the list as it is and shows
                            // the server's message.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                data.remove(index);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
                            }
                            stopProcess();

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    private void showWeightDialog(final int position){
        View view = LayoutInflater.from(this)//提示窗口
                .inflate(R.layout.work_weight_info, null);

        // Builds the weight prompt as a dialog whose width is set to 60% of the screen width; for
        // example, a 1080-pixel-wide display gives 648.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(view);
        final EditText request_content = (EditText) view.findViewById(R.id.request_content);//请求内容
        Display d = getWindowManager().getDefaultDisplay();//获取屏幕宽高
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(p);

        dialog.show();
        Button cancel = (Button) view.findViewById(R.id.cancel_bt);//取消按钮
        Button ok = (Button) view.findViewById(R.id.ok_bt);//确定按钮

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input must be non-empty and parse as a double; otherwise a toast is shown and
                // the dialog stays open.
                String content = request_content.getText().toString().trim();
                if (TextUtils.isEmpty(content.trim())) {// 输入内容不可为空
                    ToastUtil.showL(WorkSetReceiverActivity.this,"请输入权重");
                    return;
                }else{
                    try {
                        Double.parseDouble(content);
                    }catch (NumberFormatException e){
                        showCustomToast("请输入正确的数值");
                        return;
                    }
                }

                // The weight is changed and the full list sent only when the value differs from
                // the current weight. The dialog is closed whether or not an update was sent.
                if(data!=null&& data.get(position).getWeight()!=Double.parseDouble(content)){
                    data.get(position).setWeight(Double.parseDouble(content));
                    updateWeight();
                }
                dialog.dismiss();
                closeSoftKeyboard();
            }

        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                closeSoftKeyboard();
            }
        });

    }

    /**
     * Listens for the "DIARY_MEMBER_CHANGE" action so changes made elsewhere trigger a refetch. It
     * is called once, from the first onResume.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("DIARY_MEMBER_CHANGE");
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DIARY_MEMBER_CHANGE".equals(intent.getAction())) {
                getAllLeaders();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onResume, so the receiver is not left attached after
        // this activity is destroyed.
        unregisterReceiver(receiver);
    }
}
