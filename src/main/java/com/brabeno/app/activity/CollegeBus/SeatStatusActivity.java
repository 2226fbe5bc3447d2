/*
 * Shows the details of one bus run next to a seat map, and lets the user open the profile of
 * whoever booked a sold seat. onCreate reads a DrivingRecord from the launching intent, fills the
 * header views from it, then requests the seat layout by GET. The response refills the shared
 * seatList, and SeatGridAdapter draws that list into a GridView as seats, driver, door, aisle or
 * blank cells. Tapping a sold seat sends the booker's ID to getPersonInfo. Its parsed member bean
 * goes to initPopupWindow, which builds a dialog for a student or a staff member.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeBus.model.Book;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeatStatusActivity extends NormalActivity {
    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.tv_running_num)
    TextView tvRunningNum;
    @Bind(R.id.start_stop)
    TextView startStop;
    @Bind(R.id.end_stop)
    TextView endStop;
    @Bind(R.id.car_num)
    TextView carNum;
    @Bind(R.id.driver)
    TextView driver;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.via_station)
    TextView viaStation;
    @Bind(R.id.saled_cnt)
    TextView saledCnt;
    @Bind(R.id.un_saled_cnt)
    TextView unSaledCnt;
    @Bind(R.id.seat_grid)
    GridView seatGrid;
    /**
     * Replaced by a new instance on every successful seat response; it is handed this activity's
     * seatList.
     */
    private SeatGridAdapter adapter;
    /**
     * Run record received as the "dr" intent extra. onCreate closes the screen when it is absent,
     * so every later method can read it without a null check.
     */
    private DrivingRecord dr = null;
    /**
     * Last parsed seat response; it supplies the bus image and the seat list.
     */
    private Book book = null;
    /**
     * Copied from dr in onCreate and sent as the carId query parameter.
     */
    private String carId = "";

    /**
     * Backing list for the grid. It is cleared and refilled in place on each successful response
     * rather than replaced.
     */
    private List<Seat> seatList = new ArrayList<Seat>();

    /**
     * The layout must be set and bound before initViews writes into the bound views. The seat
     * request starts only after the header is filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_seat_status);
        ButterKnife.bind(this);
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        // Without a DrivingRecord the screen shows an error toast and finishes, so no request is
        // ever sent.
        if (dr != null) {
            carId = dr.getCarId();
            initViews();
            getSeatData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Fills the header from dr alone, with no network call. The via-station value is a comma list
     * that includes the first and last stops, so only the part between the first and last comma is
     * shown. For example, "A,B,C,D" splits into 4 parts, which is more than 2, and shows "B,C".
     * With two or fewer parts, or an empty value, the line is hidden.
     */
    private void initViews() {
        ButterKnife.bind(this);
        tvRunningNum.setText("班次:" + dr.getRunningNum());
        startStop.setText(dr.getStartStation());
        endStop.setText(dr.getEndStation());
        carNum.setText(dr.getCarNum());
        driver.setText(dr.getDriverName());
        startTime.setText(dr.getDate() + " " + dr.getStartTime());
        if (!TextUtils.isEmpty(dr.getViaStation())) {
            String str = dr.getViaStation();
            // 去掉首尾站点，只显示中间的途经站
            if (str.split(",").length > 2) {
                // Html.fromHtml lets one TextView show the label in a darker gray and the stop
                // names in a lighter gray.
                viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>" + "<font color=#666666 >" + str.substring(str.indexOf(",") + 1, str.lastIndexOf(",")) + "</font>"));
            } else {
                viaStation.setVisibility(View.GONE);
            }
        } else {
            viaStation.setVisibility(View.GONE);
        }
    }

    /**
     * 调用接口获取座位信息
     */
    private void getSeatData() {
        // Without a connection only a toast appears; no request or progress indicator starts. The
        // request carries the session token and user ID, the college ID read from the static field
        // on CollegeBusIndexActivity, the car ID and the run record ID.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // An expiry of zero keeps xUtils from answering this GET from its response cache, so a
            // seat sold since the last visit is shown as sold.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.CAR_GET_SEAT_TO_BOOK;
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()); // 票据
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId()); // 用户ID
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId); // 校园ID
            params.addQueryStringParameter("carId", carId); // 车辆ID
            params.addQueryStringParameter("drivingRecordId", dr.getId()); // 班次记录ID
            http.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.optInt("code") == 200) {
                                    JSONObject body = jsonObject.getJSONObject("body");
                                    book = JSONBuilder.getBuilder().jsonToObject(body.toString(), Book.class);
                                    if (book != null) {
                                        String url = "";
                                        // The image URL is nested several levels deep. Any
                                        // exception along the way, such as no image list, an empty
                                        // list or no large version, leaves url empty, and the
                                        // default bus picture is shown.
                                        try {
                                            url = book.getImage().get(0).getLarge().getUrl();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (!TextUtils.isEmpty(url)) {
                                            ImageLoader.getInstance().displayImage(url, busPic, App.getImageLoaderDisplayOpition());
                                        } else {
                                            busPic.setImageResource(R.drawable.default_pic);
                                        }
                                        List<Seat> seats = book.getSeatList();
                                        // A null or empty seat list leaves the grid as it was. The
                                        // column count comes from the first seat's column value.
                                        // With 5 columns and 20 seats, the GridView fills 4 rows
                                        // left to right, so the server's list order decides where
                                        // each cell lands.
                                        if (seats != null && seats.size() > 0) {
                                            int col = seats.get(0).getColumn();
                                            seatGrid.setNumColumns(col);
                                            seatList.clear();
                                            seatList.addAll(seats);
                                            adapter = new SeatGridAdapter(context, seatList, col);
                                            seatGrid.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    // The progress indicator is stopped on every path through a
                                    // code-200 reply, including when the parsed Book is null.
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Network or HTTP errors stop the indicator and show a generic failure
                            // toast.
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Renders each Seat as one grid cell. It picks the seat half or the non-seat half of the item
     * layout by the seat's type, and reuses cells through ViewHolder.
     */
    class SeatGridAdapter extends BaseAdapter {
        private List<Seat> seatList;
        private Context mContext;
        private int column = 1;

        public SeatGridAdapter(Context mContext, List<Seat> seatList, int column) {
            this.mContext = mContext;
            this.seatList = seatList;
            this.column = column;
        }

        @Override
        public int getCount() {
            return seatList.size();
        }

        @Override
        public Object getItem(int position) {
            return seatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are looked up once per newly inflated cell and stored in its tag.
            // Recycled cells reuse that holder, so every branch below must set each view it relies
            // on.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout, parent, false);
                holder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
                holder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);
                holder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
                holder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.bookedPrice = (TextView) convertView.findViewById(R.id.booked_price);
                holder.bookedUserName = (TextView) convertView.findViewById(R.id.booked_user_name);
                holder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
                holder.specialName = (TextView) convertView.findViewById(R.id.special_name);
                holder.ivSeat = (ImageView) convertView.findViewById(R.id.center_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Seat seat = seatList.get(position);
            // Type 0 is a bookable seat; any other type is a fixture or gap drawn in not_seat_lay.
            if (seat.getType() == 0) {//座位
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // The "#.00" pattern prints no digit before the point for values below 1, so a
                // zero is added. For example, 0.5 formats as ".50" and shows "0.50", while 12.3
                // shows "12.30". Both price views get the same text, and only their visibility
                // decides which one shows.
                String price = new DecimalFormat("#.00").format(seat.getSeatPrice());
                holder.price.setText(price.startsWith(".") ? "0" + price : price);
                holder.bookedPrice.setText(price.startsWith(".") ? "0" + price : price);
                // A sold seat shows the booker's name with the booked-price view and becomes
                // tappable. The fast-double-click check stops one tap from starting two lookups.
                if (seat.isBook()) {//已售
                    holder.bookedUserName.setVisibility(View.VISIBLE);
                    holder.bookedPrice.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.GONE);
                    holder.bookedUserName.setText(seat.getBookedUserName());
                    holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                    holder.ivSeat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
                            String userId = seat.getBookedUserId();
                            getPersonInfo(userId);
                        }
                    });
                } else {//未售
                    // Resets everything the sold branch sets, because this cell may be a recycled
                    // sold seat. If the listener were not cleared, a free seat would still open
                    // the previous booker's profile.
                    holder.bookedUserName.setVisibility(View.GONE);
                    holder.bookedPrice.setVisibility(View.GONE);
                    holder.price.setVisibility(View.VISIBLE);
                    holder.bookedUserName.setText("");
                    holder.ivSeat.setOnClickListener(null);
                    holder.ivSeat.setBackgroundResource(R.drawable.seat_ico);
                }
            } else {//非座位
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                // Type 1 shows the driver icon and label, and 2 shows the door. Type 3 is an empty
                // white cell, and 4 gets the aisle background with its label. Any other value
                // gives an empty white cell. Background, icon visibility and label are set in
                // every case because cells are recycled.
                switch (seat.getType()) {
                    case 1:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        holder.specialName.setText("司机");
                        break;
                    case 2:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.door);
                        holder.specialName.setText("车门");
                        break;
                    case 3:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("");
                        break;
                    case 4:
                        holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("过道");
                        break;
                    default:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("");
                        break;
                }
            }
            return convertView;
        }

        /**
         * Child views of one cell, kept as the convertView tag so they are found only once.
         */
        class ViewHolder {
            public TextView seatNo;
            public TextView price;
            public TextView specialName;
            public TextView bookedPrice;
            public TextView bookedUserName;
            public RelativeLayout mainLay;
            public ImageView ivSpecial;
            public ImageView ivSeat;
            public RelativeLayout seat_lay;
            public RelativeLayout not_seat_lay;
        }
    }

    /**
     * 获取成员信息
     */
    private void getPersonInfo(String personId) {
        // Looks up a booker by user ID. The userId parameter carries personId, the seat's booker,
        // while the token still comes from the session. A code-200 reply with a body is parsed
        // into a UserMember, whose type picks the bean passed to initPopupWindow: 0 student, 1
        // staff, 2 alumni. A type outside these three opens nothing.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            final RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", personId);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                    Config.GET_ORG_MEMBER_BY_USER_ID, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.getInt("code") == 200) {
                                    if (object.has("body")) {
                                        UserMember userMember = JSONBuilder
                                                .getBuilder().jsonToObject(
                                                        object.getString("body"),
                                                        UserMember.class);
                                        // The indicator is stopped as soon as the member is
                                        // parsed, before any dialog is built.
                                        stopProcess();
                                        switch (userMember.getType()) {
                                            case 0:
                                                // 学生
                                                OrganStudentBean studentBean = userMember.getStudentBean();
                                                initPopupWindow(studentBean);
                                                break;
                                            case 1:
                                                // 员工
                                                OrganEmployeeBean employeeBean = userMember.getEmployeeBean();
                                                initPopupWindow(employeeBean);
                                                break;
                                            case 2:
                                                // 校友
                                                AlumniInfo alumniInfo = userMember.getAlumniInfo();
                                                initPopupWindow(alumniInfo);
                                                break;
                                        }
                                    } else {
                                        // A code-200 reply without a body is treated as a failed
                                        // lookup.
                                        stopProcess();
                                        showCustomToast("获取人员信息失败");
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Network or HTTP errors stop the indicator and ask the user to retry
                            // later.
                            stopProcess();
                            showCustomToast("获取成员信息失败，稍后请重试");

                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 显示订座人员信息对话框
     */
    private void initPopupWindow(final Object object) {
        // 获取自定义布局文件的视图
        View view = LayoutInflater.from(this).inflate(R.layout.car_seat_booker_info, null);
        // One inflated view holds both the staff block and the two student blocks, and each branch
        // shows its own blocks and hides the others. Only OrganStudentBean and OrganEmployeeBean
        // are rendered. Any other object, null included, gets a toast and returns before a dialog
        // is created.
        LinearLayout teacherLay = (LinearLayout) view.findViewById(R.id.teacher_lay);
        LinearLayout studentLay1 = (LinearLayout) view.findViewById(R.id.student_lay1);
        LinearLayout studentLay2 = (LinearLayout) view.findViewById(R.id.student_lay2);
        ImageView userHead = (ImageView) view.findViewById(R.id.user_head);
        TextView userType = (TextView) view.findViewById(R.id.user_type);
        // 学生
        if (object instanceof OrganStudentBean) {
            teacherLay.setVisibility(View.GONE);
            studentLay1.setVisibility(View.VISIBLE);
            studentLay2.setVisibility(View.VISIBLE);
            final OrganStudentBean bean = (OrganStudentBean) object;
            TextView studentName = (TextView) view.findViewById(R.id.student_name);
            TextView studentSex = (TextView) view.findViewById(R.id.student_sex);
            TextView studentCollegeNo = (TextView) view.findViewById(R.id.student_college_no);
            TextView studentBirth = (TextView) view.findViewById(R.id.student_birth);
            TextView studentNative = (TextView) view.findViewById(R.id.student_native);
            TextView studentPhone = (TextView) view.findViewById(R.id.student_phone);
            LinearLayout studentCallPhone = (LinearLayout) view.findViewById(R.id.student_call_phone);
            TextView studentGradeClass = (TextView) view.findViewById(R.id.student_grade_class);
            TextView studentSource = (TextView) view.findViewById(R.id.student_source);
            TextView studentMajor = (TextView) view.findViewById(R.id.student_major);
            TextView studentUnit = (TextView) view.findViewById(R.id.student_unit);
            // An empty image URL falls back to the default head picture; otherwise the portrait
            // display options load the image.
            if (!TextUtils.isEmpty(bean.getImageUrl())) {
                ImageLoader.getInstance().displayImage(bean.getImageUrl(), userHead, App.getPortraitImageLoaderDisplayOpition());
            } else {
                userHead.setImageResource(R.drawable.default_head);
            }
            userType.setText("学生");
            studentName.setText(bean.getName());
            // Sex is parsed as an integer: 0 shows male and any other number shows female.
            if (Integer.valueOf(bean.getSex()) == 0) {
                studentSex.setText("男");
            } else {
                studentSex.setText("女");
            }
            studentCollegeNo.setText(bean.getStudentNo());
            studentBirth.setText(bean.getBirthday());
            studentNative.setText(bean.getNativePlace());
            final String tel = bean.getTelephone();
            studentPhone.setText(tel);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself. The new-task flag is added to the intent before it is started.
            studentCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    Intent phone = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + tel));
                    phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phone);
                }
            });
            String gradeClass = "";
            // Grade and class are joined with no separator, and an empty part is dropped. For
            // example, "G1" and "C2" give "G1C2", an empty grade with "C2" gives "C2", and two
            // empty parts give "".
            gradeClass = (TextUtils.isEmpty(bean.getGradeName())) ? "" : bean.getGradeName();
            gradeClass = (TextUtils.isEmpty(bean.getClassRealName())) ? gradeClass : gradeClass + bean.getClassRealName();
            studentGradeClass.setText(gradeClass);
            String source = "";
            // An empty source place or major shows as blank text.
            source = (TextUtils.isEmpty(bean.getSourcePlace())) ? "" : bean.getSourcePlace();
            studentSource.setText(source);
            String major = "";
            major = (TextUtils.isEmpty(bean.getMajorName())) ? "" : bean.getMajorName();
            studentMajor.setText(major);
            // The organization name is shown only when the organization exists and has a non-empty
            // name; otherwise the unit line is blank.
            if (bean.getOrganization() != null && !TextUtils.isEmpty(bean.getOrganization().getName())) {
                studentUnit.setText(bean.getOrganization().getName());
            } else {
                studentUnit.setText("");
            }
            // 教工
        } else if (object instanceof OrganEmployeeBean) {
            // Staff view: shows the staff block and hides both student blocks. Photo, sex and dial
            // handling follow the same rules as the student branch.
            teacherLay.setVisibility(View.VISIBLE);
            studentLay1.setVisibility(View.GONE);
            studentLay2.setVisibility(View.GONE);
            OrganEmployeeBean bean = (OrganEmployeeBean) object;
            TextView teacherName = (TextView) view.findViewById(R.id.teacher_name);
            TextView teacherSex = (TextView) view.findViewById(R.id.teacher_sex);
            TextView teacherBirth = (TextView) view.findViewById(R.id.teacher_birth);
            TextView teacherPhone = (TextView) view.findViewById(R.id.teacher_phone);
            TextView teacherUnit = (TextView) view.findViewById(R.id.teacher_unit);
            LinearLayout teacherCallPhone = (LinearLayout) view.findViewById(R.id.teacher_call_phone);
            if (!TextUtils.isEmpty(bean.getImageUrl())) {
                ImageLoader.getInstance().displayImage(bean.getImageUrl(), userHead, App.getPortraitImageLoaderDisplayOpition());
            } else {
                userHead.setImageResource(R.drawable.default_head);
            }
            userType.setText("教工");
            teacherName.setText(bean.getName());
            if (Integer.valueOf(bean.getSex()) == 0) {
                teacherSex.setText("男");
            } else {
                teacherSex.setText("女");
            }
            teacherBirth.setText(bean.getBirthday());
            final String tel = bean.getTelephone();
            teacherPhone.setText(tel);
            teacherCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    Intent phone = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + tel));
                    phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phone);
                }
            });
            // Same organization rule as for students: blank unless a non-empty name exists.
            if (bean.getOrganization() != null && !TextUtils.isEmpty(bean.getOrganization().getName())) {
                teacherUnit.setText(bean.getOrganization().getName());
            } else {
                teacherUnit.setText("");
            }
        } else {
            showCustomToast("没有获取到人员信息");
            return;
        }

        // 创建自定义样式dialog
        dialog = new Dialog(context, R.style.dialog_style);
        // The dialog is stored in the dialog field so the close button's listener can dismiss it.
        // Touches outside do not close it, which leaves the button or Back.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        TextView btn = (TextView) view.findViewById(R.id.simple_dialog_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // The content view wraps its content in both directions inside the window of the
        // dialog_style theme.
        dialog.addContentView(view, layoutParams);
        dialog.show();
    }


}
