/*
 * Lets a user build or edit the ordered approval steps for a bed check-in application.
 * processPoints is the shared model that MyAdapter draws. A new flow starts as a start step and a
 * finish step, the add button inserts approval steps before the last entry, and a swipe deletes
 * inner ones. Each step's approver comes from a dialog: the first five options set a role
 * directly, and the sixth opens an employee picker whose result onActivityResult stores as role 6.
 * savePoint requires an approver on every approval step, renumbers the steps and POSTs them as
 * JSON.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EmployeeMgrDetailActivity;
import com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean.ApplyProcess;
import com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean.ApplyProcessTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ListUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请入住流程
 */
public class BedCheckInApproveProcessAddActivity extends NormalActivity {

    /**
     * The three views with click handlers are bound together with onClick by the ViewBinder;
     * processList and titleTxt are configured in initViews and initData.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.add_process)
    TextView addProcess;
    @Bind(R.id.process_list)
    XSwipeMenuListView_WrapScrollView processList;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    /**
     * Null while creating a new flow; holds the flow passed in the "process" extra when editing,
     * and savePoint creates one on demand with the current college id.
     */
    private ApplyProcess process;
    private MyAdapter adapter;
    /**
     * Working list of steps in display order, shared by MyAdapter, the add and delete actions,
     * savePoint and onActivityResult; entries are mutated in place.
     */
    private List<ApplyProcessTask> processPoints = new ArrayList<>();
    public static final int SELECTORG_REQUEST = 1001;
    /**
     * Request code for the employee picker launched from the approver dialog; onActivityResult
     * acts only on this code together with RESULT_OK.
     */
    public static final int SELECTDUTY_REQUEST = 1002;
    /**
     * Dialog options in order: option i sets role i + 1 and roleName types[i], except index 5,
     * which opens the employee picker and ends as role 6 with no roleName set.
     */
    private String[] types = {"所属班级负责人", "所属年级负责人", "所属专业负责人", "所属学院负责人", "学生申请所在楼宇管理员", "指定审批人员"};
    private Dialog dialog;
    private DialogAdapter dialogAdapter;
    /**
     * One 0/1 flag per option in types, parallel to the dialog rows; refilled with zeros each time
     * the dialog opens, so no option starts checked.
     */
    private List<Integer> dialogPoint = new ArrayList<>();
    /**
     * The step and list index whose dialog was opened last, kept so onActivityResult can update
     * that step after the picker returns.
     */
    private ApplyProcessTask selectProcessPoint;
    int selectPosition;
    /**
     * Plan toggle state saved when the picker is launched, because the dialog is dismissed before
     * the result arrives; onActivityResult copies it into the step.
     */
    private int empCanPlan = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bed_check_in_approve_process_add);
        // Binding must happen before initData, which writes to titleTxt.
        ButterKnife.bind(this);
        process = (ApplyProcess) getIntent().getSerializableExtra("process");
        initData();
        initViews();
    }

    /**
     * Create mode seeds the list with a start step (type 0) and a finish step (type 1); edit mode
     * copies the flow's tasks, and if the flow has no task list the list stays empty.
     */
    private void initData() {
        if (process == null) {
            titleTxt.setText("创建入住审批流程");
            processPoints.clear();
            ApplyProcessTask process1 = new ApplyProcessTask();
            process1.setType(0);
            process1.setSort(0);
            processPoints.add(process1);
            ApplyProcessTask process2 = new ApplyProcessTask();
            process2.setType(1);
            processPoints.add(process2);
        } else {
            titleTxt.setText("编辑入住审批流程");
            if (process.getTasks() != null) {
                processPoints.clear();
                processPoints.addAll(process.getTasks());
            }
        }
    }

    private void initViews() {
        // The step list is fixed, so pull-to-refresh and load-more are turned off.
        processList.setPullLoadEnable(false);
        processList.setPullRefreshEnable(false);
        adapter = new MyAdapter();
        processList.setAdapter(adapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // View type 0 is what MyAdapter returns for approval steps, so only those rows get
                // the delete item; start and finish rows have no swipe menu.
                if (menu.getViewType() == 0) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        processList.setMenuCreator(creator);
        processList.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Deletion needs more than three entries and an inner position, so at least one
                // approval step stays between the ends. Example: [start, A, B, finish] lets
                // positions 1 or 2 go, while [start, A, finish] only shows the toast. With more
                // than three entries, a menu click on the first or last row does nothing.
                if (processPoints.size() > 3) {
                    if (position > 0 && position < processPoints.size() - 1) {
                        new AlertView("操作确认", "是否确认删除？", "取消", new String[]{"确定"}, null, context,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int p) {
                                // p == 0 is the lone confirm button in the array; position is the
                                // index captured when the menu item was clicked.
                                if (p == 0) {
                                    processPoints.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }).show();
                    }
                } else {
                    showCustomToast("流程至少需要一个中间节点");
                }
            }
        });
        processList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only approval steps carrying an employee, which onActivityResult sets for role
                // 6, open that employee's detail screen; other rows ignore the tap.
                ApplyProcessTask item = (ApplyProcessTask) parent.getItemAtPosition(position);
                if (item.getType() == 2) {//审批节点
                    OrganEmployeeBean emp = item.getEmployee();
                    if (emp != null) {
                        Intent intent = new Intent(context, EmployeeMgrDetailActivity.class);
                        intent.putExtra("collegeId", AppConstants.indexCollegeId);
                        intent.putExtra("memberId", emp.getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.leftButton, R.id.rightText, R.id.add_process})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText:
                if (UIUtil.isFastDoubleClick()) return;
                savePoint();
                break;
            case R.id.add_process:
                // A new approval step has role 0, meaning no approver yet, and goes in at size - 1
                // so it lands just before the last entry. Example: [start, finish] has size 2, so
                // the step gets sort 1 and is inserted at index 1, giving [start, step, finish];
                // savePoint later rewrites every sort.
                ApplyProcessTask process = new ApplyProcessTask();
                process.setType(2);
                process.setSort(processPoints.size() - 1);
                process.setRole(0);
                processPoints.add(processPoints.size() - 1, process);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void savePoint() {
        // With only the seeded start and finish steps the size is 2, so at least one approval step
        // must have been added.
        if (processPoints.size() <= 2) {
            showCustomToast("请添加中间节点");
            return;
        }
        if (process == null) {
            process = new ApplyProcess();
            process.setCollegeId(AppConstants.indexCollegeId);
        }
        // hasRole is set when an approval step still lacks an approver: role 0, or role 6 without
        // an assignUserId. The loop still walks every entry and rewrites sort as index + 1, e.g.
        // [start, A, finish] becomes 1, 2, 3, and this renumbering stays on the shared objects
        // even when the check then fails.
        boolean hasRole = false;
        List<ApplyProcessTask> dataList = new ArrayList<>();
        for (int i = 0; i < processPoints.size(); i++) {
            ApplyProcessTask applyProcessTask = processPoints.get(i);
            if(applyProcessTask.getType() == 2 && applyProcessTask.getRole()==0){
                hasRole = true;
            }else if(applyProcessTask.getType() == 2 && applyProcessTask.getRole()==6
                    && TextUtils.isEmpty( applyProcessTask.getAssignUserId())){
                hasRole = true;
            }
            applyProcessTask.setSort(i + 1);
            dataList.add(applyProcessTask);
        }
        if(hasRole){
            showCustomToast("请设置审批人");
            return;
        }
        // dataList holds the same task objects as processPoints, in list order.
        process.setTasks(dataList);
        // showProcess is paired with stopProcess on every callback path below.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Identity and college go in the query string; the flow itself is the JSON body built from
        // process, including its tasks.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(process), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.SET_BED_CHECK_IN_APPROVE_LIST, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // A code of 200 saves and closes the screen; any other code with a
                            // message shows the server's message; anything else, including a
                            // missing code, shows a generic failure. A body that is not JSON only
                            // stops the progress display.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                showCustomToast("保存成功");
                                finish();
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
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
    }

    /**
     * Two view types let the swipe menu creator tell approval steps apart from start and finish
     * steps.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Note the mapping: step type 2 gives view type 0, while types 0 and 1 both give view
            // type 1.
            if (getItem(position).getType() == 2) {//审批节点
                return 0;
            } else {//发起、完成节点
                return 1;
            }
        }

        @Override
        public int getCount() {
            return processPoints.size();
        }

        @Override
        public ApplyProcessTask getItem(int position) {
            return processPoints.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled; the holder built on first inflation is kept in the view's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.bed_check_in_process_set_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            holder = (ViewHolder) convertView.getTag();
            final ApplyProcessTask item = getItem(position);
            if (item != null) {
                // The number shown is the list position plus one, not the stored sort, so it
                // follows inserts and deletes before any save.
                holder.itemSort.setText(position + 1 + "");
                if (item.getType() == 0) {//发起节点
                    holder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                    holder.itemTagName.setText("学生发起床位申请");
                    holder.itemTagName.setVisibility(View.VISIBLE);
                    holder.itemProcessTagImg.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemLeftArrow.setVisibility(View.GONE);
                } else if (item.getType() == 2) {//审批节点
                    holder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                    holder.itemProcessTagImg.setVisibility(View.VISIBLE);
                    holder.itemLeftArrow.setVisibility(View.VISIBLE);
                    holder.itemSelectUserImg.setImageResource(R.drawable.process_student_bg);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemTagName.setText("");
                    holder.itemSelectUserSex.setText("");
                    holder.itemSelectUserPhone.setText("");
                    holder.itemSelectUserWhere.setText("");
                    if (item.getPlan()==1) {
                        holder.itemCanPlan.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemCanPlan.setVisibility(View.GONE);
                    }
                    // Role 0 shows a placeholder prompt, roles 1 to 5 show the roleName set by the
                    // dialog, and role 6 shows the employee block with the arrow and tag name
                    // hidden; any other role leaves the tag name text empty.
                    switch (item.getRole()) {
                        case 0:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText("--请选择审批人--");
                            break;
                        case 1:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getRoleName());
                            break;
                        case 2:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getRoleName());
                            break;
                        case 3:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getRoleName());
                            break;
                        case 4:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getRoleName());
                            break;
                        case 5:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getRoleName());
                            break;
                        case 6:
                            holder.itemSelectLayout.setVisibility(View.VISIBLE);
                            holder.itemLeftArrow.setVisibility(View.GONE);
                            holder.itemTagName.setVisibility(View.GONE);
                            OrganEmployeeBean employee = item.getEmployee();
                            if (employee != null) {
                                if (!TextUtils.isEmpty(employee.getImageUrl())) {
                                    ImageLoader.getInstance().displayImage(employee.getImageUrl(),
                                            holder.itemSelectUserImg);
                                } else {
                                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.rc_default_portrait,
                                            holder.itemSelectUserImg);
                                }
                                if (!TextUtils.isEmpty(employee.getName())) {
                                    holder.itemSelectUserName.setText(employee.getName());
                                }
                                if (!TextUtils.isEmpty(employee.getSex())) {
                                    String sex = employee.getSex();
                                    // Sex code "1" displays as 女 and "0" as 男; any other non-empty
                                    // value is shown unchanged.
                                    if (sex.equals("1")) {
                                        sex = "女";
                                    } else if (sex.equals("0")) {
                                        sex = "男";
                                    }
                                    holder.itemSelectUserSex.setText(sex);
                                }
                                if (!TextUtils.isEmpty(employee.getTelephone())) {
                                    holder.itemSelectUserPhone.setText(employee.getTelephone());
                                }
                                if (!TextUtils.isEmpty(employee.getDepartmentName())) {
                                    holder.itemSelectUserWhere.setText("【" + employee.getDepartmentName() + "】");
                                }
                            }
                            break;
                    }
                } else if (item.getType() == 1) {//完成节点
                    holder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                    holder.itemTagName.setText("完成审核");
                    holder.itemProcessTagImg.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemLeftArrow.setVisibility(View.GONE);
                }
                // The approver dialog opens from itemLeftArrow, which is visible only on approval
                // steps not of role 6, so start, finish and employee-assigned steps cannot reach
                // it by tapping.
                if (item.getRole() != 6) {
                    holder.itemLeftArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showApproveDialog(item, position);
                        }
                    });
                }
            }
            return convertView;
        }

    }

    /**
     * Holds one row's child views, filled by its ViewBinder when constructed.
     */
    class ViewHolder {
        @Bind(R.id.item_sort)
        TextView itemSort;
        @Bind(R.id.item_tag_img)
        ImageView itemTagImg;
        @Bind(R.id.item_process_tag_img)
        ImageView itemProcessTagImg;
        @Bind(R.id.item_select_user_img)
        ImageView itemSelectUserImg;
        @Bind(R.id.item_select_user_name)
        TextView itemSelectUserName;
        @Bind(R.id.item_select_user_sex)
        TextView itemSelectUserSex;
        @Bind(R.id.item_select_user_phone)
        TextView itemSelectUserPhone;
        @Bind(R.id.item_select_user_where)
        TextView itemSelectUserWhere;
        @Bind(R.id.item_select_layout)
        LinearLayout itemSelectLayout;
        @Bind(R.id.item_tag_name)
        TextView itemTagName;
        @Bind(R.id.item_left_arrow)
        TextView itemLeftArrow;
        @Bind(R.id.item_can_plan)
        TextView itemCanPlan;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each call builds a fresh dialog and adapter and resets every option flag to 0, so the step's
     * current role is never pre-checked. The item and position are also kept in selectProcessPoint
     * and selectPosition for the picker path.
     */
    private void showApproveDialog(final ApplyProcessTask item, final int position) {
        selectPosition = position;
        selectProcessPoint = item;
        View dialogView = getLayoutInflater().inflate(R.layout.bed_check_in_process_setting_dialog, null);
        ListView dialogList = (ListView) dialogView.findViewById(R.id.dialog_list);
        final ToggleButton planToggle = (ToggleButton) dialogView.findViewById(R.id.tb_plan);
        TextView dialogCommit = (TextView) dialogView.findViewById(R.id.dialog_commit);
        dialogCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit acts on whichever flags are 1, in index order; if none is checked it does
                // nothing and the dialog stays open. Example: checking the second option (index 1)
                // sets role 2 with types[1] as roleName and plan from the toggle.
                for (int i = 0; i < dialogPoint.size(); i++) {
                    if (i != 5) {
                        if (dialogPoint.get(i) == 1) {
                            item.setRole(i + 1);
                            item.setRoleName(types[i]);
                            if (planToggle.isChecked()) {
                                item.setPlan(1);
                            } else {
                                item.setPlan(0);
                            }
                            // item is the same object already held at position; the redraw picks
                            // up its new role.
                            processPoints.set(position, item);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    } else {
                        if (dialogPoint.get(i) == 1) {
                            if (planToggle.isChecked()) {
                                empCanPlan = 1;
                            } else {
                                empCanPlan = 0;
                            }
                            // The step is not changed here; onActivityResult assigns the chosen
                            // employee to selectProcessPoint.
                            Intent intent = new Intent(context, EmployeeSelectActivity.class);
                            intent.putExtra("isSelect", true);
                            intent.putExtra("collegeId", AppConstants.indexCollegeId);
                            intent.putExtra("collegeName",
                                    SelectCollegeActivity.getCollegeNameById(context,
                                            AppConstants.indexCollegeId));
                            startActivityForResult(intent, SELECTDUTY_REQUEST);
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        // Flags are rebuilt with one zero per option before the adapter reads them.
        dialogPoint.clear();
        for (int i = 0; i < types.length; i++) {
            dialogPoint.add(0);
        }
        dialogAdapter = new DialogAdapter(item, position);
        dialogList.setAdapter(dialogAdapter);
        dialog = new Dialog(this, R.style.MyDialog);
        // The dialog is 80% of the display width, with height fitting its content; e.g. a
        // 1080-pixel-wide display gives 864.
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                (int) (d.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    class DialogAdapter extends BaseAdapter {
        private ApplyProcessTask item;
        private int position;

        /**
         * The stored item and position are not read by getView, whose own position parameter
         * shadows the field and indexes types and dialogPoint.
         */
        public DialogAdapter(ApplyProcessTask item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public String getItem(int position) {
            return types[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DialogHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.process_setting_dialog_item, parent, false);
                convertView.setTag(new DialogHolder(convertView));
            }
            holder = (DialogHolder) convertView.getTag();
            holder.name.setText(getItem(position));
            // The checkbox is drawn from dialogPoint rather than its own state, so recycled rows
            // and redraws stay in step with the flags.
            if (dialogPoint.get(position) == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	 // A CheckBox has already toggled when onClick runs, so isChecked gives the
                	 // new state: checking marks this row 1, unchecking sets it 0, and the full
                	 // redraw refreshes every row's box.
                	 if (holder.checkBox.isChecked()) {
                         dialogPoint = ListUtil.replaceAllItemValue(dialogPoint, 1, 0);
                         dialogPoint.set(position, 1);
                         dialogAdapter.notifyDataSetChanged();
                     } else {
                         dialogPoint = ListUtil.replaceAllItemValue(dialogPoint, 1, 0);
                         dialogPoint.set(position, 0);
                         dialogAdapter.notifyDataSetChanged();
                     }
                }

            });
            return convertView;
        }

        class DialogHolder {
            CheckBox checkBox;
            TextView name;

            DialogHolder(View v) {
                checkBox = (CheckBox) v.findViewById(R.id.item_checkbox);
                name = (TextView) v.findViewById(R.id.item_name);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick from the employee picker is handled; other results are ignored.
        if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {//审批人选择结果
            OrganEmployeeBean employee = (OrganEmployeeBean) data.getSerializableExtra("selected");
            // selectPosition > 0 rules out the first entry. The chosen employee turns the
            // remembered step into role 6, its userId becomes the assignUserId that savePoint
            // checks, and plan comes from empCanPlan.
            if (selectProcessPoint != null && employee != null && this.selectPosition > 0) {
                selectProcessPoint.setRole(6);
                selectProcessPoint.setAssignUserId(employee.getUserId());
                selectProcessPoint.setEmployee(employee);
                selectProcessPoint.setPlan(empCanPlan);
                processPoints.set(this.selectPosition, selectProcessPoint);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
