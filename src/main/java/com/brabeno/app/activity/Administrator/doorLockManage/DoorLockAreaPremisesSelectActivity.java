/*
 * Lets the user pick several premises, grouped by area, and hands the picks back to the calling
 * screen. onCreate seeds selectList from the "select" extra and calls getAreas, which fills
 * mHashMap with one group per area. Tapping a group calls getPremises once, stores the premises
 * under "child" and expands the group; tapping a child toggles its membership in selectList.
 * MyAdapter reads mHashMap and selectList directly, so both must change on the UI thread before
 * notifyDataSetChanged. Submit returns selectList under "premises" with result code 1102, or shows
 * a toast when nothing is picked.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *    配合门禁管理选择多楼宇
 * </p>
 */
public class DoorLockAreaPremisesSelectActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.list_view)
    ExpandableListView mListView;
    MyAdapter mMyAdapter;
    /**
     * Maps each group position to a map holding the Area under "main" and, once fetched, its
     * List<Premises> under "child". The adapter counts groups by size() and looks them up by
     * position, so the keys must run from 0 without gaps.
     */
    HashMap<Integer, HashMap<String, Object>> mHashMap = new HashMap<>();

    public List<Premises> selectList = new ArrayList<>();
    /**
     * Returns null instead of an empty list, and submit treats that null as "nothing picked".
     */
    public List<Premises> getSelectList(){
        if(selectList.size() > 0){
            return selectList;
        }else{
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_lock_area_premises_select);
        // Views are bound first: the earlier picks' count goes into the subtitle.
        initViews();
        // The caller's earlier picks arrive as a serialized list; an absent or empty extra leaves
        // selectList empty.
        List<Premises> list =(List<Premises>)getIntent().getSerializableExtra("select");
        if(list!=null && list.size()>0){
            selectList.addAll(list);
            // With three earlier picks the subtitle reads "已选3楼宇"; the same format is rewritten on
            // every child tap.
            tvSubtitle.setText("已选" + selectList.size() + "楼宇");
        }
        getAreas();
    }

    private void initViews(){
        // Binding has to come before setAdapter, because mListView stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);
    }


    @OnClick({R.id.leftButton, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                this.finish();
                break;
            case R.id.submit_btn:
                if(getSelectList()!=null){
                    Intent mIntent = new Intent();
                    // The cast works because selectList is an ArrayList, which is Serializable.
                    mIntent.putExtra("premises",(Serializable) selectList);
                    setResult(1102,mIntent);
                    this.finish();
                }else{
                    showCustomToast("请选择楼宇");
                }

                break;
        }
    }

    /**
     * Fetches the areas for the current user and college. Each exit path of onSuccess and
     * onFailure calls stopProcess to close the progress shown at the start.
     */
    private void getAreas() {
        showProcess();
        String url = Config.GET_AREA_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonString = responseInfo.result.toString();
                    JSONObject json = new JSONObject(jsonString);
                    // Success needs a "code" equal to 200; otherwise code 500 with message "busy"
                    // shows as "500 : busy".
                    if(json.has("code") && json.optInt("code") == 200){// 请求成功
                        if(json.has("body")){
                            JSONArray areaArray = json.getJSONArray("body");
                            List<Area> areaList = JSONBuilder.getBuilder().jsonToObjects(areaArray.toString(), Area.class);
                            if (areaList != null){
                                // An empty area list only shows a toast, so any groups already in
                                // mHashMap stay on screen.
                                if (areaList.size() <= 0){
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // Clearing first drops old groups together with any premises
                                    // loaded under them, so keys restart at 0.
                                    mHashMap.clear();
                                    for (int i = 0; i < areaList.size(); i++){
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("main", areaList.get(i));
                                        mHashMap.put(i, hashMap);
                                    }

                                    mMyAdapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }else if(json.has("code") && json.has("message")){
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }else{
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


    /**
     * Loads the premises of one area into the group at position. An empty areaId is rejected
     * before any progress is shown or any request is sent.
     */
    private void getPremises(String areaId, int position){
        if (TextUtils.isEmpty(areaId)){
            showCustomToast("区域id为空");
            return;
        }

        showProcess();
        String url = Config.GET_PREMISE_LIST_NEW;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonString = responseInfo.result.toString();
                    JSONObject json = new JSONObject(jsonString);
                    if(json.has("code") && json.optInt("code") == 200){// 请求成功
                        if(json.has("body")){
                            // Unlike the area call, this body is an object, and the premises sit
                            // in its "premisesList" field.
                            JSONObject jsonObject = json.getJSONObject("body");
                            if (jsonObject.has("premisesList")) {
                                List<Premises> premisesList = JSONBuilder.getBuilder().jsonToObjects(
                                        jsonObject.getString("premisesList"), Premises.class);
                                if (premisesList != null) {
                                    // Nothing is stored for an empty list, so "child" stays unset
                                    // and the next tap on that group sends the request again.
                                    if (premisesList.size() <= 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        HashMap<String, Object> hashMap = mHashMap.get(position);
                                        hashMap.put("child", premisesList);
                                        mMyAdapter.notifyDataSetChanged();
                                        // Passing false makes openPositionListViewChild expand the
                                        // group rather than collapse it.
                                        openPositionListViewChild(false, position);
                                    }
                                }
                            }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }else if(json.has("code") && json.has("message")){
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }else{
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

    /**
     * Shows areas as groups and their premises as children, drawing both straight from mHashMap
     * and selectList.
     */
    class MyAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return mHashMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 until the group's premises are fetched, so an unloaded group has no rows
            // to expand.
            HashMap<String, Object> hashMap = mHashMap.get(groupPosition);
            List<Premises> stringList = (List<Premises>) hashMap.get("child");
            if (stringList != null && stringList.size() > 0){
                return stringList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Area getGroup(int groupPosition) {
            HashMap<String, Object> hashMap = mHashMap.get(groupPosition);
            Area title = (Area) hashMap.get("main");
            if (title != null){
                return title;
            } else {
                return null;
            }
        }

        @Override
        public Premises getChild(final int groupPosition, final int childPosition) {
            HashMap<String, Object> hashMap = mHashMap.get(groupPosition);
            List<Premises> stringList = (List<Premises>) hashMap.get("child");
            if (stringList != null && stringList.size() > 0){
                return stringList.get(childPosition);
            } else {
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids, and hasStableIds claims they stay fixed; a rebuild of
            // mHashMap reuses the same numbers for different areas.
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
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null){
                // Group and child rows share one layout; the grey background set on inflation
                // marks the row as a group header.
                convertView  = getLayoutInflater().inflate(R.layout.door_lock_area_premises_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
                convertView.setBackgroundColor(0xffe5e5e5);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            final Area area = getGroup(groupPosition);
            if (area != null) {
                // An empty name is written as "" so a recycled row does not keep another area's
                // name.
                if(!TextUtils.isEmpty(area.getName())){
                    holder.mItemName.setText(area.getName());
                } else {
                    holder.mItemName.setText("");
                }

            }

            // Load the area's premises on first click, afterwards just expand/collapse
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> hashMap = mHashMap.get(groupPosition);
                    List<Premises> stringList = (List<Premises>) hashMap.get("child");
                    if (stringList != null && stringList.size() > 0) {
                        // Uses the isExpanded captured at bind time, so tapping an open group
                        // collapses it and tapping a closed one expands it.
                        openPositionListViewChild(isExpanded, groupPosition);
                    } else {
                        getPremises(area.getId(), groupPosition);
                    }
                }
            });

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.door_lock_area_premises_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // Only child rows show the checkbox; group rows keep the layout's own visibility for
            // it.
            holder.mItemCheckBox.setVisibility(View.VISIBLE);
            final Premises premises = getChild(groupPosition, childPosition);
            if(premises!=null){
                // The number is 1-based: childPosition 0 shows "1".
                holder.mItemNo.setText(String.valueOf((childPosition + 1)));
                if(!TextUtils.isEmpty(premises.getName())){
                    holder.mItemName.setText(premises.getName());
                }
            }
            // contains relies on Premises.equals, so picks passed in through "select" appear
            // checked only when they equal the freshly parsed objects.
            if(selectList.contains(premises)){
                holder.mItemCheckBox.setChecked(true);
            }else{
                holder.mItemCheckBox.setChecked(false);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is toggled first and its new state decides the action. Because it
                    // was drawn from selectList.contains, an add happens only when the premises is
                    // not already in the list, which avoids duplicates.
                    holder.mItemCheckBox.toggle();
                    if(holder.mItemCheckBox.isChecked()){
                        addSelect(premises);
                    }else{
                        removeSelect(premises);
                    }
                    tvSubtitle.setText("已选"+selectList.size()+"楼宇");

                }
            });

            return convertView;
        }

        /**
         * Removes the first entry equal to premises and prints any exception instead of passing it
         * on.
         */
        private void removeSelect(Premises premises) {

            try{
                selectList.remove(premises);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        private void addSelect(Premises premises) {
            selectList.add(premises);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds one row's views, bound by ButterKnife and kept as the row's tag so recycled rows
         * skip the lookups.
         */
        class ViewHolder{
            @Bind(R.id.item_no)
            TextView mItemNo;
            @Bind(R.id.item_name)
            TextView mItemName;
            @Bind(R.id.item_cb)
            CheckBox mItemCheckBox;
            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Collapses group i when isExpanded is true and expands it otherwise. An index at or past the
     * group count is ignored, so i = 5 with three groups does nothing.
     */
    private void openPositionListViewChild(boolean isExpanded,int i){
        if (isExpanded) {
            if (i < mMyAdapter.getGroupCount()){
                mListView.collapseGroup(i);
            }
        } else {
            if (i < mMyAdapter.getGroupCount()){
                mListView.expandGroup(i);
            }
        }
    }

    /**
     * Expands every group, from first to last.
     */
    private void openListViewChild(){
        for (int i = 0; i < mMyAdapter.getGroupCount(); i++){
            mListView.expandGroup(i);
        }
    }

}
