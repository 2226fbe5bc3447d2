/*
 * Screen for editing one dormitory room: its use type, fee, air switch, beds and fixed assets,
 * starting from the RoomDetialBean passed in the intent. onResume sets up listeners and adapters,
 * then requests the list of use types. Only when that list arrives non-empty does setViews copy
 * the bean's beds and assets into bedList and fixedAssetsList and fill the form. Bed edits are
 * written back into roomDetialBean as they happen. Asset additions and edits stay in
 * fixedAssetsList until upDateRoom sends the whole bean by PUT. Bed deletions, asset deletions and
 * the air switch each call the server at once and change local state only when the response code
 * is 200.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.PopListMenu;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageRoomEditDetialActivity extends NormalActivity {

    @Bind(R.id.floor_add_room_bed_count)
    TextView floorAddRoomBedCount;
    @Bind(R.id.floor_add_room_bed_list)
    WarpGridView floorAddRoomBedList;
    @Bind(R.id.item_switch)
    ToggleButton itemSwitch;
    /**
     * Beds shown in the grid. After setViews, the last entry is the addBed placeholder that draws
     * the add tile. roomDetialBean and roomBasic are given copies of it without the placeholder
     * in several places below.
     */
    private List<BedList> bedList = new ArrayList<>();
    @Bind(R.id.room_detial_use)
    TextView roomDetialUse;
    @Bind(R.id.room_detial_fee)
    EditText roomDetialFee;
    @Bind(R.id.add_guding_res)
    TextView addGudingRes;
    private GridVeiwAdapter bedAdapter;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.room_detial_assets_layout)
    LinearLayout roomDetialAssetsLayout;
    private RoomDetialBean roomDetialBean;

    /**
     * Menu for picking the use type; a new one is built on each click.
     */
    private PopListMenu popListMenu;
    /**
     * premiseTypeBeanList and stringList are filled together in the same order, so a row position
     * in the popup indexes both lists.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    /**
     * Key of the chosen use type. It stays -1 until setViews matches roomBasic's type or the user
     * picks a type from the popup, and upDateRoom copies it into roomBasic unchanged.
     */
    private int roomType = -1;
    /**
     * The one placeholder object kept at the end of bedList. Other code takes it out with
     * List.remove before handing lists to the beans, so this same object must be reused; a new
     * BedList must not stand in for it.
     */
    private BedList addBed = new BedList();

    @Bind(R.id.floor_add_room_fixed_assets)
    TextView floorAddRoomFixedAssets;
    @Bind(R.id.floor_add_room_fixed_assets_title)
    LinearLayout floorAddRoomFixedAssetsTitle;
    @Bind(R.id.floor_add_room_fixed_assets_list)
    NoScrollListView floorAddRoomFixedAssetsList;
    /**
     * Taken from the bean once in onCreate. Fee, type and air-state edits go into this object, and
     * it is set back onto roomDetialBean before sending.
     */
    private Room roomBasic;
    /**
     * Index 0 to 3 of UDString labels bed-type codes 1 to 4, and index 0 to 2 of LCString labels
     * position codes 1 to 3. PopAdapter converts between an index and a code by adding or
     * subtracting one.
     */
    private String[] UDString = {"上铺","下铺","单床","组合床"};
    private String[] LCString = {"无","靠窗","靠门"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the intent carries no bean, roomDetialBean and roomBasic stay null and setViews
        // leaves the form empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_room_edit_detial_layout);
        ButterKnife.bind(this);

        roomDetialBean = (RoomDetialBean) getIntent().getSerializableExtra("roomDetialBean");
        if(roomDetialBean!= null) {
            roomBasic = roomDetialBean.getRoomBasic();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so listeners and adapters are set again and the use
        // types are fetched again. Each successful fetch calls setViews, which reloads the beds
        // and assets from roomDetialBean. Any list contents not yet written into the bean are
        // replaced.
        super.onResume();
        initViews();
        getHouseUseType();
    }

    /**
     * The activity itself is the click listener for these five views, and onClick tells them apart
     * by identity. adapter is the field adapter for the fixed-assets list.
     */
    private void initViews() {
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        roomDetialUse.setOnClickListener(this);
        itemSwitch.setOnClickListener(this);
        addGudingRes.setOnClickListener(this);

        bedAdapter = new GridVeiwAdapter(this);
        floorAddRoomBedList.setAdapter(bedAdapter);
        floorAddRoomFixedAssetsList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, and then this method compares v with the bound
        // views.
        super.onClick(v);
        if(v == leftButton) {
            finish();
        }else if(v == rightText) {
            upDateRoom();
        }else if(v == roomDetialUse) {

            // If any bed of the room reports ifAlreadyUse 1, the use type is locked and the popup
            // never opens. With no bean or no bed list, the check is skipped.
            if(roomDetialBean!= null && roomDetialBean.getBedList() != null) {
                boolean isRoomUsed = false;
                for(BedList bedList : roomDetialBean.getBedList()) {
                    if(bedList.getIfAlreadyUse() == 1) {
                        isRoomUsed = true;
                    }
                }
                if(isRoomUsed) {
                    showCustomToast("此房间已经有人入住，不能修改房间用途。");
                    return;
                }
            }
            // The menu is rebuilt on every click from the current stringList. The dismiss listener
            // does nothing.
            popListMenu = new PopListMenu(HouseManageRoomEditDetialActivity.this, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked row's position also indexes premiseTypeBeanList, because both
                    // lists were filled in the same order. An empty label leaves the popup open
                    // and roomType unchanged.
                    String title = (String)parent.getAdapter().getItem(position);
                    if(!TextUtils.isEmpty(title)) {
                        roomDetialUse.setText(title);
                        PremiseTypeBean bean = premiseTypeBeanList.get(position);
                        roomType = bean.getKey();
                        popListMenu.dismiss();
                    }
                }
            });
            popListMenu.addItems(stringList);
            popListMenu.showAsDropDown(roomDetialUse);
        }else if(v == itemSwitch) {
            // By the time the click arrives, the ToggleButton has already flipped, so isChecked
            // gives the new state: checked sends ifAir "1" and unchecked sends "0". Without
            // roomBasic, nothing is sent.
            if(roomBasic != null) {

                if (itemSwitch.isChecked()) {
                    commitRoomsIfAir(roomBasic.getPremisesId(), "1",roomBasic.getId());
                } else {
                    commitRoomsIfAir(roomBasic.getPremisesId(), "0",roomBasic.getId());
                }
            }
        }else if(v == addGudingRes) {
            // Opens the asset dialog in add mode: type 0, with no position. The callback appends
            // the new asset to fixedAssetsList only, so it reaches the server when upDateRoom
            // sends the bean.
            SimpleResDialog(HouseManageRoomEditDetialActivity.this, 0, -1, null, new OnResDialogClick() {
                @Override
                public void onOnResDialogClick(int type, int groupPositon, FixedAssets item) {
                    if (type == 0 && item != null) {
                        fixedAssetsList.add(item);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Copies the bean into the form. The bed count label is written before addBed is appended, so
     * it counts real beds only: with three beds in the bean the label reads (3), while bedList
     * holds four entries. The use-type loop matches roomBasic's type key against the fetched
     * types, so the label stays empty when no key matches. An ifAir value other than 0 or 1 leaves
     * the switch in its current state.
     */
    private void setViews() {
        if(roomDetialBean != null) {
            fixedAssetsList.clear();
            if(roomDetialBean.getFixedAssetsList() != null) {
                fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());
            }
            floorAddRoomFixedAssets.setText("("+fixedAssetsList.size()+")");
            adapter.notifyDataSetChanged();

            bedList.clear();
            if(roomDetialBean.getBedList() != null) {
                bedList.addAll(roomDetialBean.getBedList());
            }
            floorAddRoomBedCount.setText("("+bedList.size()+")");
            // Marks the placeholder with id "-1". In the empty-bed branch of getView, that id
            // hides the delete icon.
            addBed.setId("-1");
            bedList.add(addBed);
            bedAdapter.notifyDataSetChanged();
            for (PremiseTypeBean bean : premiseTypeBeanList) {
                if ( roomBasic!= null && roomBasic.getRoomType() == bean.getKey()) {
                    roomDetialUse.setText(bean.getValue());
                    roomType = bean.getKey();
                }
            }
            if(roomBasic != null) {
                roomDetialFee.setText("" + roomBasic.getFeeScale());
                if(roomBasic.getIfAir() == 1) {//开启
                    itemSwitch.setChecked(true);
                }else if(roomBasic.getIfAir() == 0) {
                    itemSwitch.setChecked(false);
                }
            }
        }
    }

    /**
     * Validates the form, copies its values into roomBasic, and sends the whole roomDetialBean as
     * a JSON body by PUT. The fee text is parsed with Double.valueOf, so "12.5" becomes 12.5, and
     * an empty fee field stores 0.0.
     */
    private void upDateRoom() {
        if (TextUtils.isEmpty(roomBasic.getPremisesId())) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(roomDetialUse.getText().toString())) {
            showCustomToast("房间用途不能为空");
            return;
        }
        if (!TextUtils.isEmpty(roomDetialUse.getText().toString())) {
            roomBasic.setRoomType(roomType);
        }
        if(!TextUtils.isEmpty(roomDetialFee.getText().toString())) {
            roomBasic.setFeeScale(Double.valueOf(roomDetialFee.getText().toString()));
        }else {
            roomBasic.setFeeScale(0.00);
        }
        showProcess();
        String url = Config.UPDATE_ITEM_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", roomBasic.getPremisesId());
        params.setHeader("Content-Type","application/json");
        // A copy of fixedAssetsList goes into the bean, so later changes to the on-screen list do
        // not alter what was serialized.
        roomDetialBean.setFixedAssetsList(new ArrayList<>(fixedAssetsList));
        roomDetialBean.setRoomBasic(roomBasic);
        try {
            // Inside the try, the body is built from the bean's current state, so every setter
            // above must run first.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(roomDetialBean), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String newString = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(newString);
                            // Only a 200 code has an effect: a toast, then the screen closes.
                            // Other codes and unparseable JSON only hide the progress indicator
                            // and leave the screen open.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("更新失败");
                    }
                });
    }

    /**
     * 获取房间用途
     */
    private void getHouseUseType() {
        // Fetches the use types for the current college. On a 200 code with a non-empty body, it
        // rebuilds premiseTypeBeanList and the parallel label list, then calls setViews, which is
        // the only path that fills the form. An empty array or a missing body gives a toast and
        // leaves the form unfilled. Other codes show the server's code and message, or a generic
        // retry notice.
        showProcess();
        String url = Config.GET_ROOM_USED_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String newString = responseInfo.result.toString();

                            Logs.log("根据获取楼宇类型**************************" + newString);
                            JSONObject jsonObject = new JSONObject(newString);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {

                                    // getJSONArray throws when body is not an array. That lands in
                                    // the catch, which only hides the progress indicator.
                                    JSONArray jsonArray =  jsonObject.getJSONArray("body");
                                    List<PremiseTypeBean> objects = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                                    if (objects != null) {
                                        if(objects.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        }else {
                                            // Both lists are cleared before refilling, so the
                                            // repeated fetches from onResume do not duplicate
                                            // entries.
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(objects);
                                            stringList.clear();
                                            for (PremiseTypeBean bean : premiseTypeBeanList) {
                                                stringList.add(bean.getValue());
                                            }
                                            setViews();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }else if(jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));

                            }else {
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
     * Posts the air state for a single room. ifAir goes in the query string, and the room id,
     * serialized by JSONBuilder, goes into an ids array in the JSON body. roomBasic's ifAir is
     * updated, and stored back into roomDetialBean, only on a 200 code, so upDateRoom later sends
     * the confirmed state. On any other outcome roomBasic is left unchanged.
     */
    private void commitRoomsIfAir(String premisesId, final String ifAir, String id) {//1开启0关闭
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String url = Config.UPDATE_ROOM_IF_AIR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("ifAir", ifAir);
        params.setHeader("Content-Type","application/json");
        String p = JSONBuilder.getBuilder().toJson(id);
        try {
            params.setBodyEntity(new StringEntity("{\"ids\":["+p+"]}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String newString = responseInfo.result.toString();

                            Logs.log("INIT_BED**************************" + newString);
                            JSONObject jsonObject = new JSONObject(newString);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                // ifAir is final because this callback reads it to pick both the
                                // message and the stored value; a value other than "1" or "0"
                                // stores nothing, but the bean is still reset.
                                if(ifAir.equals("1")) {
                                    showCustomToast("开启成功");
                                    roomBasic.setIfAir(1);
                                }else if(ifAir.equals("0")) {
                                    showCustomToast("关闭成功");
                                    roomBasic.setIfAir(0);
                                }
                                roomDetialBean.setRoomBasic(roomBasic);
                            }else if(jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optString("message"));
                            }else {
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
                        showCustomToast("修改失败");
                    }
                });
    }

    /**
     * 删除床号
     *
     * @param groupPosition
     * @param item
     */
    private void deleteBedList(int groupPosition, final BedList item) {
        // Delegates to deleteBed, which asks the server first; the bed is removed locally only in
        // that request's success callback.
        deleteBed(groupPosition, item);
    }

    /**
     * 更新床位
     *
     * @param groupPosition
     * @param item
     */
    private void upBedList(int groupPosition, BedList item) {
        // Stores the edited bed at its grid position and hands the bean a copy without the
        // placeholder. The BedList passed in is usually the object already at that index, changed
        // in place by the bed-number dialog or by PopAdapter, so set keeps the list and the object
        // in step. Nothing is sent to the server; the change goes out with the bean in upDateRoom.
        bedList.set(groupPosition, item);
        // A copy, so removing addBed here leaves the placeholder in bedList, and the copy becomes
        // the bean's bed list.
        List<BedList> newBedList = new ArrayList<>(bedList);
        newBedList.remove(addBed);
        roomDetialBean.setBedList(newBedList);
    }


    /**
     * 删除床位
     *
     * @param groupPosition
     * @param item
     */
    private void deleteBed(final int groupPosition, final BedList item) {
        // A bed with an empty id returns with no request and no message. Otherwise the bed is
        // deleted on the server by id. Only a 200 code removes it from bedList and refreshes the
        // bean's copy.
        if(TextUtils.isEmpty(item.getId())) {
            return;
        }
        showProcess();
        String url = Config.DELETE_DISTRIBUTE_BED;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", item.getId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String newString = responseInfo.result.toString();

                            JSONObject jsonObject = new JSONObject(newString);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                stopProcess();
                                // The bed is removed by object, not by position, so the
                                // placeholder stays at the end.
                                bedList.remove(item);
                                bedAdapter.notifyDataSetChanged();
                                // A copy of bedList without the placeholder is what the bean
                                // holds.
                                List<BedList> newBed = new ArrayList<>(bedList);
                                newBed.remove(addBed);
                                roomDetialBean.setBedList(newBed);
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
     * 添加删除资源Dialog
     *
     * @param mContext
     * @param type     0 添加  1修改
     * @param item
     * @param onResDialogClick1
     * @return
     */
    public Dialog SimpleResDialog(Context mContext, final int type, final int groupPositon, FixedAssets item, OnResDialogClick onResDialogClick1) {
        // Builds and shows the asset dialog. In add mode (type 0), a new FixedAssets is created.
        // In edit mode (type 1), the passed object itself is edited, so OK changes the list entry
        // in place before the callback also stores it. The item field holds the asset of whichever
        // dialog was opened last, so OK always writes to that one.
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.simple_res_dialog_layout, null);
        TextView tv_title = (TextView) rootView.findViewById(R.id.dialog_title);
        final EditText name = (EditText) rootView.findViewById(R.id.name);
        final EditText count = (EditText) rootView.findViewById(R.id.count);
        final EditText price = (EditText) rootView.findViewById(R.id.price);
        set(price, "[-\\+]?\\d{1,8}(\\.\\d{1,2})?", "请输入正确单价");
        // Any type other than 0 or 1 leaves the item field as it was. In edit mode, a null item
        // leaves the inputs blank.
        if (type == 0) {
            this.item = new FixedAssets();
        } else if (type == 1) {
            this.item = item;
            if (this.item != null) {
                name.setText(this.item.getName());
                count.setText("" + this.item.getCount());
                price.setText("" + this.item.getPrice());
            }
        }
        // cancelButton, okButton and dialog are fields, so these listeners act on whichever dialog
        // was created most recently.
        cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
        okButton = (Button) rootView.findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in order: name, then count as an Integer, then price as a
                // Double. The first failure shows a toast and keeps the dialog open. For example,
                // count "3" and price "12.50" give 3 and 12.5, while count "3.0" fails
                // Integer.valueOf and asks for the count again. With a null callback, OK does
                // nothing and the dialog stays open.
                if (onResDialogClick1 != null) {
                    if (!TextUtils.isEmpty(name.getText())) {
                        Integer countValue;
                        if (TextUtils.isEmpty(count.getText())) {
                            showCustomToast("请输入数量");
                            return;
                        } else {
                            try {
                                countValue = Integer.valueOf(count.getText().toString());
                            } catch (NumberFormatException e) {
                                showCustomToast("请输入数量");
                                return;
                            }
                        }
                        Double priceValue;
                        if (TextUtils.isEmpty(price.getText())) {
                            showCustomToast("请输入单价");
                            return;
                        } else {
                            try {
                                priceValue = Double.valueOf(price.getText().toString());
                            } catch (NumberFormatException e) {
                                showCustomToast("请输入正确单价");
                                return;
                            }
                        }
                        // Fields are written only after all parsing has succeeded, so a rejected
                        // entry leaves an asset being edited unchanged.
                        HouseManageRoomEditDetialActivity.this.item.setName(name.getText().toString());
                        HouseManageRoomEditDetialActivity.this.item.setCount(countValue);
                        HouseManageRoomEditDetialActivity.this.item.setPrice(priceValue);
                        onResDialogClick1.onOnResDialogClick(type, groupPositon, HouseManageRoomEditDetialActivity.this.item);
                        dialog.dismiss();
                    } else {
                        showCustomToast("请输入名字");
                    }
                }
            }
        });

        // The dialog is created after the listeners are attached; that works because they read the
        // field only when clicked. A touch outside the dialog does not close it.
        dialog = new Dialog(mContext, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(rootView, layoutParams);
        dialog.show();

        return dialog;
    }


    /**
     * The asset the open dialog is editing, shared between SimpleResDialog and its OK listener.
     */
    FixedAssets item = null;

    /**
     * Fixed assets shown on screen. setViews fills it from the bean, and upDateRoom copies it into
     * the bean.
     */
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();

        /**
         * Adapter for the fixed-assets list. Each row shows the asset's name, count and price. A
         * click opens the dialog in edit mode for that position. A long click asks for
         * confirmation and then deletes the asset on the server through deleteRes.
         */
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return fixedAssetsList.size();
            }

            @Override
            public Object getItem(int position) {
                return fixedAssetsList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(HouseManageRoomEditDetialActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item, parent, false);
                    // The holder stores itself as the view's tag in its constructor, so the local
                    // variable is not needed and getTag below finds it.
                    AssetsHolder childViewHolder = new AssetsHolder(convertView);
                }
                final AssetsHolder viewHolder = (AssetsHolder)convertView.getTag();
                final FixedAssets fixedAssets = (FixedAssets) getItem(position);
                viewHolder.assets_name.setText(fixedAssets.getName());
                viewHolder.assets_num.setText(""+fixedAssets.getCount());
                viewHolder.assets_fee.setText(""+fixedAssets.getPrice());
                // Both listeners are replaced on every getView call, so a recycled row always acts
                // on its current position and asset.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleResDialog(HouseManageRoomEditDetialActivity.this, 1, position, fixedAssets, new OnResDialogClick() {
                            @Override
                            public void onOnResDialogClick(int type, int groupPositon, FixedAssets item) {
                                if (type == 1 && item != null) {
                                    // Replaces the entry at the row's position with the edited
                                    // asset, which the dialog has already changed in place.
                                    fixedAssetsList.set(position, item);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });

                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        SimpleSureDialog(HouseManageRoomEditDetialActivity.this, "请确认", "是否删除？", new OnDialogClick() {
                            @Override
                            public void onClick(String name) {
                                deleteRes(position, fixedAssets);
                            }
                        });

                        return true;
                    }
                });

                return convertView;
            }

        };


    /**
     * Finds the three text views once per row and stores itself as the row's tag.
     */
    class AssetsHolder {
        TextView assets_name;
        TextView assets_num;
        TextView assets_fee;

        public AssetsHolder(View itemView) {
            assets_name = (TextView) itemView.findViewById(R.id.assets_name);
            assets_num = (TextView) itemView.findViewById(R.id.assets_num);
            assets_fee = (TextView) itemView.findViewById(R.id.assets_fee);
            itemView.setTag(this);
        }
    }

    /**
     * 删除公共设施info
     * @param groupPosition
     * @param item
     */
    private void deleteRes(final int groupPosition, final FixedAssets item) {
        // An asset with an empty id returns with no request. On a 200 code, the asset is removed
        // from fixedAssetsList by object and the count label is refreshed. The bean's list stays
        // unchanged until upDateRoom copies the screen list into it.
        if(TextUtils.isEmpty(item.getId())) {
            return;
        }
        showProcess();
        String url = Config.DELETE_FIXASSETS_BY_ID;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("fixedAssetsId", item.getId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String newString = responseInfo.result.toString();

                            JSONObject jsonObject = new JSONObject(newString);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                stopProcess();
                                fixedAssetsList.remove(item);
                                adapter.notifyDataSetChanged();
                                floorAddRoomFixedAssets.setText("("+fixedAssetsList.size()+")");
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
     * Adds a length guard to an amount field. beforeTextChanged saves the text before each edit
     * and warns once that text already has eight or more characters. afterTextChanged splits the
     * text on the dot. An integer part longer than eight digits, or a fraction longer than two,
     * restores the saved text: typing a third decimal after "12.34" brings back "12.34". Without a
     * dot, more than eight digits only triggers a warning and the text stays.
     */
    public void set(EditText et, final String regex, final String message) {
        et.addTextChangedListener(new TextWatcher() {//限制金额输入8位整数，两位小数

                                          @Override
                                          public void onTextChanged(CharSequence s, int start, int before, int count) {
                                          }

                                          String before = "";

                                          @Override
                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                              before = s.toString();
                                              if (before.length() >= 8) {
                                                  showCustomToast("输入太长数字了");
                                              }
                                          }

                                          @Override
                                          public void afterTextChanged(Editable s) {

                                              if (s.toString().contains(".")) {
                                                  String[] str = s.toString().split("\\.");
                                                  for (int i = 0; i < str.length; i++) {
                                                      if (i == 0) {//整数部分的
                                                          if (str[i].length() > 8) {
                                                              showCustomToast("输入太长数字了");
                                                              // setText runs this watcher again with the restored
                                                              // text. That text passes the checks, so the restore
                                                              // does not repeat.
                                                              et.setText(before);
                                                              return;

                                                          }
                                                      } else if (i == 1) {//小数部分的。
                                                          if (str[i].length() > 2) {
                                                              showCustomToast("输入太长数字了");
                                                              et.setText(before);
                                                              return;
                                                          }
                                                      }
                                                  }
                                              } else {//整数部分
                                                  if (s.toString().length() > 8) {
                                                      showCustomToast("输入太长数字了");
                                                  }
                                              }


                                          }
                                      }


        );
    }

    /**
     * Receives the dialog's mode, the row position it was opened for (-1 when adding), and the
     * asset after edits.
     */
    public interface OnResDialogClick {
        void onOnResDialogClick(int type, int groupPositon, FixedAssets item);
    }

    /**
     * The bed-position popup and its two list adapters live in fields, so the commit button reads
     * the selections of the popup opened most recently.
     */
    private PopupWindow popupWindow;
    private PopAdapter bedTypeAdapter;
    private PopAdapter bedLocationAdapter;
    private WrapScrollViewListView bed_type_list;
    private WrapScrollViewListView bed_location_list;
    private TextView bed_commit;

    /**
     * Grid of the room's beds, with the add tile at the end. getView draws each cell in one of
     * three ways: an occupied bed with its student, an empty bed with a delete icon, or, for an
     * item without a bed number, the add tile.
     */
    class GridVeiwAdapter extends BaseAdapter {

        private Context context;

        public GridVeiwAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return bedList != null ? bedList.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            // Returns null only when the list is empty; otherwise position must be within range.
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
            // Inflating with a null parent drops the layout parameters of the cell layout's root.
            // The holder binds its views once and is kept as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.room_detial_item_edit_gridview_item, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            final BedList item = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // A bed with a number takes this first branch. Anything else, including the addBed
            // placeholder, shows the add tile.
            if (item != null && !TextUtils.isEmpty(item.getBedNum())) {
                holder.room_set_num_layout.setVisibility(View.VISIBLE);
                holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                holder.roomUserLayout.setVisibility(View.VISIBLE);
                holder.room_add_layout.setVisibility(View.GONE);

                // An occupied bed hides the delete icon, so a bed with a student cannot be removed
                // here. Each text is reset to an empty string when the student has no value, so a
                // recycled cell does not show the previous student's data. The photo and sex image
                // are only set, never cleared.
                if (item.getIfAlreadyUse() == 1) {// 房间已经有人了
                    holder.roomEmptyLayout.setVisibility(View.GONE);
                    holder.roomUserLayout.setVisibility(View.VISIBLE);
                    holder.roomDelete.setVisibility(View.GONE);
                        BedStudent bedStudent = item.getBedStudent();
                        if (bedStudent != null) {
                            OrganStudentBean organStudentBean = bedStudent.getOrganStudentBean();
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

                                if (organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())) {
                                    holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
                                } else {
                                    holder.roomUserCollege.setText("");
                                }
                                if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                                    holder.roomUserMajor.setText(organStudentBean.getProgram());
                                } else {
                                    holder.roomUserMajor.setText("");
                                }


                                // Sex "1" shows the female icon and "0" the male icon. Any other
                                // value keeps the image already in the cell.
                                if ("1".equals(organStudentBean.getSex())) {
                                    holder.roomUserSex.setImageResource(R.drawable.sexfemale);
                                } else if ("0".equals(organStudentBean.getSex())) {
                                    holder.roomUserSex.setImageResource(R.drawable.sexmale);
                                }
                            }
                    }
                } else {// 房间没人入住
                    // In this branch, only an item whose id is "-1" hides the delete icon.
                    if(item != null &&!TextUtils.isEmpty(item.getId()) && item.getId().equals("-1")) {
                        holder.roomDelete.setVisibility(View.GONE);
                    }else {
                        holder.roomDelete.setVisibility(View.VISIBLE);
                    }
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    holder.roomDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteBedList(position, item);
                        }
                    });
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    holder.roomTips.setText(item.getBedNum());
                }
                // A new listener replaces the old one on each bind. A non-empty name from the
                // dialog is written into the BedList and, through upBedList, into the bean. Empty
                // input changes nothing.
                holder.roomTips.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {//修改床号
                        SimpleInputDialog(HouseManageRoomEditDetialActivity.this, "请输入床号", "请输入床号", holder.roomTips.getText().toString(), new OnDialogClick() {
                            @Override
                            public void onClick(String name) {
                                if (!TextUtils.isEmpty(name)) {
                                    holder.roomTips.setText(name);
                                    item.setBedNum(name);
                                    upBedList(position, item);
                                }
                            }
                        }, 1);
                    }
                });

                // Builds the label from two codes. upAndDown 1 to 4 picks the bed type. position 2
                // or 3 appends a space and the location, while position 1 adds nothing. For
                // example, upAndDown 2 with position 3 gives "下铺 靠门". If neither code matches, the
                // label keeps its previous text.
                String title = "";

                if (item.getUpAndDown() == 1) {
                    title = "上铺";
                } else if (item.getUpAndDown() == 2) {
                    title = "下铺";
                } else if (item.getUpAndDown() == 3) {
                    title = "单床";
                } else if (item.getUpAndDown() == 4) {
                    title = "组合床";
                }

                if (item.getPosition() == 1) {
                    title += "";
                } else if (item.getPosition() == 2) {
                    title += " 靠窗";
                } else if (item.getPosition() == 3) {
                    title += " 靠门";
                }

                if (!TextUtils.isEmpty(title)) {
                    holder.roomUserUpDown.setText(title);
                }

                // Each click builds a new popup with two single-choice lists, preset from the
                // bed's current codes. Ticking a row writes its code into the BedList at once
                // through PopAdapter. The commit button only rewrites this cell's label and closes
                // the popup; it stays open when neither list has a selection. After commit the
                // label joins the two parts with two spaces, for example "上铺  靠窗", while getView
                // later draws them with one.
                holder.roomUserUpDown.setOnClickListener(new View.OnClickListener() {//床位位置
                    @Override
                    public void onClick(View v) {
                        View view = LayoutInflater.from(HouseManageRoomEditDetialActivity.this).inflate(R.layout.room_edit_detial_bed_location_layout, null);
                        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());

                        bed_type_list = (WrapScrollViewListView) view.findViewById(R.id.bed_type_list);
                        bed_location_list = (WrapScrollViewListView) view.findViewById(R.id.bed_location_list);
                        bed_commit = (TextView) view.findViewById(R.id.bed_commit);

                        bedTypeAdapter = new PopAdapter(item, UDString, 1 , position);
                        bed_type_list.setAdapter(bedTypeAdapter);

                        bedLocationAdapter = new PopAdapter(item, LCString, 2, position);
                        bed_location_list.setAdapter(bedLocationAdapter);

                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                        bed_commit.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {//更新床铺位置
                                String bedType = "";
                                String bedLocation = "";
                                if (bedTypeAdapter != null) {
                                    bedType = bedTypeAdapter.getSelect();
                                }
                                if (bedLocationAdapter != null) {
                                    bedLocation = bedLocationAdapter.getSelect();
                                }
                                String upDownText = "";
                                if(!TextUtils.isEmpty(bedType)) {
                                    upDownText += bedType;
                                }
                                if(!TextUtils.isEmpty(bedLocation)) {
                                    upDownText += "  " + bedLocation;
                                }
                                if(!TextUtils.isEmpty(upDownText)) {
                                    holder.roomUserUpDown.setText(upDownText);
                                    popupWindow.dismiss();
                                }
                            }
                        });

                    }
                });
            } else {//房间设置床号
                // Shows only the add tile, hiding the number, empty-bed, student and delete views.
                holder.roomEmptyLayout.setVisibility(View.GONE);
                holder.roomUserLayout.setVisibility(View.GONE);
                holder.room_add_layout.setVisibility(View.VISIBLE);
                holder.room_set_num_layout.setVisibility(View.GONE);
                holder.roomDelete.setVisibility(View.GONE);
                holder.room_add_layout.setOnClickListener(new View.OnClickListener() {//添加床号
                    @Override
                    public void onClick(View v) {
                        // The new bed number comes from bedList.size() while the placeholder is
                        // still counted, so it equals the real bed count plus one, zero-padded
                        // below ten. With three real beds the size is 4 and the new bed gets "04";
                        // with nine real beds it gets "10".
                        BedList bd = new BedList();
                        if(bedList.size() >= 10) {
                            bd.setBedNum(""+bedList.size());
                        }else {
                            bd.setBedNum("0"+bedList.size());
                        }
                        // The placeholder is taken out and put back so the new bed goes in before
                        // it and the placeholder stays last.
                        bedList.remove(addBed);
                        bedList.add(bd);
                        // A copy taken before the placeholder is re-added, so the list handed to
                        // roomBasic and roomDetialBean does not end with it.
                        List<BedList> newBedList = new ArrayList<>(bedList);
                        bedList.add(addBed);
                        if(roomBasic != null) {
                            roomBasic.setBedList(newBedList);
                        }
                        if(roomDetialBean != null) {
                            roomDetialBean.setBedList(newBedList);
                        }
                        bedAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the views of one grid cell. The constructor binds them through the generated
         * ViewBinder against the cell view.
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
            @Bind(R.id.room_user_phone_img)
            ImageView roomUserPhoneImg;
            @Bind(R.id.room_user_phone)
            TextView roomUserPhone;
            @Bind(R.id.room_user_college_img)
            ImageView roomUserCollegeImg;
            @Bind(R.id.room_user_college)
            TextView roomUserCollege;
            @Bind(R.id.room_user_major_img)
            ImageView roomUserMajorImg;
            @Bind(R.id.room_user_major)
            TextView roomUserMajor;
            @Bind(R.id.room_user_sex)
            ImageView roomUserSex;
            @Bind(R.id.room_user_up_down)
            TextView roomUserUpDown;
            @Bind(R.id.room_user_layout)
            RelativeLayout roomUserLayout;
            @Bind(R.id.room_tips)
            EditText roomTips;
            @Bind(R.id.room_gv_layout)
            RelativeLayout roomGvLayout;

            @Bind(R.id.room_delete)
            ImageView roomDelete;
            @Bind(R.id.room_add_layout)
            RelativeLayout room_add_layout;
            @Bind(R.id.room_set_num_layout)
            LinearLayout room_set_num_layout;

            @Bind(R.id.room_user_phone_layout)
            LinearLayout roomUserPhoneLayout;
            @Bind(R.id.room_user_college_layout)
            LinearLayout roomUserCollegeLayout;
            @Bind(R.id.room_user_major_layout)
            LinearLayout roomUserMajorLayout;
            @Bind(R.id.room_user_num_layout)
            LinearLayout roomUserNumLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Single-choice list for one bed attribute: type 1 edits upAndDown using the UDString labels,
     * and type 2 edits position using the LCString labels. sparseBooleanArray holds the checked
     * row and has at most one true entry after any click. Selecting a row writes the matching code
     * into the shared BedList and calls upBedList for groupPosition.
     */
    class PopAdapter extends BaseAdapter {

        private BedList item;
        private int groupPosition;
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        private String[] data;
        private int type;//1 上下铺//2 靠窗靠户
        private int upAndDown;

        public PopAdapter(BedList item,String[] data, int type , int groupPosition) {
            this.data = data;
            this.type = type;
            this.item = item;
            this.groupPosition = groupPosition;
            // Preselects the index equal to the code minus one: a bed with upAndDown 3 starts with
            // row 2 (单床) ticked. A code outside the range starts with nothing ticked.
            if(this.item != null) {
                if(type == 1){//上下铺//1上铺，2下铺，3单床，4组合床
                    switch (item.getUpAndDown()) {
                        case 1:
                            sparseBooleanArray.put(0,true);
                            break;
                        case 2:
                            sparseBooleanArray.put(1,true);
                            break;
                        case 3:
                            sparseBooleanArray.put(2,true);
                            break;
                        case 4:
                            sparseBooleanArray.put(3,true);
                            break;
                    }
                }else if(type == 2){//位置
                    switch (item.getPosition()) {
                        case 1:
                            sparseBooleanArray.put(0,true);
                            break;
                        case 2:
                            sparseBooleanArray.put(1,true);
                            break;
                        case 3:
                            sparseBooleanArray.put(2,true);
                            break;
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public String getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.special_value_nation_item, parent, false);
                ChildHolder holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            }

            final ChildHolder holder = (ChildHolder) convertView.getTag();

            String name = getItem(position);
            // An empty label returns the cell without updating its text, checkbox or listeners.
            if (TextUtils.isEmpty(name)) {
                return convertView;
            }
            holder.name.setText(name);

            holder.checkBox.setChecked(isItemChecked(position));

            // Clicking the ticked row unticks it and leaves the BedList unchanged. Clicking
            // another row ticks only that row and writes its code, which is the row position plus
            // one, for example row 1 of the type list sets upAndDown 2.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isItemChecked(position)) {
                        setItemChecked(position, false);
                    } else {
                        setItemChecked(position, true);
                        if (type == 1) {
                            switch (position){
                                case 0:
                                    item.setUpAndDown(1);
                                    break;
                                case 1:
                                    item.setUpAndDown(2);
                                    break;
                                case 2:
                                    item.setUpAndDown(3);
                                    break;
                                case 3:
                                    item.setUpAndDown(4);
                                    break;
                            }
                            upBedList(groupPosition, item);
                        } else if (type == 2) {
                            switch (position){
                                case 0:
                                    item.setPosition(1);
                                    break;
                                case 1:
                                    item.setPosition(2);
                                    break;
                                case 2:
                                    item.setPosition(3);
                                    break;
                            }
                            upBedList(groupPosition, item);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            // Same logic as the checkbox, so a tap anywhere on the row toggles it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isItemChecked(position)) {
                        setItemChecked(position, false);
                    } else {
                        setItemChecked(position, true);
                        if (type == 1) {
                            switch (position){
                                case 0:
                                    item.setUpAndDown(1);
                                    break;
                                case 1:
                                    item.setUpAndDown(2);
                                    break;
                                case 2:
                                    item.setUpAndDown(3);
                                    break;
                                case 3:
                                    item.setUpAndDown(4);
                                    break;
                            }
                            upBedList(groupPosition, item);
                        } else if (type == 2) {
                            switch (position){
                                case 0:
                                    item.setPosition(1);
                                    break;
                                case 1:
                                    item.setPosition(2);
                                    break;
                                case 2:
                                    item.setPosition(3);
                                    break;
                            }
                            upBedList(groupPosition, item);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Clearing first keeps the selection single. Unticking stores a false entry, so afterwards
         * no row reads as ticked.
         */
        private void setItemChecked(int position, boolean isCheck) {
            sparseBooleanArray.clear();
            sparseBooleanArray.put(position, isCheck);
        }

        /**
         * SparseBooleanArray.get returns false for an index that was never stored.
         */
        private boolean isItemChecked(int position) {
            return sparseBooleanArray.get(position);
        }

        /**
         * Returns the label of the ticked row, or an empty string when no row is ticked. In the
         * location list the first row also gives an empty string, so commit adds no location text
         * for it.
         */
        public String getSelect() {
            String s = "";

            for (int i = 0; i < data.length; i++) {
                if (isItemChecked(i)) {
                    s = data[i];
                    if(i == 0 && this.type == 2) {
                        s = "";
                    }
                }
            }
            return s;
        }
    }


    /**
     * Keeps the row view and its name and checkbox children; PopAdapter stores it as the row's
     * tag.
     */
    class ChildHolder {
        View itemView;
        TextView name;
        CheckBox checkBox;

        public ChildHolder(View holderView) {
            this.itemView = holderView;
            name = (TextView) holderView.findViewById(R.id.name);
            checkBox = (CheckBox) holderView.findViewById(R.id.check_box);
        }
    }
}
