/*
 * Shows one dormitory bed occupant in a dialog-sized window and offers the actions a manager may
 * take on that student. onCreate sizes the window and reads the bed, the student id and the mode
 * from the launching intent. onResume then fetches either the student locked to the bed (mode 2)
 * or the student's detail record, and freshViews or showDatas writes the response into the bound
 * views. Those responses also set the shared state (userId, name, ifDon, changeRecordCount) that
 * onClick reads when it builds the action sheet and the child-screen intents. setDon changes the
 * room-head flag on the server and, on success, updates the same state.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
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
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomRecord;
import com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeRoom;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PersonDetail;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.HandRetreatRoom;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PaperSendActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most views route their clicks to the onClick override below, because initView registers the
 * activity itself as their listener.
 */
public class FloorRoomSimpleDetialActivity extends NormalActivity{
    @Bind(R.id.title_name)
    TextView titleTxt;
    @Bind(R.id.floor_room_user_icon)
    ImageView floorRoomUserIcon;
    @Bind(R.id.if_don)
    TextView tvIfDon;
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
    @Bind(R.id.floor_room_user_peoples)
    TextView floorRoomUserPeoples;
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
    @Bind(R.id.ll_btn_more)
    LinearLayout llBtnMore;
    @Bind(R.id.subtitleLeftButton)
    ImageButton leftButton;

    @Bind(R.id.tvGoTime)
    TextView tvGoTime;

    @Bind(R.id.goTimeLayout)
    LinearLayout goTimeLayout;

