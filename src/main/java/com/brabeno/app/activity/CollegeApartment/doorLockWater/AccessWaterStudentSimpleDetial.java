/*
 * Shows a compact profile of one student as a centered window covering 0.6 of the screen height,
 * opened with a student id and an access-water bean. On each resume it requests the profile with
 * the stored token, parses the body into a PersonDetail and fills the views. Fields with no value
 * are hidden. Taps on the views open the full detail, the member record list, a paper-send screen
 * or a full-size photo, or close the window.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PersonDetail;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PaperSendActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Tap handling for most views comes through the inherited onClick, which this class overrides and
 * extends.
 */
public class AccessWaterStudentSimpleDetial extends NormalActivity {
    @Bind(R.id.floor_room_user_detial)
    TextView floorRoomUserDetial;
    @Bind(R.id.floor_room_user_more)
    TextView floorRoomUserMore;
    /**
     * Read from the intent in onCreate; it keys the profile request and is passed on to both the
     * detail and record list screens.
     */
    private  String studentId;
    @Bind(R.id.floor_room_user_fee_state)
    TextView floorRoomUserFeeState;
    /**
     * Taken from the intent with a default of 0 when the extra is absent.
     */
    private int type = 0;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.floor_room_user_icon)
    ImageView floorRoomUserIcon;
    @Bind(R.id.floor_room_user_jibie)
    TextView floorRoomUserJibie;
    @Bind(R.id.floor_room_user_jiguan)
    TextView floorRoomUserJiguan;
    @Bind(R.id.floor_room_user_name)
    TextView floorRoomUserName;
    @Bind(R.id.floor_room_send_paper)
    TextView btnSendPaper;
    @Bind(R.id.floor_room_user_sex)
    TextView floorRoomUserSex;
    @Bind(R.id.floor_room_user_college_no)
    TextView floorRoomUserCollegeNo;
    @Bind(R.id.floor_room_user_birth)
    TextView floorRoomUserBirth;
    @Bind(R.id.floor_room_user_phone)
    TextView floorRoomUserPhone;
    @Bind(R.id.floor_room_user_call_phone)
    LinearLayout floorRoomUserCallPhone;
    @Bind(R.id.floor_simple_phone_layout)
    LinearLayout floorSimplePhoneLayout;
    @Bind(R.id.floor_room_user_unit)
    TextView floorRoomUserUnit;
    @Bind(R.id.floor_room_user_peoples)
    TextView floorRoomUserPeoples;
    @Bind(R.id.floor_room_user_major)
    TextView floorRoomUserMajor;
    @Bind(R.id.floor_room_user_grade_class)
    TextView floorRoomUserGradeClass;
    @Bind(R.id.floor_room_user_from)
    TextView floorRoomUserFrom;
    /**
     * Passed on unchanged to the record list screen under the same extra name.
     */
    AccessWaterBean mAccessWaterBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_water_student_simple_detial_layout);
        ButterKnife.bind(this);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // The height is a fraction of the display height truncated to int; a 1920-pixel display
        // gives 1152.
        p.height = (int) (d.getHeight() * 0.6); //高度设置为屏幕的0.6
        p.alpha = 1.0f;      //设置本身透明度
        // A dim amount of 0 leaves the content behind the window undimmed.
        p.dimAmount = 0.0f;      //设置黑暗度
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.CENTER);//设置居中
        // A touch outside the window bounds finishes the activity, as the back button does.
        setFinishOnTouchOutside(true);
        // The views must be bound before this point, because initView, called next, sets listeners
        // on them.
        studentId = getIntent().getStringExtra("studentId");
        mAccessWaterBean = (AccessWaterBean) getIntent().getSerializableExtra("mAccessWaterBean");
        type = getIntent().getIntExtra("type",0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(studentId))
            getSimpleDetial();
    }
    private void initView(){
        // Html.fromHtml with a mode flag exists only from API level 24 (N); older devices get the
        // single-argument form.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            floorRoomUserFeeState.setText(Html.fromHtml("<u><font color=#5599E5 >门禁流水</font></u>", Html.FROM_HTML_MODE_LEGACY));
        }else {
            floorRoomUserFeeState.setText(Html.fromHtml("<u><font color=#5599E5 >门禁流水</font></u>"));
        }
        // The underlined label is built but hidden straight away, and no code here shows it again.
        floorRoomUserFeeState.setVisibility(View.GONE);
        // Passing this routes these taps to the onClick override below.
        leftButton.setOnClickListener(this);
        floorRoomUserCallPhone.setOnClickListener(this);
        floorRoomUserDetial.setOnClickListener(this);
        floorRoomUserMore.setOnClickListener(this);
        floorRoomUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name label gets its own listener, which shows its current text in a toast
                // instead of going through onClick.
                showCustomToast(floorRoomUserName.getText().toString());
            }
        });
        btnSendPaper.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The superclass handler runs first, then views are matched by identity in turn, and the
        // first match wins.
        super.onClick(v);
        if (v==floorRoomUserDetial){
            Intent intent = new Intent(this, StudentDetialActivity.class);
            intent.putExtra("studentId", studentId);
            startActivity(intent);
        }else if (v == leftButton){
            finish();
        }else if (v == floorRoomUserMore){
            // The student id travels under a different extra name, memberId, and this window
            // finishes after the list opens, so going back does not return to it.
            Intent intent = new Intent(this, MemberWaterList.class);
            intent.putExtra("memberId",studentId);
            intent.putExtra("mAccessWaterBean",mAccessWaterBean);
            startActivity(intent);
            finish();


        }else if (v.getId() == R.id.floor_simple_phone_layout){

        }else if (v == btnSendPaper){
            // userId is null until a profile response has run freshViews, and the button is made
            // visible there only when the user id is non-empty.
            Intent intent = new Intent(context,PaperSendActivity.class);
            intent.putExtra("friendId",userId);
            intent.putExtra("nickName",floorRoomUserName.getText().toString());
            startActivity(intent);
        }
    }
    /**
     * Set from each profile response and read when the send-paper button is tapped.
     */
    private  String userId;
    /**
     * Fills every view from one profile. A field with a value is written, and an empty field hides
     * its view, so a refresh never shows a view hidden by an earlier one.
     */
    private void freshViews(final PersonDetail result){
        userId = result.getUserId();
        if (!TextUtils.isEmpty(userId)){
            btnSendPaper.setVisibility(View.VISIBLE);
        }
        // The title changes only when both the bed number and the bed detail are present;
        // otherwise it keeps the layout's text.
        if (!TextUtils.isEmpty(result.getBedNum())&&!TextUtils.isEmpty(result.getBedDetail()))
            titleName.setText(result.getBedDetail());
        if (TextUtils.isEmpty(result.getPhone())) {
            floorRoomUserPhone.setText("");
            floorSimplePhoneLayout.setVisibility(View.GONE);
        } else {
            floorSimplePhoneLayout.setVisibility(View.VISIBLE);
            // The displayed number is what hideRealPhoneNum returns for the phone value, not the
            // raw value.
            floorRoomUserPhone.setText(hideRealPhoneNum(result.getPhone()));
        }
        final String imgUrl = result.getImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            // With a non-empty URL the image loads using the shared portrait display options, and
            // the final URL captured in the listener opens in the photo viewer; with no URL, the
            // icon keeps its layout image and gets no listener.
            ImageLoader.getInstance().displayImage(imgUrl, floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
            floorRoomUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(imgUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
            });
        }

        if (!TextUtils.isEmpty(result.getBirthday())) {
            floorRoomUserBirth.setText(result.getBirthday());
        }  else
            floorRoomUserBirth.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result.getName())) {
            floorRoomUserName.setText(result.getName());
        }  else
            floorRoomUserName.setVisibility(View.GONE);
        if (result.getSex() != null) {
            // The sex value is parsed as an integer, and 0 maps to the first label while any other
            // number, such as 1, maps to the second; a null value clears the text.
            if (Integer.valueOf(result.getSex()) == 0)
                floorRoomUserSex.setText("男");
            else
                floorRoomUserSex.setText("女");
        } else floorRoomUserSex.setText("");

        if (!TextUtils.isEmpty(result.getStudentNo())) {
            floorRoomUserCollegeNo.setText(result.getStudentNo());
        }  else
            floorRoomUserCollegeNo.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(result.getFaculty())) {
            floorRoomUserUnit.setText(result.getFaculty());
        }  else
            floorRoomUserUnit.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result.getProgramName())) {
            floorRoomUserMajor.setText(result.getProgramName());
        } else
            floorRoomUserMajor.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(result.getPeoples())) {
            // transValue with code 2 sets the label text, and the color then depends on the raw
            // value: "1" gets #5599e5, and anything else, such as "2", gets #CF7827.
            transValue(2, floorRoomUserPeoples, result.getPeoples());
            if (result.getPeoples().equals("1")) {
                floorRoomUserPeoples.setTextColor(Color.parseColor("#5599e5"));
            } else
                floorRoomUserPeoples.setTextColor(Color.parseColor("#CF7827"));
        } else
            floorRoomUserPeoples.setVisibility(View.GONE);

        String gradeClass = "";
        String gradeName = TextUtils.isEmpty(result.getGradeName()) ? "" : result.getGradeName();
        // Grade and class names are joined with no separator: grade "G" and class "C" give "GC",
        // an empty grade with class "C" gives "C", and both empty give "", which hides the row.
        gradeClass = TextUtils.isEmpty(result.getClassRealName()) ? gradeClass + gradeName : gradeName
                + result.getClassRealName();
        if (!TextUtils.isEmpty(gradeClass)) {
            floorRoomUserGradeClass.setText(gradeClass);
        } else
            floorRoomUserGradeClass.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(result.getSourcePlace())) {
            floorRoomUserFrom.setText(result.getSourcePlace());
        } else
            floorRoomUserFrom.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(result.getNativePlace())) {
            floorRoomUserJiguan.setText(result.getNativePlace());
        } else
            floorRoomUserJiguan.setVisibility(View.GONE);
    }
    private void getSimpleDetial(){
        // The progress indicator shown here is stopped in each callback path below.
        showProcess();
        String url = Config.GET_PERSON_DIMPLE_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the logged-in user id and token from AppConstants.TOKENINFO, plus the
        // student whose profile is wanted.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId",studentId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String res = responseInfo.result.toString();
                    JSONObject object = new JSONObject(res);
                    // Only code 200 counts as success; the body object is turned into a
                    // PersonDetail, and the views refresh only when that conversion returns
                    // non-null.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")){
                            JSONObject innerObject = object.getJSONObject("body");
                            PersonDetail result = JSONBuilder.getBuilder().jsonToObject(
                                    innerObject.toString(), PersonDetail.class);
                            if (result != null) {
                                freshViews(result);
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    }else if (object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : "
                                + object.optString("message"));
                    } else showCustomToast("发送失败，稍后请重试");

                    // Progress stops after every branch of a readable response, and also in the
                    // JSON error path below.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure stops the progress indicator and shows a toast,
                // leaving the views as they were.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
