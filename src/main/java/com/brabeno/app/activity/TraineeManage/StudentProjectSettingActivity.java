/*
 * Shows and edits the projects assigned to one trainee student within one internship stage.
 * onCreate reads the student, stage record and college id from the launching Intent, binds the
 * views and loads the list with a GET request; pull-to-refresh repeats that load. Unless readOnly,
 * each row's swipe menu opens an edit dialog or confirms a DELETE, and the add button opens the
 * same dialog empty. The dialog picks a project through TraineeProjectActivity, whose result
 * returns through onActivityResult into the tvSelProject field, and its OK button POSTs the
 * project and then reloads. Successful changes set RESULT_OK for the caller.
 */
package com.brabeno.app.activity.TraineeManage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.TraineeManage.model.StudentTraineeRecord;
import com.brabeno.app.activity.TraineeManage.model.TraineeProjectSetting;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudentProject;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's refresh and load-more callbacks, but only refresh does any work.
 */
public class StudentProjectSettingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * Comes from the Intent and must be non-empty, or onCreate finishes. It is sent with delete
     * requests and copied into every saved project.
     */
    private String collegeId = "";
    /**
     * Backing list for DataAdapter. getData replaces its contents wholesale and deleteById removes
     * single entries; swipe-menu positions index into it.
     */
    private List<TraineeStudentProject> dataList = new ArrayList<>();
    private DataAdapter adapter;
    private TraineeStudent mStudent;
    private StudentTraineeRecord mRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_project_setting);
        mStudent = (TraineeStudent) getIntent().getSerializableExtra("item");
        mRecord = (StudentTraineeRecord) getIntent().getSerializableExtra("record");
        collegeId = getIntent().getStringExtra("collegeId");
        // readOnly is read before initViews, because initViews decides from it whether the swipe
        // menus and the add button exist.
        readOnly = getIntent().getBooleanExtra("readOnly", false);
        // All three extras are required. If any is missing, the activity shows a toast and
        // finishes without building its views or loading data.
        if (mStudent == null || mRecord == null || TextUtils.isEmpty(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            getData();
        }
    }

    /**
     * Request code matched in onActivityResult for the project picker.
     */
    private final int SELECT_PROJECT_REQUEST = 999;
    private boolean readOnly = false;

    /**
     * Binds the views, then configures the list: pull refresh on, load more off, and this activity
     * as its listener. In read-only mode the add button is hidden and no swipe menu is installed,
     * so rows cannot be edited or deleted.
     */
    private void initViews() {
        ButterKnife.bind(this);
        titleTxtBottom.setText(mStudent.getUserName());
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        if (readOnly) {
            btnAdd.setVisibility(View.GONE);
        } else {
            // Every row's menu gets two 90 dp items, edit first and delete second. That order
            // produces the index values 0 and 1 handled in the click listener below.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem updateItem = new SwipeMenuItem(context);
                    updateItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    updateItem.setWidth(dp2px(90));
                    updateItem.setTitle("编辑");
                    updateItem.setTitleSize(14);
                    updateItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(updateItem);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // position indexes dataList directly. The item and position are captured as
                    // final variables for the dialog callbacks.
                    final TraineeStudentProject item = dataList.get(position);
                    switch (index) {
                        case 0:
                            // Returns early when UIUtil.isFastDoubleClick reports a repeat tap, so
                            // the edit dialog does not open twice.
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
                            showSettingDialog(item);
                            break;
                        case 1:
                            // After CustomDialog runs, listeners are attached to okButton and
                            // cancelButton. Confirming deletes the captured item at the captured
                            // position; either button dismisses dialog.
                            CustomDialog(context, "提示", "是否删除该项目？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteById(item.getId(), position);
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // The refresh time is stamped and data reloaded only when a network is available.
        if (NetworkState.hasInternet(this)) {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull header is stopped in both cases. getData completes asynchronously and shows its
        // own progress indicator.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load more is disabled in initViews, so this only resets the footer if it is ever called.
        listView.stopLoadMore();
    }

    /**
     * Sends a GET with tokenId, studentId and stageId. On code 200 with a body, dataList is
     * cleared and refilled, so a null or empty parsed list empties the screen. Any other code
     * shows a toast with the code and message, or a generic toast. The progress indicator is
     * stopped on every path: success, JSON error and network failure.
     */
    private void getData() {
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
                    String result = responseInfo.result.toString();
                    Logs.log("trainee student project setting list**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // A code-200 response with no body key keeps the current rows and only shows a
                    // toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            // The array is re-serialized to a string and parsed by JSONBuilder
                            // into TraineeStudentProject objects.
                            List<TraineeStudentProject> dataSources = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), TraineeStudentProject.class);
                            dataList.clear();
                            if (dataSources != null && dataSources.size() > 0) {
                                dataList.addAll(dataSources);
                            }
                            // The adapter is notified even when the list was emptied, so stale
                            // rows disappear.
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * An empty id is rejected locally and no request is sent. Otherwise a DELETE goes out with
     * userId, tokenId, collegeId and id as query parameters. On code 200 the row is removed
     * locally instead of reloading, and RESULT_OK tells the caller that the data changed.
     */
    private void deleteById(String id, final int position) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
        } else {
            showProcess();
            String url = Config.TRAINEE_DELETE_STUDENT_PROJECT_IN_STAGE;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("id", id);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("delete student project in stage**************************" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // A response without a code shows no toast; only the progress indicator
                        // stops.
                        if (jsonObject.has("code")) {
                            if (jsonObject.optInt("code") == 200) {
                                // position is the one captured when the swipe menu was opened, so
                                // it must still point at the same entry in dataList when the
                                // response arrives.
                                dataList.remove(position);
                                adapter.notifyDataSetChanged();
                                showCustomToast("删除成功");
                                setResult(RESULT_OK);
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("数据异常，请稍后重试.");
                    stopProcess();
                }
            });
        }
    }

    @OnClick({R.id.close_button, R.id.btn_submit, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.btn_submit:
                break;
            case R.id.btn_add:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showSettingDialog(null);
                break;
        }
    }

    /**
     * Adapter over dataList that uses the position as the item id. Rows are inflated once and
     * reused through convertView, and their three text views are looked up again on every call.
     */
    class DataAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.trainee_student_project_setting_list_item_layout, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView content = (TextView) convertView.findViewById(R.id.content);
            TextView hours = (TextView) convertView.findViewById(R.id.hours);
            TraineeStudentProject project = dataList.get(position);
            name.setText(project.getProjectName());
            content.setText(project.getProjectContent() + "");
            // The hours value is shown with a unit suffix, so 8 becomes "8小时".
            hours.setText(project.getHours() + "小时");
            return convertView;
        }
    }

    /**
     * Project field of the most recently opened dialog. onActivityResult writes the picked
     * project's name into its text and the project id into its tag, and the OK handler reads that
     * tag as the project id.
     */
    private TextView tvSelProject;

    /**
     * A null model means a new project; otherwise the fields are prefilled and the same object is
     * updated in place. Tapping the project field launches TraineeProjectActivity in select mode.
     * OK checks that name, content and hours are non-empty and that hours parses as an int, then
     * fills the project from the student, record and collegeId and posts it with
     * insertProjectConfig. Any failed check shows a toast and leaves the dialog open.
     */
    private void showSettingDialog(final TraineeStudentProject model) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.trainee_student_project_setting_dialog_layout, null);
        TextView editTitleText = (TextView) dialogView.findViewById(R.id.edit_title_text);
        final TextView tv_project = (TextView) dialogView.findViewById(R.id.tv_project);
        tvSelProject = tv_project;
        final EditText et_content = (EditText) dialogView.findViewById(R.id.et_content);
        final EditText et_hours = (EditText) dialogView.findViewById(R.id.et_hours);
        tv_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, TraineeProjectActivity.class);
                intent.putExtra("isSelect", true);
                // The whole current list is passed under "proj"; the cast works because dataList
                // is an ArrayList, which is Serializable.
                intent.putExtra("proj", (Serializable) dataList);
                startActivityForResult(intent, SELECT_PROJECT_REQUEST);
            }
        });
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel_button);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.ok_button);
        if (model != null) {
            tv_project.setText(model.getProjectName());
            // The project id travels in the view's tag, set to an empty string when the model has
            // none.
            tv_project.setTag(!TextUtils.isEmpty(model.getProjectId()) ? model.getProjectId() : "");
            et_content.setText(model.getProjectContent());
            et_hours.setText(model.getHours() + "");
        }
        // Turning off cancel-on-touch-outside means only the cancel button or a valid OK closes
        // the dialog.
        final Dialog dialogg = new Dialog(context, R.style.Theme_UMDialog);
        dialogg.setContentView(dialogView);
        dialogg.setCanceledOnTouchOutside(false);
        dialogg.show();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogg.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                String projectName = tv_project.getText().toString().trim();
                String projectContent = et_content.getText().toString().trim();
                String projectHours = et_hours.getText().toString().trim();
                if (TextUtils.isEmpty(projectName)) {
                    showCustomToast("项目不能为空");
                } else if (TextUtils.isEmpty(projectContent)) {
                    showCustomToast("实习内容不能为空");
                } else if (TextUtils.isEmpty(projectHours)) {
                    showCustomToast("请设置规定完成工时");
                } else {
                    final int hours;
                    try {
                        // For example, "12" gives 12, while "1.5" or "abc" throws, shows the hours
                        // toast and returns with the dialog still open.
                        hours = Integer.parseInt(projectHours);
                    } catch (NumberFormatException e) {
                        showCustomToast("请设置规定完成工时");
                        return;
                    }
                    // Both branches set the same fields. When editing, the object already held in
                    // dataList is changed directly before the request is sent.
                    if (model == null) {
                        TraineeStudentProject project = new TraineeStudentProject();
                        project.setCollegeId(collegeId);
                        project.setStudentId(mStudent.getStudentId());
                        project.setRecordId(mRecord.getId());
                        project.setStageId(mRecord.getStageId());
                        project.setProjectId(tv_project.getTag().toString());
                        project.setProjectName(projectName);
                        project.setProjectContent(projectContent);
                        project.setHours(hours);
                        insertProjectConfig(project);
                    } else {
                        model.setCollegeId(collegeId);
                        model.setStudentId(mStudent.getStudentId());
                        model.setRecordId(mRecord.getId());
                        model.setStageId(mRecord.getStageId());
                        model.setProjectId(tv_project.getTag().toString());
                        model.setProjectName(projectName);
                        model.setProjectContent(projectContent);
                        model.setHours(hours);
                        insertProjectConfig(model);
                    }
                    // The keyboard is hidden and the dialog closed right away, before the request
                    // finishes.
                    setSoftInputOff(v.getWindowToken());
                    dialogg.dismiss();
                }
            }
        });
    }

    /**
     * 提交项目设置
     *
     * @param model
     */
    private void insertProjectConfig(TraineeStudentProject model) {
        // Used for both new and edited projects. The project is serialized to JSON and sent as the
        // UTF-8 body of a POST, with userId and tokenId in the query string. An exception while
        // building the entity is printed and the send continues. On code 200 the list is reloaded
        // with getData and RESULT_OK is set.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(model), "utf-8");
            params.setBodyEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.TRAINEE_ADD_STUDENT_PROJECT_IN_STAGE,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.i("info", "add student project in stage：" + response.result);
                        // Here the progress indicator stops before parsing, so a parse error
                        // cannot leave it showing.
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(response.result);
                            // getInt and getString throw when a key is missing; the catch below
                            // prints that and shows no toast.
                            if (jsonObject.getInt("code") == 200) {
                                showCustomToast("设置成功");
                                getData();
                                setResult(RESULT_OK);
                            } else {
                                showCustomToast("设置失败：" + jsonObject.getInt("code") + " " + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("设置失败，稍后请重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PROJECT_REQUEST:
                if (resultCode == RESULT_OK) {
                    TraineeProjectSetting settingModel = (TraineeProjectSetting) data.getSerializableExtra("selected");
                    String id = settingModel.getId();
                    String name = settingModel.getName();
                    tvSelProject.setText(name);
                    tvSelProject.setTag(id);
                }
                break;
            default:
                break;
        }
    }
}
