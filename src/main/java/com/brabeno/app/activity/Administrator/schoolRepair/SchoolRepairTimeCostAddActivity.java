/*
 * Lets a repair worker record the labor hours and materials used on one repair task, then submits
 * them to the server. onResume reads the Repair passed in the intent and derives the on-site time
 * span from its activity records, and the two footer rows open picker screens whose results are
 * appended to data1 (workers) and data2 (parts). Adapter1 and Adapter2 render and edit those two
 * lists in place. The title-bar submit button totals their cost, asks for confirmation, and
 * update() sends both lists in a PUT request, returning them to the caller with result code 1302
 * on success.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairMaterialChild;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSelectMemberActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairTeamOfficerActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ActivityVo;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Part;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairTimeCostAddActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Both adapters read data1 and data2 directly, so any change to those lists needs a
     * notifyDataSetChanged on the matching adapter to show up.
     */
    private Adapter1 adapter1;
    private Adapter2 adapter2;

    /**
     * Workers picked for labor; each entry's Labor holds the hours and rate used in the total and
     * in the submitted laborList.
     */
    private ArrayList<TeamWorker> data1;
    /**
     * Picked parts, at most one entry per part id; quantity starts at 1 and is edited from the
     * list.
     */
    private ArrayList<Parts> data2;
    /**
     * Set in onCreate and cleared on the first onResume. The picker results arrive through
     * onActivityResult before onResume runs again, so this keeps initViews from replacing the
     * lists and dropping what was just added.
     */
    private boolean isOnCreate;

    private WrapScrollViewListView listView1;
    private WrapScrollViewListView listView2;

    private String successMessage;
    /**
     * Pattern used to parse the activity start and end time strings; parsing fails unless a string
     * matches this layout.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Epoch milliseconds of on-site check-in and worker finish; they stay 0 when the matching
     * activity is missing or fails to parse, and their difference caps any hours entered.
     */
    private long startTime, endTime;
    private List<ActivityVo> activities;
    /**
     * Team of the repair, passed to the worker picker so it can offer that team's members.
     */
    private Team item;
    /**
     * Two possible task ids; update() prefers currUploadTaskId and falls back to taskId.
     */
    private String taskId;
    private String currUploadTaskId;


    private Repair repair;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_time_cost_add_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only once per instance (see isOnCreate), so returning from a picker leaves the
        // lists and views as they were.
        if (isOnCreate) {
            isOnCreate = false;

            // When no Repair is passed, item, activities and both times stay unset; the hour limit
            // is then 0 ms and any positive hours are rejected.
            repair = (Repair) getIntent().getSerializableExtra("item");
            if(repair != null){
                item = repair.getTeam();
                activities = repair.getActivities();

                // If several records share an activity name, the last one in list order wins,
                // since each match overwrites the field.
                for (ActivityVo activityVo : activities) {
                    // Finish time comes from the end time of "workerFinish"; check-in comes from
                    // the start time of "workerOnsiteCheckin" below. Together they bound the hours
                    // a worker may enter.
                    if (activityVo.getActivityName().equals("workerFinish")) {
                        try {
                            endTime = dateFormat.parse(activityVo.getEndTime()).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (activityVo.getActivityName().equals("workerOnsiteCheckin")) {
                        try {
                            startTime = dateFormat.parse(activityVo.getStartTime()).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            taskId = getIntent().getStringExtra("taskId");
            currUploadTaskId = getIntent().getStringExtra("currUploadTaskId");

            // Title first, then the lists; initViews must run before any picker result arrives,
            // since onActivityResult writes to data1, data2 and the adapters.
            initTitle();


            initViews();

        }
    }

    /**
     * Shows the back button and the submit text button in the shared title bar and routes both
     * clicks to this activity's onClick.
     */
    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.left_button);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        back.setOnClickListener(this);
        titleTxt.setText("维修工时\\材料录入");

        // right_button2 is the submit action handled in onClick; it starts the cost confirmation
        // and upload.
        TextView rightButton = (TextView) findViewById(R.id.right_button2);
        rightButton.setText("提交");
        rightButton.setTextSize(18);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

    }

    /**
     * Builds fresh empty lists and binds each to its list view. Footers open the pickers and
     * headers show the input rules. Header and footer rows are added to the list views, so adapter
     * positions count only data rows.
     */
    private void initViews() {
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();

        listView1 = (WrapScrollViewListView) findViewById(R.id.listView1);
        listView2 = (WrapScrollViewListView) findViewById(R.id.listView2);
        adapter1 = new Adapter1();
        listView1.setAdapter(adapter1);
        adapter2 = new Adapter2();
        listView2.setAdapter(adapter2);

        // Both footers reuse one layout and differ only in label and click target: workers go to
        // request code 1601 and parts to 1701.
        LinearLayout footer1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.work_set_receiver_listview_footer, null, true);
        footer1.setBackgroundColor(Color.WHITE);
        TextView footer1_textView_name = (TextView) footer1.findViewById(R.id.tv_name);
        footer1_textView_name.setText("新增工时");
        listView1.addFooterView(footer1);
        LinearLayout footer2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.work_set_receiver_listview_footer, null, true);
        footer2.setBackgroundColor(Color.WHITE);
        TextView footer2_textView_name = (TextView) footer2.findViewById(R.id.tv_name);
        footer2_textView_name.setText("新增材料");
        listView2.addFooterView(footer2);

        footer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is expected to answer with result code 1402 and a TeamWorker under
                // "item"; onActivityResult checks both codes.
                Intent intent = new Intent(context, SchoolRepairTeamOfficerActivity.class).putExtra("type", 1).putExtra("type2", 1).putExtra("title", "维修工选择");

                Bundle bundle = new Bundle();
                bundle.putSerializable("item",item);
                intent.putExtras(bundle);

                startActivityForResult(intent, 1601);
            }
        });
        footer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, SchoolRepairMaterialChild.class);
                // The current project's name and category id are passed as the parent so the
                // material picker can start at that category; without a project the picker gets no
                // parent.
                if(repair != null && repair.getProject() != null){
                    intent.putExtra("parentName",repair.getProject().getName());
                    intent.putExtra("parentId",repair.getProject().getCategoryId());
                }

                // "select" asks the material screen to return a chosen Parts under "item" with
                // result code 1402 instead of only browsing.
                intent.putExtra("select", true);
                startActivityForResult(intent,1701);
            }
        });

        // The header text states the rule that entered hours may not exceed the actual time spent,
        // which Adapter1 enforces against endTime minus startTime.
        LinearLayout header1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sr_listview_header, null, true);
        ((TextView) header1.findViewById(R.id.title)).setText("工时:工时必须小于等于实际花费时间");
        listView1.addHeaderView(header1);
        LinearLayout header2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sr_listview_header, null, true);
        ((TextView) header2.findViewById(R.id.title)).setText("材料:请录入维修使用材料及数量");
        listView2.addHeaderView(header2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Opens the member picker with the team under request code 1102; onActivityResult does
            // not handle that code, so its result has no effect here.
            case R.id.right_button:
                Intent intent = new Intent(this, SchoolRepairSelectMemberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item",item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1102);
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.right_button2:
                // Sums labor rate times hours for each worker that has a Labor, plus price times
                // quantity for every part. Example: rate 50 at 2 hours plus a part priced 10 with
                // quantity 3 gives 100 + 30 = 130.
                double totalPrice = 0;
                for (int i = 0; i < data1.size(); i++) {
                    if(data1.get(i) != null && data1.get(i).getLabor() != null){
                        totalPrice += data1.get(i).getLabor().getRate() * data1.get(i).getLabor().getHours();
                    }
                }
                for (int i = 0; i < data2.size(); i++) {
                    totalPrice += data2.get(i).getPrice() * data2.get(i).getQuantity();
                }
                // CustomDialog sets up the shared dialog and okButton fields, so the OK listener
                // must be attached after this call. Upload starts only on confirmation.
                CustomDialog(context, "请确认", "当前材料与人工费用共" + totalPrice + "元,确认提交吗?", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reason argument is not used by update(), so an empty string is
                        // passed.
                        update("");
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Material results are accepted only when the request code is 1701 and the result code is
        // 1402; a cancelled picker gives a different code and nothing happens.
        if(requestCode == 1701 && resultCode == 1402){
            //材料选择的返回结果,这里就是要添加数据,刷新列表,都是要判断重复的
            Parts parts = (Parts) data.getExtras().getSerializable("item");

            // A part whose id matches an entry already in data2 is rejected with a toast, so each
            // part id appears once.
            boolean flag = false;
            for (Parts item : data2) {
                if(parts.getId().equals(item.getId())){//说明是添加过
                    flag = true;
                    showCustomToast("已添加过该材料");
                    break;
                }
            }
            if(!flag){
                //这里就可以添加数据了
                //先给一个1把,后面使用时可以修改
                parts.setQuantity(1);
                // New parts start at quantity 1, which the user edits through the count cell in
                // Adapter2.
                data2.add(parts);
                adapter2.notifyDataSetChanged();
            }
        } else if (requestCode == 1601 && resultCode == 1402) {
            // Unlike parts, workers are not checked for duplicates; the same worker picked twice
            // gives two labor rows.
            TeamWorker teamWorker = (TeamWorker) data.getExtras().getSerializable("item");

            data1.add(teamWorker);
            adapter1.notifyDataSetChanged();

        }
    }

    /**
     * Builds the request from the login fields in AppConstants, the chosen task id and a JSON body
     * holding option, laborList and partsList. It then PUTs it and handles the reply on the
     * callback. The progress indicator is started first and stopped on every exit path.
     */
    private void update(String reason) {
        showProcess();
        String url = Config.PUT_REPAIR_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Without either task id the request is not sent; the progress indicator is stopped and
        // the user sees an error toast.
        if (!TextUtils.isEmpty(currUploadTaskId)) {
            params.addQueryStringParameter("taskId", currUploadTaskId);
        } else if (!TextUtils.isEmpty(taskId)) {
            params.addQueryStringParameter("taskId", taskId);
        } else {
            stopProcess();
            showCustomToast("id为空");
            return;
        }
        Map map = new HashMap();
        // The fixed option value 7 is sent as an Integer so it serializes as a JSON number.
        map.put("option", Integer.parseInt("7"));
        List<Labor> laborList = new ArrayList<>();
        // Each worker's user id is copied into its Labor so the server can tell the entries apart.
        // Workers without a Labor, that is, with no hours entered, are left out of laborList.
        for (TeamWorker teamWorker : data1) {
            if (teamWorker.getUser() != null && teamWorker.getLabor() != null) {
                teamWorker.getLabor().setUserId(teamWorker.getUser().getId());
            }
            if(teamWorker.getLabor() != null) {
                laborList.add(teamWorker.getLabor());
            }
        }
        map.put("laborList", laborList);
        // Each Parts is copied into a Part for the body, with null strings replaced by "" so every
        // text field is present in the JSON.
        List<Part> partsList = new ArrayList<>();
        if(data2 != null && data2.size()  >0){
            for (Parts parts : data2) {
                Part part = new Part();
                part.setName(parts.getName() == null ? "" : parts.getName());
                part.setCreateTime(parts.getCreateTime() == null ? "" : parts.getCreateTime());
                part.setId(parts.getId() == null ? "" : parts.getId());
                part.setManufacturer(parts.getManufacturer() == null ? "" : parts.getManufacturer());
                part.setPrice(parts.getPrice());
                part.setQuantity(parts.getQuantity());
                part.setSortNo(parts.getSortNo());
                part.setUnit(parts.getUnit() == null ? "" : parts.getUnit());
                part.setStandard(parts.getStandard() == null ? "" : parts.getStandard());
                part.setStatus(parts.getStatus());
                partsList.add(part);
            }
        }
        map.put("partsList", partsList);
        successMessage = "提交成功";
        // The body is raw JSON text in UTF-8; if the encoding were unsupported the exception is
        // only logged and the request goes out without this body.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(map), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils httpu = HttpTools.getHttpUtils();
        // Socket read timeout of 30000 ms, that is 30 seconds, for this upload.
        httpu.configSoTimeout(30000);//设置超时时间
        httpu.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log(TAG + "**************************" + result);
                    stopProcess();
                    JSONObject jObject = new JSONObject(result);
                    // Only a JSON reply with code 200 counts as success. Any other code shows code
                    // and message when both exist, otherwise a generic failure toast, and the user
                    // stays on the screen to retry.
                    if (jObject.has("code") && jObject.optInt("code") == 200) {


                        SimpleDialog(context, "提示", successMessage, null);

                        // The caller receives the submitted worker and part lists under "data1"
                        // and "data2" with result code 1302. The result must be set before
                        // finish() so it reaches the caller.
                        Intent intent = new Intent();
                        Bundle extras = new Bundle();
                        extras.putSerializable("data1",data1);
                        extras.putSerializable("data2",data2);
                        intent.putExtras(extras);
                        setResult(1302,intent);
                        // Broadcasts the "DIARY_MEMBER_CHANGE" action so registered receivers can
                        // refresh after a successful submit.
                        startNofication();

                        finish();
                    } else {
                        if (jObject.has("code") && jObject.has("message")) {
                            showCustomToast(jObject.optInt("code") + " : " + jObject.optString("message"));
                        } else {
                            showCustomToast("提交失败，稍后请重试");
                        }

                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only stops the progress indicator; no message
                    // is shown and the screen stays open.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network errors and timeouts end here with a retry message and no changes to the
                // lists.
                stopProcess();
                showCustomToast("提交失败，稍后请重试");
            }
        });

    }

    /**
     * 发送广播
     */
    private void startNofication() {
        // Implicit broadcast carrying only the action string; receivers must register for that
        // exact action to get it.
        Intent intent2 = new Intent("DIARY_MEMBER_CHANGE");
        sendBroadcast(intent2);
    }

    /**
     * Renders data1 as numbered worker rows. The row number is position + 1, and the name comes
     * from the alumni info name, then the employee name, then the nickname. Tapping the hours cell
     * edits the worker's Labor.
     */
    public class Adapter1 extends BaseAdapter {

        private LayoutInflater inflater = null;

        public Adapter1() {
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {

            return data1.size();
        }

        @Override
        public TeamWorker getItem(int position) {
            return data1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row view builds a ViewHolder whose constructor stores itself as the view's tag.
         * Reading the tag afterwards therefore works for both new and recycled views.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_labor_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
            }
            viewHolder = (ViewHolder) convertView.getTag();

            final TeamWorker item = getItem(position);

            // Rows are numbered from 1, so position 0 shows "1".
            viewHolder.tv.setText((position + 1) + "");
            viewHolder.tv4.setText("小时");
            if (item != null) {
                if (item.getUser() != null) {//这里有可能会是空了
                    if (item.getUser().getUserMember() != null && item.getUser().getUserMember().getAlumniInfo() != null && item.getUser().getUserMember().getAlumniInfo().getName() != null) {
                        viewHolder.tv2.setText(item.getUser().getUserMember().getAlumniInfo().getName());
                    }else if(item.getUser().getUserMember() != null && item.getUser().getUserMember().getEmployeeBean() != null && item.getUser().getUserMember().getEmployeeBean().getName() != null){
                        viewHolder.tv2.setText(item.getUser().getUserMember().getEmployeeBean().getName() + "");
                    } else{
                        viewHolder.tv2.setText(item.getUser().getNickName() + "");
                    }
                }else{
                    viewHolder.tv2.setText("");
                }

            } else {
                viewHolder.tv2.setText("");
                viewHolder.tv3.setText("");

                Labor labor = item.getLabor();
                if(labor != null){
                    viewHolder.tv3.setText(item.getLabor().getHours()+"");
                }


            }
            // The listener captures this row's item, so the hours entered are saved to the worker
            // shown when the row was last bound.
            viewHolder.tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    SimpleInputDialog(context
                            , "请输入工时", "", "", new OnDialogClick() {
                                @Override
                                public void onClick(String value) {

                                    if (!TextUtils.isEmpty(value)) {

                                        //验证这个时间是不是大于了工时的总时间
                                        double hours = Double.valueOf(value);
                                        // Hours are converted to milliseconds to compare with the
                                        // on-site span. For example, check-in at 08:00:00 and
                                        // finish at 09:00:00 give 3,600,000 ms, so 1 hour
                                        // (3,600,000) is accepted and 1.5 hours (5,400,000) is
                                        // rejected.
                                        double ms = hours * 60 * 60 * 1000;
                                        if(ms > endTime - startTime){
                                            showCustomToast("输入工时不能大于实际工时");
                                            return;
                                        }

                                        // Workers with no Labor yet get a new one holding only the
                                        // hours, so they are counted in the total and in laborList
                                        // from now on.
                                        if(item.getLabor() != null){
                                            item.getLabor().setHours(Double.parseDouble(value));
                                        }else{
                                            Labor labor = new Labor();
                                            labor.setHours(Double.parseDouble(value));
                                            item.setLabor(labor);
                                        }
                                        ((TextView) v).setText(value);
                                        notifyDataSetChanged();

                                    }
                                }
                            }, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                }
            });


            return convertView;
        }

        /**
         * Looks up the four row cells once per inflated view and underlines the hours cell to mark
         * it as tappable.
         */
        class ViewHolder {
            TextView tv;
            TextView tv2;
            TextView tv3;
            TextView tv4;

            public ViewHolder(View v) {
                tv = (TextView) v.findViewById(R.id.tv);
                tv2 = (TextView) v.findViewById(R.id.tv2);
                tv3 = (TextView) v.findViewById(R.id.tv3);
                tv4 = (TextView) v.findViewById(R.id.tv4);
                tv3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tv3.getPaint().setAntiAlias(true);//抗锯齿
                v.setTag(this);
            }
        }
    }

    /**
     * Renders data2 as part rows showing name, quantity, specification, unit price, line total and
     * unit. Each row can be deleted after confirmation, and tapping the count cell sets a new
     * quantity.
     */
    public class Adapter2 extends BaseAdapter {

        private LayoutInflater inflater = null;

        public Adapter2() {
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return data2.size();
        }

        @Override
        public Parts getItem(int position) {
            return data2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the same tag-based ViewHolder reuse as Adapter1. Every cell is set on each bind so
         * recycled rows never show another part's values.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_parts_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
            }
            viewHolder = (ViewHolder) convertView.getTag();

            final Parts item = getItem(position);

            if (item != null) {
                viewHolder.tv2.setText(item.getName());
                viewHolder.tv22.setText(item.getQuantity() + "");
                viewHolder.tv32.setText(TextUtils.isEmpty(item.getStandard()) ? "" : item.getStandard());
                viewHolder.tv42.setText(item.getPrice() + "");
                // The line total is unit price times quantity, for example 12.5 × 4 = 50.0. This
                // matches the per-part term used in the submit total.
                viewHolder.tv52.setText(item.getPrice() * item.getQuantity() + "");

                viewHolder.tv23.setText(TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit());
                viewHolder.tv33.setText("");
                viewHolder.tv43.setText("元");
                viewHolder.tv53.setText("元");
            } else {
                viewHolder.tv2.setText("");
                viewHolder.tv22.setText("");
                viewHolder.tv32.setText("");
                viewHolder.tv42.setText("");
                viewHolder.tv52.setText("");

                viewHolder.tv23.setText("");
                viewHolder.tv33.setText("");
                viewHolder.tv43.setText("元");
                viewHolder.tv53.setText("元");
            }
            // The delete dialog uses the shared CustomDialog and okButton, so the OK listener is
            // attached right after the dialog is built.
            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context, "提示", "是否删除" + item.getName() + "?", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by the position captured when the row was bound;
                            // notifyDataSetChanged then rebinds the rows so later positions shift
                            // down by one.
                            data2.remove(position);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                }
            });
            // The count cell opens a number-only input. Empty input is ignored, and a value is
            // parsed with Integer.parseInt before replacing the part's quantity.
            viewHolder.rlCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleInputDialog(context, "请输入数量", "", "", new OnDialogClick() {
                        @Override
                        public void onClick(String value) {
                            if (!TextUtils.isEmpty(value)) {
                                item.setQuantity(Integer.parseInt(value));
                                notifyDataSetChanged();
                            }
                        }
                    },InputType.TYPE_CLASS_NUMBER);

                }
            });

            return convertView;
        }

        /**
         * Holds the part row's cells; tv22 shows the quantity and is underlined to mark the count
         * as editable.
         */
        class ViewHolder {
            TextView tv2;
            RelativeLayout rlCount;
            TextView tv22;
            TextView tv32;
            TextView tv42;
            TextView tv52;
            TextView tv23;
            TextView tv33;
            TextView tv43;
            TextView tv53;
            TextView del;

            public ViewHolder(View v) {
                tv2 = (TextView) v.findViewById(R.id.tv2);
                rlCount = (RelativeLayout) v.findViewById(R.id.rl_count_layout);
                tv22 = (TextView) v.findViewById(R.id.tv22);
                tv32 = (TextView) v.findViewById(R.id.tv32);
                tv42 = (TextView) v.findViewById(R.id.tv42);
                tv52 = (TextView) v.findViewById(R.id.tv52);
                tv23 = (TextView) v.findViewById(R.id.tv23);
                tv33 = (TextView) v.findViewById(R.id.tv33);
                tv43 = (TextView) v.findViewById(R.id.tv43);
                tv53 = (TextView) v.findViewById(R.id.tv53);
                del = (TextView) v.findViewById(R.id.del);
                tv22.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tv22.getPaint().setAntiAlias(true);//抗锯齿
                v.setTag(this);
            }
        }
    }

}
