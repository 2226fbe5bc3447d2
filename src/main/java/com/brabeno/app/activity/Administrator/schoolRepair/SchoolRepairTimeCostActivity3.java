/*
 * Shows the labour-hours and materials bills recorded for one school repair, fetched from the
 * server by repair id, and lets the user open an add screen from a list footer. onResume runs
 * setup only on the first resume: it reads the id, task id and Repair from the launching Intent,
 * builds the title and the list, then calls getById. getById refills the shared data list and the
 * isOpen expand flags from the response and refreshes the outer Adapter. That adapter nests two
 * Adapter1 instances per bill, type 1 for labour entries and type 2 for parts. A 1302 result from
 * the add screen triggers a reload and removes the footer.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairBill;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校内报修-时间、工料费Activity
 */
public class SchoolRepairTimeCostActivity3 extends NormalActivity implements View.OnClickListener{
    /**
     * repairId keys every fetch in getById; taskId is only forwarded to the add screen.
     */
    private String repairId, taskId;
    /**
     * Starts as the Repair from the Intent and is replaced by each successful getById parse, so
     * the footer passes the server copy to the add screen once a load has succeeded.
     */
    private Repair item;
    /**
     * Raised in onCreate and cleared on the first onResume, so setup and the first fetch run once
     * per instance rather than on every return to this screen.
     */
    private boolean isOnCreate;
    private ListView list_view;
    private LinearLayout layout3;
    /**
     * The same list instance is handed to Adapter, so getById must clear and refill it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<RepairBill> data;
    private Adapter mainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is deferred to onResume; this flag is the only thing that stops it from repeating.
        isOnCreate = true;
        setContentView(R.layout.sr_time_cost_layout3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate = false;
            repairId = getIntent().getStringExtra("id");
            taskId = getIntent().getStringExtra("taskId");
            item = (Repair)getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
            // Runs after initViews because the response callback writes into data and mainAdapter,
            // which must already exist.
            getById(repairId);
        }
    }

    private void initTitle(){
        ImageButton backBtn = (ImageButton)findViewById(R.id.title_left_btn);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        backBtn.setOnClickListener(this);
        titleTxt.setText("维修工时\\材料管理");
    }

    private void initViews(){
        list_view = (ListView) findViewById(R.id.list_view);
        data = new ArrayList<RepairBill>();
        mainAdapter = new Adapter(SchoolRepairTimeCostActivity3.this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object obj, int tag, int position) {

            }
        });
        list_view.setAdapter(mainAdapter);

        // Inflated with no parent and added as a list footer, so it scrolls below the last bill
        // and acts as the entry point for adding a new one.
        layout3 = (LinearLayout) LayoutInflater.from(SchoolRepairTimeCostActivity3.this).inflate(R.layout.sr_listview_footer,null,true);
        list_view.addFooterView(layout3);
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends type 2, the task id and the current item's upload task id; item must be
                // non-null here or this click throws.
                Intent intent = new Intent(context, SchoolRepairTimeCostAddActivity.class)
                        .putExtra("type",2)
                        .putExtra("taskId",taskId)
                        .putExtra("currUploadTaskId",item.getCurrUploadTaskId());
                Bundle b = new Bundle();
                b.putSerializable("item",item);
                intent.putExtras(b);
                // Request code 1301 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1301);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_btn://返回
                finish();
                break;
            case R.id.title_left_text://返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reacts only when the add screen returns 1302 for request 1301; any other result,
        // including a plain back press, leaves the list and the footer unchanged.
        if(requestCode == 1301 && resultCode == 1302){
            getById(repairId);
            if(layout3 != null){
                // After one successful add the footer is removed, so no further add can be started
                // from this instance of the screen.
                list_view.removeFooterView(layout3);
            }
        }
    }

    private void getById(String repairId){
        // A null or empty id shows a toast and sends no request, so the progress indicator is
        // never shown.
        if(TextUtils.isEmpty(repairId)){
            showCustomToast("id为空");
            return;
        }
        showProcess();
        final String urlStr1 = Config.GET_REPAIR_BY_ID;
        RequestParams param = HttpTools.getRequestParams();
        // The request is scoped by the logged-in user's id, the current college id and the repair
        // id, all sent as query string parameters.
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        param.addQueryStringParameter("repairId", repairId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                urlStr1, param, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> resp) {
                        try {
                            String result = resp.result.toString();
                            Logs.log(result);
                            JSONObject json = new JSONObject(result);
                            // Success needs a code of exactly 200; optInt yields 0 when the code
                            // is missing or not numeric, which falls through to the later
                            // branches.
                            if (json.has("code")&& json.optInt("code") == 200) {
                                if(json.has("body")){
                                    JSONObject body = json.getJSONObject("body");
                                    item = JSONBuilder.getBuilder().jsonToObject(body.toString(), Repair.class);
                                    // If any level of the Repair, summary and bill chain is null
                                    // or empty, the list is cleared rather than left holding stale
                                    // bills.
                                    if(item != null && item.getSummary() != null && item.getSummary().getBill() !=null && item.getSummary().getBill().size()>0){
                                        data.clear();
                                        data.addAll(item.getSummary().getBill());
                                    }else{
                                        data.clear();
                                    }
                                }else{
                                    data.clear();
                                    showCustomToast("没有更多数据了");
                                }
                                // isOpen is rebuilt at the new size with every bill collapsed
                                // before the refresh, because getView indexes it by position; for
                                // example, three bills give three false flags.
                                isOpen = new boolean[data.size()];
                                mainAdapter.notifyDataSetChanged();
                            }else if(json.has("code")&&json.has("message")){
                                // For a non-200 reply that has a message, the toast reads code,
                                // colon, message (for example "500 : ..."), and the list keeps its
                                // previous contents.
                                showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                            }else{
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
     * Shared by getById and the outer adapter: one expand flag per bill. The empty initial array
     * matches the empty list before the first load.
     */
    private boolean[] isOpen = new boolean[0];

