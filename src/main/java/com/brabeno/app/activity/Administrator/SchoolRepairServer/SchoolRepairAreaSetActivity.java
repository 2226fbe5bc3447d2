/*
 * Shows the repair areas of the currently selected college as an expandable list, where each
 * area's premises are fetched from the server only when its group is first opened. The first
 * onResume builds the title bar and adapter and requests the area list; the reply rebuilds `data`,
 * one map per area, which the adapter reads on every call. Tapping a closed group whose premises
 * are not loaded calls getAllTeam2, which swaps that group's map in place and expands it; tapping
 * a premises row opens a detail screen. The title's right text opens an add screen for a result,
 * and a matching result triggers a fresh area request.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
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

public class SchoolRepairAreaSetActivity extends NormalActivity implements OnClickListener {
	
	private ImageButton right_button;
	/**
	 * Set in onCreate and cleared by the first onResume, so title setup, adapter creation and the
	 * first request run once per activity instance, not on every return to the foreground.
	 */
	private boolean isOnCreate;
	/**
	 * Team passed by the launching screen under the extra "item", read once in the first onResume.
	 */
	private Team item;
	private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
	private MyAdapter adapter;
	/**
	 * Adapter rows: each map holds the Area under "org" and its List<Premises> under "member";
	 * "member" stays null until a premises request returns at least one entry.
	 */
	private List<Map<String,Object>> data;
	ExpandableListView mainlistview=null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.area_set_layout);
  }
  
  @Override
    protected void onResume() {
        super.onResume();
        // Views and the adapter are created here rather than in onCreate, so the guard keeps a
        // second resume from replacing the adapter and discarding loaded premises.
        if (isOnCreate) {
            isOnCreate = false;
            item = (Team) getIntent()
                    .getSerializableExtra("item");
            initTitle();
            initViews();
            // Must follow initViews, because the response handler calls
            // adapter.notifyDataSetChanged and would fail on a null adapter.
            getAllTeam();
        }
  }
  
  private void initTitle(){
      ImageButton leftBtn=(ImageButton) findViewById(R.id.back_btn);
      TextView title=(TextView) findViewById(R.id.titleTxt);
      leftBtn.setVisibility(View.VISIBLE);
      title.setVisibility(View.VISIBLE);
        title.setText("维修受理");
      title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16);
     
      leftBtn.setOnClickListener(this);
      TextView right_text = (TextView) findViewById(R.id.title_right_text);
        right_text.setText("快速配置");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        
        right_text.setOnClickListener(this);
        
        
        TextView projectTxt = (TextView)this.findViewById(R.id.collegeCommunity_tv);
        // Uses the global AppConstants.indexCollegeId, the same id sent as collegeId by both
        // requests below.
        projectTxt.setText(SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
        projectTxt.setTextSize(8);
        projectTxt.setTextColor(Color.WHITE);
        projectTxt.setVisibility(View.VISIBLE);
  }
  
  private void initViews(){
      mainlistview=(ExpandableListView) findViewById(R.id.listView1);
      
      // Starts empty so getGroupCount returns 0 until the first area response arrives.
      data=new ArrayList<Map<String,Object>>();
    adapter = new MyAdapter();
    mainlistview.setAdapter(adapter);
    mainlistview.setGroupIndicator(null);//去掉默认带的箭头
}
  
  @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.title_left_text:
                this.finish();
                
                break;
            case R.id.title_right_text:
                Intent intent = new Intent(context,
                        SchoolRepairAreaSetAddActivity.class);
                Bundle b = new Bundle();
                
                intent.putExtras(b);
                
                // Request code 1301 is the one onActivityResult checks before refetching the
                // areas.
                intent.putExtra("type", 3);
                startActivityForResult(intent, 1301);
                break;
        }
    }
  
  /**
   * onActivityResult 这里刷新成员列表
   */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // The list is refetched when the add screen (request code 1301) comes back with result
        // code 1102.
        if (requestCode == 1301 && resultCode == 1102) {
            getAllTeam();
        }
    }
    
    /**
     * Sends a GET to Config.GET_AREA with userId and collegeId. On code 200 with a body it parses
     * the array into Area objects and replaces `data` with fresh maps, so premises loaded earlier
     * are dropped and reload on the next expand.
     */
    private void getAllTeam() {
        showProcess();
        String url = Config.GET_AREA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> results) {
                        try {
                            String json = results.result.toString();
                            Logs.log("根据条件获取承修组**************************" + json);
                            JSONObject jObj = new JSONObject(json);
                            // A missing or non-200 code falls through to the else branch, which
                            // shows "code : message" when both fields are present and a generic
                            // toast otherwise.
                            if (jObj.has("code")
                                    && jObj.optInt("code") == 200) {

                                if (jObj.has("body")) {
                                    // 成功
                                    JSONArray lstArrayJSONArray = jObj
                                            .getJSONArray("body");
                                    
                                    List<Area> lst = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    lstArrayJSONArray.toString(),
                                                    Area.class);
                                    if (lst != null) {
                                        // An empty array only shows a toast and leaves the current
                                        // `data` untouched, so the rows from the previous load
                                        // stay visible.
                                        if (lst.size() <= 0) {
                                            // 没有更多
                                            showCustomToast("没有更多数据了");
                                        }
                                        else {

                                            // A new list is assigned instead of clearing the old
                                            // one; the adapter reads the `data` field on each
                                            // call, so notifyDataSetChanged is enough to pick it
                                            // up.
                                            data=new ArrayList<Map<String,Object>>();
                                            for(int i=0;i<lst.size();i++){
                                                Map<String, Object> map=new HashMap<String, Object>();
                                                map.put("org",lst.get(i));
                                                // The explicit null marks the area's premises as not
                                                // yet loaded; getGroupView tests for it to decide
                                                // whether to fetch.
                                                map.put("member", null);
                                                data.add(map);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                else {
                                    // 没有更多
                                    showCustomToast("没有更多数据了");
                                }
                            }
                            else {
                                if (jObj.has("code") && jObj.has("message")) {
                                    showCustomToast(jObj.optInt("code")
                                            + " : " + jObj.optString("message"));
                                }
                                else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            // Every path that gets through parsing ends here, toasts included, and
                            // the JSONException branch also calls stopProcess, so a bad JSON reply
                            // does not leave the progress indicator showing.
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
     * Fetches the premises of one area from Config.GET_HORSER, adding areaId to the userId and
     * collegeId parameters. `position` is the group index whose map is replaced, and `area` is
     * reused as that new map's "org" entry.
     */
    private void getAllTeam2(final int position,String areaId,final Area area) {
        String url = Config.GET_HORSER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> results) {
                        try {
                            String json = results.result.toString();
                            Logs.log("根据条件获取承修组**************************" + json);
                            JSONObject jObj = new JSONObject(json);
                            if (jObj.has("code")
                                    && jObj.optInt("code") == 200) {

                                if (jObj.has("body")) {
                                    // 成功
                                    JSONArray lstArrayJSONArray = jObj
                                            .getJSONArray("body");
                                    
                                    List<Premises> lst = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    lstArrayJSONArray.toString(),
                                                    Premises.class);
                                    // Only a non-empty list is stored; on an empty list the
                                    // group's "member" stays null, so the next tap on that group
                                    // sends the request again.
                                    if (lst != null && lst.size() > 0) {
                                        Map<String, Object> map=new HashMap<String, Object>();
                                        map.put("org",area);
                                        map.put("member", lst);
                                        // Remove-then-add at the same index swaps in the new map
                                        // without changing group order; for example, tapping the
                                        // third group (position 2) when 4 premises come back
                                        // replaces data[2], and getChildrenCount(2) then returns
                                        // 4.
                                        data.remove(position);
                                        data.add(position, map);
                                    }
                                    else {
                                        // 没有更多
                                        showCustomToast("没有更多数据了");
                                    }

                                    Logs.log("i="+position);
                                    // Notifying before expandGroup lets the list read the new
                                    // child count before it opens the group; the expand also runs
                                    // when no premises came back, so the group opens with no
                                    // children.
                                    adapter.notifyDataSetChanged();
                                    mainlistview.expandGroup(position);
                                }
                                else {
                                    // 没有更多
                                    showCustomToast("没有更多数据了");
                                }
                            }
                            else {
                                if (jObj.has("code") && jObj.has("message")) {
                                    showCustomToast(jObj.optInt("code")
                                            + " : " + jObj.optString("message"));
                                }
                                else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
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
     * 
    * MyAdapter:
    * @Description: 扩展的listview 只有一层栏目可展开、收起，跳转
    */
    class MyAdapter extends BaseExpandableListAdapter {
        
        /**
         * Caches the row's five views and stores itself as the row's tag, so building a holder is
         * what later makes getTag return it. Group and child rows share the
         * sr_area_set_parent_list_item layout, so one holder class serves both.
         */
        class ViewHolder {
            TextView num;
            
            TextView name;
            TextView manager;
            TextView manager2;
            ImageView user_count;
            
            public ViewHolder(View v) {
                this.num = (TextView) v.findViewById(R.id.num);
                this.name = (TextView) v.findViewById(R.id.name);
                this.user_count = (ImageView) v.findViewById(R.id.user_count);
                this.manager = (TextView)v.findViewById(R.id.manager);
                this.manager2 = (TextView)v.findViewById(R.id.manager2);
                v.setTag(this);
            }
        }
        
        @Override
        public Premises getChild(int groupPosition, int childPosition) {
            // "member" holds either a List<Premises> or null, so the unchecked cast never meets
            // another type.
            List<Premises> list = (List<Premises>) data.get(groupPosition).get("member");
            // An index outside the list, or a group not yet loaded, returns null; getChildView
            // then blanks every field.
            if(list!=null && list.size()>childPosition){
                return list.get(childPosition);
            }
            return null;
        }
        
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are the child's index within its group.
            return childPosition;
        }
        
        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
            // Declared final because the click listener below captures it.
            final Premises item = getChild(groupPosition, childPosition);
            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) SchoolRepairAreaSetActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.sr_area_set_parent_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
            }
            // The tag is read for new and recycled rows alike; a new row's tag was set in the
            // ViewHolder constructor.
            viewHolder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // Only group rows are numbered; on a child row manager shows the project count and
                // manager2 the officer count.
                viewHolder.num.setText("");
                viewHolder.name.setText(item.getName()==null?"":item.getName());
                viewHolder.manager.setText(""+item.getProjectCount());
                viewHolder.manager2.setText(""+item.getOfficerCount());
            } else {
                viewHolder.num.setText("");
                viewHolder.name.setText("");
                viewHolder.manager.setText("");
                viewHolder.manager2.setText("");
            }
            
            // A new listener is attached on every bind so a recycled row opens the premises it now
            // shows, sending its name, area id and premises id as extras.
            convertView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SchoolRepairAreaSetActivity.this, SchoolRepairAreaSetDetailActivity.class)
                        .putExtra("pName", item.getName())
                        .putExtra("areaId", item.getAreaId())
                        .putExtra("premiseId", item.getId()));
                }
            });
            return convertView;
        }
        
        @Override
        public int getChildrenCount(int groupPosition) {
            // Reports 0 children until the group's premises have been loaded.
            List<Premises> ps=(List<Premises>) data.get(groupPosition).get("member");
            if(ps!=null){
                return ps.size();
            }else{
                return 0;
            } 
        }
        
        @Override
        public Area getGroup(int groupPosition) {
            return (Area) data.get(groupPosition).get("org");
        }
        
        @Override
        public int getGroupCount() {
            return data.size();
        }
        
        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are the group's position in `data`.
            return groupPosition;
        }
        
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            final Area group = getGroup(groupPosition);
            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) SchoolRepairAreaSetActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.sr_area_set_parent_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            if (group != null) {
                // Numbers are 1-based: the group at position 0 shows "1".
                viewHolder.num.setText(""+(groupPosition+1));
                viewHolder.name.setText(group.getName()==null?"":group.getName());
                // Group rows leave the manager field blank.
                viewHolder.manager.setText("");
            }
            
            // The arrow reflects the expansion state the list passes in: down when expanded, right
            // when collapsed.
            if (isExpanded) {
                viewHolder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                viewHolder.user_count.setImageResource(R.drawable.arrow_right);
            }
            
            // The row's own click listener does the toggling, so each tap either collapses an open
            // group or loads or expands a closed one.
            convertView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (mainlistview.isGroupExpanded(groupPosition)) {
                        mainlistview.collapseGroup(groupPosition);
                    }
                    else {
                        Map<String,Object> map=data.get(groupPosition);
                        Area area=(Area) map.get("org");
                        List<Premises> ts = (List<Premises>) map.get("member");
                        // Null means no successful premises load yet, so the request is sent and
                        // its handler expands the group; otherwise the cached list is shown and
                        // the group expands at once.
                        if(ts==null){
                            getAllTeam2(groupPosition,area.getId(),area);
                        }else{
                            adapter.notifyDataSetChanged();
                            mainlistview.expandGroup(groupPosition);
                        }
                    }
                }
            });
            return convertView;
        }
        
        @Override
        public boolean hasStableIds() {
            // Reports stable ids while group and child ids are their positions.
            return true;
        }
        
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Lets premises rows be selected so they receive taps.
            return true;
        }
        
    }
}
