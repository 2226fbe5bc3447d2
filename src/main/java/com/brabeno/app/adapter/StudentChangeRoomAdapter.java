/*
 * Shows change-room application records in a RecyclerView, one row per ChangeRoomApplyRecord.
 * onCreateViewHolder inflates a row, and its holder binds the child views. onBindViewHolder fills
 * those views from the record at that position and makes a tap open ChangeRoomDetialActivity with
 * the record's changeRoomId. The list is kept by reference, so the caller must notify the adapter
 * after changing it.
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
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentChangeRoomAdapter extends RecyclerView.Adapter<StudentChangeRoomAdapter.StudentChangeRoomViewHolder> {

    /**
     * getItemCount reads this list's size directly, so the list must be non-null even though
     * getItem allows for null.
     */
    List<ChangeRoomApplyRecord> mList;

    public StudentChangeRoomAdapter(List<ChangeRoomApplyRecord> list){
        this.mList = list;
    }

    @Override
    public StudentChangeRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout params from the row XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_change_room_history_item, parent, false);
        return new StudentChangeRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StudentChangeRoomViewHolder holder, int position) {
        final ChangeRoomApplyRecord item = getItem(position);
        // getItem returns null only for an empty or null list; in that case the row's views are
        // left as they were.
        if (item != null){
            if (!TextUtils.isEmpty(item.getImageUrl())){
                // Universal Image Loader loads the portrait asynchronously. An empty URL falls
                // back to the default head image, so a recycled row does not keep another person's
                // photo.
                ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.mUserIcon, App.getPortraitImageLoaderDisplayOpition());
            }else {
                holder.mUserIcon.setImageResource(R.drawable.default_head);
            }
            // Status 1, 2 and 3 map to pending approval, room changed and not approved; any other
            // value leaves the previous text in place.
            if (item.getStatus() == 1){
                holder.mUserApproveState.setText("待审批");
            }else if (item.getStatus() == 2){
                holder.mUserApproveState.setText("已换宿");
            }else if (item.getStatus() ==3){
                holder.mUserApproveState.setText("未通过");
            }
            if (!TextUtils.isEmpty(item.getName())){
                holder.mUserName.setText(item.getName());
            }else {
                holder.mUserName.setText("");
            }
            if (!TextUtils.isEmpty(item.getSex())){
                // Sex "1" shows 女 (female), and any other non-empty value shows 男 (male).
                if (item.getSex().equals("1")) {
                    holder.mUserSex.setText("女");
                } else {
                    holder.mUserSex.setText("男");
                }
            }else {
                holder.mUserSex.setText("");
            }
            if (!TextUtils.isEmpty(item.getAge())){
                // The 岁 (years) suffix is appended, so "20" becomes "20岁".
                holder.mUserAge.setText(item.getAge()+"岁");
            }else {
                holder.mUserAge.setText("");
            }
            if (!TextUtils.isEmpty(item.getStudentNo())){
                holder.mUserNum.setText(item.getStudentNo());
            }else {
                holder.mUserNum.setText(item.getStudentNo());
            }
            // Joins major, grade and class with spaces and skips empty parts. The separator goes
            // before each later part, so an empty major with grade "2016" and class "3" gives "
            // 2016 3".
            String happen = "";
            if (!TextUtils.isEmpty(item.getMajorName())){
                happen = item.getMajorName();
            }
            if (!TextUtils.isEmpty(item.getGradeName())){
                happen = happen + " " + item.getGradeName();
            }
            if (!TextUtils.isEmpty(item.getClassName())){
                happen = happen + " " + item.getClassName();
            }
            holder.mUserMajorGradeClass.setText(happen);
            if (!TextUtils.isEmpty(item.getCreateTime())){
                holder.mCreateTime.setText(item.getCreateTime());
            }else {
                holder.mCreateTime.setText("");
            }
            if (!TextUtils.isEmpty(item.getBedInfo())){
                holder.mUserBedInfo.setText(item.getBedInfo());
            }else {
                holder.mUserBedInfo.setText("");
            }
            // A new listener is set on every bind, so a tap uses this row's current item and not
            // the item the recycled view showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.itemView.getContext(), ChangeRoomDetialActivity.class);
                    intent.putExtra("changeRoomId", item.getChangeRoomId());
                    holder.itemView.getContext().startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns null for a null or empty list; otherwise position must be in range or List.get
     * throws.
     */
    private ChangeRoomApplyRecord getItem(int position){
        if (mList != null && mList.size() >0 ) {
            return mList.get(position);
        }
        return null;
    }

    public static class StudentChangeRoomViewHolder extends RecyclerView.ViewHolder {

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

        /**
         * Holds the same inflated view that the RecyclerView.ViewHolder constructor receives.
         */
        View itemView;
        StudentChangeRoomViewHolder(View view) {
            super(view);
            this.itemView = view;
            // Fills the @Bind fields through the generated view binder; it must run before
            // onBindViewHolder touches them.
            ButterKnife.bind(this, view);
        }
    }
}
