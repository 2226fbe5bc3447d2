/*
 * Shows a pull-to-refresh list of delivery areas below a parent id passed in the starting intent,
 * and returns the tapped area to the caller. onCreate binds the views, reads the intent extras and
 * attaches an initially empty adapter, then starts the area request. The response replaces the
 * adapter's list and switches between the list and a no-data panel. Pulling to refresh and tapping
 * the no-data panel both repeat the same request. Tapping a row finishes the screen with RESULT_OK
 * and the chosen ExpressSendArea under the key "ExpressSendArea".
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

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
import com.brabeno.app.adapter.ExpressSendAreaAdapter;
import com.brabeno.app.model.ExpressSendArea;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择配送区域页面
 */
public class ExpressSelectAreaActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener
{

    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Holds the last parsed response and is what item clicks index into. It is null until the
     * first successful request, and again whenever a response carries no "item" array.
     */
    private List<ExpressSendArea> mExpressSendAreaList;
    private ExpressSendAreaAdapter mAdapter;
    /**
     * pid is sent as the request's "pid" parameter. title replaces the screen title when it is
     * non-empty. Both come from the intent extras "pid" and "Title" and may be null.
     */
    private String pid, title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_select_send_company);
        // Binding has to happen before init, which configures listview. init in turn must create
        // mAdapter before getArea's callback calls setList on it.
        ButterKnife.bind(this);
        init();
        getArea();
        addListener();
    }

    private void addListener()
    {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row position is shifted down by one before indexing, so position 1 selects
                // the first area. The area is cast to Serializable so it can be put into the
                // result intent.
                setResult(RESULT_OK, new Intent().putExtra("ExpressSendArea", (Serializable)mExpressSendAreaList.get(position - 1)));
                finish();
            }
        });
    }

    private void init()
    {
        pid = getIntent().getStringExtra("pid");
        title = getIntent().getStringExtra("Title");
        if (!TextUtils.isEmpty(title))
        {
            setTitle(title);
        }

        // Pull-to-refresh reaches onRefresh through the listener set below. Loading more is
        // switched off because the area request sends no page number.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        // mExpressSendAreaList is still null at this point, so the list stays empty until the
        // first response arrives.
        mAdapter = new ExpressSendAreaAdapter(this, mExpressSendAreaList);
        listview.setAdapter(mAdapter);
    }

    private void getArea()
    {
        // Both the success and failure callbacks stop the progress indicator and the list's
        // refresh state first, so they are closed however the request ends.
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        // "r_type" is always "1" and "from" is always "android". pid is whatever init read from
        // the starting intent.
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("from", "android");
        params.addQueryStringParameter("pid", pid);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_GET_AREA, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                stopProcess();
                stopRefreshAndLoadmore();
                LogForYJP.i(TAG, "getArea-->onSuccess: " + decodeUnicode(responseInfo.result));
                JSONObject jsonObject = null;
                try
                {
                    jsonObject = new JSONObject(responseInfo.result);
                    // optInt yields 0 when "status" is missing or not a number, so such a response
                    // falls into the failure-toast branch.
                    int status = jsonObject.optInt("status");
                    if (status == 1)
                    {
                        JSONArray items = jsonObject.optJSONArray("item");
                        // A missing "item" array gives a null list rather than an exception. Only
                        // a null list switches to the no-data panel; a parsed empty list keeps the
                        // list view visible.
                        mExpressSendAreaList = items == null ? null : JSONBuilder.getBuilder().jsonToObjects(items.toString(), ExpressSendArea.class);
                        mAdapter.setList(mExpressSendAreaList);
                        if (mExpressSendAreaList == null)
                        {
                            listview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            llNoData.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        showCustomToast("获取配送地区失败，请稍后再试");
                    }

                }
                catch (JSONException e)
                {
                    // A body that is not a JSON object is only printed, and the views keep their
                    // previous state.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                stopProcess();
                stopRefreshAndLoadmore();
                // A transport failure shows nothing to the user, and the previous list stays on
                // screen.
                LogForYJP.i(TAG, "getArea-->onFailure: " + e + "   " + s);
            }
        });
    }

    private void stopRefreshAndLoadmore()
    {
        // Ends both the loading-more and the refreshing states, whichever gesture started the
        // request.
        listview.stopLoadMore();
        listview.stopRefresh();
    }

    @Override
    public void onRefresh()
    {
        getArea();
    }

    @Override
    public void onLoadMore()
    {

    }

    /**
     * Reached through the binder's click listener on llNoData, so tapping the no-data panel
     * retries the area request.
     */
    @OnClick(R.id.llNoData)
    public void onClick()
    {
        getArea();
    }
}
