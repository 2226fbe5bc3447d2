/*
 * Shows change-room application records in a RecyclerView and opens the approval detail screen
 * when a record is tapped. Rows are inflated from one layout, and ButterKnife fills the holder's
 * view fields when the holder is built. onBindViewHolder copies each record's portrait, status,
 * name, sex, age, student number, major/grade/class, creation time and bed info into its row. A
 * default image or an empty string is used where a value is missing. The adapter keeps the
 * caller's list itself, so changes to that list show once the adapter is notified.
 */
package com.brabeno.app.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ManagerChangeRoomAdapter extends RecyclerView.Adapter<ManagerChangeRoomAdapter.StudentChangeRoomViewHolder> {
    List<ChangeRoomApplyRecord> mList;

    public ManagerChangeRoomAdapter(List<ChangeRoomApplyRecord> data){
        this.mList = data;
    }

    @Override
    public StudentChangeRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_change_room_history_item, parent, false);

        return new StudentChangeRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StudentChangeRoomViewHolder holder, int position) {
        // getItem returns null only when the list is empty, and the early return then leaves the
        // row unbound.
        final ChangeRoomApplyRecord item = getItem(position);
        if (item == null)
            return;

        // Both branches set an image, so a recycled row never keeps the previous record's
        // portrait.
        if (!TextUtils.isEmpty(item.getImageUrl())){
            ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.mUserIcon, App.getPortraitImageLoaderDisplayOpition());
        } else {
            holder.mUserIcon.setImageResource(R.drawable.default_head);
        }

        // Status 1, 2 and 3 map to the pending, room-changed and rejected labels.
        if (item.getStatus() == 1){
            holder.mUserApproveState.setText("待审批");
        } else if (item.getStatus() == 2) {
            holder.mUserApproveState.setText("已换宿");
        } else if (item.getStatus() == 3){
            holder.mUserApproveState.setText("未通过");
        }

        if (!TextUtils.isEmpty(item.getName())){
            holder.mUserName.setText(item.getName());
        } else {
            holder.mUserName.setText("");
        }

        if (!TextUtils.isEmpty(item.getSex())){
            // Sex "1" shows the female label, and any other non-empty value shows the male label.
            if (item.getSex().equals("1")){
                holder.mUserSex.setText("女");
            } else {
                holder.mUserSex.setText("男");
            }
        } else {
            holder.mUserSex.setText("");
        }

        if (!TextUtils.isEmpty(item.getAge())){
            holder.mUserAge.setText(item.getAge() + "岁");
        } else {
            holder.mUserAge.setText("");
        }

        if (!TextUtils.isEmpty(item.getStudentNo())){
            holder.mUserNum.setText(item.getStudentNo());
        } else {
            holder.mUserNum.setText(item.getStudentNo());
        }

        // Parts are joined with single spaces and empty parts are skipped. For example, major
        // "Math", an empty grade and class "C1" give "Math C1".
        String majorGradeClass = "";
        if (!TextUtils.isEmpty(item.getMajorName())){
            majorGradeClass = item.getMajorName();
        }

        if (!TextUtils.isEmpty(item.getGradeName())){
            majorGradeClass = majorGradeClass + " " + item.getGradeName();
        }

        if (!TextUtils.isEmpty(item.getClassName())){
            majorGradeClass = majorGradeClass + " " + item.getClassName();
        }

        holder.mUserMajorGradeClass.setText(majorGradeClass);

        if (!TextUtils.isEmpty(item.getCreateTime())){
            holder.mCreateTime.setText(item.getCreateTime());
        } else {
            holder.mCreateTime.setText("");
        }

        if (!TextUtils.isEmpty(item.getBedInfo())){
            holder.mUserBedInfo.setText(item.getBedInfo());
        } else {
            holder.mUserBedInfo.setText("");
        }

        // The listener is set on every bind so that it captures this position's record. Otherwise
        // a recycled row would open the record it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), ApproveChangeRoomDetialActivity.class);
                // The detail activity receives the record's id under the key "changeRoomId".
                intent.putExtra("changeRoomId", item.getChangeRoomId());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * On an empty list this returns null instead of indexing into the list, and onBindViewHolder
     * checks for that null.
     */
    private ChangeRoomApplyRecord getItem(int position) {
        if (mList != null && mList.size() > 0) {
            return mList.get(position);
        }
        return null;
    }

    public static class StudentChangeRoomViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        StudentChangeRoomViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Binding in the constructor means each holder looks up its views once, through the
            // generated binder, and every later bind reuses them.
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.user_icon)
        CircleImageView mUserIcon;

        @Bind(R.id.user_approve_state)
        TextView mUserApproveState;

        @Bind(R.id.user_name)
        TextView mUserName;

        @Bind(R.id.user_sex)
        TextView mUserSex;

        @Bind(R.id.user_age)
        TextView mUserAge;

        @Bind(R.id.user_num)
        TextView mUserNum;

        @Bind(R.id.user_major_grade_class)
        TextView mUserMajorGradeClass;

        @Bind(R.id.create_time)
        TextView mCreateTime;

        @Bind(R.id.user_bed_info)
        TextView mUserBedInfo;

    }
}
