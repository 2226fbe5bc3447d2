/*
 * Shows the repair projects that one officer accepts, for the college selected in AppConstants, in
 * an expandable list. Each group row shows a record's area, premises and category project count,
 * and its single child row shows the "category-project" name with a button that releases that
 * acceptance. Setup runs once, from the first onResume: the title bar, then the list and adapter,
 * then a GET request whose parsed body replaces the data list the adapter reads. Releasing sends a
 * DELETE with the record id and, on code 200, removes the matching entries from that same list and
 * refreshes the adapter.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairOfficerAcceptActivity extends NormalActivity implements OnClickListener {
    /**
     * Set in onCreate and cleared in the first onResume, so the setup there runs once per instance
     * and not every time the screen returns to the foreground.
     */
    private boolean isOnCreate;
    /**
     * Backing list for the adapter. Every adapter method reads this field when it is called, so
     * replacing the list, as getAllTeam does, is enough for the next notifyDataSetChanged to show
     * the new rows.
     */
    private List<PremisesProjectOfficer> data = new ArrayList<>();
    private MyAdapter adapter;
    ExpandableListView mainlistview = null;
    /**
     * Officer whose accepted projects are listed, read from the "item" extra. When it is present
     * it supplies officerUserId and teamId for the fetch. When the extra is absent it is null and
     * the request goes out without those two filters.
     */
    private TeamOfficer item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.area_set_layout);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate = false;
            // This must be read before getAllTeam builds its query, because the query takes its
            // filters from this field.
            item = (TeamOfficer) getIntent().getSerializableExtra("item");
            // Order matters: initViews creates the adapter that the callback in getAllTeam
            // notifies, so it has to run before the request is sent.
            initTitle();
            initViews();
            getAllTeam();
        }
    }

    private void initTitle() {
        ImageButton back = (ImageButton) this.findViewById(R.id.title_left_icon);
        final TextView title = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("受理项目列表");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16);
        back.setOnClickListener(this);
        TextView addtext = (TextView) this.findViewById(R.id.title_right_text);
        addtext.setText("快速配置");
        addtext.setTextColor(Color.WHITE);
        // The quick-configure text is registered for clicks but left hidden here, so its branch in
        // onClick fires only if the view is shown.
        addtext.setVisibility(View.GONE);
        addtext.setOnClickListener(this);

        // Shows the name of the college in AppConstants.indexCollegeId, the same id that both
        // requests send as collegeId.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView college_code_txt = (TextView) this.findViewById(R.id.college_code_txt);
        college_code_txt.setTextSize(8);
        college_code_txt.setTextColor(Color.WHITE);
        college_code_txt.setVisibility(View.VISIBLE);
        college_code_txt.setText(collegeName);
    }

    private void initViews() {
        this.findViewById(R.id.ll_title).setVisibility(View.GONE);
        mainlistview = (ExpandableListView) this
                .findViewById(R.id.listView1);

        // Starts from an empty list, so the adapter reports zero groups until the fetch returns.
        data = new ArrayList<>();
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        // Removes the default group indicator; group rows draw their own arrow in the user_count
        // image instead.
        mainlistview.setGroupIndicator(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_icon:// 返回
                finish();
                break;
            case R.id.title_left_text:// 返回
                finish();
                break;
            case R.id.title_right_text://快速配置
                // Opens the add screen with type 3 and request code 1301, which onActivityResult
                // matches to reload the list. The empty Bundle adds no extras.
                Intent intent = new Intent(context, SchoolRepairAreaSetAddActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                intent.putExtra("type",3);
                startActivityForResult(intent,1301);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list only when the add screen (request code 1301) comes back with result
        // code 1102; any other pair is ignored.
        if(requestCode == 1301 && resultCode == 1102){
            getAllTeam();
        }
    }

    /**
     * Adapter over the activity's data field. It has one group per record, and each group has one
     * child that shows the same record in a different layout.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public PremisesProjectOfficer getChild(int groupPosition, int childPosition) {
            // childPosition is ignored, so the child is the group's own record. A null entry gives
            // null on both branches.
            PremisesProjectOfficer item = data.get(groupPosition);
            if (item != null) {
                return item;
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The child id is its position, which is always 0 because each group has one child.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final PremisesProjectOfficer item = getChild(groupPosition, childPosition);
            ChildViewHolder holder;
            // A row is inflated only when no recycled view is given. The holder constructor stores
            // itself as the view's tag, and the next line reads it back for both new and recycled
            // rows.
            if (null == convertView) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sr_area_set_officer_accept_list_item, parent, false);
                holder = new ChildViewHolder(convertView);
            }
            holder = (ChildViewHolder) convertView.getTag();
            if(item!=null){
                // The label joins the category and project names with a dash; for example,
                // category "Water" and project "Tap" give "Water-Tap". If either part is null, no
                // text is set on this line.
                if(item.getProjectCategory() !=null && item.getProject() !=null ){
                    holder.accept_project_name.setText(item.getProjectCategory().getName() + "-" + item.getProject().getName() );
                }
                holder.jiechu_accept.setText("解除受理");
            }else{
                holder.accept_project_name.setText("");
                holder.accept_project_name.setText("");
            }
            // A new listener is attached on every bind, so a recycled row releases the record it
            // shows now. A null record yields a null id, which deleteById rejects with a toast.
            holder.jiechu_accept.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteById(getIds(item));
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has one child row: its own record (see getChild).
            if (data != null) {
                return 1;
            }
            return 0;
        }

        @Override
        public PremisesProjectOfficer getGroup(int groupPosition) {
            // Returns null for an empty list; otherwise it returns the record at this index.
            if (data != null && data.size() > 0) {
                return data.get(groupPosition);
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            // The group count is the list size. The field starts as a new list and is replaced
            // only by a non-null result, so it is not null here.
            return data.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sr_area_set_parent_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            PremisesProjectOfficer item = getGroup(groupPosition);
            holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // The number shown is one-based: position 0 shows "1". The addition runs before
                // the string concatenation, so the result is numeric.
                holder.num.setText(groupPosition + 1 + "");
                if (item.getArea() != null) {
                    holder.name.setText(item.getArea().getName() == null ? "" : item.getArea().getName());
                }
                if (item.getPremises() != null) {
                    holder.manager.setText(item.getPremises().getName() == null ? "" : item.getPremises().getName());
                }
                if (item.getProjectCategory() != null) {
                    // Shows the number of projects in the record's category; the cell is left
                    // untouched when the category is null.
                    holder.manager2.setText(item.getProjectCategory().getProjectCount() + "");
                }
            }
            // The arrow follows the expanded state that the list passes in: down when the group is
            // open, right when it is closed.
            if (isExpanded) {
                holder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count.setImageResource(R.drawable.arrow_right);
            }

            // The whole group row takes the click and toggles expansion by position. It then
            // refreshes the adapter so getGroupView redraws the arrow for the new state.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mainlistview.isGroupExpanded(groupPosition)) {
                        mainlistview.expandGroup(groupPosition);

                        notifyDataSetChanged();
                    } else {
                        mainlistview.collapseGroup(groupPosition);

                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Caches the child row's two text views and attaches itself to the row as its tag, so
         * getChildView looks them up once per inflated view.
         */
        class ChildViewHolder{
            TextView accept_project_name;
            TextView jiechu_accept;
            public ChildViewHolder(View view){
                accept_project_name = (TextView) view.findViewById(R.id.accept_project_name);
                jiechu_accept = (TextView) view.findViewById(R.id.jiechu_accept);
                view.setTag(this);
            }
        }

        /**
         * Caches the group row's number, name, premises and count texts and the arrow image, and
         * is stored as the view's tag for reuse.
         */
        class ViewHolder {
            TextView num,name,manager,manager2;
            ImageView user_count;
            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                name = (TextView) view.findViewById(R.id.name);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                manager = (TextView) view.findViewById(R.id.manager);
                manager2 = (TextView) view.findViewById(R.id.manager2);
                view.setTag(this);
            }
        }





    }

    /**
     * Gives the id that is sent as the "ids" parameter; a null record gives null.
     */
    private String getIds(PremisesProjectOfficer jiechu) {
        if (jiechu != null) {
            return jiechu.getId();
        }
        return null;
    }

    //删除项目
    private void deleteById(final String ids) {
        // A null or empty id shows a toast and sends no request.
        if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(ids)) {
            showCustomToast( "id不能为空");
            return;
        }
        // The progress shown here is stopped after the response code is handled, in the
        // JSONException catch, and in onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the user, token, college and record id, and is sent with HTTP DELETE
        // to the delete-project endpoint.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("ids", ids);
        String url = Config.DELETE_PROJECT_BY_TEAM;
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> data) {
                        try {
                            String result = data.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject object = new JSONObject(result);

                            // If the response has no "code" field, no toast is shown and the list
                            // stays as it is.
                            if (object.has("code")) {
                                if (object.optInt("code") == 200) {
                                    showCustomToast("删除成功");
                                    // The list is updated locally instead of fetched again. The
                                    // loop walks backward so removing index i does not shift
                                    // entries not yet visited, and every entry with a matching id
                                    // is removed. For example, ids [a, b, a] with "a" become [b].
                                    List<PremisesProjectOfficer> list = SchoolRepairOfficerAcceptActivity.this.data;
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        if (list.get(i) != null && ids.equals(list.get(i).getId())) {
                                            list.remove(i);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });
    }

    /**
     * Fetches the accepted projects for the current college and, when an officer was passed in,
     * filters them by that officer and team. On success it replaces the adapter's list.
     */
    private void getAllTeam() {
        showProcess();
        String url = Config.POST_GET_PROJECT_SET;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // With no officer, only userId and collegeId are sent. Unlike deleteById, this request
        // carries no tokenId.
        if(item != null){
            requestParams.addQueryStringParameter("officerUserId",item.getUserId());
            requestParams.addQueryStringParameter("teamId",item.getTeamId());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> data) {
                try {
                    String json = data.result.toString();
                    Logs.log("根据条件获取承修组**************************" + json);
                    JSONObject object = new JSONObject(json);

                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {

                            JSONArray jsonArray = object.getJSONArray("body");
                            // JSONBuilder returns a raw List of PremisesProjectOfficer built from
                            // the body array, which is assigned to data without a type check.
                            List result = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremisesProjectOfficer.class);
                            if (result != null) {
                                // The list is replaced only when parsing gives a non-null result.
                                // An empty result still replaces it, but then a toast is shown
                                // instead of calling notifyDataSetChanged.
                                SchoolRepairOfficerAcceptActivity.this.data = result;
                                if(result.size()>0){
                                    adapter.notifyDataSetChanged();
                                }else{
                                    showCustomToast( "没有更多数据了");
                                }
                            }
                        }else{
                            showCustomToast( "没有更多数据了");
                        }
                    } else if (object.has("code") && object.has("message")) {
                        showCustomToast( object.optInt("code") + " : " + object.optString("message"));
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
            public void onFailure(HttpException error, String msg) {
                // On a network failure the current list is kept; only the progress is stopped and
                // a failure toast is shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }
}
