/*
 * ListView adapter for Sign entries. Each row shows a publisher line, the first group's name and a
 * nested swipe list of all the sign's groups, filled by NewMySignListAdapter2. Rows for the
 * logged-in user's own signs also show delete and edit buttons. Delete sends a broadcast carrying
 * the sign id, and edit opens SignReleaseNewActivity with the sign. getView resets every field
 * before filling it, so recycled rows never keep an earlier sign's content.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.SignReleaseNewActivity;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewMySignListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<Sign> signList;
    private SimpleDateFormat formatter;

    public NewMySignListAdapter(Context context, List<Sign> follows) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.signList = follows;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return signList == null ? 0 : signList.size();
    }

    @Override
    public Object getItem(int index) {
        return signList == null ? null : signList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_my_sign_item, parent, false);
            holder.sender_name = (TextView) convertView.findViewById(R.id.sender_name);
            holder.sign_name = (TextView) convertView.findViewById(R.id.sign_name);
            holder.sign_delete = (TextView) convertView.findViewById(R.id.sign_delete);
            holder.sign_edit = (TextView) convertView.findViewById(R.id.sign_edit);
            holder.listView_wrapScrollView = (XSwipeMenuListView_WrapScrollView) convertView
                    .findViewById(R.id.listview1);
            // Pull-to-load and pull-to-refresh are turned off once per inflated row, so the nested
            // list only displays groups and never starts loading.
            holder.listView_wrapScrollView.setPullLoadEnable(false);
            holder.listView_wrapScrollView.setPullRefreshEnable(false);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null sign or one without groups shows empty text, no edit/delete buttons and no
        // groups.
        holder.sender_name.setText("");
        holder.sign_name.setText("");
        holder.sign_delete.setVisibility(View.GONE);
        holder.sign_edit.setVisibility(View.GONE);
        // Clearing the nested adapter first matters for recycled rows: without it, a sign with no
        // groups would keep showing the previous sign's groups.
        holder.listView_wrapScrollView.setAdapter(null);
        final Sign body = signList.get(position);
        if (body != null) {
            if (body.getSignGroups() != null && body.getSignGroups().size() > 0) {
                // The nickname, creation time and "发布" are concatenated with no separator between
                // them.
                holder.sender_name.setText(body.getNickName() + body.getCreateTime() + "发布");
                // Only the first group names the row; the nested list below gets the whole group
                // list.
                SignGroup signGroup = body.getSignGroups().get(0);
                holder.sign_name.setText(signGroup.getName());

                // This needs non-null getUserId() and AppConstants.USERINFO, as in MySignAdapter.
                if (body.getUserId().equals(AppConstants.USERINFO.getId())) {
                    // 自己发布的显示编辑，删除按钮
                    holder.sign_delete.setVisibility(View.VISIBLE);
                    holder.sign_edit.setVisibility(View.VISIBLE);

                    // The listeners are set again on each bind and capture the final body, so a
                    // click always acts on the sign bound most recently into this row.
                    holder.sign_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 发广播删除
                            Intent intent = new Intent();
                            // Nothing here removes the row; any receiver registered for this
                            // action decides what happens with the signId extra.
                            intent.setAction("com.ydt.app.delete.sign");
                            intent.putExtra("signId", body.getId());
                            context.sendBroadcast(intent);
                        }
                    });

                    holder.sign_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转到编辑页面
                            Intent editIntent = new Intent(context, SignReleaseNewActivity.class);// 编辑
                            // 传过去sign和当前群组id
                            editIntent.putExtra("sign", body);
                            editIntent.putExtra("groupId", body.getGroupId());
                            context.startActivity(editIntent);
                        }
                    });
                } else {
                    holder.sign_delete.setVisibility(View.GONE);
                    holder.sign_edit.setVisibility(View.GONE);
                }

                // A new nested adapter is built on every bind, over the same group list the Sign
                // holds.
                NewMySignListAdapter2 signListAdapter2 = new NewMySignListAdapter2(context, body.getSignGroups());
                holder.listView_wrapScrollView.setAdapter(signListAdapter2);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView sender_name, sign_name, sign_delete, sign_edit;
        public XSwipeMenuListView_WrapScrollView listView_wrapScrollView;
    }
}
