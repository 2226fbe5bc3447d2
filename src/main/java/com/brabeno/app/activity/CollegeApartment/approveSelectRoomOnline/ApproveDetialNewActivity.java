/*
 * Shows one dormitory bed application and lets the approver agree or refuse it. onCreate reads the
 * choiceRoomId and type extras, binds the views and attaches two adapters. Each onResume
 * re-fetches the detail with a GET, and setData copies the parsed ApproveDetail into the header
 * views, then refills historyStepList and goodsOrderList, which the adapters read directly. Agree
 * and refuse open a reason dialog whose OK button sends a POST to the matching endpoint and closes
 * the screen when the reply has code 200. The approveDetail field from the last successful fetch
 * is what the header clicks hand to the follow-up screens.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveHistoryStep;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrder;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrderDetail;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍审批通过/不通过
 */
public class ApproveDetialNewActivity extends NormalActivity {
    /**
     * The bound fields stay package-private because the binder class in this package assigns them
     * directly; making them private would break binding.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_sex)
    TextView userSex;
    @Bind(R.id.user_age)
    TextView userAge;
    @Bind(R.id.user_num)
    TextView userNum;
    @Bind(R.id.user_nation)
    TextView userNation;
    @Bind(R.id.user_place)
    TextView userPlace;
    @Bind(R.id.user_place_city)
    TextView userPlaceCity;
    @Bind(R.id.user_major_grade_class)
    TextView userMajorGradeClass;
    @Bind(R.id.user_approve_state)
    TextView userApproveState;
    @Bind(R.id.user_address)
    TextView userAddress;
    /**
     * Shows historyStepList through ProcessAdapter, with pull refresh and pull load both turned
     * off in initViews.
     */
    @Bind(R.id.approve_process_list)
    XSwipeMenuListView_WrapScrollView approveProcessList;
    @Bind(R.id.pay_time_name)
    TextView payTimeName;
    @Bind(R.id.pay_time)
    TextView payTime;
    @Bind(R.id.all_fee)
    TextView allFee;
    @Bind(R.id.all_fee_name)
    TextView allFeeName;
    /**
     * One group per goods order and one child per order line, fed by MyAdapter from
     * goodsOrderList.
     */
    @Bind(R.id.woju_list)
    ExpandableListView wojuList;
    @Bind(R.id.refuse_apply)
    TextView refuseApply;
    @Bind(R.id.agree_apply)
    TextView agreeApply;
    @Bind(R.id.apply_layout)
    LinearLayout applyLayout;
    @Bind(R.id.had_refuse_apply)
    TextView hadRefuseApply;
    @Bind(R.id.had_refuse_layout)
    LinearLayout hadRefuseLayout;
    @Bind(R.id.woju_layout)
    LinearLayout wojuLayout;
    private ProcessAdapter processAdapter;
    /**
     * ProcessAdapter reads this list directly, so setData clears and refills it in place instead
     * of assigning a new list.
     */
    private List<ApproveHistoryStep> historyStepList = new ArrayList<>();//审批流程

