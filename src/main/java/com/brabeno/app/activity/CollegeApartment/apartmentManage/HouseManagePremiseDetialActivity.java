/*
 * Shows one building's details and per-floor occupancy, and lets the user add floors. onCreate
 * binds the layout and reads premisesId and item from the intent. Each onResume rebuilds the
 * title, listeners and adapter and requests the detail, so returning from the edit or manager
 * screens refetches it. A successful response becomes houseManagePremiseDetialBean, and refreshUI,
 * posted through handler, copies it into the views and its floors into mFloorRates, which
 * MyAdapter reads directly. The add view appends an input row as a list footer; the save view
 * posts the newest row's floor label and room count, then requests the detail again.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks from the title bar, the action views and the manager layout all arrive in onClick, which
 * initTitle and initViews register on each of them.
 */
public class HouseManagePremiseDetialActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightTxt;
    @Bind(R.id.house_manage_detial_ruzhu_number)
    TextView houseManageDetialRuzhuNumber;
    @Bind(R.id.house_manage_detial_chuangwei_number)
    TextView houseManageDetialChuangweiNumber;
    @Bind(R.id.house_manage_detial_ruzhu_rate_number)
    TextView houseManageDetialRuzhuRateNumber;
    @Bind(R.id.house_manage_detial_bianhao)
    TextView houseManageDetialBianhao;
    @Bind(R.id.house_manage_detial_type)
    TextView houseManageDetialType;
    @Bind(R.id.house_manage_detial_chuangjiantime)
    TextView houseManageDetialChuangjiantime;
    @Bind(R.id.house_manage_detial_jianzhumianji)
    TextView houseManageDetialJianzhumianji;
    @Bind(R.id.house_manage_detial_morenfangjiannumber)
    TextView houseManageDetialMorenfangjiannumber;
    @Bind(R.id.house_manage_detial_morenfangjianchuangwei)
    TextView houseManageDetialMorenfangjianchuangwei;
    @Bind(R.id.house_manage_detial_morenfangjianmianji)
    TextView houseManageDetialMorenfangjianmianji;
    @Bind(R.id.house_manage_detial_morenfangjianshoufei)
    TextView houseManageDetialMorenfangjianshoufei;
    @Bind(R.id.house_manage_detial_allfangjiannumber)
    TextView houseManageDetialAllfangjiannumber;
    @Bind(R.id.house_manage_detial_allfangjianchuangweinumber)
    TextView houseManageDetialAllfangjianchuangweinumber;
    @Bind(R.id.house_manage_detial_location)
    TextView houseManageDetialLocation;
    @Bind(R.id.house_manage_detial_bianji)
    TextView houseManageDetialBianJi;
    @Bind(R.id.house_manage_detial_gongyumanager)
    TextView houseManageDetialGongyumanager;
    @Bind(R.id.house_manage_detial_lv)
    XSwipeMenuListView_WrapScrollView houseManageDetialLv;
    @Bind(R.id.house_manage_detial_add_premise)
    TextView houseManageDetialAddPremise;
    @Bind(R.id.house_manage_detial_back_main)
    TextView houseManageDetialBackMain;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.house_manage_detial_manager_layout)
    LinearLayout houseManagerLayout;
    /**每个楼宇有多个楼层*/
    private List<HouseManagePremiseDetialBean.FloorRatesBean> mFloorRates = new ArrayList<>();
    @Bind(R.id.house_manage_detial_add_premise_save)
    TextView houseManageDetialAddPremiseSave;
    /**
     * Id of the building shown. It goes with both the detail request and the add-floor request,
     * and addPremise refuses to post when it is empty.
     */
    private String premisesId;
    private MyAdapter adapter;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the main
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Last parsed detail, or null until the first successful request; the item click and the edit
     * screen both read it.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Building entry passed in by the caller. It supplies the title text and is forwarded to the
     * edit and manager screens.
     */
    private HouseManageChildBean item;
    /**
     * These two fields track only the most recently added input row. addFloorView overwrites both,
     * and its delete handler clears both when that row is removed, so they are either both null or
     * both set.
     */
    private TextView floorTv;
    private EditText item_fangjian_count;

    /**
     * Runs once per instance. Binding must follow setContentView because every bound id is
     * required, and the intent extras read here stay fixed for the activity's life.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premise_detial_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");

    }

    /**
     * Runs on first show and again after every return to this screen. Each call creates a fresh
     * adapter, registers the listeners again and starts a new detail request, so changes made on
     * screens opened from here are picked up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initViews();
        getPremiseDetial();
    }

    /**
     * The title comes from item's name only when that name is non-empty, and the subtitle from the
     * logged-in user's college name. If either is missing that view keeps its current text, but
     * both are shown in white either way.
     */
    private void initTitle() {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getName())) {
                titleTxt.setText(item.getName());
            }
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        if (AppConstants.USERINFO != null) {
            User user = AppConstants.USERINFO;
            if (user.getCollege() != null && !TextUtils.isEmpty(user.getCollege().getXxmc())) {
                tvTitle2.setText(user.getCollege().getXxmc());
            }
        }
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
    }

    private void initViews() {
        houseManagerLayout.setOnClickListener(this);
        houseManageDetialAddPremise.setOnClickListener(this);
        houseManageDetialAddPremiseSave.setOnClickListener(this);
        houseManageDetialBackMain.setOnClickListener(this);
        houseManageDetialBianJi.setOnClickListener(this);
        // A new adapter is attached on every resume. It holds no data of its own and reads
        // mFloorRates, so rows already loaded show at once.
        adapter = new MyAdapter();
        houseManageDetialLv.setAdapter(adapter);
        // Pull-to-load and pull-to-refresh are turned off; only refreshUI fills the list.
        houseManageDetialLv.setPullLoadEnable(false);
        houseManageDetialLv.setPullRefreshEnable(false);
        houseManageDetialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Collects the ids of all loaded floors in list order, skipping null entries, so
                // the floor screen receives the whole building's floor ids along with the tapped
                // floor.
                List<String> floorIdLists = new ArrayList<>();
                for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean : mFloorRates) {
                    if (floorRatesBean != null) {
                        floorIdLists.add(floorRatesBean.getId());
                    }
                }
                HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) parent.getAdapter().getItem(position);
                // A null floor, or a detail that has not loaded yet, ends the tap without opening
                // anything, since the extras need both.
                if (floorRatesBean == null || houseManagePremiseDetialBean == null) {
                    return;
                }
                // The title passed as name is whatever is shown at tap time; it is item's name
                // only if initTitle found one.
                startActivity(new Intent(HouseManagePremiseDetialActivity.this, HouseManageFloorActivity.class).putExtra("floorIdLists", (ArrayList<String>) floorIdLists)
                        .putExtra("premisesId", premisesId).putExtra("FloorRatesBean", floorRatesBean).putExtra("premises", houseManagePremiseDetialBean.getPremises())
                        .putExtra("name", titleTxt.getText().toString()));
            }
        });
    }

    /**
     * Only non-empty strings overwrite their views, so a field absent from the response leaves the
     * earlier text in place. Numeric fields of a present section are always written through string
     * concatenation.
     */
    private void refreshUI() {
        if (houseManagePremiseDetialBean != null) {
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = houseManagePremiseDetialBean.getFloorRates();
            HouseManagePremiseDetialBean.PremisesRateBean premisesRate = houseManagePremiseDetialBean.getPremisesRate();
            HouseManagePremiseDetialBean.PremisesExtendBean premisesExtend = houseManagePremiseDetialBean.getPremisesExtend();
            String apartmentManager = houseManagePremiseDetialBean.getApartmentManager();//公寓管理员
            if (!TextUtils.isEmpty(apartmentManager)) {
                houseManageDetialGongyumanager.setText(apartmentManager);
            }
            if (premisesExtend != null) {
                if (!TextUtils.isEmpty(premisesExtend.getNumber())) {
                    houseManageDetialBianhao.setText(premisesExtend.getNumber());
                }
                if (!TextUtils.isEmpty(premisesExtend.getType())) {
                    // The raw type is passed through transValue before display rather than shown
                    // as is.
                    houseManageDetialType.setText(transValue(32, premisesExtend.getType()));
                }
                if (!TextUtils.isEmpty(premisesExtend.getBuiltDay())) {
                    houseManageDetialChuangjiantime.setText(premisesExtend.getBuiltDay());
                }
                houseManageDetialJianzhumianji.setText(premisesExtend.getBuiltArea() + "");
                houseManageDetialMorenfangjiannumber.setText(premisesExtend.getOneFloorRoomCount() + "");
                // The default bed count is used as an index into the ApartmentConst.MoRen_Room_Bed
                // labels. A count equal to the array's length or larger falls back to a fixed
                // label instead of indexing past the end.
                if (premisesExtend.getOneRoomBedCount() < ApartmentConst.MoRen_Room_Bed.length) {//默认房间床位
                    houseManageDetialMorenfangjianchuangwei.setText(ApartmentConst.MoRen_Room_Bed[premisesExtend.getOneRoomBedCount()]);
                } else {
                    houseManageDetialMorenfangjianchuangwei.setText("四人间");
                }
                houseManageDetialMorenfangjianmianji.setText(premisesExtend.getRoomArea() + "");
                houseManageDetialMorenfangjianshoufei.setText(premisesExtend.getFeeScale() + "");
                if (!TextUtils.isEmpty(premisesExtend.getAddress())) {
                    houseManageDetialLocation.setText(premisesExtend.getAddress());
                }
            }
            if (premisesRate != null) {
                houseManageDetialRuzhuNumber.setText(premisesRate.getPersonCount() + "");
                houseManageDetialChuangweiNumber.setText(premisesRate.getEmptyCount() + "");
                if (premisesRate.getBedCount() != 0) {
                    // Occupancy is persons × 100 / beds, rounded half-up to two places. For 37
                    // persons in 48 beds that is 3700 / 48 = 77.0833, shown as 77.08%. doubleValue
                    // drops trailing zeros, so 50 in 100 shows 50.0%, while zero beds skip the
                    // division and show 0.00%.
                    double v = (double) (premisesRate.getPersonCount() * 100) / premisesRate.getBedCount();
                    BigDecimal bigDecimal = new BigDecimal(v);
                    houseManageDetialRuzhuRateNumber.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    houseManageDetialRuzhuRateNumber.setText("0.00%");
                }
                houseManageDetialAllfangjiannumber.setText(premisesRate.getRoomCount() + "");
                houseManageDetialAllfangjianchuangweinumber.setText(premisesRate.getBedCount() + "");
            }
            // The floor list is replaced only when the response has at least one floor; a null or
            // empty list leaves the previous floors on screen.
            if (floorRates != null && floorRates.size() > 0) {
                mFloorRates.clear();
                mFloorRates.addAll(floorRates);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the progress indicator, then sends a GET with the user id, token id and premisesId.
     * Each callback stops the indicator as its first step.
     */
    private void getPremiseDetial() {
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.USERINFO and TOKENINFO are dereferenced directly here, so this must run
        // only after login has set them.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String results = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(results);
                            // A missing code, or any code other than 200, ends quietly with no
                            // toast and no change to the views.
                            if (!jsonObject.has("code") || jsonObject.optInt("code") != 200) {
                                return;
                            } else {
                                if (jsonObject.has("body")) {
                                    JSONObject object = jsonObject.getJSONObject("body");
                                    // The bean is replaced before refreshUI runs. The view update
                                    // is posted to handler, so it happens on the main looper after
                                    // this callback returns.
                                    houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(object.toString(), HouseManagePremiseDetialBean.class);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshUI();
                                        }
                                    });
                                } else {
                                    // A 200 response without a body leaves the last bean and the
                                    // views as they were, and only shows a toast.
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
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * super.onClick runs first for every view; then at most one branch below matches, by identity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == houseManageDetialBackMain) {//to 主菜单
            // When checkUserState fails, the login screen opens and this screen stays. Otherwise
            // the main menu opens and this screen finishes.
            if (!checkUserState()) {
                startActivity(new Intent(HouseManagePremiseDetialActivity.this, LoginActivity.class));
                return;
            } else {
                startActivity(new Intent(HouseManagePremiseDetialActivity.this, CollegeApartmentNewActivity.class));
                finish();
            }
        } else if (v == houseManageDetialBianJi) {//编辑
            Intent intent = new Intent(HouseManagePremiseDetialActivity.this, HouseManagePremiseBianJiActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("houseManagePremiseDetialBean", houseManagePremiseDetialBean);
            // The edit screen gets item and the last loaded bean, which is still null if no detail
            // has arrived. It is opened for result with request code 1101, while the manager
            // screen uses 1001.
            startActivityForResult(intent, 1101);
        } else if (v == houseManageDetialAddPremise) {//新增楼层输入行
            // Each tap appends another input row labelled with the next floor number, taken from
            // mFloorRates.size(). With 5 floors loaded the row reads 6F, and a second tap before
            // saving also reads 6F.
            houseManageDetialLv.addFooterView(addFloorView(mFloorRates.size()));
        } else if (v == houseManageDetialAddPremiseSave) {//添加楼层
            addPremise();
        } else if (v == houseManagerLayout) {//宿舍管理员
            startActivityForResult(new Intent(HouseManagePremiseDetialActivity.this, HouseManageGongyuManagerActivity.class).putExtra("item", item), 1001);
        }
    }

    /**
     * Builds one input row for floor i + 1 and makes it the current row by pointing floorTv and
     * item_fangjian_count at its views. Earlier rows stay on screen, but addPremise no longer
     * reads them.
     */
    private View addFloorView(int i) {
        // Inflated without a parent because addFooterView attaches it to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.premise_detial_add_item, null);
        floorTv = (TextView) view.findViewById(R.id.item_floor_no);
        LinearLayout item_delete = (LinearLayout) view.findViewById(R.id.item_delete);
        item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除楼层
                // Removes this row only. The fields are cleared only when it is the current row,
                // found by comparing its room-count EditText with item_fangjian_count, so deleting
                // an older row keeps the newest one as the save target.
                if (houseManageDetialLv.getFooterViewsCount() > 0) {
                    houseManageDetialLv.removeFooterView(view);
                    if (view.findViewById(R.id.item_fangjian_count) == item_fangjian_count) {
                        floorTv = null;
                        item_fangjian_count = null;
                    }
                }
            }
        });
        item_fangjian_count = (EditText) view.findViewById(R.id.item_fangjian_count);
        floorTv.setText((i + 1) + "F");
        return view;
    }

    //添加楼层
    private void addPremise() {
        // Checks run in this order, so the room count message wins when several fields are empty.
        // A null field means no row has been added yet, or the last one added was deleted.
        if (item_fangjian_count == null || TextUtils.isEmpty(item_fangjian_count.getText())) {
            showCustomToast("房间数不能为空");
            return;
        }
        // floorTv is non-null here: it is set and cleared together with item_fangjian_count, which
        // the previous check already required.
        if (TextUtils.isEmpty(floorTv.getText())) {
            showCustomToast("楼层不能为空");
            return;
        }
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id不能为空");
            return;
        }
        showProcess();
        String url = Config.CREATE_HOUSE_MANAGER_PREMISES_FLOOR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        // floorNum is sent as the row's label text with its suffix, such as 6F. roomCount is sent
        // as typed; this method does no numeric check on it.
        params.addQueryStringParameter("floorNum", floorTv.getText().toString());
        params.addQueryStringParameter("roomCount", item_fangjian_count.getText().toString());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String results = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(results);
                            // A missing or non-200 code ends silently; the indicator has already
                            // stopped.
                            if (!jsonObject.has("code") || jsonObject.optInt("code") != 200) {
                                return;
                            } else {
                                stopProcess();
                                showCustomToast("更新成功");
                                // On success the detail is requested again so the new floor
                                // appears in the list.
                                getPremiseDetial();
                            }
                        } catch (JSONException e) {
                            stopProcess();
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

    /**
     * Reads the activity's mFloorRates on every call instead of holding its own copy, so refreshUI
     * only has to replace that list's contents and call notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mFloorRates != null && mFloorRates.size() > 0) {
                return mFloorRates.size();
            } else
                return 0;
        }

        @Override
        public HouseManagePremiseDetialBean.FloorRatesBean getItem(int position) {
            // Returns null when the list is empty; getView and the item click both tolerate a null
            // item.
            if (mFloorRates != null && mFloorRates.size() > 0) {
                return mFloorRates.get(position);
            } else
                return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            ViewHolder holder = null;
            // Rows are recycled. A new row is inflated, and its ViewHolder stored as the tag, only
            // when convertView is null; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManagePremiseDetialActivity.this).inflate(R.layout.house_manage_premise_detial_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                holder.itemFloorNo.setText(item.getFloorNum());
                holder.itemSusheCount.setText(item.getRoomCount() + "间");
                holder.itemChuangweiCount.setText(item.getBedCount() + "个");
                holder.itemRuzhuCount.setText(item.getPersonCount() + "人");
                holder.itemEmptyCount.setText(item.getEmptyBedCount() + "个");
                // Each count gets its unit suffix. Occupancy uses the same half-up formula as
                // refreshUI, so 1 person in 3 beds gives 100 / 3 = 33.33%, but zero beds show 0.0%
                // here rather than 0.00%.
                if (item.getBedCount() != 0) {
                    double v = (double) (item.getPersonCount() * 100) / item.getBedCount();
                    BigDecimal bigDecimal = new BigDecimal(v);
                    holder.itemRuzhuRate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.itemRuzhuRate.setText("0.0%");
                }
            }

            return convertView;
        }

        /**
         * Holds one row's six TextViews; its constructor fills them from the row view through the
         * ViewHolder binder.
         */
        class ViewHolder {
            @Bind(R.id.item_floor_no)
            TextView itemFloorNo;
            @Bind(R.id.item_sushe_count)
            TextView itemSusheCount;
            @Bind(R.id.item_chuangwei_count)
            TextView itemChuangweiCount;
            @Bind(R.id.item_ruzhu_count)
            TextView itemRuzhuCount;
            @Bind(R.id.item_empty_count)
            TextView itemEmptyCount;
            @Bind(R.id.item_ruzhu_rate)
            TextView itemRuzhuRate;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);

            }
        }
    }
}
