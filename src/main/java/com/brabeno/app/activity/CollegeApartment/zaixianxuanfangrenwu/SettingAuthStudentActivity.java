/*
 * Shows organizations fetched from the server so the user can tick some and send the selection
 * back to the caller. onCreate reads taskId, orgIds and selectCount from the launching intent,
 * attaches the adapter, then requests the list; a successful response replaces
 * organizationBeanList and refreshes the adapter. Row check boxes call addOrg or removeOrg, which
 * keep selectOrg, orgIds and selectCount changing together. Tapping a row that has child
 * organizations opens a deeper level whose result is merged back in onActivityResult. The
 * right-hand text returns all three values with result code 1102.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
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

public class SettingAuthStudentActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.auth_list)
    ListView authList;
    private MyAdapter adapter;
    /**
     * Backing data for MyAdapter; getOrgData swaps its contents in place, so the adapter keeps
     * pointing at the same list.
     */
    private List<Organization> organizationBeanList = new ArrayList<>();
    /**
     * Organizations ticked on this screen or returned from deeper levels; sent back under
     * "selectOrg".
     */
    private ArrayList<Organization> selectOrg = new ArrayList<>();
    /**
     * Ids of selected organizations and the source of each row's check state. It stays null when
     * the caller passes none, until addOrg or onActivityResult creates it.
     */
    private ArrayList<String> orgIds;
    private String taskId = "";
    /**
     * Running sum of member counts of the selected organizations, e.g. starting at 0, ticking rows
     * with 12 and 5 members gives 17.
     */
    private int selectCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_auth_student_layout);
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("taskId");
        orgIds = getIntent().getStringArrayListExtra("orgIds");
        // Defaults to 0 when the caller sends no count.
        selectCount = getIntent().getIntExtra("selectCount", 0);
        // The adapter must exist before getOrgData, because its success callback calls
        // notifyDataSetChanged on it.
        initVeiws();
        getOrgData();
    }

    private void initVeiws() {
        adapter = new MyAdapter();
        authList.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                Intent intent = new Intent();
                // The list goes in as a Serializable extra, so Organization objects must be
                // serializable for the result to be delivered.
                intent.putExtra("selectOrg", selectOrg);
                intent.putExtra("selectCount", selectCount);
                intent.putExtra("orgIds", orgIds);
                // 1102 is also the code onActivityResult expects from the deeper level, so every
                // level answers with the same code.
                setResult(1102, intent);
                finish();
                break;
        }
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
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewHolder in its tag; only freshly inflated rows create
            // one.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.setting_auth_stu_item, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            final Organization organizationBean = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // The position is stored on the check box because a recycled row shows different
            // positions over time; the click listener reads it back at click time.
            holder.checkBox.setTag(position);
            if (organizationBean != null) {
                if (!TextUtils.isEmpty(organizationBean.getName())) {
                    holder.itemName.setText(organizationBean.getName());
                } else {
                    holder.itemName.setText("");
                }
                // Concatenating with "" turns the int into text; setText with a bare int would
                // treat it as a string resource id.
                holder.itemCount.setText("" + organizationBean.getMemberCount());
                holder.itemCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an organization with members opens a member list. A non-empty
                        // taskId opens AuthStudentApplyListActivity with taskId and orgId;
                        // otherwise AddAuthStudentApplyListActivity gets just orgId.
                        if (organizationBean.getMemberCount() > 0) {
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(SettingAuthStudentActivity.this, AuthStudentApplyListActivity.class)
                                        .putExtra("taskId",taskId)
                                        .putExtra("orgId", organizationBean.getId()));
                            } else {
                                startActivity(new Intent(SettingAuthStudentActivity.this, AddAuthStudentApplyListActivity.class)
                                        .putExtra("orgId", organizationBean.getId()));
                            }
                        }
                    }
                });

                // Check state is recomputed from orgIds on every bind, so a recycled row does not
                // keep the previous item's tick; a null or empty orgIds leaves every row unticked.
                if (orgIds != null && orgIds.size() > 0) {
                    if (!orgIds.contains(organizationBean.getId()) || (Integer) holder.checkBox.getTag() != position) {
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                } else {
                    holder.checkBox.setChecked(false);
                }
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // the new state: ticked means add, unticked means remove.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.checkBox.isChecked()) {
                            addOrg((Integer) holder.checkBox.getTag(), organizationBean);
                        } else {
                            removeOrg((Integer) holder.checkBox.getTag(), organizationBean);
                        }
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows without child organizations ignore taps; others open the next level
                        // with request code 1001, passing the current selection, this row's tick
                        // state and level 2.
                        if (Integer.valueOf(organizationBean.getChildOrgCount()) > 0) {
                            startActivityForResult(new Intent(SettingAuthStudentActivity.this, SettingAuthStudentNextActivity.class)
                                    .putExtra("selectCount", selectCount)
                                    .putExtra("taskId", taskId)
                                    .putExtra("item", organizationBean)
                                    .putExtra("ifSelect", holder.checkBox.isChecked())
                                    .putExtra("orgIds", orgIds)
                                    .putExtra("level", 2), 1001);
                        }
                    }
                });
            }
            return convertView;

        }

        class ViewHolder {
            @Bind(R.id.check_box)
            CheckBox checkBox;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_count)
            TextView itemCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The count is reduced only when it is at least the organization's member count, so it never
     * goes negative. For example, 17 minus a 12-member organization gives 5, but with 3 and a
     * 12-member organization it stays 3.
     */
    private void removeOrg(int position, Organization organization) {
        selectOrg.remove(organization);
        if (selectCount >= organization.getMemberCount()) {
            selectCount = selectCount - organization.getMemberCount();
        }
        if (orgIds != null) orgIds.remove(organization.getId());
    }

    /**
     * orgIds is created on first use, and the count grows by the member count, e.g. 5 plus a
     * 12-member organization gives 17.
     */
    private void addOrg(int position, Organization option) {
        selectOrg.add(option);
        if (orgIds == null) orgIds = new ArrayList<>();
        orgIds.add(option.getId());
        selectCount = selectCount + option.getMemberCount();
    }

    /**
     * Sends a GET with the current college id and token; the progress indicator stays up until
     * either callback stops it.
     */
    private void getOrgData() {
        showProcess();
        String url = Config.GET_ORG_NOT_HAS_BED;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String responseStr = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        // Only code 200 updates the list; any other code, or no code at all, just
                        // stops the progress indicator.
                        if (code == 200) {
                            if (jsonObject.has("body")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                List<Organization> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
                                // A null or empty list, like a missing body, leaves the previous
                                // rows and shows a no-more-data toast.
                                if (list != null && list.size() > 0) {
                                    organizationBeanList.clear();
                                    organizationBeanList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else showCustomToast("没有更多数据了");
                            } else showCustomToast("没有更多数据了");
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
                // On a network failure the toast reports that loading failed, and the list is left
                // unchanged.
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a result from the deeper level started with 1001 that answered 1102, so a
        // back press there changes nothing here.
        if (requestCode == 1001 && resultCode == 1102) {
            ArrayList<Organization> selectOrg1 = (ArrayList<Organization>) data.getSerializableExtra("selectOrg");
            int selectCount1 = data.getIntExtra("selectCount", 0);
            ArrayList<String> orgIds1 = data.getStringArrayListExtra("orgIds");
            // A non-empty id list from the deeper level replaces the local one outright, since
            // that level was given the current ids and sends the updated set back.
            if (orgIds1 != null && orgIds1.size() > 0) {
                if (orgIds == null) orgIds = new ArrayList<>();
                orgIds.clear();
                orgIds.addAll(orgIds1);
            }
            // A positive count replaces the local one, e.g. 17 becomes 30 when the deeper level
            // returns 30; a returned 0 keeps 17.
            if (selectCount1 > 0) {
                selectCount = selectCount1;
            }
            // Returned organizations are appended to selectOrg rather than replacing it.
            if (selectOrg1 != null && selectOrg1.size() > 0) selectOrg.addAll(selectOrg1);
        }
    }
}
