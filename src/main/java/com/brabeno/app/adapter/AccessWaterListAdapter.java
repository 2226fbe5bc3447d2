/*
 * Binds each access-log record (AccessWaterBean) to a row of access_water_list_adapter_item inside
 * a RecyclerView. onCreateViewHolder inflates the row and wraps it in a WaterListHolder.
 * onBindViewHolder reads one bean by position, fills the holder's number, time, member, in/out,
 * abnormal, door and remark views, and wires click listeners that open detail screens with the
 * bean or its ids as extras. Because RecyclerView reuses holders, many branches reset drawables,
 * texts and listeners that an earlier row may have set. The list is only read here, so a caller
 * that changes it must notify the adapter itself.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterStudentSimpleDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.FaceRecognitionPhotoActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.MemberWaterList;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.util.UIUtil;

import java.util.List;

//门禁流水
public class AccessWaterListAdapter extends RecyclerView.Adapter<WaterListHolder> {
    /**
     * Backing data, held by reference; getItemCount and onBindViewHolder read it directly on every
     * call.
     */
    private List<AccessWaterBean> list;
    /**
     * Used to inflate rows, load colors and drawables, and start activities from the click
     * listeners.
     */
    private Context mContext;

    public AccessWaterListAdapter(Context context, List<AccessWaterBean> objects) {
        this.mContext = context;
        this.list = objects;
    }

    @Override
    public WaterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the XML layout params are applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.access_water_list_adapter_item, parent, false);
        WaterListHolder holder = new WaterListHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(WaterListHolder holder, int position) {
        // Only non-null beans are bound; for a null entry no view of the holder is touched.
        final AccessWaterBean item = list.get(position);
        if (item != null) {
            // The row number is 1-based, so position 0 shows "1".
            holder.itemno.setText((position + 1) + "");
            // Clears the warning icon that the forbidden-card branch below may have put on this
            // reused holder.
            holder.itemno.setCompoundDrawables(null, null, null, null);
            if (!TextUtils.isEmpty(item.getOptime())) {
                String time = item.getOptime();
                // Splits optime around index 10. For a value shaped like yyyy-MM-dd HH:mm:ss, the
                // first 10 characters (the date) go on a grey line and everything from index 11
                // (the time) goes in bold on a second line; the character at index 10 is dropped.
                holder.itemtime.setText(Html.fromHtml("<font color=#666666 >" + time.substring(0, 10) + "</font><br>" + "<font color=#333333 > <b>" + time.substring(11) + "</b></font>"));
            } else {
                holder.itemtime.setText("");
            }
            // Starts as an empty string rather than null, so the HTML built below and the isEmpty
            // checks never see null.
            String memberName = "";
            if (!TextUtils.isEmpty(item.getMemberName())) {
                memberName = item.getMemberName();
            }
            // A member id means a known person: the name is shown as an underlined blue link, and
            // memberType decides where the link goes.
            if (!TextUtils.isEmpty(item.getMemberId())) {
                String temp = "<u><font color=#5599E5 >" + memberName + "</font></u>";
                // The two-argument Html.fromHtml exists from API 24; flag 0 is the legacy mode,
                // which matches the one-argument form used on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.itemmember.setText(Html.fromHtml(temp, 0));
                } else {
                    holder.itemmember.setText(Html.fromHtml(temp));
                }
                // memberType 0 opens the student summary with studentId and the whole bean; 1
                // opens the teacher profile read-only (isSaveButtonVisible false) for the record's
                // college.
                if (item.getMemberType() == 0) {
                    holder.itemmember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Drops the click when UIUtil.isFastDoubleClick() reports true, so a
                            // quick double tap does not start the screen twice.
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
                            Intent intent = new Intent(mContext, AccessWaterStudentSimpleDetial.class);
                            intent.putExtra("studentId", item.getMemberId());
                            intent.putExtra("mAccessWaterBean", item);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (item.getMemberType() == 1) {
                    holder.itemmember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
                            Intent intent = new Intent(mContext, TeacherBasicInforActivity.class);
                            intent.putExtra("memberId", item.getMemberId());
                            intent.putExtra("isSaveButtonVisible", false);
                            intent.putExtra("collegeId", item.getCollegeId());
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else {
                // Without a member id the row shows plain text. For memberType 2 with an in/out
                // value and valid equal to "禁止", the name turns red and a warning icon goes on the
                // row number. Every other case shows the name, or the card number when the name is
                // empty.
                if (item.getMemberType() == 2) {
                    if (!TextUtils.isEmpty(item.getInOut())) {
                        if ("禁止".equals(item.getValid())) {
                            String temp = "<font color=red >" + memberName + "</font>";
                            holder.itemmember.setText(Html.fromHtml(temp));
                            // setCompoundDrawables draws a drawable at its own bounds, so the
                            // bounds are set to the minimum size first; without them the icon
                            // would have zero size.
                            Drawable warn = mContext.getResources().getDrawable(R.drawable.sign_warn_icon);
                            warn.setBounds(0, 0, warn.getMinimumWidth(), warn.getMinimumHeight());
                            holder.itemno.setCompoundDrawables(warn, null, null, null);
                        } else {
                            if (!TextUtils.isEmpty(memberName)) {
                                holder.itemmember.setText(memberName);
                            } else {
                                holder.itemmember.setText(item.getCardNo());
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(memberName)) {
                            holder.itemmember.setText(memberName);
                        } else {
                            holder.itemmember.setText(item.getCardNo());
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(memberName)) {
                        holder.itemmember.setText(memberName);
                    } else {
                        holder.itemmember.setText(item.getCardNo());
                    }
                }
                // Unknown members get no link; this clears a listener left on the holder by an
                // earlier bind.
                holder.itemmember.setOnClickListener(null);
            }
            // Cleared up front so a reused holder keeps no old label when inOut matches neither
            // value or valid is empty.
            holder.iteminout.setText("");
            if (!TextUtils.isEmpty(item.getInOut())) {
                // "进门" is green and "出门" is orange. Either one turns red with a "禁止" prefix when
                // valid equals "禁止". An empty valid value leaves the label empty.
                if (item.getInOut().equals("进门")) {
                    if (!TextUtils.isEmpty(item.getValid())) {
                        if (item.getValid().equals("禁止")) {
                            holder.iteminout.setText("禁止" + item.getInOut());
                            holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.red));
                        } else {
                            holder.iteminout.setText(item.getInOut());
                            holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
                        }
                    }
                } else if (item.getInOut().equals("出门")) {
                    if (!TextUtils.isEmpty(item.getValid())) {
                        if (item.getValid().equals("禁止")) {
                            holder.iteminout.setText("禁止" + item.getInOut());
                            holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.red));
                        } else {
                            holder.iteminout.setText(item.getInOut());
                            holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.p2p_orange));
                        }
                    }
                }
            } else {
                holder.iteminout.setText("");
            }
            // Maps unnormalType 1 to 5 to a label and shows the badge; any other value, such as 0,
            // hides it with GONE so it takes no space in the row.
            switch (item.getUnnormalType()) {
                case 1:
                    holder.itemabnormal.setText("至今未出");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.itemabnormal.setText("至今未归");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.itemabnormal.setText("夜未归");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.itemabnormal.setText("早出");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.itemabnormal.setText("晚归");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.itemabnormal.setText("");
                    holder.itemabnormal.setVisibility(View.GONE);
                    break;
            }
            // The door text is entranceName, then doorNo if present, then the "号门" suffix:
            // entranceName "A" with doorNo "3" gives "A3号门", and with no doorNo it gives "A号门".
            if (!TextUtils.isEmpty(item.getEntranceName())) {
                if (!TextUtils.isEmpty(item.getDoorNo())) {
                    holder.itemroomnum.setText(item.getEntranceName() + item.getDoorNo() + "号门");
                } else {
                    holder.itemroomnum.setText(item.getEntranceName() + "号门");
                }
            } else {
                holder.itemroomnum.setText("");
            }
            // type 2 gives the remark red text, a face icon on the right and a click that opens
            // FaceRecognitionPhotoActivity with the record id as statementId. Other types clear
            // the text, icon and listener so a reused holder shows none of them.
            if (item.getType() == 2) {
                holder.itemremark.setTextColor(mContext.getResources().getColor(R.color.red));
                Drawable face = mContext.getResources().getDrawable(R.drawable.face_icon);
                face.setBounds(0, 0, face.getMinimumWidth(), face.getMinimumHeight());
                holder.itemremark.setCompoundDrawables(null, null, face, null);
                holder.itemremark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        Intent intent = new Intent(mContext, FaceRecognitionPhotoActivity.class);
                        intent.putExtra("statementId", item.getId());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.itemremark.setOnClickListener(null);
                holder.itemremark.setText("");
                holder.itemremark.setCompoundDrawables(null, null, null, null);
            }
            // Tapping the whole row of a known member opens MemberWaterList with the bean; rows
            // without a member id get no row click.
            if (!TextUtils.isEmpty(item.getMemberId())) {
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        Intent intent = new Intent(mContext, MemberWaterList.class);
                        intent.putExtra("mAccessWaterBean", item);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.view.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size on each call, so the count follows the shared list.
        return list.size();
    }
}
