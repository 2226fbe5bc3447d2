/*
 * Binds door-access records to the rows of a RecyclerView, one record per row. Each row shows a
 * running number, the record time split into a grey date line and a bold time line, the member,
 * the in/out direction coloured by whether it was allowed, an abnormal-status label, the entrance
 * and door, and, for type 2 records, a face icon. Member names with an id become underlined links
 * that open a student or teacher screen, and the face icon opens a photo screen for that record.
 * Click listeners are either set or cleared on every bind so that recycled holders do not keep
 * another record's action.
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
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.util.UIUtil;

import java.util.List;

/**
 * Reads `list` by position on every bind and count, so the list passed in must stay non-null for
 * the adapter's lifetime.
 */
public class MemberWaterListAdapter extends RecyclerView.Adapter<WaterListHolder> {
    private Context mContext;
    private List<AccessWaterBean> list;

    /**
     * Keeps the caller's list reference rather than a copy; `mContext` is used for inflation,
     * resources and starting activities.
     */
    public MemberWaterListAdapter(Context mContext, List<AccessWaterBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Inflates the row with `parent` for layout params but `false` for attach, leaving attachment
     * to the RecyclerView.
     */
    @Override
    public WaterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这里加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.access_water_list_adapter_item, parent, false);
        return new WaterListHolder(view);
    }

    @Override
    public void onBindViewHolder(WaterListHolder holder, int position) {
        // A null entry skips all binding below.
        final AccessWaterBean item = list.get(position);
        //给控件设置数据
        if (item != null) {
            // The number is 1-based: position 0 shows "1".
            holder.itemno.setText(position + 1 + "");
            // `optime` is expected as "yyyy-MM-dd HH:mm:ss": chars 0–9 become the grey date and
            // everything from index 11 becomes the bold time, skipping the separator at index 10.
            // A non-empty value shorter than 11 characters makes `substring(11)` throw.
            if (!TextUtils.isEmpty(item.getOptime())) {
                String str = item.getOptime();
                holder.itemtime.setText(Html.fromHtml("<font color=#666666 >" + str.substring(0, 10) + "</font><br>"
                        + "<font color=#333333 > <b>" + str.substring(11) + "</b></font>"));
            } else {
                holder.itemtime.setText("");
            }
            // Falls back to an empty name so the link markup below never contains "null".
            String string = "";
            if (!TextUtils.isEmpty(item.getMemberName())) {
                string = item.getMemberName();
            }
            // Members with an id get an underlined blue name and a click action chosen by member
            // type.
            if (!TextUtils.isEmpty(item.getMemberId())) {
                // The two-argument `fromHtml` with `FROM_HTML_MODE_LEGACY` exists only from API 24
                // (N); older devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.itemmember.setText(Html.fromHtml("<u>" + "<font color=#5599E5 >" + string + "</font></u>", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.itemmember.setText(Html.fromHtml("<u>" + "<font color=#5599E5 >" + string + "</font></u>"));
                }

                // Member type 0 opens the student detail screen and type 1 opens the teacher
                // information screen.
                if (item.getMemberType() == 0) {
                    holder.itemmember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Drops a second tap that `UIUtil.isFastDoubleClick()` reports as too
                            // quick, so one tap starts only one activity.
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
                            Intent intent = new Intent(mContext, AccessWaterStudentSimpleDetial.class);
                            intent.putExtra("studentId", item.getMemberId());
                            // The whole record goes along as an extra, which requires
                            // `AccessWaterBean` to be Serializable or Parcelable.
                            intent.putExtra("mAccessWaterBean",item);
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
                            // Sends `false` for the save-button flag and the record's college id
                            // together with the member id.
                            intent.putExtra("isSaveButtonVisible", false);
                            intent.putExtra("collegeId", item.getCollegeId());
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else {
                // Without a member id, type 2 records show the name and all others show the card
                // number; the listener is cleared so the plain text is not clickable.
                if (item.getType() == 2) {
                    holder.itemmember.setText(string);
                } else {
                    holder.itemmember.setText(item.getCardNo());
                }

                holder.itemmember.setOnClickListener(null);
            }
            //控制成员
            holder.itemmember.setVisibility(View.GONE);
            // Clears the direction text first, so a record with an empty `valid` value leaves the
            // cell blank.
            holder.iteminout.setText("");
            if (!TextUtils.isEmpty(item.getInOut())) {
                // An entry ("进门") shows dark green and an exit ("出门") shows orange. A `valid`
                // value of "禁止" prefixes the direction and turns it red; for example, an exit with
                // "禁止" shows "禁止出门" in red.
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

            // Codes 1–5 show a matching abnormal label; any other value hides the label.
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
            // Joins the entrance name, the optional door number and the "号门" suffix. For example,
            // "A" with door "3" gives "A3号门", and "A" with no door gives "A号门".
            if (!TextUtils.isEmpty(item.getEntranceName())) {
                if (!TextUtils.isEmpty(item.getDoorNo())) {
                    holder.itemroomnum.setText(item.getEntranceName() + item.getDoorNo() + "号门");
                } else {
                    holder.itemroomnum.setText(item.getEntranceName() + "号门");
                }
            } else {
                holder.itemroomnum.setText("");
            }
            // Type 2 records get red remark text with the face icon on the right.
            if (item.getType() == 2) {
                holder.itemremark.setTextColor(mContext.getResources().getColor(R.color.red));
                Drawable profileContentUp = mContext.getResources().getDrawable(R.drawable.face_icon);
                // `setCompoundDrawables` draws using the drawable's own bounds, so they must be
                // set first or the icon has zero size.
                profileContentUp.setBounds(0, 0, profileContentUp.getMinimumWidth(),
                        profileContentUp.getMinimumHeight());
                holder.itemremark.setCompoundDrawables(null, null, profileContentUp, null);
                holder.itemremark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        Intent intent = new Intent(mContext, FaceRecognitionPhotoActivity.class);
                        // The photo screen receives the record id under the extra name
                        // "statementId".
                        intent.putExtra("statementId", item.getId());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Clears the listener, text and icon that a recycled holder may carry from an
                // earlier type 2 record.
                holder.itemremark.setOnClickListener(null);
                holder.itemremark.setText("");
                holder.itemremark.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the current list size.
        return list.size();
    }
}
