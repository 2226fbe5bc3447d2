/*
 * Shows one trainee's profile and the list of their training stage records, loaded from the
 * server. onCreate reads the trainee, collegeId and role flags from the launching Intent, then
 * initViews binds the views and attaches an adapter over recordList, and getData requests the
 * trainee. On a code 200 reply, getData replaces mStudent, fills the profile through showInfos,
 * and refills the shared recordList before notifying the adapter. Each row opens project,
 * evaluation or sign-in screens. Child screens started for a result call getData again when they
 * return RESULT_OK.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.TraineeManage.model.StudentTraineeRecord;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TraineeDetailActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.tv_trainee_no)
    TextView tvTraineeNo;
    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.trainee_name)
    TextView traineeName;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.peoples)
    TextView peoples;
    @Bind(R.id.student_no)
    TextView studentNo;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.call_phone)
    LinearLayout callPhone;
    @Bind(R.id.grade_and_faculty)
    TextView gradeAndFaculty;
    @Bind(R.id.major)
    TextView major;
    @Bind(R.id.tv_total_score)
    TextView tvTotalScore;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Trainee taken from the Intent and replaced by the server copy after each successful load.
     * When the screen is opened with fromStudent it can be null until the first load. The edit and
     * row buttons pass it on as "item".
     */
    private TraineeStudent mStudent;
    /**
     * Request codes that tell onActivityResult which child screen returned; all four lead to the
     * same reload.
     */
    private final int REQUEST_STUDENT_SIGN = 666;
    private final int REQUEST_EDIT_TRAINEE = 777;
    private final int REQUEST_EDIT_STAGE_PROJECT = 888;
    private final int REQUEST_EVALUATE = 999;
    /**
     * Sent with every request and forwarded to every child screen; onCreate closes the screen when
     * it is empty.
     */
    private String collegeId = "";
    /**
     * Role flags from the Intent. Any of them hides the edit button. fromStudent switches the
     * request to the by-user-id endpoint and shows a sign-in button on each row. fromTeacher lets
     * a user who is not the record's master open the evaluation screen in editable mode.
     */
    private boolean fromMaster = false;
    private boolean fromTeacher = false;
    private boolean fromStudent = false;
    /**
     * The one list shared with the adapter by reference, so getData clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<StudentTraineeRecord> recordList = new ArrayList<>();
    private TraineeRecordListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_detail);
        // Both values may be missing; the check below decides whether the screen can go on.
        mStudent = (TraineeStudent) getIntent().getSerializableExtra("item");
        collegeId = getIntent().getStringExtra("collegeId");
        fromMaster = getIntent().getBooleanExtra("fromMaster", false);
        fromTeacher = getIntent().getBooleanExtra("fromTeacher", false);
        fromStudent = getIntent().getBooleanExtra("fromStudent", false);

        // Only two combinations go on. The first is a trainee plus a collegeId; the second is
        // fromStudent plus a collegeId, where the server finds the trainee from the user's token.
        // For example, fromStudent true, collegeId "5" and no item pass the inner check, while an
        // item with an empty collegeId shows an error toast and finishes.
        if (null == mStudent || TextUtils.isEmpty(collegeId) || fromStudent) {
            if (!TextUtils.isEmpty(collegeId) && fromStudent) {
                initViews();
                getData();
            } else {
                showCustomToast("参数传递错误");
                finish();
            }
        } else {
            initViews();
            getData();
        }
    }

    /**
     * Must run before getData, because the ButterKnife binding here fills the view fields that
     * showInfos and the adapter use.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // The edit button stays visible only when the screen is opened with none of the three role
        // flags.
        if (fromMaster || fromStudent || fromTeacher) {
            btnEdit.setVisibility(View.GONE);
        }
        // context is inherited from NormalActivity; the adapter keeps recordList itself, not a
        // copy of it.
        adapter = new TraineeRecordListAdapter(context, recordList);
        listview.setAdapter(adapter);
    }


    /**
     * Fills the profile area from mStudent. It is called only after a successful load, so it
     * always shows the server copy. Missing values are written as empty text so no text from an
     * earlier load remains.
     */
    private void showInfos() {
        titleTxtBottom.setText(mStudent.getUserName());
        if (!TextUtils.isEmpty(mStudent.getImageUrl())) {
            ImageLoader.getInstance().displayImage(mStudent.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
        } else {
            userIcon.setImageResource(R.drawable.home_button_info_normal);
        }
        traineeName.setText(mStudent.getUserName());
        // Sex code 0 and code 1 map to the two labels; any other code clears the text.
        if (mStudent.getSex() == 0) {
            sex.setText("男");
        } else if (mStudent.getSex() == 1) {
            sex.setText("女");
        } else {
            sex.setText("");
        }
        transValue(2, peoples, mStudent.getNation());
        // A present number is shown through hideRealPhoneNum. The call layout is hidden in both
        // branches, and it loses its listener when there is no number.
        if (!TextUtils.isEmpty(mStudent.getPhone())) {
            phone.setText(hideRealPhoneNum(mStudent.getPhone()));
            callPhone.setVisibility(View.GONE);
        } else {
            phone.setText("");
            callPhone.setVisibility(View.GONE);
            callPhone.setOnClickListener(null);
        }

        // Grade and faculty are joined with two spaces when both exist, so grade "2016" and
        // faculty "Nursing" give "2016  Nursing". Either one alone is shown by itself, and neither
        // gives empty text.
        if (!TextUtils.isEmpty(mStudent.getGrade())) {
            if (!TextUtils.isEmpty(mStudent.getFacultyName())) {
                gradeAndFaculty.setText(mStudent.getGrade() + "  " + mStudent.getFacultyName());
            } else {
                gradeAndFaculty.setText(mStudent.getGrade());
            }
        } else {
            if (!TextUtils.isEmpty(mStudent.getFacultyName())) {
                gradeAndFaculty.setText(mStudent.getFacultyName());
            } else {
                gradeAndFaculty.setText("");
            }
        }
        if (!TextUtils.isEmpty(mStudent.getMajorName())) {
            major.setText(mStudent.getMajorName());
        } else {
            major.setText("");
        }
        if (!TextUtils.isEmpty(mStudent.getNum())) {
            tvTraineeNo.setText("编号: " + mStudent.getNum());
        } else {
            tvTraineeNo.setText("");
        }
        if (!TextUtils.isEmpty(mStudent.getStudentNo())) {
            studentNo.setText(mStudent.getStudentNo());
        } else {
            studentNo.setText("");
        }
        // The total is rounded half-up to one decimal through BigDecimal and then printed as a
        // double. So 87.25 shows as 87.3, and 90 shows as 90.0.
        tvTotalScore.setText("总得分:" + new BigDecimal(mStudent.getTotalScore()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "分");

    }

    /**
     * Shows progress, then builds GET parameters from the stored token's userId and tokenId plus
     * collegeId. Progress is stopped after the reply is handled, after a JSON parse error, and on
     * a network failure.
     */
    private void getData() {
        showProcess();
        String url = Config.TRAINEE_GET_TRAINEE_STUDENT_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        // The student-side endpoint finds the trainee from the token, so traineeId is sent only
        // otherwise. That is why mStudent can be null here only when fromStudent is set.
        if (fromStudent) {
            url = Config.TRAINEE_GET_TRAINEE_STUDENT_BY_USER_ID;
        } else {
            params.addQueryStringParameter("traineeId", mStudent.getId());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                try {
                    String response = responseInfo.result.toString();
                    Logs.log("trainee get by id**************************" + response);
                    JSONObject obj = new JSONObject(response);
                    // Only code 200 counts as success. Otherwise the server's code and message are
                    // shown when both are present, or else a generic failure toast.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        JSONObject bodyObj = obj.getJSONObject("body");
                        TraineeStudent student = JSONBuilder.getBuilder().jsonToObject(bodyObj.toString(), TraineeStudent.class);
                        // A null parse result leaves the profile and the list unchanged.
                        if (null != student) {
                            mStudent = student;
                            showInfos();
                            List<StudentTraineeRecord> studentTraineeRecordList = student.getStudentTraineeRecordList();
                            // The list is cleared before refilling so that a reload after a child
                            // screen returns does not duplicate rows. A missing or empty record
                            // list leaves the list empty.
                            recordList.clear();
                            if (null != studentTraineeRecordList && studentTraineeRecordList.size() > 0) {
                                recordList.addAll(studentTraineeRecordList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else {
                        showCustomToast("获取数据失败");
                    }
                    stopProcess();

                } catch (JSONException e) {
                    // A malformed reply only stops the progress display; the screen keeps its
                    // previous contents.
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps the current data and asks the user to retry later.
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });

    }


    /**
     * Both bound buttons reach this method through the generated binder. Close finishes the
     * screen, and edit opens the edit screen with the current trainee and waits for
     * REQUEST_EDIT_TRAINEE.
     */
    @OnClick({R.id.btn_edit, R.id.close_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.btn_edit:
                startActivityForResult(new Intent(context, TraineeDetailEditActivity.class).putExtra("item", mStudent), REQUEST_EDIT_TRAINEE);
                break;
        }
    }

    /**
     * A child screen that returns without RESULT_OK, or an unknown request code, leaves the data
     * as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 从编辑、评价或签到页面成功返回后重新加载数据
        if (requestCode == REQUEST_EDIT_TRAINEE && resultCode == RESULT_OK) {
            getData();
        } else if (requestCode == REQUEST_EDIT_STAGE_PROJECT && resultCode == RESULT_OK) {
            getData();
        } else if (requestCode == REQUEST_EVALUATE && resultCode == RESULT_OK) {
            getData();
        } else if (requestCode == REQUEST_STUDENT_SIGN && resultCode == RESULT_OK) {
            getData();
        }
    }

    /**
     * Adapter over the activity's recordList. As an inner class, its click handlers read mStudent,
     * collegeId and the role flags from the activity when the tap happens, so after a reload they
     * pass the refreshed trainee.
     */
    class TraineeRecordListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<StudentTraineeRecord> list;
        private Context context;


        public TraineeRecordListAdapter(Context context, List<StudentTraineeRecord> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on each call but is swapped for the tagged one when convertView
            // is recycled. Only freshly inflated rows store a holder as their tag, so recycled
            // rows must come from this same layout.
            ViewHolder holder = new ViewHolder();
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.trainee_record_detail_list_item, parent, false);
                holder.stageName = (TextView) convertView.findViewById(R.id.stage_name);
                holder.stageTimeRange = (TextView) convertView.findViewById(R.id.stage_time_range);
                holder.stageStatus = (TextView) convertView.findViewById(R.id.stage_status);
                holder.masterName = (TextView) convertView.findViewById(R.id.master_name);
                holder.masterPhone = (TextView) convertView.findViewById(R.id.master_phone);
                holder.post = (TextView) convertView.findViewById(R.id.post);
                holder.stageScore = (TextView) convertView.findViewById(R.id.stage_score);
                holder.projectCount = (TextView) convertView.findViewById(R.id.project_count);
                holder.evaluateBtn = (TextView) convertView.findViewById(R.id.evaluate_btn);
                holder.signBtn = (TextView) convertView.findViewById(R.id.sign_btn);
                holder.signRecCount = (TextView) convertView.findViewById(R.id.sign_rec_count);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // record is final so the listeners below capture this row's record. Every listener is
            // set again on each call, so a recycled row never opens the record it showed before.
            final StudentTraineeRecord record = list.get(position);
            holder.stageName.setText(record.getStageName());
            if (TextUtils.isEmpty(record.getStartDate()) || TextUtils.isEmpty(record.getEndDate())) {
                holder.stageTimeRange.setText("(未设置)");
            } else {
                holder.stageTimeRange.setText("(" + record.getStartDate() + " - " + record.getEndDate() + ")");
            }
            if (!TextUtils.isEmpty(record.getPosition())) {
                holder.stageStatus.setText(record.getPosition());
            } else {
                holder.stageStatus.setText("");
            }
            // This mapping replaces the raw position text set above. "0", "1" and "2" become the
            // not-started, in-progress and finished labels, and any other or empty value gives
            // empty text.
            if (!TextUtils.isEmpty(record.getPosition())) {
                if ("0".equals(record.getPosition())) {
                    holder.stageStatus.setText("未开始");
                } else if ("1".equals(record.getPosition())) {
                    holder.stageStatus.setText("进行中");
                } else if ("2".equals(record.getPosition())) {
                    holder.stageStatus.setText("已完成");
                } else {
                    holder.stageStatus.setText("");
                }
            } else {
                holder.stageStatus.setText("");
            }
            if (!TextUtils.isEmpty(record.getMasterName())) {
                holder.masterName.setText(record.getMasterName());
            } else {
                holder.masterName.setText("");
            }
            if (!TextUtils.isEmpty(record.getMasterPhone())) {
                holder.masterPhone.setText(hideRealPhoneNum(record.getMasterPhone()));
                holder.masterPhone.setVisibility(View.GONE);
            } else {
                holder.masterPhone.setText("");
                holder.masterPhone.setVisibility(View.GONE);
                holder.masterPhone.setOnClickListener(null);
            }

            // Uses the same half-up, one-decimal rounding as the total score, so 7.25 shows as
            // 7.3.
            holder.stageScore.setText(new BigDecimal(record.getTotalScore()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "分");

            if (!TextUtils.isEmpty(record.getPostName())) {
                holder.post.setText(record.getPostName());
            } else {
                holder.post.setText("");
            }

            holder.projectCount.setText("实习项目(" + record.getProjectCount() + ")");
            holder.projectCount.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Editing is granted only when the record's master phone equals the
                            // logged-in user's phone. Other users get the readOnly flag and a
                            // plain start, so closing that screen triggers no reload.
                            if (!TextUtils.isEmpty(record.getMasterPhone()) && record.getMasterPhone().equals(AppConstants.USERINFO.getPhone())) {
                                startActivityForResult(new Intent(TraineeRecordListAdapter.this.context, StudentProjectSettingActivity.class).putExtra("item", TraineeDetailActivity.this.mStudent).putExtra("record", record).putExtra("collegeId", TraineeDetailActivity.this.collegeId), REQUEST_EDIT_STAGE_PROJECT);
                            } else {
                                startActivity(new Intent(TraineeRecordListAdapter.this.context, StudentProjectSettingActivity.class).putExtra("item", TraineeDetailActivity.this.mStudent).putExtra("record", record).putExtra("collegeId", TraineeDetailActivity.this.collegeId).putExtra("readOnly", true));
                            }
                        }
                    }
            );
            holder.evaluateBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The evaluation screen also gets the master name. It opens editable
                            // for the master or when fromTeacher is set. Both editable branches
                            // use REQUEST_EDIT_STAGE_PROJECT, so a RESULT_OK return reloads
                            // through the same path as project editing.
                            if (!TextUtils.isEmpty(record.getMasterPhone()) && record.getMasterPhone().equals(AppConstants.USERINFO.getPhone())) {
                                startActivityForResult(new Intent(TraineeRecordListAdapter.this.context, TraineeEvaluateTableActivity.class).putExtra("master", record.getMasterName()).putExtra("item", TraineeDetailActivity.this.mStudent).putExtra("record", record).putExtra("collegeId", TraineeDetailActivity.this.collegeId), REQUEST_EDIT_STAGE_PROJECT);
                            } else if (TraineeDetailActivity.this.fromTeacher) {
                                startActivityForResult(new Intent(TraineeRecordListAdapter.this.context, TraineeEvaluateTableActivity.class).putExtra("master", record.getMasterName()).putExtra("item", TraineeDetailActivity.this.mStudent).putExtra("record", record).putExtra("collegeId", TraineeDetailActivity.this.collegeId), REQUEST_EDIT_STAGE_PROJECT);
                            } else {
                                startActivity(new Intent(TraineeRecordListAdapter.this.context, TraineeEvaluateTableActivity.class).putExtra("master", record.getMasterName()).putExtra("item", TraineeDetailActivity.this.mStudent).putExtra("record", record).putExtra("collegeId", TraineeDetailActivity.this.collegeId).putExtra("readOnly", true));
                            }
                        }
                    }
            );

            // Students get a sign-in button that waits for REQUEST_STUDENT_SIGN. Other roles get
            // the record's sign-in count instead, for example 3 for three entries and 0 for a null
            // or empty list, and tapping it opens the sign-in list without waiting for a result.
            if (TraineeDetailActivity.this.fromStudent) {
                holder.signBtn.setVisibility(View.VISIBLE);
                holder.signRecCount.setVisibility(View.GONE);
                holder.signBtn.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(TraineeRecordListAdapter.this.context, TraineeStudentSignActivity.class).putExtra("item", TraineeDetailActivity.this.mStudent).putExtra("record", record).putExtra("collegeId", TraineeDetailActivity.this.collegeId), REQUEST_STUDENT_SIGN);
                            }
                        }
                );
            } else {
                holder.signBtn.setVisibility(View.GONE);
                holder.signRecCount.setVisibility(View.VISIBLE);
                List studentSignList = record.getRecords();
                if (null != studentSignList && studentSignList.size() > 0) {
                    holder.signRecCount.setText("签到记录(" + studentSignList.size() + ")");
                } else {
                    holder.signRecCount.setText("签到记录(0)");
                }
                holder.signRecCount.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(TraineeRecordListAdapter.this.context, TraineeStudentSignRecListActivity.class).putExtra("record", record).putExtra("collegeId", TraineeDetailActivity.this.collegeId));
                            }
                        }
                );
            }

            return convertView;
        }

        /**
         * Holds one row's views so that a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            public TextView stageName;
            public TextView stageTimeRange;
            public TextView stageStatus;
            public TextView masterName;
            public TextView masterPhone;
            public TextView post;
            public TextView stageScore;
            public TextView projectCount;
            public TextView evaluateBtn;
            public TextView signBtn;
            public TextView signRecCount;
        }
    }
}
