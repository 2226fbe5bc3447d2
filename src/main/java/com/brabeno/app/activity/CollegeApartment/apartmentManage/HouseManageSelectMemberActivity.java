/*
 * Lets the user pick members of one organization and its sub-organizations and returns them to the
 * calling screen as manager records. onResume reads the intent extras once, builds the title bar
 * and list, then getData requests the member list. The response replaces the shared data list that
 * backs adapter1. Tapping a row returns one person's id, name and telephone with result code 1104
 * when the type extra is "manager". The submit text in the title bar runs doUpdate, which turns
 * the adapter's selection into HouseMainManagerBean objects and returns them with result code
 * 1102.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseMainManagerBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ReceiveSelectMeberAdapter;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageSelectMemberActivity extends NormalActivity implements View.OnClickListener {
    private ImageButton right_button;
    private TextView first_unit,second_unit;
    private ImageView first_unit_arrow,second_unit_arrow;
    private XSwipeMenuListView listView1;
    private ReceiveSelectMeberAdapter adapter1;
    private String premiseId;
    /**
     * Backing list shared with adapter1. It is created once in initViews and only cleared and
     * refilled in place, so the adapter keeps reading the same instance.
     */
    private ArrayList<Object> data;
    /**
     * Organization whose members are listed. Its id is sent as the orgId query value, and a null
     * or empty id means no request is sent at all.
     */
    private Organization getOrganization;
    /**
     * Managers already assigned, passed in by the caller. doUpdate compares employee ids against
     * this list to keep out duplicates; it may be null.
     */
    private ArrayList<HouseMainManagerBean> managerBeenList;
    /**
     * Set in onCreate and cleared after the first onResume. This way the extras are read and the
     * list is loaded once per creation, not each time the activity comes back to the foreground.
     */
    private boolean isOnCreate=false;
    /**
     * When it equals "manager", tapping a row returns that single person at once instead of
     * waiting for submit.
     */
    private String type;
    private Organization setOrganization;

    public static final int READ_RECEIVE = 0x65;
    public static final int ADD = 0x66;
    public static final int ADD_BACK = 0x67;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recei_selet_member_layout);
        isOnCreate=true;
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (isOnCreate){
            premiseId=getIntent().getStringExtra("premiseId");
            getOrganization= (Organization) getIntent().getSerializableExtra("getItem");
            managerBeenList= (ArrayList<HouseMainManagerBean>) getIntent().getSerializableExtra("managerBeenList");
            type=getIntent().getStringExtra("type");
            String title=getIntent().getStringExtra("title");
            initTitle(title);
            initViews();
            getData();
            isOnCreate=false;
        }
    }

    /**
     * Shows the progress indicator before the request. getReceivePlans stops it in its callbacks.
     */
    private void getData() {
        showProcess();
        getReceivePlans();
    }

    private void initTitle(String title){
        ImageButton back_button= (ImageButton) findViewById(R.id.back_button);
        TextView titleTxt= (TextView) findViewById(R.id.titleTxt);
        back_button.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // A missing or empty title extra falls back to a fixed default title.
        if (TextUtils.isEmpty(title)){
            titleTxt.setText("添加管理员");
        }else {
            titleTxt.setText(title);
        }

        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        back_button.setOnClickListener(this);

        // The right-hand title text is the submit action; onClick routes it to doUpdate.
        TextView title_right = (TextView) findViewById(R.id.title_right_text);
        title_right.setText("提交");
        title_right.setTextColor(Color.WHITE);
        title_right.setVisibility(View.VISIBLE);
        title_right.setOnClickListener(this);


        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16.0f);
        title_lefttext.setTextColor(Color.WHITE);
        // The left text is hidden, so back_button is the visible way to close. Both controls lead
        // to finish in onClick.
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }

    private void initViews(){
        TextView num= (TextView) findViewById(R.id.num);
        TextView name= (TextView) findViewById(R.id.name);
        TextView manager= (TextView) findViewById(R.id.manager);
        TextView user_count= (TextView) findViewById(R.id.user_count);
        // Relabels the list header columns for this screen. The last column shows two values on
        // two lines.
        num.setText("选择");
        name.setText("工号");
        manager.setText("姓名");
        user_count.setText("性别\n年龄");
        first_unit= (TextView) findViewById(R.id.first_unit);
        first_unit.setOnClickListener(this);
        first_unit_arrow= (ImageView) findViewById(R.id.first_unit_arrow);
        first_unit_arrow.setOnClickListener(this);

        second_unit= (TextView) findViewById(R.id.second_unit);
        second_unit.setOnClickListener(this);
        second_unit_arrow= (ImageView) findViewById(R.id.second_unit_arrow);
        second_unit_arrow.setOnClickListener(this);

        listView1= (XSwipeMenuListView) findViewById(R.id.listView1);
        // Only pull-to-refresh is enabled, because the whole list arrives in one request.
        // Load-more is switched off again after each successful response.
        listView1.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        data= new ArrayList<>();
        // Row callback. Type 0 with an employee or student bean is a row-level pick, but it only
        // acts when the screen type is "manager". Any other combination does nothing here, and
        // multi-selection is left to the adapter's own state, which doUpdate reads through
        // getSelect.
        adapter1 = new ReceiveSelectMeberAdapter(this, data, new ReceiveSelectMeberAdapter.OnClickLisener() {
            @Override
            public void onClick(Object obj, int type) {
                if (type ==0 && obj instanceof OrganEmployeeBean){
                    OrganEmployeeBean employeeBean=(OrganEmployeeBean) obj;
                    if (HouseManageSelectMemberActivity.this.type!=null &&HouseManageSelectMemberActivity.this.type.equals("manager")){
                        Intent intent = new Intent();
                        intent.putExtra("id", employeeBean.getId());
                        intent.putExtra("name", employeeBean.getName());
                        intent.putExtra("tel", employeeBean.getTelephone());
                        // Result code 1104 carries one person back without going through doUpdate.
                        setResult(1104,intent );
                        finish();
                    }
                }else if (type ==0 && obj instanceof OrganStudentBean){
                    OrganStudentBean organStudentBean= (OrganStudentBean) obj;
                    if (HouseManageSelectMemberActivity.this.type!=null && HouseManageSelectMemberActivity.this.type.equals("manager")){
                        Intent intent = new Intent();
                        intent.putExtra("id", organStudentBean.getId());
                        intent.putExtra("name", organStudentBean.getName());
                        intent.putExtra("tel", organStudentBean.getTelephone());
                        setResult(1104,intent );
                        finish();
                    }
                }
            }

        });
        listView1.setAdapter(adapter1);
        // Refresh and load-more both repeat the same query for the same organization; neither one
        // pages through results.
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                showProcess();
                //点击更新，还是在这个机构的底下查询
                getReceivePlans();
            }

            @Override
            public void onLoadMore() {
                showProcess();
                //点击更多，还是在这个机构的底下查询
                getReceivePlans();
            }
        });

        // The unit selector row is hidden on this screen, so the first and second unit views and
        // their arrows are not visible.
        View linearLayout_title= findViewById(R.id.ll_unit_title);
        linearLayout_title.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
            case  R.id.title_lefttext:
                finish();
                break;
            case R.id.title_right_text:
                doUpdate();
                break;
        }
    }

    private void getReceivePlans() {
        // Without an organization id the method returns before building any request.
        if (getOrganization==null ||TextUtils.isEmpty(getOrganization.getId()))return;
        String url = Config.GET_ALL_MEMBER;
        RequestParams params = HttpTools.getRequestParams();
        // College id and token come from the global session values in AppConstants.
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        //传入这个机构的下面的机构
        params.addQueryStringParameter("orgId", getOrganization.getId());
        // containSub=true asks for members of sub-organizations as well as the organization
        // itself.
        params.addQueryStringParameter("containSub","true");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {

                    String result = responseInfo.result.toString();
                    Logs.log("获取服务监督机构设置信息 列表**************************" + result);
                    JSONObject jsonObj = new JSONObject(result);
                    // Only code 200 counts as success. Any other code shows the server's message
                    // field as a toast.
                    if (jsonObj.has("code")&&jsonObj.optInt("code")==200) {
                        if (jsonObj.has("body")) {
                            JSONArray jsonarray = jsonObj.getJSONArray("body");
                            JSONBuilder jsonbuilder = JSONBuilder.getBuilder();
                            // The body array is always mapped to OrganEmployeeBean, which is the
                            // type doUpdate later casts each selected entry to.
                            List addbeans = jsonbuilder.jsonToObjects(jsonarray.toString(),OrganEmployeeBean.class);
                            // An empty result keeps the rows already shown and only shows a toast.
                            if (addbeans == null || addbeans.size() == 0) {
                                showCustomToast("没有数据");

                            } else {
                                data.clear();
                                data.addAll(addbeans);
                                // The adapter is told the new row count explicitly, in addition to
                                // the change in the data list.
                                adapter1.setSize(addbeans.size());
                                adapter1.notifyDataSetChanged();
                                listView1.setPullLoadEnable(false);
                            }
                        }
                    }else {
                        showCustomToast(jsonObj.optString("message"));
                    }
                    // Both the progress dialog and the list's refresh header are stopped on any
                    // parsed response, whether it succeeded or not.
                    stopProcess();
                    stopListViewLoadMore();

                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore();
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

    /**
     * Builds manager records from the adapter's current selection and returns them with result
     * 1102. If nothing is selected, nothing happens and the screen stays open.
     */
    private void doUpdate() {
        ArrayList<HouseMainManagerBean> houseManagers=new ArrayList<>();
        boolean isfaild=false;
        if (adapter1!=null &&adapter1.getSelect().size()>0){
            for (int j = 0; j <adapter1.getSelect().size() ; j++) {
                // Each selected entry is cast to OrganEmployeeBean, matching what getReceivePlans
                // parses.
                OrganEmployeeBean bean= (OrganEmployeeBean) adapter1.getSelect().get(j);
                HouseMainManagerBean houseMainManagerBean=new HouseMainManagerBean();
                // Each record takes the premises id from the intent, plus the user id, employee id
                // and name, with beginTime copied as office time.
                houseMainManagerBean.setPremisesId(premiseId);
                houseMainManagerBean.setUserId(bean.getUserId());
                houseMainManagerBean.setEmployeeId(bean.getId());
                houseMainManagerBean.setEmployeeName(bean.getName());

                houseMainManagerBean.setOfficeTime(bean.getBeginTime());
                // A selected member whose employee id matches an existing manager is left out of
                // houseManagers. Because isfaild is reset for each selected entry, after the loop
                // it reflects only the last entry. For example, selecting A (already a manager)
                // then B returns only B, while selecting B then A shows the toast and returns
                // nothing.
                if (managerBeenList!=null &&managerBeenList.size()>0){
                    isfaild=false;
                    for (HouseMainManagerBean managerBean:managerBeenList){
                        if (managerBean!=null&&managerBean.getEmployeeId().equals(houseMainManagerBean.getEmployeeId())){
                            isfaild=true;
                        }
                    }
                    if (!isfaild){
                        houseManagers.add(houseMainManagerBean);
                    }
                }else {
                    houseManagers.add(houseMainManagerBean);
                }
            }
            // When the flag is set, the collected list is discarded and the screen stays open so
            // the user can choose again.
            if (isfaild){
                houseManagers.clear();
                showCustomToast("不能重复添加");
            }else {
                Intent intent=new Intent();
                intent.putExtra("houseManagers",houseManagers);
                // Result 1102 is the code HouseManagerAddActivity checks for its request 1101.
                setResult(1102,intent);
                finish();
            }
        }
    }
    /**
     * Ends both the load-more footer and the pull-to-refresh header of the list.
     */
    private void stopListViewLoadMore() {
        listView1.stopLoadMore();
        listView1.stopRefresh();
    }
}
