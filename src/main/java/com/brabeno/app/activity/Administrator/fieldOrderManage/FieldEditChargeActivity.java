/*
 * Shows one venue from the "venueItem" extra and lets an administrator edit its charge, its
 * opening-time mode and its offered facilities, each with a maximum borrow count, then posts the
 * whole venue back as JSON. onCreate fills the form and starts two requests. One loads all
 * facilities and builds a checkbox row per facility, pre-checking those the venue already has. The
 * other loads the operator record whose user name becomes the creator name. Edited opening times
 * return through onActivityResult. cbList and etList are filled in the same row order, and
 * submitData relies on that to pair each checked facility id with its count.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.DepartmentName;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueFacilities;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueOpeningTimes;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收费场馆详情 等修改
 */
public class FieldEditChargeActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_book_state)
    TextView tvBookState;
    @Bind(R.id.tv_see_more)
    TextView tvSeeMore;
    @Bind(R.id.book_state_layout)
    LinearLayout bookStateLayout;
    @Bind(R.id.tv_venue_name)
    TextView tvVenueName;
    @Bind(R.id.tv_venue_type)
    TextView tvVenueType;
    @Bind(R.id.tv_venue_location)
    TextView tvVenueLocation;
    @Bind(R.id.tv_venue_area)
    TextView tvVenueArea;
    @Bind(R.id.tv_venue_capacity)
    TextView tvVenueCapacity;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.tv_duty_man_phone)
    TextView tvDutyManPhone;
    @Bind(R.id.tv_venue_book_tel)
    TextView tvVenueBookTel;
    @Bind(R.id.tv_venue_remarks)
    TextView tvVenueRemarks;
    @Bind(R.id.venue_photo_gridview)
    WarpGridView venuePhotoGridview;
    @Bind(R.id.photo_layout)
    RelativeLayout photoLayout;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.ll_venue_open_times)
    LinearLayout llVenueOpenTimes;

    @Bind(R.id.tv_venue_open_times)
    TextView tvVenueOpenTimes;
    @Bind(R.id.facilities_layout)
    LinearLayout facilitiesLayout;
    @Bind(R.id.tv_no_facilites)
    TextView tvNoFacilites;
    @Bind(R.id.tv_edit_time)
    TextView tvEditTime;
    @Bind(R.id.tv_editor_info)
    TextView tvEditorInfo;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Passed to startActivityForResult for the opening-time screen and matched in
     * onActivityResult; other request codes are ignored there.
     */
    private final int REQUEST_OPEN_TIME_SETTING = 888;

    /**
     * Read from the intent in onCreate; submitData overwrites its charge, operator, opening-time
     * and facility fields before serializing it.
     */
    private Venue venueItem;

    /**
     * Null until the operator request succeeds; if submit happens first or that request fails, the
     * creator name stays as the venue had it.
     */
    private DepartmentName depNameEntity;   //新增修改 查询组织架构
    private List<ImageContainer> venueImageList = new ArrayList<>();
    private GridAdapter venuePhotoAdapter;

    /**
     * Week part of the opening times; set from the venue, replaced by the opening-time screen's
     * result, and handed back to that screen when it opens again.
     */
    private String weekStr = "";
    private List<VenueOpeningTimes> venueOpeningTimes = new ArrayList<>();

    private List<VenueFacilities> facilitiesList = new ArrayList<>();   //所有可用配套
    /**
     * Refilled in initViews from the venue; showFacilites reads it to decide which rows start
     * checked and with which count.
     */
    private List<VenueFacilities> venueFacilitiesList = new ArrayList<>();   //已选配套

    /**
     * Created by showFacilites, so both lists stay null if the facility list never loads, and
     * checkFacilitiesCount and submitData then skip facilities.
     */
    private List<CheckBox> cbList;
    private List<EditText> etList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_edit_charge);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A missing extra gives null here and takes the error branch, which closes the screen
        // before any view is bound or request sent.
        venueItem = (Venue) getIntent().getSerializableExtra("venueItem");

        if (venueItem != null) {
            // initViews must come first: it binds the views and fills venueFacilitiesList, which
            // the facility request's callback reads when it builds the rows.
            initViews();

            getFacilitesData();
            getOperatorInfo();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Views are bound here rather than in onCreate, so no view field may be touched before
        // initViews runs.
        ButterKnife.bind(this);

        // TextUtils.isEmpty is true for null as well, so a missing value shows as an empty field
        // instead of the text "null".
        tvVenueName.setText(TextUtils.isEmpty(venueItem.getName()) ? "" : venueItem.getName());
        tvVenueType.setText(TextUtils.isEmpty(venueItem.getPurposeName()) ? "" : venueItem.getPurposeName());
        tvVenueLocation.setText(TextUtils.isEmpty(venueItem.getLocation()) ? "" : venueItem.getLocation());
        tvVenueArea.setText(venueItem.getRange() + "㎡");
        tvVenueCapacity.setText(venueItem.getCapacity() + "人");
        tvDutyMan.setText(TextUtils.isEmpty(venueItem.getOfficer()) ? "" : venueItem.getOfficer());
        tvDutyManPhone.setText(TextUtils.isEmpty(venueItem.getOfficerPhone()) ? "" : venueItem.getOfficerPhone());
        tvVenueBookTel.setText(TextUtils.isEmpty(venueItem.getContactNum()) ? "" : venueItem.getContactNum());
        tvVenueRemarks.setText(TextUtils.isEmpty(venueItem.getRemarks()) ? "" : venueItem.getRemarks());

        // The same list backs the adapter and the click handler, so the position passed to the
        // viewer matches the tapped cell.
        venueImageList = venueItem.getImage();
        if (venueImageList != null && venueImageList.size() > 0) {
            venuePhotoAdapter = new GridAdapter(context, venueImageList);
            venuePhotoGridview.setAdapter(venuePhotoAdapter);
            venuePhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startImagePagerActivity(position, venueImageList);
                }
            });
        } else {
            // With no images the whole photo section is hidden and no adapter is set.
            photoLayout.setVisibility(View.GONE);
        }

        // The suffix is added only when a time is present; otherwise the line is empty.
        tvEditTime.setText(TextUtils.isEmpty(venueItem.getCreateTime()) ? "" : venueItem.getCreateTime() + "  更新信息");
        String phone = TextUtils.isEmpty(venueItem.getCreatorPhone()) ? "" : venueItem.getCreatorPhone();
        // The name and two spaces come before the phone only when a name is present, giving "name
        // phone" or just the phone.
        tvEditorInfo.setText((TextUtils.isEmpty(venueItem.getCreatorName()) ? "" : venueItem.getCreatorName() + "  ") + phone);

        // Status 2 shows as booked and keeps the see-more link; 1 shows as deleted; any other
        // value shows as free in green; the last two hide see-more.
        if (venueItem.getStatus() == 2) {
            tvBookState.setText("已被预约");
        } else if (venueItem.getStatus() == 1) {
            //已删除
            tvBookState.setText("已删除");
            tvSeeMore.setVisibility(View.GONE);
        } else {
            tvBookState.setText("空闲中");
            tvBookState.setTextColor(Color.parseColor("#33d359"));
            tvSeeMore.setVisibility(View.GONE);
        }

        // Pay 0 selects the free option and locks the amount field; any other value selects
        // charging and shows the stored amount, e.g. money 30.0 shows "30.0".
        if (venueItem.getPay() == 0) {
            rb1.setChecked(true);
            etMoney.setEnabled(false);
        } else {
            rb2.setChecked(true);
            etMoney.setEnabled(true);
            etMoney.setText(venueItem.getMoney() + "");
        }

        // A non-empty week string selects the custom option and shows the opening-time row;
        // otherwise the other option is checked and the row hidden.
        weekStr = venueItem.getOpenWeeks();
        venueOpeningTimes = venueItem.getVenueOpeningTimes();

        String openTimeStr = "";
        if (!TextUtils.isEmpty(weekStr)) {
            openTimeStr += weekStr;
            rb4.setChecked(true);
            llVenueOpenTimes.setVisibility(View.VISIBLE);
        } else {
            rb3.setChecked(true);
            llVenueOpenTimes.setVisibility(View.GONE);
        }
        // Each time range becomes its own line after the week string, so week W and one range S to
        // E give "W\nS - E"; ranges are added even with an empty week string, and the text then
        // starts with a line break.
        if (venueOpeningTimes != null && venueOpeningTimes.size() > 0) {
            for (VenueOpeningTimes venueOpenTime : venueOpeningTimes) {
                openTimeStr += "\n" + venueOpenTime.getStartTime() + " - " + venueOpenTime.getEndTime();
            }
        }

        tvVenueOpenTimes.setText(openTimeStr);

        List<VenueFacilities> venueFacilities = venueItem.getVenueFacilities();
        // Cleared before copying so the selection reflects only this venue; the list object is
        // refilled, never replaced.
        venueFacilitiesList.clear();
        if (venueFacilities != null && venueFacilities.size() > 0) {
            venueFacilitiesList.addAll(venueFacilities);
        }
    }

    /**
     * 启动图片浏览器
     *
     * @param position
     * @param imgaeUrls
     */
    private void startImagePagerActivity(int position, List<ImageContainer> imgaeUrls) {
        Intent intent = new Intent(context, DynamicListImageActivity.class);
        intent.putExtra("ImageConstants", 2);
        intent.putExtra("positionInner", position);
        // The list goes in as a Serializable extra, so its elements must be serializable for the
        // viewer to receive them.
        intent.putExtra("images", (Serializable) imgaeUrls);
        startActivity(intent);
    }

    /**
     * All seven bound clicks arrive here and are told apart by view id.
     */
    @OnClick({R.id.book_state_layout, R.id.btn_do_submit, R.id.ll_venue_open_times, R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.book_state_layout:
                // The status row only shows a placeholder toast.
                showCustomToast("building");
                break;
            // Submit validates in order: an amount when charging, opening-time text with the
            // custom option, a count on every checked facility, then a parsable amount; each
            // failure shows a toast and returns before any request.
            case R.id.btn_do_submit:
                //提交
                if (rb2.isChecked() && TextUtils.isEmpty(etMoney.getText().toString())) {
                    showCustomToast("收费金额不能为空");
                    return;
                }

                // Checks the displayed text, which is non-empty whenever a week string or at least
                // one time range exists.
                if (rb4.isChecked() && TextUtils.isEmpty(tvVenueOpenTimes.getText().toString())) {
                    showCustomToast("开放时间不能为空");
                    return;
                }

                if (!checkFacilitiesCount()) {
                    showCustomToast("选择的配套最大数量应为大于0的整数");
                    return;
                }

                // Runs whenever the field has text; choosing free empties it, so this is normally
                // the charging case.
                if (!TextUtils.isEmpty(etMoney.getText().toString())) {
                    double money;
                    try {
                        // Double.parseDouble also accepts forms such as "1e2", which the next step
                        // turns into "100.00".
                        money = Double.parseDouble(etMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        showCustomToast("收费金额格式不正确");
                        return;
                    }
                    // Rounds half-up to two decimals and writes the result back, so submitData
                    // parses the rounded value; "5.5" becomes "5.50" and "7" becomes "7.00".
                    etMoney.setText(new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                }

                submitData();
                break;
            case R.id.ll_venue_open_times:
                // Sends the venue id with the current week string and times so the setting screen
                // starts from them; its result returns under REQUEST_OPEN_TIME_SETTING.
                Intent intent = new Intent(context, FieldOpenTimeSettingActivity.class);
                intent.putExtra("venueId", venueItem.getId());
                intent.putExtra("week", weekStr);
                intent.putExtra("openTimes", (Serializable) venueOpeningTimes);
                startActivityForResult(intent, REQUEST_OPEN_TIME_SETTING);
                break;
            case R.id.rb1:
                // Choosing free clears and locks the amount, so the parse block above is skipped
                // and submitData sends zero.
                etMoney.setText("");
                etMoney.setEnabled(false);
                break;
            case R.id.rb2:
                // Charging only unlocks the field; any earlier text was cleared when free was
                // chosen.
                etMoney.setEnabled(true);
                break;
            case R.id.rb3:
                // The opening-time radios only toggle the row; weekStr and the times are kept, and
                // submitData picks what to send from which option is checked.
                llVenueOpenTimes.setVisibility(View.GONE);
                break;
            case R.id.rb4:
                llVenueOpenTimes.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 查询所有场馆可用的配套列表
     */
    private void getFacilitesData() {
        // The progress indicator is hidden once the response is parsed, on a JSON error, or on
        // failure.
        showProcess();
        String url = Config.VENUE_GET_VENUE_FACILITIES_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("use", "1");

        HttpTools.getHttpUtils().send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String str = responseInfo.result.toString();
                Logs.log("venue facilities data**************************" + str);
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(str);
                    // Only code 200 with a body array builds rows; other codes leave the form
                    // without facility rows.
                    if (jobj.has("code") && jobj.optInt("code") == 200) {
                        if (jobj.has("body")) {
                            JSONArray array = jobj.getJSONArray("body");
                            final List<VenueFacilities> data = JSONBuilder.getBuilder().jsonToObjects(array.toString(), VenueFacilities.class);

                            // The list is cleared before refilling; an empty result builds no rows
                            // and does not hide the no-facilities label.
                            facilitiesList.clear();
                            if (data != null && data.size() > 0) {
                                facilitiesList.addAll(data);
                                // The venue's selection was already filled by initViews, which
                                // runs before this request starts, so the pre-checks are known
                                // here.
                                showFacilites();

                                tvNoFacilites.setVisibility(View.GONE);
                            }
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
            }

        });
    }

    /**
     * Builds one horizontal row per available facility, holding a checkbox with name and price, a
     * label and a count field; old rows are removed and both lists recreated first, so repeated
     * calls don't duplicate rows.
     */
    private void showFacilites() {
        //配套设施
        cbList = new ArrayList<>();
        etList = new ArrayList<>();

        facilitiesLayout.removeAllViews();
        for (int i = 0; i < facilitiesList.size(); i++) {
            VenueFacilities facilitiesItem = facilitiesList.get(i);
            String cubId = facilitiesItem.getId();

            //单个配套关系 1个布局 1个checkbox 1个EditText
            final LinearLayout itemLayout = new LinearLayout(context);
            // Row and checkbox ids are the list index, while the checkbox tag holds the facility
            // id that submitData sends.
            itemLayout.setId(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, dp2px(1));
            itemLayout.setLayoutParams(layoutParams);
            itemLayout.setPadding(5, 0, 5, 0);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);

            final CheckBox checkBox = new CheckBox(context);
            checkBox.setChecked(false);

            int boobCount = 0;
            // Matches by facility id; the first selected entry with the same id checks the box and
            // supplies its stored count.
            if (venueFacilitiesList != null && venueFacilitiesList.size() > 0) {
                for (VenueFacilities venueFacilt : venueFacilitiesList) {
                    if (facilitiesItem.getId().equals(venueFacilt.getId())) {
                        checkBox.setChecked(true);
                        boobCount = venueFacilt.getBookCount();
                        break;
                    }
                }
            }

            checkBox.setId(i);
            checkBox.setTag(cubId);
            checkBox.setButtonDrawable(R.drawable.checkbox_style);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            checkBox.setLayoutParams(params);
            String moneyStr = "";
            // Pay 1 with payType 0 is priced per use, pay 1 with any other payType per hour, and
            // any other pay is free; money 20 per use gives " (20元/次)".
            if (facilitiesItem.getPay() == 1) {
                if (facilitiesItem.getPayType() == 0) {
                    moneyStr = " (" + facilitiesItem.getMoney() + "元/次)";
                } else {
                    moneyStr = " (" + facilitiesItem.getMoney() + "元/小时)";
                }
            } else {
                moneyStr = " (免费)";
            }
            checkBox.setText(facilitiesItem.getName() + moneyStr);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            checkBox.setTextColor(Color.parseColor("#666666"));
            cbList.add(checkBox);

            TextView textView = new TextView(context);
            textView.setText("最大可借用数量:");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            final EditText etCount = new EditText(context);
            // A stored count of 0, which includes every unselected facility, shows the default
            // "1".
            if (boobCount != 0) {
                etCount.setText(boobCount + "");
            } else {
                etCount.setText("1");
            }
            // Digits only, at most five, so the count can't be negative or fractional; it may
            // still be empty or "0", which checkFacilitiesCount rejects.
            etCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            etCount.setInputType(InputType.TYPE_CLASS_NUMBER);

            SpannableString hintance = new SpannableString("请输入大于0的整数");
            // The true flag makes 10 a dip size, so the hint draws smaller than the 14sp entry
            // text.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
            hintance.setSpan(ass, 0, hintance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etCount.setHint(new SpannedString(hintance));

            etCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            etCount.setTextColor(Color.parseColor("#333333"));
            // The field's tag mirrors the checkbox as a Boolean; checkFacilitiesCount and
            // submitData read this tag, not the checkbox, to decide whether a count applies.
            if (checkBox.isChecked()) {
                etCount.setTag(true);
                etCount.setEnabled(true);
            } else {
                etCount.setTag(false);
                etCount.setEnabled(false);
            }
            // Keeps the tag and the enabled state in step when the user toggles the box.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        etCount.setTag(true);
                        etCount.setEnabled(true);
                    } else {
                        etCount.setTag(false);
                        etCount.setEnabled(false);
                    }
                }
            });

            // The count field has a fixed width while the checkbox, with weight 1, takes the
            // remaining space.
            LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(dp2px(100), LinearLayout.LayoutParams.WRAP_CONTENT);
            etParams.setMargins(dp2px(5), 0, 0, 0);
            etCount.setLayoutParams(etParams);
            // Added at the same index as its checkbox in cbList, which keeps the two lists
            // aligned.
            etList.add(etCount);

            itemLayout.addView(checkBox);
            itemLayout.addView(textView);
            itemLayout.addView(etCount);
            facilitiesLayout.addView(itemLayout);
        }
    }

    /**
     * Loads the operator's record without a progress indicator; failures and bad JSON are ignored
     * and leave depNameEntity null.
     */
    private void getOperatorInfo() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());

        HttpTools.getHttpUtils().send(HttpMethod.GET,
                Config.EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;

                        try {
                            JSONObject jobj = new JSONObject(str);
                            // getInt throws when code is missing, and the broad catch below
                            // swallows that too.
                            int code = jobj.getInt("code");
                            if (code == 200) {

                                if (jobj.has("body")) {
                                    depNameEntity = JSONBuilder
                                            .getBuilder()
                                            .jsonToObject(jobj.getString("body"),
                                                    DepartmentName.class);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                });

    }

    /**
     * 提交修改的数据
     */
    private void submitData() {
        // Writes the form back into venueItem, serializes it as the JSON body and posts it with
        // the token as a query parameter.
        String url = Config.VENUE_ADD_EDIT_VENUE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        String moneyStr = etMoney.getText().toString();    //金额

        // Free stores pay 0 and money 0.0; charging parses the amount the submit handler already
        // validated and rounded.
        if (rb1.isChecked()) {
            venueItem.setPay(0);
            venueItem.setMoney(0.0);  //免费
        } else {
            venueItem.setPay(1);
            venueItem.setMoney(Double.parseDouble(moneyStr));
        }

        //设置操作人信息
        venueItem.setCreator(AppConstants.USERINFO.getId());
        // The creator id and phone come from the signed-in user on every submit; the name is set
        // only when the operator record loaded.
        venueItem.setCreatorPhone(AppConstants.USERINFO.getPhone());
        if (depNameEntity != null) {
            venueItem.setCreatorName(depNameEntity.getUserName());
        }

        // With the custom option, week string and open times are written only when non-empty;
        // otherwise the venue keeps the values it came with. The other option clears both.
        if (rb4.isChecked()) {
            if (!TextUtils.isEmpty(weekStr)) {
                venueItem.setOpenWeeks(weekStr);
            }
            if (venueOpeningTimes != null && venueOpeningTimes.size() > 0) {
                venueItem.setVenueOpeningTimes(venueOpeningTimes);
            }
        } else {
            venueItem.setOpenWeeks("");
            venueItem.setVenueOpeningTimes(new ArrayList<VenueOpeningTimes>());
        }

        // Joins the tags of checked boxes with commas and drops the trailing comma, so checked
        // tags "a" and "c" give "a,c"; with nothing checked the field is not set and the venue
        // keeps the ids it arrived with.
        if (cbList != null && cbList.size() > 0) {
            String cubIdStr = "";
            for (CheckBox cb : cbList) {
                String tag = cb.getTag().toString();
                boolean isChecked = cb.isChecked();

                if (isChecked) {
                    cubIdStr += tag + ",";
                }
            }

            if (!TextUtils.isEmpty(cubIdStr)) {
                cubIdStr = cubIdStr.substring(0, cubIdStr.length() - 1);
                venueItem.setFacilitiesId(cubIdStr);
            }
        }

        // Counts are joined the same way from fields whose tag is true; because tags follow the
        // checkboxes and both lists share row order, the n-th count belongs to the n-th id, e.g.
        // "2,5".
        if (etList != null && etList.size() > 0) {
            String cubCountStr = "";
            for (EditText et : etList) {
                boolean isChecked = Boolean.parseBoolean(et.getTag().toString());
                String count = et.getText().toString();
                if (isChecked) {
                    cubCountStr += count + ",";
                }
            }
            if (!TextUtils.isEmpty(cubCountStr)) {
                cubCountStr = cubCountStr.substring(0, cubCountStr.length() - 1);
                venueItem.setFacilitiesCount(cubCountStr);
            }

        }

        params.setHeader("Content-Type", "application/json");
        String jsonStr = null;
        try {
            // The body is the whole venue object, so every field not changed above is sent as
            // received.
            jsonStr = JSONBuilder.getBuilder().toJson(venueItem);
            params.setBodyEntity(new StringEntity(jsonStr, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        showProcess();
        Logs.log(params);
        // On code 200 a dialog appears whose confirm sets the list screen's static refresh flag
        // and closes this one; other codes show the server code and message.
        HttpTools.getHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String str = responseInfo.result.toString();
                Logs.log("add/edit  venue *************************" + str);
                try {
                    JSONObject jobj = new JSONObject(str);
                    if (jobj.has("code") && jobj.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "保存成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FieldChargeMgrListActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(jobj.optInt("code") + " " + jobj.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the form stays filled, so the user can submit again.
                stopProcess();
                showCustomToast("提交数据失败");
            }

        });
    }

    /**
     * 验证选择的配套最大数量是否为大于0的正整数
     *
     * @return
     */
    private boolean checkFacilitiesCount() {
        // Only rows whose tag is true are checked, and an empty or exactly "0" count fails; with
        // no rows built the result is true.
        if (etList != null && etList.size() > 0) {
            for (EditText et : etList) {
                boolean isChecked = Boolean.parseBoolean(et.getTag().toString());
                String count = et.getText().toString();
                if (isChecked) {
                    if (TextUtils.isEmpty(count) || count.equals("0")) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Takes the setting screen's week string and times only on RESULT_OK with data; cancelling
     * keeps the current values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_TIME_SETTING) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The week string is replaced as given and may be null, which the text
                    // building below treats as empty.
                    weekStr = data.getStringExtra("week");

                    List<VenueOpeningTimes> dataList = (List<VenueOpeningTimes>) data.getSerializableExtra("openTimes");
                    // The list is recreated if null, then cleared and refilled, so the result
                    // fully replaces the previous times.
                    if (venueOpeningTimes == null) {
                        venueOpeningTimes = new ArrayList<>();
                    }
                    venueOpeningTimes.clear();
                    if (dataList != null && dataList.size() > 0) {
                        venueOpeningTimes.addAll(dataList);
                    }

                    // Rebuilds the display text in the same format as initViews; the radio choice
                    // is not changed here.
                    String openTimeStr = "";
                    if (!TextUtils.isEmpty(weekStr)) {
                        openTimeStr += weekStr;
                    }
                    if (venueOpeningTimes != null && venueOpeningTimes.size() > 0) {
                        for (VenueOpeningTimes venueOpenTime : venueOpeningTimes) {
                            openTimeStr += "\n" + venueOpenTime.getStartTime() + " - " + venueOpenTime.getEndTime();
                        }
                    }
                    tvVenueOpenTimes.setText(openTimeStr);
                }
            }
        }

    }

    /**
     * Feeds venue thumbnails to the photo grid; each getView call inflates a fresh cell and fills
     * it from the entry's small image.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater; // 视图容器
        private List<ImageContainer> imageList;
        private int mediaType = 0;

        /**
         * Leaves the list unset; only the constructor that takes a list is used in this file.
         */
        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public GridAdapter(Context context, List<ImageContainer> imgList) {
            inflater = LayoutInflater.from(context);
            this.imageList = imgList;
        }

        public int getCount() {
            return imageList.size();
        }

        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return imageList.get(position);
        }

        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call instead of reusing convertView, so a holder is
            // created and attached each time.
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            // The delete-photo control is hidden because this grid only displays images.
            holder.deletePhotoBtn.setVisibility(View.GONE);

            convertView.setTag(holder);
            ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
            if (imageList.get(position) != null && imageList.get(position).getSmall() != null) {
                if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                    ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageViewAware,
                            App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                }
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the cell's child views and is stored as the cell's tag.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
            public ImageButton videoPlayBtn;
        }
    }
}
