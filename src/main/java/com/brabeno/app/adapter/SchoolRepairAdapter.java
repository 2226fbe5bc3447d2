/*
 * Binds a list of Repair records to list rows, reusing recycled rows through a holder stored in
 * each row's tag. getView fills the serial number, description, month-formatted creation time,
 * team, requester name, combined location and a portrait loaded by the shared ImageLoader. Missing
 * text values are written as empty strings, so a recycled row does not keep the previous record's
 * text. The private getName turns a workflow task key into a display label, and getView both shows
 * that label and picks its background from it.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.model.Repair;
import com.brabeno.app.util.ToolHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SchoolRepairAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied: getCount, getItem and getView read the caller's list
     * directly, so caller edits appear after notifyDataSetChanged.
     */
    private List<Repair> actList;
    private LayoutInflater inflater = null;

    public SchoolRepairAdapter(Context context,
                                List<Repair> actList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
    }

    public int getCount() {
        return actList.size();
    }

    public Repair getItem(int position) {
        return actList.get(position);
    }

    /**
     * The row id is simply the position, so it does not follow a record if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        // Only a freshly inflated row gets a new holder; the holder constructor stores itself as
        // the view's tag, which is why the tag read below works for both new and recycled rows.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.sr_fragment_list_item, parent, false);
            viewHolder = new ViewHolder(view);
        }
        viewHolder = (ViewHolder) view.getTag();
        Repair act = getItem(position);
        // A null entry takes the else branch, which blanks every text field of the row.
        if (act != null) {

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
            // an empty string anyway.
            if(act.getTaskName()!=null){
                viewHolder.tv_title2.setVisibility(View.VISIBLE);
                viewHolder.tv_title2.setText(getName(act));
            }else{
                viewHolder.tv_title2.setVisibility(View.GONE);
                viewHolder.tv_title2.setText("");
            }

            // Background chosen by substring match on getName's label: keys officerAudit,
            // workerResponse, workerOnsiteCheckin and uncharged workerFinish give blue;
            // officerResponse, rework and userRework give red; userAudit, flowWorkFinish, close,
            // closed, cancel and end give grey. Everything else falls to blue, including charged
            // workerFinish, flowRework, userCharge, an unmapped raw key and the empty label.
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

            // The portrait loads asynchronously from the small portrait URL through the shared
            // ImageLoader; rows without a user skip the call.
            if(act.getUser()!=null){
                ImageLoader.getInstance().displayImage(act.getUser().getSmallPortrait(),viewHolder.img);
            }

            if(!TextUtils.isEmpty(act.getName())){
                viewHolder.tv_title4.setText(act.getName());
            }else{
                viewHolder.tv_title4.setText("");
            }

            // Joins area and address with a slash: area "A" with address "B" gives "A/B", only
            // address "B" gives "B", and if both are empty the field is hidden with GONE.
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


        } else {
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
     * Maps a task key to its label by exact, case-sensitive equals; null gives "", and a key
     * matched by no branch is returned unchanged. workerFinish is the only key whose label depends
     * on another field, isCharged(); rework and userRework share one label, as do close and
     * closed, and userAudit and flowWorkFinish.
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
            }else if (taskName.equals("close")||taskName.equals("closed")) {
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
     * Caches the row's child views so findViewById runs once per inflated row; constructing it
     * also attaches it as the row's tag.
     */
    class ViewHolder {
        TextView tv_title,
                tv_title2,
                tv_title3,
                tv_title4,
                tv_title5,
                tv_address,
                team_name_text;
        CircleImageView img;

        public ViewHolder(View convertView) {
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
