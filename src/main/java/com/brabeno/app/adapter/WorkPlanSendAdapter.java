/*
 * Binds sent work-plan entries to list rows: title, content, a relative creation time, one line
 * summing up read, replied and unread recipients, a new-reply badge and an attachment marker. Rows
 * are reused through the ViewHolder stored in the view's tag, and null texts become empty strings
 * so recycled rows are overwritten. Unlike the received-plan list, empty badges are set to GONE,
 * which collapses their space.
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
import com.brabeno.app.model.WorkPlanSend;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class WorkPlanSendAdapter extends BaseAdapter {

    private Context context;
    private List<WorkPlanSend> actList;
    private SimpleDateFormat formatter;
    private LayoutInflater inflater = null;
    public WorkPlanSendAdapter(Context context, List<WorkPlanSend> actList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public WorkPlanSend getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder mHolder;
        if (v == null) {
            // Uses a second row layout, separate from the one for received plans.
            v = inflater.inflate(R.layout.work_plan_listview_item2, parent, false);
            mHolder = new ViewHolder(v);
        }
        mHolder = (ViewHolder) v.getTag();
        WorkPlanSend bean = getItem(position);
        if (bean != null) {
            if(bean.getContent() != null){
                mHolder.tv_content.setText(bean.getContent());
            }else{
                mHolder.tv_content.setText("");
            }
            if (bean.getTitle() != null) {
                mHolder.tv_name.setText(bean.getTitle());
            }else{
                mHolder.tv_name.setText("");
            }
            if (bean.getCreateTime() != null) {
                mHolder.tv_time.setText(TimeUtils.getBeforeTimeFromNow(bean.getCreateTime()));
            }else{
                mHolder.tv_time.setText("");
            }
            // Joins three counters into one line; with 5 read, 2 replied and 3 unread it reads
            // 5人已读, 2人有回复 and 3人未读, with four spaces after each of the first two.
            String count = bean.getReadCount()+"人已读    "+bean.getReplyCount()+"人有回复    "+bean.getUnReadCount()+"人未读";
            mHolder.tv_count.setText(count);
            // A positive count shows the number in the default color followed by the new-reply
            // label in #333333; zero or less removes the badge from the layout.
            int temp = bean.getReplyUnreadCount();
            if(temp > 0){
                mHolder.unReadreply.setText(Html.fromHtml(temp + "<font color=#333333>新回复</font>"));
                mHolder.unReadreply.setVisibility(View.VISIBLE);
            }else{
                mHolder.unReadreply.setVisibility(View.GONE);
            }
            // The attachment marker follows isMedia and collapses when it is false.
            if(bean.isMedia() == true){
                mHolder.iv_attachment.setVisibility(View.VISIBLE);
            }else{
                mHolder.iv_attachment.setVisibility(View.GONE);
            }
        }
        return v;
    }

    /**
     * 列表
     */
    class ViewHolder {
        CircleImageView iv_icon;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        TextView tv_read;
        TextView tv_count;
        TextView unReadreply;
        ImageView iv_attachment;
        public ViewHolder(View v) {
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_count = (TextView) v.findViewById(R.id.tv_read_message);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_read = (TextView) v.findViewById(R.id.tv_read);
            // The read label is hidden once per inflated row; getView never turns it back on, so
            // it stays hidden on every reuse.
            tv_read.setVisibility(View.GONE);
            unReadreply = (TextView) v.findViewById(R.id.new_replay_count);
            iv_attachment = (ImageView) v.findViewById(R.id.iv_attach);
            v.setTag(this);
        }
    }


}
