/*
 * Shows one trainee's evaluation for one internship stage and lets the evaluator score projects,
 * pick impression labels and write a comment. onCreate reads the student, stage record, master
 * name, college id and read-only flag from the intent. initViews fills the header and starts the
 * label request, and getData then loads the stage's projects into dataList, which the inner
 * adapter renders. Tapping an hours or score cell opens showScoringDialog, which writes the value
 * into that project object and sends it with doScoringProject; on success the total is updated and
 * the list reloads. Label taps toggle ids in selectedImpressionIds, the two submit buttons send
 * that selection or the comment, and each successful submission sets RESULT_OK.
 */
package com.brabeno.app.activity.TraineeManage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.TraineeManage.model.StudentTraineeRecord;
import com.brabeno.app.activity.TraineeManage.model.TraineeImpressionLabels;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudentProject;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.FlowLayout;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实习学生 评价页面
 */
public class TraineeEvaluateTableActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;


    @Bind(R.id.tv_time_range)
    TextView tvTimeRange;
    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.trainee_name)
    TextView traineeName;
    @Bind(R.id.trainee_num)
    TextView traineeNum;
    @Bind(R.id.trainee_master)
    TextView traineeMaster;
    @Bind(R.id.total_score)
    TextView totalScore;
    @Bind(R.id.listview)
    WrapScrollViewListView listView;
    @Bind(R.id.positive_lay)
    FlowLayout positiveLay;
    @Bind(R.id.negative_lay)
    FlowLayout negativeLay;
    @Bind(R.id.btn_submit_impression)
    TextView btnSubmitImpression;
    @Bind(R.id.et_description)
    EditText etDescription;
    @Bind(R.id.comment_title)
    TextView commentTitle;
    @Bind(R.id.btn_submit_description)
    TextView btnSubmitDescription;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Taken from the intent. onCreate finishes the activity before any other method runs if this
     * is null, so later code reads its student id without checks.
     */
    private TraineeStudent mStudent;
    private String collegeId = "";
    /**
     * The stage record supplies the stage id sent with every request, plus the saved total, dates,
     * comment and impression ids shown at start.
     */
    private StudentTraineeRecord mRecord;
    private String masterName = "";

    /**
     * Shared by reference with the adapter. getData clears and refills this same list, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<TraineeStudentProject> dataList = new ArrayList<>();

    private TraineeProjectEvaluateListAdapter adapter;

    /**
     * allLabelList holds every label from the last non-empty label response. positiveList and
     * negativeList split those same labels by their label value.
     */
    private List<TraineeImpressionLabels> allLabelList = new ArrayList<>();
    private List<TraineeImpressionLabels> positiveList = new ArrayList<>();
    private List<TraineeImpressionLabels> negativeList = new ArrayList<>();
    /**
     * Label ids as strings. The list is seeded from the record's saved ids, toggled by label taps
     * and joined with commas on submit. Matching uses String equality against item.getId(), so
     * saved ids must have the same text form to show as selected.
     */
    private List<String> selectedImpressionIds = new ArrayList<>();

    /**
     * When true, the submit buttons are hidden, the comment box is disabled, and no click
     * listeners are attached to labels or score cells.
     */
    private boolean readOnly = false;//是否是只读

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_evaluate_table);
        // Keeps the keyboard closed when the screen opens, even though the comment box may be
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mStudent = (TraineeStudent) getIntent().getSerializableExtra("item");
        mRecord = (StudentTraineeRecord) getIntent().getSerializableExtra("record");
        masterName = getIntent().getStringExtra("master");
        collegeId = getIntent().getStringExtra("collegeId");
        //是否是只读
        readOnly = getIntent().getBooleanExtra("readOnly", false);
        // Checked before initViews because initViews dereferences mStudent and mRecord. The return
        // stops initViews and getData from running after finish().
        if (mStudent == null || mRecord == null || TextUtils.isEmpty(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        initViews();
        // Runs after initViews because its callback uses the adapter created there.
        getData();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Must come first, since every later line in this method uses a bound field.
        ButterKnife.bind(this);
        if (readOnly) {
            btnSubmitDescription.setVisibility(View.GONE);
            btnSubmitImpression.setVisibility(View.GONE);
            etDescription.setEnabled(false);
        }
        titleTxtBottom.setText(mStudent.getUserName());
        if (!TextUtils.isEmpty(mStudent.getImageUrl())) {
            ImageLoader.getInstance().displayImage(mStudent.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
        } else {
            userIcon.setImageResource(R.drawable.home_button_info_normal);
        }
        traineeName.setText(mStudent.getUserName());
        // Rounds half-up to one decimal place. For example, a total of 87.25 shows as "87.3分", and
        // 90 shows as "90.0分" because the double prints with one decimal.
        totalScore.setText(new BigDecimal(mRecord.getTotalScore()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "分");
        // The range line is shown only when both dates are present; otherwise the whole line is
        // hidden.
        if (!TextUtils.isEmpty(mRecord.getStartDate()) && !TextUtils.isEmpty(mRecord.getEndDate())) {
            tvTimeRange.setText("实习阶段 " + mRecord.getStartDate() + " 至 " + mRecord.getEndDate());
        } else {
            tvTimeRange.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mStudent.getNum())) {
            traineeNum.setText(mStudent.getNum());
        } else {
            traineeNum.setText("");
        }
        if (!TextUtils.isEmpty(mRecord.getEmployeeComment())) {
            etDescription.setText(mRecord.getEmployeeComment());
        } else {
            etDescription.setText("");
        }
        if (!TextUtils.isEmpty(mRecord.getCommentTime())) {
            commentTitle.setText("师傅评语(" + mRecord.getCommentTime() + ")");
        } else {
            commentTitle.setText("师傅评语");
        }
        if (!TextUtils.isEmpty(masterName)) {
            traineeMaster.setText(masterName);
        } else {
            traineeMaster.setText("");
        }

        // The adapter starts with the still-empty dataList and shows rows once getData fills it.
        adapter = new TraineeProjectEvaluateListAdapter(context, dataList);
        listView.setAdapter(adapter);

        // The saved ids are a comma-separated string. For example, "3,7" becomes the selected ids
        // "3" and "7".
        if (!TextUtils.isEmpty(mRecord.getImpressionIds())) {
            String[] ids = mRecord.getImpressionIds().split(",");
            if (ids != null) {
                List<String> labelIds = Arrays.asList(ids);
                if (labelIds != null && labelIds.size() > 0) {
                    selectedImpressionIds.addAll(labelIds);
                }
            }
        }
        // Labels are requested only after the saved ids are loaded, so the first render already
        // highlights the stored selection.
        getImpressionLabelData();
    }

    /**
     * 获取学生在该实习阶段的项目数据
     */
    private void getData() {
        // The progress indicator is stopped on every path below, including a JSON parse failure
        // and a network failure.
        showProcess();
        String url = Config.TRAINEE_GET_STUDENT_PROJECTS_LIST_BY_IN_STAGE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", mStudent.getStudentId());
        params.addQueryStringParameter("stageId", mRecord.getStageId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("trainee student project setting list**************************" + json);
                    JSONObject jsonObj = new JSONObject(json);
                    // The server wraps results as a code plus a body. Only code 200 with a body
                    // updates the list; any other code is shown to the user with its message when
                    // one is present.
                    if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
                        if (jsonObj.has("body")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("body");
                            // JSONBuilder maps the body array to project objects; the loop later
                            // relies on each object's getters.
                            List<TraineeStudentProject> objectList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), TraineeStudentProject.class);
                            // Cleared before adding, so a 200 response with an empty array empties
                            // the table instead of leaving old rows.
                            dataList.clear();
                            if (objectList != null && objectList.size() > 0) {
                                dataList.addAll(objectList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (jsonObj.has("code") && jsonObj.has("message")) {
                            showCustomToast(jsonObj.optInt("code") + " : "
                                    + jsonObj.optString("message"));
                        } else {
                            showCustomToast("获取数据失败");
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
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * 拉取印象标签
     */
    private void getImpressionLabelData() {
        // Loads the college's labels. It calls no showProcess of its own, yet its callbacks call
        // stopProcess, which may end the indicator started by getData.
        String url = Config.TRAINEE_IMPRESSION_LABELS_GET_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("use", "1");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("trainee impression labels list**************************" + json);
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
                        if (jsonObj.has("body")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("body");
                            List<TraineeImpressionLabels> objectList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), TraineeImpressionLabels.class);
                            // positiveList and negativeList are rebuilt, and the chips redrawn,
                            // only when the response has at least one label. An empty array leaves
                            // the chips already on screen unchanged.
                            allLabelList.clear();
                            if (objectList != null && objectList.size() > 0) {
                                allLabelList.addAll(objectList);
                                positiveList.clear();
                                negativeList.clear();

                                for (TraineeImpressionLabels item : objectList) {
                                    // A label value of 1 marks a negative label; any other value
                                    // is treated as positive.
                                    if (item.getLabel() == 1) {//负面
                                        negativeList.add(item);
                                    } else {//正面
                                        positiveList.add(item);
                                    }
                                }
                                showImpressionLabels();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (jsonObj.has("code") && jsonObj.has("message")) {
                            showCustomToast(jsonObj.optInt("code") + " : "
                                    + jsonObj.optString("message"));
                        } else {
                            showCustomToast("获取数据失败");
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
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * 展示印象标签
     */
    private void showImpressionLabels() {
        // One LayoutParams instance sized to content is shared by every chip added below.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The old chips are removed first, so each call rebuilds the group instead of adding to
        // it.
        positiveLay.removeAllViews();
        for (TraineeImpressionLabels item : positiveList) {
            String labelId = item.getId();
            TextView textView = new TextView(context);
            // The tag holds the label id, so the click handler reads the id from the tapped view
            // itself.
            textView.setTag(labelId);
            textView.setText(item.getType());
            // Selected chips show white text on the blue background; unselected chips show gray
            // text on the light-gray background.
            if (selectedImpressionIds.contains(labelId)) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.blue_text_bg_all);
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setBackgroundResource(R.drawable.light_gray_text_bg_all);
            }

            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            // Padding is in pixels, while setTextSize(15) above uses scaled sp units.
            textView.setPadding(15, 5, 15, 5);
            if (!readOnly) {
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each tap flips the chip's look and the membership of its id together, so
                        // the colors always match what will be submitted.
                        TextView textView = (TextView) v;
                        String labelId = textView.getTag().toString();
                        if (selectedImpressionIds.contains(labelId)) {
                            textView.setTextColor(Color.parseColor("#666666"));
                            textView.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                            selectedImpressionIds.remove(labelId);
                        } else {
                            textView.setTextColor(Color.parseColor("#ffffff"));
                            textView.setBackgroundResource(R.drawable.blue_text_bg_all);
                            selectedImpressionIds.add(labelId);
                        }
                    }
                });
            }
            positiveLay.addView(textView, layoutParams);
        }
        // Builds the negative group with the same rules as the positive group above, and with the
        // same shared selection list.
        negativeLay.removeAllViews();
        for (TraineeImpressionLabels item : negativeList) {
            String labelId = item.getId();
            TextView textView = new TextView(context);
            textView.setTag(labelId);
            textView.setText(item.getType());
            if (selectedImpressionIds.contains(labelId)) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.blue_text_bg_all);
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setBackgroundResource(R.drawable.light_gray_text_bg_all);
            }

            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(15, 5, 15, 5);
            if (!readOnly) {
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v;
                        String labelId = textView.getTag().toString();
                        if (selectedImpressionIds.contains(labelId)) {
                            textView.setTextColor(Color.parseColor("#666666"));
                            textView.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                            selectedImpressionIds.remove(labelId);
                        } else {
                            textView.setTextColor(Color.parseColor("#ffffff"));
                            textView.setBackgroundResource(R.drawable.blue_text_bg_all);
                            selectedImpressionIds.add(labelId);
                        }
                    }
                });
            }
            negativeLay.addView(textView, layoutParams);
        }
        //滚动到顶部
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Reached through the listeners set by the ViewBinder; the branch is chosen by the clicked
     * view's id.
     */
    @OnClick({R.id.btn_submit_impression, R.id.btn_submit_description, R.id.close_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.btn_submit_impression:
                // Both submit paths return early when UIUtil.isFastDoubleClick() returns true, on
                // top of the debouncing listener.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                //提交印象标签
                if (selectedImpressionIds != null && selectedImpressionIds.size() > 0) {
                    // Joins the ids with a trailing comma and then drops the last character. For
                    // example, ["3","7"] gives "3,7," and is sent as "3,7". The size check
                    // guarantees at least one comma to drop.
                    String impressions = "";
                    for (String labelId : selectedImpressionIds) {
                        impressions += labelId + ",";
                    }
                    submitImpression(impressions.substring(0, impressions.length() - 1));
                } else {
                    showCustomToast("请选择印象标签");
                }
                break;
            case R.id.btn_submit_description:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                //提交评语
                if (TextUtils.isEmpty(etDescription.getText().toString().trim())) {
                    showCustomToast("评语不能为空");
                } else {
                    submitDescription(etDescription.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * type selects the field being edited: 1 is actual hours, 2 teacher score, 3 master score, 4
     * school tutor score and 5 social tutor score. hours is used only for type 1 and score only
     * for types 2 to 5.
     */
    private void showScoringDialog(int hours, double score, TraineeStudentProject project, int type) {
        final TraineeStudentProject proj = project;
        final int type_change = type;

        LayoutInflater mInflater = LayoutInflater.from(context);
        View layout = mInflater.inflate(R.layout.trainee_project_scoring_dialog_layout, null);

        TextView editTitleText = (TextView) layout.findViewById(R.id.edit_title_text);
        final EditText etHours = (EditText) layout.findViewById(R.id.et_true_hours);
        final EditText etTeacherScore = (EditText) layout.findViewById(R.id.et_teacher_score);
        final EditText etMasterScore = (EditText) layout.findViewById(R.id.et_master_score);
        final EditText etSchoolTutor = (EditText) layout.findViewById(R.id.et_school_tutor_score);
        final EditText etSocialTutor = (EditText) layout.findViewById(R.id.et_social_tutor_score);
        LinearLayout llHour = (LinearLayout) layout.findViewById(R.id.ll_hour);
        LinearLayout llTeacherScore = (LinearLayout) layout.findViewById(R.id.ll_teacher_score);
        LinearLayout llMasterScore = (LinearLayout) layout.findViewById(R.id.ll_master_score);
        LinearLayout llSchoolTutorScore = (LinearLayout) layout.findViewById(R.id.ll_school_tutor_score);
        LinearLayout llSocialTutorScore = (LinearLayout) layout.findViewById(R.id.ll_social_tutor_score);

        // Every row is hidden first and then only the row for type is shown. Any other type value
        // leaves the dialog with no input row.
        llHour.setVisibility(View.GONE);
        llTeacherScore.setVisibility(View.GONE);
        llMasterScore.setVisibility(View.GONE);
        llSchoolTutorScore.setVisibility(View.GONE);
        llSocialTutorScore.setVisibility(View.GONE);
        if (type_change == 1) {
            llHour.setVisibility(View.VISIBLE);
            // Zero counts as not yet entered, so the field stays empty. A saved score of 85.5
            // appears as "85.5".
            if (hours != 0) {
                etHours.setText("" + hours);
            }
        } else if (type_change == 2) {
            llTeacherScore.setVisibility(View.VISIBLE);
            if (score != 0) {
                etTeacherScore.setText("" + score);
            }
        } else if (type_change == 3) {
            llMasterScore.setVisibility(View.VISIBLE);
            if (score != 0) {
                etMasterScore.setText("" + score);
            }
        } else if (type_change == 4) {
            llSchoolTutorScore.setVisibility(View.VISIBLE);
            if (score != 0) {
                etSchoolTutor.setText("" + score);
            }
        } else if (type_change == 5) {
            llSocialTutorScore.setVisibility(View.VISIBLE);
            if (score != 0) {
                etSocialTutor.setText("" + score);
            }
        }

        final TextView cancelButton = (TextView) layout.findViewById(R.id.cancel_button);
        final TextView okButton = (TextView) layout.findViewById(R.id.ok_button);

        // Touches outside do not close the dialog. It closes only through Cancel or a valid OK.
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);

        dialog.setContentView(layout);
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
                // Hours text is read for every type but checked only when type is 1.
                String ev_hours = etHours.getText().toString().trim();
                String ev_score = "";
                if (type_change == 2) {
                    ev_score = etTeacherScore.getText().toString().trim();
                } else if (type_change == 3) {
                    ev_score = etMasterScore.getText().toString().trim();
                } else if (type_change == 4) {
                    ev_score = etSchoolTutor.getText().toString().trim();
                } else if (type_change == 5) {
                    ev_score = etSocialTutor.getText().toString().trim();
                }
                double dblScore = 0;
                if (!TextUtils.isEmpty(ev_score)) {
                    // A leading dot gets a zero in front, so ".5" parses as 0.5, which the range
                    // check below then rejects.
                    if (ev_score.startsWith(".")) {
                        ev_score = "0" + ev_score;
                    }
                    dblScore = Double.parseDouble(ev_score);
                }

                // Checks run in this order: missing hours, missing score, then a score outside 1
                // to 100. For example, 0.5 and 100.5 are rejected and 1 and 100 are accepted.
                // Hours have no range check.
                if (type_change == 1 && TextUtils.isEmpty(ev_hours)) {
                    showCustomToast("请输入实际工时数");
                } else if (type_change != 1 && TextUtils.isEmpty(ev_score)) {
                    showCustomToast("请输入评分");
                } else if (type_change != 1 && dblScore < 1) {
                    showCustomToast("请输入正确的评分(1-100分)");
                } else if (type_change != 1 && dblScore > 100) {
                    showCustomToast("请输入正确的评分(1-100分)");
                } else {
                    // proj is the same object held in dataList, so the new value is stored in the
                    // list before the server replies.
                    if (type_change == 1) {
                        int datHours = Integer.parseInt(ev_hours);
                        proj.setTrulyHours(datHours);
                    } else if (type_change == 2) {
                        proj.setTeacherScore(dblScore);
                    } else if (type_change == 3) {
                        proj.setMasterScore(dblScore);
                    } else if (type_change == 4) {
                        proj.setSchoolTutorScore(dblScore);
                    } else if (type_change == 5) {
                        proj.setSocialTutorScore(dblScore);
                    }

                    // Sends the update, then hides the keyboard using the OK button's window
                    // token, then closes the dialog.
                    doScoringProject(proj);
                    setSoftInputOff(v.getWindowToken());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the whole project object as a JSON body in a PUT, with user and token ids as query
     * parameters. If serialization throws, the stack trace is printed and the request is sent
     * without a body.
     */
    private void doScoringProject(TraineeStudentProject project) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity bodyEntity = new StringEntity(JSONBuilder.getBuilder().toJson(project), "utf-8");
            params.setBodyEntity(bodyEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,
                Config.TRAINEE_SCORING_PROJECT,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("info", "scoring project：" + responseInfo.result);
                        // Stopped before parsing; getData below starts its own indicator again.
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // On success the body holds the new overall total, which is rounded
                            // for display the same way as in initViews.
                            if (jsonObject.getInt("code") == 200) {
                                showCustomToast("评分成功");
                                if (jsonObject.has("body")) {
                                    double score = jsonObject.optDouble("body");
                                    totalScore.setText(new BigDecimal(score).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "分");
                                }
                                // The list is reloaded so each row shows the values the server now
                                // holds, including its project total.
                                getData();
                                setResult(Activity.RESULT_OK);
                            } else {
                                showCustomToast("提交评分失败：" + jsonObject.getInt("code") + " " + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("提交评分失败，稍后请重试");
                    }
                });
    }

    /**
     * 提交评语
     */
    private void submitDescription(String description) {
        // Sends the comment as a query parameter in a PUT, keyed by student and stage.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", mStudent.getStudentId());
        params.addQueryStringParameter("stageId", mRecord.getStageId());
        params.addQueryStringParameter("comment", description);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,
                Config.TRAINEE_INSERT_UPDATE_EMPLOYEE_COMMENT,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("info", "submit description：" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getInt("code") == 200) {
                                showCustomToast("提交成功");
                                // RESULT_OK only tells the caller something changed. The screen
                                // stays open for further edits.
                                setResult(Activity.RESULT_OK);
                            } else {
                                showCustomToast("提交失败：" + jsonObject.getInt("code") + " " + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("提交失败，稍后请重试");
                    }
                });
    }

    /**
     * 提交印象标签
     */
    private void submitImpression(String impressions) {
        // impressions is the comma-joined id string built in onViewClicked.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", mStudent.getStudentId());
        params.addQueryStringParameter("stageId", mRecord.getStageId());
        params.addQueryStringParameter("impressions", impressions);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,
                Config.TRAINEE_INSERT_UPDATE_MASTER_IMPRESSION,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("info", "submit master impression：" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Any code other than 200 is reported with its message; a response
                            // without code or message lands in the catch and shows nothing.
                            if (jsonObject.getInt("code") == 200) {
                                showCustomToast("提交成功");
                                setResult(Activity.RESULT_OK);
                            } else {
                                showCustomToast("提交失败：" + jsonObject.getInt("code") + " " + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("提交失败，稍后请重试");
                    }
                });
    }


    /**
     * 实习项目评分列表适配器
     */
    class TraineeProjectEvaluateListAdapter extends BaseAdapter {

        /**
         * list is the activity's dataList itself, so getCount always reflects the latest refill.
         */
        private LayoutInflater inflater = null;
        private List<TraineeStudentProject> list;
        private Context context;

        public TraineeProjectEvaluateListAdapter(Context context, List<TraineeStudentProject> objects) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = objects;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled only when a row is inflated; a recycled row uses the holder
            // stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.trainee_evaluate_table_project_list_item_layout, parent, false);
                holder.projName = (TextView) convertView.findViewById(R.id.item_proj);
                holder.projContent = (TextView) convertView.findViewById(R.id.item_content);
                holder.planHours = (TextView) convertView.findViewById(R.id.item_plan_hours);
                holder.trueHours = (TextView) convertView.findViewById(R.id.item_true_hours);
                holder.teacherScore = (TextView) convertView.findViewById(R.id.item_teacher_score);
                holder.masterScore = (TextView) convertView.findViewById(R.id.item_master_score);
                holder.schoolTutorScore = (TextView) convertView.findViewById(R.id.item_school_tutor_score);
                holder.socailTutorScore = (TextView) convertView.findViewById(R.id.item_socail_tutor_score);
                holder.totalScore = (TextView) convertView.findViewById(R.id.item_total_score);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TraineeStudentProject project = list.get(position);
            holder.projName.setText(project.getProjectName());
            holder.projContent.setText(project.getProjectContent());
            // Listeners are set again on every bind, so a recycled row acts on the project it
            // currently shows, not the one it first held.
            holder.projContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    SimpleDialog(context, "实习内容", project.getProjectContent(), null);
                }
            });
            // Planned hours are shown as plain text and are never editable here.
            holder.planHours.setText(project.getHours() + "");

            // An unscored project, scored == 0, shows underlined blue "记录" and "评分" placeholders
            // and "--" as its total. A scored one shows its numbers underlined in blue.
            if (project.getScored() == 0) {
                holder.trueHours.setText(Html.fromHtml("<u><font color=#0000ff>" + "记录" + "</font></u>"));
                holder.teacherScore.setText(Html.fromHtml("<u><font color=#0000ff>" + "评分" + "</font></u>"));
                holder.masterScore.setText(Html.fromHtml("<u><font color=#0000ff>" + "评分" + "</font></u>"));
                holder.schoolTutorScore.setText(Html.fromHtml("<u><font color=#0000ff>" + "评分" + "</font></u>"));
                holder.socailTutorScore.setText(Html.fromHtml("<u><font color=#0000ff>" + "评分" + "</font></u>"));
                holder.totalScore.setText("--");
            } else {
                holder.trueHours.setText(Html.fromHtml("<u><font color=#0000ff>" + "" + project.getTrulyHours() + "</font></u>"));
                holder.teacherScore.setText(Html.fromHtml("<u><font color=#0000ff>" + "" + project.getTeacherScore() + "</font></u>"));
                holder.masterScore.setText(Html.fromHtml("<u><font color=#0000ff>" + "" + project.getMasterScore() + "</font></u>"));
                holder.schoolTutorScore.setText(Html.fromHtml("<u><font color=#0000ff>" + "" + project.getSchoolTutorScore() + "</font></u>"));
                holder.socailTutorScore.setText(Html.fromHtml("<u><font color=#0000ff>" + "" + project.getSocialTutorScore() + "</font></u>"));
                holder.totalScore.setText(project.getTotalScore() + "");
            }
            // In read-only mode no listeners are set, and the texts set just above are replaced
            // with plain numbers. An unscored row therefore shows raw values while its total stays
            // "--".
            if (!readOnly) {
                holder.trueHours.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        // The hours cell passes the current hours and a score of 0; the score
                        // cells pass 0 hours and their own current score.
                        showScoringDialog(project.getTrulyHours(), 0, project, 1);
                    }
                });
                holder.teacherScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        showScoringDialog(0, project.getTeacherScore(), project, 2);
                    }
                });
                holder.masterScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        showScoringDialog(0, project.getMasterScore(), project, 3);
                    }
                });
                holder.schoolTutorScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        showScoringDialog(0, project.getSchoolTutorScore(), project, 4);
                    }
                });
                holder.socailTutorScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        showScoringDialog(0, project.getSocialTutorScore(), project, 5);
                    }
                });
            } else {
                holder.trueHours.setText(project.getTrulyHours() + "");
                holder.teacherScore.setText(project.getTeacherScore() + "");
                holder.masterScore.setText(project.getMasterScore() + "");
                holder.schoolTutorScore.setText(project.getSchoolTutorScore() + "");
                holder.socailTutorScore.setText(project.getSocialTutorScore() + "");
            }
            return convertView;
        }

        /**
         * Caches the nine cell views of a row, so a recycled row is not searched with findViewById
         * again.
         */
        class ViewHolder {
            public TextView projName;
            public TextView projContent;
            public TextView planHours;
            public TextView trueHours;
            public TextView teacherScore;
            public TextView masterScore;
            public TextView schoolTutorScore;
            public TextView socailTutorScore;
            public TextView totalScore;
        }
    }
}
