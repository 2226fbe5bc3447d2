/*
 * Binds Repair records to list rows that show urgency, importance and timeout badges, the usual
 * record fields and a status label, plus a checkbox when selection mode is on. Selection lives in
 * a position-keyed map rather than in the records: initData sets it to false for every current
 * index, the checkboxes write to it while showCheck is on, and selectAll and unSelectAll overwrite
 * it and redraw. The query methods getSelectedResult, getSelectedResultList, checkIfSameTeam and
 * getTeamId walk the list by index and read that map. The map therefore needs an entry for every
 * index before those methods or getView run.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.model.Repair;
import com.brabeno.app.util.ToolHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SchoolRepairWorkAdapter extends BaseAdapter {
    private Context context;
    private List<Repair> actList;
    private LayoutInflater inflater = null;

	/*
     * 记录每一项的选中状态
	 */
    private boolean showCheck = false;
    /**
     * Keyed by list position, not record id, so inserting or reordering records changes which
     * record a stored flag applies to. Call initData after the list changes so each index has an
     * entry; a missing entry unboxes to a NullPointerException in getView and the selection
     * queries.
     */
    private LinkedHashMap<Integer, Boolean> isSelected = new LinkedHashMap<Integer, Boolean>();

    /**
     * Returns the live map, not a copy, so caller edits change what rows and queries see.
     */
    public LinkedHashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
    }

    /* 初始化 */
    public void initData() {
        for (int i = 0; i < actList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public SchoolRepairWorkAdapter(Context context,
                                List<Repair> actList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
        showCheck = false;
        isSelected = new LinkedHashMap<Integer, Boolean>();
        // Must come after actList is assigned, because initData reads its size.
        initData();
    }

    /**
     * Clears every selection before switching mode, so turning checkboxes on or off always starts
     * with nothing selected, then redraws.
     */
    public void setShowCheck(boolean showChecked){
        initData();
        showCheck = showChecked;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return actList.size();
    }

    public Repair getItem(int position) {
        return actList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(
                    R.layout.sr_fragment_work_list_item, parent, false);
            viewHolder = new ViewHolder(view);
        }
        viewHolder = (ViewHolder) view.getTag();
        Repair act = getItem(position);
        if (act != null) {
            if(showCheck){
                viewHolder.cb.setVisibility(View.VISIBLE);
            }else{
                viewHolder.cb.setVisibility(View.GONE);
            }
            // Degree 1 and 2 each get a badge; any other value blanks it with the none drawable.
            if(act.getDegree() == 1){
                viewHolder.tv_degree.setBackgroundResource(R.drawable.repair_degree_text_bg1);
                viewHolder.tv_degree.setText("急");
            }else if(act.getDegree() == 2){
                viewHolder.tv_degree.setBackgroundResource(R.drawable.repair_degree_text_bg2);
                viewHolder.tv_degree.setText("缓");
            }else{
                viewHolder.tv_degree.setBackgroundResource(R.drawable.none);
                viewHolder.tv_degree.setText("");
            }
            // Reset to VISIBLE first, because a recycled row may have been hidden by the else
            // branch below.
            viewHolder.tv_important.setVisibility(View.VISIBLE);
            if (act.getSignificance() == 1) {
                viewHolder.tv_important.setBackgroundColor(Color
                        .parseColor("#D0219A"));
                viewHolder.tv_important.setText("紧急");
            } else if (act.getSignificance() == 2) {
                viewHolder.tv_important.setBackgroundColor(Color
                        .parseColor("#ECAC2A"));
                viewHolder.tv_important.setText("重要");
            } else if (act.getSignificance() == 3) {
                viewHolder.tv_important.setBackgroundColor(Color
                        .parseColor("#E9161C"));
                viewHolder.tv_important.setText("紧急重要");
            } else {
                viewHolder.tv_important.setBackgroundColor(Color.parseColor("#ffffff"));
                viewHolder.tv_important.setVisibility(View.INVISIBLE);
                viewHolder.tv_important.setText("");
            }
            // Reset to VISIBLE for the same recycling reason; timeout 1, 2 and 3 each get their
            // own shape and text, and other values hide the badge.
            viewHolder.tv_timeout.setVisibility(View.VISIBLE);
            if (act.getTimeout() == 1) {
                viewHolder.tv_timeout.setBackgroundResource(R.drawable.repair_timeout_shape1);
                viewHolder.tv_timeout.setText("受理超时");
            } else if (act.getTimeout() == 2) {
                viewHolder.tv_timeout.setBackgroundResource(R.drawable.repair_timeout_shape2);
                viewHolder.tv_timeout.setText("派单超时");
            } else if (act.getTimeout() == 3) {
                viewHolder.tv_timeout.setBackgroundResource(R.drawable.repair_timeout_shape3);
                viewHolder.tv_timeout.setText("结单超时");
            } else {
                viewHolder.tv_timeout.setBackgroundResource(R.drawable.none);
                viewHolder.tv_timeout.setText("");
                viewHolder.tv_timeout.setVisibility(View.GONE);
            }

            if(act.getSerialNumber()!=null){
                viewHolder.tv_title.setText(act.getSerialNumber());
            }else{
                viewHolder.tv_title.setText("");
            }

            if(act.getDescription()!=null){
                viewHolder.tv_title3.setText(act.getDescription());
            }else{
                viewHolder.tv_title3.setText("");
            }

            if(act.getCreateTime()!=null){
                viewHolder.tv_title5.setText(ToolHelper.formatTimeOnlyMonth(act.getCreateTime()));
            }else{
                viewHolder.tv_title5.setText("");
            }

            String teamName = "";
            if(act.getTeamName() == null){
                teamName = "";
            }else{
                teamName = act.getTeamName();
            }
            viewHolder.team_name_text.setText(teamName);

            // The label is shown only when a task key exists; for a null key getName would return
            // "" anyway.
            if(act.getTaskName()!=null){
                viewHolder.tv_title2.setVisibility(View.VISIBLE);
                viewHolder.tv_title2.setText(getName(act));
            }else{
                viewHolder.tv_title2.setVisibility(View.GONE);
                viewHolder.tv_title2.setText("");
            }

            // Same substring rule as the label mapping implies: officerAudit, workerResponse,
            // workerOnsiteCheckin and uncharged workerFinish give blue; officerResponse, rework
            // and userRework give red; userAudit, flowWorkFinish, close, closed, cancel and end
            // give grey. Any other label, including the empty one, falls to blue.
            if(getName(act).contains("受理中") ||
                    getName(act).contains("已派工") ||
                    getName(act).contains("维修工已接单")||
                    getName(act).contains("维修中")){


                viewHolder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);

            }else if(getName(act).contains("未受理") ||
                    getName(act).contains("待返修")){

                viewHolder.tv_title2.setBackgroundResource(R.drawable.red_text_bg_all);

            }else if( getName(act).contains("已完工")||
                    getName(act).contains("已关闭")||
                    getName(act).contains("已取消")||
                    getName(act).contains("已结束")){

                viewHolder.tv_title2.setBackgroundResource(R.drawable.gray_text_bg_all2);
            }else{
                viewHolder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
            }

            // Rows without a user skip the asynchronous portrait load.
            if(act.getUser()!=null){
                ImageLoader.getInstance().displayImage(act.getUser().getSmallPortrait(),viewHolder.img);
            }

            if(!TextUtils.isEmpty(act.getName())){
                viewHolder.tv_title4.setText(act.getName());
            }else{
                viewHolder.tv_title4.setText("");
            }

            // Area "A" with address "B" gives "A/B", only "B" gives "B", and both empty hides the
            // field.
            String address = "";
            if (!TextUtils.isEmpty(act.getAreaAndPremisesName())) {
                address = address + act.getAreaAndPremisesName();
                if (!TextUtils.isEmpty(act.getAddress())) {
                    address = address + "/" + act.getAddress();
                }
            } else if (!TextUtils.isEmpty(act.getAddress())) {
                address = address + act.getAddress();
            }
            if (!TextUtils.isEmpty(address)) {
                viewHolder.tv_address.setText(address);
                viewHolder.tv_address.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_address.setText("");
                viewHolder.tv_address.setVisibility(View.GONE);
            }

            // The listener is attached before setChecked, so restoring the stored state fires it
            // and writes the same value back. It captures this call's position and is replaced on
            // each bind in selection mode, so a recycled checkbox writes to the row it now shows.
            if(showCheck){
                viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            getIsSelected().put(position,true);
                        }else{
                            getIsSelected().put(position,false);
                        }
                    }
                });
                // Unboxes the stored flag, so the map needs an entry for this position.
                viewHolder.cb.setChecked(getIsSelected().get(position));
            }

        } else {
            viewHolder.tv_degree.setText("");
            viewHolder.tv_timeout.setText("");
            viewHolder.tv_title.setText("");
            viewHolder.tv_title2.setText("");
            viewHolder.tv_title3.setText("");
            viewHolder.tv_title4.setText("");
            viewHolder.tv_title5.setText("");
            viewHolder.tv_address.setText("");
            viewHolder.team_name_text.setText("");
        }
        return view;
    }

    /**
     * Concatenates the ids of selected records in list order, then trims the trailing comma: ids
     * "7" and "9" give "7,9," and then "7,9". With nothing selected the result stays "" and no
     * trim happens.
     */
    public String getSelectedResult() {
        String result = "";
        for (int i = 0; i < actList.size(); i++) {
            if (getIsSelected().get(i)) {
                result += actList.get(i).getId() + ",";
            }
        }
        if (!"".equals(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Same walk as getSelectedResult, but keeps ids as list elements; the list is empty when
     * nothing is selected.
     */
    public List<String> getSelectedResultList() {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < actList.size(); i++) {
            if (getIsSelected().get(i)) {
                result.add(actList.get(i).getId());
            }
        }
        return result;
    }

    /**
     * Needs at least one selected record, since get(0) throws IndexOutOfBoundsException on an
     * empty selection. Each selected team id is compared with the first by equals, so a null team
     * id on a selected record throws NullPointerException. Teams "t1", "t1", "t2" stop at the
     * third and return false.
     */
    public boolean checkIfSameTeam(){
        boolean result = true;
        List<Repair> actListSelect = new ArrayList<Repair>();
        for (int i = 0; i < actList.size(); i++) {
            if (getIsSelected().get(i)) {
                actListSelect.add(actList.get(i));
            }
        }
        String teamId = actListSelect.get(0).getTeamId();
        for(Repair a:actListSelect){
            if(!a.getTeamId().equals(teamId)){
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the team of the first selected record in list order. After checkIfSameTeam returns
     * true, that is the team of every selected record; it has the same at-least-one-selected
     * precondition.
     */
    public String getTeamId(){
        List<Repair> actListSelect = new ArrayList<Repair>();
        for (int i = 0; i < actList.size(); i++) {
            if (getIsSelected().get(i)) {
                actListSelect.add(actList.get(i));
            }
        }
        return actListSelect.get(0).getTeamId();
    }

    /**
     * Overwrites the flag for each current index and redraws so visible checkboxes pick up the
     * change; checkboxes appear only while showCheck is on.
     */
    public void selectAll(){
        for(int i=0;i<actList.size();i++){
            getIsSelected().put(i,true);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Mirror of selectAll; unlike setShowCheck, it leaves the checkbox mode unchanged.
     */
    public void unSelectAll(){
        for(int i=0;i<actList.size();i++){
            getIsSelected().put(i,false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive key match; null gives "" and an unmapped key is returned as is.
     * workerFinish alone depends on isCharged(), and several keys share a label: rework and
     * userRework, close and closed, userAudit and flowWorkFinish.
     */
    private String getName(Repair l) {
        String taskName = l.getTaskName();
        if(taskName == null){
            return "";
        }else{
            if (taskName.equals("officerResponse")) {
                taskName = "未受理";
            } else if (taskName.equals("officerAudit")) {
                taskName = "受理中";
            } else if (taskName.equals("cancel")) {
                taskName = "已取消";
            } else if (taskName.equals("workerResponse")) {
                taskName = "已派工";
            } else if(taskName.equals("workerOnsiteCheckin")){
                taskName = "维修工已接单";
            } else if (taskName.equals("close")||taskName.equals("closed")) {
                taskName = "已关闭";
            } else if (taskName.equals("workerFinish")) {
                if (l.isCharged()) {
                    taskName = "已缴费";
                } else {
                    taskName = "维修中";
                }
            } else if (taskName.equals("rework")) {
                taskName = "待返修";
            } else if (taskName.equals("flowRework")) {
                taskName = "返修中";
            } else if (taskName.equals("userAudit") || taskName.equals("flowWorkFinish")) {
                taskName = "已完工";
            } else if (taskName.equals("end")) {
                taskName = "已结束";
            } else if (taskName.equals("userRework")) {
                taskName = "待返修";
            } else if (taskName.equals("userCharge")) {
                taskName = "待缴费";
            }
            return taskName;
        }

    }

    /**
     * Caches the row's child views, including the selection checkbox, so lookups run once per
     * inflated row; its constructor sets it as the row's tag.
     */
    class ViewHolder {
        TextView tv_degree,
                tv_important,
                tv_timeout,
                tv_title,
                tv_title2,
                tv_title3,
                tv_title4,
                tv_title5,
                tv_address,
                team_name_text;
        CircleImageView img;
        CheckBox cb;

        public ViewHolder(View convertView) {
            cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            tv_degree = (TextView) convertView
                    .findViewById(R.id.tv_degree);
            tv_important = (TextView) convertView
                    .findViewById(R.id.tv_important);
            tv_timeout = (TextView) convertView
                    .findViewById(R.id.tv_timeout);
            tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            tv_title2 = (TextView) convertView
                    .findViewById(R.id.tv_title2);
            tv_title3 = (TextView) convertView
                    .findViewById(R.id.tv_title3);
            tv_title4 = (TextView) convertView
                    .findViewById(R.id.tv_title4);
            tv_title5 = (TextView) convertView
                    .findViewById(R.id.tv_title5);
            tv_address = (TextView) convertView
                    .findViewById(R.id.tv_address);
            team_name_text = (TextView) convertView
                    .findViewById(R.id.team_name_text);

            img = (CircleImageView) convertView
                    .findViewById(R.id.img);
            convertView.setTag(this);
        }
    }

}
