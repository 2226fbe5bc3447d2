/*
 * Builds a new sign-in rule for a group, or edits an existing one, and posts it to the server.
 * onCreate either reloads an existing Sign by id over GET and fills the screen once the response
 * arrives, or starts from an empty Sign. Each row opens another activity for a result: code 300
 * for members, 301 for coordinates and 302 for sign groups. onActivityResult writes the returned
 * data into the shared sign field, while the weekday checkboxes are read only at save time. Save
 * requires users, coordinates, repeat days and at least one group, then posts sign as a JSON body
 * and closes the screen when the server answers with code 200.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.model.SignUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到 发布 新
 *
 */
public class SignReleaseNewActivity extends NormalActivity {

    /**
     * These annotated fields are package-private because the matching ViewBinder assigns them
     * directly. They are usable only after ButterKnife.bind in onCreate.
     */
    @Bind(R.id.back_btn)
    Button back_btn;

    @Bind(R.id.ll_sign_release_choose_people)
    LinearLayout ll_sign_release_choose_people;
    @Bind(R.id.tv_activity_sign_release_choose_people)
    TextView tv_activity_sign_release_choose_people;

    @Bind(R.id.ll_sign_release_set_bound)
    LinearLayout ll_sign_release_set_bound;
    @Bind(R.id.tv_activity_sign_release_set_bound)
    TextView tv_activity_sign_release_set_bound;

    /**
     * Box n stands for day number n in the repeat-day string written by getRepeatDay and read by
     * showRepeatDays.
     */
    @Bind(R.id.am_cb_weekday_1)
    CheckBox am_cb_weekday_1;
    @Bind(R.id.am_cb_weekday_2)
    CheckBox am_cb_weekday_2;
    @Bind(R.id.am_cb_weekday_3)
    CheckBox am_cb_weekday_3;
    @Bind(R.id.am_cb_weekday_4)
    CheckBox am_cb_weekday_4;
    @Bind(R.id.am_cb_weekday_5)
    CheckBox am_cb_weekday_5;
    @Bind(R.id.am_cb_weekday_6)
    CheckBox am_cb_weekday_6;
    @Bind(R.id.am_cb_weekday_7)
    CheckBox am_cb_weekday_7;

    @Bind(R.id.listview)
    NoScrollListView listview;

    @Bind(R.id.add_sign_new)
    TextView add_sign_new;
    @Bind(R.id.btn_sign_save)
    Button btn_sign_save;

