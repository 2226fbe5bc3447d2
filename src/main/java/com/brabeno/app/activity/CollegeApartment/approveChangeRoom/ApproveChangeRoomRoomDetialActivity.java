/*
 * Shows the room that contains one bed of a dormitory-change approval. onCreate uses the "type"
 * extra to pick the bed id before or after the change from the ApproveDetail extra. Each onResume
 * fetches that room's details by bed id, and setViews copies the parsed RoomDetialBean into the
 * header texts and two lists. fixedAssetsList feeds an anonymous list adapter, and bedList feeds
 * GridVeiwAdapter, which draws each bed as occupied, selectable, locked or plain empty. Results
 * coming back under request 1001 replace a bed and append a BedStuBean to list, which saveMember
 * posts as JSON.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.WarpGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换宿舍审批中的房间床位详情
 */
public class ApproveChangeRoomRoomDetialActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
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

    @Bind(R.id.tv_kongtiaofang)
    TextView tvKongtiaofang;
    @Bind(R.id.room_detial_basic_layout)
    LinearLayout roomDetialBasicLayout;
    @Bind(R.id.room_detial_assets_layout)
    LinearLayout roomDetialAssetsLayout;

    /**
     * Backing list of the assets adapter. It is cleared and refilled in place, never reassigned,
     * so the adapter keeps reading the same list object.
     */
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();
    /**
     * Bed data shared by GridVeiwAdapter, setViews, onActivityResult and deleteRoomMember. It is
     * changed only in place, and each change must be followed by bedAdapter.notifyDataSetChanged.
     */
    private List<BedList> bedList = new ArrayList<>();
    /**
     * Rows for the fixed-asset list. A new row is inflated only when there is no recycled view,
     * and the holder is then read back from the view's tag.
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
                convertView = LayoutInflater.from(ApproveChangeRoomRoomDetialActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item, parent, false);
                // The result is not kept here because the AssetsHolder constructor stores itself
                // as the view's tag, and the next line reads it back from there.
                new AssetsHolder(convertView);
            }
            AssetsHolder holder = (AssetsHolder) convertView.getTag();
            FixedAssets assets = getItem(position);
            holder.assets_name.setText(assets.getName());
            // Concatenating with an empty string hands a String to setText. A bare number would go
            // to the setText(int) overload, which treats its argument as a resource id.
            holder.assets_num.setText("" + assets.getCount());
            holder.assets_fee.setText("" + assets.getPrice());
            return convertView;
        }
    };
    private RoomDetialBean roomDetialBean;
    private HouseManageSearchBean item;
    private List<NenghaoDetialBean> devInfoList;//房间水电信息列表
    private int type;//1取换后的床位，其他非0值取换前的床位
    private GridVeiwAdapter bedAdapter;
    private Room roomBasic;
    private ApproveDetail approveDetail;
    private String bedId;//床的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_room_detial_layout);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        approveDetail = (ApproveDetail) getIntent().getSerializableExtra("approveDetail");
        // A missing "type" extra defaults to 0. With 0 or a null approveDetail, bedId stays null
        // and onResume loads nothing. For example, type 2 selects the bed id from before the
        // change.
        if (type != 0 && approveDetail != null) {
            if (type == 1) {//获取换完后的床id
                bedId = approveDetail.getChangeAfterBedId();
            } else {//获取换之前的床id
                bedId = approveDetail.getChangeBeforeBedId();
            }
        }
        // list is initialised at its declaration near the end of the class. Field initialisers run
        // during construction, before onCreate, so it is non-null here.
        list.clear();
        initViews();
    }

    /**
     * The fetch is repeated on every resume, for example after coming back from the energy-use
     * screen, so the room data is reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(bedId)) {
            getRoomDetial(bedId);
        }
    }

    /**
     * Called from onCreate before any fetch has finished. roomBasic is still null here, so the
     * guard below leaves bedList empty and the count shows "(0)" until setViews runs.
     */
    private void initViews() {
        // These sections start hidden. setViews fills their texts but does not change their
        // visibility.
        roomDetialBasicLayout.setVisibility(View.GONE);
        roomDetialAssetsLayout.setVisibility(View.GONE);
        floorAddRoomFixedAssetsList.setVisibility(View.GONE);
        floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightText.setText("保存");
        // Each of these three views is handled by onClick, which tells them apart by identity.
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        roomDetialNenghaoQuery.setOnClickListener(this);
        floorAddRoomFixedAssetsList.setAdapter(adapter);

        bedList.clear();
        if (roomBasic != null && roomBasic.getBedList() != null && roomBasic.getBedList().size() > 0) {
            bedList.addAll(roomBasic.getBedList());
        }
        bedAdapter = new GridVeiwAdapter(this);
        floorAddRoomBedList.setAdapter(bedAdapter);
        floorAddRoomBedCount.setText("(" + bedList.size() + ")");

        floorAddRoomBedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null only when bedList is empty, and a click can only come from
                // an existing cell.
                BedList bedListBean = (BedList) parent.getAdapter().getItem(position);
                if (bedListBean.getIfAlreadyUse() != 1) {//不是已被他人占用
                    bedListBean.getBedStudent();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == roomDetialNenghaoQuery) {
            // roomBasic stays null until the first successful fetch has passed through setViews.
            startActivity(new Intent(this, HouseManageNengHaoDetial.class).putExtra("roomsBean", roomBasic));
        } else if (v == rightText) {
            // list only grows in onActivityResult. Saving therefore needs at least one bed to have
            // come back from the request-1001 screen.
            if (list.size() > 0) {
                saveMember();//换宿舍保存
            } else {
                showCustomToast("请先添加人员");
            }
        }
    }

    /**
     * Runs only after a successful fetch has stored roomDetialBean. The body must carry roomBasic,
     * because its getters are called below without a null check.
     */
    private void setViews() {
        if (roomDetialBean != null) {
            roomBasic = roomDetialBean.getRoomBasic();//基本信息
            fixedAssetsList.clear();
            if (roomDetialBean.getFixedAssetsList() != null)
                fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());//固定资产
            adapter.notifyDataSetChanged();
            bedList.clear();
            if (roomDetialBean.getBedList() != null)
                bedList.addAll(roomDetialBean.getBedList());
            bedAdapter.notifyDataSetChanged();
            devInfoList = roomDetialBean.getDevInfoList();//水电表信息list
            roomDetialNum.setText(roomBasic.getRoomNum());
            if (roomBasic.getIfAir() == 1) {//是否有空调
                tvKongtiaofang.setVisibility(View.VISIBLE);
            } else {
                tvKongtiaofang.setVisibility(View.GONE);
            }
            // Both codes must be 1 for the room type name to be used. For example, spaceType 1
            // with type 2 uses the space type name. When the chosen name is empty, the old text
            // stays.
            if (roomBasic.getSpaceType() == 1 && roomBasic.getType() == 1) {
                if (!TextUtils.isEmpty(roomBasic.getRoomTypeName()))
                    roomDetialType.setText(roomBasic.getRoomTypeName());
            } else {
                if (!TextUtils.isEmpty(roomBasic.getSpaceTypeName()))
                    roomDetialType.setText(roomBasic.getSpaceTypeName());
            }
            if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())) {//房间使用性质
                roomUseFor.setText(roomBasic.getRoomTypeName());
            }
            // The fee is shown per semester. For example, a feeScale of 1200 gives "1200元/学期", and
            // length 5 with width 4 gives "5 * 4" on the next line.
            roomFee.setText(roomBasic.getFeeScale() + "元/学期");
            roomDetialWAndH.setText(roomBasic.getLength() + " * " + roomBasic.getWidth());
            roomDetialArea.setText(roomBasic.getArea() + "㎡");//面积
            roomDetialElectricNum.setText(roomBasic.getElectricity());//电表
            roomDetialWaterNum.setText(roomBasic.getWater());//水表

            // With 3 assets the label reads "(3)" and the header row is shown. With 0 assets the
            // header is hidden.
            floorAddRoomFixedAssets.setText("(" + fixedAssetsList.size() + ")");
            if (fixedAssetsList.size() == 0) {
                floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
            } else {
                floorAddRoomFixedAssetsTitle.setVisibility(View.VISIBLE);
            }

            floorAddRoomBedCount.setText("(" + bedList.size() + ")");
            // Only null is skipped, so an empty string still replaces the previous code text.
            if (roomBasic.getRoomAllNum() != null) {
                roomDetialBasicCode.setText(roomBasic.getRoomAllNum());
            }
        }
    }

    /**
     * 获取房间详情
     */
    private void getRoomDetial(String id) {//床的id
        // Called from onResume only with a non-empty id, so this guard matters only to other
        // callers.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("roomid为空");
            return;
        }
        // showProcess is paired with stopProcess, which the normal, JSON-error and failure paths
        // below each call.
        showProcess();
        String url = Config.GET_APPROVE_ONLINE_CHANGE_ROOM_ROOM_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObj = new JSONObject(result);
                            // Success needs a "code" of 200. optInt gives 0 for a missing or
                            // non-numeric code. For example, {"code":500,"message":"x"} shows "500
                            // : x", and a body with no message falls back to the generic toast.
                            if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
                                if (jsonObj.has("body")) {
                                    JSONObject json = jsonObj.getJSONObject("body");
                                    // The body object is turned back into a string so that
                                    // JSONBuilder can map it onto RoomDetialBean.
                                    RoomDetialBean roomDetialBean = JSONBuilder.getBuilder().jsonToObject(json.toString(), RoomDetialBean.class);//通过json字符串转化为JavaBean对象
                                    if (roomDetialBean != null) {
                                        // The qualified this targets the field, which the local
                                        // variable of the same name would otherwise hide.
                                        ApproveChangeRoomRoomDetialActivity.this.roomDetialBean = roomDetialBean;
                                        setViews();

                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }

                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (jsonObj.has("code") && jsonObj.has("message")) {
                                    showCustomToast(jsonObj.optInt("code") + " : " + jsonObj.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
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
    }

    /**
     * 保存人员
     */
    private void saveMember() {
        // The request body is {"list": [...]}, holding the BedStuBean entries gathered in
        // onActivityResult. userId and tokenId still go in the query string.
        showProcess();
        String url = Config.POST_ORG_BED_STUDENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The StringEntity constructor declares UnsupportedEncodingException. If it is thrown,
            // the body is left unset and the request is still sent.
            params.setBodyEntity(new StringEntity("{\"list\":" + JSONBuilder.getBuilder().toJson(list) + "}"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObj = new JSONObject(result);
                            if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                // A 200 response closes the screen, so the toast is the only sign
                                // of success.
                                finish();
                            } else {
                                if (jsonObj.has("code") && jsonObj.has("message")) {
                                    showCustomToast(jsonObj.optInt("code") + " : " + jsonObj.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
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
    }

    /**
     * The bed leaves the grid before the server is called. The local removal is not undone if the
     * request fails, and onFailure only shows a toast.
     */
    private void deleteRoomMember(int position, final BedList bedListBean) {
        bedList.remove(bedListBean);
        bedAdapter.notifyDataSetChanged();

        // Beds without an id are only removed on the device.
        if (TextUtils.isEmpty(bedListBean.getId())) {
            //没有id的床位只在本地删除
            return;
        }
        showProcess();
        String url = Config.POST_DISTRIBUTE_BED;
        RequestParams params = HttpTools.getRequestParams();
        // Unlike the other requests, userId here comes from AppConstants.USERINFO rather than
        // AppConstants.TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", bedListBean.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObj = new JSONObject(result);
                            // Any code other than 200 ends without a toast. stopProcess may run
                            // more than once on one path.
                            if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
                                stopProcess();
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("删除失败");
                    }
                });

    }

    /**
     * Reads the activity's bedList directly instead of keeping a copy, so every change to that
     * list must be followed by notifyDataSetChanged.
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
            // Returns null for an empty list. The grid does not ask for views when getCount is 0.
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
                convertView = LayoutInflater.from(context).inflate(R.layout.hand_room_detial_item_gridview_item, null);
                // The holder is stored as the tag, so recycled cells skip the view lookups and
                // reuse the holder's fields.
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            final BedList bedListBean = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // A bed counts as occupied when it is flagged as used or carries a student. Either way
            // the occupant card replaces the empty layout.
            if (bedListBean.getIfAlreadyUse() == 1 || bedListBean.getBedStudent() != null) {//已占用的床位
                holder.roomDelete.setVisibility(View.GONE);
                holder.roomEmptyLayout.setVisibility(View.GONE);
                holder.roomUserLayout.setVisibility(View.VISIBLE);
                // Tints the card with an opaque colour when the bed number equals the approval's
                // bed number. The test uses equals, so a null bed number on the approval is
                // skipped.
                if (approveDetail != null && approveDetail.getBedNum() != null && approveDetail.getBedNum().equals(bedListBean.getBedNum()))//审批单中的床位
                    holder.roomUserLayout.setBackgroundColor(0xff73d260);
                BedStudent bedStudent = bedListBean.getBedStudent();
                // The berth text and the delete listener below sit inside this check. A bed
                // flagged as used but without a student shows the card with no berth text set.
                if (bedStudent != null) {
                    OrganStudentBean resultBean = bedStudent.getOrganStudentBean();
                    if (resultBean != null) {
                        if (!TextUtils.isEmpty(resultBean.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(resultBean.getImageUrl(), holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                        }
                        if (!TextUtils.isEmpty(resultBean.getName())) {
                            holder.roomUserName.setText(resultBean.getName());
                        } else {
                            holder.roomUserName.setText("");
                        }
                        if (!TextUtils.isEmpty(resultBean.getTelephone())) {
                            holder.roomUserPhone.setText(resultBean.getTelephone());
                        } else {
                            holder.roomUserPhone.setText("");
                        }
                        if (!TextUtils.isEmpty(resultBean.getStudentNo())) {
                            holder.roomUserNum.setText(resultBean.getStudentNo());
                        } else {
                            holder.roomUserNum.setText("");
                        }
                        if (!TextUtils.isEmpty(resultBean.getFaculty())) {
                            holder.roomUserCollege.setText(resultBean.getFaculty());
                        } else {
                            holder.roomUserCollege.setText("");
                        }
                        if (!TextUtils.isEmpty(resultBean.getProgram())) {
                            holder.roomUserMajor.setText(resultBean.getProgram());
                        } else {
                            holder.roomUserMajor.setText("");
                        }
                        // When the student has an organisation name, it replaces the faculty text
                        // set above. The college line therefore shows that name, else the faculty,
                        // else nothing.
                        if (resultBean.getOrganization() != null && !TextUtils.isEmpty(resultBean.getOrganization().getName())) {//设置班级
                            holder.roomUserCollege.setText(resultBean.getOrganization().getName());
                        }
                        if (!TextUtils.isEmpty(resultBean.getProgram())) {//设置专业
                            holder.roomUserMajor.setText(resultBean.getProgram());
                        }
                        // "1" shows the female icon and "0" the male icon. Any other value leaves
                        // whatever image the cell already had.
                        if ("1".equals(resultBean.getSex())) {
                            holder.roomUserSex.setImageResource(R.drawable.sexfemale);
                        } else if ("0".equals(resultBean.getSex())) {
                            holder.roomUserSex.setImageResource(R.drawable.sexmale);
                        }
                    }
                    // Builds the berth text from two codes. For example, upAndDown 1 with position
                    // 2 gives "上铺 靠窗", and upAndDown 5 with position 3 gives " 靠门" with a leading
                    // space. An empty result leaves the text unchanged.
                    String upAndDownMsg = "";
                    //1上铺2下铺3单床4组合床；位置2靠窗3靠门
                    if (bedListBean.getUpAndDown() == 1) {
                        upAndDownMsg = "上铺";
                    } else if (bedListBean.getUpAndDown() == 2) {
                        upAndDownMsg = "下铺";
                    } else if (bedListBean.getUpAndDown() == 3) {
                        upAndDownMsg = "单床";
                    } else if (bedListBean.getUpAndDown() == 4) {
                        upAndDownMsg = "组合床";
                    } else {
                        upAndDownMsg = "";
                    }

                    if (bedListBean.getPosition() == 1) {//不区分
                        upAndDownMsg = upAndDownMsg + "";
                    } else if (bedListBean.getPosition() == 2) {//靠窗
                        upAndDownMsg = upAndDownMsg + " 靠窗";
                    } else if (bedListBean.getPosition() == 3) {//靠门
                        upAndDownMsg = upAndDownMsg + " 靠门";
                    }
                    if (!TextUtils.isEmpty(upAndDownMsg)) {//有上铺和窗口关系
                        holder.roomUserUpDown.setText(upAndDownMsg);
                    }
                    holder.roomDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteRoomMember(position, bedListBean);
                        }
                    });
                }
            } else {//空床位
                // Choice status 4 marks a selectable empty bed. It shows the select icon and hides
                // the caption.
                if (bedListBean.getChoiceStatus() == 4) {
                    holder.roomDelete.setVisibility(View.GONE);
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    String upAndDownMsg = "";
                    //1上铺2下铺3单床4组合床；位置2靠窗3靠门
                    if (bedListBean.getUpAndDown() == 1) {
                        upAndDownMsg = "上铺";
                    } else if (bedListBean.getUpAndDown() == 2) {
                        upAndDownMsg = "下铺";
                    } else if (bedListBean.getUpAndDown() == 3) {
                        upAndDownMsg = "单床";
                    } else if (bedListBean.getUpAndDown() == 4) {
                        upAndDownMsg = "组合床";
                    } else {
                        upAndDownMsg = "";
                    }

                    if (bedListBean.getPosition() == 1) {//不区分
                        upAndDownMsg = upAndDownMsg + "";
                    } else if (bedListBean.getPosition() == 2) {//靠窗
                        upAndDownMsg = upAndDownMsg + " 靠窗";
                    } else if (bedListBean.getPosition() == 3) {//靠门
                        upAndDownMsg = upAndDownMsg + " 靠门";
                    }
                    if (!TextUtils.isEmpty(upAndDownMsg)) {//有上铺和窗口关系
                        holder.roomUserUpDown.setText(upAndDownMsg);
                    }

                    holder.roomItemGridviewTv.setVisibility(View.GONE);
                    holder.roomItemGridviewImg.setImageResource(R.drawable.change_bed_select_icon);//显示选择图标

                } else if (bedListBean.getChoiceStatus() == 2) {//已锁定
                    holder.roomDelete.setVisibility(View.GONE);
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    holder.roomItemGridviewTv.setVisibility(View.VISIBLE);
                    holder.roomItemGridviewImg.setImageResource(R.drawable.floor_item_bed_img);
                    holder.roomItemGridviewTv.setText("该床位已被锁定");
                } else {
                    holder.roomDelete.setVisibility(View.GONE);
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    String upAndDownMsg = "";
                    //1上铺2下铺3单床4组合床；位置2靠窗3靠门
                    if (bedListBean.getUpAndDown() == 1) {
                        upAndDownMsg = "上铺";
                    } else if (bedListBean.getUpAndDown() == 2) {
                        upAndDownMsg = "下铺";
                    } else if (bedListBean.getUpAndDown() == 3) {
                        upAndDownMsg = "单床";
                    } else if (bedListBean.getUpAndDown() == 4) {
                        upAndDownMsg = "组合床";
                    } else {
                        upAndDownMsg = "";
                    }

                    if (bedListBean.getPosition() == 1) {//不区分
                        upAndDownMsg = upAndDownMsg + "";
                    } else if (bedListBean.getPosition() == 2) {//靠窗
                        upAndDownMsg = upAndDownMsg + " 靠窗";
                    } else if (bedListBean.getPosition() == 3) {//靠门
                        upAndDownMsg = upAndDownMsg + " 靠门";
                    }
                    if (!TextUtils.isEmpty(upAndDownMsg)) {//有上铺和窗口关系
                        holder.roomUserUpDown.setText(upAndDownMsg);
                    }
                }
            }

            // The bed number label is updated only when the number is non-empty.
            if (!TextUtils.isEmpty(bedListBean.getBedNum())) {
                holder.roomTips.setText(bedListBean.getBedNum());
            }

            return convertView;
        }

        /**
         * Holds the cell's views. They are bound in the constructor by the generated binder for
         * this nested class.
         */
        class ViewHolder {
            @Bind(R.id.room_item_gridview_img)
            ImageView roomItemGridviewImg;
            @Bind(R.id.room_item_gridview_tv)
            TextView roomItemGridviewTv;
            @Bind(R.id.room_empty_layout)
            RelativeLayout roomEmptyLayout;
            @Bind(R.id.room_user_icon)
            ImageView roomUserIcon;
            @Bind(R.id.room_user_icon_tip)
            TextView roomUserIconTip;
            @Bind(R.id.room_user_name)
            TextView roomUserName;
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
            @Bind(R.id.room_user_sex)
            ImageView roomUserSex;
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

            ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }

    }

    /**
     * Expects the screen opened under request 1001 to reply with result 1002, putting the edited
     * BedList and its grid index into the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            BedList bedListBean = (BedList) data.getSerializableExtra("bedListBean");
            int position = data.getIntExtra("position", -1);
            // A missing position gives -1, and nothing changes. Otherwise the bed at that index is
            // replaced and a BedStuBean is appended. Returning twice for the same bed appends two
            // entries.
            if (position > -1 && bedListBean != null) {
                bedList.set(position, bedListBean);
                BedStuBean bedStuBean = new BedStuBean();		//封装床位对象
                bedStuBean.setBedId(bedListBean.getId());       //保存床位ID
                // The student id is set only when the whole chain down to a non-empty id exists.
                // Otherwise only the bed id is sent.
                if (bedListBean.getBedStudent() != null && bedListBean.getBedStudent().getOrganStudentBean() != null && !TextUtils.isEmpty(bedListBean.getBedStudent().getOrganStudentBean().getId())) {
                    bedStuBean.setStudentId(bedListBean.getBedStudent().getOrganStudentBean().getId());//保存学生id
                }
                list.add(bedStuBean);
                bedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Pending bed-to-student assignments for saveMember. onCreate clears it, and onActivityResult
     * appends to it.
     */
    private List<BedStuBean> list = new ArrayList<>();

    /**
     * Holder for one asset row. Its constructor stores it as the view's tag, which is why the
     * adapter never keeps the constructed object.
     */
    class AssetsHolder {
        TextView assets_name, assets_num, assets_fee;

        public AssetsHolder(View convertView) {
            this.assets_name = (TextView) convertView.findViewById(R.id.assets_name);
            this.assets_num = (TextView) convertView.findViewById(R.id.assets_num);
            this.assets_fee = (TextView) convertView.findViewById(R.id.assets_fee);
            convertView.setTag(this);
        }
    }
}
