/*
 * Lists the organizations returned for a task id and lets the user drill into each one. onCreate
 * takes the id of the serialized "item" ChoiceRoomTask when it is present and non-empty, and
 * otherwise the "taskId" extra. getOrgData then GETs the organizations and replaces
 * organizationBeanList, which the BaseAdapter shows as name, child-organization count and member
 * count. Tapping a child count opens AuthStudentListNextActivity for that organization. Tapping a
 * member count opens AuthStudentApplyListActivity when a task id exists, or
 * AddAuthStudentApplyListActivity with only the organization id when it does not.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthStudentListActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.list_view)
    ListView listView;
    /**
     * Replaced as a whole only by a non-empty response; empty or failed responses leave the
     * previous rows in place.
     */
    private List<Organization> organizationBeanList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * getSerializableExtra returns null when "item" is absent, so every use checks for null.
     */
    private ChoiceRoomTask choiceRoomTask;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_student_list_layout);
        ButterKnife.bind(this);
        choiceRoomTask = (ChoiceRoomTask) getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        initViews();
        // Example: an item whose id is "7" wins over any taskId extra. An item with an empty id,
        // or no item at all, sends the taskId extra, which may itself be null.
        if (choiceRoomTask != null && !TextUtils.isEmpty(choiceRoomTask.getId())) {
            getOrgData(choiceRoomTask.getId());
        } else {
            getOrgData(taskId);
        }
    }

    private void initViews() {
        // rightText is bound to onClick but hidden, and onClick only acts on the back button.
        rightText.setVisibility(View.GONE);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View v) {
        if (v.getId() == R.id.leftButton) {
            finish();
        }
    }

    private void getOrgData(String id) {
        // Every branch of onSuccess reaches stopProcess, including a missing or non-200 code, and
        // onFailure closes it too.
        showProcess();
        String url = Config.GET_ORG_AUTH_STUDENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The user id comes from USERINFO here, while the token comes from TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("taskId", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String res = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(res);
                    // A reply without "code", or with a code other than 200, is dropped silently:
                    // there is no toast and the list is unchanged.
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (jsonObject.has("body")) {
                                // "body" must be an array. Any other type throws JSONException,
                                // which the catch handles by only closing the progress indicator.
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                List<Organization> organizationBeans = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
                                // An empty or unparsed result keeps the old rows and shows the "no
                                // more data" toast instead of clearing the screen.
                                if (organizationBeans != null && organizationBeans.size() > 0) {
                                    organizationBeanList.clear();
                                    organizationBeanList.addAll(organizationBeans);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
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
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return organizationBeanList.size();
        }

        @Override
        public Organization getItem(int position) {
            return organizationBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder as a tag, so inflation and binding
            // happen only for new rows.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.auth_student_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final Organization organizationBean = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (organizationBean != null) {
                if (!TextUtils.isEmpty(organizationBean.getName())) {
                    holder.itemMainName.setText(organizationBean.getName());
                } else {
                    holder.itemMainName.setText("");
                }
                if (!TextUtils.isEmpty(organizationBean.getChildOrgCount())) {
                    holder.itemChildCount.setText(organizationBean.getChildOrgCount());
                } else {
                    holder.itemChildCount.setText("");
                }
                // Listeners are set again on every getView so that they capture this position's
                // organizationBean and never act on the row a recycled view showed before.
                holder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 无下级组织数量时不跳转
                        if (!TextUtils.isEmpty(organizationBean.getChildOrgCount())
                                && Integer.valueOf(organizationBean.getChildOrgCount()) > 0) {
                            String taskId;
                            // When choiceRoomTask is non-null its id is used as it is, even if
                            // empty; otherwise the activity's taskId extra is passed on.
                            if (choiceRoomTask != null) {
                                taskId = choiceRoomTask.getId();
                            } else {
                                taskId = AuthStudentListActivity.this.taskId;
                            }
                            startActivity(new Intent(AuthStudentListActivity.this, AuthStudentListNextActivity.class)
                                    .putExtra("taskId", taskId)
                                    .putExtra("organizationId", organizationBean.getId()));
                        }
                    }
                });
                // The count is concatenated to text because setText with an int would be taken as
                // a string resource id.
                holder.itemPersonCount.setText(organizationBean.getMemberCount() + "");
                holder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a positive member count navigates; zero or less shows the
                        // "authorized count is 0" toast.
                        if (organizationBean.getMemberCount() > 0) {
                            String taskId;
                            if (choiceRoomTask != null) {
                                taskId = choiceRoomTask.getId();
                            } else {
                                taskId = AuthStudentListActivity.this.taskId;
                            }
                            // Example: with a task id of "7" the next screen gets taskId "7" and
                            // orgId. With an empty or null task id,
                            // AddAuthStudentApplyListActivity receives only orgId, which it needs
                            // in order to load anything.
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(AuthStudentListActivity.this, AuthStudentApplyListActivity.class)
                                        .putExtra("taskId", taskId)
                                        .putExtra("orgId", organizationBean.getId()));
                            } else {
                                startActivity(new Intent(AuthStudentListActivity.this, AddAuthStudentApplyListActivity.class)
                                        .putExtra("orgId", organizationBean.getId()));
                            }
                        } else {
                            showCustomToast("授权人数为0");
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * The three fields are filled by ButterKnife in the constructor from the row view, and the
         * holder is stored as the row's tag.
         */
        class ViewHolder {
            @Bind(R.id.item_main_name)
            TextView itemMainName;
            @Bind(R.id.item_child_count)
            TextView itemChildCount;
            @Bind(R.id.item_person_count)
            TextView itemPersonCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
