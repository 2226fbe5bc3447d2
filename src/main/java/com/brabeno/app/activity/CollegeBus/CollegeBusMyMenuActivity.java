/*
 * Shows four grids of icon tiles (personal, ride-share, school bus and club services), opens a
 * screen when a tile is tapped, and marks some tiles with a badge when work is waiting. onCreate
 * fills the four lists with fixed entries, then initViews binds the views and gives each grid its
 * own adapter over one list. Each onResume asks the server for five waiting-work counts, stores
 * them in fields and refreshes the ride-share and bus grids. getView reads those fields to show or
 * hide each badge. A tile's position code, not its index in the list, chooses both its badge flag
 * and the screen it opens.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollegeBusMyMenuActivity extends NormalActivity {
    //个人服务
    @Bind(R.id.personal_service_list_view)
    WrapScrollViewGridView personalServiceListView;
    @Bind(R.id.personal_lay)
    LinearLayout personalLay;
    //顺风车服务
    @Bind(R.id.fr_service_list_view)
    WrapScrollViewGridView frServiceListView;
    @Bind(R.id.fr_lay)
    LinearLayout frLay;
    //校车服务
    @Bind(R.id.bus_service_list_view)
    WrapScrollViewGridView busServiceListView;
    @Bind(R.id.bus_lay)
    LinearLayout busLay;
    //车友会服务
    @Bind(R.id.car_club_list_view)
    WrapScrollViewGridView clubListView;
    @Bind(R.id.club_lay)
    LinearLayout clubLay;

    /**
     * These five counts start at 0, so no badge shows until a server reply arrives. Only whether a
     * count is above 0 matters.
     */
    private int ifHaveCarpoolOut = 0; // 是否有出顺风车
    private int ifHaveCarpoolArrive = 0; // 是否有到站顺风车
    private int ifHaveBusPlan = 0;// 是否有计划中的车辆
    private int ifHaveBusOut = 0; // 是否有出车
    private int ifHaveBusArrive = 0;// 是否有达到的车辆

    /**
     * Each adapter wraps one of the lists below. The lists are created with the activity, so
     * getData can fill them before any adapter exists.
     */
    private AppAdapter personalServiceMenuAdapter;
    private AppAdapter frServiceMenuAdapter;
    private AppAdapter busServiceMenuAdapter;
    private AppAdapter clubMenuAdapter;
    private List<GeneralMenuModule> personalMenuList = new ArrayList<GeneralMenuModule>();
    private List<GeneralMenuModule> frMenuList = new ArrayList<GeneralMenuModule>();
    private List<GeneralMenuModule> busMenuList = new ArrayList<GeneralMenuModule>();
    private List<GeneralMenuModule> clubMenuList = new ArrayList<GeneralMenuModule>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, because ButterKnife.bind looks up the
        // grids inside it.
        setContentView(R.layout.activity_college_bus_my_menu);
        // Fills the lists before the adapters are attached, so each grid has its entries when it
        // is first laid out.
        getData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so badges follow the server after the user visits a
        // sub-screen.
        getCarpoolSign();
    }

    private void initViews() {
        // Binding must come before the setAdapter calls; until it runs, the grid fields are null.
        ButterKnife.bind(this);
        personalServiceMenuAdapter = new AppAdapter(personalMenuList);
        personalServiceListView.setAdapter(personalServiceMenuAdapter);
        frServiceMenuAdapter = new AppAdapter(frMenuList);
        frServiceListView.setAdapter(frServiceMenuAdapter);
        busServiceMenuAdapter = new AppAdapter(busMenuList);
        busServiceListView.setAdapter(busServiceMenuAdapter);
        clubMenuAdapter = new AppAdapter(clubMenuList);
        clubListView.setAdapter(clubMenuAdapter);

    }

    /**
     * Builds the tiles with position codes in fixed ranges: 1–4 personal, 11–15 ride-share, 21–26
     * bus, 31–34 club. Grid order is the order of the add calls, not the code order.
     */
    private void getData() {
        //个人服务
        GeneralMenuModule myRecordMenu = new GeneralMenuModule();
        myRecordMenu.setName("乘车记录");
        myRecordMenu.setIcon(R.drawable.bus_record);
        myRecordMenu.setPosition(1);

        GeneralMenuModule myLicenseMenu = new GeneralMenuModule();
        myLicenseMenu.setName("我的驾照");
        myLicenseMenu.setIcon(R.drawable.my_license);
        myLicenseMenu.setPosition(2);

        GeneralMenuModule mycarMenu = new GeneralMenuModule();
        mycarMenu.setName("我的车辆");
        mycarMenu.setIcon(R.drawable.my_car);
        mycarMenu.setPosition(3);

        GeneralMenuModule myTicketMenu = new GeneralMenuModule();
        myTicketMenu.setName("我的车票");
        myTicketMenu.setIcon(R.drawable.my_ticket_ico);
        myTicketMenu.setPosition(4);


        // The ticket tile (code 4) is added first, so the personal grid shows ticket, record (1),
        // license (2), car (3).
        personalMenuList.add(myTicketMenu);
        personalMenuList.add(myRecordMenu);
        personalMenuList.add(myLicenseMenu);
        personalMenuList.add(mycarMenu);

        //顺风车服务
        GeneralMenuModule freeRideApplyMenu = new GeneralMenuModule();
        freeRideApplyMenu.setName("顺车申请");
        freeRideApplyMenu.setIcon(R.drawable.bus_fr_apply);
        freeRideApplyMenu.setPosition(11);

        GeneralMenuModule createFreeRideMenu = new GeneralMenuModule();
        createFreeRideMenu.setName("发布顺车");
        createFreeRideMenu.setIcon(R.drawable.bus_free_ride);
        createFreeRideMenu.setPosition(12);

        GeneralMenuModule outwardMenu = new GeneralMenuModule();
        outwardMenu.setName("出车");
        outwardMenu.setIcon(R.drawable.bus_i_will_go);
        // Shares its name and icon with the bus tile coded 22. Only the codes 13 and 22 tell the
        // two apart in getView and in the click handler.
        outwardMenu.setPosition(13);

        GeneralMenuModule arriveMenu = new GeneralMenuModule();
        arriveMenu.setName("到站");
        arriveMenu.setIcon(R.drawable.bus_check_remind);
        arriveMenu.setPosition(14);

        GeneralMenuModule frDriveRecordMenu = new GeneralMenuModule();
        frDriveRecordMenu.setName("出顺车记录");
        frDriveRecordMenu.setIcon(R.drawable.bus_drive_record);
        frDriveRecordMenu.setPosition(15);

        frMenuList.add(freeRideApplyMenu);
        frMenuList.add(createFreeRideMenu);
        frMenuList.add(outwardMenu);
        frMenuList.add(arriveMenu);
        frMenuList.add(frDriveRecordMenu);


        //校车服务
        GeneralMenuModule PlanMenu = new GeneralMenuModule();
        PlanMenu.setName("计划确认");
        PlanMenu.setIcon(R.drawable.bus_result);
        PlanMenu.setPosition(21);

        GeneralMenuModule busOutwardMenu = new GeneralMenuModule();
        busOutwardMenu.setName("出车");
        busOutwardMenu.setIcon(R.drawable.bus_i_will_go);
        busOutwardMenu.setPosition(22);

        GeneralMenuModule busArriveMenu = new GeneralMenuModule();
        busArriveMenu.setName("到站");
        busArriveMenu.setIcon(R.drawable.bus_check_remind);
        busArriveMenu.setPosition(23);

        GeneralMenuModule fuelUpMenu = new GeneralMenuModule();
        fuelUpMenu.setName("车辆加油");
        fuelUpMenu.setIcon(R.drawable.bus_fuel_up);
        fuelUpMenu.setPosition(24);

        GeneralMenuModule maintainMenu = new GeneralMenuModule();
        maintainMenu.setName("车辆保养");
        maintainMenu.setIcon(R.drawable.bus_maintain);
        maintainMenu.setPosition(25);

        GeneralMenuModule drivingRecordMenu = new GeneralMenuModule();
        drivingRecordMenu.setName("出车记录");
        drivingRecordMenu.setIcon(R.drawable.bus_drive_record);
        drivingRecordMenu.setPosition(26);


        busMenuList.add(PlanMenu);
        busMenuList.add(busOutwardMenu);
        busMenuList.add(busArriveMenu);

        busMenuList.add(fuelUpMenu);
        busMenuList.add(maintainMenu);
        busMenuList.add(drivingRecordMenu);
        //车友会服务
        GeneralMenuModule anonceMenu = new GeneralMenuModule();
        anonceMenu.setName("通知");
        anonceMenu.setIcon(R.drawable.bus_club_anonce);
        anonceMenu.setPosition(31);

        GeneralMenuModule follow_groupMenu = new GeneralMenuModule();
        follow_groupMenu.setName("一路同行");
        follow_groupMenu.setIcon(R.drawable.bus_together);
        follow_groupMenu.setPosition(32);

        GeneralMenuModule member_carMenu = new GeneralMenuModule();
        member_carMenu.setName("会员车辆");
        member_carMenu.setIcon(R.drawable.bus_vip_car);
        member_carMenu.setPosition(33);

        GeneralMenuModule member_licenseMenu = new GeneralMenuModule();
        member_licenseMenu.setName("会员驾照");
        member_licenseMenu.setIcon(R.drawable.bus_vip_license);
        member_licenseMenu.setPosition(34);


        clubMenuList.add(anonceMenu);
        clubMenuList.add(member_carMenu);
        clubMenuList.add(member_licenseMenu);

    }

    /**
     * An inner class, so it reads the activity's badge counts, resources, context and toast helper
     * directly.
     */
    class AppAdapter extends BaseAdapter {

        private List<GeneralMenuModule> appList;

        /**
         * Keeps the given list itself, so entries added to that list appear after
         * notifyDataSetChanged.
         */
        public AppAdapter(List<GeneralMenuModule> appList) {
            super();
            this.appList = appList;
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the index, e.g. the third tile has id 2.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled tile view when the grid supplies one, and inflates a new one only
            // when convertView is null.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.college_bus_main_menu_item_layout, null);
            }
            ImageView appIcon = (ImageView) view.findViewById(R.id.app_icon);
            TextView appName = (TextView) view.findViewById(R.id.app_name);

            final TextView feedBackCount = (TextView) view.findViewById(R.id.feedback_count);
            feedBackCount.setTag(position);
            final GeneralMenuModule moduleSet = appList.get(position);

            // The icon is stored as a drawable resource id and resolved here each time a tile is
            // drawn.
            appIcon.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
            appName.setText(moduleSet.getName());
            // Only codes 13, 14, 21, 22 and 23 have badges. For example, ifHaveBusOut = 2 shows
            // the badge on tile 22, and 0 hides it. Other codes leave the badge view untouched.
            switch (moduleSet.getPosition()) {
                case 13:
                    if (ifHaveCarpoolOut > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else feedBackCount.setVisibility(View.GONE);
                    break;
                case 14:
                    if (ifHaveCarpoolArrive > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else feedBackCount.setVisibility(View.GONE);
                    break;
                case 21:
                    if (ifHaveBusPlan > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else feedBackCount.setVisibility(View.GONE);
                    break;
                case 22:
                    if (ifHaveBusOut > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else feedBackCount.setVisibility(View.GONE);
                    break;
                case 23:
                    if (ifHaveBusArrive > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else feedBackCount.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // A new listener is attached on every getView call. It captures this tile's entry and
            // badge, so a recycled view opens the screen for the tile it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    switch (moduleSet.getPosition()) {
                        case 1:
                            startActivity(new Intent(context, UserTakeRecordListActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(context, MyDriverLicenseDetailActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(context, MyPrivateCarDetailActivity.class));
                            break;
                        case 4:
                            startActivity(new Intent(context, MyTicketListActivity.class));
                            break;
                        case 11:
                            // getAuthStatus is compared with null first. It is a boxed value, and
                            // unboxing null in the == 3 test would throw. Any status other than 3
                            // only shows the toast.
                            if (AppConstants.USERINFO.getAuthStatus() != null
                                    && AppConstants.USERINFO.getAuthStatus() == 3) {
                                startActivity(new Intent(context, FreeRideCarAddActivity.class));
                            } else {
                                showCustomToast(getString(R.string.identified_user_only));
                            }
                            break;
                        case 12:
                            if (AppConstants.USERINFO.getAuthStatus() != null
                                    && AppConstants.USERINFO.getAuthStatus() == 3) {
                                startActivity(new Intent(context, FreeRideDispatchListActivity.class));
                            } else {
                                showCustomToast(getString(R.string.identified_user_only));
                            }
                            break;
                        case 13:
                            startActivity(new Intent(context, FreeRideOutwardRunListActivity.class));
                            // Hides the badge at once. The next onResume reloads the counts and
                            // shows the badge again if the server still reports one.
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 14:
                            // The same target screen can take different extras; here "type" is set
                            // to 2.
                            startActivity(new Intent(context, FreeRideOutwardRunActivity.class).putExtra("type", 2));
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 15:
                            // The ride-share record tile and the bus record tile (code 26) open
                            // the same list screen. outType 1 or 0 tells that screen which records
                            // to show.
                            startActivity(new Intent(context, OutwardRunRecordListActivity.class).putExtra("outType", 1));
                            break;
                        case 21:
                            startActivity(new Intent(context, ConfirmPlanListActivity.class));
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 22:
                            startActivity(new Intent(context, OutwardRunListActivity.class));
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 23:
                            startActivity(new Intent(context, ArriveTargetListActivity.class));
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 24:
                            startActivity(new Intent(context, FeulUpListActivity.class));
                            break;
                        case 25:
                            startActivity(new Intent(context, MaintenanceListActivity.class));
                            break;
                        case 26:
                            startActivity(new Intent(context, OutwardRunRecordListActivity.class).putExtra("outType", 0));
                            break;
                        case 31:
                            startActivity(new Intent(context, CarClubNoticeListActivity.class));
                            break;
                        case 32:
                            startActivity(new Intent(context, TravelGroupListActivity.class));
                            break;
                        case 33:
                            startActivity(new Intent(context, ClubMemberCarListActivity.class));
                            break;
                        case 34:
                            startActivity(new Intent(context, ClubMemberDriverListActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            });
            return view;
        }

    }

    /**
     * With no connection the request is skipped without a message, and the badge counts keep their
     * last values. The college id comes from a static field of CollegeBusIndexActivity, and the
     * token and user ids come from AppConstants.TOKENINFO.
     */
    private void getCarpoolSign() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            // The response body is read as text and parsed as JSON. Only the fields below are
            // used.
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CARPOOL_SIGN_BY_USERID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String data = responseInfo.result.toString();

                    try {
                        JSONObject obj = new JSONObject(data);
                        int code = obj.optInt("code");
                        // Counts change only on code 200. Any other code shows the code and the
                        // server's message, e.g. "500 <message>", and leaves the counts as they
                        // were.
                        if (code == 200) {
                            // getJSONObject throws when "body" is missing. The catch below then
                            // runs before any count is assigned.
                            JSONObject jsonBody = obj.getJSONObject("body");
                            ifHaveCarpoolOut = jsonBody.optInt("ifHaveCarpoolOut");
                            // Several JSON keys differ from the field names, e.g.
                            // "ifHaveCarpoolArriveList" fills ifHaveCarpoolArrive. optInt gives 0
                            // for a missing key, which hides that badge.
                            ifHaveCarpoolArrive = jsonBody.optInt("ifHaveCarpoolArriveList");
                            ifHaveBusPlan = jsonBody.optInt("ifHaveRecordPlan");
                            ifHaveBusOut = jsonBody.optInt("ifHaveRecordOut");
                            ifHaveBusArrive = jsonBody.optInt("ifHaveRecordArriveList");
                            // Only the ride-share and bus grids have badge tiles, so only they are
                            // redrawn.
                            frServiceMenuAdapter.notifyDataSetChanged();
                            busServiceMenuAdapter.notifyDataSetChanged();
                        } else {
                            showCustomToast(code + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed. The user sees no message, and the
                        // badges keep their previous state.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure shows a fixed toast and leaves all counts unchanged.
                    showCustomToast("获取车牌号数据失败,稍后请重试");
                }
            });
        }
    }
}
