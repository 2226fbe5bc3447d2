/*
 * Shows and manages one physical exam and its time slots. onCreate reads the exam id, display name
 * and user type from the Intent, binds the views, reads the edit permission and starts getData.
 * The GET callback stores the result in pExam, and showDetail rebuilds a list of slots, grouped
 * under collapsible date headers. Header buttons go through onViewClicked either to other screens
 * or to showSettingDialog. That dialog checks a new slot against the last existing one and numbers
 * its range, then doAddProjectExam posts it and calls getData again to redraw. pExam stays null
 * until the first successful load, and clicks that need it do nothing before then.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 名称:  BodyCheckItemMgrDetailActivity.java
 * 类型:   class
 * 功能描述:  体检项目管理详情（点击某个体检项目获取）
 */
public class BodyCheckItemMgrDetailActivity extends NormalActivity {

    /**
     * Display name taken from the Intent. It is shown in phyNameTv and passed on to the slot
     * screen.
     */
    private String          physicalName        = "";
    /**
     * Id of the exam shown here. It is sent with every request and passed on to every screen
     * opened from this one.
     */
    private String          physicalExamId      = "";
    /**
     * Last exam loaded by getData. Each successful load replaces it, and showDetail and the click
     * handlers read it.
     */
    private PhysicalExam    pExam               = null;
    /**
     * Set once in getPermission. Only when it is true may the add button open the new-slot dialog.
     */
    private boolean         isTiJianSheZhi      = false;
    /**
     * Read from the Intent, defaulting to 0. It is only passed on to OrderSituationActivity.
     */
    private int             userType            = 0;

