/*
 * Drives a three-step form that creates an activity and sends it to the server. Step 1 takes the
 * cropped cover picture, name, type, times and place, step 2 takes the advanced settings, phone
 * and invited friends, and step 3 takes a body that mixes text segments and local picture paths.
 * Commit runs all three checks and then uploads the cover. If the body is not empty, a background
 * thread packs its pictures and hands the result to mHandler on the main thread. mHandler then
 * either uploads those pictures or builds a text-only list, and both paths end in
 * doCreateActivity. Several fields carry values between these callbacks: the cover bitmap and
 * bytes, the uploaded image IDs, the fence coordinates, the body segment list and the static
 * picture count.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityAddressPickerActivity;
import com.brabeno.app.activity.ActivityCoverCutActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectFriendsActivity;
import com.brabeno.app.activity.SetSignBoundActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityImage;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.view.PictureAndTextEditorView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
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
 * Registers itself as the app's location listener so that getLocation can prefill the place fields
 * with the device's current position.
 */
public class CreateActActivity extends NormalActivity implements App.YDTLocationListener {
    /**
     * longitude and latitude are only the starting point handed to the place picker, and a place
     * result replaces them. localLongitude and localLatitude are set only by a location fix, and
     * they are the coordinates that preview and doCreateActivity put on the activity.
     */
    private double longitude = 0, latitude = 0;
    private double localLongitude = 0, localLatitude = 0;
    /**
     * Filled from a location fix, with empty parts turned into "", or from the place picker.
     * province is written only by a fix, and it is only passed to the place picker.
     */
    private String city, district, province, street;//城市
    /**
     * The cropped cover decoded in onActivityResult. step1Check treats a null value as a missing
     * cover, and the delete button recycles it and sets it back to null.
     */
    private Bitmap bitmap = null;
    /**
     * The cover view's layout params, saved the first time a crop is shown so the delete button
     * can restore the view's original size.
     */
    private RelativeLayout.LayoutParams rlparams;
    /**
     * Holds the picked cover item only long enough to read its path for the crop screen. The
     * delete button clears it.
     */
    private MediaItem mediaItem = null;
    /**
     * Raw bytes of the cropped cover as returned by the crop screen. Preview passes them on as
     * "coverpic", while the upload works from the decoded bitmap.
     */
    private byte[] bis;
    /**
     * Request codes that onActivityResult uses to tell which launched screen is returning a
     * result.
     */
    private static final int REQUEST_MEDIA = 100;
    private static final int REQUEST_MEDIA_CONTENT = 101;
    private static final int REQUEST_CUTPIC = 300, REQUEST_PLACE = 1000, REQUEST_INVITE = 200, REQUEST_BOUND = 2000;
    /**
     * Upper bound on the pictures in the body. The add-picture button subtracts
     * current_photo_count from it to set the picker's limit.
     */
    private static final int TOTAL_PHOTO_NUM = 9; //图文编辑上传最多图片数量
    /**
     * Static, so every instance of this screen shares the count. It is reset when this screen is
     * created, refreshed from the editor on each text change and raised after a picker result. The picker limit is TOTAL_PHOTO_NUM
     * minus this: 3 pictures in the body allow 6 more.
     */
    private static int current_photo_count = 0;//当前图文中已有图片数

    /**
     * Comma-joined small and large image IDs parsed from the cover upload response.
     * doCreateActivity sends them as the activity's image URLs.
     */
    private String smallimgs = "", largeimgs = "";//活动封面大小图
    /**
     * rgRangeValue maps the enroll-range radio buttons rb1 to rb4 onto 0 to 3. It starts at 3, the
     * rb4 value, until the group's listener fires.
     */
    private int rgRangeValue = 3, rgShareValue = 0;//报名范围/分享选项
    /**
     * Friend IDs string from the invite screen. A null or empty value makes doCreateActivity send
     * an empty invitedId parameter.
     */
    private String inviteIds = null; //邀请的好友Id
    /**
     * Read from the "fastpublish" extra. It is used only after a successful publish, where it
     * forces the "view in list" dialog instead of a plain toast-and-finish.
     */
    private boolean fastPublish = false;//是否为快速发布
    /**
     * Advanced only by the next-step button, and only after the current step's check passes. The
     * step tab buttons change which layout is visible but leave this value alone.
     */
    private int currentStep = 1; //当前活动步骤
    /**
     * Set only from the fence screen's result. step2Check refuses to continue while the sign-in
     * toggle is on under advanced settings and this is still false.
     */
    private boolean isSetGeoFence = false;//是否设置签到栅栏
    /**
     * Fence points returned by the fence screen. They are cleared when sign-in is switched off or
     * the fence result fails, passed back to the fence screen to restore its state, and sent only
     * when sign-in is on.
     */
    private List<Coordinate> coordinates = new ArrayList<Coordinate>();
    /**
     * Body segments converted for the server. It is cleared and rebuilt in upLoadImage or mHandler
     * before every doCreateActivity call, and it is sent only when not empty.
     */
    private List<ActivityImage> activityImages = new ArrayList<>();
    @Bind(R.id.act_top_pic)ImageView actTopPic;
    @Bind(R.id.act_top_pic_del_btn)ImageButton actTopPicDelBtn;
    @Bind(R.id.act_setting_layout)LinearLayout actSettingLayout;

