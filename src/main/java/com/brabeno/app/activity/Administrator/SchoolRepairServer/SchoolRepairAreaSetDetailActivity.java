/*
 * Shows the repair-assignment records for one area or premises in an expandable list grouped by
 * project category, and lets the user add, edit or delete them. On the first onResume after
 * onCreate it reads the intent extras, builds the title bar and list, and fetches the records. The
 * full server list is kept in data1, and data2 keeps the first record of each category as the
 * group headers. The adapter rebuilds a group's children from data1 on every call. Add, edit and
 * delete all end in getAllTeam reloading the list, either through the 1101/1102 result or after a
 * successful DELETE.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PremisesProjectOfficer;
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

public class SchoolRepairAreaSetDetailActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Created in initViews and filled only through the adapter; data changes reach it through
     * notifyDataSetChanged.
     */
    ExpandableListView mainlistview = null;

    /**
     * Flat list parsed from the latest server response and replaced wholesale on each code-200
     * response that has a body; getChilds filters it to produce every group's children.
     */
    private List<PremisesProjectOfficer> data1;
    /**
     * Group list: one record per distinct category id, in server order, with the first record seen
     * for each id. Records without a category id never match, so each becomes its own group with
     * zero children.
     */
    private List<PremisesProjectOfficer> data2;
    private MyAdapter adapter;

    private String areaId;
    private String premiseId;
    private String pName;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first fetch run once per
     * creation and not each time the screen returns to the foreground.
     */
    private boolean isOnCreate;

    private ImageButton right_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.area_set_detail_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            areaId = getIntent().getStringExtra("areaId");
            premiseId = getIntent().getStringExtra("premiseId");
            pName = getIntent().getStringExtra("pName");
            initTitle();
            initViews();
            // Passing -1 for both positions means no child is selected after this load.
            getAllTeam(areaId,-1,-1);
        }
    }

    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.return_btn);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        back.setVisibility(View.VISIBLE);

        title.setVisibility(View.VISIBLE);
        title.setText("项目受理配置");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);

        back.setOnClickListener(this);
        TextView lTitle = (TextView) findViewById(R.id.title_left_text);
        lTitle.setTextSize(13);
        lTitle.setTextColor(Color.WHITE);
        findViewById(R.id.title_left_text).setVisibility(View.VISIBLE);
        setTextMsg(R.id.title_left_text, pName);

        TextView commit = (TextView) findViewById(R.id.title_right_text);
        commit.setText("提交");
        commit.setTextColor(Color.WHITE);
        commit.setVisibility(View.GONE);
        commit.setOnClickListener(this);

        // The add button opens SchoolRepairAreaSetAddActivity in create mode; see onClick.
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);
    }

    private void initViews() {
        mainlistview = (ExpandableListView) findViewById(R.id.listView1);
        data1 = new ArrayList<PremisesProjectOfficer>();
        data2 = new ArrayList<PremisesProjectOfficer>();

        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setGroupIndicator(null);
        openListViewChild();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.right_button:
                // The add screen gets areaId, premiseId and type 1. It uses request code 1101, the
                // same code as the edit flow, so onActivityResult handles both the same way.
                startActivityForResult(new Intent(this,SchoolRepairAreaSetAddActivity.class)
                        .putExtra("areaId",areaId)
                        .putExtra("type",1)
                        .putExtra("premiseId",premiseId),1101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the child screen returns result code 1102; backing out with
        // any other result leaves the list unchanged.
        if (requestCode == 1101&&resultCode==1102){
            getAllTeam(areaId,-1,-1);
        }
    }

    /**
     * Expands every group so all children show without tapping. The group count comes from data2,
     * so this must run after data2 is refilled and the adapter is notified.
     */
    private void openListViewChild() {
        for (int i = 0; i < data2.size(); i++) {
            mainlistview.expandGroup(i);
        }
    }

    /**
     * 根据条件获取承修组
     */
    private void getAllTeam(String areaId,final int gId, final int cId){
        // An empty areaId stops the request before any progress indicator shows, even when
        // premiseId is set.
        if (TextUtils.isEmpty(areaId)){
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String url = Config.POST_GET_PROJECT_SET;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",  AppConstants.indexCollegeId);
        // Only one scope filter is sent: premisesId when present, otherwise areaId.
        if (!TextUtils.isEmpty(premiseId)){
            params.addQueryStringParameter("premisesId",premiseId);
        }else {
            params.addQueryStringParameter("areaId",areaId);
        }
        Logs.log(params);
        // The response is typed as Object and read through toString before JSON parsing.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
               @Override
               public void onSuccess(ResponseInfo<Object> responseInfo) {
                   try {
                       String result = responseInfo.result.toString();
                       Logs.log("根据条件获取承修组**************************" + result);
                       JSONObject jsonObject = new JSONObject(result);
                       // Success needs code 200. Any other code that comes with a message is shown
                       // as "code : message", and a response without both fields gets the generic
                       // failure toast.
                       if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                           if (jsonObject.has("body")) {
                               JSONArray jsonArray = jsonObject.getJSONArray("body");
                               // data1 is replaced before the size check. A null parse result
                               // leaves data2 and the screen unchanged.
                               data1 = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremisesProjectOfficer.class);
                               if (data1 != null) {
                                   if (data1.size() > 0) {
                                       // Groups are rebuilt from scratch when the new list is
                                       // non-empty. An empty body clears the groups.
                                       data2.clear();
                                       // Deduplicates by category id. Example: records 1..4 with
                                       // categories A, B, A, C give groups 1, 2, 4, and getChilds
                                       // gives A two children (1, 3) and B and C one each.
                                       for (int i = 0; i < data1.size(); i++) {
                                           PremisesProjectOfficer item = data1.get(i);
                                           int j = 0;
                                           for (; j < data2.size(); j++) {
                                               PremisesProjectOfficer temp = data2.get(j);
                                               if (item != null && item.getProjectCategory() != null && item.getProjectCategory().getId() != null) {
                                                   if (temp.getProjectCategory() != null && temp.getProjectCategory().getId() != null) {
                                                       if (item.getProjectCategory().getId().equals(temp.getProjectCategory().getId())) {
                                                           break;
                                                       }
                                                   }
                                               }
                                           }
                                           // j reaching the end of data2 means no existing group
                                           // had this record's category id, so the record becomes
                                           // a new group.
                                           if (j == data2.size()) {
                                               data2.add(item);
                                           }
                                       }
                                       // Groups are expanded after the notify so that newly added
                                       // groups exist in the view when expandGroup runs.
                                       adapter.notifyDataSetChanged();
                                       openListViewChild();
                                       // Only a reload after a delete passes real positions. These
                                       // are the deleted row's old positions, so the selection
                                       // lands on whichever row now sits there.
                                       if (gId != -1 && cId != -1) {
                                           mainlistview.setSelectedChild(gId, cId, true);
                                       }
                                   } else {
                                       data2.clear();
                                       adapter.notifyDataSetChanged();
                                       showCustomToast("没有更多数据了");
                                   }
                               }
                           } else {
                               showCustomToast("没有更多数据了");
                           }
                       } else if (jsonObject.has("code") && jsonObject.has("message")) {
                           showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                       } else {
                           showCustomToast("发送失败，稍后请重试");
                       }
                       // The progress indicator is stopped on every parsed path. A JSON parse
                       // error stops it without showing a toast.
                       stopProcess();
                   } catch (JSONException e) {
                       stopProcess();
                       e.printStackTrace();
                   }
               }

               @Override
               public void onFailure(HttpException e, String s) {
                   // On a network failure the current lists stay on screen as they were.
                   stopProcess();
                   showCustomToast("获取数据失败");
               }
           }
        );
    }

    /**
     * Adapter over the two lists: groups are read straight from data2 by index, and children are
     * recomputed by filtering data1 on each call, which is a linear scan per call.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public PremisesProjectOfficer getChild(int groupPosition, int childPosition) {
            // A group with no category id yields null here, and getChildrenCount reports zero for
            // such groups.
            PremisesProjectOfficer group = data2.get(groupPosition);
            if (group != null && group.getProjectCategory() != null && group.getProjectCategory().getId() != null) {
                List<PremisesProjectOfficer> items = getChilds(group.getProjectCategory().getId());
                return items.get(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // Bound anew on each call, so the click listeners set below capture the record
            // currently shown in this row.
            final PremisesProjectOfficer item = getChild(groupPosition, childPosition);
            ViewHolder holder;
            // The ViewHolder constructor stores itself in the view's tag, so a recycled view reads
            // its holder back instead of looking up the child views again.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sr_area_set_detial_list_item, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                if (item.getProject() != null && item.getProject().getName() != null) {
                    holder.num.setText(item.getProject().getName());
                } else {
                    holder.num.setText("");
                }
                if (item.getTeam() != null && item.getTeam().getName() != null) {
                    holder.name.setText(item.getTeam().getName());
                } else {
                    holder.name.setText("");
                }
                // The officer column prefers the employee name when it is non-empty, falls back to
                // the user's nickname when that is non-null, and is blank otherwise.
                if (item.getOfficer() != null &&
                        item.getOfficer().getUser() != null &&
                        item.getOfficer().getUser().getUserMember() != null &&
                        item.getOfficer().getUser().getUserMember().getEmployeeBean() != null &&
                        !TextUtils.isEmpty(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName())) {
                    holder.manager.setText(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
                } else if (item.getOfficer() != null &&
                        item.getOfficer().getUser() != null &&
                        item.getOfficer().getUser().getNickName() != null) {
                    holder.manager.setText(item.getOfficer().getUser().getNickName());
                } else {
                    holder.manager.setText("");
                }
                // A cost option of 1 shows as paid; every other value, including 0, shows as
                // unpaid.
                if (item.getCostOption()==1){
                    holder.manager2.setText("有偿");
                }else {
                    holder.manager2.setText("无偿");
                }
            }
            // Editing sends the whole record as a Serializable extra plus the shoulipeizhi flag,
            // with request code 1101, so a 1102 result reloads the list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolRepairAreaSetDetailActivity.this,SchoolRepairAreaSetAddActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item",item);
                    intent.putExtras(bundle);
                    intent.putExtra("shoulipeizhi",1);
                    startActivityForResult(intent,1101);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Only position 0, the single entry in the button array, starts the delete.
                    // The cancel button only closes the dialog.
                    new AlertView("操作确认", "是否确认删除?", "取消",
                            new String[]{"确定"}, null, SchoolRepairAreaSetDetailActivity.this.context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                deleteItem(item.getId(),groupPosition,childPosition);
                            }
                        }
                    }).show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also open the edit screen.
                    return true;
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Must match getChild: the same category-id filter over data1 decides both the count
            // and the items.
            PremisesProjectOfficer group = data2.get(groupPosition);
            if (group != null && group.getProjectCategory() != null && group.getProjectCategory().getId() != null) {
                List<PremisesProjectOfficer> items = getChilds(group.getProjectCategory().getId());
                return items.size();
            }
            return 0;
        }

        @Override
        public PremisesProjectOfficer getGroup(int groupPosition) {
            return data2.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return data2.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The header shows the category name followed by its child count in parentheses, for
            // example a category with three records reads "Name(3)".
            PremisesProjectOfficer item = getGroup(groupPosition);
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sr_area_set_parent_list_item2, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                if (item.getProjectCategory() != null && item.getProjectCategory().getName() != null) {
                    holder.num.setText(item.getProjectCategory().getName() + "(" + getChildrenCount(groupPosition) + ")");
                } else {
                    holder.num.setText("");
                }
                // The group layout shares the ViewHolder class with child rows, so the unused
                // columns are cleared on every bind.
                holder.name.setText("");
                holder.manager.setText("");
            }
            // The arrow points down when the group is open (isExpanded), right when it is closed.
            if(isExpanded){
                holder.user_count.setImageResource(R.drawable.arrow_down);
            }else{
                holder.user_count.setImageResource(R.drawable.arrow_right);
            }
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
         * Used by both the group and child layouts; it caches the row's views and attaches itself
         * to the row's tag.
         */
        class ViewHolder {
            TextView num;
            TextView name;
            ImageView user_count;
            TextView manager;
            TextView manager2;

            public ViewHolder(View v) {
                num = (TextView) v.findViewById(R.id.num);
                name = (TextView) v.findViewById(R.id.name);
                user_count = (ImageView) v.findViewById(R.id.user_count);
                manager = (TextView) v.findViewById(R.id.manager);
                manager2 = (TextView)v.findViewById(R.id.manager2);
                v.setTag(this);
            }
        }
    }

    /**
     * Returns the data1 records whose category id equals id, in server order, as a new list. A
     * null id or records without a category give no matches.
     */
    private List<PremisesProjectOfficer> getChilds(String id) {
        List<PremisesProjectOfficer> items = new ArrayList<PremisesProjectOfficer>();
        for (int i = 0; i < data1.size(); i++) {
            PremisesProjectOfficer temp = data1.get(i);
            if (temp != null && temp.getProjectCategory() != null && temp.getProjectCategory().getId() != null) {
                if (id != null && temp.getProjectCategory().getId().equals(id)) {
                    items.add(temp);
                }
            }
        }
        return items;
    }

    /**
     * Deletes one record by id. The request also sends tokenId and shows no progress indicator. A
     * code-200 reply reloads the list and passes the row's positions so that position is selected
     * again.
     */
    private void deleteItem(String id, final int groupPosition,final int childPosition){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",  AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("ids", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_REPAIR_PROJECT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt yields 0 when code is missing, so a reply without a code counts as a
                    // failure.
                    if (object.optInt("code")==200){
                        showCustomToast("删除成功");
                        getAllTeam(areaId, groupPosition, childPosition);
                    }else {
                        showCustomToast("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("删除失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the list unchanged and does not reload it.
                showCustomToast("删除失败");
            }
        });
    }
}
