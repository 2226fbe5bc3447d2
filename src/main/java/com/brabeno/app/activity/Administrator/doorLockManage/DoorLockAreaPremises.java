/*
 * Lets the user pick one building, grouped under the areas of the current college, and hands it
 * back to the caller. On create it binds views, attaches the adapter and requests the area list;
 * each area becomes a group entry in mHashMap keyed by its index. Tapping a group that has no
 * buildings yet fetches that area's buildings, stores them under the group's "child" key and
 * expands the group; tapping one that already has buildings collapses or expands it. Tapping a
 * building closes the screen with result code 1102 and that building under the "premises" extra.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择区域建筑(单选)
 */
public class DoorLockAreaPremises extends NormalActivity{

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @Bind(R.id.list_view)
    ExpandableListView mListView;

    /**
     * Created in initViews; both network callbacks call notifyDataSetChanged on it.
     */
    MyAdapter mMyAdapter;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;

    /**
     * <String,Object>
     *  key  value
     *  main 区域
     *  child 对应区域的建筑
     */
    HashMap<Integer, HashMap<String, Object>> mHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_area_premises_layout);
        ButterKnife.bind(this);

        // initViews must run before getAreas, since the response handler notifies mMyAdapter and
        // would otherwise hit a null adapter.
        initViews();
        getAreas();
    }

    private void initViews(){
        // The activity itself is the listener; onClick below closes the screen for the back
        // button.
        mLeftButton.setOnClickListener(this);

        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);
    }


    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the back button is handled here.
        super.onClick(v);
        if(v == mLeftButton){
            finish();
        }
    }

    /**
     * 获取学校 区号信息
     */
    private void getAreas() {

        // Each callback path below stops the progress indicator again: the success branches, a
        // JSON error, and a transport failure.
        showProcess();

        String url = Config.GET_AREA_LIST;

        RequestParams params = HttpTools.getRequestParams();
        // TOKENINFO must already be set; the user and college ids scope the area list to the
        // current college.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {

                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject rootJson = new JSONObject(result);
                    // Only code 200 counts as success; a reply carrying code and message shows
                    // both, as in "403 : <message>"; anything else gets a generic retry toast.
                    if (rootJson.has("code") && rootJson.optInt("code") == 200) {
                        if (rootJson.has("body")) {
                            // Here body is a JSON array of areas, unlike the building reply, where
                            // body is an object.
                            JSONArray space = rootJson.getJSONArray("body");
                            List<Area> areas = JSONBuilder.getBuilder().jsonToObjects(
                                    space.toString(), Area.class);
                            // A null list is ignored without a toast; an empty one shows the
                            // no-more-data toast and leaves the existing groups in place.
                            if (areas != null) {
                                if (areas.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {

                                    // Groups are replaced wholesale, and each area i becomes the
                                    // entry at key i holding only "main". Buildings fetched
                                    // earlier are dropped, and keys stay contiguous so getGroup(i)
                                    // can read key i directly; three areas give keys 0, 1 and 2,
                                    // and getGroupCount returns 3.
                                    mHashMap.clear();
                                    for (int i = 0; i < areas.size(); i++) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("main", areas.get(i));
                                        mHashMap.put(i, map);
                                    }

                                    mMyAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (rootJson.has("code") && rootJson.has("message")) {
                        showCustomToast(rootJson.optInt("code") + " : " +
                                rootJson.optString("message"));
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

    /**
     * 根据区域id 获取 当前区域的建筑
     *
     * @param areaId
     */
    private void getPremises(String areaId, final int expandPosition) {

        // An empty area id returns before any request, so the tapped group stays closed.
        if (TextUtils.isEmpty(areaId)) {
            showCustomToast("区域id为空");
            return;
        }

        showProcess();
        String url = Config.GET_PREMISE_LIST_NEW;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // areaId narrows the building list to the tapped area.
        params.addQueryStringParameter("areaId", areaId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {

                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject rootJson = new JSONObject(result);
                    if (rootJson.has("code") && rootJson.optInt("code") == 200) {
                        if (rootJson.has("body")) {
                            // The list sits inside body.premisesList; it is read as a string and
                            // parsed into Premises objects.
                            JSONObject body = rootJson.getJSONObject("body");

                            if (body.has("premisesList")) {
                                String premisesList = body.getString("premisesList");
                                List<Premises> premiseList = JSONBuilder.getBuilder().jsonToObjects(
                                        premisesList, Premises.class);

                                if (premiseList != null) {
                                    if (premiseList.size() <= 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // Storing the list under "child" makes later taps on this
                                        // group toggle it instead of fetching again. Notifying
                                        // first lets the adapter report the new child count before
                                        // the group is expanded.
                                        mHashMap.get(expandPosition).put("child", premiseList);

                                        mMyAdapter.notifyDataSetChanged();

                                        openPositionListViewChild(false, expandPosition);
                                    }

                                }
                            }

                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (rootJson.has("code") && rootJson.has("message")) {
                        showCustomToast(rootJson.optInt("code") + " : " +
                                rootJson.optString("message"));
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

    /**
     * collapse 为 true 时收起指定分组，否则展开
     */
    private void openPositionListViewChild(boolean collapse, int groupPosition) {
        // Both branches check the index against the group count, so a position past the end is
        // ignored instead of passed to the list view.
        if (collapse) {
            if (groupPosition < mMyAdapter.getGroupCount())
                mListView.collapseGroup(groupPosition);
        } else {
            if (groupPosition < mMyAdapter.getGroupCount())
                mListView.expandGroup(groupPosition);
        }
    }

    /**
     * 展开所有孩子列表
     */
    private void openListViewChild() {
        // Expands each group in index order.
        for (int i = 0; i < mMyAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }
    /**
     * Reads mHashMap on every call: group i is the "main" Area at key i, and its children are the
     * optional "child" list of Premises at that key.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mHashMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Before a group's buildings are fetched there is no "child" entry, so the count is 0
            // and the group shows no rows.
            List list = (List) mHashMap.get(groupPosition).get("child");
            if(list!=null && list.size()>0)
            return list.size();

            return 0;
        }

        @Override
        public Area getGroup(int groupPosition) {
            // Returns the stored Area, or null when the entry holds none.
            Area area = (Area) mHashMap.get(groupPosition).get("main");
            if(area!=null)
            return area;

            return null;
        }

        @Override
        public Premises getChild(int groupPosition, int childPosition) {
            Premises premises = null;
            // Null until the group's buildings are fetched; otherwise childPosition must lie
            // within the list, which getChildrenCount bounds for the positions the list view asks
            // for.
            List list = (List) mHashMap.get(groupPosition).get("child");
            if(list!=null && list.size()>0)
                premises = (Premises)list.get(childPosition);

            return premises;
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
        public View getGroupView(final int groupPosition,final boolean isExpanded, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.door_lock_area_premises_list_item, parent, false);
                convertView.setTag(viewHolder = new ViewHolder(convertView));
                // Set only when the row is inflated, so the grey background stays with this view
                // whenever it is reused for another group.
                convertView.setBackgroundColor(0xffe5e5e5);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            final Area area = getGroup(groupPosition);

            // Group rows fill only the name, using an empty string for a nameless area so a reused
            // row does not keep an earlier name.
            if(area!=null){
                if(!TextUtils.isEmpty(area.getName())){
                    viewHolder.mItemName.setText(area.getName());
                }else{
                    viewHolder.mItemName.setText("");
                }
            }

            // The row handles its own click, so expansion follows this listener. A group that
            // already has buildings is toggled using the isExpanded value from when this row was
            // last bound: true collapses it, false expands it. A group without buildings starts a
            // fetch that expands it on success.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    List list = (List) mHashMap.get(groupPosition).get("child");
                    if(list!=null && list.size()>0){
                        openPositionListViewChild(isExpanded, groupPosition);
                    }else{
                        getPremises(area.getId(), groupPosition);
                    }

                }
            });

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.door_lock_area_premises_list_item, parent, false);
                convertView.setTag(viewHolder = new ViewHolder(convertView));
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            final Premises premises = getChild(groupPosition,childPosition);
            if (premises != null) {
                // Rows are numbered from 1, so childPosition 0 shows "1".
                viewHolder.mItemNo.setText(String.valueOf(childPosition +1));
                if(!TextUtils.isEmpty(premises.getName())){
                    viewHolder.mItemName.setText(premises.getName());
                }else{
                    viewHolder.mItemName.setText("");
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    // Premises must be Serializable or Parcelable for this putExtra call to
                    // compile.
                    intent.putExtra("premises",premises);

                    // The caller reads result code 1102 together with the "premises" extra; the
                    // screen closes right after.
                    setResult(1102,intent);
                    finish();

                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Returning true lets child rows be selected.
            return true;
        }

        class ViewHolder {
            @Bind(R.id.item_no)
            TextView mItemNo;
            @Bind(R.id.item_name)
            TextView mItemName;

            /**
             * Fills mItemNo and mItemName from the given row view through the matching view
             * binder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