    /**
     * Outer list adapter: one row per RepairBill, with a grid of labour entries and an expandable
     * list of parts.
     */
    public class Adapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private SimpleDateFormat formatter;
        private List<RepairBill> data;
        private OnAdapterClickListener onAdapterClickListener;

        public Adapter(Context context, List<RepairBill> data, OnAdapterClickListener onAdapterClickListener) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            this.data = data;
            this.onAdapterClickListener = onAdapterClickListener;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public RepairBill getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;
            // Standard view recycling: a new row stores its holder as the view tag, and a recycled
            // row reads it back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_bill_list_item3,
                        null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RepairBill item = getItem(position);
            if (item != null) {
                // Either list may be null on a bill, so a null is swapped for an empty list;
                // Adapter1's constructor calls size() on both and would throw otherwise. The grid
                // gets type 1, which reads only the labour list.
                if (item.getPartsList() != null && item.getLaborList() != null) {
                    holder.gw.setAdapter(new Adapter1(1, item.getLaborList(), item.getPartsList()));
                } else if (item.getLaborList() == null && item.getPartsList() != null) {
                    holder.gw.setAdapter(new Adapter1(1, new ArrayList<Labor>(), item.getPartsList()));
                } else if (item.getPartsList() == null && item.getLaborList() != null) {
                    holder.gw.setAdapter(new Adapter1(1, item.getLaborList(), new ArrayList<Parts>()));
                } else if (item.getPartsList() == null && item.getLaborList() == null) {
                    holder.gw.setAdapter(new Adapter1(1, new ArrayList<Labor>(), new ArrayList<Parts>()));
                }

                holder.gw.setSelector(new ColorDrawable(Color.WHITE));
                // The nested list gets type 2, which reads only the parts list, using the same
                // null substitution as the grid.
                if (item.getPartsList() != null && item.getLaborList() != null) {
                    holder.listView1.setAdapter(new Adapter1(2, item.getLaborList(), item.getPartsList()));
                } else if (item.getLaborList() == null && item.getPartsList() != null) {
                    holder.listView1.setAdapter(new Adapter1(2, new ArrayList<Labor>(), item.getPartsList()));
                } else if (item.getPartsList() == null && item.getLaborList() != null) {
                    holder.listView1.setAdapter(new Adapter1(2, item.getLaborList(), new ArrayList<Parts>()));
                } else if (item.getPartsList() == null && item.getLaborList() == null) {
                    holder.listView1.setAdapter(new Adapter1(2, new ArrayList<Labor>(), new ArrayList<Parts>()));
                }
            }


            // An expanded bill shows the parts block rl1 with a down arrow; a collapsed one hides
            // it with a right arrow.
            if (isOpen[position]) {
                holder.iv1.setImageResource(R.drawable.arrow_down);
                holder.rl1.setVisibility(View.VISIBLE);
            } else {
                holder.iv1.setImageResource(R.drawable.arrow_right);
                holder.rl1.setVisibility(View.GONE);
            }

            // The listener is rebound on every getView, so a recycled row toggles the flag of the
            // position it now shows and then redraws the whole list.
            holder.iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isOpen[position] = !isOpen[position]; // 每次都取反
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView tv11, tv21, tv31;
            public NoScrollListView listView1;
            public RelativeLayout rl1;
            public ImageView iv1;
            public WarpGridView gw;

