/*
 * Shows the step history of one key borrowing, named by the borrowId extra, as a list with the
 * newest step at the top. onCreate checks the id, binds the views and calls getData, which fetches
 * the records over HTTP GET into historyStepList. From the last record's status, getData may add a
 * placeholder step (status 5 or 6) and set borrowStartTime. ProcessAdapter reads that same list
 * and borrowStartTime on every getView, so both are updated before notifyDataSetChanged. Each row
 * shows one of seven step layouts, chosen by the record's status from 0 to 6.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKeyRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class KeyBorrowSimpleDetailActivity extends NormalActivity{

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.step_list_view)
    ListView stepListView;

    /**
     * The adapter is created in initViews and refreshed from getData's callback, so onCreate calls
     * initViews before getData.
     */
    private ProcessAdapter adapter;
    /**
     * Shared between getData, which writes it, and ProcessAdapter, which reads it. The last
     * element is treated as the borrowing's current state, and the adapter displays the list in
     * reverse.
     */
    private List<BorrowKeyRecord> historyStepList = new ArrayList<BorrowKeyRecord>();

    /**
     * Stays empty unless the latest status is 1 or 3. While it is empty, the return and
     * wait-return rows skip their duration text.
     */
    private String borrowStartTime = "";
    private String borrowId = "";//传进来的借用ID，不可为空

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_simple_detail);

        // getStringExtra returns null when the extra is absent, which replaces the field's ""
        // default.
        borrowId = this.getIntent().getStringExtra("borrowId");
        // TextUtils.isEmpty is true for both null and "", so a missing or blank id shows an error
        // toast and finishes the screen without binding views or fetching data.
        if(!TextUtils.isEmpty(borrowId)){
            initViews();
            getData();
        }else{
            this.showCustomToast("参数传递错误");
            this.finish();
        }

    }

    private void initViews(){
        // Binding must come first, because stepListView is null until ButterKnife fills it.
        ButterKnife.bind(this);
        adapter = new ProcessAdapter();
        stepListView.setAdapter(adapter);
    }

    private void getData(){
        // When offline, only a toast is shown. No progress indicator starts, the list stays empty
        // and nothing retries.
        if(NetworkState.hasInternet(this)){
            // Each path that follows (success, server error code, JSON error and network failure)
            // calls stopProcess, so the indicator shown here is always dismissed.
            this.showProcess();

            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("borrowId", borrowId);
            http.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_KEY_GET_BORROW_DETAIL, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String response = responseInfo.result.toString();
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // optInt gives 0 when code is missing or not numeric, so such a reply
                        // takes the else branch and shows "0 " followed by the message.
                        if(jsonObj.optInt("code") == 200){
                            // getJSONArray throws JSONException if body is missing or is not an
                            // array. The catch below then stops the progress indicator but shows
                            // no toast.
                            JSONArray jsonArray = jsonObj.getJSONArray("body");
                            List<BorrowKeyRecord> borrowKeyRecord =
                                    JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), BorrowKeyRecord.class);

                            // Clearing before filling means a repeated fetch replaces the rows
                            // instead of adding duplicates.
                            historyStepList.clear();

                            // An empty or null result leaves the list empty, adds no placeholder
                            // and leaves borrowStartTime unchanged.
                            if(borrowKeyRecord != null && borrowKeyRecord.size() > 0){
                                historyStepList.addAll(borrowKeyRecord);

                                // The last record decides the extra row. Status 0 adds placeholder
                                // 5 (waiting for approval), status 1 adds placeholder 6 (waiting
                                // for return), and status 3 adds no row but sets the start time.
                                // For example, server statuses [0] become [0, 5], and [0, 1]
                                // become [0, 1, 6].
                                if(borrowKeyRecord.get(borrowKeyRecord.size() - 1).getStatus() == 0){//如果最新状态为待审批，则已借时长显示为待审批
                                    BorrowKeyRecord virtualStep = new BorrowKeyRecord();
                                    virtualStep.setStatus(5);
                                    historyStepList.add(virtualStep);
                                }else if(borrowKeyRecord.get(borrowKeyRecord.size() - 1).getStatus() == 1){//如果最新状态为待归还，则已借时长显示为已借时长
                                    // For status 1, the borrowing began at the approval record's
                                    // own operate time. The placeholder row measures elapsed time
                                    // from this value.
                                    borrowStartTime = borrowKeyRecord.get(borrowKeyRecord.size() - 1).getOperateTime();
                                    //既然已经到待归还了，再增加一条钥匙待归步骤
                                    BorrowKeyRecord virtualStep = new BorrowKeyRecord();
                                    virtualStep.setStatus(6);
                                    historyStepList.add(virtualStep);

                                }else if(borrowKeyRecord.get(borrowKeyRecord.size() - 1).getStatus() == 3){//如果最新状态为已归还，则取借用开始时间为通过申请的时间
                                    // For status 3, the record just before the return gives the
                                    // start time. For example, statuses [0, 1, 3] take the
                                    // status-1 record's operateTime, and the return row shows the
                                    // span from it to the return time.
                                    borrowStartTime = borrowKeyRecord.get(borrowKeyRecord.size() - 2).getOperateTime();
                                }
                            }

                            // Called after both the list and borrowStartTime are final, so the
                            // rows drawn now read the current values. It also runs on an empty
                            // result, which clears rows from any earlier fetch.
                            adapter.notifyDataSetChanged();
                            stopProcess();
                        }else{
                            stopProcess();
                            // The message is shown as the numeric code, a space, then the server's
                            // text, for example "500 " followed by the message.
                            showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back button is wired to this method, so every other id falls through to the
        // empty default.
        switch (view.getId()) {
            case R.id.back:
                //返回
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 借用状态适配器
     */
    public class ProcessAdapter extends BaseAdapter{
        /**
         * Built once from the activity's context field and reused to inflate each new row.
         */
        private LayoutInflater inflater = null;

        public ProcessAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The count includes any placeholder step added by getData, so it can be one more than
            // the server returned.
            return historyStepList.size();
        }

        @Override
        public BorrowKeyRecord getItem(int position) {
            return historyStepList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, not a record identity, so ids change meaning
            // whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder as its tag, set in the ViewHolder
            // constructor, so only newly inflated rows are bound.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.key_borrow_detail_step_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // Reads the list from the end so the newest step comes first. With four entries,
            // position 0 shows index 3 and position 3 shows index 0, the original application.
            BorrowKeyRecord item = getItem(getCount() - position - 1);

            // The first row gets the top connector and the last row the bottom one. With a single
            // row, position 0 matches the first test, so the row gets the top image.
            if(position == 0){//在第一行的时候，上面增加一条粗线
                holder.img.setImageResource(R.drawable.line_top);
            }else if(position == historyStepList.size() - 1){//在最后一行的时候，底部增加一条粗线
                holder.img.setImageResource(R.drawable.line_bottom);
            }else{
                holder.img.setImageResource(R.drawable.line_center);
            }

            //首先隐藏所有布局
            holder.stepApplyLayout.setVisibility(View.GONE);
            holder.stepPassLayout.setVisibility(View.GONE);
            holder.stepRefuseLayout.setVisibility(View.GONE);
            holder.stepReturnLayout.setVisibility(View.GONE);
            holder.stepWaitAuditLayout.setVisibility(View.GONE);
            holder.stepWaitReturnLayout.setVisibility(View.GONE);
            holder.stepCancelLayout.setVisibility(View.GONE);

            // Because rows are recycled, all seven step layouts were hidden just above, and each
            // case below shows exactly one. A status outside 0 to 6 leaves every step layout
            // hidden.
            switch (item.getStatus()){
                case 0:{//发起借用申请

                    holder.tvTitle.setText("发起借用");
                    Drawable mDrawable = getResources().getDrawable(R.drawable.key_borrow_apply);
                    // setCompoundDrawables draws a drawable only within its bounds, so without
                    // this call the icon would have zero size. Each case repeats this step for its
                    // own icon.
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, mDrawable, null, null);

                    holder.stepApplyLayout.setVisibility(View.VISIBLE);
                    holder.tvApplyName.setText("发起借用申请");
                    holder.tvApplyTime.setText("申请时间:"+item.getOperateTime());
                    holder.tvApplyReason.setText("申请理由:"+item.getReason());
                    // The booked handling slot is shown as its start and end joined by a dash, and
                    // only when the record has one. Otherwise the view is hidden so a recycled row
                    // does not keep an old slot.
                    if(item.gettBorrowKeyTime() !=null){
                        holder.tvOrderTime.setVisibility(View.VISIBLE);
                        holder.tvOrderTime.setText("预约办理:"+item.gettBorrowKeyTime().getStartTime()+"-"+item.gettBorrowKeyTime().getEndTime());
                    }else{
                        holder.tvOrderTime.setVisibility(View.GONE);
                    }
                    // The target key line is shown only when the location is non-empty, and is
                    // hidden otherwise for the same recycling reason.
                    if(!TextUtils.isEmpty(item.getLocation())){
                        holder.tvKeyInfo.setVisibility(View.VISIBLE);
                        holder.tvKeyInfo.setText("目标钥匙:"+item.getLocation());
                    }else{
                        holder.tvKeyInfo.setVisibility(View.GONE);
                    }

                    break;
                }
                case 1:{//通过借用申请

                    holder.tvTitle.setText("通过申请");
                    Drawable mDrawable = getResources().getDrawable(R.drawable.key_pass_borrow);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, mDrawable, null, null);

                    holder.stepPassLayout.setVisibility(View.VISIBLE);
                    // An empty paper name is shown as 无 (none), and the number is added in
                    // brackets only when present. For example, paper "ID" with number "123" gives
                    // 抵押证件:ID(123), while an empty paper and number give 抵押证件:无.
                    holder.tvPassPaper.setText("抵押证件:"+(TextUtils.isEmpty(item.getPaper())?"无":item.getPaper())+(TextUtils.isEmpty(item.getPaperNum())?"":("("+item.getPaperNum()+")")));
                    // Declared final because the click listener below captures it.
                    final String urlstr = item.getLargeImageUrl();
                    String smallImgUrl = item.getSmallImageUrl();
                    //显示图片
                    if(!TextUtils.isEmpty(smallImgUrl)){

                        // The thumbnail is shown only when a small-image URL exists. The full-size
                        // URL is used only for the tap-to-enlarge action.
                        holder.paperPic.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(smallImgUrl, holder.paperPic);
                        if (!TextUtils.isEmpty(urlstr)) {
                            // 查看详情
                            holder.paperPic.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The large image URL is passed to PhotoActivity as a Uri
                                    // extra named photo.
                                    Uri inputUri = Uri.parse(urlstr);
                                    Intent it = new Intent(context, PhotoActivity.class);
                                    it.putExtra("photo",inputUri);
                                    startActivity(it);
                                }
                            });
                        }
                    }else{
                        holder.paperPic.setVisibility(View.GONE);
                    }
                    holder.tvPassTime.setText("借出时间:"+item.getOperateTime());
                    // The operator line reads the name followed by the phone in brackets. The
                    // refuse and return rows use the same format.
                    holder.tvPassOperator.setText("操作人:"+item.getOperatorName()+"("+item.getPhone()+")");

                    break;
                }
                case 2:{//拒绝借用申请

                    holder.tvTitle.setText("拒绝借用");
                    Drawable mDrawable = getResources().getDrawable(R.drawable.key_refuse_borrow);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, mDrawable, null, null);

                    holder.stepRefuseLayout.setVisibility(View.VISIBLE);
                    holder.tvRefuseTime.setText("拒绝时间:"+item.getOperateTime());
                    holder.tvRefuseReason.setText("拒绝理由:"+item.getReason());
                    holder.tvRefuseOperator.setText("操作人:"+item.getOperatorName()+"("+item.getPhone()+")");

                    break;
                }
                case 3:{//钥匙归还

                    holder.tvTitle.setText("钥匙归还");
                    Drawable mDrawable = getResources().getDrawable(R.drawable.key_borrow_return);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, mDrawable, null, null);

                    holder.stepReturnLayout.setVisibility(View.VISIBLE);
                    holder.tvReturnTime.setText("归还时间:"+item.getOperateTime());
                    // The duration runs from borrowStartTime to this record's operate time. It is
                    // skipped when getData found no start time.
                    if(!TextUtils.isEmpty(borrowStartTime)){
                        holder.tvReturnBorrowTime.setText("借用时长:"+ TimeUtils.getWholePassedTimeBetweenTimes(borrowStartTime,item.getOperateTime()));
                    }
                    holder.tvReturnOperator.setText("操作人:"+item.getOperatorName()+"("+item.getPhone()+")");

                    break;
                }
                case 4:{//取消申请

                    holder.tvTitle.setText("取消申请");
                    Drawable mDrawable = getResources().getDrawable(R.drawable.key_cancel_borrow);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, mDrawable, null, null);

                    holder.stepCancelLayout.setVisibility(View.VISIBLE);
                    // A cancelled application shows only its operate time in the cancel layout.
                    holder.tvCancelBorrowTime.setText("操作时间:"+item.getOperateTime());

                    break;
                }
                case 5:{//等待审批

                    holder.tvTitle.setText("等待审批");
                    Drawable mDrawable = getResources().getDrawable(R.drawable.key_borrow_wait);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, mDrawable, null, null);

                    // The wait-audit row is the placeholder getData adds for status 0, and has no
                    // fields beyond its title and icon.
                    holder.stepWaitAuditLayout.setVisibility(View.VISIBLE);

                    break;
                }
                case 6:{//等待归还

                    holder.tvTitle.setText("等待归还");
                    Drawable mDrawable = getResources().getDrawable(R.drawable.key_wait_return);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, mDrawable, null, null);

                    holder.stepWaitReturnLayout.setVisibility(View.VISIBLE);
                    // The elapsed time is measured from now at the moment the row is bound. It
                    // does not update on its own, only when the row is bound again.
                    if(!TextUtils.isEmpty(borrowStartTime)){
                        holder.tvWaitBorrowTime.setText("已借时长:"+ TimeUtils.getWholeTimeStringFromNow(borrowStartTime));
                    }

                    break;
                }
                default:
                    break;
            }

            return convertView;
        }

        /**
         * Holds one row's views so recycled rows skip the id lookups. Its fields are filled by the
         * ViewHolder binder.
         */
        class ViewHolder {
            @Bind(R.id.line)
            TextView line;
            @Bind(R.id.tv_title)
            TextView tvTitle;
            @Bind(R.id.img)
            ImageView img;
            @Bind(R.id.tv_return_time)
            TextView tvReturnTime;
            @Bind(R.id.tv_return_borrow_time)
            TextView tvReturnBorrowTime;
            @Bind(R.id.tv_return_operator)
            TextView tvReturnOperator;
            @Bind(R.id.step_return_layout)
            LinearLayout stepReturnLayout;
            @Bind(R.id.tv_refuse_time)
            TextView tvRefuseTime;
            @Bind(R.id.tv_refuse_reason)
            TextView tvRefuseReason;
            @Bind(R.id.tv_refuse_operator)
            TextView tvRefuseOperator;
            @Bind(R.id.step_refuse_layout)
            LinearLayout stepRefuseLayout;
            @Bind(R.id.tv_pass_paper)
            TextView tvPassPaper;
            @Bind(R.id.paper_pic)
            ImageView paperPic;
            @Bind(R.id.tv_pass_time)
            TextView tvPassTime;
            @Bind(R.id.tv_pass_operator)
            TextView tvPassOperator;
            @Bind(R.id.step_pass_layout)
            LinearLayout stepPassLayout;
            @Bind(R.id.tv_apply_name)
            TextView tvApplyName;
            @Bind(R.id.tv_apply_time)
            TextView tvApplyTime;
            @Bind(R.id.tv_apply_reason)
            TextView tvApplyReason;
            @Bind(R.id.step_apply_layout)
            LinearLayout stepApplyLayout;
            @Bind(R.id.step_wait_audit_layout)
            LinearLayout stepWaitAuditLayout;
            @Bind(R.id.tv_wait_borrow_time)
            TextView tvWaitBorrowTime;
            @Bind(R.id.step_wait_return_layout)
            LinearLayout stepWaitReturnLayout;
            @Bind(R.id.step_cancel_layout)
            LinearLayout stepCancelLayout;
            @Bind(R.id.tv_cancel_time)
            TextView tvCancelBorrowTime;
            @Bind(R.id.tv_order_time)
            TextView tvOrderTime;
            @Bind(R.id.tv_key_info)
            TextView tvKeyInfo;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
                // Storing the holder as the row's tag lets getView recover it from a recycled
                // convertView without binding again.
                view.setTag(this);
            }

        }
    }
}
