/*
 * Shows one received work diary in detail inside WorkDiaryMyReceivedActivity, and lets the reader
 * grade and comment on it, step to other days of the same sender with the arrows, or fling through
 * the activity's list of diaries. onCreateView takes the diary, list, index and group type from
 * the host activity, looks up the views, then calls setData. setData starts up to four requests:
 * detail, mark-as-read, previous-day plan and check-ins. Each success callback replaces or reads
 * the shared field item and redraws the screen through setDataToView or setDataToViewNull. The
 * scoring dialog keeps the chosen grade in the fields name, sor and isSor until the OK button
 * sends it through writeReply.
 */
package com.brabeno.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.activity.WorkPlanAddActivity;
import com.brabeno.app.adapter.DiaryTextAdapter;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.DiarySendDetail;
import com.brabeno.app.model.DiaryTextCheckIn;
import com.brabeno.app.model.GradeConfig;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.FlowLayout;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose field item is the diary now on screen. Every network callback and every
 * navigation path replaces item or reads it, then redraws the views from it.
 */
public class DiaryTextFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The diary now shown. getDiaryReceiveDetail, getDiaryReceive and the fling handler each
     * overwrite it. When it is null or has an empty id, setData clears the screen instead of
     * loading.
     */
    private DiaryReceive item;
    private TextView tv_title_time;
    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_content2;
    private TextView tv_date;
    private TextView tv_date2;
    private TextView tv_alert;/*警告区域*/
    private TextView tv_reply;/*回复的文字区域*/
    private CircleImageView iv_photo;/*回复人img*/
    private TextView tv2;
    /**
     * Group type copied once from the host activity in onCreateView, then sent as the groupType
     * query parameter on every request except the check-in lookup.
     */
    private int groupType;
    /**
     * Holds the date the left and right arrows step from. setDataToView moves it to the shown
     * diary's date whenever that date is present, so the arrows step relative to the diary on
     * screen.
     */
    private CalendarUtils calendarUtils;
    private ImageView iv_left_arrow;
    private ImageView iv_right_arrow;
    private ScrollView sc;
    private String id;
    /**
     * The list of received diaries owned by the host activity; fling gestures walk through it by
     * position.
     */
    private ArrayList<DiaryReceive> data1;
    /**
     * Position of item inside data1. After a date-arrow lookup the activity index is set to -1,
     * while this field keeps its old value until the next fling changes it.
     */
    private int index = 0;
    private TextView tv_qiandao;
    private GestureDetector gesture;
    private View rootView;
    /**
     * Grade chips built by showDialog, one per grade config with a non-empty name. Both lists are
     * cleared and refilled each time the dialog opens, so they always match the latest dialog.
     */
    private ArrayList<TextView> tvGrades = new ArrayList<TextView>();
    /**
     * Score labels built alongside tvGrades, in the same order. Each label is tagged with its
     * grade name so changeColorBySore can match it to the chosen chip.
     */
    private ArrayList<TextView> tvScores = new ArrayList<TextView>();
    /**
     * Name of the grade last tapped in the dialog; sent as the grade parameter by the OK button.
     */
    private String name;
    /**
     * Upper limit of the grade last tapped; sent as the score parameter by the OK button.
     */
    private double sor;
    private TextView tv_send;
    private TextView tv_title0_time;
    /**
     * The dialog opened most recently by showDialog. The success paths of writeReply and score
     * dismiss it through this field.
     */
    private Dialog dialog2;
    /**
     * True only after a grade chip is tapped in the current dialog. showDialog resets it, so OK
     * refuses to send until a fresh pick is made.
     */
    private boolean isSor = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen and reads its starting state from the host activity. The casts mean it can
     * only be hosted by WorkDiaryMyReceivedActivity; any other host throws ClassCastException
     * here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.work_diary_receive_detail_layout,container,false);

        // The touch listener goes on the root view, so flings that start on the root reach the
        // gesture detector.
        addGesture(rootView);
        item = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
        data1 = ((WorkDiaryMyReceivedActivity) getActivity()).getData1();
        index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
        groupType = ((WorkDiaryMyReceivedActivity) getActivity()).getGroupType();
        // initView has to run before setData, because both branches of setData write into the
        // views it looks up.
        initView(rootView);
        setData();
        return rootView;
    }

    /**
     * Looks up the widgets and hooks the clickable ones to this fragment's onClick. It is called
     * only with rootView, so the view parameter and rootView refer to the same tree. It also
     * creates the CalendarUtils the date arrows use.
     */
    private void initView(final View view) {
        sc = (ScrollView) rootView.findViewById(R.id.sc);
        calendarUtils = new CalendarUtils();
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        tv_date = (TextView) view.findViewById(R.id.tv_date);

        tv_send = (TextView) view.findViewById(R.id.tv_send);
        // Tapping the send label opens WorkPlanAddActivity for the diary's sender; see the tv_send
        // case in onClick.
        tv_send.setOnClickListener(this);

        tv_date2 = (TextView) view.findViewById(R.id.tv_date2);
        tv_alert = (TextView) view.findViewById(R.id.tv_alert);
        iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);

        tv_reply = (TextView) view.findViewById(R.id.tv_reply);
        tv2 = (TextView) view.findViewById(R.id.tv_title4);
        tv_qiandao = (TextView) view.findViewById(R.id.tv_qiandao);

        // Bold is set through the paint's fake-bold flag rather than through a typeface.
        tv_qiandao.getPaint().setFakeBoldText(true);
        iv_right_arrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
        iv_left_arrow = (ImageView) view.findViewById(R.id.iv_left_arrow);
        // Both arrows are handled in onClick, which moves the calendar one day and fetches that
        // day's diary.
        iv_left_arrow.setOnClickListener(this);
        iv_right_arrow.setOnClickListener(this);
        tv_title_time = (TextView) view.findViewById(R.id.tv_title_time);
        tv_title0_time = (TextView) view.findViewById(R.id.tv_title0_time);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        TextView tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
        tv_title3.getPaint().setFakeBoldText(true);
    }
    /**
     * Loads everything about item when it has an id, and otherwise blanks the screen. showProcess
     * runs once, and each request's callback calls stopProcess when it finishes.
     */
    private void setData() {
        if (this.item != null && !TextUtils.isEmpty(this.item.getId())) {
            showProcess();
            getDiaryReceiveDetail(item.getId());
            // Only a diary whose isRead flag is not 1 sends the mark-as-read request, so reopening
            // an already-read diary makes no extra PUT.
            if (this.item.getIsRead()!=1){
                updateToRead(item.getId());
            }
            // The previous-day plan and the check-ins are requested right away and in parallel
            // with the detail, so their callbacks can finish in any order.
            getDiaryYestoday();
            getAllCheckIn();
        } else {
            setDataToViewNull();

        }

    }

    /**
     * Resets every area to its empty state when there is no diary to show: blank texts, default
     * portrait, hidden alert and reply, a placeholder plan text, an empty check-in list, and the
     * scroll position back at the top.
     */
    private void setDataToViewNull() {
        tv_name.setText("");
        tv_content.setText("");//本日工作小结的内容
        tv_content2.setText("");//本日工作计划内容
        // The date header still shows the calendar date, so after an arrow lookup finds nothing
        // the user can see which day was tried and keep stepping from it.
        tv_date.setText(calendarUtils.getCurrentTime());//本日工作小结标题日期
        tv_alert.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(
                "drawable://" + R.drawable.default_photo, iv_photo);
        final TextView view = (TextView) rootView.findViewById(R.id.tv_score_title);
        view.setText("");
        final TextView view2 = (TextView) rootView.findViewById(R.id.tv_score4);
        view2.setText("");//评分区域
        final TextView view3 = (TextView) rootView.findViewById(R.id.tv_time4);
        view3.setText("");//评分时间
        final TextView view4 = (TextView) rootView.findViewById(R.id.tv_content4);
        view4.setText("");//评分的内容
        tv_date2.setText("");//日报提交时间
        tv_reply.setVisibility(View.GONE);//回复文字
        final TextView view5 = (TextView) rootView.findViewById(R.id.tv_content0);
        view5.setText("该日暂无工作计划");//无相应的工作计划
        tv_title_time.setText("");
        final TextView view6 = (TextView) rootView.findViewById(R.id.tv_title0);
        view6.setText("该日工作计划");//该日工作计划标题内容
        WrapScrollViewListView listView_qiandao = (WrapScrollViewListView) rootView.findViewById(R.id.listView_qiandao);
        // An adapter over a new empty list clears the check-in rows left from the diary shown
        // before.
        DiaryTextAdapter diaryTextAdapter = new DiaryTextAdapter(getActivity(), new ArrayList<DiaryTextCheckIn>());
        listView_qiandao.setAdapter(diaryTextAdapter);//该人的所有签到信息
        sc.smoothScrollTo(0, 0);

    }


    /**
     * Copies the fields of item into the views, checking each link of the chain for null first. It
     * runs after the detail response and again after the previous-day plan response, and draws
     * whatever item holds at that moment.
     */
    private void setDataToView() {
        if (this.item.getDiary() != null && this.item.getDiary().getGroupUser() != null && this.item.getDiary().getGroupUser().getUser() != null && this.item.getDiary().getGroupUser().getUser().getNickName() != null) {
            // The group alias is shown when it is set; otherwise the user's nickname is used. Both
            // cases still require the nickname to be non-null, or the name is blanked.
            tv_name.setText(this.item.getDiary().getGroupUser().getAlias() == null ? this.item.getDiary().getGroupUser().getUser().getNickName() : this.item.getDiary().getGroupUser().getAlias());
        } else {
            tv_name.setText("");

        }
        if (this.item.getDiary() != null && this.item.getDiary().getWorkSummary() != null) {
            tv_content.setText(this.item.getDiary().getWorkSummary());//本日工作小结的内容
        } else {
            tv_content.setText("");//本日工作小结的内容

        }
        if (this.item.getDiary() != null && this.item.getDiary().getWorkPlan() != null) {
            tv_content2.setText(this.item.getDiary().getWorkPlan());//本日工作计划内容
        } else {
            tv_content2.setText("");//本日工作计划内容

        }
        if (this.item.getDiary() != null && this.item.getDiary().getCreateTime() != null) {
            // The calendar is moved to the diary's date only when that date is non-empty, so an
            // empty date leaves the arrows on the previous day.
            if (!TextUtils.isEmpty(this.item.getDiary().getDiaryDate())) {
                calendarUtils.setCurrentDate(item.getDiary().getDiaryDate());
            }
            tv_date.setText(calendarUtils.getCurrentTime());//本日工作小结标题日期

        } else {
            tv_date.setText("");//本日工作小结标题日期

        }
        if (this.item.getDiary() != null && this.item.getDiary().getDiaryDate() != null && this.item.getDiary().getCreateTime() != null) {
            // The submission time shows black when the create-time text contains the diary-date
            // text, meaning the diary was sent on its own day, and red otherwise. For example, a
            // create time whose leading date part equals the diary date stays black.
            if (this.item.getDiary().getCreateTime().contains(this.item.getDiary().getDiaryDate())) {
                tv_title_time.setTextColor(Color.BLACK);
            } else {
                tv_title_time.setTextColor(Color.RED);
            }
            tv_title_time.setText("(" + this.item.getDiary().getCreateTime() + ")");//日报提交时间
        } else {
            tv_title_time.setText("");
        }
        if (this.item.getDiaryDate() != null && this.item.getCreateTime() != null && this.item.getDiaryDate().equals(this.item.getCreateTime())) {
            tv_alert.setVisibility(View.GONE);
        } else {
            tv_alert.setVisibility(View.VISIBLE);

        }
        if (this.item.getDiary() != null && this.item.getDiary().getGroupUser() != null && this.item.getDiary().getGroupUser().getUser() != null && this.item.getDiary().getGroupUser().getUser().getSmallPortrait() != null) {
            ImageLoader.getInstance().displayImage(this.item.getDiary().getGroupUser().getUser().getSmallPortrait(), iv_photo, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().displayImage(
                    "drawable://" + R.drawable.default_photo, iv_photo);
        }
        // The grading block starts hidden and is shown again below if either a grade or a comment
        // exists, so a diary with neither shows no grading area.
        final View rl4 = rootView.findViewById(R.id.rl4);
        rl4.setVisibility(View.GONE);
        // The grade text fills both the score title and the score area.
        if (!TextUtils.isEmpty(this.item.getGrade())) {
            ((TextView) rootView.findViewById(R.id.tv_score_title)).setText(this.item.getGrade());
            ((TextView) rootView.findViewById(R.id.tv_score4)).setText(this.item.getGrade());//评分区域
            rl4.setVisibility(View.VISIBLE);
        } else {
            ((TextView) rootView.findViewById(R.id.tv_score_title)).setText("");
            ((TextView) rootView.findViewById(R.id.tv_score4)).setText("");//评分区域

        }
        // Only score times longer than 16 characters are shown, cut to their first 16. For
        // example, a 19-character "yyyy-MM-dd HH:mm:ss" value keeps "yyyy-MM-dd HH:mm" and drops
        // the seconds. A value of 16 characters or fewer shows blank.
        if (!TextUtils.isEmpty(this.item.getScoreTime()) && this.item.getScoreTime().length() > 16) {
            ((TextView) rootView.findViewById(R.id.tv_time4)).setText(this.item.getScoreTime().substring(0, 16));//评分时间
        } else {
            ((TextView) rootView.findViewById(R.id.tv_time4)).setText("");//评分时间

        }


        if (!TextUtils.isEmpty(this.item.getComment())) {
            ((TextView) rootView.findViewById(R.id.tv_content4)).setText(this.item.getComment());//评语

            rl4.setVisibility(View.VISIBLE);
        } else {
            ((TextView) rootView.findViewById(R.id.tv_content4)).setText("");//评语

        }
        // The reply entry appears only once a diary is drawn; tapping it opens the grading dialog
        // through onClick.
        tv_reply.setVisibility(View.VISIBLE);
        tv_reply.setOnClickListener(this);
        // This block sets the alert last in the method. It is hidden only when both diary dates
        // exist and the create time contains the diary date; a missing value on either side shows
        // it.
        if (this.item.getDiary() != null && this.item.getDiary().getDiaryDate() != null && this.item.getDiary().getCreateTime() != null) {
            tv_date2.setText(this.item.getDiary().getCreateTime());//日报提交时间
            if (this.item.getDiary().getCreateTime().contains(this.item.getDiary().getDiaryDate()))
                tv_alert.setVisibility(View.GONE);
            else
                tv_alert.setVisibility(View.VISIBLE);
        } else {
            tv_date2.setText("");//日报提交时间
            tv_alert.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds and opens the grading dialog. It pre-fills any existing comment, adds one tappable
     * grade chip and one score label for each named grade config, then wires OK to send the
     * comment, grade and score, and Cancel to close the dialog.
     */
    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.work_diary_score, null);
        final EditText et_content = (EditText) dialogView.findViewById(R.id.et_content);
        FlowLayout grade_lay = (FlowLayout) dialogView.findViewById(R.id.grade_lay);
        FlowLayout score_lay = (FlowLayout) dialogView.findViewById(R.id.score_lay);
        // A diary that already has a comment opens with that text in the editor, so the reviewer
        // can edit it rather than retype it.
        if (this.item != null && this.item.getComment() != null) {
            et_content.setText(this.item.getComment());
        }
        /*评价等级及对应分数*/
        tvGrades.clear();
        tvScores.clear();
        if (this.item != null && this.item.getGradeConfigs() != null) {
            for (final GradeConfig gradeConfig : this.item.getGradeConfigs()) {
                String name = null;
                Logs.log("name=" + gradeConfig.getName());
                // Configs with an empty name get neither a chip nor a score label, so tvGrades and
                // tvScores always keep the same length and order.
                if (!TextUtils.isEmpty(gradeConfig.getName())) {
                    name = gradeConfig.getName();
                    TextView view = new TextView(getActivity());
                    view.setText(name);
                    view.setTextColor(Color.parseColor("#666666"));
                    view.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                    view.setTextSize(15);
                    view.setGravity(Gravity.CENTER);
                    view.setPadding(15, 5, 15, 5);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chosen grade is recorded only while item has an id. The
                            // colouring below runs either way, so a chip can look selected even
                            // though isSor stays false.
                            if (DiaryTextFragment.this.item != null && !TextUtils.isEmpty(DiaryTextFragment.this.item.getId())) {
                                id = DiaryTextFragment.this.item.getId();
                                 // The grade's upper limit becomes the score that is sent. For
                                 // example, a grade whose upper limit is 90 sends score 90.0.
                                 sor = gradeConfig.getUpperLimit();
                                 DiaryTextFragment.this.name = gradeConfig.getName();
                                isSor = true;
                            }
                            changeColorBySore(gradeConfig.getName());
                        }
                    });
                    tvGrades.add(view);

                    TextView view2 = new TextView(getActivity());
                    view2.setText(gradeConfig.getUpperLimit() + "");
                    view2.setTextColor(Color.parseColor("#666666"));
                    view2.setTextSize(13);
                    view2.setGravity(Gravity.CENTER);
                    // The tag carries the grade name because the label's own text is the number.
                    // changeColorBySore compares this tag with the chosen name.
                    view2.setTag(name);
                    tvScores.add(view2);
                }
            }


            // Both flow layouts are emptied before the new views are added, so the dialog shows
            // only the current configs.
            grade_lay.removeAllViews();
            score_lay.removeAllViews();

            if (tvGrades.size() > 0) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                for (TextView textView : tvGrades) {
                    grade_lay.addView(textView, params);
                }

            }
            if (tvScores.size() > 0) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                for (TextView textView : tvScores) {
                    score_lay.addView(textView, params);
                }

            }
        }
        // Reset after the views are built, so a grade picked in an earlier dialog does not count.
        // The name and sor fields still hold that earlier pick until a chip is tapped.
        isSor=false;
        dialog2 = new Dialog(getActivity(), R.style.dialog);
        dialog2.setContentView(dialogView);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog2.getWindow();
        WindowManager.LayoutParams p = dialogWindow
                .getAttributes();
        // The dialog takes 80 percent of the display width; for example, a 1080-pixel-wide display
        // gives a 864-pixel dialog.
        p.width = (int) (display.getWidth() * 0.8);
        dialogWindow.setAttributes(p);


        dialog2.show();

        Button cancel_bt = (Button) dialogView.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) dialogView.findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a tapped grade in this dialog, OK only shows a toast asking for one and
                // sends nothing.
                if (!isSor){
                    showCustomToast("请选择评价等级");
                   return;
                }
                String content = et_content.getText().toString().trim();
                // The trimmed comment may be at most 200 characters. For example, 230 characters
                // is refused with a toast that names 30 extra characters. An empty comment passes
                // and is sent as an empty string.
                if (!TextUtils.isEmpty(content.trim()) && content.trim().length() > 200) {
                    showCustomToast("评语长度最多200字哦^_^，您已超出" + (content.trim().length() - 200) + "字~");
                    return;
                }
                // Comment, score and grade go out together in one PUT; the dialog stays open until
                // that request succeeds.
                writeReply(item.getId(), content, sor, name);
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });


    }

    /**
     * Highlights the chip whose text equals sorName in white on blue and resets every other chip
     * to gray. It also turns the score label tagged with that name blue. If two configs share a
     * name, both are highlighted.
     */
    private void changeColorBySore(String sorName) {
        for (TextView textView : tvGrades) {
            String textGrade = textView.getText().toString();
            if (textGrade != null && sorName != null && textGrade.equals(sorName)) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.blue_text_bg_all);
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setBackgroundResource(R.drawable.light_gray_text_bg_all);
            }

        }
        for (TextView textView : tvScores) {
            // Every label in tvScores was tagged with a non-empty name in showDialog, so getTag
            // returns a value here.
            String textGrade = textView.getTag().toString();
            if (textGrade != null && sorName != null && textGrade.equals(sorName)) {
                textView.setTextColor(Color.parseColor("#5599e5"));

            } else {
                textView.setTextColor(Color.parseColor("#666666"));
            }

        }
    }

    /**
     * Routes the fragment's clicks. The arrows step the calendar one day back or forward, show the
     * new date and fetch the sender's diary for that day. The reply label opens the grading
     * dialog, and the send label opens the work-plan screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_arrow:
                calendarUtils.preDay();
                tv_date.setText(calendarUtils.getCurrentTime());
                // getCurrentDate2 supplies the date in the form sent as the diaryDate query
                // parameter, while getCurrentTime supplies the form shown in the header.
                getDiaryReceive(calendarUtils.getCurrentDate2());
                break;
            case R.id.iv_right_arrow:
                calendarUtils.nextDay();
                tv_date.setText(calendarUtils.getCurrentTime());
                getDiaryReceive(calendarUtils.getCurrentDate2());
                break;
            case R.id.tv_reply:
                showDialog();
                break;
            case R.id.tv_send:
                // The sender's user id must be present through the whole chain. The work-plan
                // screen receives the group id, that user id as "ids", and checkAble set to true.
                if (item != null && item.getDiary() != null && item.getDiary().getGroupUser() != null && item.getDiary().getGroupUser().getUser() != null && item.getDiary().getGroupUser().getUser().getId() != null) {
                    startActivity(new Intent(getActivity(), WorkPlanAddActivity.class)
                            .putExtra("groupId", item.getGroupId()).putExtra("ids", item.getDiary().getGroupUser().getUser().getId()).putExtra("checkAble", true));
                } else {
                    showCustomToast("id为空");
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard of whatever view currently has focus; when nothing has focus it does
     * nothing.
     */
    private void closeSoftKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fetches the full diary for reportId with a GET and, on success, replaces item and redraws
     * the screen. The activity's stored diary is left unchanged here.
     */
    public void getDiaryReceiveDetail(String reportId) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String METHOD = Config.GET_MY_RECEIVE_DIARY_DETAIL_BY_ID;
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", item.getGroupId());
        params.addQueryStringParameter("reportId", reportId);
        Log.i("xpf", "doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        Log.i("xpf", "doAddNotice**************************" + " groupId: reportId  " + reportId);
        httpUtils.send(HttpRequest.HttpMethod.GET, METHOD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Log.d("info", "dogetMySendNotes**************************" + json);
                    JSONObject root = new JSONObject(json);
                    // The server may wrap its reply in an exceptionInfo object; unwrapping first
                    // lets the same code and body checks handle both shapes.
                    if (root.has("exceptionInfo")) {
                        root = root.getJSONObject("exceptionInfo");
                    }
                    // Success needs both code 200 and a body. Anything else shows the code and
                    // message in a toast; a reply with no code shows 0 from optInt.
                    if (root.has("code") && root.optInt("code") == 200 && root.has("body")) {
                        JSONObject body = root.getJSONObject("body");

                        DiaryReceive entity = JSONBuilder.getBuilder().jsonToObject(body.toString(), DiaryReceive.class);

                        if (entity == null) {
                            showCustomToast("没有更多数据了");
                        } else {

                            // The parsed entity replaces item as a whole, so later reads such as
                            // the grade configs in the dialog come from this server copy.
                            item = entity;
                            setDataToView();
                        }

                    } else {
                        showCustomToast(root.optInt("code") + " " + root.optString("message"));

                    }
                    // stopProcess runs on both the success and the error replies, and the catch
                    // and onFailure paths call it too, so the progress indicator closes however
                    // the request ends.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

        });
    }

    /**
     * Looks up the diary the same sender wrote on the given date, using the current item's sender
     * id. A found diary is pushed back into the host activity with index -1 and fully reloaded
     * through setData. When nothing is found, the screen is blanked and the calendar date stays on
     * screen.
     */
    public void getDiaryReceive(String date) {
        // The sender id comes from the current item, so once the screen has been blanked with a
        // null item the arrows can no longer look anything up and only show a toast.
        if (item != null && item.getDiary() != null && item.getDiary().getUserId() != null) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String METHOD = Config.GET_DIARY_BY_USER;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("groupType", groupType + "");
            params.addQueryStringParameter("groupId", item.getGroupId());
            params.addQueryStringParameter("sentUserId", item.getDiary().getUserId());
            params.addQueryStringParameter("diaryDate", date);
            Log.i("xpf", "doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
            Log.i("xpf", "doAddNotice**************************" + " groupId  " + item.getGroupId());
            Log.i("xpf", "doAddNotice**************************" + " diaryDate " + date);

            showProcess();
            httpUtils.send(HttpRequest.HttpMethod.GET, METHOD, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String json = responseInfo.result.toString();
                        Log.i("xpf", "根据条件获取我收到的日报**************************" + json);
                        JSONObject root = new JSONObject(json);
                        if (root.has("exceptionInfo")) {
                            root = root.getJSONObject("exceptionInfo");
                        }
                        if (root.has("code") && root.optInt("code") == 200) {
                            if (root.has("body")) {
                                JSONObject body = root.getJSONObject("body");

                                DiaryReceive entity = JSONBuilder.getBuilder().jsonToObject(body.toString(), DiaryReceive.class);

                                if (entity == null) {
                                    setDataToViewNull();
                                } else {

                                    item = entity;
                                    if (item != null) {
                                        ((WorkDiaryMyReceivedActivity) getActivity()).setDiaryReceive(item);
                                        ((WorkDiaryMyReceivedActivity) getActivity()).setIndex(-1);
                                        stopProcess();
                                        // setData then issues the detail, read, previous-day and
                                        // check-in requests for the new diary, so the view is
                                        // rebuilt from the server copy.
                                        setData();
                                    }else{
                                        setDataToViewNull();
                                    }
                                }


                            } else {
                                setDataToViewNull();
                            }
                        } else {
                            showCustomToast(root.optInt("code") + " " + root.optString("message"));

                        }
                        // This stopProcess runs on every parsed reply, including after the one
                        // already called just before setData.
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }

            });
        } else {
            showCustomToast("id为空");
            stopProcess();
        }
    }

    /**
     * Marks the diary as read on the server with a PUT. On code 200 it sets result code 206 on the
     * host activity. Other codes show a toast, and the message is included when the reply has one.
     */
    private void updateToRead(String reportId) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String METHOD = Config.PUT_GET_MY_RECEIVE_DIARY;
        // An empty id stops here with a toast, before any query parameter is added or any request
        // is sent.
        if (TextUtils.isEmpty(reportId)) {
            showCustomToast("id不能为空");
            return;
        }

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", item.getGroupId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("reportId", reportId);

        Log.i("xpf", "doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        Log.i("xpf", "doAddNotice**************************" + " groupId: reportId  " + reportId);

        httpUtils.send(HttpRequest.HttpMethod.PUT, METHOD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.i("xpf", "标为已读doAddNotice**************************" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.has("exceptionInfo")) {
                        result = result.getJSONObject("exceptionInfo");
                    }
                    if (result != null && result.has("code")) {
                        if (result.getInt("code") == 200) {
                            // The fragment may already be detached when the reply arrives, in
                            // which case getActivity returns null and the result is not set.
                            if (getActivity() != null) {
                                getActivity().setResult(206);
                            }
                        } else {
                            if (result.has("message")) {
                                showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        }

                    } else {
                        showCustomToast("读取失败，稍后请重试");

                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Sends the comment, grade and score for the diary in one PUT. On code 200 it re-fetches the
     * detail so the grading area shows the saved values, sets result 206, closes the dialog and
     * hides the keyboard.
     */
    private void writeReply(String reportId, String com, double sco, String grd) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String METHOD = Config.PUT_REPLY_AND_SOCRE_DIARY;
        params.addQueryStringParameter("comment", com);
        params.addQueryStringParameter("grade", grd);
        // The score is sent as Java's double text, so a score of 90 goes out as "90.0".
        params.addQueryStringParameter("score", sco + "");

        showProcess();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", item.getGroupId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("reportId", reportId);
        httpUtils.send(HttpRequest.HttpMethod.PUT, METHOD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.i("xpf", "写评论doAddNotice**************************" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.has("exceptionInfo")) {
                        result = result.getJSONObject("exceptionInfo");
                    }
                    if (result != null && result.has("code")) {
                        if (result.getInt("code") == 200) {
                            // The follow-up steps run only while item still has an id; otherwise a
                            // successful reply leaves the dialog open and shows no toast.
                            if (item != null && item.getId() != null) {
                                getDiaryReceiveDetail(item.getId());
                                showCustomToast("评论成功.");
                                getActivity().setResult(206);
                                dialog2.dismiss();
                                // The keyboard is hidden after the dialog is dismissed, using
                                // whatever view then has focus in the activity.
                                closeSoftKeyboard();
                            }
                        } else {
                            if (result.has("message")) {
                                showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        }

                    } else {
                        showCustomToast("读取失败，稍后请重试");

                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Sends only a score and grade with a PUT, without a comment. On success it re-fetches the
     * detail and closes the dialog, but sets no activity result.
     */
    private void score(String reportId, double sco, String grd) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String METHOD = Config.PUT_SCORE_MY_RECEIVE_DIARY;

        showProcess();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", item.getGroupId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("reportId", reportId);
        params.addQueryStringParameter("score", sco + "");
        params.addQueryStringParameter("grade", grd);

        Log.i("xpf", "doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        Log.i("xpf", "doAddNotice**************************" + " groupId: reportId  " + reportId);
        Log.i("xpf", "doAddNotice**************************" + " groupId: reportId  " + sco);
        Log.i("xpf", "doAddNotice**************************" + " groupId: reportId  " + grd);

        httpUtils.send(HttpRequest.HttpMethod.PUT, METHOD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.i("xpf", "打分doAddNotice**************************" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.has("exceptionInfo")) {
                        result = result.getJSONObject("exceptionInfo");
                    }
                    if (result != null && result.has("code")) {
                        if (result.getInt("code") == 200) {
                            if (item != null && item.getId() != null) {
                                getDiaryReceiveDetail(item.getId());
                                showCustomToast("打分成功.");
                                dialog2.dismiss();
                            }
                        } else {
                            if (result.has("message")) {
                                showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        }

                    } else {
                        showCustomToast("读取失败，稍后请重试");

                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Fetches the sender's diary for the day before the shown diary's date and writes its work
     * plan and submit time into the plan area at the top. It then redraws the main area from item.
     */
    public void getDiaryYestoday() {
        if (item != null && item.getDiary() != null && item.getDiary().getUserId() != null) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String METHOD = Config.GET_YESTODAY_DIARY_BY_ID;
            // Here userId is the sender's id from the diary, not the logged-in user's id that the
            // other requests send.
            params.addQueryStringParameter("userId", item.getDiary().getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("groupType", groupType + "");
            params.addQueryStringParameter("groupId", item.getGroupId());
            // The item-level diary date is sent, while the check-in request uses the date inside
            // the nested diary object.
            params.addQueryStringParameter("date", item.getDiaryDate());


            Logs.log("doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());


            httpUtils.send(HttpRequest.HttpMethod.GET, METHOD, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String json = responseInfo.result.toString();
                        Logs.log("根据用户id和输入日期获取昨天的日报信息**************************" + json);
                        JSONObject root = new JSONObject(json);
                        if (root.has("exceptionInfo")) {
                            root = root.getJSONObject("exceptionInfo");
                        }
                        // The plan title is reset and bolded before the code is checked, so it is
                        // set even when the server reports an error.
                        TextView tv_title0 = (TextView) rootView.findViewById(R.id.tv_title0);
                        tv_title0.getPaint().setFakeBoldText(true);
                        tv_title0.setText("该日工作计划");
                        if (root.has("code") && root.optInt("code") == 200) {
                            if (root.has("body")) {
                                JSONObject body = root.getJSONObject("body");
                                DiarySendDetail diarySendDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), DiarySendDetail.class);

                                // A missing body, a null parse or a null plan all fall back to the
                                // same "no plan for this day" placeholder text.
                                if (diarySendDetail != null && diarySendDetail.getWorkPlan() != null) {
                                    ((TextView) rootView.findViewById(R.id.tv_content0)).setText(diarySendDetail.getWorkPlan());
                                } else {
                                    ((TextView) rootView.findViewById(R.id.tv_content0)).setText("该日暂无工作计划");
                                }
                                // When the previous diary has no create time, the time label is
                                // left as it was rather than cleared.
                                if (diarySendDetail != null && diarySendDetail.getCreateTime() != null) {
                                    tv_title0_time.setText("(" + diarySendDetail.getCreateTime() + ")");
                                }
                                // The main area is redrawn from item as it stands now. If the
                                // detail reply has not arrived yet, this draws the list copy first
                                // and the detail reply redraws it later.
                                setDataToView();

                            } else {
                                tv_title0_time.setText("");
                                ((TextView) rootView.findViewById(R.id.tv_content0)).setText("该日暂无工作计划");
                            }

                        } else {
                            showCustomToast(root.optInt("code") + " " + root.optString("message"));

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
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("id为空");
        }
    }

    /**
     * Loads the sender's check-ins for the diary's date within the group and shows them in the
     * list. An empty or missing result installs an empty adapter and shows a toast. Unlike the
     * other requests it also needs a group id, and it sends no token.
     */
    public void getAllCheckIn() {
        if (item != null && item.getDiary() != null && item.getDiary().getUserId() != null && item.getGroupId() != null) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String METHOD = Config.GET_ALL_CHECHIN;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("assignUserId", item.getDiary().getUserId());
            params.addQueryStringParameter("checkinDate", item.getDiary().getDiaryDate());
            params.addQueryStringParameter("groupId", item.getGroupId());
            Logs.log(params);

            httpUtils.send(HttpRequest.HttpMethod.GET, METHOD, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {

                        String json = responseInfo.result.toString();
                        Logs.log("根据筛选条件获取所有签到信息**************************" + json);
                        JSONObject root = new JSONObject(json);
                        if (root.has("exceptionInfo")) {
                            root = root.getJSONObject("exceptionInfo");
                        }
                        if (root.has("code") && root.optInt("code") == 200) {
                            if (root.has("body")) {
                                JSONArray body = root.getJSONArray("body");
                                List<DiaryTextCheckIn> entities = JSONBuilder.getBuilder().jsonToObjects(body.toString(), DiaryTextCheckIn.class);

                                // A null list and an empty list are treated alike, so the list is
                                // always replaced and never keeps rows from the diary shown
                                // before.
                                if (entities == null || entities.size() == 0) {
                                    showCustomToast("没有签到数据");
                                    WrapScrollViewListView listView_qiandao = (WrapScrollViewListView) rootView.findViewById(R.id.listView_qiandao);
                                    DiaryTextAdapter diaryTextAdapter = new DiaryTextAdapter(getActivity(), new ArrayList<DiaryTextCheckIn>());
                                    listView_qiandao.setAdapter(diaryTextAdapter);//该人的所有签到信息
                                    // Every branch scrolls back to the top, because replacing the
                                    // adapter changes the list's height inside the scroll view.
                                    sc.smoothScrollTo(0, 0);
                                } else {
                                    WrapScrollViewListView listView_qiandao = (WrapScrollViewListView) rootView.findViewById(R.id.listView_qiandao);
                                    DiaryTextAdapter diaryTextAdapter = new DiaryTextAdapter(getActivity(), entities);
                                    listView_qiandao.setAdapter(diaryTextAdapter);//该人的所有签到信息
                                    sc.smoothScrollTo(0, 0);
                                }
                            } else {
                                showCustomToast("没有签到数据");
                                WrapScrollViewListView listView_qiandao = (WrapScrollViewListView) rootView.findViewById(R.id.listView_qiandao);
                                DiaryTextAdapter diaryTextAdapter = new DiaryTextAdapter(getActivity(), new ArrayList<DiaryTextCheckIn>());
                                listView_qiandao.setAdapter(diaryTextAdapter);//该人的所有签到信息
                                sc.smoothScrollTo(0, 0);

                            }
                        } else {
                            showCustomToast(root.optInt("code") + " " + root.optString("message"));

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
                    showCustomToast("获取数据失败");
                }

            });
        } else {
            showCustomToast("id为空");
        }


    }

    /**
     * Feeds every touch on the root view to a GestureDetector whose listener turns horizontal
     * flings into moves through the activity's diary list.
     */
    private void addGesture(View rootView) {
        gesture = new GestureDetector(getActivity(), new MyOnGestureListener());
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });
    }

    /**
     * Turns a mostly horizontal fling into a move to the neighbouring diary in data1 and reloads
     * the screen through setData.
     */
    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * e1：第1个ACTION_DOWN MotionEvent
         * e2：最后一个ACTION_MOVE MotionEvent
         * velocityX：X轴上的移动速度，像素/秒
         * velocityY：Y轴上的移动速度，像素/秒
         * * * 触发条件 ：
         * X轴的坐标位移大于FLING_MIN_DISTANCE，且移动速度大于FLING_MIN_VELOCITY个像素/秒
         */
        private final int FLING_MIN_DISTANCE = 120;//移动最小距离
        private final int FLING_MIN_VELOCITY = 200;//移动最小速度



        /**
         * A fling counts only if it moves more than 120 pixels sideways, at over 200 pixels per
         * second, with less than 80 pixels of vertical drift. For example, going from x=500 to
         * x=300 at y drift 30 is a leftward fling.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // The detector can hand over a null start event, so such a fling is ignored.
            if (e1 == null || e2 == null)
                return false;
            //当手指1 的left坐标个比手指2 的left坐标大的时候，则证明手指触摸的位置为向左移动的
            //手指切换，切换到右边的日报
            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE &&
                    Math.abs(velocityX) > FLING_MIN_VELOCITY &&
                    Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE - 40) {
                // A leftward fling moves to index - 1. At index 0, or with no list, it only shows
                // the end-of-list toast.
                if (data1 != null && index - 1 >= 0) {
                    item = data1.get(index - 1);
                    // The new index is stored both here and in the host activity, so the activity
                    // stays in step with the fragment.
                    index = index - 1;
                    ((WorkDiaryMyReceivedActivity) getActivity()).setIndex(index);
                    setData();
                } else {
                    showCustomToast("没有更多的了");
                }

                return true;
            }
            //手指切换，切换到左边的日报
            else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE &&
                    Math.abs(velocityX) > FLING_MIN_VELOCITY &&
                    Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE - 40) {
                // A rightward fling moves to index + 1 while it stays below the list size.
                // Starting from index -1 it would land on the first diary.
                if (data1 != null && index + 1 < data1.size()) {
                    item = data1.get(index + 1);
                    index = index + 1;
                    ((WorkDiaryMyReceivedActivity) getActivity()).setIndex(index);
                    setData();
                } else {
                    showCustomToast("没有更多的了");
                }

                return true;
            }
            return false;
        }

        //手指按下的时候执行的方法
        @Override
        public boolean onDown(MotionEvent e) {

            // Returning true for the down event lets the detector receive the rest of the gesture;
            // otherwise onFling would never be reached.
            return true;
        }
    }

}
