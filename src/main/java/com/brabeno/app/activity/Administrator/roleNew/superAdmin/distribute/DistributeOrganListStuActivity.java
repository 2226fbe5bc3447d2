/*
 * Lists the student-side organizations of one college, or the child organizations of one
 * organization, with drill-down from each row. onCreate validates the college extra, sets up the
 * list and calls getData. getData picks the college-level or child-level endpoint, sends an
 * authenticated GET request and copies the parsed Organization array into the list that the
 * adapter shares. Pull-to-refresh reruns getData and is guarded by isRefresh. In each row, a
 * non-zero child count opens this activity for that organization, and a non-zero student count
 * opens the student list.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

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

public class DistributeOrganListStuActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    /**
     * Shared by reference with the adapter, so it is updated with clear and addAll rather than
     * replaced.
     */
    private List<Organization> list = new ArrayList<Organization>();
    private OrgPeopleAdapter adapter;
    /**
     * Blocks a new pull refresh until a callback has called stopRefresh and reset the flag.
     */
    private boolean isRefresh = false;
    /**
     * Must be non-empty, or onCreate shows a toast and finishes.
     */
    private String collegeId = null;
    private String collegeName = "";
    /**
     * Null or empty means the college's top level; otherwise the children of this organization are
     * listed.
     */
    private String orgId = "";
    private String orgName = "";

    /**
     * Copied from the "fromNotifierSet" extra and forwarded to every screen this one opens.
     */
    private boolean isFromAlarmNotifierSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_organ_list_student);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        isFromAlarmNotifierSetting = getIntent().getBooleanExtra("fromNotifierSet", false);
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            // Starts with the fixed student label and switches to orgName when an organization was
            // passed. The bottom title always shows collegeName.
            setTitle("学生");
            if (orgId != null && !"".equals(orgId)) {
                setTitle(orgName);
            }
            setBottomTitle(collegeName);
        }
        getData(orgId);
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrgPeopleAdapter(context, list);
        listView.setAdapter(adapter);
    }

    /**
     * Example: orgId "7" calls GET_NEXT_ORG with organizationId=7 and collegeId, while null or ""
     * calls GET_ORG_BY_COLLEGE with collegeId alone. With no connection it only shows a toast.
     */
    private void getData(String orgId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url;
            if (orgId != null && !"".equals(orgId)) {
                params.addQueryStringParameter("organizationId", orgId);  //组织ID编号
                url = Config.GET_NEXT_ORG;
            } else {
                url = Config.GET_ORG_BY_COLLEGE;
            }
            params.addQueryStringParameter("collegeId", collegeId);
            // Token and user id come from AppConstants.TOKENINFO, which must be set before this
            // screen opens.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // "0" requests student data, while the staff version of this screen sends "1".
            params.addQueryStringParameter("userType", "0");

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String data = objectResponseInfo.result.toString();

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optInt returns 0 for a missing code, so such replies show the error
                        // toast as "0 " followed by the message.
                        if (jsonObject.optInt("code") == 200) {
                            // Throws JSONException when "body" is absent or is not an array, and
                            // the catch below handles it.
                            JSONArray s = jsonObject.getJSONArray("body");
                            Log.i("info", "list->" + s.toString());
                            List<Organization> list = JSONBuilder
                                    .getBuilder().jsonToObjects(s.toString(),
                                            Organization.class);
                            stopProcess();
                            // An empty or null result keeps the previously shown rows, because the
                            // list is cleared only when replacement rows exist.
                            if (list != null && list.size() != 0) {
                                DistributeOrganListStuActivity.this.list.clear();
                                DistributeOrganListStuActivity.this.list.addAll(list);

                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                        // Reached by both the 200 branch and the error-code branch, so either one
                        // closes the refresh header.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        // A parse failure only hides the progress indicator and shows no message.
                        stopProcess();
                        e.printStackTrace();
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
    public void back(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (!isRefresh) {
                isRefresh = true;
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData(orgId);
            }
        } else {
            showCustomToast("当前无可用网络");
            // Closes the header immediately, because no request was sent to close it later.
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // There is no paging. Pull-load stays enabled here, so every pull-up repeats the
        // no-more-data toast.
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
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
            return this.list.size();
        }

        @Override
        public long getItemId(int position) {
            // Each row reports id 0, so rows are identified only by position.
            return 0;
        }

        @Override
        public Organization getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled only when a row is inflated. For a recycled view it is
            // replaced by the holder stored in that view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_setting_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Organization co = this.list.get(position);
            // Shows a 1-based index, so position 0 displays "1".
            holder.index.setText(position + 1 + "");
            holder.org.setText(co.getName());
            // The child count is a string. It is treated as no children when empty, "null" in any
            // case, or "0". For example, "2" becomes an underlined link and "0" stays plain.
            if (!TextUtils.isEmpty(co.getChildOrgCount()) && !co.getChildOrgCount().equalsIgnoreCase("null") && !co.getChildOrgCount().equalsIgnoreCase("0")) {
                holder.subOrg.setText(Html.fromHtml("<u><font color=#5599E5 >" + co.getChildOrgCount() + "</font></u>"));
                holder.subOrg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reopens this activity with the row's id as orgId, so the next screen
                        // lists that organization's children.
                        Intent intent = new Intent(context, DistributeOrganListStuActivity.class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("collegeName", collegeName);
                        intent.putExtra("orgId", co.getId());
                        intent.putExtra("orgName", co.getName());
                        intent.putExtra("type", "0");
                        intent.putExtra("fromNotifierSet", isFromAlarmNotifierSetting);
                        startActivity(intent);
                    }
                });
            } else {
                holder.subOrg.setText("0");
                // Clearing the listener stops a recycled row from keeping the link of the
                // organization it showed before.
                holder.subOrg.setOnClickListener(null);
            }
            // The student count is numeric. Zero shows a plain "0" with no action, and any other
            // value shows an underlined link.
            if (co.getStuCount() == 0) {
                holder.sumCount.setText("0");
                holder.sumCount.setOnClickListener(null);
            } else {
                holder.sumCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + co.getStuCount() + "</font></u>"));
                holder.sumCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the student list for this organization with the same college,
                        // organization and notifier extras.
                        Intent intent = new Intent(context, DistributePeopleListStuActivity.class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("collegeName", collegeName);
                        intent.putExtra("orgId", co.getId());
                        intent.putExtra("orgName", co.getName());
                        intent.putExtra("fromNotifierSet", isFromAlarmNotifierSetting);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView sumCount;
        }
    }

}
