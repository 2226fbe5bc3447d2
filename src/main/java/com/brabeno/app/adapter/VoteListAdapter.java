/*
 * Fills a list view with vote summaries: the first image's small version, title, end time, choice
 * type, a running or finished badge, the relative creation time, and the poster's nickname,
 * portrait and college. getView looks up the child views on each call instead of caching them in a
 * holder, and it reads the vote again by position at each step. Tapping a portrait opens the
 * poster's profile when checkUserState finds the login flag in shared preferences, and opens the
 * login screen otherwise. addItemLast appends to the same list the constructor received.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import com.brabeno.app.model.Vote;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 投票列表适配器
 *
 */
public class VoteListAdapter extends BaseAdapter {

    private List<Vote> voteList = null;
    private LayoutInflater inflater = null;
    private Context context;

    public VoteListAdapter(Context context, List<Vote> list) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.voteList = list;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return this.voteList.size();
    }

    @Override
    public Vote getItem(int position) {
        return this.voteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.vote_list_item, null);

        } else {
            view = convertView;
        }

        CircleImageView portrait = (CircleImageView) view.findViewById(R.id.vote_item_portrait);
        TextView userName = (TextView) view.findViewById(R.id.vote_item_name);
        TextView userFrom = (TextView) view.findViewById(R.id.vote_item_from);
        TextView voteTime = (TextView) view.findViewById(R.id.vote_item_time);
        ImageView voteStatus = (ImageView) view.findViewById(R.id.vote_item_status);
        ImageView voteImage = (ImageView) view.findViewById(R.id.vote_image);
        TextView voteTitle = (TextView) view.findViewById(R.id.vote_title_text);
        TextView voteEndTime = (TextView) view.findViewById(R.id.vote_endtime_text);
        TextView voteType = (TextView) view.findViewById(R.id.vote_type);

        ImageContainer[] images = voteList.get(position).getImage();
        String smallUrl = "";
        // Only the first image's small version is shown. If getting the URL throws, smallUrl stays
        // "" and the image view is cleared.
        if (images != null && images.length > 0) {
            try {
                smallUrl = images[0].getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the URL is empty, the pending load is cancelled before the image is cleared. This
        // stops an earlier request for a recycled row from finishing later and showing another
        // vote's picture here.
        if (!smallUrl.isEmpty()) {
            ImageLoader.getInstance().displayImage(smallUrl, voteImage, App.getImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().cancelDisplayTask(voteImage);
            voteImage.setImageDrawable(null);
        }
        voteTitle.setText(voteList.get(position).getTitle() == null ? "" : voteList.get(position).getTitle());
        // A null expire time is treated as empty, and an empty one clears the line instead of
        // showing the 结束时间 prefix with nothing after it.
        String endTime = voteList.get(position).getExpireTime() == null ? "" : voteList.get(position).getExpireTime();
        if (!endTime.isEmpty()) {
            voteEndTime.setText("结束时间：" + endTime);
        } else {
            voteEndTime.setText("");
        }

        int type = voteList.get(position).getType();
        // Type 0 shows 单选 (single choice) and type 1 shows 多选 (multiple choice); any other value
        // leaves the text as it was.
        switch (type) {
            case 0:
                voteType.setText("单选");
                break;
            case 1:
                voteType.setText("多选");
                break;
        }

        // Only isFinished equal to 0 shows the act_lasting badge; any other value, such as 1,
        // shows act_finish.
        if (voteList.get(position).getIsFinished() == 0) {
            voteStatus.setBackgroundResource(R.drawable.act_lasting);
        } else {
            voteStatus.setBackgroundResource(R.drawable.act_finish);
        }

        // TimeUtils turns the creation time into text relative to now; with a null creation time
        // the text view is left unchanged.
        if (voteList.get(position).getCreateTime() != null) {
            String time = TimeUtils.getBeforeTimeFromNow(voteList.get(position).getCreateTime());
            voteTime.setText(time);
        }

        if (!TextUtils.isEmpty(voteList.get(position).getNickName())) {
            userName.setText(voteList.get(position).getNickName());
        } else {
            userName.setText("");
        }


        // Declared final so the click listener below can capture this row's user. With a null
        // user, the portrait, the click handler and the college text are not set for this row.
        final User user = voteList.get(position).getUser();
        if (user != null) {
            if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(user.getSmallPortrait(), portrait, App.getPortraitImageLoaderDisplayOpition());
            } else {
                //如果头像为空先显示默认头像
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, portrait);
            }
            // A new listener replaces the old one on each bind, so a recycled portrait opens the
            // user of its current row.
            portrait.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("userId", user.getId());
                        context.startActivity(intent);
                    }
                }
            });

            // The college line appears only when the user has a collegeId that
            // SelectCollegeActivity maps to a non-empty name. The text itself comes from the
            // vote's own collegeName, and a null collegeName gives empty brackets.
            if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
                String college = "";
                if (voteList.get(position).getCollegeName() != null) {
                    college = voteList.get(position).getCollegeName();
                }
                userFrom.setText("来自【" + college + "】");
            } else {
                userFrom.setText("");
            }
        }

        return view;
    }

    /**
     * Appends to the list shared with the constructor's caller and does not call
     * notifyDataSetChanged, so the new rows appear only after a later notification.
     */
    public void addItemLast(List<Vote> list) {
        voteList.addAll(list);
    }

    /**
     * 检查用户是否已登陆
     */
    public boolean checkUserState() {
        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        boolean hasLogin = sp.getBoolean("hasLogin", false);
        return hasLogin;
    }
}
