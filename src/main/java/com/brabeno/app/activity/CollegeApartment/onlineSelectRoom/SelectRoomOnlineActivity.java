/*
 * Shows a student's online room-selection status and routes to the selection, goods and
 * student-detail screens. onCreate binds the layout, hides the optional sections, attaches two
 * list adapters and fetches the task notice once. onResume fetches the student's selection record
 * each time and stores it with its task id; setViews then chooses among the not-selected,
 * goods-reserved-but-not-selected and submitted panels. Both adapters read goodsOrderDetailList,
 * which setViews clears and refills from the record's goods orders. onClick passes the taskId and
 * ifOpenReserveGoods last set from that record to the screens it opens.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrder;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrderDetail;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.NoStartBody;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.SelectRoomShowGoodsDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.CollegeApartment.util.SpUtil;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.TimeTextView;
import com.brabeno.app.widget.WrapScrollViewListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomOnlineActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.title_bottom)
    TextView title_bottom;

    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.yuanxi)
    TextView yuanxi;
    @Bind(R.id.major)
    TextView major;
    @Bind(R.id.grade_class)
    TextView gradeClass;
    @Bind(R.id.daoshi)
    TextView daoshi;
    @Bind(R.id.time_select)
    TimeTextView timeSelect;

    @Bind(R.id.time_layout)
    LinearLayout timeLayout;//时间view，包括关闭时间和开始时间
    @Bind(R.id.select_tip)
    TextView selectTip;//挑选提示
    @Bind(R.id.select_room)
    TextView selectRoom;//选择房间
    @Bind(R.id.select_good)
    TextView selectGood;//选择物品


    @Bind(R.id.no_select_layout)
    RelativeLayout noSelectLayout;//未选时view
    @Bind(R.id.select_state)
    TextView selectState;
    @Bind(R.id.promise)
    TextView promise;
    @Bind(R.id.floor)
    TextView floor;
    @Bind(R.id.room_num)
    TextView roomNum;
    @Bind(R.id.bed_num)
    TextView bedNum;
    @Bind(R.id.change_my_select)
    TextView changeMySelect;
    @Bind(R.id.fee_all)
    TextView feeAll;
    @Bind(R.id.fee_state)
    TextView feeState;
    @Bind(R.id.goods_list)
    WrapScrollViewListView goodsList;
    @Bind(R.id.add_goods)
    TextView addGoods;
    @Bind(R.id.select_over_layout)
    RelativeLayout selectOverLayout;//选方结束

    @Bind(R.id.normal_news_layout)
    LinearLayout normalNewsLayout;//正常的
    @Bind(R.id.refuse_reason)
    TextView refuseReason;//拒绝原因
    @Bind(R.id.refuse_news_layout)
    LinearLayout refuseNewsLayout;//被拒绝的布局
    @Bind(R.id.once_time)
    TextView onceTime;//仅限一次机会
    @Bind(R.id.goods_layout)
    RelativeLayout goodsLayout;//商品布局

    @Bind(R.id.time_start)
    TextView timeStart;//开始时间
    @Bind(R.id.start_layout)
    LinearLayout startLayout;//开始view

    @Bind(R.id.area)
    TextView area;//校区
    @Bind(R.id.bed_up_down)
    TextView bedUpDown;//上下铺 1 为上铺  2为下铺  3为单床  4为组合床
    @Bind(R.id.air_fee)
    TextView airFee;
    @Bind(R.id.air_state)
    TextView airState;
    @Bind(R.id.if_air_layout)
    LinearLayout ifAirLayout;//收费详情布局

    @Bind(R.id.no_select_icon)
    TextView noSelectIcon;//未选中标签图标
    @Bind(R.id.no_start_icon)
    TextView noStartIcon;//未开始标签图标

    @Bind(R.id.no_select_room_state)
    TextView noSelectRoomState;
    @Bind(R.id.no_select_room_fee_all)
    TextView noSelectRoomFeeAll;
    @Bind(R.id.no_select_room_fee_state)
    TextView noSelectRoomFeeState;
    @Bind(R.id.no_select_room_goods_layout)
    RelativeLayout noSelectRoomGoodsLayout;
    @Bind(R.id.no_select_room_goods_list)
    WrapScrollViewListView noSelectRoomGoodsList;//物品列表
    @Bind(R.id.no_select_room_add_goods)
    TextView noSelectRoomAddGoods;//添加商品
    @Bind(R.id.no_select_room_select_room)
    TextView noSelectRoomSelectRoom;//选房
    @Bind(R.id.no_select_room_layout)
    RelativeLayout noSelectRoomLayout;//已预定商品但未选房的布局
    /**
     * Last selection record parsed from the server. It is null until the first successful fetch
     * and is replaced on each one after that, so setViews and onClick read the newest response.
     */
    private ChoiceRoomStudent choiceRoomStudent;
    /**
     * Starts empty and is set only when the record carries a task. Screens opened before the first
     * fetch, or for a record without a task, therefore receive an empty or earlier id.
     */
    private String taskId = "";
    /**
     * adapter feeds goodsList on the submitted panel, and noSelectAdapter feeds
     * noSelectRoomGoodsList on the reserved-but-not-selected panel; both are MyAdapter instances
     * over the same list.
     */
    private MyAdapter adapter;
    private MyAdapter noSelectAdapter;
    /**
     * Flat list of goods-order details shown by both adapters. setViews clears it before
     * refilling, so repeated resumes do not duplicate rows.
     */
    private List<GoodsOrderDetail> goodsOrderDetailList = new ArrayList<>();
    /**
     * Notice returned by getTaskNotice. It stays null if that request fails, and while it is null
     * the right-hand text does nothing.
     */
    private NoStartBody noStartBody;
    /**
     * Defaults to 1, the value setViews treats as goods reservation closed. Only a task reporting
     * 0 or 1 overwrites it, and onClick forwards it to the room-selection screen.
     */
    private int ifOpenReserveGoods = 1;//可以预定商品的标志

    /**
     * setContentView must come before ButterKnife.bind so the ids exist, and bind must come before
     * initViews, which touches the bound fields. The notice is fetched once per creation; the
     * status fetch is left to onResume, which also runs right after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_layout);
        ButterKnife.bind(this);
        initViews();
        getTaskNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getChoiceRoomStudent();
    }

    /**
     * 初始化view
     */
    private void initViews(){
        // The goods sections, the two status panels and the countdown start hidden; setViews
        // reveals the right ones once a record arrives.
        goodsLayout.setVisibility(View.GONE);
        goodsList.setVisibility(View.GONE);
        addGoods.setVisibility(View.GONE);
        selectGood.setVisibility(View.GONE);//不展示选物品
        noSelectLayout.setVisibility(View.GONE);
        selectOverLayout.setVisibility(View.GONE);

        // Adapters are attached to the still-empty shared list now, so setViews only has to refill
        // that list and call notifyDataSetChanged.
        adapter = new MyAdapter();
        goodsList.setAdapter(adapter);

        timeLayout.setVisibility(View.GONE);
        noSelectAdapter = new MyAdapter();
        noSelectRoomGoodsList.setAdapter(noSelectAdapter);
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text, R.id.select_room, R.id.select_good, R.id.add_goods, R.id.change_my_select, R.id.user_icon, R.id.user_name,R.id.no_select_room_add_goods,R.id.no_select_room_select_room})
    public void onClick(View v) {
        // Every click forwarded by the binder arrives here and is dispatched by view id; ids with
        // no case reach default and do nothing.
        switch (v.getId()) {
            case R.id.leftButton://返回
                finish();
                break;
            case R.id.right_text://提示
                // Unlike the automatic dialog in getTaskNotice, this one ignores the "notice"
                // preference, so the notice can still be read after choosing not to be reminded.
                if(noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent())) {
                    DialogUtil.showManagerDialogWithContext(this, noStartBody.getContent(), new DialogUtil.DialogViewClickListener() {
                        @Override
                        public void onClick(int flag, View view) {
                            if (flag == 2) {//选择不再提示
                                // Flag 2 clears the "notice" preference, which getTaskNotice
                                // checks before popping the dialog on later visits.
                                SpUtil.getInstance(SelectRoomOnlineActivity.this).putBoolean("notice", false);
                            }
                        }
                    });
                }
                break;
            case R.id.select_room://选房
                // Starts room selection with the current task id and reservation flag; the
                // no_select_room_select_room case below does exactly the same.
                startActivity(new Intent(this, SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods", ifOpenReserveGoods).putExtra("taskId", taskId));

                break;
            case R.id.no_select_room_select_room://选房
                startActivity(new Intent(this, SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods", ifOpenReserveGoods).putExtra("taskId", taskId));
                break;
            case R.id.select_good://选商品
                // With status 1 the user is asked to choose a room first: position 1 (confirm)
                // opens room selection, and position 0 (cancel) just closes the alert. Any other
                // status, or no record yet, opens the goods screen directly, here with no extras.
                if(choiceRoomStudent != null && choiceRoomStudent.getChoiceRoomStatus() == 1) {
                    new AlertView("请先选房", "您还没有选择房间床位，请先进行床位选择。", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:

                                    break;
                                case 1:
                                    startActivity(new Intent(SelectRoomOnlineActivity.this, SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods", ifOpenReserveGoods).putExtra("taskId", taskId));

                                    break;
                            }
                        }
                    }).show();
                }else{
                    startActivity(new Intent(this, SelectRoomGoodsActivity.class));
                }

                break;
            case R.id.add_goods://添加商品
                startActivity(new Intent(this, SelectRoomGoodsActivity.class).putExtra("taskId", taskId));
                break;
            case R.id.no_select_room_add_goods://添加商品
                // Same guard as select_good, but the direct path also passes taskId to the goods
                // screen.
                if(choiceRoomStudent != null && choiceRoomStudent.getChoiceRoomStatus() == 1) {
                    new AlertView("请先选房", "您还没有选择房间床位，请先进行床位选择。", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:

                                    break;
                                case 1:
                                    startActivity(new Intent(SelectRoomOnlineActivity.this, SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods", ifOpenReserveGoods).putExtra("taskId", taskId));

                                    break;
                            }
                        }
                    }).show();
                }else{
                    startActivity(new Intent(this, SelectRoomGoodsActivity.class).putExtra("taskId", taskId));
                }
                break;
            case R.id.change_my_select://重新选择
                // Reselection also hands the current record, under "choiceRoomStudent", to the
                // selection screen along with the flag and task id.
                startActivity(new Intent(this, SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods", ifOpenReserveGoods).putExtra("choiceRoomStudent", choiceRoomStudent).putExtra("taskId", taskId));
                break;
            case R.id.user_icon:
            // Avatar and name share one case. The student bean is wrapped in a new ApproveDetail
            // so the approval detail screen can show it; nothing happens until a record with a
            // student has loaded.
            case R.id.user_name:
                if(choiceRoomStudent != null && choiceRoomStudent.getOrganStudentBean() != null){
                    ApproveDetail approveDetail = new ApproveDetail();
                    approveDetail.setOrganStudentBean(choiceRoomStudent.getOrganStudentBean());
                    Intent intent = new Intent(SelectRoomOnlineActivity.this, ApproveStudentDetialActivity.class);
                    intent.putExtra("approveDetail", approveDetail);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds this screen's confirm dialog from its own layout, with the given title and message.
     * The button listeners read the dialog field only when clicked, and it is assigned below
     * before show, so creating them first works. Cancel only dismisses; OK dismisses and then
     * hands the message text to the callback, if one was given. Touching outside does not close
     * it.
     */
    @Override
    public Dialog SimpleSureDialog(Context context, String title, String message, final OnDialogClick onDialogClick) {
        View dialog_view = LayoutInflater.from(context).inflate(
                R.layout.select_room_simple_sure_dialog_layout, null);
        TextView dialogTitle = (TextView) dialog_view.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        final TextView editText = (TextView) dialog_view.findViewById(R.id.dialog_content);
        editText.setText(message);
        // cancelButton, okButton and dialog are not declared in this class, so they are inherited
        // fields, and each call overwrites them.
        cancelButton = (Button) dialog_view.findViewById(R.id.cancel_button);
        okButton = (Button) dialog_view.findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDialogClick != null) {
                    onDialogClick.onClick(editText.getText().toString());
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams linear = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(dialog_view, linear);
        dialog.show();
        return dialog;
    }

    /**
     * 根据数据设置view
     */
    private void setViews(){
        // Fills the screen from choiceRoomStudent and does nothing while it is null. Student
        // details are written first; then the status picks the panel, with 1 or below showing the
        // not-selected side and above 1 the submitted panel. The task block at the end runs for
        // every status.
        if(choiceRoomStudent != null){
            ChoiceRoom choiceRoom = choiceRoomStudent.getChoiceRoom();
            OrganStudentBean organStudentBean = choiceRoomStudent.getOrganStudentBean();
            ChoiceRoomTask choiceRoomTask = choiceRoomStudent.getChoiceRoomTask();
            if(organStudentBean != null){
                if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                    ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(organStudentBean.getName())){
                    userName.setText(organStudentBean.getName());
                }
                if(organStudentBean.getOrganization() != null
                        && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())){
                    yuanxi.setText(organStudentBean.getOrganization().getName());
                }
                // Major falls back from majorName to program, and to the fixed text 未设置 when both
                // are empty.
                if(!TextUtils.isEmpty(organStudentBean.getMajorName())){
                    major.setText(organStudentBean.getMajorName());
                }else if(!TextUtils.isEmpty(organStudentBean.getProgram())){
                    major.setText(organStudentBean.getProgram());
                }else{
                    major.setText("未设置");
                }
                // Grade and class are joined with no separator, so grade "G1" and class "C2" give
                // "G1C2"; if both are empty the view is left unchanged.
                String gradeClassStr = "";
                if(!TextUtils.isEmpty(organStudentBean.getGradeName())){
                    gradeClassStr = organStudentBean.getGradeName();
                }
                if(!TextUtils.isEmpty(organStudentBean.getClassRealName())){
                    gradeClassStr += organStudentBean.getClassRealName();
                }
                if(!TextUtils.isEmpty(gradeClassStr)){
                    gradeClass.setText(gradeClassStr);
                }
                // The student number is what goes into the daoshi view.
                if(!TextUtils.isEmpty(organStudentBean.getStudentNo())){
                    daoshi.setText(organStudentBean.getStudentNo());
                }

            }
            // Statuses 0, 1 and any negative value all count as not selected here.
            if(choiceRoomStudent.getChoiceRoomStatus() <= 1){//未选房时
                noSelectLayout.setVisibility(View.VISIBLE);
                selectOverLayout.setVisibility(View.GONE);
                if(choiceRoomTask != null){
                    if(!TextUtils.isEmpty(choiceRoomTask.getStartTime())){
                        timeStart.setText(TimeUtils.getTimeStringYMDByMillSeconds(TimeUtils.getMillSecondsByStringDate(choiceRoomTask.getStartTime())));
                    }
                    long startTimeLong = TimeUtils.getMillSecondsByStringDate(choiceRoomTask.getStartTime());
                    long endTimeLong = TimeUtils.getMillSecondsByStringDate(choiceRoomTask.getEndTime());
                    long nowTimeLong = System.currentTimeMillis();
                    //标签显示
                    if(nowTimeLong >= startTimeLong){
                        noSelectIcon.setVisibility(View.VISIBLE);
                        noStartIcon.setVisibility(View.GONE);
                    }else{
                        noSelectIcon.setVisibility(View.GONE);
                        noStartIcon.setVisibility(View.VISIBLE);
                    }
                    //时间或者选房显示
                    if(endTimeLong > nowTimeLong && nowTimeLong >= startTimeLong){//选房期间显示倒计时
                        startLayout.setVisibility(View.INVISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                        timeSelect.setStartStr("");
                        startTextVeiwTime(endTimeLong - nowTimeLong, timeSelect);
                    }else{
                        startLayout.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.GONE);

                    }

                }
                // Reserved goods switch this state from noSelectLayout to noSelectRoomLayout,
                // which shows the total and the reserved goods list.
                List<GoodsOrder> goodsOrderList = choiceRoomStudent.getGoodsOrderList();
                goodsOrderDetailList.clear();
                if(goodsOrderList != null && goodsOrderList.size() > 0){//已预定商品
                    noSelectLayout.setVisibility(View.GONE);
                    noSelectRoomLayout.setVisibility(View.VISIBLE);
                    noSelectRoomFeeAll.setText(NumUtil.getDouble(choiceRoomStudent.getTotalMoney(), 100) + "元");
                    // Details from all orders are flattened into one list, and an order with a
                    // null or empty detail list adds nothing; two orders with 2 and 3 details give
                    // 5 rows.
                    for(GoodsOrder goodsOrder : goodsOrderList){
                        List<GoodsOrderDetail> goodsOrderDetailList1 = goodsOrder.getGoodsOrderDetailList();
                        if(goodsOrderDetailList1 != null && goodsOrderDetailList1.size() > 0){
                            goodsOrderDetailList.addAll(goodsOrderDetailList1);
                        }
                    }
                    noSelectAdapter.notifyDataSetChanged();
                }else{
                    noSelectLayout.setVisibility(View.VISIBLE);
                    noSelectRoomLayout.setVisibility(View.GONE);
                }
            }else if(choiceRoomStudent.getChoiceRoomStatus() > 1){
                noSelectLayout.setVisibility(View.GONE);
                noSelectRoomLayout.setVisibility(View.GONE);
                selectOverLayout.setVisibility(View.VISIBLE);
                // Status 2 waits for approval, 3 is approved and 4 is rejected with a reason; any
                // other value leaves the inner views as they were.
                switch (choiceRoomStudent.getChoiceRoomStatus()) {
                    case 2: //提交申请

                        selectState.setText("等待审批");
                        normalNewsLayout.setVisibility(View.VISIBLE);
                        refuseNewsLayout.setVisibility(View.GONE);
                        onceTime.setVisibility(View.VISIBLE);
                        changeMySelect.setVisibility(View.VISIBLE);
                        break;
                    case 3://审批通过
                        selectState.setText("审批已通过");
                        normalNewsLayout.setVisibility(View.VISIBLE);
                        refuseNewsLayout.setVisibility(View.GONE);
                        onceTime.setVisibility(View.GONE);
                        changeMySelect.setVisibility(View.GONE);
                        break;
                    case 4://审批不通过
                        normalNewsLayout.setVisibility(View.GONE);
                        refuseNewsLayout.setVisibility(View.VISIBLE);
                        onceTime.setVisibility(View.VISIBLE);
                        changeMySelect.setVisibility(View.VISIBLE);
                        selectState.setText("审批未通过");
                        // A rejection with no reason shows 无.
                        if(!TextUtils.isEmpty(choiceRoomStudent.getNotPassReason())){
                            refuseReason.setText(choiceRoomStudent.getNotPassReason());
                        }else{
                            refuseReason.setText("无");
                        }
                        break;
                    default:
                        break;
                }
                // ifShowAgainSend overrides the switch above: 0 hides the reselect option and the
                // one-chance note, while 1 shows both, even for an approved choice. Any other
                // value keeps the switch's choice.
                if(choiceRoomStudent.getIfShowAgainSend() == 0){//不能再次提交的话
                    changeMySelect.setVisibility(View.GONE);
                    onceTime.setVisibility(View.GONE);
                }
                else if(choiceRoomStudent.getIfShowAgainSend() == 1){//能再次提交的话
                    changeMySelect.setVisibility(View.VISIBLE);
                    onceTime.setVisibility(View.VISIBLE);
                }

                if(choiceRoom != null){
                    if(!TextUtils.isEmpty(choiceRoom.getAreaName())){
                        area.setText(choiceRoom.getAreaName());
                    }
                    if(!TextUtils.isEmpty(choiceRoom.getPremisesName())){
                        promise.setText(choiceRoom.getPremisesName());
                    }
                    if(!TextUtils.isEmpty(choiceRoom.getFloorNum())){
                        floor.setText(choiceRoom.getFloorNum());
                    }
                    if(!TextUtils.isEmpty(choiceRoom.getRoomNum())){
                        roomNum.setText(choiceRoom.getRoomNum());
                    }
                    if(!TextUtils.isEmpty(choiceRoom.getBedNum())){
                        bedNum.setText(choiceRoom.getBedNum());
                    }
                    // An upAndDown code outside 1 to 4 leaves the bed type text unchanged.
                    if(!TextUtils.isEmpty(choiceRoom.getUpAndDown())){
                        if(choiceRoom.getUpAndDown().equals("1")){
                            bedUpDown.setText("上铺");
                        }else if(choiceRoom.getUpAndDown().equals("2")){
                            bedUpDown.setText("下铺");
                        }else if(choiceRoom.getUpAndDown().equals("3")){
                            bedUpDown.setText("单床");
                        }else if(choiceRoom.getUpAndDown().equals("4")){
                            bedUpDown.setText("组合床");
                        }
                    }
                    // ifAir 1 shows the air-conditioning fee row with the fee as plain text, and 0
                    // hides it; any other value keeps the current visibility.
                    if(choiceRoom.getIfAir() == 0){
                        ifAirLayout.setVisibility(View.GONE);
                    }else if(choiceRoom.getIfAir() == 1){
                        ifAirLayout.setVisibility(View.VISIBLE);
                        airFee.setText("" + choiceRoom.getAirFee());
                    }
                }
                // The total uses the same NumUtil.getDouble(..., 100) call as the reserved-goods
                // panel, with 元 appended.
                feeAll.setText(NumUtil.getDouble(choiceRoomStudent.getTotalMoney(), 100) + "元");
                List<GoodsOrder> goodsOrderList = choiceRoomStudent.getGoodsOrderList();
                // The list is cleared and refilled here as in the branch above, then adapter
                // redraws goodsList; a null or empty order list leaves the list empty.
                goodsOrderDetailList.clear();
                if(goodsOrderList != null && goodsOrderList.size() > 0){//已预定商品
                    for(GoodsOrder goodsOrder : goodsOrderList){
                        List<GoodsOrderDetail> goodsOrderDetailList1 = goodsOrder.getGoodsOrderDetailList();
                        if(goodsOrderDetailList1 != null && goodsOrderDetailList1.size() > 0){
                            goodsOrderDetailList.addAll(goodsOrderDetailList1);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // The task block runs after either branch. It sets the title, and for flag 0 opens all
            // goods sections while for flag 1 it closes them, storing the flag for onClick.
            if(choiceRoomTask != null){
                title_bottom.setText(choiceRoomTask.getTitle());
                if(choiceRoomTask.getIfOpenReserveGoods() == 0){//可以选择预定商品
                    ifOpenReserveGoods = choiceRoomTask.getIfOpenReserveGoods();
                    selectGood.setVisibility(View.VISIBLE);
                    goodsLayout.setVisibility(View.VISIBLE);
                    goodsList.setVisibility(View.VISIBLE);
                    addGoods.setVisibility(View.VISIBLE);
                }else if(choiceRoomTask.getIfOpenReserveGoods() == 1){//不可预定商品
                    ifOpenReserveGoods = choiceRoomTask.getIfOpenReserveGoods();
                    selectGood.setVisibility(View.GONE);
                    goodsLayout.setVisibility(View.GONE);
                    goodsList.setVisibility(View.GONE);
                    addGoods.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * One adapter class with two instances. Both index the activity's goodsOrderDetailList
     * directly, so their row count is whatever setViews last put there.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return goodsOrderDetailList.size();
        }

        @Override
        public GoodsOrderDetail getItem(int position) {
            return goodsOrderDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if(convertView == null){
                // Inflating with the parent and false gives the row its list layout params without
                // attaching it, since the ListView adds the row itself.
                view = getLayoutInflater().inflate(R.layout.select_room_on_line_goods_item, parent, false);
                // A new row gets a holder whose constructor binds its four TextViews; recycled
                // rows reuse the holder from the tag instead of looking the views up again.
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder)view.getTag();
            }
            final GoodsOrderDetail item = getItem(position);
            if(item != null){
                // Row numbers are 1-based: position 0 shows 1.
                holder.itemPosition.setText("" + (position + 1));
                if(!TextUtils.isEmpty(item.getGoodsName())){
                    holder.itemName.setText(item.getGoodsName());
                }
                if(!TextUtils.isEmpty(item.getStandardName())){
                    // Shows the standard name, an X and the count; for example, standard "L" with
                    // count 2 gives "LX2".
                    holder.itemChildCount.setText(item.getStandardName() + "X" + item.getCount());
                }
                holder.itemFee.setText(item.getTotalPrice() + "元");
                // The listener is set on each getView call so a recycled row opens the item it now
                // shows. It opens the goods detail screen with type 3, the item's standardId and
                // taskId, and does so only when standardId is non-empty.
                holder.itemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getStandardId())) {
                            startActivity(new Intent(SelectRoomOnlineActivity.this, SelectRoomShowGoodsDetialActivity.class).putExtra("standardId", item.getStandardId()).putExtra("type", 3).putExtra("taskId", taskId));
                        }
                    }
                });
            }
            return view;
        }
    }

    /**
     * Static, so it holds no reference to the activity; MyAdapter keeps one holder per row view in
     * the view's tag.
     */
    static class ViewHolder {
        @Bind(R.id.item_position)
        TextView itemPosition;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_child_count)
        TextView itemChildCount;
        @Bind(R.id.item_fee)
        TextView itemFee;

        ViewHolder(View view) {
            // ButterKnife.bind runs the ViewHolder binder with this row view as the source.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 获取通知
     */
    private void getTaskNotice(){

        // Sends a GET with userId, collegeId and tokenId taken from AppConstants, so TOKENINFO
        // must be set before this screen opens or building the parameters throws. The callback
        // parses the body into noStartBody and shows it only when the "notice" preference is on.
        String url = Config.GET_ONLINE_SELECT_ROOM_NOTICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jb = new JSONObject(json);
                    // Success needs code 200; a 200 response with no body only shows a toast.
                    if (jb.has("code") && jb.optInt("code") == 200) {//请求成功
                        if (jb.has("body")) {//有数据
                            noStartBody = JSONBuilder.getBuilder().jsonToObject(jb.getJSONObject("body").toString(), NoStartBody.class);
                            // The dialog pops automatically only when the content is non-empty and
                            // the "notice" preference is still on; choosing option 2 turns the
                            // preference off for later visits.
                            if(noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent()) && SpUtil.getInstance(SelectRoomOnlineActivity.this).getBoolean("notice")){
                                DialogUtil.showManagerDialogWithContext(SelectRoomOnlineActivity.this, noStartBody.getContent(), new DialogUtil.DialogViewClickListener() {
                                    @Override
                                    public void onClick(int flag, View view) {
                                        if (flag == 2) {//选择不再提示
                                            SpUtil.getInstance(SelectRoomOnlineActivity.this).putBoolean("notice", false);
                                        }
                                    }
                                });
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }else{
                        // Other codes are shown as "code : message"; for example, 500 with message
                        // "error" gives "500 : error". Without both keys a generic retry message
                        // is shown.
                        if (jb.has("code") && jb.has("message")) {
                            showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            // A network failure here is silent: noStartBody keeps its value, so the right-hand
            // text does nothing while it is still null.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * 获取自己的选房状态
     */
    private void getChoiceRoomStudent(){
        // Shows the progress indicator, then fetches the student's selection record with the same
        // three query parameters as getTaskNotice. The success path, the JSON error and the
        // network failure each call stopProcess.
        showProcess();
        String url = Config.GET_ONLINE_SELECT_ROOM_STUDENT_THINGS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jb = new JSONObject(json);
                    if (jb.has("code") && jb.optInt("code") == 200) {//请求成功
                        if (jb.has("body")) {//有数据
                            // Each successful fetch replaces the record. taskId follows the
                            // record's task only when one is present; otherwise the earlier id is
                            // kept.
                            choiceRoomStudent = JSONBuilder.getBuilder().jsonToObject(jb.getJSONObject("body").toString(), ChoiceRoomStudent.class);
                            if(choiceRoomStudent != null && choiceRoomStudent.getChoiceRoomTask() != null){
                                taskId = choiceRoomStudent.getChoiceRoomTask().getId();
                            }
                            // setViews runs only after a 200 response with a body, and if the body
                            // parses to null it changes nothing.
                            setViews();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }else{
                        if (jb.has("code") && jb.has("message")) {
                            showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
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
                showCustomToast("获取数据失败");
            }
        });
    }
}
