/*
 * Shows, for the sign named by the "signId" extra, each group's sign-in and sign-out counts on one
 * day, starting from the "date" extra. onCreate binds the views, builds the title bar and the date
 * header, and then fetches. Each date change, whether from an arrow or a calendar pick, overwrites
 * the shared date field and fetches again through getSignDetail. On success that request replaces
 * sign and signGroupList, and MyAdapter reads both when it builds rows. Tapping a count in a row
 * opens NewSignDetailChildActivity, and the title's right text opens
 * NewSignStatisticsManageActivity.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewSignDetailActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_today_time)
    TextView tv_today_time;
    @Bind(R.id.iv_arrow_left)
    ImageView iv_arrow_left;
    @Bind(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @Bind(R.id.iv_keyboard)
    ImageView iv_keyboard;
    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    /**
     * Replaced as a whole on each fetch rather than changed in place; MyAdapter reads this field
     * directly, so every replacement is followed by notifyDataSetChanged.
     */
    private List<SignGroup> signGroupList = new ArrayList<SignGroup>();
    private MyCalendarDialog canlendarDialog;
    /**
     * Day in year-month-day text form, as built by pickDate and parsed by TimeUtils in the arrow
     * handlers; every request sends its current value.
     */
    private String date;
    private String signId;
    /**
     * Null until the first successful fetch; the row click handlers read it when tapped, not when
     * the row is built.
     */
    private Sign sign;
    MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_sign_detail_layout);
        ButterKnife.bind(this);
        date = getIntent().getStringExtra("date");
        signId = getIntent().getStringExtra("signId");
        // Order matters: initView formats the header from date, so date must be read first, and
        // getSignDetail's success path calls adapter.notifyDataSetChanged, so initView must create
        // the adapter before the fetch.
        initTitle();
        initView();
        getSignDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // dataType 0 is the only value this screen sends to the statistics screen.
                Intent intent = new Intent(context, NewSignStatisticsManageActivity.class);
                intent.putExtra("dataType", 0);
                intent.putExtra("signId", signId);
                startActivity(intent);
                break;
            case R.id.iv_arrow_left: {
                // Steps back one day: the current date is parsed to milliseconds and 24*3600*1000
                // = 86,400,000 ms is subtracted. The result is formatted back into date, the
                // header is updated with that date and its weekday, and the groups are fetched
                // again.
                long time = TimeUtils.getMillSecondsByYMDStringDate(date);
                long lastTime = time - ((long) 24 * 3600 * 1000);
                String week = TimeUtils.getWeekOfDate(lastTime);
                date = TimeUtils.getTimeStringYMDByMillSeconds(lastTime);
                tv_today_time.setText(date + " " + week);
                getSignDetail();
            }
            break;
            case R.id.iv_arrow_right: {
                // Same as the left arrow, but adds 86,400,000 ms to move forward one day.
                long time = TimeUtils.getMillSecondsByYMDStringDate(date);
                long lastTime = time + ((long) 24 * 3600 * 1000);
                String week = TimeUtils.getWeekOfDate(lastTime);
                date = TimeUtils.getTimeStringYMDByMillSeconds(lastTime);
                tv_today_time.setText(date + " " + week);
                getSignDetail();
            }
            break;
            // The header text and the keyboard icon both open the picker; the header's id is
            // passed so that the header is the text view the chosen date is written to.
            case R.id.tv_today_time:
            case R.id.iv_keyboard:
                pickDate(R.id.tv_today_time);
                break;

        }
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("详情");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setText("统计");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        String week = TimeUtils.getWeekOfDate(date);
        tv_today_time.setText(date + " " + week);
        tv_today_time.setOnClickListener(this);
        iv_arrow_left.setOnClickListener(this);
        iv_arrow_right.setOnClickListener(this);
        iv_keyboard.setOnClickListener(this);
        // Pull-to-refresh and load-more are both off, because one request returns every group for
        // the day.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(false);
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
    }

    private void pickDate(int tvId) {
        final TextView tv = (TextView) findViewById(tvId);
        // The listener dismisses the dialog through this field, which is assigned before show() is
        // called, so it is set by the time a day is picked.
        canlendarDialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int d, int m, int y, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                if (canlendarDialog != null) {
                    canlendarDialog.dismiss();
                }
                String month = "";
                // Month and day are zero-padded to two digits to match the year-month-day form the
                // arrows parse: m=3 becomes "03", while d=12 stays "12".
                if (m < 10)
                    month = "0" + m;
                else
                    month = "" + m;
                String day = "";
                if (d < 10)
                    day = "0" + d;
                else
                    day = "" + d;

                tv.setText(y + "-" + month + "-" + day);
                // date is read back from the header text, so after a pick the header shows only
                // the date, without the weekday that the arrows and initView append.
                date = tv.getText().toString();
                getSignDetail();
            }
        });
        canlendarDialog.show();
    }

    private void getSignDetail() {
        // stopProcess is the first call in both callbacks, so the progress indicator is cleared on
        // every path, including the parse-error catch.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("date", date);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("signId", signId);
        // A GET with date, the current token id and signId as query parameters; the callbacks
        // update this activity's fields and views.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_MANAGE_SIGN_DETAIL, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Only a response with code 200 and a body is parsed into a Sign; any
                            // other response shows the server's message and leaves the list as it
                            // was.
                            if (json.getInt("code") == 200 && json.has("body")) {
                                sign = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), Sign.class);
                                // A missing sign or missing groups empties the list and shows a
                                // toast.
                                if (sign != null && sign.getSignGroups() != null) {
                                    // The groups from the parsed Sign become the list, and sign
                                    // keeps the whole object for the row click handlers.
                                    signGroupList = sign.getSignGroups();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    signGroupList = new ArrayList<SignGroup>();
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("拉取失败，请重试");
                                }
                            } else {
                                showCustomToast(json.optString("message"));
                            }
                        } catch (Exception e) {
                            // Any exception while parsing shows a generic error toast and leaves
                            // the list unchanged.
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // A network failure shows a retry toast and leaves the last list on
                        // screen.
                        showCustomToast("拉取失败，请重试");
                    }

                });
    }

    /**
     * An inner class, so it reads the activity's signGroupList, sign and date fields directly
     * instead of holding its own copies.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return signGroupList.size();
        }

        @Override
        public Object getItem(int i) {
            return signGroupList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position itself is used as the id, because groups are not looked up by id here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled view keeps the visibility and listeners of the group it last showed, so
            // below each block's visibility is always set again and its listeners are replaced
            // whenever the block is shown.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.new_my_sign_detail_item, null);

            }
            TextView sign_name_tv = (TextView) view.findViewById(R.id.sign_name_tv);
            LinearLayout sign_lay1 = (LinearLayout) view.findViewById(R.id.sign_lay1);
            TextView work_start_time = (TextView) view.findViewById(R.id.work_start_time);
            TextView signed_count_tv = (TextView) view.findViewById(R.id.signed_count_tv);
            TextView unsigned_count_tv = (TextView) view.findViewById(R.id.unsigned_count_tv);
            LinearLayout sign_lay2 = (LinearLayout) view.findViewById(R.id.sign_lay2);
            TextView work_end_time = (TextView) view.findViewById(R.id.work_end_time);
            TextView signed_count_tv2 = (TextView) view.findViewById(R.id.signed_count_tv2);
            TextView unsigned_count_tv2 = (TextView) view.findViewById(R.id.unsigned_count_tv2);
            // Declared final so that the click listeners capture this row's group; date and sign
            // are read from the activity when a tap happens.
            final SignGroup signGroup = signGroupList.get(i);
            sign_name_tv.setText(signGroup.getName());
            if (signGroup.isSignin()) {
                sign_lay1.setVisibility(View.VISIBLE);
                // The sign-in line shows the group's sign-in end time as hours and minutes, while
                // the sign-out line below uses the sign-out start time.
                work_start_time.setText("上班签到:" + TimeUtils.getHourMin(signGroup.getSigninEnd()));
                signed_count_tv.setText("已签" + signGroup.getSignedinCount() + "人");
                unsigned_count_tv.setText("未签" + signGroup.getUnsignedinCount() + "人");
                // type 1 marks the sign-in block and type 2 the sign-out block; dataType 1 is sent
                // for the signed count and 5 for the unsigned count, so the four listeners differ
                // only in these two extras.
                signed_count_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewSignDetailChildActivity.class);
                        intent.putExtra("sign", sign);
                        intent.putExtra("date", date);
                        intent.putExtra("signId", sign.getId());
                        intent.putExtra("signGroupId", signGroup.getId());
                        intent.putExtra("type", 1);
                        intent.putExtra("dataType", 1);
                        startActivity(intent);
                    }
                });
                unsigned_count_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewSignDetailChildActivity.class);
                        intent.putExtra("sign", sign);
                        intent.putExtra("date", date);
                        intent.putExtra("signId", sign.getId());
                        intent.putExtra("signGroupId", signGroup.getId());
                        intent.putExtra("type", 1);
                        intent.putExtra("dataType", 5);
                        startActivity(intent);
                    }
                });
            } else {
                sign_lay1.setVisibility(View.GONE);
            }
            // The sign-out block mirrors the sign-in block: it is shown with its own time, counts
            // and listeners when isSignout is true, and hidden otherwise.
            if (signGroup.isSignout()) {
                sign_lay2.setVisibility(View.VISIBLE);
                work_end_time.setText("下班签退:" + TimeUtils.getHourMin(signGroup.getSignoutStart()));
                signed_count_tv2.setText("已签" + signGroup.getSignedoutCount() + "人");
                unsigned_count_tv2.setText("未签" + signGroup.getUnsignedoutCount() + "人");
                signed_count_tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewSignDetailChildActivity.class);
                        intent.putExtra("sign", sign);
                        intent.putExtra("date", date);
                        intent.putExtra("signId", sign.getId());
                        intent.putExtra("signGroupId", signGroup.getId());
                        intent.putExtra("type", 2);
                        intent.putExtra("dataType", 1);
                        startActivity(intent);
                    }
                });
                unsigned_count_tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewSignDetailChildActivity.class);
                        intent.putExtra("sign", sign);
                        intent.putExtra("date", date);
                        intent.putExtra("signId", sign.getId());
                        intent.putExtra("signGroupId", signGroup.getId());
                        intent.putExtra("type", 2);
                        intent.putExtra("dataType", 5);
                        startActivity(intent);
                    }
                });
            } else {
                sign_lay2.setVisibility(View.GONE);
            }
            // The returned view is the recycled one when one was given, so it is never null here.
            return view;
        }
    }
}
