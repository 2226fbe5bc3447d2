/*
 * Lets the user edit a list of keywords for one system and save it to the server. The "keys" and
 * "id" extras are read on the first onResume and turned into the maps in data, which back the
 * swipe-menu list. The list footer adds a keyword and the swipe menu edits or deletes one, both
 * through showWeightDialog; each change alters data and then refreshes the adapter. Confirm copies
 * the names in data back into keys and calls updateConfigs, which sends them as a PUT. On a 200
 * code the new keys are returned to the caller.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SystemKeyWordSetAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemKeyWordsSetActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared on the first onResume, so the extras are read and the views
     * built only once, not each time the screen comes back to the foreground.
     */
    private boolean isOnCreate = false;
    /**
     * System id from the "id" extra; updateConfigs sends no request when it is empty.
     */
    String id;
    private XSwipeMenuListView listView;
    /**
     * Backing list of the adapter; each entry holds the keyword under "name" and "0" under
     * "state", and every edit changes this list and then notifies the adapter.
     */
    private List<Map<String, String>> data;
    private SystemKeyWordSetAdapter adapter;
    /**
     * Starts as the "keys" extra and is rebuilt from data on confirm; updateConfigs joins it and
     * the success path returns it.
     */
    private ArrayList<String> keys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.system_params_set_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // The extra may be absent, which leaves keys null; the loop in initViews treats that
            // as an empty list.
            keys = getIntent().getStringArrayListExtra("keys");
            id = getIntent().getStringExtra("id");
            initTitle();
            initViews();
        }
    }

    /**
     * Both the "add" image button and the left text close the screen; the left text is hidden but
     * still has a listener, and confirm submits.
     */
    private void initTitle(){
        ImageButton topImg=(ImageButton)findViewById(R.id.add);
        TextView titleTxt=(TextView)findViewById(io.rong.imkit.R.id.titleTxt);
        topImg.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("关键词过滤");
        titleTxt.setTextColor(SystemKeyWordsSetActivity.this.getResources().getColor(R.color.white));
        titleTxt.setTextSize(18f);

        topImg.setOnClickListener(this);
        TextView comftimBtn=(TextView)findViewById(R.id.confirm);
        comftimBtn.setText("提交");
        comftimBtn.setTextColor(Color.WHITE);
        comftimBtn.setVisibility(View.VISIBLE);
        comftimBtn.setOnClickListener(this);

        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }

    private void initViews(){
        listView=(XSwipeMenuListView)findViewById(R.id.listview);
        listView.setPullRefreshEnable(false);  //关闭下拉刷新
        listView.setPullLoadEnable(false); //关闭上拉加载更多

        data=new ArrayList<Map<String,String>>();
        // The null check sits in the loop condition, so a missing extra yields an empty data list
        // and no exception.
        for(int i=0;keys!=null&&i<keys.size();i++){
            Map<String,String> item=new HashMap<String, String>();
            item.put("name",keys.get(i));
            item.put("state","0");
            data.add(item);
        }
        adapter = new SystemKeyWordSetAdapter(this, data);
        listView.setAdapter(adapter);

        // Footer row that opens the dialog in append mode; type 1 makes showWeightDialog ignore
        // the position argument of 0.
        View footView = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
        ((TextView) footView.findViewById(R.id.tv_name)).setText("继续添加");
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeightDialog(0,1);
            }
        });
        listView.addFooterView(footView);

        // The order of addMenuItem calls sets the index passed to onMenuItemClick: edit is added
        // first (index 0) and delete second (index 1), which the switch below relies on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //编辑item
                SwipeMenuItem editItem = new SwipeMenuItem(context);
                editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                editItem.setWidth(dp2px(90));
                editItem.setTitle("编辑");
                editItem.setTitleSize(14);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);
                //删除item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
