/*
 * Shows one bed's occupant as a dialog-sized window about sixty percent of the screen height. The
 * caller passes a BedList and a choiceStatus in the Intent. With status 2, onResume asks the
 * server for the student locked to that bed and renders the reply. With any other status, it
 * renders the BedStudent already inside the BedList. freshViews fills or hides each text field
 * from the student record. Tapping the title or the detail field opens StudentDetialActivity, and
 * the back button closes the window.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked with Bind are filled by the matching ViewBinder during ButterKnife.bind in
 * onCreate, so they are null before that call.
 */
public class SelectRoomSimpleDetialActivity extends NormalActivity {

    @Bind(R.id.title_name)
    TextView titleTxt;
    @Bind(R.id.floor_room_user_icon)
    ImageView floorRoomUserIcon;
    @Bind(R.id.floor_room_user_jibie)
    TextView floorRoomUserJibie;
    @Bind(R.id.floor_room_user_jiguan)
    TextView floorRoomUserJiguan;
    @Bind(R.id.floor_room_user_name)
    TextView floorRoomUserName;
    @Bind(R.id.floor_room_user_sex)
    TextView floorRoomUserSex;
    @Bind(R.id.floor_room_user_fee_state)
    TextView floorRoomUserFeeState;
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
    @Bind(R.id.floor_room_user_major)
    TextView floorRoomUserMajor;
    @Bind(R.id.floor_room_user_grade_class)
    TextView floorRoomUserGradeClass;
    @Bind(R.id.floor_room_user_from)
    TextView floorRoomUserFrom;
    @Bind(R.id.floor_room_user_detial)
    TextView floorRoomUserDetial;
    @Bind(R.id.floor_room_user_more)
    TextView floorRoomUserMore;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    /**
     * Read from the Intent with -1 when absent; only the value 2 selects the server fetch in
     * onResume.
     */
    private int choiceStatus;
    /**
     * The bed whose occupant is shown; getLookRoom and freshViews dereference it without a null
     * check, so the server path needs it non-null.
     */
    private BedList bedListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required lookups find no views
        // and binding fails.
        setContentView(R.layout.select_room_simple_dialog_layout);
        ButterKnife.bind(this);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a display 1920 pixels tall gives (int) (1920 * 0.6) = 1152 pixels for the
        // window height; the width is left unchanged.
        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
        p.alpha = 1.0f;      //设置本身透明度
        // A dim amount of zero leaves the activity behind this window undimmed.
        p.dimAmount = 0.0f;      //设置黑暗度

        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.CENTER);//设置居中
        // Touching outside the centered window finishes the activity, like dismissing a dialog.
        setFinishOnTouchOutside(true);
        choiceStatus = getIntent().getIntExtra("choiceStatus", -1);
        bedListBean = (BedList) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (choiceStatus == 2){
            initView();
            getLookRoom();
        }else {
            // The local path shows and stops the progress indicator in the same call, since no
            // asynchronous work happens in between.
            showProcess();
            if (bedListBean != null){
                initView();
                freshViews(bedListBean.getBedStudent());
            }
            stopProcess();
        }
    }

    /**
     * Most clickable views route to this activity's onClick, while the name gets its own listener
     * that shows its full text as a toast. The more field is registered here but matches no branch
     * in onClick.
     */
    private void initView() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setOnClickListener(this);
        floorRoomUserCallPhone.setOnClickListener(this);
        floorRoomUserDetial.setOnClickListener(this);
        floorRoomUserMore.setOnClickListener(this);
        floorRoomUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomToast(floorRoomUserName.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title and the detail field both open the student detail screen. The bed is always
        // passed, and the student id only when the bed, its student and a non-empty id are all
        // present.
        if (v == floorRoomUserDetial || v == titleTxt) {
            Intent intent = new Intent(this, StudentDetialActivity.class);
            intent.putExtra("bedListBean", bedListBean);
            if (bedListBean != null && bedListBean.getBedStudent() != null && !TextUtils.isEmpty(bedListBean.getBedStudent().getStudentId())){
                intent.putExtra("studentId",bedListBean.getBedStudent().getStudentId());
            }
            startActivity(intent);
        }else if (v == leftButton){
            finish();
        }
    }

    /**
     * The title comes from bedListBean, not from the student passed in, so it shows the bed number
     * in both paths. A field with empty data is set to GONE, and nothing here makes it visible
     * again, so it stays hidden on later refreshes even if data arrives.
     */
    private void freshViews(BedStudent bedStudent){
        if (!TextUtils.isEmpty(bedListBean.getBedNum())){
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
            titleTxt.setText(bedListBean.getBedNum());
        }
        if (bedStudent != null){
            OrganStudentBean studentBean = bedStudent.getOrganStudentBean();
            if (studentBean != null){
                // Both branches hide the phone layout; only the phone text differs, being the
                // result of hideRealPhoneNum or an empty string.
                if (!TextUtils.isEmpty(studentBean.getTelephone())){
                    floorSimplePhoneLayout.setVisibility(View.GONE);
                    floorRoomUserPhone.setText(hideRealPhoneNum(studentBean.getTelephone()));
                }else {
                    floorRoomUserPhone.setText("");
                    floorSimplePhoneLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(studentBean.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(studentBean.getImageUrl(),floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(studentBean.getBirthday())){
                    floorRoomUserBirth.setText(studentBean.getBirthday());
                }else {
                    floorRoomUserBirth.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(studentBean.getName())){
                    floorRoomUserName.setText(studentBean.getName());
                }else {
                    floorRoomUserName.setVisibility(View.GONE);
                }
                // A sex value of 0 selects the first label, and every other value selects the
                // second.
                if (Integer.valueOf(studentBean.getSex()) == 0){
                    floorRoomUserSex.setText("男");
                }else {
                    floorRoomUserSex.setText("女");
                }
                if (!TextUtils.isEmpty(studentBean.getPeoples())){
                    // The peoples value is handed to transValue with the mode 2 together with the
                    // college-number view, instead of being set as text directly.
                    transValue(2, floorRoomUserCollegeNo, studentBean.getPeoples());
                }else {
                    floorRoomUserCollegeNo.setVisibility(View.GONE);
                }
                if (studentBean.getOrganization() != null && !TextUtils.isEmpty(studentBean.getOrganization().getName())){
                    floorRoomUserUnit.setText(studentBean.getOrganization().getName());
                }else {
                    floorRoomUserUnit.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(studentBean.getProgram())){
                    floorRoomUserMajor.setText(studentBean.getProgram());
                }else {
                    floorRoomUserMajor.setVisibility(View.GONE);
                }

                // Grade and class names are joined without a separator. For example, grade "G1"
                // and class "C3" give "G1C3", and if both are empty the view is hidden.
                String grade = "";
                if (!TextUtils.isEmpty(studentBean.getGradeName())){
                    grade = studentBean.getGradeName();
                }
                if (!TextUtils.isEmpty(studentBean.getClassRealName())){
                    grade += studentBean.getClassRealName();
                }
                if (!TextUtils.isEmpty(grade)){
                    floorRoomUserGradeClass.setText(grade);
                }else {
                    floorRoomUserGradeClass.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(studentBean.getSourcePlace())){
                    floorRoomUserFrom.setText(studentBean.getSourcePlace());
                }else {
                    floorRoomUserFrom.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(studentBean.getNativePlace())){
                    floorRoomUserJiguan.setText(studentBean.getNativePlace());
                }else {
                    floorRoomUserJiguan.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends a GET with the user id, college id, token id and bed id. A reply with code 200 and a
     * body is parsed into a BedStudent and rendered. A 200 without a body shows a no-more-data
     * toast, and any other code shows "code : message" when both keys exist, or a generic failure
     * toast otherwise.
     */
    private void getLookRoom(){
        showProcess();
        String url = Config.GET_LOCK_BED_STUDENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("bedId", bedListBean.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The progress indicator is stopped on success and on JSON errors, and onFailure
                // stops it too.
                try {
                    String json = responseInfo.result.toString();
                    JSONObject object = new JSONObject(json);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            // If parsing yields null, nothing is rendered and no toast is shown.
                            BedStudent bedStudentBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), BedStudent.class);
                            if (bedStudentBean != null){
                                freshViews(bedStudentBean);
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
}
