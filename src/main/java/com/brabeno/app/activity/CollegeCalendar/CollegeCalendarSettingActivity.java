/*
 * Lets a user edit one college's school calendar: a list of terms, each with its own vacations,
 * plus a list of festivals, and then send the whole set to the server in one POST. onCreate reads
 * the college id, and getData loads the existing terms and festivals. It builds one
 * CollegeTermView per term inside termsLayout and one row per festival inside festivalsLayout. The
 * in-memory lists mTermViewList, mFestivalList and each term view's vacationList hold the data,
 * and the rows on screen are rebuilt from them after each add, edit or delete. Items that carry a
 * server id are deleted with a DELETE request and removed locally only on success. Items without
 * an id are removed at once. doSubmit reads every term back from its views.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.activity.CollegeCalendar.model.Festival;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendar;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendarBean;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolVacation;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校历设置
 */
public class CollegeCalendarSettingActivity extends NormalActivity {
    @Bind(R.id.submit_top_btn)
    TextView submitTopBtn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sub_title)
    TextView subTitle;
    @Bind(R.id.terms_layout)
    LinearLayout termsLayout;
    @Bind(R.id.add_term_info_btn)
    LinearLayout addTermInfoBtn;
    @Bind(R.id.festivals_layout)
    LinearLayout festivalsLayout;
    @Bind(R.id.add_festival_info_btn)
    LinearLayout addFestivalInfoBtn;
    /**
     * Term views in the order they were added, matching the child order of termsLayout.
     * Validation, doSubmit and deletion all go through this list, so any view added to or removed
     * from termsLayout must also be added to or removed from this list.
     */
    private List<CollegeTermView> mTermViewList = new ArrayList<>();
    /**
     * Festivals shown in festivalsLayout, where row i shows element i. Row ids and delete-button
     * tags hold that index, so the rows must be rebuilt with showFestivalItemsDatas after every
     * change to this list.
     */
    private List<Festival> mFestivalList = new ArrayList<>();
    /**
     * College whose calendar is edited. It is sent in the load request and stamped on each new or
     * edited festival and vacation and on each submitted term.
     */
    private String collegeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_calendar_setting);
        ButterKnife.bind(this);
        // getStringExtra returns null when the Intent has no such extra, and that null replaces
        // the empty default. ButterKnife.bind must run first because subTitle and termsLayout are
        // used right after.
        collegeId = getIntent().getStringExtra("collegeId");
        subTitle.setText(SelectCollegeActivity.getCollegeNameById(context,collegeId));
        getData();
    }

    //根据学院查找校历信息
    private void getData() {
        // Without a connection only a toast is shown, and the screen stays empty apart from the
        // college name.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            // GET with userId, tokenId and collegeId as query parameters. The callback runs on the
            // main thread, which is why it can touch the layouts directly.
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CALENDAR_GET_BY_COLLEGEID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(result);
                        // optInt gives 0 when "code" is missing, so a body without a code takes
                        // the error branch and shows "0 " followed by the message.
                        if (json.optInt("code") == 200) {
                            JSONObject body = json.getJSONObject("body");
                            SchoolCalendarBean calendarBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), SchoolCalendarBean.class);
                            if (calendarBean != null) {
                                List<SchoolCalendar> list = calendarBean.getSchoolCalendarList();
                                // Existing term views are removed only when the server returns at
                                // least one term. An empty or missing list leaves termsLayout as
                                // it is. Each term goes through addTermView, which also appends
                                // its view to mTermViewList.
                                if (list != null && list.size() > 0) {
                                    termsLayout.removeAllViews();
                                    for (SchoolCalendar calendar : list) {
                                        addTermView(calendar);
                                    }
                                }
                                List<Festival> festivalList = calendarBean.getFestivals();
                                if (festivalList != null && festivalList.size() > 0) {
                                    // The list is cleared and refilled rather than replaced, so
                                    // the field keeps the same list object that the submit and
                                    // delete paths use.
                                    mFestivalList.clear();
                                    mFestivalList.addAll(festivalList);
                                    showFestivalItemsDatas();
                                }
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                // Any transport failure ends the same way: the progress indicator is hidden and a
                // generic retry message is shown.
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.submit_top_btn, R.id.add_festival_info_btn, R.id.add_term_info_btn})
    public void onViewClicked(View view) {
        // One handler serves three buttons; the generated binder routes their clicks here and the
        // view id selects the action.
        switch (view.getId()) {
            case R.id.submit_top_btn:
                // The duplicate check runs before the empty check, so a repeated name is reported
                // even when another field is empty. Terms with a blank name are skipped by the
                // duplicate check and then caught by the empty check.
                if (checkDuplicateTermNames()) {
                    showCustomToast("学年学期名称不能有重复");
                    break;
                }
                // checkTermViewEmptyInput shows its own message, so this branch only needs to
                // stop.
                if (checkTermViewEmptyInput()) {
                    break;
                }
                // okButton and dialog are not declared in this class. The OK listener is attached
                // after CustomDialog is called; it dismisses the dialog and only then starts
                // doSubmit, so nothing is sent unless the user confirms.
                CustomDialog(context, "提示", "确认提交保存吗？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doSubmit();
                    }
                });
                break;
            case R.id.add_term_info_btn:
                // UIUtil.isFastDoubleClick drops a second tap that comes too soon, so one quick
                // double tap adds one term card and not two.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                addTermView(null);
                break;
            case R.id.add_festival_info_btn:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // A null festival opens the dialog in add mode, and the position argument is then
                // never used.
                showSettingFestivalDialog(null, 0);
                break;
        }
    }

    //检查学年学期内是否有空输入框，true为有空，false都不为空
    public boolean checkTermViewEmptyInput() {
        // Terms are checked in list order, and within each term the fields are checked in this
        // order: year start, year end, name, start date, end date. The first empty field shows its
        // message and ends the check with true. An empty term list returns false. The year start
        // and start date are tested without trim, unlike the other three fields.
        for (CollegeTermView termView : mTermViewList) {
            if (TextUtils.isEmpty(termView.getTvTermYearStart().getText().toString())) {
                showCustomToast("学年起始时间不能为空");
                return true;
            }

            if (TextUtils.isEmpty(termView.getTvTermYearEnd().getText().toString().trim())) {
                showCustomToast("学年结束时间不能为空");
                return true;
            }

            if (TextUtils.isEmpty(termView.getEtTermName().getText().toString().trim())) {
                // Only for the typed name field does focus move to the field itself; the date
                // checks below also focus the name field.
                termView.getEtTermName().requestFocus();
                showCustomToast("学期名称不能为空");
                return true;
            }

            if (TextUtils.isEmpty(termView.getTvTermStartDate().getText().toString())) {
                termView.getEtTermName().requestFocus();
                showCustomToast("学期起始时间不能为空");
                return true;
            }

            if (TextUtils.isEmpty(termView.getTvTermEndDate().getText().toString().trim())) {
                termView.getEtTermName().requestFocus();
                showCustomToast("学期结束时间不能为空");
                return true;
            }
        }
        return false;
    }

    //是否有重复的学期名称
    public boolean checkDuplicateTermNames() {
        // With zero or one term there is nothing to compare, so false is returned before any key
        // is built.
        if (mTermViewList.size() <= 1) {
            return false;
        }

        Set<String> set = new HashSet<>();
        int total = 0;
        for (CollegeTermView termView : mTermViewList) {
            if (!TextUtils.isEmpty(termView.getEtTermName().getText().toString().trim())) {
                // The key joins start year, "-", end year and the trimmed name. For example 2019,
                // 2020 and 第一学期 give "2019-2020第一学期". The same name in different school years
                // therefore gives different keys and is not a duplicate.
                String key = termView.getTvTermYearStart().getText().toString() + "-"
                        + termView.getTvTermYearEnd().getText().toString() + termView.getEtTermName().getText().toString().trim();
                set.add(key);
                total++;
            }
        }

        // Every non-blank name adds one to total, but a repeated key does not grow the set. For
        // example, three terms where two share a key give total 3 and set size 2, so the method
        // returns true.
        if (total > set.size()) {
            return true;
        } else {
            return false;
        }
    }

    /*
      动态添加学期选项视图
      @param schoolCalendar 若为null是添加一个输入框，不为空则进行数据填充
    */
    private void addTermView(SchoolCalendar schoolCalendar) {
        // The CollegeTermView constructor inflates and binds its layout, so every getter below
        // already returns a bound view.
        CollegeTermView termView = new CollegeTermView(context);
        EditText etTermName = termView.getEtTermName();
        TextView tvTermYearStart = termView.getTvTermYearStart();
        TextView tvTermYearEnd = termView.getTvTermYearEnd();
        TextView tvTermStartDate = termView.getTvTermStartDate();
        TextView tvTermEndDate = termView.getTvTermEndDate();
        TextView tvTermtotalWeek = termView.getTvTermTotalWeek();
        if (schoolCalendar != null) {
            // The tag holds the server id of a loaded term. Deleting the term checks it to decide
            // whether a server call is needed, and doSubmit sends it as the term's id. New terms
            // have no tag.
            termView.setTag(schoolCalendar.getId());
            //学年
            if (!TextUtils.isEmpty(schoolCalendar.getName()) && schoolCalendar.getName().contains("-")) {
                String[] yearSplit = schoolCalendar.getName().split("-");
                tvTermYearStart.setText(yearSplit[0]);
                tvTermYearEnd.setText(yearSplit[1]);
            }
            //学期名称
            etTermName.setText(schoolCalendar.getSchoolTerm());
            //学期起始时间
            tvTermStartDate.setText(schoolCalendar.getStartDate());
            //学期结束时间
            tvTermEndDate.setText(schoolCalendar.getEndDate());
            //总周数
            tvTermtotalWeek.setText(schoolCalendar.getTimeSpan() + "");
            //假期
            if (schoolCalendar.getSchoolVacations() != null && schoolCalendar.getSchoolVacations().size() > 0) {
                // setVacationList stores the calendar's own list object, and the vacation dialogs
                // later add to and set items in that same list.
                termView.setVacationList(schoolCalendar.getSchoolVacations());
                termView.showItemsDatas();
            }
        }

        // Read after setVacationList, so it is the same list object the vacation dialog appends
        // to, and its last element follows later additions.
        final List<SchoolVacation> vacList = termView.getVacationList();

        //删除整个学期
        termView.getBtnDelTerm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog(context, "提示", "确认要删除本学期吗？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                        //此处是否能删除需要根据Tag是否有值判断
                        if (termView.getTag() != null && !TextUtils.isEmpty(termView.getTag().toString())) {
                            doDeleteTerm(termView.getTag().toString(), termView);
                        } else {
                            termsLayout.removeView(termView);
                            mTermViewList.remove(termView);
                        }
                    }
                });
                // Cancel only closes the confirmation; the term is kept.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });

        //学年，开始时间
        tvTermYearStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showYearSelecter(tvTermYearStart);
            }
        });
        //学年，结束时间
        tvTermYearEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showYearSelecter(tvTermYearEnd);
            }
        });
        tvTermYearStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(tvTermYearEnd.getText().toString())) {
                    if (Integer.parseInt(s.toString()) > Integer.parseInt(tvTermYearEnd.getText().toString())) {
                        tvTermYearStart.setText("");
                        showCustomToast("学年起始时间不能大于结束时间");
                    }
                }
            }
        });

        tvTermYearEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(tvTermYearStart.getText().toString())) {
                    if (Integer.parseInt(s.toString()) < Integer.parseInt(tvTermYearStart.getText().toString())) {
                        tvTermYearEnd.setText("");
                        showCustomToast("学年结束时间不能小于起始时间");
                    }
                }
            }
        });

        //学期，开始时间
        tvTermStartDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDateSelecterNormal(tvTermStartDate);
            }
        });

        //学期，结束时间
        tvTermEndDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDateSelecterNormal(tvTermEndDate);
            }
        });

        tvTermStartDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(tvTermEndDate.getText().toString())) {
                    if (DateTimePicker.compareDateByString(tvTermStartDate.getText().toString(), tvTermEndDate.getText().toString()) < 0) {
                        tvTermStartDate.setText("");
                        showCustomToast("起始时间不能大于结束时间");
                        tvTermtotalWeek.setText("0");
                    } else {
                        long weekSpan = CalendarUtils.getWeekSpan(tvTermStartDate.getText().toString(), tvTermEndDate.getText().toString());
                        tvTermtotalWeek.setText(weekSpan + "");
                    }
                }
            }
        });

        tvTermEndDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(tvTermStartDate.getText().toString())) {
                    if (DateTimePicker.compareDateByString(tvTermStartDate.getText().toString(), tvTermEndDate.getText().toString()) < 0) {
                        tvTermEndDate.setText("");
                        showCustomToast("结束时间不能小于起始时间");
                        tvTermtotalWeek.setText("0");
                    } else {
                        long weekSpan = CalendarUtils.getWeekSpan(tvTermStartDate.getText().toString(), tvTermEndDate.getText().toString());
                        tvTermtotalWeek.setText(weekSpan + "");
                    }
                }
            }
        });

        //添加假期
        termView.getAddVacationInfoBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last vacation is passed so the dialog can prefill its end date as the new
                // start and reject a start before it. With no vacations, null is passed and no
                // such limit applies.
                if (vacList != null && vacList.size() > 0) {
                    showSettingVacationDialog(termView, null, vacList.get(vacList.size() - 1), 0);
                } else {
                    showSettingVacationDialog(termView, null, null, 0);
                }
            }
        });

        // Each term card fills the width and has a 10dp bottom gap. Adding it to the layout and to
        // mTermViewList together keeps the two in the same order.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, dp2px(10));
        termsLayout.addView(termView, params);
        mTermViewList.add(termView);
    }

    /**
     * 校历设置-设置节日纪念日弹出框
     *
     * @param festival 编辑时传过来的对象，由此对象组装弹出框输入框，为null是新增
     */
    private void showSettingFestivalDialog(final Festival festival, final int pos) {
        // Called with null for a new festival and with a list entry plus its row index for an
        // edit.
        View popupView = LayoutInflater.from(context).inflate(
                R.layout.school_festival_setting_dialog_layout, null);
        TextView editTitleText = (TextView) popupView.findViewById(R.id.edit_title_text);
        final TextView tvDate = (TextView) popupView.findViewById(R.id.tv_date);
        final EditText etName = (EditText) popupView.findViewById(R.id.et_festival_name);
        final EditText etAbbreviation = (EditText) popupView.findViewById(R.id.et_abbre_name);
        final CheckBox cbRepeat = (CheckBox) popupView.findViewById(R.id.cb_repeat);
        final EditText etDesc = (EditText) popupView.findViewById(R.id.et_desc);

        // The date is only set through the date picker; the fast-double-click guard stops two
        // pickers from opening.
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showDateSelecterNormal(tvDate);
            }
        });

        // In edit mode every field is prefilled from the festival, and the title changes to the
        // edit wording.
        if (festival != null) {
            editTitleText.setText("节日/纪念日编辑");
            //1:每年重复，0：不重复
            if (festival.getRemarks() == 1) {
                cbRepeat.setChecked(true);
            } else {
                cbRepeat.setChecked(false);
            }
            tvDate.setText(festival.getDate());
            etName.setText(festival.getFestivalName());
            etAbbreviation.setText(festival.getAbbreviation());
            etDesc.setText(festival.getText());
        }

        TextView cancelButton = (TextView) popupView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) popupView.findViewById(R.id.ok_button);

        // A new Dialog is built on each call. The local cancelButton and okButton hide the
        // class-level names used with CustomDialog, so these listeners go only to this dialog.
        // Touching outside does not close it.
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(popupView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                String name = etName.getText().toString().trim();
                String abbreviation = etAbbreviation.getText().toString().trim();
                String date = tvDate.getText().toString().trim();
                String text = etDesc.getText().toString().trim();
                // Name, abbreviation and date are required and checked in that order; the
                // description may be empty. A failed check leaves the dialog open.
                if (TextUtils.isEmpty(name)) {
                    showCustomToast("名称不能为空");
                } else if (TextUtils.isEmpty(abbreviation)) {
                    showCustomToast("简称不能为空");
                } else if (TextUtils.isEmpty(date)) {
                    showCustomToast("请设置日期");
                } else {
                    if (festival != null) {

                        //跳过正在编辑的节日本身
                        for (Festival f : mFestivalList) {
                            if (f != festival) {
                                // Checks use exact equals against the trimmed new values, with
                                // name and abbreviation tested separately. The first clash
                                // returns, so the dialog stays open and nothing is changed.
                                if (f.getFestivalName().equals(name)) {
                                    showCustomToast("名称【" + name + "】已存在");
                                    return;
                                }
                                if (f.getAbbreviation().equals(abbreviation)) {
                                    showCustomToast("简称【" + abbreviation + "】已存在");
                                    return;
                                }
                            }
                        }


                        // festival is the object held in mFestivalList, so these setters change
                        // the list entry directly.
                        festival.setFestivalName(name);
                        festival.setAbbreviation(abbreviation);
                        festival.setDate(date);
                        if (cbRepeat.isChecked()) {
                            festival.setRemarks(1);
                        } else {
                            festival.setRemarks(0);
                        }

                        festival.setCollegeId(collegeId);
                        festival.setText(text);

                        // pos is the row id, which showFestivalItemsDatas sets to the festival's
                        // index, so set puts the same object back at its own place.
                        mFestivalList.set(pos, festival);

                        showFestivalItemsDatas();

                        // The soft keyboard is hidden using the clicked button's window token
                        // while the dialog is still showing.
                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();
                    } else {
                        // In add mode the new name and abbreviation must each differ from those of
                        // every existing festival.
                        for (Festival f : mFestivalList) {
                            if (f.getFestivalName().equals(name)) {
                                showCustomToast("名称【" + name + "】已存在");
                                return;
                            }
                            if (f.getAbbreviation().equals(abbreviation)) {
                                showCustomToast("简称【" + abbreviation + "】已存在");
                                return;
                            }
                        }
                        // The new festival has no id, so deleting it before submit removes it only
                        // locally. doSubmit sends it together with the rest of mFestivalList.
                        Festival newfestival = new Festival();
                        newfestival.setFestivalName(name);
                        newfestival.setAbbreviation(abbreviation);
                        newfestival.setDate(date);
                        if (cbRepeat.isChecked()) {
                            newfestival.setRemarks(1);
                        } else {
                            newfestival.setRemarks(0);
                        }
                        newfestival.setCollegeId(collegeId);
                        newfestival.setText(text);

                        mFestivalList.add(newfestival);

                        showFestivalItemsDatas();

                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 添加item显示子项
     */
    private void showFestivalItemsDatas() {
        // Every row is rebuilt from mFestivalList, so row ids and tags always match the current
        // indexes.
        festivalsLayout.removeAllViews();
        LinearLayout itemLayout;
        for (int i = 0; i < mFestivalList.size(); i++) {

            final Festival festival = mFestivalList.get(i);
            itemLayout = new LinearLayout(context);
            // The row id is the list index; a click on the row passes it as the edit position.
            itemLayout.setId(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
            params.setMargins(0, 0, 0, dp2px(1));
            itemLayout.setLayoutParams(params);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            final ImageView delbtn = new ImageView(context);
            delbtn.setBackgroundResource(R.drawable.icon_delete);
            LinearLayout.LayoutParams delbtnParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            delbtnParams.setMargins(dp2px(10), 0, 0, 0);
            delbtn.setLayoutParams(delbtnParams);
            // The index is also kept as a string tag and parsed back when deleting. It stays valid
            // because the list is re-rendered after every removal.
            delbtn.setTag("" + i);
            delbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    CustomDialog(context, "提示",
                            "确认要删除这个节日吗？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                            int pos = Integer.parseInt(delbtn.getTag()
                                    .toString());
                            // A festival with a server id is deleted through doDeleteFestival,
                            // which removes index pos after the server confirms. One without an id
                            // is removed and the rows rebuilt at once.
                            if (!TextUtils.isEmpty(festival.getId())) {
                                doDeleteFestival(festival.getId(), pos);
                            } else {
                                mFestivalList.remove(pos);
                                showFestivalItemsDatas();
                            }
                        }
                    });
                }
            });

            TextView tvDate = new TextView(context);
            tvDate.setGravity(Gravity.CENTER);
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvDate.setTextColor(Color.parseColor("#333333"));
            tvDate.setSingleLine(false);
            // The 20-character filter also applies to text given through setText, so a longer date
            // string is cut to 20 characters.
            tvDate.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    20)});
            tvDate.setEllipsize(TruncateAt.END);
            String dateStr = festival.getDate();
            tvDate.setText(Html.fromHtml("<font color=#5599e5 >" + dateStr
                    + "</font>"));
            // Weights of 2, 3 and 2 split the width left after the delete icon and the 30dp
            // checkbox between date, name and abbreviation.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, LayoutParams.WRAP_CONTENT, 2f);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(dp2px(10), 0, dp2px(5), 0);
            tvDate.setLayoutParams(layoutParams);

            TextView tvName = new TextView(context);
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvName.setSingleLine(false);
            tvName.setEllipsize(TruncateAt.END);
            tvName.setText(festival.getFestivalName());
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    0, LayoutParams.WRAP_CONTENT, 3f);
            params2.gravity = Gravity.CENTER_VERTICAL;
            params2.setMargins(0, 0, dp2px(5), 0);
            tvName.setLayoutParams(params2);

            TextView tvAbbreviation = new TextView(context);
            tvAbbreviation.setGravity(Gravity.CENTER);
            tvAbbreviation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvAbbreviation.setTextColor(Color.parseColor("#333333"));
            tvAbbreviation.setSingleLine(false);
            tvAbbreviation.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    20)});
            tvAbbreviation.setEllipsize(TruncateAt.END);
            tvAbbreviation.setText(festival.getAbbreviation());
            LinearLayout.LayoutParams layoutParamsAbbre = new LinearLayout.LayoutParams(
                    0, LayoutParams.WRAP_CONTENT, 2f);
            layoutParamsAbbre.gravity = Gravity.CENTER_VERTICAL;
            layoutParamsAbbre.setMargins(0, 0, dp2px(5), 0);
            tvAbbreviation.setLayoutParams(layoutParamsAbbre);

            CheckBox checkBox = new CheckBox(context);
            // The checkbox is disabled and only shows the repeat flag; the flag can be changed
            // only in the edit dialog.
            checkBox.setEnabled(false);
            checkBox.setButtonDrawable(R.drawable.radiobutton_selector);
            if (festival.getRemarks() == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            LinearLayout.LayoutParams paramsCheckBox = new LinearLayout.LayoutParams(
                    dp2px(30), dp2px(30));
            paramsCheckBox.gravity = Gravity.CENTER_VERTICAL;
            paramsCheckBox.setMargins(0, 0, dp2px(5), 0);
            checkBox.setLayoutParams(paramsCheckBox);

            // 将所有item子项加入到容器中
            itemLayout.addView(delbtn);
            itemLayout.addView(tvDate);
            itemLayout.addView(tvName);
            itemLayout.addView(tvAbbreviation);
            itemLayout.addView(checkBox);

            // Tapping anywhere else on the row opens the edit dialog for this festival at its
            // index.
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    showSettingFestivalDialog(festival, view.getId());
                }
            });

            festivalsLayout.addView(itemLayout);
        }
    }

    /**
     * 设置假期弹出对话框
     *
     * @param termView        所属的学期
     * @param vacation        要编辑的假期
     * @param lastVacation    上一个假期
     * @param positionToUpate 编辑时要更新的位置
     */
    private void showSettingVacationDialog(final CollegeTermView termView, final SchoolVacation vacation, final SchoolVacation lastVacation, final int positionToUpate) {
        // vacation is null in add mode. lastVacation, when given, fills the start date in add mode
        // and sets the earliest allowed start. positionToUpate is where an edited vacation is
        // written back.
        View popupView = LayoutInflater.from(context).inflate(
                R.layout.school_vacation_setting_dialog_layout, null);
        TextView editTitleText = (TextView) popupView.findViewById(R.id.edit_title_text);
        final RadioGroup rgType = (RadioGroup) popupView.findViewById(R.id.rg_type);
        final RadioButton rb0 = (RadioButton) popupView.findViewById(R.id.rb0);
        final RadioButton rb1 = (RadioButton) popupView.findViewById(R.id.rb1);
        final RadioButton rb2 = (RadioButton) popupView.findViewById(R.id.rb2);
        final TextView tvDayCount = (TextView) popupView.findViewById(R.id.tv_day_count);
        final TextView tvStartTime = (TextView) popupView.findViewById(R.id.tv_start_time);
        final TextView tvEndTime = (TextView) popupView.findViewById(R.id.tv_end_time);
        final EditText etName = (EditText) popupView.findViewById(R.id.et_vacation_name);

        // Choosing the first or second type fills a fixed name and locks the field. The third type
        // clears the name and lets it be typed.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb0:
                        etName.setEnabled(false);
                        etName.setText("寒假");
                        break;
                    case R.id.rb1:
                        etName.setEnabled(false);
                        etName.setText("暑假");
                        break;
                    case R.id.rb2:
                        etName.setEnabled(true);
                        etName.setText("");
                        break;
                }
            }
        });
        //编辑模式（携带value）
        if (vacation != null) {
            editTitleText.setText("假期编辑");
            tvDayCount.setText(vacation.getTimeSpan() + "");
            tvStartTime.setText(vacation.getStartDate());
            tvEndTime.setText(vacation.getEndDate());
            // For types 0 and 1 this name is then replaced by the listener's fixed name when the
            // radio button is checked below. A type outside 0 to 2 leaves no button checked, and
            // OK is refused until one is chosen.
            etName.setText(vacation.getName());
            //0:寒假,1:暑假,2:自定义
            switch (vacation.getType()) {
                case 0:
                    rb0.setChecked(true);
                    break;
                case 1:
                    rb1.setChecked(true);
                    break;
                // Checking rb2 runs the listener, which empties the name, so the stored name is
                // set again right after.
                case 2:
                    rb2.setChecked(true);
                    etName.setText(vacation.getName());
                    break;
            }
        } else {
            //新增模式：要加的假期自动添加上轮一个假期结束时间作为开始时间，方便用户操作
            if (lastVacation != null) {
                // Only in add mode; in edit mode the start date comes from the vacation itself.
                tvStartTime.setText(lastVacation.getEndDate());
            }
        }
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showDateSelecterNormal(tvStartTime);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showDateSelecterNormal(tvEndTime);
            }
        });
        // Same scheme as the term dates: a negative DateTimePicker.compareDateByString(start, end)
        // clears the start and sets the day count to "0". Otherwise CalendarUtils.getDaySpan fills
        // in the count.
        tvStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    if (DateTimePicker.compareDateByString(tvStartTime.getText().toString(), tvEndTime.getText().toString()) < 0) {
                        tvStartTime.setText("");
                        showCustomToast("起始时间不能大于结束时间");
                        tvDayCount.setText("0");
                    } else {
                        long daySpan = CalendarUtils.getDaySpan(tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        tvDayCount.setText(daySpan + "");
                    }
                }
            }
        });

        // Mirror of the start watcher, clearing the end date on a conflict; whichever date changes
        // last refreshes the day count.
        tvEndTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    if (DateTimePicker.compareDateByString(tvStartTime.getText().toString(), tvEndTime.getText().toString()) < 0) {
                        tvEndTime.setText("");
                        showCustomToast("结束时间不能小于起始时间");
                        tvDayCount.setText("0");
                    } else {
                        long daySpan = CalendarUtils.getDaySpan(tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        tvDayCount.setText(daySpan + "");
                    }
                }
            }
        });

        TextView cancelButton = (TextView) popupView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) popupView.findViewById(R.id.ok_button);

        // As in the festival dialog, this is a separate Dialog with its own local buttons, and it
        // cannot be closed by touching outside.
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(popupView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                String name = etName.getText().toString().trim();
                String startDate = tvStartTime.getText().toString().trim();
                String endDate = tvEndTime.getText().toString().trim();
                String timeSpan = tvDayCount.getText().toString().trim();
                // The checks run in this order: a type is chosen, a name is given, both dates are
                // set, start is not after end, and start is not before the previous vacation's
                // end. The first failure shows its message and keeps the dialog open.
                if (rgType.getCheckedRadioButtonId() == -1) {
                    showCustomToast("请选择假期类型");
                } else if (TextUtils.isEmpty(name)) {
                    showCustomToast("名称不能为空");
                } else if (TextUtils.isEmpty(startDate)) {
                    showCustomToast("请设置时间段开始时间");
                } else if (TextUtils.isEmpty(endDate)) {
                    showCustomToast("请设置时间段结束时间");
                } else if (DateTimePicker.compareDateByString(startDate, endDate) < 0) {
                    showCustomToast("时间段结束时间不能早于开始时间");
                } else if (lastVacation != null && DateTimePicker.compareDateByString(lastVacation.getEndDate(), startDate) < 0) {
                    showCustomToast("开始时间应不早于上一假期结束日期");
                } else {
                    // In edit mode the vacation object from the term's list is changed in place
                    // and then written back at positionToUpate, which is its row index.
                    if (vacation != null) {
                        switch (rgType.getCheckedRadioButtonId()) {
                            case R.id.rb0:
                                vacation.setType(0);
                                break;
                            case R.id.rb1:
                                vacation.setType(1);
                                break;
                            case R.id.rb2:
                                vacation.setType(2);
                                break;
                        }
                        vacation.setName(name);
                        vacation.setStartDate(startDate);
                        vacation.setEndDate(endDate);
                        // The day count is parsed from the dialog's text and stored only when that
                        // text is not empty; an empty count leaves the old or default value.
                        if (!TextUtils.isEmpty(timeSpan)) {
                            vacation.setTimeSpan(Integer.parseInt(timeSpan));
                        }
                        vacation.setCollegeId(collegeId);
                        // showItemsDatas is called after the list changes so the rows and their
                        // index ids match the list again.
                        termView.getVacationList().set(positionToUpate, vacation);
                        termView.showItemsDatas();
                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();
                    } else {
                        // In add mode a new vacation without an id is built, so deleting it before
                        // submit removes it only locally.
                        SchoolVacation schoolVacation = new SchoolVacation();
                        switch (rgType.getCheckedRadioButtonId()) {
                            case R.id.rb0:
                                schoolVacation.setType(0);
                                break;
                            case R.id.rb1:
                                schoolVacation.setType(1);
                                break;
                            case R.id.rb2:
                                schoolVacation.setType(2);
                                break;
                        }
                        schoolVacation.setName(name);
                        schoolVacation.setStartDate(startDate);
                        schoolVacation.setEndDate(endDate);
                        if (!TextUtils.isEmpty(timeSpan)) {
                            schoolVacation.setTimeSpan(Integer.parseInt(timeSpan));
                        }
                        schoolVacation.setCollegeId(collegeId);
                        // The new vacation is appended to the term's shared list, so the vacList
                        // captured in addTermView sees it as the new last vacation.
                        termView.getVacationList().add(schoolVacation);
                        termView.showItemsDatas();
                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();
                    }

                }
            }
        });
    }

    /**
     * 删除节日
     */
    private void doDeleteFestival(String festivalId, final int pos) {
        // Sends a DELETE with tokenId, userId and festivalId. The local list changes only after
        // the server replies with code 200.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("festivalId", festivalId);
        // pos is the row index captured when the rows were drawn. The rows are rebuilt after each
        // change, so it points at the same festival when the reply arrives.
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CALENDAR_DELETE_FESTIVAL, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator is hidden before parsing, so a malformed reply
                        // still clears it.
                        stopProcess();
                        Log.d("Info", " do delete  festival***" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(json.optInt("code")));
                            if (json.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // Removing the item and re-rendering shifts the later festivals
                                // down by one, and their row ids and tags are renumbered to match.
                                mFestivalList.remove(pos);
                                showFestivalItemsDatas();
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * 删除学期
     */
    private void doDeleteTerm(final String calendarId, final CollegeTermView termView) {
        // Sends a DELETE with tokenId, userId and calendarId. The term card stays on screen unless
        // the server replies with code 200.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("calendarId", calendarId);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CALENDAR_DELETE_TERM, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", " do delete  term***" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(json.optInt("code")));
                            if (json.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // The view is taken out of both termsLayout and mTermViewList so
                                // that doSubmit no longer sends it.
                                termsLayout.removeView(termView);
                                mTermViewList.remove(termView);
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    //提交事件
    private void doSubmit() {
        // Without a connection nothing is sent, and the screen keeps all of its edits.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Only tokenId goes in the query string; everything else travels in the JSON body.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

            String url = Config.CALENDAR_CREATE;
            List<SchoolCalendar> schoolCalendarList = new ArrayList<>();
            // One SchoolCalendar is built per term card, in mTermViewList order, by reading back
            // the current text of its views.
            for (CollegeTermView termView : mTermViewList) {
                SchoolCalendar schoolCalendar = new SchoolCalendar();
                if (termView.getTag() != null && !TextUtils.isEmpty(termView.getTag().toString())) {
                    //Tag为空时不传id
                    schoolCalendar.setId(termView.getTag().toString());
                }
                schoolCalendar.setCollegeId(collegeId);
                // The name is rebuilt as start year, "-", end year, the same format that
                // addTermView splits when loading.
                schoolCalendar.setName(termView.getTvTermYearStart().getText().toString() + "-" +
                        termView.getTvTermYearEnd().getText().toString());
                schoolCalendar.setSchoolTerm(termView.getEtTermName().getText().toString().trim());
                schoolCalendar.setStartDate(termView.getTvTermStartDate().getText().toString());
                schoolCalendar.setEndDate(termView.getTvTermEndDate().getText().toString());
                // The week count is parsed only when its text is not empty.
                if (!TextUtils.isEmpty(termView.getTvTermTotalWeek().getText().toString())) {
                    schoolCalendar.setTimeSpan(Integer.parseInt(termView.getTvTermTotalWeek().getText().toString()));
                }
                // The term's vacation list object is handed over as it is, including vacations
                // that have no id yet.
                schoolCalendar.setSchoolVacations(termView.getVacationList());

                schoolCalendarList.add(schoolCalendar);
            }

            SchoolCalendarBean schoolCalendarBean = new SchoolCalendarBean();
            schoolCalendarBean.setSchoolCalendarList(schoolCalendarList);
            // The whole festival list is sent, both festivals loaded from the server and new ones
            // without an id.
            schoolCalendarBean.setFestivals(mFestivalList);

            params.setHeader("Content-Type", "application/json");
            try {
                // The bean is serialized by JSONBuilder and sent as a UTF-8 body with the JSON
                // content type set above.
                StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(schoolCalendarBean), "utf-8");
                params.setBodyEntity(entity);
                Log.i("info", JSONBuilder.getBuilder().toJson(schoolCalendarBean).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url,
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            // Runs when the request starts and only changes the text of the
                            // progress indicator shown earlier.
                            setProcessMsg("提交信息");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "do sumbit schoolcalendar  all **************************" + responseInfo.result);
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                // getInt throws when "code" is missing. The catch below then hides
                                // the progress indicator, and no message is shown.
                                int code = json.getInt("code");
                                stopProcess();
                                if (code == 200) {
                                    showCustomToast("保存成功");

                                    // The flag is set on CollegeCalendarMainActivity before finish
                                    // so that screen can reload when it is shown again.
                                    CollegeCalendarMainActivity.isNeedRefresh = true;
                                    finish();
                                } else {
                                    showCustomToast(json.optInt("code") + " : " + json.optString("message"));

                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("数据提交失败，请稍后重试..");
                        }
                    });
        } else {

            showCustomToast("网络未连接");
        }
    }

    /**
     * 学期视图类
     */
    class CollegeTermView extends LinearLayout {
        /**
         * One term card. Its fields are filled by the generated CollegeTermView$$ViewBinder from
         * the layout inflated in initView, and the activity reaches them through the getters
         * below.
         */
        @Bind(R.id.btn_del_term)
        ImageView btnDelTerm;
        @Bind(R.id.tv_term_year_start)
        TextView tvTermYearStart;
        @Bind(R.id.tv_term_year_end)
        TextView tvTermYearEnd;
        @Bind(R.id.et_term_name)
        EditText etTermName;
        @Bind(R.id.tv_term_start_date)
        TextView tvTermStartDate;
        @Bind(R.id.tv_term_end_date)
        TextView tvTermEndDate;
        @Bind(R.id.tv_term_total_week)
        TextView tvTermTotalWeek;
        @Bind(R.id.vacations_layout)
        LinearLayout vacationsLayout;
        @Bind(R.id.add_vacation_info_btn)
        LinearLayout addVacationInfoBtn;
        private Context mContext;
        /**
         * The vacations of this term. A new card starts with an empty list, and setVacationList
         * swaps in a loaded list object. The vacation dialog adds to it or sets items in it, and
         * showItemsDatas renders it.
         */
        private List<SchoolVacation> vacationList = new ArrayList<>();

        public CollegeTermView(Context context) {
            super(context);
            mContext = context;
            initView(context);
        }

        private void initView(Context context) {
            // The layout is inflated without a parent, bound, and then added as this card's only
            // child. Ids are therefore looked up inside that one layout, and several cards can
            // share them.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_college_term, null);
            ButterKnife.bind(this, view);
            addView(view);
        }

        public ImageView getBtnDelTerm() {
            return btnDelTerm;
        }

        public TextView getTvTermYearStart() {
            return tvTermYearStart;
        }

        public TextView getTvTermYearEnd() {
            return tvTermYearEnd;
        }

        public EditText getEtTermName() {
            return etTermName;
        }

        public TextView getTvTermStartDate() {
            return tvTermStartDate;
        }

        public TextView getTvTermEndDate() {
            return tvTermEndDate;
        }

        public TextView getTvTermTotalWeek() {
            return tvTermTotalWeek;
        }

        public LinearLayout getVacationsLayout() {
            return vacationsLayout;
        }

        public LinearLayout getAddVacationInfoBtn() {
            return addVacationInfoBtn;
        }

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

        public List<SchoolVacation> getVacationList() {
            return vacationList;
        }

        public void setVacationList(List<SchoolVacation> vacationList) {
            this.vacationList = vacationList;
        }

        /**
         * 假期列表item显示
         */
        public void showItemsDatas() {
            // Every vacation row is rebuilt from vacationList, so each row id and delete tag
            // equals the vacation's current index.
            vacationsLayout.removeAllViews();
            LinearLayout itemLayout;
            for (int i = 0; i < vacationList.size(); i++) {

                final SchoolVacation vacation = vacationList.get(i);
                itemLayout = new LinearLayout(context);
                // The row id is the list index, which the row click below uses to find the
                // previous vacation and the write-back position.
                itemLayout.setId(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
                params.setMargins(0, 0, 0, dp2px(1));
                itemLayout.setLayoutParams(params);

                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                final ImageView delbtn = new ImageView(context);
                delbtn.setBackgroundResource(R.drawable.icon_delete);
                LinearLayout.LayoutParams delbtnParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                delbtnParams.setMargins(dp2px(10), 0, 0, 0);
                delbtn.setLayoutParams(delbtnParams);
                delbtn.setTag("" + i);
                delbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        CustomDialog(context, "提示",
                                "确认要删除这个假期吗？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.cancel();
                                int pos = Integer.parseInt(delbtn.getTag()
                                        .toString());
                                // A vacation with a server id is deleted through doDeleteVacation,
                                // which removes index pos only after the server confirms. One
                                // without an id is removed and the rows rebuilt at once.
                                if (!TextUtils.isEmpty(vacation.getId())) {
                                    doDeleteVacation(vacation.getId(), pos);
                                } else {
                                    vacationList.remove(pos);
                                    showItemsDatas();
                                }
                            }
                        });
                    }
                });

                TextView tvVacationName = new TextView(context);
                tvVacationName.setGravity(Gravity.CENTER);
                tvVacationName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvVacationName.setTextColor(Color.parseColor("#333333"));
                tvVacationName.setSingleLine(false);
                tvVacationName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tvVacationName.setEllipsize(TruncateAt.END);
                tvVacationName.setText(vacation.getName());
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f);
                params2.gravity = Gravity.CENTER_VERTICAL;
                params2.setMargins(dp2px(10), 0, dp2px(5), 0);
                tvVacationName.setLayoutParams(params2);

                TextView tvVacationDate = new TextView(context);
                tvVacationDate.setGravity(Gravity.CENTER);
                tvVacationDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvVacationDate.setSingleLine(false);
                tvVacationDate.setEllipsize(TruncateAt.END);
                // One text shows the range as start date, " 至 ", end date, coloured through an
                // HTML font tag.
                String dateStr = vacation.getStartDate()+" 至 "+vacation.getEndDate();
                tvVacationDate.setText(Html.fromHtml("<font color=#5599e5 >" + dateStr
                        + "</font>"));
                // Weights of 3, 10 and 2 split the row between name, date range and day count
                // after the delete icon.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 10f);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(0, 0, dp2px(5), 0);
                tvVacationDate.setLayoutParams(layoutParams);

                TextView tvVacationDayCount = new TextView(context);
                tvVacationDayCount.setGravity(Gravity.CENTER);
                tvVacationDayCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvVacationDayCount.setTextColor(Color.parseColor("#333333"));
                tvVacationDayCount.setSingleLine(false);
                tvVacationDayCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tvVacationDayCount.setEllipsize(TruncateAt.END);
                tvVacationDayCount.setText(vacation.getTimeSpan() + "");
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f);
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                layoutParams2.setMargins(0, 0, dp2px(5), 0);
                tvVacationDayCount.setLayoutParams(layoutParams2);

                // 将所有item子项加入到容器中
                itemLayout.addView(delbtn);
                itemLayout.addView(tvVacationName);
                itemLayout.addView(tvVacationDate);
                itemLayout.addView(tvVacationDayCount);

                itemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (view.getId() == 0) { //第一条没有上一个假期，不传lastvacation
                            showSettingVacationDialog(CollegeTermView.this, vacation, null, 0);
                        } else {
                            // The first row has no previous vacation. Any other row passes the
                            // vacation at index id - 1 as the lower limit and its own id as the
                            // write-back position.
                            SchoolVacation lastVacation = vacationList.get(view.getId() - 1);
                            showSettingVacationDialog(CollegeTermView.this, vacation, lastVacation, view.getId());
                        }
                    }
                });

                vacationsLayout.addView(itemLayout);
            }
        }

        /**
         * 删除假期
         */
        private void doDeleteVacation(String vacationId, final int pos) {
            // Sends a DELETE with tokenId, userId and vacationId, using the activity's progress
            // indicator. Only this term's list and rows change, and only after the server replies
            // with code 200.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("vacationId", vacationId);
            httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CALENDAR_DELETE_VACATION, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            Log.d("Info", " do delete  vacation***" + responseInfo.result);
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                Log.d("Info", "code" + String.valueOf(json.optInt("code")));
                                if (json.optInt("code") == 200) {
                                    showCustomToast("删除成功");
                                    // pos was captured when the rows were drawn. Removing it and
                                    // re-rendering renumbers this term's later vacations.
                                    vacationList.remove(pos);
                                    showItemsDatas();
                                } else {
                                    showCustomToast(json.optInt("code") + " " + json.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("操作失败，请稍后重试");
                        }
                    });
        }

    }
}
