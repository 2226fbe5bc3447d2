/*
 * Binds access-log beans to rows of access_water_not_return_list_adapter_item, using the same
 * WaterListHolder type as the main access log. The member, time and in/out rules match the main
 * log but are written to different holder views. The view held as itemtime shows the member name,
 * itemmember shows the time, itemtimeout shows the timeout divided by 60 with two decimals, and
 * itemroomnum shows the abnormal-type label. The list is only read here, and clicks on known
 * members open the student or teacher detail screens.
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
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;

import java.text.DecimalFormat;
import java.util.List;

//未归人员列表
public class AccessWaterNotReturnListAdapter extends RecyclerView.Adapter<WaterListHolder> {
    /**
     * The caller's list, read by position on each bind and for the item count.
     */
    private List<AccessWaterBean> list;
    private Context mContext;

    public AccessWaterNotReturnListAdapter(Context context, List<AccessWaterBean> objects) {
        this.mContext = context;
        this.list = objects;
    }

    @Override
    public WaterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so attaching the row is left to the RecyclerView while the parent
        // still supplies layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.access_water_not_return_list_adapter_item, parent, false);
        WaterListHolder holder = new WaterListHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(WaterListHolder holder, int position) {
        final AccessWaterBean item = list.get(position);
        if (item != null) {
            // The row number is 1-based.
            holder.itemno.setText((position + 1) + "");
            // Removes a warning icon that a forbidden-card row may have placed on this reused
            // holder's name view.
            holder.itemtime.setCompoundDrawables(null, null, null, null);

            String memberName = "";
            if (!TextUtils.isEmpty(item.getMemberName())) {
                memberName = item.getMemberName();
            }
            // Known members get an underlined blue name. memberType 0 opens the student summary
            // and 1 opens the read-only teacher profile, with the same extras as the main log.
            if (!TextUtils.isEmpty(item.getMemberId())) {
                String temp = "<u><font color=#5599E5 >" + memberName + "</font></u>";
                // Html.fromHtml(String, int) is available from API 24; flag 0 is legacy mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.itemtime.setText(Html.fromHtml(temp, 0));
                } else {
                    holder.itemtime.setText(Html.fromHtml(temp));
                }
                if (item.getMemberType() == 0) {
                    holder.itemtime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AccessWaterStudentSimpleDetial.class);
                            intent.putExtra("studentId", item.getMemberId());
                            intent.putExtra("mAccessWaterBean", item);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (item.getMemberType() == 1) {
                    holder.itemtime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TeacherBasicInforActivity.class);
                            intent.putExtra("memberId", item.getMemberId());
                            intent.putExtra("isSaveButtonVisible", false);
                            intent.putExtra("collegeId", item.getCollegeId());
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else {
                // Without a member id: memberType 2 with a non-empty inOut and valid "禁止" shows
                // the name in red with a warning icon. Otherwise the name, or the card number if
                // the name is empty, is shown as plain text.
                if (item.getMemberType() == 2) {
                    if (!TextUtils.isEmpty(item.getInOut())) {
                        if ("禁止".equals(item.getValid())) {
                            String temp = "<font color=red >" + memberName + "</font>";
                            holder.itemtime.setText(Html.fromHtml(temp));
                            Drawable warn = mContext.getResources().getDrawable(R.drawable.sign_warn_icon);
                            warn.setBounds(0, 0, warn.getMinimumWidth(), warn.getMinimumHeight());
                            holder.itemtime.setCompoundDrawables(warn, null, null, null);
                        } else {
                            if (!TextUtils.isEmpty(memberName)) {
                                holder.itemtime.setText(memberName);
                            } else {
                                holder.itemtime.setText(item.getCardNo());
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(memberName)) {
                            holder.itemtime.setText(memberName);
                        } else {
                            holder.itemtime.setText(item.getCardNo());
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(memberName)) {
                        holder.itemtime.setText(memberName);
                    } else {
                        holder.itemtime.setText(item.getCardNo());
                    }
                }
                // Clears any link listener left from an earlier bind of this holder.
                holder.itemtime.setOnClickListener(null);
            }

            if (!TextUtils.isEmpty(item.getOptime())) {
                String time = item.getOptime();
                // Same split as the main log: the first 10 characters on a grey line, the text
                // from index 11 in bold below it, and the character at index 10 left out.
                holder.itemmember.setText(Html.fromHtml("<font color=#666666 >" + time.substring(0, 10) + "</font><br>" + "<font color=#333333 > <b>" + time.substring(11) + "</b></font>"));
            } else {
                holder.itemmember.setText("");
            }

            // Reset first so a reused holder shows no stale label if inOut is neither known value
            // or valid is empty.
            holder.iteminout.setText("");
            if (!TextUtils.isEmpty(item.getInOut())) {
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

            // "#.00" always prints two decimals but no integer digit for values below 1, which is
            // why a leading zero is patched in below.
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            // The double cast makes the division fractional. For example, timeout 30 gives 0.5,
            // which formats as ".50" and then becomes "0.50"; 125 gives 2.0833, which formats as
            // "2.08".
            String temp = decimalFormat.format((double) item.getTimeout() / 60);
            if (temp.startsWith(".")) {
                temp = "0" + temp;
            }
            holder.itemtimeout.setText(temp);
            // unnormalType 1 to 5 picks a label and any other value clears the text; unlike the
            // main log, visibility is left unchanged.
            switch (item.getUnnormalType()) {
                case 1:
                    holder.itemroomnum.setText("至今未出");
                    break;
                case 2:
                    holder.itemroomnum.setText("至今未归");
                    break;
                case 3:
                    holder.itemroomnum.setText("夜未归");
                    break;
                case 4:
                    holder.itemroomnum.setText("早出");
                    break;
                case 5:
                    holder.itemroomnum.setText("晚归");
                    break;
                default:
                    holder.itemroomnum.setText("");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The size is read live from the shared list.
        return list.size();
    }
}
