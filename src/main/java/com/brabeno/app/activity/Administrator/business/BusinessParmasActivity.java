/*
 * Screen that lets an administrator open three dictionary editors and change one global
 * configuration value (key 6, module code 18), whose current value is shown in tv81. onCreate only
 * inflates the layout. The first onResume builds the title, the list and its click routing, then
 * calls getArea to load the value. Tapping tv81 opens a dialog asking for a new distance. Its OK
 * button calls updateGlobalConfig, which sends a PUT and, on a code of 200, calls getArea again so
 * the screen shows the stored value.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.Administrator.DictionaryMgrActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GlobalConfig;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 描述：商圈参数配置
 */
public class BusinessParmasActivity extends NormalActivity implements View.OnClickListener{


    /**
     * Swipe-menu list that shows the rows in data; initViews turns off its pull-to-refresh and
     * load-more.
     */
    private XSwipeMenuListView listView;

    /**
     * Reads its rows from the outer data field, so it is created only after initViews has filled
     * data.
     */
    private MyAdapter adapter;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first fetch run once per
     * instance and not again when returning from DictionaryMgrActivity.
     */
    private boolean isOnCreate;
    /**
     * Three fixed rows, each a map with "key" as the label and "value" as the ">" text; MyAdapter
     * binds both fields.
     */
    private List<Map<String,String>> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        View view = LayoutInflater.from(this).inflate(R.layout.business_list,null);

