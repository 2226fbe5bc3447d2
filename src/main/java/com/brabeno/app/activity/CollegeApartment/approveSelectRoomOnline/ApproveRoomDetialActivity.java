/*
 * Shows one room's details for an online room-choice approval. The room id comes from the
 * ApproveDetail passed in the intent, and every onResume reloads the room from the server.
 * getRoomDetial stores the parsed RoomDetialBean, and setViews copies it into fixedAssetsList and
 * bedList, which the fixed-asset adapter and the bed grid adapter read directly from these fields.
 * A bed returned through onActivityResult replaces a grid entry and adds a bed-student pair to
 * list, which saveMember posts as JSON. Deleting a bed removes it from bedList at once and, if the
 * bed has an id, tells the server.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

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
 * Click handling goes through NormalActivity. Each listener registered with this lands in onClick
 * below, which calls super before its own checks.
 */
public class ApproveRoomDetialActivity extends NormalActivity{
    @Bind(R.id.leftButton)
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
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.room_use_for)
    TextView roomUseFor;
    @Bind(R.id.room_fee)
    TextView roomFee;
    @Bind(R.id.room_detial_basic_layout)
    LinearLayout roomDetialBasicLayout;
    @Bind(R.id.room_detial_assets_layout)
    LinearLayout roomDetialAssetsLayout;
    /**
     * Backing list of the fixed-asset adapter. It stays the same object and is only cleared and
     * refilled, so the adapter's reads through this field stay valid.
     */
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();
    /**
     * Null when the intent has no approveDetail extra. In that case roomId stays null, onResume
     * makes no request, and no bed cell gets the approval highlight.
     */
    private ApproveDetail approveDetail;
    private String roomId;
    /**
     * Beds shown in the grid. GridVeiwAdapter reads this field directly, so every change must be
     * followed by bedAdapter.notifyDataSetChanged().
     */
    private List<BedList> bedList = new ArrayList<>();
    private List<NenghaoDetialBean> devInfoList;
    /**
     * Null until the first successful load. The energy-query click passes it on as it stands.
     */
    private Room roomBasic;
    private RoomDetialBean roomDetialBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every required
        // view in it.
        setContentView(R.layout.house_manage_room_detial_layout);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is missing, and the null check below
        // handles that case.
        approveDetail = (ApproveDetail) getIntent().getSerializableExtra("approveDetail");
        if (approveDetail!=null){
            roomId = approveDetail.getChoiceRoomId();
        }
        // Empties the pending bed assignments that saveMember posts, so a fresh screen starts with
        // nothing to save.
        list.clear();
        // initViews touches the bound fields, so it must run after ButterKnife.bind.
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again after every return to this screen. Each time, the
        // room is refetched and setViews rebuilds both lists from the response.
        if (!TextUtils.isEmpty(roomId)){
            getRoomDetial(roomId);
        }
    }

    /**
     * Hides the detail sections and the save text, wires the click listeners to this activity, and
     * attaches both adapters to their still-empty lists.
     */
    private void initViews() {
        roomDetialBasicLayout.setVisibility(View.GONE);
        roomDetialAssetsLayout.setVisibility(View.GONE);
        floorAddRoomFixedAssetsList.setVisibility(View.GONE);
        floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightText.setText("保存");
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        roomDetialNenghaoQuery.setOnClickListener(this);
        // adapter is a field initialised along with the instance, so it already exists here.
        // bedAdapter is created just below, which must happen before any setViews call notifies
        // it.
        floorAddRoomFixedAssetsList.setAdapter(adapter);
        bedList.clear();
        // roomBasic is only set in setViews, so in onCreate it is still null and bedList stays
        // empty. The three-part check also covers a missing or empty bed list.
        if (roomBasic != null && roomBasic.getBedList() != null && roomBasic.getBedList().size()>0) {
            bedList.addAll(roomBasic.getBedList());
        }
        bedAdapter = new GridVeiwAdapter(this);
        floorAddRoomBedList.setAdapter(bedAdapter);
        // Shows the bed count in parentheses: (0) before loading, (4) for four beds.
        floorAddRoomBedCount.setText("("+bedList.size()+")");
        floorAddRoomBedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BedList b = (BedList) parent.getAdapter().getItem(position);
                if (b.getIfAlreadyUse() != 1) {
                    b.getBedStudent();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }else if (v == roomDetialNenghaoQuery) {//能耗查询
            // Passes roomBasic as the roomsBean extra. Before the first successful load, that
            // value is null.
            startActivity(new Intent(ApproveRoomDetialActivity.this, HouseManageNengHaoDetial.class).putExtra("roomsBean",roomBasic));
        }else if (v == rightText){
            // Saves only when list holds at least one pending assignment. Otherwise a toast asks
            // for people to be added first.
            if (list.size()>0){
                saveMember();
            }else {
                showCustomToast("请先添加人员");
            }
        }
    }
    /**
     * Copies roomDetialBean into the screen. Each list is cleared before refilling so a repeated
     * load on resume adds no duplicate rows, and each adapter is notified right after its list
     * changes. From the first setText on, roomBasic is read without a check, so the response body
     * must contain roomBasic.
     */
    private void setViews() {
        if (roomDetialBean!=null){
            roomBasic=roomDetialBean.getRoomBasic();
            fixedAssetsList.clear();
            if (roomDetialBean.getFixedAssetsList()!=null){
                fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());
            }
            adapter.notifyDataSetChanged();
            bedList.clear();
            if (roomDetialBean.getBedList()!=null){
                bedList.addAll(roomDetialBean.getBedList());
            }
            bedAdapter.notifyDataSetChanged();
            devInfoList =roomDetialBean.getDevInfoList();
            roomDetialNum.setText(roomBasic.getRoomNum());
            // Picks the type text. Space type 1 together with type 1 shows the room-type name; any
            // other pair, such as space type 2, shows the space-type name. An empty name leaves
            // the previous text in place.
            if (roomBasic.getSpaceType() == 1 && roomBasic.getType() == 1){
                if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())){
                    roomDetialType.setText(roomBasic.getRoomTypeName());
                }
            }else {
                if (!TextUtils.isEmpty(roomBasic.getSpaceTypeName())){
                    roomDetialType.setText(roomBasic.getSpaceTypeName());
                }
            }
            if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())){
                roomUseFor.setText(roomBasic.getRoomTypeName());
            }
            // Values are concatenated as returned. For example, fee 800 gives 800元/学期, and length
            // 5 with width 4 gives 5 * 4.
            roomFee.setText(roomBasic.getFeeScale()+"元/学期");
            roomDetialWAndH.setText(roomBasic.getLength()+" * "+roomBasic.getWidth());
            roomDetialArea.setText(roomBasic.getArea()+"㎡");
            roomDetialElectricNum.setText(roomBasic.getElectricity());
            roomDetialWaterNum.setText(roomBasic.getWater());
            floorAddRoomFixedAssets.setText("("+fixedAssetsList.size()+")");
            // The asset header is visible only when at least one asset exists. The count text
            // still reads (0) when the list is empty.
            if (fixedAssetsList.size()==0){
                floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
            }else {
                floorAddRoomFixedAssetsTitle.setVisibility(View.VISIBLE);
            }
            floorAddRoomBedCount.setText("("+bedList.size()+")");
            // Only a null full room number keeps the old text. An empty string still replaces it.
            if (roomBasic.getRoomAllNum()!=null){
                roomDetialBasicCode.setText(roomBasic.getRoomAllNum());
            }
        }
    }
    /**
     * Sends a GET request with the user id, token id and choice-room id as query parameters. The
     * progress shown first is stopped in both callbacks, including after a JSON parse error.
     */
    private void getRoomDetial(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            showCustomToast("roomid为空");
            return;
        }
        showProcess();
        String url = Config.GET_ROOM_DETIAL_BY_CHOICEROOMID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("choiceRoomId", roomId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 with a body is treated as data. A 200 reply without a body, or
                    // a body that parses to null, shows the no-more-data toast instead.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                            RoomDetialBean RoomDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(), RoomDetialBean.class);
                            if (RoomDetialBean != null) {
                                // The parsed object replaces the field before setViews, because
                                // setViews reads the field rather than taking a parameter.
                                roomDetialBean = RoomDetialBean;
                                setViews();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        // A non-200 reply carrying both code and message shows them joined. For
                        // example, code 500 with message X shows 500 : X.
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        }) ;
    }
    //保存入住人员
    private void saveMember() {
        showProcess();
        String url = Config.POST_ORG_BED_STUDENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The content type is set explicitly because the body is a raw StringEntity, not form
        // parameters.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"list\":"+JSONBuilder.getBuilder().toJson(list) + "}"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("更新成功");
                        // finish runs after the success toast is shown; stopProcess below still
                        // runs on the finishing activity.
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * Removes the bed from the grid before any request is made, so the cell disappears whatever
     * the server answers. A bed with an empty id stops after this local removal.
     */
    private void deleteRoomMember(final int position, final BedList bedStu) {
        bedList.remove(bedStu);
        bedAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(bedStu.getId())) {
            return;
        }
        showProcess();
        String url = Config.POST_DISTRIBUTE_BED;
        RequestParams params = HttpTools.getRequestParams();
        // The user id here is taken from USERINFO.getId(), while the other requests in this class
        // use TOKENINFO.getUserId().
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", bedStu.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a 200 reply produces a toast. Any other code ends with just the
                    // progress stopped.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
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
     * Anonymous adapter over fixedAssetsList. It reads the field on every call, so the notify
     * after each refill in setViews is enough to refresh the list.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return fixedAssetsList.size();
        }
        @Override
        public FixedAssets getItem(int i) {
            return fixedAssetsList.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AssetsHolder assetsHolder;
            // A row is inflated only when no recycled view is passed in. The AssetsHolder
            // constructor stores itself as the view's tag, so the tag read below works for both
            // new and recycled rows.
            if (view == null) {
                view = LayoutInflater.from(ApproveRoomDetialActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item, viewGroup, false);
                assetsHolder = new AssetsHolder(view);
            }
            assetsHolder = (AssetsHolder) view.getTag();
            FixedAssets fixedAssets = getItem(i);
            assetsHolder.assets_name.setText(fixedAssets.getName());
            // Count and price are prefixed with an empty string so setText receives text, whatever
            // numeric type these getters return.
            assetsHolder.assets_num.setText("" + fixedAssets.getCount());
            assetsHolder.assets_fee.setText("" + fixedAssets.getPrice());
            return view;
        }
    };
    /**
     * Finds the three row texts once per inflated row and attaches itself as the row's tag, which
     * getView relies on.
     */
    class AssetsHolder {
        TextView assets_name;
        TextView assets_num;
        TextView assets_fee;

        public AssetsHolder(View view) {
            assets_name = (TextView) view.findViewById(R.id.assets_name);
            assets_num = (TextView) view.findViewById(R.id.assets_num);
            assets_fee = (TextView) view.findViewById(R.id.assets_fee);
            view.setTag(this);
        }
    }
    //床位
    class GridVeiwAdapter extends BaseAdapter {
        private Context context;

        public GridVeiwAdapter(Context context) {
            this.context =context;
        }

        @Override
        public int getCount() {
            return bedList != null ? bedList.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            // Returns null for an empty list. For a non-empty list, an out-of-range position still
            // throws from get.
            return bedList != null && bedList.size()>0 ? bedList.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            if (view == null) {
                // The cell is inflated with a null parent, so the inflater does not apply the root
                // layout parameters from XML. The holder is stored as the tag so recycled cells
                // can reuse it.
                view = LayoutInflater.from(context).inflate(R.layout.hand_room_detial_item_gridview_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            final BedList item = getItem(position);
            holder = (ViewHolder) view.getTag();

            // A bed counts as free only when getIfAlreadyUse is not 1 and it has no student. A bed
            // marked 1, or one carrying a student, shows the occupied panel.
            if (item.getIfAlreadyUse()!=1 && item.getBedStudent() == null) {
                holder.roomDelete.setVisibility(View.GONE);
                holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                holder.roomUserLayout.setVisibility(View.GONE);
                holder.roomDelete.setVisibility(View.GONE);
                holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                holder.roomUserLayout.setVisibility(View.GONE);
                // Builds the bunk label from two codes: getUpAndDown 1 to 4 picks the bed kind,
                // and getPosition 2 or 3 appends a side. For example, upAndDown 2 with position 2
                // gives 下铺 靠窗. Unknown codes add nothing.
                String upAndDown="";
                if (item.getUpAndDown()==1){
                    upAndDown="上铺";
                }else  if (item.getUpAndDown()==2){
                    upAndDown="下铺";
                }else  if (item.getUpAndDown()==3){
                    upAndDown="单床";
                }else  if (item.getUpAndDown()==4){
                    upAndDown="组合床";
                }
                if (item.getPosition() == 1) {
                    upAndDown += "";
                } else if (item.getPosition() == 2) {
                    upAndDown += " 靠窗";
                } else if (item.getPosition() == 3) {
                    upAndDown += " 靠门";
                }
                // The label is set only when non-empty, so a recycled cell keeps its previous
                // label when neither code is recognised.
                if (!TextUtils.isEmpty(upAndDown)) {
                    holder.roomUserUpDown.setText(upAndDown);
                }
            } else {
                holder.roomDelete.setVisibility(View.GONE);
                holder.roomEmptyLayout.setVisibility(View.GONE);
                holder.roomUserLayout.setVisibility(View.VISIBLE);
                // The bed whose number string equals approveDetail's bed number gets an opaque
                // green background, 0xFF73D260, marking the bed under approval.
                if (approveDetail!=null && approveDetail.getBedNum()!=null && approveDetail.getBedNum().equals(item.getBedNum())){
                    holder.roomUserLayout.setBackgroundColor(0xFF73D260);
                }
                final BedStudent bedStudent = item.getBedStudent();
                if (bedStudent != null) {
                    // Each student text is either set or cleared to an empty string, so a recycled
                    // cell does not show the previous student's values. The portrait is loaded
                    // only when an image URL is present.
                    OrganStudentBean  organStudentBean = bedStudent.getOrganStudentBean();
                    if (organStudentBean != null) {
                        if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getName())) {
                            holder.roomUserName.setText(organStudentBean.getName());
                        } else {
                            holder.roomUserName.setText("");
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
                            holder.roomUserPhone.setText(organStudentBean.getTelephone());
                        } else {
                            holder.roomUserPhone.setText("");
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                            holder.roomUserNum.setText(organStudentBean.getStudentNo());
                        } else {
                            holder.roomUserNum.setText("");
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getFaculty())) {
                            holder.roomUserCollege.setText(organStudentBean.getFaculty());
                        } else {
                            holder.roomUserCollege.setText("");
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                            holder.roomUserMajor.setText(organStudentBean.getProgram());
                        } else {
                            holder.roomUserMajor.setText("");
                        }
                        // An organisation name, when present, overrides the faculty just written
                        // to roomUserCollege.
                        if (organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())) {
                            holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                            holder.roomUserMajor.setText(organStudentBean.getProgram());
                        }
                        // Sex code "1" selects the female icon and "0" the male icon. Any other
                        // value leaves the image as it was.
                        if ("1".equals(organStudentBean.getSex())) {
                            holder.roomUserSex.setImageResource(R.drawable.sexfemale);
                        } else if ("0".equals(organStudentBean.getSex())) {
                            holder.roomUserSex.setImageResource(R.drawable.sexmale);
                        }
                    }
                    String upAndDown="";
                    if (item.getUpAndDown()==1){
                        upAndDown="上铺";
                    }else  if (item.getUpAndDown()==2){
                        upAndDown="下铺";
                    }else  if (item.getUpAndDown()==3){
                        upAndDown="单床";
                    }else  if (item.getUpAndDown()==4){
                        upAndDown="组合床";
                    }
                    if (item.getPosition() == 1) {
                        upAndDown += "";
                    } else if (item.getPosition() == 2) {
                        upAndDown += " 靠窗";
                    } else if (item.getPosition() == 3) {
                        upAndDown += " 靠门";
                    }
                    if (!TextUtils.isEmpty(upAndDown)) {
                        holder.roomUserUpDown.setText(upAndDown);
                    }
                    // The listener captures item, and deleteRoomMember removes that exact object
                    // from bedList.
                    holder.roomDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteRoomMember(position,item);
                        }
                    });
                }
            }

            // The bed number is shown in both branches. An empty number leaves the cell's previous
            // tip text.
            if (!TextUtils.isEmpty(item.getBedNum())){
                holder.roomTips.setText(item.getBedNum());
            }

            return view;
        }


        /**
         * The fields are filled by the generated binder when the constructor calls
         * ButterKnife.bind with the cell view.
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Pending bed-to-student pairs, collected in onActivityResult and sent by saveMember. It grows
     * by one for each accepted result, so choosing for the same bed twice queues two entries.
     */
    private List<BedStuBean> list = new ArrayList<>();
    /**
     * Created in initViews. setViews and onActivityResult notify it, so both need initViews to
     * have run first.
     */
    private GridVeiwAdapter bedAdapter;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1001&&resultCode==1002){
            BedList bedList= (BedList) data.getSerializableExtra("bedListBean");//床位
            int position=data.getIntExtra("position",-1);
            if (position>-1&&bedList!=null) {
                this.bedList.set(position, bedList);
                BedStuBean bedStuBean = new BedStuBean();
                bedStuBean.setBedId(bedList.getId());
                if (bedList.getBedStudent()!=null && bedList.getBedStudent().getOrganStudentBean()!=null && !TextUtils.isEmpty(bedList.getBedStudent().getOrganStudentBean().getId())){
                    bedStuBean.setStudentId(bedList.getBedStudent().getOrganStudentBean().getId());
                }
                list.add(bedStuBean);
                bedAdapter.notifyDataSetChanged();
            }
        }
    }
}