    /**
     * Student whose record is shown. It comes from the intent, or in onResume from the bed's
     * occupant when the intent has none, and it is passed to every child screen and to setDon.
     */
    private String studentId;
    /**
     * Bed passed in as the "item" extra. getLookRoom and freshViews read it directly, so mode 2
     * requires it to be supplied.
     */
    private BedList bedListBean;
    private boolean isChangeRoom = false;//判断是否有换房权限
    private boolean isRetreatRoom = false;//判断是否有退房权限
    /**
     * Account id used as the message recipient. Whichever response arrives fills it, and the send
     * button is made visible only once it is non-empty.
     */
    private String userId;
    private boolean ifDon = false;//标记是否是室长
    /**
     * Launch mode. It is -1 when the intent carries no value, which falls into the student-detail
     * branch of onResume.
     */
    private int choiceStatus;
    private int changeRecordCount = 0;//标记变更记录条数
    /**
     * Student name from the detail response, forwarded to the change-record screen. It stays empty
     * in lock mode, where showDatas never runs.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout inflated here must contain every bound id, because ButterKnife.bind fails on
        // the first one missing.
        setContentView(R.layout.floor_room_gridview_item_layout);
        ButterKnife.bind(this);

        // Makes the activity a centred popup at 80% of the screen height and 90% of its width; for
        // example, a 1920x1080 display gives 1536x972. dimAmount 0 leaves the screen behind
        // undimmed, and a touch outside closes the window.
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 0.8);
        lp.width = (int) (display.getWidth() * 0.9);
        lp.alpha = 1.0f;
        lp.dimAmount = 0.0f;
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.CENTER);
        setFinishOnTouchOutside(true);

        choiceStatus = getIntent().getIntExtra("choiceStatus", -1);//锁寝 2
        bedListBean = (BedList)getIntent().getSerializableExtra("item");
        studentId = getIntent().getStringExtra("studentId");
        // Permissions are checked once, at creation, and they only decide which entries the More
        // sheet offers.
        isChangeRoom = judgePermission(ResourceId.APARTMENT_ROOM_CHANGE_APPROVE_OPERATE);
        isRetreatRoom = judgePermission(ResourceId.APARTMENT_ENTRANCE_REVERT_OPERATE);
        initView();
    }

    /**
     * Loads on every resume, not only once, so the view refreshes after returning from a child
     * screen such as bed adjustment or checkout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(choiceStatus == 2){//根据状态判断接口
            getLookRoom();
        }else{
            // Prefers the explicit student id. Otherwise it falls back to the bed's occupant and
            // stores that id in studentId, so later actions use it too. With neither, nothing is
            // requested and the views keep their layout defaults.
            if(!TextUtils.isEmpty(studentId)){
                getSimpleDetial();
            }else{
                if(bedListBean != null && bedListBean.getBedStudent() != null){
                    studentId = bedListBean.getBedStudent().getStudentId();
                    if(!TextUtils.isEmpty(studentId)){
                        getSimpleDetial();
                    }
                }
            }
        }
    }

    /**
     * Wires the listeners once. Most of them go to onClick, but the name view shows its current
     * text in a toast instead.
     */
    private void initView(){
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setOnClickListener(this);
        floorRoomUserCallPhone.setOnClickListener(this);
        floorRoomUserDetial.setOnClickListener(this);
        llBtnMore.setVisibility(View.VISIBLE);
        floorRoomUserMore.setOnClickListener(this);
        floorRoomUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomToast(floorRoomUserName.getText().toString());
            }
        });
        btnSendPaper.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Title and detail both open the full student screen, and the student id follows the same
        // fallback as in onResume.
        if(v == floorRoomUserDetial || v == titleTxt){//详情
            Intent i = new Intent(this, StudentDetialActivity.class);
            i.putExtra("bedListBean", bedListBean);
            if(!TextUtils.isEmpty(studentId)){
                i.putExtra("studentId", studentId);
            }else{
                if(bedListBean != null && bedListBean.getBedStudent() != null && !TextUtils.isEmpty(bedListBean.getBedStudent().getStudentId())){
                    i.putExtra("studentId", bedListBean.getBedStudent().getStudentId());
                }
            }
            startActivity(i);
        }else if(v == leftButton){//返回
            finish();
        }else if(v == floorRoomUserMore){//更多
            // The sheet's entries depend on the current state. For example, ifDon false,
            // changeRecordCount 3, change permission yes and checkout permission no give [设为室长,
            // 变更记录(3), 床位调整].
            List<String> listBtn = new ArrayList<>();
            if(ifDon){
                listBtn.add("取消室长");
            }else{
                listBtn.add("设为室长");
            }
            if(changeRecordCount > 0){
                listBtn.add("变更记录(" + changeRecordCount + ")");
            }
            if(isChangeRoom){
                listBtn.add("床位调整");
            }
            if(isRetreatRoom){
                listBtn.add("办理退宿");
            }
            // Copied into a final array because the listener below maps the tapped position back
            // to its label.
            final String[] btns = new String[listBtn.size()];
            for(int i = 0; i < btns.length; i ++){
                btns[i] = listBtn.get(i);
            }

            OnItemClickListener itemListener = new OnItemClickListener(){
                @Override
                public void onItemClick(Object obj, int position) {
                    // Cancel reports AlertView.CANCELPOSITION and is ignored. Otherwise the action
                    // is chosen by comparing the tapped label, so these strings must match the
                    // ones added above exactly. The record entry is matched by prefix because its
                    // label carries the count: in the example above, position 1 is 变更记录(3), which
                    // opens ChangeRoomRecord.
                    if(position != AlertView.CANCELPOSITION){
                        String flag = btns[position];
                        if(flag.equals("取消室长")){
                            //取消室长
                            setDon(false, studentId);
                        }else if(flag.equals("设为室长")){
                            //设为室长
                            setDon(true, studentId);
                        }else if(flag.startsWith("变更记录")){
                            //变更记录
                            Intent i = new Intent(context, ChangeRoomRecord.class);
                            i.putExtra("studentId", studentId);
                            if(!TextUtils.isEmpty(name)){
                                i.putExtra("name", name);
                            }
                            startActivity(i);
                        }else if(flag.equals("床位调整")){
                            //床位调整
                            doChangeRoom();
                        }else if(flag.equals("办理退宿")){
                            //办理退宿
                            doRetreatRoom();
                        }
                    }
                }
            };
            // Shows an action sheet with a cancel button. Its entries are the labels built above,
            // in the same order, so the tapped positions line up with btns.
            new AlertView("请选择操作", null, "取消", btns, null, context, AlertView.Style.ActionSheet, itemListener).show();
        }else if(v == btnSendPaper){//发信
            // Opens the message composer addressed to userId, with the name as currently displayed
            // as the nickname.
            Intent i = new Intent(context, PaperSendActivity.class);
            i.putExtra("friendId", userId);
            i.putExtra("nickName", floorRoomUserName.getText().toString());
            startActivity(i);
        }
    }

    /**
     * Passes the student id to the bed-adjustment screen, using the same bed fallback as the
     * detail screen.
     */
    private void doChangeRoom(){
        Intent i = new Intent(context, HandChangeRoom.class);
        if(!TextUtils.isEmpty(studentId)){
            i.putExtra("studentId", studentId);
        }else{
            if(bedListBean != null && bedListBean.getBedStudent() != null && !TextUtils.isEmpty(bedListBean.getBedStudent().getStudentId())){
                i.putExtra("studentId", bedListBean.getBedStudent().getStudentId());
            }
        }
        startActivity(i);
    }

    /**
     * Passes the studentId field to the checkout screen as it stands, without the bed fallback
     * that doChangeRoom uses.
     */
    private void doRetreatRoom(){
        Intent i = new Intent(context, HandRetreatRoom.class);
        i.putExtra("studentId", studentId);
        startActivity(i);
    }

    /**
     * Fills the views from the lock-bed response. The title shows only the bed number; for
     * example, bed 3 gives 床位号3. Each missing field hides its view, and apart from the phone row
     * nothing here makes a hidden view visible again.
     */
    private void freshViews(BedStudent bedStudent){
        if(!TextUtils.isEmpty(bedListBean.getBedNum())){
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
            titleTxt.setText("床位号" + bedListBean.getBedNum());
        }
        if(bedStudent != null){
            // Storing userId here is what lets the send button work in lock mode.
            userId = bedStudent.getUserId();
            if(!TextUtils.isEmpty(userId)){
                btnSendPaper.setVisibility(View.VISIBLE);
            }
            OrganStudentBean organStudentBean = bedStudent.getOrganStudentBean();
            if(organStudentBean != null){
                if(!TextUtils.isEmpty(organStudentBean.getTelephone())){
                    floorSimplePhoneLayout.setVisibility(View.VISIBLE);
                    // The phone number is shown through hideRealPhoneNum, not as the raw value.
                    floorRoomUserPhone.setText(hideRealPhoneNum(organStudentBean.getTelephone()));
                }else{
                    floorRoomUserPhone.setText("");
                    floorSimplePhoneLayout.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                    ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(organStudentBean.getBirthday())){
                    floorRoomUserBirth.setText(organStudentBean.getBirthday());
                }else{
                    floorRoomUserBirth.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(organStudentBean.getName())){
                    floorRoomUserName.setText(organStudentBean.getName());
                }else{
                    floorRoomUserName.setVisibility(View.GONE);
                }
                // Sex is a numeric string: 0 shows 男 and any other number shows 女.
                if(Integer.valueOf(organStudentBean.getSex()) == 0){
                    floorRoomUserSex.setText("男");
                }else{
                    floorRoomUserSex.setText("女");
                }
                if(!TextUtils.isEmpty(organStudentBean.getStudentNo())){
                    floorRoomUserCollegeNo.setText(organStudentBean.getStudentNo());
                }else{
                    floorRoomUserCollegeNo.setVisibility(View.GONE);
                }
                if(organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())){
                    floorRoomUserUnit.setText(organStudentBean.getOrganization().getName());
                }else{
                    floorRoomUserUnit.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(organStudentBean.getProgram())){
                    floorRoomUserMajor.setText(organStudentBean.getProgram());
                }else{
                    floorRoomUserMajor.setVisibility(View.GONE);
                }
                // transValue(2, ...) writes the displayed text, while the raw code picks the
                // colour: "1" gets #5599e5 and any other value gets #CF7827.
                if(!TextUtils.isEmpty(organStudentBean.getPeoples())){
                    transValue(2, floorRoomUserPeoples, organStudentBean.getPeoples());
                    if(organStudentBean.getPeoples().equals("1")){
                        floorRoomUserPeoples.setTextColor(Color.parseColor("#5599e5"));
                    }else{
                        floorRoomUserPeoples.setTextColor(Color.parseColor("#CF7827"));
                    }
                }else{
                    floorRoomUserPeoples.setVisibility(View.GONE);
                }
                // Grade and class are joined without a separator; for example, 2020级 and 3班 give
                // 2020级3班. A class alone is shown alone, and the row is hidden only when both are
                // empty.
                String gradeName, gradeClass;
                if(TextUtils.isEmpty(organStudentBean.getGradeName())){
                    gradeName = "";
                }else{
                    gradeName = organStudentBean.getGradeName();
                }
                if(TextUtils.isEmpty(organStudentBean.getClassRealName())){
                    gradeClass = "" + gradeName;
                }else{
                    gradeClass = gradeName + organStudentBean.getClassRealName();
                }
                if(!TextUtils.isEmpty(gradeClass)){
                    floorRoomUserGradeClass.setText(gradeClass);
                }else{
                    floorRoomUserGradeClass.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(organStudentBean.getSourcePlace())){
                    floorRoomUserFrom.setText(organStudentBean.getSourcePlace());
                }else{
                    floorRoomUserFrom.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(organStudentBean.getNativePlace())){
                    floorRoomUserJiguan.setText(organStudentBean.getNativePlace());
                }else{
                    floorRoomUserJiguan.setVisibility(View.GONE);
                }
            }
        }
        // This check runs last so it overrides the earlier visibility: in this method, the send
        // button is always hidden for this college id.
        if(App.COLLEGEID.equals("2512")){
            btnSendPaper.setVisibility(View.GONE);//隐藏发信按钮
        }
    }

    //获取锁寝信息
    private void getLookRoom(){
        // Shows the progress indicator; the success, JSON-error and failure paths each stop it.
        showProcess();
        String url = Config.GET_LOCK_BED_STUDENT;
        RequestParams ajaxParams = HttpTools.getRequestParams();
        ajaxParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        ajaxParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        ajaxParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Lock mode looks up the occupant by bed id, which is why the bed must be present.
        ajaxParams.addQueryStringParameter("bedId", bedListBean.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, ajaxParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    // Only code 200 with a body counts as data. A 200 without a body shows a "no
                    // more data" toast, other codes show the code and message, and a response
                    // lacking either gets a generic retry toast.
                    if(json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            json = json.getJSONObject("body");
                            BedStudent bedStudent = JSONBuilder.getBuilder()
                                    .jsonToObject(json.toString(), BedStudent.class);
                            // This path never sets ifDon, changeRecordCount or name, so those keep
                            // their defaults for the More sheet.
                            if(bedStudent != null) {
                                freshViews(bedStudent);
                            }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    } else if(json.has("code") && json.has("message")){
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }else{
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            // On a network failure, the spinner stops and a toast appears; the views stay as they
            // were.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    //获取用户信息
    private void getSimpleDetial(){
        // Fetches the student's detail by id. This response is also what enables messaging and the
        // room-head badge.
        showProcess();
        String url = Config.GET_PERSON_DIMPLE_DETIAL;
        RequestParams ajaxParams = HttpTools.getRequestParams();
        ajaxParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        ajaxParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        ajaxParams.addQueryStringParameter("studentId", studentId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, ajaxParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    if(json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            json = json.getJSONObject("body");
                            // JSONBuilder maps the body onto PersonDetail, and a null result is
                            // skipped without any message.
                            final PersonDetail person = JSONBuilder.getBuilder().jsonToObject(json.toString(), PersonDetail.class);
                            if(person != null) {
                                // Sets userId and reveals the send button. Unlike freshViews, this
                                // path has no college-id check.
                                userId = person.getUserId();
                                if(!TextUtils.isEmpty(userId)){
                                    btnSendPaper.setVisibility(View.VISIBLE);
                                }
                                showDatas(person);
                            }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    } else if(json.has("code") && json.has("message")){
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }else{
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
     * Fills the views from the detail response and records the state the More sheet needs: the
     * name, changeRecordCount and the room-head flag.
     */
    private void showDatas(final PersonDetail personDetail){
        // For a completed graduation checkout, shows the departure row, with a blank date if none
        // is given. When a checkout id also exists, the More button changes its label, and tapping
        // it opens that checkout's detail instead of the action sheet for the rest of this
        // activity's life.
        if(personDetail.getIfRetreat() == 1 && personDetail.getGoWhere() == 2){//离校退宿
            goTimeLayout.setVisibility(View.VISIBLE);
            tvGoTime.setText("已办理毕业手续，离校日期：" + (!TextUtils.isEmpty(personDetail.getGoTime()) ? personDetail.getGoTime() : ""));
            if(!TextUtils.isEmpty(personDetail.getRetreatId())){
                floorRoomUserMore.setOnClickListener(null);
                floorRoomUserMore.setText("离校退宿详情");
                floorRoomUserMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(context, RetreatRoomDetial.class);
                        it.putExtra("retreatId", personDetail.getRetreatId());
                        startActivity(it);
                    }
                });
            }
        }

        if(!TextUtils.isEmpty(personDetail.getBedNum())){
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
            // For example, room 301 and bed 2 give 301房间2床; only bedNum is checked before the
            // title is built.
            titleTxt.setText(personDetail.getRoomNum() + "房间" + personDetail.getBedNum() + "床");
        }
        if(!TextUtils.isEmpty(personDetail.getPhone())){
            floorSimplePhoneLayout.setVisibility(View.VISIBLE);
            floorRoomUserPhone.setText(hideRealPhoneNum(personDetail.getPhone()));
        }else{
            floorRoomUserPhone.setText("");
            floorSimplePhoneLayout.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(personDetail.getImageUrl())){
            ImageLoader.getInstance().displayImage(personDetail.getImageUrl(), floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
        }
        if(!TextUtils.isEmpty(personDetail.getBirthday())){
            floorRoomUserBirth.setText(personDetail.getBirthday());
        }else{
            floorRoomUserBirth.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(personDetail.getName())){
            floorRoomUserName.setText(personDetail.getName());
            name = personDetail.getName();
        }else{
            floorRoomUserName.setVisibility(View.GONE);
        }
        // A null sex leaves the field blank; otherwise 0 shows 男 and any other number shows 女.
        if(personDetail.getSex() != null){
            if(Integer.valueOf(personDetail.getSex()) == 0){
                floorRoomUserSex.setText("男");
            }else{
                floorRoomUserSex.setText("女");
            }
        }else{
            floorRoomUserSex.setText("");
        }
        if(!TextUtils.isEmpty(personDetail.getStudentNo())){
            floorRoomUserCollegeNo.setText(personDetail.getStudentNo());
        }else{
            floorRoomUserCollegeNo.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(personDetail.getFaculty())){
            floorRoomUserUnit.setText(personDetail.getFaculty());
        }else{
            floorRoomUserUnit.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(personDetail.getProgramName())){
            floorRoomUserMajor.setText(personDetail.getProgramName());
        }else{
            floorRoomUserMajor.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(personDetail.getPeoples())){
            transValue(2, floorRoomUserPeoples, personDetail.getPeoples());
            if(personDetail.getPeoples().equals("1")){
                floorRoomUserPeoples.setTextColor(Color.parseColor("#5599e5"));
            }else{
                floorRoomUserPeoples.setTextColor(Color.parseColor("#CF7827"));
            }
        }else{
            floorRoomUserPeoples.setVisibility(View.GONE);
        }
        String gradeName, gradeClass;
        if(TextUtils.isEmpty(personDetail.getGradeName())){
            gradeName = "";
        }else{
            gradeName = personDetail.getGradeName();
        }
        if(TextUtils.isEmpty(personDetail.getClassRealName())){
            gradeClass = "" + gradeName;
        }else{
            gradeClass = gradeName + personDetail.getClassRealName();
        }
        if(!TextUtils.isEmpty(gradeClass)){
            floorRoomUserGradeClass.setText(gradeClass);
        }else{
            floorRoomUserGradeClass.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(personDetail.getSourcePlace())){
            floorRoomUserFrom.setText(personDetail.getSourcePlace());
        }else{
            floorRoomUserFrom.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(personDetail.getNativePlace())){
            floorRoomUserJiguan.setText(personDetail.getNativePlace());
        }else{
            floorRoomUserJiguan.setVisibility(View.GONE);
        }
        // Feeds the record entry of the More sheet; a count of 0 keeps that entry out.
        changeRecordCount = personDetail.getChangeRecordCount();
        // Only a value of 1 sets the flag. Any other value leaves ifDon as it was, so a student
        // already marked stays marked until setDon cancels it.
        if(personDetail.getIfDon() == 1) {//标记室长
            this.ifDon = true;
            tvIfDon.setVisibility(View.VISIBLE);
        }
    }

    //设置或取消室长
    private void setDon(final boolean doSetOrCancel, String studentId){
        // Picks the set or cancel endpoint from the flag and sends a PUT with the token, user and
        // student ids as query parameters. In every call shown, the studentId argument is the
        // field.
        showProcess();
        HttpUtils client = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = "";
        if(doSetOrCancel) {
            url = Config.PUT_HOUSE_SET_DON;
        }else{
            url = Config.PUT_HOUSE_CANCEL_DON;
        }
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("studentId", studentId);
        params.setHeader("Content-Type","application/json");
        client.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    // On success, the badge and ifDon are updated together, so the next More sheet
                    // offers the opposite action. For other codes, the server message is shown and
                    // the state is left unchanged.
                    if(code == 200) {
                        if(doSetOrCancel) {
                            tvIfDon.setVisibility(View.VISIBLE);
                            ifDon = true;
                            showCustomToast( "设置成功");
                        }else{
                            tvIfDon.setVisibility(View.GONE);
                            ifDon = false;
                            showCustomToast( "取消成功");
                        }
                    }else{
                        showCustomToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // Also reached after the try block, so the indicator is stopped whether or not
                // parsing succeeded.
                stopProcess();
            }

            // A failure leaves ifDon and the badge unchanged.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试..");
            }
        });
    }
}
