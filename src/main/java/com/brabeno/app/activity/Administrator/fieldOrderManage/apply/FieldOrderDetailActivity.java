/*
 * Shows one venue booking as a text summary and lets an administrator move it to a new status with
 * a single POST. onCreate reads the booking from the intent, keeps its record in a field, renders
 * it with buildDetail and picks the two button labels from the current status. onClick turns the
 * pressed button into a target status, and doOperate submits it. A 200 reply returns RESULT_OK and
 * closes the screen; any other outcome leaves it open with a toast.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.BookDateList;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookedInfo;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookingRecord;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueOpeningTimes;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场馆预订详情。"infoItem" 为 VenueBookedInfo；"readOnly" 为 true 时只查看。
 * 否则按预订状态处理：待审批(0)可同意(→1)或拒绝(→3)，取消待确认(2)可确认取消(→3)或驳回(→1)。
 * 处理成功后以 RESULT_OK 返回，列表据此刷新。
 */
public class FieldOrderDetailActivity extends NormalActivity {

    /**
     * Indexed directly by bookStatus, so the order must match the codes 0 to 3 that onCreate and
     * onClick test.
     */
    private static final String[] STATUS_NAMES = {"待审批", "预约成功", "取消待确认", "已关闭"};

    private VenueBookingRecord record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.field_order_detail_layout);
        VenueBookedInfo info = (VenueBookedInfo) getIntent().getSerializableExtra("infoItem");
        boolean readOnly = getIntent().getBooleanExtra("readOnly", false);

        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.titleTxt)).setText("预订详情");
        TextView content = (TextView) findViewById(R.id.tv_content);
        Button okBtn = (Button) findViewById(R.id.btn_ok);
        Button refuseBtn = (Button) findViewById(R.id.btn_refuse);
        okBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);

        // A missing extra and a booking without a record are handled the same way; the return
        // keeps the rest of onCreate from dereferencing a null record.
        record = info == null ? null : info.getVenueBookingRecord();
        if (record == null) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        // info cannot be null here, because a null info leaves record null and exits above.
        content.setText(buildDetail(info.getVenue(), record));

        int status = record.getBookStatus();
        // Only statuses 0 and 2 can be acted on. For example, status 1 or 3, or any status when
        // readOnly is true, hides the whole button bar.
        if (readOnly || (status != 0 && status != 2)) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        } else if (status == 0) {
            okBtn.setText("同意");
            refuseBtn.setText("拒绝");
        } else {
            okBtn.setText("确认取消");
            refuseBtn.setText("驳回取消");
        }
    }

    private String buildDetail(Venue venue, VenueBookingRecord r) {
        StringBuilder sb = new StringBuilder();
        line(sb, "预订单号", r.getBookNum());
        line(sb, "场馆名称", r.getVenueName());
        // venue may be null, and then these two lines print with an empty value instead of
        // failing.
        line(sb, "场馆用途", venue != null ? venue.getPurposeName() : null);
        line(sb, "场馆位置", venue != null ? venue.getLocation() : null);
        line(sb, "使用事由", r.getPurposeName());
        if (r.getBookDateLists() != null) {
            // Each booked day gets its own line. Its time ranges are joined with a full-width
            // comma, so ranges 08:00-10:00 and 14:00-16:00 print as "08:00-10:00，14:00-16:00"
            // after the day.
            for (BookDateList day : r.getBookDateLists()) {
                StringBuilder times = new StringBuilder();
                if (day.getTimes() != null) {
                    for (VenueOpeningTimes t : day.getTimes()) {
                        times.append(times.length() > 0 ? "，" : "")
                                .append(t.getStartTime()).append("-").append(t.getEndTime());
                    }
                }
                line(sb, "预订时间", day.getData() + " " + times);
            }
        }
        line(sb, "预订人", r.getOperatorName());
        line(sb, "联系电话", r.getPhone());
        line(sb, "单位", r.getCompany());
        line(sb, "人数", String.valueOf(r.getPeopleCount()));
        // The doubles are appended as Java prints them, so a fee of 150 shows as "150.0元".
        line(sb, "场地费用", r.getTotalMoney() + "元");
        line(sb, "设施费用", r.getTotalCost() + "元");
        int status = r.getBookStatus();
        // A code outside 0 to 3 shows an empty status instead of throwing.
        line(sb, "状态", status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "");
        line(sb, "申请时间", r.getCreateTime());
        return sb.toString();
    }

    private void line(StringBuilder sb, String label, String value) {
        // Null and empty values both become an empty string, so a missing field never shows the
        // word null.
        sb.append(label).append("：").append(TextUtils.isEmpty(value) ? "" : value).append("\n");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.btn_ok:
                // 待审批同意为预约成功；取消待确认同意即关闭
                doOperate(record.getBookStatus() == 0 ? 1 : 3, "");
                break;
            case R.id.btn_refuse:
                // Refusing a pending booking (0) closes it as 3, and refusing a cancellation
                // request (2) returns the booking to 1. The value is final so the dialog callback
                // can capture it, and the reason typed there becomes the remark.
                final int next = record.getBookStatus() == 0 ? 3 : 1;
                SimpleInputDialog(context, "请输入理由", "100字以内", "", new OnDialogClick() {
                    @Override
                    public void onClick(String content) {
                        doOperate(next, content);
                    }
                }, InputType.TYPE_CLASS_TEXT);
                break;
            default:
                break;
        }
    }

    /** 提交处理结果：预订记录 id 和处理后的状态 */
    private void doOperate(int bookStatus, String remark) {
        // Both callbacks stop the progress indicator, so every request path ends it.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", record.getId());
        params.addQueryStringParameter("bookStatus", String.valueOf(bookStatus));
        params.addQueryStringParameter("remark", remark);
        // Every field travels as a query-string parameter on the POST, and the token and user id
        // come from the shared AppConstants.TOKENINFO.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.VENUE_ORDER_APPLY_MGR_OPERATE,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success, and RESULT_OK lets the caller
                            // refresh its list. Other codes show the code and the server message
                            // and keep the screen open for another try.
                            if (json.optInt("code") == 200) {
                                showCustomToast("处理成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("处理失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("处理失败，请稍后重试");
                    }
                });
    }
}
