/*
 * Feeds a drag-to-reorder grid with one cell per CollegeModuleSet, showing an icon chosen by
 * module code, the module name, and a toggle that mirrors the entry's display flag. The list given
 * to the constructor is kept by reference, so both tapping a cell and reordering through
 * onExchange write straight into the caller's list. onCreateView builds a MyVH holder; onBindView
 * fills it and stores the position as the item view's tag; the holder's click listener reads that
 * tag back to find the entry it flips. A cell therefore has to be bound before a tap on it can
 * resolve its entry.
 */
package com.brabeno.app.widget.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;
import com.brabeno.app.model.CollegeModuleSet;

import java.util.Collections;
import java.util.List;

/**
 * Implements the adapter contract of the package's own BaseAdapter, whose ViewHolder type carries
 * an itemView. Every holder this adapter creates is a MyVH, which onBindView relies on when it
 * casts.
 */
public class AppDragAdapter extends BaseAdapter {

    /**
     * Used to inflate cell layouts and to load icon drawables from resources.
     */
    private Context mContext;
    /**
     * Shared, mutable backing list. Index order is the grid order, and each entry's display field
     * is read by onBindView and written by the click listener in MyVH.
     */
    private List<CollegeModuleSet> moduleSetList;

    /**
     * Stores both references as given. The adapter works on the caller's list rather than a copy,
     * so the caller sees every reorder and display change.
     */
    public AppDragAdapter(Context context, List<CollegeModuleSet> moduleSetList) {
        mContext = context;
        this.moduleSetList = moduleSetList;
    }

    /**
     * The count follows the list size at call time, so entries added to or removed from the shared
     * list change the count with no other bookkeeping here.
     */
    @Override
    public int getCount() {
        return moduleSetList.size();
    }

    /**
     * Returns null whatever is asked. Entries are looked up by index in moduleSetList instead,
     * both when binding and when a cell is tapped.
     */
    @Override
    public Object getItem() {
        return null;
    }

    /**
     * Returns 0 for every item, so this adapter provides no per-item id.
     */
    @Override
    public long getItemId() {
        return 0;
    }

