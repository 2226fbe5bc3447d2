/*
 * Shows total, student and empty room counts grouped by area, with each area's buildings as child
 * rows, loaded from the server and optionally filtered by building name. onResume rebuilds the
 * adapter and the search popup and requests the full list. The popup's search button goes through
 * onClick, which requests again with the typed name. Each successful response replaces
 * areaPremisesRoomCountLists, the one list MyAdapter reads, and the adapter is then told to
 * redraw. Tapping an area row opens or closes it, and tapping a building row opens
 * PremisesConfigActivity for that building.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AreaPremisesRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesRoomCountList;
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

/**
 * @ClassName: HouseResConfigActivity
 * @Description: 舍管人员宿舍资源配置
 */

public class HouseResConfigActivity extends NormalActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; the two ImageButtons also forward their clicks to
     * onClick.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;

    /**
     * Recreated by initSearchPop on every resume; onClick shows, hides or dismisses it.
     */
    private PopupWindow popupWindow;
    private EditText et_searchNo, et_searchName;
    private TextView tv_searchStart;
    private MyAdapter adapter;
    /**
     * Shared data for MyAdapter: its elements are the group rows, and each element's premises list
     * gives the child rows. Only the network callback changes it, and it is created here so the
     * adapter never reads null.
     */
    private List<AreaPremisesRoomCountList> areaPremisesRoomCountLists = new ArrayList<AreaPremisesRoomCountList>();

    /**
     * Views are bound straight after setContentView, before onResume uses houseResListview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_config_layout);
        ButterKnife.bind(this);
    }

    /**
     * Runs each time the screen comes back to the front, so the list is reloaded unfiltered and
     * the adapter and popup are rebuilt, which discards any search text typed earlier.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initVeiws();
        initSearchPop();
        getHouseResList("");
    }

    /**
     * The new adapter reads the same shared list, so the previous rows stay visible until the new
     * request finishes.
     */
    private void initVeiws() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    /**
     * Builds the search popup from its own layout; the first text field is relabelled for the
     * building name, and the search button is routed to this activity's onClick.
     */
    private void initSearchPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Starts unfocusable; onClick makes it focusable just before showing it so its text fields
        // can take input, and unfocusable again when hiding it.
        popupWindow.setFocusable(false);
        // A background drawable is set so that touches outside can dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) view.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchNo.setHint("楼宇名称");
        et_searchName = (EditText) view.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) view.findViewById(R.id.house_manage_search_pop_start_search);
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * Handles the back and search buttons through ButterKnife, and the popup's search button
     * through the listener set in initSearchPop.
     */
    @Override
    @OnClick({R.id.left_button, R.id.house_res_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Toggles the popup below the title layout: it is shown if hidden and dismissed if
            // showing.
            case R.id.house_res_search:
                if (null != popupWindow) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            // Requests the list filtered by the trimmed building name, so "  B3 " is sent as "B3",
            // then closes the popup.
            case R.id.house_manage_search_pop_start_search:
                //点击搜索
                getHouseResList(et_searchNo.getText().toString().trim());
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据楼宇名称获取楼层资源情况
     */
    private void getHouseResList(String name) {
        // Sends a GET with the user id, the token id, the current college id and the building
        // name; an empty name requests every building. A null name is turned into an empty one, so
        // the premisesName parameter is always sent.
        if (name == null) {
            name = "";
        }
        // The progress indicator shown here is closed by stopProcess in both onSuccess and
        // onFailure.
        showProcess();
        String url = Config.GET_HOUSE_RES_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesName", name);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a response with code 200 changes the data; any other code
                            // leaves the current list on screen and shows no message.
                            if (jsonObject.has("code")) {//判断是否是想要的数据
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    if (jsonObject.has("body")) {
                                        // The old rows are removed before the new body is read, so
                                        // a search replaces the list rather than adding to it. For
                                        // example, {"code":200,"body":[]} clears every row, and
                                        // after the notify the list shows empty.
                                        areaPremisesRoomCountLists.clear();
                                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                                        List<AreaPremisesRoomCountList> lists = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), AreaPremisesRoomCountList.class);
                                        // jsonToObjects may return null or an empty list; both
                                        // leave the list empty instead of failing.
                                        if (lists != null && lists.size() > 0) {
                                            areaPremisesRoomCountLists.addAll(lists);
                                        }
                                        // Makes the ExpandableListView read the group and child
                                        // counts again from the changed list.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // A 200 response without a body keeps the old rows and
                                        // only shows a message.
                                        showCustomToast("没有更多数据了");
                                    }
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Collapses the group when isExpanded is true and expands it otherwise. The index is checked
     * against the current group count because the list may have been replaced after the row was
     * bound; with 3 groups, position 5 does nothing.
     */
    private void openPositionListViewChild(boolean isExpanded, int groupPosition) {
        if (isExpanded) {
            if (groupPosition < adapter.getGroupCount()) {
                houseResListview.collapseGroup(groupPosition);
            }
        } else {
            if (groupPosition < adapter.getGroupCount()) {
                houseResListview.expandGroup(groupPosition);
            }
        }
    }

    /**
     * Expands groups 0 through getGroupCount()-1 in order.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }


    /**
     * Presents the shared list on two levels: each AreaPremisesRoomCountList is a group, and its
     * premises list supplies that group's children.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        /**
         * Returns 0 when the area entry or its premises list is null or empty, so such a group
         * opens with no children; an area with 4 premises returns 4.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            List<PremisesRoomCountList> subItem = null;
            if (areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null) {
                subItem = areaPremisesRoomCountLists.get(groupPosition).getPremisesRoomCountList();
            }
            if (subItem != null && subItem.size() > 0) {
                return subItem.size();
            }
            return 0;
        }

        @Override
        public AreaPremisesRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        /**
         * Returns null in the same cases in which getChildrenCount returns 0; getChildView checks
         * for this.
         */
        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            List<PremisesRoomCountList> subItem = null;
            if (areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null) {
                subItem = areaPremisesRoomCountLists.get(groupPosition).getPremisesRoomCountList();
            }
            if (subItem != null && subItem.size() > 0) {
                return subItem.get(childPosition);
            }
            return null;
        }

        /**
         * The ids are the positions themselves.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses convertView and its MainViewHolder when one is given, and inflates a new row only
         * when it is null. The area name is set only when it is not empty; the three counts are
         * always written as text.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final AreaPremisesRoomCountList mainItem = getGroup(groupPosition);
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseResConfigActivity.this).inflate(R.layout.house_res_list_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            if (null != mainItem) {
                if (!TextUtils.isEmpty(mainItem.getAreaName())) {
                    holder.name.setText(mainItem.getAreaName());
                }
                holder.roomCount.setText(mainItem.getAllRoomCount() + "");//总数
                holder.hostelCount.setText(mainItem.getStudentRoomCount() + "");//住校
                holder.emptyCount.setText(mainItem.getEmptyRoomCount() + "");//闲置
            }

            // The row handles its own click, so opening and closing go through
            // openPositionListViewChild, using the isExpanded value the row was bound with.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainItem != null) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            return convertView;
        }

        /**
         * Reuses the row and its ViewHolder in the same way as getGroupView. The number shown
         * starts at one, so the third child displays "3".
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseResConfigActivity.this).inflate(R.layout.house_res_list_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final PremisesRoomCountList item = getChild(groupPosition, childPosition);
            if (item != null) {
                holder.no.setText((childPosition + 1) + "");//NO.
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    holder.name.setText(item.getPremisesName());//name
                }
                holder.roomCount.setText(item.getAllRoomCount() + "");//总数
                holder.hostelCount.setText(item.getStudentRoomCount() + "");//住校
                holder.emptyCount.setText(item.getEmptyRoomCount() + "");//闲置
            }
            // Opens PremisesConfigActivity with this building under the extra key "item"; putExtra
            // accepting it means PremisesRoomCountList is Serializable or Parcelable.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HouseResConfigActivity.this, PremisesConfigActivity.class);
                    intent.putExtra("item", item);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows be selected and clicked.
            return true;
        }

        /**
         * Holds a group row's text views; ButterKnife fills them in the constructor, and the
         * holder is stored as the row's tag for reuse.
         */
        class MainViewHolder {
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.hostel_count)
            TextView hostelCount;
            @Bind(R.id.empty_count)
            TextView emptyCount;

            MainViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Child-row holder with an extra view, no, for the row number; it is bound and stored the
         * same way as MainViewHolder.
         */
        class ViewHolder {
            @Bind(R.id.no)
            TextView no;
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.hostel_count)
            TextView hostelCount;
            @Bind(R.id.empty_count)
            TextView emptyCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }
}
