/*
 * Lists a college's organization units one level at a time, each row showing the unit's name, its
 * child-unit count and its member count. With no orgId extra the request asks for the college's
 * top-level units; with one it asks for that unit's children. Tapping a child count starts another
 * instance of this activity for that unit, so drilling down stacks one activity per level. Tapping
 * a member count opens the staff list for that unit. Pull-to-refresh repeats the request for the
 * same orgId, guarded by isRefresh, and load-more just ends the gesture and turns itself off.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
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
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台管理员-(按架构)查看教工名单
 */
public class SuperAdminOrganListEmpActivity extends NormalActivity implements View
        .OnClickListener, XSwipeMenuListView.IXListViewListener {


    private XSwipeMenuListView listView;
    private OrgPeopleAdapter adapter;
    /**
     * Backing rows, shared by reference with the adapter; getData replaces its contents in place.
     */
    private List<Organization> list = new ArrayList<Organization>();
    private String collegeId = null;
    private String collegeName = "";
    /**
     * Set when a pull-refresh starts its request and cleared by whichever callback ends it, so
     * only one refresh request runs at a time.
     */
    private boolean isRefresh = false;
    /**
     * Null or empty means the top level of the college; otherwise the unit whose children are
     * listed.
     */
    private String orgId = "";
    private String orgName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_organ_list_student);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        // A missing collegeId closes the screen and returns, so getData is never called without a
        // college.
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
            return;
        } else {
            initViews();
            setTitle("教工");
            // The bottom title names the unit when drilled in, and the college at the top level.
            if (!TextUtils.isEmpty(orgName)) {
                setBottomTitle(orgName);
            } else {
                setBottomTitle(collegeName);
            }

        }

            // Runs after initViews so the adapter exists when the success callback notifies it.
            getData(orgId);

    }



    private void initViews() {
        // onCreate calls setTitle again right after this returns, so its title is the one that
        // stays.
        setTitle(collegeName);
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrgPeopleAdapter(context, list);
        listView.setAdapter(adapter);
    }

    private void getData(String orgId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url;
            // The endpoint depends on the level: GET_ORG_BY_COLLEGE at the top, GET_NEXT_ORG with
            // organizationId for a unit's children.
            if (orgId == null || "".equals(orgId)) {
                //第一级
                url = Config.GET_ORG_BY_COLLEGE;
            } else {
                params.addQueryStringParameter("organizationId", orgId);
                url = Config.GET_NEXT_ORG;
            }
            // Both endpoints get the college id, the token and user ids from
            // AppConstants.TOKENINFO, and userType "1".
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("userType", "1");
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // The callback is typed Object, so the body is turned into a string before
                    // JSON parsing.
                    String info = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(info);
                        // Only code 200 counts as success; the rows come from the "body" array,
                        // mapped to Organization objects.
                        if (object.optInt("code") == 200) {
                            JSONArray array = object.getJSONArray("body");
                            Log.i("info", "list->" + array.toString());
                            List dataList = JSONBuilder.getBuilder().jsonToObjects(array
                                    .toString(), Organization.class);
                            stopProcess();
                            // An empty or null result keeps the rows already on screen.
                            if (dataList != null && dataList.size() != 0) {
                                list.clear();
                                list.addAll(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            // A non-200 reply shows the code and the server message; for example
                            // code 401 with message "x" shows "401 x".
                            showCustomToast(object.optInt("code") + " " + object.optString
                                    ("message"));
                        }
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        showCustomToast("获取数据失败");
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }

    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (!isRefresh) {
                isRefresh = true;
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                listView.setRefreshTime(format.format(new Date()));
                // Refresh reuses the orgId field, so it reloads the level this instance was opened
                // for.
                getData(orgId);
            }
        } else {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
        // After the first attempt load-more is switched off, so the footer is not offered again.
        listView.setPullLoadEnable(false);
    }

    class OrgPeopleAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<Organization> list;
        private Context context;

        public OrgPeopleAdapter(Context context, List<Organization> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Organization getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A holder is created only when a row is inflated; recycled rows get theirs back from
            // the tag.
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.people_setting_list_item, viewGroup, false);
                holder = new ViewHolder();
                holder.index = (TextView) view.findViewById(R.id.item_index);
                holder.org = (TextView) view.findViewById(R.id.item_org);
                holder.subOrg = (TextView) view.findViewById(R.id.item_sub_org);
                holder.sumCount = (TextView) view.findViewById(R.id.item_sum_count);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final Organization co = list.get(i);
            // Row numbers are 1-based: position 0 shows "1".
            holder.index.setText((i + 1) + "");
            holder.org.setText(co.getName());
            // The child count is a string, and empty, "0" or a literal "null" in any letter case
            // all show "0" with no click target.
            if (TextUtils.isEmpty(co.getChildOrgCount()) || co.getChildOrgCount()
                    .equalsIgnoreCase("0") || co.getChildOrgCount().equalsIgnoreCase("null")) {
                holder.subOrg.setText("0");
                // Clearing the listener stops a recycled row from keeping a drill-down link from
                // an earlier item.
                holder.subOrg.setOnClickListener(null);
            } else {
                // A nonzero child count is drawn underlined in blue to show it can be tapped.
                holder.subOrg.setText(Html.fromHtml("<u><font color=#5599E5 >" + co
                        .getChildOrgCount() + "" + "</font></u>"));
                holder.subOrg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens this activity again with this row's id and name as orgId and
                        // orgName, so that instance's getData takes the GET_NEXT_ORG branch and
                        // lists the children.
                        Intent intent = new Intent(context, SuperAdminOrganListEmpActivity.class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("collegeName", collegeName);
                        intent.putExtra("orgId", co.getId());
                        intent.putExtra("orgName", co.getName());
                        startActivity(intent);
                    }
                });
            }
            // The member count is numeric; zero shows plain "0" and the stale listener is removed.
            if (co.getMemberCount() == 0) {
                holder.sumCount.setText("0");
                holder.sumCount.setOnClickListener(null);
            } else {
                holder.sumCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + co
                        .getMemberCount() + "" + "</font></u>"));
                holder.sumCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the staff list for this unit, passing the college and the unit's
                        // id and name.
                        Intent intent = new Intent(context, SuperAdminPeopleListEmpActivity
                                .class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("collegeName", collegeName);
                        intent.putExtra("orgId", co.getId());
                        intent.putExtra("orgName", co.getName());
                        startActivity(intent);
                    }
                });
            }
            return view;
        }

        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView sumCount;
        }
    }
}
