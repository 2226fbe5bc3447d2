/*
 * Shows a checkable list of configuration entries read from the local database and returns the
 * chosen ones to the caller as a display label and a comma-separated key string. onCreate binds
 * the views, reads the HousingRule passed as "item" and builds the adapter. getData then fills
 * nationList and the parallel mSelectedPositions list, and pre-checks entries whose keys appear in
 * the rule's appoint value. The adapter reads and writes mSelectedPositions by row index, while
 * the title-bar buttons select all, clear all or confirm; confirming sets result code 1102 and
 * finishes.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpecialValueActivity extends NormalActivity{

    @Bind(R.id.left_Button)
    ImageButton leftButton;
    @Bind(R.id.title_Txt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.select_all_text)
    TextView selectAllText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.special_list)
    XSwipeMenuListView specialList;


    private NationAdapter adapter;
    /**
     * Rows shown by the adapter; index i here matches index i of mSelectedPositions.
     */
    private List<ConfigDetail>nationList = new ArrayList<>();
    //存放各项的选中状态
    private List<ConfigStatus> mSelectedPositions = new ArrayList<>();
    /**
     * Rule received from the starting activity, used to pre-check entries and sent back in the
     * result.
     */
    private HousingRule item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_value_layout);
        ButterKnife.bind(SpecialValueActivity.this);
        // May be null when no "item" extra was passed; getData checks for that before reading the
        // appoint value.
        item = (HousingRule) getIntent().getSerializableExtra("item");
        initViews();
        getData();
    }

    private void initViews() {
        // The label text also serves as the toggle state: onClick and setItemChecked compare it to
        // decide whether the next tap selects or clears all.
        selectAllText.setText("全选");
        specialList.setPullRefreshEnable(false);
        specialList.setPullLoadEnable(false);
        adapter = new NationAdapter();
        specialList.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.left_Button, R.id.right_text,R.id.select_all_text})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                if(adapter != null){
                    List<ConfigDetail> selectedItems = adapter.getSelectedItem();
                    if(selectedItems == null || selectedItems.size() <= 0){
                        showCustomToast("请至少选择一个");
                        return;
                    }
                    // Example: if the first checked entry's value is A and three entries are
                    // checked, name becomes "A等3人".
                    String name = selectedItems.get(0).getValue() + "等"+selectedItems.size()+"人";
                    String key = "";
                    for(ConfigDetail detail:selectedItems){
                        // Keys 5, 7 and 9 build "5,7,9,", and the substring below drops the
                        // trailing comma to give "5,7,9".
                        key = key + detail.getKey()+",";
                    }
                    if(!TextUtils.isEmpty(key)){
                        key = key.substring(0,key.length()-1);
                        Intent intent = new Intent();
                        intent.putExtra("name",name);
                        intent.putExtra("key",key);
                        intent.putExtra("item",item);
                        // Result code 1102 goes back to the starting activity with the name, key
                        // and rule extras.
                        setResult(1102,intent);
                        finish();
                    }
                }else{
                    showCustomToast("没有数据");
                }
                break;
            case R.id.select_all_text:
                if(adapter != null){
                    String select = selectAllText.getText().toString().trim();
                    // The toggle follows the label text, so the label is changed together with the
                    // adapter state.
                    if(select.equals("全选")){
                        selectAllText.setText("取消全选");
                        adapter.selectAll();
                    }else if(select.equals("取消全选")){
                        selectAllText.setText("全选");
                        adapter.cancleSelectAll();
                    }
                }
                break;
        }
    }

    @SuppressWarnings("all")
    private void getData() {
        // Loads ConfigDetail rows whose model column equals "2", ordered by orderNum; a null or
        // empty result leaves the list and adapter untouched.
        List<ConfigDetail> list = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class,"model","2","orderNum",false);
        if(list != null && list.size() > 0){
            nationList.clear();
            nationList.addAll(list);
            // One unchecked status per row, added in row order so the indexes of the two lists
            // line up; getData runs once from onCreate, so no earlier statuses remain.
            for(int i=0;i<nationList.size();i++){
                ConfigStatus status = new ConfigStatus(i,false);
                mSelectedPositions.add(status);
            }
            if(item != null && !TextUtils.isEmpty(item.getAppointValue())){
                // The appoint value is a comma-separated list of keys, so "3,8" checks the rows
                // whose key is 3 or 8; each part goes through Integer.valueOf, which throws
                // NumberFormatException for a part that is not a number.
                String[] keys = item.getAppointValue().split(",");
                if(keys != null && keys.length > 0){
                    for(String key:keys){
                        for(int i=0;i<nationList.size();i++){
                            if(nationList.get(i).getKey() == Integer.valueOf(key)){
                                mSelectedPositions.get(i).setChecked(true);
                            }
                        }
                    }
                }
            }
            // Redraws the list so the pre-checked boxes appear.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the two views of one row so a reused row does not have to search for them again.
     */
    public class ViewHolder{
        TextView name;
        CheckBox checkBox;
    }

    public class NationAdapter extends BaseAdapter {
        /**
         * 得到选中项
         */
        public ArrayList<ConfigDetail> getSelectedItem() {
            // Walks the rows in display order, so the first element is the topmost checked row,
            // whose value onClick uses for the label.
            ArrayList<ConfigDetail> list = new ArrayList<>();
            for (int i = 0; i < nationList.size(); i++) {
                if (isItemChecked(i)) {
                    list.add(nationList.get(i));
                }
            }
            return list;
        }

        /**
         * 全选
         */
        public void selectAll() {
            // Relies on mSelectedPositions having at least as many entries as nationList.
            for (int i = 0; i < nationList.size(); i++) {
                mSelectedPositions.get(i).setChecked(true);
                notifyDataSetChanged();
            }
        }

        /**
         * 取消全选
         */
        public void cancleSelectAll() {
            for (int i = 0; i < nationList.size(); i++) {
                mSelectedPositions.get(i).setChecked(false);
                notifyDataSetChanged();
            }
        }

        /**
         * Called when the user taps a single box; any manual change resets the label to select
         * all, so the next tap on it selects everything rather than clearing.
         */
        private void setItemChecked(int position, boolean isChecked) {
            mSelectedPositions.get(position).setChecked(isChecked);
            if(selectAllText.getText().toString().trim().equals("取消全选")){
                selectAllText.setText("全选");
            }
            Log.i("select", mSelectedPositions.toString());
            notifyDataSetChanged();
        }

        private boolean isItemChecked(int position) {
            return mSelectedPositions.get(position).isChecked();
        }

        @Override
        public int getCount() {
            return nationList.size();
        }

        @Override
        public Object getItem(int position) {
            return nationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.special_value_nation_item,null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // Tag与当前的position进行绑定
            holder.checkBox.setTag(position);
            // The position is read back from the tag, and the click listener below does the same
            // when it runs, so a reused row view acts on the position it currently shows.
            final ConfigDetail detail = nationList.get((int)holder.checkBox.getTag());
            if(detail != null){
                if (!TextUtils.isEmpty(detail.getValue())) {
                    holder.name.setText(detail.getValue());
                } else {
                    holder.name.setText("");
                }
                // The box state is always set from mSelectedPositions, because a reused row would
                // otherwise still show the previous row's check.
                holder.checkBox.setChecked(isItemChecked((int) holder.checkBox
                        .getTag()));
                // 绑定CheckBox的点击监听器
                holder.checkBox
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // By the time the click arrives the CheckBox has already toggled
                                // itself, so its new state is copied into mSelectedPositions.
                                if (((CheckBox) v).isChecked()) {
                                    setItemChecked((int) v.getTag(), true);
                                } else {
                                    setItemChecked((int) v.getTag(), false);
                                }
                            }
                        });
            }
            return convertView;
        }
    }

    /**
     * Checked flag for one row; position records the row index it was created for, while lookups
     * go by list index.
     */
    class ConfigStatus {
        int position;
        boolean checked;

        ConfigStatus(int position,boolean checked) {
            this.position = position;
            this.checked = checked;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

}
