/*
 * Shows the buildings a student can change rooms to, each with its count of free beds. onCreate
 * reads the student and the ifOpenReserveGoods flag from the intent, sets up the expandable list,
 * then fetches the buildings with a GET request. A successful reply replaces
 * canChoicePremisesList, which the adapter reads, and then every group is expanded. The right
 * text, a building row and a floor row each open a further screen with request code 1101, passing
 * the student and flag along. When that screen returns 1102, this one returns 1102 too and
 * finishes, so the whole chain of screens closes together.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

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
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineSecondNewActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorBean;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRoomOnlineFirst extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.listView)
    ExpandableListView listView;

    private MyAdapter adapter;
    /**
     * 可选楼栋及床位数
     */
    private List<CanChoicePremisesAndBedCount> canChoicePremisesList = new ArrayList<>();

    /**
     * Taken from the launching intent and forwarded unchanged to every screen opened from here. It
     * defaults to 1 when the extra is absent.
     */
    private int ifOpenReserveGoods;
    /**
     * This is the student whose room is being changed; it is passed along to each next screen.
     */
    private ChangeRoomStudent choiceRoomStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_online_first_layout);
        ButterKnife.bind(this);
        choiceRoomStudent = (ChangeRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        // The list must exist before the request starts, because the reply handler notifies the
        // adapter.
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods",1);
        initViews();
        //根据楼栋查询可选房数
        getCanChoicePremisesAndBedCount();
    }

    private void initViews() {
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        //隐藏默认分组指示器
        listView.setGroupIndicator(null);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == leftButton) {
            finish();
        } else if (view == rightText) {
            // Request code 1101 is the one onActivityResult checks, so a 1102 result from the map
            // screen also closes this screen.
            startActivityForResult(new Intent(ChangeRoomOnlineFirst.this, ChangeRoomOnlineFirstMap.class).putExtra("ifOpenReserveGoods",ifOpenReserveGoods).putExtra("choiceRoomStudent",choiceRoomStudent), 1101);
        }
    }

    /**
     * @Title: getCanChoicePremisesAndBedCount
     * @Description: 获取可选楼栋及床位数
     * @return: void
     */
    private void getCanChoicePremisesAndBedCount() {
        // A loading indicator is shown here. The success path, the JSONException handler and
        // onFailure each call stopProcess.
        showProcess();
        String url = Config.GET_CHOICE_PREMISES_CHANGE_ROOM;
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, param,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        try {
                            String data = info.result.toString();
                            JSONObject jsonObj = new JSONObject(data);
                            // Only code 200 counts as success. Any other code that comes with a
                            // message is shown as a toast, for example "500 : message".
                            if (jsonObj.has("code")
                                    && jsonObj.optInt("code") == 200) {
                                if (jsonObj.has("body")) {
                                    List<CanChoicePremisesAndBedCount> tempList = JSONBuilder.getBuilder().jsonToObjects(
                                            jsonObj.getJSONArray("body")
                                                    .toString(),
                                            CanChoicePremisesAndBedCount.class);
                                    // A null or empty body leaves the current list and rows as
                                    // they were, with no toast.
                                    if (tempList != null && tempList.size() > 0) {
                                        canChoicePremisesList.clear();
                                        canChoicePremisesList.addAll(tempList);
                                        adapter.notifyDataSetChanged();
                                        // The expand step runs after notifyDataSetChanged so that
                                        // getGroupCount already reflects the new list.
                                        openListViewChild();
                                    }
                                } else {
                                    // A reply with code 200 but no body gets this "no more data"
                                    // toast.
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonObj.has("code") && jsonObj.has("message")) {
                                showCustomToast(jsonObj.optInt("code") + " : " + jsonObj.optString("message"));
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });

    }

    /**
     * Expands groups 0 to getGroupCount() - 1. With three buildings, groups 0, 1 and 2 are opened.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Each group is one building from canChoicePremisesList, and its children would be that
     * building's floors.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return canChoicePremisesList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group reports zero children, so expanding a group shows no floor rows beneath
            // it.
            return 0;
        }

        @Override
        public CanChoicePremisesAndBedCount getGroup(int groupPosition) {
            return canChoicePremisesList.get(groupPosition);
        }

        @Override
        public CanChoiceFloorBean getChild(int groupPosition, int childPosition) {
            // The child index goes into the building's floor list. Group 1, child 2 is the third
            // floor of the second building.
            return canChoicePremisesList.get(groupPosition).getCanChoiceFloorList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The ids are simply the positions in the list.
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

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only a null convertView is inflated.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.can_select_premises_item_main, parent, false);
            }
            TextView mainNameTv = (TextView) convertView.findViewById(R.id.main_name);
            final CanChoicePremisesAndBedCount item = getGroup(groupPosition);
            if (item != null) {
                // The label is "area-premises". For area North, premises B3 and 12 beds, str is
                // "North-B3(可选:12床)". The first 9 characters are orange and the rest grey. If only
                // the area is present, the name keeps its trailing dash. If both are empty, no
                // text is set.
                String name = "";
                //拼接名称
                if(!TextUtils.isEmpty(item.getAreaName())){
                    name = item.getAreaName() + "-";
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    name = name + item.getPremisesName();
                }
                if(!TextUtils.isEmpty(name)){
                    String totalBed = "(可选:" + item.getCanChoiceBedCount() + "床)";
                    String str = name + totalBed;
                    Spannable spannable = new SpannableString(str);
                    ForegroundColorSpan my_color = new ForegroundColorSpan(0xFFF1973B);
                    ForegroundColorSpan can_color = new ForegroundColorSpan(0xFFB8B8B8);
                    // name.length() is the boundary between the two colour spans. The orange span
                    // ends there and the grey span starts there, so the colours do not overlap.
                    spannable.setSpan(my_color, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(can_color, name.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mainNameTv.setText(spannable);
                }
                // The listener is replaced on every bind, so a recycled view opens the building it
                // currently shows. A building without a premisesId opens nothing.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if (item != null && !TextUtils.isEmpty(item.getPremisesId())) {
                            Intent intent = new Intent(ChangeRoomOnlineFirst.this, ChangeRoomOnlineFirstNext.class);
                            intent.putExtra("item", item);
                            intent.putExtra("ifOpenReserveGoods",ifOpenReserveGoods);
                            intent.putExtra("choiceRoomStudent",choiceRoomStudent);
                            intent.putExtra("TAG", TAG);
                            // This uses the same request code, 1101, so a 1102 result from the
                            // building's next screen closes this one as well.
                            startActivityForResult(intent, 1101);
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The ViewHolder is stored in the view's tag when the row is first inflated and read
            // back on reuse. This avoids looking up the views again.
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.can_select_premises_item_child, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final CanChoiceFloorBean item = getChild(groupPosition, childPosition);
            if (item != null) {
                // An empty floor number leaves the floor text as it was, while the bed count is
                // always rewritten. For example, 4 beds shows as "4床".
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    viewHolder.floorNum.setText(item.getFloorNum());
                }
                viewHolder.bedCount.setText(item.getCanChoiceBedCount() + "床");
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The building name is passed with a leading dash, for example "-B3", or as an
                    // empty string when it is missing.
                    String name = "";
                    if (getGroup(groupPosition) != null && !TextUtils.isEmpty(getGroup(groupPosition).getPremisesName())) {
                        name = "-" + getGroup(groupPosition).getPremisesName();
                    }
                    startActivityForResult(new Intent(ChangeRoomOnlineFirst.this, SelectRoomOnlineSecondNewActivity.class).putExtra("ifOpenReserveGoods", ifOpenReserveGoods).putExtra("item", item).putExtra("name", name).putExtra("choiceRoomStudent",choiceRoomStudent), 1101);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }




    /**
     * The constructor binds the row's five views through ButterKnife. Only floorNum and bedCount
     * are filled in by getChildView.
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is acted on only when the request code is 1101 and the result code is 1102.
        // Any other result, such as backing out of the next screen, leaves this screen open.
        if(requestCode == 1101){
            if(resultCode == 1102){
                setResult(1102);
                finish();
            }
        }
    }
}
