/*
 * Shows one repair order and drives its workflow. On first resume it reads an optional Repair
 * object and an id from the intent, renders whatever it has, then fetches the full record by id
 * and renders it again: header texts, a map marker, a horizontal media strip and a reversed
 * timeline of activities. Action codes "0" to "11", taken from the order's available actions
 * (popup menu) or its first shortcut action (bottom button), go through doNext. doNext either
 * opens a sub-screen, whose result comes back through onActivityResult, or sends update directly.
 * update reads shared fields such as des, image urls, coordinates and charge data, which results
 * and dialogs fill in; a successful update sets change flags and fetches the record again.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.LocationService;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairWorkerSelectActivity;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.MapSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PaperSendActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.ActivityVo;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.HistoricTaskVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairOrder;
import com.brabeno.app.model.RepairlocationBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.SerializableLatLng;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.model.User;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Activity on top of NormalActivity, which supplies context, dialogs (CustomDialog, okButton,
 * cancelButton, dialog), progress display and toasts. It acts as its own click listener for the
 * title buttons, the popup menu entries and the shortcut buttons, and onClick tells these apart by
 * view id.
 */
public class SchoolRepairDetailActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Log tag for the role-check and system-setting requests.
     */
    private static final String TAG = "PopupWindowActivity";
    /**
     * Timeline adapter; its rows come from data, which setDataToViews refills from
     * item.getActivities().
     */
    private Adapter adapter;
    private ArrayList<ActivityVo> data;
    private WrapScrollViewListView listView;
    private ImageButton right_button;
    /**
     * The popup menu is rebuilt on each showPopWindow call, and state is set to 1 while it is
     * shown. Only the toggle branch resets state to 0.
     */
    private PopupWindow pop;
    private int state;
    private View layout;
    /**
     * The order on screen. Each successful getById replaces it with a freshly parsed object, and
     * most click handlers dereference it, so it must be non-null once actions are offered.
     */
    private Repair item;
    private List<Map<String, String>> list = new ArrayList<>();
    private CircleImageView sr_repair_person_photo;
    private TextView sr_repair_person_name;
    private RatingBar repair_detial_ratingbar;
    private Button repair_detial_xinyu;
    /**
     * Code of the action last chosen in doNext. onActivityResult and the dialog callbacks send it
     * through update, so it has to be set before a sub-screen returns.
     */
    private String id1;
    /**
     * Repair id from the intent. It is used when no item extra was passed, and also by the shield
     * and unshield calls in the popup.
     */
    private String id = "";
    /**
     * The fields from here to chargeRemark form the payload of the next update call.
     * onActivityResult and the dialogs fill them in, and they keep their values until a later
     * result overwrites them.
     */
    private String smallImgs = "";
    private String largeImgs = "";
    private double longitude = 0;
    private double latitude = 0;
    private String des = "";
    private int chargeType = 0; // 计费类型 0， 1
    /**
     * Charge amount that update sends as chargeAmount, and only when chargeType is 1; otherwise
     * update sends 0.
     */
    private double fee = 0;
    private String chargeRemark = "";
    /**
     * Set to true by setDataToViews when the available actions include "10" (view completion
     * info); nothing shown here resets it.
     */
    private boolean isFinished = false;
    /**
     * Keeps the success toast from showing on the first getById after the screen opens or after a
     * pull-to-refresh. Later fetches, which follow an action, show rel.
     */
    private boolean isFirst = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView btnDelete;
    /**
     * Result of the delete permission check in onCreate; it decides whether the popup shows the
     * delete entry.
     */
    private boolean isDeleteValidate;
    /**
     * The transfer screen fills this field and the next two (result 1102). update uses them only
     * for option "2".
     */
    private String parcelReason;
    private Premises selectPremises;
    private TextView tvShield;
    /**
     * The intent extra "admin". The value "shield" turns on the shield banner and the popup's
     * unshield and delete-post entries.
     */
    private String fromAdmin = "";

    /**
     * Bill amount from createBill, shown in the payment sheet and checked against usable score.
     */
    private double payValue = 0;
    /**
     * Payment method picked in the payment sheet. -1 means none is picked yet and payment is
     * refused; 0 and 1 are the two options.
     */
    private int zhifuStyle = -1;
    /**
     * Evaluation scores returned by the feedback screen (request 1401). update sends them only for
     * option "4".
     */
    private List<EvaluateProjectSetting> mList;

    private int closeReason = 0; // 关闭理由， 0--未选择，1--转单大维修，2--其他
    private MapUtil mapUtil;
    private MapView mMapView;
    private TextView tv_name;
    private ImageView tv_call;
    /**
     * Role flags filled in asynchronously by checkUserIdentify, false until the response arrives.
     * They control the phone row, the urgency labels, the dialable phone numbers in the timeline
     * and the fast-dispatch button.
     */
    private boolean isofficer = false;
    private boolean isworker = false;
    private ScrollView scrollView;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_action;
    private LinearLayout llUserInfo;
    /**
     * Mirrors the system setting for map display. setDataToViews starts the worker location
     * service only while this is true.
     */
    private boolean isShowMap = true;

    private PremisesProjectOfficer selectPremisesProjectOfficer;

    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter imageAdapter;
    /**
     * List shared by reference with imageAdapter. setDataToViews clears and refills it in place
     * and then notifies the adapter.
     */
    private List<MediaItem> photoData;
    private LinearLayout sendMsgLay;

    /**
     * Only the permission lookup and the role request run here. The rest of the setup waits for
     * the first onResume, so the role request may still be pending when the screen first renders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;

        setContentView(R.layout.school_repair_detail_layout);

        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
        checkUserIdentify();
    }

    /**
     * Makes the setup in onResume run once per activity instance. Returning from a sub-screen does
     * not rebuild the views or register the receiver again.
     */
    private boolean isOnCreate;

    @Override
    protected void onResume() {
        super.onResume();

        if(isOnCreate){
            isOnCreate=false;

            // Either extra may be missing. With an item, initViews renders it at once; otherwise
            // only the id is available and the screen fills in after the fetch.
            item = (Repair) getIntent().getSerializableExtra("item");
            id = getIntent().getStringExtra("id");
            fromAdmin = getIntent().getStringExtra("admin");

            initTitle();
            initViews();

            // The item extra can be incomplete or stale, so the full record is always fetched. The
            // id extra is the fallback when no item was passed.
            if (item != null) {
                getById(item.getId());
            } else if (!TextUtils.isEmpty(id)) {
                getById(id);
            }

            // Looked up after initViews because only the shield case uses it, and only to show the
            // banner.
            tvShield = (TextView) findViewById(R.id.tv_shield);

            // 屏蔽
            if (fromAdmin != null && fromAdmin.equals("shield")) {
                tvShield.setVisibility(View.VISIBLE);
            }


            // Registered once here and unregistered in onDestroy, so intent refresh broadcasts
            // reach only this live screen.
            registerReceiver();

            // Both requests run in parallel with getById. The settings response calls
            // setDataToViews again, and the permission response sets isset for the timeline rows.
            getSystemSetting();
            isSetPermiss();

        }
    }

    /**
     * Shows the back button and the right-hand menu button in the title bar and routes both to
     * onClick.
     */
    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.left_button);
        TextView tv = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv.setText("在线报修");
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setTextSize(18f);
        back.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
    }

    /**
     * Binds every view used later and wires the pull-to-refresh, media strip and button listeners.
     * It ends with setDataToViews so an item passed in the intent shows before the network fetch
     * returns.
     */
    private void initViews() {
        data = new ArrayList<>();
        listView = (WrapScrollViewListView) findViewById(R.id.listView);
        adapter = new Adapter();
        listView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.act_swipe);
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);

        // 设置手动下拉刷新的监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Sets isFirst so this manual refresh does not repeat the toast of the last action. It
            // uses the same item-then-id choice as onResume.
            public void onRefresh() {
                isFirst = true;

                if (item != null) {
                    getById(SchoolRepairDetailActivity.this.item.getId());
                } else if (!TextUtils.isEmpty(id)) {
                    getById(id);
                }
            }
        });

        llUserInfo = (LinearLayout) findViewById(R.id.userinfo_lay);
        sr_repair_person_photo = (CircleImageView) findViewById(R.id.civ_icon);
        sr_repair_person_name = (TextView) findViewById(R.id.tv_name1);
        repair_detial_ratingbar = (RatingBar) findViewById(R.id.repair_detial_ratingbar);
        repair_detial_xinyu = (Button)findViewById(R.id.repair_detial_xinyu);
        repair_detial_xinyu.setOnClickListener(this);

        // Underlines the progress label text.
        TextView onlineBookingTvUp = (TextView) findViewById(R.id.progress2);
        onlineBookingTvUp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        onlineBookingTvUp.getPaint().setAntiAlias(true);

        //获取RecyclerView控件
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The media strip scrolls horizontally and shows thumbnails for the order's images and
        // videos.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向滑动
        mRecyclerView.setLayoutManager(linearLayoutManager);

        photoData= new ArrayList<>();
        // The adapter holds the same list object as photoData, so later changes to photoData only
        // need a notify call.
        imageAdapter=new RecyclerViewAdapter(SchoolRepairDetailActivity.this,photoData);

        mRecyclerView.setAdapter(imageAdapter);

        mRecyclerView.setVisibility(View.VISIBLE);

        mMapView = (MapView) findViewById(R.id.address_img);

        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        // Hidden until setDataToViews finds a role or the system setting that allows showing the
        // contact phone.
        rl_phone.setVisibility(View.GONE);

        sendMsgLay = (LinearLayout) findViewById(R.id.send_msg_lay);
        sendMsgLay.setOnClickListener(this);

        tv_call = (ImageView) findViewById(R.id.tv_call);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_call.setOnClickListener(this);
        findViewById(R.id.tv_fast_dispatch).setOnClickListener(this);
        findViewById(R.id.tv_action).setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Starts at the top; the long content below could otherwise leave the scroll view offset.
        scrollView.smoothScrollTo(0, 0);

        setDataToViews();
    }

    /**
     * Dispatches on view id for the title buttons, the popup menu entries (accept_unit1,
     * accept_unit2, cancel_bt, tv_deleteone), the shortcut buttons, the location row ll2 and the
     * message row.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.right_button:
                showPopWindow();
                break;
            // Opens the completion info screen for the current order, the same screen doNext opens
            // for code "10".
            case R.id.accept_unit1:
                if (item.getId() != null) {
                    Intent intent3 = new Intent(context, SchoolRepairInfoActivity.class).putExtra("type", 2).putExtra("taskId", item.getId());
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("item", item);
                    intent3.putExtras(bundle2);
                    intent3.putExtra("id", item.getId());
                    startActivityForResult(intent3, 1301);
                } else {
                    showCustomToast("id为空");
                }

                break;
            // Reporting needs a logged-in user; otherwise the login screen opens. The menu is
            // dismissed in both cases.
            case R.id.accept_unit2:
                if (checkUserState()) {
                    if (item != null) {
                        Intent intent4 = new Intent(context, ComplainActivity.class);
                        intent4.putExtra("reporttype", 2);
                        intent4.putExtra("reportid", item.getId());
                        intent4.putExtra("module", 24);
                        startActivity(intent4);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                pop.dismiss();

                break;
            case R.id.cancel_bt:
                pop.dismiss();

                break;
            // Opens the reputation screen and closes this detail screen.
            case R.id.repair_detial_xinyu:
                //信誉评分
                Intent xinyu = new Intent(this,SchoolRepairReputationActivity.class);
                startActivity(xinyu);
                finish();

                break;

            case R.id.tv_call:
                if (item != null && item.getPhone() != null) {
                    dialTelephone(item.getPhone());
                } else {
                    showCustomToast("电话为空");
                }
                break;
            // Guards against double taps, then sends option "0" (respond). On success
            // doFastDispatch goes straight on to worker selection.
            case R.id.tv_fast_dispatch:
                if (UIUtil.isFastDoubleClick())
                    return;
                doFastDispatch("0");
                break;
            // Runs the first shortcut action as if it had been picked from the menu. Appending ""
            // turns the element into the String code that doNext compares against.
            case R.id.tv_action:
                if (UIUtil.isFastDoubleClick())
                    return;
                if (item != null && item.getShortcutActions() != null && item.getShortcutActions().size() > 0 && item.getShortcutActions().get(0) != null) {
                    doNext(item.getShortcutActions().get(0) + "");
                }
                break;
            // The row is visible only during on-site check-in. The worker location is fetched only
            // when the timeline already has a workerOnsiteCheckin entry, and at most once because
            // of the break.
            case R.id.ll2:
                if (item != null && item.getTasks() != null && item.getActivities() != null && item.getActivities().size() > 0) {
                    for (int i = 0; i < item.getActivities().size(); i++) {
                        if (item.getActivities().get(i).getActivityName().equals("workerOnsiteCheckin")) {
                            getTaskById(item.getCurrTaskId());
                            break;
                        }
                    }
                }
                break;
            // Opens a private message to the user who filed the order, passing that user's id and
            // nickname.
            case R.id.send_msg_lay:
                if (UIUtil.isFastDoubleClick())
                    return;
                if (item != null && item.getUser() != null) {
                    Intent intent = new Intent(context, PaperSendActivity.class);
                    intent.putExtra("friendId", item.getUser().getId());
                    intent.putExtra("nickName", item.getUser().getNickName());
                    startActivity(intent);
                }
                break;

            // 删除
            case R.id.tv_deleteone:
                CustomDialog(context, "提示", "是否确认删除？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteReceiveById(item.getId(), 0);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                pop.dismiss();
                break;

        }

    }

    /**
     * Each branch copies a sub-screen's output into the shared payload fields and then calls
     * update with id1, the code stored by doNext. Request 1201 is shared by the screens for codes
     * 2, 3 and 8, so the result code tells them apart: 1202 goes through the check-in or return
     * path, 1102 through the transfer path. Pairs that match no branch send nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1202) {
            // This local id holds the selected worker ids and shadows the repair id field. It
            // becomes update's workerId for the dispatch option.
            String id = data.getStringExtra("ids");
            // -1 is the default when the selector returns no value, and update then leaves degree
            // or significance out of the body.
            int degree = data.getIntExtra("degree", -1);
            int important = data.getIntExtra("important", -1);
            update(id1, id, degree, important);
        } else if (requestCode == 1201 && resultCode == 1202) {
            des = data.getStringExtra("des");
            smallImgs = data.getStringExtra("smallImgs");
            largeImgs = data.getStringExtra("largeImgs");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            // Only this branch reads the charge fields, so a charge set here stays in place for
            // later updates until overwritten.
            chargeType = data.getIntExtra("chargeType", 0);
            fee = data.getDoubleExtra("fee", 0);
            chargeRemark = data.getStringExtra("chargeRemark");
            update(id1, null, -1, -1);
        } else if (requestCode == 1901 && resultCode == 1902) {
            des = data.getStringExtra("des");
            smallImgs = data.getStringExtra("smallImgs");
            largeImgs = data.getStringExtra("largeImgs");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            update(id1, null, -1, -1);
        } else if (requestCode == 1401 && resultCode == 1402) {
            des = data.getStringExtra("des");
            smallImgs = data.getStringExtra("smallImgs");
            largeImgs = data.getStringExtra("largeImgs");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            // The feedback screen returns the scores as a serializable list. update attaches them
            // only when id1 is "4".
            mList = (List<EvaluateProjectSetting>) data.getExtras().getSerializable("scores");
            Logs.log(mList);
            update(id1, null, -1, -1);
        } else if (requestCode == 1201 && resultCode == 1102) {
            // Transfer result: the reason, the target premises and project officer, images and
            // location. All of them are read by update's option "2" branch.
            parcelReason = data.getStringExtra("parcelReason");
            selectPremises = (Premises) data.getSerializableExtra("item");
            selectPremisesProjectOfficer = (PremisesProjectOfficer) data.getSerializableExtra("item2");
            smallImgs = data.getStringExtra("smallImageUrl");
            largeImgs = data.getStringExtra("largeImageUrl");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);

            update(id1, null, -1, -1);

        }
    }

    /**
     * A "DIARY_MEMBER_CHANGE" broadcast fetches the order again, choosing between item and id the
     * same way as onResume. The "REFRESH_REPAIR_DETAIL" action is registered but its branch does
     * nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("DIARY_MEMBER_CHANGE".equals(action)) {
                if (item != null) {
                    getById(SchoolRepairDetailActivity.this.item.getId());
                } else if (!TextUtils.isEmpty(id)) {
                    getById(id);
                }

            } else if ("REFRESH_REPAIR_DETAIL".equals(action)) {

            }
        }
    };
    /**
     * Server switch from isSetPermiss. While it is false, which includes before the response
     * arrives, the timeline connector images are hidden.
     */
    private boolean isset;

    /**
     * 显示PopupWindow
     */
    private void showPopWindow() {
        // 一个自定义的布局，作为显示的内容
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {

            layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout2, null, true);
            TextView btn_cancel = (TextView) layout.findViewById(R.id.cancel_bt);
            TextView btn_sound = (TextView) layout.findViewById(R.id.all);
            TextView accept_unit2 = (TextView) layout.findViewById(R.id.accept_unit2);
            btnDelete = (TextView) layout.findViewById(R.id.tv_deleteone);
            btnDelete.setOnClickListener(this);
            TextView tv_block = (TextView) layout.findViewById(R.id.cancel_shield);
            // Hides or shows the delete entry according to the permission checked in onCreate; the
            // shield branch below can force it visible.
            if (isDeleteValidate) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }

            ListView menuList = (ListView) layout.findViewById(R.id.listView);
            layout.findViewById(R.id.accept_unit1).setOnClickListener(this);
            pop = new PopupWindow(SchoolRepairDetailActivity.this);

            pop.setContentView(layout);
            pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A background drawable is what lets setOutsideTouchable take effect on older Android
            // versions, so outside touches close the popup.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            // Anchored to the timeline list only for its window token; the gravity puts the menu
            // at the bottom of the screen.
            pop.showAtLocation((View) findViewById(R.id.listView), Gravity.BOTTOM, 0, 0);
            state = 1;

            // Consumes outside touches and closes the menu on them; other touch events pass
            // through.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            btn_cancel.setOnClickListener(this);
            btn_sound.setOnClickListener(this);
            accept_unit2.setOnClickListener(this);

            // The wrapped close callback is empty, so dismissing the menu has no side effect here.
            pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {

                @Override
                public void onClosed() {
                }
            }));

            // The list is cleared first because it is a field that keeps the previous menu's rows.
            // Its row order matches getAvailableActions(), so a click position maps straight back
            // to the action code.
            if (item != null && item.getAvailableActions() != null) {
                list.clear();
                for (int i = 0; i < item.getAvailableActions().size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // This loop-local id shadows the repair id field only inside the loop.
                    String id = item.getAvailableActions().get(i);
                    map.put("menuItemName", getPopName(id));
                    list.add(map);

                }
                SimpleAdapter simSourrAdapter = new SimpleAdapter(this, list, R.layout.text_center_list_item, new String[]{"menuItemName"}, new int[]{R.id.tv});
                menuList.setAdapter(simSourrAdapter);
                menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the action from the current item at click time. A refresh between
                        // opening the menu and tapping could change the list behind the positions.
                        doNext(SchoolRepairDetailActivity.this.item.getAvailableActions().get(position));
                        pop.dismiss();

                    }
                });
            }


            // Shield mode replaces the report entry with unshield and delete-post entries, both on
            // module 24.
            if (fromAdmin != null && fromAdmin.equals("shield")) {
                tv_block.setVisibility(View.VISIBLE);
                tv_block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The id here is the field filled from the intent extra, not
                                // item.getId(). The call's boolean result decides between the
                                // success toast, which also closes the screen, and the failure
                                // toast.
                                boolean is = ComplainMgrActivity.doCancelShieldContent(24, id, null);
                                if (is) {
                                    showCustomToast("撤销屏蔽成功");
                                    finish();
                                } else {
                                    showCustomToast("撤销屏蔽失败");
                                }
                            }
                        });
                        pop.dismiss();
                    }
                });
                // In shield mode the delete entry is shown even without delete permission. Its
                // listener is replaced, so it deletes the shielded post through
                // ComplainMgrActivity rather than calling deleteReceiveById.
                accept_unit2.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog(context, "提示", "是否删除此帖？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                boolean is = ComplainMgrActivity.doDeleteShieldContent(24, id, null);
                                if (is) {
                                    showCustomToast("删除成功");
                                    finish();
                                } else {
                                    showCustomToast("删除失败");
                                }
                            }
                        });
                        pop.dismiss();
                    }
                });
            }
            // A user cannot report their own order, so the report entry is hidden when the order's
            // user id matches the logged-in user.
            if (item != null) {
                User user = item.getUser();
                if (user != null && !TextUtils.isEmpty(user.getId()) && user.getId().equals(AppConstants.TOKENINFO.getUserId())) {
                    accept_unit2.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Stores the code in id1, then routes it. 1 worker selection (1101), 2 transfer (1201), 3
     * return request (1201), 4 evaluation (1401), 5 close dialog, 6 cancel with reason, 7 hours
     * and materials (1301), 8 check-in after confirmation (1201), 9 completion after confirmation
     * (1901), 10 completion info, 11 payment bill. Any other code, such as "0", goes straight to
     * update with no worker and -1 for degree and significance.
     */
    private void doNext(String id) {

        id1 = id;

        if (id1.equals("1")) {
            // Worker selection is scoped to the order's team, so item.getTeam() must be non-null
            // here.
            Intent intent1 = new Intent(context, SchoolRepairWorkerSelectActivity.class).putExtra("type", 1);
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("teamId", item.getTeam().getId());
            intent1.putExtras(bundle1);
            startActivityForResult(intent1, 1101);

        } else if (id1.equals("2")) {

            // The whole order is passed because the transfer screen picks premises and project
            // against it. It returns through the 1201/1102 branch.
            Intent intent1 = new Intent(context, SchoolRepairProjectSelectActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("item", item);
            bundle1.putInt("max", 8);
            intent1.putExtras(bundle1);
            startActivityForResult(intent1, 1201);
        } else if (id1.equals("3")) {
            Intent intent1 = new Intent(context, SchoolRepairCheckInActivity.class).putExtra("type", 2).putExtra("title", "申请返修");
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("item", item.getTeam());
            bundle1.putInt("max", 8);
            intent1.putExtras(bundle1);
            startActivityForResult(intent1, 1201);
        } else if (id1.equals("4")) {
            Intent intent1 = new Intent(context, SchoolRepairFeedBackActivity.class).putExtra("type", 1).putExtra("title", "评价");
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("item", item.getTeam());
            bundle1.putInt("max", 8);
            intent1.putExtras(bundle1);
            startActivityForResult(intent1, 1401);
        } else if (id1.equals("5")) {
            showCloseDialog();

        } else if (id1.equals("6")) {
            TextView et_des = new TextView(context);
            // The typed reason becomes des, with null turned into "". update then sends option "6"
            // with it as the description.
            SimpleInputDialog(context, "提示", "请输入取消报修单原因", "", new OnDialogClick() {

                public void onClick(String text) {
                    dialog.dismiss();
                    des = text == null ? "" : text;

                    update(id1, null, -1, -1);
                }

            }, -1);
        } else if (id1.equals("7")) { // 上传工时材料
            // The upload task id comes first, then the current task id, which matches the taskId
            // choice in update. rel is preset so a later refetch toasts this action's name. With
            // neither id present nothing opens.
            if (item.getCurrUploadTaskId() != null) {
                rel = getName(id1) + "成功";
                Intent intent3 = new Intent(context, SchoolRepairTimeCostActivity3.class).putExtra("type", 2).putExtra("taskId", item.getCurrUploadTaskId());
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("item", item);
                intent3.putExtras(bundle2);
                intent3.putExtra("id", item.getId());
                startActivityForResult(intent3, 1301);
            } else if (item.getCurrTaskId() != null) {
                rel = getName(id1) + "成功";
                Intent intent3 = new Intent(context, SchoolRepairTimeCostActivity3.class).putExtra("type", 2).putExtra("taskId", item.getCurrTaskId());
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("item", item);
                intent3.putExtras(bundle2);
                intent3.putExtra("id", item.getId());
                startActivityForResult(intent3, 1301);

            }

        } else if (id1.equals("8")) { //签到
            CustomDialog(context, "签到确认", "是否确认您已到达维修地点,并签到?", 0);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SchoolRepairCheckInActivity.class).putExtra("type", 1);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("item", item.getTeam());
                    bundle1.putInt("max", 8);
                    intent.putExtras(bundle1);
                    startActivityForResult(intent, 1201);
                    dialog.dismiss();
                }
            });
        } else if (id1.equals("9")) {
            CustomDialog(context, "确认完工", "请确认当前维修是否已完工", 0);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no current task the confirmation simply closes and no completion screen
                    // opens.
                    if (item == null || item.getCurrTaskId() == null) {

                    } else {
                        // The completion screen gets both the order id and the task id and returns
                        // through the 1901/1902 branch.
                        Intent intent = new Intent(context, SchoolRepairFinishActivity.class).putExtra("id", item.getId()).putExtra("id2", item.getCurrTaskId());
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("item", item.getTeam());
                        bundle1.putInt("max", 8);
                        intent.putExtras(bundle1);
                        startActivityForResult(intent, 1901);

                    }
                    dialog.dismiss();
                }
            });
        } else if (id1.equals("10")) {  //查看完工信息
            if (item.getId() != null) {
                Intent intent3 = new Intent(context, SchoolRepairInfoActivity.class).putExtra("type", 2).putExtra("taskId", item.getId());
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("item", item);
                intent3.putExtras(bundle2);
                intent3.putExtra("id", item.getId());
                startActivityForResult(intent3, 1301);
            } else {
                showCustomToast("id为空");
            }
        } else if (id1.equals("11")) {
            // For the one college id tested here a notice is shown and no bill is created; every
            // other college creates a bill for in-app payment.
            if (!TextUtils.isEmpty(item.getCollegeId()) && item.getCollegeId().equals("2078")) {
                SimpleDialog(context, "提示", "请前往安心付支付报修费用", null);
            } else {
                if (item.getId() != null) {  //创建账单
                    createBill(item.getId());
                } else {
                    showCustomToast("id为空");
                }
            }

        } else {
            update(id1, null, -1, -1);
        }
    }

    /**
     * Opens a modal dialog for closing the order. closeReason goes back to 0 on each open, so a
     * reason must be picked every time. Picking the first option sets 1 and fills the text field;
     * any other option sets 2 and clears it.
     */
    private void showCloseDialog() {
        closeReason = 0;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.repair_close_dialog_layout, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.edit_title_text);
        RadioButton rbBigCommonOrder = (RadioButton) dialogView.findViewById(R.id.rb_big);
        RadioButton rbOtherReason = (RadioButton) dialogView.findViewById(R.id.rb_other);
        final EditText etDesc = (EditText) dialogView.findViewById(R.id.et_desc);
        RadioGroup rgReasons = (RadioGroup) dialogView.findViewById(R.id.rg_reason);
        rgReasons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_big) {
                    closeReason = 1;
                    etDesc.setText("转单大维修");
                } else {
                    closeReason = 2;
                    etDesc.setText("");
                }
            }
        });
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.cancel_button);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK requires a chosen reason and non-empty trimmed text, and warns about whichever is
        // missing first. On success the text becomes des and update sends id1, which is "5" here.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick())
                    return;
                String desc = etDesc.getText().toString().trim();
                if (closeReason == 0) {
                    showCustomToast("请选择关闭理由");
                } else if (TextUtils.isEmpty(desc)) {
                    showCustomToast("请输入关闭说明");
                } else {
                    des = desc == null ? "" : desc;
                    update(id1, null, -1, -1);
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Toast text shown after a successful non-first refetch. update, doFastDispatch and doNext
     * code "7" set it to the action label plus the success suffix.
     */
    private String rel = "响应成功";

    /**
     * Maps an action code to its label for the shortcut button and toast text. Unknown or null
     * codes give "", so for example getName("12") + "成功" is just the suffix.
     */
    private String getName(String id) {
        String name = "";

        if (id != null) {
            if (id.equals("0")) {
                name = "响应";
            } else if (id.equals("1")) {
                name = "派工";
            } else if (id.equals("2")) {
                name = "转单";
            } else if (id.equals("3")) {
                name = "申请返修";
            } else if (id.equals("4")) {
                name = "评价";
            } else if (id.equals("5")) {
                name = "关闭报修单";
            } else if (id.equals("6")) {
                name = "取消报修单";
            } else if (id.equals("7")) {
                name = "上传工时材料";
            } else if (id.equals("8")) {
                name = "签到";
            } else if (id.equals("9")) {
                name = "完工";
            } else if (id.equals("10")) {
                name = "查看完工信息";
            } else if (id.equals("11")) {
                name = "缴费";
            }
        }

        return name;
    }

    /**
     * Same table as getName, except that code "1" reads as re-dispatch, because the menu offers it
     * on orders that already have a worker step.
     */
    private String getPopName(String id) {
        String name = "";

        if (id != null) {
            if (id.equals("0")) {
                name = "响应";
            } else if (id.equals("1")) {
                name = "再次派工";
            } else if (id.equals("2")) {
                name = "转单";
            } else if (id.equals("3")) {
                name = "申请返修";
            } else if (id.equals("4")) {
                name = "评价";
            } else if (id.equals("5")) {
                name = "关闭报修单";
            } else if (id.equals("6")) {
                name = "取消报修单";
            } else if (id.equals("7")) {
                name = "上传工时材料";
            } else if (id.equals("8")) {
                name = "签到";
            } else if (id.equals("9")) {
                name = "完工";
            } else if (id.equals("10")) {
                name = "查看完工信息";
            } else if (id.equals("11")) {
                name = "缴费";
            }
        }

        return name;
    }

    /**
     * Timeline adapter over data, shown newest last-element first. With three entries, position 0
     * shows data[2] and position 2 shows data[0].
     */
    public class Adapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public Adapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ActivityVo getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_detail_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            final ActivityVo q = getItem(getCount() - position - 1);

            // Position 0 gets the top connector, the last position the bottom one, and the rest
            // the middle one. A single row is position 0 and gets the top image.
            if (position == 0) {
                holder.img.setImageResource(R.drawable.line_top);

            } else if (position == data.size() - 1) {
                holder.img.setImageResource(R.drawable.line_bottom);

            } else {
                holder.img.setImageResource(R.drawable.line_center);
            }
            if (isset) {
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.GONE);
            }

            if (q != null) {
                if (q.getActivityName() != null) {
                    // The null check is on the activity name, but the text shown is the short
                    // name.
                    holder.tv_title.setText(q.getShortName());
                } else {
                    holder.tv_title.setText("");
                }
                if (q.getActivityExplain() != null) {
                    String str = q.getActivityExplain();
                    // Treats text as containing a phone number when the closing parenthesis sits
                    // 12 characters after the opening one, which leaves 11 characters inside. For
                    // "(13812345678)" the indexes give 12 - 0 = 12.
                    if(str.contains("(")&&str.contains(")")&&(str.indexOf(")")-str.indexOf("("))==12)
                    {
                        final String isPhone = str.substring(str.indexOf("(")+1,str.indexOf(")"));
                        // Masks the 4th to 7th characters inside the brackets, and only those:
                        // "(13812345678)" becomes "(138****5678)".
                        String pported = str.substring(0,str.indexOf("(")+4)+"****"+str.substring(str.indexOf("(")+8);

                        // Only officers, workers and admin levels 1 or 2 get a tap-to-dial
                        // listener. Everyone sees the masked text.
                        if (!TextUtils.isEmpty(isPhone) && (isofficer||isworker|| AppConstants.isAdmin == 1||AppConstants.isAdmin == 2))
                            holder.tv_title2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialTelephone(isPhone);
                                }
                            });
                        holder.tv_title2.setText(pported);
                    }else
                    {
                        holder.tv_title2.setText(str);
                    }
                } else {
                    holder.tv_title2.setText("");
                }
                if (q.getEndTime() != null) {
                    holder.tv_title3.setText(q.getEndTime());
                } else {
                    holder.tv_title3.setText("");
                }
            } else {
                holder.tv_title.setText("");
                holder.tv_title2.setText("");
                holder.tv_title3.setText("");
            }

            // The detail icon shows only for worker check-in and worker completion entries that
            // have an end time, meaning finished steps.
            if (q != null && q.getActivityName() != null && q.getActivityName().equals("workerOnsiteCheckin") && q.getEndTime() != null) { //维修工签到
                holder.img_detail.setVisibility(View.VISIBLE);
            } else if (q != null && q.getActivityName() != null && q.getActivityName().equals("workerFinish") && q.getEndTime() != null) { //维修工完工
                holder.img_detail.setVisibility(View.VISIBLE);
            } else {
                holder.img_detail.setVisibility(View.GONE);
            }
            // Finds the HistoricTaskVo whose id matches the entry's task id in item.getTasks(). It
            // opens the show screen with type 0 for check-in or 1 for completion; if no task
            // matches, nothing opens.
            holder.img_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoricTaskVo task = null;

                    if (q != null && q.getActivityName() != null && q.getActivityName().equals("workerOnsiteCheckin")) { //维修工签到获取taskid

                        if (q.getTaskId() != null && item.getTasks() != null) {
                            List<HistoricTaskVo> tasks = item.getTasks();
                            for (int i = 0; i < tasks.size(); i++) {
                                if (tasks.get(i).getId().equals(q.getTaskId())) {
                                    task = tasks.get(i);
                                    break;
                                }
                            }
                        }

                        if (task != null) {
                            Intent intent = new Intent(context, SchoolRepairCheckInShowActivity.class).putExtra("type", 0);
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("task", task);
                            intent.putExtras(bundle1);
                            startActivity(intent);
                        }

                    } else if (q != null && q.getActivityName() != null && q.getActivityName().equals("workerFinish")) {  //维修工完工获取taskid
                        if (q.getTaskId() != null && item.getTasks() != null) {
                            List<HistoricTaskVo> tasks = item.getTasks();
                            for (int i = 0; i < tasks.size(); i++) {
                                if (tasks.get(i).getId().equals(q.getTaskId())) {
                                    task = tasks.get(i);
                                    break;
                                }
                            }
                        }

                        if (task != null) {
                            Intent intent = new Intent(context, SchoolRepairCheckInShowActivity.class).putExtra("type", 1);
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("task", task);
                            intent.putExtras(bundle1);
                            startActivity(intent);
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the row's five views; see the tag note in getView.
         */
        class ViewHolder {
            TextView tv_title;
            TextView tv_title2;
            TextView tv_title3;
            ImageView img;
            ImageView img_detail;

            public ViewHolder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
                tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
                img = (ImageView) view.findViewById(R.id.img);
                img_detail = (ImageView) view.findViewById(R.id.img_detail);
                view.setTag(this);
            }
        }
    }

    /**
     * Renders item into every section. It is called from initViews, after each successful getById
     * and after system settings load, and does nothing while item is null. Each call creates a new
     * MapUtil and rebuilds the media list, timeline, role-dependent labels, location service state
     * and shortcut button.
     */
    private void setDataToViews() {
        if (item != null) {
            mapUtil = new MapUtil(this, mMapView, 20, false);

            // Tapping the map opens a full map screen (type 1) at the order's coordinates, but
            // only when the order has an address.
            mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (item != null && item.getAddress() != null) {
                        Intent intent = new Intent(context, MapSelectActivity.class);
                        intent.putExtra("title", "报修位置");
                        intent.putExtra("la", item.getLatitude());
                        intent.putExtra("lo", item.getLongitude());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
            });

            // The user's nickname comes first, then the order's own nickname. If both are empty,
            // the previous text stays.
            if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getNickName())) {
                sr_repair_person_name.setText(item.getUser().getNickName());
            } else if (!TextUtils.isEmpty(item.getNickName())) {
                sr_repair_person_name.setText(item.getNickName());
            }

            if (!TextUtils.isEmpty(item.getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(item.getSmallPortrait(), sr_repair_person_photo);
            }

            if (item.getTeam() != null && !TextUtils.isEmpty(item.getTeam().getName())) {
                setTextMsg(R.id.sr_team_name, item.getTeam().getName());
            }

            // Tapping the user block opens that user's profile, or the login screen when nobody is
            // logged in.
            if (item.getUser() != null) {
                llUserInfo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!checkUserState()) {
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(context, UserInfoActivity.class);
                            intent.putExtra("userId", item.getUser().getId());
                            intent.putExtra("showRight", false);
                            context.startActivity(intent);

                        }
                    }
                });
            }

            setTexts(R.id.info2, "NO." + item.getSerialNumber());
            // An empty arrival time still shows the label, with nothing after the colon.
            setTexts(R.id.repair_time, "预约上门时间:" + (TextUtils.isEmpty(item.getArrivalTime()) ? "" : item.getArrivalTime()));

            // The description is shown only when the order has a project, in the same way as the
            // project name below.
            if (item.getProject() != null) {
                setTexts(R.id.content2, item.getDescription());
            }

            if (item.getProject() != null) {

                setTexts(R.id.team2, item.getProject().getName());

            }

            // Builds "area-premises(address)" and puts "" for each missing part. An order with
            // only an address "Room 3" shows "-(Room 3)".
            setTexts(R.id.address2, (item.getArea() != null && item.getArea().getName() != null ? item.getArea().getName() : "") + "-"
                + (item.getPremises() != null && item.getPremises().getName() != null ? item.getPremises().getName() : "")
                + "(" + (item.getAddress() != null ? item.getAddress() : "") + ")");

            // Cleared once before both loops, so videos come first and images follow. A video item
            // keeps its thumbnail as the origin uri and the video url as the cropped uri, which
            // the adapter reads when it is tapped.
            photoData.clear();

            if (item.getVideo() != null) {
                for (int i = 0; i < item.getVideo().size(); i++) {
                    if(item.getVideo().get(i).getSmall()!=null) {
                        MediaItem mediaItem = new MediaItem(2, Uri.parse(item.getVideo().get(i).getSmall().getUrl()));
                        mediaItem.setUriCropped(Uri.parse(item.getVideo().get(i).getVideo().getUrl()));
                        photoData.add(mediaItem);

                    }
                }

                // Visibility is decided after each loop, so when images exist the image loop's
                // check decides the final state.
                if(photoData.size()>0){
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                }

                imageAdapter.notifyDataSetChanged();
            }
            if (item.getImage() != null) {
                for (int i = 0; i < item.getImage().size(); i++) {

                    if(item.getImage().get(i).getSmall()!=null) {
                        MediaItem mediaItem = new MediaItem(1, Uri.parse(item.getImage().get(i).getSmall().getUrl()));
                        photoData.add(mediaItem);
                    }

                }

                if(photoData.size()>0){
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                }

                imageAdapter.notifyDataSetChanged();
            }


            // A latitude of exactly 0 is taken to mean no location, and the map is then left
            // unmoved and unmarked.
            if (item.getLatitude() != 0) {
                LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
                mapUtil.moveToCenter(latLng);
                List<LatLng> latLngList = new ArrayList<>();
                latLngList.add(latLng);
                mapUtil.addOverlayAndClear(latLngList);
            }

            // Replaces the timeline contents only when the order has activities; otherwise the
            // previous rows stay.
            if (item.getActivities() != null) {
                data.clear();
                data.addAll(item.getActivities());
                adapter.notifyDataSetChanged();
            }

            tv_name.setText(item.getName() == null ? "" : item.getName());
            // Urgency labels and the phone row are shown to officers, workers and admin levels 1
            // or 2. Degree 1 and 2 and significance 1 to 3 each get their own label and color, and
            // any other value clears the label.
            if ((isofficer || isworker) || AppConstants.isAdmin == 1||AppConstants.isAdmin == 2) {
                rl_phone.setVisibility(View.VISIBLE);

                TextView tv_degree = (TextView) findViewById(R.id.info_degree);
                if (item.getDegree() == 1) {
                    tv_degree.setBackgroundResource(R.drawable.repair_degree_text_bg1);
                    tv_degree.setText("急");
                } else if (item.getDegree() == 2) {
                    tv_degree.setBackgroundResource(R.drawable.repair_degree_text_bg2);
                    tv_degree.setText("缓");
                } else {
                    tv_degree.setBackgroundResource(R.drawable.none);
                    tv_degree.setText("");
                }


                TextView tv_significance = (TextView) findViewById(R.id.info_important);
                if (item.getSignificance() == 1) {
                    tv_significance.setBackgroundColor(Color.parseColor("#D0219A"));
                    tv_significance.setText("紧急");
                } else if (item.getSignificance() == 2) {
                    tv_significance.setBackgroundColor(Color.parseColor("#ECAC2A"));
                    tv_significance.setText("重要");
                } else if (item.getSignificance() == 3) {
                    tv_significance.setBackgroundColor(Color.parseColor("#E9161C"));
                    tv_significance.setText("紧急重要");
                } else {
                    tv_significance.setBackgroundResource(R.drawable.none);
                    tv_significance.setText("");
                }
            }
            // The system setting can show the phone row even to users without a role. It cannot
            // hide a row that the role check above has already shown.
            if (systemSetting != null && systemSetting.isDisplayLaborPhone()) {
                rl_phone.setVisibility(View.VISIBLE);
            }

            List<String> actions = item.getAvailableActions();
            for (int i = 0; actions != null && i < actions.size(); i++) {
                if (actions.get(i) != null) {
                    if (actions.get(i).equals("10")) {
                        isFinished = true;
                        break;
                    }
                }

            }
            // During the on-site check-in step, the assigned worker starts background location
            // reporting when the map is enabled. The check is a substring match of the user id in
            // getWorkerUserId(). In every other step the location service gets a stop command on
            // each render.
            if (item.getTaskName() != null && item.getTaskName().equals("workerOnsiteCheckin") && !TextUtils.isEmpty(item.getWorkerUserId())) {
                if (checkUserState() && item.getWorkerUserId().contains(AppConstants.TOKENINFO.getUserId()) && isShowMap) {


                    startService(context);  //启动服务

                }
                findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                findViewById(R.id.ll2).setOnClickListener(this);
                findViewById(R.id.rl3).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll2).setVisibility(View.GONE);
                findViewById(R.id.rl3).setVisibility(View.GONE);

                //关闭服务
                stopService(context);
            }

            // Fast dispatch is hidden by default. It shows only for officers when the last
            // timeline entry is officerResponse and a shortcut action exists.
            findViewById(R.id.tv_fast_dispatch).setVisibility(View.GONE);
            if (item.getShortcutActions() != null && item.getShortcutActions().size() > 0 && item.getShortcutActions().get(0) != null) {
                String str = getName(item.getShortcutActions().get(0) + "");

                if (data.size() > 0 && data.get(data.size() - 1).getActivityName().equals("officerResponse") && isofficer) {
                    findViewById(R.id.tv_fast_dispatch).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.rl_action).setVisibility(View.VISIBLE);
                // The shortcut button shows the first shortcut action's label; with no shortcut
                // the whole row is hidden.
                setTextMsg(R.id.tv_action, str);
            } else {
                findViewById(R.id.rl_action).setVisibility(View.GONE);
                setTextMsg(R.id.tv_action, "");
            }
        }

    }

    /**
     * Sets text on a view by id and shows null as "".
     */
    private void setTexts(int resId, String text) {
        TextView tv = (TextView) findViewById(resId);
        if (text == null) {
            text = "";
        }
        tv.setText(text);
    }

    /**
     * Forwards the popup's dismiss event to the given close callback.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        ReceiveUnitSetActivity3.OncloseListner oncloseListner;

        public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
            this.oncloseListner = oncloseListner;
        }

        @Override
        public void onDismiss() {
            oncloseListner.onClosed();
        }

    }

    /**
     * Fetches whether the user is an officer or worker. The cache expiry of 0 makes each call go
     * to the server. Flags are only set when present, and errors are swallowed. Nothing re-renders
     * here, so the flags take effect on the next setDataToViews call.
     */
    private void checkUserIdentify() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());


        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                LogForYJP.i(TAG, "getSchoolRepairCount-->onSuccess: " + result);

                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            String body = object.getString("body");
                            JSONObject bodyJSONObject = new JSONObject(body);

                            if (bodyJSONObject.has("officer")) {
                                isofficer = bodyJSONObject.getBoolean("officer");
                            }
                            if (bodyJSONObject.has("worker")) {
                                isworker = bodyJSONObject.getBoolean("worker");

                            }


                        }


                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                LogForYJP.i(TAG, "getSchoolRepairCount-->onFailure: " + e + " " + s);
            }
        });

    }

    /**
     * 通过id获取报修详情
     */
    private void getById(String id) {

        // An empty id shows a toast and sends nothing.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }

        showProcess();

        String url = Config.GET_REPAIR_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("repairId", id);
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Stops the pull-to-refresh spinner before parsing, so it stops even when the body
                // is unusable.
                swipeRefreshLayout.setRefreshing(false);

                try {
                    String t = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + t);
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject body = jsonObject.getJSONObject("body");

                            // Replaces item with the parsed body and renders it only when parsing
                            // produced an object.
                            item = JSONBuilder.getBuilder().jsonToObject(body.toString(), Repair.class);
                            if (item != null) {
                                setDataToViews();
                            }

                            if (isFirst) {
                                isFirst = false;
                            } else {
                                ToastUtil.showS(context, rel);
                            }

                            // Posting the scroll lets it run after the current message, once the
                            // views changed by setDataToViews have been updated.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.smoothScrollTo(0, 0);
                                }
                            }, 0);

                        } else {
                            showCustomToast("没有更多数据了");
                        }


                    } else if (jsonObject.has("code") && jsonObject.getString("code").equals("20314")) {
                        if (item != null) {
                            deleteReceiveById(item.getId(), 0);
                        } else {
                            showCustomToast("此报修不存在");
                        }

                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }

                    } else {
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }

                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                swipeRefreshLayout.setRefreshing(false);

                showCustomToast("获取数据失败");
            }

        });
    }

    /**
     * Sends a PUT with the query ids and a JSON body. option is Integer.parseInt(id), so id must
     * be a numeric code. Option-specific fields are added, and charge fields are always added. On
     * code 200 it sets the change flags and fetches item again, which shows rel.
     */
    private void update(final String id, String workerId, int degree, int important) {
        showProcess();
        String url = Config.PUT_REPAIR_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (item != null) {
            Logs.log("是否已完工 workerPartsUpload =" + "workerPartsUpload".equals(item.getTaskName()));
            // While the order waits for parts upload, the upload task id identifies the task;
            // otherwise the current task id does.
            if ("workerPartsUpload".equals(item.getTaskName())) {
                params.addQueryStringParameter("taskId", item.getCurrUploadTaskId());
            } else {
                params.addQueryStringParameter("taskId", item.getCurrTaskId());
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("option", Integer.parseInt(id));
        map.put("description", des);
        map.put("userId", AppConstants.USERINFO.getId());
        // Option "0" (respond), like options without a branch, sends only option, description,
        // user id and charge fields.
        if (!id.equals("0")) {
            // Dispatch sends the chosen worker ids. Degree and significance are sent only when the
            // selector returned them, never as -1.
            if (id.equals("1")) {
                map.put("workerUserId", workerId);
                if (degree != -1) {
                    map.put("degree", degree);
                }
                if (important != -1) {
                    map.put("significance", important);
                }
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                map.put("smallImageUrl", smallImgs);
                map.put("largeImageUrl", largeImgs);
            } else if (id.equals("2")) {
                if (selectPremises != null) {
                    map.put("premisesId", selectPremises.getId());
                }

                if (selectPremisesProjectOfficer != null) {
                    map.put("projectId", selectPremisesProjectOfficer.getProjectId());
                    // Without a chosen premises, the officer's own premises id is used.
                    if (selectPremises == null) {
                        map.put("premisesId", selectPremisesProjectOfficer.getPremisesId());
                    }
                    // The project and category names go in together, and only when both are
                    // non-empty.
                    if (selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProjectCategory() != null
                            && (!TextUtils.isEmpty(selectPremisesProjectOfficer.getProject().getName())) && (!TextUtils.isEmpty(selectPremisesProjectOfficer.getProjectCategory().getName()))) {

                        map.put("projectName", selectPremisesProjectOfficer.getProject().getName());
                        map.put("categoryName", selectPremisesProjectOfficer.getProjectCategory().getName());

                    }
                }
                if (!TextUtils.isEmpty(parcelReason))
                    map.put("parcelReason", parcelReason);
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                map.put("smallImageUrl", smallImgs);
                map.put("largeImageUrl", largeImgs);
            } else if (id.equals("5")) {

            } else if (id.equals("4")) {
                if (mList != null) {
                    map.put("scores", mList);
                }
            } else if (id.equals("8") || id.equals("9")) {
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                map.put("smallImageUrl", smallImgs);
                map.put("largeImageUrl", largeImgs);

            }
        }

        // With chargeType 1, fee 25.5 and an empty remark, the body gets chargeType 1 and
        // chargeAmount 25.5 and no chargeRemark key. With any other type it gets 0, "" and 0.
        if (chargeType == 1) {
            map.put("chargeType", chargeType);
            if (!TextUtils.isEmpty(chargeRemark)) {
                map.put("chargeRemark", chargeRemark);
            }
            map.put("chargeAmount", fee);
        } else {
            map.put("chargeType", 0);
            map.put("chargeRemark", "");
            map.put("chargeAmount", 0);
        }


        // Set before the request so that the refetch after success toasts, for example, the
        // completion label followed by the success suffix.
        rel = getName(id) + "成功";
        try {
            String stringer = JSONBuilder.getBuilder().toJson(map);
            StringEntity entity;
            // The body is UTF-8 JSON. If building it fails, the exception is only logged and the
            // request still goes out without the body.
            entity = new StringEntity(stringer, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    String t = responseInfo.result.toString();
                    Logs.log("PopupWindowActivity**************************" + t);
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {

                        // A successful check-in ends background location reporting for this task.
                        if (id.equals("8")) { //停止后台定位
                            stopService(context);
                        }
                        startNofication();
                        getById(item.getId());

                    } else {
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("提交失败，稍后请重试");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，稍后请重试");
            }

        });
    }

    /**
     * Deletes the order by id through a DELETE request. On code 200 it sets the change flags and
     * closes the screen; any other code shows code and message, and a response with no code does
     * nothing.
     */
    private void deleteReceiveById(String id, final int i) {

        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }

        showProcess();

        String url = Config.DELETE_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId", id);

        HttpUtils httpUtils = HttpTools.getHttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String t = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + t);
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            showCustomToast("删除成功");
                            startNofication();
                            finish();
                        } else {
                            showCustomToast(code + " " + jsonObject.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("数据异常，请稍后重试.");
            }

        });

    }

    /**
     * Sends option "0" like update, but with an empty description and no option-specific fields.
     * On success it sets the change flags, fetches the order and at once calls doNext("1"). The
     * worker selection screen therefore opens while the fetch runs, and its result goes to update
     * as a dispatch.
     */
    private void doFastDispatch(String id) {
        showProcess();
        String url = Config.PUT_REPAIR_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (item != null) {
            if ("workerPartsUpload".equals(item.getTaskName())) {
                params.addQueryStringParameter("taskId", item.getCurrUploadTaskId());
            } else {
                params.addQueryStringParameter("taskId", item.getCurrTaskId());
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("option", Integer.parseInt(id));
        map.put("description", "");
        map.put("userId", AppConstants.USERINFO.getId());
        if (chargeType == 1) {
            map.put("chargeType", chargeType);
            if (!TextUtils.isEmpty(chargeRemark)) {
                map.put("chargeRemark", chargeRemark);
            }
            map.put("chargeAmount", fee);
        } else {
            map.put("chargeType", 0);
            map.put("chargeRemark", "");
            map.put("chargeAmount", 0);
        }

        // rel becomes the respond label with the success suffix, which the refetch started below
        // shows.
        rel = getName(id) + "成功";
        try {
            String stringer = JSONBuilder.getBuilder().toJson(map);
            StringEntity entity;
            entity = new StringEntity(stringer, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    String t = responseInfo.result.toString();
                    Logs.log("PopupWindowActivity**************************" + t);
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        startNofication();
                        getById(item.getId());
                        doNext("1");
                    } else {
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("快速派单失败，稍后请重试");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("快速派单失败，稍后请重试");
            }

        });
    }

    /**
     * Fetches the workers' location trails for a task and opens the map screen in type 3 with
     * them. The zero la and lo extras are placeholders for that mode.
     */
    private void getTaskById(String id) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }
        showProcess();

        String url = Config.GET_WORKER_LOC;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("taskId", id);

        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String t = responseInfo.result.toString();
                    Logs.log("GET_WORKER_LOC**************************" + t);
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject str = jsonObject.getJSONObject("body");

                            // The body maps each worker id to an array of points. A missing
                            // coordinate becomes 0. For
                            // {"w1":[{"latitude":30.1,"longitude":120.2}]} the map holds w1 ->
                            // [(30.1, 120.2)]. A worker with an empty array gets no key, because
                            // put runs inside the point loop.
                            Iterator<String> it = str.keys();
                            RepairlocationBean repairlocationBean = new RepairlocationBean();
                            HashMap<String, List<SerializableLatLng>> map = new HashMap<>();

                            if (it != null) {
                                while (it.hasNext()) {
                                    String workerId = it.next();
                                    if (!TextUtils.isEmpty(workerId)) {
                                        JSONArray jsonArray = str.getJSONArray(workerId);
                                        List<SerializableLatLng> list2 = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                                            double longitude = 0;
                                            if (jsonObject2 != null && jsonObject2.has("longitude")) {
                                                longitude = jsonObject2.getDouble("longitude");
                                            }

                                            double latitude = 0;
                                            if (jsonObject2 != null && jsonObject2.has("latitude")) {
                                                latitude = jsonObject2.getDouble("latitude");
                                            }
                                            list2.add(new SerializableLatLng(latitude, longitude));
                                            map.put(workerId, list2);

                                        }
                                    }
                                    repairlocationBean.setBody(map);
                                }
                            }


                            Intent intent = new Intent(context, MapSelectActivity.class);
                            intent.putExtra("title", "维修工实时位置");
                            intent.putExtra("la", (double) 0);
                            intent.putExtra("lo", (double) 0);
                            intent.putExtra("type", 3);
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("item", repairlocationBean);
                            intent.putExtras(bundle2);

                            startActivity(intent);
                        } else {
                            showCustomToast("暂未获取到维修工位置信息，稍后请重试");
                        }

                    } else {
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }

                    }
                } catch (JSONException e) {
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

    // 开启后台定位
    private void startService(Context context) {
        String currentTaskId = null;
        for (int i = 0; item.getActivities() != null && i < item.getActivities().size(); i++) {
            if (item.getActivities().get(i).getActivityName() != null && item.getActivities().get(i).getActivityName().equals("workerOnsiteCheckin")) {
                currentTaskId = item.getCurrTaskId();
            }
        }

        if (currentTaskId != null) {
            Intent intent = new Intent(context, LocationService.class);
            intent.putExtra("taskId", currentTaskId);
            intent.setAction("1");
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            Logs.log(mapUtil.getLatitude());
        }
    }

    // 关闭后台定位
    private void stopService(Context context) {
        Intent intent = new Intent(context, LocationService.class);
        intent.setAction("2");
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Adapter for the media strip. Type 1 is an image and opens the photo viewer. Type 2 is a
     * video, shows a play icon and opens the player with the cropped uri, which holds the video
     * url. Types 3 and 4 show fixed placeholder icons. The delete icon is hidden for every type.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{

        private List<MediaItem> photos;
        private Context context;

    /*构造器*/
        public RecyclerViewAdapter(Context context,List<MediaItem> photos) {
            this.photos = photos;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }



        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            if(photos.get(position).getType()==2){
                holder.iv_play.setVisibility(View.VISIBLE);
            }else{
                holder.iv_play.setVisibility(View.GONE);
            }

            if(photos.get(position).getType()==1){
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.GONE);
            }else if(photos.get(position).getType()==2){

                holder.iv_delete.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(),holder.iv_image,App.getImageLoaderDisplayOpition());

            } else if(photos.get(position).getType()==3){
                holder.iv_image.setImageResource(R.drawable.upload_image);
                holder.iv_delete.setVisibility(View.GONE);
            }else if(photos.get(position).getType()==4){
                holder.iv_image.setImageResource(R.drawable.upload_video);
                holder.iv_delete.setVisibility(View.GONE);
            }



            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(photos.get(position).getType()==1) {
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("photo", photos.get(position).getUriOrigin());
                        Logs.log("url=" + photos.get(position).getUriOrigin());
                        startActivity(intent);
                    }else if(photos.get(position).getType()==2){

                        Intent intent = new Intent(context, PlayVideoActivty.class);
                        intent.putExtra("videoUrl", photos.get(position).getUriCropped().toString());
                        Logs.log("url=" + photos.get(position).getUriCropped());
                        startActivity(intent);
                    }
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the item root's layout params from the XML are not
            // applied.
            View view = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item,null);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            public ImageView iv_image;
            public ImageView iv_play;
            public ImageView iv_delete;

            public ViewHolder(View itemView) {
                super(itemView);

                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);

            }

        }

    }

    /**
     * Writes "true" to four change keys in the "repair" store after any successful change, to mark
     * that repair data changed.
     */
    private void startNofication() {
        DbHelper.saveData(context, "repair", "repairChange", "true");
        DbHelper.saveData(context, "repair", "repairChange2", "true");
        DbHelper.saveData(context, "repair", "repairChange3", "true");
        DbHelper.saveData(context, "repair", "repairChange4", "true");
    }

    /**
     * Listens for the two refresh actions handled by receiver.
     */
    private void registerReceiver() {
        //广播注册
        IntentFilter temp= new IntentFilter();
        temp.addAction("DIARY_MEMBER_CHANGE");
        temp.addAction("REFRESH_REPAIR_DETAIL");
        registerReceiver(receiver, temp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消监听
        unregisterReceiver(receiver);
    }

    private SystemSetting systemSetting;
    private ArrayList<EvaluateProjectSetting> evaluateProjectSettings;

    /**
     * Loads the college's system settings into systemSetting. It toggles the map and isShowMap,
     * keeps the evaluation settings and re-renders on code 200. The re-render happens even if
     * parsing gave null; JSON errors toast a fixed data-error message.
     */
    private void getSystemSetting() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SYSTEM_SETTING, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();

                String result = responseInfo.result;
                LogForYJP.i(TAG, "getSystemSetting:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        systemSetting = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), SystemSetting.class);
                        if (systemSetting != null) {
                            evaluateProjectSettings = systemSetting.getEvaluateList();

                            if (systemSetting.isShowMap()) {
                                isShowMap = true;
                                mMapView.setVisibility(View.VISIBLE);
                            } else {
                                isShowMap = false ;
                                mMapView.setVisibility(View.GONE);
                            }

                        }

                      setDataToViews();
                    } else {
                        showCustomToast(object.optInt("code") + ":" + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     * Reads a boolean body into isset, which decides whether timeline connector images show. The
     * adapter is redrawn here only when the value is false; when it is true the rows pick it up
     * the next time the adapter is notified.
     */
    public void isSetPermiss() {
        String url = Config.GET_IS_REPAIR_SET;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String t = responseInfo.result.toString();
                    Logs.log("create repair**************************" + t);
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            isset = jsonObject.getBoolean("body");

                            if(!isset){
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("没有更多数据了");
                        }

                    }
                } catch (JSONException e) {
                    stopProcess();

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("发送失败");
            }
        });

    }

    /*popupwindow*/
    private PopupWindow popupWindow;
    private View popupWindowView;

    /**
     * Builds and shows the payment sheet, or hides it if it is open. The view is inflated only
     * while popupWindow is null, so later calls reuse it and just re-bind the listeners and
     * refresh the price and score text.
     */
    private void initPopupWindow() {
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(this).inflate(R.layout.dishes_pay_layout, null);
        }
        LinearLayout scores_layout = (LinearLayout) popupWindowView.findViewById(R.id.scores_layout);
        //积分是否显示
        scores_layout.setVisibility(View.GONE);

        Button close = (Button) popupWindowView.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing asks for confirmation, then hides the sheet and cancels the unpaid bill
                // identified by billNum.
                CustomDialog(context, "提示", "尚未完成支付？是否放弃？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popupWindow != null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                        doDeleteBill(billNum);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        final TextView tv_pay_price = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
        // "#.00" drops the leading zero for values below 1: 0.5 formats as ".50", which becomes
        // "0.50". 12 formats as "12.00".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String payValue = decimalFormat.format(this.payValue);
        if (payValue.startsWith("."))
            payValue = "0" + payValue;
        tv_pay_price.setText(payValue);

        final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
        TextView use_able_tv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
        // Usable score and its rate depend on the amount. Without score data both the maximum and
        // the rate show as 0.
        final UserScore userScore = PayTool.getUseEableScore(this.payValue);
        double maximumUsable = 0;
        int yuanScore = 0;
        if (userScore != null) {
            maximumUsable = Double.parseDouble(userScore.getMaximumUsable());
            UserScoreRedeemSet redeemSet = userScore.getRedeemSet();
            if (redeemSet != null) {
                yuanScore = redeemSet.getYuanScore();
            }
        }
        use_able_tv.setText("(可使用积分" + maximumUsable + "个)");
        et_score.setHint("1元=" + yuanScore + "积分");

        final TextView WeixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
        RelativeLayout pay_weixin_layout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_weixin_layout);
        final TextView ZhifubaoState = (TextView) popupWindowView.findViewById(R.id.zhifubao_state);
        RelativeLayout pay_zhifubao_layout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_zhifubao_layout);

        TextView go_to_pay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);

        pay_weixin_layout.setVisibility(View.VISIBLE);
        // Selecting a method stores 0 or 1 in zhifuStyle and moves the highlight to that row.
        pay_weixin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifuStyle = 0;

                WeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                ZhifubaoState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        pay_zhifubao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifuStyle = 1;
                ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                WeixinState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        // Payment needs a method, and an empty score field counts as 0. A score above the usable
        // maximum is refused: with a maximum of 50, an input of 60 shows a toast.
        go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhifuStyle < 0) {
                    showCustomToast("请选择支付方式");
                    return;
                }
                String input = et_score.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    input = "0";
                }
                int scoreToUse = Integer.parseInt(input);
                double userable = userScore != null ? Double.parseDouble(userScore.getMaximumUsable()) : 0;
                if (scoreToUse > userable) {
                    showCustomToast("抵扣积分不能大于最大可用积分");
                    return;
                }

                PayInfoBean payInfoBean = new PayInfoBean();
                if (zhifuStyle == 0) {
                    payInfoBean.payType = 0;
                } else if (zhifuStyle == 1) {
                    payInfoBean.payType = 1;
                }
                payInfoBean.deviceNum = billNum;
                // The total comes from the displayed, formatted price, so ".50" has already become
                // "0.50" and parses as 0.5.
                payInfoBean.totalFee = Double.valueOf(tv_pay_price.getText().toString());
                payInfoBean.score = scoreToUse;
                // On success the order is fetched again to show its paid state. The sheet closes
                // right after the payment call starts, without waiting for the result.
                PayTool.getPayUtil(context, billNum, 23).pay(zhifuStyle, payInfoBean, new PayInterface() {

                    @Override
                    public void onSucess(String sucess) {
                        showCustomToast(sucess);
                        getById(item.getId());
                    }

                    @Override
                    public void onFaile(String faile) {
                        showCustomToast(faile);
                    }
                });
                if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }

            }
        });

        // The window is created once and reused, so settings applied below are re-applied on each
        // call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

    /**
     * Bill id and full order returned by createBill; billNum identifies the bill for payment and
     * for cancelling.
     */
    private String billNum;
    private RepairOrder repairOrder;

    /**
     * 创建报修缴费账单
     * @param billId  报修单id
     * */
    private void createBill(String billId) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("repairId", billId);

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_SCHOOL_REPAIR_BILL, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "create school repair bill***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("body");
                        repairOrder = JSONBuilder.getBuilder().jsonToObject(jsonObject2.toString(), RepairOrder.class);
                        if (repairOrder != null) {
                            billNum = repairOrder.getId();
                            payValue = repairOrder.getAmount();
                            if (!TextUtils.isEmpty(billNum)) {
                                initPopupWindow();
                            } else {
                                showCustomToast("获取订单号失败");
                            }
                        } else {
                            showCustomToast("获取订单失败");
                        }
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("创建报修缴费订单失败，请稍后重试");
            }
        });
    }

    /**
     * Cancels the unpaid bill through a PUT request. The response code is parsed but changes
     * nothing on screen; only a network failure shows a toast.
     */
    private void doDeleteBill(String billId) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", billId);
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.CANCEL_SCHOOL_REPAIR_BILL, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "do delete seat book bill***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {

                    } else {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

}
