/*
 * Lets a user edit one patrol route for a task: choose points from a fixed list, reorder them by
 * dragging, delete them, decide whether the route has a sign-in time window, and hand the result
 * back. onCreate reads the task id from the launching intent, and initViews reads the optional
 * existing route and the available points, then fills the form from them. The point picker dialog
 * writes comma-separated ids into the hidden hideSelectedStations text view. That view's watcher
 * rebuilds routePointsList, which the drag adapter reads directly. Submitting validates the form,
 * writes the times, order and ids into a PatrolTimeSetting and returns it as the "route" result
 * extra.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lunger.draglistview.DragListAdapter;
import com.lunger.draglistview.DragListView;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.activity.PatrolSystem.model.PatrolTimeSetting;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡更时间设置
 */
public class PatrolTimeSettingActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.btn_add_point)
    TextView btnAddPoint;
    @Bind(R.id.hide_selected_stations)
    TextView hideSelectedStations;
    @Bind(R.id.listView)
    DragListView listView;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.ll_start_time)
    LinearLayout llStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;

    /**
     * Underline drawn beneath whichever tab is active. The single instance is moved between tvTab1
     * and tvTab2, and its bounds are resized to the width of the tab that gets it.
     */
    private Drawable drawable;
    private PatrolTimeSetting mTimeSetting;
    private StationListAdapter adapter;
    /**
     * staNames and staIds are parallel arrays, so the same index refers to the same point. Both
     * stay null when no points were passed in.
     */
    private String[] staNames;
    private String[] staIds;
    private String taskId = "";
    private int type = 0; //0 设置时间  1 不设置时间
    /**
     * stablePointsList holds every candidate point. routePointsList is the ordered subset that
     * forms the route and is the only data source of the list adapter.
     */
    private List<PatrolLocations> stablePointsList = new ArrayList<>(); //固定 稳定点位集合
    private List<PatrolLocations> routePointsList = new ArrayList<>(); //本条路线 点位集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_time_setting);
        // The route extra may be null, which is treated as creating a new route. Only taskId is
        // required.
        mTimeSetting = (PatrolTimeSetting) getIntent().getSerializableExtra("route");
        taskId = getIntent().getStringExtra("taskId");
        // initViews runs only with a non-empty task id, so view binding and all listeners are
        // skipped when the activity finishes here.
        if(!TextUtils.isEmpty(taskId)){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        drawable = getResources().getDrawable(R.drawable.tab_base_blue);

        // The arrays are filled in the same order as the incoming list, which keeps names and ids
        // aligned for the picker dialog.
        List<PatrolLocations> patrolLocationsList = (List<PatrolLocations>) getIntent().getSerializableExtra("points");
        if (patrolLocationsList != null && patrolLocationsList.size() > 0) {
            stablePointsList.addAll(patrolLocationsList);
            staNames = new String[stablePointsList.size()];
            staIds = new String[stablePointsList.size()];
            for (int i = 0; i < stablePointsList.size(); i++) {
                PatrolLocations bean = stablePointsList.get(i);
                staNames[i]=bean.getName();
                staIds[i]=bean.getId();
            }
        }

        if(mTimeSetting != null){

            List<PatrolLocations> temPoints = mTimeSetting.getLocationsList();
            if(temPoints != null && temPoints.size()>0){
                routePointsList.addAll(temPoints);
            }

            if(!TextUtils.isEmpty(mTimeSetting.getStartTime())){
                tvStartTime.setText(mTimeSetting.getStartTime());
            }

            if(!TextUtils.isEmpty(mTimeSetting.getEndTime())){
                tvEndTime.setText(mTimeSetting.getEndTime());
            }

            // A saved route with neither a start nor an end time means it has no time window. The
            // screen then opens on the second tab with the time rows hidden and type set to 1. A
            // route with either time keeps the default first tab.
            if(TextUtils.isEmpty(mTimeSetting.getStartTime()) && TextUtils.isEmpty(mTimeSetting.getEndTime())){
                drawable.setBounds(0, 0, tvTab2.getWidth(), drawable.getMinimumHeight());
                tvTab1.setTextColor(Color.parseColor("#666666"));
                tvTab2.setTextColor(Color.parseColor("#5599e5"));
                tvTab1.setCompoundDrawables(null,null,null,null);
                tvTab2.setCompoundDrawables(null,null,null,drawable);
                llStartTime.setVisibility(View.GONE);
                llEndTime.setVisibility(View.GONE);
                type = 1;
            }

        }else{
            // For a new route, the picker opens immediately when there are points to choose from.
            if(stablePointsList != null && stablePointsList.size()>0){
                showMultipleSelectStationDialog(staNames, staIds, hideSelectedStations);
            }
        }

        // The adapter's own list is empty. Its count, items and rows all come from
        // routePointsList, so notifyDataSetChanged must follow every change to that list.
        adapter = new StationListAdapter(context, new ArrayList<String>());
        listView.setDragListAdapter(adapter);
        listView.setItemFloatColor("#00ffffff");

        hideSelectedStations.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Rebuilds the route in the order of the ids in the text. For example, "3,1" yields
            // the point with id 3 and then the point with id 1. Empty text leaves the current
            // route unchanged.
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    String[] tid = s.toString().split(",");
                    if(tid != null && tid.length > 0){
                        // Clearing first means that a new selection replaces the whole route,
                        // including any order set earlier by dragging.
                        routePointsList.clear();
                        for (int i = 0; i < tid.length; i++) {
                            // Each id is compared against every stable point. An id with no match
                            // adds nothing, and two stable points sharing an id would both be
                            // added.
                            for (PatrolLocations re : stablePointsList) {
                                if(tid[i].equals(re.getId())){
                                    routePointsList.add(re);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @OnClick({R.id.leftButton, R.id.btn_add_point, R.id.ll_start_time, R.id.ll_end_time, R.id.btn_do_submit, R.id.tv_tab_1, R.id.tv_tab_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add_point:
                if (UIUtil.isFastDoubleClick())
                    return;

                // staNames and staIds are filled exactly when stablePointsList is non-empty, so
                // this check also keeps null arrays out of the dialog.
                if (stablePointsList != null && stablePointsList.size() > 0) {
                    showMultipleSelectStationDialog(staNames, staIds, hideSelectedStations);
                } else {
                    showCustomToast("没有可用点位");
                }

                break;
            case R.id.ll_start_time:
                if (UIUtil.isFastDoubleClick())
                    return;
                showTimeSelecter(tvStartTime, null);
                break;
            case R.id.ll_end_time:
                if (UIUtil.isFastDoubleClick())
                    return;
                showTimeSelecter(tvEndTime, null);
                break;
            case R.id.btn_do_submit:
                if (UIUtil.isFastDoubleClick())
                    return;

                // While the time window is on, at least one of the start and end times must be
                // set; either one alone passes.
                if(type == 0){
                    if(TextUtils.isEmpty(tvStartTime.getText().toString()) && TextUtils.isEmpty(tvEndTime.getText().toString())){
                        showCustomToast("请设置签到时间段");
                        return;
                    }
                }
                if(routePointsList.size() == 0){
                    showCustomToast("请设置点位");
                    return;
                }

                // A new setting object is created only when the screen was opened without an
                // existing route.
                if(mTimeSetting == null){
                    mTimeSetting = new PatrolTimeSetting();
                }
                mTimeSetting.setTaskId(taskId);
                mTimeSetting.setCollegeId(AppConstants.indexCollegeId);
                // In the no-time mode both times are cleared, so text left in tvStartTime or
                // tvEndTime from the first tab is discarded.
                if(type == 0){
                    if(!TextUtils.isEmpty(tvStartTime.getText().toString())){
                        mTimeSetting.setStartTime(tvStartTime.getText().toString());
                    }else{
                        mTimeSetting.setStartTime("");
                    }
                    if(!TextUtils.isEmpty(tvEndTime.getText().toString())){
                        mTimeSetting.setEndTime(tvEndTime.getText().toString());
                    }else{
                        mTimeSetting.setEndTime("");
                    }
                }else{
                    mTimeSetting.setStartTime("");
                    mTimeSetting.setEndTime("");
                }

                // Each point's sortNum becomes its current list index, and the ids are joined with
                // commas. For ids 7 and 9, tempId grows to "7,9," and the trailing comma is then
                // cut off, giving "7,9".
                if(routePointsList != null && routePointsList.size()>0){
                    String tempId = "";
                    for (int i = 0; i < routePointsList.size(); i++) {
                        PatrolLocations bean = routePointsList.get(i);
                        bean.setSortNum(i);
                        tempId += bean.getId()+",";
                    }
                    if(!TextUtils.isEmpty(tempId)){
                        tempId = tempId.substring(0, tempId.length()-1);
                        mTimeSetting.setLocations(tempId);
                        mTimeSetting.setLocationsList(routePointsList);
                    }else{
                        mTimeSetting.setLocations("");
                    }
                }

                // The caller receives the filled setting under the same "route" key that onCreate
                // reads.
                Intent intent = new Intent();
                intent.putExtra("route", mTimeSetting);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.tv_tab_1:
                // The tab's width sizes the underline. Showing the time rows and setting type to 0
                // makes submit require a time again.
                drawable.setBounds(0, 0, tvTab1.getWidth(), drawable.getMinimumHeight());
                tvTab1.setTextColor(Color.parseColor("#5599e5"));
                tvTab2.setTextColor(Color.parseColor("#666666"));
                tvTab1.setCompoundDrawables(null,null,null,drawable);
                tvTab2.setCompoundDrawables(null,null,null,null);
                llStartTime.setVisibility(View.VISIBLE);
                llEndTime.setVisibility(View.VISIBLE);
                type = 0;
                break;
            case R.id.tv_tab_2:
                // Hides the time rows and sets type to 1. The time text views keep their text, but
                // submit ignores it in this mode.
                drawable.setBounds(0, 0, tvTab2.getWidth(), drawable.getMinimumHeight());
                tvTab1.setTextColor(Color.parseColor("#666666"));
                tvTab2.setTextColor(Color.parseColor("#5599e5"));
                tvTab1.setCompoundDrawables(null,null,null,null);
                tvTab2.setCompoundDrawables(null,null,null,drawable);
                llStartTime.setVisibility(View.GONE);
                llEndTime.setVisibility(View.GONE);
                type = 1;
                break;
        }
    }

    /**
     * Shows a multi-select list of point names backed by their ids, with the current text of
     * textView passed as the existing selection. Confirming writes the adapter's selected result
     * into textView as both its text and its tag. Callers only open it when the name and id arrays
     * are non-null.
     */
    public void showMultipleSelectStationDialog(String[] staName, String[] sId, TextView textView) {
        final TextView tv = textView;
        // 得到集合对象
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < staName.length; i++) {
            list.add(staName[i]);
        }
        ArrayList<String> valueList = new ArrayList<String>();
        for (int i = 0; i < sId.length; i++) {
            valueList.add(sId[i]);
        }
        // The adapter receives copies of the name and id lists rather than the originals.
        ArrayList<String> list2 = (ArrayList<String>) list.clone();
        final ArrayList<String> valueList2 = (ArrayList<String>) valueList.clone();

        // 整个Dialog
        LayoutInflater inflater = getLayoutInflater();
        View viewDialog = inflater.inflate(
                R.layout.multiple_dropdown_list_view, null);
        // 生成Dialog
        final android.app.Dialog dialog = new android.app.Dialog(
                PatrolTimeSettingActivity.this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(viewDialog, params);
        dialog.show();
        // 当前已选内容
        String value = tv.getText().toString();

        ListView listView = (ListView) viewDialog
                .findViewById(R.id.dropdown_list);
        final MultipleSelectListAdapter listAdapter = new MultipleSelectListAdapter(
                this, list2, valueList2, value);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) view
                        .getTag();
                // The checkbox state is read before toggling. A click on an unchecked row marks
                // its position true in the shared isSelected map and increments checkedNum. A
                // click on a checked row does the reverse.
                if (!holder.cb.isChecked()) {
                    MultipleSelectListAdapter.getIsSelected().put(position, true);
                    listAdapter.checkedNum++;
                } else {
                    MultipleSelectListAdapter.getIsSelected().put(position, false);
                    listAdapter.checkedNum--;
                }
                holder.cb.toggle();
            }
        });
        TextView tvSubmit = (TextView) viewDialog
                .findViewById(R.id.btn_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text on hideSelectedStations fires its TextWatcher, which rebuilds
                // routePointsList from the selection.
                tv.setText(listAdapter.getSelectedCodeResult());
                tv.setTag(listAdapter.getSelectedCodeResult());
                dialog.dismiss();
            }
        });
    }

    /**
     * Drag-list adapter that presents routePointsList in place of the list given to its
     * constructor, so reordering and deleting act directly on the route.
     */
    class StationListAdapter extends DragListAdapter {

        public StationListAdapter(Context context, ArrayList<String> list) {
            super(context, list);

        }

        @Override
        public int getCount() {
            return routePointsList.size();
        }

        @Override
        public Object getItem(int position) {

            return routePointsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Removes the item at from and reinserts it at to. A negative to deletes it instead. For
         * example, update(2, 0) moves the third point to the top, and update(1, -1) removes the
         * second point.
         */
        @Override
        public void update(int from, int to) {
            PatrolLocations temp = routePointsList.get(from);
            routePointsList.remove(from);
            if (to >= 0) {
                routePointsList.add(to, temp);
            }
            notifyDataSetChanged();

        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.station_list_item, null);
            TextView itemSeq = (TextView) convertView
                    .findViewById(R.id.item_seq);
            TextView itemName = (TextView) convertView
                    .findViewById(R.id.item_name);
            TextView del = (TextView) convertView
                    .findViewById(R.id.item_del_btn);

            del.setVisibility(View.VISIBLE);

            final PatrolLocations bean = routePointsList.get(position);
            // The shown sequence number is one-based and always follows the current list order
            // after a drag or delete.
            itemSeq.setText(position + 1 + "");
            itemName.setText(bean.getName());

            // Touching the delete button stops any drag, so the press is not taken as the start of
            // a drag. Returning false lets the click still reach the click listener.
            del.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    listView.stopDrag();// must set this
                    return false;
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.stopDrag();// must set this
                    // Asks for confirmation before deleting. Confirming calls update with -1 for
                    // the position this row was built for, which removes that point and refreshes
                    // the list.
                    CustomDialog(context, "提示", "是否删除该点位？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            update(position, -1);
                            dialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            });
            return convertView;
        }

    }

}
