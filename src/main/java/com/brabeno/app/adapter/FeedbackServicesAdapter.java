/*
 * Binds feedback services to rows of feedback_services_item and reuses each row's views through a
 * ViewHolder kept in the row's tag. When the check-box flag is set, each row's box both shows and
 * updates selectedList, one list shared by all rows. Callers read that list through
 * getSelectedList, and isAnyOneSelect records whether it holds anything. Subclasses build on
 * getSelectedList to report the checked ids, names or beans.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of feedback services: number, name, the employee who takes them and the count of their
 * sub-services; with check boxes when asked, whose services are collected.
 */
public class FeedbackServicesAdapter extends BaseAdapter {

    private Context context;
    private List<FeedbackServiceBean> mList;
    private boolean mShowCheckBox;
    /**
     * Holds the checked beans in the order they were checked. It outlives setList, so beans
     * checked before a new list arrives stay here.
     */
    private ArrayList<FeedbackServiceBean> selectedList = new ArrayList<FeedbackServiceBean>();
    /**
     * Kept in step with selectedList: it is set on every check and, on an uncheck, recomputed from
     * whether the list is still empty.
     */
    private boolean isAnyOneSelect = false;

    public FeedbackServicesAdapter(Context context, List<FeedbackServiceBean> list, boolean mShowCheckBox) {
        this.context = context;
        this.mList = list;
        this.mShowCheckBox = mShowCheckBox;
    }

    /** Whether any box is checked. */
    public boolean isAnyOneSelect() {
        return isAnyOneSelect;
    }

    /**
     * Returns the live list, not a copy, so checks made later show up in what the caller holds.
     */
    public ArrayList<FeedbackServiceBean> getSelectedList() {
        return selectedList;
    }

    public void setList(List<FeedbackServiceBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FeedbackServiceBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is built only for a fresh row; a recycled row brings its holder back
            // through getTag.
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_services_item, null);
            holder = new ViewHolder();
            holder.cbSelecter = (CheckBox) convertView.findViewById(R.id.cb_selecter);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvAccept = (TextView) convertView.findViewById(R.id.tv_accept);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FeedbackServiceBean item = getItem(position);
        if (mShowCheckBox) {
            holder.cbSelecter.setVisibility(View.VISIBLE);
            // The old listener must be cleared before setChecked, because a recycled row still
            // carries the listener of its former item. Without this step, restoring the box state
            // would add or remove that former item.
            holder.cbSelecter.setOnCheckedChangeListener(null);
            // The box state comes from selectedList and not from the view, because rows are
            // recycled while scrolling.
            holder.cbSelecter.setChecked(selectedList.contains(item));
            holder.cbSelecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isAnyOneSelect = true;
                        selectedList.add(item);
                    } else {
                        selectedList.remove(item);
                        isAnyOneSelect = !selectedList.isEmpty();
                    }
                }
            });
        } else {
            holder.cbSelecter.setVisibility(View.GONE);
        }
        // Positions are shown counting from one, so row 0 reads "1".
        holder.tvNum.setText((position + 1) + "");
        holder.tvName.setText(item.getName());
        String accept = item.getAcceptEmp() == null ? null : item.getAcceptEmp().getName();
        // The literal text "null" is treated like a missing name, so the cell stays blank.
        holder.tvAccept.setText(TextUtils.isEmpty(accept) || "null".equalsIgnoreCase(accept) ? "" : accept);
        String count = item.getSubServiceCount();
        // An empty or "0" count shows a plain 0. Any other count, say "3", is drawn underlined in
        // blue through Html.fromHtml.
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            holder.tvCount.setText("0");
        } else {
            holder.tvCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + count + "</font></u>"));
        }
        return convertView;
    }

    class ViewHolder {
        CheckBox cbSelecter;
        TextView tvNum;
        TextView tvName;
        TextView tvAccept;
        TextView tvCount;
    }
}
