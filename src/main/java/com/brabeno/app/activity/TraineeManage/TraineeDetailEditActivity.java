/*
 * Shows one trainee's profile together with that trainee's list of training-stage records. It lets
 * the user edit the trainee number and phone, and each stage's dates, post and master. The trainee
 * arrives as the "item" extra; after the views are bound, the cached values are shown and a fresh
 * copy is fetched by id. That server copy replaces mStudent and refills the record list the
 * adapter shares. Submitting POSTs the student wrapped in a studentList. Stage edits go through a
 * date dialog or picker activities and are PUT one record at a time; each successful save reloads
 * the trainee and sets RESULT_OK for the caller. recItem links the row that launched a picker to
 * the result handled later in onActivityResult.
 */
package com.brabeno.app.activity.TraineeManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.TraineeManage.model.MasterFiles;
import com.brabeno.app.activity.TraineeManage.model.StudentTraineeRecord;
import com.brabeno.app.activity.TraineeManage.model.TraineePostSetting;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.WheelView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class TraineeDetailEditActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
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
    @Bind(R.id.grade_and_faculty)
    TextView gradeAndFaculty;
    @Bind(R.id.major)
    TextView major;
    @Bind(R.id.et_trainee_num)
    EditText etTraineeNum;
    @Bind(R.id.et_trainee_phone)
    EditText etTraineePhone;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * This single list instance is handed to the adapter. getData refills it in place with clear
     * and addAll rather than replacing it, so the adapter keeps seeing the current records.
     */
    private List<StudentTraineeRecord> recordList = new ArrayList<StudentTraineeRecord>();

    /**
     * The trainee being edited. It starts as the "item" extra and is replaced by the server copy
     * after each successful fetch; submit writes the edited number and phone into it.
     */
    private TraineeStudent mStudent;

    private TraineeRecordListAdapter adapter;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Request codes passed to startActivityForResult by the list rows. onActivityResult matches
     * them to decide how to apply the returned choice.
     */
    private final int SELECT_PROJECT_REQUEST = 555;
    private final int SELECT_POST_REQUEST = 666;
    private final int SELECT_MASTER_REQUEST = 777;

    /**
     * The record whose row last opened a project, post or master picker. onActivityResult writes
     * the picked post or master into this object, so it is set before each picker starts.
     */
    private StudentTraineeRecord recItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_detail_edit);
        // Without an "item" extra, the activity shows an error toast and finishes, so the code
        // that follows can rely on mStudent being non-null.
        mStudent = (TraineeStudent) this.getIntent().getSerializableExtra("item");
        if (mStudent != null) {
            // initViews must run before getData, because the fetch callback calls showInfos and
            // adapter.notifyDataSetChanged; both need the bound views and the adapter.
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        titleTxtBottom.setText(mStudent.getUserName());
        showInfos();
        adapter = new TraineeRecordListAdapter(context, recordList);
        listview.setAdapter(adapter);
    }

    /**
     * Fills the header views from mStudent. It runs once for the passed-in student and again after
     * every successful fetch, so each view is set explicitly, including to empty strings, to clear
     * values left from the previous student.
     */
    private void showInfos() {
        if (!TextUtils.isEmpty(mStudent.getImageUrl())) {
            ImageLoader.getInstance().displayImage(mStudent.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
        } else {
            userIcon.setImageResource(R.drawable.home_button_info_normal);
        }
        traineeName.setText(mStudent.getUserName());
        // Sex codes 0 and 1 map to the two fixed labels; any other value leaves the view blank.
        if (mStudent.getSex() == 0) {
            sex.setText("男");
        } else if (mStudent.getSex() == 1) {
            sex.setText("女");
        } else {
            sex.setText("");
        }
        transValue(2, peoples, mStudent.getNation());
        if (!TextUtils.isEmpty(mStudent.getPhone())) {
            etTraineePhone.setText(mStudent.getPhone());
        } else etTraineePhone.setText("");

        // Grade and faculty share one view. With both present it shows "grade  faculty" with two
        // spaces, with one present it shows that one alone, and with neither it shows an empty
        // string.
        if (!TextUtils.isEmpty(mStudent.getGrade())) {
            if (!TextUtils.isEmpty(mStudent.getFacultyName()))
                gradeAndFaculty.setText(mStudent.getGrade() + "  " + mStudent.getFacultyName());
            else gradeAndFaculty.setText(mStudent.getGrade());
        } else {
            if (!TextUtils.isEmpty(mStudent.getFacultyName()))
                gradeAndFaculty.setText(mStudent.getFacultyName());
            else
                gradeAndFaculty.setText("");
        }
        if (!TextUtils.isEmpty(mStudent.getMajorName())) {
            major.setText(mStudent.getMajorName());
        } else {
            major.setText("");
        }
        if (!TextUtils.isEmpty(mStudent.getNum())) {
            etTraineeNum.setText(mStudent.getNum());
        } else etTraineeNum.setText("");
    }

    /**
     * Fetches the trainee by id with a GET request, sending the logged-in user's ids and college
     * id together with mStudent's id. The progress indicator started here is stopped in the
     * success, JSON-error and failure paths.
     */
    private void getData() {
        showProcess();
        String url = Config.TRAINEE_GET_TRAINEE_STUDENT_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("traineeId", mStudent.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonString = responseInfo.result.toString();
                    Logs.log("trainee get by id**************************" + jsonString);
                    JSONObject obj = new JSONObject(jsonString);
                    // Only a response with code 200 is parsed, and its body object is mapped to a
                    // new TraineeStudent. If the mapping returns null, mStudent and the list stay
                    // as they were. Other responses show the code and message when both exist,
                    // otherwise a generic failure toast.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        obj = obj.getJSONObject("body");
                        TraineeStudent tmp = JSONBuilder.getBuilder().jsonToObject(obj.toString(),
                                TraineeStudent.class);
                        if (tmp != null) {
                            // Because mStudent is replaced here, later submits and picker launches
                            // use the server copy, including any edits just saved.
                            mStudent = tmp;
                            showInfos();
                            List<StudentTraineeRecord> list = tmp.getStudentTraineeRecordList();
                            // The list is cleared before refilling, so a body with no records
                            // empties the screen instead of keeping old rows.
                            recordList.clear();
                            if (list != null && list.size() > 0) {
                                recordList.addAll(list);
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
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * The generated binder routes both the submit view and the close view here; the id switch
     * picks the action.
     */
    @OnClick({R.id.btn_submit, R.id.close_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Only the number and phone come from the form, trimmed. Other fields of mStudent
                // are sent as they were last loaded.
                mStudent.setNum(etTraineeNum.getText().toString().trim());
                mStudent.setPhone(etTraineePhone.getText().toString().trim());
                doEdit(mStudent);
                break;
            case R.id.close_button:
                finish();
                break;
        }
    }

    /**
     * POSTs the student as JSON inside a one-element list, with only tokenId in the query string.
     */
    private void doEdit(final TraineeStudent student) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        List<TraineeStudent> list = new ArrayList<>();
        list.add(student);
        params.setHeader("Content-Type", "application/json");
        String path = "";
        try {
            path = Config.TRAINEE_STUDENT_INSERT_OR_UPDATE;
            // One student becomes a body of the form {"studentList":[{...}]}. Encoding it as UTF-8
            // keeps non-ASCII names intact.
            StringEntity entity = new StringEntity("{\"studentList\":" + JSONBuilder.getBuilder().toJson(list) + "}", "utf-8");
            params.setBodyEntity(entity);
            Log.i("info", JSONBuilder.getBuilder().toJson(list).toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "edit  trainee student  " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(object.optInt("code")));
                    // On code 200, the result is flagged RESULT_OK for the caller and the trainee
                    // is reloaded so the screen shows what the server stored. Any other code shows
                    // the code and message.
                    if (object.optInt("code") == 200) {
                        showCustomToast("编辑成功");
                        setResult(RESULT_OK);
                        getData();
                    } else {
                        showCustomToast(object.optInt("code") + "  " + object.optString("message"));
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
     * Adapter over the shared recordList, with one row per training stage. Each row shows the
     * stage's dates, project, post and master, and opens an editor for each of them on tap.
     */
    class TraineeRecordListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<StudentTraineeRecord> list;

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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            View view;
            // ViewHolder pattern: a new row inflates the layout and caches its child views in the
            // tag, while a recycled row reuses that tag. Every bind below must therefore overwrite
            // each view state a previous record may have set.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.trainee_record_edit_list_item, parent, false);
                holder.stageName = (TextView) view.findViewById(R.id.item_tv_stage_name);
                holder.startDate = (TextView) view.findViewById(R.id.item_tv_start_date);
                holder.endDate = (TextView) view.findViewById(R.id.item_tv_end_date);
                holder.project = (TextView) view.findViewById(R.id.item_tv_project);
                holder.post = (TextView) view.findViewById(R.id.item_tv_post);
                holder.master = (TextView) view.findViewById(R.id.item_tv_master);
                holder.llStartDate = (LinearLayout) view.findViewById(R.id.ll_start_date);
                holder.llEndDate = (LinearLayout) view.findViewById(R.id.ll_end_date);
                holder.llProject = (LinearLayout) view.findViewById(R.id.ll_project);
                holder.llPost = (LinearLayout) view.findViewById(R.id.ll_post);
                holder.llMaster = (LinearLayout) view.findViewById(R.id.ll_master);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final StudentTraineeRecord record = list.get(position);
            holder.stageName.setText(record.getStageName());
            if (!TextUtils.isEmpty(record.getStartDate()))
                holder.startDate.setText(record.getStartDate());
            else holder.startDate.setText("");

            if (!TextUtils.isEmpty(record.getEndDate()))
                holder.endDate.setText(record.getEndDate());
            else holder.endDate.setText("");

            // Project and post show a name only when both the name and the id are present. The id
            // goes into the view's tag, or an empty tag otherwise, so a recycled row never keeps
            // another record's id.
            if (!TextUtils.isEmpty(record.getProjectName()) && !TextUtils.isEmpty(record.getProjectId())) {
                holder.project.setText(record.getProjectName());
                holder.project.setTag(record.getProjectId());
            } else {
                holder.project.setText("");
                holder.project.setTag("");
            }
            if (!TextUtils.isEmpty(record.getPostName()) && !TextUtils.isEmpty(record.getPostId())) {
                holder.post.setText(record.getPostName());
                holder.post.setTag(record.getPostId());
            } else {
                holder.post.setText("");
                holder.post.setTag("");
            }
            if (!TextUtils.isEmpty(record.getPostName()) && !TextUtils.isEmpty(record.getPostId())) {
                holder.post.setText(record.getPostName());
                holder.post.setTag(record.getPostId());
            } else {
                holder.post.setText("");
                holder.post.setTag("");
            }
            // The master text is the name, followed by a space and the phone when the phone is
            // set. Without a name the view is blank, even if a phone exists.
            if (!TextUtils.isEmpty(record.getMasterName())) {
                if (!TextUtils.isEmpty(record.getMasterPhone()))
                    holder.master.setText(record.getMasterName() + " " + record.getMasterPhone());
                else holder.master.setText(record.getMasterName());
            } else holder.master.setText("");

            // Listeners are reattached on every bind because a recycled row may now show a
            // different record. The final copies let the anonymous listeners capture this row's
            // holder and record.
            final ViewHolder temp = holder;
            holder.llStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both date rows use type 0, which stores the picked date in the record and
                    // PUTs it immediately. startOrEnd 0 targets the start date and 1 the end date.
                    DateSelecterNotClear(TraineeRecordListAdapter.this.context, temp.startDate, 0, 0, record);
                }
            });
            holder.llEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateSelecterNotClear(TraineeRecordListAdapter.this.context, temp.endDate, 0, 1, record);
                }
            });
            holder.llProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick keeps one quick double tap from opening the picker
                    // activity twice.
                    if (UIUtil.isFastDoubleClick()) return;
                    // Set before launching so that onActivityResult knows which record the result
                    // belongs to.
                    recItem = record;
                    // The project picker receives the student, the record and the college id. On
                    // its OK result, this activity only reloads; it does not call doUpdate.
                    startActivityForResult(new Intent(TraineeRecordListAdapter.this.context, StudentProjectSettingActivity.class)
                            .putExtra("item", mStudent)
                            .putExtra("record", record)
                            .putExtra("collegeId", AppConstants.USERINFO.getCollegeId())
                            , SELECT_PROJECT_REQUEST);
                }
            });
            holder.llPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) return;
                    recItem = record;
                    Intent intent = new Intent(TraineeRecordListAdapter.this.context, TraineePostActivity.class);
                    // The picker is started with isSelect set to true; onActivityResult reads its
                    // choice from the "selected" extra.
                    intent.putExtra("isSelect", true);
                    startActivityForResult(intent, SELECT_POST_REQUEST);
                }
            });

            holder.llMaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) return;
                    recItem = record;
                    Intent intent = new Intent(TraineeRecordListAdapter.this.context, MasterFilesActivity.class);
                    intent.putExtra("isSelect", true);
                    startActivityForResult(intent, SELECT_MASTER_REQUEST);
                }
            });

            return view;
        }

        class ViewHolder {
            public TextView stageName;
            public TextView startDate;
            public TextView endDate;
            public TextView project;
            public TextView post;
            public TextView master;
            LinearLayout llStartDate, llEndDate,
                    llProject, llPost, llMaster;
        }
    }

    /**
     * Results that are not RESULT_OK are ignored. A project result only reloads and flags
     * RESULT_OK. Post and master results copy the chosen id and name into recItem, then PUT that
     * record through doUpdate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PROJECT_REQUEST && resultCode == RESULT_OK) {
            getData();
            setResult(RESULT_OK);
        } else if (requestCode == SELECT_POST_REQUEST && resultCode == RESULT_OK) {
            // Reads the chosen post from the "selected" extra, which must be a TraineePostSetting
            // for this cast to succeed.
            TraineePostSetting post = (TraineePostSetting) data.getSerializableExtra("selected");
            String postId = post.getId();
            String postName = post.getName();
            if (recItem != null) {
                recItem.setPostId(postId);
                recItem.setPostName(postName);
            }
            doUpdate(recItem);
        } else if (requestCode == SELECT_MASTER_REQUEST && resultCode == RESULT_OK) {
            // Same flow as the post branch, with the master's id and name written into recItem.
            MasterFiles master = (MasterFiles) data.getSerializableExtra("selected");
            String masterId = master.getId();
            String masterName = master.getName();
            if (recItem != null) {
                recItem.setMasterId(masterId);
                recItem.setMasterName(masterName);
            }
            doUpdate(recItem);
        }
    }

    /**
     * PUTs one record as JSON, with userId and tokenId in the query string. On code 200 it reloads
     * the trainee, so the list reflects the server's data, and sets RESULT_OK. getInt and
     * getString throw when code or message is missing; the catch swallows that without a toast.
     */
    private void doUpdate(StudentTraineeRecord item) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.TRAINEE_UPDATE_STAGE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("info", "update trainee record：" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("设置成功");
                                getData();
                                setResult(RESULT_OK);
                            } else {
                                showCustomToast("提交设置失败：" + obj.getInt("code") + " " + obj.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("提交设置失败，稍后请重试");
                    }
                });
    }


    /**
     * Shows a dialog with year, month and day wheels, starting at the date in textView, or at
     * today when the view is empty. On OK, the chosen date is written back to textView as
     * yyyy-MM-dd, with its millisecond value as the tag. type selects the rule applied on OK: 0
     * saves the date into the record via doUpdate, 1 rejects dates before now, and 2 rejects dates
     * after now.
     */
    public void DateSelecterNotClear(Context context, final TextView textView,
                                     final int type, final int startOrEnd, final StudentTraineeRecord record) {
        View selectDateLayout = LayoutInflater.from(context).inflate(
                R.layout.date_selecter_layout, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(selectDateLayout, new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        Calendar calendar = Calendar.getInstance();
        // Text that fails to parse leaves the calendar at the current time, so the wheels open on
        // today.
        if (!"".equals(textView.getText().toString())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(formatter.parse(textView.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String[] bigMonth = {"1", "3", "5", "7", "8", "10", "12"};
        String[] littleMonth = {"4", "6", "9", "11"};
        final List<String> bigList = Arrays.asList(bigMonth);
        final List<String> littleList = Arrays.asList(littleMonth);

        final WheelView wv_year = (WheelView) selectDateLayout
                .findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCyclic(false);// 是否可循环滑动
        wv_year.setLabel("年");// 添加文字
        // Year items are offsets from START_YEAR: the index is year - START_YEAR going in, and
        // index + START_YEAR coming back out.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) selectDateLayout
                .findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // The wheel shows months 1 to 12 while Calendar.MONTH is 0-based, so the index equals the
        // Calendar month directly.
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) selectDateLayout
                .findViewById(R.id.day);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (bigList.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (littleList.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // Day items start at 1, so the index is day - 1.
        wv_day.setCurrentItem(day - 1);

        // A year change can only alter February's length, but the day adapter is rebuilt from the
        // current month and the new year in every case.
        WheelView.OnWheelChangedListener yearListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleList.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // newValue is 0-based, so index 1 becomes month 2, February, whose length is then set from
        // the year currently on the year wheel.
        WheelView.OnWheelChangedListener monthListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // Only year and month changes resize the day wheel; changes to the day wheel need no
        // listener.
        wv_year.addChangingListener(yearListener);
        wv_month.addChangingListener(monthListener);

        TextView dateOkButton = (TextView) selectDateLayout.findViewById(R.id.date_ok);
        TextView dateCancelButton = (TextView) selectDateLayout.findViewById(R.id.date_cancel);

        dateOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: year index 10, month index 2 and day index 4 give
                // "(10+START_YEAR)-03-05". The "00" format pads single digits so the string parses
                // back with yyyy-MM-dd.
                DecimalFormat df = new DecimalFormat("00");
                StringBuffer buffer = new StringBuffer().append(wv_year.getCurrentItem()
                        + START_YEAR + "-" + df.format(wv_month.getCurrentItem() + 1) + "-"
                        + df.format((wv_day.getCurrentItem() + 1)));
                String dateString = buffer.toString();
                Calendar calendar = Calendar.getInstance();
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
                    // Type 0 applies the date with no range check and sends the whole record
                    // through doUpdate right away.
                    if (type == 0) {
                        textView.setTag(date.getTime());
                        textView.setText(dateString);
                        if (startOrEnd == 0) { //设置开始日期
                            record.setStartDate(dateString);
                            doUpdate(record);
                        } else {
                            record.setEndDate(dateString);
                            doUpdate(record);
                        }
                        dialog.dismiss();
                    } else if (type == 1) {
                        // The parsed date is at midnight and is compared with the current time.
                        // Any earlier day is rejected, and so is today once the current time is
                        // past midnight. On rejection the dialog stays open.
                        if (calendar.getTime().getTime() > date.getTime()) {
                            showCustomToast("日期不能早于当前日期");
                            return;
                        } else {
                            textView.setTag(date.getTime());
                            textView.setText(dateString);
                            dialog.dismiss();
                        }
                    } else if (type == 2) {
                        // A date after the current time is rejected. Today is accepted, because
                        // its midnight is not later than now.
                        if (calendar.getTime().getTime() < date.getTime()) {
                            showCustomToast("日期不能晚于当前日期");
                            return;
                        } else {
                            textView.setTag(date.getTime());
                            textView.setText(dateString);
                            dialog.dismiss();
                        }

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        dateCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The clear button is hidden, so the user cannot blank the field from this dialog. Its
        // listener would reset the text and tag to empty strings.
        TextView clearBtn = (TextView) selectDateLayout.findViewById(R.id.btn_clear);
        clearBtn.setVisibility(View.GONE);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setTag("");
                textView.setText("");
                dialog.dismiss();
            }
        });
    }
}
