/*
 * Lets the user pick a repair location and then a repair project from two expandable lists, and
 * passes both choices on to NewSchoolRepairAddActivity. On the first onResume, getAllTeam() loads
 * the areas into data. Expanding an area calls getAllTeam2, which fetches that area's premises and
 * stores them under "member" in the area's map. Tapping a premises records it in selectPremises
 * and checks[0..1], clears any project choice, and calls getAllTeam(areaId, premisesId). That call
 * fills data1 with project officer records and data2 with one record per project category, and
 * MyAdapter2 shows them grouped by category. Both inner adapters read and write the activity's
 * fields directly, so a selection made in one list changes what the other list shows.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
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

/**
 * 选择报修区域及项目
 */
public class SchoolRepairAreaSelectActivity extends NormalActivity implements OnClickListener {

    /**
     * adapter feeds mainlistview (areas, then their premises) and adapter2 feeds mainlistview2
     * (project categories, then their projects).
     */
    private MyAdapter adapter;
    private MyAdapter2 adapter2;
    private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
    /**
     * One map per area: key "org" holds the Area, and key "member" holds its List<Premises> once
     * fetched. A missing or null "member" marks the area as not yet loaded, and the group click
     * handler uses that to decide whether to send a request.
     */
    private List<Map<String, Object>> data;
    /**
     * Flat list of every project officer record returned for the selected premises. MyAdapter2
     * builds each group's children from it through getChilds.
     */
    private List<PremisesProjectOfficer> data1;
    /**
     * The first record of each distinct category id in data1, kept in order of first appearance,
     * used as the group list. Example: categories A, B, A, C give three groups, holding the first
     * A, B and C records.
     */
    private List<PremisesProjectOfficer> data2;
    private ImageButton right_button;
    private Team item;
    ExpandableListView mainlistview = null;
    ExpandableListView mainlistview2 = null;

    /**
     * [0] and [1] are the group and child positions of the checked premises in the first list, and
     * [2] and [3] are those of the checked project in the second list. -1 means nothing is
     * checked. Positions are compared rather than ids, so they refer to the current order of the
     * lists.
     */
    private int[] checks = {-1, -1, -1, -1};
    /**
     * Set in onCreate and cleared on the first onResume, so the setup runs once per creation and
     * not on every return to the screen.
     */
    private boolean isOnCreate;
    private Premises selectPremises;
    /**
     * Reset to null whenever a different premises is tapped, so a project chosen under an earlier
     * premises cannot be forwarded with the new one.
     */
    private PremisesProjectOfficer selectPremisesProjectOfficer;

