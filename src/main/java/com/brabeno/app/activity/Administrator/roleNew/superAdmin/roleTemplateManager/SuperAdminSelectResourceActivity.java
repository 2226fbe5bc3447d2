/*
 * Lets a super administrator pick resources for a role: it loads a three-level resource tree for
 * the role given in the "RoleId" extra, shows top-level resources as always-open groups and
 * second-level resources as rows with up to three checkboxes for their third-level entries, and
 * returns the edited tree to the caller. onCreate starts the GET request first and then builds an
 * adapter with no data; the request's success callback hands the parsed list to the adapter
 * through setList and sets the initial select-all state. The checkboxes write straight into each
 * leaf's deploy flag, and the commit button returns that same list as the "Resources" result
 * extra.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ParentPermission;
import com.brabeno.app.model.Resource;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminSelectResourceActivity extends NormalActivity {
    /**
     * Tree filled by the success callback of getData; it is still null when findView creates the
     * adapter, so the adapter starts empty until setList is called.
     */
    private ArrayList<Resource> mResources;
    private MyAdapter adapter;
    /**
     * Role whose resources are fetched; when the extra is absent or empty the request is sent
     * without a roleId parameter.
     */
    private String roleId;
    private String TAG = SuperAdminSelectResourceActivity.class.getSimpleName();
    private TextView tvAll,tvCommit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_select_resource);
        initData();
        initView();
    }


    /**
     * Reads the role id before starting the request because getData sends it as a query parameter.
     */
    private void initData() {
        roleId = getIntent().getStringExtra("RoleId");

        getData();

    }

    private void initView() {
        findView();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select_all:
                // The button label doubles as the toggle state: while it shows the select-all
                // text, a press switches it to the cancel text and checks every leaf through
                // setSelectAll(0); otherwise the press unchecks every leaf through
                // setSelectAll(1).
                if (tvAll.getText().toString().equals("全选")) {
                    tvAll.setText("取消全选");
                    adapter.setSelectAll(0);
                }else {
                    tvAll.setText("全选");
                    adapter.setSelectAll(1);
                }
                break;

            case R.id.tv_commit:
                Intent intent = new Intent();
                // The result carries the adapter's own list, whose third-level deploy flags hold
                // the user's choices, so no separate selection set is built.
                intent.putExtra("Resources",adapter.getList());
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }

    private void findView() {
        tvAll = (TextView) findViewById(R.id.tv_select_all);
        tvAll.setOnClickListener(this);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
        listview = (ExpandableListView) findViewById(R.id.listview);
        listview.setGroupIndicator(null);
        // A mode of -1 makes rows mirror each leaf's own deploy flag; mResources is null at this
        // point, so every count method returns 0 until data arrives.
        adapter = new MyAdapter(mResources,-1);
        listview.setAdapter(adapter);
    }

    /**
     * Expands each group index from 0 to the list size minus one on the given view; a null or
     * empty list leaves the view untouched.
     */
    private static void expandListView(List<ParentPermission> list ,ExpandableListView listView){
        if (list != null && list.size() > 0) {
            for (int i = 0 ; i < list.size();i++){
                listView.expandGroup(i);
            }
        }
    }

    private ExpandableListView listview;

    /**
     * Adapter over the resource tree: groups are top-level resources, children are their
     * second-level resources, and each child's own children, the third level, are drawn as
     * checkboxes inside the child row rather than as separate list items.
     */
    class MyAdapter extends BaseExpandableListAdapter
    {
        private ArrayList<Resource> list;

        public MyAdapter(ArrayList<Resource> list,int selectAll) {
            this.list = list;
            this.selectAll = selectAll;
        }

        /**
         * Mode 0 sets every third-level deploy flag to true, mode 1 sets them all to false, and
         * any other value only stores the mode; the stored mode also lets getChildView force the
         * checkbox state. The set calls write back the same objects they read, so the list keeps
         * its size and order.
         */
        public void setSelectAll(int selectAll) {
            this.selectAll = selectAll;
            if (list != null && 1 <= list.size()) {
                for (int i = 0; i < list.size(); i++) {
                    Resource resource = list.get(i);
                    if (resource != null && resource.getChild() != null && resource.getChild().size() > 0) {
                        for (int j = 0; j < resource.getChild().size(); j++) {
                            Resource resource1 = resource.getChild().get(j);
                            if (resource1 != null && resource1.getChild() != null && resource1.getChild().size() > 0) {
                                for (int k = 0; k < resource1.getChild().size(); k++) {
                                    Resource resource2 = resource1.getChild().get(k);
                                    if (selectAll == 1) {
                                        resource2.setDeploy(false);
                                    }else if (selectAll == 0) {
                                        resource2.setDeploy(true);
                                    }
                                    resource1.getChild().set(k,resource2);
                                }
                            }

                            resource.getChild().set(j,resource1);
                        }
                    }

                    list.set(i,resource);
                }
            }

            notifyDataSetChanged();
        }

        public void setList(ArrayList<Resource> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public ArrayList<Resource> getList() {
            return list;
        }

        /**
         * Render mode for the checkboxes: -1 shows each leaf's deploy flag, 0 shows all checked, 1
         * shows all unchecked. judgeSelectAll drops it back to -1 as soon as any leaf is found
         * unchecked.
         */
        private int selectAll = -1;

        @Override
        public int getGroupCount()
        {
            int res = 0;

	        	if(list != null && 1 <= list.size())
		    		res = list.size();

            return res;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // A group with a null child list counts as having no children, so only its title row
            // is drawn.
            int res = 0;
	        	if(list != null && 1 <= list.size())
		    		if(list.get(groupPosition).getChild() == null)
		    			res = 0;
		    		else
		    			res = list.get(groupPosition).getChild().size();
            return res;
        }

        @Override
        public Resource getGroup(int groupPosition)
        {
        	Resource res = null;
	        	if(list != null && 1 <= list.size())
		    		res = list.get(groupPosition);
    			
            return res;
        }

        @Override
        public Resource getChild(int groupPosition, int childPosition)
        {
        	Resource res = null;
	        	if(list != null && 1 <= list.size())
		    		if(list.get(groupPosition) == null)
		    			res = null;
		    		else if(list.get(groupPosition).getChild() == null)
	    				res = null;
		    		else
	    			res = list.get(groupPosition).getChild().get(childPosition);
    			return res;
        }

        @Override
        public long getGroupId(int groupPosition)
        {
        	 // The id is the resource's id string parsed as a long, so an id of "42" yields 42; a
        	 // null group or an empty id yields 0. hasStableIds returning true tells the list to
        	 // rely on these values.
        	 long res = 0;
	        	if(list != null && 1 <= list.size())
		    		if(list.get(groupPosition) == null)
		    			res = 0;
		    		else if(TextUtils.isEmpty(list.get(groupPosition).getId()))
			    			res = 0;
		    		else 
	    			res = Long.valueOf(list.get(groupPosition).getId());
        		return res;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
        	long res = 0;
	        	if(list != null && 1 <= list.size())
		    		if(list.get(groupPosition) == null)
		    			res = 0;
		    		else if(list.get(groupPosition).getChild() == null)
	    				res = 0;
		    		else if(TextUtils.isEmpty(list.get(groupPosition).getChild().get(childPosition).getId()))
	    				res = 0;
		    		else
	    			res = Long.valueOf(list.get(groupPosition).getChild().get(childPosition).getId());
    			return res;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
        		convertView = LayoutInflater.from(SuperAdminSelectResourceActivity.this).inflate(R.layout.item_permission_parent_title, null);
        		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        		LinearLayout layPermission = (LinearLayout) convertView.findViewById(R.id.lay_permission);
        		layPermission.setVisibility(View.GONE);
        		if (list != null && list.size()>0){
        			tvName.setText(list.get(groupPosition).getName());
        		}
            ((ExpandableListView) parent).expandGroup(groupPosition);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent)
        {
            // A new row is inflated on each call instead of reusing convertView, so listeners and
            // visibility from an earlier row never carry over; all three boxes start hidden and
            // only those with a matching leaf are shown.
            convertView = LayoutInflater.from(SuperAdminSelectResourceActivity.this).inflate(R.layout.item_permission_child_title, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            final CheckBox cb1 = (CheckBox) convertView.findViewById(R.id.cb1);
            final CheckBox cb2 = (CheckBox) convertView.findViewById(R.id.cb2);
            final CheckBox cb3 = (CheckBox) convertView.findViewById(R.id.cb3);

            cb1.setVisibility(View.GONE);
            cb2.setVisibility(View.GONE);
            cb3.setVisibility(View.GONE);

            // The mapping runs in reverse: cb3 edits leaf 0, cb2 leaf 1 and cb1 leaf 2, matching
            // the binding loop below. Because listeners are attached before setChecked is called,
            // binding a box to a new state fires its listener, which writes that state into the
            // leaf and reruns judgeSelectAll.
            cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    list.get(groupPosition).getChild().get(childPosition).getChild().get(0).setDeploy(isChecked);
                    judgeSelectAll();
                }
            });

            cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    list.get(groupPosition).getChild().get(childPosition).getChild().get(1).setDeploy(isChecked);
                    judgeSelectAll();
                }
            });

            cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    list.get(groupPosition).getChild().get(childPosition).getChild().get(2).setDeploy(isChecked);
                    judgeSelectAll();
                }
            });



            // Only the first three leaves of a row get a checkbox; in a row with five leaves the
            // last two have no box here but are still changed by setSelectAll.
            if (list != null && list.size()>0){
                List<Resource> resources = list.get(groupPosition).getChild();

                Resource resource = resources.get(childPosition);
                tvName.setText(resources.get(childPosition).getName());
                if (resource != null && resource.getChild() != null && resource.getChild().size()>0){
                    for (int i = 0 ; i < resource.getChild().size();i++){
                        Resource resource1 = resource.getChild().get(i);
                        if (resource1 != null){
                            if (i == 0){
                                cb3.setVisibility(View.VISIBLE);
                                cb3.setText(resource1.getName());
                                // In mode 0, for example, cb3 is checked whatever leaf 0's flag
                                // says, and the listener then sets that flag to true, so flags and
                                // boxes agree once the row is drawn.
                                if (selectAll == -1){
                                    cb3.setChecked(resource1.isDeploy());
                                }else if (selectAll == 0){
                                    cb3.setChecked(true);
                                }else if (selectAll == 1){
                                    cb3.setChecked(false);
                                }

                            }else if (i == 1){
                                cb2.setVisibility(View.VISIBLE);
                                cb2.setText(resource1.getName());

                                if (selectAll == -1){
                                    cb2.setChecked(resource1.isDeploy());
                                }else if (selectAll == 0){
                                    cb2.setChecked(true);
                                }else if (selectAll == 1){
                                    cb2.setChecked(false);
                                }
                            }else if (i == 2){
                                cb1.setVisibility(View.VISIBLE);
                                cb1.setText(resource1.getName());
                                if (selectAll == -1){
                                    cb1.setChecked(resource1.isDeploy());
                                }else if (selectAll == 0){
                                    cb1.setChecked(true);
                                }else if (selectAll == 1){
                                    cb1.setChecked(false);
                                }
                            }
                        }
                    }

                }
            }
            return convertView;
        }

        /**
         * Scans every third-level leaf: the label shows the cancel text only when all are
         * deployed, and a single undeployed leaf switches it to the select-all text. A tree with
         * no leaves counts as fully selected.
         */
        private void judgeSelectAll() {
            boolean selectAllFlag = true;
            for (Resource resource :  list){
                if (resource != null && resource.getChild() != null && resource.getChild().size() > 0){
                    for (Resource resource1 : resource.getChild()){
                        if (resource1 != null && resource1.getChild() != null && resource1.getChild().size() > 0){
                            for (Resource resource2 : resource1.getChild()){
                                if (!resource2.isDeploy()){
                                    selectAllFlag = false;
                                    // Resetting the mode to -1 makes rows drawn later follow each
                                    // leaf's own flag instead of a forced state, so unchecking one
                                    // box does not get undone by the next redraw.
                                    selectAll = -1;
                                }
                            }

                        }

                    }

                }
            }

            if (selectAllFlag){
                tvAll.setText("取消全选");
            }else {
                tvAll.setText("全选");
            }

        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }
    	
    };

    /**
     * Fetches the resource tree with the session's token and user id; the progress indicator shown
     * here is stopped in both callbacks.
     */
    private void getData()
    {
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if (!TextUtils.isEmpty(roleId)){
            params.addQueryStringParameter("roleId",roleId);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_RESOURCE, params, new RequestCallBack<String>()
        {

            @Override
            public void onFailure(HttpException error, String message)
            {
                stopProcess();
                showCustomToast(message);
            }

            @Override
            public void onSuccess(ResponseInfo<String> result)
            {
                stopProcess();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result.result);
                    // Only code 200 counts as success; any other code is shown to the user joined
                    // with the response's message by a colon.
                    if(jsonObject.optInt("code") == 200)
                    {
                        if(jsonObject.has("body"))
                        {
                            JSONArray array = jsonObject.getJSONArray("body");
                            //填充数据
                            mResources = (ArrayList<Resource>) JSONBuilder.getBuilder().jsonToObjects(array.toString(), Resource.class);
	    	                adapter.setList(mResources);
                            // An empty list still reaches the adapter and continues to the scan
                            // below, which finds no leaves and so leaves the label on the cancel
                            // text; a null list stops here after the toast.
                            if (mResources == null || mResources.size() == 0){
                                showCustomToast("暂无功能点");
                                if (mResources == null) {
                                    return;
                                }
                            }
                            // 0 means every leaf arrived already deployed, and one undeployed leaf
                            // anywhere changes it to -1. For example, a tree whose leaves are
                            // true, true and false gives -1, so rows show each leaf's saved flag
                            // and the label reads select-all.
                            int selectAll = 0;

                            for (Resource resource1 : mResources){
                                if (resource1 != null && resource1.getChild() != null && resource1.getChild().size() >0){
                                    for (Resource resource2 : resource1.getChild()){
                                        if (resource2 != null && resource2.getChild() != null && resource2.getChild().size() > 0){
                                            for (Resource resource3 : resource2.getChild()){
                                                if (!resource3.isDeploy()) {
                                                    selectAll = -1;
                                                }
                                            }

                                        }
                                    }

                                }
                            }

                            // Passing 0 rewrites all leaf flags to true, which they already are;
                            // passing -1 changes no flags and only refreshes the list.
                            adapter.setSelectAll(selectAll);
                            if (selectAll == 0){
                                tvAll.setText("取消全选");
                            }else {
                                tvAll.setText("全选");
                            }


                        }else
                        {
                            showCustomToast("暂无功能点");
                        }
                    }
                    else{
                        showCustomToast(jsonObject.getInt("code") + " : " + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }finally
                {
                    // stopProcess runs again in finally so the indicator is dismissed even when
                    // parsing throws; the early return for a null list also passes through here.
                    stopProcess();
                }
            }
        });

    }
}
