/*
 * Shows the reminder settings for the current college as a numbered list where each row has push
 * and note toggles, and lets the user add an entry, open one for editing or delete one by long
 * press. Each resume sends a GET whose body array is parsed into MessageDetailSetting objects,
 * stored in mLists and handed to the inner adapter. Flipping a toggle sends the whole item back as
 * JSON in a PUT, and a confirmed delete sends a DELETE and then reloads. Every request reads the
 * token and user id from AppConstants, so both must be set before this screen opens.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MessageDetailSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairMessageBlobSettingActivity extends NormalActivity{

    private String TAG = SchoolRepairMessageBlobSettingActivity.class.getSimpleName();

    private TextView message_add;

    private XSwipeMenuListView mListView;

    /**
     * Created once in initView; later loads swap its list through setList instead of building a
     * new adapter.
     */
    private MyAdapter mAdapter;

    /**
     * Latest list from the server, null until the first successful load; the long-press handler
     * reads entries from it by row position.
     */
    private List<MessageDetailSetting> mLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_repair_message_blob_setting);
        initTitleBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the screen comes back to the front, including
        // after the edit screen opened from a row name, which is started without a request code.
        getMessageDetails();
    }

    private void initTitleBar() {
        setTitle("提醒管理");
    }

    private void initView(){
        mListView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Paging gestures are turned off because the whole list arrives in one response.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        // mLists is still null at this point; the adapter treats null as an empty list, so no rows
        // show until the first load.
        mAdapter = new MyAdapter(mLists);
        mListView.setAdapter(mAdapter);

        message_add = (TextView) findViewById(R.id.message_add);
        message_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == message_add){
            Intent intent = new Intent(this, SchoolRepairAddMessageBlobActivity.class);
            // Type 1 and request code 1001 mark the add flow; onActivityResult reloads only when
            // that screen answers with result code 1002.
            intent.putExtra("type",1);
            startActivityForResult(intent,1001);
        }
    }

    /**
     *@Description: 获取提醒列表
     */
    private void getMessageDetails(){
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MESSAGE_DETAILS, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getMessageDetails:" + responseInfo.result);
                try{
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success; any other code shows the code and server
                    // message in a toast and leaves the current rows unchanged.
                    if(jsonObject.optInt("code") == 200){
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        // The parsed list replaces mLists and the adapter receives the same
                        // instance, so row contents and long-press lookups read the same data.
                        mLists = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString() , MessageDetailSetting.class);
                        mAdapter.setList(mLists);
                        stopProcess();
                    }else{
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code") + ":" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    // Runs on every path, so the progress indicator is hidden even when the
                    // response is not valid JSON.
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Transport failures show the exception text followed by the library's message.
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     *@Description: 删除信息提醒
     */
    private void deleteMessageDetails(String messageDetailId){
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // The entry is identified only by its id; unlike the other requests, no collegeId is sent.
        requestParams.addQueryStringParameter("messageDetailId", messageDetailId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_MESSAGE_DETAIL_SETTING, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getMessageDetails:" + responseInfo.result);
                try{
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if(jsonObject.optInt("code") == 200){
                        showCustomToast("删除成功");
                        stopProcess();
                        // On success the list is fetched again instead of removing the row
                        // locally, so numbering and positions come from fresh server data.
                        getMessageDetails();
                    }else{
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code") + ":" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("删除失败");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     *@Description: 更新信息提醒设置
     */
    private void updateMessageDetailSetting(MessageDetailSetting messageDetailSetting){
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The setting travels as a JSON body while the token, user and college ids stay in the
        // query string.
        requestParams.setHeader("Content-Type","application/json");
        try {
            // The whole item is serialized, so one PUT carries both flags and the name whichever
            // toggle changed.
            String bodyStr = JSONBuilder.getBuilder().toJson(messageDetailSetting);
            requestParams.setBodyEntity(new StringEntity(bodyStr, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_MESSAGE_DETAIL_SETTING, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response is only logged and its code is not checked; the row keeps the value
                // the user chose because the local item was already updated.
                stopProcess();
                LogForYJP.i(TAG, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, e + "  " + s);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must match: 1001 is the add request sent from onClick and 1002 is the result
        // code that triggers a reload.
        if(requestCode == 1001 && resultCode == 1002){
            getMessageDetails();
        }
    }

    /**
     * Binds each MessageDetailSetting to a row with its 1-based number, name and two toggles, and
     * wires the row's edit, toggle and delete actions.
     */
    class MyAdapter extends BaseAdapter{
        private List<MessageDetailSetting> list;

        public MyAdapter( List<MessageDetailSetting> list) {
            this.list = list;
        }

        public void setList(List<MessageDetailSetting> list){
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which covers the time before the first load.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions; nothing here relies on stable ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                // Rows are inflated only when no recycled view is offered; a reused view keeps its
                // old listeners until they are replaced below.
                convertView = LayoutInflater.from(SchoolRepairMessageBlobSettingActivity.this).inflate(R.layout.item_num_and_name, null);
            }
            TextView num = (TextView) convertView.findViewById(R.id.num);
            final TextView name = (TextView) convertView.findViewById(R.id.name);
            ToggleButton push = (ToggleButton) convertView.findViewById(R.id.push);
            ToggleButton note = (ToggleButton) convertView.findViewById(R.id.note);
            if(list == null){
                return null;
            }
            final MessageDetailSetting item = list.get(position);
            // Numbering starts at 1: position 0 shows "1", position 4 shows "5".
            num.setText(position + 1 +"");
            name.setText(item.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SchoolRepairMessageBlobSettingActivity.this, SchoolRepairAddMessageBlobActivity.class);
                    // The whole item is passed as an extra, which requires MessageDetailSetting to
                    // be Serializable or Parcelable.
                    intent.putExtra("MessageDetailSetting",item);
                    startActivity(intent);
                }
            });

            // A recycled row's old listener is removed and the checked state applied before this
            // row's listener is attached, so no listener sends a PUT for the loaded value.
            push.setOnCheckedChangeListener(null);
            push.setChecked(item.isSendPush());
            push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The item is changed before the PUT so the serialized body carries the new
                    // value; for example, switching push on sends sendPush true together with the
                    // item's current note flag.
                    item.setSendPush(b);
                    updateMessageDetailSetting(item);
                }
            });
            note.setOnCheckedChangeListener(null);
            note.setChecked(item.isSendNote());
            note.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Same pattern as the push toggle, updating only the note flag before sending
                    // the full item.
                    item.setSendNote(b);
                    updateMessageDetailSetting(item);
                }
            });
            name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // No dialog is offered before the first successful load has filled mLists.
                    if (mLists != null) {
                        final MessageDetailSetting messageDetailSetting = mLists.get(position);
                        AlertDialog.Builder dialogBuilderTemp = new AlertDialog.Builder(SchoolRepairMessageBlobSettingActivity.this);
                        dialogBuilderTemp.setMessage("是否删除？");
                        dialogBuilderTemp.setTitle("提示");
                        dialogBuilderTemp.setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        // The DELETE is sent only for an entry that has a
                                        // non-empty id; otherwise the dialog just closes.
                                        if (messageDetailSetting != null && !TextUtils.isEmpty(messageDetailSetting.getId())) {
                                            deleteMessageDetails(messageDetailSetting.getId());
                                        }
                                    }
                                });
                        dialogBuilderTemp.setNegativeButton("否", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialogBuilderTemp.create().show();
                    }
                    // Returning true consumes the long press, so the name's click listener does
                    // not also open the edit screen.
                    return true;
                }
            });
            return convertView;
        }
    }
}
