/*
 * Lets the user build or edit the ordered approval chain for dormitory leave requests and returns
 * it to the caller. The chain lives in processPoints: a start node (type 1) comes first, an end
 * node (type 3) comes last, and middle approval nodes (type 2) sit between them. ProcessAdapter
 * renders these nodes, and the swipe menu can delete middle ones. Tapping a middle node's arrow
 * opens a single-choice dialog whose flags live in dialogPoint; the first five choices set the
 * approver role directly, and the sixth starts an employee picker whose reply reaches
 * onActivityResult through selectProcessPoint and selectPosition. savePoint validates the chain,
 * renumbers it and hands it back through setResult.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EmployeeMgrDetailActivity;
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeavePoint;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.ListUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 宿舍请假审批流程管理
 */
public class AskForLeaveApproveProcessActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.process_list)
    XSwipeMenuListView_WrapScrollView processList;
    @Bind(R.id.add_process)
    TextView addProcess;

    /**
     * Renders processPoints; every edit to that list is followed by notifyDataSetChanged on this
     * adapter.
     */
    private ProcessAdapter adapter;
    /**
     * Ordered nodes of the chain: index 0 is the start node and the last index is the end node,
     * and the add, delete and save code all rely on that layout.
     */
    private List<ApartmentLeavePoint> processPoints = new ArrayList<ApartmentLeavePoint>();

    /**
     * The current approver dialog, replaced by each showApproveDialog call and dismissed by the
     * commit button.
     */
    private Dialog dialog;
    private DialogAdapter dialogAdapter;
    /**
     * One flag per entry of types, where 1 means checked. It is reset to all zeros each time the
     * dialog opens and reassigned by the checkbox handler, so code must read it through the field
     * rather than keep a reference.
     */
    private List<Integer> dialogPoint = new ArrayList<>();

    /**
     * The node and list index waiting for an employee chosen in the picker; showApproveDialog sets
     * them and onActivityResult uses them.
     */
    private ApartmentLeavePoint selectProcessPoint;
    int selectPosition;

    /**
     * Request code matched in onActivityResult for the employee picker.
     */
    public static final int SELECTDUTY_REQUEST = 102;

    /**
     * Approver choices shown in the dialog: entry i corresponds to approvePersonType i + 1, so the
     * last entry (index 5) is type 6, the individually named employee.
     */
    private String[] types = {"所属班级负责人", "所属年级负责人", "所属专业负责人", "所属学院负责人"
            , "学生申请所在楼宇管理员", "指定审批人员"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to come before initData, which writes titleTxt. initData has to run
        // before initViews, whose adapter reads processPoints.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave_approve_process);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {
        // The caller passes an existing chain under the "process" extra; a null or empty list
        // means a new chain is created.
        List<ApartmentLeavePoint> list = (List<ApartmentLeavePoint>)getIntent().getSerializableExtra("process");
        if (list != null && list.size() > 0) {
            titleTxt.setText("编辑请假审批流程");
            processPoints.addAll(list);
        } else {
            titleTxt.setText("创建请假审批流程");
            // A new chain holds only the start node (sort 0) and the end node, so the user must
            // add at least one middle node before savePoint accepts it.
            processPoints.clear();
            ApartmentLeavePoint start = new ApartmentLeavePoint();
            start.setType(1);
            start.setSort(0);
            processPoints.add(start);
            ApartmentLeavePoint end = new ApartmentLeavePoint();
            end.setType(3);
            processPoints.add(end);
        }
    }

    private void initViews() {
        processList.setPullLoadEnable(false);
        processList.setPullRefreshEnable(false);
        adapter = new ProcessAdapter();
        processList.setAdapter(adapter);
        // Only view type 0, which ProcessAdapter gives to middle nodes, gets a delete item; start
        // and end rows have no swipe menu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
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
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The bounds check keeps the first and last rows from being deleted; for example,
                // with 4 nodes only positions 1 and 2 pass.
                if (position > 0 && position < processPoints.size()-1) {
                    AlertView alertView = new AlertView("操作确认", "是否确认删除？"
                            , "取消", new String[]{"确定"},
                            null, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int pos) {
                            // The node is removed only when the listener reports button index 0;
                            // position is the one captured from the swipe callback.
                            if (pos == 0) {
                                processPoints.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    alertView.show();
                }
            }
        });
    }

    @OnClick({R.id.leftButton, R.id.rightText, R.id.add_process})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                savePoint();
                break;
            case R.id.add_process:
                // The new middle node is inserted just before the end node. With [start, end] it
                // gets sort 1 and lands at index 1, which leaves the end node last. Approver type
                // 0 means no approver has been chosen yet, and savePoint rejects that.
                ApartmentLeavePoint point = new ApartmentLeavePoint();
                point.setType(2);
                point.setSort(processPoints.size()-1);
                point.setApprovePersonType(0);
                processPoints.add(processPoints.size() - 1, point);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void savePoint() {
        // A chain of two nodes has only the start and end, so it is refused.
        if (processPoints.size() <= 2) {
            showCustomToast("流程至少需要一个中间节点");
        } else {
            List<ApartmentLeavePoint> results = new ArrayList<ApartmentLeavePoint>();
            boolean flag = false;
            // Walks every node. A middle node with no approver (type 0), or with type 6 but no
            // employee id, sets the error flag. Each node's sort is rewritten to its 1-based
            // position, so [start, middle, end] gets 1, 2, 3. The renumbering happens before the
            // flag is checked, so it also applies when the save is refused.
            for (int i = 0; i < processPoints.size(); i++) {
                ApartmentLeavePoint item = processPoints.get(i);
                if (item.getType() == 2) {
                    if (item.getApprovePersonType() == 0) {
                        // 中间节点未设置审批人
                        flag = true;
                    } else if (item.getApprovePersonType() == 6) {
                        if (TextUtils.isEmpty(item.getApprovePersonEmployeeId())) {
                            flag = true;
                        }
                    }
                }
                item.setSort(i+1);
                results.add(item);
            }
            if (flag) {
                showCustomToast("请设置审批人");
                return;
            }
            // The list goes back under the same "process" key that initData reads.
            Intent intent = new Intent();
            intent.putExtra("process", (Serializable) results);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows one row per node of processPoints, choosing icons and texts from the node's type and
     * approver type.
     */
    class ProcessAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return processPoints.size();
        }

        @Override
        public ApartmentLeavePoint getItem(int position) {
            return processPoints.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types let the swipe list tell deletable middle rows (0) from start and end rows
         * (1); this count must cover both values that getItemViewType returns.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 0 中间节点（可删除），1 开头和结尾节点
            return getItem(position).getType() == 2? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets a ViewHolder whose constructor stores itself as the view's tag, which
            // the next line reads back for both new and recycled rows.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_process_set_item,null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ApartmentLeavePoint item = getItem(position);
            if (item != null) {
                // The row number is the 1-based list position, not the stored sort value.
                holder.itemSort.setText((position+1)+"");
                if (item.getType() == 1) {
                    holder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                    holder.itemTagName.setText("学生发起请假申请");
                    holder.itemTagName.setVisibility(View.VISIBLE);
                    holder.itemProcessTagImg.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemLeftArrow.setVisibility(View.GONE);
                } else if (item.getType() == 2) {
                    holder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                    holder.itemProcessTagImg.setVisibility(View.VISIBLE);
                    holder.itemLeftArrow.setVisibility(View.VISIBLE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    // Clears texts left by a recycled row before filling in this node's approver.
                    holder.itemTagName.setText("");
                    holder.itemSelectUserSex.setText("");
                    holder.itemSelectUserPhone.setText("");
                    holder.itemSelectUserWhere.setText("");
                    // Types 0 to 5 show a label in itemTagName: a prompt for 0 and the stored role
                    // name otherwise. Type 6 shows the employee card instead.
                    switch (item.getApprovePersonType()) {
                        case 0 :
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText("--请选择审批人--");
                            break;
                        case 1 :
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 2 :
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 3 :
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 4 :
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 5 :
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 6 :
                            // For a named employee the card replaces the label and the arrow is
                            // hidden, so the dialog can't be reopened from this row.
                            holder.itemSelectLayout.setVisibility(View.VISIBLE);
                            holder.itemLeftArrow.setVisibility(View.GONE);
                            holder.itemTagName.setVisibility(View.GONE);
                            final OrganEmployeeBean organEmployeeBean = item.getOrganEmployeeBean();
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
                                    // Sex code "1" shows 女 and "0" shows 男; any other value is
                                    // shown as stored.
                                    if (sex.equals("1")) {
                                        sex = "女";
                                    } else if (sex.equals("0")) {
                                        sex = "男";
                                    }
                                    holder.itemSelectUserSex.setText(sex);
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getTelephone())) {
                                    holder.itemSelectUserPhone.setText(organEmployeeBean.getTelephone());
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getDepartmentName())) {
                                    holder.itemSelectUserWhere.setText("【" + organEmployeeBean.getDepartmentName()+"】");
                                }
                                // Tapping the card opens that employee's detail screen for the
                                // current college.
                                holder.itemSelectLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, EmployeeMgrDetailActivity.class);
                                        intent.putExtra("collegeId", AppConstants.indexCollegeId);
                                        intent.putExtra("memberId", organEmployeeBean.getId());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // A type-6 node without an employee object only shows a notice
                                // when tapped.
                                holder.itemSelectLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showCustomToast("人员信息不存在");
                                    }
                                });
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
                // The arrow opens the approver dialog for this node. It is hidden on start, end
                // and type-6 rows, so only middle rows with approver type 0 to 5 can reach it.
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

    /**
     * Holds one process row's views, filled by the generated ViewHolder binder.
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

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
            view.setTag(this);
        }
    }

    /**
     * Opens the approver chooser for the node at position. The node and index are saved first so
     * that onActivityResult can finish the type-6 path after the picker returns.
     */
    private void showApproveDialog(final ApartmentLeavePoint item, final int position) {
        selectPosition = position;
        selectProcessPoint = item;
        View view = getLayoutInflater().inflate(R.layout.process_setting_dialog, null);
        ListView dialogList = (ListView) view.findViewById(R.id.dialog_list);
        TextView commit = (TextView) view.findViewById(R.id.dialog_commit);
        // Commit scans the flags. A checked entry 0 to 4 sets approvePersonType to index + 1 along
        // with its name, then redraws the list and closes; for example, checking the second entry
        // gives type 2. A checked entry 5 instead launches the employee picker and leaves the node
        // unchanged until its result arrives. If nothing is checked, the dialog stays open.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < dialogPoint.size(); i++) {
                    if (i != 5) {
                        if (dialogPoint.get(i) == 1) {
                            item.setApprovePersonType((i + 1));
                            item.setApprovePersonTypeName(types[i]);
                            processPoints.set(position, item);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    } else {
                        if (dialogPoint.get(i) == 1) {
                            Intent intent = new Intent(context, EmployeeSelectActivity.class);
                            intent.putExtra("isSelect", true);
                            intent.putExtra("collegeId", AppConstants.indexCollegeId);
                            intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                            AskForLeaveApproveProcessActivity.this.startActivityForResult(intent, SELECTDUTY_REQUEST);
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        // The dialog starts with every choice unchecked, one flag per types entry, whatever the
        // node's current approver is.
        dialogPoint.clear();
        for (int i = 0; i < types.length; i++) {
            dialogPoint.add(0);
        }
        dialogAdapter = new DialogAdapter(item, position);
        dialogList.setAdapter(dialogAdapter);
        dialog = new Dialog(this, R.style.MyDialog);
        Display display = getWindowManager().getDefaultDisplay();
        // The dialog width is 80% of the display width; for example, 1080 px gives 864.
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's OK result is used, so on cancel the node keeps its previous approver.
        if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {
            OrganEmployeeBean selectEmployee = (OrganEmployeeBean) data.getSerializableExtra("selected");
            // selectPosition > 0 excludes the start node, and the check also requires both a
            // pending node and a returned employee.
            if (selectProcessPoint != null && selectEmployee != null && selectPosition > 0) {
                // Marks the node as a named approver and stores both ids plus the full employee.
                // getView uses the employee to draw the card, and savePoint checks the employee
                // id.
                selectProcessPoint.setApprovePersonType(6);
                selectProcessPoint.setApprovePersonEmployeeId(selectEmployee.getId());
                selectProcessPoint.setApprovePersonUserId(selectEmployee.getUserId());
                selectProcessPoint.setOrganEmployeeBean(selectEmployee);
                processPoints.set(selectPosition, selectProcessPoint);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lists the six approver roles with one checkbox each, whose state is drawn from dialogPoint.
     */
    class DialogAdapter extends BaseAdapter {
        private ApartmentLeavePoint item;
        private int position;

        public DialogAdapter(ApartmentLeavePoint item, int position) {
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
            holder.name.setText(getItem(position));
            // Checkbox state comes only from dialogPoint, since rows are recycled.
            if (dialogPoint.get(position) == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On each tap the whole flag list is passed through
                    // ListUtil.replaceAllItemValue and the result is stored back into the field.
                    // The tapped row's flag is then set to 1 if the box is now checked, or 0 if
                    // not, and the refresh redraws every box from the flags.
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
     * Caches the checkbox and label of one dialog row; it is stored as that row's tag.
     */
    static class DialogHolder {
        CheckBox checkBox;
        TextView name;

        DialogHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
            name = (TextView) view.findViewById(R.id.item_name);
        }
    }
}
