/*
 * Shows one room selection application and lets an approver agree to it or reject it. onCreate
 * reads choiceRoomId, type and state from the intent and sets up two lists. Each onResume fetches
 * the detail again with a GET, and setData copies the parsed ApproveDetail into the header views,
 * into the step list behind ProcessAdapter and into the order list behind MyAdapter. The refuse
 * and agree buttons open a dialog asking for a reason, and getApproveAgree posts it to one of two
 * endpoints. On code 200 it sets a result code and finishes. approveDetail, historyStepList and
 * goodsOrderList are shared by the network callbacks, the click handler and both adapters.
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
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollExpandListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked with Bind are null until ButterKnife.bind runs in onCreate, so nothing may read
 * them earlier.
 */
public class ApproveDetialActivity extends NormalActivity {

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
    @Bind(R.id.woju_list)
    NoScrollExpandListView wojuList;
    @Bind(R.id.refuse_apply)
    TextView refuseApply;
    @Bind(R.id.agree_apply)
    TextView agreeApply;
    @Bind(R.id.had_refuse_apply)
    TextView hadRefuseApply;
    @Bind(R.id.apply_layout)
    LinearLayout applyLayout;
    @Bind(R.id.had_refuse_layout)
    LinearLayout hadRefuseLayout;
    @Bind(R.id.woju_layout)
    LinearLayout wojuLayout;


    /**
     * choiceRoomId is the key for the detail request. When it is empty, onResume sends no request
     * and the views keep their layout defaults.
     */
    private String choiceRoomId;
    /**
     * approveDetail is null until the first successful load and is replaced on each later one. The
     * click paths that pass it to other screens may therefore pass null.
     */
    private ApproveDetail approveDetail;
    /**
     * historyStepList and goodsOrderList back the two adapters. setData clears and refills them in
     * place, so the adapters always read the same list objects.
     */
    private List<ApproveHistoryStep> historyStepList = new ArrayList<ApproveHistoryStep>();
    private List<GoodsOrder> goodsOrderList = new ArrayList<GoodsOrder>();

