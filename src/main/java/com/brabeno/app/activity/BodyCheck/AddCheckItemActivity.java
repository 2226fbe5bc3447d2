/*
 * Lets the user create or edit one physical-exam entry: a name, an icon number, a location, a
 * notice, and an ordered list of time slots. Each slot has a date, start and end times and a seat
 * count. onCreate reads the allowed date range and an optional existing entry from the intent;
 * loadData fills the form and showItemsDatas builds one row per slot. Slots are added or edited
 * through showSettingDialog and deleted locally or, for saved slots, after doDelete succeeds.
 * Every change runs resetNumbers and then showItemsDatas, which keeps seat ranges and row ids in
 * step with list positions. validate checks the form and hands the entry back to the caller
 * through setResult.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.ProjectExam;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/编辑 体检项目
 */
public class AddCheckItemActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.submit_top_btn)
    TextView submitTopBtn;
    @Bind(R.id.et_check_item_name)
    EditText etCheckItemName;
    @Bind(R.id.ll_item_icon)
    LinearLayout llItemIcon;
    @Bind(R.id.et_item_check_place)
    EditText etItemCheckPlace;
    @Bind(R.id.item_container)
    LinearLayout newItemContainer;
    @Bind(R.id.add_time_item_btn)
    LinearLayout addTimeItemBtn;
    @Bind(R.id.et_notice)
    EditText etNotice;
    @Bind(R.id.iv_item_icon)
    ImageView ivItemIcon;
    @Bind(R.id.content_lay)
    LinearLayout contentLay;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;


    /**
     * Both range bounds must be non-empty, or the screen closes at once. New slot dates are
     * checked against them, and their first four characters are parsed as years.
     */
    private String startDate = "";//当前申请开始日期
    private String endDate = "";//当前申请结束日期
    /**
     * Index of the edited entry in the caller's list, or -1 when none was passed. validate sends
     * it back only when it is not -1.
     */
    private int itemPos = -1;
    /**
     * Count of rows built in the current showItemsDatas pass; that method resets it to zero. Each
     * row's view id and delete-icon tag is this count minus one, which equals the slot's list
     * index.
     */
    private int newItemCount = 0;//项目计数
    /**
     * The entry being edited, or null when adding. validate creates a new entry in the add case.
     */
    private PhysicalExam examItem = null;
    /**
     * Slots in display order. resetNumbers assigns seat ranges from this order, and row ids are
     * indexes into it. In edit mode loadData replaces it with the entry's own slot list.
     */
    private List<ProjectExam> timeItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_check_item);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        examItem = (PhysicalExam) getIntent().getSerializableExtra("item");
        itemPos = getIntent().getIntExtra("pos", -1);

        // Without both range dates the slot dialog has nothing to check dates against. So the
        // screen shows an error and finishes before any views are bound.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            ButterKnife.bind(this);
            // START_YEAR and END_YEAR are not declared here, so they come from the superclass.
            // substring(0, 4) needs at least four characters and parseInt needs them to be digits,
            // so both range strings must begin with a year.
            START_YEAR = Integer.parseInt(startDate.substring(0, 4));
            END_YEAR = Integer.parseInt( endDate.substring(0,4));

            // Only edit mode prefills the form and title. In add mode the fields start empty and
            // the title keeps its layout text.
            if (examItem != null) {
                tvTitle.setText(examItem.getExamName());
                loadData();
            }
        }
    }


    private void loadData() {
        etCheckItemName.setText(examItem.getExamName());
        // Maps the stored icon number to a drawable and keeps the number as a string tag, which
        // validate later parses back. Any number outside 0–3 shows the common-check image but is
        // tagged "0".
        switch (examItem.getIconNum()) {
            case 0:
                ivItemIcon.setBackgroundResource(R.drawable.add_group_member_button);
                ivItemIcon.setTag("0");
                break;
            case 1:
                ivItemIcon.setBackgroundResource(R.drawable.common_check);
                ivItemIcon.setTag("1");
                break;
            case 2:
                ivItemIcon.setBackgroundResource(R.drawable.check_blood);
                ivItemIcon.setTag("2");
                break;
            case 3:
                ivItemIcon.setBackgroundResource(R.drawable.x_ray);
                ivItemIcon.setTag("3");
                break;
            default:
                ivItemIcon.setBackgroundResource(R.drawable.common_check);
                ivItemIcon.setTag("0");
                break;
        }
        etItemCheckPlace.setText(examItem.getLocation());
        etNotice.setText(examItem.getAttention());
        // A null slot list is replaced by an empty one and stored back on the entry. This
        // guarantees later adds and validate's size check always see a list.
        timeItemList = examItem.getProjectExams();
        if (timeItemList == null) {
            timeItemList = new ArrayList<>();
            examItem.setProjectExams(timeItemList);
        }
        if (timeItemList.size() > 0) {
            showItemsDatas();
        }
    }


    /**
     * Rebuilds every slot row from scratch out of timeItemList. Each row holds a delete icon, the
     * date, the time range and the seat range. Click handlers find their slot through the row id
     * and the icon tag, both set to the list index. That is why every add, edit or removal must be
     * followed by this redraw.
     */
    private void showItemsDatas() {
        newItemContainer.removeAllViews();
        newItemCount = 0;
        for (int i = 0; i < timeItemList.size(); i++) {
            final ProjectExam item = timeItemList.get(i);
            newItemCount++;
            final LinearLayout ll = new LinearLayout(context);
            // The counter was just incremented, so this equals i; for example, the third row gets
            // id 2.
            ll.setId(newItemCount - 1);
            Log.i("info", "setid=" + (newItemCount - 1));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
            params1.setMargins(0, 0, 0, dp2px(1));
            ll.setLayoutParams(params1);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            ll.setBackgroundColor(Color.parseColor("#ffffff"));

            /**
             * delete icon
             */
            ImageView tv1 = new ImageView(context);
            tv1.setBackgroundResource(R.drawable.icon_delete);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(dp2px(10), 0, 0, 0);
            tv1.setLayoutParams(params2);
            // The same index stored as a tag, read back by the delete handler below.
            tv1.setTag(newItemCount - 1);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // The tag gives the slot's index. A slot that has a server id is removed
                    // through doDelete, which changes the list only if the server accepts. An
                    // unsaved slot is removed at once, and the rest are renumbered and redrawn.
                    int j = Integer.parseInt(v.getTag().toString());
                    /**
                     * 如果是已存的项目,删除它 ，否则是未保存的项目，直接删除
                     */
                    if (!TextUtils.isEmpty(item.getId())) {
                        doDelete(item.getId(), j);
                    } else {
                        newItemCount--;
                        timeItemList.remove(j);
                        resetNumbers(timeItemList);
                        showItemsDatas();
                    }
                }
            });

            TextView tv2 = new TextView(context);//日期
            tv2.setGravity(Gravity.CENTER);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv2.setTextColor(Color.parseColor("#333333"));
            tv2.setSingleLine(false);
            tv2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            tv2.setEllipsize(TextUtils.TruncateAt.END);
            tv2.setText(item.getDate());
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 1.0);
            params3.gravity = Gravity.CENTER_VERTICAL;
            params3.setMargins(dp2px(10), 0, dp2px(5), 0);
            tv2.setLayoutParams(params3);
            // When consecutive slots share a date, the repeated date is hidden. INVISIBLE rather
            // than GONE keeps the weighted column's space, so the time and seat columns stay
            // aligned with the rows above.
            if (i != 0) {
                ProjectExam preT = timeItemList.get(i - 1);
                if (item.getDate().equals(preT.getDate())) {
                    tv2.setVisibility(View.INVISIBLE);
                }
            }

            TextView tv3 = new TextView(context);//时间段
            tv3.setGravity(Gravity.CENTER);
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv3.setSingleLine(false);
            tv3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            tv3.setEllipsize(TextUtils.TruncateAt.END);
            // Times longer than five characters are cut to hours and minutes, so 08:30:00 shows as
            // 08:30. Shorter values are shown as they are.
            String s1 = "" + (item.getStartTime().length()>5? item.getStartTime().substring(0, 5):item.getStartTime()) + " - " +
                    (item.getEndTime().length()>5 ? item.getEndTime().substring(0, 5):item.getEndTime());
            String formatStr = "<font color=#5599e5 >" + s1 + "</font>";
            tv3.setText(Html.fromHtml(formatStr));
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 1.0);
            params4.gravity = Gravity.CENTER_VERTICAL;
            params4.setMargins(0, 0, dp2px(5), 0);
            tv3.setLayoutParams(params4);

            TextView tv4 = new TextView(context);//名额
            tv4.setGravity(Gravity.CENTER);
            tv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv4.setTextColor(Color.parseColor("#333333"));
            tv4.setSingleLine(false);
            tv4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            tv4.setEllipsize(TextUtils.TruncateAt.END);
            // Shows the seat range that resetNumbers stored, for example "1 - 20" for a first slot
            // with 20 places.
            String s2 = "" + item.getStartNo() + " - " + item.getEndNo();
            String format2 = "<font color=#5599e5 ><u>" + s2 + "</u></font>";
            tv4.setText(Html.fromHtml(format2));
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 1.0);
            params5.gravity = Gravity.CENTER_VERTICAL;
            params5.setMargins(0, 0, dp2px(5), 0);
            tv4.setLayoutParams(params5);

            ll.addView(tv1);
            ll.addView(tv2);
            ll.addView(tv3);
            ll.addView(tv4);
            ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Row id 0 is the first slot, which has no predecessor. Every other row also
                    // passes the previous slot, plus its own id as the position the dialog's edit
                    // path writes back to.
                    if (v.getId() == 0) {
                        showSettingDialog(item, null, 0);
                    } else {
                        ProjectExam preT = timeItemList.get(v.getId() - 1);
                        showSettingDialog(item, preT, v.getId());
                    }
                }
            });
            newItemContainer.addView(ll);
        }
    }

    /**
     * Gives each slot a run of consecutive seat numbers in list order, starting at 1. Each slot
     * covers allowCount numbers. For counts 20, 15 and 10: total starts at 1, the first slot gets
     * 1–20 and total becomes 21, the second gets 21–35 (total 36), and the third gets 36–45. An
     * empty list changes nothing.
     */
    private void resetNumbers(List<ProjectExam> list) {
        int totalNum = 1;
        for (ProjectExam tp : list) {
            tp.setStartNo("" + totalNum);
            int m = totalNum + tp.getAllowCount() - 1;
            totalNum = totalNum + tp.getAllowCount();
            tp.setEndNo("" + m);
        }
    }

    /**
     * Handles the three bound clicks after a fast-double-click guard. A new slot receives the
     * current last slot, so the dialog can prefill from it and check that the new slot follows it.
     * With no slots, nothing is prefilled or compared.
     */
    @OnClick({R.id.add_time_item_btn, R.id.ll_item_icon, R.id.submit_top_btn})
    public void onViewClicked(View view) {
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.add_time_item_btn:
                    if (timeItemList != null && timeItemList.size() > 0) {
                        ProjectExam preT = timeItemList.get(timeItemList.size() - 1);
                        showSettingDialog(null, preT, 0);
                    } else {
                        showSettingDialog(null, null, 0);
                    }
                break;
            case R.id.ll_item_icon:
                showIconSelectDialog(R.array.body_check_icon_num, ivItemIcon);
                break;
            case R.id.submit_top_btn:
                validate();
                break;
        }
    }


    /**
     * Shows the slot dialog in one of two modes. With editItem set, only the seat count can
     * change: date and times are shown greyed and disabled, and OK writes the new count at pos.
     * Without it, a new slot is entered, optionally prefilled from lastPE, checked, and appended.
     * Both paths renumber and redraw the rows before closing.
     */
    private void showSettingDialog(final ProjectExam editItem, final ProjectExam lastPE, final int pos) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.time_people_cnt_setting_dialog_layout, null);
        TextView titleText = (TextView) dialogView.findViewById(R.id.edit_title_text);
        final TextView tvDate = (TextView) dialogView.findViewById(R.id.tv_date);
        final TextView tvStartTime = (TextView) dialogView.findViewById(R.id.tv_start_time);
        final TextView tvEndTime = (TextView) dialogView.findViewById(R.id.tv_end_time);
        final EditText etNum = (EditText) dialogView.findViewById(R.id.et_people_num);
        if (editItem != null) {
            titleText.setText("编辑");
            tvDate.setText(editItem.getDate());
            // The dialog shows only hours and minutes, the first five characters of each stored
            // time.
            tvStartTime.setText(editItem.getStartTime().substring(0, 5));
            tvEndTime.setText(editItem.getEndTime().substring(0, 5));
            tvDate.setEnabled(false);
            tvStartTime.setEnabled(false);
            tvEndTime.setEnabled(false);

            tvDate.setTextColor(Color.parseColor("#999999"));
            tvStartTime.setTextColor(Color.parseColor("#999999"));
            tvEndTime.setTextColor(Color.parseColor("#999999"));

            etNum.setText(editItem.getAllowCount() + "");
        }else {
            if (lastPE != null) {
                tvDate.setText(lastPE.getDate());
                // A new slot defaults to the previous slot's date and starts at the time that slot
                // ended.
                tvStartTime.setText(lastPE.getEndTime().substring(0, 5));
            }
        }

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }

                showDateSelecterNormal(tvDate);
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showTimeSelecter(tvStartTime, null);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showTimeSelecter(tvEndTime, null);
            }
        });
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel_button);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.ok_button);
        // The dialog is kept in a field this class does not declare, so the button listeners below
        // can dismiss the current one.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                final String numStr = etNum.getText().toString().trim();
                if (editItem != null) {
                    // An empty or zero count is reported in a toast and the dialog stays open so
                    // the user can correct it.
                    if (TextUtils.isEmpty(numStr)) {
                        showCustomToast("名额数不能为空");
                    } else if (Integer.parseInt(numStr) == 0) {
                        showCustomToast("名额数不能为0");
                    } else {
                        editItem.setAllowCount(Integer.parseInt(numStr));
                        // The same object goes back at pos. Renumbering then shifts every later
                        // slot's range: raising the first of 20 and 15 to 25 moves the second slot
                        // from 21–35 to 26–40.
                        timeItemList.set(pos, editItem);
                        resetNumbers(timeItemList);
                        showItemsDatas();
                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();
                    }
                } else {
                    final String dateStr = tvDate.getText().toString().trim();
                    final String startStr = tvStartTime.getText().toString().trim();
                    final String endStr = tvEndTime.getText().toString().trim();

                    // Checks run in this order and stop at the first failure, which is shown in a
                    // toast while the dialog stays open.
                    if (TextUtils.isEmpty(dateStr)) {
                        showCustomToast("请设置日期");
                    } else if (DateTimePicker.compareDateByString(startDate,dateStr) >= 0 &&
                            DateTimePicker.compareDateByString(dateStr, endDate) >= 0) {
                        if (TextUtils.isEmpty(startStr)) {
                            showCustomToast("请设置时间段开始时间");
                        } else if (TextUtils.isEmpty(endStr)) {
                            showCustomToast("请设置时间段结束时间");
                        } else if (compareHourMinString(startStr, endStr) <= 0) {
                            showCustomToast("时间段结束时间应晚于开始时间");
                        }else if (lastPE != null && DateTimePicker.compareDateByString(lastPE.getDate(), dateStr) < 0) {
                            showCustomToast("日期应不早于上一时间段日期");
                        }else if (lastPE != null && lastPE.getDate().equals(dateStr) &&
                                compareHourMinString(lastPE.getEndTime().substring(0, 5), startStr) < 0) {
                            showCustomToast("时间段开始时间应不早于上一时间段结束时间");
                        } else if (TextUtils.isEmpty(numStr)) {
                            showCustomToast("名额数不能为空");
                        } else if (Integer.parseInt(numStr) == 0) {
                            showCustomToast("名额数不能为0");
                        } else {
                            // The new slot has no id, so deleting it later needs no server call.
                            // Its seat range is filled in by resetNumbers just below.
                            ProjectExam s = new ProjectExam();
                            s.setDate(dateStr);
                            s.setStartTime(startStr);
                            s.setEndTime(endStr);
                            s.setAllowCount(Integer.parseInt(numStr));
                            timeItemList.add(s);
                            resetNumbers(timeItemList);
                            showItemsDatas();
                            setSoftInputOff(v.getWindowToken());
                            dialog.dismiss();
                        }
                    }else {
                        showCustomToast("可设置日期区间为:" + "\n" + startDate + " 至 " + endDate);
                    }
                }
            }
        });
    }


    /**
     * 删除体检项目
     */
    private void doDelete(String projectId, final int pos) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        rp.addQueryStringParameter("projectId", projectId);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.BODYCHECK_CHECK_DELETE_PROJECT_BY_ID, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "body check do delete  item  project***" + responseInfo.result);
                try {
                    JSONObject jsonOb = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonOb.optInt("code")));
                    if (jsonOb.optInt("code") == 200) {
                        newItemCount--;
                        // pos was captured when the row was tapped. The list must not change while
                        // the request is pending, or this index will no longer point at the same
                        // slot.
                        timeItemList.remove(pos);
                        resetNumbers(timeItemList);
                        showItemsDatas();
                    } else {
                        showCustomToast(jsonOb.optInt("code") + " " + jsonOb.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Checks name, icon, location, at least one slot, and notice, in that order, and stops at the
     * first failure. When all pass, it writes the fields into the entry, creating one in add mode.
     * It returns the entry as "examItem", with "update" true only when editing and "pos" when one
     * was passed in.
     */
    private void validate() {
        if(TextUtils.isEmpty(etCheckItemName.getText().toString().trim())){
            showCustomToast("体检项目名称不能为空");
        }else if(ivItemIcon.getTag() == null){
            showCustomToast("请设置图标");
        }else if (TextUtils.isEmpty(etItemCheckPlace.getText().toString().trim())) {
            showCustomToast("体检地点不能为空");
        } else if (timeItemList.size() == 0) {
            showCustomToast("请设置时段与人数");
        } else if (TextUtils.isEmpty(etNotice.getText().toString().trim())) {
            showCustomToast("注意事项不能为空");
        } else {
            Intent intent = new Intent();
            if (examItem != null) {
                intent.putExtra("update", true);
                if (itemPos != -1) {
                    intent.putExtra("pos", itemPos);
                }
            } else {
                intent.putExtra("update", false);
                examItem = new PhysicalExam();
            }
            examItem.setExamName(etCheckItemName.getText().toString());
            // The tag holds the icon number as text, so parsing it gives back the number chosen in
            // loadData or the picker.
            examItem.setIconNum(Integer.parseInt(ivItemIcon.getTag().toString()));
            examItem.setLocation(etItemCheckPlace.getText().toString());
            examItem.setAttention(etNotice.getText().toString());
            examItem.setProjectExams(timeItemList);
            intent.putExtra("examItem", examItem);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Lists icon numbers from a string-array resource in a dialog. Picking one stores its number
     * as the image's tag and shows the matching drawable. The reset button clears the tag and
     * shows the add image, so validate will then ask for an icon.
     */
    public void showIconSelectDialog(int arrayId, final ImageView iconIv) {
        String[] str = getResources().getStringArray(arrayId);
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            datas.add(str[i]);
        }
        // The adapter and the click listener both use iconStrs, so a clicked position maps
        // straight to the number shown in that row.
        final ArrayList<String> iconStrs = (ArrayList<String>) datas.clone();

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dropdown_list_view, null);

        // resetBtn is not declared in this class; here it is reused as a visible "reset" button.
        resetBtn = (TextView) view.findViewById(R.id.cancel_btn);
        resetBtn.setText("重置");
        resetBtn.setVisibility(View.VISIBLE);

        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);

        dialog.addContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        ListView listView = (ListView) view.findViewById(R.id.dropdown_list);
        IconListAdapter adapter = new IconListAdapter(context, iconStrs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iconIv.setTag(iconStrs.get(position).toString());
                // Array entries must be integer strings. Numbers outside 0–3 are still stored as
                // the tag but show the common-check image.
                switch (Integer.parseInt(iconStrs.get(position).toString())) {
                    case 0:
                        iconIv.setBackgroundResource(R.drawable.add_group_member_button);
                        break;
                    case 1:
                        iconIv.setBackgroundResource(R.drawable.common_check);
                        break;
                    case 2:
                        iconIv.setBackgroundResource(R.drawable.check_blood);
                        break;
                    case 3:
                        iconIv.setBackgroundResource(R.drawable.x_ray);
                        break;
                    default:
                        iconIv.setBackgroundResource(R.drawable.common_check);
                        break;
                }
                dialog.dismiss();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                iconIv.setTag(null);
                iconIv.setBackgroundResource(R.drawable.add_group_member_button);
                dialog.dismiss();
            }
        });
    }

    /**
     * Adapter over icon-number strings that draws each number as its drawable. An empty string
     * leaves that row's image unset.
     */
    class IconListAdapter extends BaseAdapter {

        private Context context = null;
        private LayoutInflater inflater = null;
        private List<String> IconNums;

        public IconListAdapter(Context lisContext, List<String> IconNums) {
            this.context = lisContext;
            this.inflater = LayoutInflater.from(context);
            this.IconNums = IconNums;
        }

        @Override
        public int getCount() {
            return IconNums.size();
        }

        @Override
        public Object getItem(int position) {
            return IconNums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated on every call instead of reusing convertView.
            View view = inflater.inflate(R.layout.body_check_icon_list_item, parent, false);
            ImageView iconNumText = (ImageView) view.findViewById(R.id.icon_id);
            String s = IconNums.get(position);
            if (!TextUtils.isEmpty(s)) {
                switch (Integer.parseInt(s)) {
                    case 0:
                        iconNumText.setBackgroundResource(R.drawable.add_group_member_button);
                        break;
                    case 1:
                        iconNumText.setBackgroundResource(R.drawable.common_check);
                        break;
                    case 2:
                        iconNumText.setBackgroundResource(R.drawable.check_blood);
                        break;
                    case 3:
                        iconNumText.setBackgroundResource(R.drawable.x_ray);
                        break;
                    default:
                        iconNumText.setBackgroundResource(R.drawable.common_check);
                        break;
                }
            }
            return view;
        }
    }
}
