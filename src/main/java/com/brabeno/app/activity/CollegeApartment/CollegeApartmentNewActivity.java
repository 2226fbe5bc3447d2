/*
 * Builds the student apartment home screen: a personal grid for a checked-in student, an
 * accommodation management grid and a daily management grid, each tile opening another screen.
 * onCreate binds the views and requests the user's permission resources; the response sets one
 * boolean per resource and then posts a handler message that runs getData, which rebuilds the
 * three tile lists from those flags and from string array resources. Every onResume sends further
 * independent requests whose callbacks store the stay record, room selection flags, pending counts
 * and unread markers. Click handlers read those fields at tap time, and count badges are written
 * onto tiles found by their displayed name.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentBean;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.ApartmentStudentAccountingActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EnergyChargeActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageMapActivity;
import com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoom;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveSelectRoomActivity;
import com.brabeno.app.activity.CollegeApartment.askForLeave.AskForLeaveUserActivity;
import com.brabeno.app.activity.CollegeApartment.askForLeave.LeavePagerAdminMgrActivity;
import com.brabeno.app.activity.CollegeApartment.bedCheckIn.BedCheckInApproveActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnline;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWater;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterNew;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.MemberWaterList;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyLogActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatCheck;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageNewActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingNewActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowMgrMainActivity;
import com.brabeno.app.activity.CollegeApartment.manageCofig.ManageConfigActivity;
import com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.myRoom.MyRoomActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineNoStartActivity;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomMenuActivity;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage.RoomEvaluateManageMainActivity;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.student.RoomEvaluateScoreDetailActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.VisitorListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.VisitorRecordListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.StudentStayInfo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the title bar. The helpers called without a receiver, such as
 * showProcess, stopProcess, SimpleDialog, showCustomToast, getStrRes, getImgResIds, context and
 * TAG, come from NormalActivity.
 */
