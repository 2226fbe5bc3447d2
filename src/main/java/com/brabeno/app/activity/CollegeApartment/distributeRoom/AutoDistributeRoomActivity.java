/*
 * Lets a user view and edit a college's automatic room-distribution rules, shown as three grids of
 * rules of type 1, 2 and 3. onCreate binds the views, wires each grid to a RuleAdapter over its
 * own list, and fetches the rules with a GET. The right title text toggles edit mode. In edit mode
 * a shared placeholder tile at the end of every list opens an add screen, and its picks come back
 * through onActivityResult. Deleting removes a tile at once and sends a DELETE for rules that have
 * an id; saving sends every rule in one POST and closes the screen on success. Tiles with key 2 or
 * 3 open a dialog that edits their value through a further picker screen and then saves.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动分配
 */
public class AutoDistributeRoomActivity extends NormalActivity {
    /**
     * These annotated fields are filled by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @Bind(R.id.title_Txt)
    TextView titleTxt;
    @Bind(R.id.auto_dis_refuse_gv)
    WarpGridView autoDisRefuseGv;
    @Bind(R.id.auto_dis_avoid_gv)
    WarpGridView autoDisAvoidGv;
    @Bind(R.id.auto_dis_urge_gv)
    WarpGridView autoDisUrgeGv;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.auto_dis_zhezhao)
    ImageView autoDisZhezhao;

    /**
     * These are views of the dialog most recently built by CustomRuleDialog. They are fields so
     * onActivityResult can write a picked value into that dialog; each new dialog overwrites them.
     */
    private TextView dialog_item_value, dialog_item_name, dialog_item_name_value, dialog_item_commit;
    private ImageView dialog_item_icon;
    /**
     * Only assigned when the dialog is built for a key-3 rule, since only that layout is searched
     * for it.
     */
    private EditText user_count;

    //拒绝属性
    private ArrayList<HousingRule> refuseList = new ArrayList<>();
    //避免属性
    private ArrayList<HousingRule> avoidList = new ArrayList<>();
    //促使属性
    private ArrayList<HousingRule> urgeList = new ArrayList<>();

    /**
     * Each adapter wraps one of the three lists by reference, so list changes appear after
     * notifyDataSetChanged.
     */
    private RuleAdapter refuseAdapter;
    private RuleAdapter avoidAdapter;
    private RuleAdapter urgeAdapter;

    /**
     * This single type-100 instance is the add tile. The same object is appended to all three
     * lists in edit mode and is stripped out before the rules are sent or passed on.
     */
    private HousingRule addRule;

    /**
     * Key of the open dialog's rule: its stored value, or what the last value page (requests 1101)
     * returned. The dialog's commit copies it into the rule.
     */
    private String keys;

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    //标记是否点击编辑
    private boolean clickEdit = false;