    /**
     * Taken from the launching intent. It is forwarded to member selection and copied into sign
     * just before saving.
     */
    private String groupId;
    /**
     * The single model that every click handler and result callback reads and changes. On the edit
     * path it is replaced by the server's copy when the detail request returns, and that copy may
     * be null if parsing yields nothing.
     */
    private Sign sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_release_new);
        ButterKnife.bind(this);

        // The presence of a "sign" extra selects edit mode. Only its id is used, because the full
        // record, including users, is reloaded from the server.
        sign = (Sign) getIntent().getSerializableExtra("sign");
        groupId = getIntent().getStringExtra("groupId");
        if (sign != null) {
            //获取数据
            getSignDetail(sign.getId());
        } else {
            // A fresh Sign has no users, coordinates, days or groups, so initView leaves the
            // layout's default texts in place.
            sign = new Sign();
            initView();
        }
    }

    /**
     * Attaches the click listeners here rather than in onCreate, so on the edit path the buttons
     * respond only once getSignDetail has produced a Sign. The method is also called again after
     * each group result, which rebuilds the list adapter from sign's current group list.
     */
    private void initView() {
        back_btn.setOnClickListener(this);
        ll_sign_release_choose_people.setOnClickListener(this);
        ll_sign_release_set_bound.setOnClickListener(this);
        add_sign_new.setOnClickListener(this);
        btn_sign_save.setOnClickListener(this);

        //初始化设置
        if (sign != null) {
            //已选择人员
            if (sign.getSignUsers() != null && sign.getSignUsers().size() > 0) {
                tv_activity_sign_release_choose_people.setText("已选择" + sign.getSignUsers().size() + "人");
            }
            //已标注
            if (sign.getCoordinates() != null && sign.getCoordinates().size() > 0) {
                tv_activity_sign_release_set_bound.setText("已标注");
            }
            //设置考勤周期
            if (!TextUtils.isEmpty(sign.getRepeatDay())) {
                showRepeatDays(sign.getRepeatDay());
            }

            // The adapter wraps the list object returned by sign, not a copy made here. Row
            // deletions in the adapter therefore change sign's groups directly.
            if (sign.getSignGroups() != null && sign.getSignGroups().size() > 0) {
                SignGroupAdapter adapter = new SignGroupAdapter(sign.getSignGroups());
                listview.setAdapter(adapter);
            }
        }
    }

    /**
     * Collects the checked weekday boxes in order 1 to 7, each followed by a comma, then drops the
     * final comma. For example, boxes 1, 3 and 5 give "1,3,5," and then "1,3,5". With no box
     * checked the result is "", which the save check treats as missing.
     */
    private String getRepeatDay() {
        String repeatDay = "";
        StringBuilder daySb = new StringBuilder("");
        if (am_cb_weekday_1.isChecked()) {
            daySb.append("1,");
        }
        if (am_cb_weekday_2.isChecked()) {
            daySb.append("2,");
        }
        if (am_cb_weekday_3.isChecked()) {
            daySb.append("3,");
        }
        if (am_cb_weekday_4.isChecked()) {
            daySb.append("4,");
        }
        if (am_cb_weekday_5.isChecked()) {
            daySb.append("5,");
        }
        if (am_cb_weekday_6.isChecked()) {
            daySb.append("6,");
        }
        if (am_cb_weekday_7.isChecked()) {
            daySb.append("7,");
        }
        // The emptiness guard keeps substring from being called with an end of -1 when nothing was
        // appended.
        if (!daySb.toString().equals("")) {
            String str = daySb.substring(0, daySb.length() - 1);
            repeatDay = str;
        }
        return repeatDay;
    }

    /**
     * Splits the stored value on commas and checks the box whose number matches each piece. For
     * example, "2,6" checks boxes 2 and 6. Pieces other than "1" to "7", including ones with
     * spaces, are ignored. Boxes are only ever checked here, never cleared.
     */
    private void showRepeatDays(String repeatDay) {
        if (repeatDay != null && !"".equals(repeatDay)) {
            String[] repeatDays = repeatDay.split(",");
            for (int i = 0; i < repeatDays.length; i++) {
                if (repeatDays[i].equals("1")) {
                    am_cb_weekday_1.setChecked(true);
                } else if (repeatDays[i].equals("2")) {
                    am_cb_weekday_2.setChecked(true);
                } else if (repeatDays[i].equals("3")) {
                    am_cb_weekday_3.setChecked(true);
                } else if (repeatDays[i].equals("4")) {
                    am_cb_weekday_4.setChecked(true);
                } else if (repeatDays[i].equals("5")) {
                    am_cb_weekday_5.setChecked(true);
                } else if (repeatDays[i].equals("6")) {
                    am_cb_weekday_6.setChecked(true);
                } else if (repeatDays[i].equals("7")) {
                    am_cb_weekday_7.setChecked(true);
                }
            }
        }
    }

    /**
     * Joins the chosen users' ids with a comma after each one, trailing comma included. For
     * example, two users give "a,b,". The caller invokes this only after confirming the user list
     * is non-null and non-empty.
     */
    private String getSignUserIds() {
        List<SignUser> list = sign.getSignUsers();
        StringBuffer ids = new StringBuffer("");
        for (int i = 0; i < list.size(); i++) {
            ids.append(list.get(i).getUserId() + ",");
        }
        return ids.toString();
    }

    /**
     * Dispatches on the clicked view's id after the base class has handled the click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            // Opens member selection for this group with checkboxes shown. The current ids are
            // passed only when users are already chosen. The result is handled under request code
            // 300 with result code 1001.
            case R.id.ll_sign_release_choose_people://选择人员
                Intent selectMembers = new Intent(this, SelectMembersActivity.class);
                selectMembers.putExtra("groupId", groupId);
                selectMembers.putExtra("isShowCheck", true);
                selectMembers.putExtra("type", "signNew");
                if (sign.getSignUsers() != null && sign.getSignUsers().size() > 0) {
                    selectMembers.putExtra("ids", getSignUserIds());
                }
                startActivityForResult(selectMembers, 300);
                break;

            case R.id.ll_sign_release_set_bound://设置电子围栏
                Intent setSignBound = new Intent(this, SetSignBoundActivity.class);
                if (sign.getCoordinates() != null && sign.getCoordinates().size() > 0) {
                    // The cast to Serializable lets the coordinate list travel as an intent extra.
                    // The boundary screen's answer arrives under request code 301.
                    setSignBound.putExtra("coordinates", (Serializable) sign.getCoordinates());
                }
                startActivityForResult(setSignBound, 301);
                break;

            case R.id.add_sign_new://添加签到考勤组
                // No "position" extra is sent, so the returned group comes back with position -1
                // and is appended rather than replacing an existing one.
                Intent addSignGroup = new Intent(this, SignReleaseNewChildActivity.class);
                startActivityForResult(addSignGroup, 302);
                break;

            // Checks run in a fixed order and stop at the first missing item, so only one prompt
            // is shown. Repeat days are read from the checkboxes, not from sign.
            case R.id.btn_sign_save://保存
                if (sign.getSignUsers() == null || sign.getSignUsers().size() == 0) {
                    showCustomToast("请选择签到人");
                    return;
                }
                if (sign.getCoordinates() == null || sign.getCoordinates().size() == 0) {
                    showCustomToast("请设置电子围栏");
                    return;
                }
                if (TextUtils.isEmpty(getRepeatDay())) {
                    showCustomToast("请设置考勤周期");
                    return;
                }
                if (sign.getSignGroups() == null || sign.getSignGroups().size() == 0) {
                    showCustomToast("请设置考勤组");
                    return;
                }
                sendNormal();
                break;
        }
    }

    /**
     * Copies the group id, the current user's id and the checked days into sign before serializing
     * it. Fields set earlier through onActivityResult go along unchanged. The token is sent as a
     * query parameter, and the Sign is sent as a UTF-8 JSON body.
     */
    private void sendNormal() {
        sign.setGroupId(groupId);
        sign.setUserId(AppConstants.USERINFO.getId());
        sign.setRepeatDay(getRepeatDay());
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(sign), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator shown here is dismissed in both the success and failure
        // callbacks.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_UPDATE_SIGN_NEW,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Only a "code" of 200 counts as success and closes the screen. A body
                            // that is not JSON, or that lacks "code" or "message", throws
                            // JSONException and falls back to the generic failure toast.
                            if (200 == json.getInt("code")) {
                                showCustomToast("发布签到信息成功");
                                finish();
                            } else {
                                showCustomToast("发布签到信息失败" + "：" + json.getInt("code") + ":" + json.getString("message"));
                            }
                        } catch (JSONException e) {
                            showCustomToast("发布签到信息失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("发布签到信息失败" + ":" + msg);
                    }
                });
    }

    /**
     * 获取签到信息 详情
     *
     * @param id
     */
    private void getSignDetail(String id) {
        // Requests one sign by id. containUser=true asks for its users as well, so the member
        // count and user ids are available for editing.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("containUser", "true");
        HttpUtils httpRequest = HttpTools.getHttpUtils();

        showProcess();
        httpRequest.send(HttpRequest.HttpMethod.GET, Config.GET_SIGN_DETAIL_NEW,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("根据ID获取签到信息" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // A code of 200 without a "body" field is reported as a failure, and
                            // sign keeps the incoming object.
                            if (json.has("code") && json.getInt("code") == 200) {
                                if (json.has("body")) {
                                    JSONObject body = json.getJSONObject("body");
                                    // The parsed body replaces the Sign that came from the intent.
                                    // The screen is filled only when parsing yields an object.
                                    sign = JSONBuilder.getBuilder().jsonToObject(body.toString(), Sign.class);
                                    if (sign != null) {
                                        initView();
                                    }
                                } else {
                                    showCustomToast("获取签到信息失败");
                                }
                            } else {
                                // optInt and optString return 0 and "" for missing keys, so this
                                // error path cannot throw.
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("获取签到信息失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取签到信息失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 300 && resultCode == 1001) {
            // Each returned GroupMember becomes a SignUser carrying the member's user id, nickname
            // and small portrait. The new list replaces any earlier selection rather than merging
            // with it.
            List<GroupMember> list = (List<GroupMember>) data.getSerializableExtra("friendIds");
            if (list != null && list.size() > 0) {
                showCustomToast("您选择了" + list.size() + "位好友");
                tv_activity_sign_release_choose_people.setText("已选择" + list.size() + "人");

                List<SignUser> signUsers = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    GroupMember groupMember = list.get(i);
                    SignUser signUser = new SignUser();
                    signUser.setUserId(groupMember.getUser().getId());
                    signUser.setName(groupMember.getUser().getNickName());
                    signUser.setPortrait(groupMember.getUser().getSmallPortrait());
                    signUsers.add(signUser);
                }
                sign.setSignUsers(signUsers);
            } else {
                // An empty or missing selection clears the label so its hint shows zero people. It
                // also stores an empty list, so save will prompt for members again.
                showCustomToast("您未选择任何好友");
                tv_activity_sign_release_choose_people.setHint("已选择" + 0 + "人");
                tv_activity_sign_release_choose_people.setText(null);
                List<SignUser> signUsers = new ArrayList<>();
                sign.setSignUsers(signUsers);
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 301:
                    // Coordinates are replaced only when the result flags isSetSignBound.
                    // Otherwise sign keeps whatever coordinates it already had.
                    boolean isSetSignBound = data != null && data.getBooleanExtra("isSetSignBound", false);
                    if (data != null && isSetSignBound) {
                        tv_activity_sign_release_set_bound.setText("已标注");
                        List coords = (List) data.getSerializableExtra("coords");
                        sign.setCoordinates(coords);
                    } else {
                        if (tv_activity_sign_release_set_bound.getText().toString().equals("已标注")) {
                            showCustomToast("设置电子围栏失败");
                            tv_activity_sign_release_set_bound.setHint("去标注");
                        }
                    }
                    break;
                case 302:
                    // A position of -1 means a newly added group. Any other value is the index of
                    // the row that was clicked for editing.
                    SignGroup signGroup = (SignGroup) data.getSerializableExtra("group");
                    int position = data.getIntExtra("position", -1);
                    if (position == -1) {
                        //新增
                        List<SignGroup> list = sign.getSignGroups();
                        // A Sign with no groups yet may return null, so a new list is created
                        // before appending.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(signGroup);
                        sign.setSignGroups(list);
                        // Re-running initView puts a new adapter on the list view so the added
                        // group appears.
                        initView();
                    } else {
                        //修改
                        List<SignGroup> list2 = sign.getSignGroups();
                        // Removing and then re-inserting at the same index keeps the group order.
                        // This relies on the list being unchanged since that row was clicked, or
                        // the index may point elsewhere or be out of range.
                        list2.remove(position);
                        list2.add(position, signGroup);
                        sign.setSignGroups(list2);
                        initView();
                    }
                    break;
            }
        }
    }

    /**
     * Lists the sign's groups with their name and four times. Because it holds the same list
     * object as sign, deleting a row also removes that group from what will be saved.
     */
    class SignGroupAdapter extends BaseAdapter {

        private List<SignGroup> signGroups;

        public SignGroupAdapter(List<SignGroup> coords) {
            this.signGroups = coords;
        }

        @Override
        public int getCount() {
            // The list must not be null. initView creates an adapter only for a non-empty list.
            return signGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return signGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, since groups are identified by index
            // throughout this screen.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when no recycled view is offered. The child views are
            // looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_sign_group_item, null);
            }

            TextView et_sign_release_title = (TextView) convertView.findViewById(R.id.et_sign_release_title);
            TextView am_work_time = (TextView) convertView.findViewById(R.id.am_work_time);
            TextView am_start_time = (TextView) convertView.findViewById(R.id.am_start_time);
            TextView pm_work_time = (TextView) convertView.findViewById(R.id.pm_work_time);
            TextView pm_end_time = (TextView) convertView.findViewById(R.id.pm_end_time);
            TextView delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);

            final SignGroup signGroup = signGroups.get(position);
            et_sign_release_title.setText(signGroup.getName());
            // The end of the sign-in window goes into am_work_time and its start into
            // am_start_time. The sign-out start and end go into the two pm fields. Each value is
            // formatted by TimeUtils.getHourMin.
            am_work_time.setText(TimeUtils.getHourMin(signGroup.getSigninEnd()));
            am_start_time.setText(TimeUtils.getHourMin(signGroup.getSigninStart()));
            pm_work_time.setText(TimeUtils.getHourMin(signGroup.getSignoutStart()));
            pm_end_time.setText(TimeUtils.getHourMin(signGroup.getSignoutEnd()));

            // The click removes the group at the position captured when this row was bound.
            // notifyDataSetChanged then rebinds the remaining rows, so their captured positions
            // are refreshed.
            delete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signGroups.remove(position);
                    notifyDataSetChanged();
                }
            });

            // Opens the group editor with this group and its index under request code 302.
            // onActivityResult then replaces the group at that index instead of appending.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent noticeEdit = new Intent(SignReleaseNewActivity.this, SignReleaseNewChildActivity.class);
                    noticeEdit.putExtra("signGroup", signGroup);
                    noticeEdit.putExtra("position", position);
                    startActivityForResult(noticeEdit, 302);
                }
            });

            return convertView;
        }
    }
}
