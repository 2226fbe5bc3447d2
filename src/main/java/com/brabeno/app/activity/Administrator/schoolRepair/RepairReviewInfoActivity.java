/*
 * Shows one school repair record for review, lets the reviewer approve or reject it, and steps to
 * the neighbouring records. onCreate reads the record id from the intent and calls getById, which
 * fetches the review detail and stores the repair and the previous and next ids. getById then
 * calls initViews, which fills the cost summary, the parts and labour lists, two photo strips and
 * the status area. onClick either reloads through getById with a neighbour id, opens the detail
 * screen, or calls postReview, whose success reloads the current record. item, beforeId, afterId,
 * repairId and data1 are shared state replaced on each load, and the two inner adapters read data1
 * directly.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairBill;
import com.brabeno.app.model.RepairIds;
import com.brabeno.app.model.ReviewDetail;
import com.brabeno.app.model.Summary;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;

/**
 * The activity is its own click listener, so every clickable view routes into the single onClick
 * switch on view id.
 */
public class RepairReviewInfoActivity extends NormalActivity implements View.OnClickListener  {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_creator_time)
    TextView tv_creator_time;
    @Bind(R.id.tv_area_premises)
    TextView tv_area_premises;
    @Bind(R.id.tv_is_free)
    TextView tv_is_free;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_price2)
    TextView tv_price2;
    @Bind(R.id.tv_tv_material_price)
    TextView tv_tv_material_price;
    @Bind(R.id.listView_material)
    NoScrollListView listView_material;

    @Bind(R.id.tv_tv_person_hour_price)
    TextView tv_tv_person_hour_price;
    @Bind(R.id.listView_person_hour)
    NoScrollListView listView_person_hour;

    @Bind(R.id.tv_tv_manage_price)
    TextView tv_tv_manage_price;
    @Bind(R.id.tv_to_repair_detail)
    TextView tv_to_repair_detail;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.recycler_view2)
    RecyclerView recycler_view2;
    @Bind(R.id.tv_title51)
    TextView tv_title51;
    @Bind(R.id.review_layout)
    LinearLayout review_layout;
    @Bind(R.id.tv_unpass)
    TextView tv_unpass;
    @Bind(R.id.tv_pass)
    TextView tv_pass;

    @Bind(R.id.unpass_layout)
    LinearLayout unpass_layout;
    @Bind(R.id.tv_reason)
    TextView tv_reason;
    @Bind(R.id.tv_op_person)
    TextView tv_op_person;

    @Bind(R.id.pass_layout)
    LinearLayout pass_layout;
    @Bind(R.id.tv_op_pass_person)
    TextView tv_op_pass_person;
    /**
     * Id of the record on screen. onClick overwrites it with a neighbour id before loading, and
     * the reload after a successful review uses whatever it holds.
     */
    private String repairId;

    /**
     * Assigned in initViews by findViewById with the same ids as recycler_view and recycler_view2,
     * so both pairs point at the same views.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    /**
     * Ids of the previous and next records, returned alongside the current one. An empty or null
     * value greys out the matching navigation text in initViews.
     */
    private String beforeId;
    private String afterId;
    /**
     * Repair from the latest successful load; the review dialogs in onClick read its id when they
     * send a decision.
     */
    private Repair item;
    private MyIDinfoAdapter adapterPhoto1;
    private MyIDinfoAdapter adapterPhoto2;
    private String taskId;
    private NoScrollListView gw;
    private PartsAdapter partsAdapter;
    private LaborAdapter laborAdapter;
    private NoScrollListView listView1;
    /**
     * Bills of the current summary. Both adapters only ever read element 0 of this list.
     */
    private ArrayList<RepairBill> data1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_detail_info_layout);
        // bind must follow setContentView, because every bound view is required; initTitle then
        // relies on those fields being set.
        ButterKnife.bind(this);
        repairId = getIntent().getStringExtra("id");
        initTitle();

        getById(repairId);
    }

    /**
     * Styles the title as a "previous" control and the right text as a "next" control. Only the
     * back button gets its listener here; the other two are enabled or greyed in initViews once
     * the neighbour ids are known.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(14);
        titleTxt.setText("上一条");
        right_text.setTextColor(getResources().getColor(R.color.white));
        right_text.setTextSize(14);
        right_text.setText("下一条");
        leftButton.setOnClickListener(this);
    }

    /**
     * Backing lists for the before and after photo strips. They survive across loads and are
     * cleared at the start of each initViews call.
     */
    private List<MediaItem> photoData = new ArrayList<>();
    private List<MediaItem> photoData2 = new ArrayList<>();

    /**
     * Requires item and item.getSummary() to be non-null. The summary may have no bills, in which
     * case the adapters below show zero rows.
     */
    private void initViews() {
        if (TextUtils.isEmpty(beforeId)) {
            titleTxt.setTextColor(getResources().getColor(R.color.gray));
            titleTxt.setOnClickListener(null);
        } else {
            titleTxt.setTextColor(getResources().getColor(R.color.white));
            titleTxt.setOnClickListener(this);
        }
        if (TextUtils.isEmpty(afterId)) {
            right_text.setTextColor(getResources().getColor(R.color.gray));
            right_text.setOnClickListener(null);
        } else {
            right_text.setTextColor(getResources().getColor(R.color.white));
            right_text.setOnClickListener(this);
        }

        tv_number.setText(item.getSerialNumber());
        tv_creator_time.setText(item.getNickName() + " " + item.getCreateTime() + "报修");
        tv_area_premises.setText(item.getAreaAndPremisesName());

        // costOption is treated as a fraction: 0.0 shows the unpaid label, and anything else is
        // shown as a percentage. For example, 0.5 becomes "50.0% 有偿".
        tv_is_free.setText(item.getCostOption() == 0.0 ? "无偿" : (item.getCostOption() * 100 + "% 有偿"));
        Summary summary = item.getSummary();
        // Each cost defaults to 0.0 when the summary leaves it null, so the sums below never unbox
        // a null.
        Double partsCost = 0.0;
        Double laborCost = 0.0;
        Double manageCost = 0.0;
        if (summary.getPartsCost() != null) {
            partsCost = summary.getPartsCost();
        }
        if (summary.getLaborCost() != null) {
            laborCost = summary.getLaborCost();
        }
        if (summary.getTotalManagementCost() != null) {
            manageCost = summary.getTotalManagementCost();
        }
        // Worked example: parts 100, labour 50, management 10 and costOption 0.5 give a total of
        // 160.0 and a payable amount of 80.0. Java's double-to-string conversion keeps the
        // trailing .0 on whole numbers.
        double payable = (partsCost + laborCost + manageCost) * item.getCostOption();
        tv_price.setText("合计:" + (partsCost + laborCost + manageCost) + "元");
        tv_price2.setText("应付:" + payable + "元");
        tv_tv_material_price.setText(partsCost+"元");
        // data1 is a fresh list for each record, and new adapters are set just after it is filled,
        // so neither list can show rows from the previous record.
        data1 = new ArrayList<>();
        if (summary.getBill() != null) {
            data1.addAll(summary.getBill());
        }
        partsAdapter = new PartsAdapter();
        listView_material.setAdapter(partsAdapter);
        tv_tv_person_hour_price.setText(laborCost+"元");
        laborAdapter = new LaborAdapter();
        listView_person_hour.setAdapter(laborAdapter);

        tv_tv_manage_price.setText(manageCost+"元");
        photoData.clear();
        photoData2.clear();
        // Only images that carry a small-size URL are added. Null containers or missing URLs are
        // skipped silently, so a strip can show fewer photos than the summary lists.
        if (summary.getBeforeImages() != null) {
            for (ImageContainer imageContainer : summary.getBeforeImages()) {
                if (imageContainer != null && imageContainer.getSmall() != null && imageContainer.getSmall().getUrl() != null) {
                    MediaItem item = new MediaItem(1, Uri.parse(imageContainer.getSmall().getUrl()));
                    photoData.add(item);
                }
            }
        }
        if (summary.getAfterImages() != null) {
            for (ImageContainer imageContainer : summary.getAfterImages()) {
                if (imageContainer != null && imageContainer.getSmall() != null && imageContainer.getSmall().getUrl() != null) {
                    MediaItem item = new MediaItem(1, Uri.parse(imageContainer.getSmall().getUrl()));
                    photoData2.add(item);
                }
            }
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Each strip gets its own horizontal LinearLayoutManager, because one layout manager
        // cannot be attached to two RecyclerViews at once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapterPhoto1 = new MyIDinfoAdapter(RepairReviewInfoActivity.this, photoData, "", "");
        adapterPhoto1.setItemClickAble(false);
        mRecyclerView.setAdapter(adapterPhoto1);
        mRecyclerView.setVisibility(View.VISIBLE);

        mRecyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        adapterPhoto2 = new MyIDinfoAdapter(RepairReviewInfoActivity.this, photoData2, "", "");
        adapterPhoto2.setItemClickAble(false);
        mRecyclerView2.setAdapter(adapterPhoto2);
        mRecyclerView2.setVisibility(View.VISIBLE);
        tv_to_repair_detail.setOnClickListener(this);

        tv_title51.setText(summary.getDescription());

        // Status 0 shows the pass and reject buttons, 1 shows the approval line, and 2 shows the
        // rejection reason and line. Any other value changes no visibility, so the status area
        // keeps whatever the previous record set.
        if (item.getReviewStatus() == 0) {
            review_layout.setVisibility(View.VISIBLE);
            unpass_layout.setVisibility(View.GONE);
            pass_layout.setVisibility(View.GONE);
            tv_unpass.setOnClickListener(this);
            tv_pass.setOnClickListener(this);
        } else if (item.getReviewStatus() == 1) {
            review_layout.setVisibility(View.GONE);
            unpass_layout.setVisibility(View.GONE);
            pass_layout.setVisibility(View.VISIBLE);
            tv_op_pass_person.setText(item.getReviewUserName() + "(" + item.getReviewUserPhone() + ")" + item.getReviewCreateTime() + "通过审核");
        } else if (item.getReviewStatus() == 2) {
            review_layout.setVisibility(View.GONE);
            unpass_layout.setVisibility(View.VISIBLE);
            pass_layout.setVisibility(View.GONE);
            tv_reason.setText(item.getReviewReason());
            tv_op_person.setText(item.getReviewUserName() + "(" + item.getReviewUserPhone() + ")" + item.getReviewCreateTime() + "拒绝审核");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                RepairReviewInfoActivity.this.finish();
                break;
            case R.id.right_text:
                repairId = afterId;
                getById(repairId);
                break;
            case R.id.titleTxt:
                repairId = beforeId;
                getById(repairId);
                break;
            case R.id.tv_to_repair_detail:
                startActivity(new Intent(this, SchoolRepairDetailActivity.class).putExtra("id", repairId));
                break;
            // Approval sends result 1 with an empty reason, which postReview leaves out of the
            // query. okButton, cancelButton and dialog are inherited members that are read after
            // CustomDialog is called, so that call has to come first.
            case R.id.tv_pass:
                CustomDialog(context, "提示", "确认通过审核？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // item.getId() is read when OK is pressed, so the decision targets the
                        // record loaded at that moment.
                        postReview(item.getId(), "", 1);
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.tv_unpass:

                // Rejection sends result 2, with the text typed into the input dialog as the
                // reason. An empty input is dropped from the query by postReview.
                SimpleInputDialog(context, "请输入理由", "100字以内", "", new OnDialogClick() {
                    @Override
                    public void onClick(String inputStr) {
                        postReview(item.getId(), inputStr, 2);
                    }
                }, -1, 100);
                break;
        }
    }

    /**
     * result and the optional reason travel in the query string. The record id travels as a JSON
     * body holding a one-element repairIds list.
     */
    private void postReview(String id, String reason, int result) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("result", result + "");
        if (!TextUtils.isEmpty(reason)) {
            params.addQueryStringParameter("reason", reason);
        }
        // If the utf-8 encoding were refused, the body would stay unset and the request would
        // still go out without the id list.
        try {
            RepairIds ids = new RepairIds();
            List<String> repairIds = new ArrayList<>();
            repairIds.add(id);
            ids.setRepairIds(repairIds);
            String json = JSONBuilder.getBuilder().toJson(ids);
            StringEntity stringEntity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets this HttpUtils instance's default cache expiry to 0, so this POST does not reuse a
        // cached reply.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.POST_SCHOOL_REPAIR_REVIEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String response = responseInfo.result;
                // Any parse failure, including a missing "code" key that makes getInt throw, lands
                // in the catch and shows the exception message.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // On success, the current record is reloaded so the status layout switches to
                    // passed or rejected. A broadcast with action "com.brabeno.app.repair.review"
                    // lets other listening screens refresh.
                    if (code == 200) {
                        ToastUtil.showS(context, "操作成功");
                        getById(repairId);
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.repair.review");
                        sendBroadcast(intent);
                    } else {
                        ToastUtil.showS(context, "操作失败");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "操作失败:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                ToastUtil.showS(context, "操作失败：" + msg);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, and callers pass that field. stopProcess
     * runs on every path, including a JSONException, which is logged without showing a toast.
     */
    private void getById(String repairId) {
        showProcess();
        String mGetUrl = Config.GET_SCHOOL_REPAIR_REVIEW_DETAIL;  //获取报修审核详情
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("repairId", repairId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, mGetUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String data = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            // A null result from jsonToObject is treated like a missing body and
                            // shows the generic failure text.
                            ReviewDetail reviewDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), ReviewDetail.class);
                            if (reviewDetail != null) {
                                item = reviewDetail.getRepair();
                                beforeId = reviewDetail.getBeforeId();
                                afterId = reviewDetail.getAfterId();
                                // initViews runs whenever the record has a summary. Without one,
                                // the screen keeps the previous record's content, even though
                                // beforeId and afterId were already replaced.
                                if (item != null && item.getSummary() != null) {
                                    initViews();
                                }

                            } else {
                                showCustomToast("获取数据失败");
                            }
                        } else {
                            showCustomToast("获取数据失败");
                        }
                    } else {
                        // A non-200 reply shows the server's code and message when both keys are
                        // present, otherwise the generic failure text.
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("获取数据失败");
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
     * Lists the parts of the first bill in data1 only, so later bills are never shown. It reads
     * the data1 field each time, so it reflects whatever list the activity holds when the list is
     * drawn.
     */
    public class PartsAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public PartsAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The null and size() > 0 checks make an absent or empty list count as zero rows, so
            // getItem is not reached for missing data.
            if (data1 != null && data1.size() > 0 && data1.get(0).getPartsList() != null&&data1.get(0).getPartsList().size() > 0) {
                return data1.get(0).getPartsList().size();
            } else
                return 0;
        }

        @Override
        public Object getItem(int i) {
            if (data1 != null && data1.size() > 0 && data1.get(0).getPartsList() != null&&data1.get(0).getPartsList().size() > 0) {
                return data1.get(0).getPartsList().get(i);
            } else
                return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.review_time_cost_list_item, viewGroup, false);
                holder = new ViewHolder(view);
            }
            holder = (ViewHolder) view.getTag();
            Parts item = (Parts) getItem(i);
            // The first column is a 1-based row number and is written even when the part is null.
            holder.tv1.setText((i + 1) + "");
            if (item != null) {
                holder.tv2.setText(item.getName() + "x" + item.getQuantity());
                holder.tv3.setText(item.getStandard() + "");
                holder.tv4.setText(item.getUnit() + "");
                holder.tv5.setText(item.getPrice() + "元");
                // Multiplication binds tighter than string concatenation, so quantity 3 at price
                // 20 shows the product 60 followed by 元, not "320".
                holder.tv6.setText(item.getQuantity()*item.getPrice() + "元");
            } else {
                holder.tv2.setText(("" ));
                holder.tv3.setText(("" ));
                holder.tv4.setText(("" ));
                holder.tv5.setText(("" ));
                holder.tv6.setText(("" ));
            }
            return view;
        }

        /**
         * Caches the six column views of a parts row. Its constructor tags the row with itself,
         * which getView depends on.
         */
        class ViewHolder {
            TextView tv1, tv2, tv3, tv4, tv5, tv6;

            public ViewHolder(View view) {
                tv1 = (TextView) view.findViewById(R.id.tv1);
                tv2 = (TextView) view.findViewById(R.id.tv2);
                tv3 = (TextView) view.findViewById(R.id.tv3);
                tv4 = (TextView) view.findViewById(R.id.tv4);
                tv5 = (TextView) view.findViewById(R.id.tv5);
                tv6 = (TextView) view.findViewById(R.id.tv6);
                view.setTag(this);
            }
        }
    }

    /**
     * Same first-bill rule as PartsAdapter, applied to the labour list instead of the parts list.
     */
    public class LaborAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public LaborAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (data1 != null && data1.size() > 0 && data1.get(0).getLaborList() != null&&data1.get(0).getLaborList().size() > 0) {
                return data1.get(0).getLaborList().size();
            } else
                return 0;
        }

        @Override
        public Object getItem(int i) {
            if (data1 != null && data1.size() > 0 && data1.get(0).getLaborList() != null&&data1.get(0).getLaborList().size() > 0) {
                return data1.get(0).getLaborList().get(i);
            } else
                return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.review_labor_item, viewGroup, false);
                holder = new ViewHolder(view);
            }
            holder = (ViewHolder) view.getTag();
            Labor item = (Labor) getItem(i);
            // The shown name falls back from the entry's own name, to its user's nickname, to an
            // empty string. When a user is attached but the nickname is empty, this method writes
            // none of the row's three text views.
            if (item != null) {

                if (!TextUtils.isEmpty(item.getName())) {
                    holder.repair_name.setText(item.getName());
                    holder.repair_time.setText(item.getHours() + "(小时)");
                    // Fee is hours times rate, computed before concatenation. For example, 2 hours
                    // at a rate of 30 shows 60 followed by 元.
                    holder.repair_fee.setText( (item.getHours() * item.getRate()) + "元");
                } else {
                    if (item.getUser() != null){
                        if (!TextUtils.isEmpty(item.getUser().getNickName())) {
                            holder.repair_name.setText(item.getUser().getNickName());
                            holder.repair_time.setText(item.getHours() + "(小时)");
                            holder.repair_fee.setText((item.getHours() * item.getRate()) + "元");
                        }
                    }else {
                        holder.repair_name.setText("");
                        holder.repair_time.setText(item.getHours() + "(小时)");
                        holder.repair_fee.setText((item.getHours() * item.getRate()) + "元");
                    }

                }
            } else {
                holder.repair_name.setText(("" ));
                holder.repair_time.setText(("" ));
                holder.repair_fee.setText(("" ));
            }
            return view;
        }

        /**
         * Holds the three labour columns and tags itself on the row view so getView can recover it
         * when the row is reused.
         */
        class ViewHolder {
            TextView repair_name, repair_time, repair_fee;

            public ViewHolder(View view) {
                repair_name = (TextView) view.findViewById(R.id.repair_name);
                repair_time = (TextView) view.findViewById(R.id.repair_time);
                repair_fee = (TextView) view.findViewById(R.id.repair_fee);
                view.setTag(this);
            }
        }
    }
}