    /**
     * These fields are left package-private so the binder class in the same package can assign
     * them. They stay null until initViews runs.
     */
    @Bind(R.id.tv_title)
    TextView                          tvTitle;
    @Bind(R.id.cal_report_btn)
    TextView                          calReportBtn;
    @Bind(R.id.phy_name_tv)
    TextView                          phyNameTv;
    @Bind(R.id.check_place_tv)
    TextView                          checkPlaceTv;
    @Bind(R.id.order_counts_tv)
    TextView                          orderCountsTv;
    @Bind(R.id.item_container)
    LinearLayout                      newItemContainer;
    @Bind(R.id.tv_attention)
    TextView                          tvAttention;
    @Bind(R.id.btn_print_qrcode)
    TextView                          btnPrintQRCode;
    @Bind(R.id.add_project_item_btn)
    LinearLayout                      addProjectBtn;
    @Bind(R.id.childLayout)
    LinearLayout                      childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_item_mgr_detail);
        physicalName = getIntent().getStringExtra("physicalName");
        physicalExamId = getIntent().getStringExtra("physicalExamId");
        userType = getIntent().getIntExtra("userType", 0);
        // Without an exam id nothing can be fetched, so the screen shows a toast and closes before
        // binding any views.
        if(!TextUtils.isEmpty(physicalExamId)){
            // Views must be bound before getData, because its callback writes into them through
            // showDetail.
            initViews();
            getPermission();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    //获取当前页面操作权限
    private void getPermission(){
        // Checks the setting-operate resource once at start-up. A change of rights while the
        // screen is open is not picked up.
        isTiJianSheZhi = judgePermission(ResourceId.PHYSICAL_SETTING_OPERATE);
    }

    private void initViews(){
        ButterKnife.bind(this);
    }

    /**
     * Requests the exam by id with the user's token, user id and the college id held statically by
     * BodyCheckMainActivity. Code 200 parses body into a PhysicalExam and renders it. Any other
     * code shows that code and the server message. Without a network connection only a toast is
     * shown, and no request or progress indicator starts.
     */
    private void getData(){
        if (NetworkState.hasInternet(BodyCheckItemMgrDetailActivity.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
            params.addQueryStringParameter("physicalExamId", physicalExamId);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_ITEM_DETAIL_BY_ID, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String info = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // The progress indicator is stopped in each branch that follows a
                            // parsed code, before any view work.
                            stopProcess();
                            jsonObject = jsonObject.getJSONObject("body");
                            // A null result means the body did not map to an exam. pExam is still
                            // assigned, so the click handlers then treat the exam as not loaded.
                            pExam = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), PhysicalExam.class);
                            if (pExam != null) {
                                showDetail();
                            } else {
                                showCustomToast("信息不存在");
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed. The screen keeps whatever it showed
                        // before.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取成员信息失败，稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    //初始化child数据
    private void showDetail(){
        tvTitle.setText(pExam.getExamName());
        phyNameTv.setText(physicalName);
        checkPlaceTv.setText(pExam.getLocation());
        // Shows already-chosen over not-chosen, underlined in blue; 12 chosen and 30 not chosen
        // gives " 12/30 ".
        orderCountsTv.setText(Html.fromHtml("<font color=#5599e5 ><u> "+pExam.getAlreadyChoiceCount() + "/" + pExam.getNotChoiceCount() + " </u></font>"));
        tvAttention.setText(pExam.getAttention());

        final List<ProjectExam> itemExams = pExam.getProjectExams();
        // getData runs again after each successful add, so the old rows are dropped first to avoid
        // showing them twice.
        newItemContainer.removeAllViews();
        // Holds the container of the current date group. Every slot row is added to whichever
        // container was opened last.
        LinearLayout dayItemsLayout = null;
        if (itemExams != null && itemExams.size() > 0) {
            // content_hide is the icon for an expanded group and content_show the icon for a
            // collapsed one. Bounds must be set, because setCompoundDrawables draws with the
            // drawable's own bounds. All headers share these two drawable objects.
            Drawable draw1 = getResources().getDrawable(R.drawable.content_hide);
            Drawable draw2 = getResources().getDrawable(R.drawable.content_show);
            draw1.setBounds(0, 0, draw1.getMinimumWidth(),draw1.getMinimumHeight());
            draw2.setBounds(0, 0, draw2.getMinimumWidth(),draw2.getMinimumHeight());

            for (int i=0; i<itemExams.size(); i++) {
                final ProjectExam ie = itemExams.get(i);
                // The first slot always opens a group, so dayItemsLayout is set before any row is
                // added to it.
                if (i == 0) {
                    //日期条
                    final TextView dateTitle = new TextView(context);
                    dateTitle.setGravity(Gravity.LEFT);
                    dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    dateTitle.setTextColor(Color.parseColor("#333333"));
                    dateTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                    dateTitle.setSingleLine(false);
                    dateTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    dateTitle.setEllipsize(TextUtils.TruncateAt.END);
                    // The header shows the slot date followed by the weekday that TimeUtils works
                    // out from that date string.
                    dateTitle.setText(Html.fromHtml("<font color=#666666 >体检时间:</font><font color=#666666 ><b>" + ie.getDate() + "   " + TimeUtils.getWeekOfDate(ie.getDate()) + "</b></font>"));
                    final Drawable uIcon = draw1;
                    final Drawable dIcon = draw2;
                    // Groups start collapsed, so the header starts with the collapsed icon.
                    dateTitle.setCompoundDrawables(null, null, draw2, null);
                    dateTitle.setCompoundDrawablePadding(dp2px(10));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    lp.setMargins(0, dp2px(5), 0, dp2px(5));
                    dateTitle.setLayoutParams(lp);
                    newItemContainer.addView(dateTitle);

                    dayItemsLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams cLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dayItemsLayout.setOrientation(LinearLayout.VERTICAL);
                    dayItemsLayout.setGravity(Gravity.CENTER_VERTICAL);
                    dayItemsLayout.setLayoutParams(cLP);
                    dayItemsLayout.setVisibility(View.GONE);

                    // dayItemsLayout is reassigned for each new group, so each listener captures
                    // its own final copy. Otherwise every header would toggle the last group.
                    final LinearLayout dil = dayItemsLayout;
                    dateTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dil.getVisibility() == View.GONE) {
                                dil.setVisibility(View.VISIBLE);
                                dateTitle.setCompoundDrawables(null, null, uIcon, null);
                            } else {
                                dil.setVisibility(View.GONE);
                                dateTitle.setCompoundDrawables(null, null, dIcon, null);
                            }
                        }
                    });
                    newItemContainer.addView(dayItemsLayout);
                } else {
                    final ProjectExam ie2 = itemExams.get(i - 1);
                    // Dates are compared as strings, so the same day written in two formats starts
                    // two groups.
                    if (!ie.getDate().equals(ie2.getDate())) {
                        final TextView dateTitle = new TextView(context);
                        dateTitle.setGravity(Gravity.LEFT);
                        dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        dateTitle.setTextColor(Color.parseColor("#333333"));
                        dateTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                        dateTitle.setSingleLine(false);
                        dateTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        dateTitle.setEllipsize(TextUtils.TruncateAt.END);
                        dateTitle.setText(Html.fromHtml("<font color=#666666 >体检时间:</font><font color=#666666 ><b>" + ie.getDate() + "   " + TimeUtils.getWeekOfDate(ie.getDate()) + "</b></font>"));
                        final Drawable uIcon = draw1;
                        final Drawable dIcon = draw2;
                        dateTitle.setCompoundDrawables(null, null, draw2, null);
                        dateTitle.setCompoundDrawablePadding(dp2px(10));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        // Later headers get a top margin of 10dp instead of 5dp, which puts more
                        // space between groups.
                        lp.setMargins(0, dp2px(10), 0, dp2px(5));
                        dateTitle.setLayoutParams(lp);
                        newItemContainer.addView(dateTitle);

                        dayItemsLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams cLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dayItemsLayout.setOrientation(LinearLayout.VERTICAL);
                        dayItemsLayout.setGravity(Gravity.CENTER_VERTICAL);
                        dayItemsLayout.setLayoutParams(cLP);
                        dayItemsLayout.setVisibility(View.GONE);

                        final LinearLayout dil = dayItemsLayout;
                        dateTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dil.getVisibility() == View.GONE) {
                                    dil.setVisibility(View.VISIBLE);
                                    dateTitle.setCompoundDrawables(null, null, uIcon, null);
                                } else {
                                    dil.setVisibility(View.GONE);
                                    dateTitle.setCompoundDrawables(null, null, dIcon, null);
                                }
                            }
                        });
                        newItemContainer.addView(dayItemsLayout);
                    }
                }
                // Each slot becomes a card with two rows: time, number range and quota on the
                // first; the rest on the second.
                LinearLayout item = new LinearLayout(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0,dp2px(5));
                item.setLayoutParams(lp);
                item.setPadding(0, dp2px(5), 0, dp2px(5));
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setBackgroundResource(R.drawable.dash_light_gray_rect_fill);

                //时段、号段、名额数
                LinearLayout item_1 = new LinearLayout(context);
                LinearLayout.LayoutParams item1lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                item_1.setLayoutParams(item1lp);

                TextView dateSec = new TextView(context);
                dateSec.setGravity(Gravity.CENTER);
                dateSec.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                dateSec.setSingleLine(false);
                dateSec.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                dateSec.setEllipsize(TextUtils.TruncateAt.END);
                String sTime = "";
                String eTime = "";
                // Cuts the time to its first five characters, so "08:30:00" shows as "08:30";
                // shorter values are kept whole. The end time below is handled the same way.
                if (ie.getStartTime().length() > 5) {
                    sTime = ie.getStartTime().substring(0, 5);
                }else{
                    sTime = ie.getStartTime();
                }
                if (ie.getEndTime().length() > 5) {
                    eTime = ie.getEndTime().substring(0, 5);
                }else{
                    eTime = ie.getEndTime();
                }
                String date = ie.getDate() + "　" + sTime + " - " + eTime;
                dateSec.setText(Html.fromHtml("<font color=#333333 >" + sTime + " - " + eTime + "</font>"));
                // The columns share the row by weights 6, 8 and 5. The second row uses the same
                // weights so its values sit under these.
                LinearLayout.LayoutParams dsLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6);
                dsLP.gravity = Gravity.CENTER_VERTICAL;
                dsLP.setMargins(dp2px(2), 0, dp2px(5), 0);
                dateSec.setLayoutParams(dsLP);

                TextView rangeNo = new TextView(context);
                rangeNo.setGravity(Gravity.CENTER);
                rangeNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                rangeNo.setTextColor(Color.parseColor("#333333"));
                rangeNo.setSingleLine(false);
                rangeNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                rangeNo.setEllipsize(TextUtils.TruncateAt.END);
                // The number range is shown in bold once the slot is full, meaning its
                // already-chosen count equals its allowed count.
                if (ie.getAlreadyChoiceCount() == ie.getAllowCount()) {
                    rangeNo.setText(Html.fromHtml("<font color=#666666 >号段: </font><font color=#333333 >(<b>" + ie.getStartNo() + " ~ " + ie.getEndNo() + "</b>)</font>"));
                } else {
                    rangeNo.setText(Html.fromHtml("<font color=#666666 >号段: </font><font color=#333333 >(" + ie.getStartNo() + " ~ " + ie.getEndNo() + ")</font>"));
                }
                LinearLayout.LayoutParams rnLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 8);
                rnLP.gravity = Gravity.CENTER_VERTICAL;
                rnLP.setMargins(0, 0, dp2px(5), 0);
                rangeNo.setLayoutParams(rnLP);

                TextView allowTV = new TextView(context);
                allowTV.setGravity(Gravity.CENTER);
                allowTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                allowTV.setTextColor(Color.parseColor("#333333"));
                allowTV.setSingleLine(false);
                allowTV.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                allowTV.setEllipsize(TextUtils.TruncateAt.END);
                allowTV.setText(Html.fromHtml("<font color=#666666 >名额数:</font><font color=#333333 >" + ie.getAllowCount() + "</font>"));
                LinearLayout.LayoutParams alLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5);
                alLP.gravity = Gravity.CENTER_VERTICAL;
                alLP.setMargins(0, 0, dp2px(5), 0);
                allowTV.setLayoutParams(alLP);

                item_1.addView(dateSec);
                item_1.addView(rangeNo);
                item_1.addView(allowTV);


                //时段、已预约、已体检
                LinearLayout item_2 = new LinearLayout(context);
                LinearLayout.LayoutParams item2lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                item_2.setLayoutParams(item2lp);

                // dateSec2 takes the same weight-6 column as dateSec, which keeps the booked and
                // checked counts lined up under the range and quota.
                TextView dateSec2 = new TextView(context);
                dateSec2.setGravity(Gravity.CENTER);
                dateSec2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                dateSec2.setSingleLine(false);
                dateSec2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                dateSec.setText(Html.fromHtml("<font color=#333333 >" + sTime + " - " + eTime + "</font>"));
                LinearLayout.LayoutParams dsLP2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6);
                dsLP2.gravity = Gravity.CENTER_VERTICAL;
                dsLP2.setMargins(dp2px(2), 0, dp2px(5), 0);
                dateSec2.setLayoutParams(dsLP2);

                TextView availTV = new TextView(context);
                availTV.setGravity(Gravity.CENTER);
                availTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                availTV.setTextColor(Color.parseColor("#333333"));
                availTV.setSingleLine(false);
                availTV.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                availTV.setEllipsize(TextUtils.TruncateAt.END);
                availTV.setText(Html.fromHtml("<font color=#666666 >已预约:</font><font color=#5599e5 >"+ie.getAlreadyChoiceCount()+"</font>"));
                LinearLayout.LayoutParams avLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 8);
                avLP.gravity = Gravity.CENTER_VERTICAL;
                avLP.setMargins(0, 0, dp2px(5), 0);
                availTV.setLayoutParams(avLP);

                TextView bookedTV = new TextView(context);
                bookedTV.setGravity(Gravity.CENTER);
                bookedTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                bookedTV.setTextColor(Color.parseColor("#333333"));
                bookedTV.setSingleLine(false);
                bookedTV.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                bookedTV.setEllipsize(TextUtils.TruncateAt.END);
                bookedTV.setText(Html.fromHtml("<font color=#666666 >已体检:</font><font color=#ff0000 >"+ie.getAlreadyCheckedCount()+"</font>"));
                LinearLayout.LayoutParams bkLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5);
                bkLP.gravity = Gravity.CENTER_VERTICAL;
                bkLP.setMargins(0, 0, dp2px(5), 0);
                bookedTV.setLayoutParams(bkLP);

                item_2.addView(dateSec2);
                item_2.addView(availTV);
                item_2.addView(bookedTV);

                item.addView(item_1);
                item.addView(item_2);
                // Opens the slot screen with the whole loaded exam, the slot id and the display
                // name. So PhysicalExam must be something an Intent extra can carry.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //体检项目管理中详情点击事件
                        startActivity(new Intent(context, BodyCheckItemMgrActivity.class)
                                .putExtra("Item", pExam)
                                .putExtra("projectId", ie.getId())
                                .putExtra("physicalName", physicalName));
                    }
                });
                // dayItemsLayout is never null here, because the first pass through the loop
                // always assigns it.
                dayItemsLayout.addView(item);
            }
        }
    }

    @OnClick({R.id.add_project_item_btn, R.id.btn_print_qrcode, R.id.order_counts_tv, R.id.cal_report_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cal_report_btn:
                // Accounting needs only the exam id, so it opens even before the exam has loaded.
                startActivity(new Intent(context, BodyCheckAccountingActivity.class).putExtra("physicalExamId", physicalExamId));
                break;
            case R.id.order_counts_tv:
                // The order screen is given the counts of the loaded exam, so nothing happens
                // until pExam exists.
                if (pExam == null) break;
                startActivity(new Intent(context, OrderSituationActivity.class)
                        .putExtra("physicalExamId", physicalExamId)
                        .putExtra("acnt", pExam.getAlreadyChoiceCount())
                        .putExtra("ncnt", pExam.getNotChoiceCount())
                        .putExtra("userType", userType));
                break;
            case R.id.btn_print_qrcode:
                startActivity(new Intent(context, PrintQRCodeForStuActivity.class).putExtra("physicalExamId", physicalExamId));
                break;
            case R.id.add_project_item_btn:
                // Users without the setting permission only get a toast.
                if(isTiJianSheZhi){
                    //体检项目添加项目
                    if (pExam == null) break;
                    List<ProjectExam> itemExams = pExam.getProjectExams();
                    if (itemExams != null && itemExams.size() > 0) {
                        // The last slot in list order is treated as the latest one. The dialog
                        // prefills from it and checks the new slot against it.
                        final ProjectExam ie = itemExams.get(itemExams.size() - 1);
                        showSettingDialog(null, ie);
                    } else {
                        showSettingDialog(null, null);
                    }
                }else{
                    showCustomToast("对不起，您没有管理权限");
                }
                break;
            default:
                break;
        }
    }


    //新增号段dialog
    private void showSettingDialog(final ProjectExam iExam, final ProjectExam lastIE) {
        View v = LayoutInflater.from(context).inflate(R.layout.time_people_cnt_setting_dialog_layout, null);
        final TextView title = (TextView) v.findViewById(R.id.edit_title_text);
        final TextView tvDate = (TextView) v.findViewById(R.id.tv_date);
        final TextView tvStartTime = (TextView) v.findViewById(R.id.tv_start_time);
        final TextView tvEndTime = (TextView) v.findViewById(R.id.tv_end_time);
        final EditText pepCnt = (EditText) v.findViewById(R.id.et_people_num);
        if (iExam != null) {
            title.setText("编辑");
            tvDate.setText(iExam.getDate());
            // substring(0, 5) throws when a stored time is shorter than five characters. This
            // path, and the prefill at lastIE, therefore rely on full HH:mm times.
            tvStartTime.setText(iExam.getStartTime().substring(0, 5));
            tvEndTime.setText(iExam.getEndTime().substring(0, 5));
            tvDate.setEnabled(false);
            tvStartTime.setEnabled(false);
            tvEndTime.setEnabled(false);
            tvDate.setTextColor(Color.parseColor("#999999"));
            tvStartTime.setTextColor(Color.parseColor("#999999"));
            tvEndTime.setTextColor(Color.parseColor("#999999"));
            pepCnt.setText(iExam.getAllowCount() + "");
        } else {
            if (lastIE != null) {
                tvDate.setText(lastIE.getDate());
                tvStartTime.setText(lastIE.getEndTime().substring(0, 5));
            }
        }
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast second tap is ignored, so one tap cannot open two pickers.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showDateSelecterNormal(tvDate);
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showTimeSelecter(tvStartTime, null);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showTimeSelecter(tvEndTime, null);
            }
        });
        final TextView cancel_button = (TextView) v.findViewById(R.id.cancel_button);
        final TextView ok_button = (TextView) v.findViewById(R.id.ok_button);
        // Assigns the shared dialog field, which the cancel and OK listeners dismiss. A second
        // dialog would replace the reference to the first.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(v);
        // Only the buttons close the dialog; touching outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                String pCnt = pepCnt.getText().toString().trim();
                String date = tvDate.getText().toString().trim();
                String sTime = tvStartTime.getText().toString().trim();
                String eTime = tvEndTime.getText().toString().trim();

                if (TextUtils.isEmpty(date)) {
                    showCustomToast("请设置日期");
                } else if (TextUtils.isEmpty(sTime)) {
                    showCustomToast("请设置时间段开始时间");
                } else if (TextUtils.isEmpty(eTime)) {
                    showCustomToast("请设置时间段结束时间");
                } else {
                    // Only a positive result of compareHourMinString(start, end) passes. Zero or
                    // negative is rejected, with a toast saying the end must be later than the
                    // start.
                    if (compareHourMinString(sTime, eTime) <= 0) {
                        showCustomToast("时间段结束时间应晚于开始时间");
                    } else {
                        // Compares dates through DateTimePicker. A negative result is rejected
                        // with a toast saying the date must not be earlier than the previous
                        // slot's.
                        if (lastIE != null && DateTimePicker.compareDateByString(lastIE.getDate(), date) < 0) {
                            showCustomToast("日期应不早于上一时间段日期");
                        } else {
                            // The overlap check applies only on the same day. It compares lastIE's
                            // end time, cut to HH:mm, with the new start time.
                            if (lastIE != null && lastIE.getDate().equals(date) && compareHourMinString(lastIE.getEndTime().substring(0, 5), sTime) < 0) {
                                showCustomToast("时间段开始时间应不早于上一时间段结束时间");
                            } else {
                                if (TextUtils.isEmpty(pCnt)) {
                                    showCustomToast("名额数不能为空");
                                } else {
                                    // parseInt runs on the raw field text, so non-numeric input
                                    // throws NumberFormatException instead of showing a toast.
                                    if (Integer.parseInt(pCnt) == 0) {
                                        showCustomToast("名额数不能为0");
                                    } else {
                                        ProjectExam ie = new ProjectExam();
                                        ie.setDate(date);
                                        ie.setStartTime(sTime);
                                        ie.setEndTime(eTime);
                                        ie.setProjectId(physicalExamId);
                                        ie.setCollegeId(BodyCheckMainActivity.collegeId);
                                        ie.setAllowCount(Integer.parseInt(pCnt));
                                        int startNo;
                                        // Numbering continues from the previous slot. If the last
                                        // endNo is "40" and the quota is 15, the new slot gets 41
                                        // to 55. With no previous slot, or an empty endNo, it gets
                                        // 1 to 15.
                                        if (lastIE != null && !TextUtils.isEmpty(lastIE.getEndNo())) {
                                            startNo = Integer.parseInt(lastIE.getEndNo()) + 1;
                                        } else {
                                            startNo = 1;
                                        }
                                        ie.setStartNo(startNo + "");
                                        ie.setEndNo((startNo + Integer.parseInt(pCnt) - 1) + "");
                                        doAddProjectExam(ie);
                                        // The keyboard is hidden and the dialog closed right after
                                        // the request starts. The result arrives later, through
                                        // doAddProjectExam's callback.
                                        setSoftInputOff(v.getWindowToken());
                                        dialog.dismiss();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts the slot as JSON, wrapped as the only element of a projectExams array, with the token
     * as a query parameter. A 200 reply reloads the whole exam through getData, which redraws
     * every group. Any other code shows the server message, and nothing is added locally.
     */
    private void doAddProjectExam(final ProjectExam ie) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The body is raw JSON, not form fields, so the content type is set by hand.
        params.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch below does not run
            // in practice.
            params.setBodyEntity(new StringEntity("{\"projectExams\":[" + JSONBuilder.getBuilder().toJson(ie) + "]}", "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(ie).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.BODYCHECK_CHECK_CREATE_PROJECT_EXAM, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Updates the text of the progress indicator already shown by showProcess.
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "do add projectExam **************************" + info.result);
                try {
                    JSONObject jo = new JSONObject(info.result);
                    int resultCode = jo.getInt("code");
                    // Progress is stopped before getData, which starts its own indicator for the
                    // reload.
                    stopProcess();
                    if (resultCode == 200) {
                        getData();
                    } else {
                        showCustomToast(jo.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Network or server failures leave the slot list as it was.
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }
}
