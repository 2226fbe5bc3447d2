/*
 * Lets the user pick cancellation reasons from a locally stored list or type one, then posts the
 * cancellation to the server. onCreate loads ConfigDetail rows through dbHelper, and ReasonAdapter
 * shows one checkbox per row whose listener keeps reasonList in sync. On submit, onClick checks
 * the input and joins reasons and text. cancelDishes then sends them with the session token, the
 * user id and the orderId extra, and closes the screen only when the response code is 200.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CancelOrderActivity extends NormalActivity implements  View.OnClickListener{
    /**
     * Source rows for the reason list, filled from the database in onCreate.
     */
    private List<ConfigDetail> configDetailList = new ArrayList<>();
    private ReasonAdapter adapter;
    private NoScrollListView listView;
    private EditText editText;
    private String orderId;
    /**
     * Values of the checked reasons, in the order they were checked; the adapter's checkbox
     * listeners add and remove entries and keep duplicates out.
     */
    private List<String> reasonList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cancel_order_layout);
        orderId = getIntent().getStringExtra("orderId");
        // Rows are filtered on the model column and ordered by orderNum.
        configDetailList=dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class,"model","25","orderNum",false);
        initTitle();
        initView();
    }

    private void initTitle() {
        ImageButton back_ImageButton = (ImageButton) this.findViewById(R.id.left_btn);
        TextView title_name = (TextView) this.findViewById(R.id.titleTxt);

        back_ImageButton.setVisibility(View.VISIBLE);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("取消订单");
        title_name.setTextColor(this.getResources().getColor(R.color.white));
        title_name.setTextSize(18);

        back_ImageButton.setOnClickListener(this);

        //提交
        TextView submit = (TextView) this.findViewById(R.id.txt_submit);
        submit.setVisibility(View.VISIBLE);
        submit.setText("提交");
        submit.setTextColor(Color.WHITE);
        submit.setOnClickListener(this);

    }

    private void initView() {

        listView = (NoScrollListView) findViewById(R.id.listview);
        adapter = new ReasonAdapter();
        listView.setAdapter(adapter);
        editText = (EditText) findViewById(R.id.input_reason_et);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;

            case R.id.txt_submit:
                String editStr = editText.getText().toString();
                // Submission needs a checked reason or non-empty text; otherwise a toast is shown
                // and nothing is sent.
                if(reasonList.size()==0&& TextUtils.isEmpty(editStr)){
                    showCustomToast("请至少选择一个理由或自行输入");
                    return;
                }
                // For example, reasons "A" and "B" with text "x" give "A,B,x"; with no text the
                // result is "A,B,", keeping the last comma.
                StringBuffer stringBuffer = new StringBuffer("");
                if (reasonList.size()>0) {
                    for (String s : reasonList) {
                        stringBuffer.append(s+",");
                    }
                }
                if (editStr != null && !"".equals(editStr)) {
                    stringBuffer.append(editStr);
                }
                cancelDishes(stringBuffer.toString());  //请求服务器
                break;
        }

    }
    /**
     * Sends every value as a query-string parameter on a POST, with the orderId extra going out as
     * dishId. showProcess here is paired with stopProcess in both callbacks.
     */
    private void cancelDishes(String str) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", orderId);

        // When called from onClick, str is never empty, because at least one reason or some text
        // was required.
        if(!TextUtils.isEmpty(str)){
            params.addQueryStringParameter("reason", str);
        }

        HttpUtils utils = HttpTools.getHttpUtils();
        this.showProcess();
        utils.send(HttpRequest.HttpMethod.POST,Config.CANCEL_DISHES, params, new RequestCallBack<String>(){

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                stopProcess();
                String str=result.result;
                // Only code 200 closes the screen; any other code is shown with the server message
                // and the screen stays open. A body that is not JSON or lacks these keys is only
                // printed to the log, with no toast.
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("订单取消成功");
                        finish();
                    } else {
                        showCustomToast("订单取消失败："+jsonObject.getInt("code")+"="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("订单取消失败："+msg);
            }
        });
    }
    /**
     * Binds one checkbox row per ConfigDetail; the row text and the value stored in reasonList are
     * both detail.getValue().
     */
    class ReasonAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return configDetailList.size();
        }

        @Override
        public Object getItem(int i) {
            return configDetailList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            // Rows are inflated once and reused; the listener is set anew on each bind so that it
            // refers to the current row's detail.
            if (convertView == null)
                convertView = LayoutInflater.from(CancelOrderActivity.this).inflate(R.layout.cancel_order_reason_list_item_layout, null);
            CheckBox checkBox= (CheckBox) convertView.findViewById(R.id.check_box_btn);
            TextView textView= (TextView) convertView.findViewById(R.id.reason_tv);
            final ConfigDetail detail= configDetailList.get(i);
            textView.setText(detail.getValue());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The contains checks make repeated checking or unchecking of the same value
                    // harmless.
                    if (b){
                        if (!reasonList.contains(detail.getValue())){
                            reasonList.add(detail.getValue());
                        }
                        Log.i("reason",reasonList.toString());
                    }
                    else{
                        if (reasonList.contains(detail.getValue())){
                            reasonList.remove(detail.getValue());
                        }
                        Log.i("reason",reasonList.toString());
                    }
                }
            });
            return convertView;
        }

    }
}
