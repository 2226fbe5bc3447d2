/*
 * Lists the staff-side organizations of one college, or the child organizations of one
 * organization, and lets the user drill down through them. onCreate reads the college and
 * organization extras, builds the list through initViews and then calls getData. getData sends an
 * authenticated GET request, parses the JSON "body" array into Organization objects and copies
 * them into the list that the adapter shares. Pull-to-refresh calls getData again, and the
 * isRefresh flag keeps refreshes from overlapping. In each row, a non-zero child count reopens
 * this activity one level deeper, and a non-zero employee count opens the employee list for that
 * organization.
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

public class DistributeOrganListEmpActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    /**
     * The adapter holds this same list instance, so getData changes it in place with clear and
     * addAll and then notifies the adapter. Assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private List<Organization> list = new ArrayList<Organization>();
    private OrgPeopleAdapter adapter;
    /**
     * Required: when this is null or empty, onCreate shows a toast and finishes instead of
     * building the views.
     */
    private String collegeId = null;
    private String collegeName = "";
    /**
     * Set only by onRefresh and cleared by the request callbacks after they call stopRefresh, so a
     * second pull is ignored while a refresh is still in flight.
     */
    private boolean isRefresh = false;
    /**
     * When empty or null, the screen shows the college's top-level organizations; otherwise it
     * shows the children of this organization.
     */
    private String orgId = "";
    private String orgName = "";

    /**
     * Read from the "fromNotifierSet" extra and passed unchanged to every screen this one opens.
     */
    private boolean isFromAlarmNotifierSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_organ_list_student);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        isFromAlarmNotifierSetting = getIntent().getBooleanExtra("fromNotifierSet", false);
        // Both organization extras are null when the caller did not supply them; getData and the
        // title logic treat null like an empty string.
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            // initViews has already set the title to the college name; this call replaces it with
            // the fixed staff label. The bottom title shows orgName when it is non-empty and falls
            // back to collegeName.
            setTitle("教工");
            if (!TextUtils.isEmpty(orgName)) {
                setBottomTitle(orgName);
            } else {
                setBottomTitle(collegeName);
            }
        }
        getData(orgId);
    }

    private void initViews() {
        setTitle(collegeName);
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrgPeopleAdapter(context, list);
        listView.setAdapter(adapter);
    }

    /**
     * Chooses the endpoint from orgId. For example, orgId "12" calls GET_NEXT_ORG with
     * organizationId=12 plus collegeId, while null or "" calls GET_ORG_BY_COLLEGE with collegeId
     * only. With no connection it only shows a toast, and no progress indicator is started.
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
            // Session credentials come from AppConstants.TOKENINFO, so it must be populated before
            // this screen opens.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // "1" selects staff counts, while the student version of this screen sends "0".
            params.addQueryStringParameter("userType", "1");

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String data = objectResponseInfo.result.toString();

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optInt returns 0 when "code" is missing, so a reply without a code takes
                        // the error branch and shows "0 " followed by the message.
                        if (jsonObject.optInt("code") == 200) {
                            // getJSONArray throws when "body" is missing or is not an array, and
                            // the catch below handles that.
                            JSONArray s = jsonObject.getJSONArray("body");
                            Log.i("info", "list->" + s.toString());
                            List<Organization> list = JSONBuilder
                                    .getBuilder().jsonToObjects(s.toString(),
                                            Organization.class);
                            stopProcess();
                            // An empty or null result leaves the rows from the previous load on
                            // screen, because the shared list is only cleared when new rows
                            // arrive.
                            if (list != null && list.size() != 0) {
                                DistributeOrganListEmpActivity.this.list.clear();
                                DistributeOrganListEmpActivity.this.list.addAll(list);

                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                        // Runs after both the success branch and the error-code branch, so the
                        // refresh header is closed either way.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        // A malformed response only hides the progress indicator and shows no
                        // toast.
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
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (!isRefresh) {
                isRefresh = true;
                // The refresh time label uses the month-day hour:minute:second format.
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData(orgId);
            }
        } else {
            showCustomToast("当前无可用网络");
            // Closes the header at once, because without a request no callback would close it.
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // This screen has no paging. Each pull-up shows the no-more-data toast and turns pull-load
        // off, so the footer does not trigger again.
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
        listView.setPullLoadEnable(false);
    }

    /**
     * Renders the activity's shared list by reference, so getCount and getView always reflect its
     * current contents.
     */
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
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public Organization getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view. Recycled rows reuse the
            // ViewHolder stored in the view's tag, which avoids repeated findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_setting_list_item, parent, false);
                holder = new ViewHolder();
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Organization co = this.list.get(position);
            // Positions are 0-based and the label is 1-based, so position 0 shows "1".
            holder.index.setText(position + 1 + "");
            holder.org.setText(co.getName());
            // The child count is a string. It counts as having children unless it is empty, the
            // literal "null" in any case, or "0". For example, "3" becomes an underlined link and
            // "NULL" shows a plain "0".
            if (!TextUtils.isEmpty(co.getChildOrgCount()) && !co.getChildOrgCount().equalsIgnoreCase("null") && !co.getChildOrgCount().equalsIgnoreCase("0")) {
                holder.subOrg.setText(Html.fromHtml("<u><font color=#5599E5 >" + co.getChildOrgCount() + "</font></u>"));
                // Opens a new instance of this activity with the row's id as orgId, so the next
                // level shows that organization's children. Each level is a separate activity on
                // the back stack.
                holder.subOrg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DistributeOrganListEmpActivity.class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("collegeName", collegeName);
                        intent.putExtra("orgId", co.getId());
                        intent.putExtra("orgName", co.getName());
                        intent.putExtra("fromNotifierSet", isFromAlarmNotifierSetting);
                        startActivity(intent);
                    }
                });
            } else {
                holder.subOrg.setText("0");
                // The listener must be cleared because a recycled row may still carry the click
                // listener of the organization it showed before.
                holder.subOrg.setOnClickListener(null);
            }
            // The employee count is numeric. Zero gives a plain "0" with no click action, and any
            // other value gives an underlined link.
            if (co.getEmpCount() == 0) {
                holder.sumCount.setText("0");
                holder.sumCount.setOnClickListener(null);
            } else {
                holder.sumCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + co.getEmpCount() + "</font></u>"));
                holder.sumCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the employee list for this organization with the same college,
                        // organization and notifier extras.
                        Intent intent = new Intent(context, DistributePeopleListEmpActivity.class);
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
