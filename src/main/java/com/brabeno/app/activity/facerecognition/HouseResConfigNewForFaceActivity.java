/*
 * Shows a two-level list of areas and their buildings with room counts, fetched from the server,
 * titled by the member type passed in the intent. onCreate binds the views and reads memberType.
 * Each onResume rebuilds the title, adapter and search popup, then refetches, so returning to the
 * screen reloads the data. The response body becomes mapList entries that MyAdapter reads directly
 * for every count and row. Tapping a building opens PremisesConfigActivity for it, and the search
 * button toggles a popup.
 */
package com.brabeno.app.activity.facerecognition;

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
import com.brabeno.app.activity.CollegeApartment.manageCofig.PremisesConfigActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseResConfigNewForFaceActivity extends NormalActivity{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;

    private MyAdapter adapter;

    private List<AreaPremisesRoomCountList> areaPremisesRoomCountLists = new ArrayList<AreaPremisesRoomCountList>();
    /**
     * Shared with MyAdapter, whose group and child positions index straight into it: each entry
     * maps "main" to an AreaPremisesRoomCountList and "child" to a list of PremisesRoomCountList
     * or null.
     */
    private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
    /**
     * Defaults to 0 when the intent has no such extra; any value other than 0, 1, 3 or 4 matches
     * no case in initVeiws and leaves the title text as it was.
     */
    int memberType;//类型  0：学生  1：教工  3：校友  4：家属

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_config_for_face_layout);
        ButterKnife.bind(this);
        memberType = getIntent().getIntExtra("memberType",0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before getHouseResList, because the request's callback calls
        // notifyDataSetChanged on the adapter created here.
        initVeiws();
        // Builds a new popup on every resume, replacing the reference to the previous one.
        initSearchPop();
        getHouseResList();
    }

    private void initVeiws(){
        switch (memberType){
            case 0:
                titleTxt.setText("学生");
                break;
            case 1:
                titleTxt.setText("教工");
                break;
            case 3:
                titleTxt.setText("校友");
                break;
            case 4:
                titleTxt.setText("家属");
                break;
        }
        // The new adapter reads the same mapList, so rows from an earlier load reappear at once
        // and are replaced when the refetch completes.
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    private PopupWindow popupWindow;
    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;
    private void initSearchPop() {
        View v = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout,
                null);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty BitmapDrawable background lets outside touches dismiss the popup. Focus stays
        // off until it is shown, so the screen keeps key input meanwhile.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        et_searchNo = (EditText) v.findViewById(R.id.house_manage_search_pop_room_number);
        // Relabels the first input as building name; the second input keeps the hint from its
        // layout.
        et_searchNo.setHint("楼宇名称");
        et_searchName = (EditText) v.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) v.findViewById(R.id.house_manage_search_pop_start_search);
        // The start button's clicks reach this activity's onClick, where its id is handled next to
        // the two bound buttons.
        tv_searchStart.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.leftButton, R.id.house_res_search})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftButton://返回
                finish();
                break;
            case R.id.house_res_search://查询
                // Acts as a toggle. Focus is turned on only while the popup is shown, so its
                // EditTexts can take typing, and turned off again before it is dismissed.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            // Starting a search only closes the popup; the list is neither refetched nor filtered
            // here.
            case R.id.house_manage_search_pop_start_search://开始查询
                String roomNumber = et_searchNo.getText().toString().trim();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    private void getHouseResList(){
        // Starts the progress indicator, which each response callback stops.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The user id, token and college id come from static AppConstants state, so they must be
        // set before this screen loads.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BIND_MEMBER_WITH_PREMISES, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String jsonStr = objectResponseInfo.result.toString();
                            JSONObject resultObject = new JSONObject(jsonStr);
                            // A reply without code is treated as a connection problem, and a code
                            // other than 200 is ignored; in both cases mapList and the list stay
                            // as they were.
                            if(resultObject.has("code")){//没有哪个字段，连接异常
                                int code = resultObject.optInt("code");
                                if(code == 200){
                                    if(resultObject.has("body")){
                                        // getJSONArray throws JSONException when body is not an
                                        // array; the catch below stops the progress indicator.
                                        JSONArray array = resultObject.getJSONArray("body");
                                        List<AreaPremisesRoomCountList> areaPremisesRoomCountLists = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                                AreaPremisesRoomCountList.class);
                                        // A null or empty parse leaves mapList untouched, so an
                                        // empty body keeps the rows from the previous load. For
                                        // example, a body of two areas gives two entries, each
                                        // with a null child list.
                                        if(areaPremisesRoomCountLists != null && areaPremisesRoomCountLists.size() > 0){
                                            mapList.clear();
                                            for(AreaPremisesRoomCountList item : areaPremisesRoomCountLists){
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("main", item);
                                                // child starts as null, so getChildrenCount returns
                                                // 0 and a group tap does not expand until a list is
                                                // stored under this key.
                                                map.put("child", null);
                                                mapList.add(map);
                                            }

                                        }
                                        // Runs whenever body is present, even when the parse gave
                                        // nothing and mapList is unchanged.
                                        adapter.notifyDataSetChanged();
                                    }else{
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
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * flage true collapses the group and false expands it. A position at or past the group count
     * is ignored; for example, with 3 groups, position 3 does nothing.
     */
    private void openPositionListViewChild(boolean flage, int position) {
        if (flage) {
            if (position < adapter.getGroupCount()) {
                houseResListview.collapseGroup(position);
            }
        } else {
            if (position < adapter.getGroupCount()) {
                houseResListview.expandGroup(position);
            }
        }
    }

    /**
     * Expands each group currently in mapList, in index order.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }

    /**
     * Presents mapList entries as groups, which are areas, and their child lists as children,
     * which are buildings. Group and child ids are their positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The unchecked cast assumes "child" holds a list of PremisesRoomCountList. A null or
            // empty list gives 0 children.
            List<PremisesRoomCountList> list = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            if(list != null && list.size() > 0){
                return list.size();
            }
            return 0;
        }

        @Override
        public AreaPremisesRoomCountList getGroup(final int groupPosition) {
            return (AreaPremisesRoomCountList) mapList.get(groupPosition).get("main");
        }

        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            // Returns null when the group has no child list; getChildView then leaves the row's
            // text unfilled.
            List<PremisesRoomCountList> list = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            if(list != null && list.size() > 0){
                return list.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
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
            // The item is read before view reuse, so the click listener below captures this
            // position's area.
            final AreaPremisesRoomCountList mainItem = getGroup(groupPosition);
            // The row is inflated against parent with attachToRoot false, so the list attaches it
            // itself. The holder saved as the tag is reused when the list passes the row back as
            // convertView.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseResConfigNewForFaceActivity.this)
                        .inflate(R.layout.house_res_list_item, parent, false);
                MainViewHolder mainViewHolder = new MainViewHolder(convertView);
                convertView.setTag(mainViewHolder);
            }
            MainViewHolder mainViewHolder = (MainViewHolder) convertView.getTag();

            // An empty area name leaves whatever name text the recycled row already held.
            if(mainItem != null){
                if(!TextUtils.isEmpty(mainItem.getAreaName())){
                    mainViewHolder.name.setText(mainItem.getAreaName());
                }
                // Appending to an empty string turns each count into display text; for example, 12
                // becomes "12".
                mainViewHolder.roomCount.setText("" + mainItem.getAllRoomCount());
                mainViewHolder.hostelCount.setText("" + mainItem.getStudentRoomCount());
                mainViewHolder.emptyCount.setText("" + mainItem.getEmptyRoomCount());
            }

            // A new listener is set on every bind, so a recycled row acts on its current
            // groupPosition and mainItem rather than a stale one.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ignores a tap that comes too soon after the previous one.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (mainItem != null) {
                        if (houseResListview.isGroupExpanded(groupPosition)) {//已经打开了
                            houseResListview.collapseGroup(groupPosition);
                        } else {
                            // A group expands only when a child list exists. The adapter is
                            // refreshed first so the list sees the current child count; with a
                            // null list the tap does nothing.
                            List<PremisesRoomCountList> list = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
                            if(list != null){
                                MyAdapter.this.notifyDataSetChanged();
                                houseResListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseResConfigNewForFaceActivity.this)
                        .inflate(R.layout.house_res_list_child_item, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // Null when the group has no child list, in which case the texts keep their recycled
            // values.
            final PremisesRoomCountList item = getChild(groupPosition, childPosition);
            if(item != null){
                // Numbers the rows from one; childPosition 0 shows "1".
                viewHolder.no.setText((childPosition + 1)+"");//编号
                if(!TextUtils.isEmpty(item.getPremisesName())){
                    viewHolder.name.setText(item.getPremisesName());
                }
                viewHolder.roomCount.setText("" + item.getAllRoomCount());
                viewHolder.hostelCount.setText("" + item.getStudentRoomCount());
                viewHolder.emptyCount.setText("" + item.getEmptyRoomCount());
            }
            // The listener captures this row's item, so a recycled row opens the building it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(HouseResConfigNewForFaceActivity.this,
                            PremisesConfigActivity.class);
                    // This putExtra overload compiles only because PremisesRoomCountList is
                    // Serializable or Parcelable; the tapped building goes under the key "item".
                    intent.putExtra("item", item);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holder for building rows. The constructor binds the five TextViews once per inflated
         * row, and the holder is kept as the row's tag.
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

        /**
         * Holder for area rows. It uses the same ids as the building row except no, and is bound
         * once per inflated row and kept as the row's tag.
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
    }
}
