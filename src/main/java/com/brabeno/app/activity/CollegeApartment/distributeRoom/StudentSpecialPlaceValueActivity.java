/*
 * Lets the user pick a city under a province from a two-level expandable list and returns the
 * choice to the calling activity with result code 1103. onResume attaches a fresh adapter and,
 * when a rule item was passed in, requests the province list. Each province row requests its
 * cities the first time it is opened. The list data, which holds one map per group, and
 * booleanArrays, which holds each group's check states, share the same group positions and are
 * read by the adapter and the selection helpers. Checking a city finishes the activity at once;
 * the right_text branch instead returns every checked city as one comma-joined key.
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

/*
 选择籍贯，地区
* */
public class StudentSpecialPlaceValueActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_Txt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.select_all_text)
    TextView selectAllText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.special_list)
    ExpandableListView specialList;

    private PlaceAdapter         adapter;
    /**
     * Check state per group, kept parallel to data: entry i maps child position to checked for
     * group i, so both lists must keep the same size and order.
     */
    private List<SparseBooleanArray> booleanArrays = new ArrayList<>();
    /**
     * One map per province group. "main" holds the province and "child" holds its city list, which
     * stays null until getProvinceCityData loads it, so a null child marks a group not yet
     * fetched.
     */
    private List<Map<String ,Object>>  data = new ArrayList<>();
    /**
     * Rule passed in by the caller. Its type is sent with both requests, its placeValue preselects
     * cities, and it is sent back in the right_text result; when it is null no data is requested.
     */
    private HousingRule item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_place_value_layout);
        ButterKnife.bind(this);
        // The extras are read once here, and onResume relies on item being set before it runs.
        item = (HousingRule)getIntent().getSerializableExtra("item");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a new adapter is attached each time. When getData's reload
        // returns rows, both data and booleanArrays are rebuilt, which discards loaded cities and
        // checks.
        initViews();
        if (item != null){
            getData();
        }
    }

    /*
    初始化view
    * */
    private void initViews() {
        // The confirm text is hidden and nothing here shows it again, so results come from
        // setItemChecked when a city is checked.
        rightText.setVisibility(View.GONE);
        selectAllText.setText("全选");
        adapter = new PlaceAdapter();
        specialList.setAdapter(adapter);
    }

    @OnClick({R.id.left_button, R.id.right_text , R.id.select_all_text})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_button) {
            finish();
        } else if (id == R.id.right_text) {

            if  (adapter != null){
                // getSelectedItem only walks loaded groups, so cities of groups never opened are
                // never included.
                List<ProvinceCollege> list_items = adapter.getSelectedItem();
                if (list_items != null && list_items.size() > 0){

                    // Summary label made of the first selected city's name, the joiner text, the
                    // count and the suffix text; three picks whose first is named A give A, the
                    // joiner, 3 and the suffix.
                    String name = list_items.get(0).getProvinceName() + "等" + list_items.size() + "个";
                    String key = "";
                    // Builds the codes into a comma-separated string with a trailing comma, so
                    // codes A and B give "A,B,".
                    for (ProvinceCollege house : list_items){
                        key += house.getProvinceCode() + ",";
                    }
                    if (!TextUtils.isEmpty(key)){
                        // Drops the trailing comma, turning "A,B," into "A,B". The isEmpty guard
                        // means at least one code was appended.
                        key = key.substring(0, key.length() - 1);
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        intent.putExtra("key", key);
                        intent.putExtra("item", item);
                        // The caller receives name, key and the original item under result code
                        // 1103.
                        setResult(1103, intent);
                        finish();
                    }
                }else {
                    showCustomToast("请先选择信息");
                }
            } else {
                showCustomToast("没有数据");
            }
        }
    }

    /*
    获取一级的省份省会城市数据
    * */
    private void getData(){
        // Requests the province list for the current user, college and rule type. On a 200
        // response with a non-empty body, it rebuilds data and booleanArrays together, adding one
        // unloaded group and one empty check array per province. An empty list leaves the existing
        // groups in place and only shows a toast.
        showProcess();
        String url = Config.GET_PROVINCE_RULE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("type" , item.getType() + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String responseStr = responseInfo.result.toString();
                    JSONObject json = new JSONObject(responseStr);
                    // Only a code field equal to 200 counts as success; any other code falls
                    // through to stopProcess without a message.
                    if (json.has("code") && json.optInt("code") == 200) {

                        // 取出所需数据集合
                        if (json.has("body")) {
                            JSONArray jsonArray = json.getJSONArray("body");

                            List<ProvinceCollege> provinceCollegeList = JSONBuilder.getBuilder()
                                    .jsonToObjects(jsonArray.toString(), ProvinceCollege.class);

                            if (null != provinceCollegeList && provinceCollegeList.size() > 0) {
                                // Both lists are cleared together so group positions in data and
                                // booleanArrays stay aligned.
                                data.clear();
                                booleanArrays.clear();
                                for (ProvinceCollege item1 : provinceCollegeList){
                                    SparseBooleanArray booleanArray = new SparseBooleanArray();
                                    Map<String ,Object> dataItem = new HashMap<>();
                                    dataItem.put("main" , item1);
                                    // A null child list makes the group row fetch its cities on
                                    // the first tap.
                                    dataItem.put("child" , null);
                                    data.add(dataItem);
                                    booleanArrays.add(booleanArray);
                                }
                                adapter.notifyDataSetChanged();
                            }else {

                                showCustomToast("没有更多数据了");
                            }

                        } else {
                            // Without a body, the server's message is shown if present, and a
                            // generic toast otherwise.
                            if (json.has("message")){
                                showCustomToast(json.getString("message"));
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }

                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A response that does not parse only stops the progress indicator and logs
                    // the error; data is left unchanged.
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

    /*
       获取某个省的所有的城市
       * */
    private void getProvinceCityData(final int groupPosition ,final ProvinceCollege mainItem){
        // Fetches the cities of mainItem's province for the group at groupPosition. On a non-empty
        // result it replaces that group's map with one holding the same province plus the city
        // list, preselects cities that match the rule's saved place value, then refreshes and
        // expands the group. An empty result leaves child null, so the next tap on that group
        // fetches again.
        showProcess();
        String url = Config.GET_PROVINCE_CITY_RULE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("provinceCode" , mainItem.getProvinceCode());
        params.addQueryStringParameter("type" , item.getType() + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String responseStr = responseInfo.result.toString();
                    JSONObject json = new JSONObject(responseStr);
                    if (json.has("code") && json.optInt("code") == 200) {

                        // 取出所需数据集合
                        if (json.has("body")) {
                            JSONArray jsonArray = json.getJSONArray("body");

                            List<ProvinceCollege> provinceCollegeList = JSONBuilder.getBuilder()
                                    .jsonToObjects(jsonArray.toString(), ProvinceCollege.class);

                            if (null != provinceCollegeList && provinceCollegeList.size() > 0) {
                                Map<String ,Object> dataItem = new HashMap<>();
                                dataItem.put("main" , mainItem);
                                dataItem.put("child" , provinceCollegeList);
                                // set rather than add keeps the group at its position, so the
                                // booleanArrays indexes still match.
                                data.set(groupPosition , dataItem);

                                // 按已保存的地区值勾选对应城市
                                if (item != null && !TextUtils.isEmpty(item.getPlaceValue())){
                                    SparseBooleanArray booleanArray = booleanArrays.get(groupPosition);
                                    // placeValue is a comma-separated list of codes: "A,C" against
                                    // cities [A, B, C] marks child positions 0 and 2 as checked.
                                    String[] SECIds = item.getPlaceValue().split(",");
                                    if (SECIds != null && SECIds.length > 0){
                                        for (int i = 0 ; i < provinceCollegeList.size() ; i ++){
                                            for (String ID : SECIds){
                                                // The match is exact string equality on each split
                                                // piece, so a piece with surrounding spaces matches
                                                // nothing.
                                                if (provinceCollegeList.get(i).getProvinceCode().equals(ID)){
                                                    booleanArray.put(i , true);
                                                    booleanArrays.set(groupPosition , booleanArray);
                                                }
                                            }
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                                // The group is expanded only here, once the cities exist, because
                                // before the fetch it had no children to show.
                                specialList.expandGroup(groupPosition);
                            }else {

                                showCustomToast("没有更多数据了");
                            }

                        } else {
                            if (json.has("message")){
                                showCustomToast(json.getString("message"));
                            } else {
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

    /*代表由有省份和城市*/
    class PlaceAdapter extends BaseExpandableListAdapter{

        /**
         * Reads data and booleanArrays straight from the activity, so any change to those lists
         * must be followed by notifyDataSetChanged. Groups are the provinces from getData, and
         * children are a group's cities, which count as zero until loaded.
         */
        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose cities are not loaded reports zero children, so expanding it shows
            // nothing.
            List<ProvinceCollege> list = (List<ProvinceCollege> )data.get(groupPosition).get("child");
            if (list == null || list.size() <= 0){
                return 0;
            }else {
                return list.size();
            }
        }

        @Override
        public ProvinceCollege getGroup(int groupPosition) {
            ProvinceCollege data1 = (ProvinceCollege)data.get(groupPosition).get("main");
            return data1;
        }

        @Override
        public ProvinceCollege getChild(int groupPosition, int childPosition) {
            // Returns null when the group's cities are not loaded, and getChildView then skips
            // binding.
            ProvinceCollege dataItem = null;
            List<ProvinceCollege> list = (List<ProvinceCollege> )data.get(groupPosition).get("child");
            if (list != null && list.size() > 0){

                dataItem = list.get(childPosition);
            }
            return dataItem;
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
        public View getGroupView(final int groupPosition,  boolean isExpanded, View convertView, ViewGroup parent) {

            // Each row is inflated once and then reused; the holder stored in the tag avoids
            // repeated findViewById calls.
            if (convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.special_place_value_main_item , parent , false);
                MainHolder holder = new MainHolder(convertView);
                convertView.setTag(holder);
            }
            MainHolder holder = (MainHolder) convertView.getTag();
            final ProvinceCollege mainItem = getGroup(groupPosition);

            if (mainItem != null){

                // The arrow image follows the expansion state the list passes in.
                if (isExpanded){

                    holder.img.setImageResource(R.drawable.arrow_down);
                }else {

                    holder.img.setImageResource(R.drawable.arrow_right);
                }

                if (!TextUtils.isEmpty(mainItem.getProvinceName())){

                    holder.name.setText(mainItem.getProvinceName());
                }

                // A new listener is set on every bind so that a reused row acts on its current
                // groupPosition.
                holder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap toggles the group: an open group collapses. A closed group expands
                        // directly if its cities are loaded; otherwise they are fetched first and
                        // getProvinceCityData expands it.
                        if (specialList.isGroupExpanded(groupPosition)){
                            specialList.collapseGroup(groupPosition);
                        }else {
                            List<ProvinceCollege> list = (List<ProvinceCollege> )data.get(groupPosition).get("child");
                            if (list == null){

                                getProvinceCityData(groupPosition , mainItem);

                            }else {
                                PlaceAdapter.this.notifyDataSetChanged();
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

            if (convertView == null){

                convertView = getLayoutInflater().inflate(R.layout.special_value_nation_item ,parent ,false);
                ChildHolder holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            }

            final ChildHolder holder = (ChildHolder) convertView.getTag();
            // This local item shadows the activity's rule field; inside this method it is the
            // city.
            final ProvinceCollege item = getChild(groupPosition, childPosition);
            if (item != null){

                if (!TextUtils.isEmpty(item.getProvinceName())){

                    holder.name.setText(item.getProvinceName());
                }
                // The check state is reset on every bind because the view may be recycled from
                // another row.
                holder.checkBox.setChecked(isItemChecked(groupPosition, childPosition));
                // Checkbox taps change the state without a refresh. Checking ends the activity,
                // and on unchecking the box already shows the new state.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isItemChecked(groupPosition, childPosition)) {
                            setItemChecked(groupPosition, childPosition, false , item);
                        } else {
                            setItemChecked(groupPosition, childPosition, true , item);
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isItemChecked(groupPosition, childPosition)) {
                            setItemChecked(groupPosition, childPosition, false , item);
                        } else {
                            setItemChecked(groupPosition, childPosition, true , item);
                        }
                        // Row taps change the state without touching the checkbox, so the list is
                        // redrawn to show it.
                        PlaceAdapter.this.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /*获取所有被选中的项*/
        public List<ProvinceCollege> getSelectedItem() {

            // Collects checked cities group by group in list order. Groups whose cities were never
            // loaded add nothing, and the result is empty when nothing is checked.
            List<ProvinceCollege> items = new ArrayList<ProvinceCollege>();

            for (int groupPosition = 0; groupPosition < data.size(); groupPosition++) {
                List<ProvinceCollege> list = (List<ProvinceCollege> )data.get(groupPosition).get("child");

                if (list != null && list.size() > 0){

                    for (int childPosition = 0; childPosition < list.size(); childPosition++) {
                        if (isItemChecked(groupPosition, childPosition)) {
                            items.add(list.get(childPosition));
                        }
                    }
                }
            }
            return items;
        }
    }
    //更改item选项，选中时直接返回所选城市
    private void setItemChecked(int groupPosition, int childPosition, boolean isChecked , ProvinceCollege item) {
        // Records the new state for one city. When it is checked, the city and its province are
        // returned to the caller under result code 1103 and the activity closes, so this path
        // picks a single city; unchecking only updates the array.
        ProvinceCollege mainItem = (ProvinceCollege) data.get(groupPosition).get("main");
        SparseBooleanArray booleanArray = booleanArrays.get(groupPosition);
        booleanArray.put(childPosition, isChecked);
        booleanArrays.set(groupPosition, booleanArray);

        if(isChecked){

            Intent intent = new Intent();

            intent.putExtra("gname",mainItem.getProvinceName());
            intent.putExtra("gcode",mainItem.getProvinceCode());
            intent.putExtra("name",item.getProvinceName());
            intent.putExtra("key",item.getProvinceCode());
            setResult(1103, intent);
            finish();
        }
    }

    //判断选项是否已经被选中
    private boolean isItemChecked(int groupPosition, int childPosition) {
        // SparseBooleanArray.get returns false for any position never put, so untouched cities
        // read as unchecked. groupPosition must be within booleanArrays, which getData sizes to
        // match data.
        SparseBooleanArray booleanArray = booleanArrays.get(groupPosition);
        return booleanArray.get(childPosition);
    }
    /*代表省份的holder*/
    class MainHolder {

        /**
         * Caches the province row's root, name and arrow views; the root is kept so getGroupView
         * can attach the expand-or-fetch click listener to it.
         */
        View convertView;
        TextView name;
        ImageView img;

        public MainHolder(View itemView) {
            this.convertView = itemView;
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    //代表城市的holder
    class ChildHolder {
        /**
         * Caches the city row's root, name and checkbox; getChildView gives both the root and the
         * checkbox toggle listeners.
         */
        View itemView;
        TextView name;
        CheckBox checkBox;

        public ChildHolder(View itemView) {
            this.itemView = itemView;
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }
}
