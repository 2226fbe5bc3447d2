/*
 * Edits one approval process as an ordered list of points: a start point, approval points and an
 * end point. onCreate seeds the list with either an empty start/end pair or the passed process's
 * points, then wires the adapter, swipe-to-delete and row taps. Adding inserts an approval point
 * just before the end point. Each approval point's approver type is chosen in a dialog, or by
 * picking an employee in another screen whose result returns through onActivityResult. Saving
 * renumbers the points, checks every approval point has an approver and sends the whole process as
 * JSON, while deleting an already saved point asks the server first.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.app.Activity;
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
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.Process;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ProcessPoint;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ListUtil;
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

public class SelectRoomApprovalProcessSettingAdd extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.add_process)
    TextView addProcess;
    @Bind(R.id.process_list)
    XSwipeMenuListView_WrapScrollView processList;

    boolean canAddProcess = false;
    private MyAdapter adapter;
    private Process process;
    /**
     * The process points in display order: type 1 is the start, type 2 an approval point, type 3
     * the end. When this screen builds the list, the start sits at index 0 and the end at the last
     * index. Add and delete only touch the positions between them.
     */
    private List<ProcessPoint> processPoints = new ArrayList<>();
    /**
     * Approver type labels shown in the dialog. Label i stands for approver type i + 1, so the
     * sixth label is type 6, the one that needs a specific employee.
     */
    private String[] types = {"所属班级负责人", "所属年级负责人", "所属专业负责人", "所属学院负责人", "学生申请所在楼宇管理员", "指定审批人员"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_approval_process_setting_add_layout);
        ButterKnife.bind(this);

        // This extra is null when the screen is opened to create a process. A null extra also
        // makes savePoint create with POST instead of updating with PUT.
        process = (Process) getIntent().getSerializableExtra("process");
        // initData must run before initViews, because the adapter created there reads
        // processPoints.
        initData();
        initViews();
    }

    /**
     * Builds the working list. A new process starts with just a start point (type 1, sort 0) and
     * an end point (type 3). An existing process contributes its own points; if it has none, the
     * list stays empty.
     */
    private void initData() {
        if (process == null) {
            processPoints.clear();
            ProcessPoint startPoint = new ProcessPoint();
            startPoint.setType(1);
            startPoint.setSort(0);
            processPoints.add(startPoint);

            ProcessPoint endPoint = new ProcessPoint();
            endPoint.setType(3);
            processPoints.add(endPoint);
        } else {
            if (process.getProcessPoints() != null) {
                processPoints.clear();
                // The points are copied into this list, so adds and removes here do not change the
                // process's own list until savePoint gives it a new one.
                processPoints.addAll(process.getProcessPoints());
            }
        }
    }

    private void initViews() {
        // Pull-to-refresh and load-more are turned off because the list only shows local points.
        processList.setPullLoadEnable(false);
        processList.setPullRefreshEnable(false);
        adapter = new MyAdapter();
        processList.setAdapter(adapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // View type 0 is what the adapter gives approval points, so only they get a delete
                // item; start and end rows have no swipe menu.
                if (menu.getViewType() == 0) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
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
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deletion needs at least two approval points so one is left: with [start, A, end]
                // the size is 3 and the toast is shown instead. The position check also keeps the
                // start row (0) and the end row (size - 1) from being deleted.
                if (processPoints.size() > 3) {
                    if (position > 0 && position < processPoints.size() - 1) {
                        new AlertView("操作确认", "是否确认删除？", "取消", new String[]{
                                "确定"}, null,
                                SelectRoomApprovalProcessSettingAdd.this, AlertView.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position1) {
                                        // Index 0 is the single entry of the others array passed
                                        // to the AlertView, the confirm button.
                                        if (position1 == 0) {
                                            ProcessPoint point = processPoints.get(position);
                                            // Points that already have a server id are
                                            // deleted through the server. A point without an
                                            // id is only removed from the list.
                                            if (point != null && !TextUtils.isEmpty(point.getId())) {
                                                deletePoint(point.getId(), position);
                                            } else {
                                                processPoints.remove(position);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }).show();
                    }
                } else {
                    showCustomToast("流程至少需要一个中间节点");
                }
            }
        });

        // Tapping an approval row whose approver is a picked employee opens that employee's detail
        // page; other rows ignore the tap.
        processList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProcessPoint point = (ProcessPoint) parent.getItemAtPosition(position);
                if (point.getType() == 2) {
                    OrganEmployeeBean organEmployeeBean = point.getOrganEmployeeBean();
                    if (organEmployeeBean != null) {
                        Intent detailIntent = new Intent(context, EmployeeMgrDetailActivity.class);
                        detailIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                        detailIntent.putExtra("memberId", organEmployeeBean.getId());
                        startActivity(detailIntent);
                    }
                }
            }
        });
    }

    /**
     * Deletes one saved point with a DELETE request that carries the user id, token id and point
     * id as query parameters. The row is removed only when the reply's code is 200, using the
     * position captured when the request started. Any other reply shows the server's message if it
     * has one, or else a generic failure toast. The progress indicator is stopped on every path,
     * including a reply that is not JSON.
     */
    private void deletePoint(String pointId, final int position) {
        showProcess();
        String url = Config.DELETE_PROCESS;
        HttpRequest.HttpMethod methods = HttpRequest.HttpMethod.DELETE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("pointId", pointId);
        HttpTools.getHttpUtils().send(methods, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject r = new JSONObject(result);
                    if (r.has("code") && r.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        processPoints.remove(position);
                        adapter.notifyDataSetChanged();
                    } else if (r.has("code") && r.has("message")) {
                        showCustomToast(r.optString("message"));
                    } else {
                        showCustomToast("删除失败");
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
                showCustomToast("删除失败");
            }
        });
    }

    @OnClick({R.id.left_button, R.id.right_text, R.id.add_process})
    @Override
    public void onClick(View view) {
        // A single handler serves the header buttons and the add button, choosing the action by
        // view id.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text: {//完成
                savePoint();
                break;
            }
            case R.id.add_process: {//添加审核节点
                // A new approval point starts with approver type 0 (none chosen) and is inserted
                // just before the end point. With [start, end] the size is 2, so it gets sort 1
                // and index 1, giving [start, new, end]. savePoint later rewrites every sort
                // anyway.
                ProcessPoint point = new ProcessPoint();
                point.setType(2);
                point.setSort(processPoints.size() - 1);
                point.setApprovePersonType(0);
                processPoints.add(processPoints.size() - 1, point);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private Dialog dialog;
    private DialogAdapter dialogAdapter;

    /**
     * Opens the approver type dialog for one approval row. item and position are also kept in
     * fields so that onActivityResult can update the same row after the employee picker returns.
     */
    private void showApproveDialog(final ProcessPoint item, final int position) {
        selectPosition = position;
        selectProcessPoint = item;
        View dialogView = getLayoutInflater().inflate(R.layout.process_setting_dialog, null);
        ListView dialogList = (ListView) dialogView.findViewById(R.id.dialog_list);
        TextView dialogCommit = (TextView) dialogView.findViewById(R.id.dialog_commit);
        dialogCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commit scans the six flags. A 1 at index 5 launches the employee picker, and
                // a 1 at any lower index i sets approver type i + 1 with label types[i]; for
                // example, a flag at index 2 gives type 3. If no flag is 1, nothing happens and
                // the dialog stays open.
                for (int i = 0; i < dialogPoint.size(); i++) {
                    if (i == 5) {
                        if (dialogPoint.get(i) == 1) {
                            Intent selectE = new Intent(SelectRoomApprovalProcessSettingAdd.this, EmployeeSelectActivity.class);
                            selectE.putExtra("isSelect", true);
                            selectE.putExtra("collegeId", AppConstants.indexCollegeId);
                            String collegeName = SelectCollegeActivity.getCollegeNameById(SelectRoomApprovalProcessSettingAdd.this.context, AppConstants.indexCollegeId);
                            selectE.putExtra("collegeName", collegeName);
                            startActivityForResult(selectE, SELECTDUTY_REQUEST);
                            dialog.dismiss();
                        }
                    } else {
                        if (dialogPoint.get(i) == 1) {
                            item.setApprovePersonType(i + 1);
                            item.setApprovePersonTypeName(types[i]);
                            // set writes back the same object, and notifyDataSetChanged then
                            // redraws the row with its new label.
                            processPoints.set(position, item);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        // The flags are reset to one zero per label on every open, so the dialog never starts with
        // a box checked and dialogPoint.get(i) is valid for every label index.
        dialogPoint.clear();
        for (int i = 0; i < types.length; i++) {
            dialogPoint.add(0);
        }
        dialogAdapter = new DialogAdapter(item, position);
        dialogList.setAdapter(dialogAdapter);
        dialog = new Dialog(SelectRoomApprovalProcessSettingAdd.this, R.style.MyDialog);
        Display display = getWindowManager().getDefaultDisplay();
        // The dialog is 80 percent of the display width and as tall as its content; for example,
        // it is 864 pixels wide on a 1080-pixel display.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams((int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    public static final int SELECTORG_REQUEST = 101;
    /**
     * This is the request code for the employee picker, and onActivityResult matches on it.
     */
    public static final int SELECTDUTY_REQUEST = 102;


    /**
     * These hold the row index and point the dialog was last opened for; the picker's result is
     * applied to them.
     */
    int selectPosition;
    private ProcessPoint selectProcessPoint;

    /**
     * Applies a picked employee to the row the dialog was opened for: approver type 6 plus the
     * employee's id, user id and full bean, which the adapter uses to show the person.
     * selectPosition > 0 keeps the start row out. A cancelled picker or a missing selected extra
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECTDUTY_REQUEST && resultCode == Activity.RESULT_OK) {
            OrganEmployeeBean organEmployeeBean = (OrganEmployeeBean) data.getSerializableExtra("selected");
            if (selectProcessPoint != null && organEmployeeBean != null && selectPosition > 0) {
                selectProcessPoint.setApprovePersonType(6);
                selectProcessPoint.setApprovePersonEmployeeId(organEmployeeBean.getId());
                selectProcessPoint.setApprovePersonUserId(organEmployeeBean.getUserId());
                selectProcessPoint.setOrganEmployeeBean(organEmployeeBean);
                processPoints.set(selectPosition, selectProcessPoint);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Saves the whole process. The URL and method follow whether the screen was opened with a
     * process, so every save of a new process uses create and POST.
     */
    private void savePoint() {
        String url;
        HttpRequest.HttpMethod method;
        if (getIntent().getSerializableExtra("process") == null) {//创建
            url = Config.CREATE_PROCESS;
            method = HttpRequest.HttpMethod.POST;
        } else {
            url = Config.UPDATE_PROCESS;
            method = HttpRequest.HttpMethod.PUT;
        }
        boolean isSetApprove = false;
        // A valid process needs more than the start and end points, that is, at least one approval
        // point.
        if (processPoints.size() > 2) {
            // A process object is created only on the first save of a new process, with the
            // current college id; later saves reuse it.
            if (process == null) {
                process = new Process();
                process.setCollegeId(AppConstants.indexCollegeId);
            }
            List<ProcessPoint> points = new ArrayList<>();
            // Every point's sort is rewritten to its 1-based position, so [start, A, B, end] saves
            // as sorts 1, 2, 3, 4. These writes change the shared point objects even when the
            // approver check below stops the save. The loop flags any approval point with no
            // approver type, or with type 6 but no employee id.
            for (int i = 0; i < processPoints.size(); i++) {
                ProcessPoint point = processPoints.get(i);
                if (point.getType() == 2) {
                    if (point.getApprovePersonType() == 0) {
                        isSetApprove = true;
                    } else if (point.getApprovePersonType() == 6 && TextUtils.isEmpty(point.getApprovePersonEmployeeId())) {
                        isSetApprove = true;
                    }
                }
                point.setSort(i + 1);
                points.add(point);
            }
            if (isSetApprove) {
                showCustomToast("请设置审批人");
                return;
            }
            // The process gets a fresh list in the current order, so added and deleted points are
            // reflected in what is sent.
            process.setProcessPoints(points);
        } else {
            showCustomToast("请添加中间节点");
            return;
        }

        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The whole process, points included, goes as a UTF-8 JSON body, while the user and token
        // ids go as query parameters.
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(process), "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(method, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject r = new JSONObject(result);
                    // Only code 200 closes the screen; any other reply leaves the edits on screen
                    // so the user can try again.
                    if (r.has("code") && r.optInt("code") == 200) {
                        showCustomToast("保存成功");
                        finish();
                    } else if (r.has("code") && r.has("message")) {
                        showCustomToast(r.optString("message"));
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
     * Shows processPoints directly, so every change to that list must be followed by
     * notifyDataSetChanged. Approval points are view type 0 and start and end points are type 1;
     * the swipe menu creator relies on this to decide where the delete item appears.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (getItem(position).getType() == 2) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getCount() {
            return processPoints.size();
        }

        @Override
        public ProcessPoint getItem(int position) {
            return processPoints.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled with their ViewHolder kept as the view's tag, so the branches
            // below must set or reset every widget they use.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_process_set_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ProcessPoint item = getItem(position);
            if (item != null) {
                // The displayed number is the 1-based list position, independent of the stored
                // sort.
                holder.itemSort.setText(position + 1 + "");
                if (item.getType() == 1) {
                    holder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                    holder.itemTagName.setText("学生发起床位申请");
                    holder.itemTagName.setVisibility(View.VISIBLE);
                    holder.itemProcessTagImg.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemLeftArrow.setVisibility(View.GONE);
                } else if (item.getType() == 2) {
                    holder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                    holder.itemProcessTagImg.setVisibility(View.VISIBLE);
                    holder.itemLeftArrow.setVisibility(View.VISIBLE);
                    holder.itemSelectUserImg.setImageResource(R.drawable.process_student_bg);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    // These texts are cleared first because a recycled approval row may still show
                    // an earlier employee's details.
                    holder.itemTagName.setText("");
                    holder.itemSelectUserSex.setText("");
                    holder.itemSelectUserPhone.setText("");
                    holder.itemSelectUserWhere.setText("");
                    // Types 0 to 5 show a text label, a prompt for 0 and the stored label name for
                    // 1 to 5. Type 6 swaps in the employee layout and hides the arrow and the
                    // label.
                    switch (item.getApprovePersonType()) {
                        case 0:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText("--请选择审批人--");
                            break;
                        case 1:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 2:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 3:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 4:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 5:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 6:
                            holder.itemSelectLayout.setVisibility(View.VISIBLE);
                            holder.itemLeftArrow.setVisibility(View.GONE);
                            holder.itemTagName.setVisibility(View.GONE);
                            OrganEmployeeBean organEmployeeBean = item.getOrganEmployeeBean();
                            if (organEmployeeBean != null) {
                                if (!TextUtils.isEmpty(organEmployeeBean.getImageUrl())) {
                                    ImageLoader.getInstance().displayImage(organEmployeeBean.getImageUrl(), holder.itemSelectUserImg);
                                } else {
                                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.rc_default_portrait, holder.itemSelectUserImg);
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getName())) {
                                    holder.itemSelectUserName.setText(organEmployeeBean.getName());
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getSex())) {
                                    String sex = organEmployeeBean.getSex();
                                    // The sex codes "1" and "0" map to two fixed labels; any other
                                    // non-empty value is shown as it is.
                                    if (sex.equals("1")) sex = "女";
                                    else if (sex.equals("0")) sex = "男";
                                    holder.itemSelectUserSex.setText(sex);
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getTelephone())) {
                                    holder.itemSelectUserPhone.setText(organEmployeeBean.getTelephone());
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getDepartmentName())) {
                                    holder.itemSelectUserWhere.setText("【" + organEmployeeBean.getDepartmentName() + "】");
                                }
                            }
                            break;
                    }
                } else if (item.getType() == 3) {
                    holder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                    holder.itemTagName.setText("完成审核");
                    holder.itemProcessTagImg.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemLeftArrow.setVisibility(View.GONE);
                }
                // The arrow opens the approver dialog for this row. Rows already set to a picked
                // employee get no new listener here, and their arrow is hidden above.
                if (item.getApprovePersonType() != 6) {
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


    private List<Integer> dialogPoint = new ArrayList<>();

    /**
     * Lists the six approver labels with a checkbox each. Each box is drawn from the activity's
     * dialogPoint flags rather than its own checked state, so a redraw after notifyDataSetChanged
     * always shows the flags.
     */
    class DialogAdapter extends BaseAdapter {
        private ProcessPoint item;
        private int position;

        public DialogAdapter(ProcessPoint item, int position) {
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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.process_setting_dialog_item, parent, false);
                convertView.setTag(new DialogHolder(convertView));
            }
            final DialogHolder holder = (DialogHolder) convertView.getTag();
            String item = getItem(position);
            holder.name.setText(item);
            // Recycled rows must have their checkbox set from the flag in both cases, or an old
            // row's check would carry over.
            if (dialogPoint.get(position) == 1)
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking a box first runs ListUtil.replaceAllItemValue over the flags and
                    // then sets this index to 1; unchecking sets it to 0. The result is stored
                    // back in the field because the dialog's commit button reads dialogPoint when
                    // it is clicked.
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
    }

    /**
     * Holds a dialog row's checkbox and label, found once when the row is inflated and then reused
     * through the row's tag.
     */
    static class DialogHolder {
        CheckBox checkBox;
        TextView name;

        DialogHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
            name = (TextView) view.findViewById(R.id.item_name);
        }
    }

    /**
     * Holds the process list row widgets; its constructor fills them through the generated
     * ButterKnife binder for this class.
     */
    static class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
