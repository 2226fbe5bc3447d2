/*
 * Fills a BaseAdapter-backed list of activity posts from a list of Activity models. getView reuses
 * or inflates activity_list_item, looks up each child view, and fills it from the item at that
 * position: title, type, registration status, description, like/comment/share counters, poster
 * name, portrait, school, relative time and cover image. The type label is delegated to whichever
 * host, activity or fragment, was passed in. Tapping a portrait opens the user's profile when the
 * login flag in shared preferences is set, and the login screen otherwise. addItemLast appends
 * further data to the same list.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.fragment.BaseFragment;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and used to inflate new rows.
     */
    private LayoutInflater inflater = null;
    private List<Activity> actList;
    private Context context;
    /**
     * The hosts are used only for transValue on the type label; the activity is used when both are
     * given.
     */
    private NormalActivity activity;
    private BaseFragment fragment;

    public ActivityListAdapter(Context context, List<Activity> actList, NormalActivity activity, BaseFragment fragment) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
        this.activity = activity;
        this.fragment = fragment;

    }

    @Override
    public int getCount() {
        // The count is read from the list on every call, so appended items show after a refresh.
        return actList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return actList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null root the parent's layout params are not applied. A recycled convertView
            // is reused as it is, so the fields below have to be set again on each call.
            convertView = inflater.inflate(R.layout.activity_list_item, null);
        }
        // 头像
        CircleImageView portrait = (CircleImageView) convertView
                .findViewById(R.id.act_item_portrait);
        // 姓名
        TextView name = (TextView) convertView.findViewById(R.id.act_item_name);
        // 学校
        TextView from = (TextView) convertView.findViewById(R.id.act_item_from);
        // 发表时间
        TextView time = (TextView) convertView.findViewById(R.id.act_item_time);
        // 活动标题
        TextView title = (TextView) convertView.findViewById(R.id.act_item_title);
        // 活动类型
        TextView type = (TextView) convertView.findViewById(R.id.act_item_type);
        // 活动描述
        TextView describ = (TextView) convertView
                .findViewById(R.id.act_item_describ);
        // 活动封面
        ImageView cover = (ImageView) convertView
                .findViewById(R.id.act_item_cover);
        // 点赞
        TextView like = (TextView) convertView.findViewById(R.id.act_item_like);
        // 分享
        TextView share = (TextView) convertView
                .findViewById(R.id.act_item_share);
        // 评论
        TextView comment = (TextView) convertView
                .findViewById(R.id.act_item_comment);
        TextView timeBeforeEnrollEnd = (TextView) convertView.findViewById(R.id.timebeforeenrollend);
        // The row's tag is set to its current position on every bind, so a reused view does not
        // keep an old index.
        convertView.setTag(position);//设置点击位置
        //标题
        if(actList.get(position).getTitle()!=null){
            title.setText(actList.get(position).getTitle());
        }else{
            title.setText("");
        }
        //类型  
        if (activity != null) { 
            // transValue with code 27 writes the type label into the view; when neither host is
            // set, the label keeps its previous text.
            activity.transValue(27, type, actList.get(position).getType() + ""); 
        } else if (fragment != null) {
            fragment.transValue(27, type, actList.get(position).getType() + "");
        } 
        //是否已过期
        if(actList.get(position).getTimeBeforeRegistrationClosed()!=null&&!"".equals(actList.get(position).getTimeBeforeRegistrationClosed())){
            timeBeforeEnrollEnd.setText(actList.get(position).getTimeBeforeRegistrationClosed());
        }else{ 
            if(actList.get(position).getActivityStatus()!=null&&actList.get(position).getActivityStatus()==3){
                timeBeforeEnrollEnd.setText("活动已结束");	
            }else{
                timeBeforeEnrollEnd.setText("活动报名已结束");
            }
        }
        //活动描述
        if (actList.get(position).getDescription() != null) {
            describ.setText(actList.get(position).getDescription());
        } else {
            describ.setText("");
        }  
        //点赞人数
        if (actList.get(position).getLikeCount() != 0) {
            like.setText(String.valueOf(actList.get(position)
                    .getLikeCount()));
        } else {
            like.setText("点赞");
        }
        //是否点过赞 
        if (actList.get(position).getIsLiked() == 1) {
            setLikeIcon(like, true);
        } else {
            setLikeIcon(like, false);
        }
        //评论人数
        if (actList.get(position).getCommentCount() != 0) {
            comment.setText(String.valueOf(actList.get(position)
                    .getCommentCount()));
        } else {
            comment.setText("评论");
        }
        //分享人数
        if (actList.get(position).getShareCount() != 0) {
            share.setText(String.valueOf(actList.get(position).getShareCount()));
        } else {
            share.setText("分享");
        }

        if (actList.get(position).getNickName() != null)
            name.setText(actList.get(position).getNickName());
        else
            name.setText("");
        final User user = actList.get(position).getUser();
        //头像 
        if (user != null) {
            String smallPortrait = user.getSmallPortrait();
            if (smallPortrait != null && !"".equals(smallPortrait)) {
                ImageLoader.getInstance().displayImage(smallPortrait, portrait,
                        App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,
                        portrait);
            }
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login flag is read at click time, so a login made after binding takes
                    // effect without rebinding the row.
                    if (!checkUserState()) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {                      
                        Intent intent = new Intent(context,
                                UserInfoActivity.class);
                        intent.putExtra("userId",
                                user.getId());                
                        context.startActivity(intent);
                    }
                }
            });
            //学校
            String collegeName = actList.get(position).getCollegeName();
            // The school line reads "来自【name】" when a name is set, and is empty otherwise.
            if (collegeName != null && !collegeName.equals("")) {
                from.setText("来自【" + collegeName + "】");
            } else {
                from.setText("");
            }
        }

        // 时间
        if (actList.get(position).getCreateTime() != null) {
            // Shows the relative time from TimeUtils; the raw and relative values are also logged
            // under the tag "info".
            time.setText(TimeUtils.getBeforeTimeFromNow(actList.get(position)
                    .getCreateTime()));
            Log.i("info", actList.get(position).getCreateTime() + "\n"
                    + TimeUtils.getBeforeTimeFromNow(actList.get(position)
                    .getCreateTime()));
        }
        if (actList.get(position).getImage() != null) {
            ImageContainer[] container = actList.get(position).getImage();
            // Only the small version of the first image is loaded into the cover.
            if (container.length > 0) {
                cover.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(container[0].getSmall().getUrl(), cover,
                        App.getImageLoaderDisplayOpition());
            }
        } else {
            cover.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void addItemLast(List<Activity> datas) {
        // Appends to the list given to the constructor; the list view refreshes only after
        // notifyDataSetChanged is called on the adapter.
        actList.addAll(datas);
    }

    /**
     * Both icons are loaded and bounded on every call. The bounds are required because
     * setCompoundDrawables uses them as the drawing size.
     */
    private void setLikeIcon(TextView like, boolean islike) {
        // 点赞效果
        Drawable likeIcon = context.getResources().getDrawable(
                R.drawable.zan_select);
        likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(),
                likeIcon.getMinimumHeight());
        Drawable unlikeIcon = context.getResources().getDrawable(
                R.drawable.zan_unselect);
        unlikeIcon.setBounds(0, 0, unlikeIcon.getMinimumWidth(),
                unlikeIcon.getMinimumHeight());
        if (islike)
            like.setCompoundDrawables(likeIcon, null, null, null);
        else
            like.setCompoundDrawables(unlikeIcon, null, null, null);
    }

    public boolean checkUserState() {
        // Mode 0 is MODE_PRIVATE; a missing hasLogin key counts as logged out.
        SharedPreferences sp = context.getSharedPreferences(
                "userinfo", 0);
        return sp.getBoolean("hasLogin", false);
    }

}
