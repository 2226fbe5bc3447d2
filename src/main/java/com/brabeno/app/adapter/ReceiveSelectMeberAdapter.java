/*
 * Lists employees and students to pick receivers from, one row each, with a checkbox that toggles
 * a flag for that position. Items are OrganEmployeeBean or OrganStudentBean, and both are bound
 * the same way: code or student number, name, sex with age when the birthday parses, and a
 * checkbox that is disabled when the item has no userId. Each toggle flips the flag, redraws the
 * list and notifies the listener; getSelect then collects the flagged items in list order. The
 * flag array is indexed by list position, so its length has to match the list.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiveSelectMeberAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<Object> actList;
    private OnClickLisener onClickLisener;
    private DateFormat df;
    /**
     * One flag per list position; true means the row is selected.
     */
    private boolean[] selected;

    public interface OnClickLisener {
        void onClick(Object com, int position);
    }


    /**
     * Replaces the array with a new all-false one, which clears every selection; the length should
     * equal the list size so each row has a flag.
     */
    public void setSize(int postion) {
        this.selected = new boolean[postion];
    }

    public ReceiveSelectMeberAdapter(Context context, List<Object> actList, OnClickLisener onClickLisener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
        this.onClickLisener = onClickLisener;
        // Birthdays must be in yyyy-MM-dd form to yield an age.
        df = new SimpleDateFormat("yyyy-MM-dd");
        // Sized once from the list here; if the list length changes later, setSize has to be
        // called to match it.
        selected = new boolean[actList.size()];
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public Object getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.receive_select_list_item, parent, false);
            new ViewHolder(convertView);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Null items or items of any other type leave the recycled row's views as they were, apart
        // from the empty click listeners set below.
        Object object = getItem(position);
        if (object != null && object instanceof OrganEmployeeBean) {
            final OrganEmployeeBean com = (OrganEmployeeBean) object;
            if (TextUtils.isEmpty(com.getEmployeeCode()))
                holder.num.setText(com.getEmployeeCode());
            else
                holder.num.setText(com.getEmployeeCode());
            // 姓名
            holder.name.setText(com.getName());
            if (!TextUtils.isEmpty(com.getSex())) {
                holder.manager.setText("0".equals(com.getSex()) ? "男" : "女");
            }
            Date date = null;
            // The age is added only when sex is also present; a birthday that fails to parse
            // leaves date null, so only the sex label shows.
            if (!TextUtils.isEmpty(com.getSex()) && !TextUtils.isEmpty(com.getBirthday())) {
                try {
                    date = df.parse(com.getBirthday());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date == null) {
                    holder.manager.setText("0".equals(com.getSex()) ? "男" : "女");
                } else {
                    holder.manager.setText(("0".equals(com.getSex()) ? "男" : "女") + "/" + getAge(date));
                }
            }
            Drawable drawable = context.getResources().getDrawable(R.drawable.ico_quanquan);
            // The drawable needs bounds before setCompoundDrawables, which uses them as given.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Rows without a userId show the disabled box and have no toggle listener.
            if (TextUtils.isEmpty(com.getUserId())) {
                holder.name.setCompoundDrawables(null, null, null, null);
                holder.user_count.setImageResource(R.drawable.check_box_cannotchecked);
                holder.user_count.setOnClickListener(null);
            } else {
                holder.name.setCompoundDrawables(null, null, drawable, null);
                // A zero-length array, e.g. after setSize(0), shows every row unchecked.
                if (selected.length > 0 && selected[position]) {
                    holder.user_count.setImageResource(R.drawable.check_box_checked);
                } else {
                    holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                }
                holder.user_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping the flag and calling notifyDataSetChanged redraws the checkbox
                        // from the array; the listener always gets 0 as position, not the row
                        // index.
                        selected[position] = !selected[position];
                        notifyDataSetChanged();
                        onClickLisener.onClick(com, 0);
                    }
                });
            }
        } else if (object != null && object instanceof OrganStudentBean) {
            final OrganStudentBean com = (OrganStudentBean) object;
            if (TextUtils.isEmpty(com.getStudentNo()))
                holder.num.setText(com.getStudentNo());
            else
                holder.num.setText(com.getStudentNo());
            // 姓名
            holder.name.setText(com.getName());
            if (!TextUtils.isEmpty(com.getSex())) {
                holder.manager.setText("0".equals(com.getSex()) ? "男" : "女");
            }
            Date date = null;
            if (!TextUtils.isEmpty(com.getSex()) && !TextUtils.isEmpty(com.getBirthday())) {
                try {
                    date = df.parse(com.getBirthday());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date == null) {
                    holder.manager.setText("0".equals(com.getSex()) ? "男" : "女");
                } else {
                    holder.manager.setText(("0".equals(com.getSex()) ? "男" : "女") + "/" + getAge(date));
                }
            }
            Drawable drawable = context.getResources().getDrawable(R.drawable.ico_quanquan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Same rule as the employee branch: no userId means a disabled box and no toggle
            // listener.
            if (TextUtils.isEmpty(com.getUserId())) {
                holder.name.setCompoundDrawables(null, null, null, null);
                holder.user_count.setImageResource(R.drawable.check_box_cannotchecked);
                holder.user_count.setOnClickListener(null);
            } else {
                holder.name.setCompoundDrawables(null, null, drawable, null);
                if (selected.length > 0 && selected[position]) {
                    holder.user_count.setImageResource(R.drawable.check_box_checked);
                } else {
                    holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                }
                holder.user_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected[position] = !selected[position];
                        notifyDataSetChanged();
                        onClickLisener.onClick(com, 0);
                    }
                });
            }
        }
        // Empty listeners make the name and sex/age views clickable, so taps on them are consumed
        // and do nothing.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }


    /**
     * Walks the flags in index order, so selecting positions 2 and then 0 returns item 0 followed
     * by item 2.
     */
    public List<Object> getSelect() {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                list.add(getItem(i));
            }
        }
        return list;
    }

    class ViewHolder {
        TextView num;
        ImageView user_count;
        TextView name;
        TextView manager;

        public ViewHolder(View view) {
            num = (TextView) view.findViewById(R.id.num);
            name = (TextView) view.findViewById(R.id.name);
            user_count = (ImageView) view.findViewById(R.id.user_count);
            manager = (TextView) view.findViewById(R.id.manager);
            view.setTag(this);
        }

    }

    /**
     * 根据出生日期，获得年龄的岁数
     */
    public static int getAge(Date birthDay) {
        // The age counts only calendar year and month: the year difference, minus one when the
        // current month number is below the birth month. The day is ignored, so within the birth
        // month the birthday already counts as reached. For example, born in month 08 and now
        // month 03 thirty years later gives 30 - 1 = 29. The two-digit, zero-padded MM strings
        // compare in the same order as the month numbers.
        if (birthDay == null) {
            throw new RuntimeException("出生日期不能为null");
        }
        int age = 0;
        Date now = new Date();   //当前日期
        SimpleDateFormat format_y = new SimpleDateFormat("yyyy");
        SimpleDateFormat format_m = new SimpleDateFormat("MM");

        String birth_year = format_y.format(birthDay);    //生日 -年
        String now_year = format_y.format(now);            //现在 - 年
        String birth_month = format_m.format(birthDay);      //生日 - 月
        String now_month = format_m.format(now);               //现在 - 月

        age = Integer.parseInt(now_year) - Integer.parseInt(birth_year);
        if (now_month.compareTo(birth_month) < 0) {
            age--;  //当前日期在生日之前，年龄减一
        }
        age = age < 0 ? 0 : age;  //当age为负数，归零处理
        return age;
    }
}
