/*
 * Shows the recharge history of one water or electricity meter, lets the user filter it by date,
 * and opens a record's detail. onCreate reads the meter type and device number from the launching
 * intent and closes the screen when they are missing. Otherwise initViews binds the views and sets
 * up the title, click handlers and list, and getData fetches the records. getData sends a GET with
 * the user, college, device number and any chosen dates, then refills the chargeRecordList that
 * the adapter reads, so the list view updates in place. Tapping a row packs that record into a
 * ChargeRecordRoom and opens the detail screen.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ChargeRecord;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ChargeRecordList;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.ChargeRecordRoom;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EnergyChargeDetailActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能耗充值记录查询
 * 
 */
public class ApartmentNengHaoChongzhiQuery extends NormalActivity {

    /**
     * These fields are filled by the generated ViewBinder when ButterKnife.bind runs in initViews,
     * and are null before that.
     */
    @Bind(R.id.apartment_nenghao_chongzhi_query_start_time)
    TextView apartmentNenghaoChongzhiQueryStartTime;
    @Bind(R.id.apartment_nenghao_chongzhi_query_end_time)
    TextView apartmentNenghaoChongzhiQueryEndTime;
    @Bind(R.id.apartment_nenghao_chongzhi_query_search)
    TextView apartmentNenghaoChongzhiQuerySearch;
    @Bind(R.id.apartment_nenghao_chongzhi_query_search_layout)
    LinearLayout apartmentNenghaoChongzhiQuerySearchLayout;
    @Bind(R.id.apartment_nenghao_chongzhi_query_list)
    XSwipeMenuListView listView;


    /**
     * Room label shown in the second title line, read from the intent in initTitle.
     */
    private String roomName;

    /**
     * The adapter holds this same list object, so getData must clear and refill it rather than
     * replace it, or the adapter would keep showing the old list.
     */
    private List<ChargeRecord> chargeRecordList = new ArrayList<>();

    /**
     * -1 means the intent carried no type; 0 selects the water meter and 1 the electricity meter,
     * as the checks in onCreate and the title in initTitle show.
     */
    private int type = -1;
    private String deviceNum = "";

    private ChargeRecListAdapter adapter;

    /**
     * Adapter over the shared record list; it keeps no data of its own, so every change has to be
     * followed by notifyDataSetChanged.
     */
    class ChargeRecListAdapter extends BaseAdapter {

        class ViewHolder {

            public TextView itemTimeCnt; //序号
            public TextView item_user_account;
            public TextView itemChargeTime; //充值时间
            public TextView itemChargeFee; //充值金额
            public TextView itemAccount; //账号

        }

        private LayoutInflater inflater = null;
        private List<ChargeRecord> list;
        private Context context;

        public ChargeRecListAdapter(Context context, List<ChargeRecord> list) {

            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            // The count comes straight from the shared list, so an empty reply shows an empty
            // list, not stale rows.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler therefore reads the record by position,
            // not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on each call but is replaced by the cached one whenever a
            // recycled row is passed in, so only new rows do findViewById.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.charge_record_list_item, parent, false);
                holder.itemTimeCnt = (TextView) convertView.findViewById(R.id.item_times_cnt);
                holder.item_user_account = (TextView) convertView.findViewById(R.id.item_user_account);
                holder.itemChargeTime = (TextView) convertView.findViewById(R.id.item_charge_time);
                holder.itemChargeFee = (TextView) convertView.findViewById(R.id.item_charge_fee);
                holder.itemAccount = (TextView) convertView.findViewById(R.id.item_account);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChargeRecord chargeRecord = list.get(position);
            // The first column is a 1-based row number, not a field of the record: position 0
            // shows "1" and position 4 shows "5".
            holder.itemTimeCnt.setText("" + (position + 1));
            holder.item_user_account.setText(chargeRecord.getPhone());
            holder.itemChargeTime.setText(chargeRecord.getChargeTime());
            holder.itemChargeFee.setText(chargeRecord.getChargeAmount());
            // The account column always shows a placeholder dash; the phone number goes in the
            // user-account column instead.
            holder.itemAccount.setText("--");

            return convertView;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apartment_nenghao_chongzhi_query_layout);

        // Defaults let onCreate tell a missing extra apart: an absent type gives -1, and an absent
        // devNum gives null, which TextUtils.isEmpty treats as empty.
        type = getIntent().getIntExtra("type", -1);
        deviceNum = getIntent().getStringExtra("devNum");

        // Each failing check shows a toast and finishes before initViews runs, so the views stay
        // unbound and no request is sent. Example: type 1 with an empty devNum reports that the
        // electricity meter number is missing.
        if (type == -1) {
            showCustomToast("参数传递错误");
            finish();
        } else if (type == 0 && TextUtils.isEmpty(deviceNum)) {
            showCustomToast("水表号不存在");
            finish();
        } else if (type == 1 && TextUtils.isEmpty(deviceNum)) {
            showCustomToast("电表号不存在");
            finish();
        } else {

            // initViews has to come first because getData reads the date text views, which are
            // only set once binding is done.
            initViews();
            getData();

        }

    }

