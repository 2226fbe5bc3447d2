/*
 * Creates a new equipment record, or edits the one passed under the "item" extra, and posts it as
 * JSON to the insert endpoint. initViews binds the views and, in edit mode, copies the record into
 * the form. Each selectable row opens a picker through onViewClicked, and onActivityResult writes
 * the chosen name into a TextView's text and the id into its tag. Save validates the form, then
 * either submits at once or runs getMultipartEntity on a worker thread, whose Handler message
 * leads to upLoadImage and then submitData. The image list, the parameter rows, the id buffers and
 * the coordinates are shared along this path.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.EquipRepairCompanyListActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.EquipmentParameterClassificationSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.InstallCompanyListActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.MaintenanceCompanyListActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.SupplierListActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.Equipment;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentParameter;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSupplier;
import com.brabeno.app.activity.Administrator.equipManage.model.InstallationCompany;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceCompany;
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterInEquipment;
import com.brabeno.app.activity.Administrator.equipManage.model.RepairCompany;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 设备管理  新增设备
 */
public class EquipmentAddActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.et_equip_name)
    EditText etEquipName;
    @Bind(R.id.et_equip_num)
    EditText etEquipNum;
    @Bind(R.id.et_equip_model)
    EditText etEquipModel;
    /**
     * The tag holds the selected type id and the text holds the type name. submitData sends the
     * tag only when the text is non-empty, so text and tag must be set together, as initViews and
     * onActivityResult do.
     */
    @Bind(R.id.tv_equip_type)
    TextView tvEquipType;
    @Bind(R.id.ll_equip_type)
    LinearLayout llEquipType;
    @Bind(R.id.tv_group_type)
    TextView tvGroupType;
    @Bind(R.id.ll_group_type)
    LinearLayout llGroupType;
    @Bind(R.id.tv_supplier)
    TextView tvSupplier;
    @Bind(R.id.ll_supplier)
    LinearLayout llSupplier;
    @Bind(R.id.tv_start_use_date)
    TextView tvStartUseDate;
    @Bind(R.id.ll_start_use_date)
    LinearLayout llStartUseDate;
    @Bind(R.id.tv_install_com)
    TextView tvInstallCom;
    @Bind(R.id.ll_install_com)
    LinearLayout llInstallCom;
    @Bind(R.id.et_maker)
    EditText etEquipMaker;
    @Bind(R.id.et_equip_buy_value)
    EditText etEquipBuyValue;
    @Bind(R.id.tv_install_date)
    TextView tvInstallDate;
    @Bind(R.id.ll_install_date)
    LinearLayout llInstallDate;
    @Bind(R.id.tv_manage_org)
    TextView tvManageOrg;
    @Bind(R.id.ll_manage_org)
    LinearLayout llManageOrg;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.ll_duty_man)
    LinearLayout llDutyMan;
    @Bind(R.id.et_install_place)
    EditText etInstallPlace;
    @Bind(R.id.tv_safe_date)
    TextView tvSafeDate;
    @Bind(R.id.ll_safe_date)
    LinearLayout llSafeDate;
    @Bind(R.id.tv_protect_level)
    TextView tvProtectLevel;
    @Bind(R.id.ll_protect_level)
    LinearLayout llProtectLevel;
    @Bind(R.id.et_use_life)
    EditText etUseLife;
    @Bind(R.id.tv_maintenance_com)
    TextView tvMaintenanceCom;
    @Bind(R.id.ll_maintenance_com)
    LinearLayout llMaintenanceCom;
    @Bind(R.id.tv_repair_com)
    TextView tvRepairCom;
    @Bind(R.id.ll_repair_com)
    LinearLayout llRepairCom;
    @Bind(R.id.tv_running_state)
    TextView tvRunningState;
    @Bind(R.id.ll_running_state)
    LinearLayout llRunningState;
    /**
     * Checked maps to use = 1 and unchecked to 0, both when a record is loaded and when it is
     * saved.
     */
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen;
    @Bind(R.id.et_sort_num)
    EditText etSortNum;
    @Bind(R.id.et_param)
    EditText etParam;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.tv_params_classification)
    TextView tvParamsClassification;
    @Bind(R.id.ll_params_classification)
    LinearLayout llParamsClassification;
    /**
     * Holds the generated parameter rows; showDynamicParamsInputs empties and refills it whenever
     * the parameter list changes.
     */
    @Bind(R.id.ll_parameters_layout)
    LinearLayout llParametersLayout;
    /**
     * Save requires this text to be non-empty. The code sets it to the "set" label only after a
     * location pick that returned an address, or when a loaded record has both coordinates
     * nonzero.
     */
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    /**
     * Sign range is required on save and is parsed with Integer.parseInt in submitData.
     */
    @Bind(R.id.et_sign_range)
    EditText etSignRange;

    /**
     * Adapter over imageList. It must get notifyDataSetChanged after every change to that list so
     * the grid and its trailing add cell stay in step.
     */
    private GridAdapter photoAdapter;
    /**
     * Null means a new record; non-null means edit mode and is set from the intent in onCreate.
     * Save creates an empty Equipment when this is null, and submitData then overwrites its fields
     * from the form, so the same object is reused if the user saves again after a failed request.
     */
    private Equipment item;

    /**
     * Request codes for the picker activities. onActivityResult switches on them, so each must
     * stay distinct from the others and from REQUEST_MEDIA and REQUEST_PLACE.
     */
    private final int REQUEST_SELECT_SUPPLIER = 5001;
    private final int REQUEST_SELECT_EQUIP_TYPE = 5002;
    private final int REQUEST_SELECT_GROUP_TYPE = 5011;
    private final int REQUEST_SELECT_MANAGE_DEP = 5003;
    private final int REQUEST_SELECT_INSTALL_COM = 5004;
    private final int REQUEST_SELECT_DUTY_MAN = 5005;
    private final int REQUEST_SELECT_RUNNING_STATE = 5006;
    private final int REQUEST_SELECT_PROTECT_LEVEL = 5007;
    private final int REQUEST_SELECT_PARAMS_CLASSIFICATION = 5008;
    private final int REQUEST_SELECT_MAINTENANCE_COM = 5009;
    private final int REQUEST_SELECT_REPAIR_COM = 5010;

    private static final int REQUEST_MEDIA = 200;
    /**
     * Upper bound on images. The picker is asked for MAX_PHOTO minus the images already held, so
     * with one image it allows two more; onActivityResult also refuses any image that would exceed
     * the bound.
     */
    private static final int MAX_PHOTO = 3; //最多可以选择的图片数量
    /**
     * getView draws image cells only when the adapter's mediaType equals this value, which is the
     * value the adapter starts with.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;//返回结果为图片类型

    private final int REQUEST_PLACE = 1000;

    /**
     * Zero in either coordinate means "not set". The location picker gets the old position, the
     * label is shown, and the values are copied into the record only when both are nonzero.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Image count at the last grid tap or photo deletion; it only feeds the picker's limit on
     * remaining slots.
     */
    private int currentNum = 0;
    /**
     * Comma-terminated id lists sent as the record's small and large image URLs; for example, two
     * kept images with large ids 7 and 9 give "7,9,". getMultipartEntity replaces both buffers on
     * each save, and upLoadImage appends the newly uploaded ids after the kept ones.
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");

    /**
     * oldImages holds the loaded record's image list. imageList is a separate list of the same
     * containers, and the grid edits it, so removing a photo does not alter oldImages. An image
     * with an id in its large detail is already on the server; one without is a local file waiting
     * to be uploaded.
     */
    private List<ImageContainer> oldImages = new ArrayList<ImageContainer>();
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();

    /**
     * Parallel state for the dynamic parameters. Each EditText in inputEditTextList carries its
     * parameter id as its tag, and submitData matches on that tag to copy the typed value back
     * into the ParameterInEquipment with the same id.
     */
    private List<ParameterInEquipment> parameterInEquipments = new ArrayList<>();
    private List<EditText> inputEditTextList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_add);
        // Keeps the soft keyboard from opening on its own for the first EditText when the form
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Present only when the screen is opened to edit an existing record; when it is absent,
        // the screen is in create mode.
        item = (Equipment) getIntent().getSerializableExtra("item");

        initViews();
    }

    /**
     * Created while the activity is constructed on the main thread, so messages posted from the
     * worker thread in getMultipartEntity run here, where views may be touched. what 100 carries a
     * multipart body with new images: the save progress is stopped and upLoadImage shows its own.
     * what 200 means there are no new images, so the record is submitted directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 200) {
                submitData();
            }
        }
    };

    /**
     * Must run after setContentView, because ButterKnife.bind looks views up in the inflated
     * layout. The photo adapter is attached next, then the record is copied into the form in edit
     * mode.
     */
    private void initViews() {
        ButterKnife.bind(this);
        photoAdapter = new GridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // getCount is imageList.size() + 1, so the position equal to the list size is the
                // trailing add cell. For example, with two images, tapping position 2 opens the
                // picker allowing 3 - 2 = 1 more. Taps on existing image cells do nothing here.
                currentNum = imageList.size();
                if (position == imageList.size() && currentNum<MAX_PHOTO) {
                    //跳转到相册选择
                    ///打开MediaPicker拍照和选择图片
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true) //true = photo can take and select; false = can take only, can not select
                            .setMaxCount(MAX_PHOTO-currentNum)
                            .build();
                    if (options != null) {
                        MediaPickerActivity.open(EquipmentAddActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });

        // Edit mode. Each optional text field gets the record's value or an empty string. Each
        // picker row gets the id as tag and the name as text, or empty strings for both, so
        // submitData finds a tag to read whenever a name is shown.
        if (item != null) {
            tvTitle.setText("编辑设备设施");
            oldImages = item.getImage();
            if (oldImages != null && oldImages.size()>0){
                for (ImageContainer item : oldImages){
                    imageList.add(item);
                }
                photoAdapter.notifyDataSetChanged();
            }
            etEquipName.setText(item.getName());
            etEquipNum.setText(item.getNum());
            if (!TextUtils.isEmpty(item.getModel())) {
                etEquipModel.setText(item.getModel());
            } else {
                etEquipModel.setText("");
            }
            if (!TextUtils.isEmpty(item.getMaker())) {
                etEquipMaker.setText(item.getMaker());
            } else {
                etEquipMaker.setText("");
            }
            if (!TextUtils.isEmpty(item.getType())) {
                tvEquipType.setTag(item.getType());
                tvEquipType.setText(item.getTypeName());
            } else {
                tvEquipType.setTag("");
                tvEquipType.setText("");
            }
            if (!TextUtils.isEmpty(item.getGroupId())) {
                tvGroupType.setTag(item.getGroupId());
                tvGroupType.setText(item.getGroupName());
            } else {
                tvGroupType.setTag("");
                tvGroupType.setText("");
            }
            if (!TextUtils.isEmpty(item.getSupplier())) {
                tvSupplier.setTag(item.getSupplier());
                tvSupplier.setText(item.getSupplierName());
            } else {
                tvSupplier.setTag("");
                tvSupplier.setText("");
            }
            if (!TextUtils.isEmpty(item.getUseDate())) {
                tvStartUseDate.setText(item.getUseDate());
            } else {
                tvStartUseDate.setText("");
            }
            if (!TextUtils.isEmpty(item.getCompany())) {
                tvInstallCom.setTag(item.getCompany());
                tvInstallCom.setText(item.getCompanyName());
            } else {
                tvInstallCom.setTag("");
                tvInstallCom.setText("");
            }
            if (!TextUtils.isEmpty(item.getMaintenanceCompanyId())) {
                tvMaintenanceCom.setTag(item.getMaintenanceCompanyId());
                tvMaintenanceCom.setText(item.getMaintenanceCompany());
            } else {
                tvMaintenanceCom.setTag("");
                tvMaintenanceCom.setText("");
            }
            if (!TextUtils.isEmpty(item.getRepairCompanyId())) {
                tvRepairCom.setTag(item.getRepairCompanyId());
                tvRepairCom.setText(item.getRepairCompany());
            } else {
                tvRepairCom.setTag("");
                tvRepairCom.setText("");
            }
            // Price and order number go through string concatenation, so a zero value appears as a
            // number in the field rather than as an empty field.
            etEquipBuyValue.setText(item.getPrice()+"");
            if (!TextUtils.isEmpty(item.getInstallDate())) {
                tvInstallDate.setText(item.getInstallDate());
            } else {
                tvInstallDate.setText("");
            }
            if (!TextUtils.isEmpty(item.getDepartmentId())) {
                tvManageOrg.setTag(item.getDepartmentId());
                tvManageOrg.setText(item.getDepartmentName());
            } else {
                tvManageOrg.setTag("");
                tvManageOrg.setText("");
            }
            if (!TextUtils.isEmpty(item.getUserId())) {
                tvDutyMan.setTag(item.getUserId());
                tvDutyMan.setText(item.getUserName());
            } else {
                tvDutyMan.setTag("");
                tvDutyMan.setText("");
            }
            if (!TextUtils.isEmpty(item.getLocation())) {
                etInstallPlace.setText(item.getLocation());
            } else {
                etInstallPlace.setText("");
            }
            latitude = item.getLatitude();
            longitude = item.getLongitude();
            // The location label is set only when both coordinates are nonzero, which matches the
            // tvLocation check that save performs.
            if (longitude !=0 && latitude !=0){
                tvLocation.setText("已设置");
            }
            // A stored range of 0 is shown as empty, so the save check for a sign range makes the
            // user enter one.
            etSignRange.setText((item.getRange()==0)?"":(item.getRange()+""));
            if (!TextUtils.isEmpty(item.getSafeDate())) {
                tvSafeDate.setText(item.getSafeDate());
            } else {
                tvSafeDate.setText("");
            }
            if (!TextUtils.isEmpty(item.getProteLever())) {
                tvProtectLevel.setTag(item.getProteLever());
                tvProtectLevel.setText(item.getProteLeverName());
            } else {
                tvProtectLevel.setTag("");
                tvProtectLevel.setText("");
            }
            if (!TextUtils.isEmpty(item.getUseLife())) {
                etUseLife.setText(item.getUseLife());
            } else {
                etUseLife.setText("");
            }
            if (!TextUtils.isEmpty(item.getRunningStatus())) {
                tvRunningState.setTag(item.getRunningStatus());
                tvRunningState.setText(item.getRunningStatusName());
            } else {
                tvRunningState.setTag("");
                tvRunningState.setText("");
            }
            etEquipBuyValue.setText(item.getPrice()+"");
            etSortNum.setText(item.getOrderNum()+"");
            if (item.getUse() == 1) {
                tbIfOpen.setChecked(true);
            } else {
                tbIfOpen.setChecked(false);
            }
            if (!TextUtils.isEmpty(item.getParam())) {
                etParam.setText(item.getParam());
            } else {
                etParam.setText("");
            }
            if (!TextUtils.isEmpty(item.getRemarks())) {
                etRemark.setText(item.getRemarks());
            } else {
                etRemark.setText("");
            }
            // The classification tag is set only when a name is present. submitData does not read
            // this view; the parameter rows carry the classification id instead.
            if (!TextUtils.isEmpty(item.getParameterClassificationName())){
                tvParamsClassification.setText(item.getParameterClassificationName());
                if (!TextUtils.isEmpty(item.getParameterClassificationId())){
                    tvParamsClassification.setTag(item.getParameterClassificationId());
                }else {
                    tvParamsClassification.setTag("");
                }
            }else {

                tvParamsClassification.setText("");
            }

            // The record's parameter values are copied into the shared list, which is cleared
            // first so repeated calls do not duplicate rows. The input rows are then built from
            // that list.
            List<ParameterInEquipment> items = item.getParameterInEquipments();
            parameterInEquipments.clear();
            if (items!=null && items.size()>0){
                parameterInEquipments.addAll(items);
            }
            showDynamicParamsInputs();
        }
    }


    /**
     * One handler for every bound click. Picker rows start an activity for a result, which
     * onActivityResult routes back by request code; date rows open a selector in place; btn_save
     * validates and starts submission.
     */
    @OnClick({R.id.ll_location, R.id.ll_supplier, R.id.ll_equip_type,R.id.ll_group_type, R.id.ll_start_use_date, R.id.ll_install_com, R.id.ll_install_date, R.id.ll_manage_org, R.id.ll_duty_man,
            R.id.ll_safe_date, R.id.ll_protect_level, R.id.ll_maintenance_com, R.id.ll_repair_com, R.id.ll_running_state, R.id.btn_save,R.id.ll_params_classification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_location:
                // The current coordinates are passed only when both are set; otherwise the picker
                // gets no starting position.
                Intent locationIntent = new Intent(this, PickerSchoolCoordActivity.class);
                if (longitude != 0 && latitude != 0) {
                    locationIntent.putExtra("longitude", longitude);
                    locationIntent.putExtra("latitude", latitude);
                }
                startActivityForResult(locationIntent, REQUEST_PLACE);
                break;
            case R.id.ll_supplier:
                startActivityForResult(new Intent(context, SupplierListActivity.class)
                        .putExtra("isSelect",true),REQUEST_SELECT_SUPPLIER);
                break;
            case R.id.ll_equip_type:

                // BasicDataSettingActivity serves four lists here, chosen by the type extra: 0 for
                // equipment type, 4 for group, 1 for protection level and 2 for running state. The
                // request code is what tells the answers apart in onActivityResult.
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class)
                        .putExtra("type",0)
                        .putExtra("isSelect",true),REQUEST_SELECT_EQUIP_TYPE);
                break;
            case R.id.ll_group_type:
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class)
                        .putExtra("type",4)
                        .putExtra("isSelect",true),REQUEST_SELECT_GROUP_TYPE);
                break;
            case R.id.ll_start_use_date:
                // The date selector is handed the view itself, and submitData later reads the date
                // from that view's text, so no request code is involved.
                showDateSelecterBeforeNow(tvStartUseDate);
                break;
            case R.id.ll_install_com:
                startActivityForResult(new Intent(context, InstallCompanyListActivity.class)
                        .putExtra("isSelect",true),REQUEST_SELECT_INSTALL_COM);
                break;
            case R.id.ll_install_date:
                showDateSelecterBeforeNow(tvInstallDate);
                break;
            case R.id.ll_manage_org:
                Intent intent = new Intent(context, OrgSelectActivity.class);
                // The organisation picker is scoped to the signed-in user's college and starts
                // from an empty parent id.
                intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                intent.putExtra("parentId", "");
                startActivityForResult(intent, REQUEST_SELECT_MANAGE_DEP);
                break;
            case R.id.ll_duty_man:
                Intent employeeIntent = new Intent(context, EmployeeSelectActivity.class);
                String collegeId = AppConstants.USERINFO.getCollegeId();
                employeeIntent.putExtra("collegeId", collegeId);
                // The college name passed along is looked up from the same college id; needUserId
                // and closeParent are both passed as false.
                employeeIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
                employeeIntent.putExtra("needUserId",false);
                employeeIntent.putExtra("closeParent",false);
                startActivityForResult(employeeIntent, REQUEST_SELECT_DUTY_MAN);
                break;
            case R.id.ll_safe_date:
                showDateSelecterNormal(tvSafeDate);
                break;
            case R.id.ll_protect_level:
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class)
                        .putExtra("type",1)
                        .putExtra("isSelect",true),REQUEST_SELECT_PROTECT_LEVEL);
                break;
            case R.id.ll_maintenance_com:
                startActivityForResult(new Intent(context, MaintenanceCompanyListActivity.class)
                        .putExtra("isSelect",true),REQUEST_SELECT_MAINTENANCE_COM);
                break;
            case R.id.ll_repair_com:
                startActivityForResult(new Intent(context, EquipRepairCompanyListActivity.class)
                        .putExtra("isSelect",true),REQUEST_SELECT_REPAIR_COM);
                break;
            case R.id.ll_running_state:
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class)
                        .putExtra("type",2)
                        .putExtra("isSelect",true),REQUEST_SELECT_RUNNING_STATE);
                break;
            case R.id.ll_params_classification:
                startActivityForResult(new Intent(context, EquipmentParameterClassificationSettingActivity.class)
                        .putExtra("isSelect",true),REQUEST_SELECT_PARAMS_CLASSIFICATION);
                break;
            case R.id.btn_save:
                // The checks run in order, and the first failure shows a toast and breaks out of
                // the switch, so nothing is submitted. Only name, number, the location label and
                // sign range are required.
                if (TextUtils.isEmpty(etEquipName.getText().toString())){
                    showCustomToast("设备名称不能为空");
                    break;
                }
                if (TextUtils.isEmpty(etEquipNum.getText().toString())){
                    showCustomToast("设备编号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(tvLocation.getText().toString())){
                    showCustomToast("请设置经纬度");
                    break;
                }
                if (TextUtils.isEmpty(etSignRange.getText().toString())){
                    showCustomToast("请设置签到范围");
                    break;
                }
                // The price is normalised to two decimals in the field before saving: "3" becomes
                // "3.00" and "1.125" becomes "1.13" with HALF_UP. The BigDecimal is built from the
                // parsed double, so it is the binary value that gets rounded.
                if (!TextUtils.isEmpty(etEquipBuyValue.getText().toString())){
                    double value = Double.parseDouble(etEquipBuyValue.getText().toString());
                    BigDecimal bigDecimal = new BigDecimal(value);
                    etEquipBuyValue.setText(""+bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));

                }
                // The record must exist before the worker thread or submitData writes image ids
                // and form values into it.
                if (item == null){
                    item = new Equipment();
                }

                //有图片，先上传
                if (imageList.size() > 0) {
                    // Image decoding and resizing run off the main thread. The progress shown here
                    // stays up until the Handler receives the worker's message.
                    showProcess();
                    new Thread(){
                        @Override
                        public void run() {
                            getMultipartEntity();
                        }
                    }.start();

                } else {
                    // With no images, the URL fields are cleared, so an edited record loses its
                    // previous images. The record is then submitted directly on the main thread.
                    item.setSmallImageUrl("");
                    item.setLargeImageUrl("");
                    submitData();
                }
                break;
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the form as it was. Each branch
     * expects its picker to return the chosen object or values in data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK== resultCode){
            switch (requestCode){
                case REQUEST_SELECT_SUPPLIER:
                    // Pickers return the chosen object under "selected". The form is updated only
                    // when that object has a non-empty id, so a choice without an id leaves the
                    // previous selection in place.
                    EquipmentSupplier bean = (EquipmentSupplier) data.getSerializableExtra("selected");
                    if (bean!=null) {
                        String typeId = bean.getId();
                        String typeName = bean.getCompName();
                        if (!TextUtils.isEmpty(typeId)) {
                            tvSupplier.setText(typeName);
                            tvSupplier.setTag(typeId);
                        }
                    }
                    break;
                case REQUEST_SELECT_EQUIP_TYPE:
                    EquipmentClassification equipType = (EquipmentClassification) data.getSerializableExtra("selected");
                    if (equipType!=null) {
                        String typeId = equipType.getId();
                        String typeName = equipType.getName();
                        if (!TextUtils.isEmpty(typeId)) {
                            tvEquipType.setText(typeName);
                            tvEquipType.setTag(typeId);
                        }
                    }
                    break;
                case REQUEST_SELECT_GROUP_TYPE:
                    EquipmentClassification groupType = (EquipmentClassification) data.getSerializableExtra("selected");
                    if (groupType!=null) {
                        String typeId = groupType.getId();
                        String typeName = groupType.getName();
                        if (!TextUtils.isEmpty(typeId)) {
                            tvGroupType.setText(typeName);
                            tvGroupType.setTag(typeId);
                        }
                    }
                    break;
                case REQUEST_SELECT_MANAGE_DEP:
                    // Unlike the other pickers, the organisation picker returns the id and the
                    // name as separate string extras.
                    String orgId = data.getStringExtra("orgId");
                    String orgName = data.getStringExtra("orgName");
                    if (!TextUtils.isEmpty(orgId)) {
                        tvManageOrg.setText(orgName);
                        tvManageOrg.setTag(orgId);
                    }
                    break;
                case REQUEST_SELECT_INSTALL_COM:
                    InstallationCompany selectedCompany = (InstallationCompany) data.getSerializableExtra("selected");
                    if (selectedCompany!=null) {
                        String id = selectedCompany.getId();
                        String name = selectedCompany.getName();
                        if (!TextUtils.isEmpty(id)) {
                            tvInstallCom.setText(name);
                            tvInstallCom.setTag(id);
                        }
                    }

                    break;
                case REQUEST_SELECT_RUNNING_STATE:
                    EquipmentClassification running = (EquipmentClassification) data.getSerializableExtra("selected");
                    if (running!=null) {
                        String typeId = running.getId();
                        String typeName = running.getName();
                        if (!TextUtils.isEmpty(typeId)) {
                            tvRunningState.setText(typeName);
                            tvRunningState.setTag(typeId);
                        }
                    }
                    break;
                case REQUEST_SELECT_PROTECT_LEVEL:
                    EquipmentClassification protect = (EquipmentClassification) data.getSerializableExtra("selected");
                    if (protect!=null) {
                        String typeId = protect.getId();
                        String typeName = protect.getName();
                        if (!TextUtils.isEmpty(typeId)) {
                            tvProtectLevel.setText(typeName);
                            tvProtectLevel.setTag(typeId);
                        }
                    }
                    break;
                case REQUEST_PLACE:
                    // The coordinates are taken even when no address comes back, but the address
                    // field and the "set" label change only when the address is non-empty.
                    longitude = data.getDoubleExtra("longitude", 0.0);
                    latitude = data.getDoubleExtra("latitude", 0.0);
                    String address = data.getStringExtra("address");
                    if (!TextUtils.isEmpty(address)) {
                        etInstallPlace.setText(address);
                        tvLocation.setText("已设置");
                    }
                    break;
                case REQUEST_MEDIA:

                    // Items are added only when the first selected item is a photo. Each new
                    // container points both its small and large detail at the local file with no
                    // id, which is how getMultipartEntity and getView recognise images not yet
                    // uploaded. Each item beyond MAX_PHOTO raises a toast; with two images held
                    // and two picked, one is added and one toast shows.
                    List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
                    if (mediaItems != null) {
                        if (mediaItems.get(0).isPhoto()) {
                            for (MediaItem item : mediaItems) {
                                    if (imageList.size()<MAX_PHOTO){
                                        ImageDetail small = new ImageDetail();
                                        small.setUrl(item.getPathOrigin(context));
                                        ImageDetail large = new ImageDetail();
                                        large.setUrl(item.getPathOrigin(context));
                                        ImageContainer newPhoto = new ImageContainer();
                                        newPhoto.setLarge(large);
                                        newPhoto.setSmall(small);
                                        imageList.add(newPhoto);

                                    }else {
                                        showCustomToast("图片最多选择"+MAX_PHOTO+"个");
                                    }
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                    break;
                case REQUEST_SELECT_DUTY_MAN:
                    // A person without a user id is still accepted: the name is shown and the tag
                    // is emptied, and submitData then sends the name with an empty user id.
                    OrganEmployeeBean eq = (OrganEmployeeBean) data.getSerializableExtra("selected");
                    if (eq!=null) {
                        String id = eq.getUserId();
                        String name = eq.getName();
                        if (!TextUtils.isEmpty(id)) {
                            tvDutyMan.setText(name);
                            tvDutyMan.setTag(id);
                        }else {
                            tvDutyMan.setText(name);
                            tvDutyMan.setTag("");
                        }
                    }
                    break;
                case REQUEST_SELECT_MAINTENANCE_COM:
                    MaintenanceCompany selectedMCompany = (MaintenanceCompany) data.getSerializableExtra("selected");
                    if (selectedMCompany!=null) {
                        String id = selectedMCompany.getId();
                        String name = selectedMCompany.getCompName();
                        if (!TextUtils.isEmpty(id)) {
                            tvMaintenanceCom.setText(name);
                            tvMaintenanceCom.setTag(id);
                        }
                    }

                    break;
                case REQUEST_SELECT_REPAIR_COM:
                    RepairCompany selectedRCompany = (RepairCompany) data.getSerializableExtra("selected");
                    if (selectedRCompany!=null) {
                        String id = selectedRCompany.getId();
                        String name = selectedRCompany.getCompName();
                        if (!TextUtils.isEmpty(id)) {
                            tvRepairCom.setText(name);
                            tvRepairCom.setTag(id);
                        }
                    }

                    break;
                case REQUEST_SELECT_PARAMS_CLASSIFICATION:
                    // Choosing a classification replaces every parameter row with blank values for
                    // that classification's parameters, so values typed for the previous
                    // classification are discarded. The equipment id is filled in only when a
                    // record exists, which in create mode happens only after a save attempt.
                    ParameterClassification parameterClassification = (ParameterClassification) data.getSerializableExtra("selected");
                    if (parameterClassification!=null) {
                        String id = parameterClassification.getId();
                        String name = parameterClassification.getName();
                        if (!TextUtils.isEmpty(id)) {
                            tvParamsClassification.setText(name);
                            tvParamsClassification.setTag(id);
                        }

                        List<EquipmentParameter> items = parameterClassification.getEquipmentParameterList();
                        parameterInEquipments.clear();
                        if (items!=null && items.size()>0){

                            for (EquipmentParameter parameter : items){
                                ParameterInEquipment equipment = new ParameterInEquipment();
                                equipment.setCollegeId(AppConstants.USERINFO.getCollegeId());
                                equipment.setClassificationId(id);
                                if (item!=null){
                                    equipment.setEquipmentId(item.getId());
                                }
                                equipment.setParameterId(parameter.getId());
                                equipment.setParameterName(parameter.getName());
                                equipment.setValue("");
                                parameterInEquipments.add(equipment);
                            }
                        }
                        showDynamicParamsInputs();
                    }

                    break;
            }
        }
    }

    /**
     * Rebuilds the parameter input rows from parameterInEquipments. The container and
     * inputEditTextList are emptied first so stale editors cannot be matched in submitData. Each
     * parameter then adds a row holding a label and an editor, followed by a 1 dp divider. Typed
     * values live only in the editors until submitData copies them back.
     */
    private void showDynamicParamsInputs(){
        llParametersLayout.removeAllViews();
        inputEditTextList.clear();

        if (parameterInEquipments!=null && parameterInEquipments.size()>0) {

            for (ParameterInEquipment item : parameterInEquipments){
                LinearLayout layout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0,0);
                layout.setLayoutParams(params);
                // Padding is converted from dp so the rows keep the same physical spacing on any
                // screen density.
                layout.setPadding(dp2px(20),dp2px(7),dp2px(15),dp2px(7));
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setBackgroundColor(Color.parseColor("#ffffff"));

                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setText(" "+item.getParameterName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#666666"));

                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams.gravity = Gravity.CENTER_VERTICAL;
                textViewParams.setMargins(dp2px(5),0,0,0);
                textView.setLayoutParams(textViewParams);

                EditText editText = new EditText(context);
                // The parameter id tag is the only link between this editor and its
                // ParameterInEquipment; submitData matches on it.
                editText.setTag(item.getParameterId());
                // Hides the editor's default underline by making its background fully transparent.
                editText.getBackground().setAlpha(0);
                editText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                editText.setTextColor(Color.BLACK);
                editText.setSingleLine(false);
                // Caps each parameter value at 30 characters.
                editText.setFilters(new InputFilter[]
                        {new InputFilter.LengthFilter(30)});
                editText.setEllipsize(TextUtils.TruncateAt.END);
                editText.setHint("请输入");

                // In edit mode an existing value is shown. New rows from a classification pick
                // carry "", so they show only the hint.
                if (!TextUtils.isEmpty(item.getValue())){
                    editText.setText(item.getValue());
                }
                inputEditTextList.add(editText);

                // Zero width with weight 1 lets the editor take all the width the label leaves
                // free in the row.
                LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                editTextParams.gravity = Gravity.CENTER_VERTICAL;
                editTextParams.setMargins(15,0,15,0);
                editText.setLayoutParams(editTextParams);

                layout.addView(textView);
                layout.addView(editText);

                llParametersLayout.addView(layout);

                View lineView = new View(context);
                LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp2px(1));
                lineView.setBackgroundColor(Color.parseColor("#eeeeee"));
                lineView.setLayoutParams(lineViewParams);
                llParametersLayout.addView(lineView);
            }
        }
    }

    /**
     * Runs on the worker thread started by save. Images whose large detail has no id are resized
     * and added as "images" parts; images that have an id keep their ids in the buffers. For
     * example, one kept image (large 7, small 8) plus a new /sdcard/a.jpg gives largeId "7,",
     * smallId "8," and a part named "a.jpg", then message 100. With no new images, the ids go
     * straight into item and message 200 is sent.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity requestParams = new MultipartEntity();

            // Fresh buffers on every save, so ids from an earlier attempt are not appended twice.
            largeId = new StringBuffer();
            smallId = new StringBuffer();
            int imageNum=0;
            for (int i = 0; i < imageList.size(); i++) {
                //没有id才上传
                try {
                    ImageContainer image = imageList.get(i);
                    if (image.getLarge().getId() == null || "".equals(image.getLarge().getId())) {
                        // Decodes the local file at half the screen width and height, so the
                        // upload is a scaled copy rather than the file at full size.
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + image.getLarge()
                                .getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                        String url = image.getLarge().getUrl();
                        // The part's file name is everything after the last slash of the local
                        // path.
                        String ImageName = url.substring(url.lastIndexOf("/") + 1, url.length());
                        requestParams.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), ImageName));
                        imageNum++;
                    } else {
                        ImageDetail largeImage = image.getLarge();
                        ImageDetail smallImage = image.getSmall();
                        largeId.append(largeImage.getId() + ",");
                        smallId.append(smallImage.getId() + ",");
                    }
                } catch (IOException e) {
                    // A failure with one image skips only that image; the loop carries on with the
                    // rest.
                    e.printStackTrace();
                }
            }
            if(imageNum>0){
                // The upload carries the user and token ids as form parts, falling back to "0"
                // when either is null.
                requestParams.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                requestParams.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
                Message msg = new Message();
                msg.obj = requestParams;
                msg.what = 100;
                mHandler.sendMessage(msg);
            }else {
                // With nothing to upload, the kept ids are written into item here, on the worker
                // thread, before the message that triggers submitData is sent.
                item.setSmallImageUrl(smallId.toString());
                item.setLargeImageUrl(largeId.toString());
                Message msg = new Message();
                msg.obj = requestParams;
                msg.what = 200;
                mHandler.sendMessage(msg);
            }

        } catch (IOException e1) {
            // If building the request fails here, no message is sent, so neither upload nor
            // submission runs.
            e1.printStackTrace();
        }
    }


    //***************************************上传图片,获取id********************************************/
    private void upLoadImage(MultipartEntity entity) {
        // Uploads the new images, then submits. With no connection it shows a toast and returns.
        // On a response with code 200, the returned containers' ids are appended after the kept
        // ids in smallId and largeId, both strings are written into item, and submitData runs. Any
        // other code is shown to the user with its message.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.setBodyEntity(entity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                    Config.UPLOAD_IMAGE, requestParams, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // Percentage of bytes sent, computed in float and truncated: 512
                                // of 2048 gives 25.
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject json = new JSONObject(result);
                                if (json.optInt("code") == 200) {

                                    JSONArray array = json.getJSONArray("result");
                                    List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imgList);

                                    // Kept ids come first, filled in getMultipartEntity; uploaded
                                    // ids follow in the order the server returned them.
                                    for (ImageContainer container : imgList) {
                                        smallId.append(container.getSmall().getId() + ",");
                                        largeId.append(container.getLarge().getId() + ",");
                                    }
                                    item.setSmallImageUrl(smallId.toString());
                                    item.setLargeImageUrl(largeId.toString());
                                    submitData();
                                } else {
                                    showCustomToast(json.optInt("code") + " " + json.optString("message"));
                                }

                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("图片上传失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Copies the form into item and posts it as a JSON body, with the token as a query parameter.
     * Picker rows contribute their tag (the id) when their text is non-empty and "" otherwise;
     * free-text fields contribute their text or "". Numeric fields are parsed here, and an invalid
     * order number stops the method before any request is sent. On code 200 a dialog confirms, and
     * its button marks the equipment list for refresh and closes the screen.
     */
    private void submitData() {

        String createUrl =  Config.EQUIP_MGR_INSERT_EQUIPMENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        String name = etEquipName.getText().toString();
        String num = etEquipNum.getText().toString();
        item.setName(name);
        item.setNum(num);
        if (!TextUtils.isEmpty(etEquipModel.getText().toString())){
            item.setModel(etEquipModel.getText().toString());
        }else {
            item.setModel("");
        }
        if (!TextUtils.isEmpty(tvEquipType.getText().toString())){
            // A non-empty name means a tag was set alongside it by initViews or onActivityResult.
            item.setType(tvEquipType.getTag().toString());
        }else {
            item.setType("");
        }
        if (!TextUtils.isEmpty(tvGroupType.getText().toString())){
            item.setGroupId(tvGroupType.getTag().toString());
        }else {
            item.setGroupId("");
        }
        if (!TextUtils.isEmpty(tvSupplier.getText().toString())){
            item.setSupplier(tvSupplier.getTag().toString());
        }else {
            item.setSupplier("");
        }
        if (!TextUtils.isEmpty(tvStartUseDate.getText().toString())){
            item.setUseDate(tvStartUseDate.getText().toString());
        }else {
            item.setUseDate("");
        }
        if (!TextUtils.isEmpty(tvInstallCom.getText().toString())){
            item.setCompany(tvInstallCom.getTag().toString());
        }else {
            item.setCompany("");
        }
        if (!TextUtils.isEmpty(tvMaintenanceCom.getText().toString())){
            item.setMaintenanceCompanyId(tvMaintenanceCom.getTag().toString());
            // For the maintenance company, repair company and department, the display name is sent
            // along with the id.
            item.setMaintenanceCompany(tvMaintenanceCom.getText().toString());
        }else {
            item.setMaintenanceCompanyId("");
            item.setMaintenanceCompany("");
        }
        if (!TextUtils.isEmpty(tvRepairCom.getText().toString())){
            item.setRepairCompanyId(tvRepairCom.getTag().toString());
            item.setRepairCompany(tvRepairCom.getText().toString());
        }else {
            item.setRepairCompanyId("");
            item.setRepairCompany("");
        }
        if (!TextUtils.isEmpty(etEquipMaker.getText().toString())){
            item.setMaker(etEquipMaker.getText().toString());
        }else {
            item.setMaker("");
        }
        if (!TextUtils.isEmpty(etEquipBuyValue.getText().toString())){
            double value = Double.parseDouble(etEquipBuyValue.getText().toString());
            item.setPrice(value);
        }else {
            item.setPrice(0);
        }
        if (!TextUtils.isEmpty(tvInstallDate.getText().toString())){
            item.setInstallDate(tvInstallDate.getText().toString());
        }else {
            item.setInstallDate("");
        }
        if (!TextUtils.isEmpty(tvManageOrg.getText().toString())){
            item.setDepartmentId(tvManageOrg.getTag().toString());
            item.setDepartmentName(tvManageOrg.getText().toString());
        }else {
            item.setDepartmentId("");
            item.setDepartmentName("");
        }
        if (!TextUtils.isEmpty(tvDutyMan.getText().toString())){
            item.setUserName(tvDutyMan.getText().toString());
            // The tag can be empty here when the chosen person had no user id, in which case only
            // the name is sent.
            if (!TextUtils.isEmpty(tvDutyMan.getTag().toString())) {
                item.setUserId(tvDutyMan.getTag().toString());
            }else {
                item.setUserId("");
            }
        }else {
            item.setUserId("");
            item.setUserName("");
        }
        if (!TextUtils.isEmpty(etInstallPlace.getText().toString())){
            item.setLocation(etInstallPlace.getText().toString());
        }else {
            item.setLocation("");
        }
        // When either coordinate is zero, the record keeps whatever coordinates it already had.
        if (longitude!=0 && latitude!=0) {
            item.setLatitude(latitude);
            item.setLongitude(longitude);
        }
        if (!TextUtils.isEmpty(etSignRange.getText().toString())){
            // Save requires this field, so it is present here, and it must be a whole number.
            int range = Integer.parseInt(etSignRange.getText().toString());
            item.setRange(range);
        }
        if (!TextUtils.isEmpty(tvSafeDate.getText().toString())){
            item.setSafeDate(tvSafeDate.getText().toString());
        }else {
            item.setSafeDate("");
        }
        if (!TextUtils.isEmpty(etUseLife.getText().toString())){

            // Use life is reformatted to one decimal place and written back into the field. "3"
            // becomes "3.0", and "0.46" becomes ".5", which gets a leading "0" and reads "0.5".
            double lifeValue = Double.parseDouble(etUseLife.getText().toString());
            DecimalFormat df = new DecimalFormat("#.0");
            String tt = df.format(lifeValue);
            etUseLife.setText(tt.startsWith(".") ? "0"+tt  : tt);

            item.setUseLife(etUseLife.getText().toString());
        }else {
            item.setUseLife("");
        }
        if (!TextUtils.isEmpty(tvProtectLevel.getText().toString())){
            item.setProteLever(tvProtectLevel.getTag().toString());
        }else {
            item.setProteLever("");
        }
        if (!TextUtils.isEmpty(tvRunningState.getText().toString())){
            item.setRunningStatus(tvRunningState.getTag().toString());
        }else {
            item.setRunningStatus("");
        }
        if (!TextUtils.isEmpty(etSortNum.getText().toString())){
            try {
                item.setOrderNum(Integer.parseInt(etSortNum.getText().toString()));
            } catch (NumberFormatException e) {
                // A non-numeric order number aborts the submission with a toast; fields already
                // copied into item stay changed.
                showCustomToast("排序号格式不正确");
                return;
            }
        }else {
            item.setOrderNum(0);
        }
        if (!TextUtils.isEmpty(etParam.getText().toString())){
            item.setParam(etParam.getText().toString());
        }else {
            item.setParam("");
        }
        if (!TextUtils.isEmpty(etRemark.getText().toString())){
            item.setRemarks(etRemark.getText().toString());
        }else {
            item.setRemarks("");
        }

        // College and creator come from the signed-in user, including when an existing record is
        // edited.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());

        if (tbIfOpen.isChecked()) {
            item.setUse(1);
        } else {
            item.setUse(0);
        }

        item.setCreator(AppConstants.USERINFO.getId());

        // Copies typed parameter values back, trimmed, by matching each editor's tag to a
        // parameter id. The list is attached to item only when it has entries.
        if (parameterInEquipments != null && parameterInEquipments.size()>0) {

            if (inputEditTextList.size() > 0) {

                for (ParameterInEquipment ep : parameterInEquipments) {
                    for (EditText editText : inputEditTextList) {

                        String parameterId = editText.getTag().toString();
                        String value = editText.getText().toString().trim();
                        if (parameterId.equals(ep.getParameterId())) {
                            ep.setValue(value);
                        }

                    }
                }
            }

            item.setParameterInEquipments(parameterInEquipments);

        }


        params.setHeader("Content-Type", "application/json");
        try {
            // The whole record, including the image id strings and parameters, is serialised with
            // JSONBuilder and sent as a UTF-8 body.
            String jsonStr = JSONBuilder.getBuilder().toJson(item);
            params.setBodyEntity(new StringEntity(jsonStr, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, createUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    String json = responseInfo.result.toString();
                    Logs.log("创建编辑设备设施*************************" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Success requires a "code" of 200. The list's refresh flag is set only when
                    // the user dismisses the dialog, just before finish.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "保存成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EquipmentMgrListActivity.isNeedRefresh = true;
                                finish();
                            }
                        });


                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
                // On a network failure the form and the record stay as they are, so the user can
                // save again.
                showCustomToast("提交数据失败");
            }
        });

    }

    /**
     * Grid adapter over the activity's imageList, with one extra trailing cell for adding photos.
     * getView inflates a fresh cell for each position instead of reusing convertView, so each
     * delete listener captures the current position.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(final Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One more than the number of images, for the add cell; two images give three cells.
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return imageList
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        @SuppressWarnings("ResourceType")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);

            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);

            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);

            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing by the captured position works because notifyDataSetChanged redraws
                    // every cell, which refreshes the positions the listeners hold; currentNum
                    // then follows the new size.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            convertView.setTag(holder);

            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The add cell shows the add icon and no delete button. At position 3, which
                // equals MAX_PHOTO and so means three images are held, the icon is hidden and no
                // further add is offered.
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == 3) { //最后的加号按钮去掉
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                    if ((imageList.get(position) != null) && (imageList.get(position).getSmall() != null)) {
                        if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                            ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall()
                                    .getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                        } else {
                            ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(),
                                    imageViewAware, App.getImageLoaderDisplayOpition());
                        }
                    }

                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        /**
         * Holder for the cell's views, stored as the inflated cell's tag.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }


}
