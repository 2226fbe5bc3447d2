/*
 * Lists the history entries recorded for one room choice and opens an entry's detail screen when
 * its row is tapped. onCreate binds the views and sets up the adapter, then fetches the history
 * from GET_HISTORY_APPROVE_LIST, but only when the intent's ApproveDetail carries a non-empty
 * choice-room id. A 200 reply's body array is converted to ChoiceRoom objects that replace the
 * contents of choiceRoomList, which the adapter reads directly, and the adapter is notified. Rows
 * show a 1-based number, the creation time, an address joined from up to four parts and a status
 * label.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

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

public class ApproveApplyHistoryActivity extends NormalActivity {
    @Bind(R.id.history_list)
    ListView historyList;
    @Bind(R.id.leftButton)
    ImageButton leftButton;

    /**
     * The adapter reads this list on every draw and the request callback refills it, so both work
     * on this one instance, which is never reassigned here.
     */
    private List<ChoiceRoom> choiceRoomList = new ArrayList<>();
    /**
     * Read from the intent extra "approveDetail"; its choice-room id alone decides which history
     * is requested.
     */
    private ApproveDetail approveDetail;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_apply_history_layout);
        ButterKnife.bind(this);
        // With no extra or an empty choice-room id no request is made, and the list shows no rows.
        approveDetail = (ApproveDetail) getIntent().getSerializableExtra("approveDetail");
        // Setting up the adapter before the request is sent means the callback always finds it
        // when it calls notifyDataSetChanged.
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
        // The base class sees the click first; only the back button then finishes this screen.
        super.onClick(v);
        if(v == leftButton){
            finish();
        }
    }
   class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The count comes straight from choiceRoomList, so it stays zero until a reply with at
            // least one entry arrives.
            return choiceRoomList.size();
        }

        @Override
        public ChoiceRoom getItem(int position) {
            return choiceRoomList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position in choiceRoomList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a missing row is inflated; the ViewHolder stored as its tag lets a recycled row
            // skip the six view lookups.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.history_approve_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ChoiceRoom item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if(item != null){
                // Rows are numbered from 1, so position 2 shows "3".
                holder.itemTip.setText("" + (position + 1));
                holder.itemTime.setText(item.getCreateTime());
                // Non-empty parts are joined in order, with the floor followed by 层| and the bed
                // by 床; premises "B", floor "5", room "502" and bed "1" produce "B5层|5021床", and
                // if every part is empty the address is blank.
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
                // Only status values 1, 2 and 3 set a label, one fixed text each; other values
                // leave the view's text unchanged.
                if(item.getApproveStatus() == 1){
                    holder.itemApproveResult.setText("待审批");
                }else if(item.getApproveStatus() == 2){
                    holder.itemApproveResult.setText("已通过");
                }else if(item.getApproveStatus() == 3){
                    holder.itemApproveResult.setText("未通过");
                }
                // Set again on every bind since a reused row may now hold another item; opens
                // ApproveDetialActivity with this item's id as "choiceRoomId" and "type" 1.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(ApproveApplyHistoryActivity.this, ApproveDetialActivity.class).putExtra("choiceRoomId", item.getId()).putExtra("type", 1));
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Static, so it keeps no link to the activity; the constructor lets ButterKnife fill all six
     * text views from the row.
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
     * Shows the progress indicator and sends an asynchronous GET with userId and tokenId from
     * AppConstants.TOKENINFO and the choice-room id; each branch of the reply handling below ends
     * with stopProcess.
     */
    private void getApproveDetial(String choiceRoomId){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String url = Config.GET_HISTORY_APPROVE_LIST;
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
                    // Success requires code 200; a non-numeric code reads as 0 through optInt and
                    // so takes the message or generic branch.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if(jsonObject.has("body")){
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<ChoiceRoom> list = builder.jsonToObjects(jsonArray.toString(), ChoiceRoom.class);
                            // If the conversion yields null or no entries, for example from a body
                            // of [], the rows already shown are kept.
                            if (list != null && list.size() > 0) {
                                choiceRoomList.clear();
                                choiceRoomList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            // A 200 reply with no body only shows a toast.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        // Any other code with a message is shown as "code : message", so code 403
                        // with message "denied" shows "403 : denied".
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }  else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A JSON parsing error still closes the progress indicator; the exception is
                    // only printed.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A request failure closes the progress indicator and shows a fixed toast without
                // touching the list.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
