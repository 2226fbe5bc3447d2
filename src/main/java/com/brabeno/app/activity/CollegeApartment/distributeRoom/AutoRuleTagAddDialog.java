/*
 * Shows every accommodation-rule tag from the local config table as a grid, lets the user toggle
 * tags on and off, and returns the picked ones to the caller. onCreate reads the rule type and the
 * excluded rules from the launching intent, builds the adapter over the shared list, then fills
 * that list from the database. The list, the integers flags and the grid positions stay in step by
 * index; addTag and removeTag flip one flag and update selectList together. Commit sends
 * selectList and type back with result code 1002.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AutoRuleTagAddDialog
 * @Description: 自动分配 - 规则添加
 */
public class AutoRuleTagAddDialog extends NormalActivity {

    @Bind(R.id.title_Txt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.auto_add_gv)
    WarpGridView autoAddGv;
    @Bind(R.id.auto_add_commit)
    TextView autoAddCommit;

    /**
     * Config rows for model "36" as dbHelper returns them ordered by orderNum; each one becomes
     * one rule in list.
     */
    private List<ConfigDetail> dics = new ArrayList<ConfigDetail>();
    /**
     * Rules the caller marks as unavailable; initTitle replaces this with the intent extra, which
     * may be null.
     */
    private List<HousingRule> noSelectList = new ArrayList<HousingRule>();
    /**
     * Declared as an ArrayList so putExtra accepts it as a Serializable extra in the result
     * intent.
     */
    private ArrayList<HousingRule> selectList = new ArrayList<HousingRule>();
    /**
     * The same object the adapter holds, so getRuleData refills it in place; assigning a new list
     * here would leave the grid showing the old one.
     */
    private List<HousingRule> list = new ArrayList<HousingRule>();
    /**
     * One flag per position in list: 0 means unselected, 1 means selected.
     */
    private List<Integer> integers = new ArrayList<Integer>();

    private String titleName;
    private int type = -1; //1 拒绝,2规避,3强制

    private RuleAdapter ruleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_add_tag_activity);
        ButterKnife.bind(this);
        // initTitle must run first so type is read before getRuleData stamps it on each rule, and
        // initViews must create ruleAdapter before getRuleData calls notifyDataSetChanged on it.
        initTitle();
        initViews();
        getRuleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        autoAddCommit.setOnClickListener(this);
        rightText.setOnClickListener(this);
        ruleAdapter = new RuleAdapter(list);
        autoAddGv.setAdapter(ruleAdapter);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleName = getIntent().getStringExtra("titleName");
        type = getIntent().getIntExtra("type", -1);
        noSelectList = (List<HousingRule>) getIntent().getSerializableExtra("noSelectList");
        if (!TextUtils.isEmpty(titleName)) {
            titleTxt.setText(titleName);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        if (v == rightText) {
            // Closes without setting a result.
            finish();
        } else if (v == autoAddCommit) {
            // With nothing picked, commit does nothing and the dialog stays open.
            if (selectList.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("selectList", selectList);
                intent.putExtra("type", type);
                setResult(1002, intent);
                finish();
            }
        }
    }

    //查询所有住宿规则的标签
    private void getRuleData() {
        showProcess();
        dics.clear();
        dics.addAll(dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "36", "orderNum", false));
        list.clear();
        integers.clear();
        // Builds one rule per config row plus a matching 0 flag, so integers.get(i) always
        // describes list.get(i).
        for (int i = 0; dics != null && dics.size() > 0 && i < dics.size(); i++) {
            HousingRule rule = new HousingRule();
            rule.setCollegeId(AppConstants.indexCollegeId);
            rule.setValue(dics.get(i).getValue());
            rule.setKey(dics.get(i).getKey());
            rule.setType(type);
            // Only the "民族" row stores its own key as appointValue (a key of 5 becomes "5"); every
            // other row gets "0" so the value is never null.
            if (dics.get(i).getValue().equals("民族")) {
                rule.setAppointValue(dics.get(i).getKey() + "");
            } else {
                //注意赋值不为空
                rule.setAppointValue("0");
            }
            list.add(rule);
            integers.add(0);
        }
        ruleAdapter.notifyDataSetChanged();
        stopProcess();
    }

    //添加
    private void addTag(int p, HousingRule rule) {
        selectList.add(rule);
        integers.set(p, 1);
        ruleAdapter.notifyDataSetChanged();
    }

    //删除
    private void removeTag(int p, HousingRule rule) {
        // Removes the same rule object that addTag added for this position and clears its flag.
        selectList.remove(rule);
        integers.set(p, 0);
        ruleAdapter.notifyDataSetChanged();
    }

    class RuleAdapter extends BaseAdapter {

        /**
         * A reference to the activity's list, not a copy, so refills show up after
         * notifyDataSetChanged.
         */
        private List<HousingRule> list;

        public RuleAdapter(List<HousingRule> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public HousingRule getItem(int position) {
            return list.get(position);
        }

        /**
         * Reads the flag for this position from the activity's integers list.
         */
        public int getSelector(int p) {
            return integers.get(p);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only fresh views get inflated and given a holder; recycled views reuse the holder
            // kept in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.auto_dis_room_rule_gv_add_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            final HousingRule item = getItem(position);
            if (item != null) {
                // Tag 0 on itemValue marks a clickable cell, and the flag picks the plain or
                // checked drawable for the rule type; for example, type 2 with flag 1 gives the
                // avoid checked background.
                if (type == 1) {
                    holder.itemValue.setTag(0);
                    if (getSelector(position) == 0) {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_refuse_selector);
                    } else {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_refuse_selector_checked);
                    }
                } else if (type == 2) {
                    holder.itemValue.setTag(0);
                    if (getSelector(position) == 0) {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_avoid_selector);
                    } else {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_avoid_selector_checked);
                    }
                } else if (type == 3) {
                    holder.itemValue.setTag(0);
                    if (getSelector(position) == 0) {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_urge_selector);
                    } else {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_urge_selector_checked);
                    }
                }

                // A tag whose value matches an excluded rule gets the disabled background and tag
                // 1, which overrides the type colour set above.
                if (noSelectList != null && noSelectList.size() > 0) {
                    for (HousingRule rule : noSelectList) {
                        if (item.getValue().equals(rule.getValue())) {
                            holder.itemValue.setBackgroundResource(R.drawable.auto_rule_no_selector);
                            holder.itemValue.setTag(1);
                        }
                    }
                }

                if (!TextUtils.isEmpty(item.getValue())) {
                    holder.itemValue.setText(item.getValue());
                }

                // Only clickable cells get a listener; it reads the flag at tap time, so each tap
                // alternates between addTag and removeTag.
                if ((Integer) holder.itemValue.getTag() == 0) {
                    holder.itemValue.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
                            if (getSelector(position) == 0) {
                                addTag(position, item);
                            } else {
                                removeTag(position, item);
                            }
                        }
                    });
                }
            }

            return convertView;
        }

        class ViewHolder {

            @Bind(R.id.item_value)
            TextView itemValue;
            @Bind(R.id.item_bg_layout)
            RelativeLayout itemBgLayout;

            /**
             * Binds itemValue and itemBgLayout from the cell view once per inflation.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
