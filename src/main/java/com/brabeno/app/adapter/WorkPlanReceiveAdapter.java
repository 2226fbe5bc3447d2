/*
 * Binds received work-plan entries to list rows, showing the arrangement's title, the sender
 * nickname, a relative creation time, the read state, the unread reply count and an attachment
 * marker. getView inflates a row only when no view is recycled. The ViewHolder constructor stores
 * itself as the view's tag, so both new and recycled rows are read back through getTag. The title,
 * name and time texts are rewritten on every bind, using empty strings when data is missing.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class WorkPlanReceiveAdapter extends BaseAdapter {

    private Context context;
    private List<WorkPlanReceive> actList;
    private SimpleDateFormat formatter;
    private LayoutInflater inflater = null;
    public WorkPlanReceiveAdapter(Context context, List<WorkPlanReceive> actList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public WorkPlanReceive getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder mHolder;
        // The new holder is not used directly; its constructor tags the view, and the getTag read
        // below serves both new and recycled rows.
        if (v == null) {
            v = inflater.inflate(R.layout.work_plan_listview_item, parent, false);
            mHolder = new ViewHolder(v);
        }
        mHolder = (ViewHolder) v.getTag();
        WorkPlanReceive bean = getItem(position);
        // A row needs both the entry and its WorkArrange; without either, the three texts are
        // blanked.
        if (bean != null&&bean.getWorkArrange()!= null) {
            if(bean.getWorkArrange().getTitle()!= null){
                mHolder.tv_content.setText(bean.getWorkArrange().getTitle());
            }else {
                mHolder.tv_content.setText("");
            }
            if (bean.getWorkArrange().getNickName()!= null) {
                mHolder.tv_name.setText(bean.getWorkArrange().getNickName());
            }else {
                mHolder.tv_name.setText("");
            }
            if (bean.getWorkArrange()!= null&&bean.getWorkArrange().getCreateTime()!= null) {
                // TimeUtils turns the creation time into a text relative to now.
                mHolder.tv_time.setText(TimeUtils.getBeforeTimeFromNow(bean.getWorkArrange().getCreateTime()));
            }else {
                mHolder.tv_time.setText("");
            }
            // Only an isRead of 0 counts as unread; any other value shows the read icon.
            if(bean.getIsRead() == 0){
                mHolder.iv_read.setBackgroundResource(R.drawable.unread_ico);
            }else{
                mHolder.iv_read.setBackgroundResource(R.drawable.read_ico);
            }
            int temp = bean.getWorkArrange().getReplyUnreadCount();
            if(temp > 0){
                // Html.fromHtml keeps the count in the default text color and draws the new-reply
                // label in #333333; a count of 3 shows 3 followed by the gray label.
                mHolder.unReadreply.setText(Html.fromHtml(temp + "<font color=#333333>新回复</font>"));
                mHolder.unReadreply.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift.
                mHolder.unReadreply.setVisibility(View.INVISIBLE);
            }
            if(bean.getWorkArrange().isMedia() == true){
                mHolder.iv_attachment.setVisibility(View.VISIBLE);
            }else{
                mHolder.iv_attachment.setVisibility(View.INVISIBLE);
            }


        } else {
            mHolder.tv_content.setText("");
            mHolder.tv_name.setText("");
            mHolder.tv_time.setText("");
        }
        return v;
    }

    /**
     * 列表
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        ImageView iv_read;
        TextView unReadreply;
        ImageView iv_attachment;
        public ViewHolder(View v) {
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            iv_read = (ImageView)v.findViewById(R.id.iv_read);
            unReadreply = (TextView) v.findViewById(R.id.new_replay_count);
            iv_attachment = (ImageView) v.findViewById(R.id.iv_attach);
            // The getTag cast in getView relies on this tag being set.
            v.setTag(this);
        }
    }


}