    /**
     * Filled with every parsed rule on load, including types outside 1 to 3. It is rebuilt from
     * the three lists before a save or before opening the add screen.
     */
    private ArrayList<HousingRule> allTagList = new ArrayList<>();
    /**
     * Collects every rule picked on the add screen; initViews empties it.
     */
    private ArrayList<HousingRule> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_distribute_room_activity);
        ButterKnife.bind(this);
        initViews();
        // The lists start empty, so the grids show nothing until this request succeeds.
        getRuleTag();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initViews() {
        selectList.clear();
        rightText.setText("编辑");
        // The second argument is the category the adapter's add tile will request: 1, 2 or 3.
        refuseAdapter = new RuleAdapter(refuseList, 1);
        avoidAdapter = new RuleAdapter(avoidList, 2);
        urgeAdapter = new RuleAdapter(urgeList, 3);
        autoDisRefuseGv.setAdapter(refuseAdapter);
        autoDisAvoidGv.setAdapter(avoidAdapter);
        autoDisUrgeGv.setAdapter(urgeAdapter);
        addRule = new HousingRule();
        // Type 100 is the value getView checks to draw this rule as the add tile instead of a
        // rule.
        addRule.setType(100);
    }

    @OnClick({R.id.left_button, R.id.right_text, R.id.auto_dis_zhezhao})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                String value = rightText.getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    // The label doubles as the mode state. "编辑" means view mode, and pressing it
                    // enters edit mode; "保存" means edit mode, and pressing it saves.
                    if ("编辑".equals(value)) {
                        rightText.setText("保存");
                        clickEdit = true;
                        // Appending the placeholder last makes each grid end with an add tile.
                        refuseList.add(addRule);
                        avoidList.add(addRule);
                        urgeList.add(addRule);
                        refuseAdapter.notifyDataSetChanged();
                        avoidAdapter.notifyDataSetChanged();
                        urgeAdapter.notifyDataSetChanged();
                    } else if ("保存".equals(value)) {
                        // The label and flag are reset before the request, so the screen is back
                        // in view mode even if the save fails.
                        rightText.setText("编辑");
                        clickEdit = false;
                        saveRule();
                    }
                }
                break;
            case R.id.auto_dis_zhezhao:
                autoDisZhezhao.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取分配规则
     */
    private void getRuleTag() {
        showProcess();
        String url = Config.GET_DISTRIBUTE_RULE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String res = objectResponseInfo.result.toString();
                            JSONObject json = new JSONObject(res);
                            // Only code 200 is handled. Any other code, or unparsable JSON, just
                            // ends the progress indicator.
                            if (json.has("code") && json.optInt("code") == 200) {
                                if (json.has("body")) {
                                    // Clearing first keeps a repeated load from duplicating tiles.
                                    // Any placeholder in the lists is also dropped, so reloading
                                    // during edit mode removes the add tiles.
                                    allTagList.clear();
                                    refuseList.clear();
                                    avoidList.clear();
                                    urgeList.clear();
                                    JSONArray body = json.getJSONArray("body");
                                    if (body != null && body.length() > 0) {
                                        for (int i = 0; i < body.length(); i++) {
                                            HousingRule housingRule = JSONBuilder.getBuilder().jsonToObject(body.getString(i), HousingRule.class);
                                            if (housingRule != null) {
                                                // Rules of types other than 1, 2 or 3 reach no grid,
                                                // but they are still kept in allTagList below.
                                                if (housingRule.getType() == 1) {
                                                    refuseList.add(housingRule);
                                                } else if (housingRule.getType() == 2) {
                                                    avoidList.add(housingRule);
                                                } else if (housingRule.getType() == 3) {
                                                    urgeList.add(housingRule);
                                                }
                                                allTagList.add(housingRule);
                                            }

                                        }

                                    }
                                    refuseAdapter.notifyDataSetChanged();
                                    avoidAdapter.notifyDataSetChanged();
                                    urgeAdapter.notifyDataSetChanged();
                                } else if (json.has("message")) {
                                    showCustomToast(json.getString("message"));
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * 保存属性
     */
    private void saveRule() {
        // The payload is rebuilt from the three lists after removing the placeholder, so the add
        // tile is never sent. The lists are left without it.
        allTagList.clear();
        refuseList.remove(addRule);
        avoidList.remove(addRule);
        urgeList.remove(addRule);
        allTagList.addAll(refuseList);
        allTagList.addAll(avoidList);
        allTagList.addAll(urgeList);
        showProcess();
        String url = Config.SAVE_DISTRIBUTE_RULE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body has the form {"housingRuleList":[...]}, with the rules serialized by
            // JSONBuilder and encoded as UTF-8.
            params.setBodyEntity(new StringEntity("{\"housingRuleList\":" + JSONBuilder.getBuilder().toJson(allTagList) + "}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String res = objectResponseInfo.result.toString();
                    JSONObject json = new JSONObject(res);
                    // Only a 200 reply closes the screen. Any other reply leaves it open, and the
                    // placeholder is already removed.
                    if (json.has("code") && json.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("保存成功");
                        finish();
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("保存失败");
            }
        });
    }

    /**
     * 删除属性
     */
    private void deleteRule(HousingRule rule) {
        // The tile is removed locally before any request, so it disappears even if the server
        // delete later fails.
        if (rule.getType() == 1) {
            refuseList.remove(rule);
            refuseAdapter.notifyDataSetChanged();
        } else if (rule.getType() == 2) {
            avoidList.remove(rule);
            avoidAdapter.notifyDataSetChanged();
        } else if (rule.getType() == 3) {
            urgeList.remove(rule);
            urgeAdapter.notifyDataSetChanged();
        }
        // A rule without an id was never stored on the server, such as one just picked on the add
        // screen, so only the local removal is needed.
        if (TextUtils.isEmpty(rule.getId())) {
            return;
        }
        showProcess();
        String url = Config.DELETE_DISTRIBUTE_RULE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("housingRuleId", rule.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String res = objectResponseInfo.result.toString();
                    JSONObject json = new JSONObject(res);
                    if (json.has("code") && json.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("删除成功");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("删除失败");
            }
        });
    }


    /**
     * 新增属性
     *
     * @param type 属性类型  1拒绝  2避免  3 促使
     */
    private void doAddTag(int type) {
        // Any type other than 1, 2 or 3 leaves the title empty.
        String titleName = "";
        if (type == 1) {
            titleName = "拒绝属性选择";
        } else if (type == 2) {
            titleName = "避免属性选择";
        } else if (type == 3) {
            titleName = "促使属性选择";
        }
        // allTagList is rebuilt from the current rules minus the placeholder and passed as
        // noSelectList to the add screen.
        allTagList.clear();
        refuseList.remove(addRule);
        avoidList.remove(addRule);
        urgeList.remove(addRule);
        allTagList.addAll(refuseList);
        allTagList.addAll(avoidList);
        allTagList.addAll(urgeList);
        // Re-adding the placeholder after the removal keeps the add tile at the end of every list.
        refuseList.add(addRule);
        avoidList.add(addRule);
        urgeList.add(addRule);
        Intent intent = new Intent(this, AutoRuleTagAddDialog.class);
        intent.putExtra("type", type);
        intent.putExtra("titleName", titleName);
        intent.putExtra("noSelectList", allTagList);
        // The reply comes back in onActivityResult under request 1001 with result 1002.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the add screen carry the category in "type" and the picked rules in
        // "selectList". Other result codes under 1001 are ignored.
        if (requestCode == 1001 && resultCode == 1002) {
            int type = data.getIntExtra("type", -1);
            ArrayList<HousingRule> list = (ArrayList<HousingRule>) data.getSerializableExtra("selectList");
            if (list != null) {
                if (type == 1) {
                    // Removing and re-adding the placeholder keeps it last. For example,
                    // refuseList [A, B, +] with picks [C] becomes [A, B, C, +].
                    refuseList.remove(addRule);
                    refuseList.addAll(list);
                    refuseList.add(addRule);
                    refuseAdapter.notifyDataSetChanged();
                } else if (type == 2) {
                    avoidList.remove(addRule);
                    avoidList.addAll(list);
                    avoidList.add(addRule);
                    avoidAdapter.notifyDataSetChanged();
                } else if (type == 3) {
                    urgeList.remove(addRule);
                    urgeList.addAll(list);
                    urgeList.add(addRule);
                    urgeAdapter.notifyDataSetChanged();
                }
                selectList.addAll(list);
            }
        } else if (requestCode == 1101 && resultCode == 1102) { //属性值设置页面返回
            String resultAppointValue = data.getStringExtra("name");
            keys = data.getStringExtra("key");
            if (!TextUtils.isEmpty(resultAppointValue)) {
                dialog_item_value.setText(resultAppointValue);
            } else {
                dialog_item_value.setText("");
            }

        } else if (requestCode == 1101 && resultCode == 1103) { //属性值设置页面返回
            String resultAppointValue = data.getStringExtra("name");
            keys = data.getStringExtra("key");
            if (!TextUtils.isEmpty(resultAppointValue)) {
                dialog_item_value.setText(resultAppointValue);
            } else {
                dialog_item_value.setText("");
            }

        }
    }

    /**
     * Adapts one rule list to a grid. The tag is the category, 1, 2 or 3, that this grid's add
     * tile asks the add screen for.
     */
    class RuleAdapter extends BaseAdapter {
        private ArrayList<HousingRule> list;
        private int tag;

        public RuleAdapter(ArrayList<HousingRule> list, int tag) {
            this.list = list;
            this.tag = tag;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public HousingRule getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when tiles are removed or added.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Views are recycled, so a reused view keeps whatever state the last rule left on it.
            if (null == view) {
                view = getLayoutInflater().inflate(R.layout.auto_dis_room_rule_gv_item, parent, false);
                view.setTag(new ViewHolder(view));
            }
            final ViewHolder holder = (ViewHolder) view.getTag();
            final HousingRule item = getItem(position);
            if (item != null) {
                // Visibility and click handling are reset first, because a recycled view may have
                // shown the add tile or a different rule.
                holder.itemValue.setVisibility(View.VISIBLE);
                holder.itemGuding.setVisibility(View.VISIBLE);
                holder.itemDelete.setVisibility(View.VISIBLE);
                holder.itemBgLayout.setOnClickListener(null);
                holder.itemBgLayout.setClickable(false);
                if (item.getType() == 1) {
                    holder.itemBgLayout.setBackgroundResource(R.drawable.auto_rule_refuse_selector);
                } else if (item.getType() == 2) {
                    holder.itemBgLayout.setBackgroundResource(R.drawable.auto_rule_avoid_selector);
                } else if (item.getType() == 3) {
                    holder.itemBgLayout.setBackgroundResource(R.drawable.auto_rule_urge_selector);
                } else if (item.getType() == 100) {
                    holder.itemValue.setVisibility(View.GONE);
                    holder.itemGuding.setVisibility(View.GONE);
                    holder.itemBgLayout.setBackgroundResource(R.drawable.auto_dis_room_add_tag);
                    holder.itemBgLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickEdit) {
                                // The adapter's tag is used rather than the item's type, because
                                // the shared placeholder has type 100 in every grid.
                                doAddTag(tag);
                            }
                        }
                    });
                }
                // Text is only set when the value is non-empty.
                if (!TextUtils.isEmpty(item.getValue())) {
                    holder.itemValue.setText(item.getValue());
                }

                // This overrides the VISIBLE set above, so itemGuding ends up hidden for every
                // rule bound here.
                holder.itemGuding.setVisibility(View.GONE);

                // Keys 2 and 3 are the rules whose value can be edited in CustomRuleDialog;
                // itemZhidingzhi marks them.
                if (item.getKey() == 2 || item.getKey() == 3) {
                    holder.itemZhidingzhi.setVisibility(View.VISIBLE);
                } else {
                    holder.itemZhidingzhi.setVisibility(View.GONE);
                }
                // Delete icons appear only in edit mode and never on the placeholder.
                if (clickEdit && item.getType() != 100) {
                    holder.itemDelete.setVisibility(View.VISIBLE);
                } else if (item.getType() == 100) {
                    holder.itemDelete.setVisibility(View.GONE);
                } else {
                    holder.itemDelete.setVisibility(View.GONE);
                }
                holder.itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete only goes ahead while itemGuding is hidden, which the step
                        // above ensures for every bound rule.
                        if (holder.itemGuding.getVisibility() == View.GONE) {
                            deleteRule(item);
                        }
                    }
                });

                // A tile click opens the value dialog only for key-2 or key-3 rules, which are the
                // cases CustomRuleDialog has a layout for.
                view.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View view) {
                        if (holder.itemZhidingzhi.getVisibility() == View.VISIBLE) {
                            if (item.getKey() == 2 || item.getKey() == 3) {
                                CustomRuleDialog(AutoDistributeRoomActivity.this, item, position);
                            }
                        }
                    }
                });


            }
            return view;
        }

        /**
         * Holds the tile's views after one lookup. It is stored as the view's tag, so recycled
         * views skip the lookup.
         */
        class ViewHolder {
            @Bind(R.id.item_value)
            TextView itemValue;
            @Bind(R.id.item_guding)
            ImageView itemGuding;
            @Bind(R.id.item_bg_layout)
            RelativeLayout itemBgLayout;
            @Bind(R.id.item_delete)
            ImageView itemDelete;
            @Bind(R.id.item_zhidingzhi)
            TextView itemZhidingzhi;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }


    /**
     * Builds and shows a full-width dialog for editing the value of a key-2 or key-3 rule. Other
     * keys leave the layout id at 0. mContext must be an Activity because of the cast below.
     * Committing writes the edit into item, replaces the entry at position, and saves every rule.
     */
    public Dialog CustomRuleDialog(Context mContext, final HousingRule item, final int position) {
        View dView = null;
        int layoutDId = 0;
        if (item.getKey() == 2) {
            layoutDId = R.layout.auto_dis_room_dialog_layout;
        } else if (item.getKey() == 3) {
            layoutDId = R.layout.auto_dis_room_place_dialog_layout;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        dView = inflater.inflate(layoutDId, null);
        dialog_item_icon = (ImageView) dView.findViewById(R.id.dialog_item_icon);
        dialog_item_name = (TextView) dView.findViewById(R.id.dialog_item_name);
        dialog_item_value = (TextView) dView.findViewById(R.id.dialog_item_value);
        dialog_item_commit = (TextView) dView.findViewById(R.id.dialog_item_commit);
        dialog_item_name_value = (TextView) dView.findViewById(R.id.dialog_item_name_value);
        // user_count exists only in the key-3 layout, and it is used only on key-3 paths below.
        if (item.getKey() == 3) {
            user_count = (EditText) dView.findViewById(R.id.user_count);
        }
        if (item.getKey() == 2) {
            // The string has 18 characters. The first span runs from 6 to 18 - 9 = 9, coloring
            // indices 6 to 8. The second runs from 16 to 17, coloring only the digit.
            SpannableString ss = new SpannableString("当民族为以下特定值，每间宿舍最多1名");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 6, ss.length() - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 16, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog_item_name_value.setText(ss);
        } else if (item.getKey() == 3) {
            // The string has 23 characters. The first span colors indices 4 to 6, and the second
            // runs from 21 to 22, coloring only the digit.
            SpannableString ss = new SpannableString("除了以下例外值，其余省的学生，每间宿舍最多1名");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 21, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog_item_name_value.setText(ss);

        }

        if (item.getType() == 1) {
            dialog_item_icon.setBackgroundResource(R.drawable.auto_dis_room_refuse_img);
        } else if (item.getType() == 2) {
            dialog_item_icon.setBackgroundResource(R.drawable.auto_dis_room_avoid_img);
        } else if (item.getType() == 3) {
            dialog_item_icon.setBackgroundResource(R.drawable.auto_dis_room_urge_img);
        }
        if (!TextUtils.isEmpty(item.getValue())) {
            dialog_item_name.setText(item.getValue());
        } else {
            dialog_item_name.setText("");
        }
        // keys starts as the rule's stored value, so committing without picking anything keeps it
        // unchanged.
        if (item.getKey() == 2) {
            keys = item.getAppointValue();
            if (!TextUtils.isEmpty(item.getAppointStr())) {
                dialog_item_value.setText(item.getAppointStr());
            }
        } else if (item.getKey() == 3) {
            keys = item.getPlaceValue();
            if (!TextUtils.isEmpty(item.getPlaceStr())) {
                dialog_item_value.setText(item.getPlaceStr());
            }
            // A count of 0 shows as "0".
            user_count.setText(item.getPlaceCount() + "");
        }
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        final Dialog mDialog = new Dialog(mContext, R.style.dialog_style);
        // The content is as wide as the default display and as tall as it needs to be.
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(true);
        // Opens the matching value picker with request 1101. Its result is written into keys and
        // dialog_item_value by onActivityResult while this dialog stays open.
        dialog_item_value.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View view) {
                if (item.getKey() == 2) {//学生属性  特定值
                    startActivityForResult(new Intent(AutoDistributeRoomActivity.this, SpecialValueActivity.class).putExtra("item", item), 1101);
                } else if (item.getKey() == 3) {//学生属性  所在省份
                    startActivityForResult(new Intent(AutoDistributeRoomActivity.this, SpecialPlaceValueNewActivity.class).putExtra("item", item), 1101);
                }
            }
        });
        dialog_item_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View view) {
                if (item.getKey() == 2) {
                    // keys holds the rule's own value until a value page returns another.
                    item.setAppointValue(keys);
                    item.setAppointStr(dialog_item_value.getText().toString().trim());
                } else if (item.getKey() == 3) {
                    item.setPlaceValue(keys);
                    item.setPlaceStr(dialog_item_value.getText().toString().trim());
                    // An empty count is stored as 0.
                    if (!TextUtils.isEmpty(user_count.getText())) {
                        item.setPlaceCount(Integer.valueOf(user_count.getText().toString()));
                    } else {
                        item.setPlaceCount(0);
                    }
                }
                // The entry at the tapped position is replaced in the list for the rule's type.
                if (item.getType() == 1) {
                    refuseList.set(position, item);
                } else if (item.getType() == 2) {
                    avoidList.set(position, item);
                } else if (item.getType() == 3) {
                    urgeList.set(position, item);
                }
                // Every rule is sent, not just this one, and the screen closes if the server
                // accepts it.
                saveRule();
                mDialog.dismiss();
            }
        });

        mDialog.addContentView(dView, layout);
        mDialog.show();
        return mDialog;
    }
}
