/*
 * Runs the batch dormitory check-out screen. onCreate reads the selected beds or student ids and
 * two mode flags from the intent, then setViews locks the checkboxes and the type row to suit the
 * mode. getDetail fetches the room item list into a DeviceAdapter, whose checkboxes mark each item
 * good or broken. On commit, onViewClicked turns the form, the broken items and the student ids
 * into a RetreatRoomBatch and asks for confirmation with a dialog chosen by givebackKey;
 * doRetreatRoom then posts the batch as JSON. The item list, givebackKey and the checkbox pair are
 * shared state that listeners change and commit reads.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatItem;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoomBatch;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.SuperAlertView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 批量退宿
 */

public class HandleBatchRetreatRoom extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.select_person_count)
    TextView mSelectPersonCount;
    @Bind(R.id.listView)
    NoScrollListView listView;
    @Bind(R.id.deposit_fee)
    EditText mDepositFee;//定金
    @Bind(R.id.deduct_fee)
    EditText mDeductFee;//扣除费用
    @Bind(R.id.retreat_fee)
    EditText mRetreatFee;//实际要归还的费用
    @Bind(R.id.check_stay_room)
    CheckBox mCheckStayRoom;//学生暂未离校，暂时留在停不动寝室，学生宿舍不会有人
    @Bind(R.id.check_leave_school)
    CheckBox mCheckLeaveSchool;//学生已离校
    @Bind(R.id.leave_school_time)
    TextView mLeaveSchoolTime;
    @Bind(R.id.ll_retreat_type)
    LinearLayout llRetreatType;//退宿类型
    @Bind(R.id.retreat_type)
    TextView mRetreatType;
    @Bind(R.id.retreat_desc)
    EditText mRetreatDesc;//退宿说明
    @Bind(R.id.operator)
    TextView mOperator;//操作人员
    @Bind(R.id.operator_phone)
    TextView mOperatorPhone;//联系方式
    @Bind(R.id.commit_retreat)
    TextView mCommitRetreat;//提交退宿信息
    @Bind(R.id.rb_not_return)
    RadioButton rbNotReturn;//未归还
    @Bind(R.id.rb_returned)
    RadioButton rbReturned;//已归还
    @Bind(R.id.rg_if_return)
    RadioGroup rgIfReturn;
    @Bind(R.id.ll_reset_room)
    LinearLayout llResetRoom;//重新分配寝室布局
    @Bind(R.id.ll_leave_school_lay)
    LinearLayout llLeaveSchoolLay;//离校时间布局

    /**
     * Selected beds, used only when type is 1; at commit each bed's student supplies one id.
     */
    private List<BedList> mBedLists;
    /**
     * Student ids passed in directly, used only when type is 2.
     */
    private List<String> mStuIdLists;

    private Handler mHandler = new Handler();
    /**
     * type：1床位id，2人员id
     */
    private int type;

    /**
     * Stays null until getDetail receives a non-empty item list; until then commit sends the
     * placeholder item info.
     */
    private DeviceAdapter deviceAdapter;

    //是否归还完成
    private int givebackKey = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handle_batch_retreat_room_layout);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent. In that case the count label is never set and
        // commit stops with the no-selection toast.
        type = getIntent().getIntExtra("type", 0);
        // Cast without a check, so the caller must put a serializable List of BedList under this
        // key when type is 1.
        mBedLists = (List<BedList>) getIntent().getSerializableExtra("selectList");
        mStuIdLists = getIntent().getStringArrayListExtra("stuIdLists");
        // Both flags must be read before setViews, which branches on them; their field
        // initializers run at construction, so these assignments take effect.
        isGraduateRetreat = getIntent().getBooleanExtra("graduate", false);
        isRetreatHandle = getIntent().getBooleanExtra("retreat", false);
        // The views are configured before the item request goes out, so the form is usable while
        // getDetail is in flight.
        setViews();
        getDetail();
    }

    // 是否毕业退宿学生
    private boolean isGraduateRetreat = false;
    // 是否退宿学生
    private boolean isRetreatHandle = false;

    private void setViews() {
        // Graduate mode fixes the destination to "left school" and the type to code 7. It removes
        // the row's click listener and sets both the text and the tag, which is what commit reads.
        if (isGraduateRetreat) {
            //是毕业退宿学生
            llResetRoom.setVisibility(View.GONE);
            mCheckLeaveSchool.setEnabled(false);
            mCheckLeaveSchool.setChecked(true);
            mCheckStayRoom.setChecked(false);
            llRetreatType.setOnClickListener(null);
            mRetreatType.setText("毕业退宿");
            mRetreatType.setTag("7");
        }
        // If both flags are set, this block runs last. It leaves stay-room checked and
        // leave-school unchecked but still disabled.
        if (isRetreatHandle) {
            llLeaveSchoolLay.setVisibility(View.GONE);
            mCheckStayRoom.setEnabled(false);
            mCheckStayRoom.setChecked(true);
            mCheckLeaveSchool.setChecked(false);
        }
        // The label counts selected entries, not distinct students. With type 1 and three beds it
        // shows 3, even if some beds have no student and are skipped at commit. For any other type
        // the label keeps its layout text.
        if (type == 1 && mBedLists != null) {
            if (mBedLists.size() > 0) {
                mSelectPersonCount.setText(mBedLists.size() + "人");
            } else {
                mSelectPersonCount.setText("0人");
            }
        } else if (type == 2 && mStuIdLists != null) {
            if (mStuIdLists.size() > 0) {
                mSelectPersonCount.setText(mStuIdLists.size() + "人");
            } else {
                mSelectPersonCount.setText("0人");
            }
        }
        // The operator name and phone are for display only; commit reads the user id and nickname
        // again from AppConstants.USERINFO.
        User user = AppConstants.USERINFO;
        if (user != null) {
            if (!TextUtils.isEmpty(user.getNickName())) {
                mOperator.setText(user.getNickName());
            }
            if (!TextUtils.isEmpty(user.getPhone())) {
                mOperatorPhone.setText(user.getPhone());
            }
        }
        //监听单选按钮的状态值
        rgIfReturn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unknown ids leave givebackKey as it is. Because it starts at 0, the
                // unreturned-key confirmation appears unless rb_returned has been selected.
                switch (checkedId) {
                    case R.id.rb_not_return:
                        // 未归还钥匙
                        givebackKey = 0;
                        break;
                    case R.id.rb_returned:
                        // 已归还钥匙
                        givebackKey = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.close_button, R.id.commit_retreat, R.id.leave_school_time, R.id.ll_retreat_type, R.id.check_leave_school, R.id.check_stay_room})
    public void onViewClicked(View view) {
        // All six ids bound in the view binder arrive here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            // A CheckBox toggles before its click listener runs, so isChecked already holds the
            // new state. Setting the other box to the opposite keeps exactly one box of the pair
            // checked after every tap.
            case R.id.check_stay_room:
                //学生暂未离校，暂时留在停不动寝室，学生宿舍不会有人
                if (mCheckStayRoom.isChecked()) {
                    mCheckLeaveSchool.setChecked(false);
                } else {
                    mCheckLeaveSchool.setChecked(true);
                }
                break;
            case R.id.check_leave_school:
                //已离校
                if (mCheckLeaveSchool.isChecked()) {
                    mCheckStayRoom.setChecked(false);
                } else {
                    mCheckStayRoom.setChecked(true);
                }
                break;
            case R.id.leave_school_time:
                // Writes the picked date-time into mLeaveSchoolTime; commit appends seconds to
                // that text.
                showNotClearDateTimeSelecterNormal(mLeaveSchoolTime);
                break;
            case R.id.ll_retreat_type:
                // The labels and codes are parallel arrays. Retreat mode leaves out the graduate
                // entry, so in that mode code 7 cannot be picked.
                if (isRetreatHandle) {
                    showSelectDialog(new String[]{"访学", "休学", "参军", "退学", "实习", "联培退宿", "转专业", "其他"},
                            new String[]{"1", "2", "3", "4", "5", "6", "8", "9"}, mRetreatType);
                } else {
                    showSelectDialog(new String[]{"访学", "休学", "参军", "退学", "实习", "联培退宿", "毕业退宿", "转专业", "其他"},
                            new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"}, mRetreatType);
                }

                break;
            case R.id.commit_retreat:
                // The batch is built fresh on each tap, and nothing is sent until the confirmation
                // dialog's second button is pressed.
                RetreatRoomBatch retreatRoomBatch = new RetreatRoomBatch();
                RetreatRoom retreatRoom = new RetreatRoom();
                List<String> studentIds = new ArrayList<>();

                retreatRoom.setCollegeId(AppConstants.indexCollegeId);
                // Item info is the comma list of broken items from getDeviceInfoList, or the
                // placeholder when no items were loaded.
                if (deviceAdapter != null && deviceAdapter.getList() != null) {
                    retreatRoom.setItemInfo(getDeviceInfoList(deviceAdapter.getList()));
                } else {
                    retreatRoom.setItemInfo("无");
                }
                // One try block covers all three amounts. An empty field becomes 0, but text such
                // as 12.5.3 aborts the whole commit with a toast and no request.
                try {
                if (!TextUtils.isEmpty(mDepositFee.getText())) {
                    retreatRoom.setDeposit(Double.valueOf(mDepositFee.getText().toString()));
                } else {
                    retreatRoom.setDeposit(0d);
                }
                if (!TextUtils.isEmpty(mDeductFee.getText())) {
                    retreatRoom.setDeduct(Double.valueOf(mDeductFee.getText().toString()));
                } else {
                    retreatRoom.setDeduct(0d);
                }
                if (!TextUtils.isEmpty(mRetreatFee.getText())) {
                    retreatRoom.setActualRefund(Double.valueOf(mRetreatFee.getText().toString()));
                } else {
                    retreatRoom.setActualRefund(0d);
                }
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的金额");
                    break;
                }
                // goWhere 1 means staying in the room, with an empty time; goWhere 2 means the
                // student has left school. If neither box is checked, goWhere is never set.
                if (mCheckStayRoom.isChecked()) {
                    retreatRoom.setGoWhere(1);
                    retreatRoom.setGoTime("");
                } else if (mCheckLeaveSchool.isChecked()) {
                    retreatRoom.setGoWhere(2);
                    //离校时间
                    if (!TextUtils.isEmpty(mLeaveSchoolTime.getText())) {
                        // Seconds are appended to the shown text, so text ending in 14:30 is sent
                        // ending in 14:30:00. An empty time field leaves goTime unset.
                        retreatRoom.setGoTime(mLeaveSchoolTime.getText().toString() + ":00");
                    }
                }
                // Only the text is checked before the tag is parsed, so this relies on the tag
                // holding a numeric code whenever the text is non-empty.
                if (!TextUtils.isEmpty(mRetreatType.getText())) {
                    retreatRoom.setRetreatType(Integer.parseInt(mRetreatType.getTag().toString()));
                } else {
                    showCustomToast("请选择退宿类型");
                    break;
                }
                if (!TextUtils.isEmpty(mRetreatDesc.getText())) {
                    retreatRoom.setRemark(mRetreatDesc.getText().toString());
                } else {
                    retreatRoom.setRemark("无");
                }
                // The creator fields stay unset when the user or its fields are missing, and the
                // request still goes out.
                if (AppConstants.USERINFO != null) {
                    if (!TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
                        retreatRoom.setCreateUser(AppConstants.USERINFO.getId());
                    }
                    if (!TextUtils.isEmpty(AppConstants.USERINFO.getNickName())) {
                        retreatRoom.setCreateUserName(AppConstants.USERINFO.getNickName());
                    }
                }
                //学生id列表
                studentIds.clear();
                // Beds with no student, or with an empty student id, are skipped. If that leaves
                // no ids, the method returns before any dialog is shown.
                if (type == 1) {
                    if (mBedLists != null && mBedLists.size() > 0) {
                        for (BedList bed : mBedLists) {
                            if (bed != null && bed.getBedStudent() != null) {
                                BedStudent bedStudent = bed.getBedStudent();
                                if (bedStudent != null && !TextUtils.isEmpty(bedStudent.getStudentId())) {
                                    studentIds.add(bedStudent.getStudentId());
                                }
                            }
                        }
                    }
                    if (studentIds.size() == 0) {
                        showCustomToast("没有选择人员");
                        return;
                    }
                } else if (type == 2) {
                    if (mStuIdLists == null || mStuIdLists.size() == 0) {
                        showCustomToast("没有选择人员");
                        return;
                    }
                    // The ids are copied as given, without removing empty or duplicate entries.
                    studentIds.addAll(mStuIdLists);
                } else {
                    showCustomToast("没有选择人员");
                    return;
                }

                retreatRoomBatch.setRetreatRoom(retreatRoom);
                retreatRoomBatch.setStudentIds(studentIds);

                //退宿信息
                if (givebackKey == 0) {
                    // While the key is marked unreturned, this dialog asks the user to confirm
                    // check-out without the key. Both dialogs submit only on position 1 and treat
                    // position 0 as cancel.
                    SuperAlertView superAlertView = new SuperAlertView("退宿确认", "当前退宿人员未归还钥匙，是否确认未归还钥匙的退宿操作？",
                            null, new String[]{"取消", "未归还钥匙退宿"},
                            null, HandleBatchRetreatRoom.this, SuperAlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    break;
                                case 1:
                                    doRetreatRoom(retreatRoomBatch);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    superAlertView.show();
                } else {
                    // The message embeds the current text of the count label that setViews filled
                    // in.
                    AlertView alertView = new AlertView("退宿确认",
                            "是否确认对已选的" + mSelectPersonCount.getText() + "进行退宿操作", null,
                            new String[]{"取消", "确定"},
                            null, HandleBatchRetreatRoom.this, AlertView.Style.Alert,
                            new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            break;
                                        case 1:
                                            doRetreatRoom(retreatRoomBatch);
                                            break;

                                    }
                                }
                            });
                    alertView.show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Loads the item checklist for the current college. Only a code 200 response with a non-empty
     * body array creates the adapter. JSON errors and request failures leave the list empty and
     * deviceAdapter null.
     */
    private void getDetail() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_EQUIP_ITEM_DATA, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String resultStr = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        JSONArray body = jsonObject.getJSONArray("body");
                        List<RetreatItem> results = JSONBuilder.getBuilder().jsonToObjects(body.toString(), RetreatItem.class);
                        if (results != null && results.size() > 0) {
                            deviceAdapter = new DeviceAdapter(results);
                            listView.setAdapter(deviceAdapter);
                        }
                    }
                } catch (JSONException e) {

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Holds the item list by reference, so the isGood changes made through its checkboxes are the
     * values commit reads through getList.
     */
    class DeviceAdapter extends android.widget.BaseAdapter {
        List<RetreatItem> items;

        public DeviceAdapter(List<RetreatItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        public List<RetreatItem> getList() {
            return items;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            com.brabeno.app.activity.CollegeApartment.retreatRoom.HandleBatchRetreatRoom.DeviceAdapter.ViewHoler viewHoler = null;
            // Rows are recycled through the ViewHoler tag. Listeners are set again on every call,
            // and each checkbox's tag is reset to the current position, so a recycled row always
            // edits the item it now shows.
            if (view == null) {
                viewHoler = new com.brabeno.app.activity.CollegeApartment.retreatRoom.HandleBatchRetreatRoom.DeviceAdapter.ViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.retreat_item, null);
                viewHoler.sort_tv = (TextView) view.findViewById(R.id.sort_tv);
                viewHoler.goodBox = (CheckBox) view.findViewById(R.id.good_box); //完好
                viewHoler.brokenBox = (CheckBox) view.findViewById(R.id.broken_box);//损坏
                view.setTag(viewHoler);
            } else {
                viewHoler = (com.brabeno.app.activity.CollegeApartment.retreatRoom.HandleBatchRetreatRoom.DeviceAdapter.ViewHoler) view.getTag();
            }
            RetreatItem retreatItem = items.get(i);
            viewHoler.sort_tv.setText(retreatItem.getName());
            // isGood 0 checks only the good box and 1 checks only the broken box; any other value
            // shows both boxes unchecked.
            viewHoler.goodBox.setChecked(retreatItem.getIsGood() == 0);
            viewHoler.brokenBox.setChecked(retreatItem.getIsGood() == 1);

            viewHoler.goodBox.setTag(i);
            viewHoler.brokenBox.setTag(i);
            final com.brabeno.app.activity.CollegeApartment.retreatRoom.HandleBatchRetreatRoom.DeviceAdapter.ViewHoler finalViewHoler = viewHoler;
            viewHoler.goodBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (Integer) finalViewHoler.goodBox.getTag();
                    RetreatItem retreatItem = items.get(index);
                    // The box has already toggled by this point. Example: for an item with isGood
                    // 0, tapping good unchecks it, which calls setIsGood(1), and the redraw then
                    // checks the broken box.
                    if (finalViewHoler.goodBox.isChecked()) {
                        retreatItem.setIsGood(0);//完好
                    } else {
                        retreatItem.setIsGood(1);//损坏
                    }
                    // Redrawing the list is what brings the partner checkbox in line with the new
                    // isGood.
                    notifyDataSetChanged();
                }
            });
            viewHoler.brokenBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (Integer) finalViewHoler.brokenBox.getTag();
                    RetreatItem retreatItem = items.get(index);
                    // Mirrors the good box: checking broken sets isGood to 1, and unchecking it
                    // sets 0.
                    if (finalViewHoler.brokenBox.isChecked()) {
                        retreatItem.setIsGood(1);
                    } else {
                        retreatItem.setIsGood(0);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHoler {
            public CheckBox goodBox;
            public CheckBox brokenBox;
            public TextView sort_tv;
        }
    }

    /**
     * Posts the batch as a JSON body, with the user and token as query parameters. The progress
     * indicator stays up until a response or a failure arrives.
     */
    private void doRetreatRoom(RetreatRoomBatch retreatRoom) {
        showProcess();
        String url = Config.POST_SUBMIT_RETREAT_BATCH;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        StringEntity entity;
        try {
            // If encoding fails, the trace is printed and the request is still sent without a
            // body.
            entity = new StringEntity(JSONBuilder.getBuilder().toJson(retreatRoom), "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    stopProcess();
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // An exceptionInfo object takes priority over the code field; its code and
                    // message are shown in a toast.
                    if (jsonObject.has("exceptionInfo")) {
                        JSONObject exceptionInfo = jsonObject.getJSONObject("exceptionInfo");
                        showCustomToast(exceptionInfo.optInt("code") + " " + exceptionInfo.optString("message"));
                    } else if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // Only on code 200 does the screen close, and only after the user
                        // dismisses the dialog. It then returns result 2002 to the caller.
                        SimpleDialog(context, "提示", "退宿成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setResult(2002);
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // stopProcess runs here for every successful response, including paths that have
                // already called it.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure keeps the screen open with the form intact, so the user can
                // submit again.
                stopProcess();
                showCustomToast("退宿失败");
            }
        });
    }

    // 只记录损坏的物品
    private String getDeviceInfoList(List<RetreatItem> textItemDevices) {
        // Each name gets a trailing comma, so items A (0), B (1) and C (1) give "B,C,". With no
        // item at 1, the empty buffer yields the placeholder instead, and values other than 0 or 1
        // are skipped.
        StringBuffer stringBuffer = new StringBuffer();
        for (RetreatItem retreatItem : textItemDevices) {
            if (retreatItem.getIsGood() == 0) {
            } else if (retreatItem.getIsGood() == 1) {
                stringBuffer.append(retreatItem.getName() + ",");
            }
        }
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            return "无";
        }
        return stringBuffer.toString();
    }
}
