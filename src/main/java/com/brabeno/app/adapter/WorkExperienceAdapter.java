/*
 * Shows a member's work experience entries as collapsible rows. The constructor loads industry key
 * and value pairs from the local database once, and getView uses them to turn each entry's
 * industry code into a name. At most one row is expanded at a time: currentPosition holds its
 * index, the arrow button toggles it, and notifyDataSetChanged rebinds the rows so the previously
 * open one collapses.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.MemberWorkExp;
import com.brabeno.app.util.DbHelper;

import java.util.List;

public class WorkExperienceAdapter extends BaseAdapter {

    private Context mContext;
    private List<MemberWorkExp> mDatas;

    private String[] names; //行业名称
    private String[] codes;//行业对应的代码

    public WorkExperienceAdapter(Context context, List<MemberWorkExp> datas) {
        mContext = context;
        mDatas = datas;
        // Industry codes and names come from the config rows whose model is "5". names[i] and
        // codes[i] stay parallel. With no rows, both arrays stay null, and the industry text is
        // left empty.
        List<ConfigDetail> data = DbHelper.getInstance(context).searchByConditionEquals(ConfigDetail.class,"model","5");
        if(data != null && data.size() > 0){
            names = new String[data.size()];
            codes = new String[data.size()];
            for(int i=0; i < data.size(); i++){
                names[i] = data.get(i).getValue();
                codes[i] = data.get(i).getKey()+"";
            }
        }
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * -1 means no row is expanded; any other value is the position whose hidden section is shown.
     */
    private int currentPosition = -1;

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row caches its child views in a ViewHolder stored as the tag; a recycled row reads
        // that holder back instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_experience, null);
            holder.tvStartDate = (TextView) convertView
                    .findViewById(R.id.tvStartDate);
            holder.tvEndDate = (TextView) convertView
                    .findViewById(R.id.tvEndDate);
            holder.tvCompanyName = (TextView) convertView
                    .findViewById(R.id.tvCompanyName);
            holder.tvIndustry = (TextView) convertView
                    .findViewById(R.id.tvIndustry);
            holder.tvDuty = (TextView) convertView
                    .findViewById(R.id.tvDuty);
            holder.tvDutyDesc = (TextView) convertView
                    .findViewById(R.id.tvDutyDesc);
            holder.tvReturnees = (TextView) convertView
                    .findViewById(R.id.tvReturnees);
            holder.tvWorkAchi = (TextView) convertView
                    .findViewById(R.id.tvWorkAchi);

            holder.btnSpinner = (ImageView) convertView.findViewById(R.id.btn_spinner);
            holder.hiddenLay = (LinearLayout) convertView.findViewById(R.id.layout_hidden);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MemberWorkExp mExperience = mDatas.get(pos);
        if (mExperience != null) {
            holder.tvStartDate.setText(mExperience.getStartDate());
            // A null or empty end date shows 今 (now), which marks a job still in progress.
            if(!TextUtils.isEmpty(mDatas.get(pos).getEndDate()))
                holder.tvEndDate.setText(mDatas.get(pos).getEndDate());
            else
                holder.tvEndDate.setText("今");
            holder.tvCompanyName.setText(mExperience.getCompanyName());

            // Cleared first so a recycled row does not keep the previous entry's industry. The
            // loop compares each code with the industry number as text, so industry 3 matches code
            // "3". With no match the text stays empty, and if two codes matched, the later name
            // would win.
            holder.tvIndustry.setText("");
            for(int i=0; codes != null && i < codes.length; i++){
                if(codes[i].equals(String.valueOf(mExperience.getIndustry()))){
                    holder.tvIndustry.setText(names[i]);
                }
            }

            holder.tvDuty.setText(mExperience.getDuty());
            holder.tvDutyDesc.setText(mExperience.getDutyDesc());
            // Only returnees equal to 1 shows the overseas-experience text; any other value shows
            // 无.
            if(1 == mExperience.getReturnees())
                holder.tvReturnees.setText("有海外工作经历");
            else
                holder.tvReturnees.setText("无");
            holder.tvWorkAchi.setText(mExperience.getWorkAchievement());
        }

        // The listener captures pos when it is created, so it is rebuilt on each bind to match the
        // row's current position. For example, with row 2 open, tapping row 4 sets currentPosition
        // to 4 and row 2 closes; tapping row 4 again resets it to -1.
        holder.btnSpinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (currentPosition == pos) {
                    currentPosition = -1;
                } else {
                    currentPosition = pos;
                }
                notifyDataSetChanged();
            }
        });

        // Both states set the arrow background and the visibility explicitly, because a recycled
        // row may have been open at another position.
        if (currentPosition == pos) {
            holder.btnSpinner.setBackgroundResource(R.drawable.open_spinner);
            holder.hiddenLay.setVisibility(View.VISIBLE);
        } else {
            holder.btnSpinner.setBackgroundResource(R.drawable.close_spinner);
            holder.hiddenLay.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the views found once per inflated row, including the arrow button and the section that
     * expands or collapses.
     */
    class ViewHolder {
        TextView tvStartDate;
        TextView tvEndDate;
        TextView tvCompanyName;
        TextView tvIndustry;
        TextView tvDuty;
        TextView tvDutyDesc;
        TextView tvReturnees;
        TextView tvWorkAchi;
        ImageView btnSpinner;
        LinearLayout hiddenLay;
    }
}
