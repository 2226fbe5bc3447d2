/*
 * Shows the history entries of one room-choice record and lets the user open any entry's detail
 * screen. onCreate binds the views and builds the adapter, then, if the intent carries an
 * ApproveDetail with a non-empty choice-room id, calls getApproveDetial to request that record's
 * history from GET_APPROVE_ONLINE_CHANGE_ROOM_HISTORY with the stored user and token ids. On a 200
 * reply the JSON body array is turned into ChoiceRoom objects that replace the contents of
 * choiceRoomList, the single list the adapter reads, and the adapter is told to redraw. Each row
 * shows its 1-based position, creation time, a joined address and a status label, and tapping a
 * row starts ApproveDetialActivity.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveChangeRoomApplyHistoryActivity extends NormalActivity {
    @Bind(R.id.history_list)
    ListView historyList;
    @Bind(R.id.leftButton)
    ImageButton leftButton;

    /**
     * Shared by the adapter, which reads it on every draw, and the network callback, which
     * replaces its contents; the field is not reassigned anywhere here, so the adapter always
     * reads the same instance.
     */
    private List<ChoiceRoom> choiceRoomList = new ArrayList<>();
    /**
     * Taken from the intent extra "approveDetail"; only its choice-room id is used, to choose
     * which history to fetch.
     */
    private ApproveDetail approveDetail;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_apply_history_layout);
        ButterKnife.bind(this);
        // A missing extra or an empty choice-room id skips the request entirely, so the list stays
        // empty.
        approveDetail = (ApproveDetail) getIntent().getSerializableExtra("approveDetail");
        // The adapter is created here, before any request is sent, so the callback's
        // notifyDataSetChanged has an adapter to notify.
        initViews();
        if(approveDetail != null && !TextUtils.isEmpty(approveDetail.getChoiceRoomId())){
            getApproveDetial(approveDetail.getChoiceRoomId());
        }
    }

    private void initViews(){
        leftButton.setOnClickListener(this);
        adapter = new MyAdapter();
        historyList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; a click on the back button then closes this
        // screen.
        super.onClick(v);
        if(v == leftButton){
            finish();
        }
    }
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The row count follows choiceRoomList directly, so it is zero until a non-empty reply
            // arrives.
            return choiceRoomList.size();
        }

        @Override
        public ChoiceRoom getItem(int position) {
            return choiceRoomList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the row's position in choiceRoomList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is none to recycle; the ViewHolder kept in its tag
            // saves the six view lookups when the row is reused.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.history_approve_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ChoiceRoom item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if(item != null){
                // Numbering is 1-based: position 0 shows "1".
                holder.itemTip.setText("" + (position + 1));
                holder.itemTime.setText(item.getCreateTime());
                // Each part is appended only when non-empty, with the floor followed by 层| and the
                // bed by 床; premises "A", floor "3", room "301" and bed "2" give "A3层|3012床", and
                // with no floor the result is "A3012床".
                String address = "";
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address += item.getPremisesName();
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address += item.getFloorNum() + "层|";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address += item.getRoomNum();
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address += item.getBedNum() + "床";
                }
                holder.itemAddress.setText(address);
                // Status values 1, 2 and 3 each select one of three fixed labels; any other value
                // leaves the view's current text as it is.
                if(item.getApproveStatus() == 1){
                    holder.itemApproveResult.setText("待审批");
                }else if(item.getApproveStatus() == 2){
                    holder.itemApproveResult.setText("已通过");
                }else if(item.getApproveStatus() == 3){
                    holder.itemApproveResult.setText("未通过");
                }
                // The listener is set on every bind because a recycled row may now show a
                // different item; it opens ApproveDetialActivity with this item's id as
                // "choiceRoomId" and "type" set to 1.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(ApproveChangeRoomApplyHistoryActivity.this, ApproveDetialActivity.class).putExtra("choiceRoomId", item.getId()).putExtra("type", 1));
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Static, so a holder keeps no reference to the activity; its constructor fills all six fields
     * through ButterKnife.
     */
    static class ViewHolder{
        @Bind(R.id.item_tip)
        TextView itemTip;
        @Bind(R.id.item_time)
        TextView itemTime;
        @Bind(R.id.item_address)
        TextView itemAddress;
        @Bind(R.id.item_approve_name)
        TextView itemApproveName;
        @Bind(R.id.item_approve_result)
        TextView itemApproveResult;
        @Bind(R.id.item_approve_reason)
        TextView itemApproveReason;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows the progress indicator, then sends an asynchronous GET carrying userId and tokenId
     * from AppConstants.TOKENINFO plus the choice-room id; every branch of the reply handling
     * below ends with stopProcess.
     */
    private void getApproveDetial(String choiceRoomId){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String url = Config.GET_APPROVE_ONLINE_CHANGE_ROOM_HISTORY;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("choiceRoomId", choiceRoomId);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 counts as success; optInt returns 0 for a non-numeric code,
                    // which then falls through to the message or generic branch.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if(jsonObject.has("body")){
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<ChoiceRoom> list = builder.jsonToObjects(jsonArray.toString(), ChoiceRoom.class);
                            // A null or empty conversion, such as a body of [], keeps the rows
                            // already shown instead of clearing them.
                            if (list != null && list.size() > 0) {
                                choiceRoomList.clear();
                                choiceRoomList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            // A 200 reply without a body only shows a toast and changes nothing in
                            // the list.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        // Any other code that comes with a message is shown as code and message,
                        // so {"code":500,"message":"x"} shows "500 : x".
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }  else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A malformed reply still hides the progress indicator; the exception is only
                    // printed.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure hides the progress indicator and shows a fixed toast,
                // leaving the list as it was.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
