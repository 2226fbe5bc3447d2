/*
 * Lets the signed-in user book a time slot for a physical exam. onCreate needs a physicalId and a
 * PhysicalExam from the intent. initViews turns the exam's ProjectExam entries into collapsible
 * per-date groups of checkable slot rows, and getPersonInfo fills the header with the user's
 * profile. The order button works in two stages. First it reads the one checked slot and switches
 * from the choose layout to the confirm layout. Then it asks the server about time conflicts and,
 * when there are none or the user accepts them, posts the booking. The slot listeners and the
 * button handler share temp, cbList, timeMap and checkedOptId.
 */
package com.brabeno.app.activity.BodyCheck;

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
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.BodyCheck.model.ProjectExam;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约体检
 */
public class OrderBodyCheckActivity extends NormalActivity {

    @Bind(R.id.name)
    TextView name;      //用户名
    @Bind(R.id.sex)
    TextView sex;       //性别
    @Bind(R.id.phone_no)
    TextView phoneNo;   //手机号
    @Bind(R.id.tv_number_title)
    TextView tvNumberTitle;   //学号或者工号标题
    @Bind(R.id.student_no)
    TextView studentNo;     //学号
    @Bind(R.id.user_head)
    ImageView userHead;     //头像
    @Bind(R.id.id_card)
    TextView idCard;        //身份证号
    @Bind(R.id.item_name)
    TextView itemName;      //项目名称
    @Bind(R.id.order_check_time)
    TextView orderCheckTime;    //预约时间段
    @Bind(R.id.check_place)
    TextView checkPlace;    //地点
    @Bind(R.id.do_order_btn)
    TextView doOrderBtn;    //立即预约按钮
    @Bind(R.id.tv_title)
    TextView tvTitle;       //标题名称
    @Bind(R.id.item_name_tv)
    TextView itemNameTv;    //项目名称
    @Bind(R.id.check_place_tv)
    TextView checkPlaceTv;  //体检地点
    @Bind(R.id.tv_attention)
    TextView attentionTv;   //体检注意事项
    @Bind(R.id.item_container)      //可预约时间段表格
            LinearLayout newItemContainer;
    @Bind(R.id.choose_time_lay)     //选择时间段布局
            LinearLayout chooseTimeLay;
    @Bind(R.id.confirm_lay)         //确认时间段布局
            LinearLayout confirmLay;


    /**
     * Holds the id of the slot checkbox that is checked now, or -1 when none is checked. The ids
     * are the slot's index in the exam's slot list.
     */
    private int temp = -1;
    /**
     * Holds every slot checkbox in the same order as the slots; onViewClicked scans it to find the
     * checked one.
     */
    private List<CheckBox> cbList = new ArrayList<>();
    /**
     * Holds the ProjectExam id of the chosen slot. The first stage of onViewClicked rebuilds it,
     * and checkConflict and doConfirmApply send it.
     */
    private String checkedOptId = "";         //已选的时间段ID
    private String physicalId = "";           //体检主表id
    private PhysicalExam pExam = null;        //体检项目
    /**
     * Maps a ProjectExam id to its date, a full-width space and the displayed "HH:MM - HH:MM"
     * text. It is read to show the chosen slot and to fill the conflict dialog.
     */
    private Map timeMap = new HashMap();      //时间段映射