//滑动监听
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is used directly as an index into data.
                switch (index) {
                    case 0:  //编辑
                        showWeightDialog(position,0);
                        break;

                    case 1:  //删除
                        // Removes the row only locally; the server sees the change only after
                        // confirm.
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                finish();
                break;
            case R.id.confirm:
                // keys may be null when the screen was opened without the extra.
                if (keys == null) {
                    keys = new ArrayList<String>();
                }
                // Rebuilt in the order of data so the joined string and the returned list match
                // what the user sees.
                keys.clear();
                for(Map<String, String> item:data){
                    String content=item.get("name");
                    keys.add(content);
                }
                // updateConfigs reads the keys field, so it must run after the rebuild above.
                updateConfigs(id);
                break;
            case R.id.title_lefttext:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // type 0 edits the keyword at position, otherwise a new keyword is appended
    private void showWeightDialog(final int position,final int type){
        View mView = LayoutInflater.from(this).inflate(R.layout.work_weight_info, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(mView);
        final EditText request_content = (EditText) mView.findViewById(R.id.request_content);
        // Caps keyword input at 30 characters.
        request_content.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
        TextView request_title = (TextView) mView.findViewById(R.id.request_title);
        request_title.setText("请输入关键词");

        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is 60% of the display width, e.g. a 1080 px wide display gives 648 px.
        lp.width = (int) (display.getWidth() * 0.60); // 宽度
        dialogWindow.setAttributes(lp);

        dialog.show();
        // Edit mode fills in the current name and puts the cursor at its end.
        if(type==0) {  //编辑
            String content=data.get(position).get("name");
            request_content.setText(content);
            request_content.setSelection(content.length());
        }else{
            request_content.setText("");
        }

        request_content.setInputType(InputType.TYPE_CLASS_TEXT);
        Button cancel_bt = (Button) mView.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) mView.findViewById(R.id.ok_bt);

        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so input of only spaces counts as empty; the toast appears and
                // the dialog stays open.
                String content = request_content.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.showL(SystemKeyWordsSetActivity.this,"请输入关键字");
                }else{
                    Map<String, String> item=null;
                    if(type==0) {  //编辑
                        // Removing and re-adding the same map at the same index leaves the order
                        // unchanged and keeps its "state"; in effect only "name" is replaced.
                        item=data.get(position);
                        data.remove(position);
                        item.put("name", content);
                        data.add(position,item);
                    }else{
                        // New keywords go to the end with state "0", the same shape initViews
                        // builds.
                        item=new HashMap<String, String>();
                        item.put("name", content);
                        item.put("state", "0");
                        data.add(item);
                    }
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    closeSoftKeyboard();
                }
            }
        });

        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves data unchanged and only closes the dialog and keyboard.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                closeSoftKeyboard();
            }
        });
    }


    /**
     * Sends the current keys for systemId as one PUT request; an empty systemId shows a toast and
     * returns before any request.
     */
    public void updateConfigs(String systemId){
        if(TextUtils.isEmpty(systemId)){
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        String url=Config.PUT_UPDATA_KEY_WORDS;
        HttpRequest.HttpMethod method=HttpRequest.HttpMethod.PUT;
        String ketwords="";
        // Joins with "-": ["a","b"] builds "-a-b", and the check below strips the leading dash to
        // give "a-b"; an empty keys list gives "" and the check is skipped.
        for(String item:keys){
            ketwords=ketwords+"-"+item;
        }
        if(ketwords.length()>0&&ketwords.charAt(0)=='-'){
            ketwords=ketwords.substring(1,ketwords.length());
        }
        // Credentials and college id come from the static AppConstants state and go in the query
        // string, as does the keyword string.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("systemId", systemId);
        params.addQueryStringParameter("keyword", ketwords);

        // Every callback path below calls stopProcess to end what this starts.
        showProcess();
        HttpTools.getHttpUtils().send(
                method,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("服务监督系统参数增加关键词**************************" + result);
                            JSONObject jsonResponse = new JSONObject(result);
                            // Some responses wrap the status in "exceptionInfo"; when present,
                            // code and message are read from that inner object.
                            if (jsonResponse.has("exceptionInfo")) {
                                jsonResponse = jsonResponse.getJSONObject("exceptionInfo");
                            }
                            // Only code 200 counts as success; the caller gets RESULT_OK with the
                            // rebuilt list under "keys".
                            if (jsonResponse.has("code") && jsonResponse.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                Intent intent=new Intent();
                                intent.putStringArrayListExtra("keys",keys);
                                setResult(RESULT_OK,intent);
                                finish();
                            } else {
                                // Any other code keeps the screen open and shows the code and
                                // message.
                                showCustomToast(jsonResponse.optInt("code") + " "
                                        + jsonResponse.optString("message"));
                            }
                            stopProcess();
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
    }

}