    /**
     * Inflates without a parent, so the parent argument goes unused here. The holder constructor
     * then looks up the icon, name and switch views once.
     */
    @Override
    public ViewHolder onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_grid_item_layout, null);
        // Always a MyVH, which is what lets onBindView cast every holder without a check.
        return new MyVH(view);

    }

    /**
     * Binds by module code. Each case loads its own drawable as the icon's background, writes the
     * module name, and sets the switch from getDisplay(): 0 means unchecked and any other value
     * means checked, so display 2 also shows as checked. Codes that are not listed fall to default
     * with a fallback icon, so every entry still gets a name and a switch state.
     */
    @Override
    public void onBindView(int position, ViewHolder view) {
        // The position is stored as an Integer tag. MyVH's click listener turns it back into an
        // index with toString and parseInt, so this must run before the cell is tapped.
        view.itemView.setTag(position);
        // position must lie between 0 and getCount() - 1 for this lookup to succeed.
        CollegeModuleSet collegeModuleSet = moduleSetList.get(position);
        // Dispatches on an int module code. Two entries with the same code get identical icons and
        // differ only in their names.
        switch (collegeModuleSet.getModuleCode()) {
            case 5:
                // The cast holds because onCreateView returns nothing but MyVH instances.
                MyVH weatherfutureVH = (MyVH) view;
                // setBackgroundDrawable sets the drawable behind the ImageView's content rather
                // than its image source, so the icon is drawn as the view's background.
                weatherfutureVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xinxianshi_icon));
                weatherfutureVH.app_name.setText(collegeModuleSet.getModuleName());
                // Display is treated as a flag: 0 unchecks the switch and anything else checks it.
                // The same three steps repeat in every case below.
                if (collegeModuleSet.getDisplay() == 0) {
                    weatherfutureVH.app_switch.setChecked(false);
                } else {
                    weatherfutureVH.app_switch.setChecked(true);
                }
                break;
            case 24:// 报修
                MyVH repairsVH = (MyVH) view;
                repairsVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuanbaoxiu));
                // Only the exact name 校园报修 is shown as 在线报修; any other name under code 24 is
                // displayed as received. getModuleName() must not be null here, because equals is
                // called on it.
                if (collegeModuleSet.getModuleName().equals("校园报修")) {
                    repairsVH.app_name.setText("在线报修");
                } else {

                    repairsVH.app_name.setText(collegeModuleSet.getModuleName());
                }
                if (collegeModuleSet.getDisplay() == 0) {
                    repairsVH.app_switch.setChecked(false);
                } else {
                    repairsVH.app_switch.setChecked(true);
                }
                break;
            case 29://商圈界面
                MyVH businessVH = (MyVH) view;
                businessVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.college_business_circle));
                businessVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    businessVH.app_switch.setChecked(false);
                } else {
                    businessVH.app_switch.setChecked(true);
                }
                break;
            case 37://校园公共公告
                MyVH bulletinVH = (MyVH) view;
                bulletinVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bulletin));
                bulletinVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    bulletinVH.app_switch.setChecked(false);
                } else {
                    bulletinVH.app_switch.setChecked(true);
                }
                break;
            // Code 999 is handled like the other codes and differs only in its college_virus
            // drawable.
            case 999:
                MyVH killerVH = (MyVH) view;
                killerVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.college_virus));
                killerVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    killerVH.app_switch.setChecked(false);
                } else {
                    killerVH.app_switch.setChecked(true);
                }
                break;
            // From here on, the cases differ only in the drawable they load. To support a new
            // module code, add a case of the same shape; otherwise the code falls to default and
            // gets the fallback icon.
            case 21:
                MyVH serviceGuideVH = (MyVH) view;
                serviceGuideVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.fwjd_icon));
                serviceGuideVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    serviceGuideVH.app_switch.setChecked(false);
                } else {
                    serviceGuideVH.app_switch.setChecked(true);
                }
                break;
            case 22:
                MyVH treasureVH = (MyVH) view;
                treasureVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuanbaoji));
                treasureVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    treasureVH.app_switch.setChecked(false);
                } else {
                    treasureVH.app_switch.setChecked(true);
                }
                break;
            case 39:
                MyVH teachingVH = (MyVH) view;
                teachingVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yidongjiaoxue_icon));
                teachingVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    teachingVH.app_switch.setChecked(false);
                } else {
                    teachingVH.app_switch.setChecked(true);
                }
                break;

            case 40://跑腿任务
                MyVH postCateVH = (MyVH) view;
                postCateVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devilery_icon));
                postCateVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    postCateVH.app_switch.setChecked(false);
                } else {
                    postCateVH.app_switch.setChecked(true);
                }
                break;
            case 12:
                MyVH activityVH = (MyVH) view;
                activityVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.huodong_icon));
                activityVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    activityVH.app_switch.setChecked(false);
                } else {
                    activityVH.app_switch.setChecked(true);
                }
                break;
            case 13:
                MyVH voteVH = (MyVH) view;
                voteVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.toupiao_icon));
                voteVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    voteVH.app_switch.setChecked(false);
                } else {
                    voteVH.app_switch.setChecked(true);
                }
                break;
            case 14://二手市场
                MyVH secondaryMarketVH = (MyVH) view;
                secondaryMarketVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ershoushichang));
                secondaryMarketVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    secondaryMarketVH.app_switch.setChecked(false);
                } else {
                    secondaryMarketVH.app_switch.setChecked(true);
                }
                break;
            case 15://失物招领
                MyVH expressDeliveryVH = (MyVH) view;
                expressDeliveryVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shiwu_zhaoling));
                expressDeliveryVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    expressDeliveryVH.app_switch.setChecked(false);
                } else {
                    expressDeliveryVH.app_switch.setChecked(true);
                }
                break;
            case 48://餐饮
                MyVH canyinVH = (MyVH) view;
                canyinVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.canyin_icon));
                canyinVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    canyinVH.app_switch.setChecked(false);
                } else {
                    canyinVH.app_switch.setChecked(true);
                }
                break;
            case 47://公寓
                MyVH gongyuVH = (MyVH) view;
                gongyuVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuangongyu_icon));
                gongyuVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    gongyuVH.app_switch.setChecked(false);
                } else {
                    gongyuVH.app_switch.setChecked(true);
                }
                break;
            // Codes 49 and 50 each map to a separate drawable. The name and switch handling match
            // case 5.
            case 49:
                MyVH eduVH = (MyVH) view;
                eduVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tqc_icon));
                eduVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    eduVH.app_switch.setChecked(false);
                } else {
                    eduVH.app_switch.setChecked(true);
                }
                break;
            case 50:
                MyVH dormitoryVH = (MyVH) view;
                dormitoryVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nyjg_icon));
                dormitoryVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    dormitoryVH.app_switch.setChecked(false);
                } else {
                    dormitoryVH.app_switch.setChecked(true);
                }
                break;
            case 75:
                MyVH educationAdministrationVH = (MyVH) view;
                educationAdministrationVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.trainee_manage_icon));
                educationAdministrationVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    educationAdministrationVH.app_switch.setChecked(false);
                } else {
                    educationAdministrationVH.app_switch.setChecked(true);
                }
                break;
            case 77: // 车辆巡检
                MyVH vehicleInspectionVH = (MyVH) view;
                vehicleInspectionVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.car_patrol_icon));
                vehicleInspectionVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    vehicleInspectionVH.app_switch.setChecked(false);
                } else {
                    vehicleInspectionVH.app_switch.setChecked(true);
                }
                break;
            case 74: // 巡检系统
                MyVH routingInspectionVH = (MyVH) view;
                routingInspectionVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.patrol_system_icon));
                routingInspectionVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    routingInspectionVH.app_switch.setChecked(false);
                } else {
                    routingInspectionVH.app_switch.setChecked(true);
                }
                break;
            case 72: // 设备检查
                MyVH equipmentInspectionVH = (MyVH) view;
                equipmentInspectionVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.equipment_check_icon));
                equipmentInspectionVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    equipmentInspectionVH.app_switch.setChecked(false);
                } else {
                    equipmentInspectionVH.app_switch.setChecked(true);
                }
                break;
            // Code 78 has no inline label; here only its mechanics_ico drawable distinguishes it.
            case 78:
                MyVH mechanicsVH = (MyVH) view;
                mechanicsVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mechanics_ico));
                mechanicsVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    mechanicsVH.app_switch.setChecked(false);
                } else {
                    mechanicsVH.app_switch.setChecked(true);
                }
                break;
            case 73: // 场地预约
                MyVH reservationVH = (MyVH) view;
                reservationVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.field_order_icon));
                reservationVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    reservationVH.app_switch.setChecked(false);
                } else {
                    reservationVH.app_switch.setChecked(true);
                }
                break;
            case 64: // 小区物业
                MyVH propertyVH = (MyVH) view;
                propertyVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.college_property_icon));
                propertyVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    propertyVH.app_switch.setChecked(false);
                } else {
                    propertyVH.app_switch.setChecked(true);
                }
                break;
            case 65: // 档案流转
                MyVH flowVH = (MyVH) view;
                flowVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.file_flow_icon));
                flowVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    flowVH.app_switch.setChecked(false);
                } else {
                    flowVH.app_switch.setChecked(true);
                }
                break;
            case 80: // 访客管理
                MyVH visitorVH = (MyVH) view;
                visitorVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.visitor_manage_ico));
                visitorVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    visitorVH.app_switch.setChecked(false);
                } else {
                    visitorVH.app_switch.setChecked(true);
                }
                break;
            case 81:
                MyVH securityGuardVH = (MyVH) view;
                securityGuardVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.security_guard_ico));
                securityGuardVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    securityGuardVH.app_switch.setChecked(false);
                } else {
                    securityGuardVH.app_switch.setChecked(true);
                }
                break;
            case 82:
                 // Code 82 follows the same steps; only the icon drawable differs.
                 MyVH umbrellaVH = (MyVH) view;
                 umbrellaVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.umbrella_icon));
                 umbrellaVH.app_name.setText(collegeModuleSet.getModuleName());
                 if (collegeModuleSet.getDisplay() == 0) {
                     umbrellaVH.app_switch.setChecked(false);
                 } else {
                     umbrellaVH.app_switch.setChecked(true);
                 }
                 break;
            case 55: // 体检预约
                MyVH bodyCheckReservationVH = (MyVH) view;
                bodyCheckReservationVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.body_check_reserve));
                bodyCheckReservationVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    bodyCheckReservationVH.app_switch.setChecked(false);
                } else {
                    bodyCheckReservationVH.app_switch.setChecked(true);
                }
                break;
            case 46: // 校园地图
                MyVH campusMapVH = (MyVH) view;
                campusMapVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuanditu_icon));
                campusMapVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    campusMapVH.app_switch.setChecked(false);
                } else {
                    campusMapVH.app_switch.setChecked(true);
                }
                break;
            case 66: // 电动车
                MyVH electricCarReservationVH = (MyVH) view;
                electricCarReservationVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.electric_car_icon));
                electricCarReservationVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    electricCarReservationVH.app_switch.setChecked(false);
                } else {
                    electricCarReservationVH.app_switch.setChecked(true);
                }
                break;
            case 53: // 日历
                MyVH calendarVH = (MyVH) view;
                calendarVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.college_calendar_icon));
                calendarVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    calendarVH.app_switch.setChecked(false);
                } else {
                    calendarVH.app_switch.setChecked(true);
                }
                break;
            // Code 76 binds the making_green_icon drawable, with the shared name and switch steps.
            case 76:
                    MyVH postDetailVH = (MyVH) view;
                    postDetailVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.making_green_icon));
                    postDetailVH.app_name.setText(collegeModuleSet.getModuleName());
                    if (collegeModuleSet.getDisplay() == 0) {
                        postDetailVH.app_switch.setChecked(false);
                    } else {
                        postDetailVH.app_switch.setChecked(true);
                    }
                    break;
            // Code 54 uses the college_phone_icon drawable; the name and switch are handled as in
            // the other cases.
            case 54:
                MyVH bookVH = (MyVH) view;
                bookVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.college_phone_icon));
                bookVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    bookVH.app_switch.setChecked(false);
                } else {
                    bookVH.app_switch.setChecked(true);
                }
                break;
            // Any code not listed above, including new or negative ones, lands here. Because every
            // branch sets some drawable, a bound cell always gets an icon.
            default:
                MyVH defaultVH = (MyVH) view;
                defaultVH.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.jingqingqidai));
                defaultVH.app_name.setText(collegeModuleSet.getModuleName());
                if (collegeModuleSet.getDisplay() == 0) {
                    defaultVH.app_switch.setChecked(false);
                } else {
                    defaultVH.app_switch.setChecked(true);
                }
                break;
        }
    }

    /**
     * Moves the entry at dropPosition to dragPosition through a chain of adjacent swaps, shifting
     * the entries between them one slot toward dropPosition. Nothing changes when direction is
     * false or the two positions are equal.
     */
    @Override
    public void onExchange(int dragPosition, int dropPosition, boolean direction) {
        // direction gates the whole reorder. Only the list order changes here; this method updates
        // no view or position tag.
        if (direction) {
            // Example with [A,B,C,D], drag 3 and drop 1: swap(1,2) gives [A,C,B,D], then swap(2,3)
            // gives [A,C,D,B], so B, which sat at the drop slot, ends at index 3.
            if (dragPosition > dropPosition) {
                for (int i = dropPosition; i < dragPosition; i++) {
                    Collections.swap(moduleSetList, i, i + 1);//交换moduleSetList中相邻元素的位置
                }
            } else if (dragPosition < dropPosition) {
                // Mirror case, walking down from dropPosition: [A,B,C,D] with drag 1 and drop 3
                // swaps (3,2) and then (2,1), giving [A,D,B,C]. Both positions must be valid
                // indices, or Collections.swap throws IndexOutOfBoundsException.
                for (int i = dropPosition; i > dragPosition; i--) {
                    Collections.swap(moduleSetList, i, i - 1);
                }
            }
        }
    }

    /**
     * Holds the three child views of one grid cell and wires a tap on the whole cell to flip that
     * cell's entry between shown and hidden.
     */
    class MyVH extends ViewHolder {
        /**
         * These are looked up once in the constructor by their ids in app_grid_item_layout, and
         * onBindView overwrites their content on each bind.
         */
        ImageView app_icon;
        TextView app_name;
        ToggleButton app_switch;

        public MyVH(View itemView) {
            super(itemView);
            app_icon = (ImageView) itemView.findViewById(R.id.app_icon);
            app_name = (TextView) itemView.findViewById(R.id.app_name);
            app_switch = (ToggleButton) itemView.findViewById(R.id.app_switch);
            // Forced visible in code, so the switch shows whatever visibility the layout gives it.
            app_switch.setVisibility(View.VISIBLE);
            // The click is handled on the whole item view, not on the switch itself. The listener
            // reads the switch's current state and then sets the opposite state explicitly.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the constructor's lookup by the same id under the same itemView, so
                    // it reaches the switch that onBindView last set.
                    ToggleButton toggleButton = (ToggleButton) itemView.findViewById(R.id.app_switch);
                    boolean isChecked = toggleButton.isChecked();
                    // Recovers the bound position: an Integer tag 4 becomes "4" and parses back to
                    // 4. The tag is read at tap time, so it reflects the most recent onBindView
                    // for this cell.
                    int index = Integer.parseInt(itemView.getTag().toString());
                    CollegeModuleSet moduleSet = moduleSetList.get(index);
                    // Flips the switch and the model together and writes only 0 or 1. For example,
                    // an entry bound with display 2 shows as checked, and one tap sets it to 0.
                    if (isChecked) {
                        toggleButton.setChecked(false);
                        moduleSet.setDisplay(0);
                    } else {
                        toggleButton.setChecked(true);
                        moduleSet.setDisplay(1);
                    }
                }
            });
        }

    }
}