public class CollegeApartmentNewActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.have_out_people)
    TextView have_out_people;
    @Bind(R.id.college_apartment_mine)
    TextView collegeApartmentMine;
    @Bind(R.id.college_apartment_mine_list)
    WrapScrollViewGridView collegeApartmentMineList;
    @Bind(R.id.college_apartment_manage)
    TextView collegeApartmentManage;
    @Bind(R.id.college_apartment_sushe_manage_list)
    WrapScrollViewGridView collegeApartmentSusheManageList;
    @Bind(R.id.college_apartment_richang_manage_list)
    WrapScrollViewGridView collegeApartmentRichangManageList;
    @Bind(R.id.my_apartment_layout)
    LinearLayout myApartmentLayout;
    @Bind(R.id.apartment_manage_layout)
    LinearLayout apartmentManageLayout;
    @Bind(R.id.apartment_manage_richang_layout)
    LinearLayout apartmentManageRichangLayout;


    /**
     * Backing list of the personal grid. The adapter keeps this same list object, so the list is
     * cleared and refilled in place rather than replaced, and notifyDataSetChanged follows each
     * change.
     */
    private List<ApartmentBean> myApartmentList = new ArrayList<>();
    /**
     * Backing list of the accommodation management grid, filled by setSusheData. The pending-count
     * code searches it by tile name.
     */
    private List<ApartmentBean> apartmentSusheList = new ArrayList<>();
    /**
     * Backing list of the daily management grid, filled by setRiChangData and searched by name for
     * the key and leave badges.
     */
    private List<ApartmentBean> apartmentRichangList = new ArrayList<>();

    /**
     * Tile names and icon ids read from two parallel array resources in getData. Entry i of one
     * pairs with entry i of the other, and i becomes that tile's type.
     */
    private List<String> myApartmentStrings;
    private List<Integer> myApartmentImgIds;
    /**
     * One adapter per grid, each wrapping the matching list above.
     */
    private MyAdapter myApartmentAdapter;
    private MyAdapter apartmentSusheAdapter;
    private MyAdapter apartmentRichangAdapter;

    /**
     * Stay record set by checkHasRoom. It stays null until that request succeeds, and while it is
     * null most personal tiles show the no-room dialog instead of opening.
     */
    private StudentStayInfo studentStayInfo;
    private boolean ifAllowHouseManage;     //是否允许管理住宿信息
    /**
     * Result of the latest checkGraduateRetreat call, read only inside that call's callback.
     */
    private RetreatCheck retreatCheck;
    private boolean isSee = false;
    /**
     * Stays -1 until the index request supplies it, and the choose-room tap treats -1 like 0.
     */
    private int ifCanChoiceRoom = -1; //是否能选房 1能，0不能
    private int ifCanChangeRoom; //是否可换宿，1：是，0：否
    /**
     * -1 until loaded. Only 0, 1 and 2 lead anywhere in the choose-room tap; any other value makes
     * that tap do nothing.
     */
    private int ifTaskIfStart = -1;//选房任务状态
    /**
     * Overwritten only when the response carries the key, and written to the tile only when
     * positive.
     */
    private int waitApproveCount = -1;//学生选房申请待审核总数
    private int borrowKeyCount;//钥匙借还数量
    private int apartmentLeaveCount;//请假审批数量
    private int waitChangeRoomApproveCount;//申请换宿管理员未审核数量

    /**
     * Computed once in initViews from the cached user info. It decides whether the personal grid
     * is shown and whether onResume asks for the key and leave markers.
     */
    boolean hasMyApartmentPermissition;

    /**
     * Each flag below starts false and is changed only by the single getUserPermission response.
     * getData reads the flags to decide which admin tiles exist.
     */
    boolean apartmentPermissition;
    boolean dorminfoPermissition;
    boolean authPermissition;
    boolean roomAutoDPermissition;
    boolean roomHandDPermissition;
    boolean findFromMapPermissition;
    boolean roomChoosePermissition;
    boolean roomChangePermissition;//换宿申请审批权限
    boolean roomQuitPermissition;
    boolean enegyPermissition;
    boolean reportPermissition;
    boolean doorLockPermissition;
    boolean retreatPermissition;
    boolean retreatRecordPermissition;
    boolean goBackPermissition;
    boolean dailyRecordPermissition;
    boolean visitorRecordPermissition;
    boolean parcelCollectPermissition;
    boolean pickUpRecordPermissition;
    boolean roomExaminePermissition;
    boolean graduateRetreatPermissition;
    boolean retreatAuditPermissition;
    boolean accountingPermissition;
    boolean keyMgrPermissition;
    boolean visitorPremisstion; //来访登记
    boolean roomEvaluatePremisstion; //卫生考评
    boolean leaveApprovePremisstion; //请假审批
    boolean roomCheckInPermissition;//入住管理


    /**
     * Order matters here: the layout must be set before ButterKnife.bind looks up the views, and
     * both must precede initTitle and initViews, which use the bound fields at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_apartment_layout);
        // Runs the generated binder, which fills the @Bind fields above from the content view.
        ButterKnife.bind(this);
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These requests are sent together and complete in any order. On first launch a badge
        // response can arrive before getData has filled the tile lists, and its name search then
        // finds nothing to mark.
        checkHasRoom();
        getOnlineSelectRoomIfStart();
        getAllowHouseManage();
        // Refreshes the building-type rows cached in the local database. It is static and stores
        // nothing on the activity.
        getPremiseType(context);
        getStrangerInfo();
        // The key and leave markers only apply to personal tiles, so they are requested only when
        // that grid is shown.
        if (hasMyApartmentPermissition) {
            checkBorrowKeyIfHaveNotRead();
            checkApartmentLeaveIfHaveNotRead();
        }
    }

    /**
     * 是否在线选房正在执行
     */
    private void getOnlineSelectRoomIfStart() {
        // The progress indicator started here is stopped after parsing and in onFailure.
        showProcess();
        String url = Config.GET_APARTMENT_INDEX;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets a 25 second socket read timeout (25 * 1000 ms) on the HttpUtils used for this
        // request.
        httpUtils.configSoTimeout(25 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    JSONObject result = new JSONObject(s);
                    // optInt yields 0 when code is absent or not numeric, so only an explicit 200
                    // passes.
                    if (result.has("code") && result.optInt("code") == 200) {
                        if (result.has("body")) {
                            JSONObject body = result.getJSONObject("body");
                            // Each key is optional. A missing key leaves the field's earlier
                            // value, which on first load is its initializer (-1 or 0).
                            if (body.has("ifCanChoiceRoom")) {
                                ifCanChoiceRoom = body.getInt("ifCanChoiceRoom");
                            }
                            if (body.has("ifCanChangeRoom")) {
                                ifCanChangeRoom = body.getInt("ifCanChangeRoom");
                            }
                            if (body.has("ifTaskIfStart")) {
                                ifTaskIfStart = body.getInt("ifTaskIfStart");
                            }
                            if (body.has("waitApproveCount")) {
                                waitApproveCount = body.getInt("waitApproveCount");
                                // Only positive counts are written to a tile.
                                if (waitApproveCount > 0) {
                                    for (int i = 0; i < apartmentSusheList.size(); i++) {
                                        ApartmentBean bean = apartmentSusheList.get(i);
                                        // The tile is matched by the name setSusheData gives it.
                                        // For example, waitApproveCount 3 sets count 3 on the 选房审批
                                        // bean, and the adapter refresh then shows a "3" badge.
                                        // The set call puts the same object back at the same
                                        // index.
                                        if (bean != null && bean.getName().equals("选房审批")) {
                                            bean.setCount(waitApproveCount);
                                            apartmentSusheList.set(i, bean);
                                            apartmentSusheAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            // Key borrowing counts go to the daily grid, so the badge appears only
                            // when keyMgrPermissition added the 钥匙借还 tile.
                            if (body.has("borrowKeyCount")) {
                                borrowKeyCount = body.getInt("borrowKeyCount");
                                if (borrowKeyCount > 0) {
                                    for (int i = 0; i < apartmentRichangList.size(); i++) {
                                        ApartmentBean bean = apartmentRichangList.get(i);
                                        if (bean != null && bean.getName().equals("钥匙借还")) {
                                            bean.setCount(borrowKeyCount);
                                            apartmentRichangList.set(i, bean);
                                            apartmentRichangAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            // The leave count goes to the 请假审批 tile, which exists only with
                            // leaveApprovePremisstion.
                            if (body.has("apartmentLeaveCount")) {
                                apartmentLeaveCount = body.getInt("apartmentLeaveCount");
                                if (apartmentLeaveCount > 0) {
                                    for (int i = 0; i < apartmentRichangList.size(); i++) {
                                        ApartmentBean bean = apartmentRichangList.get(i);
                                        if (bean != null && bean.getName().equals("请假审批")) {
                                            bean.setCount(apartmentLeaveCount);
                                            apartmentRichangList.set(i, bean);
                                            apartmentRichangAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                            }
                            // The change-room count goes to the 换宿管理 management tile, which
                            // setSusheData adds only with roomChangePermissition.
                            if (body.has("waitChangeRoomApproveCount")) {
                                waitChangeRoomApproveCount = body.getInt("waitChangeRoomApproveCount");
                                if (waitChangeRoomApproveCount > 0) {
                                    for (int i = 0; i < apartmentSusheList.size(); i++) {
                                        ApartmentBean bean = apartmentSusheList.get(i);
                                        if (bean != null && bean.getName().equals("换宿管理")) {
                                            bean.setCount(waitChangeRoomApproveCount);
                                            apartmentSusheList.set(i, bean);
                                            apartmentSusheAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                }
                // Reached after parsing succeeds, after a non-200 code and after a JSONException.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request keeps every flag and count from the previous load.
                stopProcess();
            }
        });
    }

    /**
     * 查询是否有未归还钥匙
     */
    private void checkBorrowKeyIfHaveNotRead() {
        // The server answers with a boolean body. True puts a badge of 1 on the personal 借钥匙 tile;
        // false or a missing body leaves the tile untouched.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        String url = Config.APARTMENT_KEY_CHECK_IF_HAVE_NO_READ;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                Log.d("info", "key borrow  check  if have not read***" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(object.optInt("code")));
                    if (object.optInt("code") == 200) {
                        // optBoolean falls back to false when body is absent or not a boolean.
                        boolean body = object.optBoolean("body",false);
                        if(body){
                            // 借钥匙 must equal an entry of the college_apartment_myapartment array
                            // exactly, since getData copies tile names from that array.
                            for (int i = 0; i < myApartmentList.size(); i++) {
                                ApartmentBean bean = myApartmentList.get(i);
                                if (bean != null && bean.getName().equals("借钥匙")) {
                                    bean.setCount(1);
                                    myApartmentList.set(i, bean);
                                    myApartmentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the tile keeps whatever badge it had.
            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /**
     * 查询是否有未提交的销假
     */
    private void checkApartmentLeaveIfHaveNotRead() {
        // Same shape as the key check: a true body puts a badge of 1 on the personal 请假销假 tile.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        String url = Config.APARTMENT_LEAVE_IF_HAVE_NO_READ;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                Log.d("info", "apartment leave  check  if have not read***" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(object.optInt("code")));
                    if (object.optInt("code") == 200) {
                        // A false or missing body leaves the leave tile as it was.
                        boolean body = object.optBoolean("body",false);
                        if(body){
                            for (int i = 0; i < myApartmentList.size(); i++) {
                                ApartmentBean bean = myApartmentList.get(i);
                                if (bean != null && bean.getName().equals("请假销假")) {
                                    bean.setCount(1);
                                    myApartmentList.set(i, bean);
                                    myApartmentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });

    }

    /**
     * 是否允许管理住宿数据
     */
    private void getAllowHouseManage() {
        // Drives the visibility of the title bar's right text, which opens ManageConfigActivity.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.ALLOW_HOUSE_MANAGE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String s = responseInfo.result;
                        try {
                            JSONObject result = new JSONObject(s);
                            // getInt throws when code is missing or not numeric; that lands in the
                            // catch and hides the button.
                            if (result.getInt("code") == 200) {
                                if (result.has("body")) {
                                    // org.json's getBoolean accepts a boolean or the strings
                                    // "true" and "false". Any other body throws and hides the
                                    // button.
                                    ifAllowHouseManage = result.getBoolean("body");
                                    if (ifAllowHouseManage) {
                                        right_text.setVisibility(View.VISIBLE);
                                    } else {
                                        right_text.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // The button becomes visible only on a 200 response whose body is
                            // true. A non-200 code leaves its current visibility, which starts as
                            // GONE from initTitle.
                            right_text.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure hides the button even if an earlier resume had shown
                        // it.
                        right_text.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取外来人员到访记录
     */
    private void getStrangerInfo() {
        // Fetches the latest outside-visitor access record. When one exists, a banner names the
        // premises, and tapping it opens AccessWaterNew for that entrance.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.GET_STATEMENT_STRANGER_INFO,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String s = responseInfo.result;
                        try {
                            JSONObject result = new JSONObject(s);
                            if (result.getInt("code") == 200) {
                                if (result.has("body")) {
                                    // The body is converted by JSONBuilder into an
                                    // AccessWaterBean; a null result hides the banner.
                                    final AccessWaterBean waterBean = JSONBuilder.getBuilder().jsonToObject(
                                            result.optString("body"), AccessWaterBean.class);
                                    if (waterBean != null) {
                                        have_out_people.setText("有外来人员到访[" + waterBean.getPremisesName() + "],点击查看>>");
                                        have_out_people.setVisibility(View.VISIBLE);
                                        // Each response that carries a record replaces the
                                        // listener, so a tap uses the record from the latest such
                                        // response.
                                        have_out_people.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // AccessWaterNew receives an Entrance built from the
                                                // record's ids and names under the key "item", with
                                                // "fromPush" set to true.
                                                final Entrance entrance = new Entrance();
                                                entrance.setCollegeId(waterBean.getCollegeId());
                                                entrance.setPremisesId(waterBean.getPremisesId());
                                                entrance.setId(waterBean.getEntranceId());
                                                entrance.setName(waterBean.getEntranceName());
                                                entrance.setPremisesName(waterBean.getPremisesName());
                                                startActivity(new Intent(CollegeApartmentNewActivity.this, AccessWaterNew.class)
                                                        .putExtra("item", entrance).putExtra("fromPush", true));
                                            }
                                        });
                                    } else {
                                        have_out_people.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            right_text.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        right_text.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 检查退宿申请状态
     */
    private void checkGraduateRetreat() {
        // The progress indicator is stopped first in both callbacks, before any dialog or
        // navigation.
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                Config.GET_APPLY_CHECK, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String s = responseInfo.result;
                        try {
                            JSONObject result = new JSONObject(s);
                            // Any code other than 200, or a 200 without a body, goes to the else
                            // branch, which shows the server's exceptionInfo.message. If
                            // exceptionInfo is absent, getJSONObject throws into the empty catch
                            // and nothing is shown.
                            if (result.optInt("code") == 200 && result.has("body")) {
                                retreatCheck = JSONBuilder.getBuilder().jsonToObject(
                                        result.optString("body"), RetreatCheck.class);
                                // Decision tree: no record, or a record not in a room, shows the
                                // no-room dialog. In a room with no application, the user goes to
                                // GraduateRetreatApplyActivity with the college id. An application
                                // with status 1 opens RetreatRoomDetial, and any other status
                                // opens GraduateRetreatApplyLogActivity; both receive retreatId.
                                if (retreatCheck != null) {
                                    if (retreatCheck.isInRoom()) {
                                        if (retreatCheck.isApply()) {
                                            if (retreatCheck.getApplyStatus() == 1) {
                                                startActivity(new Intent(CollegeApartmentNewActivity.this,
                                                        RetreatRoomDetial.class)
                                                        .putExtra("retreatId", retreatCheck.getRetreatId()));
                                            } else {
                                                startActivity(new Intent(CollegeApartmentNewActivity.this,
                                                        GraduateRetreatApplyLogActivity.class)
                                                        .putExtra("retreatId", retreatCheck.getRetreatId()));
                                            }
                                        } else {
                                            startActivity(new Intent(CollegeApartmentNewActivity.this,
                                                    GraduateRetreatApplyActivity.class)
                                                    .putExtra("collegeId", AppConstants.indexCollegeId));
                                        }
                                    } else {
                                        SimpleDialog(CollegeApartmentNewActivity.this, "提示",
                                                "抱歉，系统没有找到您的房间信息，请联系您的辅导员。",
                                                null);
                                    }
                                } else {
                                    SimpleDialog(CollegeApartmentNewActivity.this, "提示",
                                            "抱歉，系统没有找到您的房间信息，请联系您的辅导员。",
                                            null);
                                }
                            } else {
                                JSONObject exceptionInfo = result.getJSONObject("exceptionInfo");
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示",
                                        exceptionInfo.optString("message"),
                                        null);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure shows a retry toast and navigates nowhere.
                        stopProcess();
                        showCustomToast("检查退房状态失败，稍后请重试");
                    }
                });
    }

    /**
     * 入住检查
     */
    private void checkHasRoom() {
        // Refreshes studentStayInfo on every resume. Personal tiles read it at tap time, so a tap
        // before this returns sees the previous value, which is null on first launch.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils()
                .send(HttpRequest.HttpMethod.GET,
                        Config.CHECK_HAS_ROOM,
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String s = responseInfo.result;
                                try {
                                    JSONObject result = new JSONObject(s);
                                    // A non-200 code, a missing body or a parse error keeps the
                                    // previous value, so a stay record once loaded is not cleared
                                    // by later failures.
                                    if (result.getInt("code") == 200) {
                                        if (result.has("body")) {
                                            studentStayInfo = JSONBuilder.getBuilder().jsonToObject(
                                                    result.optString("body"), StudentStayInfo.class);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {

                            }
                        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The back button and right text both report clicks to this activity's onClick.
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("学生公寓");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setText("管理配置");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
        // Hidden until getAllowHouseManage reports true.
        right_text.setVisibility(View.GONE);
    }

    /**
     * 初始化gridView
     */
    private void initViews() {
        // Each adapter wraps the activity's own list object, so clearing and adding to these lists
        // followed by notifyDataSetChanged is how the grids refresh.
        myApartmentAdapter = new MyAdapter(myApartmentList);
        collegeApartmentMineList.setAdapter(myApartmentAdapter);

        apartmentSusheAdapter = new MyAdapter(apartmentSusheList);
        collegeApartmentSusheManageList.setAdapter(apartmentSusheAdapter);

        apartmentRichangAdapter = new MyAdapter(apartmentRichangList);
        collegeApartmentRichangManageList.setAdapter(apartmentRichangAdapter);

        // The listeners look up the adapter's item at tap time, so they can be attached before any
        // tile exists.
        setGridViewClickListener();

        // The personal grid requires all of these: cached user info present, auth status 3, the
        // user's college equal to the selected college, and user type 1. The && chain stops at a
        // null USERINFO before calling its getters.
        hasMyApartmentPermissition = AppConstants.USERINFO != null
                && AppConstants.USERINFO.getAuthStatus() == 3
                && AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
                && AppConstants.USERINFO.getUserType() == 1;

        // Runs after hasMyApartmentPermissition is set. The permission response then triggers
        // getData through the handler.
        getUserPermission(AppConstants.indexCollegeId);
    }


    /**
     * Converts the resources the server grants into the boolean flags, then posts message 1002 so
     * getData rebuilds the grids. The message is sent after normal parsing, after a caught
     * exception and on failure. The grids are therefore rebuilt in every case, with all admin
     * flags still false when nothing was loaded.
     */
    private void getUserPermission(String collegeId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_USER_PERMISSION, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);
                        String s = responseInfo.result;
                        try {
                            JSONObject result = new JSONObject(s);
                            if (result.getInt("code") == 200) {
                                // getJSONArray throws when body is not an array, which skips every
                                // flag and goes to the catch.
                                JSONArray jsonArray = result.getJSONArray("body");
                                // Each element becomes a Resource. Only its id is compared below.
                                List<Resource> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Resource.class);
                                if (list != null && list.size() > 0) {
                                    for (Resource resource : list) {
                                        // Each resource is compared with every known id. A
                                        // resource matching none is ignored, and a duplicate just
                                        // sets the same flag again.
                                        if (resource.getId().equals(ResourceId.APARTMENT_MANAGE.getId())) {
                                            apartmentPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_DORMINFO_OPERATE.getId())) {
                                            dorminfoPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_AUTHORIZATION_OPERATE.getId())) {
                                            authPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_ROOM_AUTO_ASSIGNMENT_OPERATE.getId())) {
                                            // This flag, like the room-quit and report flags
                                            // below, ends false whatever the server grants, so
                                            // setSusheData never adds the 自动分房 tile.
                                            roomAutoDPermissition = true;
                                            //该功能不显示
                                            roomAutoDPermissition = false;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_ROOM_MANUAL_ASSIGNMENT_OPERATE.getId())) {
                                            roomHandDPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_MAP_VIEW_OPERATE.getId())) {
                                            findFromMapPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_ROOM_CHOOSE_APPROVE_OPERATE.getId())) {
                                            roomChoosePermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_APPLY_BED_APPROVE.getId())) {
                                            roomCheckInPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_ROOM_CHANGE_APPROVE_OPERATE.getId())) {
                                            roomChangePermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_ROOM_QUIT_APPROVE_OPERATE.getId())) {
                                            //该功能不显示
                                            roomQuitPermissition = true;
                                            roomQuitPermissition = false;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_ENERGY_CHARGE_OPERATE.getId())) {
                                            enegyPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_REPORT_OPERATE.getId())) {
                                            //该功能不显示
                                            reportPermissition = true;
                                            reportPermissition = false;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_DOOR_LOCK_OPERATE.getId())) {
                                            doorLockPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_ENTRANCE_REVERT_OPERATE.getId())) {
                                            retreatPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_ENTRANCE_REVERT_RECORD_OPERATE.getId())) {
                                            retreatRecordPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_DAILY_RECORD.getId())) {
                                            dailyRecordPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_GO_BACK_OPERATE.getId())) {
                                            goBackPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_VISITOR_RECORD_OPERATE.getId())) {
                                            visitorRecordPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_PARCEL_COLLECT_OPERATE.getId())) {
                                            parcelCollectPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_PICK_UP_RECORD_OPERATE.getId())) {
                                            pickUpRecordPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_ROOM_EXAMINE_OPERATE.getId())) {
                                            roomExaminePermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_GRADUATE_OPERATE.getId())) {
                                            graduateRetreatPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_RETREAT_AUDIT_OPERATE.getId())) {
                                            retreatAuditPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_COLLECT_OPERATE.getId())) {
                                            accountingPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_BORROW_KEY_OPERATE.getId())) {
                                            keyMgrPermissition = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_VISITOR_OPERATE.getId())) {
                                            visitorPremisstion = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_EVALUATE_KEY_OPERATE.getId())) {
                                            roomEvaluatePremisstion = true;
                                        }
                                        if (resource.getId().equals(ResourceId.APARTMENT_LEAVE_APPLY_OPERATE.getId())) {
                                            leaveApprovePremisstion = true;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        // Together with the catch above, this stops the indicator after any parse
                        // outcome. The message then makes getData run on the handler's thread.
                        stopProcess();
                        handler.sendEmptyMessage(1002);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Even on failure the grids are rebuilt, so sections gated on admin flags
                        // are hidden and the personal grid follows hasMyApartmentPermissition.
                        stopProcess();
                        handler.sendEmptyMessage(1002);
                        LogForYJP.i(TAG, "getUserPermission-->onFailure: " + msg);
                    }
                });

    }

    /**
     * Rebuilds the three tile lists from the permission state. It runs through the handler after
     * each permission response.
     */
    private void getData() {
        // Names and icons come from two array resources that must be the same non-zero length.
        // Otherwise the personal list is left as it was while its section is still shown.
        myApartmentStrings = getStrRes(R.array.college_apartment_myapartment);
        myApartmentImgIds = getImgResIds(R.array.college_apartment_myapartment_img);
        if (hasMyApartmentPermissition) {
            myApartmentLayout.setVisibility(View.VISIBLE);
            if (myApartmentStrings.size() > 0 && myApartmentImgIds.size() > 0 && myApartmentImgIds.size() == myApartmentStrings.size()) {
                // Clearing first keeps a repeated call from duplicating tiles.
                myApartmentList.clear();
                for (int i = 0; i < myApartmentStrings.size(); i++) {
                    String s = myApartmentStrings.get(i);
                    // Only names listed in this chain become tiles, and each gets its array index
                    // as its type. The personal click switch keys on those indexes. For example,
                    // if 换宿申请 is entry 6 its tile gets type 6 and opens ChangeRoomOnline, so
                    // reordering the array changes which action each name triggers.
                    if (s.equals("在线选房")) {
                        ApartmentBean myroom = new ApartmentBean();
                        myroom.setName(myApartmentStrings.get(i));
                        myroom.setResId(myApartmentImgIds.get(i));
                        myroom.setType(i);
                        myApartmentList.add(myroom);
                    } else if (s.equals("我的房间")) {
                        ApartmentBean myroom = new ApartmentBean();
                        myroom.setName(myApartmentStrings.get(i));
                        myroom.setResId(myApartmentImgIds.get(i));
                        myroom.setType(i);
                        myApartmentList.add(myroom);
                    } else if (s.equals("换宿申请")) {
                        ApartmentBean changeroom = new ApartmentBean();
                        changeroom.setName(myApartmentStrings.get(i));
                        changeroom.setResId(myApartmentImgIds.get(i));
                        changeroom.setType(i);
                        myApartmentList.add(changeroom);
                    } else if (s.equals("门禁流水")) {
                        ApartmentBean changeroom = new ApartmentBean();
                        changeroom.setName(myApartmentStrings.get(i));
                        changeroom.setResId(myApartmentImgIds.get(i));
                        changeroom.setType(i);
                        myApartmentList.add(changeroom);
                    } else if (s.equals("水电缴费")) {
                        ApartmentBean changeroom = new ApartmentBean();
                        changeroom.setName(myApartmentStrings.get(i));
                        changeroom.setResId(myApartmentImgIds.get(i));
                        changeroom.setType(i);
                        myApartmentList.add(changeroom);
                    } else if (s.equals("退宿申请")) {
                        ApartmentBean changeroom = new ApartmentBean();
                        changeroom.setName(myApartmentStrings.get(i));
                        changeroom.setResId(myApartmentImgIds.get(i));
                        changeroom.setType(i);
                        myApartmentList.add(changeroom);
                    } else if (s.equals("借钥匙")) {
                        ApartmentBean changeroom = new ApartmentBean();
                        changeroom.setName(myApartmentStrings.get(i));
                        changeroom.setResId(myApartmentImgIds.get(i));
                        changeroom.setType(i);
                        myApartmentList.add(changeroom);
                    } else if (s.equals("访客邀请")) {
                        ApartmentBean changeroom = new ApartmentBean();
                        changeroom.setName(myApartmentStrings.get(i));
                        changeroom.setResId(myApartmentImgIds.get(i));
                        changeroom.setType(i);
                        myApartmentList.add(changeroom);
                    } else if (s.equals("卫生考评")) {
                        ApartmentBean changeroom = new ApartmentBean();
                        changeroom.setName(myApartmentStrings.get(i));
                        changeroom.setResId(myApartmentImgIds.get(i));
                        changeroom.setType(i);
                        myApartmentList.add(changeroom);
                    }else if(s.equals("纪律检查")){
                        ApartmentBean changeroom = new ApartmentBean();
                        changeroom.setName(myApartmentStrings.get(i));
                        changeroom.setResId(myApartmentImgIds.get(i));
                        changeroom.setType(i);
                        myApartmentList.add(changeroom);
                    }else  if (s.equals("请假销假")) {
                        ApartmentBean changeroom = new ApartmentBean();
                        changeroom.setName(myApartmentStrings.get(i));
                        changeroom.setResId(myApartmentImgIds.get(i));
                        changeroom.setType(i);
                        myApartmentList.add(changeroom);
                    }
                }
                // One refresh after the whole list is rebuilt redraws every personal tile.
                myApartmentAdapter.notifyDataSetChanged();
            }
        } else {
            myApartmentLayout.setVisibility(View.GONE);
        }


        if (apartmentPermissition) {
            apartmentManageLayout.setVisibility(View.VISIBLE);

            // Cleared before setSusheData appends, for the same reason. The order of those appends
            // is the order of tiles on screen.
            apartmentSusheList.clear();
            setSusheData();
            apartmentSusheAdapter.notifyDataSetChanged();

        } else {
            apartmentManageLayout.setVisibility(View.GONE);
        }
        // The daily grid is gated on dailyRecordPermissition alone, while setRiChangData adds only
        // the tiles its finer flags allow, so this section can be visible with no tiles.
        if (dailyRecordPermissition) {
            apartmentManageRichangLayout.setVisibility(View.VISIBLE);
            apartmentRichangList.clear();
            setRiChangData();
            apartmentRichangAdapter.notifyDataSetChanged();
        }else{
            apartmentManageRichangLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches one listener per grid. Each looks up the tapped bean through the adapter and
     * switches on its type, so these cases must match the types that getData, setSusheData and
     * setRiChangData assign.
     */
    private void setGridViewClickListener() {
        // 我的住宿
        collegeApartmentMineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null for an empty list, and the check below also skips negative
                // types.
                ApartmentBean item = (ApartmentBean) parent.getAdapter().getItem(position);
                if (item != null && item.getType() >= 0) {
                    switch (item.getType()) {
                        // Choose room: any ifCanChoiceRoom other than 1, including the initial -1
                        // before the index request returns, shows a no-permission dialog. With 1,
                        // ifTaskIfStart 0 opens the not-started screen, 1 opens the selection
                        // screen, 2 shows a task-not-open dialog, and any other value does
                        // nothing.
                        case 0:
                            /** 选房 */
                            if (ifCanChoiceRoom == 0) {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，您暂时无权进行选房，如有疑问，请联系您的辅导员。", null);
                            } else if (ifCanChoiceRoom == 1) {
                                if (ifTaskIfStart == 0) {
                                    startActivity(new Intent(CollegeApartmentNewActivity.this, SelectRoomOnlineNoStartActivity.class));
                                } else if (ifTaskIfStart == 1) {
                                    startActivity(new Intent(CollegeApartmentNewActivity.this, SelectRoomOnlineActivity.class));
                                } else if (ifTaskIfStart == 2) {
                                    SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，选房任务暂未开启，请联系您的辅导员。", null);
                                }
                            } else {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，您暂时无权进行选房，如有疑问，请联系您的辅导员。", null);
                            }
                            break;
                        // My room only needs the stay record; MyRoomActivity gets no extras.
                        case 1:
                            /** 我的房间 */
                            if (studentStayInfo != null) {
                                startActivity(new Intent(CollegeApartmentNewActivity.this, MyRoomActivity.class));
                            } else {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，系统没有找到您的房间信息，请联系您的辅导员。", null);
                            }
                            break;
                        case 6:
                            /** 换宿申请 */
                            if (studentStayInfo != null) {
                                // Change room needs both a stay record and ifCanChangeRoom == 1.
                                // The field is 0 until the index request supplies it.
                                if(ifCanChangeRoom == 1){
                                    startActivity(new Intent(CollegeApartmentNewActivity.this, ChangeRoomOnline.class));
                                }else{
                                    SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，暂无可用换宿房间", null);
                                }
                            } else {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，系统没有找到您的房间信息，请联系您的辅导员。", null);
                            }
                            break;
                        // The access-log screen receives the token's user id under "userId".
                        case 8:
                            /** 门禁流水 */
                            if (studentStayInfo != null) {
                                startActivity(new Intent(CollegeApartmentNewActivity.this, MemberWaterList.class)
                                        .putExtra("userId", AppConstants.TOKENINFO.getUserId()));
                            } else {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，系统没有找到您的房间信息，请联系您的辅导员。", null);
                            }
                            break;
                        // The student's own energy bill screen is gated only on the stay record.
                        case 9:
                            /** 能耗收费 */
                            if (studentStayInfo != null) {
                                startActivity(new Intent(CollegeApartmentNewActivity.this, ApartmentNengHaoDetial.class));
                            } else {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，系统没有找到您的房间信息，请联系您的辅导员。", null);
                            }
                            break;
                        case 10:
                            /** 退宿申请 */
                            if(UIUtil.isFastDoubleClick()){
                                // A fast repeated tap returns here before a second
                                // checkGraduateRetreat request. Otherwise two responses could each
                                // open the next screen.
                                return;
                            }
                            // There is no stay-record check here; checkGraduateRetreat asks the
                            // server and shows its own no-room dialog.
                            checkGraduateRetreat();
                            break;
                        case 11:
                            /** 钥匙借还 */
                            if (studentStayInfo != null) {
                                startActivity(new Intent(CollegeApartmentNewActivity.this, KeyBorrowActivity.class));
                            } else {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，系统没有找到您的房间信息，请联系您的辅导员。", null);
                            }
                            break;
                        // The whole stay record is passed on under "stayInfo", so StudentStayInfo
                        // must be something an Intent extra can carry.
                        case 12:
                            /** 访客邀请 */
                            if (studentStayInfo != null) {
                                startActivity(new Intent(CollegeApartmentNewActivity.this, VisitorListActivity.class)
                                        .putExtra("stayInfo", studentStayInfo));
                            } else {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，系统没有找到您的房间信息，请联系您的辅导员。", null);
                            }
                            break;
                        // Hygiene scores and leave requests both pass the record's roomId.
                        case 13:
                            /** 卫生考评 */
                            if (studentStayInfo != null) {
                                startActivity(new Intent(CollegeApartmentNewActivity.this, RoomEvaluateScoreDetailActivity.class)
                                        .putExtra("roomId", studentStayInfo.getRoomId()));
                            } else {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，系统没有找到您的房间信息，请联系您的辅导员。", null);
                            }
                            break;
                        case 14:
                            /** 请假销假 */
                            if (studentStayInfo != null) {
                                startActivity(new Intent(CollegeApartmentNewActivity.this, AskForLeaveUserActivity.class)
                                        .putExtra("roomId", studentStayInfo.getRoomId()));
                            } else {
                                SimpleDialog(CollegeApartmentNewActivity.this, "提示", "抱歉，系统没有找到您的房间信息，请联系您的辅导员。", null);
                            }
                            break;
                        // The discipline-check tile only shows a not-yet-configured toast.
                        case 15:
                            /**纪律检查*/
                            showCustomToast("暂未设置");
                            break;
                    }
                }
            }
        });
        // 住宿管理 权限控制
        collegeApartmentSusheManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types here mirror setSusheData: 0 住宿信息, 13 地图找房, 15 住宿统计, 2 自动分房, 9 数字门禁, 3
                // 手动分房, 4 选房审批, 22 入住管理, 12 换宿管理, 10 退宿管理.
                ApartmentBean item = (ApartmentBean) parent.getAdapter().getItem(position);
                if (item != null && item.getType() >= 0) {
                    switch (item.getType()) {
                        // The dormitory info screen gets a name and "noPro" under "TAG". The map
                        // screen at type 13 gets "noPro" under the lower-case key "tag".
                        case 0:
                            /** 住宿信息 */
                            startActivity(new Intent(CollegeApartmentNewActivity.this, HouseThingNewActivity.class)
                                    .putExtra("name", "住宿信息").putExtra("TAG", "noPro"));
                            break;
                        // The auto assignment case only toasts, and its tile is never added
                        // because roomAutoDPermissition ends false.
                        case 2:
                            /** 自动分房 */
                            showCustomToast("功能暂未开放");
                            break;
                        case 3:
                            /** 手动分房 */
                            startActivity(new Intent(CollegeApartmentNewActivity.this, HandHouseManageNewActivity.class));
                            break;
                        case 4:
                            /** 选房审批 */
                            startActivity(new Intent(CollegeApartmentNewActivity.this, ApproveSelectRoomActivity.class));
                            break;
                        case 8:
                            showCustomToast("功能暂未开放");
                            break;
                        case 9:
                            /** 数字门禁 */
                            startActivity(new Intent(CollegeApartmentNewActivity.this, AccessWater.class));
                            break;
                        case 10:
                            /** 退宿管理 */
                            startActivity(new Intent(CollegeApartmentNewActivity.this, RetreatRoomMenuActivity.class));
                            break;
                        case 12:
                            /**换宿管理*/
                            startActivity(new Intent(CollegeApartmentNewActivity.this, ApproveChangeRoom.class));
                            break;
                        case 13:
                            /**地图找房*/
                            startActivity(new Intent(CollegeApartmentNewActivity.this, HouseManageMapActivity.class).putExtra("tag", "noPro"));
                            break;
                        case 15:
                            /**住宿统计*/
                            startActivity(new Intent(CollegeApartmentNewActivity.this, ApartmentStudentAccountingActivity.class));
                            break;
                        case 22:
                            /**入住管理*/
                            startActivity(new Intent(CollegeApartmentNewActivity.this, BedCheckInApproveActivity.class));
                            break;
                    }
                }
            }
        });
        //住宿日常
        collegeApartmentRichangManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApartmentBean item = (ApartmentBean) parent.getAdapter().getItem(position);
                if (item != null && item.getType() >= 0) {
                    // Types mirror setRiChangData: 7 energy charge, 17 key borrowing, 18 visitor
                    // registration, 19 hygiene evaluation, 20 leave approval, and 21 discipline
                    // check, which only toasts.
                    switch (item.getType()) {
                        case 7:
                            /** 能耗收费 */
                            startActivity(new Intent(CollegeApartmentNewActivity.this, EnergyChargeActivity.class));
                            break;
                        case 17:
                            /**钥匙借还*/
                            startActivity(new Intent(CollegeApartmentNewActivity.this, KeyBorrowMgrMainActivity.class));
                            break;
                        case 18:
                            /**来访登记*/
                            startActivity(new Intent(CollegeApartmentNewActivity.this, VisitorRecordListActivity.class)
                                    .putExtra("collegeId", AppConstants.indexCollegeId));
                            break;
                        case 19:
                            /** 卫生考评 */
                            startActivity(new Intent(CollegeApartmentNewActivity.this, RoomEvaluateManageMainActivity.class));
                            break;
                        case 20:
                            /**请假审批*/
                            startActivity(new Intent(CollegeApartmentNewActivity.this, LeavePagerAdminMgrActivity.class));
                            break;
                        case 21:
                            /**纪律检查*/
                            showCustomToast("暂未设置该功能");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Handles the two title bar views that initTitle registered with this activity. Any other view
     * does nothing here.
     */
    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            this.finish();
        } else if (v == right_text) {
            startActivity(new Intent(CollegeApartmentNewActivity.this, ManageConfigActivity.class));
        }
    }


    /**
     * Adapter shared by all three grids. It renders whatever list it was given and never modifies
     * that list.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * The same object as one of the activity's three lists, so changes there appear after
         * notifyDataSetChanged.
         */
        private List<ApartmentBean> list;

        public MyAdapter(List<ApartmentBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            if (list != null)
                return list.size();
            else return 0;
        }

        @Override
        public ApartmentBean getItem(int position) {
            // Null for a null or empty list; both getView and the click handlers check for it.
            if (list != null && list.size() > 0)
                return list.get(position);
            else return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids change when tiles are added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are inflated once and recycled. The ViewHolder kept in the tag saves repeating
            // the id lookups on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(CollegeApartmentNewActivity.this).inflate(R.layout.college_apartment_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ApartmentBean item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.collegeApartmentListName.setText(item.getName());
                }
                if (item.getResId() != 0) {
                    holder.collegeApartmentListImg.setImageResource(item.getResId());
                }
                // A non-zero count shows the badge with its number, for example count 3 shows "3";
                // zero hides it. The badge writers in this class set only positive counts or 1.
                if (item.getCount() != 0) {
                    holder.collegeApartmentListPoint.setVisibility(View.VISIBLE);
                    holder.collegeApartmentListPoint.setText(item.getCount()+"");
                } else {
                    holder.collegeApartmentListPoint.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Its fields are filled by the generated ViewHolder binder when the constructor binds
         * against the inflated cell.
         */
        class ViewHolder {
            @Bind(R.id.college_apartment_list_img)
            ImageView collegeApartmentListImg;
            @Bind(R.id.college_apartment_list_name)
            TextView collegeApartmentListName;
            @Bind(R.id.college_apartment_list_point)
            TextView collegeApartmentListPoint;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 设置学生公寓管理数据
     *
     */
    private void setSusheData() {
        // Appends one bean per granted flag. The order of appends is the on-screen order, and each
        // type is the key the management click switch uses.
        if (dorminfoPermissition) {
            ApartmentBean zhusuxinxi = new ApartmentBean();
            zhusuxinxi.setName("住宿信息");
            zhusuxinxi.setResId(R.drawable.college_apartment_sushe_ruzhurenyuan);
            zhusuxinxi.setType(0);
            apartmentSusheList.add(zhusuxinxi);
        }
        // Map search and accommodation statistics follow, in that order, when granted.
        if (findFromMapPermissition) {
            ApartmentBean changzhaofang = new ApartmentBean();
            changzhaofang.setName("地图找房");
            changzhaofang.setResId(R.drawable.find_premises_from_map);
            changzhaofang.setType(13);
            apartmentSusheList.add(changzhaofang);
        }

        if (accountingPermissition) {
            ApartmentBean zhusutongji = new ApartmentBean();
            zhusutongji.setName("住宿统计");
            zhusutongji.setResId(R.drawable.zhusutongji_ico);
            zhusutongji.setType(15);
            apartmentSusheList.add(zhusutongji);
        }
        // Never true in practice, because getUserPermission resets roomAutoDPermissition to false.
        if (roomAutoDPermissition) {
            ApartmentBean zidongfenfang = new ApartmentBean();
            zidongfenfang.setName("自动分房");
            zidongfenfang.setResId(R.drawable.college_apartment_sushe_zidongfenfang);
            zidongfenfang.setType(2);
            apartmentSusheList.add(zidongfenfang);
        }

        if (doorLockPermissition) {
            ApartmentBean menjinliushui = new ApartmentBean();
            menjinliushui.setName("数字门禁");
            menjinliushui.setResId(R.drawable.college_apartment_sushe_menjinliushui);
            menjinliushui.setType(9);
            apartmentSusheList.add(menjinliushui);
        }
        if (roomHandDPermissition) {
            ApartmentBean shoudongfenfang = new ApartmentBean();
            shoudongfenfang.setName("手动分房");
            shoudongfenfang.setResId(R.drawable.college_apartment_sushe_shoudongfenfang);
            shoudongfenfang.setType(3);
            apartmentSusheList.add(shoudongfenfang);
        }
        // Named 选房审批 so getOnlineSelectRoomIfStart can find it for the pending-approval badge.
        if (roomChoosePermissition) {
            ApartmentBean fenfangshouquan = new ApartmentBean();
            fenfangshouquan.setName("选房审批");
            fenfangshouquan.setResId(R.drawable.college_apartment_sushe_fenfangshouquan);
            fenfangshouquan.setType(4);
            apartmentSusheList.add(fenfangshouquan);
        }

        // The check-in approval tile reuses the premises-management icon and opens
        // BedCheckInApproveActivity through type 22.
        if (roomCheckInPermissition) {
            ApartmentBean checkIn = new ApartmentBean();
            checkIn.setName("入住管理");
            checkIn.setResId(R.drawable.college_apartment_sushe_fangyuanguanli);
            checkIn.setType(22);
            apartmentSusheList.add(checkIn);
        }
        // The name 换宿管理 is what the change-room approval badge matches.
        if (roomChangePermissition) {
            ApartmentBean changeRoom = new ApartmentBean();
            changeRoom.setName("换宿管理");
            changeRoom.setResId(R.drawable.manage_config_bed_change);
            changeRoom.setType(12);
            apartmentSusheList.add(changeRoom);
        }

        // One 退宿管理 tile stands for four separate retreat permissions, and holding any one of them
        // is enough.
        if (retreatPermissition || retreatRecordPermissition || graduateRetreatPermissition || retreatAuditPermissition) {
            ApartmentBean changeRoom = new ApartmentBean();
            changeRoom.setName("退宿管理");
            changeRoom.setResId(R.drawable.graduate_retreat_icon);
            changeRoom.setType(10);
            apartmentSusheList.add(changeRoom);
        }

    }

    /**
     * 设置住宿日常管理数据
     *
     */
    private void setRiChangData() {
        // Same pattern as setSusheData, for the daily grid. Tiles appear in the order of these
        // checks.
        if (visitorPremisstion) {
            ApartmentBean richang2 = new ApartmentBean();
            richang2.setName("来访登记");
            richang2.setResId(R.drawable.visitor_teacher_icon);
            richang2.setType(18);
            apartmentRichangList.add(richang2);
        }
        if (roomEvaluatePremisstion) {
            ApartmentBean richang3 = new ApartmentBean();
            richang3.setName("卫生考评");
            richang3.setResId(R.drawable.room_evaluate_mgr);
            richang3.setType(19);
            apartmentRichangList.add(richang3);
        }
        if (leaveApprovePremisstion) {
            ApartmentBean leaveApprove = new ApartmentBean();
            leaveApprove.setName("请假审批");
            leaveApprove.setResId(R.drawable.ask_for_leave_mgr);
            leaveApprove.setType(20);
            apartmentRichangList.add(leaveApprove);
        }
        // The 纪律检查 tile uses the hygiene evaluation permission and icon, and its type 21 only
        // shows a toast.
        if (roomEvaluatePremisstion) {
            ApartmentBean roomEvaluatee = new ApartmentBean();
            roomEvaluatee.setName("纪律检查");
            roomEvaluatee.setResId(R.drawable.room_evaluate_mgr);
            roomEvaluatee.setType(21);
            apartmentRichangList.add(roomEvaluatee);
        }
        // The names 钥匙借还 and 请假审批 are what the badge code in getOnlineSelectRoomIfStart matches.
        if (keyMgrPermissition) {
            ApartmentBean jieyaoshi = new ApartmentBean();
            jieyaoshi.setName("钥匙借还");
            jieyaoshi.setResId(R.drawable.apartment_key_mgr);
            jieyaoshi.setType(17);
            apartmentRichangList.add(jieyaoshi);
        }
        // The energy charge tile comes last and opens EnergyChargeActivity through type 7.
        if (enegyPermissition) {
            ApartmentBean richang = new ApartmentBean();
            richang.setName("能耗收费");
            richang.setResId(R.drawable.college_apartment_sushe_nenghaoshoufei);
            richang.setType(7);
            apartmentRichangList.add(richang);
        }
    }

    /**
     * 获取楼宇类型字典
     *
     */
    public static void getPremiseType(final Context context) {
        // Public, static and needing only a Context, so it reads no activity state. It replaces
        // the stored building-type dictionary with the server's list.
        String url = Config.GET_PREMISE_LIST_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + s);
                    JSONObject result = new JSONObject(s);
                    if (result.has("code")) {
                        int i = result.optInt("code");
                        // Anything but a 200 with a body leaves the stored rows as they are.
                        if (i == 200 && result.has("body")) {
                            JSONArray jsonArray = result.getJSONArray("body");
                            List<PremiseTypeBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                            // A null or empty list also leaves the stored rows untouched; only a
                            // non-empty list triggers replacement.
                            if (list != null && list.size() > 0) {
                                DbHelper dbHelper = DbHelper.getInstance(context);
                                // Every ConfigDetail row whose model is 32 is deleted first, and
                                // the new rows are saved with the same model. The table then holds
                                // only the latest list under that model, with no leftovers from
                                // earlier loads.
                                dbHelper.deleteWithWherebuilder(ConfigDetail.class, WhereBuilder.b("model", "=", 32));
                                List<ConfigDetail> allList = new ArrayList<ConfigDetail>();
                                for (PremiseTypeBean bean : list) {
                                    ConfigDetail configDetail = new ConfigDetail();
                                    configDetail.setId(bean.getId());
                                    configDetail.setKey(bean.getKey());
                                    configDetail.setValue(bean.getValue());
                                    // The server's sort value becomes orderNum; the id, key and
                                    // value are copied as they are.
                                    configDetail.setOrderNum(bean.getSort());
                                    configDetail.setModel(32);
                                    allList.add(configDetail);
                                }
                                dbHelper.saveAll(allList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error can strike after the delete but before saveAll, which leaves
                    // no rows under that model.
                    e.printStackTrace();
                }
            }

            // A failed request keeps the stored rows.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


    /**
     * Created with the activity on the main thread, so messages posted from network callbacks run
     * getData on that thread. 1002 is the only code it handles.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    getData();
                    break;
            }
        }
    };
}
