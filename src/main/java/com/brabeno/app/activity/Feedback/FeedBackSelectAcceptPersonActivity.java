/*
 * Lets the user pick a person from one department and hands that choice back to the calling
 * screen. The department id comes in through the launching intent and is sent with the session
 * token and college id in a GET request. The JSON reply's employeeMember array becomes a list of
 * OrganEmployeeBean that fills the adapter. Tapping a row returns that employee's id, name and
 * telephone as a RESULT_OK intent and closes the screen.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FeedBackSelectAcceptPersonAdapter;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p>Description:选择受理人</p>
 */
public class FeedBackSelectAcceptPersonActivity extends NormalActivity {

    private String TAG = FeedBackSelectAcceptPersonActivity.class.getSimpleName();

    private FeedBackSelectAcceptPersonAdapter mAdapter;
    private ListView mListView;
    /**
     * Read from the "deptId" extra and sent as organizationId; null if the caller supplied no such
     * extra.
     */
    private String deptId;
    /**
     * Stays null until a successful reply, then is replaced whole; row positions index into it, so
     * it must be the same list given to the adapter.
     */
    private List<OrganEmployeeBean> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback_select_accept_person);
        // initView must run before getNextMemberAll, because it sets deptId and mAdapter, which
        // the request and its callback use.
        initView();
        addListener();
        getNextMemberAll();
    }

    private void initView() {
        setTitle("选择受理人");
        deptId = getIntent().getStringExtra("deptId");
        mListView = findViewById(R.id.act_feedback_select_accept_person_listview);
        // The adapter starts with a null list and receives data later through setList.
        mAdapter = new FeedBackSelectAcceptPersonAdapter(this,mList);
        mListView.setAdapter(mAdapter);
    }

    private void addListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that arrive before any data has loaded.
                if(null==mList){return;}
                Intent intent = new Intent();
                intent.putExtra("employeeId",mList.get(position).getId());
                intent.putExtra("employeeName",mList.get(position).getName());
                intent.putExtra("tel",mList.get(position).getTelephone());
                // The caller reads the result extras "employeeId", "employeeName" and "tel".
                FeedBackSelectAcceptPersonActivity.this.setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * 获取部门下的成员列表
     */
    private void getNextMemberAll() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("organizationId", deptId);
        LogForYJP.i(TAG,"getNextMemberAll:"+deptId);
        params.addQueryStringParameter("userType","1");
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_NEXT_MEMBER_ALL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"getNextMemberAll-->onSuccess:"+responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Any code other than 200 leaves the current list unchanged, and the finally
                    // block only dismisses the progress indicator.
                    if (200 == object.optInt("code")) {
                        JSONObject body = object.optJSONObject("body");
                        // A missing body or employeeMember becomes an empty array, so the result
                        // is an empty list and the "no data" toast appears.
                        JSONArray array = body == null ? null : body.optJSONArray("employeeMember");
                        if (array == null) {
                            array = new JSONArray();
                        }
                        mList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganEmployeeBean.class);
                        if (mList == null || mList.size() == 0) {
                            showCustomToast("暂无数据");
                        }
                        // The list is passed on even when it is empty or null, which replaces any
                        // rows shown before.
                        mAdapter.setList(mList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogForYJP.i(TAG, e.toString());
                    showCustomToast("数据异常");
                } finally {
                    // Runs on the parse-error path as well, so the progress indicator never stays
                    // on screen.
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Shows the failure message string that the HTTP library passes to this callback.
                showCustomToast(s);
            }
        });
    }
}
