/*
 * Binds the recipient list of one sent work plan, one row per reply record, showing nickname,
 * avatar and read or reply status. A recipient with isRead 1 gets a look area with the read time
 * and, when present, the last reply time, each split into two bold lines; any other recipient gets
 * the tv_atention button instead. Taps are not handled here. They go to the onMyItemClick callback
 * with a type code, 5 for tv_look or 6 for tv_atention, plus the row's bean. The caller's list and
 * callback are kept as given and read on each bind.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.WorkPlanSendReply;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorkPlanSendDetailAdapter extends BaseAdapter {

    private Context context;
    private List<WorkPlanSendReply> actList;
    /**
     * Receives every button tap from the rows; getView's listeners call it without a null check,
     * so the constructor needs a non-null callback.
     */
    private onMyItemClick onMyItemClick;
    private LayoutInflater inflater = null;
    public WorkPlanSendDetailAdapter(Context context, List<WorkPlanSendReply> actList,onMyItemClick onMyItemClick) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
        this.onMyItemClick = onMyItemClick;
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public WorkPlanSendReply getItem(int position) {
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
            v = inflater.inflate(R.layout.work_plan_send_reply_listview_item, parent, false);
            mHolder = new ViewHolder(v);
        }
        mHolder = (ViewHolder) v.getTag();
        // Final so the click listeners below capture the bean of this bind, not the bean of a
        // later position shown in the same recycled row.
        final WorkPlanSendReply bean = getItem(position);
        if (bean != null) {
            if (bean.getNickName() != null) {
                mHolder.tv_name.setText(bean.getNickName());
            }else{
                mHolder.tv_name.setText("");
            }
            // A null portrait URL falls back to the default head drawable, so a recycled row drops
            // the earlier avatar.
            if(bean.getSmallPortrait() != null){
                ImageLoader.getInstance().displayImage(bean.getSmallPortrait(), mHolder.iv_icon, App.getPortraitImageLoaderDisplayOpition());
            }else{
                mHolder.iv_icon.setImageResource(R.drawable.default_head);
            }
            // Only 1 counts as read; any other value shows the tv_atention action and hides the
            // look area.
            if(bean.getIsRead() == 1){
                mHolder.tv_atention.setVisibility(View.GONE);
                mHolder.look_layout.setVisibility(View.VISIBLE);
                // More than 16 characters are required so both substrings exist: characters 0 to 9
                // go on the first line in #666666, and everything from index 11 goes on the second
                // line in black, skipping index 10; a 19-character value yields 10 and 8
                // characters.
                if(!TextUtils.isEmpty(bean.getReadTime())&&bean.getReadTime().length() > 16){
                   String str = "<font color='#666666'><b>"+bean.getReadTime().substring(0,10) +"</b></font>"+"<br>"+
                           "<font color='#000000'><b>"+bean.getReadTime().substring(11, bean.getReadTime().length())+"</b></font>";
                    mHolder.tv_time_read.setText(Html.fromHtml(str));
                    mHolder.tv_time_read.setVisibility(View.VISIBLE);
                }else{
                    mHolder.tv_time_read.setText("");
                }
                // The last reply time uses the same two-line split; the tv_look button appears
                // only when such a time exists, and the unread-reply marker only when the reply
                // unread count is also positive.
                if(!TextUtils.isEmpty(bean.getLastReplyTime())&&bean.getLastReplyTime().length() > 16){
                    String str = "<font color='#666666'><b>"+bean.getLastReplyTime().substring(0,10) +"</b></font>"+"<br>"+
                            "<font color='#000000'><b>"+bean.getLastReplyTime().substring(11, bean.getLastReplyTime().length())+"</b></font>";
                    mHolder.tv_time.setText(Html.fromHtml(str));
                    mHolder.tv_look.setVisibility(View.VISIBLE);
                    if(bean.getReplyUnreadCount() > 0){
                        mHolder.replyUnreadCount_text.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.replyUnreadCount_text.setVisibility(View.INVISIBLE);
                    }
                }else{
                    mHolder.tv_time.setText("");
                    mHolder.tv_look.setVisibility(View.GONE);
                    mHolder.replyUnreadCount_text.setVisibility(View.INVISIBLE);
                }
            }else{
                // Unread recipients get empty times and no look area.
                mHolder.tv_atention.setVisibility(View.VISIBLE);
                mHolder.tv_time.setText("");
                mHolder.tv_time_read.setText("");
                mHolder.tv_time_read.setVisibility(View.GONE);
                mHolder.look_layout.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind, so each tap reports the bean now shown in this
            // row.
            mHolder.tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMyItemClick.onClick(5,bean);
                }
            });
            mHolder.tv_atention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMyItemClick.onClick(6, bean);
                }
            });
        }
        return v;
    }

    /**
     * 列表
     */
    class ViewHolder {
        CircleImageView iv_icon;
        TextView tv_name;
        TextView tv_time_read;
        TextView tv_atention;
        TextView tv_time;
        TextView tv_look;
        RelativeLayout look_layout;
        TextView replyUnreadCount_text;
        public ViewHolder(View v) {
            iv_icon = (CircleImageView) v.findViewById(R.id.iv_icon);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_time_read = (TextView) v.findViewById(R.id.tv_time_read);
            tv_atention = (TextView) v.findViewById(R.id.tv_atention);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_look = (TextView) v.findViewById(R.id.tv_look);
            look_layout = (RelativeLayout)v.findViewById(R.id.look_layout);
            replyUnreadCount_text = (TextView) v.findViewById(R.id.replyUnreadCount_text);
            v.setTag(this);
        }
    }

    /**
     * Callback for row actions; this adapter sends only type 5 from the look button and type 6
     * from tv_atention.
     */
    public interface onMyItemClick{
        void onClick(int type,WorkPlanSendReply bean);
    }
}