    /**
     * The views are built only when both extras are present. Otherwise the screen shows a toast
     * and closes without touching any bound field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_body_check);
        physicalId = getIntent().getStringExtra("physicalId");
        pExam = (PhysicalExam) getIntent().getSerializableExtra("pe");
        if (pExam == null || TextUtils.isEmpty(physicalId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            // This runs after initViews because its callback writes to fields that only exist once
            // ButterKnife.bind has run there.
            getPersonInfo(AppConstants.TOKENINFO.getUserId());  //获取人员详细信息
        }

    }

    //初始化界面
    private void initViews() {
        // Must come first, since every bound field used below is still null until this call.
        ButterKnife.bind(this);     //初始化ButterKnife
        itemName.setText(pExam.getExamName());
        itemNameTv.setText(pExam.getExamName());
        // Leaves the chosen-time text empty until the first stage of onViewClicked fills it in.
        orderCheckTime.setText(Html.fromHtml("<font color=#333333 ></font>"));
        checkPlace.setText(pExam.getLocation());
        checkPlaceTv.setText(pExam.getLocation());
        attentionTv.setText(pExam.getAttention());
        List<ProjectExam> projectExams = pExam.getProjectExams();
        // A null or empty slot list takes the else branch, which shows only a red "no bookable
        // time slots" notice.
        if (projectExams != null && projectExams.size() > 0) {
            //处理时间段数据
            final Drawable dImg = getResources().getDrawable(R.drawable.content_hide);    //展开
            final Drawable uImg = getResources().getDrawable(R.drawable.content_show);  //折叠
            // setCompoundDrawables uses the bounds already on each drawable, so the bounds are set
            // here to its minimum size; without them the icon would not appear.
            dImg.setBounds(0, 0, dImg.getMinimumWidth(), dImg.getMinimumHeight());
            uImg.setBounds(0, 0, uImg.getMinimumWidth(), uImg.getMinimumHeight());
            // Points at the current date's group; each slot row is appended to whichever group
            // this holds.
            LinearLayout tempLayout = null;
            // A new date header is started only when a slot's date differs from the previous
            // slot's date, so the list is expected to be grouped by date. For example, dates A, A,
            // B, A give three headers: A, B and A again.
            for (int i = 0; i < projectExams.size(); i++) {
                ProjectExam projectExam = projectExams.get(i);
                // The first slot always opens a group, and its header has no top margin, unlike
                // the later headers.
                if (i == 0) {
                    final TextView dateTitle = new TextView(context);                     //create a textView
                    dateTitle.setGravity(Gravity.LEFT);                                       //set gravity
                    dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);     //set textSize
                    dateTitle.setTextColor(Color.parseColor("#000000"));        //set text color
                    dateTitle.setBackgroundColor(Color.parseColor("#ffffff"));  //set background color
                    dateTitle.setSingleLine(false);                                           //set single line
                    // The length filter also applies to text passed to setText, so at most 20
                    // characters of the header are shown.
                    dateTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//set maxLength
                    dateTitle.setEllipsize(TextUtils.TruncateAt.END);
                    // The header shows the slot's date, three spaces and the weekday that
                    // TimeUtils.getWeekOfDate derives from the date, in bold.
                    dateTitle.setText(Html.fromHtml("<font size=" + 20 + "sp color=#666666 ><b>" + projectExam.getDate() + "   " + TimeUtils.getWeekOfDate(projectExam.getDate()) + "</b></font>"));

                    // Headers start with the collapsed icon, which matches their group starting as
                    // GONE.
                    dateTitle.setCompoundDrawables(null, null, uImg, null);     //设置下拉图标
                    dateTitle.setCompoundDrawablePadding(dp2px(10));     //设置间距

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.gravity = Gravity.CENTER_VERTICAL;
                    dateTitle.setLayoutParams(params);
                    newItemContainer.addView(dateTitle);

                    // Holds this date's slot rows stacked vertically, and stays hidden until its
                    // header is tapped.
                    final LinearLayout dayItemsLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    dayItemsLayout.setOrientation(LinearLayout.VERTICAL);
                    dayItemsLayout.setGravity(Gravity.CENTER_VERTICAL);
                    dayItemsLayout.setLayoutParams(params2);
                    dayItemsLayout.setVisibility(View.GONE);
                    // Each listener captures only its own header and group, so tapping a date
                    // expands or collapses that day alone and swaps its icon.
                    dateTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dayItemsLayout.getVisibility() == View.GONE) {
                                dayItemsLayout.setVisibility(View.VISIBLE);
                                dateTitle.setCompoundDrawables(null, null, dImg, null);
                            } else {
                                dayItemsLayout.setVisibility(View.GONE);
                                dateTitle.setCompoundDrawables(null, null, uImg, null);
                            }
                        }
                    });

                    newItemContainer.addView(dayItemsLayout);
                    // Slots that follow on the same date are added to this group.
                    tempLayout = dayItemsLayout;
                } else {
                    // The previous slot's date decides whether this slot still belongs in the
                    // group that is open.
                    ProjectExam preProjectExam = projectExams.get(i - 1);
                    if (!projectExam.getDate().equals(preProjectExam.getDate())) {
                        final TextView dateTitle = new TextView(context);                     //create a textView
                        dateTitle.setGravity(Gravity.LEFT);                                       //set gravity
                        dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);     //set textSize
                        dateTitle.setTextColor(Color.parseColor("#000000"));        //set text color
                        dateTitle.setBackgroundColor(Color.parseColor("#ffffff"));  //set background color
                        dateTitle.setSingleLine(false);                                           //set single line
                        dateTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//set maxLength
                        dateTitle.setEllipsize(TextUtils.TruncateAt.END);
                        dateTitle.setText(Html.fromHtml("<font size=" + 20 + "sp color=#666666 ><b>" + projectExam.getDate() + "   " + TimeUtils.getWeekOfDate(projectExam.getDate()) + "</b></font>"));

                        dateTitle.setCompoundDrawables(null, null, uImg, null);     //设置下拉图标
                        dateTitle.setCompoundDrawablePadding(dp2px(10));     //设置间距

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        params.gravity = Gravity.CENTER_VERTICAL;
                        // The 10dp top margin separates this date's header from the group above
                        // it.
                        params.setMargins(0, dp2px(10), 0, 0);
                        dateTitle.setLayoutParams(params);
                        newItemContainer.addView(dateTitle);

                        final LinearLayout dayItemsLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        dayItemsLayout.setOrientation(LinearLayout.VERTICAL);
                        dayItemsLayout.setGravity(Gravity.CENTER_VERTICAL);
                        dayItemsLayout.setLayoutParams(params2);
                        dayItemsLayout.setVisibility(View.GONE);
                        dateTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dayItemsLayout.getVisibility() == View.GONE) {
                                    dayItemsLayout.setVisibility(View.VISIBLE);
                                    dateTitle.setCompoundDrawables(null, null, dImg, null);
                                } else {
                                    dayItemsLayout.setVisibility(View.GONE);
                                    dateTitle.setCompoundDrawables(null, null, uImg, null);
                                }
                            }
                        });

                        newItemContainer.addView(dayItemsLayout);
                        tempLayout = dayItemsLayout;
                    }
                }
                // Each slot row is 50dp tall and has a 1dp bottom margin, which leaves a thin gap
                // between rows.
                LinearLayout itemLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dp2px(50)
                );
                params4.setMargins(0, 0, 0, dp2px(1));
                itemLayout.setLayoutParams(params4);
                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                LinearLayout timeLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                timeLayout.setLayoutParams(params5);

                // One checkbox per slot. Together the listeners below let at most one box be
                // checked at a time.
                final CheckBox cb = new CheckBox(context);
                cb.setChecked(false);
                // The id is the loop index, so the listener can find the previously checked box
                // again with findViewById(temp).
                cb.setId(i);//设置id
                // The tag carries the ProjectExam id that onViewClicked collects into
                // checkedOptId.
                cb.setTag(projectExam.getId());//设置tag
                cb.setButtonDrawable(R.drawable.cb_style_green);
                //给所有checkbox加一个事件监听。只响应单个
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Example: box 0 is checked, so temp is 0. Checking box 2 unchecks box
                            // 0 here. Box 0's own listener runs at once and sets temp to -1, and
                            // then the next line sets temp to 2.
                            if (temp != -1) {//首次进入activity时为false;其他时候为true
                                CheckBox chk = (CheckBox) findViewById(temp);
                                if (chk != null) {
                                    chk.setChecked(false);//不是当前button就去掉对号,如果是当前button就不去掉.
                                }
                            }
                            temp = buttonView.getId();//每次点击后都改变tmp的值（checkbox的ID),当前被选中的checkbox。
                        } else {
                            // Reached both when the user unchecks a box and when another box
                            // unchecks it, so temp never points at an unchecked box.
                            temp = -1;
                        }
                    }
                });

                // A slot with no places left cannot be checked, and the row tap below also skips
                // it.
                if (projectExam.getNotChoiceCount() > 0) {
                    cb.setEnabled(true);
                } else {
                    cb.setEnabled(false);
                }
                // cbList keeps the same order as projectExams.
                cbList.add(cb);

                //时间段
                TextView time = new TextView(context);
                time.setGravity(Gravity.CENTER);                                       //set gravity
                time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);     //set textSize
                time.setSingleLine(false);                                           //set single line
                time.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//set maxLength
                time.setEllipsize(TextUtils.TruncateAt.END);
                // Start and end times longer than five characters are cut to their first five, so
                // "08:30:00" shows as "08:30". Shorter strings are shown as they are.
                time.setText(Html.fromHtml("<font color=#5599e5 >" +
                        (projectExam.getStartTime().length() > 5 ? projectExam.getStartTime().substring(0, 5) : projectExam.getStartTime()) +
                        " - " +
                        (projectExam.getEndTime().length() > 5 ? projectExam.getEndTime().substring(0, 5) : projectExam.getEndTime()) +
                        "</font>"));
                // With zero width and weights of 2, 2 and 1, the time, number-range and
                // remaining-count texts share the row width left after the checkbox in that ratio.
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2f
                );
                params6.gravity = Gravity.CENTER_VERTICAL;
                params6.setMargins(dp2px(10), 0, dp2px(5), 0);
                time.setLayoutParams(params6);
                //号段数
                TextView count = new TextView(context);
                count.setGravity(Gravity.CENTER);                                       //set gravity
                count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);     //set textSize
                count.setTextColor(Color.parseColor("#333333"));             //set text Color
                count.setSingleLine(false);                                           //set single line
                count.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//set maxLength
                count.setEllipsize(TextUtils.TruncateAt.END);
                // Shows the slot's number range, from its start number to its end number.
                count.setText(Html.fromHtml("<font color=#666666 >号段:</font><font color=#333333 >(" + projectExam.getStartNo() + " ~ " + projectExam.getEndNo() + ")</font>"));
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2f
                );
                params7.gravity = Gravity.CENTER_VERTICAL;
                params7.setMargins(0, 0, dp2px(5), 0);
                count.setLayoutParams(params7);
                //剩余数
                TextView remain = new TextView(context);
                remain.setGravity(Gravity.CENTER);                                       //set gravity
                remain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);     //set textSize
                remain.setTextColor(Color.parseColor("#333333"));             //set text Color
                remain.setSingleLine(false);                                           //set single line
                remain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//set maxLength
                remain.setEllipsize(TextUtils.TruncateAt.END);
                // Shows how many places are left in the slot; this is the same count that enables
                // the checkbox.
                remain.setText(Html.fromHtml("<font color=#666666 >剩余:</font><font color=#36ad2d >" + projectExam.getNotChoiceCount() + "</font>"));
                LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                );
                params8.gravity = Gravity.CENTER_VERTICAL;
                params8.setMargins(0, 0, dp2px(5), 0);
                remain.setLayoutParams(params8);

                timeLayout.addView(cb);
                timeLayout.addView(time);
                timeLayout.addView(count);
                timeLayout.addView(remain);

                itemLayout.addView(timeLayout);
                // The stored value reuses the rendered time text, so it holds the shortened times
                // joined to the date by a full-width space.
                timeMap.put(projectExam.getId(), projectExam.getDate() + "　" + time.getText().toString());
                //给整条绑定点击事件
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick())
                            return;
                        if (cb.isEnabled())
                            cb.toggle();
                    }
                });
                // tempLayout is never null here, because the first pass through the loop always
                // assigns it.
                tempLayout.addView(itemLayout);
            }
        } else {
            // Fallback content when there is no slot at all. The choose layout then holds no
            // checkbox, so the first stage can only show the "not chosen yet" toast.
            final TextView item = new TextView(context);                     //create a textView
            item.setGravity(Gravity.LEFT); //set gravity
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);     //set textSize
            item.setTextColor(Color.parseColor("#333333"));             //set text Color
            item.setBackgroundColor(Color.parseColor("#ffffff"));  //set background color
            item.setSingleLine(false); //set single line
            item.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//set maxLength
            item.setEllipsize(TextUtils.TruncateAt.END);
            item.setText(Html.fromHtml("<font color=#ff0000 >没有可预约的时间段</font>"));
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params3.gravity = Gravity.CENTER_VERTICAL;
            item.setLayoutParams(params3);
            newItemContainer.addView(item);
        }
    }

    /**
     * 获取人员信息
     *
     * @param userID 人员ID
     */
    private void getPersonInfo(String userID) {
        // When offline, the method returns before showProcess, so no progress indicator is left
        // showing.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        // Every path through the callbacks below calls stopProcess.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        // The profile is fetched by GET, with the session token and the user id as query
        // parameters.
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", userID);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonData = responseInfo.result;
                try {
                    JSONObject jsob = new JSONObject(jsonData.toString());
                    int responsCode = jsob.getInt("code");
                    // Only code 200 with a body goes on to fill the header. Any other code shows
                    // the code and the server message.
                    if (responsCode == 200) {
                        if (jsob.has("body")) {
                            String fanhui = jsob.getString("body");
                            // The body is parsed into a UserMember. Type 0 fills the header from
                            // the student record and type 1 from the employee record; any other
                            // type leaves the header unchanged.
                            UserMember user = JSONBuilder.getBuilder().jsonToObject(fanhui, UserMember.class);
                            stopProcess();
                            switch (user.getType()) {
                                case 0:                             //学生
                                    OrganStudentBean student = user.getStudentBean();

                                    // An empty image URL falls back to the default portrait
                                    // drawable instead of loading the image.
                                    if (!TextUtils.isEmpty(student.getImageUrl())) {
                                        ImageLoader.getInstance().displayImage(student.getImageUrl(), userHead, App.getPortraitImageLoaderDisplayOpition());
                                    } else {
                                        userHead.setImageResource(R.drawable.home_button_info_normal);
                                    }
                                    name.setText(student.getName());
                                    // A sex code of 1 shows female and any other number shows
                                    // male. A value that does not parse as a number throws, and
                                    // the catch below turns that into the failure toast.
                                    if (Integer.valueOf(student.getSex()) == 1)
                                        sex.setText("女");
                                    else
                                        sex.setText("男");
                                    studentNo.setText(student.getStudentNo());
                                    phoneNo.setText(student.getTelephone());
                                    idCard.setText(student.getIdentityNo());
                                    break;
                                case 1:                             //教师
                                    OrganEmployeeBean employee = user.getEmployeeBean();
                                    // Employees reuse the student-number row: its title is changed
                                    // to work number and it shows the employee code.
                                    tvNumberTitle.setText("工　号:");
                                    if (!TextUtils.isEmpty(employee.getImageUrl())) {
                                        ImageLoader.getInstance().displayImage(employee.getImageUrl(), userHead, App.getPortraitImageLoaderDisplayOpition());
                                    } else {
                                        userHead.setImageResource(R.drawable.home_button_info_normal);
                                    }
                                    name.setText(employee.getName());
                                    if (Integer.valueOf(employee.getSex()) == 1)
                                        sex.setText("女");
                                    else
                                        sex.setText("男");
                                    studentNo.setText(employee.getEmployeeCode());
                                    phoneNo.setText(employee.getTelephone());
                                    idCard.setText(employee.getIdentityNo());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            stopProcess();
                            showCustomToast("获取人员信息失败");
                        }
                    } else {
                        stopProcess();
                        showCustomToast(jsob.optInt("code") + " " + jsob.optString("message"));
                    }
                } catch (Exception e) {
                    stopProcess();
                    showCustomToast("获取人员信息失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure gets its own "try again later" toast.
                stopProcess();
                showCustomToast("获取成员信息失败，稍后请重试");
            }

        });
    }