    private void initViews() {
        // Binding must happen before initTitle and the listener setup below, since both use the
        // bound fields.
        ButterKnife.bind(this);
        initTitle();

        //设置时间点击事件
        apartmentNenghaoChongzhiQueryStartTime.setOnClickListener(this);
        apartmentNenghaoChongzhiQueryEndTime.setOnClickListener(this);
        apartmentNenghaoChongzhiQuerySearch.setOnClickListener(this);
        apartmentNenghaoChongzhiQuerySearchLayout.setOnClickListener(this);

        // Pull-to-refresh is on, but load-more is hidden and its handler only stops the footer,
        // because getData always fetches the whole filtered list in one request.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The pull indicator stops at once; the reload then shows its own progress through
                // showProcess in getData.
                listView.stopRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
            }
        });
        adapter = new ChargeRecListAdapter(context, chargeRecordList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getItemAtPosition goes through the list view, which also accounts for any header
                // row the refresh widget adds, so the record matches the row that was tapped.
                ChargeRecord chargeRecord = (ChargeRecord) adapterView.getItemAtPosition(position);
                ChargeRecordRoom chargeRecordRoom = new ChargeRecordRoom();
                chargeRecordRoom.setName("");
                // Name and room number are sent blank and a missing phone or time becomes an empty
                // string, so the detail screen gets non-null strings.
                chargeRecordRoom.setPhone(chargeRecord.getPhone() == null ? "" : chargeRecord.getPhone());
                chargeRecordRoom.setRoomNum("");
                chargeRecordRoom.setDevNum(deviceNum);
                try {
                    // The amount arrives as text and is parsed here: "12.5" becomes 12.5. A null
                    // or non-numeric amount shows a toast and returns before any intent is built.
                    chargeRecordRoom.setChargeMoney(Double.valueOf(chargeRecord.getChargeAmount()));
                } catch (NumberFormatException | NullPointerException e) {
                    showCustomToast("充值金额无效");
                    return;
                }
                chargeRecordRoom.setChargeTime(chargeRecord.getChargeTime() != null ? chargeRecord.getChargeTime() : "");
                Intent intent = new Intent(context, EnergyChargeDetailActivity.class);
                intent.putExtra("cr", chargeRecordRoom);
                // The detail screen uses its own codes: water (type 0) is sent as 1, and every
                // other type as 2.
                intent.putExtra("type", type == 0 ? 1 : 2);
                startActivity(intent);
            }
        });

    }


    /**
     * 获取充值记录列表
     */
    private void getData() {
        // With no connection, only a toast appears and the current list stays as it was.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("deviceNum", deviceNum);
            // The date filters are added only when a date has been picked; empty text views leave
            // the query without startTime and endTime.
            if (!TextUtils.isEmpty(apartmentNenghaoChongzhiQueryStartTime.getText().toString())) {
                params.addQueryStringParameter("startTime", apartmentNenghaoChongzhiQueryStartTime.getText().toString());
            }
            if (!TextUtils.isEmpty(apartmentNenghaoChongzhiQueryEndTime.getText().toString())) {
                params.addQueryStringParameter("endTime", apartmentNenghaoChongzhiQueryEndTime.getText().toString());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CHARGE_RECORD_LIST, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String str = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(str);
                                // Only code 200 updates the list; any other code keeps the old
                                // rows and shows the code with the server message.
                                if (object.optInt("code") == 200) {
                                    JSONObject body = object.getJSONObject("body");
                                    ChargeRecordList chargeList = JSONBuilder.getBuilder().jsonToObject(body.toString(), ChargeRecordList.class);
                                    // The list is cleared before the null checks, so a 200 reply
                                    // with no records leaves an empty list on screen.
                                    chargeRecordList.clear();
                                    if (chargeList != null) {
                                        List<ChargeRecord> list = chargeList.getChargeRecords();
                                        if (list != null && list.size() > 0) {
                                            chargeRecordList.addAll(list);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON, or lacks a body object, only
                                // closes the progress indicator and leaves the list unchanged.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }

    }


    @Bind(R.id.imageButtonLeft)
    ImageButton leftButton;  //返回
    @Bind(R.id.titleTxt)
    TextView titleTxt; //标题
    @Bind(R.id.tv_title2)
    TextView tvTitle2; //房间号

    private void initTitle() {
        // The room label comes from the "fangjianhao" extra; if it is absent, setText receives
        // null.
        roomName = getIntent().getStringExtra("fangjianhao");
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        tvTitle2.setVisibility(View.VISIBLE);

        titleTxt.setTextColor(Color.WHITE);
        // Any type other than 0 gets the electricity title, since onCreate has already finished
        // the screen for -1.
        if (type == 0) {
            titleTxt.setText("充值记录(水)");
        } else {
            titleTxt.setText("充值记录(电)");
        }

        tvTitle2.setText(roomName);
        tvTitle2.setTextColor(Color.WHITE);

        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves every view registered in initViews and initTitle, telling them apart
        // by reference. The search text and its surrounding layout both trigger the same reload
        // with the chosen dates.
        if (view == leftButton) { //返回
            finish();
        } else if (view == apartmentNenghaoChongzhiQueryStartTime) {
            showDateSelecterBeforeNow(apartmentNenghaoChongzhiQueryStartTime);
        } else if (view == apartmentNenghaoChongzhiQueryEndTime) {
            showDateSelecterBeforeNow(apartmentNenghaoChongzhiQueryEndTime);
        } else if (view == apartmentNenghaoChongzhiQuerySearch || view == apartmentNenghaoChongzhiQuerySearchLayout) {
            getData();
        }
    }
}
