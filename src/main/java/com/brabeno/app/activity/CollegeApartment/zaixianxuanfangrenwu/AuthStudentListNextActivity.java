/*
 * Lists the child organizations of one organization within a task, given by the "taskId" and
 * "organizationId" extras. onCreate hides the right-hand text and attaches the adapter. Only when
 * both extras are non-empty does it call getOrgData, whose GET request adds organizationId to the
 * college, token, user and task ids. A 200 response with a non-empty body replaces
 * organizationBeanList and refreshes the list. Tapping a row's child count starts another instance
 * of this same activity one level down, so screens stack as deep as the hierarchy goes. Tapping
 * the member count opens an apply-list screen.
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

public class AuthStudentListNextActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.list_view)
    ListView listView;
    private List<Organization> organizationBeanList = new ArrayList<Organization>();
    private MyAdapter adapter;
    /**
     * taskId is passed unchanged to each deeper level and to the apply list, while organizationId
     * chooses whose children are fetched.
     */
    private String taskId;
    private String organizationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_student_list_layout);
        // Binding must come after setContentView, which creates the views, and before initViews,
        // which uses rightText and listView.
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("taskId");
        organizationId = getIntent().getStringExtra("organizationId");
        initViews();
        // If either extra is missing, no request is made and the list stays empty.
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(organizationId)) {
            getOrgData();
        }
    }

    private void initViews() {
        // The right-hand text is hidden on this screen; its click would reach onClick and match no
        // case anyway.
        rightText.setVisibility(View.GONE);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.leftButton, R.id.rightText})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }


    /**
     * 获取组织机构信息
     */
    private void getOrgData() {
        // The progress indicator shown here is stopped on the success path, in its JSONException
        // branch and in onFailure.
        showProcess();
        String serviceUrl = Config.GET_NEXT_ORG_AUTH_STUDENT;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("taskId", taskId);
        requestParams.addQueryStringParameter("organizationId", organizationId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, serviceUrl, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    // A missing code or any code other than 200 leaves the list unchanged and
                    // shows no message.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONArray json1 = json.getJSONArray("body");
                            List<Organization> list = JSONBuilder.getBuilder().jsonToObjects(json1.toString(), Organization.class);
                            if (list != null && list.size() > 0) {
                                // The old entries are cleared only when the new list has at least
                                // one item, so an empty result keeps the current rows and only
                                // shows a toast.
                                organizationBeanList.clear();
                                organizationBeanList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view; the ViewHolder stored in the
            // tag saves looking up its views again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.auth_student_list_item, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            final Organization item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // An empty name or child count clears the text, so a recycled row does not keep
                // the previous row's.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemMainName.setText(item.getName());
                } else {
                    holder.itemMainName.setText("");
                }
                if (!TextUtils.isEmpty(item.getChildOrgCount())) {
                    holder.itemChildCount.setText(item.getChildOrgCount());
                } else {
                    holder.itemChildCount.setText("");
                }
                // Listeners are set again on every getView call, so a recycled row acts on its
                // current item, which the final item captures.
                holder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A count such as "2" starts this same activity for the item's id with the
                        // same taskId, one level deeper; "0" or an empty count shows a toast
                        // instead.
                        if (!TextUtils.isEmpty(item.getChildOrgCount()) && Integer.valueOf(item.getChildOrgCount()) > 0) {
                            startActivity(new Intent(AuthStudentListNextActivity.this, AuthStudentListNextActivity.class)
                                    .putExtra("taskId", taskId).putExtra("organizationId", item.getId()));
                        } else {
                            showCustomToast("子机构数为0");
                        }
                    }
                });
                // Appending "" passes text; handing setText the bare number could select
                // TextView's resource-id overload.
                holder.itemPersonCount.setText(item.getMemberCount() + "");
                holder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A member count of 0 only shows a toast. With a positive count, a
                        // non-empty taskId opens AuthStudentApplyListActivity with task and org
                        // ids, and an empty one opens AddAuthStudentApplyListActivity with the org
                        // id alone.
                        if (item.getMemberCount() > 0) {
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(AuthStudentListNextActivity.this, AuthStudentApplyListActivity.class)
                                        .putExtra("taskId", taskId).putExtra("orgId", item.getId()));
                            } else {
                                startActivity(new Intent(AuthStudentListNextActivity.this, AddAuthStudentApplyListActivity.class)
                                        .putExtra("orgId", item.getId()));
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
         * Holds a row's three TextViews, which ButterKnife fills when the holder is constructed.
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
