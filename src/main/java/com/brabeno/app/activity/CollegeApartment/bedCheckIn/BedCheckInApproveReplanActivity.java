/*
 * Lets a user pick a new area, building, floor, room and bed for one bed check-in application,
 * then submit that replan with a remark. onCreate reads the ApplyBed extra, fills in the student
 * and requested-bed text, then loads the area list. Each pick above the bed level clears the lower
 * levels and loads the next level's list, so choices run strictly top-down. Each level keeps two
 * parallel lists, the parsed objects and their labels; its loader fills them and its dropdown
 * reads them by position, while the chosen id is stored as that level's view tag. Submit asks for
 * confirmation, checks that every level has text and posts the five tagged ids, finishing with
 * RESULT_OK when the server answers code 200.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean.ApplyBed;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.PopListMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BedCheckInApproveReplanActivity extends NormalActivity {

    /**
     * These fields are filled by the generated binder when initViews calls ButterKnife.bind and
     * are null before that.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_sex)
    TextView tvUserSex;
    @Bind(R.id.tv_stu_no)
    TextView tvStuNo;
    @Bind(R.id.tv_peoples)
    TextView tvPeoples;
    @Bind(R.id.tv_stu_info)
    TextView tvStuInfo;
    @Bind(R.id.tv_purpose_bed_info)
    TextView tvPurposeBedInfo;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_premises)
    TextView tvPremises;
    @Bind(R.id.tv_floor)
    TextView tvFloor;
    @Bind(R.id.tv_room)
    TextView tvRoom;
    @Bind(R.id.tv_bed)
    TextView tvBed;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * The application being replanned, read from the "item" extra. Its id, its student and its
     * requested location drive both the display and the submit request.
     */
    private ApplyBed mItem;
    /**
     * Set from the application's student in initViews and sent with every list request; it stays
     * null when the application has no student.
     */
    private String studentId;
    /**
     * One dropdown per level, built anew on each click of that level's view.
     */
    private PopListMenu popListMenu1;
    private PopListMenu popListMenu2;
    private PopListMenu popListMenu3;
    private PopListMenu popListMenu4;
    private PopListMenu popListMenu5;
    /**
     * Each label list is parallel to the object list after it: index i of stringList1 labels
     * areaList.get(i). That pairing is how a dropdown position is turned back into an object.
     */
    private List<String> stringList1 = new ArrayList<String>();
    private List<Area> areaList = new ArrayList<Area>();
    /**
     * stringList2 and premisesList, stringList3 and floorList, stringList4 and roomList, and
     * stringList5 and bedList pair the same way for the lower levels.
     */
    private List<String> stringList2 = new ArrayList<String>();
    private List<Premises> premisesList = new ArrayList<Premises>();
    private List<String> stringList3 = new ArrayList<String>();
    private List<Floor> floorList = new ArrayList<Floor>();
    private List<String> stringList4 = new ArrayList<String>();
    private List<Room> roomList = new ArrayList<Room>();
    private List<String> stringList5 = new ArrayList<String>();
    private List<Bed> bedList = new ArrayList<Bed>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bed_check_in_approve_replan);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);   //软键盘默认关闭
        // A missing "item" extra yields null; the screen then shows an error toast and finishes
        // without binding views or loading anything.
        mItem = (ApplyBed) getIntent().getSerializableExtra("item");
        if (mItem != null) {
            // initViews must come first because it binds the views and sets studentId, which
            // getAreaData sends as a query parameter.
            initViews();
            getAreaData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Binds the views and fills the read-only part of the screen: name, sex, student number,
     * nation, the organization line and the originally requested bed.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // Returning false lets the EditText still handle the touch itself, for cursor placement
        // and the keyboard; the listener only adds the focus request.
        etReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etReason.requestFocus(); // 获取焦点
                return false;
            }
        });
        // Both strings are built by appending only the non-empty parts, so missing data shortens
        // the text instead of showing "null".
        String stuInfo = "";
        String purposeBedInfo = "";
        OrganStudentBean student = mItem.getStudent();
        if (student != null) {
            studentId = student.getId();
            if (!TextUtils.isEmpty(student.getName())) {
                tvUserName.setText(student.getName());
            } else tvUserName.setText("");
            if (!TextUtils.isEmpty(student.getSex())) {
                // "1" selects the first label; any other non-empty value, such as "0", selects the
                // second, and an empty value leaves the view blank.
                if (student.getSex().equals("1")) {
                    tvUserSex.setText("女");
                } else {
                    tvUserSex.setText("男");
                }
            } else tvUserSex.setText("");
            if (!TextUtils.isEmpty(student.getStudentNo())) {

                tvStuNo.setText(student.getStudentNo());
            } else tvStuNo.setText("");
            // Unlike the other fields, tvPeoples is only written when nation is non-empty; with no
            // nation it keeps whatever it already shows.
            if (!TextUtils.isEmpty(student.getNation())) {
                transValue(2, tvPeoples, student.getNation());
            }
            // Example: organization "Science", grade "Grade One" and class "Class 3" give "Science
            // Grade One Class 3". With no organization the text starts with a space: " Grade One
            // Class 3".
            if (student.getOrganization() != null && !TextUtils.isEmpty(student.getOrganization().getName())) {
                stuInfo += student.getOrganization().getName();
            }
            if (!TextUtils.isEmpty(student.getGradeName())) {
                stuInfo += (" " + student.getGradeName());
            }
            if (!TextUtils.isEmpty(student.getClassRealName())) {
                stuInfo += (" " + student.getClassRealName());
            }
            tvStuInfo.setText(stuInfo);
        }
        // Each present part of the requested location is followed by its suffix or separator. Area
        // "North", premises "B2", floor "3", room "305" and bed "2" give "North-B2-3层-305房间-2床";
        // with no bed number the text ends in "-", as in "North-B2-3层-305房间-".
        if (!TextUtils.isEmpty(mItem.getAreaName())) {
            purposeBedInfo += (mItem.getAreaName() + "-");
        }
        if (!TextUtils.isEmpty(mItem.getPremisesName())) {
            purposeBedInfo += (mItem.getPremisesName() + "-");
        }
        if (!TextUtils.isEmpty(mItem.getFloorNo())) {
            purposeBedInfo += (mItem.getFloorNo() + "层-");
        }
        if (!TextUtils.isEmpty(mItem.getRoomNo())) {
            purposeBedInfo += (mItem.getRoomNo() + "房间-");
        }
        if (!TextUtils.isEmpty(mItem.getBedNo())) {
            purposeBedInfo += (mItem.getBedNo() + "床");
        }
        tvPurposeBedInfo.setText(purposeBedInfo);
    }

    /**
     * One handler for the six bound clicks. The five location cases share a pattern: build a fresh
     * menu from that level's current label list, and on a pick write the chosen label and id into
     * that level's view, blank every lower level, then load the next level.
     */
    @OnClick({R.id.tv_area, R.id.tv_premises, R.id.tv_floor, R.id.tv_room, R.id.tv_bed, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                // Returns early when UIUtil.isFastDoubleClick reports a repeat, on top of the
                // binder's debouncing, so no menu is built for it.
                if (UIUtil.isFastDoubleClick()) return;
                // A new menu is made on every click, so it shows the labels of the latest
                // successful area load. Before that load completes, stringList1 is still empty.
                popListMenu1 = new PopListMenu(context, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                popListMenu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!TextUtils.isEmpty((String) parent.getAdapter().getItem(position))) {  //如果点击的不是提示语
                            // position indexes areaList directly, because stringList1 was filled
                            // from areaList in the same order.
                            Area area = areaList.get(position);
                            tvArea.setText(area.getAreaName());
                            tvArea.setTag(area.getAreaId());
                            // Lower levels are blanked in both text and tag, so the submit checks
                            // fail until each level is chosen again for the new area.
                            tvPremises.setText("");
                            tvPremises.setTag("");
                            tvFloor.setText("");
                            tvFloor.setTag("");
                            tvRoom.setText("");
                            tvRoom.setTag("");
                            tvBed.setText("");
                            tvBed.setTag("");
                            popListMenu1.dismiss();
                            // getPremisesData empties stringList2 at once, so the premises menu
                            // opened before its reply arrives shows nothing.
                            getPremisesData(area.getAreaId());
                        }
                    }
                });
                popListMenu1.addItems(stringList1);
                popListMenu1.showAsDropDown(tvArea);
                break;
            case R.id.tv_premises:
                if (UIUtil.isFastDoubleClick()) return;
                // The premises menu reads stringList2, which stays empty until an area has been
                // picked and its premises have loaded.
                popListMenu2 = new PopListMenu(context, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                popListMenu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!TextUtils.isEmpty((String) parent.getAdapter().getItem(position))) {  //如果点击的不是提示语
                            // Same position mapping as the area case, using premisesList and its
                            // parallel stringList2.
                            Premises premises = premisesList.get(position);
                            tvPremises.setText(premises.getPremisesName());
                            tvPremises.setTag(premises.getPremisesId());
                            tvFloor.setText("");
                            tvFloor.setTag("");
                            tvRoom.setText("");
                            tvRoom.setTag("");
                            tvBed.setText("");
                            tvBed.setTag("");
                            popListMenu2.dismiss();
                            // getFloorData does not empty the floor lists first, so until its
                            // reply arrives the floor menu still offers the floors of the previous
                            // premises.
                            getFloorData(premises.getPremisesId());
                        }
                    }
                });
                popListMenu2.addItems(stringList2);
                popListMenu2.showAsDropDown(tvPremises);
                break;
            case R.id.tv_floor:
                if (UIUtil.isFastDoubleClick()) return;
                // The floor menu reads stringList3 as last filled; changing a higher level does
                // not clear it.
                popListMenu3 = new PopListMenu(context, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                popListMenu3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!TextUtils.isEmpty((String) parent.getAdapter().getItem(position))) {  //如果点击的不是提示语
                            Floor floor = floorList.get(position);
                            // The label gets the "层" suffix, matching how stringList3 is built;
                            // for example, floorNo "3" shows "3层".
                            tvFloor.setText(floor.getFloorNo() + "层");
                            tvFloor.setTag(floor.getFloorId());
                            tvRoom.setText("");
                            tvRoom.setTag("");
                            tvBed.setText("");
                            tvBed.setTag("");
                            popListMenu3.dismiss();
                            getRoomData(floor.getFloorId());
                        }
                    }
                });
                popListMenu3.addItems(stringList3);
                popListMenu3.showAsDropDown(tvFloor);
                break;
            case R.id.tv_room:
                if (UIUtil.isFastDoubleClick()) return;
                popListMenu4 = new PopListMenu(context, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                popListMenu4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!TextUtils.isEmpty((String) parent.getAdapter().getItem(position))) {  //如果点击的不是提示语
                            Room room = roomList.get(position);
                            // Room labels get the "房间" suffix the same way stringList4 does; for
                            // example, "305" shows "305房间".
                            tvRoom.setText(room.getRoomNo() + "房间");
                            tvRoom.setTag(room.getRoomId());
                            tvBed.setText("");
                            tvBed.setTag("");
                            popListMenu4.dismiss();
                            getBedData(room.getRoomId());
                        }
                    }
                });
                popListMenu4.addItems(stringList4);
                popListMenu4.showAsDropDown(tvRoom);
                break;
            case R.id.tv_bed:
                if (UIUtil.isFastDoubleClick()) return;
                popListMenu5 = new PopListMenu(context, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                popListMenu5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!TextUtils.isEmpty((String) parent.getAdapter().getItem(position))) {  //如果点击的不是提示语
                            Bed bed = bedList.get(position);
                            // Bed is the last level, so there is nothing below it to clear and no
                            // further load.
                            tvBed.setText(bed.getBedNo() + "床");
                            tvBed.setTag(bed.getBedId());
                            popListMenu5.dismiss();
                        }
                    }
                });
                popListMenu5.addItems(stringList5);
                popListMenu5.showAsDropDown(tvBed);
                break;
            case R.id.btn_submit:
                if (UIUtil.isFastDoubleClick()) return;
                // Default question when no student is attached; with a student, the name goes into
                // the question.
                String title = "是否确认重新安排该入住申请？";
                if (mItem != null && mItem.getStudent() != null) {
                    // Views are bound only when mItem was non-null, so in this branch only the
                    // student can be missing.
                    title = "是否确认重新安排" + mItem.getStudent().getName() + "的入住申请？";
                }
                // The location checks run only when OK is pressed, not before the dialog opens.
                CustomDialog(context, "请确认", title, 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks go top-down and stop at the first empty level, so a user missing
                        // both floor and bed is told only about the floor. The menu handlers write
                        // each level's text and tag together, so these text checks are what give
                        // doOperate a tag on every level.
                        if (TextUtils.isEmpty(tvArea.getText().toString())){
                            showCustomToast("请选择区域");
                        } else if (TextUtils.isEmpty(tvPremises.getText().toString())){
                            showCustomToast("请选择楼宇");
                        } else if (TextUtils.isEmpty(tvFloor.getText().toString())){
                            showCustomToast("请选择楼层");
                        } else if (TextUtils.isEmpty(tvRoom.getText().toString())){
                            showCustomToast("请选择房间");
                        } else if (TextUtils.isEmpty(tvBed.getText().toString())){
                            showCustomToast("请选择床位");
                        } else {
                            // The remark is trimmed and may be empty; it is sent as it is.
                            String reason = etReason.getText().toString().trim();
                            // No dialog is passed, so the dismiss inside doOperate is skipped;
                            // this dialog is closed on the next line instead.
                            doOperate(reason, null);
                        }
                        // Runs after every outcome, so a failed check also closes the dialog and
                        // the user must press submit again.
                        dialog.dismiss();
                    }
                });
                // Cancel only closes the dialog; the picks and the remark stay as they are.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Posts the replan with every value in the query string, including the five ids read from the
     * view tags. The callback finishes the screen on code 200, and a non-null dialog argument is
     * dismissed only in that case.
     */
    private void doOperate(String reason, Dialog dialog) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Every request on this screen carries the same userId, collegeId and tokenId taken from
        // AppConstants.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Concatenating with an empty string turns the id into text, whatever its type.
        params.addQueryStringParameter("id", mItem.getId()+"");
        params.addQueryStringParameter("remark", reason);
        // Calling toString on each tag depends on the submit checks having passed, since a level
        // that was never picked has no tag.
        params.addQueryStringParameter("areaId", tvArea.getTag().toString());
        params.addQueryStringParameter("premisesId", tvPremises.getTag().toString());
        params.addQueryStringParameter("floorId", tvFloor.getTag().toString());
        params.addQueryStringParameter("roomId", tvRoom.getTag().toString());
        params.addQueryStringParameter("bedId", tvBed.getTag().toString());
        params.setHeader("Content-Type", "application/json");
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.BED_CHECK_IN_REPLAN,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Sets the message of the progress display started at the top of this
                        // method.
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "applybed approve do replan **************************" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // getInt throws when "code" is missing or not a number; that lands in
                            // the catch, which only stops the progress and shows no toast.
                            int code = object.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("操作成功");
                                if (dialog!=null) dialog.dismiss();
                                // RESULT_OK tells a caller that started this screen for a result
                                // that the replan went through.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Any other code is shown as "code : message", for example "500 :
                                // some text", and the screen stays open so the user can try again.
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        // Runs after the try on both the success path and the parse-error path,
                        // including after finish.
                        stopProcess();
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }
                });
    }

    /**
     * Loads the areas the student can be moved to. The lists are replaced only when the reply has
     * code 200 and a non-empty body; any other outcome leaves areaList and stringList1 as they
     * were and shows a toast.
     */
    private void getAreaData() {
        showProcess();
        String url = Config.BED_CHECK_IN_REPLAN_GET_AREA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    // The callback is typed Object, so the result is turned back into a string
                    // before parsing.
                    String result = objectResponseInfo.result.toString();
                    Logs.log("获取区域**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    // Code 200 means success. A reply with a code and a message but a different
                    // code shows both, and any other reply shows a generic failure.
                    if (obj.has("code") && obj.optInt("code") == 200) {  //获取成功
                        if (obj.has("body")) {
                            // getJSONArray throws when body is not an array; the catch then stops
                            // the progress without any toast.
                            JSONArray array = obj.getJSONArray("body");
                            List<Area> stringList = JSONBuilder.getBuilder()
                                    .jsonToObjects(array.toString(), Area.class);
                            // A null result from jsonToObjects is treated like an empty list.
                            if (stringList != null && stringList.size() > 0) {
                                // Both lists are cleared and refilled together so their indexes
                                // stay paired for the dropdown.
                                areaList.clear();
                                areaList.addAll(stringList);
                                stringList1.clear();
                                for (Area area :
                                        stringList) {
                                    stringList1.add(area.getAreaName());
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else showCustomToast("发送失败，稍后请重试");
                    // Progress is stopped after the toast on every parsed outcome; the catch
                    // covers parse failures.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure leaves the lists untouched and shows a toast after stopping
                // the progress.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Loads the premises of one area into premisesList and stringList2. Both are emptied before the
     * request, so no premises of an earlier area stays on offer; otherwise the rules match
     * getAreaData. It leaves the floor, room and bed lists alone, so those menus keep their last
     * labels until their own loads succeed.
     */
    private void getPremisesData(String areaId) {
        premisesList.clear();
        stringList2.clear();
        showProcess();
        String url = Config.BED_CHECK_IN_REPLAN_GET_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        // areaId is the tag written when an area was picked in the area menu.
        params.addQueryStringParameter("areaId", areaId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("获取楼宇**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {  //获取成功
                        if (obj.has("body")) {
                            JSONArray array = obj.getJSONArray("body");
                            List<Premises> stringList = JSONBuilder.getBuilder()
                                    .jsonToObjects(array.toString(), Premises.class);
                            if (stringList != null && stringList.size() > 0) {
                                premisesList.clear();
                                premisesList.addAll(stringList);
                                stringList2.clear();
                                for (Premises premises :
                                        stringList) {
                                    // Premises labels are the plain names with no suffix, unlike
                                    // the floor, room and bed labels.
                                    stringList2.add(premises.getPremisesName());
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else showCustomToast("发送失败，稍后请重试");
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
     * Loads the floors of one building into floorList and stringList3, keyed by the premises id
     * from the premises tag. Unlike getPremisesData, it does not empty them first, so an empty,
     * error or failed reply leaves the floors of the previously chosen building on offer.
     */
    private void getFloorData(String premisesId) {
        showProcess();
        String url = Config.BED_CHECK_IN_REPLAN_GET_FLOOR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("获取楼层**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {  //获取成功
                        if (obj.has("body")) {
                            JSONArray array = obj.getJSONArray("body");
                            List<Floor> stringList = JSONBuilder.getBuilder()
                                    .jsonToObjects(array.toString(), Floor.class);
                            if (stringList != null && stringList.size() > 0) {
                                floorList.clear();
                                floorList.addAll(stringList);
                                stringList3.clear();
                                for (Floor floor :
                                        stringList) {
                                    // Each label is floorNo plus "层"; for example, floorNo "3"
                                    // gives "3层", the same text the view shows when that floor is
                                    // picked.
                                    stringList3.add(floor.getFloorNo() + "层");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else showCustomToast("发送失败，稍后请重试");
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
     * Loads the rooms of one floor into roomList and stringList4, keyed by the floor id from the
     * floor tag. As with the other levels, the lists are replaced only on code 200 with a
     * non-empty body.
     */
    private void getRoomData(String floorId) {
        showProcess();
        String url = Config.BED_CHECK_IN_REPLAN_GET_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        params.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("获取房间**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {  //获取成功
                        if (obj.has("body")) {
                            JSONArray array = obj.getJSONArray("body");
                            List<Room> stringList = JSONBuilder.getBuilder()
                                    .jsonToObjects(array.toString(), Room.class);
                            if (stringList != null && stringList.size() > 0) {
                                roomList.clear();
                                roomList.addAll(stringList);
                                stringList4.clear();
                                for (Room room :
                                        stringList) {
                                    // Labels read room number plus "房间"; for example, "305" gives
                                    // "305房间".
                                    stringList4.add(room.getRoomNo() + "房间");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else showCustomToast("发送失败，稍后请重试");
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
     * Loads the beds of one room, keyed by the room id from the room tag, into bedList and
     * stringList5 under the same replace-only-on-success rule.
     */
    private void getBedData(String roomId) {
        showProcess();
        String url = Config.BED_CHECK_IN_REPLAN_GET_BED;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        params.addQueryStringParameter("roomId", roomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("获取床位**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {  //获取成功
                        if (obj.has("body")) {
                            JSONArray array = obj.getJSONArray("body");
                            List<Bed> stringList = JSONBuilder.getBuilder()
                                    .jsonToObjects(array.toString(), Bed.class);
                            if (stringList != null && stringList.size() > 0) {
                                bedList.clear();
                                bedList.addAll(stringList);
                                stringList5.clear();
                                for (Bed bed :
                                        stringList) {
                                    // Labels read bed number plus "床"; for example, "2" gives
                                    // "2床".
                                    stringList5.add(bed.getBedNo() + "床");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else showCustomToast("发送失败，稍后请重试");
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            // On a network failure only a toast is shown, and the bed lists keep their earlier
            // contents.
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * One entry of the area reply, built by JSONBuilder.jsonToObjects from the body array. areaId
     * becomes the tv_area tag and the areaId parameter of the premises load and the submit;
     * areaName becomes the menu label.
     */
    class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    /**
     * One entry of the premises reply. premisesId is stored in the tv_premises tag and sent to the
     * floor load and the submit.
     */
    class Premises {
        private String premisesId;
        private String premisesName;

        public String getPremisesId() {
            return premisesId;
        }

        public void setPremisesId(String premisesId) {
            this.premisesId = premisesId;
        }

        public String getPremisesName() {
            return premisesName;
        }

        public void setPremisesName(String premisesName) {
            this.premisesName = premisesName;
        }
    }

    /**
     * One entry of the floor reply. floorNo is text shown with the "层" suffix, while floorId
     * becomes the tv_floor tag and keys the room load.
     */
    class Floor {
        private String floorId;
        private String floorNo;

        public String getFloorId() {
            return floorId;
        }

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public String getFloorNo() {
            return floorNo;
        }

        public void setFloorNo(String floorNo) {
            this.floorNo = floorNo;
        }
    }

    /**
     * One entry of the room reply. roomId becomes the tv_room tag and keys the bed load.
     */
    class Room {
        private String roomId;
        private String roomNo;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }
    }

    /**
     * One entry of the bed reply. bedId is kept in the tv_bed tag and is the last of the five ids
     * sent in the submit.
     */
    class Bed {
        private String bedId;
        private String bedNo;

        public String getBedId() {
            return bedId;
        }

        public void setBedId(String bedId) {
            this.bedId = bedId;
        }

        public String getBedNo() {
            return bedNo;
        }

        public void setBedNo(String bedNo) {
            this.bedNo = bedNo;
        }
    }
}
