/*
 * Shows one room-change request and lets an approver agree to it or refuse it. Each resume fetches
 * the request by the changeRoomId extra through getApproveDetial, which stores the parsed
 * ApproveDetail and hands it to setData. setData fills the status badge, bed rows, reason and
 * student profile, and refills in place historyStepList and goodsOrderList, which ProcessAdapter
 * and MyAdapter read directly. The agree and refuse buttons open showDialog, whose OK handler
 * calls getApproveAgree with type 1 or 2 and the typed remark. onCreate must bind the views and
 * read the extras before initViews builds the adapters.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveApplyHistoryActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity;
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

public class ApproveChangeRoomDetialActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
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
    @Bind(R.id.apply_layout)
    LinearLayout applyLayout;
    @Bind(R.id.had_refuse_apply)
    TextView hadRefuseApply;
    @Bind(R.id.had_refuse_layout)
    LinearLayout hadRefuseLayout;
    @Bind(R.id.woju_layout)
    LinearLayout wojuLayout;
    @Bind(R.id.after_change_address)
    TextView afterChangeAddress;
    @Bind(R.id.before_change_address)
    TextView beforeChangeAddress;
    @Bind(R.id.change_reason)
    TextView changeReason;
    @Bind(R.id.change_address_layout)
    LinearLayout changeAddressLayout;
    @Bind(R.id.change_reason_layout)
    LinearLayout changeReasonLayout;
    /**
     * processAdapter and adapter are created once in initViews and read historyStepList and
     * goodsOrderList directly. Those lists must therefore be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private ProcessAdapter processAdapter;
    private MyAdapter adapter;
    /**
     * changeRoomId comes from the launching intent. When it is missing or empty, onResume never
     * loads anything and approveDetail stays null.
     */
    private String changeRoomId;
    /**
     * Holds the last parsed server response and is null until a load succeeds. Until then agree
     * and refuse are ignored, while the navigation clicks pass it on as it is.
     */
    private ApproveDetail approveDetail;
    private List<ApproveHistoryStep> historyStepList = new ArrayList<>();
    private List<GoodsOrder> goodsOrderList = new ArrayList<>();
    private int type = 0;
    /**
     * Only state 1 ever shows the decision buttons; any other value is treated like 0 in both
     * initViews and setData.
     */
    private int state = 0;//0 我是申请人 1我是审批人


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_change_room_detial_layout);
        // Binding must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this);
        // The extras are read before initViews, because initViews branches on state.
        changeRoomId = getIntent().getStringExtra("changeRoomId");
        type = getIntent().getIntExtra("type", 0);
        state = getIntent().getIntExtra("state", 0);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not fetch, so this is also the first load. Reloading on every resume
        // refreshes the detail after returning from the history, student or room screens.
        if (!TextUtils.isEmpty(changeRoomId)) {
            getApproveDetial(changeRoomId);
        }
    }

    private void initViews() {
        rightText.setVisibility(View.GONE);
        // An approver first sees both the buttons and the outcome row. setData narrows this once
        // the status is known; for a status other than 1, 2 or 3 this first arrangement remains.
        if (state == 1) {
            applyLayout.setVisibility(View.VISIBLE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
        } else {
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.GONE);
        }
        // Adapters are attached before any data exists, so they start empty and only setData's
        // notifyDataSetChanged calls fill them.
        processAdapter = new ProcessAdapter();
        // Pull-to-refresh and load-more are both turned off, so the step list behaves as a plain
        // list inside the scroll view.
        approveProcessList.setPullRefreshEnable(false);
        approveProcessList.setPullLoadEnable(false);
        approveProcessList.setAdapter(processAdapter);
        adapter = new MyAdapter();
        wojuList.setAdapter(adapter);
    }

    /**
     * Handles every click that the binder sends here, dispatching on the view's id.
     */
    @Override
    @OnClick({R.id.left_button, R.id.right_text, R.id.user_icon, R.id.user_name, R.id.refuse_apply, R.id.agree_apply, R.id.had_refuse_apply, R.id.after_change_address, R.id.before_change_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                this.finish();
                break;
            case R.id.right_text://查看申请历史
                Intent intent = new Intent(ApproveChangeRoomDetialActivity.this, ApproveApplyHistoryActivity.class);
                intent.putExtra("approveDetail", approveDetail);
                startActivity(intent);
                break;
            case R.id.user_icon:
                Intent userDetailIntent = new Intent(ApproveChangeRoomDetialActivity.this, ApproveStudentDetialActivity.class);
                userDetailIntent.putExtra("approveDetail", approveDetail);
                startActivity(userDetailIntent);
                break;
            case R.id.refuse_apply:
                // Agree and refuse need the loaded detail's id, so both are ignored until
                // getApproveDetial has succeeded. The numbers 2 and 1 select the refuse or agree
                // endpoint inside getApproveAgree.
                if (approveDetail != null) {
                    showDialog(2, approveDetail.getChangeRoomId());
                }
                break;
            case R.id.agree_apply:
                if (approveDetail != null) {
                    showDialog(1, approveDetail.getChangeRoomId());
                }
                break;
            // Both address rows open the same room detail screen with the whole detail. They
            // differ only in the type extra: 1 for the after row, 2 for the before row.
            case R.id.after_change_address:
                Intent intent1 = new Intent(ApproveChangeRoomDetialActivity.this, ApproveChangeRoomRoomDetialActivity.class);
                intent1.putExtra("approveDetail", approveDetail);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.before_change_address:
                Intent intent2 = new Intent(ApproveChangeRoomDetialActivity.this, ApproveChangeRoomRoomDetialActivity.class);
                intent2.putExtra("approveDetail", approveDetail);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Builds a remark prompt from business_dialog2: it shows edit_text2 and hides title2 and the
     * ll section. The OK handler captures type and changeRoomId for the request.
     */
    private void showDialog(final int type, final String changeRoomId) {
        final Dialog myDialog = DialogUtil.showManagerDialog(this, R.layout.business_dialog2);
        View view = myDialog.getWindow().getDecorView();
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView title2 = (TextView) view.findViewById(R.id.title2);
        title.setText("请输入原因");
        title2.setVisibility(View.GONE);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        ll.setVisibility(View.GONE);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_bt);
        Button okButton = (Button) view.findViewById(R.id.ok_bt);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text2);
        editText.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the remark is checked, so an empty remark silently
                // cancels: nothing is sent and no message appears. A remark made only of spaces is
                // not empty and is sent.
                myDialog.dismiss();
                String remark = editText.getText().toString();
                if (!TextUtils.isEmpty(remark)) {
                    getApproveAgree(type, changeRoomId, remark);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /*
     * 获取审批详情
     */
    private void getApproveDetial(String changeRoomId) {
        // The progress indicator started here is stopped after a parsed response, on a JSON error
        // and on a network failure.
        showProcess();
        String url = Config.GET_APPROVE_ONLINE_CHANGE_ROOM_DETIAL;
        RequestParams requestParams = HttpTools.getRequestParams();
        // Credentials come from the global AppConstants.TOKENINFO, which must already be set when
        // this screen resumes.
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("changeRoomId", changeRoomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 counts as success. A missing code goes to the error branch,
                    // and a non-numeric code reads as 0 through optInt, which also fails.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject ret = jsonObject.getJSONObject("body");
                            // The field is overwritten with whatever the parse returns. If that is
                            // null, setData is skipped and the views keep their earlier content.
                            approveDetail = JSONBuilder.getBuilder().jsonToObject(
                                    ret.toString(), ApproveDetail.class);
                            if (approveDetail != null) {
                                setData(approveDetail);
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // Shows code and message joined by a colon when the server sent both, for
                        // example 403 : denied; otherwise it shows a generic retry text.
                        if (jsonObject.has("code") && jsonObject.has("message"))
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        else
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
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /*
    * 同意拒绝修改房间
    * @param type 1同意，2拒绝
    * */
    private void getApproveAgree(int type, String changeRoomId, String remark) {
        // An empty id is rejected before any progress indicator or request starts.
        if (TextUtils.isEmpty(changeRoomId)) {
            showCustomToast("changeRoomId为空");
            return;
        }
        showProcess();
        String url = "";
        if (type == 1) {
            url = Config.GET_APPROVE_ONLINE_CHANGE_ROOM_DETIAL_AGREE;
        } else if (type == 2) {
            url = Config.GET_APPROVE_ONLINE_CHANGE_ROOM_DETIAL_DISAGREE;
        }
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Unlike the detail request, this one also sends the globally selected college id and the
        // dialog's remark, all as query parameters on a POST.
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("changeRoomId", changeRoomId);
        requestParams.addQueryStringParameter("remark", remark);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // On success the screen closes with result 1102, on which the approval list
                    // (request 1101) loads its pending requests again.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("审批成功");
                        setResult(1102);
                        ApproveChangeRoomDetialActivity.this.finish();
                    } else {
                        if (jsonObject.has("code") && jsonObject.has("message"))
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        else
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
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Maps approveStatus to the badge and the action rows: 1 is pending, 2 approved, 3 refused.
     * For example, an approver (state 1) viewing status 2 sees the buttons hidden and the outcome
     * row shown with its agreed text. A pending request shows the buttons only to an approver.
     */
    private void setData(ApproveDetail approveDetail) {
        if (approveDetail.getApproveStatus() == 1) {//1待审批
            userApproveState.setText("待审批");
            userApproveState.setBackgroundResource(R.drawable.approve_detial_wait);
            if (state == 1) {
                applyLayout.setVisibility(View.VISIBLE);
                hadRefuseLayout.setVisibility(View.GONE);
            } else {
                applyLayout.setVisibility(View.GONE);
                hadRefuseLayout.setVisibility(View.GONE);
            }
        } else if (approveDetail.getApproveStatus() == 2) {//2同意
            userApproveState.setText("已通过");
            userApproveState.setBackgroundResource(R.drawable.approve_detial_agree);
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已同意申请");
        } else if (approveDetail.getApproveStatus() == 3) {//3不同意
            userApproveState.setText("未通过");
            userApproveState.setBackgroundResource(R.drawable.approve_detial_over);
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已拒绝申请");
        }

        // Each bed row is shown, underlined and with its prefix, only when its text is non-empty.
        if (!TextUtils.isEmpty(approveDetail.getChangeAfterBedInfo())) {
            afterChangeAddress.setVisibility(View.VISIBLE);
            afterChangeAddress.setText(Html.fromHtml("<u>变更后:" + approveDetail.getChangeAfterBedInfo() + "</u>"));
        } else {
            afterChangeAddress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(approveDetail.getChangeBeforeBedInfo())) {
            beforeChangeAddress.setVisibility(View.VISIBLE);
            beforeChangeAddress.setText(Html.fromHtml("<u>变更前:" + approveDetail.getChangeBeforeBedInfo() + "</u>"));
        } else {
            beforeChangeAddress.setVisibility(View.GONE);
        }

        // This reads the visibilities set just above, so it must stay after both row updates. The
        // container hides only when both rows are hidden.
        if (afterChangeAddress.getVisibility() == View.GONE && beforeChangeAddress.getVisibility() == View.GONE) {
            changeAddressLayout.setVisibility(View.GONE);
        } else {
            changeAddressLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(approveDetail.getChangeReason())) {
            changeReasonLayout.setVisibility(View.VISIBLE);
            changeReason.setText(approveDetail.getChangeReason());
        } else {
            changeReasonLayout.setVisibility(View.GONE);
        }

        // userInfo is assigned and shown only inside the student block, so without a student bean
        // the earlier text remains.
        String userInfo;//专业|年级班级

        OrganStudentBean organStudentBean = approveDetail.getOrganStudentBean();
        // Every student field below is written only when its value is non-empty. Otherwise the
        // view keeps whatever text it had, including text from an earlier load.
        if (organStudentBean != null) {
            if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                userIcon.setImageResource(R.drawable.default_head);
            }
            if (!TextUtils.isEmpty(organStudentBean.getName())) {
                userName.setText(organStudentBean.getName());
            }
            if (!TextUtils.isEmpty(organStudentBean.getSex())) {
                // Sex values "0" and "1" map to the two labels; any other value leaves the view
                // unchanged.
                if (organStudentBean.getSex().equals("0"))
                    userSex.setText("男");
                else if (organStudentBean.getSex().equals("1"))
                    userSex.setText("女");
            }
            if (!TextUtils.isEmpty(organStudentBean.getBirthday())) {
                userAge.setText(getAgeByBirthday(organStudentBean.getBirthday()) + "岁");
            }
            if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                userNum.setText(organStudentBean.getStudentNo());
            }
            if (!TextUtils.isEmpty(organStudentBean.getPeoples())) {
                transValue(2, userNation, organStudentBean.getPeoples());
            }
            if (!TextUtils.isEmpty(organStudentBean.getNativePlace())) {
                userPlace.setText(organStudentBean.getNativePlace());
            }
            if (!TextUtils.isEmpty(organStudentBean.getSourcePlace())) {
                userPlaceCity.setText(organStudentBean.getSourcePlace());
            }
            // Builds the program, a bar, then grade and class run together. Program Math, grade G1
            // and class C2 give Math|G1C2; an empty program gives G1C2.
            userInfo = "";
            if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                userInfo += organStudentBean.getProgram() + "|";
            }
            if (!TextUtils.isEmpty(organStudentBean.getGradeName())) {
                userInfo += organStudentBean.getGradeName();
            }
            if (!TextUtils.isEmpty(organStudentBean.getClassRealName())) {
                userInfo += organStudentBean.getClassRealName();
            }
            userMajorGradeClass.setText(userInfo);
        }

        // The step list is replaced only when the new one is non-empty, so a reload that returns
        // no steps keeps the old ones on screen.
        List<ApproveHistoryStep> list = approveDetail.getApproveHistorySteps();
        if (list != null && list.size() > 0) {
            historyStepList.clear();
            historyStepList.addAll(list);
            processAdapter.notifyDataSetChanged();
        }

        List<GoodsOrder> orderList = approveDetail.getGoodsOrderList();
        // A non-empty order list replaces the adapter data and expands every group. Otherwise only
        // the section is hidden, and the earlier orders stay in goodsOrderList.
        if (orderList != null && orderList.size() > 0) {
            wojuLayout.setVisibility(View.VISIBLE);
            goodsOrderList.clear();
            goodsOrderList.addAll(orderList);
            adapter.notifyDataSetChanged();
            // Expanding must follow notifyDataSetChanged, so that getGroupCount already reflects
            // the new list.
            openListViewChild();
        } else {
            wojuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展开所有子列表
     */
    private void openListViewChild() {
        // Opens groups 0 to getGroupCount() - 1; with three orders, groups 0, 1 and 2 open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            wojuList.expandGroup(i);
        }
    }

    /**
     * Each order in goodsOrderList is a group and its detail list supplies the children. Group and
     * child ids are their positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return goodsOrderList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // A null detail list counts as zero children, so an order without details appears as a
            // bare group row.
            List<GoodsOrderDetail> detailList = goodsOrderList.get(i).getGoodsOrderDetailList();
            return detailList == null ? 0 : detailList.size();
        }

        @Override
        public GoodsOrder getGroup(int i) {
            return goodsOrderList.get(i);
        }

        @Override
        public GoodsOrderDetail getChild(int i, int i2) {
            // Returns null when the order has no details; getChildView then leaves the recycled
            // row's text as it was.
            if (goodsOrderList != null && goodsOrderList.size() > 0) {
                if (goodsOrderList.get(i).getGoodsOrderDetailList() != null
                        && goodsOrderList.get(i).getGoodsOrderDetailList().size() > 0) {
                    return goodsOrderList.get(i).getGoodsOrderDetailList().get(i2);
                }
            }
            return null;
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i2) {
            return i2;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            // Rows are recycled. A new row stores its MainViewHolder as the tag and later calls
            // reuse it, so each field is set on every pass to avoid showing an earlier order's
            // values.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.approve_detial_goods_item, viewGroup, false);
                view.setTag(new MainViewHolder(view));
            }
            MainViewHolder viewHolder = (MainViewHolder) view.getTag();
            GoodsOrder order = getGroup(i);
            if (order != null) {//创建时间
                if (!TextUtils.isEmpty(order.getCreateTime())) {
                    viewHolder.itemTime.setText(order.getCreateTime());
                } else {
                    viewHolder.itemTime.setText("");
                }
                viewHolder.itemFee.setText(NumUtil.getDouble(order.getTotal(), 100) + "元");
            }
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.select_room_on_line_goods_item, viewGroup, false);
                view.setTag(new ChildViewHolder(view));
            }
            ChildViewHolder viewHolder = (ChildViewHolder) view.getTag();
            GoodsOrderDetail orderDetail = getChild(i, i1);
            if (orderDetail != null) {
                // Numbering starts at 1 within each group: the first detail shows 1, the third
                // shows 3.
                viewHolder.itemPosition.setText("" + (i1 + 1));
                if (!TextUtils.isEmpty(orderDetail.getGoodsName())) {
                    viewHolder.itemName.setText(orderDetail.getGoodsName());
                } else {
                    viewHolder.itemName.setText("");
                }

                if (!TextUtils.isEmpty(orderDetail.getStandardName())) {
                    // Joins the standard name and count, for example Large and 2 give LargeX 2.
                    // With no standard name the count is not shown at all.
                    viewHolder.itemChildCount.setText(orderDetail.getStandardName() + "X " + orderDetail.getCount());
                } else {
                    viewHolder.itemChildCount.setText("");
                }
                // The child's total price is appended as it is, with the currency suffix, without
                // the NumUtil call used for the group total.
                viewHolder.itemFee.setText(orderDetail.getTotalPrice()+ "元");
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
    }

    /**
     * Holder for a child row; its constructor fills the four text views through ChildViewHolder's
     * binder.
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

    /**
     * Holder for a group row; its constructor fills the time and fee views through
     * MainViewHolder's binder.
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
     * Draws each entry of historyStepList with a timeline image and three text lines, reading the
     * list from the end.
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
            ViewHolder holder = null;
            // A new row's ViewHolder constructor stores itself as the row's tag, so the tag read
            // below works for both new and recycled rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_detail_list_item2, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            // steps are shown newest first
            final ApproveHistoryStep history = getItem(getCount() - position - 1);
            // The image depends on the display position: top for the first row, bottom for the
            // last and center otherwise. A single step gets the top image because the first test
            // wins.
            if (position == 0) {
                holder.img.setImageResource(R.drawable.line_top);
            } else if (position == historyStepList.size() - 1) {
                holder.img.setImageResource(R.drawable.line_bottom);
            } else {
                holder.img.setImageResource(R.drawable.line_center);
            }
            if (history != null) {
                // Null step fields become empty text, so a recycled row does not keep an earlier
                // step's values.
                if (history.getTypeName() != null) {
                    holder.tv_title.setText(history.getTypeName());
                } else {
                    holder.tv_title.setText("");
                }
                if (history.getContent() != null) {
                    holder.tv_title2.setText(history.getContent());
                } else {
                    holder.tv_title2.setText("");
                }
                if (history.getApproveTime() != null) {
                    holder.tv_title3.setText(history.getApproveTime());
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
         * Views are found with findViewById; the constructor tags the row with the holder, and
         * getView relies on that tag.
         */
        class ViewHolder {
            ImageView img;
            TextView tv_title;
            TextView tv_title2;
            TextView tv_title3;

            public ViewHolder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
                tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
                img = (ImageView) view.findViewById(R.id.img);
                view.setTag(this);
            }
        }
    }
}