    /**
     * Two-stage handler for the order button. ButterKnife's debouncing listener calls it, and
     * UIUtil.isFastDoubleClick adds a second guard against repeat taps.
     */
    @OnClick(R.id.do_order_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_order_btn:
                if (UIUtil.isFastDoubleClick())
                    return;
                // The visibility of the choose layout tells which stage this click is: while it is
                // showing, the click confirms the slot choice instead of submitting.
                if (chooseTimeLay.getVisibility() == View.VISIBLE) {     //如果时间段选择界面正显示，则隐藏并显示确认界面
                    //收集设置项
                    checkedOptId = "";  //重置
                    // The tags of all checked boxes are joined, each with a leading comma. Because
                    // at most one box is checked, the result is a single id, such as ",17".
                    for (CheckBox cb : cbList) {
                        if (cb.isChecked()) {
                            checkedOptId += "," + cb.getTag();
                        }
                    }
                    if (!checkedOptId.equals("")) {
                        // Dropping the leading comma turns ",17" into "17", which is the same key
                        // that timeMap was filled with.
                        checkedOptId = checkedOptId.substring(1);
                        orderCheckTime.setText(Html.fromHtml("<font color=#5599e5 ><b>" + timeMap.get(checkedOptId).toString() + "</b></font>"));
                        //切换界面
                        chooseTimeLay.setVisibility(View.GONE);
                        confirmLay.setVisibility(View.VISIBLE);
                        doOrderBtn.setText("确认预约并提交");
                        tvTitle.setText("预约确认");
                    } else {
                        showCustomToast("您还未选择");
                    }
                } else {    //发起表单
                    // Second stage: the booking is checked for conflicts before anything is
                    // submitted.
                    checkConflict();    //检查冲突
                }
                break;
        }
    }


    /**
     * 检查时间段冲突
     */
    private void checkConflict() {
        // The spinner stays up until the response is parsed or the request fails.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams uploadParams = HttpTools.getRequestParams();
        uploadParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        uploadParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The college id comes from a static field on BodyCheckMainActivity, and the chosen slot
        // is sent as projectId.
        uploadParams.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        uploadParams.addQueryStringParameter("physicalId", physicalId);
        uploadParams.addQueryStringParameter("projectId", checkedOptId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_IF_CONFLICT, uploadParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The progress message is set once the request actually starts.
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "check conflict **************************" + responseInfo.result);
                try {
                    JSONObject jsonResult = new JSONObject(responseInfo.result);
                    int code = jsonResult.getInt("code");
                    // The spinner is stopped before branching, because every branch below either
                    // shows a dialog, shows a toast or starts a new request.
                    stopProcess();
                    if (code == 200) {
                        JSONObject bodyJson = jsonResult.getJSONObject("body");
                        // The flag is read under the key "conflit". optBoolean gives false when
                        // the key is missing, so a body without it counts as no conflict.
                        if (bodyJson.optBoolean("conflit")) {   //存在冲突
                            String conflictExamName = bodyJson.optString("conflictExamName");
                            String conflictDate = bodyJson.optString("conflictDate");
                            // The dialog names this exam and the chosen slot (looked up in
                            // timeMap) next to the conflicting exam and date sent by the server.
                            CustomDialog(context, "温馨提示", "您预约的项目 "
                                            + pExam.getExamName() + " (" + timeMap.get(checkedOptId).toString() + ")\n"
                                            + "与之前预约的 " + conflictExamName + " (" + conflictDate + ") 可能会时间冲突喔\n"
                                            + "请您尽量避开该时间段的预约~"
                                    , 0);
                            okButton.setText("不选了，就它了");
                            cancelButton.setText("重新选择");
                            // The accept button books the slot despite the conflict.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doConfirmApply();   //既往不咎，发起预约
                                    dialog.dismiss();
                                }
                            });
                            // The re-choose button returns to the slot list and leaves the current
                            // checkbox checked.
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {   //重新设置
                                    chooseTimeLay.setVisibility(View.VISIBLE);
                                    confirmLay.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            });
                        } else {    //无冲突
                            doConfirmApply();   //发起预约
                        }

                    } else {
                        // A non-200 code shows the server's message and leaves the confirm layout
                        // in place.
                        showCustomToast(jsonResult.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure stops the spinner and asks the user to retry.
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });

    }

    /**
     * 提交预约申请
     */
    private void doConfirmApply() {
        // The button is disabled while the booking is in flight, so a second tap cannot post it
        // twice. The finally block and onFailure both enable it again.
        doOrderBtn.setEnabled(false);
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams uploadParams = HttpTools.getRequestParams();
        uploadParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        uploadParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        uploadParams.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        // The booking body links the user, the exam's main record, the exam and the chosen slot.
        Physicalstu pst = new Physicalstu();
        pst.setUserId(AppConstants.TOKENINFO.getUserId());
        pst.setPhysicalId(physicalId);
        pst.setPhysicalExamId(pExam.getId());
        pst.setProjectExamId(checkedOptId);
        // The Physicalstu is sent as UTF-8 JSON in the POST body, while the token, user and
        // college stay in the query string.
        uploadParams.setHeader("Content-Type", "application/json");
        try {
            uploadParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(pst), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(pst).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.BODYCHECK_DO_ORDER_APPLY, uploadParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do confirm apply body check **************************" + responseInfo.result);
                try {
                    JSONObject jsonResult = new JSONObject(responseInfo.result);
                    int code = jsonResult.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        // On success, confirming the dialog opens MyNumberPlateActivity with the
                        // exam id as ItemId and closes this screen.
                        SimpleDialog(context, "提示", "预约成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UIUtil.isFastDoubleClick())
                                    return;
                                startActivity(new Intent(context, MyNumberPlateActivity.class).putExtra("ItemId", pExam.getId()));
                                finish();
                            }
                        });
                    } else {
                        // A non-200 code shows the server's message, and the user can submit
                        // again.
                        showCustomToast(jsonResult.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                } finally {
                    doOrderBtn.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure also enables the button again so the booking can be retried.
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
                doOrderBtn.setEnabled(true);
            }
        });
    }
}
