/*
 * Shows a read-only member list, one row per GroupUserConfigs entry, with a round portrait and a
 * display name. The rows reuse the select_member_listview_item layout. The checkbox and catalog
 * letter in that layout are hidden once, when the view is inflated, and nothing here shows them
 * again, so recycled rows keep them hidden. tv_weight is looked up but never filled in.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.GroupUserConfigs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 选择人员
 */
public class WorkSetReceiveMembersAdapter extends BaseAdapter {
private Context mContext;//上下文
	
    private List<GroupUserConfigs> list = null;


    public WorkSetReceiveMembersAdapter(Context mContext, List<GroupUserConfigs> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    

    /**
     * The convertView == null test decides whether to build and tag a new holder or reuse the
     * tagged one.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	final GroupUserConfigs user = list.get(position);
    	ViewHolder holder = null;
        if (convertView == null) {
        	holder = new ViewHolder();
        	// The layout is inflated without a parent, so the list view assigns the row's layout
        	// params.
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.select_member_listview_item, null);
        	holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
        	holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
        	holder.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
            holder.friend_item_portrait = (CircleImageView) convertView
                    .findViewById(R.id.friend_item_portrait);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        	holder.cb.setVisibility(View.GONE);
        	holder.tvLetter.setVisibility(View.GONE);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 显示头像和名称
        if(user != null && user.getGroupUser() != null && user.getGroupUser().getUser()!= null){
            ImageLoader.getInstance().displayImage(user.getGroupUser().getUser()
                            .getSmallPortrait(), holder.friend_item_portrait,
                    App.getPortraitImageLoaderDisplayOpition());
            // The alias takes priority and the nickname is used only when the alias is null, so an
            // empty alias shows an empty name.
            holder.tvTitle.setText(user.getGroupUser().getAlias() == null ? user.getGroupUser().getUser()
                    .getNickName() : user.getGroupUser().getAlias());
        }else{
            holder.tvTitle.setText("");
            holder.friend_item_portrait.setImageResource(R.drawable.default_head);
        }
        return convertView;
    }
    static final class ViewHolder {
		TextView tvLetter;
        TextView tvTitle;
        TextView tv_weight;
        CircleImageView friend_item_portrait;
        CheckBox cb;
    }
}