    @Bind(R.id.act_et_actname)EditText actEtActname;//活动名称
    @Bind(R.id.act_tv_acttype)TextView actTvActtype;//活动类型
    @Bind(R.id.ll_act_type)LinearLayout llActType;
    @Bind(R.id.act_tv_starttime)TextView actTvStarttime;//开始时间
    @Bind(R.id.ll_act_starttime)LinearLayout llActStarttime;
    @Bind(R.id.act_tv_endtime)TextView actTvEndtime;//结束时间
    @Bind(R.id.ll_act_endtime)LinearLayout llActEndtime;
    @Bind(R.id.act_tv_actplace)TextView actTvActplace;//活动地点
    @Bind(R.id.act_tv_city_text)TextView actTvCityText;//活动城市
    @Bind(R.id.ll_act_place)LinearLayout llActPlace;
    @Bind(R.id.act_et_cost)EditText actEtCost;//活动费用
    @Bind(R.id.act_toggle_setting)ToggleButton actToggleSetting;//显示高级设置开关
    @Bind(R.id.act_enrollrange_rb1)RadioButton actEnrollrangeRb1;
    @Bind(R.id.act_enrollrange_rb2)RadioButton actEnrollrangeRb2;
    @Bind(R.id.act_enrollrange_rb3)RadioButton actEnrollrangeRb3;
    @Bind(R.id.act_enrollrange_rb4)RadioButton actEnrollrangeRb4;
    @Bind(R.id.act_enrollrange_rg)RadioGroup actEnrollrangeRg;//活动报名范围
    @Bind(R.id.act_et_personsum)EditText actEtPersonsum;//活动报名人数上限
    @Bind(R.id.act_tv_enroll_end)TextView actTvEnrollEnd;//活动报名结束时间
    @Bind(R.id.ll_enroll_end_time)LinearLayout llEnrollEndTime;
    @Bind(R.id.rl_sign_in)RelativeLayout rlSignIn;
    @Bind(R.id.tv_signin_title)TextView tvSigninTitle;//设置签到电子栅栏
    @Bind(R.id.act_toggle_sign_in)ToggleButton actToggleSignIn;//设置签到开关
    @Bind(R.id.tv_signin_status)TextView tvSigninStatus;//签到栅栏状态显示
    @Bind(R.id.act_toggle_vote)ToggleButton actToggleVote;//活动问卷调查开关
    @Bind(R.id.act_et_phone)EditText actEtPhone;//负责人电话
    @Bind(R.id.act_tv_invitefriend)TextView actTvInvitefriend;//邀请好友
    @Bind(R.id.ll_invite)LinearLayout llInvite;
    @Bind(R.id.act_toggle_comment)ToggleButton actToggleComment;//评论开关
    @Bind(R.id.act_step1_btn)TextView actStep1Btn;
    @Bind(R.id.act_step2_btn)TextView actStep2Btn;
    @Bind(R.id.act_step3_btn)TextView actStep3Btn;
    @Bind(R.id.layout_step1)LinearLayout layoutStep1;
    @Bind(R.id.layout_step2)LinearLayout layoutStep2;
    @Bind(R.id.layout_step3)LinearLayout layoutStep3;
    @Bind(R.id.content_edit_text)PictureAndTextEditorView contentEditText;
    @Bind(R.id.btn_addpic)TextView btnAddpic;//添加图片
    @Bind(R.id.btn_addtext)TextView btnAddtext;//添加文字
    @Bind(R.id.bottom_btns_layout)LinearLayout bottomBtnsLayout;
    @Bind(R.id.act_commit_btn)TextView actCommitBtn;
    @Bind(R.id.act_next_step_btn)TextView actNextStepBtn;
    @Bind(R.id.act_preview_btn)TextView actPreviewBtn;
    @Bind(R.id.scrollview)ScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_create_act );
        // The count is static, so a value left over from an earlier instance of this screen would
        // shrink the picker limit. Resetting it here starts each form with a full allowance.
        current_photo_count = 0;
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //键盘唤起不自动弹出
        // Listeners are attached before location starts, so a fix that arrives early writes into
        // views that are already bound.
        initView();
        initLocation();
        // Read after setup because the flag is only needed when a publish succeeds.
        fastPublish= getIntent().getBooleanExtra("fastpublish",false);
    }

    /**
     * Prefills the phone field and attaches every listener the form relies on.
     */
    private void initView(){
        ButterKnife.bind(this);
        // Prefills the contact phone from the logged-in user's info. step2Check still validates it
        // if the user edits it.
        actEtPhone.setText(AppConstants.USERINFO.getPhone());//手机号自动填充
        actTvStarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every non-empty start time recomputes the end field through setPlusDateTime with
            // offsets 0,0,0,4,0,0. Picking a new start therefore overwrites any end time chosen
            // earlier.
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    setPlusDateTime(actTvEndtime,s.toString(),0, 0, 0, 4,0, 0);
                }
            }
        });
        // Keeps rgRangeValue in step with the checked radio button. Preview and doCreateActivity
        // send the value as the action range.
        actEnrollrangeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.act_enrollrange_rb1){
                    rgRangeValue=0;
                }else if(checkedId==R.id.act_enrollrange_rb2){
                    rgRangeValue=1;
                }else if(checkedId==R.id.act_enrollrange_rb3){
                    rgRangeValue=2;
                }else if(checkedId==R.id.act_enrollrange_rb4){
                    rgRangeValue=3;
                }
            }
        });
        //输入两位小数限制
        actEtCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Setting text inside afterTextChanged fires this watcher again. The second pass sees
            // text that is already fixed and changes nothing, so the calls do not loop.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains(".")) {
                    if (s.toString().indexOf(".") == 0) {//首位输入小数点 增补0
                        // Example: typing ".5" becomes "0.5", and the cursor goes to the end.
                        actEtCost.setText("0"+s.toString());
                        actEtCost.setSelection(actEtCost.getText().toString().length());//光标移动到最后位置
                    }
                    // This is the last character's index, not the real cursor position.
                    int cursoerIndex = actEtCost.getText().toString().length() - 1;//光标最后位置
                    int dotIndex = actEtCost.getText().toString().indexOf("."); //小数点位置
                    // Example: "12.345" has a last index of 5 and a dot at 2, and 5 - 2 = 3 > 2,
                    // so it is cut to substring(0, 5) = "12.34". Two decimals give a difference of
                    // 2 and are kept.
                    if (cursoerIndex - dotIndex > 2) {  //如果小数点后面有两位 则禁止继续输入
                        actEtCost.setText(actEtCost.getText().toString().substring(0, dotIndex + 3));
                        actEtCost.setSelection(actEtCost.getText().toString().length());
                    }
                }
            }
        });
        // Only shows or hides the advanced block. step2Check, preview and doCreateActivity all
        // check this toggle, so values in a hidden block are neither validated nor sent.
        actToggleSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    actSettingLayout.setVisibility(View.VISIBLE);
                }else{
                    actSettingLayout.setVisibility(View.GONE);
                }
            }
        });
        actToggleSignIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching sign-in off discards the fence: the status goes back to the unset text
                // and coordinates are cleared, so a later fence screen starts empty.
                if(isChecked){
                    tvSigninStatus.setVisibility(View.VISIBLE);
                }else{
                    tvSigninStatus.setVisibility(View.GONE);
                    tvSigninStatus.setText("未设置");
                    coordinates.clear();
                }
            }
        });
        //图文编辑 图片数量监听
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("info", contentEditText.getmContentList().toString());
                current_photo_count=contentEditText.getPictureCount();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    @OnClick({R.id.act_next_step_btn,R.id.act_commit_btn,R.id.act_step1_btn,R.id.act_preview_btn, R.id.act_step2_btn, R.id.act_step3_btn,R.id.act_top_pic,R.id.act_top_pic_del_btn,R.id.ll_act_type,R.id.ll_act_starttime,R.id.ll_act_endtime,R.id.ll_act_place,R.id.ll_enroll_end_time,R.id.rl_sign_in,R.id.ll_invite,R.id.btn_addpic,R.id.btn_addtext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_next_step_btn:
                // Each press checks only the step being left. Reaching step 3 swaps the next
                // button for preview and commit.
                if(currentStep==1&&step1Check()){
                    currentStep=2;
                    actStep2Btn.setEnabled(true);
                    actStep2Btn.setBackgroundResource(R.drawable.step2_focus);
                    scrollview.setVisibility(View.VISIBLE);
                    layoutStep1.setVisibility(View.GONE);
                    layoutStep2.setVisibility(View.VISIBLE);
                    layoutStep3.setVisibility(View.GONE);
                }else if(currentStep==2&&step2Check()){
                    currentStep=3;
                    actStep3Btn.setEnabled(true);
                    actStep3Btn.setBackgroundResource(R.drawable.step3_focus);
                    // Step 3 is shown with the scroll view hidden, so the step 3 layout is not
                    // inside that scroll view.
                    scrollview.setVisibility(View.GONE);
                    layoutStep1.setVisibility(View.GONE);
                    layoutStep2.setVisibility(View.GONE);
                    layoutStep3.setVisibility(View.VISIBLE);
                    actNextStepBtn.setVisibility(View.GONE);
                    actPreviewBtn.setVisibility(View.VISIBLE);
                    actCommitBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.act_commit_btn:
                // All three checks run again because the step tabs let the user go back and edit
                // earlier fields after advancing.
                if(step1Check()&&step2Check()&&step3Check()) {  //步骤检查
                    //调用上传接口
                    uploadCoverPic();
                }
                break;
            case R.id.act_preview_btn:
                // Builds the same Activity as doCreateActivity but without image IDs, report
                // setting, rail sign-in flag or research flag. It then passes the cover bytes and
                // the raw editor text to the preview screen. Only step3Check runs here, because
                // the preview button appears only after steps 1 and 2 have passed.
                if(step3Check()){ //预览接口
                    Activity act = new Activity();
                    act.setUserId(AppConstants.TOKENINFO.getUserId());
                    act.setLongitude(localLongitude);
                    act.setLatitude(localLatitude);
                    act.setCollegeId(AppConstants.USERINFO.getCollegeId());
                    act.setTitle(actEtActname.getText().toString().trim());
                    // The type is stored as the text view's tag, not its text. step1Check
                    // guarantees the tag is non-null before this parse runs.
                    act.setType(Integer.parseInt(actTvActtype.getTag().toString()));
                    act.setStartTime(actTvStarttime.getText().toString());
                    act.setEndTime(actTvEndtime.getText().toString());
                    // The address is the city/district text joined directly to the place text,
                    // with no separator.
                    act.setAddress(actTvCityText.getText().toString()+actTvActplace.getText().toString());
                    // An empty cost field is sent as 0.0. Otherwise the text, which the cost
                    // watcher limits to two decimals, is parsed as a double.
                    if(!"".equals(actEtCost.getText().toString().trim())){
                        act.setCost(Double.parseDouble(actEtCost.getText().toString().trim()));
                    }else{
                        act.setCost(0.0);
                    }

                    act.setActionRange(rgRangeValue); //活动范围
                    if(actToggleSetting.isChecked()){ //高级设置
                        if(!"".equals(actEtPersonsum.getText().toString().trim())){ //活动限制人数
                            act.setMemberLimit(Integer.parseInt(actEtPersonsum.getText().toString().trim()));
                        }
                        if(!TextUtils.isEmpty(actTvEnrollEnd.getText().toString())){ //活动报名截止时间
                            act.setDeadline(actTvEnrollEnd.getText().toString());
                        }
                        // Coordinates are attached only when sign-in is on and at least one point
                        // exists.
                        if(actToggleSignIn.isChecked()){ //设置了新的围栏
                            if(coordinates!=null&&coordinates.size()>0){
                                act.setCoordinates(coordinates);
                            }
                        }
                    }
                    act.setPhone(actEtPhone.getText().toString().trim());  //联系电话
                    act.setComment(actToggleComment.isChecked());
                    Intent intent=new Intent(context, ActPreviewActivity.class);
                    intent.putExtra("coverpic",bis);
                    intent.putExtra("act",act);
                    // Body text is passed only when the editor has text and at least one segment.
                    if(!TextUtils.isEmpty(contentEditText.getText().toString())&&contentEditText.getmContentList().size()>0) {
                        contentEditText.getmContentList();
                        intent.putExtra("content", contentEditText.getEditableText().toString());
                    }
                    startActivity(intent);
                }
                break;

            case R.id.act_step1_btn:
                // The step tabs only switch visible layouts. They do not change currentStep or run
                // any check.
                scrollview.setVisibility(View.VISIBLE);
                layoutStep1.setVisibility(View.VISIBLE);
                layoutStep2.setVisibility(View.GONE);
                layoutStep3.setVisibility(View.GONE);
                break;
            case R.id.act_step2_btn:
                scrollview.setVisibility(View.VISIBLE);
                layoutStep1.setVisibility(View.GONE);
                layoutStep2.setVisibility(View.VISIBLE);
                layoutStep3.setVisibility(View.GONE);
                break;
            case R.id.act_step3_btn:
                scrollview.setVisibility(View.GONE);
                layoutStep1.setVisibility(View.GONE);
                layoutStep2.setVisibility(View.GONE);
                layoutStep3.setVisibility(View.VISIBLE);
                break;
            // Single-photo pick for the cover. The result arrives as REQUEST_MEDIA and is then
            // sent on to the crop screen.
            case R.id.act_top_pic:
                //设置封面
                MediaOptions options  = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if(options!=null){
                    MediaPickerActivity.open(this, REQUEST_MEDIA,options);
                }
                break;
            // Clears the cover and returns the view to its placeholder size and background.
            // rlparams is set at the first crop, which is also when this button is first shown.
            case R.id.act_top_pic_del_btn:
                mediaItem = null;
                if(bitmap!=null){
                    bitmap.recycle();
                    bitmap=null;
                }
                actTopPic.setLayoutParams(rlparams);
                actTopPic.setImageBitmap(null);
                actTopPic.setBackgroundResource(R.drawable.cover_pic);
                actTopPicDelBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_addpic://照片
                // The limit is what is left of nine. For example, with 3 pictures already in the
                // body the picker allows 6 more.
                MediaOptions mediaOptions  = new MediaOptions.Builder()
                        .canSelectMultiPhoto(true)
                        .setMaxCount(TOTAL_PHOTO_NUM-current_photo_count)//最多计九张图
                        .build();
                if(mediaOptions!=null){
                    MediaPickerActivity.open(this, REQUEST_MEDIA_CONTENT,mediaOptions);
                }
                break;
            case R.id.ll_act_type:
                // The dialog fills actTvActtype, whose tag is later read as the activity type.
                showSelectDialog(27,actTvActtype);
                break;
            case R.id.ll_act_starttime:
                showDateTimeSelecterAfterNow(actTvStarttime);
                break;
            case R.id.ll_act_endtime:
                showDateTimeSelecterAfterNow(actTvEndtime);
                break;
            case R.id.ll_act_place:
                // Opens the place picker at the last known coordinates and region. Its result
                // replaces the coordinates and the city/place text.
                Intent intent=new Intent(CreateActActivity.this, ActivityAddressPickerActivity.class);
                intent.putExtra("longitude",longitude);
                intent.putExtra("latitude",latitude);
                intent.putExtra("city",city);
                intent.putExtra("province",province);

                startActivityForResult(intent, REQUEST_PLACE);
                break;
            case R.id.ll_enroll_end_time:
                showDateTimeSelecterAfterNow(actTvEnrollEnd);
                break;
            case R.id.rl_sign_in:
                // The fence screen opens only while sign-in is switched on. Any existing points
                // are sent along so the screen can show them again.
                if (actToggleSignIn.isChecked()){
                    Intent intent_bound=new Intent(context, SetSignBoundActivity.class);
                    if(coordinates!=null&&coordinates.size()>0){
                        //设置电子栅栏时 恢复上个状态
                        intent_bound.putExtra("coordinates", (Serializable) coordinates);
                    }
                    startActivityForResult(intent_bound, REQUEST_BOUND);
                }
                break;
            case R.id.ll_invite:
                Intent intentinvite=new Intent(context,SelectFriendsActivity.class);
                startActivityForResult(intentinvite, REQUEST_INVITE);
                break;
        }
    }

    /**
     * Checks run in field order, and the first failure shows its toast and returns false, so the
     * user sees one problem at a time.
     */
    private boolean step1Check(){ //封面图片、活动名称、类型、开始时间、结束时间、活动点地址不能为空
        if(bitmap==null){
            showCustomToast("请添加一个封面图片");
            return false;
        }
        if("".equals(actEtActname.getText().toString().trim())){
            showCustomToast("活动名称不能为空");
            return false;
        }
        // Example: a trimmed name of 105 characters fails, and the message reports 105 - 100 = 5
        // characters over.
        if(!"".equals(actEtActname.getText().toString())&&actEtActname.getText().toString().trim().length() > 100){
            showCustomToast("活动名称长度最多100字哦^_^，您已超出"+(actEtActname.getText().toString().trim().length()-100)+"字~");
            return false;
        }
        if(actTvActtype.getTag()==null){
            showCustomToast("请选择活动类型");
            return false;
        }
        if("".equals(actTvStarttime.getText().toString())){
            showCustomToast("请设置活动开始时间");
            return false;
        }
        if("".equals(actTvEndtime.getText().toString())){
            showCustomToast("请设置活动结束时间");
            return false;
        }
        // A comparison result of zero or below fails, so an end time equal to the start time is
        // rejected along with an earlier one.
        if(DateTimePicker.compareDateTimeByString(actTvStarttime.getText().toString(),actTvEndtime.getText().toString())<=0){
            showCustomToast("活动结束时间应晚于开始时间");
            return false;
        }
        if("".equals(actTvActplace.getText().toString())){
            showCustomToast("活动地点不能为空");
            return false;
        }
        return true;
    }
    /**
     * Fence and deadline rules apply only while advanced settings are on. The phone rule always
     * applies, but an empty phone passes.
     */
    private boolean step2Check(){
        if(actToggleSetting.isChecked()){
            if(actToggleSignIn.isChecked()&&!isSetGeoFence){//设置签到时需设置电子栅栏
                showCustomToast("请设置电子围栏");
                return false;
            }
            // Only a filled deadline is compared against the end time, and a negative comparison
            // result rejects it.
            if(!TextUtils.isEmpty(actTvEnrollEnd.getText().toString())&&DateTimePicker.compareDateTimeByString(actTvEnrollEnd.getText().toString(),actTvEndtime.getText().toString())<0){
                showCustomToast("报名截止时间不得晚于活动结束时间");
                return false;
            }
        }
        if(!TextUtils.isEmpty(actEtPhone.getText().toString())&&!CheckInput.isMobileNO(actEtPhone.getText().toString())){
            showCustomToast("联系电话格式不正确");
            return false;
        }

        return true;
    }
    /**
     * Each body segment may hold at most 5000 characters. For example, one text segment of 5001
     * characters blocks preview and commit.
     */
    private boolean step3Check(){  //一个图文段落不能超过5000字
        if(!TextUtils.isEmpty(contentEditText.getText().toString())&&contentEditText.getmContentList().size()>0){
            for(String s : contentEditText.getmContentList()){
                if(!TextUtils.isEmpty(s)&&s.length()>5000){
                    showCustomToast("内容存在超长的段落(每段不超过5000字)");
                    return false;
                }
            }
        }
        return true;
    }

    /**上传图片**/

    private void uploadCoverPic() {
        if(!NetworkState.hasInternet(CreateActActivity.this)){
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        RequestParams requestParams=null;
        try {
            requestParams = HttpTools.getRequestParams();
            // This is checked after showProcess, so the progress indicator is stopped before
            // returning.
            if(bitmap==null){
                stopProcess();
                return;
            }
            // The cover is written to a file so it can be sent as a FileBody part. A null file
            // stops the upload with a crop-failure toast.
            File file = PictureManageUtil.saveBitmap2file(bitmap);
            if(file==null){
                stopProcess();
                showCustomToast("截取图片失败");
                return;
            }
            MultipartEntity multipText = new MultipartEntity();
            multipText.addPart("images",new FileBody(file));
            multipText.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
            multipText.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId()));
            requestParams.setBodyEntity(multipText);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,Config.UPLOAD_IMAGE,requestParams,new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("上传图片");
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if(isUploading){
                    // Example: 250 of 1000 bytes gives (int)(0.25 * 100) = 25%.
                    setProcessMsg("进度: "+(int)((float)current/total*100)+"%");
                }else{
                    setProcessMsg("进度: "+(int)((float)current/total*100)+"%");
                }
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                Log.i("info", "result" + "===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success. Any other code shows the server's code and
                    // message, and the chain stops there.
                    if(jsonObject.optInt("code")==200){
                        JSONArray jsonArray=jsonObject.getJSONArray("result");
                        List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects( jsonArray.toString(), ImageContainer.class);
                        Log.i("info", "imglist" + "-" + imglist);
                        String snalls = "", large = "";
                        // Example: two containers with small IDs a and b build "a,b," and the
                        // substring calls below drop the trailing comma to give "a,b".
                        for(ImageContainer img : imglist){
                            snalls+=img.getSmall().getId()+",";
                            large+=img.getLarge().getId()+",";
                        }
                        smallimgs=snalls.substring(0,snalls.length()-1);
                        largeimgs=large.substring(0,large.length()-1);
                        // Resizing body pictures is done on a new thread. The thread reports back
                        // through mHandler, which runs the rest of the chain on the main thread.
                        if(!TextUtils.isEmpty(contentEditText.getText().toString())&&contentEditText.getmContentList().size()>0){
                            showProcess();
                            //检测是否存在本地文件 先转为ByteArrayBody
                            new Thread() {
                                public void run() {
                                    getMultipartEntity(contentEditText.getmContentList());
                                };
                            }.start();
                        }else{
                            // With no body, the create request goes out with activityImages in its
                            // last state, which is empty unless an earlier attempt filled it.
                            doCreateActivity();
                        }
                    }else{
                        Log.i("info", jsonObject.toString());
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
    }

    /**
     * Runs on the background thread. Every segment that FileTypeUtil reports as an image is
     * resized to half the screen size and added as an "images" part, in segment order. Text
     * segments are not added here.
     */
    private void getMultipartEntity(List<String> mList) {
        try {
            MultipartEntity multipText = new MultipartEntity();
            boolean isLocal = false;
            for (int i = 0; i < mList.size(); i++) {
                String localPath = mList.get(i);
                if (FileTypeUtil.isImageFileType(localPath)) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + localPath), dm.widthPixels / 2, dm.heightPixels / 2);
                        // The part name is the text after the last slash. For example,
                        // "/sd/pics/a.jpg" gives "a.jpg".
                        String name = localPath.substring(localPath.lastIndexOf("/") + 1, localPath.length());
                        multipText.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any picture that fails to load ends the whole pass with message 300, so
                        // no partial set of pictures is uploaded.
                        mHandler.sendEmptyMessage(300);
                        return;
                    }
                    isLocal = true;
                }
            }
            // A null user or token ID is sent as "0" instead of null.
            multipText.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId()));
            multipText.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()!=null?AppConstants.TOKENINFO.getTokenId():"0"));
            Message msg = new Message();
            // Message 100 carries the entity for upload when at least one picture was found.
            // Message 200 means the body is text only, and mHandler builds the segments without
            // uploading anything.
            if (isLocal) {
                msg.obj = multipText;
                msg.what = 100;
            } else
                msg.what = 200;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the body pictures packed by getMultipartEntity. On success it rebuilds
     * activityImages by pairing the returned IDs with the picture segments, then calls
     * doCreateActivity.
     */
    private void upLoadImage(MultipartEntity entity) {

        if(!NetworkState.hasInternet(CreateActActivity.this)){
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(entity);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("上传图片");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
                } else {
                    setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                Log.i("info", "result" + "===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
                        Log.i("info", "imglist" + "-" + imglist);
                        //上传成功 检测图片类型 写入对应内容
                        activityImages.clear();
                        int imgCount=0;
                        // The pairing depends on the server returning the results in the order the
                        // parts were added. Empty segments are skipped, each picture segment takes
                        // the next returned entry, and text segments become remarks. For example,
                        // ["hi", "/p/1.jpg", "", "/p/2.jpg"] gives remark "hi", image 0 and image
                        // 1.
                        for(String s : contentEditText.getmContentList()){
                            if(TextUtils.isEmpty(s)){
                                continue;
                            }
                            ActivityImage image = new ActivityImage();
                            if (FileTypeUtil.isImageFileType(s)) {// 图片
                                image.setSmallImageUrl(imglist.get(imgCount).getSmall().getId());
                                image.setLargeImageUrl(imglist.get(imgCount).getLarge().getId());
                                imgCount++;
                            }else{
                                image.setRemark(s);
                            }
                            activityImages.add(image);
                        }
                        //开始请求创建活动接口
                        doCreateActivity();
                    } else {
                        Log.i("info", jsonObject.toString());
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("图片上传失败，稍后请重试");
            }
        });
    }

    /**
     * Sends the finished form as JSON, with tokenId and invitedId as query parameters. Image IDs
     * come from uploadCoverPic, and body segments come from upLoadImage or mHandler.
     */
    private void doCreateActivity() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        if(inviteIds!=null&&!inviteIds.equals("")){
            params.addQueryStringParameter("invitedId",inviteIds);
        }else{
            params.addQueryStringParameter("invitedId","");
        }

        Activity act = new Activity();
        act.setUserId(AppConstants.TOKENINFO.getUserId());
        act.setLongitude(localLongitude);
        act.setLatitude(localLatitude);
        act.setCollegeId(AppConstants.USERINFO.getCollegeId());
        act.setSmallImageUrl(smallimgs);
        act.setLargeImageUrl(largeimgs);
        act.setTitle(actEtActname.getText().toString().trim());
        act.setType(Integer.parseInt(actTvActtype.getTag().toString()));
        act.setStartTime(actTvStarttime.getText().toString());
        act.setEndTime(actTvEndtime.getText().toString());
        act.setAddress(actTvCityText.getText().toString()+actTvActplace.getText().toString());
        if(!"".equals(actEtCost.getText().toString().trim())){
            act.setCost(Double.parseDouble(actEtCost.getText().toString().trim()));
        }else{
            act.setCost(0.0);
        }
        act.setActionRange(rgRangeValue); //活动范围
        if(actToggleSetting.isChecked()){ //高级设置
            // Turning on advanced settings always marks the report setting as 1. The member limit,
            // deadline, rail sign-in and research flags are added only when their own fields are
            // set.
            act.setReportSetting(1);
            if(!"".equals(actEtPersonsum.getText().toString().trim())){ //活动限制人数
                act.setMemberLimit(Integer.parseInt(actEtPersonsum.getText().toString().trim()));
            }
            if(!TextUtils.isEmpty(actTvEnrollEnd.getText().toString())){ //活动报名截止时间
                act.setDeadline(actTvEnrollEnd.getText().toString());
            }
            if(actToggleSignIn.isChecked()){ //设置了新的围栏
                // The rail sign-in flag is sent only with a non-empty fence, so sign-in switched
                // on without points sends no fence.
                if(coordinates!=null&&coordinates.size()>0){
                    act.setIsRailSignIn(1);
                    act.setCoordinates(coordinates);
                }
            }
            if(actToggleVote.isChecked()){ //开启问卷调查
                act.setIsResearch(1);
            }
        }
        act.setPhone(actEtPhone.getText().toString().trim());  //联系电话
        act.setComment(actToggleComment.isChecked());

        if(activityImages.size()>0){
            act.setActivityImages(activityImages);
        }

        // The body is the Activity serialized as UTF-8 JSON, so the header declares JSON instead
        // of form data.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(act), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(act).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_ACTIVITY, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交活动");
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","doCreateAct**************************"+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing, and the catch below then stops the
                    // progress indicator without showing a message.
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        // A normal publish made while the user's own college is the home college
                        // shows a toast, flags the list for refresh and closes. Any other case
                        // asks whether to open the list.
                        if(!fastPublish&&AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){//非快速发布且主页为本校时直接返回
                            showCustomToast("发布成功！");
                            ActListMainActivity.isRefresh=true;
                            finish();
                        }else {
                            CustomDialog(context,"确认","发布成功！是否前往列表查看？",0);
                            okButton.setText("立即查看");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Before opening the list, the home college is switched to the
                                    // user's own college and a change-college broadcast is sent.
                                    if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                        AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                        Intent broadcastIntent = new Intent();
                                        broadcastIntent.setAction("action_demo_changecollege");
                                        sendBroadcast(broadcastIntent);
                                    }
                                    Intent intent = new Intent(context, ActListMainActivity.class);
                                    intent.putExtra("collegeId", AppConstants.indexCollegeId);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            cancelButton.setText("不用了");
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    ActListMainActivity.isRefresh=true;
                                    finish();
                                }
                            });
                        }
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("发布失败，请稍后重试..");
                stopProcess();
            }

        });
    }
    /**
     * The listener is registered before the request starts so the first fix reaches getLocation.
     */
    private void initLocation() {
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }
    @Override
    public void getLocation(BDLocation bdLocation) {

        if (bdLocation != null) {
            // Only GPS and network fixes are accepted, and other location types leave every field
            // unchanged. An accepted fix replaces the shown place text, even after the user has
            // picked a place.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                localLongitude=bdLocation.getLongitude();
                localLatitude=bdLocation.getLatitude();
                province = TextUtils.isEmpty(bdLocation.getProvince())?"":bdLocation.getProvince();
                city = TextUtils.isEmpty(bdLocation.getCity())?"":bdLocation.getCity();
                district = TextUtils.isEmpty(bdLocation.getDistrict())?"":bdLocation.getDistrict();
                street=TextUtils.isEmpty(bdLocation.getStreet())?"":bdLocation.getStreet();
                actTvCityText.setText(city+district);
                actTvActplace.setText(street+(TextUtils.isEmpty(bdLocation.getStreetNumber())?"":bdLocation.getStreetNumber()));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA&&resultCode== RESULT_OK) {
            List<MediaItem> mSelected  = MediaPickerActivity.getMediaItemSelected(data);
            // Only a photo as the first selected item continues. Its original path is sent to the
            // crop screen, whose result arrives as REQUEST_CUTPIC.
            if(mSelected!=null&&mSelected.get(0).isPhoto()) {
                mediaItem = mSelected.get(0);
                String path = mediaItem.getPathOrigin(this);
                Intent intent2 = new Intent(context, ActivityCoverCutActivity.class);
                intent2.putExtra("path", path);
                startActivityForResult(intent2,REQUEST_CUTPIC);
            }
        }else if (requestCode == REQUEST_MEDIA_CONTENT&&resultCode== RESULT_OK) {
            List<MediaItem> bitmapSelected  = MediaPickerActivity.getMediaItemSelected(data);
            if (null != bitmapSelected) {
                final int selectNum = bitmapSelected.size();
                // The count rises by the number of items picked, and each path is inserted into
                // the body. The editor's watcher may then refresh the count from the editor
                // itself.
                current_photo_count += selectNum;
                for (MediaItem mSelected : bitmapSelected) {
                    String imgPath = mSelected.getPathOrigin(CreateActActivity.this.context);
                    contentEditText.insertBitmap(imgPath);
                }
            }
        } else if(requestCode ==REQUEST_CUTPIC&&resultCode== RESULT_OK){
            //裁剪图片处理
            bis=data.getByteArrayExtra("coverpic");
            // The crop screen's bytes become both the preview payload and the bitmap used for
            // upload and the step 1 check.
            bitmap= BitmapFactory.decodeByteArray(bis,0,bis.length);
            if(bitmap!=null){
                if(rlparams==null)
                    rlparams = ( RelativeLayout.LayoutParams) actTopPic.getLayoutParams();

                actTopPic.setImageBitmap(null);
                actTopPic.setBackgroundResource(0);
                // The cover height is screen width / 2.2. For example, a width of 1080 gives
                // (int)490.9 = 490 pixels.
                actTopPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(dm.widthPixels/2.2)));
                actTopPic.setImageBitmap(bitmap);
                actTopPicDelBtn.setVisibility(View.VISIBLE);
            }
        }else if(requestCode==REQUEST_PLACE&&resultCode==RESULT_OK){
            // Only the picker's coordinates and city/district/street are updated. localLongitude
            // and localLatitude, which are sent with the activity, stay at the device fix.
            longitude=data.getDoubleExtra("longitude",0.0);
            latitude=data.getDoubleExtra("latitude",0.0);
            city=data.getStringExtra("city");
            district = data.getStringExtra("district");
            street=data.getStringExtra("street");
            actTvCityText.setText(city+district);
            actTvActplace.setText(street);
        }else if(requestCode==REQUEST_INVITE&&resultCode==RESULT_OK){
            inviteIds = data.getStringExtra("friendIds");
            // The label shows the count the invite screen reports. Missing data gives 0.
            int count = data.getIntExtra("count", 0);
            actTvInvitefriend.setText("已选择"+count+"个好友");
        }else if(requestCode==REQUEST_BOUND&&resultCode==RESULT_OK){
            // A false flag clears the fence, resets the status text and reports failure. A true
            // flag replaces coordinates with the returned "coords" list.
            isSetGeoFence = data.getBooleanExtra("isSetSignBound",false);
            if(data==null||!isSetGeoFence){
                showCustomToast("设置电子围栏失败");
                if(tvSigninStatus.getText().toString().equals("已设置")){
                    tvSigninStatus.setText("未设置");
                }
                isSetGeoFence = false;
                coordinates.clear();
                return;
            }
            tvSigninStatus.setText("已设置");
            coordinates = (List<Coordinate>)data.getSerializableExtra("coords");
            Log.i("COORDS",coordinates.toString());
        }
    }

    /**
     * Created as a field of an instance built on the main thread, so handleMessage runs there.
     * This lets the background packing thread hand off its UI and network work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {// 存在本地文件
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 200) {
                stopProcess();
                // For a text-only body, each non-empty segment becomes a remark entry before the
                // create request goes out.
                activityImages.clear();
                for(String s : contentEditText.getmContentList()){
                    if(TextUtils.isEmpty(s)){
                        continue;
                    }
                    ActivityImage image = new ActivityImage();
                    image.setRemark(s);
                    activityImages.add(image);
                }
                doCreateActivity();
            } else if (msg.what == 300) {
                stopProcess();
                showCustomToast("图片处理失败，请重试");
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the leave confirmation instead of closing at once, and true is
        // returned for every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
        }
        return true;
    }
    @Override
    public void back(View v) {
        CustomDialog(context, "提示", "您的活动还没有发布，是否确认离开？", 0);
        okButton.setText("去意已决");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        cancelButton.setText("留在当前页面");
    }
}
