/*
 * Lets the user edit a list of green users that arrives in the "people" Intent extra and is
 * returned under the same key. initViews fills the shared greenUsersList from the extra, then sets
 * up the adapter and a swipe-to-delete menu. Deleting an entry that has an id goes through a
 * server request; an entry without an id is dropped only from the local list. The add button opens
 * a student or staff picker, and onActivityResult turns the picked beans into GreenUsers, skipping
 * user ids already listed. The adapter holds the same list instance, so each change is followed by
 * notifyDataSetChanged.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.TraineeManage.MultipleSelectPeopleActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绿化员设置界面
 *
 */
public class GreenUserSettingActivity extends NormalActivity{

    /**
     * These view fields are filled by the generated binder inside ButterKnife.bind, so they are
     * null until onCreate binds them.
     */
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add_man)
    TextView btnAddMan;
    private GreenUserAdapter adapter;

    /**
     * The two request codes tell onActivityResult which picker answered, and therefore which bean
     * type the "data" extra holds.
     */
    private final int REQUEST_SELECT_STUDENT = 5006;//搜索学生
    private final int REQUEST_SELECT_EMPLOYEE = 5007;//搜索教工

    /**
     * This is the single list behind the adapter. Entries created in onActivityResult get no id,
     * so deleting them never calls the server.
     */
    private List<GreenUsers> greenUsersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_user_setting);
        // Binding must happen before initViews, which uses listView right away.
        ButterKnife.bind(this);

        initViews();

    }

    private void initViews() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A null or empty extra leaves the list empty. Items are copied into the existing field
        // list rather than replacing it, so the adapter and all callbacks keep sharing one
        // instance.
        List<GreenUsers> greenUsersList = (List<GreenUsers>) intent.getSerializableExtra("people");
        if (greenUsersList != null && greenUsersList.size() > 0) {
            this.greenUsersList.addAll(greenUsersList);
        }
        adapter = new GreenUserAdapter(context, this.greenUsersList);
        listView.setAdapter(adapter);
        // The list only shows local data, so pull-to-refresh and load-more are turned off.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        // Each row gets exactly one red delete item, 90dp wide, so menu index 0 is the only case
        // the click listener needs.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(GreenUserSettingActivity.this.getApplicationContext());
                item.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,0x25)));
                item.setWidth(dp2px(90));
                item.setTitle("删除");
                item.setTitleSize(18);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes greenUsersList directly. item is final so the dialog's button
                // listener can still use it after this method returns.
                final GreenUsers item = GreenUserSettingActivity.this.greenUsersList.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(GreenUserSettingActivity.this.context,
                                "提示", "是否删除该绿化员？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An entry with an id is removed only after the server confirms;
                                // an entry without one is removed by object at once. In both cases
                                // the dialog closes immediately, before any request finishes.
                                if(!TextUtils.isEmpty(item.getId())) {
                                    //请服务器删除
                                    deleteById(item.getId(),position);
                                }
                                else {
                                    GreenUserSettingActivity.this.greenUsersList.remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Sends a DELETE request with the session's user and token ids, the college id and the record
     * id as query parameters. On code 200 it removes the row at position and sets the new list as
     * the activity result, without finishing the screen.
     */
    private void deleteById(String idStr, final int position) {
        if(TextUtils.isEmpty(idStr)||TextUtils.isEmpty(idStr)){
            showCustomToast("id不能为空");
            return;
        }
        // The progress indicator is stopped on every path through the callbacks below: success,
        // JSON error and network failure.
        showProcess();
        String url = Config.GREEN_DELETE_GREEN_USER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("id", idStr);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("delete green user**************************" + result);
                    JSONObject json = new JSONObject(result);
                    // A reply with no "code" key changes nothing and shows no message. Any code
                    // other than 200 keeps the row and shows the code and message, for example
                    // code 500 with message "x" shows "500 x".
                    if(json.has("code")) {
                        if(json.optInt("code") == 200) {
                            greenUsersList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                            Intent intent = new Intent();
                            // Setting the result here reports the deletion even if the save button
                            // is never pressed.
                            intent.putExtra("people", (Serializable) greenUsersList);
                            setResult(RESULT_OK, intent);
                        }
                        else {
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });


    }

    /**
     * Shared click handler for the two bound views: the right-hand text saves and returns the
     * list, and the add button asks which kind of person to add.
     */
    @OnClick({R.id.right_text, R.id.btn_add_man})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                savePeople();
                break;
            case R.id.btn_add_man:
                String[] data = new String[]{"学生", "教工"};
                new AlertView("请选择要添加的人员类型", null, "取消", null,
                        data, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        // AlertView passes -1 for the cancel button. Positions 0 and 1 follow the
                        // order of data, so 0 is students and 1 is staff.
                        if (position == -1) {
                            ((AlertView)o).dismiss();
                        }
                        else if (position == 0) {
                            Intent intent = new Intent(context, MultipleSelectPeopleActivity.class);
                            intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                            intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,
                                    AppConstants.USERINFO.getCollegeId()));
                            // The type extra tells MultipleSelectPeopleActivity which kind of
                            // person to list: 0 for students here and 1 for staff below.
                            intent.putExtra("type", 0);
                            startActivityForResult(intent, REQUEST_SELECT_STUDENT);
                        }
                        else if (position == 1) {
                            Intent intent = new Intent(context, MultipleSelectPeopleActivity.class);
                            intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                            intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,
                                    AppConstants.USERINFO.getCollegeId()));
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, REQUEST_SELECT_EMPLOYEE);
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * Returns the whole list, including newly added entries that have no id yet, under the same
     * "people" key initViews reads, then closes the screen.
     */
    private void savePeople() {
        Intent intent = new Intent();
        intent.putExtra("people", (Serializable) greenUsersList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECT_STUDENT && resultCode == RESULT_OK) {
            // uuids is built once before the loop. Ids already in the list are skipped, but two
            // picked beans with the same userId are both added, and a bean with an empty userId is
            // never skipped.
            List<String> uuids = new ArrayList<>();
            for (GreenUsers greenUsers : greenUsersList) {
                uuids.add(greenUsers.getUserId());
            }

            List<OrganStudentBean> studentBeanList = (List<OrganStudentBean>) data.getSerializableExtra("data");
            if (studentBeanList.size() > 0) {
                for (int i = 0; i < studentBeanList.size(); i++) {
                    OrganStudentBean bean = studentBeanList.get(i);
                    String userId = bean.getUserId();
                    if(!TextUtils.isEmpty(userId) && uuids.contains(userId)) {
                        continue;
                    }

                    GreenUsers greenUsers = new GreenUsers();
                    greenUsers.setCollegeId(AppConstants.USERINFO.getCollegeId());
                    greenUsers.setName(bean.getName());
                    greenUsers.setUserId(bean.getUserId());
                    greenUsers.setSchoolNum(bean.getStudentNo());
                    // Sex is parsed only when present. The adapter shows 1 as the female label and
                    // any other value as the male label.
                    if (!TextUtils.isEmpty(bean.getSex()))
                        greenUsers.setSex(Integer.parseInt(bean.getSex()));
                    if (!TextUtils.isEmpty(bean.getImageUrl()))
                        greenUsers.setImageUrl(bean.getImageUrl());
                    greenUsers.setPhone(bean.getTelephone());
                    greenUsers.setGrade(bean.getGradeName());
                    greenUsers.setFacultyId(bean.getFaculty());
                    greenUsers.setMajorId(bean.getMajorId());
                    greenUsers.setMajorName(bean.getMajorName());
                    // The bean's getClassName feeds the class id and getClassRealName feeds the
                    // display name.
                    greenUsers.setClassId(bean.getClassName());
                    greenUsers.setClassName(bean.getClassRealName());
                    greenUsersList.add(greenUsers);
                    // The adapter is notified after each added bean, so the list redraws once per
                    // new entry.
                    adapter.notifyDataSetChanged();
                }
            }

        }
        else if (requestCode == REQUEST_SELECT_EMPLOYEE && resultCode == RESULT_OK) {
            // The staff branch follows the same dedup rule as the student branch: existing ids are
            // collected once and only matches against them are skipped.
            List<String> uuids = new ArrayList<>();
            for (GreenUsers greenUsers : greenUsersList) {
                uuids.add(greenUsers.getUserId());
            }

            List<OrganEmployeeBean> employeeBeanList = (List<OrganEmployeeBean>) data.getSerializableExtra("data");
            if (employeeBeanList.size() > 0) {
                for (int i = 0; i < employeeBeanList.size(); i++) {
                    OrganEmployeeBean bean = employeeBeanList.get(i);
                    String userId = bean.getUserId();
                    if(!TextUtils.isEmpty(userId) && uuids.contains(userId)) {
                        continue;
                    }
                    GreenUsers greenUsers = new GreenUsers();
                    greenUsers.setCollegeId(AppConstants.USERINFO.getCollegeId());
                    greenUsers.setName(bean.getName());
                    greenUsers.setUserId(bean.getUserId());
                    // Staff have no student-only details, so those fields are set to empty strings
                    // and the number column of their row shows blank.
                    greenUsers.setSchoolNum("");
                    if (!TextUtils.isEmpty(bean.getSex()))
                        greenUsers.setSex(Integer.parseInt(bean.getSex()));
                    if (!TextUtils.isEmpty(bean.getImageUrl()))
                        greenUsers.setImageUrl(bean.getImageUrl());
                    greenUsers.setPhone(bean.getTelephone());
                    greenUsers.setGrade("");
                    greenUsers.setFacultyId("");
                    greenUsers.setMajorId("");
                    greenUsers.setMajorName("");
                    greenUsers.setClassId("");
                    greenUsers.setClassName("");
                    greenUsersList.add(greenUsers);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * List adapter over the activity's greenUsersList. Each row shows a running number, name, sex,
     * phone and school number.
     */
    class GreenUserAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        private Context context;
        private List<GreenUsers> data;

        public GreenUserAdapter(Context context, List<GreenUsers> data) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            // Only the list reference is stored, so any change the activity makes to
            // greenUsersList shows up after notifyDataSetChanged.
            this.data = data;
        }

        @Override
        public int getCount() {

            return data.size();
        }

        @Override
        public GreenUsers getItem(int position) {

            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id does not follow an entry after a delete shifts
            // the rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard view-holder reuse: the child views are looked up once per inflated row and
            // cached in the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.maintain_man_list_item, null);

                holder.num = (TextView) convertView.findViewById(R.id.tv_no);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.dep = (TextView) convertView.findViewById(R.id.tv_dep);

                // Centering is applied only when a row is first created; recycled rows keep it.
                holder.sex.setGravity(Gravity.CENTER);
                holder.phone.setGravity(Gravity.CENTER);
                holder.dep.setGravity(Gravity.CENTER);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GreenUsers item = getItem(position);
            // The number is derived from the row's place, for example position 0 shows "1", so it
            // renumbers after each delete.
            holder.num.setText(position + 1 + "");
            // Empty values are written as "" explicitly so a recycled row does not keep the
            // previous entry's text.
            if (!TextUtils.isEmpty(item.getName())) {
                holder.name.setText(item.getName());
            } else {
                holder.name.setText("");
            }

            if (item.getSex() == 1) {
                holder.sex.setText("女");
            } else {
                holder.sex.setText("男");
            }

            if (!TextUtils.isEmpty(item.getPhone())) {
                holder.phone.setText(item.getPhone());
            } else {
                holder.phone.setText("");
            }

            // The last column shows the school number, which staff entries leave empty.
            if (!TextUtils.isEmpty(item.getSchoolNum())) {
                holder.dep.setText(item.getSchoolNum());
            } else {
                holder.dep.setText("");
            }

            return convertView;
        }

        /**
         * Caches the five text views of one row so getView can refill a recycled row without
         * looking them up again.
         */
        class ViewHolder {
            public TextView num;
            public TextView name;
            public TextView sex;
            public TextView phone;
            public TextView dep;
        }
    }
}