    /** 为1时隐藏右上角的审批历史入口 */
    private int type = 0;
    /** 为1时显示审批操作按钮 */
    private int state = 0;
    /**
     * Both adapters are created in initViews and refreshed with notifyDataSetChanged after setData
     * changes their lists.
     */
    private ProcessAdapter processAdapter;
    private MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_detial_layout);
        // ButterKnife.bind must come after setContentView, because it looks up the views in the
        // content just set.
        ButterKnife.bind(this);

        // Missing int extras default to 0, which keeps the history entry visible and the decision
        // buttons hidden.
        choiceRoomId = getIntent().getStringExtra("choiceRoomId");
        type = getIntent().getIntExtra("type", 0);
        state = getIntent().getIntExtra("state", 0);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume means the detail is fetched again each time the screen comes back to
        // the front, for example after a screen opened from onClick closes.
        if (!TextUtils.isEmpty(choiceRoomId)){
            getApproveDetial(choiceRoomId);
        }

    }

    private void initViews() {
        // type 1 hides the entry to the approval history screen.
        if (type == 1){
            rightText.setVisibility(View.GONE);
        }

        // Before data arrives, state 1 shows both bottom bars. setData then keeps only the bar
        // that matches the application's status.
        if (state == 1){
            applyLayout.setVisibility(View.VISIBLE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
        }else {
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.GONE);
        }

        processAdapter = new ProcessAdapter();
        // Pull to refresh and load more are turned off because the step list is filled whole on
        // each load, not in pages.
        approveProcessList.setPullRefreshEnable(false);
        approveProcessList.setPullLoadEnable(false);
        approveProcessList.setAdapter(processAdapter);

        adapter = new MyAdapter();
        wojuList.setAdapter(adapter);

    }

    @Override
    @OnClick({R.id.leftButton,R.id.rightText,R.id.user_icon,R.id.user_name,R.id.user_address,
            R.id.refuse_apply, R.id.agree_apply,R.id.had_refuse_apply})
    public void onClick(View v) {
        // Only the ids with a case below do anything. A click on user_name or had_refuse_apply
        // matches no case and is ignored.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            // The whole approveDetail is passed on, so this history screen gets null if it is
            // opened before the first load finishes.
            case R.id.right_text:
                Intent intent = new Intent(this,ApproveApplyHistoryActivity.class);
                intent.putExtra("approveDetail",approveDetail);
                startActivity(intent);
                break;
            // Type 2 picks the reject endpoint in getApproveAgree. A tap before loading passes a
            // null id, and getApproveAgree then stops with a toast.
            case R.id.refuse_apply:
                //拒绝申请
                showDialog(2,approveDetail != null ? approveDetail.getChoiceRoomId() : null);
                break;
            // Type 1 picks the agree endpoint, and the same reason dialog is used for both
            // decisions.
            case R.id.agree_apply:
                //同意申请
                showDialog(1,approveDetail != null ? approveDetail.getChoiceRoomId() : null);
                break;
            // The room screen receives the same approveDetail and reads the room data from it.
            case R.id.user_address:
                //查看房间位置
                Intent roomIntent = new Intent(this,ApproveRoomDetialActivity.class);
                roomIntent.putExtra("approveDetail",approveDetail);
                startActivity(roomIntent);
                break;
            case R.id.user_icon:
                //查看学生
                Intent studentIntent = new Intent(this,ApproveStudentDetialActivity.class);
                studentIntent.putExtra("approveDetail",approveDetail);
                startActivity(studentIntent);
                break;

        }
    }

    /**
     * Reuses a shared dialog layout: the second title and the ll row are hidden and the edit_text2
     * field is shown, so the dialog only asks for a reason. The parameter type hides the field of
     * the same name, and here it means 1 for agree and 2 for reject.
     */
    private void showDialog(final int type, final String choiceRoomId){
        final Dialog myDialog = DialogUtil.showManagerDialog(ApproveDetialActivity.this, R.layout.business_dialog2);
        View decorViewmyDialog = myDialog.getWindow().getDecorView();
        TextView title = (TextView) decorViewmyDialog.findViewById(R.id.title);
        TextView title2 = (TextView) decorViewmyDialog.findViewById(R.id.title2);
        title.setText("请输入原因");
        title2.setVisibility(View.GONE);
        LinearLayout ll = (LinearLayout) decorViewmyDialog.findViewById(R.id.ll);
        ll.setVisibility(View.GONE);
        Button cancelButton = (Button) decorViewmyDialog.findViewById(R.id.cancel_bt);
        Button okButton = (Button) decorViewmyDialog.findViewById(R.id.ok_bt);
        final EditText edit_text = (EditText) decorViewmyDialog.findViewById(R.id.edit_text2);
        edit_text.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the reason is checked, so an empty reason just closes
                // it, with no request and no message.
                myDialog.dismiss();
                String remark = edit_text.getText().toString();
                if (!TextUtils.isEmpty(remark)){
                    getApproveAgree(type,choiceRoomId,remark);
                }
            }
        });
        // Cancel only dismisses the dialog and sends nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }



    /**
     * Sends userId, tokenId and choiceRoomId as query parameters, with the ids taken from the
     * current login in AppConstants.TOKENINFO. The callback then writes straight into the bound
     * views.
     */
    private void getApproveDetial(String choiceRoomId){
        // showProcess is matched by stopProcess on every path of both callbacks, including a parse
        // error and a network failure.
        showProcess();
        String url = Config.GET_APPROVE_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("choiceRoomId", choiceRoomId);


        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Only code 200 counts as success. Any other code with a message shows both in
                    // a toast, and a response without them shows a generic retry toast.
                    if (jsonObj.has("code")&&(jsonObj.optInt("code")==200)) {

                        // A 200 response without a body shows the no more data toast and leaves
                        // the screen unchanged.
                        if (jsonObj.has("body")){
                            JSONObject json = jsonObj.getJSONObject("body");
                            // The parsed detail replaces the field before setData runs, so later
                            // clicks and child screens see the newest copy. A body that parses to
                            // null leaves the views as they were.
                            approveDetail = JSONBuilder.getBuilder().jsonToObject(json.toString(), ApproveDetail.class);
                            if (approveDetail!=null){
                                setData(approveDetail);
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }

                    } else if(jsonObj.has("code")&&jsonObj.has("message")){
                        showCustomToast(jsonObj.optInt("code")+" : "+jsonObj.optString("message"));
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
            public void onFailure(HttpException error, String msg) {
                // Network failures show one fixed message and keep whatever was displayed before.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /** type 1 同意
     *       2 拒绝*/
    private void getApproveAgree(int type,String choiceRoomId,String remark){
        // This check runs before showProcess, so the early return leaves no progress indicator
        // running.
        if (TextUtils.isEmpty(choiceRoomId)){
            showCustomToast("choiceRoomId为空");
            return;
        }
        showProcess();
        // Any type other than 1 or 2 leaves url empty. Both calls from onClick pass 1 or 2 through
        // showDialog.
        String url = "";
        if (type == 1){
            url = Config.POST_AGREE_APPROVE_DETIAL;
        }else if (type == 2){
            url = Config.POST_DISAGREE_APPROVE_DETIAL;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Unlike the detail request, this one also sends the current collegeId and the reason as
        // remark.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("choiceRoomId", choiceRoomId);
        params.addQueryStringParameter("remark",remark);


        // The request is a POST, but the parameters are added as query string values, as in the
        // GET above.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    if (jsonObj.has("code")&&(jsonObj.optInt("code")==200)) {
                        showCustomToast("审批成功");
                        // Result 1102 makes the pending list (request 1101) load again.
                        setResult(1102);
                        // finish comes after setResult, so the caller receives the result code
                        // when this screen closes.
                        finish();
                    } else if(jsonObj.has("code")&&jsonObj.has("message")){
                        showCustomToast(jsonObj.optInt("code")+" : "+jsonObj.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // stopProcess still runs after finish has been called, which closes the
                    // progress indicator of the closing screen.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Status 1 is pending, 2 approved and 3 rejected. Any other value leaves the badge and both
     * bars as initViews set them.
     */
    private void setData(ApproveDetail approveDetail){
        if (approveDetail.getApproveStatus() == 1) {
            userApproveState.setText("待审批");
            userApproveState.setBackgroundResource(R.drawable.approve_detial_wait);
            // Only a pending application with state 1 shows the agree and reject bar. A decided
            // one shows the finished bar with its decision text, whatever state is.
            if (state == 1){
                applyLayout.setVisibility(View.VISIBLE);
                hadRefuseLayout.setVisibility(View.GONE);
            }else {
                applyLayout.setVisibility(View.GONE);
                hadRefuseLayout.setVisibility(View.GONE);
            }

        }else if (approveDetail.getApproveStatus() == 2) {
            userApproveState.setText("已通过");
            userApproveState.setBackgroundResource(R.drawable.approve_detial_agree);
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已同意申请");
        }else if (approveDetail.getApproveStatus() == 3) {
            userApproveState.setText("未通过");
            userApproveState.setBackgroundResource(R.drawable.approve_detial_over);
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已拒绝申请");
        }
        // Each present part is added with its fixed suffix and empty parts are skipped. For
        // example area A, building B, floor 3, room 101 and bed 2 give A, then AB|, then AB|3层,
        // then AB|3层101房间, then AB|3层101房间2.
        String addressTxt = "";

        if (!TextUtils.isEmpty(approveDetail.getAreaName())){
            addressTxt = addressTxt+approveDetail.getAreaName();
        }
        if (!TextUtils.isEmpty(approveDetail.getPremisesName())){
            addressTxt = addressTxt+approveDetail.getPremisesName()+"|";
        }
        if (!TextUtils.isEmpty(approveDetail.getFloorNum())){
            addressTxt = addressTxt+approveDetail.getFloorNum()+"层";
        }
        if (!TextUtils.isEmpty(approveDetail.getRoomNum())){
            addressTxt = addressTxt+approveDetail.getRoomNum()+"房间";
        }
        if (!TextUtils.isEmpty(approveDetail.getBedNum())){
            addressTxt = addressTxt+approveDetail.getBedNum();
        }

        userAddress.setText(addressTxt);

        // Each student field is written only when it has a value, so a field that is missing on a
        // reload keeps the text from the earlier load.
        OrganStudentBean user = approveDetail.getOrganStudentBean();
        if (user != null){
            // Without an image URL the default portrait is set, so a recycled portrait from an
            // earlier load is replaced.
            if(!TextUtils.isEmpty(user.getImageUrl())){
                ImageLoader.getInstance().displayImage(user.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
            }else {
                userIcon.setImageResource(R.drawable.default_head);
            }
            if (!TextUtils.isEmpty(user.getName())){
                userName.setText(user.getName());
            }
            if (!TextUtils.isEmpty(user.getSex())){
                // Sex code 0 and 1 map to the two labels; any other value leaves the view
                // unchanged.
                if (user.getSex().equals("0")){
                    userSex.setText("男");
                }else if (user.getSex().equals("1")){
                    userSex.setText("女");
                }
            }
            if (!TextUtils.isEmpty(user.getBirthday())){
                userAge.setText(getAgeByBirthday(user.getBirthday())+"岁");
            }
            if (!TextUtils.isEmpty(user.getStudentNo())){
                userNum.setText(user.getStudentNo());
            }
            if (!TextUtils.isEmpty(user.getPeoples())){
                transValue(2, userNation, user.getPeoples());
            }
            if (!TextUtils.isEmpty(user.getNativePlace())){
                userPlace.setText(user.getNativePlace());
            }
            if (!TextUtils.isEmpty(user.getSourcePlace())){
                userPlaceCity.setText(user.getSourcePlace());
            }
            // Program is followed by a separator, while grade and class are appended directly. For
            // example program P, grade G and class C give P|GC, and with no program they give GC.
            String majorGradeClassTxt = "";
            if (!TextUtils.isEmpty(user.getProgram())){
                majorGradeClassTxt = majorGradeClassTxt+user.getProgram()+"|";
            }
            if (!TextUtils.isEmpty(user.getGradeName())){
                majorGradeClassTxt = majorGradeClassTxt+user.getGradeName();
            }
            if (!TextUtils.isEmpty(user.getClassRealName())){
                majorGradeClassTxt = majorGradeClassTxt+user.getClassRealName();
            }
            userMajorGradeClass.setText(majorGradeClassTxt);
        }

        List<ApproveHistoryStep> steps = approveDetail.getApproveHistorySteps();
        // An empty or missing step list keeps the previous steps on screen instead of clearing
        // them.
        if (steps != null && steps.size()>0){
            historyStepList.clear();
            historyStepList.addAll(steps);
            processAdapter.notifyDataSetChanged();
        }

        List<GoodsOrder> orderList = approveDetail.getGoodsOrderList();
        // With orders, the section is shown, the list is refilled and every group is expanded.
        // Without orders, the whole section is hidden.
        if (orderList != null && orderList.size()>0){
            wojuLayout.setVisibility(View.VISIBLE);
            goodsOrderList.clear();
            goodsOrderList.addAll(orderList);
            adapter.notifyDataSetChanged();
            // Expanding comes after notifyDataSetChanged, so getGroupCount already counts the new
            // orders.
            openListViewChild();
        }else {
            wojuLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 展开列表
     */
    private void openListViewChild(){
        // Each group is expanded by index, so every order shows its goods without a tap.
        for(int i = 0; i < adapter.getGroupCount(); i++) {
            wojuList.expandGroup(i);
        }
    }

    /**
     * Lists the approval steps from historyStepList on a vertical timeline, one row per step.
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
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;

            // A new row's ViewHolder sets itself as the row's tag, so the getTag on the next line
            // works for new rows and recycled rows alike.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.sr_detail_list_item2, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            // Steps are read in reverse, so row 0 shows the last step in the list. With 3 steps,
            // rows 0, 1 and 2 show items 2, 1 and 0.
            ApproveHistoryStep process = getItem(getCount()-position-1);
            // The connector image depends only on the row position: top for the first row, bottom
            // for the last and center otherwise. With one step the first branch wins, so that
            // single row gets the top image.
            if (position == 0) {
                holder.img.setImageResource(R.drawable.line_top);
            } else if (position == historyStepList.size()- 1) {
                holder.img.setImageResource(R.drawable.line_bottom);
            } else {
                holder.img.setImageResource(R.drawable.line_center);
            }
            // Each text is set even when its value is null, so a recycled row never shows text
            // left over from another step.
            if (process != null) {
                if (process.getTypeName() != null)
                    holder.tv_title.setText(process.getTypeName());
                else
                    holder.tv_title.setText("");
                if (process.getContent() != null) {
                    holder.tv_title2.setText(process.getContent());
                } else {
                    holder.tv_title2.setText("");
                }
                if (process.getApproveTime() != null) {
                    holder.tv_title3.setText(process.getApproveTime());
                } else {
                    holder.tv_title3.setText("");
                }
            } else {
                holder.tv_title.setText("");
                holder.tv_title2.setText("");
                holder.tv_title3.setText("");
            }
            return convertView;
        }

        /**
         * Holds the three texts and the connector image of one timeline row, and stores itself as
         * the row's tag when it is created.
         */
        class ViewHolder {
            TextView tv_title, tv_title2, tv_title3;

            public ViewHolder(View convertView) {
                tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
                tv_title3 = (TextView) convertView
                        .findViewById(R.id.tv_title3);
                img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(this);
            }

            ImageView img;
        }
    }

    /**
     * Lists each goods order as a group and its order details as children, all read from
     * goodsOrderList.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return goodsOrderList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An order without a detail list reports 0 children, so its group shows with nothing
            // under it.
            return goodsOrderList.get(groupPosition).getGoodsOrderDetailList() == null ? 0 : goodsOrderList.get(groupPosition).getGoodsOrderDetailList().size();
        }

        @Override
        public GoodsOrder getGroup(int groupPosition) {
            return goodsOrderList.get(groupPosition);
        }

        @Override
        public GoodsOrderDetail getChild(int groupPosition, int childPosition) {
            // Returns null when there are no orders or the order has no details, and getChildView
            // then leaves that row's views as they were.
            if (goodsOrderList == null || goodsOrderList.size() <=0 || goodsOrderList.get(groupPosition).getGoodsOrderDetailList() == null || goodsOrderList.get(groupPosition).getGoodsOrderDetailList().size() <= 0){
                return null;
            }
            return goodsOrderList.get(groupPosition).getGoodsOrderDetailList().get(childPosition);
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
            MainViewHolder viewHolder = null;
            if(convertView==null){
                // Rows are inflated with the activity's inflater, and the holder is stored as the
                // tag so recycled rows skip the lookup.
                convertView = getLayoutInflater().inflate(R.layout.approve_detial_goods_item,parent,false);
                viewHolder = new MainViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder = (MainViewHolder) convertView.getTag();
            GoodsOrder item = getGroup(groupPosition);
            if (item != null){
                if (!TextUtils.isEmpty(item.getCreateTime())){
                    viewHolder.itemTime.setText(item.getCreateTime());
                }else {
                    // An empty create time is set to an empty string so a recycled row does not
                    // keep another order's time.
                    viewHolder.itemTime.setText("");
                }
                viewHolder.itemFee.setText(NumUtil.getDouble(item.getTotal(),100)+"元");
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder viewHolder = null;
            if(convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.select_room_on_line_goods_item,parent,false);
                viewHolder = new ChildViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ChildViewHolder) convertView.getTag();
            GoodsOrderDetail item = getChild(groupPosition,childPosition);
            if (item != null){
                // Child rows are numbered from 1 within each order, so the first detail of every
                // order shows 1.
                viewHolder.itemPosition.setText((childPosition+1)+"");
                if (!TextUtils.isEmpty(item.getGoodsName())){
                    viewHolder.itemName.setText(item.getGoodsName());
                }else {
                    viewHolder.itemName.setText("");
                }
                if (!TextUtils.isEmpty(item.getStandardName())){
                    // Shows the standard name, then the count. For example standard S with count 2
                    // gives SX 2. Without a standard name the count is not shown either.
                    viewHolder.itemChildCount.setText(item.getStandardName()+"X "+item.getCount());
                }else {
                    viewHolder.itemChildCount.setText("");
                }
                viewHolder.itemFee.setText(item.getTotalPrice()+"元");
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Bound through its generated binder in the constructor. Both holders are static, so they hold
     * no reference to the activity.
     */
    static class MainViewHolder {
        @Bind(R.id.item_time)
        TextView itemTime;
        @Bind(R.id.item_fee)
        TextView itemFee;

        MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the number, name, standard with count, and price texts of one goods detail row.
     */
    static class ChildViewHolder {
        @Bind(R.id.item_position)
        TextView itemPosition;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_child_count)
        TextView itemChildCount;
        @Bind(R.id.item_fee)
        TextView itemFee;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



}
