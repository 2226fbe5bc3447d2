/*
 * Shows one piece of equipment in read-only form, from either a serialized Equipment or just an id
 * passed in the launching intent. onCreate checks the extras and calls initViews, which binds the
 * views and starts getDetailData. On success, the HTTP callback replaces item with the server's
 * record and calls showDetail, which fills the text fields, the photo grid and the parameter rows
 * built by showDynamicParamsInputs. item, imageList and parameterInEquipments are read later by
 * the click handlers, the grid adapter and the image pager. Confirming a scrap in the child screen
 * flags the equipment list for refresh and closes this screen.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.Equipment;
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterInEquipment;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentDetailActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    @Bind(R.id.photo_layout)
    RelativeLayout photoLayout;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.btn_equip_qrcode)
    TextView btnEquipQRCode;
    @Bind(R.id.tv_equip_name)
    TextView tvEquipName;
    @Bind(R.id.tv_pinyin)
    TextView tvEquipPinyin;
    @Bind(R.id.tv_equip_num)
    TextView tvEquipNum;
    @Bind(R.id.tv_equip_model)
    TextView tvEquipModel;
    @Bind(R.id.tv_equip_type)
    TextView tvEquipType;
    @Bind(R.id.tv_group_type)
    TextView tvGroupType;
    @Bind(R.id.tv_install_date)
    TextView tvInstallDate;
    @Bind(R.id.tv_start_use_date)
    TextView tvStartUseDate;
    @Bind(R.id.tv_protect_level)
    TextView tvProtectLevel;
    @Bind(R.id.tv_use_life)
    TextView tvUseLife;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.tv_running_state)
    TextView tvRunningState;
    @Bind(R.id.tv_if_use)
    TextView tvIfUse;
    @Bind(R.id.tv_maker)
    TextView tvMaker;
    @Bind(R.id.tv_buy_price)
    TextView tvBuyPrice;
    @Bind(R.id.tv_depreciated_price)
    TextView tvDepreciatedPrice;
    @Bind(R.id.ll_depreciated_price_lay)
    LinearLayout depreciatedPriceLayout;
    @Bind(R.id.tv_install_com)
    TextView tvInstallCom;
    @Bind(R.id.tv_install_place)
    TextView tvInstallPlace;
    @Bind(R.id.tv_safe_date)
    TextView tvSafeDate;
    @Bind(R.id.tv_supplier)
    TextView tvSupplier;
    @Bind(R.id.tv_manage_org)
    TextView tvManageOrg;
    @Bind(R.id.tv_param)
    TextView tvParam;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_repair_com)
    TextView tvRepairCom;
    @Bind(R.id.tv_maintenance_com)
    TextView tvMaintenanceCom;
    @Bind(R.id.tv_maintenance_cycle)
    TextView tvMaintenanceCycle;
    @Bind(R.id.tv_maintenance_content)
    TextView tvMaintenanceContent;
    @Bind(R.id.btn_do_scrap)
    TextView btnDoScrap;
    @Bind(R.id.tv_params_classification)
    TextView tvParamsClassification;
    @Bind(R.id.ll_parameters_layout)
    LinearLayout llParametersLayout;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.tv_buy_date)
    TextView tvBuyDate;
    @Bind(R.id.tv_last_maintain_time)
    TextView tvLastMaintainTime;
    @Bind(R.id.ll_last_maintain_time)
    LinearLayout llLastMaintainTime;
    @Bind(R.id.tv_next_maintain_time)
    TextView tvNextMaintainTime;
    @Bind(R.id.ll_next_maintain_time)
    LinearLayout llNextMaintainTime;

    /**
     * Holds the extra passed in (or null) until a fetch succeeds, then the server copy. The edit
     * and scrap buttons pass on whichever object is current.
     */
    private Equipment item;
    /**
     * Sent as the id query parameter. It comes from the extra when no item is passed; otherwise
     * initViews overwrites it with item.getId().
     */
    private String equipId = "";
    /**
     * Shared by GridAdapter, for its count and cells, and by the item-click listener that opens
     * the pager. It must be filled before the adapter is set.
     */
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
    private GridAdapter photoAdapter;

    /**
     * Request code for the scrap screen. onActivityResult reacts only to results that carry this
     * code.
     */
    private final int REQUEST_SCRAP = 444;

    /**
     * Either extra is enough. With neither, the screen shows a toast and finishes without binding
     * views, so none of the other methods here run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_detail);
        item = (Equipment)getIntent().getSerializableExtra("item");
        equipId = getIntent().getStringExtra("equipId");
        if(item == null && TextUtils.isEmpty(equipId)){
            showCustomToast("参数传递错误");
            finish();
        }else{
            initViews();
        }

    }

    /**
     * Without an item, the record is looked up by id alone. The edit, QR-code and scrap buttons
     * are hidden in that case and stay hidden after the fetch succeeds, because showDetail never
     * makes them visible.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // Even when a full item was passed, the detail is fetched again by id, and item is
        // replaced by the server copy when one maps; otherwise the passed item stays.
        if(item != null){
            equipId = item.getId();
            getDetailData();
        }else{
            btnDoScrap.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
            btnEquipQRCode.setVisibility(View.GONE);
            getDetailData();
        }


    }

    /**
     * Nothing is shown until this request succeeds, even when a full item came in the intent. With
     * no connection or a failed request, only a toast appears and the views keep what the layout
     * defines.
     */
    private void getDetailData() {
        if(NetworkState.hasInternet(this)){
            showProcess();

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Gives this request a 500 ms cache expiry, so a repeat call within that time may be
            // answered from the cache rather than the server.
            httpUtils.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            // The session's userId and tokenId from AppConstants.TOKENINFO go with the request, so
            // TOKENINFO must be set before this screen opens.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id",equipId);

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_BY_ID, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info","get equip detail by id" + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        Log.d("info","code" + json.optInt("code"));

                        // Only code 200 with a body that maps to an Equipment replaces item and
                        // redraws the views. Every other handled outcome leaves the current item
                        // and views untouched.
                        if(json.optInt("code") == 200){
                            if(json.has("body")){
                                JSONObject body = json.getJSONObject("body");
                                // The body object is mapped into an Equipment, and a null result
                                // is treated the same as a missing body.
                                Equipment detail = JSONBuilder.getBuilder().jsonToObject(body.toString(),Equipment.class);
                                if(detail != null){
                                    item = detail;
                                    showDetail();
                                }else{
                                    showCustomToast("无法查找到此设备信息");
                                }

                            }else{
                                showCustomToast("无法查找到此设备信息");
                            }
                            // stopProcess runs after showDetail, so the progress indicator stays
                            // up while the views are filled.
                            stopProcess();
                        }else{
                            stopProcess();
                            // A non-200 reply shows the code followed by the server's message. For
                            // example, code 401 with message "expired" shows "401 expired";
                            // optString gives an empty string when message is absent.
                            showCustomToast(json.optInt("code")+" "+json.optString("message"));
                        }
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Writes the fields from item. Empty values set blank text rather than leaving the layout's
     * text. For coded fields (type, supplier, install company, department, protection level,
     * running status) the tag holds the code and the text holds its display name.
     */
    private void showDetail() {
        List<ImageContainer> image = item.getImage();
        // Only a non-empty image list builds a new adapter over imageList. With no images, the
        // whole photo block is hidden, and this method never shows it again.
        if(image != null && image.size() > 0){
            imageList.clear();
            imageList.addAll(image);
            photoAdapter = new GridAdapter(context);
            photoGridview.setAdapter(photoAdapter);
            photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes imageList, the same list the adapter draws, so the pager
                    // opens on the tapped photo.
                    startImagePagerActivity(position, imageList);
                }
            });
        }else{
            photoLayout.setVisibility(View.GONE);
        }

        tvEquipName.setText(item.getName());
        tvEquipNum.setText(item.getNum());
        if(!TextUtils.isEmpty(item.getPinyin())){
            tvEquipPinyin.setText(item.getPinyin());
        }else{
            tvEquipPinyin.setText("");
        }
        if(!TextUtils.isEmpty(item.getMaker())){
            tvMaker.setText(item.getMaker());
        }else{
            tvMaker.setText("");
        }
        if(!TextUtils.isEmpty(item.getModel())){
            tvEquipModel.setText(item.getModel());
        }else{
            tvEquipModel.setText("");
        }
        if(!TextUtils.isEmpty(item.getType())){
            tvEquipType.setTag(item.getType());
            tvEquipType.setText(item.getTypeName());
        }else{
            tvEquipType.setTag("");
            tvEquipType.setText("");
        }
        if(!TextUtils.isEmpty(item.getGroupName())){
            tvGroupType.setText(item.getGroupName());
        }else{
            tvGroupType.setText("");
        }
        if(!TextUtils.isEmpty(item.getSupplier())){
            tvSupplier.setTag(item.getSupplier());
            tvSupplier.setText(item.getSupplierName());
        }else{
            tvSupplier.setTag("");
            tvSupplier.setText("");
        }
        if(!TextUtils.isEmpty(item.getUseDate())){
            tvStartUseDate.setText(item.getUseDate());
        }else{
            tvStartUseDate.setText("");
        }
        if(!TextUtils.isEmpty(item.getCompany())){
            tvInstallCom.setTag(item.getCompany());
            tvInstallCom.setText(item.getCompanyName());
        }else{
            tvInstallCom.setTag("");
            tvInstallCom.setText("");
        }
        if(!TextUtils.isEmpty(item.getRepairCompany())){
            tvRepairCom.setText(item.getRepairCompany());
        }else{
            tvRepairCom.setText("");
        }
        if(!TextUtils.isEmpty(item.getMaintenanceCompany())){
            tvMaintenanceCom.setText(item.getMaintenanceCompany());
        }else{
            tvMaintenanceCom.setText("");
        }
        // The day unit is appended without any emptiness check, so the raw cycle value always
        // appears before it.
        tvMaintenanceCycle.setText(item.getMaintenanceCycle()+"天");
        if(!TextUtils.isEmpty(item.getMaintenanceContent())){
            tvMaintenanceContent.setText(item.getMaintenanceContent());
        }else{
            tvMaintenanceContent.setText("");
        }
        // A price of exactly 0 counts as no price: the price text is cleared and no depreciation
        // is computed.
        if(item.getPrice() != 0){
            tvBuyPrice.setText(item.getPrice()+"元");
            if(!TextUtils.isEmpty(item.getBuyDate())&&!TextUtils.isEmpty(item.getUseLife())){
                // useLife is read as a number of years. A non-numeric string makes parseDouble
                // throw a NumberFormatException here.
                double useLife = Double.parseDouble(item.getUseLife());
                // useDays is the day count between the buy date, normalised to yyyy-MM-dd, and
                // today, as computed by TimeUtils.
                int useDays = TimeUtils.differentDaysByMillisecond(DateUtils.getDateString(item.getBuyDate(),"yyyy-MM-dd"),
                        DateUtils.getDateString(TimeUtils.getDateString(),"yyyy-MM-dd"));
                // straight-line depreciation over the use life (in years) since the buy date
                double depreciatedPrice = item.getPrice() - (item.getPrice()/(useLife*365))*useDays;
                // For example, price 3650, a use life of 1 year and 100 days used give 3650 -
                // (3650/365)*100 = 2650, shown as "2650.00元". After more than 365 days the result
                // is negative, and "0元" is shown instead.
                if(depreciatedPrice > 0){
                    // new BigDecimal(double) keeps the double's exact binary value, and
                    // setScale(2, HALF_UP) then rounds it to two decimals; for example, 1234.5678
                    // becomes 1234.57.
                    tvDepreciatedPrice.setText(new BigDecimal(depreciatedPrice).setScale(2, BigDecimal.ROUND_HALF_UP)+"元");
                }else{
                    tvDepreciatedPrice.setText("0元");
                }
                // This is the only place the row's visibility changes. When the conditions fail,
                // the row keeps the visibility it already has.
                depreciatedPriceLayout.setVisibility(View.VISIBLE);
            }

        }else{
            tvBuyPrice.setText("");
        }
        if(!TextUtils.isEmpty(item.getInstallDate())){
            tvInstallDate.setText(item.getInstallDate());
        }else{
            tvInstallDate.setText("");
        }
        if(!TextUtils.isEmpty(item.getDepartmentId())){
            tvManageOrg.setTag(item.getDepartmentId());
            tvManageOrg.setText(item.getDepartmentName());
        }else{
            tvManageOrg.setTag("");
            tvManageOrg.setText("");
        }
        if(!TextUtils.isEmpty(item.getUserName())){
            tvDutyMan.setText(item.getUserName());
        }else{
            tvDutyMan.setText("");
        }
        if(!TextUtils.isEmpty(item.getLocation())){
            tvInstallPlace.setText(item.getLocation());
        }else{
            tvInstallPlace.setText("");
        }
        if(!TextUtils.isEmpty(item.getSafeDate())){
            tvSafeDate.setText(item.getSafeDate());
        }else{
            tvSafeDate.setText("");
        }
        if(!TextUtils.isEmpty(item.getProteLever())){
            tvProtectLevel.setTag(item.getProteLever());
            tvProtectLevel.setText(item.getProteLeverName());
        }else{
            tvProtectLevel.setTag("");
            tvProtectLevel.setText("");
        }
        if(!TextUtils.isEmpty(item.getUseLife())){
            tvUseLife.setText(item.getUseLife()+"年");
        }else{
            tvUseLife.setText("");
        }
        if(!TextUtils.isEmpty(item.getRunningStatus())){
            tvRunningState.setTag(item.getRunningStatus());
            tvRunningState.setText(item.getRunningStatusName());
        }else{
            tvRunningState.setTag("");
            tvRunningState.setText("");
        }
        if(!TextUtils.isEmpty(item.getParam())){
            tvParam.setText(item.getParam());
        }else{
            tvParam.setText("");
        }
        if(!TextUtils.isEmpty(item.getRemarks())){
            tvRemark.setText(item.getRemarks());
        }else{
            tvRemark.setText("");
        }
        // The classification id goes into the tag only when the name is present. With no name, the
        // text is cleared but the tag keeps its earlier value.
        if(!TextUtils.isEmpty(item.getParameterClassificationName())){
            tvParamsClassification.setText(item.getParameterClassificationName());
            if(!TextUtils.isEmpty(item.getParameterClassificationId())){
                tvParamsClassification.setTag(item.getParameterClassificationId());
            }else{
                tvParamsClassification.setTag("");
            }
        }else{
            tvParamsClassification.setText("");
        }
        // The list is rebuilt each time, so a record without parameters empties it and the redraw
        // removes the earlier rows.
        List<ParameterInEquipment> inList = item.getParameterInEquipments();
        parameterInEquipments.clear();
        if(inList != null && inList.size()>0){
            parameterInEquipments.addAll(inList);
        }
        showDynamicParamsInputs();


        // Only 1 reads as in use; any other value, including 0, shows "否". Likewise, only scrap ==
        // 1 hides the scrap button, and nothing here shows it again.
        if(item.getUse() == 1){
            tvIfUse.setText("是");
        }else{
            tvIfUse.setText("否");
        }

        if(item.getScrap()==1){
            btnDoScrap.setVisibility(View.GONE);
        }
        // Each maintain-time row is shown only when its date string is non-empty and hidden
        // otherwise. The depreciation row, by contrast, is never hidden here.
        if(!TextUtils.isEmpty(item.getLastTimeMaintenanceDay())){
            tvLastMaintainTime.setText(item.getLastTimeMaintenanceDay());
            llLastMaintainTime.setVisibility(View.VISIBLE);
        }else{
            tvLastMaintainTime.setText("");
            llLastMaintainTime.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(item.getNextTimeMaintenanceDay())){
            tvNextMaintainTime.setText(item.getNextTimeMaintenanceDay());
            llNextMaintainTime.setVisibility(View.VISIBLE);
        }else{
            tvNextMaintainTime.setText("");
            llNextMaintainTime.setVisibility(View.GONE);
        }
        // Moves the scroll view back to the top of the refilled content.
        scrollview.smoothScrollTo(0,0);
    }
    /**
     * Read by showDynamicParamsInputs; showDetail refills it before each draw.
     */
    private List<ParameterInEquipment> parameterInEquipments = new ArrayList<ParameterInEquipment>();
    /**
     * Clears llParametersLayout first so repeated calls do not pile up rows. It then adds one
     * horizontal label/value row for each parameter with a non-empty value; parameters with empty
     * values get no row.
     */
    private void showDynamicParamsInputs() {
        llParametersLayout.removeAllViews();

        if(parameterInEquipments != null && parameterInEquipments.size()>0){
            for(ParameterInEquipment paramter : parameterInEquipments){
                if(TextUtils.isEmpty(paramter.getValue())){
                    continue;
                }
                LinearLayout layout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                layout.setLayoutParams(layoutParams);
                layout.setPadding(dp2px(15),dp2px(10),dp2px(10),dp2px(10));
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setBackgroundColor(Color.parseColor("#ffffff"));

                TextView nameText = new TextView(context);
                nameText.setGravity(Gravity.CENTER_VERTICAL);
                // The label is the parameter name between a leading space and a colon; for
                // example, "Voltage" becomes " Voltage:".
                nameText.setText(" " + paramter.getParameterName() + ":");
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                nameText.setTextColor(Color.parseColor("#666666"));

                LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                nameLayoutParams.setMargins(dp2px(5), 0, dp2px(5), 0);
                nameText.setLayoutParams(nameLayoutParams);

                TextView editText = new TextView(context);
                // The value view carries the parameter id as its tag, which ties each row to its
                // parameter.
                editText.setTag(paramter.getParameterId());
                editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                editText.setTextColor(Color.BLACK);
                editText.setSingleLine(false);
                // The length filter is set before setText, and TextView applies its filters inside
                // setText, so a value longer than 30 characters shows only its first 30.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                editText.setEllipsize(TextUtils.TruncateAt.END);
                if (!TextUtils.isEmpty(paramter.getValue())) {
                    editText.setText(paramter.getValue());
                }
                // Width 0 with weight 1 gives the value all the width left after the label, and
                // because the view is multi-line, long values wrap beside the label.
                LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                editLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                editLayoutParams.setMargins(5, 0, 5, 0);
                editText.setLayoutParams(editLayoutParams);

                layout.addView(nameText);
                layout.addView(editText);
                llParametersLayout.addView(layout);
            }
        }


    }

    /**
     * Hands the live imageList to the pager. The Serializable cast holds because imageList is an
     * ArrayList; each ImageContainer must also be serializable for the extra to be stored.
     */
    private void startImagePagerActivity(int position, List<ImageContainer> images) {
        Intent intent = new Intent(context, DynamicListImageActivity.class);
        intent.putExtra("ImageConstants", 2);
        intent.putExtra("positionInner", position);
        intent.putExtra("images", (Serializable) images);
        startActivity(intent);
    }
    /**
     * Edit hands item to EquipmentAddActivity and closes this screen. The QR-code button passes
     * only the id. Scrap opens its screen for a result, which onActivityResult checks.
     */
    @OnClick({R.id.btn_edit, R.id.btn_equip_qrcode, R.id.btn_do_scrap})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                startActivity(new Intent(context,EquipmentAddActivity.class).putExtra("item",item));
                finish();
                break;
            case R.id.btn_equip_qrcode:
                startActivity(new Intent(context,EquipmentQRCodeActivity.class)
                        .putExtra("equipmentId",item.getId()));
                break;
            case R.id.btn_do_scrap:
                startActivityForResult(new Intent(context,EquipmentDoScrapActivity.class).putExtra("item",item),REQUEST_SCRAP);
                break;
        }
    }

    /**
     * Only a confirmed scrap, meaning RESULT_OK for REQUEST_SCRAP, sets the list screen's static
     * refresh flag and closes this screen. A cancelled scrap leaves this screen open and
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_SCRAP && resultCode == RESULT_OK){
            EquipmentMgrListActivity.isNeedRefresh = true;
            finish();
        }
    }

    /**
     * A read-only photo grid over the activity's imageList. It keeps no copy, so its count follows
     * the list as it stands whenever the grid asks.
     */
    public class GridAdapter extends BaseAdapter {
        private int mediaType = 0;
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return imageList.size();
        }

        public Object getItem(int position) {
            Log.i("getItem", "" + position);
            return imageList.get(position);
        }

        public long getItemId(int position) {
            Log.i("getItemId", "" + position);
            return position;
        }

        /**
         * Inflates a fresh cell on every call and ignores convertView, so no recycled cell can
         * carry an earlier image.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = inflater.inflate(R.layout.item_published_grida, parent,false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
            // Only the photo delete button is hidden; the video buttons keep whatever visibility
            // the item layout gives them.
            holder.deletePhotoBtn.setVisibility(View.GONE);
            view.setTag(holder);

            ImageViewAware imageAware2 = new ImageViewAware(holder.image, false);
            // A null entry, or one without a small image, hides the image view and leaves an empty
            // cell.
            if(imageList.get(position) != null && imageList.get(position).getSmall() != null) {
                // images without a server id are local files
                if(TextUtils.isEmpty(imageList.get(position).getSmall().getId())){
                    ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(),imageAware2,App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(),imageAware2,App.getImageLoaderDisplayOpition());
                }
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Holds the views of one grid cell, stored as that cell's tag.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }
}
