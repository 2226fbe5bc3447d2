/*
 * Shows a paged list of pay records for the recordId passed in the intent, and a dialog with one
 * payer's details when a row is tapped. Without a recordId it shows an error and finishes. getData
 * loads page pageNum, replaces recList on page 1 or appends to it otherwise, then refreshes the
 * adapter. onResume and pull-to-refresh reset to page 1, and load-more advances the page until
 * totalPage is reached.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarPayRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class ElectricCarPayRecordListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.tv_extra_info)
    TextView tvExtraInfo;

    /**
     * The same list instance is given to the adapter and changed in place, so notifyDataSetChanged
     * is enough to show new rows.
     */
    private List<BatteryCarPayRecord> recList = new ArrayList<BatteryCarPayRecord>();
    private PayRecListAdapter adapter;

    /**
     * pageNum is 1-based and is sent as curPage. totalPage starts at 1, so load-more fetches
     * nothing until a response reports more pages.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private String recordId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_pay_record_list);
        recordId =getIntent().getStringExtra("recordId");
        if(!TextUtils.isEmpty(recordId)){
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is reloaded from page 1 each time the screen returns.
        pageNum = 1;
        getData();
    }

    private void initViews(){
        // Must run before the bound views are used below.
        ButterKnife.bind(this);
        String carNum = getIntent().getStringExtra("carNum");
        // carNum is optional; when it is absent, the label keeps its layout text.
        if (!TextUtils.isEmpty(carNum)){
            tvExtraInfo.setText(carNum);
        }
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new PayRecListAdapter(context,recList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BatteryCarPayRecord data = (BatteryCarPayRecord) parent.getItemAtPosition(position);
                initPopupWindow(data);
            }
        });
    }

    /**
     * Requests nothing when offline and only shows a toast. The progress indicator shown here is
     * hidden on success, on a non-200 code, on a JSON error and on failure.
     */
    private void getData(){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();

            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            params.addQueryStringParameter("recordId", recordId);
            params.addQueryStringParameter("curPage", pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String string = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        if(jsonObject.optInt("code") == 200){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                            // optInt yields 0 when totalPage is missing; pageNum < totalPage is
                            // then false, so load-more stops.
                            totalPage = jsonObject1.optInt("totalPage");
                            JSONArray jsonArray = jsonObject1.getJSONArray("list");
                            List<BatteryCarPayRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), BatteryCarPayRecord.class);
                            stopProcess();
                            // Page 1 clears the list first, so an empty or null page 1 leaves it
                            // empty. Later pages only append; for example, page 2 of 3 adds its
                            // rows after page 1's rows.
                            if(pageNum == 1){
                                recList.clear();
                                if (list != null && list.size() > 0) {
                                    recList.addAll(list);
                                }
                            } else {
                                if (list != null && list.size() > 0) {
                                    recList.addAll(list);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Shows the numeric code followed by the server's message.
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(ElectricCarPayRecordListActivity.this)) {
            pageNum = 1;
            // The refresh label uses month-day and 24-hour time with seconds.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            listView.setRefreshTime(sDateFormat.format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Called right away, not when the request completes, so the pull indicator closes before
        // the data arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, with pageNum 2 and totalPage 3, page 3 is requested. At 3 of 3, the "no
            // more data" toast is shown instead.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * 初始化缴费信息弹框
     * @param pRec
     */
    private void initPopupWindow(BatteryCarPayRecord pRec){

        // Inflated with no parent; the dialog below becomes its container.
        View view = LayoutInflater.from(this).inflate(R.layout.ele_car_pay_info_pop, null);

        ImageView ivUserIcon = (ImageView) view.findViewById(R.id.diag_user_icon);
        TextView tvPayName = (TextView) view.findViewById(R.id.diag_payer_name);
        TextView tvPhone = (TextView) view.findViewById(R.id.diag_payer_tel);
        TextView tvPayAuth = (TextView) view.findViewById(R.id.diag_payer_type);
        TextView tvPayFrom = (TextView) view.findViewById(R.id.diag_payer_from);
        TextView tvPaySeatCount = (TextView) view.findViewById(R.id.diag_pay_seat_cnt);
        TextView tvPayAmount = (TextView) view.findViewById(R.id.diag_payer_pay);
        TextView tvPayTime = (TextView) view.findViewById(R.id.diag_payer_paytime);
        TextView diagClose = (TextView) view.findViewById(R.id.dialog_close_btn);

        diagClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refers to the dialog assigned further down. That assignment happens before
                // show(), so it is set by the time the button can be tapped.
                dialog.dismiss();
            }
        });

        // Kept final so the click listener can open PhotoActivity with the parsed URI under the
        // "photo" extra.
        final String imgUrl = pRec.getImageUrl();
        if(!TextUtils.isEmpty(imgUrl)){
            ImageLoader.getInstance().displayImage(imgUrl, ivUserIcon, App.getPortraitImageLoaderDisplayOpition());
            ivUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(imgUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
            });

            // Auth types 1, 2 and 3 map to student, staff and alumni labels, and any other value
            // clears the label. This is only set when the record has an image URL; otherwise the
            // layout text stays.
            if(pRec.getAuthType() == 1) {
                tvPayAuth.setText("学生");
            } else if(pRec.getAuthType() == 2) {
                tvPayAuth.setText("教工");
            } else if(pRec.getAuthType() == 3) {
                tvPayAuth.setText("校友");
            } else {
                tvPayAuth.setText("");
            }
        }
        tvPayName.setText(pRec.getName());
        tvPhone.setText(pRec.getPhone());
        // The dial action is attached only when a phone number is present.
        if(!TextUtils.isEmpty(pRec.getPhone())){
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialTelephone(pRec.getPhone());
                }
            });
        }
        tvPayFrom.setText(pRec.getOrgName());
        tvPaySeatCount.setText(pRec.getPayCount());
        tvPayAmount.setText(pRec.getTotalFee());
        tvPayTime.setText(pRec.getPayTime());

        // A new dialog is built on every tap and cannot be dismissed by touching outside it; the
        // close button is the way out.
        dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Adds 20 px of horizontal padding and stretches the window to full width, with height
        // fitting the content.
        dialogWindow.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }
}
