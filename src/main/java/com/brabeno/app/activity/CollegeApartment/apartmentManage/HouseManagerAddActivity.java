/*
 * Lists the organizations of one college with their member counts and sends a chosen organization
 * to HouseManageSelectMemberActivity. onCreate reads the extras, builds the list and requests the
 * organizations, whose parsed result is handed to OrgListAdapter. A row with members starts the
 * selection screen with request 1101. When that screen answers with result 1102, the picked
 * managers are appended to houseMainManagerBeen and passed back to this activity's own caller with
 * the same code, and the activity closes.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseMainManagerBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManagerAddActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Required extra. When it is empty, init shows a toast and finishes instead of building the
     * views.
     */
    private String collegeId;
    /**
     * Premises the new managers belong to. It is replaced by item's id when an item extra is
     * given.
     */
    private String premisesId;
    private String collegeName = "";
    /**
     * Empty list handed to the adapter at first. A successful request replaces it with the parsed
     * organizations.
     */
    private List<Organization> list = new ArrayList<>();

    private ListView listView;
    private OrgListAdapter adapter;
    private TextView tv_fromCollege;
    private String title;
    private ArrayList<HouseMainManagerBean> managerBeenList;
    private HouseManageChildBean item;
    private LinearLayout searchLayout;
    private EditText search_edit;
    private TextView right_text;
    /**
     * Result returned to the caller. It grows with each 1102 result from the selection screen.
     */
    private ArrayList<HouseMainManagerBean> houseMainManagerBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_add_manager_select_layout);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        // Keeps the soft keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();
        getOrganizationByCollege();
    }

    private void init() {
        collegeId = getIntent().getStringExtra("collegeId");
        premisesId = getIntent().getStringExtra("premisesId");
        title = getIntent().getStringExtra("title");
        collegeName = getIntent().getStringExtra("collegeName");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        managerBeenList= (ArrayList<HouseMainManagerBean>) getIntent().getSerializableExtra("managerBeenList");
        // The item's id takes priority over the premisesId extra.
        if (item != null) {
            premisesId = item.getId();
        }

        // tv_fromCollege only exists after initViews, which is why the college name is set inside
        // this branch.
        if (!TextUtils.isEmpty(collegeId)) {
            initViews();
            tv_fromCollege.setText(collegeName);
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        right_text = (TextView) findViewById(R.id.title_right_text);
        right_text.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        // The search row is hidden on this screen.
        searchLayout.setVisibility(View.GONE);
        search_edit = (EditText) findViewById(R.id.search_edit_text);
        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
        listView = (ListView) findViewById(R.id.org_listView);
        adapter = new OrgListAdapter(context, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right title text closes the screen without setting a result.
        if (v==right_text){
            finish();
        }
    }

    private void getOrganizationByCollege() {
        // Without a network connection only a toast is shown and no request is sent.
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("userType", "1");
            showProcess();
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ORG_BY_COLLEGE, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "getOrganizationByCollege-->onSuccess:" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // On code 200 the body array becomes Organization objects. Other codes
                        // stop the indicator and show a generic failure toast.
                        if (jsonObject.optInt("code") == 200) {
                            // getJSONArray throws when body is missing or is not an array. That
                            // case is caught below, where the indicator is stopped and the error
                            // is only logged.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            list = builder.jsonToObjects(jsonArray.toString(), Organization.class);
                            // The adapter holds its own list reference, so reassigning the field
                            // alone would not change the rows; setList swaps the reference and
                            // redraws.
                            adapter.setList(list);
                            stopProcess();
                        }else {
                             stopProcess();
                            showCustomToast("请求机构数据失败，请稍后再试");
                        }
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
        } else {
            showCustomToast("网络未连接");
        }
    }


    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the submit result of the selection screen (1102 for request 1101) is handled here.
        // Its single-pick result 1104 and a plain back press do nothing.
        if (requestCode==1101 &&resultCode ==1102){
            ArrayList<HouseMainManagerBean> houseMainManagerBeen1= (ArrayList<HouseMainManagerBean>) data.getSerializableExtra("houseManagers");
            // The list is appended to, so houseMainManagerBeen keeps everything gathered before it
            // is forwarded with code 1102.
            houseMainManagerBeen.addAll(houseMainManagerBeen1);
            Intent intent=new Intent();
            intent.putExtra("houseManagers",houseMainManagerBeen);
            setResult(1102,intent);

           finish();
        }
    }


    /**
     * Adapter over organization rows. A null list shows no rows.
     */
    class OrgListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<Organization> list;

        public void setList(List<Organization> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public OrgListAdapter(Context context, List<Organization> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Organization getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflated rows keep their ViewHolder in the view tag, so recycled rows skip the view
            // lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_org_name_and_member_count_for_house_manage_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Organization item = getItem(position);
            holder.tvName.setText(item.getName());

            // An organization with zero members shows a plain count, hides the arrow and clears
            // the click listener. Clearing matters because a recycled row may still carry a
            // listener from a clickable organization. A count of 3, for example, shows an
            // underlined blue "3人" and opens the selection screen when tapped.
            if (item.getMemberCount() == 0) {
                holder.tvMemberCount.setText(item.getMemberCount() + "人");
                holder.ivNext.setVisibility(View.INVISIBLE);
                holder.ll.setOnClickListener(null);
            } else {
                holder.tvMemberCount.setText(Html.fromHtml("<u><font color=#5599E5>" + item.getMemberCount() + "人</font></u>"));
                holder.ivNext.setVisibility(View.VISIBLE);
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastDoubleClick keeps a quick double tap from starting the selection
                        // screen twice.
                        if (!UIUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(context, HouseManageSelectMemberActivity.class);
                            // The selection screen reads these values under the same keys:
                            // premiseId, getItem, title and managerBeenList.
                            intent.putExtra("premiseId",premisesId);
                            intent.putExtra("getItem",item);
                            intent.putExtra("title",title);
                            intent.putExtra("managerBeenList",managerBeenList);
                            startActivityForResult(intent,1101);
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the row views. Its fields are filled by the generated binder through
         * ButterKnife.bind in the constructor.
         */
        class ViewHolder {

            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_member_count)
            TextView tvMemberCount;
            @Bind(R.id.iv_next)
            ImageView ivNext;
            @Bind(R.id.ll)
            LinearLayout ll;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
