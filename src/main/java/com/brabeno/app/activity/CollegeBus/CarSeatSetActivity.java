/*
 * Lets the user design the seat layout of a car and save it to the server. onCreate reads the car
 * from the intent and fetches any saved layout, which fills the row and column fields and the
 * grid. Create validates the row, column and price inputs and rebuilds seatList as a row × column
 * grid of ordinary seats. The type buttons rewrite the seats selected in the adapter,
 * auto-numbering renumbers ordinary seats, and submit first asks the server whether editing is
 * allowed, then validates and posts the whole list. seatList, row, column, oprice and adapter are
 * shared by all these steps, and the adapter only exists after a load or a Create.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆座位设置
 *
 * 先设置行号和列索引，点击生成方格图
 * 点击方格选中进行设置
 */
public class CarSeatSetActivity extends NormalActivity {

    @Bind(R.id.et_row_num)
    EditText etRowNum;
    @Bind(R.id.et_column_num)
    EditText etColumnNum;
    @Bind(R.id.et_default_price)
    EditText etDefaultPrice;
    @Bind(R.id.seat_grid)
    GridView seatGrid;
    @Bind(R.id.btn_driver)
    TextView btnDriver;
    @Bind(R.id.btn_seat)
    TextView btnSeat;
    @Bind(R.id.btn_empty)
    TextView btnEmpty;
    @Bind(R.id.menu_layout)
    LinearLayout menuLayout;
    @Bind(R.id.btn_create)
    TextView btnCreate;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.btn_door)
    TextView btnDoor;
    @Bind(R.id.btn_auto_num)
    TextView btnAutoNum;

    /**
     * Upper bounds checked by the Create branch; inputs above them are clamped into the text field
     * rather than accepted.
     */
    private final int MAXROW = 20;
    private final int MAXCOLUMN = 6;

    private Car car = null;
    /**
     * Taken from the intent's car in onCreate and sent as carId with every request and on every
     * new seat.
     */
    private String carId = "";

    private SeatGridAdapter adapter;

    /**
     * Grid size used for the layout and sent with the submit request; set either by Create or from
     * the first seat of loaded data.
     */
    private int row = 1;
    private int column = 1;

    /**
     * Price given to new seats and to seats reset by the seat button; it is only set in the Create
     * branch, so after a load it stays 0 until Create is pressed.
     */
    private double oprice = 0;

    /**
     * Backing list shared with SeatGridAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter and this activity keep seeing the same list.
     */
    private List<Seat> seatList = new ArrayList<>();

    /**
     * Finishes immediately unless the intent carries a car with a non-empty id; only then are
     * views bound and the saved layout requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_seat_set);
        // Keeps the keyboard closed on entry even though the screen opens with text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        car = (Car) getIntent().getSerializableExtra("car");
        if (car == null || TextUtils.isEmpty(car.getId())) {
            showCustomToast("参数传递错误");
            finish();
        }else {
            carId = car.getId();
            // Binding happens after the car check so a screen that is about to finish never binds
            // or starts a request.
            ButterKnife.bind(this);
            getSeatData();
        }
    }

    /**
     * All seven buttons share this handler; because the adapter is only created by Create or a
     * successful load, the type buttons depend on one of those having run.
     */
    @OnClick({R.id.btn_driver, R.id.btn_seat, R.id.btn_empty, R.id.btn_create, R.id.btn_door, R.id.btn_auto_num, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        // Parsed grid position reused by each type-assignment loop below.
        int ii ;
        switch (v.getId()){
            case R.id.btn_create:
                //点击生成座位列表
                if (TextUtils.isEmpty(etRowNum.getText().toString())) {
                    showCustomToast("请设置行数");
                } else if (!TextUtils.isEmpty(etRowNum.getText().toString()) && Integer.parseInt(etRowNum.getText().toString()) > MAXROW) {
                    showCustomToast("最大行数为" + MAXROW);
                    etRowNum.setText(MAXROW + "");
                } else if (!TextUtils.isEmpty(etRowNum.getText().toString()) && Integer.parseInt(etRowNum.getText().toString()) < 1) {
                    showCustomToast("最小行数为1");
                    etRowNum.setText(1 + "");
                } else if (TextUtils.isEmpty(etColumnNum.getText().toString())) {
                    showCustomToast("请设置列数");
                } else if (!TextUtils.isEmpty(etColumnNum.getText().toString()) && Integer.parseInt(etColumnNum.getText().toString()) > MAXCOLUMN) {
                    showCustomToast("最大列数为" + MAXCOLUMN);
                    etColumnNum.setText(MAXCOLUMN + "");
                } else if (!TextUtils.isEmpty(etColumnNum.getText().toString()) && Integer.parseInt(etColumnNum.getText().toString()) < 1) {
                    showCustomToast("最小列数为1");
                    etColumnNum.setText(1 + "");
                } else if (TextUtils.isEmpty(etDefaultPrice.getText().toString())) {
                    showCustomToast("请设置默认价格");
                } else {
                    // Reached only when row, column and price fields are all non-empty and row and
                    // column are within range.
                    row = Integer.parseInt(etRowNum.getText().toString());
                    column = Integer.parseInt(etColumnNum.getText().toString());
                    // The price is parsed separately so bad text such as "1.2.3" shows a toast and
                    // leaves the old grid untouched.
                    try {
                        oprice = Double.parseDouble(etDefaultPrice.getText().toString());
                    }catch (NumberFormatException e) {
                        showCustomToast("请输入正确的价格");
                        return;
                    }

                    // US symbols force a dot separator whatever the device locale, so the text can
                    // be parsed back with Double.parseDouble.
                    DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String formatPrice = decimalFormat.format(oprice);//format 返回的是字符串
                    // The "#.00" pattern drops the leading zero for values below 1, e.g. 0.5
                    // formats as ".50", which this turns into "0.50".
                    if (formatPrice.startsWith(".") ) {
                        formatPrice = "0" + formatPrice;
                    }
                    etDefaultPrice.setText(formatPrice);
                    // Re-reading the field makes oprice hold the rounded value shown, e.g. 12.5 is
                    // shown as "12.50" and stored as 12.5.
                    oprice = Double.parseDouble(etDefaultPrice.getText().toString());

                    createGridView();
                }
                break;
            case R.id.btn_driver:
                //司机
                if (TextUtils.isEmpty(adapter.getSelectedIds())) {
                    showCustomToast("尚未选择");
                } else {
                    // Each part is parsed as a position in seatList, e.g. "0,5" rewrites the first
                    // and sixth seats.
                    String[] ids = adapter.getSelectedIds().split(",");
                    for (String id : ids) {
                        ii = Integer.parseInt(id);
                        // This branch sets type 1 and clears number and price; the seat, empty and
                        // door branches differ only in type (0, 4, 2) and in the seat branch
                        // restoring oprice.
                        Seat s = seatList.get(ii);
                        s.setType(1);
                        s.setSeatNum("");
                        s.setSeatPrice(0);
                        seatList.set(ii, s);
                    }
                    // Clearing the selection after each assignment keeps the next button from
                    // reapplying to the same cells.
                    adapter.unSelectAll();
                }
                break;
            case R.id.btn_seat:
                //正常座位
                if (TextUtils.isEmpty(adapter.getSelectedIds())) {
                    showCustomToast("尚未选择");
                } else {
                    String[] ids = adapter.getSelectedIds().split(",");
                    for (String id : ids) {
                        ii = Integer.parseInt(id);
                        Seat s = seatList.get(ii);
                        s.setType(0);
                        s.setSeatNum("");
                        // Seats switched back to type 0 get the current default price but an empty
                        // number, so they must be auto-numbered again before submit passes its
                        // check.
                        s.setSeatPrice(oprice);
                        seatList.set(ii, s);
                    }
                    adapter.unSelectAll();
                }
                break;
            case R.id.btn_empty:
                if (TextUtils.isEmpty(adapter.getSelectedIds())) {
                    showCustomToast("尚未选择");
                } else {
                    String[] ids = adapter.getSelectedIds().split(",");
                    for (String id : ids) {
                        ii = Integer.parseInt(id);
                        Seat s = seatList.get(ii);
                        s.setType(4);
                        s.setSeatNum("");
                        s.setSeatPrice(0);
                        seatList.set(ii, s);
                    }
                    adapter.unSelectAll();
                }
                break;
            case R.id.btn_door:
                if (TextUtils.isEmpty(adapter.getSelectedIds())) {
                    showCustomToast("尚未选择");
                } else {
                    String[] ids = adapter.getSelectedIds().split(",");
                    for (String id : ids) {
                        ii = Integer.parseInt(id);
                        Seat s = seatList.get(ii);
                        s.setType(2);
                        s.setSeatNum("");
                        s.setSeatPrice(0);
                        seatList.set(ii, s);
                    }
                    adapter.unSelectAll();
                }
                break;
            case R.id.btn_auto_num:
                //自动编号
                autoCreateNum(seatList);
                break;
            case R.id.btn_submit:
                //提交座位列表
                checkCanEdit();
                break;
        }
    }

    /**
     * 生成座位视图
     */
    private void createGridView() {
        // Building a grid discards every seat already in the list, including a layout loaded from
        // the server.
        seatList.clear();
        seatGrid.setNumColumns(column);

        // Seats are created row by row, e.g. 3 rows × 4 columns gives ids "0" to "11" and numbers
        // "1" to "12", all type 0 at the default price.
        for (int i = 0; i < column * row; i++) {
            Seat s = new Seat();
            s.setId(i + "");
            s.setCarId(carId);
            s.setSeatNum((i + 1) + "");
            s.setType(0);
            s.setSeatPrice(oprice);
            // Every seat carries the grid size, which is how getSeatData recovers row and column
            // from the first saved seat.
            s.setRow(row);
            s.setColumn(column);
            seatList.add(s);
        }

        // A fresh adapter replaces any earlier one, which also discards its selection.
        adapter = new SeatGridAdapter(context, seatList, column);
        seatGrid.setAdapter(adapter);
        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 自动创建座位号
     */
    private void autoCreateNum(List<Seat> seats) {
        //只操作type 是正常的
        int num = 1;
        // Only type 0 seats get numbers, in list order, e.g. types [0,1,0,4,0] become numbers 1, 2
        // and 3 on positions 0, 2 and 4; other seats keep whatever number they had.
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getType() == 0) {
                Seat s = seats.get(i);
                s.setSeatNum(num + "");
                seats.set(i, s);
                num ++;
            }
        }
        // Pressing auto-number before any grid exists only renumbers the empty list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts type 0 seats and compares with the car's seat count, e.g. a 3 × 4 grid with two
     * driver cells has 10 and matches a car of 10 seats.
     */
    private boolean checkSeatNum(List<Seat> seats) {
        int num = 0;
        for (Seat s : seats) {
            if (s.getType() == 0) {
                num++;
            }
        }
        if (num == car.getSeatNum()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Sends the whole seatList as a JSON body with the car and grid size as query parameters; on
     * code 200 it broadcasts a refresh and closes the screen.
     */
    private void doSubmitSeat() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("row", "" + row);
        params.addQueryStringParameter("column", "" + column);
        params.addQueryStringParameter("carId", carId);
        params.setHeader("Content-Type","application/json");

        try {
            // The list is wrapped so the body is an object of the form {"seats":[...]} rather than
            // a bare array.
            String jsonStr = "{\"seats\":" + JSONBuilder.getBuilder().toJson(seatList) + "}";
            params.setBodyEntity(new StringEntity(jsonStr, "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(seatList).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = Config.CAR_SET_SEAT;

        // The progress dialog opened at the top of this method is closed in both success paths and
        // in onFailure.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "submit car seat **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("设置成功");
                        //刷新车辆信息
                        Intent i = new Intent();
                        // Other screens listening for this action can reload the car after the
                        // layout changes.
                        i.setAction("action_refresh_car_info");
                        sendBroadcast(i);
                        finish();
                    } else {
                        // On a non-200 code the screen stays open so the user can retry.
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /**
     * Loads any saved layout for the car; with no connection it only shows a toast, and an empty
     * body leaves the screen waiting for a Create.
     */
    private void getSeatData() {
        if (NetworkState.hasInternet(CarSeatSetActivity.this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.CAR_GET_SEAT;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", carId);
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.optInt("code");
                        if (code == 200) {

                            JSONArray jsonArray = obj.getJSONArray("body");
                            // The body array is mapped straight to Seat objects, so the saved ids,
                            // types, numbers and prices replace the list as they are.
                            List<Seat> seats = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Seat.class);
                            stopProcess();
                            if (seats != null && seats.size() > 0) {
                                // Grid size comes from the first seat only, relying on every saved
                                // seat carrying the same row and column.
                                row = seats.get(0).getRow();
                                column = seats.get(0).getColumn();

                                etRowNum.setText("" + row);
                                etColumnNum.setText("" + column);

                                seatGrid.setNumColumns(column);
                                seatList.clear();
                                seatList.addAll(seats);
                                // A new adapter is needed because the column count may differ from
                                // any earlier grid.
                                adapter = new SeatGridAdapter(context, seatList, column);
                                seatGrid.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                menuLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 查询当前车辆是否可以编辑被预定的座位
     */
    private void checkCanEdit () {
        // Asks the server whether this car's seats may still be edited; only a code of 200 with
        // body true leads on to validation and submit.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The college id is read from a static field of CollegeBusIndexActivity, so it must have
        // been set there before this screen submits.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("carId", carId);
        String url = Config.CAR_CHECK_IF_CAN_EDIT_SEATS;
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "bus check can edit seats***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        // A missing or non-boolean body counts as false, which is reported as
                        // seats already booked.
                        boolean result = obj.optBoolean("body", false);
                        Log.i("info", "check result=" + result);
                        if (result) {
                            //检查数据合法
                            if (seatList == null || seatList.size() == 0) {
                                showCustomToast("尚未设置座位列表");
                                return;
                            }
                            // Any ordinary seat without a number blocks submission, e.g. a seat
                            // reset by the seat button and not yet auto-numbered.
                            for (Seat s : seatList) {
                                //如果类型是座位并且座位号为空
                                if (s.getType() == 0 && TextUtils.isEmpty(s.getSeatNum())) {
                                    showCustomToast("存在未设置座位号的座位，请检查");
                                    return;
                                }
                            }
                            // A count mismatch does not block; it opens a confirmation dialog and
                            // submits only if the user confirms.
                            if (!checkSeatNum(seatList)) {
                                CustomDialog(context, "提示", "设置的座位数与车辆座位数不一致，将自动修改，是否确定？", 0);
                               // okButton and dialog are set up by CustomDialog, so the listener
                               // must be attached after that call; it closes the dialog before
                               // submitting.
                               okButton.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       CarSeatSetActivity.this.dialog.dismiss();

                                       doSubmitSeat();

                                   }
                               });
                            }else {
                                doSubmitSeat();
                            }
                        } else {
                            showCustomToast("存在已被预订的座位，无法编辑");
                        }
                    }else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("获取操作权限失败，请稍后重试");

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }
}
