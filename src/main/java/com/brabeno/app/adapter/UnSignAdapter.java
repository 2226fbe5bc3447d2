/*
 * Feeds a list view with one row per CheckInUser, showing a portrait, a nickname, a sex icon and a
 * read or unread label. Rows use the ViewHolder pattern: a freshly inflated row caches its child
 * views in a ViewHolder stored as the view's tag, and a recycled row reads that tag back.
 * changeData swaps the whole backing list and triggers a redraw, while getCount and getItem treat
 * a null list as empty.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckInUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class UnSignAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<CheckInUser> hwList;
    private Context context;
    private SimpleDateFormat formatter;

    public UnSignAdapter(Context context, List<CheckInUser> hwList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.hwList = hwList;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
    }


    /**
     * Replaces the list reference rather than copying it; notifyDataSetChanged then makes the list
     * view call getCount and getView again for the new data.
     */
    public void changeData(List<CheckInUser> hwList) {
        this.hwList = hwList;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return hwList == null ? 0 : hwList.size();
    }


    @Override
    public Object getItem(int position) {
        return hwList == null ? null : hwList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated against
        // parent without attaching it and the child views are looked up once; later calls with a
        // recycled row only read the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.unsign_item, parent, false);
            holder.tv_unsign_item_state = (TextView) view
                    .findViewById(R.id.tv_unsign_item_state);
            holder.sign_item_nam = (TextView) view
                    .findViewById(R.id.sign_item_nam);
            holder.sign_item_name = (TextView) view
                    .findViewById(R.id.sign_item_name);
            holder.sign_item_tim = (TextView) view
                    .findViewById(R.id.sign_item_tim);
            holder.friend_item_portrait = (CircleImageView) view.findViewById(R.id.friend_item_portrait);
            holder.imageView = (ImageView) view.findViewById(R.id.friend_item_sex);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        CheckInUser checkInUser = hwList.get(position);
        String picStr = checkInUser.getSmallPortrait();
        if (!TextUtils.isEmpty(picStr)) {
            ImageLoader.getInstance().displayImage(picStr, holder.friend_item_portrait, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.friend_item_portrait);
        }
        holder.sign_item_name.setText(checkInUser.getNickName() == null ? "" : checkInUser.getNickName());
        // Every branch sets the visibility explicitly because a recycled row may still show
        // another user's icon. Sex 0 shows the male icon, any other non-null value such as 1 shows
        // the female icon, and a null sex or a null user hides the icon.
        if (checkInUser.getUser() != null) {
            holder.imageView.setVisibility(View.VISIBLE);
            if (checkInUser.getUser().getSex() != null && checkInUser.getUser().getSex() == 0) {
                holder.imageView.setImageResource(R.drawable.sexmale);
            } else if (checkInUser.getUser().getSex() != null) {
                holder.imageView.setImageResource(R.drawable.sexfemale);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // Only isRead equal to 1 counts as read and draws 已读 in grey (#999999); any other value,
        // such as 0, draws 未读 in red (#ff0000).
        if (checkInUser.getIsRead() == 1) {
            holder.tv_unsign_item_state.setTextColor(Color.parseColor("#999999"));
            holder.tv_unsign_item_state.setText("已读");
        } else {
            holder.tv_unsign_item_state.setTextColor(Color.parseColor("#ff0000"));
            holder.tv_unsign_item_state.setText("未读");
        }

        return view;
    }


    /**
     * Holds the child views found once per inflated row, so recycled rows skip repeated
     * findViewById lookups.
     */
    public class ViewHolder {
        TextView tv_unsign_item_state;
        TextView sign_item_nam;
        TextView sign_item_name;
        TextView sign_item_tim;
        CircleImageView friend_item_portrait;
        ImageView imageView;
    }


}
