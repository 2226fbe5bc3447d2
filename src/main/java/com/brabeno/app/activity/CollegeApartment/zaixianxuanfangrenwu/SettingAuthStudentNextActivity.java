/*
 * Shows one level of an organization tree fetched from the server and lets the user tick
 * organizations. It keeps three pieces of state in step: ids in `orgIds`, picked objects in
 * `selectOrg`, and `selectCount`, the sum of their member counts. Tapping a row that has children
 * opens this same activity for that child with request 1001 and passes the state down.
 * `right_text` returns the state with result 1102, and `onActivityResult` merges it. Each row's
 * check mark is derived from `ifSelect` and `orgIds` in `getView`.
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

public class SettingAuthStudentNextActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.auth_list)
    ListView authList;
    /**
     * Rows for the current level; replaced as a whole by each successful fetch and read by
     * `MyAdapter`.
     */
    private ArrayList<Organization> organizationBeanList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Organizations ticked at this level plus those merged back from child levels; returned to the
     * caller as the `selectOrg` extra.
     */
    private ArrayList<Organization> selectOrg = new ArrayList<>();
    /**
     * Ids of ticked organizations across levels; it comes from the caller's intent, is sent back
     * on return, and decides which rows show as checked.
     */
    private ArrayList<String> orgIds;
    /**
     * Running sum of member counts of ticked organizations; for example, ticking rows with 5 and 8
     * members from 0 gives 13.
     */
    private int selectCount = 0;
    private Organization org;
    /**
     * True when the parent row was checked as this level was opened; it makes every child row
     * start checked.
     */
    private boolean ifSelect = false;
    /**
     * When present, the member-count link opens the task's applicant list instead of the add list.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_auth_student_layout);
        ButterKnife.bind(this);

        // The `item` extra must be present, because `org.getId()` is dereferenced below without a
        // null check.
        orgIds = getIntent().getStringArrayListExtra("orgIds");
        org = (Organization)getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        selectCount = getIntent().getIntExtra("selectCount",0);
        ifSelect = getIntent().getBooleanExtra("ifSelect",false);

        // The adapter is attached before the fetch so that `notifyDataSetChanged` in the callback
        // has a list to refresh.
        initVeiws();
        // With an empty id no request is made and the list stays empty.
        if(! TextUtils.isEmpty(org.getId())){
            getOrgData(org.getId());
        }
    }

    private void initVeiws() {
        adapter = new MyAdapter();
        authList.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.left_button:
                // Backing out sends no 1102 result, so the parent ignores it and ticks made at
                // this level are not merged.
                finish();
                break;
            // Hands this level's state back to the opener; the parent's `onActivityResult` accepts
            // it only as result 1102 on request 1001.
            case R.id.right_text:
                Intent mIntent = new Intent();
                mIntent.putExtra("selectOrg",selectOrg);
                mIntent.putExtra("selectCount",selectCount);
                mIntent.putExtra("orgIds",orgIds);
                //设置返回数据
                this.setResult(1102, mIntent);
                //关闭Activity
                finish();
                break;
            default:break;
        }
    }

    class MyAdapter extends BaseAdapter{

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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a view is inflated only when none is offered, and its
            // `ViewHolder` travels in the view's tag.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.setting_auth_stu_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final Organization organizationBean = getItem(position);
            ViewHolder holder = (ViewHolder)convertView.getTag();
            // The check box carries the position it currently shows, so its click handler acts on
            // that row rather than the one the view was first built for.
            holder.checkBox.setTag(Integer.valueOf(position));

            if(organizationBean!=null){

                if(!TextUtils.isEmpty(organizationBean.getName())){
                    holder.itemName.setText(organizationBean.getName());
                }else{
                    holder.itemName.setText("");
                }

                // Concatenating with an empty string turns the numeric count into text; `setText`
                // with a bare int would be read as a resource id.
                holder.itemCount.setText(""+organizationBean.getMemberCount());
                holder.itemCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A count of zero does nothing, so only rows with members open a list.
                        if(organizationBean.getMemberCount() > 0){
                            Intent mIntent ;
                            // A `taskId` selects the task's applicant list; without one the
                            // add-applicant list opens. Both receive the row's org id.
                            if(!TextUtils.isEmpty(taskId)){
                                mIntent = new Intent(SettingAuthStudentNextActivity.this, AuthStudentApplyListActivity.class)
                                    .putExtra("taskId",taskId).putExtra("orgId",organizationBean.getId());
                            }else {
                                mIntent = new Intent(SettingAuthStudentNextActivity.this, AddAuthStudentApplyListActivity.class)
                                        .putExtra("orgId",organizationBean.getId());
                            }
                            startActivity(mIntent);
                        }
                    }
                });

                // When the parent row was checked, the children's ids are added to orgIds once
                // as the rows arrive and ifSelect is cleared there, so rows follow orgIds and an
                // unchecked child stays unchecked. selectOrg and selectCount are left as they are.
                if (ifSelect) {
                    // Every row of a level opened from a checked parent shows checked, and its id
                    // is added to `orgIds` if it is not already there.
                    holder.checkBox.setChecked(true);
                    if (!orgIds.contains(organizationBean.getId()))
                        orgIds.add(organizationBean.getId());
                } else {
                    // Otherwise a row is checked only when its id is in `orgIds`; a null or empty
                    // `orgIds` unchecks every row, which also resets recycled views.
                    if(orgIds!=null && orgIds.size()>0){
                        if (orgIds.contains(organizationBean.getId()) && ((Integer) holder.checkBox.getTag()) == position) {
                            holder.checkBox.setChecked(true);
                        } else {
                            holder.checkBox.setChecked(false);
                        }
                    }else{
                        holder.checkBox.setChecked(false);
                    }
                }
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box has already toggled when this runs, so `isChecked` is the new
                        // state: checked adds the row, unchecked removes it.
                        if (holder.checkBox.isChecked()) {
                            addOrg((Integer) holder.checkBox.getTag(), organizationBean);
                        } else {
                            removeOrg((Integer) holder.checkBox.getTag(), organizationBean);
                        }
                    }
                });

                // Tapping the row itself, not its check box, drills into the children.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only organizations with at least one child open a deeper level, and the
                        // row's current check state becomes that level's `ifSelect`.
                        if(Integer.valueOf(organizationBean.getChildOrgCount()) > 0){
                            // The child receives the current `orgIds`, `taskId` and `selectCount`
                            // so its totals continue from here; its result returns under request
                            // 1001.
                            startActivityForResult(new Intent(SettingAuthStudentNextActivity.this, SettingAuthStudentNextActivity.class)
                                    .putExtra("ifSelect",holder.checkBox.isChecked()).putExtra("item",organizationBean)
                                    .putExtra("orgIds",orgIds).putExtra("taskId",taskId)
                                    .putExtra("selectCount",selectCount),1001);
                        }
                    }
                });
            }

            return convertView;
        }

        class ViewHolder{
            @Bind(R.id.check_box)
            CheckBox checkBox;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_count)
            TextView itemCount;

            ViewHolder(View rootView) {
                ButterKnife.bind(this,rootView);
            }
        }
    }

    /**
     * Undoes `addOrg`: the id and object are removed and the member count subtracted; for example,
     * 13 minus a 5-member org gives 8.
     */
    private void removeOrg(int position, Organization organizationBean) {
        orgIds.remove(organizationBean.getId());
        selectOrg.remove(organizationBean);
        // The subtraction is skipped when it would go below zero, so with `selectCount` 3 and a
        // 5-member org the count stays 3.
        if(selectCount >= organizationBean.getMemberCount()){
            selectCount -= organizationBean.getMemberCount();
        }
        if(orgIds!=null)
        orgIds.remove(organizationBean.getId());
    }

    /**
     * Records a tick by growing the id list, the object list and the count together; for example,
     * 8 plus a 5-member org gives 13.
     */
    private void addOrg(int position, Organization organizationBean) {
        orgIds.add(organizationBean.getId());
        selectOrg.add(organizationBean);
        selectCount += organizationBean.getMemberCount();
    }


    /**
     * Fetches the child organizations of `id` with a GET that carries the college id and token
     * from `AppConstants`, showing a progress indicator until the callback finishes.
     */
    private void getOrgData(String id) {
        showProcess();
        String url = Config.GET_ORG_NOT_HAS_BED_NEXT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("organizationId", id);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);

                    // Any code other than 200 shows nothing and only stops the progress indicator
                    // below.
                    if (object.has("code") && object.optInt("code") == 200) {//code返回200表示数据返回成功
                        if (object.has("body")) {
                            // `body` must be an array; otherwise `getJSONArray` throws, and the
                            // catch below handles it.
                            JSONArray array = object.getJSONArray("body");
                            List<Organization> data = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Organization.class);

                            if (data != null && data.size() > 0) {
                                // This runs before `notifyDataSetChanged`, so the rows are first
                                // drawn through the `orgIds` branch of `getView`, not the
                                // `ifSelect` one.
                                if (ifSelect && orgIds != null) {
                                    for (Organization o : data) {
                                        if (!orgIds.contains(o.getId()))
                                            orgIds.add(o.getId());
                                    }
                                    ifSelect = false;
                                }
                                // The list is replaced rather than appended, so each fetch shows
                                // exactly one level.
                                organizationBeanList.clear();
                                organizationBeanList.addAll(data);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty result keeps any rows already shown and tells the user
                                // there is no more data.
                                showCustomToast("没有更多数据了");
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    }

                    stopProcess();
                } catch (JSONException e) {
                    // Malformed JSON only stops the indicator; no message is shown.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure stops the indicator and shows an error toast, leaving the list
                // as it was.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a child that returned through `right_text` counts; a back press leaves the state
        // here unchanged.
        if(requestCode == 1001 && resultCode == 1102){
            ArrayList<Organization> tempSelectOrg = (ArrayList<Organization>) data.getSerializableExtra("selectOrg");
            int tempCount = data.getIntExtra("selectCount",0);
            ArrayList<String> tempIds = data.getStringArrayListExtra("orgIds");

            // `orgIds` is replaced by the child's list, which began from this level's ids, so
            // ticks made at both levels are kept; an empty list is ignored.
            if(tempIds!=null&&tempIds.size()>0){
                orgIds.clear();
                orgIds.addAll(tempIds);
            }

            // The count is overwritten rather than added because the child started from this
            // level's count; for example, 13 sent down plus 5 ticked there returns 18. A returned
            // 0 is ignored.
            if(tempCount > 0 ){
                selectCount = tempCount;
            }

            // The child's `selectOrg` began empty, so its entries are appended to this level's
            // list rather than replacing it.
            if(tempSelectOrg != null && tempSelectOrg.size()>0){
                for (Organization o:tempSelectOrg){
                    selectOrg.add(o);
                }

            }

        }
    }

}
