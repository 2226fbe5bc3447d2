/*
 * Drives a venue booking form: it shows one venue passed in through the intent, lets the user pick
 * booking times and optional facilities, prices the booking, submits it and, for a paid booking,
 * offers online payment. onCreate reads the venue, fills the form and asks the server whether
 * online payment is allowed. Times chosen in FieldOrderTimeSelectActivity come back as a
 * date-to-times map, which is flattened into a sorted list and shown as deletable rows. Every
 * change to times or facility checkboxes calls calculateFee, which refreshes the shared fee fields
 * and which submit button is visible. A successful paid submit returns a bill number, and that
 * number together with the computed total drives the payment popup.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.MyTimeRanges;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookingRecord;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookingRecordVo;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueFacilities;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueOpeningTimes;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldDoOrderActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_charge)
    TextView tvCharge;
    @Bind(R.id.tv_venue_open_times)
    TextView tvOpenTimes;
    @Bind(R.id.btn_venue_detail)
    TextView btnVenueDetail;
    @Bind(R.id.tv_venue_name)
    TextView tvVenueName;
    @Bind(R.id.tv_contact_num)
    TextView tvContactNum;
    @Bind(R.id.tv_venue_type)
    TextView tvVenueType;
    @Bind(R.id.tv_venue_area)
    TextView tvVenueArea;
    @Bind(R.id.tv_venue_capacity)
    TextView tvVenueCapacity;
    @Bind(R.id.tv_venue_location)
    TextView tvVenueLocation;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.et_venue_use_reason)
    EditText etVenueUseReason;
    @Bind(R.id.et_person_cnt)
    EditText etPersonCnt;
    @Bind(R.id.et_my_phone)
    EditText etMyPhone;
    @Bind(R.id.item_container)
    LinearLayout itemContainer;
    @Bind(R.id.btn_add_order_time)
    LinearLayout btnAddOrderTime;
    @Bind(R.id.facilities_layout)
    LinearLayout facilitiesLayout;
    @Bind(R.id.tv_no_facilites)
    TextView tvNoFacilites;
    @Bind(R.id.tv_total_fee)
    TextView tvTotalFee;
    @Bind(R.id.btn_do_apply_and_pay)
    LinearLayout btnDoApplyAndPay;
    @Bind(R.id.btn_do_apply)
    TextView btnDoApply;
    @Bind(R.id.tv_btn_do_submit_and_pay)
    TextView btnDoSubmitAndPay;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * The venue being booked; onCreate sets it from the "venueItem" intent extra and finishes the
     * activity if that extra is absent, so the other methods can assume it is non-null.
     */
    private Venue venueItem;
    /**
     * Selected times keyed by date string, as returned by the time picker; it stays null until the
     * first result arrives and is the source submitData reads from.
     */
    private HashMap<String, List<VenueOpeningTimes>> dateTimeMap;

    /**
     * Request code that onActivityResult matches to recognise results from the time picker.
     */
    private final int REQUEST_SELECT_ORDER_TIME_RANGES = 999;
    /**
     * Copy of the venue's facilities; calculateFee looks up price data here by the id stored in
     * each checkbox tag.
     */
    private List<VenueFacilities> facilitiesList = new ArrayList<>();
    /**
     * One checkbox per non-null facility, in the same order as facilitiesList; the tag of each
     * checkbox holds the facility id.
     */
    private List<CheckBox> cbList = new ArrayList<>();

    /**
     * Fee parts written by calculateFee and refreshChargeButton: the time fee, the facility fee,
     * and totalFee, their sum, which decides whether a submit leads to payment.
     */
    private double facilitiesTotalFee = 0, timeTotalFee = 0, totalFee = 0;
    /**
     * Flat list of every selected time with its date set, sorted by date then start time; list
     * positions match the rows in itemContainer and their delete-icon tags.
     */
    private List<VenueOpeningTimes> selectedTimeRangeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_do_order);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A missing extra gives null here, and the else branch shows a toast and closes the screen
        // instead of building the form.
        venueItem = (Venue) getIntent().getSerializableExtra("venueItem");
        if (venueItem != null) {
            initViews();
            // The online-pay check runs only after initViews has bound the views, because its
            // callback may change btnDoSubmitAndPay's text.
            checkOnlinePayStatus();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Binding must come first, since every later line writes into bound views. A venue with pay 0
     * shows only the plain apply button; any other value shows the per-hour price and only the pay
     * button. refreshChargeButton overrides this choice once a fee is calculated.
     */
    private void initViews() {
        ButterKnife.bind(this);
        etMyPhone.setText(AppConstants.USERINFO.getPhone());
        if (venueItem.getPay() == 0) {//免费
            tvCharge.setText("免费");
            btnDoApplyAndPay.setVisibility(View.GONE);
        } else {//收费
            tvCharge.setText(venueItem.getMoney() + "元/小时");
            btnDoApply.setVisibility(View.GONE);
        }

        // Builds the open-times text as the open weeks followed by one "start - end" line per
        // opening time; with no weeks and no times it stays empty.
        String openTimesStr = "";
        String openWeeks = venueItem.getOpenWeeks();
        List<VenueOpeningTimes> venueOpeningTimesList = venueItem.getVenueOpeningTimes();
        if (!TextUtils.isEmpty(openWeeks)) {
            openTimesStr = openTimesStr + openWeeks;
        }
        if (venueOpeningTimesList != null && venueOpeningTimesList.size() > 0) {
            for (VenueOpeningTimes vot : venueOpeningTimesList) {
                openTimesStr = openTimesStr + "\n" + vot.getStartTime() + " - " + vot.getEndTime();
            }
        }
        tvOpenTimes.setText(openTimesStr);

        // The contact number is kept in the view's tag so onViewClicked can dial it; with no
        // number the view is hidden and cannot be tapped.
        if (!TextUtils.isEmpty(venueItem.getContactNum())) {
            tvContactNum.setTag(venueItem.getContactNum());
        } else {
            tvContactNum.setVisibility(View.GONE);
        }
        tvVenueName.setText(!TextUtils.isEmpty(venueItem.getName()) ? venueItem.getName() : "");
        tvVenueType.setText(!TextUtils.isEmpty(venueItem.getPurposeName()) ? venueItem.getPurposeName() : "");
        tvVenueLocation.setText(!TextUtils.isEmpty(venueItem.getLocation()) ? venueItem.getLocation() : "");
        tvVenueArea.setText(venueItem.getRange() + "㎡");
        tvVenueCapacity.setText(venueItem.getCapacity() + "人");
        // The local list shadows the field; the field is cleared and refilled from it, and the "no
        // facilities" label is hidden only when at least one facility exists.
        List<VenueFacilities> facilitiesList = venueItem.getVenueFacilities();
        this.facilitiesList.clear();
        if (facilitiesList != null && facilitiesList.size() > 0) {
            this.facilitiesList.addAll(facilitiesList);
            showFacilites();
            tvNoFacilites.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the facility checkboxes from facilitiesList, replacing any earlier ones, and skips
     * null entries. A null entry still uses up an index, so checkbox ids follow list positions
     * rather than a dense count.
     */
    private void showFacilites() {
        cbList = new ArrayList<>();
        facilitiesLayout.removeAllViews();
        for (int i = 0; i < facilitiesList.size(); i++) {
            VenueFacilities vf = facilitiesList.get(i);
            if (vf != null) {
                String key = vf.getId();
                CheckBox sportType = new CheckBox(context);
                sportType.setChecked(false);
                sportType.setId(i);
                sportType.setTag(key);
                sportType.setButtonDrawable(R.drawable.checkbox_style);
                sportType.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The label suffix depends on the price flags: pay 1 with payType 0 reads as a
                // per-use price, pay 1 with any other payType as a per-hour price, and any other
                // pay value as free. For example, money 20 with payType 0 gives " (20元/次)".
                String moneyStr = vf.getPay() == 1 ? (vf.getPayType() == 0 ? (" (" + vf.getMoney() + "元/次)") : (" (" + vf.getMoney() + "元/小时)")) : " (免费)";
                sportType.setText(vf.getName() + moneyStr);
                sportType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                sportType.setTextColor(Color.parseColor("#666666"));
                // Checking or unchecking any facility recalculates the whole fee, so the total
                // always follows the current checkbox state.
                sportType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        calculateFee();
                    }
                });
                cbList.add(sportType);
                facilitiesLayout.addView(sportType);
            }
        }
    }

    /**
     * Booked hours from the latest calculateFee; per-hour facility prices are multiplied by it.
     */
    private double hour = 0;

    /**
     * Recomputes the time fee and the facility fee from the current selection, then updates the
     * total and buttons. Example: two 90-minute ranges give minsCnt 180 and hour 3.0; at 20 per
     * hour timeTotalFee is 60.00. A checked per-use facility at 10 adds 10, and a per-hour
     * facility at 5 adds 5 × 3.0 = 15.00, so the total is 85.0.
     */
    private void calculateFee() {
        int minsCnt = 0;
        if (selectedTimeRangeList != null && selectedTimeRangeList.size() > 0) {
            for (int i = 0; i < selectedTimeRangeList.size(); i++) {
                VenueOpeningTimes vot = selectedTimeRangeList.get(i);
                // Each range is measured by TimeUtils from "date start:00" to "date end:00", which
                // builds timestamps from the stored date and times.
                int mins = TimeUtils.getMinuteCntBetweenTimes(vot.getDate() + " " + vot.getStartTime() + ":00", vot.getDate() + " " + vot.getEndTime() + ":00");
                minsCnt += mins;
            }
        }
        // hour and timeTotalFee are reset before each run so an empty selection brings them back
        // to 0 rather than keeping old values.
        hour = 0;
        timeTotalFee = 0;
        if (minsCnt > 0) {
            hour = minsCnt / 60.0;
            // Only venues with pay 1 have a time fee; any other value leaves timeTotalFee at 0
            // even when hours are booked.
            if (venueItem.getPay() == 1) {
                timeTotalFee = venueItem.getMoney() * hour;
                // Rounded half-up to two decimals, e.g. 25 × 1.5 = 37.5 gives 37.50 and 10 ×
                // 0.3333… gives 3.33.
                BigDecimal b = new BigDecimal(timeTotalFee);
                timeTotalFee = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }

        facilitiesTotalFee = 0;
        // Facility fees count only when some time is booked, so checking facilities with no time
        // selected keeps the facility fee at 0, including per-use ones.
        if (hour > 0 && cbList != null && cbList.size() > 0) {
            for (CheckBox sportType : cbList) {
                if (sportType.isChecked()) {
                    String sportTypeId = sportType.getTag().toString();
                    if (facilitiesList != null && facilitiesList.size() > 0) {
                        for (VenueFacilities vf : facilitiesList) {
                            // A checkbox is matched to its facility by id; free facilities (pay
                            // not 1) add nothing.
                            if (sportTypeId.equals(vf.getId()) && vf.getPay() == 1) {
                                if (vf.getPayType() == 0) {
                                    facilitiesTotalFee += vf.getMoney();
                                } else {
                                    double money = vf.getMoney() * hour;
                                    BigDecimal b = new BigDecimal(money);
                                    money = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    facilitiesTotalFee += money;
                                }

                            }
                        }
                    }
                }
            }
        }

        refreshChargeButton();
    }

    /**
     * payValue is copied from the total here, so the payment popup always shows the amount from
     * the latest calculation.
     */
    private void refreshChargeButton() {
        totalFee = timeTotalFee + facilitiesTotalFee;
        payValue = totalFee;
        // A zero total shows only the plain apply button, whatever the venue's pay flag; any
        // positive total is shown and swaps in the pay button.
        if (totalFee == 0) {
            btnDoApplyAndPay.setVisibility(View.GONE);
            btnDoApply.setVisibility(View.VISIBLE);
        } else {
            tvTotalFee.setText(totalFee + "");
            btnDoApply.setVisibility(View.GONE);
            btnDoApplyAndPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for every clickable view, chosen by view id.
     */
    @OnClick({R.id.btn_do_apply, R.id.btn_do_apply_and_pay, R.id.btn_add_order_time, R.id.btn_venue_detail,
            R.id.tv_contact_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_order_time:
                Intent intent = new Intent(context, FieldOrderTimeSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("week", venueItem.getOpenWeeks());
                bundle.putString("venueId", venueItem.getId());
                // A previous selection is handed back to the picker together with the current row
                // count, so the picker can start from it; on the first visit only week and venueId
                // are sent.
                if (dateTimeMap != null) {
                    MyTimeRanges mytimeRanges = new MyTimeRanges();
                    mytimeRanges.setDateTimeMap(dateTimeMap);
                    bundle.putSerializable("timeRanges", mytimeRanges);
                    bundle.putInt("timeRangesCnt", newItemCount);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_SELECT_ORDER_TIME_RANGES);
                break;
            case R.id.btn_do_apply:
                // Both submit buttons ignore a tap that follows another too quickly, then check
                // the fields in order and stop at the first empty one with a toast: use reason,
                // people count, phone, then at least one time row.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(etVenueUseReason.getText().toString().trim())) {
                    showCustomToast("申请用途不能为空");
                    return;
                } else if (TextUtils.isEmpty(etPersonCnt.getText().toString().trim())) {
                    showCustomToast("请输入参加人数");
                    return;
                } else if (TextUtils.isEmpty(etMyPhone.getText().toString().trim())) {
                    showCustomToast("联系电话不能为空");
                    return;
                } else if (itemContainer.getChildCount() == 0) {
                    showCustomToast("预约时间不能为空");
                    return;
                }
                submitData();
                break;
            // The paid path runs the same checks and the same submitData as the free path; whether
            // payment follows is decided from totalFee when the server replies.
            case R.id.btn_do_apply_and_pay:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(etVenueUseReason.getText().toString().trim())) {
                    showCustomToast("申请用途不能为空");
                    return;
                } else if (TextUtils.isEmpty(etPersonCnt.getText().toString().trim())) {
                    showCustomToast("请输入参加人数");
                    return;
                } else if (TextUtils.isEmpty(etMyPhone.getText().toString().trim())) {
                    showCustomToast("联系电话不能为空");
                    return;
                } else if (itemContainer.getChildCount() == 0) {
                    showCustomToast("预约时间不能为空");
                    return;
                }
                submitData();
                break;
            // Opens the venue detail screen with the same Venue object.
            case R.id.btn_venue_detail:
                startActivity(new Intent(context, FieldInfoActivity.class).putExtra("venueItem", venueItem));
                break;
            // The tag set in initViews holds the number; the view is hidden when no number exists,
            // so a tap implies a tag was set.
            case R.id.tv_contact_num:
                String phone = tvContactNum.getTag().toString();
                if (!TextUtils.isEmpty(phone)) {
                    dialTelephone(phone);
                }
                break;
        }
    }

    /**
     * Only a RESULT_OK reply to the time-picker request is handled; a cancelled picker leaves the
     * current selection unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned map replaces dateTimeMap entirely, and the flat list is rebuilt from
        // scratch, so times dropped in the picker disappear here too.
        if (requestCode == REQUEST_SELECT_ORDER_TIME_RANGES && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            Serializable serializable = bundle.getSerializable("timeRanges");
            if (null != serializable) {
                MyTimeRanges receviedItem = (MyTimeRanges) serializable;
                dateTimeMap = receviedItem.getDateTimeMap();
                selectedTimeRangeList.clear();
                Object[] key_arr = dateTimeMap.keySet().toArray();
                for (Object key : key_arr) {
                    List<VenueOpeningTimes> timeList = dateTimeMap.get(key);
                    String timeStr = key.toString();
                    // Each time is stamped with its date key, because sorting, fee calculation and
                    // row labels all read the date from the time itself.
                    for (VenueOpeningTimes vot : timeList) {
                        vot.setDate(timeStr);
                    }
                    this.selectedTimeRangeList.addAll(timeList);
                }
                // Sorting before rendering makes row positions, delete-icon tags and list indices
                // line up.
                sortTimeRange(selectedTimeRangeList);
                showSelectedTimeRanges();
            }
        }
    }

    /**
     * Number of rows currently shown; it is reset and recounted on each render and sent to the
     * picker as timeRangesCnt.
     */
    private int newItemCount = 0;

    /**
     * Redraws one row per selected time, each with a delete icon and a "date     start-end" label,
     * then recalculates the fee. An empty list leaves the container empty, which is what the
     * submit check tests.
     */
    private void showSelectedTimeRanges() {
        itemContainer.removeAllViews();
        newItemCount = 0;
        if (selectedTimeRangeList != null && selectedTimeRangeList.size() > 0) {
            for (int i = 0; i < selectedTimeRangeList.size(); i++) {
                final VenueOpeningTimes vot = selectedTimeRangeList.get(i);
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setId(i);
                LinearLayout.LayoutParams v1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
                v1_lp.setMargins(0, 0, 0, dp2px(1));
                itemLayout.setLayoutParams(v1_lp);
                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                ImageView deleteIcon = new ImageView(context);
                deleteIcon.setBackgroundResource(R.drawable.icon_delete);
                LinearLayout.LayoutParams iv_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iv_lp.setMargins(dp2px(10), 0, 0, 0);
                deleteIcon.setLayoutParams(iv_lp);
                // The tag stores the row's list position so the click handler knows which entry to
                // remove.
                deleteIcon.setTag(i);
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        // The time is removed both from the flat list (by position) and from its
                        // date's list in dateTimeMap (by id), so the next submit and the next
                        // picker visit see the same selection. The date entry may be left with an
                        // empty list, which submitData skips.
                        int index = Integer.parseInt(v.getTag().toString());
                        --newItemCount;
                        selectedTimeRangeList.remove(index);
                        String date_str = vot.getDate();
                        List<VenueOpeningTimes> timeList = dateTimeMap.get(date_str);
                        for (VenueOpeningTimes vott : timeList) {
                            if (vott.getId().equals(vot.getId())) {
                                timeList.remove(vott);
                                dateTimeMap.put(date_str, timeList);
                                break;
                            }
                        }
                        // Redrawing rebuilds every row and tag from the shortened list and
                        // recomputes the fee, so indices stay valid after each delete.
                        showSelectedTimeRanges();
                    }
                });

                TextView item_tv1 = new TextView(context);
                item_tv1.setGravity(Gravity.CENTER);
                item_tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                item_tv1.setSingleLine(false);
                item_tv1.setEllipsize(TextUtils.TruncateAt.END);
                // Times longer than five characters are cut to their first five, e.g. "08:00:00"
                // is shown as "08:00".
                String sTime = vot.getStartTime().length() > 5 ? vot.getStartTime().substring(0, 5) : vot.getStartTime();
                String eTime = vot.getEndTime().length() > 5 ? vot.getEndTime().substring(0, 5) : vot.getEndTime();
                item_tv1.setText(vot.getDate() + "     " + sTime + "-" + eTime);
                LinearLayout.LayoutParams tv1_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                tv1_lp.gravity = Gravity.CENTER_VERTICAL;
                tv1_lp.setMargins(0, 0, dp2px(5), 0);
                item_tv1.setLayoutParams(tv1_lp);
                itemLayout.addView(deleteIcon);
                itemLayout.addView(item_tv1);
                itemContainer.addView(itemLayout);
                newItemCount++;
            }
        }
        calculateFee();
    }

    /**
     * Sorts in place, so the caller's list itself is reordered.
     */
    private void sortTimeRange(List<VenueOpeningTimes> timeRangeList) {
        Collections.sort(timeRangeList, new FieldDoOrderActivity.CompareOrderTime());
    }

    private static class CompareOrderTime implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            VenueOpeningTimes s1 = (VenueOpeningTimes) o1;
            VenueOpeningTimes s2 = (VenueOpeningTimes) o2;
            // Orders by the text of date followed by start time. This matches chronological order
            // as long as dates and times use fixed-width zero-padded formats; for example
            // "2024-05-0109:00" sorts before "2024-05-0114:00".
            return (s1.getDate() + s1.getStartTime()).compareTo(s2.getDate() + s2.getStartTime());
        }
    }

    /**
     * Stays false until the server check succeeds with a non-empty body; submitData reads it to
     * choose between the payment popup and a plain success dialog.
     */
    private boolean isOnlinePayOpen = false;//线上支付是否开放

    /**
     * 检查是否开放了线上支付功能
     */
    private void checkOnlinePayStatus() {
        String url = Config.VENUE_CHECK_COLLEGE_IF_ALLOW_ONLINE_PAY;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("check if college if allow venue online pay**************************" + result);

                    JSONObject obj = new JSONObject(result);
                    // Only a reply with code 200 changes anything. In that case a non-empty body
                    // enables online payment, while a missing or empty body relabels the submit
                    // button as offline payment. Other codes, JSON errors and request failures
                    // leave the flag false and the label unchanged.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        {
                            if (obj.has("body")) {
                                String body = obj.optString("body");
                                if (!TextUtils.isEmpty(body)) {
                                    isOnlinePayOpen = true;
                                } else {
                                    isOnlinePayOpen = false;
                                    btnDoSubmitAndPay.setText("提交申请\n(线下支付)");
                                }
                            } else {
                                isOnlinePayOpen = false;
                                btnDoSubmitAndPay.setText("提交申请\n(线下支付)");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Sends the whole booking as a JSON POST body with tokenId as a query parameter, then handles
     * the reply. It reads dateTimeMap, the checked facility boxes, the form fields and the fee
     * fields from the last calculateFee, so it expects a time to have been selected; the click
     * checks make sure of that.
     */
    private void submitData() {
        String url = Config.VENUE_APPLY_SUBMIT_ORDER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        VenueBookingRecordVo vbrv = new VenueBookingRecordVo();
        List<VenueBookingRecord> vbrList = new ArrayList<>();
        // Checked facility ids are joined with commas and the trailing comma is dropped, e.g. ids
        // 3 and 7 give "3,7"; nothing checked gives "".
        String facilitiesIds = "";
        if (cbList != null && cbList.size() > 0) {
            for (CheckBox sportType : cbList) {
                String sportTypeId = sportType.getTag().toString();
                if (sportType.isChecked()) {
                    facilitiesIds += sportTypeId + ",";
                }
            }
            if (!TextUtils.isEmpty(facilitiesIds)) {
                facilitiesIds = facilitiesIds.substring(0, facilitiesIds.length() - 1);
            }
        }
        // One booking record is made per date that still has times. Each record repeats the form
        // values, the facility ids and the overall fee totals, and carries only that date's times.
        Object[] key_arr = dateTimeMap.keySet().toArray();
        for (Object key : key_arr) {
            List<VenueOpeningTimes> timeList = dateTimeMap.get(key);
            String dateStr = key.toString();
            if (timeList != null && timeList.size() > 0) {
                VenueBookingRecord vbr = new VenueBookingRecord();
                vbr.setVenueId(venueItem.getId());
                vbr.setVenueName(venueItem.getName());
                vbr.setCollegeId(venueItem.getCollegeId());
                vbr.setDate(dateStr);
                vbr.setPurposeName(etVenueUseReason.getText().toString());
                vbr.setPeopleCount(Integer.parseInt(etPersonCnt.getText().toString()));
                vbr.setPhone(etMyPhone.getText().toString());
                vbr.setOperatorUserId(AppConstants.USERINFO.getId());
                // The first radio button maps to type 0; any other choice maps to type 1.
                if (rb1.isChecked()) {
                    vbr.setType(0);
                } else {
                    vbr.setType(1);
                }
                vbr.setFacilitiesId(facilitiesIds);
                vbr.setTotalCost(facilitiesTotalFee);
                vbr.setTotalMoney(timeTotalFee);
                vbr.setOpeningTimes(timeList);
                vbrList.add(vbr);
            }
        }
        vbrv.setBookingRecords(vbrList);

        params.setHeader("Content-Type", "application/json");
        try {
            // The request body is the JSON of the wrapper object, encoded as UTF-8.
            String json = JSONBuilder.getBuilder().toJson(vbrv);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The progress indicator is stopped on every reply path: success, error code, JSON error
        // and network failure.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("order  venue *************************" + result);

                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        // A positive total means the server body is a bill number used for
                        // payment; a free booking goes straight to the success dialog.
                        if (totalFee > 0) {
                            billNum = obj.optString("body");
                            if (!TextUtils.isEmpty(billNum)) {
                                // With online payment allowed the payment popup opens; otherwise a
                                // success dialog tells the user to pay offline, and closing it
                                // flags the order list for refresh and closes this screen.
                                if (isOnlinePayOpen) {//线上支付打开，弹出支付
                                    initPopupWindow();
                                } else {//不允许线上支付，弹出提示对话框，提示线下完成支付
                                    SimpleDialog(context, "提示", "预约成功", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OrderFieldListActivity.isNeedRefresh = true;
                                            finish();
                                        }
                                    });
                                }
                            } else {
                                showCustomToast("获取订单号失败");
                            }
                        } else {
                            SimpleDialog(context, "提示", "预约成功", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderFieldListActivity.isNeedRefresh = true;
                                    finish();
                                }
                            });
                        }
                    } else {
                        // A non-200 reply shows the server's code and message and keeps the form
                        // open for another try.
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }

    /**
     * State for the payment popup: the inflated view and window are created once and reused,
     * billNum comes from the submit reply, and payValue mirrors totalFee.
     */
    private View popupWindowView;
    private PopupWindow popupWindow;
    private String billNum;
    private double payValue = 0;

    /**
     * Sets up and toggles the payment popup for the current billNum and payValue: it shows the
     * formatted amount and the score allowance, lets the user pick a payment method, and starts
     * payment through PayTool. Calling it while the popup is open closes it instead.
     */
    private void initPopupWindow() {
        // The layout is inflated only on the first call; later calls reuse it and replace its
        // listeners.
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(this)
                    .inflate(R.layout.dishes_pay_layout, null);
        }

        //禁用积分
        LinearLayout scoresLayout = (LinearLayout) popupWindowView.findViewById(R.id.scores_layout);
        // The score section is hidden, so et_score stays empty unless filled elsewhere, and an
        // empty value counts as 0 score.
        scoresLayout.setVisibility(View.GONE);

        //关闭
        Button btn_pay_close = (Button) popupWindowView.findViewById(R.id.close);
        // Closing asks for confirmation; confirming dismisses the popup without paying, and
        // cancelling keeps it open.
        btn_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog(context, "提示", "尚未完成支付？是否放弃？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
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

        final TextView tvPriceToPay = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
        // US symbols make the decimal point a dot whatever the device locale. "#.00" drops a
        // leading zero, so 0.5 formats as ".50" and the next line turns it into "0.50"; 85 formats
        // as "85.00".
        DecimalFormat decimalFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        String s = decimalFormat.format(payValue);
        s = s.startsWith(".") ? "0" + s : s;
        tvPriceToPay.setText(s);

        final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
        double maxUsableScore = 0;
        int yuanScore = 0;
        TextView use_able_tv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
        // The usable score and the score-per-yuan rate come from PayTool for this amount; with no
        // result both stay 0.
        final UserScore userScore = PayTool.getUseEableScore(payValue);
        if (userScore != null) {
            maxUsableScore = Double.parseDouble(userScore.getMaximumUsable());
            UserScoreRedeemSet urs = userScore.getRedeemSet();
            if (urs != null) {
                yuanScore = urs.getYuanScore();
            }
        }
        use_able_tv.setText("(可使用积分" + maxUsableScore + "个)");
        et_score.setHint("1元=" + yuanScore + "积分");


        final TextView WeixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
        RelativeLayout weixinLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_weixin_layout);
        final TextView ZhifubaoState = (TextView) popupWindowView.findViewById(R.id.zhifubao_state);
        RelativeLayout zhifubaoLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_zhifubao_layout);
        TextView goToPay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);

        // Tapping a method row stores its code in zhifuStyle and highlights only that row.
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifuStyle = 0;
                WeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                ZhifubaoState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        zhifubaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifuStyle = 1;
                ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                WeixinState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        goToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment cannot start until a method has been chosen, because zhifuStyle starts
                // at -1.
                if (zhifuStyle < 0) {
                    showCustomToast("请选择支付方式");
                    return;
                }
                String num = et_score.getText().toString();
                // An empty score field counts as 0; a score above the maximum usable amount is
                // rejected with a toast before any payment starts.
                num = TextUtils.isEmpty(num) ? "0" : num;
                final int score = Integer.parseInt(num);
                double maxUsable = userScore != null ? Double.parseDouble(userScore.getMaximumUsable()) : 0;
                if (score > maxUsable) {
                    showCustomToast("抵扣积分不能大于最大可用积分");
                    return;
                }
                PayInfoBean mPayInfoBean = new PayInfoBean();
                if (zhifuStyle == 0) {
                    mPayInfoBean.payType = 0;
                } else if (zhifuStyle == 1) {
                    mPayInfoBean.payType = 1;
                }
                mPayInfoBean.deviceNum = billNum;
                // The amount charged is read back from the displayed price text rather than from
                // payValue, so it carries the two-decimal formatting.
                mPayInfoBean.totalFee = Double.valueOf(tvPriceToPay.getText().toString());
                mPayInfoBean.score = score;
                // On success, the payment result shows a success dialog that flags the order list
                // for refresh and closes the screen; on failure it only shows the message.
                PayTool.getPayUtil(context, billNum, 22).pay(zhifuStyle, mPayInfoBean, new PayInterface() {
                    @Override
                    public void onSucess(String msg) {
                        showCustomToast(msg);
                        SimpleDialog(context, "提示", "预约成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderFieldListActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFaile(String msg) {
                        showCustomToast(msg);
                    }
                });
                // The popup is dismissed as soon as payment starts, without waiting for the
                // payment result.
                if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        });
        // The window is created once around the reused view; the focus, input and touch settings
        // below are applied again on each call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 使其聚集
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置允许在外点击消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);  //添加动画

        // The same call either hides or shows the popup, depending on its current state.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(getLayoutInflater().inflate(
                            R.layout.activity_field_do_order, null),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Selected payment method code; it is set only by the two method rows and is kept across popup
     * openings.
     */
    private int zhifuStyle = -1;//1是支付宝，0是微信
}
