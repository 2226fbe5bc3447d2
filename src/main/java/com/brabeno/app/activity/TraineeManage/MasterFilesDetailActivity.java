/*
 * Shows the profile of a master passed in the "item" extra, loads that master's students grouped
 * by grade, and lets the user add more students. onCreate checks the extra, initViews binds and
 * fills the header and list, and getData fetches the grade counts into studentGradeInfoList and
 * gradeNames, which the list adapter and the grade picker share. Adding students is a chain:
 * showAddDialog, a stage pick returned under SELECT_STAGE_REQUEST, then a student pick returned
 * under REQUEST_SELECT_STUDENT. onActivityResult turns that result into MasterAddStudent rows, and
 * doAddStudents posts them. The picks made between steps are carried in addGrade, addStageId and
 * the tvDialogStage tag, and a successful post reloads the data through getData.
 */
package com.brabeno.app.activity.TraineeManage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.TraineeManage.model.MasterAddStudent;
import com.brabeno.app.activity.TraineeManage.model.MasterFiles;
import com.brabeno.app.activity.TraineeManage.model.StudentBelongMasterInfo;
import com.brabeno.app.activity.TraineeManage.model.StudentGradeInfo;
import com.brabeno.app.activity.TraineeManage.model.TraineeStage;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterFilesDetailActivity extends NormalActivity{
    /**
     * These view fields stay null until ButterKnife.bind runs in initViews, so nothing may touch
     * them before that.
     */
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.master_name)
    TextView masterName;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.call_phone)
    LinearLayout callPhone;
    @Bind(R.id.dep_title)
    TextView depTitle;
    @Bind(R.id.dep)
    TextView dep;
    @Bind(R.id.dep_layout)
    LinearLayout depLayout;
    @Bind(R.id.job_title)
    TextView jobTitle;
    @Bind(R.id.tv_teacher_basic_info)
    TextView tvTeacherBasicInfo;
    @Bind(R.id.tv_student_count)
    TextView tvStudentCount;
    @Bind(R.id.add_student)
    TextView addStudent;
    @Bind(R.id.listview)
    ListView listView;

    /**
     * Required master record. Its id goes into both requests, its employee id opens the teacher
     * page, and the object itself is forwarded to the student-list screen.
     */
    private MasterFiles mMaster;
    private GradeStudentAdapter adapter;

    /**
     * Backing list for the adapter. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps reading the same list object.
     */
    private List<StudentGradeInfo> studentGradeInfoList=new ArrayList<>();

    /**
     * Grade labels offered in the grade picker, rebuilt after each successful load. Until then it
     * holds a single empty element, so the picker still opens with one blank choice.
     */
    private String[] gradeNames=new String[]{""};
    /**
     * Grade confirmed in the add dialog, which is then forwarded to the student picker.
     */
    private String addGrade="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_files_detail);
        mMaster= (MasterFiles) getIntent().getSerializableExtra("item");
        // Without the extra, the activity shows a toast and finishes before initViews runs, so no
        // bound field is used.
        if (mMaster!=null){
            initViews();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }
    private void initViews(){
        // Must run first, because every statement after it writes to bound fields.
        ButterKnife.bind(this);
        // The subtitle shows the name looked up for the logged-in user's college id.
        String clgName=SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        titleTxtBottom.setText(clgName);
        // A null or empty image URL falls back to a bundled drawable instead of calling the image
        // loader.
        if (!TextUtils.isEmpty(mMaster.getImageUrl())) {
            ImageLoader.getInstance().displayImage(mMaster.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
        } else {
            userIcon.setImageResource(R.drawable.home_button_info_normal);
        }
        masterName.setText(mMaster.getName());
        // Sex code 0 and 1 map to the two labels; any other value shows an empty text.
        if (mMaster.getSex()==0){
            sex.setText("男");
        }else if (mMaster.getSex()==1){
            sex.setText("女");
        }else{
            sex.setText("");
        }
        // The call row is shown, and made clickable, only when a phone number exists. Otherwise it
        // is hidden and its listener removed, so an empty number is never dialled.
        if (!TextUtils.isEmpty(mMaster.getPhone())){
            phone.setText(mMaster.getPhone());
            callPhone.setVisibility(View.VISIBLE);
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialTelephone(mMaster.getPhone());
                }
            });
        }else{
            phone.setText("");
            callPhone.setVisibility(View.GONE);
            callPhone.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(mMaster.getDepartmentName())){
            dep.setText(mMaster.getDepartmentName());
        }else{
            dep.setText("");
        }
        if (!TextUtils.isEmpty(mMaster.getJobTitle())){
            jobTitle.setText(mMaster.getJobTitle());
        }else{
            jobTitle.setText("");
        }
        adapter=new GradeStudentAdapter();
        listView.setAdapter(adapter);
        // Tapping a grade row opens MasterStudentDetailListActivity with this master and that
        // row's grade string.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudentGradeInfo sgInfo= (StudentGradeInfo) parent.getItemAtPosition(position);
                startActivity(new Intent(context,MasterStudentDetailListActivity.class)
                        .putExtra("item",mMaster).putExtra("grade",sgInfo.getGrade()));
            }
        });
    }
    /**
     * Loads per-grade student counts for this master. When offline it only shows a toast and never
     * shows the progress indicator. Every response path after showProcess calls stopProcess.
     */
    private void getData(){
        if (NetworkState.hasInternet(MasterFilesDetailActivity.this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("masterId",mMaster.getId());

            http.send(HttpRequest.HttpMethod.GET, Config.TRAINEE_MASTER_GET_GRADE_STUDENT_COUNT, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject jo = new JSONObject(json);
                        // optInt returns 0 when "code" is absent, so a reply without a code takes
                        // the error branch and toasts "0 " plus the message.
                        if (jo.optInt("code") == 200) {
                            JSONObject tepJo = jo.getJSONObject("body");
                            StudentBelongMasterInfo smInfo=JSONBuilder.getBuilder().jsonToObject(tepJo.toString(),StudentBelongMasterInfo.class);
                            // If the body does not map to an object, the count, list and grade
                            // names are left as they were.
                            if (smInfo!=null){
                                tvStudentCount.setText("带队学生("+smInfo.getTotalCount()+")人");
                                List<StudentGradeInfo> gradeList=smInfo.getStudentGradeInfoList();
                                studentGradeInfoList.clear();
                                // The list is always cleared, but gradeNames is rebuilt only when
                                // grades came back. For example, two grades "A" and "B" give
                                // gradeNames {"A","B"} in server order, while an empty reply
                                // leaves the previous names in place.
                                if (gradeList!=null&&gradeList.size()>0){
                                    studentGradeInfoList.addAll(gradeList);
                                    gradeNames=new String[gradeList.size()];
                                    for (int i=0;i<gradeList.size();i++){
                                        gradeNames[i]=gradeList.get(i).getGrade();
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                        }

                    } catch (JSONException e) {
                        // A malformed reply only stops the progress indicator; no toast is shown.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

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

    /**
     * One handler for the three views bound with click listeners, dispatched by view id.
     */
    @OnClick({R.id.close_button, R.id.tv_teacher_basic_info, R.id.add_student})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.tv_teacher_basic_info:
                Intent intent = new Intent(context, TeacherBasicInforActivity.class);
                intent.putExtra("memberId", mMaster.getEmployeeId());
                // Opens the teacher information screen for this master's employee id with its save
                // button hidden, scoped to the current user's college.
                intent.putExtra("isSaveButtonVisible", false);
                intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                startActivity(intent);
                break;
            case R.id.add_student:
                // A fast repeat tap returns without opening a second dialog.
                if (UIUtil.isFastDoubleClick()) return;
                showAddDialog();
                break;
        }
    }
    /**
     * Builds a new dialog on every call. The stage text view is kept in a field because the stage
     * choice comes back later through onActivityResult, not through this method.
     */
    private void showAddDialog(){
        final View view=LayoutInflater.from(context).inflate(R.layout.dialog_master_add_student_select_grade_stage_layout,null);
        TextView title= (TextView) view.findViewById(R.id.edit_title_text);
        title.setText("请选择");
        final TextView tvGrade= (TextView) view.findViewById(R.id.item_dialog_grade);
        tvGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectGrades(tvGrade);
            }
        });
        // The field is overwritten with the latest dialog's view, so a stage result is written
        // into the dialog that is currently open.
        tvDialogStage= (TextView) view.findViewById(R.id.item_dialog_stage);
        tvDialogStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,TraineeStageActivity.class);
                intent.putExtra("isSelect",true);
                startActivityForResult(intent, SELECT_STAGE_REQUEST);
            }
        });
        TextView cancel= (TextView) view.findViewById(R.id.cancel_button);
        TextView ok= (TextView) view.findViewById(R.id.ok_button);

        Dialog dialog=new Dialog(context,R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // The dialog can only be closed by its cancel or OK buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both grade and stage must be non-empty. The stage text is set only by
                // onActivityResult, which at the same time stores the stage id in the view's tag
                // that is read below.
                String grade=tvGrade.getText().toString().trim();
                String stage=tvDialogStage.getText().toString().trim();
                if (TextUtils.isEmpty(grade)){
                    showCustomToast("请选择年级");
                    return;
                }
                if (TextUtils.isEmpty(stage)){
                    showCustomToast("请选择实习阶段");
                    return;
                }
                addGrade=grade;
                // The tag holds the stage id, not its display name, and addStageId keeps it until
                // the student result arrives.
                addStageId=tvDialogStage.getTag().toString();

                Intent intent=new Intent(context,TraineeManageOrgListActivity.class);
                intent.putExtra("isSelect",true);
                intent.putExtra("grade",addGrade);
                // The dialog is closed only after the student picker has been launched with the
                // chosen grade.
                startActivityForResult(intent,REQUEST_SELECT_STUDENT);
                dialog.dismiss();
            }
        });
    }
    private void showSelectGrades(TextView tvGrade){
        // Passes the same array as both arguments of showSelectDialog, so each choice uses one
        // grade string for both roles.
        if (gradeNames!=null&&gradeNames.length>0){
            showSelectDialog(gradeNames,gradeNames,tvGrade);
        }else{
            showCustomToast("不存在可选的年级");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers results that arrive when no add dialog has been built yet. The
        // chosen stage's name becomes the visible text and its id the tag.
        if (requestCode==SELECT_STAGE_REQUEST&&resultCode==RESULT_OK&&tvDialogStage!=null) {
            TraineeStage stage= (TraineeStage) data.getSerializableExtra("selected");
            String id=stage.getId();
            String name=stage.getName();
            tvDialogStage.setText(name);
            tvDialogStage.setTag(id);
        }else if (requestCode==REQUEST_SELECT_STUDENT&&resultCode==RESULT_OK){
            // Each returned student becomes one MasterAddStudent carrying this master's id and the
            // stage id picked earlier. An empty selection sends no request.
            List<TraineeStudent> sList= (List<TraineeStudent>) data.getSerializableExtra("data");
            if (sList.size()>0){
                List<MasterAddStudent> addList=new ArrayList<>();
                for (int i=0;i<sList.size();i++){
                    MasterAddStudent ms=new MasterAddStudent();
                    ms.setTraineeStudent(sList.get(i));
                    ms.setMasterId(mMaster.getId());
                    ms.setStageId(addStageId);
                    addList.add(ms);
                }
                doAddStudents(addList);
            }
        }
    }
    /**
     * Posts the rows as a JSON body, with the token as a query parameter. A reply with code 200
     * shows a toast and calls getData, so the counts and grade names refresh.
     */
    private void doAddStudents(List<MasterAddStudent> addList){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String postUrl = "";
        try {
            postUrl = Config.TRAINEE_MASTER_INSERT_STUDENT;
            // The list is wrapped under one key. For example, two students give
            // {"masterAddStudentList":[{...},{...}]}.
            String json="{\"masterAddStudentList\":"+JSONBuilder.getBuilder().toJson(addList)+"}";
            StringEntity entity = new StringEntity(json,"utf-8");
            params.setBodyEntity(entity);
            Log.i("info",JSONBuilder.getBuilder().toJson(addList).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, postUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress is stopped before parsing, so a malformed reply still clears the
                // indicator and is then only logged.
                stopProcess();
                Log.d("Info","master  add  trainee students  "+responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    Log.d("Info","code"+jo.optInt("code"));
                    if (jo.optInt("code")==200){
                        showCustomToast("添加成功");
                        getData();
                    }else{
                        showCustomToast(jo.optInt("code")+"  "+jo.optString("message"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void onLoading(long total, long current, boolean isUploading) {}

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
    /**
     * Reads studentGradeInfoList directly, so getData must call notifyDataSetChanged after
     * changing it. Item ids are simply positions.
     */
    class GradeStudentAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return studentGradeInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return studentGradeInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // Inflates and caches the two text views only for a new row. Recycled rows reuse the
            // holder stored in their tag.
            if (convertView==null){
                holder=new ViewHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.trainee_master_student_grade_count_list_item,null);
                holder.grade= (TextView) convertView.findViewById(R.id.item_grade);
                holder.studentCnt= (TextView) convertView.findViewById(R.id.item_student_count);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            StudentGradeInfo info=studentGradeInfoList.get(position);
            if (!TextUtils.isEmpty(info.getGrade())){
                holder.grade.setText(info.getGrade());
            }else{
                holder.grade.setText("");
            }
            // The count is turned into a String first, because passing a bare int to setText would
            // be taken as a string resource id.
            holder.studentCnt.setText(info.getCount()+"");
            return convertView;
        }
        class ViewHolder{
            public TextView grade;
            public TextView studentCnt;
        }
    }

    /**
     * Stage text view of the most recently built add dialog, or null before the first one.
     */
    private TextView tvDialogStage;
    /**
     * Request code for the stage picker, matched in onActivityResult.
     */
    public static final int SELECT_STAGE_REQUEST=104;
    /**
     * Request code for the student picker, matched in onActivityResult.
     */
    private final int REQUEST_SELECT_STUDENT=888;
    /**
     * Stage id taken from the dialog's tag on OK and stamped onto every student row that is added.
     */
    private String addStageId="";
}
