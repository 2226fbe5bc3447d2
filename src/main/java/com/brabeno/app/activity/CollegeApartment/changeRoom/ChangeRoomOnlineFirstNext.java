/*
 * Shows the floors of one building picked in the previous step of the online room change and lets
 * the student open a floor that still has places. onCreate reads the building, the student and a
 * reserve flag from the intent, fills the header, then requests the floor list, whose response
 * replaces the list that MyAdapter renders. Tapping a selectable floor starts
 * ChangeRoomOnlineSecond with request 1101, and a 1102 reply is passed back up while this screen
 * closes, so the whole flow can unwind at once.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线上调换宿舍第一步,选择楼栋之后
 */
public class ChangeRoomOnlineFirstNext extends NormalActivity{

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they stay null until
     * setContentView and binding have run.
     */
    @Bind(R.id.left_button) ImageButton leftButton;
    @Bind(R.id.premises_name) TextView premisesName;
    @Bind(R.id.list_view) NoScrollListView listView;
    @Bind(R.id.premises_door) TextView premisesDoor;
    @Bind(R.id.floor_direction) TextView floorDirection;

    /**
     * Building chosen on the previous screen, read from the item extra; it supplies the title,
     * door position and the ids sent with the request.
     */
    private CanChoicePremisesAndBedCount canChoicePremisesAndBedCount;
    private MyAdapter adapter;
    /**
     * Backing list for MyAdapter; it is replaced only when the server returns at least one floor,
     * so an empty answer keeps the rows already shown.
     */
    private List<CanChoiceFloorAndBedCount> canChoicePremisesList = new ArrayList<>();
    /**
     * Defaults to 1 when the caller sends no such extra, and is only forwarded to the next step.
     */
    private int ifOpenReserveGoods;
    /**
     * Copied from the building in initViews and passed on when a floor is opened.
     */
    private String premisesId;
    private ChangeRoomStudent choiceRoomStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_online_first_next_layout);
        ButterKnife.bind(this);
        canChoicePremisesAndBedCount = (CanChoicePremisesAndBedCount) getIntent().getSerializableExtra("item");
        choiceRoomStudent = (ChangeRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods",1);
        // initViews must come before the request because it creates the adapter that the response
        // callback notifies.
        initViews();
        getCanChoiceFloorAndBedCount();
    }

    private void initViews() {
        if(canChoicePremisesAndBedCount != null){
            if(!TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesName())){
                premisesName.setText(canChoicePremisesAndBedCount.getPremisesName());
            }
            // Stored even when empty or null, since the next step receives it exactly as given.
            premisesId = canChoicePremisesAndBedCount.getPremisesId();
            if(!TextUtils.isEmpty(canChoicePremisesAndBedCount.getDoorPosition())){
                floorDirection.setText(canChoicePremisesAndBedCount.getDoorPosition());
            }

        }
        // The activity itself is the click listener; onClick below handles the back button.
        leftButton.setOnClickListener(this);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

   @Override
    public void onClick(View v) {
        // The base class's handling runs first; only the back button is dealt with here, by
        // closing without setting a result.
        super.onClick(v);
        if(v == leftButton){
            finish();
        }
    }

    /**
     * 获取楼栋下面的楼层信息
     */
    private void getCanChoiceFloorAndBedCount() {
        // The progress indicator started here is stopped in the success handler, in its JSON error
        // branch and in onFailure.
        showProcess();
        String url = Config.GET_CHOICE_FLOOR_CHANGE_ROOM;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        rp.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        // premisesId is sent only when non-empty, whereas orgId is always sent, as an empty string
        // when the building has none.
        if(!TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesId())){
            rp.addQueryStringParameter("premisesId",canChoicePremisesAndBedCount.getPremisesId());
        }
        if(!TextUtils.isEmpty(canChoicePremisesAndBedCount.getOrgId())){
            rp.addQueryStringParameter("orgId",canChoicePremisesAndBedCount.getOrgId());
        }else{
            rp.addQueryStringParameter("orgId","");
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String res = responseInfo.result.toString();
                    JSONObject jo = new JSONObject(res);
                    // A reply counts as successful only when code is present and equals 200; for
                    // example, a code of 500 with message "busy" is shown as the toast "500 :
                    // busy".
                    if (jo.has("code") && jo.optInt("code") == 200) {
                        if (jo.has("body")) {
                            List<CanChoiceFloorAndBedCount> list = JSONBuilder.getBuilder().jsonToObjects(jo.getJSONArray("body").toString(), CanChoiceFloorAndBedCount.class);
                            // A null or empty body list leaves the current rows in place and shows
                            // no message.
                            if(list != null && list.size()>0){
                                canChoicePremisesList.clear();
                                canChoicePremisesList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (jo.has("code") && jo.has("message")) {
                            showCustomToast(jo.optInt("code") + " : " + jo.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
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

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return canChoicePremisesList.size();
        }

        @Override
        public CanChoiceFloorAndBedCount getItem(int position) {
            return canChoicePremisesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; the holder kept in the tag
            // lets recycled rows reuse their bound views.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.can_select_premises_item_child, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            final CanChoiceFloorAndBedCount item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if(!TextUtils.isEmpty(item.getFloorNum())){
                    holder.floorNum.setText(item.getFloorNum());
                }
                // ifShow 0 marks a floor with nothing to choose: the count layout is hidden and
                // the click listener is cleared, so a recycled row cannot keep the listener of a
                // selectable floor.
                if(item.getIfShow() == 0){
                    holder.floorShowNoDataLayout.setVisibility(View.VISIBLE);
                    holder.floorShowDataLayout.setVisibility(View.GONE);
                    convertView.setBackgroundResource(R.drawable.select_room_floor_can_not_selected);
                    convertView.setOnClickListener(null);

                }else if(item.getIfShow() == 1){
                    holder.floorShowNoDataLayout.setVisibility(View.GONE);
                    holder.floorShowDataLayout.setVisibility(View.VISIBLE);
                    holder.bedCount.setText(item.getCanChoiceBedCount()+"个");
                    holder.roomCount.setText(item.getCanChoiceRoomCount()+"间");
                    convertView.setBackgroundResource(R.drawable.select_room_floor_can_selected);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The building name falls back to an empty string, so the next screen
                            // always gets a non-null name extra.
                            String name = "";
                            if(canChoicePremisesAndBedCount != null && !TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesName())){
                                name = canChoicePremisesAndBedCount.getPremisesName();
                            }
                            // Request code 1101 is what onActivityResult checks to recognise the
                            // reply from this screen.
                            startActivityForResult(new Intent(ChangeRoomOnlineFirstNext.this, ChangeRoomOnlineSecond.class)
                                    .putExtra("ifOpenReserveGoods",ifOpenReserveGoods)
                                    .putExtra("item",item)
                                    .putExtra("name",name)
                                    .putExtra("premisesId",premisesId)
                                    .putExtra("choiceRoomStudent",choiceRoomStudent),1101);
                        }
                    });

                }
            }
            return convertView;
        }
    }

    /**
     * Holds one row's views; the constructor binds them through the generated ViewHolder binder.
     */
    static class ViewHolder {
        @Bind(R.id.floor_num) TextView floorNum;
        @Bind(R.id.room_count) TextView roomCount;
        @Bind(R.id.bed_count) TextView bedCount;
        @Bind(R.id.floor_show_data_layout)LinearLayout floorShowDataLayout;
        @Bind(R.id.floor_show_no_data_layout) LinearLayout floorShowNoDataLayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1102 from request 1101 closes this screen, and it is re-sent as this
        // activity's own result so the previous screen can react too; any other result, such as a
        // plain back press in the next step, keeps this list open.
        if(requestCode == 1101 && resultCode == 1102){
            setResult(1102);
            finish();
        }
    }
}
