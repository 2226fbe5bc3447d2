/*
 * Lists the buildings where a student can still choose beds, shown as an expandable list, and
 * sends taps on to the next selection screens. onCreate reads the student, the reserve-goods flag
 * and the task id from the launching Intent, sets up the list, and then fetches the buildings with
 * an HTTP GET. The response replaces canChoicePremisesList, which backs the adapter, and every
 * group is then expanded. A building row, a floor row or the right-hand text starts another
 * activity with request code 1101. onActivityResult closes this screen on result 1102 and fetches
 * the list again on 1201.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorBean;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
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

public class SelectRoomOnlineFirstActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.list_view)
    ExpandableListView listView;

    private MyAdapter adapter;
    /**
     * This one instance backs the adapter's groups. It is cleared and refilled in place, never
     * reassigned, so the adapter always reads the current data.
     */
    private List<CanChoicePremisesAndBedCount> canChoicePremisesList = new ArrayList<>();
    private ChoiceRoomStudent choiceRoomStudent;
    private int ifOpenReserveGoods;
    /**
     * These values are only forwarded, unchanged, as extras to the activities started from this
     * screen.
     */
    private String taskId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_first_layout);
        ButterKnife.bind(this);
        // The fields must be bound before initViews runs, because initViews calls methods on
        // rightText, leftButton and listView.
        choiceRoomStudent = (ChoiceRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        // When the caller passes no flag, the value defaults to 1.
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", 1);
        // This replaces the empty-string default. getStringExtra returns null when the extra is
        // absent, so taskId may be null when it is forwarded.
        taskId = getIntent().getStringExtra("taskId");
        initViews();
        getCanChoicePremisesAndBedCount();
    }

    private void initViews() {
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // Passing null removes the default expand and collapse arrow from the group rows.
        listView.setGroupIndicator(null);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            Intent intent = new Intent(this, SelectRoomOnlineFirstMapActivity.class);
            intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
            intent.putExtra("choiceRoomStudent", choiceRoomStudent);
            // Request code 1101 ties this launch to the result handling in onActivityResult.
            startActivityForResult(intent, 1101);
        }
    }

    /**
     * 获取可选楼栋及床位数
     */
    private void getCanChoicePremisesAndBedCount() {
        // Every path below calls stopProcess, which closes the progress shown here: the success
        // branches, the JSONException catch and onFailure.
        showProcess();
        String url = Config.GET_CAN_CHOICE_NEW_NEW_PREMISES;
        RequestParams requestParams = HttpTools.getRequestParams();
        // The user, college and token are sent as query-string parameters. They are read from the
        // static AppConstants values at the moment of the call.
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String msg = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(msg);
                    // The checks pick one outcome. If code is 200, the list is refreshed. If code
                    // is anything else and a message is present, "code : message" is shown as a
                    // toast. Otherwise a generic failure toast is shown.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<CanChoicePremisesAndBedCount> premisesList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CanChoicePremisesAndBedCount.class);
                            // The list is cleared before it is filled, so a refetch after result
                            // 1201 replaces the old rows instead of adding to them. An empty or
                            // null body still clears the screen.
                            canChoicePremisesList.clear();
                            if (premisesList != null && premisesList.size() > 0) {
                                canChoicePremisesList.addAll(premisesList);
                                adapter.notifyDataSetChanged();
                                // Expanding comes after notifyDataSetChanged, so getGroupCount
                                // already reflects the new list.
                                openListViewChild();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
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

    private void openListViewChild() {
        // Each group is expanded, from index 0 up to the current group count.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Groups are the buildings in canChoicePremisesList. getChildrenCount is 0 for every group, so
     * the list asks only for group views. getChild and getChildView are reached only when a
     * non-zero count is reported.
     */
    class MyAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return canChoicePremisesList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public CanChoicePremisesAndBedCount getGroup(int groupPosition) {
            return canChoicePremisesList.get(groupPosition);
        }

        @Override
        public CanChoiceFloorBean getChild(int groupPosition, int childPosition) {
            return canChoicePremisesList.get(groupPosition).getCanChoiceFloorList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The position is the id. hasStableIds returns true, but these ids follow the
            // position, not the item.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Builds a label from the area name, a "-", the building name and the available bed count.
         * For example, area "A", building "B2" and 12 beds give "A-B2(可选:12床)". The first 4
         * characters are orange and the rest are gray. When both names are empty, the label is not
         * set, so a recycled view keeps its earlier text.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.can_select_premises_item_main,parent,false);
            }
            TextView mainName = (TextView) convertView.findViewById(R.id.main_name);
            final CanChoicePremisesAndBedCount item = getGroup(groupPosition);
            if (item != null) {
                String name = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    name = item.getAreaName() + "-";
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    name += item.getPremisesName();
                }
                if (!TextUtils.isEmpty(name)) {
                    String bedCountStr = "(可选:" + item.getCanChoiceBedCount() + "床)";
                    String textStr = name + bedCountStr;
                    Spannable WordtoSpan = new SpannableString(textStr);
                    ForegroundColorSpan spanColor = new ForegroundColorSpan(0xFFF1973B);
                    ForegroundColorSpan spanGray = new ForegroundColorSpan(0xFFB8B8B8);
                    WordtoSpan.setSpan(spanColor, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    WordtoSpan.setSpan(spanGray, name.length(), textStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mainName.setText(WordtoSpan);
                }
                // The listener is set again on every call, so a recycled row always opens the item
                // now shown in it. A row with no premises id does nothing when tapped.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if (item == null || TextUtils.isEmpty(item.getPremisesId())) {
                            return;
                        }
                        // The display name is rebuilt in the same way as the label, but without
                        // the bed count. It is passed on as the "name" extra.
                        String name = "";
                        if (!TextUtils.isEmpty(item.getAreaName())) {
                            name = item.getAreaName() + "-";
                        }
                        if (!TextUtils.isEmpty(item.getPremisesName())) {
                            name += item.getPremisesName();
                        }
                        Intent intent = new Intent(SelectRoomOnlineFirstActivity.this, SelectRoomOnlineFirstMapNextActivity.class);
                        intent.putExtra("item", item);
                        intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
                        intent.putExtra("choiceRoomStudent", choiceRoomStudent);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("name", name);
                        intent.putExtra("TAG", NormalActivity.TAG);
                        startActivityForResult(intent, 1101);
                    }
                });
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row creates its holder and stores it as the view's tag. A recycled row reuses
            // the tag, so both paths read the holder from getTag.
            if (convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.can_select_premises_item_child,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            final CanChoiceFloorBean item = getChild(groupPosition, childPosition);
            if (item != null){
                // An empty floor number leaves the previous text in place. The bed count is always
                // rewritten, for example as "5床".
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    holder.floorNum.setText(item.getFloorNum());
                }
                holder.bedCount.setText(item.getCanChoiceBedCount() + "床");
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Gives "-" plus the building name, such as "-B2", or an empty string when the
                    // group or its name is missing. getGroup is called again on each tap.
                    String name = getGroup(groupPosition) != null && !TextUtils.isEmpty(getGroup(groupPosition).getPremisesName()) ? "-" + getGroup(groupPosition).getPremisesName() : "";
                    startActivityForResult(new Intent(SelectRoomOnlineFirstActivity.this, SelectRoomOnlineSecondNewActivity.class)
                            .putExtra("ifOpenReserveGoods", ifOpenReserveGoods)
                            .putExtra("item", item)
                            .putExtra("name", name)
                            .putExtra("choiceRoomStudent", choiceRoomStudent)
                            .putExtra("taskId", taskId), 1101);

                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    static class ViewHolder{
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
        /**
         * Binding happens here, through the matching ViewBinder, so the fields are ready as soon
         * as the holder is constructed.
         */
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1102 is taken to mean the selection finished further on, so this screen closes
        // too. Result 1201 triggers a reload of the building list. Any other result leaves the
        // screen unchanged.
        if (requestCode == 1101 && resultCode == 1102) {
            finish();

        } else if (requestCode == 1101 && resultCode == 1201) {
            getCanChoicePremisesAndBedCount();

        }
    }
}
