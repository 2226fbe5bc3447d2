/*
 * Shows one room's detail screen (basic room data, fixed assets and a grid of beds) and lets the
 * user assign students to empty beds and clear occupied ones. onCreate reads a room id or a Room
 * from the intent. initViews wires the listeners and adapters, and getRoomDetial fetches the
 * detail and hands it to setViews, which refills the shared fixedAssetsList and bedList behind the
 * two adapters. Tapping an empty bed opens SearchRoomMemberActivity; its result replaces that bed
 * and queues a BedStuBean in list, which the save text posts through saveMember. Clearing a bed
 * goes through SimpleSureDialog and deleteRoomMember, which also drops any queued entries for that
 * bed.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStuBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.houseThing.StudentSimpleDetialActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HandHouseManageRoomDetialActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.room_detial_basic_title)
    TextView roomDetialBasicTitle;
    @Bind(R.id.room_detial_basic_icon)
    ImageView roomDetialBasicIcon;
    @Bind(R.id.room_detial_basic_name)
    TextView roomDetialBasicName;
    @Bind(R.id.room_detial_basic_code)
    TextView roomDetialBasicCode;
    @Bind(R.id.room_detial_num)
    TextView roomDetialNum;

    @Bind(R.id.room_detial_type)
    TextView roomDetialType;

    @Bind(R.id.room_detial_w_and_h)
    TextView roomDetialWAndH;
    @Bind(R.id.room_detial_area)
    TextView roomDetialArea;

    @Bind(R.id.room_detial_electric_num)
    TextView roomDetialElectricNum;

    @Bind(R.id.room_detial_water_num)
    TextView roomDetialWaterNum;

    @Bind(R.id.room_detial_nenghao_query)
    TextView roomDetialNenghaoQuery;
    @Bind(R.id.floor_add_room_bed_count)
    TextView floorAddRoomBedCount;

    @Bind(R.id.floor_add_room_bed_list)
    WarpGridView floorAddRoomBedList;

    @Bind(R.id.floor_add_room_fixed_assets)
    TextView floorAddRoomFixedAssets;
    @Bind(R.id.floor_add_room_fixed_assets_title)
    LinearLayout floorAddRoomFixedAssetsTitle;
    @Bind(R.id.floor_add_room_fixed_assets_list)
    ListView floorAddRoomFixedAssetsList;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.room_use_for)
    TextView roomUseFor;
    @Bind(R.id.room_fee)
    TextView roomFee;
    @Bind(R.id.room_detial_basic_layout)
    LinearLayout roomDetialBasicLayout;
    @Bind(R.id.room_detial_assets_layout)
    LinearLayout roomDetialAssetsLayout;
    @Bind(R.id.room_type)
    TextView roomType;
    @Bind(R.id.room_area)
    TextView roomArea;
    @Bind(R.id.hand_room_detial_layout)
    LinearLayout handRoomDetialLayout;
    /**
     * Room id from the "roomId" intent extra. When it is empty, the id of roomsBean is used for
     * the detail request instead.
     */
    private String roomId;
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();
    private List<BedList> bedList = new ArrayList<>();
    /**
     * Assignments queued since the screen opened. onActivityResult appends one BedStuBean per
     * chosen bed, deleteRoomMember removes entries whose bed id matches a cleared bed, and
     * saveMember posts the whole list. Save is refused while the list is empty.
     */
    private List<BedStuBean> list = new ArrayList<>();
    private List<NenghaoDetialBean> devInfoList;
    /**
     * The last detail parsed by getRoomDetial. setViews reads it and does nothing while it is
     * null.
     */
    private RoomDetialBean roomDetialBean;
    /**
     * The Room part of the loaded detail, set by setViews. It supplies the sex extra for the
     * member search when no Room came with the intent.
     */
    private Room roomBasic;
    /**
     * The Room passed as "item", which is null when only a room id was given. Its bed list fills
     * the grid until the network detail arrives.
     */
    private Room roomsBean;
    /**
     * Read from the "isSearch" extra, defaulting to false. When true, the save text is hidden, so
     * queued assignments cannot be posted from this screen.
     */
    private boolean isSearch;

    /**
     * Order matters here. Views must be bound before initViews touches them, and initViews must
     * create bedAdapter before the detail request can reach setViews, which notifies that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_room_detial_layout);
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra("roomId");
        roomsBean = (Room) getIntent().getSerializableExtra("item");
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        list.clear();
        initViews();
        // An explicit roomId wins. Only when it is empty is the Room's own id used, and when
        // neither exists no request is made and the grid keeps the intent's beds.
        if (!TextUtils.isEmpty(roomId)) {
            getRoomDetial(roomId);
        } else {
            if (roomsBean != null && !TextUtils.isEmpty(roomsBean.getId()))
                getRoomDetial(roomsBean.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts the screen in its starting state: the basic and asset sections are hidden, the save
     * text is shown unless searching, click listeners point at this activity, and both adapters
     * are attached to the shared lists.
     */
    private void initViews() {

        handRoomDetialLayout.setVisibility(View.VISIBLE);
        roomDetialBasicLayout.setVisibility(View.GONE);
        roomDetialAssetsLayout.setVisibility(View.GONE);
        floorAddRoomFixedAssetsList.setVisibility(View.GONE);
        floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
        rightText.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        rightText.setText("保存");
        rightText.setOnClickListener(this);

        leftButton.setOnClickListener(this);
        roomDetialNenghaoQuery.setOnClickListener(this);

        floorAddRoomFixedAssetsList.setAdapter(adapter);

        bedList.clear();
        // Seeds the bed grid from the intent's Room so beds show before the detail arrives. For
        // example, a Room with four beds shows "(4)" in the count; with no Room the count reads
        // "(0)".
        if (roomsBean != null && roomsBean.getBedList() != null && roomsBean.getBedList().size() > 0) {
            bedList.addAll(roomsBean.getBedList());
        }
        // bedAdapter is the field declared further down. It must exist before setViews,
        // deleteRoomMember or onActivityResult call notifyDataSetChanged on it.
        bedAdapter = new GridVeiwAdapter(this);
        floorAddRoomBedList.setAdapter(bedAdapter);
        floorAddRoomBedCount.setText("(" + bedList.size() + ")");
        floorAddRoomBedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BedList bedsBean = (BedList) parent.getAdapter().getItem(position);
                // A bed counts as taken when ifAlreadyUse is 1 or a student is attached. Taken
                // beds open the student detail; any other bed opens the member search and waits
                // for a result.
                if (bedsBean.getIfAlreadyUse() == 1 || bedsBean.getBedStudent() != null) {
                    Intent intent = new Intent(HandHouseManageRoomDetialActivity.this.context, StudentSimpleDetialActivity.class);
                    intent.putExtra("item", bedsBean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HandHouseManageRoomDetialActivity.this.context, SearchRoomMemberActivity.class);
                    intent.putExtra("position", position);
                    // Opened with only a room id, the room comes from the loaded detail.
                    intent.putExtra("sex", (roomsBean != null ? roomsBean : roomBasic).getRoomType());
                    intent.putExtra("bedListBean", bedsBean);
                    // Request code 1001 is matched in onActivityResult together with result code
                    // 1002. The "position" extra sent here is read back there so that the chosen
                    // student lands in the same grid slot.
                    startActivityForResult(intent, 1001);
                }
            }
        });
    }

    /**
     * Runs after the base class handles the click and routes the three listeners set in initViews.
     * Save needs at least one queued assignment; otherwise a toast asks the user to add people
     * first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == roomDetialNenghaoQuery) {
            startActivity(new Intent(this, HouseManageNengHaoDetial.class).putExtra("roomsBean", roomsBean));
        } else if (v == rightText) {
            if (list.size() > 0) {
                saveMember();
            } else {
                showCustomToast("请先添加人员");
            }
        }
    }


    /**
     * Copies roomDetialBean into the lists and text views. The two lists are cleared and refilled
     * in place, and the adapters read these fields on every call, so notifyDataSetChanged redraws
     * the grid and asset list from the new contents.
     */
    private void setViews() {
        if (this.roomDetialBean != null) {
            roomBasic = roomDetialBean.getRoomBasic();
            fixedAssetsList.clear();
            if (roomDetialBean.getFixedAssetsList() != null) {
                fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());
            }
            adapter.notifyDataSetChanged();

            bedList.clear();
            if (roomDetialBean.getBedList() != null) {
                bedList.addAll(roomDetialBean.getBedList());
            }
            bedAdapter.notifyDataSetChanged();
            devInfoList = roomDetialBean.getDevInfoList();

            roomDetialNum.setText(roomBasic.getRoomNum());
            // Only a room with spaceType 1 and type 1 shows its room type name; any other space
            // shows the space type name. An empty name leaves the previous text in place.
            if (roomBasic.getSpaceType() == 1 && roomBasic.getType() == 1) {
                if (!TextUtils.isEmpty(roomBasic.getRoomTypeName()))
                    roomType.setText(roomBasic.getRoomTypeName());
            } else {
                if (!TextUtils.isEmpty(roomBasic.getSpaceTypeName()))
                    roomType.setText(roomBasic.getSpaceTypeName());
            }
            if (!TextUtils.isEmpty(roomBasic.getRoomTypeName()))
                roomUseFor.setText(roomBasic.getRoomTypeName());
            // These are plain concatenations. A feeScale of 1200 shows "1200元/学期", length 5 and
            // width 4 show "5 * 4", and an area of 20 shows "20㎡".
            roomFee.setText(roomBasic.getFeeScale() + "元/学期");
            roomDetialWAndH.setText(roomBasic.getLength() + " * " + roomBasic.getWidth());
            roomArea.setText(roomBasic.getArea() + "㎡");
            roomDetialElectricNum.setText(roomBasic.getElectricity());
            roomDetialWaterNum.setText(roomBasic.getWater());
            floorAddRoomFixedAssets.setText("(" + fixedAssetsList.size() + ")");
            // The assets title appears only when the loaded detail has at least one fixed asset.
            // The asset list itself stays hidden from initViews, because nothing here makes it
            // visible.
            if (fixedAssetsList.size() == 0) {
                floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
            } else {
                floorAddRoomFixedAssetsTitle.setVisibility(View.VISIBLE);
            }

            floorAddRoomBedCount.setText("(" + bedList.size() + ")");
            // A null roomAllNum leaves the code text unchanged.
            if (roomBasic.getRoomAllNum() != null) {
                roomDetialBasicCode.setText(roomBasic.getRoomAllNum());
            }

        }
    }

    /**
     * 根据id获取房间详情
     *
     * @param id
     */
    private void getRoomDetial(String id) {
        // An empty id only shows a toast and returns, before showProcess, so no progress indicator
        // is started.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("roomid为空");
            return;
        }
        showProcess();
        String url = Config.GET_ROOM_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", id);
        // Sends a GET with userId, tokenId and roomId as query parameters. The callback parses the
        // JSON reply and updates the screen.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String json = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);

                    // A code of 200 with a "body" object is parsed into RoomDetialBean, which is
                    // stored in the field before setViews reads it. A missing body, or a null
                    // parse result, gives the no-more-data toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject object = jsonObject.getJSONObject("body");
                            RoomDetialBean roomDetialBean = JSONBuilder.getBuilder().jsonToObject(object.toString(), RoomDetialBean.class);
                            if (null != roomDetialBean) {
                                HandHouseManageRoomDetialActivity.this.roomDetialBean = roomDetialBean;
                                setViews();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }

                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        // Any other code that comes with a message is shown as code and message,
                        // for example "500 : " followed by the message text.
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Progress stops after every parsed reply, and in the catch on a
                    // JSONException. A malformed reply stops progress but shows no toast.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure stops progress and shows a fetch-failed toast; the screen
                // keeps whatever it showed before.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Posts the queued assignments as a JSON body, while userId and tokenId still go in the query
     * string.
     */
    private void saveMember() {
        showProcess();
        String url = Config.POST_ORG_BED_STUDENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            String s = JSONBuilder.getBuilder().toJson(list);
            // Wraps the serialized array in an object, so two queued beds give {"list":[{…},{…}]},
            // each element holding the fields JSONBuilder writes for a BedStuBean.
            String content = "{\"list\":" + s + "}";
            params.setBodyEntity(new StringEntity(content));
        } catch (UnsupportedEncodingException e) {
            // If the entity cannot be built, the body stays unset and the request below is still
            // sent.
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String json = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);

                    // Only code 200 closes the screen. The queued list is not cleared, but it goes
                    // away with the finished activity.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("更新成功");
                        finish();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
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
     * Clears one bed on the server, then mirrors the change locally. The parameter bedList is a
     * single bed and hides the field of the same name, which is why the field is written with the
     * activity qualifier below.
     */
    private void deleteRoomMember(final int position, final BedList bedList) {
        // A bed without an id cannot be addressed, so nothing is sent.
        if (TextUtils.isEmpty(bedList.getId())) {
            return;
        }
        showProcess();

        String url = Config.POST_DISTRIBUTE_BED;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", bedList.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String json = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);

                    // Only a 200 reply changes local state. Other codes stop progress without any
                    // toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        stopProcess();
                        bedList.setBedStudent(null);
                        // Walks from the end so that removing an entry does not shift the indices
                        // still to visit. Every queued entry for this bed is removed; for example,
                        // two queued entries with the same bed id both drop.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (bedList.getId().equals(list.get(i).getBedId())) {
                                list.remove(i);
                            }
                        }
                        // Writes the cleared bed back into its grid slot, then redraws the grid so
                        // the bed shows the empty add view.
                        HandHouseManageRoomDetialActivity.this.bedList.set(position, bedList);
                        bedAdapter.notifyDataSetChanged();
                        showCustomToast("删除成功");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("删除失败");
            }
        });

    }

    /**
     * Grid adapter over bedList. It is created in initViews, after field initialisation, because
     * it needs the activity as its context.
     */
    private GridVeiwAdapter bedAdapter;

    /**
     * List adapter over fixedAssetsList, attached to the fixed-assets ListView in initViews. Each
     * row shows the asset's name, count and price.
     */
    BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return fixedAssetsList.size();
        }

        @Override
        public FixedAssets getItem(int position) {
            return fixedAssetsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HandHouseManageRoomDetialActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item, parent, false);
                // The holder stores itself as the view's tag in its constructor, so the result
                // need not be kept. The getTag call below then finds it for both new and recycled
                // rows.
                new AssetsHolder(convertView);
            }
            AssetsHolder holder = (AssetsHolder) convertView.getTag();
            FixedAssets assets = getItem(position);
            holder.assets_name.setText(assets.getName());
            // Numbers are joined to "" so that setText receives text. Passing an int would be read
            // as a string resource id.
            holder.assets_num.setText("" + assets.getCount());
            holder.assets_fee.setText((assets.getPrice()) + "");

            return convertView;
        }

    };

    /**
     * Looks up the three row views once per inflated row, so recycled rows skip findViewById.
     */
    class AssetsHolder {
        TextView assets_name;
        TextView assets_num;
        TextView assets_fee;


        public AssetsHolder(View convertView) {
            assets_name = (TextView) convertView.findViewById(R.id.assets_name);
            assets_num = (TextView) convertView.findViewById(R.id.assets_num);
            assets_fee = (TextView) convertView.findViewById(R.id.assets_fee);
            convertView.setTag(this);
        }
    }

    /**
     * Takes the bed returned by the member search and puts it in the grid. Only request 1001 with
     * result code 1002 is handled; any other pair changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == 1002) {
            BedList bedListBean = (BedList) data.getSerializableExtra("bedListBean");
            // A missing position gives -1 and is ignored, as is a missing bed.
            int position = data.getIntExtra("position", -1);
            if (position > -1 && bedListBean != null) {
                bedList.set(position, bedListBean);
                // Queues one assignment for this bed. studentId is set only when the returned bed
                // carries a student with a non-empty id; otherwise the entry holds only the bed
                // id. Each result appends a new entry even if one for the same bed is already
                // queued.
                BedStuBean bed = new BedStuBean();
                bed.setBedId(bedListBean.getId());
                if (bedListBean.getBedStudent() != null && bedListBean.getBedStudent().getOrganStudentBean() != null) {
                    String id = bedListBean.getBedStudent().getOrganStudentBean().getId();
                    if (!TextUtils.isEmpty(id)) {
                        bed.setStudentId(id);
                    }
                }

                list.add(bed);
                bedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter for the bed grid, reading the activity's bedList on every call so that refills and
     * slot replacements show after notifyDataSetChanged. Each cell shows either the empty
     * add-resident view or the resident view with a delete button.
     */
    class GridVeiwAdapter extends BaseAdapter {

        private Context context;

        public GridVeiwAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            if (bedList != null) {
                return bedList.size();
            }
            return 0;
        }

        @Override
        public BedList getItem(int position) {
            // An empty list returns null. getCount is 0 then, so the grid does not request items.
            if (bedList != null && bedList.size() > 0) {
                return bedList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent. The holder binds the cell's views and is kept as the
                // tag for reuse.
                convertView = LayoutInflater.from(context).inflate(R.layout.hand_room_detial_item_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            String upDown = "组合床";

            // A free bed is one not marked used and with no student. It shows the add prompt and
            // hides delete.
            if (item.getIfAlreadyUse() != 1 && item.getBedStudent() == null) {
                holder.roomDelete.setVisibility(View.GONE);
                holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                holder.roomUserLayout.setVisibility(View.GONE);
                holder.roomItemGridviewTv.setText("添加住宿人员");
                // bed type label, followed by its position in the room
                if (item.getUpAndDown() == 1) {
                    upDown = "上铺";
                } else if (item.getUpAndDown() == 2) {
                    upDown = "下铺";
                } else if (item.getUpAndDown() == 3) {
                    // Worked labels: upAndDown 1 with position 2 gives "上铺 靠窗", and upAndDown 4
                    // keeps the default "组合床". Any value outside 1 to 4 empties the label, so with
                    // position 3 it becomes " 靠门".
                    upDown = "单床";
                } else if (item.getUpAndDown() != 4) {
                    upDown = "";
                }
                // Position 1 adds nothing; positions other than 1 to 3 also leave the label as it
                // is.
                if (item.getPosition() == 1) {
                    upDown = "" + upDown;
                } else if (item.getPosition() == 2) {
                    upDown = upDown + " 靠窗";
                } else if (item.getPosition() == 3) {
                    upDown = upDown + " 靠门";
                }
                if (!TextUtils.isEmpty(upDown)) {
                    holder.roomUserUpDown.setText(upDown);
                }
            } else {
                // A used bed starts with the resident view and delete shown. The branches below
                // fall back to the empty view when no student data is attached.
                holder.roomDelete.setVisibility(View.VISIBLE);
                holder.roomEmptyLayout.setVisibility(View.GONE);
                holder.roomUserLayout.setVisibility(View.VISIBLE);

                // A bed marked used but without a BedStudent gets the empty view and no new delete
                // listener.
                BedStudent bedStudent = item.getBedStudent();
                if (bedStudent != null) {
                    final OrganStudentBean stu = bedStudent.getOrganStudentBean();
                    if (stu != null) {

                        // Each field is written from its value, or cleared when it is empty.
                        if (!TextUtils.isEmpty(stu.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(stu.getImageUrl(),
                                    holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                        } else {
                            ImageLoader.getInstance().displayImage(null,
                                    holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                        }
                        if (!TextUtils.isEmpty(stu.getName())) {
                            holder.roomUserName.setText(stu.getName());
                        } else {
                            holder.roomUserName.setText("");
                        }
                        if (!TextUtils.isEmpty(stu.getTelephone())) {
                            holder.roomUserPhone.setText(stu.getTelephone());
                        } else {
                            holder.roomUserPhone.setText("");
                        }
                        if (!TextUtils.isEmpty(stu.getStudentNo())) {
                            holder.roomUserNum.setText(stu.getStudentNo());
                        } else {
                            holder.roomUserNum.setText("");
                        }
                        if (stu.getOrganization() != null && !TextUtils.isEmpty(stu.getOrganization().getName())) {
                            holder.roomUserCollege.setText(stu.getOrganization().getName());
                        } else {
                            holder.roomUserCollege.setText("");
                        }
                        if (!TextUtils.isEmpty(stu.getProgram())) {
                            holder.roomUserMajor.setText(stu.getProgram());
                        } else {
                            holder.roomUserMajor.setText("");
                        }
                        // Sex "1" shows the female icon and "0" the male icon; any other value
                        // clears the icon.
                        if ("1".equals(stu.getSex())) {
                            holder.roomUserSex.setImageResource(R.drawable.sexfemale);
                        } else if ("0".equals(stu.getSex())) {
                            holder.roomUserSex.setImageResource(R.drawable.sexmale);
                        } else {
                            holder.roomUserSex.setImageDrawable(null);
                        }
                    } else {
                        // A BedStudent without student data gets the empty view with delete
                        // hidden, yet the listener below is still attached.
                        holder.roomDelete.setVisibility(View.GONE);
                        holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                        holder.roomUserLayout.setVisibility(View.GONE);
                        holder.roomItemGridviewTv.setText("添加住宿人员");
                    }
                    // Delete asks for confirmation showing the student's name, or nothing if the
                    // name is empty. On OK, it clears the bed at this position through
                    // deleteRoomMember.
                    holder.roomDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = stu.getName();
                            if (TextUtils.isEmpty(name)) {
                                name = "";
                            }
                            SimpleSureDialog(HandHouseManageRoomDetialActivity.this, name, new OnDialogClick() {
                                @Override
                                public void onClick(String parm) {
                                    deleteRoomMember(position, item);
                                }
                            });

                        }
                    });
                } else {
                    holder.roomDelete.setVisibility(View.GONE);
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    holder.roomItemGridviewTv.setText("添加住宿人员");
                }
                // Uses the same label rules as for a free bed above.
                if (item.getUpAndDown() == 1) {
                    upDown = "上铺";
                } else if (item.getUpAndDown() == 2) {
                    upDown = "下铺";
                } else if (item.getUpAndDown() == 3) {
                    upDown = "单床";
                } else if (item.getUpAndDown() != 4) {
                    upDown = "";
                }
                if (item.getPosition() == 1) {
                    upDown = "" + upDown;
                } else if (item.getPosition() == 2) {
                    upDown = upDown + " 靠窗";
                } else if (item.getPosition() == 3) {
                    upDown = upDown + " 靠门";
                }
                if (!TextUtils.isEmpty(upDown)) {
                    holder.roomUserUpDown.setText(upDown);
                }
            }
            // bedNum goes into the tip text only when it is non-empty.
            if (!TextUtils.isEmpty(item.getBedNum())) {
                holder.roomTips.setText(item.getBedNum());
            }
            return convertView;
        }


        /**
         * Holds the views of one bed cell, filled by ButterKnife in the constructor.
         */
        class ViewHolder {

            @Bind(R.id.room_item_gridview_img)
            ImageView roomItemGridviewImg;
            @Bind(R.id.room_item_gridview_tv)
            TextView roomItemGridviewTv;
            @Bind(R.id.room_empty_layout)
            RelativeLayout roomEmptyLayout;
            @Bind(R.id.room_user_icon)
            CircleImageView roomUserIcon;
            @Bind(R.id.room_user_icon_tip)
            TextView roomUserIconTip;
            @Bind(R.id.room_user_name)
            TextView roomUserName;
            @Bind(R.id.room_user_sex)
            ImageView roomUserSex;
            @Bind(R.id.room_user_num_img)
            ImageView roomUserNumImg;
            @Bind(R.id.room_user_num)
            TextView roomUserNum;
            @Bind(R.id.room_user_num_layout)
            LinearLayout roomUserNumLayout;
            @Bind(R.id.room_user_phone_img)
            ImageView roomUserPhoneImg;
            @Bind(R.id.room_user_phone)
            TextView roomUserPhone;
            @Bind(R.id.room_user_phone_layout)
            LinearLayout roomUserPhoneLayout;
            @Bind(R.id.room_user_college_img)
            ImageView roomUserCollegeImg;
            @Bind(R.id.room_user_college)
            TextView roomUserCollege;
            @Bind(R.id.room_user_college_layout)
            LinearLayout roomUserCollegeLayout;
            @Bind(R.id.room_user_major_img)
            ImageView roomUserMajorImg;
            @Bind(R.id.room_user_major)
            TextView roomUserMajor;
            @Bind(R.id.room_user_major_layout)
            LinearLayout roomUserMajorLayout;
            @Bind(R.id.room_user_up_down)
            TextView roomUserUpDown;
            @Bind(R.id.room_user_layout)
            RelativeLayout roomUserLayout;
            @Bind(R.id.room_tips)
            TextView roomTips;
            @Bind(R.id.room_gv_layout)
            RelativeLayout roomGvLayout;
            @Bind(R.id.room_delete)
            ImageView roomDelete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }


    /**
     * Builds, shows and returns a confirmation dialog with cancel and OK buttons. OK dismisses the
     * dialog first, then passes the dialog's displayed text to the callback; the delete caller
     * ignores that text.
     */
    public Dialog SimpleSureDialog(Context context, String name, final OnDialogClick onDialogClick) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.clear_student_warning_dialog_layout, null);
        final TextView editText = (TextView) v
                .findViewById(R.id.dialog_content);
        // HTML content that shows the clear word and the warning in red. The name is inserted into
        // the markup as it is.
        String content = "是否确认<font color='#FF0000'>清除</font>" + name + "人员入住的信息,清除以后,<font color='#FF0000'>将无法恢复!请谨慎操作!!!</font>";

        // API 24 and later take the flags argument; older versions only have the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0以上

            editText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));

        } else {

            editText.setText(Html.fromHtml(content));

        }

        final TextView cancelButton = (TextView) v
                .findViewById(R.id.cancel_button);
        TextView okButton = (TextView) v
                .findViewById(R.id.ok_button);
        // Both buttons dismiss through the dialog field, which is assigned below before show, so
        // it is set by the time either button can be clicked.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDialogClick != null) {
                    onDialogClick.onClick(editText.getText().toString());
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(v, layoutParams);
        dialog.show();
        return dialog;
    }
}