    /**
     * onCreate only inflates the layout and raises the flag. The title bar, the lists and the
     * first request wait for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_select_layout0);
    }

    @Override    protected void onResume() {
        super.onResume();
        // Later resumes skip this block, so the loaded lists and the current selections survive a
        // trip to another screen.
        if (isOnCreate) {
            isOnCreate = false;
            // initViews must run before getAllTeam, because the request callback calls
            // adapter.notifyDataSetChanged on the adapter that initViews creates.
            item = (Team) getIntent().getSerializableExtra("item");            initTitle();
            initViews();
            getAllTeam();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) this
                .findViewById(R.id.leftImageBtn_);
        TextView title = (TextView) this.findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("报修区域及项目选择");
        title.setTextColor(this.getResources().getColor(R.color.white));
        title.setTextSize(18);
        // The back image button and the "next" text in the title bar are both handled by this
        // activity's onClick.
        leftButton.setOnClickListener(this);
        TextView TitleRightButton = (TextView) findViewById(R.id.title_right_text);
        TitleRightButton.setText("下一步");
        TitleRightButton.setTextColor(Color.WHITE);
        TitleRightButton.setVisibility(View.VISIBLE);
        TitleRightButton.setOnClickListener(this);
    }

    /**
     * Both lists start empty. The default group indicator is removed because group views draw
     * their own arrow into user_count.
     */
    private void initViews() {
        mainlistview = (ExpandableListView) this.findViewById(R.id.listView1);
        data = new ArrayList<Map<String, Object>>();
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setGroupIndicator(null);

        mainlistview2 = (ExpandableListView) this.findViewById(R.id.listView2);
        data1 = new ArrayList<PremisesProjectOfficer>();
        data2 = new ArrayList<PremisesProjectOfficer>();
        adapter2 = new MyAdapter2();
        mainlistview2.setAdapter(adapter2);
        mainlistview2.setGroupIndicator(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImageBtn_:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.title_right_text:
                // "Next" needs a named premises and a project officer whose project has a name.
                // Otherwise a toast is shown and the screen does not move on.
                if (selectPremises == null || selectPremises.getName() == null
                        || selectPremisesProjectOfficer == null || selectPremisesProjectOfficer.getProject() == null
                        || selectPremisesProjectOfficer.getProject().getName() == null) {
                    showCustomToast("请选择区域和项目");
                } else {
                    // The premises goes in as "item" and the project officer as "item2", with
                    // request code 1101, and this activity then finishes.
                    Intent intent = new Intent(SchoolRepairAreaSelectActivity.this, NewSchoolRepairAddActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", selectPremises);
                    bundle.putSerializable("item2", selectPremisesProjectOfficer);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1101);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1102 for request 1101 triggers a reload. getAllTeam() replaces data
        // with areas whose premises are not yet fetched.
        if (requestCode == 1101 && resultCode == 1102) {
            getAllTeam();
        }
    }

    /**
     * Scans data1 in order and keeps the records whose category id equals id, skipping records
     * with a null category or id. A new list is built on every call, and getChild and
     * getChildrenCount each call this once per use.
     */
    private List<PremisesProjectOfficer> getChilds(String id) {
        List<PremisesProjectOfficer> list = new ArrayList<PremisesProjectOfficer>();
        for (int i = 0; i < data1.size(); i++) {
            PremisesProjectOfficer area = data1.get(i);
            if (area != null && area.getProjectCategory() != null && area.getProjectCategory().getId() != null) {
                if (area.getProjectCategory().getId().equals(id)) {
                    list.add(area);
                }
            }
        }
        return list;
    }

    /**
     * Shows a dialog 60% of the screen width that asks for a detailed address, with a header built
     * from the chosen area and premises. OK returns both selections and the trimmed address
     * through setResult(1102) and finishes. Cancel only dismisses the dialog.
     */
    private void showManagerDialog() {
        LayoutInflater inflater = LayoutInflater
                .from(this);
        View view = null;

        view = inflater.inflate(R.layout.sign_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(view);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width comes from the display width. For example, a 1080 px wide display gives a 648
        // px dialog.
        lp.width = (int) (display.getWidth() * 0.6); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();

        TextView request_title = (TextView) view.findViewById(R.id.request_title);
        final EditText request_content = (EditText) view.findViewById(R.id.request_content);
        Button cancel_bt = (Button) view.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) view.findViewById(R.id.ok_bt);
        TextView request_title2 = (TextView) view.findViewById(R.id.request_title2);
        request_title.setText("请输入详细地址");
        if (selectPremises != null && selectPremises.getName() != null &&
                selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null
                && selectPremisesProjectOfficer.getProject().getName() != null) {
            // The header is "areaName-premisesName", with an empty string for a missing part. An
            // area "North" and premises "Hall 2" give "North-Hall 2". A null area gives "-Hall 2".
            String premisesName = (selectPremisesProjectOfficer.getArea() != null && selectPremisesProjectOfficer.getArea().getName() != null ? selectPremisesProjectOfficer.getArea().getName() : "");
            premisesName += "-";
            premisesName += (selectPremises.getName() != null ? selectPremises.getName() : "");
            request_title2.setText(premisesName);
        }
        request_content.setHint("");
        ok_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String address = request_content.getText().toString().trim();
                // If no project officer is selected, the dialog just closes and the activity stays
                // open.
                if (selectPremisesProjectOfficer != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", selectPremises);
                    bundle.putSerializable("item2", selectPremisesProjectOfficer);
                    intent.putExtras(bundle);
                    intent.putExtra("address", address);
                    setResult(1102, intent);
                    finish();
                }
            }
        });
        cancel_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }

        });
    }
    //查询全部区域
    private void getAllTeam() {
        // Sends a GET to Config.GET_AREA with the user id and the college id from AppConstants. On
        // code 200 with a body, it rebuilds data as maps holding only "org". A non-200 reply shows
        // the code and message when both are present, and a generic toast otherwise. stopProcess
        // runs on each success path, on a JSON parse error and on failure, matching the
        // showProcess call here.
        showProcess();
        String url = Config.GET_AREA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> response) {
                        try {
                            String jsonStr = response.result.toString();
                            Logs.log("根据条件获取承修组**************************" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray ja = jsonObject.getJSONArray("body");
                                    List<Area> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), Area.class);
                                    // A fresh list is assigned rather than cleared. This works
                                    // because the adapter reads the data field on every call.
                                    data = new ArrayList<Map<String,Object>>();
                                    // A null parse result leaves data empty, so the list shows no
                                    // groups.
                                    for(int i=0;list!=null && i<list.size();i++){
                                        Map<String,Object> m = new HashMap<String,Object>();
                                        m.put("org", list.get(i));
                                        data.add(m);
                                    }
                                    adapter.notifyDataSetChanged();

                                }
                            }else {
                                if (jsonObject.has("code") && jsonObject.has("message")) {
                                    int code = jsonObject.optInt("code");
                                    showCustomToast(code + " : " + jsonObject.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @SuppressLint("ShowToast")
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Fetches the premises for area id. i is the group position when the click happened, and m is
     * the Area kept as "org" in the replacement map. The callback writes into data at index i, so
     * this relies on data not being replaced while the request is in flight.
     */
    private void getAllTeam2(final int i,String id,final Area m) {
        String url = Config.GET_HORSER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", id);
        showProcess();
        HttpTools.getHttpUtils().send(HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> response) {
                        try {
                            String jsonStr = response.result.toString();
                            Logs.log("根据条件获取承修组**************************" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray ja = jsonObject.getJSONArray("body");
                                    // If the parsed list is null, it is still stored under
                                    // "member". The group then still counts as unloaded, and the
                                    // next click sends the request again.
                                    List<Premises> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), Premises.class);

                                    if(list!=null){
                                        list.size();
                                    }
                                    Map<String,Object> m1 = new HashMap<String,Object>();
                                    m1.put("org", m);
                                    m1.put("member", list);
                                    Logs.log("i-"+i+" data.size="+data.size());
                                    // Remove and insert at the same index swaps the map in place,
                                    // so the size stays the same, as the logs before and after
                                    // show.
                                    data.remove(i);
                                    data.add(i, m1);
                                    Logs.log("i   z-"+i+" data.size="+data.size());
                                    adapter.notifyDataSetChanged();
                                    // The group is expanded after the notify, so its new children
                                    // exist when it opens.
                                    mainlistview.expandGroup(i);
                                }
                            }else {
                                if (jsonObject.has("code") && jsonObject.has("message")) {
                                    int code = jsonObject.optInt("code");
                                    showCustomToast(code + " : " + jsonObject.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @SuppressLint("ShowToast")
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
    // 根据条件查询项目设置
    private void getAllTeam(String areaId, String premisesId) {
        // Both ids are required. If either is empty, only a toast is shown, and no request or
        // loading indicator starts.
        if(TextUtils.isEmpty(areaId) || TextUtils.isEmpty(premisesId)){
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String url = Config.POST_GET_PROJECT_SET;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaId);
        params.addQueryStringParameter("premisesId", premisesId);
        // Asks the server for active project settings only.
        params.addQueryStringParameter("onlyActive", "true");
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> response) {
                        try {
                            String jsonStr = response.result.toString();
                            Logs.log("根据条件获取承修组**************************" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray ja = jsonObject.getJSONArray("body");
                                    // data1 is replaced wholesale by the response. The grouping
                                    // below runs only when the result is non-null and non-empty.
                                    data1 = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), PremisesProjectOfficer.class);
                                    if(data1 != null && data1.size() > 0){
                                        // For each record, the inner loop looks for a data2 entry
                                        // with the same category id. ii reaches data2.size() only
                                        // when none matches, and the record is then added as a new
                                        // group. Records with a null category or id never match,
                                        // so each one becomes its own group.
                                        data2.clear();
                                        for(int i=0;i<data1.size();i++){
                                            PremisesProjectOfficer area1 = data1.get(i);
                                            int ii = 0;
                                            for(ii=0;ii<data2.size();ii++){
                                                PremisesProjectOfficer area2 = data2.get(ii);
                                                if(area1 != null && area1.getProjectCategory() != null && area1.getProjectCategory().getId() != null
                                                        && area2 != null && area2.getProjectCategory() != null && area2.getProjectCategory().getId() != null){
                                                    if(area1.getProjectCategory().getId().equals(area2.getProjectCategory().getId())){
                                                        break;
                                                    }
                                                }
                                            }
                                            if(ii == data2.size()){
                                                data2.add(area1);
                                            }
                                        }
                                        // Both adapters are refreshed: the first so its check
                                        // marks redraw, the second for the new category groups.
                                        adapter.notifyDataSetChanged();
                                        adapter2.notifyDataSetChanged();
                                    }
                                }
                            }else {
                                if (jsonObject.has("code") && jsonObject.has("message")) {
                                    int code = jsonObject.optInt("code");
                                    showCustomToast(code + " : " + jsonObject.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @SuppressLint("ShowToast")
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
    /**
     * Drops the selection state when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        checks = null;
        selectPremises  = null;
        selectPremisesProjectOfficer = null;
    }

    /**
     * Groups come from data (one Area per map), and children from that map's "member" list of
     * Premises.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public Premises getChild(int groupPosition, int childPosition) {
            @SuppressWarnings("unchecked")
            final List<Premises> list = (List<Premises>) data.get(groupPosition).get("member");
            if(list!=null && list.size()>childPosition){
                final Premises item = list.get(childPosition);
                return item;
            }

            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions. hasStableIds returns true, so ids are treated as stable only
            // while the list order stays the same.
            return childPosition;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final Premises item = getChild(groupPosition, childPosition);
            ViewHolder viewHolder;
            // Group and child rows share the layout sr_select_list_item1. The ViewHolder
            // constructor stores itself as the view tag, so recycled rows get it back through
            // getTag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) SchoolRepairAreaSelectActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.sr_select_list_item1,
                        parent, false);
                viewHolder = new ViewHolder(convertView);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                viewHolder.num.setText(item.getName()!=null?item.getName():"");
                // The 30 px left padding indents premises names below their area rows.
                viewHolder.num.setPadding(30, 0, 0, 0);
            }else {
                viewHolder.num.setText("");
            }
            viewHolder.user_count.setPadding(0, 0, 20, 0);
            // The box is checked only when both the group and child positions match checks[0] and
            // checks[1].
            if(groupPosition == checks[0] && childPosition==checks[1]){
                viewHolder.user_count.setImageResource(R.drawable.check_box_checked);
            }else {
                viewHolder.user_count.setImageResource(R.drawable.check_box_unchecked);
            }

            final String id = item.getAreaId();
            // A tap records this premises, clears the project indices and the selection, redraws
            // the first list, and loads the projects for this premises using its area id and its
            // own id.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checks[0] = groupPosition;
                    checks[1] = childPosition;
                    checks[2] = -1;
                    checks[3] = -1;
                    selectPremises = item;
                    selectPremisesProjectOfficer = null;
                    adapter.notifyDataSetChanged();
                    getAllTeam(id, item.getId());
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            @SuppressWarnings("unchecked")
            final
            List<Premises> list = (List<Premises>) data.get(groupPosition).get("member");
            if(list!=null){
                return list.size();
            }
            return 0;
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
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            final Area item = getGroup(groupPosition);

            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) SchoolRepairAreaSelectActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.sr_select_list_item1, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Group rows use bold text and a gray background to set them apart from child rows in
            // the same layout.
            TextPaint paint = viewHolder.num.getPaint();
            paint.setFakeBoldText(true);
            if (item != null) {
                viewHolder.num.setText(item.getName()==null?"":item.getName());
            }
            // The arrow follows the list's expansion state: down when expanded, right when
            // collapsed.
            if (isExpanded) {
                viewHolder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                viewHolder.user_count.setImageResource(R.drawable.arrow_right);
            }
            convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));

            // The custom click listener replaces the list's own group toggling. A tap collapses an
            // open group. A tap on a closed group either fetches its premises, which expand when
            // they arrive, or expands it at once if they are already loaded.
            convertView.setOnClickListener(new OnClickListener() {

                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    if (mainlistview.isGroupExpanded(groupPosition)) {
                        mainlistview.collapseGroup(groupPosition);
                    } else {
                        Map<String, Object> map = data.get(groupPosition);
                        Area m = (Area) map.get("org");
                        List<Premises> list = (List<Premises>) map.get("member");
                        if(list==null){
                            getAllTeam2(groupPosition, m.getId(),m);
                        }else {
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
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ViewHolder {
            TextView num;
            ImageView user_count;

            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }
        }
    }


    /**
     * Groups are the category representatives in data2. Children are the data1 records sharing
     * that category id, found through getChilds.
     */
    class MyAdapter2 extends BaseExpandableListAdapter {
        @Override
        public PremisesProjectOfficer getChild(int groupPosition, int childPosition) {
            // Children are recomputed from data1 on each call, so they always reflect the latest
            // project response.
            PremisesProjectOfficer area = data2.get(groupPosition);

            if(area != null && area.getProjectCategory() != null && area.getProjectCategory().getId() != null){
                final List<PremisesProjectOfficer> list = getChilds(area.getProjectCategory().getId());
                return list.get(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final PremisesProjectOfficer item = getChild(groupPosition, childPosition);
            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) SchoolRepairAreaSelectActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.sr_select_list_item1,
                        parent, false);
                viewHolder = new ViewHolder(convertView);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                if(item.getProject() != null && item.getProject().getName() != null){
                    viewHolder.num.setText(item.getProject().getName());
                }else{
                    viewHolder.num.setText("");
                }
            }else {
                viewHolder.num.setText("");
            }
            viewHolder.num.setPadding(30, 0, 0, 0);
            viewHolder.user_count.setPadding(0, 0, 20, 0);
            // The check for a project row uses checks[2] and checks[3], which are reset to -1
            // whenever a different premises is chosen.
            if(groupPosition == checks[2] && childPosition==checks[3]){
                viewHolder.user_count.setImageResource(R.drawable.check_box_checked);
            }else {
                viewHolder.user_count.setImageResource(R.drawable.check_box_unchecked);
            }


            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a project leaves the premises selection untouched. Only the second
                    // list redraws.
                    checks[2] = groupPosition;
                    checks[3] = childPosition;
                    selectPremisesProjectOfficer = item;
                    adapter2.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups whose category or id is null report no children.
            PremisesProjectOfficer area = data2.get(groupPosition);

            if(area != null && area.getProjectCategory() != null && area.getProjectCategory().getId() != null){
                final List<PremisesProjectOfficer> list = getChilds(area.getProjectCategory().getId());
                return list.size();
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
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            final PremisesProjectOfficer item = getGroup(groupPosition);

            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) SchoolRepairAreaSelectActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.sr_select_list_item1, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TextPaint paint = viewHolder.num.getPaint();
            paint.setFakeBoldText(true);
            if (item != null && item.getProjectCategory() != null && item.getProjectCategory().getName() != null) {
                // The label is the category name followed by its child count, for example
                // "Plumbing(3)" when three records share that category.
                viewHolder.num.setText(item.getProjectCategory().getName()+"("+getChildrenCount(groupPosition)+")");
            }else{
                viewHolder.num.setText("");
            }
            if (isExpanded) {
                viewHolder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                viewHolder.user_count.setImageResource(R.drawable.arrow_right);
            }
            // No click listener is set on these group rows, so expanding and collapsing is left to
            // the ExpandableListView's default group handling.
            convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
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
         * Same holder as the first adapter. It attaches itself as the row's tag so recycled rows
         * can be reused.
         */
        class ViewHolder {
            TextView num;
            ImageView user_count;

            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }
        }
    }
}