    private MyAdapter adapter;//woju list
    /**
     * Read directly by MyAdapter, and refilled in place by setData like historyStepList.
     */
    private List<GoodsOrder> goodsOrderList = new ArrayList<>();
    /**
     * Stays null until the first successful detail fetch. The history, room and student clicks put
     * it into their intents as the "approveDetail" extra.
     */
    private ApproveDetail approveDetail;
    /**
     * Comes from the "type" extra and defaults to 0. Only the value 1 changes anything: initViews
     * then hides rightText.
     */
    private int type = 0;
    /**
     * When this extra is missing or empty, onResume skips the request and the screen keeps its
     * initial hidden rows.
     */
    private String choiceRoomId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_detial_layout);
        // Binding must follow setContentView because the views are looked up in the content view.
        // initViews then uses the bound fields, so it has to run last.
        ButterKnife.bind(this);
        choiceRoomId = getIntent().getStringExtra("choiceRoomId");
        type = getIntent().getIntExtra("type",0);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(choiceRoomId)) {
            getApproveDetial(choiceRoomId);
        }
    }

    /**
     * Both adapters are created and attached only here. Later data arrives only by refilling their
     * backing lists and notifying them.
     */
    private void initViews() {
        if (type == 1){
            //历史审批
            rightText.setVisibility(View.GONE);
        }
        // Both action rows start hidden. setData shows the agree/refuse row for status 1 and the
        // result row for status 2 or 3.
        applyLayout.setVisibility(View.GONE);
        hadRefuseLayout.setVisibility(View.GONE);
        processAdapter = new ProcessAdapter();
        approveProcessList.setPullRefreshEnable(false);
        approveProcessList.setPullLoadEnable(false);
        approveProcessList.setAdapter(processAdapter);
        adapter = new MyAdapter();
        wojuList.setAdapter(adapter);
    }

    /**
     * This one handler serves all bound clickable views, and the switch picks the action by view
     * id.
     */
    @Override
    @OnClick({R.id.leftButton, R.id.rightText, R.id.refuse_apply, R.id.agree_apply, R.id.user_address, R.id.user_icon,R.id.user_name, R.id.had_refuse_apply})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText:
                // Opens the application history screen for the currently loaded approveDetail.
                Intent intent = new Intent(this,ApproveApplyHistoryActivity.class);
                intent.putExtra("approveDetail",approveDetail);
                startActivity(intent);
                break;
            case R.id.refuse_apply:
                //不同意申请
                showDialog(2,approveDetail.getChoiceRoomId());
                break;
            case R.id.agree_apply:
                //同意申请
                showDialog(1,approveDetail.getChoiceRoomId());
                break;
            case R.id.user_address:
                // Tapping the address opens the room detail screen, and tapping the portrait opens
                // the student detail screen, each with the same approveDetail extra.
                Intent intent1 = new Intent(this,ApproveRoomDetialActivity.class);
                intent1.putExtra("approveDetail",approveDetail);
                startActivity(intent1);
                break;
            case R.id.user_icon:
                Intent intent2 = new Intent(this,ApproveStudentDetialActivity.class);
                intent2.putExtra("approveDetail",approveDetail);
                startActivity(intent2);
                break;

        }
    }

    /**
     * 审批
     */
    private void showDialog(final int type,final String choiceRoomId) {
        // The dialog layout is shared with other uses, so the second title and the ll row are
        // hidden and the reason field edit_text2 is made visible.
        final Dialog myDialog = DialogUtil.showManagerDialog(this, R.layout.business_dialog2);
        View view = myDialog.getWindow().getDecorView();
        TextView tv2 = (TextView)view.findViewById(R.id.title);
        TextView tv3 = (TextView)view.findViewById(R.id.title2);
        tv2.setText("请输入原因");
        tv3.setVisibility(View.GONE);
        LinearLayout ll = (LinearLayout)view.findViewById(R.id.ll);
        ll.setVisibility(View.GONE);
        Button canceBtn = (Button) view.findViewById(R.id.cancel_bt);
        Button okBtn = (Button) view.findViewById(R.id.ok_bt);
        final EditText editText = (EditText)view.findViewById(R.id.edit_text2);editText.setVisibility(View.VISIBLE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so an empty reason just dismisses
                // it without sending anything.
                myDialog.dismiss();
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // type and choiceRoomId here are the parameters captured when the dialog
                    // opened, not the activity fields of the same names.
                    getApproveAgree(type,choiceRoomId,content);
                }
            }
        });
        canceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * 请求审批详情
     * @param choiceRoomId 选择床位的ID
     */
    private void getApproveDetial(String choiceRoomId) {
        // The callback calls stopProcess after handling a reply, on a JSON parse error and on
        // network failure, so the progress indicator shown here is closed on each of those paths.
        showProcess();
        String url = Config.GET_APPROVE_DETIAL;
        RequestParams requestParams = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO has to be non-null before this request, since its user and token
        // ids are read unconditionally.
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("choiceRoomId",choiceRoomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success. Any other code, or a reply with no code,
                    // falls through to the error toast.
                    if(jsonObject.has("code") && jsonObject.optInt("code")==200){
                        if (jsonObject.has("body")){
                            JSONObject body = jsonObject.getJSONObject("body");
                            // The whole body object is mapped to ApproveDetail. A null result
                            // leaves the screen as it was.
                            approveDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(),ApproveDetail.class);
                            if (approveDetail != null){
                                setData(approveDetail);
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    }else{
                        // Example: {"code":500,"message":"x"} shows "500 : x". If either key is
                        // missing, the generic failure toast is shown instead.
                        if(jsonObject.has("code") && jsonObject.has("message")){
                            showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                        }else{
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

    /**
     * 审批是否同意
     * @param approveType 1 同意,2 不同意
     * @param choiceRoomId 选择床位的ID
     */
    private void getApproveAgree(int approveType,String choiceRoomId,String remark){
        // The id check runs before showProcess, so returning early leaves no progress indicator to
        // stop.
        if (TextUtils.isEmpty(choiceRoomId)){
            showCustomToast("choiceRoomId为空");
            return;
        }
        showProcess();
        String url = "";
        // Type 1 picks the agree endpoint and type 2 the disagree endpoint. Both requests send the
        // same parameters.
        if (approveType == 1){
            url = Config.POST_AGREE_APPROVE_DETIAL;
        }else if (approveType == 2){
            url = Config.POST_DISAGREE_APPROVE_DETIAL;
        }
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Unlike the detail request, this one also sends AppConstants.indexCollegeId as collegeId.
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("choiceRoomId",choiceRoomId);
        // remark is the reason typed in the dialog, which only calls this method with non-empty
        // text.
        requestParams.addQueryStringParameter("remark",remark);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.has("code") && jsonObject.optInt("code")==200){
                            // On success the screen finishes. stopProcess still runs afterwards in
                            // the same callback.
                            showCustomToast("审批成功");
                            finish();
                    }else{
                        if(jsonObject.has("code") && jsonObject.has("message")){
                            showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                        }else{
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

    /**
     * 填充数据
     * @param detail
     */
    private void setData(ApproveDetail detail) {
        // Status 1 is pending, 2 approved and 3 refused. Pending shows the agree/refuse row. Any other value
        // leaves the label and rows as they were.
        if(detail.getApproveStatus() == 1){
            //待审批
            userApproveState.setText("待审批");
            applyLayout.setVisibility(View.VISIBLE);
            hadRefuseLayout.setVisibility(View.GONE);
        }else if(detail.getApproveStatus() == 2){
            //已通过
            userApproveState.setText("已通过");
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已同意申请");
        }else if(detail.getApproveStatus() == 3){
            //未通过
            userApproveState.setText("未通过");
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已拒绝申请");
        }

        // Each non-empty part is appended with its own suffix, and an empty part is skipped along
        // with its suffix. Example: area "A", premises "B", floor "3", room "301", bed "2" give
        // "AB|3层301房间2".
        String address = "";
        if (!TextUtils.isEmpty(detail.getAreaName())){
            address += detail.getAreaName();
        }
        if (!TextUtils.isEmpty(detail.getPremisesName())){
            address += detail.getPremisesName()+"|";
        }
        if (!TextUtils.isEmpty(detail.getFloorNum())){
            address += detail.getFloorNum()+"层";
        }
        if (!TextUtils.isEmpty(detail.getRoomNum())){
            address += detail.getRoomNum()+"房间";
        }
        if (!TextUtils.isEmpty(detail.getBedNum())){
            address += detail.getBedNum();
        }
        userAddress.setText(address);
        // Student views are set only when a value is present, so a missing value leaves the view's
        // existing text in place.
        OrganStudentBean student = detail.getOrganStudentBean();
        if (student != null){
            if (!TextUtils.isEmpty(student.getImageUrl())) {
                ImageLoader.getInstance().displayImage(student.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, userIcon);
            }
//        数据来源：申请人基本信息（详情中的基本信息）
//        申请人姓名
            if (!TextUtils.isEmpty(student.getName())){
                userName.setText(student.getName());
            }
//        申请人性别
            if (!TextUtils.isEmpty(student.getSex())) {
                // "0" shows male and "1" shows female. Any other value leaves userSex unchanged.
                if (student.getSex().equals("0")) {
                    userSex.setText("男");
                } else if (student.getSex().equals("1")) {
                    userSex.setText("女");
                }
            }
//        申请人年龄
            if (!TextUtils.isEmpty(student.getBirthday())){
                userAge.setText(getAgeByBirthday(student.getBirthday())+"岁");
            }
//        学号
            if (!TextUtils.isEmpty(student.getStudentNo())){
                userNum.setText(student.getStudentNo());
            }
//        民族
            if (!TextUtils.isEmpty(student.getPeoples())){
                transValue(2,userNation,student.getPeoples());
            }
//        籍贯
            if (!TextUtils.isEmpty(student.getNativePlace())){
                userPlace.setText(student.getNativePlace());
            }
//        生源地
            if (!TextUtils.isEmpty(student.getSourcePlace())){
                userPlaceCity.setText(student.getSourcePlace());
            }
//        专业|年级班级
            String major = "";
            // Only the program is followed by a separator. Example: program "P", grade "G", class
            // "C" give "P|GC".
            if (!TextUtils.isEmpty(student.getProgram())){
                major += student.getProgram()+"|";
            }
            if (!TextUtils.isEmpty(student.getGradeName())){
                major += student.getGradeName();
            }
            if (!TextUtils.isEmpty(student.getClassRealName())){
                major += student.getClassRealName();
            }
            userMajorGradeClass.setText(major);
        }


//        数据来源：审批流程（详情中的操作列表）
        List<ApproveHistoryStep> list =detail.getApproveHistorySteps();
        // An empty or missing step list keeps the steps from the previous load, so a reload does
        // not blank the process list.
        if (list != null && list.size() > 0){
            historyStepList.clear();
            historyStepList.addAll(list);
            processAdapter.notifyDataSetChanged();
        }

//        数据来源：我居详情
        List<GoodsOrder> list1 = detail.getGoodsOrderList();
        // Unlike the steps, an empty goods list hides the whole section. The old goodsOrderList
        // stays in place but is not visible.
        if (list1 != null && list1.size() > 0){
            wojuLayout.setVisibility(View.VISIBLE);
            goodsOrderList.clear();
            goodsOrderList.addAll(list1);
            adapter.notifyDataSetChanged();
        }else {
            wojuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expands each group the adapter reports when called, so goodsOrderList has to be filled
     * first.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            wojuList.expandGroup(i);
        }
    }

    /**
     * Holds the four text views of one order line row. The constructor binds them, so the row
     * layout must contain all four ids.
     */
    static class ChildViewHolder{
        @Bind(R.id.item_position)
        TextView itemPosition;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_child_count)
        TextView itemChildCount;
        @Bind(R.id.item_fee)
        TextView itemFee;

        ChildViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Holds the time and fee views of one order group row, bound in the constructor.
     */
    static class MainViewHolder{
        @Bind(R.id.item_time)
        TextView itemTime;
        @Bind(R.id.item_fee)
        TextView itemFee;

        MainViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Groups are goods orders and children are their detail lines, both read straight from
     * goodsOrderList. Ids are the plain positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return goodsOrderList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each order's detail list must be non-null here, since its size is read directly.
            return goodsOrderList.get(groupPosition).getGoodsOrderDetailList().size();
        }

        @Override
        public GoodsOrder getGroup(int groupPosition) {
            return goodsOrderList.get(groupPosition);
        }

        @Override
        public GoodsOrderDetail getChild(int groupPosition, int childPosition) {
            // Returns null when the orders or this order's details are empty. getChildView then
            // leaves that row's texts as they were.
            if (goodsOrderList != null && goodsOrderList.size()>0 && goodsOrderList.get(groupPosition).getGoodsOrderDetailList()!=null
                    && goodsOrderList.get(groupPosition).getGoodsOrderDetailList().size()>0
                    ){
                return goodsOrderList.get(groupPosition).getGoodsOrderDetailList().get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated only when convertView is null, and its holder
            // is kept in the view's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_detial_goods_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            GoodsOrder group = getGroup(groupPosition);
            if (group != null){
                // When createTime is empty, the time view keeps whatever text the row already had.
                if(!TextUtils.isEmpty(group.getCreateTime())){
                    holder.itemTime.setText(group.getCreateTime());
                }
                // The total gets the 元 suffix, so a total of 12.5 shows "12.5元".
                holder.itemFee.setText(group.getTotal()+"元");
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_on_line_goods_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            GoodsOrderDetail childDetail = getChild(groupPosition, childPosition);
            if (childDetail != null){
                // childPosition + 1 is added as numbers before the string join, so the third line
                // of any order shows "3".
                holder.itemPosition.setText(childPosition+1+"");
                if (!TextUtils.isEmpty(childDetail.getGoodsName())){
                    holder.itemName.setText(childDetail.getGoodsName());
                }
                if (!TextUtils.isEmpty(childDetail.getStandardName())){
                    // Example: standard "L" and count 2 show "LX 2".
                    holder.itemChildCount.setText(childDetail.getStandardName()+"X "+childDetail.getCount());
                }
                holder.itemFee.setText(childDetail.getTotalPrice()+"元");
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
    /**
     * Shows historyStepList in reverse order and picks a top, center or bottom line image from
     * each row's position in the list.
     */
    public class ProcessAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ProcessAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return historyStepList.size();
        }

        @Override
        public ApproveHistoryStep getItem(int position) {
            return historyStepList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The holder stores itself in the row tag in its own constructor, which is why only
            // the recycled branch reads getTag.
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_detail_list_item2,parent,false);
                holder = new ViewHolder(convertView);
            }else {

                holder = (ViewHolder) convertView.getTag();
            }
            // Row p shows item count - p - 1. With three steps, rows 0, 1 and 2 show steps 2, 1
            // and 0, so the last step in the list appears first.
            ApproveHistoryStep bean = getItem(getCount() - position - 1);
            // The image depends on the row position, not on the step. A single row gets line_top,
            // because the position 0 test comes before the last-row test.
            if(position == 0){
                holder.img.setImageResource(R.drawable.line_top);
            }else if(position == historyStepList.size() - 1){
                holder.img.setImageResource(R.drawable.line_bottom);
            }else{
                holder.img.setImageResource(R.drawable.line_center);
            }
            if (bean != null) {
                // Every text is reset to empty when its value is missing, so a recycled row never
                // keeps a previous step's values.
                if(bean.getTypeName() != null){
                    holder.tv_title.setText(bean.getTypeName());
                }else{
                    holder.tv_title.setText("");
                }
                if(bean.getContent() != null){
                    holder.tv_title2.setText(bean.getContent());
                }else{
                    holder.tv_title2.setText("");
                }
                if(bean.getApproveTime() != null){
                    holder.tv_title3.setText(bean.getApproveTime());
                }else{
                    holder.tv_title3.setText("");
                }
            }else{
                holder.tv_title.setText("");
                holder.tv_title2.setText("");
                holder.tv_title3.setText("");
            }
            return convertView;
        }
        class ViewHolder{

            TextView tv_title;
            TextView tv_title2;
            TextView tv_title3;
            ImageView img;

            /**
             * Views are looked up by id without ButterKnife. Saving the holder as the row's tag
             * lets getView reuse it on recycled rows.
             */
            public ViewHolder(View convertView) {
                tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
                tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);
                img = (ImageView) convertView.findViewById(R.id.img);

                convertView.setTag(this);
            }
        }
    }
}
