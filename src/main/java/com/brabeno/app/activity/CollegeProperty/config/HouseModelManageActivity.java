/*
 * Shows a two-level list of areas and their buildings with room counts, loaded level by level from
 * the server. Each onResume fetches the areas, optionally filtered by a building name typed into a
 * search popup. Each area is stored in mapList with the area under "main" and a null "child", and
 * the null marks its buildings as not yet fetched. Tapping a group collapses it, expands
 * already-fetched children, or calls getPremisesList, which stores the buildings and expands the
 * group. Tapping a building fetches its details and opens one of two screens chosen by its
 * structure value.
 */
package com.brabeno.app.activity.CollegeProperty.config;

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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AreaPremisesRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesRoomCountList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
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

public class HouseModelManageActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(value = R.id.house_res_listview)
    ExpandableListView houseResListview;


    /**
     * Created in initViews and kept in a field so the network callbacks can call
     * notifyDataSetChanged after they change mapList.
     */
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_model_manage);
        // Binding must follow setContentView because it looks the views up in the inflated layout,
        // and initViews then uses houseResListview.
        ButterKnife.bind(this);

        initViews();
        initSearchPop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, for example after a building screen
        // closes. Because the load clears mapList, this drops any search filter and every fetched
        // building list.
        getHouseResList("");
    }

    private void initViews() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    /**
     * Built once in initSearchPop. onClick still checks it for null before use.
     */
    private PopupWindow popupWindow;

    /**
     * 搜索POP
     */
    private EditText et_searchNo;
    /**
     * et_searchNo's text is what gets sent as premisesName. initSearchPop sets its hint to the
     * building-name prompt.
     */
    private EditText et_searchName;
    private TextView tv_searchStart;

    private void initSearchPop() {
        View searchPopView = LayoutInflater.from(this).inflate(R.layout.
                house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(searchPopView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup dismiss it. A background drawable is set because older
        // platform versions only honour outside-touch dismissal when the popup has a background.
        popupWindow.setOutsideTouchable(true);
        // The popup stays non-focusable while hidden. onClick makes it focusable just before
        // showing it, so its EditTexts can take keyboard input, and non-focusable again on
        // dismiss.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        et_searchNo = (EditText) searchPopView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchNo.setHint("楼宇名称");
        et_searchName = (EditText) searchPopView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) searchPopView.findViewById(R.id.house_manage_search_pop_start_search);
        // The start-search view is wired to the activity itself. That is why the onClick switch
        // handles its id even though @OnClick does not list it.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * One switch serves both the ButterKnife-routed buttons and the popup's start view that
     * initSearchPop registered through setOnClickListener(this).
     */
    @OnClick({R.id.leftButton, R.id.house_res_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.house_res_search:
                if (popupWindow == null) break;
                if (!popupWindow.isShowing()) {
                    popupWindow.setFocusable(true);
                    // The popup is anchored below the title layout, which is looked up by id on
                    // every show.
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                } else {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
                break;
            case R.id.house_manage_search_pop_start_search:
                String premisesName = et_searchNo.getText().toString().trim();
                // The popup closes as soon as the request is sent, without waiting for the
                // response.
                getHouseResList(premisesName);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 获取住宿资源树
     *
     * @param premisesName
     */
    private void getHouseResList(String premisesName) {
        // A null name becomes "", so the premisesName parameter is always sent, the same way
        // onResume sends it.
        if (null == premisesName) premisesName = "";
        showProcess();
        String params = Config.GET_STAFF_HOUSE_RES_LIST;
        RequestParams rp = HttpTools.getRequestParams();
        // The user and token come from AppConstants, so both must be populated before this screen
        // loads.
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        rp.addQueryStringParameter("premisesName", premisesName);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, params, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonData = responseInfo.result.toString();
                    JSONObject json = new JSONObject(jsonData);
                    // Any code other than 200 leaves mapList and the list unchanged, and only
                    // hides the progress indicator.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            // getJSONArray throws if body is not an array. The catch below hides
                            // the progress indicator.
                            JSONArray array = json.getJSONArray("body");
                            List<AreaPremisesRoomCountList> areas = JSONBuilder.getBuilder().
                                    jsonToObjects(array.toString(), AreaPremisesRoomCountList.class);
                            // The groups from the previous load are always cleared. A null or
                            // empty result shows a message, and a non-empty result rebuilds them.
                            mapList.clear();
                            if (null != areas && areas.size() > 0) {
                                for (AreaPremisesRoomCountList area : areas) {
                                    Map<String, Object> tempMap = new HashMap<>();
                                    tempMap.put("main", area);
                                    // A null child means this area's buildings have not been
                                    // fetched. getGroupView checks for exactly this null to decide
                                    // whether to request them.
                                    tempMap.put("child", null);
                                    mapList.add(tempMap);
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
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


    private List<Map<String, Object>> mapList = new ArrayList<>();

    /**
     * Reads mapList directly. A group is the "main" value of entry i, and its children are the
     * "child" value cast to a list. Every change to mapList must be followed by
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<PremisesRoomCountList> areaItems = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            // A null or empty child list gives 0, so a group whose buildings are not loaded has no
            // children to show.
            return null == areaItems || areaItems.size() <= 0 ? 0 : areaItems.size();
        }

        @Override
        public AreaPremisesRoomCountList getGroup(int groupPosition) {
            return (AreaPremisesRoomCountList) mapList.get(groupPosition).get("main");
        }

        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            List<PremisesRoomCountList> areaItems = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            // Returns null when no list is stored. getChildView skips filling the row in that
            // case.
            return null == areaItems || areaItems.size() <= 0 ? null : areaItems.get(childPosition);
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
            final AreaPremisesRoomCountList mainItem = getGroup(groupPosition);
            View view = convertView;
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.house_res_list_item, parent, false);
                // The holder is kept in the tag so a recycled row reuses it instead of looking its
                // views up again.
                view.setTag(new MainViewHolder(view));
            }
            MainViewHolder holder = (MainViewHolder) view.getTag();
            if (null != mainItem) {
                if (!TextUtils.isEmpty(mainItem.getAreaName()))
                    holder.name.setText(mainItem.getAreaName());
                // Concatenating with "" turns the count into text. Passing an int straight to
                // setText would be read as a string resource id.
                holder.roomCount.setText("" + mainItem.getAllRoomCount());
                holder.hostelCount.setText("" + mainItem.getStudentRoomCount());
                holder.emptyCount.setText("" + mainItem.getEmptyRoomCount());
            }

            // A new listener is set on every bind so it captures this row's groupPosition and
            // mainItem. Because the row handles its own clicks, expanding and collapsing are done
            // here by hand.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that UIUtil.isFastDoubleClick reports as fast repeats are ignored.
                    if (!UIUtil.isFastDoubleClick()) {
                        if (null != mainItem) {
                            if (houseResListview.isGroupExpanded(groupPosition)) {
                                houseResListview.collapseGroup(groupPosition);
                            } else {
                                List<PremisesRoomCountList> areaItems = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
                                // For example, the first tap on group 2 finds a null child and
                                // requests its buildings. If five come back, entry 2 holds them
                                // and the group expands with five rows. The next tap collapses it,
                                // and a third tap expands it from the stored list without a
                                // request.
                                if (null == areaItems) {
                                    getPremisesList(groupPosition, mainItem);
                                } else {
                                    // The adapter is refreshed before expanding so the list sees
                                    // the current child count.
                                    adapter.notifyDataSetChanged();
                                    houseResListview.expandGroup(groupPosition);
                                }
                            }
                        }
                    }
                }
            });
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView;
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.house_res_list_child_item,
                        parent, false);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();

            final PremisesRoomCountList item = getChild(groupPosition, childPosition);
            if (null != item) {
                // Numbering is 1-based: childPosition 0 shows "1".
                holder.no.setText("" + (childPosition + 1));
                if (!TextUtils.isEmpty(item.getPremisesName()))
                    holder.name.setText(item.getPremisesName());
                holder.roomCount.setText("" + item.getAllRoomCount());
                holder.hostelCount.setText("" + item.getStudentRoomCount());
                holder.emptyCount.setText("" + item.getEmptyRoomCount());
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        // Opens the detail flow for the building shown in this row.
                        getPremiseDetial(item.getPremisesId());
                    }
                }
            });

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * The holder for group rows. Its fields are filled by the matching view binder.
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

            MainViewHolder(View v) {
                // Finds the annotated views inside this row, not in the activity.
                ButterKnife.bind(this, v);
            }
        }

        /**
         * The holder for building rows. Unlike the group holder, it adds the "no" position label.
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

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * 根据区域id查找楼宇
     */
    private void getPremisesList(final int groupPosition, final AreaPremisesRoomCountList mainItem) {
        showProcess();
        String params = Config.GET_STAFF_HOUSE_RES_PREMISES_LIST;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        rp.addQueryStringParameter("areaId", mainItem.getAreaId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, params, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonData = responseInfo.result.toString();
                    JSONObject json = new JSONObject(jsonData);
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONArray array = json.getJSONArray("body");
                            List<PremisesRoomCountList> areaItems = JSONBuilder.getBuilder().
                                    jsonToObjects(array.toString(), PremisesRoomCountList.class);
                            // An empty or null result is not stored, so child stays null and the
                            // next tap on this area requests again.
                            if (null != areaItems && areaItems.size() > 0) {
                                Map<String, Object> tempMap = new HashMap<>();
                                tempMap.put("main", mainItem);
                                tempMap.put("child", areaItems);
                                // The response is written back by position. This relies on
                                // groupPosition still indexing the same area when the response
                                // arrives.
                                mapList.set(groupPosition, tempMap);
                                adapter.notifyDataSetChanged();
                                // The group is expanded after notifyDataSetChanged so the list
                                // already knows the new child count.
                                houseResListview.expandGroup(groupPosition);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else if (json.has("message")) {
                            showCustomToast(json.getString("message"));
                        } else {
                            showCustomToast("没有更多数据了");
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
     * 获取楼宇详情
     *
     * @param premisesId
     */
    private void getPremiseDetial(String premisesId) {
        // An empty id stops here, before any progress indicator is shown.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String url = Config.GET_PREMISE_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        // This request sends the user id taken from TOKENINFO and does not send tokenId.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // Stopping the indicator first means every success outcome, including each
                    // toast, leaves it hidden.
                    stopProcess();
                    String jsonResult = responseInfo.result.toString();
                    JSONObject json = new JSONObject(jsonResult);
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONObject jsonObject = json.getJSONObject("body");
                            PremiseDetialBean premiseDetialBean = JSONBuilder.getBuilder().
                                    jsonToObject(jsonObject.toString(), PremiseDetialBean.class);
                            if (null != premiseDetialBean) {
                                Premises premises = premiseDetialBean.getPremises();
                                // Only structure values above 1 other than 4 open the slab screen.
                                // For example, 2 or 3 go to the slab screen, while 1, 4 or
                                // anything below 1 go to the point screen.
                                if (premises.getStructure() > 1 && premises.getStructure() != 4) {
                                    startActivity(new Intent(context, HouseModelManagePremisesSlabActivity.class)
                                            .putExtra("premises", premises));
                                } else {
                                    startActivity(new Intent(context, HouseModelManagePremisesPointActivity.class)
                                            .putExtra("premises", premises).putExtra("TAG", TAG));
                                }
                            }
                        } else {
                            showCustomToast("没有找到相关数据");
                        }
                    } else {
                        if (json.has("code") && json.has("message")) {
                            // A non-200 response that carries a message is shown as code, colon,
                            // message: code 500 with message m appears as "500 : m".
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        } else {
                            showCustomToast("获取数据失败");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取楼宇数据失败，稍后请重试");
            }
        });
    }
}
