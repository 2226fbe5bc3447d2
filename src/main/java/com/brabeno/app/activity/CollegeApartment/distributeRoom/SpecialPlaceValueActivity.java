/*
 * Lets the user pick regions for a housing rule passed in the intent and returns the choice to the
 * caller. On each resume it fetches top-level entries for the rule's type into data, one group per
 * entry with no children yet, plus a parallel list of SparseBooleanArray checkmarks. Tapping a
 * group loads its children once through getProvinceCityData, pre-checks any child whose code is in
 * the rule's placeValue, and expands the group. The right text gathers every checked child and
 * returns a summary name, the comma-joined codes and the rule under result code 1103.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName SpecialPlaceValueActivity
 * @Description (配置房间学生特殊条件页面)
 * @PackAge com.brabeno.app.activity.CollegeApartment.distributeRoom
 */
public class SpecialPlaceValueActivity extends NormalActivity {

    /**
     * View 注解
     */
    @Bind(R.id.left_Button)
    ImageButton leftButton;
    @Bind(R.id.title_Txt)
    TextView titleTxt;
    @Bind(R.id.right_Text)
    TextView rightText;
    @Bind(R.id.select_all_text)
    TextView selectAllText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.special_list)
    ExpandableListView specialList;

    /**
     * 全局变量
     */
    private PlaceAdapter adapter;
    /**
     * Rule received from the caller. Its type is sent with both requests, its placeValue seeds the
     * checkmarks, and it is returned in the result.
     */
    private HousingRule item;
    /**
     * Holds one checkmark set per group and stays index-aligned with data. Each array is keyed by
     * child position and reports false for positions never put.
     */
    private List<SparseBooleanArray> booleanArrays = new ArrayList<>();
    /**
     * Each group is a map. Its "main" entry holds the group's ProvinceCollege, and its "child"
     * entry is null until the children are loaded, then holds their list.
     */
    private List<Map<String, Object>> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_place_value_layout);
        ButterKnife.bind(this);
        // May be null, in which case onResume skips loading and the list stays empty.
        item = (HousingRule) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a fresh adapter replaces the old one each time. The data and
        // checkmark lists are cleared only when a new load succeeds.
        initViews();
        if (item != null) {
            getData();
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        selectAllText.setText("全选");
        adapter = new PlaceAdapter();
        specialList.setAdapter(adapter);
    }

    @OnClick({R.id.left_Button, R.id.select_all_text, R.id.right_Text})
    @Override
    public void onClick(View v) {
        // leftButton only closes the page and sets no result.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                if (adapter != null) {
                    // Collects checked children across all loaded groups; groups never expanded
                    // contribute nothing.
                    List<ProvinceCollege> items = adapter.getSelectedItem();
                    if (items != null && items.size() > 0) {
                        // Builds a summary label from the first selected entry and the count. For
                        // example, three selections starting with entry A give A等3个.
                        String name = items.get(0).getProvinceName() + "等" + items.size() + "个";
                        String str = "";
                        for (ProvinceCollege province : items) {
                            // Codes are joined with a trailing comma, which the substring below
                            // removes. Codes 11 and 12 build 11,12, with a trailing comma and end
                            // as 11,12.
                            str = str + province.getProvinceCode() + ",";
                        }
                        if (!TextUtils.isEmpty(str)) {
                            str = str.substring(0, str.length() - 1);
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            intent.putExtra("key", str);
                            intent.putExtra("item", item);
                            // The caller receives the summary, the joined codes and the same rule
                            // under result code 1103.
                            setResult(1103, intent);
                            finish();
                        }
                    } else {
                        showCustomToast("请先选择信息");
                    }
                } else {
                    showCustomToast("没有数据");
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Shows the progress indicator; each path through both callbacks below calls stopProcess.
        showProcess();
        String url = Config.GET_PROVINCE_RULE;
        RequestParams params = HttpTools.getRequestParams();
        // Parameters come from shared app state (the logged-in user id and the current college id)
        // plus this rule's type.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("type", item.getType() + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultStr = responseInfo.result.toString();
                    JSONObject jsonObj = new JSONObject(resultStr);
                    // Only a response whose code is 200 is processed. Any other code just stops
                    // the progress indicator without a message.
                    if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
                        if (jsonObj.has("body")) {
                            JSONArray objArray = jsonObj.getJSONArray("body");
                            JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                            List<ProvinceCollege> list = jsonBuilder.jsonToObjects(objArray.toString(), ProvinceCollege.class);
                            if (list != null && list.size() > 0) {
                                // The previous groups and checkmarks are replaced only when a
                                // non-empty list arrives. Both lists are rebuilt together so their
                                // indices stay aligned.
                                data.clear();
                                booleanArrays.clear();
                                for (ProvinceCollege item : list) {
                                    SparseBooleanArray booleanArray = new SparseBooleanArray();
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("main", item);
                                    // Null marks children as not yet loaded, which the group click
                                    // uses to decide whether to fetch.
                                    map.put("child", null);
                                    data.add(map);
                                    booleanArrays.add(booleanArray);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty body list leaves the current groups in place and only
                                // shows a message.
                                showCustomToast("没有更多数据了");
                            }
                        } else if (jsonObj.has("message")) {
                            showCustomToast(jsonObj.getString("message"));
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 获取省市数据
     */
    private void getProvinceCityData(final int groupPosition, final ProvinceCollege item) {
        // Loads the children of one group, identified by its position and entry, and then expands
        // that group.
        showProcess();
        String url = Config.GET_PROVINCE_CITY_RULE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The group entry's code selects which children to load. The rule type still comes from
        // this.item, because the parameter item shadows the field.
        params.addQueryStringParameter("provinceCode", item.getProvinceCode());
        params.addQueryStringParameter("type", this.item.getType() + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultStr = responseInfo.result.toString();
                    JSONObject jsonObj = new JSONObject(resultStr);
                    if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
                        if (jsonObj.has("body")) {
                            JSONArray objArray = jsonObj.getJSONArray("body");
                            JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                            List<ProvinceCollege> list = jsonBuilder.jsonToObjects(objArray.toString(), ProvinceCollege.class);
                            if (list != null && list.size() > 0) {
                                // Replaces the group's map with a new one holding the same main
                                // entry and the loaded children, so later taps on this group
                                // expand it without fetching.
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("main", item);
                                map.put("child", list);
                                data.set(groupPosition, map);
                                // Pre-checks children whose code appears in the rule's
                                // comma-separated placeValue. For example, a placeValue of 11,12
                                // with child 2 coded 12 puts true at position 2 of this group's
                                // checkmarks.
                                if (SpecialPlaceValueActivity.this.item != null && !TextUtils.isEmpty(SpecialPlaceValueActivity.this.item.getPlaceValue())) {
                                    SparseBooleanArray booleanArray = booleanArrays.get(groupPosition);
                                    String str = SpecialPlaceValueActivity.this.item.getPlaceValue();
                                    String[] keys = str.split(",");
                                    if (keys != null && keys.length > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            for (String key : keys) {
                                                if (list.get(i).getProvinceCode().equals(key)) {
                                                    booleanArray.put(i, true);
                                                    booleanArrays.set(groupPosition, booleanArray);
                                                }
                                            }
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // Expanding after the notify shows the newly loaded children with
                                // their pre-checked state.
                                specialList.expandGroup(groupPosition);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else if (jsonObj.has("message")) {
                            showCustomToast(jsonObj.getString("message"));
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 适配器
     */
    class PlaceAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // One group per top-level entry loaded by getData.
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Unloaded groups report zero children, so they expand empty until getProvinceCityData
            // fills them.
            List<ProvinceCollege> items = (List<ProvinceCollege>) data.get(groupPosition).get("child");
            if (items == null || items.size() <= 0) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public ProvinceCollege getGroup(int groupPosition) {
            ProvinceCollege item = (ProvinceCollege) data.get(groupPosition).get("main");
            return item;
        }

        @Override
        public ProvinceCollege getChild(int groupPosition, int childPosition) {
            List<ProvinceCollege> items = (List<ProvinceCollege>) data.get(groupPosition).get("child");
            if (items == null || items.size() <= 0) {
                return null;
            } else {
                return items.get(childPosition);
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are the positions themselves, so an id changes whenever the
            // order of data changes.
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
            // Rows are recycled: the holder is created once per inflated view and reused through
            // the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.special_place_value_main_item, parent, false);
                convertView.setTag(new MainHolder(convertView));
            }
            MainHolder holder = (MainHolder) convertView.getTag();
            final ProvinceCollege item = getGroup(groupPosition);
            if (item != null) {
                // The arrow follows the expanded state that the list passes in.
                if (isExpanded) {
                    holder.img.setImageResource(R.drawable.arrow_down);
                } else {
                    holder.img.setImageResource(R.drawable.arrow_right);
                }
                if (!TextUtils.isEmpty(item.getProvinceName())) {
                    holder.name.setText(item.getProvinceName());
                }
                // The whole row handles its own click, so expanding goes through this listener
                // rather than the list's default group click.
                holder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (specialList.isGroupExpanded(groupPosition)) {
                            specialList.collapseGroup(groupPosition);
                        } else {
                            List<ProvinceCollege> items = (List<ProvinceCollege>) data.get(groupPosition).get("child");
                            // A null child list means the children were never loaded. The first
                            // tap fetches them and that request expands the group; later taps
                            // expand directly.
                            if (items == null) {
                                getProvinceCityData(groupPosition, item);
                            } else {
                                notifyDataSetChanged();
                                specialList.expandGroup(groupPosition);
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.special_value_nation_item, parent, false);
                convertView.setTag(new ChildHolder(convertView));
            }
            ChildHolder holder = (ChildHolder) convertView.getTag();
            ProvinceCollege item = getChild(groupPosition, childPosition);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getProvinceName())) {
                    holder.name.setText(item.getProvinceName());
                }
                // Checked state is read from the group's sparse array on every bind, so recycled
                // rows show the correct mark.
                holder.checkBox.setChecked(isItemChecked(groupPosition, childPosition));
                // A checkbox click toggles the stored state. The checkbox flips its own mark, so
                // no redraw is requested here.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isItemChecked(groupPosition, childPosition)) {
                            setItemChecked(groupPosition, childPosition, false);
                        } else {
                            setItemChecked(groupPosition, childPosition, true);
                        }
                    }
                });
                // A row tap toggles the same stored state but must redraw, because the checkbox
                // itself was not clicked and would otherwise show the old mark.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isItemChecked(groupPosition, childPosition)) {
                            setItemChecked(groupPosition, childPosition, false);
                        } else {
                            setItemChecked(groupPosition, childPosition, true);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * 获取已选择数据
         */
        public List<ProvinceCollege> getSelectedItem() {
            // Walks groups in order and children in order, so the result follows the list order
            // and its first entry names the summary label.
            List<ProvinceCollege> items = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                List<ProvinceCollege> list = (List<ProvinceCollege>) data.get(i).get("child");
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        if (isItemChecked(i, j)) {
                            items.add(list.get(j));
                        }
                    }
                }
            }
            return items;
        }
    }

    /**
     * 主数据
     */
    class MainHolder {
        /**
         * The row root, kept so the adapter can attach the group click to it.
         */
        View convertView;
        TextView name;
        ImageView img;

        public MainHolder(View convertView) {
            this.convertView = convertView;
            name = (TextView) convertView.findViewById(R.id.name);
            img = (ImageView) convertView.findViewById(R.id.img);
        }
    }

    /**
     * 子数据
     */
    class ChildHolder {
        View itemView;
        TextView name;
        CheckBox checkBox;

        /**
         * Looks up the name label and checkbox once per inflated row.
         */
        public ChildHolder(View itemView) {
            this.itemView = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }

    /**
     * 设置选择数据
     */
    private void setItemChecked(int groupPosition, int childPosition, boolean isChecked) {
        // groupPosition must be within booleanArrays, which holds as long as that list stays
        // aligned with data.
        SparseBooleanArray booleanArray = booleanArrays.get(groupPosition);
        booleanArray.put(childPosition, isChecked);
        booleanArrays.set(groupPosition, booleanArray);
    }

    /**
     * 是否选中数据
     */
    private boolean isItemChecked(int groupPosition, int childPosition) {
        SparseBooleanArray booleanArray = booleanArrays.get(groupPosition);
        // SparseBooleanArray returns false for a key never put, so unchecked children and
        // never-touched children read the same.
        boolean isChecked = booleanArray.get(childPosition);
        return isChecked;
    }
}
