/*
 * Shows the signed-in user's sent express items as a paged, pull-to-refresh list and opens a
 * detail screen for a tapped item. onCreate binds the views, configures the list and fires the
 * first request. onRefresh, onLoadMore and onActivityResult all lead into getMySendExpress, which
 * posts the shared page counter. Its callback either replaces the list (page 1) or appends to it,
 * then pushes the result into the adapter. The page field is the shared state: callers change it
 * before the request, and the failure path rolls back a load-more increment.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MySendExpressAdapter;
import com.brabeno.app.model.MySendExpress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的寄件
 */
public class MySendExpressActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    /**
     * Optional college name from the launching intent; when it is absent the bottom title keeps
     * its layout text.
     */
    private String collegeName;
    /**
     * One-based page number sent to the server; 1 means the stored list is replaced, anything
     * higher means results are appended.
     */
    private int page=1;
    private MySendExpressAdapter mAdapter;
    @Bind(R.id.tvNoDataTxt)
    TextView tvNoDataTxt;
    @Bind(R.id.tv_titlebar_bottom)
    TextView bottomTitle;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;
    private int REQUEST_CODE_RELEASE_EXPRESS=100;
    private static final int REQUEST_CODE_DETAIL=101;
    /**
     * Backing list handed to the adapter; stays null until the first successful response, and a
     * page-1 response swaps in a new list object.
     */
    private List<MySendExpress> mMySendExpressList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_send_express);
        // The extra is read before initViews, which needs it for the bottom title.
        collegeName=getIntent().getStringExtra("collegeName");
        // Binding must precede initViews, which touches every bound field.
        ButterKnife.bind(this);
        initViews();
        getMySendExpress();
    }

    private void initViews() {
        setTitle("我的快件");
        ivMenu.setVisibility(View.GONE);
        if(collegeName!=null){
            bottomTitle.setText(collegeName);
        }
        // Load-more is not switched on here; the first successful response enables or disables it
        // from the server's page total.
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        // The list is still null at this point; rows only arrive later through setList in the
        // request callback.
        mAdapter = new MySendExpressAdapter(this,mMySendExpressList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one, so the row at position 1 reads
                // element 0 of the list.
                LogForYJP.i(TAG,"onItemClick: "+ JSONBuilder.getBuilder().toJson(mMySendExpressList.get(position-1)));
                MySendExpress mySendExpress = mMySendExpressList.get(position - 1);
                // Items without an id are ignored, since the detail screen fetches its data by
                // that id.
                if(mySendExpress!=null&& !TextUtils.isEmpty(mySendExpress.getId())){
                    startActivityForResult(new Intent(MySendExpressActivity.this,MySendExpressDetailActivity.class).putExtra("ExpressId",mySendExpress.getId()),REQUEST_CODE_DETAIL);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response replace the whole list instead of appending to
        // it.
        page=1;
        getMySendExpress();
    }

    @Override
    public void onLoadMore() {
        // The counter rises before the request; onFailure lowers it again so the same page is
        // retried, e.g. page 3 failing falls back to 2 and the next load-more asks for 3 again.
        page++;
        getMySendExpress();
    }

    @OnClick({R.id.ivRelease})
    public void onClick() {
        startActivityForResult(new Intent(MySendExpressActivity.this,ReleaseExpressActivity.class),REQUEST_CODE_RELEASE_EXPRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from either the release screen or the detail screen reloads from
        // page 1, so new or changed items appear.
        if(requestCode==REQUEST_CODE_RELEASE_EXPRESS&&resultCode==RESULT_OK){
            onRefresh();
        }else if(requestCode==REQUEST_CODE_DETAIL&&resultCode==RESULT_OK){
            onRefresh();
        }
    }
    /***
     *我的寄件数据
     */
    private void getMySendExpress(){
        // The progress indicator is closed again in both callbacks.
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        // r_type is fixed at 1; the detail request sends the same value.
        params.addQueryStringParameter("r_type","1");
        params.addQueryStringParameter("page",""+page);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Config.EXPRESS_GET_MY_SEND, params,
                new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                stopProcess();
                                // Both list indicators are stopped whichever gesture started the
                                // request.
                                stopRefreshAndLoadMore();
                                LogForYJP.i(TAG, "getMySendExpress-->onSuccess: " + decodeUnicode(responseInfo.result));
                                try {
                                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                                    if(jsonObject.optInt("status")==1){
                                        JSONArray root=jsonObject.optJSONArray("item");
                                        List<MySendExpress> mySendExpressList = JSONBuilder.getBuilder().jsonToObjects(root.toString(), MySendExpress.class);
                                        JSONObject pageobj=jsonObject.optJSONObject("page");
                                        // When the requested page equals page_total there is
                                        // nothing left to load, so the load-more footer is
                                        // disabled; e.g. page_total 3 with page 3 disables it,
                                        // while page 2 keeps it on.
                                        if(page==pageobj.optInt("page_total")){
                                            listview.setPullLoadEnable(false);
                                        }else{
                                            listview.setPullLoadEnable(true);
                                        }
                                        // Page 1 replaces the list and picks between the
                                        // empty-state panel and the list view; later pages only
                                        // append, creating the list first if no page 1 has been
                                        // stored.
                                        if(page==1){
                                            mMySendExpressList=mySendExpressList;
                                            if(mMySendExpressList==null||mMySendExpressList.size()==0){
                                                llNoData.setVisibility(View.VISIBLE);
                                                listview.setVisibility(View.GONE);
                                            }else{
                                                llNoData.setVisibility(View.GONE);
                                                listview.setVisibility(View.VISIBLE);
                                            }
                                        }else{
                                            if(mMySendExpressList==null){
                                                mMySendExpressList=new ArrayList<MySendExpress>();
                                            }
                                            mMySendExpressList.addAll(mySendExpressList);
                                        }
                                        // The adapter gets the current list after either branch,
                                        // so it redraws with the replaced or merged rows.
                                        mAdapter.setList(mMySendExpressList);
                                    }else  {
                                        showCustomToast("获取我的寄件列表失败，请稍后再试");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                stopProcess();
                                stopRefreshAndLoadMore();
                                showCustomToast("获取我的寄件列表失败，错误信息："+e+"   "+s);
                                LogForYJP.i(TAG, "getMySendExpress-->onFailure: " + e+"   "+s);
                                // Only load-more attempts are rolled back, so the counter never
                                // drops below 1.
                                if(page>1){
                                    page--;
                                }
                            }
                        }
        );
    }
    private void stopRefreshAndLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }
}
