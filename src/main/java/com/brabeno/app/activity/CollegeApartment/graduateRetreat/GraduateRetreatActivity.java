/*
 * Shows graduation move-out figures as a two-level list: areas as groups, each with room, bed and
 * ready-to-graduate counts, and the buildings of an area as children. onCreate binds views and
 * creates the adapter, then requests the area list; each area becomes a mapList entry whose child
 * slot stays null until the group is first tapped, when getPremisesList fetches that area's
 * buildings and expands it. Tapping a nonzero ready-to-graduate count, or submitting the filter
 * popup opened from the search label, starts ReadyGraduateListActivity with matching ids as
 * extras; tapping a building opens its floor view.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 毕业退寝界面
 */
public class GraduateRetreatActivity extends NormalActivity {

    /**
     * These fields are filled when ButterKnife.bind(this) runs in initViews and are null before
     * that.
     */
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.menu_search)
    TextView menuSearch;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    /**
     * Created once in initSearchPop and toggled by the search label; the filter fields below live
     * in the popup's own view tree, not the activity layout.
     */
    private PopupWindow popupWindow;//筛选框

    private EditText etKeyWord;//搜索关键字
    private EditText etEduSystem;//学制
    /**
     * tvPremises, tvFaculty and tvStuType show a chosen name while their tag holds the matching id
     * that the search sends.
     */
    private TextView tvPremises;//选择楼栋
    private TextView tvFaculty;//选择院系
    private TextView tvStuType;//学生类型
    private EditText etGrade;//届别
    private TextView btnStartSearch;//开始搜索
    private TextView btnResetSearch;//重置条件

    /**
     * Backing data for the adapter, one map per area: main holds the HouseManageBean and child
     * holds its List of HouseManageChildBean, or null while the buildings are not loaded. Example:
     * when the area request returns 4 areas there are 4 entries with null children and the list
     * shows 4 collapsed groups.
     */
    private List<Map<String,Object>> mapList=new ArrayList<>();

    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graduate_retreat);
        // initViews must run before getHouseManageData because the request callback calls
        // adapter.notifyDataSetChanged; the request is asynchronous, so the popup is built before
        // any response arrives.
        initViews();
        getHouseManageData();
        initSearchPop();
    }

    private void initViews() {
        // Must come first: titleTxtBottom and houseManageListview used below are null until bound.
        ButterKnife.bind(this);
        // Each link of the chain is checked, so a missing user, missing college or empty name
        // leaves the subtitle as the layout defines it.
        if (AppConstants.USERINFO!=null&&AppConstants.USERINFO.getCollege()!=null&&!TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
            String collegeName = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(collegeName);
        }
        adapter=new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * 搜索框
     */
    private void initSearchPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.graduate_retreat_search_pop_layout, null);
        // Full width and content height; it is later anchored below the title layout.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Non-focusable while hidden; onViewClicked enables focus only while it is shown, so the
        // popup's text fields can take typing.
        popupWindow.setFocusable(false);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        etKeyWord = (EditText) popupView.findViewById(R.id.pop_et_key_word);
        etEduSystem=(EditText) popupView.findViewById(R.id.pop_et_edu_system);

        tvPremises = (TextView) popupView.findViewById(R.id.pop_tv_premises);
        tvFaculty =(TextView) popupView.findViewById(R.id.pop_tv_faculty);
        etGrade = (EditText) popupView.findViewById(R.id.pop_et_grade);
        tvStuType = (TextView) popupView.findViewById(R.id.pop_tv_stu_type);
        btnStartSearch = (TextView) popupView.findViewById(R.id.pop_start_search);
        btnResetSearch = (TextView) popupView.findViewById(R.id.pop_reset_search);

        // The activity itself is the listener, so these clicks arrive in onClick below, not in
        // onViewClicked.
        tvPremises.setOnClickListener(this);
        tvFaculty.setOnClickListener(this);
        tvStuType.setOnClickListener(this);
        btnStartSearch.setOnClickListener(this);
        btnResetSearch.setOnClickListener(this);
    }

    /**
     * 获取楼栋管理数据的所有区域
     */
    private void getHouseManageData(){
        showProcess();
        String url= Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params= HttpTools.getRequestParams();
        // AppConstants.USERINFO and TOKENINFO are dereferenced without checks here, so both must
        // be set before this screen opens.
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils=HttpTools.getHttpUtils();
        // Socket timeout of 40000 ms for this request.
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String backstr=responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************"+backstr);
                    JSONObject jsonObject=new JSONObject(backstr);
                    // Only a code of 200 is handled; any other code leaves the list as it is and
                    // shows no message.
                    if(jsonObject.has("code") && jsonObject.optInt("code")==200){
                        if(jsonObject.has("body")){
                            JSONArray contentArray= jsonObject.getJSONArray("body");
                            List<HouseManageBean> mHouseManageBeen = JSONBuilder.getBuilder().jsonToObjects(contentArray.toString(),HouseManageBean.class);
                            // A null or empty body array keeps the old entries, since mapList is
                            // cleared only when at least one area arrives; notifyDataSetChanged
                            // runs either way.
                            if(mHouseManageBeen!=null&&mHouseManageBeen.size()>0){
                                mapList.clear();
                                for (HouseManageBean mHouseManageBean:mHouseManageBeen){
                                    Map<String,Object> map=new HashMap<>();
                                    map.put("main",mHouseManageBean);
                                    // A null child marks the area as not yet loaded; the group row
                                    // click relies on this to decide whether to fetch buildings.
                                    map.put("child",null);
                                    mapList.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();

                        }else{
                            // A 200 response without a body field shows a no-more-data toast.
                            showCustomToast("没有更多数据了");
                        }
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A network failure shows a fixed failure toast and changes no data.
                showCustomToast("获取数据失败");
            }
        });

    }

    /**
     * 获取区域下的楼栋列表并展开该分组
     *
     * @param position
     */

    private void getPremisesList(final int position,final HouseManageBean mHouseManageBean){
        // Called from a group row click with the tapped position and its bean; the response writes
        // back into mapList at that same position.
        showProcess();
        String url= Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST;
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        // The area is identified by the group bean's id, which the caller has checked is
        // non-empty.
        params.addQueryStringParameter("areaId",mHouseManageBean.getId());
        HttpUtils httpUtils=HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String backstr=responseInfo.result.toString();
                    JSONObject jsonObject=new JSONObject(backstr);
                    if(jsonObject.has("code") && jsonObject.optInt("code")==200) {
                        if(jsonObject.has("body")) {
                            JSONArray contentArray= jsonObject.getJSONArray("body");
                            List<HouseManageChildBean> mHouseManageChildBeen = JSONBuilder.getBuilder().jsonToObjects(contentArray.toString(),HouseManageChildBean.class);
                            if (mHouseManageChildBeen!=null&&mHouseManageChildBeen.size()>0){
                                // A new map replaces the entry with the same main bean, so only
                                // the child slot changes. Example: tapping group 2 whose body
                                // holds 3 buildings makes getChildrenCount(2) return 3 and expands
                                // group 2.
                                Map<String,Object> map=new HashMap<>();
                                map.put("main",mHouseManageBean);
                                map.put("child",mHouseManageChildBeen);
                                mapList.set(position,map);
                                adapter.notifyDataSetChanged();
                                // Expanding after notifying means the list sees the new children
                                // when it opens the group.
                                houseManageListview.expandGroup(position);
                            }else {
                                // With an empty list the child slot stays null, so the next tap on
                                // this area requests it again.
                                showCustomToast("没有更多数据了");
                            }
                        }else if (jsonObject.has("message")){
                            // Without a body the server's message is shown when present, otherwise
                            // a no-more-data toast.
                            showCustomToast(jsonObject.getString("message"));
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                    stopProcess();
                }catch (JSONException e){
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @OnClick({R.id.close_button, R.id.menu_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button://返回
                finish();
                break;
            case R.id.menu_search://筛选
                if (popupWindow != null) {
                    // Each tap flips the popup: shown below the title layout with focus enabled,
                    // or dismissed with focus disabled again.
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * 点击事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The base class sees the click first; the popup's own views are then handled by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pop_tv_premises://选择楼栋
                // Request code 1101 is matched in onActivityResult together with result code 1102.
                startActivityForResult(new Intent(GraduateRetreatActivity.this, DoorLockAreaPremises.class), 1101);
                break;
            case R.id.pop_tv_faculty://选择院系
                // Opens the organisation picker in filter mode for the current college with an
                // empty parentId; the result returns under request code 2101 with RESULT_OK.
                Intent intent =new Intent(context,OrgSelectActivity.class);
                intent.putExtra("isFilter", true);
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("parentId", "");
                startActivityForResult(intent, 2101);
                break;
            case R.id.pop_reset_search://重置条件
                // Text and tags are cleared together so each picker's shown name and stored id
                // stay consistent.
                etKeyWord.setText("");
                tvPremises.setText("");
                tvPremises.setTag("");
                tvFaculty.setText("");
                tvFaculty.setTag("");
                tvStuType.setText("");
                tvStuType.setTag("");
                etGrade.setText("");
                etEduSystem.setText("");
                break;
            case R.id.pop_tv_stu_type://学生类型选择
                showSelectDialog(R.array.student_type, R.array.student_type_code, tvStuType);
                break;
            case R.id.pop_start_search://开始搜索
                // Each filter becomes an extra only when its visible text is non-empty; building,
                // faculty and student type ids come from the tags, so whatever sets the text must
                // also set the tag. Example: with only a building chosen, the intent carries just
                // premisesId.
                Intent intent1=new Intent(context, ReadyGraduateListActivity.class);
                if(!TextUtils.isEmpty(etKeyWord.getText().toString().trim())){
                    intent1.putExtra("search",etKeyWord.getText().toString().trim());
                }
                if(!TextUtils.isEmpty(tvPremises.getText().toString().trim())){
                    intent1.putExtra("premisesId",tvPremises.getTag().toString());
                }
                if(!TextUtils.isEmpty(tvFaculty.getText().toString().trim())){
                    intent1.putExtra("facultyId",tvFaculty.getTag().toString());
                }
                if(!TextUtils.isEmpty(tvStuType.getText().toString().trim())){
                    intent1.putExtra("studentType",tvStuType.getTag().toString());
                }
                if(!TextUtils.isEmpty(etGrade.getText().toString().trim())){
                    intent1.putExtra("grade",etGrade.getText().toString());
                }
                if(!TextUtils.isEmpty(etEduSystem.getText().toString().trim())){
                    intent1.putExtra("eduSystem",etEduSystem.getText().toString().trim());
                }
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a premises result with code 1102 is taken; the name is shown only when non-empty,
        // while the id tag is set whenever a Premises came back.
        if (requestCode == 1101 && resultCode == 1102) {//选择楼栋
            Premises p = (Premises) data.getSerializableExtra("premises");
            if (p != null) {
                if (!TextUtils.isEmpty(p.getName())) {
                    tvPremises.setText(p.getName());
                }
                tvPremises.setTag(p.getId());
            }
        }else if (requestCode==2101&&resultCode==RESULT_OK){//选择院系
            // A faculty result shows the organisation name and stores its id as the tag read by
            // the search.
            Organization org = (Organization)data.getSerializableExtra("item");
            String facultyId =org.getId();
            String facultyName = org.getName();
            tvFaculty.setText(facultyName);
            tvFaculty.setTag(facultyId);
        }
    }

    /**
     * 点击分组item
     *
     * @param groupPosition
     * @param isExpanded
     */
    private void openPositionListViewChild(boolean isExpanded, int groupPosition) {
        // Toggles one group from its given state, collapsing it if expanded and expanding it
        // otherwise, and ignores positions at or past the group count.
        if (isExpanded) {
            if (groupPosition < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(groupPosition);
            }
        } else {
            if (groupPosition < adapter.getGroupCount()) {
                houseManageListview.expandGroup(groupPosition);
            }
        }
    }

    /**
     * 展开列表
     */
    private void openListViewChild() {
        // 展开所有分组
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }

    /**
     * Reads mapList directly: the group count is its size and a group's children are its child
     * list, with a null list counting as zero children.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The unchecked cast relies on child only ever holding a List of HouseManageChildBean
            // or null, as getHouseManageData and getPremisesList store it.
            List<HouseManageChildBean> childList = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            if (childList != null && childList.size() > 0) {
                return childList.size();
            } else {
                return 0;
            }
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            HouseManageBean bean = (HouseManageBean) mapList.get(groupPosition).get("main");
            if (bean != null) {
                return bean;
            }
            return null;
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // Returns null while the children are not loaded; otherwise childPosition must lie
            // within the stored list.
            List<HouseManageChildBean> childList = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            if (childList != null && childList.size() > 0) {
                return childList.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves, so they stay stable only while mapList keeps its
            // order.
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
            final HouseManageBean item = getGroup(groupPosition);
            ViewHolder holder = null;
            // A new row inflates the layout and stores its holder as the tag; a recycled row
            // reuses that holder.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.graduate_premises_group_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                // Counts become text by string concatenation, so a zero room count shows as 0.
                holder.houseManageItemRoomCnt.setText(item.getRoomCount() + "");
                holder.houseManageItemBedCnt.setText(item.getBedCount() + "");
                // A nonzero count is drawn as underlined colored text and opens that area's ready
                // graduates; for zero the listener is cleared so a recycled row does not keep a
                // previous area's handler.
                if (item.getGraduate()!=0) {
                    holder.houseManageItemReadyGraduateCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>"+item.getGraduate()+"</u></font>"));
                    holder.houseManageItemReadyGraduateCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//查看该区域的待毕业生
                            Intent intent=new Intent(context, ReadyGraduateListActivity.class);
                            intent.putExtra("areaId",item.getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemReadyGraduateCnt.setText(0+"");
                    holder.houseManageItemReadyGraduateCnt.setOnClickListener(null);
                }
            }

            // A fresh row listener is set on each bind, capturing this groupPosition and item, and
            // it replaces the list's own group click toggling.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        if (houseManageListview.isGroupExpanded(groupPosition)) {
                            houseManageListview.collapseGroup(groupPosition);
                        } else {
                            //判断是否加载过楼栋房间数据
                            List<HouseManageChildBean> childBeen = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
                            // A null list means the buildings were never fetched, so a request is
                            // made and expansion happens in its callback; otherwise the stored
                            // list is shown at once without another request.
                            if (childBeen == null) {
                                getPremisesList(groupPosition,item);
                            } else {
                                notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            ChildViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.graduate_premises_child_item, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // The first column is a 1-based ordinal, not a bean field: the third building of an
            // area shows 3.
            holder.houseManageItemChildId.setText((childPosition + 1) + "");
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildRoomCnt.setText(item.getRoomCount() + "");
                holder.houseManageItemChildBedCnt.setText(item.getBedCount() + "");
                // Same rule as the group row, but the link filters by premisesId for this
                // building.
                if(item.getGraduate()!=0){
                    holder.houseManageItemChildReadyGraduateCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>"+item.getGraduate()+"</u></font>"));
                    holder.houseManageItemChildReadyGraduateCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//查看该楼栋的待毕业生
                            Intent intent=new Intent(context, ReadyGraduateListActivity.class);
                            intent.putExtra("premisesId",item.getId());
                            startActivity(intent);
                        }
                    });
                }else{
                    holder.houseManageItemChildReadyGraduateCnt.setText(0+"");
                    holder.houseManageItemChildReadyGraduateCnt.setOnClickListener(null);
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the floor view of this building with its id and name.
                    startActivity(new Intent(context, GraduatePremisesFloorActivity.class).putExtra("premisesId", item.getId()).putExtra("premisesName", item.getName()));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report selectable so the list treats child rows as clickable.
            return true;
        }

        /**
         * Holds the group row's four views; the constructor fills them through the matching view
         * binder.
         */
        class ViewHolder{
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_roomcount)
            TextView houseManageItemRoomCnt;
            @Bind(R.id.house_manage_item_bedcount)
            TextView houseManageItemBedCnt;
            @Bind(R.id.house_manage_item_ready_graduate_count)
            TextView houseManageItemReadyGraduateCnt;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }

        /**
         * Holds the child row's five views, filled the same way through its own view binder.
         */
        class ChildViewHolder{
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_roomcount)
            TextView houseManageItemChildRoomCnt;
            @Bind(R.id.house_manage_item_child_bedcount)
            TextView houseManageItemChildBedCnt;
            @Bind(R.id.house_manage_item_child_ready_graduate_count)
            TextView houseManageItemChildReadyGraduateCnt;
            ChildViewHolder( View view){
                ButterKnife.bind(this,view);
            }
        }
    }

}