            public ViewHolder(View root) {
                tv11 = (TextView) root.findViewById(R.id.tv11);
                tv21 = (TextView) root.findViewById(R.id.tv21);
                iv1 = (ImageView) root.findViewById(R.id.iv1);
                tv31 = (TextView) root.findViewById(R.id.tv31);
                rl1 = (RelativeLayout) root.findViewById(R.id.rl1);
                gw = (WarpGridView) root.findViewById(R.id.gw);
                listView1 = (NoScrollListView) root.findViewById(R.id.listView1);
                root.setTag(this);
            }
        }
    }

    /**
     * Nested adapter that renders either labour entries (type 1) or parts (type 2) from the pair
     * of lists it is given.
     */
    public class Adapter1 extends BaseAdapter {
        private LayoutInflater inflater = null;
        private int type;
        private List<Labor> data1;
        private List<Parts> data2;

        public Adapter1(int type, List<Labor> data1, List<Parts> data2) {
            // Uses the context field visible from the enclosing activity rather than one passed
            // in, as Adapter1 has no context parameter.
            inflater = LayoutInflater.from(context);
            this.type = type;
            this.data1 = data1;
            this.data2 = data2;
            // Both lists must be non-null when this runs; the outer adapter guarantees this by
            // substituting empty lists.
            Logs.log("data1.size=" + data1.size() + " data2.size=" + data2.size());
        }

        @Override
        public int getCount() {
            // The type decides which list is counted, so the list unused for this type may hold
            // anything; any type other than 1 or 2 gives no rows.
            if (type == 1) {
                return data1.size();
            } else if (type == 2) {
                return data2.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (type == 1) {
                return data1.get(position);
            } else if (type == 2) {
                return data2.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            if (view == null) {
                if (type == 1) {
                    view = inflater.inflate(R.layout.sr_listview_header, viewgroup, false);
                    new ViewHolder(view);
                } else if (type == 2) {
                    view = inflater.inflate(R.layout.sr_time_cost_list_item, viewgroup, false);
                    new ViewHolder(view);
                }
            }

            ViewHolder holder = (ViewHolder) view.getTag(); // 得到缓存
            if (type == 1) {
                Labor item = (Labor) getItem(i);
                if (item != null) {
                    // The hours value is wrapped in parentheses with the hours unit, so 3 hours
                    // renders as "(3小时)" after the name.
                    String hours = "(" + item.getHours() + "小时)", userName = "";
                    // The name comes from the user's alumni info when present; the nickname is
                    // tried only if that is empty or missing.
                    if (item.getUser() != null && item.getUser().getUserMember() != null
                            && item.getUser().getUserMember().getAlumniInfo() != null
                            && item.getUser().getUserMember().getAlumniInfo().getName() != null) {
                        userName = item.getUser().getUserMember().getAlumniInfo().getName();
                    }
                    // If both are missing the name stays empty and the text is just the hours
                    // part, for example "(3小时)".
                    if (TextUtils.isEmpty(userName)) {
                        if (item.getUser() != null && item.getUser().getNickName() != null) {
                            userName = item.getUser().getNickName();
                        }
                    }
                    holder.tv.setText(userName + hours);
                } else {
                    holder.tv.setText("");
                }
            } else if (type == 2) {
                Parts item = (Parts) getItem(i);
                // The row number is 1-based, so the first part shows 1.
                holder.tv.setText((i + 1) + "");
                if (item != null) {
                    holder.tv2.setText(item.getName() + "");
                    // The price is joined to its unit, so a price of 12 with unit 个 shows "12元/个".
                    holder.tv3.setText(item.getPrice() + "元/" + item.getUnit());
                    holder.tv4.setText(item.getQuantity() + "");
                    holder.tv5.setText(item.getStandard() + "");
                } else {
                    holder.tv2.setText("");
                    holder.tv3.setText("");
                    holder.tv4.setText("");
                    holder.tv5.setText("");
                }
            }
            return view;
        }

        class ViewHolder {
            TextView tv, tv2, tv3, tv4, tv5;

            public ViewHolder(View root) {
                // Type 1 rows need only a title view; type 2 rows bind five fields, and the holder
                // is set as the tag in both branches.
                if (type == 1) {
                    tv = (TextView) root.findViewById(R.id.title);
                    root.setTag(this);
                } else if (type == 2) {
                    tv = (TextView) root.findViewById(R.id.tv);
                    tv2 = (TextView) root.findViewById(R.id.tv2);
                    tv3 = (TextView) root.findViewById(R.id.tv3);
                    tv4 = (TextView) root.findViewById(R.id.tv4);
                    tv5 = (TextView) root.findViewById(R.id.tv5);
                    root.setTag(this);
                }
            }
        }
    }
}
