/*
 * Backs the list of activity on the current user's posts, one row per Related. Each row shows who
 * acted, where they are from, how long ago, the target post's image or text, and either a like
 * icon or a short comment excerpt. The moduleCode given at construction only decides whether the
 * module name is appended to the user's nickname. Tapping a row reads that row's own module code
 * and opens the matching detail screen with the module id; codes with no case do nothing. Views
 * are found once per inflated row and kept in a ViewHolder stored as the row's tag.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.ExpressionWallDetailActivity;
import com.brabeno.app.activity.Feedback.FWJDDetailActivity;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.SchoolActivity.ActDetailActivity;
import com.brabeno.app.activity.SchoolNewsDetailActivity;
import com.brabeno.app.activity.SchoolSniceIntroduceActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_ershoushichang;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.VoteDetailActivity;
import com.brabeno.app.model.Related;
import com.brabeno.app.model.User;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 被关联我的动态列表adapter
 */
public class DynamicBeRelatedToAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<Related> arrayList;
    /**
     * -1 means the list mixes modules, so each nickname is followed by its module name in
     * brackets; any other value shows the bare nickname.
     */
    private int moduleCode = -1;

    public DynamicBeRelatedToAdapter(Context context, List<Related> arrayList, int moduleCode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrayList = arrayList;
        this.moduleCode = moduleCode;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters declared on the item's root
            // are not applied against the list.
            convertView = inflater.inflate(R.layout.dynamic_be_related_to_item, null);
            holder = new ViewHolder();
            holder.from_time = ((TextView) convertView.findViewById(R.id.from_time));
            holder.from_place = (TextView) convertView.findViewById(R.id.from_place);
            holder.portrait = (CircleImageView) convertView.findViewById(R.id.portrait);
            holder.tv_username = (TextView) convertView.findViewById(R.id.info_tv_name);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.text_content);
            holder.article_img = (ImageView) convertView.findViewById(R.id.article_img);
            holder.zan = (ImageView) convertView.findViewById(R.id.zan_ico);
            holder.article_content = (TextView) convertView.findViewById(R.id.article_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final User head = arrayList.get(position).getUser();
        final Related related = arrayList.get(position);
        // When the record has no user, the name, portrait and origin views are not touched at all,
        // so a recycled row keeps whatever the previous row set there.
        if (head != null) {
            if (moduleCode == -1) {
                if (head.getNickName() != null) {
                    // E.g. a nickname N with module name M shows as "N [M]"; the nickname check
                    // alone decides between this and empty text.
                    holder.tv_username.setText(head.getNickName() + " [" + related.getModuleName() + "]");
                } else {
                    holder.tv_username.setText("");
                }
            } else {
                if (head.getNickName() != null) {
                    holder.tv_username.setText(head.getNickName());
                } else {
                    holder.tv_username.setText("");
                }
            }

            // A null or empty portrait URL falls back to the default head drawable, so a recycled
            // row never shows the previous user's image.
            if (head.getSmallPortrait() != null && !"".equals(head.getSmallPortrait())) {
                ImageLoader.getInstance()
                        .displayImage(head.getSmallPortrait(), holder.portrait, App.getImageLoaderDisplayOpition());
            } else {
                holder.portrait.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head));
            }
            // The college name is looked up twice: once to check that it is non-empty, and again
            // to build the text "来自【name】". A null college id or an empty name blanks the field.
            if (head.getCollegeId() != null
                    && !SelectCollegeActivity.getCollegeNameById(context, head.getCollegeId()).equals("")) {
                holder.from_place.setText(
                        "来自【" + SelectCollegeActivity.getCollegeNameById(context, head.getCollegeId()) + "】");
            } else {
                holder.from_place.setText("");
            }
        }
        // The relative time is set only when a create time exists; otherwise the field keeps its
        // previous text.
        if (arrayList.get(position).getCreateTime() != null) {
            holder.from_time.setText(TimeUtils.getBeforeTimeFromNow(arrayList.get(position).getCreateTime()));
        }

        // 显示被关联动态正文
        if (!TextUtils.isEmpty(related.getModuleImageUrl())) {
            // Only one of image and text excerpt is visible at a time; an image URL, when present,
            // takes precedence over the module content.
            holder.article_img.setVisibility(View.VISIBLE);
            holder.article_content.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(related.getModuleImageUrl(), holder.article_img,
                    App.getImageLoaderDisplayOpition());
        } else {
            holder.article_img.setVisibility(View.GONE);
            holder.article_content.setVisibility(View.VISIBLE);
            holder.article_content.setText(related.getModuleContent());
        }

        // 显示操作内容
        if (related.getActionType() == 1) {// 点赞
            // Action type 1 shows only the like icon; every other type is treated as a comment and
            // shows its text instead.
            holder.zan.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
        } else {// 得到评论内容
            holder.zan.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            String strContent = related.getActionContent();
            if (!TextUtils.isEmpty(strContent)) {
                // Comments over 20 characters are cut to the first 20 plus "...", so a
                // 25-character comment becomes 23 characters. An empty comment leaves the view's
                // earlier text in place.
                if (strContent.length() > 20) {
                    strContent = strContent.substring(0, 20) + "...";
                }
                holder.tvTitle.setText(strContent);
            }
        }

        // The listener is replaced on each binding and captures this row's final Related, so the
        // target screen depends on the item's module code, not the adapter's moduleCode field.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 2, 3 and 27 all open the same image detail screen and differ only in the
                // ImageConstants value passed: 3, 4 or 501.
                int code = related.getModuleCode();
                Intent intent;
                switch (code) {
                    case 2:
                        intent = new Intent(context, CustomImageShowDetailActivity.class);
                        intent.putExtra("id", related.getModuleId());
                        intent.putExtra("ImageConstants", 3);
                        context.startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, CustomImageShowDetailActivity.class);
                        intent.putExtra("id", related.getModuleId());
                        intent.putExtra("ImageConstants", 4);
                        context.startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, SchoolSniceIntroduceActivity.class);
                        intent.putExtra("id", related.getModuleId());
                        context.startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(context, SchoolNewsDetailActivity.class);
                        intent.putExtra("id", related.getModuleId());
                        context.startActivity(intent);
                        break;
                    case 10:
                        intent = new Intent(context, ExpressionWallDetailActivity.class);
                        intent.putExtra("id", related.getModuleId());
                        context.startActivity(intent);
                        break;
                    case 12:
                        intent = new Intent(context, ActDetailActivity.class);
                        // The activity and vote screens take the module id under "actId" and
                        // "voteId"; every other case passes it as "id".
                        intent.putExtra("actId", related.getModuleId());
                        context.startActivity(intent);
                        break;
                    case 13:
                        intent = new Intent(context, VoteDetailActivity.class);
                        intent.putExtra("voteId", related.getModuleId());
                        context.startActivity(intent);
                        break;
                    case 14:
                        intent = new Intent(context, Activity_ershoushichang.class);
                        intent.putExtra("id", related.getModuleId());
                        context.startActivity(intent);
                        break;
                    case 15:
                        intent = new Intent(context, Activity_swzl_xiangqing.class);
                        intent.putExtra("id", related.getModuleId());
                        context.startActivity(intent);
                        break;
                    case 21:
                        intent = new Intent(context, FWJDDetailActivity.class);
                        intent.putExtra("id", related.getModuleId());
                        context.startActivity(intent);
                        break;
                    case 27:
                        intent = new Intent(context, CustomImageShowDetailActivity.class);
                        intent.putExtra("id", related.getModuleId());
                        intent.putExtra("ImageConstants", 501);
                        context.startActivity(intent);
                        break;
                    // Module codes without a case make the row click do nothing.
                    default:
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Plain holder with no constructor; getView's inflation branch does the view lookups and the
     * setTag call itself.
     */
    class ViewHolder {
        private CircleImageView portrait;
        private TextView from_time;
        private TextView article_content;
        private TextView from_place;
        private TextView tv_username;
        private TextView tvTitle;
        private ImageView article_img;
        private ImageView zan;
    }
}
