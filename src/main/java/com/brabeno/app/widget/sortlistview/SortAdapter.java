/*
 * Backs a member list that can show check boxes, with a letter header above the first row of each
 * sort letter. The constructor either filters out or preselects the members named in a
 * comma-separated id string, depending on the type. selectPostions holds one checked flag per row
 * of mList, and updateListView carries those flags across list swaps. getView draws each row and
 * passes taps to the listener as a position plus a view code. The getSelect family reads back the
 * checked rows.
 */
package com.brabeno.app.widget.sortlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Each row index into this list also indexes selectPostions, so any code that replaces this
     * list must also resize that array.
     */
    private List<GroupMember> mList = null;
    private Context mContext;
    /**
     * Its length must equal the list size. getView and every getter index it by row, so a shorter
     * array throws on the extra rows.
     */
    public boolean[] selectPostions;
    /** The members checked when updateListView last swapped the list. */
    public List<GroupMember> checkedMembers = new ArrayList<GroupMember>();

    private boolean isSHowCheckBox = true;
    private String ids, type;
    private boolean isFromTeam = false;

    private onPositionClickListener listener;

    public SortAdapter(Context mContext, List<GroupMember> mList, boolean isSHowCheckBox, String ids, String type, onPositionClickListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.isSHowCheckBox = isSHowCheckBox;
        this.ids = ids;
        this.type = type;
        this.listener = listener;

        // With no ids, or with check boxes hidden, every row starts unchecked.
        if (this.ids == null || !isSHowCheckBox) {
            selectPostions = new boolean[mList.size()];
        } else {
            //已经被选过的人员
            String[] checkedPs = this.ids.split(",");
            // For this type the members whose ids appear in the string are dropped from a new
            // list. Members with a null user or null id are dropped as well. The caller's list is
            // not changed in this branch.
            if (type != null && type.equals("workSetAddLeader")) {
                List<GroupMember> ls = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    // A member is left out when its user id equals one of the ids.
                    if (mList != null && mList.get(i) != null && mList.get(i).getUser() != null && mList.get(i).getUser().getId() != null
                            && !Arrays.asList(checkedPs).contains(mList.get(i).getUser().getId())) {
                        ls.add(mList.get(i));
                    }
                }
                // The toast tells the user that no member is left to choose from.
                if (ls.size() == 0) {
                    ToastUtil.showL(mContext, "暂无可以设置的人员");
                }
                this.mList = ls;
                selectPostions = new boolean[this.mList.size()];
            } else {
                // Each match is inserted at the front, so the indices end up in descending order.
                // For example, matches at rows 2 and 5 give [5, 2].
                ArrayList<Integer> isSelectedPostions = new ArrayList<Integer>();
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < checkedPs.length; j++) {
                        if (mList.get(i) != null && mList.get(i).getUser() != null && mList.get(i).getUser().getId() != null &&
                                checkedPs[j] != null && mList.get(i).getUser().getId().equals(checkedPs[j])) {
                            isSelectedPostions.add(0, i);// 如果有这个用户，就吧它的位置放第一个，
                        }
                    }
                }
                //移除掉这些用户 从最后一个开始
                if (type != null && (!type.equals("workPlanAdd")) && (!type.equals("signNew"))) {
                    for (int i = 0; i < isSelectedPostions.size(); i++) {
                        Integer index = isSelectedPostions.get(i);
                        if (index < this.mList.size()) {
                            this.mList.remove(index.intValue());
                        }
                    }
                    // the removed members are not in the list, so none is checked
                    isSelectedPostions.clear();
                }

                // When the type is null, "workPlanAdd" or "signNew", the list stays whole and the
                // matched rows start checked.
                selectPostions = new boolean[this.mList.size()];
                // In the types that keep the list whole, these mark the preselected members as
                // checked.
                for (int i = 0; i < isSelectedPostions.size(); i++) {
                    Integer index = isSelectedPostions.get(i);
                    selectPostions[index] = true;
                }
            }
        }
    }

    public void setFrom(boolean isFromTeam) {
        this.isFromTeam = isFromTeam;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<GroupMember> list) {
        // selectPostions is rebuilt to the new length; each member keeps the flag it had when last
        // shown, also when a search hid it in between.
        for (int i = 0; this.mList != null && i < this.mList.size(); i++) {
            // Each member is removed before it is added back, so this loop leaves a member at most
            // once in checkedMembers. The match relies on GroupMember equality.
            checkedMembers.remove(this.mList.get(i));
            if (i < selectPostions.length && selectPostions[i]) {
                checkedMembers.add(this.mList.get(i));
            }
        }
        boolean[] newSelect = new boolean[list == null ? 0 : list.size()];
        for (int i = 0; i < newSelect.length; i++) {
            // A new row is checked if its member was checked before. For example, an old list [A,
            // B] with B checked and a new list [B] gives flags [true].
            newSelect[i] = checkedMembers.contains(list.get(i));
        }
        selectPostions = newSelect;
        this.mList = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.mList == null ? 0 : this.mList.size();
    }

    public GroupMember getItem(int position) {
        return this.mList == null ? null : this.mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through the ViewHolder stored as the tag. Check box and weight visibility
     * are set only when a row is inflated, because isSHowCheckBox and type are set only in the
     * constructor.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        GroupMember mContent = getItem(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.select_member_listview_item, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvTitle2 = (TextView) view.findViewById(R.id.title2);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tv_weight = (TextView) view.findViewById(R.id.tv_weight);
            viewHolder.friend_item_portrait = (CircleImageView) view.findViewById(R.id.friend_item_portrait);
            viewHolder.cb = (CheckBox) view.findViewById(R.id.cb);
            view.setTag(viewHolder);

            if (isSHowCheckBox) {
                viewHolder.cb.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cb.setVisibility(View.GONE);
            }
            if (type != null && type.equals("workSetAddLeader")) {
                viewHolder.tv_weight.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_weight.setVisibility(View.GONE);
            }

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getUser().getSortLetter());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        // The shown name falls back from alias to nickname to phone, skipping empty values.
        String name = mList.get(position).getAlias();
        if (TextUtils.isEmpty(name) && mList.get(position).getUser() != null) {
            name = mList.get(position).getUser().getNickName();
            if (TextUtils.isEmpty(name)) {
                name = mList.get(position).getUser().getPhone();
            }
        }
        // In team mode a non-empty employee name replaces any other name.
        if (isFromTeam && mList.get(position).getUser() != null && mList.get(position).getUser().getUserMember() != null &&
                mList.get(position).getUser().getUserMember().getEmployeeBean() != null &&
                !TextUtils.isEmpty(mList.get(position).getUser().getUserMember().getEmployeeBean().getName())) {
            name = mList.get(position).getUser().getUserMember().getEmployeeBean().getName();
        }

        viewHolder.tvTitle.setText(name);
        // The second label shows the owner tag, then the admin tag, and is hidden for everyone
        // else.
        viewHolder.tvTitle2.setVisibility(View.VISIBLE);
        if (mList.get(position).isOwner()) {
            viewHolder.tvTitle2.setText("圈主");
            viewHolder.tvTitle2.setBackgroundResource(R.drawable.text_bg_yellow_all);
        } else {
            if (mList.get(position).isAdmin()) {
                viewHolder.tvTitle2.setBackgroundResource(R.drawable.text_bg_green_all);
                viewHolder.tvTitle2.setText("管理员");
            } else {
                viewHolder.tvTitle2.setVisibility(View.GONE);
            }
        }
        // The check state comes only from selectPostions, so a recycled row never keeps the state
        // of the row it last showed.
        viewHolder.cb.setChecked(selectPostions[position]);
        if (mContent != null && mContent.getUser() != null) {
            ImageLoader.getInstance().displayImage(mContent.getUser().getSmallPortrait(), viewHolder.friend_item_portrait, App.getPortraitImageLoaderDisplayOpition());
        } else {
            viewHolder.tvTitle.setText("");
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, viewHolder.friend_item_portrait);

        }

        // A weight of "3" is shown as "x3".
        if (mContent != null && !TextUtils.isEmpty(mContent.getWeight())) {
            viewHolder.tv_weight.setText("x" + mContent.getWeight());
        } else {
            viewHolder.tv_weight.setText("");
        }
        // The listeners are set again on every call, so a recycled row reports its current
        // position. The codes are 1 for the check box, 2 for the portrait, 3 for the weight and
        // 100 for the title. The adapter does not flip selectPostions itself; the listener gets
        // the position and must do it.
        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, 1);
            }
        });

        viewHolder.friend_item_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, 2);
            }
        });

        viewHolder.tv_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, 3);
            }
        });
        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, 100);
            }
        });

        return view;

    }

    /**
     * Every row is flagged, including rows whose member has no user.
     */
    public void setSelectAll() {
        for (int i = 0; i < selectPostions.length; i++) {
            selectPostions[i] = true;
        }
        notifyDataSetChanged();
    }

    public void setDisSelectAll() {
        for (int i = 0; i < selectPostions.length; i++) {
            selectPostions[i] = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Members come back in list order. getSelected builds the same list typed as ArrayList.
     */
    public List<GroupMember> getSelect() {
        List<GroupMember> select = new ArrayList<GroupMember>();
        for (int i = 0; i < selectPostions.length; i++) {
            if (selectPostions[i]) {
                select.add(mList.get(i));
            }
        }
        return select;
    }

    /**
     * The ids are joined with commas and the trailing comma is cut off. For example, checked users
     * 7 and 9 give "7,9". Checked rows with no user are skipped, and with nothing checked the
     * result is "".
     */
    public String getSelectIds() {
        String ids = "";
        for (int i = 0; i < selectPostions.length; i++) {
            if (selectPostions[i] && mList.get(i).getUser() != null) {
                ids += mList.get(i).getUser().getId() + ",";
            }
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }

        return ids;
    }

    /**
     * The alias is used unless it is null and a user exists, so an empty alias adds an empty
     * entry. Names are joined like getSelectIds.
     */
    public String getSelectName() {
        String name = "";
        for (int i = 0; i < selectPostions.length; i++) {
            if (selectPostions[i]) {
                if (mList.get(i).getAlias() == null && mList.get(i).getUser() != null) {
                    name += mList.get(i).getUser().getNickName() + ",";
                } else {
                    name += mList.get(i).getAlias() + ",";
                }

            }
        }
        if (name.length() > 0) {
            name = name.substring(0, name.length() - 1);
        }

        return name;
    }

    public ArrayList<GroupMember> getSelected() {
        ArrayList<GroupMember> ls = new ArrayList<GroupMember>();
        for (int i = 0; i < selectPostions.length; i++) {
            if (selectPostions[i]) {
                ls.add(mList.get(i));
            }
        }

        return ls;
    }

    static final class ViewHolder {
        CircleImageView friend_item_portrait;
        TextView tvLetter;
        TextView tvTitle;
        TextView tvTitle2, tv_weight;
        CheckBox cb;
    }

    /**
     * The section is the char code of the first character of the sort letter, such as 65 for "A",
     * or 0 when the user or letter is missing.
     */
    public int getSectionForPosition(int position) {
        if (mList.get(position).getUser() == null) {
            return 0;
        }
        if (mList.get(position).getUser().getSortLetter() != null) {
            return mList.get(position).getUser().getSortLetter().charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * The sort letter is upper-cased before its first char is compared with the section. The
     * method returns the first matching row, or -1 if none matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).getUser() != null && mList.get(i).getUser().getSortLetter() != null && mList.get(i).getUser().getSortLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * This takes the first non-blank character, upper-cased. For example, " bob" gives "B", and
     * any non-letter gives "#".
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    /**
     * The view argument carries the click code that getView sends for the tapped part of the row.
     */
    public interface onPositionClickListener {
        public void onClick(final int position, int view);
    }

}