        // The inflated root gets a white background before it becomes the content view.
        view.setBackgroundColor(Color.WHITE);

        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
            // Runs after initViews so that tv81 exists when the response is written into it.
            getArea();
        }
    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        ImageButton btnBack = (ImageButton) findViewById(R.id.title_left_image_button);
        TextView titleText = (TextView)findViewById(R.id.titleTxt);
        btnBack.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("商圈参数配置");
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);


        // The back button and the right-hand text both send clicks to this activity's onClick.
        btnBack.setOnClickListener(this);
        TextView rightView = (TextView)findViewById(R.id.title_right_text);
        rightView.setText("");
        rightView.setTextColor(Color.WHITE);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Shows the ll2 section and hides the location and tab views of the layout.
        findViewById(R.id.ll2).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_current_loc).setVisibility(View.GONE);
        findViewById(R.id.tab).setVisibility(View.GONE);

        // Tapping tv81 opens the edit dialog handled in onClick.
        findViewById(R.id.tv81).setOnClickListener(this);
        data = new ArrayList<>();
        // Row order here must match the item-click switch below: index 0 is 商家服务, 1 is 下单订单关闭原因, 2
        // is 外卖订单关闭原因.
        Map<String,String> map = new HashMap<>();
        map.put("key","商家服务");
        map.put("value",">");
        data.add(map);
        Map<String,String> map1 = new HashMap<>();
        map1.put("key","下单订单关闭原因");
        map1.put("value",">");
        data.add(map1);
        Map<String,String> map2 = new HashMap<>();
        map2.put("key","外卖订单关闭原因");
        map2.put("value",">");
        data.add(map2);

		// 初始化View
        listView = (XSwipeMenuListView) findViewById(R.id.my_album_listview);
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 禁用上拉加载和下拉刷新
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // 设置ListView的ItemClick监听事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions arrive offset by one, so the first data row comes in as position 1 and
                // becomes case 0. Tapping the third row gives position 3, which becomes case 2.
                // Any other position matches no case and does nothing.
                switch(position-1) {
                    case 0:

                        // Each row opens DictionaryMgrActivity with its label as "type" and a
                        // fixed modelId: 20, 25 or 26.
                        startActivity(new Intent(context, DictionaryMgrActivity.class)
                                .putExtra("type","商家服务").putExtra("modelId",20));
                        break;
                    case 1:
                        startActivity(new Intent(context, DictionaryMgrActivity.class)
                                .putExtra("type","下单订单关闭原因").putExtra("modelId",25));
                        break;
                    case 2:
                        startActivity(new Intent(context, DictionaryMgrActivity.class)
                                .putExtra("type","外卖订单关闭原因").putExtra("modelId",26));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.title_left_image_button:
                finish();
                break;
            case R.id.add:
                startActivity(new Intent(context,BusinessAddActivity.class));
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.tv81:
                // Type 0 selects the update path. The dialog's OK handler acts only when type is
                // 0.
                showManagerDialog("请输入新的距离",0,0);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds data rows into business_detail_list_item views, showing the label in tv and the value
     * in tv1.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;
        public MyAdapter(Context c) {
            this.context = c;
        }

        @Override
        public int getCount() {
            // The count comes straight from the outer data list, so data must be non-null before
            // the list asks for rows.
            return data.size();
        }
        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取数据行视图
            ViewHolder holder;
            // New rows create a ViewHolder, whose constructor stores itself as the view tag.
            // Because of this, the getTag call below works for both new and recycled views.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.business_detail_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            // 绑定数据
            Map<String, String> info = (Map<String, String>) getItem(position);
            // A null row clears both texts so that a recycled view does not keep its old content.
            if (info != null) {
                holder.tv.setText(info.get("key"));
                holder.tv1.setText(info.get("value"));
            } else {
                holder.tv.setText("");
                holder.tv1.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv,tv1;
            public ViewHolder(View view) {
                tv = (TextView) view.findViewById(R.id.tv);
                tv1 = (TextView) view.findViewById(R.id.tv1);
                // Storing the holder as the tag is what lets getView skip the findViewById lookups
                // when a view is reused.
                view.setTag(this);
            }
        }
    }

    /**
     * 修改请求弹窗
     */
    private void showManagerDialog(String title, final int type, int pos){
        View v1 = LayoutInflater.from(BusinessParmasActivity.this)
                .inflate(R.layout.dialog_sr_tiem_set_layout, null);
        final Dialog dialog = new Dialog(BusinessParmasActivity.this, R.style.dialog);
        dialog.setContentView(v1);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog width is 60% of the display width; on a 1080 px wide screen that is 648 px.
        p.width = (int) (display.getWidth() * 0.6);
        dialogWindow.setAttributes(p);
        dialog.show();

        TextView request_title = (TextView) v1.findViewById(R.id.request_title);
        final EditText request_content = (EditText) v1.findViewById(R.id.request_content);
        Button cancelBt = (Button) v1.findViewById(R.id.cancel_bt);// 取消按钮
        Button okBt = (Button) v1.findViewById(R.id.ok_bt);// 确定按钮

        request_title.setText(title);

        okBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed first, but the EditText reference captured above can
                // still be read afterwards.
                dialog.dismiss();
                String content = request_content.getText().toString().trim();// 获取内容
                if (type == 0) {
                    // 修改
                    if(!TextUtils.isEmpty(content)) {
                        // Key 6 is the same key that getArea reads, so the value shown in tv81 and
                        // the value updated here are the same setting.
                        updateGlobalConfig(6,content);
                    }
                }
            }
        });

        // 取消弹窗
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests the global config entry for key 6 in module 18 and writes its value into tv81. A
     * null response or a failure leaves the text unchanged and shows nothing.
     */
    private void getArea() {
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("key","6");
        requestParams.addQueryStringParameter("moduleCode","18");
        HttpTools.request(context, Config.GLOBAL_CONFIG_GET_BY_KEY, requestParams, HttpRequest.HttpMethod.GET,
                GlobalConfig.class, null, true, new CallBack<GlobalConfig>() {
                    @Override
                    public void onBack(GlobalConfig response, List<GlobalConfig> list, int flag) {
                        if(response != null) {
                            setTextMsg(R.id.tv81,response.getValue());
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    /**
     * Sends a PUT with a JSON GlobalConfig body (the given key, the value and module code 18),
     * identifying the user by token info in the query string.
     */
    private void updateGlobalConfig(int key,String msg) {
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The body is JSON, so the Content-Type header tells the server how to parse it.
        requestParams.setHeader("Content-Type", "application/json");
        try {
            GlobalConfig config = new GlobalConfig();
            config.setKey(key);
            config.setValue(msg);
            config.setModuleCode(18);

            // If building the body throws, the stack trace is printed and the request below is
            // still sent without a body entity.
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(config), "utf-8");
            requestParams.setBodyEntity(entity);
            Log.i("info","修改全局配置："+JSONBuilder.getBuilder().toJson(config));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.GLOBAL_CONFIG_UPDATE, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo){
                        Log.i("info","修改全局请求成功："+responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Success is decided by the "code" field in the JSON body, not by the
                            // HTTP status. A code of 200 reloads the value through getArea. Any
                            // other code shows the code and the server's message.
                            if(json.getInt("code") == 200) {
                                // 请求成功
                                showCustomToast("修改配置成功");
                                getArea();
                            } else {
                                showCustomToast("修改配置失败："+json.getInt("code")+" "+json.getString("message"));
                            }
                        } catch (Exception e) {
                            // A reply that is not valid JSON, or that lacks "code", is only
                            // logged, and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport-level failures show a generic retry message, and tv81 keeps
                        // its previous value.
                        showCustomToast("修改配置失败，稍后请重试");
                    }
                });
    }
}
