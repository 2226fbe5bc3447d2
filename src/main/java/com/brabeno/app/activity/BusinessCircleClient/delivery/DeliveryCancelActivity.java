/*
 * Lets the user pick one or more reasons for cancelling a delivery order and then submits them.
 * onCreate binds the views, reads the delivery id and asks the server for the reason list. The
 * response fills mDatas, with one blank entry appended as a free-text row, and MyAdapter shows
 * each entry as a check box. Checking and unchecking rows edits mCancelReasonList, which the
 * adapter's listeners and the submit path share. The title-bar button asks for confirmation in a
 * dialog; cancelDelivery then posts the joined reasons and closes the screen with RESULT_OK on
 * success.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryCancelActivity extends NormalActivity{

    @Bind(R.id.listView)
    ListView listView;

    private List<ConfigDetail> mDatas;//从服务器获取到的取消配送原因列表
    private List<String> mCancelReasonList = new ArrayList<>();//用户选择的取消原因列表
    /**
     * Read from the "DeliveryId" intent extra in init and sent to the server as the dishId
     * parameter; it is null when the caller gave no such extra.
     */
    private String mDeliveryId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_cancel);
        // Binding has to happen before the request, because the success callback sets the adapter
        // on listView.
        ButterKnife.bind(this);
        init();
        getDeliveryCancelReasons();
    }

    //从服务器获取可以取消配送的原因列表
    private void getDeliveryCancelReasons() {
        RequestParams params = HttpTools.getRequestParams();
        // Asks the config endpoint for the entries of model "26"; the user and token ids come from
        // the shared AppConstants.TOKENINFO.
        params.addQueryStringParameter("model","26");
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils=HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CONFIG_DETAIL_BY_MODEL,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "获取外卖取消订单原因-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject data =new JSONObject(responseInfo.result);
                    // Only code 200 fills the list. Any other code shows the code and the body
                    // text as a toast and leaves the list empty. A JSONException is only printed,
                    // so a malformed response also leaves the list empty.
                    if(200==data.optInt("code")){
                        mDatas =JSONBuilder.getBuilder().jsonToObjects(data.optString("body"),ConfigDetail.class);
                        // If parsing yields null, no blank row is added and the adapter below
                        // shows no rows.
                        if (mDatas != null) {
                            // 末尾追加一个空项，用于手动输入原因
                            mDatas.add(new ConfigDetail());
                        }
                        // The adapter reads mDatas on every call rather than keeping its own copy.
                        listView.setAdapter(new MyAdapter());
                    }else{
                        showCustomToast(data.optInt("code")+" : "+data.optString("body"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "获取外卖取消订单原因-->onFailure: " + e + " " + s);
                showCustomToast(e + " " + s);
            }
        });
    }

    private void init() {
        setTitle("取消外卖订单");
        setRightTitle("提交");
        mDeliveryId = getIntent().getStringExtra("DeliveryId");
    }

    /**
     * Shows each entry of mDatas as one row. An entry with a non-empty id shows its value as the
     * check box text. Any entry whose id is empty or null, such as the appended blank one, shows
     * an edit field instead so the user can type a reason.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Zero rows until the reasons response has been parsed.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every piece of view state below is set again on each call, not
            // only when the row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(DeliveryCancelActivity.this).inflate(R.layout.item_delivery_cancel, null);
            }

            final CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb);
            final EditText et = (EditText) convertView.findViewById(R.id.et);

            // While mDatas is null, the inflated row is returned without data or listeners.
            if (mDatas != null) {
                final ConfigDetail item  = mDatas.get(position);
                if (!TextUtils.isEmpty(item.getId())) {
                    cb.setText(item.getValue());
                    et.setVisibility(View.GONE);
                } else {
                    cb.setText(null);
                    et.setVisibility(View.VISIBLE);
                    // The edit field's tag keeps the last typed text; restoring it here lets a
                    // recycled row show what was entered.
                    et.setText(et.getTag() == null ? "" : et.getTag().toString());
                }

                // The old listener is removed before setChecked, so restoring the state of a
                // recycled row does not fire it and add or remove reasons.
                cb.setOnCheckedChangeListener(null);
                // A row counts as checked when its text is already in mCancelReasonList: the
                // server value for fixed rows, or the trimmed typed text for the free-text row.
                cb.setChecked(mCancelReasonList.contains(TextUtils.isEmpty(item.getId()) ? et.getText().toString().trim() : item.getValue()));
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Checking a fixed row appends its value; duplicates are not filtered.
                            if (item != null && !TextUtils.isEmpty(item.getId())) {
                                mCancelReasonList.add(item.getValue());
                            } else {
                                // Free-text row that already has text: the trimmed text is added
                                // and remembered in the tag.
                                if(!TextUtils.isEmpty(et.getText().toString().trim())){
                                    mCancelReasonList.add(et.getText().toString().trim());
                                    et.setTag(et.getText().toString().trim());
                                }else {
                                    // Free-text row that is still empty: nothing is added yet, and
                                    // the watcher adds the text as it is typed while the box stays
                                    // checked. Example: typing "ab" first adds "a" (the tag is
                                    // null, so nothing is removed), then removes "a" and adds
                                    // "ab", leaving one entry.
                                    et.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            if (cb.isChecked()) {
                                                if (et.getTag() != null) {
                                                    mCancelReasonList.remove(et.getTag().toString());
                                                }
                                                mCancelReasonList.add(s.toString().trim());
                                            }
                                            // The tag is updated even while unchecked, so the next
                                            // edit knows which entry to replace.
                                            et.setTag(s.toString().trim());
                                        }
                                    });
                                }
                            }
                        } else {
                            // Unchecking a fixed row removes one occurrence of its value, if
                            // present.
                            if (item != null && !TextUtils.isEmpty(item.getId())) {
                                if (mCancelReasonList.contains(item.getValue())) {
                                    mCancelReasonList.remove(item.getValue());
                                }
                            } else {
                                // Unchecking the free-text row removes its current trimmed text
                                // when that text is listed. Otherwise a watcher is attached that
                                // only records the text in the tag until the box is checked again.
                                if (mCancelReasonList.contains(et.getText().toString().trim())){
                                    mCancelReasonList.remove(et.getText().toString().trim());
                                    et.setTag(et.getText().toString().trim());
                                }else {
                                    et.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            if (cb.isChecked()) {
                                                if (et.getTag() != null) {
                                                    mCancelReasonList.remove(et.getTag().toString());
                                                }
                                                mCancelReasonList.add(s.toString().trim());
                                            }
                                            et.setTag(s.toString().trim());
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }

    @OnClick(R.id.tv_titlebar_right)
    public void onClick () {
        // Submitting needs at least one entry. An entry can be an empty string when a watcher runs
        // after the field was cleared; cancelDelivery skips such entries.
        if (mCancelReasonList != null && mCancelReasonList.size() != 0) {
            new AlertView("提示", "确认要取消该订单吗？", "取消",new String[]{"确定"},null,DeliveryCancelActivity.this,AlertView.Style.Alert,new OnItemClickListener(){
                @Override
                public void onItemClick(Object o,int position){
                    // Only position 0 runs the cancel request; any other position does nothing
                    // here.
                    if(position == 0){
                        cancelDelivery();
                    }
                }
            }).show();
        } else {
            showCustomToast("请选择或者输入取消原因");
        }

    }

    /**
     * Joins the chosen reasons and posts them together with the delivery id. The progress
     * indicator shown first is stopped on every callback path.
     */
    private void cancelDelivery() {
        showProcess();
        StringBuilder reason = new StringBuilder();
        // Each non-empty reason is followed by two spaces, and the final trim drops the trailing
        // pair. For example, ["late", "", "wrong item"] becomes "late  wrong item".
        for (String s : mCancelReasonList) {
            if (!TextUtils.isEmpty(s)) {
                reason.append(s);
                reason.append("  ");
            }
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets the xUtils cache expiry for this request to 500 ms.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("reason",reason.toString().trim());
        // The delivery id travels as the dishId parameter.
        requestParams.addQueryStringParameter("dishId",mDeliveryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CANCEL_DELIVERY_NEW,requestParams,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "cancelDelivery-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject data = new JSONObject(responseInfo.result);
                    // Success needs code 200. Other codes show the code together with the server's
                    // message field, not its body.
                    if(200==data.optInt("code")){
                        stopProcess();
                        showCustomToast("订单已取消");
                        // RESULT_OK tells the caller the order was
                        // cancelled.
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        stopProcess();
                        showCustomToast("取消订单请求失败，错误码：" + data.optInt("code") + "，错误信息：" + data.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed response also stops the progress indicator and tells the user,
                    // unlike the reason fetch.
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("取消订单请求失败，数据异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("取消订单请求失败，错误信息：" + s);
                LogForYJP.i(TAG,"cancelDelivery-->onFailure: "+e+"  "+s);
            }
        });

    }
}
