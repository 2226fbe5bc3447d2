/*
 * Runs a two-list picker for a repair: the upper list shows areas with their premises, and the
 * lower list shows project categories with their projects for the chosen premises. Data loads
 * lazily. onResume fetches areas, tapping an area fetches its premises, and tapping a premises
 * fetches its projects, which are grouped by category. Both adapters read the shared checks array
 * and the two selected-object fields, so clicks and network callbacks change selection by writing
 * those fields and then refreshing. When a Repair arrives in the "item" extra, the callbacks
 * preselect its area, premises, category and project as each level loads. Confirming opens a
 * reason dialog that returns the choices to the caller with result code 1102.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Repair;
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

public class SchoolRepairProjectSelectActivity extends NormalActivity implements OnClickListener{
    private ImageButton right_button;
    /**
     * Each map holds an Area under "org" and, once fetched, its List<Premises> under "member"; a
     * missing "member" key tells the group click to fetch premises before expanding.
     */
    private List<Map<String, Object>> data;
    private MyAdapter adapter;
    private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
    /**
     * Index -1 means nothing is selected at that level. Indices 0 and 1 drive the area list
     * checkmark, and indices 2 and 3 drive the project list checkmark; choosing another premises
     * resets 2 and 3.
     */
    private int[] checks = {-1,-1,-1,-1};// 选中的区域组、区域子项、项目分类组、项目子项位置
    /**
     * Upper list, backed by MyAdapter and data; the lower list below is backed by MyAdapter2 and
     * data2.
     */
    ExpandableListView mainlistview = null;
    ExpandableListView mainlistview2 = null;
    /**
     * Set in onCreate and cleared on the first onResume, so views are built and areas fetched
     * once, not on every return to the activity.
     */
    private boolean isOnCreate;
    private Team item;
    /**
     * Must be non-null with a non-empty name before the confirm button opens the dialog; set by a
     * premises tap or by preselection in getAllTeam2.
     */
    private Premises selectPremises;
    /**
     * Cleared whenever a new premises is tapped, because projects belong to the premises; set by a
     * project tap or by preselection after projects load.
     */
    private PremisesProjectOfficer selectPremisesProjectOfficer;
    
    /**
     * Replaced wholesale on each project fetch; getChilds filters it by category to produce the
     * children of each lower-list group.
     */
    private List<PremisesProjectOfficer> data1;//区域项目
    /**
     * Holds the first entry of each category as found in data1's order, used purely as a group
     * header.
     */
    private List<PremisesProjectOfficer> data2;//项目分类（每个分类一项）
    private MyAdapter2 adapter2;
    
    /**
     * May be null when no "item" extra was passed; every use checks it first.
     */
    private Repair repair;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; everything else waits for onResume so that it runs once
        // through the isOnCreate flag.
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_select_layout0);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate = false;
            // Read before the first fetch because the area, premises and project callbacks compare
            // the loaded data against it for preselection.
            repair = (Repair) getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
            getAllTeam();
        }
    }
    
    /**
     * Sets up the header: the title text reads "repair area and project selection", and both the
     * back button and the right-hand confirm text are routed to this activity's onClick.
     */
    private void initTitle(){
        LinearLayout ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_title.setVisibility(View.GONE);
        ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
        TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("报修区域及项目选择");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        left_button.setOnClickListener(this);
        TextView title_right_text = (TextView)findViewById(R.id.title_right_text);
        title_right_text.setText("确定");
        title_right_text.setTextColor(Color.WHITE);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(this);
    }
    
    /**
     * Lists and adapters are created before any request so the adapters never see null data. The
     * built-in group indicators are turned off because each group row draws its own arrow image.
     */
    private void initViews() {
        mainlistview = (ExpandableListView)findViewById(R.id.listView1);
        data = new ArrayList<Map<String, Object>>();
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setGroupIndicator(null);
        mainlistview2 = (ExpandableListView)findViewById(R.id.listView2);
        data1 = new ArrayList<PremisesProjectOfficer>();
        data2 = new ArrayList<PremisesProjectOfficer>();
        adapter2 = new MyAdapter2();
        mainlistview2.setAdapter(adapter2);
        mainlistview2.setGroupIndicator(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button: {
                finish();
                break;
            }
            case  R.id.title_right_text:{
                // Confirm requires a premises with a name and a project entry whose project has a
                // name; otherwise the user is asked to select an area and project.
                if(selectPremises != null && !TextUtils.isEmpty(selectPremises.getName()) && selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null){
                    showManagerDialog();
                }else{
                    showCustomToast("请选择区域以及相关项目");
                }
                break;
            }
            case R.id.title_left_text: {
                finish();
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1102 is the same result code this activity sets on confirm; when it comes back for
        // request 1101, the area list is reloaded from the server.
        if(requestCode == 1101 && resultCode == 1102){
            getAllTeam();
        }
    }
    /**
     * Upper-list adapter: groups are the Area objects in data, and children are the Premises in
     * each group's "member" list.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public Premises getChild(int i, int i2) {
            // Returns null when the group's premises are not loaded yet or i2 is past the end;
            // getChildView shows a blank row for null.
            Premises Premises = null;
            List<Premises> lists = (List<Premises>)data.get(i).get("member");
            if(lists != null && lists.size() > i2){
                Premises = lists.get(i2);
            }
            return Premises;
        }
        @Override
        public long getChildId(int i, int i2) {
            // Positions double as ids, which hasStableIds declares stable even though data can be
            // replaced by a refetch.
            return i2;
        }
        @Override
        public View getChildView(int i, int j, boolean b, View convertView,ViewGroup viewGroup) {
            ViewHolder holder = null;
            final Premises item = getChild(i, j);
            // Standard recycling: a new row gets a ViewHolder that stores itself as the view tag,
            // and a reused row gets it back from the tag.
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.sr_select_list_item1, viewGroup, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(item != null){
                holder.num .setText(item.getName() == null ? "" : item.getName());
                // Indents child names 30 px so premises sit visually under their area.
                holder.num.setPadding(30, 0, 0, 0);
            }else{
                holder.num .setText("");
            }
            holder.user_count.setPadding(0,0,20,0);
            //这里的下面继续判断选中情况
            if (i == checks[0] && j == checks[1]) {
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            } else {
                holder.user_count.setImageResource(R.drawable.check_box_unchecked);
            }
            // Positions are copied into finals so the click listener keeps the values for this
            // bind, since the row view can be recycled for another position later.
            final int ii = i;
            final int jj = j;
            // Tapping a premises selects it and wipes the project selection (checks 2 and 3 and
            // the selected project), because the project list is about to be replaced. It then
            // fetches that premises' projects; a null item clears the selection without fetching.
            convertView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    checks[0] = ii;
                    checks[1] = jj;
                    checks[2] = -1;
                    checks[3] = -1;
                    selectPremises = item;
                    selectPremisesProjectOfficer = null;
                    notifyDataSetChanged();
                    if(item != null){
                        getAllTeam(item.getAreaId(), item.getId());
                    }
                }
            });
            return convertView;
        }
        @Override
        public int getChildrenCount(int i) {
            List<Premises> lists = (List<Premises>)data.get(i).get("member");
            // Returns 0 until getAllTeam2 has stored the premises, so an unloaded area has no
            // children.
            return lists != null?lists.size():0;
        }
        @Override
        public Area getGroup(int i) {
            return (Area) data.get(i).get("org");
        }
        @Override
        public int getGroupCount() {
            return data.size();
        }
        @Override
        public long getGroupId(int i) {
            return i;
        }
        @Override
        public View getGroupView(final int i, boolean b, View convertView,ViewGroup viewGroup) {
            ViewHolder holder = null;
            Area item = getGroup(i);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.sr_select_list_item1, viewGroup, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.num.getPaint().setFakeBoldText(true);
            if(item != null){
                holder.num .setText(item.getName() == null ? "" : item.getName());
            }
            if (b) {
                holder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count.setImageResource(R.drawable.arrow_right);
            }
            convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            // The row's own listener handles expand and collapse. An expanded group collapses. A
            // collapsed group with no "member" key fetches its premises, and getAllTeam2 expands
            // it once loaded. A group already loaded expands directly.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainlistview.isGroupExpanded(i)) {
                        mainlistview.collapseGroup(i);
                    } else {
                        Map map = data.get(i);
                        Area UF = (Area) map.get("org");
                        List<Premises> members = (List<Premises>) map.get("member");
                        if (members == null) {
                            // UF is passed so getAllTeam2 can rebuild the map for slot i with the
                            // same Area plus its premises.
                            getAllTeam2(i, UF.getId(), UF);
                        } else {
                            adapter.notifyDataSetChanged();
                            mainlistview.expandGroup(i);
                        }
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
        public boolean isChildSelectable(int i, int i2) {
            return true;
        }

        class ViewHolder {
            TextView num;
            ImageView user_count;
            public ViewHolder(View rowView) {
                num = (TextView) rowView.findViewById(R.id.num);
                user_count = (ImageView) rowView.findViewById(R.id.user_count);
                rowView.setTag(this);
            }
        }
    }
    
    /**
     * Lower-list adapter: groups are the one-per-category entries in data2, and children are
     * recomputed from data1 by category id on each call.
     */
    class MyAdapter2 extends BaseExpandableListAdapter {
        @Override
        public PremisesProjectOfficer getChild(int i, int i2) {
            PremisesProjectOfficer Premises = null;
            PremisesProjectOfficer premisesProjectOfficer = data2.get(i);
            // A group whose entry lacks a category id has no children, so getChild yields null and
            // the row shows blank text.
            if(premisesProjectOfficer != null && premisesProjectOfficer.getProjectCategory() != null && premisesProjectOfficer.getProjectCategory().getId() != null){
                List<PremisesProjectOfficer> childs = getChilds(premisesProjectOfficer.getProjectCategory().getId());
                // Position i2 indexes the filtered list from getChilds, the same ordering
                // checks[3] is set against during preselection.
                Premises = childs.get(i2);
            }
            return Premises;
        }
        @Override
        public long getChildId(int i, int i2) {
            return i2;
        }
        @Override
        public View getChildView(final int i, final int j, boolean b, View convertView,ViewGroup viewGroup) {
            ViewHolder holder = null;
            final PremisesProjectOfficer item = getChild(i, j);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.sr_select_list_item1, viewGroup, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(item != null){
                if(item.getProject() != null && item.getProject().getName() != null){
                    holder.num .setText(item.getProject().getName());
                }else{
                    holder.num .setText("");
                }
            }else{
                holder.num .setText("");
            }
            holder.num.setPadding(30, 0, 0, 0);
            holder.user_count.setPadding(0,0,20,0);
            //这里的下面继续判断选中情况
            if (i == checks[2] && j == checks[3]) {
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            } else {
                holder.user_count.setImageResource(R.drawable.check_box_unchecked);
            }
            // Tapping a project sets only the project half of the selection; the chosen premises
            // and checks 0 and 1 stay as they were.
            convertView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    checks[2] = i;
                    checks[3] = j;
                    selectPremisesProjectOfficer = item;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
        @Override
        public int getChildrenCount(int i) {
            PremisesProjectOfficer premisesProjectOfficer = data2.get(i);
            // The same null guards as getChild, so the reported count and the children returned
            // stay in step.
            if(premisesProjectOfficer != null && premisesProjectOfficer.getProjectCategory() != null && premisesProjectOfficer.getProjectCategory().getId() != null){
                List<PremisesProjectOfficer> childs = getChilds(premisesProjectOfficer.getProjectCategory().getId());
                return childs.size();
            }else{
                return 0;
            }
        }
        @Override
        public PremisesProjectOfficer getGroup(int i) {
            return data2.get(i);
        }
        @Override
        public int getGroupCount() {
            return data2.size();
        }
        @Override
        public long getGroupId(int i) {
            return i;
        }
        @Override
        public View getGroupView(final int i, boolean b, View convertView,ViewGroup viewGroup) {
            ViewHolder holder = null;
            final PremisesProjectOfficer item = getGroup(i);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.sr_select_list_item1, viewGroup, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.num.getPaint().setFakeBoldText(true);
            if(item != null && item.getProjectCategory() != null && item.getProjectCategory().getName() != null){
                // The label shows the category name with its child count, for example a category
                // with three matching projects reads "name(3)".
                holder.num.setText(item.getProjectCategory().getName() + "(" + getChildrenCount(i) + ")");
            }else{
                holder.num .setText("");
            }
            if (b) {
                holder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count.setImageResource(R.drawable.arrow_right);
            }
            convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            return convertView;
        }
        @Override
        public boolean hasStableIds() {
            return true;
        }
        @Override
        public boolean isChildSelectable(int i, int i2) {
            return true;
        }

        class ViewHolder {
            TextView num;
            ImageView user_count;
            public ViewHolder(View rowView) {
                num = (TextView) rowView.findViewById(R.id.num);
                user_count = (ImageView) rowView.findViewById(R.id.user_count);
                rowView.setTag(this);
            }
        }
    }
    
    /**
     * Keeps data1's order and returns the entries whose category id equals categoryId, skipping
     * entries with a null id or null category. categoryId must be non-null because equals is
     * called on it; both callers check it first. An unmatched id gives an empty list, not null.
     */
    private List<PremisesProjectOfficer> getChilds(String categoryId){
        List<PremisesProjectOfficer> childs = new ArrayList<PremisesProjectOfficer>();
        PremisesProjectOfficer premisesProjectOfficer;
        for(int i = 0; i < data1.size(); i++){
            premisesProjectOfficer = data1.get(i);
            if(premisesProjectOfficer != null && premisesProjectOfficer.getProjectCategory() != null 
            		&& premisesProjectOfficer.getId() != null &&
            		categoryId.equals(premisesProjectOfficer.getProjectCategory().getId())){
                childs.add(premisesProjectOfficer);
            }
        }
        return childs;
    }
    
    /**
     * Opens a dialog asking for the reason for transferring the order. OK returns the selections
     * to the caller, and cancel only closes the dialog.
     */
    private void showManagerDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.sign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Width is 60% of the screen width, for example 1080 px gives 648 px; the height is left
        // as the dialog style sets it.
        p.width = (int) (d.getWidth() * 0.60); // 宽度设置为屏幕的0.60
        dialog.getWindow().setAttributes(p);
        dialog.show();
        TextView time_title = (TextView)view.findViewById(R.id.request_title);
        final EditText request_content = (EditText)view.findViewById(R.id.request_content);
        Button cancel_bt = (Button)view.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button)view.findViewById(R.id.ok_bt);
        final TextView request_title2 = (TextView)view.findViewById(R.id.request_title2);
        request_title2.setVisibility(View.GONE);
        time_title.setText("请输入转单理由");

        // Builds an "area-premises" label from the project entry's area name and the premises
        // name, for example "North-Lab"; with no area it reads "-Lab". request_title2 stays hidden
        // because it was set to GONE above.
        if(selectPremises != null && selectPremises.getName() != null && selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null){
            String name = "";
            if(selectPremisesProjectOfficer.getArea() != null && selectPremisesProjectOfficer.getArea().getName() != null){
                name += selectPremisesProjectOfficer.getArea().getName();
            }
            name += "-" + (selectPremises.getName() == null ? "" : selectPremises.getName());
            request_title2.setText(name);
        }
        request_content.setHint("");
        ok_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the reason is read; reading it afterwards still works
                // because the EditText keeps its text.
                dialog.dismiss();
                String parcelReason = request_content.getText().toString().trim();
                // With no project selected, OK just closes the dialog and no result is set.
                if(selectPremisesProjectOfficer != null){

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller reads the premises under "item" and the project entry under
                    // "item2"; the location and image extras are added only when a Repair was
                    // passed in.
                    bundle.putSerializable("item", selectPremises);
                    bundle.putSerializable("item2", selectPremisesProjectOfficer);
                    intent.putExtras(bundle);
                    if(repair != null){
                        intent.putExtra("latitude", repair.getLatitude());
                        intent.putExtra("longitude", repair.getLongitude());
                        intent.putExtra("smallImageUrl", repair.getSmallImageUrl());
                        intent.putExtra("largeImageUrl", repair.getLargeImageUrl());
                    }
                    intent.putExtra("parcelReason", parcelReason);
                    // 1102 is also the result code onActivityResult checks for.
                    setResult(1102, intent);
                    finish();
                }
            }
        });
        cancel_bt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    
    /**
     * Fetches the areas for the current user and college. On code 200 it rebuilds data with one
     * map per Area, with no "member" key, so premises load lazily. A server error with a message
     * is shown as "code : message".
     */
    private void getAllTeam() {
        showProcess();
        String url = Config.GET_AREA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + jsonStr);
                    JSONObject object = new JSONObject(jsonStr);
                    if(object.has("code") && object.optInt("code") == 200){
                        if(object.has("body")){
                            JSONArray array = object.getJSONArray("body");
                            List<Area> members = JSONBuilder.getBuilder().jsonToObjects(
                                    array.toString(), Area.class);
                            // The field is replaced rather than cleared; the adapter reads the
                            // field on each call, so the notify below shows the new list.
                            data = new ArrayList<Map<String, Object>>();
                            stopProcess();
                            for (int i = 0; members != null && i < members.size() ; i++) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("org", members.get(i));
                                data.add(map);
                                // When the Repair's area is in the result, its premises are
                                // fetched at once with that group index, so the group fills,
                                // expands and preselects the premises without a tap.
                                if(repair != null && repair.getArea() != null 
                                        && repair.getArea().getId().equals(members.get(i).getId())){
                                    getAllTeam2(i,repair.getAreaId(), repair.getArea());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else if(object.has("code") && object.has("message")){
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
     * Fetches the premises of one area and stores them into slot i of data, then refreshes and
     * expands that group. i must still be a valid index into data when the response arrives,
     * because slot i is removed and re-added.
     */
    private void getAllTeam2(final int i, String areaId, final Area area) {
        String url = Config.GET_HORSER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaId);
        showProcess();
        HttpTools.getHttpUtils().send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + jsonStr);
                    JSONObject object = new JSONObject(jsonStr);
                    if(object.has("code") && object.optInt("code") == 200){
                        if(object.has("body")){
                            JSONArray array = object.getJSONArray("body");
                            List<Premises> members = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Premises.class);
                            if(members != null && members.size() > 0){
                                
                                    for(int j = 0; j < members.size(); j++){
                                        // A premises is preselected when its id equals the
                                        // Repair's premises id and the Repair carries both an area
                                        // id and a premises id. The match sets checks 0 and 1,
                                        // resets checks 2 and 3, and starts the project fetch.
                                        if(repair != null && repair.getPremises() != null && repair.getPremises().getId().equals(members.get(j).getId())
                                                && !TextUtils.isEmpty(repair.getAreaId()) && !TextUtils.isEmpty(repair.getPremisesId())){
                                            checks[0] = i;
                                            checks[1] = j;
                                            checks[2] = -1;
                                            checks[3] = -1;
                                            getAllTeam(repair.getAreaId(), repair.getPremisesId());
                                            // The project fetch above runs asynchronously, so
                                            // selectPremises is assigned before its response can
                                            // use the selection.
                                            selectPremises = members.get(j);
                                        }
                                    }
                                    stopProcess();
                            }else{
                                stopProcess();
                            }
                            // The "member" key is stored even for an empty list, so tapping that
                            // area later expands it directly with no refetch.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("org", area);
                            map.put("member", members);
                            Logs.log("i-" + i + " data.size=" + data.size());
                            // Remove-then-add at i replaces the group in place. For example, with
                            // 5 areas and i=2, the third map is swapped and the size stays 5.
                            data.remove(i);
                            data.add(i, map);
                            Logs.log("i   z-" + i + " data.size=" + data.size());
                            adapter.notifyDataSetChanged();
                            mainlistview.expandGroup(i);
                        }
                    }else if(object.has("code") && object.has("message")){
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
     * Fetches the active projects for one premises and rebuilds both project lists, then
     * preselects the Repair's category and project. An empty area id or premises id shows a toast
     * and sends no request.
     */
    private void getAllTeam(String areaId, String premisesId) {
        if(!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(premisesId) ){
        showProcess();
        String url = Config.POST_GET_PROJECT_SET;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("onlyActive", "true");
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    stopProcess();
                    String jsonStr = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + jsonStr);
                    JSONObject object = new JSONObject(jsonStr);
                    if(object.has("code") && object.optInt("code") == 200){
                        if(object.has("body")){
                            JSONArray array = object.getJSONArray("body");
                            // data1 is replaced with the new result, and getChilds reads from it
                            // from here on.
                            data1 = JSONBuilder.getBuilder().jsonToObjects(array.toString(), PremisesProjectOfficer.class);
                            if(data1 != null){
                                // An empty result returns without rebuilding data2 or refreshing
                                // either adapter.
                                if(data1.size() <= 0 ){
                                    stopProcess();
                                }else{
                                PremisesProjectOfficer premisesProjectOfficer;
                                PremisesProjectOfficer premisesProjectOfficer2 = null;
                                // Deduplicates by category id. For entries with categories A, B,
                                // A, C, the inner loop finds the earlier A for the third entry and
                                // breaks, so data2 gets the first, second and fourth. An entry
                                // with a null category never matches, so it becomes its own group.
                                data2.clear();
                                // 每个项目分类只保留一项，作为分组
                                for(int i =  0;  i < data1.size(); i++){
                                    premisesProjectOfficer = data1.get(i);
                                    int j = 0;
                                    for(; j < data2.size(); j++){
                                        premisesProjectOfficer2 = data2.get(j);
                                        if(premisesProjectOfficer != null && premisesProjectOfficer.getProjectCategory() != null && premisesProjectOfficer.getProjectCategory().getId() != null && premisesProjectOfficer2 != null && premisesProjectOfficer2.getProjectCategory() != null && premisesProjectOfficer2.getProjectCategory().getId() != null &&
                                                premisesProjectOfficer.getProjectCategory().getId().equals(premisesProjectOfficer2.getProjectCategory().getId())){
                                            break;
                                        }
                                    }
                                    // j equals the size only when the scan ran to the end without
                                    // a break, meaning the category is new.
                                    if(j == data2.size()){
                                        data2.add(premisesProjectOfficer);
                                    }
                                }
                                // The group whose category id equals the Repair project's category
                                // id gets checks[2] and is expanded. If several groups matched,
                                // the last one would win.
                                for(int j = 0; j <data2.size(); j++){
                                    premisesProjectOfficer = data2.get(j);
                                    if(repair != null && repair.getProject() != null && premisesProjectOfficer != null && premisesProjectOfficer.getProjectCategory() != null && !TextUtils.isEmpty(repair.getProject().getCategoryId()) && !TextUtils.isEmpty(premisesProjectOfficer.getProjectCategory().getId()) &&
                                            repair.getProject().getCategoryId().equals(premisesProjectOfficer.getProjectCategory().getId())){
                                        checks[2] = j;
                                        mainlistview2.expandGroup(j);
                                    }
                                }
                                // The child is found by the Repair's category id and project name.
                                // checks[3] is its index in the getChilds list, which is the child
                                // position MyAdapter2 compares against; the last name match wins.
                                if(repair != null && repair.getCategory() != null && !TextUtils.isEmpty(repair.getCategory().getId())
                                        && repair.getProject() != null && !TextUtils.isEmpty(repair.getProject().getName())){
                                List<PremisesProjectOfficer> childs = getChilds(repair.getCategory().getId());
                                if(childs.size() > 0){
                                    for(int j = 0; j < childs.size(); j++){
                                        if(childs.get(j) != null && childs.get(j).getProject() != null  && repair.getProject().getName().
                                                equals(childs.get(j).getProject().getName())){
                                            checks[3] = j;
                                            selectPremisesProjectOfficer = childs.get(j);
                                        }
                                    }
                                }
                                }
                                // Both adapters are refreshed: the upper one because getAllTeam2
                                // may have just set checks 0 and 1, and the lower one for the new
                                // data2, data1 and checks.
                                adapter.notifyDataSetChanged();
                                adapter2.notifyDataSetChanged();
                                stopProcess();
                                }
                            }
                        }
                    }else if(object.has("code") && object.has("message")){
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
        }else{
            // Shows a toast saying the id is empty.
            showCustomToast("id为空");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        checks = new int[]{-1,-1,-1,-1};
        selectPremises = null;
        selectPremisesProjectOfficer = null;
    }
}
