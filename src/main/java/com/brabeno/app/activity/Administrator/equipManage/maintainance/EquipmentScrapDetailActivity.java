/*
 * Shows one scrapped equipment record. Scrap fields carried in the launching Intent fill the top
 * section at once, then a GET request fetches the full equipment record and fills the rest.
 * onCreate needs a non-null "scrapItem" extra, otherwise it toasts and finishes. With one,
 * initViews binds the views via ButterKnife and must run before getDetailData, whose callback
 * writes into those views. The response's parameters are copied into parameterInEquipments and
 * drawn as rows built in code, its images feed GridAdapter with a tap opening the image viewer,
 * and tapping either phone number dials it.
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentScrap;
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterInEquipment;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentScrapDetailActivity extends NormalActivity {

    @Bind(R.id.tv_execute_dep)
    TextView tvExecuteDep;
    @Bind(R.id.tv_execute_man)
    TextView tvExecuteMan;
    @Bind(R.id.tv_execute_man_phone)
    TextView tvExecuteManPhone;
    @Bind(R.id.tv_execute_time)
    TextView tvExecuteTime;
    @Bind(R.id.tv_equip_name)
    TextView tvEquipName;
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
    @Bind(R.id.tv_install_com)
    TextView tvInstallCom;
    @Bind(R.id.tv_install_place)
    TextView tvInstallPlace;
    @Bind(R.id.tv_supplier)
    TextView tvSupplier;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.tv_duty_man_phone)
    TextView tvDutyManPhone;
    @Bind(R.id.tv_protect_level)
    TextView tvProtectLevel;
    @Bind(R.id.tv_use_life)
    TextView tvUseLife;
    @Bind(R.id.tv_safe_date)
    TextView tvSafeDate;
    @Bind(R.id.tv_manage_org)
    TextView tvManageOrg;
    @Bind(R.id.tv_param)
    TextView tvParam;
    @Bind(R.id.tv_params_classification)
    TextView tvParamsClassification;
    @Bind(R.id.ll_parameters_layout)
    LinearLayout llParametersLayout;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.equip_photo_gridview)
    WarpGridView equipPhotoGridview;
    @Bind(R.id.photo_layout)
    RelativeLayout photoLayout;

    /**
     * Thumbnail list shown by the grid. The response's list replaces it wholesale, so it becomes
     * whatever list the JSON mapper produced, or null.
     */
    private List<ImageContainer> equipImageList = new ArrayList<>();
    /**
     * Created only when the response carries at least one image, and stays null otherwise.
     */
    private GridAdapter equipPhotoAdapter;
    /**
     * Record passed in the Intent. It supplies the id for the detail request and the executor
     * phone dialed on click.
     */
    private EquipmentScrap scrapItem;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Working copy of the response's parameters. It is cleared before each refill, so a repeated
     * load does not duplicate rows.
     */
    private List<ParameterInEquipment> parameterInEquipments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_scrap_detail);
        // getSerializableExtra returns null when the extra is absent, which sends control to the
        // error branch. The cast assumes the sender stored an EquipmentScrap under this key.
        scrapItem = (EquipmentScrap)getIntent().getSerializableExtra("scrapItem");
        // Both steps need scrapItem: initViews reads its display fields and getDetailData its id.
        if(scrapItem != null){
            initViews();
            getDetailData();
        }else{
            // Without a record there is nothing to show or request, so the activity closes right
            // after the toast.
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        // Binding must come first, because every @Bind field is null until this call.
        ButterKnife.bind(this);
        // Each header field falls back to an empty string, so a missing value shows as a blank
        // label.
        tvExecuteDep.setText(!TextUtils.isEmpty(scrapItem.getScrapDepartmentName()) ? scrapItem.getScrapDepartmentName() : "");
        tvExecuteMan.setText(!TextUtils.isEmpty(scrapItem.getScrapUserName()) ? scrapItem.getScrapUserName() : "");
        // The phone view is hidden when there is no number, which also makes it untappable. The
        // executor case in onViewClicked is therefore reached only with a number.
        if(!TextUtils.isEmpty(scrapItem.getScrapUserPhone())){
            tvExecuteManPhone.setText(scrapItem.getScrapUserPhone());
            tvExecuteManPhone.setVisibility(View.VISIBLE);
        }else{
            tvExecuteManPhone.setText("");
            tvExecuteManPhone.setVisibility(View.GONE);
        }
        tvExecuteTime.setText(!TextUtils.isEmpty(scrapItem.getScrapTime()) ? scrapItem.getScrapTime() : "");
    }

    private void getDetailData(){
        // When offline, only a toast is shown and the lower sections keep their layout contents.
        // No retry is scheduled.
        if(NetworkState.hasInternet(EquipmentScrapDetailActivity.this)){
            // The progress indicator started here is stopped in each branch of the callback:
            // success, error code, JSON parse failure and network failure.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // The xUtils cache expiry is in milliseconds, so a cached response to the same GET is
            // reused for at most 500 ms.
            httpUtils.configCurrentHttpCacheExpiry(500L);
            RequestParams requestParams = HttpTools.getRequestParams();
            // Session credentials from AppConstants.TOKENINFO are sent as query parameters
            // alongside the scrap record's id.
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("id", scrapItem.getId());
            // xUtils delivers these callbacks on the main thread, which is what lets onSuccess
            // write to views directly.
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_BY_ID, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONObject jsonObject = null;
                    Log.d("info", "get equip detail by id" + responseInfo.result);
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                        // optInt yields 0 when "code" is missing or not numeric. Such a reply goes
                        // to the error branch and shows as "0" followed by the message, or by an
                        // empty string if "message" is absent too.
                        if (jsonObject.optInt("code") == 200) {
                            // getJSONObject throws JSONException when "body" is missing or not an
                            // object. That lands in the catch, which stops the progress but shows
                            // no toast.
                            JSONObject body = jsonObject.getJSONObject("body");
                            // body is turned back into a string and mapped to Equipment. A null
                            // result is reported with a toast rather than filling the views.
                            Equipment equipmentDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Equipment.class);
                            if(equipmentDetail != null){
                                // The response's image list replaces the field. With no images the
                                // whole photo section is hidden instead of showing an empty grid.
                                equipImageList = equipmentDetail.getImage();
                                if(equipImageList != null && equipImageList.size() > 0) {
                                    equipPhotoAdapter = new GridAdapter(context, equipImageList);
                                    equipPhotoGridview.setAdapter(equipPhotoAdapter);
                                    // The listener reads the field equipImageList at click time,
                                    // so position indexes the same list the adapter shows.
                                    equipPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            startImagePagerActivity(position, equipImageList);
                                        }
                                    });
                                } else {
                                    photoLayout.setVisibility(View.GONE);
                                }
                                // Name and number are set as returned, without the empty-string
                                // fallback used for the other fields.
                                tvEquipName.setText(equipmentDetail.getName());
                                tvEquipNum.setText(equipmentDetail.getNum());
                                if (!TextUtils.isEmpty(equipmentDetail.getModel())) {
                                    tvEquipModel.setText(equipmentDetail.getModel());
                                } else {
                                    tvEquipModel.setText("");
                                }
                                // Fields that arrive as an id plus a display name keep the id as
                                // the view's tag and show the name. The same pattern is used for
                                // supplier, company, department, user and protection level. When
                                // the id is empty both are blanked, even if a name was sent.
                                if (!TextUtils.isEmpty(equipmentDetail.getType())) {
                                    tvEquipType.setTag(equipmentDetail.getType());
                                    tvEquipType.setText(equipmentDetail.getTypeName());
                                } else {
                                    tvEquipType.setTag("");
                                    tvEquipType.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getGroupName())) {
                                    tvGroupType.setText(equipmentDetail.getGroupName());
                                } else {
                                    tvGroupType.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getSupplier())) {
                                    tvSupplier.setTag(equipmentDetail.getSupplier());
                                    tvSupplier.setText(equipmentDetail.getSupplierName());
                                } else {
                                    tvSupplier.setTag("");
                                    tvSupplier.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getCompany())) {
                                    tvInstallCom.setTag(equipmentDetail.getCompany());
                                    tvInstallCom.setText(equipmentDetail.getCompanyName());
                                } else {
                                    tvInstallCom.setTag("");
                                    tvInstallCom.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getInstallDate())) {
                                    tvInstallDate.setText(equipmentDetail.getInstallDate());
                                } else {
                                    tvInstallDate.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getDepartmentId())) {
                                    tvManageOrg.setTag(equipmentDetail.getDepartmentId());
                                    tvManageOrg.setText(equipmentDetail.getDepartmentName());
                                } else {
                                    tvManageOrg.setTag("");
                                    tvManageOrg.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getUserId())) {
                                    tvDutyMan.setTag(equipmentDetail.getUserId());
                                    tvDutyMan.setText(equipmentDetail.getUserName());
                                } else {
                                    tvDutyMan.setTag("");
                                    tvDutyMan.setText("");
                                }
                                // Without a number the duty phone view is hidden. With one, its
                                // text becomes the number that onViewClicked reads back.
                                if (!TextUtils.isEmpty(equipmentDetail.getPhone())) {
                                    tvDutyManPhone.setText(equipmentDetail.getPhone());
                                } else {
                                    tvDutyManPhone.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getLocation())) {
                                    tvInstallPlace.setText(equipmentDetail.getLocation());
                                } else {
                                    tvInstallPlace.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getSafeDate())) {
                                    tvSafeDate.setText(equipmentDetail.getSafeDate());
                                } else {
                                    tvSafeDate.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getProteLever())) {
                                    tvProtectLevel.setTag(equipmentDetail.getProteLever());
                                    tvProtectLevel.setText(equipmentDetail.getProteLeverName());
                                } else {
                                    tvProtectLevel.setTag("");
                                    tvProtectLevel.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getUseLife())) {
                                    tvUseLife.setText(equipmentDetail.getUseLife());
                                } else {
                                    tvUseLife.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getParam())) {
                                    tvParam.setText(equipmentDetail.getParam());
                                } else {
                                    tvParam.setText("");
                                }
                                if (!TextUtils.isEmpty(equipmentDetail.getRemarks())) {
                                    tvRemark.setText(equipmentDetail.getRemarks());
                                } else {
                                    tvRemark.setText("");
                                }

                                // Here the name drives the branch. A classification with a name
                                // but no id shows the name with an empty tag, and one with no name
                                // blanks the text but leaves the tag untouched.
                                if (!TextUtils.isEmpty(equipmentDetail.getParameterClassificationName())) {
                                    tvParamsClassification.setText(equipmentDetail.getParameterClassificationName());
                                    if (!TextUtils.isEmpty(equipmentDetail.getParameterClassificationId())) {
                                        tvParamsClassification.setTag(equipmentDetail.getParameterClassificationId());
                                    } else {
                                        tvParamsClassification.setTag("");
                                    }
                                } else {
                                    tvParamsClassification.setText("");
                                }
                                List<ParameterInEquipment> parameterInEquipment = equipmentDetail.getParameterInEquipments();
                                // clear runs before the null check, so a response without
                                // parameters empties the list and the section ends up with no
                                // rows.
                                parameterInEquipments.clear();
                                if (parameterInEquipment != null && parameterInEquipment.size() > 0) {
                                    parameterInEquipments.addAll(parameterInEquipment);
                                }
                                // Rows are rebuilt only after the list is filled, and then the
                                // page is scrolled back to its top.
                                showDynamicParamsInputs();
                                scrollview.smoothScrollTo(0, 0);
                            }else{
                                showCustomToast("无法查找到此设备信息");
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network or HTTP failures stop the progress and show a generic toast; msg is
                    // not displayed.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * 动态显示参数
     */
    private void showDynamicParamsInputs(){
        // Existing rows are removed first, so each call reflects only the current list.
        llParametersLayout.removeAllViews();
        if(parameterInEquipments != null && parameterInEquipments.size() > 0){
            for(ParameterInEquipment oneParams : parameterInEquipments){
                // Parameters without a value get no row at all, so a list where every value is
                // empty leaves the section blank.
                if(TextUtils.isEmpty(oneParams.getValue())){
                    continue;
                }
                // Each row is a horizontal LinearLayout with a white background and a 1 px bottom
                // margin, which leaves a 1 px gap between consecutive rows.
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llParams.setMargins(0, 0, 0, 1);
                linearLayout.setLayoutParams(llParams);
                linearLayout.setPadding(dp2px(20), dp2px(10), dp2px(10), dp2px(10));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER_VERTICAL);
                // The label reads as a leading space, the parameter name and a colon, e.g. "
                // Pressure:" for a parameter named Pressure.
                name.setText(" " + oneParams.getParameterName() + ":");
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                name.setTextColor(Color.parseColor("#666666"));
                // The label wraps its content while the value gets width 0 with weight 1, so the
                // value fills whatever width the label leaves.
                LinearLayout.LayoutParams nameparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nameparams.gravity = Gravity.CENTER_VERTICAL;
                nameparams.setMargins(0, 0, 10, 0);
                name.setLayoutParams(nameparams);

                TextView value = new TextView(context);
                // The value view carries the parameter id as its tag, pairing each shown value
                // with its parameter.
                value.setTag(oneParams.getParameterId());
                value.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                value.setTextColor(Color.BLACK);
                value.setSingleLine(false);
                // TextView applies its input filters in setText as well, so a value longer than 30
                // characters is cut. For example, a 45-character value shows only its first 30.
                value.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
                value.setEllipsize(TextUtils.TruncateAt.END);
                if (!TextUtils.isEmpty(oneParams.getValue())) {
                    value.setText(oneParams.getValue());
                }
                LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                valueParams.gravity = Gravity.CENTER_VERTICAL;
                valueParams.setMargins(5,0,5,0);
                value.setLayoutParams(valueParams);
                // The label is added before the value, giving name-then-value order from left to
                // right.
                linearLayout.addView(name);
                linearLayout.addView(value);
                llParametersLayout.addView(linearLayout);
            }
        }
    }

    /**
     * 查看大图
     * @param position
     * @param photoUrls
     */
    private void startImagePagerActivity(int position, List<ImageContainer> photoUrls) {
        // The list travels as a Serializable extra, so the cast needs the runtime list to
        // implement Serializable or it throws ClassCastException here. The tapped position goes
        // under "positionInner".
        Intent intent = new Intent(context, DynamicListImageActivity.class);
        intent.putExtra("ImageConstants", 2);
        intent.putExtra("positionInner", position);
        intent.putExtra("images", (Serializable) photoUrls);
        startActivity(intent);
    }

    /**
     * The view id selects the number. The executor phone comes from the Intent record, and the
     * duty phone from the text the detail response wrote into its view, dialed only when not
     * empty.
     */
    @OnClick({R.id.tv_execute_man_phone, R.id.tv_duty_man_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_execute_man_phone:
                // No empty check is needed here, since initViews hides this view when the record
                // has no phone.
                dialTelephone(scrapItem.getScrapUserPhone());
                break;
            case R.id.tv_duty_man_phone:
                String phone = tvDutyManPhone.getText().toString();
                if(!TextUtils.isEmpty(phone)){
                    dialTelephone(phone);
                }
                break;
        }
    }

    /**
     * Read-only thumbnail adapter over a list of ImageContainer. Each cell shows the small variant
     * of an image with its photo delete button hidden.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<ImageContainer> imageList;
        private int mediaType = 0;

        /**
         * Leaves imageList unset, while getCount and getView need a list; the activity only uses
         * the two-argument constructor.
         */
        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public GridAdapter(Context context, List<ImageContainer> annex) {
            inflater = LayoutInflater.from(context);
            // The caller's list reference is stored as is, so later changes to that list show
            // after notifyDataSetChanged.
            this.imageList = annex;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", "" + position);
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", "" + position);
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell. Passing parent with false takes layout params from
            // the grid while leaving attachment to the grid itself.
            convertView = inflater.inflate(
                    R.layout.item_published_grida, parent, false);
            GridAdapter.ViewHolder holder = new GridAdapter.ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView
                    .findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView
                    .findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView
                    .findViewById(R.id.photo_item_delete_btn);
            // Only the photo delete button is hidden; the video buttons keep whatever visibility
            // the item layout gives them.
            holder.deletePhotoBtn.setVisibility(View.GONE);
            convertView.setTag(holder);

            // ImageViewAware wraps the image view for the loader, and false tells it not to check
            // the view's actual size.
            ImageViewAware imageViewAware = new ImageViewAware(holder.image,
                    false);
            // Cells with a null item or no small image hide the image view.
            if (imageList.get(position) != null
                    && imageList.get(position).getSmall() != null) {
                if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                    ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageViewAware,
                            App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                }
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds the cell's views and is stored as the cell's tag.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn, deleteVideoBtn, deletePhotoBtn;
        }
    }
}
