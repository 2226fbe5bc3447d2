/*
 * Shows the current user's dormitory room. onCreate binds the views and wires three list adapters,
 * then getOrgData requests the room detail with the college, token and user IDs. On a 200 response
 * with a body, the JSON is mapped into myRoomDetial, and setViews fills the header and toggles the
 * sections. setViews also records the water and electricity device numbers and refills the bed,
 * fixed-asset and goods lists that MailAdapter, MyRecycleAdapter and GoodsOrderAdapter read
 * directly. The click handler later reads myRoomDetial and the stored device numbers, so it
 * depends on that response having arrived.
 */
package com.brabeno.app.activity.CollegeApartment.myRoom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrderDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.RoomGoodsOrder;
import com.brabeno.app.activity.CollegeApartment.myRoom.bean.MyRoomDetial;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.SelectRoomShowGoodsDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.widget.FullyLinearLayoutManager;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited helpers not defined here: showProcess, stopProcess, showCustomToast,
 * SimpleSureDialog, dialTelephone and context.
 */
public class MyRoomActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.room_user_icon)
    CircleImageView roomUserIcon;
    @Bind(R.id.room_user_name)
    TextView roomUserName;
    @Bind(R.id.room_num)
    TextView roomNum;
    @Bind(R.id.room_user_phone)
    TextView roomUserPhone;
    @Bind(R.id.room_user_address)
    TextView roomUserAddress;
    @Bind(R.id.room_use_water)
    TextView roomUseWater;
    @Bind(R.id.room_use_elctric)
    TextView roomUseElctric;
    @Bind(R.id.room_balance)
    TextView roomBalance;
    @Bind(R.id.room_balance_ecltric)
    TextView roomBalanceEcltric;
    @Bind(R.id.room_use_query)
    TextView roomUseQuery;
    @Bind(R.id.grid_view_user)
    WarpGridView gridViewUser;
    @Bind(R.id.goods_count)
    TextView goodsCount;

    /**
     * Set from the electricity-meter entry in setViews and passed on as the Room's electricity
     * value when the usage query opens. It stays empty if no such entry arrived.
     */
    private String ElecDevNum = "";		//电表设备ID
    /**
     * The water counterpart: set from the water-meter entry and forwarded through setWater.
     */
    private String WaterDevNum = "";	//水表设备ID
    @Bind(R.id.recycler_view_goods)
    RecyclerView recyclerViewGoods;
    @Bind(R.id.nenghao_layout)
    LinearLayout nenghaoLayout;
    @Bind(R.id.ll_nenghao_water)
    LinearLayout llNenghaoWater;
    @Bind(R.id.mail_layout)
    LinearLayout mailLayout;
    @Bind(R.id.assets_layout)
    LinearLayout assetsLayout;
    /**
     * Backing list that MailAdapter reads directly. setViews clears and refills it in place, so
     * the adapter keeps the same list object.
     */
    private List<BedList> bedList = new ArrayList<>();   //邮箱
    private MailAdapter mailAdapter;
    /**
     * Read directly by MyRecycleAdapter and refilled in place by setViews.
     */
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();  //固定资产
    private MyRecycleAdapter myRecycleAdapter;
    @Bind(R.id.ruxue_layout)
    LinearLayout ruxueLayout;
    @Bind(R.id.room_thing_layout)
    LinearLayout roomThingLayout;
    @Bind(R.id.no_room_thing_layout)
    TextView noRoomThingLayout;
    @Bind(R.id.room_user_room_num)
    TextView roomUserRoomNum;
    /**
     * Null until the first successful response. onClick's name and icon branches check for that,
     * and setViews shows the empty-room text when it is null.
     */
    private MyRoomDetial myRoomDetial;
    @Bind(R.id.goods_total_money)
    TextView goodsTotalMoney;
    @Bind(R.id.recycler_room_goods)
    RecyclerView recyclerRoomGoods;
    @Bind(R.id.goods_layout)
    LinearLayout goodsLayout;
    /**
     * Detail lines from all of the room's goods orders, flattened into one list that
     * GoodsOrderAdapter reads directly.
     */
    private List<GoodsOrderDetail> goodsOrderList = new ArrayList<>();
    private GoodsOrderAdapter goodsOrderAdapter;

    /**
     * Order matters here. The content view must be set before ButterKnife.bind resolves the
     * fields, and initViews needs those fields before getOrgData can trigger setViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_room_layout);
        ButterKnife.bind(this);
        initViews();
        getOrgData();
    }

    /**
     * Attaches each adapter once to the list it reads. Later data arrives by refilling those lists
     * and calling notifyDataSetChanged, not by replacing the adapters.
     */
    private void initViews() {
        mailAdapter = new MailAdapter();
        gridViewUser.setAdapter(mailAdapter);
        recyclerViewGoods.setLayoutManager(new FullyLinearLayoutManager(this));
        myRecycleAdapter = new MyRecycleAdapter();
        recyclerViewGoods.setAdapter(myRecycleAdapter);
        recyclerRoomGoods.setLayoutManager(new FullyLinearLayoutManager(this));
        goodsOrderAdapter = new GoodsOrderAdapter();
        recyclerRoomGoods.setAdapter(goodsOrderAdapter);
    }

    @OnClick({R.id.left_button, R.id.room_use_query, R.id.room_user_name, R.id.room_user_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Builds a Room from the loaded detail and the stored meter numbers and hands it to
            // the usage page as the "roomsBean" extra.
            case R.id.room_use_query: {
                Room room = new Room();
                room.setId(myRoomDetial.getRoomId());
                room.setRoomNum(myRoomDetial.getRoomNum());
                room.setElectricity(ElecDevNum);
                room.setWater(WaterDevNum);
                startActivity(new Intent(this, HouseManageNengHaoDetial.class).putExtra("roomsBean", room));
                break;
            }
            // Opening the student page needs a loaded detail with a non-empty student ID;
            // otherwise the tap does nothing. The icon branch below repeats the same check.
            case R.id.room_user_name: {
                if (myRoomDetial != null && !TextUtils.isEmpty(myRoomDetial.getStudentId())) {
                    Intent intent = new Intent(this, StudentDetialActivity.class);
                    intent.putExtra("studentId", myRoomDetial.getStudentId());
                    startActivity(intent);
                }
                break;
            }
            case R.id.room_user_icon: {
                if (myRoomDetial != null && !TextUtils.isEmpty(myRoomDetial.getStudentId())) {
                    Intent intent = new Intent(this, StudentDetialActivity.class);
                    intent.putExtra("studentId", myRoomDetial.getStudentId());
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Shows the progress indicator and sends a GET request with collegeId, tokenId and userId. The
     * callback hides the indicator on success, on a JSON error and on failure.
     */
    private void getOrgData() {
        showProcess();
        String url = Config.GET_MY_ROOM_DETIAL_BY_USER_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> trtInfo) {
                try {
                    // The response is used only when the JSON has code 200 and a body. Any other
                    // code falls through silently, and a 200 without a body shows the "no more
                    // data" toast.
                    String json = trtInfo.result.toString();
                    JSONObject object = new JSONObject(json);
                    if (object.has("code")) {
                        if (object.optInt("code") == 200) {
                            if (object.has("body")) {
                                JSONObject jsonObject = object.getJSONObject("body");
                                // The whole body is mapped into MyRoomDetial before setViews runs,
                                // since setViews reads only that field.
                                myRoomDetial = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), MyRoomDetial.class);
                                setViews();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network or HTTP failure, the progress indicator is hidden and the
                // fetch-failed toast is shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Renders myRoomDetial. An empty name counts as having no room and shows only the no-room
     * text. Otherwise the room sections appear, and each sub-list decides the visibility of its
     * own section.
     */
    private void setViews() {
        if (myRoomDetial == null || TextUtils.isEmpty(myRoomDetial.getName())) {
            ruxueLayout.setVisibility(View.GONE);
            noRoomThingLayout.setVisibility(View.VISIBLE);
            roomThingLayout.setVisibility(View.GONE);
        } else {
            noRoomThingLayout.setVisibility(View.GONE);
            roomThingLayout.setVisibility(View.VISIBLE);
            ruxueLayout.setVisibility(View.VISIBLE);
            List<NenghaoDetialBean> devInfoList = myRoomDetial.getDevInfoList();
            List<FixedAssets> fixList = myRoomDetial.getFixedAssetsList();
            // The list is cleared before flattening so that a second call does not duplicate
            // lines. Orders with a null or empty detail list contribute nothing; for example,
            // orders with 2, 0 and 3 details give 5 rows.
            goodsOrderList.clear();
            List<RoomGoodsOrder> roomGoodsOrderList = myRoomDetial.getGoodsOrderList();
            if (roomGoodsOrderList != null && roomGoodsOrderList.size() > 0) {
                for (RoomGoodsOrder o : roomGoodsOrderList) {
                    if (o.getGoodsOrderDetailList() != null && o.getGoodsOrderDetailList().size() > 0) {
                        goodsOrderList.addAll(o.getGoodsOrderDetailList());
                    }
                }
            }
            List<BedList> bedLists = myRoomDetial.getBedList();
            // Each header text is set only when its value is non-empty, so a missing value leaves
            // whatever text the view already had.
            if (!TextUtils.isEmpty(myRoomDetial.getName())) {
                roomUserName.setText(myRoomDetial.getName());
            }
            if (!TextUtils.isEmpty(myRoomDetial.getPhone())) {
                roomUserPhone.setText(myRoomDetial.getPhone());
            }
            if (!TextUtils.isEmpty(myRoomDetial.getAddress())) {
                roomUserAddress.setText(myRoomDetial.getAddress());
            }
            if (!TextUtils.isEmpty(myRoomDetial.getRoomNum())) {
                roomNum.setText(myRoomDetial.getRoomNum());
            }
            // Maps bed position codes 1 to 4 onto a label (upper bunk, lower bunk, single bed,
            // combined bed); any other code gives an empty label. For example, bed number "3" with
            // code 2 shows "3下铺", and an empty bed number with code 2 shows just "下铺".
            String bedStr = "";
            if (myRoomDetial.getUpAndDown() == 1) {
                bedStr = "上铺";
            } else if (myRoomDetial.getUpAndDown() == 2) {
                bedStr = "下铺";
            } else if (myRoomDetial.getUpAndDown() == 3) {
                bedStr = "单床";
            } else if (myRoomDetial.getUpAndDown() == 4) {
                bedStr = "组合床";
            }
            if (!TextUtils.isEmpty(myRoomDetial.getBedNum())) {
                roomUserRoomNum.setText(myRoomDetial.getBedNum() + bedStr);
            } else {
                roomUserRoomNum.setText(bedStr);
            }
            if (!TextUtils.isEmpty(myRoomDetial.getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(myRoomDetial.getSmallPortrait(),
                        roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
            }
            // The energy section appears only when at least one device entry exists. When the
            // college ID is "2512", the water row is hidden while the electricity row stays.
            if (devInfoList != null && devInfoList.size() > 0) {
                nenghaoLayout.setVisibility(View.VISIBLE);
                if (App.COLLEGEID.equals("2512")) {
                    llNenghaoWater.setVisibility(View.GONE);
                }
                for (NenghaoDetialBean nengHaobean : devInfoList) {
                    // Entries are matched by their device type text, water meter (水表) or
                    // electricity meter (电表), and null entries or other types are skipped. If
                    // several entries share a type, the last one's values and device number
                    // remain.
                    if (nengHaobean != null && (!TextUtils.isEmpty(nengHaobean.getDeviceType())
                            && "水表".equals(nengHaobean.getDeviceType()))) {
                        WaterDevNum = nengHaobean.getDeviceNum();
                        if (nengHaobean.getUsage() != 0) {
                            // Non-zero usage is printed with its unit, and zero is written as the
                            // literal "0m³".
                            roomUseWater.setText(nengHaobean.getUsage() + "m³");
                        } else {
                            roomUseWater.setText("0m³");
                        }
                        // A negative water fee switches the balance text to a highlight colour.
                        if (nengHaobean.getChargeFee() < 0) {
                            roomBalance.setTextColor(0xFFFF8B78);
                        }
                        roomBalance.setText(nengHaobean.getChargeFee() + "元");
                    } else if (nengHaobean != null && (!TextUtils.isEmpty(nengHaobean.getDeviceType())
                            && "电表".equals(nengHaobean.getDeviceType()))) {
                        ElecDevNum = nengHaobean.getDeviceNum();
                        if (nengHaobean.getUsage() != 0) {
                            roomUseElctric.setText(nengHaobean.getUsage() + "KWH");
                        } else {
                            roomUseElctric.setText("0KWH");
                        }
                        // For electricity, the remaining amount is shown in KWH rather than a fee,
                        // and zero is again written literally.
                        if (nengHaobean.getRemainderAmount() != 0) {
                            roomBalanceEcltric.setText(nengHaobean.getRemainderAmount() + "KWH");
                        } else {
                            roomBalanceEcltric.setText("0KWH");
                        }
                    }
                }
            } else {
                nenghaoLayout.setVisibility(View.GONE);
            }
            // The goods section shows the detail's total money formatted through NumUtil.getDouble
            // with 100, not a sum of the listed rows.
            if (goodsOrderList != null && goodsOrderList.size() > 0) {
                goodsLayout.setVisibility(View.VISIBLE);
                goodsTotalMoney.setText("(合计:" + NumUtil.getDouble(myRoomDetial.getTotalMoney(), 100) + "元)");
                goodsOrderAdapter.notifyDataSetChanged();
            } else {
                goodsLayout.setVisibility(View.GONE);
            }
            // The assets and bed sections are shown whenever their list is non-null, even when it
            // is empty; a null list hides the section.
            if (fixList != null) {
                assetsLayout.setVisibility(View.VISIBLE);
                fixedAssetsList.clear();
                fixedAssetsList.addAll(fixList);
                myRecycleAdapter.notifyDataSetChanged();
            } else {
                assetsLayout.setVisibility(View.GONE);
            }
            if (bedLists != null) {
                mailLayout.setVisibility(View.VISIBLE);
                bedList.clear();
                bedList.addAll(bedLists);
                mailAdapter.notifyDataSetChanged();
            } else {
                mailLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grid adapter over bedList. Positions map straight onto the list, and the item ID is just the
     * position.
     */
    class MailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bedList.size();
        }

        @Override
        public BedList getItem(int position) {
            return bedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * When the grid recycles a cell, convertView and its tagged MailViewHolder are reused.
         * Each branch below therefore sets the visibility of both the occupied and the empty
         * layout, so a previous bed's state does not show through.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout
                        .my_room_mail_item, parent, false);
                convertView.setTag(new MailViewHolder(convertView));
            }
            MailViewHolder holder = (MailViewHolder) convertView.getTag();
            BedList bed = getItem(position);
            if (bed != null) {
                holder.itemUser.setVisibility(View.VISIBLE);
                holder.itemNoUser.setVisibility(View.GONE);
                // A bed counts as occupied only when it has a bed student with an
                // OrganStudentBean; otherwise it is drawn as an empty bed.
                if (bed.getBedStudent() != null && bed.getBedStudent().getOrganStudentBean() != null) {
                    final OrganStudentBean organStudentBean = bed.getBedStudent().getOrganStudentBean();
                    //头像
                    if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),
                                holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        // Without an image URL, the default portrait drawable is loaded through
                        // the same loader, which replaces any recycled image.
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.userIcon);
                    }
                    //名字
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.userName.setText(organStudentBean.getName());
                    } else {
                        holder.userName.setText("");
                    }
                    //床号
                    if (!TextUtils.isEmpty(bed.getBedNum())) {
                        holder.userBedNum.setText(bed.getBedNum() + "床");
                    } else {
                        holder.userBedNum.setText("");
                    }
                    //电话号码
                    if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
                        // The number is rendered underlined in blue through Html.fromHtml to mark
                        // it as tappable.
                        holder.userPhone.setText(Html.fromHtml("<u><font color=#5599E5>" + organStudentBean.getTelephone() + "</font></u>"));
                        holder.userPhone.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {
                                // A tap asks for confirmation with the number as the message, and
                                // the dialog's callback dials it.
                                SimpleSureDialog(MyRoomActivity.this, "是否确认拨打", organStudentBean.getTelephone(), new OnDialogClick() {

                                    @Override
                                    public void onClick(String value) {
                                        dialTelephone(organStudentBean.getTelephone());
                                    }
                                });
                            }
                        });
                    } else {
                        holder.userPhone.setText("");
                        // The listener is removed because a recycled cell may still carry the
                        // previous student's dial handler.
                        holder.userPhone.setOnClickListener(null);
                    }
                    holder.userIcon.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void singleClick(View v) {
                            // The user profile opens only for students with a user ID; others get
                            // a toast inviting them to join.
                            if (!TextUtils.isEmpty(organStudentBean.getUserId())) {
                                Intent intent = new Intent(context, UserInfoActivity.class);
                                intent.putExtra("userId", organStudentBean.getUserId());
                                context.startActivity(intent);
                            } else {
                                showCustomToast("Ta还不是优圈用户哦，赶快邀请他来优圈体验吧~");
                            }
                        }
                    });
                } else {
                    holder.itemNoUser.setVisibility(View.VISIBLE);
                    holder.itemUser.setVisibility(View.GONE);
                    // An empty bed shows its number with the "号空床" suffix, so bed "2" reads
                    // "2号空床".
                    if (!TextUtils.isEmpty(bed.getBedNum())) {
                        holder.itemNoUserBed.setText(bed.getBedNum() + "号空床");
                    }
                }

            } else {
                holder.itemNoUser.setVisibility(View.VISIBLE);
                holder.itemUser.setVisibility(View.GONE);
            }
            return convertView;
        }

        class MailViewHolder {
            @Bind(R.id.user_icon)
            CircleImageView userIcon;
            @Bind(R.id.user_zhiwei)
            TextView userZhiwei;
            @Bind(R.id.user_name)
            TextView userName;
            @Bind(R.id.user_bed_num)
            TextView userBedNum;
            @Bind(R.id.user_phone)
            TextView userPhone;
            @Bind(R.id.item_user)
            LinearLayout itemUser;
            @Bind(R.id.item_no_user_bed)
            TextView itemNoUserBed;
            @Bind(R.id.item_no_user)
            LinearLayout itemNoUser;

            MailViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Holder for one fixed-asset row, which looks up its three TextViews once at creation.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {
        public TextView itemName;
        public TextView itemCount;
        public TextView itemPrice;

        public MyRecycleHolder(View view) {
            super(view);
            itemName = (TextView) view.findViewById(R.id.item_name);
            itemCount = (TextView) view.findViewById(R.id.item_count);
            itemPrice = (TextView) view.findViewById(R.id.item_price);
        }
    }

    /**
     * Lists fixedAssetsList in my_room_goods_item rows. The item count follows the list size, so
     * calling notifyDataSetChanged after a refill is enough to refresh.
     */
    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleHolder> {
        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.my_room_goods_item, parent, false);
            return new MyRecycleHolder(view);
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder holder, int position) {
            FixedAssets fixedAssets = fixedAssetsList.get(position);
            if (fixedAssets != null) {
                // The name is written only when non-empty, while the count is always shown after
                // "X" and the price before "元".
                if (!TextUtils.isEmpty(fixedAssets.getName())) {
                    holder.itemName.setText(fixedAssets.getName());
                }
                holder.itemCount.setText("X" + fixedAssets.getCount());
                holder.itemPrice.setText(fixedAssets.getPrice() + "元");
            }
        }

        @Override
        public int getItemCount() {
            return fixedAssetsList.size();
        }
    }

    /**
     * Holder for one goods-order row, with views for the position, name, standard name with count,
     * and fee.
     */
    class GoodsOrderHolder extends RecyclerView.ViewHolder {
        TextView itemPosition;
        TextView itemName;
        TextView itemChildCount;
        TextView itemFee;

        public GoodsOrderHolder(View itemView) {
            super(itemView);
            itemPosition = (TextView) itemView.findViewById(R.id.item_position);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemChildCount = (TextView) itemView.findViewById(R.id.item_child_count);
            itemFee = (TextView) itemView.findViewById(R.id.item_fee);
        }
    }

    /**
     * Lists goodsOrderList, which setViews fills by flattening every order's detail lines before
     * notifying this adapter.
     */
    public class GoodsOrderAdapter extends RecyclerView.Adapter<GoodsOrderHolder> {
        @Override
        public GoodsOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.select_room_on_line_goods_item, parent, false);
            return new GoodsOrderHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodsOrderHolder holder, int position) {
            final GoodsOrderDetail item = goodsOrderList.get(position);
            if (item != null) {
                // Rows are numbered from 1, so position 0 shows "1".
                holder.itemPosition.setText("" + (position + 1));
                if (!TextUtils.isEmpty(item.getGoodsName())) {
                    holder.itemName.setText(item.getGoodsName());
                } else {
                    holder.itemName.setText("");
                }
                if(!TextUtils.isEmpty(item.getStandardName())) {
                    // Shows the standard name, then "X  ", then the count.
                    holder.itemChildCount.setText(item.getStandardName() + "X  " + item.getCount());
                } else {
                    holder.itemChildCount.setText(item.getStandardName() + "X  " + item.getCount());
                }
                holder.itemFee.setText(item.getUnitPrice() + "元");
                // Tapping the name opens the goods detail page for this line's standard ID with
                // type 3; lines without a standard ID ignore the tap.
                holder.itemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!TextUtils.isEmpty(item.getStandardId())) {
                            startActivity(new Intent(MyRoomActivity.this, SelectRoomShowGoodsDetialActivity.class)
                                    .putExtra("standardId", item.getStandardId()).putExtra("type", 3));
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return goodsOrderList.size();
        }
    }

}
