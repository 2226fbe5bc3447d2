/*
 * Shows the floors of one premises with two counts per floor, and opens the record list for a
 * floor when a nonzero count is tapped. onCreate reads the premises id and name from the intent,
 * then initViews binds the views and attaches the adapter, and getData fetches the floor list over
 * HTTP. The fetched FloorRate objects are copied into floorList, the same list object the adapter
 * reads, and notifyDataSetChanged redraws the rows. Each row's count cells launch
 * RetreatRoomRecordListActivity with the floor id and a goWhere of 2 or 1.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.FloorRate;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//退宿记录按照楼层展示
public class RetreatRoomRecordByFloorActivity extends NormalActivity {

    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.list_view)
    ListView listView;

    /**
     * Both come from the intent; getStringExtra returns null when an extra is absent, and that
     * null replaces these empty defaults.
     */
    private String premisesId="";
    private String premisesName="";
    /**
     * Shared with FloorListAdapter by reference, so getData changes it in place instead of
     * replacing it.
     */
    private List<FloorRate> floorList=new ArrayList<>();
    private FloorListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_room_record_by_floor);
        premisesId=getIntent().getStringExtra("premisesId");
        premisesName=getIntent().getStringExtra("premisesName");
        // Without a premisesId there is nothing to query, so the screen closes with a toast and no
        // views are bound.
        if ( !TextUtils.isEmpty(premisesId) ){
            initViews();
            getData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding must come first, because titleName and listView are null until ButterKnife.bind
        // fills them.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(premisesName)){
            titleName.setText(premisesName);
        }
        adapter=new FloorListAdapter(floorList);
        listView.setAdapter(adapter);
    }

    private void getData(){
        // The progress indicator shown here is hidden again in onSuccess and in onFailure.
        showProcess();
        String url= Config.GET_COLLEGE_HOUSE_MANAGE_FLOOR_LIST;
        RequestParams param= HttpTools.getRequestParams();
        // The request sends the session's user and token ids, plus the premises id, as query
        // parameters.
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("premisesId",premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,url,param,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultStr=responseInfo.result.toString();
                    Logs.log("**************************"+resultStr);
                    stopProcess();
                    JSONObject json=new JSONObject(resultStr);
                    // A missing code, or any code other than 200, is an error. When both code and
                    // message exist they are shown together; for example, 500 with a message gives
                    // a toast of the form "500 : message". Otherwise a generic toast is shown.
                    if ( !json.has("code") || json.optInt("code") != 200 ){
                        if (json.has("code") && json.has("message")){
                            showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                        }else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }else {
                    
                        // Here code is already 200, so only the presence of body decides between
                        // updating the list and showing a toast.
                        if (json.has("code") && json.optInt("code") == 200 && json.has("body")){
                            JSONArray data=json.getJSONArray("body");
                            List<FloorRate> floorRates= JSONBuilder.getBuilder().jsonToObjects(data.toString(),FloorRate.class);
                            // Clearing before adding means each successful fetch replaces the
                            // rows. An empty or null result leaves the list empty, and the adapter
                            // then draws no rows.
                            floorList.clear();
                            if ( floorRates != null && floorRates.size() > 0){
                                floorList.addAll(floorRates);
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                
                } catch (JSONException e) {
                    // stopProcess may already have run before the parse failed; the list is left
                    // unchanged.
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



    /**
     * Only the leftButton id closes the screen; clicks from any other view fall through the
     * switch.
     */
    @OnClick(R.id.left_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:finish();
                break;

        }
    }


    /**
     * Adapter over the activity's floorList. It holds a reference, not a copy, so it reflects
     * every change getData makes.
     */
    class FloorListAdapter extends BaseAdapter{
        private List<FloorRate> floorRates;

        public FloorListAdapter(List<FloorRate> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public FloorRate getItem(int i) {
            return floorRates.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            FloorViewHolder floorViewHolder=null;
            // A new row is inflated and given a holder only when there is no recycled view;
            // recycled rows reuse the holder stored in their tag.
            if (view == null){
                view=getLayoutInflater().inflate(R.layout.retreat_record_premises_child_item,viewGroup,false);
                floorViewHolder=new FloorViewHolder(view);
                view.setTag(floorViewHolder);
            }
            floorViewHolder= (FloorViewHolder) view.getTag();
            // The id column is hidden for every floor row.
            floorViewHolder.houseManageItemChildId.setVisibility(View.GONE);
            final FloorRate floorRate=getItem(position);
            if (floorRate != null){
                // The floor label is the number with an F suffix; for example, floor 3 shows "3F".
                floorViewHolder.houseManageItemChildName.setText(floorRate.getFloorNum()+"F");
                // A nonzero count is drawn as an underlined blue link that opens the records for
                // this floor; goWhere 2 marks this column.
                if (floorRate.getRetreatCount() != 0) {
                    floorViewHolder.houseManageItemChildGraduateRetreat.setText(Html.fromHtml("<font color=#5599e5 ><u>" + floorRate.getRetreatCount() + "</u></font>"));
                    floorViewHolder.houseManageItemChildGraduateRetreat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, RetreatRoomRecordListActivity.class);
                            intent.putExtra("floorId", floorRate.getId());
                            intent.putExtra("goWhere", 2);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Zero shows a plain "0" and removes the listener, since a recycled row may
                    // still carry the previous floor's click handler.
                    floorViewHolder.houseManageItemChildGraduateRetreat.setText("0");
                    floorViewHolder.houseManageItemChildGraduateRetreat.setOnClickListener(null);
                }
                // The second count follows the same pattern but opens the list with goWhere 1.
                if (floorRate.getWaittingArrangeCount() != 0) {
                    floorViewHolder.houseManageItemChildReset.setText(Html.fromHtml("<font color=#5599e5 ><u>" + floorRate.getWaittingArrangeCount() + "</u></font>"));
                    floorViewHolder.houseManageItemChildReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, RetreatRoomRecordListActivity.class);
                            intent.putExtra("floorId", floorRate.getId());
                            intent.putExtra("goWhere", 1);
                            startActivity(intent);
                        }
                    });
                } else {
                    floorViewHolder.houseManageItemChildReset.setText("0");
                    floorViewHolder.houseManageItemChildReset.setOnClickListener(null);
                }
            }
            return view;
        }
    
        /**
         * Holds one row's four text views so that getView avoids repeated lookups on recycled
         * rows.
         */
        class FloorViewHolder{
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_graduate_retreat)
            TextView houseManageItemChildGraduateRetreat;
            @Bind(R.id.house_manage_item_child_reset)
            TextView houseManageItemChildReset;

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
