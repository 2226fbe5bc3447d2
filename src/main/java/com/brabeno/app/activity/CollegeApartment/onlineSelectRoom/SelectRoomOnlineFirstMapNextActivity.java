/*
 * Shows the floors of one building that a student can choose during online room selection, as a
 * list where each row gives the free rooms and beds. onCreate reads the building, student, task
 * and reservation flag from the Intent, fills the header, attaches an adapter over
 * canChoicePremisesList, then fetches the floors from the server. Each successful response
 * replaces that list and refreshes the adapter. Tapping an open floor with free beds starts
 * SelectRoomOnlineSecondNewActivity with request code 1101, and that activity's result decides
 * whether this screen closes or reloads.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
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
 * 二级地图：可选择的楼层列表
 */
public class SelectRoomOnlineFirstMapNextActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.premises_name)
    TextView premisesName;
    @Bind(R.id.listView)
    NoScrollListView listView;
    @Bind(R.id.premises_door)
    TextView premisesDoor;
    @Bind(R.id.floor_direction)
    TextView floorDirection;
    /**
     * Reads canChoicePremisesList directly, so every change to the list must be followed by
     * notifyDataSetChanged, as the request callback does.
     */
    private MyAdapter adapter;
    /**
     * Holds the floor rows from the last successful request. It starts empty, so the list shows
     * nothing until the response arrives.
     */
    private List<CanChoiceFloorAndBedCount> canChoicePremisesList = new ArrayList<>();
    /**
     * The building passed as the "item" extra. getCanChoiceFloorAndBedCount reads it without a
     * null check, so this screen needs that extra.
     */
    private CanChoicePremisesAndBedCount canChoicePremisesAndBedCount;
    private String areaPremisesName;
    /**
     * Defaults to 1 when the extra is absent. Here it is only forwarded to the next screen.
     */
    private int ifOpenReserveGoods;
    /**
     * onCreate overwrites this with getStringExtra, which returns null when the "taskId" extra is
     * absent.
     */
    private String taskId = "";
    private ChoiceRoomStudent choiceRoomStudent;
    /**
     * Copied from the building in initViews and forwarded to the next screen as the "premisesId"
     * extra.
     */
    private String premisesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_first_map_next_layout);
        ButterKnife.bind(this);
        // The extras are read before initViews and the request, because both use them.
        canChoicePremisesAndBedCount = (CanChoicePremisesAndBedCount) getIntent().getSerializableExtra("item");
        choiceRoomStudent = (ChoiceRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", 1);
        areaPremisesName = getIntent().getStringExtra("name");
        taskId = getIntent().getStringExtra("taskId");
        // The adapter must exist before the request starts, because the success callback calls
        // notifyDataSetChanged on it.
        initViews();
        getCanChoiceFloorAndBedCount();
    }

    private void initViews() {
        // When the building or one of its fields is empty, the matching header text keeps its
        // layout value.
        if (canChoicePremisesAndBedCount != null) {
            if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesName())) {
                premisesName.setText(canChoicePremisesAndBedCount.getPremisesName());
            }
            premisesId = canChoicePremisesAndBedCount.getPremisesId();
            if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getDoorPosition())) {
                floorDirection.setText(canChoicePremisesAndBedCount.getDoorPosition());
            }
        }
        // The activity itself handles clicks, and onClick tells the views apart.
        leftButton.setOnClickListener(this);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button closes the screen without setting a result.
        if (v == leftButton) {
            this.finish();
        }
    }

    class MyAdapter extends BaseAdapter {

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
            // A row view is inflated and given its holder only once. Reused views find their
            // holder through the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.can_select_premises_item_child, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final CanChoiceFloorAndBedCount item = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    holder.floorNum.setText(item.getFloorNum());
                }
                // ifShow 0 shows the no-data layout with the unselectable background. ifShow 1
                // shows the counts: for example, 3 beds and 2 rooms appear as "3个" and "2间".
                if (item.getIfShow() == 0) {
                    holder.floorShowNoDataLayout.setVisibility(View.VISIBLE);
                    holder.floorShowDataLayout.setVisibility(View.GONE);
                    convertView.setBackgroundResource(R.drawable.select_room_floor_can_not_selected);
                } else if (item.getIfShow() == 1) {
                    holder.floorShowNoDataLayout.setVisibility(View.GONE);
                    holder.floorShowDataLayout.setVisibility(View.VISIBLE);
                    holder.bedCount.setText(item.getCanChoiceBedCount()+"个");
                    holder.roomCount.setText(item.getCanChoiceRoomCount()+"间");
                    convertView.setBackgroundResource(R.drawable.select_room_floor_can_selected);
                }
                // A new listener is set on each bind and captures this position's item, so a
                // reused row view opens the floor it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only shown floors with at least one free bed go on. For example, ifShow
                        // 1 with 0 beds ignores the tap.
                        if (item.getIfShow() == 1 && item.getCanChoiceBedCount() >  0) {
                            // Builds the title as the area name followed directly by the building
                            // name, with no separator. For example, area "A" and building "B" give
                            // "AB". An empty part is skipped.
                            String nameStr = "";
                            if (canChoicePremisesAndBedCount!=null){
                                if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getAreaName())) {
                                    nameStr = canChoicePremisesAndBedCount.getAreaName();
                                }
                                if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesName())){
                                    nameStr = nameStr + canChoicePremisesAndBedCount.getPremisesName();
                                }
                            }
                            Intent intent = new Intent(SelectRoomOnlineFirstMapNextActivity.this, SelectRoomOnlineSecondNewActivity.class);
                            intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods).
                                    putExtra("item", item).putExtra("name", nameStr).
                                    putExtra("premisesId", premisesId).putExtra("taskId", taskId).
                                    putExtra("choiceRoomStudent",choiceRoomStudent);
                            // onActivityResult matches request code 1101 to handle what the next
                            // screen returns.
                            startActivityForResult(intent, 1101);
                        }
                    }
                });
            }
            return convertView;

        }
    }

    /**
     * Holds one row's views, filled by ButterKnife from the row view and stored as that view's
     * tag.
     */
    static class ViewHolder {
        @Bind(R.id.floor_num)
        TextView floorNum;
        @Bind(R.id.room_count)
        TextView roomCount;
        @Bind(R.id.bed_count)
        TextView bedCount;
        @Bind(R.id.floor_show_data_layout)
        LinearLayout floorShowDataLayout;
        @Bind(R.id.floor_show_no_data_layout)
        LinearLayout floorShowNoDataLayout;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * 获取可选的楼层
     */
    private void getCanChoiceFloorAndBedCount() {
        // The progress indicator is shown here and hidden on every callback path: success, JSON
        // error and failure.
        showProcess();
        String responseUrl = Config.GET_CAN_CHOICE_Floor_AND_BED_COUNT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // premisesId is sent only when it is non-empty. orgId is always sent, as an empty string
        // when the building has none.
        if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesId())) {
            params.addQueryStringParameter("premisesId", canChoicePremisesAndBedCount.getPremisesId());
        }
        if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getOrgId())) {
            params.addQueryStringParameter("orgId", canChoicePremisesAndBedCount.getOrgId());
        } else {
            params.addQueryStringParameter("orgId", "");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, responseUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    JSONObject response = new JSONObject(s);
                    // Only a response with code 200 counts as success. Any other code, or a
                    // missing code, goes to the error toast below.
                    if (response.has("code") && response.optInt("code") == 200) {
                        if (response.has("body")) {
                            List<CanChoiceFloorAndBedCount> tempResultPremisesAndBeds = JSONBuilder.getBuilder().
                                    jsonToObjects(response.getJSONArray("body").toString(), CanChoiceFloorAndBedCount.class);
                            // Clearing before adding makes a reload, such as the one after result
                            // 1201, replace the rows instead of appending to them. A null or empty
                            // body leaves the list empty.
                            canChoicePremisesList.clear();
                            if (tempResultPremisesAndBeds != null && tempResultPremisesAndBeds.size() > 0) {
                                canChoicePremisesList.addAll(tempResultPremisesAndBeds);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Without a body, the current rows stay as they were.
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (response.has("code") && response.has("message")) {
                            // Shows the server's code and message, for example "500 : " followed
                            // by the message text.
                            showCustomToast(response.optInt("code") + " : " + response.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A parse error only hides the progress indicator. The list stays unchanged
                    // and no toast is shown.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the list unchanged and shows a failure toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1102 is passed on to this screen's caller, and this screen closes. Result 1201
        // reloads the floors, passes 1201 on and keeps this screen open.
        if (requestCode == 1101 && resultCode == 1102) {
            setResult(1102);
            finish();
        } else if (requestCode == 1101 && resultCode == 1201) {
            getCanChoiceFloorAndBedCount();
            setResult(1201);
        }
    }
}
