/*
 * Lets the user create or edit a room-change approval process, kept as an ordered list of points:
 * a start point of type 1, approval points of type 2 and an end point of type 3. onCreate reads an
 * optional "process" extra. Without it the list starts with just a start and an end point; with it
 * the saved points are loaded. MyAdapter draws processPoints. The add button inserts approval
 * points before the end, a swipe deletes them, and a row's arrow opens a dialog for choosing the
 * kind of approver, or an employee picker whose answer comes back through onActivityResult. Saving
 * checks the points, renumbers their sort and sends the whole process as JSON by POST or PUT.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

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
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcess;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcessPoint;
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

public class ChangeRoomApprovalProcessAdd extends NormalActivity {
    private MyAdapter adapter;
    /**
     * The approver dialog opened most recently; the commit handler dismisses it once a choice has
     * been applied.
     */
    private Dialog dialog;
    /**
     * Drives the list inside the dialog; the checkbox handlers refresh it after changing
     * dialogPoint.
     */
    private DialogAdapter dialogAdapter;
    @Bind(R.id.add_process) TextView addProcess;
    @Bind(R.id.leftButton) ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt) TextView titleTxt;
    @Bind(R.id.rightText) TextView rightText;
    @Bind(R.id.process_list) XSwipeMenuListView_WrapScrollView processList;
    /**
     * Position in processPoints of the point whose dialog was opened last. onActivityResult writes
     * the chosen employee back to this position.
     */
    int selectPosition;
    /**
     * Point whose dialog was opened last; the picker result is applied to it after the picker
     * closes.
     */
    private ChangeRoomProcessPoint selectProcessPoint;
    //审批人类型，0=未选择 1=所属班级负责人
    // 2=所属年级负责人 3=所属专业负责人 4=所属学院负责人 5=学生申请所在楼宇管理员 6=指定审批人员
    private String[] types = new String[]{"所属班级负责人", "所属年级负责人", "所属专业负责人", "所属学院负责人",
            "学生申请所在楼宇管理员", "指定审批人员"};
    /**
     * One flag per entry of types, where 1 marks the ticked choice. It is refilled with zeros each
     * time the dialog opens, and index i stands for approver type i + 1.
     */
    private List<Integer> dialogPoint = new ArrayList<>();
    //当前编辑的流程
    private ChangeRoomProcess process;
    boolean canAddProcess = false;
    /**
     * Backs MyAdapter and the saved request. Index 0 is the start point and the last index is the
     * end point. Adding inserts before the last index and deleting refuses both ends, which keeps
     * this order.
     */
    private List<ChangeRoomProcessPoint> processPoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_approval_process_setting_add_layout);
        // Binding must come before initData, because initData writes to titleTxt.
        ButterKnife.bind(this);
        // A null extra means create mode. savePoint also uses this null to choose POST over PUT.
        process = (ChangeRoomProcess) getIntent().getSerializableExtra("process");
        initData();
        // The views are set up after the data, so the adapter's first draw already sees the start
        // and end points.
        initViews();
    }

    private void initData() {
        if(process == null) {   //添加流程

            titleTxt.setText("创建换房审批流程");
            // The list is empty at this point; clearing only matters if initData runs again.
            processPoints.clear();
            addStartAndEndPoints();

        }else{  //编辑流程
            titleTxt.setText("编辑换房审批流程");
            // When the process carries no points, processPoints gets only a start point and an
            // end point, as in create mode.
            if(process.getChangeRoomProcessPointList() != null && process.getChangeRoomProcessPointList().size() > 0){
                processPoints.clear();
                processPoints.addAll(process.getChangeRoomProcessPointList());
            }else{
                addStartAndEndPoints();
            }
        }
    }

    /**
     * Seeds the two fixed points. The start point gets sort 0 and the end point gets none;
     * savePoint later gives both their index plus one.
     */
    private void addStartAndEndPoints() {
        ChangeRoomProcessPoint st = new ChangeRoomProcessPoint();
        st.setType(1);
        st.setSort(0);
        processPoints.add(st);
        ChangeRoomProcessPoint end = new ChangeRoomProcessPoint();
        end.setType(3);
        processPoints.add(end);
    }

    private void initViews() {
        // Pull-to-refresh and load-more are turned off because the whole list is local and there
        // is nothing to page.
        processList.setPullLoadEnable(false);
        processList.setPullRefreshEnable(false);
        adapter = new MyAdapter();
        processList.setAdapter(adapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // View type 0 is what MyAdapter returns for approval points, so only rows of type
                // 2 get the delete menu. Start and end rows cannot be swiped away.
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

        // A delete is allowed only when more than three points exist, so at least one approval
        // point is left afterward. For example, with [start, A, end] the toast is shown. The
        // position must also lie strictly between the two ends.
        processList.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                //确认删除
                if(processPoints.size() > 3) {
                    if(position > 0 && position < processPoints.size() - 1){
                        new AlertView("操作确认", "是否确认删除？", "取消",
                                new String[]{"确定"}, null, ChangeRoomApprovalProcessAdd.this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int which) {
                                // Only choice 0, the single confirm button, deletes; any other
                                // choice leaves the list as it is.
                                if (which == 0) {
                                    ChangeRoomProcessPoint point = processPoints.get(position);
                                    // A point with a server id is deleted on the server first and
                                    // removed from the list only when that call succeeds. A point
                                    // that was never saved is simply removed here.
                                    if(point != null && !TextUtils.isEmpty(point.getId())){
                                        deletePoint(point.getId(), position);
                                    }else{
                                        processPoints.remove(position);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }).show();
                    }
                }else{
                    showCustomToast("流程至少需要一个中间节点");
                }
            }
        });

        processList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping an approval point that carries an employee opens that employee's detail
                // page. Only type-6 points get an employee, in onActivityResult, so other rows do
                // nothing.
                ChangeRoomProcessPoint p = (ChangeRoomProcessPoint) adapterView.getItemAtPosition(i);
                if(p.getType() == 2){
                    OrganEmployeeBean employee = p.getOrganEmployeeBean();
                    if(employee != null){
                        Intent intent = new Intent(context,EmployeeMgrDetailActivity.class);
                        intent.putExtra("collegeId", AppConstants.indexCollegeId);
                        intent.putExtra("memberId", employee.getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Sends a DELETE request for one saved point, with the user and token ids as query parameters.
     * position is the index captured when the confirm dialog was shown, and it is removed from
     * processPoints only when the server answers with code 200.
     */
    private void deletePoint(String id, final int position) {
        showProcess();
        String url = Config.DELETE_CHANGE_ROOM_TASK_PREOCESS;
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.DELETE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId()); //用户id
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()); //令牌id
        params.addQueryStringParameter("pointId",id);
        HttpTools.getHttpUtils().send(method, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // A code of 200 means success. Otherwise the server's message is shown if
                    // there is one, or a generic failure toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        processPoints.remove(position);
                        adapter.notifyDataSetChanged();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optString("message"));
                    } else {
                        showCustomToast("删除失败");
                    }
                    // The progress indicator is stopped on every branch, including a response that
                    // does not parse as JSON.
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

    @OnClick({R.id.leftButton, R.id.rightText, R.id.add_process})
    @Override
    public void onClick(View v) {
        // Back closes the screen without saving. Right-hand text saves. Add inserts a new approval
        // point.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText: //保存所有数据
                savePoint();
                break;
            case R.id.add_process:
                ChangeRoomProcessPoint point = new ChangeRoomProcessPoint();
                point.setType(2);
                // The new point goes just before the end point. For example, with [start, end] the
                // size is 2, so it is inserted at index 1 with sort 1, giving [start, new, end].
                // Approver type 0 shows the "please choose" text, and savePoint rejects the point
                // until an approver is set.
                point.setSort(processPoints.size() - 1);
                point.setApprovePersonType(0);
                processPoints.add(processPoints.size() - 1,point);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Opens the approver-kind dialog for one point and remembers the point and its position for
     * the employee picker. Choices 0–4 are applied at once; choice 5 hands off to
     * EmployeeSelectActivity.
     */
    private void showApproveDialog(final ChangeRoomProcessPoint item,final int position){
        selectPosition = position;
        selectProcessPoint = item;
        View promptDialogView = getLayoutInflater().inflate(R.layout.process_setting_dialog, null);
        ListView listView = (ListView) promptDialogView.findViewById(R.id.dialog_list);
        TextView publish = (TextView) promptDialogView.findViewById(R.id.dialog_commit);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies whichever flag is set. If nothing is ticked, nothing happens and the
                // dialog stays open.
                for (int i = 0; i < dialogPoint.size(); i++) {
                    if(i != 5){
                        if (dialogPoint.get(i) == 1) {
                            // Index i maps to approver type i + 1 with the matching name. For
                            // example, ticking index 2 gives type 3 and types[2] as the name.
                            item.setApprovePersonType(i+1);
                            item.setApprovePersonTypeName(types[i]);
                            processPoints.set(position,item);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }else{  //选择审批人
                        // The last choice does not set a type here. The type becomes 6 only when
                        // the picker returns an employee in onActivityResult.
                        if (dialogPoint.get(i) == 1) {
                            Intent intent = new Intent(ChangeRoomApprovalProcessAdd.this,
                                    EmployeeSelectActivity.class);
                            intent.putExtra("isSelect", true);
                            intent.putExtra("collegeId", AppConstants.indexCollegeId);
                            intent.putExtra("collegeName",
                                    SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                            startActivityForResult(intent, SELECTDUTY_REQUEST);
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        // Every flag is reset to 0, one per entry of types, so the dialog opens with nothing
        // ticked whatever the point's current approver is.
        dialogPoint.clear();
        for (int j = 0; j < types.length; j++) {
            dialogPoint.add(0);
        }
        dialogAdapter = new DialogAdapter(item, position);
        listView.setAdapter(dialogAdapter);

        dialog = new Dialog(this, R.style.MyDialog);

        Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        Dialog promptDialog = dialog;
        // The dialog is 80% of the screen width. For example, a 1080-pixel-wide display gives 864
        // pixels, and the height wraps the list.
        promptDialog.setContentView(promptDialogView, new ViewGroup.LayoutParams((int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)); //设置布局
        dialog.show();
    }

    /**
     * Lists the approver kinds from types, with one checkbox per row reflecting dialogPoint.
     */
    class DialogAdapter extends BaseAdapter {

        private ChangeRoomProcessPoint item;
        private int position;

        public DialogAdapter(ChangeRoomProcessPoint item, int position) {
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
            // Row views are reused, so the holder is created once per view and every later call
            // refreshes its state.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.process_setting_dialog_item, parent, false);
                convertView.setTag(new DialogHolder(convertView));
            }
            final DialogHolder holder = (DialogHolder) convertView.getTag();
            holder.name.setText(getItem(position));
            // The checkbox is set from dialogPoint every time, so a reused row cannot keep the
            // tick of another position.
            if (dialogPoint.get(position) == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result of ListUtil.replaceAllItemValue becomes dialogPoint. Then the
                    // tapped index is set to 1 when checked or 0 when unchecked, and the list is
                    // redrawn from the flags.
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
     * Holds the checkbox and label of one dialog row so getView does not search for them again.
     */
    static class DialogHolder {
        CheckBox checkBox;
        TextView name;
        DialogHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
            name = (TextView) view.findViewById(R.id.item_name);
        }
    }

    public static final int SELECTORG_REQUEST = 101;
    //选择指定审批人员的请求码
    public static final int SELECTDUTY_REQUEST = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the employee picker is handled. The picker puts the chosen
        // employee in the "selected" extra.
        if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {
            OrganEmployeeBean emp = (OrganEmployeeBean) data.getSerializableExtra("selected");
            // Position 0 is the start point, so a result for it is ignored. A missing employee or
            // point leaves the list unchanged.
            if(selectProcessPoint != null && emp != null && selectPosition > 0){
                // Type 6 together with the employee id is what savePoint checks, so an approval
                // point counts as complete only after this step.
                selectProcessPoint.setApprovePersonType(6);
                selectProcessPoint.setApprovePersonEmployeeId(emp.getId());
                selectProcessPoint.setApprovePersonUserId(emp.getUserId());
                selectProcessPoint.setOrganEmployeeBean(emp);
                processPoints.set(selectPosition,selectProcessPoint);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Draws processPoints with one row layout. Start, approval and end points differ only in which
     * parts are shown and what text they carry.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return processPoints.size();
        }

        @Override
        public ChangeRoomProcessPoint getItem(int i) {
            return processPoints.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Approval points are view type 0 and everything else is type 1. The swipe menu creator
         * keys on type 0 to offer delete.
         */
        @Override
        public int getItemViewType(int position) {
            ChangeRoomProcessPoint item = getItem(position);
            if(item.getType() == 2){    //审核节点
                return 0;
            }else{
                return 1;
            }
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            // Rows are reused, so each branch below resets the visibility of the parts it uses,
            // since a row may last have shown another kind of point.
            if(view == null){
                view = getLayoutInflater().inflate(R.layout.select_room_process_set_item,viewGroup,false);
                view.setTag(new ViewHolder(view));
            }
            final ViewHolder holder = (ViewHolder) view.getTag();
            final ChangeRoomProcessPoint item = getItem(position);
            if(item == null) return view;
            // The displayed number is the position plus one, so numbering follows the list order,
            // not the stored sort.
            holder.itemSort.setText((position+1) + "");
            if(item.getType() == 1){    //学生发起
                holder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                holder.itemTagName.setText("学生发起床位申请");
                holder.itemTagName.setVisibility(View.VISIBLE);
                holder.itemProcessTagImg.setVisibility(View.GONE);
                holder.itemSelectLayout.setVisibility(View.GONE);
                holder.itemLeftArrow.setVisibility(View.GONE);
            }else if(item.getType() == 2){  //审核节点
                holder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                holder.itemProcessTagImg.setVisibility(View.VISIBLE);
                holder.itemLeftArrow.setVisibility(View.VISIBLE);
                holder.itemSelectUserImg.setImageResource(R.drawable.process_student_bg);
                holder.itemSelectLayout.setVisibility(View.GONE);
                holder.itemTagName.setText("");
                holder.itemSelectUserSex.setText("");
                holder.itemSelectUserPhone.setText("");
                holder.itemSelectUserWhere.setText("");

                // Types 1 to 5 show the stored type name and type 0 shows a prompt. Type 6 shows
                // the employee block and hides the arrow, so the dialog cannot be reopened from
                // that row.
                switch (item.getApprovePersonType()){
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
                    case 6: //指定审批人员
                        holder.itemSelectLayout.setVisibility(View.VISIBLE);
                        holder.itemLeftArrow.setVisibility(View.GONE);
                        holder.itemTagName.setVisibility(View.GONE);
                        OrganEmployeeBean emp = item.getOrganEmployeeBean();
                        if(emp != null){
                            if(!TextUtils.isEmpty(emp.getImageUrl())){
                                ImageLoader.getInstance().displayImage(emp.getImageUrl(), holder.itemSelectUserImg);
                            }else{
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.rc_default_portrait, holder.itemSelectUserImg);
                            }
                            if(!TextUtils.isEmpty(emp.getName())){
                                holder.itemSelectUserName.setText(emp.getName());
                            }
                            if(!TextUtils.isEmpty(emp.getSex())){
                                String sex = emp.getSex();
                                // "1" becomes the female label and "0" the male label; any other
                                // value is shown as it is.
                                if(sex.equals("1")){
                                    sex = "女";
                                }else if(sex.equals("0")){
                                    sex = "男";
                                }
                                holder.itemSelectUserSex.setText(sex);
                            }
                            if(!TextUtils.isEmpty(emp.getTelephone())){
                                holder.itemSelectUserPhone.setText(emp.getTelephone());
                            }
                            if(!TextUtils.isEmpty(emp.getDepartmentName())){
                                holder.itemSelectUserWhere.setText("【" + emp.getDepartmentName() + "】");
                            }
                        }

                        break;
                }
            }else if(item.getType() == 3){  //结束节点
                holder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                holder.itemTagName.setText("完成审核");
                holder.itemProcessTagImg.setVisibility(View.GONE);
                holder.itemSelectLayout.setVisibility(View.GONE);
                holder.itemLeftArrow.setVisibility(View.GONE);
            }

            // Rows whose approver is a chosen employee get no new arrow listener here. Other rows
            // open the approver dialog for their own point and position.
            if(item.getApprovePersonType() != 6){
                holder.itemLeftArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showApproveDialog(item,position);
                    }
                });
            }

            return view;
        }

    }

    /**
     * Holds the widgets of one process row; ButterKnife.bind fills the fields in the constructor.
     */
    static class ViewHolder {
        //序号
        @Bind(R.id.item_sort) TextView itemSort;
        @Bind(R.id.item_tag_img) ImageView itemTagImg;
        //操作符 箭头
        @Bind(R.id.item_process_tag_img) ImageView itemProcessTagImg;
        //选择人员
        @Bind(R.id.item_select_user_img) ImageView itemSelectUserImg;
        @Bind(R.id.item_select_user_name) TextView itemSelectUserName;
        @Bind(R.id.item_select_user_sex) TextView itemSelectUserSex;
        @Bind(R.id.item_select_user_phone) TextView itemSelectUserPhone;
        @Bind(R.id.item_select_user_where) TextView itemSelectUserWhere;
        @Bind(R.id.item_select_layout) LinearLayout itemSelectLayout;
        @Bind(R.id.item_tag_name) TextView itemTagName;
        @Bind(R.id.item_left_arrow) TextView itemLeftArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 保存流程节点到服务器
     */
    private void savePoint() {

        // POST creates a new process and PUT updates the one passed in. The choice is made from
        // process, which stays null in create mode; the request body is built separately below.
        String url = null;
        HttpRequest.HttpMethod method = null;

        if(process == null){    //添加
            url = Config.SAVE_CHANGE_ROOM_TASK_PREOCESS;
            method = HttpRequest.HttpMethod.POST;
        }else{  //编辑
            url = Config.UPDATE_CHANGE_ROOM_TASK_PREOCESS;
            method = HttpRequest.HttpMethod.PUT;
        }
        // At least one approval point must sit between the start and the end before anything is
        // sent.
        if(processPoints.size() <= 2){
            showCustomToast("请添加中间节点");
            return;
        }
        // In edit mode the loaded process object is reused and changed in place. In create mode a
        // new one is tied to the current college.
        ChangeRoomProcess saveProcess = process;
        if(saveProcess == null){
            saveProcess = new ChangeRoomProcess();
            saveProcess.setCollegeId(AppConstants.indexCollegeId);
        }
        List<ChangeRoomProcessPoint> points = new ArrayList<>();
        boolean hadApproval = false;
        for (int i = 0; i < processPoints.size(); i++) {
            ChangeRoomProcessPoint p = processPoints.get(i);
            // A point is incomplete when it is an approval point with no approver type chosen, or
            // with type 6 but no employee id. One such point blocks the save.
            if(p.getType() == 2 && (p.getApprovePersonType() == 0 ||
                    (p.getApprovePersonType() == 6 && TextUtils.isEmpty(p.getApprovePersonEmployeeId())))){
                hadApproval = true;
            }
            // Every point, including start and end, is renumbered from 1 in list order. For
            // example, [start, A, B, end] gets sorts 1, 2, 3, 4.
            p.setSort(i + 1);
            points.add(p);
        }
        if(hadApproval){
            showCustomToast("请设置审批人"); //存在未设置审批人的节点
            return;
        }
        saveProcess.setChangeRoomProcessPointList(points);
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The whole process, with its point list, is sent as a UTF-8 JSON body, while the user and
        // token ids travel as query parameters.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(saveProcess),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(method, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // On success the screen closes; the user stays on it for every other outcome.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("保存成功");
                        ChangeRoomApprovalProcessAdd.this.finish();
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
}
